/*
 * A button that sends a phone verification code request and then locks itself for a countdown.
 * When clicked, it finds the target EditText, checks the number with MatcherHelper, records the
 * time, starts a TimeCount and calls UserHelper.requestCode. TimeCount writes the remaining
 * seconds into the button text on each tick and re-enables the button on finish. The countdown
 * length and target EditText id come from XML attributes.
 */
package com.miretia.agent.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.helper.MatcherHelper;
import com.miretia.agent.helper.UserHelper;

public class PhoneCodeButton extends Button implements View.OnClickListener {

    /**
     * An instance field starting at 0, so in initView a new button sees the whole current epoch
     * time as elapsed and starts no countdown.
     */
    private long sLastTime = 0;

    private int mTextViewId = -1;
    /**
     * Holds milliseconds after setViewAttributes. The one-argument constructor skips that step and
     * initView, so it keeps 60 and sets no text or click listener.
     */
    private int mTotalCountDown = 60;
    private Context mContext;
    private EditText targetTextView;

    public PhoneCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setViewAttributes(context, attrs, defStyle);
        initView(context);
    }

    public PhoneCodeButton(Context context) {
        super(context);
    }

    public PhoneCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setViewAttributes(Context context, AttributeSet attr, int defStyle) {
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.PhoneCodeButton);
        // Indexes 1 and 0 are positions in the PhoneCodeButton styleable array: 1 is the target
        // EditText id and 0 is the count in seconds, e.g. 30 becomes 30000 ms.
        mTextViewId = array.getResourceId(1,
                -1);
        // 60s
        mTotalCountDown = array.getInt(0, 60) * 1000;
        array.recycle();
    }

    private void initView(Context context) {
        mContext = context;
        setText(R.string.phone_code_button_text);
        setOnClickListener(this);
        // 从上一次请求至今所经过的时间
        long consumeTime = System.currentTimeMillis() - sLastTime;

        // 如果上次请求的时间过短,则显示已经过去的时间
        if (consumeTime < mTotalCountDown) {
            setClickable(false);
            // Only the remaining part runs, e.g. 20000 ms elapsed of 60000 gives a 40000 ms
            // countdown.
            new TimeCount(mTotalCountDown - consumeTime, 1000).start();
        }
    }

    /**
     * A bound EditText takes precedence, because onClick looks up the XML id only while
     * targetTextView is null.
     */
    public void rebind(EditText edTx) {
        targetTextView = edTx;
    }

    @Override
    public void onClick(View v) {
        // The lookup searches the whole root view on the first click and caches the result for
        // later clicks.
        if (targetTextView == null && mTextViewId != -1) {
            targetTextView = (EditText) getRootView().findViewById(mTextViewId);
        }
        if (targetTextView == null) {
            Log.e("PhoneCodeButton", "PhoneCode Button: Coundnt find targetTextView, have you set it??");
        } else {
            String phone = targetTextView.getText().toString().trim();
            // An empty or non-matching number shows a prompt and leaves the button clickable, with
            // no timer started.
            if ("".equals(phone) || !MatcherHelper.isMobileNO(phone)) {
                PromptHelperB.displayMessage(mContext, R.string.please_write_phone);
            } else {
                // 记录点击时间
                sLastTime = System.currentTimeMillis();
                new TimeCount(mTotalCountDown, 1000).start();

                // 发送验证码
                UserHelper.requestCode(mContext, phone);
                // The button stays unclickable until TimeCount.onFinish re-enables it.
                setClickable(false);
            }
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            setText(R.string.phone_code_button_text);
            setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates, e.g. 59500 ms left shows 59.
            String str = getResources().getString(R.string.phone_code_button_count_down,
                    millisUntilFinished / 1000);
            setText(str);
        }
    }
}
