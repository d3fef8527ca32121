/*
 * Shows feature tags as grid cells and keeps the ids the user picked in mSelectedList, which
 * starts as a copy of the caller's list. getView colours each cell from that list, and the click
 * listener changes the list and redraws. Items with an empty id act as a select-all/clear toggle,
 * and mMax caps how many ids can be picked (-1 means no cap). When the data list is exactly mMax
 * long, its last item excludes all others. getSelectedFeature returns the result as a comma-joined
 * string.
 */
package com.miretia.agent.releasehouse.adapter;

import com.miretia.agent.function_package.base.CommonMapListAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeaturesGridViewAdapter extends CommonMapListAdapter {

	private FeaturesHolder featuresHolder;

	/**
	 * -1 disables both the cap and the special handling of the last item.
	 */
	private int mMax = -1;
	private List<String> mSelectedList = new ArrayList<String>();

	/**
	 * True means the next click on the empty-id item selects everything; each such click flips it.
	 */
	private boolean mSelectAll = true;

	private List<Map<String, Object>> datalist = new ArrayList<Map<String,Object>>();
	public FeaturesGridViewAdapter(Context context, List<Map<String, Object>> list,
			int max,List<String> selectedList) {
		super(context, list);
		this.mMax = max;
		this.datalist = list;
		mSelectedList.addAll(selectedList);
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> json = getItems().get(position);

		// New cells cache their TextView and original text colours in a holder so recycled cells
		// can return to the default colour.
		if (convertView == null) {
			featuresHolder = new FeaturesHolder();
			convertView = getInflater().inflate(
					R.layout.sell_feature_gridview_list, null);
			featuresHolder.sell_features = (TextView) convertView.findViewById(R.id.sell_features);
			featuresHolder.defaultTextColors = featuresHolder.sell_features.getTextColors();
			
			convertView.setTag(featuresHolder);
		} else {
			featuresHolder = (FeaturesHolder) convertView.getTag();
		}

		String str = (String) json.get("name");
		String id = (String) json.get("id");
		
		if (mMax != -1 && datalist.size() == mMax && position == datalist.size() - 1) {
			featuresHolder.sell_features.setBackgroundResource(R.drawable.content_bg_order_cancel_gray_button);
			featuresHolder.sell_features.setTextColor(Color.parseColor("#c4c4c4"));
		}
		
		featuresHolder.sell_features.setText(str);
		
		// An empty id marks the select-all item, which always draws gray.
		if (TextUtils.isEmpty(id)) {
			featuresHolder.sell_features.setBackgroundResource(R.drawable.content_bg_order_cancel_gray_button);
			featuresHolder.sell_features.setTextColor(Color.parseColor("#c4c4c4"));
		} else {
			if (mSelectedList.contains(id)) {
				featuresHolder.sell_features.setBackgroundResource(R.drawable.content_bg_order_orange_button);
				featuresHolder.sell_features.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				// When the list is exactly mMax long, an unselected last item is drawn in the
				// disabled gray style.
				if (mMax != -1 && datalist.size() == mMax && position == datalist.size() - 1) {
					featuresHolder.sell_features.setBackgroundResource(R.drawable.content_bg_order_cancel_gray_button);
					featuresHolder.sell_features.setTextColor(Color.parseColor("#c4c4c4"));
				} else {
					featuresHolder.sell_features.setBackgroundResource(R.drawable.content_bg_order_gray_button);
					featuresHolder.sell_features.setTextColor(featuresHolder.defaultTextColors);

				}
			}
		}
		
		// The position is stored as the view id because the shared listener reads it back to find
		// the clicked item.
		convertView.setId(position);
		convertView.setOnClickListener(listener);

		return convertView;
	}
	
	View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = v.getId();
			String id =  (String) getItems().get(position).get("id");
					
			// Select-all adds every non-empty id and renames this item; the next click clears the
			// selection and restores its name.
			if (TextUtils.isEmpty(id)) { //全部
				if (mSelectAll) {
					mSelectedList.clear();
					for (Map<String, Object> map : getItems()) {
						if (!TextUtils.isEmpty((String) map.get("id"))) {
							mSelectedList.add((String) map.get("id"));
						}
					}
					getItems().get(position).put("name", "取消");
					notifyDataSetChanged();
				} else {
					mSelectedList.clear();
					getItems().get(position).put("name", "全部");
					notifyDataSetChanged();
				}
				mSelectAll = !mSelectAll;
			} else {
				if (mSelectedList.contains(id)) {
					mSelectedList.remove(id);
				} else {
					// With a cap set, picking more than mMax ids only shows a message.
					if (mMax != -1 && mSelectedList.size() >= mMax) { //已达到最大可选个数
						PromptHelper.displayMessage(getContext(), "只允许选择" + mMax +"个");
					} else {
						// When the list length equals mMax, choosing any other item first drops
						// the last item's id. Example: mMax 3, items A,B,C with C selected;
						// clicking B leaves only B.
						if (mMax != -1 && mMax == datalist.size()) { //判断个数是否等于列表，最后个
							if (id != getItems().get(datalist.size() - 1).get("id")) { //不是最后一个
								mSelectedList.remove(getItems().get(datalist.size() - 1).get("id"));
							}
						}
						mSelectedList.add(id);
					}
				}
				// Clicking the last item in that case leaves only its id, so with A selected,
				// clicking C gives {C}.
				if (mMax != -1 && mMax == datalist.size() && position == datalist.size() - 1) { //判断个数是否等于列表，最后个
					mSelectedList.clear();
					mSelectedList.add((String) getItems().get(datalist.size() - 1).get("id"));
				}
				notifyDataSetChanged();
			}
		}
	};

	/**
	 * Returns null when nothing is picked, otherwise the ids in selection order, e.g. "3" then "7"
	 * gives "3,7".
	 */
	public String getSelectedFeature() {

		if (mSelectedList.size() == 0) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		for (String id : mSelectedList) {
			sb.append(id);
			sb.append(',');
		}

		if (sb.length() == 0) {
			return null;
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}
	
    private class FeaturesHolder {
		public TextView sell_features;
		public ColorStateList defaultTextColors;
	}
	
}
