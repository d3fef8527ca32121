/*
 * Shows one toast at a time in a custom layout. The static `toast` and `layout` fields are shared
 * between calls. Each `showToast` call runs `initToast`, which cancels the previous toast and
 * builds a new one around a freshly inflated `RelativeLayout`. It then adds either a white
 * centered `TextView` or the caller's view, sets the duration and shows the toast.
 */
package com.miretia.agent.function_package.custom;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.IntDef;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miretia.agency_im.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description 自定义吐司
 */

public class BaseToast extends Toast {

    /**
     * Holds the most recently built toast, so that the next `initToast` or `cancelToast` can
     * cancel it before a new one appears.
     */
    private static BaseToast toast;

    /**
     * The container of the current toast. It is replaced on every `initToast`, so children added
     * earlier never pile up across calls.
     */
    private static RelativeLayout layout;

    public BaseToast(Context context) {
        super(context);
    }

    @Override
    public void cancel() {
        try {
            // Any exception from the platform cancel is caught and ignored, so callers never see a
            // failure from cancelling.
            super.cancel();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * 初始吐司
     *
     * @param context 上下文
     */
    private static void initToast(Context context) {
        try {
            cancelToast();
            // The old toast is cancelled first, so a quick series of calls shows only the newest
            // message.
            toast = new BaseToast(context);
            // 新建基本容器
            layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toast_layout_base, null);
            // 设置吐司参数
            toast.setView(layout);
            //设置相对于屏幕居中
            toast.setGravity(Gravity.CENTER, 0, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 吐司显示
     *
     * @param context  ：上下文
     * @param msgStr   ：显示的吐司文字
     * @param duration ：显示时间
     */
    public static void showToast(Context context, CharSequence msgStr, @Duration int duration) {
        showToast(context, msgStr, duration, null, null);
    }

    /**
     * 吐司显示
     *
     * @param context      ：上下文
     * @param msgStr       ：显示的吐司文字
     * @param duration     ：显示时间
     * @param view         ：填入的View
     * @param viewLayParam : View的类型,主要是为了设置Item居中变量,默认居中显示变量
     */
    public static void showToast(Context context, CharSequence msgStr, @Duration int duration, View view, RelativeLayout.LayoutParams viewLayParam) {
        // 初始化
        initToast(context);
        // 填充TextView 或 View
        if (viewLayParam == null) {
            // The default placement spans the full width with wrapped height, centered in the
            // container, with equal side margins taken from a dimension resource.
            viewLayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            viewLayParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewLayParam.leftMargin = viewLayParam.rightMargin = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        }
        if (view == null) {
            TextView textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(17f);
            // A null or empty message leaves the text view without text.
            if (!TextUtils.isEmpty(msgStr)) textView.setText(msgStr);
            layout.addView(textView, viewLayParam);
        } else {
            layout.addView(view, viewLayParam);
        }
        // Toast显示时间
        toast.setDuration(duration);
        // 显示
        toast.show();
    }

    /**
     * 取消Toast
     */
    public static void cancelToast() {
        // The toast is still null before the first `showToast`, so the guard avoids a null
        // dereference.
        if (toast != null) toast.cancel();
    }

    /**
     * This annotation has source retention only. It lets lint limit `duration` to the two `Toast`
     * length constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Toast.LENGTH_LONG, Toast.LENGTH_SHORT})
    public @interface Duration {
    }
}
