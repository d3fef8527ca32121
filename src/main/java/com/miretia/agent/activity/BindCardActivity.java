/*
 * Collects a bank name and card number and submits them with the session id to the bank-check
 * endpoint. Both fields must be non-empty before submit runs. On success, the server's content
 * string is saved under "bindCardInfo" in the "TEL_NUM" preferences, a "bindCardInfo_refresh"
 * event is posted on EventBus, and the screen closes. A text watcher on the bank name field strips
 * each insertion that the character filter would change.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.independent.MyTextWatcher;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindCardActivity extends BaseActivity {

    private EditText et_bank_name;
    private EditText et_bank_num;
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        setTitleText("银行卡");
        et_bank_name = (EditText) findViewById(R.id.et_bank_name);
        et_bank_num = (EditText) findViewById(R.id.et_bank_num);
        tv_submit = (TextView) findViewById(R.id.tv_submit);

        // Only the bank name field gets the watcher, so the card number text is not filtered here.
        et_bank_name.addTextChangedListener(new SecondTextWatcher(et_bank_name));

        tv_submit.setOnClickListener(v -> {
            String bank_name = et_bank_name.getText().toString();
            String bank_num = et_bank_num.getText().toString();
            // The name is checked first, so at most one prompt shows per tap.
            if(TextUtils.isEmpty(bank_name)){
                PromptHelper.displayMessage(this,"请输入银行名");
                return;
            }else if(TextUtils.isEmpty(bank_num)){
                PromptHelper.displayMessage(this,"请输入银行卡号");
                return;
            }
            submit(bank_name,bank_num);
        });

    }

    private void submit(String bank_name, String bank_num) {
        Map<String,Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(this));
        params.put("bankNum", bank_num);
        params.put("bankName", bank_name);
        RequestHelper.httpRequire(this,params,
                "https://ltapi.portal.example/apiv1/base/checkBankAndCard",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        String content = (String) map.get("content");
                        // The returned string is stored before the refresh event is posted and the
                        // screen closes.
                        BindCardActivity.this.getSharedPreferences("TEL_NUM",MODE_PRIVATE).edit().putString("bindCardInfo",content).commit();
                        EventBus.getDefault().post(new MessageMsg("bindCardInfo_refresh"));
                        finish();
                    }

                    @Override
                    public void doFail(int i) {

                    }
                },false);

    }

    /**
     * Watcher that either filters characters (for the bank name field) or limits decimals (for any
     * other field it is given).
     */
    class SecondTextWatcher extends MyTextWatcher {

        public SecondTextWatcher(TextView tv) {
            super(tv);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            if(mTextView.equals(et_bank_name))
            {
                // The inserted span runs from start to start+count. If stringFilter1 changes it,
                // the whole insertion is dropped. For example, a paste at position 2 of a
                // two-character name that gets filtered reverts the text to those two characters,
                // with the cursor at 2.
                int stop = start+count;
                CharSequence temp = s.subSequence(start, stop);
                String rt=PromptHelper.stringFilter1(temp);
                if(!temp.toString().equals(rt))
                {
                    CharSequence start2 = s.subSequence(0, start);
                    CharSequence end = s.subSequence(stop, s.length());
                    String newS = start2.toString()+end;
                    et_bank_name.setText(newS);
                    et_bank_name.setSelection(start);
                }
            }else {
                // For other fields, at most two digits may follow a dot. For "12.345", p = 2 and b
                // = 6 - 2 - 1 = 3, so the insertion is removed. "12.34" gives b = 2 and is kept.
                // Text without a dot gives p = -1 and is never trimmed.
                int p = s.toString().indexOf(".");
                int b = s.length()-p-1;
                if (-1 != p && b > 2) {
                    CharSequence start2 = s.subSequence(0, start);
                    CharSequence end = s.subSequence(start + count, s.length());
                    String newS = start2.toString() + end;
                    mTextView.setText(newS);
                    ((EditText) mTextView).setSelection(start);
                }
            }
        }

    }
}
