/*
 * Connects PlotExpertInterpretationActivity's two annotated fields to the views with matching ids,
 * and clears them again on unbind.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

public class PlotExpertInterpretationActivity_ViewBinding implements Unbinder {
  private PlotExpertInterpretationActivity target;

  public PlotExpertInterpretationActivity_ViewBinding(PlotExpertInterpretationActivity target) {
    // Without an explicit root, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PlotExpertInterpretationActivity_ViewBinding(PlotExpertInterpretationActivity target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails with an exception naming the field if the id is missing
    // or the view has the wrong type.
    target.rvPlotExpert = Utils.findRequiredViewAsType(source, R.id.rv_plot_expert, "field 'rvPlotExpert'", RecyclerView.class);
    target.refreshPlotExpert = Utils.findRequiredViewAsType(source, R.id.refresh_plot_expert, "field 'refreshPlotExpert'", BaseSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PlotExpertInterpretationActivity target = this.target;
    // The binding can be cleared only once; a second unbind call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlotExpert = null;
    target.refreshPlotExpert = null;
  }
}
