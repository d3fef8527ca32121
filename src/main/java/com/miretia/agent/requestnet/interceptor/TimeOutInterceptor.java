/*
 * Sets per-request connect, read and write timeouts from a marker header: requests flagged as
 * upload or download get the longer HttpManager limit, and all others get the default.
 */
package com.miretia.agent.requestnet.interceptor;

import android.text.TextUtils;

import com.miretia.agent.requestnet.manager.HttpManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeOutInterceptor implements Interceptor {
    public static final String UPLOAD_OR_DOWNLOAD="upload_or_download";
    public static final String CONNECT_TIMEOUT = "CONNECT_TIMEOUT";
    public static final String READ_TIMEOUT = "READ_TIMEOUT";
    public static final String WRITE_TIMEOUT = "WRITE_TIMEOUT";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String header = request.header(UPLOAD_OR_DOWNLOAD);
        int timeout;
        // The header must parse as an integer; only the value 1 picks UPLOAD_DOWNLOAD_TIMEOUT
        // (20000 ms), while a missing, empty or other value falls back to DEFAULT_TIMEOUT (10000
        // ms).
        if (!TextUtils.isEmpty(header)&&(Integer.valueOf(header)==1)) {
            timeout= HttpManager.UPLOAD_DOWNLOAD_TIMEOUT;
        }else {
            timeout=HttpManager.DEFAULT_TIMEOUT;
        }

        Request.Builder builder = request.newBuilder();
        builder.removeHeader(CONNECT_TIMEOUT);
        builder.removeHeader(READ_TIMEOUT);
        builder.removeHeader(WRITE_TIMEOUT);

        // The same millisecond value goes to all three timeouts on the chain, overriding the
        // client's defaults for this call only.
        Response proceed = chain.withConnectTimeout(timeout, TimeUnit.MILLISECONDS).withReadTimeout(timeout, TimeUnit.MILLISECONDS).withWriteTimeout(timeout, TimeUnit.MILLISECONDS).proceed(request);
        return proceed;
    }
}
