// Stand-in for SmartRefreshLayout (not served): wraps one scrolling view; pulling up at its end shows a footer and calls
// the load-more listener until finishLoadMore; no more loads once setNoMoreData(true).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView footer;
    private final int touchSlop;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF666666);
        footer.setBackgroundColor(0xFFFFFFFF);
        footer.setVisibility(GONE);
        footer.setText("正在加载...");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addFooter();
    }

    private void addFooter() {
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(60), Gravity.BOTTOM));
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The content never follows the finger here: a pull up past the touch slop at the list's end
     * starts loading at once, whereas SmartRefreshLayout drags the footer into view first.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                boolean atEnd = content == null || !content.canScrollVertically(1);
                if (downY - ev.getY() > touchSlop && atEnd) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || loading || loadMoreListener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        footer.setVisibility(VISIBLE);
        footer.bringToFront();
        loadMoreListener.onLoadMore(this);
    }

    /**
     * The flag is only stored: this stub has no pull-down refresh, unlike SmartRefreshLayout,
     * which shows a header and calls its refresh listener on a pull from the top.
     */
    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float heightDp) {
        LayoutParams lp = (LayoutParams) footer.getLayoutParams();
        if (lp != null) {
            lp.height = dp(heightDp);
            footer.setLayoutParams(lp);
        } else {
            footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(heightDp), Gravity.BOTTOM));
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            loading = false;
            footer.setText("没有更多数据了");
        } else {
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        if (!noMoreData) {
            footer.setVisibility(GONE);
        }
        return this;
    }
}
