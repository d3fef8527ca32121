// Stand-in for the NetEase IM UIKit's Handlers (not served): a shared handler on the main thread.
package com.netease.nim.uikit.common.framework.infra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class Handlers {
    private static Handler shared;

    private Handlers() {
    }

    public static synchronized Handler sharedHandler(Context context) {
        if (shared == null) {
            shared = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
        }
        return shared;
    }
}
