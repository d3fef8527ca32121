/*
 * Feeds a ViewPager with one ImageView per picture and loads each one as a local file or a remote
 * URL. Each address comes from a String, an ImageItem or a map. Taps are reported through
 * AllReplyClicklistener with the page index, and the page currently in front is kept for getView.
 * notifyDataSetChanged and getItemPosition together make the pager rebuild every page rather than
 * keep the existing views.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TypeHousePicAdapter extends PagerAdapter {

    private List pagers;
    private View view;
    private AllReplyClicklistener clicklistener;
    /**
     * A single array is reused for every tap: slot 0 is always 3 and slot 1 is the tapped
     * position, so a listener that keeps the array sees later taps overwrite it.
     */
    private int[] touch = new int[2];
    private Context mContext;
    /**
     * Set to the page count on each notifyDataSetChanged and counted down in getItemPosition.
     */
    private int mChildCount = 0;
    private String urlName = "imageUrl";

    // true 时使用普通 ImageView，否则使用可缩放的 PhotoView
    private boolean origin = false;
    private boolean hasQJ = false;

    public TypeHousePicAdapter(Context context) {
        mContext = context;
    }

    public TypeHousePicAdapter(Context context, List pagerViews) {

        mContext = context;
        this.pagers = pagerViews;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // After a data change ViewPager asks this for each existing page; answering POSITION_NONE
        // makes it destroy the page and instantiate it again. With 4 pages, the first 4 calls
        // return POSITION_NONE and later calls fall back to the default.
        if (mChildCount  > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public void setPagers(List pagers) {
        this.pagers = pagers;
    }

    public void setHasQJ(boolean hasQJ) {
        this.hasQJ = hasQJ;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public View getView() {
        return view;
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // With hasQJ set, the last element of pagers gets no page, so 4 elements give 3 pages.
        if (hasQJ) {
            return pagers == null ? 0 : (pagers.size() - 1);
        } else {
            return pagers == null ? 0 : pagers.size();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Keeps the page ViewPager marks as primary, so getView returns the picture currently
        // shown.
        view = (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        String url = "";
        ImageView imageView;
        if (origin) {
            imageView = new ImageView(mContext);
        } else {
            PhotoView photoView = new PhotoView(mContext);
            imageView = photoView;
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // For a map, the keys are tried in the order pic, the urlName key, PanImageUrl,
        // smallImageUrl, then imageUrl, and the first non-empty value wins. Any element that is
        // not a String or ImageItem must be a Map, or the cast throws.
        Object value = pagers.get(position);
        if (value instanceof String) {
            url = (String) value;
        } else if (value instanceof ImageItem) {
            url = ((ImageItem) value).imagePath;
        } else {
            Map<String, Object> bean = (Map<String, Object>) value;
            // A map with a PanImageUrl is cropped to fill the page, whichever key finally supplies
            // the address.
            if (!TextUtils.isEmpty((String) bean.get("PanImageUrl"))) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            url = (String) bean.get("pic");
            if (TextUtils.isEmpty(url)) {
                url = (String) bean.get(urlName);
            }
            if (TextUtils.isEmpty(url)) {
                url = (String) bean.get("PanImageUrl");
            }
            if (TextUtils.isEmpty(url)) {
                url = (String) bean.get("smallImageUrl");
            }
            if (TextUtils.isEmpty(url)) {
                url = (String) bean.get("imageUrl");
            }
        }

        if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http")) {
            DownloadPictureHelper.getInstance().downPic(mContext, new File(url), imageView, -1, -1);
        } else {
            DownloadPictureHelper.getInstance().downPic(mContext, url, imageView);
        }
        container.addView(imageView);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (clicklistener != null) {
                    touch[0] = 3;
                    touch[1] = position;
                    clicklistener.reply(touch);
                }

            }
        });
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes the object directly.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

}
