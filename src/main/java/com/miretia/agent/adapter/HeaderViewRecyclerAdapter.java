/*
 * getItemViewType picks the section by comparing a position with the header count and with headers
 * plus items. onCreateViewHolder sends the type to that section's factory, and onBindViewHolder
 * subtracts the earlier sections' counts before calling that section's bind.
 */
package com.miretia.agent.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter in three sections: header rows, item rows and footer rows, each with its
 * own count, create and bind methods. Positions given to the bind methods count within their own
 * section (the first item is 0 whatever the number of headers). Footers are optional.
 */
public abstract class HeaderViewRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Sentinel types far from TYPE_ITEM. Every item row gets type 0, so onCreateItemViewHolder
     * always receives 0 unless getItemViewType is overridden.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_ITEM = 0;

    public abstract int getHeaderViewCount();

    public abstract int getItemViewCount();

    public int getFooterViewCount() {
        return 0;
    }

    public abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * A subclass whose footer count is above zero must override this too, since this default
     * returns a null holder.
     */
    public VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void onBindHeaderViewHolder(VH holder, int position);

    public abstract void onBindItemViewHolder(VH holder, int position);

    public void onBindFooterViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + getItemViewCount() + getFooterViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderViewCount();
        if (position < headers) {
            return TYPE_HEADER;
        }
        // The counts are read again on every call, so they must only change together with a notify
        // call, or positions map to the wrong section.
        if (position < headers + getItemViewCount()) {
            return TYPE_ITEM;
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int headers = getHeaderViewCount();
        int items = getItemViewCount();
        if (position < headers) {
            onBindHeaderViewHolder(holder, position);
        } else if (position < headers + items) {
            // With 2 headers and 5 items, position 2 binds item 0 and position 7 binds footer 0 (7
            // - 2 - 5).
            onBindItemViewHolder(holder, position - headers);
        } else {
            onBindFooterViewHolder(holder, position - headers - items);
        }
    }
}
