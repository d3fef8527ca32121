/*
 * Receives the vivo registration id, passes it to the SDK's vivo receiver first, logs it at debug
 * level, then initializes the igexin PushManager again with the given context.
 */
package com.netease.nim.demo.mixpush;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.mixpush.VivoPushMessageReceiver;

public class MaiFangTongVivoPushMessageReceiver extends VivoPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        super.onReceiveRegId(context, regId);
        Log.d("MaiFangTongVivoPushMess",  "VIVO_RegId:\t" + regId);
        PushManager.getInstance().initialize(context);//重新注册个推
    }
}
