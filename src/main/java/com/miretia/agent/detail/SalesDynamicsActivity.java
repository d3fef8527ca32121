/*
 * Hosts the sales-news screen: it reads "projectId" from the launching intent and shows a
 * SalesDynamicsFragment in the shared fragment container.
 */
package com.miretia.agent.detail;

import android.os.Bundle;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.detail.fragment.SalesDynamicsFragment;

//销售动态
public class SalesDynamicsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(R.string.sales_dynamics);
        init();
    }

    private void init() {
        String projectId = getIntent().getStringExtra("projectId");
        // After the activity is recreated the fragment manager restores the fragment under its
        // tag, so it is looked up first to avoid a second copy.
        SalesDynamicsFragment dynamicsFragment = (SalesDynamicsFragment) getSupportFragmentManager().findFragmentByTag("markFragment");
        boolean isNew = dynamicsFragment == null;
        if (isNew) dynamicsFragment = new SalesDynamicsFragment();
        // The project id is applied on every create, including to a restored fragment, so it
        // follows the current intent; this screen passes true, while the detail page passes false.
        dynamicsFragment.setProjectId(projectId,true);
        // The fragment is added to the common_fragment container under the tag "markFragment",
        // unless a recreated activity already holds it.
        if (isNew) getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,dynamicsFragment,"markFragment").commit();
    }
}
