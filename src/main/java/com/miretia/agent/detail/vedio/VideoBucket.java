/*
 * Holds one video folder: name, video count, thumbnail path or bitmap, and its videos.
 */
package com.miretia.agent.detail.vedio;

import android.graphics.Bitmap;

import java.util.List;

public class VideoBucket {
    public int count = 0;
    public Bitmap thumbnailBitmap;
    public String thumbnailPath;
    public String bucketName;
    public List<VideoItem> itemList;

}
