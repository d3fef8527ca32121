/*
 * Holds one video's path, name, thumbnail path or bitmap, time, type and size.
 */
package com.miretia.agent.detail.vedio;

import android.graphics.Bitmap;

public class VideoItem {
    public String path;
    public String name;
    public String imagePath;
    public Bitmap imageBitmap;
    public long time;
    public String videoType;
    public long videoSize;
}
