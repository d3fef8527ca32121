/*
 * Hosts a two-page ViewPager under a hand-built tab bar of two clickable layouts, each holding a
 * label and an underline view. Page 0 is a HiSubmitReportFragment and page 1 a HiVReportFragment,
 * both kept in fragmentList, which the adapter, the page listener and getFragment all read. A tab
 * click restyles the tabs and moves the pager, while a swipe reaches onPageSelected, which
 * restyles the tabs and toggles the right button on the page 1 fragment. onResume can jump
 * straight to a page named by a "showPage" extra on the host activity's intent. All fields are set
 * in initView, so the other methods depend on it having run.
 */
package com.miretia.agent.function_package.mainpage.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.HiVReportFragment;
import com.miretia.agent.function_package.base.BasePackFragment;

import java.util.ArrayList;

/**
 * 报备&审核Fragment
 */
public class HiReportFragment extends BasePackFragment implements View.OnClickListener {

    /**
     * In each tab trio the layout takes the click, the text gets the selected or plain style, and
     * the underline's visibility is the only record of which tab is current.
     */
    private RelativeLayout submitReportLayout;
    private TextView submitReportText;
    private View submitReportView;
    private RelativeLayout reportInfoLayout;
    private TextView reportInfoText;
    private View reportInfoView;
    private ViewPager viewPager;
    /**
     * Index 0 and 1 match pager positions 0 and 1; the adapter may overwrite entries with restored
     * instances, and the cast in onPageSelected expects index 1 to stay a HiVReportFragment.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hi_report_all;
    }

    @Override
    protected void initView() {
        submitReportLayout = (RelativeLayout) findViewById(R.id.tab_submit_report_layout);
        submitReportText = (TextView) findViewById(R.id.tab_submit_report_text);
        submitReportView = findViewById(R.id.tab_submit_report_view);
        reportInfoLayout = (RelativeLayout) findViewById(R.id.tab_report_info_layout);
        reportInfoText = (TextView) findViewById(R.id.tab_report_info_text);
        reportInfoView = findViewById(R.id.tab_report_info_view);
        viewPager = (ViewPager) findViewById(R.id.report_all_view_pager);
        submitReportLayout.setOnClickListener(this);
        reportInfoLayout.setOnClickListener(this);
        // The list is filled before setAdapter, because the pager asks getCount as soon as the
        // adapter is attached; an empty list would give a pager with no pages.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new HiSubmitReportFragment());
        fragmentList.add(new HiVReportFragment());
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new ReportFragmentAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(changeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        // Example: a value of "1" opens page 1 with no animation. Removing the extra makes the
        // jump happen once, so later resumes keep the page the user chose. A non-numeric value
        // such as "x" is caught and the extra stays, so the parse is tried again on every resume.
        String showPage = intent.getStringExtra("showPage");
        if (!TextUtils.isEmpty(showPage)) {
            try {
                int pagNumber = Integer.parseInt(showPage);
                // When the page actually changes this also fires onPageSelected, which restyles
                // the tabs to match.
                viewPager.setCurrentItem(pagNumber, false);
                intent.removeExtra("showPage");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click on the tab whose underline is already visible returns early. Otherwise the tabs
        // are restyled at once, and the smooth scroll then fires onPageSelected, which applies the
        // same styling a second time.
        switch (v.getId()) {
            case R.id.tab_report_info_layout:
                if (reportInfoView.getVisibility() == View.VISIBLE) {
                    return;
                }
                setTabSelect(reportInfoText, submitReportText, reportInfoView, submitReportView);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.tab_submit_report_layout:
                if (submitReportView.getVisibility() == View.VISIBLE) {
                    return;
                }
                setTabSelect(submitReportText, reportInfoText, submitReportView, reportInfoView);
                viewPager.setCurrentItem(0, true);
                break;
            default:
                break;
        }
    }

    ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Fetched before the switch, because both cases change the button on the page 1
            // fragment: it is hidden on page 0 and shown on page 1.
            HiVReportFragment reportFragment = (HiVReportFragment) fragmentList.get(1);
            switch (arg0) {
                case 0:
                    reportFragment.showRightBtn(false);
                    setTabSelect(submitReportText, reportInfoText, submitReportView, reportInfoView);
                    break;
                case 1:
                    reportFragment.showRightBtn(true);
                    setTabSelect(reportInfoText, submitReportText, reportInfoView, submitReportView);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void getData(Object... objs) {

    }

    /**
     * The first text and view pair gets the selected look: 16sp, fake bold, the first ARGB colour
     * and a visible underline. The second pair gets 15sp, normal weight, the second colour and an
     * INVISIBLE underline, which keeps its layout space so the tab bar does not shift.
     */
    private void setTabSelect(TextView tab1, TextView tab2, View view1, View view2) {
        tab1.setTextSize(16);
        tab1.getPaint().setFakeBoldText(true);
        tab1.setTextColor(0xFFFF5200);
        view1.setVisibility(View.VISIBLE);
        tab2.setTextSize(15);
        tab2.getPaint().setFakeBoldText(false);
        tab2.setTextColor(0xFF333333);
        view2.setVisibility(View.INVISIBLE);
    }


    /**
     * getItem hands back the instances already in fragmentList rather than building new pages.
     */
    class ReportFragmentAdapter extends FragmentPagerAdapter {

        public ReportFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager may return a restored instance; keep the list on it.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // The null check covers getCount being called before initView has created the list.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * Returns the live list, not a copy, so callers also see instances that instantiateItem
     * swapped in.
     */
    public ArrayList<Fragment> getFragment() {
        return fragmentList;
    }


}
