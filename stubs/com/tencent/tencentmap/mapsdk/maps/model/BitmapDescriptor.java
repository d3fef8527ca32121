// Stand-in for the Tencent map SDK's BitmapDescriptor (its native renderer can't load on the JVM): the picture a marker uses.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
