/*
 * Lets the user attach up to three property-certificate photos for a house listing and submit
 * them, above a card that summarises the listing. onCreate reads the intent extras, sizes and
 * builds three square tiles in one row, and loads any certificate URLs already saved into working
 * list 10 of the shared ImageItemKeeper, which showImage then renders. Tile clicks go through
 * dealClick: the delete icon removes an image, and the add panel opens a picker whose result
 * returns through onActivityResult to queryPicture. The upload button runs prepareFormFiles, which
 * compresses and uploads the images, then covertAndSendUploadedUrls and submitCard post the URL
 * list and close the screen with RESULT_OK.
 */
package com.miretia.agent.detail.vedio;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SelectImagePopupTool;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.baselibrary.independent.showimage.ShowImg;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.AuditingDialog;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.tool.OSSTool;
import com.miretia.agent.helper.UserHelper;
import com.netease.nim.uikit.CallProjectTool;
import com.example.baselibrary.custom_view.RoundAngleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadHouseCardActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_UPLOAD_HOUSE_CARD = 80;
    /**
     * Passed to SelectImagePopupTool.selectImagePopup when an empty tile's add panel is tapped.
     */
    @BindView(R.id.base_bottom_line)
    View baseBottomLine;
    /**
     * Container that createImageLayout adds the tile row into.
     */
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;
    //图片上传宽度
    private int imageWidth;
    //3dp
    private int dip3;
    //5dp
    private int dip5;
    //6dp
    private int dip6;
    //9dp
    private int dip9;
    //图片显示列表
    private List<ViewGroup> imageLayoutList;
    /**
     * Set to "IMG_<millis>.jpg" when the add panel is tapped, so queryPicture can find the new
     * photo in MediaStore by DISPLAY_NAME. It is reset to null after a lookup, and
     * onActivityResult skips the lookup while it is empty.
     */
    private String fileName;
    //返回的图片地址
    private String mUploadedImageUrls;
    /**
     * Side padding of each tile row, also subtracted twice in the imageWidth formula.
     */
    private int dip18;

    /**
     * The "item" extra. When present, setItemDate fills the listing card from it; when absent,
     * getData requests the card data instead.
     */
    private HashMap<String, Object> map;
    /**
     * The "houseMap" extra. Its "housePropertyCertificate" entry supplies the previously saved
     * pictures and remark.
     */
    private HashMap<String, Object> houseMap;
    /**
     * Each entry's "url" value becomes one ImageItem in the keeper at startup.
     */
    private List<Map<String, Object>> picsList;
    /**
     * Certificate remark from houseMap, shown in tvAxState when anxuanState is "4".
     */
    private String remark;
    private String subName;
    private String pic;
    private String title;
    private String addTime;
    private String rentPrice;
    private boolean isDone;

    private String houseId;

    private String anxuanState;
    @BindView(R.id.comment_list_item_bidding)
    ImageView itemBidding;
    @BindView(R.id.ll_ax_state)
    LinearLayout llAxState;
    @BindView(R.id.tv_ax_state)
    TextView tvAxState;
    @BindView(R.id.btn_upload_card)
    Button btnUploadCard;
    private String houseType;
    /**
     * Listing-card views below are looked up by initView rather than bound by ButterKnife.
     */
    private ImageView ivHouseAx;

    private LinearLayout itemLayout;
    private ImageView itemPic;
    private ImageView itemStick;
    private TextView itemProjectName;
    private TextView itemDate;
    private TextView itemMoney;
    private TextView itemStatus;
    private LinearLayout itemVisitLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_house_card);
        setTitleText("上传房产证");
        // Binding must follow setContentView and come before btnUploadCard is used on the next
        // line.
        ButterKnife.bind(this);

        btnUploadCard.setOnClickListener(this);
        Intent mIntent = getIntent();
        map = (HashMap<String, Object>) mIntent.getSerializableExtra("item");
        houseMap = (HashMap<String, Object>) mIntent.getSerializableExtra("houseMap");
        // The certificate entry is optional: with no houseMap, or no certificate in it, picsList
        // and remark stay null and the tiles start empty.
        if(houseMap!=null&&houseMap.size()!=0){
            Map<String,Object> housePropertyCertificate = (Map<String, Object>) houseMap.get("housePropertyCertificate");
            if(housePropertyCertificate!=null){
                picsList = (List<Map<String,Object>>) housePropertyCertificate.get("pics");
                remark = (String) housePropertyCertificate.get("remark");
            }
        }
        // These extras are read before getData, because getData builds its request URLs from
        // houseId and houseType.
        houseType = mIntent.getStringExtra("houseType");
        houseId = mIntent.getStringExtra("houseId");
        subName = mIntent.getStringExtra("subName");
        // initData runs first because it computes imageWidth and the dip values the tile loop
        // needs. It also calls initView, which setItemDate relies on for the card views.
        initData();
        // When the "item" extra is present, setItemDate replaces houseId with the map's value, and
        // that value is the one submitCard sends.
        getData();
        imageLayoutList = new ArrayList<>();
        LinearLayout linearLayout = null;
        //添加三个图片位
        int maxNum = 3;
        for (int i = 0; i < maxNum; i++) {
            // A new row starts on every third tile. With maxNum at 3, exactly one row is created,
            // at i = 0.
            if (linearLayout == null || i % 3 == 0) {
                linearLayout = createImageLayout(imageShowLayout);
            }
            // The third tile in a row gets no right margin, so three tiles plus two dip6 gaps fit
            // the padded row width that imageWidth was derived from.
            if (2 == (i % 3)) {
                imageLayoutList.add(createImageUnit(linearLayout, imageWidth, dip5, dip6, 0, "", this));
            } else {
                imageLayoutList.add(createImageUnit(linearLayout, imageWidth, dip5, dip6, dip6, "", this));
            }
        }
        // Only the first tile is shown at first; createImageUnit leaves every tile GONE until
        // showImage decides which to reveal.
        imageLayoutList.get(0).setVisibility(View.VISIBLE);


        // Selects working list 10 in the singleton keeper and clears it, so the screen starts with
        // only the server images added below.
        ImageItemKeeper.getInstance().switchWorkList(10);
        ImageItemKeeper.getInstance().clearAll();
        /**
         * 将后台返回的图片URL添加到本地缓存
         */
        if(picsList!=null&&picsList.size()!=0){
            for (int i = 0; i < picsList.size(); i++) {
                ImageItem item = new ImageItem();
                item.imagePath = (String) picsList.get(i).get("url");
                ImageItemKeeper.getInstance().add(item);
                // Rendering runs after each add. The end result equals one call after the loop,
                // and images beyond the third stay in the keeper without a tile.
                showImage();
            }
        }
    }

    /**
     * Converts the dimension resources to pixels and sizes the tiles. For example, on a
     * 1080px-wide screen where dip18 is 54px and dip6 is 18px, the width is (1080 - 108 - 36) / 3
     * - 1 = 311px.
     */
    private void initData() {
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The trailing -1 leaves a pixel of slack per tile, so integer rounding cannot push the
        // third tile past the row.
        imageWidth = (dm.widthPixels - dip18 * 2 - dip6 * 2) / 3 - 1;
        initView();
    }

    /**
     * The upload button is checked by ID; every other click routed here comes from the tile
     * children that createImageUnit registered with this listener.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_upload_card){
            //上传房产证
            prepareFormFiles();
        }else{
            // Re-selects list 10 so dealClick reads and edits this screen's images in the shared
            // keeper.
            ImageItemKeeper.getInstance().switchWorkList(10);
            dealClick(imageLayoutList, v.getId());
        }
    }

    /**
     * 预处理文件继续准备表单
     */
    protected void prepareFormFiles() {
        /**
         * 优先处理上传图片，图片压缩上传
         */
        if (ImageItemKeeper.getInstance().size() > 0) {
            /**
             * 本次没有上传的图片
             */
            if (TextUtils.isEmpty(mUploadedImageUrls)) {
                // A loading dialog covers the compression step and is cancelled as soon as the
                // callback delivers the compressed files.
                final Dialog dialog = PromptHelperB.createLoadingDialog(UploadHouseCardActivity.this, "");
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                ImageItemKeeper.getInstance().compressedFileArray(UploadHouseCardActivity.this, new ImageItemKeeper.ImagePressBack() {
                    @Override
                    public void pressBack(final File[] compressedFileArray) {
                        // Exceptions from cancelling the dialog are swallowed, so the upload still
                        // proceeds.
                        try {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception e) {
                        }

                        // With no compressed files to upload, the keeper rebuilds the URL string
                        // from mUploadedImageUrls, which is empty in this branch, and the "esf/fy"
                        // argument, and the result is submitted directly.
                        if (compressedFileArray == null || compressedFileArray.length <= 0) {
                            mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(mUploadedImageUrls, "esf/fy");
                            covertAndSendUploadedUrls(mUploadedImageUrls);
                            return;
                        }

                        // Uploads the compressed files through the "ossTypePic" OSS configuration;
                        // the reply carries the uploaded location string.
                        OSSTool ossTool = OSSTool.getInstance(UploadHouseCardActivity.this, "ossTypePic");
                        ossTool.uploadSecndFiles(compressedFileArray, new AllReplyClicklistener() {
                            @Override
                            public void reply(Object object) {
                                // Only a String reply moves on to submission. It is rebuilt by the
                                // keeper with the same "esf/fy" argument as the no-file branch.
                                if (object instanceof String) {
                                    String ali_str = (String) object;
                                    mUploadedImageUrls = ImageItemKeeper.getInstance().regenerateUploadedString(ali_str, "esf/fy");
                                    /**
                                     * 移除本地的缓存图片
                                     */
                                    for (int i = 0; i < compressedFileArray.length; i++) {
                                        // The compressed copies exist only for this upload, so
                                        // they are deleted once it succeeds.
                                        File file = compressedFileArray[i];
                                        if (file.exists()) {
                                            compressedFileArray[i].delete();
                                        }
                                    }
                                    // Posted to the UI thread because submission shows messages
                                    // and may finish the activity.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            covertAndSendUploadedUrls(mUploadedImageUrls);
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            } else {
                /**
                 * 本次有上传过图片
                 */
                covertAndSendUploadedUrls(mUploadedImageUrls);
            }
        } else {
            /**
             * 本次没有图片上传
             */
            if (!TextUtils.isEmpty(mUploadedImageUrls)) {
                /**
                 * 先前有上传过图片
                 */
                covertAndSendUploadedUrls(mUploadedImageUrls);
            } else {
                // Neither current images nor an earlier upload exist, so nothing can be submitted.
                PromptHelperB.displayMessage(UploadHouseCardActivity.this, "请上传图片最少一张");
            }
        }
    }

    /**
     * 转换并且提交图片url
     */
    protected void covertAndSendUploadedUrls(String uploadedUrls) {
        // Every caller in this class passes mUploadedImageUrls, so the check on the parameter and
        // the edit of the field below refer to the same string.
        if (!TextUtils.isEmpty(uploadedUrls)) {
            Map<String, Object> params = new HashMap<>();
            // The server takes a comma-separated picList (as the keeper joins it); any ';' is
            // turned to ',' and stored back, so a second submit sends the same string.
            mUploadedImageUrls = mUploadedImageUrls.replace(";",",");
            // The server receives the whole list as the single "picList" value; submitCard adds
            // the house and session fields.
            params.put("picList", mUploadedImageUrls);
            //提交到服务器
            submitCard(params);
        } else {
            PromptHelperB.displayMessage(UploadHouseCardActivity.this, "请上传图片最少一张");
        }
    }

    /**
     * 处理点击事件
     */
    protected void dealClick(List<ViewGroup> imageLayoutList, int id) {
        // Each tile's children are, in order, the image (0), the delete icon (1) and the add panel
        // (2), as createImageUnit builds them. A click is matched by comparing its ID against the
        // IDs generated for those children.
        for (int i = 0; i < imageLayoutList.size(); i++) {
            View item_imageInfo = imageLayoutList.get(i).getChildAt(0);
            View item_imageLogo = imageLayoutList.get(i).getChildAt(1);
            View item_imageState = imageLayoutList.get(i).getChildAt(2);
            // The delete icon of tile i removes image i. Later images shift left. For example,
            // deleting the first of [a, b, c] leaves [b, c], and showImage then draws b and c in
            // tiles 0 and 1 and turns tile 2 into the add tile.
            if (id == item_imageLogo.getId()) {
                List<ImageItem> compressedPathArray = ImageItemKeeper.getInstance().getWorkingList();
                // The bounds check keeps a tile with no backing image from removing anything.
                if (i < compressedPathArray.size()) {
                    compressedPathArray.remove(i);
                }
                showImage();
                break;
            } else if (id == item_imageState.getId()) {
                // A millisecond timestamp gives each capture a distinct display name for the later
                // MediaStore lookup.
                long systemTime = System.currentTimeMillis();
                fileName = "IMG_" + systemTime + ".jpg";
                SelectImagePopupTool.selectImagePopup(this, baseBottomLine, fileName);
                break;
            } else if (id == item_imageInfo.getId()) {
                // Opens the pager preview at index i. There is no break here, but the generated
                // IDs are distinct, so no other tile matches.
                ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), i, "");
            }
        }
    }

    /**
     * 显示图片
     */
    protected void showImage() {
        // Draws the working list into the tiles: filled tiles show the image and delete icon, the
        // first empty tile shows the add panel, and later ones are hidden.
        List<ImageItem> compressedPathArray = ImageItemKeeper.getInstance().getWorkingList();
        // Both the tile list and the keeper's list must exist; onCreate builds the tiles before
        // its first call.
        if (imageLayoutList == null || compressedPathArray == null) {
            return;
        }
        for (int i = 0; i < compressedPathArray.size(); i++) {
            ImageItem item_imageItem = compressedPathArray.get(i);
            // Only as many images as there are tiles (three) are drawn.
            if (i >= imageLayoutList.size()) {
                break;
            }
            ViewGroup parentLayout = imageLayoutList.get(i);
            parentLayout.setVisibility(View.VISIBLE);
            ImageView item_imageInfo = (ImageView) parentLayout.getChildAt(0);
            item_imageInfo.setVisibility(View.VISIBLE);
            parentLayout.getChildAt(1).setVisibility(View.VISIBLE);
            // The add panel is hidden on a filled tile, so taps there hit the image or the delete
            // icon.
            parentLayout.getChildAt(2).setVisibility(View.GONE);

            // isNetFile chooses between downloading a remote image and binding a local file
            // through its thumbnail and full paths.
            if (item_imageItem.isNetFile()) {
                DownloadPictureHelper.downPic(this, item_imageItem.imagePath, item_imageInfo);
            } else {
                LocalBmpLoader.getInstance().bindBmp(item_imageInfo, item_imageItem.thumbnailPath, item_imageItem.imagePath);
            }
        }
        // When the tiles are not all full, the next tile becomes the add tile. With one image,
        // tile 0 shows it, tile 1 offers add and tile 2 is GONE. With three images, no add tile is
        // shown.
        if (compressedPathArray.size() < imageLayoutList.size()) {
            ViewGroup parentLayout = imageLayoutList.get(compressedPathArray.size());
            parentLayout.setVisibility(View.VISIBLE);
            // The image and delete icon are hidden explicitly, because this tile may have held an
            // image before a deletion.
            parentLayout.getChildAt(0).setVisibility(View.GONE);
            parentLayout.getChildAt(1).setVisibility(View.GONE);
            parentLayout.getChildAt(2).setVisibility(View.VISIBLE);
            for (int i = compressedPathArray.size() + 1; i < imageLayoutList.size(); i++) {
                imageLayoutList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建一个图片显示
     */
    protected ViewGroup createImageUnit(LinearLayout parent_layout, int width, int horzontal, int bottom, int right, String title, View.OnClickListener listener) {
        // Builds one square tile of width×width pixels with the given bottom and right margins. It
        // starts GONE and is revealed by onCreate or showImage.
        RelativeLayout view = new RelativeLayout(this);
        view.setBackgroundResource(com.example.zxing.R.drawable.back_corner3_solidf5f5f5);
        view.setVisibility(android.view.View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
        layoutParams.bottomMargin = bottom;
        layoutParams.rightMargin = right;
        parent_layout.addView(view, layoutParams);
        // The image child fills the square with corners rounded by dip3 and is cropped to fill the
        // square.
        RoundAngleImageView item_imageInfo = new RoundAngleImageView(this);
        item_imageInfo.setRoundHeight(dip3);
        item_imageInfo.setRoundWidth(dip3);
        item_imageInfo.isAngle(true, true, true, true);
        item_imageInfo.setVisibility(View.GONE);
        // Generated IDs let dealClick tell the three children of every tile apart through the one
        // shared listener.
        item_imageInfo.setId(ToolHelperB.generateViewId());
        item_imageInfo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item_imageInfo.setOnClickListener(listener);
        RelativeLayout.LayoutParams slayoutParams = new RelativeLayout.LayoutParams(width, width);
        view.addView(item_imageInfo, slayoutParams);
        ImageView item_imageLogo = new ImageView(this);
        item_imageLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        item_imageLogo.setImageResource(com.example.zxing.R.drawable.page_fb_btn_deleteimg);
        item_imageLogo.setId(ToolHelperB.generateViewId());
        item_imageLogo.setTag(view);
        // The horzontal argument sets both the top and right padding, so the delete icon sits
        // inset from the top-right corner.
        item_imageLogo.setPadding(dip5, horzontal, horzontal, dip5);
        item_imageLogo.setVisibility(View.GONE);
        item_imageLogo.setOnClickListener(listener);
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge, and added after the image so it is drawn above it.
        rlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        view.addView(item_imageLogo, rlayoutParams);
        // The add panel fills the square and stacks the add icon over an optional caption; an
        // empty title hides the caption.
        LinearLayout item_imageState = new LinearLayout(this);
        item_imageState.setOrientation(LinearLayout.VERTICAL);
        item_imageState.setGravity(Gravity.CENTER);
        item_imageState.setId(ToolHelperB.generateViewId());
        item_imageState.setTag(view);
        item_imageState.setOnClickListener(listener);
        RelativeLayout.LayoutParams sslayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        sslayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        view.addView(item_imageState, sslayoutParams);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(com.example.zxing.R.drawable.page_fb_btn_addimg);
        item_imageState.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView title_view = new TextView(this);
        title_view.setTextSize(10);
        title_view.setTextColor(Color.parseColor("#999999"));
        title_view.setText(title);
        if (TextUtils.isEmpty(title)) {
            title_view.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams tlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tlayoutParams.topMargin = dip9;
        item_imageState.addView(title_view, tlayoutParams);
        return view;
    }

    /**
     * 创建一个子布局显示图片和标签
     */
    protected LinearLayout createImageLayout(LinearLayout parent_layout) {
        // Creates one white horizontal row with dip18 padding on both sides, matching the padding
        // subtracted when imageWidth was computed.
        LinearLayout item_Layout = new LinearLayout(this);
        item_Layout.setOrientation(LinearLayout.HORIZONTAL);
        item_Layout.setBackgroundColor(Color.WHITE);
        item_Layout.setPadding(dip18, 0, dip18, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent_layout.addView(item_Layout, layoutParams);
        return item_Layout;
    }


    private void getData() {
        // With the "item" extra, the card is filled locally. Without it, two requests go out,
        // tagged with UrlType values: the click info for houseId and houseType, and the list entry
        // from getListItemData.
        if (map != null) {
            setItemDate(getIntent());
        } else {
            String url = "https://api.house-agent.example/apiv1/house/getHouseClickInfo?houseId="+houseId+"&houseType="+houseType;
            httpData(url, null, UrlType.INTERIM_LIST_VISIT);
            getListItemData();
        }
    }


    /**
     * Asks for the first page of 10 entries filtered by houseType and houseId, with formId "0".
     * The session ID here comes from UserHelper, while submitCard reads it from the "TEL_NUM"
     * preferences.
     */
    private void getListItemData() {
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", houseType);
        map.put("formId", "0");
        map.put("page", 1);
        map.put("pageNum", 10);
        map.put("houseId", houseId);
        map.put("sessionId", UserHelper.getSessionId(this));
        String userHouseInfoList = "https://api.house-agent.example/apiv1/house/viewHouseInfoList";
        httpData(userHouseInfoList, map, UrlType.INTERIM_LIST_ITEM);
    }

    /**
     * Fills the listing card from map. mIntent is kept for the card's click handler, which
     * forwards its extras to the detail screen.
     */
    private void setItemDate(Intent mIntent) {
        itemVisitLayout.setVisibility(View.VISIBLE);
        if (map != null) {
            pic = (String) map.get("pic");
            DownloadPictureHelper.downCirclePic(this, pic, itemPic);
            final String stateId = (String) map.get("state");
            String stickState = (String) map.get("stickOrderId");
            title = (String) map.get("title");
            addTime = (String) map.get("addTime");
            rentPrice = (String) map.get("price");
            houseId = (String) map.get("houseId");
            anxuanState = (String) map.get("anxuanState");
            // anxuanState "3" shows the badge. "4" hides it and shows the state row with the
            // certificate remark from houseMap. Any other value hides both.
            if ("3".equals(anxuanState)) {
                ivHouseAx.setVisibility(View.VISIBLE);
            }else{
                ivHouseAx.setVisibility(View.GONE);
                if("4".equals(anxuanState)){
                    llAxState.setVisibility(View.VISIBLE);
                    tvAxState.setText(remark);
                }else {
                    llAxState.setVisibility(View.GONE);
                }
            }

            // Appending "" turns a missing auctionState into "null", which is neither "1" nor "0",
            // so the bidding icon ends up hidden in that case.
            final String auctionState = map.get("auctionState") + "";
            // Maps stateId to the status label: "1" grey unreviewed, "3" orange approved, "4" grey
            // rejected with an icon. Other values leave the layout's text.
            if ("1".equals(stateId)) {
                itemStatus.setText("未审核");
                itemStatus.setCompoundDrawables(null, null, null, null);
                itemStatus.setTextColor(Color.parseColor("#bababa"));
            } else if ("3".equals(stateId)) {
                itemStatus.setText("审核通过");

                itemStatus.setCompoundDrawables(null, null, null, null);
                itemStatus.setTextColor(Color.parseColor("#ff5200"));
            } else if ("4".equals(stateId)) {
                itemStatus.setText("审核未通过 ");
                itemStatus.setTextColor(Color.parseColor("#bababa"));
                Drawable rightDrawable = getResources().getDrawable(R.drawable.page_tl_list_icon_yy);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic size is set first.
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                itemStatus.setCompoundDrawables(null, null, rightDrawable, null);
                // This local remark is the audit note from map. It shadows the certificate remark
                // field, and the dialog opens only when it is non-empty.
                final String remark = (String) map.get("remark");
                itemStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("4".equals(stateId) && !TextUtils.isEmpty(remark)) {
                            new AuditingDialog(UploadHouseCardActivity.this, R.style.MyDialogBackgroundBlack, remark)
                                    .show();
                        }
                    }
                });
            }
            // The stick icon appears only for an approved listing (state "3") that has a
            // stickOrderId.
            if (((TextUtils.isEmpty(stickState)) || !"3".equals(stateId))) {
                itemStick.setVisibility(View.GONE);
            } else {
                itemStick.setVisibility(View.VISIBLE);
            }
            itemProjectName.setText(title + " ");
            // The bidding icon likewise requires state "3": "1" gives the active image, "0" the
            // grey one, and anything else hides it.
            if (TextUtils.isEmpty(auctionState) || !"3".equals(stateId)) {
                itemBidding.setVisibility(View.GONE);
            } else {
                itemBidding.setVisibility(View.VISIBLE);
                if ("1".equals(auctionState)) {
                    itemBidding.setImageResource(R.drawable.page_fylb_img_j);
                } else if ("0".equals(auctionState)) {
                    itemBidding.setImageResource(R.drawable.page_fylb_img_j_gray);
                } else {
                    itemBidding.setVisibility(View.GONE);
                }
            }
            itemDate.setText(addTime);
            // A price of "0万" is displayed as 面议 (negotiable) instead of a zero amount.
            if ("0万".equals(rentPrice)) {
                itemMoney.setText("面议");
            } else {
                itemMoney.setText(rentPrice);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UploadHouseCardActivity.this, DetailActivity
                            .class);
                    // Copies every extra of this screen's intent, including "item", into the
                    // detail screen's intent.
                    intent.putExtras(mIntent);
                    DetailActivity.startCommonList(UploadHouseCardActivity.this, intent);
                }
            });
            // isDone records whether the listing is approved, that is, whether stateId is "3".
            if ("3".equals(stateId)) {
                isDone = true;
            } else {
                isDone = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68: 拍照返回，69: 图片预览返回
        if (requestCode == 68) {
            if (!TextUtils.isEmpty(fileName)) {
                queryPicture();
            }
        } else if (requestCode == 69) {
            showImage();
        }
    }

    /**
     * Decodes the file at url and straightens it by its EXIF orientation through degreeBP; any
     * exception yields null.
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            return degreeBP(url, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void submitCard(Map<String, Object> params) {
        // The session ID is read from the "TEL_NUM" preferences, defaulting to "" when absent.
        SharedPreferences sp = getSharedPreferences("TEL_NUM",
                MODE_PRIVATE);
        String sessionId = sp.getString("sessionId", "");

        // Fixed fields sent with every certificate submission: type "1" and defaultIndex "0", plus
        // the house identifiers taken from the intent or the item map.
        params.put("type", "1");
        params.put("houseId", houseId);
        params.put("subName", subName);
        params.put("houseType", houseType);
        params.put("sessionId", sessionId);
        params.put("defaultIndex", "0");
        CallProjectTool.getProjectTool().httpRequest(UploadHouseCardActivity.this, "/apiv1/house/housePropertyCertificate/add",
                params, new ResultBack() {
                    @Override
                    public Object result(Object obj) {
                        PromptHelperB.displayMessage(UploadHouseCardActivity.this, "提交成功!");
                        setResult(RESULT_OK);
                        finish();
                        return null;
                    }
                });
    }

    /**
     * Finds the card views that ButterKnife does not bind and hides the share and push controls,
     * which this screen does not use.
     */
    private void initView() {

        itemLayout = (LinearLayout) findViewById(R.id.comment_list_item_ll);
        itemPic = (ImageView) findViewById(R.id.comment_list_item_pic);
        itemStick = (ImageView) findViewById(R.id.comment_list_item_stick);
        ivHouseAx = (ImageView)findViewById(R.id.iv_house_ax);
        itemProjectName = (TextView) findViewById(R.id.comment_list_item_projectName);
        itemDate = (TextView) findViewById(R.id.comment_list_item_date);
        itemMoney = (TextView) findViewById(R.id.comment_list_item_money);
        itemStatus = (TextView) findViewById(R.id.comment_list_item_status);
        itemVisitLayout = (LinearLayout) findViewById(R.id.visit_layout);

        findViewById(R.id.share_ll).setVisibility(View.GONE);
        findViewById(R.id.im_house_push).setVisibility(View.GONE);
    }


    /**
     * Rotates bitmap upright according to the file's EXIF orientation. A missing tag reads as -1,
     * so no rotation happens. For ROTATE_90, a 4000×3000 image becomes 3000×4000.
     */
    public static Bitmap degreeBP(String filepath, Bitmap bitmap) {
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            //根据图片的旋转信息将图片转正
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                rotationAngle = 270;
            if (rotationAngle != 0 && bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAngle);
                // The filtered copy replaces the input, and the input is recycled, so a caller
                // must use only the returned bitmap after a rotation.
                Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = bmp;
            }
        } catch (IOException exception) {
            // An unreadable EXIF header is logged and the bitmap is returned unrotated.
            exception.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Finds the captured or picked photo by its generated display name, copies it to a local file
     * through FileManager and adds it to the keeper.
     */
    private void queryPicture() {
        try {
            final Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=? ",
                    new String[]{fileName}, null);

            // Every row with that display name is processed; each one's _ID is turned into a
            // content Uri and decoded in full.
            if (null != imageCursor && imageCursor.moveToFirst()) {
                do {
                    long imageid = imageCursor.getLong(0);// 图片的ID
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageid);// 图片对应的Uri
                    InputStream fis = getContentResolver().openInputStream(uri);
                    Bitmap localBitmap = BitmapFactory.decodeStream(fis);
                    if(localBitmap != null){
                        int width = localBitmap.getWidth();
                        int height = localBitmap.getHeight();
                        // Both sides must exceed 450px. For example, 800×400 is rejected because
                        // its height is 400, and 451×451 is accepted.
                        if(width > 450 && height > 450){
                            String localUrl = FileManager.saveImageFiles(UploadHouseCardActivity.this, localBitmap);
                            ImageItem ii = new ImageItem();
                            ii.imagePath = localUrl;
                            // isIndex is set only on images added from this picker, not on the
                            // server images loaded in onCreate.
                            ii.isIndex = true;
                            ImageItemKeeper.getInstance().add(ii);
                            // Re-rendering is posted 50ms later on a Handler bound to the current
                            // (main) thread, which also runs onActivityResult.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showImage();
                                }
                            }, 50);
                        }else{
                            PromptHelperB.displayMessage(this,"抱歉照片不合要求，请您上传450*450像素以上照片");
                        }
                    }
                } while (imageCursor.moveToNext());
            }
            // Clearing the name stops a later result from repeating the lookup; this reset is
            // skipped if an exception is thrown first.
            fileName = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
