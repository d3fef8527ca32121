/*
 * Resets a forgotten password using a mobile number, an SMS code and a new password. The number
 * arrives from the previous screen, and text watchers re-run checkInput on every edit to enable or
 * grey out the submit button. The get-code button starts a 60 second countdown and posts a signed
 * sendCode request. Submitting runs checkNum, whose nested checks must all pass, agreement
 * checkbox included, before resetPsw posts the uppercase MD5 of the password; success closes the
 * screen. The agreement text carries two clickable spans that open the service terms and the
 * privacy policy in HtmlShowActivity.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.widget.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener{

    private EditText forget_password_phone_number;
    private EditText forget_password_code;
    private EditText forget_password_new_password;
    private CheckBox readed;
    private TextView tvAgreeLogin;//登录协议
    private ImageView forget_password_clear;
    private TextView forget_password_getCode;
    private TextView forget_password_submit;
    /**
     * The span offsets in initView are counted against this exact text, so changing it means
     * recomputing them.
     */
    public static final String protocolText = "我已阅读并同意《卖房通用户服务协议》、《隐私政策》";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setTitleText("忘记密码");
        initView();
    }

    /**
     * 绑定View
     */
    private void initView() {
        tvAgreeLogin = findViewById(R.id.tv_agree_login);
        readed = findViewById(R.id.login_known_checked);
        forget_password_phone_number = (EditText) findViewById(R.id.forget_password_phone_number);
        forget_password_code = (EditText) findViewById(R.id.forget_password_code);
        forget_password_new_password = (EditText) findViewById(R.id.forget_password_new_password);

        forget_password_clear = (ImageView) findViewById(R.id.forget_password_clear);
        forget_password_clear.setOnClickListener(this);

        forget_password_getCode = (TextView) findViewById(R.id.forget_password_getCode);
        forget_password_getCode.setOnClickListener(this);

        forget_password_submit = (TextView) findViewById(R.id.forget_password_submit);
        forget_password_submit.setOnClickListener(this);

        //手机号由上个页面传入
        String phone = getIntent().getStringExtra("phone");
        forget_password_phone_number.setText(phone);
        forget_password_phone_number.setSelection(phone.length());
        forget_password_phone_number.setSelection(phone.length());

        //登录 同意协议模块
        SpannableString spannableString = new SpannableString(protocolText);
        // The text is 25 characters long, so 25 - 18 = 7 starts the orange colour at the first 《
        // and runs it to the end, covering both titles and the 、 between them.
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF6F28),
                spannableString.length() - 18, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 7 to 18 (end exclusive) cover 《卖房通用户服务协议》 with its brackets, leaving the 、 at
        // index 18 coloured but not clickable.
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.SERVICE),
                7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 19 to 25 cover 《隐私政策》 up to the end of the text.
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.PRIVACY),
                19, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans. The
        // white highlight keeps a pressed link from showing the default highlight colour.
        tvAgreeLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeLogin.setHighlightColor(Color.WHITE);
        tvAgreeLogin.setText(spannableString);

        // Watchers are attached after the number has been filled in, so that initial setText
        // neither runs checkInput nor shows the clear button.
        forget_password_phone_number.addTextChangedListener(new FindTextWatcher(forget_password_phone_number));
        forget_password_code.addTextChangedListener(new FindTextWatcher(forget_password_code));
        forget_password_new_password.addTextChangedListener(new FindTextWatcher(forget_password_new_password));
    }

    /**
     * One watcher class serves all three inputs. mTextView is the view passed to the constructor
     * and kept by MyTextWatcher, which lets the watcher tell the phone field apart from the
     * others.
     */
    class FindTextWatcher extends MyTextWatcher {
        public FindTextWatcher(TextView v) {
            super(v);
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
            // Re-evaluated on every edit of any field, so the submit button follows the current
            // contents of all three.
            checkInput();
            // Only the phone field drives the clear icon: it is shown while the field has text and
            // made INVISIBLE once it is empty.
            if (mTextView.equals(forget_password_phone_number)) {
                boolean hasInput = !TextUtils.isEmpty(forget_password_phone_number.getText()
                        .toString());
                if(hasInput){
                    forget_password_clear.setVisibility(View.VISIBLE);
                }else {
                    forget_password_clear.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 监测输入内容
     */
    private boolean checkInput() {
        String phoneNumber = forget_password_phone_number.getText().toString();
        String validateCode = forget_password_code.getText().toString();
        String NewPassword = forget_password_new_password.getText().toString();
        // Enabled only when the number passes isMobileNO, the code is exactly 6 characters and the
        // password is at least 6 characters; for example, a 5-character code keeps the button
        // greyed and unclickable.
        boolean boo = (!TextUtils.isEmpty(phoneNumber) && MatcherHelper.isMobileNO(phoneNumber)
                && !TextUtils.isEmpty(validateCode) && 6 == validateCode.length()
                && !TextUtils.isEmpty(NewPassword) && 6 <= NewPassword.length());//6位以上密码
        if (boo) {
            forget_password_submit.setClickable(true);
            forget_password_submit.setBackgroundResource(R.drawable.red_login);
        } else {
            forget_password_submit.setClickable(false);
            forget_password_submit.setBackgroundResource(R.drawable.back_shape_solid80ff5200_corner25);
        }
        return boo;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forget_password_clear) {//清除手机号
            forget_password_phone_number.setText("");
            // setText("") has already fired the watcher, which set the icon INVISIBLE; this line
            // then makes GONE the final state.
            forget_password_clear.setVisibility(View.GONE);
        } else if (id == R.id.forget_password_getCode) {//获取验证码
            getCode();
        } else if (id == R.id.forget_password_submit) {//提交
            checkNum();
        }
    }

    private void getCode() {
        Map<String, Object> params = new HashMap<String,Object>();
        String phoneNumber=forget_password_phone_number.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)&&MatcherHelper.isMobileNO(phoneNumber)) {
            // The countdown is given 60000 ms in 1000 ms steps and the get-code view. It starts
            // before the request is sent, so it runs whether or not the code request succeeds.
            TimeCount timeCount = new TimeCount(60000,1000, forget_password_getCode);
            timeCount.start();// 验证码计时 开始
            forget_password_getCode.setEnabled(false);  // 按钮置灰，不能点击
            long timeMillis = System.currentTimeMillis();

            // The sign is the uppercase MD5 of a fixed prefix, the phone number and the same
            // timeMillis sent as a parameter, so both values must come from this one reading of
            // the clock.
            String signStr = "SIGN_SALT_PLACEHOLDER#" + phoneNumber + timeMillis;
            String md5Sign = MD5.GetMD5Code(signStr).toUpperCase();
            params.put("timeMillis", timeMillis);
            params.put("mobile", phoneNumber);
            params.put("client", "5");
            params.put("md5",md5Sign);
            // Device description made of brand, model and a fixed suffix, joined with |.
            String equipment = Build.BRAND + "|" + Build.MODEL + "|2.72.0";
            params.put("equipment", equipment);
            RequestHelper.httpRequire(this, params, "https://api.housing-agent.example/apiv1/other/sendCode", getCodePsw, false);
        } else {
            PromptHelperB.displayMessage(getBaseContext(),getString(R.string.phone_write_error_prompt));
        }
    }

    /**
     * Shows only a success prompt. doFail is empty, and the countdown started in getCode keeps
     * running either way.
     */
    RequestHelper.RequestCallback getCodePsw = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> data) {
            PromptHelperB.displayMessage(FindPasswordActivity.this,getString(R.string.net_success_code));
        }

        @Override
        public void doFail(int errorCode) {
        }
    };

    /**
     * 重置密码前校验填写的内容
     */
    private void checkNum() {
        Map<String, Object> map = new HashMap<>();
        String phone = forget_password_phone_number.getText().toString();
        String code = forget_password_code.getText().toString();
        String psw = forget_password_new_password.getText().toString();
        // Checks run in the order phone, code, password, agreement, and only the first failing one
        // is reported.
        if (!TextUtils.isEmpty(phone) && MatcherHelper.isMobileNO(phone)) {
            // 验证验证码的格式
            if (!TextUtils.isEmpty(code) && MatcherHelper.isUserName(code)) {
                //验证新密码的格式
                if (!TextUtils.isEmpty(psw) && (psw.length() >= 6 && psw.length() <=15) && MatcherHelper.isPassword(psw)) {
                    //读取是否同意协议
                    if(readed.isChecked()) {
                        // Reached only when the password is 6 to 15 characters and passes
                        // isPassword, so 16 characters is rejected. The code is checked here with
                        // isUserName, not by the exact length that checkInput uses. Only the
                        // uppercase MD5 of the password goes into the map, never the plain text.
                        String securityPwd = MD5.GetMD5Code(psw).toUpperCase();
                        map.put("mobile", phone);
                        map.put("code", code);
                        map.put("pwd", securityPwd);
                        resetPsw(map);
                    }else {
                        // An unchecked agreement box stops the reset even when all fields are
                        // valid.
                        PromptHelperB.displayMessage(this,"请阅读并同意《卖房通用户服务协议》、《隐私政策》");
                    }
                } else {
                    PromptHelperB.displayMessage(getBaseContext(), "密码长度6-20位，必须由数字或字母组成");
                }
            } else {
                PromptHelperB.displayMessage(getBaseContext(), getString(R.string.identity_write_error_prompt));
            }
        } else {
            PromptHelperB.displayMessage(getBaseContext(), getString(R.string.phone_write_error_prompt));
        }

    }

    /**
     * 提交重置密码
     */
    private void resetPsw(Map<String, Object> map) {
        String UP = "https://api.housing-agent.example/apiv1/base/resetPassword";//地址
        RequestHelper.httpRequire(this, map, UP, callback, true);
    }

    /**
     * Success confirms and finishes the activity. On failure nothing happens and the form stays
     * filled in.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> data) {
            PromptHelperB.displayMessage(FindPasswordActivity.this,"修改成功！");
            finish();
        }

        @Override
        public void doFail(int errorCode) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 可点击规则实现
     */
    class ProtocolCheckClick extends ClickableSpan {
        /**
         * onClick compares the span's type against these two titles, and any other string makes a
         * click do nothing.
         */
        public static final String SERVICE = "卖房通用户服务协议";
        public static final String PRIVACY = "隐私政策";
        private String type;

        public ProtocolCheckClick(String type) {
            this.type = type;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so ClickableSpan's default link colour and underline are not
            // applied, and the orange ForegroundColorSpan stays visible without an underline.
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            // Both links open HtmlShowActivity with the same jty and share extras; only url and
            // title differ. The service terms pass an empty title and the privacy policy passes
            // its own name.
            Intent intent = new Intent(FindPasswordActivity.this, HtmlShowActivity.class);
            intent.putExtra("jty", "1");
            if (SERVICE.equals(type)) {
                intent.putExtra("url", "https://static.housing-agent.example/html/mftprotocol.html");
                intent.putExtra("title", "");
            } else if (PRIVACY.equals(type)) {
                intent.putExtra("url", "https://static.housing-agent.example/html/mftPrivacy.html");
                intent.putExtra("title", type);
            } else {
                return;
            }
            intent.putExtra("share", "2");
            startActivity(intent);
        }
    }
}
