/*
 * Hosts PaymentOrderFragment in the common fragment container under the tag "paymentOrder" and
 * sets its type to 4.
 */
package com.miretia.agent.mine;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.PaymentOrderFragment;

public class PaymentOrderActivity extends BaseActivity {
    private PaymentOrderFragment paymentOrderFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.payment_order);
        init();
    }

    private void init() {
        // Reuses a fragment restored after recreation instead of adding a duplicate.
        paymentOrderFragment = (PaymentOrderFragment) getSupportFragmentManager().findFragmentByTag("paymentOrder");
        if (paymentOrderFragment == null) {
            paymentOrderFragment = new PaymentOrderFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,paymentOrderFragment,"paymentOrder").commit();
        }
        // Runs on both paths, so a restored fragment also gets type 4; commit is asynchronous, so
        // this call reaches the fragment before its add transaction has run.
        paymentOrderFragment.setType(4);
    }
}
