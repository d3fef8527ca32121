/*
 * Lets the user attach photos to a report named by the "peportId" extra and send their storage
 * URLs to the server. The "type" extra picks the mode: "1" and "2" show one tap-to-upload image
 * kept in ImageItemKeeper list 13, and any other value builds a nine-slot grid kept in list 15.
 * Photos come from a camera/album popup, return through onActivityResult, are added to the
 * keeper's current working list and are redrawn by reloadData. Confirming compresses and uploads
 * that list through OSSJSTool, posts the resulting URLs, broadcasts a list-refresh event and
 * closes. Because the keeper is a shared singleton, each path switches its working list before
 * reading or adding.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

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
import android.graphics.Matrix;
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
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener itself, so the fixed views and every grid view built at runtime share
 * one onClick dispatcher.
 */
public class ReportUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Anchor view handed to the image-selection popup in showChooseImageView.
     */
    @BindView(R.id.base_bottom_line)
    View view;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.rl_upload_single)
    RelativeLayout rlUploadSingle;
    @BindView(R.id.tv_first_visit_list)
    TextView tvFirstVisitList;
    @BindView(R.id.iv_first_visit_list)
    RoundAngleImageView ivFirstVisitList;
    @BindView(R.id.del_image_first_visit_list)
    ImageView delImageFirstVisitList;
    @BindView(R.id.image_show_layout)
    LinearLayout imageShowLayout;

    /**
     * Report id taken from the intent and sent to the server as reportId.
     */
    private String peportId;
    /**
     * Mode selector from the intent. "1" is the visit form, "2" the deal form, and anything else
     * is the contract grid; it also sets picType and decides which refresh event is posted.
     */
    private String type;
    /**
     * Comma-separated paths from the last prepareFormFiles callback, or empty when that callback
     * received null.
     */
    private String imageFronPaths;
    /**
     * Main-thread handler that queryPicture uses to delay the redraw.
     */
    private Handler handler = new Handler();

    private int dip3;
    private int dip5;
    private int dip6;
    private int dip8;
    private int dip9;
    private int dip18;
    /**
     * Side length in pixels of each grid image, computed in initData from the screen width.
     */
    private int mImageWidth;
    /**
     * The nine grid units in display order; unit i shows item i of list 15.
     */
    private List<ViewGroup> imageLayoutList;
    /**
     * Timestamped name for the next camera photo; queryPicture looks the photo up in MediaStore by
     * this display name and then clears it.
     */
    private String fileName;
    private String filePhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_upload);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        peportId = intent.getStringExtra("peportId");
        type = intent.getStringExtra("type");
        // Single-image modes show the placeholder block and hide the grid container.
        if ("1".equals(type)) {
            setTitleText("上传到访单");
            tvFirstVisitList.setText("点击上传到访单");
            rlUploadSingle.setVisibility(View.VISIBLE);
            imageShowLayout.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            setTitleText("上传成交单");
            tvFirstVisitList.setText("点击上传成交单");
            rlUploadSingle.setVisibility(View.VISIBLE);
            imageShowLayout.setVisibility(View.GONE);
        } else {
            // Every type other than "1" and "2", including a missing extra, falls into the
            // contract grid mode.
            setTitleText("上传备案合同");
            rlUploadSingle.setVisibility(View.GONE);
            imageShowLayout.setVisibility(View.VISIBLE);
            // initData runs before imageLayoutList is assigned, so its own showImage call returns
            // at the null check, and the loop below draws the grid instead.
            initData();

            imageLayoutList = new ArrayList<>();
            LinearLayout lineLayout = null;
            // Builds nine units, three per row: a new row starts when i is 0, 3 or 6.
            for (int i = 0; i < 9; i++) {
                if (lineLayout == null || i % 3 == 0)
                    lineLayout = createImageLayout(imageShowLayout);
                imageLayoutList.add(createImageUnit(lineLayout, mImageWidth, dip5, dip8, dip8, "", this));
            }
            // Only slot 0 starts visible, and createImageUnit leaves its dashed upload placeholder
            // visible, so the slot works as the add button.
            imageLayoutList.get(0).setVisibility(View.VISIBLE);
        }
        sure.setOnClickListener(this);
        ivFirstVisitList.setOnClickListener(this);
        delImageFirstVisitList.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.del_image_first_visit_list:
                // List 13 backs the single image; deletePhoto clears it and restores the empty
                // placeholder views.
                deletePhoto(13, 0);
                break;
            case R.id.iv_first_visit_list:
                // The hint text is visible only while no image is chosen, so it decides between
                // picking a new photo and opening the existing one.
                if (tvFirstVisitList.getVisibility() == View.VISIBLE) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Storage and camera must both be granted before the chooser opens;
                        // otherwise only the permission request (code 110) is made.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    } else
                        showChooseImageView(13);
                } else
                    showBigPhoto(13, 0);
                break;
            case R.id.sure:
                if ("1".equals(type)) {
                    // The working list is switched first so the size check reads list 13 and not
                    // whichever list the last action selected.
                    ImageItemKeeper.getInstance().switchWorkList(13);
                    if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
                        PromptHelper.displayMessage(this, "请点击上传到访单");
                        return;
                    }
                    postImage(13);
                } else if ("2".equals(type)) {
                    ImageItemKeeper.getInstance().switchWorkList(13);
                    if (ImageItemKeeper.getInstance().getWorkingList().size() < 1) {
                        PromptHelper.displayMessage(this, "请点击上传成交单");
                        return;
                    }
                    postImage(13);
                } else {
                    ImageItemKeeper.getInstance().switchWorkList(15);
                    // The contract grid needs at least four images, so with nine slots a valid
                    // submission holds 4 to 9.
                    if (ImageItemKeeper.getInstance().getWorkingList().size() < 4) {
                        PromptHelper.displayMessage(this, "请上传备案合同不能少于四张");
                        return;
                    }
                    postImage(15);
                }
                break;
            default:
                // Any other id comes from a grid view whose id was generated at runtime, so list
                // 15 is selected before dealClick matches the id.
                ImageItemKeeper.getInstance().switchWorkList(15);
                dealClick(imageLayoutList, v.getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both shared lists so this screen's images do not stay in the singleton after it
        // closes.
        deletePhoto(13, 0);
        deletePhoto(15, 0);
    }

    /**
     * Empties the given keeper list. For 13 it also shows the hint again, resets the image to the
     * grey shape and hides the delete icon.
     */
    public void deletePhoto(int imagetType, int position) {
        switchWorkList(imagetType);
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();
        switch (imagetType) {
            case 13:
                workList.clear();
                tvFirstVisitList.setVisibility(View.VISIBLE);
                ivFirstVisitList.setImageResource(R.drawable.shape_eeeeee_cor_3_solid);
                delImageFirstVisitList.setVisibility(View.GONE);
                break;
            case 15:
                workList.clear();
                break;
        }
    }

    private void switchWorkList(int imagetType) {
        ImageItemKeeper.getInstance().switchWorkList(imagetType);
    }

    public void showBigPhoto(int imagetType, int position) {
        switchWorkList(imagetType);
        ShowImg.showImgPagerDialog(ReportUploadActivity.this, ImageItemKeeper.getInstance().getWorkingList(), position, "");
    }

    public void showChooseImageView(int imagetType) {
        // currentTimeMillis gives each chooser opening a distinct name, which queryPicture later
        // searches for.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        // Selecting list 13 here means the photo that queryPicture adds goes into the single-image
        // list.
        switchWorkList(imagetType);
        SelectImagePopupTool.selectImagePopup(this, view, fileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the camera result and 69 the album result. resultCode and data are not inspected,
        // so every camera return runs the MediaStore lookup.
        if (requestCode == 68) {
            // 照相
            Log.e("TAG", "拍照");
            queryPicture();
        } else if (requestCode == 69) {
            Log.e("TAG", "相册");
            // 相册
            reloadData();
        } else {
            PromptHelper.displayMessage(ReportUploadActivity.this, "未知选项");
        }
    }

    private void reloadData() {
        // Uses the list that was selected last, so the redraw targets the list the new item went
        // into.
        int imagetType = ImageItemKeeper.getInstance().getImagetType();
        switch (imagetType) {
            case 13:
                List<ImageItem> workingList = ImageItemKeeper.getInstance().getWorkingList();
                if (workingList != null && workingList.size() > 0) {
                    tvFirstVisitList.setVisibility(View.GONE);
                    delImageFirstVisitList.setVisibility(View.VISIBLE);
                    // Only the first item is loaded, because this mode holds a single image.
                    DownloadPictureHelper.getInstance().downPic(new File(workingList.get(0).imagePath), ivFirstVisitList);

                }
                break;
            case 15:
                showImage();
                break;
        }
    }

    private void initData() {
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip6 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_6);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip9 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_9);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Subtracts twice dip18 and twice dip6 from the screen width, splits the rest three ways
        // and takes off one pixel. For example, a 1080 px screen with dip18 = 54 and dip6 = 18
        // gives (1080 − 108 − 36) / 3 − 1 = 311.
        mImageWidth = (dm.widthPixels - dip18 * 2 - dip6 * 2) / 3 - 1;
        ImageItemKeeper.getInstance().getWorkList(15);
        showImage();
    }

    protected LinearLayout createImageLayout(LinearLayout linearLayout) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        // The left padding dip18, together with the unit widths, takes up the margins that were
        // subtracted when mImageWidth was computed.
        layout.setPadding(dip18, 0, 0, 0);
        linearLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Builds one hidden grid unit whose children must stay in the order 0 image, 1 delete icon, 2
     * upload placeholder, because showImage and dealClick reach them by index. Each clickable
     * child gets a generated id and the given listener.
     */
    protected ViewGroup createImageUnit(LinearLayout linearLayout, int wh, int padding, int hp, int vp, String buttonTxt, View.OnClickListener onClickListener) {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setVisibility(View.GONE);
        // The unit is wh+vp wide and wh+hp tall (dip8 extra in each direction here), leaving room
        // for the delete icon in the top-right corner beside the centred wh square.
        linearLayout.addView(layout, new LinearLayout.LayoutParams(wh + vp, wh + hp));
        RoundAngleImageView image = new RoundAngleImageView(this);
        image.setRoundHeight(dip5);
        image.setRoundWidth(dip5);
        image.isAngle(true, true, true, true);
        image.setVisibility(View.GONE);
        // dealClick identifies the clicked child by comparing the view id against these generated
        // ids.
        image.setId(ToolHelper.generateViewId());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wh, wh);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        layout.addView(image, lp);
        ImageView closeImage = new ImageView(this);
        closeImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        closeImage.setImageResource(R.drawable.page_button_delete_default);
        closeImage.setId(ToolHelper.generateViewId());
        closeImage.setTag(layout);
        closeImage.setPadding(dip5, 0, padding, dip5);
        closeImage.setVisibility(View.GONE);
        closeImage.setOnClickListener(onClickListener);
        RelativeLayout.LayoutParams lp_close_img = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_close_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layout.addView(closeImage, lp_close_img);
        LinearLayout iu_layout = new LinearLayout(this);
        iu_layout.setOrientation(LinearLayout.VERTICAL);
        iu_layout.setGravity(Gravity.CENTER);
        iu_layout.setId(ToolHelper.generateViewId());
        iu_layout.setTag(layout);
        iu_layout.setOnClickListener(onClickListener);
        // The dashed-border background marks the empty add slot.
        iu_layout.setBackgroundResource(R.drawable.back_solidffffff_strokee0e0e0_dash2);
        RelativeLayout.LayoutParams copyLp = new RelativeLayout.LayoutParams(wh, wh);
        copyLp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        layout.addView(iu_layout, copyLp);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.page_wd_pop_upload_default);
        LinearLayout.LayoutParams lpIamge = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iu_layout.addView(imageView, lpIamge);
        TextView buttonView = new TextView(this);
        buttonView.setTextSize(11.0f);
        buttonView.setTextColor(Color.BLACK);
        buttonView.setText("点击上传备案合同");

        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iu_layout.addView(buttonView, lpIamge);

        TextView buttonViews = new TextView(this);
        buttonViews.setTextSize(10.0f);
        buttonViews.setTextColor(0xff999999);
        buttonViews.setText(buttonTxt);
        // The caller passes an empty string, so this second hint line stays hidden.
        if (TextUtils.isEmpty(buttonTxt)) {
            buttonViews.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams lpTexts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTexts.topMargin = dip9;
        iu_layout.addView(buttonViews, lpTexts);
        return layout;
    }

    /**
     * Redraws the grid from the working list. Item i fills unit i with its picture and delete
     * icon, the next unit becomes the add button, and the rest are hidden. For example, with 4
     * items units 0–3 show pictures, unit 4 the add button and units 5–8 are gone; with 9 items no
     * add button appears.
     */
    protected void showImage() {
        List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
        if (imageLayoutList == null || list == null) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            ImageItem imageItem = list.get(i);
            // Items beyond the ninth unit are not displayed.
            if (i >= imageLayoutList.size()) {
                break;
            }
            View unitLayout = imageLayoutList.get(i);
            unitLayout.setVisibility(View.VISIBLE);
            ImageView self_image = (ImageView) ((ViewGroup) unitLayout).getChildAt(0);
            self_image.setVisibility(View.VISIBLE);
            View delView = ((ViewGroup) unitLayout).getChildAt(1);
            delView.setVisibility(View.VISIBLE);
            ((ViewGroup) unitLayout).getChildAt(2).setVisibility(View.GONE);
            // Remote items load by URL string, local ones from their file path.
            if (imageItem.isNetFile()) {
                DownloadPictureHelper.getInstance().downPic(this, imageItem.imagePath, self_image);
            } else {
                DownloadPictureHelper.getInstance().downPic(this, new File(imageItem.imagePath), self_image, 0, 0);
            }
        }
        if (list.size() < imageLayoutList.size()) {
            View curLayout = imageLayoutList.get(list.size());
            curLayout.setVisibility(View.VISIBLE);
            View imageView = ((ViewGroup) curLayout).getChildAt(0);
            View deleView = ((ViewGroup) curLayout).getChildAt(1);
            View addView = ((ViewGroup) curLayout).getChildAt(2);
            imageView.setVisibility(View.GONE);
            deleView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
            for (int i = list.size() + 1; i < imageLayoutList.size(); ++i) {
                imageLayoutList.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds the unit that owns the clicked id by comparing it with each unit's three children,
     * then deletes, adds or previews at that index.
     */
    protected void dealClick(List<ViewGroup> imageList, int callBackId) {
        for (int i = 0; i < imageList.size(); i++) {
            final ViewGroup moneyLayout = imageList.get(i);
            View imageView = moneyLayout.getChildAt(0);
            View delView = moneyLayout.getChildAt(1);
            View addView = moneyLayout.getChildAt(2);
            if (callBackId == delView.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(15);
                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                // The index check skips units past the list end. Removing an item shifts the later
                // items down, and showImage repacks them into the earlier units.
                if (i < list.size())
                    list.remove(i);
                showImage();
                break;
            } else if (callBackId == addView.getId()) {
                //上传
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    return;
                }
                fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
                // onClick already selected list 15, so the photo that queryPicture adds goes into
                // the grid list.
                SelectImagePopupTool.selectImagePopup(this, ReportUploadActivity.this.getBottomLine(), fileName);
                break;
            } else if (callBackId == imageView.getId()) {
                ImageItemKeeper.getInstance().switchWorkList(15);
                // Opens the pager at index i, the tapped image's position in list 15.
                ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), i, "");
            }
        }
    }

    /**
     * The two branches differ only in the list they select and pass on; each callback stores the
     * path string and sends it to the server.
     */
    private void postImage(int postImageType) {
        switch (postImageType) {
            case 13:
                switchWorkList(13);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object parms) {
                        if (parms == null)
                            imageFronPaths = "";
                        else
                            imageFronPaths = (String) parms;
                        postServerImage(imageFronPaths);
                    }
                }, 13);
                break;
            case 15:
                switchWorkList(15);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object parms) {
                        if (parms == null)
                            imageFronPaths = "";
                        else
                            imageFronPaths = (String) parms;
                        postServerImage(imageFronPaths);
                    }
                }, 15);
                break;
        }
    }

    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, final int imageType) {
        // When the keeper is empty the callback gets null, which postImage turns into an empty
        // path string.
        if (ImageItemKeeper.getInstance().size() > 0) {
            final Dialog dialog = PromptHelper.createLoadingDialog(this, "");
            if (dialog != null && !dialog.isShowing())
                dialog.show();
            // Compressed copies are written as files; they are deleted once an upload reply
            // arrives as a String.
            final File[] files = ImageItemKeeper.getInstance().generateCompressedFileArray(this);
            if (files != null && files.length > 0) {
                OSSJSTool.getInstance(this, "ossTypePic").uploadSettleFiles(files, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object parms) {
                        try {
                            if (dialog != null && dialog.isShowing())
                                dialog.cancel();
                        } catch (Exception e) {
                        }
                        // Only a String reply continues. Any other reply closes the dialog, but
                        // the listener is not called and no server request follows.
                        if (parms instanceof String) {
                            String paths;
                            // Holds the keeper's lock so the list switch and the path rebuild
                            // happen as one step for any code that synchronizes on the same
                            // instance.
                            synchronized (ImageItemKeeper.getInstance()) {
                                switchWorkList(imageType);
                                paths = ImageItemKeeper.getInstance().regenerateUploadedString((String) parms, "esf/fy");
                                List<ImageItem> list = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < list.size(); ++i) {
                                    ImageItem imageItem = list.get(i);
                                    imageItem.uploadPath = null;
                                }
                            }
                            for (int i = 0; i < files.length; ++i) {
                                files[i].delete();
                            }
                            clicklistener.reply(paths);
                        }
                    }
                });
            } else {
                // No compressed file came back, so the path string is rebuilt from an empty upload
                // result, and the dialog is closed after the listener returns.
                clicklistener.reply(ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy"));
                if (dialog != null) {
                    try {
                        if (dialog != null && dialog.isShowing())
                            dialog.cancel();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            clicklistener.reply(null);
        }
    }

    protected void postServerImage(String paths) {
        String imgPath;
        Log.e("TAG", "OSS返回图片地址" + paths);
        // Contract mode splits the comma-separated paths, prefixes each with the image host and
        // joins them with "|". For example, "a.jpg,b.jpg" becomes host+a.jpg|host+b.jpg.
        if ("3".equals(type)) {
            StringJoiner imgPaths = new StringJoiner("|");
            String[] split = paths.split(",");
            for (int i = 0; i < split.length; i++) {
                split[i] = "https://img.example/" + split[i].toString();
            }
            for (String s : split) {
                imgPaths.add(s);
            }
            imgPath = imgPaths.toString();
        } else {
            // The other modes prefix the whole path string once, as a single URL.
            imgPath = "https://img.example/" + paths;
        }

        final Map param = new HashMap();
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("reportId", peportId);
        param.put("imgPath", imgPath);
        // picType mirrors type; a type outside "1" to "3" sends no picType.
        if ("1".equals(type)) {
            param.put("picType", "1");
        } else if ("2".equals(type)) {
            param.put("picType", "2");
        } else if ("3".equals(type)) {
            param.put("picType", "3");
        }

        // 日志中不输出 sessionId
        Map logParam = new HashMap(param);
        logParam.remove("sessionId");
        Log.e("TAG", "上传参数" + JSON.toJSONString(logParam));
        // Posts the request to the UI thread, whichever thread delivered the upload callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://api.example/jsbapi/v2/agentUploadReportAndSalesPic", param, UrlType.AGENT_UPLOAD_REPORTANDSALES_PIC);
            }
        });
    }

    //发起网络请求
    private void httpsData(final String fxyPort1, Map<String, Object> param, int typePort) {
        RequestHelper.httpRequire(this, param, fxyPort1, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // The typePort check ties this callback to the upload endpoint used by
                // postServerImage.
                if (typePort == UrlType.AGENT_UPLOAD_REPORTANDSALES_PIC) {
                    Map content = (Map) map.get("content");
                    Log.e("TAG", "上传成功");
                    PromptHelper.displayMessage(ReportUploadActivity.this, "上传成功");
                    // Contract uploads refresh the deal list; visit and deal-form uploads refresh
                    // the report list.
                    if ("3".equals(type)) {
                        EventBus.getDefault().post(new MessageMsg("deal_list_refresh"));
                    } else {
                        EventBus.getDefault().post(new MessageMsg("report_list_refresh"));
                    }
                    // finish runs 500 ms later on a new main-thread Handler, after the success
                    // toast has been shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void doFail(int errorCode) {
                if (typePort == UrlType.AGENT_UPLOAD_REPORTANDSALES_PIC) {
                    PromptHelper.displayMessage(ReportUploadActivity.this, "上传失败，请重新提交");
                }
            }
        }, false);
    }


    /**
     * 旋转图片
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public Bitmap rotateImage(Bitmap bitmap, float angle) {
        // The rotation is about the origin, and createBitmap fits the result to its rotated
        // bounds, so 90 degrees swaps width and height.
        Matrix matrix = new Matrix();
        //旋转图片动作
        matrix.postRotate(angle);
        // 创建新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * 在相册查询图片
     */
    private void queryPicture() {
        // Finds the camera photo in MediaStore by the display name set before the chooser opened,
        // decodes it, saves a copy with FileManager and adds that copy to the current working
        // list.
        try {
            ContentResolver resolver = getContentResolver();
            // 照片的原始资源地址
            Uri originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String filePhotoPath;

            Cursor cursor = resolver.query(originalUri,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ",
                    new String[]{fileName},
                    null);
            // Each row with a matching display name adds one item.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 获取图片的路径
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    long mDeviceId = cursor.getLong(columnIndex);
                    Uri imgUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            mDeviceId);
                    Bitmap bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(imgUri));
                    filePhotoPath = FileManager.saveImageFiles(ReportUploadActivity.this, bm);
                    ImageItem item = new ImageItem();
                    item.imagePath = filePhotoPath;
                    item.isIndex = true;
                    ImageItemKeeper.getInstance().add(item);
                    // The redraw is posted to run 50 ms later on the main handler instead of
                    // inside the cursor loop.
                    handler.postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    reloadData();
                                }
                            }, 50);
                } while (cursor.moveToNext());
            }
            // The name is cleared after the lookup; the next chooser opening sets a fresh one.
            fileName = null;
        } catch (Exception e) {
            // Any exception is only printed, and an item that was not yet added is dropped.
            e.printStackTrace();
        }
    }
}
