/*
 * Hosts an IntegralBalanceFragment in the common container and sets both the title and the
 * fragment type from the "className" extra, so one screen serves both the balance view and the
 * points view.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.IntegralBalanceFragment;

public class IntegralBalanceActivity extends BaseActivity {

    private int mType; //1、余额；0、积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        init();
    }

    /**
     * Runs on every creation. A fragment restored under the tag is reused, but setType is still
     * called on it, so a recreated screen keeps the intent's type.
     */
    private void init() {
        IntegralBalanceFragment mFragment = (IntegralBalanceFragment) getSupportFragmentManager().findFragmentByTag("IntegralBalanceFragment");
        boolean isNew = mFragment == null;
        if (isNew) mFragment = new IntegralBalanceFragment();
        // A missing extra defaults to the points type; a value matching neither constant leaves
        // the title unset but is still passed to the fragment.
        mType = getIntent().getIntExtra("className", IntegralBalanceFragment.INTEGRAL);
        if (IntegralBalanceFragment.BALANCE == mType) {
            setTitleText(R.string.mine_balance);
        } else if (IntegralBalanceFragment.INTEGRAL == mType) {
            setTitleText(R.string.mine_integral);
        }
        mFragment.setType(mType);
        // Adds a new fragment unless a recreated activity already holds one under the tag.
        if (isNew) getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, mFragment,
                "IntegralBalanceFragment").commit();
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
