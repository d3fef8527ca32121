/*
 * Sends HTTP requests through one shared OkHttpClient and hands the results to a Callback on the
 * activity's UI thread. Every overload funnels into the eight-argument callConnect. That method
 * can show a loading dialog, turns one Params into headers, picks a JSON POST, a form POST or a
 * GET, and enqueues the call. The response handler reads the body on the network thread. It then
 * reports failures on the UI thread: a non-2xx status, a body that isn't a JSON object, or a
 * status other than 1. On success it passes the content field to onSuccess.
 */
package com.miretia.agent.helper;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class APIHelper {

    /**
     * One client serves every request, so all calls share its connection pool and dispatcher.
     */
    private static OkHttpClient sClient = new OkHttpClient();

    /**
     * callConnect compares media types with ==, so callers must pass these constants and not an
     * equal MediaType parsed elsewhere.
     */
    public static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");//json请求类型
    public static final MediaType TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");//表单两种请求类型

    /**
     * Form POST with no headers, and the loading dialog is shown.
     */
    public static void callConnect(Activity activity, String url, Params ParamsField, final Callback callback) {
        callConnect(activity, url, null, ParamsField, callback);
    }

    /**
     * Form POST with no headers; isShow decides whether the loading dialog appears.
     */
    public static void callConnect(Activity activity, String url, Params ParamsField, final Callback callback, boolean isShow) {
        callConnect(activity, url, APIHelper.TYPE_FORM, "POST", null, ParamsField, callback, isShow);
    }

    /**
     * params become request headers and ParamsField becomes the form body; the dialog is always
     * shown.
     */
    public static void callConnect(Activity activity, String url, Params params, Params ParamsField, final Callback callback) {
        callConnect(activity, url, APIHelper.TYPE_FORM, "POST", params, ParamsField, callback, true);
    }

    public static void callConnect(final Activity activity, String url, MediaType mediaType, String methodName, Params params, Params ParamsField, final Callback callback, boolean isShow) {
        //定义这个加载框在外，可方便在回调函数中进行关闭
        final Dialog progress;

        // progress stays null when isShow is false, and both callbacks check for null before
        // cancelling it.
        if (isShow)
            progress = PromptHelper.createLoadingDialog(activity, "");//弹出后等请求完成后再消失
        else
            progress = null;

        if (isShow)
            progress.show();


        Request.Builder request = new Request.Builder()
                .url(url);


        //如果请求进行了留参数，将它识别为请求头添加
        if (params != null) {
            // Header values must be Strings, because getString casts each value.
            for (String name : params.getAll().keySet()) {
                request.addHeader(name, params.getString(name));
            }
        }

        //有请求参数时按类型以 POST 提交，否则以 GET 请求
        if (mediaType == APIHelper.TYPE_JSON && ParamsField != null) {
            request.method("POST", RequestBody.create(mediaType, ParamsField.toJson()));
        } else if (mediaType == APIHelper.TYPE_FORM && ParamsField != null) {
            request.method("POST", ParamsField.toRequestBody());
        } else {
            // This branch is reached when ParamsField is null or mediaType is neither constant,
            // and then no fields are sent.
            request.method("GET", null);
        }

        //创建获取数据的通信连接
        Call call = sClient.newCall(request.build());
        //异步获取通信过程 call通信过程   Callback接收回调过程
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {                   //请求失败回调(然后进行重试或是关闭等  功能请在回调前进行判断)
                if (progress != null && progress.isShowing())                   //停止显示进度条
                    progress.cancel();

                // When the activity is null or finishing, the failure is dropped and the caller
                // never gets onFail.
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
            public void onResponse(Call call, Response response) throws IOException {        //请求数据回调

                if (progress != null && progress.isShowing())                   //停止显示进度条
                    progress.cancel();

                //在主线程中回调结果并更新UI
                if (activity != null && !activity.isFinishing()) {
                    // The body is read on the network thread because string() blocks; a body that
                    // is not a JSON object yields null here.
                    final JSONObject jsonObject = response.isSuccessful() ? parseObjectOrNull(response.body().string()) : null;
                    // This runs on the UI thread with the body already read, so callbacks may
                    // update views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (!response.isSuccessful()) {             //服务器状态码不符合 200-299
                                callback.onFail(response.message());
                                return;
                            }

                            // An empty message marks a successful HTTP response whose body was not
                            // a JSON object.
                            if (jsonObject == null) {
                                callback.onFail("");
                                return;
                            }

                            // Only a status of 1 counts as success; any other value sends the
                            // body's msg to onFail.
                            if (jsonObject.getInteger("status") == 1) {
                                // Content goes out to a JSON string and back, so onSuccess gets a
                                // fresh JSONObject, JSONArray or primitive; a missing content
                                // becomes null.
                                Object object = JSON.parse(JSON.toJSONString(jsonObject.get("content")));
                                callback.onSuccess(object);
                            } else {
                                callback.onFail(jsonObject.getString("msg"));
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Fastjson parse errors become null, so the response handler reports them through onFail
     * instead of throwing on the network thread.
     */
    private static JSONObject parseObjectOrNull(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    //接口回调
    public interface Callback {
        /**
         * Called on the UI thread with the parsed content of a response whose status is 1.
         */
        void onSuccess(Object object);

        /**
         * Receives an exception message, an HTTP reason phrase, an empty string for a body that
         * isn't a JSON object, or the server's msg.
         */
        void onFail(String message);
    }
}
