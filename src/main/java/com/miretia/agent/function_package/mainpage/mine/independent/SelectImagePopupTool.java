/*
 * Shows a bottom-sheet style popup under an anchor view that offers to take a photo, pick one from
 * an album, or cancel, after first checking storage and camera permissions. selectImagePopup
 * builds the whole view tree in code, wires the three rows, shows the popup and dims the host
 * window through backgroundAlpha. The popup's dismiss listener undoes the dimming, so every way of
 * closing it restores full opacity. Results reach the host Activity's onActivityResult under
 * request code 68 for the camera and 69 for the album. Every method casts the Context to Activity,
 * so callers must pass an Activity.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.zxing.R;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;

import java.io.File;

public class SelectImagePopupTool {

    public static void selectImagePopup(Context mContext, View view, String fileName) {

        // If either permission is missing, both are requested under code 110 and the method
        // returns without showing anything; the popup only appears on a later call made once both
        // are granted.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ((Activity) mContext).requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 110);
            return;
        }
        //关闭键盘
        hideInput(mContext);
        int dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
        int dip47 = (int) mContext.getResources().getDimension(R.dimen.dip_47);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Height is the sum of the children added below: three rows of dip47, the one-pixel
        // divider and the dip6 gap. With dip47 = 141px and dip6 = 18px that gives 423 + 18 + 1 =
        // 442px. The popup is created with this fixed height, so adding or resizing a row means
        // changing this sum.
        int screenHeight = dip47 * 3 + dip6 + 1;

        LinearLayout rootView = new LinearLayout(mContext);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundResource(R.drawable.back_corner10top_solidffffff);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));

        TextView take_photo = new TextView(mContext);
        take_photo.setTextSize(15);
        take_photo.setTextColor(0xff545454);
        take_photo.setGravity(Gravity.CENTER);
        take_photo.setText("拍照");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip47);
        rootView.addView(take_photo,layoutParams);

        View line = new View(mContext);
        line.setBackgroundColor(0xffe0e0e0);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        rootView.addView(line,layoutParams);

        TextView select_photo = new TextView(mContext);
        select_photo.setTextSize(15);
        select_photo.setTextColor(0xff545454);
        select_photo.setGravity(Gravity.CENTER);
        select_photo.setText("从相册选择");
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip47);
        rootView.addView(select_photo,layoutParams);

        line = new View(mContext);
        line.setBackgroundColor(0xfff5f5f5);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip6);
        rootView.addView(line,layoutParams);

        TextView cancel = new TextView(mContext);
        cancel.setTextSize(15);
        cancel.setTextColor(0xff000000);
        cancel.getPaint().setFakeBoldText(true);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip47);
        rootView.addView(cancel,layoutParams);

        // Focusable lets the popup receive the back key, and outside-touchable lets a tap outside
        // close it; both paths go through the dismiss listener below.
        PopupWindow popupWindow = new PopupWindow(rootView,screenWidth,screenHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });

        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before Q the image path is built under this Pictures folder, so it is created
                // first if absent; mkdir creates only this one level.
                File destDirFile =new File(Environment.getExternalStorageDirectory(), "Pictures");
                if (!destDirFile.exists()) {
                    destDirFile.mkdir();
                }
                ContentValues values=new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                //DCIM/Camera/xxx.png
                if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                    values.put(MediaStore.Images.Media.RELATIVE_PATH,"DCIM/Camera");
                }else{
                    values.put(MediaStore.Images.Media.DATA,destDirFile.getAbsolutePath() + "/" + fileName);
                }
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
                ContentResolver cr = mContext.getContentResolver();
                // Inserting the row first yields a content Uri that the camera app writes the
                // full-size picture into through EXTRA_OUTPUT; the entry is named by fileName.
                Uri uri=cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

                Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                ((Activity)mContext).startActivityForResult(intent,68);

                // Dismissing after starting the camera fires onDismiss, which restores the window
                // alpha.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(mContext, ChoosePhotosActivity.class);
                ((Activity)mContext).startActivityForResult(intent,69);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Dimming is applied after showing, so the Activity window behind fades to half while the
        // popup, in its own window, stays at full opacity.
        popupWindow.showAsDropDown(view);
        backgroundAlpha(mContext,0.5f);

    }

    /**
     * Changes the Activity window's alpha through its LayoutParams, which must be written back
     * with setAttributes to take effect.
     */
    public static void backgroundAlpha(Context mContext, float bgAlpha) {

        WindowManager.LayoutParams lp = ((Activity)mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity)mContext).getWindow().setAttributes(lp);
    }

    //关闭键盘
    public static void hideInput(Context mContext) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                ((Activity)mContext).getWindow().getDecorView().getWindowToken(), 0);
    }
}
