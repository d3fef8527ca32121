/*
 * Binds the views of ProjectUpdateActivity's layout to the activity's fields and sends clicks on
 * eight of them to the activity's single onClick method. The constructor looks up each id under a
 * root view and fails at once if an id is missing or has the wrong type. It keeps each clickable
 * view in a field of its own so that unbind can later null every activity field and detach those
 * listeners. Binding must happen after the layout exists. Unbind may run only once per binding,
 * because a second call finds target already null and throws.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can release all its bound views and click
 * listeners with one call.
 */
public class ProjectUpdateActivity_ViewBinding implements Unbinder {
  /**
   * While bound this is non-null; unbind sets it to null first, which is how a repeated unbind is
   * detected.
   */
  private ProjectUpdateActivity target;

  /**
   * These fields each keep a clickable view only so unbind can remove the listener set on it; the
   * activity's own field for that view is cleared separately.
   */
  private View startTimeClickView;

  private View endTimeClickView;

  private View websiteClickView;

  private View exclusiveClickView;

  private View mainPushClickView;

  private View policyClickView;

  private View highCommissionClickView;

  /**
   * The submit view forwards to target.onClick like the other seven, so onClick has to tell them
   * apart by the view it is handed.
   */
  private View submitClickView;

  @UiThread
  public ProjectUpdateActivity_ViewBinding(ProjectUpdateActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window; the
    // content view must already be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectUpdateActivity_ViewBinding(final ProjectUpdateActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found untyped, cast into the activity field, kept for
    // unbind, then given a listener.
    View view;
    target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
    // Uses findRequiredView followed by castView rather than the one-step typed lookup, because
    // the same object is also needed as a plain View for the kept field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread's next
    // pass after an accepted one, and this is shared across all such listeners, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view itself is passed on, so the single onClick can branch on which of the
        // eight views fired.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views with no click handling use the one-step typed lookup and get no kept field.
    target.rlSelectProject = Utils.findRequiredViewAsType(source, R.id.rl_select_project, "field 'rlSelectProject'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.onClick_website, "field 'onClickWebsite' and method 'onClick'");
    target.onClickWebsite = Utils.castView(view, R.id.onClick_website, "field 'onClickWebsite'", TextView.class);
    websiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.et_website, "field 'etWebsite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.onClick_exclusive, "field 'onClickExclusive' and method 'onClick'");
    target.onClickExclusive = Utils.castView(view, R.id.onClick_exclusive, "field 'onClickExclusive'", TextView.class);
    exclusiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The exclusive, main-push, high-commission and id-card choices each bind their radio buttons
    // and their RadioGroup as separate fields.
    target.rbExclusive1 = Utils.findRequiredViewAsType(source, R.id.rb_exclusive1, "field 'rbExclusive1'", RadioButton.class);
    target.rbExclusive2 = Utils.findRequiredViewAsType(source, R.id.rb_exclusive2, "field 'rbExclusive2'", RadioButton.class);
    target.radioGroupExclusive = Utils.findRequiredViewAsType(source, R.id.radioGroup_exclusive, "field 'radioGroupExclusive'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.onClick_main_push, "field 'onClickMainPush' and method 'onClick'");
    target.onClickMainPush = Utils.castView(view, R.id.onClick_main_push, "field 'onClickMainPush'", TextView.class);
    mainPushClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rbMainPush1 = Utils.findRequiredViewAsType(source, R.id.rb_main_push1, "field 'rbMainPush1'", RadioButton.class);
    target.rbMainPush2 = Utils.findRequiredViewAsType(source, R.id.rb_main_push2, "field 'rbMainPush2'", RadioButton.class);
    target.radioGroupMainPush = Utils.findRequiredViewAsType(source, R.id.radioGroup_main_push, "field 'radioGroupMainPush'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.onClick_policy, "field 'onClickPolicy' and method 'onClick'");
    target.onClickPolicy = Utils.castView(view, R.id.onClick_policy, "field 'onClickPolicy'", TextView.class);
    policyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.onClick_high_commission, "field 'onClickHighCommission' and method 'onClick'");
    target.onClickHighCommission = Utils.castView(view, R.id.onClick_high_commission, "field 'onClickHighCommission'", TextView.class);
    highCommissionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rbHighCommission1 = Utils.findRequiredViewAsType(source, R.id.rb_high_commission1, "field 'rbHighCommission1'", RadioButton.class);
    target.rbHighCommission2 = Utils.findRequiredViewAsType(source, R.id.rb_high_commission2, "field 'rbHighCommission2'", RadioButton.class);
    target.rbHighCommission3 = Utils.findRequiredViewAsType(source, R.id.rb_high_commission3, "field 'rbHighCommission3'", RadioButton.class);
    target.radioGroupHighCommission = Utils.findRequiredViewAsType(source, R.id.radioGroup_high_commission, "field 'radioGroupHighCommission'", RadioGroup.class);
    target.rbIdCard1 = Utils.findRequiredViewAsType(source, R.id.rb_id_card1, "field 'rbIdCard1'", RadioButton.class);
    target.rbIdCard2 = Utils.findRequiredViewAsType(source, R.id.rb_id_card2, "field 'rbIdCard2'", RadioButton.class);
    target.radioGroupIdCard = Utils.findRequiredViewAsType(source, R.id.radioGroup_id_card, "field 'radioGroupIdCard'", RadioGroup.class);
    target.etCommissionPoints = Utils.findRequiredViewAsType(source, R.id.et_Commission_points, "field 'etCommissionPoints'", EditText.class);
    target.etReportingRequirements = Utils.findRequiredViewAsType(source, R.id.et_Reporting_requirements, "field 'etReportingRequirements'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumit, "field 'tvSumit' and method 'onClick'");
    target.tvSumit = Utils.castView(view, R.id.tv_sumit, "field 'tvSumit'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The RecyclerView and the four policy check boxes are only bound here; no listener is set on
    // them.
    target.rvCharacteristic = Utils.findRequiredViewAsType(source, R.id.rv_characteristic, "field 'rvCharacteristic'", RecyclerView.class);
    target.cbPolicy0 = Utils.findRequiredViewAsType(source, R.id.cb_policy0, "field 'cbPolicy0'", CheckBox.class);
    target.cbPolicy1 = Utils.findRequiredViewAsType(source, R.id.cb_policy1, "field 'cbPolicy1'", CheckBox.class);
    target.cbPolicy2 = Utils.findRequiredViewAsType(source, R.id.cb_policy2, "field 'cbPolicy2'", CheckBox.class);
    target.cbPolicy3 = Utils.findRequiredViewAsType(source, R.id.cb_policy3, "field 'cbPolicy3'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectUpdateActivity target = this.target;
    // The check and the nulling of this.target come before any clearing, so a second call fails
    // without touching the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references into the view tree, so old views are no
    // longer reachable through the activity after unbind.
    target.tvProject = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.rlSelectProject = null;
    target.onClickWebsite = null;
    target.etWebsite = null;
    target.onClickExclusive = null;
    target.rbExclusive1 = null;
    target.rbExclusive2 = null;
    target.radioGroupExclusive = null;
    target.onClickMainPush = null;
    target.rbMainPush1 = null;
    target.rbMainPush2 = null;
    target.radioGroupMainPush = null;
    target.onClickPolicy = null;
    target.onClickHighCommission = null;
    target.rbHighCommission1 = null;
    target.rbHighCommission2 = null;
    target.rbHighCommission3 = null;
    target.radioGroupHighCommission = null;
    target.rbIdCard1 = null;
    target.rbIdCard2 = null;
    target.radioGroupIdCard = null;
    target.etCommissionPoints = null;
    target.etReportingRequirements = null;
    target.tvSumit = null;
    target.rvCharacteristic = null;
    target.cbPolicy0 = null;
    target.cbPolicy1 = null;
    target.cbPolicy2 = null;
    target.cbPolicy3 = null;

    // The anonymous listeners capture target, so removing them breaks the views' link back to the
    // activity.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    websiteClickView.setOnClickListener(null);
    websiteClickView = null;
    exclusiveClickView.setOnClickListener(null);
    exclusiveClickView = null;
    mainPushClickView.setOnClickListener(null);
    mainPushClickView = null;
    policyClickView.setOnClickListener(null);
    policyClickView = null;
    highCommissionClickView.setOnClickListener(null);
    highCommissionClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
