// Stand-in for the Baidu mobile statistics SDK's StatService (not served): an analytics cloud; it records the calls in memory and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    private static boolean authorized;
    private static boolean started;
    private static SendStrategyEnum sendStrategy = SendStrategyEnum.APP_START;
    private static final List<String> pages = Collections.synchronizedList(new ArrayList<String>());

    /** Whether the user agreed that device data may be collected; nothing is collected before. */
    public static void setAuthorizedState(Context context, boolean isAuthorized) {
        authorized = isAuthorized;
    }

    /**
     * Only sets a flag in this stub. The Baidu SDK starts collecting and sending statistics here.
     */
    public static void start(Context context) {
        started = true;
    }

    /**
     * Only the strategy is kept. timeInterval and onlyWifi are ignored, and this stub never sends
     * anything.
     */
    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int timeInterval, boolean onlyWifi) {
        sendStrategy = strategy;
    }

    /**
     * Only appends the name to an in-memory list. No page time is measured or reported.
     */
    public static void onPageStart(Context context, String pageName) {
        pages.add(pageName);
    }

    /** Watches a WebView's pages; the given client still receives every callback. */
    public static void trackWebView(Context context, WebView webView, WebChromeClient client) {
        if (webView != null && client != null) {
            webView.setWebChromeClient(client);
        }
    }
}
