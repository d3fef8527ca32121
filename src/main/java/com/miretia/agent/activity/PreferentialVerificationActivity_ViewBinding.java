/*
 * Connects the five view fields of PreferentialVerificationActivity to views found by id and
 * clears them again on unbind. The one-argument constructor searches the window's decor view,
 * while the two-argument one can search any root. A view that is missing or of the wrong type
 * makes the lookup throw, with the field named in the message.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class PreferentialVerificationActivity_ViewBinding implements Unbinder {
  private PreferentialVerificationActivity target;

  @UiThread
  public PreferentialVerificationActivity_ViewBinding(PreferentialVerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferentialVerificationActivity_ViewBinding(PreferentialVerificationActivity target,
      View source) {
    // Kept so that unbind knows which activity to clear; it is null after unbinding.
    this.target = target;

    target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search, "field 'shopStatisticsSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
    target.rvPreferentialVerification = Utils.findRequiredViewAsType(source, R.id.rv_PreferentialVerification, "field 'rvPreferentialVerification'", RecyclerView.class);
    target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferentialVerificationActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.shopStatisticsSearch = null;
    target.tvSearch = null;
    target.baseRefresh = null;
    target.rvPreferentialVerification = null;
    target.noOrderRoot = null;
  }
}
