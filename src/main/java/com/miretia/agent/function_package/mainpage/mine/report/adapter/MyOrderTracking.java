/*
 * Shows a list of tracking entries, each a string-keyed map, as rows of a time and a description.
 * The list comes from the constructor or from setItemList and addItemList, and clearData empties
 * it; each change refreshes the whole list with notifyDataSetChanged. onCreateViewHolder inflates
 * item_order_tracking, MyOrderTrackingHolder caches its two text views, and onBindViewHolder fills
 * them from the "time" and "desc" keys.
 */
package com.miretia.agent.function_package.mainpage.mine.report.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * 我的诉求 适配器
 */

public class MyOrderTracking extends RecyclerView.Adapter{

    private Activity context;
    private List<Map<String,Object>> itemList;
    private MyOrderTracking adapter;

    /**
     * Holds the given list object itself; it may be null, which getItemCount treats as empty.
     */
    public MyOrderTracking(Activity context, List<Map<String,Object>> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String,Object>> itemList){
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * A null held list is replaced by the page; otherwise a null or empty page is skipped without
     * a refresh.
     */
    public void addItemList(List<Map<String, Object>> itemList) {
        if (this.itemList == null) {
            setItemList(itemList);
        } else if (null == itemList || itemList.size() <= 0) {
            return;
        } else {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (itemList != null&&itemList.size()>0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_tracking, null);
        MyOrderTrackingHolder holder = new MyOrderTrackingHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyOrderTrackingHolder holder = (MyOrderTrackingHolder) viewHolder;
        Map<String, Object> itemMap = itemList.get(position);
        // Both values are cast to String, so each must be a String or null.
        String tvTime = (String)itemMap.get("time");
        String tvState = (String)itemMap.get("desc");
        holder.tv_time.setText(tvTime);
        holder.tv_state.setText(tvState);
    }

    public class MyOrderTrackingHolder extends RecyclerView.ViewHolder{
        TextView tv_state,tv_time;
        public MyOrderTrackingHolder(View itemView) {
            super(itemView);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
