/*
 * Wires the ten view fields of a PinListViewHolder to views inside one inflated item layout, and
 * nulls them again on unbind. The holder's fields are valid only between this constructor and
 * unbind, which may be called once.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class NewPinListActivity$PinListAdapter$PinListViewHolder_ViewBinding implements Unbinder {
  private NewPinListActivity.PinListAdapter.PinListViewHolder target;

  public NewPinListActivity$PinListAdapter$PinListViewHolder_ViewBinding(NewPinListActivity.PinListAdapter.PinListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. A view that
    // is absent, or of another type, throws, and the quoted field description goes into that error
    // message.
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
  public void unbind() {
    NewPinListActivity.PinListAdapter.PinListViewHolder target = this.target;
    // Clearing this.target before nulling the fields makes any second unbind call throw instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the item's views.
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
