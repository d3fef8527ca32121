/*
 * Shows a flat list of deal entries, with no header or footer rows. setItems swaps in a new list
 * and refreshes the view. Each row shows its title, content and start time, with the start time
 * rebuilt from its dot-separated parts into a year/month/day form. The holder also keeps the row's
 * anId and title as public fields for other code that holds it.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

public class DealProsperityAdapter extends
        HeaderViewRecyclerAdapter {

    private List<Map<String, Object>> items;
    private Context context;


    public DealProsperityAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list itself and redraws. A null list gives zero rows.
     */
    public void setItems(List<Map<String, Object>> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the XML root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_deal_prosperity, null);
        return new DealVH(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        DealVH dealVH = (DealVH) holder;
        Map<String, Object> map = items.get(position);
        String content = (String) map.get("content");
        String anId = (String) map.get("anId");
        String startTime = (String) map.get("startTime");
        String title = (String) map.get("title");

        // The dot is escaped because split takes a regex and a bare "." would match every
        // character. For example "Y.M.D" becomes "Y年M月D日". Parts after the third are dropped, and
        // with fewer than three parts the raw string is kept.
        String str[] = startTime.split("\\.");
        if (str != null && 3 <= str.length) {
            startTime = str[0] + "年" + str[1] + "月" + str[2] + "日";
        }

        dealVH.tvDealContent.setText(content);
        dealVH.tvDealTime.setText(startTime);
        dealVH.tvDealTitle.setText(title);
        // The row's id and title are copied onto the holder so they stay with the bound view.
        dealVH.anId = anId;
        dealVH.title = title;


    }

    public class DealVH extends RecyclerView.ViewHolder {
        public String anId;
        public String title;
        TextView tvDealTitle;
        TextView tvDealTime;
        TextView tvDealContent;

        public DealVH(View view) {
            super(view);
            tvDealTitle = (TextView) view.findViewById(R.id.tv_deal_title);
            tvDealTime = (TextView) view.findViewById(R.id.tv_deal_time);
            tvDealContent = (TextView) view.findViewById(R.id.tv_deal_content);

        }
    }
}
