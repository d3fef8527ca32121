/*
 * Keeps the latest Huawei push token from the NIM mixpush service in a static field shared by all
 * instances, then initializes the igexin PushManager again with this service.
 */
package com.netease.nim.demo.mixpush;

import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.mixpush.HWPushMessageService;

public class MaiFangTongHWPushService extends HWPushMessageService {

    public static String token;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        this.token = token;
        PushManager.getInstance().initialize(this); //重新注册个推
    }
}
