/*
 * Handles OPPO app-push data messages by letting the SDK's OppoAppPushMessageService process each
 * one first, then logging the message's string form at debug level.
 */
package com.netease.nim.demo.mixpush;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.mode.DataMessage;
import com.netease.nimlib.sdk.mixpush.OppoAppPushMessageService;

public class MaiFangTongOppoAppPushMessageService extends OppoAppPushMessageService {
    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
        Log.d("MaifangtongOppoPushMess",  "dataMessage:" + dataMessage);
    }
}
