/*
 * Runs the app's launch screen: it gates start-up on the user agreement, checks the server's app
 * version, shows one ad image with a five-second countdown, and then opens the home screen. On
 * first run it opens the agreement screen and continues in onActivityResult; otherwise onCreate
 * starts statistics and calls judgeVersion directly. Each judgeVersion outcome that does not close
 * the app sets isReady to 0 and calls advertise, whose response flows through httpData into image,
 * then showAd or hideAd, and GoMainPage starts the timer that ends in nextPage. The fields
 * isReady, timer, pic, bottomBackground and imageList carry state between these network callbacks.
 * Tapping the ad routes by its target text to a screen, a web page or a mini program, and skip, ad
 * clicks and onDestroy cancel the timer.
 */
package com.miretia.agent.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.OverallVariable;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.share_party.ShareForParty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.secure_protocol.NewPermissionActivity;
import com.miretia.agent.helper.IntentHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.service.DownloadService;
import com.miretia.agent.utils.AppStatus;
import com.miretia.agent.utils.AppStatusManager;
import com.miretia.agent.utils.CommonUtil;
import com.netease.nim.demo.login.LogoutHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends FragmentActivity {



    /**
     * Results of compareApiceVersion for one version segment; LARGER means the first argument,
     * which judgeVersion fills from the server's version, is bigger.
     */
    private static final int EQUAL = 0;
    private static final int SMALLER = 2;
    private static final int LARGER = 1;
    /**
     * Results of compareVersion; judgeVersion stores one in flag and picks the forced dialog, the
     * optional dialog or no dialog from it.
     */
    public static final int NO_UPDATE = 0;//不是更新
    public static final int PROMPT_UPDATE = 1;//可选更新
    public static final int MUST_UPDATE = 2;//必须更新
    public static boolean isForeground;
    /**
     * Loaded from the "prompt" preferences together with key; the optional-update dialog appears
     * only when both are true, and both default to true when absent.
     */
    static boolean judgeVersion;
    private static final int SKIP_IN_AD = 0;

    static boolean key;
    private GetNetData data;
    /**
     * Last compareVersion result; stays -1 until a version response with status 1 is handled.
     */
    private int flag = -1;

    private LinearLayout goPage;//跳过广告
    private ImageView rootImage,tv_advertisement_click;//根布局
    private TextView goPageTime;//跳过广告时间
    /**
     * Ad entries from the SPLASH_IMAGE response; only the first entry's pic, backGroundImage,
     * targetUrl and title are read.
     */
    private List<Map<String, Object>> imageList;
    private String pic,bottomBackground="";//图片链接,有背景图
    private TextView tv_right_gg;
    /**
     * Gates the countdown: judgeVersion sets 0 right before advertise so GoMainPage may start the
     * timer, skipping or opening the mini program sets 2, and tryLogin acts only on 1.
     */
    private int isReady = -1;//广告是否准备好了
    /**
     * Set to the current time by tryLogin and to -1 when the session check fails.
     */
    private long startTime = 0;

    /**
     * Posts tryLogin's delayed move to the home screen.
     */
    private Handler handler= new Handler();
    /**
     * The single ad countdown; GoMainPage creates it only while null, and skip, ad clicks and
     * onDestroy cancel it so its onFinish does not open home after the user has left.
     */
    private CountDownTimer timer;

    private ImageView welcomeImgBottom;
    /**
     * Full display width in pixels from getRealMetrics, used only to size the ad image margins
     * when a background image exists.
     */
    private int screenWidth =0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity",getClass().getSimpleName());

        // Marks the app status as normal, flags the start in MyApp and stores this activity as the
        // global context before any request or dialog runs.
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        MyApp.isStart = true;
        OverallVariable.mContext = this;

        setContentView(R.layout.em_activity_splash);

        tv_advertisement_click = (ImageView) findViewById(R.id.tv_advertisement_click);
        rootImage = (ImageView) findViewById(R.id.splash_root_image);

        welcomeImgBottom = (ImageView) findViewById(R.id.welcome_img_bottom);//下面的图


        tv_right_gg = (TextView) findViewById(R.id.tv_right_gg);//右上角广告标示
        goPage = (LinearLayout) findViewById(R.id.go_main_page);//跳过广告
        goPageTime = (TextView) findViewById(R.id.go_page_time);//跳过广告时间

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        screenWidth = dm1.widthPixels;



        final AlphaAnimation start_anima = new AlphaAnimation(0.3f, 1.0f);
        start_anima.setDuration(1500);
        // Clears the locally saved saveHouseReferData entries on every launch, whichever branch
        // follows.
        SPUtils.clear(this, "saveHouseReferData"); //清除本地保存键值对

       SharedPreferences agreementPreferences = getSharedPreferences("agreement", MODE_PRIVATE);
       String permission = agreementPreferences.getString("permission", "");
        // An empty permission string means the agreement was never accepted; the agreement screen
        // opens and the start flow resumes in onActivityResult under request code 0x100.
        if (TextUtils.isEmpty(permission)) {
            startActivityForResult(new Intent(this, NewPermissionActivity.class), 0x100);
        } else {
            StatService.setAuthorizedState(this, false);//收集设备信息前，请先调用用户隐私协议授权接口setAuthorizedState（）
            StatService.start(this);

            //版本比较弹框
            String version = null;
            // If the package lookup fails, version stays null and is still compared and stored
            // below.
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                version = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Whichever way the stored version compares, both branches send SKIP_IN_AD to the
            // application handler and start the version check.
            String position = (String) SPUtils.get(this, "position", "VERSION", "");
            if (TextUtils.isEmpty(position) || !position.equalsIgnoreCase(version)) {
                ((MyApp) getApplication()).handler.sendEmptyMessage(SKIP_IN_AD);
                judgeVersion();
            } else {
                ((MyApp) getApplication()).handler.sendEmptyMessage(SKIP_IN_AD);
                judgeVersion();
            }

            // Saves the installed version name under position/VERSION for the next launch.
            SPUtils.put(this, "position", "VERSION", version);
        }

    }

    /**
     * 广告数据请求
     */
    private void advertise() {
        // The skip button sets isReady to 2 and cancels the timer before nextPage, so the
        // countdown cannot open home a second time.
        goPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReady = 2;
                if (timer != null) {
                    timer.cancel();
                }
                nextPage();
            }
        });

        // Requests the ads for location 563; httpData passes a success to image and, on failure,
        // hides the ad controls and opens home.
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", "563");
        String url = "https://api.agent-portal.example/apiv1/active/viewAdvertisement";
        httpData(url, map, UrlType.SPLASH_IMAGE);
    }




    @Override
    protected void onStart() {
        super.onStart();
    }



    //跳过/停留短暂时间
    public void GoMainPage() {
        // Returns early so a late callback does not load images or start a timer on an activity
        // that is already finishing.
        if (isFinishing()) {
            return;
        }

        // The bottom background loads whenever one is set, even when no countdown starts.
        if(!TextUtils.isEmpty(bottomBackground)){
            DownloadPictureHelper.downPic(SplashActivity.this,bottomBackground, welcomeImgBottom);
        }


        // The countdown starts only when an ad picture exists, isReady is 0 and no timer exists
        // yet, so repeated calls never create a second timer.
        if (!TextUtils.isEmpty(pic) && isReady == 0) {
            if (timer == null) {
                DownloadPictureHelper.downPic(SplashActivity.this,pic, rootImage);
                goPageTime.setText("5");
                // Ticks each second for five seconds; onTick shows whole seconds left plus one, so
                // 4998 ms left shows 5 and 998 ms shows 1, and onFinish opens home.
                timer = new CountDownTimer(5000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        goPageTime.setText(String.valueOf((millisUntilFinished / 1000 + 1)));
                    }

                    @Override
                    public void onFinish() {
                            nextPage();
                    }
                }.start();
            }
        }
    }


    /**
     * 版本号及对应更新内容
     */
    public void judgeVersion() {
        // Asks the server for the version of type 22; the ad step begins only after this response
        // has been handled.
        Map map = new HashMap<>();
        String url = "https://api.agent-portal.example/apiv1/other/version";
        map.put("type", "22");
        new RequestHelper(SplashActivity.this, url, map) {
            @Override
            public void doSuccess(byte[] result) {
                super.doSuccess(result);
                UserHelper.getSessionId(SplashActivity.this);
                String decrypted = new String(result);
                Gson gson = new Gson();
                Type typeOfT = new TypeToken<Map<String, Object>>() {
                }.getType();
                final Map<String, Object> resultMap = gson.fromJson(decrypted, typeOfT);
                // Gson turns JSON numbers in an untyped Map into Double, so status is read as a
                // Double and floored to an int.
                Integer status = (int) Math.floor((Double) resultMap.get("status"));
                // Status 1 carries version data in content; any other status shows a message where
                // one is defined and then falls through to the ad step below.
                if (status == 1) {
                    PackageManager packageManager = getPackageManager();
                    String versionName = null;
                    try {
                        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                        versionName = packInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    final Map<String, Object> content = (Map<String, Object>) resultMap.get("content");
                    Log.e("TAG", "版本更新" + JSON.toJSONString(content));
                    String info = (String) content.get("info");
                    final String version = content.get("version").toString();
                    // Server version comes first; for example server 2.3.0 against installed 2.2.5
                    // gives MUST_UPDATE and 2.2.6 against 2.2.5 gives PROMPT_UPDATE.
                    flag = compareVersion(version, versionName);
                    final String versionUrl = content.get("url").toString();
                    final String md5 = (String) content.get("md5");
                    // The download URL is written synchronously to the "version" preferences
                    // before any dialog appears.
                    getSharedPreferences("version", MODE_PRIVATE).edit().putString("versionUrl", versionUrl).commit();
                    // A forced update offers only download or leaving the app; the ad step follows
                    // only after the download starts.
                    if (flag == MUST_UPDATE) {
                        PromptHelperB.showFailDialog(
                                SplashActivity.this,
                                "有新版本是否更新",
                                info, "去更新",
                                new PromptHelperB.OnDialogClick() {
                                    @Override
                                    public void dialogInnerSure() {
                                        // With no download URL the button returns before starting
                                        // the download or the ad step.
                                        if (TextUtils.isEmpty(versionUrl)) {
                                            return;
                                        }
                                        Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                                        // The download service gets a name built from the server
                                        // version, such as agentV2.3.0, plus the URL and checksum
                                        // from content.
                                        intent.putExtra("appName", "agentV" + version);
                                        intent.putExtra("url", versionUrl);
                                        intent.putExtra("md5", md5);

                                        startService(intent);

                                        // After the download service starts, start-up continues to
                                        // the ad while the download runs.
                                        isReady = 0;
                                        advertise();
                                    }

                                    @Override
                                    public void dialogInnerBack() {
                                        // Backing out of a forced update closes the app: this
                                        // activity finishes and every task of the app is finished
                                        // and removed.
                                        SplashActivity.this.finish();
                                        ActivityManager activityManager = (ActivityManager) SplashActivity.this.getApplication().getSystemService(ACTIVITY_SERVICE);
                                        List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                                        for (ActivityManager.AppTask appTask : appTaskList) {
                                            appTask.finishAndRemoveTask();
                                        }
                                    }
                                });
                    } else if (flag == PROMPT_UPDATE) {
                        // Both preference flags default to true, so the optional dialog shows
                        // unless one of them has been stored as false.
                        SharedPreferences sharedPreferences =  getSharedPreferences("prompt", MODE_PRIVATE);
                        key = sharedPreferences.getBoolean("key", true);
                        judgeVersion = sharedPreferences.getBoolean("version", true);
                        if (key && judgeVersion) {
                            PromptHelperB.showSkipDialog(SplashActivity.this,
                                    "此版本不是必须更新，点击返回正常登陆",
                                    info,
                                    new PromptHelperB.OnDialogClick() {
                                        @Override
                                        public void dialogInnerSure() {
                                            // Reads url and md5 from content again for this
                                            // dialog; an empty URL returns before the download and
                                            // the ad step.
                                            String versionUrl = content.get("url").toString();
                                            String md5 = (String) content.get("md5");
                                            if (TextUtils.isEmpty(versionUrl)) {
                                                return;
                                            }
                                            Intent intent = new Intent(SplashActivity.this, DownloadService.class);
                                            intent.putExtra("appName", "agentV" + version);
                                            intent.putExtra("url", versionUrl);
                                            intent.putExtra("md5", md5);
                                            startService(intent);

                                            isReady = 0;
                                            advertise();
                                        }

                                        @Override
                                        public void dialogInnerBack() {
                                            // Declining the optional update goes on to the ad
                                            // step.
                                            isReady = 0;
                                            advertise();
                                        }
                                    });
                        } else {

                            // With either flag false the optional dialog is skipped and start-up
                            // goes straight to the ad step.
                            isReady = 0;
                            advertise();
                        }
                    } else {
                        // NO_UPDATE, meaning the server version is not newer, goes straight to the
                        // ad step.
                        isReady = 0;
                        advertise();
                    }
                }else if (status == 0) {
                    //param is error
                    PromptHelperB.displayMessage(SplashActivity.this, "参数错误");
                } else if (status == -1) {
                    // System error
                    PromptHelperB.displayMessage(SplashActivity.this, "系统错误");
                } else if (status == -2) {
                    PromptHelperB.displayMessage(SplashActivity.this, "获取失败");
                }
                // A failed check does not hold the start: the ad and then home follow, as without an update.
                if (status != 1) {
                    isReady = 0;
                    advertise();
                }
            }

            @Override
            public void doFail(byte[] result) {
                super.doFail(result);
                // A failed request restarts through the bad-network path, and the ad step is not
                // started here.
                IntentHelper.badInternetRestart(SplashActivity.this);
            }

        };
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from calling nextPage after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    //版本比较
    private int compareVersion(String version1, String version2) {
        // Identical strings, ignoring case, mean no update without any splitting.
        if (version1.equalsIgnoreCase(version2)) {
            return NO_UPDATE;
        }
        // Splits on literal dots, so 2.10.1 becomes the segments 2, 10 and 1.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // Advances while segment pairs match; the loop stops at the first pair that differs,
        // leaving idx at that position and diff holding its result.
        while (idx < minLength
                && (diff = compareApiceVersion(versionArr1[idx], versionArr2[idx])) == EQUAL) {
            ++idx;
        }
        // 第一位或第二位较大时强制更新
        if (diff == LARGER && (idx == 0 || idx == 1)) {
            return MUST_UPDATE;
        } else if (diff == LARGER) {
            return PROMPT_UPDATE;
        } else if (diff == SMALLER) {
            return NO_UPDATE;
        } else {

            return NO_UPDATE;
        }
    }

    /**
     * Compares one segment as an integer; if either side fails to parse, both sides are scored by
     * coverChar2Int instead so the two values stay on the same scale.
     */
    private int compareApiceVersion(String version1, String version2) {
        int count1 = 0;
        int count2 = 0;
        try {
            count1 = Integer.valueOf(version1);
            count2 = Integer.valueOf(version2);
        } catch (Exception e) {
            count1 = coverChar2Int(version1.toCharArray());
            count2 = coverChar2Int(version2.toCharArray());
        }

        if (count1 > count2) {
            return LARGER;
        } else if (count1 < count2) {
            return SMALLER;
        }
        return EQUAL;
    }

    /**
     * Folds character codes rather than digit values, e.g. "1a" gives 49 × 10 + 97 = 587; long
     * segments wrap around in int arithmetic.
     */
    private int coverChar2Int(char[] versionArr) {
        int count = 0;
        for (int i = 0, len = versionArr.length; i < len; i++) {
            count = count * 10 + versionArr[i];
        }
        return count;
    }

    /**
     * Reached from a successful CHECK_SESSION request in httpData; it logs a login event with the
     * stored mobile number and schedules home after one second only when isReady is 1.
     */
    private void tryLogin() {
        String mobile = UserHelper.getMobile(this);
        data = new GetNetData(this);
        this.data.addLogs("安卓卖房通登录", mobile);
        if (1 == isReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextPage();
                }
            },1000);
        }

        startTime = System.currentTimeMillis();
    }

    /**
     * Opens the home screen with basePageType 0 and finishes the splash so back navigation does
     * not return to it.
     */
    private void nextPage() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("basePageType", 0);
        startActivity(intent);
        finish();
    }


    //标准图片加载方式
    private void image(Map<String, Object> result) {
        // An empty or missing content list sends the user straight home through hideAd.
        imageList = (List<Map<String, Object>>) result.get("content");
        if ((imageList != null) && (imageList.size() > 0)) {
            tv_advertisement_click.setVisibility(View.VISIBLE);
            tv_right_gg.setVisibility(View.VISIBLE);
            goPage.setVisibility(View.VISIBLE);
            Log.e("TAG", "---" + JSON.toJSONString(result));
             // Only the first entry is used; its pic decides whether an ad shows, and its
             // backGroundImage decides the layout.
             pic = (String) imageList.get(0).get("pic");
             bottomBackground = (String) imageList.get(0).get("backGroundImage");
            if (!TextUtils.isEmpty(pic)) {
                // With a background image the ad is inset by screen-width fractions; on a
                // 1080-pixel screen that is 151 left and right, 135 top and 172 bottom, each cast
                // truncating.
                if(!TextUtils.isEmpty(bottomBackground)){
                    // 有背景图时按屏幕宽度给广告图留出边距
                    ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) rootImage.getLayoutParams();
                    linearParams.leftMargin = (int) (screenWidth * 0.14) ;
                    linearParams.rightMargin = (int) (screenWidth * 0.14) ;
                    linearParams.topMargin = (int) (screenWidth * 0.125);
                    linearParams.bottomMargin = (int) (screenWidth * 0.16) ;
                    rootImage.setLayoutParams(linearParams);
                    rootImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }else {
                    // Without a background image the ad is stretched to fill its view and the
                    // bottom image is hidden.
                    rootImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    welcomeImgBottom.setVisibility(View.GONE);//下面的图
                }
                showAd();
            } else {
                // An entry without a picture also skips the ad and goes straight home.
                hideAd();
            }
        } else {
            hideAd();
        }

    }

    private void showAd() {
        // Starts the countdown before the click listener exists, so a tap after this point can
        // still cancel it.
        GoMainPage();

        tv_advertisement_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null target makes the tap do nothing, and the countdown keeps running.
                final String actionUrl = (String) imageList.get(0).get("targetUrl");
                if (actionUrl == null) {
                    return;
                }
                final String title = (String) imageList.get(0).get("title");
                final Intent intent = new Intent();

                // The first two labels open their screens with isBackHome and finish, the next two
                // are ignored, and every other target is matched by substring below.
                switch (actionUrl) {
                    case "招聘":
                        intent.setClass(SplashActivity.this, EconomicActivity.class);
                        intent.putExtra("isBackHome", true);
                        startActivity(intent);
                        finish();
                        break;
                    case "宣传进行时":
                        intent.setClass(SplashActivity.this, BuyGuideActivity.class);
                        intent.putExtra("isBackHome", true);
                        startActivity(intent);
                        finish();
                        break;
                    case "抢房源":
                    case "抢客源":
                        break;
                    default:
                        Log.e("TAG", "URL" + actionUrl);
                        // Substring checks run in this order and the first match wins; here the
                        // marker text is removed and the trimmed rest becomes the project id.
                        if (actionUrl.contains("新房"))
                        {
                            String projectId = actionUrl.replace("新房", "").trim();
                            intent.setClass(SplashActivity.this, DetailActivity.class);
                            intent.putExtra("projectId", projectId);
                            startActivity(intent);
                            finish();
                        }
                        else if(actionUrl.contains("fang1/")){
                            adFang1(actionUrl,intent);//新房模板
                        } else if (actionUrl.contains("house/")) {
                            adHouse(actionUrl,intent);
                        }else if (actionUrl.contains("tools")){
                            adTools(actionUrl,intent);
                        }
                        else if(!actionUrl.contains("https") && actionUrl.contains("event/event")){
                            isReady = 2;
                            if (timer != null) {
                                timer.cancel();
                            }
                            new ShareForParty(SplashActivity.this);
                            // 微信开放平台审核通过的应用APPID
                            final IWXAPI api = WXAPIFactory.createWXAPI(SplashActivity.this, "YOUR_WECHAT_APP_ID", true);
                            // 检查当前微信客户端是否支持打开小程序
                            boolean isSupportWX = api.getWXAppSupportAPI() >= 570425345;
                            // After the support check and its message, the request is sent and the
                            // splash finishes in either case.
                            if (!isSupportWX) {
                                PromptHelper.displayMessage(SplashActivity.this, "您未安装微信，请先安装微信客户端");
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = title;
                            req.path = actionUrl;
                            req.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                            api.sendReq(req);
                            finish();
                        }
                        else {
                            if(!TextUtils.isEmpty(actionUrl) && !actionUrl.contains("#")){
                                intent.setClass(SplashActivity.this, HtmlShowActivity.class);
                                intent.putExtra("title", (String) imageList.get(0).get("title"));
                                if(actionUrl.contains("http")){
                                    intent.putExtra("url", actionUrl);
                                }else {
                                    intent.putExtra("url", "https://" + actionUrl);
                                }

                                intent.putExtra("jty", "1");
                                intent.putExtra("isBackHome", true);
                                if (timer != null) {
                                    timer.cancel();
                                }
                                startActivity(intent);
                                finish();
                            }
                        }
                }
            }

        });


    }

    /**
     * 请求接口解析出targetUrl
     */
    private void adTools(String actionUrl,Intent mIntent) {
        // Sends the tools link to fetchAdvertiseUrl, and the server's content field holds the
        // resolved target.
        Map<String, Object> params = new HashMap<>();
        params.put("url", actionUrl);
        RequestHelper.httpRequire(this, params, "https://api.agent-portal.example/apiv1/active/fetchAdvertiseUrl",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> result) {
                        String actionUrlTest = (String) result.get("content");
                        // The resolved target is routed to the fang1 or house screen when it
                        // contains either marker.
                        if (actionUrlTest.contains("fang1/")) {
                            adFang1(actionUrlTest,mIntent);
                        }else if (actionUrlTest.contains("house/")) {
                            adHouse(actionUrlTest,mIntent);
                        }else {
                           // Otherwise the web page is built from the original actionUrl, with the
                           // same "#" and https rules as in showAd.
                           if(!TextUtils.isEmpty(actionUrl) && !actionUrl.contains("#")){
                               mIntent.setClass(SplashActivity.this, HtmlShowActivity.class);
                               mIntent.putExtra("title", (String) imageList.get(0).get("title"));
                               if(actionUrl.contains("http")){
                                   mIntent.putExtra("url", actionUrl);
                               }else {
                                   mIntent.putExtra("url", "https://" + actionUrl);
                               }

                               mIntent.putExtra("jty", "1");
                               mIntent.putExtra("isBackHome", true);
                               if (timer != null) {
                                   timer.cancel();
                               }
                               startActivity(mIntent);
                               finish();
                           }
                        }

                    }

                    @Override
                    public void doFail(int status) {
                    }
                },
                true);
    }

    /**
     * 跳转到新房户型页
     */
    private void adFang1(String actionUrl,Intent intent) {
        // Pulls two numbers from the link; "fang1/123-1.htm" gives projectId 123 and projectType
        // 1, and the unescaped dot matches any character.
        String key = "fang1/(\\d+)-(\\d+).htm";

        Pattern pattern = Pattern.compile(key);

        Matcher matcher = pattern.matcher(actionUrl);

        boolean b = matcher.find(); //是否匹配

        int i = matcher.groupCount(); //子组

        // With no match nothing happens, and the timer stays running.
        if (b) {
            String projectId =  matcher.group(1);
            String projectType = matcher.group(2);
            Intent intent1 = new Intent(SplashActivity.this, NewHouseTypeActivity.class);
            intent1.putExtra("projectId", projectId);
            intent1.putExtra("projectType", projectType);
            // The passed-in intent is not used; a fresh intent opens the house-type screen with an
            // empty project name and cancels the timer first.
            intent1.putExtra("projectName", "");
            intent1.putExtra("isBackHome", true);
            if (timer != null) {
                timer.cancel();
            }
            SplashActivity.this.startActivity(intent1);
            SplashActivity.this.finish();
        }
    }

    /**
     * 解析house链接并跳转到新房户型页
     */
    private void adHouse(String actionUrl,Intent intent) {
        // Same extraction as adFang1 but after house/, so "house/45-2.htm" opens the same screen
        // with projectId 45 and projectType 2.
        String key = "house/(\\d+)-(\\d+).htm";

        Pattern pattern = Pattern.compile(key);

        Matcher matcher = pattern.matcher(actionUrl);

        boolean b = matcher.find(); //是否匹配

        int i = matcher.groupCount(); //子组

        if (b) {
            String projectId =  matcher.group(1);
            String projectType = matcher.group(2);

            Log.e("TAG", "-----" + projectId + "    " + projectType);
            Intent intent1 = new Intent(SplashActivity.this, NewHouseTypeActivity.class);
            intent1.putExtra("projectId", projectId);
            intent1.putExtra("projectType", projectType);
            intent1.putExtra("projectName", "");
            intent1.putExtra("isBackHome", true);
            if (timer != null) {
                timer.cancel();
            }
            SplashActivity.this.startActivity(intent1);
            SplashActivity.this.finish();

        }
    }


    /**
     * Used when no usable ad exists: the ad controls are hidden and home opens without waiting.
     */
    private void hideAd() {
        //隐藏
        goPage.setVisibility(View.INVISIBLE);
        tv_advertisement_click.setVisibility(View.INVISIBLE);
        tv_right_gg.setVisibility(View.INVISIBLE);
        nextPage();
    }


    /**
     * Routes a response by request type: SPLASH_IMAGE goes to image and CHECK_SESSION to tryLogin
     * after setting MyApp.checkSession to 1.
     */
    private void httpData(String httpUrl, Map<String, Object> mParams, final int type) {
        RequestHelper.httpRequire(this, mParams, httpUrl,
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> result) {
                        switch (type) {
                            case UrlType.SPLASH_IMAGE:
                                image(result);
                                break;
                            case UrlType.CHECK_SESSION:
                                MyApp.checkSession = 1;
                                tryLogin();
                                break;
                        }
                    }

                    @Override
                    public void doFail(int status) {
                        // On ad failure with type 13, the ad controls are hidden and home opens. Type
                        // 53 marks the session as failed, sets startTime to -1, and logs out of
                        // both the app and the IM login.
                        switch (type) {
                            case UrlType.SPLASH_IMAGE:
                                goPage.setVisibility(View.INVISIBLE);
                                tv_advertisement_click.setVisibility(View.INVISIBLE);
                                tv_right_gg.setVisibility(View.INVISIBLE);
                                nextPage();
                                break;
                            case UrlType.CHECK_SESSION:
                                MyApp.checkSession = 2;
                                startTime = -1;
                                CommonUtil.logout(SplashActivity.this);
                                LogoutHelper.logout();
                                break;
                        }

                    }
                },
                false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted agreement continues; any other result leaves the splash without a
        // version check or ad.
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            SharedPreferences agreementPreferences = getSharedPreferences("agreement", MODE_PRIVATE);
            // Storing a non-empty marker makes onCreate skip the agreement screen on later
            // launches.
            agreementPreferences.edit().putString("permission", "200116").commit();

            String version = null;
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                version = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String position = (String) SPUtils.get(this, "position", "VERSION", "");
            ((MyApp) getApplication()).handler.sendEmptyMessage(SKIP_IN_AD);
            judgeVersion();
            SPUtils.put(this, "position", "VERSION", version);
        }

    }
}
