/*
 * Hosts a NewHouseFragment under a search box. onCreate sets the layout, adds and styles the box,
 * then attaches or reuses the fragment. After that, a search action passes the typed keyword to
 * the fragment's addSearch, and clear() passes an empty one.
 */
package com.miretia.agent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.NewHouseFragment;

/**
 * 新盘Activity，包含搜索等
 */

public class NewHouseActivity extends BaseActivity {
    private NewHouseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        addSearchBox(com.netease.nim.demo.R.string.search_new_house);
        editHintText(Color.parseColor("#999999"), Color.parseColor("#333333"), R.drawable.page_nh_nav_btn_search);
        init();
    }

    private void init() {
        // Looking the fragment up by its tag first reuses the instance the system restores after
        // recreation, so a second copy is not added to the same container.
        fragment = (NewHouseFragment) getSupportFragmentManager().findFragmentByTag("NewHouseFragment");
        if (fragment == null) {
            fragment = new NewHouseFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, fragment, "NewHouseFragment").commit();
        }
    }

    private void addSearchBox(int hintId) {
        enableSearchBox(hintId, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard's search action or on any Enter key event and returns true
                // to consume it; every other action falls through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = v.getText().toString();
                    keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
                    fragment.addSearch(keyword);
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Runs only after onCreate has set fragment, so the field is not null here. After the base
     * class's clear, an empty keyword resets the fragment's search.
     */
    @Override
    public void clear() {
        super.clear();
        fragment.addSearch("");
    }
}
