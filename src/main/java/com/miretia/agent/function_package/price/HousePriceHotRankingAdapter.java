/*
 * Renders a numbered price ranking in one of two modes chosen at construction: type
 * HousePriceRankingFragment.HOT reads title, unitPrice and increaseRate from each map, any other
 * type reads name, price and rate. moreItem caps how many rows are shown, and setListDate and
 * setMoreItem change the data or the cap and redraw every row. Each row shows its 1-based rank,
 * name, unit price or "暂无资料", and the change as a two-decimal percentage with a red or green
 * arrow, or "持平" for zero.
 */
package com.miretia.agent.function_package.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class HousePriceHotRankingAdapter extends RecyclerView.Adapter<HousePriceHotRankingAdapter.MyViewHolder> {

    private List<Map<String, Object>> listDate;
    private Context mContext;
    /**
     * Compared only with HousePriceRankingFragment.HOT; it selects which map keys onBindViewHolder
     * reads.
     */
    private int type;
    /**
     * Row cap, 10 by default; -1 removes the cap.
     */
    private int moreItem = 10;

    public HousePriceHotRankingAdapter(List<Map<String, Object>> listDate, Context context, int type) {
        this.listDate = listDate;
        this.mContext = context;
        this.type = type;

    }

    /**
     * Replaces the list and the cap together, then redraws every row.
     */
    public void setListDate(List<Map<String, Object>> listDate, int moreItem) {
        this.listDate = listDate;
        this.moreItem = moreItem;
        notifyDataSetChanged();
    }

    public void setMoreItem(int moreItem) {
        this.moreItem = moreItem;
        notifyDataSetChanged();
    }

    @Override
    public HousePriceHotRankingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_average_ranking, parent, false);
        return new HousePriceHotRankingAdapter.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HousePriceHotRankingAdapter.MyViewHolder holder, int position) {
        Map<String, Object> map = listDate.get(position);
        String name;
        double price;
        double rate;
        if(type == HousePriceRankingFragment.HOT){
            name = (String) map.get("title");
            // These values must be boxed Doubles; other types throw ClassCastException on the
            // cast, and a missing key throws NullPointerException.
            price = (double) map.get("unitPrice");
            rate = (double) map.get("increaseRate");
        }else{
            name = (String) map.get("name");
            price = (double) map.get("price");
            rate = (double) map.get("rate");
        }
        // Integer addition happens before concatenation, so position 0 shows "1".
        holder.rankingNum.setText(position + 1 + "");
        // Ranks 1 to 3 get a separate colour from the rest.
        if (position < 3) {
            holder.rankingNum.setTextColor(mContext.getResources().getColor(com.example.zxing.R.color.xiaoer_red));
        } else {
            holder.rankingNum.setTextColor(mContext.getResources().getColor(R.color.house_ranking_adapter_num_gray));
        }
        holder.rankingName.setText(name);

        // A zero price shows "暂无资料"; any other price goes through String.valueOf, e.g. 8500.0
        // becomes "8500.0", then removeZero, with "元/㎡" appended.
        if (price == 0) {
            holder.rankingPrice.setText("暂无资料");
        } else {
            holder.rankingPrice.setText(PromptHelperB.removeZero(String.valueOf(price)) + "元/㎡");
        }

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Zero is tested first, so the next branch handles only positive rates: 2.5 shows "2.50%"
        // in red, while -0.3 is negated and shows "0.30%" in green.
        if (rate == 0) {
            // The arrow is hidden for flat rows and made visible again in the other branches,
            // since holders are recycled.
            holder.dropIncreaseImage.setVisibility(View.GONE);
            holder.rankingScope.setTextColor(mContext.getResources().getColor(R.color.average_ranking_price));
            holder.rankingScope.setText("持平");
        } else if (rate >= 0) {
            String format = decimalFormat.format(rate);
            holder.rankingScope.setTextColor(mContext.getResources().getColor(R.color.average_ranking_red));
            holder.dropIncreaseImage.setImageResource(R.drawable.page_fj_index_img_arrow_red_big);
            holder.dropIncreaseImage.setVisibility(View.VISIBLE);
            holder.rankingScope.setText(format + "%");

        } else {
            holder.rankingScope.setTextColor(mContext.getResources().getColor(R.color.average_ranking_green));
            holder.dropIncreaseImage.setImageResource(R.drawable.page_fj_index_img_arrow_green_big);
            holder.dropIncreaseImage.setVisibility(View.VISIBLE);
            String format = decimalFormat.format(0 - rate);
            holder.rankingScope.setText(format + "%");
        }

    }

    @Override
    public int getItemCount() {
        if (listDate == null) {
            return 0;
        }
        // With 25 items and the default cap of 10, 10 rows show; with 6 items, all 6 show; with
        // moreItem -1, all 25 show.
        if(moreItem != -1){
            if (listDate.size() >= moreItem){
                return moreItem;
            }
        }

        return listDate.size();
    }

    /**
     * Caches the five row views once per inflated adapter_average_ranking item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankingNum;
        private final TextView rankingName;
        private final TextView rankingPrice;
        private final TextView rankingScope;
        private final ImageView dropIncreaseImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            rankingNum = (TextView) itemView.findViewById(R.id.ranking_num);
            rankingName = (TextView) itemView.findViewById(R.id.ranking_name);
            rankingPrice = (TextView) itemView.findViewById(R.id.ranking_price);
            rankingScope = (TextView) itemView.findViewById(R.id.ranking_scope);
            dropIncreaseImage = (ImageView) itemView.findViewById(R.id.drop_or_increase_image);
        }
    }
}
