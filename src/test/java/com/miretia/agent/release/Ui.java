package com.miretia.agent.release;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.testsupport.AppFlow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the user does on the release screens: sign in, tap what a text shows, type into a titled row, pick photos. */
final class Ui {

    private static final String PICASSO = "com.miretia.agency_im.com.squareup.picasso";

    private Ui() {
    }

    /** Signs the seeded agent in through the app's password login (UserHelper.login) and waits for the session. */
    static void signIn(AppFlow flow) {
        // UserHelper keeps the first Application's SharedPreferences in a static; each test has an Application of its own.
        try {
            java.lang.reflect.Field sp = UserHelper.class.getDeclaredField("userSP");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserHelper.login(host, "13800000001", "123456", new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
            }
        }, false, false);
        waitFor(flow, () -> UserHelper.isLoggedInBefore(host), "login");
        // Picasso.get() needs the provider that Picasso's AAR declares; runtest's manifest has no AAR manifests merged.
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(PICASSO, 0) == null) {
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, PICASSO);
        }
        // The OSS SDK checks host names with HttpsURLConnection's default verifier: on Android a real one, on the JVM
        // one that refuses every name. Give the test JVM Android's (OkHttp's) verifier.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** Runs the app until the condition holds (20 s at most). */
    static void waitFor(AppFlow flow, BooleanSupplier cond, String what) {
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + flow.top());
            flow.settle(200);
        }
    }

    /** Runs the app until that screen is on top; a failure names the last toast the app showed. */
    static <T extends Activity> T until(AppFlow flow, Class<T> cls) {
        try {
            return flow.until(cls);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Waits for a toast with that text. */
    static void toast(AppFlow flow, String text) {
        waitFor(flow, () -> text.equals(ShadowToast.getTextOfLatestToast()), "toast " + text + " (last: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    /** The shown TextView whose whole text is that, waiting for the app up to 20 s. */
    static TextView text(AppFlow flow, String text) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            TextView t = exact(flow.top().getWindow().getDecorView(), text);
            if (t != null) return t;
            flow.settle(200);
        }
        throw new AssertionError("no \"" + text + "\" on " + flow.top());
    }

    static TextView exact(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = exact(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The first shown view of that class on the top screen. */
    static <T extends View> T first(AppFlow flow, Class<T> cls) {
        T found = first(flow.top().getWindow().getDecorView(), cls);
        if (found == null) throw new AssertionError("no " + cls.getSimpleName() + " on " + flow.top());
        return found;
    }

    static <T extends View> T first(View v, Class<T> cls) {
        if (v == null || !v.isShown()) return null;
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the clickable view that shows the text (the text itself or the row around it), once it shows. */
    static void tap(AppFlow flow, String text) {
        View v = text(flow, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                flow.settle(200);
                return;
            }
            v = (View) v.getParent();
        }
        flow.click(v);
    }

    /** The shown input whose hint is that. */
    static EditText edit(AppFlow flow, String hint) {
        EditText e = byHint(flow.top().getWindow().getDecorView(), hint);
        if (e == null) throw new AssertionError("no input \"" + hint + "\" on " + flow.top());
        return e;
    }

    private static EditText byHint(View v, String hint) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = byHint(((ViewGroup) v).getChildAt(i), hint);
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps the view showing the text inside the given part of the screen (e.g. one row of a list). */
    static void tapIn(AppFlow flow, View root, String text) {
        View v = exact(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + root);
        while (!v.hasOnClickListeners() && v != root && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    /** Taps a button of the dialog showing now. */
    static void dialog(AppFlow flow, String text) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : exact(d.getWindow().getDecorView(), text);
        if (t == null) throw new AssertionError("no dialog button " + text);
        flow.click(t);
    }

    /** Types into the input of the form row titled so. */
    static void type(AppFlow flow, String rowTitle, String value) {
        TextView t = text(flow, rowTitle);
        EditText e = firstEdit((ViewGroup) t.getParent());
        if (e == null) throw new AssertionError("row \"" + rowTitle + "\" has no input");
        e.setText(value);
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Taps an entry of the popup window showing now (e.g. "从相册选择"). */
    static void popup(AppFlow flow, String text) {
        waitFor(flow, () -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && AppFlow.findText(p.getContentView(), text) != null;
        }, "popup entry " + text);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = AppFlow.findText(w.getContentView(), text);
        if (v == null) throw new AssertionError("no popup entry " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    /** Confirms the option picker showing now with the wheels where they stand. */
    static void confirmPicker(AppFlow flow) {
        View submit = flow.top().findViewById(com.miretia.agency_im.R.id.btnSubmit);
        if (submit == null || !submit.isShown()) throw new AssertionError("no picker on " + flow.top());
        flow.click(submit);
    }

    /** In the album (ChoosePhotosActivity): ticks the first n pictures and taps 完成. */
    static void pickPhotos(AppFlow flow, int n) {
        android.widget.GridView grid = flow.top().findViewById(com.miretia.agency_im.R.id.choose_photos_grid);
        waitFor(flow, () -> grid.getAdapter() != null && grid.getAdapter().getCount() >= n, "gallery pictures");
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        flow.click(flow.top().findViewById(com.miretia.agency_im.R.id.choose_photos_done));
    }

    /** Puts pictures into the phone's gallery (MediaStore), newest first; returns their paths. */
    static String[] gallery(String... names) {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.write(names[i].getBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            paths[i] = f.getPath();
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(projection);
                if (!uri.toString().contains("images")) return c;
                for (int i = 0; i < paths.length; i++) {
                    Object[] row = new Object[projection.length];
                    for (int k = 0; k < projection.length; k++) {
                        row[k] = MediaStore.MediaColumns.DATA.equals(projection[k]) ? paths[i] : (Object) (1000L - i);
                    }
                    c.addRow(row);
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return paths;
    }
}
