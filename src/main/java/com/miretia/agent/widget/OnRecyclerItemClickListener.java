/*
 * A RecyclerView touch listener that turns taps and long presses into callbacks on the view holder
 * under the finger, and reports drags through an AllReplyClicklistener. Every event goes to a
 * GestureDetectorCompat, whose listener finds the child under the event point. Subclasses override
 * onItemClick and onLongClick to act on those children. A gesture that ends after any move calls
 * reply(null).
 */
package com.miretia.agent.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;

/**
 * @描述: recylerView 点击监听
 */

public  class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;

    /**
     * Set to 1 by any move and reset on each new press, so a gesture end reports reply only
     * after a drag.
     */
    private int isMove = 0;

    private GestureDetectorCompat mGestureDetector;

    private AllReplyClicklistener clicklistener;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector uses the RecyclerView's context, and the same RecyclerView serves the child
        // lookups.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());

    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The detector sees every event here even though this method never claims the gesture, so
        // row taps are detected while the children still get the touch.
        mGestureDetector.onTouchEvent(motionEvent);
        switch (motionEvent.getActionMasked()) {
            // A secondary finger lifting also counts as an end, so one multi-finger drag can call
            // reply more than once before the next press.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (1 == isMove) {
                    if (clicklistener != null) {
                        clicklistener.reply(null);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = 1;
                break;
            case MotionEvent.ACTION_DOWN:
                isMove = 0;
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        mGestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap where no child lies, such as a gap between items, gives no callback but is
            // still reported as handled.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onLongClick(vh);
            }
        }
    }

    //call when item clicked
    public void onItemClick(RecyclerView.ViewHolder vh) {
    }

    //    call when item long clicked
    public void onLongClick(RecyclerView.ViewHolder vh) {
    }
}
