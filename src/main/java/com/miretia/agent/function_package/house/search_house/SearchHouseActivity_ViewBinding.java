/*
 * Binds SearchHouseActivity's six annotated view fields to views from the layout by id, and unbind
 * clears them again. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches any given root view.
 */
package com.miretia.agent.function_package.house.search_house;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class SearchHouseActivity_ViewBinding implements Unbinder {
  private SearchHouseActivity target;

  public SearchHouseActivity_ViewBinding(SearchHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchHouseActivity_ViewBinding(SearchHouseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws with the quoted
    // field name in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_house_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.actCancel = Utils.findRequiredViewAsType(source, R.id.act_cancel, "field 'actCancel'", TextView.class);
    target.actInputHouseName = Utils.findRequiredViewAsType(source, R.id.act_input_house_name, "field 'actInputHouseName'", EditText.class);
    target.rvSearchHouse = Utils.findRequiredViewAsType(source, R.id.rv_search_house, "field 'rvSearchHouse'", RecyclerView.class);
    target.refreshSearchHouse = Utils.findRequiredViewAsType(source, R.id.refresh_search_house, "field 'refreshSearchHouse'", BaseSwipeRefreshLayout.class);
    target.cleanBtn = Utils.findRequiredViewAsType(source, R.id.search_house_clean_all, "field 'cleanBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHouseActivity target = this.target;
    // Unbinding twice throws, since the first call clears the stored target before nulling the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.actCancel = null;
    target.actInputHouseName = null;
    target.rvSearchHouse = null;
    target.refreshSearchHouse = null;
    target.cleanBtn = null;
  }
}
