/*
 * Assigns AuctionHistoryActivity's two view fields from the views with matching ids under a root
 * view, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root. A missing view, or one of the wrong type, makes the lookup fail with the field
 * name in the message.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class AuctionHistoryActivity_ViewBinding implements Unbinder {
  private AuctionHistoryActivity target;

  public AuctionHistoryActivity_ViewBinding(AuctionHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuctionHistoryActivity_ViewBinding(AuctionHistoryActivity target, View source) {
    this.target = target;

    target.rvAuction = Utils.findRequiredViewAsType(source, R.id.rv_auction, "field 'rvAuction'", RecyclerView.class);
    target.refreshAuction = Utils.findRequiredViewAsType(source, R.id.refresh_auction, "field 'refreshAuction'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    AuctionHistoryActivity target = this.target;
    // unbind may run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAuction = null;
    target.refreshAuction = null;
  }
}
