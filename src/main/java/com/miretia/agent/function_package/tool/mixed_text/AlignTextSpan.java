/*
 * An image span that draws its drawable centred vertically on the text line instead of aligned to
 * the baseline or bottom.
 */
package com.miretia.agent.function_package.tool.mixed_text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

//居中对齐的文本 span
public class AlignTextSpan extends ImageSpan {
    public AlignTextSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text centre is y plus half of ascent (negative) plus descent. For example, y=100,
        // ascent=-20 and descent=6 give 93, and a drawable 20 tall then gets its top at 83.
        int transY = ((y + y + fm.descent + fm.ascent) / 2) - drawable.getBounds().bottom / 2;
        // Save and restore undo the translate, so later spans on the shared canvas are drawn at
        // their own position.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
