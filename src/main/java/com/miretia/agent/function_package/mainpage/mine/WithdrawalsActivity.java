/*
 * Withdraws money from the agent wallet: it loads the withdrawable balance when opened, checks an
 * entered amount against it and submits a withdrawal order. The balance from getBalance is kept in
 * moneyBalance, and both the 全部 shortcut and the over-limit check in withdrawalsMoney read it. The
 * callbacks are fields passed to RequestHelper; a successful order shows a TakeWalletDialog that
 * gets the status extra read at startup.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.TakeWalletDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener{
    private TextView activity_withdrawals_submit;
    private EditText activity_withdrawals_money;
    private ImageView activity_withdrawals_clear;
    private TextView activity_withdrawals_moneyBalance;
    private TextView activity_withdrawals_allWith;
    /**
     * Filled only by getBalance.doSuccess; it is read by the fill-all click and the limit check.
     */
    private Double moneyBalance;
    private TakeWalletDialog dialog;
    /**
     * Taken from the launching intent and passed unchanged to the dialog.
     */
    private String status;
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
        activity_withdrawals_submit = (TextView) findViewById(R.id.activity_withdrawals_submit);
        activity_withdrawals_money = (EditText) findViewById(R.id.activity_withdrawals_money);
        activity_withdrawals_submit.setOnClickListener(this);
        activity_withdrawals_clear = (ImageView) findViewById(R.id.activity_withdrawals_clear);
        activity_withdrawals_clear.setOnClickListener(this);
        activity_withdrawals_moneyBalance = (TextView) findViewById(R.id.activity_withdrawals_moneyBalance);
        activity_withdrawals_allWith = (TextView) findViewById(R.id.activity_withdrawals_allWith);
        activity_withdrawals_allWith.setOnClickListener(this);
        activity_withdrawals_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field has text, so it hides as soon as the
                // last character is deleted.
                if (TextUtils.isEmpty(s) || s.length() == 0) {
                    activity_withdrawals_clear.setVisibility(View.GONE);
                } else {
                    activity_withdrawals_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_withdrawals_submit:
                withdrawalsMoney();
            break;
            case R.id.activity_withdrawals_clear:
                activity_withdrawals_money.setText("");
                activity_withdrawals_clear.setVisibility(View.GONE);
            break;
            case R.id.activity_withdrawals_allWith:
                // String concatenation prints the Double's own form, so a balance of 100 fills the
                // field as "100.0", which withdrawalsMoney can parse.
                activity_withdrawals_money.setText(""+moneyBalance);
                activity_withdrawals_clear.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Validates the input, then submits it. Empty, unparsable and negative amounts are rejected
     * with a message, and so is any amount above moneyBalance. Example: balance 100.0, input "150"
     * gives 100 - 150 < 0, so it is rejected; "abc" throws inside parseDouble and reaches the
     * catch; "0" passes.
     */
    private void withdrawalsMoney() {
        String takeMoney = activity_withdrawals_money.getText().toString();
        if (TextUtils.isEmpty(takeMoney)) {
            PromptHelperB.displayMessage(this, "请输入提现金额");
            return;
        } else {
            try {
                Double tkMoney = Double.parseDouble(takeMoney);
                if (tkMoney < 0) {
                    PromptHelperB.displayMessage(this, "请正确输入提现金额");
                    return;
                } else {
                    if (moneyBalance - tkMoney < 0) {
                        PromptHelperB.displayMessage(this, "提现金额不能超过可提现金额");
                        return;
                    }
                }
            } catch (Exception e) {
                PromptHelperB.displayMessage(this, "请正确输入提现金额");
                return;
            }
        }
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        // The raw typed string is sent, not the parsed number, so the server gets "50" and not
        // "50.0".
        map.put("takeMoney", takeMoney);
        map.put("deviceType", "5");
        RequestHelper.httpRequire(this, map, "https://api.agentapp.example/apiv1/other/takeXiaoerWalletOrder", takeWallet, false);
    }

    /**
     * 提交
     */
    RequestHelper.RequestCallback takeWallet = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> contentMap) {
            // The dialog is built once and reused for later successful submits, keeping the status
            // it was created with.
            if (dialog == null) {
                dialog = new TakeWalletDialog(WithdrawalsActivity.this, R.style.MyDialogBackgroundBlack , status);
            }
            dialog.show();
        }

        @Override
        public void doFail(int resultCodeError) {
            // When a withdrawal fails, the displayed balance is shown again from moneyBalance,
            // which keeps its old value.
            activity_withdrawals_moneyBalance.setText("可提现额"+ moneyBalance + "元");
        }
    };

    /**
     * 查询可提现余额
     */
    private void balanceCount() {
        HashMap<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        RequestHelper.httpRequire(this, map, "https://api.agentapp.example/apiv1/house/viewBalance", getBalance, false);
    }

    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> contentMap) {
            // Only moneyBalance is kept. The coupon and give balances are parsed here, but the
            // results are not stored.
            Map<String, Object> content = (Map<String, Object>) contentMap.get("content");
            String couponBalance = (String) content.get("couponBalance");// 抵用券
            moneyBalance = CommonUtil.stringToDouble((String) content.get("moneyBalance"));// 金额
            CommonUtil.stringToDouble((String) content.get("giveBalance"));// 小二币
            CommonUtil.stringToDouble(couponBalance);//代金券
            activity_withdrawals_moneyBalance.setText("可提现额"+ moneyBalance + "元");
        }

        @Override
        public void doFail(int resultCodeError) {
            // On failure the label shows 0; moneyBalance itself is not set here.
            activity_withdrawals_moneyBalance.setText("可提现额0元");
        }
    };
}
