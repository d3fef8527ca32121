// Hand-kept ButterKnife binding (the build runs no annotation processor): binds VReportFragment's @BindView/@BindViews fields and @OnClick methods.
package com.miretia.agent.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Wires one click, on iv_delete, to VReportFragment.onClick, and undoes it in unbind.
 */
public class VReportFragment_ViewBinding implements Unbinder {
  private VReportFragment target;
  private View view_iv_delete;

  public VReportFragment_ViewBinding(final VReportFragment target, View source) {
    this.target = target;
    // findRequiredView throws if the layout has no iv_delete; "method" is the text used in that
    // error.
    view_iv_delete = Utils.findRequiredView(source, com.miretia.agency_im.R.id.iv_delete, "method");
    // The debouncing listener drops a second click that arrives before the first has been handled.
    view_iv_delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VReportFragment target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Removing the listener lets the view stop holding the fragment through the anonymous
    // listener.
    view_iv_delete.setOnClickListener(null);
    view_iv_delete = null;
  }
}
