package com.miretia.agent.function_package.tool.mixed_text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Shows a quote given as HTML text (line breaks as &lt;br&gt;) between a head and a tail, which
 * may hold &lt;img src='drawable_name'/&gt; pictures drawn centred on the line. A quote longer
 * than the line limit is cut and ends with the ellipsis before the tail.
 */
public class QuoteTextView extends AppCompatTextView {

    private CharSequence head = "";
    private CharSequence body = "";
    private CharSequence tail = "";
    private String ellipsis = "";
    private int maxLines = Integer.MAX_VALUE;

    public QuoteTextView(Context context) {
        super(context);
    }

    public QuoteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuoteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setQuoteTextView(String text, String headHtml, String tailHtml, String ellipsis, int maxLines) {
        this.head = fromHtml(headHtml);
        this.body = fromHtml(text);
        this.tail = fromHtml(tailHtml);
        this.ellipsis = ellipsis == null ? "" : ellipsis;
        this.maxLines = maxLines > 0 ? maxLines : Integer.MAX_VALUE;
        setText(compose(body, false));
        if (getWidth() > 0) {
            fit();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    fit();
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && body.length() > 0) {
            fit();
        }
    }

    /** Cuts the quote until head, quote, ellipsis and tail fit in the line limit. */
    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0 || lines(compose(body, false), width) <= maxLines) {
            setText(compose(body, false));
            return;
        }
        int low = 0, high = body.length();
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (lines(compose(body.subSequence(0, mid), true), width) <= maxLines) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        setText(compose(body.subSequence(0, low), true));
    }

    private CharSequence compose(CharSequence quote, boolean cut) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(head).append(quote);
        if (cut) builder.append(ellipsis);
        builder.append(tail);
        return builder;
    }

    @SuppressWarnings("deprecation")
    private int lines(CharSequence text, int width) {
        StaticLayout layout = new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount();
    }

    /** The HTML as styled text, its pictures as centred spans sized to the text. */
    @SuppressWarnings("deprecation")
    private CharSequence fromHtml(String html) {
        if (html == null || html.length() == 0) {
            return "";
        }
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int id = getResources().getIdentifier(source, "drawable", getContext().getPackageName());
                Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
                if (drawable != null) {
                    int size = (int) getTextSize();
                    int w = drawable.getIntrinsicHeight() > 0
                            ? size * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight() : size;
                    drawable.setBounds(0, 0, w, size);
                    return drawable;
                }
                // No such picture: an empty one, dropped below.
                Drawable none = new ColorDrawable(Color.TRANSPARENT);
                none.setBounds(0, 0, 0, 0);
                return none;
            }
        }, null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            Drawable drawable = span.getDrawable();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            if (drawable != null && drawable.getBounds().width() > 0) {
                builder.setSpan(new AlignTextSpan(drawable, ImageSpan.ALIGN_BASELINE), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Html adds no trailing break, but a trailing <br> of the text would leave an empty line.
        while (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder;
    }
}
