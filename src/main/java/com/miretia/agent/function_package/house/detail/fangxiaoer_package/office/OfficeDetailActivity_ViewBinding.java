/*
 * Connects OfficeDetailActivity's annotated fields to views in its layout using ButterKnife. The
 * one-argument constructor searches the window's decor view and hands over to the two-argument
 * one, which looks up each id and assigns the result to the activity field. unbind sets every one
 * of those fields and the stored target to null. Binding must come before any code that reads the
 * fields, such as the activity's initData.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.office;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.baselibrary.custom_view.CircleImageView;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.MyScrollView;

public class OfficeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OfficeDetailActivity target;

  public OfficeDetailActivity_ViewBinding(OfficeDetailActivity target) {
    // With no source view given, lookups search the whole window decor view, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public OfficeDetailActivity_ViewBinding(OfficeDetailActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is missing from source or the view is
    // not of the given class; the quoted field name is used in that error message.
    target.officeHeadPortrait = Utils.findRequiredViewAsType(source, R.id.office_head_portrait, "field 'officeHeadPortrait'", CircleImageView.class);
    target.phoneCallTextTv = Utils.findRequiredViewAsType(source, R.id.phone_call_text_tv, "field 'phoneCallTextTv'", TextView.class);
    target.actHousePhoneText = Utils.findRequiredViewAsType(source, R.id.act_house_phoneText, "field 'actHousePhoneText'", TextView.class);
    target.officeButtomMiddlemanLl = Utils.findRequiredViewAsType(source, R.id.office_buttom_middleman_ll, "field 'officeButtomMiddlemanLl'", LinearLayout.class);
    target.llOfficeDdh = Utils.findRequiredViewAsType(source, R.id.ll_office_ddh, "field 'llOfficeDdh'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    target.rvOfficeNear = Utils.findRequiredViewAsType(source, R.id.rv_office_near, "field 'rvOfficeNear'", RecyclerView.class);
    target.actCommonLl = Utils.findRequiredViewAsType(source, R.id.act_common_ll, "field 'actCommonLl'", LinearLayout.class);
    target.tvOfficeDetialMore = Utils.findRequiredViewAsType(source, R.id.tv_office_detail_more, "field 'tvOfficeDetialMore'", TextView.class);
    target.llOfficeGone = Utils.findRequiredViewAsType(source, R.id.ll_office_gone, "field 'llOfficeGone'", LinearLayout.class);
    target.tvOfficeDisclaimer = Utils.findRequiredViewAsType(source, R.id.tv_office_disclaimer, "field 'tvOfficeDisclaimer'", TextView.class);
    // viewGone is a plain View, so it is found without a type check or cast.
    target.viewGone = Utils.findRequiredView(source, R.id.view_gone, "field 'viewGone'");
  }

  @Override
  public void unbind() {
    OfficeDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // refers to the activity afterwards.
    this.target = null;

    target.officeHeadPortrait = null;
    target.phoneCallTextTv = null;
    target.actHousePhoneText = null;
    target.officeButtomMiddlemanLl = null;
    target.llOfficeDdh = null;
    target.scrollView = null;
    target.rvOfficeNear = null;
    target.actCommonLl = null;
    target.tvOfficeDetialMore = null;
    target.llOfficeGone = null;
    target.tvOfficeDisclaimer = null;
    target.viewGone = null;
  }
}
