/*
 * Binds the views of ExclusiveHouseDetailActivity's layout into its fields and later clears them,
 * implementing Butterknife's Unbinder. A constructor looks up every view id in a source view and
 * assigns it, cast to the field's type, straight into the activity's fields. unbind then drops the
 * activity reference and sets every one of those fields back to null. The two steps must run in
 * that order, and unbind may run only once, because the stored target is the only record of which
 * activity was bound.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ExclusiveHouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null value
   * afterwards is what lets unbind detect a second call.
   */
  private ExclusiveHouseDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. The content view must already be set, or the lookups find nothing and fail.
   */
  public ExclusiveHouseDetailActivity_ViewBinding(ExclusiveHouseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same fields can be bound from a view other than the window. Each
   * required lookup throws if the id is missing under source or is not of the requested class, and
   * the quoted text such as field 'tvExclusiveName' is what that error names. A layout change that
   * drops or retypes one of these ids therefore fails here at bind time, not later with a null
   * field.
   */
  public ExclusiveHouseDetailActivity_ViewBinding(ExclusiveHouseDetailActivity target, View source) {
    this.target = target;

    target.tvExclusiveName = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_name, "field 'tvExclusiveName'", TextView.class);
    target.tvCommissionEditor = Utils.findRequiredViewAsType(source, R.id.tv_commission_editor, "field 'tvCommissionEditor'", TextView.class);
    target.tvExclusiveEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_effective_time, "field 'tvExclusiveEffectiveTime'", TextView.class);
    target.tvExclusiveSettlementWay = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_settlement_way, "field 'tvExclusiveSettlementWay'", TextView.class);
    target.tvExclusiveConditions = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_conditions, "field 'tvExclusiveConditions'", TextView.class);
    target.tvExclusiveCooperationTime = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_cooperation_time, "field 'tvExclusiveCooperationTime'", TextView.class);
    target.tvExclusiveSigning = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_signing, "field 'tvExclusiveSigning'", TextView.class);
    target.tvEstateEditor = Utils.findRequiredViewAsType(source, R.id.tv_estate_editor, "field 'tvEstateEditor'", TextView.class);
    target.tvExclusiveCardType = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_card_type, "field 'tvExclusiveCardType'", TextView.class);
    target.tvHouseEditor = Utils.findRequiredViewAsType(source, R.id.tv_house_editor, "field 'tvHouseEditor'", TextView.class);
    target.tvExclusiveCity = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_city, "field 'tvExclusiveCity'", TextView.class);
    target.tvExclusiveBuildYear = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_build_year, "field 'tvExclusiveBuildYear'", TextView.class);
    target.tvExclusiveBlueCard = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_blue_card, "field 'tvExclusiveBlueCard'", TextView.class);
    target.tvExclusiveStoried = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_storied, "field 'tvExclusiveStoried'", TextView.class);
    target.tvExclusiveLayout = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_layout, "field 'tvExclusiveLayout'", TextView.class);
    target.tvExclusiveArea = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_area, "field 'tvExclusiveArea'", TextView.class);
    target.tvExclusiveToward = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_toward, "field 'tvExclusiveToward'", TextView.class);
    target.tvExclusiveDecorate = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_decorate, "field 'tvExclusiveDecorate'", TextView.class);
    target.tvExclusivePrice = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_price, "field 'tvExclusivePrice'", TextView.class);
    target.tvExclusiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_title, "field 'tvExclusiveTitle'", TextView.class);
    target.tvCommissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_commission_title, "field 'tvCommissionTitle'", TextView.class);
    target.tvEstateTitle = Utils.findRequiredViewAsType(source, R.id.tv_estate_title, "field 'tvEstateTitle'", TextView.class);
    target.tvHouseTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_title, "field 'tvHouseTitle'", TextView.class);
    // The only ImageView here, so its layout id must be an ImageView or a subclass, not a TextView
    // like the entries above.
    target.ivExclusiveDeal = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_deal, "field 'ivExclusiveDeal'", ImageView.class);
    // The three lists are typed as androidx RecyclerView, so the layout must use that class for
    // rv_card, rv_layout and rv_indoor.
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rvLayout'", RecyclerView.class);
    target.rvIndoor = Utils.findRequiredViewAsType(source, R.id.rv_indoor, "field 'rvIndoor'", RecyclerView.class);
    target.tvBuildYearTitle = Utils.findRequiredViewAsType(source, R.id.tv_build_year_title, "field 'tvBuildYearTitle'", TextView.class);
    target.tvExclusiveSubnameTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_subname_title, "field 'tvExclusiveSubnameTitle'", TextView.class);
    target.tvExclusiveStoriedTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_storied_title, "field 'tvExclusiveStoriedTitle'", TextView.class);
    target.tvExclusiveLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_layout_title, "field 'tvExclusiveLayoutTitle'", TextView.class);
    target.tvExclusiveDecorateTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_decorate_title, "field 'tvExclusiveDecorateTitle'", TextView.class);
    target.tvExclusiveTowardTitle = Utils.findRequiredViewAsType(source, R.id.tv_exclusive_toward_title, "field 'tvExclusiveTowardTitle'", TextView.class);
    target.certificateCardTitle = Utils.findRequiredViewAsType(source, R.id.certificate_card_title, "field 'certificateCardTitle'", TextView.class);
    // Here the field names differ from the ids: indoorTitle comes from indoor_title_text and
    // layoutTitle from layout_title_text, so renaming either side means keeping the other in step.
    target.indoorTitle = Utils.findRequiredViewAsType(source, R.id.indoor_title_text, "field 'indoorTitle'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title_text, "field 'layoutTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ExclusiveHouseDetailActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even though the local
    // copy is still used below.
    this.target = null;

    // Every field assigned in the constructor is set back to null here. A field added to one list
    // must be added to the other, or its view stays referenced after unbind.
    target.tvExclusiveName = null;
    target.tvCommissionEditor = null;
    target.tvExclusiveEffectiveTime = null;
    target.tvExclusiveSettlementWay = null;
    target.tvExclusiveConditions = null;
    target.tvExclusiveCooperationTime = null;
    target.tvExclusiveSigning = null;
    target.tvEstateEditor = null;
    target.tvExclusiveCardType = null;
    target.tvHouseEditor = null;
    target.tvExclusiveCity = null;
    target.tvExclusiveBuildYear = null;
    target.tvExclusiveBlueCard = null;
    target.tvExclusiveStoried = null;
    target.tvExclusiveLayout = null;
    target.tvExclusiveArea = null;
    target.tvExclusiveToward = null;
    target.tvExclusiveDecorate = null;
    target.tvExclusivePrice = null;
    target.tvExclusiveTitle = null;
    target.tvCommissionTitle = null;
    target.tvEstateTitle = null;
    target.tvHouseTitle = null;
    target.ivExclusiveDeal = null;
    target.rvCard = null;
    target.rvLayout = null;
    target.rvIndoor = null;
    target.tvBuildYearTitle = null;
    target.tvExclusiveSubnameTitle = null;
    target.tvExclusiveStoriedTitle = null;
    target.tvExclusiveLayoutTitle = null;
    target.tvExclusiveDecorateTitle = null;
    target.tvExclusiveTowardTitle = null;
    target.certificateCardTitle = null;
    target.indoorTitle = null;
    target.layoutTitle = null;
  }
}
