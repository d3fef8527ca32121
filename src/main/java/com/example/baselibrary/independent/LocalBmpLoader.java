/*
 * Loads local pictures into ImageViews through one shared instance. bindBmp records which path
 * each view should now show and serves a cached bitmap at once. Otherwise it clears the view and
 * decodes on a two-thread pool, caches the result, and sets it on the main thread only if the view
 * still wants that path. ImageItemKeeper also uses decode, with its power-of-two sampling, for
 * compression.
 */
package com.example.baselibrary.independent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows local pictures in ImageViews: decodes a reduced bitmap off the main thread (the thumbnail
 * when it exists, else the picture itself), keeps recent ones in memory, and sets it on the view
 * unless the view was bound to another picture meanwhile.
 */
public class LocalBmpLoader {

    /** Longest side of the bitmaps decoded from full pictures. */
    private static final int MAX_SIDE = 480;

    private static LocalBmpLoader instance;

    /**
     * Sized in KB to one eighth of the VM's maximum heap, so a 256 MB heap gives 32768 KB. Entries
     * are weighed by their byte count in KB, and the least recently used ones are evicted past
     * that size.
     */
    private final LruCache<String, Bitmap> cache;
    /**
     * Two workers decode at most two pictures at once; the other requests queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The picture each view was bound to last. */
    private final Map<ImageView, String> bound = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static synchronized LocalBmpLoader getInstance() {
        if (instance == null) {
            instance = new LocalBmpLoader();
        }
        return instance;
    }

    private LocalBmpLoader() {
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(kb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public void bindBmp(final ImageView imageView, final String thumbnailPath, final String imagePath) {
        if (imageView == null) {
            return;
        }
        // The thumbnail is used only when its file exists. The chosen path is also the cache key,
        // so a thumbnail and its full picture are cached apart.
        final String path = !TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists() ? thumbnailPath : imagePath;
        // Recorded before any early return, so a pending decode for an older path sees the change
        // and won't overwrite the view.
        bound.put(imageView, path);
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared so that a reused view doesn't show its previous picture while decoding runs.
        imageView.setImageDrawable(null);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, MAX_SIDE);
                // An unreadable file leaves the view empty and caches nothing, so a later bind
                // tries again.
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused in a list may have been bound to another path while this
                        // one decoded; only a matching binding gets the bitmap.
                        if (path.equals(bound.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The picture reduced by a power of two until its longest side is under twice maxSide; null when it can't be read. */
    static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The bounds pass decodes no pixels. A size that isn't positive means the file is missing
        // or isn't a picture.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: 4000x3000 with maxSide 480. 4000/2, /4 and /8 give 2000, 1000 and 500, all at
        // least 480, but /16 gives 250, so sample 8 yields about 500x375.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
