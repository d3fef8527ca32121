/*
 * Drives a bottom wheel picker that pages through a list of maps, each map describing one page of
 * up to four columns. The constructor reads arrow padding sizes and fills a shared PickerOptions
 * object. The first showPicker builds the picker, which calls back customLayout to add either page
 * arrows or a cancel button. Each showPicker call then loads the map at showPosition. When the
 * library reports the confirmed wheel indices, selectListener writes them into that same map, so
 * returning to a page restores its positions. showPosition is shared by showPicker, the arrow
 * clicks and the listener.
 */
package com.miretia.agent.function_package.freerelease.picker;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.interfaces.IPickerViewData;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;

import java.util.List;
import java.util.Map;

public class ReleasePickerCustomListenerF implements CustomListener, View.OnClickListener {
    private View view;
    /**
     * Index into pickerDataList of the page on screen, set by showPicker and the arrows and read
     * by selectListener to pick the map that receives confirmed indices.
     */
    private int showPosition = 0;
    /**
     * One-slot array that passes the current page to isNext and isLast; the target page is
     * computed from positions[0] after the hook returns.
     */
    private int[] positions = new int[1];
    private TextView btnCancel;

    /**
     * Must be called before the first showPicker, because the title area is customised only once,
     * when the picker is built.
     */
    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /**
     * 0：左右翻页箭头，其他：取消按钮
     */
    private int titleType = 0;


    private Context mContext;
    private PickerOptions mPickerOptions;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView title;
    /**
     * Pixel sizes from dimension resources, truncated to int and used only as arrow padding.
     */
    private int dip9;
    private int dip16;
    private int dip18;
    /**
     * Each map is one page with "title", an Integer "selectNum" of 1 to 4 columns, an optional
     * Integer "linkage", column data under "1" to "4", and nullable "select1".."select3" and
     * "def1".."def3" positions.
     */
    private List<Map<String, Object>> pickerDataList;
    /**
     * Created on the first showPicker and reused for every later page.
     */
    private OptionsPickerView<IPickerViewData> pickerView;
    private OnDismissListener dismissListener;

    /**
     * The context must be a BaseActivity, because initOptions casts it without a check.
     */
    public ReleasePickerCustomListenerF(final Context mContext, List<Map<String, Object>> pickerDataList, OnDismissListener dismissListener) {
        this.mContext = mContext;
        this.pickerDataList = pickerDataList;
        this.dismissListener = dismissListener;
        initData();
        initOptions(mContext);
    }

    private void initData() {
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip16 = (int) mContext.getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) mContext.getResources().getDimension(R.dimen.dip_18);

    }

    public void setDecorView(ViewGroup decorView) {
        // mPickerOptions is assigned in the constructor, so this check passes for every instance.
        if (null != mPickerOptions) {
            mPickerOptions.decorView = decorView;
        }
    }

    public void setTextBoldCenter(boolean textBoldCenter) {
        if (null != mPickerOptions) {
            mPickerOptions.textBoldCenter = textBoldCenter;
        }
    }

    public void setOnOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener) {
        if (null != mPickerOptions) {
            mPickerOptions.optionsSelectChangeListener = optionsSelectChangeListener;
        }
    }

    /**
     * @return 自定义布局对象   用于setInvisibiliti隐藏某些不需要的控件
     */
    public View getWheelView() {
        // Null until customLayout has run, which happens when the first showPicker builds the
        // picker.
        return view;
    }


    private void initOptions(Context context) {
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
        mPickerOptions.context = context;
        mPickerOptions.optionsSelectListener = selectListener;
        // A context that is not a BaseActivity throws ClassCastException here.
        mPickerOptions.decorView = ((BaseActivity)context).getSupperRootLayout();
        mPickerOptions.layoutRes = com.miretia.agency_im.R.layout.pickerview_options_custom_subscription_online;
        // Makes the library call customLayout on the inflated layout, where the arrows or the
        // cancel button are attached.
        mPickerOptions.customListener = this;
        mPickerOptions.cancelable = true;
        mPickerOptions.lineSpacingMultiplier = 2.8f;
        mPickerOptions.textSizeContent = 16;
        mPickerOptions.textColorOut = 0xFF545454;
        mPickerOptions.textColorCenter = 0xFFFF6F28;
        mPickerOptions.dividerColor = 0xFFf5f5f5;
        mPickerOptions.itemVisible = 9;
    }

    //控制显示
    public void setOption1(Integer option1, Integer def1) {
        // Order of precedence is the saved selection, then the default, then 0; for example,
        // option1 null and def1 2 gives option1 = 2.
        if (option1 != null) {
            mPickerOptions.option1 = (int) option1;
        } else if (def1 != null) {
            mPickerOptions.option1 = (int) def1;
        } else {
            mPickerOptions.option1 = 0;
        }
    }

    public void setOption2(Integer option2, Integer def1) {
        if (option2 != null) {
            mPickerOptions.option2 = (int) option2;
        } else if (def1 != null) {
            mPickerOptions.option2 = (int) def1;
        } else {
            mPickerOptions.option2 = 0;
        }
    }

    public void setOption3(Integer option3, Integer def1) {
        if (option3 != null) {
            mPickerOptions.option3 = (int) option3;
        } else if (def1 != null) {
            mPickerOptions.option3 = (int) def1;
        } else {
            mPickerOptions.option3 = 0;
        }
    }

    //控制显示
    public void mShowPos() {
        if (this.pickerView != null) {
            // Passes the fixed value 4 to setSelectOptions, and does nothing until showPicker has
            // created the picker.
            this.pickerView.setSelectOptions(4);
        }
    }

    public void showPicker(int showPos,String type) {
        Log.e("TAG", "showPosition" + type);
        // Building the picker runs customLayout, which assigns this.title, so creation must come
        // before the title is set below.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(mPickerOptions);
            pickerView.setOnDismissListener(dismissListener);
        }
        // A page index past the end returns after the picker is built but without showing it;
        // negative values are not checked.
        if (showPos >= pickerDataList.size()) {
            return;
        }
        this.showPosition = showPos;
        Map<String, Object> map = pickerDataList.get(showPos);

        Log.e("TAG", showPos + "   " + JSON.toJSONString(map));
        int linkage = 0;
        if (map.containsKey("linkage")) {
            linkage = (int) map.get("linkage");
            Log.e("TAG", "linkage" + linkage);
        }
        String title = (String) map.get("title");
        // "selectNum" must be present and Integer, or this unboxing throws; the other casts fail
        // on non-Integer values.
        int selectNum = (int) map.get("selectNum");
        Integer select1 = (Integer) map.get("select1");
        Log.e("TAG", "select" + select1);
        Integer select2 = (Integer) map.get("select2");
        Integer select3 = (Integer) map.get("select3");
        Integer def1 = (Integer) map.get("def1");
        Integer def2 = (Integer) map.get("def2");
        Integer def3 = (Integer) map.get("def3");
        // For either of the two fixed type strings, the first column starts at index 0 and ignores
        // the saved and default values.
        if ("30\u5e74".equals(type) || "\u6700\u65b0\u57fa\u51c6\u5229\u73873.25%".equals(type)) {
            this.setOption1(0, 0);
        } else {
            this.setOption1(select1, def1);
        }
        // Positions go into the options before the data is loaded below, and loading applies them
        // to the wheels.
        this.setOption2(select2, def2);
        this.setOption3(select3, def3);
        if (TextUtils.isEmpty(title)) {
            this.title.setText("");
        } else {
            this.title.setText(title);
        }
        // linkage 0 loads independent flat columns with setNPicker; any other value uses
        // setPicker, where "2" holds one list per first-column item and "3" one per second-column
        // entry. A selectNum outside 1 to 4 loads nothing but still shows the picker.
        if (linkage == 0) {
            switch (selectNum) {
                case 1:
                    Log.e("TAG", "list" + JSON.toJSONString((List<List<IPickerViewData>>) map.get("1")));
                    pickerView.setNPicker((List<IPickerViewData>) map.get("1"), null, null, null);
                    break;
                case 2:
                    pickerView.setNPicker((List<IPickerViewData>) map.get("1"), (List) map.get("2"), null, null);
                    break;
                case 3:
                    pickerView.setNPicker((List<IPickerViewData>) map.get("1"), (List) map.get("2"), (List) map.get("3"), null);
                    break;
                case 4:
                    pickerView.setNPicker((List<IPickerViewData>) map.get("1"), (List) map.get("2"), (List) map.get("3"), (List) map.get("4"));
                    break;
            }
        } else {
            Log.e("TAG", "0 \uff01= linkage" + selectNum);
            switch (selectNum) {
                case 1:
                    pickerView.setPicker((List<IPickerViewData>) map.get("1"), null, null, null);
                    break;
                case 2:
                    pickerView.setPicker((List<IPickerViewData>) map.get("1"), (List<List<IPickerViewData>>) map.get("2"), null, null);
                    break;
                case 3:
                    pickerView.setPicker((List<IPickerViewData>) map.get("1"), (List<List<IPickerViewData>>) map.get("2"), (List<List<List<IPickerViewData>>>) map.get("3"), null);
                    break;
                case 4:
                    pickerView.setPicker((List<IPickerViewData>) map.get("1"), (List<List<IPickerViewData>>) map.get("2"), (List<List<List<IPickerViewData>>>) map.get("3"), (List<List<List<List<IPickerViewData>>>>) map.get("4"));
                    break;
            }
        }
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideInput();
        }
        pickerView.show();

    }

    /**
     * Runs when returnData is called and stores only as many selectN keys as the page has columns;
     * for example, selectNum 2 stores select1 and select2, which the next showPicker of that page
     * reads back.
     */
    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, int option4, View v) {

            Map<String, Object> map = pickerDataList.get(showPosition);
            int selectNum = (int) map.get("selectNum");
            switch (selectNum) {
                case 1:
                    map.put("select1", options1);
                    break;
                case 2:
                    map.put("select1", options1);
                    map.put("select2", option2);
                    break;
                case 3:
                    map.put("select1", options1);
                    map.put("select2", option2);
                    map.put("select3", options3);
                    break;
                case 4:
                    map.put("select1", options1);
                    map.put("select2", option2);
                    map.put("select3", options3);
                    map.put("select4", option4);
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        if (v.equals(leftArrow)) {
            if (this.pickerView != null && this.pickerView.isShowing()) {
                // returnData first saves the current page through selectListener, and only then
                // does showPosition move; for example, page 2 goes back to 1, and page 0 stays
                // put.
                pickerView.returnData();
                positions[0] = showPosition;
                if (showPosition > 0 && isLast(positions)) {
                    showPosition = positions[0] - 1;
                    this.showPicker(showPosition,"");
                }
            }
        } else if (v.equals(rightArrow)) {
            if (this.pickerView != null && this.pickerView.isShowing()) {
                pickerView.returnData();
                positions[0] = showPosition;
                // With 3 pages and showPosition 2, 3 - 1 > 2 is false, so the right arrow stops on
                // the last page.
                if (pickerDataList.size() - 1 > showPosition && isNext(positions)) {
                    showPosition = positions[0] + 1;
                    this.showPicker(showPosition,"");
                }
            }
        } else if (v.equals(submit)) {
            if (this.pickerView != null && this.pickerView.isShowing()) {
                // Saves the selection, then closes, which triggers the dismissListener given to
                // the constructor.
                pickerView.returnData();
                dismiss();
            }
        } else if (v.equals(btnCancel)) {
            // Cancel closes without returnData, so nothing is written back to the map.
            dismiss();
        }
    }

    public void dismiss() {
        if (this.pickerView != null && this.pickerView.isShowing()) {
            this.pickerView.dismiss();
        }
    }

    /**
     * 确定按钮
     */
    private TextView submit;

    @Override
    public void customLayout(View v) {
        this.view = v;
        RelativeLayout layout = v.findViewById(com.miretia.agency_im.R.id.picker_title_layout);
        // titleType 0 removes the first child of the title layout and inserts two arrows at
        // indices 0 and 1; other values keep the layout and wire its cancel button.
        if (titleType == 0) {
            layout.removeViewAt(0);

            leftArrow = new ImageView(mContext);
            leftArrow.setBackgroundColor(0xFFFFFFFF);
            leftArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_left);
            leftArrow.setPadding(dip16, dip18, dip9, 0);
            leftArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The left arrow needs a generated id so that the right arrow can be placed RIGHT_OF
            // it.
            leftArrow.setId(ToolHelperB.generateViewId());
            RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftParam.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            layout.addView(leftArrow, 0, leftParam);

            rightArrow = new ImageView(mContext);
            rightArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_right);
            rightArrow.setPadding(dip9, dip18, dip16, 0);
            rightArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightParam.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            rightParam.addRule(RelativeLayout.RIGHT_OF, leftArrow.getId());
            layout.addView(rightArrow, 1, rightParam);

            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
        } else {
            btnCancel = this.view.findViewById(com.miretia.agency_im.R.id.btnCancel);
            btnCancel.setOnClickListener(this);
        }
        // 设置标题
        title = (TextView) this.view.findViewById(com.miretia.agency_im.R.id.tvTitle);
        // Submit is wired in both title modes.
        submit = (TextView) this.view.findViewById(com.miretia.agency_im.R.id.btnSubmit);
        submit.setOnClickListener(this);
    }

    /**
     * 下页拦截，返回false则不翻页
     */
    public boolean isNext(int[] position) {
        // Both hooks always return true, so paging is limited only by the bounds checks in
        // onClick.
        return true;
    }


    /**
     * 上页拦截，返回false则不翻页
     */
    public boolean isLast(int[] position) {
        return true;
    }
}
