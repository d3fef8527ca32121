/*
 * Hosts CreditScoreFragment in a shared container layout and adds a title-bar button that opens
 * the credit explanation page in HtmlShowActivity. Activity results are forwarded to the fragment.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.CreditScoreFragment;

/**
 * 信用值
 */
public class CreditScoreActivity extends BaseActivity {
    private CreditScoreFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        init();
        leftImgResource(R.drawable.page_xeb_nav_btn_rtn);
        titleBackgroundResource(R.drawable.page_xyz_nav_bgs);
        enableRightButton("信用值说明", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreditScoreActivity.this, HtmlShowActivity.class);
                intent.putExtra("type", "信用值说明");
                intent.putExtra("url", "https://m.agent-app.example/static/credit.htm");
                intent.putExtra("jty", "jty");
                startActivity(intent);
            }
        });
    }

    private void init() {
        // Looks the fragment up by tag first. A recreated activity then reuses the one the
        // fragment manager restored instead of adding a second copy.
        fragment = (CreditScoreFragment) getSupportFragmentManager().findFragmentByTag("CreditScoreFragment");
        if (fragment == null) {
            fragment = new CreditScoreFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, fragment, "CreditScoreFragment").commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // fragment is always set by init during onCreate, so results can be forwarded before the
        // base class handles them.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
