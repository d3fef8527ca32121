/*
 * Hosts the loan calculator's three pages in a ViewPager under a tab strip, with page titles taken
 * from TITLES. The adapter also uses these titles to choose each page's fragment type, and
 * onActivityResult passes results to the fragment on the current page before the base class
 * handles them.
 */
package com.miretia.agent.mine.LoanCalulator;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.widget.PagerSlidingTabStrip;

public class LoanCalculatorActivity extends BaseActivity {

    /**
     * The order matters: LoanCalculatorAdapter.getItem maps the title at index 0, 1 and 2 here to
     * fragment types 1, 2 and 3.
     */
    public static final String[] TITLES = new String[]{"商业贷款", "公积金贷款", "组合贷款"};

    private PagerSlidingTabStrip calculatorTabs;
    private ViewPager pager;
    private LoanCalculatorAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_calculator);
        setTitleText("贷款计算器");

        calculatorTabs = (PagerSlidingTabStrip) findViewById(R.id.calculator_tabs);
        pager = (ViewPager) findViewById(R.id.calculator_pager);
        // The same array is passed in, so each title matches itself in getItem and keeps its type.
        myAdapter = new LoanCalculatorAdapter(getSupportFragmentManager(), TITLES);

        pager.setAdapter(myAdapter);
        calculatorTabs.setViewPager(pager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results only to the fragment on the current page. instantiateItem returns the
        // fragment already held for that page, including one restored after recreation.
        myAdapter.startUpdate(pager);
        Fragment fragment = (Fragment) myAdapter.instantiateItem(pager, pager.getCurrentItem());
        myAdapter.finishUpdate(pager);
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
