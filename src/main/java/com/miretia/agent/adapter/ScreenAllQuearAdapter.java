/*
 * Backs a list view of named options from row maps and highlights exactly one of them, the row at
 * pos. Holders are reused through the view tag. setPosition moves the highlight and redraws.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class ScreenAllQuearAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;//数据源
    private Context context;
    /**
     * Highlighted row index; it starts at 0, so the first row is highlighted before any
     * setPosition call.
     */
    private int pos = 0;

    public ScreenAllQuearAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Map<String, Object> stringObjectMap = list.get(position);
        ScreenLeftHolder screenLeftHolder;

        // A fresh view gets a holder stored in its tag, and a recycled view reuses that holder,
        // avoiding repeated view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.screen_left_item, null);
            screenLeftHolder = new ScreenLeftHolder();

            screenLeftHolder.item = view.findViewById(R.id.screen_item);
            screenLeftHolder.itemIv = view.findViewById(R.id.adapter_report_image);

            view.setTag(screenLeftHolder);
        } else {
            screenLeftHolder = (ScreenLeftHolder) view.getTag();
        }

        String name = (String) stringObjectMap.get("name");
        String id = (String) stringObjectMap.get("id");
        screenLeftHolder.item.setText(name);

        // Both branches set colour and icon, so reused views drop an old highlight. INVISIBLE
        // keeps the icon's space, so the text does not shift when the highlight moves.
        if (pos == position) {
            screenLeftHolder.item.setTextColor(Color.parseColor("#ff5200"));
            screenLeftHolder.itemIv.setVisibility(View.VISIBLE);
        } else {
            screenLeftHolder.item.setTextColor(Color.parseColor("#333333"));
            screenLeftHolder.itemIv.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Redrawing is needed here because getView reads pos only when rows are rebuilt.
     */
    public void setPosition(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    class ScreenLeftHolder {
        TextView item;
        ImageView itemIv;
    }

    interface ScreenMap {
        void back(Map<String, Object> map);
    }


}
