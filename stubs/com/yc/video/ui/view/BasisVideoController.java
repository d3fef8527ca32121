// Stand-in for the yc video player library's BasisVideoController (not served): a tap on the picture pauses or goes on.
package com.yc.video.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.yc.video.player.VideoPlayer;

/**
 * A tap only toggles pause and play; unlike the library's controller, this stub adds no control
 * views or gestures.
 */
public class BasisVideoController extends FrameLayout {
    private VideoPlayer player;
    private boolean adaptCutout;

    public BasisVideoController(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    /** Whether the controls keep clear of a display cutout. */
    public void setAdaptCutout(boolean adaptCutout) {
        this.adaptCutout = adaptCutout;
        setFitsSystemWindows(adaptCutout);
    }

    public void setVideoPlayer(VideoPlayer player) {
        this.player = player;
    }
}
