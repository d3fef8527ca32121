/*
 * Gives each read-receipt tab a bare TextView page. Its label comes from the AckMsgTab attached
 * before the view is made. Unread and Read add nothing of their own; they exist as separate
 * classes so AckMsgTab can name one fragment class per tab.
 */
package com.netease.nim.demo.session.fragment.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.netease.nim.demo.common.ui.viewpager.SlidingTabPagerAdapter;
import com.netease.nim.demo.session.model.AckMsgTab;

/**
 * One tab page of a read-receipt message; the page shows the tab it belongs to.
 */
public abstract class AckMsgTabFragment extends Fragment {
    private SlidingTabPagerAdapter state;
    private AckMsgTab tabData;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(AckMsgTab tabData) {
        this.tabData = tabData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setTextColor(0xFF333333);
        // attachTabData has to run before onCreateView to get a label. With no tab, or a resId of
        // 0, the text is left empty instead of passing an invalid resource id to setText.
        if (tabData != null && tabData.resId != 0) {
            view.setText(tabData.resId);
        }
        return view;
    }

    /** The members who have not read the message. */
    public static class Unread extends AckMsgTabFragment {
    }

    /** The members who have read the message. */
    public static class Read extends AckMsgTabFragment {
    }
}
