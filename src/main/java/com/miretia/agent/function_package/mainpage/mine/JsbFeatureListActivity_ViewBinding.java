/*
 * Connects JsbFeatureListActivity's nine RelativeLayout fields to views from the layout and clears
 * them again. The constructors write straight into the activity's fields, and unbind nulls the
 * same nine. Adding a bound field therefore means changing the activity and both blocks here
 * together. One binding object serves one activity and can be unbound only once.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class JsbFeatureListActivity_ViewBinding implements Unbinder {
  private JsbFeatureListActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public JsbFeatureListActivity_ViewBinding(JsbFeatureListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JsbFeatureListActivity_ViewBinding(JsbFeatureListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a RelativeLayout; the quoted text
    // names the field in that error.
    target.tvSendmessage = Utils.findRequiredViewAsType(source, R.id.tv_sendmessage, "field 'tvSendmessage'", RelativeLayout.class);
    target.tvCommissionSettlement = Utils.findRequiredViewAsType(source, R.id.tv_commission_settlement, "field 'tvCommissionSettlement'", RelativeLayout.class);
    target.tvMaintainStore = Utils.findRequiredViewAsType(source, R.id.tv_maintain_store, "field 'tvMaintainStore'", RelativeLayout.class);
    target.tvMaintenanceBroker = Utils.findRequiredViewAsType(source, R.id.tv_maintenance_broker, "field 'tvMaintenanceBroker'", RelativeLayout.class);
    target.tvProjectManagement = Utils.findRequiredViewAsType(source, R.id.tv_project_management, "field 'tvProjectManagement'", RelativeLayout.class);
    target.tvHiProject = Utils.findRequiredViewAsType(source, R.id.tv_hi_project, "field 'tvHiProject'", RelativeLayout.class);
    target.tvPreReporting = Utils.findRequiredViewAsType(source, R.id.tv_pre_reporting, "field 'tvPreReporting'", RelativeLayout.class);
    target.tvReportUrl = Utils.findRequiredViewAsType(source, R.id.tv_reporturl, "field 'tvReportUrl'", RelativeLayout.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    JsbFeatureListActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSendmessage = null;
    target.tvCommissionSettlement = null;
    target.tvMaintainStore = null;
    target.tvMaintenanceBroker = null;
    target.tvProjectManagement = null;
    target.tvHiProject = null;
    target.tvPreReporting = null;
    target.tvReportUrl = null;
    target.tv_exit = null;
  }
}
