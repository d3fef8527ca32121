/*
 * Binds an UploadHouseCardActivity's views to its fields by resource id, and later clears them
 * through the ButterKnife Unbinder interface. Binding must happen after the activity's layout is
 * set, because every lookup is required.
 */
package com.miretia.agent.detail.vedio;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class UploadHouseCardActivity_ViewBinding implements Unbinder {
  private UploadHouseCardActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found.
   */
  public UploadHouseCardActivity_ViewBinding(UploadHouseCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadHouseCardActivity_ViewBinding(UploadHouseCardActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent; the typed variants also throw when the view
    // is not the stated class.
    target.baseBottomLine = Utils.findRequiredView(source, R.id.base_bottom_line, "field 'baseBottomLine'");
    target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
    target.llAxState = Utils.findRequiredViewAsType(source, R.id.ll_ax_state, "field 'llAxState'", LinearLayout.class);
    target.tvAxState = Utils.findRequiredViewAsType(source, R.id.tv_ax_state, "field 'tvAxState'", TextView.class);
    target.btnUploadCard = Utils.findRequiredViewAsType(source, R.id.btn_upload_card, "field 'btnUploadCard'", Button.class);
    target.itemBidding = Utils.findRequiredViewAsType(source, R.id.comment_list_item_bidding, "field 'itemBidding'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and then nulled, so a second unbind call hits the check and
    // throws instead of running twice.
    UploadHouseCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity holding its views after unbinding.
    target.baseBottomLine = null;
    target.imageShowLayout = null;
    target.llAxState = null;
    target.tvAxState = null;
    target.btnUploadCard = null;
    target.itemBidding = null;
  }
}
