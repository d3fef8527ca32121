/*
 * Connects the fifteen @BindView fields of SubsidizedCustomersListActivity to their views and
 * clears them again. ButterKnife.bind(this) in the activity builds it with the one-argument
 * constructor, which searches the window's decor view. The two-argument form looks up each id in
 * source and checks that the view exists and has the declared type. unbind empties every field and
 * can run only once.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SubsidizedCustomersListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that as its guard.
   */
  private SubsidizedCustomersListActivity target;

  public SubsidizedCustomersListActivity_ViewBinding(SubsidizedCustomersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubsidizedCustomersListActivity_ViewBinding(SubsidizedCustomersListActivity target,
      View source) {
    this.target = target;

    // If the layout lacks one of these ids, or holds it as another view type, the lookup throws,
    // so the activity fails during binding and never runs with null fields.
    target.onClick1 = Utils.findRequiredViewAsType(source, R.id.rl_onclick1, "field 'onClick1'", RelativeLayout.class);
    target.onClick2 = Utils.findRequiredViewAsType(source, R.id.rl_onclick2, "field 'onClick2'", RelativeLayout.class);
    target.onClick3 = Utils.findRequiredViewAsType(source, R.id.rl_onclick3, "field 'onClick3'", RelativeLayout.class);
    target.onClick4 = Utils.findRequiredViewAsType(source, R.id.rl_onclick4, "field 'onClick4'", RelativeLayout.class);
    target.onClick5 = Utils.findRequiredViewAsType(source, R.id.rl_onclick5, "field 'onClick5'", RelativeLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubsidizedCustomersListActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, these views can be collected even if the activity object lives
    // on; the activity must not use them after this point.
    target.onClick1 = null;
    target.onClick2 = null;
    target.onClick3 = null;
    target.onClick4 = null;
    target.onClick5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}
