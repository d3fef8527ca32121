/*
 * Watches each gesture in dispatchTouchEvent before passing it on to the pager. On touch down it
 * records the start point and asks its ancestors not to intercept. A move beyond the touch slop
 * marks the gesture as a drag, and on up a gesture that never moved calls the single-touch
 * listener. Both up and cancel release the ancestors, so the next gesture starts normally.
 */
package com.miretia.agent.function_package.custom.viewing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scrolling parent: it keeps the parent from taking its swipes, and a tap
 * (down and up without moving) goes to the single-touch listener.
 */
public class ChildViewPager extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    private OnSingleTouchListener onSingleTouchListener;
    private final int touchSlop;
    private float downX, downY;
    /**
     * True once the current gesture has left the slop on either axis; it is reset on each down.
     */
    private boolean moved;

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                if (getParent() != null) {
                    // The request passes up through every ancestor, so no scrolling parent takes
                    // the swipe for this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, with a slop of 8 px, a wobble of 5 px across and 3 px down still
                // counts as a tap.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The listener runs before the pager itself sees the up event.
                if (!moved && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel also releases the ancestors, but never fires the tap.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
