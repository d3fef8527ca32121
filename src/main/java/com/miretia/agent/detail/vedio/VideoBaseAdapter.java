/*
 * Feeds a list of videos to an AdapterView in one of two fixed modes, chosen by the constructor:
 * folder rows from VideoBucket entries, or single-video rows from VideoItem entries. Both modes
 * share one row layout, and getView reuses rows through a holder stored in the view's tag. For
 * each row's thumbnail, an existing file is loaded with Picasso. A set path whose file is missing,
 * or a failed load, shows a placeholder and hands the video and thumbnail paths plus the ImageView
 * to VideoHelper.createVideoPath. Otherwise a stored bitmap or the placeholder is shown.
 */
package com.miretia.agent.detail.vedio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class VideoBaseAdapter extends BaseAdapter {
    /**
     * Set only by the folder constructor; null in single-video mode.
     */
    private List<VideoBucket> bucketList;

    /**
     * Null in folder mode; getView tests bucketList first to pick the mode.
     */
    private List<VideoItem> itemList;
    private Context mContext;
    private int dip128;
    private int dip156;
    public VideoBaseAdapter(Context context, List<VideoBucket> bucketList) {
        mContext = context;
        this.bucketList = bucketList;
        this.itemList = null;
        initAdapter();
    }

    public VideoBaseAdapter(List<VideoItem> itemList, Context context) {
        mContext = context;
        this.itemList = itemList;
        this.bucketList = null;
        initAdapter();
    }

    /**
     * Reads two dimension resources as pixels; the int cast drops any fraction, e.g. 128.5 becomes
     * 128.
     */
    private void initAdapter() {
        dip128 = (int) mContext.getResources().getDimension(R.dimen.dip_128);
        dip156 = (int) mContext.getResources().getDimension(R.dimen.dip_156);
    }

    @Override
    public int getCount() {
        // Returns 0 when both lists are null and the bucket size when only bucketList is set.
        // Otherwise it returns the item size, so itemList wins if both were ever set.
        int count = 0;
        if (bucketList != null || itemList != null) {
            if (bucketList != null && itemList == null) {
                count = bucketList.size();
            } else {
                count = itemList.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Returns null and 0 for every position, so callers must index the lists themselves rather
        // than rely on getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder = null;
        // A new row is inflated only when no recycled view is offered; recycled rows already carry
        // their holder in the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_image_bucket, viewGroup, false);
            myViewHolder = new MyViewHolder(view);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        if (bucketList != null) {
            final String thumbnailPath = bucketList.get(position).thumbnailPath;
            // A separate local is needed because myViewHolder is reassigned above, and the
            // anonymous callback can capture only effectively final locals.
            MyViewHolder finalMyViewHolder = myViewHolder;
            if (!TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()) {
                Picasso.get()
                        .load("file://" + new File(bucketList.get(position).thumbnailPath).getPath()).into(myViewHolder.image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        // On a load failure this falls back like the missing-file branch: it uses
                        // the folder's first video, so the folder's itemList must hold at least
                        // one entry, or get(0) throws.
                        finalMyViewHolder.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
                        String path = bucketList.get(position).itemList.get(0).path;
                        VideoHelper.getInstance().createVideoPath(path, thumbnailPath, null, bucketList.get(position), finalMyViewHolder.image);
                    }
                });
            } else if (!TextUtils.isEmpty(thumbnailPath)) {
                myViewHolder.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
                String path = bucketList.get(position).itemList.get(0).path;
                VideoHelper.getInstance().createVideoPath(path, thumbnailPath, null, bucketList.get(position), myViewHolder.image);
            } else if(bucketList.get(position).thumbnailBitmap!=null) {
                myViewHolder.image.setImageBitmap(bucketList.get(position).thumbnailBitmap);
            } else {
                myViewHolder.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
            }
            myViewHolder.name.setText(bucketList.get(position).bucketName);
            // Prefixing with "" turns the int into text, because setText(int) would treat the
            // number as a string resource id.
            myViewHolder.count.setText("" + bucketList.get(position).count);
        } else {
            final String imagePath = itemList.get(position).imagePath;
            if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
                MyViewHolder finalMyViewHolder1 = myViewHolder;
                Picasso.get()
                        .load("file://" + itemList.get(position).imagePath).into(myViewHolder.image, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        finalMyViewHolder1.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
                        String path = itemList.get(position).path;
                        VideoHelper.getInstance().createVideoPath(path, imagePath, itemList.get(position), null, finalMyViewHolder1.image);
                    }
                });
            } else if (!TextUtils.isEmpty(imagePath)) {
                myViewHolder.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
                String path = itemList.get(position).path;
                VideoHelper.getInstance().createVideoPath(path, imagePath, itemList.get(position), null, myViewHolder.image);
            } else if(itemList.get(position).imageBitmap!=null) {
                myViewHolder.image.setImageBitmap(itemList.get(position).imageBitmap);
            } else {
                myViewHolder.image.setImageResource(com.example.zxing.R.drawable.icon_addpic_unfocused);
            }
            myViewHolder.name.setText(itemList.get(position).name);
            // Single-video rows show no count; because the mode never changes per adapter,
            // recycled rows never need it made visible again.
            myViewHolder.count.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the three row views; the image id comes from another module's R class.
     */
    public class MyViewHolder {
        private final ImageView image;
        private final TextView name;
        private final TextView count;

        public MyViewHolder(View view) {
            image = view.findViewById(com.esay.ffmtool.R.id.image);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
            // The selection marker is hidden on every row, since this adapter offers no selection.
            view.findViewById(R.id.isselected).setVisibility(View.GONE);
        }
    }
}
