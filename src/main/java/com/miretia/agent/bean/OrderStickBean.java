/*
 * Holds one day's row of the stick order table. getInformation and getPrice check the picked flags
 * in the same order, full day first, so the order string and the price always describe the same
 * choice.
 */
package com.miretia.agent.bean;

import android.text.TextUtils;

/**
 * One day of the stick (top placement) order table: its dates, the full-day and half-day prices,
 * and which of the two the user picked (1 = picked).
 */
public class OrderStickBean {

    private String date;
    private String week;
    private String allDate;
    private Double a;
    private Double h;
    /**
     * A flag is picked only when it equals 1; 0 or any other value counts as not picked.
     */
    private int allDay;
    private int halfDay;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAllDate() {
        return allDate;
    }

    public void setAllDate(String allDate) {
        this.allDate = allDate;
    }

    /** Full-day price. */
    public void setA(Double a) {
        this.a = a;
    }

    /** Half-day price. */
    public void setH(Double h) {
        this.h = h;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public int getHalfDay() {
        return halfDay;
    }

    public void setHalfDay(int halfDay) {
        this.halfDay = halfDay;
    }

    /**
     * The day as ordered, "yyyy-MM-dd:all" or "yyyy-MM-dd:half" (the full day wins when both are
     * picked); empty when the day is not ordered.
     */
    public String getInformation() {
        // A day without allDate gives an empty string even when picked, so it never shows up in
        // the order string.
        if (TextUtils.isEmpty(allDate)) return "";
        if (allDay == 1) return allDate + ":all";
        if (halfDay == 1) return allDate + ":half";
        return "";
    }

    /** Price of what is ordered for the day, 0 when nothing. */
    public double getPrice() {
        // An unset price adds 0 instead of failing on unboxing. For example, allDay 1, halfDay 1,
        // a 50.0 and h 30.0 gives 50.0.
        if (allDay == 1) return a == null ? 0 : a;
        if (halfDay == 1) return h == null ? 0 : h;
        return 0;
    }
}
