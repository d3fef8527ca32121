/*
 * Builds a fixed list of facility names from one comma-separated string when the adapter is made,
 * then shows each name in a text cell; a new string needs a new adapter, since the list is never
 * refilled.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The facilities of a rented home, one cell each, from the comma-separated names the server sends.
 */
public class AllocationAdapter extends RecyclerView.Adapter<AllocationAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<String> facilities = new ArrayList<>();

    public AllocationAdapter(Context context, String otherEstablish) {
        inflater = LayoutInflater.from(context);
        // Null or empty input leaves the list empty, which gives zero cells.
        if (!TextUtils.isEmpty(otherEstablish)) {
            // Each piece is trimmed and blank pieces are dropped, so " wifi, ,bed" gives two
            // cells, "wifi" and "bed".
            for (String name : otherEstablish.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    facilities.add(name.trim());
                }
            }
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.adapter_allocation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Positions come from getItemCount, so they always stay inside the list built in the
        // constructor.
        holder.name.setText(facilities.get(position));
    }

    @Override
    public int getItemCount() {
        return facilities.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.allocation_item_name);
        }
    }
}
