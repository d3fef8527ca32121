/*
 * Full-screen black popup that shows one image in a gesture-zoomable view, with a close button in
 * the top-left corner. Sizes are read from dimension resources in initData, the layout is built in
 * initView, and the image is loaded in initData2, so imageShow must exist before initData2 runs. A
 * bitmap is used first, then imagePath (an http URL or a local file), then pic; if none is set,
 * the placeholder stays.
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

import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.gestureimageview.GestureImageView;
import com.example.zxing.R;

import java.io.File;

public class ImageShowPopupWindow extends BasePopupwindow implements View.OnClickListener {
    /**
     * Image sources set by callers before the data is loaded; initData2 checks bitmap, then
     * imagePath, then pic.
     */
    private String thumbnailPath;
    private String imagePath;
    private Bitmap bitmap;
    private String pic;

    private ImageView imageShow;

    /**
     * Pixel sizes from dimension resources; getDimension returns a float that the int cast
     * truncates, so 10.5 becomes 10.
     */
    private int dip10;
    private int dip24;
    private int dip80;

    public ImageShowPopupWindow(Context mContext) {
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

        // The placeholder drawable shows until a download replaces it; CENTER keeps it at its own
        // size without stretching.
        imageShow = new GestureImageView(getmContext());
        imageShow.setScaleType(ImageView.ScaleType.CENTER);
        imageShow.setImageResource(R.drawable.page_list_img_jzz);//默认显示图片
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout.addView(imageShow, params);

        {
            LinearLayout backLayout = new LinearLayout(getmContext());
            backLayout.setOrientation(LinearLayout.VERTICAL);
            backLayout.setId(R.id.back_layout);
            backLayout.setOnClickListener(this);
            // The 80dip square touch area is larger than the 24dip icon inside it, so taps near
            // the icon still close the popup. With no rules, the area sits in the top-left corner.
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
        // A bitmap takes priority over any path. A non-empty imagePath that starts with "http" is
        // downloaded as a URL, and any other value is opened as a local file path.
        if (bitmap != null) {
            imageShow.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(imagePath)) {
            if (!TextUtils.isEmpty(imagePath) && imagePath.startsWith("http"))
                DownloadPictureHelper.downPic(getmContext(), imagePath, imageShow);
            else
                DownloadPictureHelper.downPic(getmContext(), new File(imagePath), imageShow);
        } else if (!TextUtils.isEmpty(pic))
            DownloadPictureHelper.downPic(getmContext(), pic, imageShow);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close area is the only view here with this listener, so this is the one case
            // handled.
            case R.id.back_layout:
                dismissPopup();
                break;
        }
    }
}
