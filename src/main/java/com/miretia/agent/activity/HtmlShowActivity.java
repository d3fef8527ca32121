/*
 * Shows a web page in a WebView that is set up from the launching Intent's extras, with an
 * optional in-page title bar whose share button shares fixed local text, metadata scraped from the
 * loaded page, or news details fetched by id. onCreate runs initData first, which reads the
 * extras, acknowledges a push delivery and sets or clears cookies, and then initView, which binds
 * the views, wipes WebView state, registers the JavaScript bridges, loads the URL and installs the
 * clients. After each page finishes, injected scripts call back into showSource and
 * showDescription to fill webImage and webDesciption, which the share button reads later. Page
 * file-chooser requests go through take(), and the picked or captured image comes back through
 * onActivityResult to whichever ValueCallback field is set.
 */
package com.miretia.agent.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.mobstat.StatService;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlShowActivity extends BaseActivity {

	public final static int HTML_REQUEST = 17;
	public final static int HIML_TICKET_RESULT = 19;

	private WebView webview;
	private RelativeLayout rlOffice,htmlTitle;
	private ImageView btnOffice,html_image_button_iv;
	private TextView html_title_tv;

	private LinearLayout close,llback;

	/**
	 * first equal to "1" hides the base title bar, and any non-empty first shows the home shortcut
	 * button; type is used as the base title text.
	 */
	private String first,type;
	private String url;
	/**
	 * When non-empty, "jty=1" is appended to the URL before loading unless the URL already
	 * contains it.
	 */
	private String jty;
	private String title;
	private String pic;
	private String share;

	// 新闻相关
	private String news;
	private boolean shareLocal = false;// 是否分享本地的信息,默认false
	private String localTitle;// 分享标题
	private String localDescription;// 分享概述

	// 推送来源信息
	private String source,taskId,messageId;

	/**
	 * Filled after every page load: webTitle from the WebView title, the other two by JavaScript
	 * callbacks. The share button prefers them over the title and pic extras.
	 */
	private String webTitle;//网页标题
	private String webImage;//网页图片
	private String webDesciption;//网页描述
	private List<String> logoImg = new ArrayList<>();

	/**
	 * 1 means the session cookie is set for url; any other value clears all cookies and WebView
	 * data.
	 */
	private int needCookie = 0;

	/**
	 * When true, in-site link clicks also relaunch this activity with the clicked URL.
	 */
	private boolean redirect = false; // 是否重定向

	private boolean isBackHome = false; // 返回是否需要跳转到首页

	/**
	 * When true, pinch zoom is enabled with hidden on-screen controls and a wide viewport.
	 */
	private boolean isZoom = false; // 是否需要缩放

	@Override
	protected void onCreate(Bundle saveInstanceData) {
		super.onCreate(saveInstanceData);
		setContentView(R.layout.activity_html_show);
		Log.d("BaseActivity" , getClass().getSimpleName());

		// Must run before initView, which reads url, first, jty and title that initData fills in.
		initData();

		initView();
	}

	public void initData() {
		Intent intent = getIntent();

		type = intent.getStringExtra("type");
		url = intent.getStringExtra("url");
		Log.e("TAG" , "url"+url);
		jty = intent.getStringExtra("jty");
		first = intent.getStringExtra("first");
		String hideTitle = intent.getStringExtra("hideTitle");
		needCookie = intent.getIntExtra("needCookie", 0);
		redirect = intent.getBooleanExtra("redirect", false);
		title = intent.getStringExtra("title");
		pic = intent.getStringExtra("pic");
		isBackHome = intent.getBooleanExtra("isBackHome", false);
		isZoom = intent.getBooleanExtra("isZoom", false);

		news = intent.getStringExtra("news");

		shareLocal = intent.getBooleanExtra("shareLocal", false);
		localTitle = intent.getStringExtra("localTitle");
		localDescription = intent.getStringExtra("localDescription");

		source = intent.getStringExtra("startSource");
		taskId = intent.getStringExtra("taskId");
		messageId = intent.getStringExtra("messageId");
		share = intent.getStringExtra("share");

		// The push receipt is sent only when opened from a push that carries both ids; otherwise
		// nothing is acknowledged.
		if (
				// 来自推送时回执推送结果
				"push".equals(source)
						&& !TextUtils.isEmpty(taskId)
						&& !TextUtils.isEmpty(messageId)
						) {

			// The returned flag is only logged and does not change what happens next.
			boolean code = PushManager.getInstance().sendFeedbackMessage(this , taskId , messageId , 90030);
			Log.d("RobCustomerResourceActi" , "call sendFeedbackMessage = " + ((code) ? "success" : "failed"));

		}

		// "1" in first hides the base title; otherwise a non-empty type becomes the title.
		// hideTitle "1" below hides it regardless.
		if (!TextUtils.isEmpty(first) && "1".equals(first)) {
			hideSupperTitleView();
		} else if (!TextUtils.isEmpty(type)) {
			setTitleText(type);
		}

		if ("1".equals(hideTitle)) {
			// 隐藏标题
			hideSupperTitleView();
		}

		// The cookie is "aspxUserTicket=" plus the session id, and setCookie wipes existing
		// cookies before setting it, so it is the only cookie left for the page.
		if (1 == needCookie) {
			//需要cookie,同步cookie
			String cookie = "aspxUserTicket=" + UserHelper.getSessionId(this);
			setCookie(url, cookie);
		} else {
			//不需要cookie，移除cookie
			removeCookie();
		}

		// These four URLs are appended each time initData runs.
		logoImg.add("https://m.house-site.example/images/home/wxpro.jpg");
		logoImg.add("https://m.house-site.example/images/home/logo_appd.png");
		logoImg.add("https://m.house-site.example/images/news_logo.jpg");
		logoImg.add("https://static.house-site.example/m/images/loading.gif");
	}


	/**
	 * Set by the openFileChooser overloads, which take a single Uri; mUploadCallbackAboveL is set
	 * by onShowFileChooser, which takes an array. onActivityResult gives priority to the array
	 * callback.
	 */
	private ValueCallback<Uri> mUploadMessage;//回调接口
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * File Uri that camera apps are told to write into; it is used as the result when the picker
	 * returns no data.
	 */
	private Uri imageUri;
	/**
	 * Request code for the chooser started by take(); onActivityResult ignores other codes.
	 */
	private final static int FILECHOOSER_RESULTCODE = 1;

	/**
	 * 显示网页自带的标题栏
	 */
	private void showHtmlTitle() {
		hideSupperTitleView();
		htmlTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * Only acts on a non-empty title. Titles over 12 characters are cut to their first 11 plus
	 * "...", so a 15-character title shows as 14 characters. The field itself is overwritten, so
	 * any later restore of the title also uses the shortened text.
	 */
	public void settitle(){
		if(!TextUtils.isEmpty(title)){
			showHtmlTitle();
			if(!"2".equals(share)){
				html_image_button_iv.setImageResource(R.drawable.page_inf_btn_share);
			}
			if(title != null && title.length() > 12){
				title = this.title.substring(0, 11) + "...";
				html_title_tv.setText(title);
			}else if(title != null && title.length() <= 12){
				html_title_tv.setText(title);
			}
		}
	}
	/**
	 * Download-complete receiver from the context menu. Only the latest one is kept, and onDestroy
	 * unregisters that one.
	 */
	private BroadcastReceiver receiver;

	/**
	 * On RESULT_OK with no data Intent, the camera file is returned. With data, clip items are
	 * collected first, but a non-null data string replaces them with a single Uri. When nothing
	 * was found, imageUri is passed on OK and null otherwise. Either way the callback is answered
	 * and cleared, so the page can open the chooser again.
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != FILECHOOSER_RESULTCODE
				|| mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == RESULT_OK) {
			if (data == null) {
				results = new Uri[]{imageUri};
			} else {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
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
		if (results != null) {
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}else {
			results = resultCode == RESULT_OK ? new Uri[]{imageUri} : null;
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == FILECHOOSER_RESULTCODE) {
			if (null == mUploadMessage && null == mUploadCallbackAboveL) {
				return;
			}
			// Null when the result has no data or was not RESULT_OK.
			Uri result = data == null || resultCode != RESULT_OK ? null
					: data.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {
				Log.e("result", "" + result);
				// A null result for the single-Uri callback falls back to the camera file Uri.
				if (result == null) {
					mUploadMessage.onReceiveValue(imageUri);
					mUploadMessage = null;
					Log.e("imageUri", "" + imageUri);
				} else {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}
		}

	}

	/**
	 * Close goes home first when isBackHome is set, ll_back just finishes, and the back button
	 * steps back in page history before it finishes.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.html_shut_down_button_ll:
				if (isBackHome){
					startActivity(new Intent(HtmlShowActivity.this, HomeActivity.class).putExtra("basePageType",0));
				}
				this.finish();
				break;
			case R.id.ll_back:
				this.finish();
				break;
			case R.id.html_back_button_ll:
				if (webview.canGoBack()){
					// Leaving the sign-up success page restores the title that onPageStarted
					// replaced with "立即报名".
					if (webview.getUrl().endsWith("static/applySuc.htm")){
						html_title_tv.setText(title);
					}
					webview.goBack();
				}else {
					// Goes home when isBackHome is set, or when the activity was opened from a
					// push that lacks taskId or messageId.
					if (isBackHome ||
							( "push".equals(source)
									? TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId) : false
							)
							){
						startActivity(new Intent(HtmlShowActivity.this, HomeActivity.class).putExtra("basePageType",0));
					}
					this.finish();
				}
				break;

			case R.id.html_image_button_iv:
				// The share uses the page currently shown, not the URL the activity started with;
				// getNewsDetail also reads this updated field.
				url = webview.getUrl();

				if (shareLocal) {
					//分享本地的信息
					ShareFunctionUtil.share(HtmlShowActivity.this, url, localTitle, localDescription, pic, "");

				}else if(!"1".equals(news)){
				ShareFunctionUtil.share(HtmlShowActivity.this, url, TextUtils.isEmpty(webTitle) ? title : webTitle, webDesciption, TextUtils.isEmpty(webImage) ? pic : webImage, "");
				}else{
					patterCompile(url);
				}
				break;
		}
	}

	/**
	* 从网址中取出新闻id并获取新闻详情
	* @param url  匹配要匹配的字符串
	*/
	private void patterCompile(String url){

		// Captures the digits after "news/", so ".../news/12345.htm" yields "12345". When nothing
		// matches, nothing is shared.
		String patreg="news/(\\d+).htm";//要匹配的正则表达式
		Pattern pattern=Pattern.compile(patreg);
		Matcher matcher=pattern.matcher(url);
		boolean result=matcher.find();
		int num =matcher.groupCount();
		if(result){
			getNewsDetail(matcher.group(1));
		}
	}


	// 返回键：网页可后退则后退，否则退出或回到首页
	@Override
	public void onBackPressed() {
		// Same rules as the back button, except that when not going home it falls through to the
		// default back handling.
		if (webview.canGoBack()){
			if (webview.getUrl().endsWith("static/applySuc.htm")){
				html_title_tv.setText(title);
			}
			webview.goBack();
		}else {
			if (isBackHome ||
					( "push".equals(source)
							? TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId) : false
					)
			){
				startActivity(new Intent(HtmlShowActivity.this, HomeActivity.class).putExtra("basePageType",0));
				finish();
				return;
			}
			super.onBackPressed();
		}
	}

	@SuppressLint({"WrongConstant", "SetJavaScriptEnabled"})
	@SuppressWarnings({ "rawtypes", "deprecation" })
	public void initView() {
		webview = (WebView) findViewById(R.id.three_protect_webview);
		rlOffice = findViewById(R.id.rl_office);
		btnOffice = findViewById(R.id.btn_office);
		html_title_tv = findViewById(R.id.html_title_tv);
		html_image_button_iv = findViewById(R.id.html_image_button_iv);
		htmlTitle = findViewById(R.id.html_title_layout);
		close = findViewById(R.id.html_shut_down_button_ll);
		llback = findViewById(R.id.ll_back);
		// 230 of 255 makes the bar background roughly 90% opaque.
		rlOffice.getBackground().setAlpha(230);

		if (!TextUtils.isEmpty(first)){
			btnOffice.setVisibility(View.VISIBLE);
		}else {
			btnOffice.setVisibility(View.GONE);
		}
		//清除webview的历史记录
		webview.clearHistory();
		//清除自动完成填充的表单数据
		webview.clearFormData();
		//清除缓存，内核缓存是全局的，对整个应用程序生效
		webview.clearCache(true);

		// Opens the home screen on page type 0 and closes this page.
		btnOffice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent inHome = new Intent(HtmlShowActivity.this, HomeActivity.class);
				inHome.putExtra("basePageType",0);
				startActivity(inHome);
				finish();
			}
		});

		// Registers two bridges, this activity as "html_show" (used by the scraping scripts) and
		// WebInteraction as "android". Both are added before loadUrl, so the first page can reach
		// them.
		webview.addJavascriptInterface(this, "html_show");

		webview.addJavascriptInterface(new WebInteraction(HtmlShowActivity.this,webview), "android");

		settitle();

		WebSettings webSettings = webview.getSettings();

		// Clears web storage for every origin, not only the page about to load.
		WebStorage.getInstance().deleteAllData();
		webview.setScrollBarStyle(0); // 滚动条
		webSettings.setJavaScriptEnabled(true); // 设置支持JavaScript脚本
		if (isZoom) {
			webSettings.setBuiltInZoomControls(true);
			webSettings.setDisplayZoomControls(false);
			webSettings.setDefaultTextEncodingName("UTF-8");
			webSettings.setBlockNetworkImage(false);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
		}
		setTitleText(type);
		//https 页面不加载 http 资源
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		// url must be non-null here because contains is called on it. Example: "a.htm?x=1" loads
		// "a.htm?x=1&jty=1", and "a.htm" loads "a.htm?jty=1".
		if (!TextUtils.isEmpty(jty) && !url.contains("jty=1")) {
			if (url.contains("?")){
				webview.loadUrl(url + "&jty=1");
			}else {
				webview.loadUrl(url + "?jty=1");
			}
		} else {
			webview.loadUrl(url);
		}

		// The share button is hidden for one fixed calculator page.
		if (url.contains("https://m.house-site.example/static/calc.htm")){
			html_image_button_iv.setVisibility(View.GONE);
		}

		webview.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap Bitmap) {
				super.onPageStarted(view, url, Bitmap);
				// The success page gets a fixed title and no share button; back navigation
				// restores the title.
				if (url.endsWith("static/applySuc.htm")){
					html_title_tv.setText("立即报名");
					html_image_button_iv.setVisibility(View.GONE);
				}
			}


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = null;
				// After any in-page navigation the close button appears, so the user can leave
				// without stepping back through history.
				close.setVisibility(View.VISIBLE);
				// 本应用网站(.example)及打开的网页所在网站之外的链接交给浏览器打开，不在挂有 JS 接口的本页中加载
				String host = String.valueOf(Uri.parse(url).getHost());
				boolean otherSite = URLUtil.isNetworkUrl(url) && !host.endsWith(".example")
						&& !host.equals(Uri.parse(HtmlShowActivity.this.url).getHost());
				// This relaunch does not stop the code below, so an in-site link is both opened in
				// a new instance and loaded here.
				if (redirect && !otherSite) {
					getIntent().putExtra("url",url);
					startActivity(getIntent());
				}
				if (url.startsWith("tel:")){
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(intent);
				}else if (url.startsWith("sms:")){
					intent = new Intent(Intent.ACTION_SENDTO,Uri.parse(url));
					startActivity(intent);
				}else if (otherSite){
					intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					startActivity(intent);
				}else {
					view.loadUrl(url);
				}

				// Returning true means the WebView never navigates on its own; every URL goes
				// through the branches above.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				webTitle = view.getTitle();

				getWebImage(view,url);
			}

		});

		// 长按图片保存到相册，10以下没有存储权限时先申请权限
		webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// Below API 29 without write permission, this asks for it with code 110, shows the
				// explanation panel and consumes the press.
				if (android.os.Build.VERSION.SDK_INT<29 && ContextCompat.checkSelfPermission(HtmlShowActivity.this,
						"android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 110);
					llCameraPerssion.setVisibility(View.VISIBLE);
					tv_title.setText("手机存储权限使用说明");
					tv_illustrate.setText("为了正常展示或上传图片及视频 , 请开启设备上的照片 ,媒体内容和文件授权");
					return true;
				}
				WebView.HitTestResult hitTestResult = webview.getHitTestResult();
				// The hit's extra string goes to decodeBase64ToBitmap, and an image is saved only
				// when that yields a bitmap.
				if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
						hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					Bitmap bitmap = CommonUtil.decodeBase64ToBitmap(hitTestResult.getExtra());
					if (bitmap != null) {
						saveImageToGallery(bitmap);
					}
				}
				return true;
			}
		});

		// Shows the alert text as an app message and confirms at once, so the page's alert()
		// returns without a native dialog.
		WebChromeClient webChromeClient = new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				PromptHelperB.displayMessage(HtmlShowActivity.this, message);
				result.confirm();
				return true;
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Returning true commits to answering this callback, which onActivityResultAboveL
				// does.
				mUploadCallbackAboveL = filePathCallback;
				take();
				return true;
			}

			// These overloads carry no @Override; they serve WebViews that call openFileChooser
			// instead of onShowFileChooser.
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				mUploadMessage = uploadMsg;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				mUploadMessage = uploadMsg;
				take();
			}
		};
		webview.setWebChromeClient(webChromeClient);
		StatService.trackWebView(this, webview, webChromeClient);
		registerForContextMenu(webview);
	}

	//--------------------------------  JS call to java-----------------------------------

	// 获取网页图片。描述
	private void getWebImage(WebView view, String url){
		//获取Webview中的图片
		view.loadUrl("javascript:(function(){"+
				"var objs = document.getElementsByTagName(\"img\"); " +
				" var array=new Array();  " +
				"for(var j=0;j<objs.length;j++){ " +
				"array[j]=objs[j].src; " +
				"}"
				+"javascript:window.html_show.showSource(JSON.stringify(array));"+
				"})()");

		//获取网页摘要
		view.loadUrl("javascript:(function(){"+
				"var metaes = document.getElementsByTagName(\"meta\");" +
				"var desc;for(var j=0;j<metaes.length;j++)" +
				"{" +
				"var name = metaes[j].getAttribute(\"name\");" +
				"if(name==\"description\")" +
				"{desc = metaes[j].getAttribute(\"content\");break;}" +
				"}"
				+"javascript:window.html_show.showDescription(desc);"+
				"})()");
	}

	/**
	 * Called from the second injected script with the first description meta content, or undefined
	 * when the page has none. Bridge calls arrive on a WebView background thread, not the UI
	 * thread.
	 */
	@JavascriptInterface
	public void showDescription(String webDesciption){
		this.webDesciption = webDesciption;
	}

	/**
	 * Receives a JSON array of every img src on the page. '["a.jpg","b.png"]' sets webImage to
	 * "a.jpg", an empty array sets "", and an empty string leaves the previous value.
	 */
	@JavascriptInterface//(API>=17)
	public void showSource(String html) {
		if(!TextUtils.isEmpty(html)){
			Gson gson = new Gson();
			List<String> arr = gson.fromJson(html, new TypeToken<List<String>>(){}.getType());
			if (null != arr && arr.size() > 0){
				webImage = arr.get(0);
			}else{
				webImage = "";
			}
		}
	}

	/**
	 * On success, reads pic, title and description from the response's "content" map and shares
	 * them with the current url field. A failure does nothing.
	 */
	private void getNewsDetail(String newsId) {
		Map<String, Object> paramMap = new HashMap<>();
		paramMap.put("newsId", newsId);
		RequestHelper.httpRequire(HtmlShowActivity.this,paramMap, "https://ltapi.house-site.example/apiv1/news/viewNewsDetail", new RequestHelper.RequestCallback() {

			@Override
			public void doSuccess(Map<String, Object> result){
					Map<String, Object> data = (Map<String, Object>) result.get("content");
					String pic = (String) data.get("pic");
					String title = (String) data.get("title");
					String description = (String) data.get("description");
					ShareFunctionUtil.share(HtmlShowActivity.this, url, title, description, pic, "");
			}

			@Override
			public void doFail(int status) {

			}
		},true);
	}

	/**
	 * Used only by the API 29+ save path. It is set to null after closing, so the finally block
	 * does not close it twice.
	 */
	private OutputStream outputStream;  //用于把图片保存到手机的文件流

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		final WebView.HitTestResult webViewHitTestResult = webview.getHitTestResult();
		//如果是图片类型或者是带有图片链接的类型
		if (webViewHitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
				webViewHitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			//设置下载图片点击事件
			menu.setHeaderTitle("是否保存图片");
			// The single item saves the long-pressed image through DownloadManager; returning
			// false lets other handlers see the click as well.
			menu.add(0, 1, 0, "点击保存").setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					String downloadUrl = webViewHitTestResult.getExtra();
					//判断是否是有效的url

					if (URLUtil.isValidUrl(downloadUrl)) {
						//下载
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
						request.allowScanningByMediaScanner();
						request.setDestinationInExternalFilesDir(HtmlShowActivity.this, "/img", "/a.png");
						final String saveFileUrl = Environment.getExternalStorageDirectory().getPath() + "/img/" + System.currentTimeMillis() + ".png";
						// This destination replaces the one set two lines above. The file goes to
						// an img folder on external storage, named by the current time in
						// milliseconds.
						request.setDestinationUri(Uri.fromFile(new File(saveFileUrl)));
						final DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

						// The long download id is narrowed to int and then used as the query
						// filter.
						final int id = (int)downloadManager.enqueue(request);
						//注册广播接收者监听下载状态

						IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
						receiver = new BroadcastReceiver() {
							@Override
							public void onReceive(Context context, Intent intent) {
								long downFileId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
								DownloadManager.Query query = new DownloadManager.Query();
								query.setFilterById(id);
								Cursor cursor = downloadManager.query(query);
								// The success message is shown when the query finds the download's
								// row. The receiver reacts to any download-complete broadcast, not
								// only this id.
								if (cursor.moveToFirst()) {
									PromptHelperB.displayMessage(HtmlShowActivity.this, "下载成功");
								}else {
									PromptHelperB.displayMessage(HtmlShowActivity.this, "下载失败");
								}
							}
						};
						registerReceiver(receiver, filter);
					}else {
						PromptHelperB.displayMessage(HtmlShowActivity.this, "下载失败");
					}
					return false;
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		// Only the most recently registered receiver is unregistered.
		if (null != receiver) {
			this.unregisterReceiver(receiver);//取消注册广播
		}
		super.onDestroy();
	}

	/**
	 * 调用系统相机
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void take() {
		File imageStorageDir;
		imageStorageDir =new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
				, "MyApp");
		if (!imageStorageDir.exists()) {
			imageStorageDir.mkdirs();
		}
		File file = new File(imageStorageDir + File.separator + "IMG_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg");
		imageUri = Uri.fromFile(file);
		final List<Intent> cameraIntents = new ArrayList<>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		final PackageManager packageManager = getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (ResolveInfo res : listCam) {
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
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
	}

	//清除cookie即可
	@SuppressWarnings("deprecation")
	void removeCookie() {
		//删除应用的webview数据目录
		File file = new File("data/data/" + getPackageName() + "/app_webview");
		// Deletes the app's app_webview data directory before clearing cookies, so stored WebView
		// data is removed along with them.
		if (file.exists()) {
			ToolHelperB.deleteFolderFile(file.getPath() ,true);
		}
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookies(null);//移除
		cookieManager.removeAllCookies(null);
		// Writes the cleared cookie state to persistent storage right away.
		cookieManager.flush();
	}

	@SuppressWarnings("deprecation")
	void setCookie(String url,String nextCookie) {
		// Clears first, so the cookie given here is the only one left; nextCookie is a
		// "name=value" string.
		removeCookie();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		//第一个参数为网址，第二个参数为需要设置的cookie
		cookieManager.setCookie(url, nextCookie);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus gain. llback's measured height is valid by then because the window
		// has been laid out.
		if (hasFocus && url!=null){
			// For one fixed page, the WebView spans the screen width and leaves a bottom margin
			// equal to llback's height, and llback is shown.
			if (url.equals("https://static.house-site.example/html/hmChm.html")){
				MyApp appContext = MyApp.mContext;
				WindowManager wm =(WindowManager) getSystemService(WINDOW_SERVICE);
				int width = wm.getDefaultDisplay().getWidth();

				RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) webview.getLayoutParams();
				int height = llback.getMeasuredHeight();
				lParams.width = width;
				lParams.setMargins(0,0,0,height);
				webview.setLayoutParams(lParams);
				llback.setVisibility(View.VISIBLE);
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	private void saveImageToGallery(Bitmap bitmap){
		// Below API 29 the bitmap is inserted through insertImage, then a media scan is broadcast.
		// getUriForFile throws when the path is outside the provider's roots, and the catch then
		// reports failure.
		if (android.os.Build.VERSION.SDK_INT<29){
			MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title" , "description");
			try {
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE ,getUriForFile(this, "/sdcard/layout/"+System.currentTimeMillis()+".jpg"));
				sendBroadcast(intent);
				PromptHelper.displayMessage(HtmlShowActivity.this, "图片保存成功");
			} catch (Exception e) {
				e.printStackTrace();
				PromptHelper.displayMessage(HtmlShowActivity.this, "图片保存失败，请重试");
			}
		}else {
			// API 29+ inserts a MediaStore row under Pictures/ and writes the bitmap into it as
			// JPEG at quality 100.
			String name = System.currentTimeMillis() + ".jpg";
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DESCRIPTION, "description");
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.TITLE, "Image.jpg");
			// 保存图片
			values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, "Pictures/");
			Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try  {
				outputStream = getContentResolver().openOutputStream(uri);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.close();
				outputStream = null;
				PromptHelper.displayMessage(HtmlShowActivity.this, "图片保存成功");
			} catch (Exception e) {
				e.printStackTrace();
				PromptHelper.displayMessage(HtmlShowActivity.this, "图片保存失败，请重试");
			}finally {
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					outputStream = null;
				}
			}

		}
	}


	/**
	 * 通过 FileProvider 获取文件对应的 {@link Uri}
	 * @param context 传入的Context对象
	 * @param path 传入文件的全路径
	 * @return 文件的 Uri
	 */
	public static Uri getUriForFile(Context context, String path) {
		// The authority is the package name plus ".fileprovider", which has to match a declared
		// FileProvider; otherwise FileProvider.getUriForFile throws.
		String spack = context.getPackageName();
		Log.e("TAG","spack"+context.getPackageName());
		Uri uri;
		Log.e("TAG","Build.VERSION.SDK_INT"+Build.VERSION.SDK_INT);
		uri = FileProvider.getUriForFile(context, spack + ".fileprovider", new File(path));
		Log.e("TAG","uri"+uri);
		return uri;
	}

}
