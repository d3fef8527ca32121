/*
 * Item decoration that pads every item by space on the left, right and bottom, and pads only the
 * item at position 0 by dip on top.
 */
package com.miretia.agent.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemTopDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int dip;

    public SpacesItemTopDecoration(int space, int dip) {
        this.space = space;
        this.dip = dip;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Example: space 10 and dip 24 give the first item offsets left 10, top 24, right 10,
        // bottom 10; later items keep top 0.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = dip;
        }
    }
}
