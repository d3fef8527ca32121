/*
 * Builds, in code rather than XML, a full-screen popup that walks the user through three guide
 * images in a ViewPager. A top bar holds a back button, a centered title and a skip link. The
 * dimension fields read in initData size the views that initView and the adapter create. Turning
 * to the last page swaps the skip link for a button on the last image; both report "connect" to
 * the listener and close the popup, while back closes it without reporting.
 */
package com.miretia.agent.function_package.house.panorama;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

public class ConnectLeadPopupwindow extends BasePopupwindow implements View.OnClickListener {

    /**
     * Pixel sizes read from dimension resources; getDimension returns a float in pixels and the
     * cast drops the fraction.
     */
    private int dip10;
    private int dip15;
    private int dip22;
    private int dip25;
    private int dip40;
    private int dip45;
    private int dip46;
    private int dip50;
    private int dip75;
    private int dip84;
    private int dip250;

    private LinearLayout backLayout;
    private ViewPager viewPager;
    private TextView skipText;

    /**
     * Created only when the adapter builds the last page, so it stays null until the pager has
     * built that page; each rebuild of that page replaces it.
     */
    private TextView gotoConnectText;

    /**
     * Receives "connect" when the guide is finished or skipped; while it is null, skip and the
     * last-page button do nothing, not even close the popup.
     */
    private AllReplyClicklistener clicklistener;

    public ConnectLeadPopupwindow(Context context) {
        super(context);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    protected void initData() {
        super.initData();
        // These must be loaded before initView and instantiateItem run, as both use them for
        // heights, widths and margins.
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getmContext().getResources().getDimension(R.dimen.dip_15);
        dip22 = (int) getmContext().getResources().getDimension(R.dimen.dip_22);
        dip25 = (int) getmContext().getResources().getDimension(R.dimen.dip_25);
        dip40 = (int) getmContext().getResources().getDimension(R.dimen.dip_40);
        dip45 = (int) getmContext().getResources().getDimension(R.dimen.dip_45);
        dip46 = (int) getmContext().getResources().getDimension(R.dimen.dip_46);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);
        dip75 = (int) getmContext().getResources().getDimension(R.dimen.dip_75);
        dip84 = (int) getmContext().getResources().getDimension(R.dimen.dip_84);
        dip250 = (int)getmContext().getResources().getDimension(R.dimen.dip_250);
    }

    @Override
    protected View initView() {
        // Vertical root: a top bar of fixed height dip46 followed by a content area that takes the
        // rest of the height.
        LinearLayout parentLayout = new LinearLayout(getmContext());
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        parentLayout.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.setLayoutParams(layoutParams);

        RelativeLayout topLayout = new RelativeLayout(getmContext());
        topLayout.setBackgroundColor(0xfffafafa);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        parentLayout.addView(topLayout, topParams);

        // A strip dip50 wide and as tall as the bar, on the left, holds the back icon and gives a
        // larger tap target than the icon alone.
        backLayout = new LinearLayout(getmContext());
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                dip50, ViewGroup.LayoutParams.MATCH_PARENT);
        topLayout.addView(backLayout, backLayoutParams);

        ImageView backImage = new ImageView(getmContext());
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        LinearLayout.LayoutParams backImageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dip22);
        backImageParams.leftMargin = dip10;
        backLayout.addView(backImage, backImageParams);

        TextView titleText = new TextView(getmContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(18f);
        titleText.setText("操作指导");
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centers the title in the whole bar, regardless of the back and skip
        // views on either side.
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        topLayout.addView(titleText, titleTextParams);

        RelativeLayout bottomLayout = new RelativeLayout(getmContext());
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.addView(bottomLayout, bottomParams);

        // The pager fills the content area below the bar.
        viewPager = new ViewPager(getmContext());
        viewPager.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPagerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        bottomLayout.addView(viewPager, viewPagerParams);

        // Right-aligned at full bar height, with more padding on the left than on the right to
        // widen its tap area.
        skipText = new TextView(getmContext());
        skipText.setTextColor(0xff666666);
        skipText.setTextSize(16);
        skipText.setPadding(dip22, 0, dip10, 0);
        skipText.setText("跳过");
        skipText.setGravity(Gravity.CENTER);
        skipText.setOnClickListener(this);
        RelativeLayout.LayoutParams skipTextParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        skipTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        topLayout.addView(skipText, skipTextParams);


        return parentLayout;
    }

    @Override
    protected void initData2() {
        super.initData2();
        // Applies the animation style resource used when the popup shows and hides.
        setAnimationStyle(com.miretia.agency_im.R.style.popwin_anim_right_left);
    }

    @Override
    protected void getData() {
        super.getData();
        //加载指导页内容
        viewPager.setAdapter(new ConnectLeadAdapter());
        // The listener keeps exactly one finishing control visible: the button on the last page,
        // or the skip link on the others.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Index 2 is the last of the adapter's three images, so this number has to follow
                // the length of ids.
                if (2 == position) {
                    // The null checks cover the case where the pager has not yet built the last
                    // page and so the button does not exist.
                    if (null != gotoConnectText)
                        gotoConnectText.setVisibility(View.VISIBLE);
                    skipText.setVisibility(View.GONE);
                } else {
                    if (null != gotoConnectText)
                        gotoConnectText.setVisibility(View.GONE);
                    skipText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Compares against the stored view references; View.equals is identity, so only these
        // exact views match.
        if (v.equals(backLayout)) {
            dismissPopup();
        } else if (v.equals(skipText) || v.equals(gotoConnectText)) {
            //点击之后提示操作指导这步已经完成
            if (null != clicklistener) {
                clicklistener.reply("connect");
                dismissPopup();
            }
        }
    }

    /**
     * Supplies the guide pages, building each page view on demand and removing it when the pager
     * drops it.
     */
    class ConnectLeadAdapter extends PagerAdapter {

        /**
         * 操作指导的图片id
         */
        private int[] ids = new int[]{com.miretia.agency_im.R.drawable.page_czzy_one_img_bg,
                com.miretia.agency_im.R.drawable.page_czzy_two_img_bg,
                com.miretia.agency_im.R.drawable.page_czzy_three_img_bg};

        @Override
        public int getCount() {
            // With three ids the pager has three pages, indexes 0 to 2.
            return null == ids ? 0 : ids.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a white RelativeLayout with the image vertically centered and scaled
            // down to fit without cropping.
            RelativeLayout imageViewLayout = new RelativeLayout(getmContext());
            imageViewLayout.setBackgroundColor(Color.WHITE);
            ImageView imageView = new ImageView(getmContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setBackgroundColor(Color.WHITE);
            // The image needs an id because the button on the last page is aligned to its bottom
            // edge by that id.
            imageView.setId(ToolHelperB.generateViewId());
            imageView.setImageResource(ids[position]);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            imageViewLayout.addView(imageView, imageParams);
            // Only the last index gets the button; it starts hidden, and onPageSelected makes it
            // visible.
            if (position == (ids.length - 1)) {
                gotoConnectText = new TextView(getmContext());
                gotoConnectText.setTextColor(Color.WHITE);
                gotoConnectText.setTextSize(16);
                gotoConnectText.setText("去连接");
                gotoConnectText.setGravity(Gravity.CENTER);
                gotoConnectText.setVisibility(View.GONE);
                gotoConnectText.setOnClickListener(ConnectLeadPopupwindow.this);
                gotoConnectText.setBackgroundResource(R.drawable.back_corner_solidff6f28);
                RelativeLayout.LayoutParams gotoParams = new RelativeLayout.LayoutParams(
                        dip250, dip45);
                gotoParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                gotoParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
                imageViewLayout.addView(gotoConnectText, gotoParams);
            }
            // The page view itself is the key object returned to the pager, which is why
            // isViewFromObject compares by identity and destroyItem can cast it back to a View.
            container.addView(imageViewLayout);
            return imageViewLayout;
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

}
