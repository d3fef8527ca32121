/*
 * Collects the basic details of a shop listing (address, build year, plate address, contact,
 * phone, area, price, title, indoor and street pictures) and sends them on to a certificate step.
 * onCreate fills the form from one of three sources: a locally saved draft, house data passed in
 * the intent, or a detail request whose reply comes back through httpBack. houseDetail writes
 * those values into the views and builds the year picker, backExtend saves the form back as the
 * draft, and checkAllData plus getHouseAllData validate and package it on submit. Image state for
 * type 6 (indoor) and type 5 (street) is read from the shared ImageItemKeeper after switching type
 * with setImageType.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.ReleaseInputActivity;
import com.miretia.agent.function_package.release.house.ReleasePickerCustomListener;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Description : 独家自持-商铺填写基本信息
 */
public class ExclusiveShopActivity extends ExclusiveBaseActivity implements View.OnClickListener {

    /**
     * Year picker; null until createBaseData runs, which on the server-detail path happens only
     * after the reply arrives.
     */
    ReleasePickerCustomListener pickerCustomListener;

    /**
     * Pixel sizes read from dimension resources in initData, used for row padding and height.
     */
    private int dip15;
    private int dip10;
    private int dip5;
    private int dip54;
    String buildYear;

    TextView titleText;
    RelativeLayout titleLayout;
    TextView blueAddressText;
    RelativeLayout blueAddressLayout;
    TextView buildYearText;
    RelativeLayout buildYearLayout;
    TextView areaText;
    private RelativeLayout areaLayout;
    TextView priceText;
    private RelativeLayout priceLayout;
    private RelativeLayout addressLayout;
    private TextView addressText;
    TextView contactText;
    TextView contactWayText;
    TextView submitText;

    String houseId;//房源id
    private HashMap<String, Object> settingMap;//跳转时需要带过来的参数集合
    HashMap<String, Object> houseData;//房源数据
    /**
     * Index 0 holds the build-year picker config added by createBaseData; onDismiss, backExtend
     * and getHouseAllData all read that index.
     */
    List<Map<String, Object>> pickerDataList = new ArrayList<>();//选择器数据

    /**
     * Image slot views keyed by image type, 6 for indoor and 5 for street, as read by getTypeList,
     * showImage and the fallback branch of onClick.
     */
    Map<Integer, List<ViewGroup>> imageMap = new HashMap<>();

    TextView maxImageNumText;//室内图数量
    TextView maxImageVistaNumText;//街景图数量
    /**
     * draftKey names the SharedPreferences entry holding the unsaved draft, idKey is the request
     * parameter carrying houseId, and houseType is sent to the next screen.
     */
    String draftKey = "exclusiveDraft3", idKey = "shopId", detailUrl = "https://api.house-portal.example/apiv1/house/viewShopDetail", houseType = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("基础信息");
        titleBackground(0xfff7f7f7);
        initData();
        // initData must run first so houseId and houseData are set before the branches below
        // choose a source.
        setContentView(createView());
        // A new listing with no passed data restores the saved draft if there is one; otherwise it
        // only builds an empty year picker.
        if (TextUtils.isEmpty(houseId) && (houseData == null || houseData.size() == 0)) {
            SharedPreferences sp = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
            String exclusive = sp.getString(draftKey, "");
            // The draft is stored as JSON, so Gson returns null for an empty stored string and the
            // fresh-form branch is taken.
            Map<String, Object> houseMap = new Gson().fromJson(exclusive, new TypeToken<Map<String, Object>>() {
            }.getType());
            if (houseMap != null && houseMap.size() > 0) {
                houseDetail(houseMap);
            } else {
                createBaseData();
            }
        } else {
            // Editing an existing listing uses the passed map directly when it has entries;
            // otherwise it requests the detail, and the form is filled later in httpBack.
            if (houseData != null && houseData.size() > 0) {
                houseDetail(houseData);
            } else {
                Map<String, Object> paramMap = new HashMap<>();
                paramMap.put(idKey, houseId);
                paramMap.put("sessionId", UserHelper.getSessionId(this));
                httpData(detailUrl, paramMap, UrlType.EXCLUSIVE_DETAIL);
            }
        }
    }

    private void initData() {
        dip5 = getDimenById(R.dimen.dip_5);
        this.dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        this.dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        this.dip54 = (int) getResources().getDimension(R.dimen.dip_54);
        Intent intent = getIntent();
        houseId = intent.getStringExtra("houseId");
        // Both extras are cast to HashMap, so a caller must put them as HashMap instances or the
        // cast fails.
        settingMap = (HashMap<String, Object>) intent.getSerializableExtra("settingMap");
        houseData = (HashMap<String, Object>) intent.getSerializableExtra("houseData");
    }

    View createView() {
        // The returned array holds the root, the scrolling content container and the submit
        // container, whose first child is the submit text.
        View[] rootLayout = createRootLayout(this);
        RelativeLayout root = (RelativeLayout) rootLayout[0];
        LinearLayout content = (LinearLayout) rootLayout[1];
        ViewGroup submit = (ViewGroup) rootLayout[2];
        submitText = (TextView) submit.getChildAt(0);

        createItemView(content);
        // Indoor pictures use image type 6 and street pictures type 5; the counter text views
        // found here are updated by showImage.
        View view = createItemSelectImageExclusive(content, "室内图", "请上传不少于4张的室内图", 15, 6, imageMap, this);
        maxImageNumText = (TextView) view.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        ViewGroup view1 = (ViewGroup) createItemSelectImageExclusive(content, "街景图", "请上传街景图", 1, 5, imageMap, this);
        maxImageVistaNumText = (TextView) view1.findViewById(com.miretia.agency_im.R.id.max_image_num_text);
        // Hides the last child of the street-picture block.
        view1.getChildAt(view1.getChildCount() - 1).setVisibility(View.GONE);
        return root;
    }

    //创建item视图
    private void createItemView(LinearLayout content) {
        // Rows are added to content in this order, so the visual order of the form follows the
        // calls below.
        createStatusView(content);

        RelativeLayout layout = new RelativeLayout(this);
        layout.setPadding(dip15, 0, dip15, 0);
        layout.setBackgroundColor(Color.WHITE);
        content.addView(layout, new LinearLayout.LayoutParams(MATCH_PARENT, dip54));

        TextView topText1 = new TextView(this);
        topText1.setTextSize(14);
        topText1.setTextColor(Color.BLACK);
        topText1.setText("城市");
        topText1.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams topParams1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        topParams1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(topText1, topParams1);

        TextView topText2 = new TextView(this);
        topText2.setTextSize(14);
        topText2.setTextColor(Color.BLACK);
        topText2.setText("沈阳（包括抚顺、新民、法库）");
        RelativeLayout.LayoutParams topParams2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        topParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        topParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(topText2, topParams2);

        View line = new View(this);
        line.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.addView(line, lineParams);

        View[] addressViews = createItemView(content, "地址", "请输入商铺地址", "", 0, this);
        addressLayout = (RelativeLayout) addressViews[0];
        addressText = (TextView) addressViews[1];
        // Hides the second child of the address row; the title and both contact rows do the same.
        addressLayout.getChildAt(1).setVisibility(View.GONE);

        View[] buildYearViews = createItemView(content, "建筑年代", "请选择建筑年代", "", 0, this);
        buildYearLayout = (RelativeLayout) buildYearViews[0];
        buildYearText = (TextView) buildYearViews[1];

        View[] blueAddressViews = createItemView(content, "蓝牌地址", "请输入蓝牌地址", "", 0, this);
        blueAddressLayout = (RelativeLayout) blueAddressViews[0];
        blueAddressText = (TextView) blueAddressViews[1];

        // The contact rows pass a single space rather than an empty string as the trailing text.
        View[] contactViews = createItemView(content, "房源联系人", "请输入房主或代理方的姓名", " ", 0, this);
        RelativeLayout layout1 = (RelativeLayout) contactViews[0];
        contactText = (TextView) contactViews[1];
        layout1.getChildAt(1).setVisibility(View.GONE);

        View[] contactWayViews = createItemView(content, "联系方式", "请输入房主或代理方的手机号", " ", 0, this);
        RelativeLayout layout2 = (RelativeLayout) contactWayViews[0];
        contactWayText = (TextView) contactWayViews[1];
        layout2.getChildAt(1).setVisibility(View.GONE);
        // Phone input accepts digits and a decimal point, capped at 11 characters.
        contactWayText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        contactWayText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        View[] areaViews = createItemView(content, "面积", "请输入面积", "平米", 0, this);
        areaLayout = (RelativeLayout) areaViews[0];
        areaText = (TextView) areaViews[1];
        // Area and price each get an ExclusiveBaseWatcher plus a 10-character cap.
        areaText.addTextChangedListener(new ExclusiveBaseWatcher(areaText));
        areaText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        areaText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        View[] priceViews = createItemView(content, "售价", "请输入售价", "万元", 0, this);
        priceLayout = (RelativeLayout) priceViews[0];
        priceText = (TextView) priceViews[1];
        priceText.addTextChangedListener(new ExclusiveBaseWatcher(priceText));
        priceText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        priceText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        View[] titleViews = createItemView(content, "标题", "请输入标题", "", 0, this);
        titleLayout = (RelativeLayout) titleViews[0];
        titleText = (TextView) titleViews[1];
        titleLayout.getChildAt(1).setVisibility(View.GONE);
    }

    @Override
    protected List<ViewGroup> getTypeList(int type) {
        return imageMap.get(type);
    }

    //创建基础数据
    void createBaseData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        List<ProjectDataMap<String, String>> yearList = new ArrayList<>();
        // -100 marks no preselection; any real index is year minus 2000, so buildYear "2015" gives
        // index 15 and "1999" leaves it at -100.
        int selectIndex = -100;
        for (int i = 2000; i <= year; i++) {
            ProjectDataMap<String, String> dataMap = new ProjectDataMap<>("name");
            dataMap.put("name", i + "年");
            dataMap.put("id", String.valueOf(i));
            if (!TextUtils.isEmpty(buildYear)) {
                // A non-numeric buildYear throws NumberFormatException here.
                if (Integer.parseInt(buildYear) == i) {
                    selectIndex = i - 2000;
                }
            }
            yearList.add(dataMap);
        }
        Map<String, Object> yearSelect = new HashMap<>();
        yearSelect.put("title", "请选择建筑年代");
        yearSelect.put("selectNum", 1);
        yearSelect.put("1", yearList);
        if (-100 != selectIndex) {
            yearSelect.put("select1", selectIndex);
        }
        // Appends rather than replaces, and the picker is rebuilt each time; later readers use
        // only index 0, so the first config added is the one they see.
        pickerDataList.add(yearSelect);

        pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this);
        pickerCustomListener.setTitleType(1);
    }

    @Override
    public void onDismiss(Object providerBack) {
        super.onDismiss(providerBack);
        // Reads the selected entry's "name" value, e.g. "2015年", and shows it as the build year.
        String year = getName(pickerDataList.get(0), "name", "", "");
        buildYearText.setText(year);
    }

    @Override
    public void onClick(View v) {
        // Address, plate address and title each open ReleaseInputActivity with a distinct input
        // key and request code, pre-filling the current text so it can be edited; onActivityResult
        // matches on those request codes.
        if (v.equals(addressLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", 64);
            //保存数据恢复地址
            String address = addressText.getText().toString();
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra("address", address);
            }
            startActivityForResult(intent, 100);
        } else if (v.equals(buildYearLayout) || v.equals(buildYearText)) {
            if (pickerCustomListener != null) {
                pickerCustomListener.showPicker(0);
            }
        } else if (v.equals(blueAddressLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", 69);
            //保存数据恢复地址
            String address = blueAddressText.getText().toString();
            if (!TextUtils.isEmpty(address)) {
                intent.putExtra("blueAddress", address);
            }
            startActivityForResult(intent, 102);
        } else if (v.equals(titleLayout)) {
            Intent intent = new Intent(this, ReleaseInputActivity.class);
            intent.putExtra("inputKey", 51);
            String titleNum = titleText.getText().toString();
            if (!TextUtils.isEmpty(titleNum)) {
                intent.putExtra("title", titleNum);
            }
            startActivityForResult(intent, 80);
        } else if (v.equals(submitText)) {
            boolean checkAllData = checkAllData();
            if (checkAllData) {
                HashMap<String, Object> houseAllData = getHouseAllData();
                Intent intent = new Intent(this, HouseCertificateActivity.class);
                intent.putExtra("houseType", houseType);//房产类型
                intent.putExtra("houseMap", houseAllData);
                if (!TextUtils.isEmpty(houseId)) {
                    intent.putExtra("houseId", houseId);
                }
                if (houseData != null) {
                    intent.putExtra("houseData", houseData);
                }
                startActivityForResult(intent, 32);
            }
        } else {
            // Any other click is treated as a possible image-slot click and passed with its id to
            // both the indoor and street slot lists.
            dealClick(imageMap.get(6), v.getId(), 6);
            dealClick(imageMap.get(5), v.getId(), 5);
        }
    }

    //页面返回结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied only when the input screen returns OK with data and a non-empty
        // value, so cancelling leaves the field unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 80://商铺标题
                    String title = data.getStringExtra("title");
                    if (!TextUtils.isEmpty(title)) {
                        titleText.setText(title);
                    }
                    break;
                case 100://商铺地址
                    String address = data.getStringExtra("address");
                    if (!TextUtils.isEmpty(address)) {
                        addressText.setText(address);
                    }
                    break;
                case 102://蓝牌地址
                    String blueAddress = data.getStringExtra("blueAddress");
                    if (!TextUtils.isEmpty(blueAddress)) {
                        blueAddressText.setText(blueAddress);
                    }
                    break;
            }
        }
        // Checked outside the data != null guard, so an OK from the certificate screen closes this
        // form even when no intent data comes back.
        if (requestCode == 32 && RESULT_OK == resultCode) {
            finish();
        }
    }

    //检验上传的图片是否符合
    @Override
    protected boolean checkImageNum() {
        // The keeper is one shared instance, so the type is switched before each count: indoor
        // needs at least 4 images and street at least 1.
        setImageType(6);
        if (4 > ImageItemKeeper.getInstance().size()) {
            PromptHelperB.displayMessage(this, "请上传不少于4张的室内图");
            return false;
        }
        setImageType(5);
        if (1 > ImageItemKeeper.getInstance().size()) {
            PromptHelperB.displayMessage(this, "请上传街景图");
            return false;
        }
        return true;
    }

    @Override
    protected void checkImage(String[] checkArray) {
        // Needs at least three entries: index 0 and 1 are joined into imgvalue, and index 2 is
        // sent as picList.
        if (checkArray == null || 3 > checkArray.length) {
            throw new RuntimeException("数组为空或者小于规定值");
        }
        for (int i = 0; i < checkArray.length; i++) {
            // A null in any entry means the results are not all in yet, so nothing is submitted on
            // this call.
            if (checkArray[i] == null) {
                return;
            }
        }
        StringBuffer imgBuffer = new StringBuffer();
        // Index 1 is joined with tag "0" and index 0 with tag "25"; the buffer's final character
        // is then dropped before sending.
        jointImage(imgBuffer, checkArray[1], "0");
        jointImage(imgBuffer, checkArray[0], "25");
        if (imgBuffer.length() > 0) {
            String imgAllValue = imgBuffer.substring(0, imgBuffer.length() - 1);
            Map<String, Object> houseDetailMap = new HashMap<>();
            houseDetailMap.put("imgvalue", imgAllValue);
            // showtuindex is always 0, so the first image in imgvalue is the one marked for
            // display.
            houseDetailMap.put("showtuindex", 0);
            houseDetailMap.put("picList", checkArray[2]);
            submitAllData(houseDetailMap);
        }
    }

    @Override
    protected void showImage(int showType, int initPosition) {
        super.showImage(showType, initPosition);
        List<ViewGroup> typeList = getTypeList(showType);
        // The counter shows working-list size over slot count, e.g. 3 images in a 15-slot list
        // reads "（3/15）".
        List list = ImageItemKeeper.getInstance().getWorkingList();
        if (showType == 6) {
            if (maxImageNumText != null) {
                if (typeList != null) {
                    maxImageNumText.setText("（" + list.size() + "/" + typeList.size() + "）");
                }
                // Returns only when the indoor counter exists; if it is null, control falls to the
                // street check, which does not match type 6.
                return;
            }
        }
        if (showType == 5) {
            if (maxImageVistaNumText != null) {
                if (typeList != null) {
                    maxImageVistaNumText.setText("（" + list.size() + "/" + typeList.size() + "）");
                }
            }
        }
    }

    //检验表单所有数据
    boolean checkAllData() {
        String address = addressText.getText().toString();
        String year = buildYearText.getText().toString();
        String blueAddress = blueAddressText.getText().toString();
        String area = areaText.getText().toString().trim();
        String price = priceText.getText().toString().trim();
        String title = titleText.getText().toString().trim();
        String contactValue = contactText.getText().toString().trim();
        String contactWay = contactWayText.getText().toString().trim();

        double houseArea = CommonUtil.stringToDouble(area);
        double priceNum = CommonUtil.stringToDouble(price);

        // Both image lists are read before the chain of checks because each read needs its own
        // setImageType call.
        setImageType(6);
        List<ImageItem> HXinteriorList = ImageItemKeeper.getInstance().getWorkingList();
        setImageType(5);
        List<ImageItem> streetList = ImageItemKeeper.getInstance().getWorkingList();

        if (TextUtils.isEmpty(address)) {
            PromptHelperB.displayMessage(this, "请输入商铺地址");
        } else if (TextUtils.isEmpty(year)) {
            PromptHelperB.displayMessage(this, "请选择建筑年代");
        } else if (TextUtils.isEmpty(blueAddress)) {
            PromptHelperB.displayMessage(this, "请输入蓝牌地址");
        } else if (TextUtils.isEmpty(contactValue)) {
            PromptHelperB.displayMessage(this, "请输入房主或代理方的姓名");
        } else if (TextUtils.isEmpty(contactWay)) {
            PromptHelperB.displayMessage(this, "请输入房主或代理方的手机号");
        } else if (TextUtils.isEmpty(area)) {
            PromptHelperB.displayMessage(this, "请输入面积");
        } else if (houseArea < 1 || houseArea > 99999) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.area_range_rule));
        } else if (TextUtils.isEmpty(price)) {
            PromptHelperB.displayMessage(this, "请输入售价");
        } else if (priceNum < 2 || priceNum > 100000) {
            PromptHelperB.displayMessage(this, getString(com.miretia.agency_im.R.string.sell_money_rule));
        } else if (TextUtils.isEmpty(title)) {
            PromptHelperB.displayMessage(this, "请输入标题");
        } else if (HXinteriorList == null || 4 > HXinteriorList.size()) {
            PromptHelperB.displayMessage(this, "请上传不少于4张的室内图");
        } else if (streetList == null || 1 > streetList.size()) {
            PromptHelperB.displayMessage(this, "请上传街景图");
        } else {
            return true;
        }
        return false;
    }

    //详情布局
    void houseDetail(Map<String, Object> houseMap) {
        Map<String, Object> union = (Map<String, Object>) houseMap.get("cooperation");
        //获取数据
        String blueAddress = (String) union.get("blueLabel");
        String contact = (String) union.get("showContact");
        String contactWay = (String) union.get("showMobile");
        String address = (String) houseMap.get("address");
        Object buildYearObj = union.get("buildYear");
        // Gson reads numbers in an untyped map as doubles, so a year of 2015 becomes "2015.0"
        // through String.valueOf; createBaseData later parses this value with parseInt, so
        // removeZero has to yield a plain integer string.
        buildYear = buildYearObj == null ? null : PromptHelperB.removeZero(String.valueOf(buildYearObj));
        String price = PromptHelperB.removeZero(String.valueOf(houseMap.get("price")));
        String title = (String) houseMap.get("title");
        List<Map<String, Object>> indoorPics = (List<Map<String, Object>>) houseMap.get("indoorPics");
        List<Map<String, Object>> streetPics = (List<Map<String, Object>>) houseMap.get("streetPics");
        // Area is set only when present, while the other fields are set even when null.
        Object areaObj = houseMap.get("area");
        if (areaObj != null) {
            String area = PromptHelperB.removeZero(String.valueOf(areaObj));
            areaText.setText(area);
        }
        //设置数据
        contactText.setText(contact);
        contactWayText.setText(contactWay);
        addressText.setText(address);
        blueAddressText.setText(blueAddress);
        priceText.setText(price);
        titleText.setText(title);
        // Each picture list is made of maps whose "pic" entry is the image path, loaded into slot
        // type 6 or 5.
        prepareNetImage(indoorPics, 6, "pic");
        prepareNetImage(streetPics, 5, "pic");
        // buildYear must be set above before createBaseData so the year can be preselected, and
        // onDismiss must follow it so the label shows that year.
        createBaseData();
        onDismiss(null);
    }

    @Override
    public void backExtend() {
        // Drafts are kept only for new listings. The early return also means this never reads the
        // picker in the server-detail case, where it may not exist yet.
        if (!TextUtils.isEmpty(houseId)) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        String exclusive = sp.getString("exclusiveDraft3", "");
        // Starts from the stored draft so keys not rewritten below survive, and creates the map
        // and its nested "cooperation" map when they are absent.
        Map<String, Object> houseMap = new Gson().fromJson(exclusive, new TypeToken<Map<String, Object>>() {
        }.getType());

        if (houseMap == null) {
            houseMap = new HashMap<>();
        }

        //获取数据
        Map<String, Object> union = (Map<String, Object>) houseMap.get("cooperation");
        if (union == null) {
            union = new HashMap<>();
            houseMap.put("cooperation", union);
        }

        String address = addressText.getText().toString();
        String blueAddress = blueAddressText.getText().toString();
        String area = areaText.getText().toString().trim();
        String price = priceText.getText().toString().trim();
        String title = titleText.getText().toString().trim();
        String contactValue = contactText.getText().toString().trim();
        String contactWay = contactWayText.getText().toString().trim();

        Map<String, Object> yearData = pickerDataList.get(0);
        // The saved build year is the id of the selected picker entry; createBaseData sets those
        // ids to plain years such as "2015".
        String[] selectId = pickerCustomListener.getSelectId(yearData);
        houseMap.put("address", address);
        union.put("buildYear", selectId[0]);
        union.put("blueLabel", blueAddress);
        houseMap.put("area", area);
        houseMap.put("price", price);
        houseMap.put("title", title);
        union.put("showContact", contactValue);
        union.put("showMobile", contactWay);

        setImageType(6);
        List<ImageItem> HXinteriorList = ImageItemKeeper.getInstance().getWorkingList();
        // Each image becomes a map with only a "pic" path, the same shape houseDetail reads back.
        List<Map<String, Object>> innerList = new ArrayList<>();
        if (HXinteriorList != null && HXinteriorList.size() > 0) {
            for (int i = 0; i < HXinteriorList.size(); i++) {
                Map<String, Object> imageSetList = new HashMap<>();
                imageSetList.put("pic", HXinteriorList.get(i).imagePath);
                innerList.add(imageSetList);
            }
        }
        houseMap.put("indoorPics", innerList);

        setImageType(5);
        List<ImageItem> streetList = ImageItemKeeper.getInstance().getWorkingList();
        List<Map<String, Object>> streetViewList = new ArrayList<>();
        if (streetList != null && streetList.size() > 0) {
            for (int j = 0; j < streetList.size(); j++) {
                Map<String, Object> imageStreetList = new HashMap<>();
                imageStreetList.put("pic", streetList.get(j).imagePath);
                streetViewList.add(imageStreetList);
            }
        }
        houseMap.put("streetPics", streetViewList);

        String houseJson = new Gson().toJson(houseMap);
        // commit writes synchronously, so the draft is on disk before this method returns.
        sp.edit().putString("exclusiveDraft3", houseJson).commit();
    }

    /**
     * Builds the flat request map sent on submit: session id, the shop id when editing, and the
     * form fields. Area goes under "truearea" here but under "area" in the draft.
     */
    public HashMap<String, Object> getHouseAllData() {
        HashMap<String, Object> houseDetailMap = new HashMap<>();
        houseDetailMap.put("sessionId", UserHelper.getSessionId(this));
        if (!TextUtils.isEmpty(houseId)) {
            // Sent as "shopid", while the detail request uses idKey.
            houseDetailMap.put("shopid", houseId);
        }

        //获取数据
        String address = addressText.getText().toString();
        String blueAddress = blueAddressText.getText().toString();
        String area = areaText.getText().toString().trim();
        String price = priceText.getText().toString().trim();
        String title = titleText.getText().toString().trim();
        String contactValue = contactText.getText().toString().trim();
        String contactWay = contactWayText.getText().toString().trim();

        Map<String, Object> yearData = pickerDataList.get(0);
        String[] selectId = pickerCustomListener.getSelectId(yearData);
        houseDetailMap.put("address", address);
        houseDetailMap.put("buildYear", selectId[0]);
        houseDetailMap.put("blueLabel", blueAddress);
        houseDetailMap.put("truearea", area);
        houseDetailMap.put("price", price);
        houseDetailMap.put("title", title);
        houseDetailMap.put("showContact", contactValue);
        houseDetailMap.put("showMobile", contactWay);

        return houseDetailMap;
    }

    //详细数据
    private void detail(Map<String, Object> houseMap) {
        // The detail reply wraps the house under "content"; it is copied into a new houseData so
        // submit can forward it to the next screen.
        Map<String, Object> content = (Map<String, Object>) houseMap.get("content");
        houseData = new HashMap<>();
        houseData.putAll(content);
        houseDetail(houseData);
    }

    @Override
    protected void httpBack(Map<String, Object> response, int tag) {
        super.httpBack(response, tag);
        // Only the detail request's reply is handled here; other tags get only the superclass
        // handling.
        switch (tag) {
            case UrlType.EXCLUSIVE_DETAIL:
                detail(response);
                break;
        }
    }
}
