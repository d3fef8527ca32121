/*
 * Binds a caller-owned list of maps to ListView rows. getView reuses convertView, relabels it and
 * replaces its click listener on every bind, and the adapter keeps no selection state.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.SelectPosition;

import java.util.List;
import java.util.Map;

/**
 * Option list of CommentDialog: each row shows the value stored under key in its map, and a tap
 * hands that map to the SelectPosition set through setSelectItem.
 */
public class CommentDialogAdapter extends BaseAdapter {
    private List<Map<String, Object>> values;
    private Context context;
    private String key;
    /**
     * May be left null, and taps then do nothing.
     */
    private SelectPosition selectItem;

    public CommentDialogAdapter(List<Map<String, Object>> values, Context context, String key) {
        this.values = values;
        this.context = context;
        this.key = key;
    }

    public void setSelectItem(SelectPosition selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list shows no rows. The other methods index values directly and are only asked
        // for positions below this count.
        return values == null ? 0 : values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_dialog, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.adapter_comment_dialog_name);
        final Map<String, Object> value = values.get(position);
        Object text = value.get(key);
        // A missing value shows as empty, and numbers or other objects go through String.valueOf.
        name.setText(text == null ? "" : String.valueOf(text));
        // The listener is reset on every bind, so a recycled row reports the map it shows now, not
        // the one it was first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectItem != null) {
                    selectItem.select(value);
                }
            }
        });
        return convertView;
    }
}
