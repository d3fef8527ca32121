/*
 * EditText that keeps the caret at the end of its text: a collapsed selection is moved to the end,
 * while a range selection is left as is.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        // Empty text needs no move, so the method returns early.
        if (text.length() == 0)
            return;
        if (selStart==selEnd) {
            setSelection(getText().length());
        }
    }
}
