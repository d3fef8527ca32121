// Stand-in for the NetEase NERTC SDK's NERtcVideoConfig (not served): how the local camera would be captured.
package com.netease.lava.nertc.sdk.video;

public class NERtcVideoConfig {
    public boolean frontCamera = true;
}
