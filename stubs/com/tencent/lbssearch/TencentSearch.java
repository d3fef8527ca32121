// Stand-in for the Tencent map SDK's place search (its web service can't be reached): the places it knows are read from
// the JSON file named by the system property "standin.map.pois" ([{"uid","name","address","tags","latitude","longitude"}, ...]),
// none without it; a search keeps those whose name or tags hold the keyword within the radius, nearest first, one page.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class TencentSearch {
    public static final String POIS_PROPERTY = "standin.map.pois";

    private final Handler main = new Handler(Looper.getMainLooper());

    public TencentSearch(Context context) {
    }

    /**
     * Results come from the local place file on a new thread: unlike Tencent's place search, this
     * stub never queries Tencent's location web service.
     */
    public void search(final SearchParam param, final HttpResponseListener<BaseObject> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final SearchResultObject result = new SearchResultObject();
                final String error = answer(param, result);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onFailure(result.status, error, null);
                        } else {
                            listener.onSuccess(200, result);
                        }
                    }
                });
            }
        }, "tencent-search").start();
    }

    private static String answer(SearchParam param, SearchResultObject result) {
        if (param == null || param.keyword == null || param.keyword.trim().isEmpty() || param.boundary == null
                || param.boundary.point == null) {
            result.status = 348;
            result.message = "参数错误";
            return result.message;
        }
        List<SearchResultObject.SearchResultData> found = new ArrayList<>();
        String path = System.getProperty(POIS_PROPERTY);
        if (path != null && new File(path).isFile()) {
            try {
                JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    String name = o.optString("name", "");
                    String tags = o.optString("tags", "");
                    if (!name.contains(param.keyword) && !tags.contains(param.keyword)) {
                        continue;
                    }
                    LatLng at = new LatLng(o.getDouble("latitude"), o.getDouble("longitude"));
                    double d = distance(param.boundary.point, at);
                    if (d > param.boundary.radius) {
                        continue;
                    }
                    SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
                    data.id = o.optString("uid", String.valueOf(i));
                    data.title = name;
                    data.address = o.optString("address", "");
                    data.category = tags;
                    data.latLng = at;
                    data.distance = (float) d;
                    found.add(data);
                }
            } catch (Exception e) {
                result.status = 500;
                result.message = "地点数据无法读取";
                return result.message;
            }
        }
        found.sort((a, b) -> Float.compare(a.distance, b.distance));
        int size = Math.max(1, param.pageSize);
        int page = Math.max(1, param.pageIndex);
        int from = Math.min(found.size(), (page - 1) * size);
        result.count = found.size();
        result.data = new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
        result.status = 0;
        result.message = "query ok";
        return null;
    }

    /** Straight distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double r = 6378137;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
