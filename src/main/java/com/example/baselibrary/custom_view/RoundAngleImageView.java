/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view. The corners chosen
 * by isAngle get elliptical corners of roundWidth by roundHeight px. Each setter stores its value
 * and invalidates, and each onDraw rebuilds the reused path from the current fields.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (5dp by default); isAngle picks which corners are rounded.
 */
public class RoundAngleImageView extends ImageView {

    private int roundWidth;
    private int roundHeight;
    private boolean leftTop = true;
    private boolean leftBottom = true;
    private boolean rightTop = true;
    private boolean rightBottom = true;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5 dp converted to px, so a density-2 screen gets a 10 px default radius.
        int defaultRadius = (int) (5 * context.getResources().getDisplayMetrics().density);
        roundWidth = defaultRadius;
        roundHeight = defaultRadius;
    }

    /** Horizontal radius of the corners, in px. */
    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    /** Vertical radius of the corners, in px. */
    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
        invalidate();
    }

    /** Which corners are rounded. */
    public void isAngle(boolean leftTop, boolean leftBottom, boolean rightTop, boolean rightBottom) {
        this.leftTop = leftTop;
        this.leftBottom = leftBottom;
        this.rightTop = rightTop;
        this.rightBottom = rightBottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When both radii are at most 0, or no corner is chosen, there is nothing to round, so the
        // image draws unclipped.
        if (roundWidth <= 0 && roundHeight <= 0 || !(leftTop || leftBottom || rightTop || rightBottom)) {
            super.onDraw(canvas);
            return;
        }
        float rx = roundWidth;
        float ry = roundHeight;
        // Path.addRoundRect takes an x,y radius pair per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. A corner that isn't chosen gets 0 and stays square.
        float[] radii = {
                leftTop ? rx : 0, leftTop ? ry : 0,
                rightTop ? rx : 0, rightTop ? ry : 0,
                rightBottom ? rx : 0, rightBottom ? ry : 0,
                leftBottom ? rx : 0, leftBottom ? ry : 0};
        // The rectangle covers the full view bounds, padding included.
        rect.set(0, 0, getWidth(), getHeight());
        // The path is shared between draws, so it must be emptied before the new shape is added.
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
