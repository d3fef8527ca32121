/*
 * Item decoration that gives every item horizontal padding of twice the first spacing and bottom
 * padding of that spacing, plus top padding of the second spacing on the first item only.
 */
package com.miretia.agent.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Describe：核销列表间隔
 */
public class WreteOffSpacesItem extends RecyclerView.ItemDecoration {
    //设置间距
    private int spacingIn8Pixels;
    private int spacingIn20Pixels;

    public WreteOffSpacesItem(int spacingIn8Pixels, int spacingIn20Pixels) {
        this.spacingIn8Pixels = spacingIn8Pixels;
        this.spacingIn20Pixels = spacingIn20Pixels;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置每个视图的偏移值
        if (parent.getChildPosition(view) == 0) {
            //第一个
            outRect.left = spacingIn8Pixels * 2;
            outRect.right = spacingIn8Pixels*2;
            outRect.bottom = spacingIn8Pixels;
            // Example: arguments 8 and 20 give the first item left 16, right 16, bottom 8, top 20,
            // while later items keep the same offsets with top 0.
            outRect.top = spacingIn20Pixels;
        } else {
            outRect.left = spacingIn8Pixels * 2;
            outRect.right = spacingIn8Pixels * 2;
            outRect.bottom = spacingIn8Pixels;
        }
    }
}
