/*
 * Stores the score as a double that setSelectedNumber always rounds to a multiple of 0.5 within
 * 0..5. onDraw draws each star as an empty star and clips a filled copy to the part of the score
 * that falls on it. With editing on, down, move and up all turn the touch x into a score through
 * the same setter, so a touch gets the same rounding and limits as a value set in code.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a score from 0 to 5 in half stars. When editing is on, a touch sets the
 * score.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    /**
     * This is always 0, 0.5, ... 5, because only setSelectedNumber writes it.
     */
    private double selectedNumber;
    private boolean editRating = true;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullPaint.setColor(0xFFFF9A1E);
        emptyPaint.setColor(0xFFDDDDDD);
    }

    /** The score, kept within 0..5 and rounded to half stars. */
    public void setSelectedNumber(double number) {
        // Out-of-range input is clamped first: -1 becomes 0 and 7 becomes 5.
        double clamped = Math.max(0, Math.min(STAR_COUNT, number));
        // The value is rounded to half stars, so 3.3 × 2 = 6.6 rounds to 7 and gives 3.5, and 3.2
        // gives 3.0.
        selectedNumber = Math.round(clamped * 2) / 2.0;
        invalidate();
    }

    public double getSelectedNumber() {
        return selectedNumber;
    }

    /** Whether a touch may change the score. */
    public void setEditRating(boolean editRating) {
        this.editRating = editRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star is 14 dp with a gap of a third of that between stars, so at density 3 that is
        // 42 px stars, 14 px gaps and a 266 px wrap width before padding.
        int star = (int) (14 * getResources().getDisplayMetrics().density);
        int gap = star / 3;
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + STAR_COUNT * star + (STAR_COUNT - 1) * gap,
                widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + star, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        // The star size is the smaller of the inner height and one fifth of the inner width, so
        // stars keep their shape in any box.
        size = Math.min(size, slot);
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each star is centred horizontally in its fifth of the width.
            float left = getPaddingLeft() + i * slot + (slot - size) / 2;
            float top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This is the part of star i that is filled; for a score of 3.5, star 3 gets 0.5 and
            // star 4 gets 0.
            double fill = Math.max(0, Math.min(1, selectedNumber - i));
            if (fill > 0) {
                // Saving and restoring keeps each star's clip from narrowing the ones after it.
                int save = canvas.save();
                canvas.clipRect(left, top, left + (float) (size * fill), top + size);
                canvas.drawPath(starPath, fullPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editRating) {
            // With editing off, touches get the default View handling.
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
            if (slot > 0) {
                // Rounding up makes any touch inside a half star select that half. With 100 px
                // slots, x = 130 gives 2.6, which rounds up to 3 and selects 1.5; x = 0 gives 0,
                // and a touch past the right end is clamped to 5.
                double value = Math.ceil((event.getX() - getPaddingLeft()) / slot * 2) / 2.0;
                setSelectedNumber(value);
            }
            // Down is consumed so that the moves and the up that follow arrive here.
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds ten points that alternate between the outer radius and an inner radius of 0.4 of it,
     * 36° apart, starting straight up. y is subtracted because screen y grows downward.
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy - (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
