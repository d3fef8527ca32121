/*
 * Edits how a store's performance is split between its main and assisting staff member. onCreate
 * fills the two names and the two current shares from the extras. save() accepts only two whole
 * numbers, both zero or more, that add up to exactly 100. It then sends the store id, the side,
 * both user ids and the two shares to the server, posts "storeList_refresh" and closes.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Adjusts how a store's performance is split between its main ("join") and assisting business
 * staff, for the A or the B side ("adjust"). The store list hands over the store id, both names,
 * their user ids and the current shares (e.g. 60 and 40). The two shares are whole percentages
 * and must add up to 100; the new split goes to updateChannelPerformance and the store list
 * reloads.
 */
public class BusinessSettingsActivity extends BaseActivity {

    private EditText etJoinPerformance, etAssistPerformance;
    /**
     * All four values come unchanged from the intent and are only sent back in save(); none of
     * them is checked.
     */
    private String adjust, id, joinUserNameId, assistUserNameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_settings);
        adjust = getIntent().getStringExtra("adjust");
        id = getIntent().getStringExtra("id");
        joinUserNameId = getIntent().getStringExtra("joinUserNameId");
        assistUserNameId = getIntent().getStringExtra("assistUserNameId");
        // The side is added to the title, or nothing is added when the extra is missing.
        setTitleText("业绩分配" + (adjust == null ? "" : adjust));

        TextView tvJoinUserName = findViewById(R.id.tv_join_user_name);
        TextView tvAssistUserName = findViewById(R.id.tv_assist_user_name);
        etJoinPerformance = findViewById(R.id.et_join_performance);
        etAssistPerformance = findViewById(R.id.et_assist_performance);
        tvJoinUserName.setText("主力业务：" + nameOf(getIntent().getStringExtra("joinUserName")));
        tvAssistUserName.setText("辅助业务：" + nameOf(getIntent().getStringExtra("assistUserName")));
        etJoinPerformance.setText(getIntent().getStringExtra("joinUserPerformance"));
        etAssistPerformance.setText(getIntent().getStringExtra("assistUserPerformance"));
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * A missing or empty name shows a placeholder instead of a blank after the label.
     */
    private static String nameOf(String name) {
        return TextUtils.isEmpty(name) ? "无" : name;
    }

    private void save() {
        String join = etJoinPerformance.getText().toString().trim();
        String assist = etAssistPerformance.getText().toString().trim();
        // Blank fields are rejected before parsing, so the whole-number message only covers text
        // that is not blank.
        if (TextUtils.isEmpty(join) || TextUtils.isEmpty(assist)) {
            PromptHelper.displayMessage(this, "请输入业绩比例");
            return;
        }
        int joinShare, assistShare;
        // Both fields are parsed in one block. Text like "60.5" or a value past the int range
        // fails here with the whole-number prompt.
        try {
            joinShare = Integer.parseInt(join);
            assistShare = Integer.parseInt(assist);
        } catch (NumberFormatException e) {
            PromptHelper.displayMessage(this, "业绩比例须为整数");
            return;
        }
        // 60 and 40 pass. 70 and 40 fail because they add up to 110. -10 and 110 add up to 100 but
        // fail the negative check.
        if (joinShare < 0 || assistShare < 0 || joinShare + assistShare != 100) {
            PromptHelper.displayMessage(this, "主力与辅助业绩比例之和须为100");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("adjust", adjust);
        param.put("joinUserId", joinUserNameId);
        param.put("assistUserId", assistUserNameId);
        // The parsed number is sent, not the raw text, so an input of "060" goes out as "60".
        param.put("joinUserPerformance", String.valueOf(joinShare));
        param.put("assistUserPerformance", String.valueOf(assistShare));
        RequestHelper.httpRequire(this, param, Urls.URL_JSBAPI_V3_UPDATE_CHANNEL_PERFORMANCE, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                PromptHelper.displayMessage(BusinessSettingsActivity.this, "设置成功");
                // The store list listens for this event name to reload before this screen closes.
                EventBus.getDefault().post(new MessageMsg("storeList_refresh"));
                finish();
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }
}
