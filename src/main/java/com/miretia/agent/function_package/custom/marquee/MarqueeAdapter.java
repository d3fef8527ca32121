/*
 * Copies the given list into its own list and reports a row count of Integer.MAX_VALUE when there
 * are two or more items. Each row position maps back to an item by modulo. A subclass supplies the
 * layout id, wraps the inflated view in its holder, and fills a holder from one item.
 */
package com.miretia.agent.function_package.custom.marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a MarqueeRecyclerLayout: with more than one item the rows repeat without end, so the
 * marquee can keep scrolling. Subclasses give the row layout, its holder and the binding.
 */
public abstract class MarqueeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    private final List<T> dataList = new ArrayList<>();

    public MarqueeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen; null clears the
     * rows.
     */
    public void setDataList(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * This returns the live internal list, so changes made through it need a notify call to show.
     */
    public List<T> getDataList() {
        return dataList;
    }

    /** Number of real items (the rows repeat them). */
    public int getDataSize() {
        return dataList.size();
    }

    public abstract void marqueeBindHolder(RecyclerView.ViewHolder holder, T itemData);

    public abstract RecyclerView.ViewHolder getViewHolder(View view);

    public abstract int getLayoutId();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This guard covers a bind that arrives after the data was cleared, when the modulo below
        // would divide by zero.
        if (!dataList.isEmpty()) {
            // For example, with 3 items, position 7 shows item 7 % 3 = 1.
            marqueeBindHolder(holder, dataList.get(position % dataList.size()));
        }
    }

    @Override
    public int getItemCount() {
        // One item gives a single, still row and no items give none, so only lists of two or more
        // repeat.
        return dataList.size() > 1 ? Integer.MAX_VALUE : dataList.size();
    }
}
