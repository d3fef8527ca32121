/*
 * Supplies the calculator pages: the page count and titles come from the array given to the
 * constructor. Each page is a LoanCalculatorFragment kept in one of three fields and created once
 * with setType 1, 2 or 3, chosen by where its title sits in LoanCalculatorActivity.TITLES rather
 * than by the page position.
 */
package com.miretia.agent.mine.LoanCalulator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class LoanCalculatorAdapter extends FragmentPagerAdapter {

    /**
     * Each entry should be one of LoanCalculatorActivity.TITLES; getItem looks the title up there
     * to pick the fragment.
     */
    String [] titles;
    LoanCalculatorFragment commercialLoanFragment;
    LoanCalculatorFragment housingProvidentFundLoansFragment;
    LoanCalculatorFragment combinationFragment;

    public LoanCalculatorAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    // Fragments are kept alive and reused by getItem, so nothing is destroyed here
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        // For example, a titles array of just "公积金贷款" gives position 0, index 1 and a type 2
        // fragment.
        String title =  titles[position];
        int  index = 0;

        // index ends at the matching position in TITLES, or at 3 when nothing matches; no case
        // handles 3, so getItem then returns null.
        for (String item : LoanCalculatorActivity.TITLES) {
            if(title.equals(item))
                break;
            index++;
        }

        LoanCalculatorFragment fragment = null;

        switch (index){
            case 0:
                // Each fragment is created on first request; later calls return the same instance
                // from its field.
                if(commercialLoanFragment == null){
                    commercialLoanFragment = new LoanCalculatorFragment();
                    commercialLoanFragment.setType(1);
                }
                fragment =  commercialLoanFragment;
                break;
            case 1:
                if(housingProvidentFundLoansFragment == null){
                    housingProvidentFundLoansFragment = new LoanCalculatorFragment();
                    housingProvidentFundLoansFragment.setType(2);
                }
                fragment =  housingProvidentFundLoansFragment;
                break;
            case 2:
                if(combinationFragment == null){
                    combinationFragment = new LoanCalculatorFragment();
                    combinationFragment.setType(3);
                }
                fragment =  combinationFragment;
                break;
        }
        return fragment;
    }
}
