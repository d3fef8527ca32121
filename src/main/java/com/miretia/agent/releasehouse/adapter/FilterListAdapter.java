/*
 * Lists filter options, marks the one matching mSelectedItem, and reports each click to an
 * ItemClickListener. The caller's param array gives the map keys, with index 3 for the id and
 * index 4 for the display name. getView copies each row's id, name and, for the nearby-area list,
 * its coordinates into the row's holder. The click handler reads that holder back, so those values
 * must be set before any click.
 */
package com.miretia.agent.releasehouse.adapter;

import com.miretia.agent.function_package.base.CommonMapListAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;

import java.util.List;
import java.util.Map;

public class FilterListAdapter extends CommonMapListAdapter {

	private Context mContext;
	/**
	 * Sent back with every click so one listener can tell several lists apart; it also decides
	 * whether rows carry coordinates.
	 */
	private int mAdapterId = 0;
	/**
	 * Matched against both a row's id and its name; a click stores the clicked name here.
	 */
	private String mSelectedItem;
	private ItemClickListener mListener;
	private boolean isBigFont = false;

	private String[] mParam;
	private int defaultColor = Color.BLACK;

	public FilterListAdapter(Context context, List<Map<String, Object>> list,
			String selectedItem, String[] param) {
		super(context, list);
		this.mContext = context;
		this.mSelectedItem = selectedItem;
		this.mParam = param;

		// Rows shown inside CommonFilterActivity use 20sp text.
		if (mContext instanceof CommonFilterActivity) {
			isBigFont = true;
			defaultColor = Color.BLACK;
		}
	}

	public void setItemClickListener(ItemClickListener itemClickListener,
			int adapterId) {

		this.mAdapterId = adapterId;
		this.mListener = itemClickListener;
	}

	public class ListHolder {
		public TextView text;
		public String id;
		public String name;
		public double latitude;
		public double longitude;
		public LinearLayout container;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Map<String, Object> json = getItems().get(position);
		ListHolder listHolder = new ListHolder();
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.filter_list_item, null);
			listHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
			listHolder.text = (TextView) convertView.findViewById(R.id.text);
			if (isBigFont) {
				listHolder.text.setTextSize(20.0f);
			}
			convertView.setTag(listHolder);
			// The listener is attached only when a row is inflated; recycled rows keep it.
			convertView.setOnClickListener(listener);
		} else {
			listHolder = (ListHolder) convertView.getTag();
		}
		// These lookups need param to have at least five entries. The name must not be null,
		// because it is compared whenever the id is null or does not match.
		String id = (String) json.get(mParam[3]);
		String name = (String) json.get(mParam[4]);

		// set selectedItem
		if (id != null && id.equals(mSelectedItem) || name.equals(mSelectedItem)) {

			listHolder.text.setTextColor(Color.rgb(255, 82, 0));
			listHolder.container.setBackgroundColor(Color.parseColor("#F9F9F9"));
		} else {
			listHolder.text.setTextColor(defaultColor);
			listHolder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}

		// 附近区域的列表项带有经纬度
		if (mAdapterId == FilterUtil.FILTER_TYPE_USEDPLATE_LIST) {
			// Nearby-area rows must carry both keys as Double values; unboxing a missing one
			// throws. Other lists report 0,0.
			listHolder.latitude = (Double) json.get("latitude");
			listHolder.longitude = (Double) json.get("longitude");
		} else {
			listHolder.latitude = 0;
			listHolder.longitude = 0;
		}

		listHolder.id = id;
		listHolder.name = name;

		listHolder.text.setText(name);

		return convertView;
	}

	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {

			String clickedId = null;
			String clickedName = null;
			double latitude = 0;
			double longitude = 0;
			// The clicked row is highlighted at once, and its name becomes the selection so the
			// redraw keeps only that row marked.
			if (v.getTag() != null) {
				ListHolder currentHolder = (ListHolder) v.getTag();
				currentHolder.text.setTextColor(Color.rgb(255, 82, 0));
				currentHolder.container.setBackgroundColor(Color.parseColor("#F9F9F9"));
				clickedId = currentHolder.id;
				clickedName = currentHolder.name;
				latitude = currentHolder.latitude;
				longitude = currentHolder.longitude;
				// 把选中的item设成选中状态
				mSelectedItem = clickedName;
				notifyDataSetChanged();
			}

			// Without a listener, a click only changes the highlight.
			if (mListener != null) {
				mListener.onItemClick(clickedId, clickedName, mAdapterId,
						latitude, longitude);
			}
		}
	};

	public interface ItemClickListener {
		void onItemClick(String subId, String subName, int adapterId, double latitude, double longitude);
	}
}
