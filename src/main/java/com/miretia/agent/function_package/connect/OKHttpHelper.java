/*
 * Sends one HTTP request through a shared OkHttp client, with an optional map serialized as the
 * JSON body, and hands the Gson-parsed reply to an OKCallback on the activity's UI thread.
 * callConnect builds and enqueues the request, and the OkHttp callback cancels the optional
 * loading dialog before choosing between onSuccess and onFail.
 */
package com.miretia.agent.function_package.connect;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpHelper {

    /**
     * Every call shares this one client, so all requests reuse its connection pool and settings.
     */
    private static OkHttpClient client = new OkHttpClient();
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * @param isShowDialog 是否显示对话框
     */
    public static void callConnect(
            final Activity activity,
            String url,
            final Map<String, Object> requestData,
            final HashMap<String, String> headers,
            final String type,
            final OKCallback callback,
            final Type classOfT,
            final boolean isShowDialog) {
        final Gson gson = new Gson();

        // The dialog is built on every call, but it is shown and cancelled only when isShowDialog
        // is true.
        final Dialog progress = PromptHelperB.createLoadingDialog(activity, "");
        if (isShowDialog) progress.show();
        Request.Builder builder = new Request.Builder()
                .url(url);
        if (headers != null) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }

        // A non-null map becomes a JSON body sent with the given method; with no map, POST gets
        // the empty object "{}" and any other type leaves the builder at its default GET.
        if (requestData != null) {
            String data = gson.toJson(requestData);
            Log.d(OKHttpHelper.class.getName(), data);
            builder.method(type, RequestBody.create(JSON, data));
        } else if ("POST".equals(type)) {
            builder.method(type, RequestBody.create(JSON, "{}"));
        }

        // enqueue runs the request off the calling thread, which is why both outcomes are posted
        // back with runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (isShowDialog) {
                    progress.cancel();
                }
                // If the activity is null or finishing, neither onSuccess nor onFail is called.
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e.getMessage());
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (isShowDialog) {
                    progress.cancel();
                }
                if (activity != null && !activity.isFinishing()) {
                    final Object result;
                    // A non-2xx status, or a body Gson can't parse into classOfT, leaves result
                    // null; for example, a 200 reply with malformed JSON ends in onFail with the
                    // status message.
                    if (response.isSuccessful()) {
                        String data = response.body().string();
                        Object parsed;
                        try {
                            parsed = gson.fromJson(data, classOfT);
                        } catch (JsonParseException e) {
                            parsed = null;
                        }
                        result = parsed;
                    } else {
                        result = null;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful() && result != null) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFail(response.message());
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * onSuccess receives the parsed value typed as Object, so it has to be cast to the type passed
     * as classOfT; onFail receives either the IOException message or the HTTP status message.
     */
    public interface OKCallback {
        void onSuccess(Object data);

        void onFail(String msg);
    }
}
