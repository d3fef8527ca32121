/*
 * The observer set in the constructor forwards the wrapped adapter's change and invalidation, so
 * callers notify only that adapter. getView builds a new row and new cells on every call, so no
 * views are ever recycled.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the items of another list adapter in a ListView as a grid: each row of this adapter is a
 * horizontal strip holding numColumns items of the wrapped adapter, side by side with equal
 * widths. With five items and two columns there are three rows, the last holding one item.
 */
public class GridAdapter<T extends ListAdapter> extends BaseAdapter {
    private Context context;
    private T adapter;
    private int numColumns = 1;

    public GridAdapter(Context context, T adapter) {
        this.context = context;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setNumColumns(int numColumns) {
        // Values below 1 become 1, which keeps getCount from dividing by zero.
        this.numColumns = numColumns < 1 ? 1 : numColumns;
        notifyDataSetChanged();
    }

    public int getNumColumns() {
        return numColumns;
    }

    public T getAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        // Rounds up: 5 items in 2 columns give (5 + 1) / 2 = 3 rows, and 0 items give 0.
        return (adapter.getCount() + numColumns - 1) / numColumns;
    }

    @Override
    public Object getItem(int position) {
        // A row's item is that of its first cell, so row 2 with 2 columns gives item 4.
        return adapter.getItem(position * numColumns);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable or clickable as list items, so any clicks must come from the
        // cells.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Row 1 with 3 columns covers items 3, 4 and 5.
        int start = position * numColumns;
        for (int i = 0; i < numColumns; i++) {
            // Zero width with weight 1 splits the row evenly among the columns.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            int index = start + i;
            View cell;
            if (index < adapter.getCount()) {
                // convertView is passed as null, so the wrapped adapter builds each cell afresh.
                cell = adapter.getView(index, null, row);
            } else {
                // An empty cell keeps the last row's items at the same width as the others.
                cell = new View(context);
            }
            row.addView(cell, params);
        }
        return row;
    }
}
