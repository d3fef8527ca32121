// Stand-in for the yc video player library's VideoPlayer (not served): plays a URL with the platform MediaPlayer on a
// SurfaceView and reports its play states (0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error).
package com.yc.video.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

import com.yc.video.ui.view.BasisVideoController;

/**
 * Plays the URL only through the platform MediaPlayer on a SurfaceView added at the first start,
 * so unlike the library there is no choice of player core or render view and no buffering state is
 * ever reported.
 */
public class VideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 1001;

    private SurfaceView surface;
    private MediaPlayer mediaPlayer;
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
        // The value is only stored and never read in this stub, whereas the library applies it to
        // its render view.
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
        if (state == STATE_PAUSED && mediaPlayer != null) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ERROR) {
            return;
        }
        if (surface == null) {
            surface = new SurfaceView(getContext());
            addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            surface.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(holder);
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                    }
                }
            });
        }
        releasePlayer();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        setState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(url == null ? "" : url));
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                player.setDisplay(surface.getHolder());
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Stops and frees the picture; a second call does nothing. */
    public void release() {
        releasePlayer();
        if (surface != null) {
            removeView(surface);
            surface = null;
        }
        // The state goes back to idle without a call to the listener here, unlike the library,
        // which reports idle to its listeners on release.
        state = STATE_IDLE;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        if (listener != null) {
            listener.onPlayStateChanged(newState);
        }
    }
}
