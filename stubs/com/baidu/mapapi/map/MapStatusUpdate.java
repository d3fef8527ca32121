// Stand-in for the Baidu map SDK's MapStatusUpdate (not served): a change of the map's centre, zoom or shown box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;
    final LatLngBounds fit;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds fit) {
        this.target = target;
        this.zoom = zoom;
        this.fit = fit;
    }
}
