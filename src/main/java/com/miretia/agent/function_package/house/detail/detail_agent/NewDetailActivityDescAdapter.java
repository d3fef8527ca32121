/*
 * Shows a vertical list of images, each read from the "picurl" entry of a map. Every image box
 * gets the same height, worked out once from the screen width. Tapping an image opens a pager
 * dialog over the whole list, starting at the tapped item. The context is cast to FragmentActivity
 * when the adapter is built and to Activity on a tap, so it has to be an activity.
 */
package com.miretia.agent.function_package.house.detail.detail_agent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.Utils;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.example.zxing.R;

import java.util.List;
import java.util.Map;

public class NewDetailActivityDescAdapter extends RecyclerView.Adapter<NewDetailActivityDescAdapter.ActivityDescViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference; setItemList replaces it and redraws every row.
     */
    private List<Map<String, Object>> itemList;
    private int dip14, dip12, dip8;
    private int imageHeight;

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public NewDetailActivityDescAdapter(Context mContext) {
        this.mContext = mContext;
        initAdapter();
    }

    private void initAdapter() {
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_8);
        dip12 = (int) mContext.getResources().getDimension(R.dimen.dip_12);
        dip14 = (int) mContext.getResources().getDimension(R.dimen.dip_14);
        // The cast throws unless mContext is a FragmentActivity.
        int screenWidth = Utils.getScreenWidth((FragmentActivity) mContext);
        // keep a 690:480 aspect ratio for the image
        double dp = (double) (screenWidth - dip12 - dip12) * 1.0 / 690.0 * 480.0;
        // The cast truncates the result. For example, a width of 1080 px with dip12 = 36 px gives
        // (1080 - 72) / 690 * 480 ≈ 701.2, so 701.
        imageHeight = (int) dp;
    }

    @Override
    public ActivityDescViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = createItemView();
        return new ActivityDescViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ActivityDescViewHolder holder, final int position) {
        // The "picurl" value must be a String or null, or the cast fails.
        String picurl = (String) itemList.get(position).get("picurl");
        DownloadPictureHelper.downPic(mContext, picurl, holder.itemImage);
        // Only the last item hides its gap view. The else branch restores it on recycled holders.
        if (position == itemList.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // A new listener is made on each bind and captures the position it was bound for. The
        // dialog gets the whole list plus the key to read each URL from.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowImg.showImgPagerDialog((Activity) mContext, itemList, position, "picurl");
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }


    private View createItemView() {
        LinearLayout lyLayout = new LinearLayout(mContext);
        lyLayout.setBackgroundColor(Color.WHITE);
        lyLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams llpParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lyLayout.setLayoutParams(llpParams);

        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the fixed-height box and crops whatever does not fit.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        lyLayout.addView(imageView, llp3);

        View view = new View(mContext);
        view.setBackgroundColor(Color.WHITE);
        // A white gap of dip8 goes under each image.
        LinearLayout.LayoutParams llp7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip8);
        lyLayout.addView(view, llp7);


        return lyLayout;
    }

    public class ActivityDescViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemImage;
        private final View view;

        public ActivityDescViewHolder(View itemView) {
            super(itemView);
            LinearLayout tempLayout = (LinearLayout) itemView;
            // Child indexes match the add order in createItemView: the image, then the gap view.
            itemImage = (ImageView) tempLayout.getChildAt(0);
            view = tempLayout.getChildAt(1);
        }
    }
}
