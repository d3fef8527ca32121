/*
 * Fetches the system vibrator on each call and does nothing when the device has none.
 */
package com.miretia.agent.shake;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the phone when a shake has found something.
 */
public class VibratorHelper {

    /**
     * @param pattern  off/on times in milliseconds, starting with a pause
     * @param isRepeat whether the pattern repeats until cancelled
     */
    public static void Vibrate(Context context, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // A repeat index of 0 loops the pattern from its first entry until cancelled; -1 plays
            // it once.
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }
}
