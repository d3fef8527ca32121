/*
 * Keeps lists of ImageItem in one process-wide instance, keyed by an int kind, and one kind is
 * selected as the working list. The list methods, the cover lookup, the upload string and
 * compression all read that working list. The list methods are synchronized on the instance.
 * Compression takes a snapshot of the pending paths under that lock, then decodes and writes files
 * without it, and the asynchronous helpers run on a new thread and post their answer to the main
 * thread. regenerateUploadedString matches upload names to pending local items in list order, the
 * same order in which compressPending collects them.
 */
package com.example.baselibrary.independent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the pictures a screen is collecting, in numbered work lists (one per kind of picture).
 * switchWorkList picks the list that add/size/remove/getWorkingList and the upload helpers work
 * on. Local pictures are compressed into temporary files (under a folder named pressImagePath)
 * before they are uploaded.
 */
public class ImageItemKeeper {

    /** Folder name of the compressed copies; their paths contain it. */
    public static final String pressImagePath = "press_image";

    /** Longest side of a picture compressed by generateCompressedFileArray. */
    private static final int MAX_SIDE = 1280;
    /** Longest side of a picture compressed by generateCompressed1000FileArray. */
    private static final int MAX_SIDE_1000 = 1000;
    /** pressCheck leaves files up to this size as they are. */
    private static final long PRESS_LIMIT_BYTES = 500 * 1024;

    /** Answer of the compressing helpers, on the main thread. */
    public interface ImagePressBack {
        void pressBack(File[] files);
    }

    /**
     * Created lazily by getInstance under the class lock, so the process has only one instance.
     */
    private static ImageItemKeeper instance;

    /**
     * Lists by kind. Each list is created on first access and never removed; clearAll only empties
     * them.
     */
    private final Map<Integer, List<ImageItem>> workLists = new HashMap<>();
    /**
     * Kind of the working list. It starts at 0, so the list methods work on kind 0 until
     * switchWorkList is called.
     */
    private int imageType = 0;
    /**
     * Carries answers from the worker threads back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ImageItemKeeper getInstance() {
        if (instance == null) {
            instance = new ImageItemKeeper();
        }
        return instance;
    }

    private ImageItemKeeper() {
    }

    /** Makes the list of this kind the working one. */
    public synchronized void switchWorkList(int type) {
        imageType = type;
        // Creates the list now, so that later calls hand back this same list object.
        getWorkList(type);
    }

    /** The kind of the working list. */
    public synchronized int getImagetType() {
        return imageType;
    }

    /** The list of this kind (made empty when new); the caller may change it. */
    public synchronized List<ImageItem> getWorkList(int type) {
        // The stored list itself is returned, not a copy, so the caller's changes show in every
        // later call.
        List<ImageItem> list = workLists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            workLists.put(type, list);
        }
        return list;
    }

    /** The working list; the caller may change it. */
    public synchronized List<ImageItem> getWorkingList() {
        return getWorkList(imageType);
    }

    public synchronized void add(ImageItem item) {
        getWorkingList().add(item);
    }

    public synchronized void remove(int index) {
        List<ImageItem> list = getWorkingList();
        // An index out of range is ignored rather than throwing.
        if (index >= 0 && index < list.size()) {
            list.remove(index);
        }
    }

    public synchronized int size() {
        return getWorkingList().size();
    }

    /** Empties every work list. */
    public synchronized void clearAll() {
        for (List<ImageItem> list : workLists.values()) {
            list.clear();
        }
    }

    /** Position of the cover in the working list: the first item marked isIndex, else 0. */
    public synchronized int getIndexPosition() {
        List<ImageItem> list = getWorkingList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isIndex) {
                return i;
            }
        }
        // Falls back to position 0 even for an empty list, which is why getIndexItem checks for
        // emptiness first.
        return 0;
    }

    /** The cover of the working list (see getIndexPosition); null when the list is empty. */
    public synchronized ImageItem getIndexItem() {
        List<ImageItem> list = getWorkingList();
        return list.isEmpty() ? null : list.get(getIndexPosition());
    }

    /**
     * The server paths of the whole working list, in its order, joined by "," (the callers split
     * it on ","; the free release's screens turn it to ";" themselves). A server picture
     * gives its path from the tag on (e.g. "esf/fy/..."), or as it is when the tag isn't in it; a
     * local picture that was uploaded before gives its uploadPath; the other local pictures take,
     * in order, the names of uploaded (";" or "," separated, as the upload answered), which are
     * kept as their uploadPath.
     */
    public synchronized String regenerateUploadedString(String uploaded, String tag) {
        String[] names = TextUtils.isEmpty(uploaded) ? new String[0] : uploaded.split("[;,]");
        int next = 0;
        StringBuilder sb = new StringBuilder();
        for (ImageItem item : getWorkingList()) {
            String path = null;
            if (item.isNetFile()) {
                path = item.imagePath;
                int at = TextUtils.isEmpty(tag) ? -1 : path.indexOf(tag);
                // Only a tag found after the start cuts the path. A tag at position 0 leaves the
                // path whole, which is the same text anyway.
                if (at > 0) {
                    path = path.substring(at);
                }
            } else if (!TextUtils.isEmpty(item.uploadPath)) {
                path = item.uploadPath;
            } else {
                // Blank names, such as the middle one of "a;;b", are skipped rather than assigned
                // to an item.
                while (next < names.length && TextUtils.isEmpty(names[next].trim())) {
                    next++;
                }
                // When the names run out, the remaining pending items get no uploadPath and add
                // nothing to the result.
                if (next < names.length) {
                    // Storing the name as uploadPath means a later call uses it again instead of
                    // taking another name for this item.
                    item.uploadPath = names[next++].trim();
                    path = item.uploadPath;
                }
            }
            // Items with no path are left out, so the result can have fewer entries than the list.
            if (!TextUtils.isEmpty(path)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(path);
            }
        }
        return sb.toString();
    }

    /** Compressed copies (longest side 1280) of the working list's local pictures not uploaded yet. */
    public File[] generateCompressedFileArray(Context context) {
        // Runs on the calling thread and decodes and writes every pending picture before it
        // returns; compressedFileArray runs it on a separate thread.
        return compressPending(context, MAX_SIDE);
    }

    /** As generateCompressedFileArray, with the longest side at most 1000. */
    public File[] generateCompressed1000FileArray(Context context) {
        return compressPending(context, MAX_SIDE_1000);
    }

    /** generateCompressedFileArray off the main thread; the answer comes on the main thread. */
    public void compressedFileArray(final Context context, final ImagePressBack back) {
        // A new thread per call. The files reach the callback through deliver.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File[] files = generateCompressedFileArray(context);
                deliver(back, files);
            }
        }, "ImageItemKeeper-press").start();
    }

    /**
     * For each path: a compressed copy when the file is larger than 500 KB, else the file itself.
     * Runs off the main thread; the answer comes on the main thread.
     */
    public void pressCheck(final Context context, final List<String> paths, final ImagePressBack back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> result = new ArrayList<>();
                if (paths != null) {
                    for (String path : paths) {
                        if (TextUtils.isEmpty(path)) {
                            continue;
                        }
                        File source = new File(path);
                        if (!source.exists()) {
                            continue;
                        }
                        // Example: a 400 KB file is returned as it is, and a 2 MB one is
                        // compressed to at most 1280 px. A failed compression falls back to the
                        // original, so every existing path gives one file.
                        if (source.length() <= PRESS_LIMIT_BYTES) {
                            result.add(source);
                        } else {
                            File pressed = compress(context, path, MAX_SIDE);
                            result.add(pressed != null ? pressed : source);
                        }
                    }
                }
                deliver(back, result.toArray(new File[0]));
            }
        }, "ImageItemKeeper-check").start();
    }

    private void deliver(final ImagePressBack back, final File[] files) {
        // A null callback means the work still runs, but no answer is posted.
        if (back == null) {
            return;
        }
        // Posting keeps pressBack on the main thread, whichever worker thread finished the work.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                back.pressBack(files);
            }
        });
    }

    private File[] compressPending(Context context, int maxSide) {
        List<String> paths = new ArrayList<>();
        // Only the path snapshot is taken under the lock. The compression after it runs unlocked,
        // so list changes made meanwhile don't affect this call.
        synchronized (this) {
            for (ImageItem item : getWorkingList()) {
                if (!item.isNetFile() && TextUtils.isEmpty(item.uploadPath) && !TextUtils.isEmpty(item.imagePath)) {
                    paths.add(item.imagePath);
                }
            }
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = compress(context, path, maxSide);
            // Pictures that can't be read or written are dropped, so the array can be shorter than
            // the list of pending items.
            if (file != null) {
                files.add(file);
            }
        }
        return files.toArray(new File[0]);
    }

    /** A JPEG copy of the picture with its longest side at most maxSide; null when it can't be read. */
    private static File compress(Context context, String path, int maxSide) {
        // decode already shrinks the picture by a power of two to under twice maxSide, so at most
        // one more scaling step is needed here.
        Bitmap bitmap = LocalBmpLoader.decode(path, maxSide);
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > maxSide) {
            // Example: a 1920x1080 decode with maxSide 1280 gives a scale of 0.667 and a size of
            // 1280x720. Math.max(1, ...) keeps a very thin picture from getting a zero side.
            float scale = maxSide / (float) longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap, which must not be recycled in that
            // case.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = pressDir(context);
        // nanoTime keeps names distinct between calls. Nothing here deletes these files.
        File out = new File(dir, "press_" + System.nanoTime() + ".jpg");
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            // Quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The bitmap is recycled whether writing succeeds or fails, since only the file is
            // returned.
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static File pressDir(Context context) {
        // Uses the external cache when there is one, else the internal cache; getExternalCacheDir
        // gives null when external storage isn't available.
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, pressImagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
