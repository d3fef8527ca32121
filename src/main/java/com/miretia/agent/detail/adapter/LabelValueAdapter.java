/*
 * Pairs a fixed array of labels with an array of values by index and shows one row per pair;
 * subclasses only choose the labels and pass them up.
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

/**
 * Rows of "label: value" in the basic information block of the agent's detail page; a value
 * that is missing shows as "暂无资料".
 */
abstract class LabelValueAdapter extends RecyclerView.Adapter<LabelValueAdapter.Holder> {

    private final LayoutInflater inflater;
    private final String[] labels;
    private final String[] values;

    LabelValueAdapter(Context context, String[] labels, String[] values) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        // A null values array becomes an empty one, so the list shows no rows instead of failing
        // in getItemCount.
        this.values = values == null ? new String[0] : values;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.adapter_detail_info_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The label gets a full-width colon; positions already stay below both lengths, so the
        // length check only guards against a change to getItemCount.
        holder.label.setText(position < labels.length ? labels[position] + "：" : "");
        String value = values[position];
        // The server's placeholders "null" and "<null>" count as missing, just as null and the
        // empty string do.
        if (TextUtils.isEmpty(value) || "null".equals(value) || "<null>".equals(value)) {
            value = "暂无资料";
        }
        holder.value.setText(value);
    }

    @Override
    public int getItemCount() {
        // Rows stop at the shorter array: 7 labels with 5 values give 5 rows, and the last two
        // labels go unused.
        return Math.min(labels.length, values.length);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.detail_info_label);
            value = itemView.findViewById(R.id.detail_info_value);
        }
    }
}
