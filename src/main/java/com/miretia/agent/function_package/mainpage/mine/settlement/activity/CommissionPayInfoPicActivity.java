/*
 * Runs the payment explanation letter screen, where the user attaches up to five images to a
 * settlement bank record or views the images already attached. In newadd and maintain modes it
 * builds a grid of image slots whose contents always come from list 9 of the shared
 * ImageItemKeeper singleton: picking, capturing, deleting and preloading all change that list, and
 * showImage then redraws the slots from it. Submitting follows onClick, postImage,
 * prepareFormFiles, postServerImage and httpsData: compressed copies go to OSS, the returned keys
 * are joined with | and sent to the server, and the screen closes after a success. In look mode
 * the saved addresses are only shown in a three-column RecyclerView, and onDestroy empties list 9
 * so nothing carries over to the next screen.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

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
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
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

/*

付款说明函
* */
public class CommissionPayInfoPicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created while the activity is being constructed, so it posts to the main looper;
     * queryPicture uses it to delay reloadData after each captured photo.
     */
    private   Handler handler = new Handler();
    @BindView(R.id.submit_to_save)
    TextView submitToSave;
    @BindView(R.id.tv_copy_1)
    TextView tvCopy1;
    @BindView(R.id.bottom_view)
    View bottomView;
    /**
     * setSpannableString colors characters 17 up to 22 of this 22-character text, which are its
     * last five, so any change to the wording also needs new span offsets.
     */
    public static final String copy1 = "开票公司名头与收款账户不同,请上传付款说明函";
    /**
     * 图片控件的宽度
     */
    private int mImageWidth;

    /**
     * 记录拍照图片的文件名
     */
    private String fileName;
    /**
     * 需要的尺寸
     */
    private int dip3;
    /**
     * Pixel sizes read in initData and truncated to int; they set row padding, unit size and
     * delete button padding.
     */
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip9;
    private int dip18;
    private int dip60;

    /**
     * 选择图片的布局
     */
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;

    /**
     * Five upload units in creation order. Unit i shows item i of keeper list 9, and each unit's
     * children are the image, the delete button and the upload placeholder, in that order, because
     * showImage and dealClick find them by index.
     */
    private List<ViewGroup> imageLayoutList;
    /**
     * Holds the last upload result from prepareFormFiles; a null result is stored as an empty
     * string.
     */
    private String imageFronPaths;
    private String invoiceCompany;
    /**
     * type is the mode newadd, look or maintain from the intent; paysettlementPic holds existing
     * addresses separated by |, which is the same format postServerImage sends.
     */
    private String type, paysettlementPic;
    /**
     * Sent as the id field of the update request in postServerImage.
     */
    private String agentIntermediaryBankId;
    @BindView(R.id.rv_picture_display)
    RecyclerView rvPictureDisplay;
    private AuthorizationProveAdapter authorizationProveAdapter;
    /**
     * Read only by setViewList. Only entry 0 is zero, so only the first address there can reuse an
     * item already in the list.
     */
    private int[] imageNum = {0, 1, 2, 3, 4, 5, 6, 7};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_payinfo_pic);
        ButterKnife.bind(this);
        // Empties every keeper list and selects list 9 before any mode loads data, so images left
        // from an earlier screen never appear here.
        ImageItemKeeper.getInstance().clearAll();
        ImageItemKeeper.getInstance().switchWorkList(9);
        type = getIntent().getStringExtra("type");
        paysettlementPic = getIntent().getStringExtra("paysettlementPic");
        agentIntermediaryBankId = getIntent().getStringExtra("agentIntermediaryBankId");
        Log.e("TAG", "type" + type);
        Log.e("TAG", "paysettlementPic" + paysettlementPic);
        Log.e("TAG", "agentIntermediaryBankId" + agentIntermediaryBankId);
        if ("newadd".equals(type)) {
            setTitleText("付款说明函");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
        } else if ("look".equals(type)) {
            setTitleText("付款说明函");
            imageShowLayout.setVisibility(View.GONE);
            submitToSave.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            rvPictureDisplay.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            rvPictureDisplay.setLayoutManager(layoutManager);
            // Look mode fills only the grid adapter and never touches the image slots, so it can
            // run before imageLayoutList exists.
            setViewList(paysettlementPic);
        } else if ("maintain".equals(type)) {
            setTitleText("付款说明函");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
            // The delay lets onCreate finish building imageLayoutList first; called directly here,
            // reloadData would reach showImage while the list is still null, and it would return
            // without drawing the preloaded images.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setViewList(paysettlementPic);
                }
            }, 300);
        }
        setSpannableString();
        initData();

        LinearLayout currentLayout = null;
        imageLayoutList = new ArrayList<>();
        // 每行最多3个图片控件
        for (int i = 0; i < 5; i++) {
            // A new row starts at i equal to 0 and again at i equal to 3, so the five units fill a
            // row of three and a row of two.
            if (currentLayout == null || i % 3 == 0) {
                currentLayout = createImageLayout(imageShowLayout);
            }
            // Arguments map to an extra width of dip8, an extra height of dip8 and a right padding
            // of dip5 on the delete button, so each unit is (dip8 + mImageWidth) by (dip8 +
            // mImageWidth) pixels.
            imageLayoutList.add(createImageUnit(currentLayout, mImageWidth, dip5, dip8, dip8, "", this));
        }

        // Units are created hidden. Unit 0's image and delete button stay hidden while its
        // placeholder keeps its default visibility, so an empty list still shows one upload slot.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);
        submitToSave.setOnClickListener(this);
    }

    /**
     * Marks the last five characters of copy1 in color. The span end is exclusive, so 17 to 22
     * covers indexes 17 through 21.
     */
    private void setSpannableString() {
        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(copy1);
        //设置说明函文字颜色为红色
        sp.setSpan(new ForegroundColorSpan(0xffdb1b23), 17, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCopy1.setMovementMethod(LinkMovementMethod.getInstance());
        tvCopy1.setText(sp);
    }

    private void initData() {
        dip3 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_3));
        dip5 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_5));
        dip6 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_6));
        dip8 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_8));
        dip9 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_9));
        dip18 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_18));
        dip60 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_60));
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the width left after the side margins, the padding and dip60 into three columns,
        // minus one pixel. For example, with widthPixels 1080, dip8 24, dip6 18 and dip60 180,
        // (1080 - 48 - 36 - 180) / 3 - 1 gives 271.
        mImageWidth = (dm.widthPixels - dip8 * 2 - dip6 * 2 - dip60) / 3 - 1;
        ImageItemKeeper.getInstance().getWorkList(9); //用于初始化列表
        showImage();
    }

    /**
     * 用户操作之后，再页面上显示
     */
    protected void showImage() {
        // Redraws the slots from list 9. Each item fills the slot with the same index, and surplus
        // items beyond the five slots are never shown.
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
        Log.e("TAG", "imageItems哈哈" + JSON.toJSONString(imageItems));
        if (imageLayoutList == null || imageItems == null) {
            return;
        }
        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem imageItem = imageItems.get(i);
            if (i >= imageLayoutList.size())
                break;
            ViewGroup imageLayout = imageLayoutList.get(i);
            imageLayout.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) imageLayout.getChildAt(0);
            imageView.setVisibility(View.VISIBLE);
            imageLayout.getChildAt(1).setVisibility(View.VISIBLE);
            imageLayout.getChildAt(2).setVisibility(View.GONE);
            // Network items load from their address string, while local ones load from the file at
            // imagePath.
            if (imageItem.isNetFile()) {
                Log.e("TAG", "itemisNetFile" + imageItem.imagePath);
                DownloadPictureHelper.getInstance().downPic(this, imageItem.imagePath, imageView);
            } else {
                DownloadPictureHelper.getInstance().downPic(this, new File(imageItem.imagePath), imageView, 0, 0);
            }
        }
        // The slot after the last item becomes the upload placeholder and all later slots are
        // hidden. For example, two items show images in slots 0 and 1, a placeholder in slot 2 and
        // hide slots 3 and 4; five items leave no placeholder, so no further image can be added.
        if (imageItems.size() < imageLayoutList.size()) {
            ViewGroup imageLayout = imageLayoutList.get(imageItems.size());
            imageLayout.setVisibility(View.VISIBLE);
            imageLayout.getChildAt(0).setVisibility(View.GONE);
            imageLayout.getChildAt(1).setVisibility(View.GONE);
            imageLayout.getChildAt(2).setVisibility(View.VISIBLE);
            for (int i = imageItems.size() + 1; i < imageLayoutList.size(); i++) {
                imageLayoutList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 在布局中创建一行
     *
     * @param parentLayout 父布局view
     * @return 返回创建的行布局view
     */
    protected LinearLayout createImageLayout(LinearLayout parentLayout) {
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.WHITE);
        rowLayout.setPadding(dip8, 0, 0, 0);
        // The row spans the parent's width (-1, MATCH_PARENT) and wraps its height (-2,
        // WRAP_CONTENT).
        parentLayout.addView(rowLayout, new LinearLayout.LayoutParams(-1, -2));
        return rowLayout;
    }

    /**
     * 在某一行中创建一个图片控件
     *
     * @param rowLayout     图片控件所在的行
     * @param imageWidth    图片控件图标的宽度
     * @param controlMargin 删除按钮右侧内边距
     * @param textSize      单元额外的高度
     * @param imagePadding  单元额外的宽度
     * @param unitedName    上传提示下方的说明文字
     * @param clickListener 监听
     * @return 返回当前创建的图片单元布局
     */
    @SuppressWarnings("deprecation")
    protected ViewGroup createImageUnit(LinearLayout rowLayout, int imageWidth, int controlMargin, int textSize, int imagePadding, String unitedName, View.OnClickListener clickListener) {

        RelativeLayout imageLayout = new RelativeLayout(this);
        imageLayout.setVisibility(View.GONE);
        // The unit is larger than its image by imagePadding in width and by textSize in height;
        // this room lets the delete button sit at the top right corner.
        rowLayout.addView(imageLayout, new LinearLayout.LayoutParams(imagePadding + imageWidth, textSize + imageWidth));

        RoundAngleImageView imageView = new RoundAngleImageView(this);
        imageView.setRoundHeight(dip5);
        imageView.setRoundWidth(dip5);
        imageView.isAngle(true, true, true, true);
        imageView.setVisibility(View.GONE);
        // dealClick finds the clicked child only by comparing view ids, so the image, delete and
        // placeholder ids must differ across all units.
        imageView.setId(ToolHelper.generateViewId());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        // A value of -1 is RelativeLayout.TRUE for verb rules such as CENTER_VERTICAL.
        imageParam.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        imageLayout.addView(imageView, imageParam);

        ImageView deleteButton = new ImageView(this);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        deleteButton.setImageResource(R.drawable.page_button_delete_default);
        deleteButton.setId(ToolHelper.generateViewId());
        // The tag points back to the owning unit; dealClick finds the unit by id and does not read
        // this tag.
        deleteButton.setTag(imageLayout);
        deleteButton.setPadding(dip5, 0, controlMargin, dip5);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams deleteParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        imageLayout.addView(deleteButton, deleteParam);

        LinearLayout textLayout = new LinearLayout(this);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        textLayout.setId(ToolHelper.generateViewId());
        textLayout.setTag(imageLayout);
        textLayout.setOnClickListener(clickListener);
        textLayout.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0_dash2);
        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
        textParam.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        // Added third, so it becomes child 2, the placeholder that showImage toggles against the
        // image and the delete button.
        imageLayout.addView(textLayout, textParam);
        {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            image.setImageResource(R.drawable.page_wd_pop_upload_default);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            textLayout.addView(image, lp);

            TextView textView1 = new TextView(this);
            textView1.setTextSize(11);
            textView1.setTextColor(Color.BLACK);
            textView1.setText("点击上传图片");
            textLayout.addView(textView1, lp);

            TextView textView2 = new TextView(this);
            textView2.setTextSize(10);
            textView2.setTextColor(0xff999999);
            textView2.setText(unitedName);
            // With the empty name passed from onCreate, this caption is always hidden on this
            // screen.
            if (TextUtils.isEmpty(unitedName)) {
                textView2.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.topMargin = dip9;
            textLayout.addView(textView2, lp2);
        }

        return imageLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends only on requestCode. A camera return that produced no file still runs
        // queryPicture, which then finds no row for fileName and adds nothing.
        if (requestCode == 68) {//拍照
            Log.e("TAG", "拍照");
            queryPicture();
        } else if (requestCode == 69) {//相册
            Log.e("TAG", "相册");
            reloadData();
        } else {
            PromptHelper.displayMessage(this, "未知选项");
        }
    }

    /**
     * 查询最近拍摄的照片
     */
    private void queryPicture() {
        try {
            ContentResolver mContentResolver = getContentResolver();
            // Finds MediaStore images whose display name equals the fileName set in dealClick just
            // before the picker opened. While fileName is null, the selection argument is null.
            Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, "_display_name=? ", new String[]{fileName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long id = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    // Each match is decoded, saved again through FileManager and added to the
                    // keeper as a local item, so later steps use the saved copy's path.
                    Bitmap bit = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                    String path = FileManager.saveImageFiles(this, bit);

                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = path;
                    imageItem.isIndex = true;
                    ImageItemKeeper.getInstance().add(imageItem);
                    // Posts one refresh per matching row; the 50 ms delay lets the add finish
                    // before showImage reads the list.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                        }
                    }, 50);
                } while (cursor.moveToNext());
            }

            // Clearing the name makes a later camera return without a new tap match no earlier
            // photo.
            fileName = null;
        } catch (Exception e) {
            // Any failure during the query, decode or save is only printed, so the user sees no
            // new image and no message.
            e.printStackTrace();
        }
    }

    /**
     * 根据当前工作的类型决定是否加载图片数据，如果类型正确则加载
     */
    private void reloadData() {
        // Redraws only while list 9 is the keeper's active list, so an album result delivered to
        // another list does not repaint these slots.
        int type = ImageItemKeeper.getInstance().getImagetType();
        if (type == 9) {
            showImage();
        }
    }

    // 连续点击
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Static, so it is shared by every instance of this screen, and it starts at 0, which makes
     * the first call return true.
     */
    private static long lastClickTime;

    /**
     * Returns true when at least 2000 ms have passed since the previous call. Each call updates
     * the timestamp, even a rejected one, so taps at 0, 1500, 3000 and 5100 ms return false at
     * 1500 and 3000, because each of those gaps is only 1500 ms.
     */
    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        lastClickTime = currentClickTime;
        return flag;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_to_save) {
            // Re-selects list 9 before reading it, since picker or preview code may have switched
            // the keeper to another list.
            ImageItemKeeper.getInstance().switchWorkList(9); //用于初始化列表
            List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
            if (imageItems.size() < 1) {
                PromptHelper.displayMessage(this, "请上传付款说明函");
                return;
            }
            // A submit tap within 2000 ms of the previous one does nothing; the empty-list check
            // above still runs first.
            if (isFastClick()) {
                postImage(9);
            }
        } else {
            ImageItemKeeper.getInstance().switchWorkList(9); //用于初始化列表
            // Every other click comes from an image, delete or placeholder view of a unit; all of
            // them use this activity as their listener.
            dealClick(imageLayoutList, view.getId());
        }
    }

    protected void dealClick(List<ViewGroup> imageLayouts, int click) {

        int i = 0;
        for (i = 0; i < imageLayouts.size(); i++) {
            View imageView = imageLayouts.get(i).getChildAt(0);
            View deleteView = imageLayouts.get(i).getChildAt(1);
            View textView = imageLayouts.get(i).getChildAt(2);
            // Removing item i shifts later items down by one, and showImage then redraws so every
            // slot again matches its list index.
            if (click == deleteView.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(9); //用于初始化列表
                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                if (i < imageItems.size())
                    imageItems.remove(i);
                showImage();
                break;
            } else if (click == textView.getId()) {
                //访问权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //申请存储和相机权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    // Missing storage or camera permission only triggers the request with code
                    // 110, and the picker does not open; the user has to tap the placeholder again
                    // after granting.
                    return;
                }
                // The timestamped name is handed to the picker and kept so queryPicture can find
                // the captured photo by its display name. A new image always goes to the end of
                // the list, whichever placeholder was tapped.
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                //弹出选框
                SelectImagePopupTool.selectImagePopup(CommissionPayInfoPicActivity.this, getBottomLine(), fileName);
                break;
            } else if (click == imageView.getId()) {
                //预览大图
                ImageItemKeeper.getInstance().switchWorkList(9);
                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                // Opens the preview at index i. There is no break here, but no other unit shares
                // this id, so the rest of the loop matches nothing.
                ShowImg.showImgPagerDialog(this, imageItems, i, "");
            }
        }
    }

    /**
     * 图片的上传操作
     *
     * @param imageType 图片工作列表类型
     */
    private void postImage(int imageType) {
        // Only list 9 is handled; any other type does nothing.
        if (imageType == 9) {

            switchWorkList(imageType);
            prepareFormFiles(new AllReplyClicklistener() {
                @Override
                public void reply(Object t) {
                    if (t == null) {
                        // A null result, which prepareFormFiles gives when the keeper is empty,
                        // becomes an empty string before the server request is built.
                        imageFronPaths = "";
                    } else {
                        imageFronPaths = (String) t;
                    }
                    //提交图片地址
                    Log.e("TAG", "Object type" + t);
                    postServerImage(imageFronPaths);
                }
            }, 9);
        }
    }

    private void switchWorkList(int imageType) {
        ImageItemKeeper.getInstance().switchWorkList(imageType);
    }

    /**
     * 上传成功之后，把要提交给服务器的数据地址逐次拷贝
     */
    protected void prepareFormFiles(AllReplyClicklistener clicklistener, int imageType) {
        // With no items, the callback receives null at once, without showing a dialog or
        // uploading.
        if (ImageItemKeeper.getInstance().size() > 0) {
            Dialog loading = PromptHelper.createLoadingDialog(CommissionPayInfoPicActivity.this, "");
            if (loading != null && !loading.isShowing()) {
                loading.show();
            }
            // Compressed temporary copies are what get uploaded; they are deleted once a String
            // result comes back.
            File[] fileArray = ImageItemKeeper.getInstance().generateCompressed1000FileArray(CommissionPayInfoPicActivity.this);
            if (fileArray != null && fileArray.length > 0) {
                OSSJSTool.getInstance(CommissionPayInfoPicActivity.this, "ossTypePic").uploadSettleFiles(fileArray, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object t) {
                        try {
                            if (loading != null && loading.isShowing()) {
                                loading.cancel();
                            }
                        } catch (Exception e) {

                        }
                        // Only a String reply goes on to the callback; any other reply just closes
                        // the dialog and leaves the screen as it was.
                        if (t instanceof String) {
                            String resultList = null;
                            // Switching lists, rebuilding the key string and clearing uploadPath
                            // happen under the keeper's own lock, so other code that locks the
                            // same instance cannot switch the active list between these steps.
                            synchronized (ImageItemKeeper.getInstance()) {
                                switchWorkList(imageType);
                                // Builds the result string from the upload reply and the fixed
                                // esf/fy value; postServerImage then reads that string as
                                // comma-separated keys.
                                resultList = ImageItemKeeper.getInstance().regenerateUploadedString((String) t, "esf/fy");
                                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < imageItems.size(); i++) {
                                    ImageItem imageItem = imageItems.get(i);
                                    imageItem.uploadPath = null; //清空缓存
                                }
                            }
                            for (int i = 0; i < fileArray.length; i++) {
                                File file = fileArray[i];
                                file.delete();
                            }
                            clicklistener.reply(resultList);
                        }

                    }
                });
            } else {
                // When no compressed files were produced, the result is built from an empty reply,
                // and the dialog is then closed with any exception ignored.
                clicklistener.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                if (loading != null) {
                    try {
                        if (loading.isShowing()) {
                            loading.cancel();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        } else {
            clicklistener.reply(null);
        }
    }

    /**
     * 上传图片到服务器
     *
     * @param imagePaths OSS返回的图片地址，以逗号分隔
     */
    protected void postServerImage(String imagePaths) {
        Log.e("TAG", "OSS返回图片地址" + imagePaths);
        StringJoiner joiner = new StringJoiner("|");
        // Each comma-separated key gets the fixed image host as a prefix, and the keys are joined
        // with |. For example, a.jpg,b.jpg becomes the host plus a.jpg, a |, then the host plus
        // b.jpg, which is the format setViewList splits.
        String[] split = imagePaths.split(",");
        for (int i = 0; i < split.length; i++) {
            Log.e("TAG", "()()()" + split[i].toString());
            split[i] = "https://img.example/" + split[i].toString();
            joiner.add(split[i]);
        }
        imagePaths = joiner.toString();
        Map<String, Object> map = new HashMap<>();
        map.put("id", agentIntermediaryBankId);
        map.put("paysettlementPic", imagePaths);
        Log.e("TAG", "上传参数" + JSON.toJSONString(map));
        String urlKey = "http://api.example/api/v3/updateSettlementPic";
        int type = 177;
        // The request starts on the main thread, whichever thread delivered the upload reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData(urlKey, map, type);
            }
        });
    }

    private void httpsData(String url, Map<String, Object> map, int typeUrl) {
        RequestHelper.httpRequire(CommissionPayInfoPicActivity.this, map, url,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> jsonObject) {
                        // 177 is the only type sent from this screen, so every success runs this
                        // branch.
                        if (typeUrl == 177) {
                            Log.e("TAG", "上传成功");
                            PromptHelper.displayMessage(CommissionPayInfoPicActivity.this, "上传成功");
                            // Tells listening screens to refresh their commission list before this
                            // one closes.
                            EventBus.getDefault().post(new MessageMsg("commission_project_list_refresh"));
                            // Closes the screen 500 ms after the success message.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }
                    }

                    @Override
                    public void doFail(int method) {
                        if (typeUrl == 177) {
                            // After a failure the screen stays open with its images, so the user
                            // can submit again.
                            PromptHelper.displayMessage(CommissionPayInfoPicActivity.this, "上传失败，请重新提交");
                        }
                    }
                }, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties list 9 whatever index is passed, so the singleton holds no images from this
        // screen after it is destroyed.
        deletePhoto(9, 0);
    }

    public void deletePhoto(int imageType, int index) {
        switchWorkList(imageType);
        List<ImageItem> imageList = ImageItemKeeper.getInstance().getWorkingList();
        if (imageType == 9) {
            imageList.clear();
        }
    }

    //设置数据
    private void setViewList(String url) {
        //查看
        if ("look".equals(type)) {
            if (!TextUtils.isEmpty(url)) {
                // Trailing pipes are removed before splitting. For example, x|y|| becomes x|y and
                // then the two addresses x and y.
                url = url.replaceAll("\\|+$", "");
                String[] split = url.split("\\|");
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                // Look mode only passes the addresses to the grid adapter; keeper list 9 stays
                // empty.
                authorizationProveAdapter = new AuthorizationProveAdapter(this, list);
                rvPictureDisplay.setAdapter(authorizationProveAdapter);
            }
            //修改
        } else {
            if (!TextUtils.isEmpty(url)) {
                url = url.replaceAll("\\|+$", "");
                String[] split = url.split("\\|");
                List<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                Log.e("TAG", "list" + JSON.toJSONString(list));
                for (int i = 0; i < list.size(); i++) {
                    List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkList(9);
                    ImageItem imageItem = null;
                    // imageNum[i] is zero only when i is 0, so only the first address can reuse an
                    // item already in list 9; every later address, including those past imageNum's
                    // eight entries, adds a new item.
                    if (imageItems.size() > 0 && i < imageNum.length && imageNum[i] == 0) {
                        imageItem = imageItems.get(0);
                    }
                    if (imageItem == null) {
                        imageItem = new ImageItem();
                        imageItems.add(imageItem);
                    }
                    Log.e("TAG", "----");
                    // Each address from the stored record becomes an item's imagePath, and
                    // showImage then decides from isNetFile whether to load it as a network
                    // address or a file.
                    imageItem.imagePath = list.get(i);
                }
                ImageItemKeeper.getInstance().getWorkList(9); //用于初始化列表
                // Redraws the slots only if list 9 is still the keeper's active list.
                reloadData();
            }
        }
    }
}
