/*
 * Gathers static helpers used across screens, each answering through an AllReplyClicklistener or a
 * return value. Agent rights are read from the AgentInfo map through a one-shot listener that
 * unregisters itself afterwards. Form pictures flow from the chooser, which switches
 * ImageItemKeeper to a work list and starts the camera or ChoosePhotosActivity, to
 * prepareFormFiles, which compresses and uploads them and replies with the joined paths. Screen
 * and bar sizes are mostly delegated to ToolHelperB.
 */
package com.miretia.agent.function_package.tool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.Urls;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Helpers shared by many screens: the user's house-port and dynamic rights, form picture upload,
 * the camera/album chooser, screen and bar sizes.
 */
public class ToolHelper {

    /** Request code offsets (high byte) of the chooser's answers: 242 camera, 243 album. */
    private static final int CAMERA_BACK = 242 << 8;
    /**
     * These are added to the caller's request code, so a code below 256 survives in the low byte:
     * album with requestCode 7 arrives as 62215, whose >> 8 is 243 and & 0xFF is 7.
     */
    private static final int ALBUM_BACK = 243 << 8;

    public static int generateViewId() {
        return ToolHelperB.generateViewId();
    }

    /** Replies Boolean: whether the logged-in user holds a house port ("housePort" is "1"). */
    public static void getHousePort(Context context, AllReplyClicklistener listener) {
        getAgentRight(context, AgentInfo.HOUSE_PORT, listener);
    }

    /** Replies Boolean: whether the user may post dynamics of the MSP kind ("dynamicMsp" is "1"). */
    public static void getDynamicMsp(Context context, AllReplyClicklistener listener) {
        getAgentRight(context, AgentInfo.DYNAMIC_MSP, listener);
    }

    /** Asks AgentInfo once and replies whether key is "1"; false when logged out or on failure. */
    private static void getAgentRight(final Context context, final String key, final AllReplyClicklistener listener) {
        final AgentInfo agentInfo = AgentInfo.getAgentInfo(context);
        agentInfo.getInfoMap(new AllReplyAbstract() {
            // AgentInfo may call a registered listener more than once; replied limits this
            // listener to a single answer.
            private boolean replied;

            @Override
            public void reply(Object object) {
                if (replied) return;
                replied = true;
                final AllReplyAbstract self = this;
                // Removed after the reply loop is over, so the loop is not disturbed.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        agentInfo.removeClickListener(self);
                    }
                });
                boolean right = false;
                if (object instanceof Map) {
                    // The value is compared as text, so "1" and Integer 1 count as true, while a
                    // Double 1.0 reads "1.0" and a missing key reads "null", both false.
                    right = "1".equals(String.valueOf(((Map<?, ?>) object).get(key)));
                }
                if (listener != null) listener.reply(right);
            }
        });
    }

    /** Fetches the user's unread message count and shows it on the launcher icon. */
    public static void getMessageUnRead(final Activity activity) {
        // Nothing is requested when UserHelper reports no earlier login.
        if (activity == null || !UserHelper.isLoggedInBefore(activity)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(activity));
        RequestHelper.httpRequire(activity, params, Urls.URL_HOME_COUNT_MESSAGE_LOG, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                int count = 0;
                try {
                    // Parsed as a double, so a content of 3.0 becomes 3. A missing content reads
                    // "null", fails to parse and leaves 0.
                    count = (int) Double.parseDouble(String.valueOf(bean.get("content")));
                } catch (NumberFormatException e) {
                    // no count in the reply
                }
                // Negative counts are sent as 0.
                ShortcutBadger.applyCount(activity, Math.max(count, 0));
            }

            @Override
            public void doFail(int msg) {
            }
        }, 0, false);
    }

    /**
     * Uploads the pictures of the current ImageItemKeeper work list that are not uploaded yet and
     * replies with the paths of all its pictures, "," separated. prompts[0] is the loading text,
     * prompts[1] the message shown when there is no picture or the upload fails.
     */
    public static void prepareFormFiles(final Context context, final String[] prompts, final AllReplyClicklistener listener) {
        final String failText = prompts != null && prompts.length > 1 ? prompts[1] : null;
        // With no picture, the fail text is shown and the listener is never called, so callers
        // must not wait for it.
        if (ImageItemKeeper.getInstance().size() <= 0) {
            if (!TextUtils.isEmpty(failText)) PromptHelperB.displayMessage(context, failText);
            return;
        }
        // A null prompts array or a missing first entry shows the loading dialog with empty text.
        final Dialog dialog = PromptHelperB.createLoadingDialog(context,
                prompts != null && prompts.length > 0 && prompts[0] != null ? prompts[0] : "");
        dialog.show();
        ImageItemKeeper.getInstance().compressedFileArray(context, new ImageItemKeeper.ImagePressBack() {
            @Override
            public void pressBack(final File[] files) {
                // With nothing new to upload, the reply is built only from the paths
                // ImageItemKeeper already holds.
                if (files == null || files.length == 0) {
                    dialog.dismiss();
                    replyPaths(null, listener);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("sessionId", UserHelper.getSessionId(context));
                params.put("picType", "qt");
                // context must be an Activity here, or the cast fails.
                RequestHelper.postImages((Activity) context, null, files, null, params, new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> bean) {
                        dialog.dismiss();
                        // The compressed copies are removed once the upload succeeds.
                        for (File file : files) {
                            if (file.exists()) file.delete();
                        }
                        Object uploaded = bean == null ? null : bean.get("content");
                        // The server's path string, used only when content is a String, is merged
                        // by ImageItemKeeper with the paths it already holds.
                        replyPaths(uploaded instanceof String ? (String) uploaded : null, listener);
                    }

                    @Override
                    public void doFail(int msg) {
                        dialog.dismiss();
                        // On failure only the message appears, and the listener is not called.
                        if (!TextUtils.isEmpty(failText)) PromptHelperB.displayMessage(context, failText);
                    }
                });
            }
        });
    }

    private static void replyPaths(String uploaded, AllReplyClicklistener listener) {
        String paths = ImageItemKeeper.getInstance().regenerateUploadedString(uploaded, null);
        if (listener != null) listener.reply(paths);
    }

    /**
     * Offers camera or album for work list imageType. The answer comes to the activity's
     * onActivityResult with requestCode plus 242 << 8 (camera; the picture is saved under the name
     * put in fileName[0]) or plus 243 << 8 (album).
     */
    public static void popupCameraWindow(final Activity activity, final int imageType, final int requestCode, final String[] fileName) {
        // dialogInnerSure starts the album and dialogInnerBack starts the camera.
        PromptHelperB.showPhotoWay(activity, "请选择图片来源", new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                if (!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, "手机存储权限使用说明",
                        "为了正常展示或上传图片及视频 , 请开启设备上的照片 ,媒体内容和文件授权")) {
                    // Without the permission, it is requested and this tap ends here; the user has
                    // to choose again after granting it.
                    return;
                }
                // The switch happens before the chooser starts, so the pictures chosen or taken
                // land in imageType's work list.
                ImageItemKeeper.getInstance().switchWorkList(imageType);
                activity.startActivityForResult(new Intent(activity, ChoosePhotosActivity.class), requestCode + ALBUM_BACK);
            }

            @Override
            public void dialogInnerBack() {
                if (!hasPermission(activity, Manifest.permission.CAMERA, "相机权限使用说明",
                        "为了上传照片或视频 认证服务,请允许卖房通访问相机")) {
                    return;
                }
                ImageItemKeeper.getInstance().switchWorkList(imageType);
                // fileName is a one-slot array so the caller can read the name back in
                // onActivityResult; the millisecond time keeps names apart.
                fileName[0] = "IMG_" + System.currentTimeMillis() + ".jpg";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName[0]);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // API 29 and up place the picture through RELATIVE_PATH under DCIM/Camera. Earlier
                // versions give an absolute file path in DATA under the "J" directory of external
                // storage, created when missing.
                if (Build.VERSION.SDK_INT >= 29) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
                } else {
                    File dir = new File(Environment.getExternalStorageDirectory(), "J");
                    if (!dir.exists()) dir.mkdir();
                    values.put(MediaStore.MediaColumns.DATA, dir.getAbsolutePath() + "/" + fileName[0]);
                }
                Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera writes the full picture into the inserted
                // MediaStore entry instead of returning only a thumbnail.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(intent, requestCode + CAMERA_BACK);
            }
        });
    }

    /** Asks for the permission when missing, showing its explanation on a BaseActivity. */
    private static boolean hasPermission(Activity activity, String permission, String title, String illustrate) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The grant arrives later in the activity's onRequestPermissionsResult, so this call
        // returns false even if the user then allows it.
        activity.requestPermissions(new String[]{permission}, 110);
        // Only a BaseActivity has the explanation panel; other activities get the system request
        // alone.
        if (activity instanceof BaseActivity) {
            BaseActivity base = (BaseActivity) activity;
            base.getCameraPerssion().setVisibility(View.VISIBLE);
            base.getTvitle().setText(title);
            base.getTvIllustrate().setText(illustrate);
        }
        return false;
    }

    /** True when the two selections hold different values (comma separated, in any order). */
    public static boolean checkDifferent(String first, String second) {
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(second)) {
            // When either side is empty, null and "" count as equal, so checkDifferent(null, "")
            // is false and checkDifferent("", "1") is true.
            return !TextUtils.equals(first == null ? "" : first, second == null ? "" : second);
        }
        // Compares as sets: "1,2" equals "2,1", duplicates are ignored so "1,1" equals "1", and
        // spaces count, so "1, 2" differs from "1,2".
        return !new HashSet<>(Arrays.asList(first.split(","))).equals(new HashSet<>(Arrays.asList(second.split(","))));
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives 0.
            return 0;
        }
    }

    /** Status bar height. */
    public static int getBarHeight(Context context) {
        return ToolHelperB.getBarHeight(context);
    }

    /** Height of the on-screen navigation bar when one is shown, else 0. */
    public static int getVirtualBarHeight(Context context) {
        return ToolHelperB.getVirtualBarHeight(context);
    }

    /** The platform's navigation bar height (whether or not the bar is shown). */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimen is looked up by name in the platform's resources; an id of 0 means it does not
        // exist and the height is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        return ToolHelperB.hasDeviceNavigationBar(context);
    }

    /** The full size of the display, system bars included. */
    public static DisplayMetrics getHasVirtualKey(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the status and navigation bars, unlike getMetrics.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
