/*
 * Gives every RecyclerView item the same gap on its left, right and bottom, and adds a top gap
 * only to the first item, so the gap between items is never doubled.
 */
package com.miretia.agent.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing left, right and below every item, and above the first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // getChildAdapterPosition returns NO_POSITION (-1) for an item no longer in the adapter,
        // and such an item gets no top gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
