/*
 * Runs a form for proving ownership of a listed house: two certificate photos, up to six
 * supplementary photos, a house number, a certificate number, a note, the submitter's role and,
 * for an agent, their relationship to the owner. On start it fetches any earlier submission and
 * fills both the views and the shared ImageItemKeeper lists from it. Photos live in
 * ImageItemKeeper under keys 10 (first certificate picture), 11 (second certificate picture) and 8
 * (supplementary), and most methods first switch the keeper to one key and then read or change its
 * working list, so the order of those calls matters. Submitting validates the form in
 * checkIsInfoLegals, uploads each list in postImage and prepareFormFiles, gathers the returned
 * paths in checkImage and posts everything in submitData.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.SimpleDialog;
import com.google.gson.Gson;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.freerelease.activity.RealHouseManageActivity;
import com.example.baselibrary.independent.BasePopupwindow;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agent.function_package.freerelease.choosephotos.ShowFillImg;
import com.example.baselibrary.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.freerelease.util.UtilsF;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.widget.MyLinearLayoutF;
import com.miretia.agent.widget.ObservableScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the bound views, the generated photo slots and the relationship
 * popup's options, so all of them meet in one onClick switch; ids not matched there are treated as
 * supplementary slot clicks.
 */
public class RoomCertificationActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;//根布局
    @BindView(R.id.rl_select_certificates)
    ConstraintLayout rlSelectCertificates; //选择证件类型 点击弹框
    @BindView(R.id.tv_select_certificates)
    TextView tvSelectCertificates;//证件类型名称

    @BindView(R.id.rl_bcsm)
    LinearLayout rlBcsm; //补充说明
    @BindView(R.id.certification_root_scroll)
    ObservableScrollView scrollView;//滑动
    @BindView(R.id.iv_agree_room)
    ImageView ivAgreeRoom;//同意隐私政策
    @BindView(R.id.ll_agree_room)
    LinearLayout llAgreeRoom;
    @BindView(R.id.tv_agree_room)
    TextView tvAgreeRoom;
    @BindView(R.id.tv_room_card_privacy_policy)
    TextView tvRoomCardPrivacyPolicy;
    /**
     * Receives the scroll view and the note field once the first layout pass has run in initData.
     */
    @BindView(R.id.certification_edit_layout)
    MyLinearLayoutF myLinearLayout;
    @BindView(R.id.certification_input_length)
    TextView inputLength;//输入长度
    @BindView(R.id.et_supplement)
    EditText etSupplement;
    @BindView(R.id.card_positive_del_image)
    ImageView cardPositiveDelImage;//删除正面
    @BindView(R.id.card_back_del_image)
    ImageView cardBackDelImage;//删除反面
    @BindView(R.id.property_card_positive_layout)
    RelativeLayout propertyCardPositiveLayout;
    @BindView(R.id.iv_property_card_positive)
    ImageView ivPropertyCardPositive;
    @BindView(R.id.property_card_back_layout)
    RelativeLayout propertyCardBackLayout;
    @BindView(R.id.ll_fcz)
    LinearLayout llFcz;
    @BindView(R.id.fang_property_text)
    TextView fangPropertyText;
    @BindView(R.id.iv_property_card_back)
    ImageView ivPropertyCardBack;
    @BindView(R.id.select_list)
    LinearLayout selectList;
    @BindView(R.id.selete1)
    TextView selete1;  //产权人房产证照片
    @BindView(R.id.selete2)
    TextView selete2;  //政府回迁房
    @BindView(R.id.selete3)
    TextView selete3;  //购房合同图片   最多2张
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.et_room_card_num)
    EditText etRoomCardNum; //房本证件号
    @BindView(R.id.tv1)
    View tv1;//提示文本
    @BindView(R.id.iv_contract)
    ImageView ivContract;//购房合同备案回执
    @BindView(R.id.iv_premises_permit)
    ImageView ivPremisesPermit;//不动产权证书
    @BindView(R.id.ll_house_number)
    LinearLayout llHouseNumber;//门牌信息
    @BindView(R.id.ll_premises_permit)
    LinearLayout llPremisesPermit;
    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.tv_blue_brand_title)
    TextView tvBlueBrandTitle;//门牌号标题
    @BindView(R.id.et_blue_brand)
    EditText etBlueBrand;//门牌号
    @BindView(R.id.ll_room_submit)
    LinearLayout llRoomSubmit;//提交认证
    @BindView(R.id.tv_fcz_title)
    TextView tvFczTitle; //房产证标题
    @BindView(R.id.iv_title1)
    TextView ivTitle1;//房产证页码1
    @BindView(R.id.iv_title2)
    TextView ivTitle2;//房产证页码2
    @BindView(R.id.iv_roo_card_title)
    ImageView ivRooCardTitle;//房本保密须知
    @BindView(R.id.tv_roo_card_title)
    TextView tvRooCardTitle;
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;//补充图片布局容器
    @BindView(R.id.ll_agree)
    LinearLayout llAgree;
    /**
     * Tapped in code by getHistoryData when the stored record has no certificate number.
     */
    @BindView(R.id.ll_no_room_card)
    LinearLayout llNoRoomCard;
    @BindView(R.id.iv_no_room_card)
    ImageView ivNoRoomCard;//无房本证件号
    @BindView(R.id.ll_identity_property)
    LinearLayout llIdentityProperty;
    @BindView(R.id.iv_identity_property)
    ImageView ivIdentityProperty;//产权人信息
    @BindView(R.id.ll_identity_help)
    LinearLayout llIdentityHelp;
    @BindView(R.id.iv_identity_help)
    ImageView ivIdentityHelp;//我是房源经办人
    @BindView(R.id.tv_mine_relationship_title)
    TextView tvMineRelationshipTitle;
    @BindView(R.id.tv_mine_relationship)
    TextView tvMineRelationship;//你和产权人的关系
    @BindView(R.id.ll_property_gx)
    RelativeLayout llPropertyGx;//经办人信息
    @BindView(R.id.tv_room_subname)
    TextView tvRoomSubname;//小区名

    private int imageWidth, imageHeight;// 房产证图片的宽高

    /**
     * Side length of each square supplementary photo tile, computed in initData from the screen
     * width and passed to createImageUnit.
     */
    private int mImageWidth;

    protected static final int REQUEST_IMAGE_BACK = 0x05;
    public static final int REQUEST_IMAGE_POSITIVE = 0;

    private ForegroundColorSpan colorSpan; //spannable 设置不同样式
    /**
     * Last vertical scroll offset seen by the scroll listener; the keyboard is hidden only when a
     * new offset differs from it.
     */
    private int movey = 0;
    private int dip3, dip5, dip9, dip8, dip18, dip10, dip15, dip30, dip55, dip6;
    /**
     * Character limit of the note field and the denominator shown in its counter.
     */
    private int maxNum = 100;
    /**
     * Working reference reused by delectPhone for lists 10 and 11 in turn.
     */
    private List<ImageItem> itemList;
    /**
     * Holds the popup most recently built by showRelationshipDialog, so the relationship options
     * in onClick can dismiss it.
     */
    private PopupWindow identityPopup;
    private String subName;
    private String houseId;
    private String houseType;
    /**
     * Certificate type sent on submit: 0 for the certificate choices, 1 for the selete2 choice, 2
     * for the purchase contract choices; it decides the photo rules in postImage and
     * checkIsInfoLegals and which placeholder art is shown.
     */
    private String certificateType = "0";
    private String type = "0";//0产权信息  1协助房东
    /**
     * Relationship code 1 to 7, set by the popup options or loaded from the server; it is sent
     * only when type is 1.
     */
    private String relationship = "0";
    /**
     * Server id of an earlier submission; stays null when none exists, and submitData sends it
     * only when it is not empty.
     */
    private String id;  //id
    /**
     * Role loaded from the server; getHistoryData uses it to select the role on screen, after
     * which type holds the value that is sent.
     */
    private String identity = "0";
    /**
     * Name and ID number come only from an earlier record and are sent back unchanged when not
     * empty.
     */
    private String rName = "";
    private String IDCard = "";
    private String normalSessionId;
    /**
     * Picture entries from the fetch response; submitData appends the first two as picType 0 and
     * 5.
     */
    private List<Map<String, Object>> cachePic;
    /**
     * Six supplementary slots in display order; slot i shows item i of keeper list 8.
     */
    private List<ViewGroup> imageLayoutList;
    private String filePhotoPath;
    private String mFilePath;

    // 隐私协议是否同意
    private boolean isNoCard = false;
    /**
     * Set only by the agreement toggle in onClick; checkIsInfoLegals refuses to submit while it is
     * false.
     */
    private boolean isAgree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_certification);
        // 初始化注解
        ButterKnife.bind(this);
        //初始化头部，标题
        setTitleText("房源审核");
        // Empties every photo list in the keeper singleton so pictures from an earlier use of the
        // keeper do not carry into this form; it has to run before getHistoryData refills the
        // lists.
        ImageItemKeeper.getInstance().clearAll();
        // The stored session id goes with both requests; an empty string is used when none is
        // saved.
        normalSessionId = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
        // initData must run before the slots are built, because createImageLayout and
        // createImageUnit read the dimension fields and mImageWidth that it sets.
        initData();
        Intent intent = getIntent();
        subName = intent.getStringExtra("subName");
        houseId = intent.getStringExtra("houseId");
        houseType = intent.getStringExtra("houseType");
        tvRoomSubname.setText(subName);
        // 图片批量显示
        imageLayoutList = new ArrayList<>();
        LinearLayout imageLayout = null;
        // Builds six slots in two rows: a new row starts when i is 0 or 3, so slots 0 to 2 share
        // the first row and 3 to 5 the second.
        for (int i = 0; i < 6; i++) {
            if (imageLayout == null || i % 3 == 0) {
                imageLayout = createImageLayout(imageShowLayout);
            }
            imageLayoutList.add(this.createImageUnit(imageLayout, this.mImageWidth, this.dip5, this.dip8, this.dip8, "", this));
        }
        // Every unit is created hidden; showing slot 0 reveals its add tile, which is the only
        // child not hidden in createImageUnit.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);

        // The fetch starts 500 ms after creation; when it answers, setText calls replace the house
        // number and certificate number fields with the loaded values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getHistoryData();

            }
        }, 500);
    }


    /**
     * 获取数据
     */
    private void getHistoryData() {
        // Request body is the house id and type from the intent plus the session id.
        Map<String, Object> map = new HashMap<>();
        map.put("houseId", houseId);
        map.put("houseType", houseType);
        map.put("sessionId", normalSessionId);
        // The logged copy drops the session id; the map actually sent still carries it.
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.e("TAG", "房本认证请求" + JSON.toJSONString(logMap));
        RequestHelper.httpRequire(this, map, "https://api.realestate.example/apiv1/house/checkRealEstate", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> maps) {
                Map<String, Object> map = (Map<String, Object>) maps.get("content");
                // The logged copy of the response leaves out the owner's name and ID number.
                Map<String, Object> logContent = map == null ? null : new HashMap<>(map);
                if (logContent != null) {
                    logContent.remove("rName");
                    logContent.remove("IDCard");
                }
                Log.e("TAG", "房本认证数据" + JSON.toJSONString(logContent));
                if (map != null) {
                    // A non-empty stored house number fills the field and shows its row; otherwise
                    // the row is hidden, which also turns off the house number check in
                    // checkIsInfoLegals.
                    if (map.get("blueLabel") != null && !TextUtils.isEmpty((String) map.get("blueLabel"))) {
                        etBlueBrand.setText((String) map.get("blueLabel"));
                        llHouseNumber.setVisibility(View.VISIBLE);
                    } else {
                        llHouseNumber.setVisibility(View.GONE);
                    }
                    // Only a response whose content carries an id is treated as an earlier
                    // submission; without it only cachePic is read.
                    if (map.get("id") != null) {
                        id = (String) map.get("id");
                        rName = (String) map.get("rName");
                        IDCard = (String) map.get("IDCard");
                        identity = (String) map.get("identity");
                        relationship = (String) map.get("relationship");
                        // Turns relationship codes 1 to 7 into the same labels that the popup
                        // options set in onClick; any other code leaves the label text unchanged.
                        if ("1".equals(relationship)) {
                            tvMineRelationship.setText("夫妻");
                        } else if ("2".equals(relationship)) {
                            tvMineRelationship.setText("子女");
                        } else if ("3".equals(relationship)) {
                            tvMineRelationship.setText("父母");
                        } else if ("4".equals(relationship)) {
                            tvMineRelationship.setText("兄弟姐妹");
                        } else if ("5".equals(relationship)) {
                            tvMineRelationship.setText("朋友");
                        } else if ("6".equals(relationship)) {
                            tvMineRelationship.setText("三代以内直系亲属");
                        } else if ("7".equals(relationship)) {
                            tvMineRelationship.setText("其他");
                        }

                        // Each stored picture is routed by picType: 10 goes to list 10, 15 to list
                        // 11, and 20 to 45 to list 8, and its server id is kept in imageId under
                        // that picType so checkImage can reuse the id or send a deletion.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("picList");
                        for (int i = 0; i < list.size(); i++) {
                            String url = (String) list.get(i).get("url");
                            String imgId = PromptHelper.removeZero(String.valueOf(list.get(i).get("id")));
                            if ("10".equals(list.get(i).get("picType")) && !TextUtils.isEmpty(url)) {
                                ImageItem item = null;
                                // Only the image shown swaps the path segment /big_fxr_watermark
                                // for /quanping_fxr_watermark; the list item keeps the URL as
                                // received.
                                DownloadPictureHelper.getInstance().downPic(RoomCertificationActivity.this, url.replaceAll("/big_fxr_watermark", "/quanping_fxr_watermark"),
                                        ivPropertyCardPositive);
                                // A visible delete icon is what marks the first slot as filled:
                                // onClick, setIvBgType and delectPhone all go by this visibility
                                // rather than the list.
                                cardPositiveDelImage.setVisibility(View.VISIBLE);

                                imageId.put(10, imgId);
                                List<ImageItem> list1 = ImageItemKeeper.getInstance().getWorkList(10);
                                // Reuses the first item flagged isIndex if there is one, so a
                                // repeated load overwrites it instead of adding a second item.
                                for (int j = 0; j < list1.size(); j++) {
                                    if (list1.get(j).isIndex) {
                                        item = list1.get(j);
                                        break;
                                    }
                                }
                                if (null == item) {
                                    item = new ImageItem();
                                    list1.add(item);
                                }
                                item.isIndex = true;
                                item.imagePath = url;
                            } else if ("15".equals(list.get(i).get("picType")) && !TextUtils.isEmpty(url)) {
                                ImageItem item = null;
                                String url1 = (String) list.get(i).get("url");

                                DownloadPictureHelper.getInstance().downPic(RoomCertificationActivity.this, url1.replaceAll("/big_fxr_watermark", "/quanping_fxr_watermark"),
                                        ivPropertyCardBack);
                                cardBackDelImage.setVisibility(View.VISIBLE);
                                imageId.put(15, imgId);
                                // Second-picture items are stored with isIndex false; delectPhone
                                // finds them by that flag.
                                List<ImageItem> list1 = ImageItemKeeper.getInstance().getWorkList(11);
                                for (int j = 0; j < list1.size(); j++) {
                                    if (!list1.get(j).isIndex) {
                                        item = list1.get(j);
                                        break;
                                    }
                                }
                                if (null == item) {
                                    item = new ImageItem();
                                    list1.add(item);
                                }
                                item.isIndex = false;
                                item.imagePath = url;

                            } else {
                                // Every other picType is parsed as an integer and used only when
                                // it lies between 20 and 45; anything else is skipped.
                                int type = Integer.parseInt((String) list.get(i).get("picType"));
                                if (type >= 20 && type <= 45) {
                                    List<ImageItem> list1 = ImageItemKeeper.getInstance().getWorkList(8);
                                    ImageItem item = null;
                                    for (int j = 0; j < list1.size(); j++) {
                                        // Items are matched by the picType kept in imageId, so
                                        // each supplementary type fills at most one item.
                                        if (String.valueOf(type).equals(list1.get(j).imageId)) {
                                            item = list1.get(j);
                                            break;
                                        }
                                    }
                                    if (null == item) {
                                        item = new ImageItem();
                                        list1.add(item);
                                    }
                                    item.imagePath = url;
                                    item.imageId = String.valueOf(type);
                                    imageId.put(type, imgId);
                                }
                            }
                        }

                        // When no certificate number is stored, a tap on the no-certificate row is
                        // simulated instead of setting state directly.
                        if (map.get("houseCertificate") != null) {
                            etRoomCardNum.setText((String) map.get("houseCertificate"));
                        } else {
                            llNoRoomCard.performClick();
                        }
                        // Only types 0 and 2 update the checkboxes, titles and placeholders; any
                        // other value is stored in certificateType but leaves the screen as it
                        // was.
                        certificateType = (String) map.get("certificateType");
                        if ("0".equals(certificateType)) {
                            ivPremisesPermit.setImageResource(R.drawable.btn_selected);
                            ivContract.setImageResource(R.drawable.btn_null);
                            certificateType = "0";
                            tvFczTitle.setText("产权人房产证照片");
                            ivTitle1.setText("上传房本原件首页");
                            ivTitle2.setText("上传房本原件信息页");
                            // setIvBgType swaps placeholder art only in slots whose delete icon is
                            // hidden, so pictures loaded above stay.
                            setIvBgType("0");
                        } else if ("2".equals(certificateType)) {
                            ivPremisesPermit.setImageResource(R.drawable.btn_null);
                            ivContract.setImageResource(R.drawable.btn_selected);
                            certificateType = "2";
                            tvFczTitle.setText("上传购房合同图片即可。最多2张图。");
                            ivTitle1.setText("上传商品房购买备案合同");
                            ivTitle2.setText("上传商品房购买备案合同");
                            setIvBgType("2");

                        }

                        ImageItemKeeper.getInstance().switchWorkList(8);
                        // reloadData redraws only the list selected by getImagetType(), so list 8
                        // is switched to first.
                        reloadData();
                        // cachePic is read in both branches, so submitData can use it even for a
                        // house without an earlier record.
                        cachePic = (List<Map<String, Object>>) map.get("cachePic");
                    } else {
                        cachePic = (List<Map<String, Object>>) map.get("cachePic");
                    }


                }

                // Runs even when the response had no content; identity then keeps its default 0
                // and the owner role is selected. performClick updates the icons and the
                // relationship row, and type is also set here.
                if ("0".equals(identity)) {
                    llIdentityProperty.performClick();
                    type = "0";
                } else if ("1".equals(identity)) {
                    llIdentityHelp.performClick();
                    type = "1";
                }
            }

            // A failed fetch leaves the form at its defaults.
            @Override
            public void doFail(int i) {

            }
        }, false);
    }

    /**
     * Discards both certificate pictures when the certificate type changes: removes the first
     * flagged item from list 10 and the first unflagged item from list 11, hides both delete icons
     * and shows contract placeholders for type 2 and certificate placeholders otherwise.
     * Supplementary pictures are not touched.
     */
    private void delectPhone(String certType) {
        itemList = ImageItemKeeper.getInstance().getWorkList(10);
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                if (itemList.get(i).isIndex) {
                    itemList.remove(i);
                    break;
                }
            }
        }
        cardPositiveDelImage.setVisibility(View.GONE);
        itemList = ImageItemKeeper.getInstance().getWorkList(11);
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                if (!itemList.get(i).isIndex) {
                    itemList.remove(i);
                    break;
                }
            }
        }
        cardBackDelImage.setVisibility(View.GONE);
        if ("2".equals(certType)) {
            ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_contract_positive);
            ivPropertyCardBack.setImageResource(R.drawable.icon_camera_contract_positive);
        } else {
            ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_room_positive);
            ivPropertyCardBack.setImageResource(R.drawable.icon_camera_room_back);
        }
    }


    private void initData() {
        // Dimensions are cast to whole pixels; besides the layout code below they are read by
        // createImageUnit, createImageLayout, the dialogs and FigurePopupWindow.
        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip55 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_55);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        // 键盘管理器
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 字体颜色 FF6928
        colorSpan = new ForegroundColorSpan(0xFFFF6928);
        //自定义布局监听绑定的滑动试图和要上滑的编辑框
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 在这里要移除监听器
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                myLinearLayout.setParentScrollview(scrollView);
                myLinearLayout.setEditeText(etSupplement);

            }
        });
        // 滑动时隐藏键盘
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                // Hides the keyboard only when the vertical offset actually changed.
                // getCurrentFocus can return null when no view has focus; the exception that
                // follows is caught and printed.
                if (movey != y) {

                    try {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                movey = y;

            }
        });
        // These locals read the same resources as the fields; dip15 here shadows the field of the
        // same name.
        int dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        int dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        // 补充输入
        SpannableString spanString = new SpannableString("0/100");
        spanString.setSpan(colorSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        inputLength.setText(spanString);
        etSupplement.addTextChangedListener(new RoomCardTextWatcher(etSupplement));
        // 产权证标示布局
        // 获取屏幕的宽度 左右两边间距2个 15dp ;+ 20dp 左右图片间的差距
        int w = (UtilsF.getScreenWidth(RoomCertificationActivity.this) - dip15 * 2 - dip20) / 2 - 1;
        // 选择图片的那个叉的宽度
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This decode runs without inJustDecodeBounds, so the delete icon bitmap is fully decoded;
        // only its outWidth is kept.
        BitmapFactory.decodeResource(this.getResources(), R.drawable.page_button_delete_default, opt);
        int leftWidth = opt.outWidth;
        // 图片的真实宽度
        imageWidth = w - opt.outWidth;

        // 取得屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Supplementary tile side: screen width minus 2 × 18dp and 2 × 6dp, split in three, less
        // one pixel. At 3x density on 1080 px: (1080 − 108 − 36) / 3 − 1 = 311.
        this.mImageWidth = (dm.widthPixels - dip18 * 2 - this.dip6 * 2) / 3 - 1;
        // From here on the options only read bounds, and outWidth is overwritten by the
        // placeholder art's width.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_camera_room_positive, opt);
        // 一种情况是根据图片的大小来确定显示的位置和是否要压缩
        if (opt.outWidth < imageWidth) {
            imageWidth = opt.outWidth;
            // 设置删除按钮的位置
            int cha = w - imageWidth;
            int neMargin = imageWidth + cha / 2 - leftWidth / 2 - 1;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardPositiveDelImage.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.leftMargin = neMargin;
            cardPositiveDelImage.setLayoutParams(layoutParams);
            // 设置反面
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) cardBackDelImage.getLayoutParams();
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.leftMargin = neMargin;
            cardBackDelImage.setLayoutParams(layoutParams1);


        }
        // Height keeps a 3:2 width to height ratio; a 300 px wide image gets 200 px.
        imageHeight = (int) (1.0 * imageWidth / 300 * 200);

        // 根据布局设置宽度
        propertyCardPositiveLayout.getLayoutParams().width = w;
        propertyCardBackLayout.getLayoutParams().width = w;
        // 设置高度和宽度
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivPropertyCardPositive.getLayoutParams();
        lp1.width = imageWidth;
        lp1.height = imageHeight;
        ivPropertyCardPositive.setLayoutParams(lp1);
        // 设置反面是高度和宽度
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivPropertyCardBack.getLayoutParams();
        lp2.width = imageWidth;
        lp2.height = imageHeight;
        ivPropertyCardBack.setLayoutParams(lp2);
        // 门牌号输入监听
        etBlueBrand.addTextChangedListener(new RoomCardTextWatcher(etBlueBrand));

        //点击事件
        ivPropertyCardPositive.setOnClickListener(this);
        ivPropertyCardBack.setOnClickListener(this);
        cardPositiveDelImage.setOnClickListener(this);
        cardBackDelImage.setOnClickListener(this);
        llNoRoomCard.setOnClickListener(this);
        ivAgreeRoom.setOnClickListener(this);
        tvAgreeRoom.setOnClickListener(this);
        llRoomSubmit.setOnClickListener(this);
        ivRooCardTitle.setOnClickListener(this);
        tvRooCardTitle.setOnClickListener(this);
        tvRoomCardPrivacyPolicy.setOnClickListener(this);

        llAgree.setOnClickListener(this);
        rlSelectCertificates.setOnClickListener(this);
        selete1.setOnClickListener(this);
        selete2.setOnClickListener(this);
        selete3.setOnClickListener(this);
        tv1.setOnClickListener(this);
        llIdentityHelp.setOnClickListener(this);
        llIdentityProperty.setOnClickListener(this);
        llPropertyGx.setOnClickListener(this);
        llPremisesPermit.setOnClickListener(this);
        llContract.setOnClickListener(this);
        // The supper_back_button_ll button and the back key both open the leave confirmation
        // instead of closing at once.
        supper_back_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draftDialog();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            draftDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 重新加载房源图片信息
     */
    protected void reloadData() {

        // Redraws whichever keeper list is current, so callers switch to 10, 11 or 8 first; any
        // other type draws nothing.
        List<ImageItem> list = null;
        int imageType2 = ImageItemKeeper.getInstance().getImagetType();
        switch (imageType2) {
            // The first and second certificate slots show only the first item of their list,
            // loaded from a local file path.
            case 10:
                list = ImageItemKeeper.getInstance().getWorkingList();
                if (null != list && list.size() > 0) {
                    this.cardPositiveDelImage.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(list.get(0).imagePath), this.ivPropertyCardPositive);
                }
                break;
            case 11:
                list = ImageItemKeeper.getInstance().getWorkingList();
                if (null != list && list.size() > 0) {
                    this.cardBackDelImage.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(list.get(0).imagePath), this.ivPropertyCardBack);
                }
                break;
            case 8:
                list = ImageItemKeeper.getInstance().getWorkingList();
                // Child order comes from createImageUnit: 0 is the image, 1 the delete icon, 2 the
                // add tile.
                if (null != this.imageLayoutList && null != list) {

                    for (int i = 0; i < list.size(); i++) {
                        ImageItem item = list.get(i);
                        // Items beyond the sixth slot are not drawn.
                        if (i >= imageLayoutList.size()) {
                            break;
                        }
                        ViewGroup imageLayout = imageLayoutList.get(i);
                        imageLayout.setVisibility(View.VISIBLE);
                        ImageView iv = (ImageView) imageLayout.getChildAt(0);
                        iv.setVisibility(View.VISIBLE);

                        imageLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        imageLayout.getChildAt(2).setVisibility(View.GONE);
                        //判断显示的图片是本地和网络
                        if (item.isNetFile()) {
                            Log.e("TAG", "itemisNetFile" + item.imagePath);
                            DownloadPictureHelper.getInstance().downPic(this, item.imagePath, iv);
                        } else {
                            DownloadPictureHelper.getInstance().downPic(this, new File(item.imagePath), iv, 0, 0);
                        }

                    }

                    // The slot right after the last photo becomes the add tile and every later
                    // slot is hidden. With two photos, slots 0 and 1 show images, slot 2 the add
                    // tile and slots 3 to 5 nothing; with six photos no add tile remains.
                    if (list.size() < imageLayoutList.size()) {
                        ViewGroup imageLayout = imageLayoutList.get(list.size());
                        imageLayout.setVisibility(View.VISIBLE);
                        imageLayout.getChildAt(0).setVisibility(View.GONE);
                        imageLayout.getChildAt(1).setVisibility(View.GONE);
                        imageLayout.getChildAt(2).setVisibility(View.VISIBLE);
                        for (int i = list.size() + 1; i < imageLayoutList.size(); i++) {
                            imageLayoutList.get(i).setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 创建图片区域
     *
     * @param imageLayout 图片的父布局
     * @param imageWidth  图片的宽度
     */
    protected ViewGroup createImageUnit(LinearLayout imageLayout, int imageWidth, int deleteWith, int topHieight,
                                        int leftWidth, String tips, View.OnClickListener onClickListener) {
        // Units start hidden; onCreate and reloadData reveal them. The outer size adds leftWidth
        // and topHieight to the square image side, leaving room for the delete icon.
        RelativeLayout rl = new RelativeLayout(this);
        rl.setVisibility(View.GONE);
        imageLayout.addView(rl, new LinearLayout.LayoutParams(imageWidth + leftWidth, imageWidth + topHieight));

        // 选中图片的布局相关
        RoundAngleImageView iv = new RoundAngleImageView(this);
        iv.setRoundWidth(dip5);
        iv.setRoundHeight(dip5);
        iv.isAngle(true, true, true, true);
        iv.setVisibility(View.GONE);
        // Generated ids on the image, delete icon and add tile let dealClick tell which unit and
        // which child was tapped.
        iv.setId(ToolHelper.generateViewId());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addView(iv, layoutParams);
        // 选中图片依赖的对应的删除按钮
        ImageView iconIv = new ImageView(this);
        iconIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconIv.setImageResource(R.drawable.page_button_delete_default);
        iconIv.setId(ToolHelper.generateViewId());
        // The delete icon and the add tile carry their unit in the tag.
        iconIv.setTag(rl);
        // deleteWith is applied as the delete icon's right padding.
        iconIv.setPadding(dip5, 0, deleteWith, dip5);
        iconIv.setVisibility(View.GONE);
        iconIv.setOnClickListener(onClickListener);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl.addView(iconIv, layoutParams);
        LinearLayout addLayout = new LinearLayout(this);
        addLayout.setOrientation(LinearLayout.VERTICAL);
        addLayout.setGravity(Gravity.CENTER);
        addLayout.setId(ToolHelper.generateViewId());
        addLayout.setTag(rl);
        addLayout.setOnClickListener(onClickListener);
        addLayout.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0_dash2);
        RelativeLayout.LayoutParams addLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        addLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(addLayout, addLayoutParams);
        ImageView addIv = new ImageView(this);
        addIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addIv.setImageResource(R.drawable.page_icon_camer);
        addLayout.addView(addIv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView addTv = new TextView(this);
        addTv.setTextSize(10);
        addTv.setTextColor(0xff999999);
        addTv.setText(tips);
        // An empty tips string hides the caption; onCreate always passes empty text.
        if (TextUtils.isEmpty(tips)) {
            addTv.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = dip9;
        addLayout.addView(addTv, layoutParams2);
        return rl;
    }


    /**
     * 压缩图片去OSS存放
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, final int imageType) {
        // Uploads the keeper's current list and answers through clicklistener with a
        // semicolon-separated path string. The caller must switch to the wanted list first, since
        // size and compression read the current list synchronously. An empty list answers null at
        // once, without a dialog.
        if (ImageItemKeeper.getInstance().size() > 0) {
            // 需要上传图片进行操作弹出框
            final Dialog dialog = PromptHelper.createLoadingDialog(this, "");
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
            // The compressed copies are temporary files, deleted after a successful upload.
            final File[] files = ImageItemKeeper.getInstance().generateCompressedFileArray(this);
            if (null != files && files.length > 0) {
                OSSTool.getInstance(this, "ossTypePic").uploadSecndFiles(files, new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        String mmd5fun;
                        try {
                            // The loading dialog is closed before the result is handled; errors
                            // while cancelling it are ignored.
                            if (null != dialog && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception e) {
                        }
                        // Only a String reply continues. Any other reply closes the dialog without
                        // calling clicklistener, so the caller's slot stays null and checkImage
                        // never submits.
                        if (object instanceof String) {
                            // Several uploads can be pending at once, so the keeper is locked and
                            // switched back to imageType here; another caller may have switched it
                            // in the meantime.
                            synchronized (ImageItemKeeper.getInstance()) {
                                ImageItemKeeper.getInstance().switchWorkList(imageType);
                                // Commas in the keeper's string become semicolons, the separator
                                // checkImage splits on.
                                mmd5fun = ImageItemKeeper.getInstance().regenerateUploadedString((String) object, "esf/fy").replace(',', ';');
                                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < list.size(); i++) {
                                    // uploadPath is reset on every item of this list once the
                                    // string is built.
                                    list.get(i).uploadPath = null;
                                }
                            }

                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                            clicklistener.reply(mmd5fun);
                        }
                    }
                });
            } else {
                // With no files to upload, the string is built from an empty upload result and
                // returned directly, then the dialog is closed.
                clicklistener.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy").replace(',', ';'));
                try {
                    if (null != dialog) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            clicklistener.reply(null);
        }
    }


    /**
     * 压缩并上传图片
     */
    private void postImage() {
        // For purchase contracts either certificate side may be missing, and the two counts choose
        // the lists and the checkImage layout: both present uploads 10, 11 and 8 with length 3;
        // first only uploads 10 and 8 with length 1; second only uploads 11 and 8 with length 2.
        // Any other pair of counts starts no upload.
        if ("2".equals(certificateType)) {
            int count1 = 0, count2 = 0;
            switchWorkList(10);
            count1 = ImageItemKeeper.getInstance().size();
            switchWorkList(11);
            count2 = ImageItemKeeper.getInstance().size();
            if (1 == count1 && 1 == count2) {
                // vals is shared by the callbacks; each fills its own slot and calls checkImage,
                // which carries on only when no slot is null, so the last reply to arrive submits.
                // A null reply from an empty list becomes an empty string so it still counts as
                // done.
                final String[] vals = new String[3];
                switchWorkList(10);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[0] = "";
                        } else {
                            vals[0] = (String) object;
                        }
                        checkImage(vals, 3);
                    }
                }, 10);
                // The switch comes before each prepareFormFiles call because that method reads the
                // current list before returning.
                switchWorkList(11);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[1] = "";
                        } else {
                            vals[1] = (String) object;
                        }
                        checkImage(vals, 3);
                    }
                }, 11);

                // List 8 is always uploaded, even when empty; its slot then holds an empty string.
                ImageItemKeeper.getInstance().switchWorkList(8);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[2] = "";
                        } else {
                            vals[2] = (String) object;
                        }
                        checkImage(vals, 3);
                    }
                }, 8);
            } else if (1 == count1 && 0 == count2) {
                final String[] vals = new String[2];
                switchWorkList(10);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[0] = "";
                        } else {
                            vals[0] = (String) object;
                        }
                        checkImage(vals, 1);
                    }
                }, 10);

                ImageItemKeeper.getInstance().switchWorkList(8);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[1] = "";
                        } else {
                            vals[1] = (String) object;
                        }
                        checkImage(vals, 1);
                    }
                }, 8);
            } else if (0 == count1 && 1 == count2) {
                final String[] vals = new String[2];
                switchWorkList(11);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[0] = "";
                        } else {
                            vals[0] = (String) object;
                        }
                        checkImage(vals, 2);
                    }
                }, 11);

                ImageItemKeeper.getInstance().switchWorkList(8);
                prepareFormFiles(new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        if (object == null) {
                            vals[1] = "";
                        } else {
                            vals[1] = (String) object;
                        }
                        checkImage(vals, 2);
                    }
                }, 8);
            }
        } else {
            // Other certificate types always upload all three lists; checkIsInfoLegals has already
            // required both certificate pictures.
            final String[] vals = new String[3];
            switchWorkList(10);
            prepareFormFiles(new AllReplyClicklistener() {

                @Override
                public void reply(Object object) {
                    if (object == null) {
                        vals[0] = "";
                    } else {
                        vals[0] = (String) object;
                    }
                    checkImage(vals, 3);
                }
            }, 10);
            switchWorkList(11);
            prepareFormFiles(new AllReplyClicklistener() {

                @Override
                public void reply(Object object) {
                    if (object == null) {
                        vals[1] = "";
                    } else {
                        vals[1] = (String) object;
                    }
                    checkImage(vals, 3);
                }
            }, 11);

            ImageItemKeeper.getInstance().switchWorkList(8);
            prepareFormFiles(new AllReplyClicklistener() {

                @Override
                public void reply(Object object) {
                    if (object == null) {
                        vals[2] = "";
                    } else {
                        vals[2] = (String) object;
                    }
                    checkImage(vals, 3);
                }
            }, 8);
        }
    }


    /**
     * Names for the two certificate pictures, indexed alongside imagecardNum.
     */
    private String[] picNameCard = {"房产证照片（首页）", "房产证照片（原件信息页）"};
    /**
     * picType codes of the first and second certificate picture; 15 is also the type that
     * getHistoryData routes into list 11.
     */
    private int[] imagecardNum = {10, 15};
    /**
     * picType codes of supplementary pictures 1 to 6, in steps of 5.
     */
    private int[] imageNum = {20, 25, 30, 35, 40, 45};
    /**
     * Maps picType to the server id of a picture loaded by getHistoryData; checkImage attaches the
     * id to a re-sent picture of that type or, when none is sent, emits a deletion entry.
     */
    private Map<Integer, String> imageId = new HashMap<>();

    /**
     * 所有图片上传返回后组装图片列表并提交
     *
     * @param result 各组图片上传后的地址
     * @param length 组装方式：1 首页+补充，2 信息页+补充，3 首页+信息页+补充
     */
    protected void checkImage(final String[] result, final int length) {
        Log.e("TAG", "OSS返回图片地址" + JSON.toJSONString(result));
        // length may not exceed the array size; postImage passes arrays of 2 for lengths 1 and 2,
        // and of 3 for length 3.
        if (null == result || length > result.length) {
            throw new RuntimeException("数组为空或者小于规定值");
        }
        // A null slot means another upload has not answered yet, so this call returns and a later
        // callback does the assembly.
        for (int i = 0; i < result.length; i++) {
            if (null == result[i]) {
                return;
            }
        }
        final List<Map<String, Object>> cardList = new ArrayList<>();

        // Layout 1: result[0] holds the certificate path, result[1] the supplementary paths.
        if (1 == length) {
            String[] socks = null;
            String[] socks1 = null;
            if (!TextUtils.isEmpty(result[0])) {
                socks = result[0].split(";");//房证
            }
            if (!TextUtils.isEmpty(result[1])) {
                socks1 = result[1].split(";");//补充
            }
            // Loops while either paths or card types remain, so a card type without a new path is
            // still visited. Example: result[0] = "a.jpg" and imageId holds 15 → "88": index 0
            // gives a url entry with picType 10, index 1 gives id 88, picType 15, isDel 1.
            for (int i = 0; socks != null && i < socks.length || i < imagecardNum.length; i++) {
                if (socks != null && i < socks.length && !TextUtils.isEmpty(socks[i])) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("url", socks[i]);
                    singleHouseInfo.put("picType", imagecardNum[i]);
                    singleHouseInfo.put("picName", picNameCard[i]);
                    if (!TextUtils.isEmpty(imageId.get(imagecardNum[i]))) {
                        singleHouseInfo.put("id", imageId.get(imagecardNum[i]));
                    }
                    cardList.add(singleHouseInfo);
                } else if (!TextUtils.isEmpty(imageId.get(imagecardNum[i]))) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("id", imageId.get(imagecardNum[i]));
                    singleHouseInfo.put("picType", imagecardNum[i]);
                    singleHouseInfo.put("isDel", "1");
                    cardList.add(singleHouseInfo);
                }
            }
            // Supplementary pictures take picType 20, 25 and so on up to 45 and names numbered
            // from 1; types with a server id but no new path are sent as deletions.
            for (int i = 0; socks1 != null && i < socks1.length || i < imageNum.length; i++) {
                if (socks1 != null && i < socks1.length && !TextUtils.isEmpty(socks1[i])) {
                    Map<String, Object> singleHouseInfo1 = new HashMap<>();
                    singleHouseInfo1.put("url", socks1[i]);
                    singleHouseInfo1.put("picType", imageNum[i]);
                    singleHouseInfo1.put("picName", "补充证明" + (i + 1));
                    if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                        singleHouseInfo1.put("id", imageId.get(imageNum[i]));
                    }
                    cardList.add(singleHouseInfo1);
                } else if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("id", imageId.get(imageNum[i]));
                    singleHouseInfo.put("picType", imageNum[i]);
                    singleHouseInfo.put("isDel", "1");
                    cardList.add(singleHouseInfo);
                }
            }
        } else if (2 == length) {
            String[] socks = null;
            String[] socks1 = null;
            if (!TextUtils.isEmpty(result[0])) {
                socks = result[0].split(";");
            }
            if (!TextUtils.isEmpty(result[1])) {
                socks1 = result[1].split(";");
            }
            for (int i = 0; socks != null && i < socks.length || i < imagecardNum.length; i++) {
                if (socks != null && i < socks.length && !TextUtils.isEmpty(socks[i])) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("url", socks[0]);
                    singleHouseInfo.put("picType", imagecardNum[i]);
                    singleHouseInfo.put("picName", picNameCard[i]);
                    if (!TextUtils.isEmpty(imageId.get(imagecardNum[i]))) {
                        singleHouseInfo.put("id", imageId.get(imagecardNum[i]));
                    }
                    cardList.add(singleHouseInfo);
                } else if (!TextUtils.isEmpty(imageId.get(imagecardNum[i]))) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("id", imageId.get(imagecardNum[i]));
                    singleHouseInfo.put("picType", imagecardNum[i]);
                    singleHouseInfo.put("isDel", "1");
                    cardList.add(singleHouseInfo);
                }
            }
            for (int i = 0; socks1 != null && i < socks1.length || i < imageNum.length; i++) {
                if (socks1 != null && i < socks1.length && !TextUtils.isEmpty(socks1[i])) {
                    Map<String, Object> singleHouseInfo1 = new HashMap<>();
                    singleHouseInfo1.put("url", socks1[i]);
                    singleHouseInfo1.put("picType", imageNum[i]);
                    singleHouseInfo1.put("picName", "补充证明" + (i + 1));
                    if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                        singleHouseInfo1.put("id", imageId.get(imageNum[i]));
                    }
                    cardList.add(singleHouseInfo1);
                } else if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                    Map<String, Object> singleHouseInfo = new HashMap<>();
                    singleHouseInfo.put("id", imageId.get(imageNum[i]));
                    singleHouseInfo.put("picType", imageNum[i]);
                    singleHouseInfo.put("isDel", "1");
                    cardList.add(singleHouseInfo);
                }
            }
        } else if (3 == length) {
            Map<String, Object> singleHouseInfo = new HashMap<>();
            Map<String, Object> singleHouseInfo1 = new HashMap<>();
            singleHouseInfo.put("url", result[0]);
            singleHouseInfo.put("picType", imagecardNum[0]);
            singleHouseInfo.put("picName", picNameCard[0]);
            if (!TextUtils.isEmpty(imageId.get(imagecardNum[0]))) {
                singleHouseInfo.put("id", imageId.get(imagecardNum[0]));
            }
            cardList.add(singleHouseInfo);
            singleHouseInfo1.put("url", result[1]);
            singleHouseInfo1.put("picType", imagecardNum[1]);
            singleHouseInfo1.put("picName", picNameCard[1]);
            if (!TextUtils.isEmpty(imageId.get(imagecardNum[1]))) {
                singleHouseInfo1.put("id", imageId.get(imagecardNum[1]));
            }
            cardList.add(singleHouseInfo1);
            String[] socks = null;
            if (!TextUtils.isEmpty(result[2])) {
                socks = result[2].split(";");
            }
            for (int i = 0; socks != null && i < socks.length || i < imageNum.length; i++) {
                if (socks != null && i < socks.length && !TextUtils.isEmpty(socks[i])) {
                    Map<String, Object> singleHouseInfo2 = new HashMap<>();
                    singleHouseInfo2.put("url", socks[i]);
                    singleHouseInfo2.put("picType", imageNum[i]);
                    singleHouseInfo2.put("picName", "补充证明" + (i + 1));
                    if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                        singleHouseInfo2.put("id", imageId.get(imageNum[i]));
                    }
                    cardList.add(singleHouseInfo2);
                } else if (!TextUtils.isEmpty(imageId.get(imageNum[i]))) {
                    Map<String, Object> singleHouseInfo2 = new HashMap<>();
                    singleHouseInfo2.put("id", imageId.get(imageNum[i]));
                    singleHouseInfo2.put("picType", imageNum[i]);
                    singleHouseInfo2.put("isDel", "1");
                    cardList.add(singleHouseInfo2);
                }
            }
        }
        // submitData reads text fields and starts a request, so it is posted to the UI thread
        // whichever thread delivered the upload callback.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 提交数据
                Map<String, Object> subValue = new HashMap<>();//提交的数据
                submitData(subValue, cardList);
            }
        });
    }


    /**
     * Checks run in order and stop at the first failure, each showing one message; the
     * relationship and house number checks also turn their titles red. Passing all of them starts
     * postImage.
     */
    private void checkIsInfoLegals() {
        String mineRelationship = tvMineRelationship.getText().toString().trim();
        // An agent must have chosen a relationship; a label still reading its prompt counts as not
        // chosen, because relationship defaults to 0 rather than being empty.
        if ("1".equals(type) && (TextUtils.isEmpty(relationship) || "请选择关系".equals(mineRelationship))) {
            PromptHelper.displayMessage(this, "请选择关系");
            tvMineRelationship.setTextColor(0xffdd0000);
            tvMineRelationshipTitle.setTextColor(0xffdd0000);
            return;
        }

        String brand = etBlueBrand.getText().toString().trim();
        etRoomCardNum.getText().toString().trim();

        // The house number is required only while its row is visible, which getHistoryData
        // decides; text containing the input prompt counts as empty.
        if (llHouseNumber.getVisibility() == View.VISIBLE && (TextUtils.isEmpty(brand) || brand.contains("请输入"))) {
            PromptHelper.displayMessage(this, "请输入门牌信息");
            tvBlueBrandTitle.setTextColor(0xffdd0000);
            etBlueBrand.setHintTextColor(0xffdd0000);
            return;
        }

        // Purchase contracts need at least one side; every other type needs both the first and the
        // second certificate picture.
        if ("2".equals(certificateType)) {

            int count1 = 0, count2 = 0;

            switchWorkList(10);
            count1 = ImageItemKeeper.getInstance().size();
            switchWorkList(11);
            count2 = ImageItemKeeper.getInstance().size();
            Log.e("TAG", "count1" + count1);
            Log.e("TAG", "count2" + count2);
            if (1 > count1 && 1 > count2) {
                PromptHelper.displayMessage(this, "请补全购房合同图片");
                return;
            }
        } else {
            switchWorkList(10);
            if (1 > ImageItemKeeper.getInstance().size()) {
                PromptHelper.displayMessage(this, "请补全房产证照片");
                return;
            }

            switchWorkList(11);

            if (1 > ImageItemKeeper.getInstance().size()) {
                PromptHelper.displayMessage(this, "请补全房产证照片");
                return;
            }
        }


        if (!isAgree) {
            PromptHelper.displayMessage(this, "请勾选同意《房本认证隐私条款》");
            return;
        }
        // 提交数据
        postImage();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 提交信息
     *
     * @param subValue 需要提交的值传过来值
     */
    void submitData(Map<String, Object> subValue, final List<Map<String, Object>> cardList) {
        // With at least two cached entries, the first two URLs are appended as picType 0 named as
        // the front and picType 5 as the back; further entries are ignored.
        if (cachePic != null && cachePic.size() >= 2) {
            Map<String, Object> singleHouseInfo4 = new HashMap<>();
            Map<String, Object> singleHouseInfo5 = new HashMap<>();
            Map<String, Object> map1 = cachePic.get(0);
            Map<String, Object> map2 = cachePic.get(1);
            String pic1 = (String) map1.get("url");
            String pic2 = (String) map2.get("url");
            singleHouseInfo4.put("url", pic1);
            singleHouseInfo4.put("picType", 0);
            singleHouseInfo4.put("picName", "正面");
            singleHouseInfo5.put("url", pic2);
            singleHouseInfo5.put("picType", 5);
            singleHouseInfo5.put("picName", "反面");
            cardList.add(singleHouseInfo4);
            cardList.add(singleHouseInfo5);
        }
        // Name and ID number come only from the loaded record; no field on this screen edits them.
        if (!TextUtils.isEmpty(rName)) {
            subValue.put("rName", rName);
        }
        if (!TextUtils.isEmpty(IDCard)) {
            subValue.put("IDCard", IDCard);
        }
        // identity is the role chosen on screen, held in type; relationship is sent only for
        // agents.
        subValue.put("identity", type);
        if ("1".equals(type)) {
            subValue.put("relationship", relationship);
        }
        // 门牌号
        String brandtext = etBlueBrand.getText().toString().trim();
        String roomNum = etSupplement.getText().toString().trim();
        String cardNum = etRoomCardNum.getText().toString().trim();
        subValue.put("houseType", houseType);
        // id is present only when getHistoryData found an earlier record.
        if (!TextUtils.isEmpty(id)) {
            subValue.put("id", id);
        }
        if (!TextUtils.isEmpty(roomNum)) {
            subValue.put("supplement", roomNum);
        }
        if (!TextUtils.isEmpty(cardNum)) {
            subValue.put("houseCertificate", cardNum);
        }
        subValue.put("certificateType", certificateType);
        // blueLabel is sent even when empty, unlike the note and the certificate number.
        subValue.put("blueLabel", brandtext);
        // The house id is sent as saleHouseId here, while the fetch sent it as houseId.
        subValue.put("saleHouseId", houseId);
        subValue.put("sessionId", normalSessionId);
        // Pictures are sent as one JSON string, not as a nested structure.
        subValue.put("pics", "" + new Gson().toJson(cardList));
        // The logged copy leaves out the session id and the ID number.
        Map<String, Object> logValue = new HashMap<>(subValue);
        logValue.remove("sessionId");
        logValue.remove("IDCard");
        Log.e("TAG", "房本认证提交参数" + JSON.toJSONString(logValue));
        RequestHelper.httpRequire(this, subValue, "https://api.realestate.example/apiv1/house/saveOrUpdateRealEstate", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> maps) {

                //跳转到发布成功页
                startActivity(new Intent(RoomCertificationActivity.this, PublishedSuccessfullyActivity.class)
                        .putExtra("releasePageType", 1).putExtra("houseType", "1"));
                finish();
            }

            @Override
            public void doFail(int i) {

            }
        }, false);
    }

    /**
     * 图片批量显示
     */
    protected LinearLayout createImageLayout(LinearLayout parentLayout) {
        // Adds one white horizontal row with 18dp left padding to the parent and returns it for
        // createImageUnit to fill.
        LinearLayout imageLayout = new LinearLayout(this);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setBackgroundColor(Color.WHITE);
        imageLayout.setPadding(dip18, 0, 0, 0);
        parentLayout.addView(imageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return imageLayout;
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            // Three views share one agreement toggle; the checkbox icon and isAgree flip together.
            case R.id.iv_agree_room://以下同一个点击事件
            case R.id.ll_agree:
            case R.id.tv_agree_room:
                if (isAgree) {
                    ivAgreeRoom.setImageResource(R.drawable.btn_null);
                    isAgree = false;
                } else {
                    ivAgreeRoom.setImageResource(R.drawable.btn_selected);
                    isAgree = true;
                }
                break;
            // Choosing a certificate type swaps the titles and drops both certificate pictures
            // through delectPhone; supplementary pictures are kept.
            case R.id.ll_contract://点击购房合同图片
                ivPremisesPermit.setImageResource(R.drawable.btn_null);
                ivContract.setImageResource(R.drawable.btn_selected);
                tvFczTitle.setText("上传购房合同图片即可。最多2张图。");
                ivTitle1.setText("上传商品房购买备案合同");
                ivTitle2.setText("上传商品房购买备案合同");
                certificateType = "2";
                delectPhone("2");
                break;
            case R.id.ll_premises_permit://点击不动产权证书
                ivPremisesPermit.setImageResource(R.drawable.btn_selected);
                ivContract.setImageResource(R.drawable.btn_null);

                tvFczTitle.setText("产权人房产证照片");
                ivTitle1.setText("上传房本原件首页");

                ivTitle2.setText("上传房本原件信息页");
                certificateType = "0";
                delectPhone("0");
                break;
            case R.id.iv_roo_card_title://以下同一个点击事件
            case R.id.tv_roo_card_title:
                // Shows the full-screen example popup anchored to getBottomLine.
                new FigurePopupWindow(this).showPopup(getBottomLine());
                break;
            case R.id.ll_room_submit://点击提交
                checkIsInfoLegals();
                break;
            // Opens the relationship popup, hides the keyboard and restores the colours that
            // checkIsInfoLegals turned red.
            case R.id.ll_property_gx:
                showRelationshipDialog();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                tvMineRelationship.setTextColor(0xff222222);
                tvMineRelationshipTitle.setTextColor(0xff222222);
                break;
            case R.id.rl_select_certificates:
                break;
            // The three list entries set types 0, 1 and 2, highlight the chosen one and drop both
            // certificate pictures; types 1 and 2 also hide the certificate number field and ll2.
            case R.id.selete1:
                tvSelectCertificates.setText(selete1.getText().toString().trim());
                selete1.setTextColor(Color.parseColor("#FF6F28"));
                selete2.setTextColor(Color.parseColor("#ABABAB"));
                selete3.setTextColor(Color.parseColor("#ABABAB"));
                certificateType = "0";
                tvFczTitle.setText("产权人房产证照片");
                ivTitle1.setText("上传房本原件首页");
                ivTitle2.setText("上传房本原件信息页");
                delectPhone("0");
                break;
            case R.id.selete2:
                tvSelectCertificates.setText(selete2.getText().toString().trim());
                selete1.setTextColor(Color.parseColor("#ABABAB"));
                selete2.setTextColor(Color.parseColor("#FF6F28"));
                selete3.setTextColor(Color.parseColor("#ABABAB"));
                certificateType = "1";
                ll2.setVisibility(View.GONE);
                etRoomCardNum.setVisibility(View.GONE);
                tvFczTitle.setText("产权人房产证照片");
                ivTitle1.setText("上传房本原件首页");
                ivTitle2.setText("上传房本原件信息页");
                delectPhone("1");
                break;
            case R.id.selete3:
                tvSelectCertificates.setText(selete3.getText().toString().trim());
                selete1.setTextColor(Color.parseColor("#ABABAB"));
                selete2.setTextColor(Color.parseColor("#ABABAB"));
                selete3.setTextColor(Color.parseColor("#FF6F28"));
                certificateType = "2";
                ll2.setVisibility(View.GONE);
                etRoomCardNum.setVisibility(View.GONE);
                tvFczTitle.setText("上传购房合同图片即可。最多2张图。");
                ivTitle1.setText("上传商品房购买备案合同");
                ivTitle2.setText("上传商品房购买备案合同");
                delectPhone("2");
                break;
            // The owner role hides the relationship row and the agent role shows it; type follows
            // the choice.
            case R.id.ll_identity_property:
                llPropertyGx.setVisibility(View.GONE);
                ivIdentityProperty.setImageResource(R.drawable.btn_selected);
                ivIdentityHelp.setImageResource(R.drawable.btn_null);
                type = "0";
                break;
            case R.id.ll_identity_help:
                llPropertyGx.setVisibility(View.VISIBLE);
                ivIdentityProperty.setImageResource(R.drawable.btn_null);
                ivIdentityHelp.setImageResource(R.drawable.btn_selected);
                type = "1";
                break;

            // Relationship options from the popup, using the codes getHistoryData decodes;
            // identityPopup is set here because these views exist only inside it.
            case R.id.ll_identity_husband_or_wife:
                relationship = "1";
                tvMineRelationship.setText("夫妻");
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_children:
                relationship = "2";
                tvMineRelationship.setText("子女");
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_parents:
                relationship = "3";
                tvMineRelationship.setText("父母");
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_brothers_or_sisters:
                relationship = "4";
                tvMineRelationship.setText("兄弟姐妹");
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_friend:
                tvMineRelationship.setText("朋友");
                relationship = "5";
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_immediate:
                relationship = "6";
                tvMineRelationship.setText("三代以内直系亲属");
                identityPopup.dismiss();
                break;
            case R.id.ll_identity_other:
                relationship = "7";
                tvMineRelationship.setText("其他");
                identityPopup.dismiss();
                break;
            // Opens the privacy terms page with the extras HtmlShowActivity reads.
            case R.id.tv_room_card_privacy_policy:
                startActivity(new Intent(this, HtmlShowActivity.class)
                        .putExtra("url", "https://m.realestate.example/static/houseCertification.htm")
                        .putExtra("jty", "1")
                        .putExtra("title", "房本认证隐私条款").putExtra("share", "2"));
                break;
            case R.id.tv1://提示文本
                PromptHelper.displayMessage(this, "请上传房产证、商品房购房合同");
                break;
            // Removing a certificate picture asks for confirmation first.
            case R.id.card_positive_del_image:

                deleteXDialog();
                break;
            case R.id.card_back_del_image:
                deleteYDialog();
                break;
            // An empty slot, shown by a hidden delete icon, starts picking a photo; a filled one
            // opens the large view. The non-short-circuit | evaluates both permission checks, and
            // if either is missing both are requested with code 110 instead of opening the picker.
            case R.id.iv_property_card_positive:
                if (this.cardPositiveDelImage.getVisibility() != View.VISIBLE) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED | ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    } else {
                        // When the keyboard is up it is hidden first and the picker opens 300 ms
                        // later, giving the keyboard time to close.
                        if (isSHowKeyboard(RoomCertificationActivity.this, getWindow().peekDecorView())) {
                            hideKeyboard();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showChooseImageView(10);
                                }
                            }, 300);
                        } else {
                            showChooseImageView(10);
                        }
                    }
                } else {
                    showBigPhoto(10, 0);
                }
                break;
            case R.id.iv_property_card_back:
                if (this.cardBackDelImage.getVisibility() != View.VISIBLE) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED | ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    } else {
                        if (isSHowKeyboard(RoomCertificationActivity.this, getWindow().peekDecorView())) {
                            hideKeyboard();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showChooseImageView(11);
                                }
                            }, 300);
                        } else {
                            showChooseImageView(11);
                        }
                    }
                } else {
                    showBigPhoto(11, 0);
                }
                break;
            // Every other id is assumed to belong to a supplementary slot; the keeper is switched
            // to list 8 before dealClick looks it up.
            default:

                ImageItemKeeper.getInstance().switchWorkList(8);
                this.dealClick(this.imageLayoutList, v.getId());

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照返回后按文件名查询图片
        if (requestCode == ReleaseBaseFActivity.IMAGE_CAPTURE_REQUEST) {
            queryPicture();
        } else if (requestCode == ReleaseBaseFActivity.IMAGE_ALBUM_REQUEST) {
            reloadData();
        }
    }

    // 放弃认证确认弹框
    private void draftDialog() {

        // Confirming closes the screen without saving; cancelling only calls delDraft.
        new SimpleDialog.Builder(RoomCertificationActivity.this)
                .setBackId(R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30)
                .setTitleColor(0xff545454)
                .setTitleSize(15).setTitleLineSpace(dip5)
                .setTitleText("完成认证可提高房源曝光量，\n确定要放弃认证吗？")
                .setTextGravity(Gravity.CENTER)
                .setLineTopMargin(dip30)
                .setMenuHeight(dip55).setCancelSize(15).setCancelColor(0xff222222).setCancelText("取消").setCancelBoldText(true)
                .setEnterSize(15).setEnterColor(0xff222222).setEnterText("确定").setEnterBoldText(true)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        finish();
                    }

                    @Override
                    public void dialogCancel() {
                        delDraft();
                    }
                }).create().show();
    }

    protected void saveDraft() {
        Log.e("TAG", "===========" + houseType);
        Intent intent = new Intent(this, RealHouseManageActivity.class);
        intent.putExtra("manageHouseType", "1");
        intent.putExtra("houseType", "1");
    }

    protected void delDraft() {
    }

    // 处理点击图片
    protected void dealClick(List<ViewGroup> imageLayoutList, int id) {
        // Finds the slot whose child has the clicked id; i is both the slot position and the
        // item's position in list 8.
        for (int i = 0; i < imageLayoutList.size(); i++) {
            View imageView = imageLayoutList.get(i).getChildAt(0);
            View delete = imageLayoutList.get(i).getChildAt(1);
            View clickAdd = imageLayoutList.get(i).getChildAt(2);
            if (id == delete.getId()) {
                // 删除图片
                ImageItemKeeper.getInstance().switchWorkList(8);
                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                // Guards against a delete tap on a slot past the list's end; reloadData then
                // shifts the remaining photos left.
                if (i < list.size()) {
                    list.remove(i);
                }
                this.reloadData();
                break;
            } else if (id == clickAdd.getId()) {
                // 添加图片
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                SelectImagePopupTool.selectImagePopup(this, getBottomLine(), fileName);
                break;
            } else if (id == imageView.getId()) {
                // 大图显示
                ImageItemKeeper.getInstance().switchWorkList(8);
                ShowFillImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), i, "");
                break;
            }
        }
    }

    /**
     * Display name of the next camera capture, set before each picker opens and read by
     * queryPicture.
     */
    private String fileName;

    /**
     * Restores normal title and hint colours; text is replaced only when not empty, so passing an
     * empty string just clears the error state.
     */
    private void nomalColor(TextView tvTitle, TextView tv, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
        }
        tvTitle.setTextColor(0xff222222);
        tv.setHintTextColor(0xffababab);
    }

    // 字数统计
    class RoomCardTextWatcher extends MyTextWatcher {


        public RoomCardTextWatcher(TextView mTextView) {
            super(mTextView);
        }

        /**
         * 补充说明限长，门牌号恢复颜色
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // 备注信息
            if (mTextView.equals(etSupplement)) {
                // Over the limit, only part of the inserted text is kept. Example: 98 characters,
                // 5 pasted at start 98: length 103, selEndIndex = 5 − 3 = 2, the new text is the
                // first 100 characters and the cursor goes to 100.
                if (maxNum < s.length()) {
                    int selEndIndex = count - (s.length() - maxNum);
                    // 截取新字符串
                    String newStr = s.subSequence(0, start + selEndIndex).toString() + s.subSequence(start + count, s.length());
                    // setText fires this watcher again; that pass sees 100 characters and takes
                    // the else branch.
                    mTextView.setText(newStr);
                    // 使新的EditText中光标至于截取处
                    ((EditText) mTextView).setSelection(start + selEndIndex);
                    // Counter reads 100/100 with the first three digits coloured.
                    SpannableString spanString = new SpannableString(maxNum + "/" + maxNum);
                    spanString.setSpan(colorSpan, 0, String.valueOf(maxNum).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    inputLength.setText(spanString);
                } else {
                    // Within the limit the counter shows the length, e.g. 42/100 with the two
                    // count digits coloured.
                    int length = s.length();
                    SpannableString spanString = new SpannableString(length + "/" + maxNum);
                    spanString.setSpan(colorSpan, 0, String.valueOf(length).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    inputLength.setText(spanString);
                }

            } else if (s.length() > 0 && mTextView.equals(etBlueBrand)) {
                // Any text in the house number field clears the red state set by
                // checkIsInfoLegals.
                nomalColor(tvBlueBrandTitle, etBlueBrand, "");
            }
        }
    }

    /**
     * Full-screen black popup with the certificate example picture above a close button at the
     * bottom.
     */
    private class FigurePopupWindow extends BasePopupwindow {

        public FigurePopupWindow(Context context) {
            super(context);
        }

        /**
         * Adds the popup animation after the base setup.
         */
        @Override
        protected void initData2() {
            super.initData2();
            this.setAnimationStyle(R.style.default_dialog_anim);
        }

        /**
         * 初始化视图
         */
        @Override
        protected View initView() {
            // 30dp of bottom padding keeps the close button off the edge; the picture is centred
            // vertically above the button.
            RelativeLayout relativeLayout = new RelativeLayout(getmContext());
            // 背景颜色
            relativeLayout.setBackgroundColor(0xff000000);
            relativeLayout.setPadding(0, 0, 0, dip15 * 2);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // 按钮
            ImageView button = new ImageView(getmContext());
            button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            button.setImageResource(R.drawable.btn_close);
            button.setId(ToolHelper.generateViewId());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.topMargin = dip10;
            relativeLayout.addView(button, layoutParams);

            // 展示图片
            ImageView imageView = new ImageView(getmContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.page_room_card);
            imageView.setId(ToolHelper.generateViewId());
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,
                    RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ABOVE, button.getId());
            relativeLayout.addView(imageView, layoutParams);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 关闭弹窗
                    dismissPopup();
                }
            });

            return relativeLayout;
        }

    }

    /**
     * Confirmation for removing the second certificate picture: confirming clears list 11 through
     * deletePhoto, cancelling only calls delDraft.
     */
    private void deleteYDialog() {
        new SimpleDialog.Builder(RoomCertificationActivity.this)
                .setBackId(R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30)
                .setTitleColor(0xff545454)
                .setTitleSize(15).setTitleLineSpace(dip5)
                .setTitleText("删除后将无法恢复，\n确定要删除吗？")
                .setTextGravity(Gravity.CENTER)
                .setLineTopMargin(dip30)
                .setMenuHeight(dip55).setCancelSize(15).setCancelColor(0xff222222).setCancelText("取消").setCancelBoldText(true)
                .setEnterSize(15).setEnterColor(0xff222222).setEnterText("确定").setEnterBoldText(true)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        deletePhoto(11, 0);
                    }

                    @Override
                    public void dialogCancel() {
                        delDraft();
                    }
                }).create().show();
    }

    /**
     * Confirmation for removing the first certificate picture: confirming clears list 10 through
     * deletePhoto, cancelling only calls delDraft.
     */
    private void deleteXDialog() {
        new SimpleDialog.Builder(RoomCertificationActivity.this)
                .setBackId(R.drawable.back_corner10_solidffffff)
                .setTitleTopMargin(dip30)
                .setTitleColor(0xff545454)
                .setTitleSize(15).setTitleLineSpace(dip5)
                .setTitleText("删除后将无法恢复，\n确定要删除吗？")
                .setTextGravity(Gravity.CENTER)
                .setLineTopMargin(dip30)
                .setMenuHeight(dip55).setCancelSize(15).setCancelColor(0xff222222).setCancelText("取消").setCancelBoldText(true)
                .setEnterSize(15).setEnterColor(0xff222222).setEnterText("确定").setEnterBoldText(true)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {
                        deletePhoto(10, 0);
                    }

                    @Override
                    public void dialogCancel() {
                        delDraft();
                    }
                }).create().show();
    }

    /**
     * 查询图片
     */
    private void queryPicture() {
        // Runs after a camera capture: looks up images whose display name equals fileName, decodes
        // each, saves a copy through FileManager and adds it to the list given by the keeper's
        // current type. Any exception, such as an unreadable file, is printed and the capture is
        // dropped.
        try {
            Cursor cs = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DISPLAY_NAME + "=? ",
                    new String[]{this.fileName}, null);
            // Every matching row is processed, so more than one match adds more than one item.
            if (cs != null && cs.moveToFirst()) {
                do {
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cs.getLong(0));
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    int imageType = ImageItemKeeper.getInstance().getImagetType();
                    switch (imageType) {
                        case 10:
                            List<ImageItem> list = ImageItemKeeper.getInstance().getWorkList(10);
                            // 保存照片 增加到列表首位
                            String file = FileManager.saveImageFiles(this, bitmap);
                            ImageItem item = new ImageItem();
                            item.imagePath = file;
                            item.isIndex = true;
                            // The new first picture goes to the head of the list with isIndex set,
                            // so reloadData shows it and delectPhone can find it.
                            if (list.size() == 0) {
                                list.add(item);
                            } else {
                                list.add(0, item);
                            }
                            this.cardPositiveDelImage.setVisibility(View.VISIBLE);
                            DownloadPictureHelper.getInstance().downPic(this, new File(file), ivPropertyCardPositive, -1, -1);
                            this.tvFczTitle.setTextColor(0xFF000000);
                            break;
                        case 11:
                            list = ImageItemKeeper.getInstance().getWorkList(11);
                            // 保存照片 增加
                            file = FileManager.saveImageFiles(this, bitmap);
                            item = new ImageItem();
                            item.imagePath = file;
                            item.isIndex = false;
                            // The second picture is appended with isIndex false, the flag
                            // delectPhone looks for.
                            list.add(item);
                            this.cardBackDelImage.setVisibility(View.VISIBLE);
                            DownloadPictureHelper.getInstance().downPic(this, new File(file), ivPropertyCardBack, -1, -1);
                            this.tvFczTitle.setTextColor(0xFF000000);

                            break;
                        case 8:
                            // 补充证明图片
                            ImageItemKeeper.getInstance().switchWorkList(8);
                            // 保存照片 增加
                            file = FileManager.saveImageFiles(this, bitmap);
                            item = new ImageItem();
                            item.imagePath = file;
                            item.isIndex = true;
                            ImageItemKeeper.getInstance().add(item);
                            // Supplementary photos are added through the keeper's current list 8,
                            // and the redraw is posted 50 ms later.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    reloadData();
                                }
                            }, 50);
                            break;
                        default:
                            break;
                    }

                } while (cs.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击添加照片
     *
     * @param type
     */
    public void showChooseImageView(int type) {
        // Sets the capture name and makes the list current before opening the picker, so
        // queryPicture and reloadData later add to and draw that list.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        switchWorkList(type);
        SelectImagePopupTool.selectImagePopup(this, getBottomLine(), fileName);
    }

    // 切换工作数组
    private void switchWorkList(int type) {
        // Selects the list that later size, getWorkingList and getImagetType calls in this class
        // refer to.
        ImageItemKeeper.getInstance().switchWorkList(type);
    }

    /**
     * 展示大图
     */
    public void showBigPhoto(int type, int position) {
        // Switches to the list first, since the pager shows the current working list from position
        // onward.
        switchWorkList(type);
        List<ImageItem> imageItems = ImageItemKeeper.getInstance()
                .getWorkingList();
        ShowFillImg.showImgPagerDialog(this, imageItems, position, "");
    }


    /**
     * 删除照片
     *
     * @param type
     * @param position
     */
    public void deletePhoto(int type, int position) {
        // Clears the whole list for 10 or 11 whatever position is given, hides its delete icon and
        // restores the placeholder that matches certificateType; other types change nothing.
        switchWorkList(type);
        List<ImageItem> list = ImageItemKeeper.getInstance()
                .getWorkingList();
        switch (type) {
            case 10:
                list.clear();
                this.cardPositiveDelImage.setVisibility(View.GONE);

                if ("2".equals(certificateType)) {
                    ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_contract_positive);
                } else {
                    ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_room_positive);
                }
                break;
            case 11:
                list.clear();
                this.cardBackDelImage.setVisibility(View.GONE);
                if ("2".equals(certificateType)) {
                    ivPropertyCardBack.setImageResource(R.drawable.icon_camera_contract_positive);
                } else {
                    ivPropertyCardBack.setImageResource(R.drawable.icon_camera_room_back);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Swaps placeholder art only for slots whose delete icon is hidden, leaving shown pictures in
     * place.
     */
    private void setIvBgType(String certType) {
        if ("2".equals(certType)) {
            if (cardPositiveDelImage.getVisibility() != View.VISIBLE) {
                ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_contract_positive);
            }
            if (cardBackDelImage.getVisibility() != View.VISIBLE) {
                ivPropertyCardBack.setImageResource(R.drawable.icon_camera_contract_positive);
            }
        } else {
            if (cardPositiveDelImage.getVisibility() != View.VISIBLE) {
                ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_room_positive);
            }
            if (cardBackDelImage.getVisibility() != View.VISIBLE) {
                ivPropertyCardBack.setImageResource(R.drawable.icon_camera_room_back);
            }
        }
    }

    private void hideKeyboard() {
        // peekDecorView returns null before the window has a decor view; nothing is done then.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hiding succeeds only while the keyboard is shown, in which case it is shown again at once,
     * so the call reports the state without changing it.
     */
    public static boolean isSHowKeyboard(Context context, View v) {
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘，成功说明键盘原先处于显示状态，再重新显示
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            flag = true;
            imm.showSoftInput(v, 0);
        }
        return flag;

    }


    /**
     * Builds a new popup on every call and stores it in identityPopup; the option handlers in
     * onClick dismiss it.
     */
    private void showRelationshipDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_identity_layout, null);
        contentView.findViewById(R.id.ll_identity_husband_or_wife).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_children).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_parents).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_brothers_or_sisters).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_friend).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_immediate).setOnClickListener(this);
        contentView.findViewById(R.id.ll_identity_other).setOnClickListener(this);
        int width = UtilsF.getScreenWidth(RoomCertificationActivity.this);
        // measure(0, 0) passes unspecified specs, giving the content's natural height for the
        // popup size.
        contentView.measure(0, 0);
        int high = contentView.getMeasuredHeight();
        identityPopup = new PopupWindow(contentView, width, high);
        identityPopup.setFocusable(true);
        identityPopup.setOutsideTouchable(true);

        identityPopup.setBackgroundDrawable(new BitmapDrawable());
        identityPopup.setAnimationStyle(com.example.zxing.R.style.popwin_anim_bottom_up);
        // Dimming from backgroundAlpha(0.5f) is undone on every dismissal, whether by choosing an
        // option, touching outside or pressing back.
        identityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });

        backgroundAlpha(0.5f);
        identityPopup.showAsDropDown(getBottomLine());
    }

}
