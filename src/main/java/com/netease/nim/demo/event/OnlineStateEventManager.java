/*
 * Records the online state to publish for the current account and logs it, doing nothing while no
 * account is set.
 */
package com.netease.nim.demo.event;

import android.util.Log;

import com.netease.nim.uikit.DemoCache;

/**
 * Publishes this account's online state for its contacts to see.
 */
public class OnlineStateEventManager {
    /**
     * Null until the first publish made with an account; written only inside the synchronized
     * method, under the class lock.
     */
    private static Boolean lastPublished;

    public static synchronized void publishOnlineStateEvent(boolean online) {
        if (DemoCache.getAccount() == null) {
            return;
        }
        lastPublished = online;
        Log.i("OnlineStateEvent", "publish online state " + online + " for " + DemoCache.getAccount());
    }
}
