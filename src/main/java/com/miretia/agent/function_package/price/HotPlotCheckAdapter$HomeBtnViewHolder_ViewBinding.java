/*
 * Connects a HotPlotCheckAdapter.HomeBtnViewHolder's annotated fields to the views inside one
 * inflated row. The constructor looks up each id under source and assigns it; the typed lookups
 * also check the view's class, and the quoted field description names the field in the error when
 * a view is missing. unbind nulls every field and drops the holder reference, so calling it a
 * second time throws IllegalStateException.
 */
package com.miretia.agent.function_package.price;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class HotPlotCheckAdapter$HomeBtnViewHolder_ViewBinding implements Unbinder {
  private HotPlotCheckAdapter.HomeBtnViewHolder target;

  public HotPlotCheckAdapter$HomeBtnViewHolder_ViewBinding(HotPlotCheckAdapter.HomeBtnViewHolder target,
      View source) {
    this.target = target;

    target.tv_hot_plot_title = Utils.findRequiredViewAsType(source, R.id.tv_hot_plot_title, "field 'tv_hot_plot_title'", TextView.class);
    target.tv_hot_plot_price = Utils.findRequiredViewAsType(source, R.id.tv_hot_plot_price, "field 'tv_hot_plot_price'", TextView.class);
    target.increaseDropImage = Utils.findRequiredViewAsType(source, R.id.increase_drop_image, "field 'increaseDropImage'", ImageView.class);
    target.tv_hot_plot_sequential = Utils.findRequiredViewAsType(source, R.id.tv_hot_plot_sequential, "field 'tv_hot_plot_sequential'", TextView.class);
    // lastView is fetched as a plain View, so no class check applies to it.
    target.lastView = Utils.findRequiredView(source, R.id.last_view, "field 'lastView'");
  }

  @Override
  public void unbind() {
    HotPlotCheckAdapter.HomeBtnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hot_plot_title = null;
    target.tv_hot_plot_price = null;
    target.increaseDropImage = null;
    target.tv_hot_plot_sequential = null;
    target.lastView = null;
  }
}
