/*
 * Shows a full-screen reminder popup whose background is a blurred snapshot of the host activity's
 * window. The constructor inflates the layout and keeps its views, wraps it in a display-sized
 * PopupWindow, and then creates the blur helper. show() fills in the title and text, snapshots the
 * decor view, blurs it with radius 20 and sets the result behind the content. It then anchors the
 * popup under the given view, waiting for that view to attach if needed. Tapping the reminder_text
 * view dismisses the popup.
 */
package com.miretia.agent.function_package.mainpage.housepage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.tool.blur.JavaBlurProcess;

public class StickReminderPopupwindow implements View.OnClickListener{
	private PopupWindow window;
	private Context mContext;
	private LinearLayout root;
	private TextView titleText;
	private TextView textText;
	/**
	 * Created last in popupCreate; show() calls it unconditionally, so it is non-null for any
	 * instance that finished construction.
	 */
	private  JavaBlurProcess blur;
	

	public StickReminderPopupwindow(Context context) {
		mContext = context;
		popupCreate();
	}

	/**
	 * initView must run before createPopup, because the popup wraps the inflated view, and it
	 * fills root, titleText and textText, which show() writes to later.
	 */
	private void popupCreate(){
		View view = initView();
		getData();
		createPopup(view);
		initData();
	}
	
	private void initData(){
		blur = new JavaBlurProcess();
	}

	private View initView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.popup_reminder_stick, null);
		root = view.findViewById(R.id.root);
		titleText = view.findViewById(R.id.reminder_title);
		textText = view.findViewById(R.id.reminder_text_text);
		view.findViewById(R.id.reminder_text).setOnClickListener(this);
		return view;
	}

	/**
	 * The MATCH_PARENT sizes given to the constructor are replaced by the display's pixel width
	 * and height. Disabling clipping lets the popup extend past the screen bounds. The empty
	 * BitmapDrawable background, together with focusable and outside-touchable, lets an outside
	 * touch or the back key close the popup.
	 */
	private void createPopup(View view){
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		window.setWidth(width);
		window.setHeight(height);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up);
		window.setClippingEnabled(false);
	}

	private void getData(){

	}

	/**
	 * mContext must be an Activity because of the cast below, otherwise a ClassCastException is
	 * thrown. The texts are set before the popup appears, so calling show() again on a visible
	 * popup still updates its text and background.
	 */
	public void show(View view,String title,String content) {
		
		titleText.setText(title);
		textText.setText(content);

		//Android 模糊背景
		//获取当前Activity的根布局对象
		View decorView = ((Activity)mContext).getWindow().getDecorView();
		//关闭cache
		decorView.setDrawingCacheEnabled(false);
		//获取当前界面的截屏信息
		Bitmap blurBitmap = convertViewToBitmap(decorView, false);
		//用Java模糊 处理当前界面的截屏
		Bitmap coverBitmap = blur.blur(blurBitmap, 20);
		root.setBackground(new BitmapDrawable(mContext.getResources(), coverBitmap));
		// A non-null window token means the anchor is already attached. The isShowing check on
		// both paths keeps a second call from opening the popup twice.
		if (view.getWindowToken() != null) {
			if(window != null && !window.isShowing()){
				//说明该view已经添加到了窗口上
				window.showAsDropDown(view);
			}
		} else {
			//当view并没有添加到窗口上时就先添加监听当view已经添加到了窗口时单独执行
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
					if (v.getWindowToken() != null) {
						//说明该view已经添加到了窗口上
						if(window != null && !window.isShowing()) {
							window.showAsDropDown(view);
						}
						//防止该提示被多次调用的同时，该监听一直存在
						v.removeOnAttachStateChangeListener(this);
					}
				}
				@Override
				public void onViewDetachedFromWindow(View v) {}
			});
		}
	}

	/**
	 * 把一个view转化成bitmap
	 * @param view
	 * @param isScale 未使用
	 * @return view的绘图缓存
	 */
	public Bitmap convertViewToBitmap(View view, boolean isScale){
		// Enabling the cache here undoes the disable done in show(), so a fresh drawing cache is
		// built. The result is the view's own cache bitmap, not a copy.
		view.setDrawingCacheEnabled(true);
		/* DrawingCache详解：
		 * 如果当前绘图缓存关闭，或者绘图缓存的质量低于指定的图片质量，而且宽高在范围内，就进行绘图缓存*/
		// 测量大小
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// 构建缓存
		view.buildDrawingCache();
		return view.getDrawingCache();
	};

	/**
	 * Only reminder_text has this listener registered, so the default branch is never reached in
	 * practice.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.reminder_text:
				if (window != null&&window.isShowing()){
					window.dismiss();
				}
				break;
			default:
				break;
		}
	}


}
