/*
 * Lets the parent image view measure first, then copies the measured width into the height, so the
 * view is square whatever height the layout asks for.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.example.baselibrary.custom_view.RoundAngleImageView;

/**
 * A rounded-corner image that is always as high as it is wide.
 */
public class RoundAngleSquareImageView extends RoundAngleImageView {

    public RoundAngleSquareImageView(Context context) {
        super(context);
    }

    public RoundAngleSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height spec is ignored, so a fixed height in the layout has no effect.
        setMeasuredDimension(width, width);
    }
}
