/*
 * Shows and edits the signed-in member's profile. It loads the fields from the member-info
 * endpoint, opens a picker or editor screen for each field, and after each returned result it
 * sends the whole profile to the update endpoint. A new avatar goes through the shared
 * ImageItemKeeper singleton: the gallery screen or the system camera fills it, prepareFormFiles
 * compresses and uploads its files, and the returned string is added to the update form as "pic".
 * Each successful load or update is redisplayed through information, which also resets
 * mUploadedImageUrls so the next avatar change is uploaded again.
 */
package com.miretia.agent.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.miretia.agent.helper.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.releasehouse.utils.FilterUtil;
import com.miretia.agent.releasehouse.widget.CommonFilterActivity;
import com.miretia.agent.utils.CommonUtil;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.custom_view.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the full username; the name view may show only the first five characters, so
	 * submissions use this field instead of the view text.
	 */
	private String name;
	private String email;
	private String city;
	private String age;
	private String sex;
	/**
	 * Upload result for the avatar files in the keeper; empty means they have not been uploaded
	 * yet, and prepareFormFiles checks it to avoid uploading twice.
	 */
	private String mUploadedImageUrls;
	private String pic;

	/**
	 * These request codes share the onActivityResult switch with the FilterUtil codes, so their
	 * values must differ or the duplicate case labels would not compile.
	 */
	protected static final int USER_PHOTOTS = 4;
	private static final int USER_NAME = 1;
	private static final int USER_EMAIL = 2;
	private static final int USER_CITY = 3;
	protected static final int USER_PICTURE = 5;

	private CircleImageView iv_user_head;
	private TextView tv_name;
	private TextView tv_email;
	private TextView tv_city;
	private TextView tv_number;
	private TextView tv_age;
	private TextView tv_sex;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_date);

		setTitleText(getString(R.string.information));
		// The resulting id is passed later as the session parameter of the image upload.
		sessionId = CommonUtil.addId(this, null);

		iv_user_head = (CircleImageView) findViewById(R.id.iv_user_head);

		tv_name = (TextView) findViewById(R.id.tv_personal_name);
		tv_email = (TextView) findViewById(R.id.tv_personal_email);
		tv_city = (TextView) findViewById(R.id.tv_personal_city);
		tv_age = (TextView) findViewById(R.id.tv_personal_age);
		tv_number = (TextView) findViewById(R.id.tv_personal_number);

		tv_sex = (TextView) findViewById(R.id.tv_sex);

		findViewById(R.id.btn_personal_head).setOnClickListener(this);
		findViewById(R.id.btn_personal_name).setOnClickListener(this);
		findViewById(R.id.btn_personal_sex).setOnClickListener(this);
		findViewById(R.id.btn_personal_age).setOnClickListener(this);
		findViewById(R.id.btn_personal_number).setOnClickListener(this);
		findViewById(R.id.btn_personal_email).setOnClickListener(this);
		findViewById(R.id.btn_personal_hometown).setOnClickListener(this);


		getInfo();
	}

	String sessionId;

	/**
	 * Chooses which work list of the keeper singleton later add, size and clear calls use; the
	 * avatar flows select list 6 before launching either source.
	 */
	protected void switchImageKeeper(int type) {
		ImageItemKeeper.getInstance().switchWorkList(type);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_personal_head:
				// The confirm button opens the gallery picker and the back button opens the
				// camera; both results come back to onActivityResult.
				PromptHelperB.showPhotoWay(UpdateInfoActivity.this, getString(R.string.please_select_way), new PromptHelperB.OnDialogClick() {
					@Override
					public void dialogInnerSure() {
						switchImageKeeper(6);
						Intent i = new Intent(UpdateInfoActivity.this,
								ChoosePhotosActivity.class);
						startActivityForResult(i, USER_PHOTOTS);
					}

					@Override
					public void dialogInnerBack() {
						switchImageKeeper(6);
						//调用系统相机
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						startActivityForResult(intent, USER_PICTURE);
					}
				});
				break;
			case R.id.btn_personal_name:
				intent = new Intent(this,InformationActivity.class);
				intent.putExtra("dataTyoe", USER_NAME);
				// Prefers the stored full name, because the view may show a truncated one.
				name = name != null ? name : tv_name.getText().toString();
				intent.putExtra("name", name);
				startActivityForResult(intent, USER_NAME);
				break;
			case R.id.btn_personal_sex:
				// Results from the filter page are handled by the FILTER_TYPE_SEX and
				// FILTER_TYPE_AGE cases in onActivityResult.
				CommonFilterActivity.startFilterPage(UpdateInfoActivity.this, FilterUtil.FILTER_TYPE_SEX, sex);
				break;
			case R.id.btn_personal_age:
				CommonFilterActivity.startFilterPage(UpdateInfoActivity.this, FilterUtil.FILTER_TYPE_AGE, age);
				break;
			case R.id.btn_personal_email:
				intent = new Intent(this, AddressActivity.class);

				intent.putExtra("dataTyoe", USER_EMAIL);

				email = tv_email.getText().toString();
				intent.putExtra("email", email);
				startActivityForResult(intent, USER_EMAIL);
				break;
			case R.id.btn_personal_hometown:
				intent = new Intent(this,InformationActivity.class);
				intent.putExtra("dataTyoe", USER_CITY);
				city = tv_city.getText().toString();
				intent.putExtra("city", city);
				startActivityForResult(intent, USER_CITY);
				break;
			default:
				break;
		}

	}


	/**
	 * 上传图片
	 */
	protected void prepareFormFiles() {
		// There are three branches: if the keeper has images that are not yet uploaded, they are
		// uploaded first; an earlier upload result is reused; with no images the form is sent
		// without pic.
		if (ImageItemKeeper.getInstance().size() > 0 && TextUtils.isEmpty(mUploadedImageUrls)) {
			// 需要从本地上传文件
			final Dialog dialog = PromptHelper.createLoadingDialog(UpdateInfoActivity.this, "");
			dialog.show();
			File[] files = ImageItemKeeper.getInstance().generateCompressedFileArray(UpdateInfoActivity.this);

			// With no compressed files, no request is made, and the keeper builds the string from
			// the current value.
			if (files.length > 0) {
				RequestHelper.postImages(this, files, "qt", sessionId, new RequestHelper.RequestCallback() {
					@Override
					public void doSuccess(Map<String, Object> jsonMap) {
						dialog.dismiss();
						// The server's "result" string is combined by the keeper with its items,
						// using the same "qt" tag as the upload.
						mUploadedImageUrls = (String) jsonMap.get("result");
						mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "qt");
						covertAndSendUploadedUrls(mUploadedImageUrls);
					}

					@Override
					public void doFail(int result) {
						// On failure only the dialog closes, so no update is sent and
						// mUploadedImageUrls stays empty; the next call tries the upload again.
						dialog.dismiss();
					}
				});
			} else {
				mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "qt");
				covertAndSendUploadedUrls(mUploadedImageUrls);
			}

		} else if (!TextUtils.isEmpty(mUploadedImageUrls)) {
			// 配图已上传过，直接使用
			covertAndSendUploadedUrls(mUploadedImageUrls);
		} else {
			// 表单没有图，直接提交
			modifyInfo(null);
		}

	}

	/**
	 * 将上传图片后返回的配图字符串作为 pic 参数随表单一起提交
	 *
	 * @param uploadedImageUrl
	 */
	protected void covertAndSendUploadedUrls(String uploadedImageUrl) {
		// An empty string sends the form with no pic key at all.
		if (TextUtils.isEmpty(uploadedImageUrl)) {
			modifyInfo(null);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic",uploadedImageUrl);
			modifyInfo(map);
		}
	}


	@Override
	protected void onDestroy() {
		/** 释放缓存 **/
		ImageItemKeeper.getInstance().clearAll();

		super.onDestroy();
	}



	public void getInfo(){

		Map<String, Object> map = new HashMap<String, Object>();
		CommonUtil.addId(this, map);

		RequestHelper.RequestCallback checkMember = new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> jsonMap) {
				Map<String, Object> mapInfo = (Map<String, Object>) jsonMap.get("content");
				information(mapInfo);
			}

			@Override
			public void doFail(int result) {

			}
		};

		RequestHelper.httpRequire(this, map, "https://api.example/apiv1/base/checkMemberInfo", checkMember, true);

	}

	private void information(Map<String, Object> mapInfo) {
		pic = (String) mapInfo.get("pic");
		DownloadPictureHelper.downCirclePic(UpdateInfoActivity.this, pic, iv_user_head);
		String username = (String) mapInfo.get("username");
		name = username;
		// For example, "ABCDEFGH" is shown as "ABCDE", while name keeps all eight characters for
		// the next submission.
		if (!TextUtils.isEmpty(username) && username.length() > 5){
			tv_name.setText(username.substring(0, 5));
		}else{
			tv_name.setText(username);
		}

		sex = (String) mapInfo.get("sex");
		// "0" shows the boy label; any other value, including null, shows the girl label.
		tv_sex.setText("0".equals(sex) ? getString(R.string.boy) : getString(R.string.girl));
		age = (String) mapInfo.get("ages");
		// An empty or missing age shows the please-select prompt instead.
		tv_age.setText(TextUtils.isEmpty((String) mapInfo.get("ages")) ? getString(R.string.please_select) : (String) mapInfo.get("ages"));
		tv_number.setText((String) mapInfo.get("mobile"));
		tv_email.setText((String) mapInfo.get("email"));
		tv_city.setText((String) mapInfo.get("hometown"));


		// Cleared after each load or update so that the next avatar pick triggers a new upload.
		mUploadedImageUrls = "";
	}

	public void modifyInfo(Map<String, Object> map){
		// Every field is collected again, so each update sends the full profile and not only the
		// field that changed; a null age becomes "", while sex is sent as stored.
		name = name != null ? name : tv_name.getText().toString();
		email = tv_email.getText().toString();
		city = tv_city.getText().toString();
		age = age != null ? age : "";



		// The map is null when no picture is sent; otherwise it already holds "pic".
		if (map == null){
			map = new HashMap<String, Object>();
		}
		CommonUtil.addId(this, map);
		map.put("username",name);
		map.put("sex", sex);
		map.put("ages",age);
		map.put("email", email);
		map.put("hometown",city);


		RequestHelper.RequestCallback updateInfo = new RequestHelper.RequestCallback() {
			@Override
			public void doSuccess(Map<String, Object> jsonMap) {

				/** 释放缓存 **/
				ImageItemKeeper.getInstance().clearAll();
				Map<String, Object> info = (Map<String, Object>) jsonMap.get("content");
				information(info);
			}

			@Override
			public void doFail(int result) {

			}
		};
		RequestHelper.httpRequire(this, map, "https://api.example/apiv1/base/updateMember", updateInfo, true);

	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This is the default target for the "selected" text written after the switch; the filter
		// cases point it at the view for the chosen field.
		TextView textView = tv_sex;
		if (data != null && resultCode == RESULT_OK) {
			String name = null;
			String keyValue = data.getStringExtra("selected");
			String keyId    = data.getStringExtra("id");
			switch (requestCode) {
				case USER_NAME:
					// The editor screens return their edited value under the "dataTyoe" key.
					name = data.getStringExtra("dataTyoe");
					this.name = name;
					tv_name.setText(name);
					break;
				case USER_EMAIL:
					name = data.getStringExtra("dataTyoe");
					tv_email.setText(name);
					break;
				case USER_CITY:
					name = data.getStringExtra("dataTyoe");
					tv_city.setText(name);
					break;

				case USER_PICTURE:
					// The thumbnail is saved to a file so the upload reads it from disk like a
					// gallery pick; the keeper is cleared so that only this photo is held.
					Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					iv_user_head.setImageBitmap(bitmap);
					ImageItem item = new ImageItem();
					item.imagePath = FileManager.saveImageFiles(this, bitmap);

					if (ImageItemKeeper.getInstance() != null) {
						ImageItemKeeper.getInstance().clearAll();
					}
					ImageItemKeeper.getInstance().add(item);
					break;

				case FilterUtil.FILTER_TYPE_SEX:
					// Sex is stored as its id (compared with "0" in information), while age is
					// stored as its display label.
					sex = keyId;
					textView = tv_sex;
					break;
				case FilterUtil.FILTER_TYPE_AGE:
					age = keyValue;
					textView = tv_age;
					break;
			}
			if (keyValue != null) {
				textView.setText(keyValue);
			}
			// Any successful result submits the profile at once.
			prepareFormFiles();
		}

		// This check sits outside the RESULT_OK block: whatever the result code, if the keeper
		// holds items, the index item is shown as a preview and the form is submitted.
		if (requestCode == USER_PHOTOTS) {
			int mun = ImageItemKeeper.getInstance().size();
			if (mun > 0) {
				ImageItem indexImage = ImageItemKeeper.getInstance().getIndexItem();
				/**
				 * 位图加载器,依次调用loadBmp(iv,bmp),loadBmp(iv,url)加载图片
				 * 内部会自动根据是否设置过bmp决定加载方式
				 */
				LocalBmpLoader.getInstance().bindBmp(iv_user_head, indexImage.thumbnailPath,
						indexImage.imagePath);
				prepareFormFiles();
			}


		}
	}


}
