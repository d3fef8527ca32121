// Stand-in for the NetEase IM SDK's NimUserInfo (not served): a user's card in the IM cloud.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo {
    String getAccount();

    String getName();

    String getAvatar();

    String getMobile();
}
