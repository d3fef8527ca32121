// Hand-kept ButterKnife binding (the build runs no annotation processor): binds ShopStatisticsActivity's @BindView/@BindViews fields and @OnClick methods.
package com.miretia.agent.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Copies views from a root view into ShopStatisticsActivity's fields, attaches one click listener
 * to the search delete icon, and lets unbind() undo both. unbind() throws if it is called twice.
 */
public class ShopStatisticsActivity_ViewBinding implements Unbinder {
  private ShopStatisticsActivity target;
  /**
   * Kept only so unbind() can remove its click listener.
   */
  private View view_shop_statistics_search_delete;

  /**
   * Looks up views from the decor view, so it only succeeds once the activity's content view is
   * set. Earlier than that, the first required lookup throws.
   */
  public ShopStatisticsActivity_ViewBinding(ShopStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopStatisticsActivity_ViewBinding(final ShopStatisticsActivity target, View source) {
    this.target = target;
    // Every lookup is required and typed. A missing id, or a view of another class, throws an
    // IllegalStateException naming the quoted field, and no field after it gets bound.
    target.noOrderRoot = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.no_order_root, "field 'noOrderRoot'", android.widget.TextView.class);
    target.shopStatisticsSearch = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_search, "field 'shopStatisticsSearch'", android.widget.EditText.class);
    target.shopStaticticsSearchDelete = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_search_delete, "field 'shopStaticticsSearchDelete'", android.widget.ImageView.class);
    target.shopSatisticsRv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_rv, "field 'shopSatisticsRv'", androidx.recyclerview.widget.RecyclerView.class);
    target.shopStatisticsReportTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_report_tv, "field 'shopStatisticsReportTv'", android.widget.TextView.class);
    target.shopStatisticsVisitTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_visit_tv, "field 'shopStatisticsVisitTv'", android.widget.TextView.class);
    target.shopStatisticsValidTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_valid_tv, "field 'shopStatisticsValidTv'", android.widget.TextView.class);
    target.shopStatisticsDealTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.shop_statistics_deal_tv, "field 'shopStatisticsDealTv'", android.widget.TextView.class);
    target.baseRefresh = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.base_refresh, "field 'baseRefresh'", com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout.class);
    target.screenFirstTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_first_tv, "field 'screenFirstTv'", android.widget.TextView.class);
    target.screenFirstiv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_first_iv, "field 'screenFirstiv'", android.widget.ImageView.class);
    target.screenFirstll = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_first_ll, "field 'screenFirstll'", android.widget.LinearLayout.class);
    target.screenSecondTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_second_tv, "field 'screenSecondTv'", android.widget.TextView.class);
    target.screenSecondiv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_second_iv, "field 'screenSecondiv'", android.widget.ImageView.class);
    target.screenSecondll = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_second_ll, "field 'screenSecondll'", android.widget.LinearLayout.class);
    target.llScreen = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.ll_screen, "field 'llScreen'", android.widget.LinearLayout.class);
    // Checked only against View, so any kind of view with this id is accepted.
    target.screenView = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.screen_view, "field 'screenView'", android.view.View.class);
    target.ivAllSelect = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.iv_all_select, "field 'ivAllSelect'", android.widget.ImageView.class);
    // The field and id names differ. The lookup uses rl_all_brokers and still requires that view
    // to be a LinearLayout.
    target.llAllBrokers = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_all_brokers, "field 'llAllBrokers'", android.widget.LinearLayout.class);
    target.lvAllQuear = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.lv_all_quear, "field 'lvAllQuear'", android.widget.ListView.class);
    // A second RecyclerView is bound here: shopSatisticsRv comes from shop_statistics_rv, and
    // recyclerView from recycler.
    target.recyclerView = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.recycler, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.clear = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.clear, "field 'clear'", android.widget.TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.confirm, "field 'confirm'", android.widget.TextView.class);
    // Fetches the same delete icon already bound to shopStaticticsSearchDelete. The click calls
    // the activity's no-argument onClick(), so the tapped view is not passed on.
    view_shop_statistics_search_delete = Utils.findRequiredView(source, com.miretia.agency_im.R.id.shop_statistics_search_delete, "method");
    // The debouncing listener drops a second tap that arrives before the main thread has handled
    // the first one.
    view_shop_statistics_search_delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first, because this.target is nulled before the fields are cleared.
    ShopStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Cleared fields read null afterwards, so activity code that uses them after unbind() throws a
    // NullPointerException.
    target.noOrderRoot = null;
    target.shopStatisticsSearch = null;
    target.shopStaticticsSearchDelete = null;
    target.shopSatisticsRv = null;
    target.shopStatisticsReportTv = null;
    target.shopStatisticsVisitTv = null;
    target.shopStatisticsValidTv = null;
    target.shopStatisticsDealTv = null;
    target.baseRefresh = null;
    target.screenFirstTv = null;
    target.screenFirstiv = null;
    target.screenFirstll = null;
    target.screenSecondTv = null;
    target.screenSecondiv = null;
    target.screenSecondll = null;
    target.llScreen = null;
    target.screenView = null;
    target.ivAllSelect = null;
    target.llAllBrokers = null;
    target.lvAllQuear = null;
    target.recyclerView = null;
    target.clear = null;
    target.confirm = null;
    // Detaching the listener stops the icon from keeping the listener, and through it the
    // activity, reachable.
    view_shop_statistics_search_delete.setOnClickListener(null);
    view_shop_statistics_search_delete = null;
  }
}
