/*
 * Collects a job application (phone prefilled from the stored user, sex, name, age and years of
 * experience) and posts it for the job id passed in the intent. onCreate wires the views, builds
 * the static 18–60 age list and the picker options, then requests the experience options, and
 * httpBack routes both network replies by request code. Age and experience are picked in one
 * shared bottom picker driven by EconomicApplyPickerCustomListener. The activity hands that
 * listener its data once both lists exist, and the select callback writes the choice back and
 * opens the next empty field. Submitting checks every field and the protocol checkbox before
 * posting, and both back paths ask for confirmation before leaving.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.secure_protocol.ProtocolCheckTool;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EconomicApplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One options object is reused for every picker display; initPicker sets its select listener
     * and custom layout listener.
     */
    private PickerOptions mPickerOptions;
    private EconomicApplyPickerCustomListener customListener;

    /**
     * sexBoy and sexGirl double as the sex selector: both visible means nothing is chosen, and one
     * hidden means the visible one is chosen.
     */
    private LinearLayout sexBoy, sexGirl, birthYearLayout, jobLifeTimeLayout;
    private TextView phoneText, birthYear, jobLifeTime, birthYearTitle, jobLifeTimeTitle;
    private View sexView;
    private EditText nameEdit;
    private ProtocolCheckTool checkTool;
    /**
     * Server id of the chosen experience entry, sent as jobWorkingLife; it stays null until an
     * experience is picked.
     */
    private String id;

    // 弹出选择文本view的集合
    private TextView[] pickerTexts;
    /**
     * Parallel arrays: pickerTexts[i] displays the value of the field that pickerLayouts[i] opens,
     * and nextSelect walks them in this order, age then experience.
     */
    private LinearLayout[] pickerLayouts;
    // 年龄选项
    private static List<String> birthYearList;
    // 工作经验list
    private List<String> experList;
    /**
     * Raw server entries that line up index for index with experList, so a picker index also finds
     * the entry's "id".
     */
    private List<Map<String, Object>> experMapList;
    // 招聘信息 id
    private String jobAdId;
    
    /**
     * Width in pixels of the exit confirmation dialog, taken from the 280dip dimension.
     */
    private int dialogWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        setContentView(R.layout.activity_apply_economic);
        // initView must run before initData, because initData writes into phoneText and initPicker
        // captures the field views into the picker arrays.
        initView();
        initData();
        getData();
    }

    private void initView() {
        phoneText = (TextView) findViewById(R.id.apply_phone_edit);
        sexBoy = (LinearLayout) findViewById(R.id.apply_sex_boy);
        sexView = findViewById(R.id.apply_sex_view);
        sexGirl = (LinearLayout) findViewById(R.id.apply_sex_girl);
        nameEdit = (EditText) findViewById(R.id.apply_name_edit);
        birthYear = (TextView) findViewById(R.id.apply_birth_year);
        birthYearTitle = (TextView) findViewById(R.id.apply_birth_year_title);
        jobLifeTime = (TextView) findViewById(R.id.apply_job_life_time);
        jobLifeTimeTitle = (TextView) findViewById(R.id.apply_job_life_time_title);
        birthYearLayout = (LinearLayout) findViewById(R.id.apply_birth_year_layout);
        jobLifeTimeLayout = (LinearLayout) findViewById(R.id.apply_job_life_time_layout);
        checkTool = new ProtocolCheckTool(this, findViewById(R.id.agreement_root));
        findViewById(R.id.apply_back_image).setOnClickListener(this);
        findViewById(R.id.apply_bottom_apply).setOnClickListener(this);

        birthYearLayout.setOnClickListener(this);
        jobLifeTimeLayout.setOnClickListener(this);
        sexBoy.setOnClickListener(this);
        sexGirl.setOnClickListener(this);
    }

    private void initData() {
        dialogWidth = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_280);
        jobAdId = getIntent().getStringExtra("jobAdId");
        phoneText.setText(UserHelper.getMobile(this));
        initBirthYear();
        initPicker();
    }

    private void getData() {
        String url = "https://api.agency.example/apiv1/other/workingLifeFilter";
        // The reply arrives in httpBack under UrlType.EXPER and fills the experience list.
        httpData(url, null, UrlType.EXPER);
    }

    private void initPicker() {
        customListener = new EconomicApplyPickerCustomListener();
        mPickerOptions = new PickerOptions(1);
        mPickerOptions.context = this;
        mPickerOptions.optionsSelectListener = selectListener;
        mPickerOptions.decorView = getBaseContentView();
        mPickerOptions.layoutRes = R.layout.pickerview_options_custom_apply_economic;
        mPickerOptions.customListener = customListener;
        // Tapping outside does not close the picker; it closes through its exit view, through
        // dismiss(), or once every field is filled.
        mPickerOptions.cancelable = false;
        mPickerOptions.lineSpacingMultiplier = 2.5f;

        pickerTexts = new TextView[]{birthYear, jobLifeTime};
        pickerLayouts = new LinearLayout[]{birthYearLayout, jobLifeTimeLayout};
    }

    /**
     * Receives the confirmed choice when the picker's submit button calls returnData. options1
     * indexes the list currently shown, and v is the tab layout passed to show(), which getType
     * maps back to age or experience. The header tab label is updated as well, so both tabs show
     * the current picks.
     */
    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, int keyIndex,
                                    View v) {
            if (customListener == null) {
                return;
            }
            int type = customListener.getType(v);
            if (type == EconomicApplyPickerCustomListener.BIRTH_YEAR) {
                // A smaller title and a larger value switch the row from its placeholder look to
                // its filled look.
                birthYearTitle.setTextSize(10);
                birthYear.setTextSize(16);
                birthYear.setText(birthYearList.get(options1));
                customListener.setSelect(birthYearList.get(options1), type);
            } else {
                jobLifeTimeTitle.setTextSize(10);
                jobLifeTime.setTextSize(16);
                jobLifeTime.setText(experList.get(options1));
                customListener.setSelect(experList.get(options1), type);
                // experMapList shares indexes with experList, so the same options1 yields the
                // entry's server id.
                id = (String) experMapList.get(options1).get("id");
            }
            nextSelect();
        }
    };

    /**
     * Sends the user to the first field that is still empty, in pickerTexts order, and closes the
     * picker when none is empty. Example: after an age is picked with experience blank, i=0 is
     * filled and i=1 is empty, so the experience picker opens. Once both are filled, i=1 is the
     * last index and dismiss runs.
     */
    private void nextSelect() {
        for (int i = 0; i < pickerTexts.length; i++) {
            TextView view = pickerTexts[i];
            String text = view.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                judgePicker(pickerLayouts[i]);
                return;
            } else if (i == pickerTexts.length - 1) {
                customListener.dismiss();
            }
        }
    }

    /**
     * 初始化年龄选项
     */
    private void initBirthYear() {
        // The list is static and survives across activity instances; 43 is the count for ages 18
        // through 60 inclusive, so a full list is kept as it is.
        if (birthYearList != null && birthYearList.size() == 43) {
            return;
        }
        if (birthYearList == null) {
            birthYearList = new ArrayList<>();
        } else {
            birthYearList.clear();
        }
        int startTime = 18;
        int over = 60;

        // Produces "18岁" through "60岁"; postMessageResumes strips the trailing 岁 before sending.
        for (int i = startTime; i <= over; i++) {
            birthYearList.add(i + "岁");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_back_image:
                exitRemind();
                break;

            case R.id.apply_birth_year_layout:
                judgePicker(birthYearLayout);
                break;

            case R.id.apply_bottom_apply:
                // Field checks run first, then the protocol checkbox, and the post is sent only
                // when both pass.
                if (judgeAllMessage()) {
                    if (!checkTool.isCheck()) {
                        return;
                    }
                    postMessageResumes();
                }
                break;

            case R.id.apply_job_life_time_layout:
                judgePicker(jobLifeTimeLayout);
                break;

            case R.id.apply_sex_boy:
                judgeSex(sexBoy);
                break;

            case R.id.apply_sex_girl:
                judgeSex(sexGirl);
                break;
        }
    }

    private void postMessageResumes() {
        // After judgeAllMessage passes, exactly one option is visible, so a visible sexBoy means
        // male was picked.
        String sex = sexBoy.getVisibility() == View.VISIBLE ? "男" : "女";
        String realName = this.nameEdit.getText().toString().trim();
        String birthYear = this.birthYear.getText().toString().trim();
        // Drops the age suffix so only the number is posted, e.g. "25岁" becomes "25".
        if (birthYear.contains("岁")) {
            birthYear = birthYear.substring(0, birthYear.length() - 1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", UserHelper.getMobile(this));
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("sex", sex);
        map.put("realName", realName);
        map.put("birthYear", birthYear);
        map.put("jobAdId", jobAdId);
        map.put("jobWorkingLife", id);
        String url = "https://api.agency.example/apiv1/other/postAgentJobResumes";
        // The APPLY reply is handled by allRightApply.
        httpData(url, map, UrlType.APPLY);
    }

    /**
     * Checks the fields in form order and shows a prompt only for the first problem, returning
     * true only when everything passes. A phone must have 11 characters and start with "1":
     * "13800000000" passes, while a 10-digit number or one starting with "2" fails. Both sex
     * options still being visible means no sex was chosen.
     */
    private boolean judgeAllMessage() {
        String phone = phoneText.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();
        String year = birthYear.getText().toString().trim();
        String exper = jobLifeTime.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            PromptHelperB.displayMessage(this, "请输入您的手机号码");
        } else if (phone.length() != 11 || !"1".equals(phone.substring(0, 1))) {
            PromptHelperB.displayMessage(this, "请输入正确手机号码");
        } else if (sexBoy.getVisibility() == View.VISIBLE && sexGirl.getVisibility() == View.VISIBLE) {
            PromptHelperB.displayMessage(this, "请选择您的性别");
        } else if (TextUtils.isEmpty(name)) {
            PromptHelperB.displayMessage(this, "请输入您的姓名");
        } else if (TextUtils.isEmpty(year)) {
            PromptHelperB.displayMessage(this, "请选择年龄");
        } else if (TextUtils.isEmpty(exper)) {
            PromptHelperB.displayMessage(this, "请选择工作经验");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Toggles the choice: from the unselected state, tapping one option hides the other and the
     * divider, and tapping the remaining option again shows both and clears the choice.
     */
    private void judgeSex(View v) {
        if (sexBoy.getVisibility() == View.VISIBLE && sexGirl.getVisibility() == View.VISIBLE) {
            if (v.equals(sexBoy)) {
                sexGirl.setVisibility(View.GONE);
            } else {
                sexBoy.setVisibility(View.GONE);
            }
            sexView.setVisibility(View.GONE);
        } else {
            sexBoy.setVisibility(View.VISIBLE);
            sexGirl.setVisibility(View.VISIBLE);
            sexView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the soft keyboard so it does not cover the picker, then passes the options and both
     * lists to the listener. isSet stays false until the experience data has arrived, so this
     * handover repeats on each tap until then.
     */
    private void judgePicker(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        if (customListener != null && !customListener.isSet()) {
            customListener.setOptions(mPickerOptions);
            EconomicApplyPickerCustomListener.setBirthYearList(birthYearList);
            customListener.setExperList(experList);
        }
        if (view.equals(birthYearLayout)) {
            if (customListener != null) {
                customListener.showPicker(EconomicApplyPickerCustomListener.BIRTH_YEAR);
            }
        } else {
            if (customListener != null) {
                customListener.showPicker(EconomicApplyPickerCustomListener.LIFE_TIME);
            }
        }
    }

    /**
     * 显示 工作经验  选择器 数据的设置
     */
    private void initExperData(Map<String, Object> map) {
        // Each "content" entry is read as a map whose "name" is shown in the picker and whose "id"
        // is posted later; on a missing or empty list, experList keeps its previous value.
        experMapList = (List<Map<String, Object>>) map.get("content");
        if (experMapList == null || experMapList.size() <= 0) {
            return;
        }
        experList = new ArrayList<>();
        for (int i = 0; i < experMapList.size(); i++) {
            experList.add((String) experMapList.get(i).get("name"));
        }
    }

    /**
     * Any APPLY reply that reaches here is treated as success: it shows the message and closes the
     * form.
     */
    private void allRightApply(Map<String, Object> map) {
        PromptHelperB.displayMessage(this, "恭喜您，投递成功！");
        finish();
    }

    @Override
    protected void httpBack(Map<String, Object> map, int requestCode) {
        super.httpBack(map, requestCode);

        switch (requestCode) {
            case UrlType.EXPER:
                initExperData(map);
                break;

            case UrlType.APPLY:
                allRightApply(map);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitRemind();
    }
    
    /**
     * Builds a confirmation dialog that has to be answered with its buttons, since touching
     * outside does nothing. Exit hides the keyboard and finishes the activity; cancel only closes
     * the dialog.
     */
    private void exitRemind() {
        AlertDialog.Builder builder = new AlertDialog.Builder(EconomicApplyActivity.this,
                com.example.zxing.R.style.MyDialogStyles);
        View view = LayoutInflater.from(EconomicApplyActivity.this).inflate(R.layout.dialog_remind_exit, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        final AlertDialog finalDialog = dialog;
        view.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialog != null && finalDialog.isShowing()) {
                    finalDialog.dismiss();
                }

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The hide call is wrapped so that a failure there still lets finish() run.
                try {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        view.findViewById(com.example.zxing.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialog != null && finalDialog.isShowing()) {
                    finalDialog.dismiss();
                }
            }
        });
        dialog.show();
        // The width is applied after show() and replaces the window's default width with
        // dialogWidth.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dialogWidth;
        dialog.getWindow().setAttributes(params);
    }
    
}
