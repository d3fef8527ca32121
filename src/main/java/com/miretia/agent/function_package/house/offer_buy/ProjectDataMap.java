/*
 * A HashMap used as a picker wheel item, where the key fixed at construction chooses which entry's
 * value the picker shows.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.HashMap;

public class ProjectDataMap<K, V> extends HashMap<K, V> implements IPickerViewData {
    private String key;

    public ProjectDataMap(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new RuntimeException("轮子的数据key不能为空");
        }
        this.key = key;
    }

    @Override
    public String getPickerViewText() {
        // Null if the key is absent; a non-String value fails the cast.
        return (String) get(key);
    }
}
