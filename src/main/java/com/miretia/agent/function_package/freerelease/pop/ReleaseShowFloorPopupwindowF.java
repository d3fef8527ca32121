/*
 * Shows a full-screen black popup that pages through a list of images with a ViewPager, with a
 * back button, a title of the form current/total and a "选此户型图" button that picks the image on
 * screen. The caller passes the list, may set a start index with setPosition, and after the popup
 * closes reads getSelectPosition, which stays -1 unless that button was tapped. initData loads
 * pixel sizes, createView builds the layout from them, and getData attaches the adapter and a page
 * listener that keep position and the title in step. Paths come from getImagePath, which returns
 * null here, so unless it is overridden each page shows the placeholder image.
 */
package com.miretia.agent.function_package.freerelease.pop;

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

import com.bm.library.PhotoView;
import com.example.zxing.R;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.tool.ToolHelper;

import java.io.File;
import java.util.List;

/**
 * 弹窗大图
 */
public class ReleaseShowFloorPopupwindowF<T> extends BasePopupwindow implements View.OnClickListener {
    private LinearLayout backLayout;//返回布局
    private TextView titleText;//标题文本
    private ViewPager imagePager;//大图浏览
    /**
     * Fixed at construction from the list size, with 0 for a null list. It is the denominator of
     * the title and is not changed anywhere in this class.
     */
    private int totalNum;//总照片数据
    private ReleaseShowFloorPopupwindowF<T>.ImagePagerAdapter imageAdapter;//大图浏览适配器
    /**
     * Index of the page on screen. setPosition seeds it, the page listener updates it, and the
     * select button copies it into selectPosition.
     */
    private int position;//当前图片位置
    private TextView floorSelectText;//选择户型图文本
    /**
     * -1 means no selection was made. Only a tap on floorSelectText overwrites it.
     */
    private int selectPosition = -1;//选择的位置
    private TextView roomText;
    /**
     * The caller's list reference is kept as given. The adapter reads it live for the page count
     * and the image paths.
     */
    private List<T> imageData;
    private int dip10;
    private int dip15;
    private int dip18;
    private int dip22;
    private int dip27;
    private int dip30;
    private int dip34;
    private int dip35;
    private int dip46;
    private int dip47;
    private int dip50;
    private int dip65;
    private int dip75;
    private int dip82;
    private int dip200;

    /**
     * 初始化
     *
     * @param context   环境参数
     * @param imageData 图片数据
     */
    public ReleaseShowFloorPopupwindowF(Context context, List<T> imageData) {
        super(context);
        this.imageData = imageData;
        // A null list counts as 0 here, and the adapter's getCount does the same, so the pager
        // then has no pages.
        this.totalNum = null == imageData ? 0 : imageData.size();
    }

    /**
     * 设置当前图片位置
     */
    public void setPosition(int position) {
        // getData reads this value. A call after getData has run changes neither the start page
        // nor the title.
        this.position = position;
    }

    /**
     * 获取位置 如果点了选择，会将值带回
     */
    public int getSelectPosition() {
        // Returns -1 when the popup was closed with the back button. Otherwise it returns the
        // index of the page that was on screen when the select button was tapped.
        return selectPosition;
    }

    @Override
    protected void initData() {
        super.initData();
        // getDimension returns pixels as a float, and the cast truncates them toward zero.
        // createView reads these fields, so they hold 0 until this method has run.
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getmContext().getResources().getDimension(R.dimen.dip_15);
        dip18 = (int) getmContext().getResources().getDimension(R.dimen.dip_18);
        dip22 = (int) getmContext().getResources().getDimension(R.dimen.dip_22);
        dip27 = (int) getmContext().getResources().getDimension(R.dimen.dip_27);
        dip30 = (int) getmContext().getResources().getDimension(R.dimen.dip_30);
        dip34 = (int) getmContext().getResources().getDimension(R.dimen.dip_34);
        dip35 = (int) getmContext().getResources().getDimension(R.dimen.dip_35);
        dip46 = (int) getmContext().getResources().getDimension(R.dimen.dip_46);
        dip47 = (int) getmContext().getResources().getDimension(R.dimen.dip_47);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);
        dip65 = (int) getmContext().getResources().getDimension(R.dimen.dip_65);
        dip75 = (int) getmContext().getResources().getDimension(R.dimen.dip_75);
        dip82 = (int) getmContext().getResources().getDimension(R.dimen.dip_82);
        dip200 = (int) getmContext().getResources().getDimension(R.dimen.dip_200);
    }

    /**
     * 初始化视图
     */
    @Override
    protected View initView() {
        return createView();
    }

    /**
     * 创建弹框视图
     *
     * @return View View
     */
    private View createView() {
        // The pager is added first and fills the black root. The title bar and the buttons are
        // added after it, so they are drawn over the images.
        RelativeLayout parentLayout = new RelativeLayout(getmContext());
        parentLayout.setBackgroundColor(Color.BLACK);
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imagePager = new ViewPager(getmContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.addView(imagePager, imgParams);
        RelativeLayout titleRela = new RelativeLayout(getmContext());
        titleRela.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams titleRelaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        parentLayout.addView(titleRela, titleRelaParams);

        backLayout = new LinearLayout(getmContext());
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
        // The tap area is 50dip wide and as tall as the 46dip title bar. The arrow inside it is
        // shifted right by a 15dip margin.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(dip50, ViewGroup.LayoutParams.MATCH_PARENT);
        titleRela.addView(backLayout, backLayoutParams);
        ImageView backImage = new ImageView(getmContext());
        backImage.setImageResource(com.miretia.agency_im.R.drawable.page_jjrdp_nav_btn_rtn);
        LinearLayout.LayoutParams backImageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip22);
        backImageParams.leftMargin = dip15;
        backLayout.addView(backImage, backImageParams);

        titleText = new TextView(getmContext());
        titleText.setTextSize(17);
        titleText.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleRela.addView(titleText, titleParams);

        // A tap copies the current position into selectPosition and closes the popup.
        floorSelectText = new TextView(getmContext());
        floorSelectText.setTextSize(16);
        floorSelectText.setTextColor(Color.WHITE);
        floorSelectText.setText("选此户型图");
        floorSelectText.setGravity(Gravity.CENTER);
        // Needs an id so that roomText can be placed ABOVE it by that id.
        floorSelectText.setId(ToolHelper.generateViewId());
        floorSelectText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidff6f28);
        floorSelectText.setOnClickListener(this);
        RelativeLayout.LayoutParams isSurfaceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip47);
        isSurfaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        isSurfaceParams.bottomMargin = dip18;
        isSurfaceParams.leftMargin = dip18;
        isSurfaceParams.rightMargin = dip18;
        parentLayout.addView(floorSelectText, isSurfaceParams);

        roomText = new TextView(getmContext());
        roomText.setTextSize(16);
        roomText.setTextColor(Color.WHITE);
        roomText.setGravity(Gravity.CENTER);
        roomText.setText("2室4厅2卫");
        // Starts hidden with fixed text. It is centred horizontally above the select button with a
        // 65dip gap.
        roomText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams storageNameTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        storageNameTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        storageNameTextParams.addRule(RelativeLayout.ABOVE, floorSelectText.getId());
        storageNameTextParams.bottomMargin = dip65;
        parentLayout.addView(roomText, storageNameTextParams);

        return parentLayout;
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData() {
        super.getData();
        // imagePager comes from createView, so the view must have been built before this runs.
        imageAdapter = new ImagePagerAdapter();
        imagePager.setAdapter(imageAdapter);
        // The jump happens before the listener is registered, so it does not fire onPageSelected.
        // That is why the title is set directly next. For example, position 2 with 5 images gives
        // "3/5".
        imagePager.setCurrentItem(position);
        titleText.setText((position + 1) + "/" + totalNum);
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The field is qualified with the outer class because the parameter shadows it.
                ReleaseShowFloorPopupwindowF.this.position = position;
                titleText.setText((position + 1) + "/" + totalNum);
            }
        });
    }

    /**
     * 大图浏览适配器
     */
    class ImagePagerAdapter extends PagerAdapter {
        /**
         * Stays 0 until notifyDataSetChanged stores a count. While it is 0, getItemPosition keeps
         * the default behaviour.
         */
        private int mChildCount;

        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // Once a positive count is stored, returning POSITION_NONE makes the ViewPager destroy
            // and rebuild every page on refresh instead of reusing the old views.
            if (mChildCount > 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // Read from the list on each call, so changes to the list show up on the next refresh.
            return null == imageData ? 0 : imageData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is made per page and attached to the container before its image is
            // requested.
            PhotoView photoView = new PhotoView(getmContext());
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(photoView);
            //图片
            String imagePath = getImagePath(imageData, position);
            // An empty or null path shows the placeholder. A path starting with "http" in any
            // case, which also covers https, is loaded as a URL. Anything else is treated as a
            // local file path.
            if (TextUtils.isEmpty(imagePath)) {
                photoView.setImageResource(R.drawable.page_list_img_jzz);
            } else if (imagePath.toLowerCase().startsWith("http")) {
                DownloadPictureHelper.getInstance().downPic(getmContext(), imagePath, photoView);
            } else {
                DownloadPictureHelper.getInstance().downPic(getmContext(), new File(imagePath), photoView, -1, -1);
            }
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the PhotoView that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so an identity comparison is enough.
            return view == object;
        }
    }

    /**
     * 点击空间
     */
    @Override
    public void onClick(View v) {
        // Compares the clicked view against the two stored click targets. Any other view is
        // ignored.
        if (v.equals(backLayout)) {
            dismissPopup();
        } else if (v.equals(floorSelectText)) {
            // The page on screen is recorded before the popup closes, so getSelectPosition can
            // return it afterwards.
            selectPosition = position;
            dismissPopup();
        }
    }

    /**
     * Maps a list item and its index to a path or URL. It is public and non-final, so a subclass
     * can override it; this version gives null, which leads to the placeholder.
     */
    public String getImagePath(List<T> data, int position) {
        return null;
    }
}
