/*
 * Floating, draggable counterpart of the bottom bar for the same shared "sayRoom" AudioPlayer.
 * renderView binds the views and calls judgePlayStatus to match the play/pause images to the
 * player, while onClick, playPlay and playPause drive the player and the images. The visibility
 * flag and the state code are static and shared by all instances.
 */
package com.miretia.agent.media.music;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.example.baselibrary.custom_view.MyGifView;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.tool.AudioPlayer;

// 小二说房悬浮窗口
public class XiaoErSuspendLayout extends AbastractDragFloatActionButton implements View.OnClickListener {
    /**
     * Static, like state below; onClick and playPlay write 0 on close, 2 on play and 3 on pause.
     */
    private static boolean isVisible;
    private static int state;

    private AllReplyClicklistener clicklistener;
    private View coverView;
    private ImageView playStatusImage;
    private ImageView playImage;

    // 只延迟重新检查一次播放状态
    private int isCreate = 0;
    private Handler handler;
    private AudioPlayer player;

    public XiaoErSuspendLayout(Context context) {
        super(context);
    }

    public XiaoErSuspendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiaoErSuspendLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static void setIsVisible(boolean isVisible) {
        XiaoErSuspendLayout.isVisible = isVisible;
    }

    public static boolean isIsVisible() {
        return isVisible;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        XiaoErSuspendLayout.state = state;
    }

    // 初始化
    @Override
    public void renderView(View view) {
        // Sets player and handler, which the click and status methods depend on, so it must run
        // before them.
        addView(view);

        MyGifView gifView = (MyGifView) view.findViewById(R.id.layout_suspend_xiaoer_gif);
        playStatusImage = (ImageView) view.findViewById(R.id.layout_suspend_status_play_image);
        ImageView closeImage = (ImageView) view.findViewById(R.id.suspend_close_image);
        playImage = (ImageView) view.findViewById(R.id.suspend_xiaoer_play_image);
        coverView = view.findViewById(R.id.suspend_xiaoer_cover_view);

        if (handler == null) {
            handler = new Handler();
        }
        player = AudioPlayer.getInstance(getContext(), "sayRoom");

        // 判断播放状态
        judgePlayStatus();

        closeImage.setOnClickListener(this);
        playImage.setOnClickListener(this);
        playStatusImage.setOnClickListener(this);
        // The gif and the status image also route to onClick, but their IDs match no branch there,
        // so clicks on them have no effect.
        gifView.setOnClickListener(this);
    }

    // 判断播放状态
    public void judgePlayStatus() {
        // Like the bottom layout, rechecks once after 10 ms when the player already has media.
        // While playing, the status image is hidden and the button shows the stop drawable;
        // otherwise the reverse.
        if (player == null) {
            return;
        }

        Log.d("XiaoErSuspendLayout", "判断播放器状态");
        if (!player.mediaIsEmpty()) {
            if (isCreate == 0) {
                isCreate = 1;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        judgePlayStatus();
                    }
                }, 10);
            }
        }

        if (player.isPlaying()) {
            playStatusImage.setVisibility(View.INVISIBLE);
            playImage.setImageResource(R.drawable.page_almost_xesf_btn_stop);
        } else {
            playStatusImage.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.drawable.page_almost_xesf_btn_play);
        }
    }

    // 点击播放暂停按钮以及关闭按钮
    @Override
    public void onClick(View view) {
        // Closing stops the player, where the bottom layout only pauses it, and resets state to 0.
        int id = view.getId();
        if (id == R.id.suspend_close_image) {
            isVisible = false;
            setVisibility(View.GONE);
            player.stop();
            state = 0;
        } else if (id == R.id.suspend_xiaoer_play_image) {
            if (player.isPlaying()) {
                playPause();
                state = 3;
            } else {
                playPlay();
            }
        }
    }

    /**
     * Acts only while playing and notifies the listener with 10; playPlay sends 20 when it starts
     * playback, the same codes as the bottom layout.
     */
    public void playPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            playStatusImage.setVisibility(VISIBLE);
            playImage.setImageResource(R.drawable.page_almost_xesf_btn_play);

            if (clicklistener != null) {
                clicklistener.reply(10);
            }
        }
    }

    public void playPlay() {
        if (player != null && !player.isPlaying()) {
            player.play();
            playStatusImage.setVisibility(INVISIBLE);
            playImage.setImageResource(R.drawable.page_almost_xesf_btn_stop);

            if (clicklistener != null) {
                clicklistener.reply(20);
            }
            state = 2;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_suspend_xiaoer;
    }
}
