/*
 * Splash screen that gates entry to the home page behind a user agreement, a permission check, a
 * server version check and an optional five-second ad countdown. The ad request (advertise, then
 * image) and the version request (judgeVersion) run side by side, and each writes shared state
 * (pic, flag, isReady). Each one also calls GoMainPage, which starts the countdown only after both
 * have reported. A session check started from the version response sets startTime through
 * tryLogin. The end of the countdown, the skip button or a failed session check then leads to
 * nextPage, which opens the guide or HomeActivity and finishes this screen.
 */
package com.miretia.agent.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.OverallVariable;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicGuideActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.secure_protocol.NewPermissionActivity;
import com.miretia.agent.helper.IntentHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.service.DownloadService;
import com.miretia.agent.utils.AppStatus;
import com.miretia.agent.utils.AppStatusManager;
import com.miretia.agent.utils.CommonUtil;
import com.netease.nim.demo.login.LogoutHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashOldActivity extends FragmentActivity {

    /**
     * Update level from compareVersion. It stays -1 until a version response with status 1
     * arrives, and the skip button ignores clicks while it is -1 or MUST_UPDATE.
     */
    private int flag = -1;
    /**
     * Created once by GoMainPage, whose null check keeps a second call from starting another
     * countdown.
     */
    private CountDownTimer timer;
    /**
     * 0 while the session check is pending, -1 when there is no session or the check failed,
     * otherwise the time tryLogin ran. onFinish uses it to decide whether and when to call
     * nextPage.
     */
    private long startTime = 0;
    private int isReady = -1; //-1：未就绪；0：版本检查完成，可开始倒计时；1：倒计时已结束；2：已点击跳过
    /**
     * Created on the main thread, so delayed nextPage calls run on the UI thread. onDestroy clears
     * its queue.
     */
    private Handler handler = new Handler();
    //声明TextView
    private TextView goPageTime;
    //声明跳过按钮
    private LinearLayout goPage;
    //声明图片
    private ImageView iv_splash, ivGg;
    //声明点击广告
    private TextView tv_advertisement_click;
    //声明布局框
    private RelativeLayout rootLayout;
    //声明整张图片
    private ImageView rootImage;
    //上报登录日志
    private GetNetData data;

    //图片下载地址
    private String pic;

    /**
     * Permissions checked by getPermissions. With no entries, its loop finds nothing missing and
     * goes straight to init and judgeVersion.
     */
    private final String[] permissiones = new String[]{

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("BaseActivity", getClass().getSimpleName());

        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);
        MyApp.isStart = true;
        OverallVariable.mContext = this;
        setContentView(R.layout.em_activity_splash_old);
        iv_splash = findViewById(R.id.iv_splash);
        rootLayout = findViewById(R.id.splash_root);
        tv_advertisement_click = findViewById(R.id.tv_advertisement_click); //点击广告
        rootImage = findViewById(R.id.splash_root_image);
        ivGg = findViewById(R.id.iv_gg);
        goPage = findViewById(R.id.go_main_page);
        goPageTime = findViewById(R.id.go_page_time);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        alphaAnimation.setDuration(1500);
        // Stored data under "saveHouseReferData" is dropped at every launch.
        SPUtils.clear(SplashOldActivity.this, "saveHouseReferData");

        SharedPreferences preferences = getSharedPreferences("agreement", MODE_PRIVATE);
        String permission = preferences.getString("permission", "");
        /**
         * 未同意权限协议时先打开协议页面
         */
        if (TextUtils.isEmpty(permission)) {
            // Without a stored agreement marker, the agreement screen runs first, and
            // onActivityResult with request 0x100 repeats the flow below once it returns
            // RESULT_OK.
            Intent intent = new Intent(this, NewPermissionActivity.class);
            startActivityForResult(intent, 0x100);
        } else {
            // The ad request starts before the version check, so both responses race toward
            // GoMainPage.
            advertise();

            //获取当前应用的版本号
            String currentVersion = null;
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                currentVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //读取本地保存的版本号
            String version = (String) SPUtils.get(SplashOldActivity.this, "position", "VERSION", "");
            //判断本地保存版本的值是否为空,版本的值与当前的值是否相等，如果相等说明已经请求过权限
            if (TextUtils.isEmpty(version) || !version.equalsIgnoreCase(currentVersion)) {
                // A first launch or a changed versionName goes through the permission check. It
                // ends in the same init message and judgeVersion call, either directly or through
                // onRequestPermissionsResult.
                getPermissions();
            } else {
                //判断版本更新
                ((MyApp) getApplication()).handler.sendEmptyMessage(MyApp.INIT_AFTER_CONSENT);
                judgeVersion();
            }

            // Saved only after the comparison above, so the check sees the previous launch's
            // version. For example, stored "1.2" and current "1.3" trigger getPermissions once,
            // and the next launch skips it.
            SPUtils.put(SplashOldActivity.this, "position", "VERSION", currentVersion);
        }
    }

    //判断广告
    private void advertise() {
        //点击跳过事件
        goPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == MUST_UPDATE || flag == -1) {
                    return;
                }
                // Setting isReady to 2 and cancelling the timer keeps onFinish from calling
                // nextPage a second time.
                isReady = 2;
                if (timer != null) {
                    timer.cancel();
                }
                nextPage();
            }
        });

        Map<String, Object> params = new HashMap<>();
        // The response, or a failure, is routed by UrlType.SPLASH_IMAGE in httpData, either to
        // image() or to the failure marker.
        params.put("locationId", "563");
        httpData("https://ltapi.agency.example/apiv1/active/viewAdvertisement", params, UrlType.SPLASH_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches getPermissions. The grant result does not change the flow: init
        // and the version check run either way.
        if (requestCode == 100) {
            int grant = PackageManager.PERMISSION_GRANTED;
            if (grantResults != null && grantResults.length > 0) {
                grant = grantResults[0];
            }
            ((MyApp) getApplication()).handler.sendEmptyMessage(MyApp.INIT_AFTER_CONSENT);
            judgeVersion();
        }
    }

    public void getPermissions() {
        int i;
        // Only the first missing permission is handled, then the loop breaks. i reaching the
        // length means none was missing.
        for (i = 0; i < permissiones.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissiones[i]) != PackageManager.PERMISSION_GRANTED) {
                int j;
                for (j = 0; j < permissiones.length; j++) {
                    // If any listed permission would show a rationale, all of them are requested
                    // and the flow resumes in onRequestPermissionsResult.
                    if (this.shouldShowRequestPermissionRationale(permissiones[j])) {
                        requestPermissions(permissiones, 100);
                        break;
                    }
                }
                if (j >= permissiones.length) { //不再弹出提示框
                    // With no rationale to show, the request is made only on first open. Otherwise
                    // the app continues without asking.
                    if (UserHelper.isFirstOpen(this)) {
                        requestPermissions(permissiones, 100);
                    } else { //非首次打开
                        ((MyApp) getApplication()).handler.sendEmptyMessage(MyApp.INIT_AFTER_CONSENT);
                        judgeVersion();
                    }
                }
                break;
            }
        }
        if (i >= permissiones.length) { //再次进入app检查权限，如果权限都已打开，跳转主页面
            ((MyApp) getApplication()).handler.sendEmptyMessage(MyApp.INIT_AFTER_CONSENT);
            judgeVersion();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 创建倒计时
     */
    public void GoMainPage() {
        //isReady == 0：提示更新，点击稍后更新可进入主页面以及展示完广告组件，可以创建或执行倒计时
        if (!TextUtils.isEmpty(pic) && isReady == 0 && timer == null) {
            // A set pic means the ad response or its failure arrived, and isReady 0 means the
            // version check allows entry. Whichever of image(), the ad failure path or
            // judgeVersion comes second starts the countdown. The two marker strings mean there is
            // no picture to load.
            if (!"无链接".equals(pic) && !"请求失败".equals(pic)) {
                DownloadPictureHelper.downPic(this, pic, rootImage);
            }
            // Shown before the first tick. onTick then shows whole seconds rounded up, e.g. 3999
            // ms left gives 3 + 1 = 4.
            goPageTime.setText("5");
            timer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //第一个millisUntilFinished是离结束所剩的时间（毫秒为单位）
                    //每隔countDownInterval毫秒会回调一次onTick()方法，第二个参数 countDownInterval = 1000 即1000毫秒为单位
                    goPageTime.setText(String.valueOf(millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    // 在计时结束时会被调用
                    long endTime = System.currentTimeMillis();
                    int time = 0;
                    // There are three cases. startTime -1 (no session, or a failed one) navigates
                    // at once. startTime 0 (session check still pending) schedules nothing,
                    // leaving tryLogin or the session failure path to navigate once isReady is 1.
                    // A timestamp waits until 1000 ms after tryLogin, e.g. login at 10000 and
                    // finish at 10400 give a 600 ms delay.
                    if (-1L != startTime) {
                        if (endTime - startTime < 1000) {
                            time = (int) (startTime + 1000 - endTime);
                        }
                    }
                    if (0L != startTime) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                nextPage();
                            }
                        }, time);
                    }
                    // Tells tryLogin and the session failure path that the countdown is over.
                    isReady = 1;
                }
            }.start();
        }
    }

    //判断版本更新状态
    public void judgeVersion() {

        // Version request with type "22". Its success callback also starts the session check, so
        // both login and update handling follow this one response.
        final Map params = new HashMap();
        params.put("type", "22");
        new RequestHelper(this, "https://ltapi.agency.example/apiv1/other/version", params) {
            @Override
            public void doSuccess(byte[] result) {
                super.doSuccess(result);
                Map<String, Object> map = new HashMap<>();
                String sessionId = UserHelper.getSessionId(SplashOldActivity.this);
                // A stored session is verified alongside. Without one, startTime -1 lets the
                // countdown's end go straight to nextPage.
                if (!TextUtils.isEmpty(sessionId)) {
                    map.put("sessionId", UserHelper.getSessionId(SplashOldActivity.this));
                    httpData("https://ltapi.agency.example/apiv1/base/checkLoginSession", map, UrlType.CHECK_SESSION);
                } else {
                    startTime = -1;
                }
                String json = new String(result);
                //gson解析json
                Gson gson = new Gson();
                Map<String, Object> response = gson.fromJson(json,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                //返回的状态码
                double status = (double) response.get("status");
                // Gson maps JSON numbers in an Object map to Double, so status arrives as e.g. 1.0
                // and is floored to 1. Only status 1 leads on to GoMainPage; the other listed
                // codes just show a message.
                int statu = Double.valueOf(Math.floor(status)).intValue();
                switch (statu) {
                    case -2:
                        PromptHelperB.displayMessage(SplashOldActivity.this, "获取失败");
                        break;
                    case -1:
                        PromptHelperB.displayMessage(SplashOldActivity.this, "系统错误");
                        break;
                    case 0:
                        PromptHelperB.displayMessage(SplashOldActivity.this, "参数错误");
                        break;
                    case 1:
                        //获取当前应用的版本号
                        PackageManager manager = getPackageManager();
                        String currentName = null;
                        try {
                            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                            currentName = info.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        Map<String, Object> content = (Map<String, Object>) response.get("content");
                        final String info_version = (String) content.get("info");
                        final String versionName = content.get("version").toString();
                        // flag becomes MUST_UPDATE, PROMPT_UPDATE or NO_UPDATE (also returned for
                        // equal versions). The skip button, the ad click and image() all read it.
                        flag = compareVersion(versionName, currentName);
                        final String versionUrl = content.get("url").toString();
                        final String md5 = (String) content.get("md5");
                        SharedPreferences preferences = getSharedPreferences("version", MODE_PRIVATE);
                        // Written with commit(), so it is stored synchronously before any dialog
                        // appears.
                        preferences.edit().putString("versionUrl", versionUrl).commit();
                        // Forced update: isReady stays -1, so no countdown starts and the skip
                        // button and ad click do nothing.
                        if (flag == MUST_UPDATE) {
                            PromptHelperB.showFailDialog(SplashOldActivity.this, "有新版本是否更新", info_version, "去更新", new PromptHelperB.OnDialogClick() {
                                @Override
                                public void dialogInnerSure() {
                                    if (TextUtils.isEmpty(versionUrl)) {
                                        return;
                                    }
                                    // Confirm starts DownloadService with an app name built as
                                    // "agentV" plus the server version, e.g. "agentV2.0.1",
                                    // together with the URL and md5. An empty URL does nothing.
                                    Intent intent = new Intent(SplashOldActivity.this, DownloadService.class);
                                    intent.putExtra("appName", "agentV" + versionName);
                                    intent.putExtra("url", versionUrl);
                                    intent.putExtra("md5", md5);
                                    startService(intent);
                                }

                                @Override
                                public void dialogInnerBack() {
                                    // Back closes this activity and removes every task of the app,
                                    // so the home page is never reached.
                                    finish();
                                    ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
                                    List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
                                    for (ActivityManager.AppTask appTask : appTaskList) {
                                        appTask.finishAndRemoveTask();
                                    }
                                }
                            });
                        } else if (flag == PROMPT_UPDATE) {
                            SharedPreferences promptpre = getSharedPreferences("prompt", MODE_PRIVATE);
                            // Both values default to true, so the optional update dialog shows
                            // unless either stored value is false.
                            key = promptpre.getBoolean("key", true);
                            judgeVersion = promptpre.getBoolean("version", true);
                            if (key && judgeVersion) {
                                PromptHelperB.showSkipDialog(SplashOldActivity.this, "此版本不是必须更新，点击返回正常登陆", info_version, new PromptHelperB.OnDialogClick() {
                                    @Override
                                    public void dialogInnerSure() {
                                        String versionUrl = content.get("url").toString();
                                        if (TextUtils.isEmpty(versionUrl)) {
                                            return;
                                        }
                                        Intent intent = new Intent(SplashOldActivity.this, DownloadService.class);
                                        intent.putExtra("appName", "agentV" + versionName);
                                        intent.putExtra("url", versionUrl);
                                        intent.putExtra("md5", md5);
                                        startService(intent);
                                        // The download starts while entry goes on: isReady 0 lets
                                        // GoMainPage start the countdown if the ad result is
                                        // already in.
                                        isReady = 0;
                                        GoMainPage();
                                    }

                                    @Override
                                    public void dialogInnerBack() {
                                        isReady = 0;
                                        GoMainPage();
                                    }
                                });
                            } else {
                                isReady = 0;
                                GoMainPage();
                            }
                        } else {
                            isReady = 0;
                            GoMainPage();
                        }
                        break;
                }
            }

            @Override
            public void doFail(byte[] result) {
                super.doFail(result);
                // A failed version request hands off to IntentHelper.badInternetRestart instead of
                // continuing.
                IntentHelper.badInternetRestart(SplashOldActivity.this);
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
        // Cancelling the timer and clearing the handler keeps nextPage from starting another
        // activity after this one is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //比较版本大小
    private static final int SMALLER = 2;
    /**
     * Results of compareApiceVersion. EQUAL and NO_UPDATE share the value 0.
     */
    private static final int LARGER = 1;
    private static final int EQUAL = 0;

    /**
     * Static, so the values read from the "prompt" preferences outlive this activity instance.
     */
    static boolean key, judgeVersion;
    /**
     * 不必升级
     */
    public static final int NO_UPDATE = 0;

    /**
     * 选择升级
     */
    public static final int PROMPT_UPDATE = 1;

    /**
     * 强制升级
     */
    public static final int MUST_UPDATE = 2;

    /**
     * Compares the server version (version1) with the installed one (version2) part by part after
     * splitting on dots, and the first differing part decides. If the server is larger in the
     * first or second part, the update is forced; larger in a later part only prompts; smaller
     * means no update. E.g. "2.0.0" vs "1.9.9" gives MUST_UPDATE, "1.9.10" vs "1.9.9" gives
     * PROMPT_UPDATE, and "1.8.9" vs "1.9.0" gives NO_UPDATE. Extra parts on either side are
     * ignored, so "1.9" vs "1.9.1" gives NO_UPDATE.
     */
    private int compareVersion(String version1, String version2) {
        if (version1.equalsIgnoreCase(version2)) {
            return EQUAL;
        }

        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        for (int index = 0; index < versionArr1.length && index < versionArr2.length; index++) {
            int result = compareApiceVersion(versionArr1[index], versionArr2[index]);
            if (result == LARGER && (index == 0 || index == 1)) {
                return MUST_UPDATE;
            } else if (result == LARGER) {
                return PROMPT_UPDATE;
            } else if (result == SMALLER) {
                return NO_UPDATE;
            }
        }

        return NO_UPDATE;
    }

    /**
     * Numeric parts compare as integers, so "10" beats "9". If either part fails to parse, both
     * are converted by coverChar2Int and compared that way.
     */
    private int compareApiceVersion(String version1, String version2) {
        int version1Num = 0;
        int version2Num = 0;
        try {
            version1Num = Integer.valueOf(version1);
            version2Num = Integer.valueOf(version2);
        } catch (Exception e) {
            version1Num = coverChar2Int(version1.toCharArray());
            version2Num = coverChar2Int(version2.toCharArray());
        }
        if (version1Num > version2Num) {
            return LARGER;
        } else if (version1Num < version2Num) {
            return SMALLER;
        }
        return EQUAL;
    }

    /**
     * Folds character codes in base ten, e.g. "1a" gives 49 * 10 + 97 = 587. An empty part gives
     * 0.
     */
    private int coverChar2Int(char[] charArr) {
        int result = 0;
        int len = charArr.length;
        for (int index = 0; index < len; index++) {
            result *= 10;
            result += charArr[index];
        }

        return result;
    }

    /**
     * Runs after the session check succeeds and logs the login with the stored mobile number. If
     * the countdown has already ended, it navigates after 1000 ms. Otherwise it records startTime
     * so that onFinish keeps the same 1000 ms gap.
     */
    private void tryLogin() {
        String mobile = UserHelper.getMobile(this);
        data = new GetNetData(this);
        data.addLogs("安卓卖房通登录", mobile);
        if (1 == isReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextPage();
                }
            }, 1000);
        }
        startTime = System.currentTimeMillis();
    }


    /**
     * On the first visit, when the "dynamic" preferences lack "hasGuide", this goes through
     * DynamicGuideActivity toward HomeActivity and stores the marker. Later visits open
     * HomeActivity directly. Both paths pass basePageType 0 and finish this screen.
     */
    private void nextPage() {
        SharedPreferences sharedPreferences = getSharedPreferences("dynamic", Context.MODE_PRIVATE);
        String isGuide = sharedPreferences.getString("guide", "");
        if (!"hasGuide".equals(isGuide)) {
            Bundle bundle = new Bundle();
            bundle.putInt("basePageType", 0);
            DynamicGuideActivity.startGuideActivity(SplashOldActivity.this, HomeActivity.class, bundle);
            sharedPreferences.edit().putString("guide", "hasGuide").commit();
        } else {
            Intent intent1 = new Intent(SplashOldActivity.this, HomeActivity.class);
            intent1.putExtra("basePageType", 0);
            startActivity(intent1);
        }
        finish();
    }

    /**
     * 处理广告数据
     *
     * @param content
     */
    private void image(Map<String, Object> content) {
        // Only the first ad item is used: its "pic" (or the no-link marker when empty) feeds
        // GoMainPage, and its "targetUrl" decides where a tap goes.
        List<Map<String, Object>> imageList = (List<Map<String, Object>>) content.get("content");
        // A non-empty list replaces the plain splash image with the ad views and the skip button.
        if ((null != imageList) && (imageList.size() > 0)) {
            iv_splash.setVisibility(View.INVISIBLE);
            tv_advertisement_click.setVisibility(View.VISIBLE);
            ivGg.setVisibility(View.VISIBLE);
            goPage.setVisibility(View.VISIBLE);
            pic = (String) imageList.get(0).get("pic");
            if (TextUtils.isEmpty(pic)) {
                pic = "无链接";
            }
            GoMainPage();
            tv_advertisement_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == MUST_UPDATE) { //强制更新的情况下，不进入app主页面
                        return;
                    }
                    // Read at tap time from the captured list, so the target is always the first
                    // item's value.
                    String targetUrl = (String) imageList.get(0).get("targetUrl");
                    Intent intent = new Intent();
                    // A missing "targetUrl" returns before the switch. "抢客源" and "抢房源" leave
                    // the splash untouched.
                    if (targetUrl == null) {
                        return;
                    }
                    switch (targetUrl) {
                        case "招聘":
                            intent.setClass(SplashOldActivity.this, EconomicActivity.class);
                            break;
                        case "抢客源":
                            break;
                        case "抢房源":
                            break;
                        case "宣传进行时":
                            intent.setClass(SplashOldActivity.this, BuyGuideActivity.class);
                            break;
                        default:
                            // A target containing "新房" opens DetailActivity with that text removed
                            // and the rest trimmed as projectId, e.g. "新房 123" gives "123".
                            if (targetUrl.contains("新房")) {
                                String projectId = targetUrl.replace("新房", "").trim();
                                intent.setClass(SplashOldActivity.this, DetailActivity.class);
                                intent.putExtra("projectId", projectId);

                            } else if (TextUtils.isEmpty(targetUrl) || targetUrl.contains("#")) {
                                return;
                            } else {
                                intent.setClass(SplashOldActivity.this, HtmlShowActivity.class);
                                intent.putExtra("title", (String) imageList.get(0).get("title"));
                                if (targetUrl.contains("http")) {
                                    intent.putExtra("url", targetUrl);
                                } else {
                                    intent.putExtra("url", "https://" + targetUrl);
                                }
                                intent.putExtra("jty", "1");
                            }
                            break;
                    }
                    intent.putExtra("isBackHome", true);
                    if ("抢客源".equals(targetUrl) || "抢房源".equals(targetUrl)) {

                    } else {
                        // Cancelling the countdown before leaving keeps onFinish from also
                        // navigating. The chosen screen opens with isBackHome true and the splash
                        // closes.
                        if (timer != null) {
                            timer.cancel();
                        }
                        startActivity(intent);
                        finish();
                    }
                }
            });
        } else {
            // An empty or missing list shows the plain splash and sets the no-link marker. If flag
            // is already NO_UPDATE, the app moves on at once. While flag is still -1, the marker
            // lets judgeVersion's later GoMainPage call start the countdown.
            iv_splash.setVisibility(View.VISIBLE);
            goPage.setVisibility(View.GONE);
            pic = "无链接";
            tv_advertisement_click.setVisibility(View.INVISIBLE);
            ivGg.setVisibility(View.INVISIBLE);
            if (flag == NO_UPDATE) {  //无需更新时直接进入主页
                nextPage();
            }
        }
    }

    /**
     * 公共请求网络方法
     *
     * @param url
     * @param params
     * @param type
     */
    private void httpData(String url, Map<String, Object> params, final int type) {
        // Routes a RequestHelper.httpRequire response by type: SPLASH_IMAGE goes to image() or the
        // failure marker, and CHECK_SESSION goes to tryLogin or logout. Other types are ignored.
        RequestHelper.httpRequire(this, params, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> content) {
                switch (type) {
                    case UrlType.SPLASH_IMAGE:
                        image(content);
                        break;
                    case UrlType.CHECK_SESSION:
                        // Session state 1 marks a valid session; the failure path sets 2.
                        MyApp.checkSession = 1;
                        tryLogin();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void doFail(int result) {
                switch (type) {
                    case UrlType.SPLASH_IMAGE: {
                        // The failure marker still lets GoMainPage start the countdown, just with
                        // no picture.
                        pic = "请求失败";
                        GoMainPage();
                    }
                    break;
                    case UrlType.CHECK_SESSION: {
                        MyApp.checkSession = 2;
                        // startTime -1 makes a later onFinish navigate at once. If the countdown
                        // has already ended, navigation happens here instead, because onFinish
                        // scheduled nothing while startTime was 0.
                        startTime = -1;
                        // Both logout helpers run before any navigation.
                        CommonUtil.logout(SplashOldActivity.this);
                        LogoutHelper.logout();
                        if (1 == isReady) {
                            nextPage();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 权限协议弹窗已经按了确定按钮
         */
        if (requestCode == 0x100 && resultCode == RESULT_OK) {
            // Agreement accepted: the ad request starts and a non-empty marker is stored under
            // "agreement", so onCreate skips the agreement screen next time. The rest mirrors
            // onCreate's version check, and any other result leaves the splash waiting.
            advertise();
            SharedPreferences preferences = getSharedPreferences("agreement", MODE_PRIVATE);
            preferences.edit().putString("permission", "200116").commit();

            //获取当前应用的版本号
            String currentVersion = null;
            try {
                PackageManager manager = getPackageManager();
                PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
                currentVersion = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            //读取本地保存的版本号
            String version = (String) SPUtils.get(SplashOldActivity.this, "position", "VERSION", "");
            //判断本地保存版本的值是否为空,版本的值与当前的值是否相等，如果相等说明已经请求过权限
            if (TextUtils.isEmpty(version) || !version.equalsIgnoreCase(currentVersion)) {
                getPermissions();
            } else {
                //判断版本更新
                ((MyApp) getApplication()).handler.sendEmptyMessage(MyApp.INIT_AFTER_CONSENT);
                judgeVersion();
            }

            SPUtils.put(SplashOldActivity.this, "position", "VERSION", currentVersion);
        }
    }
}
