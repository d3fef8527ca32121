// Stand-in for the NetEase IM UIKit's CallProjectTool (not served): how the chat kit reaches the app's backend and data:
// requests go through the app's RequestHelper to the backend at BASE_URL, pictures through the app's OSS uploader.
package com.netease.nim.uikit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CallProjectTool {
    /** The backend the kit's paths ("/apiv1/...") are sent to. */
    public static final String BASE_URL = "https://api.example";

    private static final CallProjectTool INSTANCE = new CallProjectTool();
    private long loginTime;

    public static CallProjectTool getProjectTool() {
        return INSTANCE;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /** The logged-in agent's mobile number, "" when none is stored. */
    public String getPhone() {
        Context context = DemoCache.getContext();
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE).getString("mobile", "");
    }

    /**
     * Calls the IM user: the number given, else the one on the user's IM card; the dialer opens with it. The number is
     * handed to back when one is given; nothing happens when there is no number.
     */
    public void getPhone(Context context, String phone, String account, ResultBack back) {
        String number = phone;
        if (TextUtils.isEmpty(number) && !TextUtils.isEmpty(account)) {
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
            number = info == null ? null : info.getMobile();
        }
        if (TextUtils.isEmpty(number)) {
            return;
        }
        if (back != null) {
            back.result(number);
            return;
        }
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof android.app.Activity)) {
            dial.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(dial);
    }

    /** Posts the params to BASE_URL + path; back gets the answer's map when the backend accepts it. */
    public void httpRequest(Context context, String path, Map<String, Object> params, final ResultBack back) {
        Map<String, Object> form = params == null ? new HashMap<String, Object>() : params;
        RequestHelper.httpRequire(context, form, BASE_URL + path, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                if (back != null) {
                    back.result(resultMap);
                }
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    /**
     * Uploads the pictures the user picked (ImageItemKeeper) to the app's picture store, in the folder named by key
     * (the chat kit's own folder when empty); back gets the uploaded addresses as the uploader gives them.
     */
    public void httpPostFileRequest(Context context, String url, String key, Map<String, Object> params, final ResultBack back) {
        File[] files = ImageItemKeeper.getInstance().generateCompressed1000FileArray(context);
        String folder = TextUtils.isEmpty(key) ? "oss_images/im/" : key;
        OSSJSTool.getInstance(context, OSSJSTool.OSS_TYPE_PIC).uploadFiles(files, folder, new AllReplyClicklistener() {
            @Override
            public void reply(Object result) {
                if (back != null) {
                    back.result(result);
                }
            }
        });
    }
}
