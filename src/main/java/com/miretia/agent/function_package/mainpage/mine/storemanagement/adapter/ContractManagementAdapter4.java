/*
 * Shows contract rows in a RecyclerView, where each row is a map with "contractType", "state" and
 * "id" entries. Callers load rows with setItemList or addItemList and empty them with clearData,
 * and each change calls notifyDataSetChanged. Binding a row splits its id into three parts at
 * fixed offsets and picks the action label and its colours from the state. Tapping that label
 * opens UploadContractActivity with a mode and the id parts as extras.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.UploadContractActivity;

import java.util.List;
import java.util.Map;

public class ContractManagementAdapter4 extends RecyclerView.Adapter {

    private Activity context;
    private List<Map<String, Object>> itemList;
    /**
     * A single year prefix shared by every row title. Only addItemList sets it, so until then
     * titles start with the text "null" from string concatenation.
     */
    private String year;

    public ContractManagementAdapter4(Activity context) {
        this.context = context;
    }

    public void setItemList(List<Map<String, Object>> itemList) {
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Stores date as the year even when the incoming list is null or empty. With no current list,
     * the given list is kept by reference, so later appends and clearData change the caller's
     * list. Otherwise only non-empty input is appended and refreshed.
     */
    public void addItemList(List<Map<String, Object>> itemList, String date) {
        this.year = date;
        if (this.itemList == null) {
            setItemList(itemList);
        } else if (itemList != null && itemList.size() > 0) {
            this.itemList.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place, and that list may be one the caller passed in. A null or
     * already empty list triggers no refresh.
     */
    public void clearData() {
        if (this.itemList != null && this.itemList.size() > 0) {
            this.itemList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        // Passing parent with false gives the row the parent's layout params without attaching it,
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_contract_management, parent, false);
        RecyclerView.ViewHolder holder = new CommissionDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        CommissionDetailHolder holder = (CommissionDetailHolder) vh;
        Map<String, Object> map = itemList.get(pos);
        String contractType = (String) map.get("contractType");
        // The title is the shared year followed directly by contractType, with no separator.
        holder.tv_title.setText(year + contractType);
        String state = (String) map.get("state");
        String id = (String) map.get("id");
        // the id packs three parts at fixed offsets
        String storeId = id.substring(3, 7);
        // For an id "abc1234x5678y9", storeId is "1234" (indices 3 to 6), onlyId is "5678" (8 to
        // 11) and type is "9" (from 13 on); characters 0 to 2, 7 and 12 are dropped. An id shorter
        // than 13 characters throws StringIndexOutOfBoundsException, and a null id throws
        // NullPointerException.
        String onlyId = id.substring(8, 12);
        String type = id.substring(13);
        Log.e("TAG", "----" + storeId + "   " + onlyId + " " + type);
        // Only states "-1", "0", "2" and "1" set the label, text colour and background. Any other
        // state leaves whatever an earlier binding of this recycled holder set.
        if ("-1".equals(state)) {
            holder.tv_state.setText("上传");
            holder.tv_state.setTextColor(Color.parseColor("#FF5200"));
            holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_fff1ea);
        } else if ("0".equals(state)) {
            holder.tv_state.setText("编辑");
            holder.tv_state.setTextColor(Color.parseColor("#161616"));
            holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_f0f0f0);
        } else if ("2".equals(state)) {
            holder.tv_state.setText("驳回");
            holder.tv_state.setTextColor(Color.parseColor("#EB2F30"));
            holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_f0f0f0);
        } else if ("1".equals(state)) {
            holder.tv_state.setText("查看");
            holder.tv_state.setTextColor(Color.parseColor("#2666C7"));
            holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_eaf2ff);
            holder.tv_state.setBackgroundResource(R.drawable.back_shape_corner4_eaf2ff);
        }
        // The lambda captures this row's state and id parts, so every rebinding replaces the
        // listener. State "-1" opens the activity in "newadd" mode, "0" and "2" both open it in
        // "maintain", and "1" in "look". Other states do nothing on tap.
        holder.tv_state.setOnClickListener(v -> {
            if ("-1".equals(state)) {
                Intent intent = new Intent(context, UploadContractActivity.class);
                intent.putExtra("classify", "newadd");
                intent.putExtra("id", storeId);
                intent.putExtra("contractyear", onlyId);
                intent.putExtra("type", type);
                context.startActivity(intent);
            } else if ("0".equals(state) || "2".equals(state)) {
                Intent intent = new Intent(context, UploadContractActivity.class);
                intent.putExtra("classify", "maintain");
                intent.putExtra("id", storeId);
                intent.putExtra("contractyear", onlyId);
                intent.putExtra("type", type);
                context.startActivity(intent);
            } else if ("1".equals(state)) {
                Intent intent = new Intent(context, UploadContractActivity.class);
                intent.putExtra("classify", "look");
                intent.putExtra("id", storeId);
                intent.putExtra("contractyear", onlyId);
                intent.putExtra("type", type);
                context.startActivity(intent);
            }


        });
    }

    /**
     * A non-static holder whose fields are package-private so the generated ViewBinding class can
     * assign them; ButterKnife.bind runs that binding in the constructor.
     */
    public class CommissionDetailHolder extends RecyclerView.ViewHolder {

        public CommissionDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(com.netease.nim.demo.R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_state)
        TextView tv_state;

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows.
        return itemList == null ? 0 : itemList.size();
    }

}
