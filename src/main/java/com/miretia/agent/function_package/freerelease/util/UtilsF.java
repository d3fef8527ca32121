/*
 * Static helpers that keep no state between calls. They read the screen width, draw a view into a
 * bitmap, turn fully transparent pixels white and decode a Base64 image string.
 */
package com.miretia.agent.function_package.freerelease.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Screen size and bitmap helpers of the free-release screens.
 */
public class UtilsF {

    private UtilsF() {
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // The metrics are filled from the default display of the activity's window, so the width
        // is that display's width in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * Draws the view as it is laid out (measured first when it has no size yet) into a bitmap.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // A view that was never laid out has zero size. It is measured with no size limit, so it
        // takes its wanted size, and then laid out at the origin before drawing.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero width or height, so a view that still measures 0
        // gives a 1×1 bitmap instead.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Turns the transparent pixels of the bitmap white, so that a JPEG copy does not show them black.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only pixels whose alpha is exactly 0 change. A nearly transparent pixel with alpha 1
            // keeps its colour.
            if (Color.alpha(pixels[i]) == 0) {
                pixels[i] = Color.WHITE;
            }
        }
        // The result is a new bitmap. The input bitmap is only read, never changed.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Decodes a Base64 image string (with or without a "data:image/...;base64," head) into a bitmap;
     * null when the string holds no image.
     */
    public static Bitmap stringToBitmap(String string) {
        if (string == null || string.isEmpty()) {
            return null;
        }
        int comma = string.indexOf(',');
        // Everything up to the first comma is cut off only when the string starts with "data:".
        // For example, "data:image/png;base64,XYZ" becomes "XYZ". A plain Base64 string is decoded
        // whole.
        if (string.startsWith("data:") && comma >= 0) {
            string = string.substring(comma + 1);
        }
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // below. decodeByteArray returns null for bytes that are not an image, so both
            // failures end in null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
