/*
 * Describes one picture's paths and upload state. isNetFile tells a server picture from a local
 * file by the form of the path alone.
 */
package com.example.baselibrary.independent;

import android.text.TextUtils;

/**
 * One picture of a work list: a local file (absolute path) or a server picture (URL or key).
 */
public class ImageItem {

    /** The picture: an absolute local path, or a URL/key of a picture already on the server. */
    public String imagePath;
    /** A smaller local copy to show in lists, when one exists. */
    public String thumbnailPath;
    /** The server key a local picture got when it was uploaded; null until then. */
    public String uploadPath;
    /** A tag the caller may give the picture (e.g. its kind). */
    public String imageId;
    /** Whether this picture is the cover. */
    public boolean isIndex;

    /** A server picture rather than a local file. */
    public boolean isNetFile() {
        return !TextUtils.isEmpty(imagePath) && !imagePath.startsWith("/") && !imagePath.startsWith("file:");
    }
}
