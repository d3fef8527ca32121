// Stand-in for the Tencent map SDK's MarkerOptions (its native renderer can't load on the JVM): what a new marker holds.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorU = 0.5f;
    float anchorV = 1f;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
