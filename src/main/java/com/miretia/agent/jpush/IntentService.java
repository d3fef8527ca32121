/*
 * Handles callbacks from the push SDK: it stores the device token, turns each pass-through payload
 * into a local system notification, and refreshes unread counts on the screen in front. A payload
 * is parsed from JSON into a map. A non-empty "uri" key sends it to pushUri with an intent URI;
 * otherwise getChatMsg opens an H5 page or the launcher. Both paths end in showNotify, whose
 * static counters give each notification and PendingIntent its own id for the life of the process.
 * The other callbacks only log.
 */
package com.miretia.agent.jpush;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.OverallVariable;
import com.example.zxing.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.activity.SplashActivity;
import com.netease.nim.demo.main.activity.MainActivity;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class IntentService extends GTIntentService {
    public static final String TAG1 = "dev11";

    /**
     * These static counters are shared by every instance in the process. Each notification takes
     * the next id from 100 and each PendingIntent the next request code from 1, so earlier
     * notifications are not replaced.
     */
    private static int notifyID = 100;
    private static int requestCode = 1;
    private SharedPreferences sp;

    /**
     * 收到设备token时保存到SharedPreferences
     *
     * @param deviceToken
     */
    public void onReceiveDeviceToken(Context context, String deviceToken) {
        Log.d(TAG1, "个推获取" + deviceToken);
        // Null or empty tokens are skipped, so any previously saved token stays; commit() writes
        // synchronously, so the value is stored before the callback returns.
        if (!TextUtils.isEmpty(deviceToken)) {
            sp = context.getSharedPreferences("DeviceToken", Activity.MODE_PRIVATE);
            sp.edit().putString("DeviceToken", deviceToken).commit();
        }
    }

    /**
     * 收到cid时回调
     *
     * @param cid
     */
    public void onReceiveClientId(Context context, String cid) {
        // Appending an empty string turns a null cid into the text "null" for logging.
        Log.d("回调onReceiveClientId", cid + "");
    }

    /**
     * 接收到透传消息时回调
     *
     * @param context 上下文
     * @param msg     透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        // Decoded with the platform default charset.
        String payloadStr = new String(payload);
        Log.e("TAG", "个推消息" + JSON.toJSONString(payloadStr));
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        Gson gson = new Gson();
        // The payload must be a JSON object, and an empty payload yields null, which skips
        // straight to the feedback step. Each key read below is cast to String, so it must hold a
        // JSON string or be absent.
        Map<String, Object> map = gson.fromJson(payloadStr, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        if (map != null) {
            String uri = (String) map.get("url");// 跳转H5界面地址，或者跳转ACTIVITY,或者其他
            String title = (String) map.get("title");//标题
            String share = (String) map.get("share");//是否分享

            String notifyTitle = (String) map.get("notifyTitle");//推送消息标题
            String notifyDesc = (String) map.get("notifyDesc");//消息描述
            String data = (String) map.get("uri");//android URI（跳转ACTIVITY专用）

            //数据  android 专用
            if (!TextUtils.isEmpty(data)) {
                if ("#".equals(uri)) {//启动APP
                    pushUri(context, notifyTitle, notifyDesc, null, taskid, messageid);
                } else {               //格式  {目标页面};数据.key = 传给目标页面的值; 数据.key = 传给目标页面的值; 数据.key = 传给目标页面的值;end
                    pushUri(context, notifyTitle, notifyDesc, data, taskid, messageid);
                }
                // Arms the one delayed retry in freshNum in case no activity is showing yet.
                needFresh = 1;
                freshNum(data);
            } else {
                getChatMsg(context, notifyTitle, notifyDesc, uri, title, share);
            }
        }
        // Receipt is reported with a fixed action code for every message, even when the payload
        // gave no usable map.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("intentSer", "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d("intentSer", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = "
                + messageid + "\npkg = " + pkg + "\ncid = " + cid);
        if (payload == null) {
            Log.e("intentSer", "receiver payload = null");
        } else {
            String data = new String(payload);
            Log.d("intentSer", "receiver payload = " + data);
        }
    }

    /**
     * Holds 1 while freshNum may still schedule its single retry, and is cleared when that retry
     * is posted.
     */
    private int needFresh = 0;

    /**
     * Refreshes unread counts on the foreground activity held in OverallVariable.mContext, which
     * must be an Activity when set. If there is none or it is finishing, the method waits 1000 ms
     * and tries once more; the retry sees needFresh already cleared, so it stops if the activity
     * is still absent.
     */
    private void freshNum(final String uri) {
        if (OverallVariable.mContext == null || ((Activity) OverallVariable.mContext).isFinishing()) {
            if (needFresh == 1) {
                needFresh = 0;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        freshNum(uri);
                    }
                }, 1000);
            }
        } else {
            // BaseActivity screens are updated on their UI thread: HomeActivity also reloads its
            // count (uri is non-empty when called from onReceiveMessageData), then the unread
            // messages are refreshed.
            if (OverallVariable.mContext instanceof BaseActivity) {
                ((Activity) OverallVariable.mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (uri != null && (OverallVariable.mContext instanceof HomeActivity)) {
                            ((HomeActivity) OverallVariable.mContext).getNum();
                        }
                        ((BaseActivity) OverallVariable.mContext).messageUnRead();
                    }
                });
            } else {
                // Any other foreground activity falls back to the static MainActivity refresh.
                MainActivity.messageUnRead();
            }
        }
    }

    /**
     * Builds the intent for a payload notification: an empty uri opens SplashActivity as a
     * launcher task, and any other string is parsed as an intent: URI.
     */
    private void pushUri(Context context, String title, String description, String uri, String taskid, String messageid) {
        try {
            Intent intent = null;
            if (TextUtils.isEmpty(uri)) {
                intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setClass(context, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            } else {
                // Inserts taskId and messageId extras before the terminator, e.g. "...;S.k=v;end"
                // with task T and message M becomes "...;S.k=v;S.taskId=T;S.messageId=M;end".
                // String.replace rewrites every occurrence of "end", so the text must contain it
                // only as the terminator.
                uri = uri.replace("end", "S.taskId=" + taskid + ";S.messageId=" + messageid + ";end");
                intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                // Adding BROWSABLE and clearing the component and selector make the intent resolve
                // by action, data and category rather than by a class named in the payload.
                intent.setComponent(null);
                intent.setSelector(null);
            }
            // An empty title or description falls back to fixed placeholder text.
            showNotify(context, TextUtils.isEmpty(title) ? "通知标题" : title,
                    TextUtils.isEmpty(description) ? "通知描述" : description, intent);
        } catch (URISyntaxException e) {
            // A malformed URI is only printed, and no notification is shown for it.
            e.printStackTrace();
        }

    }

    /**
     * Shows a notification for a payload without "uri". A url of "#" opens the launcher task; any
     * other url, null included, opens HtmlShowActivity with url, title, share and a fixed jty
     * value of "1".
     */
    public void getChatMsg(Context context, String title, String description, String uri, String compantTitle, String share) {
        Intent intent;
        if ("#".equals(uri)) {//启动APP
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClass(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent = new Intent(this, HtmlShowActivity.class)
                    .putExtra("url", uri)
                    .putExtra("title", compantTitle)
                    .putExtra("jty", "1")
                    .putExtra("share", share);
        }
        showNotify(context, TextUtils.isEmpty(title) ? "通知标题" : title,
                TextUtils.isEmpty(description) ? "通知描述" : description, intent);
    }


    private void showNotify(Context context, String title, String description, Intent intent) {
        // FLAG_CANCEL_CURRENT cancels a matching earlier PendingIntent; the incremented request
        // code keeps each one distinct, so older notifications still open their own targets.
        PendingIntent
                contentIntent = PendingIntent.getActivity(context, requestCode++, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8.0 and later, each distinct title becomes its own high-importance channel,
        // named by the description and using a bundled sound resource. Creating a channel id that
        // already exists leaves its sound and importance unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131820551");
            NotificationChannel notificationChannel = new NotificationChannel(title, description, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(uri, audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The title doubles as the channel id created above; older Android versions ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(IntentService.this, title);
        builder.setSmallIcon(R.mipmap.ic_maifangtong)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        notificationManager.notify(notifyID++, builder.build());
    }

    /**
     * 在线状态变化时回调
     *
     * @param context context
     * @param b       online 上线 or offline 下线
     */
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.d("intentSer", "onReceiveOnlineState:" + b);
    }

    /**
     * 命令执行结果回调
     *
     * @param context        context
     * @param gTCmdMessage
     */
    public void onReceiveCommandResult(Context context, GTCmdMessage gTCmdMessage) {
        Log.d("intentSer", "onReceiveCommandResult:" + gTCmdMessage);
    }

    /**
     * 接收通知到达消息，通知到达在通知栏中显示时进行回调
     *
     * @param context context
     * @param msg     msg
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        // Only logs: arrivals and clicks reported by the SDK do not update unread counts here.
        Log.d("intentSer", "onNotificationMessageArrived:" + msg);
    }

    /**
     * 通知消息被点击回调
     *
     * @param context Context
     * @param msg     GTNotificationMessage
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.d("intentSer", "onNoticicationMessageClicked:" + msg);
    }

}
