// Stand-in for the Tencent map SDK's TencentMap (its native renderer can't load on the JVM): holds the camera, the markers
// and the own-position source the app sets; draws nothing. Taps on the map view reach the app's marker listener.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean sourceActive;
    private Location myLocation;
    LatLng target = new LatLng(39.908823, 116.39747);
    float zoom = 10;

    private final LocationSource.OnLocationChangedListener ownPosition = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
        }
    };

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update != null && update.target != null) {
            target = update.target;
            zoom = Math.max(3, Math.min(20, update.zoom));
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        locationSource = source;
        updateSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateSource();
    }

    /**
     * The style is ignored in this stub; in the SDK it sets how the own position is drawn.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    private void updateSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(ownPosition);
        } else if (!myLocationEnabled && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    void destroy() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        markers.clear();
    }

    /** The topmost marker within the slop (pixels) of a tap at x, y on a view of that size. */
    Marker markerAt(float x, float y, int width, int height, float density, float slop) {
        Marker hit = null;
        double hitDistance = 0;
        double scale = 256 * Math.pow(2, zoom) * density;
        for (Marker m : markers) {
            LatLng p = m.getPosition();
            if (p == null) {
                continue;
            }
            double dx = (worldX(p.longitude) - worldX(target.longitude)) * scale + width / 2.0;
            double dy = (worldY(p.latitude) - worldY(target.latitude)) * scale + height / 2.0;
            double d = Math.hypot(dx - x, dy - y);
            if (d > slop) {
                continue;
            }
            if (hit == null || m.getZIndex() > hit.getZIndex() || (m.getZIndex() == hit.getZIndex() && d < hitDistance)) {
                hit = m;
                hitDistance = d;
            }
        }
        return hit;
    }

    void tap(Marker marker) {
        if (marker == null) {
            return;
        }
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
        }
    }

    private static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
