/*
 * Shows one of the agent's own listings (a rental, a sale or a shop), loads its details from the
 * server and lets the agent push or pin it. The host first calls idType to choose the endpoint and
 * listing kind, and may call setHideBottomBtn before the view is built. onCreateView binds every
 * widget through initView. Each onResume then sends two independent requests: stickAndPush
 * refreshes the push and pin labels, and initData fills the picture gallery, price, title,
 * address, description and info grid. The push and pin labels are also the state that onClick
 * branches on, and the push, pin and cancel callbacks rewrite them.
 */
package com.miretia.agent.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.detail.adapter.AllocationAdapter;
import com.miretia.agent.detail.adapter.InfoAdapter;
import com.miretia.agent.detail.adapter.SecondHouseAdapter;
import com.miretia.agent.detail.adapter.ShopDetailAdapter;
import com.miretia.agent.dialog.CommentDialog;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.releasehouse.utils.SplitWordsUtil;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.stick.StickTimeActivity;
import com.miretia.agent.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的房源租房详情
 */

public class RentDetailFragment extends Fragment implements View.OnClickListener, SelectPosition {
	/**
	 * The label text is the push state: onClick branches on it and getIsPush returns it.
	 */
	private TextView fragment_rent_detail_push; //推送
	private LinearLayout fragment_rent_detail_function; //推送置顶 布局
	private TextView fragment_rent_detail_stick;    //置顶
	private TextView fragment_rent_sell_describe;   //位置  标题
	private TextView fragment_rent_sell_price;  //租赁价格
	private TextView fragment_rent_sell_price_sqm;  //租赁价格/平米
	private TextView fragment_new_detail_address;
	/**
	 * Filled in initView from five fixed layout ids; rentCondition writes only as many of them as
	 * there are traits, capped at five.
	 */
	private TextView[] configureView = new TextView[5]; //最多添加5个定语
	private TextView fragment_rent_sell_unit;   //单位
	private LinearLayout fragment_rent_sell_configure;  //配置
	private TextView describe_house_allocation_tv;
	private TextView describe_house_detail;  //房源描述
	private RecyclerView describe_house_allocation; //配套recyclerView


	/**
	 * Always two decimals with at least one integer digit, for example 15000 becomes "15000.00"
	 * and 0.5 becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("########0.00");
	private String houseId;   //房源id,可能是shopId
	private String houseType;   //租房?售房?商铺
	private RecyclerView describe_house_recycler;
	private String projectId;
	/**
	 * Detail endpoint chosen by idType; initData sends its request here.
	 */
	private String url;
	/**
	 * When false, onClick shows a prompt and ignores both the push and the pin buttons.
	 */
	private boolean isDone;
	/**
	 * For rentals this holds rentTypeId, for shops it holds shopType, and for sales it is never
	 * set; it stays null until a detail response arrives.
	 */
	private String typeId;  //租房方式
	private LinearLayout describe_house_allocation_ll;
	/**
	 * Read only in initView, so it takes effect only if set before the view is created.
	 */
	private boolean hideBottomBtn = false;
	private String subName;
	/**
	 * Created on the first detail response and reused on later resumes, so the gallery is added to
	 * the child fragment manager only once.
	 */
	private HeadPicGalleryFragment picFragment;
	/**
	 * Sent as linkTable in the addPush request and derived from houseType in idType.
	 */
	private String linkTable;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initView must run here, because every data callback and click handler writes through the
		// fields it binds.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rent_detail, null);
		initView(view);


		return view;
	}

	/**
	 * Must be called before the first onResume, since initData and both state requests read
	 * houseId, houseType and url. Any houseType other than "1" or "2" falls to the shop endpoint.
	 */
	public void idType(String houseId, String houseType, boolean isDone) {
		this.isDone = isDone;
		this.houseId = houseId;
		this.houseType = houseType;
		if ("2".equals(houseType)) {
			url = "http://api.agent.example/apiv1/house/viewRentHouseDetail";
			linkTable = "RentHouseInfo";
		} else if ("1".equals(houseType)) {
			url = "http://api.agent.example/apiv1/house/viewHouseDetail";
			linkTable = "SaleHouseInfo";
		} else {
			url = "http://api.agent.example/apiv1/house/viewShopDetail";
			linkTable = "Shops";
		}
	}

	/**
	 * Has effect only before onCreateView, because initView is the only place that reads the flag.
	 */
	public void setHideBottomBtn(boolean hideBottomBtn) {
		this.hideBottomBtn = hideBottomBtn;
	}

	/**
	 * Returns null until a rental or shop detail response has been handled.
	 */
	public String getTypeId() {
		return typeId;
	}

	/**
	 * Runs on every onResume. The response's content map is routed by houseType to the rent, sale
	 * or shop fillers, and each filler writes into the views bound by initView.
	 */
	public void initData() {


		Map<String, Object> param = new HashMap<>();
		// Shop endpoints take the id under shopId; rentals and sales take it under houseId.
		if ("3".equals(houseType)) {
			param.put("shopId", houseId);
		} else {
			param.put("houseId", houseId);
		}

		RequestHelper.httpRequire(getActivity(), param, url, new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> jsonMap) {
				// The detail fields all sit under the content key of the response.
				Map<String, Object> json = (Map<String, Object>) jsonMap.get("content");
				//切换图片
				List<Map<String, Object>> picMap = (List<Map<String, Object>>) json.get("pic");
				if (picFragment == null) {
					picFragment = new HeadPicGalleryFragment();
				}
				// A missing pic list is passed on as null with a count of "0".
				int size = 0;
				if (picMap != null) {
					size = picMap.size();
				}
				picFragment.startNewView(picMap, "" + size, projectId);
				FragmentManager fm = getChildFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// On later resumes the gallery already exists and only gets the new picture data
				// through startNewView.
				if (!picFragment.isAdded()) {
					ft.add(R.id.fragment_rent_detail_ll, picFragment).commit();
				}


				// Exposed through getSubName once a response has arrived.
				subName = (String) json.get("subName");
				// StaggeredGridLayoutManager(2, 1) means two vertical columns for the info items.
				// Rentals are the only kind that keeps the amenities section visible.
				if ("2".equals(houseType)) {        //租房
					describe_house_recycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
					rentOrdinary(json);
					rentBasicInfo(json);
					rentAllocation(json);
				} else if ("1".equals(houseType)) {     //卖房
					describe_house_recycler.setLayoutManager(new StaggeredGridLayoutManager(2, 1));
					describe_house_allocation_ll.setVisibility(View.GONE);
					secondBasicInfo(json);
					sellOrdinary(json);
					// The traits arrive as one comma-separated string and are drawn into the five
					// trait views.
					String houseTrait = (String) json.get("houseTrait");  //定语
					if (!TextUtils.isEmpty(houseTrait)) {
						rentCondition(houseTrait);
					}
				} else if ("3".equals(houseType)) {     //商铺
					describe_house_allocation_ll.setVisibility(View.GONE);
					shopBasicInfo(json);
					shopOrdinary(json);
				}

			}

			@Override
			public void doFail(int result) {

			}
		}, true);
	}

	public String getSubName() {
		return subName;
	}

	/**
	 * For shops, shopType "1" is treated as a sale priced in ten-thousands of yuan with a
	 * per-square-metre average, and any other value as a monthly rent with the payment name shown
	 * next to it.
	 */
	private void shopOrdinary(Map<String, Object> json) {
		String price = "" + json.get("price");
		// The two regexes strip trailing zeros and then a bare dot, so "12.500" becomes "12.5" and
		// "12.0" becomes "12." and then "12".
		if (price.indexOf(".") > 0) {
			//正则表达
			price = price.replaceAll("0+?$", "");//去掉多余的0
			price = price.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		// A price of 0.0 reduces to "0" above, so it shows the negotiable string and hides the
		// unit.
		if ("0".equals(price)) {
			fragment_rent_sell_price.setText(getActivity().getString(R.string.negotiable));
			fragment_rent_sell_unit.setVisibility(View.GONE);
		} else {
			fragment_rent_sell_price.setText(price);
			if (TextUtils.isEmpty(price)) {
				fragment_rent_sell_unit.setVisibility(View.GONE);
				fragment_rent_sell_price_sqm.setVisibility(View.GONE);
			}
		}

		String description = (String) json.get("description");
		String title = (String) json.get("title");
		String address = (String) json.get("address");
		if (TextUtils.isEmpty(description)) {
			// Placeholder text used when the listing has no description.
			description = "\u6682\u65e0\u8d44\u6599";
		}

		description = SplitWordsUtil.getWords(description);
		describe_house_detail.setText(description);
		fragment_rent_sell_describe.setText(title);
		fragment_new_detail_address.setText("地址：" + address);

		String shopTypeId = (String) json.get("shopType");
		typeId = shopTypeId;

		// Sale shops get the average price computed from the raw numeric price and area, not from
		// the trimmed string.
		if ("1".equals(shopTypeId)) {   //售房
			Double areaSize = (Double) json.get("area");
			String areaStr = String.valueOf(areaSize);

			Double priceValue = (Double) json.get("price");
			if (priceValue != null && areaSize != null) {
				// The price is stored in ten-thousands of yuan: 150 becomes 1,500,000 yuan, and
				// divided by an area of 100 it gives "15000.00元/㎡".
				Double pirceTemp = priceValue * 10000;
				Double priceAverage = pirceTemp / areaSize;
				fragment_rent_sell_price_sqm.setText("   " + df.format(priceAverage) + "元/㎡");
			} else {
				fragment_rent_sell_price_sqm.setText("");
			}
			fragment_rent_sell_unit.setText("万元");
		} else {    //租房
			String paymentName = (String) json.get("paymentName");
			fragment_rent_sell_unit.setText("元/月");
			fragment_rent_sell_price_sqm.setText("(" + paymentName + ")");

		}

	}

	/**
	 * For sales the price is a total in ten-thousands of yuan. A missing price is written as
	 * "null" by the string concatenation, which is why that text is tested alongside the empty
	 * case.
	 */
	private void sellOrdinary(Map<String, Object> json) {
		String totalPrice = "" + json.get("price");

		if (totalPrice.indexOf(".") > 0) {
			//正则表达
			totalPrice = totalPrice.replaceAll("0+?$", "");//去掉多余的0
			totalPrice = totalPrice.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		// "" + null gives "null", so an absent price falls here and shows the escaped text with no
		// unit.
		if (TextUtils.isEmpty(totalPrice) || "null".equals(totalPrice)) {
			fragment_rent_sell_unit.setVisibility(View.GONE);
			fragment_rent_sell_price.setText("\u9762\u8bae");
		} else {
			fragment_rent_sell_unit.setText("万元");
			fragment_rent_sell_price.setText(totalPrice);
		}

		String description = (String) json.get("describe");
		String title = (String) json.get("title");
		String address = (String) json.get("address");
		if (TextUtils.isEmpty(description)) {
			description = "\u6682\u65e0\u8d44\u6599";
		}
		description = SplitWordsUtil.getWords(description);
		describe_house_detail.setText(description);
		fragment_rent_sell_describe.setText(title);
		fragment_new_detail_address.setText("地址：" + address);

		// The average is recomputed from the numeric fields, and it stays blank when either the
		// price or the area is missing.
		Double areaSize = (Double) json.get("area");
		String areaStr = String.valueOf(areaSize);
		Double priceValue = (Double) json.get("price");
		if (priceValue != null && areaSize != null) {
			Double pirceTemp = priceValue * 10000;
			Double priceAverage = (Double) pirceTemp / areaSize;
			fragment_rent_sell_price_sqm.setText("   " + df.format(priceAverage) + "元/㎡");
		} else {
			fragment_rent_sell_price_sqm.setText("");
		}

	}

	/**
	 * Shows only as many trait views as there are traits: "a,b,c" fills views 0 to 2, and views
	 * with no trait keep whatever state they already had.
	 */
	private void rentCondition(String houseTrait) {
		String[] texts = houseTrait.split(",");
		int size = 5;
		if (texts.length <= 5) {
			size = texts.length;
		}

		for (int i = 0; i < size; i++) {
			configureView[i].setText(texts[i]);
			configureView[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the info grid. Rent type "3" gets a two-item array (sex requirement and rent type);
	 * every other type gets six items: layout, fitment, floor, rent type, orientation and
	 * residence type.
	 */
	private void rentBasicInfo(Map<String, Object> json) {
		//获取出租方式id
		String rentTypeId = (String) json.get("rentTypeId");
		typeId = rentTypeId;

		String sexName = (String) json.get("sexName");

		String s = (String) json.get("bedRoomName");
		// The room, hall and toilet counts are joined with the unit characters into a single
		// layout string such as 2室1厅1卫.
		String rht = (String) json.get("room") + "室" + (String) json.get("hall") + "厅" + (String) json.get("toilet") + "卫";
		String fitmentType = (String) json.get("fitmentType");
		// Shown as floor over total floors, for example "5/18".
		String floor = json.get("floor") + "/" + json.get("totalFloorNumber");
		String rentTypeName = (String) json.get("rentTypeName");
		String forward = (String) json.get("forward");
		String resTypeName = (String) json.get("resTypeName");

		String[] allRent = {rht, fitmentType, floor, rentTypeName, forward, resTypeName};
		String[] bedRent = {sexName, rentTypeName};

		InfoAdapter infoAdapter;
		if ("3".equals(rentTypeId)) {
			infoAdapter = new InfoAdapter(getActivity(), bedRent, rentTypeId);
		} else {
			infoAdapter = new InfoAdapter(getActivity(), allRent, rentTypeId);
		}
		describe_house_recycler.setAdapter(infoAdapter);
	}

	/**
	 * Rentals show the price as a plain monthly number and the payment name in full-width
	 * brackets.
	 */
	private void rentOrdinary(Map<String, Object> json) {
		String description = (String) json.get("description");
		String paymentName = (String) json.get("paymentName");
		String title = (String) json.get("title");

		double price = 0;
		// The cast fails or unboxing throws when price is missing or is not a Double; the empty
		// catch then leaves price at 0, which the check below shows as the escaped text.
		try {
			price = (Double) json.get("price");
		} catch (Exception e) {
		}
		String address = (String) json.get("address");
		if (TextUtils.isEmpty(description)) {
			description = "\u6682\u65e0\u8d44\u6599";
		}
		description = SplitWordsUtil.getWords(description);
		describe_house_detail.setText(description);
		fragment_rent_sell_describe.setText(title);
		fragment_rent_sell_price_sqm.setText("（" + paymentName + "）");

		// Any nonzero price is printed through Double's own toString, for example 2500.0, without
		// the trimming done for sales and shops.
		if (0d != (price)) {
			fragment_rent_sell_price.setText("" + price);
		} else {
			fragment_rent_sell_price.setText("\u9762\u8bae");
		}
		fragment_new_detail_address.setText("地址：" + address);

	}

	/**
	 * Passes the raw amenities string to AllocationAdapter, which shows it in the five-column grid
	 * set in initView.
	 */
	private void rentAllocation(Map<String, Object> json) {
		//查询配套
		String otherEstablish = (String) json.get("otherEstablish");
		AllocationAdapter adapter = new AllocationAdapter(getActivity(), otherEstablish);
		describe_house_allocation.setAdapter(adapter);
	}

	/**
	 * Builds a seven-line list for shops: area, category, type, transfer type with fee, region and
	 * plate, whether it can be split, and industries.
	 */
	private void shopBasicInfo(Map<String, Object> json) {

		// A present area gets the square-metre sign appended, for example 80.0 becomes "80.0㎡".
		String area = "" + json.get("area");
		if (TextUtils.isEmpty(area)) {
			area = "\u6682\u65e0\u8d44\u6599";
		} else {
			area += "\u33a1";
		}
		String shopCategoriesName = (String) json.get("shopCategoriesName");
		String shopTypeName = (String) json.get("shopTypeName");
		String tranTypeName = (String) json.get("tranTypeName");
		String tranFee = "" + json.get("tranFee");
		// A transfer fee that is null or 0.0 shows as negotiable; any other value gets the 万
		// suffix, for example 12.5 becomes "12.5万".
		if (TextUtils.isEmpty(tranFee) || "null".equals(tranFee) || "0.0".equals(tranFee)) {
			tranFee = "面议";
		} else {
			tranFee += "万";
		}
		String regionName = (String) json.get("regionName");
		String plateName = (String) json.get("plateName");
		String isCutName = (String) json.get("isCutName");
		String mIndustryName = (String) json.get("mIndustryName");
		// Commas in the industry list are shown as "|", for example "a,b" becomes "a|b".
		mIndustryName = mIndustryName.replace(",", "|");
		String[] info = {area, shopCategoriesName, shopTypeName, tranTypeName + " " + tranFee, regionName + "-" + plateName, isCutName, mIndustryName};
		ShopDetailAdapter secondHouseAdapter = new ShopDetailAdapter(getActivity(), info);
		// Replaces the two-column grid that the other kinds use with a single vertical list.
		describe_house_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
		describe_house_recycler.setAdapter(secondHouseAdapter);

	}

	/**
	 * Fills the info grid for sale listings with nine entries, in the order that
	 * SecondHouseAdapter receives them.
	 */
	private void secondBasicInfo(Map<String, Object> list) {

		String layout = (String) list.get("layout");  //户型
		// Without a layout string, one is built from the room, hall and toilet counts with escaped
		// unit words between them.
		if (layout == null) {
			layout = list.get("room") + "\u5ba4" + list.get("hall") + "\u5385" + list.get("toilet") + "\u536b";
		}
		String fitmentTypeName = (String) list.get("fitmentTypeName");   //装修
		String totleFloorNumber = (String) list.get("totleFloorNumber"); //总楼层
		String floor = (String) list.get("floor");   //楼层
		String housingTypeName = (String) list.get("housingTypeName"); //房屋类型

		String unit = (String) list.get("unit");   //单元
		String floorNumber = (String) list.get("floorNumber"); //房号
		// Joins the unit and the room number with escaped words into one line.
		String floorAndRoom = unit + "\u5355\u5143" + floorNumber + "\u5ba4";
		String saleTypeName = (String) list.get("saleTypeName");  //销售方式
		String forward = (String) list.get("forward");   //朝向
		String propertyRightTypeName = (String) list.get("propertyRightTypeName"); //产权类别
		String buildingTime = (String) list.get("buildingTime");   //建筑年代

		String[] info = {layout, fitmentTypeName, floor + "/" + totleFloorNumber, housingTypeName, floorAndRoom,
				saleTypeName, forward, buildingTime, propertyRightTypeName};
		SecondHouseAdapter secondHouseAdapter = new SecondHouseAdapter(getActivity(), info);
		describe_house_recycler.setAdapter(secondHouseAdapter);
	}

	/**
	 * Binds every view field and sets the two fixed layout managers. It reads hideBottomBtn, so
	 * that flag must already be set when this runs.
	 */
	private void initView(View view) {
		describe_house_allocation_ll = (LinearLayout) view.findViewById(R.id.describe_house_allocation_ll);
		fragment_rent_sell_unit = (TextView) view.findViewById(R.id.fragment_rent_sell_unit);   //单位
		fragment_rent_detail_function = (LinearLayout) view.findViewById(R.id.fragment_rent_detail_function);
		if (hideBottomBtn) {
			fragment_rent_detail_function.setVisibility(View.GONE);
		}
		fragment_rent_detail_push = (TextView) view.findViewById(R.id.fragment_rent_detail_push);
		fragment_rent_detail_stick = (TextView) view.findViewById(R.id.fragment_rent_detail_stick);
		fragment_rent_detail_push.setOnClickListener(this);
		fragment_rent_detail_stick.setOnClickListener(this);
		fragment_rent_sell_describe = (TextView) view.findViewById(R.id.fragment_rent_sell_describe);
		fragment_rent_sell_price = (TextView) view.findViewById(R.id.fragment_rent_sell_price);
		fragment_rent_sell_price_sqm = (TextView) view.findViewById(R.id.fragment_rent_sell_price_sqm);
		fragment_new_detail_address = (TextView) view.findViewById(R.id.fragment_new_detail_address);
		fragment_rent_sell_configure = (LinearLayout) view.findViewById(R.id.fragment_rent_sell_configure);
		describe_house_allocation_tv = (TextView) view.findViewById(R.id.describe_house_allocation_tv);
		describe_house_allocation = (RecyclerView) view.findViewById(R.id.describe_house_allocation);
		// The amenities grid uses five vertical columns, while the main info grid's manager is
		// chosen per listing kind in initData.
		describe_house_allocation.setLayoutManager(new StaggeredGridLayoutManager(5, 1));
		//定语
		int[] ids = new int[]{R.id.fragment_rent_sell_configure1, R.id.fragment_rent_sell_configure2, R.id.fragment_rent_sell_configure3,
				R.id.fragment_rent_sell_configure4, R.id.fragment_rent_sell_configure5};
		// Trait view i comes from the i-th id, so the order here fixes which view rentCondition
		// writes first.
		for (int i = 0; i < 5; i++) {
			TextView tv = (TextView) view.findViewById(ids[i]);
			configureView[i] = tv;
		}

		describe_house_detail = (TextView) view.findViewById(R.id.describe_house_detail);
		describe_house_recycler = (RecyclerView) view.findViewById(R.id.describe_house_recycler);
	}

	@Override
	public void onClick(View v) {
		// The check runs before the view id is read, so it blocks both the push and the pin
		// buttons.
		if (!isDone) {
			PromptHelper.displayMessage(getActivity(), "审核未通过房源无法进行此操作");
			return;
		}

		switch (v.getId()) {
			case R.id.fragment_rent_detail_push:

				final String mPushText = fragment_rent_detail_push.getText().toString();

				// The label decides the action: "推送" opens the days picker, whose choice returns
				// through select; any other text asks to cancel the push.
				if ("推送".equals(mPushText)) {
					//推送
					CommentDialog dialog = new CommentDialog(getActivity(), "name", R.style.MyDialogBackgroundBlack, RentDetailFragment.this, ScreenKeys.PUSH_HOUSE_DAYS);
					dialog.show();
				} else {    //取消推送
					// Only the right button cancels the push; the left button just closes the
					// dialog.
					final MyDialog cancelPushDialog = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
					cancelPushDialog.setData(null, "确定要取消推送吗？", null, null);
					cancelPushDialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
						@Override
						public void leftClick() {
							cancelPushDialog.dismiss();
						}

						@Override
						public void rightClick() {
							cancelPushDialog.dismiss();
							cancelPush();
						}
					});
					cancelPushDialog.show();
				}

				break;
			case R.id.fragment_rent_detail_stick:
				String mStickText = fragment_rent_detail_stick.getText().toString();
				// The pin label set by the state callback decides whether to open
				// StickTimeActivity with the listing's id and type, or to ask to remove the pin.
				if ("\u7f6e\u9876".equals(mStickText)) {
					//置顶
					Intent stick = new Intent(getActivity(), StickTimeActivity.class);
					stick.putExtra("houseId", houseId);
					stick.putExtra("houseType", houseType);
					startActivity(stick);
				} else {    //取消置顶
					cancelStickDialog();
				}
				break;
		}
	}

	/**
	 * Sends the listing id under houseIds together with houseType, after CommonUtil.addId puts the
	 * user id fields into the map; the label resets only in cancelPushBack when the request
	 * succeeds.
	 */
	private void cancelPush() {
		Map<String, Object> cancelP = new HashMap<>();
		CommonUtil.addId(getActivity(), cancelP);
		cancelP.put("houseIds", houseId);
		cancelP.put("houseType", houseType);
		RequestHelper.httpRequire(getActivity(), cancelP, "http://api.agent.example/apiv1/house/" +
				"deletePush", cancelPushBack, true);
	}

	/**
	 * The pin is removed only on the right button, which closes the dialog and then sends the
	 * request.
	 */
	private void cancelStickDialog() {
		final MyDialog cancelStick = new MyDialog(getActivity(), R.style.MyDialogBackgroundBlack);
		cancelStick.setData(null, getString(R.string.delete_stick_prompt), null, null);
		cancelStick.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
			@Override
			public void leftClick() {
				cancelStick.dismiss();
			}

			@Override
			public void rightClick() {
				cancelStick.dismiss();
				cancelStick();
			}
		});

		cancelStick.show();
	}

	/**
	 * The label goes back to the pin text only on success; a failure leaves "取消置顶" showing.
	 */
	private void cancelStick() {
		//取消置顶
		Map<String, Object> param = new HashMap<>();
		param.put("houseType", houseType);
		param.put("houseId", houseId);
		CommonUtil.addId(getActivity(), param);
		RequestHelper.httpRequire(getActivity(), param, "http://api.agent.example/apiv1/house/updateIsStick", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> jsonMap) {
				fragment_rent_detail_stick.setText("\u7f6e\u9876");
				PromptHelper.displayMessage(getActivity(), "\u53d6\u6d88\u7f6e\u9876\u6210\u529f!");

			}

			@Override
			public void doFail(int result) {

			}
		}, true);
	}


	@Override
	public void onResume() {
		super.onResume();

		//判断是否置顶  是否推送
		stickAndPush();
		initData();
	}

	/**
	 * Asks the server for the current pin and push state of this listing; the answer is handled in
	 * callback.
	 */
	private void stickAndPush() {
		Map<String, Object> isMap = new HashMap<>();
		isMap.put("houseId", houseId);
		isMap.put("houseType", houseType);
		RequestHelper.httpRequire(getActivity(), isMap, "http://api.agent.example/apiv1/house/getHouseState", callback, true);
	}

	/**
	 * Sets the labels that onClick branches on. A StickOrderId that is missing or null means the
	 * listing is not pinned, and a push value of "0" means it is not pushed.
	 */
	RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> jsonMap) {
			Map<String, Object> mapTemp = (Map<String, Object>) jsonMap.get("content");
			String stickOrderId = "" + mapTemp.get("StickOrderId");
			String push = (String) mapTemp.get("push");//是否推送

			// "" + null gives "null", so an absent StickOrderId is handled by the second test.
			if (TextUtils.isEmpty(stickOrderId) || "null".equals(stickOrderId)) {   //没有置顶
				fragment_rent_detail_stick.setText("\u7f6e\u9876");
			} else {
				fragment_rent_detail_stick.setText("取消置顶");
			}
			if ("0".equals(push)) { //没有推送
				fragment_rent_detail_push.setText("\u63a8\u9001");
			} else {
				fragment_rent_detail_push.setText("取消推送");
			}
		}

		@Override
		public void doFail(int result) {

		}
	};
	/**
	 * Days picked in CommentDialog, kept only for the addPush request.
	 */
	private String pushDays;    //推送天数

	@Override
	public void select(Map<String, Object> mMap) {
		//获取天数
		pushDays = (String) mMap.get("id");

		Map<String, Object> push = new HashMap<>();
		CommonUtil.addId(getActivity(), push);
		// Unlike cancelPush, this request names the listing's table through linkTable instead of
		// sending houseType.
		push.put("linkTable", linkTable);
		push.put("houseIds", houseId);
		push.put("publisheddays", pushDays);
		RequestHelper.httpRequire(getActivity(), push, "http://api.agent.example/apiv1/house/addPush", pushHouseBack, true);

	}

	/**
	 * On success the label flips, so the next press of the button offers to cancel the push.
	 */
	RequestHelper.RequestCallback pushHouseBack = new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> jsonMap) {
			PromptHelper.displayMessage(getActivity(), "推送成功");
			fragment_rent_detail_push.setText("取消推送");
		}

		@Override
		public void doFail(int result) {

		}
	};

	/**
	 * Sets the label back so that onClick opens the days picker on the next press.
	 */
	RequestHelper.RequestCallback cancelPushBack = new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> jsonMap) {
			PromptHelper.displayMessage(getActivity(), "取消推送成功！");
			fragment_rent_detail_push.setText("推送");
		}

		@Override
		public void doFail(int result) {

		}
	};

	/**
	 * Returns the current label rather than a flag, so callers have to compare it with the label
	 * strings.
	 */
	public String getIsPush() {
		return fragment_rent_detail_push.getText().toString();
	}
}
