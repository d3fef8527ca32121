/*
 * Collects settlement photos for one report in five slots, uploads each one, and gates a final
 * submission. Tapping an empty slot records its filetype ("1" to "5"), clears ImageItemKeeper and
 * offers the album or the camera. onActivityResult then shows the picture in the slot that
 * filetype selects, and prepareFormFiles uploads the saved file together with mobile, filetype and
 * reportid. A successful upload stores the returned address in that slot's sPic field. From then
 * on, tapping the slot opens SeeSamplePhotoActivity in modify mode instead of the picker. The
 * submit button checks the slots, the content fields and the agreement checkbox in that order
 * before asking for confirmation.
 */
package com.miretia.agent.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.FileManager;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.LocalBmpLoader;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.secure_protocol.ProtocolCheckTool;
import com.miretia.agent.helper.UserHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Settle commission materials.
 */

public class SettleCommissionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wraps the agreement view under agreement_root; its isCheck result is the last gate before
     * the submit confirmation.
     */
    private ProtocolCheckTool checkTool;
    /**
     * Request codes that onActivityResult uses to tell results apart: 4 for the album picker, 5
     * for the camera.
     */
    protected final static int USER_PHOTOTS = 4;
    protected final static int USER_PICTURE = 5;

    /**
     * Local file of the most recent picture; prepareFormFiles uploads this path.
     */
    private String imagePath;
    private String mobile;
    /**
     * Uploaded address for each slot, filled in by setSlotPic. A non-empty value marks the slot as
     * done, and clickPhoto then opens the viewer instead of the picker.
     */
    private String sPic1,sPic2,sPic3,sPic4,sPic5;
    private String picType1,picType2,picType3,picType4,picType5;
    /**
     * Looked up by slot type in clickPhoto to supply the viewer's "pictype" extra.
     */
    private Map<String, Object> typeMap = new HashMap<>();
    private String reportid;
    /**
     * Type of the last tapped empty slot. slotImageView and setSlotPic both resolve their slot
     * through it, so it must be set before the picker or camera starts.
     */
    private String filetype;
    /**
     * Any non-empty contentN blocks submission with its own message in the submit checks.
     */
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    /**
     * prepareFormFiles only uploads while this is empty.
     */
    private String mUploadedImageUrls;

    // sample pictures
    private static final String SF_SAMPLE_PHOTO =  "https://img.example/sy/jsbao/newsf.jpg";
    private static final String RG_SAMPLE_PHOTO = "https://img.example/sy/jsbao/rg.jpg";
    private static final String CJ_SAMPLE_PHOTO = "https://img.example/sy/jsbao/newcj.jpg";
    private static final String BB_SAMPLE_PHOTO = "https://img.example/sy/jsbao/ba.jpg";


    @BindView(R.id.tv_settle_time)
    TextView tvSettleTime;
    @BindView(R.id.iv_settle_first)
    ImageView ivSettleFirst;
    @BindView(R.id.tv_settle_first_content)
    TextView tvSettleFirstContent;
    @BindView(R.id.iv_settle_subscribe)
    ImageView ivSettleSubscribe;
    @BindView(R.id.tv_settle_subscribe_content)
    TextView tvSettleSubscribeContent;
    @BindView(R.id.iv_settle_deal)
    ImageView ivSettleDeal;
    @BindView(R.id.tv_settle_deal_content)
    TextView tvSettleDealContent;
    @BindView(R.id.iv_settle_record_one)
    ImageView ivSettleRecordOne;
    @BindView(R.id.iv_settle_record_two)
    ImageView ivSettleRecordTwo;
    @BindView(R.id.tv_settle_record_content)
    TextView tvSettleRecordContent;
    @BindView(R.id.tv_customer_phone)
    TextView tvCustomerPhone;
    @BindView(R.id.iv_settle_first_sample)
    ImageView ivSettleFirstSample;
    @BindView(R.id.iv_settle_subscribe_sample)
    ImageView ivSettleSubscribeSample;
    @BindView(R.id.iv_settle_deal_sample)
    ImageView ivSettleDealSample;
    @BindView(R.id.iv_settle_record_sample)
    ImageView ivSettleRecordSample;
    @BindView(R.id.btn_settle_commission)
    Button btnSettleCommission;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_customer_sex)
    TextView tvCustomerSex;
    @BindView(R.id.sl_settle_commission)
    ScrollView slSettleCommission;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle_commission);
        ButterKnife.bind(this);
        setTitleText("\u7ed3\u4f63\u8d44\u6599");
        // Report id sent with every upload and passed to the viewer.
        reportid = getIntent().getStringExtra("reportid");
        // Phone number sent along with each upload.
        mobile = UserHelper.getPhoneNum(this);
        initView();
        // Created after setContentView and ButterKnife.bind, because it needs the agreement root
        // to already exist in the layout.
        checkTool = new ProtocolCheckTool(this, findViewById(R.id.agreement_root));

        ivSettleFirst.setOnClickListener(this);
        ivSettleSubscribe.setOnClickListener(this);
        ivSettleDeal.setOnClickListener(this);
        ivSettleRecordOne.setOnClickListener(this);
        ivSettleRecordTwo.setOnClickListener(this);

        ivSettleFirstSample.setOnClickListener(this);
        ivSettleSubscribeSample.setOnClickListener(this);
        ivSettleDealSample.setOnClickListener(this);
        ivSettleRecordSample.setOnClickListener(this);

        btnSettleCommission.setOnClickListener(this);
        tvCustomerPhone.setOnClickListener(this);
    }

    /**
     * Each sample thumbnail is loaded from the same address that its tap later opens full size.
     */
    private void initView() {
        // load the default sample pictures
        DownloadPictureHelper.downPic(this, SF_SAMPLE_PHOTO, ivSettleFirstSample);
        DownloadPictureHelper.downPic(this, RG_SAMPLE_PHOTO, ivSettleSubscribeSample);
        DownloadPictureHelper.downPic(this, CJ_SAMPLE_PHOTO, ivSettleDealSample);
        DownloadPictureHelper.downPic(this, BB_SAMPLE_PHOTO, ivSettleRecordSample);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Switches ImageItemKeeper to the work list for the given type; both picker branches pass 6
     * before launching.
     */
    protected void switchImageKeeper(int requestType)
    {
        ImageItemKeeper.getInstance().switchWorkList(requestType);
    }

    @Override
    public void onClick(View v) {
        // Both storage and camera permission are required for every tap on this screen. If either
        // is missing, both are requested with code 110 and this tap does nothing else, so the user
        // has to tap again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
        } else {
            switch (v.getId()) {
                case R.id.iv_settle_first:
                    clickPhoto(sPic1,"1");
                    break;
                case R.id.iv_settle_subscribe:
                    clickPhoto(sPic2,"2");
                    break;
                case R.id.iv_settle_deal:
                    clickPhoto(sPic3,"3");
                    break;
                case R.id.iv_settle_record_one:
                    clickPhoto(sPic4,"4");
                    break;
                case R.id.iv_settle_record_two:
                    clickPhoto(sPic5,"5");
                    break;
                case R.id.iv_settle_first_sample:
                    Intent intentSample0 = new Intent(this,SeeSamplePhotoActivity.class);
                    intentSample0.putExtra("pic", SF_SAMPLE_PHOTO);
                    startActivity(intentSample0);
                    break;
                case R.id.iv_settle_subscribe_sample:
                    Intent intentSample1 = new Intent(this,SeeSamplePhotoActivity.class);
                    intentSample1.putExtra("pic", RG_SAMPLE_PHOTO);
                    startActivity(intentSample1);
                    break;
                case R.id.iv_settle_deal_sample:
                    Intent intentSample2 = new Intent(this,SeeSamplePhotoActivity.class);
                    intentSample2.putExtra("pic", CJ_SAMPLE_PHOTO);
                    startActivity(intentSample2);
                    break;
                case R.id.iv_settle_record_sample:
                    Intent intentSample3 = new Intent(this,SeeSamplePhotoActivity.class);
                    intentSample3.putExtra("pic", BB_SAMPLE_PHOTO);
                    startActivity(intentSample3);
                    break;
                case R.id.tv_customer_phone:
                    // Asks for confirmation before dialing. ACTION_DIAL only opens the dialer with
                    // the number filled in and does not place the call, and nothing happens when
                    // the trimmed text is empty. Declining closes the screen.
                    PromptHelperB.showReturnDialog(this, "\u662f\u5426\u547c\u53eb\u7535\u8bdd?", new PromptHelperB.OnDialogClick() {
                        @Override
                        public void dialogInnerSure()
                        {
                            if (!TextUtils.isEmpty(tvCustomerPhone.getText().toString().trim())) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // number to dial, with the tel: prefix
                                Uri data = Uri.parse("tel:" + tvCustomerPhone.getText().toString().trim());
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void dialogInnerBack()
                        {
                            finish();
                        }
                    });
                    break;
                case R.id.btn_settle_commission:
                    // Slots 1 and 3 are required and at least one of slots 4 and 5 must be filled,
                    // while slot 2 is optional. The first failing check shows its message and
                    // stops.
                    if (TextUtils.isEmpty(sPic1))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u9996\u8bbf\u5355");
                        return;
                    }
                    if (TextUtils.isEmpty(sPic3))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u6210\u4ea4\u5355");
                        return;
                    }
                    if (TextUtils.isEmpty(sPic4)&&TextUtils.isEmpty(sPic5))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u5907\u6848\u5408\u540c\u56fe\u7247!");
                        return;
                    }
                    if (!TextUtils.isEmpty(content1))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u65b0\u7684\u9996\u8bbf\u5355!");
                        return;
                    }
                    if (!TextUtils.isEmpty(content2))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u65b0\u7684\u8ba4\u8d2d\u5355!");
                        return;
                    }
                    if (!TextUtils.isEmpty(content3))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u65b0\u7684\u6210\u4ea4\u5355!");
                        return;
                    }
                    if (!TextUtils.isEmpty(content4))
                    {
                        PromptHelperB.displayMessage(this, "\u8bf7\u4e0a\u4f20\u65b0\u7684\u5907\u6848\u5408\u540c!");
                        return;
                    }
                    // Returns without a message of its own when the agreement is not accepted.
                    if (!checkTool.isCheck())
                    {
                        return;
                    }
                    // Final confirmation dialog, shown only after every check above has passed.
                    PromptHelperB.showReturnDialog(this, "\u786e\u8ba4\u8be5\u5ba2\u6237\u7684\u6240\u6709\u8d44\u6599\u90fd\u5df2\u4e0a\u4f20?\u63d0\u4ea4\u540e,\u6211\u4eec\u5c06\u6309\u7167\u8d44\u6599\u4e3a\u60a8\u7ed3\u7b97\u4f63\u91d1", new PromptHelperB.OnDialogClick()
                    {
                        @Override
                        public void dialogInnerSure(){}
                        @Override
                        public void dialogInnerBack(){}
                    });

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch needs both a non-null result and RESULT_OK; a cancelled capture leaves
        // the slot unchanged.
        if (data != null && resultCode == RESULT_OK) {
            data.getStringExtra("selected");
            data.getStringExtra("id");
            if (requestCode == USER_PICTURE) {// taken with the camera
                // A capture intent with no output URI returns a small bitmap in the "data" extra,
                // and that bitmap is what gets shown and saved.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                slotImageView().setImageBitmap(photo);
                ImageItem workItem = new ImageItem();
                imagePath = FileManager.saveImageFiles(this, photo);
                workItem.imagePath = FileManager.saveImageFiles(this, photo);
                if (ImageItemKeeper.getInstance() != null) {
                    // The keeper is cleared so that it holds exactly this capture, which makes
                    // size() greater than 0 when prepareFormFiles checks it.
                    ImageItemKeeper.getInstance().clearAll();
                }
                ImageItemKeeper.getInstance().add(workItem);
                prepareFormFiles();
            }
        }
        // The album branch does not check resultCode or data. It relies on the keeper being
        // non-empty, and since clickPhoto cleared the keeper before launch, it is non-empty only
        // if the picker added something.
        if (requestCode == USER_PHOTOTS && ImageItemKeeper.getInstance().size() > 0) {// picked from the album
            ImageItem imageItem = ImageItemKeeper.getInstance().getIndexItem();
            imagePath = imageItem.imagePath;
            // Shows the picked image in the slot for the current filetype, using its thumbnail and
            // full path.
            LocalBmpLoader.getInstance().bindBmp(slotImageView(),imageItem.thumbnailPath, imageItem.imagePath);
            prepareFormFiles();
        }
    }

    protected void prepareFormFiles()
    {
        // Uploads only when the keeper holds an item and mUploadedImageUrls is empty. The loading
        // dialog is dismissed on both success and failure.
        if (ImageItemKeeper.getInstance().size() > 0 && TextUtils.isEmpty(mUploadedImageUrls))
        {
            final Dialog dialog = PromptHelperB.createLoadingDialog(this, "");
            dialog.show();
            RequestHelper.postJsImage(this, new File(imagePath), mobile, filetype, reportid, new RequestHelper.RequestCallback()
            {
                @Override
                public void doSuccess(Map<String, Object> resultMap)
                {
                    dialog.dismiss();
                    // The response's "content" value becomes the address of the slot chosen by
                    // filetype, e.g. filetype "3" fills sPic3, which is one of the required checks
                    // at submit.
                    setSlotPic((String) resultMap.get("content"));
                    PromptHelperB.displayMessage(SettleCommissionActivity.this, "\u4e0a\u4f20\u6210\u529f");
                }

                @Override
                public void doFail(int errorCode)
                {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Loads the address into the view, or shows the upload placeholder when it is null or empty.
     */
    private void downPics(ImageView img, String url) {
        if (!TextUtils.isEmpty(url)) {
            DownloadPictureHelper.downPic(this,  url, img);
        } else {
            img.setImageResource(R.mipmap.page_jybj_btn_sczp);
        }
    }

    /**
     * Maps "2" to the subscribe view, "3" to the deal view, and "4" and "5" to the two record
     * views. Anything else, including "1" and null, falls back to the first-visit view.
     */
    private ImageView slotImageView() {
        if ("2".equals(filetype)) return ivSettleSubscribe;
        if ("3".equals(filetype)) return ivSettleDeal;
        if ("4".equals(filetype)) return ivSettleRecordOne;
        if ("5".equals(filetype)) return ivSettleRecordTwo;
        return ivSettleFirst;
    }

    // the uploaded picture's address fills the slot of the last tapped filetype
    private void setSlotPic(String url) {
        if ("2".equals(filetype)) sPic2 = url;
        else if ("3".equals(filetype)) sPic3 = url;
        else if ("4".equals(filetype)) sPic4 = url;
        else if ("5".equals(filetype)) sPic5 = url;
        else sPic1 = url;
    }

    /**
     * Null or empty content clears the view instead of leaving old text in it.
     */
    private void setText(TextView tv, String content) {
        if (!TextUtils.isEmpty(content)) {
            tv.setText(content);
        } else {
            tv.setText("");
        }
    }

    // if already uploaded, view the picture; otherwise pick or take one
    private void clickPhoto(String spic,String type) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
        } else {
            // The confirm button of the way dialog opens the album picker and its back button
            // opens the camera. Both start from an empty keeper because it is cleared here.
            if (TextUtils.isEmpty(spic)) {
                filetype = type;
                ImageItemKeeper.getInstance().clearAll();
                PromptHelperB.showPhotoWay(this, getString(R.string.please_select_way), new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        switchImageKeeper(6);
                        Intent intent = new Intent(SettleCommissionActivity.this, ChoosePhotosActivity.class);
                        intent.putExtra("avatar", true);
                        startActivityForResult(intent, USER_PHOTOTS);
                    }

                    @Override
                    public void dialogInnerBack() {
                        switchImageKeeper(6);
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        startActivityForResult(intent, USER_PICTURE);
                    }
                });
            } else {
                // An uploaded slot opens the viewer in modify mode, carrying the report, the slot
                // type and the slot's picture type so the viewer knows which picture it is
                // changing.
                Intent intent = new Intent(this, SeeSamplePhotoActivity.class);
                intent.putExtra("pic", spic);
                intent.putExtra("modify", "1");
                intent.putExtra("reportid", reportid);
                intent.putExtra("filetype", type);
                intent.putExtra("pictype", (String) typeMap.get(type));
                this.startActivity(intent);
            }
        }
    }
}
