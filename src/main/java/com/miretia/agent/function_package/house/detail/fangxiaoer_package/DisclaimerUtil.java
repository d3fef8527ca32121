/*
 * Requests the declaration text for the given declarationType and puts it into the given TextView
 * once the request succeeds. On failure nothing happens, so the view keeps whatever text it had.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package;

import android.content.Context;
import android.widget.TextView;

import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 房产声明帮助类
 */

public class DisclaimerUtil {
    public static void getDisclaimerData(final Context context, String declarationType, final TextView tv) {
        Map<String, Object> params = new HashMap<>();
        params.put("declarationType", declarationType);
        RequestHelper.httpRequire(context, params, "https://api.housing-portal.example/apiv1/other/getClaim", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The "content" entry is expected to be a map whose "declaration" value is a
                // String.
                Map<String, Object> content = (Map<String, Object>) map.get("content");
                String declaration = (String) content.get("declaration");
                tv.setText(declaration);
            }

            @Override
            public void doFail(int responseCode) {

            }
        }, true);
    }
}
