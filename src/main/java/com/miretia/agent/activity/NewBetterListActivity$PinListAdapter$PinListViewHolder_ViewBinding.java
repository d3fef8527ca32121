/*
 * Binds and releases the views of one list row in NewBetterListActivity. The constructor looks up
 * ten views in the row by id and stores them in the holder's fields, and unbind sets those fields
 * back to null. ButterKnife.bind(this, itemView) in the holder's constructor finds this class by
 * the holder's binary class name with "_ViewBinding" appended. This class's name must therefore
 * follow any rename of the holder or of its outer classes.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class NewBetterListActivity$PinListAdapter$PinListViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; it is null after unbind, which is how a second unbind
     * is detected.
     */
    private NewBetterListActivity.PinListAdapter.PinListViewHolder target;

    @UiThread
    public NewBetterListActivity$PinListAdapter$PinListViewHolder_ViewBinding(NewBetterListActivity.PinListAdapter.PinListViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from the row
        // or the view has another type, so the row layout and these ids must stay in step.
        target.time = Utils.findRequiredViewAsType(source, R.id.pin_history_time, "field 'time'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pin_history_pic, "field 'pic'", ImageView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.pin_history_status, "field 'status'", TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.pin_history_img_status, "field 'imgStatus'", TextView.class);
        target.lastTime = Utils.findRequiredViewAsType(source, R.id.pin_history_lasttime, "field 'lastTime'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pin_history_title, "field 'title'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.pin_history_desc, "field 'desc'", TextView.class);
        target.cost = Utils.findRequiredViewAsType(source, R.id.pin_history_cost, "field 'cost'", TextView.class);
        target.redo = Utils.findRequiredViewAsType(source, R.id.pin_history_button, "field 'redo'", TextView.class);
        target.history = Utils.findRequiredViewAsType(source, R.id.pin_history_ll, "field 'history'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewBetterListActivity.PinListAdapter.PinListViewHolder target = this.target;
        // A second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
        target.pic = null;
        target.status = null;
        target.imgStatus = null;
        target.lastTime = null;
        target.title = null;
        target.desc = null;
        target.cost = null;
        target.redo = null;
        target.history = null;
    }
}
