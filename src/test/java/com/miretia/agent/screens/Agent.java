package com.miretia.agent.screens;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.activity.HomeMoreActivity;

import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Signing in through the app's own password login, and waiting for the app while the backend answers. */
final class Agent {

    static final String PHONE = "13800000001";

    private Agent() {
    }

    /** Logs the seeded agent in with UserHelper.login (the password login's own call) and waits for the session. */
    static void signIn(AppFlow flow) {
        // the app keeps the login preferences in a static: a new test's application needs its own
        ReflectionHelpers.setStaticField(UserHelper.class, "userSP", null);
        if (System.getenv("AS_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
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

    /** Opens the home "more" page (signed in) and waits until it knows the agent's house port. */
    static HomeMoreActivity more(AppFlow flow) {
        HomeMoreActivity more = flow.launch(HomeMoreActivity.class, null);
        waitFor(flow, () -> ReflectionHelpers.<Boolean>getField(more, "isAgent"), "house port");
        return more;
    }

    /** The shown TextView holding that text, waiting for it (and scrolling the screen's lists to it). */
    static TextView text(AppFlow flow, Activity a, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            TextView t = AppFlow.findText(a.getWindow().getDecorView(), text);
            if (t == null) t = scrollTo(flow, a.getWindow().getDecorView(), text);
            if (t != null) return t;
            flow.settle(200);
        }
        if (System.getenv("AS_LOG") != null) dump(a.getWindow().getDecorView(), "");
        throw new AssertionError("\"" + text + "\" not shown on " + a.getClass().getSimpleName());
    }

    /** Scrolls each shown list through its rows until one shows the text. */
    private static TextView scrollTo(AppFlow flow, View root, String text) {
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                rv.scrollToPosition(i);
                flow.settle(1);
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                TextView t = AppFlow.findText(rv, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void collect(View v, java.util.List<RecyclerView> out) {
        if (v == null || !v.isShown()) return;
        if (v instanceof RecyclerView && ((RecyclerView) v).getHeight() > 0) out.add((RecyclerView) v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Taps the text shown on the screen or on its dialog: the nearest view holding it that listens for clicks. */
    static void tap(AppFlow flow, Activity a, String text) {
        android.app.Dialog d = dialog();
        if (System.getenv("AS_LOG") != null) System.out.println("tap " + text + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + (d == null ? null : d.getClass() + " " + d.isShowing()));
        TextView t = d != null && d.isShowing() ? AppFlow.findText(d.getWindow().getDecorView(), text) : null;
        if (t == null && d != null && d.isShowing()) {
            flow.settle(1000);
            t = AppFlow.findText(d.getWindow().getDecorView(), text);
            if (t == null && System.getenv("AS_LOG") != null) dump(d.getWindow().getDecorView(), "D ");
        }
        if (t == null) t = text(flow, a, text);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    /** Answers the app's two-button question dialog (PromptHelperB) with its sure button. */
    static void confirm(AppFlow flow) {
        flow.click(dialog().findViewById(com.miretia.agency_im.R.id.prompt_b_sure));
    }

    /** The dialog showing now (the app makes hidden loading dialogs too), or null. */
    static android.app.Dialog dialog() {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Taps the list row (RecyclerView item) that shows the text. */
    static void clickRow(AppFlow flow, Activity a, String text) {
        View v = text(flow, a, text);
        ViewParent p = v.getParent();
        while (!(p instanceof RecyclerView)) {
            v = (View) p;
            p = p.getParent();
        }
        flow.click(v);
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility()
                + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
