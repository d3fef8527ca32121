/*
 * Keeps one clear drawable and puts it in the end slot of the relative compound drawables, or
 * takes it out. updateClearIcon decides which, and it runs at start, on every text change and on
 * every focus change. onTouchEvent treats an ACTION_UP at or right of the icon's left edge as a
 * clear, but only while the icon is shown.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.example.baselibrary.independent.AllReplyClicklistener;

/**
 * An EditText with a clear icon at its end while it has focus and text: tapping the icon empties
 * the text and tells the clear listener.
 */
public class MyEditText extends EditText {

    /**
     * This is either the end drawable from the layout or a platform icon, and it keeps its bounds
     * so it can be put back unchanged.
     */
    private Drawable clearDrawable;
    private AllReplyClicklistener clearListener;

    public MyEditText(Context context) {
        super(context);
        init();
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 of the relative array is the end drawable; the order is start, top, end, bottom.
        clearDrawable = drawables[2];
        if (clearDrawable == null) {
            clearDrawable = getContext().getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
            // The default icon is 1.2 times the text size, so 40 px text gives a 48 × 48 icon.
            int size = (int) (getTextSize() * 1.2f);
            // setCompoundDrawablesRelative uses the drawable's own bounds, so empty bounds would
            // make the icon invisible.
            clearDrawable.setBounds(0, 0, size, size);
        } else if (clearDrawable.getBounds().isEmpty()) {
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        // Run once here so the icon starts hidden, because the view has no focus yet.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Listener told (with null) when the clear icon emptied the text. */
    public void setClearText(AllReplyClicklistener clearListener) {
        this.clearListener = clearListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end slot is read now, so when the icon is hidden it is null and taps fall through to
        // normal editing.
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The icon's left edge is measured from the right edge, less the right padding and the
            // icon width.
            int iconLeft = getWidth() - getPaddingRight() - end.getBounds().width();
            if (event.getX() >= iconLeft) {
                // Emptying the text fires the watcher, which removes the icon again.
                setText("");
                if (clearListener != null) {
                    clearListener.reply(null);
                }
                // The up event is consumed, so the tap does not also move the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        // The icon shows only with focus and at least one character.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The other three slots are passed back as they are, so the start, top and bottom
        // drawables survive.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }
}
