/*
 * Shows each item's "name" in a list row and shows the row's arrow only when the adapter was built
 * for regions.
 */
package com.miretia.agent.releasehouse.adapter;

import com.miretia.agent.function_package.base.CommonMapListAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agent.R;

import java.util.List;
import java.util.Map;

public class ShopsRegionAdapter extends CommonMapListAdapter {

	/**
	 * Fixed at construction; true shows the arrow on every row, false hides it on every row.
	 */
	private boolean isRegion;
	public ShopsRegionAdapter(Context context, List<Map<String, Object>> list,boolean isRegion) {
		super(context, list);
		this.isRegion = isRegion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Map<String, Object> json = getItems().get(position);
		ShopRegionViewHolder shopRegionViewHolder;
		// Recycled rows reuse the holder stored in their tag instead of looking up their views
		// again.
		if (convertView == null) {
			shopRegionViewHolder = new ShopRegionViewHolder();

			convertView = getInflater().inflate(R.layout.shops_region_item_layout, null);
			shopRegionViewHolder.shops_region_item_region = (TextView) convertView.findViewById(R.id.shops_region_item_region);
			shopRegionViewHolder.shops_region_item_arrow = (ImageView) convertView.findViewById(R.id.shops_region_item_arrow);

			convertView.setTag(shopRegionViewHolder);
		} else {
			shopRegionViewHolder = (ShopRegionViewHolder) convertView.getTag();
		}
		shopRegionViewHolder.shops_region_item_arrow.setVisibility(View.VISIBLE);
		shopRegionViewHolder.shops_region_item_region.setText((String) json.get("name"));
		// GONE removes the arrow from the layout, so the text can use that space.
		if (isRegion) {
			shopRegionViewHolder.shops_region_item_arrow.setVisibility(View.VISIBLE);
		} else {
			shopRegionViewHolder.shops_region_item_arrow.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ShopRegionViewHolder {
		public TextView shops_region_item_region;
		public ImageView shops_region_item_arrow;
	}

}
