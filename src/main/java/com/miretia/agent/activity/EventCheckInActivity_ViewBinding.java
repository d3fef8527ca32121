/*
 * Connects each view field of EventCheckInActivity to the view with the matching id, and clears
 * those fields again. The constructors fill the fields, searching under the window's decor view or
 * a given root view. unbind sets every field back to null and can run once per binding.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class EventCheckInActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; its null value doubles as the marker that bindings were already cleared.
   */
  private EventCheckInActivity target;

  @UiThread
  public EventCheckInActivity_ViewBinding(EventCheckInActivity target) {
    // Uses the whole window's view tree as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventCheckInActivity_ViewBinding(EventCheckInActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is absent or the view has another type,
    // so a layout mismatch shows up at bind time.
    target.llBuizInfo = Utils.findRequiredViewAsType(source, R.id.ll_buizInfo, "field 'llBuizInfo'", LinearLayout.class);
    target.tvBusiness1 = Utils.findRequiredViewAsType(source, R.id.tv_Business1, "field 'tvBusiness1'", TextView.class);
    target.tvBusiness2 = Utils.findRequiredViewAsType(source, R.id.tv_Business2, "field 'tvBusiness2'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvcycleView, "field 'recyclerView'", RecyclerView.class);
    target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    target.llDialogView = Utils.findRequiredViewAsType(source, R.id.ll_dialog_view, "field 'llDialogView'", LinearLayout.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    target.exitDialog = Utils.findRequiredViewAsType(source, R.id.exit_dialog, "field 'exitDialog'", ImageView.class);
    // The title id comes from the butterknife library's R class rather than the app's, matching
    // the activity's annotation.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.tvSignInTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_time, "field 'tvSignInTime'", TextView.class);
    target.tvSignInAddress = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_address, "field 'tvSignInAddress'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventCheckInActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on these activity fields read null, so view access after unbind fails.
    target.llBuizInfo = null;
    target.tvBusiness1 = null;
    target.tvBusiness2 = null;
    target.recyclerView = null;
    target.noOrderRoot = null;
    target.rlDialog = null;
    target.llDialogView = null;
    target.llFinish = null;
    target.exitDialog = null;
    target.title = null;
    target.tvSignInTime = null;
    target.tvSignInAddress = null;
    target.tv_sure = null;
    target.baseRefresh = null;
  }
}
