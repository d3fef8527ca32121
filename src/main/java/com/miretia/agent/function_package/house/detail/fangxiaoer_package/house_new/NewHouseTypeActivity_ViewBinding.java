/*
 * Binds the views of NewHouseTypeActivity by id and clears them again. On construction, each of
 * the nineteen fields is looked up under a root view and assigned directly on the activity. unbind
 * sets every one of those fields back to null and drops the link to the activity, and it can run
 * only once per binding.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class NewHouseTypeActivity_ViewBinding implements Unbinder {
  private NewHouseTypeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so it must be called after the activity's
   * content view has been set, or the required lookups fail.
   */
  public NewHouseTypeActivity_ViewBinding(NewHouseTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * ButterKnife's findRequiredViewAsType fails with an IllegalStateException, naming the quoted
   * field, when an id is missing under source. It also checks the view against the given class.
   */
  public NewHouseTypeActivity_ViewBinding(NewHouseTypeActivity target, View source) {
    this.target = target;

    // Each id must exist in the activity's layout. Changing a field's view type also means
    // changing the class passed on its line.
    target.ivNewHouseChat = Utils.findRequiredViewAsType(source, R.id.iv_new_house_chat, "field 'ivNewHouseChat'", ImageView.class);
    target.ivNewHouseLayout = Utils.findRequiredViewAsType(source, R.id.iv_new_house_layout, "field 'ivNewHouseLayout'", ImageView.class);
    target.ivNewHouseEvaluation = Utils.findRequiredViewAsType(source, R.id.iv_new_house_evaluation, "field 'ivNewHouseEvaluation'", ImageView.class);
    target.ivNewHouseLocation = Utils.findRequiredViewAsType(source, R.id.iv_new_house_location, "field 'ivNewHouseLocation'", ImageView.class);
    target.houNewDetail = Utils.findRequiredViewAsType(source, R.id.hou_new_detail, "field 'houNewDetail'", LinearLayout.class);
    target.ivNewHouseBack = Utils.findRequiredViewAsType(source, R.id.iv_new_house_back, "field 'ivNewHouseBack'", ImageView.class);
    target.llNewHouseBack = Utils.findRequiredViewAsType(source, R.id.ll_new_house_back, "field 'llNewHouseBack'", LinearLayout.class);
    target.newHouseTitleTv = Utils.findRequiredViewAsType(source, R.id.new_house_title_tv, "field 'newHouseTitleTv'", TextView.class);
    target.ivNewHouseMore = Utils.findRequiredViewAsType(source, R.id.iv_new_house_more, "field 'ivNewHouseMore'", ImageView.class);
    target.tvNewHouseLayout = Utils.findRequiredViewAsType(source, R.id.tv_new_house_layout, "field 'tvNewHouseLayout'", TextView.class);
    target.tvNewHouseLocation = Utils.findRequiredViewAsType(source, R.id.tv_new_house_location, "field 'tvNewHouseLocation'", TextView.class);
    target.tvNewHouseEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_new_house_evaluation, "field 'tvNewHouseEvaluation'", TextView.class);
    target.tvNewHouseChat = Utils.findRequiredViewAsType(source, R.id.tv_new_house_chat, "field 'tvNewHouseChat'", TextView.class);
    target.rlNewHouseTitle = Utils.findRequiredViewAsType(source, R.id.rl_new_house_title, "field 'rlNewHouseTitle'", RelativeLayout.class);
    target.baseInfoLayout = Utils.findRequiredViewAsType(source, R.id.new_base_info_layout, "field 'baseInfoLayout'", RelativeLayout.class);
    target.roomLayout = Utils.findRequiredViewAsType(source, R.id.new_room_layout, "field 'roomLayout'", RelativeLayout.class);
    target.reviewLayout = Utils.findRequiredViewAsType(source, R.id.new_review_layout, "field 'reviewLayout'", RelativeLayout.class);
    target.localLayout = Utils.findRequiredViewAsType(source, R.id.new_local_layout, "field 'localLayout'", RelativeLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_call_button, "field 'phoneLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewHouseTypeActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling the fields lets the activity release its views. None of them may be used after this
    // point.
    target.ivNewHouseChat = null;
    target.ivNewHouseLayout = null;
    target.ivNewHouseEvaluation = null;
    target.ivNewHouseLocation = null;
    target.houNewDetail = null;
    target.ivNewHouseBack = null;
    target.llNewHouseBack = null;
    target.newHouseTitleTv = null;
    target.ivNewHouseMore = null;
    target.tvNewHouseLayout = null;
    target.tvNewHouseLocation = null;
    target.tvNewHouseEvaluation = null;
    target.tvNewHouseChat = null;
    target.rlNewHouseTitle = null;
    target.baseInfoLayout = null;
    target.roomLayout = null;
    target.reviewLayout = null;
    target.localLayout = null;
    target.phoneLayout = null;
  }
}
