/*
 * Signs an agent in with a phone number and either an SMS code or a password, then links the
 * session to the NIM instant-messaging SDK and the push service. Each login posts to the server,
 * and handleLoginResult writes the returned profile and sessionId into the "TEL_NUM" preferences.
 * It then chains loginIM(Context, listener), which fetches the IM accid and token with getAccid
 * and starts the SDK login. After the login result is handled, postCID uploads the push client id,
 * up to five times per login. Static observers, kick helpers, a view-id generator and preference
 * getters read the same "TEL_NUM" file.
 */
package com.miretia.agent.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.baselibrary.independent.PromptHelperB;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.LoginUtils;
import com.miretia.agent.utils.MD5;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.event.OnlineStateEventManager;
import com.netease.nim.uikit.CallProjectTool;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用户登录
 */
public class UserHelper {
    /**
     * Cached handle to the "TEL_NUM" preferences, created on first use by loginIM or getAccid and
     * shared with them, so accid and token written in getAccid are read back from the same object.
     */
    private static SharedPreferences userSP;

    // 视图ID生成计数器
    private static final AtomicInteger mNextGeneratedId = new AtomicInteger(1);

    //监听多端登录状态
    private static Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // A null client list means there is nothing to compare, so the event is ignored.
            if (onlineClients == null) {
                return;
            }
            long currentLoginTime = CallProjectTool.getProjectTool().getLoginTime();
            for (OnlineClient client : onlineClients) {
                if (client.getLoginTime() < currentLoginTime - 1 * 1000) {
                    kickOtherOut(client);
                }
            }
        }
    };

    /**
     * Asks the SDK to kick the given client. On success, if its client type is 1, an online-state
     * event with true is published 2500 ms later on the shared handler. Failures and exceptions
     * are ignored.
     */
    private static void kickOtherOut(final OnlineClient client) {
        RequestCallback<Void> callback = new RequestCallback<Void>() {
            @Override
            public void onSuccess(final Void param) {
                if (client.getClientType() == 1) {
                    Handlers.sharedHandler(DemoCache.getContext()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            OnlineStateEventManager.publishOnlineStateEvent(true);
                        }
                    }, 2500);
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }

        };
        NIMClient.getService(AuthService.class).kickOtherClient(client).setCallback(callback);
    }

    private static boolean syncCompleted = false;

    /**
     * Anonymous-style subclass of fastjson's TypeReference, so the generic type Map<String,
     * Object> is kept at runtime for parsing.
     */
    static class UserHelperType extends TypeReference<Map<String, Object>> {
    }

    /**
     * Result contract for the login chain. Some paths call these methods without a null check, so
     * callers of useCodeLogin's validation and md5login must pass a non-null listener.
     */
    public interface LoginListener {
        void onSuccess();

        void onFailed();
    }

    //IM登录
    public static void loginIM(final LoginInfo info) {
        // A null LoginInfo is ignored. Otherwise the wrapper keeps the info so the account can be
        // stored once the SDK answers.
        if (info == null) return;
        UserHelper.IMCallbackWrapper wrapper = new UserHelper.IMCallbackWrapper();
        wrapper.setInfo(info);
        NIMClient.getService(AuthService.class).login(info).setCallback(wrapper);
    }

    /**
     * Stores the logged-in account in DemoCache on success. Failures are ignored.
     */
    static RequestCallback<LoginInfo> callback =
            new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                    DemoCache.setAccount(param.getAccount());
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                }
            };

    // 验证验证码登录
    public static void useCodeLogin(final Context context, final String userName, String pwd, final LoginListener listener) {
        // Rejects an empty or non-mobile number before any request. The listener is called
        // directly here, so it must not be null.
        if ("".equals(userName) || !MatcherHelper.isMobileNO(userName)) {
            PromptHelperB.displayMessage(context, R.string.mobile_number_invalid);
            listener.onFailed();
            return;
        }
        // The SMS code is checked with MatcherHelper.isUserName, and an empty code is rejected the
        // same way.
        if ("".equals(pwd) || !MatcherHelper.isUserName(pwd)) {
            PromptHelperB.displayMessage(context, R.string.phone_code_invalid);
            listener.onFailed();
            return;
        }
        // Same request shape as md5login, except that "pwd" carries the SMS code instead of a
        // hash.
        Map<String, Object> codeMap = new HashMap<>();
        codeMap.put("pwd", pwd);
        codeMap.put("telNumber", userName);
        codeMap.put("loginWay", "3");
        codeMap.put("loginVerion", Build.BRAND + "|" + Build.MODEL + "|" + "卖房通2.72.0");
        codeMap.put("memberType", "2");
        codeMap.put("version", "2.72.0");
        codeMap.put("screenResolution", LoginUtils.getPixels());
        codeMap.put("client", "5");
        Log.e("TAG","验证码登录");
        RequestHelper.httpRequire(context, codeMap, "https://api.agent-house.example/apiv1/base/login", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                // Order matters: handleLoginResult commits the new sessionId synchronously before
                // postCID reads it. Resetting cidCount to 0 gives each login a fresh budget of
                // five upload attempts.
                handleLoginResult(context, response, userName, null, listener);
                // 上传cid
                AgentInfo.getAgentInfo(context).getInfoMap(null);
                MyApp.cidCount = 0;
                postCID(context);
            }

            @Override
            public void doFail(int returnCode) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }, false);
    }

    /**
     * 密码登录
     *
     * @param activity  当前页面
     * @param phone     电话号码（用户名）
     * @param pwd       密码
     * @param listener  监听
     * @param isEncrypt 密码是否加密
     */
    public static void login(Activity activity, String phone, String pwd, LoginListener listener, boolean isEncrypt) {
        // Same as the full overload, with the loading indicator shown.
        login(activity, phone, pwd, listener, isEncrypt, true);
    }

    /**
     * 密码登录
     *
     * @param activity  当前页面
     * @param phone     电话号码（用户名）
     * @param pwd       密码
     * @param listener  监听
     * @param isEncrypt 密码是否加密
     */
    public static void login(Activity activity, String phone, String pwd, LoginListener listener, boolean isEncrypt, boolean isShowLoading) {
        // An empty or non-mobile phone prompts the user and reports failure.
        if (TextUtils.isEmpty(phone) || !MatcherHelper.isMobileNO(phone)) {
            PromptHelperB.displayMessage(activity, R.string.mobile_number_invalid);
            listener.onFailed();
            return;
        }
        // Only a plaintext password is checked for emptiness. This branch prompts and returns
        // without calling the listener.
        if (!isEncrypt && TextUtils.isEmpty(pwd)) {
            PromptHelperB.displayMessage(activity, "密码不能为空");
            return;
        }
        // Plaintext is turned into an uppercase MD5 hex string. When isEncrypt is true, pwd is
        // expected to be that hash already and is sent as given.
        if (!isEncrypt)
            pwd = MD5.GetMD5Code(pwd).toUpperCase();
        md5login(activity, phone, pwd, listener, isShowLoading);
    }

    /**
     * Posts the phone and password hash to the login endpoint. doFail calls the listener without a
     * null check.
     */
    public static void md5login(Activity activity, String phone, String md5pwd, LoginListener listener, boolean isShowLoading) {
        Map<String, Object> codeMap = new HashMap<>();
        codeMap.put("telNumber", phone);
        codeMap.put("pwd", md5pwd);
        codeMap.put("loginWay", "3");
        codeMap.put("loginVerion", Build.BRAND + "|" + Build.MODEL + "|" + "卖房通2.72.0");
        codeMap.put("memberType", "2");
        codeMap.put("version", "2.72.0");
        codeMap.put("screenResolution", LoginUtils.getPixels());
        codeMap.put("client", "5");
        Log.e("TAG","密码登录");
        RequestHelper.httpRequire(activity, codeMap, "https://api.agent-house.example/apiv1/base/login", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                // The hash is passed on so handleLoginResult stores it under "pwd". Code login
                // passes null there instead.
                handleLoginResult(activity, response, phone, md5pwd, listener);
                // 上传cid
                AgentInfo.getAgentInfo(activity).getInfoMap(null);
                MyApp.cidCount = 0;
                postCID(activity);
            }

            @Override
            public void doFail(int returnCode) {
                listener.onFailed();
            }
        }, isShowLoading);
    }

    /**
     * Uploads the push client id for the stored mobile number, limited by MyApp.cidCount. For
     * example, after a login resets it to 0, calls 1 to 5 each raise it and send, and the sixth
     * call returns at once.
     */
    public static void postCID(Context context) {
        String phone = getMobile(context);
        final String finalClientId = PushManager.getInstance().getClientid(context);
        if (MyApp.cidCount >= 5) {
            return;
        }
        MyApp.cidCount++;
        postCID(context, finalClientId, phone);
    }

    /**
     * Sends nothing when the push client id is empty. On success, unless the id is "#", saves
     * {"phone":…,"id":…} as JSON under "clientId" in "TEL_NUM". Failures are ignored.
     */
    public static void postCID(final Context context, final String finalClientId, final String phone) {
        if (!TextUtils.isEmpty(finalClientId)) {
            Map<String, Object> codeMap = new HashMap<>();
            codeMap.put("sessionId", getSessionId(context));
            codeMap.put("cid", finalClientId);
            // deviceType is sent as an integer, while "client" in the login maps is a string.
            codeMap.put("deviceType", 5);

            RequestHelper.httpRequire(context, codeMap, "https://api.agent-house.example/apiv1/base/addMemberCid", new RequestHelper.RequestCallback() {
                @Override
                public void doSuccess(Map<String, Object> response) {
                    Log.d("UserHelper", "cid上传成功:" + finalClientId);
                    if (!"#".equals(finalClientId)) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("id", finalClientId);
                        String json = JSON.toJSONString(map);
                        SPUtils.put(context, "TEL_NUM", "clientId", json);
                    }
                }

                @Override
                public void doFail(int returnCode) {

                }
            }, false);
        }
    }

    /**
     * Requests an SMS code. The md5 field hashes a fixed prefix, the phone and the same millis
     * string that is sent as timeMillis, so both fields come from one timestamp.
     */
    public static void requestCode(final Context context, String phone) {
        Map<String, Object> uMap = new HashMap<>();
        String millis = String.valueOf(System.currentTimeMillis());
        String md5 = "YOUR_SIGN_SALT#" + phone + millis;
        uMap.put("mobile", phone);
        uMap.put("timeMillis", millis);
        uMap.put("md5", MD5.GetBigMD5Code(md5));
        uMap.put("client", "5");
        uMap.put("equipment", android.os.Build.BRAND + "|" + android.os.Build.MODEL + "|" + "2.72.0");
        RequestHelper.httpRequire(context, uMap, "https://api.agent-house.example/apiv1/other/sendCode", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                // Only success gives feedback. A failure is silent.
                PromptHelperB.displayMessage(context, R.string.net_success_code);
            }

            @Override
            public void doFail(int returnCode) {
            }
        }, true);
    }

    /**
     * The response is unwrapped to its "content" before handleLoginResult, which reads "content"
     * again, so the bind response must nest content twice. Phone and pwd come from uMap's
     * "telNumber" and "pwd" and must be Strings or the cast throws.
     */
    public static void bindMobile(final Context context, Map<String, Object> uMap, String bindMobileApi, final LoginListener listener) {
        RequestHelper.httpRequire(context, uMap, bindMobileApi, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                response = (Map<String, Object>) response.get("content");
                handleLoginResult(context, response, (String) uMap.get("telNumber"), (String) uMap.get("pwd"), listener);
            }

            @Override
            public void doFail(int returnCode) {

            }
        }, true);
    }

    /**
     * Reads the profile from response.content. magpieAgent and canLoginXerbao must be present
     * Booleans, and isReport must be a Double. A missing value throws on unboxing, and another
     * number type fails the cast.
     */
    public static void handleLoginResult(Context context, Map<String, Object> response, String phone, String pwd, LoginListener listener) {
        Map content = (Map) response.get("content");
        SharedPreferences.Editor editor = context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE).edit();
        String uuid = (String) content.get("uuid");
        String name = (String) content.get("username");
        String pic = (String) content.get("pic");
        String beginTime = (String) content.get("beginTime");
        String endTime = (String) content.get("endTime");
        String phoneNumber = (String) content.get("mobile");
        String sessionId = (String) content.get("sessionId");
        boolean magpieAgent = (boolean) content.get("magpieAgent");
        boolean canLoginXerbao = (boolean) content.get("canLoginXerbao");
        double isReport = (double) content.get("isReport");
        String bankNum = (String) content.get("bankNum");
        String bankName = (String) content.get("bankName");

        // 存入用户信息
        editor.putString("telNumber", phone);
        // "telNumber" keeps the number as typed, while "mobile" keeps the server's value, which
        // getMobile and getPhoneNum return.
        editor.putString("pwd", pwd);
        editor.putBoolean("magpieAgent", magpieAgent);
        editor.putString("sessionId", sessionId);
        editor.putString("pic", pic);
        editor.putString("uuidString", uuid);
        editor.putString("username", name);
        editor.putString("beginTime", beginTime);
        editor.putString("mobile", phoneNumber);
        editor.putString("endTime", endTime);
        editor.putBoolean("canLoginXerbao", canLoginXerbao);
        // isReport is narrowed from double to float because preferences have no double setter.
        editor.putFloat("isReport", (float) isReport);
        editor.putString("bankNum", bankNum);
        editor.putString("bankName", bankName);
        // commit writes synchronously, so isLoggedInBefore in the chained loginIM and the later
        // postCID both see the new sessionId.
        editor.commit();

        // The current user is kept in the separate "User" file, not in "TEL_NUM".
        setCurrentUserName(context, phone);

        // Finishes the chain: the caller's listener is notified only after the IM credentials
        // step.
        loginIM(context, listener);
    }

    // 登录IM
    public static void loginIM(final Context mContext, final LoginListener listener) {
        // A stored sessionId triggers the accid and token fetch. Without one, the listener gets
        // success at once and no IM login starts.
        if (isLoggedInBefore(mContext)) {
            if (userSP == null) {
                userSP = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
            }
            UserHelper.getAccid(mContext, userSP.getString("sessionId", ""), new LoginListener() {
                @Override
                public void onSuccess() {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    // The listener is notified before the IM login starts. The accid and token
                    // read here are the ones getAccid just committed, or empty strings if none
                    // were ever stored.
                    UserHelper.loginIM(userSP.getString("accid", ""), userSP.getString("token", ""), mContext);
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }, listener);
        } else if (listener != null) {
            listener.onSuccess();
        }
    }

    // 获取im的accid和token
    public static void getAccid(final Context mContext, String sessionId, final LoginListener listener, final LoginListener listener1) {
        // Fetches the IM accid and token for the session and stores them in "TEL_NUM".
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", sessionId);
        RequestHelper.httpRequire(mContext, map, "https://api.agent-house.example/apiv1/im/getImUserInfo", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                Map content = (Map) response.get("content");

                if (userSP == null) {
                    userSP = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
                }
                // A null content map makes content.get throw inside this try. The catch then calls
                // listener1.onSuccess instead of listener.
                try {
                    String accid = (String) content.get("accid");
                    String token = (String) content.get("token");
                    SharedPreferences.Editor editor = userSP.edit();
                    editor.putString("accid", accid);
                    editor.putString("token", token);
                    // commit must finish before listener.onSuccess, because that callback reads
                    // these keys back through userSP.
                    editor.commit();

                    listener.onSuccess();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                    if (listener1 != null)
                        listener1.onSuccess();
                }
            }

            @Override
            public void doFail(int returnCode) {
                // A failed request still calls listener.onSuccess. In the loginIM chain, this
                // starts the IM login with whatever accid and token were stored earlier.
                listener.onSuccess();
            }
        }, false);
    }

    /**
     * Builds the SDK credentials from the accid and token and logs in. The wrapper records the
     * account on success.
     */
    public static void loginIM(String account, String token, Context context) {
        LoginInfo info = new LoginInfo(account, token);
        UserHelper.IMCallbackWrapper wrapper = new UserHelper.IMCallbackWrapper();
        wrapper.setInfo(info);
        NIMClient.getService(AuthService.class).login(info).setCallback(wrapper);
    }

    /**
     * SDK login callback that records the account in DemoCache. setInfo must be called before the
     * callback fires, or info.getAccount throws.
     */
    static class IMCallbackWrapper extends RequestCallbackWrapper {
        private LoginInfo info;

        public void setInfo(LoginInfo info) {
            this.info = info;
        }

        @Override
        public void onResult(int code, Object result, Throwable exception) {
            // Code 200 is the success code checked here, and only then is the account stored.
            if (code == 200) {
                DemoCache.setAccount(info.getAccount());
            }
        }

        /**
         * Applies the user's notification toggle, then copies the cached status-bar config into
         * user preferences and into the SDK.
         */
        private void initNotificationConfig() {
            // 初始化消息提醒配置
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            // 加载状态栏配置
            StatusBarNotificationConfig statusBarNotificationConfig = DemoCache.getNotificationConfig();
            // 更新配置
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
            NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
        }

        @Override
        public void onSuccess(Object o) {
            // The superclass runs first, then the account is stored as in onResult.
            super.onSuccess(o);
            DemoCache.setAccount(info.getAccount());
        }

        @Override
        public void onFailed(int i) {
            super.onFailed(i);
        }

        @Override
        public void onException(Throwable throwable) {
            super.onException(throwable);
        }
    }

    /**
     * 被踢出、账号被禁用、掉线等处理
     */
    public static Observer<StatusCode> userStatus(final Context mContext) {
        return new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status.wontAutoLogin()) {
                    String userName = CommonUtil.addId(mContext, null);
                    // When CommonUtil.addId gives an empty name, no user is signed in here, so
                    // there is nothing to kick.
                    if (TextUtils.isEmpty(userName))
                        return;
                    kickOut(status, mContext);
                }
            }
        };
    }

    /**
     * Clears the saved IM token, then logs the reason. A password error also shows the
     * login-failed message. Every status ends with the account-occupied prompt.
     */
    private static void kickOut(StatusCode code, Context context) {
        Preferences.saveUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            PromptHelperB.displayMessage(context, R.string.login_failed);
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        PromptHelper.displayAccountOccuptied(context);
    }

    public static void setInfo(Context mContext, String fileName, Object value, String params) {
        // Writes into "TEL_NUM" under key params, choosing the setter by runtime type. Other
        // types, such as Double or null, write nothing, though commit still runs.
        SharedPreferences.Editor sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            sp.putInt(params, (Integer) value);
        } else if (value instanceof Long) {
            sp.putLong(params, (Long) value);
        } else if (value instanceof Float) {
            sp.putFloat(params, (Float) value);
        } else if (value instanceof String) {
            sp.putString(params, (String) value);
        } else if (value instanceof Boolean) {
            sp.putBoolean(params, (Boolean) value);
        } else if (value instanceof Set<?>) {
            sp.putStringSet(params, (Set<String>) value);
        }
        sp.commit();
    }

    /**
     * 判断是否登录过
     */
    public static boolean isLoggedInBefore(Context context) {
        String sessionId;
        try {
            SharedPreferences sp = context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
            sessionId = sp.getString("sessionId", "");
            return !TextUtils.isEmpty(sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isFirstOpen(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        // Defaults to true when "isFirst" has never been written.
        return sp.getBoolean("isFirst", true);
    }

    /**
     * Returns the server-reported "mobile", the same key getMobile reads, not the typed
     * "telNumber".
     */
    public static String getPhoneNum(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("mobile", "");
    }

    public static String getRealName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("username", "");
    }

    /**
     * Lock-free: reads the counter, computes the next value and retries if another thread changed
     * it first. For example, when result is 0x00FFFFFF the stored next value wraps to 1 and
     * 0x00FFFFFF is returned, so ids stay in 1..0x00FFFFFF.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = mNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (mNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    public static void kickOtherIM() {
    }

    public static String getSessionId(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        // An empty string means no session, which is also the test isLoggedInBefore uses.
        return sp.getString("sessionId", "");
    }

    public static String getCurrentUserName(Context mContext) {
        // Holds the phone number passed to setCurrentUserName during handleLoginResult, or "" if
        // none.
        SharedPreferences sp = mContext.getSharedPreferences("User", Context.MODE_PRIVATE);
        return sp.getString("current_user", "");
    }

    public static void setCurrentUserName(Context mContext, String name) {
        // Written with commit, so the value is on disk before the IM login step starts.
        mContext.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("current_user", name).commit();
    }

    // 获取登录成功后的电话号码
    public static String getMobile(Context mContext) {
        // postCID uses this value as the phone stored with the client id.
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("mobile", "");
    }

    public static String getBankNum(Context mContext) {
        // Bank number saved from the login response, or "" if absent.
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("bankNum", "");
    }

    public static String getBankName(Context mContext) {
        // Bank name saved from the login response, or "" if absent.
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("bankName", "");
    }

    public static String getBindCardInfo(Context mContext) {
        // Returns "" when "bindCardInfo" is absent from "TEL_NUM".
        SharedPreferences sp = mContext.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        return sp.getString("bindCardInfo", "");
    }
}
