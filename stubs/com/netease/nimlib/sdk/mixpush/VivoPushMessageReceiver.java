// Stand-in for the NetEase IM SDK's VivoPushMessageReceiver (not served): vivo push's receiver; a new reg id is handed to the IM cloud.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VivoPushMessageReceiver extends BroadcastReceiver {
    public void onReceiveRegId(Context context, String regId) {
        MixPushMessages.token("VIVO", regId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getStringExtra("regId") != null) {
            onReceiveRegId(context, intent.getStringExtra("regId"));
        }
    }
}
