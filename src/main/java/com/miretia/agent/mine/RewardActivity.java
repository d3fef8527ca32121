/*
 * Hosts RewardFragment in the common fragment container under the tag "RewardFragment", with the
 * my_reward title.
 */
package com.miretia.agent.mine;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.mine.fragment.RewardFragment;

public class RewardActivity extends BaseActivity {
    private RewardFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.my_reward);
        init();
    }

    private void init() {
        // Finding the fragment by tag keeps an instance restored after recreation, instead of
        // stacking a second one.
        fragment=(RewardFragment) getSupportFragmentManager().findFragmentByTag("RewardFragment");
        if (fragment == null) {
            fragment=new RewardFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,fragment,"RewardFragment").commit();
        }
    }
}
