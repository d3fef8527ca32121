/*
 * Asks the user through a two-button prompt whether to save a bitmap to the photo gallery, and on
 * confirmation writes it through MediaStore. Below Android 10 it first needs
 * WRITE_EXTERNAL_STORAGE, then uses MediaStore.Images.Media.insertImage and broadcasts a
 * media-scanner intent with a FileProvider uri. From Android 10 on it inserts a row under Pictures
 * with RELATIVE_PATH and streams a JPEG into it, with no permission check. Success or failure is
 * reported through PromptHelper.displayMessage.
 */
package com.miretia.agent.function_package.tool;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.helper.PromptHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class SavePicTool {

    /**
     * Nothing is saved until the user confirms and dialogInnerSure runs; the other choice calls
     * dialogInnerBack, which is empty. The bitmap is captured by the callback, so it must still be
     * usable when the user answers.
     */
    public static void savePic(Activity mContext, Bitmap bm) {
        PromptHelperB.showBtnDialog(mContext, "保存图片到相册", "取消", "保存", new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                // Below Android 10, without write permission it only requests it with request code 110 and returns;
                // the save is not retried here, so the result must be handled in the activity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(MyApp.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    mContext.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {   //10以下
                        Log.e("TAG", "10以下");
                        // insertImage writes the bitmap into the shared images collection itself;
                        // the uri it returns is not kept.
                        MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, "title", "description");
                        try {
                            Context context = mContext;
                            File file = new File("/sdcard/layout/" + System.currentTimeMillis() + ".jpg");
                            // FileProvider.getUriForFile throws IllegalArgumentException when the
                            // path lies outside the provider's configured roots, and the catch
                            // turns that into the failure message.
                            Uri uri = getUriForFile(context, file.getAbsolutePath());
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            PromptHelper.displayMessage(mContext, "图片保存成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            PromptHelper.displayMessage(mContext, "图片保存失败，请重试");
                        }
                    } else {    //10以上
                        Log.e("TAG", "10以上");
                        // The display name is the current time in milliseconds plus .jpg, while
                        // TITLE is a fixed string.
                        String fileName = System.currentTimeMillis() + ".jpg";
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DESCRIPTION, "description");
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        values.put(MediaStore.Images.Media.TITLE, "Image.jpg");
                        //如果使用公有目录，加上RELATIVE_PATH属性，如果多级目录不存在就自动创建
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
                        // The row is created before any bytes exist; the stream opened below fills
                        // it.
                        Uri insertUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        OutputStream fos = null;
                        try {
                            fos = mContext.getContentResolver().openOutputStream(insertUri);
                            // Quality 100 is the highest JPEG setting; the boolean returned by
                            // compress is not checked, so success is reported whenever no
                            // exception is thrown.
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            PromptHelper.displayMessage(mContext, "图片保存成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            PromptHelper.displayMessage(mContext, "图片保存失败，请重试");
                        } finally {
                            // Closing in finally releases the stream on both the success and the
                            // failure path.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void dialogInnerBack() {

            }
        });
    }

    /**
     * The authority is the package name plus .fileprovider, so a provider with exactly that
     * authority must be declared in the manifest.
     */
    public static Uri getUriForFile(Context context, String filePath) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
    }
}
