/*
 * Feeds the four fixed labels to a list dialog, one row each, reusing recycled rows. A tapped
 * row's position is the index into CHOICES, so the caller's handling depends on this order.
 */
package com.miretia.agent.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miretia.agency_im.R;

/**
 * The choices of the list dialog on a house's detail: push it, stick it on top, book refreshes,
 * or cancel. The dialog hands the tapped position to its caller.
 */
public class DetailDialogAdapter extends BaseAdapter {

    /**
     * The order gives each position its meaning: 0 push, 1 stick, 2 book refreshes, 3 cancel.
     * Reordering it changes what the caller does for each position.
     */
    private static final String[] CHOICES = {"推送", "置顶", "预约刷新", "取消"};

    private final LayoutInflater inflater;

    public DetailDialogAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CHOICES.length;
    }

    @Override
    public Object getItem(int position) {
        return CHOICES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is none to reuse. Its text is always reset
            // below.
            convertView = inflater.inflate(R.layout.adapter_detail_dialog_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.detail_dialog_item_text);
        text.setText(CHOICES[position]);
        return convertView;
    }
}
