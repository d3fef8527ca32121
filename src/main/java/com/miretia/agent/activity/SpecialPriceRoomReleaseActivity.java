/*
 * Form screen for saving a special-price room announcement. The form holds a project picked from a
 * list screen, a validity window with hour precision, a display window by day, a text body capped
 * at 300 characters and up to eight photos. Photo slots are built in code as two rows of four, and
 * showImage redraws them from the ImageItemKeeper list of type 5 after every add, delete or load.
 * When opened with IsNewAdd "1", the screen requests an existing announcement, and httpBack hands
 * the reply to setList, which fills the form. Submitting checks the fields in order and asks for
 * confirmation. It then uploads compressed photos through OSSJSTool and posts the form with the
 * returned paths and isPublish 0.
 */
package com.miretia.agent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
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
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.MyTextWatcher;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.PublicDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimeHourPicker;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimePicker;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles its own clicks and the confirm button of PublicDialog. Its fields are shared by the
 * pickers, the upload chain and the edit-mode load.
 */
public class SpecialPriceRoomReleaseActivity extends BaseActivity implements View.OnClickListener, PublicDialog.OnDialogClickListener {
    @BindView(R.id.tv_sumit)
    TextView tvSumit;
    @BindView(R.id.rl_select_project)
    RelativeLayout rlSelectProject;
    @BindView(R.id.et_select_project)
    EditText et_select_project;
    @BindView(R.id.rl_valid_start_time)
    RelativeLayout rlValidStartTime;
    @BindView(R.id.et_valid_start_time)
    EditText et_valid_start_time;
    @BindView(R.id.rl_valid_end_time)
    RelativeLayout rlValidEndTime;

    @BindView(R.id.et_valid_end_time)
    EditText et_valid_end_time;
    @BindView(R.id.rl_show_start_time)
    RelativeLayout rlShowStartTime;
    @BindView(R.id.et_show_start_time)
    EditText et_show_start_time;
    @BindView(R.id.rl_show_end_time)
    RelativeLayout rlShowEndTime;
    @BindView(R.id.et_show_end_time)
    EditText et_show_end_time;

    @BindView(R.id.fragment_new_house_italy_edt)
    EditText fragmentNewHouseItalyEdt;
    @BindView(R.id.fragment_new_house_length_tv)
    TextView fragmentNewHouseLengthTv;
    //每行4列
    private static final int COLUMN_NUM = 4;
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;
    /**
     * Comma-separated paths returned by prepareFormFiles. postImage sets it to "" when there are
     * no photos.
     */
    private String imageFronPaths;
    /**
     * Pixel sizes read in initData. They must be set before onCreate builds the photo slots,
     * because the slots use them for padding, corner rounding and margins.
     */
    private int dip3;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip9;
    private int dip18;
    private int dip20;
    /**
     * Side length of each square photo slot, computed in initData from the screen width.
     */
    private int mImageWidth;
    /**
     * One RelativeLayout per photo slot, in display order. Slot i shows item i of the working
     * list. Its children are, by index, 0 the picture, 1 the delete icon and 2 the add-button
     * container.
     */
    private List<ViewGroup> imageLayoutList;
    /**
     * Posts the delayed redraw after a picture is imported in queryPicture.
     */
    private Handler handler = new Handler();
    /**
     * Name given to a newly captured or chosen image. queryPicture looks it up in MediaStore by
     * display name and then sets it back to null.
     */
    private String fileName;
    private PublicDialog publicDialog;
    /**
     * Picker for the validity start, created on first tap and kept, so later taps reuse the same
     * picker.
     */
    private TimeHourPicker timePicker1;

    private TimeHourPicker timePicker2;

    private TimePicker timePicker3;


    private TimePicker timePicker4;
    /**
     * Year, month, day and hour of the validity start. It is filled by the picker or parsed in
     * setList, and passed to initData to preset the picker.
     */
    private int[] hourStartTime;//开始年月日时
    private int[] hourEndTime;
    /**
     * Year, month and day of the display start, filled by timePicker3 or by setList.
     */
    private int[] startTime;//开始年月日
    private int[] endTime;
    /**
     * Project id from the list screen result or the loaded announcement. It is sent as projectId.
     */
    private String id;

    /**
     * Sent as anId on save. It stays "0" for a new entry and setList replaces it with the loaded
     * announcement's id.
     */
    private String anId="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialpriceroom_release);
        ButterKnife.bind(this);
        // Empties the shared keeper, so photos left from another screen do not show up in this
        // form.
        ImageItemKeeper.getInstance().clearAll();
        setTitleText("特价房发布");
        titleBackground(Color.parseColor("#ffffff"));
        // Must run before the slot loop: it computes the dip values and mImageWidth the loop uses.
        // Its showImage call returns at once, because imageLayoutList is still null here.
        initData();
        imageLayoutList = new ArrayList<>();

        LinearLayout layout = null;
        // Builds eight slots. A new row starts at i = 0 and i = 4, giving two rows of four. Every
        // slot starts hidden.
        for (int i = 0; i < 8; i++) {
            if (layout == null || i % 4 == 0) {
                // 最先被初始化一次，新增行，每行四个
                layout = createImageLayout(imageShowLayout);
                // 左边padding
                layout.setPadding(dip18, 0, 0, 0);
            }
            if (COLUMN_NUM - 1 == i % COLUMN_NUM) {
                // Each slot is mImageWidth square, with right and bottom margins of dip8, and has
                // no caption text.
                imageLayoutList.add(createImageUnit(layout, mImageWidth, dip5, dip8, dip8, "", this));
            } else {
                imageLayoutList.add(createImageUnit(layout, mImageWidth, dip5, dip8, dip8, "", this));
            }
        }

        // Only the first slot is shown at first. Its picture and delete children are hidden, and
        // its add container was never hidden, so it appears as an add button.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);

        Intent intent=getIntent();
        // This local shadows the field of the same name. The field stays "0" until setList
        // replaces it from the server reply.
        final String anId=intent.getStringExtra("anId");
        String isNewAdd =intent.getStringExtra("IsNewAdd");
        // Only edit mode loads existing data. The request is sent 500 ms after creation, after the
        // slots above are built.
        if("1".equals(isNewAdd)){
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(anId);
                }
            },500);

        }

    }


    /**
     * Sends the announcement id through the base class httpData. The reply comes back in httpBack
     * tagged ANNOUCEMENT_BYID, which passes it to setList.
     */
    public void getData(String anId){
        Map<String,Object> params=new HashMap<>();
        params.put("anId",anId);
        Log.e("TAG","param"+ JSON.toJSONString(params));
        httpData("http://api.example/jsbapi/v2/getAnnoucementById",params,UrlType.ANNOUCEMENT_BYID);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Keeps the body text at 300 characters at most and updates the counter beside it.
        fragmentNewHouseItalyEdt.addTextChangedListener(new InputItalyWatcher(fragmentNewHouseItalyEdt));

        // The layout rows and the edit texts inside them both route to onClick. Tapping either one
        // opens the same picker or list.
        tvSumit.setOnClickListener(this);
        rlSelectProject.setOnClickListener(this);
        rlValidStartTime.setOnClickListener(this);
        rlValidEndTime.setOnClickListener(this);
        rlShowStartTime.setOnClickListener(this);
        rlShowEndTime.setOnClickListener(this);

        et_select_project.setOnClickListener(this);

        et_valid_start_time.setOnClickListener(this);
        et_valid_end_time.setOnClickListener(this);
        et_show_start_time.setOnClickListener(this);
        et_show_end_time.setOnClickListener(this);

        // Dimensions come back as float pixels and are truncated to ints.
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits four squares across after the outer and inner gaps. Example: width 1080 px, dip20
        // 60 and dip6 18 gives (1080 - 120 - 54) / 4 - 1 = 226 - 1 = 225 px.
        mImageWidth = (dm.widthPixels - dip20 * 2 - dip6 * 3) / COLUMN_NUM - 1;
        // Type 5 is the keeper list this screen reads and writes for its photos.
        ImageItemKeeper.getInstance().getWorkList(5);
        showImage();
    }

    /**
     * Redraws every slot from the working list. For 3 items, slots 0 to 2 show pictures with
     * delete icons, slot 3 shows only the add button, and slots 4 to 7 are hidden.
     */
    protected void showImage() {

        List<ImageItem> imageItemList = ImageItemKeeper.getInstance().getWorkingList();

        if(imageFronPaths==null){
            Log.e("TAG","null");
        }else{
            Log.e("TAG","公共");
        }

        // Returns with nothing drawn when called from initData, before the slots exist.
        if (null == imageLayoutList || null == imageItemList) {
            return;
        }

        for (int i = 0; i < imageItemList.size(); i++) {

            ImageItem item = imageItemList.get(i);
            Log.e("TAG","item"+ item.imagePath);
            // Items beyond the eighth have no slot and are not shown.
            if (i >= imageLayoutList.size()) {
                break;
            }

            ViewGroup unitGroup = imageLayoutList.get(i);
            unitGroup.setVisibility(View.VISIBLE);
            // Fetches children by index, which depends on the order in which createImageUnit adds
            // them.
            ImageView imageView = (ImageView) unitGroup.getChildAt(0);
            imageView.setVisibility(View.VISIBLE);
            View deleteImageView = unitGroup.getChildAt(1);
            deleteImageView.setVisibility(View.VISIBLE);


            View addImageView = unitGroup.getChildAt(2);
            addImageView.setVisibility(View.GONE);

            // Remote items load from their URL, such as those added by setList. Local items load
            // from the saved file path.
            if (item.isNetFile()) {
                Log.e("TAG","itemisNetFile"+ item.imagePath);
                //下载图片方法
                DownloadPictureHelper.getInstance().downPic(this, item.imagePath, imageView);
            } else {
                File imageFile = new File(item.imagePath);
                //加载本地图片
                DownloadPictureHelper.getInstance().downPic(this, imageFile, imageView, 0, 0);

            }

        }

        // When all eight slots hold pictures this block is skipped, so no add button is shown.
        if (imageItemList.size() < imageLayoutList.size()) {
            ViewGroup unitGroup = imageLayoutList.get(imageItemList.size());
            unitGroup.setVisibility(View.VISIBLE);
            View imageView = unitGroup.getChildAt(0);
            imageView.setVisibility(View.GONE);
            View deleteImageView = unitGroup.getChildAt(1);
            deleteImageView.setVisibility(View.GONE);
            View addImageView = unitGroup.getChildAt(2);
            addImageView.setVisibility(View.VISIBLE);

            // Starts one past the add slot, hiding every slot after it.
            for (int i = imageItemList.size() + 1; i < imageLayoutList.size(); i++) {
                ViewGroup goneViewGroup = imageLayoutList.get(i);
                goneViewGroup.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Slot children get generated ids, so a click is matched by checking each slot's three child
     * ids against viewId.
     */
    protected void dealClick(List<ViewGroup> imageLayoutList, int viewId) {

        for (int i = 0; i < imageLayoutList.size(); i++) {
            View imageView = imageLayoutList.get(i).getChildAt(0);
            View deleteImageView = imageLayoutList.get(i).getChildAt(1);
            View addImageView = imageLayoutList.get(i).getChildAt(2);
            // Deleting removes item i and redraws, so every later picture shifts one slot to the
            // left. An index past the list end only triggers the redraw.
            if (viewId == deleteImageView.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(5);
                List<ImageItem> myImageItems = ImageItemKeeper.getInstance().getWorkingList();

                if (i < myImageItems.size()) {
                    myImageItems.remove(i);
                }

                showImage();
                break;
            } else if (viewId == addImageView.getId()) {

                // Both storage and camera permissions are needed. If either is missing it requests
                // both with code 110 and does not open the picker on this tap.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 110);
                } else {
                    // The timestamped name lets queryPicture find this exact image in MediaStore
                    // afterwards.
                    fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    SelectImagePopupTool.selectImagePopup(this, getBottomLine(), fileName);
                }
                break;
            } else if (viewId == imageView.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(5);
                ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), i, "");
            }
        }
    }

    /**
     * Adds a full-width horizontal white row to the parent and returns it, so the caller can fill
     * it with slots.
     */
    protected LinearLayout createImageLayout(LinearLayout parentLayout) {
        LinearLayout imageLayout = new LinearLayout(this);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setBackgroundColor(Color.WHITE);
        imageLayout.setPadding(dip18, 0, 0, 0);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLayout.addView(imageLayout, linearLayoutParams);
        return imageLayout;
    }

    /**
     * Builds one hidden square slot inside a row. The children are added in this order: rounded
     * picture, delete icon at top right, then an add container that fills the slot. showImage and
     * dealClick rely on that order.
     */
    protected ViewGroup createImageUnit(LinearLayout parentLayout, int width, int endMargin,
                                        int bottomMargin, int rightMargin, String text, View.OnClickListener onClickListener) {

        RelativeLayout unitLayout = new RelativeLayout(this);
        unitLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams unitLayoutParams = new LinearLayout.LayoutParams(width, width);
        unitLayoutParams.bottomMargin = bottomMargin;
        unitLayoutParams.rightMargin = rightMargin;

        parentLayout.addView(unitLayout, unitLayoutParams);

        RoundAngleImageView imageView = new RoundAngleImageView(this);
        imageView.setRoundHeight(dip3);
        imageView.setRoundWidth(dip3);
        imageView.isAngle(true, true, true, true);
        imageView.setVisibility(View.GONE);
        // Ids are generated because these views are not in the layout file. dealClick compares
        // them against the clicked id.
        imageView.setId(ToolHelper.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(onClickListener);
        unitLayout.addView(imageView, new RelativeLayout.LayoutParams(width, width));

        ImageView deleteImageView = new ImageView(this);
        deleteImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteImageView.setImageResource(R.drawable.page_button_delete_default);
        deleteImageView.setId(ToolHelper.generateViewId());
        deleteImageView.setTag(unitLayout);
        deleteImageView.setPadding(dip5, 0, 0, dip5);
        deleteImageView.setVisibility(View.GONE);
        deleteImageView.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams deleteLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        unitLayout.addView(deleteImageView, deleteLayoutParams);

        LinearLayout addImageParentLayout = new LinearLayout(this);
        addImageParentLayout.setOrientation(LinearLayout.VERTICAL);
        addImageParentLayout.setGravity(Gravity.CENTER);
        addImageParentLayout.setId(ToolHelper.generateViewId());
        addImageParentLayout.setTag(unitLayout);
        addImageParentLayout.setOnClickListener(onClickListener);

        // -1 is MATCH_PARENT for both sides, so the add target covers the whole slot.
        RelativeLayout.LayoutParams addLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
        addLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        unitLayout.addView(addImageParentLayout, addLayoutParams);

        ImageView addImageView = new ImageView(this);
        addImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addImageView.setImageResource(R.drawable.page_fb_btn_addimage);
        addImageParentLayout.addView(addImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView addText = new TextView(this);
        addText.setTextSize(10f);
        addText.setTextColor(0xff999999);
        addText.setText(text);
        // onCreate passes an empty caption, so the caption text is hidden in every slot it builds.
        if (TextUtils.isEmpty(text)) {
            addText.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = dip9;
        addImageParentLayout.addView(addText, textLayoutParams);

        return unitLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 68 and 69 are not started from this class. 39 is the project list started in
        // onClick. Any other code shows an "unknown option" message, and resultCode is never
        // checked.
        if (requestCode == 68) {
            queryPicture();
        } else if (requestCode == 69) {
            reloadData();
        } else if (requestCode == 39) {
            // If the list screen closes without data, the call on null data throws and is caught,
            // and the project field stays as it was.
            try {
                String firstName = data.getStringExtra("name");

                id = data.getStringExtra("id");
                et_select_project.setText(firstName);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            PromptHelper.displayMessage(this, "未知选项");
        }
    }

    /**
     * Finds MediaStore images whose display name equals fileName. It decodes each one, saves a
     * copy through FileManager and adds that path as a new keeper item. A redraw is scheduled 50
     * ms later for each match.
     */
    private void queryPicture() {
        try {
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Long id = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    InputStream inputStream = getContentResolver().openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    String path = FileManager.saveImageFiles(this, bitmap);

                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = path;
                    // isIndex marks the item for the keeper. Its path is the local copy, so
                    // showImage loads it as a file.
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
            // Clearing the name stops a later query from adding the same image again. Any failure
            // is only printed, and fileName stays as it was.
            fileName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only while the keeper's image type is 5, the type this screen works with.
     */
    private void reloadData() {
        Log.e("TAG","reloadData"+ ImageItemKeeper.getInstance().getImagetType());
        if (ImageItemKeeper.getInstance().getImagetType() == 5) {
            Log.e("TAG","---------------");
            showImage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_valid_start_time:
            case R.id.et_valid_start_time:
                // The picker is built once, with the current year as its start year, and preset
                // from hourStartTime, which setList may already have filled.
                if (timePicker1 == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int year = calendar.get(Calendar.YEAR);//获取当前年份
                    timePicker1 = new TimeHourPicker(SpecialPriceRoomReleaseActivity.this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                hourStartTime = timePicker1.getDate();
                                // A year of -1 means nothing was chosen, so the field keeps its
                                // text. Otherwise month, day and hour are zero-padded: month 3 and
                                // hour 9 become "03" and "09", and ":00:00" is appended.
                                if (-1 != hourStartTime[0]) {
                                    String mStringMonth;
                                    String mStringDay;
                                    String mStringHour;
                                    if (hourStartTime[1] < 10) {
                                        mStringMonth = "0" + hourStartTime[1];
                                    } else {
                                        mStringMonth = hourStartTime[1] + "";
                                    }
                                    if (hourStartTime[2] < 10) {
                                        mStringDay = "0" + hourStartTime[2];
                                    } else {
                                        mStringDay = hourStartTime[2] + "";
                                    }
                                    if (hourStartTime[3] < 10) {
                                        mStringHour = "0" + hourStartTime[3];
                                    } else {
                                        mStringHour = hourStartTime[3] + "";
                                    }
                                    // Minutes and seconds are always zero, so the text matches the
                                    // YYYY_MM_dd_HH_MM_SS format parsed at submit.
                                    et_valid_start_time.setText(hourStartTime[0] + "-" + mStringMonth + "-" + mStringDay
                                            +" "+mStringHour+":00:00");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "请选择开始时间");
                    timePicker1.setStartYear(year);
                    timePicker1.initData(hourStartTime);
                }
                timePicker1.showTimePicker();
                break;
            case R.id.rl_valid_end_time:
            case R.id.et_valid_end_time:
                // Same flow as the start picker, writing hourEndTime and the validity end field.
                if (timePicker2 == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int year = calendar.get(Calendar.YEAR);//获取当前年份
                    timePicker2 = new TimeHourPicker(SpecialPriceRoomReleaseActivity.this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                hourEndTime = timePicker2.getDate();
                                Log.e("TAG","__________"+Arrays.toString(hourEndTime));
                                if (-1 != hourEndTime[0]) {
                                    String mStringMonth;
                                    String mStringDay;
                                    String mStringHour;
                                    if (hourEndTime[1] < 10) {
                                        mStringMonth = "0" + hourEndTime[1];
                                    } else {
                                        mStringMonth = hourEndTime[1] + "";
                                    }
                                    if (hourEndTime[2] < 10) {
                                        mStringDay = "0" + hourEndTime[2];
                                    } else {
                                        mStringDay = hourEndTime[2] + "";
                                    }
                                    if (hourEndTime[3] < 10) {
                                        mStringHour = "0" + hourEndTime[3];
                                    } else {
                                        mStringHour = hourEndTime[3] + "";
                                    }
                                    et_valid_end_time.setText(hourEndTime[0] + "-" + mStringMonth + "-" + mStringDay+" "+mStringHour+":00:00" );
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "请选择结束时间");
                    timePicker2.setStartYear(year);
                    timePicker2.initData(hourEndTime);
                }
                timePicker2.showTimePicker();
                break;
            case R.id.rl_show_start_time:
            case R.id.et_show_start_time:
                // The display pickers work by day only and write "yyyy-MM-dd". postServerImage
                // adds the time of day when saving.
                if (timePicker3 == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int year = calendar.get(Calendar.YEAR);//获取当前年份
                    timePicker3 = new TimePicker(SpecialPriceRoomReleaseActivity.this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                startTime = timePicker3.getDate();
                                if (-1 != startTime[0]) {
                                    String mStringMonth;
                                    String mStringDay;
                                    if (startTime[1] < 10) {
                                        mStringMonth = "0" + startTime[1];
                                    } else {
                                        mStringMonth = startTime[1] + "";
                                    }
                                    if (startTime[2] < 10) {
                                        mStringDay = "0" + startTime[2];
                                    } else {
                                        mStringDay = startTime[2] + "";
                                    }
                                    et_show_start_time.setText(startTime[0] + "-" + mStringMonth + "-" + mStringDay );
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "请选择开始时间");
                    timePicker3.setStartYear(year);
                    timePicker3.initData(startTime);
                }
                timePicker3.showTimePicker();
                break;
            case R.id.rl_show_end_time:
            case R.id.et_show_end_time:
                // Same flow as timePicker3, writing endTime and the display end field.
                if (timePicker4 == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    int year = calendar.get(Calendar.YEAR);//获取当前年份
                    timePicker4 = new TimePicker(SpecialPriceRoomReleaseActivity.this, new OnDismissListener() {
                        @Override
                        public void onDismiss(Object o) {
                            try {
                                endTime = timePicker4.getDate();
                                if (-1 != endTime[0]) {
                                    String mStringMonth;
                                    String mStringDay;
                                    if (endTime[1] < 10) {
                                        mStringMonth = "0" + endTime[1];
                                    } else {
                                        mStringMonth = endTime[1] + "";
                                    }
                                    if (endTime[2] < 10) {
                                        mStringDay = "0" + endTime[2];
                                    } else {
                                        mStringDay = endTime[2] + "";
                                    }
                                    et_show_end_time.setText(endTime[0] + "-" + mStringMonth + "-" + mStringDay);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, "请选择结束时间");
                    timePicker4.setStartYear(year);
                    timePicker4.initData(endTime);
                }
                timePicker4.showTimePicker();
                break;
            case R.id.rl_select_project:
            case R.id.et_select_project:
                // The chosen project's name and id return in onActivityResult under code 39.
                startActivityForResult(new Intent(this, SpecialPriceRoomProjectListActivity.class), 39);
                break;
            case R.id.tv_sumit:

                // Checks run in a fixed order and stop at the first failure: project, validity
                // start, validity end, body text, at least one photo, display start, then display
                // end.
                if (TextUtils.isEmpty(et_select_project.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请选择发布的项目");
                    return;
                }

                if (TextUtils.isEmpty(et_valid_start_time.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请选择有效开始时间");
                    return;
                }

                if (TextUtils.isEmpty(et_valid_end_time.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请选择有效结束时间");
                    return;
                } else {
                    String startTime = et_valid_start_time.getText().toString();
                    String endTime = et_valid_end_time.getText().toString();
                    Date from = TimeUtil.string2Date(startTime, TimeUtil.YYYY_MM_dd_HH_MM_SS);
                    Date to = TimeUtil.string2Date(endTime, TimeUtil.YYYY_MM_dd_HH_MM_SS);
                   // The validity end must be strictly later than the start. Equal times are
                   // rejected along with earlier ones.
                   if(from.after(to)||from.equals(to)){
                       PromptHelper.displayMessage(this, "有效结束时间不能小于等于有效开始时间");
                       return;
                   }
                }
                if (TextUtils.isEmpty(fragmentNewHouseItalyEdt.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请输入推送信息内容");
                    return;
                }

                // Switches the keeper to list 5 before counting, so the photo check reads this
                // screen's list.
                switchWorkList(5);
                if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
                    PromptHelper.displayMessage(this, "请上传图片不能少于一张");
                    return;
                }

                if (TextUtils.isEmpty(et_show_start_time.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请选择展示开始时间");
                    return;
                }

                if (TextUtils.isEmpty(et_show_end_time.getText().toString().trim())) {
                    PromptHelper.displayMessage(this, "请选择展示结束时间");
                    return;
                } else {
                    String showTimeStart = et_show_start_time.getText().toString();
                    String showTimeEnd = et_show_end_time.getText().toString();
                    Date from=TimeUtil.getDateFromFormatString(showTimeStart);
                    Date to=TimeUtil.getDateFromFormatString(showTimeEnd);
                    // Only an end day earlier than the start day is rejected. The same day is
                    // allowed, since the save stretches it from 00:00:00 to 23:59:59.
                    if(from.after(to)){
                        PromptHelper.displayMessage(this, "展示结束时间不能小于展示开始时间");
                        return;
                    }
                }

                // The dialog is created once and reused. Its confirm button calls
                // onSureClickListener, which starts the upload and save.
                if (publicDialog == null) {
                    publicDialog = new PublicDialog(SpecialPriceRoomReleaseActivity.this);
                    publicDialog.setOnDialogClickListener(this);
                }
                publicDialog.setTextTitle("是否存为草稿，草稿信息可以继续编辑", "保存", "");
                publicDialog.show();

                break;
            // Clicks from the slot views built in code carry generated ids that match no case
            // here, so they end up in dealClick.
            default:
                ImageItemKeeper.getInstance().switchWorkList(5);
                dealClick(imageLayoutList, view.getId());
                break;
        }
    }

    /**
     * The token is not used. Confirming starts the chain that uploads photos and then saves the
     * form.
     */
    @Override
    public void onSureClickListener(String token) {
           postImage(5);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    /**
     * Has three outcomes: an empty keeper replies null; compressed files are uploaded and the
     * reply carries the regenerated path string; otherwise the reply carries a path string built
     * from "" and the loading dialog is closed.
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, final int imageType) {
        if (ImageItemKeeper.getInstance().size() > 0) {
            Dialog dialog = PromptHelper.createLoadingDialog(this, "");
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            // These compressed copies are temporary and are deleted once the upload reply has been
            // handled.
            File[] fileList = ImageItemKeeper.getInstance().generateCompressed1000FileArray(this);
            if (fileList != null && fileList.length > 0) {
                OSSJSTool.getInstance(this, "ossTypePic").uploadSettleFiles(fileList, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object result) {
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception ex) {
                        }

                        if (result instanceof String) {
                            String localStringList;
                            // Locks the keeper singleton, so switching to the image type, building
                            // the path string and clearing uploadPath all happen as one step.
                            synchronized (ImageItemKeeper.getInstance()) {
                                switchWorkList(imageType);
                                localStringList = ImageItemKeeper.getInstance().regenerateUploadedString((String) result, "esf/fy");
                                List<ImageItem> imageItemList = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < imageItemList.size(); i++) {
                                    ImageItem item = imageItemList.get(i);
                                    item.uploadPath = null;
                                }
                            }
                            for (int i = 0; i < fileList.length; i++) {
                                fileList[i].delete();
                            }
                            // Hands the comma-separated paths, built with the "esf/fy" prefix,
                            // back to postImage's callback.
                            clicklistener.reply(localStringList);
                        }
                    }
                });
            } else {
                clicklistener.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } else {
            clicklistener.reply(null);
        }
    }

    /**
     * Always works on list 5, whatever type is passed. A null reply from prepareFormFiles becomes
     * "" before the form is posted.
     */
    private void postImage(final int type) {
        switchWorkList(5);
        prepareFormFiles(new AllReplyClicklistener() {
            @Override
            public void reply(Object result) {
                if (result == null) {
                    imageFronPaths = "";
                } else {
                    imageFronPaths = (String) result;
                }
                postServerImage(imageFronPaths);
            }
        }, 5);
    }

    /**
     * Splits the upload paths on commas, prefixes each with the image host and joins them with
     * "|". For example "a.jpg,b.jpg" becomes host + "a.jpg|" + host + "b.jpg".
     */
    protected void postServerImage(String imageFronPaths) {
        Log.e("TAG","OSS返回图片地址"+imageFronPaths);
        StringJoiner sj=new StringJoiner("|");
        String[] urlArray=imageFronPaths.split(",");
        for(int i=0;i<urlArray.length;i++){
            String url="https://img.example/"+urlArray[i].toString();
            urlArray[i]=url;
            sj.add(urlArray[i]);
        }

        String imageUrls=sj.toString();

        final String projectName=et_select_project.getText().toString().trim();

        final Map<String, Object> params = new HashMap<>();
        params.put("anId", anId);
        params.put("projectId", id);
        params.put("projectName",  projectName);
        params.put("houseStartTime",  et_valid_start_time.getText().toString().trim());
        params.put("houseEndTime",  et_valid_end_time.getText().toString().trim());
        params.put("content",  fragmentNewHouseItalyEdt.getText().toString().trim());
        // The display window is widened to whole days, from the start of the first day to the last
        // second of the end day.
        params.put("startTime",  et_show_start_time.getText().toString().trim()+" 00:00:00");
        params.put("endTime",  et_show_end_time.getText().toString().trim()+" 23:59:59");
        params.put("houseImageUrl",  imageUrls);//上传oss返回的imageurl
        // Saves with isPublish 0. The confirmation dialog presents this save as a draft.
        params.put("isPublish",  0);
        Log.e("TAG","上传参数"+JSON.toJSONString(params));

        // Starts the save request on the main thread, whichever thread delivered the upload
        // result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("http://api.example/jsbapi/v2/updateAnnoucement", params, UrlType.UPDATE_ANNOUCEMENT);
            }
        });
    }

    private void switchWorkList(int type) {
        ImageItemKeeper.getInstance().switchWorkList(type);
    }

    /**
     * Handles the reply only for the save request. On success it shows a message, posts a list
     * refresh event on EventBus and closes the screen after 500 ms. On failure it asks the user to
     * submit again.
     */
    private void httpsData(String url, Map<String, Object> params, int typeUrl) {
        RequestHelper.httpRequire(SpecialPriceRoomReleaseActivity.this, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if(typeUrl==UrlType.UPDATE_ANNOUCEMENT){
                    Log.e("TAG","保存成功");
                    PromptHelper.displayMessage(SpecialPriceRoomReleaseActivity.this, "保存成功");
                    EventBus.getDefault().post(new MessageMsg("specialpriceroom_list_refresh"));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);
                }
            }

            @Override
            public void doFail(int resultStatus) {
                if(typeUrl==UrlType.UPDATE_ANNOUCEMENT){
                    PromptHelper.displayMessage(SpecialPriceRoomReleaseActivity.this, "上传失败，请重新提交");
                }

            }
        }, false);
    }


    @Override
    protected void httpBack(Map<String, Object> result, int typeHttp) {
        super.httpBack(result, typeHttp);
        // Only the announcement fetch started by getData is handled here. Other replies go only to
        // the base class.
        if (typeHttp == UrlType.ANNOUCEMENT_BYID) {
            setList(result);
        }
    }

    /**
     * Fills the form from content.announcement and parses the time strings back into the picker
     * arrays, so the pickers open at the loaded values. It then appends each URL in
     * content.imageList to list 5 and redraws.
     */
    private void setList(Map<String, Object> result) {
       Map<String,Object> map= (Map<String, Object>) result.get("content");
       Map<String,Object> announcementMap= (Map<String, Object>) map.get("announcement");

         anId= PromptHelper.removeZero(String.valueOf(announcementMap.get("anId")));
         id=PromptHelper.removeZero(String.valueOf(announcementMap.get("jsbaoProjectId")));
        String jsbaoProjectName=(String)announcementMap.get("jsbaoProjectName");
        String houseStartTimeStr=(String)announcementMap.get("houseStartTimeStr");
        String houseEndTimeStr=(String)announcementMap.get("houseEndTimeStr");
        String content=(String)announcementMap.get("content");
        String startTimeStr=(String)announcementMap.get("startTimeStr");
        String endTimeStr=(String)announcementMap.get("endTimeStr");

        et_select_project.setText(jsbaoProjectName);

        et_valid_start_time.setText(houseStartTimeStr);
        et_valid_end_time.setText(houseEndTimeStr);
        fragmentNewHouseItalyEdt.setText(content);
        et_show_start_time.setText(startTimeStr);
        et_show_end_time.setText(endTimeStr);

        // Turns "yyyy-MM-dd HH:mm:ss" into six parts by changing ':' and ' ' to '-'. Only year,
        // month, day and hour are kept, so a "09" hour part gives 9.
        String[] hourStart=houseStartTimeStr.replaceAll(":","-").replaceAll(" ","-").split("-");
        // An array already filled by a picker is overwritten in place rather than replaced.
        if(hourStartTime==null){
            hourStartTime=new int[4];
        }
            hourStartTime[0]=Integer.parseInt(hourStart[0]);
            hourStartTime[1]=Integer.parseInt(hourStart[1]);
            hourStartTime[2]=Integer.parseInt(hourStart[2]);
            hourStartTime[3]=Integer.parseInt(hourStart[3]);

        String[] hourEnd=houseEndTimeStr.replaceAll(":","-").replaceAll(" ","-").split("-");

        if(hourEndTime==null){
            hourEndTime=new int[4];
        }
        hourEndTime[0]=Integer.parseInt(hourEnd[0]);
        hourEndTime[1]=Integer.parseInt(hourEnd[1]);
        hourEndTime[2]=Integer.parseInt(hourEnd[2]);
        hourEndTime[3]=Integer.parseInt(hourEnd[3]);

        // The display strings are expected to be "yyyy-MM-dd", giving exactly three parts.
        String[] start=startTimeStr.split("-");
        if(startTime==null){
            startTime=new int[3];
        }
        startTime[0]=Integer.parseInt(start[0]);
        startTime[1]=Integer.parseInt(start[1]);
        startTime[2]=Integer.parseInt(start[2]);

        String[] end=endTimeStr.split("-");

        if(endTime==null){
            endTime=new int[3];
        }
        endTime[0]=Integer.parseInt(end[0]);
        endTime[1]=Integer.parseInt(end[1]);
        endTime[2]=Integer.parseInt(end[2]);

        List<String> imageList= (List<String>) map.get("imageList");
        for(int i=0;i<imageList.size();i++){
            String url=imageList.get(i);
            Log.e("TAG","url"+url);
            List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkList(5);
            ImageItem item = new ImageItem();
            // The item is added before its path is set, which works because the list holds the
            // same object. A URL path makes showImage load it from the network.
            workList.add(item);
            item.imagePath = url;
            }
        ImageItemKeeper.getInstance().getWorkList(5);
        reloadData();
    }

    /**
     * Keeps the body text at 300 characters or fewer and shows "count/300", with the count digits
     * in a highlight color.
     */
    class InputItalyWatcher extends MyTextWatcher {

        private final int maxNum = 300;
        private final ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffff6928);

        public InputItalyWatcher(TextView textView) {
            super(textView);
            int startIndex = 0;
            final SpannableString spannableString = new SpannableString("0/300");
            // The span covers one character, the length of "0", so only the leading count is
            // colored.
            spannableString.setSpan(colorSpan, startIndex, startIndex + String.valueOf(startIndex).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            fragmentNewHouseLengthTv.setText(spannableString);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // chooseIndex is where the inserted text ends. Anything beyond the limit is cut from
            // the end of that insertion, and text after it is kept.
            int chooseIndex = start + count;
            if (maxNum < s.length()) {
                // Example: 298 characters with 5 pasted at the end gives length 303, chooseIndex
                // 303 and subEndIndex 300, so 2 of the pasted characters are kept. For a paste of
                // 5 at index 10, subEndIndex is 12 and the tail from 15 is kept.
                int subEndIndex = chooseIndex - (s.length() - maxNum);
                CharSequence charSequence = s.subSequence(0, subEndIndex);
                CharSequence endCharSequence = s.subSequence(chooseIndex, s.length());
                // Setting the text fires this watcher again with length 300, which then takes the
                // equal branch. The cursor is placed where the kept part ends.
                mTextView.setText(charSequence.toString() + endCharSequence.toString());
                ((EditText) mTextView).setSelection(subEndIndex);
                final SpannableString spannableString = new SpannableString(maxNum + "/300");
                spannableString.setSpan(colorSpan, 0, String.valueOf(maxNum).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fragmentNewHouseLengthTv.setText(spannableString);
            } else if (maxNum == s.length()) {
                final SpannableString spannableString = new SpannableString(maxNum + "/300");
                spannableString.setSpan(colorSpan, 0, String.valueOf(maxNum).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fragmentNewHouseLengthTv.setText(spannableString);
            } else {
                int startIndex = 0;
                final SpannableString spannableString = new SpannableString(s.length() + "/300");
                // Colors only the digits of the count: for 42 characters the text is "42/300" and
                // the first two characters are colored.
                spannableString.setSpan(colorSpan, startIndex, startIndex + String.valueOf(s.length()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                fragmentNewHouseLengthTv.setText(spannableString);
            }
        }

    }
}
