/*
 * Overrides the scroll callback to forward every offset change to one listener, along with the
 * view itself. The listener runs after NestedScrollView's own handling, for flings and
 * programmatic scrolls as well as drags.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports every scroll change to its listener.
 */
public class MyScrollView extends NestedScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollChangedListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /** The current vertical scroll. */
    public int getScrolY() {
        // This returns the same value as getScrollY.
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // x and y are the new offsets and oldx and oldy the previous ones, all in pixels.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
