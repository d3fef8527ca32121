/*
 * Binds the views of the settle-commission screen to fields of a SettleCommissionActivity, and
 * later clears them. The constructor looks up each view by id under a root view and stores it in
 * the matching field. unbind nulls those same fields and drops the stored activity. It can run
 * only once for each binding and must follow construction.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SettleCommissionActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the same object; it is null after unbind, which is how a second
   * unbind is detected.
   */
  private SettleCommissionActivity target;

  /**
   * Searches from the window's decor view, so every id must exist in the activity's content; the
   * layout must already be set when this runs.
   */
  public SettleCommissionActivity_ViewBinding(SettleCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing under source or the view is not of the given class,
   * and the quoted text names the field in that error. One missing view stops binding partway,
   * leaving the earlier fields already set.
   */
  public SettleCommissionActivity_ViewBinding(SettleCommissionActivity target, View source) {
    this.target = target;

    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerSex = Utils.findRequiredViewAsType(source, R.id.tv_customer_sex, "field 'tvCustomerSex'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'tvCustomerPhone'", TextView.class);
    target.tvSettleTime = Utils.findRequiredViewAsType(source, R.id.tv_settle_time, "field 'tvSettleTime'", TextView.class);
    target.slSettleCommission = Utils.findRequiredViewAsType(source, R.id.sl_settle_commission, "field 'slSettleCommission'", ScrollView.class);
    target.btnSettleCommission = Utils.findRequiredViewAsType(source, R.id.btn_settle_commission, "field 'btnSettleCommission'", Button.class);
    // Each image step binds a view plus a matching Sample view; only the record step binds two
    // views (One and Two) besides its sample.
    target.ivSettleFirst = Utils.findRequiredViewAsType(source, R.id.iv_settle_first, "field 'ivSettleFirst'", ImageView.class);
    target.ivSettleFirstSample = Utils.findRequiredViewAsType(source, R.id.iv_settle_first_sample, "field 'ivSettleFirstSample'", ImageView.class);
    target.ivSettleSubscribe = Utils.findRequiredViewAsType(source, R.id.iv_settle_subscribe, "field 'ivSettleSubscribe'", ImageView.class);
    target.ivSettleSubscribeSample = Utils.findRequiredViewAsType(source, R.id.iv_settle_subscribe_sample, "field 'ivSettleSubscribeSample'", ImageView.class);
    target.ivSettleDeal = Utils.findRequiredViewAsType(source, R.id.iv_settle_deal, "field 'ivSettleDeal'", ImageView.class);
    target.ivSettleDealSample = Utils.findRequiredViewAsType(source, R.id.iv_settle_deal_sample, "field 'ivSettleDealSample'", ImageView.class);
    target.ivSettleRecordOne = Utils.findRequiredViewAsType(source, R.id.iv_settle_record_one, "field 'ivSettleRecordOne'", ImageView.class);
    target.ivSettleRecordTwo = Utils.findRequiredViewAsType(source, R.id.iv_settle_record_two, "field 'ivSettleRecordTwo'", ImageView.class);
    target.ivSettleRecordSample = Utils.findRequiredViewAsType(source, R.id.iv_settle_record_sample, "field 'ivSettleRecordSample'", ImageView.class);
    target.tvSettleFirstContent = Utils.findRequiredViewAsType(source, R.id.tv_settle_first_content, "field 'tvSettleFirstContent'", TextView.class);
    target.tvSettleSubscribeContent = Utils.findRequiredViewAsType(source, R.id.tv_settle_subscribe_content, "field 'tvSettleSubscribeContent'", TextView.class);
    target.tvSettleDealContent = Utils.findRequiredViewAsType(source, R.id.tv_settle_deal_content, "field 'tvSettleDealContent'", TextView.class);
    target.tvSettleRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_settle_record_content, "field 'tvSettleRecordContent'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the nulling below still reaches the
    // activity.
    SettleCommissionActivity target = this.target;
    // A second unbind finds target null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the activity holds no view references
    // afterwards; a field added there must be added here too.
    target.tvProjectName = null;
    target.tvCustomerName = null;
    target.tvCustomerSex = null;
    target.tvCustomerPhone = null;
    target.tvSettleTime = null;
    target.slSettleCommission = null;
    target.btnSettleCommission = null;
    target.ivSettleFirst = null;
    target.ivSettleFirstSample = null;
    target.ivSettleSubscribe = null;
    target.ivSettleSubscribeSample = null;
    target.ivSettleDeal = null;
    target.ivSettleDealSample = null;
    target.ivSettleRecordOne = null;
    target.ivSettleRecordTwo = null;
    target.ivSettleRecordSample = null;
    target.tvSettleFirstContent = null;
    target.tvSettleSubscribeContent = null;
    target.tvSettleDealContent = null;
    target.tvSettleRecordContent = null;
  }
}
