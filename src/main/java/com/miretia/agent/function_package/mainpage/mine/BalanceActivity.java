/*
 * Hosts a BalanceFragment in a shared container and keeps the balance string from the "integral"
 * extra, which the fragment can read through getIntegral. exchangeRefresh lowers that stored value
 * and asks the fragment to reload its list. The right button opens an HTML page explaining the
 * coin value.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.BalanceFragment;

public class BalanceActivity extends BaseActivity {

    private String integral;
    private BalanceFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        leftImgResource(R.drawable.page_xeb_nav_btn_rtn);
        titleBackgroundResource(R.drawable.page_xeb_nav_bgs);
        Intent intent = getIntent();
        integral = intent.getStringExtra("integral");


        enableRightButton("币值说明", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( BalanceActivity.this, HtmlShowActivity.class);
                intent.putExtra("type", "币值说明");
                intent.putExtra("url","https://m.agency.example/static/about_coin.htm");
                intent.putExtra("jty","jty");
                startActivity(intent);
            }
        });


        init();



    }

    public String getIntegral() {
        return integral;
    }

    /**
     * A null or non-numeric integral becomes 0. Only positive values drop by 10, so "25" becomes
     * "15", "5" becomes "-5", and "0" stays "0".
     */
    public void exchangeRefresh() {
        //刷新余额
        int integralInt = 0;
        try {
            integralInt = Integer.parseInt(integral);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (integralInt > 0) {
            integralInt = integralInt - 10;
        }
        integral = String.valueOf(integralInt);
        //刷新记录
        if (fragment != null) {
            fragment.refreshList();
        }
    }

    private void init() {
        FragmentManager manager = getSupportFragmentManager();
        // Reuses a fragment already registered under this tag, such as after the activity is
        // recreated, so a second copy is not added. The tag must match the one used in add.
        fragment = (BalanceFragment) manager.findFragmentByTag("BalanceFragment");
        if (fragment != null) return;
        fragment = new BalanceFragment();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.common_fragment, fragment, "BalanceFragment");
        transaction.commit();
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
