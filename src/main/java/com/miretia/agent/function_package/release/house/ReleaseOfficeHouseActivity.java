/*
 * Lets an agent publish or edit an office listing, either for sale or for rent. It lays out the
 * form rows and fills ten option pickers from three sources: a fixed supply-type list, a floor
 * list built in code and eight filter requests. It then checks the entries and posts the listing.
 * When an existing listing is opened, a detail request runs first, and houseDetailData stores the
 * saved ids before createBaseData builds the pickers, so each picker can open on the saved choice.
 * Filter responses come through httpBack into slots of pickerDatas; once eight have counted,
 * changeDataType copies the slots into pickerDataList, which onDismiss, checkAllData,
 * submitAllData and the picker listener all read by position.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.ui.office.OfficeSearchActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写字楼-发布写字楼视图
 */
public class ReleaseOfficeHouseActivity extends ReleaseBaseActivity implements View.OnClickListener {
    /**
     * Each row pairs the layout that receives taps in onClick with the view that shows or takes
     * its value; checkAllData and submitAllData read the values back from these views.
     */
    private RelativeLayout officeNameLayout;
    private TextView officeNameText;

    private RelativeLayout officeTypeLayout;
    private TextView officeTypeText;

    private RelativeLayout sellPriceLayout;
    /**
     * Typed price entries: besides numbers, the word 面议 is accepted here and is sent to the server
     * as 0.
     */
    private EditText sellPriceText;

    private RelativeLayout sellPriceUnitLayout;
    private TextView sellPriceUnitText;

    private RelativeLayout rentPriceLayout;
    private EditText rentPriceText;

    private RelativeLayout rentPriceUnitLayout;
    private TextView rentPriceUnitText;

    private RelativeLayout payWayLayout;
    private TextView payWayText;

    private RelativeLayout houseTypeLayout;
    private TextView houseTypeText;

    private RelativeLayout areaLayout;
    private EditText areaText;

    private RelativeLayout floorLayout;
    private TextView floorText;

    private RelativeLayout fitmentLayout;
    private TextView fitmentText;

    private RelativeLayout splitLayout;
    private TextView splitText;

    private RelativeLayout registerCompanyLayout;
    private TextView registerCompanyText;

    private RelativeLayout includePropertyLayout;
    private TextView includePropertyText;

    private RelativeLayout propertyLayout;
    private TextView propertyText;

    private RelativeLayout titleLayout;
    private TextView titleText;

    private RelativeLayout houseDetailLayout;
    private TextView houseDetailText;

    private RelativeLayout serviceLayout;
    private TextView serviceText;

    private TextView submitText;

    /**
     * Created at the end of createBaseData, so for an opened listing it only exists after the
     * detail response; until then onClick ignores taps on picker rows.
     */
    private ReleasePickerCustomListener pickerCustomListener;

    /**
     * Ten picker configurations by position: 0 supply type, 1 rent unit, 2 payment, 3 sale unit, 4
     * office type, 5 floor and total floors, 6 fitment, 7 divisible, 8 company registration, 9
     * property fee included. Each map holds a title, a column count under selectNum, row lists
     * under "1" and "2", and optional select or def indices.
     */
    private Map<String, Object>[] pickerDatas = new Map[10];
    /**
     * Filled once from pickerDatas in the same order by changeDataType, so get(i) is picker i; it
     * stays empty until then, which checkAllData tests for.
     */
    private List<Map<String, Object>> pickerDataList = new ArrayList<>();
    /**
     * Id from the houseId extra. When set, the form edits that published listing, the supply type
     * is locked, and submitAllData sends it as shopid.
     */
    private String officeId;
    /**
     * Id from the housingId extra. When set without officeId, the form loads from
     * getHouseEntityForCache; it is also sent as infoId and changes where submitData goes next.
     */
    private String housingId;
    /**
     * The rentType extra, where "4" is rent and "5" is sale, matching the ids of the two
     * supply-type options. It picks the initial supply type and which price field houseDetailData
     * fills.
     */
    private String officeType;
    /**
     * An accountType of "new" makes submitAllData send publishtype 1; any other value, null
     * included, sends 0.
     */
    private String accountType;
    /**
     * Office building id, taken from the detail data or from the OfficeSearchActivity result, and
     * sent as officeid.
     */
    private String plotId;
    private String officename;
    private String realEstateId;
    private String iscut;
    private String isregist;
    /**
     * Saved unit id from the detail data. Both the rent-unit and the sale-unit pickers look for it
     * to preselect a row.
     */
    private String priceUnitId;
    private String includePropertyId;
    private String fitmentType;
    private String title;
    private String houseDetail;
    private String shopcategorie;
    private String serviceIntroduce;

    /**
     * Feature and facility strings: passed to ListingDetailsActivity, taken back from its result,
     * and sent as housetrait and mindustry.
     */
    private String houseTrait;
    private String configurat;
    private String paymentId;
    /**
     * Saved floor and total floors as numeric strings; createBaseData parses them with
     * Integer.parseInt to preselect the floor picker.
     */
    private String floor;
    private String totalfloornumber;
    /**
     * Height in pixels of the divider strips between form sections.
     */
    private int dip10;
    /**
     * Image slot views keyed by image type; only IMAGE_INDOOR_FIGURE is used here, by dealClick
     * and getTypeList.
     */
    private Map<Integer,List<ViewGroup>> imageMap=new HashMap<>();
    /**
     * Counts filter responses that carried a non-empty list. Reaching 8, the number of filter
     * requests createBaseData sends, triggers changeDataType.
     */
    private int callBackNum=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发布写字楼");
        titleBackground(-526345);
        // initData must come before createView, which hides the supply-type arrow based on
        // officeId, and before getData, which branches on the ids.
        initData();
        setContentView(createView());
        getData();
    }

    private void initData() {
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);

        // Any of these extras may be absent, which leaves the matching field null; each later
        // check uses TextUtils.isEmpty or a constant-first equals, so null is handled the same as
        // empty.
        Intent intent = getIntent();
        officeId = intent.getStringExtra("houseId");
        officeType = intent.getStringExtra("rentType");
        housingId = intent.getStringExtra("housingId");
        accountType = intent.getStringExtra("accountType");
    }
    /**
     * 数据初始化
     */
    private void createBaseData() {

        // Picker 0 is fixed to two options. Their ids, 5 for sale and 4 for rent, are the values
        // checkAllData and submitAllData compare against.
        List<Map<String, Object>> selectList = new ArrayList<>();
        ProjectDataMap<String, Object> pdm = new ProjectDataMap<>("officeType");
        pdm.put("officeType", "写字楼出售");
        pdm.put("id", "5");
        selectList.add(pdm);
        ProjectDataMap<String, Object> pdm1 = new ProjectDataMap<>("officeType");
        pdm1.put("officeType", "写字楼出租");
        pdm1.put("id", "4");
        selectList.add(pdm1);
        Map<String, Object> pickerData = new HashMap<>();
        pickerData.put("title", "请选择供求方式");
        pickerData.put("selectNum", 1);
        pickerData.put("1", selectList);
        // With officeType "4" the rent row at index 1 is preselected, and with "5" the sale row at
        // index 0; any other value leaves picker 0 with no selection.
        if ("4".equals(officeType)) {
            pickerData.put("select1", 1);
        } else if ("5".equals(officeType)) {//初始选中售卖
            pickerData.put("select1", 0);
        }
        pickerDatas[0] = pickerData;

        // Four of the eight filter requests. Each response comes back through httpBack under the
        // code given here and fills its own pickerDatas slot.
        httpData("https://api.listing-platform.example/apiv1/house/getRentUnitPrice", null, 61);
        httpData("https://api.listing-platform.example/apiv1/house/officePaymentFilter", null, 64);
        httpData("https://api.listing-platform.example/apiv1/house/getSaleUnitPrice", null, 62);
        httpData("https://api.listing-platform.example/apiv1/house/officeTypeFilter", null, 57);

        // -100 marks that no saved value was found; it cannot clash with a real entry, since
        // floors run from -9 to 99.
        int f = -100;
        int tf = -100;
        List<Map<String, Object>> selectList2 = new ArrayList<>();
        List<Map<String, Object>> selectList3 = new ArrayList<>();
        // Basement floors -9 to -1 come first, taking list positions 0 to 8 of the floor column.
        for (int i = -9; i <= -1; i++) {
            ProjectDataMap<String, Object> pdm3 = new ProjectDataMap<>("floor");
            pdm3.put("floor", i + "楼");
            pdm3.put("id", i + "");
            selectList2.add(pdm3);
            if (!TextUtils.isEmpty(floor)) {
                if (Integer.parseInt(floor) == i) {
                    f = i;
                }
            }
        }
        // Floors 1 to 99 follow at positions 9 to 107, while the total-floor column holds 1 to 99
        // at positions 0 to 98. Floor 0 is not offered, so a saved 0 leaves f at -100.
        for (int i = 1; i <= 99; i++) {
            ProjectDataMap<String, Object> pdm3 = new ProjectDataMap<>("floor");
            ProjectDataMap<String, Object> pdm5 = new ProjectDataMap<>("totalFloor");
            pdm3.put("floor", i + "楼");
            pdm3.put("id", i + "");
            pdm5.put("totalFloor", "共" + i + "层");
            pdm5.put("id", i + "");
            selectList2.add(pdm3);
            selectList3.add(pdm5);
            if (!TextUtils.isEmpty(floor)) {
                if (Integer.parseInt(floor) == i) {
                    f = i;
                }
            }
            if (!TextUtils.isEmpty(totalfloornumber)) {
                if (Integer.parseInt(totalfloornumber) == i) {
                    tf = i;
                }
            }
        }

        Map<String, Object> pickerData5 = new HashMap<>();
        pickerData5.put("title", "请选择楼层");
        pickerData5.put("selectNum", 2);
        pickerData5.put("1", selectList2);
        pickerData5.put("2", selectList3);

        // Without a saved floor, def1 9 points at 1楼, the first entry after the nine basement
        // floors.
        if (-100 == f) {//默认1楼，共1层
            pickerData5.put("def1", 9);
        } else {
            // Maps a floor number to its list position. For example, -3 gives -3 + 9 = 6, and 12
            // gives 12 + 9 - 1 = 20, because no 0 entry sits between -1 and 1.
            int index;
            if (f < 0) {
                index = f + 9;
            } else {
                index = f + 9 - 1;
            }
            pickerData5.put("select1", index);
        }
        // Total floors map to position tf - 1, so 共20层 is at 19; without a saved value, def2 0
        // picks 共1层.
        if (-100 == tf) {
            pickerData5.put("def2", 0);
        } else {
            pickerData5.put("select2", tf - 1);
        }
        pickerDatas[5] = pickerData5;

        // The remaining four filter requests, which together with the four above make the eight
        // that callBackNum waits for.
        httpData("https://api.listing-platform.example/apiv1/house/officeFitmentFilter", null, 58);
        httpData("https://api.listing-platform.example/apiv1/house/getIsCutFilter", null, 59);
        httpData("https://api.listing-platform.example/apiv1/house/getRegistCommpanyFilter", null, 60);
        httpData("https://api.listing-platform.example/apiv1/house/officeContainFilter", null, 63);

        // The listener steps from picker to picker and lets these overrides rewrite i[0], the
        // position it hands in, so that pickers belonging only to the other supply type are passed
        // over.
        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this) {
            @Override
            public boolean isNext(int i[]) {

                // Branches on the supply type chosen in picker 0, so it relies on pickerDataList
                // already being filled.
                String officetype = getName(ReleaseOfficeHouseActivity.this.pickerDataList.get(0),
                        "officeType", "", "", "");
                // For a sale, position 0 is rewritten to 2 and position 6 (fitment) returns false,
                // so pickers 7 to 9, which only the rent layout shows, are not reached.
                if ("写字楼出售".equals(officetype)) {
                    int index = i[0];
                    if (index == 0) {
                        i[0] = 2;
                    } else if (6 == index) {
                        return false;
                    }
                } else {
                    // For rent, position 2 (payment) becomes 3, the sale-unit slot, mirroring
                    // isLast, which turns 4 back into 3.
                    if (2 == i[0]) {
                        i[0]++;
                    }
                }
                return true;
            }

            @Override
            public boolean isLast(int i[]) {

                String officetype = getName(ReleaseOfficeHouseActivity.this.pickerDataList.get(0),
                        "officeType", "", "", "");
                // For a sale, stepping back from 3 (sale unit) rewrites the position to 1, the
                // counterpart of isNext turning 0 into 2.
                if ("写字楼出售".equals(officetype)) {
                    //写字楼出售上一条是供求方式dialog
                    if (3 == i[0]) {
                        i[0] = 1;
                    }
                } else {
                    // For rent, stepping back from 4 (office type) becomes 3, the counterpart of
                    // isNext turning 2 into 3.
                    if (4 == i[0]) {
                        i[0]--;
                    }
                }
                return true;
            }
        };
    }

    private void getData() {
        // There are three entry modes: editing a published listing by officeId, reopening a cached
        // one by housingId, or a blank form. Only the blank form builds its pickers at once; the
        // other two do so at the end of houseDetailData.
        if (TextUtils.isEmpty(officeId)) {
            if (!TextUtils.isEmpty(housingId)) {
                getHouseData("https://api.listing-platform.example/apiv1/house/getHouseEntityForCache", housingId);
            } else {
                createBaseData();
            }
        } else {
            getHouseData("https://api.listing-platform.example/apiv1/house/viewHouseEntity", officeId);
        }
    }

    private void getHouseData(String url, String housingId) {
        // The parameter named housingId carries whichever id getData passes, officeId included.
        // houseType "4" is fixed for this form, and the response returns as GET_HOUSE_DETAIL_INFO
        // to houseDetailData.
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseId", housingId);
        map.put("houseType", "4");
        httpData(url, map, UrlType.GET_HOUSE_DETAIL_INFO);
    }

    private View createView() {
        // createRootLayout returns the root, the scrolling container and the bottom bar in that
        // order. The bottom bar's second child is the submit button that onClick matches against.
        View[] view = createRootLayout(this);
        RelativeLayout root = (RelativeLayout) view[0];
        LinearLayout container = (LinearLayout) view[1];
        ViewGroup bottom = (ViewGroup) view[2];
        submitText = (TextView) bottom.getChildAt(1);
        // Supply, price and property rows come first, then a divider, then the title, detail and
        // service rows and the picture and certificate sections.
        createTopItemView(container);

        // A dip10-high strip, in the same grey passed to titleBackground, separates the sections.
        View v = new View(this);
        v.setBackgroundColor(-526345);
        container.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip10));

        View[] titleView = createItemView(container, "标题", "请输入标题", "", 0, this);
        titleLayout = (RelativeLayout) titleView[0];
        titleText = (TextView) titleView[1];
        View[] houseDetailView = createItemView(container, "房源详情", "请输入房源详情", "", 0, this);
        houseDetailLayout = (RelativeLayout) houseDetailView[0];
        houseDetailText = (TextView) houseDetailView[1];
        View[] serviceView = createItemView(container, "服务介绍", "请输入服务介绍", "", 1, this);
        serviceLayout = (RelativeLayout) serviceView[0];
        serviceText = (TextView) serviceView[1];
        // Allows up to 30 indoor pictures. imageMap is handed over and later read back under
        // IMAGE_INDOOR_FIGURE by dealClick and getTypeList.
        createItemSelectImage(container, "上传图片",
                "1.发布的房源最多上传30张，图片为jpg、png格式\n" +
                        "2.请选择大于450 x 450像素的图片上传\n" +
                        "3.请勿上传带有水印、马赛克或其他网站logo的图片\n" +
                        "4.请勿上传出现人物、联系方式或与房源无关图片", 30, IMAGE_INDOOR_FIGURE,1,imageMap,this);
        createHouseProperty(container, "上传房产证件");
        return root;
    }

    private void createTopItemView(LinearLayout container) {
        View[] officeTypeView = createItemView(container, "供求方式", "请选择供求方式", "", 1, this);
        officeTypeLayout = (RelativeLayout) officeTypeView[0];
        officeTypeText = (TextView) officeTypeView[1];
        // When editing, the arrow at child 1 is made invisible rather than gone, so the row keeps
        // its layout; onClick also refuses to open picker 0 in that case.
        if (!TextUtils.isEmpty(officeId)) {
            officeTypeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        //售价
        View[] sellPriceView = createItemView(container, "售价", "请输入售价", "万元", 0, this);
        sellPriceLayout = (RelativeLayout) sellPriceView[0];
        sellPriceText = (EditText) sellPriceView[1];
        // Price rows are typed in rather than picked, so their arrows are hidden, and input is
        // capped at 10 characters.
        View sellPriceRightIcon = sellPriceLayout.getChildAt(1);
        sellPriceRightIcon.setVisibility(View.GONE);
        sellPriceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        //售价单位
        View[] sellPriceUnitView = createItemView(container, "售价单位", "请选择售价单位", "", 0, this);
        sellPriceUnitLayout = (RelativeLayout) sellPriceUnitView[0];
        sellPriceUnitText = (TextView) sellPriceUnitView[1];

        //租金
        View[] rentPriceView = createItemView(container, "租金", "请输入租金", "元/月", 0, this);
        rentPriceLayout = (RelativeLayout) rentPriceView[0];
        rentPriceText = (EditText) rentPriceView[1];
        View rentPriceRightIcon = rentPriceLayout.getChildAt(1);
        rentPriceRightIcon.setVisibility(View.GONE);
        rentPriceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The form starts in the sale layout. The rent price, rent unit and payment rows, and the
        // rent-only yes/no rows below, stay hidden until onDismiss switches them by supply type.
        rentPriceLayout.setVisibility(View.GONE);

        //租金单位
        View[] rentPriceUnitView = createItemView(container, "租金单位", "请选择租金单位",
                "", 0, this);
        rentPriceUnitLayout = (RelativeLayout) rentPriceUnitView[0];
        rentPriceUnitText = (TextView) rentPriceUnitView[1];
        rentPriceUnitLayout.setVisibility(View.GONE);

        //付款方式
        View[] payWayView = createItemView(container, "付款方式", "请选择付款方式", "", 0, this);
        payWayLayout = (RelativeLayout) payWayView[0];
        payWayText = (TextView) payWayView[1];
        payWayLayout.setVisibility(View.GONE);

        View v = new View(this);
        v.setBackgroundColor(-526345);
        container.addView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dip10));

        //写字楼名称
        View[] officeNameView = createItemView(container, "写字楼名称", "请输入写字楼名称", "", 0, this);
        officeNameLayout = (RelativeLayout) officeNameView[0];
        officeNameText = (TextView) officeNameView[1];
        //类型
        View[] houseTypeView = createItemView(container, "类型", "请选择类型", "", 0, this);
        houseTypeLayout = (RelativeLayout) houseTypeView[0];
        houseTypeText = (TextView) houseTypeView[1];
        //面积
        View[] areaView = createItemView(container, "面积", "请输入面积", "平米", 0, this);
        areaLayout = (RelativeLayout) areaView[0];
        areaText = (EditText) areaView[1];
        // Area accepts decimals and is capped at 10 characters; checkAllData later requires a
        // value from 1 to 99999.
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        //楼层
        View[] floorView = createItemView(container, "楼层", "请选择楼层", "", 0, this);
        floorLayout = (RelativeLayout) floorView[0];
        floorText = (TextView) floorView[1];

        //装修
        View[] fitmentView = createItemView(container, "装修", "请选择装修类型", "", 0, this);
        fitmentLayout = (RelativeLayout) fitmentView[0];
        fitmentText = (TextView) fitmentView[1];

        //是否可分割
        View[] splitView = createItemView(container, "是否可分割", "请选择是否可分割", "", 0, this);
        splitLayout = (RelativeLayout) splitView[0];
        splitText = (TextView) splitView[1];
        splitLayout.setVisibility(View.GONE);
        //是否可注册公司
        View[] registerCompanyView = createItemView(container, "是否可注册公司", "请选择是否可注册公司", "", 0, this);
        registerCompanyLayout = (RelativeLayout) registerCompanyView[0];
        registerCompanyText = (TextView) registerCompanyView[1];
        registerCompanyLayout.setVisibility(View.GONE);

        //是否包含物业费
        View[] nameView6 = createItemView(container, "是否包含物业费", "请选择是否包含物业费", "", 0, this);
        includePropertyLayout = (RelativeLayout) nameView6[0];
        includePropertyText = (TextView) nameView6[1];
        includePropertyLayout.setVisibility(View.GONE);

        //物业费
        View[] propertyView = createItemView(container, "物业费", "请输入物业费", "元/㎡/月", 1, this);
        propertyLayout = (RelativeLayout) propertyView[0];
        propertyText = (TextView) propertyView[1];
        propertyText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        propertyText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

    }

    @Override
    public void onClick(View v) {
        // Picker rows do nothing while the listener is null, that is, before createBaseData has
        // run; other rows and the submit button still respond.
        if (pickerCustomListener == null && (v.equals(officeTypeLayout) || v.equals(rentPriceUnitLayout)
                || v.equals(payWayLayout) || v.equals(sellPriceUnitLayout) || v.equals(houseTypeLayout)
                || v.equals(floorLayout) || v.equals(fitmentLayout) || v.equals(splitLayout)
                || v.equals(registerCompanyLayout) || v.equals(includePropertyLayout))) {
            return;
        }
        if (v.equals(officeNameLayout)) {
            Intent intent = new Intent(this, OfficeSearchActivity.class);
            // Request code 103 comes back in onActivityResult with the chosen building's name and
            // id.
            startActivityForResult(intent, 103);
        } else if (v.equals(officeTypeLayout)) {
            //编辑时一级菜单点击事件是被禁用的
            if (TextUtils.isEmpty(officeId)) {
                // The number passed to showPicker is the picker's position in pickerDatas and
                // pickerDataList, as listed at that field.
                pickerCustomListener.showPicker(0);
            }
        } else if (v.equals(rentPriceUnitLayout)) {
            pickerCustomListener.showPicker(1);
        } else if (v.equals(payWayLayout)) {
            pickerCustomListener.showPicker(2);
        } else if (v.equals(sellPriceUnitLayout)) {
            pickerCustomListener.showPicker(3);
        } else if (v.equals(houseTypeLayout)) {
            pickerCustomListener.showPicker(4);
        } else if (v.equals(floorLayout)) {
            pickerCustomListener.showPicker(5);
        } else if (v.equals(fitmentLayout)) {
            pickerCustomListener.showPicker(6);
        } else if (v.equals(splitLayout)) {
            pickerCustomListener.showPicker(7);
        } else if (v.equals(registerCompanyLayout)) {
            pickerCustomListener.showPicker(8);
        } else if (v.equals(includePropertyLayout)) {
            pickerCustomListener.showPicker(9);
        } else if (v.equals(titleLayout)) {
            // The current title is passed only when it is non-empty, and the result returns under
            // TITLE_INPUT_REQUEST.
            Intent intent = new Intent(ReleaseOfficeHouseActivity.this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_TITLE);
            String title =titleText.getText().toString();
            if (!TextUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            startActivityForResult(intent, TITLE_INPUT_REQUEST);
        } else if (v.equals(houseDetailLayout)) {
            // The detail page also gets the feature and facility strings, and returns all three
            // under HOUSE_DETAIL_REQUEST.
            Intent intent = new Intent(ReleaseOfficeHouseActivity.this, ListingDetailsActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_HOUSE_DETAIL);
            String houseDetail = houseDetailText.getText().toString();
            if (!TextUtils.isEmpty(houseDetail)) {
                intent.putExtra("houseDetail", houseDetail);
            }
            intent.putExtra("houseType", 2);
            intent.putExtra("fromType",4);
            intent.putExtra("houseTrait", houseTrait);
            intent.putExtra("otherestablish", configurat);
            startActivityForResult(intent, HOUSE_DETAIL_REQUEST);
        } else if (v.equals(serviceLayout)) {
            Intent intent = new Intent(ReleaseOfficeHouseActivity.this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SERVICE_INTRODUCE);
            String serviceIntroduce = serviceText.getText().toString();
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                intent.putExtra("serviceIntroduce", serviceIntroduce);
            }
            intent.putExtra("houseType",2);
            startActivityForResult(intent, SERVICE_INTRDUCE_REQUEST);
        } else if (v.equals(submitText)) {
            // The protocol check runs first; only after it passes are the fields validated and
            // postImage called.
            if(!checkProtocol()){
                return;
            }
            if (checkAllData()) {
                postImage();
            }
        } else {
            // Any other view is treated as part of the image section; its id goes to dealClick
            // together with the indoor slot list.
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE),v.getId(),IMAGE_INDOOR_FIGURE);
        }
    }




    /**
     * 房屋图片
     *
     * @param imageType
     * @param i
     */
    @Override
    protected void imageClick(final int imageType, int i) {
        super.imageClick(imageType, i);
        setImageType(imageType);
        // The popup shows ImageItemKeeper's working list, read after setImageType has selected
        // this image type.
        final List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        ReleaseSetPagePopupwindow<ImageItem> imagePopup = new ReleaseSetPagePopupwindow<ImageItem>(
                this, list) {
            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                // Indoor pictures keep a page index: it is loaded into the popup when it opens,
                // stored back when it closes, and the section is then redrawn.
                if (imageType == IMAGE_INDOOR_FIGURE) {
                    setShowtuindex(getPageIndex());//记录平面位置
                    showImage(imageType, 1);//平面
                } else {
                    showImage(imageType);//效果
                }
            }
            @Override
            public String getImagePath(List<ImageItem> data, int position) {
                // Returns null for a missing list or for a position past the end, instead of
                // throwing.
                if(data!=null && position < data.size()){
                    return data.get(position).imagePath;
                }

                return null;
            }
        };
        imagePopup.setPosition(i);
        // Only the indoor type gets the page-setting option in the popup.
        imagePopup.setShowSetPage(imageType == IMAGE_INDOOR_FIGURE ? 1:0);
        imagePopup.setPageIndex(getShowtuindex());
        imagePopup.showPopup(getBottomLine());

    }


    @Override
    public void onDismiss(Object realEstate) {
        // Refreshes every picker row from pickerDataList, so it needs all ten entries. The local
        // officeType holds the display text, not the id field.
        String officeType = getName(pickerDataList.get(0), "officeType", "",
                "");
        officeTypeText.setText(officeType);

        String rentPriceUnit = getName(pickerDataList.get(1), "name", "",
                "");
        rentPriceUnitText.setText(rentPriceUnit);
        String payWay = getName(pickerDataList.get(2), "name", "",
                "");
        payWayText.setText(payWay);
        String sellPriceUnit = getName(pickerDataList.get(3), "name", "", "");
        sellPriceUnitText.setText(sellPriceUnit);
        String houseType = getName(pickerDataList.get(4), "name", "", "");
        houseTypeText.setText(houseType);
        String floor = getName(pickerDataList.get(5), "floor", "totalFloor", "");
        floorText.setText(floor);
        String fitment = getName(pickerDataList.get(6), "name", "", "");
        fitmentText.setText(fitment);
        String split = getName(pickerDataList.get(7), "name", "", "");
        splitText.setText(split);
        String registerCompany = getName(pickerDataList.get(8), "name", "",
                "");
        registerCompanyText.setText(registerCompany);
        String includeProperty = getName(pickerDataList.get(9), "name", "",
                "");
        includePropertyText.setText(includeProperty);
        // Visibility switches on the display text 写字楼出租; any other text, including empty, shows
        // the sale layout.
        if ("写字楼出租".equals(officeType)) {
            sellPriceLayout.setVisibility(View.GONE);
            sellPriceUnitLayout.setVisibility(View.GONE);
            rentPriceLayout.setVisibility(View.VISIBLE);
            rentPriceUnitLayout.setVisibility(View.VISIBLE);
            payWayLayout.setVisibility(View.VISIBLE);
            splitLayout.setVisibility(View.VISIBLE);
            registerCompanyLayout.setVisibility(View.VISIBLE);
            includePropertyLayout.setVisibility(View.VISIBLE);
        } else {
            sellPriceLayout.setVisibility(View.VISIBLE);
            sellPriceUnitLayout.setVisibility(View.VISIBLE);
            rentPriceLayout.setVisibility(View.GONE);
            rentPriceUnitLayout.setVisibility(View.GONE);
            payWayLayout.setVisibility(View.GONE);
            splitLayout.setVisibility(View.GONE);
            registerCompanyLayout.setVisibility(View.GONE);
            includePropertyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 切换为dismiss的数据
     */
    private void changeDataType() {
        // All ten slots must be set. If any is missing, a message is shown and pickerDataList
        // stays empty, leaving the picker rows without data.
        for (int i = 0; i < pickerDatas.length; i++) {
            if (pickerDatas[i] == null) {
                PromptHelperB.displayMessage(this, "部分数据为空");
                return;
            }
        }
        // Slots are appended in order, so a list position equals the picker position;
        // pickerDataList is not cleared first.
        for (int i = 0; i < pickerDatas.length; i++) {
            pickerDataList.add(pickerDatas[i]);
        }
        // Called with null only to copy the preselected choices into the row texts.
        onDismiss(null);
    }

    private void rentPriceUnitData(Map<String, Object> map) {
        // Every filter callback follows the same pattern: rows from content are wrapped in a
        // ProjectDataMap keyed by "name", and the row whose id equals the saved id becomes
        // select1.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        // A missing or empty list is skipped and does not count toward the eight responses.
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String id = (String) pdm.get("id");
                // If several rows carry the saved id, the later one wins because def is
                // overwritten.
                if (!TextUtils.isEmpty(priceUnitId)) {
                    if (priceUnitId.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择租金单位");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            // With no match, no select1 is stored and the picker opens on its default.
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[1] = pickerData;
            // Whichever response is counted eighth, in any arrival order, assembles the pickers.
            if(callBackNum==8){
                changeDataType();//切换data
            }

        }
    }

    private void payWayData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String id = (String) pdm.get("id");
                // Preselects by the saved payment id; for example, a match on the second row
                // stores select1 = 1.
                if (!TextUtils.isEmpty(paymentId)) {
                    if (paymentId.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择付款方式");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[2] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void sellPriceUnitData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String id = (String) pdm.get("id");
                // Uses the same priceUnitId as the rent-unit picker, because a listing stores one
                // unit id for whichever price it has.
                if (!TextUtils.isEmpty(priceUnitId)) {
                    if (priceUnitId.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择售价单位");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[3] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void houseTypeData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String id = (String) pdm.get("id");
                // The saved office type id arrives from the detail data in the shopcategories
                // field.
                if (!TextUtils.isEmpty(shopcategorie)) {
                    if (shopcategorie.equals(id)) {
                        def = i;
                    }
                }

            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择类型");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[4] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void fitmentData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String id = (String) pdm.get("id");
                if (!TextUtils.isEmpty(fitmentType)) {
                    if (fitmentType.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择装修类型");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[6] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void splitData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String name = (String) pdm.get("name");
                String id = (String) pdm.get("id");
                // iscut holds the saved divisible-or-not id from the detail data.
                if (!TextUtils.isEmpty(iscut)) {
                    if (iscut.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择是否可分割");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[7] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void registerCompanyData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String name = (String) pdm.get("name");
                String id = (String) pdm.get("id");
                // isregist holds the saved company-registration id from the detail data.
                if (!TextUtils.isEmpty(isregist)) {
                    if (isregist.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择是否可注册公司");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[8] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void includePropertyData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map
                .get("content");
        if (list != null && list.size() > 0) {
            callBackNum++;
            List<Map<String, Object>> selectList = new ArrayList<>();
            int def = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>(
                        "name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                String name = (String) pdm.get("name");
                String id = (String) pdm.get("id");
                // includePropertyId holds the saved containfee id from the detail data.
                if (!TextUtils.isEmpty(includePropertyId)) {
                    if (includePropertyId.equals(id)) {
                        def = i;
                    }
                }
            }
            Map<String, Object> pickerData = new HashMap<>();
            pickerData.put("title", "请选择是否包含物业费");
            pickerData.put("selectNum", 1);
            pickerData.put("1", selectList);
            if (-100 != def) {
                pickerData.put("select1", def);
            }
            pickerDatas[9] = pickerData;
            if(callBackNum==8){
                changeDataType();//切换data
            }
        }
    }

    private void houseDetailData(Map<String, Object> map) {

        // Reads the saved listing from content, fills the text rows, and keeps the ids that the
        // filter callbacks and createBaseData use for preselection.
        Map<String, Object> contentMap = (Map<String, Object>) map.get("content");
        title = (String) contentMap.get("title");
        plotId = (String) contentMap.get("officeid");

        officename = (String) contentMap.get("officename");
        String shopcategoriesvalue = (String) contentMap.get("shopcategoriesValue");
        shopcategorie = (String) contentMap.get("shopcategories");
        iscut = (String) contentMap.get("iscut");

        String truearea = PromptHelperB.removeZero((String) contentMap.get("truearea"));
        String iscutvalue = (String) contentMap.get("iscutValue");
        isregist = (String) contentMap.get("isregist");
        String isregisttvalue = (String) contentMap.get("isregistValue");

        String price = (String) contentMap.get("price");
        String priceUnitVale = (String) contentMap.get("unitValue");
        priceUnitId = (String) contentMap.get("unit");
        String containName = (String) contentMap.get("containName");
        includePropertyId = (String) contentMap.get("containfee");
        String propertyfee = (String) contentMap.get("propertyfee");
        //付款方式
        String paymentvalue = (String) contentMap.get("paymentValue");
        // floor and totalfloornumber are parsed as integers in createBaseData, so they must be
        // numeric strings.
        floor = (String) contentMap.get("floor");
        totalfloornumber = (String) contentMap.get("totalfloornumber");
        String fitmentTypeName = (String) contentMap.get("fitmentTypeName");
        //详情，服务介绍，配套设施
        houseDetail = (String) contentMap.get("describe");
        serviceIntroduce = (String) contentMap.get("describe3");

        configurat = (String) contentMap.get("mindustry");
        houseTrait = (String) contentMap.get("housetrait");

        paymentId = (String) contentMap.get("payment");
        fitmentType = (String) contentMap.get("fitmenttype");
        //单价
        String unitprice = (String) contentMap.get("unitprice");

        areaText.setText(truearea);
        officeNameText.setText(officename);
        titleText.setText(title);
        //售价或租金
        String price_;
        // A unit id of "0" means the price is per unit area, matching the arithmetic in
        // submitAllData, so unitprice is shown; any other unit shows the total price.
        if ("4".equals(officeType)) {
            if ("0".equals(priceUnitId)) {
                price_ = PromptHelperB.removeZero(unitprice);
            } else {
                price_ = PromptHelperB.removeZero(price);
            }
        } else {
            if ("0".equals(priceUnitId)) {
                price_ = PromptHelperB.removeZero(String.valueOf(unitprice));
            } else {
                price_ = PromptHelperB.removeZero(String.valueOf(price));
            }
        }

        // An empty or zero price is shown as 面议, which checkAllData accepts and submitAllData
        // turns back into 0.
        if ("".equals(price_) || "0".equals(price_)) {
            price_ = "面议";
        }
        // The price goes into the rent or sale field according to the officeType extra, not the
        // saved supply type.
        if ("4".equals(officeType)) {
            rentPriceText.setText(price_);//租金
        } else {
            sellPriceText.setText(price_);//售价
        }
        // realEstateId is kept only when present, and is then sent back as realestateid.
        if (contentMap.get("realEstateId") != null) {
            realEstateId = PromptHelper.removeZero(String.valueOf(contentMap.get("realEstateId")));
        }


        houseDetailText.setText(houseDetail);
        serviceText.setText(serviceIntroduce);
        propertyText.setText(PromptHelperB.removeZero(propertyfee));//物业费

        // Saved pictures are loaded from their smallimageurl entries and shown on page 1 of the
        // indoor section.
        List picEntityList = (List) contentMap.get("picEntityList");
        prepareNetImageItem(picEntityList, "smallimageurl");
        showImage(IMAGE_INDOOR_FIGURE, 1);
        String realEstatePics = ( String ) contentMap.get("realEstatePics");
        if(!TextUtils.isEmpty(realEstatePics)){
            // realEstatePics is a JSON array string, which Gson turns into a list of maps for the
            // certificate section.
            List<Map<String,Object>> listTemp =  new Gson().fromJson( realEstatePics, new TypeToken<List<Map<String,Object>>>() {}.getType());
            setRealEstateCertificate( listTemp);
            Log.e("TAG","---" + JSON.toJSONString( listTemp ));
        }
        String houseOwnerName = ( String ) contentMap.get("houseOwnerName");
        String houseOwnerTel = ( String ) contentMap.get("houseOwnerTel");
        etPropertyOwnerName.setText( houseOwnerName );
        etPropertyOwnerNhone.setText( houseOwnerTel );

        this.certificateType = ( String ) contentMap.get("certificateType");
        // Certificate type "0" selects the premises-permit option and shows its upload area; "4"
        // selects the contract option and shows the PDF area. Any other value leaves both as
        // created.
        if ("0".equals(this.certificateType)){
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_null);

            llFangben.setVisibility(View.VISIBLE);
            llClickPDF.setVisibility(View.INVISIBLE);
            this.certificateType = "0";

        }else if ("4".equals(this.certificateType)){
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_null);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);

            llFangben.setVisibility(View.INVISIBLE);
            llClickPDF.setVisibility(View.VISIBLE);
            this.certificateType = "4";

        }

        // Runs last so the pickers are built after priceUnitId, floor, fitmentType, paymentId and
        // the other saved ids are set.
        createBaseData();
    }

    private void submitData(Map<String, Object> map) {
        PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.office_release_success));
        Intent intent = new Intent();
        intent.putExtra("houseType","4");
        // For a listing opened by housingId, the returned content is passed on as myhouseId and
        // this page stays open under request 50. Otherwise the manage page is started and this
        // page finishes.
        if(!TextUtils.isEmpty(housingId)){
            String content = PromptHelperB.removeZero(String.valueOf(map.get("content")));
            intent.setClass(ReleaseOfficeHouseActivity.this,ManageHouseActivity.class);
            intent.putExtra("edit",true);
            intent.putExtra("myhouseId", content);
            intent.putExtra("houseType","4");
            startActivityForResult(intent, 50);
        }else{
            intent.setClass(ReleaseOfficeHouseActivity.this,ManageHouseActivity.class);
            intent.putExtra("edit",true);
            startActivity(intent);
            finish();
        }
    }


    @Override
    protected void httpBack(Map<String, Object> map, int what) {
        super.httpBack(map, what);
        // Codes 57 to 64 match the filter requests sent in createBaseData; any code not listed is
        // left to the base class call above.
        switch (what) {
            case 57:
                houseTypeData(map);
                break;
            case 58:
                fitmentData(map);
                break;
            case 59:
                splitData(map);
                break;
            case 60:
                registerCompanyData(map);
                break;
            case 61:
                rentPriceUnitData(map);
                break;
            case 62:
                sellPriceUnitData(map);
                break;
            case 63:
                includePropertyData(map);
                break;
            case 64:
                payWayData(map);
                break;
            case UrlType.GET_HOUSE_DETAIL_INFO:
                houseDetailData(map);
                break;
            case UrlType.SHOP_ADD:
                submitData(map);
                break;
        }
    }

    @Override
    protected int showPageIndex(int imageType) {
        // Only the indoor section is paged, starting at page 1.
        return imageType == IMAGE_INDOOR_FIGURE ? 1 : 0;
    }

    @Override
    protected List<ViewGroup> getTypeList(int imageType) {
        // Gives the base class the image slot views for a type; a type with no entry yields null.
        return  imageMap.get(imageType);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without RESULT_OK or without data are ignored, so cancelling a sub-page leaves
        // the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("selected");
            String id = data.getStringExtra("id");
            switch (requestCode) {
                case TITLE_INPUT_REQUEST:
                    // The field takes the returned value even when it is empty, while the row text
                    // changes only for a non-empty value; checkAllData tests the field.
                    title = data.getStringExtra("title");
                    if (!TextUtils.isEmpty(title)) {
                        String strContent = title;
                        titleText.setText(strContent);
                    }
                    break;
                case HOUSE_DETAIL_REQUEST:
                    houseDetail = data.getStringExtra("houseDetail");
                    if (!TextUtils.isEmpty(houseDetail)) {
                        String strContent = houseDetail;
                        // The detail text is rendered through Html.fromHtml, so markup in it is
                        // shown formatted.
                        houseDetailText.setText(Html.fromHtml(strContent));
                    }
                    houseTrait = data.getStringExtra("housetrait");
                    configurat = data.getStringExtra("otherestablish");
                    break;
                case SERVICE_INTRDUCE_REQUEST:
                    serviceIntroduce = data.getStringExtra("serviceIntroduce");
                    if (!TextUtils.isEmpty(serviceIntroduce)) {
                        String strContent = serviceIntroduce;
                        serviceText.setText(Html.fromHtml(strContent));
                    }
                    break;
                case 103:
                    // The building picked in OfficeSearchActivity sets both the id sent as
                    // officeid and the name sent as officename.
                    plotId = id;
                    officename = name;
                    officeNameText.setText(name);
                    break;
            }
        }
    }

    /**
     * 校验全部数据
     */
    private boolean checkAllData() {
        // Only the first failing rule shows its message. The checks follow form order, and the
        // sale-only or rent-only ones depend on the id chosen in picker 0.
        String sellPrice = sellPriceText.getText().toString().trim();
        String rentPrice = rentPriceText.getText().toString().trim();
        String areaText_ = areaText.getText().toString().trim();
        String propertyText_ = propertyText.getText().toString().trim();

        String officeType = officeTypeText.getText().toString();
        String rentPriceUnit = rentPriceUnitText.getText().toString();
        String payWay = payWayText.getText().toString();
        String sellPriceUnit = sellPriceUnitText.getText().toString();
        String officeName = officeNameText.getText().toString();
        String houseType = houseTypeText.getText().toString();
        String floor = floorText.getText().toString();
        String fitment = fitmentText.getText().toString();
        String split = splitText.getText().toString();
        String registerCompany = registerCompanyText.getText().toString();
        String includeProperty = includePropertyText.getText().toString();
        double area_ = CommonUtil.stringToDouble(areaText_);
        double rent_ = CommonUtil.stringToDouble(rentPrice);
        double sell_ = CommonUtil.stringToDouble(sellPrice);
        boolean hasDigit = PromptHelperB.hasDigit(sellPrice);
        boolean hasDigit1 = PromptHelperB.hasDigit(rentPrice);
        String dealDigit = PromptHelperB.getNumFromStr(sellPrice);
        String dealDigit1 = PromptHelperB.getNumFromStr(rentPrice);
        int floorStart = 0;
        int floorEnd = 0;
        // Guards the get calls below: until the filter responses are assembled, there are no
        // picker ids to validate.
        if (pickerDataList.isEmpty()) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "部分数据为空");
            return false;
        }
        String[] officeTypeSecond = getSelectId(pickerDataList.get(0));
        String[] ids6 = getSelectId(pickerDataList.get(5));
        // Floors are compared only when both columns have an id. For example, floor 12 with 10
        // total fails, while -2 with 10 passes.
        if(!TextUtils.isEmpty(ids6[0]) && !TextUtils.isEmpty(ids6[1])){
            floorStart = Integer.parseInt(ids6[0]);
            floorEnd = Integer.parseInt(ids6[1]);
        }
        if (TextUtils.isEmpty(officeType)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择供求方式");
        } else if ("5".equals(officeTypeSecond[0]) && (!hasDigit && !"面议".equals(sellPrice)
                || hasDigit && !dealDigit.equals(sellPrice))) {
            // A price passes when it is exactly 面议 and contains no digit, or when it has digits
            // and getNumFromStr returns it unchanged.
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入正确的金额");
        } else if ("5".equals(officeTypeSecond[0]) && TextUtils.isEmpty(sellPriceUnit)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择售价单位");
        } else if ("4".equals(officeTypeSecond[0]) && (!hasDigit1 && !"面议".equals(rentPrice)
                || hasDigit1 && !dealDigit1.equals(rentPrice))) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入正确的金额");
        } else if ("4".equals(officeTypeSecond[0]) && TextUtils.isEmpty(rentPriceUnit)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择租金单位");
        } else if ("4".equals(officeTypeSecond[0]) && TextUtils.isEmpty(payWay)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择付款方式");
        } else if (TextUtils.isEmpty(officeName)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入写字楼名称");
        } else if (TextUtils.isEmpty(houseType)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择类型");
        } else if (TextUtils.isEmpty(areaText_)) {

            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入面积");
        } else if (area_ < 1 || area_ > 99999) {//面积设置在1~99999范围
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, getString(com.miretia.agency_im.R.string.area_range_rule));
        } else if (TextUtils.isEmpty(floor)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择楼层");
        } else if (floorStart > floorEnd) {
            //楼层不能大于总楼层
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, getString(com.miretia.agency_im.R.string.floor_number_restrictions));
        } else if (TextUtils.isEmpty(fitment)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择装修类型");
        } else if ("4".equals(officeTypeSecond[0]) && TextUtils.isEmpty(split)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择是否可分割");
        } else if ("4".equals(officeTypeSecond[0]) && TextUtils.isEmpty(registerCompany)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择是否可注册公司");
        } else if ("4".equals(officeTypeSecond[0]) && TextUtils.isEmpty(includeProperty)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请选择是否包含物业费");
        } else if (TextUtils.isEmpty(propertyText_)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入物业费");
        } else if (TextUtils.isEmpty(title)) {
            // Title and detail are checked from the fields set by onActivityResult or
            // houseDetailData, not from the row texts.
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入标题");
        } else if (TextUtils.isEmpty(houseDetail)) {
            PromptHelperB.displayMessage(ReleaseOfficeHouseActivity.this, "请输入房源详情");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void submitAllData(Map<String, Object> params) {

        // Builds the request from the picker ids in pickerDataList plus the field values.
        // getSelectId gives the chosen ids per column, so floor[0] and floor[1] are the floor and
        // the total floors.
        String sessionid = UserHelper.getSessionId(this);
        String[] officeTypeSecond = getSelectId(pickerDataList.get(0));
        String[] rentPriceUnitSecond = getSelectId(pickerDataList.get(1));
        String[] pay = getSelectId(pickerDataList.get(2));
        String[] sellPriceUnitSecond = getSelectId(pickerDataList.get(3));
        String[] houseType = getSelectId(pickerDataList.get(4));
        String[] floor = getSelectId(pickerDataList.get(5));
        String[] fitment = getSelectId(pickerDataList.get(6));
        String[] split = getSelectId(pickerDataList.get(7));
        String[] registerCompany = getSelectId(pickerDataList.get(8));
        String[] includeProperty = getSelectId(pickerDataList.get(9));

        String sellPrice = sellPriceText.getText().toString().trim();
        String rentPrice = rentPriceText.getText().toString().trim();

        // Negotiable or blank prices become "0", which also skips the unit-price arithmetic below.
        if (TextUtils.isEmpty(sellPrice) || "面议".equals(sellPrice)) {
            sellPrice = "0";
        }
        if (TextUtils.isEmpty(rentPrice) || "面议".equals(rentPrice)) {
            rentPrice = "0";
        }

        params.put("sessionId", sessionid);
        String plottype = officeTypeSecond[0];
        params.put("shoptype", plottype);
        params.put("officeid", plotId);
        //shopid
        if (!TextUtils.isEmpty(officeId)) {
            params.put("shopid", officeId);
        }
        params.put("officename", officename);
        if(!TextUtils.isEmpty(housingId)){
            params.put("infoId", housingId);
        }
        params.put("title", title);
        params.put("shopcategories", houseType[0]);
        //面积
        String truearea = areaText.getText().toString();
        // Area is sent as typed and is also the divisor or factor in the price arithmetic below.
        params.put("truearea", truearea);
        params.put("propertyfee", propertyText.getText().toString().trim());

        //floor totalfloornumber
        params.put("floor", floor[0]);
        params.put("totalfloornumber", floor[1]);
        params.put("fitmenttype", fitment[0]);
        params.put("houseowner", UserHelper.getRealName(this));
        params.put("ownerphone", UserHelper.getPhoneNum(this));
        if ("4".equals(plottype)) { // 租售方式 4--租
            String priceUnit = rentPriceUnitSecond[0];
            params.put("unit", priceUnit);
            params.put("containfee", includeProperty[0]);//是否包含物业费
            params.put("isregist", registerCompany[0]);
            params.put("iscut", split[0]);
            params.put("payment", pay[0]);

            if (!"0".equals(rentPrice)) {
                if ("0".equals(priceUnit)) {//日

                    // Converts a daily rate per area to a monthly total: 3 with an area of 100
                    // gives 3 * 100 * 365 / 12 = 9125, cast to int.
                    params.put("price", (int) (Double.valueOf(rentPrice) * Double.valueOf(truearea) * 365.0 / 12.0));
                    params.put("unitprice", rentPrice);
                } else {
                    params.put("price", rentPrice);
                    // Converts a monthly total back to a daily rate per area with one decimal:
                    // 9125 with an area of 100 gives 9125 * 12 / 365 / 100 = 3.0, formatted as
                    // "3".
                    double v = Double.valueOf(rentPrice) * 12.0 / 365.0 / Double.valueOf(truearea);
                    DecimalFormat df = new DecimalFormat("#.#");
                    params.put("unitprice", df.format(v));
                }
            } else {
                params.put("price", "0");
                params.put("unitprice", "0");
            }
        } else if ("5".equals(plottype)) { // 租售方式 5--  售
            String sellPriceId = sellPriceUnitSecond[0];
            params.put("unit", sellPriceId);
            if (!"0".equals(sellPrice)) {
                if ("0".equals(sellPriceId)) {//元／平米
                    // Converts a price per area to a total in units of ten thousand: 20000 with an
                    // area of 100 gives 20000 * 100 / 10000 = 200.0.
                    params.put("price", Double.valueOf(sellPrice) * Double.valueOf(truearea) / 10000.0);
                    params.put("unitprice", sellPrice);
                } else {
                    //万
                    params.put("price", sellPrice);
                    // Converts a total in ten thousands back to a price per area: 200 with an area
                    // of 100 gives 200 / 100 * 10000 = 20000.0.
                    params.put("unitprice", Double.valueOf(sellPrice) / Double.valueOf(truearea) * 10000.0);
                }
            } else {//售价面议
                params.put("price", "0");
                params.put("unitprice", "0");
            }
        }

        params.put("mindustry", configurat);
        params.put("housetrait", houseTrait);
        params.put("describe", houseDetail);
        params.put("describe3", serviceIntroduce);
        //关联的房产证件ID
        if (!TextUtils.isEmpty(realEstateId)) {
            params.put("realestateid", realEstateId);
        }
        // The publish type comes only from the accountType extra read in initData.
        if("new".equals(accountType)){
            params.put("publishtype","1");
        }else{
            params.put("publishtype","0");
        }
        // The response returns as SHOP_ADD and is handled by submitData.
        httpData("https://api.listing-platform.example/apiv1/house/addShopsHouse", params, UrlType.SHOP_ADD);
    }



}
