/*
 * Picks the row of labels for a kind of listing from typeId and hands it, with the values, to
 * LabelValueAdapter, which pairs them by position.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;

/**
 * Basic information of a rented home or an office. typeId names the order of the values:
 * "1" a whole unit, "2" a shared unit, "3" a bed, "4" an office.
 */
public class InfoAdapter extends LabelValueAdapter {

    private static final String[] WHOLE = {"户型", "面积", "装修", "楼层", "出租方式", "朝向", "类型"};
    private static final String[] SHARE = {"户型", "装修", "楼层", "出租方式", "朝向", "类型"};
    private static final String[] BED = {"性别", "出租方式"};
    private static final String[] OFFICE = {"名称", "面积", "楼层", "类型", "装修", "物业费", "地址"};

    /**
     * values must follow the order of the chosen labels; values beyond the last label are not
     * shown.
     */
    public InfoAdapter(Context context, String[] values, String typeId) {
        super(context, labels(typeId), values);
    }

    private static String[] labels(String typeId) {
        if ("2".equals(typeId)) {
            return SHARE;
        } else if ("3".equals(typeId)) {
            return BED;
        } else if ("4".equals(typeId)) {
            return OFFICE;
        }
        // Null or any unknown typeId, "1" included, falls back to the whole-unit labels.
        return WHOLE;
    }
}
