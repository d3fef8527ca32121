/*
 * Adds load-more detection to SwipeRefreshLayout in two ways. dispatchTouchEvent checks an upward
 * drag past the touch slop against the content's scrollable view. A scroll listener attached to
 * RecyclerView content fires when the list reaches its end. Both paths call tryLoadMore, which
 * sets loadingMore so that OnMore fires only once until setLoadMore(false); dispatchDraw paints
 * the footer from the same flag. Pull-down refresh is forwarded from the base class's listener to
 * OnFresh.
 */
package com.miretia.agent.function_package.custom.viewing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-down refresh (SwipeRefreshLayout) plus load-more: when the list inside is at its end and
 * is pushed further up (or a RecyclerView scrolls to its end), OnMore is called once, until the
 * caller answers setLoadMore(false). While loading more a "加载中..." bar shows at the bottom,
 * unless showFooter(false).
 */
public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnFreshOrMoreListener {
        void OnFresh();

        void OnMore();
    }

    private OnFreshOrMoreListener freshOrMoreListener;
    /**
     * headEnable gates pull-down through canChildScrollUp; footEnable gates both load-more and the
     * footer.
     */
    private boolean headEnable = true;
    private boolean footEnable = true;
    private boolean footerShown = true;
    /**
     * Set by tryLoadMore and cleared only by setLoadMore(false); it blocks repeat OnMore calls and
     * drives the footer.
     */
    private boolean loadingMore = false;

    private final int touchSlop;
    private float downY;
    private RecyclerView watchedRecycler;
    private final Paint footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Catches a fling that reaches the end after the finger lifts; dy > 0 means the content moved
     * up.
     */
    private final RecyclerView.OnScrollListener recyclerScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                tryLoadMore();
            }
        }
    };

    public BaseSwipeRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseSwipeRefreshLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // A move shorter than the touch slop does not count as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        footerPaint.setColor(0xCCF5F5F5);
        footerTextPaint.setColor(Color.parseColor("#666666"));
        // Sized in scaled pixels, so the footer text follows the user's font-size setting.
        footerTextPaint.setTextSize(13 * getResources().getDisplayMetrics().scaledDensity);
        footerTextPaint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
        setColorSchemeColors(Color.parseColor("#FF6F28"));
        // The base listener is set once here and forwards to OnFresh; calling setOnRefreshListener
        // on this view would replace that forwarding.
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (freshOrMoreListener != null) {
                    freshOrMoreListener.OnFresh();
                }
            }
        });
    }

    public void setOnFreshOrMoreListener(OnFreshOrMoreListener listener) {
        this.freshOrMoreListener = listener;
    }

    /** true while a load-more is under way; the caller ends it with false once its data came. */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
        // Redraws so the footer appears or disappears at once.
        invalidate();
    }

    /** Whether pulling down refreshes. */
    public void setIsHeadEnable(boolean headEnable) {
        this.headEnable = headEnable;
    }

    /** Whether pushing past the end loads more. */
    public void setIsFootEnable(boolean footEnable) {
        this.footEnable = footEnable;
    }

    /** Whether the "加载中..." bar shows while loading more. */
    public void showFooter(boolean show) {
        this.footerShown = show;
        invalidate();
    }

    public void setHeaderViewBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /** Whether the list inside is at its top (can't scroll further up). */
    public boolean isChildScrollToTop() {
        View scrollable = findScrollable();
        // When there is no scrollable view at all, the content counts as at its top.
        return scrollable == null || !scrollable.canScrollVertically(-1);
    }

    @Override
    public boolean canChildScrollUp() {
        // With the head off the layout never starts a pull-down.
        return !headEnable || super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The scroll listener is attached on every touch down, because the content view
                // may have been swapped.
                watchRecycler();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Positive when the finger moved up; for example, with a slop of 8 px, a down at
                // y=500 and a move to 490 gives 10 > 8, so the end check runs.
                if (downY - ev.getY() > touchSlop) {
                    View scrollable = findScrollable();
                    if (scrollable != null && !scrollable.canScrollVertically(1)) {
                        tryLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        // Events always continue to the base class, so refresh and child scrolling are unaffected.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (loadingMore && footerShown && footEnable) {
            // The bar is 36 dp high, for example 72 px at density 2, and is drawn over the bottom
            // edge of the content.
            float barHeight = 36 * getResources().getDisplayMetrics().density;
            float top = getHeight() - barHeight;
            canvas.drawRect(0, top, getWidth(), getHeight(), footerPaint);
            Paint.FontMetrics fm = footerTextPaint.getFontMetrics();
            // Subtracting half of ascent+descent centers the text vertically in the bar.
            float baseline = top + barHeight / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText("加载中...", getWidth() / 2f, baseline, footerTextPaint);
        }
    }

    private void tryLoadMore() {
        // Does nothing while refreshing, while a load-more is pending, or without a listener.
        if (!footEnable || loadingMore || isRefreshing() || freshOrMoreListener == null) {
            return;
        }
        loadingMore = true;
        invalidate();
        freshOrMoreListener.OnMore();
    }

    private void watchRecycler() {
        View scrollable = findScrollable();
        // Moves the single listener to a new RecyclerView, so a replaced list is no longer
        // watched.
        if (scrollable instanceof RecyclerView && scrollable != watchedRecycler) {
            if (watchedRecycler != null) {
                watchedRecycler.removeOnScrollListener(recyclerScroll);
            }
            watchedRecycler = (RecyclerView) scrollable;
            watchedRecycler.addOnScrollListener(recyclerScroll);
        }
    }

    /** The first visible scrolling view among the content. */
    private View findScrollable() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Skips the base class's refresh spinner, which is matched by class name.
            if (child.getClass().getName().endsWith("CircleImageView")) {
                continue;
            }
            View found = findScrollable(child);
            if (found != null) {
                return found;
            }
            // Only the first content child is searched; when it holds no scrollable view, that
            // child itself is returned.
            return child;
        }
        return null;
    }

    private static View findScrollable(View view) {
        // Views that are invisible or gone, and their subtrees, are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof AbsListView || view instanceof RecyclerView || view instanceof ScrollView
                || view instanceof NestedScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The search is depth-first, so the first scrollable view in child order wins.
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
