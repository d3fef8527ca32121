/*
 * Binds GoIdentityActivity's views by id into its fields with ButterKnife, and sends clicks on six
 * views to target.onClick through debouncing listeners. The constructor does all binding in one
 * pass. unbind nulls the fields, removes the listeners, and can run only once per instance.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/**经济人 个人认证界面*/
public class GoIdentityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind finds null and throws.
   */
  private GoIdentityActivity target;

  /**
   * Kept only so unbind can remove the click listeners it set.
   */
  private View positiveCardClickView;
  private View positiveDelClickView;
  private View backCardClickView;
  private View backDelClickView;
  private View submitClickView;
  private View lookExampleClickView;

  public GoIdentityActivity_ViewBinding(GoIdentityActivity target) {
    // Uses the window's decor view as the search root, so views from the whole activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public GoIdentityActivity_ViewBinding(final GoIdentityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // for the error text. castView checks the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive' and method 'onClick'");
    target.ivPropertyCardPositive = Utils.castView(view, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive'", ImageView.class);
    positiveCardClickView = view;
    // DebouncingOnClickListener drops repeated taps in quick succession before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_positive_del_image, "field 'positiveDelImage' and method 'onClick'");
    target.positiveDelImage = Utils.castView(view, R.id.card_positive_del_image, "field 'positiveDelImage'", ImageView.class);
    positiveDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_property_card_back, "field 'ivPropertyCardBack' and method 'onClick'");
    target.ivPropertyCardBack = Utils.castView(view, R.id.iv_property_card_back, "field 'ivPropertyCardBack'", ImageView.class);
    backCardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_back_del_image, "field 'backDelImage' and method 'onClick'");
    target.backDelImage = Utils.castView(view, R.id.card_back_del_image, "field 'backDelImage'", ImageView.class);
    backDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_house_subsidy_submit_tv, "field 'mineHouseSubsidySubmitTv' and method 'onClick'");
    target.mineHouseSubsidySubmitTv = Utils.castView(view, R.id.mine_house_subsidy_submit_tv, "field 'mineHouseSubsidySubmitTv'", TextView.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a field but no click listener.
    target.view = Utils.findRequiredView(source, R.id.base_bottom_line, "field 'view'");
    // look_example gets a click listener but no field, so unbind only removes its listener.
    view = Utils.findRequiredView(source, R.id.look_example, "method 'onClick'");
    lookExampleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above instead of touching
    // nulls.
    this.target = null;

    target.ivPropertyCardPositive = null;
    target.positiveDelImage = null;
    target.ivPropertyCardBack = null;
    target.backDelImage = null;
    target.mineHouseSubsidySubmitTv = null;
    target.view = null;

    // Each listener is removed and its reference dropped, so the bound views no longer call into
    // the activity.
    positiveCardClickView.setOnClickListener(null);
    positiveCardClickView = null;
    positiveDelClickView.setOnClickListener(null);
    positiveDelClickView = null;
    backCardClickView.setOnClickListener(null);
    backCardClickView = null;
    backDelClickView.setOnClickListener(null);
    backDelClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    lookExampleClickView.setOnClickListener(null);
    lookExampleClickView = null;
  }
}
