/*
 * Runs the screen for adding or editing an agent record: phone number, display name, store,
 * signing period and qualification type, plus both sides of an ID card with the holder's name,
 * number and validity dates. In add mode ("type" "1") the user first checks the phone number. In
 * edit mode ("2") the record is loaded at once. Both replies arrive in httpBack and set
 * programAuditIdCardState and isCustomEditIdCardInfo, which later decide whether photos can be
 * replaced and whether the ID fields are filled by OCR or typed. Photos sit in the ImageItemKeeper
 * singleton, with 13 as the front list and 14 as the back list. Saving runs check, then postImage
 * uploads the photos to OSSTool and chains to OCRImage or subData.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimePicker;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.utils.event.MessageMsg;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests sent with httpData come back through the overridden httpBack, keyed by the UrlType
 * constant passed with them. OCR requests go through httpsData and are handled in its own
 * callback.
 */
public class BrokerInfoMaintainMainActivity extends BaseActivity {
    @BindView(R.id.et_telephone)
    EditText et_telephone;
    @BindView(R.id.tv_sava_info)
    TextView tvSavaInfo;
    @BindView(R.id.et_user_name)
    EditText et_user_name;


    @BindView(R.id.et_affiliated_store)
    EditText et_affiliated_store;

    @BindView(R.id.et_start_time)
    EditText et_start_time;
    @BindView(R.id.et_end_time)
    EditText et_end_time;


    @BindView(R.id.ll_contract)
    LinearLayout llContract;
    @BindView(R.id.ll_premises_permit)
    LinearLayout llPremisesPermit;
    @BindView(R.id.iv_contract)
    ImageView ivContract;
    @BindView(R.id.iv_premises_permit)
    ImageView ivPremisesPermit;


    @BindView(R.id.et_real_name)
    EditText et_real_name;
    @BindView(R.id.et_id_number)
    EditText et_id_number;
    @BindView(R.id.et_valid_idcard_str)
    EditText et_valid_idcard_str;
    @BindView(R.id.et_valid_idcard_end)
    EditText et_valid_idcard_end;

    @BindView(R.id.card_back_del_image)
    ImageView backDelImage;

    @BindView(R.id.card_positive_del_image)
    ImageView positiveDelImage;

    @BindView(R.id.iv_property_card_positive)
    ImageView ivPropertyCardPositive;

    @BindView(R.id.iv_property_card_back)
    ImageView ivPropertyCardBack;
    /**
     * The view bound to the bottom line is used only as the anchor for the image-choosing popup in
     * showChooseImageView.
     */
    @BindView(R.id.base_bottom_line)
    View view;
    @BindView(R.id.tv_verification_phone)
    TextView tv_verification_phone;

    /**
     * The edit button is visible only when the audit state is "2". Tapping it switches the ID
     * section to editable mode and turns its text green. clearIdCardInfo turns it red again.
     */
    @BindView(R.id.tv_edit_button)
    TextView tv_edit_button;//图片编辑


    /**
     * The qualification type sent as "status" by subData. The radio pair sets it to "0" (contract)
     * or "1" (premises permit), and it starts at "1".
     */
    private String status = "1";
    /**
     * Used only to run reloadData 50 ms after a picture has been imported in queryPicture.
     */
    private Handler handler = new Handler();
    /**
     * A timestamped name set in showChooseImageView. queryPicture looks up the chosen picture in
     * MediaStore by this DISPLAY_NAME.
     */
    private String fileName;
    /**
     * The stored path strings for the front and back photos. They are set by the prepareFormFiles
     * callback, or from the server's URL with the "/big_fxr_watermark" segment removed. subData
     * submits nothing while either one is empty.
     */
    private String imageFronPaths;
    private String imageBackPaths;
    /**
     * "1" means add and "2" means edit. It is read from the intent and decides both the title and
     * the endpoint used in subData.
     */
    private String type;
    private String userId = "";
    /**
     * The store id, sent as "agentIntermediaryId". It comes from the loaded record or from the
     * store picker's result.
     */
    private String channelId;
    /**
     * The signing period pickers are created once, on first tap. date3 and date4 hold [year,
     * month, day]. If a record is loaded before the first tap, they seed the picker.
     */
    private TimePicker timePicker4;// 时间选择器
    private int[] date4;
    private TimePicker timePicker3;// 时间选择器
    private int[] date3;
    /**
     * Stays null until the phone check or the record load answers, and a null value blocks photo
     * taps. The code uses "1" for approved, "2" for rejected and "0" for not submitted.
     */
    private String programAuditIdCardState;
    /**
     * "0" means the ID fields follow the server or OCR and stay locked, and the photos are
     * uploaded at save time. "1" means the user may edit, each photo is uploaded and sent to OCR
     * as soon as it is picked, and saving submits directly.
     */
    private String isCustomEditIdCardInfo = "0";//否 0跟据审核状态自动带出  1可编辑


    private List<Map<String, Object>> pickerDataList = new ArrayList<>();
    /**
     * The ID validity pickers and their [year, month, day] arrays. Each time OCR or a deletion
     * replaces the dates, the pickers are set to null, so the next tap builds a new picker seeded
     * with the current startTime or endTime.
     */
    private TimePicker startPicker, endPicker;
    private int[] startTime, endTime;
    /**
     * The side of the most recent OCR request, "FRONT" or "BACK". Both OCR response handlers read
     * it to decide which fields to fill, so only one request's side is remembered at a time.
     */
    private String types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_info_maintain);
        ButterKnife.bind(this);
        // The keeper is a singleton that outlives this screen. Clearing it stops photos left from
        // an earlier screen from satisfying check's non-empty tests.
        ImageItemKeeper.getInstance().clearAll();
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userId");
        Log.e("TAG", "----type" + type);
        Log.e("TAG", "----userId" + userId);
        // type==1 新增
        // type==2 修改
        if ("1".equals(type)) {
            setTitleText("新增经纪人");
            tv_verification_phone.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            setTitleText("经纪人信息维护");
            tv_verification_phone.setVisibility(View.INVISIBLE);
            getAgentInfo(userId);
        }
        //关于数据是否可编辑
        setIsEnable();


        // Both name fields share one watcher class. It removes newly typed text that
        // PromptHelper.stringFilter1 would change.
        et_user_name.addTextChangedListener(new SecondTextWatcher(et_user_name));
        et_real_name.addTextChangedListener(new SecondTextWatcher(et_real_name));

        // Returning false lets the normal touch handling (focus, cursor placement) go on. The
        // listener only makes the cursor visible again when a press starts.
        et_user_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_user_name.setCursorVisible(true);
                }
                return false;
            }
        });

    }

    /**
     * Locks or unlocks only the real name and ID number according to isCustomEditIdCardInfo. The
     * validity date fields are handled elsewhere.
     */
    private void setIsEnable() {
        Log.e("TAG", "---" + isCustomEditIdCardInfo);
        if ("0".equals(isCustomEditIdCardInfo)) {
            et_real_name.setEnabled(false);
            et_id_number.setEnabled(false);
        } else {
            et_real_name.setEnabled(true);
            et_id_number.setEnabled(true);
        }
    }

    /**
     * The reply is routed by httpBack to setData, which sets the audit state and fills the whole
     * form.
     */
    private void getAgentInfo(String userId) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("userId", userId);
        httpData("http://api.example/jsbapi/v3/getAgentInfo", datas, UrlType.JSBAPI_V3_GET_AGENT_INFO);

    }

    /**
     * Each check stops at the first failure and shows its message, so only one problem is reported
     * per tap. The order is: phone, user name, store, signing dates, front and back photos, real
     * name, 18-character ID number, validity dates. Only after all pass does the upload or submit
     * path start.
     */
    private void check() {
        //需判断各个信息是否已正确填写
        //1.基本信息
        if (TextUtils.isEmpty(et_telephone.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入手机号进行校验");
            return;
        }
        if (TextUtils.isEmpty(et_user_name.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入用户姓名");
            return;
        }

        if (TextUtils.isEmpty(et_affiliated_store.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入所属店铺");
            return;
        }

        if (TextUtils.isEmpty(et_start_time.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请选择有效开始时间");
            return;
        }

        if (TextUtils.isEmpty(et_end_time.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请选择有效结束时间");
            return;
        }


        //结束时间与开始时间比较
        String startDate = et_start_time.getText().toString();//签约开始时间
        String endDate = et_end_time.getText().toString();//签约结束时间
        // Only a start strictly after the end is refused, so a period that starts and ends on the
        // same day passes.
        if (TimeUtil.getDateFromFormatString(startDate).after(TimeUtil.getDateFromFormatString(endDate))) {
            PromptHelper.displayMessage(this, "结束时间不能小于开始时间");
            return;
        }

        //包含的图片文件是否上传成功
        //是否有身份证正面的照片
        ImageItemKeeper.getInstance().switchWorkList(13);
        if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
            PromptHelper.displayMessage(BrokerInfoMaintainMainActivity.this, "请上传身份证正面");
            return;
        }
        ImageItemKeeper.getInstance().switchWorkList(14);
        if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
            PromptHelper.displayMessage(this, "请上传身份证反面");
            return;
        }


        //真实姓名
        if (TextUtils.isEmpty(et_real_name.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入真实姓名");
            return;
        }


        //身份证号
        if (TextUtils.isEmpty(et_id_number.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入身份证号");
            return;
        }
        if (!TextUtils.isEmpty(et_id_number.getText().toString().trim())) {
            // The length test uses the untrimmed text, so surrounding spaces count toward the 18
            // characters.
            if (et_id_number.getText().toString().length() != 18) {
                PromptHelperB.displayMessage(this, "请输入18位有效身份证号");
                return;
            }
        }
        //身份证有效期开始时间
        if (TextUtils.isEmpty(et_valid_idcard_str.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入身份证开始效期");
            return;
        }
        //身份证有效期结束时间
        if (TextUtils.isEmpty(et_valid_idcard_end.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入身份证结束效期");
            return;
        }
        //结束时间与开始时间比较
        String startIdDate = et_valid_idcard_str.getText().toString();//身份证开始效期
        String endIdDate = et_valid_idcard_end.getText().toString();//身份证结束效期
        if (TimeUtil.getDateFromFormatString(startIdDate).after(TimeUtil.getDateFromFormatString(endIdDate))) {
            PromptHelper.displayMessage(this, "身份证结束日期不能小于开始日期");
            return;
        }
        //上传图片
        if ("0".equals(isCustomEditIdCardInfo)) {
            //0不可编辑
            postImage(13);
        } else if ("1".equals(isCustomEditIdCardInfo)) {
            //1可编辑
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    subData();
                }
            });

        }

    }

    @Override
    protected void httpBack(Map<String, Object> datas, int requestPara) {
        super.httpBack(datas, requestPara);
        switch (requestPara) {
            // The phone check reply fills the ID section according to the returned audit state.
            case UrlType.JSBAPI_V3_CHECK_AGENT_MOBILE:
                setIdData(datas);
                break;
            case UrlType.JSBAPI_V3_GET_AGENT_INFO:
                setData(datas);
                break;
            case UrlType.JSBAPI_V3_SAVE_AGENTINFO:
                PromptHelperB.displayMessage(this, "保存信息成功！");
                // Posts a "BrokerSearchList" message on the default EventBus so subscribers can
                // react to the saved record. The finish is delayed 500 ms, so the toast appears
                // while the screen is still open.
                EventBus.getDefault().post(new MessageMsg("BrokerSearchList"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);

                break;
            case UrlType.JSBAPI_V3_UPDATE_AGENTINFO:
                PromptHelperB.displayMessage(this, "保存信息成功！");
                EventBus.getDefault().post(new MessageMsg("BrokerSearchList"));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            // If an OCR reply is delivered here, a failed recognition deletes that side's photo,
            // which also clears its fields, and the user must upload again. httpsData's own
            // handler instead enables the fields for typing.
            case UrlType.CHECK_OCR_IDCARD://识别身份证照片成功后返回值
                Map<String, Object> content = (Map<String, Object>) datas.get("content");
                if ("FRONT".equals(types)) {//识别
                    //PERSON_NAME 姓名
                    //PERSON_ID  身份证号
                    String PERSON_NAME = (String) content.get("PERSON_NAME");
                    String PERSON_ID = (String) content.get("PERSON_ID");
                    if (TextUtils.isEmpty(PERSON_NAME) || TextUtils.isEmpty(PERSON_ID)) {//名字或身份证为空返回
                        PromptHelper.displayMessage(this, "身份证信息核实失败,请重新上传");
                        deletePhoto(13, 0);
                        return;
                    }
                    et_real_name.setText(PERSON_NAME);//姓名
                    et_id_number.setText(PERSON_ID);//身份证号
                    et_real_name.setEnabled(true);
                    et_id_number.setEnabled(true);

                } else {
                    //TIME_ZONE  有效期
                    //ORGANIZATION 发证机关
                    String ORGANIZATION = (String) content.get("ORGANIZATION");//发证机关
                    String TIME_ZONE = (String) content.get("TIME_ZONE");//有效期
                    // TIME_ZONE must be exactly 21 characters in the form yyyy?MM?dd?yyyy?MM?dd,
                    // where each ? is any single separator. The substrings at 0–4, 5–7, 8–10,
                    // 11–15, 16–18 and 19–21 pick out start year, month and day and end year,
                    // month and day. The fields are rewritten as yyyy-MM-dd, the form that check
                    // and the picker code expect.
                    if (TextUtils.isEmpty(ORGANIZATION) || TextUtils.isEmpty(TIME_ZONE) || TIME_ZONE.length() != 21) {//发证机关或有效期无效返回
                        PromptHelper.displayMessage(this, "身份证信息核实失败,请重新上传");
                        deletePhoto(14, 0);
                        return;
                    }
                    //有效期
                    et_valid_idcard_str.setEnabled(true);//开始
                    et_valid_idcard_end.setEnabled(true);//结束
                    //有效期处理
                    String startYear = TIME_ZONE.substring(0, 4);
                    String startMonth = TIME_ZONE.substring(5, 7);
                    String startDay = TIME_ZONE.substring(8, 10);
                    String endYear = TIME_ZONE.substring(11, 15);
                    String endMonth = TIME_ZONE.substring(16, 18);
                    String endDay = TIME_ZONE.substring(19, 21);
                    et_valid_idcard_str.setText(startYear + "-" + startMonth + "-" + startDay);//身份证开始有效期
                    et_valid_idcard_end.setText(endYear + "-" + endMonth + "-" + endDay);//身份证结束有效期
                    // The pickers are dropped so that the next tap builds them again with the OCR
                    // dates as their starting value. The arrays are then rebuilt, so the null
                    // checks that follow always allocate.
                    startPicker = null;
                    endPicker = null;
                    startTime = null;
                    endTime = null;
                    if (startTime == null) {
                        startTime = new int[3];
                    }
                    startTime[0] = Integer.parseInt(startYear);
                    startTime[1] = Integer.parseInt(startMonth);
                    startTime[2] = Integer.parseInt(startDay);
                    if (endTime == null) {
                        endTime = new int[3];
                    }
                    endTime[0] = Integer.parseInt(endYear);
                    endTime[1] = Integer.parseInt(endMonth);
                    endTime[2] = Integer.parseInt(endDay);
                }

                break;
        }
    }

    /**
     * Handles the phone-check reply. The previous ID data and both photos are cleared first, so
     * nothing from an earlier checked number is left behind.
     */
    private void setIdData(Map<String, Object> datas) {
        Map<String, Object> content = (Map<String, Object>) datas.get("content");
        programAuditIdCardState = (String) content.get("programAuditIdCardState");//小程序端审核状态:1-通过;2-拒绝;0-未提交
        clearIdCardInfo();
        if ("1".equals(programAuditIdCardState)) {
            // Approved: the data is shown read-only and the edit button stays hidden.
            isCustomEditIdCardInfo = "0";
            tv_edit_button.setVisibility(View.INVISIBLE);//图片编辑
            setIdCardData(content);
        } else if ("2".equals(programAuditIdCardState)) {
            // Rejected: the data is shown read-only, but the edit button lets the user switch to
            // editable mode and replace the photos.
            isCustomEditIdCardInfo = "0";
            tv_edit_button.setVisibility(View.VISIBLE);//图片编辑
            setIdCardData(content);
        } else if ("0".equals(programAuditIdCardState)) {
            tv_edit_button.setVisibility(View.INVISIBLE);//图片编辑
            isCustomEditIdCardInfo = "1";
            PromptHelperB.displayMessage(this, "请继续填写页面相关信息");
        }

    }

    /**
     * Fills the ID fields from a map and seeds the validity picker arrays. Each server photo is
     * shown and added as an item to list 13 or 14, so check's photo tests pass without a new
     * upload. Its path, without the watermark segment, becomes what subData sends.
     */
    private void setIdCardData(Map<String, Object> content) {
        String idCardFontPic = (String) content.get("idCardFontPic");//身份证正面图片
        String idCardBackPic = (String) content.get("idCardBackPic");//身份证反面图片
        String rName = (String) content.get("rName");//真实姓名
        String idCard = (String) content.get("idCard");//身份证
        String idCardStartDate = (String) content.get("idCardStartDate");//身份证开始效期
        String idCardEndDate = (String) content.get("idCardEndDate");//身份证结束效期

        if (!TextUtils.isEmpty(rName)) {//真实姓名
            et_real_name.setText(rName);
        }
        if (!TextUtils.isEmpty(idCard)) {//身份证
            et_id_number.setText(idCard);
        }
        if (!TextUtils.isEmpty(idCardStartDate)) {//身份证开始效期
            et_valid_idcard_str.setText(idCardStartDate);
        }
        if (!TextUtils.isEmpty(idCardEndDate)) {//身份证结束效期
            et_valid_idcard_end.setText(idCardEndDate);
        }
        //身份证时间处理
        if (!TextUtils.isEmpty(idCardStartDate)) {
            // The dates are expected as yyyy-MM-dd. Splitting on "-" gives year, month and day,
            // which are parsed into the picker seed.
            String[] split1 = idCardStartDate.split("-");
            if (startTime == null) {
                startTime = new int[3];
            }
            startTime[0] = Integer.parseInt(split1[0]);
            startTime[1] = Integer.parseInt(split1[1]);
            startTime[2] = Integer.parseInt(split1[2]);

        }

        if (!TextUtils.isEmpty(idCardEndDate)) {
            String[] split2 = idCardEndDate.split("-");
            if (endTime == null) {
                endTime = new int[3];
            }
            endTime[0] = Integer.parseInt(split2[0]);
            endTime[1] = Integer.parseInt(split2[1]);
            endTime[2] = Integer.parseInt(split2[2]);
        }
        //【展示图片】身份证
        if (!TextUtils.isEmpty(idCardFontPic)) {
            DownloadPictureHelper.getInstance().downPic(this, idCardFontPic, ivPropertyCardPositive);
            // The URL is added to the front list so that the list is not empty. The stored path
            // drops "/big_fxr_watermark", so for example a URL with ".../big_fxr_watermark/x.jpg"
            // is saved as ".../x.jpg".
            List<ImageItem> imagePaths = ImageItemKeeper.getInstance().getWorkList(13);
            ImageItem imageItem = new ImageItem();
            imagePaths.add(imageItem);

            imageItem.imagePath = idCardFontPic;
            imageFronPaths = idCardFontPic.replace("/big_fxr_watermark", "");
        }
        if (!TextUtils.isEmpty(idCardBackPic)) {//身份证反面
            DownloadPictureHelper.getInstance().downPic(this, idCardBackPic, ivPropertyCardBack);
            // In states "1" and "2" the delete icons stay hidden. Tapping a photo then opens the
            // viewer through the state checks in onClick instead of offering deletion.
            if ("1".equals(programAuditIdCardState) || "2".equals(programAuditIdCardState)) {//只展示不提交数据 可查看大图
                positiveDelImage.setVisibility(View.INVISIBLE);
                backDelImage.setVisibility(View.INVISIBLE);
            }

            List<ImageItem> imagePaths = ImageItemKeeper.getInstance().getWorkList(14);
            ImageItem imageItem = new ImageItem();
            imagePaths.add(imageItem);
            imageItem.imagePath = idCardBackPic;
            imageBackPaths = idCardBackPic.replace("/big_fxr_watermark", "");

        }
        // Repeated after both photos so the icons are hidden even when no back photo URL was
        // returned.
        if ("1".equals(programAuditIdCardState) || "2".equals(programAuditIdCardState)) {//只展示不提交数据 可查看大图
            positiveDelImage.setVisibility(View.INVISIBLE);
            backDelImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All ButterKnife click targets share one handler. The store and date fields act as pickers
     * rather than text input.
     */
    @OnClick({R.id.ll_contract, R.id.ll_premises_permit, R.id.iv_premises_permit, R.id.iv_contract, R.id.tv_sava_info
            , R.id.et_start_time, R.id.et_end_time, R.id.iv_property_card_positive, R.id.iv_property_card_back,
            R.id.card_back_del_image, R.id.card_positive_del_image, R.id.et_valid_idcard_str, R.id.et_valid_idcard_end,
            R.id.tv_edit_button, R.id.et_affiliated_store, R.id.tv_verification_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_affiliated_store:
                //所属门店  选择
                Intent intent = new Intent(this, StoreSearchActivity.class);
                // Request code 1. onActivityResult takes the chosen store only when the result
                // code is 3.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_verification_phone:
                //校验
                verificationChone();
                break;
            case R.id.ll_contract:
            case R.id.iv_contract:
                // The contract and premises-permit rows form a radio pair. Each tap swaps the two
                // images and sets status to "0" or "1".
                ivPremisesPermit.setImageResource(R.drawable.btn_null);
                ivContract.setImageResource(R.drawable.btn_selected);
                status = "0";
                break;
            case R.id.et_start_time:
                // Built on first tap only. On dismiss it reads the picker's [year, month, day],
                // and a year of -1 leaves the field unchanged. Month and day are zero-padded, so
                // year, 3, 7 becomes "year-03-07".
                if (timePicker3 == null) {
                    timePicker3 = new TimePicker(this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                date3 = timePicker3.getDate();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (-1 != date3[0]) {
                                String temp1, temp2, temp_text;
                                if (date3[1] < 10) {
                                    temp1 = "0" + date3[1];
                                } else {
                                    temp1 = "" + date3[1];
                                }
                                if (date3[2] < 10) {
                                    temp2 = "0" + date3[2];
                                } else {
                                    temp2 = "" + date3[2];
                                }
                                temp_text = date3[0] + "-" + temp1 + "-" + temp2;
                                et_start_time.setText(temp_text);
                            }
                        }
                    }, "请选择开始时间");
                    timePicker3.setStartYear(2010);
                    // date3 is still null unless a record was loaded before this first tap. Later
                    // changes to date3 do not re-seed the picker, because it is never rebuilt.
                    timePicker3.initData(date3);
                }
                timePicker3.showTimePicker();
                break;
            case R.id.et_end_time:
                if (timePicker4 == null) {
                    timePicker4 = new TimePicker(this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                date4 = timePicker4.getDate();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (-1 != date4[0]) {
                                String temp1, temp2, temp_text;
                                if (date4[1] < 10) {
                                    temp1 = "0" + date4[1];
                                } else {
                                    temp1 = "" + date4[1];
                                }
                                if (date4[2] < 10) {
                                    temp2 = "0" + date4[2];
                                } else {
                                    temp2 = "" + date4[2];
                                }
                                temp_text = date4[0] + "-" + temp1 + "-" + temp2;
                                et_end_time.setText(temp_text);
                            }
                        }
                    }, "请选择结束时间");
                    timePicker4.setStartYear(2010);
                    // Same as the start picker, but it fills the end field from date4.
                    timePicker4.initData(date4);
                }
                timePicker4.showTimePicker();
                break;
            case R.id.ll_premises_permit:
            case R.id.iv_premises_permit:
                ivPremisesPermit.setImageResource(R.drawable.btn_selected);
                ivContract.setImageResource(R.drawable.btn_null);
                status = "1";
                break;
            case R.id.tv_sava_info:
                //提交信息
                check();
                break;
            case R.id.iv_property_card_positive:
                // A visible delete icon means a locally picked photo is shown, so tapping it opens
                // the viewer instead of the chooser.
                if (positiveDelImage.getVisibility() == View.VISIBLE) {//删除图片  判断该控件是否已经加载图片
                    showBigPhoto(13, 0);
                    return;
                }
                Log.e("TAG", "programAuditIdCardState" + programAuditIdCardState);
                // Until the phone check or the record load has answered, the audit state is null
                // and photos cannot be picked.
                if (programAuditIdCardState == null) {//手机号校验
                    PromptHelperB.displayMessage(this, "请先校验手机号");
                    return;
                }

                // Approved: the photo can only be viewed.
                if ("1".equals(programAuditIdCardState)) {
                    showBigPhoto(13, 0);
                    return;
                } else if ("2".equals(programAuditIdCardState)) {
                    if ("1".equals(isCustomEditIdCardInfo)) {//可编辑
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showChooseImageView(13);
                            return;
                        } else {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            requestPermissions(permissions, 110);
                        }
                    } else {
                        showBigPhoto(13, 0);
                    }
                    return;
                }

                // Reached for state "0" or any unlisted state: choose a new front photo once both
                // permissions are granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showChooseImageView(13);
                } else {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    requestPermissions(permissions, 110);
                }
                break;

            // Mirrors the front photo logic, using the back list 14 and its delete icon.
            case R.id.iv_property_card_back:
                if (backDelImage.getVisibility() == View.VISIBLE) {//删除图片  判断该控件是否已经加载图片
                    showBigPhoto(14, 0);
                    return;
                }
                if (programAuditIdCardState == null) {//手机号校验
                    PromptHelperB.displayMessage(this, "请先校验手机号");
                    return;
                }
                if ("1".equals(programAuditIdCardState)) {
                    showBigPhoto(14, 0);
                    return;
                } else if ("2".equals(programAuditIdCardState)) {
                    if ("1".equals(isCustomEditIdCardInfo)) {//可编辑
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            showChooseImageView(14);
                            return;
                        } else {
                            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                            requestPermissions(permissions, 110);
                        }
                    } else {
                        showBigPhoto(14, 0);
                    }
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    showChooseImageView(14);
                } else {
                    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    requestPermissions(permissions, 110);
                }
                break;
            // Deleting clears the whole list for that side and resets its fields. See deletePhoto.
            case R.id.card_back_del_image:
                deletePhoto(14, 0);
                break;
            case R.id.card_positive_del_image:
                deletePhoto(13, 0);
                break;
            // In locked mode the validity dates come only from the server or OCR, so the picker
            // does not open.
            case R.id.et_valid_idcard_str:
                if ("0".equals(isCustomEditIdCardInfo)) {//如果等于0,图片跟据OSS识别的数据带出,不可编辑
                    return;
                }
                if (startPicker == null) {//开始时间选择
                    Log.e("TAG", "startPicker==null");
                    startPicker = new TimePicker(this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                startTime = startPicker.getDate();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // A year of -1 means nothing was chosen. startTime is then reset to
                            // null, so a picker rebuilt later gets no seed.
                            if (-1 != startTime[0]) {
                                et_valid_idcard_str.setText(startTime[0] + "-" + getDigitalJudgment(startTime[1] + "") + "-" + getDigitalJudgment(startTime[2] + ""));
                            } else {
                                startTime = null;
                            }
                        }
                    }, "请选择开始时间");
                    // Start dates can be picked from 1950 onward. The end picker below covers only
                    // 2020 to 2150.
                    startPicker.setStartYear(1950);
                    startPicker.initData(startTime);
                }
                startPicker.showTimePicker();
                break;
            case R.id.et_valid_idcard_end:
                if ("0".equals(isCustomEditIdCardInfo)) {//如果等于0,图片跟据OSS识别的数据带出,不可编辑
                    return;
                }
                if (endPicker == null) {
                    Log.e("TAG", "endPicker==null");
                    endPicker = new TimePicker(this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                endTime = endPicker.getDate();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (-1 != endTime[0]) {
                                et_valid_idcard_end.setText(endTime[0] + "-" + getDigitalJudgment(endTime[1] + "") + "-" + getDigitalJudgment(endTime[2] + ""));
                            } else {
                                endTime = null;
                            }
                        }
                    }, "请选择截止时间");
                    endPicker.setStartYear(2020);
                    endPicker.setEndYear(2150);
                    endPicker.initData(endTime);
                }
                endPicker.showTimePicker();
                break;
            // Switches to editable mode. From here each new photo is uploaded and sent to OCR when
            // picked, and saving submits directly with "isCustomEditIdCardInfo" set to "1". The
            // delete icons become visible so the existing photos can be removed and replaced.
            case R.id.tv_edit_button:
                //图片编辑
                isCustomEditIdCardInfo = "1";//"是否可编辑  0-否 1-是",
                tv_edit_button.setTextColor(Color.parseColor("#43ac3b"));
                //图片 可编辑
                et_real_name.setEnabled(true);
                et_id_number.setEnabled(true);
                positiveDelImage.setVisibility(View.VISIBLE);
                backDelImage.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * 不足两位的数字前补零
     */
    private String getDigitalJudgment(String data) {
        String time;
        if (data.length() < 2) {
            time = "0" + data;
        } else {
            time = data;
        }
        return time;
    }

    /**
     * 校验 手机号是否存在
     */
    private void verificationChone() {
        String phone = et_telephone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            PromptHelperB.displayMessage(this, "请输入手机号进行校验");
            return;
        }
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() != 11) {
                PromptHelperB.displayMessage(this, "请输入正确的手机号");
                return;
            }
        }

        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("mobile", phone);
        httpData("http://api.example/jsbapi/v3/checkAgentMobile", datas, UrlType.JSBAPI_V3_CHECK_AGENT_MOBILE);

    }

    /**
     * Handles the record loaded in edit mode. The verify button stays hidden for every state,
     * because the phone number cannot be changed here. States outside "0"/"1"/"2" leave the flag
     * as it was.
     */
    private void setData(Map<String, Object> datas) {
        Map<String, Object> content = (Map<String, Object>) datas.get("content");
        programAuditIdCardState = (String) content.get("programAuditIdCardState");//小程序端审核状态:1-通过;2-拒绝;0-未提交
        if ("1".equals(programAuditIdCardState)) {
            tv_edit_button.setVisibility(View.INVISIBLE);//图片编辑
            tv_verification_phone.setVisibility(View.INVISIBLE);//校验
            isCustomEditIdCardInfo = "0";

        } else if ("2".equals(programAuditIdCardState)) {
            tv_edit_button.setVisibility(View.VISIBLE);//图片编辑
            tv_verification_phone.setVisibility(View.INVISIBLE);//校验
            isCustomEditIdCardInfo = "0";
        } else if ("0".equals(programAuditIdCardState)) {
            tv_edit_button.setVisibility(View.INVISIBLE);//图片编辑
            tv_verification_phone.setVisibility(View.INVISIBLE);//校验
            isCustomEditIdCardInfo = "1";
        }

        editEtIdCardData(content);


    }

    /**
     * 填写表中数据
     *
     * @param content
     */
    private void editEtIdCardData(Map<String, Object> content) {
        String userId = (String) content.get("userId");//用户id,
        String username = (String) content.get("username");//手机号,
        String name = (String) content.get("name");//用户名称,
        String channelName = (String) content.get("channelName");//所属渠道名称,
        channelId = (String) content.get("agentIntermediaryId");//所属渠道id,
        String reportDateStart = (String) content.get("reportDateStart");//签约开始时间,
        String reportDateEnd = (String) content.get("reportDateEnd");//签约结束时间,
        String idCardFontPic = (String) content.get("idCardFontPic");//身份证正面图片,
        String idCardBackPic = (String) content.get("idCardBackPic");//身份证反面图片,
        String rName = (String) content.get("rName");//身份证真实姓名,
        String idCard = (String) content.get("idCard");//身份证号码,
        String idCardStartDate = (String) content.get("idCardStartDate");//身份证开始效期,
        String idCardEndDate = (String) content.get("idCardEndDate");//身份证结束效期,
        // This local status only chooses which radio image is shown. The status field sent by
        // subData keeps its value until the user taps one of the radio rows.
        String status = (String) content.get("status");//资质


        if (!TextUtils.isEmpty(username)) {
            et_telephone.setText(username);
            et_telephone.setEnabled(false);
        }
        if (!TextUtils.isEmpty(name)) {//用户名称
            et_user_name.setText(name);
        }
        if (!TextUtils.isEmpty(channelName)) {//所属渠道名称
            et_affiliated_store.setText(channelName);
            et_affiliated_store.setEnabled(false);
        }
        if (!TextUtils.isEmpty(reportDateStart)) {//签约开始时间
            et_start_time.setText(reportDateStart);
        }
        if (!TextUtils.isEmpty(reportDateEnd)) {//签约结束时间
            et_end_time.setText(reportDateEnd);
        }
        //开始与结束日期处理
        if (!TextUtils.isEmpty(reportDateStart)) {
            // The signing dates are split into the arrays that seed the signing pickers, if those
            // pickers have not been created yet.
            String[] split1 = reportDateStart.split("-");
            if (date3 == null) {
                date3 = new int[3];
            }
            date3[0] = Integer.parseInt(split1[0]);
            date3[1] = Integer.parseInt(split1[1]);
            date3[2] = Integer.parseInt(split1[2]);

        }
        if (!TextUtils.isEmpty(reportDateEnd)) {
            String[] split2 = reportDateEnd.split("-");
            if (date4 == null) {
                date4 = new int[3];
            }
            date4[0] = Integer.parseInt(split2[0]);
            date4[1] = Integer.parseInt(split2[1]);
            date4[2] = Integer.parseInt(split2[2]);
        }


        //【展示图片】资质
        if ("1".equals(status)) {
            ivPremisesPermit.setImageResource(R.drawable.btn_selected);
            ivContract.setImageResource(R.drawable.btn_null);

        } else {
            ivPremisesPermit.setImageResource(R.drawable.btn_null);
            ivContract.setImageResource(R.drawable.btn_selected);
        }
        if (!TextUtils.isEmpty(rName)) {
            et_real_name.setText(rName);
        }
        if (!TextUtils.isEmpty(idCard)) {
            et_id_number.setText(idCard);
        }
        if (!TextUtils.isEmpty(idCardStartDate)) {
            et_valid_idcard_str.setText(idCardStartDate);
        }
        if (!TextUtils.isEmpty(idCardEndDate)) {
            et_valid_idcard_end.setText(idCardEndDate);
        }

        //身份证时间处理
        if (!TextUtils.isEmpty(idCardStartDate)) {
            String[] split1 = idCardStartDate.split("-");
            if (startTime == null) {
                startTime = new int[3];
            }
            startTime[0] = Integer.parseInt(split1[0]);
            startTime[1] = Integer.parseInt(split1[1]);
            startTime[2] = Integer.parseInt(split1[2]);

        }

        if (!TextUtils.isEmpty(idCardEndDate)) {
            String[] split2 = idCardEndDate.split("-");
            if (endTime == null) {
                endTime = new int[3];
            }
            endTime[0] = Integer.parseInt(split2[0]);
            endTime[1] = Integer.parseInt(split2[1]);
            endTime[2] = Integer.parseInt(split2[2]);
        }


        //【展示图片】身份证
        if (!TextUtils.isEmpty(idCardFontPic)) {
            DownloadPictureHelper.getInstance().downPic(this, idCardFontPic, ivPropertyCardPositive);
            List<ImageItem> imagePaths = ImageItemKeeper.getInstance().getWorkList(13);
            ImageItem imageItem = new ImageItem();
            imagePaths.add(imageItem);
            imageItem.imagePath = idCardFontPic;
            imageFronPaths = idCardFontPic.replace("/big_fxr_watermark", "");
        }
        if (!TextUtils.isEmpty(idCardBackPic)) {//身份证反面
            DownloadPictureHelper.getInstance().downPic(this, idCardBackPic, ivPropertyCardBack);
            if ("1".equals(programAuditIdCardState) || "2".equals(programAuditIdCardState)) {//只展示不提交数据 可查看大图
                positiveDelImage.setVisibility(View.INVISIBLE);
                backDelImage.setVisibility(View.INVISIBLE);
            }
            List<ImageItem> imagePaths = ImageItemKeeper.getInstance().getWorkList(14);
            ImageItem imageItem = new ImageItem();
            imagePaths.add(imageItem);
            imageItem.imagePath = idCardBackPic;
            imageBackPaths = idCardBackPic.replace("/big_fxr_watermark", "");
        }

    }

    /**
     * Resets the ID section to its empty, locked state. deletePhoto on both sides also empties
     * both keeper lists and drops the validity pickers and their seeds.
     */
    public void clearIdCardInfo() {
        Log.e("TAG", "63清空数据");
        tv_edit_button.setTextColor(Color.parseColor("#EB2F30"));//图片编辑 默认是红色
        et_real_name.setText("");//真实姓名
        et_id_number.setText("");//身份证号
        et_valid_idcard_str.setText("");//身份证开始有效期
        et_valid_idcard_end.setText("");//身份证结束有效期
        deletePhoto(13, 0);
        deletePhoto(14, 0);
        et_real_name.setEnabled(false);
        et_id_number.setEnabled(false);

    }


    /**
     * The keeper is switched to the target list first, so the picture imported later in
     * queryPicture is added to the right side. The timestamped name lets queryPicture find that
     * picture in MediaStore.
     */
    public void showChooseImageView(int showPara) {
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        switchWorkList(showPara);
        SelectImagePopupTool.selectImagePopup(this, view, fileName);
    }

    /**
     * 显示图片
     *
     * @param showpara
     * @param index
     */
    public void showBigPhoto(int showpara, int index) {
        switchWorkList(showpara);
        ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), index, "");
    }

    /**
     * 删除选择图片
     *
     * @param showPara
     * @param index
     */
    public void deletePhoto(int showPara, int index) {
        switchWorkList(showPara);
        List<ImageItem> imageItemList = ImageItemKeeper.getInstance().getWorkingList();
        switch (showPara) {
            case 13://身份证正面
                imageItemList.clear();
                positiveDelImage.setVisibility(View.GONE);
                ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_card_positive);
                et_real_name.setText("");
                et_id_number.setText("");
                et_real_name.setEnabled(false);
                et_id_number.setEnabled(false);
                break;
            case 14://身份证反面
                imageItemList.clear();
                backDelImage.setVisibility(View.GONE);
                ivPropertyCardBack.setImageResource(R.drawable.icon_camera_card_back);
                et_valid_idcard_str.setText("");
                et_valid_idcard_end.setText("");
                et_valid_idcard_str.setEnabled(false);
                et_valid_idcard_end.setEnabled(false);

                startPicker = null;
                endPicker = null;
                startTime = null;
                endTime = null;
                break;
        }

    }

    /**
     * Makes the keeper's working list the one for showPara (13 front, 14 back). getWorkingList and
     * add then act on that list until it is switched again.
     */
    private void switchWorkList(int showPara) {
        ImageItemKeeper.getInstance().switchWorkList(showPara);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 68) {
            queryPicture();
        } else if (requestCode == 69) {
            reloadData();

        } else if (requestCode == 1 && resultCode == 3) {
            //所属渠道名称
            //所属渠道id
            channelId = data.getStringExtra("channelId");
            String channelName = data.getStringExtra("channelName");
            et_affiliated_store.setText(channelName);//所属渠道
        }
    }

    /**
     * 从系统本地相册查询所选中图片
     */
    private void queryPicture() {
        try {
            String[] loader = new String[]{BaseColumns._ID};
            String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, loader, selection, new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long thisId = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thisId);
                    Log.i("luingssd", "@" + uri);
                    InputStream imageStream = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    final int destinationWidth = bitmap.getWidth();
                    final int destinationHeight = bitmap.getHeight();


                    String sourceFileName = FileManager.saveImageFiles(this, bitmap);
                    Log.e("TAG", "path" + sourceFileName);
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = sourceFileName;
                    imageItem.isIndex = true;
                    ImageItemKeeper.getInstance().add(imageItem);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                        }
                    }, 50);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * getImagetType gives the list the keeper last switched to. Its first item is shown on that
     * side, the delete icon is revealed and postImage uploads it. An empty list does nothing.
     */
    private void reloadData() {
        int fromId = ImageItemKeeper.getInstance().getImagetType();
        switch (fromId) {
            case 13: {

                List<ImageItem> imageItemList = ImageItemKeeper.getInstance().getWorkingList();
                if (imageItemList != null && imageItemList.size() > 0) {
                    positiveDelImage.setVisibility(View.VISIBLE);
                    File file = new File(imageItemList.get(0).imagePath);
                    DownloadPictureHelper.getInstance().downPic(file, ivPropertyCardPositive);
                    postImage(13);
                }
            }
            break;
            case 14: {

                List<ImageItem> imageItemList = ImageItemKeeper.getInstance().getWorkingList();
                if (imageItemList != null && imageItemList.size() > 0) {
                    backDelImage.setVisibility(View.VISIBLE);
                    File file = new File(imageItemList.get(0).imagePath);
                    DownloadPictureHelper.getInstance().downPic(file, ivPropertyCardBack);
                    postImage(14);
                }
            }
            break;

        }

    }

    /**
     * Uploads one side's photos and stores the returned path. In locked mode the front upload
     * chains to the back, and the back chains to subData. In editable mode each side goes to OCR
     * instead and nothing is submitted from here.
     */
    private void postImage(int fromId) {
        switch (fromId) {
            case 13:
                switchWorkList(13);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object para) {
                        // A null reply means the keeper had no items, so the path becomes empty.
                        // subData will then refuse to submit.
                        if (para == null) {//没有上传照片
                            imageFronPaths = "";
                        } else {
                            imageFronPaths = (String) para;
                        }
                        Log.e("TAG", "正面" + imageFronPaths.toString());

                        if ("0".equals(isCustomEditIdCardInfo)) {//如果等于0,图片跟据OSS识别的数据带出,不可编辑
                            postImage(14);
                        } else if ("1".equals(isCustomEditIdCardInfo)) {//如果等于1,图片跟据OSS识别的数据带出,可编辑
                            OCRImage(imageFronPaths, "FRONT");
                        }

                    }
                }, 13);
                break;
            case 14:
                switchWorkList(14);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object para) {
                        if (para == null) {
                            imageBackPaths = "";
                        } else {
                            imageBackPaths = (String) para;
                        }
                        Log.e("TAG", "反面" + imageBackPaths.toString());
                        // In locked mode this is the last step of the upload chain started by
                        // check.
                        if ("0".equals(isCustomEditIdCardInfo)) {//如果等于0,图片跟据OSS识别的数据带出,不可编辑
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    subData();
                                }
                            });

                        } else if ("1".equals(isCustomEditIdCardInfo)) {//如果等于1,图片跟据OSS识别的数据带出,可编辑
                            OCRImage(imageBackPaths, "BACK");
                        }
                    }
                }, 14);
                break;

        }
    }

    /**
     * Returns silently when either photo path is empty. Otherwise it sends the form values and
     * stored paths. Add mode calls the save endpoint. Edit mode also sends userId and calls the
     * update endpoint. The reply is handled in httpBack.
     */
    private void subData() {
        Log.e("TAG", "subData" + imageFronPaths + "    " + imageBackPaths);
        if (TextUtils.isEmpty(imageFronPaths) || TextUtils.isEmpty(imageBackPaths)) {//正反面图片任一缺失则不提交
            return;
        }
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("username", et_telephone.getText().toString().trim());//手机号
        datas.put("name", et_user_name.getText().toString().trim());//姓名
        datas.put("agentIntermediaryId", channelId);//所属渠道Id
        datas.put("reportDateStart", et_start_time.getText().toString().trim());//报备开始日期
        datas.put("reportDateEnd", et_end_time.getText().toString().trim());//报备结束日期

        datas.put("idCardFontPic", imageFronPaths);//身份证正面图
        datas.put("idCardBackPic", imageBackPaths);//身份证反面图
        datas.put("rName", et_real_name.getText().toString().trim());//真实姓名
        datas.put("idCard", et_id_number.getText().toString().trim());//身份证号码
        datas.put("idCardStartDate", et_valid_idcard_str.getText().toString().trim());//身份证有效期开始
        datas.put("idCardEndDate", et_valid_idcard_end.getText().toString().trim());//身份证有效期结束
        datas.put("isCustomEditIdCardInfo", isCustomEditIdCardInfo);//是否可编辑
        datas.put("status", status);//经营类型
        Log.e("TAG", "是否编辑值" + isCustomEditIdCardInfo);

        if ("1".equals(type)) {//新增
            Log.e("TAG", "新增参数" + JSON.toJSONString(datas));
            httpData("https://api.example/jsbapi/v3/saveAgentInfo", datas, UrlType.JSBAPI_V3_SAVE_AGENTINFO);
        } else if ("2".equals(type)) {//修改经纪人
            datas.put("userId", userId);
            Log.e("TAG", "修改参数" + JSON.toJSONString(datas));
            httpData("https://api.example/jsbapi/v3/updateAgentInfo", datas, UrlType.JSBAPI_V3_UPDATE_AGENTINFO);
        }


    }


    /**
     * When the keeper holds items, a loading dialog is shown and compressed files are generated.
     * If no files come back, the callback gets the path string built from the existing items with
     * an empty upload reply, for example when a server photo is all the list holds. Otherwise the
     * files go to OSSTool. Only a String reply closes the loop by calling back, so other replies
     * close the dialog but end the chain.
     */
    protected void prepareFormFiles(AllReplyClicklistener callback, final int idPara) {
        if (ImageItemKeeper.getInstance().size() > 0) {
            final Dialog dialog = PromptHelperB.createLoadingDialog(this, "");
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
            final File files[] = ImageItemKeeper.getInstance().generateCompressed1000FileArray(this);
            if (files == null || files.length <= 0) {
                callback.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (Exception ex) {
                    }
                }

                return;
            }
            final AllReplyClicklistener clicklistener = callback;
            OSSTool.getInstance(this, "ossTypePic").uploadIdCardFiles(files, new AllReplyClicklistener() {
                @Override
                public void reply(Object reply) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (Exception ex) {
                    }
                    if (reply instanceof String) {
                        String maskFile;
                        // The work list may have been switched since the upload began, so idPara
                        // is switched in again under the keeper's lock before the path is built
                        // and uploadPath is cleared on each item.
                        synchronized (ImageItemKeeper.getInstance()) {
                            switchWorkList(idPara);
                            maskFile = ImageItemKeeper.getInstance().regenerateUploadedString((String) reply, "esf/fy");
                            List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                            for (int i = 0; i < imageItems.size(); ++i) {
                                imageItems.get(i).uploadPath = null;
                            }
                        }
                        // The compressed copies are deleted once their upload has answered, and
                        // the path is then handed to the caller.
                        for (int i = 0; i < files.length; ++i) {
                            files[i].delete();
                        }
                        clicklistener.reply(maskFile);
                    }
                }
            });
        } else {
            // An empty keeper skips the upload and replies null.
            callback.reply(null);
        }
    }

    /**
     * 调用HTTPS接口识别身份证照片
     *
     * @param imageUrl OSS返回的图片地址
     * @param types    FRONT正页，BACK反页
     */
    protected void OCRImage(String imageUrl, String types) {
        Log.e("TAG", "OSS返回图片地址" + imageUrl);
        this.types = types;
        Map<String, Object> datas = new HashMap<String, Object>();
        long timeMillis = System.currentTimeMillis();
        String md5 = MD5.GetMD5Code("YOUR_SIGN_SALT#" + timeMillis);
        datas.put("imageUrl", "https://images.example/" + imageUrl);//imageUrl地址是Oss返回的地址
        if ("FRONT".equals(types)) {
            datas.put("side", "FRONT");
        } else {
            datas.put("side", "BACK");
        }
        datas.put("timeMillis", timeMillis);
        datas.put("md5", md5);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://ocr.example/apiv1/other/checkOCRIDCard", datas, UrlType.CHECK_OCR_IDCARD);
            }
        });


    }

    /**
     * Unlike httpBack, a failed recognition here keeps the photo and unlocks the matching fields
     * for manual entry. A request failure does the same for whichever side types names.
     */
    private void httpsData(String url, Map<String, Object> datas, final int para) {
        RequestHelper.httpRequire(this, datas, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonObject) {
                if (para == UrlType.CHECK_OCR_IDCARD) {
                    Map<String, Object> content = (Map<String, Object>) jsonObject.get("content");

                    // Front side: the name and ID number are filled and unlocked. If either is
                    // missing, the fields are only unlocked.
                    if ("FRONT".equals(types)) {
                        //PERSON_NAME 姓名
                        //PERSON_ID  身份证号
                        String PERSON_NAME = (String) content.get("PERSON_NAME");
                        String PERSON_ID = (String) content.get("PERSON_ID");
                        if (TextUtils.isEmpty(PERSON_NAME) || TextUtils.isEmpty(PERSON_ID)) {//名字或身份证为空返回
                            PromptHelper.displayMessage(BrokerInfoMaintainMainActivity.this, "身份证信息核实失败,请重新上传");
                            et_real_name.setEnabled(true);
                            et_id_number.setEnabled(true);
                            return;
                        }
                        et_real_name.setText(PERSON_NAME);//姓名
                        et_id_number.setText(PERSON_ID);//身份证号
                        et_real_name.setEnabled(true);
                        et_id_number.setEnabled(true);

                    } else {
                        //TIME_ZONE  有效期
                        //ORGANIZATION 发证机关
                        String ORGANIZATION = (String) content.get("ORGANIZATION");//发证机关
                        String TIME_ZONE = (String) content.get("TIME_ZONE");//有效期
                        // Back side: the same 21-character TIME_ZONE layout as in httpBack is
                        // needed. A missing issuer or a malformed period leaves the dates unfilled
                        // but unlocked.
                        if (TextUtils.isEmpty(ORGANIZATION) || TextUtils.isEmpty(TIME_ZONE) || TIME_ZONE.length() != 21) {//发证机关或有效期无效返回
                            PromptHelper.displayMessage(BrokerInfoMaintainMainActivity.this, "身份证信息核实失败,请重新上传");
                            et_valid_idcard_str.setEnabled(true);//开始
                            et_valid_idcard_end.setEnabled(true);//结束
                            return;
                        }
                        //有效期
                        et_valid_idcard_str.setEnabled(true);//开始
                        et_valid_idcard_end.setEnabled(true);//结束
                        //有效期处理
                        String startYear = TIME_ZONE.substring(0, 4);
                        String startMonth = TIME_ZONE.substring(5, 7);
                        String startDay = TIME_ZONE.substring(8, 10);
                        String endYear = TIME_ZONE.substring(11, 15);
                        String endMonth = TIME_ZONE.substring(16, 18);
                        String endDay = TIME_ZONE.substring(19, 21);
                        et_valid_idcard_str.setText(startYear + "-" + startMonth + "-" + startDay);//身份证开始有效期
                        et_valid_idcard_end.setText(endYear + "-" + endMonth + "-" + endDay);//身份证结束有效期
                        // As in httpBack, the pickers are dropped and the arrays rebuilt, so the
                        // next picker opens on the recognised dates.
                        startPicker = null;
                        endPicker = null;
                        startTime = null;
                        endTime = null;
                        if (startTime == null) {
                            startTime = new int[3];
                        }
                        startTime[0] = Integer.parseInt(startYear);
                        startTime[1] = Integer.parseInt(startMonth);
                        startTime[2] = Integer.parseInt(startDay);
                        if (endTime == null) {
                            endTime = new int[3];
                        }
                        endTime[0] = Integer.parseInt(endYear);
                        endTime[1] = Integer.parseInt(endMonth);
                        endTime[2] = Integer.parseInt(endDay);
                    }
                }
            }

            @Override
            public void doFail(int error) {

                if ("FRONT".equals(types)) {
                    Log.e("TAG", "正面可编辑");
                    et_real_name.setEnabled(true);
                    et_id_number.setEnabled(true);
                } else if ("BACK".equals(types)) {
                    Log.e("TAG", "背面可编辑");
                    et_valid_idcard_str.setEnabled(true);//开始
                    et_valid_idcard_end.setEnabled(true);//结束
                }


            }
        }, false);
    }

    /**
     * Looks only at the newly typed range s[start, start+count). If stringFilter1 changes it, that
     * range is cut out and the cursor goes back to start. For example, typing one rejected
     * character at position 3 of a 3-character name restores the 3-character text with the cursor
     * at 3. setText fires the watcher again on the whole text, which then passes.
     */
    class SecondTextWatcher extends MyTextWatcher {
        public SecondTextWatcher(TextView textView) {
            super(textView);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);

            // Any other watched view is treated as the real-name field, the only other one given
            // this watcher.
            if (mTextView.equals(et_user_name)) {
                CharSequence temp1 = s.subSequence(start, start + count);
                String temp1Result = PromptHelper.stringFilter1(temp1);
                if (!temp1.toString().equals(temp1Result)) {
                    CharSequence temp2 = s.subSequence(0, start);
                    CharSequence temp3 = s.subSequence(start + count, s.length());
                    String temp4 = temp2.toString() + temp3.toString();
                    et_user_name.setText(temp4);
                    et_user_name.setSelection(start);
                }
            } else {
                CharSequence temp1 = s.subSequence(start, start + count);
                String temp1Result = PromptHelper.stringFilter1(temp1);
                if (!temp1.toString().equals(temp1Result)) {
                    CharSequence temp2 = s.subSequence(0, start);
                    CharSequence temp3 = s.subSequence(start + count, s.length());
                    String temp4 = temp2.toString() + temp3.toString();
                    et_real_name.setText(temp4);
                    et_real_name.setSelection(start);
                }

            }
        }
    }


}
