/*
 * Shows the details of a property listing that the agent can take on, and lets the agent call the
 * contact or bring the listing under their own management. onCreate reads the launching extras,
 * picks a detail endpoint from houseType and shopType, and posts the id through the base class's
 * httpData. When httpBack delivers the ROB_HOUSING_DETAIL reply, detailMsg fills the header, the
 * price and layout block, and a grid of label/value rows built at runtime. The manage button opens
 * either a release screen or the managed-listing screen, depending on myhouseId. Result code 300
 * from those screens updates myhouseId, and leaving returns it to the caller with HOUSING_DETAIL.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.detail.vedio.InterimDetailActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.HeadPicGalleryFragment;
import com.miretia.agent.function_package.release.house.ReleaseOfficeHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseRentHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseSecondHouseActivity;
import com.miretia.agent.function_package.release.house.ReleaseShopHouseActivity;
import com.miretia.agent.function_package.tool.Encryption;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：抢房源详情
 */

public class RobHousingDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Picture banner found in initView. initData sets its height, and detailMsg sets its house
     * type and pictures, so it must be found before either of them runs.
     */
    private HeadPicGalleryFragment headPicGalleryFragment;

    private TextView housingTitle;
    private TextView housingAddress;
    private TextView housingPubtime;
    private TextView housingDesc;//房源描述

    /**
     * 中间的基本信息
     */
    private LinearLayout baseInfoLayout;//基本信息的总的布局
    private TextView detailPriceTitle;//价格标题
    private TextView detailPrice;//价格
    private TextView detailPriceUnit;//价格单位
    private TextView detailRoom;//室
    private TextView detailRoomUnit;
    private TextView detailHall;//厅
    private TextView detailHallUnit;
    private TextView detailToilet;//卫生间
    private TextView detailToiletUnit;
    private TextView areaText;//面积
    private View baseInfoLineView;//基本信息下面的线
    private TextView housingTitleText;//房源描述的标题
    //管理房源
    private TextView manageText;

    /**
     * 详细信息的布局
     */
    private LinearLayout infoLayout;

    //其他变量
    private int dip10;
    /**
     * Pixel sizes read from dimension resources. dip206 becomes the banner height, and dip10
     * becomes the left margin of each value text in the grid.
     */
    private int dip206;

    /**
     * Listing id from the extras. It is posted as "shopId" or "houseId" and handed to the release
     * screens as "housingId".
     */
    private String houseId;
    /**
     * Compared as a string everywhere. For non-shop types it is also parsed with Integer.parseInt
     * to set the banner's house type.
     */
    private String houseType;//1二手房 2租房 3商铺
    private String shopType;//商铺类型 1出售 2出租 3出兑 4写字楼出租 5写字楼出售
    private String title;
    /**
     * Detail endpoint chosen in initData. It stays null when houseType is not "1", "2" or "3".
     */
    private String url;
    /**
     * Taken from the detail reply and forwarded as "rentType" when the rent release screen is
     * opened. It is null until the reply arrives.
     */
    private String rentTypeId;
    /**
     * Empty or "0" means the listing is not under the agent's management. onActivityResult may
     * replace it, and it is sent back to the caller on exit.
     */
    private String myhouseId;//我的房源id,用于判断该条房源是否纳入我的管理

    /**
     * Contact number shown by the dial button. It is taken from keeperTel2 when present, otherwise
     * from ownerPhone1, and passed through Encryption.deEncrypto. If it is empty, the dial button
     * does nothing.
     */
    private String phone;

    /**
     * A fresh copy of the reply's content map is made on each successful reply.
     */
    private HashMap<String, Object> housingDetailMap;//保存房源详情数据

    /**
     * The order matters. The layout must be set before any findViewById. initView must run before
     * initData, which uses headPicGalleryFragment and manageText. initData must run before
     * getData, which needs url, houseType and houseId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_housing_rob);
        initView();
        initData();
        getData();
    }


    /**
     * Reads the extras, converts the two dimensions to pixels, chooses the endpoint and sets the
     * manage label.
     */
    private void initData() {
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip206 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_206);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        houseId = intent.getStringExtra("houseId");
        houseType = intent.getStringExtra("houseType");
        shopType = intent.getStringExtra("shopType");
        myhouseId = intent.getStringExtra("myhouseId");
        // For example, houseType "3" with shopType "4" or "5" uses viewOffice, and any other
        // shopType with type "3" uses viewShopDetail.
        if ("1".equals(houseType)) {    //二手房
            url = "https://api.housing.example/apiv1/house/viewHouseDetail";
        } else if ("2".equals(houseType)) {//租房
            url = "https://api.housing.example/apiv1/house/viewRentHouseDetail";
        } else if ("3".equals(houseType)) {//商铺
            if ("4".equals(shopType) || "5".equals(shopType)) {
                url = "https://api.housing.example/apiv1/house/viewOffice";
            } else {
                url = "https://api.housing.example/apiv1/house/viewShopDetail";
            }
        }

        headPicGalleryFragment.setHeight(dip206);//设置图片的高度
        //为空和0的时候表示房源不纳入我的管理
        if (!TextUtils.isEmpty(myhouseId) && !"0".equals(myhouseId)) {
            // The label changes only for a managed listing. Otherwise the text is left as it is.
            manageText.setText("管理房源");
        }
    }


    /**
     * Binds every view used later. The dial and manage buttons report to onClick.
     */
    private void initView() {
        headPicGalleryFragment = (HeadPicGalleryFragment) getSupportFragmentManager().findFragmentById(R.id.detail_housing_head_pic_fragment);
        housingTitle = (TextView) findViewById(R.id.detail_housing_title);
        housingAddress = (TextView) findViewById(R.id.detail_housing_adress);
        housingPubtime = (TextView) findViewById(R.id.detail_housing_pubtime);
        baseInfoLayout = (LinearLayout) findViewById(R.id.detail_housing_base_info_layout);
        detailPriceTitle = (TextView) findViewById(R.id.house_detail_price_title);
        detailPrice = (TextView) findViewById(R.id.house_detail_prices);
        detailPriceUnit = (TextView) findViewById(R.id.house_detail_prices_unit);
        detailRoom = (TextView) findViewById(R.id.house_detail_layout);
        detailRoomUnit = (TextView) findViewById(R.id.house_detail_layout_room_unit);
        detailHall = (TextView) findViewById(R.id.house_detail_layout_hall);
        detailHallUnit = (TextView) findViewById(R.id.house_detail_layout_hall_unit);
        detailToilet = (TextView) findViewById(R.id.house_detail_layout_toilet);
        detailToiletUnit = (TextView) findViewById(R.id.house_detail_layout_toilet_unit);
        areaText = (TextView) findViewById(R.id.house_detail_area_size);
        baseInfoLineView = findViewById(R.id.detail_housing_base_info_line);
        infoLayout = (LinearLayout) findViewById(R.id.detail_housing_info_layout);
        housingTitleText = (TextView) findViewById(R.id.detail_housing_house_title_text);
        housingDesc = (TextView) findViewById(R.id.detail_housing_house_desc);
        manageText = (TextView) findViewById(R.id.detail_housing_rob_manage_text);

        findViewById(R.id.detail_housing_rob_call_phone).setOnClickListener(this);
        manageText.setOnClickListener(this);
        // Hands this activity to the base class as back listener. onClick has a case for
        // supper_back_button_ll that returns the result.
        setBackListener(this);
    }

    /**
     * 获取房源详情界面的数据
     */
    private void getData() {
        // The request body holds one id. Its key is "shopId" when houseType is "3" or "4" and
        // "houseId" otherwise; for example, houseType "2" gives {"houseId": id}.
        Map<String, Object> rPostJsonMap = new HashMap<>();
        if ("3".equals(houseType) || "4".equals(houseType)) {
            rPostJsonMap.put("shopId", houseId);
        } else {
            rPostJsonMap.put("houseId", houseId);
        }
        // The reply comes back through httpBack, tagged with the same UrlType so it can be matched
        // there.
        httpData(url, rPostJsonMap, UrlType.ROB_HOUSING_DETAIL);//69: 房源详情请求
    }

    /**
     * 请求成功后解析数据
     *
     * @param onSuccess
     */
    private void detailMsg(Map<String, Object> onSuccess) {
        // The response body should carry a "content" map; without one nothing is shown.
        Map<String, Object> contents = (Map<String, Object>) onSuccess.get("content");
        // Without a content map the method returns at once, and every view keeps its layout state.
        if (contents != null) {
            housingDetailMap = new HashMap<>();
            housingDetailMap.putAll(contents);
        } else {
            return;
        }
        // Kept in a field because onClick passes it on when opening the rent release screen.
        rentTypeId = (String) contents.get("rentTypeId");
        final List<Map<String, Object>> housePicList = (List<Map<String, Object>>) contents.get("pic"); //房源图片集合
        final String address = (String) contents.get("address");  //房源地址
        final String regionName = (String) contents.get("regionName");  //房源所在区
        String plateName1 = (String) contents.get("platName");
        // The reply may spell this key two ways. For example, platName "B" wins, and an empty
        // platName falls back to plateName.
        final String plateName = TextUtils.isEmpty(plateName1) ? (String) contents.get("plateName") : plateName1; // 房源所在板块
        final String time = (String) contents.get("time"); //二手房发布时间
        String updateTime = (String) contents.get("updateTime"); //其他房源发布时间
        // String.valueOf turns a missing key into the text "null" before removeZero sees it, so
        // these values are never Java null.
        final String price = PromptHelperB.removeZero(String.valueOf(contents.get("price"))); //二手房总价或租金
        final String unitPrice = PromptHelperB.removeZero(String.valueOf(contents.get("unitPrice"))); //二手房取单价
        final String layout = (String) contents.get("layout"); //户型
        final String room = (String) contents.get("room"); //几室
        final String hall = (String) contents.get("hall"); //几厅
        final String toilet = (String) contents.get("toilet"); //几卫
        final String area = PromptHelperB.removeZero(String.valueOf(contents.get("area"))); //房源面积
        String totleFloorString = (String) contents.get("totleFloorNumber"); //总楼层
        // The same double spelling applies here: totleFloorNumber is used when present, otherwise
        // totalFloorNumber.
        String totalFloorString = TextUtils.isEmpty(totleFloorString) ? (String) contents.get("totalFloorNumber") : totleFloorString;
        final String floor = (String) contents.get("floor"); //楼层
        final String forward = (String) contents.get("forward"); //朝向
        final String fitmentTypeName = (String) contents.get("fitmentTypeName"); //装修
        final String buildDate = (String) contents.get("buildDate"); //建成年代
        // This local shadows the field. The reply's title feeds the description heading, while
        // this.title, the extra from the Intent, feeds the screen title, the banner and
        // housingTitle.
        final String title = (String) contents.get("title"); //房源标题
        final String describe = (String) contents.get("describe"); //二手房房源描述
        final String desc = (String) contents.get("description"); //租房、商铺房源描述
        final String paymentName = (String) contents.get("paymentName"); //付款方式
        final String shopCategoriesName = (String) contents.get("shopCategoriesName"); //商铺类型
        final String tranFee = PromptHelperB.removeZero(String.valueOf(contents.get("tranFee"))); //转让费
        //联系电话
        String ka2Phone = (String) contents.get("keeperTel2");
        // The keeper's second number takes priority over the owner's first number.
        phone = TextUtils.isEmpty(ka2Phone) ? (String) contents.get("ownerPhone1") : ka2Phone;
        phone = Encryption.deEncrypto(phone);
        // A shop title is region, plate and a label for the shop type, and the banner gets type 3
        // for shops and 4 for offices. For example, region "A", plate "B" and shopType "4" give "A
        // B 写字楼出租" and banner type 4. An unlisted shopType leaves "A B " with the banner type
        // unchanged.
        if ("3".equals(houseType)) {      //判断是否为商铺
            String shopTitle = regionName + " " + plateName + " ";
            switch (shopType) {
                case "1":
                    shopTitle += "商铺出售";
                    headPicGalleryFragment.setmHouseType(3);
                    break;
                case "2":
                    shopTitle += "出租转租";
                    headPicGalleryFragment.setmHouseType(3);
                    break;
                case "3":
                    shopTitle += "出兑转让";
                    headPicGalleryFragment.setmHouseType(3);
                    break;
                case "4":
                    shopTitle += "写字楼出租";
                    headPicGalleryFragment.setmHouseType(4);
                    break;
                case "5":
                    shopTitle += "写字楼出售";
                    headPicGalleryFragment.setmHouseType(4);
                    break;
                default:
                    break;
            }
            setTitleText(shopTitle);//设置标题
        } else {
            setTitleText(this.title);
            // Only reached for non-shop types, so for "1" or "2" the banner type is 1 or 2.
            headPicGalleryFragment.setmHouseType(Integer.parseInt(houseType));
        }

        // The picture count is passed as text and is "0" when the reply has no pic list.
        headPicGalleryFragment.startSecondView(housePicList, housePicList == null ? "0" : String.valueOf(housePicList.size()), houseId, this.title, null, false);//初始化banner界面

        //添加数据
        housingTitleText.setText(TextUtils.isEmpty(title) ? "暂无资料" : title);
        // For example, region "A" with plate "B" gives "A-B", and region "A" with no plate gives
        // "A". With no region, "暂无资料" is shown even when a plate exists.
        String addText = "";
        if (!TextUtils.isEmpty(regionName)) {
            addText = regionName;
            addText += TextUtils.isEmpty(plateName) ? "" : "-" + plateName;
        }
        housingAddress.setText(TextUtils.isEmpty(addText) ? "暂无资料" : addText);

        // Second-hand listings use time and the others use updateTime. A missing value is shown as
        // "发布时间：null".
        if ("1".equals(houseType)) {
            housingPubtime.setText("发布时间：" + time);
        } else {
            housingPubtime.setText("发布时间：" + updateTime);
        }

        housingTitle.setText(this.title);

        // The detail grid has 2 rows of 6 "label&value" cells. Column i of both rows is shown side
        // by side on one line, and unfilled cells stay null and are skipped later.
        String info[][] = new String[2][6];
        // Made visible first because the shop branch hides both views.
        baseInfoLayout.setVisibility(View.VISIBLE);
        baseInfoLineView.setVisibility(View.VISIBLE);

        //二手房
        if ("1".equals(houseType)) {
            detailPriceTitle.setText("总价");
            // An empty or "0" price shows "面议" and hides the unit. Otherwise the unit is shown as
            // "万".
            if (TextUtils.isEmpty(price) || "0".equals(price)) {
                detailPrice.setText("面议");
                detailPriceUnit.setVisibility(View.GONE);
            } else {
                detailPriceUnit.setVisibility(View.VISIBLE);
                detailPrice.setText(price);
                detailPriceUnit.setText("万");
            }

            // When room, hall and toilet are all empty, the room field says "暂无资料" and the other
            // five views are hidden. Otherwise each empty part hides only its own number and unit.
            if (TextUtils.isEmpty(room) && TextUtils.isEmpty(hall) && TextUtils.isEmpty(toilet)) {
                detailRoom.setText("暂无资料");
                detailRoomUnit.setVisibility(View.GONE);
                detailHall.setVisibility(View.GONE);
                detailHallUnit.setVisibility(View.GONE);
                detailToilet.setVisibility(View.GONE);
                detailToiletUnit.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(room)) {
                    detailRoom.setVisibility(View.GONE);
                    detailRoomUnit.setVisibility(View.GONE);
                } else {
                    detailRoom.setText(room);
                }
                if (TextUtils.isEmpty(hall)) {
                    detailHall.setVisibility(View.GONE);
                    detailHallUnit.setVisibility(View.GONE);
                } else {
                    detailHall.setText(hall);
                }
                if (TextUtils.isEmpty(toilet)) {
                    detailToilet.setVisibility(View.GONE);
                    detailToiletUnit.setVisibility(View.GONE);
                } else {
                    detailToilet.setText(toilet);
                }
            }
            areaText.setText(TextUtils.isEmpty(area) ? "暂无资料" : area);

            // For second-hand listings, the grid has unit price, floor, direction and region in
            // columns 0 to 3 of the top row, and fitment and build year in columns 0 and 1 below.
            // That makes four lines: columns 0 and 1 hold two items, columns 2 and 3 hold one, and
            // columns 4 and 5 are skipped.
            info[0][0] = "单价&" + unitPrice + "元/㎡";
            info[0][1] = "楼层&" + floor + "层/" + totalFloorString + "层";
            info[0][2] = "朝向&" + forward;
            info[0][3] = "区域&" + regionName + "-" + plateName;
            info[1][0] = "装修&" + fitmentTypeName;
            info[1][1] = "年代&" + buildDate;
            housingDesc.setText(TextUtils.isEmpty(describe) ? "暂无资料" : describe);
            //租房
        } else if ("2".equals(houseType)) {
            // For rent the price title is "租金", and a set price gets the unit "元/月".
            detailPriceTitle.setText("租金");
            if (TextUtils.isEmpty(price) || "0".equals(price)) {
                detailPrice.setText("面议");
                detailPriceUnit.setVisibility(View.GONE);
            } else {
                detailPrice.setText(price);
                detailPriceUnit.setText("元/月");
            }
            // Unlike the second-hand branch, only room and hall decide the "暂无资料" case, so a
            // toilet count alone still shows "暂无资料" and is hidden.
            if (TextUtils.isEmpty(room) && TextUtils.isEmpty(hall)) {
                detailRoom.setText("暂无资料");
                detailRoomUnit.setVisibility(View.GONE);
                detailHall.setVisibility(View.GONE);
                detailHallUnit.setVisibility(View.GONE);
                detailToilet.setVisibility(View.GONE);
                detailToiletUnit.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(room)) {
                    detailRoom.setVisibility(View.GONE);
                    detailRoomUnit.setVisibility(View.GONE);
                } else {
                    detailRoom.setText(room);
                }
                if (TextUtils.isEmpty(hall)) {
                    detailHall.setVisibility(View.GONE);
                    detailHallUnit.setVisibility(View.GONE);
                } else {
                    detailHall.setText(hall);
                }
                if (TextUtils.isEmpty(toilet)) {
                    detailToilet.setVisibility(View.GONE);
                    detailToiletUnit.setVisibility(View.GONE);
                } else {
                    detailToilet.setText(toilet);
                }
            }
            // Area is set as it comes, with no "暂无资料" fallback.
            areaText.setText(area);

            info[0][0] = "付款方式&" + paymentName;
            // The string resource item_two is placed between the two characters of each
            // two-character label.
            info[0][1] = "楼" + getString(R.string.item_two) + "层&" + floor + "层/" + totalFloorString + "层";
            info[0][2] = "区" + getString(R.string.item_two) + "域&" + regionName + "-" + plateName;
            info[1][0] = "装修&" + fitmentTypeName;
            info[1][1] = "朝向&" + forward;
            housingDesc.setText(TextUtils.isEmpty(desc) ? "暂无资料" : desc);
            //商铺
        } else if ("3".equals(houseType)) {
            // For shops, the price and layout block and its line are hidden, and every detail goes
            // into the top row of the grid.
            baseInfoLayout.setVisibility(View.GONE);
            baseInfoLineView.setVisibility(View.GONE);
            String shopPrice = "";
            // Shop rent is priced per month when the payment name mentions a deposit, "押", and per
            // year otherwise, including when paymentName is missing.
            if (paymentName != null && paymentName.contains("押")) {
                shopPrice = "元/月";
            } else {
                shopPrice = "元/年";
            }
            // Sale types "1" and "5" show the total in 万元. Rent types "2" and "4" show the rent
            // with the unit chosen above. Type "3" also adds the transfer fee. For example, type
            // "3" fills columns 0 to 5, giving six lines of one item each.
            switch (shopType) {
                case "1":
                case "5":
                    if (TextUtils.isEmpty(price) || "0".equals(price)) {
                        info[0][0] = "总" + getString(R.string.item_two) + "价&面议";
                    } else {
                        info[0][0] = "总" + getString(R.string.item_two) + "价&" + price + "万元";
                    }
                    info[0][1] = "类" + getString(R.string.item_two) + "型&" + shopCategoriesName;
                    info[0][2] = "区" + getString(R.string.item_two) + "域&" + regionName + "-" + plateName;
                    info[0][3] = "地" + getString(R.string.item_two) + "址&" + address;
                    break;
                case "2":
                case "4":
                    if (TextUtils.isEmpty(price) || "0".equals(price)) {
                        info[0][0] = "租" + getString(R.string.item_two) + "金&面议";
                    } else {
                        info[0][0] = "租" + getString(R.string.item_two) + "金&" + price + shopPrice;
                    }
                    info[0][1] = "付款方式&" + paymentName;
                    info[0][2] = "类" + getString(R.string.item_two) + "型&" + shopCategoriesName;
                    info[0][3] = "区" + getString(R.string.item_two) + "域&" + regionName + "-" + plateName;
                    info[0][4] = "地" + getString(R.string.item_two) + "址&" + address;
                    break;
                case "3":
                    if (TextUtils.isEmpty(price) || "0".equals(price)) {
                        info[0][0] = "租" + getString(R.string.item_two) + "金&面议";
                    } else {
                        info[0][0] = "租" + getString(R.string.item_two) + "金&" + price + shopPrice;
                    }
                    info[0][1] = "付款方式&" + paymentName;
                    info[0][2] = "类" + getString(R.string.item_two) + "型&" + shopCategoriesName;
                    info[0][3] = "转让费&" + tranFee + "万元";
                    info[0][4] = "区" + getString(R.string.item_two) + "域&" + regionName + "-" + plateName;
                    info[0][5] = "地" + getString(R.string.item_two) + "址&" + address;
                    break;
            }
            housingDesc.setText(TextUtils.isEmpty(desc) ? "暂无资料" : desc);
        }
        // A null shopType or an unlisted shopType leaves the grid with only empty cells, so no
        // lines are added.
        createAndSetInfo(info);
    }


    /**
     * Builds one horizontal line per grid column, adding the top cell and then the bottom cell.
     * The lines are appended to infoLayout in column order.
     */
    private void createAndSetInfo(String[][] info) {
        if (info == null) {
            return;
        }
        // The loop runs info[0].length times, which is 6 for the grid built in detailMsg. A column
        // whose two cells are both empty adds no line.
        for (int i = 0; i < info[0].length; i++) {
            if (TextUtils.isEmpty(info[0][i]) && TextUtils.isEmpty(info[1][i])) {
                continue;
            }
            LinearLayout tempLayout = new LinearLayout(this);
            tempLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoLayout.addView(tempLayout, layoutParams);
            if (!TextUtils.isEmpty(info[0][i])) {
                createInfoView(info[0][i], tempLayout);
            }
            if (!TextUtils.isEmpty(info[1][i])) {
                createInfoView(info[1][i], tempLayout);
            }
        }
    }

    /**
     * 创建一个数据view
     *
     * @param info
     * @param tempLayout
     */
    private void createInfoView(String info, LinearLayout tempLayout) {
        // The label is the text before "&" and the value is the text after it. A cell with no "&"
        // leaves values with a single element, and the value then shows "暂无资料".
        String[] values = info.split("&");
        if (values.length >= 2) {
            // Concatenating a null field gives the text "null", which is removed here. For
            // example, "朝向&null" becomes an empty value and is then shown as "暂无资料".
            if (values[1].toLowerCase().contains("null")) {
                values[1] = values[1].toLowerCase().replaceAll("null", "");
            }
            // This handles regions whose plate was missing. For example, "区域&null-null" turns into
            // "-" above, and this step removes its dash, leaving an empty value.
            if (values[1].endsWith("-")) {
                values[1] = values[1].replaceAll("-", "");
            }
        }
        LinearLayout mTempLayout = new LinearLayout(this);
        mTempLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 gives two cells on a line equal halves, while a lone cell takes
        // the full width.
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.weight = 1;
        tempLayout.addView(mTempLayout, mLayoutParams);

        TextView textView = new TextView(this);
        textView.setTextColor(0xFF757575);//灰色
        textView.setTextSize(14f);
        textView.setText(values[0]);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTempLayout.addView(textView, textViewLayoutParams);

        TextView infoview = new TextView(this);
        infoview.setTextColor(0xFF000000);//黑色
        infoview.setTextSize(14f);
        infoview.setSingleLine(true);
        infoview.setEllipsize(TextUtils.TruncateAt.END);
        // An empty value, such as one stripped of "null" above, falls back to "暂无资料".
        if (values.length >= 2 && !TextUtils.isEmpty(values[1])) {
            infoview.setText(values[1]);
        } else {
            infoview.setText("暂无资料");
        }
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.leftMargin = dip10;
        mTempLayout.addView(infoview, viewLayoutParams);
    }

    /**
     * Only the detail request is handled here. Other request tags go only to the base class.
     */
    @Override
    protected void httpBack(Map<String, Object> onSuccess, int httpRequest) {
        super.httpBack(onSuccess, httpRequest);
        if (httpRequest == UrlType.ROB_HOUSING_DETAIL) {
            detailMsg(onSuccess);
        }
    }

    //房源详情的返回值
    public static final int HOUSING_DETAIL = 0x37;
    /**
     * REPAIR_HOUSE is the request code for every screen opened from the manage button.
     * HOUSING_DETAIL is the result code this screen returns to its caller.
     */
    public static final int REPAIR_HOUSE = 0x32;//补全房源

    @Override
    public void onClick(View view) {
        // Handles three buttons: manage, dial and back.
        switch (view.getId()) {
            case R.id.detail_housing_rob_manage_text://管理房源
                //为null和“0”时表示没有管理成该条房源，去填补该条房源
                if (TextUtils.isEmpty(myhouseId) || "0".equals(myhouseId)) {
                    // Only houseType "1", "2" and "3" open a screen. The second-hand and shop
                    // screens get accountType "second", the rent screen gets rentTypeId as
                    // rentType, and shop types "4" and "5" go to the office screen with shopType
                    // as rentType.
                    switch (houseType) {
                        case "1":
                            //二手房
                            Intent secondIntent = new Intent(RobHousingDetailActivity.this, ReleaseSecondHouseActivity.class);
                            secondIntent.putExtra("housingId", houseId);
                            secondIntent.putExtra("houseType", "1");
                            secondIntent.putExtra("accountType", "second");
                            startActivityForResult(secondIntent, REPAIR_HOUSE);
                            break;
                        case "2":
                            //租房
                            Intent rentIntent = new Intent(RobHousingDetailActivity.this, ReleaseRentHouseActivity.class);
                            rentIntent.putExtra("houseType", "2");
                            rentIntent.putExtra("housingId", houseId);
                            rentIntent.putExtra("rentType", rentTypeId);
                            startActivityForResult(rentIntent, REPAIR_HOUSE);
                            break;
                        case "3":
                            //商铺
                            //1出售 2出租 3出兑 4写字楼出租 5写字楼出售
                            if ("4".equals(shopType) || "5".equals(shopType)) {
                                Intent officeIntent = new Intent(RobHousingDetailActivity.this, ReleaseOfficeHouseActivity.class);
                                officeIntent.putExtra("housingId", houseId);
                                officeIntent.putExtra("rentType", shopType);
                                officeIntent.putExtra("accountType", "second");
                                startActivityForResult(officeIntent, REPAIR_HOUSE);
                            } else {
                                Intent shopIntent = new Intent(RobHousingDetailActivity.this, ReleaseShopHouseActivity.class);
                                shopIntent.putExtra("housingId", houseId);
                                shopIntent.putExtra("rentType", shopType);
                                shopIntent.putExtra("accountType", "second");
                                startActivityForResult(shopIntent, REPAIR_HOUSE);
                            }
                            break;
                    }

                } else {
                    //已纳入管理的房源
                    Intent intent = new Intent(RobHousingDetailActivity.this, InterimDetailActivity.class);
                    // A managed listing is opened by myhouseId rather than houseId. Office shops
                    // are sent as houseType "4": for example, houseType "3" with shopType "5"
                    // sends "4", and "3" with shopType "1" sends "3".
                    intent.putExtra("houseId", myhouseId);
                    //1二手房 2租房 3及4商铺
                    if ("3".equals(houseType)) {
                        if ("4".equals(shopType) || "5".equals(shopType)) {
                            intent.putExtra("houseType", "4");
                        } else {
                            intent.putExtra("houseType", "3");
                        }
                    } else {
                        intent.putExtra("houseType", houseType);
                    }
                    startActivityForResult(intent, REPAIR_HOUSE);
                }
                break;

            case R.id.detail_housing_rob_call_phone://点击打电话
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call.
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.supper_back_button_ll:// 返回按钮
                // Every extra from the launching Intent is copied first, so the caller gets back
                // what it sent, with myhouseId replaced by the current value.
                Intent backIntent = new Intent();
                backIntent.putExtras(getIntent());
                backIntent.putExtra("myhouseId", myhouseId);
                setResult(HOUSING_DETAIL, backIntent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 from a REPAIR_HOUSE screen is handled, and it expects data to carry
        // "myhouseId". The label shows "管理房源" for a managed id and "补全/加入房源管理" for an empty id or
        // "0".
        if (requestCode == REPAIR_HOUSE && resultCode == 300) {
            myhouseId = data.getStringExtra("myhouseId");
            if (!TextUtils.isEmpty(myhouseId) && !"0".equals(myhouseId)) {
                manageText.setText("管理房源");
            } else {
                manageText.setText("补全/加入房源管理");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns the same result as the back button: the launching extras plus the current
        // myhouseId, with result code HOUSING_DETAIL.
        Intent backIntent = new Intent();
        backIntent.putExtras(getIntent());
        backIntent.putExtra("myhouseId", myhouseId);
        setResult(HOUSING_DETAIL, backIntent);
        finish();
        super.onBackPressed();
    }

}
