// Stand-in for the NetEase IM SDK's NosService (not served): the IM cloud's file store.
package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.sdk.InvocationFuture;

public interface NosService {
    InvocationFuture<String> getOriginUrlFromShortUrl(String shortUrl);
}
