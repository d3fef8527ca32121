/*
 * Base activity that wraps every subclass screen in one shared frame: a top bar with title,
 * optional radio-group title, right text button, right icons, back button and search box, above a
 * content area. onCreate inflates the frame and wires the back button and search-box clear icon.
 * Subclasses must call super.onCreate before setContentView, because the overridden setContentView
 * adds their layout into the content container that onCreate looks up. The public enable/hide/set
 * methods then toggle the shared bar pieces; many of them act only when given a non-null listener
 * or a non-zero resource.
 */
package com.miretia.agent.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.helper.IntentHelper;

/**
 * 基类
 * 
 */
public class EaseBaseActivity extends FragmentActivity {
	
	private LinearLayout supper_main_content_ll; 
	private RelativeLayout supper_title_view_rl; // 顶部栏
	private TextView supper_title_tv; // 标题
	private RadioGroup supper_title_group;// 标题选择
	private RadioButton supper_title_left;// 标题选择
	private RadioButton supper_title_right;// 标题选择
	private RelativeLayout supper_search_box_ll; // 搜索
	
	private LinearLayout supper_status_bar_ll; // 顶部
	public TextView supper_right_button_tv; // 右侧
	private ImageView supper_image_button_iv; // 右侧
	public LinearLayout supper_back_button_ll; // 返回
	public LinearLayout back; // 返回
	private ImageView search_img;//搜索图片
	private ImageView supper_image_more_iv;//更多
	
	private EditText supper_search_box_et;
	private ImageView supper_search_clear_img;
	
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Uses super.setContentView because this class overrides setContentView to insert into the
		// content container, which does not exist until this frame layout is inflated.
		super.setContentView(R.layout.act_ease_base);
		
		// When the activity is not the task root but was started from the launcher (MAIN action
		// plus LAUNCHER category), this copy is finished so the task already running stays on top.
		// super.onCreate is still called first, because the platform requires it even for an
		// activity that finishes at once.
		if (!isTaskRoot()) {
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				super.onCreate(savedInstanceState);
				finish();
				return;
			}
		}
		// The keyboard starts hidden on entry, and when it opens the window pans instead of
		// resizing.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		
		supper_main_content_ll = (LinearLayout) findViewById(R.id.supper_main_content_ll);
		supper_title_view_rl = (RelativeLayout) findViewById(R.id.supper_title_view_rl);
		supper_title_tv = (TextView) findViewById(R.id.supper_title_tv);
		supper_status_bar_ll = (LinearLayout) findViewById(R.id.supper_status_bar_ll);
		supper_right_button_tv = (TextView) findViewById(R.id.supper_right_button_tv);
		supper_image_button_iv = (ImageView) findViewById(R.id.supper_image_button_iv);
		supper_back_button_ll = (LinearLayout) findViewById(R.id.supper_back_button_ll);
		supper_search_box_et = (EditText) findViewById(R.id.supper_search_box_et);
		// back is looked up with the same id as supper_back_button_ll, so both fields hold the
		// same view and hiding one hides the other.
		back = (LinearLayout)findViewById(R.id.supper_back_button_ll);
		supper_title_group = (RadioGroup)findViewById(R.id.supper_title_group);
		supper_title_left = (RadioButton)findViewById(R.id.supper_title_radio_left);
		supper_title_right = (RadioButton)findViewById(R.id.supper_title_radio_right);
		supper_search_box_ll = (RelativeLayout)findViewById(R.id.supper_search_box_ll);
		
		supper_search_clear_img = (ImageView)findViewById(R.id.supper_search_clear_img);
		search_img = (ImageView)findViewById(R.id.search_img);
		supper_image_more_iv = (ImageView) findViewById(R.id.supper_image_more_iv);
		
		supper_back_button_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Hides the keyboard using the focused view's window token before going back; with
				// no focused view there is no token to pass, so that step is skipped.
				if (getCurrentFocus() != null) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				}
				IntentHelper.goBack(EaseBaseActivity.this);
			}
		});
		
		supper_search_box_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear icon while the search field holds text and hides it once the
				// field is empty, e.g. after deleting the last character.
				if (s != null && s.length() > 0) {
					supper_search_clear_img.setVisibility(View.VISIBLE);
				}
				if (s == null || s.length() == 0.00) {
					supper_search_clear_img.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		supper_search_clear_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Empties the field, which also fires the watcher above; the keyboard is toggled
				// with SHOW_FORCED and the icon is then hidden explicitly.
				supper_search_box_et.setText("");
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputMethodManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
				supper_search_clear_img.setVisibility(View.GONE);
			}
		});
		
		super.onCreate(savedInstanceState);
	} 
	/**
	 * 启用栏目选择
	 * @param listener 监听栏目选择
	 */
	public void enableRadioGroup(String titleLeft, String titleRight, RadioGroup.OnCheckedChangeListener listener) {
		// Empty titles leave the radio buttons' layout text as it is. The group only appears when
		// a listener is given, but the plain title is hidden either way.
		if (!TextUtils.isEmpty(titleLeft)) {
			supper_title_left.setText(titleLeft);
		}
		if (!TextUtils.isEmpty(titleRight)) {
			supper_title_right.setText(titleRight);
		}
		if (listener != null) {
			supper_title_group.setVisibility(View.VISIBLE);
			supper_title_group.setOnCheckedChangeListener(listener);
		}
		supper_title_tv.setVisibility(View.GONE);
	}
	/*
	 * 隐藏搜索框
	 */
	public void supper_search_box_ll(){
		supper_search_box_ll.setVisibility(View.GONE);
	}
	
	/**
	 * 设置右标题文字
	 * @param title
	 * @param listener
	 */
	public void enableRightButton(String title, View.OnClickListener listener) {
		// The text is set and shown only when non-empty; the listener is attached on its own, so a
		// null title with a listener keeps the current text and visibility.
		if (!TextUtils.isEmpty(title)) {
			supper_right_button_tv.setText(title);
			supper_right_button_tv.setVisibility(View.VISIBLE);
		}
		if (listener != null) {
			supper_right_button_tv.setOnClickListener(listener);
		}
	}
	
	/**
	 * 隐藏标题右侧文字
	 * @param flag
	 */
	public void hideRightText(boolean flag){
		// true uses GONE, so the button takes no space; false uses INVISIBLE, so it keeps its
		// space in the bar.
		if(flag){
			supper_right_button_tv.setVisibility(View.GONE);
		}else{
			supper_right_button_tv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 得到标题右侧按钮
	 */
	public TextView getRightButton() {
		return supper_right_button_tv;
	}
	
	/**
	 * 右侧图标
	 * @param img
	 * @param listener
	 */
	public void enableImageButton(int img, View.OnClickListener listener) {
		// With a null listener nothing changes, including the image, and the icon stays in
		// whatever state it was.
		if (listener != null) {
			supper_image_button_iv.setVisibility(View.VISIBLE);
			supper_image_button_iv.setImageResource(img);
			supper_image_button_iv.setOnClickListener(listener);
		}
	}
	/**
	 * 更多图标
	 * @param img
	 * @param listener
	 */
	public void enableMoreImage(int img, View.OnClickListener listener) {
		if (listener != null) {
			supper_image_more_iv.setVisibility(View.VISIBLE);
			supper_image_more_iv.setImageResource(img);
			supper_image_more_iv.setOnClickListener(listener);
		}
	}
	
	/**
	 * 显示搜索输入框
	 * @param hintResID
	 * @param listener
	 */
	public void enableSearchBox(int hintResID, TextView.OnEditorActionListener listener, int status) {
		// Hides the back button and the right text button, then defers to the two-argument
		// version, which decides whether the search box actually appears.
		back.setVisibility(View.GONE);
		supper_right_button_tv.setVisibility(View.GONE);
		enableSearchBox(hintResID, listener);
	}
	
	/**
	 * 显示搜索输入框
	 * @param hintResID
	 * @param listener
	 */
	public void enableSearchBox(int hintResID, TextView.OnEditorActionListener listener) {
		// A hint id of 0 keeps the existing hint. The box is shown, and the title hidden, only
		// when a listener is supplied.
		if (hintResID != 0) {
			supper_search_box_et.setHint(hintResID);
		}
		if (listener != null) {
			supper_search_box_ll.setVisibility(View.VISIBLE);
			supper_title_tv.setVisibility(View.GONE);
			supper_search_box_et.setOnEditorActionListener(listener);
		}
		
	}
	
	/**
	 * 修改搜索框文字颜色,提示是搜索图片
	 * @param colorHint 提示
	 * @param colorText 文字
	 * @param searchImg 搜索图片
	 */
	public void editHintText(int colorHint, int colorText, int searchImg){
		// Each argument of 0 means leave that property unchanged. The search image is applied as
		// the view background, not its image source.
		if(colorHint != 0){
			supper_search_box_et.setHintTextColor(colorHint);
		}
		if(colorText != 0){
			supper_search_box_et.setTextColor(colorText);
		}
		if(searchImg != 0){
			search_img.setBackgroundResource(searchImg);
		}
	}
	
	/**
	 * 透明状态栏,顶部占位高度设为状态栏高度
	 */
	@SuppressLint("InlinedApi")
	private void fitSystemBar() {
		int barHeight = getSystemBarHeight();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && barHeight > 0) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);

			supper_status_bar_ll.getLayoutParams().height = barHeight;
		}
	}
	
	/**
	 * 获取顶部栏默认高度
	 */
	public int getSystemBarHeight() {
		int statusBarHeight = 0;
		// Looks up the platform's status_bar_height dimension by name; if the resource id is not
		// found the method returns 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	
	/**
	 * 隐藏返回
	 */
	public void hideTopBackKey() {
		// GONE frees the back button's space; the overload below uses INVISIBLE, which keeps it.
		findViewById(R.id.supper_back_button_ll).setVisibility(View.GONE);
	}
	
	/**
	 * 隐藏返回
	 */
	public void hideTopBackKey(int v) {
		findViewById(R.id.supper_back_button_ll).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 隐藏顶部栏
	 */
	public boolean removeStatusBar() {
		boolean StatusBarFlag = false;
		// Returns true only when the placeholder had a positive height and was set to 0; a
		// placeholder already at 0 returns false.
		int barHeight = supper_status_bar_ll.getLayoutParams().height;
		if (barHeight > 0) {
			supper_status_bar_ll.getLayoutParams().height = 0;
			StatusBarFlag = true;
		}
		return StatusBarFlag;
	}

	/**
	 * 设置标题文字颜色
	 */
	public void changeTitleColor(int color) {
		supper_title_tv.setTextColor(color);
	}
	
	/**
	 * 隐藏自定义标题栏
	 */
	public void hideSupperTitleView() {
		supper_title_view_rl.setVisibility(View.GONE);
	}

	/**
	 * 显示或隐藏自定义标题栏
	 * @param isVisibile
	 */
	public void hideTitleView(boolean isVisibile) {
		if(isVisibile){
			supper_title_view_rl.setVisibility(View.VISIBLE);
		} else {
			supper_title_view_rl.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置标题
	 * @param textResID 
	 */
	public void setTitleText(int textResID) {
		// Resolves the string resource, then shows it through the String version, which also makes
		// the title visible.
		String title = getResources().getString(textResID);
		setTitleText(title);
	}
	
	public void titleBackground(int color){
		supper_title_view_rl.setBackgroundColor(color);
	}

	/**
	 * 设置标题
	 * @param title
	 */
	public void setTitleText(String title) {
		supper_title_tv.setVisibility(View.VISIBLE);
		supper_title_tv.setText(title);
	}
	
	/**
	 * 设置标题
	 * @param title 内容
	 * @param length 最大显示字符长度
	 */
	public void setTitleText(String title, int length){
		// Unlike the one-argument version, this does not change visibility. The width is limited
		// to length ems and longer text is cut with an ellipsis at the end.
		supper_title_tv.setText(title);
		supper_title_tv.setMaxEms(length);
		supper_title_tv.setEllipsize(TextUtils.TruncateAt.END);
	}
	
	/**
	 * 重写设置
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Inflates with no parent and adds the view to the content container filling both
		// directions, so the frame's top bar stays above it.
		View view = LayoutInflater.from(this).inflate(layoutResID, null);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		supper_main_content_ll.addView(view, lParams);
	}

	/**
	 * 重写设置
	 */
	@Override
	public void setContentView(View view) {
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		supper_main_content_ll.addView(view, lParams);
	}
	
	/**
	 * 供子类重写
	 */	
	public void supperButtonClick(View view) {
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void back(View v){
		this.finish();
	}
}
