/*
 * Drives picture selection in Robolectric tests. allow() grants permissions and sets up Picasso
 * and the host name verifier. gallery() writes small JPEG files and registers a MediaStore
 * provider that lists them. fromAlbum and addPhoto walk from the photo popup through the album
 * screen and back, using AppFlow. tap() and popup() climb to the nearest clickable ancestor, so
 * tests can name a visible text instead of its container. The order of calls follows the screens:
 * the popup must show before fromAlbum, and ChoosePhotosActivity must be on top before pickPhotos.
 */
package com.miretia.agent.testsupport;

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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.miretia.agent.choosephoto.ChoosePhotosActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Picking pictures as the user does: the phone's gallery, the app's photo popup and its album (ChoosePhotosActivity). */
public final class Photos {

    private Photos() {
    }

    /**
     * Authority that allow() looks up and, when absent, registers.
     */
    private static final String PICASSO = "com.miretia.agency_im.com.squareup.picasso";

    /** What showing, picking and uploading pictures needs: the camera and storage permissions, Picasso, the OSS SDK's TLS. */
    public static void allow() {
        // Picasso.get() needs the provider that Picasso's AAR declares; runtest's manifest has no AAR manifests merged.
        if (RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(PICASSO, 0) == null) {
            // Registered only when absent, so calling allow() again in one test adds no second
            // provider.
            Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, PICASSO);
        }
        // The OSS SDK checks host names with HttpsURLConnection's default verifier: on Android a real one, on the JVM
        // one that refuses every name. Give the test JVM Android's (OkHttp's) verifier.
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
        // Grants both the older storage permissions and the newer media ones, so whichever the app
        // checks on the configured SDK is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
    }

    /** One picture from the album, through the add cell (or button) showing that text on the top screen; back on that screen. */
    public static void addPhoto(AppFlow flow, String cell) {
        // The text view is found on the top screen; tap() climbs to what takes the tap.
        tap(flow, flow.text(flow.top(), cell));
        fromAlbum(flow, 1);
    }

    /** With the photo popup (or dialog) showing: 从相册选择 / 相册, the first n pictures of the album; back on the screen below. */
    public static void fromAlbum(AppFlow flow, int n) {
        // Remembers the screen below so the method returns only once it is back on top.
        Class<? extends Activity> form = flow.top().getClass();
        popup(flow, "相册");
        flow.until(ChoosePhotosActivity.class);
        pickPhotos(flow, n);
        flow.until(form);
    }

    /** Taps the view, or the first one around it that takes taps (a list or grid item is clicked as its list does). */
    public static void tap(AppFlow flow, View v) {
        // Climbs while the view has no click listener and its parent is a View. An AdapterView
        // parent ends the climb with performItemClick, since list cells often have no listener of
        // their own; settle(200) lets the item handler run. With no clickable ancestor, the
        // outermost view is clicked.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                flow.settle(200);
                return;
            }
            v = (View) v.getParent();
        }
        flow.click(v);
    }

    /** Taps an entry of the popup window (or else the dialog) showing now, e.g. "从相册选择" or "相册". */
    public static void popup(AppFlow flow, String text) {
        // Waits until entry() finds the text in a showing popup or dialog.
        View v = flow.await(() -> entry(text), "popup entry " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        flow.click(v);
    }

    private static View entry(String text) {
        // The latest popup window is searched first, then shown dialogs newest first, skipping any
        // no longer showing.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = p != null && p.isShowing() ? AppFlow.findText(p.getContentView(), text) : null;
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; v == null && i >= 0; i--) {
            if (shown.get(i).isShowing()) v = AppFlow.findText(shown.get(i).getWindow().getDecorView(), text);
        }
        return v;
    }

    /** In the album (ChoosePhotosActivity): ticks the first n pictures and taps 完成. */
    public static void pickPhotos(AppFlow flow, int n) {
        GridView grid = flow.top().findViewById(com.miretia.agency_im.R.id.choose_photos_grid);
        // Waits until the adapter holds at least n pictures; each item click passes a null view
        // and uses position i as its id, ticking cells 0 to n-1 in order.
        flow.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= n, "gallery pictures");
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        flow.click(flow.top().findViewById(com.miretia.agency_im.R.id.choose_photos_done));
    }

    /** Puts pictures (and .mp4 videos) into the phone's gallery (MediaStore), newest first, and allows reading them; returns their paths. */
    public static String[] gallery(String... names) {
        allow();
        // Files go under the cache dir's gallery folder; a repeated name overwrites the earlier
        // file.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        String[] paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // An 8x8 JPEG followed by the name's bytes, so files of different names differ in
                // content though their pictures are the same.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.write(names[i].getBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            paths[i] = f.getPath();
        }
        // Replaces the MediaStore provider; the query reads the paths captured here.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor c = new MatrixCursor(projection);
                // A URI containing "video" yields the .mp4 rows, one containing "images" the rest,
                // any other an empty cursor.
                boolean video = uri.toString().contains("video");
                if (!video && !uri.toString().contains("images")) return c;
                for (int i = 0; i < paths.length; i++) {
                    if (paths[i].endsWith(".mp4") != video) continue;
                    Object[] row = new Object[projection.length];
                    for (int k = 0; k < projection.length; k++) {
                        // DATA gets the path and every other requested column gets 1000 - i, so
                        // the first name gets 1000 and the second 999. Selection and sort are
                        // ignored; rows come in the order of names.
                        row[k] = MediaStore.MediaColumns.DATA.equals(projection[k]) ? paths[i] : (Object) (1000L - i);
                    }
                    c.addRow(row);
                }
                return c;
            }

            @Override
            public String getType(Uri uri) {
                // The other operations do nothing, so the gallery changes only through gallery().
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
