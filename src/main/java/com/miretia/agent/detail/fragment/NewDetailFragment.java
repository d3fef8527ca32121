/*
 * Shows a new-project detail page. The caller must pass the identifiers through getData before the
 * view is created, because onCreateView runs initView and then initData, which picks one of three
 * detail endpoints by projectType. The detail callback then fills the sales fragment, picture
 * gallery, horizontal house-type list, address line, the nine-field info table (baseInfo) and the
 * price grid (price). On each onResume, newDetailF separately fetches school, business, policy and
 * traffic text. The view fields set in initView are shared by both callbacks.
 */
package com.miretia.agent.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.adapter.GridAdapter;
import com.miretia.agent.adapter.PriceItemAdapter;
import com.miretia.agent.detail.adapter.layoutItemAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.HeightListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDetailFragment extends Fragment implements View.OnClickListener {
    private TextView fragment_new_detail_address;
    private RecyclerView fragment_new_detail_houseType;
    private TextView house_detail_type;
    private HeightListView house_detail_prices;
    private TextView fragment_new_detail_report;
    private LinearLayout house_detail_focus;
    private String projectId;
    private String projectType;
    private String regionName;
    private String projectName;
    private String baoProjectid;
    private LinearLayout fragment_new_detail_reward;
    private TextView house_detail_policy;
    private TextView house_detail_school;
    private TextView house_detail_traffic;
    private TextView house_detail_shop;
    /**
     * Index-aligned with tvs and with the strings array built in baseInfo: occupancy time,
     * building type, property years, plot ratio, greenery, parking, management company, developer,
     * address. Changing the order or the count breaks that match.
     */
    private int[] ids = {R.id.house_detail_in_time, R.id.house_detail_build_type, R.id.house_detail_right_own_year,
            R.id.house_detail_contain_rate, R.id.house_detail_tree_rate, R.id.house_detail_car_park,
            R.id.house_detail_building_manager, R.id.house_detail_developer, R.id.house_detail_address};
    private TextView[] tvs = new TextView[9];
    /**
     * Handles the detail response requested in initData.
     */
    RequestHelper.RequestCallback callBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            // The response can arrive after the fragment is detached, and the child fragment
            // manager and getActivity calls below need it attached.
            if (!isAdded()) {
                return;
            }
            // 销售
            Map<String, Object> json = (Map<String, Object>) jsonMap.get("content");
            // A new sales fragment is created on each success, in preview mode (false). Because
            // the instance is new, the isAdded check passes and it is added every time this
            // callback runs.
            SalesDynamicsFragment dynamicsFragment = new SalesDynamicsFragment();
            dynamicsFragment.setProjectId(projectId, false);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!dynamicsFragment.isAdded()) {
                // commitAllowingStateLoss lets the commit go through even if the host's state was
                // already saved before the response arrived.
                transaction.add(R.id.fragment_new_detail_sales, dynamicsFragment).commitAllowingStateLoss();
            }
            List<Map<String, Object>> picMap = (List<Map<String, Object>>) json.get("pic");
            if (picMap == null) {
                picMap = new ArrayList<Map<String, Object>>();
            }
            List<Map<String, Object>> layout = (List<Map<String, Object>>) json.get("layout");
            List<Map<String, Object>> priceItems = (List<Map<String, Object>>) json.get("price");
            //配置轮播图
            HeadPicGalleryFragment picFragment = new HeadPicGalleryFragment();
            // A missing "pic" is treated as an empty list, since its size is passed as the picture count.
            picFragment.startNewView(picMap, String.valueOf(picMap.size()), projectId);
            FragmentManager picFragmentManager = getChildFragmentManager();
            FragmentTransaction picTransaction = picFragmentManager.beginTransaction();
            if (!picFragment.isAdded()) {
                picTransaction.add(R.id.head_pic_fragment, picFragment).commitAllowingStateLoss();
            }
            // A null or empty "layout" hides the house-type heading instead of setting up the
            // horizontal list.
            if (layout != null && layout.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                fragment_new_detail_houseType.setLayoutManager(linearLayoutManager);
                layoutItemAdapter typeItemAdapter = new layoutItemAdapter(getActivity(), layout);
                fragment_new_detail_houseType.setAdapter(typeItemAdapter);
            } else {
                house_detail_type.setVisibility(View.GONE);
            }
            //地址
            String projectAdderss = (String) json.get("projectAdderss");
            fragment_new_detail_address.setText("地址：" + projectAdderss);
            baseInfo(json);
            // baseInfo reads "price" again to build the building-type text, while price fills the
            // grid from the same list.
            price(priceItems);
        }

        @Override
        public void doFail(int result) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_detail, null);
        initView(view);
        initData();
        return view;
    }

    /**
     * Must run before the detail response arrives, because both callbacks write into these views.
     */
    private void initView(View view) {
        house_detail_policy = (TextView) view.findViewById(R.id.house_detail_policy);
        house_detail_school = (TextView) view.findViewById(R.id.house_detail_school);
        house_detail_traffic = (TextView) view.findViewById(R.id.house_detail_traffic);
        house_detail_shop = (TextView) view.findViewById(R.id.house_detail_shop);
        fragment_new_detail_address = (TextView) view.findViewById(R.id.fragment_new_detail_address);
        fragment_new_detail_houseType = (RecyclerView) view.findViewById(R.id.fragment_new_detail_houseType);
        house_detail_type = (TextView) view.findViewById(R.id.house_detail_type);
        house_detail_prices = (HeightListView)
                view.findViewById(R.id.house_detail_prices);
        fragment_new_detail_report = (TextView) view.findViewById(R.id.fragment_new_detail_report);
        house_detail_focus = (LinearLayout) view.findViewById(R.id.house_detail_focus);
        fragment_new_detail_reward = (LinearLayout) view.findViewById(R.id.fragment_new_detail_reward);
        fragment_new_detail_reward.setOnClickListener(this);
        fragment_new_detail_report.setOnClickListener(this);
        // Fills tvs in the same order as ids.
        for (int i = 0; i < ids.length; i++) {
            tvs[i] = (TextView) view.findViewById(ids[i]);
        }
    }

    /**
     * projectType chooses the endpoint: "1" residence, "2" villa, "3" office; e.g. "2" requests
     * villa details. Any other value leaves url empty.
     */
    private void initData() {
        Map<String, Object> param = new HashMap<String, Object>();
        CommonUtil.addId(getActivity(), param);
        String url = "";
        param.put("projectId", projectId);
        if ("1".equals(projectType)) {
            url = "http://api.listing-service.example/apiv1/house/viewResidenceDetail";
        } else if ("2".equals(projectType)) {
            url = "http://api.listing-service.example/apiv1/house/viewVillaDetail";
        } else if ("3".equals(projectType)) {
            url = "http://api.listing-service.example/apiv1/house/viewOfficeDetail";
        }
        RequestHelper.httpRequire(getActivity(), param, url, callBack, true);
    }

    /**
     * Builds the price grid only for a non-empty list, with PriceItemAdapter wrapped in a
     * GridAdapter and the column count set to 2. Null or empty leaves the list without an adapter.
     */
    private void price(List<Map<String, Object>> priceItems) {
        if (priceItems != null && priceItems.size() != 0) {
            PriceItemAdapter itemAdapter = new PriceItemAdapter(getActivity(), priceItems);
            GridAdapter<PriceItemAdapter> mAdapter = new GridAdapter<PriceItemAdapter>(getActivity(), itemAdapter);
            mAdapter.setNumColumns(2);
            house_detail_prices.setAdapter(mAdapter);
        }
    }

    /**
     * Builds nine display strings in the order of ids and writes each into the matching TextView,
     * using "暂无资料" for null or empty values.
     */
    private void baseInfo(Map<String, Object> json) {
        //入住时间
        String payHouseDate = (String) json.get("payHouseDate");
        //建筑类型
        List<Map<String, Object>> priceItems = (List<Map<String, Object>>) json.get("price");
        String buildType = "";
        // Appends each price item's "name" followed by four spaces, e.g. names A and B give "A
        // B    ". A null list skips the loop, and every item must carry a name.
        for (int i = 0; priceItems != null && i < priceItems.size(); i++) {
            buildType = buildType + priceItems.get(i).get("name").toString();
            buildType = buildType+"    ";
        }
        if (("").equals(buildType)) {
            buildType = "暂无资料";
        }
        //       产权年限
        String propertyAge = (String) json.get("propertyAge");
        //容积率
        String plotRatio = (String) json.get("plotRatio");
        //绿化率
        String green = (String) json.get("greenery");
        String greenery = "暂无资料";
        // The literal text "null" is treated as missing; "35" becomes "35%".
        if (!TextUtils.isEmpty(green) && !"null".equals(green)) {
            greenery = green + "%";
        }
        //车位
        String carportInfo = (String) json.get("carportInfo");
        // An empty or missing carportInfo falls back to garageInfo.
        if (TextUtils.isEmpty(carportInfo)) {
            carportInfo = (String) json.get("garageInfo");
        }
        //物业公司
        String companyWYGS = (String) json.get("companyWYGS");
        //开发商
        String developerName = (String) json.get("developerName");
        //楼盘地址
        String projectAdderss = (String) json.get("projectAdderss");
        String subWay = (String) json.get("subWay");
        String traffic = (String) json.get("traffic");
        // Order must match ids; buildType and greenery already hold text here, so they never reach
        // the placeholder branch below.
        String[] strings = {payHouseDate, buildType, propertyAge, plotRatio, greenery, carportInfo, companyWYGS, developerName, projectAdderss};
        for (int i = 0; i < ids.length; i++) {
            if (!TextUtils.isEmpty(strings[i])) {
                tvs[i].setText(strings[i]);
            } else {
                tvs[i].setText("暂无资料");
            }
        }
    }

    /**
     * Must be called before the view is created, since initData and newDetailF read projectId and
     * projectType; regionName, projectName and baoProjectid are only forwarded to ReportActivity.
     */
    public void getData(String projectId, String projectType, String regionName, String projectName, String baoProjectid) {
        this.projectId = projectId;
        this.projectType = projectType;
        this.regionName = regionName;
        this.projectName = projectName;
        this.baoProjectid = baoProjectid;
    }

    @Override
    public void onClick(View v) {
        // Only the report button has a case; it opens ReportActivity with the project name, region
        // and baoProjectid.
        switch (v.getId()) {
            case R.id.fragment_new_detail_report:
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("region", regionName);
                intent.putExtra("baoProjectid", baoProjectid);
                startActivity(intent);
                break;
        }
    }

    /**
     * The extra fields are fetched again on every resume, so returning from another screen
     * refreshes them.
     */
    @Override
    public void onResume() {
        super.onResume();
        newDetailF();
    }

    private void newDetailF() {
        Map<String, Object> map = new HashMap<String, Object>();
        // This request sends the id under "projectid", while initData uses "projectId".
        map.put("projectid", projectId);
        RequestHelper.httpRequire(getActivity(), map, "http://api.listing-service.example/apiv1/bao/viewProjectAddField", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonMap) {
                Map<String, Object> json = (Map<String, Object>) jsonMap.get("content");
                // A null "content" hides the whole focus block; otherwise it is shown and each of
                // the four fields falls back to "暂无资料" when empty.
                if (json == null) {
                    house_detail_focus.setVisibility(View.GONE);
                } else {
                    house_detail_focus.setVisibility(View.VISIBLE);
                    String schooldistrict = (String) json.get("schooldistrict");
                    String business = (String) json.get("business");
                    String policy = (String) json.get("policy");
                    String traffic = (String) json.get("traffic");
                    if (TextUtils.isEmpty(schooldistrict)) {
                        schooldistrict = "暂无资料";
                    }
                    if (TextUtils.isEmpty(business)) {
                        business = "暂无资料";
                    }
                    if (TextUtils.isEmpty(policy)) {
                        policy = "暂无资料";
                    }
                    if (TextUtils.isEmpty(traffic)) {
                        traffic = "暂无资料";
                    }
                    house_detail_policy.setText(policy);
                    house_detail_school.setText(schooldistrict);
                    house_detail_traffic.setText(traffic);
                    // The "business" value is shown in the shop view.
                    house_detail_shop.setText(business);
                }
            }

            @Override
            public void doFail(int result) {

            }
        }, true);
    }
}
