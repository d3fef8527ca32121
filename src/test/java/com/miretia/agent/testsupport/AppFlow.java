/*
 * Plays the system's part for the app under Robolectric: a stack of Screen records holds the
 * started activities, newest on top, each with its controller, its intent and the request code it
 * was started with. Every step advances the main looper's clock, gives other threads a moment,
 * runs what they posted, then lets follow put newly started activities on the stack and pop
 * finished ones, sending their results down. The test-facing helpers (launch, until, click, await,
 * text, toast) all loop on step, so the app's timers and server answers go on while a test waits.
 * The constructor clears the app's static state and creates the manifest's providers, so the
 * AppFlow must exist before any screen starts.
 */
package com.miretia.agent.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.hjq.toast.ToastUtils;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Runs the app's own screen flow under Robolectric the way the system would: the activities that the code starts
 * (followed through the started intents), results handed back to the caller when a screen started for a result
 * finishes, the main looper and its clock kept going while the backend answers on other threads. Optionally writes
 * a PNG of each screen reached (decor view drawn into a Bitmap; needs @GraphicsMode(NATIVE)).
 */
public final class AppFlow {

    /** Clock advance per step; the real wait per step is a tenth of it, so timers run ten times as fast. */
    private static final long STEP_MS = 200;
    /**
     * Wall-clock limit for until; at about 20 ms of real sleep per step that is at most about 3000
     * steps.
     */
    private static final long TIMEOUT_MS = 60_000;

    /**
     * One activity on the stack: its controller drives the lifecycle, requestCode says whether a
     * result goes back, and shot marks that its leaving picture is already written.
     */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * -1 for a screen that hands no result back (launched, or started with plain
         * startActivity).
         */
        final int requestCode;
        boolean shot;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * ArrayDeque.push adds at the head, so peek is always the newest, topmost screen.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    private final File shotDir;
    private final List<String> visited = new ArrayList<>();
    private int shots;
    /**
     * Set once by watch; after that watch no longer looks for the advert.
     */
    private boolean sawAdvert;

    /** @param shotDir where to write one PNG per screen reached, or null for none */
    public AppFlow(File shotDir) {
        this.shotDir = shotDir;
        // The folder is made only when pictures are asked for; with null, write is never reached.
        if (shotDir != null) shotDir.mkdirs();
        // The static state is cleared before the providers are created and before any screen is
        // built.
        freshApp();
        installProviders();
    }

    /**
     * A fresh start of the app for each test (every test makes its AppFlow first). Robolectric gives each test a new
     * Application but keeps the app's static fields, which still hold the earlier tests' objects: AgentInfo (its
     * listeners, screens of earlier tests, answer every later getInfoMap with requests under their dead sessions:
     * status -1 then shows "请重新登录" on an old screen and the static dialog blocks the current one), the login
     * dialog, UserHelper's TEL_NUM preferences, the location client (its listener gone after the first fix, so the
     * last fix stays), the toast and the picked pictures.
     */
    public static void freshApp() {
        ReflectionHelpers.setStaticField(AgentInfo.class, "agentInfo", null);
        ReflectionHelpers.setStaticField(PromptHelper.class, "accountOccuptiedDialog", null);
        // this test's TEL_NUM (UserHelper sets it only while null: a late answer to an earlier test would set that test's)
        ReflectionHelpers.setStaticField(UserHelper.class, "userSP",
                RuntimeEnvironment.getApplication().getSharedPreferences("TEL_NUM", Application.MODE_PRIVATE));
        ReflectionHelpers.setStaticField(LocationManager.class, "locationManager", null);
        // Both coordinates go to null together.
        LocationManager.sLatitude = LocationManager.sLongitude = null;
        ReflectionHelpers.setStaticField(ToastUtils.class, "toast", null);
        // Points the utility library at this test's Application.
        Utils.init(RuntimeEnvironment.getApplication());
        ImageItemKeeper.getInstance().clearAll();
    }

    /** The content providers of the manifest, made as the system makes them at the app's start (Robolectric leaves them out). */
    @SuppressWarnings("unchecked")
    private static void installProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            // Null when the manifest declares no providers; there is nothing to create then.
            if (info.providers == null) return;
            for (ProviderInfo p : info.providers) {
                // Creating with the manifest's ProviderInfo gives each provider its declared
                // authority.
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A provider named in the manifest but not on the test classpath stops the run here.
            throw new IllegalStateException(e);
        }
    }

    /** Launches an activity as the launcher would, then lets the app run until it waits for the user. */
    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // With no intent given, an ACTION_MAIN intent is used as the launcher's would be; a given
        // intent is changed in place by the setClassName below.
        Intent i = intent != null ? intent : new Intent(Intent.ACTION_MAIN);
        i.setClassName(RuntimeEnvironment.getApplication(), cls.getName());
        // Request code -1, so nothing is handed back when this screen finishes.
        Screen first = push(i, -1);
        // settle(1500) runs 8 steps (t = 0, 200, ... 1400), so 1600 ms of app time.
        settle(1500);
        return cls.cast(first.activity());
    }

    /** Runs the app until the top screen is of that class. */
    public <T extends Activity> T until(Class<T> cls) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            step();
            // isInstance also accepts subclasses of the class asked for.
            if (cls.isInstance(top())) {
                // Lets the reached screen load its data before the test reads it.
                settle(1500);
                return cls.cast(top());
            }
        }
        throw new AssertionError("never reached " + cls.getSimpleName() + "; stopped at " + name(top()));
    }

    /** Taps a view as the user would, then lets the app react. */
    public void click(View v) {
        if (v == null) throw new AssertionError("no such view on " + name(top()));
        // The click runs the listener on the spot; a single step (200 ms of app time) then runs
        // what it posted and follows any screen it started or finished.
        v.performClick();
        step();
    }

    /** The first shown TextView whose text holds the given text, waiting for the app (and the server) up to 20 s. */
    public TextView waitForText(Activity a, String text) {
        // A 20 s wall-clock limit, stepping between looks; the result is null rather than a
        // failure, and text turns that null into an assertion.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            TextView t = findText(a.getWindow().getDecorView(), text);
            if (t != null) return t;
            step();
        }
        return null;
    }

    /** Runs the app (looper, clock, started screens) for about that long in app time. */
    public void settle(long appMs) {
        // Rounds up to whole steps: settle(200) is one step, settle(250) two, settle(0) none.
        for (long t = 0; t < appMs; t += STEP_MS) step();
    }

    public Activity top() {
        Screen s = stack.peek();
        return s == null ? null : s.activity();
    }

    public boolean sawAdvert() {
        return sawAdvert;
    }

    public List<String> visited() {
        return visited;
    }

    /** Writes a PNG of the top screen now (with a showing dialog on top of it), named after the screen and the tag. */
    public File shot(String tag) {
        // Null when no folder was given or no screen is on the stack.
        return shotDir == null || top() == null ? null : write(top(), tag);
    }

    /** Back key on the top screen. */
    public void back() {
        // onBackPressed acts on the top activity; if it finishes, the following step pops it and
        // resumes the one below.
        top().onBackPressed();
        step();
    }

    // --- what the tests share: signing in, waiting for the app, reading what it shows -------------------------------

    /** The seeded agent 张伟 (password 123456). */
    public static final String PHONE = "13800000001";

    /** Signs the seeded agent in with the app's password login (UserHelper.login); returns the session the app keeps. */
    public String signIn() {
        return signIn(PHONE, "123456");
    }

    /** Signs in with UserHelper.login (the password login's own call); waits until the app keeps the server's new session. */
    public String signIn(String phone, String password) {
        // A throwaway host activity outside the stack; it never becomes top() and follow does not
        // see what it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener does nothing; success is judged by the session kept, below.
        UserHelper.login(host, phone, password, new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        }, false, false);
        // Waits until the session kept on the device is non-empty and equal to the backend's
        // current session for that phone; an empty or older session keeps the wait going.
        return await(() -> {
            String kept = UserHelper.getSessionId(host);
            return !kept.isEmpty() && kept.equals(Backend.session(phone)) ? kept : null;
        }, "login");
    }

    /** Runs the app until the value is there (neither null nor false), 20 s at most; returns it. */
    public <T> T await(Supplier<T> value, String what) {
        long end = System.currentTimeMillis() + 20_000;
        // Checks once before any running, so a value already there returns without moving the
        // app's clock.
        for (T v = value.get(); ; v = value.get()) {
            // Only null and Boolean false count as missing; any other value, 0 or an empty string
            // too, is returned.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            // The 20 s limit is wall-clock time; each miss runs one step of 200 ms app time.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + name(top()));
            settle(200);
        }
    }

    /** Runs the app until the condition holds, 20 s at most. */
    public void waitFor(BooleanSupplier condition, String what) {
        await(condition::getAsBoolean, what);
    }

    /** Waits for a toast with that text. */
    public void toast(String text) {
        // Only the latest toast is compared, so a matching toast that a later one has replaced
        // never satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** The shown TextView holding that text, waiting for it up to 20 s. */
    public TextView text(Activity a, String text) {
        TextView t = waitForText(a, text);
        if (t == null) throw new AssertionError("\"" + text + "\" not shown on " + name(a));
        return t;
    }

    public static boolean shows(Activity a, String text) {
        // Looks once without running the app.
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    /** Taps the list row (the RecyclerView item) that holds the view. */
    public void clickRow(View v) {
        click(row(v));
    }

    /** The list row (the RecyclerView or ListView item) that holds the view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        // Here v is the list's direct child, the row itself, whatever depth the given view was at.
        return v;
    }

    // --- the running ------------------------------------------------------------------------------------------------

    private void step() {
        // Advances the fake clock by one step, running every task that falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        try {
            // The short real sleep gives the backend's threads time to post their answers to the
            // main looper.
            Thread.sleep(STEP_MS / 10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs what those threads posted during the sleep, at the current clock.
        shadowOf(Looper.getMainLooper()).idle();
        watch();
        // Checked after the looper has run, so screens started or finished in this step are seen.
        follow();
    }

    /** Started screens come on top; a finished top screen goes, handing its result to the screen below. */
    private void follow() {
        boolean changed = true;
        // Loops until nothing changes, since a pushed screen can start another at once and a pop
        // can uncover a screen that is finishing too.
        while (changed) {
            changed = false;
            // getNextStartedActivityForResult takes each started intent off the shadow's list
            // once; a plain startActivity shows up with request code -1.
            ShadowActivity.IntentForResult next = top() == null ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                ComponentName c = next.intent.getComponent();
                if (c == null) {
                    // an implicit intent goes to the app's own screen that declares it, as the system resolves it
                    android.content.pm.ResolveInfo ri = top().getPackageManager().resolveActivity(next.intent, 0);
                    if (ri != null && top().getPackageName().equals(ri.activityInfo.packageName)) {
                        c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
                        next.intent.setComponent(c);
                    }
                }
                if (c != null) {
                    // Pictures the screen being left once, before the new one covers it.
                    if (!stack.isEmpty() && shotDir != null && !stack.peek().shot) {
                        stack.peek().shot = true;
                        write(top(), "");
                    }
                    push(next.intent, next.requestCode);
                    changed = true;
                }
                // Without a push, changed stays false and the loop ends; the finished check is
                // then skipped this round and further started intents wait for the next step.
                continue;
            }
            Screen s = stack.peek();
            if (s != null && s.activity().isFinishing()) {
                if (shotDir != null && !s.shot) {
                    s.shot = true;
                    write(s.activity(), "");
                }
                stack.pop();
                Screen below = stack.peek();
                ShadowActivity done = shadowOf(s.activity());
                // The result goes down only for screens started for one; the result code and
                // intent are the ones the finished activity set.
                if (below != null && s.requestCode >= 0) {
                    // The result is delivered before the screen below resumes, in the order the
                    // system uses.
                    shadowOf(below.activity()).callOnActivityResult(s.requestCode, done.getResultCode(), done.getResultIntent());
                }
                // The finished screen is torn down before the one below comes back.
                s.controller.pause().stop().destroy();
                if (below != null) {
                    below.controller.restart().resume().topActivityResumed(true).windowFocusChanged(true);
                }
                // Runs what the lifecycle calls posted before the loop looks again.
                shadowOf(Looper.getMainLooper()).idle();
                changed = true;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Screen push(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            // Needs an explicit component; follow fills one in for implicit intents before it
            // calls.
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("the app starts a screen that is not built: " + intent.getComponent().getClassName());
        }
        Screen below = stack.peek();
        // Same order as the system: the old screen pauses, the new one is created and resumed,
        // then the old one stops unless it is finishing.
        if (below != null) below.controller.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        Screen s = new Screen(c, intent, requestCode);
        stack.push(s);
        // Every screen built is recorded by class name, in order, duplicates included.
        visited.add(cls.getName());
        c.setup();
        // Window focus is given too, since setup alone leaves the screen without it.
        c.windowFocusChanged(true);
        if (below != null && !below.activity().isFinishing()) below.controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** Notes the splash advert (its countdown shows) and shoots it once. */
    private void watch() {
        Activity a = top();
        if (a == null || sawAdvert) return;
        // Ids are looked up by name; getIdentifier gives 0 when the app has no such id, and then
        // no view is looked for.
        int id = a.getResources().getIdentifier("go_main_page", "id", a.getPackageName());
        int time = a.getResources().getIdentifier("go_page_time", "id", a.getPackageName());
        View skip = id == 0 ? null : a.findViewById(id);
        TextView t = time == 0 ? null : a.findViewById(time);
        // The advert counts as seen only while its skip view is visible and the countdown shows
        // some text.
        if (skip != null && skip.getVisibility() == View.VISIBLE && t != null && t.getText().length() > 0) {
            sawAdvert = true;
            if (shotDir != null) write(a, "advert");
        }
    }

    // --- views and pictures -----------------------------------------------------------------------------------------

    public static TextView findText(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so hidden and detached
        // views and everything under them are skipped.
        if (v == null || !v.isShown()) return null;
        // Substring match, depth-first in child order, so the first such TextView found is
        // returned.
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static Activity owner(android.content.Context c) {
        // Unwraps context wrappers such as a dialog's themed context down to the activity, or ends
        // at a context that is not one.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    private static String name(Activity a) {
        return a == null ? "nothing" : a.getClass().getSimpleName();
    }

    private File write(Activity a, String tag) {
        View decor = a.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // Before layout the decor view has no size; then no file is written and null is returned.
        if (w <= 0 || h <= 0) return null;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // Only the latest dialog is drawn, and only when it belongs to this activity.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null && owner(d.getContext()) == a) {
            View dv = d.getWindow().getDecorView();
            if (dv.getWidth() > 0 && dv.getHeight() > 0) {
                // 0x66000000 is black at alpha 0x66, a dim over the screen behind the dialog.
                canvas.drawColor(0x66000000);
                canvas.save();
                // Centres the dialog: with a screen 1080 wide and a dialog 960 wide the offset is
                // (1080 - 960) / 2 = 60; a dialog larger than the screen starts at 0.
                canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
                dv.draw(canvas);
                canvas.restore();
            }
        }
        // The counter goes up before use, so the first file is 01-<Activity>.png, or
        // 01-<Activity>-advert.png with a tag.
        File f = new File(shotDir, String.format("%02d-%s%s.png", ++shots, a.getClass().getSimpleName(),
                tag.isEmpty() ? "" : "-" + tag));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + f);
        return f;
    }
}
