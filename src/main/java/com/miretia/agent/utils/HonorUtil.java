/*
 * Detects Honor-branded devices from build and system properties. getBuildVersion reads a named
 * property through the hidden android.os.SystemProperties.get(String) by reflection. It returns an
 * empty string if the lookup fails. isHonorOldDevice marks a device as old when the emui version
 * property mentions MagicUI or MagicOS. isHonorNewDevice needs a manufacturer match and that check
 * to be false.
 */
package com.miretia.agent.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HonorUtil {
    /**
     * 判断是否为荣耀新设备
     */
    private static boolean isHonorNewDevice() {
        return HonorUtil.isHonorDevice() && !HonorUtil.isHonorOldDevice();
    }

    /**
     * 是否是荣耀设备
     */
    private static boolean isHonorDevice() {
        // The match ignores case, so "honor" and "HONOR" both count.
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * 判断是否为荣耀老设备
     */
    public static boolean isHonorOldDevice() {
        String emui = getBuildVersion("ro.build.version.emui");
        // An unset property, or a failed reflective lookup that leaves "", counts as not old.
        if (TextUtils.isEmpty(emui)) {
            return false;
        }
        return emui.contains("MagicUI") || emui.contains("MagicOS");
    }



    /*获取系统属性*/
    public static String getBuildVersion(String propName) {
        String buildVersion = "";
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", new Class<?>[]{String.class});
            // get is static, so the receiver passed to invoke is ignored.
            buildVersion = (String) getMethod.invoke(clazz,propName);
        } catch (ClassNotFoundException e) {
            Log.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Log.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }
        // Each lookup is logged at info level, whether or not it succeeded.
        Log.i("HONOR", "getBuildVersion: " + buildVersion);
        return buildVersion;
    }
}
