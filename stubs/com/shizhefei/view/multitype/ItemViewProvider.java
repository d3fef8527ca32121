// Stand-in for the shizhefei MultiTypeView library's ItemViewProvider (not served): makes and fills the rows of one data type.
package com.shizhefei.view.multitype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewProvider<T> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T item);

    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    public void onSaveInstanceState(Bundle outState, T item) {
    }

    /** Whether the items of this provider share one view type (true) or get one per item class (false). */
    public boolean isUniqueProviderType(T item) {
        return false;
    }
}
