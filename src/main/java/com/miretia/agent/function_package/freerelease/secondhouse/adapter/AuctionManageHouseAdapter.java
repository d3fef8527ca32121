/*
 * Lists the user's house auction entries and lets each row be paused or resumed, re-priced,
 * deleted, or opened for its history and effect pages. onBindItemViewHolder fills a row from a
 * string-keyed map and wires handlers that call deleteAuction, applyAuction or showPopupWindow,
 * each sending a request through RequestHelper with the session id given to the constructor. A
 * successful apply asks the hosting AuctionManageHouseActivity to refreshList, while a successful
 * delete removes the row from the local list. The price dialog is one Dialog kept in popupWindow
 * and reused, and its submit button gets a click handler only after the house's reference data
 * request succeeds.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.AuctionHistoryActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.AuctionManageHouseActivity;
import com.miretia.agent.helper.PromptHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionManageHouseAdapter extends HeaderViewRecyclerAdapter{
	/**
	 * Shared with the caller; deleteAuction removes entries from it directly.
	 */
	private List<Map<String, Object>> items;
	/**
	 * Must be an AuctionManageHouseActivity: applyAuction and the dialog's dismiss handler cast it
	 * to that type, and the long-press handler casts it to Activity.
	 */
	private Context mContext;
	/**
	 * Created on the first showPopupWindow call and reused after that; applyAuction dismisses it
	 * after a price edit succeeds.
	 */
	private Dialog popupWindow;
	private InputMethodManager imm;
	/**
	 * Sent as the sessionId parameter of every request this adapter makes.
	 */
	private String normalSessionId;

	public AuctionManageHouseAdapter(List<Map<String, Object>> items, Context mContext, String normalSessionId ) {
		this.items = items;
		this.mContext = mContext;
		this.normalSessionId = normalSessionId;

	}


	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder vh, int i) {
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int i) {
		return null;
	}

	@Override
	public int getHeaderViewCount() {
		return 0;
	}

	@Override
	public int getItemViewCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
		// A null parent means the layout_ attributes on the row root are not applied.
		View inflate = LayoutInflater.from(mContext).inflate(R.layout.adapter_auction_manage_house, null);
		AuctionManageDH auctionManageDH = new AuctionManageDH(inflate);
		return auctionManageDH;
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder vh, int position) {
		Map<String, Object> stringObjectMap = items.get(position);
		AuctionManageDH auctionManageDH = (AuctionManageDH) vh;
		String houseTypeName = (String) stringObjectMap.get("houseTypeName");
		String houseType = (String) stringObjectMap.get("houseType");
		String regionName = (String) stringObjectMap.get("regionName");
		String pic = (String) stringObjectMap.get("pic");
		String auctionState = (String) stringObjectMap.get("auctionState");
		String title = (String) stringObjectMap.get("title");
		String level = (String) stringObjectMap.get("level");
		String auctionId = (String) stringObjectMap.get("auctionId");
		String houseId = (String) stringObjectMap.get("houseId");

		// addTime must be non-null and at least 10 characters long, or substring throws; its first
		// 10 characters are compared with getNowTime's yyyy-MM-dd text.
		String string = (String) stringObjectMap.get("addTime");
		String substring = string.substring(0, 10);
		// Concatenating with "" turns a missing or null result into the text "null", which the
		// result check below tests for.
		String result = stringObjectMap.get("result")+ "";
		String nowTime = getNowTime();
		// Unboxing: a missing key throws NullPointerException and a non-Double value throws
		// ClassCastException; the same holds for totalRef and regionRef.
		double auctionPrice = (Double) stringObjectMap.get("auctionPrice");
		String price = PromptHelper.removeZero(String.valueOf(auctionPrice));

		double totalRef = (Double) stringObjectMap.get("totalRef");
		String totalRefText = PromptHelper.removeZero(String.valueOf(totalRef));
		double regionRef = (Double) stringObjectMap.get("regionRef");
		String regionRefText = PromptHelper.removeZero(String.valueOf(regionRef));


		auctionManageDH.tvAuctionManageType.setText("沈阳"+houseTypeName+"-"+regionName);
		auctionManageDH.tvAuctionManageTitle.setText(title);
		auctionManageDH.tvAuctionManagePrice.setText(price+"币");
		DownloadPictureHelper.getInstance();
		DownloadPictureHelper.downPic(mContext,pic,auctionManageDH.ivAuctionManagePic);

		auctionManageDH.tvAuctionManageRegionref.setText(regionRefText+"币");
		auctionManageDH.tvAuctionManageTotalref.setText(totalRefText+"币");
		// level must be numeric text: null throws NullPointerException and other text throws
		// NumberFormatException.
		auctionManageDH.auctionManageRating.setRating(Float.parseFloat(level));

		// State "1" means running, so the toggle offers stop and the price is highlighted; any
		// other value, null included, is treated as stopped and the labels swap.
		if ("1".equals(auctionState)) {
			auctionManageDH.tvAuctionManageStop.setText("停止");
			auctionManageDH.tvAuctionManageState.setText("开始");
			auctionManageDH.tvAuctionManagePrice.setTextColor(Color.parseColor("#FF5200"));

		}else {
			auctionManageDH.tvAuctionManagePrice.setTextColor(Color.parseColor("#7D7D7D"));
			auctionManageDH.tvAuctionManageStop.setText("开始");
			auctionManageDH.tvAuctionManageState.setText("停止");
		}

		// With no region or no result, an entry whose addTime starts with today's date shows no
		// result yet, while an older one shows as not successful. Example: addTime "YYYY-MM-DD
		// hh:mm" with today's YYYY-MM-DD gives the first text; otherwise the result text is shown
		// as is.
		if (TextUtils.isEmpty(regionName)||"null".equals(result)) {
			if (substring.equals(nowTime)) {
				auctionManageDH.tvAuctionManageResult.setText("昨日竞价结果:无");
			}else {
				auctionManageDH.tvAuctionManageResult.setText("昨日竞价结果:未成功");
			}
		}else {
			auctionManageDH.tvAuctionManageResult.setText("昨日竞价结果:"+result);
		}

		auctionManageDH.tvAuctionManageHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, AuctionHistoryActivity.class);
				intent.putExtra("auctionId",auctionId);
				mContext.startActivity(intent);
			}
		});
		// Sends the opposite state: "0" to pause a running auction, "1" to start a stopped one,
		// keeping the current price.
		auctionManageDH.tvAuctionManageStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("1".equals(auctionState)){
					applyAuction(houseId,price,houseType,auctionId,"0");
				}else {
					applyAuction(houseId,price,houseType,auctionId,"1");
				}
			}
		});
		// Opens the price dialog prefilled with this row's current price.
		auctionManageDH.tvAuctionManageEditor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupWindow(auctionManageDH.tvAuctionManageEditor,"竞价",houseId,houseType,price,auctionId);
			}
		});
		// Position is captured at bind time and used after the user confirms; returning false
		// leaves the long click unconsumed.
		auctionManageDH.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				PromptHelper.showReturnDialog((Activity) mContext, "确定要删除吗？", "确定", "", new PromptHelper.OnDialogClick() {
					@Override
					public void dialogInnerSure() {
						deleteAuction(auctionId,position);
					}

					@Override
					public void dialogInnerBack() {

					}
				});
				return false;
			}
		});
		// The effect page URL is built from houseId and houseType joined by a dash.
		auctionManageDH.tvAuctionManageEffect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,HtmlShowActivity.class);
				intent.putExtra("url","https://m.housebid.example/bidResult"+houseId+"-"+houseType);
				intent.putExtra("title","竞价效果");
				intent.putExtra("jty","1");
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * On success removes the entry at mPosition from items and redraws every row, which rebinds
	 * later rows with their new positions; a failed request changes nothing.
	 */
	void deleteAuction(String auctionId, final int mPosition) {
		Map<String, Object> mapData = new HashMap<>();
		mapData.put("sessionId", normalSessionId);
		mapData.put("auctionId",auctionId);
		RequestHelper.httpRequire(mContext, mapData, "https://api.housebid.example/apiv1/other/delAuction", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> resultMap) {
				Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
				items.remove(mPosition);
				notifyDataSetChanged();
			}

			@Override
			public void doFail(int value) {
			}

		}, false);
	}



	/**
	 * auctionState "0" pauses, "1" starts and "" marks a price edit from the dialog; an empty
	 * auctionId or state is left out of the request, and xeCoin carries the price text.
	 */
	void applyAuction(String houseId,String xeCoin,String houseType,String auctionId,final String auctionState){
		Map<String, Object> mapData = new HashMap<>();
		mapData.put("sessionId", normalSessionId);
		mapData.put("houseId", houseId);
		mapData.put("houseType", houseType);
		if (!TextUtils.isEmpty(auctionId)){
            mapData.put("auctionId", auctionId);
        }
		if (!TextUtils.isEmpty(auctionState)){
            mapData.put("auctionState", auctionState);
        }
        mapData.put("xeCoin", xeCoin);
		RequestHelper.httpRequire(mContext, mapData, "https://api.housebid.example/apiv1/other/applyAuction", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> resultMap) {
				((AuctionManageHouseActivity)mContext).refreshList();
				if ("0".equals(auctionState)){
					Toast.makeText(mContext, "竞价已暂停", Toast.LENGTH_SHORT).show();
				}else if ("1".equals(auctionState)){
					Toast.makeText(mContext, "竞价已开始", Toast.LENGTH_SHORT).show();
				}else {
					// Only the dialog passes an empty state, and its button can be clicked only
					// after popupWindow was created, so there is a dialog to dismiss here.
					popupWindow.dismiss();
					Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void doFail(int value) {
			}

		}, false);
	}
	/**
	 * Caches the row's views, rating bar and image so binding does no lookups.
	 */
	class AuctionManageDH extends RecyclerView.ViewHolder  {
		TextView tvAuctionManageType, tvAuctionManageTitle, tvAuctionManagePrice, tvAuctionManageResult, tvAuctionManageHistory, tvAuctionManageStop, tvAuctionManageEditor,tvAuctionManageState,tvAuctionManageTotalref,tvAuctionManageRegionref,tvAuctionManageEffect;
		ImageView ivAuctionManagePic;
		RatingBar auctionManageRating;

		public AuctionManageDH(View itemView) {
			super(itemView);
			tvAuctionManageType = itemView.findViewById(R.id.tv_auction_manage_type);
			tvAuctionManageTitle = itemView.findViewById(R.id.tv_auction_manage_title);
			ivAuctionManagePic = itemView.findViewById(R.id.iv_auction_manage_pic);
			tvAuctionManagePrice = itemView.findViewById(R.id.tv_auction_manage_price);
			tvAuctionManageResult = itemView.findViewById(R.id.tv_auction_manage_result);
			tvAuctionManageTotalref = itemView.findViewById(R.id.tv_auction_manage_totalref);
			tvAuctionManageRegionref = itemView.findViewById(R.id.tv_auction_manage_regionref);
			tvAuctionManageHistory = itemView.findViewById(R.id.tv_auction_manage_history);
			tvAuctionManageStop = itemView.findViewById(R.id.tv_auction_manage_stop);
			tvAuctionManageState = itemView.findViewById(R.id.tv_auction_manage_state);
			tvAuctionManageEditor = itemView.findViewById(R.id.tv_auction_manage_editor);
			auctionManageRating = itemView.findViewById(R.id.auction_manage_rating);
			tvAuctionManageEffect = itemView.findViewById(R.id.tv_auction_manage_effect);
		}
	}

	/**
	 * Builds new dialog content on each call, prefills the price, then requests the house's
	 * reference prices and ratings; only when that succeeds is the submit handler set, which
	 * requires the checkbox and a price before calling applyAuction with an empty state.
	 */
	private void showPopupWindow(View view, String title, final String houseId, final String houseType, String price, final String auctionId) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.pop_bidding_manage, null);
		TextView titleView = (TextView) contentView.findViewById(R.id.tv_title_pop);
		final RatingBar ratCom = (RatingBar) contentView.findViewById(R.id.rat_com_pop);
		final RatingBar ratHot = (RatingBar) contentView.findViewById(R.id.rat_hot_pop);
		final TextView tvCom = (TextView) contentView.findViewById(R.id.tv_com_pop_price);
		final TextView tvRegion = (TextView) contentView.findViewById(R.id.tv_reg_pop_price);
		TextView instructionsView = (TextView) contentView.findViewById(R.id.tv_instructions_pop);
		final EditText editText = (EditText) contentView.findViewById(R.id.et_price_pop);
		final CheckBox cbOk = (CheckBox) contentView.findViewById(R.id.cb_ok_pop);
		ImageView dismissView = (ImageView) contentView.findViewById(R.id.iv_dissmiss_pop);
		final Button btnCommitPop = (Button) contentView.findViewById(R.id.btn_commit_pop);
		titleView.setText(title);
		editText.setText(price);

		// The edit handler passes this title, which relabels the submit button.
		if ("竞价".equals(title)) {
			btnCommitPop.setText("更改竞价");
		}
		instructionsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,HtmlShowActivity.class);
				intent.putExtra("url","https://m.housebid.example/static/about_auct.htm");
				intent.putExtra("title","竞价说明");
				intent.putExtra("jty","1");
				mContext.startActivity(intent);
			}
		});
		// The reference data request carries the same session, house id and house type as
		// applyAuction.
		Map<String, Object> mapData = new HashMap<>();
		mapData.put("sessionId", normalSessionId);
		mapData.put("houseId", houseId);
		mapData.put("houseType", houseType);
		RequestHelper.httpRequire(mContext, mapData, "https://api.housebid.example/apiv1/other/viewHouseForAuction", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> resultMap) {
				Map<String,Object> content = (Map<String, Object>) resultMap.get("content");
				String hotLevel = (String) content.get("hotLevel");
				String compare = (String) content.get("compare");
				double regionRef = (Double) content.get("regionRef");
				String regionRefText = PromptHelper.removeZero(String.valueOf(regionRef));
				double totalRef = (Double) content.get("totalRef");
				String totalRefText = PromptHelper.removeZero(String.valueOf(totalRef));
				tvCom.setText(totalRefText+"币");
				tvRegion.setText(regionRefText+"币");

				// hotLevel and compare must be numeric text, or parseFloat throws inside the
				// callback.
				float hotRat = Float.parseFloat(hotLevel);
				float comRat = Float.parseFloat(compare);
				ratCom.setRating(comRat);
				ratHot.setRating(hotRat);
				btnCommitPop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submitting is blocked until the user ticks the checkbox for the
						// instructions.
						if (!cbOk.isChecked()){
							Toast.makeText(mContext, "请勾选阅读竞价说明", Toast.LENGTH_SHORT).show();
						}else {
							// Emptiness is checked on the raw text, and the text is trimmed before
							// it is sent as xeCoin.
							if (!TextUtils.isEmpty(editText.getText().toString())){
								applyAuction(houseId, editText.getText().toString().trim(), houseType, auctionId, "");
							}else {
								Toast.makeText(mContext, "输入您的出价", Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

			}

			@Override
			public void doFail(int value) {
			}

		}, false);

		dismissView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard using the host window's token, which needs the context to be
				// an AuctionManageHouseActivity.
				if(imm != null){
					imm.hideSoftInputFromWindow(((AuctionManageHouseActivity)mContext).getWindow().getDecorView().getWindowToken(), 0);
				}
				popupWindow.dismiss();
			}
		});

		// One Dialog is kept; later calls only replace its content view before showing it again.
		if (popupWindow == null) {
			popupWindow = new Dialog(mContext, com.example.zxing.R.style.Translucent_NoTitle);
		}

		popupWindow.setContentView(contentView);
		popupWindow.show();


	}
	/**
	 * Formats the current device time in the default time zone as yyyy-MM-dd, matching the first
	 * 10 characters of addTime in the result check.
	 */
	public static String getNowTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		return sdf.format(date);
	}
}
