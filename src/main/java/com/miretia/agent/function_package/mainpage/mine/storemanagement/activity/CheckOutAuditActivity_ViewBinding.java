/*
 * Assigns each view field of CheckOutAuditActivity by looking up its resource id under a root
 * view, and clears all of them again in unbind. The activity's ButterKnife.bind(this) call reaches
 * this class through the one-argument constructor, which uses the window's decor view as the root.
 * Every lookup uses the required variants, so a missing view or a view of the wrong type makes
 * binding fail instead of leaving a null field.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class CheckOutAuditActivity_ViewBinding implements Unbinder {
  private CheckOutAuditActivity target;

  /**
   * Uses the whole window's decor view as the root for every id lookup.
   */
  public CheckOutAuditActivity_ViewBinding(CheckOutAuditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field name string in each lookup is used only in the error message when that view cannot
   * be found or cast.
   */
  public CheckOutAuditActivity_ViewBinding(CheckOutAuditActivity target, View source) {
    this.target = target;

    target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search, "field 'shopStatisticsSearch'", EditText.class);
    target.maintenancePaymentRv = Utils.findRequiredViewAsType(source, R.id.maintenance_payment_rv, "field 'maintenancePaymentRv'", RecyclerView.class);
    target.shopStaticticsSearchDelete = Utils.findRequiredViewAsType(source, R.id.shop_statistics_search_delete, "field 'shopStaticticsSearchDelete'", ImageView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, R.id.base_refresh, "field 'baseRefresh'", BaseSwipeRefreshLayout.class);
    target.screenFirstTv = Utils.findRequiredViewAsType(source, R.id.screen_first_tv, "field 'screenFirstTv'", TextView.class);
    target.screenSecondTv = Utils.findRequiredViewAsType(source, R.id.screen_second_tv, "field 'screenSecondTv'", TextView.class);
    target.screenThreeTv = Utils.findRequiredViewAsType(source, R.id.screen_three_tv, "field 'screenThreeTv'", TextView.class);
    target.screenFirstiv = Utils.findRequiredViewAsType(source, R.id.screen_first_iv, "field 'screenFirstiv'", ImageView.class);
    target.screenSecondiv = Utils.findRequiredViewAsType(source, R.id.screen_second_iv, "field 'screenSecondiv'", ImageView.class);
    target.screenThreeiv = Utils.findRequiredViewAsType(source, R.id.screen_three_iv, "field 'screenThreeiv'", ImageView.class);
    target.screenFirstll = Utils.findRequiredViewAsType(source, R.id.screen_first_ll, "field 'screenFirstll'", LinearLayout.class);
    target.screenSecondll = Utils.findRequiredViewAsType(source, R.id.screen_second_ll, "field 'screenSecondll'", LinearLayout.class);
    target.screenThreell = Utils.findRequiredViewAsType(source, R.id.screen_three_ll, "field 'screenThreell'", LinearLayout.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    target.lvState = Utils.findRequiredViewAsType(source, R.id.lv_state, "field 'lvState'", ListView.class);
    // screenView is looked up without a cast because its field is declared as a plain View.
    target.screenView = Utils.findRequiredView(source, R.id.screen_view, "field 'screenView'");
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    target.lvScope = Utils.findRequiredViewAsType(source, R.id.lv_scope, "field 'lvScope'", ListView.class);
    target.noOrderRoot = Utils.findRequiredViewAsType(source, R.id.no_order_root, "field 'noOrderRoot'", TextView.class);
    target.tvAddAccount = Utils.findRequiredViewAsType(source, R.id.tv_add_account, "field 'tvAddAccount'", TextView.class);
  }

  /**
   * Clearing target before nulling the fields makes a second call throw IllegalStateException
   * instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    CheckOutAuditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopStatisticsSearch = null;
    target.maintenancePaymentRv = null;
    target.shopStaticticsSearchDelete = null;
    target.baseRefresh = null;
    target.screenFirstTv = null;
    target.screenSecondTv = null;
    target.screenThreeTv = null;
    target.screenFirstiv = null;
    target.screenSecondiv = null;
    target.screenThreeiv = null;
    target.screenFirstll = null;
    target.screenSecondll = null;
    target.screenThreell = null;
    target.llScreen = null;
    target.lvState = null;
    target.screenView = null;
    target.lvType = null;
    target.lvScope = null;
    target.noOrderRoot = null;
    target.tvAddAccount = null;
  }
}
