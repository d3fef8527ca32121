// Stand-in for the NetEase NERTC SDK's NERtcVideoView (not served): where a call member's picture would be drawn; it stays black.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class NERtcVideoView extends View {
    private int scalingType;
    private boolean released;

    public NERtcVideoView(Context context) {
        this(context, null);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** 0 fit, 1 fill, 2 balanced. */
    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    public void release() {
        released = true;
    }
}
