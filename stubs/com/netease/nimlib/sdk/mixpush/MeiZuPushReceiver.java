// Stand-in for the NetEase IM SDK's MeiZuPushReceiver (not served): Meizu push's receiver; a pushed message is kept for the IM cloud.
package com.netease.nimlib.sdk.mixpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeiZuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            MixPushMessages.message("MZ", String.valueOf(intent.getStringExtra("message")));
        }
    }
}
