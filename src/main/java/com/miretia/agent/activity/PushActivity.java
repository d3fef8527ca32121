/*
 * Hosts a PushFragment in the shared fragment container and drives it from the title bar. The
 * search box forwards submitted text to the fragment, and clearing the box sends an empty search.
 * The right button switches between an edit label and a complete label and tells the fragment
 * which mode to use.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.PushFragment;

public class PushActivity extends BaseActivity implements View.OnClickListener {
    private PushFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        getIntent();
        enableRightButton(getString(R.string.edit), this);
        addSearchBox(R.string.page_title_house_price);
        fragment = new PushFragment();
        // replace removes any fragment already in the container, so only this instance is shown
        // there.
        getSupportFragmentManager().beginTransaction().
                replace(R.id.common_fragment, fragment, "PushFragment").commit();
    }

    private void addSearchBox(int ResourceResult) {
        enableSearchBox(ResourceResult, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search action from the keyboard or an Enter key event submits. The event can
                // be null for editor actions, hence the check before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = v.getText().toString();
                    if (text == null || text.length() == 0)
                        text = "";

                    fragment.addSearch(text);
                    // Returning true consumes the action so it is not handled a second time.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void clear() {
        // After the base clears the box, an empty search is sent to the fragment to drop the
        // filter.
        super.clear();
        fragment.addSearch("");
    }

    @Override
    public void onClick(View v) {
        // Only the right button uses this listener, so the view is cast to TextView and its label
        // tells the current mode.
        TextView view = (TextView) v;
        String text = view.getText().toString();
        // Any open filter on the fragment is cancelled before the mode changes.
        fragment.cancelScreen();

        //编辑按钮操作
        if (getString(R.string.edit).equals(text)) {
            // The label showed edit, so it becomes complete and patch(true) is called; the else
            // branch restores the edit label and calls patch(false).
            view.setText(getString(R.string.complete));
            fragment.patch(true);
        } else {
            view.setText(getString(R.string.edit));
            fragment.patch(false);
        }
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
