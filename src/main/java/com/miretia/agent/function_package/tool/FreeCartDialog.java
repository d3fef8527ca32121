/*
 * Submits a sign-up form through RequestHelper. Once the server reports success, it shows a
 * confirmation dialog whose text joins the success text, the content and the prompt. A failed
 * request shows nothing from here.
 */
package com.miretia.agent.function_package.tool;

import android.app.Activity;
import android.text.TextUtils;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.Map;

/** Sign-up forms (free car viewing, expert valuation ...) sent in one step, then confirmed. */
public class FreeCartDialog {

    /**
     * Posts params to url; when the server accepts them, shows a dialog titled title with
     * successText, content (when given) and successPrompt, closed by buttonText.
     */
    public static void freeCartShow(final Activity activity, final String title, final String successText,
                                    final String content, final String buttonText, String url,
                                    Map params, final String successPrompt) {
        @SuppressWarnings("unchecked")
        Map<String, Object> form = (Map<String, Object>) params;
        RequestHelper.httpRequire(activity, form, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> bean) {
                // The reply can arrive after the activity began finishing; the dialog is then
                // skipped so it is not opened on a closing window.
                if (activity.isFinishing()) return;
                // A null successText counts as empty, and each non-empty part goes on its own
                // line: "Sent", "" and "We will call" give "Sent\nWe will call".
                StringBuilder text = new StringBuilder(successText == null ? "" : successText);
                if (!TextUtils.isEmpty(content)) text.append('\n').append(content);
                if (!TextUtils.isEmpty(successPrompt)) text.append('\n').append(successPrompt);
                PromptHelperB.reminderDialog(activity, title, text.toString(), null, buttonText, true, null);
            }

            @Override
            public void doFail(int msg) {
            }
        }, true);
    }
}
