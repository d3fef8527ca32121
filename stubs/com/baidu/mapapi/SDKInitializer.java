// Stand-in for the Baidu map SDK's SDKInitializer (not served): keeps the application context the map classes use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context appContext) {
        // Unlike the SDK, no API key check is done.
        if (appContext != null) {
            context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        }
    }

    /** The context given to initialize, or null before. */
    public static Context getContext() {
        return context;
    }
}
