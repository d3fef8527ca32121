/*
 * Lets the user pick a start and end date as yyyy-MM-dd text through a day-level TimePopupWindow.
 * Dates after the current time are refused. The clear icon empties both fields. Confirm requires
 * either both fields or neither, with start not after end. It then returns startTime and endTime
 * with result code 123 on the intent that launched the screen.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.custom.viewing.TimePopupWindow;
import com.miretia.agent.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarActivity extends BaseActivity implements View.OnClickListener{
    private TextView activity_calendar_start;
    private TextView activity_calendar_end;
    private ImageView activity_calendar_clear;
    /**
     * The launching intent is reused as the result data, so the caller gets its own extras back
     * along with the two times.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setTitleText("选择时间");
        initView();
        intent = getIntent();
        enableRightButton("确定", Color.parseColor("#ff5200"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTime();
            }
        });

    }

    private void submitTime() {
        String start = activity_calendar_start.getText().toString();
        String end = activity_calendar_end.getText().toString();
        // both empty means no time range is selected
        if(!TextUtils.isEmpty(start) || !TextUtils.isEmpty(end)){
            if(TextUtils.isEmpty(start)){
                PromptHelperB.displayMessage(this,"请选择开始时间");
                return;
            }else if(TextUtils.isEmpty(end)){
                PromptHelperB.displayMessage(this,"请选择结束时间");
                return;
            }
            // Compares the parsed time values of the two dates. Equal dates pass; only a start
            // after the end is refused.
            if(CommonUtil.changeDateToTime(start,"yyyy-MM-dd") > CommonUtil.changeDateToTime(end,"yyyy-MM-dd")){
                PromptHelperB.displayMessage(this,"开始时间不能大于结束时间");
                return;
            }
        }

        intent.putExtra("startTime",start);
        intent.putExtra("endTime",end);
        // The result code is 123, not RESULT_OK, so callers must test for 123.
        setResult(123,intent);
        finish();
    }

    private void initView() {
        activity_calendar_start = (TextView) findViewById(R.id.activity_calendar_start);
        activity_calendar_end = (TextView) findViewById(R.id.activity_calendar_end);
        activity_calendar_clear = (ImageView) findViewById(R.id.activity_calendar_clear);

        activity_calendar_start.setOnClickListener(this);
        activity_calendar_end.setOnClickListener(this);
        activity_calendar_clear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_calendar_clear:
                activity_calendar_start.setText("");
                activity_calendar_end.setText("");
                break;
            case R.id.activity_calendar_end:
                setTime(v);
                break;
            case R.id.activity_calendar_start:
                setTime(v);
                break;
        }
    }

    private void setTime(View v){
        TextView view = (TextView) v;
        // The tapped field turns orange while picking. It goes back to dark grey only when a date
        // is accepted, so a refused date leaves it orange.
        view.setTextColor(Color.parseColor("#ff5200"));
        TimePopupWindow timePopupWindow = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);

        timePopupWindow.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The picked date is formatted with the same pattern used by the check and by
                // submitTime, so the stored text can be parsed back.
                String time = new SimpleDateFormat( "yyyy-MM-dd", Locale.CHINA ).format(date);
                if(CommonUtil.changeDateToTime(time,"yyyy-MM-dd") <= System.currentTimeMillis()){
                    view.setText(time);
                    view.setTextColor(Color.parseColor("#333333"));
                }else {
                    PromptHelperB.displayMessage(CalendarActivity.this,"时间不能超过当前时间");
                }
            }
        });
        timePopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

}
