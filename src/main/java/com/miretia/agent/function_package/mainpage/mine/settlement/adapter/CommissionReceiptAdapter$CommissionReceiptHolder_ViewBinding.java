/*
 * Looks up the commission_receipt_image view in a receipt row and stores it in
 * CommissionReceiptHolder's image field. The lookup fails if the view is missing or is not a
 * RoundAngleImageView. unbind sets the field to null and can be called only once; a second call
 * throws IllegalStateException.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.miretia.agency_im.R;

public class CommissionReceiptAdapter$CommissionReceiptHolder_ViewBinding implements Unbinder {
  private CommissionReceiptAdapter.CommissionReceiptHolder target;

  public CommissionReceiptAdapter$CommissionReceiptHolder_ViewBinding(CommissionReceiptAdapter.CommissionReceiptHolder target,
      View source) {
    this.target = target;

    target.commissionReceiptImageView = Utils.findRequiredViewAsType(source, R.id.commission_receipt_image, "field 'commissionReceiptImageView'", RoundAngleImageView.class);
  }

  @Override
  public void unbind() {
    CommissionReceiptAdapter.CommissionReceiptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionReceiptImageView = null;
  }
}
