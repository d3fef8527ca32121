/*
 * Finds llBg, rvAuctionManage and refreshAuctionManageHouse by id under a root view and assigns
 * them to the activity's fields. It fails with the field name if a view is missing or has the
 * wrong type. The single-argument form searches under the activity window's decor view. unbind
 * nulls all three fields and forbids a second call.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class AuctionManageHouseActivity_ViewBinding implements Unbinder {
  private AuctionManageHouseActivity target;

  public AuctionManageHouseActivity_ViewBinding(AuctionManageHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuctionManageHouseActivity_ViewBinding(AuctionManageHouseActivity target, View source) {
    this.target = target;

    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.rvAuctionManage = Utils.findRequiredViewAsType(source, R.id.rv_auction_manage, "field 'rvAuctionManage'", RecyclerView.class);
    target.refreshAuctionManageHouse = Utils.findRequiredViewAsType(source, R.id.refresh_auction_manage_house, "field 'refreshAuctionManageHouse'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuctionManageHouseActivity target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBg = null;
    target.rvAuctionManage = null;
    target.refreshAuctionManageHouse = null;
  }
}
