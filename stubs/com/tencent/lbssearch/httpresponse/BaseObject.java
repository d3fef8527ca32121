// Stand-in for the Tencent map SDK's search answer base (the SDK's native renderer can't load on the JVM): status and message.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message;
}
