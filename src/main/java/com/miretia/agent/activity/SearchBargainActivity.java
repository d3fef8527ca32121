/*
 * Collects a search term and hands it back to the caller. A "title" extra pre-fills the box. The
 * keyboard search action, the Enter key and the confirm button each put the trimmed text into the
 * launching intent as "searchBack" and finish with result code 333, while the back button finishes
 * without setting a result. A clear icon is shown only while the box holds text.
 */
package com.miretia.agent.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class SearchBargainActivity extends Activity  implements View.OnClickListener{
    private ImageView search_bargain_back;
    private EditText search_bargain_edit;
    private TextView search_bargain_sure;
    private ImageView search_bargain_clear;
    /**
     * The launching intent is reused as the result intent, so the caller gets its own extras back
     * together with "searchBack".
     */
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bargain);
        intent = getIntent();
        String title = intent.getStringExtra("title");

        search_bargain_back = (ImageView) findViewById(R.id.search_bargain_back);
        search_bargain_edit = (EditText) findViewById(R.id.search_bargain_edit);
        if (!TextUtils.isEmpty(title)) {
            search_bargain_edit.setText(title);
        }
        search_bargain_sure = (TextView) findViewById(R.id.search_bargain_sure);
        search_bargain_clear = (ImageView) findViewById(R.id.search_bargain_clear);
        search_bargain_clear.setOnClickListener(this);
        search_bargain_back.setOnClickListener(this);
        search_bargain_sure.setOnClickListener(this);
        search_bargain_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions can arrive with a null event, so it is null-checked before
                // its key code is read. Returning true consumes the action, and any other action
                // returns false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchText = v.getText().toString();
                    intent.putExtra("searchBack", searchText.trim());
                    setResult(333,intent);
                    finish();
                    return true;
                }
                return false;
            }
        });
        // The clear icon follows the content length: visible for length greater than 0, gone at 0.
        // The pre-filled title is set before this watcher is added, so that text alone does not
        // change the icon.
        search_bargain_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length() > 0){
                    search_bargain_clear.setVisibility(View.VISIBLE);
                }else{
                    search_bargain_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_bargain_back:
                finish();
                break;
            case R.id.search_bargain_clear:
                // Emptying the text also fires the watcher, which hides the icon as well.
                search_bargain_edit.setText("");
                search_bargain_clear.setVisibility(View.GONE);
                break;
            case R.id.search_bargain_sure:
                search();
                break;
        }

    }

    /**
     * Same result path as the keyboard action: "  abc " comes back as "abc", and an empty box
     * comes back as "".
     */
    private void search() {
        String searchText = search_bargain_edit.getText().toString();
        intent.putExtra("searchBack", searchText.trim());
        setResult(333,intent);
        finish();
    }
}
