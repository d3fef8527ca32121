// Stand-in for the shizhefei MultiTypeView library's MultiTypeAdapter (not served): a RecyclerView adapter whose rows
// are made by the provider registered for each item's class.
package com.shizhefei.view.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Object> data = new ArrayList<>();
    private final ItemBinderFactory factory;
    /** view type - 1 -> the provider and item class behind it */
    private final List<Object> typeKeys = new ArrayList<>();
    private final List<ItemViewProvider<?>> typeProviders = new ArrayList<>();
    /** the provider of each position as last bound, so attach and detach reach it */
    private final java.util.Map<RecyclerView.ViewHolder, ItemViewProvider<?>> holderProviders = new java.util.WeakHashMap<>();

    public MultiTypeAdapter(List<? extends T> data, ItemBinderFactory factory) {
        this.factory = factory;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /** Shows the given list: a refresh replaces the rows, else the list's items are added after them. */
    public void notifyDataChanged(List<? extends T> newData, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        if (newData != null) {
            data.addAll(newData);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = data.get(position);
        ItemViewProvider<Object> provider = (ItemViewProvider<Object>) factory.providerOf(item);
        Object key = provider.isUniqueProviderType(item) ? provider : item.getClass();
        int index = typeKeys.indexOf(key);
        if (index < 0 || typeProviders.get(index) != provider) {
            typeKeys.add(key);
            typeProviders.add(provider);
            index = typeKeys.size() - 1;
        }
        return index + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewProvider<?> provider = typeProviders.get(viewType - 1);
        RecyclerView.ViewHolder holder = provider.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        holderProviders.put(holder, provider);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewProvider<Object> provider = (ItemViewProvider<Object>) holderProviders.get(holder);
        if (provider == null) {
            provider = (ItemViewProvider<Object>) factory.providerOf(data.get(position));
        }
        provider.onBindViewHolder(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ItemViewProvider<?> provider = holderProviders.get(holder);
        if (provider != null) {
            provider.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ItemViewProvider<?> provider = holderProviders.get(holder);
        if (provider != null) {
            provider.onViewDetachedFromWindow(holder);
        }
    }
}
