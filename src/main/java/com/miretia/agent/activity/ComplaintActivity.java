/*
 * Shows a complaint form and posts its text through LoginRequest.getComplaints, together with the
 * agent's real name and phone from UserHelper. The request carries a timestamp and a lowercase MD5
 * code derived from a fixed prefix plus that timestamp. Success closes the screen with a thank-you
 * prompt; failure only shows a network error prompt and keeps the text for another try.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.api.request.LoginRequest;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.requestnet.callback.RequestCallback;
import com.miretia.agent.requestnet.exception.ApiException;
import com.miretia.agent.utils.MD5;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class ComplaintActivity extends BaseActivity {
    private EditText activity_feedback_content;
    private TextView submit;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        setTitleText("投诉");
        activity_feedback_content = findViewById(R.id.activity_feedback_content);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContent();
            }
        });
    }

    /**
     * 提交投诉内容
     */
    private void submitContent() {
        String content = activity_feedback_content.getText().toString();
        // Empty text is rejected locally. Whitespace-only content still passes, because isEmpty
        // does not trim.
        if (TextUtils.isEmpty(content)) {
            PromptHelperB.displayMessage(this, "请输入投诉内容");
            return;
        }
        Map<String, String> mapParams = new HashMap<>();
        long timeMillis = System.currentTimeMillis();
        mapParams.put("appId", "YOUR_APP_ID");
        mapParams.put("agentName", UserHelper.getRealName(this));
        mapParams.put("agentPhone", UserHelper.getPhoneNum(this));
        mapParams.put("content", content);
        mapParams.put("timeMillis", String.valueOf(timeMillis));
        // The code is derived from the same timeMillis put in the map above, so both must come
        // from this one value.
        mapParams.put("code", MD5.GetMD5Code("COMPLAINT_SALT_PLACEHOLDER" + timeMillis).toLowerCase());
        Log.e("TAG", "投诉参数" + JSON.toJSONString(mapParams));
        LoginRequest.getComplaints(mapParams, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Response<Void> response) {
                // Finishes the screen first, then shows the thank-you prompt.
                finish();
                PromptHelperB.displayMessage(ComplaintActivity.this, "投诉已成功提交，我们将尽快处理，感谢您的反馈！");
            }

            @Override
            public void onError(ApiException e) {
                PromptHelperB.displayMessage(ComplaintActivity.this, "网络异常,请稍后再试");
            }
        });

    }
}
