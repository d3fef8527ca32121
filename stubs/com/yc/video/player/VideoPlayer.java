// Stand-in for the yc video player library's VideoPlayer (not served): plays a URL in the platform VideoView and reports
// its play states (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error).
package com.yc.video.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.yc.video.ui.view.BasisVideoController;

public class VideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 1001;

    private VideoView videoView;
    private BasisVideoController controller;
    private OnVideoStateListener listener;
    private String url;
    private int screenScaleType;
    private int state = STATE_IDLE;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** 0: the picture keeps its own shape inside the view. */
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
    }

    public void setController(BasisVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller.getParent() instanceof ViewGroup) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnStateChangeListener(OnVideoStateListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.onPlayerStateChanged(PLAYER_NORMAL);
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void start() {
        if (state == STATE_PAUSED && videoView != null) {
            videoView.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ERROR) {
            return;
        }
        if (videoView == null) {
            videoView = new VideoView(getContext());
            addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    setState(STATE_PREPARED);
                    videoView.start();
                    setState(STATE_PLAYING);
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(STATE_COMPLETED);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(STATE_ERROR);
                    return true;
                }
            });
        }
        setState(STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(url == null ? "" : url));
    }

    public void pause() {
        if (state == STATE_PLAYING && videoView != null) {
            videoView.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Stops and frees the picture; a second call does nothing. */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            removeView(videoView);
            videoView = null;
        }
        state = STATE_IDLE;
    }

    private void setState(int newState) {
        state = newState;
        if (listener != null) {
            listener.onPlayStateChanged(newState);
        }
    }
}
