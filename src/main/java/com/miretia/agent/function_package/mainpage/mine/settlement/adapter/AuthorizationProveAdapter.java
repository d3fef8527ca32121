/*
 * Shows a list of proof pictures using the rows and tap behaviour of CommissionReceiptAdapter; it
 * adds nothing beyond its constructor.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.adapter;

import android.app.Activity;

import java.util.List;

/**
 * Grid of proof pictures, one per URL; drawn and opened as CommissionReceiptAdapter does.
 */
public class AuthorizationProveAdapter extends CommissionReceiptAdapter {

    public AuthorizationProveAdapter(Activity context, List<String> itemList) {
        super(context, itemList);
    }
}
