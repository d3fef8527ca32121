// Stand-in for the NetEase IM UIKit's TimeUtil (not served): date and time text.
package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    public static final String YYYY_MM_dd_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static final String YYYY_MM_DD = "yyyy-MM-dd";

    private TimeUtil() {
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNowDatetime() {
        return new SimpleDateFormat(YYYY_MM_dd_HH_MM_SS, Locale.CHINA).format(new Date());
    }

    /** Now as "yyyy/MM/dd HH:mm", for showing. */
    public static String getNowDatetimeDivision() {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** The date a text of the given pattern names, or null when it doesn't read. */
    public static Date string2Date(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date of a "yyyy-MM-dd" text, or null. */
    public static Date getDateFromFormatString(String text) {
        return string2Date(text, YYYY_MM_DD);
    }

    /** "yyyy-MM-dd HH:mm:ss" as {year, month (0-11), day, hour, minute, second}; zeros when it doesn't read. */
    public static int[] StringToCalendar(String text) {
        Date date = string2Date(text, YYYY_MM_dd_HH_MM_SS);
        if (date == null) {
            return new int[6];
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** "yyyy-MM-dd" as {year, month (0-11), day}; zeros when it doesn't read. */
    public static int[] String2ToCalendar(String text) {
        Date date = string2Date(text, YYYY_MM_DD);
        if (date == null) {
            return new int[3];
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)};
    }
}
