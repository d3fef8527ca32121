/*
 * Registers the app with the WeChat open SDK each time this receiver gets a broadcast. It creates
 * a new API handle on every call and passes the app id to registerApp.
 */
package com.miretia.agency_im.wxapi.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该APP注册到微信
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
    }
}
