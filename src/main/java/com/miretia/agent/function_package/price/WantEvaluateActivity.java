package com.miretia.agent.function_package.price;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

/**
 * 房价评估 (我要评估): shows the saved evaluations (EvaluateListFragment); with none saved, or by
 * "再估一套", the list switches to the evaluation form (EvaluateFormFragment) in the same content
 * area.
 */
public class WantEvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("房价评估");
        // After a re-creation the FragmentManager restores the fragments itself.
        if (savedInstanceState == null) {
            replaceFragment(new EvaluateListFragment());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form started the valuation: back to the list, which reloads the evaluations.
        if (requestCode == EvaluateFormFragment.REQUEST_EVALUATE) {
            getSupportFragmentManager().popBackStackImmediate();
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.supper_main_content_ll);
            if (fragment instanceof EvaluateListFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
