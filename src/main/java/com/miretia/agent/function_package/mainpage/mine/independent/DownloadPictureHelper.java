/*
 * Wraps Picasso image loading for ImageViews behind a singleton created on first use, with
 * overloads that differ in source (URL string or File), fallback drawables, bitmap config and
 * optional resizing. Most methods check for an empty path first and set a fallback drawable
 * directly; otherwise they hand the request to Picasso, which loads asynchronously. The downBitmap
 * variants load into a Target instead of the view. Each Target is kept in the shared static set
 * until its success or failure callback removes it.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.example.zxing.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * 图片加载工具类
 */

public class DownloadPictureHelper {
    private static DownloadPictureHelper downloadPictureHelper;
    private static ImageView imageView;
    // Picasso holds Targets weakly, so pending ones are kept here until their callback runs.
    private static final Set<Target> targets = new HashSet<>();

    public static DownloadPictureHelper getInstance() {
        // The instance is created on the first call and returned on every later call.
        if (downloadPictureHelper == null) downloadPictureHelper = new DownloadPictureHelper();
        return downloadPictureHelper;
    }


    /**
     * Captured once when the singleton is built; several methods call Picasso.get() directly
     * instead, which returns the same global Picasso instance.
     */
    public Picasso picasso = Picasso.get();

    /**
     * 加载可缩放图片（无渐显效果）
     *
     * @param context
     * @param path
     * @param image
     */
    public void downZoomablePic(Context context, String path, ImageView image) {
        // TextUtils.isEmpty is true for both null and "", so the view gets the placeholder
        // drawable and no request is made.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_psz);
            return;
        }
        // noFade shows the loaded image at once instead of cross-fading it over the placeholder.
        picasso.load(path)
                .placeholder(R.drawable.page_list_img_psz)
                .error(R.drawable.page_list_img_jzz)
                .noFade()
                .into(image);
    }

    /**
     * 加载图片封装（使用加载失败图标作为错误图片）
     *
     * @param context
     * @param path
     * @param image
     */
    public void downPicNew(Context context, String path, ImageView image) {
        // An empty path shows the load-error icon from the other module's resources, the same
        // drawable a failed request ends on.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(com.miretia.agency_im.R.drawable.icon_iv_load_error);
            return;
        }
        picasso.load(path)
                .placeholder(R.drawable.page_list_img_psz)
                .error(com.miretia.agency_im.R.drawable.icon_iv_load_error)
                .into(image);
    }

    /**
     * 加载图片封装
     *
     * @param context
     * @param path
     * @param image
     */
    public void downPic(Context context, String path, ImageView image) {
        // An empty path is treated as a failure and shows the error drawable, not the placeholder.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }
        picasso.load(path)
                .placeholder(R.drawable.page_list_img_psz)
                .error(R.drawable.page_list_img_jzz)
                .into(image);
    }

    /**
     * 加载图片封装（宽高均大于0时按指定大小加载）
     *
     * @param context
     * @param path
     * @param image
     * @param width
     * @param height
     */
    public void downPic(Context context, String path, ImageView image, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }
        try {
            // RGB_565 stores 2 bytes per pixel with no alpha channel, against 4 for ARGB_8888. For
            // example, a 1000x1000 image takes about 2 MB instead of 4 MB.
            RequestCreator requestCreator = Picasso.get().load(path)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz)
                    .config(Bitmap.Config.RGB_565);

            // Both sizes must be positive, so (200, 0) loads at full size. With no centerCrop or
            // centerInside, Picasso scales to exactly width x height, which can change the aspect
            // ratio.
            if (width > 0 && height > 0) {
                requestCreator.resize(width, height);
            }
            requestCreator.into(image);
        } catch (NoClassDefFoundError e) {
            // 忽略类缺失错误，不加载图片
        }

    }

    /**
     * 加载本地图片文件封装
     *
     * @param file   文件
     * @param image
     */
    public void downPic(File file, ImageView image) {

        // Unlike localPic, the file is not checked for existence first; a load that fails ends on
        // the error drawable.
        Picasso.get().load(file)
                .placeholder(R.drawable.page_list_img_psz)
                .error(R.drawable.page_list_img_jzz)
                .config(Bitmap.Config.RGB_565)
                .into(image);

    }

    /**
     * 加载本地图片文件封装（宽高均大于0时按指定大小加载）
     *
     * @param context
     * @param file    文件
     * @param image
     * @param width
     * @param height
     */
    public void downPic(Context context, File file, ImageView image, int width, int height) {
        try {
            RequestCreator requestCreator = Picasso.get().load(file)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz)
                    .config(Bitmap.Config.RGB_565);

            if (width > 0 && height > 0) {
                requestCreator.resize(width, height);
            }
            requestCreator.into(image);
        } catch (NoClassDefFoundError e) {
            // 忽略类缺失错误，不加载图片
        }
    }

    /**
     * 加载图片封装
     *
     * @param context
     * @param path
     * @param image
     * @param error
     */
    public void downPic(Context context, String path, ImageView image, int error) {
        // The caller's drawable id serves as the empty-path image, the placeholder and the error
        // image.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(error);
            return;
        }
        picasso.load(path)
                .placeholder(error)
                .error(error)
                .into(image);
    }

    /**
     * 加载图片规定大小
     *
     * @param context
     * @param path
     * @param image
     * @param error
     * @param width
     * @param height
     */
    public void downPic(Context context, String path, ImageView image, int error, int width, int height) {
        // Here the error argument is used only for an empty path; the request itself uses the
        // fixed placeholder and error drawables.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(error);
            return;
        }
        try {
            RequestCreator requestCreator = Picasso.get().load(path)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz)
                    .config(Bitmap.Config.RGB_565);

            if (width > 0 && height > 0) {
                requestCreator.resize(width, height);
            }
            requestCreator.into(image);
        } catch (NoClassDefFoundError e) {
            // 忽略类缺失错误，不加载图片
        }
    }


    /**
     * 加载图片封装（无占位图和错误图）
     *
     * @param context
     * @param path
     * @param image
     */
    public void downLjPic(Context context, String path, ImageView image) {
        // With an empty path the view is not touched, so it keeps whatever it was showing before.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        picasso.load(path)
                .into(image);
    }


    /**
     * 加载欢迎页背景图封装
     *
     * @param context
     * @param path
     * @param image
     */
    public void downWelcomPic(Context context, String path, final ImageView image) {
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }
        // Only exceptions thrown while building or submitting the request are caught and printed;
        // a failed download is not an exception here and leaves the view unchanged.
        try {
            picasso.load(path)
                    .into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads into a Target rather than the view, so there is no placeholder or error image; a
     * failure leaves the view as it was.
     */
    public void downBitmap(Context context, String path, final ImageView image) {
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap,
                                               Picasso.LoadedFrom from) {
                        targets.remove(this);
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Exception e,
                                               Drawable errorDrawable) {
                        targets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
        // The target is added before into() because Picasso can deliver a memory-cache hit
        // synchronously inside into(). Adding it afterwards would leave that target in the set
        // after its callback had already run.
        targets.add(target);
        picasso.load(path)
                .into(target);
    }

    /**
     * 全局加载图片，isX或isY为true时按屏幕宽度横向拉伸图片
     *
     * @param mContext
     * @param path
     * @param show_url
     * @param image
     * @param isX     是否横向拉伸至屏幕宽度
     * @param isY     是否横向拉伸至屏幕宽度（与isX效果相同）
     */
    public void downBitmap(final Context mContext, String path, String show_url, final ImageView image, final boolean isX, final boolean isY) {
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap,
                                               Picasso.LoadedFrom from) {
                        targets.remove(this);
                        // isX and isY lead to the same horizontal stretch; either one being true
                        // is enough.
                        if (isX || isY) {
                            // With MATRIX the bitmap is drawn at its own pixel size from the
                            // top-left corner, transformed only by the image matrix.
                            image.setScaleType(ImageView.ScaleType.MATRIX);  //required
                            DisplayMetrics dm = new DisplayMetrics();
                            // The context must be an Activity, or this cast throws
                            // ClassCastException inside the callback.
                            Activity act = (Activity) mContext;
                            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;
                            float bitmapWidth = bitmap.getWidth();
                            Bitmap orgBitmap = bitmap;
                            Matrix matrix = new Matrix();
                            // bitmapWidth is a float, so the division keeps its fraction. For
                            // example, on a 1080 px wide screen a 540x300 bitmap gets a scale of
                            // 2.0 and becomes 1080x300, with its height unchanged.
                            matrix.setScale(screenWidth / bitmapWidth, 1f);
                            // createBitmap with the matrix returns a new bitmap of the scaled
                            // size. Filtering is off, so pixels are repeated rather than smoothed.
                            Bitmap bmp = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(),
                                    orgBitmap.getHeight(), matrix, false);
                            // The bitmap is already stretched, so the view's image matrix is
                            // left as identity.
                            image.setImageMatrix(new Matrix());
                            image.setImageBitmap(bmp);
                        } else {
                            image.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e,
                                               Drawable errorDrawable) {
                        targets.remove(this);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                };
        targets.add(target);
        picasso.load(path)
                .into(target);
    }

    /**
     * Static, so it is called without the singleton and uses Picasso.get() directly.
     */
    public static void localPic(File file, ImageView image, int width, int height) {
        // A missing file shows the error drawable and skips Picasso entirely; a null file would
        // throw here.
        if (!file.exists()) {
            image.setImageResource(R.drawable.page_list_img_jzz);
            return;
        }

        try {
            RequestCreator requestCreator = Picasso.get().load(file)
                    .placeholder(R.drawable.page_list_img_psz)
                    .error(R.drawable.page_list_img_jzz)
                    .config(Bitmap.Config.RGB_565);
            // centerCrop scales the image to cover the requested box, keeping its aspect ratio,
            // and trims the overflow. For example, 400x300 into 100x100 scales to about 133x100,
            // then crops to 100x100.
            if (width > 0 && height > 0)
                requestCreator.resize(width, height).centerCrop();
            requestCreator.into(image);
        } catch (NoClassDefFoundError e) {
            // 忽略类缺失错误，不加载图片
        }

    }
}
