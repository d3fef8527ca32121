// Stand-in for the NetEase IM UIKit's NimLog (not served): writes to the Android log.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public final class NimLog {
    private NimLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
