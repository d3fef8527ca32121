// Stand-in for the nicevideoplayer library's NiceVideoPlayerController (not served): the controls drawn over a player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    public abstract void setTitle(String title);

    public abstract ImageView imageView();

    public abstract void setLength(String length);

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    protected abstract void reset();
}
