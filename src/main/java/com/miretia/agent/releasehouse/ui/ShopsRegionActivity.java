/*
 * Two-step picker for a region and then a plate within it. The same initView method loads either
 * level, depending on mIsRegion: first the region list, then the plate list for regionId after a
 * region is tapped. A tapped plate returns the combined region and plate id and name to the
 * caller. Plate lists are cached per region in a static SparseArray, so a region opened again,
 * even from a new instance of this screen, is shown without a request. Back from plates slides the
 * region list back in, and back from regions closes the screen.
 */
package com.miretia.agent.releasehouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.miretia.agent.R;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.releasehouse.adapter.ShopsRegionAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>区域，板块选择</p>
 */
public class ShopsRegionActivity extends HouseFragmentActivity {

	private ListView act_shops_region_list;

	private ListView act_shops_plate_list;

	private ShopsRegionAdapter shopRegionAdapter;
	private LinearLayout act_region_list;
	private LinearLayout act_plate_list;
	private String regionTitle;
	private String mUrl;
	/**
	 * True while regions are shown. It picks the endpoint, the list view and the title in
	 * initView, and what a tap or back does.
	 */
	private boolean mIsRegion = true;
	private Animation showAnimation = null;
	private Animation hideAnimation = null;
	private String regionId;

	/**
	 * Static, so it lasts across instances of this screen for the life of the process. It holds
	 * only plate lists, keyed by the region id parsed as an int, so region ids must be numeric
	 * strings.
	 */
	public static SparseArray<List<Map<String, Object>>> plateDataCache = new SparseArray<List<Map<String, Object>>>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shops_region);

		// 动画效果
		showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_anim);
		hideAnimation = AnimationUtils.loadAnimation(this, R.anim.hide_anim);

		act_shops_region_list = (ListView) findViewById(R.id.act_shops_region_list);
		act_shops_plate_list = (ListView) findViewById(R.id.act_shops_plate_list);

		act_region_list = (LinearLayout) findViewById(R.id.act_region_list);
		act_plate_list = (LinearLayout) findViewById(R.id.act_plate_list);
		initView();
	}

	private void initView() {

		// This runs at creation and again after each region tap, with mIsRegion already false; the
		// back listener is set again on each call.
		if (mIsRegion) {
			setTitleText("区域");
			mUrl = "http://api.house.example/apiv1/house/viewRegions";
			getReginData(act_shops_region_list);
		} else {
			setTitleText(regionTitle);
			mUrl = "http://api.house.example/apiv1/house/viewPlates";
			getReginData(act_shops_plate_list);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsRegion) {
					finish();
				} else {

					// Goes back to the region list without a new request, since that list's
					// adapter is still set. regionId keeps its old value until another region is
					// tapped.
					mIsRegion = true;
					setTitleText("区域");
					act_plate_list.setVisibility(View.GONE);
					act_plate_list.startAnimation(hideAnimation);
					act_region_list.setVisibility(View.VISIBLE);
					act_region_list.startAnimation(showAnimation);
				}
			}
		});


	}

	/**
	 * 发起请求获取数据
	 */
	public void getReginData(final ListView listView) {

		// In region mode regionId is still null at creation, so regions are always fetched. For
		// plates, a cached list skips the network.
		if (regionId != null && plateDataCache.get(Integer.valueOf(regionId)) != null) {
			shopRegionAdapter = new ShopsRegionAdapter(
					ShopsRegionActivity.this,
					plateDataCache.get(Integer.valueOf(regionId)),
					mIsRegion);
			listView.setAdapter(shopRegionAdapter);
			listOnClick(listView, plateDataCache.get(Integer.valueOf(regionId)));
		} else {
			// 判断是请求区域还是版块
			Map<String, Object> param = new HashMap<String , Object>();
			if(!mIsRegion){
				param.put("regionId", regionId);
			}
			RequestHelper.httpRequire(this,
					param,  mUrl, new RequestHelper.RequestCallback() {
						@SuppressWarnings("unchecked")
						@Override
						public void doSuccess(Map<String, Object> jsonMap) {
							List<Map<String, Object>> jsonTemp = (List<Map<String, Object>>) jsonMap
									.get("content");

							shopRegionAdapter = new ShopsRegionAdapter(
									ShopsRegionActivity.this, jsonTemp, mIsRegion);
							listView.setAdapter(shopRegionAdapter);

							// Only plate lists are cached, and only the first reply for a region
							// is kept. A failed request leaves the list as it was.
							if (!mIsRegion && plateDataCache.get(Integer.valueOf(regionId)) == null) {
								plateDataCache.put(Integer.valueOf(regionId), jsonTemp);

							}
							listOnClick(listView, jsonTemp);
						}

						@Override
						public void doFail(int result) {

						}
					}, true);
		}
	}

	/**
	 * <p>listView item 点击事件</p>
     */
	private void listOnClick(ListView listView, final List<Map<String, Object>> jsonTemp) {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (mIsRegion) {
					// Fields are read from the clicked list, which is either the cached list or
					// the one just fetched, matching what the adapter shows.
					regionId = (String) jsonTemp.get(position)
							.get("id");
					regionTitle = (String) jsonTemp.get(position)
							.get("name");
					mIsRegion = false;

					initView();
					act_plate_list.setVisibility(View.VISIBLE);
					act_plate_list.startAnimation(showAnimation);
					act_region_list.setVisibility(View.GONE);
					act_region_list.startAnimation(hideAnimation);

				} else {
					String title = (String) jsonTemp.get(position)
							.get("name");
					Intent in = new Intent();
					String plateId = (String) jsonTemp.get(position)
							.get("id");
					// Region "12" and plate "305" give the id "12,305". The label joins the two
					// names with a full-width space.
					in.putExtra("id", regionId + "," + plateId);
					in.putExtra("selected", regionTitle + "　" + title);
					setResult(RESULT_OK, in);
					finish();
				}
			}
		});
	}
}
