/*
 * Connects a search-history row holder to its layout: the constructor finds the title TextView by
 * id and stores it in the holder, and unbind clears that field.
 */
package com.miretia.agent.function_package.house.search_house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SearchHistoryDataAdapter$DataVH_ViewBinding implements Unbinder {
  private SearchHistoryDataAdapter.DataVH target;

  public SearchHistoryDataAdapter$DataVH_ViewBinding(SearchHistoryDataAdapter.DataVH target,
      View source) {
    this.target = target;

    target.tvItemProjectName = Utils.findRequiredViewAsType(source, R.id.tv_item_project_name, "field 'tvItemProjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHistoryDataAdapter.DataVH target = this.target;
    // A second unbind fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemProjectName = null;
  }
}
