/*
 * Binds the two LinearLayouts of a GoodAgentShowActivity to its llIsGood and llNoGood fields when
 * constructed, and clears those fields again in unbind. The one-argument constructor looks the
 * views up under the window's decor view. unbind can run just once, because it nulls the stored
 * target and then uses that null as its guard.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class GoodAgentShowActivity_ViewBinding implements Unbinder {
  private GoodAgentShowActivity target;

  public GoodAgentShowActivity_ViewBinding(GoodAgentShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoodAgentShowActivity_ViewBinding(GoodAgentShowActivity target, View source) {
    this.target = target;

    target.llIsGood = Utils.findRequiredViewAsType(source, R.id.ll_is_good, "field 'llIsGood'", LinearLayout.class);
    target.llNoGood = Utils.findRequiredViewAsType(source, R.id.ll_no_good, "field 'llNoGood'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodAgentShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llIsGood = null;
    target.llNoGood = null;
  }
}
