/*
 * Wraps a Baidu LocationClient that reports one position at a time and stores it in the static
 * sLongitude and sLatitude strings. getInstance creates the single instance after agreeing to the
 * SDK privacy policy. updateLocation starts the client. The listener saves the coordinates from
 * the first non-null result and then calls stop, so every fresh reading needs another
 * updateLocation call.
 */
package com.miretia.agent.ad;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationManager {

    private static LocationManager locationManager;

    private LocationClient mLocClient;
    /**
     * One listener object is kept so that the unregister and register calls refer to the same
     * instance.
     */
    private MyLocationListenner listenner = new MyLocationListenner();

    /**
     * Null until the first fix arrives; afterwards they hold the last reported values as decimal
     * strings.
     */
    public static String sLongitude;
    public static String sLatitude;

    /**
     * Requests GPS, bd09ll coordinates and a 1000 ms scan interval; unlike getInstance, this
     * constructor does not set the privacy agreement itself.
     */
    public LocationManager(Context context) throws Exception {
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(listenner);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }

    /**
     * Double-checked creation; only the context from the first successful call is used, and later
     * contexts are ignored.
     */
    public static LocationManager getInstance(Context context) throws Exception {
        if (locationManager == null) {
            synchronized (LocationManager.class) {
                if (locationManager == null) {
                    // 创建LocationClient前需先同意定位SDK的隐私政策
                    LocationClient.setAgreePrivacy(true);
                    locationManager = new LocationManager(context);
                }
            }
        }
        return locationManager;
    }

    public void updateLocation() {
        // Unregistering first keeps the listener from being registered twice when updateLocation
        // runs again.
        mLocClient.unRegisterLocationListener(listenner);
        mLocClient.registerLocationListener(listenner);
        mLocClient.start();
    }

    public void stop() {
        mLocClient.unRegisterLocationListener(listenner);
        mLocClient.stop();
    }

    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result is ignored, so the previous coordinates stay in place.
            if (location == null)
                return;
            sLongitude = "" + location.getLongitude();
            sLatitude = "" + location.getLatitude();
            // 定位成功回调信息，设置相关消息
            Log.d("MyLocationListenner", location.getLocationID());
            Log.d("MyLocationListenner", "精度" + sLongitude + "纬度" + sLatitude + "错误码" + location.getLocType());
            // Stopping after the first fix means each start yields a single reading, despite the
            // 1000 ms scan interval.
            stop();
        }

    }

}
