/*
 * Turns a layout that holds a checkbox and an agreement line into an acceptance control that
 * another screen checks before going on. The line is split into spans: the leading phrase toggles
 * the box, and the two titles open the agreement and the privacy page in HtmlShowActivity. In
 * DEFAULT_STATUS mode the box starts from a SharedPreferences entry and writes every change back,
 * so acceptance carries across screens. Callers gate their action on isCheck(), which also shows a
 * prompt when the box is unchecked.
 */
package com.miretia.agent.function_package.secure_protocol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;

public class ProtocolCheckTool {
    /**
     * Only DEFAULT_STATUS turns on saving the checkbox state. Any other value, such as
     * OTHER_STATUS, leaves the box in the layout's initial state and saves nothing.
     */
    public static final int DEFAULT_STATUS = 17;
    public static final int OTHER_STATUS = 34;

    private Context mContext;
    private View view;
    private CheckBox myCheck;
    private TextView agreementText;
    public static final String protocolText = "我已阅读并同意卖房通用户服务协议、卖房通隐私政策";
    private String checkStatus;

    private int status;

    /**
     * Uses DEFAULT_STATUS, so the saved acceptance is restored and kept up to date.
     */
    public ProtocolCheckTool(Context context, View view) {
        this(context, view, DEFAULT_STATUS);
    }

    /**
     * The whole setup runs in the constructor, so the view must already hold the checkbox and text
     * ids when the tool is created.
     */
    public ProtocolCheckTool(Context context, View view, int status) {
        this.mContext = context;
        this.view = view;
        this.status = status;
        initView();
    }

    private void initView() {
        // A null view fails at once with a RuntimeException instead of a NullPointerException
        // later during findViewById.
        if (view == null) {
            throw new RuntimeException("布局控件view不能为空");
        }
        myCheck = (CheckBox) view.findViewById(R.id.my_check_box);
        agreementText = (TextView) view.findViewById(R.id.agreement_text);
        SpannableString spannableString = new SpannableString(protocolText);
        // For this 24-character text, length-17 is 7. The toggle span covers 0–7, orange covers
        // 7–24, the service span covers 7–17 (including the separator at 16), and the privacy span
        // covers 17–23. The offsets must be updated with any change to protocolText.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6F28")), spannableString.length() - 17, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.DEFAULT), 0, spannableString.length() - 17, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.SERVICE), spannableString.length() - 17, spannableString.length() - 7, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ProtocolCheckClick(ProtocolCheckClick.PRIVACY), spannableString.length() - 7, spannableString.length() - 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.WHITE);
        agreementText.setText(spannableString);
        // Any non-empty saved value counts as accepted. The listener is attached only after the
        // box is restored, so restoring does not trigger a write.
        if (status == DEFAULT_STATUS) {
            SharedPreferences sp = mContext.getSharedPreferences("permission", Context.MODE_PRIVATE);
            checkStatus = sp.getString("ProtocolCheck", "");
            if (TextUtils.isEmpty(checkStatus)) {
                myCheck.setChecked(false);
            } else {
                myCheck.setChecked(true);
            }
            // The acceptance is remembered for later screens until it is withdrawn.
            myCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // commit() writes synchronously, so a screen opened right after this
                        // change already reads the new state.
                        sp.edit().putString("ProtocolCheck", "200119").commit();
                    } else {
                        sp.edit().remove("ProtocolCheck").commit();
                    }
                }
            });
        }
    }

    /**
     * Returns the box state and, when it is false, also shows a prompt, so callers need only test
     * the result before going on.
     */
    public boolean isCheck() {
        if (!myCheck.isChecked()) {
            PromptHelperB.displayMessage(mContext, "请仔细阅读并同意卖房通用户服务协议及卖房通隐私政策");
            return false;
        }
        return true;
    }

    /**
     * In DEFAULT_STATUS mode this change goes through the listener and is also saved or cleared.
     */
    public void setCheck(boolean check) {
        myCheck.setChecked(check);
    }

    /**
     * DEFAULT marks the toggle span. The other two constants select which document opens, and type
     * must equal one of them.
     */
    class ProtocolCheckClick extends ClickableSpan {
        public static final String DEFAULT = "default";
        public static final String SERVICE = "卖房通用户服务协议";
        public static final String PRIVACY = "卖房通隐私政策";
        private String type;

        public ProtocolCheckClick(String type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Toggling through setChecked fires the change listener, so a tap on the phrase saves the
         * state just as a tap on the box does. Any non-DEFAULT type other than SERVICE opens the
         * privacy page titled with type.
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (type.equals(DEFAULT)) {
                myCheck.setChecked(!myCheck.isChecked());
            } else {
                Intent mIntent = new Intent(mContext, HtmlShowActivity.class);
                mIntent.putExtra("jty", "1");
                if (SERVICE.equals(type)) {
                    mIntent.putExtra("url", "https://static.housing.example/html/mftprotocol.html");
                    mIntent.putExtra("title", "");
                } else {
                    mIntent.putExtra("url", "https://static.housing.example/html/mftPrivacy.html");
                    mIntent.putExtra("title", type);
                }
                mIntent.putExtra("share", "2");
                mContext.startActivity(mIntent);
            }
        }

    }
}
