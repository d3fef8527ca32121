// Stand-in for the Getui push SDK's PushManager (not served): the push cloud can't be reached; initialize gives this
// install a client id (kept in the app's preferences) and feedback on a pushed message is recorded in memory.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_standin";

    private volatile boolean initialized;
    private final List<String> feedback = Collections.synchronizedList(new ArrayList<String>());

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("cid", null) == null) {
            sp.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
    }

    /** This install's client id, or null before initialize. */
    public String getClientid(Context context) {
        if (!initialized || context == null) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("cid", null);
    }

    /** Reports what the user did with a pushed message; false before initialize or without its ids. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized || taskId == null || taskId.isEmpty() || messageId == null || messageId.isEmpty()) {
            return false;
        }
        feedback.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }
}
