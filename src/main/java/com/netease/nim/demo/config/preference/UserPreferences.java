/*
 * Reads and writes notification settings in a preferences file per account, so each logged-in
 * account keeps its own values.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.DemoCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's IM notification settings kept on the device.
 */
public class UserPreferences {
    private static final String KEY_SB_NOTIFY_TOGGLE = "KEY_SB_NOTIFY_TOGGLE";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /** Whether new messages are announced; on until the user turns it off. */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_SB_NOTIFY_TOGGLE, true);
    }

    /**
     * Saves four fields of the config as a fastjson string; any field not put here is not stored.
     */
    public static void setStatusConfig(StatusBarNotificationConfig config) {
        JSONObject json = new JSONObject();
        json.put("ring", config.ring);
        json.put("vibrate", config.vibrate);
        json.put("showBadge", config.showBadge);
        json.put("notificationSmallIconId", config.notificationSmallIconId);
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, json.toJSONString()).apply();
    }

    static SharedPreferences getSharedPreferences() {
        // The file name includes the current account, e.g. "Demo.abc" for account abc; with no
        // account set, string concatenation makes it "Demo.null".
        return DemoCache.getContext().getSharedPreferences("Demo." + DemoCache.getAccount(), Context.MODE_PRIVATE);
    }
}
