/*
 * Shows an OrderLookFragment in the shared common_fragment layout under the order-look title. The
 * resume and pause overrides only call through to the base class.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.OrderLookFragment;

/**
 * 订单查看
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

    private void init(){
        // The tag looked up here must match the tag used when adding the fragment, or a restored
        // instance would not be found.
        fragment = (OrderLookFragment) getSupportFragmentManager().findFragmentByTag("OrderLookFragment");
        // Added unless a recreated activity already holds the fragment under the tag
        // "OrderLookFragment".
        if (fragment == null) {
            fragment = new OrderLookFragment();
            // commit is asynchronous, so the fragment is attached after init returns, not during
            // the call.
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,fragment,"OrderLookFragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
