/*
 * Connects each view field of NewHouseBasicInfoActivity to its view in the layout, then releases
 * them. The constructor looks up every ID under a source view with Utils.findRequiredViewAsType
 * and assigns the result straight into the activity's fields, which have no access modifier and so
 * are reachable from this package. unbind sets the same fields to null. A binding is used once: it
 * is built by a constructor and unbound at most once, because a second call throws
 * IllegalStateException. Any @BindView field added to or removed from the activity must be matched
 * in both the constructor and unbind.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.baselibrary.custom_view.LinearLayoutForListView;
import com.miretia.agency_im.R;

public class NewHouseBasicInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. A null value marks the bindings as already
   * cleared.
   */
  private NewHouseBasicInfoActivity target;

  /**
   * Searches the window's decor view, so setContentView must already have run. onCreate does this
   * before it calls ButterKnife.bind.
   */
  public NewHouseBasicInfoActivity_ViewBinding(NewHouseBasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException, naming the field in quotes, when the ID is not under
   * source or the view is not of the given class. A layout missing any one of these IDs therefore
   * stops the binding, and the activity with it.
   */
  public NewHouseBasicInfoActivity_ViewBinding(NewHouseBasicInfoActivity target, View source) {
    this.target = target;

    target.houseDetailBuildType = Utils.findRequiredViewAsType(source, R.id.house_detail_build_type, "field 'houseDetailBuildType'", TextView.class);
    target.houseDetailLabel = Utils.findRequiredViewAsType(source, R.id.house_detail_label, "field 'houseDetailLabel'", TextView.class);
    target.houseDetailRightOwnYear = Utils.findRequiredViewAsType(source, R.id.house_detail_right_own_year, "field 'houseDetailRightOwnYear'", TextView.class);
    target.houseDetailLoop = Utils.findRequiredViewAsType(source, R.id.house_detail_loop, "field 'houseDetailLoop'", TextView.class);
    target.houseDetailDeveloper = Utils.findRequiredViewAsType(source, R.id.house_detail_developer, "field 'houseDetailDeveloper'", TextView.class);
    target.houseDetailBus = Utils.findRequiredViewAsType(source, R.id.house_detail_bus, "field 'houseDetailBus'", TextView.class);
    target.houseDetailSubway = Utils.findRequiredViewAsType(source, R.id.house_detail_subway, "field 'houseDetailSubway'", TextView.class);
    target.llHouseDetailSubway = Utils.findRequiredViewAsType(source, R.id.ll_house_detail_subway, "field 'llHouseDetailSubway'", LinearLayout.class);
    target.houseDetailArea = Utils.findRequiredViewAsType(source, R.id.house_detail_area, "field 'houseDetailArea'", TextView.class);
    target.houseDetailContainRate = Utils.findRequiredViewAsType(source, R.id.house_detail_contain_rate, "field 'houseDetailContainRate'", TextView.class);
    target.containRateLayout = Utils.findRequiredViewAsType(source, R.id.contain_rate_layout, "field 'containRateLayout'", LinearLayout.class);
    target.houseDetailTreeRate = Utils.findRequiredViewAsType(source, R.id.house_detail_tree_rate, "field 'houseDetailTreeRate'", TextView.class);
    target.greenRateLayout = Utils.findRequiredViewAsType(source, R.id.green_rate_layout, "field 'greenRateLayout'", LinearLayout.class);
    target.houseDetailCarPark = Utils.findRequiredViewAsType(source, R.id.house_detail_car_park, "field 'houseDetailCarPark'", TextView.class);
    target.carParkLayout = Utils.findRequiredViewAsType(source, R.id.car_park_layout, "field 'carParkLayout'", LinearLayout.class);
    target.houseDetailBuildingManager = Utils.findRequiredViewAsType(source, R.id.house_detail_building_manager, "field 'houseDetailBuildingManager'", TextView.class);
    target.llHouseDetailBuildingManager = Utils.findRequiredViewAsType(source, R.id.ll_house_detail_building_manager, "field 'llHouseDetailBuildingManager'", LinearLayout.class);
    target.houseDetailBuildingFee = Utils.findRequiredViewAsType(source, R.id.house_detail_building_fee, "field 'houseDetailBuildingFee'", TextView.class);
    target.llHouseDetailBuildingFee = Utils.findRequiredViewAsType(source, R.id.ll_house_detail_building_fee, "field 'llHouseDetailBuildingFee'", LinearLayout.class);
    target.houseDetailShared = Utils.findRequiredViewAsType(source, R.id.house_detail_shared, "field 'houseDetailShared'", TextView.class);
    target.houseDetailAddress = Utils.findRequiredViewAsType(source, R.id.house_detail_address, "field 'houseDetailAddress'", TextView.class);
    target.houseDetailState = Utils.findRequiredViewAsType(source, R.id.house_detail_state, "field 'houseDetailState'", TextView.class);
    // newHouseInfoStayinList is typed as the custom LinearLayoutForListView, so the layout must
    // declare that class at this ID for the cast to succeed.
    target.newHouseInfoStayinList = Utils.findRequiredViewAsType(source, R.id.new_house_info_stayin_list, "field 'newHouseInfoStayinList'", LinearLayoutForListView.class);
    target.newHouseInfoStayinLl = Utils.findRequiredViewAsType(source, R.id.new_house_info_stayin_ll, "field 'newHouseInfoStayinLl'", LinearLayout.class);
    target.rvLicenseBasicInfo = Utils.findRequiredViewAsType(source, R.id.rv_license_basic_info, "field 'rvLicenseBasicInfo'", RecyclerView.class);
    target.houseDetailBuildArea = Utils.findRequiredViewAsType(source, R.id.house_detail_build_area, "field 'houseDetailBuildArea'", TextView.class);
    target.houseDetailName = Utils.findRequiredViewAsType(source, R.id.house_detail_name, "field 'houseDetailName'", TextView.class);
    target.houseDetailDesc = Utils.findRequiredViewAsType(source, R.id.house_detail_desc, "field 'houseDetailDesc'", TextView.class);
    target.llBasicLicense = Utils.findRequiredViewAsType(source, R.id.ll_basic_license, "field 'llBasicLicense'", LinearLayout.class);
    target.llHouseDetailShared = Utils.findRequiredViewAsType(source, R.id.ll_house_detail_shared, "field 'llHouseDetailShared'", LinearLayout.class);
    target.tvBasicAn = Utils.findRequiredViewAsType(source, R.id.tv_basic_an, "field 'tvBasicAn'", TextView.class);
    target.houseDetailAreaTitle = Utils.findRequiredViewAsType(source, R.id.house_detail_area_title, "field 'houseDetailAreaTitle'", TextView.class);
    target.houseDetailBuildAreaTitle = Utils.findRequiredViewAsType(source, R.id.house_detail_build_area_title, "field 'houseDetailBuildAreaTitle'", TextView.class);
    target.llHouseDetailBus = Utils.findRequiredViewAsType(source, R.id.ll_house_detail_bus, "field 'llHouseDetailBus'", LinearLayout.class);
    target.ivBasicAn = Utils.findRequiredViewAsType(source, R.id.iv_basic_an, "field 'ivBasicAn'", ImageView.class);
    target.llBasicAn = Utils.findRequiredViewAsType(source, R.id.ll_basic_an, "field 'llBasicAn'", LinearLayout.class);
    target.llBasicNone = Utils.findRequiredViewAsType(source, R.id.ll_basic_none, "field 'llBasicNone'", LinearLayout.class);
    // The field name and the layout ID differ here: checkTimeText is bound to check_out_time.
    target.checkTimeText = Utils.findRequiredViewAsType(source, R.id.check_out_time, "field 'checkTimeText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the views can still be
    // released through it afterwards.
    NewHouseBasicInfoActivity target = this.target;
    // A second unbind finds the field already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference drops this binding's hold on the activity.
    this.target = null;

    // Each of the 38 @BindView fields set in the constructor is nulled here. After this, the
    // activity gets a NullPointerException if it touches any of them.
    target.houseDetailBuildType = null;
    target.houseDetailLabel = null;
    target.houseDetailRightOwnYear = null;
    target.houseDetailLoop = null;
    target.houseDetailDeveloper = null;
    target.houseDetailBus = null;
    target.houseDetailSubway = null;
    target.llHouseDetailSubway = null;
    target.houseDetailArea = null;
    target.houseDetailContainRate = null;
    target.containRateLayout = null;
    target.houseDetailTreeRate = null;
    target.greenRateLayout = null;
    target.houseDetailCarPark = null;
    target.carParkLayout = null;
    target.houseDetailBuildingManager = null;
    target.llHouseDetailBuildingManager = null;
    target.houseDetailBuildingFee = null;
    target.llHouseDetailBuildingFee = null;
    target.houseDetailShared = null;
    target.houseDetailAddress = null;
    target.houseDetailState = null;
    target.newHouseInfoStayinList = null;
    target.newHouseInfoStayinLl = null;
    target.rvLicenseBasicInfo = null;
    target.houseDetailBuildArea = null;
    target.houseDetailName = null;
    target.houseDetailDesc = null;
    target.llBasicLicense = null;
    target.llHouseDetailShared = null;
    target.tvBasicAn = null;
    target.houseDetailAreaTitle = null;
    target.houseDetailBuildAreaTitle = null;
    target.llHouseDetailBus = null;
    target.ivBasicAn = null;
    target.llBasicAn = null;
    target.llBasicNone = null;
    // The last entry. The list must stay in step with the constructor so that no view reference
    // outlives unbind.
    target.checkTimeText = null;
  }
}
