/*
 * Shows a menu of two full-width image buttons built in code, each opening the managed-listing
 * list for one house type. initData must run before createView, because both buttons take their
 * height from imageHeight. A tap on the upper image passes houseType "1", and a tap on the lower
 * one passes "3".
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.utils.Utils;

public class ExclusiveManageActivity extends BaseActivity implements View.OnClickListener {

    private int dip18;
    private int dip22;
    private int dip24;
    /**
     * Pixel height for both buttons, keeping the house drawable's aspect ratio at imageWidth.
     */
    private int imageHeight;
    private int imageWidth;
    private ImageView secondImage;
    private ImageView shopImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("独家房源管理");
        titleBackground(0xFFF7F7F7);
        initData();
        setContentView(createView());
    }

    private void initData() {
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip24 = (int) getResources().getDimension(R.dimen.dip_24);

        // Screen width minus the 22dp margin applied on both the left and the right.
        imageWidth=Utils.getScreenWidth(this)-dip22*2;
        BitmapFactory.Options options=new BitmapFactory.Options();
        // A bounds-only decode reads the drawable's size without loading its pixels. For example,
        // an imageWidth of 948 px and a 600 by 300 image give 948*300/600 = 474. The
        // multiplication runs first so the integer division loses less.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeResource(getResources(), com.miretia.agency_im.R.drawable.page_button_img_house_normal,options);
        imageHeight=imageWidth*options.outHeight/options.outWidth;
    }

    private View createView() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setBackgroundColor(0xFFF5F5F5);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        secondImage = new ImageView(this);
        secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        secondImage.setImageResource(com.miretia.agency_im.R.drawable.page_button_img_house_normal);
        secondImage.setOnClickListener(this);
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
        params.setMargins(dip22, dip24, dip22, 0);
        linearLayout.addView(secondImage, params);

        shopImage = new ImageView(this);
        shopImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        shopImage.setImageResource(com.miretia.agency_im.R.drawable.page_button_img_shop_normal);
        shopImage.setOnClickListener(this);
        // The shop button reuses the height taken from the house drawable, so both buttons are the
        // same size.
        params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,imageHeight);
        params.setMargins(dip22,dip18,dip22,0);
        linearLayout.addView(shopImage,params);
        return linearLayout;
    }

    @Override
    public void onClick(View view) {
        if (view.equals(secondImage)) {
            startActivity(new Intent(this, ExclusiveManageListActivity.class).putExtra("houseType", "1"));
        } else if (view.equals(shopImage)) {
            startActivity(new Intent(this, ExclusiveManageListActivity.class).putExtra("houseType", "3"));
        }
    }
}
