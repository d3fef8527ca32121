/*
 * Hosts SettingsFragment and calls its logout when an activity started from here returns
 * RESULT_OK.
 */
package com.miretia.agent.mine;

import android.content.Intent;
import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.SettingsFragment;

/**
 * @Description: 账号设置界面
 */
public class SettingActivity extends BaseActivity{
    private SettingsFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.setting);
        init();
    }

    private void init() {
        // Unlike the other hosts here, a new fragment is made on every onCreate and replace swaps
        // out any restored one, so the field always points at the fragment in the container.
        fragment=new SettingsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment,fragment,"screen").commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: RESULT_OK from any request code calls logout, and other
        // codes go straight to the base call.
        switch (resultCode){
            case RESULT_OK:
                fragment.logout();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
