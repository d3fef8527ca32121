/*
 * Shows an agreement-reminder screen whose text links open the service agreement and the privacy
 * policy, with buttons to accept or refuse. Accepting sets RESULT_OK, records a flag through
 * SPUtils and finishes, so the caller learns the outcome through its activity result. Refusing
 * opens a NewPermissionDialog with this activity as its listener. When that dialog reports cancel,
 * every task of the app is finished and removed.
 */
package com.miretia.agent.function_package.secure_protocol;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.SDKActivity;
import com.miretia.agent.dialog.NewPermissionDialog;
import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.util.List;

public class NewPermissionActivity extends Activity implements NewPermissionDialog.OnDialogClickListener{
    public static final int REQUEST_PERMISSION = 0x100;
    private TextView reminder;
    private TextView toApp;
    private TextView refuseText;
    /**
     * The span offsets in setSpannableString are hard-coded for this exact 29-character text, so
     * any edit here must move those offsets too.
     */
    public static final String reminderStr = "您可以阅读完整版《卖房通用户服务协议》和《卖房通隐私政策》";
    public static final String SERVICE = "卖房通用户服务协议";
    public static final String PRIVACY = "卖房通隐私政策";

    /**
     * The views must be found before setSpannableString runs, because it writes straight into
     * reminder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_permission);
        reminder = (TextView) findViewById(R.id.reminder);
        toApp = (TextView) findViewById(R.id.agree_to_app);
        refuseText = (TextView) findViewById(R.id.refuse_text);
        setSpannableString();
        // Accepting sets the result before finish() so the caller receives RESULT_OK.
        toApp.setOnClickListener(v -> {
            setResult(RESULT_OK);
            SPUtils.put(NewPermissionActivity.this,"QX","QX","1");
            finish();
        });
        // The dialog gets this activity as its listener, so its buttons call back into
        // onCancelClickListener and onSureClickListener below.
        refuseText.setOnClickListener(v -> {
            NewPermissionDialog dialog = new NewPermissionDialog(this);
            dialog.show();
            dialog.setOnDialogClickListener(this);
        });
    }

    /**
     * Colours and makes clickable the two bracketed titles. Offsets 8–19 cover the first bracketed
     * title (characters 8 to 18) and 20–29 cover the second one through the last character. The
     * joining character at 19 gets no span and keeps the TextView's own colour.
     */
    private void setSpannableString() {
        SpannableString spannableString = new SpannableString(reminderStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#2568C7"));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#222222"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#2568C7"));
        spannableString.setSpan(colorSpan, 8, 19, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 20, 20, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan2, 20, 29, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClick(SERVICE), 8, 19, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClick(PRIVACY), 20, 29, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpans, and
        // neither title would react.
        reminder.setMovementMethod(LinkMovementMethod.getInstance());
        // A white highlight keeps the tapped title from being shaded with the default highlight
        // colour.
        reminder.setHighlightColor(Color.WHITE);
        reminder.setText(spannableString);
    }

    /**
     * Closes the whole app rather than only this screen by finishing and removing every task that
     * ActivityManager.getAppTasks returns for it.
     */
    @Override
    public void onCancelClickListener() {
        ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTaskList) {
            appTask.finishAndRemoveTask();
        }
    }

    @Override
    public void onSureClickListener() {

    }

    /**
     * Opens the document named by type in SDKActivity. These constants hide the outer ones with
     * the same values, so the type passed in must match them exactly.
     */
    class AgreementClick extends ClickableSpan {
        public static final String SERVICE = "卖房通用户服务协议";
        public static final String PRIVACY = "卖房通隐私政策";
        private String type;

        public AgreementClick(String type) {
            this.type = type;
        }

        /**
         * Leaving out super drops the default link colour and underline, so the
         * ForegroundColorSpan alone sets the colour and no underline is drawn.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        /**
         * Any type other than SERVICE opens the privacy page and uses the type string as its
         * title. The service page gets an empty title.
         */
        @Override
        public void onClick(@NonNull View widget) {
            Intent mIntent = new Intent(NewPermissionActivity.this, SDKActivity.class);
            mIntent.putExtra("jty", "1");
            if (SERVICE.equals(type)) {
                mIntent.putExtra("url", "https://static.housing.example/html/mftprotocol.html");
                mIntent.putExtra("title", "");
            } else {
                mIntent.putExtra("url", "https://static.housing.example/html/mftPrivacy.html");
                mIntent.putExtra("title", type);
            }
            mIntent.putExtra("share", "2");
            startActivity(mIntent);
        }

    }
}
