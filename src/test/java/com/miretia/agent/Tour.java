/*
 * Drives the app like a user from a cold start to the home page, then through the steps of
 * tour.path, while AppFlow shoots each screen into the picture directory. act recognises a step by
 * its shape, checking back, then text:, then '=', then '#', and otherwise treats the step as a
 * plain id. The helpers look for views in the top showing dialog if there is one, else in the
 * activity. They then turn a found view into one that actually takes taps. Old PNGs are deleted
 * first, so the directory holds only this run's pictures.
 */
package com.miretia.agent;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.SplashActivity;
import com.miretia.agent.function_package.secure_protocol.NewPermissionActivity;
import com.miretia.agent.testsupport.AppFlow;
import com.miretia.agent.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The app's start command: {@code mvn test -Dtest=Tour} (not one of the normal tests: the name matches none of
 * surefire's default includes). Starts the backend stand-in, launches SplashActivity as the launcher does, accepts the
 * agreement, waits through the version check and the advert to the home page, and writes a PNG of each screen it
 * reaches to target/tour/ (or -Dtour.dir).
 * <p>
 * {@code -Dtour.path=STEP,STEP,...} then goes on from the home page, one tap (or typing) a step, each screen reached
 * shot the same way. While a dialog shows, a step acts on it. A step is:
 * <ul>
 * <li>{@code ID}: tap the view with that id (resource entry name, e.g. {@code act_home_such_rlayout});</li>
 * <li>{@code ID#N}: tap row N (from 0) of the list (RecyclerView, ListView, GridView) with that id, e.g.
 * {@code fragment_home_recycle#3} for the home page's 4th entry;</li>
 * <li>{@code text:TEXT}: tap the shown text, e.g. {@code text:锦绣华府};</li>
 * <li>{@code ID=VALUE}: type VALUE into the text field with that id;</li>
 * <li>{@code back}: the back key.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Tour {

    @Test
    public void tour() {
        Backend.start();
        // tour.dir wins if set; otherwise target/tour under the build's basedir, or under the
        // working directory when no basedir is set.
        File dir = new File(System.getProperty("tour.dir", new File(base(), "target/tour").getPath()));
        // listFiles gives null when the directory does not exist yet, hence the null check.
        File[] old = dir.listFiles((d, n) -> n.endsWith(".png"));
        if (old != null) for (File f : old) f.delete();

        AppFlow flow = new AppFlow(dir);
        flow.launch(SplashActivity.class, null);
        Activity a = flow.top();
        // The agreement screen shows only on a first launch, so it is accepted only when it is the
        // top screen.
        if (a instanceof NewPermissionActivity) {
            flow.click(a.findViewById(R.id.agree_to_app));
        }
        Activity home = flow.until(HomeActivity.class);
        // Waits for a project name from the server so the home page's first shot shows loaded
        // data, then lets pending work settle.
        flow.waitForText(home, "锦绣华府");
        flow.settle(3000);

        String path = System.getProperty("tour.path", "").trim();
        if (!path.isEmpty()) {
            // Steps are split on commas, so a VALUE or TEXT cannot contain a comma; empty steps
            // from ",," or a trailing comma are skipped.
            for (String step : path.split(",")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                System.out.println("tour step: " + step + " on " + flow.top().getClass().getName());
                act(flow, step);
                flow.settle(20_000); // about 2 s of real time for the server's answers
            }
        }
        flow.shot("");
        System.out.println("tour: screens " + flow.visited());
        System.out.println("tour: pictures in " + dir);
    }

    private static File base() {
        return new File(System.getProperty("basedir", System.getProperty("user.dir")));
    }

    /**
     * The order of checks matters. Because text: is tested first, a text step may contain '=' or
     * '#'. Because '=' is tested before '#', "field=a#1" types "a#1" into field. eq > 0 and hash >
     * 0 require a non-empty id before the sign, so a step starting with '=' or '#' falls through
     * to the plain-id lookup.
     */
    private static void act(AppFlow flow, String step) {
        Activity a = flow.top();
        if ("back".equals(step)) {
            flow.back();
            return;
        }
        if (step.startsWith("text:")) {
            TextView t = AppFlow.findText(root(a), step.substring(5));
            flow.click(clickable(t));
            return;
        }
        int eq = step.indexOf('=');
        if (eq > 0) {
            View v = byId(a, step.substring(0, eq));
            if (!(v instanceof EditText)) throw new AssertionError("no text field " + step.substring(0, eq) + " on " + a);
            ((EditText) v).setText(step.substring(eq + 1));
            return;
        }
        int hash = step.indexOf('#');
        if (hash > 0) {
            View list = byId(a, step.substring(0, hash));
            // N is an adapter position; a non-number makes parseInt throw, which fails the step.
            int n = Integer.parseInt(step.substring(hash + 1));
            View row = null;
            if (list instanceof RecyclerView) {
                // Only rows currently bound have a holder, so a row off screen gives null and
                // fails below as a missing row.
                RecyclerView.ViewHolder h = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
                row = h == null ? null : h.itemView;
            } else if (list instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
                // An AdapterView's children are only its visible rows, so position N maps to child
                // N minus the first visible position. For example, with position 5 first visible,
                // row 7 is child 2.
                row = av.getChildAt(n - av.getFirstVisiblePosition());
                // A row without its own listener gets the list's item click instead, the same path
                // a user's tap on the row takes.
                if (row != null && !row.hasOnClickListeners()) {
                    av.performItemClick(row, n, av.getItemIdAtPosition(n));
                    return;
                }
            }
            if (row == null) throw new AssertionError("no row " + n + " in " + step.substring(0, hash) + " on " + a);
            flow.click(clickable(row));
            return;
        }
        flow.click(clickable(byId(a, step)));
    }

    /** The top dialog's window while one shows (a closed loading dialog leaves the one below on top), else the screen's. */
    private static View root(Activity a) {
        Dialog d = null;
        // Of the dialogs that were shown, the last one still showing is taken as the top one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing()) d = shown;
        return d != null ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    private static View byId(Activity a, String name) {
        // getIdentifier gives 0 for an unknown name; that ends in the same "no view" failure as an
        // id absent from the current window.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = id == 0 ? null : root(a).findViewById(id);
        if (v == null) throw new AssertionError("no view " + name + " on " + a.getClass().getName());
        return v;
    }

    /** The view itself if it takes taps, else the first child that does, else the nearest parent that does. */
    private static View clickable(View v) {
        if (v == null) return null;
        if (v.hasOnClickListeners() || v instanceof android.widget.CompoundButton) return v; // a box ticks itself
        View inner = firstClickable(v);
        if (inner != null) return inner;
        // Walks up the parents until one is not a View, which is the view hierarchy's root; if
        // none takes taps, the view itself is tapped.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners()) return p;
        }
        return v;
    }

    /**
     * Depth-first with children in order, so the first listener in layout order wins.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = firstClickable(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }
}
