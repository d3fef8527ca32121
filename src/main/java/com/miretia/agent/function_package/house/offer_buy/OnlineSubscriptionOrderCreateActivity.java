/*
 * Builds a form where a user picks or types a property unit and enters buyer details, then submits
 * a subscription order. Picker rows request their options through httpData, and httpBack routes
 * each reply by result flag to a filler. The filler either shows a wheel picker or caches a list
 * for a selection activity, and picks come back through selectListener or onActivityResult. Each
 * pick stores its id, blanks the lower rows through resetText and nulls the lower ids, so the
 * chain is filled top-down. controlType, read at launch, makes house rows pickers or free-text
 * inputs.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线认购订单生成
 */
public class OnlineSubscriptionOrderCreateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shown under the client rows: phone and ID number must match the client name under real-name
     * checks, and the room stays locked to the order for 15 minutes pending payment.
     */
    private final String reminderContent = "请提醒客户：\n手机号、身份证号为实名认证，必须与客户姓名保持一致；生成订单后，房号将与订单锁定15分钟，请在此期间完成订单支付，否则订单将失效。";

    /**
     * With PIN_CONTROL the house rows are clickable pickers backed by server ids. Any other
     * controlType, NOT_PIN_CONTROL included, gets free-text house rows whose typed text is
     * submitted instead of ids.
     */
    public static final int PIN_CONTROL = 98;
    public static final int NOT_PIN_CONTROL = 102;

    /**
     * Intent extra key read in initData; when the extra is absent the screen falls back to
     * PIN_CONTROL.
     */
    public static final String CONTROL_KEY = "controlKey";
    private int controlType = PIN_CONTROL;

    public static final int REQUEST_ORDER_CREATE = 0x30;

    /**
     * Vertical container of every form row in insertion order: building type is child 0 and house
     * type starts as child 1. selectListener relies on these indices when it swaps house type and
     * building number.
     */
    private LinearLayout scrollRootLayout;
    private RelativeLayout buildTypeLayout;
    private RelativeLayout houseTypeLayout;
    private RelativeLayout buildNumLayout;
    private RelativeLayout unitNumLayout;
    private RelativeLayout roomNumLayout;
    private RelativeLayout regionNameLayout;
    private RelativeLayout carPortLayout;
    private TextView clientPhone;
    private TextView clientName;
    private TextView clientIDCard;
    private TextView clientContactAddress;
    private TextView clientMail;
    private TextView buildTypeText;
    private TextView houseTypeText;
    private TextView buildNumText;
    private TextView unitNumText;
    private TextView roomNumText;
    private TextView regionNameText;
    private TextView carPortText;
    /**
     * Value views ordered by selection level. resetText(n) blanks index n to the end, so this
     * order decides what a pick clears. Indices 1 and 2 are swapped whenever build type "6" moves
     * building number ahead of house type.
     */
    private TextView[] titleTexts;

    /**
     * Built on the first houseLocked call and reshown on later calls.
     */
    private SimpleDialog lockDialog;


    /**
     * Pixel sizes cached once in initData. createView and createItemView read them, so initData
     * must run before any view is built.
     */
    private int dip2;
    private int dip3;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip7;
    private int dip10;
    private int dip12;
    private int dip14;
    private int dip19;
    private int dip20;
    private int dip21;
    private int dip22;
    private int dip18;
    private int dip16;
    private int dip17;
    private int dip48;
    private int dip45;
    private int dip38;
    private int dip50;
    private int dip234;
    private int dip253;

    /**
     * Wheel-picker data, refilled by changeDataType on each reply. selectListener indexes these
     * same lists with the picker's options1, so a pick maps back to the row it was shown as.
     */
    private List<IPickerViewData> buildTypeList = new ArrayList<>();
    private List<IPickerViewData> buildNumList = new ArrayList<>();
    private List<IPickerViewData> unitDataList = new ArrayList<>();
    private List<IPickerViewData> regionDataList = new ArrayList<>();

    /**
     * Shows the wheel pickers and reports each pick to selectListener together with the row layout
     * it was opened for.
     */
    private OnlineSubscriptionPickerCustomListener pickerCustomListener;

    //项目ID
    private String projectId;
    //建筑类型ID
    private String buildTypeId;
    //户型ID
    private String layId;
    //楼号ID
    private String buildNumId;
    //单元号ID
    private String unitId;
    //房号ID
    private String roomId;
    //车库区域ID
    private String regionId;
    //车位ID
    private String carPortId;
    //验证码序列号
    private String timestamp;

    //户型列表
    private ArrayList<Map<String, Object>> roomList;
    //选择房号列表
    private ArrayList<Map<String, Object>> chooseList;
    //车位号列表
    private ArrayList<Map<String, Object>> carPortList;

    /**
     * Created by the first submitResult and reused afterwards, so its success listener is attached
     * only once.
     */
    private OnlineVerificationCodeTool codeTool;

    /**
     * onClick compares clicked views against this reference to detect a submit.
     */
    private TextView createBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("填写购房信息");
        // initData must come first: it sets controlType, which decides the row kinds, and the dip
        // sizes every view builder uses.
        initData();
        View view = createView();
        setContentView(view);
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing or unknown values fall back to PIN_CONTROL here; any non-PIN value switches the
        // house rows to text input.
        controlType = intent.getIntExtra(CONTROL_KEY, PIN_CONTROL);
        @SuppressWarnings("unchecked")
        HashMap<String, Object> projectData = (HashMap<String, Object>) intent.getSerializableExtra("projectData");
        String projectName = (String) projectData.get("projectName");
        // projectId is sent with every options request and with the order itself.
        projectId = (String) projectData.get("projectId");

        dip2 = (int) getResources().getDimension(R.dimen.dip_2);
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(R.dimen.dip_6);
        dip7 = (int) getResources().getDimension(R.dimen.dip_7);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) getResources().getDimension(R.dimen.dip_12);
        dip14 = (int) getResources().getDimension(R.dimen.dip_14);

        dip16 = (int) getResources().getDimension(R.dimen.dip_16);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip21 = (int) getResources().getDimension(R.dimen.dip_21);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip38 = (int) getResources().getDimension(R.dimen.dip_38);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);

        dip48 = (int) getResources().getDimension(R.dimen.dip_48);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);

        dip234 = (int) getResources().getDimension(R.dimen.dip_234);

        dip253 = (int) getResources().getDimension(R.dimen.dip_253);

        // Field initializers run during construction, so selectListener is already assigned when
        // this listener is built.
        pickerCustomListener = new OnlineSubscriptionPickerCustomListener(this, selectListener);
        // Registers this activity for back-button clicks; onClick handles the view whose id is
        // supper_back_button_ll.
        setBackListener(this);
    }

    private View createView() {
        // Root layout: a bottom bar holding the submit button, and a scroll view placed above it
        // that holds the form.
        RelativeLayout rootLayout = new RelativeLayout(this);

        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottomButtonLayout = new LinearLayout(this);
        bottomButtonLayout.setOrientation(LinearLayout.VERTICAL);
        bottomButtonLayout.setBackgroundColor(0xfff5f5f5);

        bottomButtonLayout.setPadding(dip16, dip16, dip16, dip20);

        // The bar needs an id before the scroll view's ABOVE rule can refer to it.
        bottomButtonLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams bottomLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom so the button stays visible while the form scrolls.
        bottomLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rootLayout.addView(bottomButtonLayout, bottomLayoutParam);

        createBtn = new TextView(this);

        createBtn.setTextSize(16);
        createBtn.setTextColor(Color.WHITE);
        createBtn.setText("生成订单");
        createBtn.setGravity(Gravity.CENTER);
        createBtn.setId(ToolHelperB.generateViewId());
        createBtn.setOnClickListener(this);
        createBtn.setBackgroundResource(R.drawable.back_corner_solidff6f28);

        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip45);
        bottomButtonLayout.addView(createBtn, buttonLayoutParam);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xfff5f5f5);
        // Stretches the scroll content to the viewport height even when the rows are short.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams scrollLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollLayoutParam.addRule(RelativeLayout.ABOVE, bottomButtonLayout.getId());
        rootLayout.addView(scrollView, scrollLayoutParam);

        // House rows are added before client rows, so the house rows occupy the first child
        // indices that selectListener reorders.
        scrollRootLayout = new LinearLayout(this);
        scrollRootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams scrollChildLayoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(scrollRootLayout, scrollChildLayoutParam);

        //房源信息
        createHouseItemView();

        //客户信息
        createClientItemView();

        // Orange reminder text appended after all rows, at the end of the scroll content.
        TextView tipText = new TextView(this);
        tipText.setTextSize(11);
        tipText.setTextColor(0xffff6f28);
        tipText.setLineSpacing(dip2, 1);
        tipText.setText(reminderContent);
        LinearLayout.LayoutParams tipTxtParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTxtParam.topMargin = dip16;
        tipTxtParam.leftMargin = dip16;
        tipTxtParam.rightMargin = dip16;
        scrollRootLayout.addView(tipText, tipTxtParam);

        return rootLayout;
    }

    //房源信息
    private void createHouseItemView() {
        //建筑类型
        View[] buildType = createItemView("建筑类型", "请选择建筑类型", 0, 0, 1);
        // createItemView returns {value view, row layout}. The value view is what titleTexts and
        // validation read; the row is the click target matched in onClick.
        buildTypeText = (TextView) buildType[0];
        buildTypeLayout = (RelativeLayout) buildType[1];

        // Picker mode passes isClick 1, so these rows are clickable TextViews with an arrow icon.
        // Room and car port pass paddingFlag 1, which ends a group with a bottom margin instead of
        // a divider.
        if (controlType == PIN_CONTROL) {
            //户型
            View[] houseType = createItemView("户型", "请选择户型", 0, 0, 1);
            houseTypeText = (TextView) houseType[0];
            houseTypeLayout = (RelativeLayout) houseType[1];
            //楼号
            View[] buildNum = createItemView("楼号", "请选择楼号", 0, 0, 1);
            buildNumText = (TextView) buildNum[0];
            buildNumLayout = (RelativeLayout) buildNum[1];
            //单元号
            View[] unitNum = createItemView("单元号", "请选择单元号", 0, 0, 1);
            unitNumText = (TextView) unitNum[0];
            unitNumLayout = (RelativeLayout) unitNum[1];
            //房号
            View[] roomNum = createItemView("房号", "请选择房号", 1, 0, 1);
            roomNumText = (TextView) roomNum[0];
            roomNumLayout = (RelativeLayout) roomNum[1];

            //区域
            View[] regionName = createItemView("区域", "请选择区域", 0, 0, 1);
            regionNameText = (TextView) regionName[0];
            regionNameLayout = (RelativeLayout) regionName[1];

            //车位号
            View[] carPort = createItemView("车位号", "请选择车位号", 1, 0, 1);
            carPortText = (TextView) carPort[0];
            carPortLayout = (RelativeLayout) carPort[1];

        } else {
            //户型
            View[] houseType = createItemView("户型", "请输入户型面积", 0, 0, 0);
            houseTypeText = (TextView) houseType[0];
            houseTypeLayout = (RelativeLayout) houseType[1];
            //楼号
            View[] buildNum = createItemView("楼号", "请输入楼号", 0, 0, 0);
            buildNumText = (TextView) buildNum[0];
            buildNumLayout = (RelativeLayout) buildNum[1];
            //单元号
            View[] unitNum = createItemView("单元号", "请输入单元号", 0, 0, 0);
            unitNumText = (TextView) unitNum[0];
            unitNumLayout = (RelativeLayout) unitNum[1];
            //房号
            View[] roomNum = createItemView("房号", "请输入房号", 1, 0, 0);
            roomNumText = (TextView) roomNum[0];
            roomNumLayout = (RelativeLayout) roomNum[1];

            //区域
            View[] carPort = createItemView("区域", "请输入区域", 0, 0, 0);
            regionNameText = (TextView) carPort[0];
            regionNameLayout = (RelativeLayout) carPort[1];

            //车位号
            View[] carNumber = createItemView("车位号", "请输入车位号", 1, 0, 0);
            carPortText = (TextView) carNumber[0];
            carPortLayout = (RelativeLayout) carNumber[1];

            // Accepts decimal digits up to 10 characters, because submitInfo parses this text with
            // Double.parseDouble as the area.
            houseTypeText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            houseTypeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            // Child 1 is the right-hand value container. Child 0 is the title, and isMust 0 added
            // no star, so the container comes second.
            LinearLayout inputChild = (LinearLayout) houseTypeLayout.getChildAt(1);
            TextView unitTextView = new TextView(this);
            unitTextView.setText("㎡");
            unitTextView.setTextSize(13);
            unitTextView.setTextColor(0xff333333);
            unitTextView.setLineSpacing(dip3, 1);
            unitTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            LinearLayout.LayoutParams unitParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses the same vertical margins as picker values, so the unit suffix lines up with
            // the row's text.
            unitParam.topMargin = dip18;
            unitParam.bottomMargin = dip19;
            inputChild.addView(unitTextView, unitParam);
        }
        // Region and car port rows start hidden in both modes; selectListener shows them only when
        // build type "10" or "11" is picked.
        regionNameLayout.setVisibility(View.GONE);
        carPortLayout.setVisibility(View.GONE);

        // The entry order here sets the reset order for resetText: building type, house type,
        // building, unit, room, region, car port.
        titleTexts = new TextView[7];

        titleTexts[0] = buildTypeText;
        titleTexts[1] = houseTypeText;
        titleTexts[2] = buildNumText;
        titleTexts[3] = unitNumText;
        titleTexts[4] = roomNumText;
        titleTexts[5] = regionNameText;
        titleTexts[6] = carPortText;
    }

    //客户信息
    private void createClientItemView() {
        //手机号
        View clientPhoneItem = createItemView("客户手机号码", "请输入手机号码", 0, 1, 0)[0];
        // The phone number and ID number rows pass isMust 1 and so carry the orange required star.
        clientPhone = (TextView) clientPhoneItem;
        // The 11-character cap matches checkInput, which accepts only 11-character numbers
        // starting with "1".
        clientPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        clientPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        //姓名
        View clientNameItem = createItemView("客户姓名", "请输入客户姓名", 0, 1, 0)[0];
        clientName = (TextView) clientNameItem;

        //身份证号
        View clientIDCardItem = createItemView("身份证号码", "请输入身份证号码", 0, 1, 0)[0];
        clientIDCard = (TextView) clientIDCardItem;
        // Only digits and X/x can be typed, up to 18 characters; checkInput further requires the
        // X, if any, to be the last character.
        clientIDCard.setKeyListener(DigitsKeyListener.getInstance("0123456789Xx"));
        clientIDCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        //通信地址
        View clientAddressItem = createItemView("通信地址", "请输入联络地址", 0, 0, 0)[0];
        clientContactAddress = (TextView) clientAddressItem;

        //邮箱
        View[] clientMailItem = createItemView("电子邮箱", "请输入电子邮箱", 0, 0, 0);
        clientMail = (TextView) clientMailItem[0];
        // Allowed characters come from a string resource.
        clientMail.setKeyListener(DigitsKeyListener.getInstance(getString(com.miretia.agency_im.R.string.information_data)));

        // The mail row is the last form row. Its last child is the divider added for paddingFlag 0
        // (title, value container, divider, with no star), and it is hidden before the reminder
        // text.
        RelativeLayout mailLayout = (RelativeLayout) clientMailItem[1];
        View lastItem = mailLayout.getChildAt(mailLayout.getChildCount() - 1);
        lastItem.setVisibility(View.GONE);

    }

    /**
     * Appends the row at the end of scrollRootLayout by passing position -1.
     */
    private View[] createItemView(String title, String hint, int paddingFlag, int isMust, int isClick) {
        return createItemView(-1, title, hint, paddingFlag, isMust, isClick);
    }

    /**
     * Adds one row and returns {value view, row}. A position within the current child count
     * inserts there; otherwise the row is appended. paddingFlag 0 adds a 1px divider and other
     * values add a bottom margin. isMust nonzero adds a star. isClick nonzero makes a clickable
     * picker row with an arrow; zero makes an EditText. Children are added in this order: title,
     * optional star, value container, optional divider.
     */
    private View[] createItemView(int position, String title, String hint, int paddingFlag, int isMust, int isClick) {
        RelativeLayout itemLayout = new RelativeLayout(this);
        itemLayout.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isClick != 0) {//需要点击事件
            itemLayout.setId(ToolHelperB.generateViewId());
            itemLayout.setOnClickListener(this);
        }
        if (paddingFlag == 0) {
            itemLayout.setPadding(dip16, 0, dip16, 0);
        } else {
            itemLayout.setPadding(dip16, 0, dip16, 0);
            itemLayoutParam.bottomMargin = dip10;
        }
        // The insertion index must be below the child count; otherwise the row is appended. For
        // example, position 5 with 3 children appends.
        if (position >= 0 && scrollRootLayout.getChildCount() > position) {
            scrollRootLayout.addView(itemLayout, position, itemLayoutParam);
        } else {
            scrollRootLayout.addView(itemLayout, itemLayoutParam);
        }
        //标题
        TextView titleText = new TextView(this);
        titleText.setTextSize(14);
        titleText.setTextColor(Color.BLACK);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText(title);
        // The title id lets the star's RIGHT_OF rule place the star right after the title.
        titleText.setId(ToolHelperB.generateViewId());

        RelativeLayout.LayoutParams titleTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTextParam.topMargin = dip18;
        titleTextParam.bottomMargin = dip18;
        itemLayout.addView(titleText, titleTextParam);

        if (isMust != 0) {
            //必填标志
            TextView mustFlag = new TextView(this);
            mustFlag.setTextSize(14);
            mustFlag.setTextColor(0xffff6f28);
            mustFlag.getPaint().setFakeBoldText(true);
            mustFlag.setText("*");
            mustFlag.setGravity(Gravity.TOP);
            RelativeLayout.LayoutParams mustFlagParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mustFlagParam.addRule(RelativeLayout.RIGHT_OF, titleText.getId());
            mustFlagParam.leftMargin = dip2;
            mustFlagParam.topMargin = dip18;
            mustFlagParam.bottomMargin = dip18;
            itemLayout.addView(mustFlag, mustFlagParam);
        }

        LinearLayout childLayout = new LinearLayout(this);
        childLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        // The container id anchors the divider's BELOW rule.
        childLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams childLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        itemLayout.addView(childLayout, childLayoutParam);

        LinearLayout.LayoutParams valueParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView value = null;
        // Input rows get an EditText with no background and smaller vertical margins (dip7/dip8)
        // than picker rows (dip18/dip19). Their watcher strips line breaks as the user types.
        if (isClick == 0) {//输入框
            value = new EditText(this);
            value.setBackground(null);
            value.addTextChangedListener(new OrderTextWatcher(value));
            valueParam.topMargin = dip7;
            valueParam.bottomMargin = dip8;
        } else {//选择器
            value = new TextView(this);
            valueParam.topMargin = dip18;
            valueParam.bottomMargin = dip19;
        }

        value.setTextSize(13);
        value.setTextColor(0xff333333);
        // The width cap keeps long values on the right side, clear of the title.
        value.setMaxWidth(dip234);
        value.setLineSpacing(dip3, 1);
        value.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        value.setId(ToolHelperB.generateViewId());
        value.setHint(hint);
        childLayout.addView(value, valueParam);


        if (isClick != 0) {//选择器
            //右部图标
            ImageView rightIcon = new ImageView(this);
            rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            rightIcon.setImageResource(com.netease.nim.demo.R.drawable.act_personal_right_icon);

            LinearLayout.LayoutParams rightIconParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rightIconParam.leftMargin = dip6;
            childLayout.addView(rightIcon, rightIconParam);
        }

        if (paddingFlag == 0) {

            View itemLine = new View(this);
            itemLine.setBackgroundColor(0xffeeeeee);
            // A 1-pixel divider placed under the value container.
            RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lineParam.addRule(RelativeLayout.BELOW, childLayout.getId());
            itemLayout.addView(itemLine, lineParam);
        }

        return new View[]{value, itemLayout};
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference. Submit runs only after checkInput has validated every
        // field in order.
        if (view.equals(createBtn)) {//点击生成订单按钮
            if (checkInput()) {
                submitInfo();
            }
        } else if (view.equals(buildTypeLayout)) {//选择建筑类型
            // Fetches the project's build types. The ONLINE_BUILD_TYPE reply reaches
            // onlineProjectType, which opens the picker.
            Map<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);

            String URL_buildType = "https://api.estate.example/apiv1/other/viewBuildTypeForPay";

            httpData(URL_buildType, params, UrlType.ONLINE_BUILD_TYPE);
        } else if (view.equals(houseTypeLayout)) {//选择户型
            // The house-type list depends on the build type; for "6" it also depends on the chosen
            // building.
            if (TextUtils.isEmpty(buildTypeId)) {
                PromptHelperB.displayMessage(this, "请先选择建筑类型");
                return;
            }
            // For "6", checkProjectInput(2) requires build type and building number. Trace: the
            // flag reaches 1 after the type and 2 after the building, and then it returns true.
            if ("6".equals(buildTypeId)) {
                if (!checkProjectInput(2)) {
                    return;
                }
            }
            // roomList is filled by roomType after the ONLINE_ROOM_TYPE reply. The selector opens
            // at the current layId, or at index 0 when none is set or none matches.
            if (roomList != null && roomList.size() > 0) {
                int index = 0;
                if (!TextUtils.isEmpty(layId)) {
                    for (int i = 0; i < roomList.size(); i++) {
                        Map<String, Object> map = roomList.get(i);
                        String temp = (String) map.get("layId");
                        if (layId.equals(temp)) {
                            index = i;
                            break;
                        }
                    }
                }

                Intent intent = new Intent(this, OnlineSubscriptionHouseTypeSelectActivity.class);
                intent.putExtra("roomList", roomList);
                intent.putExtra("index", index);
                intent.putExtra("buildType", buildTypeId);
                startActivityForResult(intent, OnlineSubscriptionHouseTypeSelectActivity.REQUEST_HOUSE_TYPE_SELECT);
            } else {
                if ("6".equals(buildTypeId)) {
                    PromptHelperB.displayMessage(this, "您选择的楼号没有对应的户型信息");
                } else {
                    PromptHelperB.displayMessage(this, "您选择的建筑类型没有对应的户型信息");
                }
            }
        } else if (view.equals(buildNumLayout)) {//选择楼号
            // For non-"6" types, checkProjectInput(2) requires build type and house type, and
            // layId goes into the request. For "6", the building is chosen directly after the
            // type, without layId.
            if (TextUtils.isEmpty(buildTypeId)) {
                PromptHelperB.displayMessage(this, "请先选择建筑类型");
                return;
            }
            if (!"6".equals(buildTypeId)) {
                if (!checkProjectInput(2)) {
                    return;
                }
            }

            Map<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);
            params.put("buildType", buildTypeId);
            if (!"6".equals(buildTypeId)) {
                params.put("layId", layId);
            }

            String URL_buildInfo = "https://api.estate.example/apiv1/other/viewByProjectAndBuildType";

            // The BUILD_NUM_SELECT reply reaches onlineBuildNum, which opens the picker.
            httpData(URL_buildInfo, params, UrlType.BUILD_NUM_SELECT);
        } else if (view.equals(unitNumLayout)) {//选择单元号
            // The first three checks are build type, house type and building number; the unit row
            // is visible only for types other than "6".
            if (!checkProjectInput(3)) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);
            params.put("buildType", buildTypeId);
            params.put("layId", layId);
            params.put("buildId", buildNumId);

            String URL_unitNumber = "https://api.estate.example/apiv1/other/viewUnitByProjectIdAndBuild";

            // The UNIT_OR_CARPORT reply reaches onlineUnit.
            httpData(URL_unitNumber, params, UrlType.UNIT_OR_CARPORT);
        } else if (view.equals(roomNumLayout)) {//选择房号
            // Non-"6" types need 4 levels (type, house type, building, unit); "6" needs 3 (type,
            // building, house type), because it has no unit.
            if (!"6".equals(buildTypeId)) {
                if (!checkProjectInput(4)) {
                    return;
                }
            }
            if ("6".equals(buildTypeId)) {
                if (!checkProjectInput(3)) {
                    return;
                }

            }
            // chooseList comes from the latest ONLINE_ROOM_NUM_SELECT reply. The index stays -1
            // when no room is selected yet or the current roomId is not in the list.
            if (chooseList != null && chooseList.size() > 0) {
                int index = -1;
                if (!TextUtils.isEmpty(roomId)) {
                    for (int i = 0; i < chooseList.size(); i++) {
                        Map<String, Object> map = chooseList.get(i);
                        String temp = (String) map.get("roomId");
                        if (roomId.equals(temp)) {
                            index = i;
                            break;
                        }
                    }
                }

                Intent intent = new Intent(this, OnlineSubscriptionChooseRoomActivity.class);
                intent.putExtra("chooseList", chooseList);
                intent.putExtra("index", index);
                intent.putExtra("buildType", buildTypeId);
                startActivityForResult(intent, OnlineSubscriptionChooseRoomActivity.CHOOSE_ROOM);
            } else {
                if ("6".equals(buildTypeId)) {
                    PromptHelperB.displayMessage(this, "您选择的户型没有对应的房号");
                } else {
                    PromptHelperB.displayMessage(this, "您选择的单元号没有对应的房号");
                }
            }
        } else if (view.equals(regionNameLayout)) {//选择区域
            // Uses the literal flag 77, which httpBack routes to zoneData to open the region
            // picker.
            Map<String, Object> params = new HashMap<>();
            params.put("projectId", projectId);
            params.put("buildType", buildTypeId);

            String URL_zone = "https://api.estate.example/apiv1/other/viewUnitByProjectIdAndBuild";

            httpData(URL_zone, params, 77);
        } else if (view.equals(carPortLayout)) {//选择车位号
            // For "10" or "11", checkProjectInput(2) requires build type and region before car
            // ports can be chosen.
            if (!checkProjectInput(2)) {
                return;
            }

            // Car ports are matched on their "floor" value, which is what onActivityResult stores
            // as carPortId.
            int index = -1;
            if (!TextUtils.isEmpty(carPortId)) {
                for (int i = 0; i < carPortList.size(); i++) {
                    Map<String, Object> map = carPortList.get(i);
                    String temp = (String) map.get("floor");
                    if (carPortId.equals(temp)) {
                        index = i;
                        break;
                    }
                }
            }

            // Reuses the room selection activity with the car port list and its own request code,
            // CHOOSE_CAR_PORT.
            Intent intent = new Intent(this, OnlineSubscriptionChooseRoomActivity.class);
            intent.putExtra("chooseList", carPortList);
            intent.putExtra("index", index);
            intent.putExtra("buildType", buildTypeId);
            startActivityForResult(intent, OnlineSubscriptionChooseRoomActivity.CHOOSE_CAR_PORT);
        } else if (view.getId() == com.miretia.agency_im.R.id.supper_back_button_ll) {//返回按键
            // A non-empty timestamp means an order was already submitted, so the caller gets
            // RESULT_OK even though the user leaves early.
            if (!TextUtils.isEmpty(timestamp)) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the toolbar back branch in onClick: once an order was submitted, RESULT_OK is
        // set before leaving.
        if (!TextUtils.isEmpty(timestamp)) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * strings[0] is a counter shared across calls. When number is -1, any empty input fails.
     * Otherwise an empty input fails only while fewer than number entries have passed. Each pass
     * increments the counter; for example, after two passes it reads 2.
     */
    private boolean checkNull(String input, String alert, int[] strings, int number) {
        if ((-1 == number || strings[0] < number) && TextUtils.isEmpty(input)) {
            PromptHelperB.displayMessage(this, alert);
            return false;
        }

        strings[0] = strings[0] + 1;
        return true;
    }

    /**
     * Builds an ordered list of (value, prompt) pairs in the same order as the selection chain for
     * the current build type. The first number entries must be non-empty, or all entries when
     * number is -1. The first empty entry shows its prompt and returns false.
     */
    private boolean checkProjectInput(int number) {
        String buildType = buildTypeText.getText().toString().trim();
        String houseType = houseTypeText.getText().toString().trim();
        String buildNumber = buildNumText.getText().toString().trim();
        String unitNumber = unitNumText.getText().toString().trim();
        String roomNumber = roomNumText.getText().toString().trim();
        String zone = regionNameText.getText().toString().trim();
        String carPort = carPortText.getText().toString().trim();

        // The verb is "choose" in picker mode and "enter" in text mode. Any partial check (number
        // ≠ -1) overrides it with "choose first", since it guards a later picker.
        String focus = "选择";
        if (controlType != PIN_CONTROL) {
            focus = "输入";
        }
        if (-1 != number) {
            focus = "先选择";
        }

        List<String[]> data = new ArrayList<>();
        data.add(new String[]{buildType, "请" + focus + "建筑类型"});
        // "10" and "11" check region then car port; "10" prompts with the garage-number wording
        // and "11" with the car-port wording.
        if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {
            data.add(new String[]{zone, "请" + focus + "区域"});
            if ("10".equals(buildTypeId)) {
                data.add(new String[]{carPort, "请" + focus + "车库号"});
            } else {
                data.add(new String[]{carPort, "请" + focus + "车位号"});
            }
        } else {
            // For "6", building precedes house type and there is no unit, matching the reordered
            // rows.
            if ("6".equals(buildTypeId)) {
                data.add(new String[]{buildNumber, "请" + focus + "楼号"});
                if (controlType == PIN_CONTROL) {
                    data.add(new String[]{houseType, "请" + focus + "户型"});
                } else {
                    data.add(new String[]{houseType, "请输入户型面积"});
                }
            } else {
                if (controlType == PIN_CONTROL) {
                    data.add(new String[]{houseType, "请" + focus + "户型"});
                } else {
                    data.add(new String[]{houseType, "请输入户型面积"});
                }
                data.add(new String[]{buildNumber, "请" + focus + "楼号"});
                data.add(new String[]{unitNumber, "请" + focus + "单元号"});
            }
            data.add(new String[]{roomNumber, "请" + focus + "房号"});
        }

        // A one-element array so checkNull can advance the counter across calls.
        int[] flag = new int[1];
        for (int i = 0; i < data.size(); i++) {
            boolean judge = checkNull(data.get(i)[0], data.get(i)[1], flag, number);
            if (!judge) {
                return false;
            }
            // Stops once number entries have passed. If the list is shorter than number, the loop
            // ends and returns true.
            if (flag[0] == number) {
                return true;
            }
        }

        return true;
    }

    private boolean checkInput() {
        // Checks every house field first (-1 = all), then the client fields in row order.
        if (!checkProjectInput(-1)) {
            return false;
        }

        String phoneNumber = clientPhone.getText().toString().trim();
        String clientNameText = clientName.getText().toString().trim();
        String clientIDCardText = clientIDCard.getText().toString().trim();

        // Finds the first lowercase x, or if there is none the first uppercase X. For example,
        // "11010119900101123X" gives 17, which passes below.
        int IDCardIndex = clientIDCardText.indexOf("x");
        if (-1 == IDCardIndex) {
            IDCardIndex = clientIDCardText.indexOf("X");
        }

        if (TextUtils.isEmpty(phoneNumber)) {
            PromptHelperB.displayMessage(this, "请输入手机号码");
            return false;
        }
        // Needs exactly 11 characters starting with "1". For example, "23800138000" fails on its
        // first digit.
        if (!(phoneNumber.length() == 11 && "1".equals(phoneNumber.substring(0, 1)))) {
            PromptHelperB.displayMessage(this, "请输入正确的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(clientNameText)) {
            PromptHelperB.displayMessage(this, "请输入客户姓名");
            return false;
        }

        if (TextUtils.isEmpty(clientIDCardText)) {
            PromptHelperB.displayMessage(this, "请输入身份证号码");
            return false;
        }

        // Needs 18 characters with no X at all or an X only at index 17.
        if (!(clientIDCardText.length() == 18 && (-1 == IDCardIndex || 17 == IDCardIndex))) {
            PromptHelperB.displayMessage(this, "请输入正确的身份证号码");
            return false;
        }

        return true;
    }

    //生成订单
    private void submitInfo() {
        String houseT = houseTypeText.getText().toString().trim();
        String buildT = buildNumText.getText().toString().trim();
        String unitT = unitNumText.getText().toString().trim();
        String roomT = roomNumText.getText().toString().trim();
        String zone = regionNameText.getText().toString().trim();
        String carPortT = carPortText.getText().toString().trim();

        String phoneNumber = clientPhone.getText().toString().trim();
        String clientNameText = clientName.getText().toString().trim();
        String clientIDCardText = clientIDCard.getText().toString().trim();
        String address = clientContactAddress.getText().toString().trim();
        String mail = clientMail.getText().toString().trim();

        // Turns a trailing lowercase x into uppercase before sending.
        String IDCard = clientIDCardText.replaceAll("x", "X");

        String URL_submit = "https://api.estate.example/apiv1/other/createPayProjectOrder";

        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(this));
        params.put("whetherAgent", 1);
        params.put("mobile", phoneNumber);
        params.put("memberName", clientNameText);
        params.put("IDcard", IDCard);

        // Address and email are optional and are added only when non-empty.
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        if (!TextUtils.isEmpty(mail)) {
            params.put("email", mail);
        }

        params.put("projectId", projectId);
        params.put("buildType", buildTypeId);

        // Picker mode sends one selected id: carPortId for "10" and "11", otherwise roomId.
        if (controlType == PIN_CONTROL) {
            if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {
                params.put("roomId", carPortId);
            } else {
                params.put("roomId", roomId);
            }
        } else {
            // Text mode sends the typed text instead: region as unitNum and car port as roomDetail
            // for "10" and "11"; otherwise building, room, area and, except for "6", unit.
            if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {

                params.put("unitNum", zone);
                params.put("roomDetail", carPortT);
            } else {
                params.put("buildName", buildT);
                params.put("roomDetail", roomT);
                double area;
                try {
                    // Text such as "." or "1.2.3" fails to parse; the user sees the area prompt
                    // and no request is sent.
                    area = Double.parseDouble(houseT);
                } catch (NumberFormatException e) {
                    PromptHelperB.displayMessage(this, "请输入户型面积");
                    return;
                }
                params.put("area", area);
                if (!"6".equals(buildTypeId)) {
                    params.put("unitNum", unitT);
                }
            }
        }


        // The ONLINE_ORDER_SUBMIT reply reaches submitResult, which starts the verification code
        // step.
        httpData(URL_submit, params, UrlType.ONLINE_ORDER_SUBMIT);
    }

    /**
     * Called by the verification code tool. Only the string "success" closes this screen with
     * RESULT_OK; any other reply is ignored.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object object) {
            if (object instanceof String) {
                String temp = (String) object;
                if ("success".equals(temp)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    OnOptionsSelectListener selectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, int options4, View v) {
            // v is the row the picker was opened for, which tells the pickers apart. options1
            // indexes the list that was shown.
            if (buildTypeLayout.equals(v)) {
                Map<String, Object> tempMap = (Map<String, Object>) buildTypeList.get(options1);
                String tempTitle = (String) tempMap.get("name");
                String tempId = (String) tempMap.get("id");

                // Re-picking the current type does nothing, so lower selections survive.
                if (!tempId.equals(buildTypeId)) {
                    // Switching to "6": if house type is still child 1, it moves after building
                    // number. Trace: [type, house, building, unit] → remove 1 → [type, building,
                    // unit] → insert at 2 → [type, building, house, unit]. The unit row is hidden
                    // and titleTexts 1 and 2 are swapped to match.
                    if ("6".equals(tempId)) {
                        LinearLayout rootLinearLayout = scrollRootLayout;
                        RelativeLayout layout1 = (RelativeLayout) rootLinearLayout.getChildAt(1);

                        RelativeLayout houseLayout = houseTypeLayout;

                        if (houseLayout.equals(layout1)) {
                            rootLinearLayout.removeViewAt(1);
                            rootLinearLayout.addView(layout1, 2);
                            unitNumLayout.setVisibility(View.GONE);
                            titleTexts[1] = buildNumText;
                            titleTexts[2] = houseTypeText;
                        }

                        // buildTypeId still holds the previous type here. Coming from "10" or
                        // "11", the house rows are shown again and the region rows hidden.
                        if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {
                            regionNameLayout.setVisibility(View.GONE);
                            carPortLayout.setVisibility(View.GONE);

                            buildNumLayout.setVisibility(View.VISIBLE);
                            houseTypeLayout.setVisibility(View.VISIBLE);
                            roomNumLayout.setVisibility(View.VISIBLE);
                        }
                    } else if ("10".equals(tempId) || "11".equals(tempId)) {
                        if (!"10".equals(buildTypeId) && !"11".equals(buildTypeId)) {
                            regionNameLayout.setVisibility(View.VISIBLE);
                            carPortLayout.setVisibility(View.VISIBLE);

                            houseTypeLayout.setVisibility(View.GONE);
                            buildNumLayout.setVisibility(View.GONE);
                            unitNumLayout.setVisibility(View.GONE);
                            roomNumLayout.setVisibility(View.GONE);
                        }
                        // Child 0 of the row is its title, so the label and hint switch between
                        // garage number ("10") and car-port number ("11").
                        TextView tempTextV = (TextView) carPortLayout.getChildAt(0);

                        if ("10".equals(tempId)) {
                            carPortText.setHint("请选择车库号");
                            tempTextV.setText("车库号");
                        } else {
                            carPortText.setHint("请选择车位号");
                            tempTextV.setText("车位号");
                        }
                    } else {
                        // For other types, child 1 is building number when the rows are in "6"
                        // order. Removing it and inserting at 2 restores [type, house, building,
                        // unit], and the unit row and titleTexts order come back.
                        LinearLayout rootLinearLayout = scrollRootLayout;
                        RelativeLayout layout1 = (RelativeLayout) rootLinearLayout.getChildAt(1);

                        RelativeLayout houseLayout = houseTypeLayout;

                        if (!houseLayout.equals(layout1)) {
                            rootLinearLayout.removeViewAt(1);
                            rootLinearLayout.addView(layout1, 2);
                            unitNumLayout.setVisibility(View.VISIBLE);
                            titleTexts[1] = houseTypeText;
                            titleTexts[2] = buildNumText;
                        }

                        if ("10".equals(buildTypeId) || "11".equals(buildTypeId)) {
                            regionNameLayout.setVisibility(View.GONE);
                            carPortLayout.setVisibility(View.GONE);

                            houseTypeLayout.setVisibility(View.VISIBLE);
                            buildNumLayout.setVisibility(View.VISIBLE);
                            unitNumLayout.setVisibility(View.VISIBLE);
                            roomNumLayout.setVisibility(View.VISIBLE);
                        }

                        // Non-"6" types load house types right away; "6" waits for the building
                        // pick instead.
                        Map<String, Object> params = new HashMap<>();
                        params.put("projectId", projectId);
                        params.put("buildType", tempId);
                        String URL_setRoom = "https://api.estate.example/apiv1/other/viewLayoutByBuildType";

                        httpData(URL_setRoom, params, UrlType.ONLINE_ROOM_TYPE);
                    }

                    // The type is stored only after the branches above, because they compare
                    // against the previous type. resetText(1) then blanks every row below the
                    // type.
                    buildTypeId = tempId;
                    buildTypeText.setText(tempTitle);
                    resetText(1);

                    layId = null;
                    buildNumId = null;
                    unitId = null;
                    roomId = null;
                    regionId = null;
                    carPortId = null;
                }
            } else if (buildNumLayout.equals(v)) {
                Map<String, Object> tempMap = (Map<String, Object>) buildNumList.get(options1);
                String tempTitle = (String) tempMap.get("name");
                String tempId = (String) tempMap.get("id");

                // Re-picking the same building does nothing.
                if (!tempId.equals(buildNumId)) {
                    buildNumId = tempId;
                    buildNumText.setText(tempTitle);

                    // For "6", titleTexts[2] is house type after the swap. resetText(2) clears it
                    // and everything below, and the house types are then fetched for this
                    // building.
                    if ("6".equals(buildTypeId)) {
                        resetText(2);
                        layId = null;

                        Map<String, Object> params = new HashMap<>();
                        params.put("projectId", projectId);
                        params.put("buildType", buildTypeId);
                        params.put("buildId", buildNumId);

                        String URL_setRoom = "https://api.estate.example/apiv1/other/viewLayoutByBuildType";

                        httpData(URL_setRoom, params, UrlType.ONLINE_ROOM_TYPE);
                    } else {
                        // For other types, house type (1) and building (2) stay and everything
                        // from the unit down is cleared.
                        resetText(3);
                    }

                    unitId = null;
                    roomId = null;
                    regionId = null;
                    carPortId = null;

                }
            } else if (unitNumLayout.equals(v)) {
                Map<String, Object> tempMap = (Map<String, Object>) unitDataList.get(options1);
                String tempTitle = (String) tempMap.get("name");
                String tempId = (String) tempMap.get("id");

                // A new unit clears room onward and fetches its rooms. The ONLINE_ROOM_NUM_SELECT
                // reply refills chooseList through chooseRoom.
                if (!tempId.equals(unitId)) {
                    unitId = tempId;
                    unitNumText.setText(tempTitle);
                    resetText(4);
                    roomId = null;
                    regionId = null;
                    carPortId = null;

                    Map<String, Object> params = new HashMap<>();
                    params.put("projectId", projectId);
                    params.put("buildType", buildTypeId);
                    params.put("layId", layId);
                    params.put("buildId", buildNumId);
                    params.put("unit", unitId);

                    String URL_findRoom = "https://api.estate.example/apiv1/other/viewProjectRoomFilter";

                    httpData(URL_findRoom, params, UrlType.ONLINE_ROOM_NUM_SELECT);
                }
            } else if (regionNameLayout.equals(v)) {//选择区域
                Map<String, Object> tempMap = (Map<String, Object>) regionDataList.get(options1);
                String tempTitle = (String) tempMap.get("name");
                String tempId = (String) tempMap.get("id");

                // A new region blanks only the car port (index 6), then fetches car ports into
                // carPortList through the ONLINE_CARPORT reply.
                if (!tempId.equals(regionId)) {
                    regionId = tempId;
                    regionNameText.setText(tempTitle);
                    resetText(6);
                    carPortId = null;

                    Map<String, Object> params = new HashMap<>();
                    params.put("projectId", projectId);
                    params.put("buildType", buildTypeId);
                    params.put("unit", regionId);
                    String URL_findCarPort = "https://api.estate.example/apiv1/other/viewProjectRoomFilter";

                    httpData(URL_findCarPort, params, UrlType.ONLINE_CARPORT);
                }
            }
        }
    };

    //重置文本控件文本
    private void resetText(int type) {
        // Blanks the displayed text from index type to the end and skips null entries. Ids are not
        // touched; callers null them themselves.
        for (int i = type; i < titleTexts.length; i++) {
            TextView temp = titleTexts[i];
            if (temp != null) {
                temp.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OnlineSubscriptionHouseTypeSelectActivity.REQUEST_HOUSE_TYPE_SELECT) {//户型选择页面返回
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String title = data.getStringExtra("selectTitle");
                    String tempId = data.getStringExtra("layId");
                    // A house type that differs from the current one resets the levels below it.
                    if (!tempId.equals(layId)) {
                        layId = tempId;

                        houseTypeText.setText(title);

                        // For "6", the building (index 1 after the swap) stays and resetText(3)
                        // clears from the unit onward. Otherwise resetText(2) clears the building
                        // and buildNumId is nulled, so the room request below carries a null
                        // buildId.
                        if ("6".equals(buildTypeId)) {
                            resetText(3);
                        } else {
                            resetText(2);//重置楼号和单元号
                            buildNumId = null;
                        }

                        unitId = null;
                        roomId = null;
                        regionId = null;
                        carPortId = null;

                        Map<String, Object> params = new HashMap<>();
                        params.put("projectId", projectId);
                        params.put("buildType", buildTypeId);
                        params.put("layId", layId);
                        params.put("buildId", buildNumId);

                        String URL_setRoom = "https://api.estate.example/apiv1/other/viewProjectRoomFilter";

                        // The ONLINE_ROOM_NUM_SELECT reply refills chooseList through chooseRoom.
                        httpData(URL_setRoom, params, UrlType.ONLINE_ROOM_NUM_SELECT);
                    }
                }
            }
        } else if (requestCode == OnlineSubscriptionChooseRoomActivity.CHOOSE_ROOM) {//选择房号页面返回
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String tempTitle = data.getStringExtra("roomNum");
                    String temp = data.getStringExtra("roomId");
                    // A different room clears region and car port (indices 5 and 6) and their ids.
                    if (!temp.equals(roomId)) {
                        roomId = temp;
                        roomNumText.setText(tempTitle);

                        resetText(5);
                        regionId = null;
                        carPortId = null;
                    }
                }
            }
        } else if (requestCode == OnlineSubscriptionChooseRoomActivity.CHOOSE_CAR_PORT) {//选择车位号页面返回
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String temp = data.getStringExtra("floor");
                    String title = data.getStringExtra("carPort");
                    // The car port's "floor" value becomes carPortId, which submitInfo sends as
                    // roomId for "10" and "11".
                    if (!temp.equals(carPortId)) {
                        carPortId = temp;
                        carPortText.setText(title);
                    }
                }
            }
        }
    }

    private void houseLocked() {
        // The dialog is built once and reused on later calls.
        if (lockDialog != null) {
            lockDialog.show();
            return;
        }
        lockDialog = new SimpleDialog.Builder(this)
                .setTitleSize(14)
                .setTitleColor(Color.BLACK)
                //this will change the margin of top to title;
                .setTitleTopMargin(dip48)
                .setTitleText("抱歉，此房源已被锁定")
                .setLineColor(0xffe0e0e0)
                //this may change the margin of top to line;
                .setLineTopMargin(dip38)
                .setCancelSize(15)
                .setCancelColor(-37080)
                .setCancelBoldText(true)
                .setCancelText("确定")
                .setMenuHeight(dip50)
                .setDialogWidth(dip253)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                    }

                    @Override
                    public void dialogCancel() {

                    }
                })
                .create();
        lockDialog.show();
    }

    //////////////////////////////////////////////////数据填充//////////////////////////////////////////
    //填充建筑类型
    private void onlineProjectType(Map<String, Object> params) {
        // The reply's "content" holds the rows. changeDataType returns the index of the current
        // buildTypeId, so the wheel opens on the current choice.
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("content");
        if (data != null && data.size() > 0) {
            int index = changeDataType(data, buildTypeList, "name", buildTypeId);
            pickerCustomListener.setOption1(index);
            // Passing buildTypeLayout tags the picker, so selectListener knows the pick is a build
            // type.
            pickerCustomListener.showPicker(buildTypeList, "请选择建筑类型", buildTypeLayout);
        } else {
            PromptHelperB.displayMessage(this, "您选择的项目没有对应的户型信息");
        }
    }

    //填充楼号
    private void onlineBuildNum(Map<String, Object> params) {
        // For "6" an empty reply blames the build type; for other types it blames the house type,
        // since those requests carry layId.
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("content");
        if (data != null && data.size() > 0) {
            int index = changeDataType(data, buildNumList, "name", buildNumId);
            pickerCustomListener.setOption1(index);
            pickerCustomListener.showPicker(buildNumList, "请选择楼号", buildNumLayout);
        } else {
            if ("6".equals(buildTypeId)) {
                PromptHelperB.displayMessage(this, "您选择的建筑类型没有对应的楼号");
            } else {
                PromptHelperB.displayMessage(this, "您选择的户型没有对应的楼号");
            }
        }
    }

    /**
     * Clears container and wraps each reply map in a ProjectDataMap built with key. It returns the
     * index of the last entry whose "id" equals id, or 0. For example, ids ["3","6","9"] with id
     * "6" give 1, and a null id gives 0.
     */
    private int changeDataType(List<Map<String, Object>> reference, List<IPickerViewData> container, String key, String id) {
        int id_index = 0;
        if (container == null) {
            // Fails fast, because the picker lists are always created as fields.
            throw new RuntimeException("轮子数据的集合类不能为空");
        }
        container.clear();
        for (int i = 0; i < reference.size(); i++) {
            Map<String, Object> map = reference.get(i);
            ProjectDataMap<String, Object> projectDataMap = new ProjectDataMap<>(key);
            projectDataMap.putAll(map);

            String tempId = (String) projectDataMap.get("id");

            if (tempId.equals(id)) {
                id_index = i;
            }

            container.add(projectDataMap);
        }

        return id_index;
    }

    //填充单元号
    private void onlineUnit(Map<String, Object> params) {
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("content");
        // Appends the unit suffix to each name in the reply maps before they are copied into the
        // picker list.
        if ((data != null && data.size() > 0)) {
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> map = data.get(i);
                String name = (String) map.get("name");
                data.get(i).put("name", name + "单元");
            }

            int index = changeDataType(data, unitDataList, "name", unitId);
            pickerCustomListener.setOption1(index);
            pickerCustomListener.showPicker(unitDataList, "请选择单元号", unitNumLayout);
        } else {
            PromptHelperB.displayMessage(this, "您选择的楼号没有对应的单元号");
        }
    }

    //提交订单结果(验证码序列号)
    private void submitResult(Map<String, Object> params) {
        // The reply content is the verification code serial. A non-empty timestamp also tells the
        // back handlers that an order was submitted.
        timestamp = (String) params.get("content");

        if (codeTool == null) {
            codeTool = new OnlineVerificationCodeTool(this, 6);
            codeTool.setClicklistener(clicklistener);
        }
        // Requests the code for this serial; the tool reports the result through clicklistener.
        codeTool.getVerificationCode(false, 300, timestamp);
    }

    //填充户型
    private void roomType(Map<String, Object> params) {
        List<Map<String, Object>> tempList = (List<Map<String, Object>>) params.get("content");
        // The list is replaced in place. An empty reply clears it, so the house type click cannot
        // offer stale entries, and the user sees a message instead.
        if (tempList != null && tempList.size() > 0) {
            if (roomList == null) {
                roomList = new ArrayList<>();
            }
            roomList.clear();
            roomList.addAll(tempList);
        } else {
            if (roomList != null) {
                roomList.clear();
            }
            if ("6".equals(buildTypeId)) {
                PromptHelperB.displayMessage(this, "您选择的楼号没有对应的户型信息");
            } else {
                PromptHelperB.displayMessage(this, "您选择的建筑类型没有对应的户型信息");
            }
        }
    }

    //保存选择房号列表
    private void chooseRoom(Map<String, Object> params) {
        List<Map<String, Object>> tempList = (List<Map<String, Object>>) params.get("content");
        // Same replace-or-clear rule for room choices, which the room row click checks before
        // opening the selector.
        if (tempList != null && tempList.size() > 0) {
            if (chooseList == null) {
                chooseList = new ArrayList<>();
            }
            chooseList.clear();
            chooseList.addAll(tempList);
        } else {
            if (chooseList != null) {
                chooseList.clear();
            }
            if ("6".equals(buildTypeId)) {
                PromptHelperB.displayMessage(this, "您选择的户型没有对应的房号");
            } else {
                PromptHelperB.displayMessage(this, "您选择的单元号没有对应的房号");
            }
        }
    }

    //保存区域数据
    private void zoneData(Map<String, Object> params) {
        List<Map<String, Object>> data = (List<Map<String, Object>>) params.get("content");
        // Appends the region suffix to each name before the picker is shown.
        if ((data != null && data.size() > 0)) {
            for (int i = 0; i < data.size(); i++) {
                Map<String, Object> map = data.get(i);
                String name = (String) map.get("name");
                data.get(i).put("name", name + "区");
            }

            int index = changeDataType(data, regionDataList, "name", regionId);
            pickerCustomListener.setOption1(index);
            pickerCustomListener.showPicker(regionDataList, "请选择区域", regionNameLayout);
        } else {
            PromptHelperB.displayMessage(this, "您选择的建筑类型没有对应的区域信息");
        }
    }

    //存储车位号数据
    private void carPort(Map<String, Object> params) {
        List<Map<String, Object>> tempList = (List<Map<String, Object>>) params.get("content");
        // Same replace-or-clear rule for car ports. The empty message names the garage number for
        // "10" and the car port for other types.
        if (tempList != null && tempList.size() > 0) {
            if (carPortList == null) {
                carPortList = new ArrayList<>();
            }
            carPortList.clear();
            carPortList.addAll(tempList);
        } else {
            if (carPortList != null) {
                carPortList.clear();
            }
            if ("10".equals(buildTypeId)) {
                PromptHelperB.displayMessage(this, "您选择的区域没有对应的车库号");
            } else {
                PromptHelperB.displayMessage(this, "您选择的区域没有对应的车位号");
            }
        }
    }

    ////////////////////////////////////////////////网络请求/////////////////////////////////
    @Override
    protected void httpBack(Map<String, Object> params, int resultFlag) {
        // The superclass sees each reply first. Flags with no matching case are ignored.
        super.httpBack(params, resultFlag);
        switch (resultFlag) {
            case 77:
                zoneData(params);
                break;
            case UrlType.ONLINE_BUILD_TYPE://填充建筑类型
                onlineProjectType(params);
                break;
            case UrlType.ONLINE_ROOM_TYPE://填充户型
                roomType(params);
                break;
            case UrlType.ONLINE_ROOM_NUM_SELECT://获取选择房号列表
                chooseRoom(params);
                break;
            case UrlType.BUILD_NUM_SELECT://填充楼号
                onlineBuildNum(params);
                break;
            case UrlType.UNIT_OR_CARPORT://填充单元号
                onlineUnit(params);
                break;
            case UrlType.ONLINE_ORDER_SUBMIT://提交订单
                submitResult(params);
                break;
            case UrlType.ONLINE_CARPORT:
                carPort(params);
                break;
        }
    }

    /**
     * Keeps input rows on one line by removing carriage returns and line feeds.
     */
    class OrderTextWatcher extends MyTextWatcher {

        public OrderTextWatcher(TextView mTextView) {
            super(mTextView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            String tempResourceCpy = s.toString();
            // Looks for "\r" first and then "\n"; either one triggers removal of both.
            int enterIndex = tempResourceCpy.indexOf("\r");
            if (-1 == enterIndex) {
                enterIndex = tempResourceCpy.indexOf("\n");
            }
            // setText runs only when a line break was found. The nested call it triggers finds
            // none, so the watcher does not call itself again.
            if (-1 != enterIndex) {
                tempResourceCpy = tempResourceCpy.replace("\r", "").replace("\n", "");
                mTextView.setText(tempResourceCpy);
            }

        }
    }
}
