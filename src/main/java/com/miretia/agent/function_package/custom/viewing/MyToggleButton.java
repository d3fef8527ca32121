package com.miretia.agent.function_package.custom.viewing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap (when enabled) flips it and tells the listener; setToggleOn/Off set it
 * without telling.
 */
public class MyToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MyToggleButton(Context context) {
        this(context, null);
    }

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(0xFFFFFFFF);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /** Flips the switch and tells the listener. */
    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        int onColor = isEnabled() ? 0xFFFF6F28 : 0xFFFFB48F;
        trackPaint.setColor(toggleOn ? onColor : 0xFFDADADA);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float inset = h * 0.08f;
        float cx = toggleOn ? left + w - radius : left + radius;
        canvas.drawCircle(cx, top + radius, radius - inset, thumbPaint);
    }
}
