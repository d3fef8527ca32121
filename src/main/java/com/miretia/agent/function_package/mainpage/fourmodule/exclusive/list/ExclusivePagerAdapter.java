/*
 * Hands the fragment list straight to the pager, page i being fragments.get(i). The list is kept
 * by reference, and its size is read on each getCount.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 独家好盘列表的两页（二手房、商铺）：each page is one of the given fragments, in list order.
 */
public class ExclusivePagerAdapter extends FragmentPagerAdapter {

    private final List<ExclusiveHouseFragment> fragments;

    public ExclusivePagerAdapter(FragmentManager fm, List<ExclusiveHouseFragment> fragments) {
        // With this behaviour only the page on screen is resumed, and the other pages stay at most
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager, so getItem is never asked for a page.
        return fragments == null ? 0 : fragments.size();
    }
}
