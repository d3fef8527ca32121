/*
 * Connects MaintainStoreMainActivity's view fields to its layout and routes clicks on eleven views
 * to the activity's onClick. The constructor looks up each id under a root view and casts it into
 * the matching field. For clickable views it also keeps the View in a private field and attaches a
 * DebouncingOnClickListener that forwards the click. unbind clears the activity's fields, then
 * detaches every listener through those private references and drops them, and it can run only
 * once.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class MaintainStoreMainActivity_ViewBinding implements Unbinder {
  private MaintainStoreMainActivity target;

  /**
   * The private View fields hold the clickable views apart from the activity's fields, so unbind
   * can still reach them to remove listeners after those fields are nulled.
   */
  private View llAreaView;

  private View etAreaView;

  private View ivAddressView;

  private View ivPropertyCardPositiveView;

  private View positiveDelImageView;

  private View ivBusinessLicenseView;

  private View ivPropertyCardBackView;

  private View backDelImageView;

  private View ivDelImageBusinesslicenseView;

  private View tvSavaInfoView;

  private View llAddressView;

  public MaintainStoreMainActivity_ViewBinding(MaintainStoreMainActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every click listener created below captures it.
   */
  public MaintainStoreMainActivity_ViewBinding(final MaintainStoreMainActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the field, saved for
    // unbind, then given a listener.
    View view;
    // A lookup fails with an error quoting the description string when the id is missing or the
    // view is not of the given type.
    target.et_corporate_name = Utils.findRequiredViewAsType(source, R.id.et_corporate_name, "field 'et_corporate_name'", EditText.class);
    target.et_company_abbreviation = Utils.findRequiredViewAsType(source, R.id.et_company_abbreviation, "field 'et_company_abbreviation'", EditText.class);
    target.et_business_license = Utils.findRequiredViewAsType(source, R.id.et_business_license, "field 'et_business_license'", EditText.class);
    target.et_credit_Code = Utils.findRequiredViewAsType(source, R.id.et_credit_Code, "field 'et_credit_Code'", EditText.class);
    target.et_telephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'et_telephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    llAreaView = view;
    // Every listener forwards to the same target.onClick with the clicked view, so that single
    // onClick receives all eleven views and has to branch on the view it is given. The debouncing
    // wrapper filters out rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The area EditText gets the same click handler as the ll_area row around it, so a tap on
    // either one reaches onClick.
    view = Utils.findRequiredView(source, R.id.et_area, "field 'et_area' and method 'onClick'");
    target.et_area = Utils.castView(view, R.id.et_area, "field 'et_area'", EditText.class);
    etAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_address, "field 'iv_address' and method 'onClick'");
    target.iv_address = Utils.castView(view, R.id.iv_address, "field 'iv_address'", ImageView.class);
    ivAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Longitude and latitude are bound as plain fields with no click handling.
    target.et_longitude = Utils.findRequiredViewAsType(source, R.id.et_longitude, "field 'et_longitude'", EditText.class);
    target.et_latitude = Utils.findRequiredViewAsType(source, R.id.et_latitude, "field 'et_latitude'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive' and method 'onClick'");
    target.ivPropertyCardPositive = Utils.castView(view, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive'", ImageView.class);
    ivPropertyCardPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_positive_del_image, "field 'positiveDelImage' and method 'onClick'");
    target.positiveDelImage = Utils.castView(view, R.id.card_positive_del_image, "field 'positiveDelImage'", ImageView.class);
    positiveDelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'ivBusinessLicense' and method 'onClick'");
    target.ivBusinessLicense = Utils.castView(view, R.id.iv_business_license, "field 'ivBusinessLicense'", ImageView.class);
    ivBusinessLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_property_card_back, "field 'ivPropertyCardBack' and method 'onClick'");
    target.ivPropertyCardBack = Utils.castView(view, R.id.iv_property_card_back, "field 'ivPropertyCardBack'", ImageView.class);
    ivPropertyCardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_back_del_image, "field 'backDelImage' and method 'onClick'");
    target.backDelImage = Utils.castView(view, R.id.card_back_del_image, "field 'backDelImage'", ImageView.class);
    backDelImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_image_businesslicense, "field 'ivDelImageBusinesslicense' and method 'onClick'");
    target.ivDelImageBusinesslicense = Utils.castView(view, R.id.iv_del_image_businesslicense, "field 'ivDelImageBusinesslicense'", ImageView.class);
    ivDelImageBusinesslicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // base_bottom_line is taken as a plain View with no cast and stored in the field named view.
    target.view = Utils.findRequiredView(source, R.id.base_bottom_line, "field 'view'");
    view = Utils.findRequiredView(source, R.id.tv_sava_info, "field 'tvSavaInfo' and method 'onClick'");
    target.tvSavaInfo = Utils.castView(view, R.id.tv_sava_info, "field 'tvSavaInfo'", TextView.class);
    tvSavaInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_address is bound only for its click. The activity has no field for it, so this private
    // reference is the only handle unbind has on it.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaintainStoreMainActivity target = this.target;
    // target is read and cleared first, so a second unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to views of the old layout.
    target.et_corporate_name = null;
    target.et_company_abbreviation = null;
    target.et_business_license = null;
    target.et_credit_Code = null;
    target.et_telephone = null;
    target.ll_area = null;
    target.et_area = null;
    target.et_address = null;
    target.iv_address = null;
    target.et_longitude = null;
    target.et_latitude = null;
    target.ivPropertyCardPositive = null;
    target.positiveDelImage = null;
    target.ivBusinessLicense = null;
    target.ivPropertyCardBack = null;
    target.backDelImage = null;
    target.ivDelImageBusinesslicense = null;
    target.view = null;
    target.tvSavaInfo = null;

    // Each listener holds target, so detaching it lets the activity be freed even if a view
    // outlives it. The private field is then dropped as well.
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    etAreaView.setOnClickListener(null);
    etAreaView = null;
    ivAddressView.setOnClickListener(null);
    ivAddressView = null;
    ivPropertyCardPositiveView.setOnClickListener(null);
    ivPropertyCardPositiveView = null;
    positiveDelImageView.setOnClickListener(null);
    positiveDelImageView = null;
    ivBusinessLicenseView.setOnClickListener(null);
    ivBusinessLicenseView = null;
    ivPropertyCardBackView.setOnClickListener(null);
    ivPropertyCardBackView = null;
    backDelImageView.setOnClickListener(null);
    backDelImageView = null;
    ivDelImageBusinesslicenseView.setOnClickListener(null);
    ivDelImageBusinesslicenseView = null;
    tvSavaInfoView.setOnClickListener(null);
    tvSavaInfoView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
  }
}
