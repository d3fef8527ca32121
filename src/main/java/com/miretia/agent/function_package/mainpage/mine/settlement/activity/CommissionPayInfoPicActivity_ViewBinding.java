/*
 * Connects a CommissionPayInfoPicActivity to the views it uses and later disconnects them. The
 * constructors look up five required views by id inside a root view, cast them to the field types
 * and store them on the activity. unbind() releases those references and may run only once per
 * binding.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionPayInfoPicActivity_ViewBinding implements Unbinder {
  private CommissionPayInfoPicActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view, or the required lookups fail.
   */
  public CommissionPayInfoPicActivity_ViewBinding(CommissionPayInfoPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommissionPayInfoPicActivity_ViewBinding(CommissionPayInfoPicActivity target,
      View source) {
    this.target = target;

    target.submitToSave = Utils.findRequiredViewAsType(source, R.id.submit_to_save, "field 'submitToSave'", TextView.class);
    target.tvCopy1 = Utils.findRequiredViewAsType(source, R.id.tv_copy_1, "field 'tvCopy1'", TextView.class);
    // bottomView is stored as a plain View, so no type cast is checked for it.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.rvPictureDisplay = Utils.findRequiredViewAsType(source, R.id.rv_picture_display, "field 'rvPictureDisplay'", RecyclerView.class);
    target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommissionPayInfoPicActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitToSave = null;
    target.tvCopy1 = null;
    target.bottomView = null;
    target.rvPictureDisplay = null;
    target.imageShowLayout = null;
  }
}
