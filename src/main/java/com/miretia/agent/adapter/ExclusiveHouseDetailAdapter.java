/*
 * Shows a list of pictures from a list of maps given at construction, with no header or footer
 * rows. Each row takes its address from "url", or from "pic" when "url" is empty, removes every
 * "/big_fxr_watermark" segment from it, and loads the image through DownloadPictureHelper. Tapping
 * a row opens ShowImg's pager dialog on the whole list at that position, together with the key
 * that holds the address. Each holder makes one click listener and rebinding only updates that
 * listener's position.
 */
package com.miretia.agent.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.showimage.ShowImg;
import com.miretia.agency_im.R;
import com.miretia.agent.ad.DownloadPictureHelper;

import java.util.List;
import java.util.Map;

public class ExclusiveHouseDetailAdapter extends

        HeaderViewRecyclerAdapter{


    private Context context;
    private List<Map<String, Object>> items;

    public ExclusiveHouseDetailAdapter(Context context, List<Map<String, Object>> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemViewCount() {
        // items must not be null, because size() is called on it directly.
        return items.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_exclusive_house_detail, parent, false);
        return new PicsVH(view);

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = items.get(position);
        PicsVH cholder = (PicsVH) holder;
        String url=(String) map.get("url");
        // An empty or missing "url" falls back to "pic". Either way replace removes every
        // occurrence, e.g. ".../big_fxr_watermark/a.jpg" becomes ".../a.jpg".
        if (TextUtils.isEmpty(url)){
        url= (String) map.get("pic");
        url=url.replace("/big_fxr_watermark","");
        }else {
        url= url.replace("/big_fxr_watermark","");
        }
        DownloadPictureHelper.getInstance().downZoomablePic(context, url, cholder.imageView);
        // Points the holder's reused listener at the item now bound.
        cholder. clickListener.setInfo(position);

    }

    class PicsVH extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ItemClickListener  clickListener;

        public PicsVH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);
            // One listener per holder, kept for the holder's whole life.
            clickListener = new ItemClickListener();
            itemView.setOnClickListener(clickListener);

        }
        class ItemClickListener implements View.OnClickListener {
            private int position;

            public void setInfo(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Repeats the emptiness test on "url" from binding, so the dialog reads addresses
                // from the same key that the row used.
                Map<String, Object> map = items.get(position);
                String url=(String)map.get("url");
               String  BEGINAROUND  ="url";
               if (TextUtils.isEmpty(url)){
                   BEGINAROUND ="pic";
               }
                // The dialog gets the full list and the tapped position, not the cleaned address,
                // so it does its own lookup through BEGINAROUND.
                ShowImg.showImgPagerDialog((Activity) context, items, position,BEGINAROUND);
            }
        }
    }
}
