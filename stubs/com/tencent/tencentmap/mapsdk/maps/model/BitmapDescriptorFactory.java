// Stand-in for the Tencent map SDK's BitmapDescriptorFactory (its native renderer can't load on the JVM): marker pictures
// from a resource or a view; nothing is drawn.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(0, view);
    }
}
