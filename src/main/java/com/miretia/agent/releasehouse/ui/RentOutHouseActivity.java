package com.miretia.agent.releasehouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.releasehouse.adapter.RentOutHouseAdapter;
import com.miretia.agent.widget.PagerSlidingTabStrip;

/**
 * <p>出租（整租，单间，床位）与二手房发布</p>
 * "houseType" "2" shows the rent forms, one tab a rent type ("rentType" 1-3 keeps only that
 * tab, for editing "houseId"); "1" shows the second-hand form alone.
 */
public class RentOutHouseActivity extends BaseActivity {

    public static final String[] TITLES = {"整租", "单间", "床位"};

    private RentOutHouseAdapter myAdapter;
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private HouseForRentOrSellFragment sellFragment;

    private String houseType;
    private String rentType;
    private String houseId;
    private String subName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_out_house);

        Intent intent = getIntent();
        houseType = intent.getStringExtra("houseType");
        rentType = intent.getStringExtra("rentType");
        houseId = intent.getStringExtra("houseId");
        subName = intent.getStringExtra("subName");

        initView();
    }

    @Override
    protected void onDestroy() {
        // 销毁图片集合
        ImageItemKeeper.getInstance().clearAll();
        super.onDestroy();
    }

    private void initView() {
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        if ("1".equals(houseType)) {
            setTitleText("发布二手房");
            tabs.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            findViewById(R.id.rent_out_sell_container).setVisibility(View.VISIBLE);
            sellFragment = new HouseForRentOrSellFragment();
            sellFragment.setType(HouseForRentOrSellFragment.SELL_HOUSE, houseId, subName);
            getSupportFragmentManager().beginTransaction().replace(R.id.rent_out_sell_container, sellFragment).commit();
        } else {
            setTitleText("发布出租");
            String[] pagerTitle;
            if (!TextUtils.isEmpty(rentType)) {
                pagerTitle = new String[]{TITLES[Integer.valueOf(rentType) - 1]};
            } else {
                pagerTitle = TITLES;
            }
            myAdapter = new RentOutHouseAdapter(getSupportFragmentManager(), pagerTitle, houseId, subName);
            pager.setAdapter(myAdapter);
            tabs.setViewPager(pager);
        }

        supper_back_button_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backListener();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            backListener();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backListener() {
        PromptHelperB.showReturnDialog(this, getString(R.string.isgoing_send_no), new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                finish();
            }

            @Override
            public void dialogInnerBack() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the form that is showing.
        Fragment fragment = null != sellFragment ? sellFragment : myAdapter.getItem(pager.getCurrentItem());
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
