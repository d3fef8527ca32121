/*
 * A full-screen player that plays the video URL passed in the "url" extra and closes itself when
 * playback completes. onCreate attaches a controller, starts playback after a short delay and
 * listens for completion; both the completion handler and onDestroy release the player.
 */
package com.miretia.agent.shake;

import android.os.Bundle;
import android.text.TextUtils;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.yc.video.player.OnVideoStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

public class VideoPlayerActivity extends BaseActivity {
    private VideoPlayer mVideoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        hideSupperTitleView();

        // The view id comes from the video library's resources, so activity_video_player must
        // contain a view with that id.
        mVideoPlayer = (VideoPlayer) findViewById(com.yc.video.R.id.video_player);
        mVideoPlayer.setScreenScaleType(0);

        String videoUrl = getIntent().getStringExtra("url");

        // With no URL the player stays idle, and no controller or listener is attached.
        if (!TextUtils.isEmpty(videoUrl)) {
            //创建控制器
            BasisVideoController controller = new BasisVideoController(this);
            // 设置适配刘海屏
            mVideoPlayer.setController(controller);
            controller.setAdaptCutout(true);

            mVideoPlayer.setUrl(videoUrl);
            // Playback starts 300 ms after this is posted rather than directly inside onCreate.
            mVideoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVideoPlayer.start();//开始播放，不调用则不自动播放
                }
            }, 300);


            mVideoPlayer.setOnStateChangeListener(new OnVideoStateListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                // Releases the player before closing the screen; onDestroy calls release again,
                // guarded only by its null check.
                @Override
                public void onPlayStateChanged(int playState) {
                    //监听VideoPlayer的状态，5 为播放完成
                    if (playState == 5) {
                        //播放完成
                        mVideoPlayer.release();
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached whether or not a URL was given, since the player view is always looked up in
        // onCreate.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }
}
