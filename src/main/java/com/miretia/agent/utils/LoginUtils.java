/*
 * Resources.getSystem() needs no Context, so this works anywhere; a 1080 by 2340 screen gives
 * "1080*2340".
 */
package com.miretia.agent.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Device facts sent with a login. */
public class LoginUtils {

    /** The screen resolution as "width*height" in pixels. */
    public static String getPixels() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
