/*
 * Wraps a vertical RecyclerView that ignores user touches and is moved only by scrollTask. When
 * the height is not exact, onMeasure builds a throwaway holder for item 0 to get the row height.
 * That height, without padding, becomes rowHeight, the distance of each scroll step. start posts
 * scrollTask after one interval, and the task reposts itself until end or detaching clears running
 * and removes it.
 */
package com.miretia.agent.function_package.custom.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;

/**
 * Shows one row of its adapter at a time and, once started, scrolls up to the next row every time
 * interval, the scroll taking the animation time. The layout is one row high; when it first gets
 * a height the click listener is told {"marquee", height}.
 */
public class MarqueeRecyclerLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private MarqueeAdapter<?> adapter;
    private AllReplyClicklistener clicklistener;
    /**
     * This is the delay between scroll steps in ms, read each time the task is reposted.
     */
    private long timeInterval = 3000L;
    private float animalTimeInterval = 500f;
    private boolean running;
    private boolean heightReported;
    /**
     * This is the inner height from the last measure, used as the scroll distance of one step.
     */
    private int rowHeight;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (adapter != null && adapter.getDataSize() > 1 && rowHeight > 0) {
                // Scrolling exactly one row height keeps each step landing on a row boundary.
                recyclerView.smoothScrollBy(0, rowHeight, new LinearInterpolator(), (int) animalTimeInterval);
            }
            // The task reposts even when it could not scroll, so rows added later start moving on
            // the next tick.
            postDelayed(this, timeInterval);
        }
    };

    public MarqueeRecyclerLayout(Context context) {
        this(context, null);
    }

    public MarqueeRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                // Rows take taps; the marquee itself is not dragged.
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                // Returning false here too means the list never reacts to a drag, while taps still
                // reach the row views.
                return false;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // The list does not scroll any parent, and the parent does not scroll it.
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(MarqueeAdapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // The layout is measured again so the height follows the new rows.
        requestLayout();
    }

    public MarqueeAdapter<?> getAdapter() {
        return adapter;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /** Time from one row to the next, in ms. */
    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    /** Duration of the scroll to the next row, in ms. */
    public void setAnimalTimeInterval(float animalTimeInterval) {
        this.animalTimeInterval = animalTimeInterval;
    }

    public void start() {
        // Stopping first means calling start twice never leaves two tasks posting each other.
        end();
        running = true;
        requestLayout();
        // The first step comes one full interval after start.
        postDelayed(scrollTask, timeInterval);
    }

    public void end() {
        running = false;
        removeCallbacks(scrollTask);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height is kept as it is. Otherwise the height becomes one row plus padding, for
        // example 40 + 8 = 48.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int measured = measureRow(widthMeasureSpec);
            if (measured > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measured, MeasureSpec.EXACTLY);
            } else {
                // With no data the layout takes no height.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        rowHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height is reported only once per view, and only if a listener is already set at that
        // point.
        if (h > 0 && !heightReported && clicklistener != null) {
            heightReported = true;
            final int height = h;
            // The call is posted so the listener runs after the current layout pass, not in the
            // middle of it.
            post(new Runnable() {
                @Override
                public void run() {
                    if (clicklistener != null) {
                        clicklistener.reply(new Object[]{"marquee", height});
                    }
                }
            });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the task from posting itself on a detached view.
        end();
        super.onDetachedFromWindow();
    }

    /** Height of one bound row at this width; 0 without data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private int measureRow(int widthMeasureSpec) {
        if (adapter == null || adapter.getDataSize() == 0) {
            return 0;
        }
        // The holder is a spare one for item 0, used only for measuring and never added to the
        // list.
        RecyclerView.ViewHolder holder = ((RecyclerView.Adapter) adapter).createViewHolder(recyclerView, 0);
        ((RecyclerView.Adapter) adapter).bindViewHolder(holder, 0);
        View row = holder.itemView;
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // An unspecified width is passed on as it is; any other width becomes exact, less the
        // padding.
        int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        // The height is unspecified so the row wraps its content.
        row.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return row.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
    }
}
