/*
 * Binds the view fields of RentOtherInfoFragment to views in an inflated layout through
 * ButterKnife, then releases them. The constructor looks up each resource id under `source` and
 * writes the typed view straight into the matching field of `target`. This is why those fields
 * must be reachable from this package and cannot be private. `unbind` nulls the same fields and
 * the stored target, so it works once per binding. Every field read by the fragment is null before
 * construction finishes and after `unbind`.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.rent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miretia.agency_im.R;

/**
 * Callers can keep this object as a plain ButterKnife `Unbinder` and release every binding through
 * `unbind` without knowing the field list.
 */
public class RentOtherInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first `unbind`; null afterwards is the marker that the
     * bindings are already cleared.
     */
    private RentOtherInfoFragment target;

    /**
     * `source` is the root whose subtree is searched. Each lookup throws, naming the field from
     * its description string, if the id is absent or the view is not of the requested class. A
     * layout missing any id therefore aborts binding partway, leaving the earlier fields already
     * set.
     */
    public RentOtherInfoFragment_ViewBinding(RentOtherInfoFragment target, View source) {
        this.target = target;

        // The quoted string is used only in the error message when a lookup fails; it does not
        // affect which view is found.
        target.tvRentOtherInfoService = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_service, "field 'tvRentOtherInfoService'", TextView.class);
        target.llRentOtherInfoService = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_service, "field 'llRentOtherInfoService'", LinearLayout.class);
        target.tvRentOtherInfoWeAre = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_we_are, "field 'tvRentOtherInfoWeAre'", TextView.class);
        target.tvRentOtherInfoCommitment = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_commitment, "field 'tvRentOtherInfoCommitment'", TextView.class);
        target.llRentOtherInfoSecurity = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_security, "field 'llRentOtherInfoSecurity'", LinearLayout.class);
        // The class argument, not the `ll` prefix, fixes the type: these `ll*` fields are
        // RelativeLayout, so the view at that id must be a RelativeLayout or a subclass.
        target.llRentOtherInfoWeAre = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_we_are, "field 'llRentOtherInfoWeAre'", RelativeLayout.class);
        target.llRentOtherInfoCommitment = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_commitment, "field 'llRentOtherInfoCommitment'", RelativeLayout.class);
        target.tvRentOtherInfoAdvice = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_advice, "field 'tvRentOtherInfoAdvice'", TextView.class);
        target.llRentOtherInfoAdvice = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_advice, "field 'llRentOtherInfoAdvice'", RelativeLayout.class);
        target.tvRentOtherInfoProcess = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_process, "field 'tvRentOtherInfoProcess'", TextView.class);
        target.llRentOtherInfoProcess = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_process, "field 'llRentOtherInfoProcess'", RelativeLayout.class);
        // Three expand controls follow, each a LinearLayout container plus a text and an icon:
        // service (`checkAllService`, `tvMoreService`, `ivTopService`), safe, and the unsuffixed
        // one bound further down.
        target.checkAllService = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll_service, "field 'checkAllService'", LinearLayout.class);
        target.tvMoreService = Utils.findRequiredViewAsType(source, R.id.tv_more_service, "field 'tvMoreService'", TextView.class);
        target.ivTopService = Utils.findRequiredViewAsType(source, R.id.iv_top_service, "field 'ivTopService'", ImageView.class);
        target.checkAllSafe = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll_safe, "field 'checkAllSafe'", LinearLayout.class);
        target.tvMoreSafe = Utils.findRequiredViewAsType(source, R.id.tv_more_safe, "field 'tvMoreSafe'", TextView.class);
        target.ivTopSafe = Utils.findRequiredViewAsType(source, R.id.iv_top_safe, "field 'ivTopSafe'", ImageView.class);
        // `llRentOtherInfoStyle` is a LinearLayout. Each category after it pairs a RelativeLayout
        // row with the TextView that holds its text.
        target.llRentOtherInfoStyle = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_style, "field 'llRentOtherInfoStyle'", LinearLayout.class);
        target.llRentOtherInfoTraffic = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_traffic, "field 'llRentOtherInfoTraffic'", RelativeLayout.class);
        target.tvRentOtherInfoTraffic = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_traffic, "field 'tvRentOtherInfoTraffic'", TextView.class);
        target.llRentOtherInfoSchool = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_school, "field 'llRentOtherInfoSchool'", RelativeLayout.class);
        target.tvRentOtherInfoSchool = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_school, "field 'tvRentOtherInfoSchool'", TextView.class);
        target.llRentOtherInfoShops = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_shops, "field 'llRentOtherInfoShops'", RelativeLayout.class);
        target.tvRentOtherInfoShops = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_shops, "field 'tvRentOtherInfoShops'", TextView.class);
        target.llRentOtherInfoMedical = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_medical, "field 'llRentOtherInfoMedical'", RelativeLayout.class);
        target.tvRentOtherInfoMedical = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_medical, "field 'tvRentOtherInfoMedical'", TextView.class);
        target.llRentOtherInfoBank = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_bank, "field 'llRentOtherInfoBank'", RelativeLayout.class);
        target.tvRentOtherInfoBank = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_bank, "field 'tvRentOtherInfoBank'", TextView.class);
        target.llRentOtherInfoOther = Utils.findRequiredViewAsType(source, R.id.ll_rent_other_info_other, "field 'llRentOtherInfoOther'", RelativeLayout.class);
        target.tvRentOtherInfoOther = Utils.findRequiredViewAsType(source, R.id.tv_rent_other_info_other, "field 'tvRentOtherInfoOther'", TextView.class);
        // The unsuffixed expand control, bound to ids without a service or safe suffix.
        target.checkAllLinear = Utils.findRequiredViewAsType(source, R.id.expand_check_all_ll, "field 'checkAllLinear'", LinearLayout.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
        // Uses `simple_list_check_all_ll`, the same id SimpleListFragment looks up as
        // `mCheckAllLL`. If both layouts share one tree under `source`, this field gets whichever
        // match the search reaches first.
        target.interpretationTitle = Utils.findRequiredViewAsType(source, R.id.simple_list_check_all_ll, "field 'interpretationTitle'", LinearLayout.class);
        target.interpretationLayout = Utils.findRequiredViewAsType(source, R.id.interpretation_layout, "field 'interpretationLayout'", LinearLayout.class);
        // The expert card begins here: picture, name, department and call icon, all under
        // `item_plot_exper` ids.
        target.ivExperPic = Utils.findRequiredViewAsType(source, R.id.iv_item_plot_exper_pic, "field 'ivExperPic'", ImageView.class);
        target.tvExperName = Utils.findRequiredViewAsType(source, R.id.tv_item_plot_exper_name, "field 'tvExperName'", TextView.class);
        target.tvExperDepartment = Utils.findRequiredViewAsType(source, R.id.tv_item_plot_exper_department, "field 'tvExperDepartment'", TextView.class);
        target.ivExperCall = Utils.findRequiredViewAsType(source, R.id.iv_item_plot_exper_call, "field 'ivExperCall'", ImageView.class);
        // Each topic pairs an `exper*Layout` RelativeLayout with a `tvExper*` TextView; the text
        // id is the layout id without the `_layout` suffix.
        target.experTrafficLayout = Utils.findRequiredViewAsType(source, R.id.exper_traffic_layout, "field 'experTrafficLayout'", RelativeLayout.class);
        target.tvExperTraffic = Utils.findRequiredViewAsType(source, R.id.exper_traffic, "field 'tvExperTraffic'", TextView.class);
        target.experSchoolLayout = Utils.findRequiredViewAsType(source, R.id.exper_school_layout, "field 'experSchoolLayout'", RelativeLayout.class);
        target.tvExperSchool = Utils.findRequiredViewAsType(source, R.id.exper_school, "field 'tvExperSchool'", TextView.class);
        target.experEstateLayout = Utils.findRequiredViewAsType(source, R.id.exper_estate_layout, "field 'experEstateLayout'", RelativeLayout.class);
        target.tvExperEstate = Utils.findRequiredViewAsType(source, R.id.exper_estate, "field 'tvExperEstate'", TextView.class);
        target.experLiveLayout = Utils.findRequiredViewAsType(source, R.id.exper_live_layout, "field 'experLiveLayout'", RelativeLayout.class);
        target.tvExperLive = Utils.findRequiredViewAsType(source, R.id.exper_live, "field 'tvExperLive'", TextView.class);
        target.experHouseTypeLayout = Utils.findRequiredViewAsType(source, R.id.exper_house_type_layout, "field 'experHouseTypeLayout'", RelativeLayout.class);
        target.tvExperHouseType = Utils.findRequiredViewAsType(source, R.id.exper_house_type, "field 'tvExperHouseType'", TextView.class);
        target.experOtherLayout = Utils.findRequiredViewAsType(source, R.id.exper_other_layout, "field 'experOtherLayout'", RelativeLayout.class);
        target.tvExperOther = Utils.findRequiredViewAsType(source, R.id.exper_other, "field 'tvExperOther'", TextView.class);
        target.experShowAll = Utils.findRequiredViewAsType(source, R.id.exper_show_all, "field 'experShowAll'", ImageView.class);
        // `findRequiredView` has no class argument, so any view type at `exper_line` is accepted
        // and the field receives a plain View.
        target.experLine = Utils.findRequiredView(source, R.id.exper_line, "field 'experLine'");
        // The androidx RecyclerView class is required here, so the layout must use that widget at
        // `exper_image_recycler`.
        target.experImageRL = Utils.findRequiredViewAsType(source, R.id.exper_image_recycler, "field 'experImageRL'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RentOtherInfoFragment target = this.target;
        // A second call, or a call on an already cleared binding, fails here before anything is
        // touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored reference first means the cleared state is recorded even while the
        // field nulling below runs.
        this.target = null;

        // This list mirrors the constructor field for field. A field bound above but missing here
        // would keep its view reachable from the fragment after `unbind`.
        target.tvRentOtherInfoService = null;
        target.llRentOtherInfoService = null;
        target.tvRentOtherInfoWeAre = null;
        target.tvRentOtherInfoCommitment = null;
        target.llRentOtherInfoSecurity = null;
        target.llRentOtherInfoWeAre = null;
        target.llRentOtherInfoCommitment = null;
        target.tvRentOtherInfoAdvice = null;
        target.llRentOtherInfoAdvice = null;
        target.tvRentOtherInfoProcess = null;
        target.llRentOtherInfoProcess = null;
        target.checkAllService = null;
        target.tvMoreService = null;
        target.ivTopService = null;
        target.checkAllSafe = null;
        target.tvMoreSafe = null;
        target.ivTopSafe = null;
        target.llRentOtherInfoStyle = null;
        target.llRentOtherInfoTraffic = null;
        target.tvRentOtherInfoTraffic = null;
        target.llRentOtherInfoSchool = null;
        target.tvRentOtherInfoSchool = null;
        target.llRentOtherInfoShops = null;
        target.tvRentOtherInfoShops = null;
        target.llRentOtherInfoMedical = null;
        target.tvRentOtherInfoMedical = null;
        target.llRentOtherInfoBank = null;
        target.tvRentOtherInfoBank = null;
        target.llRentOtherInfoOther = null;
        target.tvRentOtherInfoOther = null;
        target.checkAllLinear = null;
        target.tvMore = null;
        target.ivTop = null;
        target.interpretationTitle = null;
        target.interpretationLayout = null;
        target.ivExperPic = null;
        target.tvExperName = null;
        target.tvExperDepartment = null;
        target.ivExperCall = null;
        target.experTrafficLayout = null;
        target.tvExperTraffic = null;
        target.experSchoolLayout = null;
        target.tvExperSchool = null;
        target.experEstateLayout = null;
        target.tvExperEstate = null;
        target.experLiveLayout = null;
        target.tvExperLive = null;
        target.experHouseTypeLayout = null;
        target.tvExperHouseType = null;
        target.experOtherLayout = null;
        target.tvExperOther = null;
        target.experShowAll = null;
        target.experLine = null;
        target.experImageRL = null;
    }
}
