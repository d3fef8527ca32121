package com.miretia.agent.integrations;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Signing in through the app's own login, waiting for the app while the backend answers, and finding shown views. */
final class Steps {

    static final String PHONE = "13800000001";

    private Steps() {
    }

    /** Logs the seeded agent in with UserHelper.login (which also signs in to the IM) and waits for the session. */
    static void signIn(AppFlow flow) {
        // UserHelper keeps the preferences of the first application it met; each test has its own application.
        ReflectionHelpers.setStaticField(UserHelper.class, "userSP", null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserHelper.login(host, PHONE, "123456", new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        }, false, false);
        waitFor(flow, () -> UserHelper.isLoggedInBefore(host), "login");
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            flow.settle(200);
        }
    }

    /** Waits for a toast with that text. */
    static void toast(AppFlow flow, String text) {
        waitFor(flow, () -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text);
    }

    /** The shown text view holding that text, waiting for it. */
    static TextView text(AppFlow flow, Activity a, String text) {
        TextView t = flow.waitForText(a, text);
        if (t == null) throw new AssertionError("\"" + text + "\" never showed on " + a.getClass().getSimpleName());
        return t;
    }

    /** The list row (child of a RecyclerView) that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The first shown view with that text (a button of a panel built in code). */
    static View button(Activity a, String text) {
        return AppFlow.findText(a.getWindow().getDecorView(), text);
    }
}
