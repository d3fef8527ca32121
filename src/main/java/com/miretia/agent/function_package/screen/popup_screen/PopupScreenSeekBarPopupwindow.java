/*
 * Shows a full-screen popup with a two-thumb range slider for picking a numeric range, and reports
 * the choice through a reply listener. The constructor inflates the layout and builds the
 * PopupWindow once. The five-argument show parses a "local:" JSON config into the slider bounds,
 * the display format, the button text and two storage keys, then calls show(View) to place the
 * thumbs and display the window. The slider callback keeps moveMin, moveMax and the range text
 * current, and the confirm button writes them into param. Because param outlives each show, a
 * later show echoes the previous choice instead of the configured defaults.
 */
package com.miretia.agent.function_package.screen.popup_screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.DoubleSlideSeekBar;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupScreenSeekBarPopupwindow implements View.OnClickListener{

    /**
     * Slider bounds from the config; moveMin and moveMax follow the thumbs and are the values the
     * confirm button saves.
     */
    private int rangeMin = 0;
    private int rangeMax = 100;
    private int moveMin = 0;
    private int moveMax = 100;
    /**
     * When true and the right thumb sits at rangeMax, the range text gets a trailing "+".
     */
    private boolean isInfinite = false;
    /**
     * Text around the two numbers, cut from a format such as "%d to %d km" into "", " to " and "
     * km".
     */
    private String showFormatLeft = "";
    private String showFormatCenter = "";
    private String showFormatRight = "";
    /**
     * The two keys, taken from the comma-separated screenKey, under which the low and high values
     * are stored in param.
     */
    private String[] screenKeys;
    private String screenKey;
    private Context mContext;
    private PopupWindow window;
    /**
     * Holds the selected values under screenKeys and the display text under screenKey; it is kept
     * across shows and handed whole to the reply listener.
     */
    private Map<String, Object> param = new HashMap<String, Object>();
    
    private RelativeLayout root;
    private TextView popupSeekTitle;
    private TextView popupSeekRangeText;
    private DoubleSlideSeekBar doubleSlideSeekBar;
    private TextView enterBtn;
    private String listTitle;

    private AllReplyClicklistener allReplyClicklistener;
    public void setAllReplyClicklistener(AllReplyClicklistener allReplyClicklistener) {
        this.allReplyClicklistener = allReplyClicklistener;
    }
    
    /**
     * Builds the views and the window here, so every popup field exists before any show call.
     */
    public PopupScreenSeekBarPopupwindow(Context mContext) {
        this.mContext = mContext;
        this.popupCreate();
    }

    public void popupCreate(){
        // 初始化数据
        this.initData();
        
        // 加载view
        View view = this.initView();

        this.getData();
        
        // popup创建
        this.createPopup(view);

    }

    private View initView() {

        View view = LayoutInflater.from(mContext).inflate( R.layout.popup_seek_bar_resource_housing_rob, null);
        
        root = view.findViewById(R.id.popup_screen_seek_bar_root);
        popupSeekTitle = view.findViewById(R.id.popup_screen_seek_bar_title);
        popupSeekRangeText = view.findViewById(R.id.popup_screen_seek_bar_range_text);
        doubleSlideSeekBar = view.findViewById(R.id.popup_seek_bar_double_slide);
        enterBtn = view.findViewById(R.id.enter_btn);
        
        // This inner layout shares the click listener but matches no branch in onClick, so taps on
        // the panel are absorbed instead of reaching root, which dismisses.
        view.findViewById(R.id.popup_seek_bar_no_click_layout).setOnClickListener(this);
        doubleSlideSeekBar.setOnRangeListener(onRangeListener);
        root.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        return view;
    }
    /**
     * Fired as the thumbs move; float positions are truncated, so 12.9 is stored as 12. Example:
     * format "%d to %d km", range 0 to 100, infinite, thumbs at 20 and 100 give "20 to 100 km+".
     */
    private DoubleSlideSeekBar.onRangeListener onRangeListener = new DoubleSlideSeekBar.onRangeListener() {
        @Override
        public void onRange(float v, float v2) {
            moveMin = (int) v;
            moveMax = (int) v2;
            String rangeText;
            if (moveMax == rangeMax && isInfinite){
                rangeText = showFormatLeft + moveMin + showFormatCenter + moveMax + showFormatRight + "+";
            }else {
                rangeText = showFormatLeft + moveMin + showFormatCenter + moveMax + showFormatRight;
            }
            popupSeekRangeText.setText(rangeText);
        }
    };

    private void createPopup(View view) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The explicit display size replaces MATCH_PARENT, so the window covers the whole default
        // display.
        int width =wm.getDefaultDisplay().getWidth();
        int height =wm.getDefaultDisplay().getHeight();

        window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setWidth(width);
        window.setHeight(height);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popup_anim_like_dialog);
        // With clipping off, the window may extend past the screen edges rather than being pushed
        // inside them.
        window.setClippingEnabled(false);
    }

    public void show(final View view){
        popupSeekTitle.setText(listTitle);
        // Both keys must already hold integer strings in param, which the five-argument show
        // ensures; a non-number throws NumberFormatException. Only the high value is clamped, so a
        // stored "150" with rangeMax 100 is shown as 100.
        int left = Integer.parseInt(String.valueOf(param.get(screenKeys[0])));
        int right = Integer.parseInt(String.valueOf(param.get(screenKeys[1])));
        if (right >= rangeMax){
            right = rangeMax;
        }
        doubleSlideSeekBar.setInfo(rangeMin, rangeMax, left, right);
        String showText = showFormatLeft + left + showFormatCenter + right + showFormatRight + ((right == rangeMax && isInfinite) ? "+" : "");
        popupSeekRangeText.setText(showText);
        
        // showAsDropDown needs the anchor attached to a window. If it is not attached yet, showing
        // waits until the attach callback sees a token, and the listener then removes itself so it
        // fires once.
        if (view.getWindowToken() != null) {
            if ((window != null) && !window.isShowing()) {
                window.showAsDropDown(view);
            }
        }else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (view.getWindowToken() != null) {
                        if ((window != null) && !window.isShowing()) {
                            window.showAsDropDown(view);
                        }
                        view.removeOnAttachStateChangeListener(this);
                    }
                }
                
                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        
    }
    
    /**
     * A paramValue containing "local:" holds the config inline; anything else is taken as an
     * interface name for httpData, and this path does not call show(View). screenKey must be
     * non-empty and, for the local form, hold at least two comma-separated keys.
     */
    public void show(View view, String title, String paramValue, Bitmap bitMap, String screenKey){
        // 从接口获取开始值与结束值
        this.listTitle = title;
        this.screenKey = screenKey;
        if (TextUtils.isEmpty(screenKey)){
            throw new RuntimeException("筛选的键值不能为空");
        }
        if (paramValue.contains("local:")) {
            paramValue = paramValue.replace("local:", "");
            Gson gson = new Gson();
            Type type = new TypeToken<Object[][]>() {}.getType();
            // Expected shape: [[min, max, optional -1], [format], [buttonText]]. Gson reads
            // numbers into Object slots as Double, hence the double-then-int casts; e.g.
            // [[0,100,-1],["%d to %d km"],["OK"]] gives a range of 0 to 100 with the "+" suffix
            // enabled.
            Object[][] objects = gson.fromJson(paramValue, type);
            rangeMin = (int) (double) objects[0][0];      // 当前滑动条开始值
            rangeMax = (int) (double) objects[0][1];      // 当前滑动条结束值
            moveMin = rangeMin;
            moveMax = rangeMax;
            if (objects[0].length >= 3 && (double) objects[0][2] == -1){
                isInfinite = true;
            }else {
                isInfinite = false;
            }
            String showFormat = (String) objects[1][0];
            // split drops trailing empty strings, so "%d to %d" yields two parts and the right
            // text becomes empty; fewer than two parts means the format lacks two numbers.
            String[] split = showFormat.split("%d");
            if (split.length < 2) {
                throw new RuntimeException("双向选择弹窗显示的数值不能小于2个");
            }
            showFormatLeft = split[0];
            showFormatCenter = split[1];
            if (split.length == 2) {
                showFormatRight = "";
            }else {
                showFormatRight = split[2];
            }
            // 确定按钮的名称 
            enterBtn.setText((String) objects[2][0]);
            // 保存数据的两个key
            screenKeys = screenKey.split(",");
            if (screenKeys.length < 2){
                throw new RuntimeException("双向选择弹窗保存数据的键值不能少于2个");
            }
            // 如果筛选器中已经有数据了，直接取出进行回显，而不是用本地的
            if (!param.containsKey(screenKeys[0]) || !param.containsKey(screenKeys[1])){
                param.put(screenKeys[0], String.valueOf(rangeMin));
                param.put(screenKeys[1], String.valueOf(rangeMax));
            }
            // Runs after the defaults are seeded, because show(View) parses both keys from param.
            this.show(view);
            if (bitMap != null) {
                root.setBackground(new BitmapDrawable(mContext.getResources(), bitMap));
            } else {
                // When no snapshot is given, the root falls back to a fixed color.
                root.setBackgroundColor(0xa0ffffff);
            }
            
        }else {
            this.httpData(paramValue, null, UrlType.ROB_SCREEN_POPUP_LIST, view);
            if (bitMap != null) {
                root.setBackground(new BitmapDrawable(mContext.getResources(), bitMap));
            } else {
                root.setBackgroundColor(0xa0ffffff);
            }
        }
    }
    /**
     * Only records the title and key and sets the background; this overload does not read items
     * and does not show a window.
     */
    public void show(View view, String title, Bitmap bitMap, String screenKey, List<Map<String, Object>> items) {
        this.listTitle = title;
        this.screenKey = screenKey;
        if (bitMap != null){
            root.setBackground(new BitmapDrawable(mContext.getResources(), bitMap));
        } else {
            root.setBackgroundColor(0xa0ffffff);
        }
    }

    /**
     * With no context, the popup is dismissed if it is showing and nothing is requested. Otherwise
     * the name is passed to RequestHelper.httpRequire as the interface, with params as given (null
     * from the one caller).
     */
    private void httpData(String interFaceName, Map<String, Object> params, int requestType, View view){

        if (mContext == null) {
            if (null != window && window.isShowing()) {
                window.dismiss();
            }
            return;
        }
        RequestHelper.httpRequire(mContext, params, interFaceName, new RequestHelper.RequestCallback(){

            @Override
            public void doSuccess(Map<String, Object> response){
            
            }

            @Override
            public void doFail(int status){
            
            }
        }, true);
    }
    /**
     * A root click dismisses. Confirm stores moveMin and moveMax as strings under the two keys and
     * the current range text under the full screenKey, e.g. "min,max" maps to "20 to 100 km+",
     * passes param to the listener, then dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.popup_screen_seek_bar_root) {
            if ((null != window && window.isShowing())) {
                window.dismiss();
            }
        } else if (id == R.id.enter_btn) {
            param.put(screenKeys[0], String.valueOf(moveMin));
            param.put(screenKeys[1], String.valueOf(moveMax));
            param.put(screenKey, popupSeekRangeText.getText().toString());
            if (allReplyClicklistener != null) {
                allReplyClicklistener.reply(param);
            }
            if ((null != window && window.isShowing())) {
                window.dismiss();
            }
        }
    }
    private void getData() {

    }

    private void initData() {
    }

}
