/*
 * Runs the phone-plus-SMS-code login screen. It takes an 11-character number starting with 1,
 * requests a code with a signed request, and submits number and code through UserHelper. The
 * static fields activity and mBundle record where to go after login and which extras to carry. The
 * startLogin overloads set them; openTarget, onBackPressed and the back button read them, then
 * reset them to HomeActivity and null. loginType gates both the login button and login(), and
 * logging blocks a second submit while one is pending.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.OverallVariable;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.account.CareerSelectActivity;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.widget.TimeCount;

import java.util.HashMap;
import java.util.Map;

/**
 * login activity
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The span offsets in initView are fixed to this exact 25-character text. The service link
     * covers indices 7–17 and the privacy link 19–24, so changing the wording means recomputing
     * them.
     */
    public static final String protocolText = "我已阅读并同意《卖房通用户服务协议》、《隐私政策》";
    /**
     * Extras for the target screen. They are static so they outlive this instance, and every exit
     * path clears them to null.
     */
    static Bundle mBundle;
    /**
     * Screen opened after login or back. It is reset to HomeActivity after each use so a stale
     * target never carries over.
     */
    static Class activity = HomeActivity.class;
    /**
     * 账号
     */
    private EditText usernameEditText;
    /**
     * 密码
     */
    private EditText passwordEditText;
    /**
     * 协议
     */
    private TextView tvAgreeLogin;
    private Button loginBtn;
    private String currentUsername;
    private String currentPassword;
    private CheckBox readed;
    /**
     * 获取验证码
     */
    private TextView tvGetCode;
    /**
     * 登录
     */
    private TextView tvLogin;
    private ImageView login_back;
    /**
     * Extras sent when the target is HomeActivity. The initializer block adds basePageType 0, and
     * the exit paths add isBack true.
     */
    private Bundle baseBundle = new Bundle();
    /**
     * 1 only when the username looks like a mobile number (11 characters starting with 1). Both
     * login() and the button colour depend on it.
     */
    private int loginType = 0;
    /**
     * 1 while a code-login request is pending, reset by both callbacks, so repeated taps send only
     * one request.
     */
    private int logging = 0;

    {
        baseBundle.putInt("basePageType", 0);
    }

    public static void startLogin(Context context) {
        startLogin(context, HomeActivity.class);
    }

    public static void startLogin(Context context, Class c) {
        activity = c;
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces rather than adds. For HomeActivity the CLEAR_TOP set just above is
        // dropped, and the login screen starts in a fresh, cleared task.
        if (activity == HomeActivity.class) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the two-argument form, this keeps the caller's bundle statically for use after login.
     * Only its phone entry is copied into the intent, and initView then prefills it.
     */
    public static void startLogin(Context context, Class c, Bundle bundle) {
        activity = c;
        mBundle = bundle;
        Intent intent = new Intent(context, CodeLoginActivity.class);
        if (mBundle != null) {
            String phone = mBundle.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("phone", phone);
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (activity == HomeActivity.class) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        fitHomeSystemBar();//状态栏
        isLogin();
        OverallVariable.mContext = this;
        setContentView(R.layout.activity_code_login);
        initView();
        initData();
    }

    private void initView() {
        tvGetCode = (TextView) findViewById(R.id.tv_code_number);
        login_back = (ImageView) findViewById(R.id.login_back);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvGetCode.setOnClickListener(this);
        login_back.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        findViewById(R.id.code_login_root_layout).setOnClickListener(this);
        usernameEditText = findViewById(R.id.username);
        passwordEditText = findViewById(R.id.password);
        tvAgreeLogin = findViewById(R.id.tv_agree_login);
        loginBtn = findViewById(R.id.login_btn);

        readed = findViewById(R.id.login_known_checked);
        SpannableString spUserAgreeTip =
                new SpannableString(protocolText);
        // With the 25-character text, length()-18 is 7. The orange colour therefore runs from the
        // first opening title mark to the end, including the separator at index 18, which is not
        // clickable.
        spUserAgreeTip.setSpan(new ForegroundColorSpan(0xFFFF6F28),
                spUserAgreeTip.length() - 18, spUserAgreeTip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 7 to 18 (exclusive) are the first bracketed title, including its marks.
        ProtocolCheckClick checkClick = new ProtocolCheckClick(ProtocolCheckClick.SERVICE);
        spUserAgreeTip.setSpan(checkClick,
                7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ProtocolCheckClick checkClick1 = new ProtocolCheckClick(ProtocolCheckClick.PRIVACY);
        // Starts at 19, just after the separator, and runs to the end, covering the bracketed
        // privacy title.
        spUserAgreeTip.setSpan(checkClick1,
                19, spUserAgreeTip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The highlight colour
        // set next replaces the default tint shown while a link is pressed.
        tvAgreeLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeLogin.setHighlightColor(0xFFFFFFFF);
        tvAgreeLogin.setText(spUserAgreeTip);
        usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);//输入类型 仅手机号
        usernameEditText.addTextChangedListener(new MyTextWatcher(usernameEditText) {
            @Override
            public void onTextChanged(CharSequence oldObject, int start, int before, int count) {
                // Any change to the number clears the entered code. The emptied code field then
                // turns the login button grey through its own watcher, since its length becomes
                // zero.
                passwordEditText.setText(null);
                // "1".endsWith on a one-character substring is true only when the first character
                // is 1. The length check runs first, so substring never sees an empty string. For
                // example, 11 characters beginning with 1 give loginType 1, while 10 characters or
                // a leading 0 give 0.
                if (oldObject.length() == 11 && "1".endsWith(oldObject.toString().substring(0, 1))) {
                    loginType = 1;
                } else {
                    loginType = 0;
                }
            }
        });
        passwordEditText.addTextChangedListener(new MyTextWatcher(passwordEditText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Orange with white text only when the number qualifies and a code is present;
                // otherwise grey. This matches the early return in login().
                if (loginType == 1 && s.length() > 0) {
                    loginBtn.setBackgroundResource(com.example.zxing.R.drawable.back_corner_solidff6f28);
                    loginBtn.setTextColor(getResources().getColor(com.example.zxing.R.color.white));
                } else {
                    loginBtn.setBackgroundResource(R.drawable.back_corner_solidd9d9d9);
                    loginBtn.setTextColor(Color.parseColor("#b0b0b0"));
                }
            }
        });
        // A phone passed in by startLogin wins; otherwise the stored user name is shown if there
        // is one.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            usernameEditText.setText(phone);
        } else {
            if (!TextUtils.isEmpty(UserHelper.getCurrentUserName(this))) {
                String text = UserHelper.getCurrentUserName(CodeLoginActivity.this);
                if (!TextUtils.isEmpty(text) && text.length() == 11 && "1".equals(text.substring(0, 1))) {
                    loginType = 1;
                } else {
                    loginType = 0;
                }
                // setText also fires the username watcher, which recomputes loginType by the same
                // rule and clears the code field.
                usernameEditText.setText(text);
            }
        }
        // 光标移到末尾
        usernameEditText.setSelection(usernameEditText.getText().toString().length());

    }

    private void initData() {
        new BitmapFactory.Options().inJustDecodeBounds = true;
    }

    /**
     * login
     */
    public void login(View view) {
        if (loginType != 1 || passwordEditText.getText().toString().length() <= 0)//非手机号或验证码为空时不处理
            return;
        if (!readed.isChecked()) {//未同意协议
            PromptHelperB.displayMessage(this, "请阅读并同意《卖房通用户服务协议》、《隐私政策》");
            return;
        }
        // Blocks overlapping requests. logging is set before the call and cleared in both
        // callbacks, so a failed login allows a retry.
        if (1 == logging)
            return;
        logging = 1;
        currentUsername = usernameEditText.getText().toString().trim();
        currentPassword = passwordEditText.getText().toString().trim();
        UserHelper.useCodeLogin(this, currentUsername, currentPassword, new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
                logging = 0;
                // openTarget shows the success prompt, finishes this screen and opens the recorded
                // target.
                openTarget(CodeLoginActivity.this, baseBundle);
            }

            @Override
            public void onFailed() {
                logging = 0;
            }
        });
    }

    /** After a login (here or on LoginActivity): opens the screen that asked for it, with its extras. */
    static void openTarget(BaseActivity login, Bundle baseBundle) {
        PromptHelperB.displayMessage(login, "登录成功");
        // The target class comes from the static field set by startLogin. HomeActivity receives
        // baseBundle with isBack true; any other target receives the caller's saved bundle.
        Intent ie = new Intent(login, activity);
        if (activity == HomeActivity.class) {
            baseBundle.putBoolean("isBack", true);
            ie.putExtras(baseBundle);
        } else if (mBundle != null) {
            ie.putExtras(mBundle);
        }
        // HtmlShowActivity additionally gets isBackHome set to true.
        if (activity == HtmlShowActivity.class) {
            ie.putExtra("isBackHome", true);
        }
        // The statics are reset before leaving, so a later login not started through startLogin
        // goes to HomeActivity with no extras.
        activity = HomeActivity.class;
        mBundle = null;
        login.finish();
        login.startActivity(ie);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Called at the start of onCreate. A user who has logged in before is sent to HomeActivity
     * with basePageType 0, and this screen is finished.
     */
    public void isLogin() {
        if (UserHelper.isLoggedInBefore(CodeLoginActivity.this)) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Targets reached from a push (startSource push or pushAndLogin), or an HtmlShowActivity
        // target, are not returned to on back; the user lands on HomeActivity instead.
        if (null != mBundle) {
            String startSource = mBundle.getString("startSource");
            if ("push".equals(startSource) || "pushAndLogin".equals(startSource) || activity == HtmlShowActivity.class) {
                activity = HomeActivity.class;
            }
        }
        // Same extras rule as openTarget: isBack for HomeActivity, the saved bundle for any other
        // target.
        Intent ie = new Intent(this, activity);
        if (activity == HomeActivity.class) {
            baseBundle.putBoolean("isBack", true);
            ie.putExtras(baseBundle);
        } else if (mBundle != null) {
            ie.putExtras(mBundle);
        }
        // The target is started explicitly before finishing, and the statics are cleared so the
        // next entry starts clean.
        startActivity(ie);
        activity = HomeActivity.class;
        mBundle = null;
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code_number://获取验证码
                getCode();
                break;
            // Switches to the password login screen. It forwards the current target and a bundle
            // carrying the typed phone, creating the bundle if none was passed in.
            case R.id.tv_login://手机号登录
                String phone = usernameEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (null == mBundle) mBundle = new Bundle();
                    mBundle.putString("phone", phone);
                }
                LoginActivity.startLogin(this, activity, mBundle);
                finish();
                break;
            // Same path as onBackPressed, without the super call.
            case R.id.login_back://返回
                if (null != mBundle) {
                    String startSource = mBundle.getString("startSource");
                    if ("push".equals(startSource) || "pushAndLogin".equals(startSource) || activity == HtmlShowActivity.class) {
                        activity = HomeActivity.class;
                    }
                }
                Intent ie = new Intent(this, activity);
                if (activity == HomeActivity.class) {
                    baseBundle.putBoolean("isBack", true);
                    ie.putExtras(baseBundle);
                } else if (mBundle != null) {
                    ie.putExtras(mBundle);
                }
                startActivity(ie);
                activity = HomeActivity.class;
                mBundle = null;
                finish();
                break;
            // Taps on the background hide the keyboard. Failures are only printed.
            case R.id.code_login_root_layout://点击空白处收起键盘
                try {
                    InputMethodManager input = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    input.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void register(View view) {
        startActivity(new Intent(CodeLoginActivity.this, CareerSelectActivity.class));
    }

    /**
     * Validates the typed number with MatcherHelper first, so an invalid number neither starts the
     * countdown nor sends a request.
     */
    private void getCode() {
        Map<String, Object> map = new HashMap<>();
        String phone = usernameEditText.getText().toString();
        if (TextUtils.isEmpty(phone) || !MatcherHelper.isMobileNO(phone)) {
            PromptHelperB.displayMessage(getBaseContext(), getString(R.string.phone_write_error_prompt));
            return;
        }
        // A 60-second countdown ticking once a second on the code button. It uses the %ss format
        // while running and the finish text when done.
        TimeCount timeCount = new TimeCount(60000L, 1000L, tvGetCode).setFinishContent("重新获取").setCountDownFormat("重新获取 (%ss)").setEndColor(getResources().getColor(com.example.zxing.R.color.xiaoer_red));
        timeCount.start();
        // Disabled and greyed immediately to block repeated code requests.
        tvGetCode.setEnabled(false);
        tvGetCode.setTextColor(Color.parseColor("#B0B0B0"));
        long timeMillis = System.currentTimeMillis();
        // Uppercase MD5 hex of a fixed prefix, the phone and timeMillis. It is computed from the
        // same timestamp that goes into the map, so the two must not be read separately.
        String md5 = MD5.GetMD5Code("SMS_SALT_PLACEHOLDER#" + phone + timeMillis).toUpperCase();
        map.put("timeMillis", timeMillis);
        map.put("mobile", phone);
        map.put("client", "5");
        map.put("md5", md5);
        // Device brand and model plus a fixed app version string, separated by |.
        map.put("equipment", Build.BRAND + "|" + Build.MODEL + "|2.72.0");
        Log.e("TAG", "登录获取验证码" + JSON.toJSONString(map));
        RequestHelper.httpRequire(this, map, "https://ltapi.agent-app.example/apiv1/other/sendCode", getCodePsw, false);
    }

    /**
     * Only success shows a prompt. Failure is silent, and nothing here stops the countdown in
     * either case.
     */
    RequestHelper.RequestCallback getCodePsw = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> content) {
            PromptHelperB.displayMessage(CodeLoginActivity.this, getString(R.string.net_success_code));

        }

        @Override
        public void doFail(int resultCode) {
        }
    };

    /**
     * Clickable part of the agreement text. type selects which document page HtmlShowActivity
     * opens.
     */
    static class ProtocolCheckClick extends ClickableSpan {
        public static final String PRIVACY = "隐私政策";
        public static final String SERVICE = "卖房通用户服务协议";
        private String type;

        public ProtocolCheckClick(String s) {
            this.type = s;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * 当点击会调
         *
         * @param widget
         */
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(widget.getContext(), HtmlShowActivity.class);
            intent.putExtra("jty", "1");
            // The service page gets an empty title and the privacy page uses its own label as
            // title. Any other type opens nothing.
            if (SERVICE.equals(type)) {//用户服务协议
                intent.putExtra("url", "https://static.agent-app.example/html/mftprotocol.html");
                intent.putExtra("title", "");
            } else if (PRIVACY.equals(type)) { // 隐私政策
                intent.putExtra("url", "https://static.agent-app.example/html/mftPrivacy.html");
                intent.putExtra("title", type);
            } else {
                return;
            }
            intent.putExtra("share", "2");
            widget.getContext().startActivity(intent);
        }
    }
}
