/*
 * Builds a shop listing form for sale, rent or transfer in code and submits it. On an edit or a
 * cached listing, the form is first filled from a detail request. The four one-column pickers are
 * then filled: slot 0 from a local list, slots 1 to 3 from three filter requests whose replies can
 * come in any order. Only when all four slots are filled is the picker listener created and the
 * rows painted. shopType is the shared state that decides which rows show, what checkAllData
 * demands and which fields submitAllData sends. A successful submit opens the house management
 * list and finishes.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.releasehouse.ui.ShopsRegionActivity;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布商铺: sale (shoptype 1), rent (2) or transfer (3, 出兑) of a shop. "houseId" edits a
 * published shop, "housingId" fills the form from a cached listing, "rentType" preselects the
 * kind, "accountType" "new" publishes as type 1.
 */
public class ReleaseShopHouseActivity extends ReleaseBaseActivity implements View.OnClickListener {

    /**
     * Prefix for every request of this screen; each call appends one endpoint name to it.
     */
    public static final String HOST = "https://api.listing-platform.example/apiv1/house/";
    /**
     * Request codes for the screens started for a result; onActivityResult switches on the same
     * values.
     */
    private static final int REQUEST_REGION = 104;
    private static final int REQUEST_TITLE = 80;
    private static final int REQUEST_DETAIL = 99;
    private static final int REQUEST_SERVICE = 89;
    private static final int REQUEST_ADDRESS = 100;
    /**
     * Tags handed to httpData and returned to httpBack, which routes each reply by them.
     */
    private static final int TAG_SHOP_TYPE = 71;
    private static final int TAG_PAYMENT = 72;
    private static final int TAG_CUT = 73;
    private static final int TAG_DETAIL = 119;
    private static final int TAG_SUBMIT = 122;
    /**
     * The entry at index i stands for shopType id i + 1; for example, index 2 "商铺出兑" is "3".
     */
    private static final String[] SUPPLY_NAMES = {"商铺出售", "商铺出租", "商铺出兑"};

    /**
     * A non-empty shopId means editing: the supply row is locked, picker 0 is refused, the detail
     * comes from viewHouseEntity and "shopid" is sent on submit.
     */
    private String shopId;
    /**
     * Used only when shopId is empty to load from the cache endpoint, and always sent as "infoId"
     * when present.
     */
    private String housingId;
    private String accountType;
    /** "1" sale, "2" rent, "3" transfer. */
    private String shopType;
    /**
     * Ids from a loaded listing, used only to preselect picker entries in filterData;
     * submitAllData reads the ids back from the pickers instead.
     */
    private String shopCategories, payment, isCut;
    /**
     * checkAllData requires regionId; plateId may stay empty when the region screen returns no
     * plate.
     */
    private String regionId, plateId;
    /**
     * Values returned by the text screens or the detail; houseDetail and serviceIntroduce hold
     * HTML and are shown through Html.fromHtml.
     */
    private String title, houseDetail, serviceIntroduce, houseTrait, configurat, address;
    /**
     * Set only when the loaded detail carries "realEstateId", and then sent on submit.
     */
    private String realEstateId;

    /** Picker slots: 0 supply kind, 1 shop type, 2 payment, 3 divisible. */
    private final Map<String, Object>[] pickerDatas = new Map[4];
    /**
     * Stays empty until all four slots are filled; onDismiss treats fewer than four entries as
     * "not ready".
     */
    private final List<Map<String, Object>> pickerDataList = new ArrayList<>();
    /**
     * Null until every picker list has arrived; showPicker checks this to show a wait message.
     */
    private ReleasePickerCustomListener pickerCustomListener;
    /**
     * Image rows by image type, filled by createItemSelectImage and read back by getTypeList and
     * the click fallback.
     */
    private final Map<Integer, List<ViewGroup>> imageMap = new HashMap<>();

    private RelativeLayout supplyLayout, shopTypeLayout, paymentLayout, cutLayout, regionLayout, addressLayout,
            titleLayout, houseDetailLayout, serviceLayout, sellPriceLayout, rentPriceLayout, transferLayout;
    private TextView supplyText, shopTypeText, paymentText, cutText, regionText, addressText, titleText,
            houseDetailText, serviceText, submitText;
    private EditText sellPriceText, rentPriceText, transferText, areaText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发布商铺");
        titleBackground(0xFFF7F7F7);
        Intent intent = getIntent();
        // The extras must be read before createView, which checks shopId to lock the supply row
        // and shopType to pick the visible rows.
        shopId = intent.getStringExtra("houseId");
        housingId = intent.getStringExtra("housingId");
        shopType = intent.getStringExtra("rentType");
        accountType = intent.getStringExtra("accountType");
        setContentView(createView());
        // The data load comes after the views exist, because its replies write straight into them.
        getData();
    }

    private View createView() {
        View[] views = createRootLayout(this);
        LinearLayout container = (LinearLayout) views[1];
        // The bottom bar of the root layout; its second child is the submit button, whose clicks
        // reach onClick.
        submitText = (TextView) ((ViewGroup) views[2]).getChildAt(1);

        View[] item = createItemView(container, "供求方式", "请选择供求方式", "", 1, this);
        supplyLayout = (RelativeLayout) item[0];
        supplyText = (TextView) item[1];
        if (!TextUtils.isEmpty(shopId)) {
            // A published shop keeps its kind.
            supplyLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        // All three price rows are built; showSupplyRows hides the ones that do not fit the chosen
        // kind.
        item = createItemView(container, "售价", "请输入售价", "万元", 0, this);
        sellPriceLayout = (RelativeLayout) item[0];
        sellPriceText = priceInput(item[1]);
        item = createItemView(container, "租金", "请输入租金", "元/月", 0, this);
        rentPriceLayout = (RelativeLayout) item[0];
        rentPriceText = priceInput(item[1]);
        item = createItemView(container, "转让费", "请输入转让费", "万元", 0, this);
        transferLayout = (RelativeLayout) item[0];
        transferText = priceInput(item[1]);
        item = createItemView(container, "付款方式", "请选择付款方式", "", 0, this);
        paymentLayout = (RelativeLayout) item[0];
        paymentText = (TextView) item[1];
        item = createItemView(container, "是否可分割", "请选择是否可分割", "", 1, this);
        cutLayout = (RelativeLayout) item[0];
        cutText = (TextView) item[1];

        item = createItemView(container, "区域板块", "请选择区域板块", "", 0, this);
        regionLayout = (RelativeLayout) item[0];
        regionText = (TextView) item[1];
        item = createItemView(container, "地址", "请输入商铺地址", "", 0, this);
        addressLayout = (RelativeLayout) item[0];
        addressText = (TextView) item[1];
        item = createItemView(container, "类型", "请选择商铺类型", "", 0, this);
        shopTypeLayout = (RelativeLayout) item[0];
        shopTypeText = (TextView) item[1];
        item = createItemView(container, "面积", "请输入面积", "平米", 1, this);
        areaText = (EditText) item[1];
        // The area takes the same input as the prices: decimal digits, at most 10 characters.
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        item = createItemView(container, "标题", "请输入标题", "", 0, this);
        titleLayout = (RelativeLayout) item[0];
        titleText = (TextView) item[1];
        item = createItemView(container, "房源详情", "请输入房源详情", "", 0, this);
        houseDetailLayout = (RelativeLayout) item[0];
        houseDetailText = (TextView) item[1];
        item = createItemView(container, "服务介绍", "请输入服务介绍", "", 1, this);
        serviceLayout = (RelativeLayout) item[0];
        serviceText = (TextView) item[1];

        // Up to 30 images of type IMAGE_INDOOR_FIGURE on page 1; the created rows go into
        // imageMap.
        createItemSelectImage(container, "上传图片",
                "1.发布的房源最多上传30张，图片为jpg、png格式\n" +
                        "2.请选择大于450 x 450像素的图片上传\n" +
                        "3.请勿上传带有水印、马赛克或其他网站logo的图片\n" +
                        "4.请勿上传出现人物、联系方式或与房源无关图片", 30, IMAGE_INDOOR_FIGURE, 1, imageMap, this);
        createHouseProperty(container, "上传房产证件");
        // The first visibility comes from the "rentType" extra, before any data is loaded.
        showSupplyRows();
        return views[0];
    }

    /**
     * Turns a row's value view into a decimal price field of at most 10 characters.
     */
    private EditText priceInput(View view) {
        EditText editText = (EditText) view;
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        return editText;
    }

    /** Sale asks a price; rent a rent, payment and division; transfer also a transfer fee. */
    private void showSupplyRows() {
        // Trace: "" shows only the sale price; "1" shows the same; "2" shows rent, payment and
        // divisible; "3" shows these plus the transfer fee.
        boolean sale = "1".equals(shopType);
        boolean known = !TextUtils.isEmpty(shopType);
        sellPriceLayout.setVisibility(sale || !known ? View.VISIBLE : View.GONE);
        rentPriceLayout.setVisibility(known && !sale ? View.VISIBLE : View.GONE);
        paymentLayout.setVisibility(known && !sale ? View.VISIBLE : View.GONE);
        cutLayout.setVisibility(known && !sale ? View.VISIBLE : View.GONE);
        transferLayout.setVisibility("3".equals(shopType) ? View.VISIBLE : View.GONE);
    }

    /**
     * An edited or cached shop is loaded first; the picker lists come after, so they open on its
     * values.
     */
    private void getData() {
        // shopId wins when both are set; only a housingId alone reads from the cache endpoint.
        if (!TextUtils.isEmpty(shopId) || !TextUtils.isEmpty(housingId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", UserHelper.getSessionId(this));
            map.put("houseId", TextUtils.isEmpty(shopId) ? housingId : shopId);
            map.put("houseType", "3");
            httpData(HOST + (TextUtils.isEmpty(shopId) ? "getHouseEntityForCache" : "viewHouseEntity"), map, TAG_DETAIL);
        } else {
            createBaseData();
        }
    }

    /**
     * Slot 0 is built locally, so only three server replies decide when the pickers are ready.
     */
    private void createBaseData() {
        List<Map<String, Object>> supplyList = new ArrayList<>();
        Integer select = null;
        for (int i = 0; i < SUPPLY_NAMES.length; i++) {
            ProjectDataMap<String, Object> pdm = new ProjectDataMap<>("name");
            pdm.put("name", SUPPLY_NAMES[i]);
            pdm.put("id", String.valueOf(i + 1));
            supplyList.add(pdm);
            // Preselects the current kind; for example, shopType "2" selects index 1, "商铺出租".
            if (String.valueOf(i + 1).equals(shopType)) {
                select = i;
            }
        }
        // With no match, select stays null and the picker opens with no "select1" entry.
        pickerDatas[0] = pickerData("请选择供求方式", supplyList, select);
        // The three requests run without waiting for each other; filterData waits for the last of
        // them.
        httpData(HOST + "getShopTypeFilter", null, TAG_SHOP_TYPE);
        httpData(HOST + "getPaymentFilter", null, TAG_PAYMENT);
        httpData(HOST + "getIsCutFilter", null, TAG_CUT);
    }

    /**
     * A one-column picker description: title, "selectNum" 1, the list under key "1" and an
     * optional start index under "select1".
     */
    private Map<String, Object> pickerData(String title, List<Map<String, Object>> list, Integer select) {
        Map<String, Object> pickerData = new HashMap<>();
        pickerData.put("title", title);
        pickerData.put("selectNum", 1);
        pickerData.put("1", list);
        if (null != select) {
            pickerData.put("select1", select);
        }
        return pickerData;
    }

    /** A filter list ([{"id", "name"}]) into its picker slot, on the row's value. */
    private void filterData(Map<String, Object> map, int slot, String title, String selectedId) {
        // A reply without "content" still fills its slot, with an empty list, so readiness never
        // waits on it.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        List<Map<String, Object>> selectList = new ArrayList<>();
        Integer select = null;
        if (null != list) {
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, Object> pdm = new ProjectDataMap<>("name");
                pdm.putAll(list.get(i));
                selectList.add(pdm);
                // The id is passed through the same PromptHelperB.removeZero that value() applies
                // to detail fields, so both sides are compared in one form.
                if (!TextUtils.isEmpty(selectedId) && selectedId.equals(PromptHelperB.removeZero(String.valueOf(pdm.get("id"))))) {
                    select = i;
                }
            }
        }
        pickerDatas[slot] = pickerData(title, selectList, select);
        // Any empty slot means another reply is still due, so this reply stops here.
        for (Map<String, Object> data : pickerDatas) {
            if (null == data) {
                return;
            }
        }
        // Every list is in: the pickers are built and the rows show the values.
        pickerDataList.clear();
        // Copied in slot order, so a list index equals its slot number for showPicker and
        // getSelectId.
        for (Map<String, Object> data : pickerDatas) {
            pickerDataList.add(data);
        }
        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this) {
            @Override
            public boolean isNext(int[] positions) {
                return false;
            }
        };
        // Paints the rows from the preselected entries, as if a picker had just closed.
        onDismiss(null);
    }

    @Override
    protected void httpBack(Map<String, Object> map, int tag) {
        // The base class sees every reply first; the switch then handles this screen's tags.
        super.httpBack(map, tag);
        switch (tag) {
            case TAG_SHOP_TYPE:
                filterData(map, 1, "请选择商铺类型", shopCategories);
                break;
            case TAG_PAYMENT:
                filterData(map, 2, "请选择付款方式", payment);
                break;
            case TAG_CUT:
                filterData(map, 3, "请选择是否可分割", isCut);
                break;
            case TAG_DETAIL:
                houseDetailData(map);
                break;
            case TAG_SUBMIT:
                submitData(map);
                break;
        }
    }

    private void houseDetailData(Map<String, Object> result) {
        // When content is missing, the fields stay empty but the pickers are still loaded below.
        Map<String, Object> content = (Map<String, Object>) result.get("content");
        if (null != content) {
            // The server's kind replaces the one from the "rentType" extra.
            shopType = value(content, "shoptype");
            shopCategories = value(content, "shopcategories");
            payment = value(content, "payment");
            isCut = value(content, "iscut");
            regionId = value(content, "regionid");
            plateId = value(content, "plateid");
            String regionName = value(content, "regionName");
            String plateName = value(content, "plateName");
            if (!TextUtils.isEmpty(regionName)) {
                // Region and plate are joined by an ideographic space, the same form the region
                // screen returns.
                regionText.setText(regionName + (TextUtils.isEmpty(plateName) ? "" : "　" + plateName));
            }
            address = value(content, "address");
            addressText.setText(address);
            areaText.setText(CommonUtil.modifyNum(value(content, "truearea")));
            String price = CommonUtil.modifyNum(value(content, "price"));
            // A sale price goes into the sale row; any other kind fills the rent row and the
            // transfer fee.
            if ("1".equals(shopType)) {
                sellPriceText.setText(price);
            } else {
                rentPriceText.setText(price);
                transferText.setText(CommonUtil.modifyNum(value(content, "tranfee")));
            }
            title = value(content, "title");
            titleText.setText(title);
            houseDetail = value(content, "describe");
            if (!TextUtils.isEmpty(houseDetail)) {
                houseDetailText.setText(Html.fromHtml(houseDetail));
            }
            serviceIntroduce = value(content, "describe3");
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                serviceText.setText(Html.fromHtml(serviceIntroduce));
            }
            houseTrait = value(content, "housetrait");
            configurat = value(content, "mindustry");
            // Kept only when present, so a listing without it sends no "realestateid".
            if (null != content.get("realEstateId")) {
                realEstateId = PromptHelperB.removeZero(String.valueOf(content.get("realEstateId")));
            }
            // Network images come from "picEntityList" by their "smallimageurl" and are shown on
            // page 1.
            prepareNetImageItem((List<Map<String, Object>>) content.get("picEntityList"), "smallimageurl");
            showImage(IMAGE_INDOOR_FIGURE, 1);
            // Visibility is redone now that the loaded kind is known.
            showSupplyRows();
        }
        // Always runs after the fields are set, so filterData can preselect shopCategories,
        // payment and isCut.
        createBaseData();
    }

    /**
     * Returns "" for a missing key, else the value's string passed through removeZero.
     */
    private static String value(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return null == value ? "" : PromptHelperB.removeZero(String.valueOf(value));
    }

    @Override
    public void onDismiss(Object object) {
        // Ignores calls that arrive before all four lists are present.
        if (pickerDataList.size() < 4) {
            return;
        }
        String supply = getName(pickerDataList.get(0), "name", "", "");
        supplyText.setText(supply);
        String[] supplyId = getSelectId(pickerDataList.get(0));
        // shopType changes only when the supply picker has a selection, so a loaded or extra kind
        // survives an unselected picker.
        if (!TextUtils.isEmpty(supplyId[0])) {
            shopType = supplyId[0];
        }
        shopTypeText.setText(getName(pickerDataList.get(1), "name", "", ""));
        paymentText.setText(getName(pickerDataList.get(2), "name", "", ""));
        cutText.setText(getName(pickerDataList.get(3), "name", "", ""));
        showSupplyRows();
    }

    @Override
    public void onClick(View v) {
        // When editing, the kind is fixed and its picker never opens.
        if (v.equals(supplyLayout)) {
            if (TextUtils.isEmpty(shopId)) {
                showPicker(0);
            }
        } else if (v.equals(shopTypeLayout)) {
            showPicker(1);
        } else if (v.equals(paymentLayout)) {
            showPicker(2);
        } else if (v.equals(cutLayout)) {
            showPicker(3);
        } else if (v.equals(regionLayout)) {
            startActivityForResult(new Intent(this, ShopsRegionActivity.class), REQUEST_REGION);
        } else if (v.equals(addressLayout)) {
            // Address, title and service text are edited on ReleaseInputActivity, which gets the
            // current value to start from.
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_ADDRESS);
            intent.putExtra("address", address);
            startActivityForResult(intent, REQUEST_ADDRESS);
        } else if (v.equals(titleLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_TITLE);
            intent.putExtra("title", title);
            startActivityForResult(intent, REQUEST_TITLE);
        } else if (v.equals(houseDetailLayout)) {
            // The detail screen gets the description with trait and configuration, and returns all
            // three.
            Intent intent = new Intent(this, ListingDetailsActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_HOUSE_DETAIL);
            intent.putExtra("houseDetail", houseDetail);
            intent.putExtra("houseType", 2);
            intent.putExtra("fromType", 3);
            intent.putExtra("houseTrait", houseTrait);
            intent.putExtra("otherestablish", configurat);
            startActivityForResult(intent, REQUEST_DETAIL);
        } else if (v.equals(serviceLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SERVICE_INTRODUCE);
            intent.putExtra("serviceIntroduce", serviceIntroduce);
            intent.putExtra("houseType", 2);
            startActivityForResult(intent, REQUEST_SERVICE);
        } else if (v.equals(submitText)) {
            // The images are posted only when both checks pass.
            if (checkProtocol() && checkAllData()) {
                postImage();
            }
        } else {
            // Any other view is treated as an image cell of the indoor page.
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE), v.getId(), IMAGE_INDOOR_FIGURE);
        }
    }

    /**
     * Before the lists are ready, a prompt is shown instead of a picker.
     */
    private void showPicker(int slot) {
        if (null == pickerCustomListener) {
            PromptHelperB.displayMessage(this, "数据加载中，请稍候");
            return;
        }
        pickerCustomListener.showPicker(slot);
    }

    @Override
    protected void imageClick(final int imageType, int position) {
        super.imageClick(imageType, position);
        setImageType(imageType);
        ReleaseSetPagePopupwindow<com.example.baselibrary.independent.ImageItem> popupwindow =
                new ReleaseSetPagePopupwindow<com.example.baselibrary.independent.ImageItem>(this,
                        com.example.baselibrary.independent.ImageItemKeeper.getInstance().getWorkingList()) {
                    @Override
                    protected void extraDismiss() {
                        super.extraDismiss();
                        setShowtuindex(getPageIndex());
                        showImage(imageType, 1);
                    }

                    @Override
                    public String getImagePath(List<com.example.baselibrary.independent.ImageItem> list, int index) {
                        // Returns null for a missing list or an index past its end.
                        return null != list && index < list.size() ? list.get(index).imagePath : null;
                    }
                };
        popupwindow.setPosition(position);
        popupwindow.setShowSetPage(1);
        popupwindow.setPageIndex(getShowtuindex());
        popupwindow.showPopup(getBottomLine());
    }

    @Override
    protected List<ViewGroup> getTypeList(int imageType) {
        // Gives null for an image type that has no rows in imageMap.
        return imageMap.get(imageType);
    }

    @Override
    protected int showPageIndex(int imageType) {
        // Indoor images are on page 1; any other type maps to 0.
        return IMAGE_INDOOR_FIGURE == imageType ? 1 : 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or one with no data changes nothing.
        if (RESULT_OK != resultCode || null == data) {
            return;
        }
        switch (requestCode) {
            case REQUEST_REGION:
                // "regionId,plateId" and "region　plate".
                String[] ids = String.valueOf(data.getStringExtra("id")).split(",");
                regionId = ids[0];
                // With no comma there is no plate; for example, "12" gives regionId "12" and
                // plateId "".
                plateId = ids.length > 1 ? ids[1] : "";
                regionText.setText(data.getStringExtra("selected"));
                break;
            case REQUEST_ADDRESS:
                address = data.getStringExtra("address");
                addressText.setText(address);
                break;
            case REQUEST_TITLE:
                title = data.getStringExtra("title");
                titleText.setText(title);
                break;
            case REQUEST_DETAIL:
                houseDetail = data.getStringExtra("houseDetail");
                // Only a non-empty result replaces the shown HTML text.
                if (!TextUtils.isEmpty(houseDetail)) {
                    houseDetailText.setText(Html.fromHtml(houseDetail));
                }
                // Trait and configuration are always overwritten, even with null.
                houseTrait = data.getStringExtra("housetrait");
                configurat = data.getStringExtra("otherestablish");
                break;
            case REQUEST_SERVICE:
                serviceIntroduce = data.getStringExtra("serviceIntroduce");
                if (!TextUtils.isEmpty(serviceIntroduce)) {
                    serviceText.setText(Html.fromHtml(serviceIntroduce));
                }
                break;
        }
    }

    /** The first missing or wrong field is named, in the order of the form. */
    private boolean checkAllData() {
        // The area is read once and used both for the empty check and the range check.
        String area = areaText.getText().toString().trim();
        double areaValue = CommonUtil.stringToDouble(area);
        String message = null;
        if (TextUtils.isEmpty(shopType)) {
            message = "请选择供求方式";
        } else if ("1".equals(shopType) && 0 >= CommonUtil.stringToDouble(sellPriceText.getText().toString().trim())) {
            message = "请输入正确的售价";
        } else if (!"1".equals(shopType) && 0 >= CommonUtil.stringToDouble(rentPriceText.getText().toString().trim())) {
            message = "请输入正确的租金";
        } else if (!"1".equals(shopType) && TextUtils.isEmpty(paymentText.getText())) {
            message = "请选择付款方式";
        } else if (!"1".equals(shopType) && TextUtils.isEmpty(cutText.getText())) {
            message = "请选择是否可分割";
        } else if (TextUtils.isEmpty(regionId)) {
            message = "请选择区域板块";
        } else if (TextUtils.isEmpty(address)) {
            message = "请输入商铺地址";
        } else if (TextUtils.isEmpty(shopTypeText.getText())) {
            message = "请选择商铺类型";
        } else if (TextUtils.isEmpty(area)) {
            message = "请输入面积";
        } else if (areaValue < 1 || areaValue > 99999) {
            message = getString(com.miretia.agency_im.R.string.area_range_rule);
        } else if (TextUtils.isEmpty(title)) {
            message = "请输入标题";
        } else if (TextUtils.isEmpty(houseDetail)) {
            message = "请输入房源详情";
        }
        if (null != message) {
            PromptHelperB.displayMessage(this, message);
            return false;
        }
        return true;
    }

    @Override
    protected void submitAllData(Map<String, Object> params) {
        params.put("sessionId", UserHelper.getSessionId(this));
        params.put("shoptype", shopType);
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopid", shopId);
        }
        if (!TextUtils.isEmpty(housingId)) {
            params.put("infoId", housingId);
        }
        params.put("title", title);
        params.put("describe", houseDetail);
        params.put("describe3", serviceIntroduce);
        params.put("housetrait", houseTrait);
        params.put("mindustry", configurat);
        // Category, payment and divisible ids come from the picker selections by slot, not from
        // the loaded ids.
        params.put("shopcategories", getSelectId(pickerDataList.get(1))[0]);
        params.put("truearea", areaText.getText().toString().trim());
        params.put("address", address);
        params.put("regionid", regionId);
        params.put("plateid", plateId);
        params.put("houseowner", UserHelper.getRealName(this));
        params.put("ownerphone", UserHelper.getPhoneNum(this));
        if ("1".equals(shopType)) {
            params.put("price", sellPriceText.getText().toString().trim());
        } else {
            // Rent and transfer both send the rent row as "price".
            params.put("price", rentPriceText.getText().toString().trim());
            params.put("payment", getSelectId(pickerDataList.get(2))[0]);
            params.put("iscut", getSelectId(pickerDataList.get(3))[0]);
            if ("3".equals(shopType)) {
                String fee = transferText.getText().toString().trim();
                // A transfer adds "trantype" 1 and sends "0" for an empty fee.
                params.put("trantype", 1);
                params.put("tranfee", TextUtils.isEmpty(fee) ? "0" : fee);
            }
        }
        if (!TextUtils.isEmpty(realEstateId)) {
            params.put("realestateid", realEstateId);
        }
        // Publish type "1" only for the "new" account type, else "0".
        params.put("publishtype", "new".equals(accountType) ? "1" : "0");
        httpData(HOST + "addShopsHouse", params, TAG_SUBMIT);
    }

    private void submitData(Map<String, Object> map) {
        // Opens the shop management list in edit mode, then finishes with RESULT_OK for the
        // caller.
        PromptHelperB.displayMessage(this, "商铺发布成功");
        Intent intent = new Intent(this, ManageHouseActivity.class);
        intent.putExtra("edit", true);
        intent.putExtra("houseType", "3");
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }
}
