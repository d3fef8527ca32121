/*
 * Gives TextWatcher empty default callbacks and stores the view passed in, so a subclass overrides
 * only what it needs and can still reach the view. The watcher isn't attached to the view here;
 * the caller still has to add it.
 */
package com.example.baselibrary.independent;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * A TextWatcher bound to the view it watches; subclasses override the callbacks they need and
 * reach the view through mTextView.
 */
public class MyTextWatcher implements TextWatcher {

    protected TextView mTextView;

    public MyTextWatcher(TextView textView) {
        this.mTextView = textView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
