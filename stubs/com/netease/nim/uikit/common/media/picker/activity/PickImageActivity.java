// Stand-in for the NetEase IM UIKit's PickImageActivity (not served): picks pictures with the system's gallery (from 1) or
// camera (from 2) and returns their file paths (extra RESULT_PATHS).
package com.netease.nim.uikit.common.media.picker.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickImageActivity extends Activity {
    public static final String RESULT_PATHS = "picked_image_paths";
    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FILE_PATH = "file_path";
    private static final String EXTRA_MULTI_SELECT = "multi_select_mode";
    private static final String EXTRA_MAX_COUNT = "multi_select_size_limit";
    private static final int FROM_LOCAL = 1;
    private static final int FROM_CAMERA = 2;
    private static final int REQUEST_SYSTEM = 1;

    public static void start(Activity activity, int requestCode, int from, String outPath, boolean multiSelect, int maxCount,
                             boolean isSupportOriginal, boolean crop, int outImageWidth, int outImageHeight) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_FILE_PATH, outPath);
        intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String out = getIntent().getStringExtra(EXTRA_FILE_PATH);
            if (out != null) {
                pick.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(out)));
            }
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTI_SELECT, false));
        }
        try {
            startActivityForResult(pick, REQUEST_SYSTEM);
        } catch (android.content.ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            String out = getIntent().getStringExtra(EXTRA_FILE_PATH);
            if (getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL) == FROM_CAMERA) {
                if (out != null && new File(out).exists()) {
                    paths.add(out);
                }
            } else if (data != null) {
                int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9));
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                        addCopy(clip.getItemAt(i).getUri(), out, i, paths);
                    }
                } else if (data.getData() != null) {
                    addCopy(data.getData(), out, 0, paths);
                }
            }
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_PATHS, paths));
        }
        finish();
    }

    /** Copies a picked picture next to the requested output path, so the chat can send it as a file. */
    private void addCopy(Uri uri, String out, int index, ArrayList<String> paths) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        File target = out != null ? new File(out + (index == 0 ? "" : "." + index + ".jpg")) : new File(getCacheDir(), "pick_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(target)) {
            if (in == null) {
                return;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            paths.add(target.getPath());
        } catch (Exception e) {
            // an unreadable picture is left out
        }
    }
}
