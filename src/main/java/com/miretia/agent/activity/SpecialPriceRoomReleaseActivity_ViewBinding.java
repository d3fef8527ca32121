// Hand-kept ButterKnife binding (the build runs no annotation processor): binds SpecialPriceRoomReleaseActivity's @BindView/@BindViews fields and @OnClick methods.
package com.miretia.agent.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * ButterKnife locates this class by the activity's class name plus "_ViewBinding", so renaming
 * either class, or moving one to another package, stops the binding from being found.
 */
public class SpecialPriceRoomReleaseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings were already
   * released.
   */
  private SpecialPriceRoomReleaseActivity target;

  public SpecialPriceRoomReleaseActivity_ViewBinding(SpecialPriceRoomReleaseActivity target) {
    // Looks views up from the window's decor view, so the activity must have called setContentView
    // before binding, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialPriceRoomReleaseActivity_ViewBinding(final SpecialPriceRoomReleaseActivity target, View source) {
    this.target = target;
    // Each lookup throws IllegalStateException when the id is absent from the layout or the view
    // is not of the given class. The quoted text names the field in that message.
    target.tvSumit = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.tv_sumit, "field 'tvSumit'", android.widget.TextView.class);
    target.rlSelectProject = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_select_project, "field 'rlSelectProject'", android.widget.RelativeLayout.class);
    // Fields are written directly, so they must stay non-private in the activity and keep exactly
    // these names and types.
    target.et_select_project = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.et_select_project, "field 'et_select_project'", android.widget.EditText.class);
    target.rlValidStartTime = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_valid_start_time, "field 'rlValidStartTime'", android.widget.RelativeLayout.class);
    target.et_valid_start_time = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.et_valid_start_time, "field 'et_valid_start_time'", android.widget.EditText.class);
    target.rlValidEndTime = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_valid_end_time, "field 'rlValidEndTime'", android.widget.RelativeLayout.class);
    target.et_valid_end_time = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.et_valid_end_time, "field 'et_valid_end_time'", android.widget.EditText.class);
    target.rlShowStartTime = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_show_start_time, "field 'rlShowStartTime'", android.widget.RelativeLayout.class);
    target.et_show_start_time = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.et_show_start_time, "field 'et_show_start_time'", android.widget.EditText.class);
    target.rlShowEndTime = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.rl_show_end_time, "field 'rlShowEndTime'", android.widget.RelativeLayout.class);
    target.et_show_end_time = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.et_show_end_time, "field 'et_show_end_time'", android.widget.EditText.class);
    target.fragmentNewHouseItalyEdt = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.fragment_new_house_italy_edt, "field 'fragmentNewHouseItalyEdt'", android.widget.EditText.class);
    target.fragmentNewHouseLengthTv = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.fragment_new_house_length_tv, "field 'fragmentNewHouseLengthTv'", android.widget.TextView.class);
    // A field added to the activity needs a line here and a matching null assignment in unbind.
    target.imageShowLayout = Utils.findRequiredViewAsType(source, com.miretia.agency_im.R.id.image_show_layout, "field 'imageShowLayout'", android.widget.LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpecialPriceRoomReleaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call fails at the check above.
    this.target = null;
    // After this the activity's fields are null, so code running after unbind that touches them
    // gets a NullPointerException. Dropping the references lets the views be collected.
    target.tvSumit = null;
    target.rlSelectProject = null;
    target.et_select_project = null;
    target.rlValidStartTime = null;
    target.et_valid_start_time = null;
    target.rlValidEndTime = null;
    target.et_valid_end_time = null;
    target.rlShowStartTime = null;
    target.et_show_start_time = null;
    target.rlShowEndTime = null;
    target.et_show_end_time = null;
    target.fragmentNewHouseItalyEdt = null;
    target.fragmentNewHouseLengthTv = null;
    target.imageShowLayout = null;
  }
}
