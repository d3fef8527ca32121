/*
 * Lists service-cooperation projects held as maps, one row each showing the project name, the
 * advance-pay value, the recommended commission and the cooperation period. Each row's detail and
 * parameter buttons open ProjectDetailsActivity or ProjectUpdateActivity, passing the row's id
 * (after PromptHelperB.removeZero) as the "id" extra. setItemList adopts the caller's list,
 * addItemList appends to it, clearData empties it in place, and each change refreshes the whole
 * list.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ItemListActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectDetailsActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ProjectUpdateActivity;

import java.util.List;
import java.util.Map;

public class ItemListAdapter extends RecyclerView.Adapter {

    private ItemListActivity context;
    /**
     * Null until set; getItemCount then reports zero, so no bind happens.
     */
    private List<Map<String, Object>> itemList;

    public ItemListAdapter(ItemListActivity context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        this.notifyDataSetChanged();
    }

    public void addItemList(List<Map<String, Object>> itemList) {
        // With no list yet, the incoming one is adopted as it is, even if null; later null or
        // empty input is ignored.
        if (this.itemList == null) {
            setItemList(itemList);
        } else {
            if (itemList != null && itemList.size() > 0) {
                this.itemList.addAll(itemList);
                this.notifyDataSetChanged();
            }
        }
    }

    public void clearData() {
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list, null);
        return new MainTenancePayMentHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Map<String, Object> item = itemList.get(position);
        MainTenancePayMentHolder payHolder = (MainTenancePayMentHolder) holder;

        // String.valueOf accepts an id of any type, such as a number, before removeZero; a missing
        // id becomes the text "null" rather than throwing.
        final String id = PromptHelperB.removeZero(String.valueOf(item.get("id")));//id
        // These casts require string values; a number stored under one of these keys throws
        // ClassCastException.
        String projectName = (String) item.get("projectName");//服务合作名称
        String settlementStatus = (String) item.get("advancePayValue");
        String cooperationTime_start = (String) item.get("coopStartTime");//合作开始
        String cooperationTime_end = (String) item.get("coopEndTime");//合作结束
        String recommendCommissio = (String) item.get("recommendCommission");

        // Both dates are needed: dashes become dots and the two are joined by a dash, so "11-22"
        // and "33-44" give "11.22-33.44".
        if (!TextUtils.isEmpty(cooperationTime_start) && !TextUtils.isEmpty(cooperationTime_end)) {
            payHolder.tv_cooperation_time.setText(cooperationTime_start.replaceAll("-", ".") + "-" + cooperationTime_end.replaceAll("-", "."));
        } else {
            // If either date is empty, the period is blanked instead of showing half of it.
            payHolder.tv_cooperation_time.setText("");
        }
        // Empty values clear the field, so a recycled holder shows no text from an earlier
        // row.
        if (!TextUtils.isEmpty(projectName)) {//服务合作名称
            payHolder.tv_project_name.setText(projectName);
        } else {
            payHolder.tv_project_name.setText("");
        }
        if (!TextUtils.isEmpty(settlementStatus)) {//合作结算展示（预付款）
            payHolder.tv_settlement_status.setText(settlementStatus);
        } else {
            payHolder.tv_settlement_status.setText("");
        }
        if (!TextUtils.isEmpty(recommendCommissio)) {//推荐商户佣金展示
            payHolder.tv_recommendCommissio.setText(recommendCommissio);
        } else {
            payHolder.tv_recommendCommissio.setText("");
        }

        // Each bind sets a fresh listener that captures this row's id, so a recycled holder opens
        // the project it now shows.
        payHolder.tv_detail.setOnClickListener(v -> {//详情

            Intent intent = new Intent(context, ProjectDetailsActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);

        });

        // Sends the same "id" extra as the detail button, only to the update screen.
        payHolder.tv_parameter.setOnClickListener(v -> {//参数
            Intent intent = new Intent(context, ProjectUpdateActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);

        });
    }

    /**
     * Looks up its six text views once at creation, so each bind only sets text and listeners.
     */
    public class MainTenancePayMentHolder extends RecyclerView.ViewHolder {
        //服务合作名称
        TextView tv_project_name;
        //合作结算
        TextView tv_settlement_status;
        //合作时间
        TextView tv_cooperation_time;
        //详情
        TextView tv_detail;
        //参数
        TextView tv_parameter;
        //推荐商户佣金展示
        TextView tv_recommendCommissio;

        public MainTenancePayMentHolder(@NonNull View itemView) {
            super(itemView);

            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_settlement_status = itemView.findViewById(R.id.tv_settlement_status);
            tv_cooperation_time = itemView.findViewById(R.id.tv_cooperation_time);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_parameter = itemView.findViewById(R.id.tv_parameter);
            tv_recommendCommissio = itemView.findViewById(R.id.tv_recommendCommissio);
        }
    }
}
