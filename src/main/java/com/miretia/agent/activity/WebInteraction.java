/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface, each acting
 * on the hosting activity: opening the ticket list for a result, sharing, handling a displaced
 * login, copying text, dialing a service number and closing the page. Such calls arrive on a
 * WebView thread rather than the main thread. A completed share is reported through httpData,
 * whose success callback routes by request code to raffleShareRequest, which shows the server's
 * message.
 */
package com.miretia.agent.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.share_party.ShareType;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.mine.ticket.TicketListActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.HashMap;
import java.util.Map;

public class WebInteraction {
    private Activity mContext;
    private WebView webView;

    public WebInteraction(Activity mContext, WebView webView) {
        this.mContext = mContext;
        this.webView = webView;
    }

    /**
     * 我的抽奖券
     */
    @JavascriptInterface
    public void myTicket() {
        Intent intent = new Intent(this.mContext, TicketListActivity.class);
        // Started for a result with HtmlShowActivity.HTML_REQUEST, so the hosting activity's
        // onActivityResult receives it.
        mContext.startActivityForResult(intent, HtmlShowActivity.HTML_REQUEST);
    }

    /**
     * 抽奖分享
     */
    @JavascriptInterface
    public void raffleShare(String code) {
        String link = "https://download.portal.example/agentapp.php";
        String title  = "样例网经纪通-经纪通";
        String content = "样例网经纪通-经纪通";
        // The share window uses a fixed link, title and content. After each share result, the
        // user's session id is posted to the server.
        ShareFunctionUtil.createShareWindow(mContext, link, title, content, null, null, -1,
                new ShareFunctionUtil.ShareWebResultListener(mContext) {
                    @Override
                    public void onResult(ShareType type) {
                        super.onResult(type);
                        String sessionId = UserHelper.getSessionId(WebInteraction.this.mContext);
                        Map<String, Object> map = new HashMap<>();
                        map.put("sessionId", sessionId);
                        httpData("https://api.portal.example/apiv1/other/getOtherPrizeChange", map, UrlType.WEB_INTERACTION_SHARE);
                    }
                }
        ).shareOpen();
    }

    /**
     * 被挤账号
     */
    @JavascriptInterface
    public void accountKicked(String msg) {
        // The message is optional; the account-occupied prompt is shown either way.
        if(!TextUtils.isEmpty(msg)){
            PromptHelperB.displayMessage(mContext, msg);
        }
        PromptHelper.displayAccountOccuptied(mContext);
    }

    /**
     * 复制文本，<br>换成换行
     * @param msg
     */
    @JavascriptInterface
    public void copyMsg(String msg){
        // Both break forms become newlines; neither pattern has regex metacharacters, so
        // replaceAll matches them literally.
        msg = msg.replaceAll("</br>", "\n");
        msg = msg.replaceAll("<br>", "\n");
        copy(msg);
    }

    /**
     * 未传号码时拨打客服电话
     * @param phoneNumber
     */
    @JavascriptInterface
    public void callPhone(String phoneNumber){
        // The dialer opens with the fixed service number only when phoneNumber is null or empty;
        // ACTION_DIAL only pre-fills the number and does not place the call.
        if(TextUtils.isEmpty(phoneNumber)){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + "400-000-0000"));
            mContext.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void closeThisPage() {
        // A page that is already finishing is left alone.
        if(mContext != null && mContext instanceof Activity && !mContext.isFinishing()){
            mContext.finish();
        }
    }

    private boolean copy(String msg) {
        // Any failure, such as a missing clipboard service, returns false and shows no message.
        try {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", msg));
            PromptHelperB.displayMessage(mContext, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 分享点回调
     * @param result
     */
    private void raffleShareRequest(Map<String, Object> result) {
        // The status value is cast to Double and unboxed, but only msg is shown to the user.
        double status = (Double) result.get("status");
        String msg = (String) result.get("msg");
        PromptHelperB.displayMessage(mContext, msg);
    }

    private void httpData(String url, Map<String, Object> map, final int requestCode) {
        RequestHelper.httpRequire(this.mContext, map, url, new RequestHelper.RequestCallback() {
            public void doSuccess(Map<String, Object> result) {
                // Only the share request code is handled; failures are dropped in doFail without a
                // message.
                if (requestCode == UrlType.WEB_INTERACTION_SHARE) {
                    WebInteraction.this.raffleShareRequest(result);
                };
            }

            public void doFail(int code) {
            }
        }, true);
    }

}
