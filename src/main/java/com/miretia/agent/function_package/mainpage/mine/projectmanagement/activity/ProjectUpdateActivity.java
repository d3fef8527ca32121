/*
 * onCreate binds the views, groups the four policy check boxes into policyBoxes and asks for the
 * project record. setData copies the record into the form and keeps advancePay, whose entries line
 * up by index with the boxes. onClick picks, by view id, between the date pickers, the hint texts
 * and submit. submit checks the dates, then reads every field back into one parameter map: radio
 * choices become "0", "1" or "2", the chosen features a comma list, and the checked policies a
 * comma list of their ids. On success it posts "itemList_refresh" and closes.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.adapter.CharacteristicAdapter;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the cooperation parameters of one project (the "id" extra): the cooperation dates, the
 * website, exclusive / main push / high commission / ID card choices, the features, the
 * settlement policies, the commission points and the report requirements. The current values come
 * from getProjectDetail, the same record ProjectDetailsActivity shows; the form is sent to
 * modifyProjectInfo and the project list is told to reload.
 */
public class ProjectUpdateActivity extends BaseActivity {

    @BindView(R.id.tv_project)
    TextView tvProject;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_select_project)
    LinearLayout rlSelectProject;
    @BindView(R.id.onClick_website)
    TextView onClickWebsite;
    @BindView(R.id.et_website)
    EditText etWebsite;
    @BindView(R.id.onClick_exclusive)
    TextView onClickExclusive;
    @BindView(R.id.rb_exclusive1)
    RadioButton rbExclusive1;
    @BindView(R.id.rb_exclusive2)
    RadioButton rbExclusive2;
    @BindView(R.id.radioGroup_exclusive)
    RadioGroup radioGroupExclusive;
    @BindView(R.id.onClick_main_push)
    TextView onClickMainPush;
    @BindView(R.id.rb_main_push1)
    RadioButton rbMainPush1;
    @BindView(R.id.rb_main_push2)
    RadioButton rbMainPush2;
    @BindView(R.id.radioGroup_main_push)
    RadioGroup radioGroupMainPush;
    @BindView(R.id.onClick_policy)
    TextView onClickPolicy;
    @BindView(R.id.onClick_high_commission)
    TextView onClickHighCommission;
    @BindView(R.id.rb_high_commission1)
    RadioButton rbHighCommission1;
    @BindView(R.id.rb_high_commission2)
    RadioButton rbHighCommission2;
    @BindView(R.id.rb_high_commission3)
    RadioButton rbHighCommission3;
    @BindView(R.id.radioGroup_high_commission)
    RadioGroup radioGroupHighCommission;
    @BindView(R.id.rb_id_card1)
    RadioButton rbIdCard1;
    @BindView(R.id.rb_id_card2)
    RadioButton rbIdCard2;
    @BindView(R.id.radioGroup_id_card)
    RadioGroup radioGroupIdCard;
    @BindView(R.id.et_Commission_points)
    EditText etCommissionPoints;
    @BindView(R.id.et_Reporting_requirements)
    TextView etReportingRequirements;
    @BindView(R.id.tv_sumit)
    TextView tvSumit;
    @BindView(R.id.rv_characteristic)
    RecyclerView rvCharacteristic;
    @BindView(R.id.cb_policy0)
    CheckBox cbPolicy0;
    @BindView(R.id.cb_policy1)
    CheckBox cbPolicy1;
    @BindView(R.id.cb_policy2)
    CheckBox cbPolicy2;
    @BindView(R.id.cb_policy3)
    CheckBox cbPolicy3;

    /**
     * The project id from the intent, sent with both the detail request and the modify request.
     */
    private String id;
    private CharacteristicAdapter characteristicAdapter;
    /** The settlement policy entries of the record, in the order of cbPolicy0..3. */
    private List<Map<String, Object>> advancePay;
    /**
     * Indexed the same way as advancePay, so box i stands for entry i.
     */
    private CheckBox[] policyBoxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_update);
        ButterKnife.bind(this);
        setTitleText("项目参数");
        id = getIntent().getStringExtra("id");
        // Built after ButterKnife.bind, because before that call the bound fields are still null.
        policyBoxes = new CheckBox[]{cbPolicy0, cbPolicy1, cbPolicy2, cbPolicy3};
        characteristicAdapter = new CharacteristicAdapter(this);
        // The features are shown three to a row.
        rvCharacteristic.setLayoutManager(new GridLayoutManager(this, 3));
        rvCharacteristic.setAdapter(characteristicAdapter);
        getProjectDetail();
    }

    private void getProjectDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_GET_PROJECT_DETAIL, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // A missing content makes setData return without touching the form.
                setData((Map<String, Object>) map.get("content"));
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    private void setData(Map<String, Object> content) {
        if (content == null) {
            return;
        }
        tvProject.setText((String) content.get("projectName"));
        tvStartTime.setText((String) content.get("coopStartTime"));
        tvEndTime.setText((String) content.get("coopEndTime"));
        etWebsite.setText((String) content.get("tomSiteUrl"));
        String exclusiveMethod = (String) content.get("exclusiveMethod");
        // Any value other than "1" selects the second button; an empty or missing value leaves the
        // group as the layout set it.
        if (!TextUtils.isEmpty(exclusiveMethod)) {
            radioGroupExclusive.check("1".equals(exclusiveMethod) ? R.id.rb_exclusive1 : R.id.rb_exclusive2);
        }
        String mainPush = (String) content.get("mainPush");
        if (!TextUtils.isEmpty(mainPush)) {
            radioGroupMainPush.check("1".equals(mainPush) ? R.id.rb_main_push1 : R.id.rb_main_push2);
        }
        // "0" is no, "1" high and any other value very high, as ProjectDetailsActivity reads it.
        String highCommission = (String) content.get("highCommission");
        if (!TextUtils.isEmpty(highCommission)) {
            radioGroupHighCommission.check("0".equals(highCommission) ? R.id.rb_high_commission1
                    : "1".equals(highCommission) ? R.id.rb_high_commission2 : R.id.rb_high_commission3);
        }
        String isIdCardNum = (String) content.get("isIdCardNum");
        if (!TextUtils.isEmpty(isIdCardNum)) {
            radioGroupIdCard.check("1".equals(isIdCardNum) ? R.id.rb_id_card1 : R.id.rb_id_card2);
        }
        etCommissionPoints.setText((String) content.get("recommendCommission"));
        etReportingRequirements.setText((String) content.get("recommendRule"));
        // The features go straight to the adapter; on submit, the chosen ones are read back
        // through getischoose.
        characteristicAdapter.setItemList((List<Map<String, Object>>) content.get("features"));

        advancePay = (List<Map<String, Object>>) content.get("advancePay");
        // With three advancePay entries, boxes 0 to 2 show their names and checked state and box 3
        // is hidden. With a missing or empty list, all four boxes are hidden.
        for (int i = 0; i < policyBoxes.length; i++) {
            if (advancePay != null && i < advancePay.size()) {
                policyBoxes[i].setVisibility(View.VISIBLE);
                policyBoxes[i].setText((String) advancePay.get(i).get("name"));
                // Only the string "1" counts as checked.
                policyBoxes[i].setChecked("1".equals(advancePay.get(i).get("checked")));
            } else {
                policyBoxes[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ids not listed in the switch do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                pickDate(tvStartTime);
                break;
            case R.id.tv_end_time:
                pickDate(tvEndTime);
                break;
            case R.id.onClick_website:
                PromptHelper.displayMessage(this, "填写项目官网或线上售楼处的地址");
                break;
            case R.id.onClick_exclusive:
                PromptHelper.displayMessage(this, "独家：项目只与本渠道合作");
                break;
            case R.id.onClick_main_push:
                PromptHelper.displayMessage(this, "主推：项目在列表中优先展示");
                break;
            case R.id.onClick_policy:
                PromptHelper.displayMessage(this, "勾选项目支持的结佣方式，可多选");
                break;
            case R.id.onClick_high_commission:
                PromptHelper.displayMessage(this, "按佣金水平选择否、高或极高");
                break;
            case R.id.tv_sumit:
                submit();
                break;
        }
    }

    /** Shows a date picker starting at the date already in the field (yyyy-MM-dd) or today. */
    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        String current = target.getText().toString();
        // The pattern allows a one- or two-digit month and day, followed by any text, such as a
        // time.
        if (current.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            // Splitting on runs of non-digits turns a four-digit year, then "5", "07" and a time,
            // into year, 5, 07, hour and minute. Only the first three are used, with the month
            // reduced by one because Calendar counts months from 0.
            String[] parts = current.split("[^0-9]+");
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2].trim()));
        }
        // The picker's month is 0-based, so one is added back, and the text is zero-padded to
        // yyyy-MM-dd, the form that submit compares.
        new DatePickerDialog(this, (picker, year, month, day) ->
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void submit() {
        String start = tvStartTime.getText().toString().trim();
        String end = tvEndTime.getText().toString().trim();
        // Both dates are required, and this check runs before any other field is read.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            PromptHelper.displayMessage(this, "请选择合作时间");
            return;
        }
        // The dates are yyyy-MM-dd, so comparing the strings compares the days.
        if (start.compareTo(end) > 0) {
            PromptHelper.displayMessage(this, "结束时间不能早于开始时间");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("coopStartTime", start);
        param.put("coopEndTime", end);
        param.put("tomSiteUrl", etWebsite.getText().toString().trim());
        // The second button, or no button checked, sends "0".
        param.put("exclusiveMethod", rbExclusive1.isChecked() ? "1" : "0");
        param.put("mainPush", rbMainPush1.isChecked() ? "1" : "0");
        // The very-high button is checked first: the third button gives "2", the second gives "1",
        // and the first or none gives "0". These are the same codes setData reads.
        param.put("highCommission", rbHighCommission3.isChecked() ? "2" : rbHighCommission2.isChecked() ? "1" : "0");
        param.put("isIdCardNum", rbIdCard1.isChecked() ? "1" : "0");
        param.put("recommendCommission", etCommissionPoints.getText().toString().trim());
        param.put("recommendRule", etReportingRequirements.getText().toString().trim());
        // The chosen features are joined by commas; with none chosen, the value is an empty
        // string.
        param.put("features", TextUtils.join(",", characteristicAdapter.getischoose()));
        StringBuilder policies = new StringBuilder();
        for (int i = 0; i < policyBoxes.length; i++) {
            // With boxes 0 and 2 checked, the value is the ids of advancePay entries 0 and 2
            // joined by a comma. Boxes beyond advancePay's size are never counted.
            if (advancePay != null && i < advancePay.size() && policyBoxes[i].isChecked()) {
                if (policies.length() > 0) {
                    policies.append(",");
                }
                policies.append((String) advancePay.get(i).get("id"));
            }
        }
        param.put("advancePay", policies.toString());
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_GET_MODIFY_PROJECT_INFO, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                PromptHelper.displayMessage(ProjectUpdateActivity.this, "修改成功");
                // Posted before finish, so a list listening for "itemList_refresh" reloads with
                // the new values.
                EventBus.getDefault().post(new MessageMsg("itemList_refresh"));
                finish();
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }
}
