/*
 * Sends taps on home-page entries to their screens, some of them only after a server check.
 * skipNew stores the calling Activity in the static context field, and the other methods and
 * callbacks use that field, so skipNew must run before getLimitsInfo or the request helpers.
 * getLimitsInfo asks the server for the member's authentication status. It then either shows an
 * identity prompt or passes on to jumpLogic, which picks a target screen from the types code.
 * baseInfoClickListener is a reply handler that opens the quick-share popup or the online
 * subscription screen, depending on the returned agentType.
 */
package com.miretia.agent.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.EventCheckInActivity;
import com.miretia.agent.activity.HiNewHouseActivity;
import com.miretia.agent.activity.HomeMoreActivity;
import com.miretia.agent.activity.NewHouseActivity;
import com.miretia.agent.dialog.AuthorizedLoginDialog;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.freerelease.activity.FreeReleaseActivity;
import com.miretia.agent.function_package.house.HousesActivity;
import com.miretia.agent.function_package.house.offer_buy.OnlineSubscriptionActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobCustomerResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingResourceActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.homepage.quickshare.QuickSharePopupwindow;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkipClass {
    /**
     * Home entry positions matched by the switch in skipNew; any other position starts nothing.
     */
    public static final int NEW_HOUSE = 0;
    public static final int HAINAN_REPORTING = 1;
    public static final int EVENT_CHECKIN = 2;
    public static final int MORE = 3;


    /**
     * Last Activity passed to skipNew; later navigation, dialogs and requests in this class use it
     * as their context.
     */
    private static Activity context;

    private static Dialog progress;

    private static AgentInfo agentInfo;
    /**
     * Kept across calls so that quickShowing and onBack can dismiss it, and so that a reply while
     * it is showing does not create a second popup.
     */
    private static QuickSharePopupwindow quickShare;
    /**
     * Anchor passed with the activity's bottom line when the quick-share popup is shown; set
     * through setHomeView.
     */
    private static View homeView;

    public static void setHomeView(View homeView) {
        SkipClass.homeView = homeView;
    }


    /**
     * 快速分享对话框是否显示
     *
     * @return
     */
    public static boolean quickShowing() {
        return quickShare != null && quickShare.isShowing();
    }

    /**
     * Lets a back press close the quick-share popup; does nothing when it is absent or hidden.
     */
    public static void onBack() {
        if (quickShowing()) {
            quickShare.dismiss();
        }
    }

    /**
     * 新页面跳转
     *
     * @param position    首页点击位置上标
     * @param isAgent     是否是经济人
     * @param applcontext 上下文
     */
    public static void skipNew(int position, boolean isAgent, Activity applcontext, final String notice) {
        // Stored before the switch because the asynchronous check-in request callback reads this
        // field later.
        context = applcontext;
        Bundle bundle = new Bundle();
        bundle.putInt("basePageType", 0);
        Log.e("TAG", "pos" + position);
        switch (position) {
            case NEW_HOUSE:
                Log.e("TAG", "0000");
                Intent newHousePageIntent = new Intent(context, NewHouseActivity.class);
                context.startActivity(newHousePageIntent);
                break;
            case HAINAN_REPORTING:
                Log.e("TAG", "4444海南报备");
                Intent hainanReportingIntent = new Intent(context, HiNewHouseActivity.class);
                context.startActivity(hainanReportingIntent);
                break;
            case EVENT_CHECKIN:
                Log.e("TAG", "6666");
                // Users who are not logged in go to login. Logged-in users first have the server
                // asked for sign-in activities, and the check-in screen opens only if that list is
                // non-empty.
                if (!UserHelper.isLoggedInBefore(context)) {
                    CodeLoginActivity.startLogin(context);
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionId", UserHelper.getSessionId(context));
                    fetchSignActivityList("https://sign.example/jsbapi/v1/fetchSignActivityList", map, UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST);
                }
                break;
            case MORE:
                Log.e("TAG", ".......");
                Intent intent = new Intent(context, HomeMoreActivity.class);
                // The More screen receives the agent flag and the notice text as extras.
                intent.putExtra("isAgent", isAgent);
                intent.putExtra("notice", notice);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 获取权限数据
     *
     * @param isAgent
     */
    public static void getLimitsInfo(boolean isAgent, int types) {
        // Uses the context stored by the last skipNew call; types is passed on unchanged to
        // jumpLogic.
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(context));
        httpLimitsInfo("https://api.example/apiv1/base/checkMemberAuth", map, UrlType.ACCOUNT_LIMITS_INFO, isAgent, types);
    }

    private static void httpLimitsInfo(String url, Map<String, Object> map, int type, boolean isAgent, int types) {
        // Without a stored Activity there is nothing to start screens or dialogs from, so no
        // request is sent.
        if (context == null) {
            return;
        }

        RequestHelper.httpRequire(context, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                Map<String, Object> content;
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    content = (Map<String, Object>) result.get("content");
                    Object authenticationStatus = content.get("authenticationStatus");

                    String authStatus = PromptHelperB.removeZero(String.valueOf(authenticationStatus));
                    SharedPreferences sharedPreferences = context.getSharedPreferences("idcard_guide", context.MODE_PRIVATE);
                    String isRead = sharedPreferences.getString("isRead", "");
                    // Verified members (status 10) reach jumpLogic only when the idcard_guide
                    // preferences hold isRead = "is_seen"; otherwise the guide dialog is shown
                    // instead of the target screen.
                    if (authStatus != null && "10".equals(authStatus)) {  //10 已通过认证
                        if (isRead.equals("is_seen")) {
                            jumpLogic(isAgent, types);   //顾客指引已阅读
                        } else {
                            idCardGuideDialog();

                        }

                    } else if (authStatus != null && "0".equals(authStatus) || "2".equals(authStatus)) {  //0、2 从未操作认证
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(isAgent, types);
                    }
                }
            }

            @Override
            public void doFail(int errorCode) {
            }
        }, false);

    }

    /**
     * types 1 and 2 open the house and customer grab screens, and 3 opens publishing; other values
     * start nothing. Each grab screen receives the isAgent extra and an empty bundle.
     */
    private static void jumpLogic(boolean isAgent, int types) {
        if (types == 1) {
            Bundle bundle = new Bundle();
            Intent newHouseRobIntent = new Intent(context, RobHousingResourceActivity.class);
            newHouseRobIntent.putExtra("isAgent", isAgent);
            newHouseRobIntent.putExtras(bundle);
            context.startActivity(newHouseRobIntent);
        } else if (types == 2) {
            Bundle bundle = new Bundle();
            Intent newHouseRobIntent = new Intent(context, RobCustomerResourceActivity.class);
            newHouseRobIntent.putExtra("isAgent", isAgent);
            newHouseRobIntent.putExtras(bundle);
            context.startActivity(newHouseRobIntent);

        } else if (types == 3) {
            Log.e("TAG", "首页顶部房源发布");
            // Agents publish through HousesActivity in release mode. Other users need a separate
            // session id, kept under normalSessionId in the TEL_NUM preferences.
            if (isAgent) {
                Intent housesActivityIntent = new Intent(context, HousesActivity.class);
                housesActivityIntent.putExtra("type", "release");
                context.startActivity(housesActivityIntent);
            } else {
                SharedPreferences share = context.getSharedPreferences("TEL_NUM", context.MODE_PRIVATE);
                String normalSessionId = share.getString("normalSessionId", "");
                // With no stored id, the user must first confirm the authorization dialog, whose
                // confirm handler requests the id from the server using the current sessionId.
                if (TextUtils.isEmpty(normalSessionId)) {
                    AuthorizedLoginDialog authorizedLoginDialog = new AuthorizedLoginDialog(context);
                    authorizedLoginDialog.show();
                    authorizedLoginDialog.setOnDialogClickListener(new AuthorizedLoginDialog.OnDialogClickListener() {
                        @Override
                        public void onSureClickListener() {
                            authorizedLoginDialog.dismiss();
                            SharedPreferences share1 = context.getSharedPreferences("TEL_NUM", context.MODE_PRIVATE);
                            String normalSessionId = share1.getString("normalSessionId", "");
                            Log.e("TAG", "获取存储安居宝sessionId");
                            Map<String, Object> map = new HashMap<>();
                            map.put("sessionId", UserHelper.getSessionId(context));
                            map.put("normalSessionId", normalSessionId);
                            httpDataS("https://api.example/apiv1/base/loginMemberByAgentSession", map, UrlType.FANGXIAOER_SESSION);
                        }
                    });

                } else {
                    // A stored id skips authorization and opens free publishing with its menu
                    // shown.
                    Intent intent = new Intent(context, FreeReleaseActivity.class);
                    intent.putExtra("showMenu", true);
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * 跳转认证弹窗
     *
     */
    private static void ocrIdCardDialog() {
        // Confirming opens the identity verification screen; the target screen requested by the
        // caller is not opened on this path.
        HomeOcrIdCardDialog homeOcrIdCardDialog = new HomeOcrIdCardDialog(context);
        homeOcrIdCardDialog.show();
        homeOcrIdCardDialog.setOnDialogClickListener(new HomeOcrIdCardDialog.OnDialogClickListener() {

            //确定
            @Override
            public void onSureClickListener() {
                Intent goIdentityIntent = new Intent(context, GoIdentityActivity.class);
                context.startActivity(goIdentityIntent);
            }
        });

    }

    private static void idCardGuideDialog() {
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(context);
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

    private static void httpDataS(String url, Map<String, Object> map, int type) {
        RequestHelper.httpRequire(context, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                // The returned content is saved as normalSessionId, so the next publish tap in
                // jumpLogic skips the authorization dialog; free publishing then opens.
                if (type == UrlType.FANGXIAOER_SESSION) {
                    Log.e("TAG", "已授权登录了个人免费发布");
                    String content = (String) result.get("content");
                    SharedPreferences share = context.getSharedPreferences("TEL_NUM", context.MODE_PRIVATE);
                    share.edit().putString("normalSessionId", content).commit();
                    Intent intent = new Intent(context, FreeReleaseActivity.class);
                    intent.putExtra("showMenu", true);
                    context.startActivity(intent);
                }
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, false);
    }

    public static void fetchSignActivityList(String url, Map<String, Object> map, final int requestCode) {
        RequestHelper.httpRequire(context, map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if (requestCode == UrlType.JSBAPI_V1_FETCH_SIGN_ACTIVITYLIST) {
                    // An empty or missing list shows a no-activities message instead of opening
                    // the check-in screen.
                    List<Map<String, Object>> content = (List<Map<String, Object>>) result.get("content");
                    if (content != null && content.size() > 0) {
                        context.startActivity(new Intent(context, EventCheckInActivity.class));
                    } else {
                        PromptHelperB.displayMessage(context, "暂无活动");
                    }
                }

            }

            @Override
            public void doFail(int errorCode) {

            }
        }, false);
    }

    /**
     * Expects getParam() to hold an Object array of the BaseActivity, a Boolean agent flag and an
     * action name ("quickShare" or "onlineSubscription"), and obj to be a map carrying agentType.
     */
    static AllReplyAbstract baseInfoClickListener = new AllReplyAbstract() {
        @Override
        public void reply(Object obj) {
            // Removes itself from agentInfo first, so one registration handles a single reply.
            if (agentInfo != null) {
                agentInfo.removeClickListener(this);
            }
            if (progress != null && progress.isShowing()) {
                // Dismissal is wrapped so that an exception from it is printed and does not stop
                // the reply handling.
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A null reply or the integer -10 ends handling after the cleanup above.
            if (obj == null || obj instanceof Integer && (Integer) obj == -10) {

            } else {
                Object[] obj1 = (Object[]) getParam();
                BaseActivity activity = (BaseActivity) obj1[0];
                String agentType = (String) ((Map<String, Object>) obj).get("agentType");
                if ("quickShare".equals(obj1[2])) {
                    // agentType 3 gets portPastDialog instead of the share popup.
                    if ("3".equals(agentType)) {
                        PromptHelper.portPastDialog(activity);
                        return;
                    }

                    if (quickShare == null || !quickShare.isShowing()) {
                        quickShare = new QuickSharePopupwindow((BaseActivity) obj1[0]);

                        // Unboxes the agent flag, so obj1[1] must be a non-null Boolean.
                        quickShare.setAgent(true == (Boolean) obj1[1]);
                        quickShare.show(activity.getBottomLine(), homeView);
                    }
                } else if ("onlineSubscription".equals(obj1[2])) {
                    String userIdentityid = agentType;
                    // Only agentType 2 with the agent flag set reaches the subscription screen.
                    // agentType 2 without the flag gets portPastDialog, and any other type sees a
                    // dialog saying the feature is open only to property advisors.
                    if ("2".equals(userIdentityid)) {   //为顾问
                        if ((Boolean) obj1[1]) {  //为经济人
                            activity.startActivity(new Intent(activity, OnlineSubscriptionActivity.class));
                        } else {      //为用户
                            PromptHelper.portPastDialog(activity);
                        }
                    } else {   //不为顾问
                        PromptHelper.showAccountSelectDialog(activity, "该功能仅对置业顾问开放\n您没有开通权限，详情请拨打电话\n400-123-4567", null);
                    }
                }

            }
        }
    };

}
