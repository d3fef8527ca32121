/*
 * Supplies a tab pager with one fragment per AckMsgTab constant, stored at each tab's tabIndex,
 * and with tab titles taken from string resources. The constructor fills the fragments array
 * before the pager asks for any page. It reuses a fragment of the matching class that the
 * FragmentManager already holds, so a restored screen gets no duplicates. Page count and cache
 * count both equal the number of constants, so every tab's page can stay cached.
 */
package com.netease.nim.demo.session.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.demo.common.ui.viewpager.SlidingTabPagerAdapter;
import com.netease.nim.demo.session.fragment.tab.AckMsgTabFragment;
import com.netease.nim.demo.session.model.AckMsgTab;

import java.util.List;

public class AckMsgTabPagerAdapter extends SlidingTabPagerAdapter {

    public AckMsgTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, AckMsgTab.values().length, context.getApplicationContext(), viewPager);
        for (AckMsgTab tab : AckMsgTab.values()) {
            AckMsgTabFragment fragment = null;
            try {
                List<Fragment> fragments = fm.getFragments();

                if (fragments != null) {
                    for (Fragment f : fragments) {
                        // The match is on the exact class, so a fragment of a subclass of
                        // tab.clazz is not reused.
                        if (f.getClass() == tab.clazz) {
                            fragment = (AckMsgTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                this.fragments[tab.tabIndex] = fragment;

            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public int getCacheCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public int getCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AckMsgTab tab = AckMsgTab.fromTabIndex(position);
        // An unknown position or a zero resource id gives an empty title, so no resource lookup is
        // made.
        int strId = tab != null ? tab.resId : 0;

        return strId != 0 ? this.context.getText(strId) : "";
    }
}
