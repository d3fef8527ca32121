/*
 * Keeps two integer values, low and high, that always satisfy rangeMin ≤ low ≤ high ≤ rangeMax.
 * Values map linearly onto a track that is inset by one thumb radius at each end. On a touch down
 * the nearer thumb is chosen and stored in dragging. Every later move goes through moveTo, which
 * converts x back to a value, stops the thumbs from crossing, and redraws and notifies only when
 * the value really changed.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range bar with two thumbs between a minimum and a maximum (whole numbers): dragging either
 * thumb changes the range, which goes to the listener as (low, high).
 */
public class DoubleSlideSeekBar extends View {

    public interface onRangeListener {
        /**
         * The values arrive as floats but are always whole numbers, because low and high are ints.
         */
        void onRange(float low, float big);
    }

    private int rangeMin = 0;
    private int rangeMax = 100;
    private int low = 0;
    private int high = 100;
    private onRangeListener rangeListener;
    private int dragging = 0; // 0 none, 1 low thumb, 2 high thumb

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    public DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are given in dp and converted to pixels, so an 11 dp radius is 33 px at density 3.
        thumbRadius = 11 * density;
        trackHeight = 3 * density;
        trackPaint.setColor(0xFFE5E5E5);
        rangePaint.setColor(0xFFFF6F28);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbEdgePaint.setColor(0xFFFF6F28);
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(1.5f * density);
    }

    /** The bounds and the current range; the range is kept within the bounds. */
    public void setInfo(int min, int max, int left, int right) {
        rangeMin = min;
        // A max below min collapses the range to a single value, min, so later divisions by
        // rangeMax - rangeMin are guarded.
        rangeMax = Math.max(min, max);
        // Both bounds are assigned before this line because clamp reads them. Swapped ends are put
        // in order, so setInfo(0, 100, 80, 20) gives low 20 and high 80, and setInfo(0, 100, -5,
        // 120) gives 0 and 100.
        low = clamp(Math.min(left, right));
        high = clamp(Math.max(left, right));
        invalidate();
    }

    public void setOnRangeListener(onRangeListener listener) {
        this.rangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height wraps one thumb diameter plus the padding and 2 px. The width takes the spec
        // size whatever its mode.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 2), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track and thumbs are centred vertically inside the padding.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        canvas.drawRect(start, cy - trackHeight / 2, end, cy + trackHeight / 2, trackPaint);
        float lowX = valueToX(low);
        float highX = valueToX(high);
        canvas.drawRect(lowX, cy - trackHeight / 2, highX, cy + trackHeight / 2, rangePaint);
        for (float x : new float[]{lowX, highX}) {
            // The radius is reduced by the stroke width so the centred stroke stays inside
            // thumbRadius. The fill is drawn first, then the ring on top.
            canvas.drawCircle(x, cy, thumbRadius - thumbEdgePaint.getStrokeWidth(), thumbPaint);
            canvas.drawCircle(x, cy, thumbRadius - thumbEdgePaint.getStrokeWidth(), thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dLow = Math.abs(x - valueToX(low));
                float dHigh = Math.abs(x - valueToX(high));
                // An exact tie means the thumbs overlap, or that x lies exactly between them. A
                // tap left of the low thumb picks low and anything else picks high, so overlapping
                // thumbs can still be pulled apart in either direction.
                if (dLow == dHigh) {
                    dragging = x < valueToX(low) ? 1 : 2;
                } else {
                    dragging = dLow < dHigh ? 1 : 2;
                }
                // This stops a scrolling parent from taking over the gesture while a thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A tap jumps the chosen thumb to the touch point at once, not only on drag.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position counts before dragging is cleared; after that, moveTo does
                // nothing until the next down.
                moveTo(x);
                dragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Low is capped at high and high is floored at low, so a thumb dragged past the other stops on
     * it and never swaps with it.
     */
    private void moveTo(float x) {
        int value = xToValue(x);
        boolean changed = false;
        if (dragging == 1) {
            value = Math.min(value, high);
            if (value != low) {
                low = value;
                changed = true;
            }
        } else if (dragging == 2) {
            value = Math.max(value, low);
            if (value != high) {
                high = value;
                changed = true;
            }
        }
        // The redraw and the listener call happen only on a real change, so moving within the same
        // whole value fires nothing.
        if (changed) {
            invalidate();
            if (rangeListener != null) {
                rangeListener.onRange(low, high);
            }
        }
    }

    private float trackStart() {
        // The inset by thumbRadius keeps a thumb at either end fully inside the view.
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(int value) {
        // With rangeMin equal to rangeMax, every value sits at the track start, which avoids a
        // division by zero.
        if (rangeMax == rangeMin) {
            return trackStart();
        }
        // For example, with range 0..100 and a track from 20 to 320 px, the value 25 maps to 20 +
        // 300 × 25 / 100 = 95.
        return trackStart() + (trackEnd() - trackStart()) * (value - rangeMin) / (float) (rangeMax - rangeMin);
    }

    private int xToValue(float x) {
        float width = trackEnd() - trackStart();
        // The width is zero or less before layout or in a very narrow view, and every touch then
        // maps to rangeMin.
        if (width <= 0) {
            return rangeMin;
        }
        float ratio = (x - trackStart()) / width;
        // Rounding to the nearest value and then clamping means x = 95 in the example above gives
        // 25, and a drag past either end stops at the bound.
        return clamp(Math.round(rangeMin + ratio * (rangeMax - rangeMin)));
    }

    private int clamp(int value) {
        return Math.max(rangeMin, Math.min(rangeMax, value));
    }
}
