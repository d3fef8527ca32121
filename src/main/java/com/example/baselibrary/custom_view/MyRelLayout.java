/*
 * Keeps an enclosing NestedScrollView from taking over a touch gesture while it is in progress
 * inside this layout, so children such as a map can handle the drag themselves.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public class MyRelLayout extends RelativeLayout {
    private NestedScrollView mScrollView;

    public MyRelLayout(Context context) {
        super(context);
    }

    public MyRelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Must be set before any touch arrives, because onInterceptTouchEvent uses it without a null
     * check.
     */
    public void setScrollView( NestedScrollView mScrollView) {
        this.mScrollView = mScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("maprel","--------：onInterceptTouchEvent");
        // ACTION_UP releases the block; every other action, including DOWN and MOVE, renews it.
        if (ev.getAction() == MotionEvent.ACTION_UP) {//事件抬起之后，允许父scrollview拦截事件
            mScrollView.requestDisallowInterceptTouchEvent(false);
        } else {
            mScrollView.requestDisallowInterceptTouchEvent(true); //  禁止父scrollview拦截事件
        }
        // Never intercepts, so children always receive the events.
        return false;
    }
}
