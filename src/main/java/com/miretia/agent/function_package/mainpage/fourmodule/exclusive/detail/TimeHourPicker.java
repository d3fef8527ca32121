/*
 * Builds a four-wheel year/month/day/hour picker on ReleasePickerCustomListener and reads the
 * chosen values back as numbers. initData must run first: it fills the year, month, day and hour
 * option lists, stores them with default and preset indices in timeMap, and creates the picker
 * with selectChangeListener attached; showTimePicker then displays it. While the user scrolls, the
 * listener resizes the shared day list whenever the year or month changes. getDate turns the
 * stored preset indices back into {year, month, day, hour}.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.detail;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.contrarywind.view.WheelView;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.house.offer_buy.ProjectDataMap;
import com.miretia.agent.function_package.release.house.ReleasePickerCustomListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeHourPicker {

    private Context mContext;
    private String title;
    private OnDismissListener dismissListener;

    private ReleasePickerCustomListener pickerCustomListener;

    /**
     * Month length is found by looking up the 1-based month number as a string: months_big gives
     * 31 days, months_little gives 30, and month 2, in neither list, falls to the leap-year test.
     */
    private String[] months_big = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    private String[] months_little = new String[]{"4", "6", "9", "11"};
    private List<String> list_big = Arrays.asList(months_big);
    private List<String> list_little = Arrays.asList(months_little);

    public TimeHourPicker(Context mContext , OnDismissListener dismissListener , String title){
        this.mContext = mContext;
        this.title = title;
        this.dismissListener = dismissListener;
    }

    //默认第二个选择框为月份 默认第三个选择框为日，会根据选项变化而变化。
    private int startYear = 1990;
    private int endYear = 2050;
    /**
     * The one description handed to the picker: keys "1" to "4" hold the option lists, "def1" to
     * "def4" the default indices and "select1" to "select4" the preset indices. The listener edits
     * the "3" list in place, so getDate indexes the resized day list.
     */
    private Map<String,Object> timeMap = new HashMap<String, Object>();
    /**
     * select1 and select2 hold the year and month indices that the day list was last sized for.
     * The listener compares against them and rebuilds only when one of them changes.
     */
    private int select1 = 0;
    private int select2 = 0;
    private int select3 = 0;
    private int select4 = 0;

    public void setStartYear(int startYear){
        this.startYear = startYear;
    }
    public void setEndYear(int endYear){
        this.endYear = endYear;
    }

    /**
     * times is {year, month 1-12, day, hour 0-23}. When it is null or not four long, the current
     * date sizes the day list and only defaults are set.
     */
    public void initData(int[] times){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        //第一个选项值
        List<ProjectDataMap<String,Object>> optionsOne = new ArrayList<ProjectDataMap<String,Object>>();
        for(int i=startYear;i<=endYear;i++){
            ProjectDataMap<String,Object> map = new ProjectDataMap<String,Object>("name");
            map.put("name", i + "年");
            map.put("num", i);
            optionsOne.add(map);
        }

        //第二个选项值
        List<ProjectDataMap<String,Object>> optionsTwo = new ArrayList<ProjectDataMap<String,Object>>();
        for(int i=1;i<=12;i++){
            ProjectDataMap<String,Object> map = new ProjectDataMap<String,Object>("name");
            map.put("name", i + "月");
            map.put("num", i);
            optionsTwo.add(map);
        }
        //month要加1
        int days = 0;
        int dayYear = year;
        int dayMonth = month;
        // With a preset, the day list is sized for the preset month so the preset day index
        // exists: {2024, 2, 29, 8} gives 29 entries and index 28.
        if(null != times && 4 == times.length){
            dayYear = times[0];
            dayMonth = times[1] - 1;
        }
        if(list_big.contains(String.valueOf(dayMonth+1))){
            days = 31;
        }else if(list_little.contains(String.valueOf(dayMonth+1))){
            days = 30;
        }else{
            // Leap rule: 2024 gives 29, 1900 gives 28 because it divides by 100, and 2000 gives 29
            // because it divides by 400.
            if((dayYear%4==0&&dayYear%100!=0)||dayYear%400==0){
                days = 29;
            }else{
                days = 28;
            }
        }

        List<ProjectDataMap<String,Object>> optionsThree = new ArrayList<ProjectDataMap<String,Object>>();
        for(int i=1;i<=days;i++){
            ProjectDataMap<String,Object> map = new ProjectDataMap<String,Object>("name");
            map.put("name", i + "日");
            map.put("num", i);
            optionsThree.add(map);
        }

        List<ProjectDataMap<String,Object>> optionsFour = new ArrayList<ProjectDataMap<String,Object>>();
        for(int i = 0; i <= 23; i++){
            ProjectDataMap<String,Object> map = new ProjectDataMap<String,Object>("name");
            map.put("name",i + "时");
            map.put("num",i);
            optionsFour.add(map);
        }

        // Defaults point at now: with startYear 1990 and year 2024 the year index is 34.
        // Calendar.MONTH is already 0-based, so it serves directly as the month index, and the
        // hour needs no shift.
        select1 = year - startYear;
        select2 = month;
        select3 = day - 1;//默认选择当前日期 day 比下标 +1
        select4 = hour; 

        timeMap.put("title",title);
        timeMap.put("selectNum",4);
        timeMap.put("1", optionsOne);
        timeMap.put("def1", select1);
        timeMap.put("2", optionsTwo);
        timeMap.put("def2",select2);
        timeMap.put("3", optionsThree);
        timeMap.put("def3",select3);
        timeMap.put("4", optionsFour);
        timeMap.put("def4", select4);

        // Preset indices: {2024, 2, 29, 8} with startYear 1990 stores 34, 1, 28 and 8. select1 and
        // select2 are overwritten so the listener's baseline matches the month the day list was
        // sized for.
        if(null != times && 4 == times.length){
            timeMap.put("select1",(times[0] - startYear));
            timeMap.put("select2",(times[1] - 1));
            timeMap.put("select3",(times[2] - 1));
            timeMap.put("select4",(times[3]));
            select1 = times[0] - startYear;
            select2 = times[1] - 1;
            Log.e("TAG","null != times && 4 == times.length");
        }
        List<Map<String,Object>> data = new ArrayList<Map<String, Object>>();
        data.add(timeMap);

        // The picker is built anew on each call, so setStartYear, setEndYear and times take effect
        // only through initData. The listener later adds startYear back to the year index.
        pickerCustomListener = new ReleasePickerCustomListener(mContext,data,dismissListener);
        pickerCustomListener.setTitleType(1);
        pickerCustomListener.setOnOptionsSelectChangeListener(selectChangeListener);
    }

    public void showTimePicker(){
        if(null != pickerCustomListener){
            pickerCustomListener.showPicker(0);
        }
    }


    OnOptionsSelectChangeListener selectChangeListener = new OnOptionsSelectChangeListener() {
        @Override
        public void onOptionsSelectChanged(int option1, int option2, int option3, int option4) {

            // The wheel views are looked up from the picker's view on the first change. If that
            // view is not available yet, the callback returns without recording the new year and
            // month.
            if(null == wv_option1){
                View pickerView = pickerCustomListener.getWheelView();
                if(null == pickerView){
                    return;
                }
                wv_option1 = (WheelView) pickerView.findViewById(R.id.options1);
                wv_option2 = (WheelView) pickerView.findViewById(R.id.options2);
                wv_option3 = (WheelView) pickerView.findViewById(R.id.options3);
                wv_option4 = (WheelView) pickerView.findViewById(R.id.options4);
            }

            if(option1 != select1 || option2 != select2){
                // 记录日列表当前对应的年月
                select1 = option1;
                select2 = option2;

                int year = startYear + option1;
                //month要加1
                int days = 0;
                if(list_big.contains(String.valueOf(option2+1))){
                    days = 31;
                }else if(list_little.contains(String.valueOf(option2+1))){
                    days = 30;
                }else{
                    if((year%4==0&&year%100!=0)||year%400==0){
                        days = 29;
                    }else{
                        days = 28;
                    }
                }

                // The day list grows or shrinks in place from the wheel's current count. Moving
                // from February 2023 (28 days) to March appends 29, 30 and 31, while moving from
                // January (31) to April drops the last entry. A fresh adapter shows the new
                // length.
                int cou = wv_option3.getItemsCount();
                if(days > cou){
                    List<ProjectDataMap<String,Object>> list = (List<ProjectDataMap<String,Object>>)timeMap.get("3");
                    for(int i = cou+1; i <= days; i++){
                        ProjectDataMap<String,Object> map = new ProjectDataMap<String,Object>("name");
                        map.put("name", i + "日");
                        map.put("num", i);
                        list.add(map);
                    }
                    wv_option3.setAdapter(new ArrayWheelAdapter<ProjectDataMap<String,Object>>(list));
                }else if(days < cou){
                    // The position is read before the adapter swap. If it lies past the new end,
                    // it moves to the last day: day 31 (index 30) becomes index 27 when switching
                    // to February 2023.
                    int n = wv_option3.getCurrentItem();
                    List<ProjectDataMap<String,Object>> list = (List<ProjectDataMap<String,Object>>)timeMap.get("3");
                    while(days < list.size()){
                        list.remove(list.size()-1);
                    }
                    wv_option3.setAdapter(new ArrayWheelAdapter<ProjectDataMap<String,Object>>(list));
                    if(n >= list.size()){
                        wv_option3.setCurrentItem(list.size() - 1);
                    }
                }
            }
        }
    };


    /**
     * 获取所选的时间
     */
    public int[] getDate(){
        // Reads the preset indices under the select keys, not the wheels, and a missing key yields
        // -1 for that field. Each index maps back through its entry's num, so 34, 1, 28, 8 with
        // startYear 1990 give {2024, 2, 29, 8}.
        List<ProjectDataMap<String,Object>> optionsOne = (List<ProjectDataMap<String,Object>>) timeMap.get("1");
        List<ProjectDataMap<String,Object>> optionsTwo = (List<ProjectDataMap<String,Object>>) timeMap.get("2");
        List<ProjectDataMap<String,Object>> optionsThree = (List<ProjectDataMap<String,Object>>) timeMap.get("3");
        List<ProjectDataMap<String,Object>> optionsFour = (List<ProjectDataMap<String,Object>>) timeMap.get("4");
        Integer option1 = (Integer) timeMap.get("select1");
        Integer option2 = (Integer) timeMap.get("select2");
        Integer option3 = (Integer) timeMap.get("select3");
        Integer option4 = (Integer) timeMap.get("select4");
        int year = option1 == null ? -1 : (Integer) optionsOne.get(option1).get("num");
        int month = option2 == null ? -1 : (Integer) optionsTwo.get(option2).get("num");
        int day = option3 == null ? -1 : (Integer) optionsThree.get(option3).get("num");
        int hour = option4 == null ? -1 : (Integer) optionsFour.get(option4).get("num");
        return new int[]{year,month,day,hour};
    }



    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;
    private WheelView wv_option4;

}
