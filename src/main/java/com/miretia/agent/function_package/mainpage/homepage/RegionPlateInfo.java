/*
 * Keeps one process-wide copy of a region list from the server. getInstance hands out the single
 * object and points it at the caller's Context. requestInfo starts at most one request at a time
 * and stores the answer's "content" list in regions.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;

import com.example.baselibrary.independent.Urls;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The regions and their plates, loaded once for the logged-in user and kept for the process. */
public class RegionPlateInfo {

    private static RegionPlateInfo instance;
    private Context context;
    private List<Map<String, Object>> regions;
    private boolean loading;

    private RegionPlateInfo() {
    }

    public static synchronized RegionPlateInfo getInstance(Context context) {
        if (instance == null) {
            instance = new RegionPlateInfo();
        }
        // Every call replaces the stored Context, so requestInfo always uses the Context of the
        // most recent caller.
        instance.context = context;
        return instance;
    }

    /** Loads the list unless it is loaded or loading. */
    public void requestInfo() {
        // Once regions is set, no further request is made for the life of the process. The loading
        // flag stops a second request while one is still in flight.
        if (regions != null || loading || context == null) {
            return;
        }
        loading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(context));
        RequestHelper.httpRequire(context, params, Urls.URL_REGION, new RequestHelper.RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void doSuccess(Map<String, Object> bean) {
                loading = false;
                Object content = bean.get("content");
                // If the request fails, or "content" is not a list, regions stays null and the
                // next call asks again.
                if (content instanceof List) {
                    regions = (List<Map<String, Object>>) content;
                }
            }

            @Override
            public void doFail(int msg) {
                loading = false;
            }
        }, 0, false);
    }
}
