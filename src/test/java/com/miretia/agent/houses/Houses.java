package com.miretia.agent.houses;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miretia.agent.function_package.house.list.HouseListFragment;
import com.miretia.agent.testsupport.AppFlow;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Steps the houses tests share: the app's login, waiting for the app while the server answers, finding shown rows. */
final class Houses {

    private Houses() {
    }

    /** What the system does at start for the app's picture loader (Picasso's provider from its AAR manifest). */
    static void startPicasso() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * The house lists as the (unreached) tabbed home page hosts them: a HouseListFragment of one content kind with its
     * own filter bar (Home1Fragment's setInitialData).
     */
    public static class ListHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(android.R.id.custom);
            setContentView(frame);
            HouseListFragment list = new HouseListFragment();
            list.setInitialData(getIntent().getIntExtra("kind", HouseListFragment.CONTENT_SECOND_HOUSE_LIST), null, null);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, list).commitNow();
        }
    }

    /** Logs the seeded agent 张伟 in with UserHelper.login (the app's password login) and waits for the session. */
    static void signIn(AppFlow flow) {
        flow.signIn();
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        flow.waitFor(cond, what);
    }

    static void toast(AppFlow flow, String text) {
        flow.toast(text);
    }

    /** The shown TextView holding that text, waiting for it. */
    static TextView text(AppFlow flow, Activity a, String text) {
        return flow.text(a, text);
    }

    /** The showing dialog that holds a view of that id. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog shows that view");
    }

    /** Whether a showing dialog shows that text. */
    static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppFlow.findText(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** The shown TextView (or EditText) with that hint under a view. */
    static TextView byHint(View v, String hint) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && hint.equals(String.valueOf(((TextView) v).getHint()))) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = byHint(g.getChildAt(i), hint);
                if (t != null) return t;
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        return AppFlow.shows(a, text);
    }

    /** A finger's tap (down, then up where it went down) near the view's corner: on a picture pager or a picture grid. */
    static void tapPager(View pager) {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Taps the list row (RecyclerView item) that shows the text. */
    static void clickRow(AppFlow flow, Activity a, String text) {
        flow.clickRow(text(flow, a, text));
    }

    /** Taps the row of the list inside that view that shows the text, waiting for it. */
    static void clickRow(AppFlow flow, View in, String text) {
        waitFor(flow, () -> AppFlow.findText(in, text) != null, "\"" + text + "\"");
        flow.clickRow(AppFlow.findText(in, text));
    }
}
