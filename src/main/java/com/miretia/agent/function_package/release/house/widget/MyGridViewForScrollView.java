/*
 * A GridView meant to sit inside a ScrollView: it asks for all the height its rows need instead of
 * scrolling itself. setAdapter also sets the layout height to the row count times the first item's
 * measured height.
 */
package com.miretia.agent.function_package.release.house.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

public class MyGridViewForScrollView extends GridView {

    public MyGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyGridViewForScrollView(Context context) {
        super(context);
    }

    public MyGridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * 设置不滚动
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        updateHeight();
    }

    /**
     * getLayoutParams has to be non-null here, so setAdapter should run once the view has layout
     * params, as for a view inflated from XML.
     */
    private void updateHeight() {
        ListAdapter adapter = getAdapter();

        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count == 0) {
            return;
        }

        //设置grid高度
        View view = adapter.getView(0, null, null);
        // Passing 0 for both specs measures UNSPECIFIED, giving the item's natural height; every
        // row is assumed as tall as the first.
        view.measure(0, 0);

        int columnCount = getNumColumns();
        // Rounds up: 10 items in 4 columns give 2 + 1 = 3 rows.
        int rowCount = count / columnCount + (count % columnCount == 0 ? 0 : 1);
        int height = rowCount * view.getMeasuredHeight();

        getLayoutParams().height = height;
    }

    @Override
    public int getNumColumns() {
        // -1 is GridView's AUTO_FIT value, reported before the columns are worked out; 4 is
        // assumed then.
        if (super.getNumColumns() != -1) {
            return super.getNumColumns();
        } else {
            return 4;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits; AT_MOST with this large bound lets the grid report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
