// Stand-in for the Baidu map SDK's GeoCoder (not served): a point's address is that of the nearest place of the stand-in
// search cloud (PoiCloud) within the radius, else empty; answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiCloud;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result;
        if (option.location == null) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        } else {
            String address = "";
            double best = Double.MAX_VALUE;
            for (PoiCloud.Place place : PoiCloud.places()) {
                double d = PoiCloud.distance(option.location, place.info.location);
                if (d <= option.radius && d < best) {
                    best = d;
                    address = place.info.address;
                }
            }
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, address);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
