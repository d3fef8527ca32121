/*
 * Draws an image span so that its vertical centre lines up with the centre of the text on its
 * line.
 */
package com.example.baselibrary.custom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable b) {
        super(b);
    }

    public CenterAlignImageSpan(Bitmap b) {
        super(b);
    }

    public CenterAlignImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is the baseline plus half of ascent plus descent; half the image height
        // is then subtracted. For example, y=100, ascent=-30, descent=8 gives a centre of 89, and
        // a 20px image is drawn from 79 to 99.
        int transY = (y + y + fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Save and restore keep the translation from moving anything drawn after the image.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
