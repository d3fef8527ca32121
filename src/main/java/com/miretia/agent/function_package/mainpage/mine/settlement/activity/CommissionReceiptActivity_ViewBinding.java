/*
 * Connects a CommissionReceiptActivity to its picture grid and two text views by id lookup in a
 * root view, and later clears those fields. unbind() may run only once per binding.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionReceiptActivity_ViewBinding implements Unbinder {
  private CommissionReceiptActivity target;

  public CommissionReceiptActivity_ViewBinding(CommissionReceiptActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CommissionReceiptActivity_ViewBinding(CommissionReceiptActivity target, View source) {
    this.target = target;

    // Required lookups fail on a missing id or a view of the wrong type instead of leaving the
    // field null.
    target.commissionPictureRv = Utils.findRequiredViewAsType(source, R.id.commission_picture_rv, "field 'commissionPictureRv'", RecyclerView.class);
    target.commissionReceiptTypeTv = Utils.findRequiredViewAsType(source, R.id.commission_receipt_type_tv, "field 'commissionReceiptTypeTv'", TextView.class);
    target.commissionReceiptStateTv = Utils.findRequiredViewAsType(source, R.id.commission_receipt_state_tv, "field 'commissionReceiptStateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommissionReceiptActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionPictureRv = null;
    target.commissionReceiptTypeTv = null;
    target.commissionReceiptStateTv = null;
  }
}
