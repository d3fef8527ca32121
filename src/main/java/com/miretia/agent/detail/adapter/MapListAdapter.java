/*
 * Base for lists whose rows are records of string keys to objects: it inflates the given layout
 * for each row and asks the subclass for the holder. Binding is left to the subclass, which reads
 * fields through text().
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/**
 * A RecyclerView list of the server's records, one row layout for each record; text() reads a field as the text shown.
 */
public abstract class MapListAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    protected final Context context;
    protected final List<Map<String, Object>> items;
    private final int layout;

    protected MapListAdapter(Context context, List<Map<String, Object>> items, int layout) {
        this.context = context;
        // The list is kept as given, so changes to it show once the adapter is notified.
        this.items = items;
        this.layout = layout;
    }

    /** The holder of a row inflated from the layout. */
    protected abstract H holder(View itemView);

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty one.
        return items == null ? 0 : items.size();
    }

    /** A field as shown text: "" when it is missing or "null". */
    public static String text(Object value) {
        // Any other value is shown through String.valueOf, so an Integer 3 gives "3", while null,
        // or a value that prints as "null", gives "".
        return value == null || "null".equals(String.valueOf(value)) ? "" : String.valueOf(value);
    }
}
