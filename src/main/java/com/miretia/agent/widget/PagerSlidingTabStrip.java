/*
 * Draws a row of TextView tabs inside a horizontal scroller and keeps them in step with a
 * ViewPager. setViewPager registers pageListener and calls notifyDataSetChanged, which builds one
 * tab per adapter page. onPageScrolled stores the page and fraction that onDraw uses to slide the
 * indicator between two tabs, and it scrolls the strip to keep that tab centred; onPageSelected
 * recolours the tabs. onMeasure chooses between equal-weight tabs and natural-width tabs.
 * setViewPager must come before notifyDataSetChanged, because the rebuild reads the pager's
 * adapter.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs for a ViewPager, one per page title: the tabs share the width when they fit (else they
 * scroll), an indicator line under them follows the pages as they slide, the selected tab's text
 * is highlighted, and tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroller's only child; it holds the tabs in page order, so child i is page i.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Left-hand page of the scroll in progress; the offset below is how far, 0 to 1, the next page
     * has slid in. Both are read by onDraw.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Page whose tab text gets the highlight colour; it changes on selection, not while a page is
     * dragged.
     */
    private int selectedPosition;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private int textColor = 0xFF333333;
    private int selectedTextColor = 0xFFFF6F28;

    /**
     * A single listener instance, so setViewPager can remove it before adding it and it is never
     * registered twice.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // The scroll target follows the fraction: at offset 0.5 on a 200 px tab, the strip
                // aims 100 px past that tab's left edge.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws so the indicator moves with every scroll step.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // so weighted tabs can share that width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator and underline are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        // At least 1 px, so the underline still shows at low density, where 0.5dp would truncate
        // to 0.
        underlineHeight = Math.max(1, (int) (0.5f * density));
        tabPadding = (int) (16 * density);
        indicatorPaint.setColor(selectedTextColor);
        underlinePaint.setColor(0xFFE5E5E5);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Throws before any listener is added; the pager field is already set by then.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing first avoids a second registration when the same pager is set again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's titles. */
    public void notifyDataSetChanged() {
        // Reads pager with no null check, so setViewPager must have run first.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener captures its own final copy of the index, so tab i always
            // selects page i.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Starts at width 0 with weight 1 (equal shares); onMeasure may switch it to its
            // natural width.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // Both positions jump to the pager's current page with no partial scroll, so the indicator
        // sits under the highlighted tab.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        // The new tabs need a measure pass, in which onMeasure picks weighted or natural widths.
        requestLayout();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the tabs don't fit the width they get their natural widths and the strip scrolls.
        int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int natural = 0;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Measuring each tab with no width limit gives its natural width, whatever its current
            // layout params say.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight()), MeasureSpec.AT_MOST));
            natural += child.getMeasuredWidth();
        }
        // Example: tabs of 120, 150 and 130 px need 400 px. In a 360 px strip they don't fit, so
        // each keeps its natural width and the strip scrolls; in a 480 px strip each takes a
        // third.
        boolean fits = natural <= available;
        boolean changed = false;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabsContainer.getChildAt(i).getLayoutParams();
            int width = fits ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            float weight = fits ? 1f : 0f;
            if (lp.width != width || lp.weight != weight) {
                lp.width = width;
                lp.weight = weight;
                changed = true;
            }
        }
        // The first measure used the old params; measuring again only when they changed brings the
        // result in line with the new widths without doubling every pass.
        if (changed) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // A hairline across the whole container, which is wider than the view when the tabs
        // scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        // Clamped in case currentPosition is past the last tab, e.g. after a rebuild with fewer
        // pages.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend between the current tab and the next: at offset 0.25, with the current
            // tab spanning 0..200 and the next 200..360, the indicator spans 50..240.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        if (child == null) {
            return;
        }
        // Centres the tab: its left edge plus the offset, minus half the spare width. A 200 px tab
        // at 600 in a 1000 px strip gives 600 - 400 = 200. Negative targets become 0, and
        // HorizontalScrollView's scrollTo keeps the far end in range.
        int target = child.getLeft() + offset - (getWidth() - child.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }
}
