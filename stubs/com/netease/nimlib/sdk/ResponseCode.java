// Stand-in for the NetEase IM SDK's ResponseCode (not served): the result codes of the IM cloud.
package com.netease.nimlib.sdk;

public final class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EUNKNOWN = 302;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EPARAM = 414;
    public static final int RES_EXCEPTION = 1000;

    private ResponseCode() {
    }
}
