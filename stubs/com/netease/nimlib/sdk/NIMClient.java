// Stand-in for the NetEase IM SDK's NIMClient (not served): hands out the services of the in-memory IM cloud (NimCloud).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;

public final class NIMClient {
    private static volatile boolean notificationOn = true;
    private static volatile StatusBarNotificationConfig notificationConfig;

    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service;
        if (clazz == AuthService.class) {
            service = NimCloud.AUTH;
        } else if (clazz == AuthServiceObserver.class) {
            service = NimCloud.AUTH_OBSERVER;
        } else if (clazz == MsgService.class) {
            service = NimCloud.MSG;
        } else if (clazz == FriendService.class) {
            service = NimCloud.FRIEND;
        } else if (clazz == UserService.class) {
            service = NimCloud.USER;
        } else if (clazz == NosService.class) {
            service = NimCloud.NOS;
        } else {
            throw new IllegalArgumentException("no such service: " + clazz);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return NimCloud.status();
    }

    /** Whether new messages are announced in the status bar. */
    public static void toggleNotification(boolean on) {
        // Only stores the flag, which this stub never reads; the SDK turns status-bar alerts on or
        // off.
        notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        // Kept but never applied here, unlike the SDK, which alerts with it.
        notificationConfig = config;
    }
}
