/*
 * Shows a Tencent map centred on a project whose coordinates, name and address come in as intent
 * extras, marked by a custom destination marker. A bottom bar of seven category tabs overlays
 * nearby places: each tab sets an icon and keyword, clears the map, plots either the project list
 * from the intent or a 1000 m nearby search, and then re-adds the destination marker. Tapping the
 * destination marker starts Tencent location updates through the map's LocationSource callbacks.
 * It then hands navigation to an installed map app, a chooser popup or a browser map through
 * AmapUtil. Tapping any other marker shows its info window.
 */
package com.miretia.agent.function_package.thirdparty.tencent;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectPopupwindow;
import com.miretia.agent.function_package.tool.AmapUtil;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class NewSupportingMapActivity extends BaseActivity implements TencentMap.OnMarkerClickListener, EasyPermissions.PermissionCallbacks, LocationSource, TencentLocationListener {
    /**
     * Destination coordinates kept as decimal text and parsed with Double.parseDouble each time a
     * LatLng is built, so a non-numeric extra throws NumberFormatException.
     */
    private String longitude;
    private String subId;
    /**
     * Device position from the latest accepted fix; stays 0.0 until onLocationChanged reports code
     * 0 while activated.
     */
    private double sLongitude = 0.0;
    private double sLatitude = 0.0;
    private String latitude;
    private TextureMapView mapView;
    private TencentMap tencentMap;
    /**
     * Non-null only between activate and deactivate; onLocationChanged ignores fixes outside that
     * window.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener = null;
    private TencentLocationManager locationManager = null;
    private TencentLocationRequest locationRequest = null;
    private MyLocationStyle locationStyle = null;
    private TencentSearch tencentSearch;
    /**
     * Destination position, rebuilt on every addCustomMarkers call and used as the centre of
     * nearby searches.
     */
    private LatLng latLng;
    /**
     * Index i means the same tab in buttonImgID, buttonTvID and each row of buttonImgResource, so
     * all of them must keep the length 7 used by buttonImg and buttonTv.
     */
    private int [] buttonImgID = {R.id.project_image,R.id.bus_image, R.id.sub_image, R.id.school_image, R.id.hospital_image, R.id.bank_image, R.id.shop_image};
    /**
     * Row 0 holds the unselected icons and row 1 the selected ones, picked by changeBottomIcon's
     * onState argument.
     */
    private int [][] buttonImgResource = {{R.drawable.sub_map_off, R.drawable.bus_map_off, R.drawable.subway_map_off, R.drawable.school_map_off, R.drawable.hospital_map_off, R.drawable.bank_map_off, R.drawable.shop_map_off},
            {R.drawable.sub_map_on, R.drawable.bus_map_on, R.drawable.subway_map_on, R.drawable.school_map_on, R.drawable.hospital_map_on, R.drawable.bank_map_on, R.drawable.shop_map_on}
    };
    private int[] buttonTvID = {R.id.project_edit, R.id.bus_edit, R.id.sub_edit, R.id.school_edit, R.id.hospital_edit, R.id.bank_edit, R.id.shop_edit};
    private ImageView[] buttonImg = new ImageView[7];
    private TextView[] buttonTv = new TextView[7];
    private String projectName;
    private String address;
    /**
     * Set by buttonClick just before searchFavourate, which builds its marker icon from keyIcon.
     */
    private String searchKeyWord=null;
    private int keyIcon=0;
    /**
     * Comes from the "radar" extra; each map is expected to hold String values under "latitude",
     * "longitude" and "projectName".
     */
    private List<Map<String,Object>>projectList;
    /**
     * Each lifecycle callback is forwarded to mapView, which onCreate assigns before any of them
     * can run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_supporting_map);
        setTitleText(R.string.surrounding_supporting);//设置标题作用
        mapView = findViewById(R.id.texture_mapview);
        mapView.setOpaque(false);
        tencentMap = mapView.getMap();//获取地图对象
        tencentMap.getUiSettings().setRotateGesturesEnabled(false);//禁止旋转手势
        Intent inIntent = getIntent();
        // Missing extras fall back to "0.0", so later parsing never sees null and the map then
        // opens at latitude and longitude zero.
        longitude = inIntent.getStringExtra("longitude")!=null?getIntent().getStringExtra("longitude"):"0.0";
        latitude=inIntent.getStringExtra("latitude")!=null?getIntent().getStringExtra("latitude"):"0.0";
        projectName = inIntent.getStringExtra("projectName");
        address = inIntent.getStringExtra("address");
        projectList= (List<Map<String, Object>>) getIntent().getSerializableExtra("radar");
        // Privacy consent is set here, before initLocation ever fetches the location manager.
        TencentLocationManager.setUserAgreePrivacy(true);
        tencentMap.setOnMarkerClickListener(this);//覆盖物点击事件
        tencentSearch = new TencentSearch(this);
        //获取bottombar里的导航按钮
        for (int i = 0; i < buttonImg.length; i++) {
            buttonImg[i] = findViewById(buttonImgID[i]);
            buttonTv[i] = findViewById(buttonTvID[i]);
        }
        // Besides positioning the camera this adds the destination marker, which sets latLng
        // before any tab search can use it.
        moveCamera();
    }

    private void moveCamera() {
        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // Zoom level 14 is reapplied on every call, so each tab tap also recentres the map on the
        // destination.
        tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));//将地图移动到默认位置
        addCustomMarkers();//目的地覆盖物
    }

    //目的地marker
    private void addCustomMarkers() {
        View contentView = getLayoutInflater().inflate(R.layout.arround_project_maker, null);
        TextView po_city = contentView.findViewById(R.id.project_name);
        TextView poi_address = contentView.findViewById(R.id.project_address);
        po_city.setText(projectName);
        poi_address.setText(address);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(contentView);//marker图标
        latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        // The anchor puts the bottom centre of the inflated view on the point, and zIndex 100
        // keeps it above search markers, which set no zIndex.
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(icon).anchor(0.5f, 1f).zIndex(100);
        Marker mMarker = tencentMap.addMarker(markerOption);
        // This tag is what onMarkerClick checks to tell the destination apart from category
        // markers tagged "2".
        mMarker.setTag("导航");
    }
    //底部按钮点击事件
    public void buttonClick(View view) {
        // A view id outside these cases starts no search, but the bar highlight is still updated
        // below.
        switch (view.getId()){
            case R.id.project:
                // The project tab and the school tab use the same marker icon.
                keyIcon = R.drawable.school_map_nav;
                searchKeyWord = "附近楼盘";
                searchFavourate(searchKeyWord);
                break;
            case R.id.bus:
                keyIcon = R.drawable.bus_map_nav;
                searchKeyWord = "公交";
                searchFavourate(searchKeyWord);
                break;
            case R.id.sub:
                keyIcon = R.drawable.subwap_map_nav;
                searchKeyWord = "地铁";
                searchFavourate(searchKeyWord);
                break;
            case R.id.school:
                keyIcon = R.drawable.school_map_nav;
                searchKeyWord = "学校";
                searchFavourate(searchKeyWord);
                break;
            case R.id.hospital:
                keyIcon = R.drawable.hospital_map_nav;
                searchKeyWord = "医院";
                searchFavourate(searchKeyWord);
                break;
            case R.id.bank:
                keyIcon = R.drawable.bank_map_nav;
                searchKeyWord = "银行";
                searchFavourate(searchKeyWord);
                break;
            case R.id.shop:
                keyIcon = R.drawable.shop_map_nav;
                searchKeyWord = "购物";
                searchFavourate(searchKeyWord);
                break;
        }
        //改变bottom颜色
        updateBottomBarItem(view);

    }
    private void updateBottomBarItem(View view) {
        if (view instanceof LinearLayout){
            // The tapped tab must be a LinearLayout whose first child is the tab's ImageView. For
            // example, tapping the bus tab gives i=1 orange text and buttonImgResource[1][1],
            // while the other six get grey text and their row-0 icon.
            ImageView iv_tab = (ImageView) ((LinearLayout) view).getChildAt(0);
            for(int i =0; i< buttonImgID.length; i++) {
                if (iv_tab.getId() == buttonImgID[i]) {
                    buttonTv[i].setTextColor(Color.parseColor("#FF5200"));
                    changeBottomIcon(buttonImg[i], i, 1);
                } else {
                    buttonTv[i].setTextColor(Color.parseColor("#808080"));
                    changeBottomIcon(buttonImg[i], i, 0);
                }
            }
        }
    }

    //改变bottom图标
    private void changeBottomIcon(ImageView img,  int position, int onState) {
        // For example, position 2 with onState 1 selects the subway-on drawable.
        img.setImageResource(buttonImgResource[onState][position]);
    }
    public void searchFavourate(String key) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(keyIcon);//点图标

        // Clearing also removes the destination marker, which is why moveCamera runs at the end of
        // this method.
        tencentMap.clear();//清除以前费覆盖物
        Log.e("TAG","点击key"+key);
        // The project keyword plots the intent's project list locally instead of calling the
        // search service.
        if("附近楼盘".equals(key)){
            setProjectList(bitmapDescriptor);
        }else{
            // Searches within 1000 metres of latLng and asks for the first page of at most 20
            // results, so at most 20 markers are added.
            SearchParam.Nearby nearby = new SearchParam.Nearby(latLng, 1000); //(经纬度，半径单位：米)
            SearchParam searchParam = new SearchParam(key, nearby).pageIndex(0).pageSize(20);

            // The search is asynchronous, so moveCamera below re-adds the destination marker
            // before these results arrive.
            tencentSearch.search(searchParam, new HttpResponseListener<BaseObject>() {
                @Override
                public void onSuccess(int arg0, BaseObject arg1) {
                    // A null response or null data ends silently, and onFailure does nothing, so a
                    // failed search leaves only the destination marker.
                    if (arg1 == null) {
                        return;
                    }
                    SearchResultObject obj = (SearchResultObject) arg1;
                    if (obj.data == null) {
                        return;
                    }
                    if (!obj.data.isEmpty()) {
                        for (SearchResultObject.SearchResultData markerRefe : obj.data) {
                            // Every result gets the icon chosen for the tapped tab and the tag
                            // "2", so tapping it only opens its info window.
                            LatLng clatLng = new LatLng(markerRefe.latLng.latitude, markerRefe.latLng.longitude);
                            MarkerOptions options = new MarkerOptions()
                                    .title(markerRefe.title)
                                    .position(clatLng)
                                    .icon(bitmapDescriptor);
                            Marker location = tencentMap.addMarker(options);
                            location.setTag("2");
                        }
                    }
                }

                @Override
                public void onFailure(int arg0, String arg1, Throwable arg2) {

                }
            });
        }
        moveCamera();//加载默认覆盖物
    }
    //附近楼盘
    private void setProjectList(BitmapDescriptor bit){
        // A null or empty list adds no markers, leaving just the destination.
        if(null != projectList &&!projectList.isEmpty()) {
            Log.e("TAG", "----" + JSON.toJSONString(projectList));
            for (Map<String,Object> map : projectList) {
                // The casts need String values, and a missing coordinate makes parseDouble throw a
                // NullPointerException.
                String markLatitude = (String) map.get("latitude");
                String markerLongitude = (String) map.get("longitude");
                String title=(String) map.get("projectName");
                LatLng projectLatLng = new LatLng(Double.parseDouble(markLatitude), Double.parseDouble(markerLongitude));
                MarkerOptions options = new MarkerOptions().title(title)
                        .position(projectLatLng)
                        .icon(bit);
                Marker location = tencentMap.addMarker(options);
                location.setTag("2");
            }
        }
    }
    //点击导航图标事件
    @Override
    public boolean onMarkerClick(Marker marker) {
        // The destination marker starts location updates and then navigates; every other marker
        // only shows its title window.
        if ("导航".equals((String) marker.getTag())) {
            initLocation();//获取目前经纬度
            navigate();//导航
        } else {
            marker.showInfoWindow();
        }
        // Returning true marks the click as handled by this listener.
        return true;
    }
    private void navigate() {
        AmapUtil amapUtil = AmapUtil.getInstance(this);
        List<String> apkList = amapUtil.getApkList();
        // With no supported map app installed, the destination opens in a browser map.
        if (null == apkList || 0 == apkList.size()) {
           amapUtil.openBrowserMap(this, String.valueOf(longitude), String.valueOf(latitude), projectName, longitude, latitude);
        } else if (1 == apkList.size()) {
            if (apkList.contains("com.baidu.BaiduMap".toLowerCase())) {//百度地图
                amapUtil.openBaiduNavi(this, latitude, longitude, projectName);
            } else if (apkList.contains("com.autonavi.minimap".toLowerCase())) {//高德地图
                amapUtil.openGaodeMapToGuide(this, String.valueOf(latitude), String.valueOf(longitude),latitude,longitude, projectName);
            } else {
                // The start point passed here is whatever fix has arrived so far, 0.0 if none,
                // because initLocation does not wait for a fix.
                amapUtil.openTencentMap(this, sLatitude, sLongitude, latitude, longitude, projectName);
            }
        } else {
            // With several apps, a popup lists AmapUtil's data list and the chosen entry's "name"
            // value routes to the matching launcher.
            List<Map<String, Object>> dataList = amapUtil.getDataList();
            SelectPopupwindow selectPopupwindow = new SelectPopupwindow(this);
            selectPopupwindow.setDataList(dataList);
            selectPopupwindow.setClicklistener(new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    if (o instanceof Map) {
                        Map map = (Map) o;
                        String name = (String) map.get("name");
                        if ("百度地图".equals(name)) {//百度
                                amapUtil.openBaiduNavi(NewSupportingMapActivity.this, latitude, longitude, projectName);
                        } else if ("高德地图".equals(name)) {
                            //高德
                                amapUtil.openGaodeMapToGuide( NewSupportingMapActivity.this, String.valueOf(latitude), String.valueOf(longitude),latitude,longitude, projectName);
                        } else {//腾讯
                                amapUtil.openTencentMap( NewSupportingMapActivity.this,Double.parseDouble(latitude),Double.parseDouble(longitude),latitude, longitude, projectName);
                        }
                    }
                }
            });
            // The popup is anchored to the view returned by getBottomLine.
            selectPopupwindow.showPopup(getBottomLine());
        }
    }
    //开启定位
    private void initLocation() {
        // Manager and request must exist before setLocationSource below, because the map then
        // calls activate, which requests updates only when locationManager is non-null.
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);//设置坐标系为 gcj-02
        // 创建定位请求
        locationRequest = TencentLocationRequest.create();
        // 修改定位请求参数
        locationRequest.setInterval(1000 * 60 * 5);//5min 定位一次
        tencentMap.setLocationSource(this);//设置定位监听
        tencentMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        tencentMap.setMyLocationStyle(locationStyle);
    }

    //定位信息改变调用回调函数
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // Only error code 0 is accepted, and only while activated. The fix is only stored in
        // sLatitude and sLongitude for navigate and logged.
        if (i == 0 && locationChangedListener != null) {
            new Location(tencentLocation.getProvider());
            sLatitude = tencentLocation.getLatitude();
            sLongitude = tencentLocation.getLongitude();
            String address = tencentLocation.getAddress();
            Log.e("TAG",  "获取经纬度" + tencentLocation.getLatitude() + tencentLocation.getLongitude() +address);
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The map's listener is kept so onLocationChanged can tell that location is active.
        locationChangedListener = onLocationChangedListener;
        if (locationManager != null) {
            locationManager.requestLocationUpdates(locationRequest, this);
        }
    }

    /** 失活定位 **/
    @Override
    public void deactivate() {
        // Removing updates and dropping the manager means the next initLocation builds a fresh
        // manager and request.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
        locationChangedListener = null;
    }

    /**
     * The EasyPermissions callbacks do nothing; location starts only from
     * onRequestPermissionsResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 请求码为 110 且已授权时开启定位
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, so a multi-permission request starts location
        // once its first permission is granted.
        if (requestCode == 110 && grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initLocation();
        }
    }

    /**
     * Status changes from the location service are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int i, String s1) {
    }

}
