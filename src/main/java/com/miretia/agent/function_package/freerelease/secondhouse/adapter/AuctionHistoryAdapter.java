/*
 * Turns a list of auction history records, each a map from string keys to values, into
 * RecyclerView rows through the header/footer-aware base adapter, adding no header or footer rows.
 * Each row is inflated from one layout in onCreateItemViewHolder, its text views are looked up
 * once and held by AuctionDV, and onBindItemViewHolder fills them from the map at the given index.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.List;
import java.util.Map;

public class AuctionHistoryAdapter extends HeaderViewRecyclerAdapter{
	private Context context;
	/**
	 * Held as passed in, so the row count follows this list's size and changes made by the owner
	 * show only after a notify call.
	 */
	private List<Map<String, Object>> items;


	public AuctionHistoryAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int i) {
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
		return null;
	}

	/**
	 * Zero header rows, so the empty header hooks above add nothing to the list.
	 */
	@Override
	public int getHeaderViewCount() {
		return 0;
	}

	@Override
	public int getItemViewCount() {
		// One row per map; an empty list shows no item rows.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
		// Inflating with a null parent means the layout_ attributes on the layout's root are not
		// applied to the row.
		View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_auction_history, null);
		AuctionDV auctionDV = new AuctionDV(inflate);
		return auctionDV;
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int i) {

		Map<String, Object> stringObjectMap = items.get(i);
		AuctionDV auctionDV = (AuctionDV) vh;
		// A missing key yields null and a value that is not a String throws ClassCastException at
		// these casts.
		String payId = (String) stringObjectMap.get("PayId");
		String showTime = (String) stringObjectMap.get("ShowTime");
		String regionName = (String) stringObjectMap.get("RegionName");
		String regionRank = (String) stringObjectMap.get("RegionRank");
		String houseTypeName = (String) stringObjectMap.get("houseTypeName");
		String totalRank = (String) stringObjectMap.get("TotalRank");
		// Unboxing needs a Double: a missing key throws NullPointerException and an Integer value
		// throws ClassCastException.
		double finalPrice = (Double) stringObjectMap.get("FinalPrice");
		// String.valueOf turns a value such as 12.0 into "12.0", and that text passes through
		// PromptHelper.removeZero before the coin suffix is added.
		String removeZero = PromptHelper.removeZero(String.valueOf(finalPrice));
		auctionDV.tvAuctionPrice.setText(removeZero+"币");
		// Swaps every dash for a dot, so a value shaped like YYYY-MM-DD shows as YYYY.MM.DD; a
		// null ShowTime throws here.
		String replace = showTime.replace("-",".");
		auctionDV.tvAuctionTitle.setText("订单编号:"+payId);
		auctionDV.tvAuctionTime.setText("推广日期:"+replace);
		auctionDV.tvAuctionHouseType.setText(houseTypeName);
		// String concatenation shows a missing rank as "No.null".
		auctionDV.tvAuctionHouseNum.setText("No."+totalRank);
		auctionDV.tvAuctionRecion.setText(regionName);
		auctionDV.tvAuctionRecionNum.setText("No."+regionRank);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
		return null;
	}

	@Override
	public int getFooterViewCount() {
		return 0;
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder vh, int i) {

	}

	/**
	 * Caches the row's text views so binding does no view lookups.
	 */
	class AuctionDV extends RecyclerView.ViewHolder  {
		TextView tvAuctionTitle, tvAuctionTime, tvAuctionHouseType, tvAuctionHouseNum, tvAuctionRecionNum, tvAuctionPrice, tvAuctionRecion;

		public AuctionDV(View itemView) {
			super(itemView);
			tvAuctionTitle = itemView.findViewById(R.id.tv_auction_title);
			tvAuctionTime = itemView.findViewById(R.id.tv_auction_time);
			tvAuctionHouseType = itemView.findViewById(R.id.tv_auction_type);
			tvAuctionHouseNum = itemView.findViewById(R.id.tv_auction_house_num);
			tvAuctionRecion = itemView.findViewById(R.id.tv_auction_region);
			tvAuctionRecionNum = itemView.findViewById(R.id.tv_auction_region_num);
			tvAuctionPrice = itemView.findViewById(R.id.tv_auction_price);


		}
	}

}
