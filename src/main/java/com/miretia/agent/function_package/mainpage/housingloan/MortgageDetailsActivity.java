/*
 * Shows a server-computed loan repayment schedule for the parameters passed in the "map" extra,
 * with two tabs for the two repayment methods. Each tab tap stores countMethod, updates the title
 * text, and calls getData(). getData() writes countMethod into the shared map, posts it, keeps the
 * response "content" in json and feeds it to a lazily created list adapter. The picture button
 * re-feeds json to the adapter in mode 2, renders every row offscreen, stacks the title bitmap
 * above the rows and saves the image to the gallery. map, json, countMethod and adapger are the
 * state shared across these steps.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.house.ImageTaskPagerAdapter;
import com.miretia.agent.function_package.mainpage.housingloan.adapter.LoanDetailsListAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.io.OutputStream;
import java.util.Map;

public class MortgageDetailsActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.icon_title)
	TextView iconTitle;
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.tv_loans_type1)
	TextView tvLoansType1;
	@BindView(R.id.tv_loans_type2)
	TextView tvLoansType2;
	@BindView(R.id.view_type1)
	View viewType1;
	@BindView(R.id.view_type2)
	View viewType2;
	@BindView(R.id.pictrue)
	TextView pictrue;
	private MortgageDetailsActivity mContext;
	private LoanDetailsListAdapter adapger;
	/**
	 * 1 is the first tab (等额本息) and 2 the second (等额本金). The value is sent with each request and
	 * passed to the adapter.
	 */
	private int countMethod = 1;//默认是等额本息
	/**
	 * Read from the intent with default 0. Only the value 3 switches the title to the
	 * combination-loan wording.
	 */
	private int loanType;
	/**
	 * Must be present in the intent: getData calls put on it directly. Because the same map object
	 * is reused, each request overwrites the previous "countMethod" entry.
	 */
	private Map<String, Object> map;
	/**
	 * Holds the "content" of the last successful response. It stays null until the first success,
	 * and a failed request leaves the old value in place.
	 */
	private Map<String,Object>json;
	@BindView(R.id.rl_parent_layout)
	RelativeLayout rlParentLayout;
	/**
	 * The stream opened for the most recent Android 10+ save. It is kept in this field after
	 * compress writes to it.
	 */
	private OutputStream outputStream;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mortgage_details);
		ButterKnife.bind(this);
		setTitleText(R.string.loan_details);
		mContext = this;
		map = (Map<String, Object>) getIntent().getSerializableExtra("map");
		loanType = getIntent().getIntExtra("loanType", 0);
		// Bolds the first tab at start so the tab styling matches the default countMethod of 1.
		tvLoansType1.getPaint().setFakeBoldText(true);
		setHideTopView(loanType, countMethod);
		tvLoansType1.setOnClickListener(this);
		tvLoansType2.setOnClickListener(this);
		pictrue.setOnClickListener(this);
		getData(map);
	}

	/**
	 * The parameters shadow the fields of the same names. The callers pass the value they have
	 * just assigned, so the title and the field agree.
	 */
	private void setHideTopView(int loanType, int countMethod) {
		if (loanType == 3) {
			if (countMethod == 1) {
				iconTitle.setText("组合贷款明细 — 等额本息");
			} else {
				iconTitle.setText("组合贷款明细 — 等额本金");
			}

		} else {
			if (countMethod == 1) {
				iconTitle.setText("贷款明细 — 等额本息");
			} else {
				iconTitle.setText("贷款明细 — 等额本金");
			}
		}
	}

	/**
	 * The request carries every intent parameter plus countMethod. The adapter and layout manager
	 * are created only on the first success; later responses reuse the same adapter via
	 * setItemList. On failure the list keeps whatever it showed before.
	 */
	private void getData(Map<String, Object> map) {
		map.put("countMethod", this.countMethod);
		RequestHelper.httpRequire(this, map, "https://api.example/apiv1/other/loanWithLPR", new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> json) {
				MortgageDetailsActivity.this.json = (Map<String, Object>) json.get("content");
				if (rv.getAdapter() == null) {
					rv.setLayoutManager(new LinearLayoutManager(mContext));
					adapger = new LoanDetailsListAdapter(mContext);
					rv.setAdapter(adapger);
				}

				// The third argument is 1 for the on-screen list; the picture path passes 2 with
				// the same json before capturing.
				adapger.setItemList(MortgageDetailsActivity.this.json, countMethod, 1, loanType);
			}

			@Override
			public void doFail(int code) {

			}
		}, false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_loans_type1:
				// Selected tab: orange text, bold, underline visible. The other tab gets dark grey
				// text, normal weight and a hidden (INVISIBLE, still occupying space) underline.
				tvLoansType1.setTextColor(Color.parseColor("#FF6F28"));
				tvLoansType2.setTextColor(Color.parseColor("#222222"));
				viewType1.setVisibility(View.VISIBLE);
				viewType2.setVisibility(View.INVISIBLE);
				tvLoansType1.getPaint().setFakeBoldText(true);
				tvLoansType2.getPaint().setFakeBoldText(false);
				// countMethod is updated before getData so the new request and the adapter call in
				// its callback both use the new method.
				countMethod = 1;
				setHideTopView(loanType, 1);
				getData(map);

				break;
			case R.id.tv_loans_type2:
				tvLoansType2.setTextColor(Color.parseColor("#FF6F28"));
				tvLoansType1.setTextColor(Color.parseColor("#222222"));
				viewType2.setVisibility(View.VISIBLE);
				viewType1.setVisibility(View.INVISIBLE);
				tvLoansType2.getPaint().setFakeBoldText(true);
				tvLoansType1.getPaint().setFakeBoldText(false);
				countMethod = 2;
				setHideTopView(loanType, 2);
				getData(map);

				break;
			case R.id.pictrue:
				// Below Android 10, without storage permission the explanation panel is shown and
				// nothing is captured; the user has to tap again after granting it.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(MyApp.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
					llCameraPerssion.setVisibility(View.VISIBLE);
					tv_title.setText("手机存储权限使用说明");
					tv_illustrate.setText("为了正常展示或上传图片及视频 , 请开启设备上的照片 ,媒体内容和文件授权");
					return;
				}
				// adapger is null until the first request succeeds, so there is nothing to capture
				// yet.
				if (adapger == null) {
					return;
				}
				adapger.setItemList(json, countMethod, 2, loanType);
			    // The title's drawing cache must be enabled before getDrawingCache below, or no
			    // cached bitmap is built for it.
			    iconTitle.setDrawingCacheEnabled(true);
				Bitmap bitmap1 = shotRecyclerView(rv);
			    Bitmap bitmap2 = iconTitle.getDrawingCache();
				// The title image goes on top and the full list image below it.
				Bitmap newBitmap = addBitmap(bitmap2, bitmap1);
              saveImageToGallery(newBitmap,mContext);
				break;
			default:
				break;
		}
	}


	/**
	 * Renders every adapter item offscreen, not just the visible rows. For each position it
	 * creates and binds a new holder, measures it at the RecyclerView's width (exact) with free
	 * height, lays it out and takes its drawing cache. The heights are summed; for rows of 120, 80
	 * and 80 px the canvas is 280 px tall and the rows are drawn at tops 0, 120 and 200. The
	 * method returns null when no adapter is set.
	 */
	public static Bitmap shotRecyclerView(RecyclerView view) {
		RecyclerView.Adapter adapter = view.getAdapter();
		Bitmap bigBitmap = null;
		if (adapter != null) {
			int size = adapter.getItemCount();//组成RecyclerView的图片总数
			int height = 0;//记录整个View的高度
			Paint paint = new Paint();
			// 缓存每个条目的截图
			int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			int cacheSize = maxMemory / 8;
			LruCache<String, Bitmap> bitmaCache = new LruCache<>(cacheSize);
			for (int i = 0; i < size; i++) {
				RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
				adapter.onBindViewHolder(holder, i);
				holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
				holder.itemView.setDrawingCacheEnabled(true);
				holder.itemView.buildDrawingCache();
				Bitmap drawingCache = holder.itemView.getDrawingCache();
				if (drawingCache != null) {
					bitmaCache.put(String.valueOf(i), drawingCache);
				}
				// A row's height is added even when its drawing cache came back null.
				height += holder.itemView.getMeasuredHeight();
			}
			bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
			Canvas bigCanvas = new Canvas(bigBitmap);
			// 获得并设置背景色
			Drawable lBackground = view.getBackground();
			if (lBackground instanceof ColorDrawable) {
				ColorDrawable lColorDrawable = (ColorDrawable) lBackground;
				int lColor = lColorDrawable.getColor();
				bigCanvas.drawColor(lColor);
			}
			int top = 0;
			for (int i = 0; i < size; i++) {
				Bitmap bitmap = bitmaCache.get(String.valueOf(i));
				bigCanvas.drawBitmap(bitmap, 0f, top, paint);
				top += bitmap.getHeight();
				// Each row bitmap is recycled right after being copied onto the big canvas.
				bitmap.recycle();
			}
		}
		return bigBitmap;
	}

	/**
	 * Stacks firstBitmap above secondBitmap on a canvas as wide as the wider one and as tall as
	 * both together. A 1080x150 title and a 1080x2000 list give 1080x2150, with the list starting
	 * at y=150. A narrower bitmap leaves a transparent strip on its right.
	 */
	private Bitmap addBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
		int width = Math.max(firstBitmap.getWidth(), secondBitmap.getWidth());
		Log.e("TAG","width"+firstBitmap.getWidth()+" "+"secondWidth"+secondBitmap.getWidth());
		Bitmap bitmap = Bitmap.createBitmap(width, firstBitmap.getHeight() + secondBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(firstBitmap, 0, 0, null);
		canvas.drawBitmap(secondBitmap, 0, firstBitmap.getHeight(), null);
		return bitmap;
	}

	/**
	 * Below Android 10 the bitmap goes through MediaStore.insertImage and a media-scan broadcast.
	 * From Android 10 onward a Pictures entry named by the current millisecond timestamp is
	 * inserted, and the bitmap is written to it as JPEG at quality 100. A success or failure
	 * message is shown on each path.
	 */
	private void saveImageToGallery(Bitmap bitmap, Activity  context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {// 10以下版本
			Log.e("TAG","10以下");
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", "description");
			try {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, ImageTaskPagerAdapter.getUriForFile(context, "/sdcard/layout/" + System.currentTimeMillis() + ".jpg")));
				PromptHelper.displayMessage(context, "图片保存成功");
			} catch (Exception e) {
				e.printStackTrace();
				PromptHelper.displayMessage(context, "图片保存失败，请重试");
			}

		} else { // 10版本
			Log.e("TAG","10以上");
			String displayName = System.currentTimeMillis() + ".jpg";
			ContentValues contentValues = new ContentValues();
			contentValues.put(MediaStore.Images.Media.DESCRIPTION, "description");
			contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
			contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			contentValues.put(MediaStore.Images.Media.TITLE, "Image.jpg");
			contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/");
			Uri insert = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
			// If the output stream cannot be opened, the user sees the failure message and
			// compress is skipped.
			try {
				outputStream = context.getContentResolver().openOutputStream(insert);
			} catch (Exception e) {
				e.printStackTrace();
				PromptHelper.displayMessage(context, "图片保存失败，请重试");
				return;
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			PromptHelper.displayMessage(context, "图片保存成功");
		 }

	}
}
