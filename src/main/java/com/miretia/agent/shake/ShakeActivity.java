/*
 * Runs a shake-to-reveal screen. An accelerometer listener watches for a strong reading after a
 * quiet second and then posts a two-phase message through mHandler: first the loading GIF runs,
 * and three seconds later getShakeState asks the server for a result. shakeData reads
 * "content.shakeType" from the reply and adds one of five card views (project, gift, video, voice,
 * text) into the addPopup container. While a card is showing, a second qualifying shake brings up
 * a prompt in addPrompt instead of a new request. The isRefresh and isSecond flags carry this
 * state between the sensor callback, the handlers, the touch listeners and the dismiss paths.
 * Opening the screen with an "isShake" extra skips the shake and shows the passed result directly.
 */
package com.miretia.agent.shake;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.MyGifView;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.CircularView;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.AudioPlayer;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.function_package.tool.WifiStatusTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.SerializableMap;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 摇一摇页面
 */
public class ShakeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back row in the header; onClick finishes the activity when it is tapped.
     */
    @BindView(R.id.ll_shake_back)
    LinearLayout shakeBack;
    /**
     * Bound with an id from another module's R class. When a navigation bar is present, popupShow
     * uses this view's measured height as the rules popup's height.
     */
    @BindView(com.example.zxing.R.id.activity_main)
    RelativeLayout shakeRoot;
    /**
     * Entry to ShakeGiftActivity. getList and shakeData each set its visibility from server data,
     * so whichever answers last decides it.
     */
    @BindView(R.id.iv_shake_gift_go)
    ImageView ivShakeGiftGo;
    @BindView(R.id.iv_shake_rules)
    ImageView ivShakeRules;
    /**
     * Registered in onResume and unregistered in onPause, so shake detection only runs while the
     * screen is in the foreground.
     */
    private SensorEventListener shakeListener;
    /**
     * Per-axis trigger level in the sensor's own units. onCreate sets it to the maximum range
     * minus twice the resolution, and the ShakeSensorListener constructor caps it at 40. It is
     * static, so every instance of the screen shares it. Example: a range of 39.2 and a resolution
     * of 0.01 give (int) 39.18 = 39.
     */
    private static int ACCELERATE_VALUE = 0;
    private SensorManager sensorManager;
    private InputMethodManager imm;
    /**
     * Session token sent with requests. onCreate first reads it from preferences and replaces it
     * when UserHelper reports an earlier login, and getList overwrites it again from UserHelper.
     */
    private String sessionId;
    /**
     * True from the moment a shake is accepted (or pushed data arrives) until a card is dismissed
     * or the request fails. While it is true, a new shake cannot start another request.
     */
    private boolean isRefresh = false;
    /**
     * True while the second-shake prompt is up. It is set in mHandler's type-2 show phase and
     * cleared when the prompt is removed. Together with isRefresh it makes the sensor callback
     * ignore all readings.
     */
    private boolean isSecond = false;
    private long startTime = 0;
    /**
     * Time of the most recent reading above the threshold. It is updated on every strong reading,
     * so a shake is only acted on after more than 1000 ms without one.
     */
    private long nowTime = 0;
    /**
     * Holds the current result card. A child count above zero is how the sensor callback and
     * onBackPressed tell that a card is on screen.
     */
    private LinearLayout addPopup;
    /**
     * Holds the second-shake prompt view. It is empty when no prompt is shown.
     */
    private LinearLayout addPrompt;
    private PopupWindow rulePopup;
    /**
     * Switched between the idle movie and the loading movie. Each path that ends a shake puts the
     * idle movie back.
     */
    private MyGifView gifImageView;
    View bottomLine;
    /**
     * Player for the voice card, set in showVoicePop. The seek listener, the progress runnable and
     * the dismiss paths read it, so it must be set before a voice card can be interacted with.
     */
    private AudioPlayer audioPlayer;
    /**
     * Pixel sizes that initData resolves from dimension resources.
     */
    private int dip17, dip18, dip25, dip46;
    /**
     * Video address taken from the last video card and passed to VideoPlayerActivity by playVideo.
     */
    private String mobileVideo;
    private SeekBar shakePlaySeek;
    private ImageView ivShakeVoiceStar;
    /**
     * One progress poller, created on the first voice card and reused for every later one; setData
     * points it at the current card's views.
     */
    private ShakeRunnable runnable;
    /**
     * Heights for the video thumbnail and the voice artwork, fixed by countHeight for the life of
     * the activity.
     */
    private int videoImageHeight;
    private int voiceHeight;
    private int dip7;
    private int dip52;
    private int dip68;
    /**
     * Card size kept at a 19:32 width-to-height ratio. countHeight computes it, and each show*Pop
     * method applies it to main_info_layout.
     */
    private int backHeight;
    private int backWidth;

    /**
     * Created with the activity on the main thread, so the delayed tasks posted through it can
     * touch views directly.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        ButterKnife.bind(this);
        hideSupperTitleView();
        // Fallback session value from shared preferences, used when UserHelper has no earlier
        // login.
        sessionId = (String) SPUtils.get(this, "sessionId", "sessionId", "");
        gifImageView = (MyGifView) findViewById(R.id.gif_kft);
        bottomLine = findViewById(R.id.shake_bottom_line);
        addPopup = (LinearLayout) findViewById(R.id.add_popup);
        addPrompt = (LinearLayout) findViewById(R.id.add_prompt);
        gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_yd);
        ivShakeRules.setOnClickListener(this);
        ivShakeGiftGo.setOnClickListener(this);
        shakeBack.setOnClickListener(this);
        // If the device has no accelerometer, ACCELERATE_VALUE stays 0, and the sensor callback
        // then shows the "not supported" message.
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            ACCELERATE_VALUE = (int) (sensor.getMaximumRange() - sensor.getResolution() * 2);
        }

        if (UserHelper.isLoggedInBefore(this)) {
            sessionId = UserHelper.getSessionId(this);
        }
        // Must come after the threshold is computed, because the constructor clamps
        // ACCELERATE_VALUE to 40.
        shakeListener = new ShakeSensorListener();
        // Card and image sizes are fixed here, before any result can be shown, since every
        // show*Pop method reads them.
        initData();
        // Sets the gift entry's visibility from the prize list, independent of any shake.
        getList();

        Bundle bundle = getIntent().getExtras();
        // getExtras() may be null when the activity is started without extras, and isShake
        // then stays false. A shake notification passes isShake together with a
        // SerializableMap under "data".
        isShake = bundle != null && bundle.getBoolean("isShake", false);
        if (isShake){
            SerializableMap serializableMap = (SerializableMap) bundle.get("data");
            // A shake notification carries the result map wrapped in SerializableMap; it is logged
            // before use.
            final Map<String, Object> jsonMap = serializableMap.getMap();
            if (jsonMap == null){
                Log.e("TAG","jsonMap==null");
            }else {
                Log.e("TAG","接收数据"+ JSON.toJSONString(jsonMap));
            }

            // Setting isRefresh first stops a physical shake from starting a request while the
            // pushed result is being shown.
            if (jsonMap != null && jsonMap.size() >0&& isShake){
                isRefresh = true;
                // Posting through the view returned by getBottomLine defers shakeData to that
                // view's queue, so the card is built after the first layout of the screen.
                getBottomLine().post(new Runnable() {
                    @Override
                    public void run() {
                        shakeData(jsonMap);
                    }
                });

            }
        }
    }

    private boolean isShake = false;//接收摇一摇通知

    /**
     * Resolves the fixed dimensions and then sizes the cards; countHeight reads dip18 and dip46,
     * which are set here first.
     */
    private void initData() {
        dip17 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_17);
        dip18 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_18);
        dip25 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip46 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_46);
        countHeight();
    }

    /**
     * Sizes the card and its images from the screen. Example at 3x density on a 1080 x 2340 screen
     * with a 72 px status bar: backWidth = 1080 - 156 = 924 and backHeight = 924 / 19 * 32 = 1556.
     * The space left is 2268 - 108 - 138 = 2022, which is not below 1556, so the else branch gives
     * videoImageHeight = 882 / 598 * 328 = 483 and voiceHeight = 720 / 510 * 410 = 578.
     */
    private void countHeight() {
        dip7 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_7);
        dip52 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_52);
        dip68 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_68);
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //宽
        int widthNow = wm1.getDefaultDisplay().getWidth();
        // Usable height excludes the status bar, as reported by getBaraHeight.
        int height = wm1.getDefaultDisplay().getHeight() - getBaraHeight();
        backWidth = widthNow - dip52;
        // First sizes the card from the width, leaving dip52 of margin, at a 19:32 width-to-height
        // ratio.
        backHeight = (int) (backWidth / 19.0 * 32);


        // Vertical room for the card after two dip18 gaps and a dip46 band.
        int hh = height - dip18 * 2 - dip46;
        // When the width-based card is too tall, it is shrunk to the available height and its
        // width is derived from the same 19:32 ratio. Both image heights then scale from the
        // reduced backWidth.
        if (hh < backHeight) {
            backHeight = hh;
            backWidth = (int) (hh / 32.0 * 19);
            videoImageHeight = (int) (((double) (backWidth - dip7 * 2) / 598.0) * 328.0);
            voiceHeight = (int) (((double) (backWidth - dip68) / 510.0) * 410.0);
        } else {
            // Here widthNow - dip52 equals backWidth, so both branches scale the images from the
            // card width.
            videoImageHeight = (int) (((double) (widthNow - dip7 * 2 - dip52) / 598.0) * 328.0);
            voiceHeight = (int) (((double) (widthNow - dip52 - dip68) / 510.0) * 410.0);

        }



    }

    @Override
    protected void onResume() {
        // Uses the fastest sampling rate so short, sharp shakes are not missed between samples.
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        super.onResume();
    }

    @Override
    protected void onPause() {
        sensorManager.unregisterListener(shakeListener);
        // Only when the activity is finishing are the prompt, the card and the rules popup
        // animated away; a plain pause leaves them in place.
        if (isFinishing()){
            dismissAll();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes the prompt after its 100 ms out-animation and clears isSecond and any pending type-2
     * message. It then dismisses the card and gives the rules popup its closing animation style.
     */
    private void dismissAll() {
        if (addPrompt != null && addPrompt.getChildCount() > 0) {
            if (addPrompt != null) {
                final Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.dialog_inout_anim);
                addPrompt.startAnimation(animation_in);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPrompt.removeAllViews();
                        isSecond = false;
                        mHandler.removeMessages(2);
                    }
                }, 100);
            }
        }

        dismiss();
        if (rulePopup != null && rulePopup.isShowing()) {
            // The style change only takes effect once update() is called on the showing window.
            rulePopup.setAnimationStyle(R.style.DialogOutAndInStyleClose);
            rulePopup.update();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shake_back:
                finish();
                break;
            case R.id.iv_shake_gift_go:
                startActivity(new Intent(this, ShakeGiftActivity.class));
                break;
            case R.id.iv_shake_rules:
                showRulesPop();
                break;
        }
    }

    /**
     * Adds a card filling the container and plays the in-animation. Views are not cleared here, so
     * removing the old card is left to dismiss.
     */
    private void addPop(View view) {
        if (addPopup != null) {
            Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.dialog_in_anim);
            addPopup.startAnimation(animation_in);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addPopup.addView(view, layoutParams);
        }
    }

    /**
     * Same as addPop but for the prompt container, with its own in-animation.
     */
    private void addPrompt(View view) {
        if (addPrompt != null) {
            Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.dialog_outin_anim);
            addPrompt.startAnimation(animation_in);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            addPrompt.addView(view, layoutParams);
        }
    }

    /**
     * -1 is the marker for "use the default DialogOutAndInStyle animation".
     */
    private PopupWindow popupShow(View view) {
        return popupShow(view, -1);
    }

    /**
     * Builds a focusable popup sized to the screen. With a navigation bar it uses the display
     * width and shakeRoot's measured height; otherwise it uses ToolHelper's metrics minus the
     * status bar.
     */
    private PopupWindow popupShow(View view, int style) {
        int gh = ToolHelper.getNavigationBarHeight(this);
        int width = 0;
        int height = 0;
        if (ToolHelper.checkDeviceHasNavigationBar(this)) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels;
            height = shakeRoot.getMeasuredHeight();
        } else {
            DisplayMetrics dms = ToolHelper.getHasVirtualKey(this);
            width = dms.widthPixels;
            height = dms.heightPixels;
            height = height - getBaraHeight();
        }
        final PopupWindow projectPopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        projectPopup.setWidth(width);
        projectPopup.setHeight(height);
        projectPopup.setFocusable(true);
        projectPopup.setOutsideTouchable(true);
        // A background drawable is set because older platform versions need one before outside
        // touches or back can dismiss a popup.
        projectPopup.setBackgroundDrawable(new BitmapDrawable());
        if (style == -1) {
            projectPopup.setAnimationStyle(R.style.DialogOutAndInStyle);
        } else {
            projectPopup.setAnimationStyle(style);
        }
        // With clipping off, the window may extend past the screen edges, for example over the
        // system bars.
        projectPopup.setClippingEnabled(false);
        // Showing a popup needs an attached anchor window; without a token the platform throws. So
        // the show waits for the anchor to attach if it has not yet.
        if (getBottomLine().getWindowToken() != null) {
            if (projectPopup != null && !projectPopup.isShowing()) {
                projectPopup.showAsDropDown(getBottomLine());
            }

        } else {
            getBottomLine().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        if (projectPopup != null && !projectPopup.isShowing()) {
                            projectPopup.showAsDropDown(getBottomLine());
                        }
                        // The listener removes itself after the first attach that has a token, so
                        // the popup is shown at most once.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        // When a prompt is active, closing only clears isSecond. Otherwise a pending shake state
        // is reset and the idle GIF restored, and the voice card's player is stopped in both
        // cases.
        projectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (isSecond) {
                    isSecond = false;
                } else {
                    if (isRefresh) {
                        isRefresh = false;
                        gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_yd);
                    }

                }
                //停止播放声音
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }

            }
        });
        return projectPopup;
    }


    /**
     * Called by every card builder, so the loading GIF keeps running for one second after a card
     * appears and then returns to idle.
     */
    private void toStartPage() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_yd);
            }
        }, 1000);
    }

    /**
     * Fills the project card from the result map; the card's size is set after it is attached.
     */
    private void showProjectPop(Map<String, Object> mapResult, final String shakePrize) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_project_pop, null);
        TextView tvShakeProject = view.findViewById(R.id.tv_shake_project);
        LinearLayout llProject = view.findViewById(R.id.ll_shake_projcet);
        TextView tvShakeArea = view.findViewById(R.id.tv_shake_area);
        TextView tvShakeLayout = view.findViewById(R.id.tv_shake_layout);
        TextView tvShakeAddress = view.findViewById(R.id.tv_shake_address);
        TextView tvUnitPrice = view.findViewById(R.id.tv_unit_price);
        TextView tvPriceUnit = view.findViewById(R.id.tv_price_unit);
        ImageView ivShakeLogo = view.findViewById(R.id.iv_shake_logo);
        ImageView ivShakePriceType = view.findViewById(R.id.iv_shake_price_type);
        ImageView ivShakeProjectBg = view.findViewById(R.id.iv_shake_project_bg);
        ImageView ivShakeProjectStatus = view.findViewById(R.id.iv_project_status);
        RelativeLayout mainInfoLayout = view.findViewById(R.id.main_info_layout);
        String projectId = null;
        String projectName = null;
        String priceType;
        String projectStatus;
        String projectType = null;
        String background;
        String logo;
        String address;
        if (mapResult != null) {
            String priceApp = (String) mapResult.get("priceApp");
            String layout = (String) mapResult.get("layout");
            String area = (String) mapResult.get("area");
            projectStatus = (String) mapResult.get("projectStatus");
            background = (String) mapResult.get("background");
            projectType = (String) mapResult.get("projectType");
            priceType = (String) mapResult.get("priceType");
            logo = (String) mapResult.get("logo");
            address = (String) mapResult.get("projectAddress");
            projectId = (String) mapResult.get("projectId");
            projectName = (String) mapResult.get("projectName");


            //设置价格类型
            if (TextUtils.isEmpty(priceType) || TextUtils.isEmpty(priceApp) || "0".equals(priceApp) || "待定".equals(priceApp) || "面议".equals(priceApp)) {
                ivShakePriceType.setVisibility(View.GONE);
            } else {
                ivShakePriceType.setVisibility(View.VISIBLE);
                // "均价" selects one badge image, and any other non-empty type selects the other.
                if ("均价".equals(priceType)) {
                    ivShakePriceType.setImageResource(R.drawable.page_xf_detail_img_jj);
                } else {
                    ivShakePriceType.setImageResource(R.drawable.page_xf_detail_img_qj);
                }
            }

            //状态
            if (TextUtils.isEmpty(projectStatus)) {
                ivShakeProjectStatus.setVisibility(View.GONE);
            } else {
                ivShakeProjectStatus.setVisibility(View.VISIBLE);
                // "在售" selects one status image, and any other non-empty status selects the other.
                if ("在售".equals(projectStatus)) {
                    ivShakeProjectStatus.setImageResource(R.drawable.page_yyk_xm_img_zs);
                } else {
                    ivShakeProjectStatus.setImageResource(R.drawable.page_yyk_xm_img_ds);
                }
            }

            tvShakeAddress.setText(address);
            tvShakeLayout.setText(layout);
            tvShakeProject.setText(projectName);

            // A price of "0" is shown as "待定" with the unit label hidden.
            if ("0".equals(priceApp)) {
                tvPriceUnit.setVisibility(View.GONE);
                tvUnitPrice.setText("待定");
            } else {
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvUnitPrice.setText(priceApp);
            }
            tvShakeArea.setText(area);

            DownloadPictureHelper.getInstance().downPic(this, logo, ivShakeLogo);
            DownloadPictureHelper.getInstance().downPic(this, background, ivShakeProjectBg);
        }

        addPop(view);

        //宽高
        mainInfoLayout.getLayoutParams().width = backWidth;
        mainInfoLayout.getLayoutParams().height = backHeight;
        toStartPage();


        // Copied into effectively final locals so the touch listener can capture them.
        final String finalProjectId = projectId;
        final String finalProjectType = projectType;
        final String finalProjectName = projectName;
        // On release, an upward drag of more than 100 px dismisses the card, and movement under 2
        // px counts as a tap that opens the project page. Example: press at y=500 and release at
        // 380 gives 120, which dismisses; release at 501 gives 1, which taps. Anything between
        // does nothing. Returning true consumes ACTION_DOWN, which is needed to receive ACTION_UP.
        llProject.setOnTouchListener(new View.OnTouchListener() {
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowY = event.getY();
                        if (y - nowY > 100) {
                            dismiss();
                        } else if (Math.abs(y - nowY) < 2) {
                            Intent intent = new Intent(ShakeActivity.this, NewHouseTypeActivity.class);
                            intent.putExtra("projectId", finalProjectId);
                            intent.putExtra("projectType", finalProjectType);
                            intent.putExtra("projectName", finalProjectName);
                            startActivity(intent);
                        }
                        break;
                }
                return true;

            }
        });
    }


    /**
     * Plays the out-animation and removes the card 1000 ms later so the animation can finish. It
     * clears isRefresh so the next shake can fetch again and stops any voice playback.
     */
    private void dismiss() {
        if (addPopup != null) {
            Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.dialog_out_anim);
            addPopup.startAnimation(animation_in);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addPopup.removeAllViews();
                }
            }, 1000);
            isRefresh = false;
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
        }
        // Runs even without a container, so the idle GIF always comes back.
        gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_yd);
    }

    /**
     * Requests the shake result. On success the follow-up sound is played and the card shown; on
     * failure isRefresh and the GIF are reset so the next shake can try again.
     */
    private void getShakeState() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("tab", "1");
        Log.e("TAG","+++++"+ JSON.toJSONString(map));
        RequestHelper.httpRequire(this, map, "https://api.house-agent.example/apiv1/active/shakeResult", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> mapResult) {
                shakeMediaInit();
                shakeData(mapResult);
            }

            @Override
            public void doFail(int code) {
                isRefresh = false;
                gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_yd);
            }
        }, false);
    }

    /**
     * Plays the raw shake_after sound 110 ms later through a separate player keyed "shakeAfter".
     * The local variable shadows the field, so the voice card's player is untouched.
     */
    private void shakeMediaInit() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.shake_after);
                AudioPlayer audioPlayer = AudioPlayer.getInstance(ShakeActivity.this, "shakeAfter");
                audioPlayer.init();
                audioPlayer.setSingle(true);
                try {
                    // reset() returns the MediaPlayer to its idle state, which setDataSource
                    // requires. A failed load is only logged.
                    audioPlayer.getMediaPlayer().reset();
                    audioPlayer.getMediaPlayer().setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    audioPlayer.getMediaPlayer().prepare();
                    audioPlayer.getMediaPlayer().start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, 110);

    }

    /**
     * Sets the gift entry from content.shakePrize, then picks the card builder from
     * content.shakeType, "1" to "5"; any other value adds no card. The vibration is posted, so it
     * runs after this method returns.
     */
    private void shakeData(Map<String, Object> mapResult) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long[] pattern = {300, 300};
                VibratorHelper.Vibrate(ShakeActivity.this, pattern, false);
            }
        }, 0);

        isRefresh = true;
        Map<String, Object> mapContent = (Map<String, Object>) mapResult.get("content");
        String shakeType = (String) mapContent.get("shakeType");
        final String shakePrize = (String) mapContent.get("shakePrize");
        // Any prize value other than empty or "0" shows the gift entry.
        if (!TextUtils.isEmpty(shakePrize) && !"0".equals(shakePrize)) {
            ivShakeGiftGo.setVisibility(View.VISIBLE);
        } else {
            ivShakeGiftGo.setVisibility(View.GONE);
        }
        Map<String, Object> shakeResult = (Map<String, Object>) mapContent.get("shakeResult");


        if ("1".equals(shakeType)) {
            //项目信息
            showProjectPop(shakeResult, shakePrize);
        } else if ("2".equals(shakeType)) {
            //礼品
            showGiftPop(shakeResult, shakePrize);
        } else if ("3".equals(shakeType)) {
            //视频
            showVideoPop(shakeResult, shakePrize);
        } else if ("4".equals(shakeType)) {
            //声音
            showVoicePop(shakeResult, shakePrize);
        } else if ("5".equals(shakeType)) {
            //心灵鸡汤
            showSoupPop(shakeResult, shakePrize);
        }
    }

    /**
     * Text card with a rounded background of radius dip_15. An upward drag of more than 100 px
     * dismisses it, and there is no tap action.
     */
    private void showSoupPop(Map<String, Object> mapResult, final String shakePrize) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_soup_pop, null);
        TextView tvShakeSoup = view.findViewById(R.id.tv_shake_soup);
        CircularView ivSoupBg = view.findViewById(R.id.iv_soup_bg);
        LinearLayout llDismiss = view.findViewById(R.id.ll_soup_dissmiss);
        LinearLayout llSoup = view.findViewById(R.id.ll_shake_pop);
        RelativeLayout mainInfoLayout = view.findViewById(R.id.main_info_layout);
        ivSoupBg.setR(getResources().getDimension(com.example.zxing.R.dimen.dip_15));
        if (mapResult != null) {
            String content = (String) mapResult.get("content");
            String bg = (String) mapResult.get("bg");
            tvShakeSoup.setText(content);
            DownloadPictureHelper.getInstance().downPic(this, bg, ivSoupBg);
        }
        addPop(view);

        //宽高
        mainInfoLayout.getLayoutParams().width = backWidth;
        mainInfoLayout.getLayoutParams().height = backHeight;
        toStartPage();
        llSoup.setOnTouchListener(new View.OnTouchListener() {
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowY = event.getY();
                        if (y - nowY > 100) {
                            dismiss();
                        }
                        break;
                }
                return true;

            }
        });
    }

    /**
     * Shows the rules in a PopupWindow rather than in the card container. The close icon dismisses
     * it, and the popup's dismiss listener then resets the shake state.
     */
    private void showRulesPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_rules_pop, null);

        LinearLayout rootRule = view.findViewById(R.id.root_rule);
        ImageView ivDismiss = view.findViewById(R.id.iv_kft_dismiss);
        LinearLayout rules_center_layout = view.findViewById(R.id.rules_center_layout);
        rules_center_layout.setPadding(0, 0, 0, dip25);

        rulePopup = popupShow(view, R.style.default_dialog_anim);
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rulePopup.dismiss();
            }
        });

        // Setting a click listener makes the root clickable, so taps on the rules content are
        // consumed here instead of reaching views beneath.
        rootRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Video card. It stores the video address in mobileVideo for playVideo, and a tap on the
     * thumbnail goes through the network check in shakePlayWIFI. The tap handler is only attached
     * when a result map is present.
     */
    private void showVideoPop(Map<String, Object> mapResult, final String shakePrize) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_video_pop, null);

        LinearLayout llDismiss = view.findViewById(R.id.ll_video_dissmiss);
        LinearLayout llVideo = view.findViewById(R.id.ll_shake_video);
        RoundAngleImageView ivVideoBg = view.findViewById(R.id.iv_video_bg);
        TextView tvVideoContent = view.findViewById(R.id.tv_video_content);
        RelativeLayout mainInfoLayout = view.findViewById(R.id.main_info_layout);

        if (mapResult != null) {

            mobileVideo = (String) mapResult.get("mobileVideo");
            String videoPic = (String) mapResult.get("videoPic");
            String videoTitle = (String) mapResult.get("videoTitle");
            DownloadPictureHelper.getInstance().downPic(this, videoPic, ivVideoBg);
            tvVideoContent.setText(TextUtils.isEmpty(videoTitle) ? "" : videoTitle);
            ivVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shakePlayWIFI("video");
                }
            });
        }
        addPop(view);
        //宽高
        mainInfoLayout.getLayoutParams().width = backWidth;
        mainInfoLayout.getLayoutParams().height = backHeight;

        // Thumbnail height comes from countHeight, scaled to the card width.
        ivVideoBg.getLayoutParams().height = videoImageHeight;
        ivVideoBg.postInvalidate();

        toStartPage();
        llVideo.setOnTouchListener(new View.OnTouchListener() {
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowY = event.getY();
                        if (y - nowY > 100) {
                            dismiss();
                        }
                        break;
                }
                return true;

            }
        });
    }


    /**
     * Voice card. It binds the shared "shake" AudioPlayer to the result's AudioPath and shows its
     * duration. It starts the progress poller and wires the play button, the player status
     * callback and swipe-to-dismiss.
     */
    private void showVoicePop(Map<String, Object> mapResult, final String shakePrize) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_voice_pop, null);


        shakePlaySeek = (SeekBar) view.findViewById(R.id.shake_play_seek);
        // A maximum of 1000 makes seek progress per-mille of the track, which addSeek and
        // ShakeRunnable both rely on.
        shakePlaySeek.setMax(1000);
        ivShakeVoiceStar = (ImageView) view.findViewById(R.id.iv_shake_voice_star);
        ImageView ivVoiceBg = view.findViewById(R.id.iv_shake_voice_bg);
        final TextView music_duration = (TextView) view.findViewById(R.id.shake_music_duration);
        TextView tvMusicTitle = view.findViewById(R.id.tv_music_title);
        final TextView shakeMusicDurationPlayed = (TextView) view.findViewById(R.id.shake_music_duration_played);
        LinearLayout llVoice = view.findViewById(R.id.ll_shake_voice);
        RelativeLayout mainInfoLayout = view.findViewById(R.id.main_info_layout);

        if (runnable == null) {
            runnable = new ShakeRunnable();
        }
        // Stored in the field, so the seek listener, the poller and the dismiss paths all act on
        // this card's player.
        audioPlayer = AudioPlayer.getInstance(this, "shake");
        if (mapResult != null) {
            final String AudioPath = (String) mapResult.get("AudioPath");
            String mobilePic = (String) mapResult.get("mobilePic");
            String Title = (String) mapResult.get("Title");
            tvMusicTitle.setText(TextUtils.isEmpty(Title) ? "" : Title);

            final String audioId = (String) mapResult.get("ID");
            DownloadPictureHelper.getInstance().downPic(this, mobilePic, ivVoiceBg);
            startTime = System.currentTimeMillis();
            System.currentTimeMillis();

            if (audioPlayer != null && !TextUtils.isEmpty(AudioPath)) {
                audioPlayer.comparePlay(AudioPath);
                audioPlayer.setAudioID(audioId);
                // The duration is read right after comparePlay, so the label shows whatever the
                // player reports at that point.
                int duration = audioPlayer.getMediaPlayer().getDuration();
                music_duration.setText(makeTimeString(duration));
            }


            // Polling starts 200 ms later; setData on the next line binds the poller to this
            // card's views before that delay ends.
            addSeek(shakePlaySeek, runnable, shakeMusicDurationPlayed);
            runnable.setData(shakePlaySeek, shakeMusicDurationPlayed);

            ivShakeVoiceStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts playback when there is a path and the player is idle; otherwise it
                    // pauses and shows the play icon.
                    if (audioPlayer != null && !TextUtils.isEmpty(AudioPath) && !audioPlayer.isPlaying()) {
                        shakePlayWIFI("voice");
                    } else {
                        ivShakeVoiceStar.setImageResource(R.drawable.page_xesf_detail_btn_play);
                        if (audioPlayer != null && audioPlayer.isPlaying()) {
                            audioPlayer.pause();
                        }
                    }

                }
            });
        }


        audioPlayer.setAudioOnClick(new AudioPlayer.AudioOnClick() {
            @Override
            public void isStatus(int i) {
                // Status codes from AudioPlayer: 2 restores the play icon, 0 refreshes the
                // duration label, and 5 resets the bar and the elapsed label to 00:00.
                switch (i) {
                    case 2:
                        ivShakeVoiceStar.setImageResource(R.drawable.page_xesf_detail_btn_play);
                        break;

                    case 0:
                        int duration = audioPlayer.getMediaPlayer().getDuration();
                        music_duration.setText(makeTimeString(duration));
                        break;
                    case 5:
                        ivShakeVoiceStar.setImageResource(R.drawable.page_xesf_detail_btn_play);
                        shakePlaySeek.setProgress(0);
                        shakeMusicDurationPlayed.setText("00:00");
                        break;
                }
            }
        });

        addPop(view);

        //宽高
        mainInfoLayout.getLayoutParams().width = backWidth;
        mainInfoLayout.getLayoutParams().height = backHeight;
        ivVoiceBg.getLayoutParams().height = voiceHeight;
        ivVoiceBg.postInvalidate();

        toStartPage();
        llVoice.setOnTouchListener(new View.OnTouchListener() {
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowY = event.getY();
                        if (y - nowY > 100) {
                            // Unlike the other cards, this swipe stops the player first; dismiss
                            // would stop it only if it is still playing.
                            audioPlayer.stop();
                            dismiss();
                        }
                        break;
                }
                return true;

            }
        });
    }

    /**
     * Schedules the first progress poll and maps drags on the bar to player seeks. Example:
     * progress 250 on a 240000 ms track gives 250 * 240000 / 1000 = 60000 ms, shown as "01:00".
     */
    private void addSeek(SeekBar seekBar, ShakeRunnable runnable, final TextView musicDurationPlayed) {
        seekBar.postDelayed(runnable, 200);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // No seek is attempted while the player has no MediaPlayer.
                if (audioPlayer.getMediaPlayer() == null) {
                    return;
                }
                long _progress = progress * audioPlayer.getMediaPlayer().getDuration() / 1000;
                // Only user drags seek. Progress set by ShakeRunnable also fires this listener,
                // and it must not move the player.
                if (fromUser) {
                    // API 26 and later can seek to the closest frame with SEEK_CLOSEST; older
                    // versions only have the int overload.
                    if (26 <= Build.VERSION.SDK_INT) {
                        audioPlayer.getMediaPlayer().seekTo(_progress, MediaPlayer.SEEK_CLOSEST);//它是新增的一个参数,它需要传入一个模式
                    } else {
                        audioPlayer.getMediaPlayer().seekTo((int) _progress);//拖动条，播放器进行跳转
                    }
                    musicDurationPlayed.setText(makeTimeString(_progress));
                }

            }
        });
    }


    /**
     * Gift card showing the gift rule, the claim period and two images. An upward drag of more
     * than 100 px dismisses it.
     */
    private void showGiftPop(Map<String, Object> mapResult, final String shakePrize) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_gift_pop, null);

        ImageView ivGiftBg = view.findViewById(R.id.iv_gift_bg);
        ImageView ivGiftLogo = view.findViewById(R.id.iv_gift_logo);
        TextView tvGiftTime = view.findViewById(R.id.tv_gift_time);
        TextView tvGiftContent = view.findViewById(R.id.tv_gift_content);
        LinearLayout llGift = view.findViewById(R.id.ll_shake_gift);
        RelativeLayout mainInfoLayout = view.findViewById(R.id.main_info_layout);
        if (mapResult != null) {

            String giftPic = (String) mapResult.get("giftPic");
            String giftRule = (String) mapResult.get("giftRule");
            String sendStartTime = (String) mapResult.get("sendStartTime");
            String projectId = (String) mapResult.get("projectId");
            String logo = (String) mapResult.get("logo");
            String sendEndTime = (String) mapResult.get("sendEndTime");
            // Keeps only the text after the first "." when any follows; for "ab.cd" this gives
            // "cd".
            int i = sendEndTime.indexOf(".");
            if (i != -1) {
                if (i + 1 < sendEndTime.length()) {
                    sendEndTime = sendEndTime.substring(i + 1);
                }
            }

            // Each "/" in the rule text becomes a line break, so every segment gets its own line.
            tvGiftContent.setText(giftRule.replaceAll("/", "\n"));
            tvGiftTime.setText("领取时间:" + sendStartTime + "~" + sendEndTime);
            DownloadPictureHelper.getInstance().downPic(this, giftPic, ivGiftBg);
            DownloadPictureHelper.getInstance().downPic(this, logo, ivGiftLogo);
        }

        addPop(view);
        //宽高
        mainInfoLayout.getLayoutParams().width = backWidth;
        mainInfoLayout.getLayoutParams().height = backHeight;

        toStartPage();
        llGift.setOnTouchListener(new View.OnTouchListener() {
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float nowY = event.getY();
                        if (y - nowY > 100) {
                            dismiss();
                        }
                        break;
                }
                return true;

            }
        });
    }


    /**
     * Turns accelerometer readings into shake triggers using ACCELERATE_VALUE and nowTime, and
     * uses isRefresh and isSecond to decide between a new request and the second-shake prompt.
     */
    private class ShakeSensorListener implements SensorEventListener {

        private ShakeSensorListener() {
            // Capping at 40 keeps devices with a large sensor range from needing an unreachable
            // shake.
            if (ACCELERATE_VALUE > 40) {
                ACCELERATE_VALUE = 40;
            }
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored entirely while a card and its prompt are both up.
            if (isRefresh && isSecond) {
                return;
            }
            // A threshold of zero or less means no usable accelerometer; the message is shown for
            // each event that arrives in that state.
            if (ACCELERATE_VALUE <= 0) {
                PromptHelper.displayMessage(ShakeActivity.this, "您的手机不支持摇一摇");
            }
            float[] values = event.values;
            float x = Math.abs(values[0]);
            float y = Math.abs(values[1]);
            float z = Math.abs(values[2]);

            // Any single axis at or above the threshold counts. Example: with a threshold of 19,
            // the reading (4, -20.5, 9) passes on y because absolute values are compared.
            if (x >= ACCELERATE_VALUE || y >= ACCELERATE_VALUE || z >= ACCELERATE_VALUE) {
                long now = System.currentTimeMillis();
                // Only the first strong reading after more than 1000 ms without one acts.
                if (now - nowTime > 1000) {
                    // The first shake plays shake_now, marks the state busy and sends type 1 with
                    // no delay. A later shake while a card is showing and no prompt is up sends
                    // type 2.
                    if (!isRefresh) {
                        MediaPlayer.create(ShakeActivity.this, R.raw.shake_now).start();
                        isRefresh = true;
                        showThreeSecondNotify(1, 0, 3000, true);
                    } else {
                        if (!isSecond && addPopup != null && addPopup.getChildCount() > 0) {
                            showThreeSecondNotify(2, 0, 3000, true);
                        }
                    }
                }

                nowTime = now;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }

    /**
     * Plays the address stored by the last video card in VideoPlayerActivity.
     */
    public void playVideo() {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("url", mobileVideo);
        startActivity(intent);
    }

    //播放声音
    public void playVoice() {
        // Other AudioPlayer instances and the player behind getSuspendLayout are paused first so
        // only this track plays. Polling restarts because ShakeRunnable stops itself once playback
        // ends.
        AudioPlayer.pauseAll();
        getSuspendLayout().playPause();
        audioPlayer.play();
        ivShakeVoiceStar.setImageResource(R.drawable.page_xesf_detail_btn_stop);
        shakePlaySeek.postDelayed(runnable, 200);
    }

    /**
     * Skips the Wi-Fi check when the app-wide flag for this media type is already set. Otherwise
     * WifiStatusTool replies with a code: 1 plays once, and 3 plays and sets the flag so later
     * taps skip the check. Any other code does nothing.
     */
    private void shakePlayWIFI(final String shakeType) {
        if (MyApp.shakeVideo && "video".equals(shakeType)) {
            playVideo();
            return;
        }
        if (MyApp.shakeVoice && "voice".equals(shakeType)) {
            playVoice();
            return;
        }
        WifiStatusTool.isWifi(this, getResources().getString(R.string.wifi_status_msg), new AllReplyClicklistener() {
            @Override
            public void reply(Object object) {
                switch ((int) object) {
                    case 1:
                        if ("video".equals(shakeType)) {
                            playVideo();
                        } else if ("voice".equals(shakeType)) {
                            playVoice();
                        }
                        break;
                    case 3:
                        if ("video".equals(shakeType)) {
                            MyApp.shakeVideo = true;
                            playVideo();
                        } else if ("voice".equals(shakeType)) {
                            MyApp.shakeVoice = true;
                            playVoice();
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Refreshes the seek bar and elapsed label every 200 ms while the player is playing and stops
     * rescheduling once it is not. Example: at 90000 ms of 240000 ms, progress is 375 and the
     * label reads "01:30".
     */
    class ShakeRunnable implements Runnable {

        /**
         * Stays null until setData is called, and run does nothing until then.
         */
        private SeekBar playSeek;
        private TextView musicDurationPlayed;

        public void setData(SeekBar seekBar, TextView textView) {
            this.playSeek = seekBar;
            this.musicDurationPlayed = textView;
        }

        @Override
        public void run() {

            if (playSeek != null) {
                try {
                    long currentPosition = audioPlayer.getMediaPlayer().getCurrentPosition();
                    long duration = (long) audioPlayer.getMediaPlayer().getDuration();
                    // Progress is only drawn for a positive duration below the fixed bound, which
                    // avoids dividing by zero.
                    if (duration > 0 && duration < 627080716L) {
                        if (audioPlayer.getMediaPlayer().isPlaying()) {
                            playSeek.setProgress((int) (currentPosition * 1000 / duration));
                            musicDurationPlayed.setText(makeTimeString(currentPosition));
                        }
                    }
                    if (audioPlayer.getMediaPlayer().isPlaying()) {
                        playSeek.postDelayed(runnable, 200);
                    } else {
                        playSeek.removeCallbacks(runnable);
                    }
                    // Any exception from the player skips this return and falls out of the method
                    // without rescheduling, which ends polling until the next post.
                    return;
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Formats milliseconds as mm:ss. Minutes are not wrapped into hours: 125000 gives "02:05" and
     * 3725000 gives "62:05".
     */
    public String makeTimeString(long milliSecs) {
        StringBuffer sb = new StringBuffer();
        long m = milliSecs / 60000;
        sb.append(m < 10 ? "0" + m : m).append(":");
        long s = (milliSecs % 60000) / 1000;
        sb.append(s < 10 ? "0" + s : s);
        return sb.toString();
    }

    /**
     * Two-phase message scheme. msg.obj is a map with "show", "startTime" and "endTime". The show
     * phase does the visible step and resends the same type with show=false after endTime. The
     * hide phase then fetches the result (type 1) or removes the prompt (type 2). Example: a shake
     * at t shows the loading GIF at once, and getShakeState runs at t + 3000 ms.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Map<String, Object> map = (Map<String, Object>) msg.obj;
            boolean isShow = (boolean) map.get("show");
            long starTime = (long) map.get("startTime");
            long endTime = (long) map.get("endTime");
            if (isShow) {
                switch (msg.what) {
                    case 1:
                        gifImageView.setMovieResource(R.drawable.page_yyk_dt_gif_ydjz);
                        gifImageView.setMovieTime(0);
                        showThreeSecondNotify(msg.what, starTime, endTime, false);
                        break;
                    case 2:
                        // isSecond is set before the empty check, so the sensor keeps ignoring
                        // input even when a prompt is already up.
                        isSecond = true;
                        if (addPrompt != null && addPrompt.getChildCount() == 0) {
                            showPromptPop();
                            showThreeSecondNotify(msg.what, starTime, endTime, false);
                        }
                        break;
                }
            } else {
                switch (msg.what) {
                    case 1:
                        getShakeState();
                        break;
                    case 2:

                        // The prompt is cleared after its 100 ms out-animation, and any queued
                        // type-2 message is dropped with it.
                        if (addPrompt != null) {
                            final Animation animation_in = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.dialog_inout_anim);
                            addPrompt.startAnimation(animation_in);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    addPrompt.removeAllViews();
                                    isSecond = false;
                                    mHandler.removeMessages(2);
                                }
                            }, 100);
                        }

                        break;
                }
            }
            // Returning false lets Handler.handleMessage run as well; the plain Handler does
            // nothing there.
            return false;
        }
    });

    /**
     * A tap anywhere on the prompt closes it early. Removing the pending type-2 message then stops
     * the delayed auto-close from acting on a later prompt.
     */
    private void showPromptPop() {
        LayoutInflater inflater = LayoutInflater.from(this);
        final View view = inflater.inflate(R.layout.shake_prompt_dialog, null);
        LinearLayout rootPrompt = view.findViewById(R.id.root_prompt);
        rootPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addPrompt != null) {
                    final Animation animation_in = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.dialog_inout_anim);
                    addPrompt.startAnimation(animation_in);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addPrompt.removeAllViews();
                            isSecond = false;
                            mHandler.removeMessages(2);
                        }
                    }, 100);
                }

            }
        });

        addPrompt(view);
    }


    /**
     * Packs the phase data into the message. The show phase is delayed by startTime (0 from the
     * sensor callback), and the hide phase by sendMsgTime (3000 ms).
     */
    private void showThreeSecondNotify(int type, long startTime, long sendMsgTime, boolean isShow) {
        Message message = mHandler.obtainMessage();
        Map<String, Object> map = new HashMap<>();
        map.put("show", isShow);
        map.put("startTime", startTime);
        map.put("endTime", sendMsgTime);
        message.obj = map;
        message.what = type;

        if (isShow) {
            mHandler.sendMessageDelayed(message, startTime);
        } else {
            mHandler.sendMessageDelayed(message, sendMsgTime);
        }
    }

    /**
     * Back closes the prompt first, then the card, and only when both are empty leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (addPrompt != null && addPrompt.getChildCount() > 0) {
            if (addPrompt != null) {
                final Animation animation_in = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.dialog_inout_anim);
                addPrompt.startAnimation(animation_in);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addPrompt.removeAllViews();
                        isSecond = false;
                        mHandler.removeMessages(2);
                    }
                }, 100);
            }
        } else if (addPopup != null && addPopup.getChildCount() > 0) {
            dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the platform's status_bar_height dimension and returns 0 when the resource is not
     * found.
     */
    private int getBaraHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * Asks for the first prize page with a page size of 1, just to learn whether any prize exists.
     * A non-empty list shows the gift entry, and a failed request leaves its visibility unchanged.
     */
    void getList() {
        Map<String, Object> map = new HashMap<>();
        sessionId = UserHelper.getSessionId(this);
        map.put("sessionId", sessionId);
        map.put("tab", "1");
        map.put("page", "1");
        map.put("pageSize", "1");
        RequestHelper.httpRequire(this, map, "https://api.house-agent.example/apiv1/active/shakePrize", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> mapResult) {
                List<Map<String, Object>> loves = (List<Map<String, Object>>) mapResult.get("content");

                if (loves != null && loves.size() > 0) {
                    ivShakeGiftGo.setVisibility(View.VISIBLE);
                } else {
                    ivShakeGiftGo.setVisibility(View.GONE);
                }
            }

            @Override
            public void doFail(int state) {

            }
        }, false);
    }
}
