package com.miretia.agent.function_package.custom.viewing.lib;

import android.content.Context;

/**
 * dp/px conversion.
 */
public class DensityUtil {

    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
