/*
 * Assigns ShakeGiftActivity's three @BindView fields from its layout and sets them back to null on
 * unbind. The ids match the activity's own annotations.
 */
package com.miretia.agent.shake;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class ShakeGiftActivity_ViewBinding implements Unbinder {
  private ShakeGiftActivity target;

  public ShakeGiftActivity_ViewBinding(ShakeGiftActivity target) {
    // Looks in the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ShakeGiftActivity_ViewBinding(ShakeGiftActivity target, View source) {
    this.target = target;

    // BannerLayout is looked up by its own class in this package, so the view behind this id must
    // be that type.
    target.blShakeGift = Utils.findRequiredViewAsType(source, R.id.bl_shake_gift, "field 'blShakeGift'", BannerLayout.class);
    target.tvShakeGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_shake_gift_num, "field 'tvShakeGiftNum'", TextView.class);
    target.shakeBack = Utils.findRequiredViewAsType(source, R.id.ll_shake_back, "field 'shakeBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShakeGiftActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blShakeGift = null;
    target.tvShakeGiftNum = null;
    target.shakeBack = null;
  }
}
