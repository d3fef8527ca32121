/*
 * Main screen that hosts a HomeFragment and keeps it up to date. onCreate sets up video calling,
 * the location manager and the fragment, then asks the server whether to grey out the whole
 * window. Each time the window gains focus, it either lets the fragment pop up its advert or, for
 * a newer app version with notifications off, records that version in preferences. onResume
 * refreshes counts, location and the agent flag, and passes the flag to both the fragment and
 * BaseActivity. SkipClass consumes back presses while quickShowing reports true, and activity
 * results are passed on to the fragment.
 */
package com.miretia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.homepage.HomeFragment;
import com.miretia.agent.function_package.tool.NotificationsUtils;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.SkipClass;
import com.netease.nim.demo.LiaoBeiVideoInit;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    private boolean isAgent;
    private LocationManager locationManager;
    private boolean isRefresh = false;
    private SensorEventListener shakeListener;
    private SensorManager sensorManager;
    private Dialog popupWindow;
    private HomeFragment homeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiaoBeiVideoInit.initG2(this, HomeActivity.class.getName());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        homeFragment = new HomeFragment();
        try {
            locationManager = LocationManager.getInstance(getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideSupperTitleView();
        replaceFragment(homeFragment);
        grayTheme();

    }

    /**
     * 变灰
     */
    void grayTheme() {
        RequestHelper.httpRequire(this, new HashMap<String, Object>(), "https://api.example/apiv1/other/grayTheme", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Only the content value "1" turns on the grey theme; any other value, or a failed
                // request, leaves the colours as they are.
                if ("1".equals((String) map.get("content"))) {
                    ash();
                }
            }

            @Override
            public void doFail(int i) {

            }
        }, false);
    }

    /**
     * Greys the whole window: a colour matrix with saturation 0 becomes the paint of a hardware
     * layer on the decor view, so every child view is drawn through it.
     */
    private void ash() {
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            SharedPreferences sharedPreferences = getSharedPreferences("version", MODE_PRIVATE);
            // Version recorded on an earlier focus change; it reads 0 when nothing has been stored
            // yet.
            int currentVersionCode = sharedPreferences.getInt("versionCode", 0);
            int versionCode = ToolHelper.getVersionCode(HomeActivity.this);
            // The advert shows if the reminder flag is set or this version was already recorded.
            // Example: stored 5 and current 5 shows the advert. Stored 5 and current 6 with
            // notifications off stores 6 instead, so the next focus change shows the advert.
            if (MyApp.notifyReminder || versionCode <= currentVersionCode) {
                if (homeFragment != null) {
                    homeFragment.popupAdvert();
                }
            } else {
                if (NotificationsUtils.isNotificationEnabled(this)) {
                    if (homeFragment != null) {
                        homeFragment.popupAdvert();
                    }
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("versionCode", versionCode);
                    // commit writes synchronously, so the new version is already stored before the
                    // next focus change reads it.
                    editor.commit();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getNum();
        locationManager.updateLocation();
        // Agent status is requested only when there is a session id. Its reply is cast to Boolean
        // and sent to the fragment and to the static BaseActivity flag.
        if (!TextUtils.isEmpty(UserHelper.getSessionId(HomeActivity.this))) {
            ToolHelper.getHousePort(HomeActivity.this, new AllReplyClicklistener() {
                @Override
                public void reply(Object object) {
                    isAgent = (Boolean) object;
                    if (homeFragment != null) {
                        homeFragment.setAgent(isAgent);
                    }
                    BaseActivity.setIsAgent(isAgent);
                }
            });
        }

        isRefresh = false;
        if (MyApp.isStart) {
            isRefresh = false;
        }
    }


    private void showOppoNotifyDialog() {
        ToolHelperB.showSettingDialog(this, "检测到您的消息“通知”为关闭状态，为了避免错过客户信息，可到“设置”中配置。", new SimpleDialog.SimpleDialogBack() {
            @Override
            public void dialogEnsure() {
                NotificationsUtils.toNotificationSetting(HomeActivity.this);
                MyApp.notifyReminder = true;
            }

            @Override
            public void dialogCancel() {
                MyApp.notifyReminder = true;
            }
        });
    }

    public void getNum() {
        // Counts are not requested while the fragment is not visible.
        if (homeFragment != null && homeFragment.isVisible()) {
            homeFragment.getNum();
        }
    }

    @Override
    public void onBackPressed() {
        if (SkipClass.quickShowing()) {
            SkipClass.onBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to homeFragment, which onCreate creates before any result can
        // arrive.
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }
}
