/*
 * A RecyclerView fills the frame, and a PagerSnapHelper settles one card in the middle after each
 * fling. Every scroll step and every layout rescales the visible cards in scaleChildren. When
 * scrolling stops, and after layouts, reportCentred finds the snapped card and notifies the
 * listener if it differs from currentPosition. The autoPlay runnable reposts itself on the main
 * handler, and setAdapter and setAutoPlaying restart that timer.
 */
package com.miretia.agent.shake;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;

/**
 * A horizontal banner of cards, one centred at a time: the centred card is drawn larger
 * (centerScale), cards keep itemSpace apart, and the listener hears the position of each card that
 * comes to rest in the middle. With auto playing on, the banner moves to the next card every few
 * seconds.
 */
public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private static final long AUTO_PLAY_DELAY = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AllReplyClicklistener clicklistener;
    private boolean autoPlaying = true;
    private float centerScale = 1f;
    private int itemSpace;
    /**
     * -1 means no card has been reported yet, so the first card to settle is always reported.
     */
    private int currentPosition = -1;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // When auto play is off, or the adapter is missing or holds one card, the runnable
            // stops reposting; only restartAutoPlay starts it again.
            if (autoPlaying && adapter != null && adapter.getItemCount() > 1) {
                // The step wraps: at position 4 of 5 cards, (4 + 1) % 5 gives 0. Before any
                // report, -1 counts as 0, so the first move goes to 1.
                int next = (Math.max(currentPosition, 0) + 1) % adapter.getItemCount();
                recyclerView.smoothScrollToPosition(next);
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        // With clipping off, the enlarged centre card and neighbours lying in the padding can draw
        // outside their bounds.
        setClipChildren(false);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half the gap on each side of every card adds up to itemSpace between two
                // neighbours, e.g. 20 gives 10 + 10.
                outRect.left = itemSpace / 2;
                outRect.right = itemSpace / 2;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                scaleChildren();
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportCentred();
                }
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout without scrolling, such as the first display or new data, still needs
                // the cards scaled and the centred card reported.
                scaleChildren();
                reportCentred();
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Resetting lets the new adapter's centred card be reported even when it sits at the old
        // position.
        currentPosition = -1;
        recyclerView.setAdapter(adapter);
        restartAutoPlay();
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        restartAutoPlay();
    }

    /** How much larger than the others the centred card is drawn (1 for the same size). */
    public void setCenterScale(float centerScale) {
        this.centerScale = centerScale;
        scaleChildren();
    }

    /** Pixels between two cards. */
    public void setItemSpace(int itemSpace) {
        this.itemSpace = itemSpace;
        recyclerView.invalidateItemDecorations();
    }

    /** Hears the position (an Integer) of every card that comes to rest in the middle. */
    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (autoPlaying) {
            handler.postDelayed(autoPlay, AUTO_PLAY_DELAY);
        }
    }

    private void scaleChildren() {
        int centre = recyclerView.getWidth() / 2;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCentre = (child.getLeft() + child.getRight()) / 2;
            // distance is the offset from the middle in card widths, capped at 1; max(1, width)
            // avoids dividing by zero for an unmeasured card.
            float distance = Math.min(1f, Math.abs(childCentre - centre) / (float) Math.max(1, child.getWidth()));
            // With centerScale 1.2 and a 300 px card whose centre is 150 px away, distance 0.5
            // gives 1.2 - 0.2 × 0.5 = 1.1; a card one width or more away gets 1.
            float scale = centerScale - (centerScale - 1f) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private void reportCentred() {
        View snapped = snapHelper.findSnapView(layoutManager);
        if (snapped == null) {
            return;
        }
        int position = layoutManager.getPosition(snapped);
        // Settling again on the same card does not notify the listener twice.
        if (position != RecyclerView.NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (clicklistener != null) {
                clicklistener.reply(position);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the runnable stops the timer from moving the list once the view leaves the
        // window.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
