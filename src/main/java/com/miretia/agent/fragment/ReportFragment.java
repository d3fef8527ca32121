/*
 * Hosts a two-page tabbed screen: a ViewPager of report fragments linked to a TabLayout.
 * onCreateView builds the pages and the pager adapter through initView. Every onResume afterwards
 * reads the host activity's "showPage" extra and jumps to that page index. getFragment exposes the
 * page list that initView filled.
 */
package com.miretia.agent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.ReportPageAdapter;
import com.miretia.agent.function_package.mainpage.report.SubmitReportFragment;

import java.util.ArrayList;

public class ReportFragment extends Fragment {

    private TabLayout tablayout;
    private ViewPager viewpager;

    private ArrayList<Fragment> datas;
    private ReportPageAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable   Bundle savedInstanceState) {
        // Inflates with the activity's inflater and no parent, so the root's XML layout params are
        // not resolved against the container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_report,null);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //指定显示哪个面板
        String pageStr = getActivity().getIntent().getStringExtra("showPage");
        // Null or empty extras leave the current page alone. Because this runs on every resume, a
        // valid value pulls the pager back to that page each time. For example "1" opens the
        // second page, while "abc" throws NumberFormatException, which is caught and printed.
        if (!TextUtils.isEmpty(pageStr)) {
            try {
                int page = Integer.parseInt(pageStr);
                // false switches to the page without a scroll animation.
                viewpager.setCurrentItem(page, false);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        tablayout.setSelected(true);
        datas = new ArrayList<>();
        Intent intent = getActivity().getIntent();

        String projectName = intent.getStringExtra("projectName");
        String region = intent.getStringExtra("region");
        String baoProjectid = intent.getStringExtra("baoProjectid");
        SubmitReportFragment subFragment = new SubmitReportFragment();
        // The submit fragment reads projectName, region and baoProjectid from the same host intent
        // itself when its view is made; any of them may be null if the extra is absent.

        datas.add(subFragment);
        // List order sets the page indices that "showPage" refers to: 0 is the submit page and 1
        // is this report list.
        datas.add(new VReportFragment());

        // Built with the activity's fragment manager rather than this fragment's child manager.
        adapter = new ReportPageAdapter(getActivity().getSupportFragmentManager(), datas,getActivity());
        viewpager.setAdapter(adapter);

        // The TabLayout's first child is the strip holding the tab views. Dividers are drawn only
        // between tabs, not at the ends.
        LinearLayout linearLayout = (LinearLayout) tablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.layout_divider_vertical));
        // Unselected tabs are black; the selected tab uses the orange colour.
        tablayout.setTabTextColors(Color.BLACK, Color.parseColor("#ff6100"));
        // Called after the pager has its adapter, so the tabs are built from the adapter's pages
        // and their titles.
        tablayout.setupWithViewPager(viewpager);
    }



    /**
     * Returns the live list itself. It stays null until onCreateView has run initView.
     */
    public ArrayList<Fragment> getFragment() {
        return datas;
    }




}
