/*
 * Connects a CommissionProjectActivity to its eleven views and later releases them. These are the
 * four search inputs, the reset and search buttons, the result count text, the result list and the
 * three parts of the placeholder. The constructors look each view up by id in a root view and cast
 * it to the field's type. unbind() nulls every field and works only once.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

public class CommissionProjectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bound. Set to null on unbind, which is how a repeated unbind is
   * detected.
   */
  private CommissionProjectActivity target;

  public CommissionProjectActivity_ViewBinding(CommissionProjectActivity target) {
    // Passes the window's decor view as the root, which requires the content view to be set first,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so views can be found under a view other than the decor view.
   */
  public CommissionProjectActivity_ViewBinding(CommissionProjectActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id missing from the root or a view of an unexpected type stops
    // binding with an error that names the field.
    target.commissionDetailProjectNameEdit = Utils.findRequiredViewAsType(source, R.id.commission_detail_project_name_input, "field 'commissionDetailProjectNameEdit'", EditText.class);
    target.commissionDetailCustomerEdit = Utils.findRequiredViewAsType(source, R.id.commission_detail_customer_input, "field 'commissionDetailCustomerEdit'", EditText.class);
    target.commissionDetailPhoneEdit = Utils.findRequiredViewAsType(source, R.id.commission_detail_phone_input, "field 'commissionDetailPhoneEdit'", EditText.class);
    target.commissionDetailAgencyEdit = Utils.findRequiredViewAsType(source, R.id.commission_detail_agency_input, "field 'commissionDetailAgencyEdit'", EditText.class);
    target.commissionDetailResetTv = Utils.findRequiredViewAsType(source, R.id.commission_detail_reset_tv, "field 'commissionDetailResetTv'", TextView.class);
    target.commissionDetailSearchTv = Utils.findRequiredViewAsType(source, R.id.commission_detail_search_tv, "field 'commissionDetailSearchTv'", TextView.class);
    target.commissionDetailSearchResultTv = Utils.findRequiredViewAsType(source, R.id.commission_detail_search_result_tv, "field 'commissionDetailSearchResultTv'", TextView.class);
    target.commissionDetailProjectRv = Utils.findRequiredViewAsType(source, R.id.commission_detail_project_rv, "field 'commissionDetailProjectRv'", RecyclerView.class);
    // The three placeholder views are bound independently. The activity changes the container's
    // visibility and the image and text inside it separately.
    target.placeHolderLayout = Utils.findRequiredViewAsType(source, R.id.commission_detail_placeholder, "field 'placeHolderLayout'", LinearLayout.class);
    target.placeHolderImage = Utils.findRequiredViewAsType(source, R.id.commission_detail_placeholder_img, "field 'placeHolderImage'", ImageView.class);
    target.placeHolderDes = Utils.findRequiredViewAsType(source, R.id.commission_detail_placeholder_des, "field 'placeHolderDes'", TextView.class);
  }

  /**
   * Drops the view references so the binding no longer holds them after the activity is done with
   * its views.
   */
  @Override
  public void unbind() {
    CommissionProjectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there must also be
    // cleared here.
    target.commissionDetailProjectNameEdit = null;
    target.commissionDetailCustomerEdit = null;
    target.commissionDetailPhoneEdit = null;
    target.commissionDetailAgencyEdit = null;
    target.commissionDetailResetTv = null;
    target.commissionDetailSearchTv = null;
    target.commissionDetailSearchResultTv = null;
    target.commissionDetailProjectRv = null;
    target.placeHolderLayout = null;
    target.placeHolderImage = null;
    target.placeHolderDes = null;
  }
}
