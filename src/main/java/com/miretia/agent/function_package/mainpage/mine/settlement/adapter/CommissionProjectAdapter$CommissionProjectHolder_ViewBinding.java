/*
 * Fills the view fields of a CommissionProjectAdapter.CommissionProjectHolder from an inflated
 * row, and clears them again. The constructor looks up twenty-three TextViews in the source view
 * by resource id and writes each one into the matching holder field. unbind sets the same fields
 * to null and drops the holder reference. The two methods must stay in step: a field added to the
 * holder with @BindView needs a lookup here and a matching null-out in unbind. Each binding object
 * can be unbound only once.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionProjectAdapter$CommissionProjectHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private CommissionProjectAdapter.CommissionProjectHolder target;

  /**
   * source is the row's root view. Every id below must exist in it as a TextView, because
   * findRequiredViewAsType throws when the view is absent or cannot be cast. The quoted string
   * names the field in that error.
   */
  public CommissionProjectAdapter$CommissionProjectHolder_ViewBinding(CommissionProjectAdapter.CommissionProjectHolder target,
      View source) {
    this.target = target;

    target.commissionItemProjectNameTv = Utils.findRequiredViewAsType(source, R.id.commission_item_project_name_tv, "field 'commissionItemProjectNameTv'", TextView.class);
    target.commissionItemProjectStateTv = Utils.findRequiredViewAsType(source, R.id.commission_item_project_state_tv, "field 'commissionItemProjectStateTv'", TextView.class);
    target.commissionItemAgencyTv = Utils.findRequiredViewAsType(source, R.id.commission_item_agency_tv, "field 'commissionItemAgencyTv'", TextView.class);
    target.commissionItemAgentTv = Utils.findRequiredViewAsType(source, R.id.commission_item_agent_tv, "field 'commissionItemAgentTv'", TextView.class);
    target.commissionItemCustomerTv = Utils.findRequiredViewAsType(source, R.id.commission_item_customer_tv, "field 'commissionItemCustomerTv'", TextView.class);
    target.commissionItemPhoneTv = Utils.findRequiredViewAsType(source, R.id.commission_item_phone_tv, "field 'commissionItemPhoneTv'", TextView.class);
    target.commissionItemDealTv = Utils.findRequiredViewAsType(source, R.id.commission_item_deal_tv, "field 'commissionItemDealTv'", TextView.class);
    target.commissionItemHouseNumberTv = Utils.findRequiredViewAsType(source, R.id.commission_item_house_number_tv, "field 'commissionItemHouseNumberTv'", TextView.class);
    target.commissionItemTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.commission_item_total_price_tv, "field 'commissionItemTotalPriceTv'", TextView.class);
    target.commissionItemCommissionTv = Utils.findRequiredViewAsType(source, R.id.commission_item_commission_tv, "field 'commissionItemCommissionTv'", TextView.class);
    target.commissionItemRewardTv = Utils.findRequiredViewAsType(source, R.id.commission_item_reward_tv, "field 'commissionItemRewardTv'", TextView.class);
    target.commissionItemPrePaymentTv = Utils.findRequiredViewAsType(source, R.id.commission_item_pre_payment_tv, "field 'commissionItemPrePaymentTv'", TextView.class);
    target.commissionItemPaymentTv = Utils.findRequiredViewAsType(source, R.id.commission_item_payment_tv, "field 'commissionItemPaymentTv'", TextView.class);
    target.commissionItemPaymentTotalTv = Utils.findRequiredViewAsType(source, R.id.commission_item_payment_total_tv, "field 'commissionItemPaymentTotalTv'", TextView.class);
    // The payment and commission buttons are bound as TextView, so the layout may use any TextView
    // subclass for them, such as a Button.
    target.commissionItemPaymentbtn = Utils.findRequiredViewAsType(source, R.id.commission_item_payment_btn, "field 'commissionItemPaymentbtn'", TextView.class);
    target.commissionItemPriceTv = Utils.findRequiredViewAsType(source, R.id.commission_item_price_tv, "field 'commissionItemPriceTv'", TextView.class);
    target.commissionItemReceiptTv = Utils.findRequiredViewAsType(source, R.id.commission_item_receipt_tv, "field 'commissionItemReceiptTv'", TextView.class);
    target.commissionItemSettleTv = Utils.findRequiredViewAsType(source, R.id.commission_item_settle_tv, "field 'commissionItemSettleTv'", TextView.class);
    target.commissionItemTotalTv = Utils.findRequiredViewAsType(source, R.id.commission_item_total_tv, "field 'commissionItemTotalTv'", TextView.class);
    target.commissionItemCommissionBtn = Utils.findRequiredViewAsType(source, R.id.commission_item_commission_btn, "field 'commissionItemCommissionBtn'", TextView.class);
    // The ids commission_manage_receipt and commission_edit_account do not match their field
    // names, so search by the id argument when tracing these two views to the layout.
    target.commissionManageReceiptBtn = Utils.findRequiredViewAsType(source, R.id.commission_manage_receipt, "field 'commissionManageReceiptBtn'", TextView.class);
    target.commissionEditAccountBtn = Utils.findRequiredViewAsType(source, R.id.commission_edit_account, "field 'commissionEditAccountBtn'", TextView.class);
    target.commissionPayIntroTv = Utils.findRequiredViewAsType(source, R.id.commission_pay_intro_tv, "field 'commissionPayIntroTv'", TextView.class);
  }

  /**
   * Releases the view references, so the holder no longer reaches the row's views through these
   * fields.
   */
  @Override
  public void unbind() {
    CommissionProjectAdapter.CommissionProjectHolder target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, which marks this binding as used.
    this.target = null;

    // Resets every field that the constructor set, in the same order. A field bound above but
    // missing here would keep pointing at the old view.
    target.commissionItemProjectNameTv = null;
    target.commissionItemProjectStateTv = null;
    target.commissionItemAgencyTv = null;
    target.commissionItemAgentTv = null;
    target.commissionItemCustomerTv = null;
    target.commissionItemPhoneTv = null;
    target.commissionItemDealTv = null;
    target.commissionItemHouseNumberTv = null;
    target.commissionItemTotalPriceTv = null;
    target.commissionItemCommissionTv = null;
    target.commissionItemRewardTv = null;
    target.commissionItemPrePaymentTv = null;
    target.commissionItemPaymentTv = null;
    target.commissionItemPaymentTotalTv = null;
    target.commissionItemPaymentbtn = null;
    target.commissionItemPriceTv = null;
    target.commissionItemReceiptTv = null;
    target.commissionItemSettleTv = null;
    target.commissionItemTotalTv = null;
    target.commissionItemCommissionBtn = null;
    target.commissionManageReceiptBtn = null;
    target.commissionEditAccountBtn = null;
    target.commissionPayIntroTv = null;
  }
}
