/*
 * Looks up ReportUploadActivity's views by id and assigns them to its fields; unbind later clears
 * those fields again.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.baselibrary.custom_view.RoundAngleImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/** View binding for ReportUploadActivity (ButterKnife's generated form): the @BindView fields. */
public class ReportUploadActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity's fields.
   */
  private ReportUploadActivity target;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set.
   */
  public ReportUploadActivity_ViewBinding(ReportUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportUploadActivity_ViewBinding(final ReportUploadActivity target, View source) {
    this.target = target;
    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message.
    target.view = Utils.findRequiredViewAsType(source, R.id.base_bottom_line, "field 'view'", View.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
    target.rlUploadSingle = Utils.findRequiredViewAsType(source, R.id.rl_upload_single, "field 'rlUploadSingle'", RelativeLayout.class);
    target.tvFirstVisitList = Utils.findRequiredViewAsType(source, R.id.tv_first_visit_list, "field 'tvFirstVisitList'", TextView.class);
    target.ivFirstVisitList = Utils.findRequiredViewAsType(source, R.id.iv_first_visit_list, "field 'ivFirstVisitList'", RoundAngleImageView.class);
    target.delImageFirstVisitList = Utils.findRequiredViewAsType(source, R.id.del_image_first_visit_list, "field 'delImageFirstVisitList'", ImageView.class);
    target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportUploadActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes this binding unusable from here on; the nulling below releases
    // the activity's references to its views.
    this.target = null;

    target.view = null;
    target.sure = null;
    target.rlUploadSingle = null;
    target.tvFirstVisitList = null;
    target.ivFirstVisitList = null;
    target.delImageFirstVisitList = null;
    target.imageShowLayout = null;
  }
}
