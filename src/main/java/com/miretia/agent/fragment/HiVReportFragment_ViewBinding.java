/*
 * Connects the delete icon's click to HiVReportFragment.onClick through a debouncing listener and
 * removes it on unbind; a second unbind call throws IllegalStateException.
 */
package com.miretia.agent.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class HiVReportFragment_ViewBinding implements Unbinder {
  private HiVReportFragment target;

  /**
   * Kept so unbind can detach the click listener from the icon.
   */
  private View view2131364138;

  public HiVReportFragment_ViewBinding(final HiVReportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    view2131364138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131364138.setOnClickListener(null);
    view2131364138 = null;
  }
}
