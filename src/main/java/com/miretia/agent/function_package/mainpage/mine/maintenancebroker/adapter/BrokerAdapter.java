/*
 * Rows are string maps kept in one list that starts as null. addItemList adopts the first list it
 * is given and appends later pages that are not empty; clearData empties the list in place.
 * onBindViewHolder fills each row from the map's keys and ties the edit button to that row's
 * userId. The BrokerManagementActivity context is used both to inflate rows and to start the edit
 * screen.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerInfoMaintainMainActivity;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerManagementActivity;

import java.util.List;
import java.util.Map;

/**
 * The brokers of one store: name, phone, real-name and expiry state, and an edit action that
 * opens BrokerInfoMaintainMainActivity for the broker (type "2"). Rows are the string maps of
 * agentIntermediaryList; pages are appended.
 */
public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.BrokerHolder> {
    private final BrokerManagementActivity context;
    /**
     * Null until the first addItemList; after that, the same list object is kept and changed in
     * place.
     */
    private List<Map<String, String>> itemList;

    public BrokerAdapter(BrokerManagementActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void addItemList(List<Map<String, String>> items) {
        if (itemList == null) {
            // The first list is adopted by reference, not copied. If it is null, the count stays
            // at 0 and the next call adopts again.
            itemList = items;
            notifyDataSetChanged();
        } else if (items != null && !items.isEmpty()) {
            itemList.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // After clearData the list object remains, so the next addItemList appends to it instead
        // of adopting a new list.
        if (itemList != null && !itemList.isEmpty()) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BrokerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BrokerHolder(LayoutInflater.from(context).inflate(R.layout.item_broker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BrokerHolder holder, int position) {
        Map<String, String> data = itemList.get(position);
        // Each bind replaces the click listener, so a recycled holder always edits the broker it
        // is now showing.
        final String userId = data.get("userId");
        holder.tvAgentName.setText(data.get("agentName"));
        holder.tvPhone.setText(data.get("username"));
        // "1" is real-name verified; "0" and "2" are not.
        holder.tvAuthState.setText("1".equals(data.get("authenticationStatus")) ? "已实名" : "未实名");
        // The expired tag shows only for "1"; any other value, or a missing key, hides it.
        holder.tvExpired.setVisibility("1".equals(data.get("expired")) ? View.VISIBLE : View.GONE);
        holder.tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(context, BrokerInfoMaintainMainActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        });
    }

    public static class BrokerHolder extends RecyclerView.ViewHolder {
        final TextView tvAgentName, tvPhone, tvAuthState, tvExpired, tvEdit;

        public BrokerHolder(@NonNull View itemView) {
            super(itemView);
            tvAgentName = itemView.findViewById(R.id.tv_agent_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAuthState = itemView.findViewById(R.id.tv_auth_state);
            tvExpired = itemView.findViewById(R.id.tv_expired);
            tvEdit = itemView.findViewById(R.id.tv_edit);
        }
    }
}
