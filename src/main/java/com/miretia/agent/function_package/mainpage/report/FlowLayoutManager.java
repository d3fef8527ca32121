package com.miretia.agent.function_package.mainpage.report;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and starts a new row when the next item does not fit the
 * width, like words in a paragraph (the selected project chips of the report form). A wrap_content
 * list takes the height of its rows; a list with less height than its rows scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /** Height of all rows together, paddings included. */
    private int totalHeight = 0;
    /** How far the rows are scrolled up. */
    private int verticalOffset = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            totalHeight = 0;
            verticalOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A new row starts when the item would pass the right edge, unless the row is empty.
            if (right > left && x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - verticalOffset, x + w, y + h - verticalOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
        // Keeps the offset inside the rows after items were removed.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalOffset > maxOffset) {
            offsetChildrenVertical(verticalOffset - maxOffset);
            verticalOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            travel = maxOffset - verticalOffset;
        }
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }
}
