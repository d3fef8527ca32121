/*
 * Builds a form for listing a second-hand home for sale, fills it, validates it and posts it to
 * the house API. getData picks one of three data sources: the server detail when a houseId is
 * passed, extras from the launching intent, or a local JSON draft. pickerDataList holds four
 * picker entries (room layout, floor, fitment with orientation, property type), built locally or
 * from filter requests, and onDismiss turns them into labels. Sub-screens report back through
 * onActivityResult. The isOld flag decides whether the door plate row or the floor row is shown,
 * checked and submitted, and a submit tap runs accept, which calls checkAllData and then
 * postImage.
 */
package com.miretia.agent.function_package.freerelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlTypeF;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.function_package.freerelease.picker.ReleasePickerCustomListenerF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseBaseFActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseDoorPlateActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSearchPlotActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSellPointActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseUpdateImageFActivity;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.RoomCertificationActivity;
import com.miretia.agent.function_package.freerelease.util.RxViewUtils;
import com.miretia.agent.function_package.freerelease.util.SPUtilsF;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ABOVE;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.CENTER_VERTICAL;
import static android.widget.RelativeLayout.LEFT_OF;
import static android.widget.RelativeLayout.TRUE;

/**
 * Besides the base screen, this class is both the click listener for form rows and the RxJava
 * Consumer wired to the submit button. Row taps reach onClick, while a submit tap reaches only
 * accept.
 */
public class ReleaseSecondActivity extends ReleaseBaseFActivity implements View.OnClickListener, Consumer<View> {
    private String normalSessionId;
    /**
     * These are kept as strings as they come from intents, the server or a draft. floor,
     * totalFloor, fitmentId, forwardtypeId and propertyId are matched against picker ids to
     * preselect entries, so they must be set before createBaseData and before the filter responses
     * arrive.
     */
    private String houseId, subId, mobile, houseTrait, fitmentId, sellPoint, floor, totalFloor, searchInput, propertyId, propertyName, forwardtypeId;
    /**
     * Pixel sizes read from dimension resources in initData. They stay 0 until then, so initData
     * has to run before any layout code.
     */
    private int dip2, dip3, dip5, dip8, dip10, dip13, dip15, dip16, dip17, dip18, dip20, dip25, dip31, dip32, dip35, dip39, dip40,
            dip43, dip44, dip47, dip49, dip50, dip65, dip90;
    private LinearLayout parentLayout;
    private TextView subnameText, personTitleText, phoneText, titleText, descText, priceText, areaText, roomText, floorText, forwardText, propertyText, sellPointText, womenText, manText, doorplateText;
    private TextView subnametitle, areaTitle, roomTitle, floorTitle, forwardTitle, propertyTitle, sellPointTitle, priceTitle, doorplateTitle;
    private RelativeLayout floorLayout, areaLayout, sellPointLayout, subnameLayout;
    private RelativeLayout forwardLayout, propertyLayout, roomLayout, priceLayout, doorplateLayout;
    private RelativeLayout submitLayout, ImageItemFLayout;

    private TextView enterSubmit;
    private ImageView firstImage, minShootImage, womenSelectImage, manSelectImage;
    private EditText personName;
    /**
     * Saved room, hall and toilet counts as numeric strings. createBaseData parses them with
     * Integer.parseInt to find the matching picker positions.
     */
    private String room, hall, totlet;
    private LinearLayout womenLayout, manLayout;
    /**
     * Created in accept and filled and started in releaseData, so a successful submit response
     * relies on accept having run first.
     */
    private Intent successIntent;
    // 校验状态  0为 未校验  1为 已校验
    private int checkStatus = 0;
    /**
     * Pixel width of five bold 14sp characters, measured in initData. Value columns use it as
     * their left margin so values line up past the row titles.
     */
    private int leftMargin;
    /**
     * sex is "1" for the 先生 toggle and "2" for 女士. newName is the typed name with any trailing 先生
     * or 女士 removed; checkAllData computes it and submitAllData reads it.
     */
    private String sex = "1", newName;
    /**
     * 1 means the chosen community already exists: the floor row is shown, validated and
     * submitted. 0 means a new community: the door plate row is used instead and floor values are
     * not sent.
     */
    private int isOld = 0;
    /**
     * Door plate choices returned by the door plate screen. When no detailid is stored,
     * selectIds[2] is sent as the detail id, both in drafts and on submit.
     */
    private String[] selectNames, selectIds;
    private ReleasePickerCustomListenerF pickerCustomListener, pickerPropertyCustomListener;
    /**
     * Lifecycle marker: 0 until the first onResume, then 1 to 4 for resume, pause, stop and
     * destroy. onClick skips its community gate only while this is still 0.
     */
    private int step = 0;
    /**
     * Door plate detail id taken from the server detail or a draft. It is cleared whenever a new
     * door plate is picked, so the fresh selectIds value is used instead.
     */
    private String detailid;
    private String singleRoomTypeId = "4";
    /**
     * Picker configurations by fixed index: 0 room/hall/toilet, 1 floor/total floor, 2
     * fitment/orientation, 3 property type. Each map keeps its option lists under "1" to "3" and
     * chosen positions under "select1" to "select3". Many methods read entries by these indices,
     * so createBaseData must keep the order.
     */
    private List<Map<String, Object>> pickerDataList = new ArrayList<>();
    private List<Map<String, Object>> pickerPropertyDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before createView because the layout uses the dip values and leftMargin.
        // getData runs after setContentView because it writes into the views just created.
        super.onCreate(savedInstanceState);
        setTitleText("我自己卖");
        setTitleViewColor(0xfff7f7f7);
        // Read before createView, because createPersonView puts this number into the phone row.
        mobile = UserHelper.getPhoneNum(this);
        initData();
        setContentView(createView());

        initData2();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        step = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        step = 2;
    }

    @Override
    protected void onStop() {
        super.onStop();
        step = 3;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        step = 4;
    }


    private void initData2() {
    }

    private void initData() {
        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip25 = (int) getResources().getDimension(R.dimen.dip_25);
        dip31 = (int) getResources().getDimension(R.dimen.dip_31);
        dip32 = (int) getResources().getDimension(R.dimen.dip_32);
        dip35 = (int) getResources().getDimension(R.dimen.dip_35);
        dip39 = (int) getResources().getDimension(R.dimen.dip_39);
        dip40 = (int) getResources().getDimension(R.dimen.dip_40);
        dip43 = (int) getResources().getDimension(R.dimen.dip_43);
        dip44 = (int) getResources().getDimension(R.dimen.dip_44);
        dip47 = (int) getResources().getDimension(R.dimen.dip_47);
        dip49 = (int) getResources().getDimension(R.dimen.dip_49);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);
        dip65 = (int) getResources().getDimension(R.dimen.dip_65);
        dip90 = (int) getResources().getDimension(R.dimen.dip_90);

        // Session id from the "TEL_NUM" preferences, or an empty string when it is absent. It is
        // sent with the detail, identity-state and submit requests.
        normalSessionId = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
        houseId = getIntent().getStringExtra("houseId");
        // Throwaway TextView used only for a Paint with the same size and bold setting as the row
        // titles, so the measured sample width matches a title's width.
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.getPaint().setFakeBoldText(true);
        leftMargin = (int) textView.getPaint().measureText("测试测试测");
    }


    /**
     * Chooses how the form is filled. With a houseId (editing), it requests the detail, and
     * releaseDetailData later fills fields and builds the picker data. Without one, it reads
     * prefill extras or the draft, builds picker data at once, and requests the identity state
     * that may fill the name and gender.
     */
    private void getData() {
        if (!TextUtils.isEmpty(houseId)) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", normalSessionId);
            map.put("houseId", houseId);
            map.put("houseType", "1");
            Log.e("TAG", "---------" + JSON.toJSONString(logParams(map)));
            httpDataS("https://api.estate-portal.example/apiv1/house/viewHouseEntity", map, UrlTypeF.RELEASE_HOUSE_DETAIL);
            // Edit fields start non-focusable (see createItemView), so taps on them go to onClick.
            // They become focusable once a community is known, which is already true for an
            // existing house.
            areaText.setFocusableInTouchMode(true);
            areaText.setFocusable(true);
            priceText.setFocusable(true);
            priceText.setFocusableInTouchMode(true);
            personName.setFocusable(true);
            personName.setFocusableInTouchMode(true);
        } else {
            Intent intent = getIntent();
            subId = intent.getStringExtra("subid");
            String subName = intent.getStringExtra("subName");
            String area = intent.getStringExtra("area");
            String price = intent.getStringExtra("price");
            // floor, totalFloor and forwardtypeId are read before createBaseData so they can
            // preselect picker entries.
            floor = intent.getStringExtra("currentFloor");
            totalFloor = intent.getStringExtra("totalFloor");
            forwardtypeId = intent.getStringExtra("forwardId");


            // A community id from the caller means an existing community, so the form switches to
            // floor mode and skips the door plate.
            if (!TextUtils.isEmpty(subId)) {
                setData(subnameText, subName);
                setData(areaText, area);
                setData(priceText, price);
                isOld = 1;
                doorplateLayout.setVisibility(View.GONE);
                floorLayout.setVisibility(View.VISIBLE);
                areaText.setFocusableInTouchMode(true);
                areaText.setFocusable(true);
                priceText.setFocusable(true);
                priceText.setFocusableInTouchMode(true);
                personName.setFocusable(true);
                personName.setFocusableInTouchMode(true);
            } else {
                // With no community in the extras, the new-release draft is restored. It may also
                // set the mode, the community and the ids used for preselection.
                String draftId = "newRelease";
                recoverDraftData(draftId);
            }
            // Must run after the extras or draft have set room, hall, toilet, floor and the filter
            // ids, because it reads them to pick initial positions.
            createBaseData();

            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", normalSessionId);
            map.put("encry", "0");
            Log.e("TAG", "发布二手房" + JSON.toJSONString(logParams(map)));
            // The response goes to checkState, which may overwrite the name field and the gender
            // toggles.
            httpDataS("https://api.estate-portal.example/apiv1/house/hasCheckState", map, UrlTypeF.RELEASE_CHECK_ID_STATE);
        }
    }

    /**
     * 日志用参数（不含 sessionId）
     */
    private Map<String, Object> logParams(Map<String, Object> map) {
        // Works on a copy, so removing sessionId for logging leaves the request map unchanged.
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        return logMap;
    }

    /**
     * 基础选择框数据
     */
    private void createBaseData() {
        // Appends the four picker entries in index order and starts the three filter requests that
        // fill entries 2 and 3. It appends rather than replaces. In the shown code it runs once
        // per path: from getData for new listings, and from releaseDetailData when editing.
        List<Map<String, Object>> roomData1 = new ArrayList<>();
        List<Map<String, Object>> roomData2 = new ArrayList<>();
        List<Map<String, Object>> roomData3 = new ArrayList<>();
        // -100 marks "no saved value matched" for each column.
        int select1 = -100, select2 = -100, select3 = -100;
        for (int i = 0; i < 10; i++) {
            ProjectDataMap<String, Object> map1 = new ProjectDataMap("room");
            ProjectDataMap<String, Object> map2 = new ProjectDataMap("hall");
            ProjectDataMap<String, Object> map3 = new ProjectDataMap("toilet");
            map1.put("room", i + "室");
            map1.put("id", String.valueOf(i));
            map2.put("hall", i + "厅");
            map2.put("id", String.valueOf(i));
            map3.put("toilet", i + "卫");
            map3.put("id", String.valueOf(i));
            roomData1.add(map1);
            roomData2.add(map2);
            roomData3.add(map3);

            // The room list is built as 0室 to 9室 and index 0 is removed afterwards, so a position
            // is one below its count. For room "3", the match is i = 2, and after removal position
            // 2 holds "3室". Hall and toilet keep 0, so their position equals the count.
            if (!TextUtils.isEmpty(this.room) && Integer.parseInt(this.room) == (i + 1))
                select1 = i;
            if (!TextUtils.isEmpty(hall) && Integer.parseInt(hall) == i)
                select2 = i;
            if (!TextUtils.isEmpty(totlet) && Integer.parseInt(totlet) == i)
                select3 = i;
        }
        // Removing "0室" here, after the loop, keeps the matched positions consistent with the
        // shifted list.
        roomData1.remove(0);
        Map<String, Object> map0 = new HashMap<>();
        map0.put("title", "请选择户型室、厅、卫数量");
        map0.put("selectNum", 3);
        map0.put("1", roomData1);
        map0.put("2", roomData2);
        map0.put("3", roomData3);
        // A matched value is stored as selectN; otherwise a defN entry is stored in its place.
        // This entry, the floor entry and the filter entries all follow that rule.
        if (-100 != select1) {
            map0.put("select1", select1);
        } else {
            map0.put("def1", 1);
        }
        if (-100 != select2) {
            map0.put("select2", select2);
        } else {
            map0.put("def2", 1);
        }
        if (-100 != select3) {
            map0.put("select3", select3);
        } else {
            map0.put("def3", 1);
        }
        pickerDataList.add(map0);

        List<Map<String, Object>> floorData1 = new ArrayList<>();
        List<Map<String, Object>> floorData2 = new ArrayList<>();

        // The floor column puts "-1层" at position 0 and 1层 to 66层 at positions 1 to 66. The
        // total-floor column has 共1层 to 共66层 at positions 0 to 65.
        ProjectDataMap<String, Object> map4 = new ProjectDataMap<>("floor");
        map4.put("floor", "-1层");
        map4.put("id", "-1");
        floorData1.add(map4);
        int t1 = -100, t2 = -100;
        if (!TextUtils.isEmpty(floor))
            t1 = Integer.parseInt(floor) == -1 ? -1 : -100;
        for (int i = 1; i <= 66; i++) {
            ProjectDataMap<String, Object> map1 = new ProjectDataMap("floor");
            ProjectDataMap<String, Object> map2 = new ProjectDataMap("totalFloor");
            map1.put("floor", i + "层");
            map1.put("id", String.valueOf(i));
            map2.put("totalFloor", "共" + i + "层");
            map2.put("id", String.valueOf(i));
            floorData1.add(map1);
            floorData2.add(map2);

            if (!TextUtils.isEmpty(floor) && Integer.parseInt(floor) == i)
                t1 = i;
            if (!TextUtils.isEmpty(totalFloor) && Integer.parseInt(totalFloor) == i)
                t2 = i;
        }
        Map<String, Object> map5 = new HashMap<>();
        map5.put("title", "请选择楼层及总层数");
        map5.put("selectNum", 2);
        map5.put("1", floorData1);
        map5.put("2", floorData2);
        if (-100 == t1) {
            map5.put("def1", 3);
        } else {
            // Worked mapping: floor "12" gives t1 = 12 and position 12 ("12层"). Floor "-1" gives
            // t1 = -1 and position 0. Total "18" gives t2 = 18 and position 17 ("共18层").
            map5.put("select1", t1 < 0 ? t1 + 1 : t1);
        }
        if (-100 == t2) {
            map5.put("def2", 5);
        } else {
            map5.put("select2", t2 - 1);
        }
        pickerDataList.add(map5);

        // Starts with no option lists: fitmentData fills column 1 and forwardData fills column 2
        // when their responses arrive.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("title", "请选择装修与朝向");
        map2.put("selectNum", 2);
        pickerDataList.add(map2);

        // The option list for property type is added later by propertyData.
        Map<String, Object> map3 = new HashMap<>();
        map3.put("title", "请选择物业类型");
        map3.put("selectNum", 1);
        pickerDataList.add(map3);

        // The three filter requests answer asynchronously. Their handlers (propertyData,
        // forwardData, fitmentData) patch entries 3 and 2 in place and refresh the labels.
        httpDataS("https://api.estate-portal.example/apiv1/house/checkResTypeFilter", null, UrlTypeF.CHECK_RESTYPE_FILTER);

        httpDataS("https://api.estate-portal.example/apiv1/house/getForwardFilter2", null, UrlTypeF.FILTER_FORWARD_LIST);
        httpDataS("https://api.estate-portal.example/apiv1/house/getFitmentFilter", null, UrlTypeF.FILTER_FITMENT_LIST);

        // The picker listener gets the same list object that onDismiss, getSelectId callers and
        // saveDraft read from.
        pickerCustomListener = new ReleasePickerCustomListenerF(this, pickerDataList, this);
        pickerCustomListener.setTitleType(1);
        pickerCustomListener.setTextBoldCenter(true);
    }

    private View createView() {
        // The root and scroll container come from createRootLayout. The shadow added below uses
        // submitLayout's id, and only createSubmitLayout assigns submitLayout, so it must already
        // have run.
        View[] views = createRootLayout(this);
        RelativeLayout rootLayout = (RelativeLayout) views[0];
        parentLayout = (LinearLayout) views[1];

        createItemView();

        createImageItemF(parentLayout, this);
        createPersonView(parentLayout, this);

        createFlowView(parentLayout);

        View view = new View(this);
        view.setBackgroundResource(com.miretia.agency_im.R.drawable.back_gradient80f0f0f0_80ffffff);
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(MATCH_PARENT, dip40);
        // Places the gradient strip directly above the fixed submit bar.
        shadowParams.addRule(ABOVE, submitLayout.getId());
        rootLayout.addView(view, shadowParams);
        return rootLayout;
    }

    /**
     * Builds the static city row, then one row per field through the base createItemView. Child 0
     * of each row is its title TextView, kept so validation can recolor it.
     */
    private void createItemView() {
        RelativeLayout layout1 = new RelativeLayout(this);
        layout1.setPadding(dip18, 0, dip18, 0);
        layout1.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(MATCH_PARENT, dip49);
        parentLayout.addView(layout1, layoutParams1);

        TextView textView1 = new TextView(this);
        textView1.setTextSize(14);
        textView1.setTextColor(0xff222222);
        textView1.setText("城市");
        textView1.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        params1.addRule(CENTER_VERTICAL, TRUE);
        layout1.addView(textView1, params1);

        TextView cityText = new TextView(this);
        cityText.setTextSize(14);
        cityText.setTextColor(0xff222222);
        // Display-only row: no listener is attached and its text is not submitted.
        cityText.setText("沈阳（包括抚顺、新民、法库）");
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params11.addRule(CENTER_VERTICAL, TRUE);
        params11.leftMargin = leftMargin;
        layout1.addView(cityText, params11);

        View view1 = new View(this);
        view1.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, 1);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layout1.addView(view1, params);

        // 小区名称
        View[] views1 = createItemView(parentLayout, "小区名称", "请输入小区名", "", leftMargin, 16, 0, this);
        // views1[0] is the row layout and views1[1] the value view. Rows get this activity as
        // their click listener, so taps are routed through onClick.
        subnameLayout = (RelativeLayout) views1[0];
        subnameText = (TextView) views1[1];
        subnametitle = (TextView) subnameLayout.getChildAt(0);

        // 门牌信息
        View[] views3 = createItemView(parentLayout, "门牌信息", "请选择门牌信息", "", leftMargin, 16, 0, this);
        doorplateLayout = (RelativeLayout) views3[0];
        doorplateText = (TextView) views3[1];
        doorplateTitle = (TextView) doorplateLayout.getChildAt(0);

        // 户型
        View[] views7 = createItemView(parentLayout, "户型", "请选择户型", "", leftMargin, 16, 0, this);
        roomLayout = (RelativeLayout) views7[0];
        roomText = (TextView) views7[1];
        roomTitle = (TextView) roomLayout.getChildAt(0);

        // 面积
        View[] views2 = createItemView(parentLayout, "面积", "请输入面积", "㎡", leftMargin, 16, 0, this);
        areaLayout = (RelativeLayout) views2[0];
        areaText = (TextView) views2[1];
        areaTitle = (TextView) areaLayout.getChildAt(0);
        // Decimal keypad, at most 10 characters. SecondTextWatcher also trims input to two decimal
        // places.
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        areaText.addTextChangedListener(new SecondTextWatcher(areaText));
        // Not focusable until a community is set. Until then a tap calls onClick, which has no
        // branch for this view, so the tap only runs the community gate.
        areaText.setFocusable(false);
        areaText.setFocusableInTouchMode(false);
        areaText.setOnClickListener(this);

        // 楼层
        View[] views4 = createItemView(parentLayout, "楼层", "请选择楼层", "", leftMargin, 16, 0, this);
        floorLayout = (RelativeLayout) views4[0];
        floorText = (TextView) views4[1];
        floorTitle = (TextView) floorLayout.getChildAt(0);
        // Hidden at first: only the door plate or old-community paths show it.
        floorLayout.setVisibility(View.GONE);

        // 物业类型
        View[] views6 = createItemView(parentLayout, "物业类型", "请选择物业类型", "", leftMargin, 16, 0, this);
        propertyLayout = (RelativeLayout) views6[0];
        propertyText = (TextView) views6[1];
        propertyTitle = (TextView) propertyLayout.getChildAt(0);
        floorLayout.setVisibility(View.GONE);


        // 装修朝向
        View[] views5 = createItemView(parentLayout, "装修朝向", "请选择装修与朝向", "", leftMargin, 16, 0, this);
        forwardLayout = (RelativeLayout) views5[0];
        forwardText = (TextView) views5[1];
        forwardTitle = (TextView) forwardLayout.getChildAt(0);

        // 核心卖点
        View[] views8 = createItemView(parentLayout, "核心卖点", "请输入核心卖点", "", leftMargin, 16, 0, this);
        sellPointLayout = (RelativeLayout) views8[0];
        sellPointText = (TextView) views8[1];
        sellPointTitle = (TextView) sellPointLayout.getChildAt(0);


        // 期望售价
        View[] views9 = createItemView(parentLayout, "期望售价", "请输入您期望卖出的价格", "万元", leftMargin, 16, 1, this);
        priceLayout = (RelativeLayout) views9[0];
        priceText = (TextView) views9[1];
        priceTitle = (TextView) priceLayout.getChildAt(0);
        priceText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceText.addTextChangedListener(new SecondTextWatcher(priceText));
        priceText.setFocusable(false);
        priceText.setFocusableInTouchMode(false);
        priceText.setOnClickListener(this);

        // A second watcher on the price swaps the length limit based on the decimal point. Without
        // a point the limit is 7 characters (up to 9999999); with a point it is 9 characters, such
        // as 123456.78. The new filter only limits input typed after it.
        priceText.addTextChangedListener(new MyTextWatcher(priceText) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                String str = s.toString();
                if (str.contains(".")) {
                    priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                } else {
                    priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                }
            }
        });
    }

    @Override
    protected View createSubmitLayout(RelativeLayout rootLayout, View.OnClickListener clickListener) {

        submitLayout = new RelativeLayout(this);
        submitLayout.setBackgroundColor(0xffffffff);
        submitLayout.setPadding(dip17, dip8, dip17, dip8);
        submitLayout.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        rootLayout.addView(submitLayout, params);

        enterSubmit = new TextView(this);
        enterSubmit.setTextSize(16);
        enterSubmit.setTextColor(0xffffffff);
        enterSubmit.setGravity(Gravity.CENTER);
        enterSubmit.setId(ToolHelper.generateViewId());
        enterSubmit.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner5_solidff6f28);
        // Wired through RxViewUtils with this activity as the Consumer, so a submit tap goes to
        // accept, not onClick.
        RxViewUtils.setOnClickListeners(enterSubmit, this);
        enterSubmit.setText("确认发布");
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(MATCH_PARENT, dip47);
        submitLayout.addView(enterSubmit, submitParams);

        return submitLayout;
    }

    /**
     * Builds the photo row: thumbnail, a camera placeholder over the thumbnail area, title and
     * hint text to its right, and an arrow. The whole row is clickable, and showImage switches
     * between thumbnail and placeholder.
     */
    private void createImageItemF(LinearLayout parentLayout, View.OnClickListener listener) {
        ImageItemFLayout = new RelativeLayout(this);
        ImageItemFLayout.setBackgroundColor(0xffffffff);
        ImageItemFLayout.setOnClickListener(listener);
        LinearLayout.LayoutParams ImageItemFParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        ImageItemFParams.bottomMargin = dip10;
        parentLayout.addView(ImageItemFLayout, ImageItemFParams);

        firstImage = new ImageView(this);
        firstImage.setId(ToolHelper.generateViewId());
        firstImage.setVisibility(View.VISIBLE);
        firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstImage.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner4_solidf5f5f5);
        //设置布局 图片控件布局设置
        RelativeLayout.LayoutParams firstImageParams = new RelativeLayout.LayoutParams(dip90, dip65);
        firstImageParams.leftMargin = dip18;
        firstImageParams.topMargin = dip20;
        firstImageParams.bottomMargin = dip20;
        firstImageParams.rightMargin = dip18;
        ImageItemFLayout.addView(firstImage, firstImageParams);

        minShootImage = new ImageView(this);
        minShootImage.setId(ToolHelper.generateViewId());
        minShootImage.setImageResource(com.miretia.agency_im.R.drawable.mf_img_sczp);
        RelativeLayout.LayoutParams imageVParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // This left margin places the placeholder over the thumbnail area; showImage hides it once
        // a photo exists.
        imageVParams.leftMargin = dip44;
        imageVParams.addRule(CENTER_VERTICAL, TRUE);
        ImageItemFLayout.addView(minShootImage, imageVParams);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL, TRUE);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, firstImage.getId());
        ImageItemFLayout.addView(linearLayout, layoutParams);

        titleText = new TextView(this);
        titleText.setTextSize(14);
        titleText.setTextColor(0xff222222);
        titleText.setText("上传照片");
        titleText.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams textVParams1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        linearLayout.addView(titleText, textVParams1);

        descText = new TextView(this);
        descText.setTextSize(12);
        descText.setTextColor(0xff919496);
        descText.setText("好的照片能帮助你更快促成交易");
        LinearLayout.LayoutParams textVParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        textVParams2.topMargin = dip5;
        linearLayout.addView(descText, textVParams2);

        ImageView nextView = new ImageView(this);
        nextView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        nextView.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);
        RelativeLayout.LayoutParams nextViewParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        nextViewParams.rightMargin = dip15;
        nextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        nextViewParams.addRule(CENTER_VERTICAL, TRUE);
        ImageItemFLayout.addView(nextView, nextViewParams);
    }

    /**
     * Builds the name row and the phone row. The women toggle sits at the right edge and the men
     * toggle to its left. The name field stretches between the title and the men toggle.
     */
    private void createPersonView(LinearLayout parentLayout, View.OnClickListener clickListener) {
        RelativeLayout layout2 = new RelativeLayout(this);
        layout2.setBackgroundColor(0xffffffff);
        layout2.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(MATCH_PARENT, dip49);
        parentLayout.addView(layout2, params2);

        personTitleText = new TextView(this);
        personTitleText.setTextSize(14);
        personTitleText.setTextColor(0xff222222);
        personTitleText.setText("称呼");
        personTitleText.getPaint().setFakeBoldText(true);
        personTitleText.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams personTitleParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        personTitleParams.addRule(CENTER_VERTICAL, TRUE);
        layout2.addView(personTitleText, personTitleParams);

        womenLayout = new LinearLayout(this);
        womenLayout.setOrientation(LinearLayout.HORIZONTAL);
        womenLayout.setGravity(Gravity.CENTER_VERTICAL);
        womenLayout.setId(ToolHelper.generateViewId());
        // Both toggles call the passed listener; onClick sets sex and swaps the two icons.
        womenLayout.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams womenLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        womenLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        layout2.addView(womenLayout, womenLayoutParams);

        womenSelectImage = new ImageView(this);
        womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
        LinearLayout.LayoutParams selectSexParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        selectSexParams.leftMargin = dip10;
        womenLayout.addView(womenSelectImage, selectSexParams);

        womenText = new TextView(this);
        womenText.setTextSize(14);
        womenText.setTextColor(0xff222222);
        womenText.setText("女士");
        LinearLayout.LayoutParams sexSymbolParams1 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        sexSymbolParams1.leftMargin = dip3;
        womenLayout.addView(womenText, sexSymbolParams1);

        manLayout = new LinearLayout(this);
        manLayout.setOrientation(LinearLayout.HORIZONTAL);
        manLayout.setGravity(Gravity.CENTER_VERTICAL);
        manLayout.setId(ToolHelper.generateViewId());
        manLayout.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams manLayoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
        manLayoutParams.addRule(LEFT_OF, womenLayout.getId());
        layout2.addView(manLayout, manLayoutParams);

        manSelectImage = new ImageView(this);
        manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
        LinearLayout.LayoutParams select1SexParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        select1SexParams.leftMargin = dip10;
        manLayout.addView(manSelectImage, select1SexParams);

        manText = new TextView(this);
        manText.setTextSize(14);
        manText.setTextColor(0xff222222);
        manText.setText("先生");
        LinearLayout.LayoutParams sexSymbolParams2 = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        sexSymbolParams2.leftMargin = dip5;
        sexSymbolParams2.rightMargin = dip10;
        manLayout.addView(manText, sexSymbolParams2);

        personName = new EditText(this);
        personName.setTextSize(13);
        personName.setHintTextColor(0xff919496);
        personName.setHint("我们应该如何称呼您");
        personName.setTextColor(0xff222222);
        personName.setBackground(null);
        personName.setMaxLines(1);
        // 10-character limit. SecondTextWatcher also drops characters that
        // PromptHelper.stringFilter1 changes.
        personName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        personName.setEllipsize(TextUtils.TruncateAt.END);
        personName.setPadding(0, 0, 0, 0);
        personName.addTextChangedListener(new SecondTextWatcher(personName));
        // Same focus rule as area and price: editable only once a community is known.
        personName.setFocusableInTouchMode(false);
        personName.setFocusable(false);
        personName.setOnClickListener(this);
        RelativeLayout.LayoutParams edittextParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        edittextParams.addRule(RelativeLayout.RIGHT_OF, personTitleText.getId());
        edittextParams.addRule(CENTER_VERTICAL, TRUE);
        edittextParams.addRule(RelativeLayout.LEFT_OF, manLayout.getId());
        edittextParams.leftMargin = dip40;
        layout2.addView(personName, edittextParams);

        View view2 = new View(this);
        view2.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams viewParam2 = new RelativeLayout.LayoutParams(MATCH_PARENT, 1);
        viewParam2.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        layout2.addView(view2, viewParam2);

        RelativeLayout layout3 = new RelativeLayout(this);
        layout3.setBackgroundColor(0xffffffff);
        layout3.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(MATCH_PARENT, dip49);
        params3.bottomMargin = dip10;
        parentLayout.addView(layout3, params3);

        TextView textView3 = new TextView(this);
        textView3.setTextSize(14);
        textView3.setTextColor(0xff222222);
        textView3.getPaint().setFakeBoldText(true);
        textView3.setText("联系电话");
        textView3.setId(ToolHelper.generateViewId());
        RelativeLayout.LayoutParams param_relative1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        param_relative1.addRule(CENTER_VERTICAL, TRUE);
        layout3.addView(textView3, param_relative1);

        phoneText = new TextView(this);
        phoneText.setTextSize(14);
        phoneText.setTextColor(0xff222222);
        // Shows the account's phone number. It is not editable here and is sent as ownerphone.
        phoneText.setText(mobile);
        RelativeLayout.LayoutParams param_relative2 = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        param_relative2.addRule(CENTER_VERTICAL, TRUE);
        param_relative2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        param_relative2.leftMargin = leftMargin;
        layout3.addView(phoneText, param_relative2);
    }

    @Override
    public void onClick(View v) {
        Log.e("TAG", "onClick" + step + v.toString());
        if (step != 0) {
            if (TextUtils.isEmpty(searchInput) && TextUtils.isEmpty(subId)) {
                if (!v.equals(subnameLayout)) {
                    checkAllData();
                    return;
                }
            }
        }
        if (v.equals(subnameLayout)) {
            Intent subIntent = new Intent(this, ReleaseSearchPlotActivityF.class);
            if (!TextUtils.isEmpty(subId)) {
                subIntent.putExtra("subId", subId);
            }
            startActivityForResult(subIntent, 33);
        } else if (v.equals(doorplateLayout)) {
            Intent intent = new Intent(this, ReleaseDoorPlateActivityF.class);
            intent.putExtra("subId", subId);
            intent.putExtra("selectNames", selectNames);
            intent.putExtra("selectIds", selectIds);
            intent.putExtra("detailId", detailid);
            startActivityForResult(intent, 53);
        } else if (v.equals(roomLayout)) {
            // Picker indices follow pickerDataList: 0 room, 1 floor, 3 property and 2
            // fitment/orientation, whatever the row order on screen.
            pickerCustomListener.showPicker(0, "");
        } else if (v.equals(floorLayout)) {
            pickerCustomListener.showPicker(1, "");
        } else if (v.equals(propertyLayout)) {
            pickerCustomListener.showPicker(3, "");
        } else if (v.equals(forwardLayout)) {
            pickerCustomListener.showPicker(2, "");
        } else if (v.equals(sellPointLayout)) {
            Intent intent2 = new Intent(ReleaseSecondActivity.this, ReleaseSellPointActivityF.class);
            if (!TextUtils.isEmpty(sellPoint))
                intent2.putExtra("sellPoint", sellPoint);
            if (!TextUtils.isEmpty(houseTrait))
                intent2.putExtra("houseTrait", houseTrait);
            startActivityForResult(intent2, ReleaseSellPointActivityF.REQUEST_SELL_POINT);
        } else if (v.equals(ImageItemFLayout)) {
            Intent intent = new Intent(this, ReleaseUpdateImageFActivity.class);
            // The photo screen needs a room choice. An empty room label runs checkAllData instead,
            // which flags the first missing field in form order. The chosen room ids go along as
            // roomTypeData.
            if (TextUtils.isEmpty(roomText.getText().toString())) {
                checkAllData();
                return;
            }
            String[] selectId = getSelectId(pickerDataList.get(0));
            intent.putExtra("subId", subId);
            intent.putExtra("roomTypeData", selectId);
            intent.putExtra("isOld", isOld);
            startActivityForResult(intent, ReleaseUpdateImageFActivity.REQUEST_UPDATE_IMAGE);
        } else if (v.equals(womenLayout)) {
            // "2" marks 女士 and "1" marks 先生, the same coding used by checkState,
            // releaseDetailData, the draft and submitAllData.
            sex = "2";
            manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
            womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
        } else if (v.equals(manLayout)) {
            sex = "1";
            womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
            manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
        }
    }

    @Override
    public void accept(View view) {

        if (checkAllData()) {
            successIntent = new Intent(ReleaseSecondActivity.this, RoomCertificationActivity.class);
            postImage();
        }
    }

    @Override
    public void onDismiss(Object o) {
        super.onDismiss(o);

        String name = getName(pickerDataList.get(0), "room", "hall", "toilet");
        if (checkStatus == 0) {
            roomText.setText(name);
        } else {
            if (!TextUtils.isEmpty(name)) {
                nomalColor(roomTitle, roomText, name);
            }
        }
        name = getName(pickerDataList.get(1), "floor", "totalFloor", "");
        if (checkStatus == 0) {
            floorText.setText(name);
        } else {
            if (!TextUtils.isEmpty(name)) {
                nomalColor(floorTitle, floorText, name);
            }
        }
        // The "name" key routes to this class's getName, which joins the fitment and orientation
        // names with a comma.
        name = getName(pickerDataList.get(2), "name", "name", "");
        if (checkStatus == 0) {
            forwardText.setText(name);
        } else {
            if (!TextUtils.isEmpty(name)) {
                nomalColor(forwardTitle, forwardText, name);
            }
        }

        Map<String, Object> map = pickerDataList.get(3);
        // Property id and name are replaced only when a position is selected. Otherwise values
        // from the draft or server detail stay as they are.
        if (map.get("select1") != null) {
            propertyName = getName(map, "name", "", "");
            propertyId = getName(map, "id", "", "");
        }
        if (checkStatus == 0) {
            propertyText.setText(propertyName);
        } else {
            if (!TextUtils.isEmpty(propertyName)) {
                nomalColor(propertyTitle, propertyText, propertyName);
            }
        }
    }

    @Override
    protected String getName(Map<String, Object> map, String key, String key2, String key3) {
        if ("name".equals(key)) {
            Integer c1 = (Integer) map.get("select1");
            Integer c2 = (Integer) map.get("select2");
            Integer c3 = (Integer) map.get("select3");
            StringBuffer sb = new StringBuffer();

            if (c1 != null) {
                List<Map<String, Object>> dataL = (List<Map<String, Object>>) map.get("1");
                Map<String, Object> d1 = dataL.get(c1);
                sb.append(d1.get(key)).append(",");
            }
            if (c2 != null) {
                List<Map<String, Object>> dataL = (List<Map<String, Object>>) map.get("2");
                Map<String, Object> d2 = dataL.get(c2);
                sb.append(d2.get(key2)).append(",");
            }
            if (c3 != null) {
                List<Map<String, Object>> dataL = (List<Map<String, Object>>) map.get("3");
                Map<String, Object> d3 = dataL.get(c3);
                sb.append(d3.get(key3)).append(",");
            }
            String str = sb.toString();
            // Drops the trailing comma. With no selection at all the result is "".
            return str.endsWith(",") ? str.substring(0, str.length() - 1) : str;
        }
        return super.getName(map, key, key2, key3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    searchInput = data.getStringExtra("searchInput");
                    String subName = data.getStringExtra("subName");
                    subId = data.getStringExtra("subId");
                    String newSub = data.getStringExtra("newSub");

                    Log.e("TAG", "-------searchInput" + searchInput);
                    Log.e("TAG", "-------subName" + subName);
                    Log.e("TAG", "-------subId" + subId);
                    Log.e("TAG", "-------newSub" + newSub);

                    // newSub "1" means a new community, so the form switches to door plate mode.
                    // Earlier door plate state is cleared so it cannot carry over to a different
                    // community.
                    if ("1".equals(newSub)) {
                        isOld = 0;
                        doorplateLayout.setVisibility(View.VISIBLE);
                        floorLayout.setVisibility(View.GONE);
                        detailid = "";
                        selectNames = null;
                        selectIds = null;
                        doorplateText.setText("");
                    } else {
                        isOld = 1;
                        doorplateLayout.setVisibility(View.GONE);
                        floorLayout.setVisibility(View.VISIBLE);
                    }
                    // Text typed in the search screen is used as the community name when no
                    // existing community was picked.
                    if (TextUtils.isEmpty(subName))
                        subName = searchInput;
                    if (!TextUtils.isEmpty(subName)) {
                        // Setting a community is what makes area, price and name editable.
                        areaText.setFocusableInTouchMode(true);
                        areaText.setFocusable(true);
                        priceText.setFocusable(true);
                        priceText.setFocusableInTouchMode(true);
                        personName.setFocusable(true);
                        personName.setFocusableInTouchMode(true);

                        subnameText.setText(subName);
                        if (1 == checkStatus)
                            nomalColor(subnametitle, subnameText, subName);
                    } else
                        subnameText.setText("");
                }
            }
        } else if (requestCode == ReleaseSellPointActivityF.REQUEST_SELL_POINT) {
            if (resultCode == RESULT_OK && data != null) {
                sellPoint = data.getStringExtra("sellPoint");
                houseTrait = data.getStringExtra("houseTrait");

                // An empty result clears the label, so the hint shows again.
                if (TextUtils.isEmpty(sellPoint))
                    sellPointText.setText("");
                else {
                    sellPointText.setText(sellPoint);
                    if (1 == checkStatus)
                        nomalColor(sellPointTitle, sellPointText, sellPoint);
                }
            }
        } else if (requestCode == ReleaseUpdateImageFActivity.REQUEST_UPDATE_IMAGE) {
            if (resultCode == RESULT_OK) {
                showImage();
            }
        } else if (requestCode == 53) {
            // No door plate found: fall back to old mode with the floor row, and drop any door
            // plate selection.
            if (resultCode == ReleaseDoorPlateActivityF.RESULT_NOT_FOUND) {
                isOld = 1;
                doorplateLayout.setVisibility(View.GONE);
                floorLayout.setVisibility(View.VISIBLE);
                selectNames = null;
                selectIds = null;
                doorplateText.setText("");
            } else if (data != null) {
                selectNames = data.getStringArrayExtra("selectNames");
                selectIds = data.getStringArrayExtra("selectIds");
                String showName = data.getStringExtra("showName");
                if (!TextUtils.isEmpty(showName)) {
                    doorplateText.setText(showName);
                    // A new pick replaces the stored detailid, so drafts and the submit use
                    // selectIds[2].
                    detailid = "";
                    if (1 == checkStatus)
                        nomalColor(doorplateTitle, doorplateText, showName);
                }
            }
        }
    }

    /**
     * Shows the first image of work list 5, or of list 7 when 5 is empty. Paths starting with http
     * are downloaded by URL; anything else is loaded as a local file. With no image the
     * placeholder appears, and the thumbnail is made invisible rather than gone, so it keeps its
     * space.
     */
    private void showImage() {
        ImageItem imageItem = null;
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(5);
        if (workList != null && workList.size() > 0) {
            imageItem = workList.get(0);
        } else {
            workList = ImageItemKeeper.getInstance().getWorkList(7);
            if (workList != null && workList.size() > 0) {
                imageItem = workList.get(0);
            }
        }
        if (imageItem != null) {
            String path = imageItem.imagePath;
            // Falls back to the thumbnail path when the full path is empty.
            path = TextUtils.isEmpty(path) ? imageItem.thumbnailPath : path;
            if (path.toLowerCase().startsWith("http")) {
                DownloadPictureHelper.getInstance().downPic(this, path, firstImage);
            } else {
                DownloadPictureHelper.getInstance().downPic(new File(path), firstImage);
            }
            firstImage.setVisibility(View.VISIBLE);
            minShootImage.setVisibility(View.GONE);
            if (1 == checkStatus) {
                titleText.setTextColor(0xff222222);
                descText.setTextColor(0xffababab);
            }
        } else {
            minShootImage.setVisibility(View.VISIBLE);
            firstImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setImageType(int type) {
        switch (type) {
            case IMAGE_HOUSE_TYPE:
                ImageItemKeeper.getInstance().switchWorkList(7);
                break;
            case IMAGE_INDOOR_FIGURE:
                // 室内图
                ImageItemKeeper.getInstance().switchWorkList(5);
                break;
            default:
                ImageItemKeeper.getInstance().switchWorkList(1);
                break;
        }
    }

    @Override
    protected boolean checkImageNum() {
        setImageType(IMAGE_INDOOR_FIGURE);
        if (4 > ImageItemKeeper.getInstance().size()) {
            PromptHelper.displayMessage(this, "至少上传4张室内图片");
            return false;
        }
        return true;
    }

    /**
     * Wraps each item in a ProjectDataMap keyed "name" and looks for the saved forwardtypeId. If
     * none matches, it defaults to the entry named 南北, or to position 0. The result goes into
     * column 2 of entry 2. Labels refresh only when the fitment column is already there, so
     * whichever of the two responses arrives second calls onDismiss.
     */
    private void forwardData(Map<String, Object> result) {
        List<Map<String, Object>> contentList = (List<Map<String, Object>>) result.get("content");
        if (contentList != null && contentList.size() > 0) {
            List<Map<String, Object>> dataList = new ArrayList<>();
            int select = -100;
            int defaultPosition = 0;
            for (int i = 0; i < contentList.size(); i++) {
                ProjectDataMap<String, Object> dataMap = new ProjectDataMap<>("name");
                dataMap.putAll(contentList.get(i));
                dataList.add(dataMap);

                String id = (String) dataMap.get("id");
                String name = (String) dataMap.get("name");
                if (!TextUtils.isEmpty(forwardtypeId) && forwardtypeId.equals(id))
                    select = i;
                if ("南北".equals(name))
                    defaultPosition = i;
            }

            Map<String, Object> map = pickerDataList.get(2);
            if (-100 != select)
                map.put("select2", select);
            else
                map.put("def2", defaultPosition);
            map.put("2", dataList);
            List<Map<String, Object>> dataList1 = (List<Map<String, Object>>) map.get("1");
            if (dataList1 != null)
                onDismiss(null);
        }
    }

    /**
     * Same pattern as forwardData for column 1 of entry 2. It matches fitmentId, and the fallback
     * default is the entry named 精装.
     */
    private void fitmentData(Map<String, Object> result) {
        List<Map<String, Object>> contentList = (List<Map<String, Object>>) result.get("content");
        if (contentList != null && contentList.size() > 0) {
            List<Map<String, Object>> dataList = new ArrayList<>();
            int select = -100;
            int defaultPosition = 0;
            for (int i = 0; i < contentList.size(); i++) {
                ProjectDataMap<String, Object> dataMap = new ProjectDataMap<>("name");
                dataMap.putAll(contentList.get(i));
                dataList.add(dataMap);

                String id = (String) dataMap.get("id");
                String name = (String) dataMap.get("name");
                if (!TextUtils.isEmpty(fitmentId) && fitmentId.equals(id))
                    select = i;
                if ("精装".equals(name))
                    defaultPosition = i;
            }

            Map<String, Object> map = pickerDataList.get(2);
            if (-100 != select)
                map.put("select1", select);
            else
                map.put("def1", defaultPosition);
            map.put("1", dataList);
            List<Map<String, Object>> dataList1 = (List<Map<String, Object>>) map.get("2");
            if (dataList1 != null)
                onDismiss(null);
        }
    }

    /**
     * Fills column 1 of entry 3 and matches the saved propertyId for preselection. Column 1 was
     * just set, so onDismiss runs whenever the response has content.
     */
    private void propertyData(Map<String, Object> result) {
        List<Map<String, Object>> contentList = (List<Map<String, Object>>) result.get("content");
        if (contentList != null && contentList.size() > 0) {
            List<Map<String, Object>> dataList = new ArrayList<>();
            int select = -100;
            int defaultPosition = 0;
            for (int i = 0; i < contentList.size(); i++) {
                ProjectDataMap<String, Object> dataMap = new ProjectDataMap<>("name");
                dataMap.putAll(contentList.get(i));
                dataList.add(dataMap);

                String id = (String) dataMap.get("id");
                String name = (String) dataMap.get("name");
                if (!TextUtils.isEmpty(propertyId) && propertyId.equals(id))
                    select = i;
                if ("南北".equals(name))
                    defaultPosition = i;
            }

            Map<String, Object> map = pickerDataList.get(3);
            if (-100 != select)
                map.put("select1", select);
            else
                map.put("def1", defaultPosition);
            map.put("1", dataList);
            List<Map<String, Object>> dataList1 = (List<Map<String, Object>>) map.get("1");
            if (dataList1 != null)
                onDismiss(null);
        }
    }

    /**
     * Handles a successful submit. isFirst is "1" when editing an existing house and "0"
     * otherwise. The draft is deleted, and the returned content is passed on as the new house id.
     * The screen built in accept is then started and this one finishes.
     */
    private void releaseData(Map<String, Object> result) {
        if (!TextUtils.isEmpty(houseId)) {
            successIntent.putExtra("isFirst", "1");
        } else {
            successIntent.putExtra("isFirst", "0");
        }
        delDraft();

        String houseid = PromptHelper.removeZero(result.get("content").toString());
        successIntent.putExtra("houseId", houseid);
        successIntent.putExtra("houseType", "1");
        successIntent.putExtra("subName", subnameText.getText().toString().trim());
        startActivity(successIntent);
        finish();
    }

    /**
     * Fills the form from the server detail for an existing house. The ids used for preselection
     * are stored before createBaseData, so the room, floor, fitment, orientation and property
     * pickers open on the saved values. The images are then loaded and the mode is chosen.
     */
    private void releaseDetailData(Map<String, Object> result) {
        Map<String, Object> content = (Map<String, Object>) (result.get("content"));
        String saleprice = (String) content.get("saleprice");
        saleprice = PromptHelper.removeZero(saleprice);
        String newsub = String.valueOf(content.get("newsub"));
        newsub = PromptHelper.removeZero(newsub);
        detailid = String.valueOf(content.get("detailid"));
        detailid = PromptHelper.removeZero(detailid);

        String showName = (String) content.get("showName");

        // A zero price is left out, so the hint shows instead of 0.
        if (!TextUtils.isEmpty(saleprice) && 0d != CommonUtil.stringToDouble(saleprice))
            priceText.setText(saleprice);
        String forwardtype = (String) content.get("forwardtype");
        forwardtypeId = forwardtype;
        String subname = (String) content.get("subname");
        subnameText.setText(subname);
        room = (String) content.get("room");
        hall = (String) content.get("hall");
        totlet = (String) content.get("toilet");
        String saletypeValue = (String) content.get("saletypeValue");
        propertyName = saletypeValue;
        propertyText.setText(saletypeValue);
        String saletype = (String) content.get("saletype");
        propertyId = saletype;
        String buildarea = (String) content.get("buildarea");
        buildarea = PromptHelper.removeZero(buildarea);
        areaText.setText(buildarea);
        String floor = (String) content.get("floor");
        this.floor = floor;
        String totalfloornumber = (String) content.get("totalfloornumber");
        this.totalFloor = totalfloornumber;
        String houseowner = (String) content.get("houseowner");
        // The owner name is stored with its suffix. For example, "A女士" puts "A" in the field and
        // selects 女士 (sex "2"). A value with neither suffix goes into the field whole, and the
        // toggles are left unchanged.
        if (!TextUtils.isEmpty(houseowner)) {
            if (houseowner.endsWith("女士")) {
                sex = "2";
                int index = houseowner.lastIndexOf("女士");
                personName.setText(houseowner.substring(0, index));
                womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
                manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
            } else if (houseowner.endsWith("先生")) {
                sex = "1";
                int index = houseowner.lastIndexOf("先生");
                personName.setText(houseowner.substring(0, index));
                womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
                manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            } else {
                personName.setText(houseowner);
            }
        }
        String describe = (String) content.get("describe");
        sellPoint = describe;
        if (!TextUtils.isEmpty(sellPoint)) {
            sellPointText.setText(describe);
        }
        String housetrait = (String) content.get("housetrait");
        houseTrait = housetrait;
        String subid = (String) content.get("subid");
        subId = subid;
        String fitmenttype = (String) content.get("fitmenttype");
        fitmentId = fitmenttype;
        List<Map<String, String>> picEntityList = (List<Map<String, String>>) content.get("picEntityList");

        // Server picture URLs are handed to the base class's image preparation and then shown.
        prepareNetImageItemF(picEntityList, "smallimageurl");
        showImage();
        // In the edit path this is the only createBaseData call, so the pickers and filter
        // requests start only after the detail has arrived.
        createBaseData();

        // Door plate mode needs both the new-community flag and a detail id; anything else falls
        // back to floor mode.
        if ("1".equals(newsub) && !TextUtils.isEmpty(detailid)) {
            isOld = 0;
            doorplateLayout.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(showName))
                doorplateText.setText(showName);
        } else {
            isOld = 1;
            doorplateLayout.setVisibility(View.GONE);
            floorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects the content "<name> <id number>". The part before the first space goes into the name
     * field, which is then made non-focusable. For an 18-character number, the digit at index 16
     * sets the gender: even gives "2" (女士), odd gives "1" (先生); for example 4 selects 女士. Content
     * without a space changes nothing.
     */
    private void checkState(Map<String, Object> result) {
        String content = (String) result.get("content");
        if (!TextUtils.isEmpty(content)) {
            int index = content.indexOf(" ");
            if (-1 != index) {
                personName.setText(content.substring(0, index));

                String idcard = content.substring(index + 1, content.length()).trim();
                personName.setFocusable(false);
                int length = idcard.length();
                if (length == 18) {
                    int c = Integer.valueOf(Integer.parseInt(idcard.substring(16, 17)));
                    if (c % 2 == 0) {
                        sex = "2";
                        manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
                        womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
                    } else {
                        sex = "1";
                        manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
                        womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
                    }
                }
            }
        }
    }

    private void httpDataS(String url, Map<String, Object> paramsMap, int type) {
        // One callback routes each response by the request's type constant to its handler. The
        // failure callback is empty, so a failed request leaves the form as it is.
        RequestHelper.httpRequire(this, paramsMap, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                switch (type) {
                    case UrlTypeF.FILTER_FORWARD_LIST:
                        forwardData(result);
                        break;
                    case UrlTypeF.FILTER_FITMENT_LIST:
                        fitmentData(result);
                        break;
                    case UrlTypeF.RELEASE_ADD_SALEHOUSEINFO:
                        releaseData(result);
                        break;
                    case UrlTypeF.RELEASE_HOUSE_DETAIL:
                        releaseDetailData(result);
                        break;
                    case UrlTypeF.RELEASE_CHECK_ID_STATE:
                        checkState(result);
                        break;
                    case UrlTypeF.CHECK_RESTYPE_FILTER:
                        propertyData(result);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void doFail(int type) {

            }
        }, false);
    }

    /**
     * Sets checkStatus to 1 so later edits recolor rows, and derives newName for submitAllData. It
     * returns false silently when the picker entries are not built yet. Checks run in form order,
     * joined with &&, so only the first failure shows its message and red title. isOld 1 skips the
     * door plate check; isOld 0 skips the floor checks.
     */
    private boolean checkAllData() {
        checkStatus = 1;
        String subName = subnameText.getText().toString();
        String doorplate = doorplateText.getText().toString();
        String roomStr = roomText.getText().toString();
        String areaStr = areaText.getText().toString();
        double area = CommonUtil.stringToDouble(areaStr);
        String propertyStr = propertyText.getText().toString();
        String floorStr = floorText.getText().toString();
        String sellPointStr = sellPointText.getText().toString();
        String price = priceText.getText().toString();
        List<ImageItem> indoorWorkList = ImageItemKeeper.getInstance().getWorkList(5);
        String name1 = personName.getText().toString();

        if (name1.endsWith("先生") || name1.endsWith("女士")) {
            int index1 = name1.endsWith("先生") ? name1.lastIndexOf("先生") : name1.lastIndexOf("女士");
            // Example: "A先生" gives newName "A". A name without either suffix is used as typed.
            newName = name1.substring(0, index1);
        } else
            newName = personName.getText().toString();

        if (pickerDataList.size() < 4)
            return false;
        // Floor ids come from the picker: "-1" for the basement, and an empty id counts as 0. For
        // example, floor 12 with total 6 fails checkFloor.
        String[] fl = getSelectId(pickerDataList.get(1));
        String[] forDir = getSelectId(pickerDataList.get(2));
        int floorInt = !TextUtils.isEmpty(fl[0]) ? Integer.parseInt(fl[0]) : 0;
        int floorTotoalInt = !TextUtils.isEmpty(fl[1]) ? Integer.parseInt(fl[1]) : 0;

        // Orientation (forDir[1]) is checked before fitment (forDir[0]), and both flag the same
        // row. The agreement checkbox is checked last, only after every field has passed.
        return (0 == checkItem(subnametitle, subnameText, subName, "请选择小区")
                && (1 == isOld || 0 == checkItem(doorplateTitle, doorplateText, doorplate, "请选择门牌信息"))
                && 0 == checkItem(roomTitle, roomText, roomStr, "请选择户型")
                // 面积
                && 0 == checkItem(areaTitle, areaText, areaStr, "请输入面积")
                && checkArea(area)
                // 楼层
                && (isOld == 0 || (0 == checkItem(floorTitle, floorText, floorStr, "请选择楼层")
                && checkFloor(floorInt, floorTotoalInt)))
                // 物业类型
                && 0 == checkItem(propertyTitle, propertyText, propertyStr, "请选择物业类型")
                // 装修朝向
                && 0 == checkItem(forwardTitle, forwardText, forDir[1], "请选择装修与朝向")
                && 0 == checkItem(forwardTitle, forwardText, forDir[0], "请选择装修")
                // 核心卖点
                && 0 == checkItem(sellPointTitle, sellPointText, sellPointStr, "请输入核心卖点")
                // 价格
                && (0 == checkItem(priceTitle, priceText, price, "请输入售价")
                && checkPrice(CommonUtil.stringToDouble(price))
                // 图片
                && checkPic(indoorWorkList)
                // 姓名
                && (0 == checkItem(personTitleText, personName, name1, "请输入称呼")
                && checkNamed(personTitleText, personName, name1))
                && checkBox()));
    }

    /**
     * myCheck is the agreement checkbox provided by the base screen.
     */
    private boolean checkBox() {
        if (!myCheck.isChecked()) {
            PromptHelper.displayMessage(this, "请仔细阅读并同意房源发布规则");
            return false;
        }
        return true;
    }

    /**
     * Only a floor above the total is rejected. Equal values pass, and so does a basement (-1)
     * with any total.
     */
    private boolean checkFloor(int int1, int int2) {
        if (int1 > int2) {
            PromptHelper.displayMessage(this, "楼层总数不能小于单层数");
            floorTitle.setTextColor(0xffdd0000);
            floorText.setHintTextColor(0xfffa7f7f);
            return false;
        }
        return true;
    }

    /**
     * Only a missing or empty indoor list fails here. The minimum count is enforced in
     * checkImageNum.
     */
    private boolean checkPic(List<ImageItem> list) {
        if (list == null || list.size() == 0) {
            PromptHelper.displayMessage(this, "至少上传4张室内图片");
            titleText.setTextColor(0xffdd0000);
            descText.setTextColor(0xfffa7f7f);
            return false;
        }
        return true;
    }

    /**
     * Accepts areas from 1 to 99999 inclusive. For example, 0.5 and 100000 both show the resource
     * message and flag the area row.
     */
    private boolean checkArea(double area) {
        if (1 > area || 99999 < area) {
            PromptHelper.displayMessage(this, getString(com.miretia.agency_im.R.string.area_range_rule));
            areaTitle.setTextColor(0xffdd0000);
            areaText.setHintTextColor(0xfffa7f7f);
            return false;
        }
        return true;
    }

    /**
     * Only a parsed value of exactly 0 is rejected here; an empty price has already failed
     * checkItem.
     */
    private boolean checkPrice(double price) {
        if (0 == price) {
            PromptHelper.displayMessage(this, "售价不能为0");
            priceTitle.setTextColor(0xffdd0000);
            priceText.setHintTextColor(0xfffa7f7f);
            return false;
        }
        return true;
    }

    /**
     * Restores normal title and hint colors. The value text is replaced only when hint is
     * non-empty, so passing "" just recolors.
     */
    private void nomalColor(TextView textView1, TextView textView2, CharSequence hint) {
        if (!TextUtils.isEmpty(hint))
            textView2.setText(hint);
        textView1.setTextColor(0xff222222);
        textView2.setHintTextColor(0xffababab);
    }

    /**
     * Rejects a name made only of 先生 or 女士 and otherwise resets the row colors.
     */
    private boolean checkNamed(TextView textView, TextView textView1, String name) {
        if ("先生".equals(name) || "女士".equals(name)) {
            PromptHelper.displayMessage(this, "请输入正确的称呼");
            textView.setTextColor(0xffdd0000);
            textView1.setHintTextColor(0xfffa7f7f);
            return false;
        } else {
            textView.setTextColor(0xff222222);
            textView1.setHintTextColor(0xffababab);
        }
        return true;
    }

    /**
     * Returns 0 and restores colors when s is non-empty; returns 1, shows hint as a message and
     * turns the row red when it is empty. Callers compare the result with 0.
     */
    private int checkItem(TextView textView1, TextView textView2, String s, String hint) {
        if (TextUtils.isEmpty(s)) {
            PromptHelper.displayMessage(this, hint);
            textView1.setTextColor(0xffdd0000);
            textView2.setHintTextColor(0xfffa7f7f);
            return 1;
        } else {
            textView1.setTextColor(0xff222222);
            textView2.setHintTextColor(0xffababab);
        }
        return 0;
    }

    @Override
    protected void delDraft() {
        super.delDraft();
        // The draft key is "newRelease" for a new listing, or houseId + "1" when editing.
        // saveDraft writes under the same key.
        SPUtilsF.remove(this, "ReleaseDraft", TextUtils.isEmpty(houseId) ? "newRelease" : houseId + "1");
    }

    @Override
    protected void saveDraft() {
        super.saveDraft();
        Map<String, Object> map = new HashMap<>();
        String subName = subnameText.getText().toString();
        String price = priceText.getText().toString();
        String room = roomText.getText().toString();
        String area = areaText.getText().toString();
        String title = subName + " " + room + " " + area + "㎡";
        String houserowner = personName.getText().toString() + "|" + sex;

        String[] room_ = getSelectId(pickerDataList.get(0));
        String[] room1 = getSelectId(pickerDataList.get(1));
        String[] fitMinForward = getSelectId(pickerDataList.get(2));
        Map<String, Object> get = pickerDataList.get(3);
        // Refreshes the property id and name from the current selection before they are saved.
        Integer select1 = (Integer) get.get("select1");
        if (select1 != null) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) get.get("1");
            propertyId = (String) list.get(select1).get("id");
            propertyName = (String) list.get(select1).get("name");
        }

        getSelectId(get);

        if (!TextUtils.isEmpty(houseId))
            map.put("houseid", houseId);
        if (!TextUtils.isEmpty(subId))
            map.put("subid", subId);
        map.put("subname", subName);
        map.put("title", title);
        map.put("houseowner", houserowner);
        map.put("buildarea", area);
        map.put("room", room_[0]);
        map.put("hall", room_[1]);
        map.put("toilet", room_[2]);
        map.put("toilet", room_[2]);
        map.put("floor", room1[0]);
        map.put("totalfloornumber", room1[1]);
        map.put("saleprice", price);
        map.put("fitmenttype", fitMinForward[0]);
        map.put("forwardtype", fitMinForward[1]);
        map.put("describe", sellPoint);
        map.put("housetrait", houseTrait);
        map.put("propertyId", propertyId);
        map.put("propertyName", propertyName);

        if (0 == isOld) {
            map.put("newsub", "1");
        }
        // A door plate picked in this session takes priority over a stored detailid.
        if (selectIds != null && !TextUtils.isEmpty(selectIds[2])) {
            map.put("detailid", selectIds[2]);
        } else if (!TextUtils.isEmpty(detailid)) {
            map.put("detailid", detailid);
        }
        String trim = doorplateText.getText().toString().trim();
        if (!TextUtils.isEmpty(trim))
            map.put("showName", trim);
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(5);
        if (workList != null && workList.size() > 0) {
            List<String> indoorList = new ArrayList<>();

            for (int i = 0; i < workList.size(); i++) {
                ImageItem imageItem = workList.get(i);
                indoorList.add(imageItem.imagePath);
            }
            map.put("indoor", indoorList);
        }
        List<ImageItem> roomWorkList = ImageItemKeeper.getInstance().getWorkList(7);
        if (roomWorkList != null && roomWorkList.size() > 0) {
            List<String> indoorList = new ArrayList<>();

            for (int i = 0; i < roomWorkList.size(); i++) {
                ImageItem imageItem = roomWorkList.get(i);
                indoorList.add(imageItem.imagePath);
            }
            map.put("roomImage", indoorList);
        }

        Gson gson = new Gson();
        // Gson writes the map as JSON. recoverDraftData reads it back as a HashMap<String,
        // Object>, so the image path arrays come back as lists of strings.
        String json = gson.toJson(map);
        SPUtilsF.put(this, "ReleaseDraft", TextUtils.isEmpty(houseId) ? "newRelease" : houseId + "1", json);
    }

    /**
     * Restores a saved draft. The fields it sets (room, floor, filter ids, property) are later
     * read by createBaseData and the filter handlers for preselection. The mode follows the same
     * rule as releaseDetailData. With a draft present the fields are made editable; with none, the
     * men toggle is shown selected, matching the default sex "1".
     */
    private void recoverDraftData(String draftId) {
        String json = (String) SPUtilsF.get(this, "ReleaseDraft", draftId, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            HashMap<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            if (map != null) {
                subId = (String) map.get("subid");
                String subname = (String) map.get("subname");
                String houseowner = (String) map.get("houseowner");
                String area = (String) map.get("buildarea");
                room = (String) map.get("room");
                hall = (String) map.get("hall");
                totlet = (String) map.get("toilet");
                floor = (String) map.get("floor");
                totalFloor = (String) map.get("totalfloornumber");
                String price = (String) map.get("saleprice");

                fitmentId = (String) map.get("fitmenttype");
                forwardtypeId = (String) map.get("forwardtype");

                sellPoint = (String) map.get("describe");
                houseTrait = (String) map.get("housetrait");

                String newsub = (String) map.get("newsub");
                String showName = (String) map.get("showName");
                detailid = (String) map.get("detailid");

                propertyName = (String) map.get("propertyName");
                propertyId = (String) map.get("propertyId");

                if ("1".equals(newsub) && !TextUtils.isEmpty(detailid)) {
                    isOld = 0;
                    doorplateLayout.setVisibility(View.VISIBLE);
                    floorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(showName))
                        doorplateText.setText(showName);
                } else {
                    isOld = 1;
                    doorplateLayout.setVisibility(View.GONE);
                    floorLayout.setVisibility(View.VISIBLE);
                }

                setData(subnameText, subname);
                setData(priceText, price);

                setData(areaText, area);

                setData(sellPointText, sellPoint);
                setData(propertyText, propertyName);

                if (!TextUtils.isEmpty(houseowner)) {
                    // Example: "A|2" puts "A" in the field and selects 女士. A value without "|"
                    // goes into the field whole.
                    int i = houseowner.indexOf("|");
                    if (-1 == i) {
                        personName.setText(houseowner);
                    } else {
                        personName.setText(houseowner.substring(0, i));

                        String s = houseowner.substring(i + 1, houseowner.length());
                        if (!TextUtils.isEmpty(s)) {
                            sex = s;
                            if ("1".equals(s)) {
                                womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
                                manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
                            } else {
                                womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
                                manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
                            }
                        }
                    }
                }
                // Rebuilds work lists 5 and 7 from the saved paths, replacing what they held, then
                // shows the first image.
                List<String> indoor = (List<String>) map.get("indoor");
                if (indoor != null) {
                    List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(5);
                    if (workList == null) {
                        workList = new ArrayList<>();
                    } else {
                        workList.clear();
                    }
                    for (int i = 0; i < indoor.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imagePath = indoor.get(i);
                        workList.add(imageItem);
                    }
                }

                List<String> roomImage = (List<String>) map.get("roomImage");
                if (roomImage != null) {
                    List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(7);
                    if (workList == null) {
                        workList = new ArrayList<>();
                    } else {
                        workList.clear();
                    }
                    for (int i = 0; i < roomImage.size(); i++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.imagePath = roomImage.get(i);
                        workList.add(imageItem);
                    }
                }
                showImage();
            }
            areaText.setFocusableInTouchMode(true);
            areaText.setFocusable(true);
            priceText.setFocusable(true);
            priceText.setFocusableInTouchMode(true);
            personName.setFocusable(true);
            personName.setFocusableInTouchMode(true);
        } else {
            womenSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_unselected);
            manSelectImage.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
        }
    }

    /**
     * Skips empty values so hints stay visible and text already shown is not cleared.
     */
    private void setData(TextView textView1, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView1.setText(str);
        }
    }


    @Override
    protected int backCheck() {
        if (!TextUtils.isEmpty(houseId))
            return 2;
        String subName = subnameText.getText().toString();
        String room = roomText.getText().toString();
        String area = areaText.getText().toString();
        double aDouble = CommonUtil.stringToDouble(area);
        String floor = floorText.getText().toString();
        String sellPoint = sellPointText.getText().toString();
        String price = priceText.getText().toString();
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(5);
        String personName_ = personName.getText().toString();

        String[] forDir = getSelectId(pickerDataList.get(2));

        int checkPath = 0;
        checkPath = dataCheck(checkPath, subName);
        checkPath = dataCheck(checkPath, room);
        if (!TextUtils.isEmpty(area) && 1 <= aDouble && 99999 >= aDouble)
            ++checkPath;
        checkPath = dataCheck(checkPath, floor);
        checkPath = dataCheck(checkPath, forDir[1]);
        checkPath = dataCheck(checkPath, forDir[0]);
        checkPath = dataCheck(checkPath, sellPoint);
        if (!TextUtils.isEmpty(price) && 0 < CommonUtil.stringToDouble(price))
            ++checkPath;
        if (workList != null && workList.size() > 0)
            ++checkPath;
        checkPath = dataCheck(checkPath, personName_);

        if (3 <= checkPath)
            return 1;
        return 0;
    }

    /**
     * Adds one to the count when data is non-empty and returns it unchanged otherwise.
     */
    private int dataCheck(int checkPath, String data) {
        if (TextUtils.isEmpty(data)) {
            return checkPath;
        }
        return ++checkPath;
    }

    @Override
    protected void submitAllData(Map<String, Object> map) {
        String subName = subnameText.getText().toString();
        String price = priceText.getText().toString();
        String room = roomText.getText().toString();
        String area = areaText.getText().toString();
        String title = subName + " " + room + " " + area + "㎡";
        String name1 = personName.getText().toString();

        String name = newName;
        // newName already has its suffix removed, so the first branch normally applies and just
        // appends the suffix for the toggle.
        name1 = "1".equals(sex) ?
                (TextUtils.isEmpty(name) || !name.endsWith("先生") ? name + "先生" : name1 + "先生")
                : (TextUtils.isEmpty(name) || !name.endsWith("女士") ? name + "女士" : name1 + "女士");


        String[] room_ = getSelectId(pickerDataList.get(0));
        String[] room1 = getSelectId(pickerDataList.get(1));
        String[] fitMinForward = getSelectId(pickerDataList.get(2));

        map.put("sessionId", normalSessionId);
        if (!TextUtils.isEmpty(houseId))
            map.put("houseid", houseId);
        map.put("renttype", "4");
        if (!TextUtils.isEmpty(subId))
            map.put("subid", subId);
        map.put("subname", subName);
        map.put("title", title);
        map.put("houseowner", name1);
        map.put("ownerphone", mobile);
        map.put("buildarea", area);
        map.put("room", room_[0]);
        map.put("hall", room_[1]);
        map.put("toilet", room_[2]);
        map.put("saleprice", price);
        map.put("fitmenttype", fitMinForward[0]);
        map.put("forwardtype", fitMinForward[1]);
        map.put("describe", sellPoint);
        map.put("housetrait", houseTrait);
        map.put("saletype", propertyId);

        if (1 == isOld) {
            map.put("floor", room1[0]);
            map.put("totalfloornumber", room1[1]);
            map.put("newsub", 0);
        } else {
            // A stored detailid is used first; otherwise the id comes from the door plate
            // selection.
            if (TextUtils.isEmpty(detailid)) {
                map.put("detailid", selectIds[2]);
            } else {
                map.put("detailid", detailid);
            }
            map.put("newsub", 1);
        }
        Log.e("TAG", "上传参数" + logParams(map));
        httpDataS("https://api.estate-portal.example/apiv1/house/addSaleHouse", map, UrlTypeF.RELEASE_ADD_SALEHOUSEINFO);
    }

    /**
     * Shared watcher for the name, area and price fields. It rejects input in place by rebuilding
     * the text without the characters just inserted, then putting the cursor back at the insert
     * point. The setText call re-enters this watcher with the cleaned text.
     */
    class SecondTextWatcher extends MyTextWatcher {
        public SecondTextWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            if (mTextView.equals(personName)) {
                // The newly inserted characters are s[start, start + count); only these are
                // checked against the filter.
                CharSequence subSequence = s.subSequence(start, start + count);
                CharSequence inputName = PromptHelper.stringFilter1(subSequence);

                if (!subSequence.toString().equals(inputName)) {
                    String s1 = s.subSequence(0, start).toString() + s.subSequence(start + count, s.length());
                    personName.setText(s1);
                    personName.setSelection(start);
                }
            } else {
                // Two decimal places at most. In "12.345" the point is at 2 and 6 - 2 - 1 = 3
                // digits follow it, which is over 2, so the inserted characters are removed. Text
                // without a point gives -1 and is left alone.
                String number = s.toString();
                int i = number.indexOf(".");
                int i1 = number.length() - i - 1;
                if (-1 != i && i1 > 2) {
                    String s1 = s.subSequence(0, start).toString() + s.subSequence((start + count), s.length());
                    mTextView.setText(s1);
                    ((EditText) mTextView).setSelection(start);
                }
            }

            // After a failed validation, typing a valid value clears the red state: any name, an
            // area from 1 to 99999, or a price above 0.
            if (1 == checkStatus) {
                if (s.length() > 0) {
                    if (mTextView.equals(personName)) {
                        nomalColor(personTitleText, personName, "");
                    } else if (mTextView.equals(areaText)) {
                        double t = CommonUtil.stringToDouble(s.toString());
                        if (1 <= t && 99999 >= t)
                            nomalColor(areaTitle, areaText, "");
                    } else {
                        double aDouble = CommonUtil.stringToDouble(s.toString());
                        if (0 < aDouble) {
                            nomalColor(priceTitle, priceText, "");
                        }
                    }
                }
            }
        }
    }
}
