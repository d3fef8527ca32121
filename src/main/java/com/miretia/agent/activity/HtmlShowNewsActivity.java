/*
 * Shows a web page in a WebView under a custom title bar with back, close and share buttons, and
 * all of its behaviour comes from Intent extras. onCreate reads the extras and binds the views in
 * initData, then initView loads the URL, sometimes adding a jty query parameter. initView also
 * installs a WebViewClient that takes over every link click and a WebChromeClient that sends file
 * uploads to a camera-or-gallery chooser, whose result comes back through onActivityResult to
 * whichever upload callback is pending. On some pages, onPageFinished injects script that calls
 * showSource through the "html_show" bridge to pick a share image. The share button either shares
 * at once or, for news pages, fetches article details through httpData and shares from its
 * callback.
 */
package com.miretia.agent.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlShowNewsActivity extends BaseActivity {
    private WebView webview;
    private String url,news;
    private String panUrl;
    private String jty;
    private String title;
    private String subTitle, wxSubTitle;
    private String type;
    /**
     * When true, every link click starts this activity again with the clicked URL instead of
     * loading it in place.
     */
    private boolean redirect = false;
    private String pic;
    private Dialog progress;
    private String newsId;
    private RelativeLayout barLayout;
    private TextView html_title_tv;
    private LinearLayout html_shut_down_button_ll;
    private ImageView html_image_button_iv,iv_html_back;
    private String inforTitle = "";
    /**
     * The share icon is set in initData only when this is 0, its default when the extra is
     * missing.
     */
    private int shareVisiable = 0;
    /**
     * Stays -1 when the extra is missing; it is only compared with HTML_TOURISM_SILK_BAG to decide
     * whether images are pulled from the page.
     */
    private int htmlType = -1;
    /**
     * Pending upload callbacks for the array and single-URI forms; each is given one value and
     * then cleared, so a later result cannot reach a stale callback.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * File URI the camera apps are told to write to; it is the fallback answer when the chooser
     * returns no data.
     */
    private Uri imageUri;
    private String mobile,source;
    private String shareTitle;
    /**
     * When true, leaving the last page also opens HomeActivity.
     */
    private boolean isBack = false;
    private String sharePic;
    public static final int HTML_TOURISM_PURCHASING = 1000; // 旅游采购
    public static final int HTML_TOURISM_SILK_BAG = 1001; // 旅游采购锦囊
    private String shareDesc;//分享描述
    /**
     * Image URLs that showSource removes first, so none of them can become the share picture.
     */
    private List<String> logoImg = new ArrayList<>();
    private String sessionId;
    private String newId;
    /**
     * Passed unchanged to ShareFunctionUtil.showShare; 0 when the extra is missing.
     */
    private int shareDefaultPic;//分享默认图
    private Map<String, Object> newsM;
    private String categoryId;
    private String shareDefault;
    private String share;
    private String taskId;
    private String messageId;
    /**
     * Used both to start the chooser in take and to recognise its result in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData looks up views, and initData must run before
        // initView, which reads url, jty and sessionId.
        setContentView(R.layout.activity_html_news_show);
        hideSupperTitleView();
        initData();
        initView();
    }

    /**
     * 初始化数据绑定
     */
    public void initData() {
        html_title_tv = (TextView) this.findViewById(R.id.html_title_tv);
        html_shut_down_button_ll = (LinearLayout) this.findViewById(R.id.html_shut_down_button_ll);
        html_image_button_iv = (ImageView) this.findViewById(R.id.html_image_button_iv);
        iv_html_back = (ImageView) this.findViewById(R.id.iv_html_back);
        barLayout = (RelativeLayout) findViewById(R.id.html_show_bar_layout);
        // sessionId and mobile stay null when the user has never logged in, and initView then
        // appends jty=1 instead of a session id.
        if (UserHelper.isLoggedInBefore(this)) {
            sessionId = UserHelper.getSessionId(this);
            mobile = UserHelper.getMobile(this);
        }
        // Missing string extras read as null, booleans as false, and the int extras as the
        // defaults given: -1 for htmlType, 0 for the others.
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        Log.e("TAG","url" + url);
        jty = intent.getStringExtra("jty");
        redirect = intent.getBooleanExtra("redirect", false);
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        htmlType = intent.getIntExtra("htmlType", -1);
        shareVisiable = intent.getIntExtra("shareVisiable", 0);
        news = intent.getStringExtra("news");
        newId = intent.getStringExtra("newId");
        subTitle = intent.getStringExtra("subTitle");
        wxSubTitle = intent.getStringExtra("wxSubTitle");
        pic = intent.getStringExtra("pic");
        panUrl = intent.getStringExtra("panUrl");
        shareTitle = intent.getStringExtra("shareTitle");
        isBack = intent.getBooleanExtra("isBack",false);
        shareDefaultPic = intent.getIntExtra("shareDefaultPic",0);
        shareDesc = intent.getStringExtra("shareDesc");
        sharePic = intent.getStringExtra("sharePic");
        source = intent.getStringExtra("startSource");
        taskId = intent.getStringExtra("taskId");
        messageId = intent.getStringExtra("messageId");
        share = intent.getStringExtra("share");
        shareDefault = intent.getStringExtra("shareDefault");
        categoryId = intent.getStringExtra("categoryId");
        //点击跳转时上报
        if ("push".equals(source)) {
            // The push feedback is sent only when both ids are present; a push launch that lacks
            // either one is instead sent to HomeActivity when the user leaves.
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                boolean bBindAlias = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90110);
                Log.d("RobCustomerResourceActi", "call sendFeedbackMessage = " + (bBindAlias ? "success" : "failed"));
            }
        }
        // A title longer than 12 characters keeps its first 11 plus "...", so a 15-character title
        // shows 14 characters; a 12-character title is shown whole, and a null title falls back to
        // the common details string.
        if (title != null && title.length() > 12) {
            html_title_tv.setText(title.substring(0, 11) + "...");
        } else if (title != null && title.length() <= 12) {
            html_title_tv.setText(title);
        } else {
            html_title_tv.setText(R.string.page_title_common_details);
        }
        // The share icon is set when any one of these holds: jty is present, the title equals the
        // coupon_note string, panUrl is non-empty, or type is "brand". The title must also differ
        // from the literal, shareVisiable must be 0 and share must not be "2".
        if ((jty != null || getString(R.string.coupon_note).equals(title) || !TextUtils.isEmpty(panUrl) ||
                !TextUtils.isEmpty(type) && "brand".equals(type)) && !"预约看房".equals(title) && shareVisiable == 0 && !"2".equals(share)) {
            html_image_button_iv.setImageResource(R.drawable.page_inf_btn_share);
        }
        // These four URLs are the ones showSource removes from the extracted image list.
        logoImg.add("https://m.homesite.example/images/home/wxpro.jpg");
        logoImg.add("https://m.homesite.example/images/home/logo_appd.png");
        logoImg.add("https://m.homesite.example/images/news_logo.jpg");
        logoImg.add("https://static.homesite.example/m/images/loading.gif");
    }

    /**
     * Created with the activity on the main thread; it is used to close the loading dialog 2
     * seconds after each page starts.
     */
    private Handler handler = new Handler();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initView assigned
        // the WebView.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar colours and icons are reset on every return to the foreground, regardless of
        // what initData chose.
        barLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
        html_title_tv.setTextColor(Color.BLACK);
        html_image_button_iv.setImageResource(R.drawable.page_inf_btn_share);
        iv_html_back.setImageResource(com.example.zxing.R.drawable.supper_gray_back_img);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reads all Intent extras and view references again before the result is handled, so
        // fields changed since onCreate, such as url, shareTitle or sharePic, are taken from the
        // Intent again.
        initData();
        if (requestCode == FILECHOOSER_RESULTCODE ) {
            // If no upload callback is pending, the chooser result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL ) return;
            // Null when the user cancelled or the returned Intent has no data URI.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                // When the array callback is pending it takes precedence, and the single-URI
                // callback is not touched.
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                Log.e("result", "" + result);
                // A null result, whether from a cancel or from a camera capture that returns no
                // data, hands back imageUri.
                if (result == null) {
                    mUploadMessage.onReceiveValue(imageUri);
                    mUploadMessage = null;
                    Log.e("imageUri", "" + imageUri);
                } else {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        } else if (requestCode == 44) {
            webview.reload();
        }
    }

    /**
     * Builds the URI array for the array callback. A successful result with no Intent means the
     * camera wrote to imageUri. ClipData gives one URI per item, and a non-null data string then
     * replaces that list with a single URI. For example, three picked images with no data string
     * give three URIs, and the same pick with a data string gives one.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Each callback gets exactly one value and is then cleared; a null value tells the WebView
        // the pick was cancelled.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }else {
            // A successful result from which nothing was read falls back to imageUri.
            Uri[] result = resultCode == RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(result);
            mUploadCallbackAboveL = null;
        }
    }

    /**
     * Picks a timestamped JPEG path under the public Pictures folder in "MyApp" and stores it in
     * imageUri before launching, so that onActivityResult can return it. It then offers every
     * installed camera app, each aimed at that path, as extra entries in a chooser whose main
     * action picks an existing image.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            // The result of mkdirs is not checked.
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);

        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // Every activity that handles image capture is listed, and each one gets its own explicit
        // Intent below.
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);

        for(ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "请选择");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    public void initView() {
        webview = (WebView) findViewById(R.id.three_protect_webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //设置支持javascript
        webSettings.setJavaScriptEnabled(true);
        if (url == null) {
            Log.d("HtmlShowNewsActivity", "url是空的");
        }
        // jty is appended only when the jty extra is present and the URL does not already contain
        // "jty", using "&" or "?" depending on whether a query exists. For example, "a.htm?x=1"
        // becomes "a.htm?x=1&jty=" plus the session id when logged in, or "a.htm?x=1&jty=1" when
        // not.
        if (jty != null && !url.contains("jty")) {
            if (UserHelper.isLoggedInBefore(HtmlShowNewsActivity.this)) {
                if (url.contains("?")) {
                    webview.loadUrl(url + "&" + "jty=" + sessionId);
                } else {
                    webview.loadUrl(url + "?" + "jty=" + sessionId);
                }
            } else {
                if (url.contains("?")) {
                    webview.loadUrl(url + "&" + "jty=" + 1);
                } else {
                    webview.loadUrl(url + "?" + "jty=" + 1);
                }
            }
        } else {
            webview.loadUrl(url);
        }
        // 注入js函数监听
        webview.addJavascriptInterface(this, "html_show");
        // The bridge name "html_show" has to match the one called by the script in
        // getTourismImage.
        webview.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never loads a clicked URL by itself and every
            // branch decides what happens. tel: links go to ACTION_VIEW, redirect mode relaunches
            // this activity, and otherwise the page reloads with jty=1: "b.htm" becomes
            // "b.htm?jty=1" and "b.htm?x=2" becomes "b.htm?x=2&jty=1". A URL without "?" that
            // contains "xeCondoTour" loads unchanged.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The close button appears once the user has navigated away from the first page.
                html_shut_down_button_ll.setVisibility(View.VISIBLE);
                if (url.indexOf("tel:") > -1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (redirect) {
                    // The activity's own Intent is changed and reused, so the new instance
                    // receives every other extra unchanged.
                    getIntent().putExtra("url", url);
                    startActivity(getIntent());
                } else {
                    if (url.contains("?")) {
                        view.loadUrl(url + "&" + "jty=" + 1);
                    } else if (url.contains("xeCondoTour")) {
                        view.loadUrl(url);
                    } else {
                        view.loadUrl(url + "?" + "jty=" + 1);
                    }
                }
                view.getUrl();
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Any previous dialog is dismissed first, so that two page starts never leave two
                // dialogs open.
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                // A failure to create or show the dialog is only logged, and the page keeps
                // loading.
                try {
                    progress = PromptHelper.createLoadingDialog(HtmlShowNewsActivity.this, "");
                    progress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dialog closes after 2 seconds even if the page is still loading;
                // onPageFinished closes it sooner when loading ends first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            try {
                                progress.dismiss();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 2000);
                html_image_button_iv.setVisibility(View.VISIBLE);
                // tourismShare may hide the share button that was just made visible.
                tourismShare(url);
                // For brand pages the url field follows the current page, and pic is cleared so
                // that an image from the previous page is not shared.
                if (!TextUtils.isEmpty(type) && "brand".equals(type)) {
                    HtmlShowNewsActivity.this.url = url;
                    pic = null;
                    html_title_tv.setText(title);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after loading so that the page's img elements exist when the script
                // collects them.
                getTourismImage(view, url);
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        });

        WebChromeClient webChromeClient = new WebChromeClient() {

            // Shows the alert text through PromptHelper and confirms at once, so the script
            // continues without waiting; returning true suppresses the WebView's own dialog.
            public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
                PromptHelper.displayMessage(HtmlShowNewsActivity.this,str2);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }

            // These overloads take the single-URI callback form, and all of them lead to the same
            // chooser through take.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                take();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                take();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                take();
            }
        };
        webview.setWebChromeClient(webChromeClient);
        // Receives the same WebChromeClient instance that was just installed on the WebView.
        StatService.trackWebView(this, webview, webChromeClient);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The share button is hidden on the three fixed article pages or when share is "2", and shown
     * otherwise.
     */
    private void tourismShare(String url) {
        if (!url.contains("https://m.homesite.example/tNews1.htm") && !url.contains("https://m.homesite.example/tNews2.htm")
                && !url.contains("https://m.homesite.example/tNews3.htm") && !"2".equals(share)) {
            html_image_button_iv.setVisibility(View.VISIBLE);
        } else {
            html_image_button_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Only for HTML_TOURISM_SILK_BAG pages that are not one of the three fixed articles: injects
     * script that gathers every img src into an array, JSON-encodes it and passes it to showSource
     * through the html_show bridge.
     */
    private void getTourismImage(WebView view, String url) {
        if (htmlType == HTML_TOURISM_SILK_BAG && !url.contains("https://m.homesite.example/tNews1.htm")
                && !url.contains("https://m.homesite.example/tNews2.htm")
                && !url.contains("https://m.homesite.example/tNews3.htm")) {
            // 从html中自动获取连接
            view.loadUrl("javascript:(function(){" +
                    "var objs = document.getElementsByTagName(\"img\"); " +
                    " var array=new Array(); " +
                    " for(var j=0;j<objs.length;j++){ " +
                    "array[j]=objs[j].src; " +
                    "}" +
                    "javascript:window.html_show.showSource(JSON.stringify(array));" +
                    "})()");
        }
    }

    /**
     * Called from the page's script, off the UI thread, and it only writes pic. Logo URLs are
     * removed first, then entries are dropped from the front until one contains the image-host
     * prefix. For example, a logo, "a.png" and a host image leave the host image as pic. If
     * nothing matches, pic becomes "".
     */
    @JavascriptInterface
    public void showSource(String html) {
        // An empty string leaves pic unchanged.
        if (!TextUtils.isEmpty(html)) {
            List<String> imgs = new Gson().fromJson(html, new TypeToken<List<String>>() {}.getType());
            if (imgs != null && imgs.size() > 0) {
                imgs.removeAll(logoImg);
                while (imgs.size() > 0) {
                    if (imgs.get(0).contains("https://images.homesite.example")) {
                        pic = imgs.get(0);
                        break;
                    } else {
                        imgs.remove(0);
                    }
                }
                if (imgs.size() == 0) {
                    pic = "";
                }
            } else {
                pic = "";
            }
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.html_back_button_ll:
                html_shut_down_button_ll.setVisibility(View.VISIBLE);
                // Steps back through WebView history first, and closes only when there is no
                // history left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    // HomeActivity is opened before finishing when isBack is set, or when a push
                    // launch lacked a task or message id.
                    if (isBack || ("push".equals(source) && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {
                        startActivity(new Intent(this,HomeActivity.class));
                    }
                    finish();
                }
                break;
            case R.id.html_shut_down_button_ll:
                if (isBack || ("push".equals(source) && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {
                    startActivity(new Intent(this,HomeActivity.class));
                }
                finish();
                break;
            case R.id.html_image_button_iv://分享
                // The share uses the page currently shown, not the URL the activity started with.
                url = webview.getUrl();
                if (jty != null) {
                    // The share title prefers shareTitle and falls back to title.
                    if (!TextUtils.isEmpty(shareTitle) && (shareTitle.length() != 0)) {
                        inforTitle = shareTitle;
                    } else {
                        inforTitle = title;
                    }
                    // News pages are not shared here; patterCompile fetches the article first, and
                    // httpData opens the share dialog when the response arrives.
                    if ("1".equals(news)) {
                        patterCompile(url);
                        return;
                    }
                    if (!TextUtils.isEmpty(pic)) {
                        ShareFunctionUtil.showShare(this, "安居示例 -" + inforTitle, url, null, pic, 0, null);
                    } else {
                        ShareFunctionUtil.showShare(this, "安居示例 -" + inforTitle, url, null, null, 0, null);
                    }
                } else {
                    // These fallbacks are stored in the fields, so later shares reuse them.
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = title;
                    }
                    if (TextUtils.isEmpty(sharePic)) {
                        sharePic = pic;
                    }
                    ShareFunctionUtil.showShare(this, shareTitle, url, null, sharePic, shareDefaultPic,shareDesc);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the digits from the first "news/<digits>.htm" in the URL: ".../news/12345.htm"
     * requests id "12345". With no match, nothing is requested and no share dialog appears.
     */
    private void patterCompile(String url) {
        Pattern p1 = Pattern.compile("news/(\\d+).htm");
        Matcher m1 = p1.matcher(url);
        boolean b = m1.find();
        int groupCount = m1.groupCount();
        if (b) {
            String newsId = m1.group(1);
            Map<String, Object> requestMap = new HashMap<>();
            requestMap.put("newsId", newsId);
            httpData("https://api.homesite.example/apiv1/news/viewNewsDetail", requestMap, UrlType.HTML_NEWS_SHARE);

        }
    }

    /**
     * Follows the same rules as the back button, except that in the HomeActivity case it finishes
     * and returns before the default handling.
     */
    @Override
    public void onBackPressed() {
        if (webview.canGoBack()) {
            html_shut_down_button_ll.setVisibility(View.VISIBLE);
            webview.goBack();
        } else {
            if (isBack || ("push".equals(source) && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void httpData(String requestUrl, Map<String, Object> requestMap, final int type) {
        RequestHelper.httpRequire(this, requestMap, requestUrl, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> responseMap) {
                switch (type) {
                    case UrlType.HTML_NEWS_SHARE:
                        // The date is eight digits: the year, then the month, then the day.
                        String date = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
                        String uid = "";
                        // Only logged-in users get uid and date added to the shared URL, and that
                        // URL is reported through sendShare; the change stays in the url field.
                        if (UserHelper.isLoggedInBefore(HtmlShowNewsActivity.this)) {
                            // The uid comes from the stored mobile without its first character,
                            // converted by PromptHelper.changePositive10To32.
                            uid = PromptHelper.changePositive10To32(Long.parseLong(mobile.substring(1)), new StringBuffer());
                            url = url + "?uid=" + uid + "&date=" + date;
                            sendShare(url);
                        }
                        // The response's content map supplies the picture, title and description,
                        // which replace the current sharePic and shareTitle.
                        newsM = (Map<String, Object>) responseMap.get("content");
                        sharePic = (String) newsM.get("pic");
                        shareTitle = (String) newsM.get("title");
                        String description = (String) newsM.get("description");
                        // Category "149" with shareDefault "1" shares without a picture; every
                        // other case includes sharePic.
                        if ("149".equals(categoryId) && "1".equals(shareDefault)) {
                            ShareFunctionUtil.showShare(HtmlShowNewsActivity.this, true, null, true, shareTitle,
                                    url, description, null, description);
                        } else {
                            ShareFunctionUtil.showShare(HtmlShowNewsActivity.this, true, null, true, shareTitle,
                                    url, description,sharePic, description);
                        }
                        break;
                }
            }

            @Override
            public void doFail(int errorCode) {
            }
        }, false);
    }

    // 上报分享链接
    void sendShare(String url) {
        // Reports the shared URL without acting on the response; both callbacks are empty.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("url",url);
        RequestHelper.httpRequire(this, requestMap, "https://api.homesite.example/apiv1/other/appNewsShare", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> responseMap) {

            }

            @Override
            public void doFail(int errorCode) {

            }
        } , false);
    }
}
