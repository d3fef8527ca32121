// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (not served): makes marker pictures.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            return null;
        }
        return new BitmapDescriptor(image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, false), 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
