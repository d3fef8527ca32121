/*
 * A ViewPager adapter that turns each item of a raw list into an image page. Each item may be a
 * String path, an ImageItem or a Map, and is resolved to a path that is loaded from disk when
 * local or through downPic otherwise. Taps report an int array holding 3 and the page index to the
 * listener. hasQJ drops the last list item from the count, and origin chooses a plain ImageView
 * over a GestureImageView. ViewPager's setPrimaryItem callback stores the current page view, which
 * getView returns.
 */
package com.example.baselibrary.independent.showimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TypeHousePicAdapter extends PagerAdapter {

    private Context mContext;
    private List    pagers;
    private View    view;
    /**
     * A single array reused for every tap, so a listener that keeps it will see it overwritten by
     * later taps.
     */
    private int touch[] = new int[2];
    /**
     * The number of POSITION_NONE answers still owed after the last notifyDataSetChanged.
     */
    private int mChildCount = 0;
    /**
     * The Map key tried second, after "pic" and before "PanImageUrl".
     */
    private String urlName = "imageUrl";
    private boolean origin = false;
    private AllReplyClicklistener clicklistener;
    private boolean hasQJ = false;

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    @Override
    public void notifyDataSetChanged() {
        // Takes a snapshot of the page count, so that getItemPosition answers POSITION_NONE that
        // many times and the existing pages are recreated. For example, with 3 pages the next 3
        // calls return NONE and later calls fall through to the default.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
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

    public TypeHousePicAdapter(Context context) {
        this.mContext = context;
    }

    public TypeHousePicAdapter(Context context, List pagers) {
        this.mContext = context;
        this.pagers = pagers;
    }

    @Override
    public int getCount() {
        if (hasQJ) {
            // With hasQJ, the last list item is never shown; 4 items give 3 pages.
            return pagers == null ? 0 : pagers.size() - 1;
        }
        return pagers == null ? 0 : pagers.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this with the current page, so view stays null until the first page
        // becomes primary.
        view = (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView;
        if (origin) {
            imageView = new ImageView(mContext);
        } else {
            imageView = new GestureImageView(mContext);
        }
        String path;
        // Any item that is not a String, an ImageItem or a Map fails the cast to Map.
        Object obj = pagers.get(position);
        if (obj instanceof String) {
            path = (String) obj;
        } else if (obj instanceof ImageItem) {
            path = ((ImageItem) obj).imagePath;
        } else {
            Map p = (Map) obj;
            // A non-empty "PanImageUrl" sets CENTER_CROP even when "pic" or urlName supplies the
            // path.
            if (!TextUtils.isEmpty((String) p.get("PanImageUrl"))) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            path = (String) p.get("pic");
            if (TextUtils.isEmpty(path)) {
                path = (String) p.get(urlName);
            }

            if (TextUtils.isEmpty(path)) {
                path = (String) p.get("PanImageUrl");
            }
        }
        // Uses the same rule as ShowImg.showImgDialog: a non-empty path not starting with "http"
        // in any case is read as a local file. Null or empty paths go to downPic unchanged.
        if (!TextUtils.isEmpty(path) && !path.toLowerCase().startsWith("http")) {
            DownloadPictureHelper.localPic(new File(path), imageView, -1, -1);
        } else {
            DownloadPictureHelper.downPic(mContext, path, imageView);
        }
        container.addView(imageView);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    // The first slot is set to 3 and the second to this page's index, which is
                    // final and captured when the page was created.
                    touch[0] = 3;
                    touch[1] = position;
                    clicklistener.reply(touch);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
