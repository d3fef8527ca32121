/*
 * Binds the title and state TextViews of ContractManagementAdapter5's row holder from a row view
 * and nulls them on unbind. unbind may run once only, after construction.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class ContractManagementAdapter5$CommissionDetailHolder_ViewBinding implements Unbinder {
  private ContractManagementAdapter5.CommissionDetailHolder target;

  public ContractManagementAdapter5$CommissionDetailHolder_ViewBinding(
      ContractManagementAdapter5.CommissionDetailHolder target, View source) {
    this.target = target;

    // If either id is absent from the row view or is not a TextView, findRequiredViewAsType throws
    // with the field name. The two ids are taken from different R classes.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  public void unbind() {
    ContractManagementAdapter5.CommissionDetailHolder target = this.target;
    // target is null only after an earlier unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_state = null;
  }
}
