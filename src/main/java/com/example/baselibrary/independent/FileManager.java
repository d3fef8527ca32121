/*
 * Builds and cleans up picture file paths under one app folder. getRootDir resolves and creates
 * that folder. saveImageFiles and getCameraPath place new, uniquely named files in it, the camera
 * ones in a "camera" subfolder, and deleteFile removes a file or a whole folder tree. Each name
 * joins a prefix, the current time and a process-wide counter.
 */
package com.example.baselibrary.independent;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picture files of the app, kept under the app's external "agency_im" folder (internal storage
 * when there is no external one).
 */
public class FileManager {

    private static final String ROOT = "agency_im";
    /**
     * Counter appended to names so that two files made in the same millisecond still get different
     * names.
     */
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    /** The app's picture folder, made if missing. */
    public static File getRootDir(Context context) {
        File dir = context.getExternalFilesDir(ROOT);
        // getExternalFilesDir gives null when external storage isn't available, hence the fallback
        // to internal files.
        if (dir == null) {
            dir = new File(context.getFilesDir(), ROOT);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Writes the bitmap as a new JPEG file and gives its path; null when writing fails. */
    public static String saveImageFiles(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        File file = new File(getRootDir(context), newName("IMG"));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** A path for the camera to write a new picture to. */
    public static String getCameraPath(Context context) {
        File dir = new File(getRootDir(context), "camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only builds the path; no file is created here. Example name: CAM_<millis>_<count>.jpg.
        return new File(dir, newName("CAM")).getAbsolutePath();
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // A folder's children are deleted first, depth first, because File.delete fails on a
        // folder that isn't empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static String newName(String prefix) {
        return prefix + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet() + ".jpg";
    }
}
