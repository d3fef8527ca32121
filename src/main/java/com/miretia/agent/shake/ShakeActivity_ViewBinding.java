/*
 * Binds four views from ShakeActivity's layout to its fields when constructed and sets them back
 * to null on unbind, following the ButterKnife Unbinder pattern.
 */
package com.miretia.agent.shake;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ShakeActivity_ViewBinding implements Unbinder {
  private ShakeActivity target;

  public ShakeActivity_ViewBinding(ShakeActivity target) {
    // Searches the activity's whole decor view. The content view must already be set, or a
    // required view is missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ShakeActivity_ViewBinding(ShakeActivity target, View source) {
    this.target = target;

    target.ivShakeRules = Utils.findRequiredViewAsType(source, R.id.iv_shake_rules, "field 'ivShakeRules'", ImageView.class);
    target.ivShakeGiftGo = Utils.findRequiredViewAsType(source, R.id.iv_shake_gift_go, "field 'ivShakeGiftGo'", ImageView.class);
    target.shakeBack = Utils.findRequiredViewAsType(source, R.id.ll_shake_back, "field 'shakeBack'", LinearLayout.class);
    // This id comes from another module's R class, not the app's own R. It still has to resolve to
    // a view in this same layout.
    target.shakeRoot = Utils.findRequiredViewAsType(source, com.example.zxing.R.id.activity_main, "field 'shakeRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShakeActivity target = this.target;
    // Unbinding works only once. The target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShakeRules = null;
    target.ivShakeGiftGo = null;
    target.shakeBack = null;
    target.shakeRoot = null;
  }
}
