/*
 * Binds sales-news maps to RecyclerView rows that show each item's time and content, with no
 * header or footer rows. The isList flag, fixed per adapter, picks the display: false gives a
 * preview where content is cut to two ellipsized black lines and a tap opens SalesDynamicsActivity
 * for the same project. True leaves the row layout as inflated.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.detail.SalesDynamicsActivity;

import java.util.List;
import java.util.Map;

public class SalesDynamicsAdapter extends HeaderViewRecyclerAdapter {

    private Context context;
    /**
     * Held by reference; a null list counts as zero rows.
     */
    private List<Map<String, Object>> mItems;
    /**
     * False selects preview rows that open the full list when tapped.
     */
    private boolean isList;
    /**
     * Forwarded to SalesDynamicsActivity when a preview row is tapped.
     */
    private String projectId;

    public SalesDynamicsAdapter(Context context, List<Map<String, Object>> mItems, boolean isList, String projectId) {
        this.isList = isList;
        this.context = context;
        this.mItems = mItems;
        this.projectId = projectId;
    }

    @Override
    public int getItemViewCount() {
        // A null list yields zero rows, so onBindItemViewHolder is not reached with a null list.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getHeaderViewCount() {
        // Header and footer counts are both zero, matching the creators below that return null and
        // the binders that do nothing.
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_sales_dynamics, null);
        SalesDataViewHolder viewHolder = new SalesDataViewHolder(view);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Map<String, Object> json = mItems.get(position);
        SalesDataViewHolder holder = (SalesDataViewHolder) viewHolder;
        // Because isList never changes for one adapter, every row gets the same setup, and a
        // recycled preview row is given the same line limit and click listener again on each bind.
        if (!isList) {
            ((SalesDataViewHolder) viewHolder).sales_data_content.setMaxLines(2);
            ((SalesDataViewHolder) viewHolder).sales_data_content.setEllipsize(TextUtils.TruncateAt.END);
            ((SalesDataViewHolder) viewHolder).sales_data_content.setTextColor(Color.parseColor("#000000"));
            ((SalesDataViewHolder) viewHolder).sales_data_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the full sales list for this adapter's project id.
                    Intent in = new Intent(context, SalesDynamicsActivity.class);
                    in.putExtra("projectId", projectId);
                    context.startActivity(in);
                }
            });
        }
        // "addTime" and "newsContent" must be strings, or the casts throw.
        holder.sales_data_time_tv.setText((String) json.get("addTime"));
        holder.sales_data_content.setText((String) json.get("newsContent"));
    }

    /**
     * Caches the time, content and container views of one row.
     */
    class SalesDataViewHolder extends RecyclerView.ViewHolder {
        TextView sales_data_time_tv;
        TextView sales_data_content;
        LinearLayout sales_data_ll;

        SalesDataViewHolder(View itemView) {
            super(itemView);
            sales_data_content = (TextView) itemView.findViewById(R.id.sales_data_content);
            sales_data_time_tv = (TextView) itemView.findViewById(R.id.sales_data_time_tv);
            sales_data_ll = (LinearLayout) itemView.findViewById(R.id.sales_data_ll);
        }
    }
}
