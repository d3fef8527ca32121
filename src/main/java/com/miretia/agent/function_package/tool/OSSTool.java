/*
 * Uploads local files to Aliyun OSS through one client per key, kept in a static map. getInstance
 * builds an instance whose init picks a signing service and endpoint from the key, then creates an
 * OSSClient whose signer posts each string to sign to that service. A batch goes uploadFiles →
 * FileData.uploadStart → uploadPicFile per file → createUploadPath for the object key →
 * createRequest, which picks the bucket and starts an asynchronous put. FileData counts finished
 * uploads and, once every file has succeeded or failed, replies once with the successful keys
 * joined by ";".
 */
package com.miretia.agent.function_package.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agent.helper.UserHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;

public class OSSTool {

    private Context mContext;

    private Handler handler;

    /**
     * Default endpoint; init overwrites it for the OSS_TYPE_PIC and OSS_TYPE_VIDEO keys, and any
     * other key keeps this value.
     */
    private String endpoint = "https://oss-cn-qingdao.aliyuncs.com";

    private String bucketName = "images-example-com";

    /**
     * Used by createRequest for an object key that starts with TYPE_VIDEO; every other key goes to
     * bucketName.
     */
    private String videoBucketName = "newsvideo-pc-example";

    // 会员的头像
    public static final String TYPE_HEAD = "oss_images/memberavatar/";

    /**
     * Folder prefix for the object key; createUploadPath puts it first, before the date folders.
     */
    public static final String TYPE_SECOND = "oss_images/salehouse/";

    public static final String TYPE_VIDEO = "tourist_video/";
    public static final String TYPE_ID_CARD_PICS = "oss_images/idCardPics/";

    /**
     * Set once in init and put into every object key, so keys from different devices that share a
     * millisecond still differ.
     */
    private String hashDevice;

    /**
     * Built once in init and used by createRequest for every upload of this instance.
     */
    private OSS oss;

    // 获取oss签名的地址，图片和视频各有一个
    private String tokenUrl ;

    public static final String OSS_TYPE_PIC = "ossTypePic";
    public static final String OSS_TYPE_VIDEO = "ossTypeVideo";

    /**
     * Cache key of this instance; init compares it with OSS_TYPE_PIC and OSS_TYPE_VIDEO.
     */
    private String key;
//    按类型缓存的OSSTool对象。
    private static Map<String, OSSTool>  OSSFactory = new HashMap<>();

    /**
     * Registers itself in OSSFactory before init runs; getInstance is the only caller.
     */
    private OSSTool(String key){
//        将OSSTool的新对象传入到工厂里面。
        this.key = key;
        OSSFactory.put(key, this);
    }

    /**
     * Returns the cached instance for key, creating and initialising it on first use; a null
     * context throws before any lookup, and the context is replaced on every call so the signer
     * reads the latest one passed.
     */
    public static synchronized OSSTool getInstance(Context context, String key) {
        if(context == null) {
            throw new RuntimeException("上下文不能为空");
        }
        // The whole lookup is synchronized, so no thread sees an instance before init() finishes
        // and two threads never build two clients for one key.
        if(OSSFactory.get(key) == null) {
            synchronized (OSSTool.class) {
                if(OSSFactory.get(key) == null) {
                    OSSTool ossTool = new OSSTool(key);
                    ossTool.setmContext(context);
                    // mContext has to be set before this call, because init builds the OSSClient
                    // from it.
                    ossTool.init();
                }
            }
        }
//        每次获取时都更新上下文。
        OSSFactory.get(key).setmContext(context);
        return OSSFactory.get(key);
    }

    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * Only OSS_TYPE_PIC and OSS_TYPE_VIDEO set tokenUrl; the two differ in signing service and
     * endpoint region.
     */
    private void init() {
//        根据key选择签名地址和endpoint
        if(OSS_TYPE_PIC.equals(key)) {
            tokenUrl = "https://api.houseapp.example/apiv1/other/getOssUploadToken";
            endpoint = "https://oss-cn-qingdao.aliyuncs.com";
        } else if(OSS_TYPE_VIDEO.equals(key)) {
            tokenUrl = "https://api.houseapp.example/apiv1/other/videoOssToken";
            endpoint = "https://oss-cn-beijing.aliyuncs.com";
        }
        hashDevice = UUIDS.getUUID();

        // The OSS SDK calls signContent with the string to sign; it is posted together with the
        // user's session id, and the returned text is used as the signature, while null means none
        // could be obtained.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                URL url;
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                try {
                    url = new URL(tokenUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.connect();
                    // The content is URL-encoded so characters such as & or = inside it don't
                    // break the form-style body; the session id is appended unencoded.
                    String postStr = "content=" + URLEncoder.encode(content, "UTF-8") +
                            "&sessionId=" + UserHelper.getSessionId(mContext);
                    BufferedWriter writer = new BufferedWriter(
                            new OutputStreamWriter(connection.getOutputStream(), "UTF-8")
                    );
                    writer.write(postStr);
                    writer.close();
                    // Any response code other than 200 skips parsing and ends at return null.
                    if (connection.getResponseCode() == 200) {
                        inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream));
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line);
                        }
                        String jsonStr = buffer.toString();
                        Gson gson = new Gson();
                        Map<String, Object> map = gson.fromJson(
                                jsonStr, new TypeToken<Map<String, Object>>() {
                                }.getType()
                        );
                        // Gson parses JSON numbers in an Object-typed map as Double, so status is
                        // cast to Double and floored to an int: 1.0 gives 1 and returns "content"
                        // as the signature.
                        double aDouble = ((Double) map.get("status")).doubleValue();
                        int status = Integer.valueOf((int) Math.floor(aDouble)).intValue();
                        if (1 == status) {
                            String content1 = (String) map.get("content");
                            return content1;
                        } else {
                            // Any other status shows the server's msg and a fixed failure prompt
                            // through mContext, then falls through to return null.
                            String msg = (String) map.get("msg");
                            PromptHelperB.displayMessage(mContext, msg);
                            PromptHelperB.displayMessage(mContext, "签名串获取失败");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (connection != null) {
                            connection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        OSSLog.enableLog();
        // The client keeps the context given here; later setmContext calls only reach the signer.
        oss = new OSSClient(mContext, endpoint, credentialProvider);
    }


    /***
     *   功能说明：
     *          Object[] files可以是File[]也可以是String[]文件地址，
     *          上传二手房的照片、身份证照片和视频共用一套方法。
     * */
    public void uploadSecndFiles(Object[] files, final AllReplyClicklistener clicklistener){
        //  调用uploadFiles,并传递下级二手房oss的服务地址
        uploadFiles(files, TYPE_SECOND, clicklistener);
    }
    /**
     * Stores handler on this shared instance; every later upload through the four-argument
     * uploadPicFile, FileData's included, sends progress to it until another call replaces it.
     */
    public void uploadVideoFiles(Handler handler,Object[] files, final AllReplyClicklistener clicklistener){
        this.handler = handler;
        //  调用uploadFiles,并传递下级视频oss的服务地址
        uploadFiles(files, TYPE_VIDEO, clicklistener);
    }

    public void uploadIdCardFiles(Object[] files, final AllReplyClicklistener clicklistener){
        //  调用uploadFiles,并传递下级身份证oss的服务地址
        uploadFiles(files, TYPE_ID_CARD_PICS, clicklistener);
    }


    /***
     * 功能说明：
     *          1、把文件统一转换为String[]路径；既不是File[]也不是String[]时答复空字符串。
     *          2、new FileData(picType, paths, clicklistener).uploadStart();
     *              --启动批量上传，全部完成后通过clicklistener答复上传成功的路径。
     * */
    public void uploadFiles(Object[] files, String picType, AllReplyClicklistener clicklistener) {
        // Collected as strings because createUploadPath reads the extension from the path text.
        String[] paths;
        // An empty File[] or String[] replies "" right away.
        if (files instanceof File[]) {
            File[] fs = (File[]) files;
            if (fs == null || fs.length <= 0) {
                if (clicklistener != null) {
                    clicklistener.reply("");
                }
                return;
            }

            // Each File contributes its getPath() text, so a relative file stays relative.
            paths = new String[fs.length];
            for (int i = 0; i < fs.length; i++) {
                paths[i] = fs[i].getPath();
            }
        } else if(files instanceof String[]) {
            paths = (String[]) files;
            if (paths.length <= 0) {
                if (clicklistener != null) {
                    clicklistener.reply("");
                }
                return;
            }
        }   else {
            if (clicklistener != null) {
                clicklistener.reply("");
            }
            return;
        }
        //  上传启动
        new FileData(picType, paths, clicklistener).uploadStart();
    }

    /***
     * 功能说明：
     *                  提供一个有回调监听的上传方法，进度发送给当前保存的handler。
     * */
    public OSSAsyncTask uploadPicFile(String picType, String index, String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Uses the handler stored by uploadVideoFiles, or sends no progress when none was stored.
        return uploadPicFile(picType, index, path, handler, callback);
    }
    public OSSAsyncTask uploadPicFile(String picType, String index, String path, Handler handler, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
//        1、生成上传路径
        String key1 = createUploadPath(picType, index, path);
        // A null key means the path has no dot; the callback gets a ClientException and no upload
        // starts, so a FileData batch still counts this file as finished.
        if (key1 == null) {
            if (callback != null) {
                callback.onFailure(null, new ClientException("文件路径错误"), null);
            }
            return null;
        }
//        2、准备一个图片上传的各种信息，形成必要的类，即PutObjectRequest或者PutObjectResult
        OSSAsyncTask task = createRequest(key1, path, handler, callback);
//        3、启动图片上传，返回结果和监听
        return task;
    }

    /***
     *  功能说明：
     *          图片上传标准路径编写：类型 + 日期 + 设备标识 + 时间戳 + 序号 + 扩展名。
     *          路径中没有扩展名时返回null。
     * */
    private String createUploadPath(String picType, String index, String path) {
        // One timestamp serves both the date folders and the millisecond part of the name.
        long mills = System.currentTimeMillis();
        String timeStr = picType + new DateTime(mills).toString("yyyy/MM/dd/");
        // A path with no dot returns null; the caller then reports a failure instead of uploading.
        int i = path.lastIndexOf(".");
        if (-1 == i) {
            Log.d("OSSTool", "文件路径错误");
            return null;
        }
        // The extension keeps its dot, so path "/sdcard/a/photo.JPG" gives ".JPG".
        String substring = path.substring(i);
        String index1 = index;
        if (index == null) {
            index1 = "";
        }
        // Example: picType TYPE_SECOND, hashDevice "h1", mills 1000, index "2" and ".JPG" give
        // TYPE_SECOND + the yyyy/MM/dd/ folders + "h110002.JPG"; the index keeps keys of one batch
        // distinct when they share a millisecond.
        String uploadPath = timeStr + hashDevice + mills + index1 + substring;
        return uploadPath;
    }

    /***
     *  功能说明：
     *          图片上传的过程选择：
     *          1、如果是视频就选择视频BUCKET_NAME，否则就是图片的名字。
     *          2、没有传入callback时使用只打印日志的默认回调。
     * */
    public OSSAsyncTask createRequest(String key2, final String path, final Handler handler,
                                      OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        String bucket_name;
        // The bucket is chosen by prefix, so only keys built from TYPE_VIDEO land in the video
        // bucket.
        if (key2.startsWith(TYPE_VIDEO)) {
            bucket_name = videoBucketName;
        } else {
            bucket_name = bucketName;
        }

        // The key is lowercased here, so getObjectKey later returns the lowercase form, e.g.
        // ".jpg" for ".JPG".
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket_name, key2.toLowerCase(), path);

        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.e("TAG", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (handler != null) {
//                    进度以long[]{当前大小, 总大小}发送
                    Message obtainMessage = handler.obtainMessage();
                    // what=1 marks a progress message; obj carries {currentSize, totalSize}.
                    obtainMessage.what = 1;
                    Object obj = obtainMessage.obj;
                    // A fresh array is made unless the message already carries a long[] of at
                    // least two items, which is then overwritten in place.
                    if (obj == null || !(obj instanceof long[]) || ((long[]) obj).length < 2) {
                        long[] params = new long[2];
                        params[0] = currentSize;
                        params[1] = totalSize;
                        obtainMessage.obj = params;
                    } else {
                        long[] params1 = (long[]) obj;
                        params1[0] = currentSize;
                        params1[1] = totalSize;
                    }
                    handler.sendMessage(obtainMessage);
                }
            }
        });
        // Without a caller callback the outcome is only logged, so no caller learns whether the
        // upload worked.
        if (callback == null) {
            callback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", result.getETag());
                    Log.d("RequestId", result.getRequestId());
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                    // 请求异常
                    if (clientException != null) {
                        // 本地异常如网络异常等
                        clientException.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            };
        }
//        OSS是向外提供的支持oss服务器的对象，内含大量oss接口。
        OSSAsyncTask task = oss.asyncPutObject(putObjectRequest, callback);
        // The task is returned so a caller can keep track of the running upload.
        return task;
    }



    /**
     * 判断所有图片是否上传成功的工具类
     */
    public class FileData {
        //已完成（成功或失败）的上传数
        private int count;
        //图片总数
        private int totalNum;
        //图片类型 头像还是相片类型
        private String picType;
        //上传图片原始地址集合
        private String[] paths;
        //上传图片最终地址集合
        private String[] uploadPaths;
        //上传结果回调
        private AllReplyClicklistener clicklistener;

        /**
         * uploadPaths gets one slot per path, filled by index in whatever order the uploads
         * finish.
         */
        public FileData(String picType, String[] paths, AllReplyClicklistener clicklistener) {
            this.picType = picType;
            this.paths = paths;
            // The listener is checked before use, because result() calls it without a null check.
            if (clicklistener == null) throw new RuntimeException("图片批量上传回调接口不能为空");
            this.clicklistener = clicklistener;
            if (paths != null) {
                totalNum = paths.length;
                count = 0;
                uploadPaths = new String[totalNum];
            } else {
                clicklistener.reply("");
            }
        }

        /**
         * Starts every upload at once without waiting; the loop index is both the key suffix and
         * the slot in uploadPaths.
         */
        public void uploadStart() {
            for (int i = 0; i < paths.length; i++) {
                final int fileIndex = i;
                uploadPicFile(picType, String.valueOf(i), paths[i], new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Increment and check happen under one lock so that exactly one callback
                        // sees count reach totalNum and calls result(), even when callbacks run on
                        // different threads.
                        synchronized (FileData.this) {
                        count++;
                        String key = request.getObjectKey();
//                        按下标记录上传后的对象key
                        uploadPaths[fileIndex] = key;
                        if (count == totalNum)
                            result();
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException exception, ServiceException e) {
                        synchronized (FileData.this) {
                        // A failure counts toward completion but leaves its slot null, which
                        // result() skips.
                        count++;
                        if (count == totalNum)
                            result();
                        }
                        // When the failure has a cause with a message, that message is logged.
                        if (exception != null && exception.getCause() != null
                                && !TextUtils.isEmpty(exception.getCause().getMessage())) {
                            Log.e("TAG", exception.getCause().getMessage());
                        }
                    }
                });
            }
        }

        /**
         * 功能说明：
         *          1、不为空的上传路径以";"分隔拼成一个String返回。
         *          2、如果都为空，就返回一个空字符串""。
         * */
        private void result() {
            // Example: three paths where the second failed leave {k0, null, k2}, giving "k0;k2";
            // if all failed the reply is "".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < uploadPaths.length; i++) {
                if (!TextUtils.isEmpty(uploadPaths[i])) {
                    sb.append(uploadPaths[i]).append(";");
                }
            }
            // Drops the trailing ";" that the loop leaves after the last key.
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 1);
            // Runs once per batch, from the callback that completed the count, on whatever thread
            // delivered that callback.
            clicklistener.reply(sb.toString());
        }
    }
}
