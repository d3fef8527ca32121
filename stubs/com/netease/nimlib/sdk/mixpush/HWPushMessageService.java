// Stand-in for the NetEase IM SDK's HWPushMessageService (not served): Huawei push's service; a new token is handed to the IM cloud.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HWPushMessageService extends Service {
    public void onNewToken(String token) {
        MixPushMessages.token("HW", token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
