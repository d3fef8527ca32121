/*
 * Forwards push tokens that arrive as intent extras to the igexin assist MessageManger singleton.
 * Each start checks four extras in turn (HWToken, OPPOToken, MIToken, VIVOToken). Each non-empty
 * one is wrapped in a MessageBean with "token" and a prefixed value, then queued. Any exception
 * during this work is printed and swallowed, so a failed report never stops the service.
 */
package com.netease.nim.demo.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.assist.MessageBean;
import com.igexin.assist.action.MessageManger;

public class MaifangtongTokenService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so tokens arrive only through start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // The system may restart a service with a null intent, and in that case nothing is
            // reported.
            if (intent != null) {
                String token = intent.getStringExtra("HWToken");
                if (!TextUtils.isEmpty(token)) {
                    Log.d("Assist_", "onStartCommand: token HW = " + token);
                    // Example: an HWToken extra of "abc" is queued with "token" and "HW_abc".
                    MessageBean messageBean = new MessageBean(this, "token", "HW_" + token);
                    MessageManger.getInstance().addMessage(messageBean);
                }

                // Each extra is checked on its own, so one intent can report several tokens, and a
                // missing or empty extra is skipped.
                token = intent.getStringExtra("OPPOToken");
                if (!TextUtils.isEmpty(token)) {
                    Log.d("Assist_", "onStartCommand: token OP = " + token);
                    MessageBean messageBean = new MessageBean(this, "token", "OP_" + token);
                    MessageManger.getInstance().addMessage(messageBean);
                }

                token = intent.getStringExtra("MIToken");
                if (!TextUtils.isEmpty(token)) {
                    Log.d("Assist_", "onStartCommand: token XM = " + token);
                    MessageBean messageBean = new MessageBean(this, "token", "XM_" + token);
                    MessageManger.getInstance().addMessage(messageBean);
                }

                token = intent.getStringExtra("VIVOToken");
                if (!TextUtils.isEmpty(token)) {
                    Log.d("Assist_", "onStartCommand: token VV = " + token);
                    MessageBean messageBean = new MessageBean(this, "token", "VV_" + token);
                    MessageManger.getInstance().addMessage(messageBean);
                }
                Log.d("Assist_", "onStartCommand: 汇报结束.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The start mode is whatever the Service base class returns.
        return super.onStartCommand(intent, flags, startId);
    }
}
