/*
 * Drives an options picker that pages through a list of maps, one map per page, each holding up to
 * four wheel lists, a title and saved indexes. showPicker loads the map at an index into one
 * OptionsPickerView, built on first use, choosing setNPicker or setPicker by the map's linkage
 * value. The shared selectListener writes the chosen indexes back into that same map. customLayout
 * wires either left and right arrows or a cancel button into the title bar. The arrows and submit
 * call returnData first, so the current choice is stored before moving or closing.
 */
package com.miretia.agent.function_package.mainpage.housingloan;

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
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.tool.ToolHelper;

import java.util.List;
import java.util.Map;

public class ReleasePickerCustomListener implements CustomListener, View.OnClickListener {
    private Context mContext;
    private OnDismissListener dismissListener;
    private TextView submit;
    private TextView btnCancel;
    private OptionsPickerView<IPickerViewData> pickerView;
    /**
     * 0 gives the arrow title bar and any other value gives the cancel button; only customLayout
     * reads it.
     */
    private int titleType = 0;
    private TextView title;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * selectListener writes the chosen indexes into these maps, so the caller's own list holds the
     * saved choices.
     */
    private List<Map<String, Object>> pickerDataList;
    /**
     * Index of the map now shown; showPicker, selectListener and the arrow handling all read or
     * change it.
     */
    private int showPosition = 0;
    private PickerOptions mPickerOptions;
    private int dip9;
    private int dip16;
    private int dip18;
    private View view;
    /**
     * One-element holder for the current index, passed to isLast and isNext.
     */
    private int[] positions = new int[1];

    /**
     * selectListener is set by its field initializer, so it already exists when initOptions copies
     * it into the options. The context must be a BaseActivity, or the cast in initOptions throws
     * ClassCastException.
     */
    public ReleasePickerCustomListener(Context mContext, List<Map<String, Object>> pickerDataList, OnDismissListener dismissListener) {
        this.mContext = mContext;
        this.pickerDataList = pickerDataList;
        this.dismissListener = dismissListener;
        initData();
        initOptions(mContext);
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    private void initData() {
        // getDimension returns pixels as a float and the cast drops the fraction; these values pad
        // the arrows in customLayout.
        dip9 = (int) mContext.getResources().getDimension(R.dimen.dip_9);
        dip16 = (int) mContext.getResources().getDimension(R.dimen.dip_16);
        dip18 = (int) mContext.getResources().getDimension(R.dimen.dip_18);
    }

    /**
     * mPickerOptions is created in the constructor and never cleared, so these null checks only
     * guard against use before construction finishes.
     */
    public void setDecorView(ViewGroup decorView) {
        if (mPickerOptions != null) {
            mPickerOptions.decorView = decorView;
        }
    }

    public void setTextBoldCenter(boolean isTextBoldCenter) {
        if (mPickerOptions != null) {
            mPickerOptions.textBoldCenter = isTextBoldCenter;
        }
    }

    /**
     * @param optionsSelectChangeListener 监听数据选中改变.
     */
    public void setOnOptionsSelectChangeListener(OnOptionsSelectChangeListener optionsSelectChangeListener) {
        if (mPickerOptions != null) {
            mPickerOptions.optionsSelectChangeListener = optionsSelectChangeListener;
        }
    }

    /**
     * Returns null until the picker has called customLayout.
     */
    public View getWheelView() {
        return view;
    }

    private void initOptions(Context context) {
        mPickerOptions = new PickerOptions(1);
        mPickerOptions.context = context;
        mPickerOptions.optionsSelectListener = selectListener;//设置监听选择之后的操作
        mPickerOptions.decorView = ((BaseActivity) context).getBaseRootLayout();
        mPickerOptions.layoutRes = com.miretia.agency_im.R.layout.pickerview_options_custom_subscription_online;
        mPickerOptions.customListener = this;
        mPickerOptions.cancelable = true;//设置是否取消
        mPickerOptions.lineSpacingMultiplier = 2.8f;//设置滚动单位的高度
        mPickerOptions.textSizeContent = 16;//设置滚动文字大小
        mPickerOptions.textColorOut = 0xff545454;//设置没获得焦点的文字颜色
        mPickerOptions.textColorCenter = 0xffff6f28;//设置获得焦点的文字颜色
        mPickerOptions.dividerColor = 0xfff5f5f5;//设置分割线颜色
        mPickerOptions.itemVisible = 9;
    }

    /**
     * Uses the first non-null of value and def, else 0. For example, value null and def 2 give
     * option1 = 2. setOption2 and setOption3 follow the same rule.
     */
    public void setOption1(Integer value, Integer def) {
        if (value != null) {
            mPickerOptions.option1 = value;//设置选中项的id
        } else if (def != null) {
            mPickerOptions.option1 = def;//设置选中项的id
        } else {
            mPickerOptions.option1 = 0;
        }
    }

    public void setOption2(Integer value, Integer def) {
        if (value != null) {
            mPickerOptions.option2 = value;//设置选中项的id
        } else if (def != null) {
            mPickerOptions.option2 = def;//设置选中项的id
        } else {
            mPickerOptions.option2 = 0;
        }
    }

    public void setOption3(Integer value, Integer def) {
        if (value != null) {
            mPickerOptions.option3 = value;//设置选中项的id
        } else if (def != null) {
            mPickerOptions.option3 = def;//设置选中项的id
        } else {
            mPickerOptions.option3 = 0;
        }
    }

    /**
     * Does nothing before the first showPicker creates the picker.
     */
    public void mShowPos() {
        if (pickerView != null) {
            pickerView.setSelectOptions(4);
        }
    }

    /**
     * 更新wheelView数据，直接更换数据集
     */
    public void showPicker(int showPosition, String text_propertyName) {
        Log.e("TAG", "showPosition" + text_propertyName);
        // The picker is built once and then reused. Building it makes the picker call
        // customLayout, which assigns title, submit and the arrows or the cancel button.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<IPickerViewData>(mPickerOptions);
            pickerView.setOnDismissListener(dismissListener);
        }
        // The picker is created even for an out-of-range index. An index equal to or past the list
        // size, such as 3 for a three-map list, returns without showing anything.
        if (showPosition >= pickerDataList.size()) {
            return;
        }
        this.showPosition = showPosition;
        Map<String, Object> data = pickerDataList.get(showPosition);
        Log.e("TAG", showPosition + "   " + JSON.toJSONString(data));
        // linkage is optional and defaults to 0. selectNum has no default, so a map without it
        // fails when the null is unboxed to int.
        int linkage = data.containsKey("linkage") ? (int) data.get("linkage") : 0;
        String titleText = (String) data.get("title");
        int count = (int) data.get("selectNum");
        Integer selectItem1 = (Integer) data.get("select1");
        Log.e("TAG", "select" + selectItem1);
        Integer select2 = (Integer) data.get("select2");
        Integer select3 = (Integer) data.get("select3");
        Integer default1 = (Integer) data.get("def1");
        Integer default2 = (Integer) data.get("def2");
        Integer default3 = (Integer) data.get("def3");
        // For these two labels the first wheel opens at index 0, ignoring any saved select1 or
        // def1.
        if ("30年".equals(text_propertyName) || "最新基准利率3.25%".equals(text_propertyName)) {
            setOption1(0, 0);
        } else {
            setOption1(selectItem1, default1);
        }

        // The indexes are written to the shared options before the lists are handed to the picker
        // below.
        setOption2(select2, default2);
        setOption3(select3, default3);
        Integer select4 = (Integer) data.get("select4");
        // The fourth wheel has no def key, so a missing select4 falls straight back to 0.
        mPickerOptions.option4 = select4 != null ? select4 : 0;
        if (TextUtils.isEmpty(titleText)) {
            title.setText("");
        } else {
            title.setText(titleText);
        }
        // linkage 0 passes the lists to setNPicker and any other value passes them to setPicker.
        // In both cases, wheels beyond selectNum get null, and a selectNum outside 1 to 4 passes
        // no new data.
        if (linkage == 0) {
            switch (count) {
                case 4:
                    pickerView.setNPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            (List<IPickerViewData>) data.get("3"),
                            (List<IPickerViewData>) data.get("4")
                    );
                    break;
                case 3:
                    pickerView.setNPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            (List<IPickerViewData>) data.get("3"),
                            null);
                    break;
                case 2:
                    pickerView.setNPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            null,
                            null);
                    break;
                case 1:
                    pickerView.setNPicker(
                            (List<IPickerViewData>) data.get("1"),
                            null,
                            null,
                            null);
                    break;
                default:
                    break;
            }
        } else {
            switch (count) {
                case 4:
                    pickerView.setPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            (List<IPickerViewData>) data.get("3"),
                            (List<IPickerViewData>) data.get("4"));
                    break;
                case 3:
                    pickerView.setPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            (List<IPickerViewData>) data.get("3"),
                            null);
                    break;
                case 2:
                    pickerView.setPicker(
                            (List<IPickerViewData>) data.get("1"),
                            (List<IPickerViewData>) data.get("2"),
                            null,
                            null);
                    break;
                case 1:
                    pickerView.setPicker(
                            (List<IPickerViewData>) data.get("1"),
                            null,
                            null,
                            null);
                    break;
                default:
                    break;
            }
        }
        // For any other context the soft keyboard is left alone before the picker is shown.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideInput();
        }
        pickerView.show();
    }

    /**
     * The switch falls through on purpose: with selectNum 3, select3, select2 and select1 are all
     * saved. A count of 4 saves select4 as well.
     */
    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3, int options4, View v) {
            // Writes into the map of the page shown when the picker reported, so a later
            // showPicker for that page starts from these indexes.
            Map<String, Object> data = pickerDataList.get(showPosition);
            int count = (int) data.get("selectNum");
            switch (count) {
                case 4: {
                    data.put("select4", options4);
                }
                case 3: {
                    data.put("select3", options3);
                }
                case 2: {
                    data.put("select2", option2);
                }
                case 1: {
                    data.put("select1", options1);
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // returnData makes the picker report its current wheel indexes to selectListener, so the
        // page's choice is saved before moving. On page 0 the choice is saved but the page does
        // not change.
        if (v.equals(leftArrow)) {
            if (pickerView != null && pickerView.isShowing()) {
                pickerView.returnData();
                positions[0] = showPosition;
                if (positions[0] > 0 && isLast(positions)) {
                    showPosition = positions[0] - 1;
                    showPicker(showPosition, "");
                }
            }
        } else if (v.equals(rightArrow)) {
            if (pickerView != null && pickerView.isShowing()) {
                pickerView.returnData();
                positions[0] = showPosition;
                // Moves only while a later map exists; with three maps, index 2 stays put. The
                // empty label passed to showPicker means the first-wheel reset never applies here.
                if (pickerDataList.size() - 1 > positions[0] && isNext(positions)) {
                    showPosition = positions[0] + 1;
                    showPicker(showPosition, "");
                }
            }
        } else if (v.equals(submit)) {
            // Submit saves the current indexes before closing. Cancel closes without returnData,
            // so the maps keep their earlier values.
            if (pickerView != null && pickerView.isShowing()) {
                pickerView.returnData();
                dismiss();
            }
        } else if (v.equals(btnCancel)) {
            this.dismiss();
        }
    }

    /**
     * 是否允许切换到上一个，当前总是允许
     */
    public boolean isLast(int[] position) {
        return true;
    }

    /**
     * 是否允许切换到下一个，当前总是允许
     */
    public boolean isNext(int[] position) {
        return true;
    }

    public void dismiss() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }

    /**
     * Receives the inflated layoutRes from the picker. titleType is read here, so setTitleType
     * must be called before the first showPicker.
     */
    @Override
    public void customLayout(View v) {
        view = v;
        RelativeLayout titleLayout = v.findViewById(com.miretia.agency_im.R.id.picker_title_layout);
        if (titleType == 0) {
            // Removes the title bar's first child and puts the two arrows at indexes 0 and 1 in
            // its place.
            titleLayout.removeViewAt(0);
            leftArrow = new ImageView(mContext);
            leftArrow.setBackgroundColor(0xffffffff);
            leftArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_left);
            leftArrow.setPadding(dip16, dip18, dip9, 0);
            leftArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The left arrow needs an id so the right arrow can be placed RIGHT_OF it; both arrows
            // align their bottoms with the title text.
            leftArrow.setId(ToolHelper.generateViewId());
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            leftParams.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            titleLayout.addView(leftArrow, 0, leftParams);
            rightArrow = new ImageView(mContext);
            rightArrow.setImageResource(com.miretia.agency_im.R.drawable.page_fb_btn_arrow_right);
            rightArrow.setPadding(dip9, dip18, dip16, 0);
            rightArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rightParams.addRule(RelativeLayout.ALIGN_BOTTOM, com.miretia.agency_im.R.id.tvTitle);
            rightParams.addRule(RelativeLayout.RIGHT_OF, leftArrow.getId());
            titleLayout.addView(rightArrow, 1, rightParams);

            leftArrow.setOnClickListener(this);
            rightArrow.setOnClickListener(this);
        } else {
            // btnCancel is found only in this branch. With titleType 0 it stays null, and the
            // equals check against it in onClick is then always false.
            btnCancel = view.findViewById(com.miretia.agency_im.R.id.btnCancel);
            btnCancel.setOnClickListener(this);
        }
        // title and submit are bound for both title types; showPicker sets the title text on every
        // call.
        title = view.findViewById(com.miretia.agency_im.R.id.tvTitle);
        submit = view.findViewById(com.miretia.agency_im.R.id.btnSubmit);
        submit.setOnClickListener(this);
    }
}
