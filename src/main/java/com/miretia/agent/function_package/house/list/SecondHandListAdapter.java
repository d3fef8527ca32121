/*
 * Binds second-hand house listings, held as string-keyed maps, into RecyclerView rows, or shows
 * one supplied placeholder view when the list is empty. Both constructors load the ids of houses
 * already opened from SharedPreferences into dataList and prepare pixel sizes and badge bitmaps.
 * onBindViewHolder fills each row, greying the title of any house whose id is in dataList. A row
 * tap opens the detail screen and passes the id to saveSearchData, which updates both the stored
 * JSON array and dataList. getItemCount and getItemViewType decide the empty state between them.
 */
package com.miretia.agent.function_package.house.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.custom_view.CenterAlignImageSpan;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.second.SecondHandDetailActivity;
import com.miretia.agent.utils.ViewAddTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SecondHandListAdapter extends RecyclerView.Adapter{

	private Context mContext;
	private List<Map<String, Object>> mItems;

	private boolean isSingle = false;// 是否由经纪人单个房源调用，默认是false
	private boolean isAuction = true;// 是否显示竞价信息，默认是true
	/**
	 * Ids of houses the user has opened, read from the "projectId" preference; stays null until
	 * something is stored or a row is clicked.
	 */
	private List<String> dataList;
	private Gson gson = new Gson();
	private SharedPreferences sp;
	private String mHouseCount;
	private View noMsgView;
	private int dip1,dip2,dip3,dip5,dip7;//常用尺寸
	/**
	 * Decoded once in initAdapter and reused in every bind as the leading image of the title.
	 */
	private Bitmap anxuanBP,zhenshiBP;

	/**
	 * History is read before initAdapter; a NullPointerException from initAdapter is caught and
	 * printed, and the sizes and bitmaps then keep their defaults.
	 */
	public SecondHandListAdapter(Context context, List<Map<String, Object>> items, String houseCount) {
		mContext = context;
		mItems = items;
		mHouseCount = houseCount;
		getSearchRecordsList();
		try {
			initAdapter();
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}
	/**
	 * Without items, getItemCount returns 1 if a placeholder view is set, otherwise 0.
	 */
	public SecondHandListAdapter(Context context) {
		mContext = context;
		initAdapter();
		getSearchRecordsList();
	}

	/**
	 * getDimension returns pixels as a float, and the cast truncates it, e.g. 4.5 becomes 4.
	 */
	private void initAdapter() {
		dip1 =(int) mContext.getResources().getDimension(R.dimen.dip_1);
		dip2 =(int) mContext.getResources().getDimension(R.dimen.dip_2);
		dip3 =(int) mContext.getResources().getDimension(R.dimen.dip_3);
		dip5 =(int) mContext.getResources().getDimension(R.dimen.dip_5);
		dip7 =(int) mContext.getResources().getDimension(R.dimen.dip_7);
		anxuanBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable.page_esf_list_img_ax);
		zhenshiBP = BitmapFactory.decodeResource(mContext.getResources(), com.miretia.agency_im.R.drawable.page_icon_img_sale_default);
	}

	public void setNoMsgView(View noMsgView){
		this.noMsgView = noMsgView;
	}

	/**
	 * Only swaps the reference; no change notification is sent from here.
	 */
	public void setmItems(List<Map<String, Object>> mItems) {
		this.mItems = mItems;
	}

	public void setSingle(boolean isSingle) {
		this.isSingle = isSingle;
	}

	public void setAuction(boolean isAuction) {
		this.isAuction = isAuction;
	}

	/**
	 * View type codes: getItemViewType returns 0 for house rows and 1 for the placeholder.
	 */
	enum ListType{
		nomal(0),noMsg(1);
		ListType(int type){
			this.type = type;
		}
		int type;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == ListType.nomal.type){
			View convertView = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.second_house_list, parent,false);
			HouseListHolder holder = new HouseListHolder(convertView);
			// The holder is kept out of the shared pool; every bind removes and rebuilds the child
			// tag views anyway.
			holder.setIsRecyclable(false);
			return holder;
		}
		// The same placeholder view instance is wrapped each time this branch runs.
		return new NoMsgViewHolder(noMsgView);

	}

	@Override
	public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, final int position) {
		// The placeholder carries no data to bind.
		if (ListType.noMsg.type == getItemViewType(position)){
			return;
		}

		// Each value read below is cast to String, so a key holding another type fails the cast.
		final Map<String, Object> item = mItems.get(position);
		HouseListHolder holder = (HouseListHolder) viewHolder;

		//区域
		String regionName = (String)item.get("regionName");
		String panId = (String)item.get("PanID");
		String anXuan = (String)item.get("anXuan");
		String realEstateStatus = (String)item.get("realEstateStatus");
		if (!TextUtils.isEmpty(panId)){
			holder.swqj.setVisibility(View.VISIBLE);
		}else {
			holder.swqj.setVisibility(View.GONE);
		}

		String isGoodHouse = (String)item.get("isGoodHouse");//-1 为优质好房
		String mediaId =  (String)item.get("mediaID");//是否有视频

		holder.regionText.setText(regionName);
		if (TextUtils.isEmpty(mediaId) || "null".equals(mediaId)){
			holder.videoImage.setVisibility(View.GONE);
		}else{
			holder.videoImage.setVisibility(View.VISIBLE);
		}

		// The recommended marker is toggled only in single mode; otherwise it keeps its layout
		// default.
		if (isSingle) {
			if ("1".equals(item.get("isRecommended"))) {
				holder.firstItemImage.setVisibility(View.VISIBLE);
			} else {
				holder.firstItemImage.setVisibility(View.GONE);
			}
		}

		final String houseId = (String)item.get("houseId");
		String houseTrait = (String)item.get("houseTraitValue");

		// Falls back from houseTraitValue to houseTrait.
		if (TextUtils.isEmpty(houseTrait)){
			houseTrait = (String)item.get("houseTrait");
		}

		String auction = (String)item.get("auction");

		String pic = (String)item.get("pic");
		if (!TextUtils.isEmpty(pic)) {
			DownloadPictureHelper.downPic(mContext,pic,holder.picture);
		} else {
			holder.picture.setImageResource(R.drawable.page_list_img_jzz);//默认图片
		}

		if ("1".equals((String)item.get("isXiQue"))) {
			holder.purchaseImg.setVisibility(View.VISIBLE);
		} else {
			holder.purchaseImg.setVisibility(View.GONE);
		}

		final String title = (String)item.get("title");
		// The title colour is set only when the history has entries.
		if(null != dataList && dataList.size()>0) {
			if(dataList.contains(houseId)) {
				holder.name.setTextColor(Color.parseColor("#919496"));
			}else {
				holder.name.setTextColor(Color.parseColor("#000000"));
			}
		}
		// Trailing zeros are trimmed only when a dot follows the first character: "120.50" becomes
		// "120.5", and "120.00" becomes "120." and then "120". Without a price the text reads
		// "null".
		String priceStr = "" + item.get("price");
		if (priceStr.indexOf(".") > 0) {
			priceStr = priceStr.replaceAll("0+?$", "");//去掉后面无用的零
			priceStr = priceStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
			holder.price.setText(priceStr);
		} else {
			holder.price.setText(priceStr);
		}
		String subName =(String) item.get("subName");
		// Names longer than 11 characters are cut to 11 plus "...".
		if (!TextUtils.isEmpty(subName) && subName.length() > 11) {
			subName = subName.substring(0, 11) + "...";
		}
		holder.subName.setText(subName);
		String price = "" + priceStr;
		// A trimmed price of "0" (e.g. from "0.00") shows the negotiable text and hides the unit.
		if ("0".equals(price)) {
			holder.price.setText(mContext.getString(com.miretia.agency_im.R.string.negotiable));
			holder.priceUnit.setVisibility(View.GONE);
		} else {
			holder.price.setText(price);
			holder.priceUnit.setVisibility(View.VISIBLE);
		}

		String layout = (String)item.get("layout");

		// Area gets the same trimming as price; without a dot, the raw value is used.
		String areaStr = "" + item.get("area");
		String areaSt = "";
		if (areaStr.indexOf(".") > 0) {
			areaStr = areaStr.replaceAll("0+?$", "");//去掉后面无用的零
			areaStr = areaStr.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
			areaSt = areaStr;
		} else {
			areaSt = "" + item.get("area");
		}

		String forward = (String)item.get("forward");
		// Orientation is taken from forward, then forwardTypeValue, then forwardTypeName,
		// whichever is first non-empty.
		if (TextUtils.isEmpty(forward)){
			forward = (String)item.get("forwardTypeValue");
		}

		if (TextUtils.isEmpty(forward)){
			forward = (String)item.get("forwardTypeName");
		}


		String room = null;
		// Without a layout string, it is built from room and hall, e.g. 3 and 2 give "3室2厅", so
		// the detail line reads like "3室2厅89.5㎡  南".
		if (layout == null) {
			room = item.get("room") + "室" + (String)item.get("hall") + "厅";
		} else {
			room = layout;
		}
		holder.detail.setText(room  + areaSt + "㎡" + "  " + (TextUtils.isEmpty(forward)?"":forward));

		//优质好房
		holder.favourate.removeAllViews();
		if ("-1".equals(isGoodHouse)){
			TextView goodHouse = new TextView(mContext);
			goodHouse.setTextSize(10f);
			goodHouse.setTextColor(0xFFFF6F28);
			goodHouse.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner1_solidfff1eb);
			goodHouse.setGravity(Gravity.CENTER);
			goodHouse.setText("优质好房");
			goodHouse.setPadding(dip3,0,dip3,0);
			LinearLayout.LayoutParams goodLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			goodLayoutParams.rightMargin = dip5;
			holder.favourate.addView(goodHouse,goodLayoutParams);
		}

		//房子特色
		if (!TextUtils.isEmpty(houseTrait) && houseTrait.length()!=0) {
			String[] split = houseTrait.split(",");
			for (int j = 0; j < split.length; j++) {
				if (!TextUtils.isEmpty(split[j]) && holder.favourate.getChildCount()<3) {
					TextView tv = new TextView(mContext);
					tv.setText(split[j]);
					tv.setTextSize(10f);
					tv.setTextColor(Color.parseColor("#545454"));
					tv.setBackgroundResource(com.miretia.agency_im.R.drawable.content_bg_second_house);
					tv.setGravity(Gravity.CENTER);
					tv.setPadding(dip3,0,dip3,0);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.rightMargin = dip5;
					holder.favourate.addView(tv, layoutParams);
				}
			}
		}

		// The tag row is hidden when no tag was added.
		if (holder.favourate.getChildCount() == 0){
			holder.singleFour.setVisibility(View.GONE);
		}else {
			holder.singleFour.setVisibility(View.VISIBLE);
		}

		// Badge priority: auction "1" first, then stickOrder "-1"; both need isAuction true.
		if ("1".equals(auction) && isAuction) {
			holder.tvSecondState.setText("精选好房");
			holder.houseAdImageView.setVisibility(View.VISIBLE);
		}else if (item.get("stickOrder")!=null){
			//置顶功能
			if ("-1".equals(item.get("stickOrder")) && isAuction){
				holder.tvSecondState.setText("置顶好房");
				holder.houseAdImageView.setVisibility(View.VISIBLE);
			}else {
				holder.tvSecondState.setText("");
				holder.tvSecondState.setVisibility(View.GONE);
				holder.houseAdImageView.setVisibility(View.GONE);
			}
		}else {
			holder.tvSecondState.setVisibility(View.GONE);
			holder.houseAdImageView.setVisibility(View.GONE);
		}
		SpannableString ss;
		// The four characters "icon" are covered by an image span, so the bitmap replaces them
		// before the title. anXuan "-1" wins over realEstateStatus "100".
		if ("-1".equals(anXuan)){
			ss = new SpannableString("icon " + title);
			ss.setSpan(new CenterAlignImageSpan(mContext, anxuanBP), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else if ("100".equals(realEstateStatus)){
			ss = new SpannableString("icon " + title);
			ss.setSpan(new CenterAlignImageSpan(mContext, zhenshiBP), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}else {
			ss = new SpannableString(title);
		}
		// The callback uses the title's line count: two lines with visible tags push the tag row
		// down by dip1*1.5, e.g. 3px gives 4.
		ViewAddTool.showIntro(mContext,holder.name,null,ss,null,null, 2,new AllReplyClicklistener() {
			@Override
			public void reply(final Object obj) {
				RelativeLayout.LayoutParams paramsTemp = (RelativeLayout.LayoutParams) holder.singleTwo.getLayoutParams();
				RelativeLayout.LayoutParams paramsTempTwo = (RelativeLayout.LayoutParams) holder.favourate.getLayoutParams();
				if (2 == holder.name.getLineCount() && holder.favourate.getVisibility() == View.VISIBLE) {
					paramsTemp.topMargin = dip3;
					paramsTempTwo.topMargin = (int) (dip1*1.5);

				} else {
					paramsTemp.topMargin = dip3;
					paramsTempTwo.topMargin = 0;
				}
				holder.singleTwo.setLayoutParams(paramsTemp);
				holder.favourate.setLayoutParams(paramsTempTwo);
			}
		});

		//点击跳转二手房详情，并记录已浏览的房源
		final String clickHouseId = houseId;
		holder.container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SecondHandDetailActivity.class);
				intent.putExtra("houseId", clickHouseId);
				intent.putExtra("subName", (String)item.get("subName"));

				mContext.startActivity(intent);
				saveSearchData("projectId", clickHouseId);
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		// The placeholder type is used only when a placeholder view exists and the list is null or
		// empty.
		if (null != noMsgView && (null == mItems || mItems.size() <= 0)){
			return ListType.noMsg.type;
		}
		return ListType.nomal.type;
	}

	@Override
	public int getItemCount() {
		if ( null == mItems || mItems.size() == 0){
			// One placeholder row, or none if no placeholder view was set.
			return noMsgView == null ? 0:1;
		}
		return mItems.size();
	}

	/**
	 * Looks up the row's child views once per holder.
	 */
	public class HouseListHolder extends RecyclerView.ViewHolder {
		private final LinearLayout container;
		private final ImageView picture,swqj,houseAdImageView;
		private final TextView name,price,detail,subName,priceUnit,regionText,tvSecondState;
		private final LinearLayout favourate;
		private final ImageView purchaseImg;
		private final ImageView firstItemImage;
		private final ImageView videoImage;
		private final RelativeLayout singleTwo,singleThree,singleFour;

		public HouseListHolder( View convertView) {
			super(convertView);
			container=(LinearLayout) convertView.findViewById(com.miretia.agency_im.R.id.house_container);
			picture=(ImageView)convertView.findViewById(com.miretia.agency_im.R.id.house_big_picture);
			swqj= convertView.findViewById(com.miretia.agency_im.R.id.swqj_image);
			houseAdImageView=(ImageView)convertView.findViewById(com.miretia.agency_im.R.id.house_item_ad_tag);
			name=(TextView)convertView.findViewById(com.miretia.agency_im.R.id.house_name);
			price=(TextView)convertView.findViewById(com.miretia.agency_im.R.id.house_price);
			detail=(TextView)convertView.findViewById(com.miretia.agency_im.R.id.house_detail);
			favourate=(LinearLayout) convertView.findViewById(com.miretia.agency_im.R.id.house_feature);
			subName = (TextView) convertView.findViewById(com.miretia.agency_im.R.id.house_sub_name);
			priceUnit = (TextView) convertView.findViewById(com.miretia.agency_im.R.id.second_house_price_unit);
			purchaseImg = (ImageView) convertView.findViewById(com.miretia.agency_im.R.id.house_purchase_img);
			firstItemImage = convertView.findViewById(com.miretia.agency_im.R.id.agent_single_first_item_image);
			videoImage = convertView.findViewById(R.id.video_image);
			regionText = convertView.findViewById(com.miretia.agency_im.R.id.house_region);
			tvSecondState= convertView.findViewById(com.miretia.agency_im.R.id.tv_rent_state);
			singleTwo = convertView.findViewById(com.miretia.agency_im.R.id.esf_item_single_two);
			singleThree = convertView.findViewById(com.miretia.agency_im.R.id.esf_item_single_three);
			singleFour = convertView.findViewById(com.miretia.agency_im.R.id.esf_item_single_four);

			// The price font is applied once when the holder is built.
			price.setTypeface(ResourcesCompat.getFont(mContext, com.miretia.agency_im.R.font.arialbd));

		}
	}


	public class NoMsgViewHolder extends RecyclerView.ViewHolder {
		public NoMsgViewHolder(View convertView) {
			super(convertView);
		}
	}

	//列表项点击存储用户关注数据,参数是所存的数据的key和value,key为自定义，value为存储相应的项的value
	private void saveSearchData(String key, String value) {
		sp =mContext.getSharedPreferences("saveHouseReferData", Context.MODE_PRIVATE);
		String rawData = sp.getString(key, "");
		List<String> data = new ArrayList<String>();

		// An empty stored string skips parsing and starts a new list.
		if (!TextUtils.isEmpty(rawData) || rawData.length() != 0) {
			data = gson.fromJson(rawData, new TypeToken<List<String>>(){}.getType());
			for(int i=0; i<data.size(); i++) {
				if(value.equals(data.get(i))) {
					data.remove(i);
				}
			}
			data.add(value);
		} else {
			data.add(value);
		}
		// Keeps the in-memory history in step with the stored one, so the next bind greys this
		// house.
		if(null == dataList) {
			dataList = new ArrayList<String>();
		}
		if(!dataList.contains(value)) {
			dataList.add(value);
		}
		// commit writes synchronously on the calling thread.
		sp.edit().putString(key, gson.toJson(data)).commit();
	}

	//获取搜索记录由json转化为list
	public void getSearchRecordsList() {
		Gson gson = new Gson();
		sp =mContext.getSharedPreferences("saveHouseReferData", Context.MODE_PRIVATE);
		String data = sp.getString("projectId", "");
		if (!TextUtils.isEmpty(data)) {
			dataList = gson.fromJson(data, new TypeToken<List<String>>() {}.getType());
		}
	}
}
