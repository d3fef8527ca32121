// Stand-in for the NetEase NERTC call kit's AVChatSoundPlayer (not served): would play the call tones; it keeps which tone is on.
package com.netease.yunxin.nertc.ui.team;

public class AVChatSoundPlayer {
    public enum RingerTypeEnum {
        CONNECTING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        RING
    }

    private static final AVChatSoundPlayer INSTANCE = new AVChatSoundPlayer();
    private RingerTypeEnum playing;

    public static AVChatSoundPlayer instance() {
        return INSTANCE;
    }

    /**
     * Only records the tone: unlike the call kit's sound player, this stub never plays any sound.
     */
    public synchronized void play(RingerTypeEnum type) {
        playing = type;
    }

    public synchronized void stop() {
        playing = null;
    }
}
