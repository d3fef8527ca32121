/*
 * Hosts OrderLookFragment in the common fragment container under the tag "OrderLookFragment", with
 * the order_look title.
 */
package com.miretia.agent.mine;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.OrderLookFragment;

/**
 * @Description: 订单看房
 */

public class OrderLookActivity extends BaseActivity {
    private OrderLookFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.order_look);
        init();
    }

    private void init() {
        // Looking up the tag first keeps a fragment the system restored after recreation, instead
        // of adding a second copy on top.
        fragment = (OrderLookFragment) getSupportFragmentManager().findFragmentByTag("OrderLookFragment");
        if (fragment == null) {
            fragment = new OrderLookFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,fragment,"OrderLookFragment") .commit();
        }
    }
}
