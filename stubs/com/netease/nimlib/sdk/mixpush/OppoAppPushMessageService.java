// Stand-in for the NetEase IM SDK's OppoAppPushMessageService (not served): OPPO push's service; a pushed message is kept for the IM cloud.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class OppoAppPushMessageService extends Service {
    public void processMessage(Context context, DataMessage message) {
        if (message != null) {
            MixPushMessages.message("OPPO", message.getContent());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
