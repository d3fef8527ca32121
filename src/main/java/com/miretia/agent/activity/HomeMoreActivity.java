/*
 * Presents a grid of shortcuts and sends each tap, through one click handler, to another screen, a
 * login prompt, a permission dialog, or a server check that picks the destination. Taps that
 * depend on the agent profile call AgentInfo.getInfoMap with one of three reply listeners. Each
 * listener gets an Object[] holding the activity, the isAgent flag at tap time, and a tag that
 * picks the branch the reply takes. The isAgent field starts from the launching intent and is
 * refreshed by an async port check on each resume. onCreate must look up the views before
 * initData, because initData stores two of them in viewMap, which onResume hands to UnLookNumTool
 * for a logged-in user.
 */
package com.miretia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.freerelease.activity.FreeReleaseActivity;
import com.miretia.agent.function_package.house.HousesActivity;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list.ExclusiveHouseListActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobCustomerResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingResourceActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.homepage.commercial_college.CommercialCollegeActivity;
import com.miretia.agent.function_package.mainpage.homepage.quickshare.QuickSharePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.RewardActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.price.WantEvaluateActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicListActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.function_package.tool.UnLookNumTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.shake.ShakeActivity;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the single onClick below serves every view that initView
 * registers through viewClick.
 */
public class HomeMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Count labels; only requestText and infoText are put into viewMap, so only those two are
     * handed to UnLookNumTool.
     */
    private TextView passengerText;
    private TextView propertyText;
    private TextView infoText;
    private TextView requestText;
    private TextView jobText;
    private TextView houseManagerText;
    private LinearLayout houseManagerLayout;
    /**
     * Taken from the launching intent; it is copied into each tap's bundle and forwarded to
     * NoticeActivity when non-null.
     */
    private String notice;
    /**
     * Kept so a second quick-share tap doesn't stack another popup, and so the back key can close
     * the open one.
     */
    private QuickSharePopupwindow quickShare;
    /**
     * Loading dialog, replaced on each quick-share or online-subscription tap and dismissed by
     * whichever reply listener answers first.
     */
    private Dialog progress;
    /**
     * Gates most house-management taps; when it is false those taps show
     * PromptHelper.portPastDialog instead of opening a screen.
     */
    private boolean isAgent = false;
    /**
     * Login prompt dialog, built once by showLoginPop and reused on later calls.
     */
    private Dialog popupWindow;
    /**
     * Agent profile source, reassigned on some taps; the reply listeners call removeClickListener
     * on it once they have an answer.
     */
    private AgentInfo agentInfo;

    /**
     * Release limits copied as strings from the info map by baseInfoClickListener; each stays null
     * until a reply arrives, or when its key is missing.
     */
    private String saleMaxNum;
    private String rentMaxNum;
    private String shopMaxNum;
    private String officeMaxNum;
    /**
     * Integer keys 19 and 20, each mapping to a one-entry map whose "text" key holds a count
     * label; built once in initData.
     */
    private Map<Integer, Object> viewMap;

    /**
     * Extras are read before initData runs, because initData captures isAgent into the listener
     * params at that moment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_home);
        setTitleText("更多");
        notice = getIntent().getStringExtra("notice");
        isAgent = getIntent().getBooleanExtra("isAgent", false);
        // initView must come first: initData puts requestText and infoText into viewMap, and
        // reversing the calls would store nulls.
        initView();
        initData();
    }

    /**
     * Runs after onCreate on first show and again on each return, so counts and the isAgent flag
     * are refreshed every time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // viewMap already exists here, because onCreate built it before the first onResume.
        getData();
        if(!TextUtils.isEmpty(UserHelper.getSessionId(this))){
            ToolHelper.getHousePort(this, new AllReplyClicklistener() {
                @Override
                public void reply(Object data) {
                    // Until this async reply arrives, a tap uses the value the opening screen passed.
                    // The check runs only when a session id exists.
                    isAgent= (boolean) data;
                }
            });
        }
        // Reads the extra from getIntent() again, so notice follows whatever intent the activity
        // currently holds.
        notice = getIntent().getStringExtra("notice");
    }

    private void initView() {
        passengerText = (TextView) findViewById(R.id.count_text_passenger);
        propertyText = (TextView) findViewById(R.id.count_text_property);
        infoText = (TextView) findViewById(R.id.count_text_info);
        requestText = (TextView) findViewById(R.id.count_text_request);
        jobText = (TextView) findViewById(R.id.count_text_job);
        houseManagerText = (TextView) findViewById(R.id.house_manager_text);
        houseManagerLayout = (LinearLayout) findViewById(R.id.house_manager_layout);

        // Each id here must exist in activity_more_home, since viewClick calls setOnClickListener
        // on the findViewById result without a null check; each also needs a case in onClick, or
        // the tap does nothing.
        viewClick(R.id.more_house_new);
        viewClick(R.id.more_house_second);
        viewClick(R.id.more_house_rent);
        viewClick(R.id.more_house_shop);
        viewClick(R.id.more_house_xzl);
        viewClick(R.id.more_house_publish);
        viewClick(R.id.more_sign_in);
        viewClick(R.id.more_house_deal);
        viewClick(R.id.more_house_report);
        viewClick(R.id.more_hainan_reporting);
        viewClick(R.id.more_house_suggest);
        viewClick(R.id.more_house_job);
        viewClick(R.id.more_house_push);
        viewClick(R.id.more_house_bidding);
        viewClick(R.id.more_house_stick);
        viewClick(R.id.more_house_passenger);
        viewClick(R.id.more_house_property);
        viewClick(R.id.more_house_exclusive);
        viewClick(R.id.more_house_info);
        viewClick(R.id.more_house_request);
        viewClick(R.id.more_house_download);
        viewClick(R.id.online_subscription_image);
        viewClick(R.id.more_house_news_list);
        viewClick(R.id.more_house_xiaoer_business);
        viewClick(R.id.test_view);
        viewClick(R.id.better_house);
        viewClick(R.id.more_shoot_guest);
        viewClick(R.id.more_share);
        viewClick(R.id.more_calculator);
        viewClick(R.id.shake_activity);
        viewClick(R.id.more_write_off);
        viewClick(R.id.more_housing_price_evaluation);
    }

    private void initData() {
        viewMap = new HashMap<Integer, Object>();
        Map<String,TextView> map = new HashMap<String, TextView>();
        map.put("text",requestText);
        viewMap.put(19,map);
        Map<String,TextView> map2 = new HashMap<String, TextView>();
        map2.put("text",infoText);
        viewMap.put(20,map2);

        agentInfo = AgentInfo.getAgentInfo(this);
        // The third slot is empty, so the reply below only stores the release limits and returns
        // before any navigation. isAgent is the value the opening screen passed; the port check
        // in onResume refreshes it.
        baseInfoClickListener.setParam(new Object[]{this,isAgent, ""});
        agentInfo.getInfoMap(baseInfoClickListener);

    }

    /**
     * Shared by the startup fetch (empty tag) and the online-subscription tap; both call setParam
     * on this one object, so the reply reads whichever params were set last.
     */
    AllReplyAbstract baseInfoClickListener = new AllReplyAbstract() {
        @Override
        public void reply(Object data) {
            // The spinner is dismissed before any check, so it closes even when the reply carries
            // no data.
            if (progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null or Integer reply returns here, before removeClickListener runs; only a map
            // reply reaches the removal below.
            if (data == null || data instanceof Integer) {
                return;
            }
            Object[] params = (Object[]) getParam();
            agentInfo.removeClickListener(this);

            BaseActivity activity = (BaseActivity) params[0];
            Map<String, Object> dataMap = (Map<String, Object>) data;
            // Each limit is cast to String; a missing key leaves the field null.
            saleMaxNum = (String) dataMap.get("releaseSaleNum");
            rentMaxNum = (String) dataMap.get("releaseRentNum");
            shopMaxNum = (String) dataMap.get("releaseShopNum");
            officeMaxNum = (String) dataMap.get("releaseOfficeNum");

            // Startup passes an empty tag, so it stops here after storing the limits; only the
            // "onlineSubscription" tag goes on to the permission check.
            if (params == null || params.length < 2 || !"onlineSubscription".equals(params[2])) {
                return;
            }

            // agentType "2" with the captured flag true opens OnlineSubscriptionActivity, and "2"
            // with false shows the port dialog; any other type, including a missing one, shows the
            // account dialog with the restriction message.
            String type = (String) dataMap.get("agentType");
            if ("2".equals(type)) {
                // This local reads the flag captured at tap time from params, not the current
                // field, so a port refresh after the tap doesn't change the outcome.
                boolean isAgent = (boolean) params[1];
                if (isAgent) {
                    activity.startActivity(new Intent(activity, OnlineSubscriptionActivity.class));
                } else {
                    PromptHelper.portPastDialog(activity);
                }
            } else {
                PromptHelper.showAccountSelectDialog(activity, "该功能仅对置业顾问开放\n" + "您没有开通权限，详情请拨打电话\n400-000-0000", null);
            }
        }
    };


    /**
     * Counts are fetched only for a logged-in user; otherwise the labels stay as the layout set
     * them.
     */
    private void getData() {
        if(UserHelper.isLoggedInBefore(this)){
            UnLookNumTool.setViewList(this,viewMap);
        }
    }

    private void viewClick(int id) {
        findViewById(id).setOnClickListener(this);
    }

    /**
     * A fresh bundle holding notice is built on every tap and passed, with this class, to
     * robLoginDialog by the taps that use that prompt. The other taps log in through showLoginPop
     * or CodeLoginActivity.startLogin, and most house-management taps then check isAgent.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("notice", notice);
        switch (v.getId()) {

            // A logged-out user gets the showLoginPop dialog; otherwise the shake screen opens
            // with isShake set to false.
            case R.id.shake_activity:
                if(!UserHelper.isLoggedInBefore(this)) {
                    showLoginPop();
                }else{
                    Intent intent = new Intent(this,ShakeActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putBoolean("isShake",false);
                    intent.putExtras(mbundle);
                    startActivity(intent);
                }
                break;
            case R.id.better_house:
                if (UserHelper.isLoggedInBefore(this)) {
                    startActivity(new Intent(this, NewBetterListActivity.class));
                } else {
                    CodeLoginActivity.startLogin(this);
                }
                break;
            // Opens a web page with a title, url and jty set to "1"; no login is needed.
            case R.id.more_calculator:
                Intent counter = new Intent(this, HtmlShowActivity.class);
                counter.putExtra("title", getString(R.string.page_title_counter));
                counter.putExtra("url", "https://m.house-portal.example/static/calc.htm");
                counter.putExtra("jty", "1");
                startActivity(counter);
                break;
            case R.id.more_house_new:
                startActivity(new Intent(this, NewHouseActivity.class));
                break;
            // Checks the sign-in activity list first, so the check-in screen opens only when at
            // least one activity exists.
            case R.id.more_sign_in:
                if (UserHelper.isLoggedInBefore(this)) {
                    Map<String,Object> requestDataMap1 = new HashMap<>();
                    requestDataMap1.put("sessionId", UserHelper.getSessionId(this));
                    fetchSignActivityList("https://sign.house-portal.example/jsbapi/v1/fetchSignActivityList", requestDataMap1, UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST);
                } else {
                    CodeLoginActivity.startLogin(this);
                }
                break;
            // Shows a spinner, then asks for the agent info map; quickShareReplyListener decides
            // on the popup once the reply arrives.
            case R.id.more_share:   //快捷分享
                Log.e("TAG", "快捷分享");
                if (!UserHelper.isLoggedInBefore(this)) {
                    CodeLoginActivity.startLogin(this);
                    return;
                }
                // A new loading dialog replaces any earlier one; show is wrapped so that a failure
                // to show is only logged.
                progress = PromptHelperB.createLoadingDialog(this, "");
                try {
                    this.progress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                agentInfo = AgentInfo.getAgentInfo(this);
                quickShareReplyListener.setParam(new Object[]{this,isAgent, "quickShare"});
                agentInfo.getInfoMap(quickShareReplyListener);

                break;
            // Passes HomeActivity.class to startLogin, where the other taps pass nothing or this
            // class.
            case R.id.more_shoot_guest:  //拍客说
                Log.e("TAG", "拍客说");
                if(!UserHelper.isLoggedInBefore(this)){
                    CodeLoginActivity.startLogin(this, HomeActivity.class);
                    return;
                }
                AgentInfo dynamicAgentInfo = AgentInfo.getAgentInfo(this);
                // The "dynamic" tag makes replyAbstract open DynamicListActivity with the profile
                // fields.
                replyAbstract.setParam(new Object[]{this,isAgent, "dynamic"});
                dynamicAgentInfo.getInfoMap(replyAbstract);
                break;
            // The four listing buttons follow one pattern: a login prompt first, then, when
            // isAgent is true, ManageHouseActivity with houseType "1" (second), "2" (rent), "3"
            // (shop) or "4" (xzl), else the port dialog.
            case R.id.more_house_second:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    Intent intent = new Intent(this, ManageHouseActivity.class);
                    intent.putExtra("houseType", "1");
                    startActivity(intent);
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_house_rent:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    Intent intent = new Intent(this, ManageHouseActivity.class);
                    intent.putExtra("houseType", "2");
                    startActivity(intent);
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_house_shop:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    Intent intent = new Intent(this, ManageHouseActivity.class);
                    intent.putExtra("houseType", "3");
                    startActivity(intent);
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_house_xzl:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    Intent intent = new Intent(this, ManageHouseActivity.class);
                    intent.putExtra("houseType", "4");
                    startActivity(intent);
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            // Publishing goes through the member auth check with jumpType 1; the destination is
            // chosen in httpLimitsInfo and jumpLogic.
            case R.id.more_house_publish:
                if (!UserHelper.isLoggedInBefore(this)) {
                    CodeLoginActivity.startLogin(this);
                    return;
                }
                getLimitsInfo(isAgent, 1);
                break;
            case R.id.more_house_deal:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    startActivity(new Intent(this, BargainActivity.class));
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_hainan_reporting:
                startActivity(new Intent(this, HiNewHouseActivity.class));
                break;
            case R.id.more_house_report:
                startActivity(new Intent(this, NewHouseActivity.class));
                break;
            // jumpType 2 leads, after the auth check, to RewardActivity for an agent.
            case R.id.more_house_suggest:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                getLimitsInfo(isAgent, 2);
                break;
            case R.id.more_house_job:
                Intent intent11 = new Intent(this, EconomicActivity.class);
                startActivity(intent11);
                break;
            case R.id.more_house_push:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    startActivity(new Intent(this, PushActivity.class));
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_house_bidding:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    startActivity(new Intent(this, BiddingActivity.class));
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            case R.id.more_house_stick:
                if (!UserHelper.isLoggedInBefore(this)) {
                    PromptHelper.robLoginDialog(this, HomeMoreActivity.class, bundle);
                    return;
                }
                if (isAgent) {
                    startActivity(new Intent(this, NewPinListActivity.class));
                } else {
                    PromptHelper.portPastDialog(this);
                }
                break;
            // No login check here; isAgent, null and -1 go straight to startCustomerActivity.
            case R.id.more_house_passenger:
                RobCustomerResourceActivity.startCustomerActivity(this, isAgent, null, -1);
                break;
            // jumpType 3 opens RobHousingResourceActivity after the auth check, with no isAgent
            // gate in jumpLogic; a logged-out user's login gets this class.
            case R.id.more_house_property:
                if (!UserHelper.isLoggedInBefore(this)) {
                    CodeLoginActivity.startLogin(this, this.getClass());
                    return;
                }
                getLimitsInfo(isAgent, 3);
                break;
            // The isAgent extra is added only for a logged-in user; otherwise the receiving screen
            // finds no such extra.
            case R.id.more_house_exclusive:
                Intent i = new Intent(this, ExclusiveHouseListActivity.class);
                if (UserHelper.isLoggedInBefore(this)) {
                    i.putExtra("isAgent", isAgent);
                }
                startActivity(i);
                break;
            // notice is added only when non-null, so the receiver sees no extra rather than a null
            // one.
            case R.id.more_house_info:
                Intent intent2 = new Intent(this, NoticeActivity.class);
                if (notice != null) intent2.putExtra("notice", notice);
                startActivity(intent2);
                break;
            case R.id.more_house_request:
                Intent intent3 = new Intent(this, RequestAndAnswerActivity.class);
                startActivity(intent3);
                break;
            // Shares a download link; the title and the description are built from the same
            // resource string and suffix.
            case R.id.more_house_download:
                ShareFunctionUtil.share(this, "https://a.app.qq.com/o/simple" +
                                ".jsp?pkgname=com.miretia.agency_im&channel=0002160650432d595942&fromcase=60001",
                        getString(R.string.fxr_mft_) + "卖房通", getString(R.string.fxr_mft_) + "卖房通", "", "");
                break;
            // Same spinner-and-fetch path as quick share, but through baseInfoClickListener with
            // the "onlineSubscription" tag, which replaces the startup params.
            case R.id.online_subscription_image:
                if (!UserHelper.isLoggedInBefore(this)) {
                    CodeLoginActivity.startLogin(this);
                    return;
                }
                progress = PromptHelperB.createLoadingDialog(this, "");
                try {
                    this.progress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                agentInfo = AgentInfo.getAgentInfo(this);
                baseInfoClickListener.setParam(new Object[]{this,isAgent, "onlineSubscription"});
                agentInfo.getInfoMap(baseInfoClickListener);
                break;
            case R.id.more_house_news_list:
                Intent newIntent = new Intent(this, NewsActivity.class);
                startActivity(newIntent);
                break;
            case R.id.test_view:
                break;
            case R.id.more_house_xiaoer_business:
                if (UserHelper.isLoggedInBefore(this)) {
                    startActivity(new Intent(this, CommercialCollegeActivity.class));
                } else {
                    CodeLoginActivity.startLogin(this);
                }
                break;
            // A logged-in user with no session id gets no response. With a session id, a stored
            // jwtoken is checked first; an empty one, the default when none is stored, goes
            // straight to loginAuthorize.
            case R.id.more_write_off://核销
                if(!UserHelper.isLoggedInBefore(this)){
                    showLoginPop();
                }else{
                    if(!TextUtils.isEmpty(UserHelper.getSessionId(this))){
                        String token = (String) SPUtils.get(HomeMoreActivity.this, "token","jwtoken","");
                        Log.e("TAG", "jwtoken");
                        if(!token.isEmpty()){
                            checkTokenValidate(token);
                        }else{
                            loginAuthorize();
                        }
                    }
                }
                break;
            case R.id.more_housing_price_evaluation:
                //测房价
                startActivity(new Intent(this,WantEvaluateActivity.class));
                break;
        }
    }

    /**
     * The type argument must equal JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST, or a success reply does
     * nothing; doFail is empty, so a failed request shows nothing.
     */
    public void fetchSignActivityList(String requestUrl, final Map<String, Object> requestDataMap, final int type) {
        RequestHelper.httpRequire(this, requestDataMap,requestUrl,new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map dataMap) {
                if (type == UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST) {
                    // A missing content list is handled like an empty one and shows the "no
                    // activity" message.
                    List contents = (List) dataMap.get("content");
                    if (contents != null && contents.size() > 0) {
                        startActivity(new Intent(HomeMoreActivity.this, EventCheckInActivity.class));
                    } else {
                        PromptHelperB.displayMessage(HomeMoreActivity.this, "暂无活动");
                    }
                }
            }
            @Override
            public void doFail(int tipCode) {
            }
        },false);
    }

    /**
     * A new view is inflated on each call while the Dialog is reused, so the click listeners are
     * bound to the buttons of the view just set.
     */
    public void showLoginPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.shake_login_pop,null);
        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_home_dismiss);
        TextView login = (TextView) view.findViewById(R.id.btn_home_login);
        if(popupWindow == null){
            // Created only on first use; touches outside the dialog don't close it, leaving the
            // close icon and the login button.
            popupWindow = new Dialog(this , com.example.zxing.R.style.Translucent_NoTitle);
            popupWindow.setCanceledOnTouchOutside(false);
        }
        popupWindow.setContentView(view);
        popupWindow.show();

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts login, then closes the prompt so it isn't left showing.
                CodeLoginActivity.startLogin(HomeMoreActivity.this);
                popupWindow.dismiss();
            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 身份验证
     */
    private void getLimitsInfo(final boolean isAgent, final int jumpType){
        // Sends only the session id; the reply in httpLimitsInfo decides whether jumpType is acted
        // on now or a verification dialog is shown instead.
        Map<String,Object> requestDataMap = new HashMap<>();
        requestDataMap.put("sessionId", UserHelper.getSessionId(this));
        httpLimitsInfo("https://ltapi.house-portal.example/apiv1/base/checkMemberAuth", requestDataMap, UrlType.ACCOUNT_LIMITS_INFO, isAgent, jumpType);
    }

    private void httpLimitsInfo(String requestUrl, Map<String,Object> requestDataMap, final int type, final boolean isAgent, final int jumpType){
        RequestHelper.httpRequire(this, requestDataMap,requestUrl,new RequestHelper.RequestCallback() {
            // Status "10" calls jumpLogic if the guide was already seen, and otherwise shows the
            // guide dialog without jumping. Status "0" or "2" shows the OCR dialog, and any other
            // status goes straight to jumpLogic. Example: status "10" with isRead "" leads to
            // idCardGuideDialog, and the user must tap again to continue.
            @Override
            public void doSuccess(Map dataMap) {
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    Map map = (Map) dataMap.get("content");
                    //   用身份码标识当前用户是否通过实名认证或是认证失败
                    String authenticationStatus = PromptHelperB.removeZero(String.valueOf(map.get("authenticationStatus")));
                    //判断是否已经看过身份证引导
                    SharedPreferences sp = getSharedPreferences("idcard_guide", MODE_PRIVATE);
                    // Only the exact value "is_seen" counts as seen; a missing preference reads as
                    // empty and leads to the guide.
                    String isRead = sp.getString("isRead", "");

                    if (authenticationStatus != null && "10".equals(authenticationStatus)) {
                        if (isRead.equals("is_seen")) {
                            jumpLogic(jumpType);
                        } else {
                            idCardGuideDialog();
                        }
                    } else if (authenticationStatus != null && "0".equals(authenticationStatus) || "2".equals(authenticationStatus)) {
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(jumpType);
                    }
                }
            }

            @Override
            public void doFail(int tipCode) {
            }
        }, false);
    }

    /**
     * Reads the isAgent field rather than the flag passed to getLimitsInfo, so a port refresh
     * between the tap and the reply takes effect. A jumpType outside 1 to 4 does nothing.
     */
    private void jumpLogic(int jumpType) {
        // jumpType 1: non-agents get the port dialog; agents open HousesActivity in "release" mode
        // with isAgent attached.
        if (jumpType == 1) {
            Log.e("TAG", "更多房源发布");
            if(!isAgent) {
                PromptHelper.portPastDialog(this);
            } else {
                Intent intent = new Intent(this,HousesActivity.class);
                intent.putExtra("type","release");
                intent.putExtra("isAgent",isAgent);
                startActivity(intent);
            }
        } else if (jumpType == 2) {
            if (!isAgent) {
                PromptHelper.portPastDialog(this);
            } else {
                startActivity(new Intent(this, RewardActivity.class));
            }
        } else if (jumpType == 3) {
            Intent intent = new Intent(this, RobHousingResourceActivity.class);
            Bundle mbundle = new Bundle();
            intent.putExtra("isAgent", isAgent);
            intent.putExtras(mbundle);
            startActivity(intent);
        } else if (jumpType == 4) {
            AgentInfo agentInfo = AgentInfo.getAgentInfo(this);
            replyAbstract.setParam(new Object[]{HomeMoreActivity.this, isAgent, "dynamic"});
            agentInfo.getInfoMap(replyAbstract);
        }
    }

    /**
     * On a FANGXIAOER_SESSION success, the content string is saved under normalSessionId in the
     * TEL_NUM preferences, and FreeReleaseActivity opens with showMenu true.
     */
    private void httpDataS(String requestUrl, Map<String,Object> requestDataMap, final int type){
        RequestHelper.httpRequire(this, requestDataMap,requestUrl,new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map dataMap) {
                if (type == UrlType.FANGXIAOER_SESSION) {
                    String liveContent = (String) dataMap.get("content");
                    // commit writes synchronously, so the session value is stored before the next
                    // screen starts and reads it.
                    getSharedPreferences("TEL_NUM",MODE_PRIVATE).edit().putString("normalSessionId", liveContent).commit();
                    Intent intenR = new Intent(HomeMoreActivity.this, FreeReleaseActivity.class);
                    intenR.putExtra("showMenu",true);
                    startActivity(intenR);
                }
            }

            @Override
            public void doFail(int tipCode) {
            }
        }, false);
    }

    /**
     * Only the dialog's confirm action is handled, and it opens GoIdentityActivity.
     */
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog homeOcrIdCardDialog = new HomeOcrIdCardDialog(this);
        homeOcrIdCardDialog.show();
        homeOcrIdCardDialog.setOnDialogClickListener(new HomeOcrIdCardDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                Intent intent = new Intent(HomeMoreActivity.this, GoIdentityActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the guide in place of the jump; the tap that led here does not go on to jumpLogic.
     */
    private void idCardGuideDialog() {
        final IdCardGuideDialog mIdCardGuideDialog = new IdCardGuideDialog(this);
        mIdCardGuideDialog.setData();
        mIdCardGuideDialog.show();
    }

    /**
     * 快捷分享 & 接口数据回调
     */
    AllReplyAbstract quickShareReplyListener = new AllReplyAbstract() {
        // Calls removeClickListener before checking the reply, so even a null or Integer reply
        // drops the listener, unlike baseInfoClickListener.
        @Override
        public void reply(Object data) {
            agentInfo.removeClickListener(this);
            if (progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null or Integer reply carries no info map and ends here.
            if (data == null || data instanceof Integer) {
                return;
            }
            Object[] params = (Object[]) getParam();
            BaseActivity activity = (BaseActivity) params[0];
            Map<String, Object> dataMap = (Map<String, Object>) data;
            String type = (String) dataMap.get("agentType");

            // With the "quickShare" tag, any agentType but "3", including a missing one, opens the
            // popup; "3" gets the port dialog.
            if ("quickShare".equals(params[2])) {
                if (!"3".equals(type)) {
                    // A popup that is already showing is left as it is, so repeated taps don't
                    // stack popups.
                    if (quickShare == null || !quickShare.isShowing()) {
                        quickShare = new QuickSharePopupwindow((BaseActivity) params[0]);
                        // The popup gets the isAgent value captured at tap time, not the current
                        // field.
                        quickShare.setAgent((boolean) params[1]);
                        quickShare.show(activity.getBottomLine(), getBaseContentView());
                    }
                } else {
                    PromptHelper.portPastDialog(activity);
                }
            } else if ("onlineSubscription".equals(params[2])) {
                if ("2".equals(type)) {
                    if ((boolean) params[1]) {
                        activity.startActivity(new Intent(activity, OnlineSubscriptionActivity.class));
                    } else {
                        PromptHelper.portPastDialog(activity);
                    }
                } else {
                    PromptHelper.showAccountSelectDialog(activity, "该功能仅对置业顾问开放\n" + "您没有开通权限，详情请拨打电话\n400-000-0000", null);
                }
            }
        }
    };

    /**
     * 拍客说接口数据回调
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        // Looks up AgentInfo itself to call removeClickListener, since the shoot-guest tap
        // registers it on a local instance, not on the agentInfo field.
        @Override
        public void reply(Object data) {
            BaseActivity baseActivity = HomeMoreActivity.this;
            if(baseActivity == null) return ;
            AgentInfo mAgentInfo = AgentInfo.getAgentInfo(baseActivity);
            //  移除
            mAgentInfo.removeClickListener(this);
            if (data == null || data instanceof Integer) {
                return;
            }
            Object obj = getParam();
            // The reply is acted on only when params is an Object[] tagged "dynamic".
            if (obj != null && obj instanceof Object[]) {
                Object[] params = (Object[]) obj;
                BaseActivity activity = (BaseActivity) params[0];
                Map<String, Object> dataMap = (Map<String, Object>) data;
                if ("dynamic".equals(params[2])) {
                    // memberId is read from the agentId key; missing keys give null extras.
                    String dynamicPdi = (String) dataMap.get("dynamicPdi");
                    String headPic = (String) dataMap.get("headPic");
                    String memberId = (String) dataMap.get("agentId");
                    Intent intent = new Intent(activity, DynamicListActivity.class);
                    intent.putExtra("dynamicPdi", dynamicPdi);
                    intent.putExtra("headPic", headPic);
                    intent.putExtra("memberId", memberId);
                    activity.startActivity(intent);
                }
            }

        }
    };

    @Override
    public void onBackPressed() {
        if (quickShowing()) {
            quickShare.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    public boolean quickShowing() {
        return quickShare != null && quickShare.isShowing();
    }

    /**
     * Requests a jwtoken with auth "8"; a non-null content is saved before
     * PreferentialVerificationActivity opens, so the next write-off tap takes the
     * checkTokenValidate path. Null content or a failure leaves the screen unchanged.
     */
    private void loginAuthorize(){
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("sessionId",UserHelper.getSessionId(HomeMoreActivity.this));
        requestDataMap.put("auth","8");
        String url = "https://sign.house-portal.example/jsbapi/v3/loginWithAuthCheck";
        RequestHelper.httpRequire(this, requestDataMap,url,new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map dataMap) {
                Log.e("TAG", "JSON");
                if(dataMap.get("content")!=null){
                    String token = (String) dataMap.get("content");
                    SPUtils.put(HomeMoreActivity.this, "token", "jwtoken", token);
                    Intent intent = new Intent(HomeMoreActivity.this,PreferentialVerificationActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void doFail(int tipCode) {

            }
        },false);
    }

    /**
     * Checks the stored token with auth "8"; non-null content opens the verification screen. Null
     * content falls back to loginAuthorize, which fetches and stores a replacement. Example: the
     * server answers with null content, loginAuthorize saves a new token, and the screen then
     * opens.
     */
    private void checkTokenValidate(String jwToken){
        Map<String, Object> requestDataMap = new HashMap<>();
        requestDataMap.put("jwtoken",jwToken);
        requestDataMap.put("auth","8");
        String url = "https://sign.house-portal.example/jsbapi/v3/checkTokenValidate";
        RequestHelper.httpRequire(this, requestDataMap,url,new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map dataMap) {
                if(dataMap.get("content")!=null){
                    Intent intent = new Intent(HomeMoreActivity.this,PreferentialVerificationActivity.class);
                    startActivity(intent);
                }else{
                    loginAuthorize();
                }
            }

            @Override
            public void doFail(int tipCode) {

            }
        },false);
    }

}
