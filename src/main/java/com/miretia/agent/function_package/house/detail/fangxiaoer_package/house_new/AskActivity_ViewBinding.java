/*
 * Binds AskActivity's llReviews field to the view with id ll_reviews. The one-argument constructor
 * searches the window's decor view, while the other searches a given source view. unbind clears
 * the target and the field.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  public AskActivity_ViewBinding(AskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    target.llReviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'llReviews'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AskActivity target = this.target;
    // Because the first unbind nulls target, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReviews = null;
  }
}
