/*
 * Connects a SearchHouseAdapter.DataVH holder to its layout: the constructor looks up the required
 * project-name text view in the source view and stores it on the holder, and unbind clears it
 * again.
 */
package com.miretia.agent.function_package.house.search_house;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SearchHouseAdapter$DataVH_ViewBinding implements Unbinder {
  private SearchHouseAdapter.DataVH target;

  public SearchHouseAdapter$DataVH_ViewBinding(SearchHouseAdapter.DataVH target, View source) {
    this.target = target;

    target.tvItemProjectName = Utils.findRequiredViewAsType(source, R.id.tv_item_project_name, "field 'tvItemProjectName'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchHouseAdapter.DataVH target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemProjectName = null;
  }
}
