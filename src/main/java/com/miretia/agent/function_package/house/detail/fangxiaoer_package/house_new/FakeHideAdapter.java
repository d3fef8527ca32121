/*
 * Limits a map-backed list to DEFAULT_DISPLAY rows (3) until updateShowCount raises the limit or
 * passes DISPLAY_ALL.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;

import com.example.baselibrary.custom_view.CommonMapListAdapter;

import java.util.List;
import java.util.Map;

public class FakeHideAdapter extends CommonMapListAdapter {
    public static final int DEFAULT_DISPLAY = 3;
    public static final int DISPLAY_ALL = -1;

    private int displayCount = DEFAULT_DISPLAY;

    public FakeHideAdapter(Context context, List<Map<String, Object>> mData) {
        super(context, mData);
    }

    public void updateShowCount(int displayCount) {
        this.displayCount = displayCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 items and a limit of 3 this returns 3; with 2 items the limit is not reached, so
        // the full count 2 is returned.
        if (isHiderEnable()) {
            return this.displayCount;
        }
        return super.getCount();
    }

    /**
     * The limit is reported as active only when it actually hides rows.
     */
    public boolean isHiderEnable() {
        return displayCount != DISPLAY_ALL && displayCount < super.getCount();
    }
}
