/*
 * Shows a bottom popup with three rows: take a photo, choose from the album, and cancel. It does
 * this only when both the storage and camera permissions are granted. Otherwise it asks for both
 * with request code 110 and shows nothing. While open, the popup dims the host Activity's window
 * to half alpha, and its dismiss listener restores full alpha, so each way of closing it undoes
 * the dim. The Context must be an Activity: it is cast for the window, the display metrics and
 * startActivityForResult. Results reach that Activity's onActivityResult with code 68 for the
 * camera or 69 for the album.
 */
package com.example.baselibrary.independent;

import android.Manifest;
import android.app.Activity;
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

import com.example.baselibrary.R;

import java.io.File;

/**
 * 图片选择弹窗
 **/
public class SelectImagePopupTool {

    /**
     * newTime becomes the display name of the image record created before the camera starts, so it
     * should be a unique, usable file name.
     */
    public static void selectImagePopup(final Context mContext, View view, final String newTime) {

        // If either permission is missing, both are requested together; nothing reopens the popup
        // after a grant, so the caller has to invoke this method again.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            hideInput(mContext);

            // getDimension returns float pixels; the casts truncate any fraction.
            int dip6 = (int) mContext.getResources().getDimension(R.dimen.dip_6);
            int dip47 = (int) mContext.getResources().getDimension(R.dimen.dip_47);
            DisplayMetrics outMertrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(outMertrics);
            // The popup spans the full display width.
            int width = outMertrics.widthPixels;

            // The height is the exact sum of the children: three rows of dip47, the thick dip6
            // separator and the 1 px line. For example, if dip47 is 141 px and dip6 is 18 px, the
            // height is 141*3+18+1 = 442 px.
            int height = dip47 * 3 + dip6 + 1;

            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundResource(R.drawable.back_corner10top_solidffffff);
            ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(width, height);
            linearLayout.setLayoutParams(layoutParam);

            final TextView paizhao = new TextView(mContext);
            paizhao.setTextSize(15);
            paizhao.setTextColor(0xFF545454);
            paizhao.setGravity(Gravity.CENTER);
            paizhao.setText("拍照");
            linearLayout.addView(paizhao, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47));

            View line = new View(mContext);
            line.setBackgroundColor(0xFFE0E0E0);
            linearLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            final TextView xiangce = new TextView(mContext);
            xiangce.setTextSize(15);
            xiangce.setTextColor(0xFF545454);
            xiangce.setGravity(Gravity.CENTER);
            xiangce.setText("从相册选择");
            linearLayout.addView(xiangce, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47));

            View lineView = new View(mContext);
            lineView.setBackgroundColor(0xFFF5F5F5);
            linearLayout.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip6));

            final TextView qvxiao = new TextView(mContext);
            qvxiao.setTextSize(15);
            qvxiao.setTextColor(0xFF000000);
            qvxiao.getPaint().setFakeBoldText(true);
            qvxiao.setText("取消");
            qvxiao.setGravity(Gravity.CENTER);
            linearLayout.addView(qvxiao, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip47));

            // Uses the same width and height as the layout, so the popup fits its content exactly.
            final PopupWindow popupWindow = new PopupWindow(linearLayout, width, height);
            popupWindow.setFocusable(true);
            // 点击其他地方消失
            popupWindow.setOutsideTouchable(true);

            // Runs on every dismissal, whatever caused it, and reverses the 0.5 dim applied after
            // showing.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(mContext, 1f);
                }
            });
            paizhao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes sure a Pictures folder exists on external storage; its path is used
                    // only in the pre-Android 10 branch below.
                    File file = new File(Environment.getExternalStorageDirectory(), "Pictures");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // 创建ContentValues对象，准备插入数据
                    ContentValues values = new ContentValues();
                    // 配置要保存的文件名
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, newTime);
                    // 适配Android 10
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android 10 the location is given as a relative path instead of an
                        // absolute DATA path.
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
                    } else {
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath() + "/" + newTime);
                    }
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    // 将数据插入到相册中（外部共享存储）
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                    // The Uri of the newly inserted media record goes in as EXTRA_OUTPUT, so the
                    // camera writes the full image into that record; the result arrives with
                    // request code 68.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // 启动相机
                    ((Activity) mContext).startActivityForResult(intent, 68);
                    // Dismissing fires the listener that restores the window alpha.
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            xiangce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Starts the album screen by an action string rather than a class; request
                    // code 69 identifies its result.
                    intent.setAction("com.miretia.agent.choosephoto.ChoosePhotosActivity");
                    ((Activity) mContext).startActivityForResult(intent, 69);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            qvxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });

            // The popup is anchored below the given view, and the window is dimmed only after it
            // is shown.
            popupWindow.showAsDropDown(view);
            backgroundAlpha(mContext, 0.5f);
        } else {
            ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, 110);
        }
    }

    /**
     * Sets the alpha of the whole Activity window, from 0.0 (transparent) to 1.0 (opaque); the
     * context must be an Activity.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(Context mContext) {
        // Uses the decor view's window token, so the keyboard closes no matter which view in the
        // window has focus.
        InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
    }
}
