// Stand-in for the NetEase IM SDK's FriendService (not served): the account's blacklist.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> addToBlackList(String account);

    boolean isInBlackList(String account);
}
