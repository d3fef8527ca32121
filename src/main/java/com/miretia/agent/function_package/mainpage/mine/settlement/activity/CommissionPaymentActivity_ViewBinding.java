/*
 * Connects a CommissionPaymentActivity to its two section containers and two RecyclerViews, and
 * later clears them. Lookups go by resource id inside a root view, and each view is cast to its
 * field type. unbind() nulls the fields and can run once per binding.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionPaymentActivity_ViewBinding implements Unbinder {
  private CommissionPaymentActivity target;

  public CommissionPaymentActivity_ViewBinding(CommissionPaymentActivity target) {
    // Looks up views from the window's decor view, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommissionPaymentActivity_ViewBinding(CommissionPaymentActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes binding fail rather
    // than leave the field null.
    target.commissionReceiptLl = Utils.findRequiredViewAsType(source, R.id.commission_receipt_Ll, "field 'commissionReceiptLl'", LinearLayout.class);
    target.commissionReceiptRv = Utils.findRequiredViewAsType(source, R.id.commission_receipt_rv, "field 'commissionReceiptRv'", RecyclerView.class);
    target.commissionPaymentLl = Utils.findRequiredViewAsType(source, R.id.commission_payment_Ll, "field 'commissionPaymentLl'", LinearLayout.class);
    target.commissionPaymentRv = Utils.findRequiredViewAsType(source, R.id.commission_payment_rv, "field 'commissionPaymentRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommissionPaymentActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently act on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commissionReceiptLl = null;
    target.commissionReceiptRv = null;
    target.commissionPaymentLl = null;
    target.commissionPaymentRv = null;
  }
}
