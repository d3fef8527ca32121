/*
 * Assigns RealHouseManageActivity's list and refresh views from a root view and routes clicks on
 * the real_house_ll view to onRealLLClick; unbind clears the fields and detaches that listener.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.miretia.agent.function_package.freerelease.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class RealHouseManageActivity_ViewBinding implements Unbinder {
  private RealHouseManageActivity target;

  /**
   * Kept so unbind can remove the click listener, since that view has no field in the activity.
   */
  private View realHouseLlView;

  public RealHouseManageActivity_ViewBinding(RealHouseManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealHouseManageActivity_ViewBinding(final RealHouseManageActivity target, View source) {
    this.target = target;

    View view;
    target.rvRealHouseManage = Utils.findRequiredViewAsType(source, R.id.rv_real_house_manage, "field 'rvRealHouseManage'", RecyclerView.class);
    target.refreshRealHouseManage = Utils.findRequiredViewAsType(source, R.id.refresh_real_house_manage, "field 'refreshRealHouseManage'", BaseSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.real_house_ll, "method 'onRealLLClick'");
    realHouseLlView = view;
    // DebouncingOnClickListener ignores a click arriving right after another, so a quick double
    // tap does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRealLLClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RealHouseManageActivity target = this.target;
    // Unbind is allowed once; the second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRealHouseManage = null;
    target.refreshRealHouseManage = null;

    // Detaching the listener stops the view calling back into the unbound activity.
    realHouseLlView.setOnClickListener(null);
    realHouseLlView = null;
  }
}
