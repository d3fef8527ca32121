/*
 * Shows customer orders as rows of house name and a formatted arrival time; tapping a row opens
 * CustomerInfoActivity with that row's order id. The constructor fixes today as a yyyyMMdd number
 * once. getRealTime compares each row's date with that number, so the today and yesterday labels
 * follow the day the adapter was created. Data arrives through addItemList, which takes the first
 * list it gets and appends later non-empty pages; clearData empties the list for a refresh.
 */
package com.miretia.agent.function_package.house.house_log;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.CustomerInfoActivity;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * 客户订单Adapter
 */

public class CustomerOrderAdapter extends RecyclerView.Adapter {
    private List<Map<String, Object>> itemList;
    private Activity mContext;
    /**
     * Today's "yyyy-MM-dd" string with its dashes removed, parsed as a long, so that equal days
     * give equal numbers.
     */
    private long dateNum;

    public CustomerOrderAdapter(Activity mContext) {
        this.mContext = mContext;
        long toDayTime = System.currentTimeMillis();
        DateTime toDay = new DateTime(toDayTime);
        String toDayString = toDay.toString("yyyy-MM-dd").replaceAll("-", "");
        dateNum = Long.parseLong(toDayString);
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public void addItemList(List<Map<String, Object>> resultList) {
        if (itemList == null) {
            // The first call stores the caller's list object itself, even null, so later addAll
            // and clear change that same list.
            setItemList(resultList);
        } else {
            if (resultList != null && resultList.size() > 0) {
                itemList.addAll(resultList);
                notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        // Skips the notify when there is nothing to clear; the list object is kept, so addItemList
        // appends to it afterwards.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_customer_order, null);
        return new CustomerOrderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        Map<String, Object> map = itemList.get(position);
        final CustomerOrderHolder holder = (CustomerOrderHolder) viewHolder;
        String phoneNum = (String) map.get("memberId");
        String houseName = (String) map.get("other3"); // 房源名
        String time = (String) map.get("viewTime");
        holder.other3.setText(houseName);
        String realTime = getRealTime(time);
        // A null or non-numeric viewTime makes getRealTime throw a NumberFormatException while
        // binding.
        holder.tvLasttime.setText(realTime); // 订单到来时间

        // item的点击事件
        holder.onclickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is read from "other2" at click time, using the position captured
                // when the row was bound.
                String orderId = (String) itemList.get(position).get("other2");
                Intent intent = new Intent(mContext, CustomerInfoActivity.class);
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 格式化时间：今天只显示时分，昨天加“昨天”前缀
     */
    private String getRealTime(String time) {
        // viewTime is in seconds, so it is multiplied by 1000 for DateTime's millisecond
        // constructor.
        long bname = Long.parseLong(time) * 1000L;
        DateTime dateTime = new DateTime(bname);
        String realTime = dateTime.toString("yyyy-MM-dd HH:mm");
        int index = realTime.indexOf(" ");
        if (index == -1) return realTime;
        String dateString = realTime.substring(0, index);
        dateString = dateString.replaceAll("-", "");
        long date = Long.parseLong(dateString);
        if (index != -1) {
            // A row from the same day shows only "HH:mm", for example "09:05". When today's number
            // minus the row's number is exactly 1 it shows "昨天09:05". Any other difference keeps
            // the full "yyyy-MM-dd HH:mm" text.
            if (date == dateNum)
                realTime = realTime.substring(index + 1);
            else if (dateNum - date == 1)
                realTime = "昨天" + realTime.substring(index + 1);
        }
        return realTime;
    }

    /**
     * Binds the row's views once per holder; only tvLasttime, other3 and onclickItem are used in
     * onBindViewHolder.
     */
    public class CustomerOrderHolder extends RecyclerView.ViewHolder {
        TextView tvLasttime;
        TextView other3;
        TextView tvPhone;
        TextView tvProjectName;
        RelativeLayout onclickItem;

        public CustomerOrderHolder(View itemView) {
            super(itemView);
            tvLasttime = (TextView) itemView.findViewById(R.id.tv_lasttime);
            other3 = (TextView) itemView.findViewById(R.id.other3);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_project_name);
            onclickItem = (RelativeLayout) itemView.findViewById(R.id.onclick_item);
        }
    }
}
