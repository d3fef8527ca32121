/*
 * Picks the text shader in onDraw just before TextView draws. With status 1 and a laid-out width,
 * a horizontal LinearGradient across the full view width is set on the shared text paint.
 * Otherwise the shader is cleared so the normal text colour shows. The setters only store values
 * and invalidate, so a change appears on the next draw.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text can be painted with a left-to-right gradient from the start colour to the
 * end colour: colour status 1 paints the gradient, 0 the plain text colour.
 */
public class GradualTextView extends TextView {

    private int startColor = 0xFFFE9E43;
    private int endColor = 0xFFFF6601;
    private int colorStatus = 0;

    public GradualTextView(Context context) {
        super(context);
    }

    public GradualTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    /** 1: gradient text; 0: plain text colour. */
    public void setColorStatus(int colorStatus) {
        this.colorStatus = colorStatus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gradient needs a width, so before layout the text is drawn plain. Any status other
        // than 1 is also drawn plain.
        if (colorStatus == 1 && getWidth() > 0) {
            // The gradient is rebuilt on every draw, so it follows size changes. It spans the
            // whole view width, not just the text.
            getPaint().setShader(new LinearGradient(0, 0, getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            // The paint stays with the view between draws, so a shader from an earlier draw must
            // be removed here.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
