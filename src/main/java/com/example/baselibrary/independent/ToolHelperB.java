/*
 * Static Android helpers for several jobs: deleting a directory tree, measuring the status and
 * navigation bars in pixels, checking the device manufacturer, checking runtime permissions, and
 * building a device identifier. checkPermission sorts ungranted permissions using the system
 * rationale flag and a private preferences file named "permission_requested". It then either shows
 * showSettingDialog, which leads to the app's system settings page, or marks the permissions in
 * that file and requests them with request code 100. getUniqueID tries a UUID from the Android ID
 * first, then getUUID, then a random UUID. No fields are kept, and that preferences file is the
 * only state shared between calls.
 */
package com.example.baselibrary.independent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.baselibrary.R;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 根据Activity参数来判断权限是否通过的工具类
 */
public class ToolHelperB {

    /**
     * 删除文件夹和文件夹里面的文件
     */
    public static void deleteFolderFile(String pPath,boolean isFileSelfCanDel) {
        // A null or empty path does nothing. Each child is passed back in with isFileSelfCanDel
        // true, so the subtree is removed bottom-up, while the top directory itself is kept when
        // the flag is false.
        if (!TextUtils.isEmpty(pPath)) {
            try {
                File dir = new File(pPath);
                // 如果dir对应的文件目录变量是文件夹，即dir是目录
                if (dir.isDirectory()) {
                    // listFiles returns null on an I/O error, in which case files.length throws
                    // and the catch below ends the call.
                    File[] files = dir.listFiles();
                    // 遍历目录下的所有目录文件
                    int size = files.length;
                    for (int i = 0; i < size; i++) {
                        // 递归,从以目录方式罗列出的电目录变量第一个开始
                        deleteFolderFile(files[i].getAbsolutePath(), true);
                    }// for
                }
                // 如果是文件，则直接删除；目录只有为空时才删除
                if (isFileSelfCanDel) {
                    // A plain file is deleted outright. A directory is listed again after its
                    // children were processed and is removed only if it is now empty, so any child
                    // that failed to delete keeps its parent.
                    if (!dir.isDirectory()) {
                        dir.delete();
                    }else{
                        File[] files = dir.listFiles();
                        boolean isDelAll = false;
                        if(files.length==0){
                            isDelAll = true;
                        }
                        if (isDelAll) {
                            dir.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // A failure stops the walk where it happened; entries already deleted stay deleted
                // and the caller is not told.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a fresh id from the platform's View id generator, for views created in code.
     */
    public static int generateViewId() {
        return View.generateViewId();
    }
    
    /**
     * 获取状态栏高度
     */
    public static int getBarHeight(Context mContext) {
        // 获得状态栏高度
        int statusBarHeight = 0;
        // Looks up the framework dimension by name; 0 means it was not found, and the method then
        // returns 0.
        int resourceId = mContext.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取虚拟NavBar的高度
     */
    public static int getVirtualBarHeight(Context context) {
        // Stays 0 if the reflective call below fails.
        int vh = 0;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            int barHeight = getBarHeight(context);
            // Real metrics include system decorations while getHeight gives the app-usable height,
            // so the difference minus the status bar is taken as the bar height; e.g. real 2400,
            // usable 2200, status bar 80 gives 120.
            vh = dm.heightPixels - display.getHeight() - barHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When isMIUI is true, the height counts only while the setting read by isFullScreen is 0;
        // otherwise the real and usable display heights must differ. If the chosen test fails, 0
        // is returned whatever vh is.
        if (isMIUI() ? !isFullScreen(context) : hasDeviceNavigationBar(context)) {
            return vh;
        } else {
            return 0;
        }
    }

    public static boolean hasDeviceNavigationBar(Context context) {
        // The Context is cast to Activity, so passing any other context throws ClassCastException.
        // Any difference between real and usable height returns true.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();

        Point realDisplaySize = new Point();
        Point displaySize = new Point();

        d.getSize(displaySize);
        d.getRealSize(realDisplaySize);
        return realDisplaySize.y != displaySize.y;
    }

    public static boolean isFullScreen(Context context) {
        // Reads a global integer setting with default 0; any non-zero value gives true.
        int a = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0);
        return a != 0;
    }

    /**
     * 是否为MIUI系统
     */
    public static boolean isMIUI() {
        // Case-insensitive comparison of Build.MANUFACTURER with one fixed name; isOPPO below
        // works the same way.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 是否为OPPO系统
     */
    public static boolean isOPPO() {
        if ("OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    /**
     * 根据Activity参数来判断权限是否通过
     */
    public static boolean checkPermission(Context mContext,
            String[] permissions) {
        // Returns true only when the array is null or empty or every permission is already
        // granted. Otherwise it starts a dialog or a system request, which run asynchronously, and
        // returns false, so the caller has to check again after the user acts.
        boolean isPass = false; // 表示权限是否通过
        if (permissions == null || permissions.length == 0) {
            // 权限为空
            isPass = true;
        } else {
            // 存储的路径为永久禁止询问的权限
            List<String> deniedPermissionsList = new ArrayList<String>();
            // 存储的路径为临时禁止询问的权限
            List<String> rationalePermissionsList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                int permissionResult = ContextCompat.checkSelfPermission(
                        mContext, permissions[i]);
                if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                    // mContext is cast to Activity here and in the request below, so it must be an
                    // Activity whenever a permission is ungranted.
                    boolean rationale = ActivityCompat
                            .shouldShowRequestPermissionRationale(
                                    (Activity) mContext, permissions[i]);
                    // For a permission that is not granted, a false rationale puts it in the
                    // denied list once it has been requested before; otherwise it goes in the
                    // rationale list.
                    if (!rationale && wasPermissionRequested(mContext, permissions[i])) {
                        // The stored flag tells a first request, where the rationale is also
                        // false, apart from a permission that the system no longer prompts for.
                        deniedPermissionsList.add(permissions[i]);
                    } else {
                        rationalePermissionsList.add(permissions[i]);
                    }
                }
            }
            // 有不允许访问的 权限
            if (deniedPermissionsList.size() > 0) {
                // Once any permission counts as denied, the message lists the denied names first
                // and then the rationale ones, each passed through getPermissionName and followed
                // by "、".
                StringBuilder needPermissionNames = new StringBuilder();
                for (int i = 0; i < deniedPermissionsList.size(); i++) {
                    needPermissionNames.append(
                            getPermissionName(deniedPermissionsList.get(i)))
                            .append("、");
                }
                for (int i = 0; i < rationalePermissionsList.size(); i++) {
                    needPermissionNames.append(
                            getPermissionName(rationalePermissionsList.get(i)))
                            .append("、");
                }
                String permissionStr = needPermissionNames.toString();
                // Drops the one trailing separator; e.g. CAMERA and RECORD_AUDIO build "相机、麦克风、",
                // which becomes "相机、麦克风". The test always holds here because at least one name was
                // appended.
                if (permissionStr.contains("、")) {
                    permissionStr = permissionStr.substring(
                            0,
                            permissionStr.length()
                                    - ("、".length()));
                }
                String msg = "使用该功能请到手机系统“设置”中打开“" + permissionStr + "”功能";
                // 弹出指示弹窗
                showSettingDialog(mContext, msg,
                        new SimpleDialog.SimpleDialogBack() {

                            @Override
                            public void dialogEnsure() {
                                // The confirm button opens this app's details page in system
                                // settings; if startActivity throws, the error is only logged.
                                Intent localIntent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                localIntent.setData(Uri.fromParts("package",
                                        mContext.getPackageName(), null));
                                try {
                                    mContext.startActivity(localIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void dialogCancel() {
                            }
                        });
            } else if (rationalePermissionsList.size() > 0) {
                // 弹出现有权限申请弹窗
                markPermissionsRequested(mContext, rationalePermissionsList);
                ((Activity) mContext).requestPermissions(
                        rationalePermissionsList.toArray(
                                new String[rationalePermissionsList.size()]),
                        100);
            } else {
                // Reached only when no listed permission is ungranted.
                isPass = true;
            }
        }
        return isPass;
    }

    /**
     * Reads the flag that markPermissionsRequested writes; it is false for a permission never
     * requested through checkPermission.
     */
    private static boolean wasPermissionRequested(Context mContext, String permission) {
        return mContext.getSharedPreferences("permission_requested", Context.MODE_PRIVATE)
                .getBoolean(permission, false);
    }

    /**
     * Writes one true flag per permission in a single edit. apply() saves asynchronously, before
     * the system request is made.
     */
    private static void markPermissionsRequested(Context mContext, List<String> permissions) {
        SharedPreferences.Editor editor = mContext
                .getSharedPreferences("permission_requested", Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    /**
     * Maps known permission constants to display names and returns any other string unchanged. The
     * two storage permissions share one name, as do the two location ones, so a message can repeat
     * a name.
     */
    private static String getPermissionName(String permission) {
        String permissionStr = permission;
        switch (permission) {
        case Manifest.permission.CALL_PHONE:
            permissionStr = "电话";
            break;
        case Manifest.permission.READ_EXTERNAL_STORAGE:
            permissionStr = "存储";
            break;
        case Manifest.permission.CAMERA:
            permissionStr = "相机";
            break;
        case Manifest.permission.READ_PHONE_STATE:
            permissionStr = "通讯录";
            break;
        case Manifest.permission.RECORD_AUDIO:
            permissionStr = "麦克风";
            break;
        case Manifest.permission.ACCESS_COARSE_LOCATION:
            permissionStr = "位置";
            break;
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            permissionStr = "存储";
            break;
        case Manifest.permission.ACCESS_FINE_LOCATION:
            permissionStr = "位置";
            break;

        default:
            break;
        }
        return permissionStr;
    }

    public static void showSettingDialog(Context mContext, String content,
            SimpleDialog.SimpleDialogBack back) {
        // A null callback is rejected with a RuntimeException before any dialog is built.
        if (back == null) {
            throw new RuntimeException("SimpleDialogBack对象不能为空");
        }
        // Margins, menu height and width come from dimension resources converted to pixels; title,
        // text and both buttons use size 17.
        SimpleDialog simpleDialog = new SimpleDialog.Builder(mContext)
                .setBackId(R.drawable.back_corner8_solidffffff)
                .setTitleColor(0xFF000000)
                .setTitleSize(17)
                .setTitleBoldText(true)
                .setTitleText("提示")
                .setTextColor(0xFF666666)
                .setTextSize(17)
                .setTextText(content)
                .setTextLeftRightMargin((int)mContext.getResources().getDimension(R.dimen.dip_30))
                .setTextGravity(Gravity.CENTER_VERTICAL)
                .setCancelColor(0xFF000000)
                .setCancelSize(17)
                .setCancelBoldText(true)
                .setCancelText("取消")
                .setEnterColor(0xFF4B78B8)
                .setEnterSize(17)
                .setEnterBoldText(true)
                .setEnterText("去设置")
                .setMenuHeight((int)mContext.getResources().getDimension(R.dimen.dip_55))
                .setDialogWidth((int)mContext.getResources().getDimension(R.dimen.dip_300))
                .setBack(back)
                .create();
        simpleDialog.show();
    }

    /*** 唯一标识 ***/
    public static String getUniqueID(Context mContext) {
        // The Android ID is used only if it is non-empty and differs from the fixed value compared
        // here.
        String androidId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String serial = null;
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            try {
                // 必须用 "utf8"
                UUID uuid = UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("utf8")));
                serial = uuid.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(serial)) {
            // getUUID may return null, "unknown", "serial" or a UUID string. Only an empty result
            // falls through to a random UUID, which differs on every call.
            serial = getUUID(mContext);
        }
        if (TextUtils.isEmpty(serial)) {
            serial = UUID.randomUUID().toString();
        }

        return serial;
    }

    /**
     * android_id 不可用时根据硬件信息生成标识
     */
    private static String getUUID(Context mContext){
        String serial = null;
        // 兼容8.0 + 设备的唯一设备标识
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 +
                Build.BRAND.length() % 10 +

                (Build.CPU_ABI != null ? Build.CPU_ABI.length() % 10 : 0) +

                Build.DEVICE.length() % 10 +

                Build.DISPLAY.length() % 10 +
                Build.HOST.length() % 10 +
                Build.ID.length() % 10 +
                Build.MANUFACTURER.length() % 10 +
                Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10 +
                Build.TAGS.length() % 10 +
                Build.TYPE.length() % 10 +
                Build.USER.length() % 10;
        // Above API 29 no serial is read and the literal "unknown" becomes the identifier.
        if (android.os.Build.VERSION.SDK_INT > 29) {
            serial = "unknown";
        } else {
            // 获取硬件序列号    需要android.Manifest.permission#READ_PHONE_STATE在Android 9.0+，需要android.Manifest.permission#READ_PRIVILEGED_PHONE_STATE，仅供系统应用使用。
            try {
                // Without READ_PHONE_STATE granted this returns null, so getUniqueID moves on to a
                // random UUID.
                if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return null;
                }
                serial = (android.os.Build.VERSION.SDK_INT >= 26) ? Build.getSerial() : Build.SERIAL;
                // The two 32-bit hash codes become the most and least significant bits of the
                // UUID, so the same Build fields and serial give the same string.
                UUID uuid = new UUID(Long.valueOf(m_szDevIDShort.hashCode()), Long.valueOf(serial.hashCode()));
                serial = uuid.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a SecurityException from getSerial, yields the fixed string
                // "serial".
                serial = "serial";
            }
        }
        return serial;
    }

}
