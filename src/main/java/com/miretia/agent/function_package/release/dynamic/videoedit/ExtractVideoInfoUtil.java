package com.miretia.agent.function_package.release.dynamic.videoedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Reads a local video's frames and facts (length, rotation) through MediaMetadataRetriever. A file
 * that can't be read gives null frames and a length of 0.
 */
public class ExtractVideoInfoUtil {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    private boolean opened;

    public ExtractVideoInfoUtil(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            retriever.setDataSource(path);
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
    }

    /** The cover: the frame the video chooses to show first. */
    public Bitmap extractFrame() {
        if (!opened) {
            return null;
        }
        try {
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The key frame nearest the time, in milliseconds. */
    public Bitmap extractFrame(long timeMs) {
        if (!opened) {
            return null;
        }
        try {
            return retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Length in milliseconds. */
    public long getVideoDuration() {
        return readLong(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /** Rotation in degrees the player applies. */
    public int getVideoDegree() {
        return (int) readLong(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    private long readLong(int key) {
        if (!opened) {
            return 0;
        }
        try {
            String value = retriever.extractMetadata(key);
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
        opened = false;
    }
}
