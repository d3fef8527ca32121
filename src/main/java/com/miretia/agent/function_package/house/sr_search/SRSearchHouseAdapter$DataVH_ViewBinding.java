/*
 * Wires the two text views of an SRSearchHouseAdapter.DataVH row to its inflated view by resource
 * id, and clears those references again on unbind.
 */
package com.miretia.agent.function_package.house.sr_search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SRSearchHouseAdapter$DataVH_ViewBinding implements Unbinder {
  private SRSearchHouseAdapter.DataVH target;

  public SRSearchHouseAdapter$DataVH_ViewBinding(SRSearchHouseAdapter.DataVH target, View source) {
    this.target = target;

    target.tvItemProjectName = Utils.findRequiredViewAsType(source, R.id.tv_item_project_name, "field 'tvItemProjectName'", TextView.class);
    target.tvCounts = Utils.findRequiredViewAsType(source, R.id.search_img_enter, "field 'tvCounts'", TextView.class);
  }

  @Override
  public void unbind() {
    SRSearchHouseAdapter.DataVH target = this.target;
    // A second unbind throws, because the first call sets the stored target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemProjectName = null;
    target.tvCounts = null;
  }
}
