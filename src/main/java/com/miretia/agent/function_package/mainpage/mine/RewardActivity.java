/*
 * Shows the reward title and places a KnotDealFragment inside ll_reward.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.fragment.KnotDealFragment;

public class RewardActivity extends BaseActivity {


    @BindView(R.id.ll_reward)
    LinearLayout llReward;

    private KnotDealFragment knotDealFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        ButterKnife.bind(this);
        setTitleText(R.string.my_reward);
        // On first creation the fragment is added under the tag "ClinchDealFragment". After
        // recreation the fragment manager restores it, so it is looked up by that tag rather than
        // added a second time.
        if (savedInstanceState == null) {
            knotDealFragment= new KnotDealFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.ll_reward,knotDealFragment,"ClinchDealFragment").commit();
        } else {
            knotDealFragment = (KnotDealFragment) getSupportFragmentManager().findFragmentByTag("ClinchDealFragment");
        }

    }
}
