/*
 * Lets the user type a coupon redemption code and redeem it on the server. onCreate binds the
 * views and builds a ProtocolCheckTool over the agreement area. Submitting requires a non-empty
 * code and an agreement that the tool reports as checked, then posts the code with identifying
 * parameters. couponBack receives the response and reports success or failure through
 * couponCallBack. setCouponCallBack must be called before any request completes, because neither
 * branch checks for null.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.secure_protocol.ProtocolCheckTool;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券兑换码填写
 */
public class CouponDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView dialog_coupon_dismiss;
    private EditText dialog_coupon_code;
    private TextView dialog_coupon_submit;
    private ProtocolCheckTool checkTool;
    private StatusBoolean couponCallBack;

    public StatusBoolean getCouponCallBack() {
        return couponCallBack;
    }

    public void setCouponCallBack(StatusBoolean couponCallBack) {
        this.couponCallBack = couponCallBack;
    }

    /**
     * On success it reports true, shows a prompt and closes. On failure it reports false and stays
     * open so the user can try again.
     */
    RequestHelper.RequestCallback couponBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            couponCallBack.result(true);
            PromptHelperB.displayMessage(context, "兑换成功！");
            dismiss();
        }

        @Override
        public void doFail(int status) {
            couponCallBack.result(false);
        }
    };

    public CouponDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        init();
    }

    private void init() {
        dialog_coupon_dismiss = (ImageView) findViewById(R.id.dialog_coupon_dismiss);
        dialog_coupon_code = (EditText) findViewById(R.id.dialog_coupon_code);
        dialog_coupon_submit = (TextView) findViewById(R.id.dialog_coupon_submit);
        dialog_coupon_dismiss.setOnClickListener(this);
        dialog_coupon_submit.setOnClickListener(this);
        // The agreement state is read from the agreement_root view inside this dialog's own
        // layout.
        checkTool = new ProtocolCheckTool(getContext(), findViewById(R.id.agreement_root));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_coupon_dismiss:
                dismiss();
                break;
            case R.id.dialog_coupon_submit:
                coupon();
                break;
        }
    }

    private void coupon() {
        String code = dialog_coupon_code.getText().toString();
        // Only an empty string is rejected; a code made of spaces is sent.
        if (TextUtils.isEmpty(code)) {
            PromptHelperB.displayMessage(context, "请输入优惠券兑换码！");
            return;
        }
        // When the agreement is not checked, this method returns without a prompt of its own; any
        // message is left to ProtocolCheckTool.
        if (!checkTool.isCheck()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        CommonUtil.addId(context, params);
        params.put("couponCode", code);
        // deviceType is sent as the fixed string "5" with every redemption request.
        params.put("deviceType", "5");
        RequestHelper.httpRequire(context, params, "https://api.agent.example/apiv1/house/updateAgentCoupon",
                couponBack, true);
    }
}
