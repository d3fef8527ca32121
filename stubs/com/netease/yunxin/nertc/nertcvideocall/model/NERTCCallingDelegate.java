// Stand-in for the NetEase NERTC call kit's NERTCCallingDelegate (not served): told of what happens in a call.
package com.netease.yunxin.nertc.nertcvideocall.model;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;

public interface NERTCCallingDelegate {
    void onError(int errorCode, String errorMsg, boolean needFinish);

    void onInvited(InvitedEvent invitedEvent);

    void onUserEnter(long uid, String accId);

    void onCallEnd(String userId);

    void onUserLeave(String accountId);

    void onUserDisconnect(String userId);

    void onRejectByUserId(String userId);

    void onCancelByUserId(String userId);

    void onUserBusy(String userId);

    void onCameraAvailable(long uid, boolean isVideoAvailable);

    void onAudioAvailable(long uid, boolean isAudioAvailable);

    void onCallTypeChange(ChannelType type);

    void timeOut();

    void onUserNetworkQuality(NERtcNetworkQualityInfo[] stats);
}
