// Stand-in for the Baidu map SDK's Projection (not served): map points to the MapView's screen pixels.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        return map.toScreen(point);
    }
}
