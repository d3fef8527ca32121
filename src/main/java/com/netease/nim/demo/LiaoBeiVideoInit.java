/*
 * Registers a login-status observer with the NIM SDK and rebuilds saved login credentials from the
 * "TEL_NUM" shared preferences. It also offers a helper that reads a whole input stream into a
 * String.
 */
package com.netease.nim.demo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nim.uikit.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LiaoBeiVideoInit {
    public static void initG2(Context context, String liveName) {
        // Passing true registers the observer rather than removing it, and the observer gets the
        // context.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new LiaoBeiLoginObserver(context), true);
    }

    public static LoginInfo loginInfo(Context context) {
        // No stored sessionId means no logged-in session, so null is returned before accid and
        // token are read.
        if (TextUtils.isEmpty(context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE).getString("sessionId", ""))) {
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        LoginInfo info;
        // Both accid and token must be non-empty; if either is missing, null is returned.
        if (preferences != null && !TextUtils.isEmpty(preferences.getString("accid", ""))
                && !TextUtils.isEmpty(preferences.getString("token", ""))) {
            info = new LoginInfo(preferences.getString("accid", ""), preferences.getString("token", ""));
            // The account is cached in DemoCache only when a LoginInfo is actually returned.
            DemoCache.setAccount(info.getAccount());
        } else {
            return null;
        }
        return info;
    }
    /** 读取输入流 */
    static String readFully(InputStream in) throws IOException {
        // A null stream yields an empty string rather than an exception.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream dataBuffer;
        BufferedInputStream bis = new BufferedInputStream(in);
        try {
            dataBuffer = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 only at end of stream, so the loop ends there.
            while ((len = bis.read(buf)) >= 0) {
                dataBuffer.write(buf, 0, len);
            }
        } finally {
            // Closing the buffered wrapper also closes the caller's stream, even when a read
            // throws.
            bis.close();
        }

        // The bytes are decoded with the platform default charset.
        return (dataBuffer.toString());
    }
}
