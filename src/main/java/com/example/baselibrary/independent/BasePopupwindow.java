/*
 * Base class for bottom-anchored popups. Subclasses supply the content view, and showPopup builds
 * a fresh PopupWindow, shows it above any virtual navigation bar and dims the host Activity until
 * dismissal. popupCreate runs the build in a fixed order: initData, initView through createPopup,
 * getData, then initData2. Each instance registers itself in a static map keyed by its Context, so
 * onPopupResultJudeg can forward activity results to whichever popups of that Context are showing.
 * unRegister drops all entries for a Context.
 */
package com.example.baselibrary.independent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.baselibrary.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePopupwindow {
	private PopupWindow window;
	private Context mContext;
	protected int height;
	protected int barHeight;
	private SoftKeyboardStateHelper stateHelper;
	/**
	 * Used as the y offset in showAtLocation, so the popup sits above the navigation bar. It stays
	 * 0 on MIUI.
	 */
	private int virtualBarHeight = 0;
	/**
	 * A value of -1 means use the full screen size. Set these, and outTouch, before showPopup,
	 * because createPopup reads them.
	 */
	private int defaultWidth = -1;
	private int defaultHeight = -1;
	private boolean outTouch = true;
	/**
	 * Request codes that subclasses can use for picture results routed through onPopupResult.
	 */
	public static final int RESULT_PHOTO = 241;
	public static final int RESULT_CODE_CAP_PICTURE = 242;
	public static final int RESULT_CODE_TAKE_PHOTOTS = 243;
	public String filePhotoPath;
	private String mUploadedImageUrls;
	/** 依托界面的订阅集合 */
	private static Map<Context, List<BasePopupwindow>> popupMap;
	private boolean isPicVisibile = true;

	public BasePopupwindow(Context context) {
		mContext = context;
		register();

	}

	/**
	 * One list per Context, and an instance is never added twice to its list.
	 */
	private void register() {
		if (popupMap == null) {
			popupMap = new HashMap<Context, List<BasePopupwindow>>();
		}
		List<BasePopupwindow> list;
		if (popupMap.containsKey(mContext)) {
			list = popupMap.get(mContext);
		} else {
			list = new ArrayList<BasePopupwindow>();
			popupMap.put(mContext, list);
		}
		if (!list.contains(this)) {
			list.add(this);
		}
	}

	public void setOutTouch(boolean b) {
		outTouch = b;
	}

	public static void unRegister(Context context) {
		if (popupMap == null) {
			return;
		}
		if (popupMap.containsKey(context)) {
			popupMap.remove(context);
		}
	}

	/**
	 * initData must run first because it sets virtualBarHeight. getData and initData2 run after
	 * the window and stateHelper exist, so subclasses can call setStateListener there.
	 */
	public void popupCreate() {
		initData();
		createPopup(initView());
		getData();
		initData2();
	}

	protected Context getmContext() {
		return mContext;
	}

	protected void initData() {
		if (ToolHelperB.isMIUI()) {
			virtualBarHeight = 0;
		} else {
			virtualBarHeight = ToolHelperB.getVirtualBarHeight(mContext);
		}
	}

	private void createPopup(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		height = dm.heightPixels;
		barHeight = getBarHeight();
		// The -1 sentinel keeps the screen width, while any other value replaces it as given.
		if (-1 != defaultWidth) {
			width = defaultWidth;
		}
		int bottomHeight = height;
		if (-1 == defaultHeight) {
			if (ToolHelperB.isMIUI() || ToolHelperB.isOPPO()) {
				bottomHeight = height;
			} else {
				bottomHeight = height;
			}
		} else {
			bottomHeight = defaultHeight;
		}

		window = new PopupWindow(view, width, bottomHeight);
		// A background drawable together with focus lets the popup close on outside touches and
		// the back key. With outTouch false, outside touches are not handled by the popup.
		if (outTouch) {
			window.setBackgroundDrawable(new BitmapDrawable());
			window.setFocusable(true);
		} else {
			window.setFocusable(false);
			window.setOutsideTouchable(false);
		}
		window.setAnimationStyle(R.style.popwin_anim_bottom_up);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// setSoftInputMode replaces the mode rather than adding flags, so the resize mode is the
		// one in effect.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Every dismissal, however it happens, runs extraDismiss, which restores the host window's
		// full opacity by default.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				extraDismiss();
			}
		});
		stateHelper = new SoftKeyboardStateHelper(view);
	}

	public void setDefaultWidth(int width) {
		this.defaultWidth = width;
	}

	public void setDefaultHeight(int height) {
		this.defaultHeight = height;
	}

	/**
	 * A width of -1 leaves the current width unchanged. The call does nothing before the first
	 * show.
	 */
	public void setHeight(int heights) {
		if (window != null) {
			window.update(-1, heights);
		}
	}

	protected abstract View initView();

	/** 增加软键盘监听 */
	protected void setStateListener(
			SoftKeyboardStateHelper.SoftKeyboardStateListener softKeyboardStateListener) {
		// Null listeners are ignored. stateHelper exists only after createPopup, so call this from
		// getData, initData2 or later.
		if (null != softKeyboardStateListener) {
			stateHelper.addSoftKeyboardStateListener(softKeyboardStateListener);

		}
	}

	protected void getData() {

	}

	protected void initData2() {

	}

	protected int getDimenById(int id) {
		return (int) getmContext().getResources().getDimension(id);
	}

	/**
	 * Needs the window from popupCreate. Each rebuild applies the default animation again, so a
	 * style set here lasts only until the next showPopup.
	 */
	public void setAnimationStyle(int style) {
		window.setAnimationStyle(style);
	}

	/**
	 * Looks up the platform status_bar_height dimension and returns 0 if the resource is missing.
	 */
	private int getBarHeight() {
		int result = 0;
		int resourceId = mContext.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = mContext.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Each show dismisses and rebuilds, so initView runs again and earlier view state is lost.
	 * Without a window token, showing waits for the view to attach and then happens once, because
	 * the listener removes itself.
	 */
	public void showPopup(final View view) {
		if (view.getWindowToken() != null) {
			dismissPopup();
			popupCreate();
			if (window != null && !window.isShowing()) {
				window.showAtLocation(view, Gravity.BOTTOM, 0, virtualBarHeight);
				extraShow();
			}
		} else {
			view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

				@Override
				public void onViewDetachedFromWindow(View v) {
				}

				@Override
				public void onViewAttachedToWindow(View v) {
					if (v.getWindowToken() != null) {
						dismissPopup();
						popupCreate();
						if (window != null && !window.isShowing()) {
							window.showAtLocation(view, Gravity.BOTTOM, 0,
									virtualBarHeight);
							extraShow();
						}
						v.removeOnAttachStateChangeListener(this);
					}
				}
			});
		}
	}

	/**
	 * Dims the host to 70% opacity. Subclasses that override it should keep this matched with
	 * extraDismiss.
	 */
	protected void extraShow() {
		backgroundAlpha(0.7f);
	}

	protected void dismissPopup() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			// 实际上就是一个假的监听
		}
	};

	protected void extraDismiss() {
		backgroundAlpha(1.0f);
	}

	public boolean isShowing() {
		return window != null && window.isShowing();
	}

	public void onPopupResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Only popups that are showing receive the result. The default onPopupResult does nothing.
	 */
	public static void onPopupResultJudeg(Context context, int requestCode,
			int resultCode, Intent data) {
		if (popupMap == null || !popupMap.containsKey(context)
				|| popupMap.get(context) == null) {
			return;
		}
		List<BasePopupwindow> list = popupMap.get(context);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isShowing()) {
				list.get(i).onPopupResult(requestCode, resultCode, data);
			}
		}
	}



	/**
	 * Only Activity contexts are dimmed, and the alpha applies to the whole host window.
	 */
	public void backgroundAlpha(float bgAlpha) {
		if (mContext instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
					.getAttributes();
			lp.alpha = bgAlpha;
			((Activity) mContext).getWindow().setAttributes(lp);
		}
	}
}
