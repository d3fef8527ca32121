/*
 * Puts the views of an inflated fragment layout into the matching fields of
 * SecondOtherInfoFragment and later clears them, using ButterKnife's Unbinder contract. The
 * constructor does every lookup at once against the given source view. unbind releases the same
 * set of fields. The fragment must call unbind exactly once after binding, because the target
 * reference doubles as the "still bound" flag.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.second;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SecondOtherInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value means the bindings are already
   * released.
   */
  private SecondOtherInfoFragment target;

  /**
   * The source must be the inflated root that contains every id below.
   * Utils.findRequiredViewAsType throws IllegalStateException when an id is missing or the view
   * cannot be cast to the requested class. The quoted "field '…'" text only names the field in
   * that error message.
   */
  public SecondOtherInfoFragment_ViewBinding(SecondOtherInfoFragment target, View source) {
    this.target = target;

    // Lookups run in order and stop at the first failure, so the fields after a missing id stay
    // unassigned.
    target.tvSecondOtherInfoTraffic = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_traffic, "field 'tvSecondOtherInfoTraffic'", TextView.class);
    // Not every ll-prefixed field is a LinearLayout; this one and several others are cast to
    // RelativeLayout. The element type in the layout XML, the class here and the field's declared
    // type must all agree.
    target.llSecondOtherInfoTraffic = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_traffic, "field 'llSecondOtherInfoTraffic'", RelativeLayout.class);
    target.tvSecondOtherInfoSchool = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_school, "field 'tvSecondOtherInfoSchool'", TextView.class);
    target.llSecondOtherInfoSchool = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_school, "field 'llSecondOtherInfoSchool'", RelativeLayout.class);
    target.tvSecondOtherInfoShops = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_shops, "field 'tvSecondOtherInfoShops'", TextView.class);
    target.llSecondOtherInfoShops = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_shops, "field 'llSecondOtherInfoShops'", RelativeLayout.class);
    target.tvSecondOtherInfoWeAre = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_we_are, "field 'tvSecondOtherInfoWeAre'", TextView.class);
    target.llSecondOtherInfoWeAre = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_we_are, "field 'llSecondOtherInfoWeAre'", LinearLayout.class);
    target.llSecondOtherInfoSecurity = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_security, "field 'llSecondOtherInfoSecurity'", LinearLayout.class);
    target.llSecondOtherInfoIam = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_iam, "field 'llSecondOtherInfoIam'", RelativeLayout.class);
    target.llSecondOtherInfoPromise = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_promise, "field 'llSecondOtherInfoPromise'", RelativeLayout.class);
    target.tvSecondOtherInfoSecurity = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_security, "field 'tvSecondOtherInfoSecurity'", TextView.class);
    target.tvSecondOtherInfoPromise = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_promise, "field 'tvSecondOtherInfoPromise'", TextView.class);
    target.tvSecondOtherInfoOther = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_other, "field 'tvSecondOtherInfoOther'", TextView.class);
    target.llSecondOtherInfoOther = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_other, "field 'llSecondOtherInfoOther'", RelativeLayout.class);
    target.tvSecondOtherInfoMedical = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_medical, "field 'tvSecondOtherInfoMedical'", TextView.class);
    target.llSecondOtherInfoMedical = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_medical, "field 'llSecondOtherInfoMedical'", RelativeLayout.class);
    target.tvSecondOtherInfoBank = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_bank, "field 'tvSecondOtherInfoBank'", TextView.class);
    // From here the field names no longer follow the ids (seeMore reads tv_more, toTop reads
    // iv_top). Renaming an id in XML needs this line changed by hand.
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'seeMore'", TextView.class);
    target.llSecondOtherInfoBank = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_bank, "field 'llSecondOtherInfoBank'", RelativeLayout.class);
    // Three parallel expand controls follow, each made of a container, a "more" text and an arrow
    // image: the plain one, a "_service" one and a "_safe" one.
    target.mBtnCheckAllLL = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll, "field 'mBtnCheckAllLL'", LinearLayout.class);
    target.toTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'toTop'", ImageView.class);
    target.checkAllService = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll_service, "field 'checkAllService'", LinearLayout.class);
    target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
    target.ivTopService = Utils.findRequiredViewAsType(source, R.id.iv_top_service, "field 'ivTopService'", ImageView.class);
    target.checkAllSafe = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll_safe, "field 'checkAllSafe'", LinearLayout.class);
    target.tvMoreSafe = Utils.findRequiredViewAsType(source, R.id.tv_more_safe, "field 'tvMoreSafe'", TextView.class);
    target.ivTopSafe = Utils.findRequiredViewAsType(source, R.id.iv_top_safe, "field 'ivTopSafe'", ImageView.class);
    target.llSecondOtherInfoStyle = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_style, "field 'llSecondOtherInfoStyle'", LinearLayout.class);
    target.llSecondOtherInfoPrecess = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_precess, "field 'llSecondOtherInfoPrecess'", RelativeLayout.class);
    target.tvSecondOtherInfoProcess = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_process, "field 'tvSecondOtherInfoProcess'", TextView.class);
    target.llSecondOtherInfoSuggestion = Utils.findRequiredViewAsType(source, R.id.ll_second_other_info_suggestion, "field 'llSecondOtherInfoSuggestion'", RelativeLayout.class);
    target.tvSecondOtherInfoSuggestion = Utils.findRequiredViewAsType(source, R.id.tv_second_other_info_suggestion, "field 'tvSecondOtherInfoSuggestion'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondOtherInfoFragment target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so the fragment keeps no view
    // references after unbind. Any new binding above needs a matching line here.
    target.tvSecondOtherInfoTraffic = null;
    target.llSecondOtherInfoTraffic = null;
    target.tvSecondOtherInfoSchool = null;
    target.llSecondOtherInfoSchool = null;
    target.tvSecondOtherInfoShops = null;
    target.llSecondOtherInfoShops = null;
    target.tvSecondOtherInfoWeAre = null;
    target.llSecondOtherInfoWeAre = null;
    target.llSecondOtherInfoSecurity = null;
    target.llSecondOtherInfoIam = null;
    target.llSecondOtherInfoPromise = null;
    target.tvSecondOtherInfoSecurity = null;
    target.tvSecondOtherInfoPromise = null;
    target.tvSecondOtherInfoOther = null;
    target.llSecondOtherInfoOther = null;
    target.tvSecondOtherInfoMedical = null;
    target.llSecondOtherInfoMedical = null;
    target.tvSecondOtherInfoBank = null;
    target.seeMore = null;
    target.llSecondOtherInfoBank = null;
    target.mBtnCheckAllLL = null;
    target.toTop = null;
    target.checkAllService = null;
    target.tvMoreService = null;
    target.ivTopService = null;
    target.checkAllSafe = null;
    target.tvMoreSafe = null;
    target.ivTopSafe = null;
    target.llSecondOtherInfoStyle = null;
    target.llSecondOtherInfoPrecess = null;
    target.tvSecondOtherInfoProcess = null;
    target.llSecondOtherInfoSuggestion = null;
    target.tvSecondOtherInfoSuggestion = null;
  }
}
