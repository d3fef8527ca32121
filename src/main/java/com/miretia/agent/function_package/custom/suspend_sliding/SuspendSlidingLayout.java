/*
 * Moves itself only through translationY, which is the gap between its resting place,
 * slidingLayoutTop, and the page's scroll, floored at 0. Every setter stores one input and then
 * calls apply, so the three inputs can arrive in any order. The page must pass its scroll changes
 * to onScrollChange.
 */
package com.miretia.agent.function_package.custom.suspend_sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miretia.agent.function_package.custom.MyScrollView;

/**
 * A header laid over the top of a scroll view that follows the page: it stands at the sliding top
 * (the place of its twin in the page when the page isn't scrolled), moves up as the page scrolls,
 * and sticks at the top once the page has scrolled past that place.
 */
public class SuspendSlidingLayout extends FrameLayout {

    private MyScrollView scrollView;
    private int slidingLayoutTop;
    private int scrollY;

    public SuspendSlidingLayout(Context context) {
        super(context);
    }

    public SuspendSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(MyScrollView scrollView) {
        this.scrollView = scrollView;
        if (scrollView != null) {
            scrollY = scrollView.getScrollY();
        }
        apply();
    }

    /** The place of the header when the page isn't scrolled. */
    public void setSlidingLayoutTop(int top) {
        this.slidingLayoutTop = top;
        apply();
    }

    /** Moves that place down by the given amount (content above it grew). */
    public void plusSlidingLayoutTop(int plus) {
        this.slidingLayoutTop += plus;
        apply();
    }

    /** Follows a scroll of the page. */
    public void onScrollChange(MyScrollView view, int y, int oldy) {
        this.scrollY = y;
        apply();
    }

    private void apply() {
        // A stored scroll of 0 is read again from the scroll view, which covers a page that had
        // already scrolled before any scroll event arrived.
        if (scrollView != null && scrollY == 0) {
            scrollY = scrollView.getScrollY();
        }
        // For example, with a top of 200, a scroll of 150 gives 50 px, and a scroll of 300 gives
        // 0, where the header sticks.
        setTranslationY(Math.max(0, slidingLayoutTop - scrollY));
    }
}
