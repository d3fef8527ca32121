/*
 * Limits a map-backed list to one row by default, and shows every row after
 * updateShowCount(DISPLAY_ALL) or a limit at least as large as the data.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.content.Context;

import com.example.baselibrary.custom_view.CommonMapListAdapter;

import java.util.List;
import java.util.Map;

public class FakeNewHouseStayinHideAdapter extends CommonMapListAdapter {
    public static final int DEFAULT_DISPLAY = 1;
    public static final int DISPLAY_ALL = -1;

    private int displayCount = DEFAULT_DISPLAY;

    public FakeNewHouseStayinHideAdapter(Context context, List<Map<String, Object>> mData) {
        super(context, mData);
    }

    public void updateShowCount(int displayCount) {
        this.displayCount = displayCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 4 items and the default limit this returns 1; with an empty list the limit is not
        // below 0, so 0 is returned.
        if (isHiderEnable()) {
            return this.displayCount;
        }
        return super.getCount();
    }

    public boolean isHiderEnable() {
        // This is false for DISPLAY_ALL and for any limit at or above the real item count, so
        // callers can decide whether a show-more control is needed.
        return displayCount != DISPLAY_ALL && displayCount < super.getCount();
    }
}
