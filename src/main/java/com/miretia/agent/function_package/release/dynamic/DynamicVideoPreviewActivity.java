/*
 * Plays a looping preview of the video whose path arrives in the "videoPath" intent extra, with
 * back and delete buttons set just below the status bar. Back closes the screen with no result,
 * while delete returns RESULT_OK with "del" set to 1 so the caller can drop the video.
 */
package com.miretia.agent.function_package.release.dynamic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

/**
 * 视频预览
 */
public class DynamicVideoPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code a caller can use when starting this screen for a result; nothing in this class
     * reads it.
     */
    public static final int REQUEST_PREVIEW_VIDEO = 0x35;

    private VideoView videoView;
    private ImageView backImage, delImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fitHomeSystemBar();
        hideSupperTitleView();
        setContentView(R.layout.activity_preview_video_dynamic);
        // initView must run first, because initData reads and changes the layout params of the
        // views it finds.
        initView();
        initData();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.dynamic_edit_video_view);
        backImage = (ImageView) findViewById(R.id.back_top_image);
        delImage = (ImageView) findViewById(R.id.del_top_image);
        backImage.setOnClickListener(this);
        delImage.setOnClickListener(this);
    }

    private void initData() {
        int barHeight = getBarHeight();
        int offset = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        // The cast assumes both buttons sit in a RelativeLayout; each top margin becomes
        // getBarHeight() plus the dip_4 dimension.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backImage.getLayoutParams();
        layoutParams.topMargin = barHeight + offset;
        backImage.setLayoutParams(layoutParams);
        layoutParams = (RelativeLayout.LayoutParams) delImage.getLayoutParams();
        layoutParams.topMargin = barHeight + offset;
        delImage.setLayoutParams(layoutParams);

        String videoPath = getIntent().getStringExtra("videoPath");
        // A null or empty path leaves the view without a source, so neither listener below fires
        // and the screen stays blank.
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        // Restarting on completion makes the preview loop until the screen closes.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_top_image:
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
                break;
            case R.id.del_top_image:
                Intent intent = new Intent();
                intent.putExtra("del", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
