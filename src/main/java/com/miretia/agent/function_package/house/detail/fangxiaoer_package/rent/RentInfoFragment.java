/*
 * Shows one rental listing's details from a key–value map and loads a grid of its equipment. Once
 * the view exists, the host calls startView. It stores the map in the inherited mJsonMap,
 * registers the text views listed in textViewId, and runs generateView. generateView binds the
 * text fields and builds the floor line, up to five feature labels, the publish time, the price
 * and the area. It also saves the comma-separated otherEstablish value and only then requests the
 * equipment list. The callback builds EquipAdapter, which splits that saved value to decide
 * whether each item's icon is the present or absent variant.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.base.CommonMapListAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RentInfoFragment extends BaseInfoFragment {
		
	/**
	 * These are the "rentTypeId" values tested in generateView. "1" and "2" get the
	 * room/hall/toilet layout text, while "3" swaps the other-type block for the bed block.
	 */
	public static final String RENT_TYPE_HOLE = "1";
	public static final String RENT_TYPE_ROOM = "2";
	public static final String RENT_TYPE_BED = "3";

	private View mView;
	private LinearLayout mRentTypeOther;
	private LinearLayout mRentTypeBed;
	private TextView detail_room_floor_tv;//详情里的楼层
	private MyGridViewForScrollView featureGrid;
	private TextView detail_sAddress_tv;//地址
	private String mPic ;
	private LinearLayout llInfoLabel ;//house feature label
	private TextView detail_time_tv ;//publish time
	private TextView detail_price_type_tv ;// price type

	/**
	 * prepareViewMap stores these views in viewMap under their own IDs, and generateView later
	 * binds text to these same IDs.
	 */
	private int[] textViewId = new int[]{
			R.id.detail_title_tv, // 标题
			R.id.detail_price_tv,	 // 价格
			R.id.detail_price_type_tv, // 租金
			R.id.detail_time_tv, // 发布时间
			R.id.detail_room_layout_tv, // 格局
			R.id.detail_room_size_tv, // 面积
			R.id.detail_room_deriction_tv, // 朝向
			R.id.detail_rent_type_tv, // 出租类型
			R.id.detail_room_decoration_tv, // 装修
			R.id.detail_rent_sex_tv, // 要求
			R.id.detail_room_year_tv, // 年代
			R.id.detail_plot_name_tv, // 小区
			R.id.detail_region_name_tv, // 区域
			R.id.detail_plat_name_tv, // 板块
	};
	/**
	 * Icons for equipment listed in otherEstablish, picked by grid position, so their order must
	 * follow the order of items in the equipment reply. btnImg2 holds the matching absent-item
	 * icons, and both arrays have ten entries.
	 */
	private int[] btnImg = new int[]{
			R.drawable.page_zf_detail_img_bed,
			R.drawable.page_zf_detail_img_rsq,
			R.drawable.page_zf_detail_img_xyj,
			R.drawable.page_zf_detail_img_kt,
			R.drawable.page_zf_detail_img_bx,
			R.drawable.page_zf_detail_img_ds,
			R.drawable.page_zf_detail_img_kd,
			R.drawable.page_zf_detail_img_sf,
			R.drawable.page_zf_detail_img_yg,
			R.drawable.page_zf_detail_img_nq
	};
	private int[] btnImg2 = new int[]{
			R.drawable.page_zf_detail_img_bed_wu,
			R.drawable.page_zf_detail_img_rsq_wu,
			R.drawable.page_zf_detail_img_xyj_wu,
			R.drawable.page_zf_detail_img_kt_wu,
			R.drawable.page_zf_detail_img_bx_wu,
			R.drawable.page_zf_detail_img_ds_wu,
			R.drawable.page_zf_detail_img_kd_wu,
			R.drawable.page_zf_detail_img_sf_wu,
			R.drawable.page_zf_detail_img_yg_wu,
			R.drawable.page_zf_detail_img_nq_wu
	};
	private String mHouseId;
	private String otherEstablish;
	/**
	 * Handles the equipment request. "content" is cast to a list of maps and passed to a new
	 * EquipAdapter, whose constructor reads otherEstablish.
	 */
	RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

		@SuppressWarnings("unchecked")
		@Override
		public void doSuccess(Map<String, Object> mTempMap) {
			featureGrid.setAdapter(new EquipAdapter(getActivity() , (List<Map<String, Object>>) mTempMap.get("content")) ) ;
		}

		@Override
		public void doFail(int error) {

		}

	};
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			view.getId();
		}

	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// mView is kept because prepareViewMap looks up its text views here later, so startView
		// can only be used after this method has run.
		mView = inflater.inflate(R.layout.rent_info_fragment_layout, null);
		mRentTypeOther = (LinearLayout) mView.findViewById(R.id.detail_rent_type_other);
		mRentTypeBed = (LinearLayout) mView.findViewById(R.id.detail_rent_type_bed_ll);
		detail_room_floor_tv = (TextView) mView.findViewById(R.id.detail_room_floor_tv) ;//详情楼层
		featureGrid = (MyGridViewForScrollView) mView.findViewById(R.id.feature_gridview) ;
		detail_sAddress_tv = (TextView) mView.findViewById(R.id.detail_sAddress_tv) ;//地址
		llInfoLabel = (LinearLayout) mView.findViewById(R.id.ll_info_label) ;//house key feature
		detail_time_tv = (TextView) mView.findViewById(R.id.detail_time_tv) ;//发布时间
		detail_price_type_tv = (TextView) mView.findViewById(R.id.detail_price_type_tv) ;//price type
		return mView;
	}

	/**
	 * viewMap is filled before generateView runs because generateView binds text by view ID.
	 */
	public void startView(Map<String,Object> mMap, String pic ,String houseId){
		mJsonMap = mMap;
		mPic=pic ;
		mHouseId = houseId ;
		prepareViewMap(viewMap);
		generateView();
	}
	@Override
	protected void generateView(){
		// 展示不同的租房类型
		String rentType = getStringFromMap("rentTypeId");
		// Only "1" and "2" get the layout text, and only "3" changes which block is visible. Any
		// other value leaves both blocks as the layout defines them.
		if (RENT_TYPE_HOLE.equals(rentType) || RENT_TYPE_ROOM.equals(rentType)) {
			bindTextWithKey(R.id.detail_room_layout_tv, R.string.detail_room_type_all_format,
					new String[]{"room", "hall", "toilet"});
		}else if(RENT_TYPE_BED.equals(rentType)){
			mRentTypeOther.setVisibility(View.GONE);
			mRentTypeBed.setVisibility(View.VISIBLE);
		}


		// 标题
		bindTextWithKey(R.id.detail_title_tv, "title");
		// 租金类型
		bindTextWithKey(R.id.detail_price_type_tv, R.string.detail_rent_type_format, new String[]{"paymentName"});
		// 房屋朝向
		bindTextWithKey(R.id.detail_room_deriction_tv, "forward");
		// 出租类型
		bindTextWithKey(R.id.detail_rent_type_tv, "rentTypeName");
		// 年代
		bindTextWithKey(R.id.detail_room_year_tv, "buildDate");
		// 装修
		bindTextWithKey(R.id.detail_room_decoration_tv, "fitmentType");
		// 求租要求
		bindTextWithKey(R.id.detail_rent_sex_tv, "sexName");
		// 小区名称
		bindTextWithKey(R.id.detail_plot_name_tv, "subName");
		// 所在区域
		bindTextWithKey(R.id.detail_region_name_tv, "regionName");
		// 所在板块
		bindTextWithKey(R.id.detail_plat_name_tv, "plateName");

		// 楼层/总楼层
		String houseTrait = getStringFromMap("houseTrait");
		String floor = getStringFromMap("floorDesc");
		getStringFromMap("floor");
		String floorCount = getStringFromMap("totalFloorNumber");
		// The floor line reads floorDesc/totalFloorNumber followed by 层, for example "5/18层".
		detail_room_floor_tv.setText(floor + "/" + floorCount + "层") ;

		llInfoLabel.removeAllViews();
		// Only pieces at indexes 0 to 4 can become labels. Empty pieces are skipped but still use
		// up an index, so "a,,b,c,d,e" shows a, b, c and d.
		if (!TextUtils.isEmpty(houseTrait) && houseTrait.length() != 0) {
			String[] info = houseTrait.split(",");
			for (int i = 0; i < info.length; i++) {
				if (!TextUtils.isEmpty(info[i]) && i < 5) {
					TextView textView = new TextView(getActivity());
					textView.setText(info[i]);
					textView.setTextSize(10);
					textView.setTextColor(Color.parseColor("#FF5200"));
					textView.setBackgroundResource(R.drawable.content_bg_second_green);
					textView.setGravity(Gravity.CENTER);
					textView.setPadding(8, 3, 8, 3);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(4, 2, 4, 2);
					llInfoLabel.addView(textView, layoutParams);
				}
			}
		} else {
			llInfoLabel.removeAllViews();
		}

		// update time
		String updateTime = getStringFromMap("updateTime");
		// addTime is used instead when updateTime is empty.
		if(TextUtils.isEmpty(updateTime))
		{
			updateTime = getStringFromMap("addTime");
		}
		String time = "";
		// At most the first ten characters are kept, then hyphens become dots. A yyyy-MM-dd prefix
		// becomes yyyy.MM.dd and any clock part is dropped.
		if (10 < updateTime.length())
			time = updateTime.substring(0, 10);
		else
			time = updateTime;
		time = time.replace("-", ".");
		detail_time_tv.setText("发布时间："+time);

		// 地址
		String sAddress = getStringFromMap("address");
		detail_sAddress_tv.setText(getString(R.string.address) + sAddress) ;

		// price
		String price = String.valueOf(getDoubleFromMap("price"));
		// String.valueOf on a double gives forms like "1500.0". The first regex strips trailing
		// zeros and the second strips a trailing dot, so 1500.0 becomes "1500" and 12.50 becomes
		// "12.5".
		if(price.indexOf(".") > 0){
			price = price.replaceAll("0+?$", "");//去掉多余的0
			price = price.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		// A zero price goes "0.0" → "0." → "0". The price then shows the negotiable text and the
		// rent-type line is hidden.
		if("0".equals(price)){
			detail_price_type_tv.setVisibility(View.GONE);
			bindTextWithContent(R.id.detail_price_tv, getString(R.string.negotiable));
		}else
			bindTextWithContent(R.id.detail_price_tv, price);
		
		//面积
		String areaTv = String.valueOf(getDoubleFromMap("area"));
		// Area is trimmed the same way, so 89.50 shows as "89.5㎡". The text is set only when the
		// string has a dot after its first character.
		if(areaTv.indexOf(".") > 0){
			areaTv = areaTv.replaceAll("0+?$", "");//去掉多余的0
			areaTv = areaTv.replaceAll("[.]$", "");//如最后一位是.则去掉
			bindTextWithContent(R.id.detail_room_size_tv,  areaTv +"㎡");
		}
		
		// This must be assigned before the request below is sent, because EquipAdapter's
		// constructor splits it when the reply comes back.
		otherEstablish = getStringFromMap("otherEstablish");

		RequestHelper.httpRequire(getActivity(), null,
				"https://api.housing.example/apiv1/house/getOtherEstablish",
				callback, false);
	}

	@Override
	public void prepareViewMap(SparseArray<TextView> viewMap) {
		// Each view found in mView is stored under its ID, and an ID that is not in the layout
		// stores null.
		for(int i = 0 ; i < textViewId.length ; i++){
			TextView tv = (TextView) mView.findViewById(textViewId[i]);
			viewMap.append(textViewId[i], tv);
		}
	}

	/**
	 * Each item's "name" is matched against the pieces of otherEstablish to choose between the
	 * present and absent icons.
	 */
	private class EquipAdapter extends CommonMapListAdapter {

		List<String> establish = new ArrayList<>();

		public EquipAdapter(Context context, List<Map<String, Object>> items) {
			super(context, items);
			// Matching is by exact string, and pieces keep any spaces, so "a, b" yields "a" and "
			// b".
			String[] tempStrs = otherEstablish.split(",");
			for (String str : tempStrs){
				establish.add(str);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Map<String, Object> item = getItems().get(position);
			Holder holder = null;
			// New rows are inflated and get a Holder stored in their tag, while recycled rows
			// reuse that Holder.
			if (null == convertView) {
				convertView = getInflater().inflate(R.layout.rent_equip_item, null);
				holder = new Holder();
				holder.checked = (ImageView) convertView.findViewById(R.id.item_checked) ;
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			String otherEstabish = (String) item.get("name") ;
			// The icon depends on both name and position: item i always takes entry i from btnImg
			// or btnImg2.
			if(establish.contains(otherEstabish)){
				holder.checked.setImageResource(btnImg[position]);
			}else{
				holder.checked.setImageResource(btnImg2[position]);
			}

			return convertView;
		}

		private class Holder {
			TextView item;
			ImageView checked;
		}

	}
}
