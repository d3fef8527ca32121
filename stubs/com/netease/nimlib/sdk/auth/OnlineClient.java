// Stand-in for the NetEase IM SDK's OnlineClient (not served): another device logged in to the same IM account.
package com.netease.nimlib.sdk.auth;

public interface OnlineClient {
    /** 1 Android, 2 iOS, 4 PC, 16 web. */
    int getClientType();

    long getLoginTime();
}
