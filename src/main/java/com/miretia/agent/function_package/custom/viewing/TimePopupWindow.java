package com.miretia.agent.function_package.custom.viewing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom popup for picking a date (year, month, day) or a time (hours, minutes), starting at
 * now; "确定" closes it and gives the picked moment to the listener, "取消" closes it.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type type;
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;
    private NumberPicker firstPicker;
    private NumberPicker secondPicker;
    private NumberPicker thirdPicker;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.type = type;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setContentView(createView(context));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    private View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(context, "取消", 0xFF666666, density);
        TextView ok = barButton(context, "确定", 0xFFFF6F28, density);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(ok);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (type == Type.HOURS_MINS) {
            firstPicker = picker(context, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
            secondPicker = picker(context, 0, 59, calendar.get(Calendar.MINUTE));
            pickers.addView(firstPicker, pp);
            pickers.addView(secondPicker, new LinearLayout.LayoutParams(pp));
        } else {
            int year = calendar.get(Calendar.YEAR);
            firstPicker = picker(context, year - 100, year + 100, year);
            secondPicker = picker(context, 1, 12, calendar.get(Calendar.MONTH) + 1);
            thirdPicker = picker(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    Calendar c = Calendar.getInstance();
                    c.clear();
                    c.set(firstPicker.getValue(), secondPicker.getValue() - 1, 1);
                    thirdPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
            };
            firstPicker.setOnValueChangedListener(fixDays);
            secondPicker.setOnValueChangedListener(fixDays);
            pickers.addView(firstPicker, pp);
            pickers.addView(secondPicker, new LinearLayout.LayoutParams(pp));
            pickers.addView(thirdPicker, new LinearLayout.LayoutParams(pp));
        }
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(pickedDate());
                }
            }
        });
        return root;
    }

    private Date pickedDate() {
        Calendar c = Calendar.getInstance();
        if (type == Type.HOURS_MINS) {
            c.set(Calendar.HOUR_OF_DAY, firstPicker.getValue());
            c.set(Calendar.MINUTE, secondPicker.getValue());
        } else {
            c.clear();
            c.set(firstPicker.getValue(), secondPicker.getValue() - 1, thirdPicker.getValue());
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static NumberPicker picker(Context context, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private static TextView barButton(Context context, String text, int color, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        view.setPadding(pad, 0, pad, 0);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }
}
