/*
 * Shows a grid of pictures, one per map in the list, each loaded into the cell's image view from
 * the map's "picUrl" entry. Tapping a cell opens that same URL in ShowImg's picture dialog, which
 * is why the context must be an Activity.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class ImageInterpretationAdapter extends RecyclerView.Adapter<ImageInterpretationAdapter.ImageViewHolder> {

    private Context mContext;
    private List<Map<String, Object>> items;

    public ImageInterpretationAdapter(Context mContext, List<Map<String, Object>> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_interpretation_image, parent, false);
        ImageViewHolder vh = new ImageViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // The entry must be a String or absent; a missing key yields a null URL, which is handed
        // unchanged to both the loader and the click dialog.
        final String picUrl = (String) items.get(position).get("picUrl");
        DownloadPictureHelper.downPic(mContext, picUrl, holder.interpretationImage);

        holder.interpretationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // picUrl is captured fresh on every bind, so a recycled holder's listener is
                // replaced and always opens the picture of its current position.
                ShowImg.showImgDialog((Activity) mContext, picUrl);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception, so the adapter can be attached
        // before any pictures exist.
        return items == null ? 0 : items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View imageLeft;
        private final ImageView interpretationImage;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageLeft = itemView.findViewById(R.id.image_left);
            interpretationImage = itemView.findViewById(R.id.interpretation_image);
        }
    }
}
