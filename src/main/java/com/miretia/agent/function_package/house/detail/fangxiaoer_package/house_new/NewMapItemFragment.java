/*
 * Shows a project's location on an embedded Baidu map with a row of tabs for nearby projects and
 * for the four tabMenu point-of-interest kinds. getData takes the coordinates and labels, and
 * initMap then centres the map and starts two independent loads: an HTTP request for nearby
 * projects and a chain of four nearby POI searches run one after another. Whichever load finishes
 * last builds the tab row through initTabMenu, which clicks the first tab. tabClick then picks the
 * marker set, and MyOverlayManager turns it into markers drawn from inflated views. Tapping the
 * root layout or a marker opens NewSupportingMapActivity with the same coordinates.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.baselibrary.custom_view.MyRelLayout;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.Utils;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.thirdparty.map.baidu.HouseBaiduMapActivity.MapType;
import com.miretia.agent.function_package.thirdparty.map.baidu.OverlayManager;
import com.miretia.agent.function_package.thirdparty.tencent.NewSupportingMapActivity;
import com.miretia.agent.utils.MapUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getData reads views set in initView (relLayout, addressText, baiduMap) and the dip sizes from
 * initData, so it must run after both.
 */
public class NewMapItemFragment extends BasePackFragment {

    private LinearLayout mapTabLayout;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private LatLng cenpt;
    /**
     * The POI result currently drawn; showPoiResult sets it before handing it to the overlay
     * manager.
     */
    private PoiResult mapResult = null;
    /**
     * Keyed by tabMenu index 0 to 3. Key 3 being present means the last of the four sequential
     * searches has answered.
     */
    private Map<Integer, PoiResult> tabMenuResult = new HashMap<>();
    private ImageView ivMap;
    /**
     * Created in initNearbySearch; searchFavourate calls it, so initNearbySearch must run first.
     */
    private PoiSearch mPoiSearch = null;
    private MyOverlayManager myOverlayManager; // 搜索点
    private MyRelLayout relLayout;
    /**
     * Index into tabMenu of the search in flight; reaching tabMenu.length ends the search chain.
     */
    private int tabMenuKey = 0;
    /**
     * Tag of the selected tab, or -1 before any click, so the first click always passes the change
     * check in tabClick.
     */
    private int tabKey = -1;
    private TextView tvMapLabel, addressText, project_name;
    /**
     * Order matters: tabMenu index i becomes tab tag i + 1, tabMenuResult key i and getMapType
     * case i + 1.
     */
    private String[] tabMenu = {"公交", "地铁", "学校", "医院"};
    private String projectName, address;
    private String dLatitude, dLongitude;
    private double dLat, dLng;
    //搜索周边项目
    private String projectId;
    /**
     * Set by tabClick; tells getOverlayOptions to draw nearby projects instead of the current POI
     * result.
     */
    private boolean isProject = false;
    /**
     * Set per tab in tabClick alongside isProject.
     */
    public int keyIcon, pressKeyIcon;
    private DecimalFormat df = new DecimalFormat("#0.##");//格式化小数
    /**
     * Null until the nearby-project request succeeds; an empty list afterwards if the response had
     * no other projects.
     */
    private List<Map<String, Object>> projectRadar = null;   //附近楼盘
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Pixel sizes read once in initData and used for tab, marker and map sizing.
     */
    private int dip3, dip4, dip5, dip7, dip10, dip11, dip18, dip26;

    @Override
    protected void initData() {
        super.initData();
        // getDimension returns pixels as a float; the cast truncates, for example 10.5 becomes 10.
        dip3 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip4 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip5 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip7 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        dip10 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip11 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_11);
        dip18 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        dip26 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_26);
    }

    @Override
    protected void initView() {
        ivMap = findViewById(R.id.iv_map);
        tvMapLabel = findViewById(R.id.tv_map_label);
        addressText = findViewById(R.id.address_text);
        mapTabLayout = findViewById(R.id.map_tab_layout);
        mapView = findViewById(R.id.item_map_mapview);
        relLayout = findViewById(R.id.map_rel_layout);
        baiduMap = mapView.getMap();//初始化地图
        findViewById(R.id.item_map_root_layout).setOnClickListener(clickListener);
    }

    @Override
    protected void initData2() {
        super.initData2();
        // Hides the map's child view at index 1 only when it is an ImageView or ZoomControls.
        View zoomView = mapView.getChildAt(1);
        if (zoomView != null &&
                (zoomView instanceof ImageView || zoomView instanceof ZoomControls)) {
            zoomView.setVisibility(View.INVISIBLE);
        }
        // The map height keeps a 678:280 ratio to the width minus two dip18 margins. Example: a
        // 1080 px screen with dip18 = 54 gives (1080 - 108) / 678 * 280 ≈ 401.4, so the height is
        // 401 px.
        int itemHeight = (int) (1.0f * (Utils.getScreenWidth(getActivity()) - dip18 * 2) / 678 * 280);
        RelativeLayout.LayoutParams mapParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        mapParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mapParams.height = itemHeight;
        mapView.setLayoutParams(mapParams);
    }

    @Override
    public void getData(Object... params) {
        // Expected params order: longitude, latitude, project id, project name, address, scroll
        // view. All but the last are cast to String.
        dLongitude = (String) params[0];
        dLatitude = (String) params[1];
        projectId = (String) params[2];
        projectName = (String) params[3];
        address = (String) params[4];
        MyScrollView scrollView = (MyScrollView) params[5];
        relLayout.setScrollView(scrollView);
        addressText.setText("地址：" + address);
        // Loads an image for the same coordinates from MapUtil into ivMap.
        DownloadPictureHelper.getInstance().downPic(getContext(),
                MapUtil.getTenMapUrl(dLongitude, dLatitude), ivMap);
        tvMapLabel.setText(projectName);
        // If either coordinate string fails to parse, the map centre falls back to fixed
        // coordinates so the rest of the setup can still run.
        try {
            cenpt = new LatLng(Double.parseDouble(dLatitude), Double.parseDouble(dLongitude));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Double dLatitude = 41.8086447835;
            Double dLongitude = 123.432790922;
            cenpt = new LatLng(dLatitude, dLongitude);
        }
        // Passes a default Point, which is (0, 0), as the zoom-control position.
        mapView.setZoomControlsPosition(new android.graphics.Point());
        // Tapping empty map space closes any open info window.
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //地图点击事件处理
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        // Marker taps are reported as handled here without further action.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return true;
            }
        });
        // Must exist before initMap, because tabClick and showPoiResult call it once the tabs are
        // built.
        myOverlayManager = new MyOverlayManager(baiduMap);
        baiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // Turns on the my-location layer in NORMAL mode with direction shown and no custom icon
        // (null).
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        mapView.showZoomControls(false);

        // The search must be set up before initMap, because initMap immediately calls
        // searchFavourate(0).
        initNearbySearch();
        initMap();
    }

    /**
     * 获取新房地图及附近楼盘数据
     *
     * @param projectId 当前楼盘id，从附近楼盘中排除
     */
    private void getNewHouseMapData(final String projectId) {
        // The request sends the raw coordinate strings with fixed distance, zoom and tab values.
        Map<String, Object> map = new HashMap<>();
        map.put("latitude", String.valueOf(dLatitude));
        map.put("longitude", String.valueOf(dLongitude));
        map.put("distanceId", 1);
        map.put("zoomLevel", "16");
        map.put("tab", "1");
        RequestHelper.httpRequire(getActivity(), map,
                "https://api.realestate.example/apiv1/house/viewNewProjectMap",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> response) {
                        Map content = (Map) response.get("content");
                        List<Map<String, Object>> list = (List<Map<String, Object>>) content.get("projectList");
                        // Removes the current project from the list by comparing each projectId's
                        // toString with the given id. Only the first match is removed.
                        if (!TextUtils.isEmpty(projectId) && list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                String id = list.get(i).get("projectId").toString();
                                if (projectId.equals(id)) {
                                    list.remove(i);
                                    break;
                                }
                            }
                        }
                        // After success projectRadar is never null, which lets the POI chain's
                        // final step build the tabs if it finishes later.
                        if (list != null && list.size() != 0) {
                            projectRadar = list;
                        } else {
                            projectRadar = new ArrayList<>();
                        }
                        // When all POI searches have already finished, this response is the last
                        // load, so it builds the tabs. Otherwise the search chain builds them when
                        // it ends.
                        if (tabMenuResult.containsKey(3)) {
                            //防止奔溃
                            try {
                                initTabMenu(); //初始化
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doFail(int statusCode) {

                    }
                }, false
        );
    }

    /**
     * Centres on cenpt at zoom 15, then starts both loads. Also rerun when the permission with
     * request code 110 is granted.
     */
    public void initMap() {
        MapStatusUpdate msUpdate = MapStatusUpdateFactory
                .newLatLngZoom(cenpt, 15);
        baiduMap.setMapStatus(msUpdate);
        getNewHouseMapData(projectId);
        searchFavourate(0);
    }

    /**
     * baiduMap.clear removes every overlay on the map, including the centre markers.
     */
    private void clearMark() {
        baiduMap.clear();
    }

    /**
     * Runs one nearby search for tabMenu[key]. onGetPoiResult calls this again with key + 1, so
     * the searches run in sequence. At key 4 the chain ends and builds the tabs if projectRadar
     * has arrived.
     */
    public void searchFavourate(int key) {
        tabMenuKey = key;
        if (tabMenuKey >= tabMenu.length) {
            if (projectRadar != null) {
                //防止奔溃
                try {
                    initTabMenu(); //初始化
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Searches around cenpt with radius 1000, up to 20 results on page 0, using the tab label
        // as keyword.
        mPoiSearch.searchNearby((new PoiNearbySearchOption()).location(cenpt)
                .radius(1000).pageCapacity(20).keyword(tabMenu[tabMenuKey]).pageNum(0));
    }

    /**
     * 初始化菜单
     */
    private void initTabMenu() {
        // The nearby-projects tab (tag 0) is added only when the list is non-empty.
        if (projectRadar.size() > 0) {
            createTabText("附近楼盘(" + projectRadar.size() + ")", 0);
        }
        //自动添加条目
        for (int i = 0; i < tabMenu.length; i++) {
            // A POI tab is added only for a non-empty result. Example: if metro (index 1) found
            // nothing, the tags are 0, 1, 3, 4 and the metro tab is missing.
            PoiResult result = tabMenuResult.get(i);
            String tab = tabMenu[i] + "(";
            if ((result != null) && (result.getAllPoi() != null)
                    && (result.getAllPoi().size() > 0)) {
                tab += result.getAllPoi().size() + ")";
                createTabText(tab, i + 1);
            }
        }
        // Clicking the first child goes through clickListener to tabClick, so a tab is selected
        // and markers appear without user input.
        if (mapTabLayout.getChildCount() > 0) {
            mapTabLayout.getChildAt(0).performClick();
        }
    }

    /**
     * Each tab gets a generated view id so tabClick can find the clicked view. The tag holds the
     * tab index that tabClick switches on.
     */
    private void createTabText(String tab, int tag) {
        TextView text = new TextView(getActivity());
        text.setBackgroundResource(R.drawable.back_corner_solidf5f5f5);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(12);
        text.setTextColor(Color.BLACK);
        text.setText(tab);
        text.setPadding(dip10, 0, dip10, 0);
        text.setId(ToolHelperB.generateViewId());
        text.setTag(tag);
        text.setOnClickListener(clickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dip26);
        params.rightMargin = dip11;
        mapTabLayout.addView(text, params);
    }

    public void initNearbySearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            // Stores every result under the current key, including error results, then starts the
            // next search. Example: the bus result is stored under 0, then the metro search starts
            // with key 1.
            public void onGetPoiResult(PoiResult result) {

                if (tabMenuKey < tabMenu.length) {
                    tabMenuResult.put(tabMenuKey, result);
                    searchFavourate(++tabMenuKey);
                }
            }

            public void onGetPoiDetailResult(PoiDetailResult result) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {

            }

        });
    }

    /**
     * 搜索到POI的后处理
     */
    private void showPoiResult(PoiResult result) {
        // A null result or RESULT_NOT_FOUND clears the map and shows a message. Error codes not
        // checked below leave the map as it was.
        if (result == null
                || result.error == com.baidu.mapapi.search.core.SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            clearMark();
            PromptHelperB.displayMessage(getActivity(), "对不起没有找到结果");
            return;
        }
        if (result.error.equals(SearchResult.ERRORNO.KEY_ERROR)) {
            clearMark();
            PromptHelperB.displayMessage(getActivity(), "对不起百度没有收录该周边配套");
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            clearMark();
            mapResult = result;
            // 将所有的overlay 添加到地图上
            myOverlayManager.setResult(mapResult);
            myOverlayManager.addToMap();
        }
    }

    /**
     * 跳转到大图模式
     */
    public void nextBigMap() {
        // Chooses the map type from the selected tab before opening the large map.
        nextBigMap(getMapType());
    }

    // 叠加覆盖物管理类
    private class MyOverlayManager extends OverlayManager {

        private PoiResult result;

        public void setResult(PoiResult result) {
            this.result = result;
        }

        /**
         * 构造函数
         *
         * @param baiduMap      该OverlayManager需要在该BaiduMap上添加overlay
         */
        public MyOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onMarkerClick(Marker marker) {
            // Tapping any marker this manager handles opens the large map; returning true reports
            // the tap as handled.
            nextBigMap();
            return true;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            // zIndex stacks the centre markers above the others. Example: with 20 POIs the POI
            // markers get 0 to 19, the location icon gets 20 and the project-name label gets 21.
            List<OverlayOptions> result = new ArrayList<OverlayOptions>();
            int zIndex = 0;
            // 设置POI覆盖物图标及覆盖物添加到地图中
            if (!isProject) {
                List<PoiInfo> poiList = this.result.getAllPoi();
                BitmapDescriptor base;
                OverlayOptions option;
                for (int i = 0; i < poiList.size(); i++) {
                    String name = poiList.get(i).name;
                    // POIs without a name get no marker.
                    if (!TextUtils.isEmpty(name)) {
                        base = getDescriptor(name, R.drawable.page_xf_detail_map_lp,
                                R.drawable.page_detail_map_img_sj_white);
                        option = new MarkerOptions().position(poiList.get(i).location)
                                .icon(base).zIndex(i);
                        result.add(option);
                    }
                }
                // Uses the full list size, so skipped unnamed POIs still count toward the centre
                // markers' zIndex.
                zIndex = poiList.size();
            } else {
                // initProject clears the map and appends one marker per nearby project.
                initProject(result);
                zIndex = projectRadar.size();
            }
            //中心点
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.page_detail_map_img_location);
            OverlayOptions ooA = new MarkerOptions().position(cenpt).icon(bitmap).zIndex(zIndex);
            ((MarkerOptions) ooA).anchor(0.5f, 0.5f);
            result.add(ooA);
            // The project-name label uses the default layout style (the -1 overload) and sits on
            // top at zIndex + 1.
            BitmapDescriptor base = getDescriptor(projectName);
            ooA = new MarkerOptions().position(cenpt).icon(base).zIndex(zIndex + 1);
            result.add(ooA);
            return result;
        }
    }

    /**
     * 跳转到大图模式
     */
    public void nextBigMap(MapType mapType) {
        // Passes the coordinate strings exactly as received in getData, not the parsed or fallback
        // cenpt.
        Intent i = new Intent(getActivity(), NewSupportingMapActivity.class);
        i.putExtra("longitude", dLongitude);
        i.putExtra("latitude", dLatitude);
        i.putExtra("projectName", projectName);
        i.putExtra("address", address);
        startActivity(i);
    }

    /**
     * 获取地图模式
     *
     * @return
     */
    private MapType getMapType() {
        // Maps tab tags to map types: 0 is projects and 1 to 4 follow tabMenu order. Any other
        // tabKey, including -1, gives defaults.
        MapType mapType = MapType.defaults;
        switch (tabKey) {
            case 0:
                mapType = MapType.project;
                break;
            case 1:
                mapType = MapType.bus;
                break;
            case 2:
                mapType = MapType.metro;
                break;
            case 3:
                mapType = MapType.school;
                break;
            case 4:
                mapType = MapType.hospital;
                break;
        }
        return mapType;
    }

    /**
     * 点击Tab菜单来设置地图
     *
     * @param id
     */
    private void tabClick(int id) {
        // If no child has the given id, tabIndex stays 0 and the nearby-projects case runs.
        int tabIndex = 0;
        TextView tempText;
        for (int j = 0; j < mapTabLayout.getChildCount(); j++) {
            tempText = (TextView) mapTabLayout.getChildAt(j);
            if (id == tempText.getId()) {
                tabIndex = (int) tempText.getTag();
                // The clicked tab is shown in orange on a light background; all others are reset
                // to black on grey.
                tempText.setTextColor(0xFFFF6F28);
                tempText.setBackgroundResource(R.drawable.back_corner_solidfff0e8);
            } else {
                tempText.setTextColor(0xFF000000);
                tempText.setBackgroundResource(R.drawable.back_corner_solidf5f5f5);
            }
        }
        // Clicking the tab that is already selected changes only the highlight.
        if (tabKey != tabIndex) {
            //像百度大图模式传递不同的 类型
            tabKey = tabIndex;
            //更换最中心的标签
            switch (tabIndex) {
                case 1:
                    keyIcon = R.drawable.bus_map_nav;
                    pressKeyIcon = R.drawable.bus_map_nav_press;
                    isProject = false;
                    // tabMenuResult is keyed by tabMenu index, so tag 1 (bus) reads key 0.
                    mapResult = tabMenuResult.get(tabIndex - 1);
                    showPoiResult(mapResult);
                    break;
                case 2:
                    keyIcon = R.drawable.subwap_map_nav;
                    pressKeyIcon = R.drawable.subwap_map_nav_press;
                    isProject = false;
                    mapResult = tabMenuResult.get(tabIndex - 1);
                    showPoiResult(mapResult);
                    break;
                case 3:
                    keyIcon = R.drawable.school_map_nav;
                    pressKeyIcon = R.drawable.school_map_nav_press;
                    isProject = false;
                    mapResult = tabMenuResult.get(tabIndex - 1);
                    showPoiResult(mapResult);
                    break;
                case 4:
                    keyIcon = R.drawable.hospital_map_nav;
                    pressKeyIcon = R.drawable.hospital_map_nav_press;
                    isProject = false;
                    mapResult = tabMenuResult.get(tabIndex - 1);
                    showPoiResult(mapResult);
                    break;
                case 0:
                    // With no nearby projects the map is cleared, which also removes the centre
                    // markers, and a message is shown.
                    if (projectRadar != null && projectRadar.size() > 0) {
                        keyIcon = R.drawable.project_map_nav;
                        pressKeyIcon = R.drawable.project_map_nav_press;
                        isProject = true;
                        myOverlayManager.addToMap();
                    } else {
                        clearMark();
                        PromptHelperB.displayMessage(getActivity(), "暂无附近楼盘信息");
                    }
                    break;
            }
            //点击后放大
            MapStatusUpdate msUpdate = MapStatusUpdateFactory
                    .newMapStatus(new MapStatus.Builder().target(cenpt).zoom(14.8f).build());
            baiduMap.setMapStatus(msUpdate);
        }
    }

    /**
     * Clears the map first, then appends a marker at each project's latitude and longitude. zIndex
     * follows list order. A missing or non-numeric coordinate throws from parseDouble or toString.
     */
    private void initProject(List<OverlayOptions> result) {
        clearMark();
        for (int j = 0; j < projectRadar.size(); j++) {
            Map<String, Object> houseMap = projectRadar.get(j);
            //设置点坐标（经度纬度缺一不可）
            Double dlat = Double.parseDouble(houseMap.get("latitude").toString());
            Double dlng = Double.parseDouble(houseMap.get("longitude").toString());
            LatLng ll = new LatLng(dlat, dlng);
            //设置标注不同resours 更换不同图标
            //图标
            BitmapDescriptor image = getDescriptor(
                    (String) houseMap.get("projectName"),
                    R.drawable.page_xf_detail_map_lp, R.drawable.page_detail_map_img_sj_white);
            //建造Option对象（实际就是自定义显示的View）
            OverlayOptions option = new MarkerOptions()
                    .position(ll)
                    .icon(image)
                    .zIndex(j);

            //添加标注
            result.add(option);
        }
    }


    private BitmapDescriptor getDescriptor(String title) {
        // The -1 values make the three-argument version keep the layout's own background and
        // arrow.
        return getDescriptor(title, -1, -1);
    }

    /**
     * 创建坐标点
     *
     * @param title
     * @param backColor
     * @param arrows
     * @return
     */
    private BitmapDescriptor getDescriptor(String title, int backColor, int arrows) {
        // Inflates the marker layout without a parent and sets the title at size 10. When a
        // background resource is given, it applies that background and arrow, then moves the arrow
        // to just under the box.
        View view = getLayoutInflater().inflate(R.layout.project_maker_second, null);
        LinearLayout backSquare = view.findViewById(R.id.map_project_back_square);
        ImageView backTriangle = view.findViewById(R.id.map_project_back_triangle);
        // Overwrites the project_name field with the newest marker's label view on every call.
        project_name = view.findViewById(R.id.project_name);
        project_name.setText(title);
        project_name.setTextSize(10);
        if (backColor != -1) {
            backSquare.setBackgroundResource(backColor);
            backTriangle.setImageResource(arrows);
            project_name.setTextColor(0xFF333333);
            project_name.setPadding(dip3, dip4, dip3, dip4);
            //设置横线位置
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) backTriangle.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, backSquare.getId());
            // measure(0, 0) passes UNSPECIFIED specs, so the box takes its natural height.
            // Example: height 60 with dip4 = 12 gives topMargin 54, so the arrow overlaps the box
            // by 6 px.
            backSquare.measure(0, 0);
            layoutParams.topMargin = backSquare.getMeasuredHeight() - (dip4 / 2);
            backTriangle.setLayoutParams(layoutParams);
        }
        return BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view));
    }

    public Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view size itself to its content. The layout call then gives it
        // those bounds so it can be drawn.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // 对View进行测量。
        view.measure(spec, spec);
        // 使用指定的左、上、右和下坐标开发此视图并布置其内容。
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap comes from the view's drawing cache and is created by buildDrawingCache.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    public void onResume() {
        // TextureMapView must receive the fragment's resume, pause and destroy events to run its
        // own lifecycle.
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


    /**
     * The root layout opens the large map. Any other view using this listener is a tab and goes to
     * tabClick.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() != R.id.item_map_root_layout)
                tabClick(view.getId());
            else {
                Intent i = new Intent(getActivity(), NewSupportingMapActivity.class);
                i.putExtra("longitude", dLongitude);
                i.putExtra("latitude", dLatitude);
                i.putExtra("projectName", projectName);
                i.putExtra("address", address);
                startActivity(i);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts the map load only when request 110 returns a non-empty result whose first entry
        // is granted.
        if (requestCode == 110
                && grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initMap();
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.fragment_item_map_new;
    }
}
