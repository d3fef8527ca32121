/*
 * Adds nothing to ScopeScreenAdapter: the constructor passes the context and list straight up, so
 * any change to the parent's rows or choice handling applies here too.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter;

import android.content.Context;

import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ScopeScreenAdapter;

import java.util.List;
import java.util.Map;

/**
 * Single-choice scope list of the broker and project screens: the same rows and highlight as
 * ScopeScreenAdapter.
 */
public class BrokerScopeScreenAdapter extends ScopeScreenAdapter {

    public BrokerScopeScreenAdapter(Context context, List<Map<String, Object>> list) {
        super(context, list);
    }
}
