/*
 * Signs in with phone and password once the agreement box is checked, then hands over to
 * CodeLoginActivity.openTarget with a basePageType of 0. The screen to open and its bundle live in
 * CodeLoginActivity's static activity and mBundle fields. startLogin sets them, and they are
 * passed back unchanged, with the typed phone added, whenever this screen leaves for the code
 * screen. A logging flag stops repeated taps from starting a second login while one is pending.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.OverallVariable;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.helper.UserHelper;

/**
 * Password login, reached from the code login screen. It shares CodeLoginActivity's screen to
 * open after login (and its extras); the code-login link goes back to
 * CodeLoginActivity with the same target, and the forgotten-password link opens
 * FindPasswordActivity with the phone typed so far.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameEditText;
    private EditText passwordEditText;
    private CheckBox readed;
    private Button loginBtn;
    /**
     * 1 while UserHelper.login has a request pending, 0 otherwise. Both listener callbacks reset
     * it.
     */
    private int logging = 0;
    private Bundle baseBundle = new Bundle();

    {
        // An instance initializer, so the bundle already holds basePageType 0 before onCreate runs
        // and before a login can succeed.
        baseBundle.putInt("basePageType", 0);
    }

    /**
     * A null class falls back to HomeActivity, and only a non-empty "phone" in the bundle becomes
     * an extra. The static fields are overwritten on every call, so the last caller decides where
     * login leads.
     */
    public static void startLogin(Context context, Class c, Bundle bundle) {
        CodeLoginActivity.activity = c == null ? HomeActivity.class : c;
        CodeLoginActivity.mBundle = bundle;
        Intent intent = new Intent(context, LoginActivity.class);
        if (bundle != null) {
            String phone = bundle.getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                intent.putExtra("phone", phone);
            }
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if an instance of this screen is already in the task,
        // everything above it is closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        OverallVariable.mContext = this;
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        ImageView loginBack = findViewById(R.id.login_back);
        TextView tvCodeLogin = findViewById(R.id.tv_code_login);
        TextView tvForgetPassword = findViewById(R.id.tv_forget_password);
        TextView tvAgreeLogin = findViewById(R.id.tv_agree_login);
        usernameEditText = findViewById(R.id.username);
        passwordEditText = findViewById(R.id.password);
        readed = findViewById(R.id.login_known_checked);
        loginBtn = findViewById(R.id.login_btn);
        loginBack.setOnClickListener(this);
        tvCodeLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        findViewById(R.id.login_root_layout).setOnClickListener(this);

        SpannableString spUserAgreeTip = new SpannableString(CodeLoginActivity.protocolText);
        // The offsets are fixed: the last 18 characters are coloured, 7 to 17 open the service
        // text, and 19 to the end open the privacy text. protocolText must be at least 19
        // characters long or setSpan throws. For a 40-character text the spans cover 22–39, 7–17
        // and 19–39, and character 18 is not clickable.
        spUserAgreeTip.setSpan(new ForegroundColorSpan(0xFFFF6F28),
                spUserAgreeTip.length() - 18, spUserAgreeTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUserAgreeTip.setSpan(new CodeLoginActivity.ProtocolCheckClick(CodeLoginActivity.ProtocolCheckClick.SERVICE),
                7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spUserAgreeTip.setSpan(new CodeLoginActivity.ProtocolCheckClick(CodeLoginActivity.ProtocolCheckClick.PRIVACY),
                19, spUserAgreeTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the clickable spans receive taps. The highlight colour
        // set next is the colour a tapped span is painted with.
        tvAgreeLogin.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeLogin.setHighlightColor(0xFFFFFFFF);
        tvAgreeLogin.setText(spUserAgreeTip);

        usernameEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Only password edits recolour the button. With the phone filled in, the first password
        // character turns it orange, but clearing the phone afterwards leaves it orange until the
        // password changes.
        passwordEditText.addTextChangedListener(new MyTextWatcher(passwordEditText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0 && usernameEditText.getText().length() > 0) {
                    loginBtn.setBackgroundResource(com.example.zxing.R.drawable.back_corner_solidff6f28);
                    loginBtn.setTextColor(Color.WHITE);
                } else {
                    loginBtn.setBackgroundResource(R.drawable.back_corner_solidd9d9d9);
                    loginBtn.setTextColor(Color.parseColor("#b0b0b0"));
                }
            }
        });
        // The "phone" extra wins. Without one, the stored current user name is used, and the
        // cursor is then put at its end.
        String phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            phone = UserHelper.getCurrentUserName(this);
        }
        if (!TextUtils.isEmpty(phone)) {
            usernameEditText.setText(phone);
            usernameEditText.setSelection(phone.length());
        }
    }

    /**
     * Checks the agreement box, then logs in with the phone and the password (hashed by
     * UserHelper.login); UserHelper reports an invalid phone or empty password itself.
     */
    private void login() {
        if (!readed.isChecked()) {
            PromptHelperB.displayMessage(this, "请阅读并同意《卖房通用户服务协议》、《隐私政策》");
            return;
        }
        // Checked after the agreement box, so an unticked box still shows its prompt while a login
        // runs.
        if (1 == logging)
            return;
        logging = 1;
        String phone = usernameEditText.getText().toString().trim();
        String pwd = passwordEditText.getText().toString().trim();
        UserHelper.login(this, phone, pwd, new UserHelper.LoginListener() {
            @Override
            public void onSuccess() {
                logging = 0;
                CodeLoginActivity.openTarget(LoginActivity.this, baseBundle);
            }

            @Override
            public void onFailed() {
                logging = 0;
            }
        }, false);
        // Without this reset, logging would stay 1 and every later tap would be ignored.
        if (TextUtils.isEmpty(pwd)) {
            // UserHelper.login returns without calling the listener for an empty password.
            logging = 0;
        }
    }

    /**
     * Adds the typed phone to the shared static bundle, creating the bundle if needed. With no
     * phone typed it returns mBundle as it is, which may be null.
     */
    private Bundle phoneBundle() {
        String phone = usernameEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(phone)) {
            if (null == CodeLoginActivity.mBundle) CodeLoginActivity.mBundle = new Bundle();
            CodeLoginActivity.mBundle.putString("phone", phone);
        }
        return CodeLoginActivity.mBundle;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            login();
        } else if (id == R.id.tv_code_login) {
            CodeLoginActivity.startLogin(this, CodeLoginActivity.activity, phoneBundle());
            // finish() runs after the code screen is started, so this screen does not stay beneath
            // it.
            finish();
        } else if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(this, FindPasswordActivity.class);
            // Passed even when empty, in which case FindPasswordActivity gets an empty string.
            intent.putExtra("phone", usernameEditText.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.login_back) {
            onBackPressed();
        } else if (id == R.id.login_root_layout) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Back returns to the code login screen with the same target, as that is where this screen
     * was opened from.
     */
    @Override
    public void onBackPressed() {
        // Never calls super, so back always opens the code login screen instead of only closing
        // this one.
        CodeLoginActivity.startLogin(this, CodeLoginActivity.activity, phoneBundle());
        finish();
    }
}
