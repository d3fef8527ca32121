/*
 * Lets the user view, create or maintain an invoicing account record. The "type" extra chooses
 * between a read-only grid of remote images and an editable name field with up to eight image
 * tiles built in code. Tile images live in working list 5 of the shared ImageItemKeeper singleton;
 * camera and gallery results, delete clicks and the server's view response all write to that list,
 * and then showImage redraws the tiles from it. Submitting checks the name and image count,
 * uploads compressed files through OSSJSTool, turns the returned paths into a pipe-joined URL
 * string and posts it with the record ids. A successful update broadcasts a refresh event and
 * closes the screen.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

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
import android.widget.EditText;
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
 * One OnClickListener instance serves every dynamically built tile child and the submit button, so
 * onClick tells them apart only by view id.
 */
public class EditBasicInformationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_picture_display)
    RecyclerView rvPictureDisplay;


    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.tv_copy_1)
    TextView tvCopy1;
    @BindView(R.id.tv_copy_2)
    TextView tvCopy2;
    @BindView(R.id.tv_copy_3)
    TextView tvCopy3;
    @BindView(R.id.et_invoice_name)
    EditText etInvoiceName;
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;
    /**
     * Static hint texts for the three TextViews; setSpannableString colors fixed character ranges
     * inside them, so editing these strings shifts what those offsets cover.
     */
    public static final String copy1 = "代开发票的情况,请上传联动合同补充协议";
    public static final String copy2 = "2.代开发票的情况需要上传代开公司营业执照， 且授权书上有代开公司的公章。";
    public static final String copy3 = "3.如果有其他公司关系声明等其他证明材料， 请同时上传，感谢！";
    /**
     * Main-thread handler used to delay the tile refresh after a camera photo is stored.
     */
    private Handler handler = new Handler();
    /**
     * Pixel sizes read from dimension resources in initData; they must be loaded before any tile
     * or row is created, because createImageLayout and createImageUnit read them.
     */
    private int dip60;
    private int dip18;
    private int dip9;
    private int dip6;
    private int dip8;
    private int dip5;
    private int dip3;
    /**
     * The eight tile containers in display order; index i matches index i of working list 5, which
     * is how showImage and dealClick map views to images.
     */
    private List<ViewGroup> imageLayoutList;
    private int mImageWidth;
    /**
     * Name of the camera file requested in dealClick and looked up by display name in
     * queryPicture; it is reset to null after each lookup.
     */
    private String fileName;
    @BindView(R.id.submit_to_save)
    TextView submitToSave;
    /**
     * Screen mode from the intent: "newadd", "look" or "maintain"; it decides which views show and
     * how setViewList fills them.
     */
    private String type;
    private String imageFronPaths;
    /**
     * Only imageNum[0] equals 0, so the check in setViewList that reads this array is true only
     * for the first URL.
     */
    private int[] imageNum = {0, 1, 2, 3, 4, 5, 6, 7};
    private AuthorizationProveAdapter authorizationProveAdapter;
    private String childId;
    private String invoiceCompany;
    private String agentIntermediaryBankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_information);
        ButterKnife.bind(this);
        // The keeper is a process-wide singleton, so it is emptied and pointed at list 5 before
        // anything reads it; otherwise images left from another screen would show up here.
        ImageItemKeeper.getInstance().clearAll();
        ImageItemKeeper.getInstance().switchWorkList(5);
        type = getIntent().getStringExtra("type");
        childId = getIntent().getStringExtra("childId");
        agentIntermediaryBankId = getIntent().getStringExtra("agentIntermediaryBankId");
        Log.e("TAG", "type" + type);
        Log.e("TAG", "childId" + childId);
        Log.e("TAG", "agentIntermediaryBankId" + agentIntermediaryBankId);
        // "newadd" never fetches the record, so the form starts empty; "look" and "maintain" both
        // call getViewBankChild, and its response is handled in httpBack.
        if ("newadd".equals(type)) {
            setTitleText("新增代开账户");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
        } else if ("look".equals(type)) {
            setTitleText("查看账户信息");
            imageShowLayout.setVisibility(View.GONE);
            submitToSave.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            rvPictureDisplay.setVisibility(View.VISIBLE);
            // Read-only mode shows the stored images in a three-column vertical grid instead of
            // the editable tiles.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            rvPictureDisplay.setLayoutManager(gridLayoutManager);
            getViewBankChild();


        } else if ("maintain".equals(type)) {
            setTitleText("维护代开账户");
            imageShowLayout.setVisibility(View.VISIBLE);
            submitToSave.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            rvPictureDisplay.setVisibility(View.GONE);
            getViewBankChild();
        }


        setSpannableString();

        // initData calls showImage while imageLayoutList is still null, so that call returns at
        // its null check; the tiles are drawn only by later refreshes.
        initData();
        imageLayoutList = new ArrayList<>();
        LinearLayout lin = null;
        // Builds eight tiles and starts a new row whenever i is 0, 3 or 6, giving rows of 3, 3 and
        // 2 tiles.
        for (int i = 0; i < 8; i++) {
            if (lin == null || i % 3 == 0) {
                lin = createImageLayout(imageShowLayout);
            }
            imageLayoutList.add(createImageUnit(lin, mImageWidth, dip5, dip8, dip8, "", this));
        }
        // Each tile is created GONE, and its image and delete children are GONE too, so making
        // tile 0 visible shows only its upload placeholder (child 2, visible by default).
        ViewGroup vg = imageLayoutList.get(0);
        vg.setVisibility(View.VISIBLE);
        submitToSave.setOnClickListener(this);


    }

    /**
     * Asks the server for the record named by childId; the reply arrives in httpBack with the view
     * URL type.
     */
    private void getViewBankChild() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", childId);
        httpData("http://api.example/api/v3/viewBankChild", param, UrlType.JSBAPI_V3_VIEW_BANK_CHILD);
    }

    /**
     * Colors fixed character ranges of each hint with the same color; span ends are exclusive, so
     * 11 to 19 colors the eight characters at indexes 11 through 18.
     */
    private void setSpannableString() {
        SpannableString spannableString = new SpannableString(copy1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xffdb1b23);
        spannableString.setSpan(colorSpan, 11, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCopy1.setMovementMethod(LinkMovementMethod.getInstance());
        tvCopy1.setText(spannableString);

        SpannableString spannableString2 = new SpannableString(copy2);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xffdb1b23);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(0xffdb1b23);
        spannableString2.setSpan(colorSpan2, 13, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(colorSpan3, 24, 35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCopy2.setMovementMethod(LinkMovementMethod.getInstance());
        tvCopy2.setText(spannableString2);


        SpannableString spannableString3 = new SpannableString(copy3);
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(0xffdb1b23);
        // The third hint reuses the first span object; colorSpan4 is created but not attached.
        spannableString3.setSpan(colorSpan, 7, 20, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCopy3.setMovementMethod(LinkMovementMethod.getInstance());
        tvCopy3.setText(spannableString3);

    }


    /**
     * Reads the dimension sizes and works out the square tile width from the screen width.
     */
    private void initData() {

        dip3 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_3));
        dip5 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_5));
        dip6 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_6));
        dip8 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_8));
        dip9 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_9));
        dip18 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_18));
        dip60 = (int) (getResources().getDimension(com.example.zxing.R.dimen.dip_60));

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取分辨率
        int margin = dip8 * 2;
        int inPadding = dip6 * 2;
        // Example: with a 1080 px screen, dip8 = 24, dip6 = 18 and dip60 = 180, the width is (1080
        // - 48 - 36 - 180) / 3 - 1 = 272 - 1 = 271 px per tile.
        mImageWidth = (dm.widthPixels - margin - inPadding - dip60) / 3 - 1;

        ImageItemKeeper.getInstance().getWorkList(5);

        showImage();


    }

    /**
     * Redraws the tiles from working list 5: tiles 0 to n-1 show an image with its delete button,
     * tile n shows the upload placeholder, and every later tile is hidden.
     */
    protected void showImage() {
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
        Log.e("TAG", "imageItems哈哈" + JSON.toJSONString(imageItems));
        // Returns quietly if the tiles are not built yet or the keeper has no working list.
        if (null == imageLayoutList || null == imageItems) {
            return;
        }

        for (int i = 0; i < imageItems.size(); i++) {
            ImageItem item = imageItems.get(i);
            // More images than tiles are ignored; only the first eight can be shown.
            if (i >= imageLayoutList.size()) {
                break;
            }
            ViewGroup vg = imageLayoutList.get(i);
            vg.setVisibility(View.VISIBLE);
            ImageView image = (ImageView) vg.getChildAt(0);
            image.setVisibility(View.VISIBLE);
            vg.getChildAt(1).setVisibility(View.VISIBLE);
            vg.getChildAt(2).setVisibility(View.GONE);
            // Items with a remote path are loaded by URL, and local ones from their file on disk.
            if (item.isNetFile()) {
                Log.e("TAG", "itemisNetFile" + item.imagePath);
                DownloadPictureHelper.getInstance().downPic(this, item.imagePath, image);
            } else {
                DownloadPictureHelper.getInstance().downPic(this, new File(item.imagePath), image, 0, 0);
            }
        }
        //当前照片未满,显示上传按钮
        if (imageItems.size() < imageLayoutList.size()) {
            ViewGroup vg = imageLayoutList.get(imageItems.size());
            vg.setVisibility(View.VISIBLE);
            vg.getChildAt(0).setVisibility(View.GONE);
            vg.getChildAt(1).setVisibility(View.GONE);
            vg.getChildAt(2).setVisibility(View.VISIBLE);
            for (int i = imageItems.size() + 1; i < imageLayoutList.size(); i++) {
                imageLayoutList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds an empty white horizontal row to the given container and returns it for tiles to be
     * placed in.
     */
    protected LinearLayout createImageLayout(LinearLayout linearLayout) {
        LinearLayout lin = new LinearLayout(this);
        lin.setOrientation(LinearLayout.HORIZONTAL);
        lin.setBackgroundColor(Color.WHITE);
        lin.setPadding(dip8, 0, 0, 0);
        LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(lin, v);
        return lin;
    }

    /**
     * Builds one tile whose children must stay in this order: 0 is the rounded image, 1 is the
     * delete button and 2 is the upload placeholder. showImage and dealClick find them by these
     * indexes.
     */
    protected ViewGroup createImageUnit(LinearLayout linearLayout, final int image_size, final int iv_modify_paddingRight,
                                        final int paddingTopAndBottom, final int paddingLeftAndRight, String string, View.OnClickListener onClickListner) {
        RelativeLayout rl = new RelativeLayout(this);
        rl.setVisibility(View.GONE);
        // The tile box is the image size plus the padding on each axis, which leaves room around
        // the image for the corner delete button.
        LinearLayout.LayoutParams v = new LinearLayout.LayoutParams(
                image_size + paddingLeftAndRight, image_size + paddingTopAndBottom);
        linearLayout.addView(rl, v);


        RoundAngleImageView image = new RoundAngleImageView(this);
        image.setRoundHeight(dip5);
        image.setRoundWidth(dip5);
        image.isAngle(true, true, true, true);
        image.setVisibility(View.GONE);
        // Every clickable child gets a freshly generated id, because dealClick tells tiles and
        // children apart only by comparing ids.
        int id = ToolHelper.generateViewId();
        image.setId(id);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(onClickListner);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(image_size, image_size);
        p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rl.addView(image, p);


        ImageView delete = new ImageView(this);
        delete.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        delete.setImageResource(R.drawable.page_button_delete_default);
        id = ToolHelper.generateViewId();
        delete.setId(id);
        // The delete button and the placeholder are tagged with their parent tile.
        delete.setTag(rl);
        delete.setPadding(dip5, 0, iv_modify_paddingRight, dip5);
        delete.setVisibility(View.GONE);
        delete.setOnClickListener(onClickListner);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl.addView(delete, p1);


        LinearLayout pic = new LinearLayout(this);
        pic.setOrientation(LinearLayout.VERTICAL);
        pic.setGravity(Gravity.CENTER);
        id = ToolHelper.generateViewId();
        pic.setId(id);
        pic.setTag(rl);
        pic.setOnClickListener(onClickListner);
        pic.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0_dash2);

        RelativeLayout.LayoutParams p3 = new RelativeLayout.LayoutParams(image_size, image_size);
        p3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl.addView(pic, p3);

        ImageView upload_pic = new ImageView(this);
        upload_pic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        upload_pic.setImageResource(R.drawable.page_wd_pop_upload_default);
        LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pic.addView(upload_pic, p6);

        TextView tv = new TextView(this);
        tv.setTextSize(11);
        tv.setTextColor(0xff000000);
        tv.setText("点击上传图片");
        LinearLayout.LayoutParams p11_5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pic.addView(tv, p6);

        TextView description = new TextView(this);
        description.setTextSize(10);
        description.setTextColor(0xff999999);
        description.setText(string);
        // An empty description text is hidden so it takes no space under the upload caption.
        if (TextUtils.isEmpty(string)) {
            description.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams p7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p7.topMargin = dip9;
        pic.addView(description, p7);


        return rl;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 68 means a camera capture, found again through fileName; code 69 means the
        // gallery, whose picks are reloaded from the keeper. Any other code only shows a message.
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
     * Finds the captured photo in the external media store by its display name, decodes it, saves
     * a copy through FileManager and adds it to the keeper as a new item.
     */
    private void queryPicture() {

        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ",
                    new String[]{fileName},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Each matching row is added, so several media entries with the same name give
                // several items, and each one schedules its own refresh.
                do {
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    // 通过Uri获得图片
                    Bitmap bm = BitmapFactory.decodeStream((getContentResolver().openInputStream(uri)));
                    String path = FileManager.saveImageFiles(this, bm);
                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = path;
                    imageItem.isIndex = true;
                    ImageItemKeeper.getInstance().add(imageItem);
                    //更新数据
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                        }
                    }, 50);

                } while (cursor.moveToNext());
            }
            // Clears the name so the next capture needs a new one from dealClick; this line is
            // skipped if an exception is thrown before it.
            fileName = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws only if the keeper's current type is 5, so changes made to another list do not
     * redraw these tiles.
     */
    private void reloadData() {
        int imagetType = ImageItemKeeper.getInstance().getImagetType();
        if (5 == imagetType) {
            showImage();
        }

    }

    @Override
    public void onClick(View v) {

        // Any click other than submit comes from a tile child and is matched by id in dealClick.
        if (v.getId() != R.id.submit_to_save) {
            ImageItemKeeper.getInstance().switchWorkList(5);
            dealClick(imageLayoutList, v.getId());
        } else {
            if (TextUtils.isEmpty(etInvoiceName.getText().toString().trim())) {
                PromptHelper.displayMessage(this, "请输入代开发票名称");
                return;
            }

            ImageItemKeeper.getInstance().switchWorkList(5);
            // At least one image in list 5 is required before uploading.
            if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
                PromptHelper.displayMessage(this, "请上传联动合同补充协议");
                return;
            }
            //防止快速点击
            if (isFastClick()) {
                postImage(5);
            }
        }
    }


    /**
     * Scans every tile for the child whose id was clicked; index xh is both the tile position and
     * the list index it affects.
     */
    protected void dealClick(List<ViewGroup> viewCollection, int id) {
        for (int xh = 0; xh < viewCollection.size(); xh++) {
            View v1 = viewCollection.get(xh).getChildAt(0);
            View v2 = viewCollection.get(xh).getChildAt(1);
            View v3 = viewCollection.get(xh).getChildAt(2);
            if (id == v2.getId()) {
                //删除照片
                ImageItemKeeper.getInstance().switchWorkList(5);
                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                // The bounds check ignores a delete on a tile with no matching item, and showImage
                // then moves the remaining images up.
                if (xh < imageItems.size()) {
                    imageItems.remove(xh);
                }
                showImage();
                break;
            } else if (id == v3.getId()) {
                // Both storage-write and camera permissions are needed; if either is missing, the
                // request (code 110) is made and the picker is not opened until the user taps
                // again.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //添加权限
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    return;
                }
                // A millisecond timestamp name lets queryPicture find this exact capture in the
                // media store.
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                //添加照片
                SelectImagePopupTool.selectImagePopup(this, getBottomLine(), fileName);
                break;
            } else if (id == v1.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(5);
                ShowImg.showImgPagerDialog(this,
                        ImageItemKeeper.getInstance().getWorkingList(), xh, "");
            }
        }

    }


    /**
     * Acts only for type 5: uploads the images, then passes the path string, or "" when the
     * callback gets null, on to postServerImage.
     */
    private void postImage(final int imageTypeGallery) {
        if (5 == imageTypeGallery) {
            switchWorkList(5);
            prepareFormFiles(new AllReplyClicklistener() {
                @Override
                public void reply(Object back) {

                    if (null == back) {
                        imageFronPaths = "";
                    } else {
                        imageFronPaths = (String) back;
                    }
                    Log.e("TAG", "Object type" + back);
                    postServerImage(imageFronPaths);
                }
            }, 5);
        }
    }


    /**
     * 切换同步缓存队列
     *
     * @param imageType
     */
    private void switchWorkList(int imageType) {
        ImageItemKeeper.getInstance().switchWorkList(imageType);
    }

    /**
     * 上传图片
     *
     * @param clicklisternal 上传OSS返回成功回调
     * @param imageType
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklisternal, final int imageType) {
        if (ImageItemKeeper.getInstance().size() > 0) {
            //上传图片
            final Dialog dialog = PromptHelper.createLoadingDialog(this, "");
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
            final File[] files = ImageItemKeeper.getInstance().generateCompressed1000FileArray(this);
            if (null != files && files.length > 0) {
                OSSJSTool ossTool = OSSJSTool.getInstance(this, "ossTypePic");
                ossTool.uploadSettleFiles(files, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object backList) {
                        try {
                            if (null != dialog && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception eSearch) {
                        }
                        // Only a String result continues; any other result closes the dialog but
                        // never calls the callback, so nothing is posted to the server.
                        if (backList instanceof String) {
                            String imagePaths = "";
                            List<ImageItem> imageItems;
                            // Locks on the keeper singleton so that switching the list, building
                            // the path string and clearing uploadPath happen as one step.
                            synchronized (ImageItemKeeper.getInstance()) {
                                //整理要上传的照片的路径
                                switchWorkList(imageType);

                                imagePaths = ImageItemKeeper.getInstance().regenerateUploadedString((String) backList, "esf/fy");

                                imageItems = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < imageItems.size(); i++) {
                                    // Each item's uploadPath is reset after its string is built.
                                    imageItems.get(i).uploadPath = null;
                                }

                            }
                            // The compressed copies are temporary and are deleted once their paths
                            // have been read.
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }

                            clicklisternal.reply(imagePaths);
                        }
                    }
                });
            } else {//没有图片,直接传空字符串
                clicklisternal.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                if (null != dialog) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.cancel();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else {//没有图片也会调用这里
            clicklisternal.reply(null);
        }
    }

    /**
     * Static, so the 2000 ms gap in isFastClick is measured across every instance of this screen,
     * not per screen.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;

    /**
     * Turns the comma-separated uploaded paths into full image URLs joined by "|". Example:
     * "a.jpg,b.jpg" becomes "<host>a.jpg|<host>b.jpg"; an empty string gives one element holding
     * only the host prefix.
     */
    protected void postServerImage(String imageFronPaths) {
        Log.e("TAG", "OSS返回图片地址" + imageFronPaths);
        StringJoiner joiner = new StringJoiner("|");
        String[] split = imageFronPaths.split(",");
        for (int i = 0; i < split.length; i++) {
            Log.e("TAG", "()()()" + split[i].toString());
            split[i] = "https://img.example/" + split[i].toString();
        }
        for (String item : split) {
            joiner.add(item);
        }
        String replace = joiner.toString();
        Map<String, Object> param = new HashMap<>();
        param.put("id", childId);
        param.put("invoiceCompany", etInvoiceName.getText().toString().trim());
        param.put("agentIntermediaryBankId", agentIntermediaryBankId);
        param.put("otherUrl", replace);
        Log.e("TAG", "上传参数" + JSON.toJSONString(param));
        // The request is posted to the UI thread, whatever thread the upload callback used to
        // reach this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("http://api.example/api/v3/updateBankChild", param, UrlType.JSBAPI_V3_UPDATE_BANK_CHILD);
            }
        });
    }

    /**
     * Sends the request and reacts only when the given type is the update type: on success it
     * shows a message, posts the list-refresh event and finishes after 500 ms; on failure it asks
     * the user to submit again.
     */
    private void httpsData(String url, Map<String, Object> param, int updateEsf) {
        RequestHelper.httpRequire(EditBasicInformationActivity.this, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> info) {
                if (updateEsf == UrlType.JSBAPI_V3_UPDATE_BANK_CHILD) {
                    Log.e("TAG", "上传成功");
                    PromptHelper.displayMessage(EditBasicInformationActivity.this, "上传成功");
                    EventBus.getDefault().post(new MessageMsg("maintenance_ayment_list_refresh"));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            finish();
                        }
                    }, 500);
                }

            }

            @Override
            public void doFail(int resultCode) {
                if (updateEsf == UrlType.JSBAPI_V3_UPDATE_BANK_CHILD) {
                    PromptHelper.displayMessage(EditBasicInformationActivity.this, "上传失败，请重新提交");
                }
            }
        }, false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties working list 5 of the shared keeper so its images do not appear on the next
        // screen that uses it.
        deletePhoto(5, 0);
    }

    public void deletePhoto(int imageType, int position) {
        switchWorkList(imageType);
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();

        if (5 == imageType) {
            imageItems.clear();
        }

    }

    @Override
    protected void httpBack(Map<String, Object> map, int urlType) {
        super.httpBack(map, urlType);
        // Only the view response is handled here; the update reply is handled in the callback in
        // httpsData.
        if (urlType == UrlType.JSBAPI_V3_VIEW_BANK_CHILD) {
            setViewList(map);
        }

    }

    private void setUpdateList(Map<String, Object> map) {

    }

    /**
     * Reads the "content" map of the view reply; read-only mode fills the name and grid, and any
     * other mode fills the name and loads the stored URLs into the editable tiles.
     */
    private void setViewList(Map<String, Object> map) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if ("look".equals(type)) {
            invoiceCompany = (String) content.get("invoiceCompany");
            etInvoiceName.setText(invoiceCompany);
            etInvoiceName.setFocusable(false);
            String otherUrl = (String) content.get("otherUrl");

            if (!TextUtils.isEmpty(otherUrl)) {
                // Trailing pipes are removed before splitting. Example: "a|b||" becomes "a|b" and
                // then ["a", "b"], with no empty last entry.
                String regex = "\\|+$";
                otherUrl = otherUrl.replaceAll(regex, "");
                // 根据"|"切割字符
                String[] split = otherUrl.split("\\|");
                // 将切割好的字符转换成list集合
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                authorizationProveAdapter = new AuthorizationProveAdapter(this, list);
                rvPictureDisplay.setAdapter(authorizationProveAdapter);
            }

        } else {
            String company = (String) content.get("invoiceCompany");
            // The number comes back as a Double, so 1 turns into "1.0"; a missing value gives
            // "null" and leaves the name editable.
            String mainState = String.valueOf((Double) content.get("mainState"));
            etInvoiceName.setText(company);
            if ("1.0".equals(mainState)) {
                etInvoiceName.setFocusable(false);
            }
            String otherUrl = (String) content.get("otherUrl");
            if (!TextUtils.isEmpty(otherUrl)) {

                String regex = "\\|+$";
                otherUrl = otherUrl.replaceAll(regex, "");
                // 根据"|"切割字符
                String[] split = otherUrl.split("\\|");
                // 将切割好的字符转换成list集合
                List<String> list = new ArrayList<>();
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                Log.e("TAG", "list" + JSON.toJSONString(list));
                // Only for the first URL, and only when list 5 already has items, is item 0
                // overwritten; every other URL appends a new item. The URL is stored as imagePath.
                for (int i = 0; i < list.size(); i++) {
                    List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkList(5);
                    ImageItem imageItem = null;
                    if (imageItems.size() > 0 && i < this.imageNum.length && this.imageNum[i] == 0) {
                        imageItem = imageItems.get(0);
                    }
                    if (null == imageItem) {
                        imageItem = new ImageItem();
                        imageItems.add(imageItem);
                    }
                    Log.e("TAG", "----");
                    imageItem.imagePath = list.get(i);
                }

                ImageItemKeeper.getInstance().getWorkList(5);
                // reloadData redraws only if the keeper's current type is 5.
                reloadData();
            }

        }
    }

    /**
     * Returns true when at least 2000 ms have passed since the last call, and records every call
     * even when it returns false. Example: calls at 0, 1500 and 3000 ms return true, false and
     * false, because each gap is measured from the call just before.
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
}
