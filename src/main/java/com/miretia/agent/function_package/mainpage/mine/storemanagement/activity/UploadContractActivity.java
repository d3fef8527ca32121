/*
 * Lets a user add, view or maintain five contract pictures for a store record, chosen by the
 * "classify" intent extra, with "id", "contractyear" and "type" sent on every request. The
 * "newadd" and "maintain" modes use an editable grid of eight tiles that mirrors work list 9 of
 * the shared ImageItemKeeper singleton: showImage redraws the tiles from that list, while
 * dealClick and queryPicture change the list. The "look" mode shows fetched URLs read-only in a
 * RecyclerView. Submitting needs exactly five items, which are compressed, uploaded through
 * OSSJSTool, turned into a prefixed comma-joined string and posted to the save endpoint. Because
 * the keeper is shared, list 9 is cleared both on creation and in onDestroy.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.AuthorizationProveAdapter;
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener for the submit button and for every photo, delete and add
 * view in the dynamic tiles, so onClick tells them apart by view id.
 */
public class UploadContractActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_contract_title)
    TextView tvContractTitle;

    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.submit_to_save)
    TextView submitToSave;
    @BindView(R.id.rv_picture_display)
    RecyclerView rvPictureDisplay;
    /**
     * Static, so the debounce window in isFastClick is shared by every instance of this activity,
     * not tracked per screen.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Holds the eight tile containers in display order; index i here lines up with index i of the
     * keeper's working list in showImage and dealClick.
     */
    private List<ViewGroup> imageLayoutList;
    private int[] imageNum = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
    private int dip3;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip9;
    /**
     * Pixel width of one square tile, computed in initData before the tiles are built.
     */
    private int mImageWidth;
    private int dip18;
    private int dip60;

    /**
     * Display name handed to the picture popup in dealClick; queryPicture later looks it up in
     * MediaStore and then resets it to null.
     */
    private String fileName;
    /**
     * Created with the activity, so the delayed reloadData calls posted from queryPicture run on
     * the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Store id, contract year and type come from the intent and are sent unchanged in both the
     * detail request and the save request.
     */
    private String id;
    private String type;
    private String contractyear;
    /**
     * Mode flag: "newadd", "look" or "maintain"; any other value leaves the layout's default
     * visibility and fetches nothing.
     */
    private String classify;
    private AuthorizationProveAdapter authorizationProveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_contract);
        ButterKnife.bind(this);
        // The keeper is a singleton, so leftovers from an earlier screen are dropped before list 9
        // becomes the working list.
        ImageItemKeeper.getInstance().clearAll();
        ImageItemKeeper.getInstance().switchWorkList(9);
        Intent intent = getIntent();
        classify = intent.getStringExtra("classify");
        id = intent.getStringExtra("id");
        contractyear = intent.getStringExtra("contractyear");
        type = intent.getStringExtra("type");
        Log.e("TAG", "编辑查看驳回上传" + classify);
        Log.e("TAG", "店铺ID" + id);
        Log.e("TAG", "年份" + contractyear);
        Log.e("TAG", "类型" + type);
        // "newadd" starts empty and fetches nothing; "look" and "maintain" both call
        // getViewBankChild, but only "look" switches to the read-only grid.
        if ("newadd".equals(classify)) {
            setTitleText("上传合同");
            tvContractTitle.setText("请上传5张合同内容：");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
        } else if ("look".equals(classify)) {
            setTitleText("查看合同");
            tvContractTitle.setText("请查看5张合同内容：");
            imageShowLayout.setVisibility(View.GONE);
            submitToSave.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            rvPictureDisplay.setVisibility(View.VISIBLE);
            // Three columns, matching the three tiles per row used by the editable grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
            rvPictureDisplay.setLayoutManager(gridLayoutManager);
            // The detail response arrives later through httpBack and setViewList, so nothing from
            // it is shown within onCreate.
            getViewBankChild();
        } else if ("maintain".equals(classify)) {
            setTitleText("维护合同");
            tvContractTitle.setText("请维护检查5张合同内容：");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
            getViewBankChild();
        }
        // initData calls showImage, but imageLayoutList is still null at this point, so that call
        // returns early and only the sizes are set.
        initData();
        imageLayoutList = new ArrayList<ViewGroup>();
        LinearLayout lastLayout = null;
        // A new row starts at i = 0, 3 and 6, giving rows of 3, 3 and 2 tiles; every tile uses
        // mImageWidth, so initData must run first.
        for (int i = 0; i < 8; i++) {
            if (lastLayout == null || i % 3 == 0) {
                lastLayout = createImageLayout(imageShowLayout);
            }
            imageLayoutList.add(createImageUnit(lastLayout, mImageWidth, dip5, dip8, dip8,
                    "", this));
        }
        // Tiles are created hidden; showing slot 0 exposes its add panel, which is the only child
        // createImageUnit leaves visible.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);
        submitToSave.setOnClickListener(this);
    }

    /**
     * Asks for the saved contract pictures of this store, year and type; the reply is routed by
     * its UrlType code in httpBack.
     */
    private void getViewBankChild() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("contractyear", contractyear);
        param.put("type", type);
        httpData("http://api.example/jsbapi/v3/getAgentIntermediaryContractDetailed", param, UrlType.JSBAPI_V3_GET_AGENT_INTERMEDIARY_CONTRACTDETAILED);
    }

    /**
     * Reads dimension resources in pixels and derives the tile width from the screen width.
     */
    private void initData() {
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        dip60 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_60);
        //计算每个照片的宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Subtracts both row paddings, both dip6 margins and dip60 from the screen width, then
        // splits the rest into three, less one pixel; e.g. 1080, dip8 24, dip6 18, dip60 180 gives
        // (1080−48−36−180)/3−1 = 271.
        mImageWidth = (metric.widthPixels - dip8 * 2 - dip6 * 2 - dip60) / 3 - 1;
        ImageItemKeeper.getInstance().getWorkList(9);
        showImage();
    }

    /**
     * Maps the working list onto the tiles: item i fills tile i with its photo and delete icon,
     * the next tile shows the add panel, and later tiles are hidden. E.g. 3 items gives photos in
     * tiles 0–2, the add panel in tile 3, and tiles 4–7 hidden.
     */
    protected void showImage() {
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
        Log.e("TAG", "imageItems" + "哈哈" + JSON.toJSONString(imageItems));
        // Returns without drawing when the tiles do not exist yet, as during the initData call in
        // onCreate.
        if (imageLayoutList == null || imageItems == null) {
            return;
        }
        int i = 0;
        // Items beyond the eighth are not drawn; the loop stops once the tile list is used up.
        for (; i < imageItems.size(); i++) {
            ImageItem imageItem = imageItems.get(i);
            if (i >= imageLayoutList.size()) {
                break;
            }
            ViewGroup imageLayout = imageLayoutList.get(i);
            imageLayout.setVisibility(View.VISIBLE);
            ImageView photo = (ImageView) imageLayout.getChildAt(0);
            photo.setVisibility(View.VISIBLE);
            View deleteIcon = imageLayout.getChildAt(1);
            deleteIcon.setVisibility(View.VISIBLE);
            View addIcon = imageLayout.getChildAt(2);
            addIcon.setVisibility(View.GONE);
            if (imageItem.isNetFile()) {
                Log.e("TAG", "itemisNetFile" + imageItem.imagePath);
                DownloadPictureHelper.getInstance().downPic(this, imageItem.imagePath, photo);
            } else {
                DownloadPictureHelper.getInstance().downPic(this, new File(imageItem.imagePath), photo, 0, 0);
            }
        }
        // With eight or more items no add panel is shown, so no further picture can be added from
        // the grid.
        if (imageItems.size() < imageLayoutList.size()) {
            ViewGroup imageLayout = imageLayoutList.get(imageItems.size());
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.getChildAt(0).setVisibility(View.GONE);
            imageLayout.getChildAt(1).setVisibility(View.GONE);
            imageLayout.getChildAt(2).setVisibility(View.VISIBLE);
            // Starts one past the add tile, so a tile left visible by an earlier, longer list is
            // hidden again.
            for (i = imageItems.size() + 1; i < imageLayoutList.size(); i++) {
                imageLayout = imageLayoutList.get(i);
                imageLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds one full-width horizontal row to parentLayout and returns it, so createImageUnit can
     * place tiles in it.
     */
    protected LinearLayout createImageLayout(LinearLayout parentLayout) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(dip8, 0, 0, 0);
        parentLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Builds one hidden tile whose children are, in order, the photo (index 0), the delete icon
     * (index 1) and the add panel (index 2); showImage and dealClick rely on these indices.
     */
    protected ViewGroup createImageUnit(LinearLayout parent, int width, int deleteRight, int height,
                                        int rightMargin, String title, View.OnClickListener listener) {
        RelativeLayout layout = new RelativeLayout(this);
        // Tiles start hidden; only showImage or the call in onCreate makes them visible.
        layout.setVisibility(View.GONE);
        // The tile is width + rightMargin wide and width + height tall, leaving room around the
        // square photo and the corner delete icon.
        parent.addView(layout, new LinearLayout.LayoutParams(width + rightMargin, width + height));
        RoundAngleImageView photo = new RoundAngleImageView(this);
        photo.setRoundHeight(dip5);
        photo.setRoundWidth(dip5);
        photo.isAngle(true, true, true, true);
        photo.setVisibility(View.GONE);
        photo.setId(ToolHelper.generateViewId());
        photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photo.setOnClickListener(listener);
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(width, width);
        photoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layout.addView(photo, photoParams);
        // Each child gets a generated id so that dealClick can match a clicked view against it.
        ImageView deleteIcon = new ImageView(this);
        deleteIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteIcon.setImageResource(R.drawable.page_button_delete_default);
        deleteIcon.setId(ToolHelper.generateViewId());
        // Both the delete icon and the add panel carry their parent tile as a tag.
        deleteIcon.setTag(layout);
        deleteIcon.setPadding(dip5, 0, deleteRight, dip5);
        deleteIcon.setVisibility(View.GONE);
        deleteIcon.setOnClickListener(listener);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layout.addView(deleteIcon, deleteParams);
        LinearLayout addBack = new LinearLayout(this);
        addBack.setOrientation(LinearLayout.VERTICAL);
        addBack.setGravity(Gravity.CENTER);
        addBack.setId(ToolHelper.generateViewId());
        addBack.setTag(layout);
        addBack.setOnClickListener(listener);
        addBack.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0_dash2);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width, width);
        backParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(addBack, backParams);
        ImageView subbject_back = new ImageView(this);
        subbject_back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        subbject_back.setImageResource(R.drawable.page_wd_pop_upload_default);
        LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        addBack.addView(subbject_back, addParams);
        TextView addText = new TextView(this);
        addText.setTextSize(11);
        addText.setTextColor(0xFF000000);
        addText.setText("点击上传图片");
        addBack.addView(addText, addParams);
        TextView titleText = new TextView(this);
        titleText.setTextSize(10);
        titleText.setTextColor(0xFF999999);
        titleText.setText(title);
        // onCreate always passes an empty title, so this caption stays hidden there.
        if (TextUtils.isEmpty(title))
            titleText.setVisibility(View.GONE);
        addParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addParams.topMargin = dip9;
        addBack.addView(titleText, addParams);
        return layout;
    }

    /**
     * Request code 68 re-reads the picture by fileName from MediaStore, 69 only redraws the grid
     * from the keeper, and any other code shows an "unknown option" message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 68) {
            Log.e("TAG", "拍照");
            queryPicture();
        } else if (requestCode == 69) {
            Log.e("TAG", "相册");
            reloadData();
        } else {
            PromptHelper.displayMessage(this, "未知选项");
        }
    }

    /**
     * Finds the image whose display name equals fileName, saves a decoded copy through FileManager
     * and adds it to the keeper, then redraws the grid after a short delay.
     */
    private void queryPicture() {
        try {
            // Matching on _display_name depends on fileName having been set in dealClick before
            // the picture popup was opened.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, "_display_name=? ",
                    new String[]{fileName}, null);
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    // 获取图片的路径
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    // The stored path points to the saved copy, so showImage later treats the item
                    // as a local file rather than a network one.
                    String path = FileManager.saveImageFiles(this,
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(uri)));
                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    item.isIndex = true;
                    ImageItemKeeper.getInstance().add(item);
                    // Each match schedules its own redraw 50 ms later, so two matches lead to two
                    // showImage passes.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                        }
                    }, 50);
                } while (cursor.moveToNext());
            }
            // Cleared after the lookup so a later result cannot match the same name again.
            fileName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Redraws only while the keeper's image type is 9, so an update made while another list is
     * active leaves these tiles unchanged.
     */
    private void reloadData() {
        if (ImageItemKeeper.getInstance().getImagetType() != 9) {
            return;
        }
        showImage();
    }

    /**
     * Any click other than the submit button is treated as a tile click and resolved by view id in
     * dealClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_to_save:
                ImageItemKeeper.getInstance().switchWorkList(9);
                // Submission needs exactly five items; four or six both show the prompt and stop.
                if (ImageItemKeeper.getInstance().getWorkingList().size() != 5) {
                    PromptHelper.displayMessage(this, "请上传5张合同");
                    return;
                }
                // isFastClick returns true only when at least 2000 ms have passed since its
                // previous call, so a quick second tap sends nothing.
                if (isFastClick()) {
                    postImage(9);
                }
                break;
            default:
                // The list is switched to 9 before dealClick, which reads and changes the working
                // list.
                int imageType = 9;
                ImageItemKeeper.getInstance().switchWorkList(imageType);
                dealClick(imageLayoutList, v.getId());
                break;
        }
    }

    /**
     * Walks the tiles until the clicked id matches one of tile i's children: a delete click
     * removes item i, a photo click opens a pager at i, and an add click opens the picture source
     * popup.
     */
    protected void dealClick(List<ViewGroup> imageLayoutList, int viewId) {
        int i = 0;
        while (i < imageLayoutList.size()) {
            ViewGroup imageLayout = imageLayoutList.get(i);
            View photo = imageLayout.getChildAt(0);
            View deleteIcon = imageLayout.getChildAt(1);
            View addIcon = imageLayout.getChildAt(2);
            // The bounds check makes a delete on a tile with no matching item redraw without
            // removing anything.
            if (viewId == deleteIcon.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(9);
                List<ImageItem> workingItems =
                        ImageItemKeeper.getInstance().getWorkingList();
                if (i < workingItems.size()) {
                    workingItems.remove(i);
                }
                showImage();
                break;
            } else if (viewId == addIcon.getId()) {
                //判断有没有拍照的权限
                //1.申请摄像头权限
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA}, 110);
                } else {
                    //有权限
                    fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                    // A fresh timestamped name is created for each add, so queryPicture can find
                    // exactly this capture afterwards.
                    SelectImagePopupTool.selectImagePopup(this, getBottomLine(), fileName);
                }
                break;
            } else if (viewId == photo.getId()) {
                //查看大图

                ImageItemKeeper.getInstance().switchWorkList(9);
                // Opens the full-size pager over the whole working list, starting at the tapped
                // index i.
                ShowImg.showImgPagerDialog(UploadContractActivity.this, ImageItemKeeper.getInstance().getWorkingList(), i, "");
                break;
            }
            i++;
        }
    }

    /**
     * Only image type 9 is handled; any other value does nothing.
     */
    private void postImage(int imageType) {
        if (imageType == 9) {
            switchWorkList(9);
            prepareFormFiles(new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    // A null reply, given when the keeper is empty, becomes an empty string before
                    // postServerImage splits it.
                    if (o == null) {
                        imageFronPaths = "";
                    } else {
                        imageFronPaths = (String) o;
                    }
                    Log.e("TAG", "Object type" + o);
                    // The result is kept in imageFronPaths as well as passed on directly.
                    postServerImage(imageFronPaths);
                }
            }, imageType);
        }
    }

    /**
     * Thin wrapper so call sites need not repeat the singleton lookup.
     */
    private void switchWorkList(int imageType) {
        ImageItemKeeper.getInstance().switchWorkList(imageType);
    }

    /**
     * Compresses the working images, uploads them and replies with the keeper's regenerated path
     * string; the reply is null when the keeper is empty. A loading dialog covers the upload.
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, final int imageType) {
        // With no items the callback gets null at once and no dialog is shown.
        if (ImageItemKeeper.getInstance().size() > 0) {
            final Dialog dialog = PromptHelper.createLoadingDialog(this, "");
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            // The compressed files are temporary; they are deleted after a successful upload
            // reply.
            final File[] files = ImageItemKeeper.getInstance().generateCompressed1000FileArray(this);
            if (files != null && files.length > 0) {
                OSSJSTool.getInstance(this, "ossTypePic").uploadSettleFiles(files,
                        new AllReplyClicklistener() {
                            @Override
                            public void reply(Object data) {
                                try {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.cancel();
                                    }
                                } catch (Exception e) {

                                }
                                // Only a String result goes on; any other reply closes the dialog
                                // but never calls clicklistener, so no save request is made.
                                if (data instanceof String) {
                                    String re = null;
                                    // Locks the shared keeper so switching the list and
                                    // regenerating the paths are not interleaved with other keeper
                                    // users.
                                    synchronized (ImageItemKeeper.getInstance()) {
                                        switchWorkList(imageType);
                                        re = ImageItemKeeper.getInstance()
                                                .regenerateUploadedString((String) data, "esf/fy");
                                        List<ImageItem> imageItems =
                                                ImageItemKeeper.getInstance().getWorkingList();
                                        for (int i = 0; i < imageItems.size(); i++) {
                                            ImageItem item = imageItems.get(i);
                                            // uploadPath is cleared on every item once the string
                                            // has been built from it.
                                            item.uploadPath = null;
                                        }
                                    }
                                    for (int i = 0; i < files.length; i++) {
                                        files[i].delete();
                                    }
                                    clicklistener.reply(re);
                                }
                            }
                        });

            } else {
                // With items but no compressed files, the string is regenerated from an empty
                // upload result.
                String re = ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy");
                clicklistener.reply(re);
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (Exception e) {
                    }
                }


            }
        } else {
            // Empty keeper: postImage turns this null into an empty path string.
            clicklistener.reply(null);
        }
    }

    /**
     * Last comma-joined path string returned by the upload, stored by postImage.
     */
    private String imageFronPaths;

    /**
     * Prefixes each comma-separated path with the fixed image host and re-joins them, then saves
     * them with the store id, year and type; e.g. "a,b" becomes two prefixed entries joined by a
     * comma.
     */
    protected void postServerImage(String pathParam) {
        Log.e("TAG", "OSS返回图片地址" + pathParam);
        StringJoiner joiner = new StringJoiner(",");
        // An empty input still splits into one empty element, which yields a single bare prefix
        // entry.
        String[] paths = pathParam.split(",");
        for (int i = 0; i < paths.length; i++) {
            Log.e("TAG", "()()()" + paths[i].toString());
            paths[i] = "https://img.example/" + paths[i].toString();
            joiner.add(paths[i]);
        }
        String ImagePath = joiner.toString();
        final Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("contractyear", contractyear);
        param.put("type", type);
        param.put("contractPics", ImagePath);
        String jsJson = JSON.toJSONString(param);
        Log.e("TAG", "上传参数" + jsJson);

        // Runs on the UI thread whichever thread delivered the upload reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("http://api.example/jsbapi/v3/saveAgentIntermediaryContract", param, UrlType.JSBAPI_V3_SAVE_AGENT_INTERMEDIARY_CONTRACT);
            }
        });
    }

    /**
     * Sends the request and reacts only to the save endpoint's code: on success it shows a
     * message, posts an event and closes; on failure it asks the user to submit again.
     */
    private void httpsData(String url, Map<String, Object> param, int url_code) {
        RequestHelper.httpRequire(this, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (url_code == UrlType.JSBAPI_V3_SAVE_AGENT_INTERMEDIARY_CONTRACT) {
                    Log.e("TAG", "上传成功");
                    PromptHelper.displayMessage(UploadContractActivity.this, "上传成功");
                    // Subscribers listening for "upload_contract_refresh" are told that a contract
                    // was saved.
                    EventBus.getDefault().post(new MessageMsg("upload_contract_refresh"));
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                    finish();
                }
            }

            @Override
            public void doFail(int i) {
                // The screen stays open on failure, so the user can retry with the same five items
                // still in the keeper.
                if (url_code == UrlType.JSBAPI_V3_SAVE_AGENT_INTERMEDIARY_CONTRACT) {
                    PromptHelper.displayMessage(UploadContractActivity.this, "上传失败，请重新提交");
                }
            }
        }, false);

    }

    /**
     * Empties work list 9 so pictures from this screen do not remain in the shared keeper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        deletePhoto(9, 0);
    }

    /**
     * Makes the given list the working list and clears all of it when the type is 9; other types
     * are left as they are.
     */
    public void deletePhoto(int imageType, int position) {
        switchWorkList(imageType);
        List<ImageItem> imageItems =
                ImageItemKeeper.getInstance().getWorkingList();
        if (imageType == 9) {
            imageItems.clear();
        }
    }

    /**
     * The base class's handling runs first; the detail response is then passed to setViewList.
     */
    @Override
    protected void httpBack(Map<String, Object> map, int code) {
        super.httpBack(map, code);
        if (code == UrlType.JSBAPI_V3_GET_AGENT_INTERMEDIARY_CONTRACTDETAILED) {
            setViewList(map);
        }
    }


    /**
     * In "look" mode it feeds the URLs from "content" to the read-only grid adapter; otherwise it
     * appends one network item per URL to work list 9 and redraws.
     */
    private void setViewList(Map<String, Object> map) {
        // Each entry of "content" is expected to be a map holding a "url" string.
        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
        if ("look".equals(classify)) {
            ArrayList<String> contentList = new ArrayList<>();
            for (int i = 0; i < content.size(); i++) {
                String pic = (String) content.get(i).get("url");
                contentList.add(pic);
            }
            authorizationProveAdapter = new AuthorizationProveAdapter(this, contentList);
            rvPictureDisplay.setAdapter(authorizationProveAdapter);
        } else {
            // Appends to whatever list 9 already holds, so items added before the reply arrives
            // stay first.
            List<ImageItem> downloadList = ImageItemKeeper.getInstance().getWorkList(9);
            for (int i = 0; i < content.size(); i++) {
                String url = (String) content.get(i).get("url");
                ImageItem item = new ImageItem();
                downloadList.add(item);
                item.imagePath = url;
            }
            // reloadData redraws only if list 9 is still the keeper's active type.
            ImageItemKeeper.getInstance().getWorkList(9);
            reloadData();
        }

    }

    /**
     * Returns true when at least MIN_CLICK_DELAY_TIME has passed since the previous call, false
     * otherwise. E.g. calls at 0 ms, 1500 ms and 2500 ms give true, false, false.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Updated on every call, including rejected ones, so repeated tapping keeps pushing the
        // allowed time later.
        lastClickTime = currentClickTime;
        return flag;
    }

    private void setUpdateList(Map<String, Object> map) {

    }


}
