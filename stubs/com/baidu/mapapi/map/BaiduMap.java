// Stand-in for the Baidu map SDK's BaiduMap (not served): holds the overlays, the map status and the listeners of one
// MapView; the map's tiles are not drawn, markers and info windows are shown by the MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {
    public static final float MIN_ZOOM = 3f;
    public static final float MAX_ZOOM = 21f;
    /** Reason given to onMapStatusChangeStart for a change the app asked for. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;
    public static final int REASON_GESTURE = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;

    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;

    BaiduMap(MapView view) {
        this.view = view;
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        changed();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        changed();
    }

    /** Markers from the lowest z-index to the highest (the order they are drawn in). */
    List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return markers;
    }

    void changed() {
        view.onMapChanged();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        view.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.hideInfoWindow(infoWindow);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    // ---- listeners

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /**
     * The flag and the configuration are only stored, and nothing in this stub reads them, so no
     * my-location layer is drawn. The SDK draws one from the data given to setMyLocationData.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    // ---- status and projection (Web Mercator, 256 px tiles)

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, currentBounds());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.fit != null) {
            fitBounds(update.fit);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = clampZoom(update.zoom);
            }
        }
        changed();
        notifyStatusChanged(REASON_DEVELOPER_ANIMATION);
    }

    void notifyStatusChanged(final int reason) {
        final MapStatus status = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l != null) {
                    l.onMapStatusChangeStart(status);
                    l.onMapStatusChangeStart(status, reason);
                    l.onMapStatusChange(status);
                    l.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    private void fitBounds(LatLngBounds bounds) {
        target = bounds.getCenter();
        double w = Math.max(1, view.mapWidth());
        double h = Math.max(1, view.mapHeight());
        double dx = Math.abs(worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double dy = Math.abs(worldY(bounds.northeast.latitude, 0) - worldY(bounds.southwest.latitude, 0));
        double zx = dx == 0 ? MAX_ZOOM : Math.log(w / dx) / Math.log(2);
        double zy = dy == 0 ? MAX_ZOOM : Math.log(h / dy) / Math.log(2);
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    private static double worldX(double lng, float z) {
        return (lng + 180) / 360 * 256 * Math.pow(2, z);
    }

    private static double worldY(double lat, float z) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, z);
    }

    private static double lngOf(double x, float z) {
        return x / (256 * Math.pow(2, z)) * 360 - 180;
    }

    private static double latOf(double y, float z) {
        double n = Math.PI - 2 * Math.PI * y / (256 * Math.pow(2, z));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** The screen point of a map point, in the MapView's pixels. */
    Point toScreen(LatLng point) {
        double cx = worldX(target.longitude, zoom);
        double cy = worldY(target.latitude, zoom);
        int x = (int) Math.round(worldX(point.longitude, zoom) - cx + view.mapWidth() / 2.0);
        int y = (int) Math.round(worldY(point.latitude, zoom) - cy + view.mapHeight() / 2.0);
        return new Point(x, y);
    }

    /** The map point under a screen point. */
    LatLng fromScreen(float x, float y) {
        double wx = worldX(target.longitude, zoom) + x - view.mapWidth() / 2.0;
        double wy = worldY(target.latitude, zoom) + y - view.mapHeight() / 2.0;
        return new LatLng(latOf(wy, zoom), lngOf(wx, zoom));
    }

    private LatLngBounds currentBounds() {
        LatLng topRight = fromScreen(view.mapWidth(), 0);
        LatLng bottomLeft = fromScreen(0, view.mapHeight());
        return new LatLngBounds.Builder().include(topRight).include(bottomLeft).build();
    }

    /** A drag of the map by some pixels: the centre follows the finger. */
    void panBy(float dx, float dy) {
        target = fromScreen(view.mapWidth() / 2f - dx, view.mapHeight() / 2f - dy);
        changed();
    }

    /** A tap: the top marker under it is clicked, else the map. */
    void tap(float x, float y) {
        List<Marker> markers = markers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (view.markerBounds(marker).contains((int) x, (int) y)) {
                for (OnMarkerClickListener l : markerClickListeners) {
                    l.onMarkerClick(marker);
                }
                return;
            }
        }
        // A tap never reaches onMapPoiClick here, since no base map with points of interest is
        // drawn. The SDK calls it for a tap on a POI label.
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }
}
