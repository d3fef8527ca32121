/*
 * Pairs each tab's position with the fragment class that fills it and the string resource for its
 * label.
 */
package com.netease.nim.demo.session.model;

import com.netease.nim.demo.R;
import com.netease.nim.demo.session.fragment.tab.AckMsgTabFragment;

/**
 * The two tabs of a read-receipt message: members who have not read it and members who have.
 */
public enum AckMsgTab {
    UNREAD(0, AckMsgTabFragment.Unread.class, R.string.ack_msg_unread),
    READ(1, AckMsgTabFragment.Read.class, R.string.ack_msg_read);

    public final int tabIndex;
    public final Class<? extends AckMsgTabFragment> clazz;
    public final int resId;

    AckMsgTab(int tabIndex, Class<? extends AckMsgTabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /** The tab at an index, or null. */
    public static AckMsgTab fromTabIndex(int tabIndex) {
        // A linear scan over values(). For example, index 1 finds READ, while 2 or -1 match
        // nothing and give null, so callers must check the result.
        for (AckMsgTab value : values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
