/*
 * Supplies a view pager with shop-listing fragments, one per title. Each title's position in
 * ShopsHouseActivity.TITLES picks RENT_ALL, RENT_SINGLE or RENT_BED. Each fragment is built on
 * first use with the shop id and then cached in its field, so later getItem calls return the same
 * instance.
 */
package com.miretia.agent.releasehouse.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.miretia.agent.releasehouse.ui.HouseForeShopsFragment;
import com.miretia.agent.releasehouse.ui.ShopsHouseActivity;

public class ShopsHouseAdapter extends FragmentPagerAdapter {
	String[] titles;
	HouseForeShopsFragment rentAllFragment, rentSingleFragment,rentBedfragment;
	/**
	 * Taken from the constructor's houseId argument and passed to every fragment.
	 */
	private String shopId;

	public ShopsHouseAdapter(FragmentManager fm, String[] titles,String houseId) {
		super(fm);
		this.titles = titles;
		this.shopId = houseId;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	/**
	 * This override leaves out the default detach, so pages that scroll away stay attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Fragment getItem(int position) {
		String title = titles[position];
		int i = 0;
		// i ends at the matching index, or at TITLES' length when no entry equals the title.
		for (String item : ShopsHouseActivity.TITLES) {
			if (title.equals(item)) {
				break;
			}
			i++;
		}
		Fragment mFragment = null;
		switch (i) {
		case 0: 
			if (rentAllFragment == null) {
				rentAllFragment = new HouseForeShopsFragment();
				rentAllFragment.setType(HouseForeShopsFragment.RENT_ALL,shopId);
			}
			mFragment = rentAllFragment;
			break;

		case 1: 
			if (rentSingleFragment == null) {
				rentSingleFragment = new HouseForeShopsFragment();
				rentSingleFragment.setType(HouseForeShopsFragment.RENT_SINGLE,shopId);
			}
			mFragment = rentSingleFragment;
			break;
			
		case 2: 
			if (rentBedfragment == null) {
				rentBedfragment = new HouseForeShopsFragment();
				rentBedfragment.setType(HouseForeShopsFragment.RENT_BED,shopId);
			}
			mFragment = rentBedfragment;
			break;

		// Titles that match no index from 0 to 2 produce a null fragment.
		default:
			break;
		}

		return mFragment;
	}

}
