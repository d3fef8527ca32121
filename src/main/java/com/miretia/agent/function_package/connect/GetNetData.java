/*
 * Sends operation logs and asks the server for its current time, both through
 * RequestHelper.httpRequire, and keeps the latest time result in netDate.
 */
package com.miretia.agent.function_package.connect;

import android.content.Context;
import android.text.TextUtils;

import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class GetNetData {

    public static final int GET_NET_DATE = 0;//获取网络时间

    private String netDate = "0";

    private Context context;

    public GetNetData(Context context) {
        this.context = context;
    }

    /**
     * 添加日志
     * */
    public void addLogs(String operation, String detail) {
        // A null or empty operation sends nothing.
        if (TextUtils.isEmpty(operation)) return;

        Map<String, Object> map = new HashMap<>();
        // Nothing is sent when CommonUtil.addId, given the map to fill, returns an empty string.
        if (TextUtils.isEmpty(CommonUtil.addId(context, map))) return;

        map.put("operation", operation);
        map.put("detail", detail);
        map.put("type", "3");

        RequestHelper.httpRequire(context, map, "https://api.service.example/apiv1/other/addLog", new RequestHelper.RequestCallback() {

            @Override
            public void doSuccess(Map<String, Object> data) {
            }

            @Override
            public void doFail(int reCode) {
            }
        }, false);
    }

    private void netTime() {

        RequestHelper.httpRequire(context, null, "https://api.service.example/apiv1/other/getCurrentTime", new RequestHelper.RequestCallback() {

            @Override
            public void doSuccess(Map<String, Object> data) {
                // On success netDate takes the response's content value; on failure doFail sets it
                // to an empty string.
                netDate = (String) data.get("content");

            }

            @Override
            public void doFail(int reCode) {
                netDate = "";
            }
        }, false);
    }

    public String actDate(int operationCode) {
        // netDate is cleared first, so any code other than GET_NET_DATE returns an empty string;
        // for GET_NET_DATE the result is whatever netDate holds once netTime returns.
        netDate = "";
        switch (operationCode) {
            case GET_NET_DATE:
                netTime();
                break;
        }


        return netDate;
    }
}
