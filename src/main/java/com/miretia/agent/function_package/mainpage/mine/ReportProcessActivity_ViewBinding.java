/*
 * Fills ReportProcessActivity's annotated view fields by looking up each id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * that root, so the content view must already be set.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class ReportProcessActivity_ViewBinding implements Unbinder {
  private ReportProcessActivity target;

  public ReportProcessActivity_ViewBinding(ReportProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportProcessActivity_ViewBinding(ReportProcessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rv_report, "field 'rvReport'", RecyclerView.class);
    target.refreshReport = Utils.findRequiredViewAsType(source, R.id.refresh_report, "field 'refreshReport'", BaseSwipeRefreshLayout.class);
    target.noMsgLayout = Utils.findRequiredViewAsType(source, R.id.list_no_house_msg_root, "field 'noMsgLayout'", LinearLayout.class);
    target.backButtonLl = Utils.findRequiredViewAsType(source, R.id.back_button_ll, "field 'backButtonLl'", LinearLayout.class);
    target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search, "field 'shopStatisticsSearch'", EditText.class);
    target.shopStaticticsSearchDelete = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search_delete, "field 'shopStaticticsSearchDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportProcessActivity target = this.target;
    // Unbinding is allowed once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReport = null;
    target.refreshReport = null;
    target.noMsgLayout = null;
    target.backButtonLl = null;
    target.shopStatisticsSearch = null;
    target.shopStaticticsSearchDelete = null;
  }
}
