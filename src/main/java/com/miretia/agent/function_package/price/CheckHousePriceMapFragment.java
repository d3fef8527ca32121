/*
 * Shows a Baidu map of house prices. It asks the server for price bubbles that match the current
 * filter and zoom level, draws one marker for each returned record, and reloads when the user taps
 * a marker or moves the map. reParam holds the query parameters and is shared by the setRefresh
 * entry points, the marker click handler and the map-status callback. Each response replaces
 * projectRadar with its content list, and MyOverlayManager turns that list into markers.
 * isMapMoving tells a response whether to move the camera to fit the new markers or to leave the
 * user's current view alone.
 */
package com.miretia.agent.function_package.price;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.thirdparty.map.baidu.OverlayManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that hosts the price map. The host can register a listener, which gets "remove"
 * whenever the map starts to move.
 */
public class CheckHousePriceMapFragment extends Fragment {

    //地图相关
    private BaiduMap mBaiduMap = null;
    private MapView mMapView = null;
    /**
     * Records from the last response, one per bubble. A marker's title is its index in this list,
     * so the list must not change between drawing the markers and handling a click.
     */
    private List<Map<String, Object>> projectRadar = new ArrayList<>();
    /**
     * Set to false on the first region or plate click. It is otherwise only logged.
     */
    private boolean isRegion = true;
    /**
     * True when the pending request came from the user panning or zooming with results on screen.
     * The response then keeps the camera where it is instead of zooming to fit.
     */
    private boolean isMapMoving = false;//是否正在移动地图
    /**
     * Query parameters sent with every request: the filter id, map bounds, appTab and zoomLevel.
     * They build up across calls until a setRefresh clears them.
     */
    private Map<String, Object> reParam = new HashMap<>();
    private TextView progect_num_tv;
    private TextView region_tv;
    private TextView regionUnit;
    private View v;
    private LocationClient mLocClient;
    private MyOverlayManager myOverlay;
    private TextView project_name, project_name_number;
    private AllReplyClicklistener clicklistener;
    /**
     * MapView height in pixels, set by getMeasure. setMapVisiableCenter divides by it, so it must
     * be nonzero before that method runs.
     */
    private int measuredHeight = 0;
    private int measuredWidth = 0;
    /**
     * Positions of the markers drawn last, filled by getOverlayOptions and averaged by
     * setMapVisiableCenter.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private String regionId;
    private String mLongitude;
    private String mLatitude;


    public CheckHousePriceMapFragment() {
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Baidu SDK has to be initialised before inflating a layout that contains a MapView.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_map_price_house_check, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
        // initData creates myOverlay, which the response to the first request needs, so it must
        // run before refresh.
        initData();
        // Level 10 is below 15, so the response fits the markers with zoomToShenYangSpan rather
        // than zoomLevelToSpan.
        refresh(10f);
    }

    /**
     * Polls for the MapView's measured size. While the height is still 0, it starts a new thread
     * that sleeps 50 ms and then calls this method again, until layout has given the view a size.
     */
    public void getMeasure() {

        //获取MapView的宽、高
        int height = mMapView.getMeasuredHeight();
        int width = mMapView.getMeasuredWidth();
        if (height == 0) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        getMeasure();
                    }
                }
            }).start();

        } else {
            measuredHeight = height;
            measuredWidth = width;
        }

    }

    private void refresh(final float level) {

        //刷新逻辑
        projectRadar.clear();
        getMapData(level);
    }

    /**
     * Filters by one id key, for example "regionId" with its value, at the given zoom. If the name
     * or the id is null, it drops every filter and reloads at level 14. Either way the clear also
     * removes any stored bounds.
     */
    public void setRefresh(String regionIdname, String regionId, final float level) {
        isMapMoving = false;
        if (regionIdname != null && regionId != null) {
            reParam.clear();
            reParam.put(regionIdname, regionId);
            getMapData(level);
        } else {
            reParam.clear();
            getMapData(14f);
        }

    }

    /**
     * Replaces all query parameters with placeParam. A later response then re-fits the camera,
     * because isMapMoving is reset.
     */
    public void setRefresh(Map<String, Object> placeParam, final float level) {
        reParam.clear();
        reParam.putAll(placeParam);
        isMapMoving = false;
        getMapData(level);

    }

    private void addRange() {
        LatLngBounds mMapBounds = mBaiduMap.getMapStatus().bound;
        LatLng northeast = mMapBounds.northeast;
        LatLng southwest = mMapBounds.southwest;
        // The left pair is the top-left corner (west longitude, north latitude) and the right pair
        // is the bottom-right corner. onMapStatusChangeFinish writes the same layout.
        reParam.put("leftLng", String.valueOf(southwest.longitude));
        reParam.put("leftLat", String.valueOf(northeast.latitude));
        reParam.put("rightLng", String.valueOf(northeast.longitude));
        reParam.put("rightLat", String.valueOf(southwest.latitude));

    }

    /**
     * Sends reParam with the zoom level. On success it redraws the markers, and unless the user is
     * moving the map it also moves the camera. A failed request changes nothing on screen.
     */
    private void getMapData(final float level) {

        reParam.put("appTab", "1");

        // The level is formatted with PromptHelperB.removeZero before it is sent, so the server
        // receives the zoom as text.
        reParam.put("zoomLevel", PromptHelperB.removeZero(String.valueOf(level)));
        Log.e("TAG", "getMapData参数" + JSON.toJSONString(reParam) + "     " + isRegion + "  " + isMapMoving);
        RequestHelper.httpRequire(getActivity(), reParam, "https://api.pricemap.example/apiv1/house/viewSubPriceMap", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                projectRadar = (List<Map<String, Object>>) resultMap.get("content");

                // Below level 15 the bubbles are redrawn even when the list is empty. At 15 and
                // above, which includes the 16 and 18 used after region and plate clicks, an empty
                // result clears the map and shows a message instead.
                if (level < 15) {
                    myOverlay.addToMap();
                    if (!isMapMoving) {
                        myOverlay.zoomToShenYangSpan();
                    }
                } else {
                    if (projectRadar.size() == 0) {
                        mBaiduMap.clear();
                        PromptHelperB.displayMessage(getActivity(), R.string.unable_find_project);
                    } else {
                        myOverlay.addToMap();
                        if (!isMapMoving) {
                            myOverlay.zoomLevelToSpan(level);
                        }
                    }
                }
            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }

    public void initData() {
        // Copies the last known position from LocationManager's static fields.
        mLongitude = LocationManager.sLongitude;
        mLatitude = LocationManager.sLatitude;
        //初始化地图
        mBaiduMap = mMapView.getMap();
        mMapView.setZoomControlsPosition(null);
        mMapView.showZoomControls(false);
        // 开启定位图层
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        // Shows the user's own location in NORMAL mode, with direction on and the SDK's default
        // icon, because the icon argument is null.
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                mCurrentMode, true, null));

        try {
            mLocClient = new LocationClient(getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }
        myOverlay = new MyOverlayManager(mBaiduMap);
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // Asks for bd09ll coordinates, the coordinate type the Baidu map layer uses, with a fix
        // every 1000 ms.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Renders a marker layout to a bitmap. It measures the view with UNSPECIFIED specs so the view
     * takes its natural content size, lays it out at the origin, and returns the drawing cache.
     */
    public Bitmap convertViewToBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }


    @Override
    public void onPause() {
        mMapView.onPause();
        // Location updates stop while the fragment is paused. onResume restarts them only if the
        // client is not already running.
        mLocClient.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
        super.onResume();
        // Measures again on every resume, so measuredHeight is ready before setMapVisiableCenter
        // is called.
        getMeasure();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Recentres the map on the average of the drawn marker positions and keeps the current zoom.
     * It shifts the latitude so that the average lands top pixels below the top edge of the map
     * instead of at its centre.
     */
    public void setMapVisiableCenter() {

        int top = (int) (getActivity().getResources().getDimension(com.example.zxing.R.dimen.check_price_scroll) / 2);// check_price_scroll高度的一半
        MapStatus mCurrentMapStatus = mBaiduMap.getMapStatus();
        LatLngBounds mBounds = mCurrentMapStatus.bound;
        float mapMAxZoom = mBaiduMap.getMapStatus().zoom;
        // Despite the names, mSW holds the north-east corner and mNE the south-west corner.
        // SW_latitude is therefore the north edge and NE_latitude the south edge.
        LatLng mSW = mBounds.northeast;
        LatLng mNE = mBounds.southwest;

        double SW_latitude = mSW.latitude;
        double NE_latitude = mNE.latitude;

        // This is the latitude that lies top pixels below the north edge. Example: north 41.9,
        // south 41.7, top 250, height 1000 gives 41.9 − 0.25 × 0.2 = 41.85.
        double bottomY = SW_latitude - (double) top / measuredHeight * (SW_latitude - NE_latitude);// 底部Y坐标

        LatLng center = mBounds.getCenter();

        double latitudeAddup = 0.0;
        double longitudeAddup = 0.0;
        for (int i = 0; i < latLngs.size(); i++) {
            latitudeAddup = latitudeAddup + latLngs.get(i).latitude;
            longitudeAddup = longitudeAddup + latLngs.get(i).longitude;

        }
        double latitudeAve = latitudeAddup / latLngs.size();
        double longitudeAve = longitudeAddup / latLngs.size();
        // The new centre keeps the same offset between centre and bottomY, so the average moves to
        // bottomY's screen row. Example: average 41.82, bottomY 41.85, old centre 41.8 gives 41.82
        // − 41.85 + 41.8 = 41.77.
        double mapCenterMoveY = latitudeAve - bottomY + center.latitude;

        LatLng newMapCenter = new LatLng(mapCenterMoveY, longitudeAve);

        myOverlay.zoomToPointSpan(newMapCenter, mapMAxZoom);
    }

    /**
     * Builds the marker overlay from projectRadar and reacts to marker taps and map movement by
     * changing reParam and requesting again.
     */
    public class MyOverlayManager extends OverlayManager {

        private BitmapDescriptor mCurrentMarker = null;
        private OverlayOptions option = null;
        /**
         * Reused buffer for the four corner values of the visible bounds, which are copied into
         * reParam after each map move.
         */
        Map<String, Object> mapBounds = new HashMap<>();

        public MyOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
            latLngs.clear();
            // Only the first record decides the level for the whole list. A subId or id key means
            // projects; otherwise plateId or regionId means plates or regions. An empty list keeps
            // "regionId".
            String integer = "regionId";//判断地图级别的判断依据
            if (projectRadar != null && projectRadar.size() > 0) {
                if (projectRadar.get(0).containsKey("subId") || projectRadar.get(0).containsKey("id")) {
                    integer = "subId";
                } else if (projectRadar.get(0).containsKey("plateId")) {
                    integer = "plateId";
                } else if (projectRadar.get(0).containsKey("regionId")) {
                    integer = "regionId";
                }
            }

            for (int i = 0; i < projectRadar.size(); i++) {

                if ("subId".equals(integer)) {
                    if (getActivity() != null) {
                        v = getActivity().getLayoutInflater().inflate(R.layout.project_maker, null);
                        project_name = (TextView) v.findViewById(R.id.project_name);
                        project_name.setText((String) projectRadar.get(i).get("name"));
                        project_name_number = (TextView) v.findViewById(R.id.project_name_number);
                        project_name_number.setVisibility(View.VISIBLE);
                        String pj_num = "暂无数据";

                        // The cast needs the parsed price to be a Double. A price of 0 keeps the
                        // 暂无数据 text instead of a per-square-metre price.
                        double priceNum = (double) projectRadar.get(i).get("price");
                        if (priceNum != 0) {
                            pj_num = PromptHelperB.removeZero(String.valueOf(priceNum)) + "元/㎡";
                        }
                        project_name_number.setText(pj_num);

                        Double lat = Double.parseDouble(projectRadar.get(i).get("latitude").toString());
                        Double lng;
                        // Records carry their longitude under either "longitude" or "longtitude".
                        // Both keys are accepted.
                        if (projectRadar.get(i).containsKey("longitude")) {
                            lng = Double.parseDouble(projectRadar.get(i).get("longitude").toString());
                        } else {
                            lng = Double.parseDouble(projectRadar.get(i).get("longtitude").toString());
                        }
                        LatLng latLng = new LatLng(lat, lng);
                        latLngs.add(latLng);
                        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(v));
                        if (mCurrentMarker != null) {
                            // The title stores the record index i, which onMarkerClick reads back
                            // to find the record.
                            option = new MarkerOptions().position(latLng).icon(mCurrentMarker).title(String.valueOf(i));
                            overlayOptions.add(option);
                        }
                    }
                } else {//区域和板块的气泡

                    if (getActivity() != null) {
                        v = getActivity().getLayoutInflater().inflate(R.layout.marked_item, null);
                        region_tv = (TextView) v.findViewById(R.id.region_tv);
                        progect_num_tv = (TextView) v.findViewById(R.id.progect_num_tv);
                        regionUnit = (TextView) v.findViewById(R.id.progect_unit_tv);
                        region_tv.setText((String) projectRadar.get(i).get("name"));
                        String num = "暂无数据";

                        double priceNum = (double) projectRadar.get(i).get("price");
                        // A price of 0 hides the unit label, so only the 暂无数据 text is shown.
                        if (priceNum == 0) {
                            regionUnit.setVisibility(View.GONE);
                        } else {
                            num = PromptHelperB.removeZero(String.valueOf(priceNum));
                            regionUnit.setVisibility(View.VISIBLE);
                        }
                        progect_num_tv.setText(num);

                        // Regions and plates with a projectCount of "0" get no marker and no entry
                        // in latLngs. Their indexes are skipped, so titles stay equal to list
                        // positions.
                        if (!"0".equals((String) projectRadar.get(i).get("projectCount"))) {

                            Double lat = Double.parseDouble(projectRadar.get(i).get("latitude").toString());
                            Double lng;
                            if (projectRadar.get(i).containsKey("longitude")) {
                                lng = Double.parseDouble(projectRadar.get(i).get("longitude").toString());
                            } else {
                                lng = Double.parseDouble(projectRadar.get(i).get("longtitude").toString());
                            }
                            LatLng latLng = new LatLng(lat, lng);
                            latLngs.add(latLng);
                            mCurrentMarker = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(v));
                            if (mCurrentMarker != null) {
                                option = new MarkerOptions().position(latLng).icon(mCurrentMarker).title(String.valueOf(i));
                                overlayOptions.add(option);
                            }

                        }
                    }
                }

            }

            return overlayOptions;
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            isMapMoving = false;
            // The level is worked out from the first record in the same way as in
            // getOverlayOptions, so the id read from a tapped record matches the markers on
            // screen.
            String integer = "regionId";//点击根据板块id 区域id 楼盘处理不同的地图缩放级别
            if (projectRadar != null && projectRadar.size() > 0) {
                if (projectRadar.get(0).containsKey("subId") || projectRadar.get(0).containsKey("id")) {
                    integer = "subId";
                } else if (projectRadar.get(0).containsKey("plateId")) {
                    integer = "plateId";
                } else if (projectRadar.get(0).containsKey("regionId")) {
                    integer = "regionId";
                }
            }

            if (marker.getTitle() != null) {
                marker.setAlpha(200);
                // The title is the record's index. The size check below guards against a list that
                // has changed since the markers were drawn.
                int i = Integer.valueOf(marker.getTitle());
                List<Map<String, Object>> list = new ArrayList<>();
                if (projectRadar.size() > i) {
                    regionId = (String) projectRadar.get(i).get(integer);
                    String name = (String) projectRadar.get(i).get("name");
                    String price = PromptHelperB.removeZero(String.valueOf(projectRadar.get(i).get("price")));
                    String rate = PromptHelperB.removeZero(String.valueOf(projectRadar.get(i).get("rate")));
                    if (!"subId".equals(integer)) {//如果不是楼盘气泡，继续刷新气泡
                        isMapMoving = false;

                        isRegion = false;
                        switch (integer) {

                            case "regionId":
                                // A region tap adds the region filter and reloads at level 16. A
                                // plate tap adds the plate filter and reloads at 18. A project tap
                                // only passes the record's subId to the host activity and does not
                                // reload.
                                reParam.put("regionId", regionId);
                                if (getActivity() instanceof HousePriceMapInfoActivity) {
                                    ((HousePriceMapInfoActivity) getActivity()).setVisiable(integer, regionId, name, null, null, price, rate);
                                }
                                Log.e("TAG", "点击区域");
                                refresh(16f);
                                break;
                            case "plateId":
                                reParam.put("plateId", regionId);
                                String regionId2 = (String) projectRadar.get(i).get("regionId");
                                String regionName2 = (String) projectRadar.get(i).get("regionName");
                                if (getActivity() instanceof HousePriceMapInfoActivity) {
                                    ((HousePriceMapInfoActivity) getActivity()).setVisiable(integer, regionId, name, regionId2, regionName2, price, rate);
                                }
                                Log.e("TAG", "点击板块");
                                refresh(18f);
                                break;

                        }

                    } else {
                        list.clear();
                        list.add(projectRadar.get(i));
                        String projectId = (String) projectRadar.get(i).get("subId");
                        if (getActivity() instanceof HousePriceMapInfoActivity) {
                            ((HousePriceMapInfoActivity) getActivity()).setVisiable(integer, regionId, name, projectId, null, price, rate);
                        }
                    }

                }
            }
            // Returning true marks the tap as handled.
            return true;
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (clicklistener != null) {
                clicklistener.reply("remove");
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus arg0) {
            Log.e("TAG", "Finish" + arg0.zoom);
            // Keeps a copy of isMapMoving before this method changes it. The copy is not read
            // afterwards.
            boolean toShenyang = isMapMoving;
            // 缩放完毕后按当前可视范围设置查询参数
            LatLngBounds mMapBounds = arg0.bound;
            LatLng northeast = mMapBounds.northeast;
            LatLng southwest = mMapBounds.southwest;

            // Top-left and bottom-right corners, in the same layout as addRange.
            mapBounds.put("leftLng", String.valueOf(southwest.longitude));
            mapBounds.put("leftLat", String.valueOf(northeast.latitude));
            mapBounds.put("rightLng", String.valueOf(northeast.longitude));
            mapBounds.put("rightLat", String.valueOf(southwest.latitude));


            reParam.putAll(mapBounds);
            // Dropping the region and plate filters turns the next query into a pure bounds query
            // for whatever area is now visible.
            if (reParam.containsKey("regionId")) {
                reParam.remove("regionId");
            }
            if (reParam.containsKey("plateId")) {
                reParam.remove("plateId");
            }
            // 回收上一次的标记图标
            if (mCurrentMarker != null) {
                // Only the descriptor made last is recycled. Descriptors made earlier in the same
                // drawing pass are not touched here.
                mCurrentMarker.recycle();
            }
            if (projectRadar != null && projectRadar.size() > 0) {
                // When bubbles are on screen, the next response keeps the user's view instead of
                // zooming to fit. This stops a refit from moving the map again and starting
                // another request.
                isMapMoving = true;
            }
            // The request uses the zoom level the map has settled at.
            refresh(arg0.zoom);


        }
    }


}
