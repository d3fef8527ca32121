/*
 * Hosts StickHouseFragment under a title search box, passing typed keywords to the fragment on
 * search and an empty keyword when the box is cleared.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.StickHouseFragment;

public class StickHouseActivity extends BaseActivity {
    private StickHouseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        addSearchBox(R.string.page_title_house_price);
        // The fragment is assigned in onCreate, before any search can fire, because the editor
        // listener set above only runs on user input.
        fragment = new StickHouseFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment, fragment, "stickHouseFragment").commit();
    }

    private void addSearchBox(int titleResId) {
        super.hideRightText(true);
        super.enableSearchBox(titleResId, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or an Enter key. event is null for IME actions,
                // hence the null check. Returning true marks the action as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    String keyWords = v.getText().toString();
                    if (TextUtils.isEmpty(keyWords))
                        keyWords = "";

                    fragment.addSearch(keyWords);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void clear() {
        // After BaseActivity's own clear, an empty keyword resets the fragment's search.
        super.clear();
        fragment.addSearch("");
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
