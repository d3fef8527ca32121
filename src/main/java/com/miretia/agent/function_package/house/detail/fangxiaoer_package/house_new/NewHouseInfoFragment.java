/*
 * Fills the project information panel of a new-house detail screen from a result map. startView
 * keeps the "existinfo" list and the project id and name, then passes the map to the base
 * fragment. generateView reads fields from mJsonMap, binds text and shows or hides rows by the
 * project type in mType (set through setType) and by empty values. prepareViewMap supplies the
 * TextViews for the ids in textViewId, and judgeWidth runs last to cap the width of the project
 * name. Taps open the host activity's map, a mortgage calculator web page, or, for type "3",
 * expand or collapse the details in place.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.custom_view.LinearLayoutForListView;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Utils;
import com.miretia.agent.adapter.GridAdapter;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.custom.viewing.HeightListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHouseInfoFragment extends BaseInfoFragment {

    /**
     * prepareViewMap looks up each id here in mView and adds it to the map. judgeWidth reads
     * house_detail_protect_name back from viewMap, so that id must stay in this list.
     */
    private int[] textViewId = {R.id.house_detail_in_time, R.id.house_detail_right_own_year, R.id.house_detail_build_type, R.id.house_detail_contain_rate, R.id.house_detail_car_park, R.id.house_detail_developer, R.id.house_detail_building_manager, R.id.house_detail_bus, R.id.house_detail_subway, R.id.house_detail_protect_name, R.id.house_detail_address, R.id.detail_subway, R.id.detail_low, R.id.fragment_new_house_Info_address, R.id.detail_brand};

    private View mView;
    private LinearLayout car_park_layout, ll_house_detail_in_time, contain_rate_layout, green_rate_layout, new_house_info_stayin_ll, ll_house_detail_building_manager, ll_house_detail_subway, ll_house_detail_building_fee, new_house_info_stayin_all, new_house_info_detail_ll, new_house_info_calculatior;
    private ImageView iv_house_detail_protect_type, addressImage;
    private HeightListView house_detail_prices;
    private LinearLayoutForListView new_house_info_stayin_list;
    private TextView house_detail_car_park, tv_info_room, tv_info_area, house_detail_tree_rate, house_detail_building_fee, house_only_price, new_house_info_stayin_see_all_tv;
    private LinearLayout ll_house_info_none;
    private String mType; //项目类型
    private RelativeLayout ll_detail_subway, ll_detail_low, ll_detail_brand;

    private String mProjectId, mProjectName;
    private String projectValue;
    /**
     * Expand state of the in-place details, used only when mType is "3": false means collapsed and
     * one row of the stay-in list is shown.
     */
    private boolean accord = false;

    /**
     * Replaced by startView with the "existinfo" list from the result, which may be null.
     * generateView checks for null before building the adapter.
     */
    private List<Map<String, Object>> stayinTime=new ArrayList<>();
    private StayinTimeAdapter stayinTimeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout params from XML are not
        // applied against a container. Every findViewById below depends on mView being set here.
        mView = inflater.inflate(R.layout.new_house_info_fragment_layout, null);
        car_park_layout = mView.findViewById(R.id.car_park_layout);
        ll_house_detail_in_time = mView.findViewById(R.id.ll_house_detail_in_time);
        iv_house_detail_protect_type = mView.findViewById(R.id.iv_house_detail_protect_type);
        contain_rate_layout = mView.findViewById(R.id.contain_rate_layout);
        green_rate_layout = mView.findViewById(R.id.green_rate_layout);
        ll_house_info_none = mView.findViewById(R.id.ll_house_info_none);
        ll_detail_subway = mView.findViewById(R.id.ll_detail_subway);
        ll_detail_low = mView.findViewById(R.id.ll_detail_low);
        ll_detail_brand = mView.findViewById(R.id.ll_detail_brand);
        house_detail_prices = mView.findViewById(R.id.house_detail_prices);
        new_house_info_stayin_list = mView.findViewById(R.id.new_house_info_stayin_list);
        new_house_info_stayin_all = mView.findViewById(R.id.new_house_info_stayin_all);
        new_house_info_stayin_see_all_tv = mView.findViewById(R.id.new_house_info_stayin_see_all_tv);
        tv_info_room = mView.findViewById(R.id.tv_info_room);
        tv_info_area = mView.findViewById(R.id.tv_info_area);
        new_house_info_calculatior = mView.findViewById(R.id.new_house_info_calculatior);
        new_house_info_detail_ll = mView.findViewById(R.id.new_house_info_detail_ll);
        house_only_price = mView.findViewById(R.id.tv_only_price);
        house_detail_car_park = mView.findViewById(R.id.house_detail_car_park);
        new_house_info_stayin_ll = mView.findViewById(R.id.new_house_info_stayin_ll);
        ll_house_detail_building_manager = mView.findViewById(R.id.ll_house_detail_building_manager);
        ll_house_detail_subway = mView.findViewById(R.id.ll_house_detail_subway);
        house_detail_tree_rate = mView.findViewById(R.id.house_detail_tree_rate);
        ll_house_detail_building_fee = mView.findViewById(R.id.ll_house_detail_building_fee);
        house_detail_building_fee = mView.findViewById(R.id.house_detail_building_fee);
        addressImage = mView.findViewById(R.id.fragment_new_house_address_image);
        // Both clickable views share one listener, which tells them apart by view id.
        addressImage.setOnClickListener(clickListener);
        new_house_info_calculatior.setOnClickListener(clickListener);
        return mView;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fragment_new_house_address_image:
                    ((NewHouseTypeActivity) getActivity()).map();
                    break;
                case R.id.new_house_info_calculatior: {
                    Intent intent = new Intent(getActivity(), HtmlShowActivity.class);
                    // Opens the calculator page in HtmlShowActivity, passing a fixed URL, title
                    // and share title together with the "jty" flag.
                    intent.putExtra("url", "https://m.house-portal.example/static/calc.htm");
                    intent.putExtra("jty", "1");
                    intent.putExtra("title", "房贷计算器");
                    intent.putExtra("shareTitle", "房贷计算器");
                    startActivity(intent);
                }
                break;
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 楼盘名称过长时限制其宽度，避免与右侧控件重叠
     */
    private void judgeWidth() {
        // Fixed margin subtracted from the width left for the name, beside the two measured views.
        int dimension = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_49);
        TextView buildingName = viewMap.get(R.id.house_detail_protect_name);
        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural width even
        // before layout has run.
        new_house_info_calculatior.measure(0, 0);
        iv_house_detail_protect_type.measure(0, 0);
        // Example: a 1080 px screen, a 200 px calculator button, a 120 px status icon and a 147 px
        // margin give 613 px for the name.
        int autoWidth = Utils.getScreenWidth(getActivity()) - new_house_info_calculatior.getMeasuredWidth() - iv_house_detail_protect_type.getMeasuredWidth() - dimension;
        int textLength = (int) buildingName.getPaint().measureText(buildingName.getText().toString().trim());
        // The name is narrowed only if its drawn text is wider than the space left, for example
        // 700 > 613. Shorter names keep their layout width, and the cast needs the name's parent
        // to be a LinearLayout.
        if (textLength > autoWidth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) buildingName.getLayoutParams();
            layoutParams.width = autoWidth;
            buildingName.setLayoutParams(layoutParams);
        }
    }


    public void setType(String type) {
        mType = type;
    }

    /**
     * If "existinfo" is missing, stayinTime becomes null. The id, name and list are all stored
     * before the map goes to the base startView, so they are already set for anything that call
     * triggers.
     */
    public void startView(Map<String, Object> result, String projectId, String projectName) {
        stayinTime = (List<Map<String, Object>>) result.get("existinfo");
        mProjectId = projectId;
        mProjectName = projectName;
        super.startView(result);
    }

    /**
     * Null until generateView has run. After that it holds the raw "projectValue" sale-state
     * string.
     */
    public String getProjectValue() {
        return projectValue;
    }

    @Override
    protected void generateView() {
        String payHouseDate = getStringFromMap("payHouseDate");
        String projectType = getStringFromMap("projectType");

        projectValue = getStringFromMap("projectValue");
        // Picks a status icon for the three known sale states. Any other value leaves whatever
        // image the view already had.
        if ("在售".equals(projectValue)) {
            iv_house_detail_protect_type.setImageResource(R.drawable.page_xf_detail_information_img_zs);
        } else if ("待售".equals(projectValue)) {
            iv_house_detail_protect_type.setImageResource(R.drawable.page_xf_detail_information_img_ds);
        } else if ("售罄".equals(projectValue)) {
            iv_house_detail_protect_type.setImageResource(R.drawable.page_xf_detail_information_img_sq);
        }

        // With projectType "1" the delivery-date row is always hidden. Otherwise it is hidden only
        // when the date is empty or one of the two placeholder texts.
        if ("1".equals(projectType)) {//商铺
            ll_house_detail_in_time.setVisibility(View.GONE);
        } else { //非商铺 显示交房时间
            if (TextUtils.isEmpty(payHouseDate) || "暂无".equals(payHouseDate) || "暂无资料".equals(payHouseDate)) {
                ll_house_detail_in_time.setVisibility(View.GONE);
            } else {
                ll_house_detail_in_time.setVisibility(View.VISIBLE);
                bindTextWithKey(R.id.house_detail_in_time, "payHouseDate");
            }
        }

        bindTextWithKey(R.id.house_detail_right_own_year, "propertyAge");
        bindTextWithKey(R.id.house_detail_bus, "traffic");
        bindTextWithKey(R.id.house_detail_developer, "developerName");
        bindTextWithKey(R.id.house_detail_building_manager, "companyWYGS");
        // judgeWidth measures this text at the end of generateView, so the name has to be bound
        // before it runs.
        bindTextWithKey(R.id.house_detail_protect_name, "projectName");
        // Overwritten further down by a coloured span that adds a label before the same address.
        bindTextWithKey(R.id.fragment_new_house_Info_address, "projectAdderss");

        Map<String, Object> areaInfoMap = (Map<String, Object>) mJsonMap.get("areaInfo"); // 面积
        List<Map<String, Object>> layoutTypeList = (List<Map<String, Object>>) mJsonMap.get("layoutTypes"); // 户型


        if(layoutTypeList==null||layoutTypeList.size()==0){
            tv_info_room.setText("暂无资料");
        }else{
            // Joins the RoomType of every layout with "/". Types 2 and 3 give "2/3/", the trailing
            // slash is cut, and the text shown is "2/3居".
            String roomType="";
            for(int i=0;i<layoutTypeList.size();i++){
                Object s=layoutTypeList.get(i).get("RoomType");
                roomType+=s+"/";
            }
            if(roomType.length()>0){
                roomType=roomType.substring(0,roomType.length()-1);
            }
            tv_info_room.setText(roomType+"居");
        }

        if (areaInfoMap == null || areaInfoMap.size() <= 0) {
            tv_info_area.setText("暂无资料");
        } else {
            // Both minArea and maxArea are tested before they are read. For 80.0 and 120.5, removeZero
            // gives "80~120.5㎡".
            if (areaInfoMap.get("minArea") != null && areaInfoMap.get("maxArea") != null) {
                // Both values must be Double objects, or the casts throw ClassCastException.
                tv_info_area.setText(PromptHelperB.removeZero(String.valueOf(((Double) areaInfoMap.get("minArea")).doubleValue())) + "~" + PromptHelperB.removeZero(String.valueOf(((Double) areaInfoMap.get("maxArea")).doubleValue())) + "㎡");
            }
        }

        // The summary row is hidden only when both room and area show the placeholder. One real
        // value keeps it visible.
        if (tv_info_area.getText().toString().trim().equals("暂无资料") && tv_info_room.getText().toString().trim().equals("暂无资料")) {
            ll_house_info_none.setVisibility(View.GONE);
        } else {
            ll_house_info_none.setVisibility(View.VISIBLE);
        }


        bindTextWithKey(R.id.house_detail_contain_rate, "plotRatio");

        String greeLy = getStringFromMap("greenery");

        String developerName = getStringFromMap("companyWYGS");
        if (TextUtils.isEmpty(developerName)) {
            ll_house_detail_building_manager.setVisibility(View.GONE);
        } else {
            ll_house_detail_building_manager.setVisibility(View.VISIBLE);
            bindTextWithKey(R.id.house_detail_developer, "developerName");
        }

        String subway = getStringFromMap("subWay");
        if (TextUtils.isEmpty(subway)) {
            ll_house_detail_subway.setVisibility(View.GONE);
        } else {
            ll_house_detail_subway.setVisibility(View.VISIBLE);
            bindTextWithKey(R.id.house_detail_subway, "subWay");
        }


        // Only the exact string "0" hides the green-rate row. Any other value is shown with a
        // percent sign, so "35" becomes "35%".
        if ("0".equals(greeLy)) {
            green_rate_layout.setVisibility(View.GONE);
        } else {
            green_rate_layout.setVisibility(View.VISIBLE);
            house_detail_tree_rate.setText(greeLy + "%");
        }


        String propertyFee = "";
        // Type "1" reads "maintenace", while types "2" and "3" both read "propertyFeeValue". Any
        // other mType leaves the fee empty, which hides its row below.
        if ("1".equals(mType)) {//住宅
            propertyFee = getStringFromMap("maintenace");
        } else if ("3".equals(mType)) {//商铺
            propertyFee = getStringFromMap("propertyFeeValue");
        } else if ("2".equals(mType)) {//新写字楼
            propertyFee = getStringFromMap("propertyFeeValue");
        }else{
            propertyFee = "";
        }

        // Trailing zeros are cut only when a dot appears after the first character. "1.200"
        // becomes "1.2" and "3.00" becomes "3."; the next line then drops the dot, leaving "3". A
        // value like "10" with no dot is left as it is.
        if (propertyFee.indexOf(".") > 0) {
            propertyFee = propertyFee.replaceAll("0+?$", "");//去掉多余的0
            propertyFee = propertyFee.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        if (TextUtils.isEmpty(propertyFee)) {
            ll_house_detail_building_fee.setVisibility(View.GONE);
        } else {
            ll_house_detail_building_fee.setVisibility(View.VISIBLE);
            house_detail_building_fee.setText(propertyFee);
        }

        // A missing "carportInfo" falls back to "garageInfo". The car-park row is then hidden when
        // the text in the view equals the placeholder.
        String carport = getStringFromMap("carportInfo");
        if (carport != null && !TextUtils.isEmpty(carport)) {
            bindTextWithKey(R.id.house_detail_car_park, "carportInfo");
        } else {
            bindTextWithKey(R.id.house_detail_car_park, "garageInfo");
        }
        if (house_detail_car_park.getText().toString().trim().equals("暂无资料")) {
            car_park_layout.setVisibility(View.GONE);
        } else {
            car_park_layout.setVisibility(View.VISIBLE);
        }

        String address = getStringFromMap("projectAdderss");
        SpannableString addressSpan1 = new SpannableString("地址  " + address);
        // Greys the first three characters, the two-character label and one of its spaces, and
        // leaves the address in the default colour.
        addressSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#919496")), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bindTextWithContent(R.id.fragment_new_house_Info_address, addressSpan1);

        // These rows are hidden after their earlier handling. initSpecial below only ever hides
        // rows and never shows them, so for type "2" they stay gone.
        if ("2".equals(mType)) {//新写字楼
            ll_detail_subway.setVisibility(View.GONE);
            ll_detail_low.setVisibility(View.GONE);
            ll_detail_brand.setVisibility(View.GONE);
        }

        // Must run after the car-park visibility is set above, or that code would make the row
        // visible again for type "2".
        if ("2".equals(mType)) { //新写字楼
            car_park_layout.setVisibility(View.GONE);
        }

        // For type "3" this comes after the green-rate check, so it overrides the VISIBLE state
        // that check may have set.
        if ("3".equals(mType)) { //商铺
            contain_rate_layout.setVisibility(View.GONE);
            green_rate_layout.setVisibility(View.GONE);
        }
        List<Map<String, Object>> priceList = (List<Map<String, Object>>) mJsonMap.get("price");

        bindTextWithKey(R.id.house_detail_build_type, "buildType");
        bindTextWithKey(R.id.house_detail_address, "projectAdderss");
        initSpecial(R.id.detail_subway, "  ", "wayDes", ll_detail_subway);
        initSpecial(R.id.detail_low, "  ", "paymentDes", ll_detail_low);
        initSpecial(R.id.detail_brand, "  ", "brandValue", ll_detail_brand);

        // The stay-in section appears only for a non-empty "existinfo" list. Otherwise
        // stayinTimeAdapter stays null, which the toggle below checks for.
        if (stayinTime != null && stayinTime.size() > 0) {
            new_house_info_stayin_ll.setVisibility(View.VISIBLE);
            stayinTimeAdapter = new StayinTimeAdapter(getActivity(), stayinTime);
            new_house_info_stayin_list.setAdapter(stayinTimeAdapter);
        } else {
            new_house_info_stayin_ll.setVisibility(View.GONE);
        }

        // Types other than "3" open NewHouseBasicInfoActivity with the id, type and name. Type "3"
        // switches accord and the detail block, shows every row through
        // FakeNewHouseStayinHideAdapter.DISPLAY_ALL, and goes back to one row on collapse.
        new_house_info_stayin_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!"3".equals(mType)) {
                    startActivity(new Intent(getActivity(), NewHouseBasicInfoActivity.class).putExtra("projectId", mProjectId).putExtra("projectType", mType).putExtra("projectName", mProjectName));
                } else { //商铺 特殊处理：在当前页展开或收起详细信息
                    if (!accord) {//展开
                        new_house_info_stayin_see_all_tv.setText("收起信息");
                        new_house_info_detail_ll.setVisibility(View.VISIBLE);
                        if (stayinTimeAdapter != null) {
                            stayinTimeAdapter.updateShowCount(FakeNewHouseStayinHideAdapter.DISPLAY_ALL);
                        }
                        accord = true;
                    } else {//收起
                        new_house_info_stayin_see_all_tv.setText("查看更多信息");
                        new_house_info_detail_ll.setVisibility(View.GONE);
                        if (stayinTimeAdapter != null) {
                            stayinTimeAdapter.updateShowCount(1);
                        }
                        accord = false;
                    }
                }
            }
        });

        //显示价格
        String projectState = getStringFromMap("projectState");
        // With no price list, the list is hidden and a single text reading "待定" is shown in its
        // place.
        if (priceList == null || priceList.size() == 0) {
            house_detail_prices.setVisibility(View.GONE);
            house_only_price.setVisibility(View.VISIBLE);
            house_only_price.setText("待定");
        } else {
            // Each price entry goes through PriceItemAdapter with the project state and is laid
            // out by GridAdapter in a single column.
            PriceItemAdapter priceItemAdapter = new PriceItemAdapter(getActivity(), priceList, projectState);
            GridAdapter gridAdapter = new GridAdapter(getActivity(), priceItemAdapter);
            gridAdapter.setNumColumns(1);
            house_detail_prices.setAdapter(gridAdapter);
        }

        judgeWidth();
    }

    /**
     * Writes the value with the hint as a prefix ("  " from the callers, or no prefix when the
     * hint is null). When the value is empty it only hides the given container view and leaves the
     * text unbound.
     */
    private void initSpecial(int resId, String hint, String key, View view) {
        String keyString = getStringFromMap(key);
        if (!TextUtils.isEmpty(keyString)) {
            if (hint == null) {
                bindTextWithContent(resId, keyString);
            } else {
                bindTextWithContent(resId, hint + keyString);
            }
        } else {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void prepareViewMap(SparseArray<TextView> map) {
        for (int i = 0; i < textViewId.length; i++) {
            TextView textView = mView.findViewById(textViewId[i]);
            map.append(textViewId[i], textView);
        }

    }
}
