/*
 * Drives one publish-or-edit form for four kinds of house listing: whole rent, single room, bed
 * and second-hand sale, selected by rentType. setType has to run before the fragment's activity is
 * created, because onActivityCreated calls initView, which reads rentType and houseId. From them
 * it picks the submit URL, shows or hides the type-specific rows, and either loads an existing
 * house into the form or only fetches the feature grid. Picker screens report back through
 * onActivityResult as a display label plus an id, which is kept in the matching id field.
 * Submitting runs checkIsInfoLegal and then prepareFormFiles, and publishInformation builds the
 * request map from the widgets and those id fields and posts it to mUrl.
 */
package com.miretia.agent.releasehouse.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.choosephoto.ImageGridActivity;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.releasehouse.utils.ChangeReleaseUtil;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.releasehouse.utils.SplitWordsUtil;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.example.baselibrary.independent.MyLinearLayout;
import com.miretia.agent.utils.CommonUtil;
import com.example.baselibrary.independent.FileManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One layout serves all four listing kinds; the view fields below are bound once in initView and
 * stay the same for every type, and only their visibility and the fields sent differ.
 */
public class HouseForRentOrSellFragment extends BaseHouseFragment {
	private RelativeLayout fragment_rent_select_plot;// 选择小区
	private TextView fragment_tv_plotName;// 小区名称
	private RelativeLayout rent_all_camera;// 相机
	private LinearLayout fragment_rent_houseType;// 房间格局
	private EditText fragment_edt_room;// 房间
	private EditText fragment_edt_hall;// 厅
	private EditText fragment_edt_toilet;// 厕
	private LinearLayout fragment_rent_area;// 面积
	private EditText fragment_edt_area;// 整租面积
	private EditText fragment_edt_rentMoney;// 租金
	private LinearLayout fragment_rent_select_bedroom;// 选择卧室
	private TextView fragment_tv_bedroom;// 卧室;
	private LinearLayout fragment_rent_select_sex;// 性别限制
	private TextView fragment_tv_sex;// 选择性别
	private EditText fragment_edt_title;// 标题
	private EditText fragment_tv_environment;// 房源描述
	private EditText fragment_edt_linkman;// 联系人
	private EditText fragment_tv_phoneNum;// 电话号码
	private Button fragment_rent_commit_btn;// 提交按钮
	private RelativeLayout fragment_rent_select_paymentMethod;// 付款方式popuplayout
	private TextView fragment_tv_paymentMethod;// 付款方式
	private LinearLayout fragment_rent_floor;// 楼层
	private EditText fragment_edt_floorNum;// 第几层
	private EditText fragment_edt_floorNum_total;// 总层数
	private LinearLayout fragment_rent_select_houseType;// 房屋类型
	private TextView fragment_tv_houseType;// 房屋类型
	private LinearLayout fragment_rent_select_upholstering;// 装修
	private TextView fragment_tv_upholstering;// 装修
	private LinearLayout fragment_rent_select_orientation;// 朝向
	private TextView fragment_tv_orientation;// 朝向
	private MyGridViewForScrollView rent_all_configuration;// 设施配置
	private ImageView show_pictures;// 选完摄像头后 图片显示
	private TextView rent_picture_count;// 图片张数
	private RelativeLayout get_camera;// 选完摄像头,隐藏显示 可显示 点击进入相册查看
	private View show_pictures_rl;
	private RelativeLayout rent_all_get_camera;
	private LinearLayout fragment_sell_select_building;// 选择楼盘
	private EditText fragment_sell_building_unit;// 单元
	private EditText fragment_sell_building_room;// 室号
	private LinearLayout fragment_sell_property_ll;// 产权
	private TextView fragment_tv_property;// 产权
	private LinearLayout fragment_sell_propertytype;// 类型
	private TextView fragment_tv_propertytype;// 类型
	private EditText fragment_tv_buildYear;// 建房年代
	private EditText fragment_edt_sellMoney;// 售价
	private LinearLayout fragment_sell_house_total_price;// 售价
	private LinearLayout fragment_sell_buildYear_ll;// 建房年代
	private LinearLayout fragment_rent_price_ll;// 价格布局
	private LinearLayout fragment_rent_paymentMethod_ll;// 付方式布局
	private TextView fragment_characteristic_tv;// 配置/特色标题
	private TextView priceTypeTv;// 价格type

	/**
	 * The id fields hold the server ids chosen in picker screens or read during the edit load; the
	 * visible labels only show text, and publishInformation sends these ids.
	 */
	private String propertyId;// 产权id
	private String propertytypeId;// 楼盘类型id
	private String fitmenttypId;// 装修id
	private String forwardtypeId;// 朝向id
	private String houseId;
	private String userName;
	private String subName;
	private String plotId;// 小区id
	private String rentpaytypeId;// 付款方式id
	/**
	 * These three start with preset ids, so a single-room or bed listing still sends a sex,
	 * room-type and bed-type value when the user never opens those pickers.
	 */
	private String rentSexId = "0";// 租房性别限制id
	private String singleRoomTypeId = "4";// 房源类型id
	private String singlehousetypeId = "1";// 床类型id
	private String firstTitleNamePlot;// 标题楼盘名
	private String secondTitleNameHouseType;// 也就是房厅厕label
	private String thirdTitleNameroom;// 几室label 卧室
	/**
	 * Set in initView to the sale or the rent endpoint, depending on rentType; publishInformation
	 * posts here, so it stays empty until initView has run.
	 */
	private String mUrl = "";// 提交url地址
	/**
	 * Read in almost every method to choose which rows, checks and request keys apply; it changes
	 * only through setType.
	 */
	private int rentType = RENT_ALL;// 默认为整租
	/**
	 * These four values are also sent verbatim as the "renttype" request field and used as image
	 * work-list keys in ImageItemKeeper.
	 */
	public static final int RENT_ALL = 1;// 整租
	public static final int RENT_SINGLE = 2;// 单间
	public static final int RENT_BED = 3;// 床位
	public static final int SELL_HOUSE = 4;// 二手房
	private ScrollView fragment_scrollview;// scrollview
	private MyLinearLayout fragment_myll;
	/**
	 * Passed to getConfiguration to tell the base class which feature set it is loading: rent
	 * configuration or sale features.
	 */
	private final int CONFIGURATION_RENT = 1;// 租房配置
	private final int CONFIGURATION_SELL = 2;// 卖房配置

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without a parent; the view lookups happen later in initView, once
		// getView() returns this view.
		View view = inflater.inflate(R.layout.fragment_rent_all, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initView needs getView() and the values stored by setType, so it runs here rather than
		// in onCreateView.
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		// 选择小区
		fragment_rent_select_plot = (RelativeLayout) getView().findViewById(
				R.id.fragment_rent_select_plot);
		// 小区名称
		fragment_tv_plotName = (TextView) getView().findViewById(
				R.id.fragment_tv_plotName);
		rent_all_camera = (RelativeLayout) getView().findViewById(
				R.id.rent_all_camera);
		// 房间格局
		fragment_rent_houseType = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_houseType);
		fragment_edt_room = (EditText) getView().findViewById(
				R.id.fragment_edt_room);
		fragment_edt_hall = (EditText) getView()
				.findViewById(R.id.fragment_edt_hall);
		fragment_edt_toilet = (EditText) getView().findViewById(
				R.id.fragment_edt_toilet);
		// 面积
		fragment_rent_area = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_area);
		fragment_edt_area = (EditText) getView().findViewById(
				R.id.fragment_edt_area);
		fragment_edt_rentMoney = (EditText) getView().findViewById(
				R.id.fragment_edt_rentMoney);
		fragment_rent_select_bedroom = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_select_bedroom);
		fragment_tv_bedroom = (TextView) getView().findViewById(
				R.id.fragment_tv_bedroom);
		fragment_rent_select_sex = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_select_sex);
		fragment_tv_sex = (TextView) getView()
				.findViewById(R.id.fragment_tv_sex);
		fragment_edt_title = (EditText) getView().findViewById(
				R.id.fragment_edt_title);
		fragment_tv_environment = (EditText) getView().findViewById(
				R.id.fragment_tv_environment);
		fragment_edt_linkman = (EditText) getView().findViewById(
				R.id.fragment_edt_linkman);
		fragment_tv_phoneNum = (EditText) getView().findViewById(
				R.id.fragment_tv_phoneNum);

		fragment_rent_commit_btn = (Button) getView().findViewById(
				R.id.fragment_rent_commit_btn);
		fragment_rent_select_paymentMethod = (RelativeLayout) getView()
				.findViewById(R.id.fragment_rent_select_paymentMethod);
		fragment_tv_paymentMethod = (TextView) getView().findViewById(
				R.id.fragment_tv_paymentMethod);
		fragment_rent_floor = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_floor);
		fragment_edt_floorNum = (EditText) getView().findViewById(
				R.id.fragment_edt_floorNum);
		fragment_edt_floorNum_total = (EditText) getView().findViewById(
				R.id.fragment_edt_floorNum_total);
		fragment_rent_select_houseType = (LinearLayout) getView()
				.findViewById(R.id.fragment_rent_select_houseType);
		fragment_tv_houseType = (TextView) getView().findViewById(
				R.id.fragment_tv_houseType);
		fragment_rent_select_upholstering = (LinearLayout) getView()
				.findViewById(R.id.fragment_rent_select_upholstering);
		fragment_tv_upholstering = (TextView) getView().findViewById(
				R.id.fragment_tv_upholstering);
		fragment_rent_select_orientation = (LinearLayout) getView()
				.findViewById(R.id.fragment_rent_select_orientation);
		fragment_tv_orientation = (TextView) getView().findViewById(
				R.id.fragment_tv_orientation);
		rent_all_configuration = (MyGridViewForScrollView) getView()
				.findViewById(R.id.rent_all_configuration);
		// 显示拿到图片
		show_pictures = (ImageView) getView().findViewById(R.id.show_pictures);
		// 张数
		rent_picture_count = (TextView) getView().findViewById(
				R.id.rent_picture_count);
		// 摄像头隐藏
		get_camera = (RelativeLayout) getView().findViewById(R.id.get_camera);
		// 图片现实父布局
		show_pictures_rl = getView().findViewById(R.id.show_pictures_rl);
		// 相机
		rent_all_get_camera = (RelativeLayout) getView().findViewById(
				R.id.rent_all_get_camera);
		// 售价
		fragment_edt_sellMoney = (EditText) getView().findViewById(
				R.id.fragment_edt_sellMoney);
		// 楼盘布局
		fragment_sell_building_unit = (EditText) getView().findViewById(
				R.id.fragment_sell_building_unit);
		fragment_sell_building_room = (EditText) getView().findViewById(
				R.id.fragment_sell_building_room);
		// 产权
		fragment_tv_property = (TextView) getView().findViewById(
				R.id.fragment_tv_property);
		fragment_tv_propertytype = (TextView) getView().findViewById(
				R.id.fragment_tv_propertytype);
		fragment_tv_buildYear = (EditText) getView().findViewById(
				R.id.fragment_tv_buildYear);
		fragment_sell_select_building = (LinearLayout) getView().findViewById(
				R.id.fragment_sell_select_building);
		fragment_sell_house_total_price = (LinearLayout) getView()
				.findViewById(R.id.fragment_sell_house_total_price);
		fragment_sell_property_ll = (LinearLayout) getView().findViewById(
				R.id.fragment_sell_property_ll);
		fragment_sell_propertytype = (LinearLayout) getView().findViewById(
				R.id.fragment_sell_propertytype);
		// 建房开始
		fragment_sell_buildYear_ll = (LinearLayout) getView().findViewById(
				R.id.fragment_sell_buildYear_ll);

		fragment_rent_price_ll = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_price_ll);
		fragment_rent_paymentMethod_ll = (LinearLayout) getView().findViewById(
				R.id.fragment_rent_paymentMethod_ll);
		fragment_characteristic_tv = (TextView) getView().findViewById(
				R.id.fragment_characteristic_tv);
		priceTypeTv = (TextView) getView().findViewById(
				R.id.fragment_priceType_tv);

		fragment_myll = (MyLinearLayout) getView().findViewById(
				R.id.fragment_myll);
		fragment_scrollview = (ScrollView) getView().findViewById(
				R.id.fragment_scrollview);
		// Links the custom layout to the scroll view and to the description field; the linked
		// behaviour itself lives in MyLinearLayout.
		fragment_myll.setParentScrollview(fragment_scrollview);
		fragment_myll.setEditeText(fragment_tv_environment);

		// Sale listings post to addSaleHouse and load the feature list from viewHousesFilter;
		// every rent kind uses addRentHouse and getOtherEstablish. With a houseId present, the
		// feature grid is not fetched here, because the edit loader fetches it after it knows
		// which features the house already has.
		if (rentType == SELL_HOUSE) {
			fragment_characteristic_tv.setText(R.string.features);
			// 二手房发布
			mUrl = "https://api.housing.example/apiv1/house/addSaleHouse";
			if (!TextUtils.isEmpty(houseId)) {
				getRentHouseCallBackData("https://api.housing.example/apiv1/house/viewHouseEntity");
			} else {
				getConfiguration(getActivity(), rent_all_configuration,
						"http://api.housing.example/apiv1/house/viewHousesFilter", CONFIGURATION_SELL, "");
			}

		} else {
			fragment_characteristic_tv.setText(R.string.configuration);
			// 发布整租、单间和床位
			mUrl = "https://api.housing.example/apiv1/house/addRentHouse";
			if (!TextUtils.isEmpty(houseId)) {
				getRentHouseCallBackData("https://api.housing.example/apiv1/house/viewHouseEntity");
			} else {
				getConfiguration(getActivity(), rent_all_configuration,
						"http://api.housing.example/apiv1/house/getOtherEstablish", CONFIGURATION_RENT, "");
			}
		}
		// 如果不是床位监听
		if (rentType != RENT_BED) {
			fragment_edt_floorNum.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					Editable editable = fragment_edt_floorNum.getText();
					setFloorLimitTip(editable, fragment_edt_floorNum);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			fragment_edt_floorNum_total.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					Editable editable = fragment_edt_floorNum_total.getText();
					setFloorLimitTip(editable, fragment_edt_floorNum_total);

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}

		// Keeps the sale price a plain decimal with at most two fraction digits; this watcher is
		// attached for every type, but the sale price row is shown only for sale listings.
		fragment_edt_sellMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String sellMoney = fragment_edt_sellMoney.getText().toString();
				// A leading dot, as in ".5", wipes the field.
				if (!TextUtils.isEmpty(sellMoney)
						&& ".".equals(sellMoney.substring(0, 1)))
					fragment_edt_sellMoney.setText("");
				if (!TextUtils.isEmpty(sellMoney) && sellMoney.contains(".")) {
					String[] sellMoneys = sellMoney.split("\\.");
					// Example: typing "12.345" splits into "12" and "345"; the fraction is longer
					// than 2, so the text becomes "12.34". setText calls this watcher again, and
					// that second pass finds only two fraction digits and leaves the text alone.
					if (sellMoneys.length > 1
							&& !TextUtils.isEmpty(sellMoneys[1])
							&& sellMoneys[1].length() > 2) {
						// 最多保留两位小数
						fragment_edt_sellMoney.setText(sellMoneys[0]
								+ "."
								+ sellMoneys[1].substring(0, 2));
						// setText leaves the cursor at the start, so it is moved to the end to let
						// typing continue in place.
						Editable editable = fragment_edt_sellMoney.getText();
						Selection.setSelection(editable, editable.toString()
								.length());
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same rule as the sale price for the area field: a leading dot clears it, and more than
		// two decimals are cut back, for example "88.125" becomes "88.12".
		fragment_edt_area.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String area = fragment_edt_area.getText().toString();
				if (!TextUtils.isEmpty(area) && ".".equals(area.substring(0, 1)))
					fragment_edt_area.setText("");
				if (!TextUtils.isEmpty(area) && area.contains(".")) {
					String[] areas = area.split("\\.");
					if (areas.length > 1 && !TextUtils.isEmpty(areas[1])
							&& areas[1].length() > 2) {
						fragment_edt_area.setText(areas[0]
								+ "."
								+ areas[1].substring(0, 2));
						Editable editable = fragment_edt_area.getText();
						Selection.setSelection(editable, editable.toString()
								.length());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// TextView标题
		TextView tv[] = { fragment_tv_plotName, fragment_tv_bedroom };
		// The plot name and bedroom labels feed the first part of the generated title through the
		// base class's getTitleFirst; the results come back through changeFirstTitle.
		getTitleFirst(tv);
		// 设置标题变化
		if (rentType == RENT_ALL) {
			// Whole-rent and sale titles take room, hall, toilet and area, while single-room
			// titles leave out area; bed listings register no layout fields, so their title is
			// only the plot name plus the bed suffix.
			EditText titleView[] = { fragment_edt_room, fragment_edt_hall,
					fragment_edt_toilet, fragment_edt_area };
			getTitleData(titleView);
		} else if (rentType == RENT_SINGLE) {
			EditText titleView[] = { fragment_edt_room, fragment_edt_hall,
					fragment_edt_toilet };
			getTitleData(titleView);
		} else if (rentType == SELL_HOUSE) {
			EditText titleView[] = { fragment_edt_room, fragment_edt_hall,
					fragment_edt_toilet, fragment_edt_area };
			getTitleData(titleView);
			// For sale listings only the plot name is registered again, as the first-title source.
			TextView sell_tv[] = { fragment_tv_plotName };
			getTitleFirst(sell_tv);
		}
		// 判断
		if (rentType == RENT_ALL) {
			// Whole rent needs no bedroom or sex choice; single room keeps every default row
			// visible.
			fragment_rent_select_bedroom.setVisibility(View.GONE);
			fragment_rent_select_sex.setVisibility(View.GONE);
		} else if (rentType == RENT_BED) {
			// A bed listing hides layout, area, floor, bedroom, house type, fitment and
			// orientation; checkIsInfoLegal and publishInformation skip the same fields for
			// RENT_BED.
			fragment_rent_houseType.setVisibility(View.GONE);
			fragment_rent_area.setVisibility(View.GONE);
			fragment_rent_floor.setVisibility(View.GONE);
			fragment_rent_select_bedroom.setVisibility(View.GONE);
			fragment_rent_select_houseType.setVisibility(View.GONE);
			fragment_rent_select_upholstering.setVisibility(View.GONE);
			fragment_rent_select_orientation.setVisibility(View.GONE);
		} else if (rentType == SELL_HOUSE) {
			// Sale listings swap the rent price and payment rows for building unit, room number,
			// total price, property right, property type and build year, and attach the unit and
			// room watchers through sellBuilding.
			fragment_rent_select_bedroom.setVisibility(View.GONE);
			fragment_rent_select_sex.setVisibility(View.GONE);
			fragment_rent_price_ll.setVisibility(View.GONE);
			fragment_rent_paymentMethod_ll.setVisibility(View.GONE);
			fragment_sell_select_building.setVisibility(View.VISIBLE);
			sellBuilding();
			fragment_sell_house_total_price.setVisibility(View.VISIBLE);
			fragment_sell_property_ll.setVisibility(View.VISIBLE);
			fragment_sell_propertytype.setVisibility(View.VISIBLE);
			// 建房开始
			fragment_sell_buildYear_ll.setVisibility(View.VISIBLE);
		}
		// 输入联系人 电话号码 默认登录之后信息
		fragment_edt_linkman.setText(UserHelper.getRealName(getActivity()));
		// The contact defaults to the logged-in user's name and phone; the phone field is then
		// disabled, so the user cannot edit the number, although the edit loader can still
		// overwrite it with the stored owner phone.
		fragment_tv_phoneNum.setText(UserHelper.getPhoneNum(getActivity()));
		fragment_tv_phoneNum.setEnabled(false);
		// Every clickable row shares one listener, which dispatches on the view id.
		rent_all_camera.setOnClickListener(clickListener);
		fragment_rent_select_plot.setOnClickListener(clickListener);
		fragment_rent_select_bedroom.setOnClickListener(clickListener);
		fragment_rent_select_sex.setOnClickListener(clickListener);
		fragment_rent_commit_btn.setOnClickListener(clickListener);
		fragment_rent_select_paymentMethod.setOnClickListener(clickListener);
		fragment_rent_select_houseType.setOnClickListener(clickListener);
		fragment_rent_select_upholstering.setOnClickListener(clickListener);
		fragment_rent_select_orientation.setOnClickListener(clickListener);
		get_camera.setOnClickListener(clickListener);
		show_pictures.setOnClickListener(clickListener);
		// 二手房部分 产权 楼盘类型
		fragment_sell_property_ll.setOnClickListener(clickListener);
		fragment_sell_propertytype.setOnClickListener(clickListener);
	}

	/**
	 * Attaches watchers to the building unit and room number fields; setFloorBuilding gets the
	 * current text, the field, and 0 for unit or 1 for room so it can tell them apart.
	 */
	private void sellBuilding() {
		fragment_sell_building_unit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = fragment_sell_building_unit.getText();
				setFloorBuilding(editable, fragment_sell_building_unit, 0);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		fragment_sell_building_room.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Editable editable = fragment_sell_building_room.getText();
				setFloorBuilding(editable, fragment_sell_building_room, 1);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 获取编辑房屋接口数据
	 */
	private void getRentHouseCallBackData(String url) {
		// Session fields are added by CommonUtil.addId, then the house id and a houseType of "1"
		// for sale or "2" for any rent kind, so the server returns the matching entity.
		final Map<String, Object> param = new HashMap<String, Object>();
		CommonUtil.addId(getActivity(), param);
		param.put("houseId", houseId);
		if (rentType == SELL_HOUSE) {
			param.put("houseType", "1");
		} else {
			param.put("houseType", "2");
		}
		// On success the "content" map fills every widget; doFail does nothing, so a failed load
		// leaves the form empty without a message.
		RequestHelper.httpRequire(getActivity(), param, url,
				new RequestHelper.RequestCallback() {

					@Override
					public void doSuccess(Map<String, Object> mMap) {
						// Values are cast straight to String, so each key is expected to hold a
						// string or be absent; an absent key sets empty text or a null id.
						Map<String, Object> jsonMap = (Map<String, Object>) mMap
								.get("content");

						// 编辑界面租房二手房租金数据有所不同
						if (rentType == SELL_HOUSE) {
							// For a sale listing, saletype fills singleRoomTypeId, which is the
							// same id the rent kinds read from restype. Each
							// ChangeReleaseUtil.help call passes a filter endpoint, the stored id
							// and the label to fill.
							fragment_edt_sellMoney.setText((String) jsonMap
									.get("saleprice"));
							fragment_sell_building_unit.setText((String) jsonMap
									.get("unit"));
							fragment_tv_buildYear.setText((String) jsonMap
									.get("buildingtime"));
							fragment_tv_phoneNum.setText((String) jsonMap
									.get("ownerphone"));
							singleRoomTypeId = (String) jsonMap.get("saletype");
							ChangeReleaseUtil.help(
									getActivity(),
									"http://api.housing.example/apiv1/house/getResTypeFilter",
									singleRoomTypeId, fragment_tv_houseType);
							propertytypeId = (String) jsonMap
									.get("housingtype");
							ChangeReleaseUtil.help(
									getActivity(),
									"http://api.housing.example/apiv1/house/houseTypeFilter",
									propertytypeId, fragment_tv_propertytype);
							fragment_sell_building_room.setText((String) jsonMap
									.get("floornumber"));
							propertyId = (String) jsonMap
									.get("propertyrighttype");
							ChangeReleaseUtil.help(
									getActivity(),
									"http://api.housing.example/apiv1/house/getRightTypeFilter",
									propertyId, fragment_tv_property);
							String houseTrait = (String) jsonMap
									.get("housetrait");
							getConfiguration(
									getActivity(),
									rent_all_configuration,
									"http://api.housing.example/apiv1/house/viewHousesFilter",
									CONFIGURATION_SELL, houseTrait);
						} else {
							// The stored rent price drops its fraction before display, for example
							// "1500.00" becomes "1500"; any exception while splitting is ignored
							// and the raw value is shown.
							String mprice = (String) jsonMap.get("rentprice");
							try {
								if (!TextUtils.isEmpty(mprice)
										&& (mprice.contains("."))) {
									String mp[] = mprice.split("\\.");
									mprice = mp[0];
								}
							} catch (Exception e) {

							}
							fragment_edt_rentMoney.setText(mprice);
							singlehousetypeId = (String) jsonMap.get("bedroom");
							ChangeReleaseUtil.help(getActivity(),
									"http://api.housing.example/apiv1/house/getBedRoomFilter",
									singlehousetypeId, fragment_tv_bedroom);
							singleRoomTypeId = (String) jsonMap.get("restype");
							ChangeReleaseUtil.help(
									getActivity(),
									"http://api.housing.example/apiv1/house/getResTypeFilter",
									singleRoomTypeId, fragment_tv_houseType);
							rentSexId = (String) jsonMap.get("sex");
							ChangeReleaseUtil.help(getActivity(),
									"http://api.housing.example/apiv1/house/getSexFilter", rentSexId,
									fragment_tv_sex);
							rentpaytypeId = (String) jsonMap.get("payment");
							ChangeReleaseUtil.help(getActivity(),
									"http://api.housing.example/apiv1/house/getPaymentFilter",
									rentpaytypeId, fragment_tv_paymentMethod);
							// The house's current features are passed to getConfiguration so the
							// rent grid is built with them preselected; the sale branch does the
							// same with housetrait.
							String presetFeatureString = (String) jsonMap.get("otherestablish");
							getConfiguration(
									getActivity(),
									rent_all_configuration,
									"http://api.housing.example/apiv1/house/getOtherEstablish", CONFIGURATION_RENT,presetFeatureString);
						}
						// Fields common to every kind follow: orientation, plot, layout, area,
						// title, description, floors and fitment.
						forwardtypeId = (String) jsonMap.get("forwardtype");
						ChangeReleaseUtil.help(getActivity(),
								"http://api.housing.example/apiv1/house/getForwardFilter",
								forwardtypeId, fragment_tv_orientation);
						// plotId comes from the server, but the plot label shows subName, the name
						// passed to setType, not a value from the response.
						plotId = (String) jsonMap.get("subid");
						fragment_tv_plotName.setText(subName);
						fragment_edt_room.setText((String) jsonMap.get("room"));
						fragment_edt_hall.setText((String) jsonMap.get("hall"));
						fragment_edt_toilet.setText((String) jsonMap
								.get("toilet"));
						fragment_edt_area.setText((String) jsonMap
								.get("buildarea"));
						// Title and description go through SplitWordsUtil.getWords and are then
						// rendered with Html.fromHtml, so any markup in the stored text is
						// interpreted rather than shown literally.
						String title = (String) jsonMap.get("title");
						// 拆词库
						title = SplitWordsUtil.getWords(title);
						fragment_edt_title.setText(Html.fromHtml(title));
						String description = (String) jsonMap.get("describe");
						description = SplitWordsUtil.getWords(description);
						fragment_tv_environment.setText(Html
								.fromHtml(description));
						fragment_edt_floorNum.setText((String) jsonMap
								.get("floor"));
						fragment_edt_floorNum_total.setText((String) jsonMap
								.get("totalfloornumber"));
						fitmenttypId = (String) jsonMap.get("fitmenttype");
						ChangeReleaseUtil.help(getActivity(),
								"http://api.housing.example/apiv1/house/getFitmentFilter",
								fitmenttypId, fragment_tv_upholstering);
						// The loaded labels are turned black, the same color onActivityResult
						// gives a label once a value is picked.
						fragment_tv_upholstering.setTextColor(Color.BLACK);
						fragment_tv_orientation.setTextColor(Color.BLACK);
						fragment_tv_property.setTextColor(Color.BLACK);
						fragment_tv_propertytype.setTextColor(Color.BLACK);
						fragment_tv_buildYear.setTextColor(Color.BLACK);
						fragment_tv_plotName.setTextColor(Color.BLACK);
						fragment_tv_paymentMethod.setTextColor(Color.BLACK);
						fragment_edt_linkman.setText((String) jsonMap
								.get("houseowner"));
						// 拿到图片url列表
						List<Map<String, String>> pictureImgList = (List<Map<String, String>>) jsonMap
								.get("picEntityList");
						// 编辑图片加载
						switchImageKeeper(rentType);
						// The image keeper is switched to this listing type's list before the
						// remote pictures are queued under the "smallimageurl" key, and the
						// preview row is then refreshed from that list.
						prepareNetImageItem(pictureImgList, "smallimageurl");
						refreshImagView(rent_all_get_camera, show_pictures_rl,
								rent_picture_count, show_pictures);
					}

					@Override
					public void doFail(int result) {
					}
				}, true);
	}

	/**
	 * Single handler for all rows; picker rows pass the current id so the picker can mark it, and
	 * their results come back in onActivityResult under the same filter constant as request code.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rent_all_camera:
				// Up to 15 pictures per listing type: the camera popup opens only while this
				// type's work list holds fewer than 15 items, otherwise the limit message is
				// shown.
				if (ImageItemKeeper.getInstance().getWorkList(rentType).size() < 15) {
					popupCameraWindow(rentType, R.id.fragment_publist_house,
							null);
				} else {
					PromptHelper.displayMessage(getActivity(),
							getString(R.string.most_options_picture_num));
				}
				break;
			case R.id.show_pictures:
				switchImageKeeper(rentType);
				Intent in = new Intent(getActivity(), ImageGridActivity.class);
				if (rentType == SELL_HOUSE) {
					in.putExtra("title",
							getResources().getString(
									R.string.page_title_sell_house));
				} else {
					in.putExtra("title",
							getResources().getString(
									R.string.page_title_rent_house));
				}
				// Request code 101 opens the picture grid; onActivityResult refreshes the preview
				// for 101 whatever the result.
				startActivityForResult(in, 101);
				break;
			case R.id.get_camera:
				if (ImageItemKeeper.getInstance().getWorkList(rentType).size() < 15) {
					popupCameraWindow(rentType, R.id.fragment_publist_house,
							null);
				} else {
					PromptHelper.displayMessage(getActivity(),
							getString(R.string.most_options_picture_num));
				}
				break;

			case R.id.fragment_rent_select_plot:
				Intent in1 = new Intent(getActivity(), SearchPlotActivity.class);
				// Request code 103 returns the chosen plot as a "selected" label and an "id"
				// extra.
				startActivityForResult(in1, 103);
				break;

			// Rent payment choice; a label containing the negotiable text clears the rent field
			// when the result comes back.
			case R.id.fragment_rent_select_paymentMethod:
				// 租房 付款方式
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_RENTPAYTYPE, rentpaytypeId);

				break;
			case R.id.fragment_rent_select_bedroom:
				// 租房 选择床方式
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_SINGLE_HOUSE_TYPE, singlehousetypeId);
				break;
			case R.id.fragment_rent_select_sex:
				// 选择性别限制
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_RENT_SINGLE_SEX, rentSexId);
				break;
			case R.id.fragment_rent_select_houseType:
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_SINGLE_ROOM_TYPE, singleRoomTypeId);
				break;
			case R.id.fragment_rent_select_upholstering:
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_FITMENTTYP, fitmenttypId);
				break;
			case R.id.fragment_rent_select_orientation:
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_FORWARDTYPE, forwardtypeId);
				break;
			case R.id.fragment_sell_property_ll: // 产权
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_PROPERTY, propertyId);
				break;
			case R.id.fragment_sell_select_property: // 产权
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_PROPERTY, propertyId);
				break;
			case R.id.fragment_sell_propertytype:
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_PROPERTYTYPE, propertytypeId);
				break;
			case R.id.fragment_sell_select_propertytype:
				CommonFilterActivity.startFilterPage(getActivity(),
						FilterUtil.FILTER_TYPE_PROPERTYTYPE, propertytypeId);
				break;
			case R.id.fragment_rent_commit_btn:
				// Nothing is uploaded unless every check passes; checkIsInfoLegal shows the first
				// failing message itself.
				if (checkIsInfoLegal()) {
					prepareFormFiles(getActivity());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Rebuilds the title when room, hall, toilet or area change. For whole rent and sale the title
	 * is the plot part, a full-width space, and the layout part, or the layout part alone while no
	 * plot is known; single room joins plot, layout and bedroom with full-width spaces through
	 * getTitle.
	 */
	@Override
	public void changeTitle(String[] title) {
		if (rentType == RENT_ALL || rentType == SELL_HOUSE) {
			String[] oneTitleName = { getString(R.string.room),
					getString(R.string.hall), getString(R.string.toilet), "平" };
			// The fourth label "平" pairs with the area value, which is registered only for
			// whole-rent and sale titles.
			secondTitleNameHouseType = getTitle(title, oneTitleName);
			if (firstTitleNamePlot != null) {
				fragment_edt_title.setText(firstTitleNamePlot + "　"
						+ secondTitleNameHouseType);
			} else {
				fragment_edt_title.setText(secondTitleNameHouseType);
			}
		} else if (rentType == RENT_SINGLE) {
			String space[] = { "　", "　", "　" };
			String twoTitleName[] = { getString(R.string.room),
					getString(R.string.hall), getString(R.string.toilet) };
			secondTitleNameHouseType = getTitle(title, twoTitleName);
			String threeTitleName[] = { firstTitleNamePlot,
					secondTitleNameHouseType, thirdTitleNameroom };
			fragment_edt_title.setText(getTitle(threeTitleName, space));
		}
	}

	/**
	 * Called with the plot name at index 0 and the bedroom label at index 1; both are kept so the
	 * next changeTitle can reuse them. For bed listings the title is the plot plus the bed suffix.
	 */
	@Override
	public void changeFirstTitle(String[] title) {
		firstTitleNamePlot = title[0];
		thirdTitleNameroom = title[1];
		if (rentType == RENT_ALL || rentType == SELL_HOUSE) {
			if (secondTitleNameHouseType != null) {
				fragment_edt_title.setText(firstTitleNamePlot + "　"
						+ secondTitleNameHouseType);
			} else {
				fragment_edt_title.setText(firstTitleNamePlot);
			}
		} else if (rentType == RENT_BED) {
			fragment_edt_title.setText(title[0] + "　" + getString(R.string.rent_bed));
		} else if (rentType == RENT_SINGLE) {
			String threeTitleName[] = { firstTitleNamePlot,
					secondTitleNameHouseType, thirdTitleNameroom };
			String space[] = { "　", "　", "　" };
			fragment_edt_title.setText(getTitle(threeTitleName, space));
		}
	}

	/**
	 * 检测房源信息是否合法
	 * 
	 * @return false 检测不合法
	 */
	private boolean checkIsInfoLegal() {
		// Checks run in a fixed order, and the first failure shows its message and returns false;
		// true comes only from the final else, after every check that applies to this rentType has
		// passed.
		String mtoilet = fragment_edt_toilet.getText().toString();
		String mroom = fragment_edt_room.getText().toString();
		String mhall = fragment_edt_hall.getText().toString();
		String marea = fragment_edt_area.getText().toString();
		String mdijiceng = fragment_edt_floorNum.getText().toString();
		String mgngjiceng = fragment_edt_floorNum_total.getText().toString();
		String mtitle = fragment_edt_title.getText().toString();
		String mdescribe = fragment_tv_environment.getText().toString();
		// Area and prices are parsed up front with CommonUtil.stringToDouble; the floor fields are
		// parsed later with Integer.valueOf, only after their empty checks.
		double dmArea = CommonUtil.stringToDouble(marea);
		String mrentmoney = fragment_edt_rentMoney.getText().toString();
		double dmRentMoney = CommonUtil.stringToDouble(mrentmoney);
		String msellmoney = fragment_edt_sellMoney.getText().toString();
		double dmSellMoney = CommonUtil.stringToDouble(msellmoney);
		// 判断值
		if (getString(R.string.fill_community).equals(
				fragment_tv_plotName.getText().toString())) {
			// The plot label still showing its prompt text means no plot was picked.
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_community));
		} else if (TextUtils.isEmpty(mroom)
				&& (rentType == RENT_ALL || rentType == RENT_SINGLE || rentType == SELL_HOUSE)) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_room));
		} else if (mroom.length() > 1) {
			// Room, hall and toilet each allow one character, so counts run 0 to 9; a bed listing
			// may leave them empty, but the length check still applies.
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_correct_room));
		} else if (TextUtils.isEmpty(mhall) && (rentType == RENT_ALL || rentType == RENT_SINGLE)) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_hall));
		} else if (mhall.length() > 1) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_correct_hall));
		} else if (TextUtils.isEmpty(mtoilet) && (rentType == RENT_ALL || rentType == RENT_SINGLE)) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_toilet));
		} else if (mtoilet.length() > 1) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_correct_toilet));
		} else if ("0".equals(mtoilet) && "0".equals(mroom) && "0".equals(mhall) && (rentType == RENT_ALL || rentType == RENT_SINGLE
						|| rentType == SELL_HOUSE)) {
			// A layout of 0 rooms, 0 halls and 0 toilets is refused for every kind that has a
			// layout.
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.toilet_room_hall_not_o));
		} else if (TextUtils.isEmpty(marea) && rentType != RENT_BED) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_area));
		} else if ((dmArea < 1 || dmArea > 99999) && rentType != RENT_BED) {
			// Area must lie in 1 to 99999 inclusive; for example, 0.5 fails and 120 passes.
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.area_range_rule));
		} else if (TextUtils.isEmpty(rentpaytypeId) && rentType != SELL_HOUSE) {
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.fill_payment));
		} else if ("110".equals(rentpaytypeId) || !(dmRentMoney < 100 || dmRentMoney > 99999) || rentType == SELL_HOUSE) {
			// Floors only matter outside bed listings: both must be filled, each must lie in 1 to
			// 99, and the total must not be less than the floor.
			if (TextUtils.isEmpty(mdijiceng) && rentType != RENT_BED) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_floor));
			} else if (TextUtils.isEmpty(mgngjiceng) && rentType != RENT_BED) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_total_floor));
			} else if (rentType != RENT_BED
					&& (Integer.valueOf(mdijiceng) > 99 || Integer
							.valueOf(mdijiceng) <= 0)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.several_floors_limit));
			} else if (rentType != RENT_BED && (Integer.valueOf(mgngjiceng) > 99 || Integer
							.valueOf(mgngjiceng) <= 0)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.several_floors_limit));
			} else if (TextUtils.isEmpty(fitmenttypId) && (rentType != RENT_BED)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.select_decorate));
			} else if (TextUtils.isEmpty(forwardtypeId) && (rentType != RENT_BED)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.select_forward));
			} else if (TextUtils.isEmpty(mtitle)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_title));
			} else if ((mtitle.length() < 4 || mtitle.length() > 30)) {
				// Title length must be 4 to 30 characters and the description 30 to 1000.
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_title_length));
			} else if (TextUtils.isEmpty(mdescribe)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_house_describe));
			} else if ((mdescribe.length() < 30 || mdescribe.length() > 1000)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.less_house_describe_num));
			} else if (TextUtils.isEmpty(fragment_edt_linkman.getText()
					.toString())) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_contact));
			} else if (TextUtils.isEmpty(fragment_tv_phoneNum.getText()
					.toString())) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_phone_num));
			} else if (TextUtils.isEmpty(fragment_tv_sex.getText().toString())
					&& (rentType == RENT_BED || rentType == RENT_SINGLE)) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_sex));
			} else if (rentType != RENT_BED && Integer.valueOf(mgngjiceng) < Integer.valueOf(mdijiceng)) {
				// For example, floor 12 with a total of 10 fails here.
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.floor_number_restrictions));
			} else if (TextUtils.isEmpty(msellmoney) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_total_price));
			} else if ((dmSellMoney < 2 || dmSellMoney > 100000) && rentType == SELL_HOUSE) {
				// Sale price must lie in 2 to 100000 inclusive; after it come unit, room number,
				// property right, property type and build year, all required only for sales.
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.sell_money_rule));
			} else if (TextUtils.isEmpty(fragment_sell_building_unit.getText()
					.toString()) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_house_unit));
			} else if (TextUtils.isEmpty(fragment_sell_building_room.getText()
					.toString()) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_room_num));
			} else if (TextUtils.isEmpty(fragment_tv_property.getText()
					.toString()) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_property_rights));
			} else if (TextUtils.isEmpty(fragment_tv_propertytype.getText()
					.toString()) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_house_type));
			} else if (TextUtils.isEmpty(fragment_tv_buildYear.getText()
					.toString()) && rentType == SELL_HOUSE) {
				PromptHelper.displayMessage(getActivity(),
						getString(R.string.fill_building_year));
			} else {
				// Every applicable check passed.
				return true;
			}
		} else {
			// Rent outside 100 to 99999 with any payment id other than "110", for a rent kind.
			PromptHelper.displayMessage(getActivity(),
					getString(R.string.rent_money_rule));
		}
		return false;
	}

	/**
	 * Fills the request map from the form and posts it to mUrl; a null map is replaced with a new
	 * one, so the caller's entries, when present, are kept and extended.
	 */
	@Override
	public void publishInformation(Map<String, Object> map) {
		if (map == null) {
			map = new HashMap<String, Object>();
		}
		// addId is given no map here and its return value is stored as the sessionId field.
		String sessionId = CommonUtil.addId(getActivity(), null);
		map.put("sessionId", sessionId);
		map.put("houseid", houseId);
		map.put("renttype", String.valueOf(rentType));
		// 添加小区id
		map.put("subid", plotId);
		// 房屋租金
		String rentpPrice = fragment_edt_rentMoney.getText().toString();
		// An empty rent is sent as "0".
		if (TextUtils.isEmpty(rentpPrice)) {
			rentpPrice = "0";
		}
		map.put("rentprice", rentpPrice);
		String title = fragment_edt_title.getText().toString();
		// Middle dots in the title are sent as plain spaces.
		if (title.contains("\u00b7")) {
			map.put("title", title.replace("\u00b7", " "));
		} else {
			map.put("title", title);
		}
		// 添加房源描述
		map.put("describe", fragment_tv_environment.getText().toString());
		// 联系人
		map.put("houseowner", fragment_edt_linkman.getText().toString());
		// 电话号码
		map.put("ownerphone", fragment_tv_phoneNum.getText().toString());
		// 付款方式
		map.put("payment", rentpaytypeId);
		// 床类型
		if (rentType == RENT_SINGLE) {
			// Bed type is sent only for single rooms, and sex for single rooms and beds, matching
			// the rows hidden for other kinds.
			map.put("bedroom", singlehousetypeId);
		}
		// 限制性别
		if (rentType == RENT_BED || rentType == RENT_SINGLE) {
			map.put("sex", rentSexId);
		}

		// Layout, area, fitment, orientation and floor fields are sent for every kind except bed.
		if (rentType == RENT_ALL || rentType == RENT_SINGLE || rentType == SELL_HOUSE) {
			map.put("room", fragment_edt_room.getText().toString());
			map.put("hall", fragment_edt_hall.getText().toString());
			map.put("toilet", fragment_edt_toilet.getText().toString());
			map.put("buildarea", fragment_edt_area.getText().toString());

			map.put("fitmenttype", fitmenttypId);
			map.put("forwardtype", forwardtypeId);
			map.put("floor", fragment_edt_floorNum.getText().toString());
			map.put("totalfloornumber", fragment_edt_floorNum_total.getText()
					.toString());
		}

		if (rentType == RENT_ALL || rentType == RENT_SINGLE) {
			// 添加房屋描述类型
			map.put("restype", singleRoomTypeId);
		}
		// 增加二手房字段数据
		if (rentType == SELL_HOUSE) {
			map.put("unit", fragment_sell_building_unit.getText().toString());
			map.put("saleprice", fragment_edt_sellMoney.getText().toString());
			map.put("floornumber", fragment_sell_building_room.getText()
					.toString());
			map.put("buildingtime", fragment_tv_buildYear.getText().toString());
			map.put("housingtype", propertytypeId);
			map.put("propertyrighttype", propertyId);
			map.put("saletype", singleRoomTypeId);
		}
		// The selected features go out under housetrait for sales and otherestablish for rents;
		// nothing is sent while the base class has no feature adapter.
		if (rentType == SELL_HOUSE && featureGridViewAdapter != null) {
			map.put("housetrait", featureGridViewAdapter.getSelectedFeature());
		} else if (rentType != SELL_HOUSE && featureGridViewAdapter != null) {
			map.put("otherestablish",
					featureGridViewAdapter.getSelectedFeature());
		}
		// On success the user sees the release message and the hosting activity closes; doFail
		// does nothing here.
		RequestHelper.httpRequire(getActivity(), map, mUrl,
				new RequestHelper.RequestCallback() {

					@Override
					public void doSuccess(Map<String, Object> jsonMap) {
						PromptHelper.displayMessage(getActivity(),
								getString(R.string.house_release_success));
						getActivity().finish();
					}

					@Override
					public void doFail(int result) {
					}
				}, true);
	}

	/**
	 * Must run before the fragment's activity is created; houseId non-empty switches initView into
	 * edit mode, and plotName is what the edit loader shows as the plot label.
	 */
	public void setType(int rType, String houseId, String plotName) {
		this.rentType = rType;
		this.houseId = houseId;
		this.subName = plotName;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only successful results with data update a field. Each picker returns a display label in
		// "selected" and the server id in "id".
		if (data != null && resultCode == Activity.RESULT_OK) {

			String mselected = null;
			TextView textView = null;
			String mId = data.getStringExtra("selected");
			String mRealId = data.getStringExtra("id");
			switch (requestCode) {
			// The plot result stores the new plot id and shows its name; the common code after the
			// switch applies the label and the black color.
			case 103:
				mselected = mId;
				plotId = mRealId;
				textView = fragment_tv_plotName;
				break;

			// Filter results use their FilterUtil type as request code, so each case sets one id
			// field and chooses the label to update.
			case FilterUtil.FILTER_TYPE_RENT_SINGLE_SEX:
				mselected = mId;
				rentSexId = mRealId;
				textView = fragment_tv_sex;
				break;

			case FilterUtil.FILTER_TYPE_SINGLE_ROOM_TYPE:
				mselected = mId;
				singleRoomTypeId = mRealId;
				textView = fragment_tv_houseType;
				break;

			case FilterUtil.FILTER_TYPE_SINGLE_HOUSE_TYPE:
				mselected = mId;
				singlehousetypeId = mRealId;
				textView = fragment_tv_bedroom;
				break;
			case FilterUtil.FILTER_TYPE_PROPERTY: // 产权
				mselected = mId;
				propertyId = mRealId;
				textView = fragment_tv_property;
				break;
			case FilterUtil.FILTER_TYPE_PROPERTYTYPE: // 类型
				mselected = mId;
				propertytypeId = mRealId;
				textView = fragment_tv_propertytype;
				break;
			case FilterUtil.FILTER_TYPE_FITMENTTYP:
				mselected = mId;
				fitmenttypId = mRealId;
				textView = fragment_tv_upholstering;
				break;
			case FilterUtil.FILTER_TYPE_RENTPAYTYPE:
				mselected = mId;
				rentpaytypeId = mRealId;
				textView = fragment_tv_paymentMethod;
				// Choosing a negotiable payment clears the entered rent.
				if (mId.contains(getString(R.string.negotiable))) {
					fragment_edt_rentMoney.setText("");
					priceTypeTv.setText(getString(R.string.price_month_unit));
				} else {
					priceTypeTv.setText(getString(R.string.price_month_unit));
				}
				break;
			case FilterUtil.FILTER_TYPE_FORWARDTYPE:
				mselected = mId;
				forwardtypeId = mRealId;
				textView = fragment_tv_orientation;
				break;
			case 102:
				// Request code 102 carries a camera bitmap in the "data" extra; it is shown in the
				// preview at once and saved to a file through FileManager.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				rent_all_get_camera.setVisibility(View.GONE);
				show_pictures_rl.setVisibility(View.VISIBLE);
				show_pictures.setImageBitmap(bitmap);
				ImageItem item = new ImageItem();
				// The saved picture is marked with isIndex and added to ImageItemKeeper, and the
				// counter shows the keeper's new size.
				item.imagePath = FileManager.saveImageFiles(getActivity(),
						bitmap);
				item.isIndex = true;
				ImageItemKeeper.getInstance().add(item);
				rent_picture_count.setText("" + ImageItemKeeper.getInstance().size());
				break;
			default:
				break;
			}

			// Cases that set no label, such as 102, skip this step.
			if (mselected != null && textView != null) {
				textView.setText(mselected);
				textView.setTextColor(Color.BLACK);
			}
		}
		// 图片选择
		if (requestCode == 101) {
			// After the picture grid closes, the preview is refreshed even when it returns no data
			// or RESULT_OK, since pictures may have been removed there.
			refreshImagView(rent_all_get_camera, show_pictures_rl,
					rent_picture_count, show_pictures);
		}
	}

}
