// Stand-in for the Tencent map SDK's UiSettings (its native renderer can't load on the JVM): which gestures and controls are on.
package com.tencent.tencentmap.mapsdk.maps;

/**
 * Setters only store flags here; the SDK switches those gestures and controls.
 */
public class UiSettings {
    boolean rotateGestures = true;
    boolean zoomGestures = true;
    boolean allGestures = true;
    boolean compass = true;
    boolean scaleView = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setScaleViewEnabled(boolean enabled) {
        scaleView = enabled;
    }
}
