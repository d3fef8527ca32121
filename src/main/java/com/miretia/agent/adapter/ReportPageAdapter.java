/*
 * Returns the given fragments by position, with titles from a fixed two-entry table, so the list
 * order must follow the table. A page past the second gets an empty title.
 */
package com.miretia.agent.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the report screen: the submit page first, then the report records. The tab titles
 * follow that order.
 */
public class ReportPageAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"报备客户", "报备记录"};
    private List<Fragment> fragments;
    private Context context;

    public ReportPageAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The index comes from the pager and stays below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
