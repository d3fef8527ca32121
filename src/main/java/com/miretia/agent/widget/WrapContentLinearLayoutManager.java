/*
 * Runs LinearLayoutManager's child layout inside a try, so an IndexOutOfBoundsException from
 * RecyclerView ends that layout pass instead of the app; the error is logged and an optional
 * listener is told.
 */
package com.miretia.agent.widget;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;

/**
 * A LinearLayoutManager that survives the "Inconsistency detected" crash RecyclerView throws when
 * its data changed without a matching notify: the layout pass is dropped and the listener gets
 * "catch".
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    /**
     * Optional; when it is null, a dropped pass is only logged.
     */
    private AllReplyClicklistener clicklistener;

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "layout dropped", e);
            if (clicklistener != null) {
                // Called once for each dropped pass, so repeated failures reach the listener
                // repeatedly.
                clicklistener.reply("catch");
            }
        }
    }
}
