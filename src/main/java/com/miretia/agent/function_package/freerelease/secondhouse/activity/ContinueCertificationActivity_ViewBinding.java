/*
 * Binds the single tvContinueCertification field to the view with that id under the given root, or
 * under the window's decor view when the one-argument constructor is used. The field is cleared on
 * unbind.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ContinueCertificationActivity_ViewBinding implements Unbinder {
  private ContinueCertificationActivity target;

  public ContinueCertificationActivity_ViewBinding(ContinueCertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContinueCertificationActivity_ViewBinding(ContinueCertificationActivity target,
      View source) {
    this.target = target;

    target.tvContinueCertification = Utils.findRequiredViewAsType(source, R.id.tv_continue_certification, "field 'tvContinueCertification'", TextView.class);
  }

  @Override
  public void unbind() {
    ContinueCertificationActivity target = this.target;
    // A second unbind throws, since the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinueCertification = null;
  }
}
