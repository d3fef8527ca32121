/*
 * Chooses one of two label rows by shop type and passes it, with the values, to LabelValueAdapter.
 */
package com.miretia.agent.detail.adapter;

import android.content.Context;

/**
 * Basic information of a shop. Only shop type "3" (a transfer) carries the row of the monthly
 * payment and the transfer fee.
 */
public class ShopDetailAdapter extends LabelValueAdapter {

    private static final String[] TRANSFER = {"面积", "类别", "交易方式", "转让费", "区域", "是否分割", "经营行业"};
    private static final String[] OTHER = {"面积", "类别", "交易方式", "区域", "是否分割", "经营行业"};

    public ShopDetailAdapter(Context context, String[] values, String shopType) {
        // Any shopType but "3", null included, uses the shorter row without the transfer fee, so
        // the values must then leave that field out.
        super(context, "3".equals(shopType) ? TRANSFER : OTHER, values);
    }
}
