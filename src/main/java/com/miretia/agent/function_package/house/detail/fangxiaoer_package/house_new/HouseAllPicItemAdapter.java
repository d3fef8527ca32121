/*
 * Shows a list of house photos in a RecyclerView and opens HousePhotoActivity when one is tapped.
 * Each row map supplies photoType, photoId, description and url. onBindViewHolder loads the url
 * into the holder's first image, shows or hides the second image by photoType, and hands the
 * values to the holder's click listener. The click listener fills one Intent held by the adapter,
 * so extras set on an Intent passed through setmIntent travel with every tap. The Context must be
 * a FragmentActivity because each holder casts it to read the screen width.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Utils;
import com.example.zxing.R;
import com.miretia.agent.detail.HousePhotoActivity;

import java.util.List;
import java.util.Map;

public class HouseAllPicItemAdapter extends RecyclerView.Adapter<HouseAllPicItemAdapter.PicItemViewHolder>{

    private Context mContext;

    private List<Map<String,Object>> itemList;
    /**
     * Read once in initAdapter from dimension resources and truncated to whole pixels.
     */
    private int dip3;
    private int dip6;

    /**
     * Shared by all holders. It is created on the first click if none was supplied, then reused,
     * so extras set earlier stay on it for later clicks.
     */
    private Intent mIntent;

    private Dialog imgDialog;

    public void setmIntent(Intent mIntent) {
        this.mIntent = mIntent;
    }

    public HouseAllPicItemAdapter(Context context) {
        mContext = context;
        initAdapter();
    }

    public HouseAllPicItemAdapter(Context context, List<Map<String,Object>> itemList) {
        mContext = context;
        this.itemList = itemList;
        initAdapter();
    }

    private void initAdapter() {
        dip3 = (int) mContext.getResources().getDimension(R.dimen.dip_3);
        dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
    }

    /**
     * List.equals compares element by element, so passing the list already held (even after
     * changing it in place) or an equal copy skips notifyDataSetChanged. Null always replaces the
     * list and refreshes, and getItemCount then returns 0.
     */
    public void setItemList(List<Map<String, Object>> itemList) {
        if(itemList == null || !itemList.equals(this.itemList)) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }
    }

    @Override
    public PicItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(com.miretia.agency_im.R.layout.adapter_item_pic_all, parent, false);
        return new PicItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicItemViewHolder holder, int position) {

        Map<String, Object> map = itemList.get(position);

        String photoType = (String) map.get("photoType");
        // photoId may be any object and is turned into a string before removeZero; onClick later
        // parses the result with Double.valueOf for the "position" extra.
        String photoId = PromptHelperB.removeZero(String.valueOf(map.get("photoId")));
        String description = (String) map.get("description");
        String url = (String) map.get("url");

        DownloadPictureHelper.downPic(mContext, url, holder.angleImage);
        // Only a photoType equal to "spkf", ignoring case, shows the overlay image. Every other
        // row sets it to GONE, so a recycled holder does not keep a previous row's overlay.
        if ("spkf".equals(photoType.toLowerCase())) {
            holder.centerImage.setVisibility(View.VISIBLE);
        } else {
            holder.centerImage.setVisibility(View.GONE);
        }
        // Holders are recycled, so the listener's values are overwritten on every bind; otherwise
        // a tap would open the previous row's photo.
        holder.clickListener.setInfo(photoType, description, photoId, url);
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public class PicItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView angleImage;
        private final ImageView centerImage;
        private final MyClickListener clickListener;

        public PicItemViewHolder(View itemView) {
            super(itemView);
            // Expects the inflated row root to be a RelativeLayout whose first child is the photo
            // and whose second child is the overlay, matching the casts below.
            RelativeLayout parent = (RelativeLayout) itemView;
            angleImage = (ImageView) parent.getChildAt(0);
            centerImage = (ImageView) parent.getChildAt(1);
            // Caps the photo's height at the screen width.
            angleImage.setMaxHeight(Utils.getScreenWidth((FragmentActivity)mContext));
            clickListener = new MyClickListener();
            itemView.setOnClickListener(clickListener);
        }

        class MyClickListener implements View.OnClickListener {

            private String photoType;
            private String description;
            private String photoId;
            private String url;

            public MyClickListener () {

            }

            public void setInfo(String photoType, String description, String photoId, String url) {
                this.photoType = photoType;
                this.description = description;
                this.photoId = photoId;
                this.url = url;
            }

            @Override
            public void onClick(View v) {
                if (mIntent == null) {
                    mIntent = new Intent();
                }

                mIntent.setClass(mContext, HousePhotoActivity.class);
                // Sends photoId as a Double, so "12" arrives as 12.0.
                mIntent.putExtra("position", Double.valueOf(photoId));
                mIntent.putExtra("id", photoType);
                mContext.startActivity(mIntent);
            }
        }
    }
}
