/*
 * Shows a list of images full screen in a pager popup, with a title bar that holds a back button,
 * an "index/total" counter and a delete button. Each page turns its item into a path through
 * getImagePath as the page is built. A path starting with http, in any letter case, is downloaded,
 * and any other non-empty path is loaded as a local file. The current page index is shared by the
 * page listener, the title and the delete handler, so deleting removes the image on screen from
 * the same list object passed to the constructor. getData needs the views from initView and the
 * index from setPosition to be in place first.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.io.File;
import java.util.List;

/**
 *
 * 进入页面查看图片(多图显示)
 */
public class ReleaseShowImgPopupwindow<T> extends BasePopupwindow implements View.OnClickListener{

    /**
     * Pixel sizes read from dimension resources in initData and truncated to int. They size the
     * title bar, the back area, the arrow and the delete button.
     */
    private int dip46;// 标题高度
    private int dip50;// 返回区域宽
    private int dip22;// 返回箭头的高
    private int dip10;// 返回箭头左边距
    private int dip27;// 删除文字区域的高
    private int dip47;// 删除文字的宽
    private int dip30;
    // 全屏内容区域包括
    private LinearLayout backLayout;// 返回
    private TextView titleText, rightText;// 标题、删除
    private ViewPager imagePager;// 图片内容区域

    /**
     * Index of the page on screen. It is set before showing to pick the first page, then kept in
     * step by the page listener so that delete removes the visible image.
     */
    private int position;// 默认展示哪个图片
    private List<T> imageData;// 图片数据源
    private ImagePagerAdapter imageAdapter;// 图片数据适配器
    /**
     * Image count shown in the title. It is set from the list size at construction, lowered by one
     * on each delete, and the popup closes when it reaches zero.
     */
    private int totalNum;

    public ReleaseShowImgPopupwindow(Context context, List<T> imageData) {
        super(context);
        // Only the reference is stored, so removals made by the delete button change the list the
        // caller passed in.
        this.imageData = imageData;
        this.totalNum = imageData == null ? 0 : imageData.size();
    }

    /**
     * Takes effect only if called before getData, which is where the pager first moves to this
     * index. The value is not range-checked here.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void initData() {
        super.initData();
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip22 = (int) getmContext().getResources().getDimension(R.dimen.dip_22);
        dip27 = (int) getmContext().getResources().getDimension(R.dimen.dip_27);
        dip30 = (int) getmContext().getResources().getDimension(R.dimen.dip_30);
        dip46 = (int) getmContext().getResources().getDimension(R.dimen.dip_46);
        dip47 = (int) getmContext().getResources().getDimension(R.dimen.dip_47);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);
    }

    @Override
    protected View initView() {
        return createView();
    }

    // 创建界面
    private View createView() {
        // 创建主布局
        RelativeLayout mainLayout = new RelativeLayout(getmContext());
        mainLayout.setBackgroundColor(Color.BLACK);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        RelativeLayout titleLayout = new RelativeLayout(getmContext());
        titleLayout.setBackgroundColor(0xCCFFFFFF);
        // The generated id lets the pager be placed BELOW the title bar.
        titleLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        mainLayout.addView(titleLayout, params);

        // 返回
        backLayout = new LinearLayout(getmContext());
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
        params = new RelativeLayout.LayoutParams(dip50, LinearLayout.LayoutParams.MATCH_PARENT);
        titleLayout.addView(backLayout, params);
        ImageView backImage = new ImageView(getmContext());
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip22);
        paramss.leftMargin = dip10;
        backLayout.addView(backImage, paramss);

        titleText = new TextView(getmContext());
        titleText.setTextSize(12);
        titleText.setTextColor(Color.BLACK);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleText, params);

        rightText = new TextView(getmContext());
        rightText.setTextSize(14);
        rightText.setTextColor(Color.WHITE);
        rightText.setGravity(Gravity.CENTER);
        rightText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff6f28);
        rightText.setText("删除");
        rightText.setOnClickListener(this);
        params = new RelativeLayout.LayoutParams(dip47, dip27);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.rightMargin = dip10;
        titleLayout.addView(rightText, params);

        imagePager = new ViewPager(getmContext());
        params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleLayout.getId());
        mainLayout.addView(imagePager, params);
        return mainLayout;
    }

    @Override
    protected void getData() {
        super.getData();
        // The adapter is built and the pager moved only here, after createView has made imagePager
        // and titleText. Example: position 2 of 5 images shows the third page and the title 3/5.
        imageAdapter = new ImagePagerAdapter();
        imagePager.setAdapter(imageAdapter);
        imagePager.setCurrentItem(position);
        titleText.setText((position + 1) + "/" + totalNum);
        // Keeps the shared position and the title in step with swipes, so a later delete acts on
        // the page actually shown.
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ReleaseShowImgPopupwindow.this.position = position;
                titleText.setText((position + 1) + "/" + totalNum);
            }
        });
    }

    class ImagePagerAdapter extends PagerAdapter {

        private int mChildCount;

        public ImagePagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the count before the pager asks getItemPosition, so the POSITION_NONE answer
            // below applies to this refresh.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page while images remain makes the pager drop and
            // rebuild all pages on notifyDataSetChanged. This keeps a deleted image from staying
            // cached and lets later images shift into its slot.
            if (mChildCount > 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return imageData == null ? 0 : imageData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getmContext());
            container.addView(imageView);
            String path = getImagePath(imageData, position);
            // An empty or null path shows the placeholder drawable.
            if (TextUtils.isEmpty(path)) {
                imageView.setImageResource(R.drawable.page_list_img_jzz);
            } else {
                // Lower-casing first means HTTP or https URLs are both downloaded, while anything
                // else is read as a local file.
                if (!path.toLowerCase().startsWith("http")) {
                    DownloadPictureHelper.localPic(new File(path), imageView, -1, -1);
                } else {
                    DownloadPictureHelper.downPic(getmContext(), path, imageView);
                }
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page is keyed by its own ImageView, which is the object instantiateItem
            // returns.
            return arg0 == arg1;
        }
    }

    // 通过数据源来获取图片路径
    public String getImagePath(List<T> data, int position) {
        // Returns null here, so every page falls back to the placeholder unless a subclass
        // overrides this to map the item at position to a URL or file path.
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            dismissPopup();
        } else if (v.equals(rightText)) {
            // The bounds check guards against an index past the end of the list. The index is kept
            // after removal, so the next image moves into view. Example: with 3 images on page 1,
            // deleting leaves 2 and the title reads 1/2.
            if (position < imageData.size()) {
                imageData.remove(position);
                totalNum--;
                // Deleting the last remaining image closes the popup instead of leaving an empty
                // pager.
                if (totalNum <= 0) {
                    dismissPopup();
                } else {
                    titleText.setText((position + 1) + "/" + totalNum);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
