/*
 * Shows the detail of one exclusive listing, either a second-hand house or a shop, and opens the
 * matching edit screens. onCreate reads houseId and houseType from the launching intent, sets up
 * three four-column image grids and calls getData. getData picks the endpoint and the visible rows
 * by type and sends the request. The reply reaches detail through httpBack; detail keeps a copy of
 * the content map in houseData and fills the views. The three edit links lead to editClick, which
 * builds a parameter map from houseData and loads picture lists into the shared ImageItemKeeper
 * before starting the next screen.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.ExclusiveHouseDetailAdapter;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.HouseCertificateActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.SettingBrokerageActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_exclusive_deal)
    ImageView ivExclusiveDeal;
    @BindView(R.id.tv_commission_title)
    TextView tvCommissionTitle;
    @BindView(R.id.tv_exclusive_effective_time)
    TextView tvExclusiveEffectiveTime;
    @BindView(R.id.tv_exclusive_settlement_way)
    TextView tvExclusiveSettlementWay;
    @BindView(R.id.tv_exclusive_conditions)
    TextView tvExclusiveConditions;
    @BindView(R.id.tv_exclusive_cooperation_time)
    TextView tvExclusiveCooperationTime;
    @BindView(R.id.tv_exclusive_signing)
    TextView tvExclusiveSigning;
    @BindView(R.id.tv_commission_editor)
    TextView tvCommissionEditor;
    @BindView(R.id.certificate_card_title)
    TextView certificateCardTitle;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.tv_estate_title)
    TextView tvEstateTitle;
    @BindView(R.id.tv_exclusive_card_type)
    TextView tvExclusiveCardType;
    @BindView(R.id.tv_exclusive_city)
    TextView tvExclusiveCity;
    @BindView(R.id.tv_exclusive_name)
    TextView tvExclusiveName;
    @BindView(R.id.tv_exclusive_build_year)
    TextView tvExclusiveBuildYear;
    @BindView(R.id.tv_exclusive_blue_card)
    TextView tvExclusiveBlueCard;
    @BindView(R.id.tv_exclusive_storied)
    TextView tvExclusiveStoried;
    @BindView(R.id.tv_exclusive_layout)
    TextView tvExclusiveLayout;
    @BindView(R.id.tv_exclusive_area)
    TextView tvExclusiveArea;
    @BindView(R.id.tv_exclusive_toward)
    TextView tvExclusiveToward;
    @BindView(R.id.tv_exclusive_decorate)
    TextView tvExclusiveDecorate;
    @BindView(R.id.tv_exclusive_price)
    TextView tvExclusivePrice;
    @BindView(R.id.tv_exclusive_title)
    TextView tvExclusiveTitle;
    @BindView(R.id.tv_estate_editor)
    TextView tvEstateEditor;
    @BindView(R.id.indoor_title_text)
    TextView indoorTitle;
    @BindView(R.id.rv_indoor)
    RecyclerView rvIndoor;
    @BindView(R.id.layout_title_text)//楼层平面图 or 街景图
            TextView layoutTitle;
    @BindView(R.id.rv_layout)
    RecyclerView rvLayout;
    @BindView(R.id.tv_house_title)
    TextView tvHouseTitle;
    @BindView(R.id.tv_house_editor)
    TextView tvHouseEditor;
    @BindView(R.id.tv_exclusive_subname_title)
    TextView tvExclusiveSubnameTitle;
    @BindView(R.id.tv_exclusive_layout_title)
    TextView tvExclusiveLayoutTitle;
    @BindView(R.id.tv_exclusive_storied_title)
    TextView tvExclusiveStoriedTitle;
    @BindView(R.id.tv_exclusive_decorate_title)
    TextView tvExclusiveDecorateTitle;
    @BindView(R.id.tv_exclusive_toward_title)
    TextView tvExclusiveTowardTitle;
    @BindView(R.id.tv_build_year_title)
    TextView tvBuildYearTitle;
    /**
     * Holds whichever grid adapter detail created last; each grid keeps its own adapter once set,
     * so this field is only a scratch reference.
     */
    private ExclusiveHouseDetailAdapter adapter;
    /**
     * Endpoint chosen in getData by houseType; it is used only for the request sent there.
     */
    private String url;
    /**
     * Listing type from the intent. "1" selects the second-hand house flow throughout this class
     * and "3" the shop flow, but getData sends every value other than "1" to the shop endpoint.
     */
    private String houseType;
    /**
     * Sale or shop state read in detail; it stays null when houseType is neither "1" nor "3",
     * which makes the deal check false.
     */
    private String dealState;
    /**
     * Copy of the response content map made in detail, and null until the first reply arrives.
     * putAll copies only the top level, so nested maps and lists are shared with the response.
     */
    private HashMap<String, Object> houseData;
    /**
     * Listing id from the intent, sent as houseId or shopId depending on type and passed on to
     * every edit screen.
     */
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_house);
        // Binding must follow setContentView so the annotated views exist; every view field above
        // is used only after this call.
        ButterKnife.bind(this);
        setTitleText("房源详情");

        houseId = getIntent().getStringExtra("houseId");
        houseType = getIntent().getStringExtra("houseType");
        // Each image grid shows four thumbnails per row.
        rvCard.setLayoutManager(new GridLayoutManager(this, 4));
        rvLayout.setLayoutManager(new GridLayoutManager(this, 4));
        rvIndoor.setLayoutManager(new GridLayoutManager(this, 4));
        // Nested scrolling is turned off so the grids move with the enclosing page instead of
        // scrolling on their own.
        rvCard.setNestedScrollingEnabled(false);
        rvLayout.setNestedScrollingEnabled(false);
        rvIndoor.setNestedScrollingEnabled(false);

        // The request starts before the edit links get listeners, but editClick returns early
        // while houseData is null, so early taps do nothing.
        getData();

        tvCommissionEditor.setOnClickListener(this);
        tvEstateEditor.setOnClickListener(this);
        tvHouseEditor.setOnClickListener(this);
    }

    /**
     * Applies one colour string to the five brokerage value rows. Color.parseColor parses it on
     * every call and throws IllegalArgumentException for an unparseable string.
     */
    private void setBrokerageColor(String color) {
        tvExclusiveEffectiveTime.setTextColor(Color.parseColor(color));
        tvExclusiveSettlementWay.setTextColor(Color.parseColor(color));
        tvExclusiveConditions.setTextColor(Color.parseColor(color));
        tvExclusiveCooperationTime.setTextColor(Color.parseColor(color));
        tvExclusiveSigning.setTextColor(Color.parseColor(color));
    }

    /**
     * Sets one text colour on the section titles and the house fields. The settlement conditions
     * row is coloured here too, but detail calls setBrokerageColor afterwards, so that row ends
     * with the brokerage colour.
     */
    private void isDeal(String color) {
        tvCommissionTitle.setTextColor(Color.parseColor(color));
        tvEstateTitle.setTextColor(Color.parseColor(color));
        tvExclusiveTitle.setTextColor(Color.parseColor(color));
        tvExclusiveConditions.setTextColor(Color.parseColor(color));
        tvExclusiveCardType.setTextColor(Color.parseColor(color));
        tvExclusiveCity.setTextColor(Color.parseColor(color));
        tvExclusiveName.setTextColor(Color.parseColor(color));
        tvExclusiveBuildYear.setTextColor(Color.parseColor(color));
        tvExclusiveBlueCard.setTextColor(Color.parseColor(color));
        tvExclusiveStoried.setTextColor(Color.parseColor(color));
        tvExclusiveLayout.setTextColor(Color.parseColor(color));
        tvExclusiveArea.setTextColor(Color.parseColor(color));
        tvExclusiveToward.setTextColor(Color.parseColor(color));
        tvExclusiveDecorate.setTextColor(Color.parseColor(color));
        tvExclusivePrice.setTextColor(Color.parseColor(color));
        tvExclusiveTitle.setTextColor(Color.parseColor(color));
        tvHouseTitle.setTextColor(Color.parseColor(color));
    }

    /**
     * Builds the request body from the session id plus the listing id under a type-dependent key
     * and adjusts which house rows are visible. It then sends the request tagged EXCLUSIVE_DETAIL
     * so httpBack can route the reply to detail.
     */
    private void getData() {
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));

        /*如果房源类型是二手房*/
        if ("1".equals(houseType)) {
            // For a second-hand house the id goes under houseId, and the subdivision, layout,
            // floor, decoration and orientation rows are shown.
            url = "https://api.house-portal.example/apiv1/house/viewHouseDetail";
            param.put("houseId", houseId);
            tvBuildYearTitle.setText("建筑年代");
            tvExclusiveSubnameTitle.setVisibility(View.VISIBLE);
            tvExclusiveName.setVisibility(View.VISIBLE);
            tvExclusiveLayoutTitle.setVisibility(View.VISIBLE);
            tvExclusiveLayout.setVisibility(View.VISIBLE);
            tvExclusiveStoriedTitle.setVisibility(View.VISIBLE);
            tvExclusiveStoried.setVisibility(View.VISIBLE);
            tvExclusiveDecorateTitle.setVisibility(View.VISIBLE);
            tvExclusiveDecorate.setVisibility(View.VISIBLE);
            tvExclusiveTowardTitle.setVisibility(View.VISIBLE);
            tvExclusiveToward.setVisibility(View.VISIBLE);

        } else {
            // Any type other than "1" uses the shop endpoint with the id under shopId, relabels
            // the year row and hides the five house-only label and value pairs.
            url = "https://api.house-portal.example/apiv1/house/viewShopDetail";
            param.put("shopId", houseId);
            tvBuildYearTitle.setText("年代");
            tvExclusiveSubnameTitle.setVisibility(View.GONE);
            tvExclusiveName.setVisibility(View.GONE);
            tvExclusiveLayoutTitle.setVisibility(View.GONE);
            tvExclusiveLayout.setVisibility(View.GONE);
            tvExclusiveStoriedTitle.setVisibility(View.GONE);
            tvExclusiveStoried.setVisibility(View.GONE);
            tvExclusiveDecorateTitle.setVisibility(View.GONE);
            tvExclusiveDecorate.setVisibility(View.GONE);
            tvExclusiveTowardTitle.setVisibility(View.GONE);
            tvExclusiveToward.setVisibility(View.GONE);
        }
        httpData(url, param, UrlType.EXCLUSIVE_DETAIL);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        // The base class handles the reply first; only replies tagged EXCLUSIVE_DETAIL are handled
        // here, and any other request code is ignored.
        super.httpBack(result, requestCode);
        switch (requestCode) {
            case UrlType.EXCLUSIVE_DETAIL:
                detail(result);
                break;
        }
    }

    /**
     * Copies content into houseData, reads the cooperation node and the listing fields, and picks
     * the closed or normal colour scheme. It then fills the three image grids and writes all text
     * rows. A null cooperation node shows a message and stops after houseData is already set, so
     * no view is filled.
     */
    @SuppressWarnings("unchecked")
    private void detail(Map<String, Object> result) {
        // Precondition: the result holds a content map; putAll below needs it to be non-null.
        Map<String, Object> content = (Map<String, Object>) result.get("content");
        houseData = new HashMap<>();
        houseData.putAll(content);
        /*获取cooperation节点数据*/
        Map<String, Object> cooperation = (Map<String, Object>) content.get("cooperation");
        if (cooperation == null) {
            PromptHelperB.displayMessage(this, "cooperation数据为空");
            return;
        }

        // houseState is read from content, not cooperation, and is combined with dealState in the
        // closed-listing check below.
        String houseState = "";
        /*房源状态*/
        houseState = (String) content.get("state");
        /*返佣方式*/
        String commissionTypeName = (String) cooperation.get("commissionTypeName");
        /*返佣类型*/
        String commissionType = PromptHelperB.removeZero(String.valueOf(cooperation.get("commissionType")));
        /*返佣条件*/
        String commissionCondition = (String) cooperation.get("commissionConditionName");
        /*合作开始日期*/
        String addTime = (String) cooperation.get("addTime");
        /*合作结束日期*/
        String endTime = (String) cooperation.get("endTime");
        /*返佣开始日期*/
        String commissionBeginTime = (String) cooperation.get("commissionBeginTime");
        /*返佣结束日期*/
        String commissionEndTime = (String) cooperation.get("commissionEndTime");
        /*是否含税*/
        String tax = (String) cooperation.get("taxName");
        /*看房方式*/
        String contactType = (String) cooperation.get("contactTypeName");
        /*小区名称*/
        String subName = (String) content.get("subName");
        /*建筑年代*/
        String buildDate = PromptHelperB.removeZero(String.valueOf(cooperation.get("buildYear")));
        /*蓝牌*/
        String blueLabel = (String) cooperation.get("blueLabel");
        /*证载类型*/
        String certificateTypeName = (String) cooperation.get("certificateTypeName");
        /*单元*/
        String unit = (String) content.get("unit");
        /*层*/
        String floor = (String) content.get("floor");
        /*层数*/
        String floorNumber = (String) content.get("floorNumber");
        /*户型*/
        String layout = (String) content.get("layout");
        /*面积*/
        String area = PromptHelperB.removeZero(String.valueOf(content.get("area")));
        /*朝向*/
        String forward = (String) content.get("forward");
        /*装修类型*/
        String decorate = (String) content.get("fitmentTypeName");
        /*价格*/
        String price = PromptHelperB.removeZero(String.valueOf(content.get("price")));
        /*房源标题*/
        String houseTitle = (String) content.get("title");

        /*判断是否成交*/
        if ("1".equals(houseType)) {
            // Second-hand houses report their deal state as saleState and shops as shopState;
            // other types leave dealState unchanged.
            dealState = (String) content.get("saleState");
        } else if ("3".equals(houseType)) {
            dealState = (String) content.get("shopState");
        }
        // A listing counts as closed only when dealState is "4" and state is "3". All text then
        // turns grey, the deal stamp appears and all three edit links are hidden. For example,
        // dealState "4" with state "2" takes the normal branch.
        if ("4".equals(dealState) && "3".equals(houseState)) {
            isDeal("#999999");
            setBrokerageColor("#999999");
            ivExclusiveDeal.setVisibility(View.VISIBLE);
            tvCommissionEditor.setVisibility(View.GONE);
            tvEstateEditor.setVisibility(View.GONE);
            tvHouseEditor.setVisibility(View.GONE);
        } else {
            // Normal scheme: black house text and orange brokerage rows. The edit links are not
            // touched here, so they keep their layout visibility.
            isDeal("#000000");
            setBrokerageColor("#ff5200");
            ivExclusiveDeal.setVisibility(View.GONE);
        }

        /*室内图数据*/
        List<Map<String, Object>> indoorPics = (List<Map<String, Object>>) content.get("indoorPics");
        /*户型图 楼层平面图*/
        List<Map<String, Object>> layoutPics = (List<Map<String, Object>>) content.get("layoutPics");
        /*证件数据*/
        List<Map<String, Object>> cardPics = (List<Map<String, Object>>) cooperation.get("pics");
        /*街景图*/
        List<Map<String, Object>> streetPics = (List<Map<String, Object>>) content.get("streetPics");

        /*初始化证件数据*/
        if (cardPics == null || cardPics.size() == 0) {
            // A missing or empty certificate list hides both the grid and its title; otherwise the
            // grid gets a new adapter over the list.
            rvCard.setVisibility(View.GONE);
            certificateCardTitle.setVisibility(View.GONE);
        } else {
            adapter = new ExclusiveHouseDetailAdapter(this, cardPics);
            rvCard.setAdapter(adapter);
        }

        /*初始化室内图数据*/
        if (indoorPics == null || indoorPics.size() == 0) {
            // Indoor pictures follow the same rule with their own grid and title.
            rvIndoor.setVisibility(View.GONE);
            indoorTitle.setVisibility(View.GONE);
        } else {
            adapter = new ExclusiveHouseDetailAdapter(this, indoorPics);
            rvIndoor.setAdapter(adapter);
        }

        /*初始化楼层平面图 or 街景图数据*/
        if ("1".equals(houseType)) {
            // Second-hand houses fill the shared third grid with layout pictures and keep its
            // default title.
            if (layoutPics == null || layoutPics.size() == 0) {
                rvLayout.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
            } else {
                adapter = new ExclusiveHouseDetailAdapter(this, layoutPics);
                rvLayout.setAdapter(adapter);
            }
        } else if ("3".equals(houseType)) {
            // Shops use the same third grid for street pictures and retitle it. For types other
            // than "1" and "3" this grid is left untouched.
            if (streetPics == null || streetPics.size() == 0) {
                rvLayout.setVisibility(View.GONE);
                layoutTitle.setVisibility(View.GONE);
            } else {
                adapter = new ExclusiveHouseDetailAdapter(this, streetPics);
                rvLayout.setAdapter(adapter);
                layoutTitle.setText("街景图");
            }
        }


        /*返佣有效期*/
        tvExclusiveEffectiveTime.setText(commissionBeginTime+"-"+commissionEndTime);
        /*返佣数据*/
        String settlement;
        // commissionType "2" labels the settlement as a fixed amount, and any other value labels
        // it as commission-point settlement. The commission method name is appended in both cases.
        if ("2".equals(commissionType)) {
            settlement = "固定金额结算 " + commissionTypeName;
        } else {
            settlement = "佣金点位结算 " + commissionTypeName;
        }
        tvExclusiveSettlementWay.setText(settlement);
        tvExclusiveConditions.setText(commissionCondition);
        tvExclusiveCooperationTime.setText(addTime+"-"+endTime);
        tvExclusiveSigning.setText(contactType);

        /*房屋数据*/
        tvExclusiveName.setText(subName);
        tvExclusiveBuildYear.setText(buildDate);
        tvExclusiveBlueCard.setText(blueLabel);
        // Joins unit, floor and floor count with their labels. For example, unit "2", floor "5"
        // and count "18" give "2单元5层18".
        tvExclusiveStoried.setText(unit + "单元" + floor + "层" + floorNumber);
        tvExclusiveLayout.setText(layout);
        tvExclusiveArea.setText(area + "平米");
        tvExclusiveToward.setText(forward);
        tvExclusiveDecorate.setText(decorate);
        // An empty price or "0" shows the negotiable label; otherwise the price gets the
        // ten-thousand unit, so "120" becomes "120万".
        if(TextUtils.isEmpty(price)||"0".equals(price)){
            tvExclusivePrice.setText("面议");
        }else {
            tvExclusivePrice.setText(price + "万");
        }
        tvExclusiveTitle.setText(houseTitle);
        tvExclusiveCardType.setText(certificateTypeName);
    }

    @Override
    public void onClick(View v) {
        // Maps each edit link to a type for editClick: 0 for brokerage, 1 for community and 2 for
        // house.
        switch (v.getId()) {
            case R.id.tv_commission_editor:// 修改返佣信息
                editClick(0);
                break;
            case R.id.tv_estate_editor:// 修改小区信息
                editClick(1);
                break;
            case R.id.tv_house_editor:// 修改房源信息
                editClick(2);
                break;
        }
    }

    /**
     * houseData is only set after the detail response arrives. A tap before that is ignored.
     */
    private void editClick(int type) {
        if (houseData == null) {
            return;
        }
        // The intent always carries the whole houseData map, the type and the id. houseMap
        // collects the edited fields for each type and is attached only after the switch has
        // filled it.
        Intent intent = new Intent();
        intent.putExtra("houseData", houseData);
        intent.putExtra("houseType", houseType);
        intent.putExtra("houseId", houseId);
        HashMap<String, Object> houseMap = new HashMap<>();
        // Case 0 has no break, so after its own steps it also runs the case 1 steps. It keeps its
        // target, because case 1 sets HouseCertificateActivity only when no component is set yet.
        switch (type) {
            case 0:// 修改返佣信息
                // Brokerage edits get the commission dates, amounts and certificate pictures, and
                // then, through the fall-through, the full house or shop fields as well.
                settingData(houseMap);
                certificateData(houseMap);
                intent.setClass(this, SettingBrokerageActivity.class);
            case 1:// 修改小区信息
                // The house or shop field set is chosen by houseType, matching the endpoint choice
                // in getData.
                if ("1".equals(houseType)) {
                    secondData(houseMap);
                } else {
                    shopData(houseMap);
                }
                if (intent.getComponent() == null)
                    intent.setClass(this, HouseCertificateActivity.class);
                break;
            // Type 2 sends an empty houseMap and reaches the fallback below.
            case 2:// 修改房源信息
                break;
            // Unknown types start nothing.
            default:
                return;
        }

        // Only type 2 gets here without a target; it opens the second-hand or shop editor
        // according to houseType.
        if (intent.getComponent() == null) {
            if ("1".equals(houseType)) {
                intent.setClass(this, ExclusiveSecondActivity.class);
            } else {
                intent.setClass(this, ExclusiveShopActivity.class);
            }
        }
        intent.putExtra("houseMap", houseMap);
        startActivity(intent);
    }

    /**
     * Fills the shop edit map from houseData using the shop editor's key names, such as truearea
     * for the area and shopid for the id. It loads indoor pictures into work list 1 and street
     * pictures into work list 7, reading each picture from its pic key.
     */
    @SuppressWarnings("unchecked")
    private void shopData(HashMap<String, Object> house) {
        // Like secondData, values from a missing cooperation node are sent as empty strings.
        Map<String, Object> cooperation = (Map<String, Object>) houseData.get("cooperation");
        /*地址*/
        String address = (String) houseData.get("address");
        /*建筑时间*/
        String buildYear = cooperation == null ? "" : PromptHelperB.removeZero(String.valueOf(cooperation.get("buildYear")));
        /*蓝牌*/
        String blueLabel = cooperation == null ? "" : (String) cooperation.get("blueLabel");
        /*面积*/
        String area = PromptHelperB.removeZero(String.valueOf(houseData.get("area")));
        /*价格*/
        String price = PromptHelperB.removeZero(String.valueOf(houseData.get("price")));
        /*标题*/
        String title = (String) houseData.get("title");
        /*室内图*/
        List<Map<String, Object>> indoorPics = (List<Map<String, Object>>) houseData.get("indoorPics");
        /*街景图*/
        List<Map<String, Object>> streetPics = (List<Map<String, Object>>) houseData.get("streetPics");
        /*显示联系*/
        String showContact = cooperation == null ? "" : (String) cooperation.get("showContact");
        /*显示手机*/
        String showMobile = cooperation == null ? "" : (String) cooperation.get("showMobile");

        // The session id is fetched fresh rather than read from houseData.
        house.put("sessionId", UserHelper.getSessionId(this));
        house.put("shopid", houseId);
        house.put("address", address);
        house.put("buildYear", buildYear);
        house.put("blueLabel", blueLabel);
        house.put("truearea", area);
        house.put("price", price);
        house.put("title", title);
        house.put("showContact", showContact);
        house.put("showMobile", showMobile);
        // Each call switches the keeper's working list before appending, so after both calls the
        // working list is 7.
        prepareNetImage(indoorPics, 1, "pic");
        prepareNetImage(streetPics, 7, "pic");
    }

    /**
     * Fills the second-hand edit map from houseData under lower-case request keys such as subid,
     * buildarea and saleprice. It loads indoor and layout pictures into work lists 1 and 7,
     * reading each picture from its url key.
     */
    @SuppressWarnings("unchecked")
    private void secondData(HashMap<String, Object> house) {
        String subId = (String) houseData.get("subId");
        String subName = (String) houseData.get("subName");
        String buildDate = (String) houseData.get("buildDate");
        String floor = (String) houseData.get("floor");
        String unit = (String) houseData.get("unit");
        String floorNumber = (String) houseData.get("floorNumber");
        String room = (String) houseData.get("room");
        String hall = (String) houseData.get("hall");
        String toilet = (String) houseData.get("toilet");
        // Numeric fields go through String.valueOf before removeZero, so a missing key reaches
        // removeZero as the text "null".
        String area = PromptHelperB.removeZero(String.valueOf(houseData.get("area")));
        String forwardId = (String) houseData.get("forwardId");
        String fitmentType = (String) houseData.get("fitmentType");
        String price = PromptHelperB.removeZero(String.valueOf(houseData.get("price")));
        String title = (String) houseData.get("title");
        String newSub = (String) houseData.get("newsub");
        String houseTraitOrign = (String) houseData.get("houseTraitOrign");
        /*室内图*/
        List<Map<String, Object>> indoorPics = (List<Map<String, Object>>) houseData.get("indoorPics");
        /*户型图*/
        List<Map<String, Object>> layoutPics = (List<Map<String, Object>>) houseData.get("layoutPics");

        /*获取cooperation*/
        Map<String, Object> cooperation = (Map<String, Object>) houseData.get("cooperation");
        // The cooperation fields default to empty strings, so the map still gets a value for each
        // key when cooperation is missing.
        String blueLabel = "";
        /*显示手机*/
        String showMobile = "";
        String whetherFiveYears = "";
        String showContact = "";

        if (cooperation != null) {
        /*是否五年以上*/
            whetherFiveYears = PromptHelperB.removeZero(String.valueOf(cooperation.get("whetherFiveYears")));
            /*显示联系*/
            showContact = (String) cooperation.get("showContact");
            /*显示手机*/
            showMobile = (String) cooperation.get("showMobile");
            /*蓝牌*/
            blueLabel = (String) cooperation.get("blueLabel");
        }

        house.put("sessionId", UserHelper.getSessionId(this));
        house.put("houseid", houseId);
        house.put("subid", subId);

        house.put("subname", subName);
        house.put("buildYear", buildDate);
        house.put("blueLabel", blueLabel);
        house.put("floor", floor);
        house.put("unit", unit);
        house.put("floornumber", floorNumber);
        house.put("showContact", showContact);
        house.put("showMobile", showMobile);
        house.put("room", room);
        house.put("hall", hall);
        house.put("toilet", toilet);
        house.put("buildarea", area);
        house.put("forwardtype", forwardId);
        house.put("fitmenttype", fitmentType);
        house.put("saleprice", price);
        house.put("title", title);
        house.put("whetherFiveYears", whetherFiveYears);
        // housetrait is sent only when it is non-empty, while the other absent strings are put as
        // null.
        if (!TextUtils.isEmpty(houseTraitOrign)) {
            house.put("housetrait", houseTraitOrign);
        }

        house.put("newSub", newSub);
        /*新盘ID*/
        if ("1".equals(newSub)) {
            house.put("detailid", (String) houseData.get("detailid"));
        }

        prepareNetImage(indoorPics, 1, "url");
        prepareNetImage(layoutPics, 7, "url");
    }

    /**
     * Rewrites the dot-separated commission dates in year, month, day order as dash-separated text
     * with a two-digit month and day and a midnight time. It also copies the commission type,
     * amount, tax flag, condition, contact type and cooperation id into the map. A date with fewer
     * than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric month or day
     * throws NumberFormatException.
     */
    @SuppressWarnings("unchecked")
    private void settingData(HashMap<String, Object> setting) {
        Map<String, Object> cooperation = (Map<String, Object>) houseData.get("cooperation");
        String beginTime = (String) cooperation.get("commissionBeginTime");
        String endTime = (String) cooperation.get("commissionEndTime");
        // The dot is escaped because split takes a regular expression.
        String[] commissionBeginTime = beginTime.split("\\.");
        String[] commissionEndTime = endTime.split("\\.");
        StringBuffer bufferBeginTime = new StringBuffer();
        StringBuffer bufferEndTime = new StringBuffer();
        // A month or day below 10 gets a leading zero, so the parts "3" and "5" become "03" and
        // "05", while "12" stays as is.
        bufferBeginTime.append(commissionBeginTime[0]).append("-")
                .append(10 > Integer.parseInt(commissionBeginTime[1]) ? "0" : "").append(commissionBeginTime[1]).append("-")
                .append(10 > Integer.parseInt(commissionBeginTime[2]) ? "0" : "").append(commissionBeginTime[2]).append(" 00:00:00");
        bufferEndTime.append(commissionEndTime[0]).append("-")
                .append(10 > Integer.parseInt(commissionEndTime[1]) ? "0" : "").append(commissionEndTime[1]).append("-")
                .append(10 > Integer.parseInt(commissionEndTime[2]) ? "0" : "").append(commissionEndTime[2]).append(" 00:00:00");
        setting.put("commissionBeginTimeStr", bufferBeginTime.toString());
        setting.put("commissionEndTimeStr", bufferEndTime.toString());

        String commissionType = PromptHelperB.removeZero(String.valueOf(cooperation.get("commissionType")));
        String commission = PromptHelperB.removeZero(String.valueOf(cooperation.get("commission")));
        setting.put("commissionType", commissionType);
        setting.put("commission", commission);
        setting.put("haveTax", PromptHelperB.removeZero(String.valueOf(cooperation.get("tax"))));
        setting.put("commissionCondition", PromptHelperB.removeZero(String.valueOf(cooperation.get("commissionCondition"))));
        setting.put("contactType", (String) cooperation.get("contactType"));
        setting.put("id", PromptHelperB.removeZero(String.valueOf(cooperation.get("id"))));
    }

    /**
     * Stores the certificate type in the map and appends every certificate picture url to the list
     * returned by getWorkList(12). Unlike prepareNetImage, it does not call switchWorkList, keeps
     * empty urls and leaves the watermark segment in place.
     */
    @SuppressWarnings("unchecked")
    private void certificateData(HashMap<String, Object> certificate) {
        Map<String, Object> cooperation = (Map<String, Object>) houseData.get("cooperation");
        String certificateType = PromptHelperB.removeZero(String.valueOf(cooperation.get("certificateType")));
        certificate.put("certificateType", certificateType);
        List<Map<String, Object>> cardList = (List<Map<String, Object>>) cooperation.get("pics");
        if (cardList != null) {
            List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(12);
            for (int i = 0; i < cardList.size(); i++) {
                Map<String, Object> pic = cardList.get(i);
                String url = (String) pic.get("url");
                ImageItem item = new ImageItem();
                item.imagePath = url;
                workList.add(item);
            }
        }
    }

    /**
     * Switches the keeper to workType, then for each picture reads the url under arg, skips null
     * or empty ones and drops the "/big_fxr_watermark" segment. For example,
     * "a/big_fxr_watermark/b.jpg" becomes "a/b.jpg". A null list still switches the working list
     * but adds nothing.
     */
    public void prepareNetImage(List<Map<String, Object>> netImageList, int workType, String arg) {
        ImageItemKeeper.getInstance().switchWorkList(workType);
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();
        if (netImageList != null) {
            for (int i = 0; i < netImageList.size(); i++) {
                Map<String, Object> pic = netImageList.get(i);
                String url = (String) pic.get(arg);
                if (!TextUtils.isEmpty(url)) {
                    // replace removes every occurrence of the segment, not only the first.
                    url = url.replace("/big_fxr_watermark", "");
                    ImageItem item = new ImageItem();
                    item.imagePath = url;
                    workList.add(item);
                }
            }
        }
    }
}
