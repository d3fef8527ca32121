/*
 * Shows read-only rows of past bid orders from a caller-owned list of maps. Each row shows an
 * order number, a formatted final price, a show date, and the house type and region names, each
 * with its rank appended in a highlight color. Rows have no click handling or callbacks. The map
 * keys are capitalized, unlike the bid list, and the values read here must be Strings or null.
 */
package com.miretia.agent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class BiddingHistoryAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    /**
     * Same list instance the caller passed in. A null list gives zero rows.
     */
    private List<Map<String, Object>> dataTemp;
    private Context context;

    public BiddingHistoryAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }


    @Override
    public int getItemViewCount() {
        // All rows are items, because the header and footer counts are zero.
        return null == dataTemp ? 0 : dataTemp.size();
    }


    @Override
    public int getFooterViewCount() {
        return 0;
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
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // The null parent means the row root's layout_ attributes are not applied by RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_bidding_history,null);
        return new BiddingHistoryHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Map<String,Object> map = dataTemp.get(position);
        final BiddingHistoryHolder biddingHistoryHolder = (BiddingHistoryHolder) holder;
        String houseTypeName = (String) map.get("houseTypeName");
        // FinalPrice goes through string concatenation, gets a "0" fallback and is formatted by
        // modifyNum, so numeric and string values both work.
        String price = CommonUtil.modifyNum(CommonUtil.isNull(""+map.get("FinalPrice"),"0"));
        // These casts throw if the server sends a non-String value, such as a number, for any of
        // these keys.
        String totalRank = (String) map.get("TotalRank");
        String regionRank = (String) map.get("RegionRank");
        String payId = (String) map.get("PayId");
        String regionName = (String) map.get("RegionName");
        String showTime = (String) map.get("ShowTime");
        // A missing PayId or ShowTime shows as "null" after its label.
        biddingHistoryHolder.adapter_bidding_history_code.setText("订单编号:"+payId);
        biddingHistoryHolder.adapter_bidding_history_price.setText(price);
        biddingHistoryHolder.adapter_bidding_history_date.setText("推广日期:"+showTime);
        // The name, the " No." rank suffix, an empty string and a fixed color go to
        // changeTextColor. A missing rank shows as "No.null".
        SpannableStringBuilder spannableStringBuilder = CommonUtil.changeTextColor(houseTypeName, " No." + totalRank, "", Color.parseColor("#ff5200"));
        biddingHistoryHolder.adapter_bidding_history_type.setText(spannableStringBuilder);
        // Same treatment as the type line, with the region name and region rank.
        SpannableStringBuilder spannableStringBuilder1 = CommonUtil.changeTextColor(regionName, " No." + regionRank, "", Color.parseColor("#ff5200"));
        biddingHistoryHolder.adapter_bidding_history_region.setText(spannableStringBuilder1);
    }

    public class BiddingHistoryHolder extends RecyclerView.ViewHolder{
        /**
         * All five views are plain TextViews, found once per inflated row.
         */
        TextView adapter_bidding_history_code,adapter_bidding_history_price,adapter_bidding_history_date,adapter_bidding_history_type,adapter_bidding_history_region;
        public BiddingHistoryHolder(View itemView) {
            super(itemView);
            adapter_bidding_history_code = itemView.findViewById(R.id.adapter_bidding_history_code);
            adapter_bidding_history_price = itemView.findViewById(R.id.adapter_bidding_history_price);
            adapter_bidding_history_date = itemView.findViewById(R.id.adapter_bidding_history_date);
            adapter_bidding_history_type = itemView.findViewById(R.id.adapter_bidding_history_type);
            adapter_bidding_history_region = itemView.findViewById(R.id.adapter_bidding_history_region);
        }
    }
}
