/*
 * Serves pager pages from an array of fragments that subclasses fill; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page's fragment reaches the resumed state.
 */
package com.netease.nim.demo.common.ui.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager of a fixed number of tab pages; subclasses fill fragments and say how many pages stay
 * alive beside the shown one.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length is fixed at construction, and each slot stays null until a subclass fills it.
     */
    protected final Fragment[] fragments;
    protected final Context context;
    private final ViewPager viewPager;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new Fragment[count];
        this.context = context;
        this.viewPager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the array slot as it is; a position at or past the count throws
        // ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    public abstract int getCacheCount();
}
