/*
 * Shows a second-hand home's values against a fixed row of six labels, in that order.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;

/**
 * Basic information of a second-hand home.
 */
public class SecondHouseAdapter extends LabelValueAdapter {

    private static final String[] LABELS = {"户型", "装修", "楼层", "朝向", "单元", "销售方式"};

    public SecondHouseAdapter(Context context, String[] values) {
        super(context, LABELS, values);
    }
}
