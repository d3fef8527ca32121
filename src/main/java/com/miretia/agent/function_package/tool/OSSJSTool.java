/*
 * Uploads local files to object storage and reports their object keys back to the caller.
 * getInstance keeps one tool per key and runs init, which picks the token URL and endpoint and
 * builds a client whose request signatures come from a server over HTTP. uploadFiles turns File or
 * String arrays into paths, and FileData starts one asynchronous upload per path. It counts both
 * successes and failures, then replies once with the keys that succeeded, joined by semicolons.
 * Each object key is built from a folder prefix, a date folder, the device hash, a timestamp, the
 * file index and the extension, and the video prefix sends an upload to a second bucket.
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

public class OSSJSTool {

    /**
     * Instances cached by the key given to getInstance; the constructor registers itself here, so
     * each key maps to one instance for the life of the process.
     */
    private static Map<String, OSSJSTool> OSSFactory = new HashMap<>();

    private OSS oss;
    private Context mContext;
    /**
     * Default endpoint; init replaces it for the two known keys, and any other key keeps it with
     * tokenUrl left null.
     */
    private String endpoint = "https://oss-cn-qingdao.aliyuncs.com";
    private String tokenUrl;
    private String bucketName = "jiesuanbao";

    /**
     * Keys accepted by getInstance that select a token URL and endpoint in init.
     */
    public static final String OSS_TYPE_PIC = "ossTypePic";
    public static final String OSS_TYPE_VIDEO = "ossTypeVideo";

    /**
     * Folder prefixes that createUploadPath puts verbatim at the start of an object key;
     * createRequest also checks for TYPE_VIDEO to choose the bucket.
     */
    public static final String TYPE_ID_CARD_PICS = "oss_images/idCardPics/";
    public static final String TYPE_HEAD = "oss_images/memberavatar/";
    public static final String TYPE_SECOND = "oss_images/salehouse/";
    public static final String TYPE_SETTLE_ONSITE = "settle/onsite";
    public static final String TYPE_SETTLE_PICS = "settle/";
    public static final String TYPE_SETTLE_INVOICE = "settle/invoice";
    public static final String TYPE_VIDEO = "tourist_video/";

    /**
     * Set once in init and embedded in every object key built by this instance.
     */
    private String hashDevice;
    private String key;

    /**
     * Registers the new instance in OSSFactory before init runs; only getInstance calls it.
     */
    private OSSJSTool(String key) {
        this.key = key;
        OSSFactory.put(key, this);
    }

    /**
     * Throws on a null context. On the first call for a key it creates, registers and initialises
     * the instance. Every call then stores the caller's context, so the signer's session lookup
     * and messages use the latest caller, while the OSSClient keeps the context from the first
     * call.
     */
    public static synchronized OSSJSTool getInstance(Context context, String key) {
        if (context == null) {
            throw new RuntimeException("上下文不能为空");
        }
        // The whole lookup is synchronized, so no thread sees an instance before init() finishes.
        if (OSSFactory.get(key) == null) {
            synchronized (OSSJSTool.class) {
                if (OSSFactory.get(key) == null) {
                    OSSJSTool jsTool = new OSSJSTool(key);
                    jsTool.setmContext(context);
                    jsTool.init();
                }
            }
        }
        OSSFactory.get(key).setmContext(context);
        return OSSFactory.get(key);
    }

    /**
     * Must be called before init, because both the signer and the OSSClient read mContext.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Used only for object keys that start with TYPE_VIDEO.
     */
    private String bucketName2 = "newsvideo-pc-sample";
    /**
     * Chooses the signing URL and endpoint by key, then builds the client; getInstance calls it
     * once per key after setting the context.
     */
    private void init() {
        if (OSS_TYPE_PIC.equals(key)) {
            this.tokenUrl = "https://api.upload.example/apiv1/other/getOssUploadToken";
            this.endpoint = "https://oss-cn-qingdao.aliyuncs.com";
        } else if (OSS_TYPE_VIDEO.equals(key)) {
            this.tokenUrl = "https://api.upload.example/apiv1/other/videoOssToken";
            this.endpoint = "https://oss-cn-beijing.aliyuncs.com";
        }
        this.hashDevice = UUIDS.getUUID();
        // 签名串由服务端生成
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            // Called by the SDK with the text to sign. It POSTs it URL-encoded together with the
            // session id as a form body and expects JSON with status, content and msg. It returns
            // content as the signature, or null on a non-200 reply, a status other than 1, or an
            // IOException.
            @Override
            public String signContent(String content) {
                InputStream in = null;
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(tokenUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.connect();

                    // Only content is URL-encoded; the session id is appended as returned by
                    // UserHelper.
                    String params = "content=" + URLEncoder.encode(content, "UTF-8") +
                            "&sessionId=" + UserHelper.getSessionId(mContext);
                    BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    bw.write(params);
                    bw.close();

                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        in = urlConnection.getInputStream();

                        BufferedReader br = new BufferedReader(new InputStreamReader(in));
                        StringBuffer sb = new StringBuffer();
                        String str = null;
                        while (null != (str = br.readLine())) {
                            sb.append(str);
                        }
                        Map<String, Object> map = new Gson().fromJson(sb.toString(),
                                new TypeToken<Map<String, Object>>() {
                                }.getType());
                        // Gson reads JSON numbers in an untyped map as Double, hence the double
                        // cast and floor; for example, status 1 arrives as 1.0 and becomes int 1.
                        int status = ((Double) Math.floor((double) map.get("status"))).intValue();
                        if (1 == status) {
                            String respCodeStr = (String) map.get("content");
                            return respCodeStr;
                        } else {
                            String msg = (String) map.get("msg");
                            // Shows the server's message and then a generic failure message, both
                            // through mContext, before signing returns null.
                            PromptHelperB.displayMessage(mContext, msg);
                            PromptHelperB.displayMessage(mContext, "签名串获取失败");
                            return null;
                        }
                    } else {
                        in = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (null != in) {
                            in.close();
                        }
                        if (null != urlConnection) {
                            urlConnection.disconnect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        };
        OSSLog.enableLog();
        // The client signs with the provider above and talks to the endpoint chosen for this key.
        oss = new OSSClient(mContext, endpoint, credentialProvider);
    }


    /**
     * One batch upload. uploadPaths is index-aligned with paths, so the reply keeps the input
     * order whatever order the callbacks arrive in.
     */
    public class FileData {
        private String picType;
        private String[] paths;
        private int totalNum;
        /**
         * Raised by both the success and failure callbacks; result runs when it reaches totalNum,
         * so each path must produce exactly one callback.
         */
        private int count;
        private AllReplyClicklistener clicklistener;
        private String[] uploadPaths;

        public FileData(String picType, String[] paths, AllReplyClicklistener clicklistener) {
            this.picType = picType;
            this.paths = paths;
            // A null listener throws. Null paths get an immediate empty reply, and uploadStart
            // must not be called then because it reads paths.length.
            if (clicklistener == null) {
                throw new RuntimeException("图片批量上传回调接口不能为空");
            }
            this.clicklistener = clicklistener;
            if (paths != null) {
                totalNum = paths.length;
                count = 0;
                uploadPaths = new String[totalNum];
            } else {
                clicklistener.reply("");

            }

        }

        public void uploadStart() {


            for (int i = 0; i < paths.length; i++) {
                final int index = i;

                // The index goes into the object key, so files in the same batch started in the
                // same millisecond still get distinct keys.
                uploadPicFile(picType, String.valueOf(i), paths[i], new
                        OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                Log.e("TAG", "onSuccess");
                                count++;
                                // This is the key after createRequest lowercased it, which is the
                                // form reported to the caller.
                                String key = request.getObjectKey();
                                uploadPaths[index] = key;
                                if (count == totalNum) {
                                    result();
                                }
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                Log.e("TAG", "onFailure");
                                // A failure leaves its slot null, so result skips it; for example,
                                // three files whose second fails reply "k0;k2".
                                count++;
                                // result runs before the logging check below, so the reply is sent
                                // even when that check returns early.
                                if (count == totalNum) {
                                    result();
                                }
                                // Only a client exception that has a cause with a non-empty
                                // message has that message logged.
                                if (clientException == null || clientException.getCause() == null
                                        || TextUtils.isEmpty(clientException.getCause().getMessage())) {
                                    return;
                                }
                                if (clicklistener != null) {
                                    Log.e("TAG", clientException.getCause().getMessage());
                                }
                            }
                        });
            }
        }

        /**
         * Joins the non-empty keys in input order with ";" and drops the trailing separator; for
         * keys a and b this gives "a;b", and if all uploads fail it gives "".
         */
        private void result() {
            Log.e("TAG", "result");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < uploadPaths.length; i++) {
                if (!TextUtils.isEmpty(uploadPaths[i])) {
                    sb.append(uploadPaths[i]).append(";");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            Log.e("TAG", "sb.toString()" + sb.toString());
            clicklistener.reply(sb.toString());
        }
    }


    /**
     * These wrappers only choose the folder prefix passed to uploadFiles.
     */
    public void uploadSecndFiles(Object[] files, AllReplyClicklistener clicklistener) {
        uploadFiles(files, TYPE_SECOND, clicklistener);
    }

    public void uploadVideoFiles(Object[] files, AllReplyClicklistener clicklistener) {
        uploadFiles(files, TYPE_VIDEO, clicklistener);
    }


    public void uploadSettleOnsiteFiles(Object[] files, AllReplyClicklistener clicklistener) {
        uploadFiles(files, TYPE_SETTLE_ONSITE, clicklistener);
    }

    public void uploadSettleFiles(Object[] files, AllReplyClicklistener clicklistener) {
        uploadFiles(files, TYPE_SETTLE_PICS, clicklistener);
    }

    public void uploadSettleInvoiceFiles(Object[] files, AllReplyClicklistener clicklistener) {
        uploadFiles(files, TYPE_SETTLE_INVOICE, clicklistener);
    }


    /**
     * Accepts a File[], converted by getPath, or a String[] used as given. Any other value,
     * including null, gets an empty reply and starts no upload.
     */
    public void uploadFiles(Object[] files, String picType, AllReplyClicklistener clicklistener) {
        String[] paths = null;
        if (files instanceof File[]) {
            if (files == null || files.length <= 0) {
                if (clicklistener != null) {
                    clicklistener.reply("");
                }
                return;
            }
            paths = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                paths[i] = ((File) files[i]).getPath();
            }
        } else if (files instanceof String[]) {
            // A String[] is used as given; an empty one gets an empty reply.
            paths = (String[]) files;
            if (paths.length <= 0) {
                if (clicklistener != null) {
                    clicklistener.reply("");
                }
                return;
            }
        } else {
            if (clicklistener != null) {
                clicklistener.reply("");
            }
            return;
        }
        // Reached only with a non-empty paths array, so FileData never gets null paths from here.
        FileData data = new FileData(picType, paths, clicklistener);
        data.uploadStart();
    }

    /**
     * @param picType        图片类型--用于判断文件夹
     * @param index          上传的图片标记
     * @param filePath       上传图片路径
     * @param callback       回调函数
     */

    public OSSAsyncTask uploadPicFile(String picType, final String index, String filePath, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Same upload without progress reporting.
        return uploadPicFile(picType, index, filePath, null, callback);
    }


    /**
     * @param picType        图片类型--用于判断文件夹
     * @param index          上传的图片标记
     * @param filePath       上传图片路径
     * @param userInfoHandle 用于更新上传进度的handle，从UI线程传入
     * @param callback       回调函数
     */

    public OSSAsyncTask uploadPicFile(String picType, final String index, String filePath, final Handler userInfoHandle, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {

        // createUploadPath returns null when the file name has no ".", and the upload is then
        // reported as failed.
        String objectKey = createUploadPath(picType, index, filePath);
        if (objectKey == null) {
            if (callback != null) {
                // The failure is reported at once on the calling thread with a null request and a
                // null service exception. FileData counts it like any other completion, and
                // callers receive a null task.
                callback.onFailure(null, new ClientException("文件路径错误"), null);
            }
            return null;
        }
        return createRequest(objectKey, filePath, userInfoHandle, callback);

    }


    /**
     * @param picType    图片类型
     * @param index      上传的图片标记
     * @param diskPath   上传图片路径
     * @return 拼接后的路径
     */
    private String createUploadPath(String picType, String index, String diskPath) {
        // One timestamp feeds both the date folder and the digits in the key.
        long time = System.currentTimeMillis();
        String path1 = picType;
        // Joda formats year, month and day as nested folders ending in "/", appended directly
        // after the prefix with no separator added.
        String path2 = new DateTime(time).toString("yyyy/MM/dd/");
        path2 = path1 + path2;
        // The extension is taken from the last "." in the whole path and keeps the dot;
        // "/sdcard/a.jpg" gives ".jpg".
        int last = diskPath.lastIndexOf(".");
        if (-1 == last) {
            Log.d("OSSJSTool", "文件路径错误");
            return null;
        }
        String path3 = diskPath.substring(last);
        if (index == null) {
            index = "";
        }
        // For example, TYPE_HEAD, the date folders, hashDevice, the millisecond time, index "0"
        // and ".jpg" are concatenated in that order.
        String uploadPath = path2 + hashDevice + time + index + path3;
        return uploadPath;
    }


    /**
     * @param uploadPath     图片在第三方云的路径
     * @param diskPath       上传图片路径
     * @param userInfoHandle 用于更新上传进度的handle，从UI线程传入
     * @param callback       回调函数、用于接受上传状态
     * @return 用于控制是否取消上传任务
     */

    public OSSAsyncTask createRequest(String uploadPath, String diskPath, final Handler userInfoHandle, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {

        // The bucket is chosen on the original prefix before the key is lowercased; TYPE_VIDEO is
        // already lowercase.
        String bucket = bucketName;
        if (uploadPath.startsWith(OSSJSTool.TYPE_VIDEO)) {
            bucket = bucketName2;
        }
        // Lowercases the whole key, including hashDevice and the extension, so ".JPG" is stored as
        // ".jpg".
        uploadPath = uploadPath.toLowerCase();
        PutObjectRequest request = new PutObjectRequest(bucket, uploadPath, diskPath);

        // 异步上传时可以设置进度回调
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (userInfoHandle != null) {
                    long[] cur = null;
                    Message msg = userInfoHandle.obtainMessage();
                    msg.what = 1;
                    if (msg.obj != null && msg.obj instanceof long[]) {
                        cur = (long[]) msg.obj;
                        if (cur.length >= 2 && cur != null) {
                            cur[0] = currentSize;
                            cur[1] = totalSize;
                        } else {
                            cur = new long[]{currentSize, totalSize};
                            msg.obj = cur;
                        }
                    } else {
                        cur = new long[]{currentSize, totalSize};
                        msg.obj = cur;
                    }

                    userInfoHandle.sendMessage(msg);
                }
            }
        });
        // Without a caller callback, a default one only logs the ETag and request id, or the
        // client and service error details.
        OSSCompletedCallback complete = null;
        if (callback == null) {
            complete = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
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
        } else {
            complete = callback;
        }
        // Returns the SDK task so the caller can cancel the upload; the result arrives through
        // complete.
        return oss.asyncPutObject(request, complete);
    }


}
