/*
 * Fills one list row per nearby school from a map item, reusing the recycled row when one is
 * given. Each text is read from a main key, with a second key as fallback.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CommonMapListAdapter;
import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * The schools near a new-build project: the school's name and its kind.
 */
public class OtherItemAdapter extends CommonMapListAdapter {

    public OtherItemAdapter(Context context, List<Map<String, Object>> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.house_new_school_item, parent, false);
        }
        Map<String, Object> item = getItems().get(position);
        TextView name = convertView.findViewById(R.id.house_new_school_name);
        TextView type = convertView.findViewById(R.id.house_new_school_type);
        name.setText(first(item, "schoolName", "name"));
        String kind = first(item, "schoolTypeName", "type");
        type.setText(kind);
        // A school with no kind hides its kind label. The label is set on every bind, so a
        // recycled row never keeps the previous school's kind visible.
        type.setVisibility(TextUtils.isEmpty(kind) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * The fallback key is read only when the first key is missing or null, not when it holds an
     * empty string. For example, {"schoolName": "", "name": "A"} gives "", and having neither key
     * also gives "".
     */
    private static String first(Map<String, Object> item, String key, String fallback) {
        Object value = item.get(key);
        if (value == null) {
            value = item.get(fallback);
        }
        return value == null ? "" : String.valueOf(value);
    }
}
