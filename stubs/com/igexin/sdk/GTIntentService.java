// Stand-in for the Getui push SDK's GTIntentService (not served): hands what the push service delivers to the app's handlers.
// A start with the extra "payload" (and optionally "taskid", "messageid") is a pass-through message; with "cid" a new client id.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public abstract class GTIntentService extends Service {

    /**
     * Only a client id and a pass-through payload reach a subclass, through onStartCommand. This
     * stub never calls the other handlers, which the Getui SDK invokes for online state, command
     * results and notifications.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("cid")) {
                onReceiveClientId(this, intent.getStringExtra("cid"));
            }
            if (intent.hasExtra("payload")) {
                String payload = intent.getStringExtra("payload");
                GTTransmitMessage msg = new GTTransmitMessage(intent.getStringExtra("appid"), intent.getStringExtra("taskid"),
                        intent.getStringExtra("messageid"), payload == null ? null : payload.getBytes(StandardCharsets.UTF_8),
                        getPackageName(), PushManager.getInstance().getClientid(this));
                onReceiveMessageData(this, msg);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveServicePid(android.content.Context context, int pid) {
    }

    public void onReceiveClientId(android.content.Context context, String clientId) {
    }

    public void onReceiveDeviceToken(android.content.Context context, String deviceToken) {
    }

    public void onReceiveMessageData(android.content.Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(android.content.Context context, boolean online) {
    }

    public void onReceiveCommandResult(android.content.Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(android.content.Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(android.content.Context context, GTNotificationMessage msg) {
    }
}
