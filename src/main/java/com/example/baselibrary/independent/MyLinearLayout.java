/*
 * Shares touches between an EditText and an enclosing ScrollView. Both must be set first, and
 * until then touches pass through unchanged. On each touch-down inside this layout it checks
 * whether the finger is on the EditText and whether its text can scroll, and if so tells the
 * ScrollView to keep out of the gesture. Release or cancel hands interception back, and the
 * layout's own intercept result is always the default one.
 */
package com.example.baselibrary.independent;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Holds a multi-line EditText inside a ScrollView: while a finger is on the EditText and its text
 * can scroll, the ScrollView is kept from taking the gesture, so the text scrolls instead of the
 * page.
 */
public class MyLinearLayout extends LinearLayout {

    private ScrollView parentScrollview;
    private EditText editText;
    private final Rect editRect = new Rect();

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollview(ScrollView parentScrollview) {
        this.parentScrollview = parentScrollview;
    }

    public void setEditeText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollview != null && editText != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the visible rectangle of the EditText is checked, so a part scrolled
                    // out of sight doesn't count as a hit.
                    boolean onEdit = editText.getGlobalVisibleRect(editRect)
                            && editRect.contains((int) ev.getRawX(), (int) ev.getRawY());
                    // Text that fits without scrolling leaves the page scrolling as usual.
                    boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                    // Decided once per gesture, on touch-down.
                    parentScrollview.requestDisallowInterceptTouchEvent(onEdit && canScroll);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parentScrollview.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
