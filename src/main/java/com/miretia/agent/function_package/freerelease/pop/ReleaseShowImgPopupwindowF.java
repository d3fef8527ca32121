/*
 * Shows a full-screen black popup that pages through images with a ViewPager and lets the user
 * delete the image on screen or move it to the front of the list. Both actions change the caller's
 * list in place, because the reference is kept, and then call the adapter's notifyDataSetChanged,
 * whose override makes every page be rebuilt. The title shows current/total. When
 * setSurfacePosition gave an index other than -1, each page shows either a "封面图" label or a "设为封面"
 * button. Paths come from getImagePath, null here unless overridden, and paths ending in middle
 * are rewritten to end in /big before loading.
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
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;

import java.io.File;
import java.util.List;

/**
 * 弹窗大图
 */
public class ReleaseShowImgPopupwindowF<T> extends BasePopupwindow implements View.OnClickListener {
    private LinearLayout backLayout;//返回布局
    private TextView titleText;//标题文本
    private ViewPager imagePager;//大图浏览
    /**
     * Starts at the list size and drops by one for each delete. It feeds the title and closes the
     * popup when it reaches 0.
     */
    private int totalNum;//总照片数据
    private ReleaseShowImgPopupwindowF<T>.ImagePagerAdapter imageAdapter;//大图浏览适配器
    /**
     * Index of the page on screen. It is set by setPosition and by the page listener, and reset to
     * 0 after the move-to-front.
     */
    private int position;//当前图片位置
    /**
     * While this is -1, the visibility checks in getData and in the listener are skipped, so both
     * cover views keep their initial GONE state.
     */
    private int surfacePosition = -1;//封面位置
    private TextView rightText;//右边文本
    private TextView isSurfaceText;//是否是封面文字
    private TextView setSurfaceText;//设置封面文字
    private List<T> imageData;
    private int dip10;
    private int dip15;
    private int dip22;
    private int dip27;
    private int dip30;
    private int dip34;
    private int dip35;
    private int dip46;
    private int dip47;
    private int dip50;
    private int dip75;
    private int dip82;
    private int dip200;

    /**
     * 初始化
     *
     * @param context   环境参数
     * @param imageData 图片数据
     */
    public ReleaseShowImgPopupwindowF(Context context, List<T> imageData) {
        super(context);
        this.imageData = imageData;
        this.totalNum = null == imageData ? 0 : imageData.size();
    }

    /**
     * 设置当前图片位置
     */
    public void setPosition(int position) {
        // getData reads this value, so only a call made before getData runs affects the start
        // page.
        this.position = position;
    }

    /**
     * 设置封面位置
     */
    public void setSurfacePosition(int surfacePosition) {
        // Compared against position each time a page is shown, to choose between the cover label
        // and the set-cover button.
        this.surfacePosition = surfacePosition;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pixel sizes truncated to int. createView uses them, so they are 0 until this has run.
        dip10 = (int) getmContext().getResources().getDimension(R.dimen.dip_10);
        dip15 = (int) getmContext().getResources().getDimension(R.dimen.dip_15);
        dip22 = (int) getmContext().getResources().getDimension(R.dimen.dip_22);
        dip27 = (int) getmContext().getResources().getDimension(R.dimen.dip_27);
        dip30 = (int) getmContext().getResources().getDimension(R.dimen.dip_30);
        dip34 = (int) getmContext().getResources().getDimension(R.dimen.dip_34);
        dip35 = (int) getmContext().getResources().getDimension(R.dimen.dip_35);
        dip46 = (int) getmContext().getResources().getDimension(R.dimen.dip_46);
        dip47 = (int) getmContext().getResources().getDimension(R.dimen.dip_47);
        dip50 = (int) getmContext().getResources().getDimension(R.dimen.dip_50);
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
        RelativeLayout parentLayout = new RelativeLayout(getmContext());
        parentLayout.setBackgroundColor(Color.BLACK);
        parentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imagePager = new ViewPager(getmContext());
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parentLayout.addView(imagePager, imgParams);
        RelativeLayout titleRela = new RelativeLayout(getmContext());
        titleRela.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleRelaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip46);
        parentLayout.addView(titleRela, titleRelaParams);

        backLayout = new LinearLayout(getmContext());
        backLayout.setOrientation(LinearLayout.VERTICAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setOnClickListener(this);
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

        // Top-right text; a tap deletes the current image from the list.
        rightText = new TextView(getmContext());
        rightText.setTextSize(15);
        rightText.setTextColor(Color.WHITE);
        rightText.setGravity(Gravity.CENTER);
        rightText.setText("删除");
        rightText.setOnClickListener(this);
        RelativeLayout.LayoutParams rightTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dip27);
        rightTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rightTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightTextParams.rightMargin = dip15;
        titleRela.addView(rightText, rightTextParams);

        // Label shown only while the current page equals surfacePosition. It has no click
        // listener.
        isSurfaceText = new TextView(getmContext());
        isSurfaceText.setTextSize(16);
        isSurfaceText.setTextColor(Color.WHITE);
        isSurfaceText.setText("封面图");
        isSurfaceText.setGravity(Gravity.CENTER);
        isSurfaceText.setVisibility(View.GONE);
        isSurfaceText.setBackgroundResource(R.drawable.back_corner4_solid80000000);
        RelativeLayout.LayoutParams isSurfaceParams = new RelativeLayout.LayoutParams(dip82, dip34);
        isSurfaceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        isSurfaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        isSurfaceParams.bottomMargin = dip35;
        parentLayout.addView(isSurfaceText, isSurfaceParams);

        // Shown on every page other than surfacePosition, provided surfacePosition is not -1. A
        // tap moves the current image to index 0.
        setSurfaceText = new TextView(getmContext());
        setSurfaceText.setTextSize(16);
        setSurfaceText.setTextColor(Color.WHITE);
        setSurfaceText.setGravity(Gravity.CENTER);
        setSurfaceText.setText("设为封面");
        setSurfaceText.setVisibility(View.GONE);
        setSurfaceText.setOnClickListener(this);
        setSurfaceText.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidff6f28);
        RelativeLayout.LayoutParams storageNameTextParams = new RelativeLayout.LayoutParams(dip200, dip47);
        storageNameTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        storageNameTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        storageNameTextParams.bottomMargin = dip75;
        parentLayout.addView(setSurfaceText, storageNameTextParams);

        return parentLayout;
    }

    /**
     * 获取数据
     */
    @Override
    protected void getData() {
        super.getData();
        imageAdapter = new ImagePagerAdapter();
        imagePager.setAdapter(imageAdapter);
        // The listener is added later, so this first jump does not trigger it. The title and the
        // cover views are therefore set directly below.
        imagePager.setCurrentItem(position);
        titleText.setText((position + 1) + "/" + totalNum);
        // Example: with surfacePosition 0, opening at position 2 hides the label and shows the
        // button, while opening at 0 shows the label and hides the button.
        if (-1 != surfacePosition) {
            if (surfacePosition == position) {
                isSurfaceText.setVisibility(View.VISIBLE);
                setSurfaceText.setVisibility(View.GONE);
            } else {
                isSurfaceText.setVisibility(View.GONE);
                setSurfaceText.setVisibility(View.VISIBLE);
            }
        }
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Applies the same title and cover-view rule for each newly selected page.
                super.onPageSelected(position);
                ReleaseShowImgPopupwindowF.this.position = position;
                titleText.setText((position + 1) + "/" + totalNum);
                if (-1 != surfacePosition) {
                    if (surfacePosition == position) {
                        isSurfaceText.setVisibility(View.VISIBLE);
                        setSurfaceText.setVisibility(View.GONE);
                    } else {
                        isSurfaceText.setVisibility(View.GONE);
                        setSurfaceText.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 大图浏览适配器
     */
    class ImagePagerAdapter extends PagerAdapter {
        private int mChildCount;
        /**
         * A field shared by all calls and overwritten in each instantiateItem. Its value is only
         * used within that call.
         */
        private String newImagePath;

        /**
         * The count is stored before super runs so that getItemPosition sees it during the refresh
         * that super triggers. After a call with a non-empty list, every later refresh rebuilds
         * all pages.
         */
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // A positive stored count makes each page report POSITION_NONE, so the pager drops all
            // pages and reinstantiates them against the changed list.
            if (mChildCount > 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return null == imageData ? 0 : imageData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(getmContext());
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            container.addView(photoView);
            //图片，中图地址换成大图地址
            String imagePath = getImagePath(imageData, position);
            if (!TextUtils.isEmpty(imagePath) && imagePath.toLowerCase().endsWith("middle")) {
                newImagePath = imagePath.substring(0, imagePath.length() - 7) + "/big";
            } else {
                newImagePath = imagePath;
            }
            if (TextUtils.isEmpty(newImagePath)) {
                photoView.setImageResource(R.drawable.page_list_img_jzz);
            } else if (imagePath.toLowerCase().startsWith("http")) {
                DownloadPictureHelper.getInstance().downPic(getmContext(), newImagePath, photoView);
            } else {
                DownloadPictureHelper.getInstance().downPic(getmContext(), new File(newImagePath), photoView, -1, -1);
            }
            return photoView;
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

    /**
     * 点击空间
     */
    @Override
    public void onClick(View v) {
        if (v.equals(backLayout)) {
            dismissPopup();
        } else if (v.equals(rightText)) {
            // Removes the item from the caller's list in place. Example: with 3 images and
            // position 1, the list shrinks to 2 and the title reads "2/2". The refresh rebuilds
            // the pages, so the old third image now sits at index 1.
            if (null != imageData && position < imageData.size()) {
                imageData.remove(position);
                totalNum--;
                if (totalNum <= 0) {
                    dismissPopup();
                } else {
                    titleText.setText((position + 1) + "/" + totalNum);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        } else if (v.equals(setSurfaceText)) {
            if (position < imageData.size()) {
                // Moves the current item to the front. Example: [A,B,C] at position 2 becomes
                // [C,A,B] with position 0. If the list was emptied by the removal, the else branch
                // re-adds the item as the only entry.
                T image = imageData.remove(position);
                if (imageData.size() > 0) {
                    imageData.add(0, image);
                } else {
                    imageData.add(image);
                }
                // position is set here directly because the listener runs only when the selected
                // page actually changes. false jumps without a scroll animation.
                position = 0;
                imagePager.setCurrentItem(0, false);
                // Rebuilds every page so the reordered images appear at their new indexes.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps a list item and its index to a path or URL. This version gives null, so unless a
     * subclass overrides it each page shows the placeholder.
     */
    public String getImagePath(List<T> data, int position) {
        return null;
    }
}
