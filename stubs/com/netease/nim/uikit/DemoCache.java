// Stand-in for the NetEase IM UIKit's DemoCache (not served): the IM account in use and the application context.
package com.netease.nim.uikit;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class DemoCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    /** The running application. */
    public static Context getContext() {
        return Utils.getApp();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /** How new messages are announced; made once with the SDK's defaults. */
    public static synchronized StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
