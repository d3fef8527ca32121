/*
 * Shows a property's surroundings on a Baidu map. The target point comes from the launching intent
 * and is reverse-geocoded into a tappable centre pin. A bottom bar of seven categories either runs
 * a 2 km keyword nearby search or plots the project list passed in the intent. onCreate fixes the
 * order: it parses the target point first, then sets up the geocoder, location client, map and POI
 * search, and only then clicks the category named by the "mapType" extra. Every redraw goes
 * through clearMark, which wipes the map and re-runs the reverse geocode so the centre pin comes
 * back. Marker taps land in MyOverlayManager.onMarkerClick, which tells markers apart by title and
 * z-index, and a tap on the centre pin starts navigation through an installed map app or a
 * browser.
 */
package com.miretia.agent.function_package.thirdparty.map.baidu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectPopupwindow;
import com.miretia.agent.function_package.tool.AmapUtil;
import com.miretia.agent.helper.MatcherHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activity that draws the surroundings map and receives the geocoder callbacks. Unchecked warnings
 * are silenced for the casts of intent extras and popup data to List and Map types.
 */
@SuppressWarnings("unchecked")
public class HouseBaiduMapActivity extends BaseActivity implements OnGetGeoCoderResultListener {

    /**
     * Both location permissions are checked before navigation, and navigate returns early while
     * either one is missing.
     */
    private static final String[] authBaseArr = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Request code that onRequestPermissionsResult matches before retrying navigation.
     */
    private static final int authBaseRequestCode = 1;

    private static final String APP_FOLDER_NAME = "agency_im";
    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    private String searchKeyWord;
    public int keyIcon;//大头针图标
    public int pressKeyIcon;//大头针按下时图标

    GeoCoder mSearch = null; // 地址解析
    BaiduMap mBaiduMap = null;
    MapView mMapView = null;
    /**
     * Target point parsed from the "latitude" and "longitude" extras. The initial zoom, the
     * reverse geocode and every nearby search are centred here, and it stays null when an extra is
     * not a number.
     */
    LatLng cenpt = null;
    private PoiSearch mPoiSearch = null;

    private LinearLayout classifyLayout;

    private ImageView project_image;
    private TextView project_edit;

    private String mSDCardPath = null;

    /**
     * Registered with the location client in initData; it stores only the first fix it receives.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private String sType;

    /**
     * Filled from the reverse geocode result and used as the start point for every distance shown
     * in info windows; 0.0 until the first result arrives.
     */
    private double dLat;// 小区目的地纬度
    private double dLng;//小区目的地经度
    LocationClient mLocClient;
    /**
     * Taken from the first location fix only and used as the start point for navigation; 0.0 until
     * a fix arrives.
     */
    private double latitude;// 百度定位纬度
    private double longitude;//百度定位经度
    /**
     * Marker currently drawn with the pressed icon. onMarkerClick restores keyIcon on it when
     * another marker is tapped.
     */
    private Marker mMarker = null;// 选中后定位的marker
    /**
     * Only the first fix is stored; MyLocationListenner flips this to false after storing it.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private BitmapDescriptor mCurrentMarker;
    private MyLocationConfiguration.LocationMode mCurrentMode;


    /**
     * These three arrays share one order: bus, subway, school, project, hospital, bank, shop.
     * Index i means the same category in each, and the group indexes in mapTypeClick and the
     * columns of buttonImgResource rely on that order.
     */
    public final int[] buttonImgID = new int[]{R.id.bus_image, R.id.sub_image, R.id.school_image, R.id.project_image, R.id.hospital_image, R.id.bank_image, R.id.shop_image};
    public final int[] buttonTvID = new int[]{R.id.bus_edit, R.id.sub_edit, R.id.school_edit, R.id.project_edit, R.id.hospital_edit, R.id.bank_edit, R.id.shop_edit};
    private int[] mapTypeIds = new int[]{R.id.bus, R.id.sub, R.id.school, R.id.project, R.id.hospital, R.id.bank, R.id.shop};//分类的id
    /**
     * Filled in onCreate from mapTypeIds after initView runs, and indexed by mapTypeClick.
     */
    private ViewGroup[] groups;//分类
    private ImageView[] buttonImg = new ImageView[7];// 按钮图片列表
    private TextView[] buttonTv = new TextView[7];// 按钮名称列表
    private MyOverlayManager myOverlayManager;// 覆盖物管理器
    /**
     * Last successful POI search result. It is null until one arrives, which the project branch of
     * onMarkerClick tests.
     */
    PoiResult mapResult = null;//范围搜索结果
    /**
     * Centre pin drawn from the reverse geocode. onMarkerClick compares taps against it to start
     * navigation.
     */
    Marker maker = null; //指定初始位置的大头针
    private List<Map<String, Object>> projectRadar;//楼盘信息
    /**
     * True while the bar shows entries plotted from projectRadar rather than POI search results.
     * onMarkerClick uses it to choose how a tap is read.
     */
    private boolean isProject = false;//周边的楼盘菜单是否为true
    /**
     * Row 0 holds the off icons and row 1 the on icons, with columns in buttonImgID order. It
     * stays null when no houseType extra is given, and then changeBottomIcon does nothing.
     */
    public int[][] buttonImgResource;
    private String mAddress;
    private String projectName;
    private String dLongitude;
    private String dLatitude;
    /**
     * Formats kilometres with at most two decimals, for example 1.11195 becomes "1.11".
     */
    private DecimalFormat df = new DecimalFormat("#0.##");
    private String mHouseType;
    private TextView project_name;
    private TextView project_address;
    /**
     * Centre pin layout, inflated once in onCreate. Its name and address views are refilled and
     * the whole view is re-rendered to a bitmap on each reverse geocode result.
     */
    private View view = null;
    private boolean hasInitSuccess = false;


    @Override
    public String toString() {
        // Used only for the debug log of the intent extras in onCreate.
        return "HouseBaiduMapActivity{" +
                "sType='" + sType + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", dLongitude='" + dLongitude + '\'' +
                ", dLatitude='" + dLatitude + '\'' +
                ", projectName='" + projectName + '\'' +

                ", mHouseType='" + mHouseType + '\'' +
                '}';
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_baidu_map);
        setTitleText(R.string.surrounding_supporting);



        // The extras are read before anything else, because cenpt, the bar icons and the project
        // lists all depend on them.
        Intent intent = getIntent();
        projectName = intent.getStringExtra("projectName");
        sType = intent.getStringExtra("sType");
        mHouseType = intent.getStringExtra("houseType");// 房源或楼盘属性,二手房、租房、新房
        projectRadar = (List<Map<String, Object>>) intent.getSerializableExtra("radar");
        mAddress = intent.getStringExtra("address");
        dLongitude = intent.getStringExtra("longitude");
        dLatitude = intent.getStringExtra("latitude");

        Log.d("HouseBaiduMapActivity",toString());
        // A non-numeric coordinate leaves cenpt null instead of ending onCreate.
        try {
            cenpt = new LatLng(Double.valueOf(dLatitude), Double.valueOf(dLongitude));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        classifyLayout = (LinearLayout) findViewById(R.id.map_classify_layout);

        project_image = (ImageView) findViewById(R.id.project_image);
        project_edit = (TextView) findViewById(R.id.project_edit);

        // New-house listings label slot 3 as nearby projects with project icons. Other types label
        // it as the community slot with community icons. Without a house type, the slot keeps its
        // layout defaults and buttonImgResource stays null.
        if (!TextUtils.isEmpty(mHouseType)) {
            if ("newHouse".equals(mHouseType)) {
                project_image.setImageResource(R.drawable.project_map_off);
                project_edit.setText("附近楼盘");
                buttonImgResource = new int[][]{{R.drawable.bus_map_off, R.drawable.subway_map_off, R.drawable.school_map_off, R.drawable.project_map_off, R.drawable.hospital_map_off, R.drawable.bank_map_off, R.drawable.shop_map_off},
                        {R.drawable.bus_map_on, R.drawable.subway_map_on, R.drawable.school_map_on, R.drawable.project_map_on, R.drawable.hospital_map_on, R.drawable.bank_map_on, R.drawable.shop_map_on}};
            } else {
                project_image.setImageResource(R.drawable.sub_map_off);
                project_edit.setText("小区");
                buttonImgResource = new int[][]{{R.drawable.bus_map_off, R.drawable.subway_map_off, R.drawable.school_map_off, R.drawable.sub_map_off, R.drawable.hospital_map_off, R.drawable.bank_map_off, R.drawable.shop_map_off},
                        {R.drawable.bus_map_on, R.drawable.subway_map_on, R.drawable.school_map_on, R.drawable.sub_map_on, R.drawable.hospital_map_on, R.drawable.bank_map_on, R.drawable.shop_map_on}};
            }
        }



        mBaiduMap = (mMapView = (MapView) findViewById(R.id.bmapView)).getMap();
        // The pin view must exist before the reverse geocode started in initData returns, because
        // the result handler fills its text views.
        view = getLayoutInflater().inflate(R.layout.arround_project_maker,null);
        project_name = (TextView) view.findViewById(R.id.project_name);
        project_address = (TextView) view.findViewById(R.id.project_address);

        // initData starts the geocode and location updates. initView centres the map and creates
        // mPoiSearch, which the search triggered by mapTypeClick needs. groups is filled before
        // mapTypeClick indexes it.
        initData();
        initView();
        int len = mapTypeIds.length;
        groups = new ViewGroup[len];
        for (int i=0;i<len;i++){
            groups[i] = (ViewGroup) findViewById(mapTypeIds[i]);
        }
        mapTypeClick();



    }


    /**
     * Wiping the map also removes the centre pin, so the reverse geocode is re-run to draw it
     * again. Every category redraw calls this first.
     */
    private void clearMark() {

        mBaiduMap.clear();//清除原有标记
        initGeo();
    }


    // 匹配哪个详细分类，在底部分类中的哪一个
    private void mapTypeClick() {
        // Picks the category from the "mapType" extra and simulates a tap on the matching group
        // view. base hides the bar and blanks the title, while defaults matches no case and leaves
        // nothing selected.
        MapType mType = (MapType) getIntent().getSerializableExtra("mapType");
        switch (mType) {
            case base:
                classifyLayout.setVisibility(View.GONE);
                setTitleText("");
                break;
            case bus://公交
                groups[0].performClick();
                break;
            case bank:
                groups[5].performClick();
                break;
            case shop://超市
                groups[6].performClick();
                break;
            case metro://地铁
                groups[1].performClick();
                break;
            case school://学校
                groups[2].performClick();
                break;
            case project:
                //附近楼盘
                groups[3].performClick();
                break;
            case hospital:
                groups[4].performClick();
                break;
        }
    }


    // 底部分类的点击事件
    public void buttonClick(View v) {

        // Each POI category sets the normal and pressed marker icons, records the keyword, clears
        // isProject and starts a nearby search. Its markers are drawn later, when onGetPoiResult
        // runs.
        switch (v.getId()) {
            case R.id.bus://设置搜索的图标
                keyIcon = R.drawable.bus_map_nav;
                pressKeyIcon = R.drawable.bus_map_nav_press;
                searchKeyWord = "公交";
                isProject = false;//判断是否为楼盘选项
                searchFavourate("公交");
                break;
            case R.id.sub:
                keyIcon = R.drawable.subwap_map_nav;
                pressKeyIcon = R.drawable.subwap_map_nav_press;
                searchKeyWord = "地铁";
                isProject = false;
                searchFavourate("地铁");
                break;
            case R.id.school:
                keyIcon = R.drawable.school_map_nav;
                pressKeyIcon = R.drawable.school_map_nav_press;
                searchKeyWord = "学校";
                isProject = false;
                searchFavourate("学校");
                break;
            // What the project slot does depends on the house type. New houses plot projectRadar
            // as price bubbles through initProject. "querySecondHouse" runs a keyword search for
            // nearby communities. Any other type plots projectRadar as plain icons through
            // requestProject. An empty list clears the map and shows a notice.
            case R.id.project:
                if ("newHouse".equals(mHouseType)) {
                    if (projectRadar != null && projectRadar.size() > 0) {
                        keyIcon = R.drawable.project_map_nav;//房源附近的楼盘
                        pressKeyIcon = R.drawable.project_map_nav_press;
                        isProject = true;
                        initProject();
                    } else {
                        clearMark();
                        PromptHelperB.displayMessage(this, "暂无附近楼盘信息");
                    }
                } else if ("querySecondHouse".equals(mHouseType)) {//这是二手房的
                    keyIcon = R.drawable.sub_map_nav;//小区的
                    pressKeyIcon = R.drawable.sub_map_nav_press;
                    isProject = false;
                    searchKeyWord = "小区";
                    searchFavourate("小区");
                } else {//其他房源类型,显示周边小区
                    keyIcon = R.drawable.sub_map_nav;
                    pressKeyIcon = R.drawable.sub_map_nav_press;
                    if (projectRadar != null && projectRadar.size() > 0) {
                        isProject = true;
                        requestProject();
                    } else {
                        clearMark();
                        PromptHelperB.displayMessage(this, "暂无周边小区信息");
                    }

                }
                break;
            case R.id.hospital:
                keyIcon = R.drawable.hospital_map_nav;
                pressKeyIcon = R.drawable.hospital_map_nav_press;
                searchKeyWord = "医院";
                isProject = false;
                searchFavourate("医院");
                break;
            case R.id.bank:
                keyIcon = R.drawable.bank_map_nav;
                pressKeyIcon = R.drawable.bank_map_nav_press;
                searchKeyWord = "银行";
                isProject = false;
                searchFavourate("银行");
                break;
            case R.id.shop:
                keyIcon = R.drawable.shop_map_nav;
                pressKeyIcon = R.drawable.shop_map_nav_press;
                searchKeyWord = "超市";
                isProject = false;
                searchFavourate("超市");
                break;
        }
        // Runs after every branch, so the tapped category is highlighted even when its search
        // finds nothing.
        updateBottomBarItem(v);
    }

    /**
     * Finds the tapped category by the id of the first child image in the tapped layout. That item
     * gets orange text and its on icon, and every other item gets grey text and its off icon. A
     * view that is not a LinearLayout changes nothing.
     */
    private void updateBottomBarItem(View v) {
        if (v instanceof LinearLayout) {
            ImageView mImageView = (ImageView) ((LinearLayout) v).getChildAt(0);
            int count = buttonImgID.length;
            for (int i = 0; i < count; i++) {
                if (mImageView.getId() == buttonImgID[i]) {
                    buttonTv[i].setTextColor(Color.parseColor("#FF5200"));
                    changeBottomIcon(buttonImg[i], i, 1);
                } else {
                    buttonTv[i].setTextColor(Color.parseColor("#808080"));
                    changeBottomIcon(buttonImg[i], i, 0);
                }
            }
        }
    }

    /**
     * type selects the row of buttonImgResource: 0 for off, 1 for on. i is the category column.
     */
    public void changeBottomIcon(ImageView imgView, int i, int type) {
        if (buttonImgResource == null) {
            return;
        }
        imgView.setImageResource(buttonImgResource[type][i]);
    }

    // 以中心点按关键字发起范围检索
    public void searchFavourate(String value) {
        // Searches within a 2000 m radius, returns up to 20 results and asks only for the first
        // page. The answer arrives through onGetPoiResult.
        PoiNearbySearchOption option = new PoiNearbySearchOption().location(cenpt).radius(2000).pageCapacity(20).keyword(value).pageNum(0);
        mPoiSearch.searchNearby(option);
    }


    public void initData() {
        //地理编码模块的初始化
        mSearch = GeoCoder.newInstance();
        // The activity itself receives both geocode callbacks. The listener is set before initGeo
        // starts the first reverse geocode.
        mSearch.setOnGetGeoCodeResultListener(this);//设置地址查询结果的监听

        // Draws the first centre pin once the result returns.
        initGeo();
        mMapView.setZoomControlsPosition(new Point());
        int count = buttonImgID.length;
        // The bar arrays are filled here, before any click, because updateBottomBarItem and
        // changeBottomIcon index them.
        for (int i = 0; i < count; i++) {
            buttonImg[i] = (ImageView) findViewById(buttonImgID[i]);
            buttonTv[i] = (TextView) findViewById(buttonTvID[i]);
        }

        // Tapping empty map closes any open info window.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng point) {
                mBaiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi poi) {

            }
        });

        // This listener consumes every marker tap by returning true without acting on it.
        // Per-marker behaviour is written in MyOverlayManager.onMarkerClick.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                return true;
            }

        });

        // Created here because onGetPoiResult feeds it every successful search result.
        myOverlayManager = new MyOverlayManager(mBaiduMap);

        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // NORMAL mode, with the direction arrow enabled and the SDK's default location icon, since
        // null is passed.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, null));
        // 注册百度地图定位监听服务
        try {
            mLocClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocClient.registerLocationListener(myListener);
        mMapView.showZoomControls(false);

        // Turns on GPS, asks for bd09ll coordinates and requests a fix every 1000 ms. The listener
        // keeps only the first fix.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

    }

    /**
     * 导航的方法
     */
    private void navigate() {
        //1.检查权限状态
        boolean permissionGranted = ToolHelperB.checkPermission(this, authBaseArr);
        // Returns quietly while a location permission is missing. onRequestPermissionsResult calls
        // navigate again when request code 1 comes back with every permission granted.
        if (!permissionGranted){
            return;
        }

        // Routes by the number of installed map apps that AmapUtil reports. None opens a browser
        // map, one opens that app directly, and more than one shows a picker anchored to the
        // bottom line. The start point is the first location fix and the destination is the intent
        // coordinates.
        AmapUtil amapUtil = AmapUtil.getInstance(this);
        List<String> apkList = amapUtil.getApkList();
        if (apkList == null || apkList.size() == 0) {
            amapUtil.openBrowserMap(this, String.valueOf(longitude), String.valueOf(latitude), projectName, dLongitude, dLatitude);//打开浏览器地图
        }else if (apkList.size() == 1) {
            // Package names are compared in lower case, so an entry in apkList matches only if it
            // is lower case too.
            if (apkList.contains("com.baidu.BaiduMap".toLowerCase())) {//安装了百度地图
                amapUtil.openBaiduNavi(this, dLatitude, dLongitude, projectName);
            } else if (apkList.contains("com.autonavi.minimap".toLowerCase())) {//安装了高德地图
                amapUtil.openGaodeMapToGuide(this, String.valueOf(latitude), String.valueOf(longitude), dLatitude,dLongitude, projectName);
            } else {//安装了腾讯地图
                amapUtil.openTencentMap(this,latitude,longitude,dLatitude,dLongitude,projectName);
            }

        } else {
            List<Map<String, Object>> dataList = amapUtil.getDataList();
            SelectPopupwindow selectPopupwindow = new SelectPopupwindow(this);
            selectPopupwindow.setDataList(dataList);
            // The picker returns the chosen row as a Map. Its "name" picks the app, and any name
            // other than the two listed opens Tencent Maps.
            selectPopupwindow.setClicklistener(new AllReplyClicklistener() {
                @Override
                public void reply(Object data) {
                    if (data instanceof Map) {
                        Map<String, Object> hashMap = (Map<String, Object>) data;
                        String name = (String) hashMap.get("name");
                        if ("百度地图".equals(name)) {
                            amapUtil.openBaiduNavi(HouseBaiduMapActivity.this, dLatitude, dLongitude, projectName);//打开百度地图导航
                        }else if ("高德地图".equals(name)) {
                            amapUtil.openGaodeMapToGuide(HouseBaiduMapActivity.this,String.valueOf(latitude),String.valueOf(longitude),dLatitude,dLongitude,projectName);
                        }else {
                            amapUtil.openTencentMap(HouseBaiduMapActivity.this,latitude,longitude,dLatitude,dLongitude,projectName);
                        }
                    }
                }
            });
            selectPopupwindow.showPopup(getBottomLine());

        }
    }



    /**
     * Centres the map at zoom 15, then creates the POI search. Both must happen before the first
     * category click.
     */
    public void initView() {
        initMap();
        initNearbySearch();
    }

    /**
     * 初始化地图
     */
    public void initMap() {
        //设置地图位置的缩放中心
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(cenpt, 15);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 逆地理编码
     */
    public void initGeo() {
        // Reverse-geocodes cenpt within 500 m. onGetReverseGeoCodeResult draws the centre pin from
        // the answer.
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt).newVersion(0).radius(500));
    }

    /**
     * 附近楼盘显示
     */
    public void requestProject() {
        // Each entry's "latitude" and "longitude" are parsed from their string forms. The marker
        // is titled with the entry's list index, which onMarkerClick later parses to read "title"
        // and "address".
        clearMark();
        for (int i = 0; i < projectRadar.size(); i++) {
            double lat = Double.valueOf(projectRadar.get(i).get("latitude").toString());
            double lng = Double.valueOf(projectRadar.get(i).get("longitude").toString());
            String title = (String) projectRadar.get(i).get("title");
            initProjects(lat, lng, String.valueOf(i));
        }

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * 房源附近楼盘
     */
    private void initProject() {
        // Each project is drawn as a rendered price bubble titled with its list index. In
        // new-house mode, a tap maps the title back to the same entry for gotoDetail.
        clearMark();
        for (int i = 0; i < projectRadar.size(); i++) {
            Map<String, Object> projectInfoMap = projectRadar.get(i);
            Double lagtitude = Double.parseDouble(projectInfoMap.get("latitude").toString());
            Double longitude = Double.parseDouble(projectInfoMap.get("longitude").toString());
            String projectId = projectInfoMap.get("projectId").toString();
            LatLng latLngInfo = new LatLng(lagtitude, longitude);
            BitmapDescriptor descriptor = getDescriptor(projectInfoMap);
            OverlayOptions options = new MarkerOptions().position(latLngInfo).icon(descriptor).title(String.valueOf(i));
            mBaiduMap.addOverlay(options);
        }
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build());
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }

    /**
     * @param value    纬度
     * @param value1   经度
     * @param prjTitle 楼盘在列表中的序号
     */
    public void initProjects(double value, double value1, String prjTitle) {
        // Adds a keyIcon marker only when cenpt is known and the point differs from it in both
        // latitude and longitude. A point that shares either coordinate with the centre gets no
        // marker.
        LatLng latLngInfo = new LatLng(value, value1);
        if (cenpt != null)
            if (latLngInfo.latitude != cenpt.latitude && latLngInfo.longitude != cenpt.longitude) {
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(keyIcon);
                OverlayOptions options = new MarkerOptions().position(latLngInfo).icon(descriptor).title(prjTitle);
                mBaiduMap.addOverlay(options);
            }
    }

    /**
     * -1 tells the full overload to pick the background from the entry's projectStatus.
     */
    private BitmapDescriptor getDescriptor(Map<String, Object> projectInfoMap) {
        return getDescriptor(projectInfoMap, -1, -1);
    }

    /**
     * Renders the project_maker layout into a marker icon carrying the project name, the price
     * with its type badge, and a background.
     */
    private BitmapDescriptor getDescriptor(Map<String, Object> projectInfoMap, int backgroundResourceId, int markerIconId) {

        View view = getLayoutInflater().inflate(R.layout.project_maker, null);
        RelativeLayout mapProjectLayout = (RelativeLayout) view.findViewById(R.id.map_project_back_square);
        ImageView mapProjectImage = (ImageView) view.findViewById(R.id.map_project_back_triangle);
        TextView projectName = (TextView) view.findViewById(R.id.project_name);
        projectName.setText((String) projectInfoMap.get("projectName"));

        TextView projectNameNumber = (TextView) view.findViewById(R.id.project_name_number);
        ImageView houseImageType = (ImageView) view.findViewById(R.id.house_price_type);
        houseImageType.setVisibility(View.VISIBLE);

        String priceType = "";
        String priceMoney = "";
        Map<String, Object> mPrice = (Map<String, Object>) projectInfoMap.get("mPrice");
        if (mPrice != null) {
            priceType = (String) mPrice.get("priceType");
            priceMoney = (String) mPrice.get("priceMoney");//精确到元
        }

        // A missing mPrice map or an empty field shows "price pending" and hides the badge.
        // Otherwise a priceMoney of "12000" shows "12000元/㎡". Its badge is the starting-price
        // image for "起价", the average-price image for "均价", or the layout's own image for any
        // other type.
        if (TextUtils.isEmpty(priceType) || TextUtils.isEmpty(priceMoney)) {
            projectNameNumber.setText("价格待定");
            houseImageType.setVisibility(View.GONE);
        } else {
            projectNameNumber.setText(priceMoney + "元/㎡");
            if ("起价".equals(priceType)) {
                houseImageType.setImageResource(R.drawable.page_map_xf_img_qj_white);
            } else if ("均价".equals(priceType)) {
                houseImageType.setImageResource(R.drawable.page_map_xf_img_jj_white);
            }
        }

        // With the -1 sentinel, status "3" turns the bubble and its pointer grey, and any other
        // status keeps the layout's colours. Explicit ids override both.
        if (backgroundResourceId == -1) {
            String projectStatus = (String) projectInfoMap.get("projectStatus");
            if ("3".equals(projectStatus)) {//售完
                mapProjectLayout.setBackgroundResource(R.drawable.page_map_img_sjbg_gray);
                mapProjectImage.setImageResource(R.drawable.page_map_img_sj_gray);
            }
        } else {
            mapProjectLayout.setBackgroundResource(backgroundResourceId);
            mapProjectImage.setImageResource(markerIconId);
        }

        // The inflated view is never attached to a window, so convertViewToBitmap measures and
        // lays it out before drawing.
        Bitmap bmp = convertViewToBitmap(view);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bmp);
        return descriptor;
    }

    /**
     * 初始化Nearby搜索
     */
    public void initNearbySearch() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult result) {

                // A null or not-found result clears the map and shows a notice. clearMark redraws
                // only the centre pin.
                if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    clearMark();
                    PromptHelperB.displayMessage(HouseBaiduMapActivity.this, "对不起没有找到结果");
                    return;
                }
                if (result.error.equals("KEY_ERROR")) {
                    clearMark();
                    PromptHelperB.displayMessage(HouseBaiduMapActivity.this, "对不起百度没有收录该周边配套");
                    return;
                }
                // On success the old markers are cleared and the result is kept for tap lookups.
                // The result is then drawn with the current keyIcon and the map zooms to fit it.
                // Any other error code leaves the map as it was.
                if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                    clearMark();
                    mapResult = result;
                    myOverlayManager.setResult(mapResult);
                    myOverlayManager.setBmp(keyIcon);
                    myOverlayManager.addToMap();
                    myOverlayManager.zoomToSpan();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
            }
        });
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the map view, as the SDK's MapView requires.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        //退出时停止定位
        mLocClient.stop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and the geocoder before the activity goes away.
        mMapView.onDestroy();
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
        // Forward geocoding is not started in this class, but a failed result would still show the
        // no-result message.
        if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
            PromptHelperB.displayMessage(this, R.string.map_no_result_found);
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null or failed reverse geocode leaves the map without a centre pin and shows a
        // message.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            PromptHelperB.displayMessage(this, R.string.map_no_result_found);
            return;
        }
        // The geocoded point, not cenpt, becomes the reference for the distances in info windows.
        dLat = result.getLocation().latitude;
        dLng = result.getLocation().longitude;

        //没有小区名时隐藏名称，地址上移
        RelativeLayout.LayoutParams projectLayoutParams = (RelativeLayout.LayoutParams) project_address.getLayoutParams();
        if (TextUtils.isEmpty(projectName)) {
            project_name.setVisibility(View.GONE);
            projectLayoutParams.topMargin = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        } else {
            project_name.setVisibility(View.VISIBLE);
            project_name.setText(projectName);
            projectLayoutParams.topMargin = 0;
        }
        // The geocoder's address is kept in projectAddress, but the pin label shows the intent's
        // mAddress.
        projectAddress = result.getAddress();
        project_address.setText(mAddress);

        maker = null;

        // The shared pin view is re-rendered each time, so the bitmap reflects the name visibility
        // and margin set just above.
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view));

        OverlayOptions ooA = new MarkerOptions().position(result.getLocation()).icon(mCurrentMarker);
        // Stored so that onMarkerClick can recognise a tap on the centre pin.
        maker = (Marker) mBaiduMap.addOverlay(ooA);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
    }

    private String projectAddress;

    /**
     * Measures with UNSPECIFIED on both axes so the view takes its natural size, lays it out at
     * the origin, then returns its drawing cache as the bitmap.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * Draws POI search results and decides what each marker tap does. onGetPoiResult calls
     * setResult and setBmp before addToMap, because getOverlayOptions reads both.
     */
    private class MyOverlayManager extends OverlayManager {
        private PoiResult result;
        private int bmp;

        public void setResult(PoiResult result) {
            this.result = result;
        }

        public void setBmp(int bmp) {
            this.bmp = bmp;
        }

        public MyOverlayManager(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public List<OverlayOptions> getOverlayOptions() {
            // Each POI marker is added to the map at once, with its position in getAllPoi as its
            // z-index and no title. onMarkerClick uses that z-index to find the PoiInfo again.
            List<PoiInfo> pois = result.getAllPoi();
            List<OverlayOptions> options = new ArrayList<OverlayOptions>();
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(bmp);
            for (int i = 0; i < pois.size(); i++) {
                OverlayOptions opt = new MarkerOptions().position(pois.get(i).location).icon(descriptor);
                options.add(opt);
                mBaiduMap.addOverlay(opt).setZIndex(i);
            }
            return options;
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        /**
         * Branches are tested in this order: new-house project bubbles open details; untitled POI
         * markers, other than the centre pin and outside project mode, get an info window; any
         * other titled marker gets an info window; the centre pin starts navigation.
         */
        @Override
        public boolean onMarkerClick(Marker mker) {
            //新房下点击楼盘，进入楼盘详情
            if ("newHouse".equals(mHouseType) && isProject && mker.getTitle() != null) {
                // The title is the marker's index in projectRadar, set by initProject.
                int i = Integer.valueOf(mker.getTitle());
                Map<String, Object> map = projectRadar.get(i);
                gotoDetail(map);
            } else if (mker != maker && mker.getTitle() == null && !isProject) {//判断是否为周边信息
                // The z-index recovers the tapped POI. The detail search is sent, but its callback
                // is empty.
                PoiInfo info = this.result.getAllPoi().get(mker.getZIndex());

                mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(info.uid));
                Button button = new Button(HouseBaiduMapActivity.this);
                button.setBackgroundResource(R.drawable.content_bg_transparent);
                button.setTextColor(Color.WHITE);
                // calculateDistance returns metres. For example 1111.95 m divided by 1000 is shown
                // as "1.11" kilometres.
                double distance = calculateDistance(dLat, dLng, mker.getPosition().latitude, mker.getPosition().longitude);
                button.setText(info.name + "\n" + info.address + "\n" + "距房源直线距离" + df.format((distance / 1000)) + "公里");

                // 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
                InfoWindow mInfoWindow = new InfoWindow(button, info.location, -90);
                // 显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                // The first tap only applies the pressed icon. Tapping a different marker restores
                // keyIcon on the old one and presses the new one. Tapping the same marker again
                // changes no icons.
                if (mMarker == null) {
                    mMarker = mker;
                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(pressKeyIcon));// 选中变大红点
                } else if (mMarker != mker) {
                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(keyIcon));// 还原原始小图标
                    mker.setIcon(BitmapDescriptorFactory.fromResource(pressKeyIcon));// 选中变大红点
                    mMarker = mker;
                }
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            } else if (mker.getTitle() != null) {//周边房源，学校还有其他的信息
                Button button = new Button(HouseBaiduMapActivity.this);
                button.setBackgroundResource(R.drawable.content_bg_transparent);
                button.setTextColor(Color.WHITE);
                if (mMarker == null) {
                    mMarker = mker;
                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(pressKeyIcon));// 选中变大红点
                } else if (mMarker != mker) {
                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(keyIcon));// 还原原始小图标
                    mker.setIcon(BitmapDescriptorFactory.fromResource(pressKeyIcon));// 选中变大红点
                    mMarker = mker;
                }
                double distance = calculateDistance(dLat, dLng, mker.getPosition().latitude, mker.getPosition().longitude);

                // In project mode with a non-empty list, a numeric title or a missing POI result
                // makes the title an index into projectRadar for the name and address. Otherwise
                // the marker's z-index is looked up in the POI result.
                if ((MatcherHelper.isNumeric(mker.getTitle()) || mapResult == null)
                        && isProject && projectRadar != null && projectRadar.size() > 0) {
                    int index = Integer.valueOf(mker.getTitle());
                    button.setText((String) projectRadar.get(index).get("title") + "\n" + (String) projectRadar.get(index).get("address") + "\n" + "距房源直线距离" + df.format((distance / 1000)) + "公里");
                } else {
                    PoiInfo info = this.result.getAllPoi().get(mker.getZIndex());
                    button.setText(mker.getTitle() + "\n" + info.address + "\n" + "距房源直线距离" + df.format((distance / 1000)) + "公里");
                }
                InfoWindow mInfoWindow = new InfoWindow(button, mker.getPosition(), -90);
                // 显示InfoWindow
                mBaiduMap.showInfoWindow(mInfoWindow);
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().build());
                mBaiduMap.setMapStatus(mMapStatusUpdate);
            } else if (mker == maker) {// 点击中心位置图标，开始导航
                navigate();
            }
            // Every tap is consumed, whichever branch ran.
            return true;
        }
    }

    /**
     * Receives fixes from the location client registered in initData.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Only the first fix is kept as the navigation start point. Later fixes, arriving
            // about every second, return here without effect.
            if (isFirstLoc) {
                longitude = location.getLongitude();//百度
                latitude = location.getLatitude();
                isFirstLoc = false;
            }
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {
        }
    }



    //跳入详细界面
    private void gotoDetail(Map<String, Object> map) {
        // Text types are mapped to codes: residence becomes "1", villa "2" and office "3". Any
        // other projectType is passed on unchanged.
        String projectId = (String) map.get("projectId");//楼盘编号
        String pic = (String) map.get("pic");//项目图片连接
        String projectName = (String) map.get("projectName");//项目名，
        String projectType = (String) map.get("projectType");
        if ("residence".equals(projectType)) {
            projectType = "1";//住宅
        } else if ("office".equals(projectType)) {
            projectType = "3";//写字楼
        } else if ("villa".equals(projectType)) {
            projectType = "2";//别墅
        }

        Intent intent = new Intent(HouseBaiduMapActivity.this, NewHouseTypeActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("projectName", projectName);
        intent.putExtra("pic", pic);

        startActivity(intent);
    }

    //计算坐标之间的直线距离
    public Double calculateDistance(double latStartPoint, double lngStartPoint, double latEndPoint, double lngEndPoint) {
        // Treats the earth as flat near the two points. The east-west degree difference is scaled
        // by the cosine of the mean latitude, the north-south difference is converted directly,
        // and the result is the hypotenuse in metres. For example, 0.01° of latitude gives 0.01 ×
        // π × 6370996.81 / 180 ≈ 1111.95 m.
        Double EARTH_RADIUS = 6370996.81;// 地球半径(单位m)
        // 两点间 x 轴的距离
        Double distanceXOfTwoPoint = (lngEndPoint - lngStartPoint) * Math.PI * EARTH_RADIUS * Math.cos(((latStartPoint + latEndPoint) / 2) * Math.PI / 180) / 180;
        // 两点间 Y 轴的距离
        Double distanceYOfTwoPoint = (latEndPoint - latStartPoint) * Math.PI * EARTH_RADIUS / 180;
        // 两点间直线距离
        return Math.hypot(distanceXOfTwoPoint, distanceYOfTwoPoint);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If any permission was denied, a message is shown and navigation does not start. When
        // every result is granted, navigate runs again.
        if (requestCode == authBaseRequestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    PromptHelperB.displayMessage(this, "缺少导航基本的权限!");
                    return;
                }
            }
            navigate();
        }
    }

    /**
     * Values passed in the "mapType" extra. mapTypeClick maps them to bar slots, base hides the
     * bar, and defaults selects nothing.
     */
    public enum MapType {
        base,
        bus,
        metro,
        school,
        project,
        hospital,
        bank,
        shop,
        defaults;
    }
}
