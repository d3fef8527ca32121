/*
 * Clips an `ImageView` to a rounded rectangle before drawing. The corner radii `rx` and `ry` are
 * in pixels. `setR` sets both radii to one value and triggers a redraw.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircularView extends ImageView {
    /**
     * The default radius of 0.4 px barely rounds the corners, so callers set a visible radius
     * through `setR`.
     */
    private float rx = 0.4f;

    private float ry = 0.4f;

    public CircularView(Context context) {
        super(context);
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setR(float r) {
        ry = r;
        rx = r;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so the clip follows any resize.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, rx, ry, Path.Direction.CW);
        // Clipping happens before `super.onDraw`, so image pixels outside the rounded shape are
        // never drawn.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
