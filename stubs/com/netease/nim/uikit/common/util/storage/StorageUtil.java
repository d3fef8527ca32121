// Stand-in for the NetEase IM UIKit's StorageUtil (not served): paths under the app's own files folder.
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;

import com.netease.nim.uikit.DemoCache;

import java.io.File;

public final class StorageUtil {
    private StorageUtil() {
    }

    /** A path for a new file of the given kind; its folder is made. Null without a context. */
    public static String getWritePath(String fileName, StorageType type) {
        Context context = DemoCache.getContext();
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "nim/" + type.folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, fileName).getPath();
    }
}
