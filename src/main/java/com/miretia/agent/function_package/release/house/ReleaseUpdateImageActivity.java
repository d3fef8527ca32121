/*
 * Builds a photo-upload screen for a listing reached through a QR code. initData reads sizes, sets
 * up the title button and trims the intent extras, and then createView lays out one grid of image
 * cells per picture category. Each category's cells go into imageMap under its type constant, and
 * the base activity reads them back through getTypeList. ImageItemKeeper holds the working image
 * list for whichever type setImageType last chose. The finish button hands off to postImage in the
 * base class; the overridden hooks checkImageNum and checkImage test that some picture was chosen
 * and join the uploaded links into one string, posted with picToken, and httpBack closes the
 * screen once that post answers.
 */
package com.miretia.agent.function_package.release.house;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二维码发布上传图片
 */

public class ReleaseUpdateImageActivity extends ReleaseBaseActivity implements View.OnClickListener {
    /**
     * Maps each image type constant to the ordered cell views of its section. createImageItemView
     * fills it and getTypeList and onClick read it; it holds only the types createView built for
     * the current houseType.
     */
    private Map<Integer,List<ViewGroup>> imageMap = new HashMap<>();
    private int dip14,dip18,dip21,dip25,dip27,dip47,dip5,dip6,dip109;
    /**
     * Width in pixels given to each image cell so that three cells and their gaps fit across the
     * screen; set in initData.
     */
    private int imageWidth;
    private TextView indoorView;//室内图
    private TextView houseTypeView;//户型图
    private TextView villageView;//小区图
    /**
     * "1" builds the indoor, floor-plan and community sections and "2" builds only the indoor one;
     * the value also decides which lists onClick searches and how checkImage formats links.
     */
    private String houseType;
    /**
     * The text after "?sendId=" in the picToken extra, or the whole extra when that marker is
     * absent; it is sent with the upload.
     */
    private String picToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("上传图片");
        // initData must run before createView, because createView reads houseType and the cell
        // sizes that initData sets.
        initData();
        setContentView(createView());
    }


    private void initData() {
        dip5 =  (int) getResources().getDimension(R.dimen.dip_5);
        dip6 =  (int) getResources().getDimension(R.dimen.dip_6);
        dip14 =  (int) getResources().getDimension(R.dimen.dip_14);
        dip18 =  (int) getResources().getDimension(R.dimen.dip_18);
        dip21 =  (int) getResources().getDimension(R.dimen.dip_21);
        dip25 =  (int) getResources().getDimension(R.dimen.dip_25);
        dip27 =  (int) getResources().getDimension(R.dimen.dip_27);
        dip47 =  (int) getResources().getDimension(R.dimen.dip_47);
        dip109 =  (int) getResources().getDimension(R.dimen.dip_109);
        // Screen width minus 2*dip18 side padding and two dip6 gaps between three cells, split
        // three ways, less one pixel; e.g. 1080 px with dip18 = 54 and dip6 = 18 gives (1080 - 108
        // - 36) / 3 - 1 = 311.
        imageWidth = (Utils.getScreenWidth(this) - 2 * dip18 - dip6 * 2) / 3 - 1;

        titleBackground(Color.WHITE);
        supper_right_button_tv.setVisibility(View.VISIBLE);
        supper_right_button_tv.setText("完成");
        supper_right_button_tv.setTextSize(14);
        supper_right_button_tv.setTextColor(Color.WHITE);
        supper_right_button_tv.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner2_solidff6f28);
        supper_right_button_tv.setGravity(Gravity.CENTER);
        supper_right_button_tv.setOnClickListener(this);
        // The cast assumes the title button sits in a LinearLayout; its size is then fixed at
        // dip47 by dip27.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) supper_right_button_tv.getLayoutParams();
        params.width = dip47;
        params.height = dip27;
        supper_right_button_tv.setLayoutParams(params);

        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        picToken = intent.getStringExtra("picToken");
        Log.d("ReleaseUpdateImageActiv","截取前："+picToken);
        if (!TextUtils.isEmpty(picToken)){
            int i = picToken.indexOf("?sendId=");
            if (-1 != i){
                // "?sendId=" is eight characters long, so this keeps only what follows it, e.g.
                // ".../qr?sendId=42" becomes "42".
                picToken = picToken.substring(i + 8);
                Log.d("ReleaseUpdateImageActiv","截取后："+picToken);
            }
        }

    }

    private View createView() {
        ScrollView scrollView = new ScrollView(this);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setBackgroundColor(Color.WHITE);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Any houseType other than "1" or "2" builds no section, which leaves imageMap empty and
        // all three title views null.
        if ("1".equals(houseType)){
            indoorView = createImageItemView(content,"室内图",15,IMAGE_INDOOR_FIGURE,imageMap,this);
            houseTypeView = createImageItemView(content,"户型图",1,IMAGE_HOUSE_TYPE,imageMap,this);
            villageView = createImageItemView(content,"小区图",4,IMAGE_VILLAGE_FIGURE,imageMap,this);
        }else if ("2".equals(houseType)){
            indoorView = createImageItemView(content,"室内图",15,IMAGE_INDOOR_FIGURE,imageMap,this);
        }

        return scrollView;
    }

    /**
     * Adds a grey title such as "室内图 (限15张)", then a grid of maxCount cells laid three per row. It
     * registers the cells under imageType in the given map and returns the title so showImage can
     * rewrite it.
     */
    private TextView createImageItemView(LinearLayout content, String imageHint, int maxCount, int imageType, Map<Integer, List<ViewGroup>> imageMap, View.OnClickListener clickListener) {
        TextView title = new TextView(this);
        title.setBackgroundColor(0xfff7f7f7);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(dip18,0,0,0);
        title.setTextSize(12f);
        title.setTextColor(0xff545454);
        title.setText(imageHint+" (限"+maxCount+"张)");
        content.addView(title,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip25));

        LinearLayout imageContent = new LinearLayout(this);
        imageContent.setOrientation(LinearLayout.VERTICAL);
        imageContent.setBackgroundColor(0xffffffff);
        imageContent.setPadding(0,dip14,0,dip21);
        content.addView(imageContent,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout subLayout = null;
        List<ViewGroup> imageList = new ArrayList<>();
        for (int i=0; i<maxCount; i++){
            // Starts a new row at every multiple of three, so 4 cells make rows of 3 and 1, and 15
            // cells make 5 rows.
            if (null == subLayout || 0 == i%3) {
                subLayout = createImageLayout(imageContent);
            }
            // The third cell of each row (i % 3 == 2) is created with 0 in place of the last dip6
            // argument; every other cell gets dip6.
            if (2 == i%3){
                imageList.add(createImageUnit(subLayout,imageWidth,dip5,dip6,0,"",clickListener));
            }else {
                imageList.add(createImageUnit(subLayout,imageWidth,dip5,dip6,dip6,"",clickListener));
            }
        }
        // Only the first cell is made visible here; maxCount must be at least 1 or get(0) throws.
        imageList.get(0).setVisibility(View.VISIBLE);
        imageMap.put(imageType,imageList);
        return title;
    }


    @Override
    protected List<ViewGroup> getTypeList(int type) {
        return imageMap.get(type);
    }

    @Override
    protected void showImage(int type) {
        super.showImage(type);
        List<ImageItem> dataList = ImageItemKeeper.getInstance().getWorkingList();
        if (null == dataList || 0 == dataList.size()){
            switch (type){
                case IMAGE_INDOOR_FIGURE:
                    indoorView.setText("室内图 (限15张)");
                    break;
                case IMAGE_HOUSE_TYPE:
                    // These two titles exist only when houseType is "1", hence the null checks.
                    if (null != houseTypeView) houseTypeView.setText("户型图 (限1张)");
                    break;
                case IMAGE_VILLAGE_FIGURE:
                    if (null != villageView) villageView.setText("小区图 (限4张)");
                    break;
            }
        }else {
            switch (type){
                case IMAGE_INDOOR_FIGURE:
                    indoorView.setText("室内图 (" + dataList.size() + "/15)");
                    break;
                case IMAGE_HOUSE_TYPE:
                    if (null != houseTypeView) houseTypeView.setText("户型图");
                    break;
                case IMAGE_VILLAGE_FIGURE:
                    if (null != villageView) villageView.setText("小区图 (" + dataList.size() + "/4)");
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The finish button starts the upload; every other click is a cell click, matched by view
        // id against each built section.
        if(v.equals(supper_right_button_tv)){
            postImage();
        }else {
            // The floor-plan and community lists exist only for houseType "1", so they are
            // searched only then; the indoor list is always searched.
            if ("1".equals(houseType)){
                dealClick(imageMap.get(IMAGE_HOUSE_TYPE),v.getId(),IMAGE_HOUSE_TYPE);
                dealClick(imageMap.get(IMAGE_VILLAGE_FIGURE),v.getId(),IMAGE_VILLAGE_FIGURE);
            }
            dealClick(imageMap.get(IMAGE_INDOOR_FIGURE),v.getId(),IMAGE_INDOOR_FIGURE);
        }
    }

    @Override
    protected void imageClick(int imageType, int position) {
        super.imageClick(imageType, position);
        setImageType(imageType);
        List<ImageItem> dataList = ImageItemKeeper.getInstance().getWorkingList();
        ReleaseShowImgPopupwindow<ImageItem> popupwindow = new ReleaseShowImgPopupwindow<ImageItem>(this,dataList) {

            @Override
            protected void extraDismiss() {
                super.extraDismiss();
                // Refreshes the section title from the working list once the preview closes.
                showImage(imageType);
            }

            @Override
            public String getImagePath(List<ImageItem> list, int position) {
                // A null list or a position past its end yields null instead of throwing.
                if (null != list && position < list.size()){
                    return list.get(position).imagePath;
                }
                return null;
            }
        };
        popupwindow.setPosition(position);
        popupwindow.showPopup(getBottomLine());
    }


    @Override
    protected boolean checkImageNum() {
        setImageType(IMAGE_HOUSE_TYPE);
        if (ImageItemKeeper.getInstance().size() > 0){
            return true;
        }
        setImageType(IMAGE_INDOOR_FIGURE);
        if (ImageItemKeeper.getInstance().size() > 0){
            return true;
        }
        setImageType(IMAGE_VILLAGE_FIGURE);
        if (ImageItemKeeper.getInstance().size() > 0){
            return true;
        }

        PromptHelperB.displayMessage(this,"请选择图片");
        return false;
    }

    @Override
    protected void checkImage(String[] picsTypes) {
        // The array needs at least three entries, which are used by position below; a shorter or
        // null array throws.
        if (null == picsTypes || 3 > picsTypes.length){
            throw new RuntimeException("数组为空或者小于规定值");
        }
        for (int i=0; i<picsTypes.length; i++){
            // If any entry is still null, nothing is posted.
            if (null == picsTypes[i]){
                return;
            }
        }
        StringBuffer imagehost = new StringBuffer();
        // For houseType "1", entries 0, 1 and 2 are tagged "2", "0" and "1"; otherwise only entry
        // 1 is sent, untagged. E.g. entry 0 = "a,b" adds "a|2,b|2,".
        if ("1".equals(houseType)) {
            jointImage(imagehost, picsTypes[0], "2");
            jointImage(imagehost, picsTypes[1], "0");
            jointImage(imagehost, picsTypes[2], "1");
        }else {
            jointOtherImage(imagehost, picsTypes[1]);
        }
        // Posts only when at least one link was added; the trailing comma stays in imgUrlValue.
        if (imagehost.length() > 0){
            String imgUrlValue = imagehost.toString();
            Map<String, Object> params = new HashMap<>();
            params.put("imgUrlValue",imgUrlValue);             //图片
            params.put("picToken", picToken);
            params.put("sessionId", UserHelper.getSessionId(this));
            httpData("https://api.houses.example/apiv1/house/sendHousePicFromQRCode",params,UrlType.TRANSFER_PHOTS);
        }

    }
    //将非空的房源图片按指定格式拼接
    @Override
    protected int jointImage(StringBuffer buffer, String type, String the0) {
        // Splits on commas, skips empty pieces, appends each piece as "piece|the0," and returns
        // how many were added. E.g. "u1,,u2" with the0 "0" appends "u1|0,u2|0," and returns 2. An
        // empty or null type returns 0 and leaves the buffer unchanged.
        if (null == buffer){
            throw new RuntimeException("保存图片链接的类StringBuffer为空");
        }else if (TextUtils.isEmpty(type)){
            return 0;
        }
        String[] msgAry = type.split(",");
        int size = 0;
        for (int i=0; i<msgAry.length; i++){
            if (!TextUtils.isEmpty(msgAry[i])){
                size++;
                buffer.append(msgAry[i]).append("|").append(the0).append(",");
            }
        }
        return size;
    }


    /**
     * Uses the same splitting as jointImage, but appends each non-empty piece followed only by a
     * comma, with no type tag.
     */
    private void jointOtherImage(StringBuffer imagehost, String type) {
        if (null == imagehost){
            throw new RuntimeException("保存图片链接的类StringBuffer为空");
        }else if (TextUtils.isEmpty(type)){
            return;
        }
        String[] msgAry = type.split(",");
        for (int i=0; i<msgAry.length; i++){
            if (!TextUtils.isEmpty(msgAry[i])) {
                imagehost.append(msgAry[i]).append(",");
            }
        }
    }

    @Override
    protected void httpBack(Map<String,Object> result, int flag) {
        // After the base handling, the upload reply shows a success prompt and closes the screen.
        super.httpBack(result,flag);
        if (UrlType.TRANSFER_PHOTS == flag){
            PromptHelperB.displayMessage(this,"图片上传成功");
            finish();
        }
    }
}
