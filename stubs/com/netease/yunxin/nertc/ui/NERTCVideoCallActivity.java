// Stand-in for the NetEase NERTC call kit's one-to-one call screen (not served): shows who is called or calling (or a
// group call's members), places the call through the stand-in call engine and offers hang-up, accept and reject.
package com.netease.yunxin.nertc.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.yunxin.nertc.model.ProfileManager;
import com.netease.yunxin.nertc.model.UserModel;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

/**
 * Only text and buttons are shown: unlike the NERTC call kit's call screen, this stub renders no
 * local or remote video and offers no mute, camera or speaker controls.
 */
public class NERTCVideoCallActivity extends Activity {
    private TextView status;
    private final NERTCVideoCall call = NERTCVideoCall.sharedInstance();

    private final RequestCallback<Void> finishAfter = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
            finish();
        }

        @Override
        public void onFailed(int code) {
            finish();
        }

        @Override
        public void onException(Throwable exception) {
            finish();
        }
    };

    private final NERTCCallingDelegate delegate = new NERTCCallingDelegate() {
        @Override
        public void onError(int errorCode, String errorMsg, boolean needFinish) {
            status.setText(errorMsg);
            if (needFinish) {
                finish();
            }
        }

        @Override
        public void onInvited(InvitedEvent invitedEvent) {
        }

        @Override
        public void onUserEnter(long uid, String accId) {
            status.setText("正在通话");
        }

        @Override
        public void onCallEnd(String userId) {
            status.setText("对方已经挂断");
            finish();
        }

        @Override
        public void onUserLeave(String accountId) {
        }

        @Override
        public void onUserDisconnect(String userId) {
        }

        @Override
        public void onRejectByUserId(String userId) {
            status.setText("对方已经拒绝");
            finish();
        }

        @Override
        public void onCancelByUserId(String userId) {
            status.setText("对方取消");
            finish();
        }

        @Override
        public void onUserBusy(String userId) {
            status.setText("对方占线");
            finish();
        }

        @Override
        public void onCameraAvailable(long uid, boolean isVideoAvailable) {
        }

        @Override
        public void onAudioAvailable(long uid, boolean isAudioAvailable) {
        }

        @Override
        public void onCallTypeChange(ChannelType type) {
        }

        @Override
        public void timeOut() {
            status.setText("对方无响应");
            finish();
        }

        @Override
        public void onUserNetworkQuality(NERtcNetworkQualityInfo[] stats) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF222222);
        TextView who = new TextView(this);
        who.setTextColor(0xFFFFFFFF);
        who.setTextSize(20);
        root.addView(who);
        status = new TextView(this);
        status.setTextColor(0xFFCCCCCC);
        root.addView(status);
        setContentView(root);
        call.addDelegate(delegate);

        final boolean received = getIntent().getBooleanExtra("invent_call_received", false);
        if (received) {
            final String from = getIntent().getStringExtra("invent_fromAccountId");
            who.setText(from);
            status.setText("邀请你通话");
            final InviteParamBuilder invite = new InviteParamBuilder(getIntent().getStringExtra("invent_channelId"), from,
                    getIntent().getStringExtra("invent_requestId"));
            root.addView(button("接听", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call.accept(invite, ProfileManager.getInstance().getUserModel().imAccid, new JoinChannelCallBack() {
                        @Override
                        public void onJoinChannel(ChannelFullInfo channelFullInfo) {
                            status.setText("正在通话");
                        }

                        @Override
                        public void onJoinFail(String msg, int code) {
                            status.setText(msg);
                            finish();
                        }
                    });
                }
            }));
            root.addView(button("拒绝", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call.reject(invite, finishAfter);
                }
            }));
        } else {
            UserModel callee = (UserModel) getIntent().getSerializableExtra(NERTCVideoFloatService.CALL_OUT_USER);
            java.util.ArrayList<String> members = getIntent().getStringArrayListExtra("invent_userIds"); // a group call's
            who.setText(callee != null ? callee.nickname : members != null ? android.text.TextUtils.join("\n", members) : "");
            root.addView(button("挂断", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call.hangup(finishAfter);
                }
            }));
            if (callee != null && savedInstanceState == null) {
                status.setText("正在呼叫");
                int type = getIntent().getIntExtra("invent_channel_type", ChannelType.VIDEO.getValue());
                call.call(callee.imAccid, ProfileManager.getInstance().getUserModel().imAccid, ChannelType.retrieveType(type),
                        new JoinChannelCallBack() {
                            @Override
                            public void onJoinChannel(ChannelFullInfo channelFullInfo) {
                                status.setText("等待对方接听");
                            }

                            @Override
                            public void onJoinFail(String msg, int code) {
                                status.setText(msg);
                                finish();
                            }
                        });
            }
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setOnClickListener(listener);
        return b;
    }

    @Override
    protected void onDestroy() {
        call.removeDelegate(delegate);
        super.onDestroy();
    }
}
