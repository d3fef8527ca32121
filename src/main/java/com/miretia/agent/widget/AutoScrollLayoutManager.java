/*
 * LinearLayoutManager whose smooth scrolls run at a fixed, slower pace, using the manager's own
 * scroll vector to reach the target position.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends LinearLayoutManager {

    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel. 5 / density gives 2.5 ms per pixel at
                // density 2, so a 1000 px scroll takes about 2.5 s. Raising the 5 slows the
                // scroll.
                return 5f / displayMetrics.density;
            }
        };
        //设置滚动的目标位置
        linearSmoothScroller.setTargetPosition(position);
        //开始一个平稳运动
        startSmoothScroll(linearSmoothScroller);
    }
}
