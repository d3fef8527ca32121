/*
 * Drives a multi-step flow that collects one panorama photo per room, then uploads them and
 * publishes the panorama for a house. Each row's values live in string arrays held by a
 * PanoramaData object. Index 1 is the room title, index 2 a local path or server URL, and index 3
 * a number: its low byte is a server slot mark and its second byte holds flags such as 0x800
 * (delete) and 0x400. Photos come from local picking or from a 360 camera that a background probe
 * looks for on each resume. The upload button starts a chain of server requests whose replies
 * arrive in httpBack; each reply starts the next step until the success view is shown.
 */
package com.miretia.agent.function_package.house.panorama;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.google.gson.Gson;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.choosephoto.ChoosePhotosActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.release.house.widget.CommonFilterActivity;
import com.miretia.agent.helper.UserHelper;
import com.galvitro.sample.v2sc.PreviewActivity;
import com.galvitro.sample.v2sc.ShootImageActivity;
import com.galvitro.sample.v2sc.network.DeviceInfo;
import com.galvitro.sample.v2sc.network.sc.HttpConnector;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen for creating or editing a house panorama; it answers its own row taps through
 * clicklistener and its own button taps through onClick.
 */
public class CreatePanoramaImageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for the local photo picker and the image preview; the filter page and the
     * camera screen use the literal codes 104 and 128.
     */
    public static final int CHOOSE_FROM_LOCAL = 80;
    public static final int IMAGE_PREVIEW = 85;
    private String houseType;
    private String houseId;
    private String subName;

    private RecyclerView panoramaImageRL;
    private LinearLayout closeFinishLayout;
    private TextView lookPanorama;
    private TextView uploadText;
    private CreatePanoramaImageAdapter imageAdapter;
    private String panoId;
    private String rentType;
    private String from;


    private int dip5;
    private int dip8;
    private int dip10;
    private int dip20;
    private int dip22;
    private int dip25;
    private int dip40;
    private int dip50;

    /**
     * Index in itemList of the row tapped last; every onActivityResult branch writes its result
     * back to this row, so it must not change while a child screen is open.
     */
    private int position;
    private PanoramaData data;
    /**
     * Rows shown by the adapter; index 0 is a one-element header row built in createItemList.
     */
    private List<String[]> itemList;
    /**
     * Local files still to upload, keyed by room title; uploadImage removes each entry once its
     * upload succeeds.
     */
    private Map<String, File> imageMap;
    /**
     * Upload results kept across attempts, keyed by room title, each holding {local path, server
     * URL}; getUnputImage uses it so a retry skips files already sent.
     */
    private Map<String,String[]> imageResultMap;
    /**
     * Room renames to send, each in the form "serviceId_title", as built by getTypeChangeList.
     */
    private List<String> changeList;
    /**
     * Server scene ids queued for deletion in the current pass; each DEL_SINGLE_PANORAMA reply
     * removes the head of the list.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Scene ids already deleted on the server; delServiceImage skips them, so a retried upload
     * does not send the same delete twice.
     */
    private List<String> isDelList = new ArrayList<>();
    /**
     * Becomes 1 once the whole panorama has been deleted; after that, uploads request a new
     * panorama id ("0") and are not preceded by another full delete.
     */
    private int delAllPano = 0;
    /**
     * Camera probe result: 0 while probing, 1 when a device reported a version, 2 otherwise. It is
     * written by the worker thread in isLinkDevice.
     */
    private int deviceStatus = 0;
    /**
     * Camera model passed to ShootImageActivity; it changes only when the probed model name
     * contains a space.
     */
    private int cameraType = PreviewActivity.VERSION_SC;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 1 until the user answers the connection guide popup once; disposeImage shows the popup only
     * while it is 1.
     */
    private int connectFirst = 1;

    /**
     * Left at 0 here, so createItemList keeps the order returned by PanoramaData.
     */
    private int isSort = 0;//图片列表是否需要排序

    /**
     * Order matters: initData loads the dimensions that createView uses for margins, initData2
     * needs the intent extras, and getData needs both the RecyclerView and itemList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("创建全景");
        titleBackground(0xffffffff);
        initData();
        View view = createView();
        setContentView(view);
        initData2();
        getData();

    }

    /**
     * Builds the layout in code. It holds a hidden success panel, an upload button pinned to the
     * bottom, and the row list placed above that button.
     */
    private View createView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(0xffffffff);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //上传成功界面
        closeFinishLayout = new LinearLayout(this);
        closeFinishLayout.setOrientation(LinearLayout.VERTICAL);
        closeFinishLayout.setGravity(Gravity.CENTER);
        closeFinishLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Twice dip50; for example, if dip50 is 150 px, the top margin is 300 px.
        params1.topMargin = 4 * dip50 / 2;
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layout.addView(closeFinishLayout, params1);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.page_set_wc);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeFinishLayout.addView(imageView, imageParams);

        TextView textView = new TextView(this);
        textView.setTextSize(13);
        textView.setTextColor(0xffff5200);
        textView.setText("上传成功!");
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dip8;
        closeFinishLayout.addView(textView, textParams);

        lookPanorama = new TextView(this);
        lookPanorama.setTextColor(0xffffffff);
        lookPanorama.setTextSize(14);
        lookPanorama.setText("查看全景");
        lookPanorama.setGravity(Gravity.CENTER);
        lookPanorama.setId(ToolHelperB.generateViewId());
        lookPanorama.setOnClickListener(this);
        lookPanorama.setBackgroundResource(R.drawable.back_corner_solidff5200);
        LinearLayout.LayoutParams lookPanoramaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip40);
        lookPanoramaParams.setMargins(dip22, dip50, dip22, dip25);
        closeFinishLayout.addView(lookPanorama, lookPanoramaParams);

        uploadText = new TextView(this);
        uploadText.setTextColor(0xffffffff);
        uploadText.setTextSize(14);
        uploadText.setText("上传");
        uploadText.setGravity(Gravity.CENTER);
        uploadText.setId(ToolHelperB.generateViewId());
        uploadText.setOnClickListener(this);
        uploadText.setBackgroundResource(R.drawable.back_corner_solidff5200);

        RelativeLayout.LayoutParams uploadParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip40);
        uploadParams.setMargins(dip22, dip10, dip22, dip25);
        uploadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layout.addView(uploadText, uploadParams);

        //列表界面
        panoramaImageRL = new RecyclerView(this);
        panoramaImageRL.setBackgroundColor(0xffffffff);
        panoramaImageRL.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list is anchored above the button's generated id, so the id must be set on
        // uploadText before this rule is added.
        params2.addRule(RelativeLayout.ABOVE, uploadText.getId());
        layout.addView(panoramaImageRL, params2);

        return layout;
    }

    /**
     * Converts dimension resources to pixels, cast down to int, and reads the house and panorama
     * keys from the launching intent.
     */
    private void initData() {
        dip5 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip8 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip10 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip22 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_22);
        dip25 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip40 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip50 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        rentType = intent.getStringExtra("rentType");
        houseId = intent.getStringExtra("houseId");
        subName = intent.getStringExtra("subName");
        panoId = intent.getStringExtra("panoId");
        from = intent.getStringExtra("from");
        setBackListener(this);
    }

    /**
     * Loads the shared PanoramaData under the key subName + houseType + houseId. For example, "A",
     * "2" and "77" give "A277"; a null extra adds the text "null" to the key.
     */
    private void initData2() {
        data = (PanoramaData) PanoramaData.getClassByKey(PanoramaData.panoramaDataClass, subName + houseType + houseId);
        data.setmContext(this);
        itemList = createItemList();
    }

    /**
     * Connects the adapter to the row click handler and the row list; this must run after
     * initData2, because itemList is handed over here.
     */
    private void getData() {
        imageAdapter = new CreatePanoramaImageAdapter(this);
        imageAdapter.setClicklistener(clicklistener);
        imageAdapter.setItemList(itemList);
        panoramaImageRL.setLayoutManager( new LinearLayoutManager(this));
        panoramaImageRL.setAdapter(imageAdapter);
    }


    /**
     * Joins base rows and other rows into one list. A local path whose file no longer exists is
     * cleared, so that row shows as not yet shot; a URL path is kept. A header row is then
     * inserted at index 0.
     */
    private List<String[]> createItemList() {
        List<String[]> list = data.getItemData(PanoramaData.BASE_INFO);
        if (list == null) {
            list = new ArrayList<>();
        }
        List<String[]> list2 = data.getItemData(PanoramaData.OTHER_INFO);
        if (list2 != null) {
            list.addAll(list2);
        }
        if (1 == isSort) {
            list = data.sortData(list);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String path = list.get(i)[2];
                if (!TextUtils.isEmpty(path) && !path.startsWith("http") && !new File(path).exists()) {
                    list.get(i)[2] = null;
                }
            }
        }
        // The header array holds only the adapter's description type at index 0, unlike the
        // four-field data rows.
        String[] strings = new String[]{String.valueOf(CreatePanoramaImageAdapter.DESC)};
        if (list.size() == 0) {
            list.add(strings);
        } else {
            list.add(0, strings);
        }
        return list;
    }

    /**
     * Probes the camera on a new thread each time the screen resumes. It sets deviceStatus from
     * the reported version, and it sets cameraType from the last space-separated word of the model
     * name: "V" in any case selects VERSION_V, anything else selects VERSION_SC.
     */
    private void isLinkDevice() {
        // Reset first, so that screens opened while the probe is still running treat the camera as
        // not connected.
        deviceStatus = 0;
        String cameraIpAddress = getString(R.string.theta_ip_address);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceInfo deviceInfo = new HttpConnector(cameraIpAddress).getDeviceInfo();
                if (TextUtils.isEmpty(deviceInfo.getDeviceVersion())) {
                    deviceStatus = 2;
                } else {
                    deviceStatus = 1;
                }
                String name = deviceInfo.getModel();
                // With no space in the model name, cameraType keeps its previous value.
                int index = name.lastIndexOf(" ");
                if (-1 != index) {
                    String version = name.substring(index + 1);
                    if ("V".equals(version.toUpperCase())) {
                        cameraType = PreviewActivity.VERSION_V;
                    } else {
                        cameraType = PreviewActivity.VERSION_SC;
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Probing again on every resume picks up a camera connection made in Wi-Fi settings while the
     * user was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isLinkDevice();
    }

    /**
     * Handles two kinds of replies: the String "connect" from the connection guide popup, and
     * {position, clickType} arrays from rows. Type 1 means take a photo, 2 means preview, and 3
     * means mark a server image for deletion.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object replyObj) {
            // The popup path reuses the row chosen before it was shown, because position was
            // stored by that earlier tap.
            if (replyObj instanceof String) {//连接相机
                if ("connect".equals(replyObj)) {
                    // Once the guide has been acknowledged, later camera choices in disposeImage
                    // go straight to the camera or to Wi-Fi settings.
                    connectFirst = 0;
                    if (1 == deviceStatus) {
                        Intent thetaIntent = new Intent(CreatePanoramaImageActivity.this, ShootImageActivity.class);
                        thetaIntent.putExtra("cameraType", cameraType);
                        thetaIntent.putExtra("title", itemList.get(position)[1]);
                        thetaIntent.putExtra("localDir", data.getDirPath());
                        startActivityForResult(thetaIntent, 128);
                    } else {
                        toWifiSetting(CreatePanoramaImageActivity.this);
                    }
                }
            } else if (replyObj instanceof int[]) {
                int[] items = (int[]) replyObj;
                // Arrays shorter than two values are ignored, and position is left unchanged.
                if (null != items && 2 <= items.length) {
                    position = items[0];
                    int clickType = items[1];
                    // With a camera found, shooting starts at once; otherwise a source chooser
                    // opens under request 104, and its answer comes back through disposeImage.
                    if (1 == clickType) {

                        if (1 == deviceStatus) {
                            Intent thetaIntent = new Intent(CreatePanoramaImageActivity.this, ShootImageActivity.class);
                            thetaIntent.putExtra("cameraType", cameraType);
                            thetaIntent.putExtra("title", itemList.get(position)[1]);
                            thetaIntent.putExtra("localDir", data.getDirPath());
                            startActivityForResult(thetaIntent, 128);
                        } else {
                            // The filter page returns "1" for the local photo picker or "2" for
                            // the camera; see disposeImage.
                            CommonFilterActivity.startFilterPage(CreatePanoramaImageActivity.this, 104, "");
                        }
                    } else if (2 == clickType) {
                        String imageUrl = itemList.get(position)[2];
                        if (TextUtils.isEmpty(imageUrl)) {
                            return;
                        }
                        if (imageUrl.toLowerCase().contains("http")) {//服务器生成图片
                            String extensionId = itemList.get(position)[3];
                            int beginScene = 0;
                            try {
                                // The start scene is the third byte of index 3. For example,
                                // 131075 (0x20003) gives (131075 >>> 16) & 0xff = 2. If the value
                                // cannot be parsed, the scene stays 0.
                                beginScene = (Integer.parseInt(extensionId) >>> 16) & 0xff;
                                if (beginScene < 0) {
                                    beginScene = 0;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            // Built from data.getPanoLookUrl(), with the computed scene as the
                            // startscene query value.
                            imageUrl = "https://pano.sample-estate.example" + data.getPanoLookUrl() + "?startscene=" + beginScene;
                        }
                        Intent intent = new Intent(CreatePanoramaImageActivity.this, PreviewActivity.class);
                        intent.putExtra("previewType", PreviewActivity.PREVIEW_PICTURE);
                        intent.putExtra("title", itemList.get(position)[1]);
                        intent.putExtra("imageAddress", imageUrl);
                        startActivityForResult(intent, IMAGE_PREVIEW);
                    } else if (3 == clickType) {
                        String[] itemData = itemList.get(position);
                        try {
                            // The shift below drops any other high-byte flags, so 1027 (0x403)
                            // becomes 2051 (0x803).
                            int localData = (Integer.parseInt(itemData[3])) & 0xff;
                            if (0 == localData) {
                                return;
                            }
                            itemData[3] = String.valueOf(localData | 0x800);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Collects the server scene ids to delete and picks one of three paths. If every server scene
     * is to be deleted, it deletes the whole panorama. If only some are, it deletes scenes one by
     * one. If none are, it goes straight to uploadInfo. Replies continue the chain in httpBack.
     */
    private void delServiceImage() {
        idList.clear();
        List<String[]> delList = data.getDelList();
        if (delList != null && delList.size() > 0) {
            for (int i = 0; i < delList.size(); i++) {
                try {
                    int delData = (Integer.parseInt(delList.get(i)[3])) & 0xff;
                    if (0 == delData) {
                        continue;
                    }
                    // Scene id = baseId + mark - 1. For example, baseId 500 with mark 3 gives 502.
                    int serviceId = data.getBaseId() + delData - 1;
                    String idStr = String.valueOf(serviceId);
                    if (!isDelList.contains(idStr)) {
                        idList.add(idStr);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Rows marked in this screen count too: their low-byte mark must be nonzero and their
        // second byte must equal 0x800 exactly.
        List<String[]> newDataList = data.getDataList();
        for (int i = 0; i < newDataList.size(); i++) {
            try {
                int localDate = Integer.parseInt(newDataList.get(i)[3]);
                int setDeleteMark = (localDate & 0xff);
                // For example, 2051 passes (mark 3, flags 0x800). 1027 is skipped (flags 0x400),
                // and 2048 is skipped (mark 0).
                if (0 == setDeleteMark || 2048 != (localDate & 0xff00)) {
                    continue;
                }
                int serviceId = data.getBaseId() + setDeleteMark - 1;
                String idStr = String.valueOf(serviceId);
                if (!isDelList.contains(idStr)) {
                    idList.add(idStr);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Deleting as many ids as the server has scenes counts as deleting everything. Those ids
        // are recorded as done before the requests are sent, so a repeated pass will not delete
        // them again.
        if (idList.size() > 0 && idList.size() == data.getServiceDataNum()) {
            isDelList.clear();
            isDelList.addAll(idList);
            // If the panorama is already gone, the pending files are uploaded straight away as a
            // new panorama.
            if (1 == delAllPano) {
                uploadImage(imageMap);
            } else {
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("houseType", houseType);
                parameter.put("houseId", houseId);
                parameter.put("sessionId", UserHelper.getSessionId(this));
                httpData("https://api.sample-estate.example/apiv1/house/delete3DView", parameter, UrlType.REMOVE_CONTACT_PANORAMA);
                Map<String, Object> params = new HashMap<>();
                params.put("id", panoId);
                params.put("sessionId", UserHelper.getSessionId(this));
                httpData("https://pano.sample-estate.example/delpano", params, UrlType.DEL_ALL_PANORAMA_PIC);
            }
        } else if (idList.size() > 0) {
            for (int i = 0; i < idList.size(); i++) {
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("id", idList.get(i));
                parameter.put("sessionId", UserHelper.getSessionId(this));
                httpData("https://pano.sample-estate.example/delscene", parameter, UrlType.DEL_SINGLE_PANORAMA);
            }
        } else {
            uploadInfo();
        }
    }

    /**
     * Sends the queued renames and uploads the queued images; both requests can be in flight at
     * once. From the reminder entry point, with an existing panorama not yet deleted, it first
     * removes the house link and the whole panorama. The DEL_ALL_PANORAMA reply then starts the
     * upload.
     */
    private void uploadInfo() {
        if ((imageMap == null || imageMap.size() == 0) && (changeList == null || changeList.size() == 0)) {
            PromptHelperB.displayMessage(this, "您的全景没有任何改变");
        } else {
            if (changeList != null && changeList.size() > 0) {
                changeServiceInfo(changeList);
            }
            if (imageMap != null && imageMap.size() > 0) {
                // The upload goes ahead directly when the caller is not the reminder flow, when
                // there is no panoId, or when the panorama was already deleted.
                if (!"reminder".equals(from) || TextUtils.isEmpty(panoId) || 1 == delAllPano) {
                    uploadImage(imageMap);
                } else {
                    Map<String, Object> parameter = new HashMap<>();
                    parameter.put("houseType", houseType);
                    parameter.put("houseId", houseId);
                    parameter.put("sessionId", UserHelper.getSessionId(this));
                    httpData("https://api.sample-estate.example/apiv1/house/delete3DView", parameter, UrlType.REMOVE_CONTACT_PANORAMA);
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", panoId);
                    params.put("sessionId", UserHelper.getSessionId(this));
                    httpData("https://pano.sample-estate.example/delpano", params, UrlType.DEL_ALL_PANORAMA);
                }
            }
        }
    }

    /**
     * Sends the rename list as a JSON array of "serviceId_title" strings for the current panoId.
     */
    private void changeServiceInfo(List<String> changeList) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("content", new Gson().toJson(changeList));
        parameter.put("sessionId", UserHelper.getSessionId(this));
        parameter.put("panoId", panoId);
        httpData("https://pano.sample-estate.example/roomtypeedit", parameter, UrlType.CHANGE_ROOM_TYPE_PANORAMA);
    }

    //每次只上传一张图片，成功后在回调中继续上传剩余图片
    private void uploadImage(Map<String, File> localImage) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("sessionId", UserHelper.getSessionId(this));
        // Only the first entry is sent per call. An empty map sends nothing and ends the chain
        // silently.
        Iterator<Map.Entry<String, File>> iterator = localImage.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<String, File> entry = iterator.next();
            final String fileType = entry.getKey();
            final File file = entry.getValue();
            RequestHelper.uploadSwqjImage(this, "https://pano.sample-estate.example/multipleupload", fileType, file, parameters,
                    new RequestHelper.RequestCallback() {
                        @Override
                        public void doSuccess(Map<String, Object> map) {
                            // The reply must hold a non-empty server path list; only its first
                            // element is used.
                            List<String> list = (List<String>) map.get("content");
                            if (list == null || list.size() == 0 || TextUtils.isEmpty(list.get(0))) {
                                PromptHelperB.displayMessage(CreatePanoramaImageActivity.this, "服务器图片路径不正确");
                                return;
                            }
                            if (imageResultMap == null) {
                                imageResultMap = new LinkedHashMap<>();
                            }
                            // Keeps the local path together with the URL, so getUnputImage can
                            // later tell whether this room's photo has been replaced since.
                            String[] value = new String[]{file.getPath(),list.get(0)};
                            imageResultMap.put(fileType, value);
                            // The entry is removed only after success. A failure leaves it in
                            // place for the next upload attempt, while uploads that already
                            // succeeded stay in imageResultMap.
                            localImage.remove(fileType);
                            if (localImage.size() == 0) {
                                // After the last file, every URL in imageResultMap is sent in
                                // insertion order, including URLs from earlier attempts.
                                data.saveDataToLocal();
                                List<String> imageUrl = new ArrayList<>();
                                Set<Map.Entry<String, String[]>> imageSet = imageResultMap.entrySet();
                                for (Map.Entry<String, String[]> entry:imageSet){
                                    imageUrl.add(entry.getValue()[1]);
                                }
                                String content = new Gson().toJson(imageUrl);
                                Map<String, Object> parameter = new HashMap<>();
                                parameter.put("content", content);
                                // From "reminder", when there is no panoId yet, or once the
                                // whole panorama was deleted, "0" asks the server for a new
                                // panorama; otherwise the existing one is extended.
                                if ("reminder".equals(from) || TextUtils.isEmpty(panoId) || 1 == delAllPano) {
                                    parameter.put("panoId", "0");
                                } else {
                                    parameter.put("panoId", panoId);
                                }
                                parameter.put("sessionId", UserHelper.getSessionId(CreatePanoramaImageActivity.this));
                                httpData("https://pano.sample-estate.example/createpano", parameter, UrlType.CREATE_PANORAMA_IMAGE);
                            } else {
                                uploadImage(localImage);
                            }
                        }

                        @Override
                        public void doFail(int code) {
                            PromptHelperB.displayMessage(CreatePanoramaImageActivity.this, "全景图片上传失败");
                        }
                    });
        }
    }

    /**
     * Returns rename requests for server-hosted rows whose current title differs from the name the
     * server has for that scene. It returns null when the data list is empty.
     */
    private List<String> getTypeChangeList() {
        List<String[]> dataList = data.getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return null;
        }
        List<String[]> readyList = new ArrayList<>();
        List<String> changeList = new ArrayList<>();
        readyList.addAll(dataList);
        readyList = data.sortData(readyList);
        for (int i = 0; i < readyList.size(); i++) {
            if (TextUtils.isEmpty(readyList.get(i)[2])) {
                continue;
            }
            String pathType = readyList.get(i)[2];
            if (!pathType.toLowerCase().startsWith("http")) {
                continue;
            }
            // For example, with baseId 500, mark 2 and a title different from scene 501's server
            // name, this gives "501_" followed by the title.
            String change = judgeChangeRoomType(readyList.get(i)[1], readyList.get(i)[3]);
            if (TextUtils.isEmpty(change)) {
                continue;
            }
            changeList.add(change);
        }
        return changeList;
    }

    /**
     * Returns local files to upload, keyed by room title in the order given by sortData(list, 1).
     * It returns null when there is no data; rows with an empty path or a URL are skipped.
     */
    private Map<String, File> getImage() {
        List<String[]> dataList = data.getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return null;
        }
        List<String[]> readyList = new ArrayList<>();
        Map<String, File> imageMap = new LinkedHashMap<>();
        readyList.addAll(dataList);
        readyList = data.sortData(readyList, 1);
        for (int i = 0; i < readyList.size(); i++) {
            if (TextUtils.isEmpty(readyList.get(i)[2])) {
                continue;
            }
            String path = readyList.get(i)[2];
            if (path.toLowerCase().startsWith("http")) {
                continue;
            }
            // Keys are titles, so when two rows share a title, the later file replaces the earlier
            // one but keeps the earlier position.
            imageMap.put(readyList.get(i)[1], new File(readyList.get(i)[2]));
        }
        return imageMap;
    }

    /**
     * Answers true at once for the reminder flow. Otherwise it answers false only if some scenes
     * were deleted on the server and either no room is missing a photo or local images are still
     * waiting to upload.
     */
    private boolean isCanBack() {
        if ("reminder".equals(from)) {
            return true;
        }
        String tip = judgeData();
        Map<String, File> imageMap = getImage();
        imageMap = getUnputImage(imageMap,imageResultMap);
        if (isDelList.size() != 0 && (TextUtils.isEmpty(tip) || (imageMap != null && imageMap.size() != 0))) {
            return false;
        } else {
            return true;
        }
    }
    //去掉已上传且路径未变的图片，路径已变的上传结果作废
    private Map<String,File> getUnputImage(Map<String,File> imageMap,Map<String,String[]> resultMap) {
        // Changes both maps in place. A file whose path matches its stored result is dropped from
        // the upload map. A stored result whose path no longer matches is discarded, so that file
        // is uploaded again. Results with no matching title are kept.
        if (resultMap != null && resultMap.size() != 0 && imageMap != null && imageMap.size() != 0) {
            Iterator<Map.Entry<String, String[]>> iterator = resultMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String[]> entry = iterator.next();
                String key = entry.getKey();
                File file = imageMap.get(key);
                if (file != null) {
                    String path = entry.getValue()[0];
                    String path1 = file.getPath();
                    if (path.equals(path1)) {
                        imageMap.remove(key);
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
        return imageMap;
    }

    /**
     * Returns "serviceId_roomType" when the title differs from the server's name for that scene,
     * and null when it matches or index 3 cannot be parsed. A mark of 0 gives baseId - 1.
     */
    private String judgeChangeRoomType(String roomType, String dataId) {
        try {
            int leave = (Integer.parseInt(dataId)) & 0xff;
            int serviceId = data.getBaseId() + leave - 1;
            String naturalType = data.getServiceDataName(serviceId);
            if (!roomType.equals(naturalType)) {
                return serviceId + "_" + roomType;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows an informational dialog naming the first room without a photo; both buttons only close
     * it.
     */
    private void missBeat(String tip) {
        SimpleDialog dialog = new SimpleDialog.Builder(this)
                .setBackId(com.example.zxing.R.drawable.back_corner8_solidffffff)
                .setTitleColor(0xff000000)
                .setTitleSize(17)
                .setTitleBoldText(true)
                .setTitleText("漏拍提示")
                .setTitleTopMargin(dip20)
                .setTextColor(0xff666666)
                .setTextSize(15)
                .setTextText(tip + "存在漏拍，请检查拍摄是否完整")
                .setTextLeftRightMargin(dip10)
                .setTextGravity(Gravity.CENTER)
                .setTextTopMargin(dip5)
                .setLineTopMargin(dip20)
                .setCancelSize(17)
                .setCancelText("知道了")
                .setCancelColor(0xffff5200)
                .setDialogWidth((int) getResources().getDimension(com.example.zxing.R.dimen.dip_280))
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogEnsure() {

                    }

                    @Override
                    public void dialogCancel() {

                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Opens the system Wi-Fi settings with this app's package and uid as extras. The extra keys
     * differ between Android O and later versions and earlier versions.
     */
    public static void toWifiSetting(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent();
            intent.setAction("android.settings.WIFI_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getApplicationContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_WIFI_SETTINGS);
            intent.putExtra("app_package", context.getApplicationContext().getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        }
    }

    /**
     * Saves progress whenever the screen leaves the foreground, so photos survive a camera or
     * picker screen being opened, or the process being closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        data.saveDataToLocal();
    }

    /**
     * After this, anything that touches data, including late network callbacks, would hit a null
     * reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        data = null;
    }

    /**
     * Asks before leaving when the panorama has not been published; only the confirm button
     * finishes the screen.
     */
    private void backReminder() {
        PromptHelperB.reminderDialog(this, null , "全景尚未发布，确定要离开吗？",
                "取消","确定", false, new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        finish();
                    }

                    @Override
                    public void dialogInnerBack() {
                    }
                });
    }

    /**
     * Inside this method, data is the result Intent, not the PanoramaData field it shadows. Every
     * branch writes to the row at position.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Source chooser result: its "id" extra selects the picker or the camera in disposeImage.
        if (104 == requestCode) {
            if (data != null) {
                String operate = data.getStringExtra("id");
                disposeImage(operate);
            }
        } else if (CHOOSE_FROM_LOCAL == requestCode) {
            // Reads work list 7, which disposeImage switched to before opening the picker; only
            // the first picked image is used.
            List<ImageItem> userImageList = ImageItemKeeper.getInstance().getWorkList(7);
            if (null != userImageList && 0 < userImageList.size()) {
                if (null != imageAdapter && null != itemList) {
                    itemList.get(position)[2] = userImageList.get(0).imagePath;
                    imageAdapter.notifyItemChanged(position);
                }
                // Clearing the list keeps this pick from being reused by the next picker result.
                userImageList.clear();
            }
        } else if (IMAGE_PREVIEW == requestCode) {
            // A preview that reports a deletion clears the row's image. If the row has a server
            // mark, it sets 0x800 so delServiceImage will delete that scene; for example, "3"
            // becomes "2051".
            if (data != null) {
                boolean isDel = data.getBooleanExtra("delete", false);
                if (isDel) {
                    String[] imageItem = itemList.get(position);
                    imageItem[2] = null;
                    if (null != imageAdapter) {
                        imageAdapter.notifyItemChanged(position);
                    }
                    try {
                        int localData = Integer.parseInt(imageItem[3]);
                        int setDataMark = localData & 0xff;
                        if (0 == setDataMark) {
                            return;
                        }
                        int replaceData = 0x800 | setDataMark;
                        imageItem[3] = String.valueOf(replaceData);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (128 == requestCode) {
            if (null != data) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    itemList.get(position)[2] = path;
                    imageAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Acts on the chooser answer: "1" opens the local picker under work list 7, and "2" uses the
     * camera. Before the guide popup is acknowledged, the camera choice shows the popup first;
     * after that it shoots if a camera was found and opens Wi-Fi settings if not. Any other value
     * does nothing.
     */
    private void disposeImage(String operate) {
        if ("1".equals(operate)) {
            ImageItemKeeper.getInstance().switchWorkList(7);
            Intent intent = new Intent(this, ChoosePhotosActivity.class);
            intent.putExtra("from", "swqj");
            startActivityForResult(intent, CHOOSE_FROM_LOCAL);
        } else if ("2".equals(operate)) {
            if (1 == connectFirst) {
                ConnectLeadPopupwindow popupWindow = new ConnectLeadPopupwindow(this);
                popupWindow.setClicklistener(clicklistener);
                popupWindow.showPopup(getBottomLine());
            } else if (1 == deviceStatus) {
                Intent thetaIntent = new Intent(CreatePanoramaImageActivity.this, ShootImageActivity.class);
                thetaIntent.putExtra("cameraType", cameraType);
                thetaIntent.putExtra("title", itemList.get(position)[1]);
                thetaIntent.putExtra("localDir", data.getDirPath());
                startActivityForResult(thetaIntent, 128);
            } else {
                toWifiSetting(CreatePanoramaImageActivity.this);
            }
        }
    }

    /**
     * Returns the title of the first row without an image, or null when every row is covered. A
     * row with no image passes only when its mark is nonzero and its flag byte is exactly 0x400.
     */
    private String judgeData() {
        List<String[]> dataList = data.getDataList();
        String tip = null;
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i)[2])) {
                continue;
            }
            try {
                int localData = Integer.parseInt(dataList.get(i)[3]);
                int needOrDelete = (localData & 0xff00);
                int setDataMark = (localData & 0xff);
                // For example, 1027 (0x403) passes, while 2051 (0x803) with no image is reported
                // as missing. A value that cannot be parsed is also reported.
                if (0 != setDataMark && 1024 == needOrDelete) {
                    continue;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            tip = dataList.get(i)[1];
            break;
        }
        return tip;
    }

    /**
     * With a camera found, this opens Wi-Fi settings instead of leaving. After a successful
     * publish, it returns RESULT_OK with panoId and "wait" = true; otherwise it asks before
     * leaving.
     */
    private void exActivity() {
        if (1 == deviceStatus) {
            toWifiSetting(this);
        } else {
            if (closeFinishLayout.getVisibility() == View.VISIBLE) {
                Intent intent = getIntent();
                intent.putExtra("panoId", panoId);
                intent.putExtra("wait", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                backReminder();
            }
        }
    }

    /**
     * Dispatches the back button, the upload button and the view-panorama button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.supper_back_button_ll) {
            exActivity();
        } else if (v.equals(uploadText)) {
            // Uploading first requires every room to have a photo; otherwise the missing-photo
            // dialog names the first gap.
            String emptyData = judgeData();
            if (TextUtils.isEmpty(emptyData)) {
                // While a camera is found, the upload is blocked and Wi-Fi settings open instead.
                if (1 == deviceStatus) {
                    toWifiSetting(this);
                } else {
                    imageMap = getImage();
                    imageMap = getUnputImage(imageMap,imageResultMap);
                    changeList = getTypeChangeList();
                    if ((imageMap == null || imageMap.size() == 0) && (changeList == null || changeList.size() == 0)) {
                        PromptHelperB.displayMessage(this, "您的图片没有改变");
                        return;
                    }
                    // An existing panorama must have a preview for every scene before changes are
                    // made; checkPanoramaComplete runs delServiceImage only in that case.
                    if (!TextUtils.isEmpty(panoId) && !"0".equals(panoId)) {
                        Map<String, Object> parameter = new HashMap<>();
                        parameter.put("id", panoId);
                        parameter.put("sessionId", UserHelper.getSessionId(this));
                        httpData("https://pano.sample-estate.example/panocomplete", parameter, UrlType.CHECK_PANORAMA_COMPLETE);
                    } else {
                        delServiceImage();
                    }
                }
            } else {
                missBeat(emptyData);
            }
        } else if (v.equals(lookPanorama)) {
            Intent intent1 = new Intent(this, PanoramaDraftActivity.class);
            intent1.putExtras(getIntent());
            startActivity(intent1);
            exActivity();
        }
    }


    /**
     * Continues the upload chain according to which request answered; replies not listed here are
     * ignored.
     */
    @Override
    protected void httpBack(Map<String, Object> map, int flag) {
        super.httpBack(map, flag);
        switch (flag) {
            case UrlType.CREATE_PANORAMA_IMAGE:
                createPanorama(map);
                break;
            case UrlType.CHECK_PANORAMA_COMPLETE:
                checkPanoramaComplete(map);
                break;
            case UrlType.UPLOAD_PANORAMA_PICTURE:
                closeFinishLayout.setVisibility(View.VISIBLE);
                panoramaImageRL.setVisibility(View.GONE);
                uploadText.setVisibility(View.GONE);
                break;
            // The full delete requested by uploadInfo is done, so the queued images are uploaded
            // as a new panorama.
            case UrlType.DEL_ALL_PANORAMA:
                delAllPano = 1;
                uploadImage(imageMap);
                break;
            // When images are still queued, this reply stops here, and the image chain links the
            // house when it finishes. Otherwise the renamed panorama is linked to the house now.
            case UrlType.CHANGE_ROOM_TYPE_PANORAMA:
                Log.d("CreatePanoramaImageActi","图片类型信息修改成功");
                // imageMap is checked when the reply arrives; uploads that finish before then have
                // already emptied it.
                if (imageMap != null && imageMap.size() != 0) {
                    return;
                }
                data.setStatus(1);
                data.setPanoId(panoId);
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("other1", panoId);
                parameter.put("sessionId", UserHelper.getSessionId(CreatePanoramaImageActivity.this));
                parameter.put("houseID", houseId);
                parameter.put("houseType", houseType);
                httpData("https://api.sample-estate.example/apiv1/house/add3DViewPictureForApp", parameter, UrlType.UPLOAD_PANORAMA_PICTURE);
                break;
            // Counts replies rather than matching ids: each reply moves the head id into
            // isDelList, and the last one continues with uploadInfo.
            case UrlType.DEL_SINGLE_PANORAMA:
                if (idList.size() > 0) {
                    String delId = idList.remove(0);
                    isDelList.add(delId);
                }
                if (idList.size() == 0) {
                    uploadInfo();
                }
                break;
            // The full delete requested by delServiceImage is done; uploadInfo now skips its own
            // delete step because delAllPano is 1.
            case UrlType.DEL_ALL_PANORAMA_PIC:
                delAllPano = 1;
                uploadInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the server's new or extended panorama id in the local data. A usable id (not empty
     * and not "0") is then linked to the house; otherwise an upload failure message is shown.
     */
    private void createPanorama(Map<String, Object> map) {
        panoId = String.valueOf(map.get("content"));
        // The id is normalised with PromptHelperB.removeZero before the "0" check below.
        panoId = PromptHelperB.removeZero(panoId);
        data.setStatus(1);
        data.setPanoId(panoId);
        if (!TextUtils.isEmpty(panoId) && !"0".equals(panoId)) {
            Map<String, Object> parameter = new HashMap<>();
            parameter.put("other1", panoId);
            parameter.put("sessionId", UserHelper.getSessionId(this));
            parameter.put("houseID", houseId);
            parameter.put("houseType", houseType);
            httpData("https://api.sample-estate.example/apiv1/house/add3DViewPictureForApp", parameter, UrlType.UPLOAD_PANORAMA_PICTURE);
        } else {
            PromptHelperB.displayMessage(this, "全景图片上传失败");
        }
    }

    /**
     * Requires a content map, a non-empty scenes list and a preview on every scene before
     * deletions and uploads go ahead; otherwise it asks the user to try again later.
     */
    private void checkPanoramaComplete(Map<String, Object> map) {
        Map<String, Object> content = (Map<String, Object>) map.get("content");
        if (content == null) {
            PromptHelperB.displayMessage(this, "全景图片正在处理中，请稍后再次上传");
            return;
        }
        List<Map<String, String>> scene = (List<Map<String, String>>) content.get("scenes");
        if (scene == null || scene.size() == 0) {
            PromptHelperB.displayMessage(this, "全景图片正在处理中，请稍后再次上传");
            return;
        }
        // A single scene without a preview blocks the whole upload.
        for (int i = 0; i < scene.size(); i++) {
            String preview = scene.get(i).get("preview");
            if (TextUtils.isEmpty(preview)) {
                PromptHelperB.displayMessage(this, "全景图片正在处理中，请稍后再次上传");
                return;
            }
        }
        // Only after every check passes does the delete and upload chain start for an existing
        // panorama.
        delServiceImage();
    }
}
