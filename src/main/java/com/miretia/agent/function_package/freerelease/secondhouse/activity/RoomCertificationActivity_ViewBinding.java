/*
 * Connects RoomCertificationActivity to its layout by looking up each view id under a root view
 * and storing the result in the matching activity field. unbind later sets every one of those
 * fields to null. The one-argument constructor searches the window's decor view, so it works only
 * after the activity's content view has been set. Each lookup fails at once with an exception when
 * an id is absent or the view has the wrong class, so layout changes must keep these ids and types
 * in step.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;
import com.miretia.agent.widget.MyLinearLayoutF;
import com.miretia.agent.widget.ObservableScrollView;

public class RoomCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; cleared in unbind so a second unbind can be detected.
   */
  private RoomCertificationActivity target;

  public RoomCertificationActivity_ViewBinding(RoomCertificationActivity target) {
    // Uses the decor view as the search root, which covers the whole window content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Root-view form; source must contain every id listed below, or the first missing one throws.
   */
  public RoomCertificationActivity_ViewBinding(RoomCertificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and casts it to the given class, naming the field
    // in the error message when either step fails.
    target.ivIdentityProperty = Utils.findRequiredViewAsType(source, R.id.iv_identity_property, "field 'ivIdentityProperty'", ImageView.class);
    target.llIdentityProperty = Utils.findRequiredViewAsType(source, R.id.ll_identity_property, "field 'llIdentityProperty'", LinearLayout.class);
    target.ivIdentityHelp = Utils.findRequiredViewAsType(source, R.id.iv_identity_help, "field 'ivIdentityHelp'", ImageView.class);
    target.llIdentityHelp = Utils.findRequiredViewAsType(source, R.id.ll_identity_help, "field 'llIdentityHelp'", LinearLayout.class);
    target.llPropertyGx = Utils.findRequiredViewAsType(source, R.id.ll_property_gx, "field 'llPropertyGx'", RelativeLayout.class);
    target.tvMineRelationshipTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_relationship_title, "field 'tvMineRelationshipTitle'", TextView.class);
    target.tvMineRelationship = Utils.findRequiredViewAsType(source, R.id.tv_mine_relationship, "field 'tvMineRelationship'", TextView.class);
    target.ivPremisesPermit = Utils.findRequiredViewAsType(source, R.id.iv_premises_permit, "field 'ivPremisesPermit'", ImageView.class);
    target.llPremisesPermit = Utils.findRequiredViewAsType(source, R.id.ll_premises_permit, "field 'llPremisesPermit'", LinearLayout.class);
    target.ivContract = Utils.findRequiredViewAsType(source, R.id.iv_contract, "field 'ivContract'", ImageView.class);
    target.llContract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'llContract'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.tvRoomSubname = Utils.findRequiredViewAsType(source, R.id.tv_room_subname, "field 'tvRoomSubname'", TextView.class);
    target.etBlueBrand = Utils.findRequiredViewAsType(source, R.id.et_blue_brand, "field 'etBlueBrand'", EditText.class);
    target.ivNoRoomCard = Utils.findRequiredViewAsType(source, R.id.iv_no_room_card, "field 'ivNoRoomCard'", ImageView.class);
    target.llNoRoomCard = Utils.findRequiredViewAsType(source, R.id.ll_no_room_card, "field 'llNoRoomCard'", LinearLayout.class);
    target.etRoomCardNum = Utils.findRequiredViewAsType(source, R.id.et_room_card_num, "field 'etRoomCardNum'", EditText.class);
    target.ivPropertyCardPositive = Utils.findRequiredViewAsType(source, R.id.iv_property_card_positive, "field 'ivPropertyCardPositive'", ImageView.class);
    target.cardPositiveDelImage = Utils.findRequiredViewAsType(source, R.id.card_positive_del_image, "field 'cardPositiveDelImage'", ImageView.class);
    target.propertyCardPositiveLayout = Utils.findRequiredViewAsType(source, R.id.property_card_positive_layout, "field 'propertyCardPositiveLayout'", RelativeLayout.class);
    target.ivPropertyCardBack = Utils.findRequiredViewAsType(source, R.id.iv_property_card_back, "field 'ivPropertyCardBack'", ImageView.class);
    target.cardBackDelImage = Utils.findRequiredViewAsType(source, R.id.card_back_del_image, "field 'cardBackDelImage'", ImageView.class);
    target.propertyCardBackLayout = Utils.findRequiredViewAsType(source, R.id.property_card_back_layout, "field 'propertyCardBackLayout'", RelativeLayout.class);
    target.llFcz = Utils.findRequiredViewAsType(source, R.id.ll_fcz, "field 'llFcz'", LinearLayout.class);
    target.ivAgreeRoom = Utils.findRequiredViewAsType(source, R.id.iv_agree_room, "field 'ivAgreeRoom'", ImageView.class);
    target.llAgreeRoom = Utils.findRequiredViewAsType(source, R.id.ll_agree_room, "field 'llAgreeRoom'", LinearLayout.class);
    target.llRoomSubmit = Utils.findRequiredViewAsType(source, R.id.ll_room_submit, "field 'llRoomSubmit'", LinearLayout.class);
    target.tvAgreeRoom = Utils.findRequiredViewAsType(source, R.id.tv_agree_room, "field 'tvAgreeRoom'", TextView.class);
    target.tvBlueBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_blue_brand_title, "field 'tvBlueBrandTitle'", TextView.class);
    target.tvRooCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_roo_card_title, "field 'tvRooCardTitle'", TextView.class);
    target.tvFczTitle = Utils.findRequiredViewAsType(source, R.id.tv_fcz_title, "field 'tvFczTitle'", TextView.class);
    // ivTitle1 and ivTitle2 are bound as TextView despite their prefix, so the layout views must
    // be TextViews.
    target.ivTitle1 = Utils.findRequiredViewAsType(source, R.id.iv_title1, "field 'ivTitle1'", TextView.class);
    target.ivTitle2 = Utils.findRequiredViewAsType(source, R.id.iv_title2, "field 'ivTitle2'", TextView.class);
    // ivRooCardTitle, by contrast, is bound as ImageView, so its layout view must be an ImageView.
    target.ivRooCardTitle = Utils.findRequiredViewAsType(source, R.id.iv_roo_card_title, "field 'ivRooCardTitle'", ImageView.class);
    target.fangPropertyText = Utils.findRequiredViewAsType(source, R.id.fang_property_text, "field 'fangPropertyText'", TextView.class);
    target.rlBcsm = Utils.findRequiredViewAsType(source, R.id.rl_bcsm, "field 'rlBcsm'", LinearLayout.class);
    target.imageShowLayout = Utils.findRequiredViewAsType(source, R.id.image_show_layout, "field 'imageShowLayout'", LinearLayout.class);
    target.etSupplement = Utils.findRequiredViewAsType(source, R.id.et_supplement, "field 'etSupplement'", EditText.class);
    target.llAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    target.tvRoomCardPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_room_card_privacy_policy, "field 'tvRoomCardPrivacyPolicy'", TextView.class);
    // The ids behind inputLength, myLinearLayout and scrollView carry a "certification_" prefix
    // unlike their field names; renaming either side means updating this mapping.
    target.inputLength = Utils.findRequiredViewAsType(source, R.id.certification_input_length, "field 'inputLength'", TextView.class);
    // Bound as the custom MyLinearLayoutF, so the layout view with this id must be that class.
    target.myLinearLayout = Utils.findRequiredViewAsType(source, R.id.certification_edit_layout, "field 'myLinearLayout'", MyLinearLayoutF.class);
    // Must be an ObservableScrollView in the layout, not a plain ScrollView, for this cast to
    // succeed.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.certification_root_scroll, "field 'scrollView'", ObservableScrollView.class);
    // rlSelectCertificates is a ConstraintLayout despite its "rl" prefix; the class argument, not
    // the name, decides the type.
    target.rlSelectCertificates = Utils.findRequiredViewAsType(source, R.id.rl_select_certificates, "field 'rlSelectCertificates'", ConstraintLayout.class);
    target.tvSelectCertificates = Utils.findRequiredViewAsType(source, R.id.tv_select_certificates, "field 'tvSelectCertificates'", TextView.class);
    target.selectList = Utils.findRequiredViewAsType(source, R.id.select_list, "field 'selectList'", LinearLayout.class);
    target.selete1 = Utils.findRequiredViewAsType(source, R.id.selete1, "field 'selete1'", TextView.class);
    target.selete2 = Utils.findRequiredViewAsType(source, R.id.selete2, "field 'selete2'", TextView.class);
    target.selete3 = Utils.findRequiredViewAsType(source, R.id.selete3, "field 'selete3'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    // tv1 is the only field bound as a plain View, with no cast, so any view class in the layout
    // satisfies it.
    target.tv1 = Utils.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.llHouseNumber = Utils.findRequiredViewAsType(source, R.id.ll_house_number, "field 'llHouseNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoomCertificationActivity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears this object's reference first, before the fields, so the guard above works even if
    // clearing a field fails partway.
    this.target = null;

    // Every field bound in the constructor is reset here; a new binding added above also needs its
    // line here, or the activity keeps holding that view.
    target.ivIdentityProperty = null;
    target.llIdentityProperty = null;
    target.ivIdentityHelp = null;
    target.llIdentityHelp = null;
    target.llPropertyGx = null;
    target.tvMineRelationshipTitle = null;
    target.tvMineRelationship = null;
    target.ivPremisesPermit = null;
    target.llPremisesPermit = null;
    target.ivContract = null;
    target.llContract = null;
    target.rootLayout = null;
    target.tvRoomSubname = null;
    target.etBlueBrand = null;
    target.ivNoRoomCard = null;
    target.llNoRoomCard = null;
    target.etRoomCardNum = null;
    target.ivPropertyCardPositive = null;
    target.cardPositiveDelImage = null;
    target.propertyCardPositiveLayout = null;
    target.ivPropertyCardBack = null;
    target.cardBackDelImage = null;
    target.propertyCardBackLayout = null;
    target.llFcz = null;
    target.ivAgreeRoom = null;
    target.llAgreeRoom = null;
    target.llRoomSubmit = null;
    target.tvAgreeRoom = null;
    target.tvBlueBrandTitle = null;
    target.tvRooCardTitle = null;
    target.tvFczTitle = null;
    target.ivTitle1 = null;
    target.ivTitle2 = null;
    target.ivRooCardTitle = null;
    target.fangPropertyText = null;
    target.rlBcsm = null;
    target.imageShowLayout = null;
    target.etSupplement = null;
    target.llAgree = null;
    target.tvRoomCardPrivacyPolicy = null;
    target.inputLength = null;
    target.myLinearLayout = null;
    target.scrollView = null;
    target.rlSelectCertificates = null;
    target.tvSelectCertificates = null;
    target.selectList = null;
    target.selete1 = null;
    target.selete2 = null;
    target.selete3 = null;
    target.ll2 = null;
    target.tv1 = null;
    // Last field cleared; after this the activity keeps none of the views bound in the
    // constructor.
    target.llHouseNumber = null;
  }
}
