/*
 * The size helpers read the default display's metrics, which give the area available to the app
 * and may be smaller than the physical panel. getSpan builds a clickable stretch of text that
 * dials a number.
 */
package com.miretia.agent.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen sizes and a dialable phone span. */
public class Utils {

    /** Width of the app's window in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** Height of the app's window in pixels. */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /** text with the characters start to end shown as a link that opens the dialer on tel. */
    public static SpannableString getSpan(final Activity activity, String text, int start, int end, final String tel) {
        SpannableString span = new SpannableString(text);
        // The TextView showing this span needs a LinkMovementMethod before clicks reach onClick.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                // needed; tel is used as given.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The colour is parsed on each draw and the underline is turned off, so the link
                // shows as orange text only.
                ds.setColor(Color.parseColor("#FF5200"));
                ds.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
