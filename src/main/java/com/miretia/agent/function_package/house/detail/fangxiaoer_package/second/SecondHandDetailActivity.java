/*
 * Shows one second-hand house listing and fills its header, gallery and embedded fragments from a
 * single detail request. onCreate binds the views and installs a scroll listener that fades the
 * title bar and its icons in as the page scrolls. It then calls initData, whose initDetail request
 * stores the response content in list, passes it to the gallery, info, description,
 * similar-listing and price-trend fragments, and fills the phone and share fields. That callback
 * then calls monthlyInstall, which reads list through getDoubleFromMap to request loan data for
 * the pie chart. The more button opens a dialog whose share action relies on shareTitle and
 * sharePic, which stay unset until the detail request succeeds.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.house.SinglePhotoActivity;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.DisclaimerUtil;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.thirdparty.chart.PriceTrendingFragment;
import com.miretia.agent.function_package.tool.Encryption;
import com.miretia.agent.function_package.tool.PhoneUtil;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房详情
 */
public class SecondHandDetailActivity extends BaseActivity {
	private MyScrollView second_scrollview;// 滑动控件
	/*
	 * 该页面的基本信息 -s
	 */
	private TextView phone_call_text_tv;// 电话是　　显示咨询的
	/**
	 * Created on the first tap of the more button and reused afterwards; each tap gives it a
	 * freshly inflated content view.
	 */
	Dialog btnDialog;

	private ImageView iv_second_house_more;// 右上角更多按钮
	private ImageView iv_second_house_collection;// 收藏按钮
	private ImageView iv_second_pic;// 第一张图
	private ImageView ivFloorPic;// 户型图
	private LinearLayout ll_second_house_back;// 返回键
	private RelativeLayout rl_second_house_title;// 标题
	private TextView act_second_house_get_disclaimer;// 免责声明

	// 滑动相关-s
	private int ADImgHeight = 130;
	// 滑动相关-e

	private String houseId;

	/* 二手房信息 */
	private String subId = null;// 楼盘id
	/**
	 * Holds the content map of the detail response. It stays null until that request succeeds,
	 * which is why getDoubleFromMap checks it.
	 */
	private Map<String, Object> list;// 该页面基本信息
	/**
	 * Assigned only inside the detail callback, so the collection click listener checks it for
	 * null in case the icon is tapped before loading finishes.
	 */
	private HeadPicGalleryFragment picFragment;
	private String projectName;
	/**
	 * Read from the price key. It is the base for the plus or minus five percent range used by the
	 * similar-price fragment.
	 */
	private double totalPrice;

	/**
	 * The decrypted keeperTel2 value. The phone area falls back to it through PhoneUtil.getTel
	 * when sortTel is unusable.
	 */
	private String phone400;
	/**
	 * Dialed directly when present. Each 转 in it is replaced by two commas, which dial strings
	 * treat as pauses.
	 */
	private String sortTel;

	// 分享相关
	private String sharePic;// 分享的图片
	/**
	 * Listing parts used to build shareTitle, all set in the detail callback.
	 */
	private String mLayout, mArea, mRegion, mPlate, mPrice;
	private String shareDesc = "二手房出售";
	private String shareTitle;

	private LinearLayout act_second_middleman_ll;
	private String keeperName;// 经纪人
	// 持有人回复
	private EditText etProprietorReplay;// 输入框
	private TextView tvProprietorReplay;// 回复按钮
	// 头像相关
	private CircleImageView act_second_head_portait;// 头像
	private LinearLayout onlyPhone;						// 仅展示电话的状态
	private TextView act_second_house_phoneText;// 经纪人后面的说明文字
	private List<Map<String, Object>> picMap;// 图片集

	private String subName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_hand_detail);
		hideSupperTitleView();
		phone_call_text_tv = findViewById(R.id.phone_call_text_tv);
		rl_second_house_title = findViewById(R.id.rl_second_house_title);
		iv_second_house_more = findViewById(R.id.iv_second_house_more);
		iv_second_pic = findViewById(R.id.iv_second_pic);
		ivFloorPic = findViewById(R.id.iv_second_floor_pic);
		iv_second_house_collection = findViewById(R.id.iv_second_house_collection);
		second_scrollview = findViewById(R.id.second_scrollview);
		act_second_head_portait = findViewById(R.id.act_second_head_portait);
		act_second_house_get_disclaimer = findViewById(R.id.act_second_house_get_disclaimer);
		ll_second_house_back = findViewById(R.id.ll_second_house_back);
		act_second_house_phoneText = findViewById(R.id.act_second_house_phoneText);
		act_second_middleman_ll = findViewById(R.id.act_second_middleman_ll);
		onlyPhone = findViewById(R.id.ll_second_phone_ddh);

		etProprietorReplay = findViewById(R.id.et_proprietor_replay);
		// The length filter caps the question at 50 characters.
		etProprietorReplay.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		etProprietorReplay.setHint("我要提问,10~50字");
		tvProprietorReplay = findViewById(R.id.tv_proprietor_replay);
		tvProprietorReplay.setText("提问");
		LayoutInflater.from(this);

		Intent intent = getIntent();
		// Key for every request on this screen and for the share link. It is null if the starting
		// intent lacks the extra.
		houseId = intent.getStringExtra("houseId");

		//更多项点击
		iv_second_house_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showSeconndDialog();
			}
		});
		//返回键点击
		ll_second_house_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Everything starts transparent so the title bar is invisible over the header picture
		// until the page scrolls.
		rl_second_house_title.getBackground().setAlpha(0);
		ll_second_house_back.setAlpha(0);
		iv_second_house_collection.setAlpha(0.0F);
		iv_second_house_more.setAlpha(0.0F);
		iv_second_pic.setAlpha(0.0F);
		ivFloorPic.setAlpha(0.0F);
		second_scrollview.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(View view, int l, int t, int t1, int oldt) {
                // t is the new vertical offset. With ADImgHeight at 130, t = 65 gives alpha = 65 /
                // 130 * 230 = 115, which goes to the background and to all six views.
                if (t == 0) {
					rl_second_house_title.getBackground().setAlpha(0);
					ll_second_house_back.setAlpha(0);
					iv_second_house_collection.setAlpha(0);
					iv_second_house_more.setAlpha(0);
					iv_second_pic.setAlpha(0);
					ivFloorPic.setAlpha(0);
                } else if ((t < ADImgHeight) && (t > 0)) {
                    int alpha = (int) (new Float(t) / new Float(ADImgHeight) * 230);
					ll_second_house_back.setAlpha(alpha);
					rl_second_house_title.getBackground().setAlpha(alpha);
					iv_second_house_collection.setAlpha(alpha);
					iv_second_house_more.setAlpha(alpha);
					iv_second_pic.setAlpha(alpha);
					ivFloorPic.setAlpha(alpha);
                } else if (t >= ADImgHeight) {
					rl_second_house_title.getBackground().setAlpha(255);
					ll_second_house_back.setAlpha(1);
					iv_second_house_collection.setAlpha(1.0F);
					iv_second_house_more.setAlpha(1.0F);
					iv_second_pic.setAlpha(1.0F);
					ivFloorPic.setAlpha(1.0F);
                }
			}
		});
		// The detail request runs once per creation, not on each resume.
		initData();
	}

	/**
	 * Returns 0.0 when list is not loaded or the key is absent. Otherwise it casts the stored
	 * value, so the value must be a Double.
	 */
	protected Double getDoubleFromMap(String key) {
		if (list == null) {
			return 0.0;
		}
		return list.get(key) != null ? (double) list.get(key) : 0;
	}

	/**
	 * The loan amount is 70% of price, cut to its integer part. For a price of 120.5, 84.35
	 * becomes "84". The average price is price * 10000 / area, so an area of 100 gives 12050.0.
	 */
	public void monthlyInstall() {
		String maxPrice1 = getDoubleFromMap("price") * 0.7 + "";
		final String maxPrice = maxPrice1.substring(0, maxPrice1.indexOf("."));

		Double aread = getDoubleFromMap("area");
		final Double avgPrice = (getDoubleFromMap("price") * 10000 / aread);
		Map<String, Object> map = new HashMap<>();
		map.put("priceA", maxPrice);
		RequestHelper.httpRequire(this, map, "https://api.housing.example/apiv1/other/loan",
				new RequestHelper.RequestCallback() {
					@Override
					public void doSuccess(Map<String, Object> responseMap) {
						// The loan content is kept in dateTemp and handed to the chart fragment.
						dateTemp = (Map<String, Object>) responseMap.get("content");
						LoanPieChartFragment loanFragment = (LoanPieChartFragment) getSupportFragmentManager().findFragmentById(R.id.second_chart_list_fragment);
						// The chart is shown only when the loan amount is non-empty and not "0". A
						// price below about 1.43 yields "0" and hides it.
						if (!TextUtils.isEmpty(maxPrice) && !"0".equals(maxPrice)) {
							loanFragment.getView().setVisibility(View.VISIBLE);
							loanFragment.startView(dateTemp, "detail", null, null, null, maxPrice, avgPrice);
						} else {
							loanFragment.getView().setVisibility(View.GONE);
						}
					}

					@Override
					public void doFail(int errorCode) {
					}
				}, true);
	}

	private Map<String, Object> dateTemp;
	/**
	 * Handles only the phone area. sortTel is dialed when it is neither empty nor the literal
	 * "null"; otherwise PhoneUtil.getTel receives the shown name text and phone400.
	 */
	public void buttonClick(View view) {
		switch (view.getId()) {
			case R.id.ll_second_phone_ddh://点击图片
				if (TextUtils.isEmpty(sortTel) || "null".equals(sortTel)) {
					PhoneUtil.getTel(this, phone_call_text_tv.getText().toString(), phone400);
				} else {
					Intent intents = new Intent(Intent.ACTION_DIAL);
					intents.setData(Uri.parse("tel:" + sortTel.replace("转", ",,")));
					startActivity(intents);
				}
				break;
		}
	}

	// 刷新

	@Override
	protected void onResume() {
		super.onResume();
		Map<String, Object> mapPara = new HashMap<>();
		if (UserHelper.isLoggedInBefore(this)) {
			mapPara.put("sessionId", UserHelper.getSessionId(this));
			mapPara.put("houseId", houseId);
			mapPara.put("type", 1);
			// Runs only for logged-in users, and its callback ignores the response.
			getAppointmentState();
		}
		// The listener is set again on every resume and forwards the tap to the gallery fragment's
		// collection handling.
		iv_second_house_collection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (picFragment != null) {
					picFragment.collectionPerformClick();
				}
			}
		});
	}

	public void initData() {
		// Stores "yes" under the key first in the new preference group via SPUtils before the
		// detail request starts.
		SPUtils.put(this, "new", "first", "yes");
		initDetail();
	}

	private void getAppointmentState() {
		Map<String, Object> map = new HashMap<>();
		map.put("sessionId", UserHelper.getSessionId(this));
		map.put("projectId", houseId);
		map.put("type", "3");
		RequestHelper.httpRequire(this, map, "https://api.housing.example/apiv1/active/checkGuidesState", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> responseMap) {
			}

			@Override
			public void doFail(int errorCode) {
			}
		}, false);
	}

	/* 初始化 */
	public void initDetail() {
		Map<String, Object> mapPara = new HashMap<>();
		// The session id is sent only when logged in; houseId is always sent.
		if (UserHelper.isLoggedInBefore(this)) {
			mapPara.put("sessionId", UserHelper.getSessionId(this));
		}
		mapPara.put("houseId", houseId);
		RequestHelper.httpRequire(this, mapPara, "https://api.housing.example/apiv1/house/viewHouseDetail", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> responseMap) {
				list = (Map<String, Object>) responseMap.get("content");// 存放二手房详情

				if (list != null) {
					subName = (String) list.get("subName");
					projectName = (String) list.get("title");
					subId = (String) list.get("subId");
					String platId = (String) list.get("platId");
					// The cast requires price to be present and a Double.
					totalPrice = (double) list.get("price");
					mLayout = (String) list.get("layout");
					if (mLayout == null) {
						// When no layout text is present, one is built from the counts, so room 3,
						// hall 2 and toilet 1 print as 3室2厅1卫.
						mLayout = list.get("room") + "室" + list.get("hall") + "厅" + list.get("toilet") + "卫";
					}
					mArea = PromptHelperB.removeZero(String.valueOf((double) list.get("area")));
					mRegion = (String) list.get("regionName");
					mPlate = (String) list.get("platName");
					// 清除0
					String price = String.valueOf((double) list.get("price"));
					// Trailing zeros are stripped and then a dangling dot. 85.0 goes "85.0" to
					// "85." to "85", and 0.0 ends as "0", which selects the negotiable text below.
					if (price.indexOf(".") > 0) {
						// 去掉多余的0
						price = price.replaceAll("0+?$", "");
						// 如最后一位是.则去掉
						price = price.replaceAll("[.]$", "");
					}
					if ("0".equals(price)) {
						mPrice = getString(R.string.negotiable);
					} else {
						mPrice = price + getString(R.string.wan);
					}
					/* 判断头像是否存在加载 */
					if (!"".equals(list.get("keeperPic2")) && !TextUtils.isEmpty((String) list.get("keeperPic2"))) {
						DownloadPictureHelper.downPic(SecondHandDetailActivity.this,
								(String)list.get("keeperPic2"), act_second_head_portait);
					}
					picMap = (List<Map<String, Object>>) list.get("pic");// 图片集
					String mediaId = null;
					// mediaId stays null unless the response carries a houseVideo map.
					if (list.get("houseVideo") != null){
						mediaId = (String) ((Map) list.get("houseVideo")).get("mediaID");
					}

					picFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.head_pic_fragment);
					picFragment.rlPicTop.setVisibility(View.VISIBLE);
					picFragment.setVisiableSecond(0, 1);
					// countPic must be a numeric string, or parseInt throws inside the callback.
					Integer picCount = Integer.parseInt((String) list.get("countPic"));

					final Map<String, Object> housePan = (Map<String, Object>) list.get("housePan");
					if (housePan != null) {
						// housePan gains a share title and a title before it reaches the gallery
						// and SinglePhotoActivity.
						housePan.put("shareTitle", "【全景看房】" + subName + " " + mArea + "㎡ " + list.get("room") + "室");
						housePan.put("title", subName);
					}
					if (!TextUtils.isEmpty(mediaId) && picMap != null && !picMap.isEmpty()){
						// The video entry is a copy of the first picture's map plus "mediaId",
						// inserted at index 0. This runs only when a mediaId exists and picMap
						// holds at least one picture. The inserted entry shifts every later index
						// by one before the list goes to the gallery.
						Map<String,Object> video = picMap.get(0);
                        Map<String, Object> map = new HashMap<>(video);
                        map.put("mediaId", mediaId);
						picMap.add(0,map);
					}

					picFragment.startSecondView(picMap, picCount+"", houseId, projectName, housePan, false);
					picFragment.setPageNumBackground(R.drawable.back_corner_solid77000000);
					// The gallery height comes from a dimension resource, not from the layout.
					int mHeight = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_240);

					picFragment.setHeight(mHeight);
					if (picMap == null || picMap.size() <= 0) {
						iv_second_pic.setVisibility(View.GONE);
						ivFloorPic.setVisibility(View.GONE);
					} else { // 户型信息和房源信息先展示一张
						String url = "";
						String floorPlain = "";
						int secondTab = 0;
						// 找到第一张户型图即停止，房源图取其之前的第一张
						for (int i = 0; i < picMap.size(); i++) {
							// The loop keeps the first non-floor-plan picture before the first 户型图
							// entry as url and stops at that entry. For entries [other, other,
							// 户型图], url and secondTab come from index 0 and floorPlain from index
							// 2. If entry 0 is 户型图, url stays empty.
							if ("户型图".equals(picMap.get(i).get("photoName"))) {
								if (TextUtils.isEmpty(floorPlain)) {
									// Each entry's address is read from url when that key exists,
									// else from pic.
									if (picMap.get(i).containsKey("url")) {
										floorPlain = (String) picMap.get(i).get("url");
									} else {
										floorPlain = (String) picMap.get(i).get("pic");
									}
								}
								break;
							} else {
								if (TextUtils.isEmpty(url)) {
									if (picMap.get(i).containsKey("url")) {
										url = (String) picMap.get(i).get("url");
									} else {
										url = (String) picMap.get(i).get("pic");
									}
									secondTab = i;
								}
								if (TextUtils.isEmpty(url) || TextUtils.isEmpty(floorPlain)) {
									continue;
								} else {
									break;
								}
							}
						}
						// The download runs even for an empty url; visibility is decided further
						// down.
						DownloadPictureHelper.downPic(SecondHandDetailActivity.this, url, iv_second_pic);
						if (TextUtils.isEmpty(floorPlain)) {
							ivFloorPic.setVisibility(View.GONE);
						} else {
							ivFloorPic.setVisibility(View.VISIBLE);
							DownloadPictureHelper.downPic(SecondHandDetailActivity.this, floorPlain, ivFloorPic);
							ivFloorPic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// 点击图片获取position
									Intent intent = new Intent(SecondHandDetailActivity.this, SinglePhotoActivity.class);
									intent.putExtra("houseId", houseId);
									intent.putExtra("type", 1);
									// The floor-plan thumbnail always opens SinglePhotoActivity at
									// position 0 with the 户型图 selection.
									intent.putExtra("position", 0);
									intent.putExtra("selection", "户型图");
									startActivity(intent);
								}
							});
						}
						final int finalSecondTab = secondTab;
						if (TextUtils.isEmpty(url)) {
							iv_second_pic.setVisibility(View.GONE);
						} else {
							iv_second_pic.setVisibility(View.VISIBLE);
							int secondGuide;
							// The photo position adds one for a panorama (panID nonzero) and one
							// for a video. With secondTab 0 and both present, the position is 2.
							// panID must be a Double for this cast.
							if (housePan == null || (double) housePan.get("panID") == 0) {
								if (TextUtils.isEmpty(mediaId)){
									secondGuide = finalSecondTab;
								}else {
									secondGuide = finalSecondTab + 1;
								}
							} else {
								if (TextUtils.isEmpty(mediaId)){
									secondGuide = finalSecondTab + 1;
								}else {
									secondGuide = finalSecondTab + 2;
								}
							}
							final String finalMediaID = mediaId;
							final int finalSecondGuide = secondGuide;
							iv_second_pic.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// 点击图片获取position
									Intent intent = new Intent(SecondHandDetailActivity.this, SinglePhotoActivity.class);
									intent.putExtra("houseId", houseId);
									intent.putExtra("type", 1);
									intent.putExtra("mediaID",finalMediaID);
									intent.putExtra("housePan", (Serializable) housePan);
									intent.putExtra("position", finalSecondGuide);
									startActivity(intent);
								}
							});
						}
					}

					// When a video entry was inserted, index 0 is the copy of the first picture,
					// so the same url reaches the info fragment.
					final SecondHandInfoFragment infoFragment = (SecondHandInfoFragment) getSupportFragmentManager().findFragmentById(R.id.second_info_fragment);
					if (picMap == null || picMap.size() == 0) {
						infoFragment.startView(list, null, houseId);
					} else {
						infoFragment.startView(list, (String) picMap.get(0).get("url"), houseId);
					}
					final ExpandDescFragment descFragment = (ExpandDescFragment) getSupportFragmentManager().findFragmentById(R.id.expand_info_fragment);
					// Loads the disclaimer with type "2" into the disclaimer text view.
					DisclaimerUtil.getDisclaimerData(SecondHandDetailActivity.this, "2", act_second_house_get_disclaimer);
					SecondOtherInfoFragment secondFragment = (SecondOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.other_info_fragment);
					secondFragment.setLayoutMargin((int) getResources().getDimension(com.example.zxing.R.dimen.dip_15));
					secondFragment.startView(list);

					Map<String, Object> priceTrendPara = new HashMap<>();
					priceTrendPara.put("region", list.get("regionName"));
					PriceTrendingFragment priceTrending = (PriceTrendingFragment) getSupportFragmentManager().findFragmentById(R.id.house_price_trend_fragment);
					priceTrending.showView("level");
					priceTrending.loadData((String) list.get("regionName"), (String) list.get("subName"));

					sortTel = (String) list.get("sortTel");
					// keeperTel2 must be present, since toString is called on it, and it is
					// decrypted before use.
					phone400 = list.get("keeperTel2").toString();
					phone400 = Encryption.deEncrypto(phone400);
					String keeperlevel = (String) list.get("keeperLevel2");
					// With keeperLevel2 equal to "2" the label shows the intermediary name,
					// otherwise 房主. The phone area is made visible in both cases.
					if (!TextUtils.isEmpty(keeperlevel) && "2".equals(keeperlevel)) {
						act_second_house_phoneText.setText((String) list.get("intermediaryName"));
						onlyPhone.setVisibility(View.VISIBLE);
					} else {
						act_second_house_phoneText.setText("房主");
						onlyPhone.setVisibility(View.VISIBLE);
					}

					keeperName = (String) list.get("keeperName2");
					String keeper = (String) list.get("keeperLevel2");
					// Integer.valueOf throws NumberFormatException when keeperLevel2 is missing or
					// not numeric, and the phone text then shows the load-failed string. Level 1
					// makes the middleman row non-clickable.
					try {
						int keeperLevel = Integer.valueOf(keeper);
						if (!TextUtils.isEmpty(keeperName) && keeperName.length() > 0) {
							phone_call_text_tv.setText(keeperName);
						}
						if (keeperLevel == 1) {
							act_second_middleman_ll.setClickable(false);
						}
					} catch (NumberFormatException | IndexOutOfBoundsException e) {
						phone_call_text_tv.setText(R.string.connection_load_failed);
					}
					final SameConditionsHouseFragment communityFragment = (SameConditionsHouseFragment) getSupportFragmentManager().findFragmentById(R.id.sell_community_fragment);
					// Same-community listings are filtered by subId and exclude the current house.
					Map<String, Object> map = new HashMap<>();
					map.put("subId", subId);
					map.put("except", houseId);
					communityFragment.startView(map, subName, subId, platId, null, null);
					final SameConditionsHouseFragment priceFragment = (SameConditionsHouseFragment) getSupportFragmentManager().findFragmentById(R.id.sell_price_fragment);
					Map<String, Object> maps = new HashMap<>();
					// The range is five percent either side of totalPrice, so 100.0 gives minPrice
					// "95.0" and maxPrice "105.0". startView receives maxPrice before minPrice.
					String minPrice = String.valueOf(totalPrice - totalPrice * 0.05);
					String maxPrice = String.valueOf(totalPrice + totalPrice * 0.05);
					maps.put("plateId", platId);
					maps.put("minPrice", minPrice);
					maps.put("maxPrice", maxPrice);
					maps.put("except", houseId);
					priceFragment.startView(maps, mPlate, subId, platId, maxPrice, minPrice);

					descFragment.startView(getString(R.string.house_discription), (String) list.get("describe"), true, list);

					// Returns to the top once the fragments have been filled.
					second_scrollview.smoothScrollTo(0, 0);
					// Called here because monthlyInstall reads list, which is set only by this
					// callback.
					monthlyInstall();
					// Joins subName, region, layout, area with ㎡ and price using " | ". Before
					// this point shareTitle is null.
					shareTitle = subName + " | " + mRegion + " | " + mLayout + " | " + PromptHelperB.removeZero(mArea) + "㎡ | " + mPrice;
					if (picMap == null || picMap.size() == 0) {
						sharePic = "";
					} else {
					// The first gallery entry's url. After a video insertion that entry is a copy
					// of the first picture, so the image is the same.
					sharePic = (String) picMap.get(0).get("url");
					}
				}

			}

			@Override
			public void doFail(int errorCode) {

			}
		}, true);
	}

	/* 该楼盘是否被收藏 */
	public void judgeCollection(boolean isCollection) {
		// Switches the collection icon between its selected and unselected drawables.
		if (isCollection) {
			iv_second_house_collection
					.setImageResource(R.drawable.page_detail_list_btn_selsc);
		} else {
			iv_second_house_collection
					.setImageResource(R.drawable.page_detail_nav_btn_nsel);
		}
	}

	/* 右上角更多菜单弹窗 */
	private void showSeconndDialog() {
		// The content view and both listeners are rebuilt on every tap, while the Dialog itself is
		// reused.
		View view = LayoutInflater.from(SecondHandDetailActivity.this).inflate(R.layout.btn_second_dialog, null);
		LinearLayout dialog_btn_message = view.findViewById(R.id.dialog_btn_message);
		LinearLayout dialog_btn_share = view.findViewById(R.id.dialog_btn_share);
		if (btnDialog == null) {
			btnDialog = new Dialog(SecondHandDetailActivity.this, R.style.DialogStyle);
		}
		dialog_btn_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This button opens HomeActivity with basePageType 0 and leaves the dialog
				// showing.
				Intent intent = new Intent(SecondHandDetailActivity.this, HomeActivity.class);
				intent.putExtra("basePageType", 0);
				startActivity(intent);
			}
		});
		dialog_btn_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share link is built from houseId, with the title, description and picture
				// prepared by the detail callback.
				String shareUrl = "https://m.housing.example/second/" + houseId + ".htm";
				ShareFunctionUtil.share(SecondHandDetailActivity.this, shareUrl, shareTitle, shareDesc, sharePic, null, 0);
				btnDialog.dismiss();
			}
		});

		// With top-right gravity, x is measured from the right screen edge, so the dialog lines up
		// with the more button's right edge. A 1080 px screen and a button right edge at 1040 give
		// x = 40. y is the title bar's top.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		Window window = btnDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.TOP | Gravity.RIGHT);
		lp.y = rl_second_house_title.getTop();

		lp.x = screenWidth - iv_second_house_more.getRight();
		window.setAttributes(lp);

		btnDialog.setContentView(view);
		btnDialog.show();

	}


}
