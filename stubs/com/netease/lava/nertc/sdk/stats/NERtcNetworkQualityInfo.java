// Stand-in for the NetEase NERTC SDK's NERtcNetworkQualityInfo (not served): one member's network quality (0 unknown .. 6 down).
package com.netease.lava.nertc.sdk.stats;

public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
