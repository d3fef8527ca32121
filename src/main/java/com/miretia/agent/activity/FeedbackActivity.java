/*
 * Lets the user send a problem report together with a contact mobile number. The title-bar right
 * button triggers submitFeedBack, which validates both fields, builds a parameter map and posts it
 * through RequestHelper. The callback field closes the screen on success.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题反馈
 */

public class FeedbackActivity extends BaseActivity{

    /**
     * Both are looked up in initView, so they are null until onCreate has run it.
     */
    private EditText activity_feedback_content, activity_feedback_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitleText("问题反馈");
        // Runs after setContentView because its findViewById calls need the inflated layout.
        initView();
    }

    private void initView(){
        activity_feedback_content = findViewById(R.id.activity_feedback_content);
        activity_feedback_mobile = findViewById(R.id.activity_feedback_mobile);
        enableRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedBack();
            }
        });

    }

    private void submitFeedBack() {
        String content = activity_feedback_content.getText().toString();
        String mobile = activity_feedback_mobile.getText().toString();
        // Content shorter than 10 characters is rejected; for example, 9 characters shows the
        // feedback_agree prompt and nothing is sent.
        if (TextUtils.isEmpty(content)||content.length()<10) {
            // 内容不完整，弹出提示
            PromptHelperB.displayMessage(this, R.string.feedback_agree);
            return;
        }
        if (TextUtils.isEmpty(mobile)||!MatcherHelper.isMobileNO(mobile)) {
            // 手机号格式不正规，弹出提示
            PromptHelperB.displayMessage(this, R.string.mobile_number_invalid);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // CommonUtil.addId puts its entries into params first. content and mobile are added
        // afterwards, so they replace any entries with the same keys.
        CommonUtil.addId(this, params);
        params.put("content", content);
        params.put("mobile", mobile);
        RequestHelper.httpRequire(this, params, "https://api.housing-agent.example/apiv1/other/sendUserFeedback", callback, true);
    }

    /**
     * On success the screen shows a confirmation and finishes. doFail is empty, so on failure the
     * activity stays open with the typed text kept.
     */
    RequestHelper.RequestCallback callback =new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            PromptHelperB.displayMessage(FeedbackActivity.this,"提交成功！");
            FeedbackActivity.this.finish();
        }

        @Override
        public void doFail(int resultCode) {

        }
    };
}
