/*
 * Runs an identity-card check: the user shoots or picks a front and a back photo, each photo is
 * compressed, uploaded through OSSTool and sent to an OCR endpoint, and then the whole record is
 * submitted. ImageItemKeeper is a shared singleton holding one working list per card side, 13 for
 * the front and 14 for the back, and its size, add and list calls act on whichever list
 * switchWorkList chose last. So every path switches to the right side first. The front OCR result
 * is confirmed in a FrontDialog. The back result fills an editable panel with the issuing
 * organization and validity dates. submitPostData sends the confirmed name and ID number, the two
 * uploaded paths and the dates shown in that panel.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.dialog.FrontDialog;
import com.miretia.agent.dialog.IdCardExampleDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimePicker;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.widget.LimitInputTextWatcher;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the FrontDialog listener, so confirming the recognised name and ID number calls back
 * into onSureFrontClickListener on this activity.
 */
public class GoIdentityActivity extends BaseActivity implements FrontDialog.OnDialogFrontClickListener {

    @BindView(R.id.iv_property_card_positive)
    ImageView ivPropertyCardPositive;
    @BindView(R.id.iv_property_card_back)
    ImageView ivPropertyCardBack;
    @BindView(R.id.mine_house_subsidy_submit_tv)
    TextView mineHouseSubsidySubmitTv;

    /**
     * Used only as the anchor view that the photo-source popup drops down from.
     */
    @BindView(R.id.base_bottom_line)
    View view;
    /**
     * Path of the camera photo once FileManager has saved it as a local copy; queryPicture sets it
     * just before wrapping it in an ImageItem.
     */
    private String filePhotoPath;
    /**
     * Set in showChooseImageView before the popup opens. The camera branch gives the new
     * MediaStore row this display name, and queryPicture later looks the row up by the same name,
     * so the two must match.
     */
    private String fileName;
    private AllReplyClicklistener clicklistener;
    /**
     * Runs on the main thread; queryPicture uses it to delay reloadData slightly after adding the
     * new image.
     */
    private Handler handler = new Handler();
    /**
     * Path strings returned by the upload step for each side. An empty string means nothing was
     * uploaded, and submitPostData rejects an empty value.
     */
    private String imageFronPaths;
    private String imageBackPaths;
    /**
     * The six date fields hold zero-padded parts, for example "2015", "03", "01". They are both
     * filled by OCR and edited through the pickers, and their text is what gets submitted.
     */
    private TextView startYear, startMouth, startDay, endYear, endMouth, endDay, tvConfirm;
    private LinearLayout idCardStartDate, idCardEndDate;
    private EditText etOrganization;
    private final String sufixString = "/big_fxr_watermark";
    private RelativeLayout rl, rl1;
    @BindView(R.id.card_back_del_image)
    ImageView backDelImage;
    @BindView(R.id.card_positive_del_image)
    ImageView positiveDelImage;

    private FrontDialog frontdialog;//弹窗
    /**
     * Side of the most recent OCR request, "FRONT" or "BACK". The success handler reads this field
     * when the response arrives, so it reflects the latest OCRImage call.
     */
    private String types;

    /**
     * These four hold dates as yyyyMMdd with no separators, for example "20150301", so they can be
     * compared directly with the strings closeBackDialog builds.
     */
    private String frontUpdateSTime = "";//识别出的开始时间
    private String afterUpdateSTime = "";//本次需要提交的开始时间
    private String frontUpdateETime = "";//识别出的截止时间
    private String afterUpdateETime = "";//本次需要提交的截止时间

    private String frontUpdateName = "";//正面识别出的名字
    private String afterUpdateName = "";//正面弹窗确认后的名字
    private String frontUpdateId = "";//正面识别出的身份证号
    private String afterUpdateId = "";//正面弹窗确认后的身份证号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_identity);
        ButterKnife.bind(this);
        setTitleText(R.string.identity);
        // Empties the shared keeper so that images left by an earlier screen don't count toward
        // this screen's front and back lists.
        ImageItemKeeper.getInstance().clearAll();
        rl1 = findViewById(R.id.rl1);
        rl = findViewById(R.id.rl);
        etOrganization = findViewById(R.id.et_organization);
        tvConfirm = findViewById(R.id.tv_confirm);
        idCardStartDate = findViewById(R.id.id_CardStartDate);
        idCardEndDate = findViewById(R.id.id_CardEndDate);

        startYear = findViewById(R.id.start_year);
        startMouth = findViewById(R.id.start_mouth);
        startDay = findViewById(R.id.start_day);
        endYear = findViewById(R.id.end_year);
        endMouth = findViewById(R.id.end__mouth);
        endDay = findViewById(R.id.end_day);

        etOrganization.addTextChangedListener(new LimitInputTextWatcher(etOrganization));

        //确定
        tvConfirm.setOnClickListener(view -> {
            // Only the two year fields take part in the check below; the month and day texts are
            // read but not compared.
            String startYearText = startYear.getText().toString();
            String startMouthText = startMouth.getText().toString();//02
            String startDayText = startDay.getText().toString();//05
            String endYearText = endYear.getText().toString();
            String endMouthText = endMouth.getText().toString();
            String endDayText = endDay.getText().toString();
            // The organization field must be non-empty before the back panel can close.
            if (TextUtils.isEmpty(etOrganization.getText().toString())) {
                PromptHelper.displayMessage(this, R.string.input_organization);
                return;
            }
            // The range check runs only when both years are present. Equal years are rejected as
            // well, so a start of 2020 with an end of 2020 shows the time-zone message.
            if (!TextUtils.isEmpty(startYearText) && !TextUtils.isEmpty(endYearText) && Integer.parseInt(startYearText) >= Integer.parseInt(endYearText)) {
                PromptHelper.displayMessage(this, R.string.input_time_zone);
                return;
            }
            // On success, the panel's current dates are captured into the after values and the
            // panel is hidden.
            closeBackDialog();
        });

        idCardStartDate.setOnClickListener(view -> {
            // The picker is built once, on the first tap, and reused afterwards. startTime is
            // still null when it is built, because only this picker's dismiss handler ever sets
            // it.
            if (startPicker == null) {
                Calendar startC = Calendar.getInstance();
                startC.setTimeInMillis(System.currentTimeMillis());
                int mYear = startC.get(Calendar.YEAR);
                startPicker = new TimePicker(GoIdentityActivity.this, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        // getDate returns year, month and day in slots 0 to 2. A value of -1 in
                        // slot 0 means no date was chosen, and startTime is then reset to null
                        // instead of filling the fields.
                        startTime = startPicker.getDate();
                        if (-1 != startTime[0]) {
                            startYear.setText(startTime[0] + "");
                            // Month and day are zero-padded so that the concatenated yyyyMMdd
                            // strings always have eight characters.
                            startMouth.setText(getDigitalJudgment(startTime[1] + ""));
                            startDay.setText(getDigitalJudgment(startTime[2] + ""));
                        } else {
                            startTime = null;
                        }
                    }
                }, "请选择开始时间");
                startPicker.setStartYear(1950);
                startPicker.setEndYear(2100);
                startPicker.initData(startTime);
            }
            startPicker.showTimePicker();
        });
        idCardEndDate.setOnClickListener(view -> {
            // Works the same way as the start picker, but writes into the end fields and endTime.
            if (endPicker == null) {
                Calendar endC = Calendar.getInstance();
                endC.setTimeInMillis(System.currentTimeMillis());
                int mYear = endC.get(Calendar.YEAR);
                endPicker = new TimePicker(GoIdentityActivity.this, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        endTime = endPicker.getDate();
                        if (-1 != endTime[0]) {
                            getDigitalJudgment(endTime[1] + "");
                            endYear.setText(endTime[0] + "");
                            endMouth.setText(getDigitalJudgment(endTime[1] + ""));
                            endDay.setText(getDigitalJudgment(endTime[2] + ""));
                        } else {
                            endTime = null;
                        }
                    }
                }, "请选择截止时间");
                endPicker.setStartYear(1950);
                endPicker.setEndYear(2100);
                endPicker.initData(endTime);
            }
            endPicker.showTimePicker();
        });
    }

    private TimePicker startPicker;
    private TimePicker endPicker;

    /**
     * These hold the last dates chosen in the pickers, or null when no date has been chosen.
     */
    private int[] startTime;
    private int[] endTime;

    /**
     * 月份，时间判断处理
     *
     * @param str
     * @return
     */
    private String getDigitalJudgment(String str) {
        // Pads only one-character input, so "5" becomes "05" while "12" and "" + 10 stay
        // unchanged. An empty string becomes "0".
        if (str.length() < 2) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 关闭弹窗试用动画
     */
    private void closeBackDialog() {
        String startYearText = startYear.getText().toString();
        String startMouthText = startMouth.getText().toString();
        String startDayText = startDay.getText().toString();
        String endYearText = endYear.getText().toString();
        String endMouthText = endMouth.getText().toString();
        String endDayText = endDay.getText().toString();

        // For example "2015" + "03" + "01" gives "20150301", in the same format as
        // frontUpdateSTime.
        afterUpdateSTime = startYearText + startMouthText + startDayText;//本次需要提交的时间
        afterUpdateETime = endYearText + endMouthText + endDayText;//本次需要提交的时间

        // rl is the sliding panel and rl1 its backdrop. The backdrop is made INVISIBLE rather than
        // GONE, so it keeps its space in the layout.
        rl.setVisibility(View.GONE);
        rl1.setVisibility(View.INVISIBLE);
        rl.startAnimation(getCloseAnim());
    }

    /**
     * 开户弹窗试用动画
     */
    private void openBackDialog() {
        // Called only after a successful back-side OCR, just before the recognised values are
        // written into the panel.
        rl.setVisibility(View.VISIBLE);
        rl1.setVisibility(View.VISIBLE);
        rl.startAnimation(getOpenAnim());
    }


    @OnClick({R.id.card_back_del_image, R.id.card_positive_del_image,
            R.id.iv_property_card_back, R.id.iv_property_card_positive, R.id.mine_house_subsidy_submit_tv, R.id.look_example})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_property_card_positive://正面
                // The delete icon doubles as a state flag: once visible, the side already has a
                // photo, so a tap shows it large instead of choosing a new one.
                if (positiveDelImage.getVisibility() != View.VISIBLE) {
                    showChooseImageView(13);
                } else {
                    showBigPhoto(13, 0);
                }
                break;
            //反面
            case R.id.iv_property_card_back:
                if (backDelImage.getVisibility() != View.VISIBLE) {
                    showChooseImageView(14);
                } else {
                    showBigPhoto(14, 0);
                }
                break;
            //删除
            case R.id.card_positive_del_image:
                // Index 0 is passed, but deletePhoto clears the whole list for the side.
                deletePhoto(13, 0);
                break;
            case R.id.card_back_del_image:
                deletePhoto(14, 0);
                break;
            case R.id.look_example:
                // Shows sample card photos; it does not change any state here.
                IdCardExampleDialog test = new IdCardExampleDialog(GoIdentityActivity.this);
                test.show();
                break;
            case R.id.mine_house_subsidy_submit_tv://点击提交
                // judgeParams checks only that both sides have a photo. submitPostData then checks
                // the OCR and confirmation results.
                if (judgeParams()) {
                    submitPostData();
                }
                break;
        }
    }

    /**
     * 上传服务器数据
     */
    private void submitPostData() {
        // afterUpdateName and afterUpdateId are filled only when the user confirms in FrontDialog,
        // so a front photo that passed OCR but was never confirmed still fails here.
        if (TextUtils.isEmpty(afterUpdateName) || TextUtils.isEmpty(afterUpdateId) || TextUtils.isEmpty(imageFronPaths)) {
            PromptHelper.displayMessage(GoIdentityActivity.this, "身份证信息核实失败,请重新上传");
            return;
        }
        String startYearText = startYear.getText().toString();
        String startMouthText = startMouth.getText().toString();
        String startDayText = startDay.getText().toString();
        String endYearText = endYear.getText().toString();
        String endMouthText = endMouth.getText().toString();
        String endDayText = endDay.getText().toString();

        // The concatenation is empty only when all three parts are empty, so a partly filled date
        // passes this check.
        if (TextUtils.isEmpty(startYearText + startMouthText + startDayText) || TextUtils.isEmpty(endYearText + endMouthText + endDayText) || TextUtils.isEmpty(imageBackPaths)) {
            PromptHelper.displayMessage(GoIdentityActivity.this, "身份证信息核实失败,请重新上传");
            return;
        }
        if (!frontUpdateSTime.equals(afterUpdateSTime) || !frontUpdateETime.equals(afterUpdateETime) || !frontUpdateName.equals(afterUpdateName) || frontUpdateId.equals(afterUpdateId)) {

        }
        // The dates are sent as "yyyy-MM-dd" taken straight from the text fields, for example
        // "2015-03-01". These are the on-screen values, not the after values captured in
        // closeBackDialog.
        Map<String, Object> param = new HashMap<>();
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("rName", afterUpdateName);
        param.put("idCard", afterUpdateId);
        param.put("idCardFontPic", imageFronPaths);
        param.put("idCardBackPic", imageBackPaths);
        param.put("idCardStartDateStr", startYearText + "-" + startMouthText + "-" + startDayText);//开始时间
        param.put("idCardEndDateStr", endYearText + "-" + endMouthText + "-" + endDayText);//结束时间
        // Only the parameter names are logged, not their values.
        Log.e("TAG", "参数" + param.keySet());
        // The request starts from the main thread. The response goes through httpsData under the
        // MEMBER_IDCARD_AUTHENTICATION branch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://api.example/apiv1/other/memberIdCardAuthentication", param, UrlType.MEMBER_IDCARD_AUTHENTICATION);
            }
        });
    }

    /**
     * 弹出拍照选项或从 alumb选择
     */
    public void showChooseImageView(int imageType) {
        // The name is based on a timestamp, so each capture gets a unique MediaStore display name
        // that queryPicture can find again.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // Switching here means the image added later by queryPicture or the picker lands in this
        // side's list.
        switchWorkList(imageType);
        selectImagePopup(GoIdentityActivity.this, view, fileName);
    }

    /**
     * 切换图片列表
     *
     * @param imageType 类型
     */
    private void switchWorkList(int imageType) {
        // Every other keeper call in this class depends on this having picked the right side
        // first.
        ImageItemKeeper.getInstance().switchWorkList(imageType);
    }

    /**
     * 弹出大图
     *
     * @param imageType 类型
     * @param index     索引
     */
    public void showBigPhoto(int imageType, int index) {
        switchWorkList(imageType);
        // Shows the current side's list in a pager, starting at the given index.
        ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), index, "");
    }


    /**
     * 删除选中图片
     *
     * @param imageType 类型
     * @param index     索引
     */
    public void deletePhoto(int imageType, int index) {
        // The switch has a side effect: the keeper stays on this side after the call returns.
        switchWorkList(imageType);
        List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        switch (imageType) {
            case 13://正面
                // Clearing the list also makes judgeParams fail for this side until a new photo is
                // added. The placeholder drawable and the hidden delete icon bring back the
                // "choose" behaviour in onClick.
                list.clear();
                positiveDelImage.setVisibility(View.GONE);
                ivPropertyCardPositive.setImageResource(R.drawable.page_authentica_id_positive);
                break;
            case 14:
                list.clear();
                backDelImage.setVisibility(View.GONE);
                ivPropertyCardBack.setImageResource(R.drawable.page_authentica_id_back);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code alone: 68 is the camera capture and 69 is the album
        // picker, both started from selectImagePopup. Any other code shows a generic message.
        super.onActivityResult(requestCode, resultCode, data);
        //拍照
        if (requestCode == 68) {
            queryPicture();
        }
        //从手机相册选取
        else if (requestCode == 69) {
            reloadData();
        } else {
            PromptHelper.displayMessage(this, "未知选项");
        }
    }

    /**
     * 图片处理
     */
    private void reloadData() {
        // The keeper's current type was set by showChooseImageView, so this refreshes whichever
        // side the user just chose for.
        final int imageType = ImageItemKeeper.getInstance().getImagetType();
        switch (imageType) {
            case 13://正面

                List<ImageItem> positiveList = ImageItemKeeper.getInstance().getWorkingList();
                // Nothing happens when the list is empty, for example when the picker returned
                // without a selection.
                if (positiveList != null && positiveList.size() > 0) {
                    positiveDelImage.setVisibility(View.VISIBLE);
                    // Only the first image is shown, and its upload and OCR start right away
                    // through postImage.
                    DownloadPictureHelper.getInstance().downPic(new File(positiveList.get(0).imagePath), ivPropertyCardPositive);//回显图片
                    postImage(13);
                }
                break;
            case 14:
                List<ImageItem> reverseList = ImageItemKeeper.getInstance().getWorkingList();
                if (reverseList != null && reverseList.size() > 0) {
                    backDelImage.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(reverseList.get(0).imagePath), ivPropertyCardBack);//回显图片
                    postImage(14);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 参数判断
     */
    private boolean judgeParams() {

        // Each check switches the keeper first because size() counts the current list. After this
        // method the keeper is left on side 14.
        switchWorkList(13);
        if (1 > ImageItemKeeper.getInstance().size()) {
            PromptHelper.displayMessage(this, "请上传身份证正面照片");
            return false;
        }

        switchWorkList(14);
        if (1 > ImageItemKeeper.getInstance().size()) {
            PromptHelper.displayMessage(this, "请上传身份证反面照片");
            return false;
        }


        return true;
    }

    private void postImage(final int imageType) {
        switch (imageType) {
            case 13://正面
                // Switching before the upload makes prepareFormFiles compress and upload this
                // side's images.
                switchWorkList(13);
                //图片处理
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object msg) {
                        // A null reply means the list was empty, so the path becomes "" and OCR is
                        // still called with the bare host prefix.
                        if (msg == null) {
                            imageFronPaths = "";
                        } else {
                            imageFronPaths = (String) msg;
                        }
                        Log.e("TAG", "正面" + imageFronPaths.toString());
                        OCRImage(imageFronPaths, "FRONT");
                    }
                }, 13);
                break;
            case 14://反面
                switchWorkList(14);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object msg) {
                        if (msg == null) {
                            imageBackPaths = "";
                        } else {
                            imageBackPaths = (String) msg;
                        }
                        Log.e("TAG", "反面" + imageBackPaths.toString());
                        OCRImage(imageBackPaths, "BACK");
                    }
                }, 14);
                break;
            default:
                break;
        }
    }


    /**
     * Compresses the current working list, uploads the files, and replies through the callback
     * with the regenerated path string. The reply is null when the list is empty, and nothing is
     * sent if the upload reply is not a String.
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, final int imageType) {

        if (ImageItemKeeper.getInstance().size() > 0) {
            //图片压缩
            final Dialog dialog = PromptHelperB.createLoadingDialog(this, "");
            // The loading dialog stays up until the upload reply arrives, or until the no-files
            // branch has replied.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            final File[] files = ImageItemKeeper.getInstance().generateCompressedFileArray(this);
            if (files != null && files.length > 0) {
                //上传阿里云
                OSSTool.getInstance(this, "ossTypePic").uploadIdCardFiles(files, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object msg) {
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception ex) {
                        }
                        // Any reply that is not a String only closes the dialog, so the caller's
                        // callback is never invoked and no OCR follows.
                        if (msg instanceof String) {
                            String filesString;
                            // Locking the keeper and switching back to imageType keeps
                            // regenerateUploadedString working on this side's list, even if the
                            // user switched sides while the upload was running.
                            synchronized (ImageItemKeeper.getInstance()) {
                                //处理上传阿里云得到的字符串
                                switchWorkList(imageType);
                                filesString = ImageItemKeeper.getInstance().regenerateUploadedString(((String) msg), "esf/fy");
                                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < list.size(); i++) {
                                    //清空上传路径
                                    ImageItem imageItem = list.get(i);
                                    // Clearing uploadPath on every item lets a later upload of the
                                    // same list start fresh.
                                    imageItem.uploadPath = null;
                                }
                            }
                            for (int i = 0; i < files.length; i++) {
                                File file = files[i];
                                // The compressed copies are temporary and are deleted once their
                                // paths have been turned into the reply string.
                                file.delete();
                            }

                            clicklistener.reply(filesString);
                        }

                    }
                });
            } else {

                // With no compressed files, the callback still gets a string built from an empty
                // upload result.
                clicklistener.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                try {
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            clicklistener.reply(null);
        }
    }

    /**
     * 识别图片接口返回（用name，id_card，两个参数判断）
     *
     * @param imagePaths url地址
     */
    protected void OCRImage(String imagePaths, String types) {
        Log.e("TAG", "OSS返回图片地址" + imagePaths);
        // Must be set before the request goes out, because httpsData reads it to choose between
        // the FRONT and BACK branches.
        this.types = types;

        Map<String, Object> params = new HashMap<>();
        long millis = System.currentTimeMillis();
        // The signature is an MD5 over a fixed prefix joined by '#' to the same millis value sent
        // in timeMillis, so the two parameters must come from one reading of the clock.
        String md5String = MD5.GetMD5Code("SALT_PLACEHOLDER#" + millis);
        params.put("imageUrl", "https://images.example/" + imagePaths);
        // Any value other than "FRONT" is sent as BACK.
        if ("FRONT".equals(types)) {
            params.put("side", "FRONT");
        } else {
            params.put("side", "BACK");
        }
        params.put("timeMillis", millis);
        params.put("md5", md5String);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://api.example/apiv1/other/checkOCRIDCard", params, UrlType.CHECK_OCR_IDCARD);
            }
        });
    }

    private void httpsData(String url, Map<String, Object> parmas, int type) {
        // One callback serves both request types; the captured type argument picks the branch.
        RequestHelper.httpRequire(this, parmas, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                switch (type) {
                    case UrlType.CHECK_OCR_IDCARD:
                        // The recognised fields are read from the nested "content" map of the
                        // response.
                        Map<String, Object> content = (Map<String, Object>) map.get("content");
                        if ("FRONT".equals(types)) {
                            String PERSON_NAME = (String) content.get("PERSON_NAME");
                            String PERSON_ID = (String) content.get("PERSON_ID");

                            // If either field is missing, the front photo is cleared through
                            // deletePhoto(13, 0) so the user has to choose a new one.
                            if (TextUtils.isEmpty(PERSON_NAME) || TextUtils.isEmpty(PERSON_ID)) {
                                PromptHelper.displayMessage(GoIdentityActivity.this, "身份证信息核实失败,请重新上传");
                                deletePhoto(13, 0);
                                return;
                            }
                            // The raw OCR values are kept separately from the confirmed ones,
                            // which arrive later through onSureFrontClickListener.
                            frontUpdateName = PERSON_NAME;
                            frontUpdateId = PERSON_ID;
                            frontdialog = new FrontDialog(GoIdentityActivity.this);
                            frontdialog.setData(PERSON_NAME, PERSON_ID);
                            frontdialog.show();
                            // The listener is attached right after show(), so the confirm callback
                            // is in place before the user can tap.
                            frontdialog.setOnDialogFrontClickListener(GoIdentityActivity.this);
                        } else {

                            String ORGANIZATION = (String) content.get("ORGANIZATION");

                            String timeString = (String) content.get("TIME_ZONE");

                            // TIME_ZONE must be exactly 21 characters. Anything else clears the
                            // back photo instead of risking a substring failure below.
                            if (TextUtils.isEmpty(ORGANIZATION) || TextUtils.isEmpty(timeString) || (timeString.length() != 21)) {
                                PromptHelper.displayMessage(GoIdentityActivity.this, "身份证信息核实失败,请重新上传");
                                deletePhoto(14, 0);
                                return;
                            }

                            openBackDialog();
                            etOrganization.setText(ORGANIZATION);
                            // The fixed offsets skip the separator at positions 4, 7, 10, 15 and
                            // 18. For a 21-character value such as "2015.03.01-2035.03.01", this
                            // gives 2015, 03, 01 and then 2035, 03, 01.
                            String substrstartYear = timeString.substring(0, 4);
                            String substrstartMonth = timeString.substring(5, 7);
                            String substrstartDay = timeString.substring(8, 10);

                            String substrendYear = timeString.substring(11, 15);
                            String substrendMonth = timeString.substring(16, 18);
                            String substrendDay = timeString.substring(19, 21);

                            // Stored in the same yyyyMMdd form that closeBackDialog produces from
                            // the edited fields.
                            frontUpdateSTime = substrstartYear + substrstartMonth + substrstartDay;//识别出的时间
                            frontUpdateETime = substrendYear + substrendMonth + substrendDay;//识别出的时间

                            startYear.setText(substrstartYear);
                            startMouth.setText(substrstartMonth);
                            startDay.setText(substrstartDay);

                            endYear.setText(substrendYear);
                            endMouth.setText(substrendMonth);
                            endDay.setText(substrendDay);
                        }
                        break;
                    case UrlType.MEMBER_IDCARD_AUTHENTICATION:
                        // Other listeners are told to refresh their card state before the
                        // guide-read flag is written and the screen closes.
                        EventBus.getDefault().post(new MessageMsg("id_card_refresh"));
                        //标记身份证引导页已读
                        SharedPreferences sp = getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // commit() writes synchronously, so the flag is stored before finish()
                        // runs.
                        editor.putString("isRead", "is_seen").commit();
                        finish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void doFail(int i) {
                // On failure the screen stays open; only the authentication request posts the
                // refresh event.
                if (type == UrlType.MEMBER_IDCARD_AUTHENTICATION) {
                    EventBus.getDefault().post(new MessageMsg("id_card_refresh"));
                }
            }
        }, false);
    }

    @Override
    public void onSureFrontClickListener(String PERSON_NAME, String PERSON_ID) {
        // The values passed in here come from the dialog, so they may differ from the OCR values
        // kept in frontUpdateName and frontUpdateId.
        frontdialog.dismiss();
        //保存确认后的姓名和身份证号
        afterUpdateName = PERSON_NAME;
        afterUpdateId = PERSON_ID;
    }

    //弹窗打开动画
    protected Animation getOpenAnim() {
        return AnimationUtils.loadAnimation(this, R.anim.anim_dialog_enter_default);
    }

    //弹窗关闭动画
    protected Animation getCloseAnim() {
        return AnimationUtils.loadAnimation(this, R.anim.anim_dialog_exit_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("TAG", "finishonDestroy()");
        // Both lists in the shared keeper are emptied on exit, so this screen's photos don't carry
        // over to the next user of ImageItemKeeper.
        deletePhoto(13, 0);
        deletePhoto(14, 0);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * 手机拍照的照片存储。及通知相册保存图片到相册。刷新相册图片。
     */
    private void queryPicture() {
        // Finds the camera photo by the display name that the camera branch of selectImagePopup
        // inserted. Each matching row is decoded, saved as a local copy and added to the current
        // working list. Any exception is only printed.
        try {
            // 创建ContentResolver对象
            ContentResolver cr = this.getContentResolver();
            // 查询条件（与文件名称必须一致）
            String likes = fileName;
            String where = MediaStore.Images.Media.DISPLAY_NAME + "=? ";
            // 执行查询
            Cursor cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, where, new String[]{likes}, null
            );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Uri thumbUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor
                                        .getLong(0)
                        );
                        Log.i("luingssd", "@" + thumbUri);
                        ContentResolver resolver = this.getContentResolver();
                        // 由外存储的URI获得一个文件输入流。
                        InputStream instream = resolver.openInputStream(thumbUri);
                        // 把文件输入流作为位图数据解析
                        Bitmap bitmap = BitmapFactory.decodeStream(instream);
                        // The width and height are read but not used afterwards.
                        int nPhotoW = bitmap.getWidth();
                        int nPhotoH = bitmap.getHeight();
                        filePhotoPath = FileManager.saveImageFiles(this, bitmap);
                        Log.e("TAG", "path" + filePhotoPath);
                        ImageItem item = new ImageItem();
                        item.imagePath = filePhotoPath;
                        item.isIndex = true;
                        ImageItemKeeper.getInstance().add(item);
                        // reloadData runs 50 ms later on the main thread, after the item is
                        // already in the keeper. It is posted once for each matching row.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reloadData();
                            }
                        }, 50);


                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择图片途径
     *
     * @param mContext Context
     * @param view     父view
     */
    public void selectImagePopup(final Context mContext, final View view, String fileName) {
        // Builds a bottom sheet with camera, album and cancel rows at runtime. It dims the window
        // while the sheet is open and restores full opacity on any dismissal.
        hideInput(mContext);
        int dip_6px = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        int height = (int) mContext.getResources().getDimension(com.example.zxing.R.dimen.dip_47);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The height is three rows plus the wide gap plus the 1-pixel divider. For example, with
        // rows of 141 px and a gap of 18 px, that gives 141 × 3 + 18 + 1 = 442.
        int allHeight = height * 3 + dip_6px + 1;
        // 一个自定义的布局，作为显示的内容
        LinearLayout linearLayoutMain = new LinearLayout(mContext);
        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
        linearLayoutMain.setBackgroundResource(com.example.zxing.R.drawable.back_corner10top_solidffffff);
        linearLayoutMain.setLayoutParams(new ViewGroup.LayoutParams(width, allHeight));

        //拍照
        TextView item1 = new TextView(mContext);
        item1.setTextSize(15);
        item1.setTextColor(0xff545454);
        item1.setGravity(Gravity.CENTER);
        item1.setText("拍照");
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        linearLayoutMain.addView(item1, param);

        View listLine = new View(mContext);
        listLine.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams paramListline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        linearLayoutMain.addView(listLine, paramListline);

        //从相册选择
        TextView item2 = new TextView(mContext);
        item2.setTextSize(15);
        item2.setTextColor(0xff545454);
        item2.setGravity(Gravity.CENTER);
        item2.setText("从相册选择");
        linearLayoutMain.addView(item2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        View lineSecond = new View(mContext);
        lineSecond.setBackgroundColor(0xfff5f5f5);
        LinearLayout.LayoutParams linearLayoutSecond = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip_6px);
        linearLayoutMain.addView(lineSecond, linearLayoutSecond);

        //取消
        TextView item3 = new TextView(mContext);
        item3.setTextSize(15);
        item3.setTextColor(0xff000000);
        item3.getPaint().setFakeBoldText(true);
        item3.setText("取消");
        item3.setGravity(Gravity.CENTER);
        linearLayoutMain.addView(item3, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));


        // 创建一个PopupWindow
        // 参数1：contentView 指定PopupWindow的内容
        // 参数2：width 指定PopupWindow的width
        // 参数3：height 指定PopupWindow的height
        final PopupWindow popupWindow = new PopupWindow(linearLayoutMain, width, allHeight);
        // With focus and outside touch enabled, tapping outside or pressing back dismisses the
        // sheet, and the dismiss listener then restores the background alpha.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(mContext, 1f);
            }
        });

        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File outputImage;

                // Without camera permission, the sheet requests it with code 110, shows an
                // explanation text and stays open. The user has to tap again once permission is
                // granted.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.CAMERA}, 110);
                    llCameraPerssion.setVisibility(View.VISIBLE);
                    tv_title.setText("相机权限使用说明");
                    tv_illustrate.setText("为了上传照片或视频 认证服务,请允许卖房通访问相机");
                } else {
                    outputImage = new File(Environment.getExternalStorageDirectory(), "Pictures");
                    if (!outputImage.exists()) {
                        outputImage.mkdir();
                    }

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    // From Android Q on, MediaStore places the file through RELATIVE_PATH. On
                    // earlier versions the absolute DATA path under the Pictures folder is used,
                    // which is why that folder is created first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
                    } else {
                        values.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath() + "/" + fileName);
                    }
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");

                    // The camera app writes into this new MediaStore row. queryPicture then finds
                    // the row again by DISPLAY_NAME.
                    Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    ((Activity) mContext).startActivityForResult(intent, 68);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            }
        });

        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album row checks storage permission instead of camera permission, using the
                // same 110 request code.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ((Activity) mContext).requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                    llCameraPerssion.setVisibility(View.VISIBLE);
                    tv_title.setText("手机存储权限使用说明");
                    tv_illustrate.setText("为了正常展示或上传图片及视频 , 请开启设备上的照片 ,媒体内容和文件授权");
                } else {

                    Intent intent = new Intent();
                    // ChoosePhotosActivity is expected to fill the keeper's working list. Request
                    // code 69 leads to reloadData without any MediaStore lookup.
                    intent.setClass(mContext, ChoosePhotosActivity.class);
                    ((Activity) mContext).startActivityForResult(intent, 69);

                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }

        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // 在底部显示
        popupWindow.showAsDropDown(view);
        // The dimming is applied after showing the sheet; popupWindow's dismiss listener sets the
        // alpha back to 1.
        backgroundAlpha(mContext, 0.5f);
    }

    public void backgroundAlpha(Context context, float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // The alpha applies to the whole activity window: 0.5 while the sheet is open and 1
        // otherwise.
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void hideInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard of the window's decor view, so the sheet isn't covered by an open
        // keyboard from the organization field.
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }
}
