/*
 * Lets the user edit an appointment template made of a start time (hour and minute), an interval
 * in minutes and a count, then save it to the server. The values arrive as intent extras and are
 * shown in three tappable rows. The time row opens a time picker that writes sth and stm directly.
 * The interval and count rows share one bottom sheet, and the status field remembers which row
 * opened it so that itemClick writes back to space or number. The title-bar save button posts
 * whatever the fields hold at that moment, and on success the screen shows a toast and closes.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.dialog.BottomSheetDialogView;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.TimePopupWindow;
import com.miretia.agent.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettingModelActivity extends BaseActivity implements View.OnClickListener, BottomSheetDialogView.OnItemClick {

    /**
     * Count as a bare number string; itemClick stores the raw list entry here, without the unit
     * suffix the label shows.
     */
    private String number;
    /**
     * Hour and minute of the start time; after a pick they are the two-digit halves of an "HH:mm"
     * string.
     */
    private String sth;
    private String stm;
    private String space;
    private String line;
    private String id;
    private String train;
    private Intent intent;

    private TextView activity_setting_model_time;
    private TextView activity_setting_model_minute;
    private TextView activity_setting_model_count;

    private LinearLayout activity_setting_model_time_ll;
    private LinearLayout activity_setting_model_minute_ll;
    private LinearLayout activity_setting_model_count_ll;

    /**
     * Which field the shared bottom sheet is editing: 0 for the interval, 1 for the count. It must
     * be set before intervalAndCount runs, because date() and itemClick both branch on it.
     */
    private int status;
    private BottomSheetDialogView dialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_model);
        setTitleText(R.string.setting_model);

        intent = getIntent();

        // initView must run before initData, because initData writes into the TextViews that
        // initView looks up.
        initView();
        initData();
        save();
    }

    private void save() {
        enableRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http();
            }
        });
    }

    /**
     * Sends the current field values, so any edits made through the picker or the sheet since the
     * screen opened are included; a field whose extra was missing goes into the map as null.
     */
    private void http() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(this, map);
        map.put("sth", sth);
        map.put("stm", stm);
        map.put("number", number);
        map.put("space", space);
        map.put("line", line);
        map.put("id", id);

        RequestHelper.httpRequire(this, map, "https://service.example/apiv1/house/updateTemplate", callback, true);
    }

    /**
     * On success it shows a toast and closes the screen; on failure it stays open with the user's
     * edits intact.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map)
        {
            PromptHelperB.displayMessage(SettingModelActivity.this, "保存成功！");
            finish();
        }

        @Override
        public void doFail(int errorCode)
        {

        }
    };

    private void initData() {
        number = intent.getStringExtra("number");
        sth = intent.getStringExtra("sth");
        stm = intent.getStringExtra("stm");
        space = intent.getStringExtra("space");
        line = intent.getStringExtra("line");
        id = intent.getStringExtra("id");
        train = intent.getStringExtra("train");

        // The labels are built by plain concatenation, so a missing extra shows as the text
        // "null", e.g. "null:null" for the time.
        activity_setting_model_time.setText(sth + ":" + stm);
        activity_setting_model_minute.setText(space + "分钟");
        activity_setting_model_count.setText(number + "次");
    }

    private void initView() {
        activity_setting_model_time = findViewById(R.id.activity_setting_model_time);
        activity_setting_model_minute = findViewById(R.id.activity_setting_model_minute);
        activity_setting_model_count = findViewById(R.id.activity_setting_model_count);

        activity_setting_model_time_ll = findViewById(R.id.activity_setting_model_time_ll);
        activity_setting_model_minute_ll = findViewById(R.id.activity_setting_model_minute_ll);
        activity_setting_model_count_ll = findViewById(R.id.activity_setting_model_count_ll);

        activity_setting_model_time_ll.setOnClickListener(this);
        activity_setting_model_minute_ll.setOnClickListener(this);
        activity_setting_model_count_ll.setOnClickListener(this);

        dialogView = new BottomSheetDialogView(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_setting_model_time_ll:
                setTime(activity_setting_model_time);
                break;
            case R.id.activity_setting_model_minute_ll:
                status = 0;
                intervalAndCount();
                break;
            case R.id.activity_setting_model_count_ll:
                status = 1;
                intervalAndCount();
                break;

        }
    }

    /**
     * Strips the unit suffix so the current value matches a plain list entry, e.g. "10分钟" becomes
     * "10"; a null space or number is treated as empty.
     */
    private void intervalAndCount() {
        if (status == 0) {
            String string = space != null ? space : "";
            if (string.contains("分钟")) {
                string = string.replace("分钟", "");
            }
            // The stripped current value is passed with the option list and a title, so the sheet
            // gets the same plain form as its entries.
            dialogView.setData(date(), "预约间隔", string);
        } else {
            String string = number != null ? number : "";
            if (string.contains("次")) {
                string = string.replace("次", "");
            }
            dialogView.setData(date(), "预约次数", string);
        }

        dialogView.show();
    }

    /**
     * Builds the sheet's options from status: 0 gives the five fixed minute values from 5 to 60, 1
     * gives "1" through "15", and any other value gives an empty list.
     */
    private List<String> date() {
        List<String> timeList = new ArrayList<>();
        String[] time = {"5", "10", "20", "30","60"};

        if (status == 0) {
            for (int i = 0; i < time.length; i++) {
                timeList.add(time[i]);
            }
        } else if (status == 1) {
            for (int i = 0; i < 15; i++) {
                timeList.add((i + 1) + "");
            }
        }
        return timeList;
    }

    private void setTime(final TextView textView) {
        TimePopupWindow pwTime = new TimePopupWindow(this, TimePopupWindow.Type.HOURS_MINS);
        pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // "HH:mm" yields a 24-hour, zero-padded time, e.g. 9:05 pm becomes "21:05" and
                // splits into sth "21" and stm "05".
                SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                String format = dateFormat.format(date);
                textView.setTextColor(Color.BLACK);
                textView.setText(format);
                String[] data = format.split(":");
                sth = data[0];
                stm = data[1];
            }
        });
        pwTime.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * position is ignored and only the chosen text is used. With status 0, picking "20" stores
     * space as "20" and shows it with the minute suffix.
     */
    @Override
    public void itemClick(String string, int position) {
        if (status == 0) {
            space = string;
            activity_setting_model_minute.setText(string + "分钟");
        } else if (status == 1) {
            number = string;
            activity_setting_model_count.setText(string + "次");
        }
    }
}
