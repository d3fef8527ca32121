/*
 * A CountDownTimer that writes into a TextView. onTick shows the remaining seconds through
 * countDownFormat and keeps the view disabled; onFinish restores the finish text, re-enables the
 * view and applies endColor if one was set. The setters return this, so they chain before start().
 */
package com.miretia.agent.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: each tick shows the seconds left (through the count-down
 * format), and at the end the button shows the finish text, takes the end colour (when one was
 * given) and can be pressed again. The caller disables the button when it starts the count.
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;
    private String finishContent = "获取验证码";
    private String countDownFormat = "%ss";
    /**
     * Boxed so that null means no end colour, in which case the text colour is left as it was.
     */
    private Integer endColor;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public TimeCount setFinishContent(String finishContent) {
        this.finishContent = finishContent;
        return this;
    }

    /** The tick text, with %s standing for the seconds left, e.g. "重新获取 (%ss)". */
    public TimeCount setCountDownFormat(String countDownFormat) {
        this.countDownFormat = countDownFormat;
        return this;
    }

    public TimeCount setEndColor(int endColor) {
        this.endColor = endColor;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            // Disabled again on every tick, so presses stay ignored for the whole count.
            textView.setEnabled(false);
            // Adding 500 ms before dividing rounds to the nearest second: 59 400 ms left shows 59,
            // and 59 600 ms shows 60.
            textView.setText(String.format(countDownFormat, (millisUntilFinished + 500) / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText(finishContent);
            textView.setEnabled(true);
            if (endColor != null) {
                textView.setTextColor(endColor);
            }
        }
    }
}
