/*
 * Signs the current user out of the IM service through AuthService first, then clears the account
 * that DemoCache holds.
 */
package com.netease.nim.demo.login;

import com.netease.nim.uikit.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * Ends the IM login: logs out of the IM cloud and forgets the account.
 */
public class LogoutHelper {
    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        DemoCache.setAccount(null);
    }
}
