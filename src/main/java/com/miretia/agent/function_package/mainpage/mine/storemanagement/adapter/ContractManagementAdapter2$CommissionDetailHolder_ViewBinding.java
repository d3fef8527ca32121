/*
 * Binds the title and state text views of a contract row holder to views found in the row, and
 * sets them back to null on unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.demo.R;

public class ContractManagementAdapter2$CommissionDetailHolder_ViewBinding implements Unbinder {
   private ContractManagementAdapter2.CommissionDetailHolder target;

   public ContractManagementAdapter2$CommissionDetailHolder_ViewBinding(ContractManagementAdapter2.CommissionDetailHolder target, View source) {
      this.target = target;
      // Throws IllegalStateException naming the quoted field if the id is missing or the view is
      // not a TextView.
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      target.tv_state = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.tv_state, "field 'tv_state'", TextView.class);
   }

   @Override
   public void unbind() {
      ContractManagementAdapter2.CommissionDetailHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.tv_title = null;
         target.tv_state = null;
      }
   }
}
