/*
 * Looks up an agent's IM account id by phone number, sending the user's session id along, and
 * passes the id to the caller's listener. When the agent has no account, a message says so and the
 * listener is not called.
 */
package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.text.TextUtils;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Urls;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/** IM lookups. */
public class IMTool {

    /**
     * Asks the server for the IM account (accid) of the agent with this phone number and replies
     * it as a String; nothing is replied when the agent has none.
     */
    public static void getAgentIM(final Activity activity, String phone, final AllReplyClicklistener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("sessionId", UserHelper.getSessionId(activity));
        RequestHelper.httpRequire(activity, params, Urls.IM_PHONE_TOKEN, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                // The id must be under "accid" inside a "content" map; any other shape of reply
                // reads as no account.
                Object content = bean.get("content");
                String accid = content instanceof Map ? (String) ((Map<?, ?>) content).get("accid") : null;
                if (TextUtils.isEmpty(accid)) {
                    PromptHelperB.displayMessage(activity, "对方暂未开通在线咨询");
                    return;
                }
                // listener must not be null. On a failed request neither the message nor the reply
                // happens.
                listener.reply(accid);
            }

            @Override
            public void doFail(int msg) {
            }
        }, false);
    }
}
