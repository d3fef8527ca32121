/*
 * Shows a list of sign-in activities and a check-in dialog that submits the user's location, time
 * and, where required, a chosen service business. onCreate binds views, locks the map UI and loads
 * the list. Once location permission is held it runs initMap, and the map then calls activate,
 * which registers for location updates delivered to onLocationChanged. That callback fills
 * mLatitude, mLongitude and addrStr, which the confirm button needs before signRecore sends them
 * with id, buizId and nowDatetime. Every server reply comes back through httpBack, which routes it
 * by request code to setList, setBuizInfo or the reset after a submit.
 */
package com.miretia.agent.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.EventCheckInAdapter;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.widget.SpacesItemDecoration;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.TextureMapView;
import com.tencent.tencentmap.mapsdk.maps.UiSettings;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class EventCheckInActivity extends BaseActivity implements View.OnClickListener, LocationSource, TencentLocationListener {

    @BindView(R.id.ll_buizInfo)
    LinearLayout llBuizInfo;
    @BindView(R.id.tv_Business1)
    TextView tvBusiness1;
    @BindView(R.id.tv_Business2)
    TextView tvBusiness2;
    @BindView(R.id.rvcycleView)
    RecyclerView recyclerView;
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(R.id.ll_dialog_view)
    LinearLayout llDialogView;
    @BindView(R.id.ll_finish)
    LinearLayout llFinish;
    @BindView(R.id.exit_dialog)
    ImageView exitDialog;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.tv_sign_in_time)
    TextView tvSignInTime;
    @BindView(R.id.tv_sign_in_address)
    TextView tvSignInAddress;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;

    /**
     * Last list received from the sign-in activity request; setList hands it to the adapter, which
     * appends it to what is already shown.
     */
    private List<Map<String, Object>> itemList;
    private EventCheckInAdapter adapter;
    /**
     * True once a fix with a non-null address has been taken. onLocationChanged then ignores
     * further fixes until the dialog is closed or a submit returns, both of which set it back to
     * false.
     */
    private boolean isFirst = false;

    private TencentMap tencentMap = null;
    private TextureMapView mMapView = null;

    /**
     * Latitude, longitude and address of the accepted fix, kept as strings; the confirm button
     * refuses to submit while any of them is empty.
     */
    private String mLatitude;
    private String mLongitude;
    private String addrStr;
    /**
     * Timestamp captured when the dialog opens and sent as signDate, so the recorded time is the
     * opening time rather than the moment of confirming.
     */
    private String nowDatetime;
    private String id = "";//雇员Id
    /**
     * Selected business id sent with the sign record; an empty value means none is chosen.
     */
    private String buizId = "";
    /**
     * Set by setBuizInfo and null after a "-1" reply; whether it has entries decides if a business
     * must be picked before submitting.
     */
    private List<Map<String, Object>> filter;//服务业务列表

    // 定位监听器
    private OnLocationChangedListener locationChangedListener = null;

    private TencentLocationManager locationManager = null;
    /**
     * 定义 LocationRequest 对象，可配置定位请求的各类参数，如果不设置，将使用默认值
     */
    private TencentLocationRequest locationRequest = null;
    private MyLocationStyle locationStyle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_check_in);
        hideSupperTitleView();
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        //获取TencentMap实例对象
        tencentMap = mMapView.getMap();

        //特定需求设置成自己的Ui方案
        mapUiSetting();

        // The privacy flag is set before initMap obtains the TencentLocationManager instance.
        TencentLocationManager.setUserAgreePrivacy(true);
        initData();
        // The list request is sent whatever the permission state, so the list loads even if
        // location is denied.
        fetchSignActivityList();
        //定位权限的申请
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经申请过权限，做想做的事
            Log.i("location", "已获取权限");
            // When permission is missing, initMap() runs from onRequestPermissionsResult once it
            // is granted; until then locationManager stays null and activate() registers no updates.
            initMap();
        } else {
            // 没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, "必要的权限", 0, perms);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permissions are checked again instead of reading grantResults, so initMap runs only
        // when both are held; request code 0 matches the one passed in onCreate.
        if (requestCode == 0 && EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            initMap();
        }
    }

    /**
     * With all gestures off the user cannot pan or zoom; the camera moves only through moveCamera
     * in onLocationChanged.
     */
    private void mapUiSetting() {
        UiSettings settings = tencentMap.getUiSettings();
        //隐藏指南针
        settings.setCompassEnabled(false);
        //隐藏比例尺
        settings.setScaleViewEnabled(false);
        //禁止双击放大缩小
        settings.setZoomGesturesEnabled(false);
        //禁止滑动
        settings.setAllGesturesEnabled(false);
    }


    /**
     * 弹出弹框
     *
     */
    public void visible(String name, String id) {
        // The id is stored before the visibility check, so a call while the dialog is already open
        // switches the target id without updating the title or the time.
        this.id = id;
        if (rlDialog.getVisibility() == View.VISIBLE)
            return;
        this.title.setText(name);
        llDialogView.setAnimation(getOpenAnim());
        rlDialog.setVisibility(View.VISIBLE);
        // The clock is read twice: nowDatetime is kept for the request, while the separately
        // formatted value is only displayed.
        nowDatetime = TimeUtil.getNowDatetime();
        String nowDatetimeDivision = TimeUtil.getNowDatetimeDivision();
        tvSignInTime.setText(nowDatetimeDivision);
        // Asks the server whether a service business must be chosen; setBuizInfo configures the
        // buttons when the reply arrives.
        checkBuizInfo();
    }


    /**
     * Routes every clickable view to onClick and sets up the list, passing a spacing of 30 to
     * SpacesItemDecoration.
     */
    private void initData() {
        tv_sure.setOnClickListener(this);
        llFinish.setOnClickListener(this);
        exitDialog.setOnClickListener(this);
        tvBusiness1.setOnClickListener(this);
        tvBusiness2.setOnClickListener(this);
        adapter = new EventCheckInAdapter(this);
        recyclerView.addItemDecoration(new SpacesItemDecoration(30));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The load-more footer is turned off; the whole list comes from one request.
        baseRefresh.setIsFootEnable(false);

        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                if (adapter != null) {
                    // The adapter is cleared first because setList appends through addItemList;
                    // without it a refresh would duplicate every row.
                    adapter.clearData();
                }
                fetchSignActivityList();
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {

            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Removes markers left by earlier fixes before location tracking is set up again.
        tencentMap.clear();
        //初始化定位数据
        locationManager = TencentLocationManager.getInstance(this);
        locationManager.setCoordinateType(1);
        // 创建定位请求对象
        locationRequest = TencentLocationRequest.create();
        // 设置定位周期（位置监听器回调周期）为5分钟
        locationRequest.setInterval(5 * 60 * 1000);

        // Setting this activity as location source makes the map call activate, which needs
        // locationManager and locationRequest, so both are assigned above; the interval works out
        // to 5 * 60 * 1000 = 300000 ms.
        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
        tencentMap.setMyLocationStyle(locationStyle);
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Fixes that carry an error, or that arrive after deactivate cleared the listener, are
        // dropped.
        if (error == TencentLocation.ERROR_OK && locationChangedListener != null) {
            if (isFirst) {
                return;
            }
            //定位成功
            if (tencentLocation.getAddress() != null) {
                // A fix without an address still stores coordinates but leaves isFirst false, so
                // the next fix is processed too; tv_sure stays blocked until addrStr is non-empty.
                isFirst = true;
            }
            // Each accepted fix centres the map at zoom 17 and adds a new marker anchored at the
            // icon's bottom centre; earlier markers remain until initMap clears the map.
            if (tencentLocation != null && mMapView != null) {

                mLatitude = String.valueOf(tencentLocation.getLatitude());
                mLongitude = String.valueOf(tencentLocation.getLongitude());
                // 地址信息
                addrStr = tencentLocation.getAddress();
                // An empty address keeps the previous label text.
                if (!TextUtils.isEmpty(addrStr)) {
                    tvSignInAddress.setText(addrStr);
                }
                Log.e("TAG", "获取经纬度" + tencentLocation.getLatitude() + tencentLocation.getLongitude() + addrStr);

                //创建经纬度对象
                LatLng latLng = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                //移动并缩放地图
                tencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0f));
                // 创建图标显示对象
                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_adress_yellow);

                //创建标记对象
                MarkerOptions markerOption = new MarkerOptions()
                        .position(latLng)  //Marker的经纬度
                        .icon(bitmap)//设置Marker的图标
                        //锚点为图标底部中心
                        .anchor(0.5f, 1f)
                        .zIndex(100f);//此marker的显示级别，级别越高越容易显示

                //在地图中加入标记
                tencentMap.addMarker(markerOption);

            }
        }
    }

    /**
     * Status changes are ignored.
     */
    @Override
    public void onStatusUpdate(String s, int status, String des) {
    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // 赋值全局变量
        this.locationChangedListener = onLocationChangedListener;

        // Fixes are sent to this activity's onLocationChanged, which filters them before drawing,
        // rather than straight to the map's listener.
        if (this.locationManager != null) {
            // 注册位置监听器
            this.locationManager.requestLocationUpdates(this.locationRequest, this);
        }
    }

    //停止定位
    @Override
    public void deactivate() {
        // Nulling locationManager means a later activate registers nothing until initMap creates
        // it again.
        if (this.locationManager != null) {
            // 移除位置监听器
            this.locationManager.removeUpdates(this);
            // 销毁定位客户端
            this.locationManager = null;
        }
        // 将定位请求对象也销毁。
        this.locationRequest = null;
        // 将全局定位回调监听销毁
        this.locationChangedListener = null;
    }

    public void closeLocation() {
    }


    /**
     * 考勤打卡
     */
    private void signRecore() {

        // Values are sent as stored; buizId is empty when no business applies.
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("id", id);
        map.put("longitude", mLongitude);
        map.put("latitude", mLatitude);
        map.put("address", addrStr);
        map.put("buizId", buizId);
        map.put("signDate", nowDatetime);
        // 日志中不输出会话标识
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.e("TAG", "参数" + JSON.toJSONString(logMap));
        // The reply returns through httpBack under JSBAPI_V1_SIGN_RECORD.
        httpData("https://api.example/jsbapi/v1/signRecord", map, UrlType.JSBAPI_V1_SIGN_RECORD);
    }

    /**
     * 查询签到列表
     */
    public void fetchSignActivityList() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        // The reply is dispatched to setList.
        httpData("https://api.example/jsbapi/v1/fetchSignActivityList", map, UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST);
    }

    /**
     * 检测考勤是否有填写服务业务
     */
    public void checkBuizInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        httpData("https://api.example/jsbapi/v1/checkBuizInfo", map, UrlType.SBAPI_V1_CHECK_BUIZ_INFO);

    }

    @Override
    protected void httpBack(Map<String, Object> map, int requestCode) {
        // The superclass sees every reply before it is dispatched by request code.
        super.httpBack(map, requestCode);
        switch (requestCode) {
            case UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST:
                setList(map);
                break;
            case UrlType.SBAPI_V1_CHECK_BUIZ_INFO:
                setBuizInfo(map);
                break;
            case UrlType.JSBAPI_V1_SIGN_RECORD:
                // After a recorded sign-in the dialog closes, isFirst resets so a later fix can
                // refresh the location, and the list is cleared and reloaded to include the new
                // record.
                llDialogView.setAnimation(getCloseAnim());
                rlDialog.setVisibility(View.GONE);
                isFirst = false;
                closeLocation();
                if (adapter != null) {
                    adapter.clearData();
                }
                fetchSignActivityList();

                break;
        }
    }

    private void setBuizInfo(Map<String, Object> map) {
        // Reads the string "choise" from the reply's content map; any value other than "-1", "0"
        // or "1" leaves the buttons and buizId as they were.
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        String choise = (String) content.get("choise");
        if ("-1".equals(choise))   //不需要填写服务业务
        {
            buizId = "";
            filter = null;
            llBuizInfo.setVisibility(View.GONE);
        } else if ("0".equals(choise)) //服务业务 仅包含一个
        {
            llBuizInfo.setVisibility(View.VISIBLE);
            tvBusiness1.setVisibility(View.VISIBLE);
            tvBusiness2.setVisibility(View.GONE);
            filter = (List<Map<String, Object>>) content.get("filter");
            if (filter == null || filter.size() <= 0)
                return;
            // The single business is pre-selected: its id becomes buizId and its button is drawn
            // highlighted, so confirming needs no extra tap.
            Map<String, Object> business = filter.get(0);
            buizId = (String) business.get("id");
            String name = (String) business.get("name");
            tvBusiness1.setText(name);
            tvBusiness1.setBackgroundResource(R.drawable.shape_ff5200_cor_0_solid);
            tvBusiness1.setTextColor(Color.parseColor("#FFFFFF"));
        } else if ("1".equals(choise)) //服务业务 包含两个
        {
            llBuizInfo.setVisibility(View.VISIBLE);
            tvBusiness1.setVisibility(View.VISIBLE);
            tvBusiness2.setVisibility(View.VISIBLE);

            filter = (List<Map<String, Object>>) content.get("filter");
            // Two entries are needed here; only the first two are shown.
            if (filter == null || filter.size() <= 1)
                return;
            // buizId is cleared so the user must tap one of the two buttons before tv_sure accepts
            // the submit.
            buizId = "";
            Map<String, Object> business1 = filter.get(0);
            Map<String, Object> business2 = filter.get(1);
            String busName1 = (String) business1.get("name");
            String busName2 = (String) business2.get("name");
            tvBusiness1.setText(busName1);
            tvBusiness2.setText(busName2);
            tvBusiness1.setBackgroundResource(R.drawable.back_corner0_solidffffff_stroke707070);
            tvBusiness2.setBackgroundResource(R.drawable.back_corner0_solidffffff_stroke707070);
            tvBusiness1.setTextColor(Color.parseColor("#111111"));
            tvBusiness2.setTextColor(Color.parseColor("#111111"));
        }

    }

    /**
     * 设置签到列表
     */
    private void setList(Map<String, Object> map) {
        // The content is cast to a list of maps; the adapter's total count, not the new list
        // alone, decides whether the empty placeholder shows.
        itemList = (List<Map<String, Object>>) map.get("content");
        adapter.addItemList(itemList);
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        // The map view receives the same lifecycle calls as the activity.
        mMapView.onResume();
        super.onResume();
    }


    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // With mMapView null, onLocationChanged skips drawing if a fix arrives after destruction.
        mMapView = null;
        super.onDestroy();
    }


    /**
     * 自定义弹窗的弹出动画
     */
    protected Animation getOpenAnim() {
        // A fresh animation is loaded on each call.
        return AnimationUtils.loadAnimation(this, R.anim.anim_dialog_enter_default);
    }


    /**
     * 自定义弹窗的关闭动画
     */
    protected Animation getCloseAnim() {
        return AnimationUtils.loadAnimation(this, R.anim.anim_dialog_exit_default);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_finish:
                finish();


                break;
            case R.id.tv_Business1:
                // Tapping swaps the two button styles; buizId takes the first entry's id whenever
                // the filter has any entries.
                tvBusiness1.setBackgroundResource(R.drawable.shape_ff5200_cor_0_solid);
                tvBusiness1.setTextColor(Color.parseColor("#FFFFFF"));
                tvBusiness2.setBackgroundResource(R.drawable.back_corner0_solidffffff_stroke707070);
                tvBusiness2.setTextColor(Color.parseColor("#111111"));
                if (filter != null && filter.size() > 0) {
                    Map<String, Object> business = filter.get(0);
                    buizId = (String) business.get("id");
                }
                break;
            case R.id.tv_Business2:
                tvBusiness2.setBackgroundResource(R.drawable.shape_ff5200_cor_0_solid);
                tvBusiness2.setTextColor(Color.parseColor("#FFFFFF"));
                tvBusiness1.setBackgroundResource(R.drawable.back_corner0_solidffffff_stroke707070);
                tvBusiness1.setTextColor(Color.parseColor("#111111"));
                // The second button sets buizId only when the filter has exactly two entries.
                if (filter != null && filter.size() == 2) {
                    Map<String, Object> business = filter.get(1);
                    buizId = (String) business.get("id");
                }
                break;

            case R.id.tv_sure:
                Log.e("TAG",mLatitude + "   " + mLongitude + "   " + addrStr);
                // Submitting waits until a fix with a non-empty address has arrived; until then
                // the user sees a waiting prompt.
                if (TextUtils.isEmpty(mLatitude) || TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(addrStr)) {
                    PromptHelperB.displayMessage(this, "正在获取地址...");
                    return;
                }

                // A business is required only when the last check returned entries; choise
                // "-1" clears filter.
                if (filter != null && filter.size() > 0) {
                    if (TextUtils.isEmpty(buizId)) {
                        PromptHelperB.displayMessage(this, "请选择服务业务");
                        return;
                    }
                }
                signRecore();
                break;
            case R.id.exit_dialog:
                // Closing without submitting also resets isFirst, so the next fix updates the
                // stored location.
                llDialogView.setAnimation(getCloseAnim());
                rlDialog.setVisibility(View.GONE);
                isFirst = false;
                closeLocation();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-entry list of maps keyed "id" and "name", the same shape setBuizInfo reads into
     * filter.
     */
    private List<Map<String, Object>> shopJSAllQuear() {
        List<Map<String, Object>> list = new ArrayList<>();
        String id[] = {"0", "1"};
        String name[] = {"张三", "李四"};

        for (int i = 0; i < 2; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id[i]);
            map.put("name", name[i]);
            list.add(map);
        }
        return list;
    }


}
