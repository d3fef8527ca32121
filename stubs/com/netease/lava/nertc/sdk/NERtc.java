// Stand-in for the NetEase NERTC audio/video SDK's NERtc (not served): the camera and microphone engine; it keeps the
// requested states (preview, local audio, video config) and captures nothing.
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;

public class NERtc {
    private static final NERtc INSTANCE = new NERtc();

    private boolean previewing;
    private boolean localAudio = true;
    private NERtcVideoConfig localVideoConfig = new NERtcVideoConfig();

    public static NERtc getInstance() {
        return INSTANCE;
    }

    public int startVideoPreview() {
        previewing = true;
        return 0;
    }

    public int stopVideoPreview() {
        previewing = false;
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        if (config == null) {
            return -1;
        }
        localVideoConfig = config;
        return 0;
    }
}
