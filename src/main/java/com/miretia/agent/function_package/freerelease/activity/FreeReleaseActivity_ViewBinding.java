/*
 * Finds the six views that FreeReleaseActivity's bound fields expect under a root view, assigns
 * them to those fields, and clears them on unbind. The one-argument constructor uses the window's
 * decor view as that root.
 */
package com.miretia.agent.function_package.freerelease.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class FreeReleaseActivity_ViewBinding implements Unbinder {
  private FreeReleaseActivity target;

  public FreeReleaseActivity_ViewBinding(FreeReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeReleaseActivity_ViewBinding(FreeReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.rlSecondHouse = Utils.findRequiredViewAsType(source, R.id.rl_second_house, "field 'rlSecondHouse'", RelativeLayout.class);
    target.rlRental = Utils.findRequiredViewAsType(source, R.id.rl_rental, "field 'rlRental'", RelativeLayout.class);
    target.rlShops = Utils.findRequiredViewAsType(source, R.id.rl_shops, "field 'rlShops'", RelativeLayout.class);
    target.rlOffice = Utils.findRequiredViewAsType(source, R.id.rl_office, "field 'rlOffice'", RelativeLayout.class);
    target.ll_free_esf = Utils.findRequiredViewAsType(source, R.id.ll_free_esf, "field 'll_free_esf'", ConstraintLayout.class);
    target.freeEsfBack = Utils.findRequiredViewAsType(source, R.id.free_esf_back, "field 'freeEsfBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeReleaseActivity target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity holding its views after unbind.
    target.rlSecondHouse = null;
    target.rlRental = null;
    target.rlShops = null;
    target.rlOffice = null;
    target.ll_free_esf = null;
    target.freeEsfBack = null;
  }
}
