/*
 * Connects ContractManagementActivity's annotated view fields to its layout. The constructor looks
 * up each id under a root view and assigns the result to the field, and unbind sets those fields
 * back to null.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ContractManagementActivity_ViewBinding implements Unbinder {
  private ContractManagementActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  public ContractManagementActivity_ViewBinding(ContractManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContractManagementActivity_ViewBinding(ContractManagementActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // not of the given type.
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    target.rv4 = Utils.findRequiredViewAsType(source, R.id.rv4, "field 'rv4'", RecyclerView.class);
    target.rv5 = Utils.findRequiredViewAsType(source, R.id.rv5, "field 'rv5'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ContractManagementActivity target = this.target;
    // Because the first call cleared target, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFinish = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.rv4 = null;
    target.rv5 = null;
  }
}
