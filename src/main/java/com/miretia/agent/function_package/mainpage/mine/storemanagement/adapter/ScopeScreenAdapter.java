/*
 * Backs a single-choice list of maps, showing each row's "name" and marking the row at index pos
 * with orange text and a visible image. Row views are recycled through a holder kept in the view
 * tag. setPosition moves the mark and redraws all rows.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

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

public class ScopeScreenAdapter extends BaseAdapter {
    private Context context;

    private List<Map<String, Object>> list;


    /**
     * Index of the marked row; it starts at the first row. It is not checked against the list
     * size, so a value outside the list marks no row.
     */
    private int pos = 0;

    public ScopeScreenAdapter(Context context, List<Map<String, Object>> list

    ) {
        super();
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView read the list directly and need it
        // to be non-null.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final Map<String, Object> map = list.get(position);

        ScreenLeftHolder holder = null;
        // New views get a holder stored as their tag, and recycled views reuse it, so findViewById
        // runs once per view.
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.screen_left_item, null);
            holder = new ScreenLeftHolder();
            holder.item = (TextView) view.findViewById(R.id.screen_item);
            holder.itemIv = (ImageView) view.findViewById(R.id.adapter_report_image);
            view.setTag(holder);
        } else {
            holder = (ScreenLeftHolder) view.getTag();
        }
        String itemText = (String) map.get("name");
        String id = (String) map.get("id");
        holder.item.setText(itemText);

        if (pos == position) {
            holder.item
                    .setTextColor(Color.parseColor("#ff5200"));
            holder.itemIv.setVisibility(View.VISIBLE);

        } else {
            // INVISIBLE keeps the image's space, so text stays aligned between marked and unmarked
            // rows.
            holder.item
                    .setTextColor(Color.parseColor("#333333"));
            holder.itemIv.setVisibility(View.INVISIBLE);

        }

        return view;
    }

    class ScreenLeftHolder {
        TextView item;
        ImageView itemIv;
    }

    /**
     * Any int is accepted; the refresh redraws every row so the old mark is cleared.
     */
    public void setPosition(int position) {
        pos = position;
        notifyDataSetChanged();
    }

    /**
     * A package-private callback type taking one row map; this adapter holds no instance of it.
     */
    interface ScreenMap {
        public void back(Map<String, Object> map);
    }
}
