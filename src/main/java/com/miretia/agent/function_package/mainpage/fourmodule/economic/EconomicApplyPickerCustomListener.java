/*
 * Drives the custom bottom picker of the application form: two header tabs, age and experience,
 * share a single OptionsPickerView. The picker is built on the first showPicker call from the
 * options given to setOptions. Because those options name this object as their customListener,
 * building the picker makes the library call customLayout, which finds and wires the header views,
 * so those fields stay null until that first call. showPicker swaps the title, the visible
 * indicator view and the data list by type, and passes the tab layout to show() so the select
 * callback can tell which list an index belongs to. The confirm button forwards the selection
 * through returnData to the options' select listener.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.miretia.agency_im.R;

import java.util.List;

public class EconomicApplyPickerCustomListener implements CustomListener, View.OnClickListener {

    /**
     * Type codes passed to showPicker and returned by getType.
     */
    public static final int BIRTH_YEAR = 100;
    public static final int LIFE_TIME = 101;

    private PickerOptions options;
    private OptionsPickerView<String> pickerView;
    // picker布局文件中的控件
    private View view, pickerBirthView, pickerJobLifeTimeView;
    private TextView tvTitle;
    private TextView btnSubmit;
    private RelativeLayout pickerTitleLayout;
    private TextView pickerBirthyear, pickerJobLifeTime;
    private LinearLayout pickerBirthYearLayout, pickerJobLifeTimeLayout;

    /**
     * Static, so the list given to setBirthYearList is shared by every instance.
     */
    private static List<String> birthYearList;
    private List<String> experList;

    public static void setBirthYearList(List<String> birthYearList) {
        EconomicApplyPickerCustomListener.birthYearList = birthYearList;
    }

    public void setExperList(List<String> experList) {
        this.experList = experList;
    }

    public void setOptions(PickerOptions options) {
        this.options = options;
    }

    /**
     * True only when options are set and both lists hold at least one entry; the activity uses it
     * to decide whether to hand the data over again.
     */
    public boolean isSet() {
        return options != null && birthYearList != null && experList != null && birthYearList.size() > 0 && experList.size() > 0;
    }

    /**
     * 获取 picker 被点击的 view 对应的类型
     */
    public int getType(View v) {
        // Any view other than the age tab layout counts as experience.
        if (v.equals(pickerBirthYearLayout)) {
            return BIRTH_YEAR;
        } else {
            return LIFE_TIME;
        }
    }

    /**
     * 用户选择了文本
     */
    public void setSelect(String s, int type) {
        // Copies the choice into the tab label so the header shows both current picks.
        if (type == BIRTH_YEAR) {
            pickerBirthyear.setText(s);
        } else {
            pickerJobLifeTime.setText(s);
        }
    }

    /**
     * 显示选择器
     */
    public void showPicker(int type) {
        // The first call builds the view, and the library then calls customLayout, which fills
        // tvTitle and the tab views used just below.
        if (pickerView == null) {
            pickerView = new OptionsPickerView<>(options);
        }

        if (type == BIRTH_YEAR) {
            tvTitle.setText("请选择您的年龄");
            pickerBirthView.setVisibility(View.VISIBLE);
            pickerJobLifeTimeView.setVisibility(View.GONE);
            // setPicker replaces the wheel data on each call, so switching tabs reuses the same
            // wheel with the other list.
            pickerView.setPicker(birthYearList);
            pickerView.show(pickerBirthYearLayout);
        } else {
            tvTitle.setText("请选择您的工作经验");
            pickerBirthView.setVisibility(View.GONE);
            pickerJobLifeTimeView.setVisibility(View.VISIBLE);
            pickerView.setPicker(experList);
            pickerView.show(pickerJobLifeTimeLayout);
        }
    }

    /**
     * 自定义 picker 布局事件监听
     */
    @Override
    public void customLayout(View v) {
        view = v;
        pickerBirthView = findViewById(R.id.apply_picker_birth_view);
        pickerBirthyear = findViewById(R.id.apply_picker_birth_year);
        pickerJobLifeTimeView = findViewById(R.id.apply_picker_job_life_time_view);
        pickerJobLifeTime = findViewById(R.id.apply_picker_job_life_time);
        pickerBirthYearLayout = findViewById(R.id.apply_picker_birth_year_layout);
        pickerJobLifeTimeLayout = findViewById(R.id.apply_picker_job_life_time_layout);
        pickerTitleLayout = findViewById(R.id.rv_topbar);
        tvTitle = findViewById(R.id.tvTitle);
        btnSubmit = findViewById(R.id.btnSubmit);
        v.findViewById(R.id.apply_picker_exit_view).setOnClickListener(this);
        // The cancel button is hidden; the picker closes through the exit view or once selections
        // are complete.
        v.findViewById(R.id.btnCancel).setVisibility(View.GONE);
        pickerBirthYearLayout.setOnClickListener(this);
        pickerJobLifeTimeLayout.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        init();
    }

    private void init() {
        pickerTitleLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
        btnSubmit.setText("确定");
        btnSubmit.setTextSize(15);
        btnSubmit.setTextColor(Color.parseColor("#333333"));
        tvTitle.setTextSize(13);
        tvTitle.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_picker_birth_year_layout:
                showPicker(BIRTH_YEAR);
                break;

            case R.id.apply_picker_exit_view:
                if (pickerView != null && pickerView.isShowing()) {
                    pickerView.dismiss();
                }
                break;

            case R.id.apply_picker_job_life_time_layout:
                showPicker(LIFE_TIME);
                break;

            // returnData hands the current wheel index to the activity's select listener, which
            // then opens the next empty field or dismisses the picker.
            case R.id.btnSubmit:
                if (pickerView != null && pickerView.isShowing()) {
                    pickerView.returnData();
                } else {
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Looks up ids inside the custom layout root stored by customLayout, so it works only after
     * that call.
     */
    private <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public void dismiss() {
        if (pickerView != null && pickerView.isShowing()) {
            pickerView.dismiss();
        }
    }

}
