/*
 * Finds the empty-state text, the list and the swipe-refresh layout of BrokerManagementActivity by
 * id and stores them in its fields; unbind nulls those three fields again.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class BrokerManagementActivity_ViewBinding implements Unbinder {
  private BrokerManagementActivity target;

  public BrokerManagementActivity_ViewBinding(BrokerManagementActivity target) {
    // Searches the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrokerManagementActivity_ViewBinding(BrokerManagementActivity target, View source) {
    this.target = target;

    target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
    target.rvManagement = Utils.findRequiredViewAsType(source, R.id.rv_management, "field 'rvManagement'", RecyclerView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrokerManagementActivity target = this.target;
    // A second unbind throws here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noOrderRoot = null;
    target.rvManagement = null;
    target.baseRefresh = null;
  }
}
