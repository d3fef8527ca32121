/*
 * Hosts MineFragment with the title bar hidden, hands activity results on to BasePopupwindow, and
 * unregisters this activity from it when destroyed.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.fragment.MineFragment;

/**
 * 个人中心
 */
public class MineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        replaceFragment(new MineFragment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the base class handles the result before BasePopupwindow judges it.
        BasePopupwindow.onPopupResultJudeg(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the result forwarding above and is done before the base class's own destroy
        // steps.
        BasePopupwindow.unRegister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, int i1) {
        // Overrides a four-argument variant declared by the base class; it only defers to that
        // variant and logs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, i1);
        Log.e("TAG","甲onRequestPermissionsResult");
    }
}
