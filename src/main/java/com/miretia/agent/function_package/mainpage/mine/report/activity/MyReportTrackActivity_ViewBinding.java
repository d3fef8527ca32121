/*
 * Connects MyReportTrackActivity's annotated fields to views in its layout and releases them
 * again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any given root view. Each field is filled by id through a required
 * lookup that also checks the view's class. unbind clears the target and every field, so the
 * activity no longer holds the views; it may be called only once.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class MyReportTrackActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; unbind nulls it and uses that null to detect a second call.
   */
  private MyReportTrackActivity target;

  public MyReportTrackActivity_ViewBinding(MyReportTrackActivity target) {
    // Searches the whole window, so setContentView must already have run, or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyReportTrackActivity_ViewBinding(MyReportTrackActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class makes the constructor
    // throw, naming the field in the message, and later fields stay unset.
    target.myReportTrackStepLl = Utils.findRequiredViewAsType(source, R.id.my_report_track_step_ll, "field 'myReportTrackStepLl'", LinearLayout.class);
    target.myReportTrackInfoProjectName = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_project_name, "field 'myReportTrackInfoProjectName'", TextView.class);
    target.myReportTrackInfoStatus = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_status, "field 'myReportTrackInfoStatus'", TextView.class);
    target.myReportTrackInfoName = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_name, "field 'myReportTrackInfoName'", TextView.class);
    target.myReportTrackInfoSex = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_sex, "field 'myReportTrackInfoSex'", TextView.class);
    target.myReportTrackInfoPhone = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_phone, "field 'myReportTrackInfoPhone'", TextView.class);
    target.myReportTrackInfoCard = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_card, "field 'myReportTrackInfoCard'", TextView.class);
    target.myReportTrackInfoDeal = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_deal, "field 'myReportTrackInfoDeal'", TextView.class);
    target.myReportTrackInfoDealSatus = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_deal_status, "field 'myReportTrackInfoDealSatus'", TextView.class);
    target.myReportTrackInfoDealCommossion = Utils.findRequiredViewAsType(source, R.id.my_report_track_info_commossion, "field 'myReportTrackInfoDealCommossion'", TextView.class);
    target.myReportTrackProgressRv = Utils.findRequiredViewAsType(source, R.id.my_report_track_progress_rv, "field 'myReportTrackProgressRv'", RecyclerView.class);
    target.myReportTrackBtn = Utils.findRequiredViewAsType(source, R.id.my_report_track_btn, "field 'myReportTrackBtn'", TextView.class);
    // Gathers the eight step image views into one list in id order, step_0 to step_7;
    // listFilteringNull drops null entries, though every lookup here is required anyway.
    target.stepImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_0, "field 'stepImageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_1, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_2, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_3, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_4, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_5, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_6, "field 'stepImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.my_report_track_step_7, "field 'stepImageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views, so a second
    // unbind finds null and throws IllegalStateException.
    MyReportTrackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views; any later dereference of
    // them in the activity, for example from a late request callback, throws NullPointerException.
    target.myReportTrackStepLl = null;
    target.myReportTrackInfoProjectName = null;
    target.myReportTrackInfoStatus = null;
    target.myReportTrackInfoName = null;
    target.myReportTrackInfoSex = null;
    target.myReportTrackInfoPhone = null;
    target.myReportTrackInfoCard = null;
    target.myReportTrackInfoDeal = null;
    target.myReportTrackInfoDealSatus = null;
    target.myReportTrackInfoDealCommossion = null;
    target.myReportTrackProgressRv = null;
    target.myReportTrackBtn = null;
    target.stepImageViews = null;
  }
}
