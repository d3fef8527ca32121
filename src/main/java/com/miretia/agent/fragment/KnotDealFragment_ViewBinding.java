/*
 * Fills KnotDealFragment's five view fields from the source view by id, failing when a view is
 * missing or of the wrong type, and sends delete-icon clicks to onClick through a debouncing
 * listener. unbind nulls these fields and detaches the listener; calling it a second time throws
 * IllegalStateException.
 */
package com.miretia.agent.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class KnotDealFragment_ViewBinding implements Unbinder {
  private KnotDealFragment target;

  private View view2131364138;

  public KnotDealFragment_ViewBinding(final KnotDealFragment target, View source) {
    this.target = target;

    View view;
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
    target.ivReportSearch = Utils.findRequiredViewAsType(source, R.id.iv_report_search, "field 'ivReportSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The delete icon is both a field and a click target, so one lookup serves both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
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
    // The local copy lets the fields be cleared after this.target has been set to null, which
    // marks the bindings as gone.
    KnotDealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReport = null;
    target.baseRefresh = null;
    target.ivReportSearch = null;
    target.etSearch = null;
    target.ivDelete = null;

    view2131364138.setOnClickListener(null);
    view2131364138 = null;
  }
}
