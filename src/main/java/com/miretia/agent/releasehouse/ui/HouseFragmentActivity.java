package com.miretia.agent.releasehouse.ui;

import android.os.Bundle;
import android.view.View;

import com.miretia.agent.activity.BaseActivity;

/**
 * Base of the older release pickers: the title bar of BaseActivity, with its back button as
 * {@link #back} so a screen can give it its own action.
 */
public class HouseFragmentActivity extends BaseActivity {

    /** The back button of the title bar. */
    protected View back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        back = supper_back_button_ll;
    }
}
