/*
 * Sends the app's HTTP requests: form posts that can carry a stored token header, multipart
 * uploads of files and images, and downloads of GIFs and of images sized to fit their views. Form
 * posts go through AsyncHttpClient inside the RequestHelper constructors, which pass raw response
 * bytes to the overridable doSuccess and doFail hooks; httpRequire overrides these hooks to parse
 * JSON and route on its status field. The Apache HttpClient uploads run on a new thread and report
 * back through a Handler bound to the caller's thread, so callers need a thread with a Looper.
 * Callers get results through RequestCallback: a parsed JSON map on success, an integer code on
 * failure.
 */
package com.miretia.agent.function_package.connect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.baselibrary.custom_view.MyGifView;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.LoginActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.helper.PromptHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * An instance exists only to carry one request: the constructor starts the post at once, and the
 * response later arrives in doSuccess or doFail, so callers create an anonymous subclass that
 * overrides those hooks. The static methods are separate helpers that do not create an instance,
 * except httpRequire.
 */
public class RequestHelper {

    /**
     * 封装服务器操作
     */

    public RequestHelper(final Activity activity, String url, Map<String, Object> params) {

        // This constructor sends no extra headers and does not check url for null, unlike the
        // Context constructor below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // A null or empty map sends a post with no fields. Entries whose value is null are
        // skipped, and every other value is sent as its toString text; an Integer 5, for example,
        // becomes the field value "5".
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                if (params.get(key) == null)
                    continue;
                requestParams.add(key, params.get(key).toString());
            }
        }
        // Passing the activity as the request context ties the request to it in AsyncHttpClient.
        // The handler forwards only the body bytes, so the status code and headers never reach the
        // hooks, and on failure the bytes may be null.
        client.post(activity, url, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                doSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                doFail(bytes);
            }
        });
    }

    /**
     * httpRequire uses this constructor. Besides the fields, it adds a user-agent taken from the
     * http.agent system property, a fixed client marker header, and the saved jwtoken value.
     */
    public RequestHelper(final Context mContext, String url, Map<String, Object> params) {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        if (params != null && params.size() != 0) {
            for (String key : params.keySet()) {
                if (params.get(key) == null)
                    continue;
                requestParams.add(key, params.get(key).toString());
            }
        }
        // The check comes after the parameters are built. With a null url no request is sent, so
        // neither doSuccess nor doFail is ever called on this instance.
        if (url == null) return;
        // Reads key jwtoken from the preference store named token, using the application context;
        // with no saved login the header is sent as an empty string.
        String token = (String) SPUtils.get(MyApp.mContext, "token", "jwtoken", "");
        client.addHeader("user-agent", System.getProperty("http.agent"));
        client.addHeader("fxr-client", "Android");
        client.addHeader("jwtoken", token);
        client.post(mContext, url, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                doSuccess(bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                doFail(bytes);
            }
        });
    }

    /**
     * Empty by default, so a plain new RequestHelper(...) discards the response; override it to
     * read the body bytes of a successful response.
     */
    public void doSuccess(byte[] bytes) {

    }

    /**
     * Empty by default; it receives whatever body the failed response carried, which may be null
     * when the connection itself failed.
     */
    public void doFail(byte[] bytes) {

    }

    /*
     post form-data 请求（上传文件）
     */
    public static void  postPDF(final Activity context,
                                                                                       final String url,
                                                                                       final File[] file,
                                                                                       final File pdffile,
                                                                              final Map<String,Object> params,
                                                                              final RequestCallback callback) {


        // The loading dialog is created and shown on the calling thread before any work starts. A
        // failure to show it is only logged, and the upload still proceeds.
        final Dialog progress = PromptHelperB.createLoadingDialog(context,"");
        try {
            progress.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The no-argument Handler binds to the calling thread's Looper, so postPDF must be called
        // on such a thread, normally the main thread. Every message first dismisses the dialog.
        // what 1 then calls doSuccess with msg.obj as the map, and any other value calls doFail
        // with that value, which is 0 on every failure path here.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (progress!=null&&progress.isShowing()){
                        progress.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (msg.what == 1) {
                    if(context != null){
                        Log.e("TAG","doSuccess");
                    }
                    // msg.obj is null when the success came from the bare status body, so
                    // doSuccess can receive null.
                    callback.doSuccess((Map<String, Object>) msg.obj);
                } else {
                    Log.e("TAG","doFail");
                    callback.doFail(msg.what);
                }
            }
        };

        // The blocking Apache HttpClient call runs on its own thread; all results come back
        // through the handler or runOnUiThread.
        new Thread() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url);

                /**
                 * postform表单上传
                 */
                MultipartEntity mEntity = new MultipartEntity();
                try {
                    // Each parameter becomes a UTF-8 text part built with String.valueOf, so a
                    // null value is sent as the four-letter text null rather than being skipped.
                    if (params != null) {
                        Iterator<Map.Entry<String, Object>> iterator = params
                                .entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            mEntity.addPart(entry.getKey(),
                                    new StringBody(String.valueOf(entry
                                            .getValue()), Charset
                                            .forName("UTF-8")));
                        }
                    }
                    // The optional single file travels in a part named file; with pdffile null the
                    // request carries only the text parts.
                    if (pdffile != null) {
                        FileBody fileBody = new FileBody(pdffile);
                        mEntity.addPart("file", fileBody);
                    }

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    // StringBody throws this for an unknown charset. The method then reports
                    // failure code 0 and returns before anything is posted.
                    handler.sendEmptyMessage(0);
                    return;
                }
                post.setEntity(mEntity);
                Log.e("TAG","请求数据" + url + "   ");
                try {
                    // Blocks this worker thread until the server replies or the connection fails;
                    // failures land in the catch blocks at the end.
                    HttpResponse response = client.execute(post);
                    int code = response.getStatusLine().getStatusCode();
                    // A non-200 status reaches the callback as doFail(0).
                    if (code == 200) {
                        HttpEntity resEntity = response.getEntity();
                        if (resEntity != null) {
                            InputStream inputStream = resEntity.getContent();
                            // readLine drops line breaks, so the body is joined into one string. A
                            // reply of "status" followed by a newline therefore still equals
                            // "status" in the check below.
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            StringBuilder sb = new StringBuilder();
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();
                            inputStream.close();
                            Gson gson = new Gson();
                            String info = sb.toString();
                            // A body of exactly the word status counts as success with no data.
                            // It is delivered through the handler like any other success.
                            if ("status".equals(info)) {
                                if(context != null) {
                                    handler.sendEmptyMessage(1);
                                }
                                return;
                            }
                            final Map<String, Object> jsonMapTmp;
                            final Integer status;
                            try {
                                // Gson reads JSON numbers into a Map<String, Object> as Double,
                                // which is why status is cast to Double and floored: 1.0 gives 1,
                                // 2.7 gives 2. A missing status makes the unboxing throw, and that
                                // RuntimeException, like malformed JSON, ends in failure code 0.
                                jsonMapTmp = gson
                                        .fromJson(info,
                                                new TypeToken<Map<String, Object>>() {
                                                }.getType());
                                status = (int) Math
                                        .floor((Double) jsonMapTmp.get("status"));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                                return;
                            }

                            // The status branch runs on the activity's UI thread because two of
                            // its paths show prompts. Only status 1 sends a message to the
                            // handler, so only that path reaches the callback; -1 shows the
                            // account-occupied prompt, and any other value shows the server's msg
                            // text.
                            context.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (status == 1) {
                                        Message msg = new Message();
                                        msg.what = status;
                                        msg.obj = jsonMapTmp;
                                        handler.sendMessage(msg);
                                    } else {
                                        if (status == -1) {
                                            PromptHelper
                                                    .displayAccountOccuptied(context);
                                        } else {
                                            String msgInfo = (String) jsonMapTmp
                                                    .get("msg");
                                            PromptHelperB.displayMessage(context,msgInfo);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                } catch (ClientProtocolException e) {
                    // Protocol errors and I/O errors, including refused connections and timeouts,
                    // both end as failure code 0 after trying to close the dialog.
                    e.printStackTrace();
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }
            }

        }.start();
    }

    /**
     * Convenience overload. It sends sessionId and picType as text fields with no url and no
     * single file, so the upload goes to the fixed default endpoint set up in the full overload.
     */
    public static void postImages(final Activity context, File[] file, String businessType,String sessionId, final RequestCallback callback) {

        Map<String,Object> params = new HashMap<>();
        params.put("sessionId",sessionId);
        params.put("picType",businessType);


        postImages(context,null,file,null,params,callback);
    }

    /**
     *  上传图片
     */
    public static void postImages(final Activity context,
                                  final String url,
                                  final File[] file,
                                  final File pdffile,
                                  final Map<String,Object> params,
                                  final RequestCallback callback) {


        // The dialog is shown on the caller's thread and is dismissed in the handler once a
        // message arrives.
        final Dialog progress = PromptHelperB.createLoadingDialog(context,"");
        try {
            progress.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Same dispatch as postPDF, except that doSuccess is skipped when context is null;
        // failures always reach doFail.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                try {
                    if (progress!=null&&progress.isShowing()){
                        progress.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (msg.what == 1) {
                    if(context != null){
                        callback.doSuccess((Map<String, Object>) msg.obj);
                    }
                } else {
                    callback.doFail(msg.what);
                }
            }
        };

        // An empty or null url falls back to the built-in upload endpoint, and the result is
        // copied into a final variable so the worker thread can use it.
        String temUrl = url;
        if(TextUtils.isEmpty(temUrl)){
            temUrl = "https://api.upload-service.example/apiv1/base/upload";
        }
        final String finalUrl = temUrl;

        new Thread() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(finalUrl);

                /**
                 * postform表单上传
                 */
                MultipartEntity mEntity = new MultipartEntity();
                try {
                    if (params != null) {
                        Iterator<Map.Entry<String, Object>> iterator = params
                                .entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            mEntity.addPart(entry.getKey(),
                                    new StringBody(String.valueOf(entry
                                            .getValue()), Charset
                                            .forName("UTF-8")));
                        }
                    }
                    if (pdffile != null) {
                        FileBody fileBody = new FileBody(pdffile);
                        mEntity.addPart("file", fileBody);
                    }

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(0);
                    return;
                }
                // Each image gets its own part, numbered from 1: three files become filename1,
                // filename2 and filename3. A null or empty array adds no image parts.
                if (file != null && file.length > 0) {
                    // 这里的file是你要上传的本地图片
                    for (int i = 0; i < file.length; i++) {
                        FileBody fileBody = new FileBody(file[i]);
                        mEntity.addPart("filename" + (i + 1), fileBody);
                    }
                }
                post.setEntity(mEntity);
                try {
                    // From here the response handling matches postPDF: a 200 body is parsed for
                    // status, and any other outcome reports code 0.
                    HttpResponse response = client.execute(post);
                    int code = response.getStatusLine().getStatusCode();
                    if (code == 200) {
                        HttpEntity resEntity = response.getEntity();
                        if (resEntity != null) {
                            InputStream inputStream = resEntity.getContent();
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            StringBuilder sb = new StringBuilder();
                            String line = "";
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();
                            inputStream.close();
                            Gson gson = new Gson();
                            String info = sb.toString();
                            // A body of exactly the word status is treated as success with a null
                            // map, delivered through the handler.
                            if ("status".equals(info)) {
                                if(context != null) {
                                    handler.sendEmptyMessage(1);
                                }
                                return;
                            }
                            final Map<String, Object> jsonMapTmp;
                            final Integer status;
                            try {
                                jsonMapTmp = gson
                                        .fromJson(info,
                                                new TypeToken<Map<String, Object>>() {
                                                }.getType());
                                // As in postPDF, status comes from a Gson Double, so 1.0 becomes
                                // 1; a missing or non-numeric status is caught and reported as
                                // code 0.
                                status = (int) Math
                                        .floor((Double) jsonMapTmp.get("status"));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                                return;
                            }

                            // The UI thread decides: status 1 forwards the map through the
                            // handler, -1 shows the account-occupied prompt, and other values show
                            // the msg text; only status 1 calls the callback.
                            context.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    if (status == 1) {
                                        Message msg = new Message();
                                        msg.what = status;
                                        msg.obj = jsonMapTmp;
                                        handler.sendMessage(msg);
                                    } else {
                                        if (status == -1) {
                                            PromptHelper
                                                    .displayAccountOccuptied(context);
                                        } else {
                                            String msgInfo = (String) jsonMapTmp
                                                    .get("msg");
                                            PromptHelperB.displayMessage(context,msgInfo);
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        if (progress!=null&&progress.isShowing()){
                            progress.dismiss();
                        }
                    }catch (Exception es){
                        es.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }
            }

        }.start();
    }

    /**
     * Uploads a report picture with the mobile, filetype and reportid fields.
     */
    public static void postJsImage(final Activity context, File file, String mobileNum, String fileType, String reportid,final RequestCallback callback) {

        // Sends the three report fields as strings to a fixed endpoint from Urls, so the full
        // overload's String cast on parameter values always succeeds for this caller.
        Map<String,Object> params = new HashMap<>();
        params.put("mobile",mobileNum);
        params.put("filetype",fileType);
        params.put("reportid",reportid);
        postJsImage(context, com.example.baselibrary.independent.Urls.URL_JSBAPI_V2_REPORTPICUPLOAD, file, params, callback);
    }


    /**
     *  上传图片
     */
    public static void postJsImage(final Activity context,
                                  final String url,
                                  final File file,
                                  final Map<String,Object> params,
                                  final RequestCallback callback) {

        // No loading dialog is used here. what 1 gives doSuccess the parsed map, skipped if
        // context is null; any other what calls doFail with that value and then shows msg.obj as
        // text. A status of 3 carrying a msg, for example, reaches doFail(3) and shows that msg.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if(context != null){
                        callback.doSuccess((Map<String, Object>) msg.obj);
                    }
                } else {
                    callback.doFail(msg.what);
                    String msgInfo = (String) msg.obj;
                    PromptHelperB.displayMessage(context,msgInfo);
                }
            }
        };

        new Thread() {

            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(url);

                /**
                 * postform表单上传
                 */
                MultipartEntity mEntity = new MultipartEntity();
                try {
                    // Values are cast straight to String, so every parameter value given to this
                    // overload must already be a String.
                    if (params != null) {
                        Iterator<Map.Entry<String, Object>> iterator = params
                                .entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            mEntity.addPart(entry.getKey(),
                                    new StringBody((String) entry.getValue(), Charset
                                            .forName("UTF-8")));
                        }
                    }

                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    handler.sendEmptyMessage(0);
                    return;
                }
                // 这里的file是你要上传的本地图片
                FileBody fileBody = new FileBody(file,"image/png");
                // The image is always sent in a part named file with content type image/png,
                // whatever the file's real format.
                mEntity.addPart("file", fileBody);
                post.setEntity(mEntity);
                try {
                    HttpResponse response = client.execute(post);
                    int code = response.getStatusLine().getStatusCode();
                    if (code == 200) {
                        HttpEntity resEntity = response.getEntity();
                        if (resEntity != null) {
                            InputStream inputStream = resEntity.getContent();
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                sb.append(line);
                            }
                            reader.close();
                            inputStream.close();
                            Gson gson = new Gson();
                            String info = sb.toString();
                            Map<String,Object> jsonMapTmp;
                            final Integer status;
                            try {
                                jsonMapTmp = gson.fromJson(info,
                                        new TypeToken<Map<String, Object>>() {}.getType());

                                status = (int) Math
                                        .floor((Double) jsonMapTmp.get("status"));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(0);
                                return;
                            }

                            // Unlike the two methods above, the status is routed on the worker
                            // thread. Messages still reach the callback on the handler's thread,
                            // and only the -1 prompt needs runOnUiThread.
                            if (status == 1) {
                                Message msg = new Message();
                                msg.what = status;
                                msg.obj = jsonMapTmp;
                                handler.sendMessage(msg);
                            } else if(status == -1){

                                // For -1 no message is sent, so the callback hears nothing and
                                // only the account-occupied prompt appears.
                                if(context instanceof Activity){
                                    context.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            PromptHelper.displayAccountOccuptied(context);
                                        }
                                    });
                                }
                            } else {

                                // Other statuses keep their own code: msg.what carries the status
                                // and msg.obj the server's msg text, and the handler shows that
                                // text after calling doFail.
                                String msgInfo = (String) jsonMapTmp.get("msg");
                                Message msg = new Message();
                                msg.what = status;
                                msg.obj = msgInfo;
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }

        }.start();
    }


    /**
     * Downloads a GIF on a new thread and gives the decoded Movie to gifView on the caller's
     * thread. It must be called on a thread with a Looper, because the Handler below binds to it.
     */
    public static void getGifImage(final String url, final MyGifView gifView) {

        // what 200 means a decoded Movie is in msg.obj; -1 means a non-200 reply and is only
        // logged. Returning false lets the Handler's own empty handleMessage run after this
        // callback.
        final Handler handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (200 == msg.what) {
                    Movie movie = (Movie) msg.obj;
                    gifView.setMovie(movie);
                } else if (-1 == msg.what) {
                    Log.d("RequestHelper", "gif图片请求失败");
                }
                return false;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();

                HttpGet get = new HttpGet(url);
                try {
                    HttpResponse response = client.execute(get);
                    int code = response.getStatusLine().getStatusCode();
                    Message msg = new Message();
                    // Movie.decodeStream reads the whole stream; if decoding fails, the message
                    // still carries what 200 with whatever it returned.
                    if (200 == code) {
                        HttpEntity entity = response.getEntity();
                        InputStream is = entity.getContent();
                        msg.what = 200;
                        msg.obj = Movie.decodeStream(is);
                    } else {
                        msg.what = -1;
                    }
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shorthand that always asks for failure messages to be shown to the user, by passing
     * showFailMsg as 1.
     */
    public static synchronized void httpRequire(final Context context, final Map<String, Object> params, final String url,
                                                final RequestCallback callback,final boolean showDialog) {

        httpRequire(context,params,url,callback,1,showDialog);
    }

    /**
     * The synchronized lock covers only building the dialog and starting the request. The request
     * itself runs asynchronously, so calls do not wait for each other's responses. Failure codes
     * passed to doFail are 0 for an empty, unparsable or unsuccessful reply and -2 for a transport
     * failure.
     */
    public static synchronized void httpRequire(final Context context, final Map<String, Object> params, final String url,
                                                final RequestCallback callback, final int showFailMsg,final boolean showDialog) {

        // The dialog is always created but shown only when showDialog is true; both hooks cancel
        // it under the same flag.
        final Dialog progress = PromptHelperB.createLoadingDialog(context,"");
        if(showDialog){
            try {
                progress.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Builds an anonymous subclass with the Context constructor, so the token header is sent
        // and the request starts right away; the instance itself is not kept.
        new RequestHelper(context,url,params) {

            @Override
            public void doSuccess(byte[] bytes) {
                if(showDialog){
                    try{
                        progress.cancel();
                    }catch (Exception e){

                    }
                }

                // The body is decoded with the platform's default charset. An empty body counts as
                // a failure (code 0) before any parsing is attempted.
                String json = new String(bytes);
                Log.d("RequestHelper", "链接是：" + url + "返回的数据：" + json);
                if (TextUtils.isEmpty(json)) {
                    if (callback != null) callback.doFail(0);
                    Log.d("RequestHelper", "错误链接：" + url + " 错误信息：json数据为空");
                    return;
                }
                Map<String, Object> jsonMapTmp = null;
                Gson gson = new Gson();
                // Only these two Gson exceptions are caught; each ends the call with doFail(0) and
                // no message shown to the user.
                try {
                    jsonMapTmp = gson
                            .fromJson(json, new TypeToken<Map<String, Object>>() {
                            }.getType());
                } catch (IllegalStateException ise) {
                    if (callback != null) callback.doFail(0);
                    return;
                } catch (JsonSyntaxException jse) {
                    if (callback != null) callback.doFail(0);
                    return;
                }

                // status falls back to resstate when status is missing or not a number. For
                // example {"resstate":1} succeeds, while a reply with neither key keeps 0 and
                // takes the failure branch.
                Integer status = 0;
                try {
                    status = (int) Math.floor((Double) jsonMapTmp.get("status"));
                } catch (Exception ex) {
                    try {
                        status = (int) Math.floor((Double) jsonMapTmp.get("resstate"));
                    } catch (Exception ex1) {

                    }
                }
                // Routing: 1 gives the map to doSuccess, unless callback or context is null; -1
                // shows the account-occupied prompt without calling the callback; 100 forces a new
                // login; anything else is a failure.
                if (status == 1) {
                    if (callback != null && context!=null) callback.doSuccess(jsonMapTmp);
                } else if (status == -1) {
                    PromptHelper.displayAccountOccuptied(context);
                    Log.d("RequestHelper", "错误链接：" + url + "  错误信息：接口返回-1，status：" + status);
                } else if (status == 100) {

                    // Status 100 shows a message, clears the whole token preference store, so
                    // later requests send an empty jwtoken, and opens MineActivity with extras
                    // basePageType 4 and pageTypeAgo -1. The callback is not called.
                    PromptHelperB.displayMessage(context,"授权登录失效,请重新授权登录");
                    Intent intent = new Intent(context, MineActivity.class);
                    intent.putExtra("basePageType", 4);
                    intent.putExtra("pageTypeAgo", -1);
                    SPUtils.clear(context,"token");
                    context.startActivity(intent);
                } else {
                    // doFail(0) is called before any message is shown. With showFailMsg other than
                    // 1 the failure stays silent.
                    if (callback != null) callback.doFail(0);
                    if (1 == showFailMsg) {
                        String msg = jsonMapTmp.get("msg") + "";
                        // Server text is hidden when it is empty, contains Exception or session,
                        // or when the request went to the fixed session-check endpoint, so those
                        // failures reach only the callback.
                        if (!TextUtils.isEmpty(msg) && !msg.contains("Exception") && !msg.contains("session") && !"https://api.upload-service.example/apiv1/base/checkLoginSession".equals(url)) {

                            // One specific server message is replaced with a different text, but
                            // only when the request came from LoginActivity.
                            if ("验证码错误".equals(msg) && context instanceof LoginActivity) {
                                msg = "密码错误";
                            }
                            PromptHelperB.displayMessage(context,msg);
                            Log.d("RequestHelper", "错误链接：" + url + "  错误信息：" + msg + "status：" + status);
                        }
                    }
                }
            }

            @Override
            public void doFail(byte[] bytes) {

                // Only IllegalArgumentException from cancel is caught here, unlike the broader
                // catch in doSuccess.
                if(showDialog){
                    try{
                        progress.cancel();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }

                Log.d("RequestHelper", "错误链接：" + url + "  错误信息：网络不稳定status：-10");
                // Transport failures always show the net_error string, even when showDialog is
                // false, and report code -2 so callers can tell them apart from server-side
                // failures (0).
                PromptHelperB.displayMessage(context,context.getString(R.string.net_error));
                if (callback != null) callback.doFail(-2);
            }
        };
    }

    /**
     * The callback that httpRequire, the upload methods and the image posts use. doSuccess
     * receives the Gson-parsed JSON object, which is null when postPDF or postImages got the bare
     * status body. doFail receives the code chosen by each method.
     */
    public interface RequestCallback {

        void doSuccess(Map<String, Object> bean);

        void doFail(int msg);
    }

    /**
     * 上传视频功能
     */
    public static void uploadFile(final Context mContext, File file, String url, Map<String, Object> params, final ProgressBar progressBar, final RequestCallback callback) {
        // A null, missing or zero-length file stops here with a prompt, and neither the callback
        // nor the progress bar is touched.
        if (file == null || !file.exists() || file.length() <= 0) {
            PromptHelperB.displayMessage(mContext, "文件不存在");
            return;
        }
        // Both timeouts are 10 * 60 * 1000 = 600000 ms, ten minutes, to leave room for large video
        // files.
        AsyncHttpClient client = new AsyncHttpClient();
        //设置连接超时，如果不设置，默认为10s
        client.setTimeout(10 * 60 * 1000);
        //设置请求超时，如果不设置，默认为10s
        client.setResponseTimeout(10 * 60 * 1000);
        RequestParams requestParams = new RequestParams();
        try {
            // The existence check above comes first, so this exception should only occur if the
            // file disappears between the two steps; it is logged and the post still goes out.
            requestParams.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Unlike the constructors, values are put as objects without toString, and entries with a
        // null key or value are skipped.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    requestParams.put(key, value);
                }
            }
        }
        client.post(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // This path uses no loading dialog; the optional progress bar is the only
                // feedback. The body is decoded with the default charset.
                String json = new String(bytes);
                if (TextUtils.isEmpty(json)) {
                    callback.doFail(0);
                    return;
                }

                Map<String, Object> jsonMapTmp;
                Gson gson = new Gson();
                try {
                    jsonMapTmp = gson
                            .fromJson(json, new TypeToken<Map<String, Object>>() {
                            }.getType());
                } catch (IllegalStateException ise) {
                    callback.doFail(0);
                    return;
                } catch (JsonSyntaxException jse) {
                    callback.doFail(0);
                    return;
                }

                Integer status = 0;
                try {
                    // Same status resolution as httpRequire: a Gson Double for status, else
                    // resstate, else 0.
                    status = (int) Math.floor((Double) jsonMapTmp.get("status"));
                } catch (Exception ex) {
                    try {
                        status = (int) Math.floor((Double) jsonMapTmp.get("resstate"));
                    } catch (Exception ex1) {

                    }
                }
                // On success the bar jumps to 100, finishing the scaled progress set in
                // onProgress.
                if (status == 1) {
                    if (mContext != null)
                        callback.doSuccess(jsonMapTmp);
                    if (progressBar != null)
                        progressBar.setProgress(100);
                } else if (status == -1) {
                    PromptHelper.displayAccountOccuptied(mContext);
                } else {
                    // Failures always call doFail(0) first, then show the filtered server message;
                    // unlike httpRequire, no endpoint is excluded and the text is always logged.
                    callback.doFail(0);
                    String msg = jsonMapTmp.get("msg") + "";
                    if (!TextUtils.isEmpty(msg) && !msg.contains("Exception") && !msg.contains("session")) {
                        if ("验证码错误".equals(msg) && mContext instanceof LoginActivity) {
                            msg = "密码错误";
                        }
                        PromptHelperB.displayMessage(mContext, msg);
                    }
                    Log.d("RequestHelper", "视频上传失败：" + msg);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Transport failures show net_error and report code 0 here, not the -2 that
                // httpRequire uses.
                PromptHelperB.displayMessage(mContext, mContext.getString(R.string.net_error));
                callback.doFail(0);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Progress is a whole percent: 50 of 200 bytes gives 25, and the bar shows
                // (int)(25 * 0.9) = 22.
                super.onProgress(bytesWritten, totalSize);
                //返回当前上传的进度和文件总大小
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                Log.d("RequestHelper", "文件上传进度：" + progress);
                // 上传中最多显示90，完成后由onSuccess设为100
                if (progressBar!=null){
                    progressBar.setProgress((int) (progress*0.9));
                }
            }

            @Override
            public void onStart() {
                // Makes the bar visible when the upload begins if the caller left it hidden.
                super.onStart();
                //开始上传时的操作
                if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
                    progressBar.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 上传图片功能,swqj上传服务器
     */
    public static void uploadSwqjImage(final Context mContext,String url,String key,File file,Map<String, Object> params,final RequestCallback callback) {

        // Passes the image/ prefix, so the content type becomes image/ plus the file's extension.
        String head = "image/";
        uploadSwqjImage(mContext,url,key,file,head,params,callback);
    }

    /**
     * 上传图片功能,swqj上传服务器
     */

    public static void uploadSwqjImage(final Context mContext,String url,String key,File file,String headData,Map<String, Object> params,final RequestCallback callback) {

        // Only the key and a null file are checked; unlike uploadFile, a missing or empty file is
        // not rejected here.
        if(TextUtils.isEmpty(key) || file == null ){
            PromptHelperB.displayMessage(mContext, "文件不存在");
            return;
        }

        // Loading dialog shown on the caller's thread; both onSuccess and onFailure dismiss it.
        final Dialog progress = PromptHelperB.createLoadingDialog(mContext,"");
        try {
            progress.show();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both timeouts are 5 * 60 * 1000 = 300000 ms, five minutes.
        AsyncHttpClient client = new AsyncHttpClient();
        //设置连接超时，如果不设置，默认为10s
        client.setTimeout(5 * 60 * 1000);
        //设置请求超时，如果不设置，默认为10s
        client.setResponseTimeout(5 * 60 * 1000);
        RequestParams requestParams = new RequestParams();

        String filePath = file.getPath();
        // Takes the text after the last dot: /sdcard/a/photo.jpg gives jpg, so the type becomes
        // image/jpg. A path with no dot gives lastIndexOf -1, and +1 yields the whole path.
        String extend = filePath.substring(filePath.lastIndexOf(".") + 1);

        Log.e("TAG","extend" + filePath + "         " + extend);

        try {
            // An empty headData falls back to the image/ prefix; otherwise headData is joined
            // directly to the extension, so it must end with its own slash, as in video/.
            if(TextUtils.isEmpty(headData)){
                requestParams.put(key, file,"image/" + extend);
                Log.e("TAG","===" + key + "   image/" + extend);
            }else{
                Log.e("TAG","-------" + key + "   " + headData + extend);
                requestParams.put(key, file,headData + extend);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Non-null entries are added as objects after the file part; the full parameter set is
        // logged after each one.
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String paramKey = entry.getKey();
                Object value = entry.getValue();
                if (paramKey != null && value != null) {
                    requestParams.put(paramKey, value);
                    Log.e("TAG","" + requestParams.toString());
                }
            }
        }
        // The response is handled on the thread that made the call, assuming
        // AsyncHttpResponseHandler was created on a Looper thread.
        client.post(url, requestParams, new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {

                // The dialog is dismissed first, so it closes even if the body turns out empty or
                // unparsable.
                try {
                    progress.dismiss();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                String json = new String(bytes);
                Log.d("RequestHelper","返回的数据："+json);

                if (TextUtils.isEmpty(json)) {
                    callback.doFail(0);
                    return;
                }

                Map<String, Object> jsonMapTmp;
                Gson gson = new Gson();
                try {
                    jsonMapTmp = gson
                            .fromJson(json, new TypeToken<Map<String, Object>>() {
                            }.getType());
                } catch (IllegalStateException ise) {
                    callback.doFail(0);
                    return;
                } catch (JsonSyntaxException jse) {
                    callback.doFail(0);
                    return;
                }

                Integer status = 0;
                try {
                    // Same rules as httpRequire: a Double status, else resstate, else 0, which
                    // counts as failure.
                    status = (int) Math.floor((Double) jsonMapTmp.get("status"));
                } catch (Exception ex) {
                    try {
                        status = (int) Math.floor((Double) jsonMapTmp.get("resstate"));
                    } catch (Exception ex1) {

                    }
                }
                // Status 1 goes to doSuccess only when mContext is non-null; -1 shows the
                // account-occupied prompt and does not call the callback.
                if (status == 1) {
                    if (mContext != null)
                        callback.doSuccess(jsonMapTmp);

                } else if (status == -1) {
                    PromptHelper.displayAccountOccuptied(mContext);
                } else {
                    // doFail(0) is followed by the filtered server message, with the same
                    // LoginActivity substitution as httpRequire.
                    callback.doFail(0);
                    String msg = jsonMapTmp.get("msg") + "";
                    if (!TextUtils.isEmpty(msg) && !msg.contains("Exception") && !msg.contains("session")) {
                        if ("验证码错误".equals(msg) && mContext instanceof LoginActivity) {
                            msg = "密码错误";
                        }
                        PromptHelperB.displayMessage(mContext, msg);
                    }
                    Log.d("RequestHelper", "视频上传失败：" + msg);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                // Failure order: show net_error, call doFail(0), log any error body, then dismiss
                // the dialog.
                PromptHelperB.displayMessage(mContext, mContext.getString(R.string.net_error));
                callback.doFail(0);

                if(bytes != null && bytes.length > 0){
                    String json = new String(bytes);
                    Log.d("RequestHelper","失败信息："+ json);
                }

                try {
                    progress.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Progress is only logged here; this method takes no progress bar.
                int progress = (int) ((bytesWritten * 1.0 / totalSize) * 100);
                Log.d("RequestHelper","文件上传进度："+progress);
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });
    }

    /**
     * 根据图片宽高，调整图片显示宽
     * @param syncViews 与图片大小适配的控件【需要设置LayoutParams的控件】
     */
    public static void fitImage(final ImageView imageView,final int[] sizeWidth, final int[] sizeHeight, final int defaultImage, final String temUrl, final View ... syncViews){

        // The download runs in doInBackground, and onPostExecute applies the result on the UI
        // thread, so fitImage must be called from the main thread, as AsyncTask requires.
        new AsyncTask<String,Void,byte[]>(){

            @Override
            protected byte[] doInBackground(String... strings) {

                // A null url returns null at once, which leads to the default image and default
                // size in onPostExecute.
                String url = strings[0];
                if(url == null)return null;
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                try {
                    // 获取响应信息
                    HttpResponse response = client.execute(get);
                    // 获取运行响应状态
                    int code = response.getStatusLine().getStatusCode();
                    // Any status other than 200, or an I/O error, yields null, and the default
                    // image is shown.
                    if (200 == code) {

                        return EntityUtils.toByteArray(response.getEntity());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Bytes that BitmapFactory cannot decode give null, the same as a failed download,
                // and only index 0 of both size arrays is used then.
                Bitmap map = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if(map == null){
                    imageView.setImageResource(defaultImage);
                    layoutParams.width = sizeWidth[0];
                    layoutParams.height = sizeHeight[0];
                }else{
                    imageView.setImageBitmap(map);
                    // Tall or square images use sizeWidth[0] and wide ones sizeWidth[1]: a 400x600
                    // image takes sizeWidth[0], a 600x400 image takes sizeWidth[1]. The height is
                    // then derived from the image.
                    if (map.getHeight() >= map.getWidth()) {
                        layoutParams.width = sizeWidth[0];
                    } else {
                        layoutParams.width = sizeWidth[1];
                    }
                    // Keeps the aspect ratio using integer division. For example, a 600x400 image
                    // at width 300 gives 300 * 400 / 600 = 200. Bytes that cannot be decoded take
                    // the default branch above.
                    int height = layoutParams.width * map.getHeight() / map.getWidth();
                    layoutParams.height = height;
                }

                imageView.setLayoutParams(layoutParams);

                //同步layoutParams
                if(syncViews != null && syncViews.length > 0){
                    // Each sync view gets exactly the image view's final width and height, so
                    // every view passed in must already have LayoutParams.
                    for (int i = 0; i < syncViews.length; i++) {
                        ViewGroup.LayoutParams syncViewLayoutParams = syncViews[i].getLayoutParams();
                        syncViewLayoutParams.width = layoutParams.width;
                        syncViewLayoutParams.height = layoutParams.height;
                        syncViews[i].setLayoutParams(syncViewLayoutParams);
                    }
                }
            }
        }.execute(temUrl);

    }
}
