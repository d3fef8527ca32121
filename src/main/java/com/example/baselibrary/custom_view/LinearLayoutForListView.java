/*
 * Shows every row of a CommonMapListAdapter as a child of this LinearLayout instead of a scrolling
 * list. Setting the adapter registers an observer, and each change or invalidation rebuilds all
 * children through bindView. Each row gets a click handler that passes the view, its item and its
 * position to the listener set here. Rows share space equally along the layout's orientation.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    private CommonMapListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public LinearLayoutForListView(Context context) {
        super(context);
        mContext = context;
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setAdapter(CommonMapListAdapter adapter) {
        this.adapter = adapter;
        // Each call adds one more observer to the given adapter, and an observer already on an
        // earlier adapter stays registered.
        adapter.registerDataSetObserver(new ListDataSetObserver());
        bindView();
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    class ListDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            bindView();
        }

        @Override
        public void onInvalidated() {
            bindView();
        }
    }
    /**
     * Rebuilds every child from scratch; it does nothing until an adapter is set.
     */
    private void bindView() {
        if(adapter == null)
            return ;
        // All children are removed first and rows are appended in order, so getChildAt(i) finds no
        // child at index i and the adapter always gets a null convertView.
        this.removeAllViews();
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, getChildAt(i), null);
            final Object obj = adapter.getItem(i);
            // The item and position are copied into final locals so that each row's click handler
            // keeps its own values.
            final int tmp=i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if(onItemClickListener != null) {
                        onItemClickListener.onItemClicked(v, obj,tmp);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            LayoutParams params2 ;
            // In a horizontal layout, zero width with weight 1 splits the width equally: three
            // rows each take a third.
            if(this.getOrientation() == LinearLayout.HORIZONTAL) {
                params2 =
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            }else {
                // In a vertical layout, rows fill the width, and weight 1 shares any spare height
                // equally.
                params2 =
                        new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
            }
            params2.weight=1;
            addView(view, params2);
        }
    }
    public interface OnItemClickListener {
        void onItemClicked(View view, Object obj,int position);
    }
}
