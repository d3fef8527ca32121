/*
 * Lets the user type a search term and returns it to the caller as the "title" extra of a result.
 * The result code is the caller-supplied contentType. The search key, Enter, and the right-hand
 * text button all set the result and finish. The edit box's clear button sets an empty title as
 * the result but leaves the screen open.
 */
package com.miretia.agent.function_package.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.custom.MyEditText;

public class SearchShopOfficeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView searchText;
    private String search;
    private int pageType;
    private MyEditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_shop_search);
        initData();
        initView();
        initData2();
    }

    private void initData() {
        hideSupperTitleView();
        // Echoed back as the result code, with 11 when the caller gave no contentType.
        pageType = getIntent().getIntExtra("contentType", 11);
        // The passed text is placed in the box as editable text, not as a hint.
        search = getIntent().getStringExtra("hintText");
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.back_ll);
        searchText = (TextView) findViewById(R.id.right_tv);
        searchEdit = (MyEditText) findViewById(R.id.search_et);
        backLayout.setOnClickListener(this);
        searchText.setOnClickListener(this);
    }

    private void initData2() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter is accepted from hardware keys too; for IME actions the event can be null,
                // hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchStr = searchEdit.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("title", searchStr);
                    // Sends the same result as the right-hand button, so both ways of submitting
                    // give the caller an identical intent.
                    setResult(pageType, intent);
                    hintInput();
                    finish();
                    return true;
                }
                return false;
            }
        });
        // After a clear, an empty title is already the pending result, so leaving by the back area
        // still delivers it.
        searchEdit.setClearText(clicklistener);
        if (!TextUtils.isEmpty(search)) {
            searchEdit.setText(search);
            // Puts the caret after the prefilled text so typing continues at the end.
            searchEdit.setSelection(search.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.right_tv:
                String s = searchEdit.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("title", s);
                setResult(pageType, intent);
                finish();
                break;
        }
        // Runs after finish() as well; finish only schedules closing, so the keyboard can still be
        // hidden from the current focus.
        hintInput();
    }

    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object arg) {
            Intent intent = new Intent();
            intent.putExtra("title", "");
            // Only sets the result; the screen stays open so the user can type a new term.
            setResult(pageType, intent);
        }
    };


    //隐藏软件盘
    private void hintInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (imm.isActive()) {
                // getCurrentFocus can be null when no view holds focus; the resulting exception is
                // caught and only logged.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);//隐藏软键盘
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
