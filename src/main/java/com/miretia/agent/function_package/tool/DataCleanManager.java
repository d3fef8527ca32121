/*
 * Empties the internal cache, the external cache when storage is mounted, and the databases,
 * shared_prefs and files directories next to the files directory. The directories themselves are
 * kept.
 */
package com.miretia.agent.function_package.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Wipes the app's local data: caches, databases, preferences and files. */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteChildren(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteChildren(context.getExternalCacheDir());
        }
        File dataDir = context.getFilesDir().getParentFile();
        deleteChildren(new File(dataDir, "databases"));
        deleteChildren(new File(dataDir, "shared_prefs"));
        deleteChildren(context.getFilesDir());
    }

    /** Deletes what the directory holds, keeping the directory itself. */
    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // A directory's contents are deleted before the directory, because File.delete removes
        // only empty directories. A failed delete is ignored and leaves that entry in place.
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
