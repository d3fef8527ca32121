/*
 * Withdraws money from the user's wallet. On creation it requests the balance into moneyBalance.
 * The amount field drives the clear button's visibility, and the "all" button fills in the whole
 * balance. Submit checks the typed amount against moneyBalance and posts the withdrawal; on
 * success a TakeWalletDialog built with the "status" intent extra is shown.
 */
package com.miretia.agent.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.TakeWalletDialog;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    private TextView activity_withdrawals_submit;
    private EditText activity_withdrawals_money;
    private ImageView activity_withdrawals_clear;
    private TextView activity_withdrawals_moneyBalance;
    private TextView activity_withdrawals_allWith;
    /**
     * Stays null until getBalance succeeds. With it null, the subtraction in withdrawalsMoney
     * throws a NullPointerException, which the catch turns into the invalid-amount message.
     */
    private Double moneyBalance;
    /**
     * Read from the launching intent and only passed to TakeWalletDialog.
     */
    private String status;
    /**
     * Created on the first successful withdrawal and reused afterwards.
     */
    private TakeWalletDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        setTitleText(R.string.withdrawals);
        status=getIntent().getStringExtra("status");
        initView();
        initData();
    }


    private void initData() {
        balanceCount();
    }

    private void initView() {
        activity_withdrawals_submit=(TextView) findViewById(R.id.activity_withdrawals_submit);
        activity_withdrawals_money=(EditText) findViewById(R.id.activity_withdrawals_money);
        activity_withdrawals_submit.setOnClickListener(this);
        activity_withdrawals_clear=(ImageView) findViewById(R.id.activity_withdrawals_clear);
        activity_withdrawals_clear.setOnClickListener(this);

        activity_withdrawals_moneyBalance=(TextView) findViewById(R.id.activity_withdrawals_moneyBalance);
        activity_withdrawals_allWith=(TextView) findViewById(R.id.activity_withdrawals_allWith);
        activity_withdrawals_allWith.setOnClickListener(this);
        activity_withdrawals_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty already covers both null and zero length.
                if (TextUtils.isEmpty(s)||s.length()==0){
                    activity_withdrawals_clear.setVisibility(View.GONE);
                }else {
                    activity_withdrawals_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_withdrawals_clear:
                activity_withdrawals_money.setText("");
                activity_withdrawals_clear.setVisibility(View.GONE);

                break;

            case R.id.activity_withdrawals_allWith:
                // Concatenation uses Double.toString, so 1234.5 becomes "1234.5", while values of
                // ten million or more come out in exponent form such as "1.0E7".
                activity_withdrawals_money.setText(""+moneyBalance);
                activity_withdrawals_clear.setVisibility(View.VISIBLE);
                break;

            case R.id.activity_withdrawals_submit:

              withdrawalsMoney();
                break;
        }
    }

    private void withdrawalsMoney() {
        // The raw text is what gets sent as takeMoney; parsing serves only to validate it.
        String money=activity_withdrawals_money.getText().toString();
        if (TextUtils.isEmpty(money)){
            PromptHelper.displayMessage(this,"请输入提现金额");
            return;
        }
        try {
            Double d=Double.parseDouble(money);
            // Zero is accepted. With a balance of 100, an input of 150 gives 100 - 150 = -50 and
            // the over-balance message, while an input of 100 gives 0 and passes.
            if (d<0){
                PromptHelper.displayMessage(this,"请正确输入提现金额");
                return;
            }else if (moneyBalance-d<0){
                PromptHelper.displayMessage(this,"提现金额不能超过可提现金额");
                return;
            }
        } catch (Exception e) {
            PromptHelper.displayMessage(this,"请正确输入提现金额");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        map.put("takeMoney",money);
        map.put("deviceType","5");
        RequestHelper.httpRequire(this, map, "http://api.example/apiv1/other/takeXiaoerWalletOrder", takeWallet, false);
    }


    private void balanceCount() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        RequestHelper.httpRequire(this, map, "http://api.example/apiv1/house/viewBalance", getBalance, false);
    }
    /**
     * On success it shows the dialog; on failure it rewrites the balance label from the current
     * moneyBalance.
     */
    RequestHelper.RequestCallback takeWallet = new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            if (dialog==null){
                dialog=new TakeWalletDialog(WithdrawalsActivity.this, R.style.MyDialogBackgroundBlack,status);
            }
            dialog.show();
        }

        @Override
        public void doFail(int result) {

                activity_withdrawals_moneyBalance.setText("可提现额"+String.valueOf(moneyBalance)+"元");

        }

    };
    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            // Of the three balances in "content", only moneyBalance is stored and shown.
            Map<String, Object> map = (Map<String, Object>) jsonMap.get("content");
            String balance = (String) map.get("couponBalance");
            moneyBalance = CommonUtil.stringToDouble((String) map.get("moneyBalance"));
            CommonUtil.stringToDouble((String) map.get("giveBalance"));
            CommonUtil.stringToDouble(balance);
            activity_withdrawals_moneyBalance.setText("可提现额"+String.valueOf(moneyBalance)+"元");
        }

        @Override
        public void doFail(int result) {
            // On failure the label shows 0 while moneyBalance keeps its previous value, which is
            // null if no fetch has succeeded.
            activity_withdrawals_moneyBalance.setText("可提现额"+"0"+"元");
        }

    };

}
