/*
 * Wraps a string-keyed map of request values that APIHelper turns into headers, a JSON body or a
 * form body. Null values are never stored, so add calls can be chained without null checks. Typed
 * getters cast the stored value instead of converting it.
 */
package com.miretia.agent.helper;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 请求参数集合
 */

public class Params {
    private Map<String, Object> mySelf;

    /**
     * Wraps the given map itself, not a copy, so later changes through either reference are
     * shared.
     */
    public static Params covertFrom(Map<String, Object> map) {
        return new Params(map);
    }

    private Params(Map map) {
        mySelf = map;
    }

    public Params() {
        mySelf = new HashMap<>();
    }

    public Params(String key, Object value) {
        mySelf = new HashMap<>();

        // With a null value the map starts empty.
        if (value != null) {
            add(key, value);
        }
    }

    public Params add(String key, Object value) {

        if (value == null) {
            return this;
        }

        mySelf.put(key, value);

        return this;
    }

    public Map<String, Object> getAll() {
        return mySelf;
    }

    public String getString(String key) {
        // Casts rather than converts, so a stored non-String value throws ClassCastException.
        return (String) mySelf.get(key);
    }

    public Integer getInteger(String key) {
        return (Integer) mySelf.get(key);
    }

    public Object getObject(String key) {
        return mySelf.get(key);
    }

    public String toJson() {
        return JSON.toJSONString(mySelf);
    }

    public RequestBody toRequestBody() {
        FormBody.Builder builder = new FormBody.Builder();//表单类
        // mySelf is null only when covertFrom got null; the form body is then empty.
        if (mySelf != null) {
            for (Map.Entry<String, Object> entry : mySelf.entrySet()) {
                // Each value is sent as its String.valueOf text, for example 5 becomes "5". Field
                // order follows the map's iteration order.
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }
}
