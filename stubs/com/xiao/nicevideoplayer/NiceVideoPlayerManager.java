// Stand-in for the nicevideoplayer library's NiceVideoPlayerManager (not served): keeps the one player that plays and hands its changes to the listener.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager sInstance;
    private NiceVideoPlayer mCurrent;
    private IVideoPlayerListener mListener;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NiceVideoPlayerManager();
        }
        return sInstance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return mCurrent;
    }

    /** A player that starts becomes the current one; the one playing before is released. */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (mCurrent != player && mCurrent != null) {
            mCurrent.release();
        }
        mCurrent = player;
    }

    public void setVideoPlayerListener(IVideoPlayerListener listener) {
        mListener = listener;
    }

    IVideoPlayerListener getVideoPlayerListener() {
        return mListener;
    }

    public void suspendNiceVideoPlayer() {
        if (mCurrent != null && mCurrent.isPlaying()) {
            mCurrent.pause();
        }
    }

    public void resumeNiceVideoPlayer() {
        if (mCurrent != null && mCurrent.isPaused()) {
            mCurrent.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            mCurrent.release();
            mCurrent = null;
        }
    }

    /** Back leaves full screen first; this player has no full screen, so back is never used. */
    public boolean onBackPressd() {
        if (mCurrent != null && mCurrent.isFullScreen()) {
            return mCurrent.exitFullScreen();
        }
        return false;
    }
}
