package com.miretia.agent.mine.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The map-backed list adapter under the older package name; all of its work is done by
 * function_package.base.CommonMapListAdapter.
 */
public class CommonMapListAdapter extends com.miretia.agent.function_package.base.CommonMapListAdapter {

    public CommonMapListAdapter(Context context, List<Map<String, Object>> items) {
        super(context, items);
    }
}
