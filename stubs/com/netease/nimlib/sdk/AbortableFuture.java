// Stand-in for the NetEase IM SDK's AbortableFuture (not served): a request that can be called off before it answers.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
