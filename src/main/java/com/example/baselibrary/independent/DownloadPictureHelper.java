/*
 * Static helpers load images into an ImageView through Picasso's shared instance, and each one
 * follows the same pattern. An empty URL or a missing file sets a fallback drawable directly.
 * Otherwise a request is built with a placeholder and an error drawable and handed to Picasso,
 * which loads it asynchronously. The variants differ only in source (URL or File), decoding
 * format, optional resize-and-crop, and which error drawable they use. The one instance method
 * loads through the picasso field, so it is reached through getInstance.
 */
package com.example.baselibrary.independent;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.example.baselibrary.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

public class DownloadPictureHelper {

    /**
     * Created lazily by getInstance on its first call and returned unchanged on later calls.
     */
    private static DownloadPictureHelper downloadPictureHelper;
    /**
     * Captured once when the instance is constructed; downZoomablePic loads through this
     * reference.
     */
    public Picasso picasso = Picasso.get();

    public static DownloadPictureHelper getInstance() {
        if (null == downloadPictureHelper) {
            downloadPictureHelper = new DownloadPictureHelper();
        }
        return downloadPictureHelper;
    }

    public static void downPic(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            // If Picasso's classes cannot be linked at runtime, the NoClassDefFoundError is caught
            // and the method returns without setting any image.
            try {
                Picasso.get().load(url)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(R.drawable.page_list_img_jzz)
                        .into(imageView);
            } catch (NoClassDefFoundError exception) {
            }
        }
    }

    public static void downPic(Context context, File file, ImageView imageView) {
        // A file that does not exist gets the error drawable at once instead of going through
        // Picasso.
        if (!file.exists()) {
            imageView.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            try {
                // RGB_565 stores two bytes per pixel instead of the default four and has no alpha
                // channel, so a 1000x1000 picture decodes to about 2 MB rather than 4 MB.
                Picasso.get().load(file)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(R.drawable.page_list_img_jzz)
                        .config(Bitmap.Config.RGB_565)
                        .into(imageView);
            } catch (NoClassDefFoundError error) {
            }
        }
    }

    /**
     * 加载本地图片，宽高都大于0时按宽高裁剪
     */
    public static void localPic(File file, ImageView imageView, int width, int height) {
        if (!file.exists()) {
            imageView.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            try {
                RequestCreator requestCreator = Picasso.get().load(file)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(R.drawable.page_list_img_jzz)
                        .config(Bitmap.Config.RGB_565);
                // Both sizes must be positive: width 200 with height 0 skips the resize and the
                // image decodes at full size; centerCrop fills the box and trims the overflow.
                if (width > 0 && height > 0) {
                    requestCreator.resize(width, height).centerCrop();
                }
                requestCreator.into(imageView);
            } catch (NoClassDefFoundError error) {
            }
        }
    }

    /**
     * 下载图片，宽高都大于0时按宽高裁剪
     */
    public static void downPic(String url, ImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            try {
                RequestCreator requestCreator = Picasso.get().load(url)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(R.drawable.page_list_img_jzz)
                        .config(Bitmap.Config.RGB_565);
                if (width > 0 && height > 0) {
                    requestCreator.resize(width, height).centerCrop();
                }
                requestCreator.into(imageView);
            } catch (NoClassDefFoundError exception) {

            }
        }
    }

    /**
     * Works like the sized URL loader, except that the caller's drawable serves both for an empty
     * URL and for a failed load.
     */
    public static void downPic(String url, ImageView imageView, int errorDrawable, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorDrawable);
        } else {
            try {
                RequestCreator requestCreator = Picasso.get().load(url)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(errorDrawable)
                        .config(Bitmap.Config.RGB_565);
                if (width > 0 && height > 0) {
                    requestCreator.resize(width, height).centerCrop();
                }
                requestCreator.into(imageView);
            } catch (NoClassDefFoundError exception) {
            }
        }
    }

    public static void downPic(Context context, String url, ImageView imageView, int errorDrawable) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorDrawable);
        } else {
            try {
                Picasso.get().load(url)
                        .placeholder(R.drawable.page_list_img_psz)
                        .error(errorDrawable)
                        .into(imageView);
            } catch (NoClassDefFoundError exception) {
            }
        }
    }

    public static void downCirclePic(Context context, String url, ImageView imageView) {
        // The literal strings "null" and "<null>" count as missing, as empty text does; any other
        // URL loads with no placeholder, error drawable or transformation.
        if (TextUtils.isEmpty(url) || "null".equals(url) || "<null>".equals(url)) {
            imageView.setImageResource(R.drawable.page_list_img_jzz);
        } else {
            try {
                Picasso.get().load(url)
                        .into(imageView);
            } catch (NoClassDefFoundError exception) {
            }
        }
    }

    /**
     * 下载可缩放图片
     */
    public void downZoomablePic(Context context, String url, ImageView imageView) {
        // An empty URL shows the placeholder, not the error drawable; noFade makes the loaded
        // image appear without Picasso's fade-in, and this method has no NoClassDefFoundError
        // guard.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.page_list_img_psz);
        } else {
            picasso.load(url).placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz).noFade().into(imageView);
        }
    }
}
