/*
 * Connects each view field of a SubmitBargainActivity to the view with the matching id under a
 * root view, and later clears those fields again. The one-argument constructor picks the window's
 * decor view as that root, and the two-argument constructor does the lookups. Each lookup goes
 * through ButterKnife's required-view helpers, which fail when an id is missing or the view has
 * another type, so the layout must contain all eighteen ids. unbind() may succeed only once: it
 * detaches the activity and nulls every field the constructor set.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SubmitBargainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; it becomes null in unbind, which is how a second
   * unbind call is detected.
   */
  private SubmitBargainActivity target;

  public SubmitBargainActivity_ViewBinding(SubmitBargainActivity target) {
    // Searching from the decor view covers the activity's whole window, so the content view has to
    // be set before this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitBargainActivity_ViewBinding(SubmitBargainActivity target, View source) {
    this.target = target;

    // The quoted string only names the target field for the error message when the id is missing
    // or the type does not match.
    target.submitRoot = Utils.findRequiredViewAsType(source, R.id.submit_root, "field 'submitRoot'", RelativeLayout.class);
    target.submitBargainPic = Utils.findRequiredViewAsType(source, R.id.submit_bargain_pic, "field 'submitBargainPic'", ImageView.class);
    target.submitBargainTitle = Utils.findRequiredViewAsType(source, R.id.submit_bargain_title, "field 'submitBargainTitle'", TextView.class);
    target.submitBargainTime = Utils.findRequiredViewAsType(source, R.id.submit_bargain_time, "field 'submitBargainTime'", TextView.class);
    target.submitBargainMoney = Utils.findRequiredViewAsType(source, R.id.submit_bargain_money, "field 'submitBargainMoney'", TextView.class);
    target.submitBargainPrice = Utils.findRequiredViewAsType(source, R.id.submit_bargain_price, "field 'submitBargainPrice'", EditText.class);
    target.submitBargainPriceUnit = Utils.findRequiredViewAsType(source, R.id.submit_bargain_price_unit, "field 'submitBargainPriceUnit'", TextView.class);
    target.submitBargainDate = Utils.findRequiredViewAsType(source, R.id.submit_bargain_date, "field 'submitBargainDate'", TextView.class);
    target.submitBargainRange = Utils.findRequiredViewAsType(source, R.id.submit_bargain_range, "field 'submitBargainRange'", TextView.class);
    target.submitBargainAge = Utils.findRequiredViewAsType(source, R.id.submit_bargain_age, "field 'submitBargainAge'", EditText.class);
    target.submitBargainSell = Utils.findRequiredViewAsType(source, R.id.submit_bargain_sell, "field 'submitBargainSell'", LinearLayout.class);
    target.submitBargainTransfer = Utils.findRequiredViewAsType(source, R.id.submit_bargain_transfer, "field 'submitBargainTransfer'", EditText.class);
    // Looked up without a type check, so this field receives a plain View; any widget class with
    // this id satisfies it.
    target.submitBargainTransferLine = Utils.findRequiredView(source, R.id.submit_bargain_transfer_line, "field 'submitBargainTransferLine'");
    target.submitBargainCheck = Utils.findRequiredViewAsType(source, R.id.submit_bargain_check, "field 'submitBargainCheck'", ImageView.class);
    target.submitBargainInstructions = Utils.findRequiredViewAsType(source, R.id.submit_bargain_instructions, "field 'submitBargainInstructions'", TextView.class);
    target.submitBargainBtn = Utils.findRequiredViewAsType(source, R.id.submit_bargain_btn, "field 'submitBargainBtn'", TextView.class);
    target.submitBargainExchange = Utils.findRequiredViewAsType(source, R.id.submit_bargain_exchange, "field 'submitBargainExchange'", LinearLayout.class);
    // Field name and id differ here: the id submit_bargain_image_layout fills the field
    // submitImageLayout.
    target.submitImageLayout = Utils.findRequiredViewAsType(source, R.id.submit_bargain_image_layout, "field 'submitImageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubmitBargainActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer keeps the activity reachable, even
    // if the binding object outlives it.
    this.target = null;

    // Nulls the same eighteen fields the constructor filled, so the activity stops holding its
    // views after unbinding.
    target.submitRoot = null;
    target.submitBargainPic = null;
    target.submitBargainTitle = null;
    target.submitBargainTime = null;
    target.submitBargainMoney = null;
    target.submitBargainPrice = null;
    target.submitBargainPriceUnit = null;
    target.submitBargainDate = null;
    target.submitBargainRange = null;
    target.submitBargainAge = null;
    target.submitBargainSell = null;
    target.submitBargainTransfer = null;
    target.submitBargainTransferLine = null;
    target.submitBargainCheck = null;
    target.submitBargainInstructions = null;
    target.submitBargainBtn = null;
    target.submitBargainExchange = null;
    target.submitImageLayout = null;
  }
}
