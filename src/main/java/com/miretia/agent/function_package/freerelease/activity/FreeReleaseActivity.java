/*
 * Shows a menu of four listing categories plus a banner. A tap records a category in `type`, makes
 * sure a partner session id is stored, then asks the server for the user's listing counts and
 * routes on the reply. The `showMenu` intent extra decides both whether the back control shows and
 * whether the session check is skipped. When the "TEL_NUM" preferences hold no "normalSessionId",
 * the authorization dialog opens; confirming sends the app session to a login endpoint, stores the
 * returned content as the id, then requests counts. Count replies return through the base class
 * `httpBack`, which hands them to `houseCount`; it reads `type` as set by the latest tap.
 */
package com.miretia.agent.function_package.freerelease.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.AuthorizedLoginDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.connect.UrlTypeF;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 房源管理页面
 */
public class FreeReleaseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read once in onCreate; true means the publishing path, which goes straight to the count
     * request without checking for a stored session id.
     */
    private boolean showMenu = false;

    /**
     * String codes passed to the management list as "manageHouseType"; shops is "3" and office
     * "4", the same numbering onClick uses for `type`.
     */
    private static final String MANAGE_SENCOND_HOUSE = "1";//二手房
    private static final String MANAGE_RENT_HOUSE = "2";//租房
    private static final String MANAGE_OFFICE_HOUSE = "4";//写字楼
    private static final String MANAGE_SHOP_HOUSE = "3";//商铺
    @BindView(R.id.free_esf_back)
    LinearLayout freeEsfBack;
    @BindView(R.id.rl_second_house)
    RelativeLayout rlSecondHouse;
    @BindView(R.id.rl_rental)
    RelativeLayout rlRental;
    @BindView(R.id.rl_shops)
    RelativeLayout rlShops;
    @BindView(R.id.rl_office)
    RelativeLayout rlOffice;
    @BindView(R.id.ll_free_esf)
    ConstraintLayout ll_free_esf;
    /**
     * Set to 1–4 by onClick and read only later in houseCount when the reply arrives, so a second
     * tap before the reply changes which branch runs.
     */
    private int type;
    /**
     * Created on the first tap that needs it and reused on later taps.
     */
    private AuthorizedLoginDialog authorizedLoginDialog;//输入授权号的dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_release);
        ButterKnife.bind(this);
        hideSupperTitleView();


        // Defaults to false when the extra is absent, which hides the back control and enables the
        // session check.
        showMenu=getIntent().getBooleanExtra("showMenu",false);
        Log.e("TAG","showMenu"+showMenu);
        if (showMenu) {
            freeEsfBack.setVisibility(View.VISIBLE);
        } else {
            freeEsfBack.setVisibility(View.GONE);
        }
        freeEsfBack.setOnClickListener(this);
        rlSecondHouse.setOnClickListener(this);
        rlRental.setOnClickListener(this);
        rlShops.setOnClickListener(this);
        rlOffice.setOnClickListener(this);
        ll_free_esf.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.free_esf_back:
                finish();
                break;
            case R.id.rl_second_house:
                type=1;
                authorizedLogin();
                break;
            case R.id.rl_rental:
                type=2;
                authorizedLogin();
                break;
            case R.id.rl_shops:
                type=3;
                authorizedLogin();
                break;
            case R.id.rl_office:
                type=4;
                authorizedLogin();
                break;
            // The banner behaves exactly like the second-hand row, using category 1.
            case R.id.ll_free_esf:
                type=1;
                authorizedLogin();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides the path: with showMenu set it requests counts at once; otherwise it needs a stored
     * partner id first, opening the dialog when there is none.
     */
    void  authorizedLogin(){
        if(showMenu){
            Log.e("TAG","房源发布");
            getHouseCount();
        }else {
            Log.e("TAG","端口管理");
            // An empty value and a missing key are treated the same, both leading to the dialog.
            String normalSessionId = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
            if(TextUtils.isEmpty(normalSessionId)){
                if (authorizedLoginDialog == null) {
                    authorizedLoginDialog = new AuthorizedLoginDialog(FreeReleaseActivity.this);
                }
                authorizedLoginDialog.show();
                // The listener is replaced on every call, so only the most recent one runs on
                // confirm.
                authorizedLoginDialog.setOnDialogClickListener(new AuthorizedLoginDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClickListener() {
                        authorizedLoginDialog.dismiss();
                        // Reads the stored id again at confirm time instead of reusing the value
                        // checked before the dialog opened.
                        String session = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
                        Log.e("TAG", "获取存储小二sessionId");
                        Map<String, Object> jsonMap = new HashMap<>();
                        jsonMap.put("sessionId", UserHelper.getSessionId(FreeReleaseActivity.this));
                        jsonMap.put("normalSessionId", session);
                        Log.e("TAG", "参数");
                        httpDataS("https://api.house-listing.example/apiv1/base/loginMemberByAgentSession", jsonMap, UrlType.FANGXIAOER_SESSION);
                    }
                });
            }else {
                getHouseCount();
            }
        }
    }

    /**
     * The `type` parameter shadows the field; only FANGXIAOER_SESSION replies are acted on, and
     * failures leave the screen unchanged.
     */
    private void httpDataS(String url, Map<String, Object> map, final int type) {
        RequestHelper.httpRequire(this, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.FANGXIAOER_SESSION) {  //关联小二用户
                    String content = (String) map.get("content");
                    SharedPreferences sp =getSharedPreferences("TEL_NUM", MODE_PRIVATE);
                    // commit writes synchronously, so getHouseCount on the next line already reads
                    // the new id.
                    sp.edit().putString("normalSessionId", content).commit();
                    getHouseCount();
                }
            }

            @Override
            public void doFail(int requestCode) {
            }
        }, false);
    }
    void getHouseCount(){
        // Sends the stored partner id under "sessionId", not the app session; on the showMenu path
        // it may be empty because no check ran.
        String   normalSessionId = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("sessionId", normalSessionId);
        Log.e("TAG","JSON");
        httpData("https://api.house-listing.example/apiv1/base/checkUserIndex",jsonMap,UrlTypeF.MINE_HOUSE_COUNT);
    }


    @Override
    protected void httpBack(Map<String, Object> result, int type) {
        // Base handling runs first; only MINE_HOUSE_COUNT replies are routed on from here.
        super.httpBack(result,type);
        Log.e("TAG","httpBack"+type);
        if (type==UrlTypeF.MINE_HOUSE_COUNT){
            houseCount(result);
        }
    }
    private void houseCount(Map<String, Object> result){
        // Expects "content" to be a map whose counts are strings; a missing map raises
        // NullPointerException and a non-string count raises ClassCastException.
        Map<String,Object> map= (Map<String,Object>)result.get("content");
        String saleCount = (String)map.get("saleCount");
        String rentCount = (String)  map.get("rentCount");
        String shopCount = (String)  map.get("shopCount");
        String favoriteCount = (String)  map.get("favoriteCount");
        if (type==1){//出售
            Log.e("TAG","出售type"+type);
            // Example: saleCount null, "" or "0" opens the publish screen with "sellHouse"; "3"
            // opens the management list with manageHouseType "1" and houseType "1".
            if (TextUtils.isEmpty(saleCount)||"0".equals(saleCount)){//为0跳转到发布
                Log.e("TAG","二手房发布页");
                Intent intent = new Intent(FreeReleaseActivity.this, ReleaseSecondActivity.class);
                intent.putExtra("house_type", "sellHouse");
                startActivity(intent);
            }else {
                Intent  intent= new Intent(FreeReleaseActivity.this, RealHouseManageActivity.class);
                intent.putExtra("manageHouseType",MANAGE_SENCOND_HOUSE);
                intent.putExtra("houseType", "1");
                startActivity(intent);
            }
        }
    }
}
