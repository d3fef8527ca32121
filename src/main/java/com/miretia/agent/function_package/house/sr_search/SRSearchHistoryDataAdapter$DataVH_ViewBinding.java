/*
 * Connects a SRSearchHistoryDataAdapter.DataVH holder to its layout: the constructor looks up two
 * required text views, the project name and the counts view with id search_img_enter, and stores
 * them on the holder; unbind clears both.
 */
package com.miretia.agent.function_package.house.sr_search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SRSearchHistoryDataAdapter$DataVH_ViewBinding implements Unbinder {
  private SRSearchHistoryDataAdapter.DataVH target;

  public SRSearchHistoryDataAdapter$DataVH_ViewBinding(SRSearchHistoryDataAdapter.DataVH target,
      View source) {
    this.target = target;

    target.tvItemProjectName = Utils.findRequiredViewAsType(source, R.id.tv_item_project_name, "field 'tvItemProjectName'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.search_img_enter, "field 'tvCounts'", TextView.class);
  }

  @Override
  public void unbind() {
    SRSearchHistoryDataAdapter.DataVH target = this.target;
    // Calling unbind again after target was cleared throws, so the bindings can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemProjectName = null;
    target.tvCounts = null;
  }
}
