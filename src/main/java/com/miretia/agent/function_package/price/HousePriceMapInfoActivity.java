/*
 * Shows a map-based house price screen: a map fragment on top, a sliding panel holding a price
 * trend chart below, and a filter bar for picking a region or plate. A filter choice, a map tap
 * (through setVisiable) or a community chosen on the search screen each refreshes the map at a
 * zoom level and reloads the trend chart with the chosen area's name and parameters. The intent's
 * "price" and "rate" extras are the starting figures for the chart and are restored whenever the
 * filter is cleared. Panel state changes go through offsetDistance, which swaps the icon and
 * padding of the marks image.
 */
package com.miretia.agent.function_package.price;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.search_house.SearchHouseActivity;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.screen.xiaoer_filter.PageType;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function : 看房价 -- 地图找房
 */
public class HousePriceMapInfoActivity extends FragmentActivity {
	public static final  int RESULT_CODE_SERCH_COMMUNITY = 107;
	private CheckHousePriceMapFragment priceMapFragment;
	private SlidingUpPanelLayout slidingUpPanelLayout;
	private PriceTrendingFragment priceTrendingFragment;
	private LinearLayout filterLL;
	private FilterFragment filterFragment;
	private TextView filterTabOne;
	private ScrollView priceScroll;
	private String price;
	private String rate;
	private int topLength = 0;
	TextView community_et;
	private RelativeLayout searchRl;
	private LinearLayout upBackLayout;
	private RelativeLayout upTitleLayout;
	private TextView upTitle;
	private ImageView marksImage;
	/**
	 * Name shown in the panel title; it starts as the default city and is updated by each filter,
	 * map or search selection.
	 */
	private String selectName ="沈阳";
	/**
	 * Request parameters shared between the filter listener and getMapData: the listener clears it
	 * and may add "regionId" before each call, and getMapData adds "appTab" and "zoomLevel".
	 */
	private Map<String, Object> reParam = new HashMap<String, Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_map_price_house);
		// Read here but not used by any method in this class.
		topLength = (int) getResources().getDimension(com.example.zxing.R.dimen.check_price_top);
		community_et = findViewById(R.id.search_community_et);
		slidingUpPanelLayout = findViewById(R.id.sliding_layout);
		// The panel starts expanded, so the trend chart is visible when the screen opens.
		slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
		// Each later settled or dragging state of the panel is handed to offsetDistance.
		slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.SimplePanelSlideListener() {
			@Override
			public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
				offsetDistance(0, previousState, newState);
			}
		});
		filterTabOne = findViewById(R.id.filter_tab_1_tv);
		priceMapFragment = (CheckHousePriceMapFragment) getSupportFragmentManager().findFragmentById(R.id.check_price_map_framgent);
		//指定按钮点击监听器
		priceMapFragment.setClicklistener(clicklistener);
		priceScroll = findViewById(R.id.house_price_scrollView);
		searchRl = findViewById(R.id.search_rl);
		filterLL = findViewById(R.id.common_list_filter_ll);

		upTitleLayout = findViewById(R.id.up_title_layout);
		upTitleLayout.setVisibility(View.GONE);
		upBackLayout = findViewById(R.id.supper_back_button_ll);
		upTitle = findViewById(R.id.supper_title_tv_up);
		upTitle.setText(selectName);
		marksImage = findViewById(R.id.marks_image);
		filterFragment = new FilterFragment();
		filterFragment.setFilterListener(changeListener);
		filterFragment.setKind( PageType.CONTENT_PAGE_CHECK_PRICE_LIST, null);
		filterFragment.setShowFilter(checkShowFilter);
		// price and rate must be read before the trend fragment below receives them as its
		// starting figures.
		price = getIntent().getStringExtra("price");
		rate = getIntent().getStringExtra("rate");
		getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, filterFragment, "filter").commit();

		priceTrendingFragment = (PriceTrendingFragment) getSupportFragmentManager().findFragmentById(R.id.price_fragment);
		priceTrendingFragment.setBaseDate(price, rate, 3);
		// The initial load passes a null parameter map, while the filter's reset branch passes an
		// empty map.
		priceTrendingFragment.loadData("沈阳", (Map)null);
		priceTrendingFragment.setLine(View.GONE);
	}

	private void setOrigin() {
		priceTrendingFragment.setSubId("");
		priceTrendingFragment.setDate(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		filterFragment.hideFilter();
	}

	/**
	 * 获取地图数据
	 */
	private void getMapData( float zoom, final String regionId) {
		reParam.put("appTab", "1");
		// removeZero is applied to the float's string form, such as "16.0", before it is sent as
		// the zoom level.
		reParam.put("zoomLevel", PromptHelperB.removeZero(String.valueOf(zoom)));

		RequestHelper.httpRequire(this, reParam, "https://api.housing.example/apiv1/house/viewSubPriceMap", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> map_back) {
				List<Map<String, Object>> regionList = (List<Map<String, Object>>) map_back.get("content");
				int postison=0;
				String  position="plateId";

				if (zoom<15)
					position="regionId";

				if (regionList!=null){
					for (int i = 0; i < regionList.size(); i++) {
						String regionIds = (String) regionList.get(i).get(position);
						// Only the first matching entry is used; the loop stops there.
						if (regionId.equals(regionIds)) {
							String price=PromptHelperB.removeZero(String.valueOf(regionList.get(i).get("price")));
							String rate= PromptHelperB.removeZero(String.valueOf(regionList.get(i).get("rate")));
							priceTrendingFragment.setBaseDate(price,rate, zoom<15?2:postison);
							break;
						}
					}
				}
			}

			@Override
			public void doFail(int i) {

			}
		}, false);
	}
	FilterFragment.CheckShowFilter checkShowFilter= new FilterFragment.CheckShowFilter() {
		@Override
		public void onCheck(boolean b) {
		}
	};
	AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
		@Override
		public void reply(Object o) {
			// When the map fragment reports "remove", both filter tabs are reset, with tab 0
			// labelled back to its default text.
			if (o instanceof String && "remove".equals(o)) {
				filterFragment.setSelctName("", "区域",-1, 0, 0);
				filterFragment.setSelctName("", "",-1, 0, 1);
			}
		}
	};
	/**
	 * Handles filter changes in priority order: a non-empty plateId wins over a non-empty
	 * regionId, and with neither the screen returns to the default city. Each branch refreshes the
	 * map at its own zoom (18, 16 or 6) and reloads the chart; afterwards the title is updated and
	 * a panel that is not expanded is opened and scrolled to the top.
	 */
	FilterFragment.OnFilterChangeListener changeListener = new FilterFragment.OnFilterChangeListener() {
		@Override
		public void onSelected(FilterFragment.FilterRecorder filterRecorder, Map<String, Object> map) {
			if (map.containsKey("plateId") && !TextUtils.isEmpty((CharSequence) map.get("plateId"))){
				priceMapFragment.setRefresh(map, 18.0F);
				Map<String, Object> trendParams = new HashMap<>();
				String regionNamd = (String) map.get("regionIdname");
				selectName=(String)map.get("plateIdname");
				trendParams.put("innerRegion", selectName);
            	trendParams.put("region", regionNamd);
				priceTrendingFragment.setDate(true);
				// reParam is emptied so parameters from an earlier selection are not sent again;
				// only the plate branch then adds regionId.
				reParam.clear();
				reParam.put("regionId", map.get("regionId"));
				Log.e("TAG", "大");
				// getMapData is called with 16, which is 15 or more, so the response is matched by
				// the plate's id.
				getMapData( 16.0F, (String)map.get("plateId"));
            	priceTrendingFragment.loadData((String)map.get("plateIdname"), trendParams);
			}else if (map.containsKey("regionId") && !TextUtils.isEmpty((CharSequence) map.get("regionId"))){
				priceMapFragment.setRefresh("regionId", (String) map.get("regionId"), 16.0F);
				Map<String, Object> trendParams = new HashMap<>();
				selectName=(String)map.get("regionIdname");
				trendParams.put("region", selectName);
				priceTrendingFragment.setDate(true);
				reParam.clear();
				Log.e("TAG", "家");
				getMapData( 14.0F,(String) map.get("regionId"));
				priceTrendingFragment.loadData((String)map.get("regionIdname"), trendParams);
				filterFragment.setTabName(selectName, 0);
			}else {
				Log.e("TAG", "好");
				selectName="沈阳";
				priceMapFragment.setRefresh(null, null, 6.0F);
				// Restores the starting price and rate taken from the intent extras in onCreate.
				priceTrendingFragment.setBaseDate(price,rate, 3);
            	priceTrendingFragment.loadData("沈阳", new HashMap<String, Object>());
				filterFragment.setTabName("区域", 0);
			}
			upTitle.setText(selectName);
			if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED){
				slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
				priceScroll.smoothScrollTo(0,0);
			}
		}
	};

	/**
	 * 处理点击事件
	 */
    public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed here are ignored.
		switch (v.getId()) {
			case R.id.back_button_ll:
			    finish();
				break;
			case R.id.marks_image:
				// Toggles the panel: collapsed opens it, and any other state collapses it.
				if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED)
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
				else
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
				break;
			case R.id.search_community_et:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(community_et.getWindowToken(), 0);
				// Setting the input type to none stops the field from taking typed text, so
				// tapping it only opens the search screen.
				community_et.setInputType(InputType.TYPE_NULL);
				Intent intent = new Intent(this, SearchHouseActivity.class);
				intent.putExtra("key", "5");
				intent.putExtra("type", 13);
				intent.putExtra("title", "请输入小区名称");
				// The search screen's answer arrives in onActivityResult.
				startActivityForResult(intent, RESULT_CODE_SERCH_COMMUNITY);
				break;
			case R.id.supper_back_button_ll:
				// Hides the panel and the title bar above it.
				if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.HIDDEN)
					slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
				upTitleLayout.setVisibility(View.GONE);
				break;
		}
    }

	/**
	 * Called with i = 0 on every panel state change, so the range check passes and a helper thread
	 * is always started. If the panel is already settled, setMarksPadding(true) runs first and the
	 * thread finds no drag, so setMarksPadding(false) is posted at once and sets the final look.
	 * If the panel is dragging, the thread polls every 50 ms until the drag ends, then posts
	 * setMarksPadding(false) to the UI thread, where views may be changed.
	 */
	public void offsetDistance(int i, SlidingUpPanelLayout.PanelState panelState, SlidingUpPanelLayout.PanelState panelState1) {
		if (slidingUpPanelLayout.getPanelState() != SlidingUpPanelLayout.PanelState.DRAGGING)
			setMarksPadding(true);
		if (i > -2 && i < 2)
			new Thread(new Runnable() {
				@Override
				public void run() {
					while (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setMarksPadding(false);
						}
					});
				}
			}).start();
	}

	public void startScroll(int i) {

	}

	public void topLength(int i) {
	}

	/**
	 * Chooses the marks image icon and vertical padding from the panel state and the flag. With
	 * scroll false, a collapsed panel gets the "up" icon with dip_25 padding and any other state
	 * gets the "down" icon with dip_7 padding; with scroll true the two pairs are swapped.
	 */
	public void setMarksPadding(boolean scroll) {
		if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
			if (scroll) {
				marksImage.setImageResource(R.drawable.page_fj_map_btn_down);
				marksImage.setPadding(0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7), 0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7));
			} else {
				marksImage.setImageResource(R.drawable.page_fj_map_btn_up);
				marksImage.setPadding(0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25), 0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25));
			}
		} else {
			if (scroll) {
				marksImage.setImageResource(R.drawable.page_fj_map_btn_up);
				marksImage.setPadding(0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25), 0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25));
			} else {
				marksImage.setImageResource(R.drawable.page_fj_map_btn_down);
				marksImage.setPadding(0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7), 0, (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7));
			}
		}
	}


	/**
	 * Updates the chart for an item picked on the map; name selects the kind of id. "plateId" and
	 * "regionId" also clear the filter bar, while "subId" leaves it as is; any other name only
	 * expands the panel.
	 */
	public void setVisiable(String name, String cityId,String cityNameS,
							String regionId, String regionName,String price,String rate) {
		if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED){
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
			priceScroll.smoothScrollTo(0,0);
		}
		Map<String, Object> stringObjectMap = new HashMap<>();
		switch (name){
			case "plateId":
				stringObjectMap.put("region", regionName);
				// For a plate, cityNameS is the plate's own name and regionName is its parent
				// region.
				stringObjectMap.put("innerRegion", cityNameS);
				filterFragment.cleanFilterBean(-1, null);
				priceTrendingFragment.setBaseDate(price,rate, 0);
				priceTrendingFragment.loadData(cityNameS, stringObjectMap);
				selectName=cityNameS;
				upTitle.setText(selectName);
				break;
			case "regionId":
				stringObjectMap.put("region", cityNameS);
				filterFragment.cleanFilterBean(-1, null);
				priceTrendingFragment.setBaseDate(price,rate, 2);
				priceTrendingFragment.loadData(cityNameS, stringObjectMap);
				selectName=cityNameS;
				upTitle.setText(selectName);
				break;
			case "subId":
				stringObjectMap.put("community", cityNameS);
				priceTrendingFragment.setBaseDate(price,rate, 1);
				priceTrendingFragment.loadData(cityNameS, stringObjectMap);
				selectName=cityNameS;
				upTitle.setText(selectName);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is made on the result code returned by the search screen, not on the request
		// code.
		if (RESULT_CODE_SERCH_COMMUNITY == resultCode){
			String subName = data.getStringExtra("subName");
			if (!TextUtils.isEmpty(subName)) {
				String projectId = data.getStringExtra("projectId");
					Map<String, Object> stringObjectMap = new HashMap<>();
					stringObjectMap.put("community", subName);
					priceTrendingFragment.setSubId(projectId);
					priceTrendingFragment.loadData(subName, stringObjectMap);
					// The map zooms to 18 on the chosen community, and the filter bar is cleared
					// because the selection no longer comes from it.
					priceMapFragment.setRefresh("subId", projectId, 18.0F);
					filterFragment.cleanFilterBean();
			}
		}
	}
}
