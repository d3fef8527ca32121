/*
 * Attaches NewPinListActivity's refreshLayout and listView to views in the activity window, or in
 * a given source view. Both are nulled on unbind, which may run only once.
 */
package com.miretia.agent.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class NewPinListActivity_ViewBinding implements Unbinder {
  private NewPinListActivity target;

  public NewPinListActivity_ViewBinding(NewPinListActivity target) {
    // Without an explicit source the lookup covers the whole window through its decor view, so it
    // must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public NewPinListActivity_ViewBinding(NewPinListActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is absent under source or the view found there has another
    // type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pin_manage_refresh_list, "field 'refreshLayout'", BaseSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.pin_manage_house_list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewPinListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
