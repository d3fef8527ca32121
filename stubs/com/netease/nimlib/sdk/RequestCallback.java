// Stand-in for the NetEase IM SDK's RequestCallback (not served): the outcome of a request to the IM cloud.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
