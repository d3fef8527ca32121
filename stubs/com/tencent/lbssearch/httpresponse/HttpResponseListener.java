// Stand-in for the Tencent map SDK's search callback (the SDK's native renderer can't load on the JVM).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
