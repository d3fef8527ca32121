// Stand-in for the Baidu map SDK's Marker (not served): a picture pinned to a point of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    final float anchorX;
    final float anchorY;
    float alpha = 1f;

    Marker(LatLng position, BitmapDescriptor icon, String title, float anchorX, float anchorY) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("marker's icon can not be null");
        }
        this.icon = icon;
        if (map != null) {
            map.changed();
        }
    }

    /** 0 (clear) to 1 (solid); larger values count as 1. */
    public void setAlpha(float alpha) {
        this.alpha = Math.max(0f, Math.min(1f, alpha));
        if (map != null) {
            map.changed();
        }
    }
}
