/*
 * Manages a set of overlays on a Baidu map for subclasses that supply the overlay options.
 * addToMap() first clears the map, then asks getOverlayOptions() for the current options and keeps
 * each returned Overlay, in order, in mOverlayList. The zoom methods move the camera based on that
 * list, and each does nothing when it is empty, meaning before addToMap() or after
 * removeFromMap(). Constructing an instance also registers it as the map's marker-click and
 * map-status listener.
 */
package com.miretia.agent.function_package.thirdparty.map.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must provide the marker-click and map-status callbacks, because the constructor
 * installs this object as both listeners on the map.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapStatusChangeListener {

    /**
     * Copies of the options drawn in the last addToMap() call; removeFromMap() empties it.
     */
    private List<OverlayOptions> mOverlayOptionList = null;

    /**
     * Overlays returned by the map for each entry in mOverlayOptionList, in the same order; all
     * zoom and centering logic reads this list.
     */
    List<Overlay> mOverlayList = null;

    BaiduMap mBaiduMap;


    /**
     * Calls baiduMap methods right away, so a null map fails here and the null checks in the other
     * methods are never reached for it.
     */
    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(this);

        if(mOverlayOptionList == null){
            mOverlayOptionList = new ArrayList<OverlayOptions>();
        }
        if(mOverlayList == null){
            mOverlayList = new ArrayList<>();
        }
    }

    /**
     * Called once per addToMap(); returning null or an empty list leaves the map with nothing
     * drawn.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        if (mBaiduMap == null) {
            return;
        }
        // Also empties both lists, so repeated calls redraw the current options instead of adding
        // them to the previous ones.
        removeFromMap();
        List<OverlayOptions> overlayOptions = getOverlayOptions();
        if (overlayOptions != null) {
            mOverlayOptionList.addAll(overlayOptions);
        }
        // Each option is added one at a time so the returned Overlay can be kept at the same index
        // as its option.
        for(int i=0;i<mOverlayOptionList.size();i++){
            Overlay overlay = mBaiduMap.addOverlay(mOverlayOptionList.get(i));
            mOverlayList.add(overlay);
        }
    }

    public final void removeFromMap() {
        if (mBaiduMap == null) {
            return;
        }
        // clear() removes every overlay on the map, including ones not added through this manager.
        mBaiduMap.clear();
        for(Overlay overlay:mOverlayList){
            overlay.remove();
        }
        // 清空图层列表
        mOverlayOptionList.clear();
        mOverlayList.clear();
    }

    /**
     * Fits the camera to a box around the Marker positions only; other overlay types do not widen
     * the box.
     */
    public void zoomToSpan() {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay overlay : mOverlayList) {
                // 只按marker 缩放
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
                    .build()));
        }
    }


    /**
     * Centers on the marker chosen by getCenterPoint at a fixed zoom of 16.
     */
    public void zoomToCenterSpan() {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .target(getCenterPoint(mOverlayList))
                    .zoom(16.0F)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Same steps as zoomToCenterSpan() with the zoom level supplied by the caller.
     */
    public void zoomToCenterSpan(float level) {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .target(getCenterPoint(mOverlayList))
                    .zoom(level)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Builds a status that sets only the zoom, at 16, with no target point.
     */
    public void zoomToPlatePointSpan() {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .zoom(16.0F)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Like zoomToPlatePointSpan() but at zoom 17.
     */
    public void zoomToCenterPointSpan() {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .zoom(17.0f)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Centers on the given point, but only when this manager has overlays on the map.
     */
    public void zoomToPointSpan(LatLng latLng,float level) {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(level)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }
    /**
     * Centers on the given point at zoom 16, again only when overlays exist.
     */
    public void zoomToCenterRegionSpan(LatLng latLng) {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .target(latLng)
                    .zoom(16.0f)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Moves to a fixed coordinate at zoom 12.5 that does not depend on the overlays; the overlays
     * only decide whether the move happens.
     */
    public void zoomToShenYangSpan() {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            LatLng latLngtemp = new LatLng(41.8086447835, 123.432790922);
            MapStatus ms = new MapStatus.Builder()
                    .target(latLngtemp)
                    .zoom(12.5f)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Same steps as zoomToCenterSpan(float).
     */
    public void zoomLevelToSpan(float level) {
        if (mBaiduMap == null) {
            return;
        }
        if (mOverlayList.size() > 0) {
            MapStatus ms = new MapStatus.Builder()
                    .target(getCenterPoint(mOverlayList))
                    .zoom(level)
                    .build();
            MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * 直接用中心点在图钉中反馈一个最像中心的点
     *
     * @param points 图钉列表
     * @return LatLng
     */

    private LatLng getCenterPoint(List<Overlay> points) {
        // Looks at the first 20 overlays only and skips any that is not a Marker. Callers pass a
        // non-empty list; an empty one, or one with no Marker there, gives len 0
        // and a NaN average.
        List<Double> latList = new ArrayList<>();
        // The lat and lng lists are filled nowhere below; the running totals carry the averages.
        List<Double> lngList = new ArrayList<>();

        int len = 0;
        // Indices from begin up to max - 1 are scanned, so at most 20 overlays count.
        int max = 20;
        int begin = 0;

        double avgLat = 0;
        double avgLng = 0;
        double totalLat = 0;
        double totalLng = 0;
        // 每隔一个取点求平均
        for (int i = begin; i < max && i < points.size(); i = i + 2) {
            Overlay overlay = points.get(i);
            if (!(overlay instanceof Marker)) {
                continue;
            }
            len++;
            Marker marker = (Marker) overlay;
            double lat = marker.getPosition().latitude;
            totalLat += lat;
            double lng = marker.getPosition().longitude;
            totalLng += lng;
        }
        // len counts Markers at even indices only, because the loop above steps by two; a list
        // whose Markers all sit at odd indices also ends with len 0.
        avgLat = totalLat / len;
        avgLng = totalLng / len;

        // The best point starts at (0, 0), so the first marker is compared against the average's
        // distance from that origin.
        double oldlat = 0;
        double oldlng = 0;
        // Unlike the averaging loop, this one visits every index, odd ones too.
        for (int i = begin; i < max && i < points.size(); i++) {
            Overlay overlay = points.get(i);
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            double lat = marker.getPosition().latitude;
            double lng = marker.getPosition().longitude;
            // Plain Euclidean distance in degrees, treating latitude and longitude as flat axes.
            double dist = Math.sqrt(Math.pow(avgLat - lat, 2)
                    + Math.pow(avgLng - lng, 2));
            double centerDist = Math.sqrt(Math.pow(avgLat - oldlat, 2)
                    + Math.pow(avgLng - oldlng, 2));
            // Keeps the marker nearest the average so far; with equal distances the earlier one
            // stays. Example: markers (1,1), (5,5), (3,3) average indices 0 and 2 to (2,2); (1,1)
            // at 1.41 beats the origin's 2.83, (5,5) at 4.24 loses, and (3,3) ties at 1.41, so
            // (1,1) is returned.
            if (dist < centerDist) {
                oldlng = lng;
                oldlat = lat;
            }
        }
        // Returns (0, 0) if no marker came closer to the average than the origin.
        return new LatLng(oldlat, oldlng);
    }

}
