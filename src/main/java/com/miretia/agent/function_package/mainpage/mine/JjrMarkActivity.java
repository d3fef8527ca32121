/*
 * Shows the login history list by placing one MarkFragment in the common container under the tag
 * "markFragment", with a fixed title.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.os.Bundle;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.MarkFragment;

public class JjrMarkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        // The title is set before init returns early, so it applies whether the fragment is added
        // fresh or restored.
        setTitleText("登录历史");
        init();
    }

    private void init() {
        // Adds a fresh fragment unless a recreated activity already holds one under the tag.
        if (getSupportFragmentManager().findFragmentByTag("markFragment") != null) return;
        MarkFragment mark = new MarkFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, mark,
                "markFragment").commit();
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
