/*
 * Shows recharge options, one row per map, each with a coin amount and a price, and highlights the
 * row whose id matches the value given to setItem. getView reuses row views through their tag and
 * hands the tapped row's map to the SelectPosition callback. A new setItem value takes effect as
 * rows are next drawn.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class RechargeAdapter extends BaseAdapter{

	private Context context;
	private List<Map<String,Object>> dataTemp;
	/**
	 * Id of the selected option; a null id matches no row.
	 */
	private String id;


	/**
	 * Receives the tapped row's map; it must be set before any row is tapped, since the click
	 * handler calls it directly.
	 */
	private SelectPosition onItemClick;

	public SelectPosition getOnItemClick() {
		return onItemClick;
	}

	public void setOnItemClick(SelectPosition onItemClick) {
		this.onItemClick = onItemClick;
	}

	public void setItem(String id){
		this.id = id;
	}

	public RechargeAdapter(Context context, List<Map<String,Object>> dataTemp){
		this.context = context;
		this.dataTemp = dataTemp;
	}

	@Override
	public int getCount() {
		return dataTemp == null ? 0 : dataTemp.size();
	}

	@Override
	public Object getItem(int position) {
		return dataTemp.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=new ViewHolder();
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_recharge,null);
			holder.adapter_recharge_coin = (TextView) convertView.findViewById(R.id.adapter_recharge_coin);
			holder.adapter_recharge_price = (TextView) convertView.findViewById(R.id.adapter_recharge_price);
			holder.adapter_recharge_ll = (LinearLayout) convertView.findViewById(R.id.adapter_recharge_ll);
			// The holder rides on the view tag, so a recycled convertView supplies its cached
			// views through getTag.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String,Object> map = dataTemp.get(position);
		String price = (String) map.get("name");
		try {
			Double.parseDouble(price);
		} catch (Exception e) {
		}
		// The name value feeds both texts: modifyNum's result plus the coin suffix, and the raw
		// value as the price.
		String coin = CommonUtil.modifyNum(price) + "个小二币";
		holder.adapter_recharge_coin.setText(coin);
		holder.adapter_recharge_price.setText(price);
		// Each map needs an id string here; the background is set on every draw, so a recycled
		// view loses an old highlight.
		if(((String)map.get("id")).equals(id)){
			holder.adapter_recharge_ll.setBackgroundResource(R.drawable.recharge_check);
		}else{
			holder.adapter_recharge_ll.setBackgroundResource(R.drawable.bidding_adapter_btn);
		}

		holder.adapter_recharge_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick.select(map);
			}
		});
		return convertView;
	}
	
	
	class ViewHolder {
		TextView adapter_recharge_coin;//小二币
		TextView adapter_recharge_price;//价格
		LinearLayout adapter_recharge_ll;
		
	}

}
