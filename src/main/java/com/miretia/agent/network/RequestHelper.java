package com.miretia.agent.network;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * The older name of {@link com.miretia.agent.function_package.connect.RequestHelper}: the same form
 * POST helper (httpRequire, postImages, RequestCallback ...), joined to it so both names run one code.
 */
public class RequestHelper extends com.miretia.agent.function_package.connect.RequestHelper {

    public RequestHelper(Activity activity, String url, Map<String, Object> params) {
        super(activity, url, params);
    }

    public RequestHelper(Context context, String url, Map<String, Object> params) {
        super(context, url, params);
    }
}
