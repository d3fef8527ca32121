/*
 * Builds the pages of a ViewPager banner from a list of PagerKeeper entries. instantiateItem
 * either adds an entry's prebuilt layout or inflates image_item and fills in its title, video
 * badge, corners and picture. The string set through setmId decides the shadow, the rounded
 * corners and which DownloadPictureHelper overload loads the picture. Each page's View is the key
 * object the pager holds, which is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.miretia.agent.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.bean.PagerKeeper;

import java.util.List;

public class ImageTaskAdapter extends PagerAdapter {

    private List<PagerKeeper> mViews;
    private Context context;
    /**
     * ALIGN_PARENT_RIGHT is the default and leaves the title's layout rules untouched; any other
     * rule is added to the title and right alignment is removed.
     */
    private int relativeType = RelativeLayout.ALIGN_PARENT_RIGHT;
    private String mId;

    public ImageTaskAdapter(Context context, List<PagerKeeper> views) {
        mViews = views;
        this.context = context;
    }

    public void setmId(String mId){
        this.mId = mId;
    }

    public void setRelativeType(int type) {
        relativeType = type;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so the page and its key are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps larger positions back into the list, e.g. position 7 with 5 entries
        // gives entry 2; positions below getCount are left unchanged.
        position = position % mViews.size();
        PagerKeeper keeper = mViews.get(position);
        // An entry with a prebuilt layout is shown as it is, with no inflation, title, badge or
        // image binding.
        if (keeper.layout != null) {
            container.addView(keeper.layout);
            return keeper.layout;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.image_item, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title_for_banner);
        RoundAngleImageView imageView = (RoundAngleImageView) view.findViewById(com.example.zxing.R.id.pic);
        ImageView comIv = (ImageView) view.findViewById(R.id.iv_right);
        ImageView videoImage = (ImageView) view.findViewById(com.example.zxing.R.id.video_image);
        ImageView shadowImage = (ImageView) view.findViewById(R.id.banner_shadow_image);
        // Only id "49" shows the shadow; for every other id it keeps the visibility set in the
        // layout.
        if("49".equals(mId)) shadowImage.setVisibility(View.VISIBLE);
        String title = keeper.title;

        // For the listed ids all four corners are rounded and the title gets a rounded background;
        // every other id gets square corners.
        if ("560".equals(mId) || "568".equals(mId) || "570".equals(mId) || "577".equals(mId) || "42".equals(mId)
                || "44".equals(mId) || "888".equals(mId) || "585".equals(mId) || "596".equals(mId) || "597".equals(mId) || "559".equals(mId)) {
            imageView.isAngle(true, true, true, true);
            titleTv.setBackgroundResource(R.drawable.text_round_shape);
        } else {
            imageView.isAngle(false, false, false, false);
        }
        // Only entries of type "spkf" show the video overlay.
        if ("spkf".equals(keeper.type)) {
            videoImage.setVisibility(View.VISIBLE);
        } else {
            videoImage.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            // A title containing "gh" is replaced by a fixed activity caption instead of its own
            // text.
            if (title.contains("gh"))
                titleTv.setText("活动:2025沈阳夏季购房活动");
            else
                titleTv.setText(title);
        }

        // The title's layout params are cast to RelativeLayout.LayoutParams, so the title must sit
        // directly in a RelativeLayout in image_item.
        if (relativeType != RelativeLayout.ALIGN_PARENT_RIGHT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
            params.addRule(relativeType);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            titleTv.setLayoutParams(params);
        }
        container.addView(view);
        // With an empty URL the picture keeps its layout default. A non-empty mId picks the
        // overload whose error image is psz; without an id the error image is jzz.
        if (!TextUtils.isEmpty(keeper.url)) {
            if (!TextUtils.isEmpty(mId)) {
                DownloadPictureHelper.getInstance().downZoomablePic(context, keeper.url, imageView, com.example.zxing.R.drawable.page_list_img_psz);
            } else {
                DownloadPictureHelper.getInstance().downZoomablePic(context, keeper.url, imageView);
            }
        }
        return view;
    }
}
