/*
 * A pass-through entry screen: onCreate forwards any launch extras to HomeActivity and finishes at
 * once, so it never stays on screen. The static counters are shared state that other code writes
 * through the synchronized setters. They are kept here so the counts survive while no screen shows
 * them.
 */
package com.netease.nim.demo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miretia.agent.activity.HomeActivity;

/**
 * The IM module's main entry: it shows the app's home screen, and it keeps the unread counts
 * (messages and chats) while no screen is there to show them.
 */
public class MainActivity extends Activity {
    private static int messageUnRead;
    private static int unRead;

    public static synchronized void setMessageUnRead(int count) {
        messageUnRead = count;
    }

    public static synchronized void setUnRead(int count) {
        unRead = count;
    }

    /** One more message has arrived that no screen showed. */
    public static synchronized void messageUnRead() {
        messageUnRead++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, HomeActivity.class);
        if (getIntent().getExtras() != null) {
            home.putExtras(getIntent().getExtras());
        }
        // CLEAR_TOP with SINGLE_TOP reuses a HomeActivity already in the task and clears anything
        // above it, instead of stacking a second copy. The reused activity gets these extras
        // through onNewIntent.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        // Finishing here keeps this screen out of the back stack, so pressing back from home never
        // lands on it.
        finish();
    }
}
