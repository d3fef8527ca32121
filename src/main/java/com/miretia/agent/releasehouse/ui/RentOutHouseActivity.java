/*
 * Reads the intent extras once in initView and builds one of two layouts: either the second-hand
 * fragment placed into rent_out_sell_container, with tabs and pager hidden, or a
 * RentOutHouseAdapter whose pages follow the titles chosen here. currentFragment then tells the
 * parent class which fragment is on screen, preferring sellFragment whenever it was created.
 */
package com.miretia.agent.releasehouse.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miretia.agent.R;
import com.miretia.agent.releasehouse.adapter.RentOutHouseAdapter;
import com.miretia.agent.widget.PagerSlidingTabStrip;

/**
 * <p>出租（整租，单间，床位）与二手房发布</p>
 * The shops screen (tabs of forms, confirm on back, pictures dropped on close) with the rent
 * forms: "houseType" "2" shows one tab a rent type ("rentType" 1-3 keeps only that tab, for
 * editing "houseId"); "1" shows the second-hand form alone.
 */
public class RentOutHouseActivity extends ShopsHouseActivity {

    public static final String[] TITLES = {"整租", "单间", "床位"};

    private RentOutHouseAdapter myAdapter;
    private ViewPager pager;
    private HouseForRentOrSellFragment sellFragment;

    @Override
    protected void initView() {
        String rentType = getIntent().getStringExtra("rentType");
        String houseId = getIntent().getStringExtra("houseId");
        String subName = getIntent().getStringExtra("subName");
        pager = (ViewPager) findViewById(R.id.pager);
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        if ("1".equals(getIntent().getStringExtra("houseType"))) {
            setTitleText("发布二手房");
            tabs.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            findViewById(R.id.rent_out_sell_container).setVisibility(View.VISIBLE);
            sellFragment = new HouseForRentOrSellFragment();
            // houseId and subName are passed on unchanged in both modes, to the fragment here and
            // to the adapter below.
            sellFragment.setType(HouseForRentOrSellFragment.SELL_HOUSE, houseId, subName);
            getSupportFragmentManager().beginTransaction().replace(R.id.rent_out_sell_container, sellFragment).commit();
        } else {
            setTitleText("发布出租");
            // rentType picks one title by position: "1" keeps only TITLES[0] 整租 and "3" only
            // TITLES[2] 床位, while no extra keeps all three.
            String[] pagerTitle = TextUtils.isEmpty(rentType) ? TITLES : new String[]{TITLES[Integer.valueOf(rentType) - 1]};
            myAdapter = new RentOutHouseAdapter(getSupportFragmentManager(), pagerTitle, houseId, subName);
            pager.setAdapter(myAdapter);
            tabs.setViewPager(pager);
        }
        supper_back_button_ll.setOnClickListener(v -> backListener());
    }

    @Override
    protected Fragment currentFragment() {
        // sellFragment is null in the rent mode, so the adapter page at the pager's current index
        // is returned instead.
        return null != sellFragment ? sellFragment : myAdapter.getItem(pager.getCurrentItem());
    }
}
