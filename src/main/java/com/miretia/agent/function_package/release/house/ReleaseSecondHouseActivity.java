/*
 * Builds and submits the form for publishing a second-hand house listing, or a "普宅" listing when
 * the incoming accountType is "new", using the row, image and picker helpers of
 * ReleaseBaseActivity. onCreate reads the intent, builds the rows, then either calls
 * createBaseData directly for a fresh listing or requests a saved house (published or draft) whose
 * reply, through httpBack and houseDetail, fills the rows before createBaseData runs.
 * createBaseData builds the local pickers in pickerDataList and fires three filter requests whose
 * replies add more pickers to that same list, which onClick, onDismiss, checkAllData and
 * submitAllData all read. Child screens return through onActivityResult by request code, and
 * isOld, switched by community and doorplate results, decides whether the doorplate row or the
 * floor and building rows are shown, checked and sent. Submitting runs checkAllData, then the
 * inherited image upload, and submitAllData sends the listing, whose reply opens
 * ManageHouseActivity.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseDoorPlateActivityF;
import com.miretia.agent.function_package.freerelease.secondhouse.activity.ReleaseSearchPlotActivityF;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.utils.SplitWordsUtil;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 发布二手房*/
public class ReleaseSecondHouseActivity extends ReleaseBaseActivity implements View.OnClickListener {

    /**
     * Second child of the sticky bottom group from createRootLayout; onClick treats a tap on it as
     * the submit action.
     */
    private TextView submitText;



    /**
     * Each layout/text pair below is one form row from createItemView: the layout receives taps in
     * onClick and the text holds the value shown and later read back for validation and
     * submission.
     */
    private RelativeLayout subNameLayout;
    private TextView subNameText;
    private RelativeLayout doorplateLayout;
    private TextView doorplateText;
    private EditText areaText;
    private EditText priceText;
    private RelativeLayout roomTypeLayout;
    private TextView roomTypeText;
    private RelativeLayout floorLayout;
    private TextView floorText;
    private RelativeLayout buildingLayout;
    private EditText roomNumText;
    private EditText unitNumText;
    private RelativeLayout houseTypeLayout;
    private TextView houseTypeText;
    private RelativeLayout forwardLayout;
    private TextView forwardText;
    private RelativeLayout fitmentLayout;
    private TextView fitmentText;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private RelativeLayout sellPointLayout;
    private TextView sellPointText;
    private RelativeLayout serviceLayout;
    private TextView serviceText;
    private RelativeLayout isNewHouseLayout;
    private TextView isNewHouseText;

    /**
     * Image section views keyed by image type constant (house type, indoor, community);
     * createItemSelectImage fills it and both dealClick and getTypeList read from it.
     */
    private Map<Integer, List<ViewGroup>> imageMap = new HashMap<>();
    /**
     * One entry per picker, each a map holding "title", "selectNum" (column count), columns under
     * "1" to "3", and optional "select1".."select3" preselected indexes or "def1"/"def2" defaults.
     */
    private List<Map<String, Object>> pickerDataList = new ArrayList<>();
    /**
     * Stays null until createBaseData runs, which for saved houses only happens after the detail
     * reply; onClick ignores picker rows while it is null.
     */
    private ReleasePickerCustomListener pickerCustomListener;


    // 临时变量
    private String houseTrait;
    // 小区
    private String subName;
    /**
     * Community id from the saved house or the community search result; the doorplate row refuses
     * to open while it is empty.
     */
    private String subId;
    private String title;
    private String sellPoint;
    private String serviceIntroduce;
    /**
     * Room, hall and toilet counts from the saved house; createBaseData turns them into picker
     * preselections, so each must be empty or an integer string for Integer.parseInt.
     */
    private String room;
    private String hall;
    private String totlet;
    private String accountType; //用于记录外部传过来的信息类型，new=普宅，否则为二手房
    private String searchInput;
    /**
     * Set only when editing a published house; it selects the viewHouseEntity request and is sent
     * as houseid on submit.
     */
    private String houseId;
    /**
     * Set only when opening a draft; it selects the cache request, is sent as infoId, and makes
     * submitData wait for ManageHouseActivity with request code 50.
     */
    private String housingId;
    /**
     * "1" preselects "是" in the isNew picker; "2" or empty preselects "否".
     */
    private String isNew;
    private String detailid;//寓意是小区下的楼盘id
    /**
     * 0 means the doorplate row is used and the floor and building rows are hidden; 1 means the
     * reverse. checkAllData and submitAllData branch on it, and its field default of 0 matches the
     * initial layout where only the doorplate row is visible.
     */
    private int isOld;
    /**
     * Sent as realestateid only when non-empty.
     */
    private String realEstateId;

    /**
     * Ids from the saved house that the filter handlers match against reply ids to preselect
     * orientation, fitment and house type; null for a fresh listing.
     */
    private String forwardtypeId;
    private String fitmenttypId;
    private String singleRoomTypeId;
    /**
     * Floor and total floor as strings from the saved house, used by createBaseData to preselect
     * the two floor columns.
     */
    private String floor;
    private String totalFloor;

    /**
     * Names and ids picked on the doorplate screen; passed back to it when reopened, and
     * selectIds[2] is sent as detailid when detailid is empty.
     */
    private String[] selectNames;
    private String[] selectIds;


    /**
     * Pixel sizes resolved once in initData; dip86 sets the width of both building inputs in
     * addUnit.
     */
    private int dip3;
    private int dip9;
    private int dip18;
    private int dip86;
    private List<Map<String, Object>> mapTemp;

    /**
     * Order matters: initData sets accountType and the ids before createView uses accountType to
     * decide on the isNew row, the views must exist before getData's reply writes into them, and
     * judgeShowReminder needs houseId and housingId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBackground(0xFFF7F7F7);
        initData();
        setContentView(createView());
        getData();
        judgeShowReminder();
    }

    /**
     * Caches the dimension pixels, reads houseId, housingId and accountType from the intent, and
     * sets the page title from accountType.
     */
    private void initData() {
        dip3 = (int) this.getResources().getDimension(R.dimen.dip_3);
        dip9 = (int) this.getResources().getDimension(R.dimen.dip_9);
        dip18 = (int) this.getResources().getDimension(R.dimen.dip_18);
        dip86 = (int) this.getResources().getDimension(R.dimen.dip_86);

        Intent intent = getIntent();
        houseId = intent.getStringExtra("houseId");
        housingId = intent.getStringExtra("housingId");
        accountType = intent.getStringExtra("accountType");
        Log.e("TAG","houseId"+houseId+"  accountType  "+accountType);
        if ("new".equals(accountType)) {
            setTitleText("发布普宅");
        }else{
            setTitleText("发布二手房");
        }
    }

    /**
     * Builds the room, floor and isNew pickers from local data, with preselections from the loaded
     * fields, then requests the house type, orientation and fitment filters. For a saved house it
     * runs at the end of houseDetail, so room, floor, totalFloor and isNew are already set here.
     */
    private void createBaseData(){

        List<ProjectDataMap<String, String>> roomData = new ArrayList<>();
        List<ProjectDataMap<String, String>> hallData = new ArrayList<>();
        List<ProjectDataMap<String, String>> totletData = new ArrayList<>();
        int select1 = -100;
        int select2 = -100;
        int select3 = -100;
        // Room, hall and toilet columns each get values 0 to 15 with the number as id; the room
        // column drops its 0 entry afterwards.
        for (int i = 0; i < 16; i++) {
            ProjectDataMap<String, String> roomMap = new ProjectDataMap<>("room");
            ProjectDataMap<String, String> hallMap = new ProjectDataMap<>("hall");
            ProjectDataMap<String, String> totletMap = new ProjectDataMap<>("toilet");
            roomMap.put("room", i + "室");
            roomMap.put("id",String.valueOf(i));
            hallMap.put("hall", i + "厅");
            hallMap.put("id",String.valueOf(i));
            totletMap.put("toilet", i + "卫");
            totletMap.put("id",String.valueOf(i));
            roomData.add(roomMap);
            hallData.add(hallMap);
            totletData.add(totletMap);
            if (!TextUtils.isEmpty(room)) {
                // Compares with i + 1 because the room column loses its first entry below: for
                // room "3", i = 2 matches and index 2 of the trimmed list is "3室". A room of "0"
                // or above 15 finds no match and leaves no preselection.
                if (Integer.parseInt(room) == i + 1) {
                    select1 = i ;
                }
            }
            if (!TextUtils.isEmpty(hall)) {
                if (Integer.parseInt(hall) == i) {
                    select2 = i;
                }
            }
            if (!TextUtils.isEmpty(totlet)) {
                if (Integer.parseInt(totlet) == i) {
                    select3 = i;
                }
            }
        }

        // 需要去掉一个室的选项
        roomData.remove(0);
        Map<String, Object> roomType = new HashMap<>();
        roomType.put("title", "请选择户型");
        roomType.put("selectNum", 3);
        roomType.put("1", roomData);
        roomType.put("2", hallData);
        roomType.put("3", totletData);
        // -100 marks "no match", so a saved value outside the columns leaves that column without a
        // select key.
        if (-100 != select1){
            roomType.put("select1", select1);
        }
        if (-100 != select2){
            roomType.put("select2", select2);
        }
        if (-100 != select3){
            roomType.put("select3", select3);
        }
        pickerDataList.add(roomType);

        /***********选择楼层**********/
        List<ProjectDataMap<String, String>> floorData = new ArrayList<>();
        List<ProjectDataMap<String, String>> totalFloorData = new ArrayList<>();
        int select4 = -100;
        int select5 = -100;
        // Basement floors -9 to -1 take indexes 0 to 8; there is no floor 0, so floor 1 sits at
        // index 9.
        for (int i = -9; i <= -1; i++) {
            ProjectDataMap<String, String> floorMap = new ProjectDataMap<>("floor");
            floorMap.put("floor", i + "楼");
            floorMap.put("id",String.valueOf(i));
            floorData.add(floorMap);
            if (!TextUtils.isEmpty(floor)) {
                if (Integer.parseInt(floor) == i) {
                    select4 = i;
                }
            }
        }
        // Above-ground floors 1 to 99 take indexes 9 to 107 in the floor column, and total floors
        // 1 to 99 take indexes 0 to 98.
        for (int i = 1; i <= 99; i++) {
            ProjectDataMap<String, String> floorMap = new ProjectDataMap<>("floor");
            ProjectDataMap<String, String> floorTotalMap = new ProjectDataMap<>("totalFloor");
            floorMap.put("floor", i + "楼");
            floorMap.put("id",String.valueOf(i));
            floorTotalMap.put("totalFloor", "共" + i + "层");
            floorTotalMap.put("id",String.valueOf(i));
            floorData.add(floorMap);
            totalFloorData.add(floorTotalMap);
            if (!TextUtils.isEmpty(floor)) {
                if (Integer.parseInt(floor) == i) {
                    select4 = i;
                }
            }
            if (!TextUtils.isEmpty(totalFloor)) {
                if (Integer.parseInt(totalFloor) == i) {
                    select5 = i;
                }
            }
        }

        Map<String, Object> floorType = new HashMap<>();
        floorType.put("title", "请选择楼层");
        floorType.put("selectNum", 2);
        floorType.put("1", floorData);
        floorType.put("2", totalFloorData);
        if (-100 == select4) {
            floorType.put("def1",9);//不存在请求的数据便设置默认值1楼
        }else {
            //这里需要注意的是地下室到-1楼直接并没有0楼，这样设置容易有问题
            if (select4<0){
                select4+=9;
            }else {
                select4+=8;

            }
            floorType.put("select1", select4);
        }
        if (-100 == select5) {
            floorType.put("def2",0);//不存在请求的数据便设置默认值1楼
        }else {
            // Total floor n sits at index n - 1, so 18 becomes index 17; def2 index 0 is "共1层".
            floorType.put("select2", select5-1);
        }
        pickerDataList.add(floorType);

        Map<String, Object> isNewType = new HashMap<>();
        List<ProjectDataMap<String, String>> isNewTypeList = new ArrayList<>();
        ProjectDataMap<String, String> isNewMap1 = new ProjectDataMap<>("name");
        isNewMap1.put("name", "是");
        isNewMap1.put("id", "1");
        isNewTypeList.add(isNewMap1);
        ProjectDataMap<String, String> isNewMap2 = new ProjectDataMap<>("name");
        isNewMap2.put("name", "否");
        isNewMap2.put("id", "2");
        isNewTypeList.add(isNewMap2);
        isNewType.put("title", "是否为新房");
        isNewType.put("selectNum", 1);
        isNewType.put("1", isNewTypeList);
        // "1" selects index 0 ("是"); any other value, and an empty one, selects index 1 ("否").
        if (!TextUtils.isEmpty(isNew)) {
            if ("1".equals(isNew)) {
                isNewType.put("select1", 0);
            } else {
                isNewType.put("select1", 1);
            }
        } else {
            isNewType.put("select1", 1);
        }
        pickerDataList.add(isNewType);

        String houseTypeUrl = "https://api.house-publish.example/apiv1/house/getResTypeFilterForApp";
        // The three filter lists load asynchronously and arrive through httpBack in any order.
        // Each handler inserts its picker at a computed slot, so that the final order becomes
        // room, floor, type, forward, fitment, isNew. Room and floor are always 0 and 1; onClick,
        // onDismiss and submitAllData find the others by title, because one whose filter failed
        // or came back empty is missing and the later ones move up.
        httpData(houseTypeUrl, null, 22);
        String forwardUrl = "https://api.house-publish.example/apiv1/house/getForwardFilter";
        httpData(forwardUrl, null, 28);
        String fitmentUrl = "https://api.house-publish.example/apiv1/house/getFitmentFilter";
        httpData(fitmentUrl, null, 26);

        // 选择器显示掩膜图层
        pickerCustomListener = new ReleasePickerCustomListener(this,pickerDataList,this){
            @Override
            public boolean isNext(int[] selectid) {
                // isNext returns false only when the next picker would be isNew, so the arrows
                // stop at the last of the filter pickers.
                if (pickerIndex(pickerDataList, "是否为新房") != selectid[0] + 1){
                    return true;
                }else {
                    return false;
                }
            }
        };
    }

    /**
     * Chooses the start path: a houseId loads the published house, otherwise a housingId loads the
     * draft, and only when both are empty does createBaseData run at once with no preselections.
     */
    private void getData(){
      if (TextUtils.isEmpty(houseId)){
          if (!TextUtils.isEmpty(housingId)){ //(从草稿箱带过来的数据)
              String url = "https://api.house-publish.example/apiv1/house/getHouseEntityForCache";
              String houseId = housingId;
              getHouseData(url,houseId);
          }else{
              createBaseData();
          }
      }else{
          String url = "https://api.house-publish.example/apiv1/house/viewHouseEntity";
          String tempId = houseId;
          getHouseData(url,tempId);
      }
    }

    /**
     * Requests one saved house as a second-hand listing ("houseType" 1), with publishType 1 for
     * the "new" account type and 0 otherwise; httpBack routes the reply to houseDetail.
     */
    private void getHouseData(String url, String tempId) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseId", tempId);
        map.put("houseType", "1"); //1二手房 2租
        if ("new".equals(accountType)) {
            map.put("publishType","1");
        }else{
            map.put("publishType","0");
        }
        httpData(url, map, UrlType.GET_HOUSE_DETAIL_INFO);
    }

    /** 创建视图 */
    private View createView() {
        // createRootLayout returns the root, the scrolling column that rows are added to, and the
        // sticky bottom group holding the submit text.
        View[] whole = createRootLayout(this);
        RelativeLayout rootLayout = (RelativeLayout) whole[0];
        LinearLayout baseLayout = (LinearLayout) whole[1];
        ViewGroup stickyGroup = (ViewGroup) whole[2];
        submitText = (TextView) stickyGroup.getChildAt(1);



        // 顶部布局
        createTopItemView(baseLayout);


        // The isNew row exists only when accountType is not "new", starts hidden with "否", and
        // stays null otherwise; onDismiss repeats the same accountType test before writing to it.
        if (!"new".equals(accountType)) {
            View[] view = createItemView(baseLayout, "是否为新房", "", "",1, this);
            isNewHouseLayout = (RelativeLayout) view[0];
            isNewHouseText = (TextView) view[1];
            isNewHouseText.setText("否");
            isNewHouseLayout.setVisibility(View.GONE);
        }

        View[] titleView = createItemView(baseLayout, "标题", "请输入标题", "", 0, this);
        titleLayout = (RelativeLayout) titleView[0];
        titleText = (TextView) titleView[1];

        View[] sellPointView = createItemView(baseLayout, "核心卖点", "请输入核心卖点", "", 0, this);
        sellPointLayout = (RelativeLayout) sellPointView[0];
        sellPointText = (TextView) sellPointView[1];

        View[] serviceView = createItemView(baseLayout, "服务介绍", "请输入服务介绍", "", 1, this);
        serviceLayout = (RelativeLayout) serviceView[0];
        serviceText = (TextView) serviceView[1];

        String typeTitle1 = "上传户型图";
        String typeHint1 = "1.为了更好展示您的房源，请选择大于450x450像素的图片\n2.上传户型图可以增加曝光度";
        // The number before the image type is passed as each section's image count argument; the
        // indoor section alone gets the extra 1 argument, matching showPageIndex and the popup
        // settings in imageClick.
        createItemSelectImage(baseLayout, typeTitle1, typeHint1, 1, IMAGE_HOUSE_TYPE, imageMap, this);

        String libTitle2 = "上传室内图";
        String libHint2 = "1.发布的房源最多上传30张，图片为jpg、png格式\n"
                + "2.请选择大于450 x 450像素的图片上传\n"
                + "3.请勿上传带有水印、马赛克或其他网站logo的图片\n"
                + "4.请勿上传出现人物、联系方式或与房源无关图片";
        // 30 matches the limit stated in the indoor hint text.
        createItemSelectImage(baseLayout, libTitle2, libHint2, 30, IMAGE_INDOOR_FIGURE, 1, imageMap, this);

        String zxHint3 = "为了更好展示您的房源，请选择大于450x450像素的图片";
        createItemSelectImage(baseLayout, "上传小区图", zxHint3, 4, IMAGE_VILLAGE_FIGURE, imageMap, this);

        // 底部验证
        createHouseProperty(baseLayout, "上传房产证件");

        return rootLayout;
    }

    /**
     * Adds the top rows in display order; the doorplate row starts visible while the floor and
     * building rows start hidden, and houseDetail and onActivityResult swap them as isOld changes.
     */
    private void createTopItemView(LinearLayout baseLayout) {
        String subTitle = "小区";
        String subHint = "请输入小区名称";
        String subUnit = "";
        View[] subView = createItemView(baseLayout, subTitle, subHint, subUnit, 0, this);
        subNameLayout = (RelativeLayout) subView[0];
        subNameText = (TextView) subView[1];

        String doorplateTitle = "门牌信息";
        String doorplateHint = "请选择门牌信息";
        String doorplateUnit = "";
        View[] doorplateView = createItemView(baseLayout, doorplateTitle, doorplateHint, doorplateUnit, 0, this);
        doorplateLayout = (RelativeLayout) doorplateView[0];
        doorplateText = (TextView) doorplateView[1];

        String areaTitle = "面积";
        String areaHint = "请输入面积";
        String areaUnit = "平米";
        View[] areaView = createItemView(baseLayout, areaTitle, areaHint, areaUnit, 0, this);
        areaText = (EditText) areaView[1];
        // Both area and price accept decimal numbers up to 10 characters; checkAllData applies the
        // numeric ranges.
        areaText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        String priceTitle = "总价";
        String priceHint = "请输入总价";
        String priceUnit = "万元";
        View[] priceView = createItemView(baseLayout, priceTitle, priceHint, priceUnit, 1, this);
        priceText = (EditText) priceView[1];
        priceText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        String roomTypeTitle = "户型";
        String roomTypeHint = "请选择户型";
        String roomTypeUnit = "";
        View[] roomTypeView = createItemView(baseLayout, roomTypeTitle, roomTypeHint, roomTypeUnit, 0, this);
        roomTypeLayout = (RelativeLayout) roomTypeView[0];
        roomTypeText = (TextView) roomTypeView[1];

        String floorTitle = "楼层";
        String floorHint = "请选择楼层";
        String floorUnit = "";
        View[] floorView = createItemView(baseLayout, floorTitle, floorHint, floorUnit, 0, this);
        floorLayout = (RelativeLayout) floorView[0];
        floorText = (TextView) floorView[1];
        floorLayout.setVisibility(View.GONE);

        String buildingTitle = "楼栋";
        String buildingHint = "";
        String buildingUnit = "室";
        View[] buildingView = createItemView(baseLayout, buildingTitle, buildingHint, buildingUnit, 0, this);
        buildingLayout = (RelativeLayout) buildingView[0];
        roomNumText = (EditText) buildingView[1];
        // The building row's original edit box becomes the 楼号 input and addUnit adds the unit
        // input beside it.
        unitNumText = (EditText) addUnit(buildingView);
        buildingLayout.setVisibility(View.GONE);

        String houseTypeTitle = "类型";
        String houseTypeHint = "请选择类型";
        String houseTypeUnit = "";
        View[] houseTypeView = createItemView(baseLayout, houseTypeTitle, houseTypeHint, houseTypeUnit, 0, this);
        houseTypeLayout = (RelativeLayout) houseTypeView[0];
        houseTypeText = (TextView) houseTypeView[1];

        String forwardTitle = "朝向";
        String forwardHint = "请选择朝向";
        String forwardUnit = "";
        View[] forwardView = createItemView(baseLayout, forwardTitle, forwardHint, forwardUnit, 0, this);
        forwardLayout = (RelativeLayout) forwardView[0];
        forwardText = (TextView) forwardView[1];

        String fitmentTitle = "装修";
        String fitmentHint = "请选择装修";
        String fitmentUnit = "";
        View[] fitmentView = createItemView(baseLayout, fitmentTitle, fitmentHint, fitmentUnit, 1, this);
        fitmentLayout = (RelativeLayout) fitmentView[0];
        fitmentText = (TextView) fitmentView[1];
    }

    /**
     * Turns the building row into two inputs: the row's edit box is narrowed to dip86 and a "单元"
     * label is anchored to its left, then a new edit box is placed between the row's first child
     * and that label. It returns the new edit box, which the form uses as the unit input.
     */
    private View addUnit(View[] projectCustom) {
        RelativeLayout layout = (RelativeLayout) projectCustom[0];
        final EditText editText = (EditText) projectCustom[1];
        int id = ToolHelperB.generateViewId();

        // The edit box needs an id before the label's LEFT_OF rule can point at it.
        editText.setId(id);
        // 去除编辑框原有的RIGHT_OF规则，为"单元"输入框腾出位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
        params.width = dip86;
        params.removeRule(RelativeLayout.RIGHT_OF);
        editText.setLayoutParams(params);

        TextView unitText = new TextView(this);
        unitText.setTextSize(13);
        unitText.setTextColor(Color.BLACK);
        unitText.setText("单元");
        unitText.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams tnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tnParams.addRule(RelativeLayout.LEFT_OF, editText.getId());
        tnParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        layout.addView(unitText, tnParams);

        EditText etName = new EditText(this);
        etName.setText("");
        etName.setTextSize(13);
        etName.setHintTextColor(0xFFABABAB);
        etName.setTextColor(0xFF000000);
        etName.setBackground(null);
        etName.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        RelativeLayout.LayoutParams pParams = new RelativeLayout.LayoutParams(dip86, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchors to the id of the row's first child, so that child must already carry an id from
        // createItemView.
        pParams.addRule(RelativeLayout.RIGHT_OF, layout.getChildAt(0).getId());
        pParams.addRule(RelativeLayout.LEFT_OF, unitText.getId());
        pParams.rightMargin = dip3;
        layout.addView(etName, pParams);

        return etName;
    }

    @Override
    public void onClick(View view) {
        // Picker rows do nothing until createBaseData has built the listener, which for saved
        // houses waits for the detail reply.
        if (pickerCustomListener == null && (view.equals(roomTypeLayout) || view.equals(floorLayout)
                || view.equals(houseTypeLayout) || view.equals(forwardLayout) || view.equals(fitmentLayout)
                || view.equals(isNewHouseLayout))) {
            return;
        }
        if (view.equals(subNameLayout)) {
            // Request 33 returns the chosen community to onActivityResult.
            startActivityForResult(new Intent(this, ReleaseSearchPlotActivityF.class),33);

        } else if (view.equals(doorplateLayout)) {
            // A doorplate belongs to one community, so the doorplate screen opens only once subId
            // is known; its result comes back as request 53.
            if (TextUtils.isEmpty(subId)){
                PromptHelperB.displayMessage(this,"请输入小区名称");
                return;
            }
            Intent intent = new Intent(this, ReleaseDoorPlateActivityF.class);
            intent.putExtra("subId",subId);
            intent.putExtra("selectNames",selectNames);
            intent.putExtra("selectIds",selectIds);
            intent.putExtra("detailId",detailid);

            Log.e("TAG","======"+subId);
            Log.e("TAG","======"+JSON.toJSONString(selectNames));
            Log.e("TAG","======"+JSON.toJSONString(selectIds));
            Log.e("TAG","======"+detailid);
            startActivityForResult(intent,53);

        } else if (view.equals(roomTypeLayout)) {
            // Room and floor are always the first two pickers, so fixed indexes are used; the
            // others are looked up by title.
            pickerCustomListener.showPicker(0);
        } else if (view.equals(floorLayout)) {
            pickerCustomListener.showPicker(1);
        } else if (view.equals(houseTypeLayout)) {
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择类型"));
        } else if (view.equals(forwardLayout)) {
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择朝向"));
        } else if (view.equals(fitmentLayout)) {
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择装修"));
            /***是否为新房
            * **/
        } else if (view.equals(isNewHouseLayout)){
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "是否为新房"));
        }else if (view.equals(titleLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_TITLE);
            String title = titleText.getText().toString();
            if (!TextUtils.isEmpty(title)){
                intent.putExtra("title",title);
            }
            startActivityForResult(intent,TITLE_INPUT_REQUEST);
        } else if (view.equals(sellPointLayout)) {
            Intent intent = new Intent(this, ListingDetailsActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SELL_POINT);
            if (!TextUtils.isEmpty(sellPoint)) {
                intent.putExtra("sellPoint", sellPoint);
            }
            intent.putExtra("houseType",1);//1二手房，2租
            intent.putExtra("fromType",1);//1发房源进行组装数据，2我的详情
            intent.putExtra("houseTrait",houseTrait);
            startActivityForResult(intent,SELL_POINT_INPUT_REQUEST);
        } else if (view.equals(serviceLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", ListingDetailsActivity.PAGE_TYPE_SERVICE_INTRODUCE);
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                intent.putExtra("serviceIntroduce", serviceIntroduce);
            }
            intent.putExtra("houseType",1);
            startActivityForResult(intent,SERVICE_INTRDUCE_REQUEST);
        } else if (view.equals(submitText)) {
            // checkProtocol is inherited; on failure nothing is validated or sent. postImage is
            // inherited as well, and submitAllData below is the override that builds and sends the
            // listing request.
            if (!checkProtocol()) {
                return;
            }
            boolean isTest = checkAllData();
            if (isTest) {
                postImage();
            }
        }else {
            // 获取户型图Map
            dealClick(imageMap.get(IMAGE_HOUSE_TYPE), view.getId(), IMAGE_HOUSE_TYPE);
            // 获取室内图Map
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE), view.getId(), IMAGE_INDOOR_FIGURE);
            // 获取小区图Map
            dealClick(imageMap.get(IMAGE_VILLAGE_FIGURE), view.getId(), IMAGE_VILLAGE_FIGURE);
        }
    }

    @Override
    protected void imageClick (final int imageType , final int position) {
        super.imageClick(imageType, position);
        setImageType(imageType);
        List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        Log.e("TAG","$$$$$$$"+JSON.toJSONString(list));
        ReleaseSetPagePopupwindow<ImageItem> spp = new ReleaseSetPagePopupwindow<ImageItem>(this,list) {
            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                Log.e("TAG","||||||"+imageType);
                if (imageType == IMAGE_INDOOR_FIGURE) {
                    ReleaseSecondHouseActivity.this.setShowtuindex(getPageIndex());
                    ReleaseSecondHouseActivity.this.showImage(imageType,1);
                }else{
                    ReleaseSecondHouseActivity.this.showImage(imageType);
                }
            }

            @Override
            public String  getImagePath(List<ImageItem> list, int index) {
                // Returns null rather than an index past the end of the list.
                if (list!=null&&index<list.size()){
                    return list.get(index).imagePath;
                }
                return null;
            }
        };
        spp.setPosition(position);
        spp.setShowSetPage(imageType == IMAGE_INDOOR_FIGURE ? 1:0);
        spp.setPageIndex(getShowtuindex());
        spp.showPopup(getBottomLine());
    }

    // 首次进入发布页时提示上传图片
    private void judgeShowReminder() {
        SharedPreferences sharedPreferences = getSharedPreferences("release", MODE_PRIVATE);
        if (TextUtils.isEmpty(sharedPreferences.getString("releaseSecondReminder", "")) && TextUtils.isEmpty(houseId)
                && TextUtils.isEmpty(housingId)) {
            showReminder();
            sharedPreferences.edit().putString("releaseSecondReminder", "hasReminder").commit();
        }
    }

    private void showReminder() {
        new SimpleDialog.Builder(this).setBackId(com.miretia.agency_im.R.drawable.back_corner15_solidffffff)
                .setTitleText("上传户型图和足够多的室内图\n有助于增加房源曝光度哦")
                .setTitleSize(15).setTitleColor(0xFF545454).setCancelSize(15).setCancelColor(0xFFFF6F28)
                .setCancelText("知道了").setMenuHeight((int) getResources().getDimension(R.dimen.dip_54))
                .setDialogWidth((int) getResources().getDimension(R.dimen.dip_280))
                .setDialogHeight((int) getResources().getDimension(R.dimen.dip_160)).create().show();
    }

    @Override
    public void onDismiss(Object obj) {
        // 户型
        String roomType = getName(pickerDataList.get(0), "room", "hall", "toilet");
        roomTypeText.setText(roomType);

        // 楼层
        String floorType = getName(pickerDataList.get(1), "floor", "totalFloor", "");
        floorText.setText(floorType);

        // 房屋类型
        String houseType = getName(picker(pickerDataList, "请选择类型"), "name", "", "");
        houseTypeText.setText(houseType);

        // 朝向
        String forwardType = getName(picker(pickerDataList, "请选择朝向"), "name", "", "");
        forwardText.setText(forwardType);

        // 装修
        String fitmentType = getName(picker(pickerDataList, "请选择装修"), "name", "", "");
        fitmentText.setText(fitmentType);

        if (!"new".equals(accountType)){
            //是否为新房
            String isnewhouseType = getName(picker(pickerDataList, "是否为新房"), "name", "", "");
            isNewHouseText.setText(isnewhouseType);
        }
    }

    /**
     * Builds the house type picker from the filter reply, showing each item by its "name" key.
     * With a saved saletype it preselects the item whose id matches; otherwise def1 points at the
     * last item whose name contains "普宅", or index 0 if none does. An empty or missing content
     * list adds no picker, so the type row can never be filled and checkAllData stops at "请选择类型".
     */
    private void houseTypeSelectData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        if (list != null && list.size() > 0) {
            List<ProjectDataMap<String, String>> dataMapList = new ArrayList<>();
            int index = -100;
            int defIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, String> temp = new ProjectDataMap<>("name");
                temp.putAll((Map) list.get(i));
                dataMapList.add(temp);
                String name = temp.get("name");
                String id = temp.get("id");
                if (!TextUtils.isEmpty(singleRoomTypeId)){
                    if (singleRoomTypeId.equals(id)){
                        index = i;
                    }
                }else{
                    if (name.contains("普宅")){
                        defIndex = i;
                    }
                }
            }
            Map<String, Object> houseTypeData = new HashMap<>();
            houseTypeData.put("title", "请选择类型");
            houseTypeData.put("selectNum", 1);
            houseTypeData.put("1", dataMapList);
            if (-100 != index) {
                houseTypeData.put("select1", index);
            }else{
                houseTypeData.put("def1",defIndex);
            }
            // Index 2 is the type's slot directly after room and floor; pickers already added move
            // one place right.
            pickerDataList.add(2, houseTypeData);
            checkDataNum(pickerDataList,6);
        }
    }

    /**
     * Builds the orientation picker, preselecting the item whose id equals forwardtypeId. The slot
     * is chosen from the current list size, which assumes room, floor and isNew (3 entries) are
     * already in the list.
     */
    private void forwardData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        if (list != null && list.size() > 0) {
            List<ProjectDataMap<String, String>> dataMapList = new ArrayList<>();
            int index = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, String> temp = new ProjectDataMap<>("name");
                temp.putAll((Map) list.get(i));
                dataMapList.add(temp);
                String id = temp.get("id");
                if (!TextUtils.isEmpty(forwardtypeId)) {
                    if (forwardtypeId.equals(id)) {
                        index = i;
                    }
                }
            }
            Map<String, Object> forwardData = new HashMap<>();
            forwardData.put("title", "请选择朝向");
            forwardData.put("selectNum", 1);
            forwardData.put("1", dataMapList);
            if (-100 != index) {
                forwardData.put("select1", index);
            }
            // Size 3 means neither type nor fitment has arrived, so orientation goes to 2; size 5
            // means both have, so it goes to 3, after type. With size 4, exactly one is present:
            // if it is type, orientation goes after it at 3; if it is fitment, orientation goes
            // before it at 2.
            if (3 == pickerDataList.size()) {
                pickerDataList.add(2, forwardData);
            } else if (5 == pickerDataList.size()) {
                pickerDataList.add(3, forwardData);
            } else if (((String) pickerDataList.get(2).get("title")).contains("类型")) {
                pickerDataList.add(3, forwardData);
            } else {
                pickerDataList.add(2, forwardData);
            }
            checkDataNum(pickerDataList,6);
        }
    }

    /**
     * Builds the fitment picker, preselecting the item whose id equals fitmenttypId.
     */
    private void fitmentData(Map<String, Object> map) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        if (list != null && list.size() > 0) {
            List<ProjectDataMap<String, String>> dataMapList = new ArrayList<>();
            int index = -100;
            for (int i = 0; i < list.size(); i++) {
                ProjectDataMap<String, String> temp = new ProjectDataMap<>("name");
                temp.putAll((Map) list.get(i));
                dataMapList.add(temp);
                String id = temp.get("id");
                if (!TextUtils.isEmpty(fitmenttypId)) {
                    if (fitmenttypId.equals(id)) {
                        index = i;
                    }
                }
            }
            Map<String, Object> fitmentData = new HashMap<>();
            fitmentData.put("title", "请选择装修");
            fitmentData.put("selectNum", 1);
            fitmentData.put("1", dataMapList);
            if (-100 != index) {
                fitmentData.put("select1", index);
            }
            // Inserting before the last entry keeps fitment after every filter picker and before
            // isNew: with 3 entries it lands at 2, with 5 at 4.
            pickerDataList.add(pickerDataList.size() - 1, fitmentData);
            checkDataNum(pickerDataList,6);
        }
    }

    /**
     * Fills the rows and fields from a saved house reply, chooses doorplate or floor mode, loads
     * existing images and certificate data, and finally calls createBaseData so the pickers are
     * built with the ids and counts stored here.
     */
    private void houseDetail(Map<String, Object> map) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        // 服务介绍
        serviceIntroduce = (String) content.get("describe3");

        String saleprice = (String) content.get("saleprice");
        // An empty or zero saved price is shown as an empty box so the agent must enter one.
        if (TextUtils.isEmpty(saleprice) || "0".equals(saleprice) || "0.00".equals(saleprice)){
            priceText.setText("");
        }else {
            priceText.setText(PromptHelperB.removeZero((String) content.get("saleprice")));
        }

        //单元

        unitNumText.setText(CommonUtil.isNull("" + content.get("unit"),""));
        // 房屋类型
         singleRoomTypeId = (String) content.get("saletype");

        //楼号
        roomNumText.setText(CommonUtil.isNull("" + content.get("floornumber"),""));


        //特色房源，从楼栋信息补充
        houseTrait = (String) content.get("housetrait");


        subId = (String) content.get("subid");

        // 房产证件id
        if (content.get("realEstateId")!=null){
            realEstateId = PromptHelper.removeZero(String.valueOf(content.get("realEstateId")));
        }
        // 判断是否为新房（发布类型）赋值publishType
        if ("1".equals(PromptHelperB.removeZero(String.valueOf(content.get("publishType"))))) {
            isNew = "1";
        }else {
            // 判断是否为新房（楼盘下的数据）赋值isNewHouse
            if ("1".equals(PromptHelperB.removeZero(String.valueOf(content.get("isNewHouse"))))){
                isNew = "1";
            }else {
                isNew = "2";
            }
        }

        serviceText.setText(serviceIntroduce);

        // 朝向
        forwardtypeId = (String) content.get("forwardtype");

        subName = (String) content.get("subname");
        subNameText.setText(subName);

        detailid = PromptHelper.removeZero(String.valueOf(content.get("detailid")));

        String newsub = PromptHelper.removeZero(String.valueOf(content.get("newsub")));
        String showName = (String) content.get("showName");
        // Doorplate mode needs both newsub "1" and a non-empty detailid; anything else uses the
        // floor and building rows.
        if ("1".equals(newsub)&&!TextUtils.isEmpty(detailid)){
            //精确到楼盘的房源，也是新房、有楼号
            isOld = 0;
            doorplateLayout.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.GONE); //用门牌信息替换掉楼层
            buildingLayout.setVisibility(View.GONE);//楼号和单元也用门牌信息来替换掉
            if (!TextUtils.isEmpty(showName)){
                doorplateText.setText(showName);
            }
        }else{
            //非新房或者没有门牌，是老房
            isOld = 1;
            doorplateLayout.setVisibility(View.GONE);
            floorLayout.setVisibility(View.VISIBLE);
            buildingLayout.setVisibility(View.VISIBLE);
        }
        // 室
        room = (String) content.get("room");

        // 厅
        hall = (String) content.get("hall");

        // 卫
        totlet = (String) content.get("toilet");

        areaText.setText(CommonUtil.modifyNum(""+content.get("buildarea")));

        title = (String) content.get("title");
        // The stored title goes through SplitWordsUtil and is rendered as HTML, while the sell
        // point is kept as the plain text of its HTML.
        title= SplitWordsUtil.getWords(title);
        titleText.setText(Html.fromHtml(title));

        sellPoint = (String) content.get("describe");
        sellPoint = Html.fromHtml(SplitWordsUtil.getWords(sellPoint)).toString();
        sellPointText.setText(sellPoint);

        floor = CommonUtil.isNull("" + content.get("floor"),"");
        totalFloor = CommonUtil.isNull("" + content.get("totalfloornumber"),"");

        // 装修
        fitmenttypId = (String) content.get("fitmenttype");

        List<Map<String, Object>> picList = (List<Map<String, Object>>) content.get("picEntityList");
        Log.e("TAG","室内图图片"+JSON.toJSONString(picList));
        // Picture entries are prepared from their "smallimageurl" key, after which the house type
        // and indoor sections are redrawn.
        prepareNetImageItem(picList,"smallimageurl");
        showImage(IMAGE_HOUSE_TYPE);
        showImage(IMAGE_INDOOR_FIGURE,1);
        String realEstatePics = (String) content.get("realEstatePics");
        if (!TextUtils.isEmpty(realEstatePics)){
            Gson gson = new Gson();
            // realEstatePics is a JSON array string parsed with Gson into a list of maps.
            setRealEstateCertificate(gson.fromJson(realEstatePics, new TypeToken<List<Map<String, Object>>>(){}.getType()));
        }

        String houseOwnerName = (String) content.get("houseOwnerName");
        String houseOwnerTel = (String) content.get("houseOwnerTel");
        etPropertyOwnerName.setText(houseOwnerName);
        etPropertyOwnerNhone.setText(houseOwnerTel);


        /*-- 显示选择的房产证件的类型 --*/
        certificateType = (String) content.get("certificateType");
        // "0" selects the house certificate option and "4" the purchase contract; any other value
        // leaves both toggles as the base layout set them.
        if ("0".equals(certificateType)){//房本
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_null);
            llFangben.setVisibility(View.VISIBLE);
            llClickPDF.setVisibility(View.INVISIBLE);
            certificateType = "0";
        }else if ("4".equals(certificateType)){//购房合同
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_null);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            llFangben.setVisibility(View.INVISIBLE);
            llClickPDF.setVisibility(View.VISIBLE);
            certificateType = "4";
        }

        // 做基础数据的创建
        createBaseData();

    }

    /**
     * The reply's content is the saved house id. For a draft, ManageHouseActivity is opened for
     * result 50 with it as myhouseId and this page waits; otherwise it is opened with it as
     * houseId and this page closes.
     */
    private void submitData(Map<String, Object> map) {
        Intent intent = new Intent();
        intent.putExtra("houseType","1"); //从不同入口发布的时候需要区分房源类型
        intent.putExtra("accountType",accountType);

        String tempId = PromptHelperB.removeZero(String.valueOf(map.get("content")));
        if (!TextUtils.isEmpty(housingId)){
            intent.setClass(this, ManageHouseActivity.class);
            intent.putExtra("edit",true);
            intent.putExtra("myhouseId",tempId);
            startActivityForResult(intent,50);
        }else{
            intent.setClass(this, ManageHouseActivity.class);
            intent.putExtra("edit",true);
            intent.putExtra("houseId",tempId);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void httpBack(Map<String, Object> map, int requestCode) {
        super.httpBack(map, requestCode);

        switch (requestCode){
            case 22: //房屋类型
                houseTypeSelectData(map);
                break;
            case 26: //装修
                fitmentData(map);
                break;
            case 28: //朝向
                forwardData(map);
                break;
            case UrlType.GET_HOUSE_DETAIL_INFO:
                houseDetail(map);
                break;
            case UrlType.ADD_SALEHOUSEINFO:
                submitData(map);
                break;
        }
    }

    @Override
    protected List<ViewGroup> getTypeList(int type) {
        return imageMap.get(type);
    }

    @Override
    protected int showPageIndex(int type) {
        // Only the indoor section uses page index 1, matching the extra argument passed when it
        // was created.
        return type == IMAGE_INDOOR_FIGURE ? 1 : 0;
    }

    // 回调数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            if (resultCode == RESULT_OK && data != null) {
                searchInput = data.getStringExtra("searchInput");
                subName = data.getStringExtra("subName");
                subId = data.getStringExtra("subId");
                String newSub = data.getStringExtra("newSub");

                // A new community invalidates the previous doorplate, so the selection and its
                // text are cleared.
                selectNames = null;
                selectIds = null;
                doorplateText.setText("");
                doorplateText.setHint("请选择门牌信息");

                // newSub "1" switches to doorplate mode and clears detailid, so submitAllData
                // takes the building id from selectIds[2] once a doorplate is picked.
                if ("1".equals(newSub)){
                    isOld = 0;
                    doorplateLayout.setVisibility(View.VISIBLE);
                    floorLayout.setVisibility(View.GONE);
                    buildingLayout.setVisibility(View.GONE);
                    detailid = "";
                }else {
                    isOld = 1;
                    doorplateLayout.setVisibility(View.GONE);
                    floorLayout.setVisibility(View.VISIBLE);
                    buildingLayout.setVisibility(View.VISIBLE);
                }

                // The row shows subName, else the raw search text; checkAllData tests subName, so
                // a row showing only search text still fails the community check.
                if (!TextUtils.isEmpty(subName)) {
                    subNameText.setText(subName);
                }else if (!TextUtils.isEmpty(searchInput)){
                    subNameText.setText(searchInput);
                }else{
                    subNameText.setText("");
                }
            }
        }else if (requestCode == 53){
            //新房点选门牌信息返回的时候
            if (resultCode == ReleaseDoorPlateActivityF.RESULT_NOT_FOUND){//不良房源显示，上一个页面的变化也需要作出变化
                isOld = 1;
                doorplateLayout.setVisibility(View.GONE);
                floorLayout.setVisibility(View.VISIBLE);
                buildingLayout.setVisibility(View.VISIBLE);

                selectNames = null;
                selectIds = null;
                doorplateText.setText("");
            }else{
                if (data!= null){
                    selectNames = data.getStringArrayExtra("selectNames");
                    selectIds = data.getStringArrayExtra("selectIds");
                    String showName = data.getStringExtra("showName");
                    // A picked doorplate clears detailid so the new selectIds[2] is sent instead
                    // of the building from the saved house.
                    if (!TextUtils.isEmpty(showName)){
                        doorplateText.setText(showName);
                        detailid = "";
                    }
                }
            }
        }else if (requestCode == TITLE_INPUT_REQUEST && data != null){//编辑标题
            title = data.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        }else if (requestCode == SELL_POINT_INPUT_REQUEST && data != null){//编辑卖点
            sellPoint = data.getStringExtra("sellPoint");
            if (!TextUtils.isEmpty(sellPoint)) {
                sellPointText.setText(Html.fromHtml(sellPoint));
            }
            // Updated even when the returned sell point is empty.
            houseTrait = data.getStringExtra("housetrait");
        }else if (requestCode == SERVICE_INTRDUCE_REQUEST && data != null){//服务介绍
            serviceIntroduce = data.getStringExtra("serviceIntroduce");
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                serviceText.setText(Html.fromHtml(serviceIntroduce));
            }
        }else if (requestCode == 50){
            setResult(300,data);
            finish();
        }
    }


    /**
     * 校验输入信息完整性
     * */
    private boolean checkAllData() {
        //单元
        String unitData = unitNumText.getText().toString().trim();
        //楼号
        String roomNumData = roomNumText.getText().toString().trim();
        //门牌号
        String doorplateData = doorplateText.getText().toString().trim();
        //文本输入
        String areaData = areaText.getText().toString().trim(); //面积
        String priceData = priceText.getText().toString().trim();//销售价格


        // 户型
        String roomTypeStr = roomTypeText.getText().toString();

        // 楼层
        String floorStr = floorText.getText().toString();

        // 房屋类型
        String houseTypeStr = houseTypeText.getText().toString();

        // 朝向
        String forwardTypeStr = forwardText.getText().toString();

        // 装修
        String fitmentTypeStr = fitmentText.getText().toString();

        int currentfloor = 0;  //本层
        int totalfloor = 0;  //总层

        // Floor ids come straight from the floor picker; if either column has no selection both
        // numbers stay 0.
        String[] floorIds = getSelectId(pickerDataList.get(1));
        if (!TextUtils.isEmpty(floorIds[0])&&!TextUtils.isEmpty(floorIds[1])){
            currentfloor = Integer.parseInt(floorIds[0]);
            totalfloor = Integer.parseInt(floorIds[1]);
        }

        // 基本信息判断
        double areaNumTest = CommonUtil.stringToDouble(areaData);
        double priceNumTest = CommonUtil.stringToDouble(priceData);

        // Checks run in order and only the first failure is shown. Area must be 1 to 99999 and
        // price 2 to 100000 (万元); in floor mode the floor must not exceed the total, so floor 12
        // of 10 fails while floor -2 of 5 passes. Title and sell point are tested through their
        // fields, not the row text; the service introduction is not checked.
        if (TextUtils.isEmpty(subName)) {
            PromptHelperB.displayMessage(this,"请输入小区名称");
        }else if(isOld ==0 && TextUtils.isEmpty(doorplateData)){
            PromptHelperB.displayMessage(this,"请选择门牌信息");
        } else if (TextUtils.isEmpty(areaData)) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.fill_area));
        } else if (1 > areaNumTest || 99999 < areaNumTest) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.area_range_rule));
        } else if (TextUtils.isEmpty(priceData)) {
            PromptHelperB.displayMessage(this, "请输入总价");
        } else if (!("".equals(priceData)) && (priceNumTest < 2 || priceNumTest > 100000)) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.sell_money_rule));

            // 基本数据
        } else if (TextUtils.isEmpty(roomTypeStr)) {
            PromptHelperB.displayMessage(this,"请选择户型");
        } else if (isOld ==1 && TextUtils.isEmpty(floorStr)) {
            PromptHelperB.displayMessage(this,"请选择楼层");
        } else if (isOld ==1 && currentfloor>totalfloor) {
            PromptHelperB.displayMessage(this,getString(com.miretia.agency_im.R.string.floor_number_restrictions));
        } else if (TextUtils.isEmpty(houseTypeStr)) {
            PromptHelperB.displayMessage(this,"请选择类型");
        } else if (TextUtils.isEmpty(forwardTypeStr)) {
            PromptHelperB.displayMessage(this,"请选择朝向");
        } else if (TextUtils.isEmpty(fitmentTypeStr)) {
            PromptHelperB.displayMessage(this,"请选择装修");

            // 解析部分
        } else if (TextUtils.isEmpty(title)) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.fill_title));
        }else {
            if (TextUtils.isEmpty(sellPoint)) {
                PromptHelperB.displayMessage(this, "请填写核心卖点");
            }else{
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the listing request from the row texts, the picker ids and the stored fields, then
     * posts it with ADD_SALEHOUSEINFO so httpBack hands the reply to submitData. Type, orientation
     * and fitment ids are found by title.
     */
    @Override
    protected void submitAllData(Map<String, Object> map) {
        // 文本输入
        String priceData = priceText.getText().toString().trim();
        String titleData = titleText.getText().toString().trim();
        String sellData = sellPointText.getText().toString().trim();
        String serData = serviceText.getText().toString().trim();
        String areaData = PromptHelperB.removeZero(areaText.getText().toString().trim());
        //单元
        String unitData = unitNumText.getText().toString().trim();
        //楼号
        String roomNumData = roomNumText.getText().toString().trim();


        // 基本数据
        String[] roomId = getSelectId(pickerDataList.get(0));
        String[] floorId = getSelectId(pickerDataList.get(1));
        String[] houseTypeId = getSelectId(picker(pickerDataList, "请选择类型"));
        String[] forwardTypeId = getSelectId(picker(pickerDataList, "请选择朝向"));
        String[] fitmentTypeId = getSelectId(picker(pickerDataList, "请选择装修"));
        // The isNew picker id is read here, but the request always sends isnewhouse "2", and
        // publishtype follows accountType.
        String[] isNewHouseTypeId = getSelectId(picker(pickerDataList, "是否为新房"));

        // 提交数据到服务器
        map.put("sessionId", UserHelper.getSessionId(this));

        if (!TextUtils.isEmpty(houseId)){
            map.put("houseid",houseId);
        }

        // 基本信息
        map.put("subid", subId);
        map.put("subname", subName);

        // Floor mode sends floor and total floor with newsub 0; doorplate mode sends detailid with
        // newsub 1, taking selectIds[2] when detailid is empty, which requires a doorplate
        // selection with at least three ids.
        if (1==isOld){
            map.put("floor",floorId[0]);
            map.put("totalfloornumber",floorId[1]);
            map.put("newsub",0);
        }else{
            if (TextUtils.isEmpty(detailid)){
                Log.e("TAG","detailid空"+selectIds[2]);
                map.put("detailid",selectIds[2]);
            }else{
                map.put("detailid",detailid);
            }
            map.put("newsub",1);
        }
        map.put("saleprice", priceData);

        if (!TextUtils.isEmpty(housingId)){
            map.put("infoId",housingId);
        }

        // 解析
        map.put("title", titleData);
        // The sell point and service introduction come from the stored fields, while title, price
        // and area come from the visible text.
        map.put("describe", sellPoint);
        map.put("describe3", serviceIntroduce);
        // Owner name and phone are the logged-in user's, from UserHelper.
        map.put("houseowner", UserHelper.getRealName(this));
        map.put("ownerphone", UserHelper.getPhoneNum(this));
        // removeZero is applied to the area text before it is sent.
        map.put("buildarea", areaData);

        // 室、厅、卫
        map.put("room", roomId[0]);
        map.put("hall", roomId[1]);
        map.put("toilet", roomId[2]);

        // 装修类型
        map.put("fitmenttype", fitmentTypeId[0]);

        // 朝向
        map.put("forwardtype", forwardTypeId[0]);

        //单元
        map.put("unit",unitData);
        //楼号
        map.put("floornumber",roomNumData);
        // 房屋类型
        map.put("saletype", houseTypeId[0]);

        map.put("publishtype", "new".equals(accountType) ? "1" : "0");

        // 新房 enum:1,2
        map.put("isnewhouse", "2");
        //特色房源
        map.put("housetrait", houseTrait);

        if (!TextUtils.isEmpty(realEstateId)){
            map.put("realestateid",realEstateId);
        }

        String url = "https://api.house-publish.example/apiv1/house/addSaleHouse";
        httpData(url, map, UrlType.ADD_SALEHOUSEINFO);

    }

}
