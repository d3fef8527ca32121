/*
 * Hosts one BargainFragment list under a three-tab title radio group: second-hand, rent and shop.
 * Each tab has its own ScreenFragment filter, built from a ScreenBean. The start type comes from
 * the intent extra "type" and defaults to "1". judgeAdd waits until the list fragment is attached,
 * then screenView builds the filters and selects the matching tab. Switching tabs through tab()
 * swaps the filter, keeps each tab's list title in titleMap, and refreshes the list. Filter
 * selections reach the list through callBack, and search results reach it through
 * onActivityResult.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.miretia.agency_im.R;
import com.miretia.agent.fragment.BargainFragment;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BargainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ScreenFragment.ScreenItemBack
{
    /**
     * Filter fragments ordered by tab position: 0 is second-hand ("1"), 1 is rent ("2"), 2 is shop
     * ("3"). Both getId and tab() index into this list by that order.
     */
    private List<ScreenFragment> fragments = new ArrayList<>();
    private BargainFragment fragment;
    private ScreenFragment sellFragment;
    private ScreenFragment rentFragment;
    private ScreenFragment shopFragment;
    /**
     * index is the tab being set up by tab(). currentTabIndex is the tab whose filter and title
     * the list currently shows.
     */
    private int index = 0, currentTabIndex = 0;
    /**
     * Forces the first tab() call to refresh the list, even though index and currentTabIndex both
     * start at 0.
     */
    boolean isStart = true;
    private String type;
    /**
     * Keyed by tab index, this holds the list title last shown in each tab, so switching back
     * restores it. The value is null for a tab not yet left.
     */
    private Map<Integer, String> titleMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bargain);
        enableRadioGroup(this, "二手房", "  租房  ", "  商铺  ");
        init();
    }

    private void init() {
        type = getIntent().getStringExtra("type");
        fragment = new BargainFragment();
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        fragment.setType(type);
        // The commit is asynchronous, so the fragment is not attached yet at this point. judgeAdd
        // waits for it before touching the filters.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_bargain_ll, fragment, "BargainFragment").commit();
        judgeAdd();
        enableImageButton(R.drawable.page_cj_list_btn_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BargainActivity.this, SearchBargainActivity.class);
                // The search screen gets the current list title. Its result comes back through
                // onActivityResult with request code 99 and is passed to the fragment.
                intent.putExtra("title", fragment.getTitle());
                startActivityForResult(intent, 99);
            }
        });
    }

    public void judgeAdd() {
        // Re-checks every 100 ms until the list fragment is attached. Only then does it build the
        // filters and select the tab.
        if (fragment == null || !fragment.isAdded()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            judgeAdd();
                        }
                    });
                }
            }, 100);
        } else {
            screenView();
            if (!TextUtils.isEmpty(this.type)) {
                int type = CommonUtil.stringToInt(this.type, 1);
                // Type "4" shares the shop tab. For example, "4" becomes 3, which gives radio
                // index 2.
                if (4 == type) {
                    type = 3;
                }
                enableRadioGroupSelect(type - 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, including the search result with code 99, goes to the list fragment before
        // the activity's own handling.
        fragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void screenView() {
        sellFragment = new ScreenFragment();
        rentFragment = new ScreenFragment();
        shopFragment = new ScreenFragment();
        // Clearing first means a rebuild replaces the three filters instead of appending three
        // more.
        fragments.clear();
        //顺序不可错
        fragments.add(sellFragment);
        fragments.add(rentFragment);
        fragments.add(shopFragment);
        // For type "1", tab() leaves index equal to currentTabIndex (both 0), so it never attaches
        // a filter. The next line attaches the first filter explicitly, with Integer.valueOf("1")
        // - 1 = 0.
        tab(type);
        if ("1".equals(type))
            fragment.setScreenFragment(getId(type), Integer.valueOf(type) - 1);
    }


    /**
     * Maps a type string to its filter fragment. "1" and any unknown value fall back to the first
     * one.
     */
    public ScreenFragment getId(String type) {
        ScreenFragment fragment = null;
        switch (type) {
            case "2":
                fragment = fragments.get(1);
                break;
            case "3":
                fragment = fragments.get(2);
                break;
            case "1":
            default:
                fragment = fragments.get(0);
                break;
        }
        return fragment;
    }

    //添加rule
    public void tab(String type) {
        switch (type) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
        }
        // The check is repeated inside the lock, so the filter is attached only while the tab
        // still differs.
        if (currentTabIndex != index) {
            synchronized (this) {
                if (currentTabIndex != index) {
                    fragment.setScreenFragment(fragments.get(index), index);
                }
            }
        }
        // The three arrays are filled position by position, so entry i in ints, keys and vKeys
        // together describe one filter column. They must stay the same length.
        ScreenBean bean = new ScreenBean();
        if ("1".equals(type)) {// 二手
            int ints[] = {ScreenKeys.HOUSE_REGION_LIST, ScreenKeys.MANAGE_FILTER_AREA, ScreenKeys.BARGAIN_PRICE_STATE, ScreenKeys.BARGAIN_STATE};
            String keys[] = {"regionId", "areaId", "priceId", "state"};
            String vKeys[] = {"id", "id", "id", "id"};
            bean.setInts(ints);
            bean.setKeys(keys);
            bean.setvKeys(vKeys);
        } else if ("2".equals(type)) {// 租房
            int ints[] = {ScreenKeys.RENT_REGION_TYPE, ScreenKeys.HOUSE_REGION_LIST, ScreenKeys.BARGAIN_STATE};
            String keys[] = {"shopType", "regionId", "state"};
            String vKeys[] = {"id", "id", "id"};
            bean.setInts(ints);
            bean.setKeys(keys);
            bean.setvKeys(vKeys);
        } else {//商铺
            int ints[] = {ScreenKeys.SHOP_REGION_TYPE, ScreenKeys.HOUSE_REGION_LIST, ScreenKeys.MANAGE_FILTER_AREA, ScreenKeys.BARGAIN_STATE};
            String keys[] = {"shopType", "regionId", "areaId", "state"};
            String vKeys[] = {"id", "id", "id", "id"};
            bean.setInts(ints);
            bean.setKeys(keys);
            bean.setvKeys(vKeys);
        }
        // The list type is set before refreshList further down, so the refresh uses the new tab's
        // type.
        fragment.setType(type);
        fragments.get(index).title(bean);
        // Registers this activity so selections in the tab's filter arrive at callBack.
        fragments.get(index).setItemBack(this);
        // Example: leaving tab 0 titled "A" for tab 2 stores titleMap[0] = "A". It then sets the
        // title to titleMap[2], which is null on the first visit, refreshes, and records 2 as
        // current.
        if (currentTabIndex != index || isStart) {
            isStart = false;
            titleMap.put(currentTabIndex, fragment.getTitle());
            fragment.setTitle(titleMap.get(index));
            fragment.refreshList();
            currentTabIndex = index;
        }
    }

    @Override
    public void callBack(Map<String, Object> map) {
        // Filter selections are passed as a map straight to the list fragment to apply.
        fragment.screen(map);
    }

    @Override
    public void moreCallBack(Map<String, Object> map) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Right maps to "3" (shop) and center maps to "2" (rent), matching the label order given
        // to enableRadioGroup.
        if (checkedId == R.id.supper_title_radio_left) {
            tab("1");
        } else if (checkedId == R.id.supper_title_radio_right) {
            tab("3");
        } else if (checkedId == R.id.supper_title_radio_center) {
            tab("2");
        }

    }
}
