package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Urls;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.HomeAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts of what the user has not looked at yet, shown on the home menus. The view map's key
 * names the count (17 customer demands, 18 houses, 19 questions, 20 announcements, 26 jobs); its
 * value is a map holding either a TextView under "text", or a HomeAdapter under "homeAdapter"
 * with the menu slot under "position".
 */
public class UnLookNumTool {

    private static final Map<Integer, String> COUNT_URLS = new HashMap<>();

    static {
        COUNT_URLS.put(UrlType.HOME_COUNT_DEMAND, Urls.URL_HOME_COUNT_DEMAND);
        COUNT_URLS.put(UrlType.HOME_COUNT_HOUSE, Urls.URL_HOME_COUNT_HOUSE);
        COUNT_URLS.put(UrlType.HOME_COUNT_ASKINFO, Urls.URL_HOME_COUNT_ASKINFO);
        COUNT_URLS.put(UrlType.HOME_COUNT_ANNOUNCEMENT, Urls.URL_HOME_COUNT_ANNOUNCEMENT);
        COUNT_URLS.put(UrlType.HOME_COUNT_JOB, Urls.URL_HOME_COUNT_JOB);
    }

    public static void setViewList(final Activity activity, Map<Integer, Object> viewMap) {
        if (activity == null || viewMap == null) return;
        for (Map.Entry<Integer, Object> entry : viewMap.entrySet()) {
            String url = COUNT_URLS.get(entry.getKey());
            if (url == null || !(entry.getValue() instanceof Map)) continue;
            final Map<?, ?> target = (Map<?, ?>) entry.getValue();
            Map<String, Object> params = new HashMap<>();
            params.put("sessionId", UserHelper.getSessionId(activity));
            RequestHelper.httpRequire(activity, params, url, new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> bean) {
                    Object content = bean.get("content");
                    show(target, content == null ? "" : PromptHelperB.removeZero(String.valueOf(content)));
                }

                @Override
                public void doFail(int msg) {
                }
            }, 0, false);
        }
    }

    private static void show(Map<?, ?> target, String count) {
        boolean none = TextUtils.isEmpty(count) || "0".equals(count);
        Object text = target.get("text");
        if (text instanceof TextView) {
            ((TextView) text).setText(count);
            ((TextView) text).setVisibility(none ? View.GONE : View.VISIBLE);
        }
        Object adapter = target.get("homeAdapter");
        Object position = target.get("position");
        if (adapter instanceof HomeAdapter && position instanceof Integer) {
            ((HomeAdapter) adapter).setCount((Integer) position, none ? "" : count);
            ((HomeAdapter) adapter).notifyItemChanged((Integer) position);
        }
    }
}
