/*
 * A ViewPager adapter that makes one zoomable GestureImageView for each bitmap in the list it was
 * given, and forwards page taps to a listener with a null argument. It reads the caller's list
 * directly rather than a copy, so removals the caller makes appear after notifyDataSetChanged.
 * Every page is then rebuilt.
 */
package com.example.baselibrary.independent.showimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;

import java.util.List;

public class ShowLocalImgAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The same list instance as the caller's; this adapter never changes it.
     */
    private List<Bitmap> bitmaps;
    private AllReplyClicklistener clicklistener;

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public ShowLocalImgAdapter(Context context, List<Bitmap> bitmaps) {
        this.mContext = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return bitmaps == null ? 0 : bitmaps.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each call creates a new view; nothing is recycled. Zoom is limited to a scale between
        // 0.1 and 10.
        GestureImageView imageView = new GestureImageView(mContext);
        imageView.setStrict(false);
        imageView.setMinScale(0.1f);
        imageView.setMaxScale(10.0f);
        imageView.setImageBitmap(bitmaps.get(position));
        // -1 for both dimensions means MATCH_PARENT.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // Reports the tap with null, so listeners can't tell which page was tapped.
                    clicklistener.reply(null);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // 始终重建页面，删除图片后才会刷新
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
