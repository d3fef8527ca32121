/*
 * Picks one of two detail fragments from the intent extras and adds it to the container. The
 * fragment is added only on a fresh start; on recreation the fragment manager restores the one
 * already added. The activity keeps only isBackHome, which the fragments can query and which
 * onBackPressed uses to reopen the home screen before this one closes.
 */
package com.miretia.agent.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.house.detail.detail_agent.NewDetailFragment;
import com.miretia.agent.function_package.house.detail.detail_agent.RentDetailFragment;

/**
 * Detail of one house for the agent: a new-build project when a "projectId" is given (its own
 * header, back and report buttons), else a listing by "houseId" and "houseType" (1 sale, 2 rent,
 * 3 shop, 4 office) under the title bar. The push and stick buttons show only for a listing
 * opened from the agent's own lists, which pass its "stateId".
 */
public class DetailActivity extends BaseActivity {

    /**
     * Read from the extra "isBackHome" on every creation, so it is still known after a recreation.
     */
    private boolean isBackHome;

    /**
     * Opens the detail of a listing from a list of the agent's own houses; the intent already
     * holds the row's extras.
     */
    public static void startCommonList(Context context, Intent intent) {
        // setClass replaces any target already in the intent and keeps its extras.
        intent.setClass(context, DetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        isBackHome = intent.getBooleanExtra("isBackHome", false);
        String projectId = intent.getStringExtra("projectId");
        // On recreation the fragment manager restores the fragment it had, so adding another would
        // stack a second one.
        if (savedInstanceState != null) {
            return;
        }
        if (!TextUtils.isEmpty(projectId)) {
            // The project fragment draws its own header, so the shared title bar is hidden.
            hideSupperTitleView();
            NewDetailFragment newDetailFragment = new NewDetailFragment();
            newDetailFragment.putProject(projectId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_fragment_container, newDetailFragment, "NewDetailFragment").commit();
        } else {
            String houseId = intent.getStringExtra("houseId");
            String houseType = intent.getStringExtra("houseType");
            String title = intent.getStringExtra("title");
            // An explicit title extra wins. Otherwise the title follows houseType, and "3", a
            // missing type or any unknown type falls to the shop title.
            if (TextUtils.isEmpty(title)) {
                if ("1".equals(houseType)) {
                    title = "二手房详情";
                } else if ("2".equals(houseType)) {
                    title = "租房详情";
                } else if ("4".equals(houseType)) {
                    title = "写字楼详情";
                } else {
                    title = "商铺详情";
                }
            }
            setTitleText(title);
            RentDetailFragment rentDetailFragment = new RentDetailFragment();
            rentDetailFragment.idType(houseId, houseType, intent.getBooleanExtra("isBargain", false),
                    intent.getStringExtra("pic"));
            // An empty or missing stateId hides the fragment's bottom buttons.
            rentDetailFragment.setHideBottomBtn(TextUtils.isEmpty(intent.getStringExtra("stateId")));
            rentDetailFragment.isBargain(intent.getStringExtra("bargain"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.detail_fragment_container, rentDetailFragment, "RentDetailFragment").commit();
        }
    }

    public boolean isBackHome() {
        return isBackHome;
    }

    @Override
    public void onBackPressed() {
        if (isBackHome) {
            // Opens the home screen at page 0 first; super then closes this screen as usual.
            startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
        }
        super.onBackPressed();
    }
}
