// Stand-in for the NetEase NERTC call kit's ProfileManager (not served): who the current call user is (the IM account logged in).
package com.netease.yunxin.nertc.model;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NimCloud;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();
    private final UserModel userModel = new UserModel();

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public UserModel getUserModel() {
        String account = NimCloud.currentAccount();
        if (account != null && !account.equals(userModel.imAccid)) {
            userModel.imAccid = account;
            userModel.nickname = account;
        }
        return userModel;
    }

    public boolean isCurrentUser(String accId) {
        return accId != null && TextUtils.equals(accId, getUserModel().imAccid);
    }

    public boolean isCurrentUser(long uid) {
        return uid != 0 && uid == getUserModel().g2Uid;
    }
}
