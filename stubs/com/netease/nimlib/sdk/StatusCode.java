// Stand-in for the NetEase IM SDK's StatusCode (not served): the state of the connection to the IM cloud.
package com.netease.nimlib.sdk;

public enum StatusCode {
    INVALID,
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    SYNCING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR,
    DATA_UPGRADE;

    /** The states after which the SDK does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == KICK_BY_OTHER_CLIENT || this == FORBIDDEN || this == PWD_ERROR;
    }
}
