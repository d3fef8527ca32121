/*
 * Shows a PaymentOrderFragment in the shared common_fragment container under the payment-order
 * title, with no other logic of its own.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.PaymentOrderFragment;

/**
 * 支付订单
 */
public class PaymentOrderActivity extends BaseActivity {
    private PaymentOrderFragment paymentOrderFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.payment_order);
        init();

    }

    private void init(){
        paymentOrderFragment = (PaymentOrderFragment) getSupportFragmentManager().findFragmentByTag("paymentOrder");
        // Added unless a recreated activity already holds the "paymentOrder" fragment.
        if (paymentOrderFragment == null) {
            paymentOrderFragment = new PaymentOrderFragment();
            // The "paymentOrder" tag must match the lookup above, otherwise a recreated activity
            // would stack a second fragment.
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,paymentOrderFragment,"paymentOrder").commit();
        }
    }

}
