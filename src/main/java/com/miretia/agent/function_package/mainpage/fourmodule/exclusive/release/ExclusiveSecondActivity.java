/*
 * Adds a second-hand house's fields to the shop release form. The instance initializer sets the
 * keys and detail url in the constructor, before onCreate runs. createView builds the five pickers
 * before the rows; houseDetail later fills the rows and rebuilds the pickers with the saved ids.
 * Forward and fitment options arrive from two requests (tags 28 and 26) and are merged into their
 * pickers in httpBack, in whichever order they meet houseDetail. The detail response, the draft
 * written by backExtend and the fields of getHouseAllData use related keys.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.ReleasePickerCustomListener;
import com.miretia.agent.function_package.release.house.ui.SearchPlotActivity;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独家自持-二手房填写基本信息: the first of the three release steps for a second-hand house
 * (then HouseCertificateActivity, then SettingBrokerageActivity). The shop form's flow with the
 * house's own rows, pickers, floor-plan pictures, draft ("exclusiveDraft1") and request fields.
 */
public class ExclusiveSecondActivity extends ExclusiveShopActivity {

    /**
     * These are the pickers' positions in pickerDataList. They must match the order in which
     * createBaseData adds them.
     */
    private static final int PICKER_YEAR = 0;
    private static final int PICKER_LAYOUT = 1;
    private static final int PICKER_FORWARD = 2;
    private static final int PICKER_FITMENT = 3;
    private static final int PICKER_FIVE_YEARS = 4;

    /**
     * Request codes that onActivityResult tells apart; a certificate result with RESULT_OK is
     * passed up as this activity's own result.
     */
    private static final int REQUEST_PLOT = 33;
    private static final int REQUEST_CERTIFICATE = 32;

    private RelativeLayout plotLayout;
    private TextView plotText;
    private TextView unitText;
    private TextView floorText;
    private TextView floorNumberText;
    private RelativeLayout layoutLayout;
    private TextView layoutText;
    private RelativeLayout forwardLayout;
    private TextView forwardText;
    private RelativeLayout fitmentLayout;
    private TextView fitmentText;
    private RelativeLayout fiveYearsLayout;
    private TextView fiveYearsText;

    private String subId;
    /**
     * houseDetail keeps "0" when the saved value is empty. getHouseAllData sends detailid only
     * when this is "1".
     */
    private String newSub = "0";
    private String detailId;
    private String houseTrait;

    // The saved choices, applied when the picker data is built.
    private String room, hall, toilet;
    /**
     * The forward id from houseDetail. filterData also uses it to choose an entry if the forward
     * options arrive later.
     */
    private String forwardId;
    private String fitmentId;
    private String whetherFiveYears;

    {
        // Runs in the constructor, so these values are set before onCreate runs.
        draftKey = "exclusiveDraft1";
        idKey = "houseId";
        detailUrl = "https://api.house-portal.example/apiv1/house/viewHouseDetail";
        houseType = "1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The forward and fitment option lists are requested after the parent's onCreate. Tags 28
        // and 26 route the answers in httpBack to filterData.
        httpData("https://api.house-publish.example/apiv1/house/getForwardFilter", null, 28, false);
        httpData("https://api.house-publish.example/apiv1/house/getFitmentFilter", null, 26, false);
    }

    @Override
    View createView() {
        // Elements 0, 1 and 2 of the array are used as the root, the row container and the submit
        // bar, and the submit text is the bar's first child.
        View[] rootLayout = createRootLayout(this);
        RelativeLayout root = (RelativeLayout) rootLayout[0];
        LinearLayout content = (LinearLayout) rootLayout[1];
        ViewGroup submit = (ViewGroup) rootLayout[2];
        submitText = (TextView) submit.getChildAt(0);

        createStatusView(content);
        // The pickers are built before the shop form's onCreate shows a draft or an edited house.
        createBaseData();

        View[] views = createItemView(content, "小区名称", "请选择小区", "", 0, this);
        plotLayout = (RelativeLayout) views[0];
        plotText = (TextView) views[1];

        views = createItemView(content, "建筑年代", "请选择建筑年代", "", 0, this);
        buildYearLayout = (RelativeLayout) views[0];
        buildYearText = (TextView) views[1];

        views = createItemView(content, "蓝牌地址", "请输入蓝牌地址", "", 0, this);
        blueAddressLayout = (RelativeLayout) views[0];
        blueAddressText = (TextView) views[1];

        views = createItemView(content, "单元", "请输入单元", "单元", 0, this);
        unitText = (TextView) views[1];
        unitText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A unit number of at most 3 digits.
        unitText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        views = createItemView(content, "楼层", "请输入所在楼层", "层", 0, this);
        floorText = (TextView) views[1];
        // The signed flag lets a negative floor be typed, and the length filter caps it at 3
        // characters.
        floorText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        floorText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        views = createItemView(content, "门牌号", "请输入门牌号", "号", 1, this);
        floorNumberText = (TextView) views[1];
        floorNumberText.setInputType(InputType.TYPE_CLASS_NUMBER);
        floorNumberText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        views = createItemView(content, "房源联系人", "请输入房主或代理方的姓名", " ", 0, this);
        contactText = (TextView) views[1];
        ((RelativeLayout) views[0]).getChildAt(1).setVisibility(View.GONE);

        views = createItemView(content, "联系方式", "请输入房主或代理方的手机号", " ", 1, this);
        contactWayText = (TextView) views[1];
        ((RelativeLayout) views[0]).getChildAt(1).setVisibility(View.GONE);
        contactWayText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only, at most 11.
        contactWayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        views = createItemView(content, "户型", "请选择户型", "", 0, this);
        layoutLayout = (RelativeLayout) views[0];
        layoutText = (TextView) views[1];

        views = createItemView(content, "面积", "请输入面积", "平米", 0, this);
        areaText = (TextView) views[1];
        areaText.addTextChangedListener(new ExclusiveBaseWatcher(areaText));
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The length filter caps area at 10 characters and the decimal flag allows a decimal
        // point; the 1–99999 range is checked only on submit in checkAllData.
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        views = createItemView(content, "朝向", "请选择朝向", "", 0, this);
        forwardLayout = (RelativeLayout) views[0];
        forwardText = (TextView) views[1];

        views = createItemView(content, "装修", "请选择装修", "", 0, this);
        fitmentLayout = (RelativeLayout) views[0];
        fitmentText = (TextView) views[1];

        views = createItemView(content, "是否满五年", "请选择是否满五年", "", 0, this);
        fiveYearsLayout = (RelativeLayout) views[0];
        fiveYearsText = (TextView) views[1];

        views = createItemView(content, "售价", "请输入售价", "万元", 0, this);
        priceText = (TextView) views[1];
        priceText.addTextChangedListener(new ExclusiveBaseWatcher(priceText));
        priceText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The length filter caps price at 10 characters; the 2–100000 range is checked only on
        // submit.
        priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        views = createItemView(content, "标题", "请输入标题", "", 1, this);
        titleLayout = (RelativeLayout) views[0];
        titleText = (TextView) views[1];

        // Indoor pictures (type 6, at least 4 of 15) and the floor plan (type 5, at least 1).
        View view = createItemSelectImageExclusive(content, "室内图", "请上传不少于4张的室内图", 15, 6, imageMap, this);
        maxImageNumText = (TextView) view.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        View view1 = createItemSelectImageExclusive(content, "户型图", "请上传不少于1张的户型图", 4, 5, imageMap, this);
        maxImageVistaNumText = (TextView) view1.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        return root;
    }

    //创建选择器数据
    @Override
    void createBaseData() {
        // Clears the list first, so a rebuild from houseDetail replaces every picker. The forward
        // and fitment options are lost in the rebuild, so the caller has to add them back.
        pickerDataList.clear();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<ProjectDataMap<String, String>> yearList = new ArrayList<>();
        Integer yearSelect = null;
        // Years run from 1980 to the current year. The saved buildYear selects its offset, so
        // "1995" selects index 15; an empty or unmatched year selects nothing.
        for (int i = 1980; i <= year; i++) {
            ProjectDataMap<String, String> dataMap = new ProjectDataMap<>("name");
            dataMap.put("name", i + "年");
            dataMap.put("id", String.valueOf(i));
            if (String.valueOf(i).equals(buildYear)) {
                yearSelect = i - 1980;
            }
            yearList.add(dataMap);
        }
        // A null select removes select1, so the picker opens with no entry chosen.
        pickerDataList.add(pickerData("请选择建筑年代", yearList, yearSelect));

        // Rooms start at 1, and halls and toilets at 0. Each id is the bare number, so room "3"
        // selects index 2 and hall "0" selects index 0.
        List<ProjectDataMap<String, String>> roomList = numberList("room", "室", 1, 9);
        List<ProjectDataMap<String, String>> hallList = numberList("hall", "厅", 0, 9);
        List<ProjectDataMap<String, String>> toiletList = numberList("toilet", "卫", 0, 9);
        Map<String, Object> layoutData = new HashMap<>();
        layoutData.put("title", "请选择户型");
        // Three columns sit under the keys "1" to "3", each with its own select key.
        layoutData.put("selectNum", 3);
        layoutData.put("1", roomList);
        layoutData.put("2", hallList);
        layoutData.put("3", toiletList);
        putSelect(layoutData, "select1", indexOf(roomList, room));
        putSelect(layoutData, "select2", indexOf(hallList, hall));
        putSelect(layoutData, "select3", indexOf(toiletList, toilet));
        pickerDataList.add(layoutData);

        // Forward and fitment come from the server (tags 28, 26) and fill these lists.
        pickerDataList.add(pickerData("请选择朝向", new ArrayList<ProjectDataMap<String, String>>(), null));
        // Both lists start empty and filterData fills them in place; showPicker refuses to open
        // them while they are empty.
        pickerDataList.add(pickerData("请选择装修", new ArrayList<ProjectDataMap<String, String>>(), null));

        List<ProjectDataMap<String, String>> fiveList = new ArrayList<>();
        fiveList.add(nameId("是", "1"));
        fiveList.add(nameId("否", "2"));
        // Ids are "1" for yes and "2" for no; a saved whetherFiveYears picks its entry.
        pickerDataList.add(pickerData("是否满五年", fiveList, indexOf(fiveList, whetherFiveYears)));

        // The listener is made again on every rebuild, over the same pickerDataList object.
        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this);
        pickerCustomListener.setTitleType(1);
    }

    private Map<String, Object> pickerData(String title, List<ProjectDataMap<String, String>> list, Integer select) {
        Map<String, Object> data = new HashMap<>();
        data.put("title", title);
        data.put("selectNum", 1);
        data.put("1", list);
        putSelect(data, "select1", select);
        return data;
    }

    /**
     * On an existing picker map, a null index removes a choice made before, for example when
     * filterData finds no match for the saved id.
     */
    private void putSelect(Map<String, Object> data, String key, Integer index) {
        if (index != null) {
            data.put(key, index);
        } else {
            data.remove(key);
        }
    }

    /**
     * Each entry shows the number with its unit under key and keeps the bare number as its id. For
     * example, key "room" with 2 gives {"room": "2室", "id": "2"}.
     */
    private List<ProjectDataMap<String, String>> numberList(String key, String unit, int from, int to) {
        List<ProjectDataMap<String, String>> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            ProjectDataMap<String, String> map = new ProjectDataMap<>(key);
            map.put(key, i + unit);
            map.put("id", String.valueOf(i));
            list.add(map);
        }
        return list;
    }

    private ProjectDataMap<String, String> nameId(String name, String id) {
        ProjectDataMap<String, String> map = new ProjectDataMap<>("name");
        map.put("name", name);
        map.put("id", id);
        return map;
    }

    /**
     * Returns null for an empty id or for no match, and putSelect turns that into no choice. Ids
     * compare as strings, so "3" does not match "3.0".
     */
    private Integer indexOf(List<? extends Map<String, String>> list, String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).get("id"))) {
                return i;
            }
        }
        return null;
    }

    //朝向、装修的筛选项
    private void filterData(Map<String, Object> response, int pickerIndex, String selectedId) {
        // When the answer has no content, the method returns without changes and the picker stays
        // empty.
        List<Map<String, Object>> content = (List<Map<String, Object>>) response.get("content");
        if (content == null) {
            return;
        }
        // The list object inside the picker map is cleared and refilled in place, so the listener
        // built over pickerDataList sees the new entries.
        List<ProjectDataMap<String, String>> list = (List<ProjectDataMap<String, String>>) pickerDataList.get(pickerIndex).get("1");
        list.clear();
        for (Map<String, Object> item : content) {
            // Ids go through removeZero, as the saved ids do in text(), so both sides are compared
            // in the same form.
            list.add(nameId(String.valueOf(item.get("name")), PromptHelperB.removeZero(String.valueOf(item.get("id")))));
        }
        // Works in either order with houseDetail. If this answer comes first, the id is still
        // unset and houseDetail selects later from the kept options. If it comes after, the saved
        // id is matched here.
        putSelect(pickerDataList.get(pickerIndex), "select1", indexOf(list, selectedId));
        // Refreshes the row texts from the pickers' current choices.
        onDismiss(null);
    }

    @Override
    public void onDismiss(Object providerBack) {
        super.onDismiss(providerBack);
        // The parent refreshes its own rows first. getName is given each column's display key, and
        // the single-column pickers pass "" for the columns they lack.
        layoutText.setText(getName(pickerDataList.get(PICKER_LAYOUT), "room", "hall", "toilet"));
        forwardText.setText(getName(pickerDataList.get(PICKER_FORWARD), "name", "", ""));
        fitmentText.setText(getName(pickerDataList.get(PICKER_FITMENT), "name", "", ""));
        fiveYearsText.setText(getName(pickerDataList.get(PICKER_FIVE_YEARS), "name", "", ""));
    }

    private void showPicker(int index) {
        List list = (List) pickerDataList.get(index).get("1");
        // Forward and fitment stay empty until their requests answer, so a tap shows a wait
        // message instead of an empty picker.
        if (list == null || list.isEmpty()) {
            PromptHelperB.displayMessage(this, "数据加载中，请稍后");
            return;
        }
        pickerCustomListener.showPicker(index);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(plotLayout)) {
            startActivityForResult(new Intent(this, SearchPlotActivity.class), REQUEST_PLOT);
        } else if (v.equals(layoutLayout)) {
            showPicker(PICKER_LAYOUT);
        } else if (v.equals(forwardLayout)) {
            showPicker(PICKER_FORWARD);
        } else if (v.equals(fitmentLayout)) {
            showPicker(PICKER_FITMENT);
        } else if (v.equals(fiveYearsLayout)) {
            showPicker(PICKER_FIVE_YEARS);
        } else {
            // Rows not handled here, such as build year and blue address, go to the parent's
            // onClick.
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-empty selected name replaces the plot, and the id comes from the same result.
        // newSub and detailId are left as they were.
        if (requestCode == REQUEST_PLOT && resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("selected"))) {
            plotText.setText(data.getStringExtra("selected"));
            subId = data.getStringExtra("id");
        }
        // The later steps finish with RESULT_OK once the house is released (the shop form then closes).
        if (requestCode == REQUEST_CERTIFICATE && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
        }
        // The parent still receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //检验表单所有数据
    @Override
    boolean checkAllData() {
        String plot = plotText.getText().toString().trim();
        String unit = unitText.getText().toString().trim();
        String floor = floorText.getText().toString().trim();
        String floorNumber = floorNumberText.getText().toString().trim();
        String area = areaText.getText().toString().trim();
        String price = priceText.getText().toString().trim();
        String title = titleText.getText().toString().trim();
        double houseArea = CommonUtil.stringToDouble(area);
        double priceNum = CommonUtil.stringToDouble(price);

        // The keeper's working list is read right after each setImageType call, so each pair must
        // stay together and in this order.
        setImageType(6);
        List<ImageItem> indoorList = ImageItemKeeper.getInstance().getWorkingList();
        setImageType(5);
        List<ImageItem> layoutList = ImageItemKeeper.getInstance().getWorkingList();

        // The checks run in form order and only the first failure is shown. For example, an empty
        // title with no pictures reports the title.
        String message = null;
        if (TextUtils.isEmpty(plot)) {
            message = "请选择小区";
        } else if (TextUtils.isEmpty(buildYearText.getText())) {
            message = "请选择建筑年代";
        } else if (TextUtils.isEmpty(blueAddressText.getText())) {
            message = "请输入蓝牌地址";
        } else if (TextUtils.isEmpty(unit)) {
            message = "请输入单元";
        } else if (TextUtils.isEmpty(floor)) {
            message = "请输入所在楼层";
        } else if (TextUtils.isEmpty(floorNumber)) {
            message = "请输入门牌号";
        } else if (TextUtils.isEmpty(contactText.getText().toString().trim())) {
            message = "请输入房主或代理方的姓名";
        } else if (TextUtils.isEmpty(contactWayText.getText().toString().trim())) {
            message = "请输入房主或代理方的手机号";
        } else if (TextUtils.isEmpty(layoutText.getText())) {
            message = "请选择户型";
        } else if (TextUtils.isEmpty(area)) {
            message = "请输入面积";
        } else if (houseArea < 1 || houseArea > 99999) {
            message = getString(com.miretia.agency_im.R.string.area_range_rule);
        } else if (TextUtils.isEmpty(forwardText.getText())) {
            message = "请选择朝向";
        } else if (TextUtils.isEmpty(fitmentText.getText())) {
            message = "请选择装修";
        } else if (TextUtils.isEmpty(fiveYearsText.getText())) {
            message = "请选择是否满五年";
        } else if (TextUtils.isEmpty(price)) {
            message = "请输入售价";
        } else if (priceNum < 2 || priceNum > 100000) {
            message = getString(com.miretia.agency_im.R.string.sell_money_rule);
        } else if (TextUtils.isEmpty(title)) {
            message = "请输入标题";
        } else if (indoorList == null || 4 > indoorList.size()) {
            message = "请上传不少于4张的室内图";
        } else if (layoutList == null || 1 > layoutList.size()) {
            message = "请上传不少于1张的户型图";
        }
        if (message != null) {
            PromptHelperB.displayMessage(this, message);
            return false;
        }
        return true;
    }

    //详情布局: the fields of a detail response, a passed houseData or a draft (same keys)
    @Override
    void houseDetail(Map<String, Object> houseMap) {
        // Several fields are read from the cooperation sub-map. A missing sub-map becomes an empty
        // one, so reads from it give "".
        Map<String, Object> union = (Map<String, Object>) houseMap.get("cooperation");
        if (union == null) {
            union = new HashMap<>();
        }
        subId = text(houseMap.get("subId"));
        String subName = text(houseMap.get("subName"));
        newSub = TextUtils.isEmpty(text(houseMap.get("newsub"))) ? "0" : text(houseMap.get("newsub"));
        detailId = text(houseMap.get("detailid"));
        houseTrait = text(houseMap.get("houseTraitOrign"));
        // The build year comes from cooperation first and falls back to buildDate.
        buildYear = text(union.get("buildYear"));
        if (TextUtils.isEmpty(buildYear)) {
            buildYear = text(houseMap.get("buildDate"));
        }
        // These ids are kept for the picker rebuild at the end. Their rows are filled only by the
        // onDismiss call that follows.
        room = text(houseMap.get("room"));
        hall = text(houseMap.get("hall"));
        toilet = text(houseMap.get("toilet"));
        forwardId = text(houseMap.get("forwardId"));
        fitmentId = text(houseMap.get("fitmentType"));
        whetherFiveYears = text(union.get("whetherFiveYears"));

        plotText.setText(subName);
        blueAddressText.setText(text(union.get("blueLabel")));
        unitText.setText(text(houseMap.get("unit")));
        floorText.setText(text(houseMap.get("floor")));
        floorNumberText.setText(text(houseMap.get("floorNumber")));
        contactText.setText(text(union.get("showContact")));
        contactWayText.setText(text(union.get("showMobile")));
        areaText.setText(text(houseMap.get("area")));
        priceText.setText(text(houseMap.get("price")));
        titleText.setText(text(houseMap.get("title")));

        // Pictures are read from maps under "url", the shape backExtend writes.
        prepareNetImage((List<Map<String, Object>>) houseMap.get("indoorPics"), 6, "url");
        prepareNetImage((List<Map<String, Object>>) houseMap.get("layoutPics"), 5, "url");

        // Applies the saved choices to the pickers built with the view.
        List forwardList = (List) pickerDataList.get(PICKER_FORWARD).get("1");
        // The forward and fitment options already fetched are kept before createBaseData clears
        // the list, then added back into the new empty lists.
        List fitmentList = (List) pickerDataList.get(PICKER_FITMENT).get("1");
        // The rebuild makes the year, layout and five-years pickers take the saved ids.
        createBaseData();
        ((List) pickerDataList.get(PICKER_FORWARD).get("1")).addAll(forwardList);
        ((List) pickerDataList.get(PICKER_FITMENT).get("1")).addAll(fitmentList);
        // Forward and fitment are matched against the options that were added back. If those
        // options have not arrived yet, filterData selects them later.
        putSelect(pickerDataList.get(PICKER_FORWARD), "select1", indexOf((List<Map<String, String>>) pickerDataList.get(PICKER_FORWARD).get("1"), forwardId));
        putSelect(pickerDataList.get(PICKER_FITMENT), "select1", indexOf((List<Map<String, String>>) pickerDataList.get(PICKER_FITMENT).get("1"), fitmentId));
        onDismiss(null);
    }

    /** A value as text; numbers read by Gson lose their ".0"; null stays empty. */
    private String text(Object value) {
        if (value == null) {
            return "";
        }
        return PromptHelperB.removeZero(String.valueOf(value));
    }

    /** 保存草稿: only a new listing keeps one, in the same keys as the detail response. */
    @Override
    public void backExtend() {
        // An edited house, one with a houseId, writes no draft.
        if (!TextUtils.isEmpty(houseId)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        // The stored draft is read and updated, so keys this form does not write are kept. Gson
        // returns null for an empty string, which is replaced by an empty map.
        Map<String, Object> houseMap = new Gson().fromJson(sp.getString(draftKey, ""),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (houseMap == null) {
            houseMap = new HashMap<>();
        }
        Map<String, Object> union = (Map<String, Object>) houseMap.get("cooperation");
        if (union == null) {
            union = new HashMap<>();
            houseMap.put("cooperation", union);
        }
        // Indexes 0, 1 and 2 of the returned ids are used as room, hall and toilet.
        String[] layoutIds = pickerCustomListener.getSelectId(pickerDataList.get(PICKER_LAYOUT));
        houseMap.put("subId", subId);
        houseMap.put("subName", plotText.getText().toString());
        houseMap.put("newsub", newSub);
        houseMap.put("detailid", detailId);
        houseMap.put("unit", unitText.getText().toString().trim());
        houseMap.put("floor", floorText.getText().toString().trim());
        houseMap.put("floorNumber", floorNumberText.getText().toString().trim());
        houseMap.put("room", layoutIds[0]);
        houseMap.put("hall", layoutIds[1]);
        houseMap.put("toilet", layoutIds[2]);
        houseMap.put("area", areaText.getText().toString().trim());
        houseMap.put("forwardId", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FORWARD))[0]);
        houseMap.put("fitmentType", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FITMENT))[0]);
        houseMap.put("price", priceText.getText().toString().trim());
        houseMap.put("title", titleText.getText().toString().trim());
        // Build year and five-years go into cooperation, where houseDetail reads them back.
        // Because the keys match the detail's, a draft reloads through the same path.
        union.put("buildYear", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_YEAR))[0]);
        union.put("blueLabel", blueAddressText.getText().toString());
        union.put("showContact", contactText.getText().toString().trim());
        union.put("showMobile", contactWayText.getText().toString().trim());
        union.put("whetherFiveYears", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FIVE_YEARS))[0]);
        // Picture paths are stored as {"url": path} maps, the shape houseDetail passes to
        // prepareNetImage.
        houseMap.put("indoorPics", imagePaths(6));
        houseMap.put("layoutPics", imagePaths(5));
        // commit writes synchronously, so the draft is saved before the method returns.
        sp.edit().putString(draftKey, new Gson().toJson(houseMap)).commit();
    }

    private List<Map<String, Object>> imagePaths(int type) {
        setImageType(type);
        List<ImageItem> images = ImageItemKeeper.getInstance().getWorkingList();
        List<Map<String, Object>> list = new ArrayList<>();
        // A null working list gives an empty list, so the draft always holds the key.
        if (images != null) {
            for (ImageItem item : images) {
                Map<String, Object> map = new HashMap<>();
                map.put("url", item.imagePath);
                list.add(map);
            }
        }
        return list;
    }

    /** The request fields of the house, in the names addCooperationSaleHouse takes. */
    public HashMap<String, Object> getHouseAllData() {
        // Several request names differ from the draft's (subid, floornumber, buildarea,
        // forwardtype, saleprice), so the two maps cannot stand in for each other.
        HashMap<String, Object> house = new HashMap<>();
        house.put("sessionId", UserHelper.getSessionId(this));
        // houseid is sent only for an edit, so a new listing goes without one.
        if (!TextUtils.isEmpty(houseId)) {
            house.put("houseid", houseId);
        }
        String[] layoutIds = pickerCustomListener.getSelectId(pickerDataList.get(PICKER_LAYOUT));
        house.put("subid", subId);
        house.put("subname", plotText.getText().toString().trim());
        house.put("buildYear", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_YEAR))[0]);
        house.put("blueLabel", blueAddressText.getText().toString());
        house.put("unit", unitText.getText().toString().trim());
        house.put("floor", floorText.getText().toString().trim());
        house.put("floornumber", floorNumberText.getText().toString().trim());
        house.put("showContact", contactText.getText().toString().trim());
        house.put("showMobile", contactWayText.getText().toString().trim());
        house.put("room", layoutIds[0]);
        house.put("hall", layoutIds[1]);
        house.put("toilet", layoutIds[2]);
        house.put("buildarea", areaText.getText().toString().trim());
        house.put("forwardtype", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FORWARD))[0]);
        house.put("fitmenttype", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FITMENT))[0]);
        house.put("saleprice", priceText.getText().toString().trim());
        house.put("title", titleText.getText().toString().trim());
        house.put("whetherFiveYears", pickerCustomListener.getSelectId(pickerDataList.get(PICKER_FIVE_YEARS))[0]);
        // housetrait is sent only when the detail held it, and its value is passed on unchanged.
        if (!TextUtils.isEmpty(houseTrait)) {
            house.put("housetrait", houseTrait);
        }
        house.put("newSub", newSub);
        if ("1".equals(newSub)) {
            house.put("detailid", detailId);
        }
        return house;
    }

    @Override
    protected void httpBack(Map<String, Object> response, int tag) {
        // The parent handles the answer first. Tags 28 and 26 then go to their picker with the
        // saved id.
        super.httpBack(response, tag);
        switch (tag) {
            case 28:
                filterData(response, PICKER_FORWARD, forwardId);
                break;
            case 26:
                filterData(response, PICKER_FITMENT, fitmentId);
                break;
        }
    }
}
