package com.miretia.agent.mine.adapter;

import android.app.Activity;

import com.miretia.agent.adapter.KnotDealAdapter;

import java.util.List;
import java.util.Map;

/**
 * Reward list rows of the older reward page; the rows are the same ones KnotDealAdapter draws for
 * the current reward screen.
 */
public class RewardAdapter extends KnotDealAdapter {

    public RewardAdapter(Activity context, List<Map<String, Object>> items) {
        super(context, items);
    }
}
