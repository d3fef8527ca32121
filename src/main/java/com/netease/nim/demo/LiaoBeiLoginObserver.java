/*
 * Reacts to the IM client's online status. On the first LOGINED event it stops observing and loads
 * the saved login from LiaoBeiVideoInit. It then sets up NERTCVideoCall with the manifest's app
 * key, the call screens and a token service, and logs in for calls. If the launching intent came
 * from a call notification, it opens the matching call screen. The context must be an Activity,
 * since its intent is read through a cast.
 */
package com.netease.nim.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.yunxin.nertc.model.ProfileManager;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.nertcvideocall.model.UIService;
import com.netease.yunxin.nertc.nertcvideocall.model.VideoCallOptions;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.UIServiceManager;
import com.netease.yunxin.nertc.nertcvideocall.utils.CallParams;
import com.netease.yunxin.nertc.ui.NERTCVideoCallActivity;
import com.netease.yunxin.nertc.ui.team.TeamG2Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class LiaoBeiLoginObserver implements Observer<StatusCode> {

    /**
     * Used for the package manager, the main looper and, cast to Activity, the launching intent
     * and startActivity.
     */
    final Context mContext;
    
        public LiaoBeiLoginObserver(Context context) {
            this.mContext = context;
        }
    @Override
        public void onEvent(StatusCode statusChangeCode) {
            if (statusChangeCode == StatusCode.LOGINED){
                // Unregisters this observer at once, so the setup below runs for a single LOGINED
                // event and later reconnects don't repeat it.
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
                LoginInfo info = LiaoBeiVideoInit.loginInfo(mContext);
                // Without a saved login there is no account to call with, so nothing is set up.
                if (info == null){
                    Log.d("LiaoBeiVideoInit", "聊呗账号是空的");
                    return;
                }
                String accId = info.getAccount();
                String token = info.getToken();
                try {
                    ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    // Read from the application's manifest meta-data; a NameNotFoundException for
                    // this package jumps to the catch at the end and skips everything that
                    // follows.
                    String appKey = appInfo.metaData.getString("com.netease.nim.appKey");
                    // Screens the call module opens: one-to-one audio and one-to-one video both
                    // use NERTCVideoCallActivity, and group calls use TeamG2Activity.
                    VideoCallOptions options = new VideoCallOptions(null, new UIService() {
                        // 获取一对一视频通话呼叫组件
                        // 获取一对一视频通话界面，用于按需替换
                        @Override
                        public Class<? extends Activity> getOneToOneVideoChat() {
                            return NERTCVideoCallActivity.class;
                        }

                        // 获取一对一语音通话界面，用于按需替换
                        @Override
                        public Class<? extends Activity> getOneToOneAudioChat() {
                            return NERTCVideoCallActivity.class;
                        }

                        // 获取群呼界面，用于按需替换
                        @Override
                        public Class<? extends Activity> getGroupVideoChat() {
                            return TeamG2Activity.class;
                        }

                        @Override
                        public int getNotificationIcon() {
                            return R.mipmap.ic_maifangtong;
                        }

                        @Override
                        public int getNotificationSmallIcon() {
                            return R.mipmap.ic_maifangtong;
                        }
                    }, ProfileManager.getInstance());

                    NERTCVideoCall.sharedInstance().setupAppKey(mContext.getApplicationContext(), appKey, options);
                    // The login result isn't acted on: success, failure and exception are all
                    // ignored.
                    NERTCVideoCall.sharedInstance().login(accId, token, new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {

                        }

                        @Override
                        public void onFailed(int code) {

                        }

                        @Override
                        public void onException(Throwable exception) {

                        }
                    });

                    // The call module calls this with an account and a callback; the request runs
                    // on a new thread because network access isn't allowed on the main thread.
                    NERTCVideoCall.sharedInstance().setTokenService((account, callback) ->
                            new Thread(() -> {
                                try {
                                    String uri = "https://nrtc.netease.im/demo/getChecksum.action" + "?uid="
                                            + account + "&appkey=" + appKey;

                                    URL url = new URL(uri);
                                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                                    connection.setRequestMethod("POST");
                                    // Six-second limits on connecting and on reading keep the
                                    // thread from hanging.
                                    connection.setConnectTimeout(6000); // 连接超时
                                    connection.setReadTimeout(6000); // 读取超时
                                    int code = connection.getResponseCode();
                                    if (200 == code) { // 请求成功
                                        String data = LiaoBeiVideoInit.readFully(connection.getInputStream());
                                        Log.d("Demo", "checksum response length: " + data.length());
                                        if (!TextUtils.isEmpty(data)) {
                                            JSONObject object = new JSONObject(data);
                                            // The token is passed on only when the HTTP status is
                                            // 200, the JSON code field is 200 and checksum is not
                                            // empty; every other outcome falls through.
                                            if (object.getInt("code") == 200) {
                                                String token1 = object.getString("checksum");
                                                if (!TextUtils.isEmpty(token1)) {
                                                    // Posted to the main looper so the callback runs on
                                                    // the main thread; the return skips the null answer
                                                    // below.
                                                    new Handler(mContext.getMainLooper()).post(() -> callback.onSuccess(token1));
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Every failure, whether another status, bad JSON or a network
                                // exception, still answers the callback, with null, so the caller
                                // is never left waiting.
                                new Handler(mContext.getMainLooper()).post(() -> callback.onSuccess(null));
                            }).start());

                    // The cast requires an Activity; the intent checked is the one that launched
                    // it.
                    Intent intent = ((Activity)mContext).getIntent();
                    NimLog.d("LiaoBeiVideoInit", "onNotificationClicked INVENT_NOTIFICATION_FLAG:" + intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag"));
                    // Continues only when the notification flag extra is present and true; an
                    // ordinary launch stops here, after the setup.
                    if (!intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag") || !intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
                        return;
                    }
                    Bundle args = intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                    // Removing both extras stops the same intent from opening a call screen again
                    // if it is read later.
                    intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
                    intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                    Intent params = new Intent();
                    // Copies every key in CallParams.CallParamKeys from the bundle into the new
                    // intent, as strings.
                    for (String key : CallParams.CallParamKeys) {
                        params.putExtra(key, args.getString(key));
                    }
                    String callType = args.getString("invent_call_type");
                    String channelType = args.getString("invent_channel_type");
                    NimLog.d("LiaoBeiVideoInit", "onNotificationClicked callType:" + callType + " channelType:" + channelType);
                    // call type "1" is a group call
                    if (TextUtils.equals(String.valueOf(1), callType)) {
                        // The screen class is read from UIServiceManager's current UI service.
                        params.setClass(mContext, UIServiceManager.getInstance().getUiService().getGroupVideoChat());
                        try {
                            // user ids arrive as a Base64-encoded JSON array
                            String userIds = args.getString("invent_userIds");
                            // A decode or JSON failure is caught below: the group call still
                            // opens, but without the invent_userIds list.
                            String decode = new String(Base64.decode(userIds, Base64.DEFAULT));
                            JSONArray array = new JSONArray(decode);
                            ArrayList<String> userIdArr = new ArrayList<>();
                            for(int i = 0; i < array.length(); i++){
                                userIdArr.add(array.getString(i));
                            }
                            // The caller's account is appended, so the list holds every invited
                            // user plus the one who placed the call.
                            userIdArr.add(args.getString("invent_fromAccountId"));
                            params.putExtra("invent_userIds", userIdArr);
                        } catch (Exception e) {
                            e.printStackTrace();
                            NimLog.e("LiaoBeiVideoInit", "onNotificationClicked Exception:" + e);
                        }
                    } else {
                        // Any call type other than "1" is one-to-one: a channel type equal to the
                        // AUDIO value picks the audio screen, and anything else, a missing value
                        // included, picks the video screen.
                        if (TextUtils.equals(String.valueOf(ChannelType.AUDIO.getValue()), channelType)) {
                            params.setClass(mContext, UIServiceManager.getInstance().getUiService().getOneToOneAudioChat());
                        } else {
                            params.setClass(mContext, UIServiceManager.getInstance().getUiService().getOneToOneVideoChat());
                        }
                    }
                    // Tells the opened screen that it handles a received call.
                    params.putExtra("invent_call_received", true);
                    mContext.startActivity(params);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
}
