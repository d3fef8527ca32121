/*
 * Runs a form for publishing a rental listing, or for editing a published listing or a cached
 * draft. getData picks the mode. In both loading modes houseDetail fills the fields and then calls
 * createBaseData, so pickers are built with the saved values preselected. Picker setups are kept
 * as maps in pickerDataList. The local ones are built at once, and five more come back through
 * httpBack from filter requests and are slotted in by title. onDismiss copies picker choices into
 * row labels, checkAllData validates the form on submit, and submitAllData turns the choices into
 * parameters for the add-rent-house request.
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

/**
 * 类的描述：发布租房
 */

public class ReleaseRentHouseActivity extends ReleaseBaseActivity implements View.OnClickListener{
    private TextView submitText;
    private RelativeLayout rentTypeLayout; //出租方式
    private TextView rentTypeText;
    private RelativeLayout subNameLayout;  //小区名称
    private TextView subNameText;
    private RelativeLayout doorplateLayout; //门牌号信息
    private TextView doorplateText;
    private RelativeLayout rentPriceLayout; //租金
    private EditText rentPriceText;
    private RelativeLayout payWayLayout;//付款方式
    private TextView payWayText;
    private RelativeLayout rentSexLayout; //租户性别
    private TextView rentSextext;
    private RelativeLayout roomTypeLayout; //户型
    private TextView roomTypeText;
    private RelativeLayout floorLayout; //楼层
    private TextView floorText;
    private RelativeLayout houseTypeLayout;//类型
    private TextView houseTypeText;
    private RelativeLayout forwardLayout; //朝向
    private TextView forwardText;
    private RelativeLayout fitmentLayout;//装修
    private TextView fitmentText;
    private EditText areaText;   //面积
    private RelativeLayout titleLayout; //标题
    private TextView titleText;
    private RelativeLayout houseDetailLayout; //房源详情
    private TextView houseDetailText;
    private RelativeLayout serviceLayout; //服务介绍
    private TextView serviceText;
    //字段集合
    private String rentType;  //租房方式
    /**
     * Door-plate choices returned by ReleaseDoorPlateActivityF and sent back to it when it is
     * reopened. submitAllData reads selectIds[2] as the detail id when no saved detailid exists.
     * Both arrays are cleared whenever a new community is picked or the door plate is reported as
     * not found.
     */
    private String [] selectNames; //门牌号选中的值
    private String [] selectIds; //门牌号选中的值 id;
    /**
     * 0 treats the community as new, so a door plate is required and the floor row is hidden. 1
     * treats it as old, so floor and total floor are required instead and sent on submit. Set by
     * houseDetail and by the community and door-plate results.
     */
    private int isOld = 0;  //是否是老楼盘
    private String  searchInput,subName,subId ; //小区名称
    /**
     * Non-empty only when editing a published listing. It selects the detail endpoint in getData,
     * locks the rent-type row, and is sent as houseid.
     */
    private String houseId;
    private String room,hall,toilet,floor,totalFloor;//房间、楼层信息
    private String rentpaytypeId,forwardtypeId,fitmenttypId,singleRoomTypeId,rentSexId,detailid; //付款方式id,朝向id,装修id,类型id,性别id,门牌id
    /**
     * Each map holds a title, selectNum as the column count, the column lists under keys "1" to
     * "3", and optional selectN indexes for a saved choice or defN indexes for a default.
     */
    private List<Map<String,Object>> pickerDataList = new ArrayList<>(); //已弹出pickerView列表
    private String title;
    private String houseDetail,serviceIntroduce;
    private String houseTrait,presetFeatureString,realEstateId;  //自定义特色,预设特色,房产证标识

    /**
     * Non-empty when resuming a cached draft. It selects the cache endpoint in getData, is sent as
     * infoId on submit, and changes where submitData navigates afterwards.
     */
    private String housingId;    //暂存编辑的id
    /**
     * Image cell rows per image type. createItemSelectImage fills this map, and it is read back
     * through getTypeList and passed to dealClick for taps on indoor image cells.
     */
    private Map<Integer,List<ViewGroup>> imageMap = new HashMap<>();
    /**
     * Created only in createBaseData, so it stays null until the base pickers exist. onClick
     * ignores every picker row while it is null.
     */
    private ReleasePickerCustomListener pickerCustomListener;

    /**
     * The dip_10 dimension in pixels, used as the height of the gap view added above the
     * tenant-sex row.
     */
    private int dip10;
    private View spaceView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("发布租房");
        titleBackground(-526345);
        // initData must run before createView, because createTopItemView reads houseId to lock the
        // rent-type row. getData must come after createView, because the detail response writes
        // into the views.
        initData();
        setContentView(createView());
        getData();
    }

    private void initData(){
        dip10= (int) getResources().getDimension(R.dimen.dip_10);
        Intent intent = getIntent();
        // Expected to be "1" or "2", the ids of the two rent-type entries. createBaseData parses
        // it with Integer.parseInt to preselect the picker, so any non-empty value must be
        // numeric.
        rentType = intent.getStringExtra("rentType");
        houseId = intent.getStringExtra("houseId");
        housingId = intent.getStringExtra("housingId");
        Log.e("TAG","收到"+rentType+"   "+houseId+"    "+housingId);

    }


    /**
     * 组合picker基础数据
     */
    private void createBaseData() {
        // Two fixed entries with ids 1 and 2. A rentType extra of "2" becomes select1 = 1, which
        // is the 合租 entry.
        List<ProjectDataMap<String,String>> dataList1 = new ArrayList<>();
        ProjectDataMap<String,String> dataMap1  = new ProjectDataMap<>("rentType");
        dataMap1.put("rentType","整租");dataMap1.put("id","1");
        dataList1.add(dataMap1);
        ProjectDataMap<String,String> dataMap2 = new ProjectDataMap<>("rentType");
        dataMap2.put("rentType","合租");dataMap2.put("id","2");
        dataList1.add(dataMap2);
        Map<String,Object> pickerData1 = new HashMap<>();
        pickerData1.put("title","请选择出租方式");  pickerData1.put("selectNum",1);
        pickerData1.put("1",dataList1);
        if (!TextUtils.isEmpty(rentType)) {
            pickerData1.put("select1",Integer.parseInt(rentType)-1);
        }
        // Added before any request is sent, so the rent-type picker always sits at index 0 and the
        // filter handlers insert around it.
        pickerDataList.add(pickerData1);

        // The response returns through httpBack as type 27, where payWayData inserts the payment
        // picker at index 1.
        httpData("https://api.rent-release.example/apiv1/house/getPaymentFilter",null,27);

        //户型选择
        List<ProjectDataMap<String,String>> dataList2 = new ArrayList<>();
        List<ProjectDataMap<String,String>> dataList3 = new ArrayList<>();
        List<ProjectDataMap<String,String>> dataList4= new ArrayList<>();
        // -100 marks "no saved value", so a select key is added only for columns that found a
        // match.
        int selectNum1 = -100; int selectNum2 = -100; int selectNum3 = -100;
        // Builds 16 entries, 0 to 15, for each of the three columns. The room column later drops
        // its 0 entry.
        for (int i = 0; i < 16; i++) {
            ProjectDataMap<String,String> dataMap_room = new ProjectDataMap<>("room");
            ProjectDataMap<String,String> dataMap_hall = new ProjectDataMap<>("hall");
            ProjectDataMap<String,String> dataMap_toilet = new ProjectDataMap<>("toilet");
            dataMap_room.put("room",i+"室"); dataMap_room.put("id",String.valueOf(i));
            dataMap_hall.put("hall",i+"厅"); dataMap_hall.put("id",String.valueOf(i));
            dataMap_toilet.put("toilet",i+"卫"); dataMap_toilet.put("id",String.valueOf(i));
            dataList2.add(dataMap_room);
            dataList3.add(dataMap_hall);
            dataList4.add(dataMap_toilet);
            // Because "0室" is removed below, room value r ends up at index r-1. For example, a
            // saved room of "3" matches at i = 2, and after removal index 2 holds "3室". Hall and
            // toilet keep their 0 entry, so their value equals their index.
            if (!TextUtils.isEmpty(room) && Integer.parseInt(room) == i+1) {
                selectNum1 = i;
            }
            if (!TextUtils.isEmpty(hall) && Integer.parseInt(hall) == i ) {
                selectNum2 = i;
            }
            if (!TextUtils.isEmpty(toilet) && Integer.parseInt(toilet) == i ) {
                selectNum3 = i;
            }
        }
        // Removes "0室" so the room column starts at one room.
        dataList2.remove(0);
        Map<String,Object> pickerData2 = new HashMap<>();
        pickerData2.put("title","请选择户型");  pickerData2.put("selectNum",3);
        pickerData2.put("1",dataList2); pickerData2.put("2",dataList3); pickerData2.put("3",dataList4);
        if (-100 != selectNum1) {pickerData2.put("select1",selectNum1);}
        if (-100 != selectNum2) {pickerData2.put("select2",selectNum2);}
        if (-100 != selectNum3) {pickerData2.put("select3",selectNum3);}
        pickerDataList.add(pickerData2);

        //楼层选择
        List<ProjectDataMap<String,String>> dataList5 = new ArrayList<>();
        List<ProjectDataMap<String,String>> dataList6 = new ArrayList<>();
        int selectNum5 = -100, selectNum6 = -100;
        // The floor column holds -9 to -1 at indexes 0 to 8, then 1 to 99 at indexes 9 to 107,
        // with no floor 0. The total-floor column holds 1 to 99 at indexes 0 to 98.
        for (int i = -9; i <= -1; i++) {
            ProjectDataMap<String,String> dataMap_minus = new ProjectDataMap<>("floor");
            dataMap_minus.put("floor",i+"楼"); dataMap_minus.put("id",String.valueOf(i));
            dataList5.add(dataMap_minus);
            if (!TextUtils.isEmpty(floor) && Integer.parseInt(floor) == i) {
                selectNum5 = i;
            }
        }
        for (int i = 1; i <= 99; i++) {
            ProjectDataMap<String,String> dataMap_1 = new ProjectDataMap<>("floor");
            ProjectDataMap<String,String> dataMap_2 = new ProjectDataMap<>("totalFloor");
            dataMap_1.put("floor",i+"楼"); dataMap_1.put("id",String.valueOf(i));
            dataMap_2.put("totalFloor","共"+i+"层"); dataMap_2.put("id",String.valueOf(i));
            dataList5.add(dataMap_1);
            dataList6.add(dataMap_2);
            if (!TextUtils.isEmpty(floor) && Integer.parseInt(floor) == i) {
                selectNum5 = i;
            }
            if (!TextUtils.isEmpty(totalFloor) && Integer.parseInt(totalFloor) == i) {
                selectNum6 = i;
            }
        }
        Map<String,Object> pickerData4 = new HashMap<>();
        pickerData4.put("title","请选择楼层");  pickerData4.put("selectNum",2);
        pickerData4.put("1",dataList5); pickerData4.put("2",dataList6);
        // With no saved floor, def1 = 9 lands on "1楼". A saved floor becomes its own index: -1 + 9
        // = 8 for basements, and 5 + 8 = 13 for positives, because the missing 0 shifts positive
        // floors down by one.
        if (-100 == selectNum5) {
            pickerData4.put("def1",9);
        } else {
            if (selectNum5 < 0) {
                selectNum5 += 9;
            } else {
                selectNum5 += 8;
            }
            pickerData4.put("select1",selectNum5);
        }
        if (-100 == selectNum6) {
            // Total floor defaults to index 0, "共1层". A saved value n maps to index n-1, so 18
            // becomes 17.
            pickerData4.put("def2",0);
        } else {
            pickerData4.put("select2",selectNum6-1);
        }
        pickerDataList.add(pickerData4);

        //房屋类型选择
        httpData("https://api.rent-release.example/apiv1/house/getResTypeFilterForApp",null,22);
        //朝向选择
        httpData("https://api.rent-release.example/apiv1/house/getForwardFilter",null,28);
        //租房装修选择
        httpData("https://api.rent-release.example/apiv1/house/getFitmentFilter",null,26);
        //租户性别选择
        httpData("https://api.rent-release.example/apiv1/house/getSexFilter",null,21);


        // Created last in this method. Once it exists, the picker rows in onClick start
        // responding.
        pickerCustomListener = new ReleasePickerCustomListener(this,pickerDataList,this) {
            @Override
            public boolean isNext(int[] array) {
                //整租时不再弹出租户性别
                if ("整租".equals(getName(ReleaseRentHouseActivity.this.pickerDataList.get(0),"rentType","","","")) &&
                        array[0] + 1 == pickerIndex(pickerDataList, "请选择租户性别")) {
                    // When 整租 is chosen and array[0] + 1 equals the tenant-sex picker's index,
                    // false is returned, so that picker is not offered as the next step.
                    return false;
                }
                return true;
            }
        };
    }

    /**
     * Three modes. A set houseId loads the published listing. Otherwise a set housingId loads the
     * cached draft. If neither is set, empty pickers are built at once. Both loading paths reach
     * createBaseData through houseDetail after the saved values have been stored.
     */
    private void getData(){
        if (TextUtils.isEmpty(houseId)) {
            if (!TextUtils.isEmpty(housingId)) {
                getHouseData("https://api.rent-release.example/apiv1/house/getHouseEntityForCache",housingId);
            } else {
                createBaseData();
            }
        } else {
            getHouseData("https://api.rent-release.example/apiv1/house/viewHouseEntity", houseId);
        }
    }

    private void getHouseData(String url,String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseId",id);
        // The same houseType value "2" that this screen passes to ListingDetailsActivity and
        // ManageHouseActivity.
        map.put("houseType","2");
        httpData(url,map,UrlType.GET_HOUSE_DETAIL_INFO);
    }

    private View createView() {
        // createRootLayout returns the root, the content column and the bottom bar, and the submit
        // label is child 1 of that bar.
        View [] viewArray = createRootLayout(this);
        RelativeLayout rootView = (RelativeLayout) viewArray[0];
        LinearLayout contentLayout = (LinearLayout) viewArray[1];
        submitText = (TextView) ((ViewGroup)viewArray[2]).getChildAt(1);

        createTopItemView(contentLayout);

        // Gap between the upper rows and the lower rows. onDismiss hides it whenever the
        // tenant-sex row is shown, and shows it otherwise.
        spaceView = new View(this);
        spaceView.setBackgroundColor(-526345);
        LinearLayout.LayoutParams spacePar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip10);
        contentLayout.addView(spaceView,spacePar);

        View [] itemArray1 = createItemView(contentLayout,"租户性别","请选择租户性别","",1,this);
        rentSexLayout= (RelativeLayout) itemArray1[0];
        rentSextext = (TextView) itemArray1[1];
        // Stays hidden until onDismiss sees 合租 as the chosen rent type.
        rentSexLayout.setVisibility(View.GONE);

        View [] itemArray2 = createItemView(contentLayout,"标题","请输入标题","",0,this);
        titleLayout= (RelativeLayout) itemArray2[0];
        titleText = (TextView) itemArray2[1];

        View [] itemArray3 = createItemView(contentLayout,"房源详情","请输入房源详情","",0,this);
        houseDetailLayout= (RelativeLayout) itemArray3[0];
        houseDetailText = (TextView) itemArray3[1];

        View [] itemArray4 = createItemView(contentLayout,"服务介绍","请输入服务介绍","",1,this);
        serviceLayout= (RelativeLayout) itemArray4[0];
        serviceText = (TextView) itemArray4[1];
        //创建上传室内图
        String tipStr = "1.发布的房源最多上传30张，图片为jpg、png格式\n2.请选择大于450 x 450像素的图片上传\n3.请勿上传带有水印、马赛克或其他网站logo的图片\n" +
                "4.请勿上传出现人物、联系方式或与房源无关图片";
        int totalNum = IMAGE_INDOOR_FIGURE; //内景图
        // Registers the indoor image group into imageMap. Taps on its cells fall through to the
        // last branch of onClick and reach dealClick.
        createItemSelectImage(contentLayout,"上传室内图",tipStr,30,totalNum,1,imageMap,this);
        createHouseProperty(contentLayout,"上传房产证件");

        return rootView;
    }

    /**
     * 创建上部容器
     * @param contentLayout
     */
    private void createTopItemView(LinearLayout contentLayout){
        View [] itemArray5 = createItemView(contentLayout,"出租方式","请选择出租方式","",1,this);
        rentTypeLayout = (RelativeLayout) itemArray5[0];
        rentTypeText = (TextView) itemArray5[1];
        //编辑的时候不能修改
        if (!TextUtils.isEmpty(houseId)) {
            // In edit mode child 1 of the row is hidden, and onClick also skips the rent-type
            // picker when houseId is set.
            rentTypeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        }
        View [] itemArray6 = createItemView(contentLayout,"小区","请输入小区名称","",1,this);
        subNameLayout = (RelativeLayout) itemArray6[0];
        subNameText = (TextView) itemArray6[1];

        View [] itemArray7 = createItemView(contentLayout,"门牌信息","请选择门牌信息","",1,this);
        doorplateLayout = (RelativeLayout) itemArray7[0];
        doorplateText = (TextView) itemArray7[1];

        View [] itemArray8 = createItemView(contentLayout,"租金","请输入租金","元/月",0,this);
        rentPriceLayout = (RelativeLayout) itemArray8[0];
        rentPriceText = (EditText) itemArray8[1];
        // Numeric decimal input, limited to 10 characters. submitAllData sends the trimmed text as
        // typed.
        rentPriceText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        rentPriceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        View [] itemArray9 = createItemView(contentLayout,"付款方式","请选择付款方式","",1,this);
        payWayLayout = (RelativeLayout) itemArray9[0];
        payWayText = (TextView) itemArray9[1];

        View [] itemArray10 = createItemView(contentLayout,"户型","请选择户型","",0,this);
        roomTypeLayout = (RelativeLayout) itemArray10[0];
        roomTypeText = (TextView) itemArray10[1];

        View [] itemArray11 = createItemView(contentLayout,"面积","请输入面积","平米",0,this);
        areaText = (EditText) itemArray11[1];
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // checkAllData requires the parsed area to be between 1 and 99999, and submitAllData
        // passes the text through removeZero before sending.
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        View [] itemArray12 = createItemView(contentLayout,"楼层","请选择楼层","",0,this);
        floorLayout= (RelativeLayout) itemArray12[0];
        floorText = (TextView) itemArray12[1];
        // Hidden until the community is known to be old (isOld = 1), either from houseDetail or
        // from the search or door-plate result.
        floorLayout.setVisibility(View.GONE);

        View [] itemArray13 = createItemView(contentLayout,"类型","请选择类型","",0,this);
        houseTypeLayout = (RelativeLayout) itemArray13[0];
        houseTypeText = (TextView) itemArray13[1];
        View [] itemArray14 = createItemView(contentLayout,"朝向","请选择朝向","",0,this);
        forwardLayout = (RelativeLayout) itemArray14[0];
        forwardText = (TextView) itemArray14[1];
        View [] itemArray15 = createItemView(contentLayout,"装修","请选择装修","",1,this);
        fitmentLayout = (RelativeLayout) itemArray15[0];
        fitmentText = (TextView) itemArray15[1];
    }

    @Override
    public void onClick(View v) {
        // In the loading modes the listener is created only after the detail response arrives, so
        // taps on picker rows before that return here.
        if (pickerCustomListener == null && (v.equals(rentTypeLayout) || v.equals(payWayLayout)
                || v.equals(roomTypeLayout) || v.equals(floorLayout) || v.equals(houseTypeLayout)
                || v.equals(forwardLayout) || v.equals(fitmentLayout) || v.equals(rentSexLayout))) {
            return;
        }
        if (v.equals(subNameLayout)) {
            //search --小区名字
            Intent searchHouse = new Intent(this, ReleaseSearchPlotActivityF.class);
            // The result is handled under request code 33 in onActivityResult.
            startActivityForResult(searchHouse, 33);
        } else if (v.equals(doorplateLayout)) {
            //选择门牌
            if (TextUtils.isEmpty(subId)) {
                //请输入小区名称
                PromptHelperB.displayMessage(this,"请输入小区名称"); return;
            }
            // Sends the current door-plate selection and the saved detail id so the door-plate
            // screen can show them. The result comes back under request code 53.
            Intent doorIntent = new Intent(this, ReleaseDoorPlateActivityF.class);
            doorIntent.putExtra("subId",subId);
            doorIntent.putExtra("selectNames",selectNames);  //门牌选中值
            doorIntent.putExtra("selectIds",selectIds);
            doorIntent.putExtra("detailId",detailid);
            startActivityForResult(doorIntent,53);
        } else if (v.equals(rentTypeLayout)){
            //出租方式
            if (TextUtils.isEmpty(houseId)) {
                // Rent type is always index 0. The pickers below are found by title, because one
                // whose filter failed or came back empty is missing and the later ones move up.
                pickerCustomListener.showPicker(0);
            }
        }  else if (v.equals(payWayLayout)){
            //付款方式
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择付款方式"));
        }    else if (v.equals(roomTypeLayout)){
            //户型
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择户型"));
        }  else if (v.equals(floorLayout)){
            //楼层
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择楼层"));
        }  else if (v.equals(houseTypeLayout)){
            //类型
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择类型"));
        }      else if (v.equals(forwardLayout)){
            //朝向
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择朝向"));
        }   else if (v.equals(fitmentLayout)){
            //装修
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择装修"));
        }  else if (v.equals(rentSexLayout)){
            //租户性别
            pickerCustomListener.showPicker(pickerIndex(pickerDataList, "请选择租户性别"));
        } else if (v.equals(titleLayout)){
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey",ListingDetailsActivity.PAGE_TYPE_TITLE);
            String t = titleText.getText().toString();
            if (!TextUtils.isEmpty(t)) {
                // The existing title is passed only when the label is non-empty, so the input
                // screen starts blank otherwise.
                intent.putExtra("title",t);
            }
            startActivityForResult(intent,TITLE_INPUT_REQUEST);
        } else if (v.equals(houseDetailLayout)){
            Intent intent = new Intent(this, ListingDetailsActivity.class);
            intent.putExtra("inputKey",ListingDetailsActivity.PAGE_TYPE_HOUSE_DETAIL);
            if (!TextUtils.isEmpty(houseDetail)) {
                intent.putExtra("houseDetail",houseDetail);
            }
            intent.putExtra("houseType",2);
            intent.putExtra("fromType",2);
            // Both feature strings go to the detail editor and return with the edited text under
            // HOUSE_DETAIL_REQUEST.
            intent.putExtra("houseTrait",houseTrait);
            intent.putExtra("otherestablish",presetFeatureString);
            startActivityForResult(intent,HOUSE_DETAIL_REQUEST);
        }  else if (v.equals(serviceLayout)){
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey",ListingDetailsActivity.PAGE_TYPE_SERVICE_INTRODUCE);
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                intent.putExtra("serviceIntroduce",serviceIntroduce);
            }
            intent.putExtra("houseType",2);
            startActivityForResult(intent,SERVICE_INTRDUCE_REQUEST);
        } else if (v.equals(submitText)){
            // The protocol check runs before the field checks, so its failure stops submission
            // first. postImage is called only when both checks pass.
            if (!checkProtocol()) return;
            //提交
            if (checkAllData()) {
                postImage();
            }
        } else {
            // Any other view is treated as a tap inside the indoor image group and is routed by
            // view id to dealClick.
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE),v.getId(),IMAGE_INDOOR_FIGURE);
        }
    }

    /**
     * 被编辑的资源图片
     * @param type
     * @param position
     */
    @Override
    protected void imageClick(int type, int position) {
        super.imageClick(type,position);
        setImageType(type);
        List<ImageItem> dataList = ImageItemKeeper.getInstance().getWorkingList();
        // Opens a paging popup over the working image list. On dismiss, indoor images write the
        // popup's page index back through setShowtuindex before redrawing with page 1. Other types
        // just redraw.
        ReleaseSetPagePopupwindow<ImageItem> pagePopupwindow = new ReleaseSetPagePopupwindow<ImageItem>(this,dataList) {
            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                if (type == IMAGE_INDOOR_FIGURE) {
                    ReleaseRentHouseActivity.this.setShowtuindex(getPageIndex());
                    ReleaseRentHouseActivity.this.showImage(type,1);
                } else {
                    ReleaseRentHouseActivity.this.showImage(type);
                }
            }

            @Override
            public String getImagePath(List<ImageItem> dataList,int i) {
                // Out-of-range or missing data returns null instead of throwing.
                if (dataList != null && i < dataList.size()) {
                    return dataList.get(i).imagePath;
                }
                return null;
            }
        };
        pagePopupwindow.setPosition(position);
        // Only indoor images get the page-setting control, matching showPageIndex.
        pagePopupwindow.setShowSetPage(type == IMAGE_INDOOR_FIGURE ? 1 : 0);
        pagePopupwindow.setPageIndex(getShowtuindex());
        pagePopupwindow.showPopup(getBottomLine());
    }

    /**
     * Runs after any picker closes and refreshes all eight labels. Each picker is found by its
     * title, so a label whose filter is missing is left empty.
     */
    @Override
    public void onDismiss(Object object) {
        // Index 0 is read directly because the rent-type picker is always added first in
        // createBaseData.
        String rentTypeStr = getName(pickerDataList.get(0),"rentType","","");
        Log.e("TAG","我"+rentTypeStr);
        rentTypeText.setText(rentTypeStr);
        String payWayStr = getName(picker(pickerDataList, "请选择付款方式"),"name","","");
        Log.e("TAG","我"+payWayStr);
        payWayText.setText(payWayStr);
        // Room, hall and toilet columns are all passed, so the one label covers the whole layout
        // choice.
        String roomStr = getName(picker(pickerDataList, "请选择户型"),"room","hall","toilet");
        roomTypeText.setText(roomStr);
        String floorStr = getName(picker(pickerDataList, "请选择楼层"),"floor","totalFloor","");
        floorText.setText(floorStr);
        String houseTypeStr = getName(picker(pickerDataList, "请选择类型"),"name","","");
        houseTypeText.setText(houseTypeStr);
        String forwardStr = getName(picker(pickerDataList, "请选择朝向"),"name","","");
        forwardText.setText(forwardStr);
        String fitmentStr = getName(picker(pickerDataList, "请选择装修"),"name","","");
        fitmentText.setText(fitmentStr);
        String rentSexStr = getName(picker(pickerDataList, "请选择租户性别"),"name","","");
        rentSextext.setText(rentSexStr);
        // Any value other than 合租, including nothing chosen, hides the sex row and shows the gap.
        // This is the only place the sex row is made visible.
        if (!"合租".equals(rentTypeStr)) {
            spaceView.setVisibility(View.VISIBLE);
            rentSexLayout.setVisibility(View.GONE);
        } else {
            spaceView.setVisibility(View.GONE);
            rentSexLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 找回来支付方式数据
     * @param base
     */
    private void payWayData(Map<String, Object> base) {
        // Nothing is added when content is missing or empty. The list then stays short, so the
        // other pickers are looked up by title.
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) base.get("content");
        if (dataList != null && dataList.size() > 0) {
            List<ProjectDataMap<String,String>> dataList7 = new ArrayList<>();
            int payWaySelectNum = -100;
            for (int i = 0; i <dataList.size(); i++) {
                ProjectDataMap<String,String> dataMap7 = new ProjectDataMap<>("name");
                dataMap7.putAll((Map) dataList.get(i));
                dataList7.add(dataMap7);
                // A saved payment id from edit mode selects the matching row. If nothing matches,
                // the picker gets no select1.
                String paymentId = dataMap7.get("id");
                if (!TextUtils.isEmpty(rentpaytypeId) && rentpaytypeId.equals(paymentId)) {  //编辑回显
                    payWaySelectNum = i;
                }
            }
            Map<String,Object> pickerData7 = new HashMap<>();
            pickerData7.put("title","请选择付款方式");  pickerData7.put("selectNum",1);
            pickerData7.put("1",dataList7);
            if (-100 != payWaySelectNum) {pickerData7.put("select1",payWaySelectNum);}
            // Index 1 places it directly after rent type. Rent type is already present, because
            // createBaseData adds it before sending this request.
            pickerDataList.add(1,pickerData7);
            // 8 is the full set: rent type, payment, room, floor, type, orientation, fitment and
            // tenant sex.
            checkDataNum(pickerDataList,8);
        }
    }

    private void houseTypeSelectData(Map<String, Object> base) {
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) base.get("content");
        if (dataList != null && dataList.size() > 0) {
            List<ProjectDataMap<String,String>> dataList8 = new ArrayList<>();
            int houseTypeSelect9 = -100;
            int defHouse = 0;
            for (int i = 0; i < dataList.size(); i++) {
                ProjectDataMap<String,String> dataMap8 = new ProjectDataMap<>("name");
                dataMap8.putAll((Map) dataList.get(i));
                dataList8.add(dataMap8);
                String name = dataMap8.get("name");
                String id = dataMap8.get("id");
                // With a saved type id, only an exact id match selects a row. Without one, the
                // last entry whose name contains 普宅 becomes def1, and if none does, def1 stays at
                // index 0.
                if (!TextUtils.isEmpty(singleRoomTypeId)) {
                    if (singleRoomTypeId.equals(id)) {
                        houseTypeSelect9 = i;
                    }
                } else if (name.contains("普宅")) {  //默认是普宅
                    defHouse = i;
                }
            }
            Map<String,Object> pickerData8 = new HashMap<>();
            pickerData8.put("title","请选择类型");  pickerData8.put("selectNum",1);
            pickerData8.put("1",dataList8);
            if (-100 != houseTypeSelect9) {pickerData8.put("select1",houseTypeSelect9);}
            else {pickerData8.put("def1",defHouse);}
            // Type goes after room and floor: at index 4 when payment is already at 1, otherwise
            // at index 3, and appended if the list is not yet that long. For example, [rent, pay,
            // room, floor, sex] receives it at 4, ahead of sex.
            if ("请选择付款方式".equals(pickerDataList.get(1).get("title"))) {  //付款方式已插入
                if (4 < pickerDataList.size()) {
                    pickerDataList.add(4,pickerData8);
                } else {
                    pickerDataList.add(pickerData8);
                }
            } else {
                if (3 < pickerDataList.size()) {
                    pickerDataList.add(3,pickerData8);
                } else {
                    pickerDataList.add(pickerData8);
                }
            }
            checkDataNum(pickerDataList,8);
        }
    }

    private void forwardData(Map<String, Object> base) {
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) base.get("content");
        if (dataList != null && dataList.size() > 0) {
            List<ProjectDataMap<String,String>> dataList9 = new ArrayList<>();
            int forwardSelect10 = -100;
            for (int i = 0; i <dataList.size(); i++) {
                ProjectDataMap<String,String> dataMap9 = new ProjectDataMap<>("name");
                dataMap9.putAll((Map) dataList.get(i));
                dataList9.add(dataMap9);
                String id = dataMap9.get("id");
                if (!TextUtils.isEmpty(forwardtypeId) && forwardtypeId.equals(id)) {  //编辑回显
                    forwardSelect10 = i;
                }
            }
            Map<String,Object> pickerData9 = new HashMap<>();
            pickerData9.put("title","请选择朝向");  pickerData9.put("selectNum",1);
            pickerData9.put("1",dataList9);
            if (-100 != forwardSelect10) {pickerData9.put("select1",forwardSelect10);}
            // Orientation goes before fitment and sex. If sex is last and fitment second to last,
            // it goes at size-2. If only one of them is at the end, it goes at size-1. Otherwise
            // it is appended. For example, with fitment at 5 and sex at 6, it is inserted at 5.
            String lastTitle = (String) pickerDataList.get(pickerDataList.size()-1).get("title");
            if ("请选择租户性别".equals(lastTitle)) {  //租户性别已在末尾
                if ("请选择装修".equals(pickerDataList.get(pickerDataList.size()-2).get("title"))) {
                    pickerDataList.add(pickerDataList.size()-2,pickerData9);
                } else {
                    pickerDataList.add(pickerDataList.size()-1,pickerData9);
                }
            } else {
                if ("请选择装修".equals(lastTitle)) {
                    pickerDataList.add(pickerDataList.size()-1,pickerData9);
                } else {
                    pickerDataList.add(pickerData9);
                }
            }
            checkDataNum(pickerDataList,8);
        }
    }

    private void fitmentData(Map<String, Object> base) {
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) base.get("content");
        if (dataList != null && dataList.size() > 0) {
            List<ProjectDataMap<String,String>> dataList10 = new ArrayList<>();
            int fitmentSelect11 = -100;
            for (int i = 0; i <dataList.size(); i++) {
                ProjectDataMap<String,String> dataMap10 = new ProjectDataMap<>("name");
                dataMap10.putAll((Map) dataList.get(i));
                dataList10.add(dataMap10);
                String id = dataMap10.get("id");
                if (!TextUtils.isEmpty(fitmenttypId) && fitmenttypId.equals(id)) {  //编辑回显
                    fitmentSelect11 = i;
                }
            }
            Map<String,Object> pickerData10 = new HashMap<>();
            pickerData10.put("title","请选择装修");  pickerData10.put("selectNum",1);
            pickerData10.put("1",dataList10);
            if (-100 != fitmentSelect11) {pickerData10.put("select1",fitmentSelect11);}
            String lastTitle = (String) pickerDataList.get(pickerDataList.size()-1).get("title");
            if ("请选择租户性别".equals(lastTitle)) {  //租户性别已在末尾
                // Fitment goes just ahead of a tenant-sex picker that is already last, and is
                // appended otherwise.
                pickerDataList.add(pickerDataList.size()-1, pickerData10);
            } else {
                pickerDataList.add(pickerData10);
            }
            checkDataNum(pickerDataList,8);
        }
    }

    private void rentSexData(Map<String, Object> base) {
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) base.get("content");
        if (dataList != null && dataList.size() > 0) {
            List<ProjectDataMap<String,String>> dataList11 = new ArrayList<>();
            int rentSexSelect12 = -100;
            int defSex = 0;
            for (int i = 0; i <dataList.size(); i++) {
                ProjectDataMap<String,String> dataMap11 = new ProjectDataMap<>("name");
                dataMap11.putAll((Map) dataList.get(i));
                dataList11.add(dataMap11);
                String id = dataMap11.get("id");
                // A saved sex id from edit mode must match exactly. Without one, the entry whose
                // id is "0" becomes the default.
                if (!TextUtils.isEmpty(rentSexId)) {
                    if (rentSexId.equals(id)) {  //编辑回显
                        rentSexSelect12 = i;
                    }
                } else if ("0".equals(id)){
                    defSex = i;
                }
            }
            Map<String,Object> pickerData11 = new HashMap<>();
            pickerData11.put("title","请选择租户性别");  pickerData11.put("selectNum",1);
            pickerData11.put("1",dataList11);
            if (-100 != rentSexSelect12) {pickerData11.put("select1",rentSexSelect12);}
            else {pickerData11.put("def1",defSex);}
            // Appended, because tenant sex is always the last entry.
            pickerDataList.add(pickerData11);
            checkDataNum(pickerDataList,8);
        }
    }

    private void houseDetail(Map<String, Object> base) {
        // Stores the saved values and fills the views, then builds the pickers at the end. Room,
        // floor and all filter ids must be assigned before createBaseData runs, or nothing is
        // preselected.
        Map<String,Object> map = (Map<String, Object>) base.get("content");
        //房源服务介绍
        serviceIntroduce = (String) map.get("serviceintroduction");
        String rentPrice = (String) map.get("rentprice");
        try {
            if(!TextUtils.isEmpty(rentPrice)){
                // Drops the fractional part, so "2500.00" becomes "2500". A price of "0" is shown
                // as empty, so the required-price check catches it.
                if (rentPrice.contains(".")) {
                    String[] array = rentPrice.split("\\.");
                    rentPrice = array[0];
                }
            }
        } catch (Exception e){
        }
        if (rentPrice != null && !"0".equals(rentPrice)) {
            rentPriceText.setText(rentPrice);
        } else {
            rentPriceText.setText("");
        }
        subId = (String) map.get("subid");
        singleRoomTypeId = (String) map.get("restype");
        rentSexId = (String) map.get("sex"); //租户性别
        rentpaytypeId = (String) map.get("payment"); //付款类型
        presetFeatureString = (String) map.get("otherestablish");   //预设特色
        houseTrait = (String) map.get("housetrait");  //自定义特色
        serviceText.setText(serviceIntroduce);
        if(map.get("realEstateId") != null){
            realEstateId = PromptHelper.removeZero(String.valueOf(map.get("realEstateId"))); //房产证标识
        }
        detailid = PromptHelper.removeZero(String.valueOf(map.get("detailid"))); //门牌id
        String newSub = PromptHelper.removeZero(String.valueOf(map.get("newsub")));  //新楼盘
        String showName = (String) map.get("showName");
        // The listing is treated as a new estate with a door plate only when newsub is "1" and a
        // detail id exists. Any other combination falls back to old-estate mode with the floor row
        // shown.
        if ("1".equals(newSub) && !TextUtils.isEmpty(detailid)) {  //如果数据不正确，按照老楼盘选择
            isOld = 0;
            doorplateLayout.setVisibility(View.VISIBLE);
            floorLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(showName)) {
                doorplateText.setText(showName);
            }
        } else {
            isOld = 1;
            doorplateLayout.setVisibility(View.GONE);
            floorLayout.setVisibility(View.VISIBLE);
        }
        forwardtypeId = (String) map.get("forwardtype");
        subId = (String) map.get("subid");
        subName = (String) map.get("subname");
        subNameText.setText(subName);
        room = (String) map.get("room");
        hall = (String) map.get("hall");
        toilet = (String) map.get("toilet");
        // Concatenating with "" turns a missing buildarea into the text "null" before modifyNum
        // receives it.
        String buildarea = CommonUtil.modifyNum(map.get("buildarea") + "");
        areaText.setText(buildarea);

        // The getWords output is parsed as HTML and flattened to plain text. The flattened form is
        // both displayed and later submitted.
        title = Html.fromHtml(SplitWordsUtil.getWords((String) map.get("title"))).toString();
        titleText.setText(title);
        houseDetail = Html.fromHtml(SplitWordsUtil.getWords((String) map.get("describe"))).toString();
        houseDetailText.setText(houseDetail);
        //楼层
        String floors = map.get("floor") + "";
        // Concatenation again gives "null" for a missing floor, which CommonUtil.isNull receives
        // with "" as the fallback. createBaseData parses any non-empty result.
        floor =  CommonUtil.isNull(floors,"");
        String totalfloor = map.get("totalfloornumber") + "";
        totalFloor = CommonUtil.isNull(totalfloor,"");
        fitmenttypId = (String) map.get("fitmenttype"); //装修
        List<Map<String,String>> realList5 = (List<Map<String, String>>) map.get("picEntityList");
        // Network pictures are prepared from their small image URL, then all three image groups
        // are redrawn, the indoor one with page 1.
        prepareNetImageItem(realList5,"smallimageurl");  //网络图片
        showImage(IMAGE_HOUSE_TYPE);
        showImage(IMAGE_INDOOR_FIGURE,1);
        showImage(IMAGE_VILLAGE_FIGURE);
        //房产证信息
        String realEstatePics = (String) map.get("realEstatePics");
        // realEstatePics is a JSON array string. Gson parses it into a list of maps, which goes to
        // setRealEstateCertificate.
        if (!TextUtils.isEmpty(realEstatePics)) {
            Gson gson = new Gson();
            List<Map<String,Object>> realEstateList = gson.fromJson(realEstatePics,new TypeToken<List<Map<String,Object>>>(){}.getType());
            setRealEstateCertificate(realEstateList);
            Log.e("TAG","---"+ JSON.toJSONString(realEstateList));
        }
        String houseOwnerName = (String) map.get("houseOwnerName");
        String houseOwnerTel = (String) map.get("houseOwnerTel");
        etPropertyOwnerName.setText(houseOwnerName);
        etPropertyOwnerNhone.setText(houseOwnerTel);
        certificateType = (String) map.get("certificateType");
        // certificateType "0" selects deed mode and "4" selects lease-contract mode, swapping the
        // selected icon and which panel is visible. Any other value leaves both untouched.
        if("0".equals(certificateType)){
            //房本
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_null);
            llFangben.setVisibility(View.VISIBLE);
            llClickPDF.setVisibility(View.INVISIBLE);
            certificateType = "0";
        }else if("4".equals(certificateType)){
            //租赁合同
            ivPremisesPermit.setImageResource(com.miretia.agency_im.R.drawable.btn_null);
            ivContract.setImageResource(com.miretia.agency_im.R.drawable.btn_selected);
            llFangben.setVisibility(View.INVISIBLE);
            llClickPDF.setVisibility(View.VISIBLE);
            certificateType = "4";
        }

        // Runs last, so the saved room, hall, toilet, floors and filter ids are known when the
        // pickers and filter requests are built.
        createBaseData();
    }

    private void submitData(Map<String, Object> base){
        PromptHelperB.displayMessage(this,"您的房源发布成功");
        Intent intent = new Intent();
        intent.putExtra("houseType","2");
        // When resuming a draft, content holds the listing id, which goes to ManageHouseActivity
        // while this screen stays open under request code 50. Otherwise the manage screen opens
        // and this one finishes.
        if (!TextUtils.isEmpty(housingId)) {
            String pageHouseId = PromptHelperB.removeZero(String.valueOf(base.get("content")));
            intent.setClass(this,ManageHouseActivity.class);
            intent.putExtra("edit",true);
            intent.putExtra("myhouseId",pageHouseId);
            startActivityForResult(intent,50);
        } else {
            intent.setClass(this,ManageHouseActivity.class);
            intent.putExtra("edit",true);
            startActivity(intent);
            this.finish();
        }
    }

    /**
     * 网络请求回调
     *
     * @param base
     * @param responseType
     */
    @Override
    protected void httpBack(Map<String, Object> base, int responseType) {
        super.httpBack(base, responseType);
        // Codes 27, 22, 28, 26 and 21 match the filter requests sent in createBaseData. The two
        // UrlType codes cover the detail load and the final submit.
        switch (responseType) {
            case 27:
                payWayData(base);
                break;
            case 22:
                houseTypeSelectData(base);
                break;
            case 28:
                forwardData(base);
                break;
            case 26:
                fitmentData(base);
                break;
            case 21:
                rentSexData(base);
                break;
            case UrlType.GET_HOUSE_DETAIL_INFO:
                houseDetail(base);
                break;
            case UrlType.ADD_RENTHOUSEINFO:
                //提交数据
                submitData(base);
                break;
        }
    }

    @Override
    protected List<ViewGroup> getTypeList(int type) {
        // Only the indoor group is put into imageMap here, so other types return null.
        return imageMap.get(type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 33) {
            if (resultCode == RESULT_OK && data != null) {
                searchInput = data.getStringExtra("searchInput");  //输入内容
                subName = data.getStringExtra("subName");   //小区名称  --输入可能不是这个名称
                subId = data.getStringExtra("subId");
                String newSub = data.getStringExtra("newSub");  //是否新小区
                Log.e("TAG","-------searchInput" + searchInput);
                Log.e("TAG","-------subName" + subName);
                Log.e("TAG","-------subId" + subId);
                Log.e("TAG","-------newSub" + newSub);
                // The old door-plate choice belongs to the previous community, so it is cleared
                // before the new community's mode is set.
                this.selectNames = null;
                this.selectIds = null;
                doorplateText.setText("");
                doorplateText.setHint("请选择门牌信息");
                if ("1".equals(newSub)) {
                    isOld = 0;
                    doorplateLayout.setVisibility(View.VISIBLE);
                    floorLayout.setVisibility(View.GONE);
                    // Clearing detailid makes submitAllData send selectIds[2] from the next
                    // door-plate result instead of a stale saved id.
                    detailid = "";
                } else {
                    isOld = 1;
                    doorplateLayout.setVisibility(View.GONE);
                    floorLayout.setVisibility(View.VISIBLE);
                }
                String showName = "";
                // Prefers the matched community name and falls back to the raw search input when
                // there is no match.
                if (TextUtils.isEmpty(subName)) {
                    showName = searchInput;
                } else {
                    showName = subName;
                }
                if (!TextUtils.isEmpty(showName)) {
                    subNameText.setText(showName);
                } else {
                    subNameText.setText("");
                }
            }
        } else if(requestCode == 53) {
            // A not-found result switches to old-estate mode: floor row shown, door-plate row
            // hidden, and the selection cleared.
            if (resultCode == ReleaseDoorPlateActivityF.RESULT_NOT_FOUND) {
                isOld = 1;
                doorplateLayout.setVisibility(View.GONE);
                floorLayout.setVisibility(View.VISIBLE);
                this.selectNames = null;
                this.selectIds = null;
                doorplateText.setText("");
            } else {
                if (data != null) {
                    this.selectNames = data.getStringArrayExtra("selectNames");
                    this.selectIds = data.getStringArrayExtra("selectIds");
                    String showName = data.getStringExtra("showName");
                    if (!TextUtils.isEmpty(showName)) {
                        doorplateText.setText(showName);
                        // The saved detail id is dropped only when a new label arrives, so submit
                        // then uses the new selectIds.
                        detailid = "";
                    }
                }
            }
        } else if (requestCode == TITLE_INPUT_REQUEST && data != null) {
            //标题
            title = data.getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
        } else if(requestCode == HOUSE_DETAIL_REQUEST && data != null) {
            houseDetail = data.getStringExtra("houseDetail");
            if (!TextUtils.isEmpty(houseDetail)) {
                // The returned detail is rendered as HTML in the label, while the raw string is
                // kept for submit.
                houseDetailText.setText(Html.fromHtml(houseDetail));
            }
            houseTrait = data.getStringExtra("housetrait");  //自定义特色
            presetFeatureString = data.getStringExtra("otherestablish");  //预设特色
        } else if(requestCode == SERVICE_INTRDUCE_REQUEST && data != null) {
            serviceIntroduce = data.getStringExtra("serviceIntroduce");
            if (!TextUtils.isEmpty(serviceIntroduce)) {
                serviceText.setText(Html.fromHtml(serviceIntroduce));
            }
        }
    }

    /**
     * 校验全部数据
     * @return
     */
    private boolean checkAllData() {
        // Most required checks read the row labels, which onDismiss fills from picker state. The
        // floor check also reads the picker ids so it can compare numbers.
        String buildarea = areaText.getText().toString().trim();
        String rentprice = rentPriceText.getText().toString().trim();
        String doorplate = doorplateText.getText().toString().trim();

        String rentType = rentTypeText.getText().toString();
        String payWay = payWayText.getText().toString();
        String roomtype = roomTypeText.getText().toString();
        String floor4 = floorText.getText().toString();
        String houseType6 = houseTypeText.getText().toString();
        String forwardType7 = forwardText.getText().toString();
        String fitmentType8 = fitmentText.getText().toString();
        String rentSex10 = rentSextext.getText().toString();

        int floorInt = 0,totalFloorInt = 0;

        String [] floorIds = getSelectId(picker(pickerDataList, "请选择楼层"));
        // Both ids must be present before parsing. Otherwise both stay 0 and the floor comparison
        // passes, and the empty floor label is caught by its own check.
        if (!TextUtils.isEmpty(floorIds[0]) && !TextUtils.isEmpty(floorIds[1])) {
            floorInt = Integer.parseInt(floorIds[0]);
            totalFloorInt = Integer.parseInt(floorIds[1]);
        }

        double buildAreaDou = CommonUtil.stringToDouble(buildarea);

        double rentPrices = CommonUtil.stringToDouble(rentprice);

        // Checks run top to bottom and stop at the first failure, so only one prompt shows per
        // submit.
        if (TextUtils.isEmpty(rentType)) {
            //请选择出租方式
            PromptHelperB.displayMessage(this,"请选择出租方式");
            return false;
        } else if (TextUtils.isEmpty(subName)) {
            //请输入小区名称
            PromptHelperB.displayMessage(this,"请输入小区名称");
            return false;
        } else if (isOld == 0 && TextUtils.isEmpty(doorplate)) {
            //请选择门牌信息
            PromptHelperB.displayMessage(this,"请选择门牌信息");
            return false;
        } else if (TextUtils.isEmpty(rentprice)) {
            //请输入租金
            PromptHelperB.displayMessage(this,"请输入租金");
            return false;
        } else if (TextUtils.isEmpty(payWay)) {
            //请选择付款方式
            PromptHelperB.displayMessage(this,"请选择付款方式");
            return false;
        } else if (TextUtils.isEmpty(roomtype)) {
            //请选择户型
            PromptHelperB.displayMessage(this,"请选择户型");
            return false;
        } else if (TextUtils.isEmpty(buildarea)) {
            //请填写面积
            PromptHelperB.displayMessage(this,getString(com.miretia.agency_im.R.string.fill_area));
            return false;
        } else if (1 > buildAreaDou || 99999 < buildAreaDou) {
            //面积只支持1-99999㎡
            PromptHelperB.displayMessage(this,getString(com.miretia.agency_im.R.string.area_range_rule));
            return false;
        } else if (isOld == 1 && TextUtils.isEmpty(floor4)) {
            //请选择楼层
            PromptHelperB.displayMessage(this,"请选择楼层");
            return false;
        } else if (isOld == 1 && floorInt > totalFloorInt) {
            //请看楼层是否正确
            PromptHelperB.displayMessage(this,getString(com.miretia.agency_im.R.string.floor_number_restrictions));
            return false;
        } else if (TextUtils.isEmpty(houseType6)) {
            PromptHelperB.displayMessage(this,"请选择类型");
            return false;
        }  else if (TextUtils.isEmpty(forwardType7)) {
            //请选择朝向
            PromptHelperB.displayMessage(this,"请选择朝向");
            return false;
        } else if (TextUtils.isEmpty(fitmentType8)) {
            //请选择装修
            PromptHelperB.displayMessage(this,"请选择装修");
            return false;
        } else if ("合租".equals(rentType) && TextUtils.isEmpty(rentSex10)) {
            //请选择租户性别
            PromptHelperB.displayMessage(this,"请选择租户性别");
            return false;
        } else if (TextUtils.isEmpty(title)) {
            //请填写标题
            PromptHelperB.displayMessage(this,getString(com.miretia.agency_im.R.string.fill_title));
            return false;
        } else if (TextUtils.isEmpty(houseDetail)) {
            //请填写房源详情
            PromptHelperB.displayMessage(this, "请填写房源详情");
            return false;
        }
        return true;
    }

    @Override
    protected void submitAllData(Map<String,Object> map) {
        String rentprice = rentPriceText.getText().toString().trim();
        String buildarea = areaText.getText().toString().trim();
        buildarea = PromptHelperB.removeZero(buildarea);

        // getSelectId returns the chosen id for each column, so room type yields three ids and
        // floor yields two.
        String [] rentType1 = getSelectId(pickerDataList.get(0));
        String [] payWay = getSelectId(picker(pickerDataList, "请选择付款方式"));
        String [] roomtype = getSelectId(picker(pickerDataList, "请选择户型"));
        String [] floor4 = getSelectId(picker(pickerDataList, "请选择楼层"));

        String [] houseType6 = getSelectId(picker(pickerDataList, "请选择类型"));
        String [] forwardType7 = getSelectId(picker(pickerDataList, "请选择朝向"));
        String [] fitmentType8 = getSelectId(picker(pickerDataList, "请选择装修"));
        String [] rentSex10 = getSelectId(picker(pickerDataList, "请选择租户性别"));

        map.put("sessionId", UserHelper.getSessionId(this));
        // Old estates send floor and total floor with newsub 0. New estates send a detail id with
        // newsub 1, using the saved one if present and otherwise selectIds[2] from the door-plate
        // screen.
        if (1 == isOld) {
            map.put("floor",floor4[0]);
            map.put("totalfloornumber",floor4[1]);
            map.put("newsub", 0);
        } else {
            if (TextUtils.isEmpty(detailid)) {
                map.put("detailid", selectIds[2]);
            } else {
                map.put("detailid",detailid);
            }
            map.put("newsub", 1);
        }
        if (!TextUtils.isEmpty(houseId)) {  //编辑房源id
            map.put("houseid", houseId);
        }
        map.put("subid", subId);
        map.put("subname", subName);
        map.put("renttype",rentType1[0]);
        map.put("subname",subName);
        map.put("rentprice",rentprice);//房源租金
        if (!TextUtils.isEmpty(housingId)) {   //上次暂存的数据房源id
            map.put("infoId",housingId);
        }
        map.put("title",title);
        map.put("describe",houseDetail);
        map.put("serviceintroduction",serviceIntroduce);//服务介绍
        map.put("houseowner",UserHelper.getRealName(this));
        map.put("ownerphone",UserHelper.getPhoneNum(this));
        map.put("payment", payWay[0]);   //付款类型
        // Rent-type id "2" is 合租, as built in createBaseData, and it is the only case that sends
        // sex.
        if ("2".equals(rentType1[0])) {
            map.put("sex", rentSex10[0]); //性别
        }
        map.put("buildarea", buildarea);   //房源面积

        map.put("room", roomtype[0]); //室
        map.put("hall", roomtype[1]); //厅
        map.put("toilet", roomtype[2]); //卫
        map.put("fitmenttype", fitmentType8[0]); //装修情况
        map.put("forwardtype", forwardType7[0]); //朝向
        map.put("restype", houseType6[0]); //类型

        map.put("otherestablish", presetFeatureString); //预设特色
        map.put("housetrait", houseTrait);  //自定义特色

        // realestateid is sent only when houseDetail found a non-null value for it.
        if(!TextUtils.isEmpty(realEstateId)){
            map.put("realestateid", realEstateId);  //房产证标识
        }

        //日志中不输出会话id
        Map<String,Object> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.e("TAG","上传参数"+ JSON.toJSONString(logMap));
        httpData("https://api.rent-release.example/apiv1/house/addRentHouse",map,UrlType.ADD_RENTHOUSEINFO);
    }

    @Override
    protected int showPageIndex(int type) {
        // Indoor images use page index 1 and every other type uses 0, matching the page handling
        // in imageClick.
        return type == IMAGE_INDOOR_FIGURE ? 1 : 0;
    }
}
