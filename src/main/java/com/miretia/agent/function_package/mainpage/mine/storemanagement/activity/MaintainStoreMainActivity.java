/*
 * Collects and submits a store's company details plus three images: a business licence and the
 * front and back of an identity card. onCreate chooses new or edit mode from the "type" extra. In
 * edit mode it fetches and shows the stored record, and in both modes it fetches the region list
 * that feeds the area picker. Images live in the shared ImageItemKeeper under work lists 6, 13 and
 * 14, and every image step switches the keeper to the right list before using it. Saving runs
 * check(), then uploads the three lists one after another through postImage and prepareFormFiles;
 * subData, which sends the update request, is reached only at the end of that chain.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.Manifest;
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
import com.miretia.agent.dialog.NewGpsPermissionDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.housingloan.ProjectDataMap;
import com.miretia.agent.function_package.mainpage.housingloan.ReleasePickerCustomListener;
import com.miretia.agent.function_package.mainpage.mine.independent.DownloadPictureHelper;
import com.miretia.agent.function_package.mainpage.mine.independent.SelectImagePopupTool;
import com.miretia.agent.function_package.mainpage.mine.independent.ShowImg;
import com.miretia.agent.function_package.tool.OSSJSTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.io.File;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the region picker's dismiss listener, so onDismiss is where the picked region is copied
 * into the form.
 */
public class MaintainStoreMainActivity extends BaseActivity implements OnDismissListener {

    @BindView(R.id.card_back_del_image)
    ImageView backDelImage;//反面移除
    @BindView(R.id.card_positive_del_image)
    ImageView positiveDelImage;
    @BindView(R.id.et_corporate_name)
    EditText et_corporate_name;//中介公司全称
    @BindView(R.id.et_company_abbreviation)
    EditText et_company_abbreviation;//中介公司简称
    @BindView(R.id.et_business_license)
    EditText et_business_license;//营业执照地址
    @BindView(R.id.et_credit_Code)
    EditText et_credit_Code;//统一信用码
    @BindView(R.id.et_telephone)
    EditText et_telephone;//电话
    @BindView(R.id.et_area)
    EditText et_area;//区域
    @BindView(R.id.et_address)
    EditText et_address;//地址
    @BindView(R.id.et_longitude)
    EditText et_longitude;//经度
    @BindView(R.id.et_latitude)
    EditText et_latitude;//纬度
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;//营业执照
    @BindView(R.id.tv_sava_info)
    TextView tvSavaInfo;
    @BindView(R.id.iv_del_image_businesslicense)
    ImageView ivDelImageBusinesslicense;//删除营业执照图片
    @BindView(R.id.iv_property_card_positive)
    ImageView ivPropertyCardPositive;//身份证正面图片
    @BindView(R.id.iv_property_card_back)
    ImageView ivPropertyCardBack;//背面
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.base_bottom_line)
    View view;//白色间隙条
    @BindView(R.id.iv_address)
    ImageView iv_address;


    /**
     * Built together with the activity, so it posts to the main thread; queryPicture uses it to
     * delay reloadData.
     */
    private Handler handler = new Handler();
    /**
     * Display name of the photo being captured. showChooseImageView sets it fresh each time, and
     * queryPicture searches MediaStore for it, so a stale or missing name finds no row.
     */
    private String fileName;
    /**
     * These three hold the uploaded path strings filled in by the postImage callbacks. Each
     * becomes "" when its list had nothing to upload, and that makes subData skip the request.
     */
    private String imageFronPaths;//正面图片
    private String imageBackPaths;//背面图片
    private String imageBusinessLicensePaths;
    /**
     * "1" opens an empty form for a new store and "2" loads an existing one. Any other value
     * leaves the title unset and only loads regions.
     */
    private String type;
    /**
     * Sent as the record id by subData. onCreate replaces this default with the "id" extra, which
     * may be absent in new mode.
     */
    private String id = "0";
    //区域
    private ReleasePickerCustomListener pickerCustomListener;//区域选择器
    /**
     * Picker model. setTypeFilter appends one map holding title, selectNum, the region list under
     * "1" and the chosen index under "select1". onDismiss only ever reads entry 0.
     */
    private List<Map<String, Object>> pickerDataList = new ArrayList<Map<String, Object>>();
    /**
     * Region id and name sent by subData. setData sets them from the loaded record, and every
     * picker dismissal overwrites them.
     */
    private String channelRegionId;//区ID
    private String channelRegionName;//区名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintain_store);
        ButterKnife.bind(this);
        // Empties every image list, so images left from an earlier screen don't count toward
        // check()'s upload checks.
        ImageItemKeeper.getInstance().clearAll();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        Log.e("TAG", "----type" + type);
        // Edit mode also requests the stored record; its reply comes back through httpBack to
        // setData.
        if ("1".equals(type)) {
            setTitleText("新建店铺");
        } else if ("2".equals(type)) {
            setTitleText("店铺信息维护");
            getAgentIntermediaryById(id);
        }
        // The region request runs in both modes, and its reply builds the picker, so the area
        // field can't be picked until that reply has arrived.
        getTypeFilter();
    }

    /**
     * 获取店铺信息
     */
    private void getAgentIntermediaryById(String id) {
        // The reply is routed by its tag through httpBack to setData.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        httpData("http://api.example/jsbapi/v3/getAgentIntermediaryById", params, UrlType.JSBAPI_V3_GET_AGENT_INTERMEDIARYBIID);
    }

    /**
     * Validates the form from top to bottom and stops at the first empty field with a prompt, so
     * the user sees one message at a time. After the text fields it requires at least one image in
     * each of lists 6, 13 and 14, then starts the upload chain with postImage(6). Nothing is sent
     * if any check fails.
     */
    private void check() {
        String companyName = et_corporate_name.getText().toString().trim();
        String companeAbbreviation = et_company_abbreviation.getText().toString().trim();//中介公司简称
        String businessLicenseAddress = et_business_license.getText().toString().trim();
        String creDitcode = et_credit_Code.getText().toString().trim();
        String storeTelephon = et_telephone.getText().toString().trim();
        String area = et_area.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        String longitude = et_longitude.getText().toString().trim();
        String latitude = et_latitude.getText().toString().trim();
        if (TextUtils.isEmpty(companyName)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入中介公司全称");
            return;
        }
        if (TextUtils.isEmpty(companeAbbreviation)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入中介公司简称");
            return;
        }
        if (TextUtils.isEmpty(businessLicenseAddress)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入营业执照地址");
            return;
        }
        if (TextUtils.isEmpty(creDitcode)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入统一社会信用代码");
            return;
        }
        if (TextUtils.isEmpty(storeTelephon)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入店铺联系电话");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请选择区域");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请输入实际经营地址");
            return;
        }
        if (TextUtils.isEmpty(longitude)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请选择经度");
            return;
        }
        if (TextUtils.isEmpty(latitude)) {
            PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "请选择纬度");
            return;
        }
        // Each switchWorkList call comes before getWorkingList, which selects which of the three
        // lists the size test reads.
        ImageItemKeeper.getInstance().switchWorkList(6);
        List<ImageItem> parameter = ImageItemKeeper.getInstance().getWorkingList();
        // Any item fills a slot, including the remote-path item that setData adds in edit mode.
        if (parameter.size() < 1) {
            PromptHelper.displayMessage(MaintainStoreMainActivity.this, "请上传营业执照");
            return;
        }
        ImageItemKeeper.getInstance().switchWorkList(13);
        List<ImageItem> parameter13 = ImageItemKeeper.getInstance().getWorkingList();
        if (parameter13.size() < 1) {
            PromptHelper.displayMessage(MaintainStoreMainActivity.this, "请上传身份证正面");
            return;
        }
        ImageItemKeeper.getInstance().switchWorkList(14);
        List<ImageItem> parameter14 = ImageItemKeeper.getInstance().getWorkingList();
        if (parameter14.size() < 1) {
            PromptHelper.displayMessage(MaintainStoreMainActivity.this, "请上传身份证反面");
            return;
        }
        postImage(6);//营业执照
    }

    @Override
    protected void httpBack(Map<String, Object> map, int tag) {
        // Handles replies to requests made through the base-class httpData, matched by tag. The
        // update request never arrives here because it goes through httpsData with its own
        // callback.
        super.httpBack(map, tag);
        switch (tag) {
            case UrlType.JS_SHOP_REGIONS://店铺区域分类
                setTypeFilter(map);
                break;
            case UrlType.JSBAPI_V3_GET_AGENT_INTERMEDIARYBIID://店铺信息
                setData(map);
                break;
        }
    }

    /**
     * 回显数据
     *
     * @param map
     */
    private void setData(Map<String, Object> map) {
        // Fills the form from the record's "content" map and disables the full company name field
        // so it can't be edited. Longitude and latitude pass through String.valueOf, so a missing
        // value shows as the text "null". The region id is passed through removeZero before it is
        // kept for subData.
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        String channelName = (String) content.get("channelName");
        String channelNameAlias = (String) content.get("channelNameAlias");
        String channelInfo = (String) content.get("channelInfo");
        String numberCode = (String) content.get("numberCode");
        String contactNumber = (String) content.get("contactNumber");
        channelRegionName = (String) content.get("channelRegionName");
        channelRegionId = PromptHelper.removeZero(String.valueOf(content.get("channelRegionId")));
        String location = (String) content.get("location");
        String longitude = String.valueOf(content.get("longitude"));
        String latitude = String.valueOf(content.get("latitude"));

        String imageBl = (String) content.get("channelPic1");//营业执照
        String imageFront = (String) content.get("channelPic3");//身份证正面
        String imageBack = (String) content.get("channelPic4");//身份证反面
        et_corporate_name.setText(channelName);
        et_corporate_name.setEnabled(false);
        et_company_abbreviation.setText(channelNameAlias);
        et_business_license.setText(channelInfo);
        et_credit_Code.setText(numberCode);
        et_telephone.setText(contactNumber);
        et_area.setText(channelRegionName);
        et_address.setText(location);
        et_longitude.setText(longitude);
        et_latitude.setText(latitude);
        // The three stored images are loaded into their views from the paths in the record.
        DownloadPictureHelper.getInstance().downPic(MaintainStoreMainActivity.this, imageBl, ivBusinessLicense);
        DownloadPictureHelper.getInstance().downPic(MaintainStoreMainActivity.this, imageFront, ivPropertyCardPositive);
        DownloadPictureHelper.getInstance().downPic(MaintainStoreMainActivity.this, imageBack, ivPropertyCardBack);

        // Showing the delete icons marks the slots as filled, so onClick opens the large view for
        // them instead of the picker.
        positiveDelImage.setVisibility(View.VISIBLE);
        backDelImage.setVisibility(View.VISIBLE);
        ivDelImageBusinesslicense.setVisibility(View.VISIBLE);

        // Seeds each list with one item holding the remote path, so check()'s size tests pass
        // without picking again. Each item is added before its path is set; this works because the
        // list holds that same object.
        List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkList(6);
        List<ImageItem> imageItems13 = ImageItemKeeper.getInstance().getWorkList(13);
        List<ImageItem> imageItems14 = ImageItemKeeper.getInstance().getWorkList(14);
        ImageItem imageItem = new ImageItem();
        imageItems.add(imageItem);
        ImageItem imageItemFront = new ImageItem();
        imageItems13.add(imageItemFront);
        ImageItem imageItemBack = new ImageItem();
        imageItems14.add(imageItemBack);

        imageItem.imagePath = imageBl;
        imageItemFront.imagePath = imageFront;
        imageItemBack.imagePath = imageBack;

    }

    private void getTypeFilter() {
        // Requests the region list with no parameters; httpBack passes the reply to setTypeFilter.
        httpData("http://api.example/jsbapi/v3/getAgentIntermediaryRegionFilter", new HashMap<String, Object>(), UrlType.JS_SHOP_REGIONS);
    }

    //区域
    private void setTypeFilter(Map<String, Object> map) {
        // Builds the picker model from the region list, where each entry becomes a map with the
        // name under "data" and the id under "id". If the list is missing or empty, no picker is
        // built and tapping the area field does nothing.
        List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
        List<Object> region = new ArrayList<>();
        if (null != content && content.size() > 0) {
            for (int i = 0; i < content.size(); i++) {
                String id = (String) (content.get(i)).get("id");
                String name = (String) (content.get(i)).get("name");
                ProjectDataMap dataMap = new ProjectDataMap<>("data");
                dataMap.put("data", name);
                dataMap.put("id", id);
                region.add(dataMap);
            }
            Map<String, Object> pickerData = new HashMap<String, Object>();
            pickerData.put("title", "请选择区域");
            pickerData.put("selectNum", 1);
            pickerData.put("1", region);
            // Preselects the region whose name equals the current area text, or index 0 if none
            // matches. For names A, B, C and area text "B", select1 becomes 1. The area text comes
            // from setData only if the record reply was handled first; otherwise it is empty and
            // index 0 is used.
            int defaultSelective = 0;
            String fy = et_area.getText().toString();
            for (int i = 0; i < content.size(); i++) {
                String s = (String) content.get(i).get("name");
                if (fy.equals(s)) {
                    defaultSelective = i;
                    break;
                }
            }
            pickerData.put("select1", defaultSelective);
            pickerDataList.add(pickerData);
            // Passing this activity as the dismiss listener is what makes onDismiss run when the
            // picker closes.
            pickerCustomListener = new ReleasePickerCustomListener(this, pickerDataList, this);
            pickerCustomListener.setTitleType(1);
            pickerCustomListener.setTextBoldCenter(true);
        }
    }

    @Override
    public void onDismiss(Object popupWindowObject) {
        // Reads the index currently stored under "select1" in the first picker map and looks up
        // that region's name and id. The field text and both channelRegion values are set
        // together, so the name shown and the id sent stay in step.
        Map<String, Object> pickerData = pickerDataList.get(0);
        Integer defaultSelective = (Integer) pickerData.get("select1");

        List<Map<String, Object>> region = (List<Map<String, Object>>) pickerData.get("1");
        String name = (String) region.get(defaultSelective).get("data");
        String id = (String) region.get(defaultSelective).get("id");
        Log.e("TAG", "#####" + name + id);
        et_area.setText(name);
        channelRegionId = id;
        channelRegionName = name;

    }

    /**
     * 显示选择图片的对话框
     */
    public void showChooseImageView(int type) {
        // A timestamped name gives each capture its own display name, "IMG_" plus the millisecond
        // clock plus ".jpg", which queryPicture later searches for.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";

        //切换第type个木桶
        switchWorkList(type);

        // The list is switched before the popup opens, so the keeper calls made after the capture
        // act on the list of the slot that was tapped.
        SelectImagePopupTool.selectImagePopup(this, view, fileName);
    }

    /**
     * 显示大图
     *
     * @param type
     * @param position
     */
    public void showBigPhoto(int type, int position) {
        //切换第type个木桶
        switchWorkList(type);

        // Opens a pager over the current list, starting at position; onClick always passes 0.
        ShowImg.showImgPagerDialog(this, ImageItemKeeper.getInstance().getWorkingList(), position, "");
    }

    /**
     * 切换木桶
     *
     * @param type
     */
    private void switchWorkList(int type) {
        // Every image operation in this screen goes through here, because the keeper is a shared
        // singleton and the other methods read its working list.
        ImageItemKeeper.getInstance().switchWorkList(type);
    }

    /**
     * 清空第type个木桶并恢复默认图标
     *
     * @param type
     * @param position
     */
    public void deletePhoto(int type, int position) {
        //切换第type个木桶
        switchWorkList(type);
        // Empties the slot's list, hides its delete icon and restores the placeholder. With the
        // icon hidden, the next tap on the image opens the picker again. Types other than 6, 13
        // and 14 only switch the list.
        List<ImageItem> parameter = ImageItemKeeper.getInstance().getWorkingList();
        switch (type) {
            case 6://营业执照
                parameter.clear();
                ivDelImageBusinesslicense.setVisibility(View.GONE);
                ivBusinessLicense.setImageResource(R.drawable.icon_camera_license);
                break;
            case 13:
                parameter.clear();//身份证正面图标
                positiveDelImage.setVisibility(View.GONE);
                ivPropertyCardPositive.setImageResource(R.drawable.icon_camera_card_positive);
                break;
            case 14:
                parameter.clear();//身份证反面图标
                backDelImage.setVisibility(View.GONE);
                ivPropertyCardBack.setImageResource(R.drawable.icon_camera_card_back);
                break;
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 68 leads to queryPicture, which looks up the file by name; 69 only redraws
        // from the current list.
        if (requestCode == 68) {
            queryPicture();
        } else if (requestCode == 69) {
            reloadData();
        } else if (requestCode == 1 && resultCode == 3) {//定位
            String address = data.getStringExtra("title");
            String latitude = data.getStringExtra("lat");
            String Longitude = data.getStringExtra("lng");
            et_address.setText(address);
            try {
                // Coordinates are shown with exactly six decimals, so lat 30.1234567 becomes
                // 30.123457. The "#" integer part drops a leading zero, so 0.5 becomes .500000.
                // Text that isn't a number leaves both coordinate fields unchanged, though the
                // address text is already set.
                DecimalFormat format = new DecimalFormat("#.000000");
                String lat = format.format(Double.valueOf(latitude));
                String lng = format.format(Double.valueOf(Longitude));
                et_latitude.setText(lat);
                et_longitude.setText(lng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 拍照的函数
     */
    private void queryPicture() {
        try {
            // Finds the captured photo in MediaStore by the display name set in
            // showChooseImageView, decodes it, saves a copy through FileManager and adds an item
            // with the copy's path to the keeper. If no row matches, nothing is added; any
            // exception is printed and the item in progress is dropped.
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, "_display_name=? ",
                    new String[]{fileName}, null);

            // Every row with that display name is processed, and each one adds its own item.
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    Uri uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor
                                    .getLong(0));
                    Log.i("luingssd", "@" + uri);
                    InputStream in = getContentResolver()
                            .openInputStream(uri);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    String path = FileManager.saveImageFiles(MaintainStoreMainActivity.this, bitmap);

                    Log.e("TAG", "path" + path);

                    ImageItem imageItem = new ImageItem();
                    imageItem.imagePath = path;
                    imageItem.isIndex = true;
                    ImageItemKeeper.getInstance().add(imageItem);
                    // The redraw is posted 50 ms later instead of running inline, and one post is
                    // made for each matching row.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                        }
                    }, 50);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新选中状态(重新重界面显示)，当重木桶读取数据
     */
    private void reloadData() {
        // Redraws the slot named by the keeper's image type from the first item of the working
        // list and shows its delete icon. Only case 6 also calls postImage(6), which runs the
        // whole upload chain through to subData.
        int imageType = ImageItemKeeper.getInstance().getImagetType();

        switch (imageType) {
            case 6://营业执照
                List<ImageItem> parameter = ImageItemKeeper.getInstance().getWorkingList();
                if (null != parameter && parameter.size() > 0) {
                    ivDelImageBusinesslicense.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(parameter.get(0).imagePath), ivBusinessLicense);
                    postImage(6);
                }

                break;
            case 13:
                List<ImageItem> parameter13 = ImageItemKeeper.getInstance().getWorkingList();//身份证正面图标
                if (null != parameter13 && parameter13.size() > 0) {
                    positiveDelImage.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(parameter13.get(0).imagePath), ivPropertyCardPositive);
                }
                break;
            case 14://身份证背面
                List<ImageItem> parameter14 = ImageItemKeeper.getInstance().getWorkingList();
                if (null != parameter14 && parameter14.size() > 0) {
                    backDelImage.setVisibility(View.VISIBLE);
                    DownloadPictureHelper.getInstance().downPic(new File(parameter14.get(0).imagePath), ivPropertyCardBack);
                }
                break;
        }

    }

    /**
     * 上传店铺图片
     */
    private void postImage(int type) {
        // Uploads the three lists strictly in turn: 6, then 13, then 14. Each callback starts the
        // next step, and the last one calls subData. Each step switches the keeper to its own list
        // before calling prepareFormFiles, which reads the keeper's current state, so running the
        // steps together would mix the lists. A null reply stores "" for that path.
        switch (type) {
            case 6:
                switchWorkList(6);
                // 上传营业执照
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object object) {
                        if (null == object) {
                            imageBusinessLicensePaths = "";
                        } else {
                            imageBusinessLicensePaths = (String) object;
                        }
                        Log.e("TAG", "营业执照" + imageBusinessLicensePaths.toString());
                        postImage(13);
                    }
                }, 6);
                break;
            case 13://身份证正面
                switchWorkList(13);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object object) {
                        if (null == object) {
                            imageFronPaths = "";
                        } else {
                            imageFronPaths = (String) object;
                        }
                        Log.e("TAG", "正面" + imageFronPaths.toString());
                        postImage(14);
                    }
                }, 13);
                break;
            case 14://身份证背面
                switchWorkList(14);
                prepareFormFiles(new AllReplyClicklistener() {
                    @Override
                    public void reply(Object object) {
                        if (null == object) {
                            imageBackPaths = "";
                        } else {
                            imageBackPaths = (String) object;
                        }
                        Log.e("TAG", "反面" + imageBackPaths.toString());
                        subData();
                    }
                }, 14);
                break;

        }
    }

    /**
     * 上传资料
     */
    private void subData() {
        // Sends the update only when all three paths are non-empty; otherwise it returns without
        // any message. Each image path is joined to a fixed image host prefix. The same request is
        // used in both modes, with the id taken from the intent.
        if (!TextUtils.isEmpty(imageFronPaths) && !TextUtils.isEmpty(imageBackPaths)
                && !TextUtils.isEmpty(imageBusinessLicensePaths)) {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("id", id);
            parameter.put("channelName", et_corporate_name.getText().toString().trim());
            parameter.put("channelNameAlias", et_company_abbreviation.getText().toString().trim());
            parameter.put("channelInfo", et_business_license.getText().toString().trim());
            parameter.put("numberCode", et_credit_Code.getText().toString().trim());
            parameter.put("contactNumber", et_telephone.getText().toString());
            parameter.put("channelRegionId", channelRegionId);
            parameter.put("channelRegionName", channelRegionName);
            parameter.put("location", et_address.getText().toString().trim());
            parameter.put("longitude", et_longitude.getText().toString().trim());
            parameter.put("latitude", et_latitude.getText().toString().trim());
            parameter.put("channelPic1", "https://img.example/" + imageBusinessLicensePaths);
            parameter.put("channelPic3", "https://img.example/" + imageFronPaths);//正面
            parameter.put("channelPic4", "https://img.example/" + imageBackPaths);//反面
            Log.e("TAG", "创建修改参数" + JSON.toJSONString(parameter));
            // runOnUiThread starts the request on the main thread, whichever thread delivered the
            // last upload reply.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    httpsData("http://api.example/jsbapi/v3/updateAgentIntermediary", parameter, UrlType.JSBAPI_V3_UPDATE_AGENT_INTERMEDIARY);
                }
            });
        }

    }

    /**
     * Sends through RequestHelper with its own callback instead of httpBack. When the update
     * succeeds it shows a message, posts a "storeList_refresh" event on the default EventBus and
     * closes the screen 500 ms later, so the message stays visible briefly first.
     */
    private void httpsData(String url, Map<String, Object> params, int requestCode) {
        RequestHelper.httpRequire(MaintainStoreMainActivity.this, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> resultMap) {
                if (requestCode == UrlType.JSBAPI_V3_UPDATE_AGENT_INTERMEDIARY) {
                    PromptHelperB.displayMessage(MaintainStoreMainActivity.this, "保存信息成功！");
                    EventBus.getDefault().post(new MessageMsg("storeList_refresh"));
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }

            @Override
            public void doFail(int stateCode) {

            }
        }, false);
    }

    /**
     * 预备要上传的文件
     */
    protected void prepareFormFiles(final AllReplyClicklistener clicklistener, int type) {
        // Uploads the images of the keeper's current list and replies with the string from
        // regenerateUploadedString. An empty keeper replies null. If compression yields no files,
        // the string is built from an empty upload result without uploading anything.
        if (ImageItemKeeper.getInstance().size() > 0) {
            final File[] files = ImageItemKeeper.getInstance().generateCompressed1000FileArray(MaintainStoreMainActivity.this);
            if (null != files && files.length > 0) {
                OSSJSTool.getInstance(MaintainStoreMainActivity.this, "ossTypePic").uploadSettleInvoiceFiles(files, new AllReplyClicklistener() {

                    @Override
                    public void reply(Object object) {
                        // A reply that isn't a String never calls clicklistener, so the postImage
                        // chain stops and subData is not reached.
                        if (object instanceof String) {
                            String otherString;
                            int i = 0;
                            // Locks on the keeper singleton and switches back to type first,
                            // because another step may have switched lists while the upload ran.
                            // The regeneration and the clearing of uploadPath then act on this
                            // type's list only.
                            synchronized (ImageItemKeeper.getInstance()) {
                                switchWorkList(type);
                                otherString = ImageItemKeeper.getInstance().regenerateUploadedString((String) object, "esf/fy");
                                List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkingList();
                                for (int j = 0; j < imageItems.size(); j++) {
                                    ImageItem imageItem = imageItems.get(j);
                                    imageItem.uploadPath = null;
                                }
                            }
                            //只有全都成功上传了才会清理掉
                            for (; i < files.length; i++) {
                                files[i].delete();
                            }
                            clicklistener.reply(otherString);
                        }
                    }
                });
            } else {
                String imagesPath = ImageItemKeeper.getInstance().regenerateUploadedString("", "esf/fy");
                clicklistener.reply(imagesPath);
            }
        } else {
            clicklistener.reply(null);
        }
    }

    /**
     * Request code 110 is shared by the image and location permission requests. With one result, a
     * dialog is shown naming the denied permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110) {//110权限
            if (null != grantResults && grantResults.length == 1) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    NewGpsPermissionDialog permissionDialog = new NewGpsPermissionDialog(this);
                    switch (permissions[0]) {
                        case Manifest.permission.CAMERA:
                            permissionDialog.setData("CAMERA");
                            break;
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionDialog.setData("WRITE_EXTERNAL_STORAGE");
                            break;
                        case Manifest.permission.CALL_PHONE:
                            permissionDialog.setData("CALL_PHONE");
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionDialog.setData("ACCESS_FINE_LOCATION");
                            break;
                        default:
                            permissionDialog.setData("相关");
                            break;
                    }
                    permissionDialog.show();
                }
            } else if (null != grantResults && grantResults.length == 2) {
                // Two results come from the image request, ordered storage first and camera
                // second, and the dialog names whichever were denied. When both are granted
                // nothing happens, and the user taps the slot again to continue.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    NewGpsPermissionDialog permissionDialog = new NewGpsPermissionDialog(this);
                    permissionDialog.setData("CAMERA");
                    permissionDialog.show();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    NewGpsPermissionDialog permissionDialog = new NewGpsPermissionDialog(this);
                    permissionDialog.setData("WRITE_EXTERNAL_STORAGE");
                    permissionDialog.show();
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    NewGpsPermissionDialog permissionDialog = new NewGpsPermissionDialog(this);
                    permissionDialog.setData("CAMERA_WRITE_EXTERNAL_STORAGE");
                    permissionDialog.show();
                }
            }
        }
    }

    /**
     * For each image slot, a visible delete icon means an image is present, so a tap opens the
     * large view. Otherwise the tap opens the picker if storage and camera are both granted, or
     * requests them under code 110.
     */
    @OnClick({R.id.iv_property_card_positive, R.id.iv_property_card_back, R.id.iv_business_license, R.id.iv_del_image_businesslicense, R.id.ll_area, R.id.card_positive_del_image
            , R.id.card_back_del_image, R.id.et_area, R.id.tv_sava_info, R.id.iv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_business_license://营业执照
                if (ivDelImageBusinesslicense.getVisibility() == View.VISIBLE) {
                    showBigPhoto(6, 0);
                } else {
                    if (ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showChooseImageView(6);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    }
                }
                break;
            case R.id.iv_del_image_businesslicense://营业执照
                deletePhoto(6, 0);
                break;
            case R.id.iv_property_card_positive://身份证正面
                if (positiveDelImage.getVisibility() == View.VISIBLE) {
                    showBigPhoto(13, 0);
                } else {
                    if (ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showChooseImageView(13);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    }
                }
                break;
            case R.id.card_positive_del_image://移除身份证正面
                deletePhoto(13, 0);
                break;
            case R.id.iv_property_card_back:
                if (backDelImage.getVisibility() == View.VISIBLE) {
                    showBigPhoto(14, 0);
                } else {
                    if (ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        showChooseImageView(14);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    }
                }
                break;
            case R.id.tv_sava_info://保存
                // Saving only validates here; the uploads and the update request follow from
                // check().
                check();
                break;
            case R.id.ll_area://区域选择器
            case R.id.et_area:
                // 区域数据尚未加载时选择器还不存在
                if (pickerCustomListener != null) {
                    pickerCustomListener.showPicker(0, et_area.getText().toString());
                }
                break;
            case R.id.card_back_del_image://移除身份证反面
                deletePhoto(14, 0);
                break;
            case R.id.iv_address:
                // Without location permission the tap only requests it. With it,
                // StoreSearchActivity opens under request code 1, and its result is read back in
                // onActivityResult.
                if (ContextCompat.checkSelfPermission(MaintainStoreMainActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 110);
                } else {
                    startActivityForResult(new Intent(MaintainStoreMainActivity.this, StoreSearchActivity.class), 1);
                }
                break;
        }
    }
}
