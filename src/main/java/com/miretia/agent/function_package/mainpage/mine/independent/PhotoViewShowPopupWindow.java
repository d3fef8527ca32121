/*
 * Full-screen black popup that shows the image named by pic in a zoomable PhotoView, with a close
 * button in the top-left corner. Sizes come from dimension resources in initData, the layout is
 * built in initView, and the download starts in initData2, which needs imageShow already created.
 * Closing goes through dismissPopup when the corner area is tapped.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bm.library.PhotoView;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.zxing.R;

public class PhotoViewShowPopupWindow extends BasePopupwindow implements View.OnClickListener {
    private String thumbnailPath;
    private String imagePath;
    private Bitmap bitmap;
    private String pic;

    private PhotoView imageShow;

    /**
     * Pixel sizes from dimension resources; the int cast truncates the float, so 10.5 becomes 10.
     */
    private int dip10;
    private int dip24;
    private int dip80;

    public PhotoViewShowPopupWindow(Context mContext) {
        super(mContext);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    @Override
    protected void initData() {
        super.initData();
        dip10 = (int) (getmContext().getResources().getDimension(R.dimen.dip_10));
        dip24 = (int) (getmContext().getResources().getDimension(R.dimen.dip_24));
        dip80 = (int) (getmContext().getResources().getDimension(R.dimen.dip_80));
    }

    @Override
    protected View initView() {
        return createLayout();
    }

    private View createLayout() {
        RelativeLayout relativeLayout = new RelativeLayout(getmContext());
        relativeLayout.setBackgroundColor(0xff000000);

        imageShow = new PhotoView(getmContext());
        // enable() turns on PhotoView's touch zooming. FIT_CENTER scales the whole image to fit
        // the screen while keeping its aspect ratio.
        imageShow.enable();
        imageShow.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder drawable stays visible until the download replaces it.
        imageShow.setImageResource(R.drawable.page_list_img_jzz);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(imageShow, params);

        {
            LinearLayout backLayout = new LinearLayout(getmContext());
            backLayout.setOrientation(LinearLayout.VERTICAL);
            backLayout.setId(R.id.back_layout);
            backLayout.setOnClickListener(this);
            // The 80dip touch area is larger than the 24dip icon, which is placed 24dip from the
            // left and 10dip from the top of the screen.
            params = new RelativeLayout.LayoutParams(dip80, dip80);
            relativeLayout.addView(backLayout, params);

            ImageView backImage = new ImageView(getmContext());
            backImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backImage.setImageResource(com.miretia.agency_im.R.drawable.page_view_picture_btn_gb);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(dip24, dip24);
            p.leftMargin = dip24;
            p.topMargin = dip10;
            backLayout.addView(backImage, p);
        }
        return relativeLayout;
    }

    @Override
    protected void initData2() {
        super.initData2();
        // With an empty or null pic no download starts, and the placeholder remains.
        if(!TextUtils.isEmpty(pic))
            DownloadPictureHelper.downPic(getmContext(), pic, imageShow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                // The close area is the only view here with this listener.
                dismissPopup();
                break;
        }
    }
}
