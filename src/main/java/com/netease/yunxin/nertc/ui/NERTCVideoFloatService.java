/*
 * Runs a voice or video call inside system overlay windows owned by a background service, in one
 * of two modes chosen by the start intent. A start without "screenWidth" reads the invitation or
 * callee from the extras, inflates a full-screen call layout, wires its buttons, asks for
 * permissions and then places or answers the call through the shared NERTCVideoCall engine. A
 * start with "screenWidth" adds a small draggable window showing one remote stream; tapping its
 * icon reopens NERTCVideoCallActivity with the same extras and stops the service. A delegate
 * registered with the engine reacts to peer events by updating views and stopping the service,
 * reading and writing the shared call state: callType, callReceived, peerAccid and peerUid.
 * onDestroy removes every overlay window recorded in viewList, releases video views, drops pending
 * posts and unregisters the delegate.
 */
package com.netease.yunxin.nertc.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.custom_view.SessionRelativeLayout;
import com.example.baselibrary.independent.FloatTool;
import com.example.baselibrary.independent.SimpleDialog;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.yunxin.nertc.model.ProfileManager;
import com.netease.yunxin.nertc.model.UserModel;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.netease.yunxin.nertc.ui.team.AVChatSoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class NERTCVideoFloatService extends Service {
    private static final String LOG_TAG = NERTCVideoFloatService.class.getSimpleName();
    /**
     * Must equal this class's full name; the delegate's handlers pass it to
     * ServiceUtils.isServiceRunning and do nothing when this service is no longer running.
     */
    private static final String SERVICE_NAME = "com.netease.yunxin.nertc.ui.NERTCVideoFloatService";
    /**
     * Extra key for the serializable UserModel of the person being called; initIntent reads it
     * back into callOutUser.
     */
    public static final String CALL_OUT_USER = "call_out_user";
    /**
     * Every deferred stopSelf is posted with this delay, so with 0 it runs on the next pass of the
     * main looper, after the current callback has returned.
     */
    private static final int DELAY_TIME = 0;

    /**
     * The most recent start intent; its extras are copied into the activity intent when the float
     * window's icon is tapped.
     */
    private Intent mBundle;
    private WindowManager windowManager;
    /**
     * Shared by the float window and its drag listener: createFloatView sets size and start
     * position, and FloatingOnTouchListener moves x and y in place. The full-screen window gets
     * its own params object.
     */
    private WindowManager.LayoutParams layoutParams;
    private View mainView;
    private SessionRelativeLayout rootLayout;
    private RelativeLayout floatRootLayout;
    private NERtcVideoView localVideoView;
    private NERtcVideoView remoteVideoView;
    private LinearLayout cameraLayout;
    private LinearLayout accountInfoLayout;
    private ImageView ivUserIcon;
    private CircleImageView headImage;
    private TextView tvCallUser;
    private TextView accountName;
    private TextView tvCallComment;  // 通话状态描述
    private LinearLayout voiceTubeLayout;
    private LinearLayout callCloseLayout;
    private TextView callCloseText;
    private LinearLayout answerLayout;
    private LinearLayout hangupLayout;
    private LinearLayout llyBingCall;  // 被呼叫操作
    private LinearLayout llyCancel;    // 取消按钮
    private LinearLayout hangupAnswerLayout;
    private LinearLayout llyDialogOperation;  // 浮窗操作UI
    private RelativeLayout rlyTopUserInfo;     // 非视频时显示
    private TextView tvRemoteVideoClose;
    private ImageView voiceTubeImage;
    private ImageView showMinFloatImage;
    private TextView voiceTubeText;
    private ImageView cameraImage;
    private TextView videoMsgShowText;

    private ImageView ivHungUp;
    private ImageView ivSwitch;
    private ImageView ivChangeType;
    private ImageView ivVideo;
    private ImageView ivReject;
    private ImageView ivAccept;
    private ImageView ivMute;
    /**
     * Pixel sizes read from dimension resources in onCreate; they set the float window's size,
     * margin and icon padding.
     */
    private int dip3;
    private int dip18;
    private int dip89;
    private int dip158;
    /**
     * 0 or 1; set to 1 once the float window exists so a later start with "screenWidth" adds no
     * second window, and reset in onDestroy.
     */
    private int isCreate = 0;
    /**
     * Every view added to the window manager is recorded here so onDestroy can remove each one.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Video views made for the float window, released in onDestroy.
     */
    private List<NERtcVideoView> videoViews = new ArrayList<>();
    /**
     * Toggle states flipped by the microphone and camera buttons; both start false, so the first
     * tap mutes or turns the camera off.
     */
    private boolean isMute;
    private boolean isCamOff;

    /**
     * Holds a ChannelType value; it starts from the intent and changes when the user switches to
     * audio or the engine reports a type change.
     */
    private int callType; // 通话类型
    /**
     * Empty until onUserEnter records the peer. While empty, the close button cancels the
     * invitation instead of hanging up, and setViewAsType leaves cameraLayout alone.
     */
    private String peerAccid; // 对方的ID
    private String inventChannelId;
    private String inventFromAccountId;
    private String inventRequestId;
    private String inviterNickname;
    // 被呼叫的人
    private UserModel callOutUser;
    // 是否被呼叫到
    private boolean callReceived;
    /**
     * Remote user id from the "uid" extra (0 when absent); the float window binds its video view
     * to it.
     */
    private long uid;
    /**
     * Set in onUserEnter; onUserNetworkQuality reports only entries with this id.
     */
    private long peerUid;

    /**
     * From the "screenWidth" extra (0 when absent); used to pin the float window near the right
     * edge.
     */
    private int screenWidth;

    // NERTC Call Engine
    private NERTCVideoCall nertcVideoCall;

    /**
     * nertc Call(me , type, account)
     *
     * @param context
     * @param user
     */
    public static void startCallOther(Context context, UserModel user) {
        // No "screenWidth" extra is put, so onStartCommand takes the call path, and
        // "invent_call_received" false makes initData place an outgoing video call to user.
        Intent intent = new Intent(context, NERTCVideoFloatService.class);
        intent.putExtra(CALL_OUT_USER, user);
        intent.putExtra("invent_channel_type", ChannelType.VIDEO.getValue());
        intent.putExtra("invent_call_received", false);
        context.startService(intent);
    }

    /**
     * nertc audio Call
     *
     * @param context
     * @param user
     */
    public static void startAudioCallOther(Context context, UserModel user) {
        // Same as startCallOther but with the AUDIO channel type, so the video-only controls are
        // hidden and no camera preview starts.
        Intent intent = new Intent(context, NERTCVideoFloatService.class);
        intent.putExtra(CALL_OUT_USER, user);
        intent.putExtra("invent_call_received", false);
        intent.putExtra("invent_channel_type", ChannelType.AUDIO.getValue());
        context.startService(intent);
    }

    /**
     * Runs once per service instance, before the first onStartCommand, so the cached sizes and the
     * shared layoutParams are ready for either start mode.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip18 = (int) getResources().getDimension(R.dimen.dip_18);
        dip89 = (int) getResources().getDimension(R.dimen.dip_89);
        dip158 = (int) getResources().getDimension(R.dimen.dip_158);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        layoutParams = createLayoutParams();
    }

    /**
     * Returns a new params object on each call, so the full-screen and float windows can size
     * themselves independently. Android O and later requires TYPE_APPLICATION_OVERLAY for app
     * overlays, and older releases use TYPE_PHONE; both need the draw-over-other-apps permission.
     * FLAG_NOT_FOCUSABLE keeps key input away from the window, and FLAG_NOT_TOUCH_MODAL lets
     * touches outside its bounds reach the windows behind it.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return layoutParams;
    }


    /**
     * Every start overwrites screenWidth, uid and mBundle, even when the float window already
     * exists. An exception from setup is caught and printed, and the default start result is still
     * returned.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            screenWidth = intent.getIntExtra("screenWidth", 0);
            uid = intent.getLongExtra("uid", 0);
            mBundle = intent;
            // The call starters give no window position: such a start places or answers the call.
            if (!intent.hasExtra("screenWidth")) {
                initIntent();
                initView();
                initData();
            } else {
                createFloatView(); // 渲染浮窗
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Adds the window first and then fills it, so the children attach to a live window. For
     * example, with screenWidth 1080, dip89 267 and dip18 54, x = 1080 - 54 - 267 = 759, leaving
     * an 18dp margin to the right and top.
     */
    private void createFloatView() {
        // Repeated float starts are ignored until onDestroy resets the flag.
        if (1 == isCreate) return;
        layoutParams.width = dip89;
        layoutParams.height = dip158;
        layoutParams.x = screenWidth - dip18 - dip89;
        layoutParams.y = dip18;
        floatRootLayout = new RelativeLayout(getApplicationContext());
        viewList.add(floatRootLayout);
        windowManager.addView(floatRootLayout, layoutParams);
        NERtcVideoView videoView = new NERtcVideoView(getApplicationContext());
        videoViews.add(videoView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        floatRootLayout.addView(videoView, params);

        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(R.drawable.page_spth_icon_zdh);
        imageView.setPadding(dip3, dip3, dip3, dip3);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        floatRootLayout.addView(imageView, imageParams);
        // Binds the remote stream of uid to the full-size video view, so the icon is drawn above
        // the video.
        NERTCVideoCall.sharedInstance().setupRemoteView(videoView, uid);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                // stopSelf then triggers onDestroy, which removes this window.
                Intent intent = new Intent(NERTCVideoFloatService.this, NERTCVideoCallActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(mBundle);
                intent.putExtra("from", "service");
                startActivity(intent);
                stopSelf();
            }
        });
        floatRootLayout.setOnTouchListener(new FloatingOnTouchListener());
        isCreate = 1;
    }

    /**
     * Moves the float window by the change in raw screen coordinates between touch events. For
     * example, a down at (500, 300) followed by a move to (520, 290) adds 20 to layoutParams.x and
     * -10 to layoutParams.y.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are used because the window itself moves; coordinates
                    // relative to the view would shift along with it.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    // Storing the new point means each move adds only the step since the last
                    // event, not the total distance since the down.
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    // 更新悬浮窗控件布局
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                default:
                    break;
            }
            // Only the down event is consumed so the moves arrive; the icon's click listener still
            // gets its own taps.
            return false;
        }
    }

    /**
     * Extras that are absent give null strings, callType VIDEO and callReceived false. The three
     * invent_ ids describe an incoming invitation and later build the InviteParamBuilder in
     * callIn.
     */
    private void initIntent() {
        if (mBundle != null) {
            inventRequestId = mBundle.getStringExtra("invent_requestId");          // 被呼叫的
            inventChannelId = mBundle.getStringExtra("invent_channelId");
            inventFromAccountId = mBundle.getStringExtra("invent_fromAccountId");
            callType = mBundle.getIntExtra("invent_channel_type", ChannelType.VIDEO.getValue());
            callOutUser = (UserModel) mBundle.getSerializableExtra(CALL_OUT_USER);       // 呼叫对方的
            callReceived = mBundle.getBooleanExtra("invent_call_received", false);
        }
    }

    /**
     * In audio mode, shows the top user info and hides the local video. A callee sees
     * inviterNickname, which stays null until fetchUserInfo succeeds. The caller branch reads
     * callOutUser, so initIntent must have set it.
     */
    private void setDialogViewAsType(int callType){
        if (callType == ChannelType.AUDIO.getValue()) { // 语音
            rlyTopUserInfo.setVisibility(View.VISIBLE);
            localVideoView.setVisibility(View.GONE);
            if (callReceived) {
                accountName.setText(inviterNickname); // 被呼叫的receiver
            } else {
                accountName.setText(callOutUser.nickname); // 呼叫对方的account
            }
            tvCallComment.setText("正在通话");
        } else {
            localVideoView.setVisibility(View.VISIBLE);
            rlyTopUserInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run after initView, since every step touches views. Here peerAccid is still empty,
        // so setViewAsType does not change cameraLayout.
        setViewAsType(callType);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        // Sets the call timeout to 30 000 ms; when it runs out, the engine calls the delegate's
        // timeOut.
        nertcVideoCall.setTimeOut(30 * 1000);
        // Registered here and removed in onDestroy; until then every engine event reaches this
        // service.
        nertcVideoCall.addDelegate(nertcCallingDelegate);
        // Callback runs only when the switch succeeds: it updates callType and both layouts.
        // Failures and exceptions are ignored, so the video layout stays in place.
        ivChangeType.setOnClickListener((view) -> {
            nertcVideoCall.switchCallType(ChannelType.AUDIO, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    callType = ChannelType.AUDIO.getValue();
                    setDialogViewAsType(callType);
                    setViewAsType(callType);
                }
                @Override
                public void onFailed(int code) {}
                @Override
                public void onException(Throwable exception) {}
            });
        });
        cameraLayout.setOnClickListener((view) -> {
            nertcVideoCall.switchCamera();
        });
        // Flips the mute state, tells the engine, then swaps the icon and label to offer the
        // opposite action.
        voiceTubeLayout.setOnClickListener((view) -> {
            isMute = !isMute;
            nertcVideoCall.muteLocalAudio(isMute);
            if (isMute) {
                Glide.with(this).load(R.drawable.page_spth_icon_gbht)
                        .into(voiceTubeImage);
                voiceTubeText.setText("打开话筒");
            } else {
                Glide.with(this).load(R.drawable.page_spth_icon_gbht_1)
                        .into(voiceTubeImage);
                voiceTubeText.setText("关闭话筒");
            }
        });
        // Once a peer has joined, this hangs up. Before that, it stops the preview and cancels the
        // invitation. On failure code 10410 the handler returns, so the ringback and the service
        // keep running. Any other failure or exception still stops the sound and the service.
        callCloseLayout.setOnClickListener((view) -> {
            if (!TextUtils.isEmpty(peerAccid)) {
                hungUpAndFinish();
            } else {
                NERtc.getInstance().stopVideoPreview();
                nertcVideoCall.cancel(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        AVChatSoundPlayer.instance().stop();
                        stopSelf();
                    }
                    @Override
                    public void onFailed(int code) {
                        if (code == 10410) {
                            return;
                        }
                        AVChatSoundPlayer.instance().stop();
                        stopSelf();
                    }
                    @Override
                    public void onException(Throwable exception) {
                        Log.e("NERTCVideoCallActivity", "cancel Failed", exception);
                        AVChatSoundPlayer.instance().stop();
                        stopSelf();
                    }
                });
            }
        });
        // The engine gets the inverse of isCamOff, so the first tap disables local video and swaps
        // the icon to cam_off.
        ivVideo.setOnClickListener(view -> {
            isCamOff = !isCamOff;
            nertcVideoCall.enableLocalVideo(!isCamOff);
            if (isCamOff) {
                Glide.with(this).load(R.drawable.cam_off).into(ivVideo);
            } else {
                Glide.with(this).load(R.drawable.cam_on).into(ivVideo);
            }
        });
        // Only checks the overlay permission and shows the reminder dialog when it is missing;
        // both dialog callbacks are empty.
        showMinFloatImage.setOnClickListener(view -> {
            if (!FloatTool.checkFloatPermission(NERTCVideoFloatService.this)) {
                FloatTool.showReminderForFloat(NERTCVideoFloatService.this, new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogCancel() {
                    }
                    @Override
                    public void dialogEnsure() {
                    }
                });
            }
        });
        // Caller side: in video mode the camera preview is rendered into the large remoteVideoView
        // while waiting, and only the close button is offered. Callee side needs all three
        // invitation ids non-empty and shows the answer and reject row. If neither case holds, the
        // layout stays as inflated.
        if (!callReceived && callOutUser != null) {
            cameraLayout.setVisibility(View.GONE);
            if (callType == ChannelType.VIDEO.getValue()) {
                NERtc.getInstance().startVideoPreview();
                nertcVideoCall.setupLocalView(remoteVideoView);
            }
            showMsg("视频正在连接中...", 0xFF333333);
            callCloseLayout.setVisibility(View.VISIBLE);
            callCloseText.setTextColor(0xFF333333);
            hangupAnswerLayout.setVisibility(View.GONE);
            showMinFloatImage.setVisibility(View.GONE);
            Glide.with(this).load(callOutUser.avatar)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(headImage);
        } else if (!TextUtils.isEmpty(inventRequestId) && !TextUtils.isEmpty(inventFromAccountId) && !TextUtils.isEmpty(inventChannelId)) {
            callCloseLayout.setVisibility(View.GONE);
            hangupAnswerLayout.setVisibility(View.VISIBLE);
            videoMsgShowText.setVisibility(View.GONE);
            showMinFloatImage.setVisibility(View.GONE);
            accountInfoLayout.setVisibility(View.VISIBLE);
        }
        // Placing or answering happens only after all three permission groups are granted. On
        // denial nothing runs, so no call starts and callIn's button listeners are never attached.
        PermissionUtils.permission("STORAGE", "CAMERA", "MICROPHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (callReceived) {
                            callIn();  // 被呼叫的
                        } else {
                            callOUt();
                        }
                    }
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {}
                })
                .request();

    }

    /**
     * Video shows the video-only controls and audio hides them. cameraLayout is touched only after
     * a peer has joined, because before that initData manages its visibility.
     */
    private void setViewAsType(int callType) {
        int status = callType == ChannelType.VIDEO.getValue() ? View.VISIBLE : View.GONE;
        ivVideo.setVisibility(status);
        if (!TextUtils.isEmpty(peerAccid)) {
            cameraLayout.setVisibility(status);
        }
        remoteVideoView.setVisibility(status);
        ivChangeType.setVisibility(status);
    }

    /**
     * 呼叫其他人
     */
    private void callOUt() {
        // Ringback plays until the peer joins, rejects, is busy, the call times out or the user
        // cancels.
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);

        final String selfUserId = ProfileManager.getInstance().getUserModel().imAccid;
        ChannelType type = ChannelType.retrieveType(callType);
        // Error 10201 returns without finishing, so the dialing UI stays. Any other join failure
        // leaves the channel and stops the service.
        nertcVideoCall.call(callOutUser.imAccid, selfUserId, type, new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo) {
                resetUid(channelFullInfo, selfUserId);
            }

            @Override
            public void onJoinFail(String tip, int errorCode) {
                if (errorCode == 10201) {
                    return;
                }
                finishOnFailed();
            }
        });

        // The front camera is configured after the call request is issued; the request itself runs
        // asynchronously through the callback.
        NERtcVideoConfig nertcVideoConfig = new NERtcVideoConfig();
        nertcVideoConfig.frontCamera = true;
        NERtc.getInstance().setLocalVideoConfig(nertcVideoConfig);
    }

    /**
     * 刷新当前uid
     *
     * @param channelFullInfo
     * @param selfUserId
     */
    private void resetUid(ChannelFullInfo channelFullInfo, String selfUserId) {
        // Finds this user's member entry in the joined channel and stores its uid in the profile's
        // g2Uid. A null info or no matching account leaves g2Uid unchanged, and the first match
        // wins.
        if (channelFullInfo != null) {
            for (MemberInfo memberInfo : channelFullInfo.getMembers()) {
                if (TextUtils.equals(memberInfo.getAccountId(), selfUserId)) {
                    ProfileManager.getInstance().getUserModel().g2Uid = memberInfo.getUid();
                    break;
                }
            }
        }
    }

    /**
     * Button listeners are set only here, after permissions are granted, so answer and reject do
     * nothing before that. The inviter's name and avatar are fetched asynchronously; a failed
     * fetch leaves the defaults shown.
     */
    private void callIn() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        final InviteParamBuilder inviteInfo = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        answerLayout.setOnClickListener(v -> {
            accept(inviteInfo);
            AVChatSoundPlayer.instance().stop();
        });
        hangupLayout.setOnClickListener(v -> {
            // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
            showMsg("已拒绝", -1);
            nertcVideoCall.reject(inviteInfo, new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    stopSelf();
                }

                @Override
                public void onFailed(int code) {
                    Log.e(LOG_TAG, "reject failed error code = " + code);
                    // A 408 only shows a toast, and the service keeps ringing. The listed codes
                    // leave the channel and stop the service, and any other code is only logged.
                    if (code == 408) {
                        ToastUtils.showShort("Reject timeout");
                    } else {
                        Log.e(LOG_TAG, "Reject failed:" + code);
                        if (code == 10404 || code == 10408 || code == 10409 || code == 10201 || code == 10202) {
                            finishOnFailed();
                        }
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e(LOG_TAG, "reject failed onException", exception);
                    finishOnFailed();
                }
            });
            AVChatSoundPlayer.instance().stop();
        });
        List<String> userIds = new ArrayList<>();
        userIds.add(inventFromAccountId);
        NIMClient.getService(UserService.class).fetchUserInfo(userIds).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> nimUserInfos) {
                // Reads the first entry, so the success list must be non-empty; a single account
                // was requested.
                NimUserInfo infos = nimUserInfos.get(0);
                inviterNickname = infos.getName();
                accountName.setText(infos.getName());
                if (callType == ChannelType.VIDEO.getValue()) {
                    tvCallComment.setText("邀请您视频通话");
                } else if (callType == ChannelType.AUDIO.getValue()) {
                    tvCallComment.setText("邀请您语音通话");
                }
                // Converts the avatar's short URL to its origin URL before loading. On failure or
                // exception, the stored avatar string is loaded as-is.
                NIMClient.getService(NosService.class).getOriginUrlFromShortUrl(infos.getAvatar())
                        .setCallback(new RequestCallback<String>() {
                            @Override
                            public void onSuccess(String res) {
                                Glide.with(NERTCVideoFloatService.this).load(res)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                        .into(headImage);
                            }

                            @Override
                            public void onFailed(int code) {
                                Glide.with(NERTCVideoFloatService.this).load(infos.getAvatar())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                        .into(headImage);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Glide.with(NERTCVideoFloatService.this).load(infos.getAvatar())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(5)))
                                        .into(headImage);
                            }
                        });
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the
     * assignment in the caller. Valid only after initView has set mainView.
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewById(int id) {
        return (T) mainView.findViewById(id);
    }

    private void initView() {
        // Inflated with a null parent, so the layout's root params are ignored and the window
        // params below set the size.
        mainView = LayoutInflater.from(this).inflate(R.layout.video_call_layout, null);
        viewList.add(mainView);
        WindowManager.LayoutParams params = createLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        windowManager.addView(mainView, params);

        rootLayout = findViewById(R.id.video_call_root_layout);
        // Falls back to the inflated root, cast to SessionRelativeLayout, when the layout has no
        // view with that id.
        if (rootLayout == null) {
            rootLayout = (SessionRelativeLayout) mainView;
        }
        localVideoView = findViewById(R.id.local_video_view);
        remoteVideoView = findViewById(R.id.remote_video_view);
        ivSwitch = findViewById(R.id.iv_camera_switch);
        cameraLayout = findViewById(R.id.liaobei_video_call_camera_layout);
        cameraImage = findViewById(R.id.liaobei_video_call_camera_image);
        accountInfoLayout = findViewById(R.id.video_call_account_info_layout);
        ivUserIcon = findViewById(R.id.iv_call_user);
        headImage = findViewById(R.id.video_call_head_image);
        tvCallUser = findViewById(R.id.tv_call_user);
        accountName = findViewById(R.id.video_call_account_name);
        tvCallComment = findViewById(R.id.tv_call_comment);
        ivMute = findViewById(R.id.iv_audio_control);
        voiceTubeLayout = findViewById(R.id.liaobei_video_call_voice_tube_layout);
        voiceTubeImage = findViewById(R.id.liaobei_video_call_voice_tube_image);
        voiceTubeText = findViewById(R.id.liaobei_video_call_voice_tube_text);
        ivVideo = findViewById(R.id.iv_video_control);
        ivHungUp = findViewById(R.id.iv_hangup);
        llyCancel = findViewById(R.id.lly_cancel);
        callCloseLayout = findViewById(R.id.liaobei_video_call_close_layout);
        callCloseText = findViewById(R.id.liaobei_video_call_close_text);
        ivAccept = findViewById(R.id.iv_accept);
        answerLayout = findViewById(R.id.liaobei_video_call_answer_layout);
        ivReject = findViewById(R.id.iv_reject);
        hangupLayout = findViewById(R.id.liaobei_video_call_hangup_layout);
        llyBingCall = findViewById(R.id.lly_invited_operation);
        hangupAnswerLayout = findViewById(R.id.liaobei_video_call_hangup_answer_layout);
        llyDialogOperation = findViewById(R.id.lly_dialog_operation);
        rlyTopUserInfo = findViewById(R.id.rly_top_user_info);
        tvRemoteVideoClose = findViewById(R.id.tv_remote_video_close);
        ivChangeType = findViewById(R.id.iv_type_change);
        videoMsgShowText = findViewById(R.id.video_msg_show_text);
        showMinFloatImage = findViewById(R.id.video_show_min_float_image);
    }

    /**
     * Shows the status line with the given text and ARGB color; the line stays visible until
     * something hides it.
     */
    private void showMsg(String showInfo, int color) {
        videoMsgShowText.setText(showInfo);
        videoMsgShowText.setTextColor(color);
        videoMsgShowText.setVisibility(View.VISIBLE);
    }

    /**
     * After the peer joins, the local camera moves to the small localVideoView; during dialing it
     * was drawn into remoteVideoView.
     */
    private void setupLocalVideo() {
        localVideoView.setVisibility(View.VISIBLE);
        nertcVideoCall.setupLocalView(localVideoView);
    }

    private void setupLocalAudio() {
        NERtc.getInstance().enableLocalAudio(true);
    }

    /**
     * A 408 only shows a toast and leaves the invitation screen up. Among the listed codes, 10201
     * and 10202 also show a "peer offline" toast, and each listed code then posts finishOnFailed.
     * Other codes are only logged.
     */
    private void accept(InviteParamBuilder inviteInfo) {
        final String selfUserId = String.valueOf(ProfileManager.getInstance().getUserModel().imAccid);
        nertcVideoCall.accept(inviteInfo, selfUserId, new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo) {
                resetUid(channelFullInfo, selfUserId);
            }

            @Override
            public void onJoinFail(String tip, int errorCode) {
                if (errorCode == 408) {
                    ToastUtils.showShort("Accept timeout normal");
                } else {
                    Log.e(LOG_TAG, "Accept normal failed:" + errorCode);
                    if (errorCode == 10404 || errorCode == 10408 || errorCode == 10409 || errorCode == 10201 || errorCode == 10202) {
                        if (errorCode == 10201 || errorCode == 10202) {
                            ToastUtils.showShort("对方已经掉线");
                        }
                        handler.postDelayed(() -> {
                            finishOnFailed();
                        }, DELAY_TIME);
                    }
                }
            }
        });
    }

    /**
     * Binds the stream of the given remote uid to the large view.
     */
    private void setupRemoteVideo(long uid) {
        remoteVideoView.setScalingType(0);
        nertcVideoCall.setupRemoteView(remoteVideoView, uid);
    }

    /**
     * Created during field initialization on the thread that builds the service, so posted
     * stopSelf calls run on that looper; onDestroy clears them.
     */
    private Handler handler = new Handler();

    /**
     * Receives engine events for the call. Each path that ends the call stops the service, and
     * onDestroy does the cleanup.
     */
    private NERTCCallingDelegate nertcCallingDelegate = new NERTCCallingDelegate() {

        // Only errors flagged needFinish end the service, with a toast and stopped sound; the rest
        // are just logged.
        @Override
        public void onError(int code, String s, boolean needFinish) {
            if (needFinish) {
                ToastUtils.showLong(s + " errorCode:" + code);
                AVChatSoundPlayer.instance().stop();
                stopSelf();
            } else {
                Log.i(LOG_TAG, s + " errorCode:" + code);
            }
        }

        @Override
        public void onInvited(InvitedEvent invitedEvent) {

        }

        // Switches to the in-call layout and starts local media for the current type. Recording
        // peerAccid turns the close button into hang-up, and recording peerUid selects whose
        // network quality is reported.
        @Override
        public void onUserEnter(long uid, String accId) {
            callCloseLayout.setVisibility(View.VISIBLE);
            callCloseText.setTextColor(0xFFFFFFFF);
            voiceTubeLayout.setVisibility(View.VISIBLE);
            rlyTopUserInfo.setVisibility(View.GONE);
            hangupAnswerLayout.setVisibility(View.GONE);
            showMinFloatImage.setVisibility(View.VISIBLE);
            accountInfoLayout.setVisibility(View.GONE);
            if (callType == ChannelType.VIDEO.getValue()) {
                setupLocalVideo();
            } else if (callType == ChannelType.AUDIO.getValue()) {
                setupLocalAudio();
            }
            AVChatSoundPlayer.instance().stop();
            peerAccid = accId;
            peerUid = uid;
            Log.i(LOG_TAG, String.format("onUserEnter uid:%d, accId:%s", uid, accId));
        }

        // Delegates to the private helper, which ignores the event when it concerns the current
        // user.
        @Override
        public void onCallEnd(String s) {
            onCallEnd(s, "对方已经挂断");
        }

        @Override
        public void onUserLeave(String s) {
            Log.i(LOG_TAG, "onUserLeave:" + s);
        }

        // Ends the call only when the disconnected account is the recorded peer; others are just
        // logged.
        @Override
        public void onUserDisconnect(String s) {
            Log.i(LOG_TAG, "onUserDisconnect:" + s);
            if (TextUtils.equals(s, peerAccid)) {
                onCallEnd(s, "对方已经离开");
            }
        }

        // Skipped when the service is not running or the account is the current user, so only the
        // peer leaving ends the call.
        private void onCallEnd(String accountId, String toast) {
            if (ServiceUtils.isServiceRunning(SERVICE_NAME)) {
                if (!ProfileManager.getInstance().isCurrentUser(accountId)) {
                    ToastUtils.showLong(toast);
                    // 挂断后，退出
                    handler.postDelayed(() -> stopSelf(), DELAY_TIME);
                    AVChatSoundPlayer.instance().stop();
                }
            }
        }

        // Only the caller reacts. The reject tone is started and the service stop is posted.
        @Override
        public void onRejectByUserId(String s) {
            if (ServiceUtils.isServiceRunning(SERVICE_NAME)) {
                if (!callReceived) {
                    ToastUtils.showLong("对方已经拒绝");
                    handler.postDelayed(() -> stopSelf(), DELAY_TIME);
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
                }
            }
        }

        // Only the callee reacts to the caller cancelling, stopping the ringtone and the service.
        @Override
        public void onCancelByUserId(String s) {
            if (ServiceUtils.isServiceRunning(SERVICE_NAME)) {
                if (callReceived) {
                    ToastUtils.showLong("对方取消");
                    handler.postDelayed(() -> stopSelf(), DELAY_TIME);
                    AVChatSoundPlayer.instance().stop();
                }
            }
        }

        // Only the caller reacts to a busy peer, playing the busy tone and stopping the service.
        @Override
        public void onUserBusy(String s) {
            if (ServiceUtils.isServiceRunning(SERVICE_NAME)) {
                if (!callReceived) {
                    ToastUtils.showLong("对方占线");
                    handler.postDelayed(() -> stopSelf(), DELAY_TIME);
                    AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
                }
            }
        }

        // Handles only the peer's camera and only in video mode. An available camera rebinds the
        // remote view each time; an unavailable one hides it and shows the closed-camera text.
        @Override
        public void onCameraAvailable(long uid, boolean available) {
            //video mode
            if (callType != ChannelType.VIDEO.getValue()) {
                return;
            }
            //自己不处理
            if (ProfileManager.getInstance().isCurrentUser(uid)) {
                return;
            }
            if (available) {
                rlyTopUserInfo.setVisibility(View.GONE);
                remoteVideoView.setVisibility(View.VISIBLE);
                tvRemoteVideoClose.setVisibility(View.GONE);
                setupRemoteVideo(uid);
            } else {
                remoteVideoView.setVisibility(View.GONE);
                tvRemoteVideoClose.setVisibility(View.VISIBLE);
            }
        }

        // Acts only in audio mode, for the peer, and only when audio becomes available. It then
        // refreshes the audio layout, which fills in the name and status text.
        @Override
        public void onAudioAvailable(long uid, boolean available) {
            //audio mode
            if (callType != ChannelType.AUDIO.getValue()) {
                return;
            }
            //自己不处理
            if (ProfileManager.getInstance().isCurrentUser(uid)) {
                return;
            }

            if (available) {
                setDialogViewAsType(callType);
            }
        }

        // Applies a type change reported by the engine the same way as a local switch: it updates
        // callType and then both layouts.
        @Override
        public void onCallTypeChange(ChannelType type) {
            callType = type.getValue();
            setDialogViewAsType(callType);
            setViewAsType(callType);
        }

        // The toast text depends on which side timed out. Both sides play the no-response tone and
        // then post a task that stops it and the service.
        @Override
        public void timeOut() {
            if (callReceived) {
                ToastUtils.showLong("对方无响应");
            } else {
                ToastUtils.showLong("呼叫超时");
            }
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            handler.postDelayed(() -> {
                AVChatSoundPlayer.instance().stop();
                stopSelf();

            }, DELAY_TIME);
        }

        /**
         * 网络质量回调，只处理对方的网络质量。
         * @param stats 网络质量参数
         */
        @Override
        public void onUserNetworkQuality(NERtcNetworkQualityInfo[] stats) {
            // A null or empty report is ignored.
            if (stats == null || stats.length == 0) {
                return;
            }

            for (NERtcNetworkQualityInfo info : stats) {
                if (info.userId == peerUid) {
                    // For the peer only: an upstream status of 4 or more shows a "poor network"
                    // toast, status 0 is logged as unknown, and the downstream status is always
                    // logged.
                    if (info.upStatus >= 4) {
                        Toast.makeText(NERTCVideoFloatService.this, "对方网络质量差", Toast.LENGTH_SHORT).show();
                    } else if (info.upStatus == 0) {
                        Log.e(LOG_TAG, "network is unKnow");
                    }
                    Log.i(LOG_TAG, String.format("NERtcNetworkQualityInfo: %d", info.downStatus));
                }
            }
        }
    };

    /**
     * Asks for confirmation before ending the call. "Yes" hangs up and stops the service, and "No"
     * just closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("结束通话");
        dialog.setMessage("是否结束通话？");
        dialog.setPositiveButton("是", (dialogInterface, i) -> hungUpAndFinish());
        dialog.setNegativeButton("否", (dialogInterface, i) -> {
        });
        dialog.show();
    }

    /**
     * hung up and exit
     */
    private void hungUpAndFinish() {
        nertcVideoCall.hangup(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handler.postDelayed(() -> {
                    stopSelf();
                }, DELAY_TIME);
            }

            @Override
            public void onFailed(int code) {
                Log.e(LOG_TAG, "error when hangup code = " + code);
                handler.postDelayed(() -> {
                    stopSelf();
                }, DELAY_TIME);
            }

            @Override
            public void onException(Throwable exception) {
                Log.e(LOG_TAG, "onException when hangup", exception);
                handler.postDelayed(() -> {
                    stopSelf();
                }, DELAY_TIME);
            }
        });
    }

    /**
     * The back key while the call layout is visible opens the exit dialog and is consumed. Other
     * keys, or back while the layout is hidden, pass through.
     */
    private SessionRelativeLayout.DispatchKeyEventListener mDispatchKeyEventListener = new SessionRelativeLayout.DispatchKeyEventListener() {
        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mainView.getVisibility() == View.VISIBLE) {
                    showExitDialog();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Leave runs asynchronously and its outcome is only logged. stopSelf runs right away, without
     * waiting for it, even if the call itself throws.
     */
    private void finishOnFailed() {
        try {
            NERTCVideoCall.sharedInstance().leave(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    Log.e(LOG_TAG, "finishOnFailed leave onSuccess");
                }

                @Override
                public void onFailed(int code) {
                    Log.e(LOG_TAG, "finishOnFailed leave onFailed code = " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e(LOG_TAG, "finishOnFailed leave onException", exception);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    /**
     * Removes each recorded overlay window and releases the float window's video views. Clearing
     * all handler messages (the null token matches everything) drops any queued stopSelf, and
     * removing the delegate stops further engine events. Video calls also release the full-screen
     * layout's two video views, which initView looked up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != windowManager) {
            for (int i = 0; i < viewList.size(); i++) {
                windowManager.removeView(viewList.get(i));
            }
        }
        isCreate = 0;
        for (int i = 0; i < videoViews.size(); i++) {
            videoViews.get(i).release();
        }
        handler.removeCallbacksAndMessages(null);
        if (null != nertcCallingDelegate && null != nertcVideoCall) {
            nertcVideoCall.removeDelegate(nertcCallingDelegate);
        }
        if (callType == ChannelType.VIDEO.getValue()) {
            remoteVideoView.release(); // 销毁远端画面
            localVideoView.release(); // 销毁本地画面
        }
    }
}
