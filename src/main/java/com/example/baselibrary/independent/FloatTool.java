/*
 * Checks for and requests the permission to draw overlay windows, and shows a dialog saying it is
 * missing. The request method expects an Activity and reports its outcome to that Activity's
 * onActivityResult under REQUEST_DIALOG_PERMISSION. After that, checkFloatPermission can be called
 * again to see whether the user granted the permission.
 */
package com.example.baselibrary.independent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.example.baselibrary.R;

public class FloatTool {

    public static final int REQUEST_DIALOG_PERMISSION = 33;

    /**
     * 检查是否有权限
     */
    public static boolean checkFloatPermission(Context context) {
        // Settings.canDrawOverlays exists from API 23 on, so this must only run on such devices.
        return Settings.canDrawOverlays(context);
    }


    public static void requestSettingCanDrawOverlays(Context context) {
        // From API 26 the intent carries no package URI and Settings opens the list of all apps;
        // earlier versions pass package:<name> to open this app's page directly. Because of the
        // cast, context must be an Activity or a ClassCastException is thrown.
        if (Build.VERSION.SDK_INT >= 26) {
            Intent sSettingIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            ((Activity) context).startActivityForResult(sSettingIntent, REQUEST_DIALOG_PERMISSION);
        } else {
            Intent sSettingIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            sSettingIntent.setData(Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(sSettingIntent, REQUEST_DIALOG_PERMISSION);
        }
    }

    public static void showReminderForFloat(Context context, SimpleDialog.SimpleDialogBack simpleDialogBack) {

        // getDimension returns pixels for the current screen density and the cast truncates them,
        // so a 20dp size at density 1.5 gives 30.
        int textLeftRightMargin = (int) context.getResources().getDimension(R.dimen.dip_20);
        int lineTopMargin = (int) context.getResources().getDimension(R.dimen.dip_27);
        int menuHeight = (int) context.getResources().getDimension(R.dimen.dip_50);
        int dialogWidth = (int) context.getResources().getDimension(R.dimen.dip_300);

        // The message embeds the app's label, read from the labelRes string resource; the single
        // button is labelled 开启, and the callback is handed over through setBack.
        new SimpleDialog.Builder(context)
                .setBackId(R.drawable.back_corner8_solidffffff)
                .setTitleSize(16).setTitleColor(0xff333333).setTitleBoldText(true)
                .setTitleText("浮窗权限未获取")
                .setTextSize(16).setTextColor(0xff999999)
                .setTextText("你的手机没有授权" + context.getString(context.getApplicationInfo().labelRes) + "获得浮窗权限，视频通话最小化不能正常使用")
                .setTextLeftRightMargin(textLeftRightMargin)
                .setCancelSize(16).setCancelColor(0xff586b95).setCancelBoldText(true)
                .setCancelText("开启")
                .setLineTopMargin(lineTopMargin)
                .setMenuHeight(menuHeight)
                .setDialogWidth(dialogWidth)
                .setBack(simpleDialogBack)
                .create().show();
    }
}
