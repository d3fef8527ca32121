/*
 * Lists store search matches as clickable rows and reports the chosen store through a callback. A
 * row shows the map's showTitle, but a tap reports channelId and channelName to the registered
 * listener. The text shown and the name reported can therefore differ. The list is kept by
 * reference; appends and clears change the caller's list in place, followed by
 * notifyDataSetChanged.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.StoreSearchActivity;

import java.util.List;
import java.util.Map;

public class StoreNameAdapter extends RecyclerView.Adapter {
    private StoreSearchActivity context;
    /**
     * Same list the caller passed in, not a copy; a null list makes getItemCount return 0 and
     * nothing is bound.
     */
    private List<Map<String, Object>> itemList;
    private String type = "";

    public StoreNameAdapter(StoreSearchActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * A null held list is replaced by the argument, even null; once a list is held, only non-empty
     * input is appended and refreshes the view.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (null == this.itemList) {
            setItemList(itemList);
        } else if (null != itemList && 0 < itemList.size()) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the list is null or already empty, so no refresh is issued in those cases.
     */
    public void clearData() {
        if (null != itemList && 0 < itemList.size()) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.store_name_item, parent, false);
        MainTenancePayMentHolder holder = new MainTenancePayMentHolder(view);
        return holder;
    }

    @SuppressLint({"SetTextI18n", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are cast to String, so a non-String value throws ClassCastException; missing keys
        // yield null text or null callback arguments.
        Map<String, Object> data = itemList.get(position);
        MainTenancePayMentHolder moneyHolder = (MainTenancePayMentHolder) holder;
        String showTitle = (String) data.get("showTitle");
        String businessName = (String) data.get("businessName");
        String channelName = (String) data.get("channelName");
        String channelId = (String) data.get("channelId");
        String assistBusinessName = (String) data.get("assistBusinessName");

        // Displays showTitle, while the click below reports channelName, so the caller gets the
        // channel's name rather than the title shown.
        moneyHolder.tv_store_info.setText(showTitle);
        // The click handler checks for a listener each time it fires, so setOnItemClickListener
        // may be called before or after the list is filled.
        moneyHolder.tv_store_info.setOnClickListener(view -> {
            if (this.itemClickListener != null) {
                itemClickListener.onItemClickListener(channelId, channelName);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private OnItemClickListener itemClickListener;

    /**
     * Callback the caller implements to receive the tapped store's channelId and channelName.
     */
    public interface OnItemClickListener {
        void onItemClickListener(String channelId, String channelName);
    }

    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        TextView tv_store_info;

        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);
            tv_store_info = itemView.findViewById(R.id.tv_store_info);
        }
    }
}
