/*
 * Result screen for an exclusive-listing search that hosts an ExclusiveHouseFragment configured
 * from the intent's exclusiveType, title and subId, and shows the title in its search bar. Tapping
 * the search bar opens ExclusiveHouseSearchActivity with the tab that matches the type, and the
 * add button opens the release screen for that type.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;

public class ExclusiveHouseSearchResultListActivity extends BaseActivity implements View.OnClickListener {

    private TextView searchText;
    /**
     * Overwritten in initData by the intent extra; click handling compares it against
     * EXCLUSIVE_TYPE_SECOND.
     */
    private int exclusiveType = ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND;
    private ExclusiveHouseFragment exclusiveHouseFragment;
    private String title = "";
    private String subId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        titleBackground(0xFFF7F7F7);
        setContentView(R.layout.activity_exclusive_house_search_result);
        // initView must run first because initData writes the title into searchText.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0 rather than the field's initializer.
        exclusiveType = intent.getIntExtra("exclusiveType", 0);
        title = intent.getStringExtra("title");
        // Launches from the search key's action carry no subId, so this is null in that case.
        subId = intent.getStringExtra("subId");
        exclusiveHouseFragment = new ExclusiveHouseFragment();
        exclusiveHouseFragment.setExclusiveType(exclusiveType);
        // The title and subId are handed to the fragment before the transaction below is
        // committed.
        exclusiveHouseFragment.getData(title, subId);
        // On recreation the new fragment replaces the one restored under the same tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_second_fragment, exclusiveHouseFragment, "ExclusiveHouseFragment").commit();
        searchText.setText(title);

    }

    private void initView() {
        searchText = (TextView) findViewById(R.id.search_edit_text);
        searchText.setOnClickListener(this);
        findViewById(com.example.zxing.R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.search_layout).setOnClickListener(this);
        findViewById(R.id.house_add_image).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.zxing.R.id.back_layout:
                finish();
                break;
            case R.id.house_add_image:
                Intent intent = new Intent();
                // Any type other than second-type opens the shop release screen.
                if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
                    intent.setClass(this, ExclusiveSecondActivity.class);
                } else {
                    intent.setClass(this, ExclusiveShopActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.search_edit_text:
            case R.id.search_layout:
                Intent intents = new Intent(this, ExclusiveHouseSearchActivity.class);
                // Uses the same "1" and "3" codes that ExclusiveHouseSearchActivity reads to
                // preselect its tab.
                if (exclusiveType == ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND) {
                    intents.putExtra("searchTab", "1");
                } else {
                    intents.putExtra("searchTab", "3");
                }

                startActivity(intents);
                break;
        }
    }
}
