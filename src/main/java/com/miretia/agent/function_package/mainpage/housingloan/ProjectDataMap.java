/*
 * A map that serves as one picker wheel item. The non-empty key given at construction picks the
 * entry whose value is cast to String and shown as the item text.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

import android.text.TextUtils;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.HashMap;

public class ProjectDataMap<K,V> extends HashMap<K,V> implements IPickerViewData {
    private String key;

    public ProjectDataMap(String k) {
        if (TextUtils.isEmpty(k)) {
            throw new RuntimeException("轮子的数据key不能为空");
        }
        this.key = k;
    }

    @Override
    public String getPickerViewText() {
        return (String)get(key);
    }
}
