// Stand-in for the NetEase NERTC call kit's NERTCVideoCall (not served): the call cloud can't be reached and no other
// party is ever in a channel: a call joins its own channel and, unless cancelled, times out after the set time;
// an invitation can't be accepted (there is none in this cloud).
package com.netease.yunxin.nertc.nertcvideocall.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.avsignalling.model.MemberInfo;
import com.netease.yunxin.nertc.nertcvideocall.model.impl.UIServiceManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class NERTCVideoCall {
    private static final NERTCVideoCall INSTANCE = new NERTCVideoCall();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NERTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();
    private String appKey;
    private TokenService tokenService;
    private String account;
    private long timeOut = 2 * 60 * 1000;
    private String channelId;
    private ChannelType channelType = ChannelType.VIDEO;
    private boolean audioMuted;
    private boolean localVideoOn = true;
    private boolean frontCamera = true;
    private NERtcVideoView localView;
    private NERtcVideoView remoteView;

    private final Runnable timeOutTask = new Runnable() {
        @Override
        public void run() {
            channelId = null;
            for (NERTCCallingDelegate d : delegates) {
                d.timeOut();
            }
        }
    };

    private NERTCVideoCall() {
    }

    public static NERTCVideoCall sharedInstance() {
        return INSTANCE;
    }

    public void setupAppKey(Context context, String appKey, VideoCallOptions options) {
        this.appKey = appKey;
        if (options != null) {
            UIServiceManager.getInstance().setUiService(options.getUiService());
        }
    }

    public void login(String imAccount, String imToken, RequestCallback<LoginInfo> callback) {
        if (imAccount == null || imAccount.isEmpty() || imToken == null || imToken.isEmpty()) {
            if (callback != null) {
                callback.onFailed(414);
            }
            return;
        }
        // Only the account is recorded; no IM login takes place, unlike the real kit.
        account = imAccount;
        if (callback != null) {
            callback.onSuccess(new LoginInfo(imAccount, imToken));
        }
    }

    public void setTokenService(TokenService tokenService) {
        this.tokenService = tokenService;
    }

    /** Milliseconds a call waits for the other side. */
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public void addDelegate(NERTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(NERTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }

    public void setupLocalView(NERtcVideoView view) {
        // The view is only stored and no video is drawn into it, unlike the real kit.
        localView = view;
    }

    public void setupRemoteView(NERtcVideoView view, long uid) {
        remoteView = view;
    }

    public void call(String userId, String selfUserId, ChannelType type, JoinChannelCallBack joinChannelCallBack) {
        // No invitation is sent and the channel holds only the caller, unlike the real kit, which
        // invites the callee.
        if (userId == null || userId.isEmpty() || channelId != null) {
            if (joinChannelCallBack != null) {
                joinChannelCallBack.onJoinFail(channelId != null ? "already in a call" : "no callee", -1);
            }
            return;
        }
        channelType = type == null ? ChannelType.VIDEO : type;
        channelId = UUID.randomUUID().toString();
        long uid = Math.abs((long) (selfUserId == null ? 0 : selfUserId.hashCode())) + 1;
        ChannelFullInfo info = new ChannelFullInfo(channelId, Collections.singletonList(new MemberInfo(selfUserId, uid)));
        if (joinChannelCallBack != null) {
            joinChannelCallBack.onJoinChannel(info);
        }
        handler.removeCallbacks(timeOutTask);
        handler.postDelayed(timeOutTask, timeOut);
    }

    public void accept(InviteParamBuilder invite, String selfUserId, JoinChannelCallBack joinChannelCallBack) {
        if (joinChannelCallBack != null) {
            joinChannelCallBack.onJoinFail("the invitation does not exist", 10404);
        }
    }

    public void reject(InviteParamBuilder invite, RequestCallback<Void> callback) {
        endCall(callback);
    }

    public void cancel(RequestCallback<Void> callback) {
        endCall(callback);
    }

    public void hangup(RequestCallback<Void> callback) {
        endCall(callback);
    }

    public void leave(RequestCallback<Void> callback) {
        endCall(callback);
    }

    private void endCall(RequestCallback<Void> callback) {
        // Reject, cancel, hangup and leave all end the same way here and signal no other party,
        // which the real kit does.
        handler.removeCallbacks(timeOutTask);
        channelId = null;
        NERtc.getInstance().stopVideoPreview();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void switchCallType(ChannelType type, RequestCallback<Void> callback) {
        if (type == null) {
            if (callback != null) {
                callback.onFailed(414);
            }
            return;
        }
        channelType = type;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void switchCamera() {
        // Only a flag flips; the camera itself is not switched as it is in the real kit.
        frontCamera = !frontCamera;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        NERtc.getInstance().enableLocalAudio(!mute);
    }

    public void enableLocalVideo(boolean enable) {
        localVideoOn = enable;
    }
}
