/*
 * Helpers shared by the screens tests: set up the backend and sign in, open the home more page,
 * and find and tap visible text while the backend answers. Tests call start themselves or name
 * ports with @Ports, which ports() reads back by reflection so a set-up can pass them to start
 * before signing in. Text lookup polls for up to 20 s and scrolls every shown RecyclerView through
 * its rows when the text is not on screen. tap looks in the dialog showing now before the
 * activity, and climbs to the nearest view that listens for clicks.
 */
package com.miretia.agent.screens;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Signing in through the app's own password login, and finding and tapping what the screens show while the backend answers. */
final class Agent {

    private Agent() {
    }

    /** Logs the seeded agent 张伟 in. */
    static void signIn(AppFlow flow) {
        flow.signIn();
    }

    /** Logs an agent in with UserHelper.login (the password login's own call) and waits for the session. */
    static void signIn(AppFlow flow, String phone, String password) {
        flow.signIn(phone, password);
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        flow.waitFor(cond, what);
    }

    /** Waits for a toast with that text. */
    static void toast(AppFlow flow, String text) {
        flow.toast(text);
    }

    /** On a test: the ports (Backend.openPorts) that its job stands behind, which its class's set-up opens. */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Ports {
        /**
         * Port names, handed unchanged to Backend.openPorts.
         */
        String[] value();
    }

    /** The ports that the running test (of that test object) names with @Ports; none without it. */
    static String[] ports(Object test, TestName name) {
        try {
            // JUnit test methods are public with no arguments, so getMethod finds the running one
            // by its name; a missing method means a broken set-up and is rethrown unchecked.
            Ports ports = test.getClass().getMethod(name.getMethodName()).getAnnotation(Ports.class);
            return ports == null ? new String[0] : ports.value();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each test's start: the seeded data (no port bought), these ports of the seeded agent opened, the agent signed in. */
    static void start(AppFlow flow, String... ports) {
        Backend.start();
        Backend.reset();
        // Ports are opened only when some are named; otherwise the seeded agent keeps none, and
        // they are opened before sign-in.
        if (ports.length > 0) Backend.openPorts(AppFlow.PHONE, 365, ports);
        flow.signIn();
    }

    /** start(), then the home "more" page, as the screens opened from it begin. */
    static HomeMoreActivity startOnMore(AppFlow flow, String... ports) {
        start(flow, ports);
        return more(flow);
    }

    /** start() for an agent who has been through the id-card guide before. */
    static void startPastIdCardGuide(AppFlow flow, String... ports) {
        start(flow, ports);
        // commit writes synchronously, so the flag is stored before any screen launched next reads
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE)
                .edit().putString("isRead", "is_seen").commit();
    }

    /** Opens the home "more" page (signed in) and waits until it knows the agent's house port (open or not). */
    static HomeMoreActivity more(AppFlow flow) {
        HomeMoreActivity more = flow.launch(HomeMoreActivity.class, null);
        // One-element array so the callback lambda can set the flag.
        boolean[] known = {false};
        ToolHelper.getHousePort(more, port -> known[0] = true); // answered with the page's own ask
        // Returns once the callback has run, whatever port state it reported.
        waitFor(flow, () -> known[0], "house port");
        return more;
    }

    /** The shown TextView holding that text, waiting for it (and scrolling the screen's lists to it). */
    static TextView text(AppFlow flow, Activity a, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            TextView t = AppFlow.findText(a.getWindow().getDecorView(), text);
            // Lists are scrolled only when a plain search of the screen misses.
            if (t == null) t = scrollTo(flow, a.getWindow().getDecorView(), text);
            if (t != null) return t;
            flow.settle(200);
        }
        throw new AssertionError("\"" + text + "\" not shown on " + a.getClass().getSimpleName());
    }

    /** Scrolls each shown list through its rows until one shows the text. */
    private static TextView scrollTo(AppFlow flow, View root, String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(root, lists);
        for (RecyclerView rv : lists) {
            // A list with no adapter counts as empty.
            int n = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
            for (int i = 0; i < n; i++) {
                // scrollToPosition only requests the scroll; settle lets the posted work run, and
                // measuring and laying out at the current size binds the rows at position i so
                // findText can see them.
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

    private static void collect(View v, List<RecyclerView> out) {
        if (v == null || !v.isShown()) return;
        // Lists of zero height are skipped: nothing in them is laid out to scroll to.
        if (v instanceof RecyclerView && v.getHeight() > 0) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Taps the text shown on the screen or on its dialog: the nearest view holding it that listens for clicks. */
    static void tap(AppFlow flow, Activity a, String text) {
        // Dialog first, with a single 1 s retry; then the activity with text's full wait and
        // scrolling.
        Dialog d = dialog();
        TextView t = null;
        if (d != null) {
            t = AppFlow.findText(d.getWindow().getDecorView(), text);
            if (t == null) {
                flow.settle(1000); // the dialog's rows come from the server
                t = AppFlow.findText(d.getWindow().getDecorView(), text);
            }
        }
        if (t == null) t = text(flow, a, text);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    /** Answers the app's two-button question dialog (PromptHelperB) with its sure button. */
    static void confirm(AppFlow flow) {
        // Assumes a dialog is showing; with none, dialog() returns null and the click fails.
        flow.click(dialog().findViewById(R.id.prompt_b_sure));
    }

    /** The dialog showing now (the app makes hidden loading dialogs too), or null. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks back from the latest shown dialog, so the newest one still showing wins over older
        // or hidden ones.
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        return null;
    }

    /** Taps the list row (RecyclerView item) that shows the text. */
    static void clickRow(AppFlow flow, Activity a, String text) {
        flow.clickRow(text(flow, a, text));
    }
}
