/*
 * Displays a list of images as pager pages, one ImageView per page. A page is a zoomable PhotoView
 * unless origin is set. Each item may be a path string, an ImageItem or a map, and for a map the
 * image key is chosen from several fallbacks. Remote URLs and local files are both loaded through
 * DownloadPictureHelper. The overrides of notifyDataSetChanged and getItemPosition make every page
 * rebuild after a data change. A tap is reported through AllReplyClicklistener as a two-int array.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItem;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 放大图
 *
 */
public class TypeHousePicAdapterF extends PagerAdapter {
    private Context mContext;
    private View view;
    /**
     * One array is reused for every tap, so the listener always receives the same array object
     * holding 3 and the page position.
     */
    private int[] touch = new int[2];
    private AllReplyClicklistener clicklistener;
    private List pagers;
    /**
     * Counts how many pages are still to be rebuilt after the last notifyDataSetChanged.
     */
    private int mChildCount=0;
    private String urlName="imageUrl";
    private boolean origin=false;
    private boolean hasQJ=false;

    public TypeHousePicAdapterF(Context context) {
        mContext=context;
    }

    public TypeHousePicAdapterF(Context context, List pagers) {
        mContext=context;
        this.pagers=pagers;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    @Override
    public void notifyDataSetChanged() {
        // Snapshotting the count makes getItemPosition answer POSITION_NONE that many times, so
        // the ViewPager destroys and re-creates each page instead of keeping stale views.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // For example, with 4 pages the first 4 calls return POSITION_NONE, and later calls fall
        // back to the default answer.
        if ( mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    /**
     * This does not notify; call notifyDataSetChanged afterwards so the pages rebuild.
     */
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
        return this.view;
    }

    @Override
    public int getCount() {
        // With hasQJ set, the last item is left out of the count. For example, 5 items give 4
        // pages.
        if(!hasQJ){
            return pagers==null?0:pagers.size();
        }else{
            return pagers==null?0:pagers.size()-1;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Remembers the current page's view so that getView can return it.
        this.view = (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView;
        // With origin set, a plain ImageView without zoom is used.
        if (origin) {
            imageView = new ImageView(mContext);
        } else {
            imageView = new PhotoView(mContext);
            ((PhotoView) imageView).enable();
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String realPath="";
        // Items may be a path or URL string, an ImageItem, or otherwise a map; anything else
        // fails on the map cast.
        Object object = pagers.get(position);//获取图片对象
        if (object instanceof String) {
            realPath = (String) object;
        } else if (object instanceof ImageItem) {
            realPath = ((ImageItem) object).imagePath;
        } else {
            Map<String, Object> map = (Map<String, Object>) object;
            // Panorama entries are shown centre-cropped.
            if(!TextUtils.isEmpty((String) map.get("PanImageUrl"))){
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Keys are tried in this order: pic, urlName, PanImageUrl, smallImageUrl, imageUrl.
            // The first non-empty value wins.
            realPath = (String) map.get("pic");
            if (TextUtils.isEmpty(realPath)) {
                realPath = (String) map.get(urlName);
            }
            if (TextUtils.isEmpty(realPath)) {
                realPath = (String) map.get("PanImageUrl");
            }
            if (TextUtils.isEmpty(realPath)) {
                realPath = (String) map.get("smallImageUrl");
            }
            if (TextUtils.isEmpty(realPath)) {
                realPath = (String) map.get("imageUrl");
            }
        }
        if (realPath == null) {
            realPath = "";
        }
        // Empty and http(s) paths are loaded as URLs with the watermark segment swapped. For
        // example, a/big_fxr_watermark/b.jpg becomes a/quanping_fxr_watermark/b.jpg. Any other
        // value is treated as a local file path.
        if(TextUtils.isEmpty(realPath) || realPath.toLowerCase().startsWith("http")) {
            DownloadPictureHelper.getInstance().downPic(mContext, realPath.replaceAll("/big_fxr_watermark", "/quanping_fxr_watermark"), imageView);
        } else {
            DownloadPictureHelper.getInstance().downPic(mContext, new File(realPath),imageView,-1,-1);
        }
        container.addView(imageView);
        imageView.setClickable(true);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clicklistener != null) {
                    touch[0] = 3;
                    // The position is the one captured when this page was instantiated.
                    touch[1] = position;
                    clicklistener.reply(touch);
                }
            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View test = (View) object;
        // Undoes the addView from instantiateItem.
        container.removeView(test);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is its view itself.
        return arg0 == arg1;
    }

}
