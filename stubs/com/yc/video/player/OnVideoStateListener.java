// Stand-in for the yc video player library's OnVideoStateListener (not served): told of the player's mode and play state changes.
package com.yc.video.player;

public interface OnVideoStateListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
