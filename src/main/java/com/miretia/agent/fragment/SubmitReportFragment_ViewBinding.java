/*
 * Connects the views of SubmitReportFragment's layout to its fields and releases them again. The
 * constructor finds each view by id with Utils.findRequiredViewAsType and stores it in the
 * matching field of target. That lookup fails if a view is missing or has the wrong type. unbind
 * sets the same fields to null and drops target, so it may be called only once.
 */
package com.miretia.agent.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agent.R;

public class SubmitReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private SubmitReportFragment target;

  @UiThread
  public SubmitReportFragment_ViewBinding(SubmitReportFragment target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view is missing or
    // has the wrong type.
    target.etCustomerName = Utils.findRequiredViewAsType(source, R.id.et_customer_name, "field 'etCustomerName'", EditText.class);
    target.etCustomerPhone = Utils.findRequiredViewAsType(source, R.id.et_customer_phone, "field 'etCustomerPhone'", EditText.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    target.llCustomerPhone = Utils.findRequiredViewAsType(source, R.id.ll_customer_phone, "field 'llCustomerPhone'", LinearLayout.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    target.llRegion = Utils.findRequiredViewAsType(source, R.id.ll_region, "field 'llRegion'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", Button.class);
    target.llReportProject = Utils.findRequiredViewAsType(source, R.id.ll_report_project, "field 'llReportProject'", LinearLayout.class);
    target.project = Utils.findRequiredViewAsType(source, R.id.project, "field 'project'", RecyclerView.class);
    target.etPojectName = Utils.findRequiredViewAsType(source, R.id.et_PojectName, "field 'etPojectName'", EditText.class);
    target.ivDeleteName = Utils.findRequiredViewAsType(source, R.id.iv_delete_name, "field 'ivDeleteName'", ImageView.class);
    target.ivDeletePhone = Utils.findRequiredViewAsType(source, R.id.iv_delete_phone, "field 'ivDeletePhone'", ImageView.class);
    target.fragment_submit_report_agency = Utils.findRequiredViewAsType(source, R.id.fragment_submit_report_agency, "field 'fragment_submit_report_agency'", EditText.class);
    // This is a second RecyclerView, separate from project, under its own id.
    target.fragment_submit_report_select_project = Utils.findRequiredViewAsType(source, R.id.fragment_submit_report_select_project, "field 'fragment_submit_report_select_project'", RecyclerView.class);
    target.fragment_submit_report_list = Utils.findRequiredViewAsType(source, R.id.fragment_submit_report_list, "field 'fragment_submit_report_list'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitReportFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call is rejected.
    this.target = null;

    // Every field set in the constructor is reset, so the fragment keeps no references to views it
    // no longer shows.
    target.etCustomerName = null;
    target.etCustomerPhone = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.llSex = null;
    target.llCustomerPhone = null;
    target.tvRegion = null;
    target.llRegion = null;
    target.search = null;
    target.llReportProject = null;
    target.project = null;
    target.etPojectName = null;
    target.ivDeleteName = null;
    target.ivDeletePhone = null;
    target.fragment_submit_report_agency = null;
    target.fragment_submit_report_select_project = null;
    target.fragment_submit_report_list = null;
  }
}
