/*
 * Runs the final "set commission" step of publishing an exclusive listing. It reads the house
 * type, id and field map from the launching intent, then shows two fragments: a status header with
 * all three steps marked done, and an info fragment. On "next", the info fragment's validated
 * fields are merged into houseMap and the inherited image upload starts. The overrides
 * checkImageNum and checkImage are hooks into that upload; checkImage builds the image fields and
 * calls submitAllData, which posts houseMap to an endpoint chosen by houseType. httpBack then
 * clears the local draft, opens the management list and finishes.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageListActivity;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

public class SettingBrokerageActivity extends ExclusiveBaseActivity implements View.OnClickListener{

    private SettingBrokerageBaseInfoFragment baseInfoFragment;

    private HashMap<String, Object> houseMap;

    /**
     * The default "1" is replaced in initData by the intent extra, which may be null. "1" selects
     * the sale-house endpoint and wording; any other value takes the shop path.
     */
    private String houseType = "1";
    private String houseId;

    public static final int REQUEST_BROKERAGE_INFO_RELEASE = 36; // 发起发布

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the setting is already in place when the base class's
        // creation runs.
        setPicNeedInit(0);
        super.onCreate(savedInstanceState);
        setTitleText("设置佣金");
        titleBackground(0xFFF7F7F7);
        setContentView(R.layout.activity_brokerage_setting);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        houseId = intent.getStringExtra("houseId");
        // The caller must supply houseMap: onClick and submitAllData put into it without a null
        // check.
        houseMap = (HashMap<String, Object>) intent.getSerializableExtra("houseMap");
        // Routes the title-bar back button to onClick, so it saves a draft just like the system
        // back key.
        setBackListener(this);
    }

    private void initView() {
        // top
        SettingBrokerageStatusFragment statusFragment = (SettingBrokerageStatusFragment) getSupportFragmentManager().findFragmentById(R.id.setting_brokerage_status_fragment);
        // 3 completed steps, so every step in the header is shown as selected.
        statusFragment.getData(3);
        baseInfoFragment = new SettingBrokerageBaseInfoFragment();
        // Receives the ids before the fragment is committed and attached.
        baseInfoFragment.getData(houseId, houseType);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.info_frame_layout, baseInfoFragment)
                .commit();
        findViewById(R.id.setting_next_btn).setOnClickListener(this) ;


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.supper_back_button_ll:
                saveDraft();
                finish();
                break;
            case R.id.setting_next_btn:
                // A null or empty map means the page did not pass its checks, and nothing is
                // uploaded.
                HashMap<String, Object> map = baseInfoFragment.checkPageAllData();
                if(map!=null && map.size()>0){
                    houseMap.putAll(map);
                    postImage();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        saveDraft();
        super.onBackPressed();
    }

    /**
     * 保存草稿
     */
    protected void saveDraft(){
        // Drafts are kept only for new listings; when a houseId was passed, back just leaves.
        if(TextUtils.isEmpty(houseId)){
            Map<String, Object> inputData = baseInfoFragment.getInputData();
            if(inputData == null || inputData.size() == 0) return;
            SharedPreferences sp = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
            // The key depends on the type, e.g. houseType "3" gives "exclusiveDraft3", the same
            // key releaseData empties.
            String draftString = sp.getString("exclusiveDraft"+houseType, "");
            // An empty stored string makes Gson return null, which the next line replaces with an
            // empty map.
            Map<String, Object> draftData = new Gson().fromJson(draftString, new TypeToken<Map<String, Object>>() {}.getType());
            if(draftData == null) draftData = new HashMap<>();
            // Fields live under "cooperation". Merging keeps the draft's other sections and
            // overwrites keys this page re-entered.
            Map<String, Object> cooperationData = (Map<String, Object>) draftData.get("cooperation");
            if(cooperationData == null){
                draftData.put("cooperation", inputData);
            }else {
                cooperationData.putAll(inputData);
            }
            sp.edit().putString("exclusiveDraft" + houseType, new Gson().toJson(draftData)).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request code 32 closes this screen as well.
        if(requestCode == 32 && RESULT_OK==resultCode){
            finish();
            return;
        }
    }

    @Override
    protected boolean checkImageNum() {
        // 检查室内图和户型图(小区图)
        // 至少要有四张室内图
        setImageType(6);
        // setImageType picks which picture group ImageItemKeeper.getInstance() reports on. Group 6
        // needs at least 4 pictures.
        if(4 > ImageItemKeeper.getInstance().size()){
            PromptHelperB.displayMessage(this, "请上传不少于4张的室内图");
            return false;
        }
        setImageType(5);
        if(1 > ImageItemKeeper.getInstance().size()){
            // Group 5 is a floor plan for type "1" and a street view otherwise; at least one is
            // required.
            if("1".equals(houseType)) {
                PromptHelperB.displayMessage(this, "请上传不少于1张的户型图");
            }else {
                PromptHelperB.displayMessage(this, "请上传街景图");
            }
            return false;
        }
        return true;
    }

    @Override
    protected void checkImage(String[] ossPaths) {
        // Index 0 holds floor-plan or street pictures, 1 interior, and 2 the "other" list. If any
        // entry is null, nothing is submitted.
        if(ossPaths == null || 3 > ossPaths.length) throw new RuntimeException("数组为空或者小于规定值");
        for(int i = 0; i< ossPaths.length; i++){
            if(ossPaths[i]==null) return;
        }
        StringBuffer buffer = new StringBuffer();
        jointImage(buffer, ossPaths[1], "0");
        if("1".equals(houseType)) {
            jointImage(buffer, ossPaths[0], "255");
        }else{
            jointImage(buffer, ossPaths[0], "25");
        }
        if(buffer.length() > 0){
            // Drops the final character that jointImage left in the buffer.
            String imgValue = buffer.substring(0, buffer.length()-1);
            Map<String, Object> postMap = new HashMap<>();
            postMap.put("imgvalue", imgValue);
            postMap.put("showtuindex", 0);
            postMap.put("picList", ossPaths[2]); // 其他图
            submitAllData(postMap);
        }
    }

    /**通过上传图片后提交数据*/
    @Override
    protected void submitAllData(Map<String, Object> params) {
        super.submitAllData(params);
        // Upload fields overwrite same-named keys already in houseMap.
        if(params!=null){ houseMap.putAll(params); }
        houseMap.put("sessionId" ,UserHelper.getSessionId(this));
        houseMap.put("newContactTag", "1");
        // The endpoint's UrlType code is what httpBack later receives to pick the success handler.
        if("1".equals(houseType)) {
            httpData("https://api.example/apiv1/house/addCooperationSaleHouse", houseMap, UrlType.EXCLUSIVE_RELEASE_SECOND);
        }else {
            httpData("https://api.example/apiv1/house/addCooperationShop", houseMap, UrlType.EXCLUSIVE_RELEASE_SHOP);
        }
    }

    /**
     * Sale-house success: shows the list for type "1", empties draft "exclusiveDraft1", and
     * returns RESULT_OK so the caller can close too.
     */
    private void releaseSecondData(Map<String, Object> map){
        initPicData();
        PromptHelperB.displayMessage(this, "房源发布成功，等待客服审核");
        startActivity(new Intent(this, ExclusiveManageListActivity.class).putExtra("houseType", "1"));
        // 清空本地草稿
        SharedPreferences sp = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        sp.edit().putString("exclusiveDraft1", "").commit();
        setResult(RESULT_OK);
        finish();
    }
    /**
     * Shop success: like releaseSecondData, but uses type "3" for both the list and the draft key.
     */
    private void releaseData(Map<String, Object> map){
        initPicData();
        PromptHelperB.displayMessage(this, "房源发布成功，等待客服审核");
        startActivity(new Intent(this, ExclusiveManageListActivity.class).putExtra("houseType", "3"));
        // 清空本地草稿
        SharedPreferences sp = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        sp.edit().putString("exclusiveDraft3", "").commit();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void httpBack(Map<String, Object> map, int requestCode) {
        super.httpBack(map, requestCode);
        // Any other request code gets only the base class handling.
        switch (requestCode){
            case UrlType.EXCLUSIVE_RELEASE_SECOND:
                releaseSecondData(map);
                break;
            case UrlType.EXCLUSIVE_RELEASE_SHOP:
                releaseData(map);
                break;
        }
    }
}
