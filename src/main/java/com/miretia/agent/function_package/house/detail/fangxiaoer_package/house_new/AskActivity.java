/*
 * Shows the project's Q&A list. It reads "projectId" from the launching intent and looks for an
 * AskListTabsFragment already held under the tag "HouseNewDetailFragment". If none is found it
 * creates one. The id is passed to the fragment, and a new fragment is then added into ll_reviews.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

public class AskActivity extends BaseActivity {

    @BindView(R.id.ll_reviews)
    LinearLayout llReviews;

    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("楼盘问答");
        setContentView(R.layout.activity_reviews);
        ButterKnife.bind(this);

        projectId = getIntent().getStringExtra("projectId");
        // The lookup by tag lets a recreated activity reuse the existing fragment instead of
        // stacking a second copy into the container.
        AskListTabsFragment askListTabsFragment = (AskListTabsFragment) getSupportFragmentManager().findFragmentByTag("HouseNewDetailFragment");
        boolean restored = askListTabsFragment != null;
        if (!restored) {
            askListTabsFragment = new AskListTabsFragment();
        }
        // addId runs before the add transaction is committed, so a new fragment already holds the
        // id when it builds its first request.
        askListTabsFragment.addId(projectId);
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.ll_reviews, askListTabsFragment, "HouseNewDetailFragment").commit();
        }
    }

}
