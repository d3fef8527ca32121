/*
 * Keeps a search history for each key in SharedPreferences, stored as a Gson-serialised JSON list
 * of maps with the oldest entry first. startActivity turns a channel id and name into such a map
 * and saves it under "newSearch". saveSearchData removes duplicates by channelId and trims the
 * oldest entries, and loadHistory returns the list newest first.
 */
package com.miretia.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUtil {
    public static void startActivity(Context context, String id, String name) {

        // Names that seem to contain markup go through Html.fromHtml, so only their visible text
        // is stored.
        if (name.matches("^(.*</?.*>.*)*$")) {
            Spanned spanned = Html.fromHtml(name);
            name = String.valueOf(spanned);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("channelId", id);
        map.put("channelName", name);
        saveSearchData(context, "newSearch", id, map);

    }

    public static void saveSearchData(Context context, String key, String id, Map<String, Object> map) {
        //判断当channelId为空的时候不做缓存记录
        if (map.containsKey("channelId") && (map.get("channelId") == null || "".equals(map.get("channelId")))) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString(key, "");
        List<Map<String, Object>> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            list.add(map);
        } else {
            list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            // Older entries with the same channelId are removed, so the new map becomes the most
            // recent copy of that channel.
            for (int i = 0; i < list.size(); i++) {
                String mId = (String) list.get(i).get("channelId");
                if (TextUtils.isEmpty(mId)) {
                    mId = (String) list.get(i).get("channelId");
                }
                if (id.equals(mId)) {
                    list.remove(i);
                }
            }
            // Index 0 is the oldest entry. With nine stored and a new id, the oldest is dropped
            // and the new map appended, leaving nine.
            if (list.size() > 8) {
                list.remove(0);
            }
            list.add(map);
        }
        json = gson.toJson(list);

        sp.edit().putString(key, json).commit();
    }


    /**
     * 获取搜索历史记录
     *
     * @param context
     * @return
     */
    public static List<Map<String, Object>> loadHistory(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sp.getString(key, "[]");
        List<Map<String, Object>> list = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (list != null) {
            // Reversing puts the latest search at index 0. A missing key parses the "[]" default
            // to an empty list.
            Collections.reverse(list);
        }
        return list;
    }

    /**
     * 清除搜索记录
     */
    public static void cleanHistory(Context context, String key) {
        SPUtils.clear(context, key);
    }
}
