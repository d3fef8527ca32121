/*
 * Pages through the same media items as a swipeable list, one full-view picture per page, loaded
 * from each item's imagePath. Each page is an ImageView that is added to the container when
 * created and removed when destroyed, and the view itself serves as the page key.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.DownloadPictureHelper;

import java.io.File;
import java.util.List;

/**
 * 发布动态-预览图片
 */
public class DynamicPreviewAdapter extends PagerAdapter {
    private Context mContext;
    private List<DynamicMediaSelectActivity.MediaItem> itemList;

    public DynamicPreviewAdapter(Context context, List<DynamicMediaSelectActivity.MediaItem> itemList) {
        this.mContext = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is built for every page; pages are not reused.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Every item is treated as a picture, so each needs a non-null imagePath.
        DownloadPictureHelper.downPic(mContext, new File(itemList.get(position).imagePath), imageView);
        // Tags the view with its index so the page can be found by position.
        imageView.setTag(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key returned by instantiateItem is the view, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check, matching instantiateItem returning the view as its own key.
        return view == object;
    }
}
