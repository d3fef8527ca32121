/*
 * Static helpers that read the screen width, decode an image file into a Bitmap, and decide
 * whether a bottom navigation bar is shown. hasNavigationBar reports a bar only when a reflective
 * query of the window manager service says one exists and a brand-specific global setting reads as
 * 0; a non-zero value is treated as gesture navigation.
 */
package com.example.baselibrary.independent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;

import java.io.FileInputStream;
import java.lang.reflect.Method;

public class Utils {
    private Utils() {};

    /**
     * 获取屏幕宽度
     * @param activity  Activity
     * @return int      屏幕宽度
     */
    public static int getScreenWidth(FragmentActivity activity){
        DisplayMetrics metric = new DisplayMetrics();
        // getMetrics reports the app-usable area, which can be smaller than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;     // 屏幕宽度（像素）
    }


    /**
     * 加载本地图片
     * @param url url
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            // A missing or unreadable file is caught and returns null; decodeStream also returns
            // null for data it cannot decode.
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片        
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /*
    判断是否显示底部虚拟导航栏（开启手势导航时视为没有）
     */
    public static boolean hasNavigationBar(Context activity) {
        return deviceHasNavigationBar() && !navigationGestureEnabled(activity);
    }

    private static boolean navigationGestureEnabled(Context activity) {
        String settingVal = getDeviceInfo();
        // An absent setting reads as the default 0, which counts as gestures being off.
        int val = Settings.Global.getInt(activity.getContentResolver(), settingVal, 0);
        return val != 0;
    }

    private static String getDeviceInfo() {
        // Empty and unlisted brands fall back to the same default key. The "HONOR" test is
        // case-sensitive, while the others ignore case.
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand))
            return "navigationbar_is_min";

        if (brand.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if ("HONOR".equals(brand)) {
            return "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("samsung")) {
            return "navigationbar_hide_bar_enabled";
        }
        return "navigationbar_is_min";
    }

    public static boolean deviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        try {
            // Reaches the hidden window manager service by reflection and asks it whether a
            // navigation bar exists; any failure, such as a missing method, leaves the result
            // false.
            Class<?> windowManagerIntance = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = windowManagerIntance.getDeclaredMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            Object windowmanager = getWindowManagerService.invoke(null);
            Method hasNavigationBarMethod = windowmanager.getClass().getDeclaredMethod("hasNavigationBar");
            hasNavigationBarMethod.setAccessible(true);
            hasNavigationBar = (boolean) hasNavigationBarMethod.invoke(windowmanager);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNavigationBar;
    }
}
