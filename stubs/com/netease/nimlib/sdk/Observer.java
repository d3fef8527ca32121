// Stand-in for the NetEase IM SDK's Observer (not served): told of an event of the IM cloud.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
