package com.miretia.agent.function_package.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;

/**
 * Asks before media plays on mobile data. Replies 1: play (on Wi-Fi, or allowed this once),
 * 2: do not play, 3: play and allow mobile data from now on.
 */
public class WifiStatusTool {

    public static final int PLAY = 1;
    public static final int CANCEL = 2;
    public static final int PLAY_ALWAYS = 3;

    public static void isWifi(Context context, String message, final AllReplyClicklistener listener) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            PromptHelperB.displayMessage(context, "网络不可用，请检查网络设置");
            listener.reply(CANCEL);
            return;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            listener.reply(PLAY);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? "当前为非Wi-Fi网络，继续播放将消耗流量" : message)
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.reply(PLAY);
                    }
                })
                .setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.reply(PLAY_ALWAYS);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.reply(CANCEL);
                    }
                })
                .show();
    }
}
