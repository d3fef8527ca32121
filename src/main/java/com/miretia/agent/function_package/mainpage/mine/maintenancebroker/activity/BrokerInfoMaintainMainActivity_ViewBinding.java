/*
 * Connects the broker info screen's layout to the fields of a BrokerInfoMaintainMainActivity. The
 * constructor looks up 21 views in the given root view and stores each in a field of the target.
 * Sixteen of those views also get a debounced click listener that forwards the click to the
 * target's onClick, so one method on the activity handles all of them. The binding keeps its own
 * reference to each clickable view, so unbind can null the target's fields and then detach every
 * listener.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class BrokerInfoMaintainMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind, so a null here marks the bindings as
   * already cleared.
   */
  private BrokerInfoMaintainMainActivity target;

  /**
   * Each of these sixteen fields holds a view that received a click listener; unbind needs them to
   * remove those listeners, because the target's own fields are nulled first.
   */
  private View etAffiliatedStoreClickView;

  private View etStartTimeClickView;

  private View etEndTimeClickView;

  private View tvVerificationPhoneClickView;

  private View ivPropertyCardPositiveClickView;

  private View positiveDelImageClickView;

  private View ivPropertyCardBackClickView;

  private View backDelImageClickView;

  private View etValidIdcardStrClickView;

  private View etValidIdcardEndClickView;

  private View tvEditButtonClickView;

  private View ivPremisesPermitClickView;

  private View llPremisesPermitClickView;

  private View ivContractClickView;

  private View llContractClickView;

  private View tvSavaInfoClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * when this runs, or every required lookup fails.
   */
  public BrokerInfoMaintainMainActivity_ViewBinding(BrokerInfoMaintainMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final so the anonymous listeners below can capture it and call its onClick.
   */
  public BrokerInfoMaintainMainActivity_ViewBinding(final BrokerInfoMaintainMainActivity target,
      View source) {
    this.target = target;

    // One local slot, reused for each clickable view so it can be stored both in the target and in
    // the matching click-view field.
    View view;
    // Views without a click handler are found and cast in one step; ButterKnife throws if the id
    // is missing from the layout or has another type, naming the field from this description
    // string.
    target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    // Clickable views are found first and cast separately, so the same uncast View can be kept for
    // the listener and its later removal.
    view = Utils.findRequiredView(source, R.id.et_affiliated_store, "field 'et_affiliated_store' and method 'onClick'");
    target.et_affiliated_store = Utils.castView(view, R.id.et_affiliated_store, "field 'et_affiliated_store'", EditText.class);
    etAffiliatedStoreClickView = view;
    // ButterKnife's debouncing listener drops a repeat click that comes in quick succession; every
    // listener here sends the clicked view to the same target.onClick, which must tell the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'et_start_time' and method 'onClick'");
    target.et_start_time = Utils.castView(view, R.id.et_start_time, "field 'et_start_time'", EditText.class);
    etStartTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'et_end_time' and method 'onClick'");
    target.et_end_time = Utils.castView(view, R.id.et_end_time, "field 'et_end_time'", EditText.class);
    etEndTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verification_phone, "field 'tv_verification_phone' and method 'onClick'");
    target.tv_verification_phone = Utils.castView(view, R.id.tv_verification_phone, "field 'tv_verification_phone'", TextView.class);
    tvVerificationPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the target's field names follow the camel-case form rather than the id
    // spelling, but each is still tied to the id passed in.
    view = Utils.findRequiredView(source, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive' and method 'onClick'");
    target.ivPropertyCardPositive = Utils.castView(view, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive'", ImageView.class);
    ivPropertyCardPositiveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_positive_del_image, "field 'positiveDelImage' and method 'onClick'");
    target.positiveDelImage = Utils.castView(view, R.id.card_positive_del_image, "field 'positiveDelImage'", ImageView.class);
    positiveDelImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_property_card_back, "field 'ivPropertyCardBack' and method 'onClick'");
    target.ivPropertyCardBack = Utils.castView(view, R.id.iv_property_card_back, "field 'ivPropertyCardBack'", ImageView.class);
    ivPropertyCardBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_back_del_image, "field 'backDelImage' and method 'onClick'");
    target.backDelImage = Utils.castView(view, R.id.card_back_del_image, "field 'backDelImage'", ImageView.class);
    backDelImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The real-name and ID-number fields are bound for reading only and get no click listener.
    target.et_real_name = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'et_real_name'", EditText.class);
    target.et_id_number = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'et_id_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_valid_idcard_str, "field 'et_valid_idcard_str' and method 'onClick'");
    target.et_valid_idcard_str = Utils.castView(view, R.id.et_valid_idcard_str, "field 'et_valid_idcard_str'", EditText.class);
    etValidIdcardStrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_valid_idcard_end, "field 'et_valid_idcard_end' and method 'onClick'");
    target.et_valid_idcard_end = Utils.castView(view, R.id.et_valid_idcard_end, "field 'et_valid_idcard_end'", EditText.class);
    etValidIdcardEndClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom line view is stored in a field named plain 'view' on the target and has no click
    // handler.
    target.view = Utils.findRequiredView(source, R.id.base_bottom_line, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_edit_button, "field 'tv_edit_button' and method 'onClick'");
    target.tv_edit_button = Utils.castView(view, R.id.tv_edit_button, "field 'tv_edit_button'", TextView.class);
    tvEditButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_premises_permit, "field 'ivPremisesPermit' and method 'onClick'");
    target.ivPremisesPermit = Utils.castView(view, R.id.iv_premises_permit, "field 'ivPremisesPermit'", ImageView.class);
    ivPremisesPermitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_premises_permit, "field 'llPremisesPermit' and method 'onClick'");
    target.llPremisesPermit = Utils.castView(view, R.id.ll_premises_permit, "field 'llPremisesPermit'", LinearLayout.class);
    llPremisesPermitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract, "field 'ivContract' and method 'onClick'");
    target.ivContract = Utils.castView(view, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    ivContractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract, "field 'llContract' and method 'onClick'");
    target.llContract = Utils.castView(view, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    llContractClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last clickable view; unbind detaches listeners in the same order they are attached here.
    view = Utils.findRequiredView(source, R.id.tv_sava_info, "field 'tvSavaInfo' and method 'onClick'");
    target.tvSavaInfo = Utils.castView(view, R.id.tv_sava_info, "field 'tvSavaInfo'", TextView.class);
    tvSavaInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local first, because the field is cleared before the target's views
    // are released.
    BrokerInfoMaintainMainActivity target = this.target;
    // A second unbind call finds the target already null and throws instead of failing on a null
    // listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields means the activity holds no views after unbind, so code that
    // touches them afterwards gets a NullPointerException.
    target.et_telephone = null;
    target.et_user_name = null;
    target.et_affiliated_store = null;
    target.et_start_time = null;
    target.et_end_time = null;
    target.tv_verification_phone = null;
    target.ivPropertyCardPositive = null;
    target.positiveDelImage = null;
    target.ivPropertyCardBack = null;
    target.backDelImage = null;
    target.et_real_name = null;
    target.et_id_number = null;
    target.et_valid_idcard_str = null;
    target.et_valid_idcard_end = null;
    target.view = null;
    target.tv_edit_button = null;
    target.ivPremisesPermit = null;
    target.llPremisesPermit = null;
    target.ivContract = null;
    target.llContract = null;
    target.tvSavaInfo = null;

    // Each listener captures the target, so removing it also drops the view's path back to the
    // activity; the click-view field is then nulled as well.
    etAffiliatedStoreClickView.setOnClickListener(null);
    etAffiliatedStoreClickView = null;
    etStartTimeClickView.setOnClickListener(null);
    etStartTimeClickView = null;
    etEndTimeClickView.setOnClickListener(null);
    etEndTimeClickView = null;
    tvVerificationPhoneClickView.setOnClickListener(null);
    tvVerificationPhoneClickView = null;
    ivPropertyCardPositiveClickView.setOnClickListener(null);
    ivPropertyCardPositiveClickView = null;
    positiveDelImageClickView.setOnClickListener(null);
    positiveDelImageClickView = null;
    ivPropertyCardBackClickView.setOnClickListener(null);
    ivPropertyCardBackClickView = null;
    backDelImageClickView.setOnClickListener(null);
    backDelImageClickView = null;
    etValidIdcardStrClickView.setOnClickListener(null);
    etValidIdcardStrClickView = null;
    etValidIdcardEndClickView.setOnClickListener(null);
    etValidIdcardEndClickView = null;
    tvEditButtonClickView.setOnClickListener(null);
    tvEditButtonClickView = null;
    ivPremisesPermitClickView.setOnClickListener(null);
    ivPremisesPermitClickView = null;
    llPremisesPermitClickView.setOnClickListener(null);
    llPremisesPermitClickView = null;
    ivContractClickView.setOnClickListener(null);
    ivContractClickView = null;
    llContractClickView.setOnClickListener(null);
    llContractClickView = null;
    tvSavaInfoClickView.setOnClickListener(null);
    tvSavaInfoClickView = null;
  }
}
