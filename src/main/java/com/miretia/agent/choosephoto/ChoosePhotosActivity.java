/*
 * Runs a picker in three steps: it gets the read permission, loads the gallery's paths on a worker
 * thread, then lets the user tap cells in a grid. The photos list and the chosen set are read and
 * changed only on the UI thread. The adapter draws ticks from chosen, and finishWith turns the
 * picked paths into ImageItems in the shared ImageItemKeeper. newPhotoCell is package-visible so
 * that ImageGridActivity builds the same square cells.
 */
package com.miretia.agent.choosephoto;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks pictures from the phone's gallery, newest first, into the ImageItemKeeper's working list
 * (the caller switches the list before starting this screen). With the extra "avatar" true, or
 * "from" = "swqj", one picture is picked and the screen closes at once; otherwise pictures are
 * ticked and "完成" adds them. The result is RESULT_OK after an adding, else RESULT_CANCELED.
 * Pictures added become the cover when the list had none.
 */
public class ChoosePhotosActivity extends Activity {

    /**
     * The request code that onRequestPermissionsResult matches to know the answer belongs to this
     * screen's read request.
     */
    private static final int REQUEST_READ = 301;

    /**
     * Gallery paths, newest first. They are filled only after loadPhotos finishes, so the grid
     * starts empty.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Insertion order keeps the tick order, and a set rules out duplicates. The first ticked path
     * is the one that can become the cover.
     */
    private final Set<String> chosen = new LinkedHashSet<>();
    private boolean single;
    private PhotoAdapter adapter;
    private TextView doneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_photos);
        // Either extra is enough to switch to single-pick mode.
        single = getIntent().getBooleanExtra("avatar", false) || "swqj".equals(getIntent().getStringExtra("from"));

        doneView = findViewById(R.id.choose_photos_done);
        GridView grid = findViewById(R.id.choose_photos_grid);
        findViewById(R.id.choose_photos_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // In single mode a tap already finishes the screen, so there is nothing for the done
        // button to do.
        doneView.setVisibility(single ? View.GONE : View.VISIBLE);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A copy is handed over in tick order. An empty set ends with RESULT_CANCELED in
                // finishWith.
                finishWith(new ArrayList<>(chosen));
            }
        });
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                if (single) {
                    List<String> one = new ArrayList<>();
                    one.add(path);
                    finishWith(one);
                    return;
                }
                // remove returns false when the path was not ticked, so this one branch toggles
                // it: a ticked path is unticked and an unticked one is ticked.
                if (!chosen.remove(path)) {
                    chosen.add(path);
                }
                updateDone();
                adapter.notifyDataSetChanged();
            }
        });
        // Sets the plain label before anything is ticked.
        updateDone();

        String permission = readPermission();
        // The photos load right away when the permission is already held. Otherwise they wait for
        // the answer to the request.
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ) {
            // An empty grantResults counts as a denial. On a denial the screen closes with
            // RESULT_CANCELED and loads nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                PromptHelperB.displayMessage(this, "请开启相册权限");
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    private static String readPermission() {
        // From API 33 the read permission for pictures is READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private void updateDone() {
        // For example, three ticked pictures show "完成(3)", and none shows the bare label.
        doneView.setText(chosen.isEmpty() ? "完成" : "完成(" + chosen.size() + ")");
    }

    /**
     * Adds the given paths to the keeper's working list. An empty list adds nothing and cancels.
     */
    private void finishWith(List<String> paths) {
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ImageItemKeeper keeper = ImageItemKeeper.getInstance();
        boolean hasCover = false;
        // Scans the whole list, so hasCover is true if any existing item is already the cover.
        for (ImageItem item : keeper.getWorkingList()) {
            hasCover |= item.isIndex;
        }
        for (String path : paths) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            // Only the first new item can become the cover, and only when the list had none. For
            // example, an empty list plus a and b makes a the cover and leaves b unmarked.
            if (!hasCover) {
                item.isIndex = true;
                hasCover = true;
            }
            keeper.add(item);
        }
        // Returns the starting intent with its extras unchanged, so the caller can read back what
        // it passed in.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /** Reads the gallery's pictures off the main thread, newest first. */
    private void loadPhotos() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> found = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // Asks only for the file-path column, sorted by DATE_ADDED descending.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_ADDED + " DESC");
                    if (cursor != null) {
                        int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            String path = cursor.getString(column);
                            // Rows with an empty path or a file that no longer exists are skipped,
                            // so every cell points to a readable file.
                            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                                found.add(path);
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // The list is swapped on the UI thread so the adapter never sees photos change
                // while it draws.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left while the scan ran; nothing is touched on a
                        // closing screen.
                        if (isFinishing()) {
                            return;
                        }
                        photos.clear();
                        photos.addAll(found);
                        adapter.notifyDataSetChanged();
                        if (photos.isEmpty()) {
                            PromptHelperB.displayMessage(ChoosePhotosActivity.this, "相册中没有图片");
                        }
                    }
                });
            }
        }, "ChoosePhotos").start();
    }

    /** A grid cell a third of the grid wide and as high, holding a centre-cropped ImageView as child 0. */
    static FrameLayout newPhotoCell(Context context, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(context);
        // Before layout the parent's width is 0, so the screen width is used instead. For example,
        // 1080 px gives a 360 px square cell.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : context.getResources().getDisplayMetrics().widthPixels / 3;
        // The width follows the grid column; only the height is fixed, which keeps the cell
        // square.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFEEEEEE);
        // The image is added first, so it is child 0, and both adapters read it as getChildAt(0).
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                // Only a new cell gets the tick mark as child 1. A recycled cell already has it.
                cell = newPhotoCell(ChoosePhotosActivity.this, parent);
                TextView mark = new TextView(ChoosePhotosActivity.this);
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(13);
                mark.setGravity(Gravity.CENTER);
                mark.setBackgroundColor(0xCCFF6F28);
                // At a density of 3, 22 dp gives a 66 px square mark.
                int markSize = (int) (22 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams mp = new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END);
                cell.addView(mark, mp);
            }
            String path = photos.get(position);
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            LocalBmpLoader.getInstance().bindBmp(image, null, path);
            // Visibility is set on both branches, so a recycled cell never keeps the tick of the
            // picture it showed before.
            if (chosen.contains(path)) {
                mark.setVisibility(View.VISIBLE);
                mark.setText("✓");
            } else {
                mark.setVisibility(View.GONE);
            }
            return cell;
        }
    }
}
