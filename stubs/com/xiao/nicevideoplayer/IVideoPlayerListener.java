// Stand-in for the nicevideoplayer library's listener (not served): told of play-state and play-mode changes of the current player.
package com.xiao.nicevideoplayer;

public interface IVideoPlayerListener {
    void onPlayStateChanged(NiceVideoPlayer videoPlayer, int playState);

    void onPlayModeChanged(NiceVideoPlayer videoPlayer, int mode);
}
