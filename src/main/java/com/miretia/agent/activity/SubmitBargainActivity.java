/*
 * Collects a completed-deal record for one listing and posts it to the server. The launching
 * Intent carries the listing details and the deal type, plus a map of earlier values when editing,
 * and addData fills the form and picks the price-unit controls by type. Contract photos sit in a
 * row of up to four slots built by addImageLayoutView and mirrored by index in the ImageItemKeeper
 * working list, which onResume switches to list 8; queryPicture adds to it, close buttons remove
 * from it and showImag redraws from it. On submit, checkSubmit validates the form,
 * ToolHelper.prepareFormFiles returns a comma-separated URL string, and submit sends the request.
 */
package com.miretia.agent.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.BargainPromptDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.TimePopupWindow;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 提交成交信息界面
 */

public class SubmitBargainActivity extends BaseActivity implements View.OnClickListener, BargainPromptDialog.OnDialogClickListener {
	@BindView(R.id.submit_bargain_title)
	TextView submitBargainTitle;
	@BindView(R.id.submit_bargain_price)
	EditText submitBargainPrice;
	@BindView(R.id.submit_bargain_date)
	TextView submitBargainDate;
	@BindView(R.id.submit_bargain_pic)
	ImageView submitBargainPic;
	@BindView(R.id.submit_bargain_time)
	TextView submitBargainTime;
	@BindView(R.id.submit_bargain_money)
	TextView submitBargainMoney;
	@BindView(R.id.submit_bargain_age)
	EditText submitBargainAge;
	@BindView(R.id.submit_bargain_range)
	TextView submitBargainRange;
	@BindView(R.id.submit_bargain_btn)
	TextView submitBargainBtn;
	@BindView(R.id.submit_bargain_image_layout)
	LinearLayout submitImageLayout;
	@BindView(R.id.submit_bargain_price_unit)
	TextView submitBargainPriceUnit;
	@BindView(R.id.submit_bargain_transfer)
	EditText submitBargainTransfer;
	@BindView(R.id.submit_bargain_sell)
	LinearLayout submitBargainSell;
	@BindView(R.id.submit_bargain_exchange)
	LinearLayout submitBargainExchange;
	@BindView(R.id.submit_root)
	RelativeLayout submitRoot;
	@BindView(R.id.submit_bargain_transfer_line)
	View submitBargainTransferLine;
	@BindView(R.id.submit_bargain_instructions)
	TextView submitBargainInstructions;
	@BindView(R.id.submit_bargain_check)
	ImageView submitBargainCheck;
	private String houseId;
	private String houseType;
	private String type;
	/**
	 * Only its emptiness is tested: when non-empty, addData, shopSell and rentUnit prefill from
	 * mapBargainTemp, and the success callback finishes instead of showing promptDialog.
	 */
	private String siEditBargain;//不为空时为编辑成交信息
	/**
	 * Slot geometry in pixels, set by calculateImage before the first slot is built; every later
	 * slot reuses these sizes.
	 */
	private int imageSpace;
	private int imageWidth;
	private int imageHeight;
	private int dip10;
	private int dip22;
	private int closeWidth;
	/**
	 * Low byte of the camera request code; onActivityResult extracts it with a byte cast.
	 */
	private final static int SUBMIT_IMAGE = 10;
	private String[] filePhotoPath = new String[1];
	/**
	 * One-element array, so the camera helper can set fileName[0]; queryPicture looks the photo up
	 * by that display name and then clears it.
	 */
	private String[] fileName = new String[1];
	private BargainPromptDialog promptDialog;
	private Handler mHandler = new Handler();
	/**
	 * Whether the instructions box is ticked; onClick toggles it and checkSubmit refuses to submit
	 * while it is false.
	 */
	private boolean flag = false;
	/**
	 * "-1" means no range was picked, so submit leaves out fiveYear; a filter result under request
	 * code 56 replaces it.
	 */
	private String rangeId = "-1";
	private String unitId = "1";//1：元/月  2：元/年
	private Map<String, Object> mapBargainTemp;//编辑的Map

	/**
	 * initData must run after ButterKnife.bind, because it wires listeners on the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_bargain);
		ButterKnife.bind(this);
		setTitleText("成交发布");
		setBackListener(this);
		initData();
	}

	private void initData() {
		// Both pixel sizes must be set before calculateImage, since the slot width formula
		// subtracts dip22 and the close icon padding uses dip10.
		dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
		dip22 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_22);
		siEditBargain = getIntent().getStringExtra("siEditBargain");
		promptDialog = new BargainPromptDialog(this, R.style.MyDialogBackgroundBlack);
		promptDialog.setOnDialogClickListener(this);
		submitBargainRange.setOnClickListener(this);
		submitBargainDate.setOnClickListener(this);
		submitBargainBtn.setOnClickListener(this);
		submitBargainInstructions.setOnClickListener(this);
		submitBargainCheck.setOnClickListener(this);
		addData();
		calculateImage();
	}

	/**
	 * 计算图片尺寸，根据屏幕尺寸
	 */
	private void calculateImage() {
		imageSpace = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
		closeWidth = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
		imageWidth = (Utils.getScreenWidth(this) - imageSpace * 3 - dip22) / 4;
		imageHeight = (int) (imageWidth / 164f * 124f);
		addImageLayoutView(false);
	}

	/**
	 * 添加图片到布局
	 */
	private void addImageLayoutView(boolean isLastInRow) {
		RelativeLayout imageLayout = new RelativeLayout(this);
		imageLayout.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
		if (!isLastInRow) {
			lp.rightMargin = imageSpace;
		}
		submitImageLayout.addView(imageLayout, lp);
		ImageView imageView = new ImageView(this);
		imageView.setId(ToolHelperB.generateViewId());
		// The tag records the slot's position when it was created. Click handling finds the slot
		// by view id instead, so removing a slot does not require retagging.
		imageView.setTag(submitImageLayout.getChildCount() - 1);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.page_sc);
		imageView.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageLayout.addView(imageView, rlp);

		ImageView closeTextView = new ImageView(this);
		closeTextView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		closeTextView.setImageResource(R.drawable.page_gb);
		closeTextView.setId(ToolHelperB.generateViewId());
		closeTextView.setTag(submitImageLayout.getChildCount() - 1);
		closeTextView.setPadding(dip10, 0, 0, dip10);
		closeTextView.setVisibility(View.GONE);
		closeTextView.setOnClickListener(this);
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		imageLayout.addView(closeTextView, rlp1);
	}

	/**
	 * 从上一个页面传递的信息
	 */
	private void addData() {
		Intent intent = getIntent();
		houseId = intent.getStringExtra("houseId");
		houseType = intent.getStringExtra("houseType");
		String headPic = intent.getStringExtra("headPic");// 房源缩略图
		String title = intent.getStringExtra("title");// 房源标题
		String addtime = intent.getStringExtra("addTime");// 发布时间
		// A value shaped like yyyy.MM.dd HH:mm becomes yyyy-MM-dd HH:mm, and the substring then
		// keeps the first ten characters, yyyy-MM-dd. That is the form checkSubmit parses. A value
		// shorter than ten characters throws, and the catch leaves it unchanged.
		if (addtime.contains(".")) {
			addtime = addtime.replace(".", "-");
		}
		try {
			addtime = addtime.substring(0, 10);
		} catch (Exception e) {
		}
		String money = intent.getStringExtra("money");// 金额
		type = intent.getStringExtra("type");
		// mapBargainTemp is read only in edit mode. Outside edit mode it stays null, which
		// shopSell and rentUnit tolerate by returning or defaulting before they touch it.
		if (!TextUtils.isEmpty(siEditBargain)) {
			mapBargainTemp = (Map<String, Object>) intent.getSerializableExtra("mapBargainTemp");
			String tempDealTime = (String) mapBargainTemp.get("dealTime");
			String tempDealPrice = mapBargainTemp.get("dealPrice") + "";
			// For types 4 and 5 the stored price is rounded to a whole number before formatting,
			// because the watcher below strips decimal points from those types anyway.
			String dealPrice = CommonUtil.modifyNum("4".equals(type) || "5".equals(type) ? Math.round(CommonUtil.stringToFloat(tempDealPrice)) + "" : tempDealPrice);
			submitBargainPrice.setText(dealPrice);
			submitBargainDate.setText(tempDealTime);
		}
		DownloadPictureHelper.downCirclePic(SubmitBargainActivity.this, headPic, submitBargainPic);
		submitBargainTitle.setText(title);
		submitBargainTime.setText(addtime);
		submitBargainMoney.setText(money);

		Drawable right = getResources().getDrawable(R.drawable.page_jhzd_btn_xx);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		// Types 1 and 3 show the sale fields with a fixed unit. Type 2 is fixed per month. Type 4
		// gets a selectable unit. Any other type also gets the selectable unit and shows the
		// transfer-fee row.
		if ("1".equals(type) || "3".equals(type)) {//买卖
			submitBargainSell.setVisibility(View.VISIBLE);
			submitBargainPriceUnit.setText("万元");
			shopSell(mapBargainTemp);
		} else if ("2".equals(type)) {
			submitBargainPriceUnit.setText("元/月");
		} else if ("4".equals(type)) {
			submitBargainPriceUnit.setOnClickListener(this);
			rentUnit(mapBargainTemp);
			submitBargainPriceUnit.setCompoundDrawables(null, null, right, null);
		} else {
			submitBargainPriceUnit.setOnClickListener(this);
			rentUnit(mapBargainTemp);
			submitBargainPriceUnit.setCompoundDrawables(null, null, right, null);
			submitBargainTransferLine.setVisibility(View.VISIBLE);
			submitBargainExchange.setVisibility(View.VISIBLE);
		}
		submitBargainPrice.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Rent prices must be whole numbers. Calling setText fires this listener again,
				// but the new text has no dot, so it stops there. The cursor is then moved to the
				// end, because setText resets it.
				if (("2".equals(type) || "4".equals(type) || "5".equals(type)) && s != null) {
					if (s.toString().contains(".")) {
						submitBargainPrice.setText(s.toString().replace(".", ""));
						Editable editable = submitBargainPrice.getText();
						Selection.setSelection(editable, editable.toString().length());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 买卖
	 */
	private void shopSell(Map<String, Object> mapBargainTemp) {
		if (TextUtils.isEmpty(siEditBargain))
			return;
		// Values are joined with "" so that a missing key becomes the text "null".
		// CommonUtil.textIsNull is left to decide whether that counts as empty.
		String tempAge = mapBargainTemp.get("FiveYearName") + "";
		String tempYear = mapBargainTemp.get("deadline") + "";
		if (!CommonUtil.textIsNull(tempYear))
			submitBargainAge.setText(tempYear);
		if (!CommonUtil.textIsNull(tempAge))
			submitBargainRange.setText(tempAge);
	}

	/**
	 * 租金单位
	 */
	private void rentUnit(Map<String, Object> mapBargainTemp) {
		if (TextUtils.isEmpty(siEditBargain))
			submitBargainPriceUnit.setText("元/月");
		else {
			String tempPaymentName = mapBargainTemp.get("paymentName") + "";
			if (!CommonUtil.textIsNull(tempPaymentName)) {
				// A payment name containing 年 (year) or 面议 (negotiable) selects the yearly unit
				// and unitId "2". This makes submit divide the entered amount by 12.
				if (tempPaymentName.contains("年") || tempPaymentName.contains("面议")) {
					submitBargainPriceUnit.setText("元/年");
					unitId = "2";
				}
			} else
				submitBargainPriceUnit.setText("元/月");
			String tempTransfer = mapBargainTemp.get("tranFee") + "";
			// A transfer fee of "0" is treated as absent and is not shown.
			if (!CommonUtil.textIsNull(tempTransfer) && !"0".equals(tempTransfer))
				submitBargainTransfer.setText(CommonUtil.modifyNum(tempTransfer));
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.supper_back_button_ll://返回按钮
				// Work list 8 is emptied on leaving, so the photos do not reappear the next time
				// this page opens.
				ImageItemKeeper.getInstance().getWorkList(8).clear();
				finish();
				break;
			case R.id.submit_bargain_date://选择成交日期
				if (getCurrentFocus() != null)
					((InputMethodManager) SubmitBargainActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				setTime(v);
				break;
			case R.id.submit_bargain_btn://提交成交信息
				// The prompts array has two entries; only the second is set, to the no-contract
				// message.
				if (checkSubmit()) {
					String[] prompts = new String[2];
					prompts[1] = "您还没有上传合同";
					ToolHelper.prepareFormFiles(this, prompts, new AllReplyClicklistener() {
						@Override
						public void reply(Object t) {
							String str = (String) t;
							String[] urls = str.split(",");
							StringBuilder strBuilder = new StringBuilder();
							// For example, "a,b" becomes "WU_FILE_0|a,WU_FILE_1|b,", and the
							// delete then removes the trailing comma.
							for (int i = 0; i < urls.length; i++) {
								strBuilder.append("WU_FILE_" + i + "|" + urls[i] + ",");
							}
							strBuilder.delete(strBuilder.length() - 1, strBuilder.length());
							submit(strBuilder.toString());
						}
					});
				}
				break;
			case R.id.submit_bargain_range://范围选择
				// The selected item comes back in onActivityResult under the same request code, 56
				// here or 103 for the unit, together with the current id so the filter page can
				// preselect it.
				CommonFilterActivity.startFilterPage(SubmitBargainActivity.this, 56, rangeId);
				break;
			case R.id.submit_bargain_price_unit://单位选择
				CommonFilterActivity.startFilterPage(SubmitBargainActivity.this, 103, unitId);
				break;
			case R.id.submit_bargain_instructions://说明
				Intent intent = new Intent(this, HtmlShowActivity.class);
				intent.putExtra("type", "成交说明");
				intent.putExtra("url", "https://m.house-portal.example/static/about_txn.htm");
				intent.putExtra("jty", "jty");
				startActivity(intent);
				break;
			case R.id.submit_bargain_check://勾选是否阅读
				if (flag)
					submitBargainCheck.setImageResource(com.example.zxing.R.drawable.page_list_btn_cancel);
				else
					submitBargainCheck.setImageResource(com.example.zxing.R.drawable.page_list_btn_select);
				flag = !flag;
				break;
			default://图片选择
				// Any click not matched above is taken to come from a photo slot. The loop finds
				// the slot whose picture (operation 1) or close icon (operation 2) has this view
				// id. If no slot matches, index ends at the child count and nothing happens.
				int operation = 0;
				int index;
				for (index = 0; index < submitImageLayout.getChildCount(); index++) {
					RelativeLayout imageLayout = (RelativeLayout) submitImageLayout.getChildAt(index);
					ImageView imageView = (ImageView) imageLayout.getChildAt(0);
					ImageView closeTextView = (ImageView) imageLayout.getChildAt(1);
					if (imageView.getId() == viewId) {
						operation = 1;
						break;
					}
					if (closeTextView.getId() == viewId) {
						operation = 2;
						break;
					}
				}
				if (index < submitImageLayout.getChildCount())
					if (operation == 1) {
						ImageView closeTextView = (ImageView) ((RelativeLayout) submitImageLayout.getChildAt(index)).getChildAt(1);
						// A hidden close icon means this is the empty slot, so tapping it opens
						// the camera or gallery window. Tapping a filled slot opens a preview
						// pager instead.
						if (closeTextView.getVisibility() == View.GONE) {
							ToolHelper.popupCameraWindow(SubmitBargainActivity.this, 8, SUBMIT_IMAGE, fileName);
						} else {
							List<Bitmap> imageList = new ArrayList<>();
							for (int i = 0; i < submitImageLayout.getChildCount(); i++) {
								ImageView td = (ImageView) ((ViewGroup) submitImageLayout.getChildAt(i)).getChildAt(0);
								ImageView tc = (ImageView) ((ViewGroup) submitImageLayout.getChildAt(i)).getChildAt(1);
								// Only filled slots, those with a visible close icon, go into the
								// preview list. The cast assumes each picture's drawable is a
								// BitmapDrawable.
								BitmapDrawable drawable = (BitmapDrawable) td.getDrawable();
								Bitmap bitmap = drawable.getBitmap();
								if (bitmap == null)
									continue;
								if (tc.getVisibility() == View.GONE)
									continue;
								imageList.add(bitmap);
							}
							ShowImg.showLocalImgPagerDialog(SubmitBargainActivity.this, imageList, index, "", false).setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									// The preview dialog may change the keeper's contents, so the
									// row is redrawn from the keeper when the dialog closes.
									SubmitBargainActivity.this.showImag();
								}
							});
						}
					} else if (operation == 2) {
						// The slot and the keeper item are removed at the same index, which keeps
						// the two lists aligned. If the new last slot is still filled, for example
						// after removing one of four filled slots, an empty slot is appended so
						// another photo can be added.
						submitImageLayout.removeViewAt(index);
						ImageItemKeeper.getInstance().remove(index);
						RelativeLayout imageLayout = (RelativeLayout) submitImageLayout.getChildAt(submitImageLayout.getChildCount() - 1);
						ImageView closeTextView = (ImageView) imageLayout.getChildAt(1);
						if (closeTextView.getVisibility() != View.GONE)
							addImageLayoutView(false);
					}
				break;
		}
	}

	private void setTime(View v) {
		TimePopupWindow pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// The yyyy-MM-dd output matches the format checkSubmit uses to compare against the
				// listing time.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				String timestr = format.format(date);
				submitBargainDate.setText(timestr);
			}
		});
		// 时间选择
		pwTime.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The first branch handles the camera or gallery result. It runs only when the result is
		// OK and data is null, and any other non-OK result returns at once. A non-null OK result
		// is treated as a filter-page selection.
		if (data == null || resultCode != RESULT_OK) {
			if (resultCode != RESULT_OK) {
				return;
			}
			// The request code packs an action above bit 8 and the request in the low byte. For
			// example, 242 * 256 + 10 gives requestVal 10 (SUBMIT_IMAGE) and action 242. Action
			// 242 imports the named picture; action 243 only redraws the row.
			int requestVal = (byte) requestCode;
			int action = requestCode >>> 8;
			switch (requestVal) {
				case SUBMIT_IMAGE:
					if (action == 242) {
						if (!TextUtils.isEmpty(fileName[0]))
							queryPicture();
					} else if (action == 243) {
						// Redrawing is posted with a 100 ms delay instead of being called
						// directly, as onResume does too.
						getHandler().postDelayed(new Runnable() {
							@Override
							public void run() {
								showImag();
							}
						}, 100);
					}
					break;
			}
		} else {
			String select = data.getStringExtra("selected");
			String id = data.getStringExtra("id");
			switch (requestCode) {
				case 56:
					rangeId = id;
					submitBargainRange.setText(select);
					break;
				case 103:
					submitBargainPriceUnit.setText(select);
					unitId = id;
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The keeper must be switched to list 8 before showImag runs, because showImag and
		// queryPicture read the working list.
		ImageItemKeeper.getInstance().switchWorkList(8);
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				showImag();
			}
		}, 100);
	}

	/**
	 * Brings the slot row in line with the keeper. For example, with 2 items and 4 slots, slots
	 * are removed until 3 remain and the last one is reset to empty. With 3 items and 3 slots, all
	 * three are filled and a fourth, empty slot is appended. With 4 items and 4 slots, no empty
	 * slot is added, so the row never exceeds four. When the keeper is empty, nothing is changed.
	 */
	private void showImag() {
		int keeperSize = ImageItemKeeper.getInstance().size();// 图片列表的size
		if (keeperSize > 0) {// 图片
			// When the keeper has fewer items than there are filled slots, the extra slots are
			// removed from the end, and the new last slot is reset to the empty state.
			if (keeperSize < submitImageLayout.getChildCount() - 1) {
				// keeperSize + 1 keeps one slot beyond the filled ones, to act as the empty add
				// slot.
				while (submitImageLayout.getChildCount() > keeperSize + 1) {
					submitImageLayout.removeViewAt(submitImageLayout.getChildCount() - 1);
				}
				RelativeLayout imageLayout = (RelativeLayout) submitImageLayout.getChildAt(submitImageLayout.getChildCount() - 1);
				ImageView closeTextView = (ImageView) imageLayout.getChildAt(1);
				closeTextView.setVisibility(View.GONE);
				ImageView imageView = (ImageView) imageLayout.getChildAt(0);
				imageView.setImageResource(R.drawable.page_sc);
			} else if (keeperSize > submitImageLayout.getChildCount()) {
				int tmp = keeperSize - submitImageLayout.getChildCount();
				for (int i = 0; i < tmp; i++) {
					addImageLayoutView(false);
				}
			}
			for (int i = 0; i < ImageItemKeeper.getInstance().size(); i++) {
				ImageItem item = ImageItemKeeper.getInstance().getWorkingList().get(i);
				RelativeLayout imageLayout = (RelativeLayout) submitImageLayout.getChildAt(i);
				ImageView imageView = (ImageView) imageLayout.getChildAt(0);
				ImageView closeTextView = (ImageView) imageLayout.getChildAt(1);
				closeTextView.setVisibility(View.VISIBLE);
				// Items from the server load by URL and local items load from their file path.
				if (item.isNetFile())
					DownloadPictureHelper.downPic(SubmitBargainActivity.this, item.imagePath, imageView);
				else
					DownloadPictureHelper.downPic(SubmitBargainActivity.this, new File(item.imagePath), imageView);
			}
			if (submitImageLayout.getChildCount() < 4 && submitImageLayout.getChildCount() == keeperSize) {
				addImageLayoutView(false);
			}
		}
	}

	/**
	 * The checks run in this order, and the first failure shows its message and returns false.
	 * Sale types need a positive price, every type needs a non-empty price, then the deal date
	 * must be set and not earlier than the listing time. At least one photo is required: with an
	 * empty slot always present, more than one child means at least one is filled. Finally, the
	 * instructions must be ticked.
	 */
	public boolean checkSubmit() {
		String tempTime = submitBargainTime.getText().toString();
		String tempPrice = submitBargainPrice.getText().toString();
		String tempDealTime = submitBargainDate.getText().toString();
		if (!TextUtils.isEmpty(tempPrice) && ("1".equals(type) || "3".equals(type)) && CommonUtil.stringToDouble(tempPrice) <= 0) {
			PromptHelperB.displayMessage(this, "价格请不能为0");
			return false;
		}
		if (TextUtils.isEmpty(tempPrice)) {
			PromptHelperB.displayMessage(this, "价格不能为0");
			return false;
		}
		if (TextUtils.isEmpty(tempDealTime)) {
			PromptHelperB.displayMessage(this, "请输入成交日期");
			return false;
		}
		if (CommonUtil.changeDateToTime(tempDealTime, "yyyy-MM-dd") < CommonUtil.changeDateToTime(tempTime, "yyyy-MM-dd")) {
			PromptHelperB.displayMessage(this, "成交时间不能早于房源的发布时间");
			return false;
		}
		if (submitImageLayout.getChildCount() <= 1) {
			PromptHelperB.displayMessage(this, "您还没有上传合同");
			return false;
		}
		if (!flag) {
			PromptHelperB.displayMessage(this, "请阅读《示例网房源成交说明》");
			return false;
		}
		return true;
	}

	/**
	 * 提交输入的信息
	 */
	public void submit(final String imgValues) {
		final Map<String, Object> mapTemp = new HashMap<>();
		String tempPrice = submitBargainPrice.getText().toString();
		String tempDealTime = submitBargainDate.getText().toString();
		String tempAge = submitBargainAge.getText().toString();
		String tempTransfer = submitBargainTransfer.getText().toString();
		// Yearly rent is sent as a monthly amount. For example, 18000 / 12.0 = 1500.0, which is
		// then formatted by DFOnePont and modifyNum.
		if (("5".equals(type) || "4".equals(type)) && "2".equals(unitId))
			tempPrice = CommonUtil.modifyNum(CommonUtil.DFOnePont(CommonUtil.stringToDouble(tempPrice) / 12.0));
		CommonUtil.addId(SubmitBargainActivity.this, mapTemp);
		mapTemp.put("houseId", houseId);
		mapTemp.put("dealPrice", tempPrice);//成交价
		mapTemp.put("dealTime", tempDealTime);//成交日期
		mapTemp.put("type", type);
		mapTemp.put("imgValue", imgValues);
		// Sale types send the term and the range when a range was picked. Types 2 and 4 add
		// nothing more. All other types send the transfer fee only when it was entered.
		if ("1".equals(type) || "3".equals(type)) {
			mapTemp.put("deadline", tempAge);
			if (!"-1".equals(rangeId))
				mapTemp.put("fiveYear", rangeId);
		} else if ("2".equals(type) || "4".equals(type)) {
		} else if (!TextUtils.isEmpty(tempTransfer))
			mapTemp.put("transferFee", tempTransfer);
		RequestHelper.httpRequire(SubmitBargainActivity.this, mapTemp, "https://api.house-portal.example/apiv1/house/addDealSaleHouse", callback, true);
	}

	/**
	 * Both outcomes of a successful request clear the working photo list. Edit mode then finishes;
	 * a new submission shows promptDialog, which cannot be dismissed by touching outside, so the
	 * user must pick one of its two buttons.
	 */
	RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
		@Override
		public void doSuccess(Map<String, Object> mapTemp) {
			if (!TextUtils.isEmpty(siEditBargain)) {
				PromptHelperB.displayMessage(SubmitBargainActivity.this, "成交信息已提交");
				List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();
				if (workList != null) {
					workList.clear();
				}
				finish();
			} else {
				List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();
				if (workList != null) {
					workList.clear();
				}
				promptDialog.setCanceledOnTouchOutside(false);
				promptDialog.show();
			}
		}

		@Override
		public void doFail(int errorCode) {
		}
	};

	@Override
	public void leftClick() {
		// The result code tells the caller which dialog button was pressed.
		setResult(291);
		finish();
	}

	@Override
	public void rightClick() {
		setResult(292);
		finish();
		// The caller is finished with result 292, and BargainActivity is then opened with the
		// listing's houseType.
		Intent intent = new Intent(SubmitBargainActivity.this, BargainActivity.class);
		intent.putExtra("type", houseType);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The list is cleared after super, the same cleanup the title back button does.
		ImageItemKeeper.getInstance().getWorkList(8).clear();
	}

	/**
	 * 查询SD卡图片
	 */
	private void queryPicture() {
		try {
			// The photo is looked up by its display name. Every matching row is decoded, and only
			// images larger than 450 pixels on both sides are accepted.
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=? ", new String[]{fileName[0]}, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
					if (bitmap != null) {
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						if (width > 450 && height > 450) { // 上传图片尺寸需大于 450*450
							// Once the keeper holds more than four items, the method stops at this
							// match, skipping the clearing of fileName[0] below.
							if (ImageItemKeeper.getInstance().size() > 4) {// 已选图片超过4张时不再添加
								PromptHelperB.displayMessage(this, "只能选择4张");
								return;
							}
							String filePath = FileManager.saveImageFiles(SubmitBargainActivity.this, bitmap);
							ImageItem item = new ImageItem();
							item.imagePath = filePath;
							item.isIndex = true;
							ImageItemKeeper.getInstance().add(item);
							// A new empty slot is appended at the end, so the slot just before it,
							// now holding the new photo, gets a visible close icon. The actual
							// picture is drawn later by showImag.
							if (submitImageLayout.getChildCount() < 4) {
								addImageLayoutView(false);
								RelativeLayout imageLayout = (RelativeLayout) submitImageLayout.getChildAt(submitImageLayout.getChildCount() - 2);
								ImageView imageView = (ImageView) imageLayout.getChildAt(0);
								ImageView closeTextView = (ImageView) imageLayout.getChildAt(1);
								closeTextView.setVisibility(View.VISIBLE);
							}
						} else
							PromptHelperB.displayMessage(this, "抱歉照片不合要求，请您上传（450*450像素以上）照片");
					}
				} while (cursor.moveToNext());
			}
			// The name is cleared so that a later result with no new file name does not import the
			// same picture again.
			fileName[0] = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
