/*
 * Shows up to twenty ranking rows: a rank number, a name and an amount. The rows are read from
 * maps supplied by addData. The first three positions get their own colours and the rest are
 * black. The list has no header or footer.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;

import java.util.List;
import java.util.Map;

/**
 * Ranking list whose money column is prefixed with "¥" when type is "3" (the deal amount).
 */
public class RankingAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Row maps; values are turned into text by string concatenation, so any object type under the
     * keys is accepted.
     */
    private List<Map<String, Object>> dataTemp;
    /**
     * Decides the money format in onBindItemViewHolder and is compared against "3".
     */
    private String type;

    public RankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows and type by reference without notifying, so the caller must refresh the
     * list afterwards.
     */
    public void addData(List<Map<String, Object>> data, String type) {
        this.dataTemp = data;
        this.type = type;
    }

    /*获取普通listitem的个数*/
    @Override
    public int getItemViewCount() {
        // Caps the visible rows at twenty, e.g. 35 rows give 20 and 7 rows give 7; rows past index
        // 19 are never bound.
        return dataTemp == null ? 0 : dataTemp.size() > 20 ? 20 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ranking, null);
        return new RankingHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> itemMap = dataTemp.get(position);
        RankingHolder rankingHolder = (RankingHolder) holder;
        // Concatenating with "" turns numbers into text and turns a missing key into the text
        // "null" instead of throwing.
        String no = (itemMap.get("ranking") + "");
        String name = itemMap.get("realname") + "";
        String money = itemMap.get("resnum") + "";
        rankingHolder.adapter_ranking_no.setText(no);
        rankingHolder.adapter_ranking_name.setText(name);
        if ("3".equals(type)) {
            rankingHolder.adapter_ranking_money.setText("¥" + money);
        } else {
            rankingHolder.adapter_ranking_money.setText(money);
        }
        // Colour comes from the list position, not the ranking value, so the first three rows are
        // highlighted even if their ranking fields say otherwise.
        if (position == 0) {
            rankingHolder.adapter_ranking_no.setTextColor(Color.parseColor("#ed4652"));
            rankingHolder.adapter_ranking_name.setTextColor(Color.parseColor("#ed4652"));
            rankingHolder.adapter_ranking_money.setTextColor(Color.parseColor("#ed4652"));
        } else if (position == 1) {
            rankingHolder.adapter_ranking_no.setTextColor(Color.parseColor("#f19a00"));
            rankingHolder.adapter_ranking_name.setTextColor(Color.parseColor("#f19a00"));
            rankingHolder.adapter_ranking_money.setTextColor(Color.parseColor("#f19a00"));
        } else if (position == 2) {
            rankingHolder.adapter_ranking_no.setTextColor(Color.parseColor("#23ab38"));
            rankingHolder.adapter_ranking_name.setTextColor(Color.parseColor("#23ab38"));
            rankingHolder.adapter_ranking_money.setTextColor(Color.parseColor("#23ab38"));
        } else {
            rankingHolder.adapter_ranking_no.setTextColor(Color.BLACK);
            rankingHolder.adapter_ranking_name.setTextColor(Color.BLACK);
            rankingHolder.adapter_ranking_money.setTextColor(Color.BLACK);
        }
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

    /**
     * Caches the three text views of adapter_ranking for binding.
     */
    public class RankingHolder extends RecyclerView.ViewHolder {
        TextView adapter_ranking_no;
        TextView adapter_ranking_name;
        TextView adapter_ranking_money;

        public RankingHolder(View view) {
            super(view);
            adapter_ranking_no = view.findViewById(R.id.adapter_ranking_no);
            adapter_ranking_name = view.findViewById(R.id.adapter_ranking_name);
            adapter_ranking_money = view.findViewById(R.id.adapter_ranking_money);
        }
    }
}
