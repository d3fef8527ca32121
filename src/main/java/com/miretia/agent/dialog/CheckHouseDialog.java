/*
 * Shows a confirmation dialog for one order and sends a verification amount to the server. A
 * caller first passes the order data and a completion callback through dialogData. onCreate then
 * inflates the layout, binds the views and fills them from the stored fields, so dialogData must
 * be called before the dialog is shown. The confirm button checks the typed amount, builds request
 * parameters from the stored order fields and posts them. On success the callback receives true
 * and the dialog closes.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 成交确认
 */
public class CheckHouseDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView dialog_check_house_houseType, dialog_check_house_title, dialog_check_house_name,
            dialog_check_house_tel, dialog_check_house_cancel, dialog_check_house_sure;
    private EditText dialog_check_house_money;
    private StatusBoolean onCheck;
    private String houseType, title, memberName, memberTel, orderId;

    /**
     * Handles the verification response. On success it shows a prompt, reports true to onCheck and
     * closes the dialog; onCheck has no null check, so it must already be set by dialogData. A
     * failure status is ignored and the dialog stays open for another try.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            PromptHelperB.displayMessage(context, "核销成功！");
            onCheck.result(true);
            dismiss();
        }

        @Override
        public void doFail(int status) {
        }
    };

    /**
     * Reads the keys MemberTel, HouseType, Title, MemberName and OrderId. Each value is cast to
     * String, so a value of any other type throws ClassCastException, and a missing key leaves its
     * field null.
     */
    public void dialogData(Map<String, Object> data, StatusBoolean onCheck) {
        this.onCheck = onCheck;
        memberTel = (String) data.get("MemberTel");
        houseType = (String) data.get("HouseType");
        title = (String) data.get("Title");
        memberName = (String) data.get("MemberName");
        orderId = (String) data.get("OrderId");
    }

    public CheckHouseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_house);
        init();
        // initData writes to the views that init binds, so init must run first.
        initData();
    }

    private void initData() {
        // Only the house types "1", "2" and "3" set a label. Any other value, including null,
        // leaves the layout's default text; calling equals on the literal means a null houseType
        // does not throw.
        if ("1".equals(houseType)) {
            dialog_check_house_houseType.setText("订单类型：二手房");
        } else if ("2".equals(houseType)) {
            dialog_check_house_houseType.setText("订单类型：租房");
        } else if ("3".equals(houseType)) {
            dialog_check_house_houseType.setText("订单类型：商铺");
        }
        dialog_check_house_title.setText(title);
        // A null name or phone appears as the text "null" after concatenation.
        dialog_check_house_name.setText("客户姓名：" + memberName);
        dialog_check_house_tel.setText("客户电话：" + memberTel);
    }

    private void init() {
        dialog_check_house_houseType = (TextView) findViewById(R.id.dialog_check_house_houseType);
        dialog_check_house_title = (TextView) findViewById(R.id.dialog_check_house_title);
        dialog_check_house_name = (TextView) findViewById(R.id.dialog_check_house_name);
        dialog_check_house_tel = (TextView) findViewById(R.id.dialog_check_house_tel);
        dialog_check_house_money = (EditText) findViewById(R.id.dialog_check_house_money);
        dialog_check_house_cancel = (TextView) findViewById(R.id.dialog_check_house_cancel);
        dialog_check_house_sure = (TextView) findViewById(R.id.dialog_check_house_sure);
        dialog_check_house_sure.setOnClickListener(this);
        dialog_check_house_cancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_check_house_cancel:
                dismiss();
                break;
            case R.id.dialog_check_house_sure:
                checkInfo();
                break;
        }
    }

    private void checkInfo() {
        // Only an empty string and exactly "0" are rejected. Values such as "0.0", "00" or
        // non-numeric text pass and are sent unchanged as the price.
        String money = dialog_check_house_money.getText().toString();
        if (TextUtils.isEmpty(money)) {
            PromptHelperB.displayMessage(context, "请输入核销金额");
            return;
        }
        if ("0".equals(money)) {
            PromptHelperB.displayMessage(context, "金额不能为0");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The shared identifying fields are added first, then the order-specific entries.
        CommonUtil.addId(context, params);
        params.put("orderId", orderId);
        params.put("name", memberName);
        params.put("mobile", memberTel);
        params.put("price", money);
        RequestHelper.httpRequire(context, params, "https://api.agent.example/apiv1/house/addTradeVerification",
                callback, true);
    }
}
