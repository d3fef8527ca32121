/*
 * Lets the user photograph or pick one invoice image, uploads it, runs server-side OCR on it to
 * fill in the invoice fields, and then checks and saves the invoice against the bill id from the
 * launching intent. Image state is kept in the ImageItemKeeper singleton, selected by list index
 * 13 through switchWorkList, so it outlives this screen and is cleared again in onDestroy. When a
 * picture comes back, queryPicture adds it to the keeper and reloadData refreshes the preview and
 * calls postImage. prepareFormFiles then uploads compressed copies, and OCRImage sends the
 * resulting path to the OCR endpoint, whose reply fills the form through setOcrData. A successful
 * save posts a list-refresh event and closes the activity.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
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
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail.TimePicker;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加发票
 */
public class AddInvoiceActivity extends BaseActivity {

    //发票照片
    @BindView(R.id.card_positive_del_image)
    ImageView positiveDelImage;
    /**
     * Preview of the first image in list 13; reloadData makes it visible and deletePhoto hides it
     * again.
     */
    @BindView(R.id.iv_property_card_positive)
    ImageView ivPropertyCardPositive;
    /**
     * Placeholder that opens the image chooser; it is shown only while no photo is present.
     */
    @BindView(R.id.no_photos_taken)
    TextView noPhotosTaken;
    //发票照片

    @BindView(R.id.et_invoice_code)
    TextView etInvoiceCode;
    @BindView(R.id.et_invoice_no)
    TextView etInvoiceNo;
    @BindView(R.id.et_billing_date)
    EditText etBillingDate;
    @BindView(R.id.et_buyer)
    EditText etBuyer;
    @BindView(R.id.et_seller)
    EditText etSeller;
    @BindView(R.id.et_identification_number)
    EditText etIdentificationNumber;
    @BindView(R.id.et_amount_of_money)
    EditText etAmountOfMoney;
    @BindView(R.id.et_tax_amount)
    EditText etTaxAmount;
    @BindView(R.id.et_tax_rate)
    EditText etTaxRate;
    @BindView(R.id.et_total_tax_price)
    EditText etTotalTaxPrice;
    @BindView(R.id.tv_submit_to_save)
    TextView tvSubmitToSave;

    /**
     * Bound only so it can serve as the anchor view passed to SelectImagePopupTool.
     */
    @BindView(R.id.base_bottom_line)
    View view;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_fill)
    LinearLayout llFill;
    @BindView(R.id.ll_bottom_save)
    LinearLayout ll_bottom_save;


    /**
     * Created on the first date tap and reused afterwards, so its dismiss listener is registered
     * only once.
     */
    private TimePicker timePicker1;
    /**
     * Last picked date as year, month and day, read back from the picker when it is dismissed.
     */
    private int[] date1;

    /**
     * Bill id from the intent extra "billId", sent as salesbillid when saving; it is null if the
     * extra is absent.
     */
    private String billId;

    /**
     * Display name of the expected picture; showChooseImageView sets it and queryPicture looks it
     * up in MediaStore, so the chooser must run before the result arrives.
     */
    private String fileName;

    /**
     * Uploaded image path returned by prepareFormFiles; it is appended to the image host both for
     * OCR and for the saved invoicepic.
     */
    private String imageFronPaths;
    /**
     * Created while the activity is being constructed, so it posts to the main thread;
     * queryPicture uses it to delay reloadData.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        ButterKnife.bind(this);
        // Read once here, so a later intent does not change the bill the invoice is saved against.
        billId = getIntent().getStringExtra("billId");
        setTitleText("添加发票");
    }

    @OnClick({R.id.no_photos_taken, R.id.et_billing_date, R.id.tv_submit_to_save, R.id.card_positive_del_image, R.id.iv_property_card_positive})
    public void onClick(View v) {
        switch (v.getId()) {
            //发票照片 start
            case R.id.card_positive_del_image:
                deletePhoto(13, 0);
                clearResult();
                break;
            case R.id.no_photos_taken:
                // The delete icon is visible only while a photo exists, so tapping the placeholder
                // does nothing until the current photo is deleted.
                if (positiveDelImage.getVisibility() != View.VISIBLE) {
                    // The chooser opens only when both storage and camera permissions are already
                    // granted; otherwise only a permission request with code 110 is made.
                    if (ContextCompat.checkSelfPermission(this,
                            WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showChooseImageView(13);
                    } else {
                        requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, CAMERA}, 110);
                    }
                }
                break;
            case R.id.iv_property_card_positive:
                showBigPhoto(13, 0);
                break;
            case R.id.et_billing_date:
                if (timePicker1 == null) {
                    timePicker1 = new TimePicker(AddInvoiceActivity.this, new OnDismissListener() {

                        @Override
                        public void onDismiss(Object o) {
                            date1 = timePicker1.getDate();
                            // A year of -1 means no date was picked, and the field is left
                            // unchanged.
                            if (-1 != date1[0]) {
                                String month1 = "", day1 = "";
                                // Month and day are zero-padded to two digits, so month 3 becomes
                                // "03" while 12 stays "12". This gives the fixed 年月日 form that
                                // submitPostData later cuts apart.
                                if (date1[1] < 10) {
                                    month1 = "0" + date1[1];
                                } else {
                                    month1 = date1[1] + "";
                                }

                                if (date1[2] < 10) {
                                    day1 = "0" + date1[2];
                                } else {
                                    day1 = date1[2] + "";
                                }
                                etBillingDate.setText(date1[0] + "年" + month1 + "月" + day1 + "日");
                            }

                        }

                    }, "请选择日期");
                    // Initialised once with null, right after construction and before the first
                    // showTimePicker.
                    timePicker1.initData(null);
                }
                timePicker1.showTimePicker();
                break;
            case R.id.tv_submit_to_save:
                if (judgeParams()) {
                    submitPostData();
                }
                break;
        }
    }

    private boolean judgeParams() {
        //图片
        switchWorkList(13);
        // At least one image is required, so an empty list 13 blocks submission with a prompt.
        int p1 = 1;
        if (p1 > ImageItemKeeper.getInstance().size()) {
            PromptHelper.displayMessage(this, "请上传发票照片");
            return false;
        }
        return true;
    }

    public void showChooseImageView(int position) {

        // A millisecond timestamp keeps names distinct between picks, and queryPicture matches
        // MediaStore rows on this exact name.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        //图片
        switchWorkList(position);

        SelectImagePopupTool.selectImagePopup(this, view, fileName);
    }

    private void switchWorkList(int position) {
        ImageItemKeeper.getInstance().switchWorkList(position);
    }


    public void showBigPhoto(int position, int deletepotion) {
        //图片
        switchWorkList(position);
        // Opens a pager over the current working list, starting at index deletepotion.
        ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), deletepotion, "");

    }

    public void deletePhoto(int workListIndex, int deletetootPosition) {
        switchWorkList(workListIndex);
        List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();

        // Only index 13 clears anything and resets the three image views; any other index just
        // switches the keeper's list.
        if (workListIndex == 13) {
            workList.clear();
            positiveDelImage.setVisibility(View.GONE);
            noPhotosTaken.setVisibility(View.VISIBLE);
            ivPropertyCardPositive.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code and intent data are not read. Code 68 triggers a MediaStore lookup of
        // fileName, 69 only re-renders the current list, and any other code shows a prompt.
        if (requestCode == 68) {
            queryPicture();
        } else if (requestCode == 69) {
            reloadData();
        } else {
            PromptHelper.displayMessage(this, "未知选项");
        }
    }

    private void queryPicture() {
        try {
            String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
            String selection = MediaStore.Images.ImageColumns.DISPLAY_NAME + "=? ";
            String[] selectionArgs = new String[]{fileName};
            // Finds the saved picture by its display name instead of reading a returned URI, so it
            // depends on fileName still holding the name given to the chooser.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(0);
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        Log.i("luingssd", "@" + uri);
                        // The full image is decoded and copied to app storage through FileManager,
                        // and that copy's path, not the MediaStore URI, is what the keeper stores.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        String path = FileManager.saveImageFiles(AddInvoiceActivity.this, bitmap);
                        Log.e("TAG", "path" + path);

                        ImageItem item = new ImageItem();
                        item.imagePath = path;
                        item.isIndex = true;
                        ImageItemKeeper.getInstance().add(item);
                        // A reloadData call is scheduled 50 ms later for each matching row. Each
                        // call uploads the list and runs OCR, so two rows with the same name would
                        // do that twice.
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
            // Any failure, including a stream that cannot be opened or decoded, is only printed,
            // and the screen stays unchanged.
            e.printStackTrace();
        }
    }

    private void reloadData() {
        //我这里只有一个p1没用数组了
        if (ImageItemKeeper.getInstance().getImagetType() == 13) {
            List<ImageItem> workImageLists = ImageItemKeeper.getInstance().getWorkingList();
            if (workImageLists != null && workImageLists.size() > 0) {
                positiveDelImage.setVisibility(View.VISIBLE);
                ivPropertyCardPositive.setVisibility(View.VISIBLE);
                noPhotosTaken.setVisibility(View.INVISIBLE);
                ImageItem imageItem = workImageLists.get(0);
                File file = new File(imageItem.imagePath);
                DownloadPictureHelper.getInstance().downPic(file, ivPropertyCardPositive);
                // Every reload starts a new upload and OCR pass, including the refresh for request
                // code 69.
                postImage(13);
            }
        }
    }


    /**
     * 提交图片到服务器
     *
     * @param imageType 提交图片类型：13=正面
     */
    private void postImage(int imageType) {
        if (imageType == 13) {
            switchWorkList(13);
            prepareFormFiles(new AllReplyClicklistener() {
                @Override
                public void reply(Object obj) {
                    // A null reply, which comes from an empty keeper, becomes an empty path, so
                    // OCRImage is then called with the bare image host.
                    if (obj == null) {
                        imageFronPaths = "";
                    } else {
                        imageFronPaths = (String) obj;
                    }
                    Log.e("TAG", "发票" + imageFronPaths.toString());
                    OCRImage(imageFronPaths);
                }
            }, 13);
        }
    }

    protected void prepareFormFiles(AllReplyClicklistener response, int imageType) {
        // There are three outcomes. An empty keeper replies null at once. An empty compressed
        // array replies with the string regenerated from "". Otherwise the files are uploaded and
        // the reply waits for the upload callback.
        if (ImageItemKeeper.getInstance().size() > 0) {
            final Dialog dialog = PromptHelperB.createLoadingDialog(this, "");
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            final File[] files = ImageItemKeeper.getInstance().generateCompressed1000FileArray(this);
            if (files != null && files.length > 0) {
                OSSJSTool.getInstance(this,"ossTypePic").uploadSettleInvoiceFiles(files, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object obj) {
                        AllReplyClicklistener replyClicklistener = response;
                        try {
                            // The loading dialog is closed before the result type is checked. A
                            // non-String result therefore only closes it, and the response
                            // callback is not invoked.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.cancel();
                            }
                        } catch (Exception e) {

                        }
                        if (obj instanceof String) {
                            String uploadPathString = "";
                            // Locking the keeper singleton keeps the list switch, the path
                            // regeneration and the uploadPath reset together while other code may
                            // change the shared lists.
                            synchronized (ImageItemKeeper.getInstance()) {
                                switchWorkList(imageType);
                                uploadPathString = ImageItemKeeper.getInstance().regenerateUploadedString(
                                        (String) obj,
                                        "esf/fy");
                                List<ImageItem> workList = ImageItemKeeper.getInstance().getWorkingList();
                                for (int i = 0; i < workList.size(); i++) {
                                    ImageItem item = workList.get(i);
                                    item.uploadPath = null;
                                }
                            }
                            // The compressed copies are temporary and are deleted once the upload
                            // has returned a path.
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                            String returnUploadPathString = uploadPathString;
                            replyClicklistener.reply(returnUploadPathString);
                        }
                    }
                });
            } else {
                String uploadPathString = "";
                uploadPathString = ImageItemKeeper.getInstance().regenerateUploadedString("",
                        "esf/fy");
                AllReplyClicklistener replyClicklistener = response;
                replyClicklistener.reply(uploadPathString);
                // Here the reply is delivered before the dialog is closed, the reverse of the
                // upload path.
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
            AllReplyClicklistener replyClicklistener = response;
            replyClicklistener.reply(null);
        }
    }


    /**
     * 采集信息识别
     *
     * @param filePath 发票图片
     */
    protected void OCRImage(String filePath) {
        Log.e("TAG", "OSS返回图片地址" + filePath);
        Map<String, Object> param = new HashMap<>();


        // The OCR service receives a full URL made from the image host and the uploaded relative
        // path.
        param.put("invoiceUrl", "https://img.agent-app.example/" + filePath);

        Log.e("TAG", "OCR上传参数" + JSON.toJSONString(param));
        // runOnUiThread runs the request at once when already on the UI thread and otherwise
        // queues it there, because this can be reached from the upload callback.
        AddInvoiceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://api.agent-app.example/api/v3/invoiceOCRService", param, UrlType.JSBAPI_V3_INVOICE_OCR_SERVICE);
            }
        });
    }

    private void httpsData(String url, Map<String, Object> param, int type) {
        RequestHelper.httpRequire(this, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> retMap) {
                // The type passed in decides how a success is handled. OCR results fill the form,
                // and a save broadcasts add_invoice_list_refresh and closes the screen 500 ms
                // later.
                switch (type) {
                    case UrlType.JSBAPI_V3_INVOICE_OCR_SERVICE:
                        Map<String, Object> content = (Map<String, Object>) retMap.get("content");
                        Log.e("TAG", "信息OCR" + JSON.toJSONString(content));
                        // A reply without a content map leaves the form as it was.
                        if (content != null) {
                            setOcrData(content);
                        }
                        break;
                    case UrlType.JSBAPI_V3_SAVEINVOICEDATA:
                        EventBus.getDefault().post(new MessageMsg("add_invoice_list_refresh"));
                        Handler handle = new Handler();
                        handle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 500);
                        break;
                }
            }

            @Override
            public void doFail(int resultCode) {
                // A failed OCR call clears list 13 and resets the image views, so the user must
                // pick a new photo. A failed save does nothing here.
                if (type == UrlType.JSBAPI_V3_INVOICE_OCR_SERVICE) {
                    deletePhoto(13, 0);
                }
            }
        }, false);
    }

    /**
     * OCR识别结果
     *
     * @param content content
     */
    private void setOcrData(Map<String, Object> content) {
        // Each value is cast to String. A missing key gives null, which clears that field, so the
        // whole form is overwritten by every OCR result.
        String invoiceCode = (String) content.get("INVOICE_CODE");
        String invoiceNo = (String) content.get("INVOICE_ID");
        String invoiceTime = (String) content.get("INVOICE_TIME");
        String invoicePurchasername = (String) content.get("INVOICE_PURCHASER_NAME");
        String invoiceSellername = (String) content.get("INVOICE_SELLER_NAME");
        String invoiceSellerId = (String) content.get("INVOICE_SELLER_REGISTER_ID");
        String invoiceTotalAmount = (String) content.get("INVOICE_TOTAL_AMOUNT");
        String invoiceTotalRax = (String) content.get("INVOICE_TOTAL_TAX");
        String invoiceSellerRate = (String) content.get("INVOICE_SELLER_TAX_RATE");
        String invoiceTotalAmountTaxSmall = (String) content.get("INVOICE_TOTAL_AMOUNT_AND_TAX_SMALL");

        etInvoiceCode.setText(invoiceCode);
        etInvoiceNo.setText(invoiceNo);
        etBillingDate.setText(invoiceTime);
        etBuyer.setText(invoicePurchasername);
        etSeller.setText(invoiceSellername);
        etIdentificationNumber.setText(invoiceSellerId);
        etAmountOfMoney.setText(invoiceTotalAmount);
        etTaxAmount.setText(invoiceTotalRax);
        etTaxRate.setText(invoiceSellerRate);
        etTotalTaxPrice.setText(invoiceTotalAmountTaxSmall);
    }

    /**
     * 清空识别结果
     */
    private void clearResult() {
        // Called together with deletePhoto from the delete icon, so removing the photo also wipes
        // every field that OCR filled in.
        etInvoiceCode.setText("");
        etInvoiceNo.setText("");
        etBillingDate.setText("");
        etBuyer.setText("");
        etSeller.setText("");
        etIdentificationNumber.setText("");
        etAmountOfMoney.setText("");
        etTaxAmount.setText("");
        etTaxRate.setText("");
        etTotalTaxPrice.setText("");
    }

    /**
     * 填写信息保存到服务器
     */
    private void submitPostData() {
        // Fields are checked in screen order and the first empty trimmed value stops submission
        // with its own prompt.
        if (TextUtils.isEmpty(etInvoiceCode.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入发票代码");
            return;
        }
        if (TextUtils.isEmpty(etInvoiceNo.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入发票号码");
            return;
        }
        if (TextUtils.isEmpty(etBillingDate.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入开票日期");
            return;
        }
        if (TextUtils.isEmpty(etBuyer.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入购买方名称");
            return;
        }
        if (TextUtils.isEmpty(etSeller.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入销售方名称");
            return;
        }
        if (TextUtils.isEmpty(etIdentificationNumber.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入纳税识别号");
            return;
        }
        if (TextUtils.isEmpty(etAmountOfMoney.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入合计金额");
            return;
        }
        if (TextUtils.isEmpty(etTaxAmount.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入合计税额");
            return;
        }
        if (TextUtils.isEmpty(etTaxRate.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入税率");
            return;
        }
        if (TextUtils.isEmpty(etTotalTaxPrice.getText().toString().trim())) {
            PromptHelperB.displayMessage(this, "请输入税价合计");
            return;
        }

        //开票日期由 yyyy年MM月dd日 转为 yyyy-MM-dd
        String checkInTime = etBillingDate.getText().toString().trim();
        // Dropping the last character removes 日 before 年 and 月 become dashes, so the picker's
        // ten-digit 年月日 text becomes a dashed year-month-day string.
        String formatInTime = checkInTime.substring(0, checkInTime.length()-1).replace("年","-").replace("月","-") ;

        Map<String, Object> param = new HashMap<>();
        param.put("invoicecode", etInvoiceCode.getText().toString().trim());
        param.put("invoicenum", etInvoiceNo.getText().toString().trim());
        param.put("invoiceDateStr", formatInTime);
        param.put("purchasename", etBuyer.getText().toString().trim());
        param.put("salesname", etSeller.getText().toString().trim());
        param.put("salescode", etIdentificationNumber.getText().toString().trim());
        param.put("invoiceprice", etAmountOfMoney.getText().toString().trim());
        param.put("taxprice", etTaxAmount.getText().toString().trim());
        // The check is reversed: it asks whether "免税" contains the entered rate. The full word, or
        // either of its characters, sends "0"; any other value has "%" stripped, so "13%" is sent
        // as "13".
        if ("免税".contains(etTaxRate.getText().toString().trim())){
            param.put("taxrate", "0");
        }else {
            param.put("taxrate", etTaxRate.getText().toString().trim().replace("%",""));
        }
        param.put("invoicetotalprice", etTotalTaxPrice.getText().toString().trim());
        param.put("salesbillid", billId);
        // If no upload has finished yet, imageFronPaths is still null and the string "null" is
        // appended to the host.
        param.put("invoicepic", "https://img.agent-app.example/" + imageFronPaths);

        Log.e("TAG", "参数" + JSON.toJSONString(param));
        AddInvoiceActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                httpsData("https://api.agent-app.example/api/v3/saveInvoiceData", param, UrlType.JSBAPI_V3_SAVEINVOICEDATA);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keeper is a singleton, so list 13 is cleared here to stop this photo from showing up
        // the next time the screen opens.
        deletePhoto(13, 0);
    }
}
