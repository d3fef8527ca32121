// Stand-in for the nicevideoplayer library's NiceVideoPlayer view (not served): keeps the video address, the controller and the play state; it decodes and draws no video.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;
    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    private String mUrl;
    private Map<String, String> mHeaders;
    private TxVideoPlayerController mController;
    private int mCurrentState = STATE_IDLE;
    private int mCurrentMode = MODE_NORMAL;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setNiceVideoPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TxVideoPlayerController currentController() {
        return mController;
    }

    /** Starts from idle: becomes the manager's current player and reports the playing state. */
    public void start() {
        // This stub goes straight from idle to playing; the library first passes through preparing
        // and prepared while its media player loads the address.
        if (mCurrentState == STATE_IDLE) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
            setState(STATE_PLAYING);
        }
    }

    /** Plays again after a pause or the end, or from idle with the (new) address of setUp. */
    public void restart() {
        // This stub goes to playing from any state, idle included; the library restarts only from
        // paused, completed or error.
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    /** Marks the video as played to its end, as the decoder would when the stream runs out. */
    public void complete() {
        setState(STATE_COMPLETED);
    }

    public void release() {
        mCurrentState = STATE_IDLE;
        mCurrentMode = MODE_NORMAL;
        if (mController != null) {
            mController.reset();
        }
    }

    public boolean isIdle() {
        return mCurrentState == STATE_IDLE;
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public boolean isPaused() {
        return mCurrentState == STATE_PAUSED;
    }

    public boolean isCompleted() {
        return mCurrentState == STATE_COMPLETED;
    }

    public boolean isFullScreen() {
        return mCurrentMode == MODE_FULL_SCREEN;
    }

    public boolean exitFullScreen() {
        if (mCurrentMode == MODE_FULL_SCREEN) {
            mCurrentMode = MODE_NORMAL;
            IVideoPlayerListener listener = NiceVideoPlayerManager.instance().getVideoPlayerListener();
            if (listener != null) {
                listener.onPlayModeChanged(this, mCurrentMode);
            }
            return true;
        }
        return false;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
        IVideoPlayerListener listener = NiceVideoPlayerManager.instance().getVideoPlayerListener();
        if (listener != null) {
            listener.onPlayStateChanged(this, state);
        }
    }
}
