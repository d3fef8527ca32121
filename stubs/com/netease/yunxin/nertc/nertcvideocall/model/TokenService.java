// Stand-in for the NetEase NERTC call kit's TokenService (not served): gets the call token of an account.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.nimlib.sdk.RequestCallback;

public interface TokenService {
    void getToken(String account, RequestCallback<String> callback);
}
