/*
 * Filters an EditText after every change so only characters in the range that NOT_CHINESE excludes
 * remain.
 */
package com.miretia.agent.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Keeps only Chinese characters in the EditText it watches (names, organisations): anything else
 * typed or pasted is removed at once and the cursor goes to the end.
 */
public class LimitInputTextWatcher implements TextWatcher {

    /**
     * Matches any single character outside U+4E00..U+9FA5; replacing every match with an empty
     * string deletes each one.
     */
    private static final Pattern NOT_CHINESE = Pattern.compile("[^\u4E00-\u9FA5]");

    private final EditText editText;

    public LimitInputTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        String kept = NOT_CHINESE.matcher(text).replaceAll("");
        // Writing back only when something was removed stops the loop: setText runs this watcher
        // again, and on that pass the text already equals its filtered form.
        if (!text.equals(kept)) {
            editText.setText(kept);
            editText.setSelection(kept.length());
        }
    }
}
