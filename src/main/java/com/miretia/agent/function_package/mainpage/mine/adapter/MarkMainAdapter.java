/*
 * Shows a plain list of operation records, one row per map, with no header or footer rows. Each
 * row displays the operation, detail and time strings, plus a houseType label only when one is
 * present.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;

import java.util.List;
import java.util.Map;

public class MarkMainAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> dataTemp;

    public MarkMainAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.dataTemp = data;
    }

    @Override
    public int getHeaderViewCount() {
        // No header and no footer rows; the header and footer factories below return null to
        // match.
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty, so binding only happens when there is data.
        return dataTemp==null? 0 :dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView does not apply the root layout parameters
        // of the row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mark_main, null);
        return new MArkMainHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each value below is cast to String, so every key read here must hold text or be absent.
        Map<String, Object> data =dataTemp.get(position);
        MArkMainHolder adapter_holder = (MArkMainHolder)holder;

        String action = (String) data.get("operation");//操作
        String detail = (String) data.get("detail");//详情
        String date = (String) data.get("time");//时间
        String type = (String) data.get("houseType");

        // The type label is shown when houseType is set and hidden otherwise, so a recycled row
        // does not keep the label of an earlier row.
        if(!TextUtils.isEmpty(type)){
            adapter_holder.adapter_mark_main_type.setVisibility(View.VISIBLE);
            adapter_holder.adapter_mark_main_type.setText(type);
        } else {
            adapter_holder.adapter_mark_main_type.setVisibility(View.GONE);
        }
        // A missing detail, time or operation passes null to setText, which leaves that field
        // empty.
        adapter_holder.adapter_mark_main_detail.setText(detail);
        adapter_holder.adapter_mark_main_date.setText(date);
        adapter_holder.adapter_mark_main_act.setText(action);
    }

    /**
     * Caches the four text views of the adapter_mark_main row layout.
     */
    public class MArkMainHolder extends RecyclerView.ViewHolder {
        TextView adapter_mark_main_act, adapter_mark_main_type, adapter_mark_main_detail, adapter_mark_main_date;

        public MArkMainHolder(View itemView) {
            super(itemView);
            adapter_mark_main_act = (TextView) itemView.findViewById(R.id.adapter_mark_main_act);
            adapter_mark_main_type = (TextView) itemView.findViewById(R.id.adapter_mark_main_type);
            adapter_mark_main_detail = (TextView) itemView.findViewById(R.id.adapter_mark_main_detail);
            adapter_mark_main_date = (TextView) itemView.findViewById(R.id.adapter_mark_main_date);
        }
    }
}
