// Stand-in for the NetEase IM UIKit's NimUIKitImpl (not served): the kit's settings.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;

public class NimUIKitImpl {
    private static CustomPushContentProvider customPushContentProvider;

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    /** The provider set, or null when the app set none. */
    public static CustomPushContentProvider getCustomPushContentProvider() {
        return customPushContentProvider;
    }
}
