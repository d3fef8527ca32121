/*
 * Connects the 24 @BindView fields of OfficeInfoFragment to views inside an inflated layout, and
 * later clears them. The constructor looks up each id in the source view and assigns the result to
 * the matching field. unbind sets every one of those fields back to null and drops its reference
 * to the fragment. The fragment gets this object from ButterKnife.bind and calls unbind in
 * onDestroyView, so its view fields are usable only between those two calls.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.office;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;

/**
 * Implements Unbinder so the fragment can keep it in its unbinder field and release the bindings
 * through that interface.
 */
public class OfficeInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is what marks the
   * binding as cleared.
   */
  private OfficeInfoFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or the view has another class,
   * and the quoted field name appears in the error. So the layout must contain all 24 ids with
   * these view types.
   */
  public OfficeInfoFragment_ViewBinding(OfficeInfoFragment target, View source) {
    this.target = target;

    target.tvOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tv_office_title, "field 'tvOfficeTitle'", TextView.class);
    target.tvOfficePrice = Utils.findRequiredViewAsType(source, R.id.tv_office_price, "field 'tvOfficePrice'", TextView.class);
    target.tvOfficeTime = Utils.findRequiredViewAsType(source, R.id.tv_office_time, "field 'tvOfficeTime'", TextView.class);
    target.tvOfficeAddress = Utils.findRequiredViewAsType(source, R.id.tv_office_address, "field 'tvOfficeAddress'", TextView.class);
    target.llOfficeInfoLabel = Utils.findRequiredViewAsType(source, R.id.ll_office_info_label, "field 'llOfficeInfoLabel'", LinearLayout.class);
    target.tvOfficeName = Utils.findRequiredViewAsType(source, R.id.tv_office_name, "field 'tvOfficeName'", TextView.class);
    target.tvOfficeFloor = Utils.findRequiredViewAsType(source, R.id.tv_office_floor, "field 'tvOfficeFloor'", TextView.class);
    target.tvOfficeType = Utils.findRequiredViewAsType(source, R.id.tv_office_type, "field 'tvOfficeType'", TextView.class);
    target.tvOfficeArea = Utils.findRequiredViewAsType(source, R.id.tv_office_area, "field 'tvOfficeArea'", TextView.class);
    target.tvOfficeDecorate = Utils.findRequiredViewAsType(source, R.id.tv_office_decorate, "field 'tvOfficeDecorate'", TextView.class);
    target.tvOfficeProperty = Utils.findRequiredViewAsType(source, R.id.tv_office_property, "field 'tvOfficeProperty'", TextView.class);
    target.tvOfficeSegmentation = Utils.findRequiredViewAsType(source, R.id.tv_office_segmentation, "field 'tvOfficeSegmentation'", TextView.class);
    // The grid is cast to MyGridViewForScrollView, so the layout element with this id must be that
    // class or a subclass.
    target.officeFeatureGridview = Utils.findRequiredViewAsType(source, R.id.office_feature_gridview, "field 'officeFeatureGridview'", MyGridViewForScrollView.class);
    target.officeHouseConfiguration = Utils.findRequiredViewAsType(source, R.id.office_house_configuration, "field 'officeHouseConfiguration'", LinearLayout.class);
    target.tvOfficeDescribe = Utils.findRequiredViewAsType(source, R.id.tv_office_describe, "field 'tvOfficeDescribe'", TextView.class);
    target.tvOfficeMore = Utils.findRequiredViewAsType(source, R.id.tv_office_more, "field 'tvOfficeMore'", TextView.class);
    target.ivOfficeTop = Utils.findRequiredViewAsType(source, R.id.iv_office_top, "field 'ivOfficeTop'", ImageView.class);
    target.llOfficeAll = Utils.findRequiredViewAsType(source, R.id.ll_office_all, "field 'llOfficeAll'", LinearLayout.class);
    target.ivOfficeOk = Utils.findRequiredViewAsType(source, R.id.iv_office_ok, "field 'ivOfficeOk'", ImageView.class);
    target.tvOfficeInfoDescribe = Utils.findRequiredViewAsType(source, R.id.tv_office_info_describe, "field 'tvOfficeInfoDescribe'", TextView.class);
    target.tvOfficePayment = Utils.findRequiredViewAsType(source, R.id.tv_office_payment, "field 'tvOfficePayment'", TextView.class);
    target.llOfficePayment = Utils.findRequiredViewAsType(source, R.id.ll_office_payment, "field 'llOfficePayment'", LinearLayout.class);
    target.llOfficeSegmentation = Utils.findRequiredViewAsType(source, R.id.ll_office_segmentation, "field 'llOfficeSegmentation'", LinearLayout.class);
    target.llOfficeProperty = Utils.findRequiredViewAsType(source, R.id.ll_office_property, "field 'llOfficeProperty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfficeInfoFragment target = this.target;
    // A second unbind call finds target null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above rejects any later call even if this
    // one is still running.
    this.target = null;

    // After these assignments the fragment no longer refers to the destroyed views; any later
    // access through these fields throws NullPointerException.
    target.tvOfficeTitle = null;
    target.tvOfficePrice = null;
    target.tvOfficeTime = null;
    target.tvOfficeAddress = null;
    target.llOfficeInfoLabel = null;
    target.tvOfficeName = null;
    target.tvOfficeFloor = null;
    target.tvOfficeType = null;
    target.tvOfficeArea = null;
    target.tvOfficeDecorate = null;
    target.tvOfficeProperty = null;
    target.tvOfficeSegmentation = null;
    target.officeFeatureGridview = null;
    target.officeHouseConfiguration = null;
    target.tvOfficeDescribe = null;
    target.tvOfficeMore = null;
    target.ivOfficeTop = null;
    target.llOfficeAll = null;
    target.ivOfficeOk = null;
    target.tvOfficeInfoDescribe = null;
    target.tvOfficePayment = null;
    target.llOfficePayment = null;
    target.llOfficeSegmentation = null;
    target.llOfficeProperty = null;
  }
}
