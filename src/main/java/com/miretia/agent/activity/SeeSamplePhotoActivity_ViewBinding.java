/*
 * Binds the ivSamplePhoto field of SeeSamplePhotoActivity to the view with id iv_sample_photo.
 * When no source view is given, it searches the window's decor view. unbind sets the field back to
 * null, and a second unbind throws IllegalStateException.
 */
package com.miretia.agent.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class SeeSamplePhotoActivity_ViewBinding implements Unbinder {
  private SeeSamplePhotoActivity target;

  @UiThread
  public SeeSamplePhotoActivity_ViewBinding(SeeSamplePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeSamplePhotoActivity_ViewBinding(SeeSamplePhotoActivity target, View source) {
    this.target = target;

    // ButterKnife throws here when the view is missing or is not an ImageView, naming the field in
    // the message.
    target.ivSamplePhoto = Utils.findRequiredViewAsType(source, R.id.iv_sample_photo, "field 'ivSamplePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeSamplePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSamplePhoto = null;
  }
}
