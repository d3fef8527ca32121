/*
 * Thin static wrappers over AppFlow that the integration tests in this package share, plus two
 * view lookups. They keep no state of their own: every wait runs inside the AppFlow passed in.
 */
package com.miretia.agent.integrations;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.testsupport.AppFlow;

import java.util.function.BooleanSupplier;

/** Signing in through the app's own login, waiting for the app while the backend answers, and finding shown views. */
final class Steps {

    private Steps() {
    }

    /** Logs the seeded agent in with UserHelper.login (which also signs in to the IM) and waits for the session. */
    static void signIn(AppFlow flow) {
        flow.signIn();
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        flow.waitFor(cond, what);
    }

    /** Waits for a toast with that text. */
    static void toast(AppFlow flow, String text) {
        flow.toast(text);
    }

    /** The shown text view holding that text, waiting for it. */
    static TextView text(AppFlow flow, Activity a, String text) {
        return flow.text(a, text);
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    static View row(View v) {
        // The view must sit inside a RecyclerView. The climb stops at the list's direct child,
        // which is the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown view with that text (a button of a panel built in code). */
    static View button(Activity a, String text) {
        // Searches the whole decor view, so panels built in code without ids can be found by text.
        // Unlike text(), it does not wait.
        return AppFlow.findText(a.getWindow().getDecorView(), text);
    }
}
