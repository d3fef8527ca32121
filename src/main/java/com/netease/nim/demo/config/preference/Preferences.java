/*
 * Stores the user's IM token in the app-private preferences file "Demo", opened through
 * DemoCache's context.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.DemoCache;

/**
 * The IM login kept on the device.
 */
public class Preferences {
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserToken(String token) {
        // apply writes in the background and reports no failure; readers see the new value at
        // once.
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
