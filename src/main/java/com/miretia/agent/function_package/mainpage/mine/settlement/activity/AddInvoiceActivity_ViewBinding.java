/*
 * Connects AddInvoiceActivity's views to its fields and routes clicks on five of them to the
 * activity's single onClick(View). The five clickable views are also kept in view0–view4 so unbind
 * can remove their listeners; the other fields are only looked up. Binding must run once the
 * layout is in place, and unbind may be called only once.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/** View binding for AddInvoiceActivity (ButterKnife's generated form): the @BindView fields and the @OnClick views. */
public class AddInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here means the binding is finished.
   */
  private AddInvoiceActivity target;
  /**
   * Kept for unbind. view3 holds card_positive_del_image, view4 iv_property_card_positive, view0
   * no_photos_taken, view1 et_billing_date and view2 tv_submit_to_save, following the assignments
   * below rather than the field order.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;

  public AddInvoiceActivity_ViewBinding(AddInvoiceActivity target) {
    // Uses the window's decor view as the root to search, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AddInvoiceActivity_ViewBinding(final AddInvoiceActivity target, View source) {
    this.target = target;
    View view;
    // findRequiredView comes first and castView second, because the view is needed as a plain View
    // for the listener and as an ImageView for the field. Either step throws with the quoted
    // description if the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.card_positive_del_image, "field 'positiveDelImage' and method 'onClick'");
    target.positiveDelImage = Utils.castView(view, R.id.card_positive_del_image, "field 'positiveDelImage'", ImageView.class);
    view3 = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onClick, so the activity must tell the views apart by
        // the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive' and method 'onClick'");
    target.ivPropertyCardPositive = Utils.castView(view, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_photos_taken, "field 'noPhotosTaken' and method 'onClick'");
    target.noPhotosTaken = Utils.castView(view, R.id.no_photos_taken, "field 'noPhotosTaken'", TextView.class);
    view0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as TextView, so an EditText or any other TextView subclass in the layout passes the
    // type check.
    target.etInvoiceCode = Utils.findRequiredViewAsType(source, R.id.et_invoice_code, "field 'etInvoiceCode'", TextView.class);
    target.etInvoiceNo = Utils.findRequiredViewAsType(source, R.id.et_invoice_no, "field 'etInvoiceNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_billing_date, "field 'etBillingDate' and method 'onClick'");
    // The billing date field is an EditText that also takes clicks and routes them to onClick.
    target.etBillingDate = Utils.castView(view, R.id.et_billing_date, "field 'etBillingDate'", EditText.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etBuyer = Utils.findRequiredViewAsType(source, R.id.et_buyer, "field 'etBuyer'", EditText.class);
    target.etSeller = Utils.findRequiredViewAsType(source, R.id.et_seller, "field 'etSeller'", EditText.class);
    target.etIdentificationNumber = Utils.findRequiredViewAsType(source, R.id.et_identification_number, "field 'etIdentificationNumber'", EditText.class);
    target.etAmountOfMoney = Utils.findRequiredViewAsType(source, R.id.et_amount_of_money, "field 'etAmountOfMoney'", EditText.class);
    target.etTaxAmount = Utils.findRequiredViewAsType(source, R.id.et_tax_amount, "field 'etTaxAmount'", EditText.class);
    target.etTaxRate = Utils.findRequiredViewAsType(source, R.id.et_tax_rate, "field 'etTaxRate'", EditText.class);
    target.etTotalTaxPrice = Utils.findRequiredViewAsType(source, R.id.et_total_tax_price, "field 'etTotalTaxPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_to_save, "field 'tvSubmitToSave' and method 'onClick'");
    target.tvSubmitToSave = Utils.castView(view, R.id.tv_submit_to_save, "field 'tvSubmitToSave'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups with no listener; these need no cleanup beyond being nulled in unbind.
    target.view = Utils.findRequiredViewAsType(source, R.id.base_bottom_line, "field 'view'", View.class);
    target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
    target.llFill = Utils.findRequiredViewAsType(source, R.id.ll_fill, "field 'llFill'", LinearLayout.class);
    target.ll_bottom_save = Utils.findRequiredViewAsType(source, R.id.ll_bottom_save, "field 'll_bottom_save'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddInvoiceActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positiveDelImage = null;
    target.ivPropertyCardPositive = null;
    target.noPhotosTaken = null;
    target.etInvoiceCode = null;
    target.etInvoiceNo = null;
    target.etBillingDate = null;
    target.etBuyer = null;
    target.etSeller = null;
    target.etIdentificationNumber = null;
    target.etAmountOfMoney = null;
    target.etTaxAmount = null;
    target.etTaxRate = null;
    target.etTotalTaxPrice = null;
    target.tvSubmitToSave = null;
    target.view = null;
    target.llText = null;
    target.llFill = null;
    target.ll_bottom_save = null;
    // Each stored view has its listener removed before the reference is dropped, so a later tap
    // cannot reach the unbound activity.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
