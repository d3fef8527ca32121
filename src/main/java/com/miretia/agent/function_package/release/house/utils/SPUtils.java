/*
 * Reads and writes single values in a private SharedPreferences file chosen by name. The typed
 * putter or getter is chosen from the runtime type of the value or the default. Edits are saved
 * with apply, so reads see them at once in memory while the disk write happens in the background.
 */
package com.miretia.agent.function_package.release.house.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in a named SharedPreferences file: put/get by the type of the value, clear a file.
 */
public class SPUtils {

    /**
     * Integer, Boolean, Float and Long are stored with their own types. Anything else, including
     * Double, is stored with toString, and null is stored as a null string.
     */
    public static void put(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * The type comes only from defaultValue, so the default must match the type used in put. For
     * example, a Double 1.5 stored by put comes back as the String "1.5" when the default is a
     * String.
     */
    public static Object get(Context context, String fileName, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, including null, reads the key as a String.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String fileName, String key) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    public static void clear(Context context, String fileName) {
        // Removes every key in the named file, not just the keys this class wrote.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
