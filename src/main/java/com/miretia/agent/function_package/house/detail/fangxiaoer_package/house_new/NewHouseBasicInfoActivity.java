/*
 * Shows the basic information of a new-house project. onCreate reads the project name, id and type
 * from the launching Intent and sets the area titles for that type, then calls getInfo. getInfo
 * sends the id and type through RequestHelper, and its success callback writes fields of the
 * response's content map into the views that ButterKnife bound. The license list goes into a
 * RecyclerView through BasicInfoAdapter, whose shown count the expand/collapse row switches
 * between 1 and 2. Move-in entries go through StayinTimeAdapter. The click listener relies on
 * basicInfoAdapter, which is assigned only once a non-empty license list has arrived.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.custom_view.LinearLayoutForListView;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新房楼盘详情-基本信息
 */
public class NewHouseBasicInfoActivity extends BaseActivity {

    @BindView(R.id.house_detail_build_type)
    TextView houseDetailBuildType;
    @BindView(R.id.house_detail_label)
    TextView houseDetailLabel;
    @BindView(R.id.house_detail_right_own_year)
    TextView houseDetailRightOwnYear;
    @BindView(R.id.house_detail_loop)
    TextView houseDetailLoop;
    @BindView(R.id.house_detail_developer)
    TextView houseDetailDeveloper;
    @BindView(R.id.house_detail_bus)
    TextView houseDetailBus;
    @BindView(R.id.house_detail_subway)
    TextView houseDetailSubway;
    @BindView(R.id.ll_house_detail_subway)
    LinearLayout llHouseDetailSubway;
    @BindView(R.id.house_detail_area)
    TextView houseDetailArea;
    @BindView(R.id.house_detail_contain_rate)
    TextView houseDetailContainRate;
    @BindView(R.id.contain_rate_layout)
    LinearLayout containRateLayout;
    @BindView(R.id.house_detail_tree_rate)
    TextView houseDetailTreeRate;
    @BindView(R.id.green_rate_layout)
    LinearLayout greenRateLayout;
    @BindView(R.id.house_detail_car_park)
    TextView houseDetailCarPark;
    @BindView(R.id.car_park_layout)
    LinearLayout carParkLayout;
    @BindView(R.id.house_detail_building_manager)
    TextView houseDetailBuildingManager;
    @BindView(R.id.ll_house_detail_building_manager)
    LinearLayout llHouseDetailBuildingManager;
    @BindView(R.id.house_detail_building_fee)
    TextView houseDetailBuildingFee;
    @BindView(R.id.ll_house_detail_building_fee)
    LinearLayout llHouseDetailBuildingFee;
    @BindView(R.id.house_detail_shared)
    TextView houseDetailShared;
    @BindView(R.id.house_detail_address)
    TextView houseDetailAddress;
    @BindView(R.id.house_detail_state)
    TextView houseDetailState;
    @BindView(R.id.new_house_info_stayin_list)
    LinearLayoutForListView newHouseInfoStayinList;
    @BindView(R.id.new_house_info_stayin_ll)
    LinearLayout newHouseInfoStayinLl;
    @BindView(R.id.rv_license_basic_info)
    RecyclerView rvLicenseBasicInfo;
    @BindView(R.id.house_detail_build_area)
    TextView houseDetailBuildArea;
    @BindView(R.id.house_detail_name)
    TextView houseDetailName;
    @BindView(R.id.house_detail_desc)
    TextView houseDetailDesc;
    @BindView(R.id.ll_basic_license)
    LinearLayout llBasicLicense;
    @BindView(R.id.ll_house_detail_shared)
    LinearLayout llHouseDetailShared;
    @BindView(R.id.tv_basic_an)
    TextView tvBasicAn;
    @BindView(R.id.house_detail_area_title)
    TextView houseDetailAreaTitle;
    @BindView(R.id.house_detail_build_area_title)
    TextView houseDetailBuildAreaTitle;
    @BindView(R.id.ll_house_detail_bus)
    LinearLayout llHouseDetailBus;
    @BindView(R.id.iv_basic_an)
    ImageView ivBasicAn;
    @BindView(R.id.ll_basic_an)
    LinearLayout llBasicAn;
    @BindView(R.id.ll_basic_none)
    LinearLayout llBasicNone;
    @BindView(R.id.check_out_time)
    TextView checkTimeText;
    /**
     * Assigned only in the success callback and only when existInfo is non-empty; in every other
     * case it stays null.
     */
    private StayinTimeAdapter stayinTimeAdapter;
    /**
     * Assigned in the success callback when the license list is non-empty. The expand/collapse
     * listener calls setSize on it, so it is null until such a response arrives.
     */
    private BasicInfoAdapter basicInfoAdapter;
    /**
     * Set once from Intent extras in onCreate. mProjectId and mProjectType are sent as request
     * parameters, and a type of "2" picks the total-area titles and hides the shared-area row.
     */
    private String mProjectName, mProjectId, mProjectType;
    //资质认证 收起与展开时的显示的数量 1收起 2展开
    private int mSize = 1;

    /**
     * The order of steps matters. setContentView must run before ButterKnife.bind so the view IDs
     * can be found, and binding must come before the setText calls and getInfo, because both write
     * to the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_basic_info);
        ButterKnife.bind(this);
        setTitleText("楼盘详情");
        // getStringExtra returns null for a key that was not put, so a missing projectType falls
        // into the non-"2" branch below.
        Intent intent = getIntent();
        mProjectName = intent.getStringExtra("projectName");
        mProjectId = intent.getStringExtra("projectId");
        mProjectType = intent.getStringExtra("projectType");
        houseDetailName.setText(mProjectName + " 基本信息");
        rvLicenseBasicInfo.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the RecyclerView does not pass nested scroll events to a
        // scrolling parent.
        rvLicenseBasicInfo.setNestedScrollingEnabled(false);
        // The constant is the receiver of equals, so a null type takes this branch without
        // throwing. Each title is padded with full-width spaces to six characters: four characters
        // plus two spaces here, and five plus one in the else branch.
        if (!"2".equals(mProjectType)) {
            houseDetailAreaTitle.setText("占地面积　　");
            houseDetailBuildAreaTitle.setText("建筑面积　　");
            llHouseDetailShared.setVisibility(View.VISIBLE);
        } else {
            houseDetailAreaTitle.setText("总占地面积　");
            houseDetailBuildAreaTitle.setText("总建筑面积　");
            llHouseDetailShared.setVisibility(View.GONE);
        }
        // Called only after the views are bound, because its success callback writes to them.
        getInfo();
        llBasicAn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state is read back from the label text rather than from a field. The
                // collapse label means the list is expanded, so a click shrinks it to size 1 and
                // switches the label. Any other text expands it to size 2. The callback makes this
                // row visible only when there is more than one license, and that is also when
                // basicInfoAdapter gets assigned.
                if ("收起".equals(tvBasicAn.getText().toString())){
                    tvBasicAn.setText("展开");
                    ivBasicAn.setImageResource(R.drawable.page_lpxq_btn_zk);
                    basicInfoAdapter.setSize(1);
                }else {
                    ivBasicAn.setImageResource(R.drawable.page_lpxq_btn_sq);
                    basicInfoAdapter.setSize(2);
                    tvBasicAn.setText("收起");
                }
            }
        });
    }

    /**
     * Fields are read from the response's content map by key and cast to String or List before
     * they are shown.
     */
    void getInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectType", mProjectType);
        params.put("projectId", mProjectId);
        RequestHelper.httpRequire(this, params, "https://api.house-listing.example/apiv1/house/viewProjectDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> responseMap) {
                Map<String, Object> contentMap = (Map<String, Object>) responseMap.get("content");
                String buildType = (String) contentMap.get("buildType");
                String features = (String) contentMap.get("features");
                String propertyAgeValue = (String) contentMap.get("propertyAgeValue");
                String loopValue = (String) contentMap.get("loopValue");
                String developerName = (String) contentMap.get("developerName");
                String traffic = (String) contentMap.get("traffic");
                String subWay = (String) contentMap.get("subWay");
                String floorArea = (String) contentMap.get("floorArea");
                String buildArea = (String) contentMap.get("buildArea");
                String plotRatio = (String) contentMap.get("plotRatio");
                String greenery = (String) contentMap.get("greenery");
                String garageInfo = (String) contentMap.get("garageInfo");
                String companyWYGS = (String) contentMap.get("companyWYGS");
                String maintenance = (String) contentMap.get("maintenance");
                String maintanceInfo = (String) contentMap.get("maintanceInfo");
                String projectDesc = (String) contentMap.get("projectDesc");
                String saleAddress = (String) contentMap.get("saleAddress");
                String projectValue = (String) contentMap.get("projectValue");
                String pooled = (String) contentMap.get("pooled");
                List existInfo = (List) contentMap.get("existInfo");
                String existTime = (String) contentMap.get("existTime");
                List licenseArr = (List) contentMap.get("license");
                // An absent or empty license list hides both the license block and the toggle row.
                // Otherwise a new adapter starts at mSize, which is 1.
                if (licenseArr == null || licenseArr.size() == 0) {
                    llBasicNone.setVisibility(View.GONE);
                    llBasicAn.setVisibility(View.GONE);
                } else {
                    llBasicNone.setVisibility(View.VISIBLE);
                    // A new LinearLayoutManager replaces the one set in onCreate before the
                    // adapter is attached.
                    rvLicenseBasicInfo.setLayoutManager(new LinearLayoutManager(NewHouseBasicInfoActivity.this));
                    basicInfoAdapter = new BasicInfoAdapter(NewHouseBasicInfoActivity.this, licenseArr);
                    basicInfoAdapter.setSize(mSize);
                    // With one license the toggle row stays hidden. With three, the row shows, and
                    // a click calls setSize(2).
                    if (licenseArr.size() <= 1) {
                        llBasicAn.setVisibility(View.GONE);
                    } else {
                        llBasicAn.setVisibility(View.VISIBLE);
                    }
                    rvLicenseBasicInfo.setAdapter(basicInfoAdapter);
                }
                houseDetailBuildType.setText(buildType);
                // The placeholder is used both for an empty value and for the four-letter text
                // null.
                if (!TextUtils.isEmpty(features) && !"null".equals(features)) {
                    houseDetailLabel.setText(features);
                } else {
                    houseDetailLabel.setText("暂无资料");
                }
                houseDetailRightOwnYear.setText(propertyAgeValue);
                houseDetailLoop.setText(loopValue);
                houseDetailDeveloper.setText(developerName);
                // The bus and subway rows are hidden entirely when their text is null or empty.
                // The label, manager and parking fields show placeholder text instead.
                if (!TextUtils.isEmpty(traffic)) {
                    llHouseDetailBus.setVisibility(View.VISIBLE);
                    houseDetailBus.setText(traffic);
                } else {
                    llHouseDetailBus.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(subWay)) {
                    llHouseDetailSubway.setVisibility(View.VISIBLE);
                    houseDetailSubway.setText(subWay);
                } else {
                    llHouseDetailSubway.setVisibility(View.GONE);
                }
                // Units are added here. A floorArea of 1200 shows as 1200㎡, and a greenery of 35
                // shows as 35%. plotRatio is shown as it arrives.
                houseDetailArea.setText(floorArea + "㎡");
                houseDetailBuildArea.setText(buildArea + "㎡");
                houseDetailContainRate.setText(plotRatio);
                houseDetailTreeRate.setText(greenery + "%");
                if (!TextUtils.isEmpty(companyWYGS)) {
                    houseDetailBuildingManager.setText(companyWYGS);
                } else {
                    houseDetailBuildingManager.setText("暂无资料");
                }
                // maintenance takes priority over maintanceInfo. When only maintanceInfo has text,
                // it is shown and the row's visibility is left as it was. When neither has text,
                // the row is hidden.
                if (!TextUtils.isEmpty(maintenance)) {
                    llHouseDetailBuildingFee.setVisibility(View.VISIBLE);
                    houseDetailBuildingFee.setText(maintenance);
                } else if (!TextUtils.isEmpty(maintanceInfo)) {
                    houseDetailBuildingFee.setText(maintanceInfo);
                } else {
                    llHouseDetailBuildingFee.setVisibility(View.GONE);
                }
                houseDetailDesc.setText(projectDesc);
                houseDetailState.setText(projectValue);
                houseDetailAddress.setText(saleAddress);
                if (!TextUtils.isEmpty(garageInfo)) {
                    houseDetailCarPark.setText(garageInfo);
                } else {
                    houseDetailCarPark.setText("暂无资料");
                }
                houseDetailShared.setText(pooled);
                // A non-empty existInfo shows the section through StayinTimeAdapter with
                // updateShowCount(3). Without it, a non-empty existTime is shown as plain text and
                // the list is hidden. With neither, the whole section is hidden.
                if (existInfo != null && existInfo.size() > 0) {
                    newHouseInfoStayinLl.setVisibility(View.VISIBLE);
                    stayinTimeAdapter = new StayinTimeAdapter(NewHouseBasicInfoActivity.this, existInfo);
                    stayinTimeAdapter.updateShowCount(3);
                    newHouseInfoStayinList.setAdapter(stayinTimeAdapter);
                } else {
                    if (!TextUtils.isEmpty(existTime)) {
                        checkTimeText.setVisibility(View.VISIBLE);
                        newHouseInfoStayinList.setVisibility(View.GONE);
                        checkTimeText.setText(existTime);
                    } else {
                        newHouseInfoStayinLl.setVisibility(View.GONE);
                    }
                }
            }

            // Failure is ignored here, so the views keep whatever the layout gave them.
            @Override
            public void doFail(int httpRequestFail) {

            }
        }, true);
    }
}
