/*
 * Feeds a view pager with up to three rental-listing fragments, one per page title. Each title is
 * matched against RentOutHouseActivity.TITLES, and its position there picks whole-unit,
 * single-room or bed mode. The fragments are created on first request with the house id and sub
 * name, and are reused after that.
 */
package com.miretia.agent.releasehouse.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.miretia.agent.releasehouse.ui.HouseForRentOrSellFragment;
import com.miretia.agent.releasehouse.ui.RentOutHouseActivity;

public class RentOutHouseAdapter extends FragmentPagerAdapter {
	String[] titles;
	HouseForRentOrSellFragment rentAllFragment, rentSingleFragment,rentBedfragment;
	private String houseId,subName;

	public RentOutHouseAdapter(FragmentManager fm, String[] titles,String houseId, String subName) {
		super(fm);
		this.titles = titles;
		this.houseId = houseId;
		this.subName = subName;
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
	 * Because this override is empty, the pager's default detach never runs and created pages stay
	 * attached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Fragment getItem(int position) {
		String title = titles[position];
		int i = 0;
		// The loop stops at the first match, so i is that title's index; a title not in TITLES
		// leaves i equal to TITLES' length.
		for (String item : RentOutHouseActivity.TITLES) {
			if (title.equals(item)) {
				break;
			}
			i++;
		}
		Fragment mFragment = null;
		
		switch (i) {
		case 0: 
			if (rentAllFragment == null) {
				rentAllFragment = new HouseForRentOrSellFragment();
				rentAllFragment.setType(HouseForRentOrSellFragment.RENT_ALL,houseId,subName);
			}
			mFragment = rentAllFragment;
			break;

		case 1: 
			if (rentSingleFragment == null) {
				rentSingleFragment = new HouseForRentOrSellFragment();
				rentSingleFragment.setType(HouseForRentOrSellFragment.RENT_SINGLE,houseId,subName);
			}
			mFragment = rentSingleFragment;
			break;
			
		case 2: 
			if (rentBedfragment == null) {
				rentBedfragment = new HouseForRentOrSellFragment();
				rentBedfragment.setType(HouseForRentOrSellFragment.RENT_BED,houseId,subName);
			}
			mFragment = rentBedfragment;
			break;

		// Any index other than 0 to 2, including an unmatched title, returns null.
		default:
			break;
		}

		return mFragment;
	}

}
