/*
 * Shows a list of images full screen in a popup: a black page with a translucent top bar holding
 * back, title and delete controls, a ViewPager of the images, and an optional bottom bar for
 * choosing the cover image. The pager keeps position on the page in view, and both delete and
 * set-cover act on that index. Delete removes the image from the same list object the caller
 * passed in and shifts pageIndex so it keeps pointing at the same cover, or sets it to -1 when the
 * cover itself is removed, and the caller reads the result through getPageIndex. Each page's path
 * comes from getImagePath and decides between a placeholder, a local file and a download.
 */
package com.miretia.agent.function_package.release.house;

import android.app.Activity;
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
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

import java.io.File;
import java.util.List;

public class ReleaseSetPagePopupwindow<T> extends BasePopupwindow implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView rightText;
    private TextView setPageText;

    private TextView titleText;//当前位置标题

    private ViewPager imagePager;

    private int position;//当前图片索引
    /**
     * A value of 1 shows the set-cover bar and any other value hides it; it is read only in
     * createView, so it must be set before the view is built.
     */
    private int showSetPage = 0;//是否显示设置封面图

    private List<T> imageData;
    private ImagePagerAdapter imageAdapter;

    private int dip10;
    private int dip22;
    private int dip27;
    private int dip30;
    private int dip46;
    private int dip47;
    private int dip50;

    /**
     * Index of the chosen cover in imageData, or -1 after the cover image has been deleted.
     */
    private int pageIndex;

    public ReleaseSetPagePopupwindow(Context mContext, List<T> data) {
        super(mContext);
        imageData = data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowSetPage(int showSetPage) {
        this.showSetPage = showSetPage;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once as pixels and truncated to int for the bar heights, widths and margins used in
        // createView.
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip22 = (int) getmContext().getResources().getDimension(R.dimen.dip_22);
        dip27 = (int) getmContext().getResources().getDimension(R.dimen.dip_27);
        dip30 = (int) getmContext().getResources().getDimension(R.dimen.dip_30);
        dip46 = (int) getmContext().getResources().getDimension(R.dimen.dip_46);
        dip47 = (int) getmContext().getResources().getDimension(R.dimen.dip_47);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);
    }

    @Override
    protected void initData2() {
        super.initData2();
    }

    @Override
    protected View initView() {
        return createView();
    }

    private View createView() {
        RelativeLayout top = new RelativeLayout(getmContext());
        top.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams topBarLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        top.setLayoutParams(topBarLayoutParams);

        RelativeLayout topBar = new RelativeLayout(getmContext());
        topBar.setBackgroundColor(0xccffffff);
        // A generated id lets the pager be placed BELOW the top bar.
        topBar.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams parentBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip46);
        top.addView(topBar, parentBarLayoutParams);

        backLayout = new LinearLayout(getmContext());
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dip50, RelativeLayout.LayoutParams.MATCH_PARENT);

        ImageView backImage = new ImageView(getmContext());
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        LinearLayout.LayoutParams backImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip22);
        backImageParams.leftMargin = dip10;
        topBar.addView(backLayout, backLayoutParams);
        backLayout.addView(backImage, backImageParams);

        titleText = new TextView(getmContext());
        titleText.setTextSize(15);
        titleText.setText("查看大图");
        titleText.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topBar.addView(titleText, titleTextParams);

        rightText = new TextView(getmContext());
        rightText.setTextSize(14);
        rightText.setTextColor(Color.BLACK);
        rightText.setGravity(Gravity.CENTER);
        rightText.setText("删除");
        rightText.setOnClickListener(this);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(dip47, dip27);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightTextParams.rightMargin = dip10;
        topBar.addView(rightText, rightTextParams);

        //设置图片封面
        setPageText = new TextView(getmContext());
        setPageText.setBackgroundColor(0xffffffff);
        setPageText.setTextColor(0xff333333);
        setPageText.setText("设为封面图");
        setPageText.setGravity(Gravity.CENTER);
        setPageText.setTextSize(14);
        setPageText.setOnClickListener(this);
        if (1 == showSetPage) {
            setPageText.setVisibility(View.VISIBLE);
        } else {
            setPageText.setVisibility(View.GONE);
        }
        // A generated id lets the pager be placed ABOVE this bar.
        setPageText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams setPageTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip50);
        setPageTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        top.addView(setPageText, setPageTextParams);

        imagePager = new ViewPager(getmContext());
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.BELOW, topBar.getId());
        contentLayoutParams.addRule(RelativeLayout.ABOVE, setPageText.getId());
        top.addView(imagePager, contentLayoutParams);

        return top;
    }

    @Override
    protected void getData() {
        super.getData();
        imageAdapter = new ImagePagerAdapter();
        imagePager.setAdapter(imageAdapter);
        // Starts on the index given through setPosition, so that call must come before this method
        // runs.
        imagePager.setCurrentItem(position);//设置开始位置
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The parameter shadows the field, hence the qualified name; keeping the field
                // current makes delete and set-cover act on the page in view.
                ReleaseSetPagePopupwindow.this.position = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            dismissPopup();
        } else if (v.equals(rightText)) {
            // Deletion waits for confirmation; the back choice does nothing and leaves the popup
            // open.
            PromptHelperB.showReturnDialog(((Activity) getmContext()), "您确定删除吗", new PromptHelperB.OnDialogClick() {
                @Override
                public void dialogInnerSure() {
                    // The bounds check also covers an empty list. pageIndex follows the removal:
                    // with cover 3, deleting index 1 gives 2, deleting 3 gives -1, and deleting 5
                    // leaves 3.
                    if (position < imageData.size()) {
                        if (pageIndex == position) {
                            pageIndex = -1;
                        } else if (position < pageIndex) {
                            pageIndex--;
                        }
                        imageData.remove(position);
                    }
                    dismissPopup();
                }

                @Override
                public void dialogInnerBack() {
                }
            });
        } else if (v.equals(setPageText)) {
            // Only an index inside the list becomes the cover, but the popup closes in either
            // case.
            if (position < imageData.size()) {
                pageIndex = position;
            }
            dismissPopup();
        }
    }

    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Item count captured on each notifyDataSetChanged; it stays 0 until the first call.
         */
        private int mChildCount;

        public ImagePagerAdapter() {
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // After a data change that leaves items, every page reports POSITION_NONE, so the
            // ViewPager destroys and rebuilds all pages instead of keeping views at shifted
            // indexes.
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

            String imagePath = getImagePath(imageData, position);
            // An empty or null path shows the placeholder; a path starting with http in any letter
            // case is downloaded, and anything else is read as a local file, so /sdcard/a.jpg
            // loads from disk.
            if (TextUtils.isEmpty(imagePath)) {
                imageView.setImageResource(R.drawable.page_list_img_jzz);
            } else if (!imagePath.toLowerCase().startsWith("http")) {//本地图片
                File file = new File(imagePath);
                DownloadPictureHelper.localPic(file, imageView, -1, -1);
            } else {
                DownloadPictureHelper.downPic(getmContext(), imagePath, imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((View) object));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, so identity comparison matches a view to
            // its page.
            return view == object;
        }
    }

    //由子类返回图片路径
    public String getImagePath(List<T> imageData, int position) {
        // With this body every page gets a null path and so shows the placeholder.
        return null;
    }
}
