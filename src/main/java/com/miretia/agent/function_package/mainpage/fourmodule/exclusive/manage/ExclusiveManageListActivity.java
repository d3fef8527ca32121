/*
 * Shows a paged list of exclusive listings for the house type passed in the launching intent,
 * loaded from a remote listing endpoint into a RecyclerView inside a pull-to-refresh layout. One
 * shared parameter map collects the search text, filter choices and paging values, and getList
 * sends it with each request. The filter callbacks rename some keys before loading, so a preset
 * range and a custom range are never sent together. Every new query (resume, pull refresh, search,
 * clear, either filter) resets page to 1, clears the adapter and reloads, while load-more
 * increments page and appends. The add button opens a release screen chosen by house type.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.screen.xiaoer_filter.PageType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独家房源列表
 * houseType  1 二手房 3 商铺
 * */
public class ExclusiveManageListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hosts the FilterFragment, which needs this container's generated id for its transaction. It
     * is added to the root last, so it stacks above the list and the empty view.
     */
    private FrameLayout frameLayout;
    private ImageView addImage;
    private EditText searchText;
    private ImageView searchClearImg;
    private RecyclerView exclusiveRL;
    private BaseSwipeRefreshLayout refreshLayout;
    private View noMsgView;

    /**
     * Read from the intent extra and may be null. Any value other than "1" or "3" leaves the
     * filter kind unset, and the add button then opens the shop screen.
     */
    private String houseType;

    /**
     * One-based page index. It is reset to 1 for each new query, incremented by load-more, and
     * stepped back by doFail when above 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Request parameters shared by every load. Keys stay between requests, so a filter value
     * remains in effect until it is overwritten or removed.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Pixel sizes taken from dimension resources; the float from getDimension is truncated by the
     * int cast.
     */
    private int dip3;
    private int dip15;
    private int dip30;
    private int dip43;
    private int dip55;
    private int dip60;
    private int dip79;

    private ExclusiveManageListAdapter exclusiveManageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBackground(0xFFF7F7F7);
        // Must run before createView, which reads dip43, and before initView, which reads
        // houseType.
        initData();
        setContentView(createView());
        // Runs after setContentView because it needs frameLayout's id and the refreshLayout built
        // by createView.
        initView();
    }

    private void initData() {
        dip3 = (int) getResources().getDimension(R.dimen.dip_3);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip30 = (int) getResources().getDimension(R.dimen.dip_30);
        dip43 = (int) getResources().getDimension(R.dimen.dip_43);
        dip55 = (int) getResources().getDimension(R.dimen.dip_55);
        dip60 = (int) getResources().getDimension(R.dimen.dip_60);
        dip79 = (int) getResources().getDimension(R.dimen.dip_79);
        houseType = getIntent().getStringExtra("houseType");
    }

    private View createView() {
        addImage = enableImageButton(com.miretia.agency_im.R.drawable.nav_button_open_normal, this);
        searchText = (EditText) findViewById(com.miretia.agency_im.R.id.supper_search_box_et);
        searchText.setHint(com.miretia.agency_im.R.string.search_plot_hint);
        searchClearImg = (ImageView) findViewById(com.miretia.agency_im.R.id.supper_search_clear_img);

        findViewById(com.miretia.agency_im.R.id.supper_search_box_ll).setVisibility(View.VISIBLE);
        findViewById(com.miretia.agency_im.R.id.supper_title_tv).setVisibility(View.GONE);

        searchClearImg.setOnClickListener(this);

        RelativeLayout rl = new RelativeLayout(this);
        rl.setBackgroundColor(0xFFFFFFFF);
        rl.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        View line = new View(this);
        line.setBackgroundColor(0xFFE0E0E0);
        line.setId(ToolHelperB.generateViewId());
        // A width of -1 is MATCH_PARENT, giving a one-pixel divider dip43 below the top. The
        // refresh layout is placed below it.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1, 1);
        lineParams.topMargin = dip43;
        rl.addView(line, lineParams);

        refreshLayout = new BaseSwipeRefreshLayout(this);
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(-1, -1);
        refreshParams.addRule(RelativeLayout.BELOW, line.getId());
        rl.addView(refreshLayout, refreshParams);

        exclusiveRL = new RecyclerView(this);
        exclusiveRL.setLayoutManager(new LinearLayoutManager(this));
        ViewGroup.LayoutParams listParams = new ViewGroup.LayoutParams(-1, -1);
        refreshLayout.addView(exclusiveRL, listParams);

        // Inflated without a parent so that the RelativeLayout params below apply. It covers the
        // list area, and doSuccess toggles its visibility.
        noMsgView = LayoutInflater.from(this).inflate(com.miretia.agency_im.R.layout.list_no_msg_layout, null);
        TextView noMsgTV = (TextView) noMsgView.findViewById(com.miretia.agency_im.R.id.list_no_house_msg);
        RelativeLayout.LayoutParams noMsgParams = new RelativeLayout.LayoutParams(-1, -1);
        rl.addView(noMsgView, noMsgParams);

        frameLayout = new FrameLayout(this);
        frameLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(-1, -1);
        rl.addView(frameLayout, frameParams);

        return rl;
    }

    private void initView() {
        FilterFragment filterFragment = new FilterFragment();
        // For any other houseType, setKind is never called.
        if ("1".equals(houseType)) {//二手房
            filterFragment.setKind(PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SECOND, null);
        } else if ("3".equals(houseType)) {//商铺
            filterFragment.setKind(PageType.CONTENT_PAGE_EXCLUSIVE_MANAGE_SHOP, null);
        }
        filterFragment.setFilterListener(filterChangeListener);
        filterFragment.setFilterCostumTextListener(onFilterCustomMoreListener);
        getSupportFragmentManager().beginTransaction().add(frameLayout.getId(), filterFragment).commit();

        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                if (exclusiveManageListAdapter != null) {
                    exclusiveManageListAdapter.clearData();
                }
                getList();
                // The spinner is stopped as soon as getList returns, without waiting for the
                // response.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Increments before the request. If the request fails, doFail steps page back so
                // the same page is fetched again.
                page++;
                getList();
                refreshLayout.setLoadMore(false);
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String key = searchText.getText().toString().trim();
                    // An empty search is stored as "" instead of removing the key.
                    map.put("searchTitle", key);
                    page = 1;
                    if (exclusiveManageListAdapter != null) {
                        exclusiveManageListAdapter.clearData();
                    }
                    getList();
                    return true;
                }
                return false;
            }
        });
    }

    FilterFragment.OnFilterChangeListener filterChangeListener = new FilterFragment.OnFilterChangeListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder filterRecorder, Map<String, Object> list) {
            // A null selection still reloads from page 1 using the parameters already held.
            if (list != null) {
                map.putAll(list);

                // The preset area choice is moved from "area" to "trueArea", and any custom bounds
                // (trueArea0/trueArea1) are dropped. The custom-area listener does the reverse, so
                // only one kind of area filter is sent.
                if (map.containsKey("area")) {
                    map.put("trueArea", map.remove("area"));
                    if (map.containsKey("trueArea0")) {
                        map.remove("trueArea0");
                    }
                    if (map.containsKey("trueArea1")) {
                        map.remove("trueArea1");
                    }
                }

                // Same exchange for price: "priceId" becomes "shopPrice" and clears price0/price1,
                // which the custom listener sets when it removes shopPrice.
                if (map.containsKey("priceId")) {
                    map.put("shopPrice", map.remove("priceId"));
                    if (map.containsKey("price0")) {
                        map.remove("price0");
                    }
                    if (map.containsKey("price1")) {
                        map.remove("price1");
                    }
                }

                // The value must be a String holding an integer. Example: "6" gives saleState "4"
                // and state "2". "3" keeps state "3" and removes saleState. An empty value also
                // removes saleState.
                if (map.containsKey("state")) {//state大于4时，saleState = 4，减4
                    String value = (String) map.get("state");
                    if (!TextUtils.isEmpty(value)) {
                        int stateValue = Integer.parseInt(value);
                        if (stateValue > 4) {
                            map.put("saleState", "4");
                            map.put("state", String.valueOf(stateValue - 4));
                        } else {
                            if (map.containsKey("saleState")) {
                                map.remove("saleState");
                            }
                        }
                    } else {
                        if (map.containsKey("saleState")) {
                            map.remove("saleState");
                        }
                    }
                }

            }
            page = 1;
            if (exclusiveManageListAdapter != null) {
                exclusiveManageListAdapter.clearData();
            }
            getList();
        }
    };

    FilterFragment.OnFilterCustomMoreListener onFilterCustomMoreListener = new FilterFragment.OnFilterCustomMoreListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder customData, Map<String, Object> map1) {
            if (map1 != null) {
                // putAll copies minPrice, maxPrice, minArea and maxArea in first, then each one is
                // removed and re-stored under its request key. Example: {minPrice:100} leaves
                // price0=100 and removes shopPrice.
                map.putAll(map1);
                if (map1.containsKey("minPrice") || map1.containsKey("maxPrice")) {
                    if (map.containsKey("shopPrice")) {
                        map.remove("shopPrice");
                    }
                    if (map1.containsKey("minPrice")) {
                        map.put("price0", map.remove("minPrice"));
                    }
                    if (map1.containsKey("maxPrice")) {
                        map.put("price1", map.remove("maxPrice"));
                    }
                }

                // Same renaming for area: minArea becomes trueArea0 and maxArea becomes trueArea1,
                // and any preset trueArea is removed.
                if (map1.containsKey("minArea") || map1.containsKey("maxArea")) {
                    if (map.containsKey("trueArea")) {
                        map.remove("trueArea");
                    }
                    if (map1.containsKey("minArea")) {
                        map.put("trueArea0", map.remove("minArea"));
                    }
                    if (map1.containsKey("maxArea")) {
                        map.put("trueArea1", map.remove("maxArea"));
                    }
                }
            }
            page = 1;
            if (exclusiveManageListAdapter != null) {
                exclusiveManageListAdapter.clearData();
            }
            getList();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load starts here. Each return to the
        // screen, for example after a release screen closes, reloads from page 1.
        page = 1;
        if (exclusiveManageListAdapter != null) {
            exclusiveManageListAdapter.clearData();
        }
        getList();
    }

    void getList() {
        // The paging and fixed values are written on every call, after the filters, so they
        // override any keys of the same name from the filter map.
        map.put("page", page);
        map.put("pageSize", pageSize);
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("houseType", houseType);//房源类型 1 二手房
        map.put("isCooperation", "1");//1独家房源管理列表
        map.put("formId", "0");
        RequestHelper.httpRequire(this, map, "https://api.example/apiv1/house/viewHouseInfoList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> dataMap) {
                // The response's "content" entry is cast to a List of rows for the adapter.
                List dataList = (List) dataMap.get("content");
                if (dataList != null && dataList.size() != 0) {
                    noMsgView.setVisibility(View.GONE);
                    // The adapter is created on the first non-empty response, so every other
                    // caller checks it for null before calling clearData.
                    if (exclusiveManageListAdapter == null) {
                        exclusiveManageListAdapter = new ExclusiveManageListAdapter(ExclusiveManageListActivity.this);
                        exclusiveRL.setAdapter(exclusiveManageListAdapter);
                        exclusiveManageListAdapter.setHouseType(houseType);
                    }
                    exclusiveManageListAdapter.addItemList(dataList);
                } else {
                    // An empty response shows the empty view only when nothing is displayed. An
                    // empty later page keeps the rows already loaded.
                    if (exclusiveManageListAdapter == null || exclusiveManageListAdapter.getItemCount() == 0) {
                        noMsgView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void doFail(int failCode) {
                // Page 1 is never decremented, so the index stays at least 1.
                if (page > 1) page--;
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        if (com.miretia.agency_im.R.id.supper_image_button_iv == v.getId()) {
            Intent intent = new Intent();
            // "1" opens the second-hand release screen. Any other value, including null, opens the
            // shop release screen.
            if ("1".equals(houseType)) {
                intent.setClass(this, ExclusiveSecondActivity.class);
            } else {
                intent.setClass(this, ExclusiveShopActivity.class);
            }
            startActivity(intent);
        } else if (com.miretia.agency_im.R.id.supper_search_clear_img == v.getId()) {
            // Acts only when the box holds non-blank text. It clears the text, hides the clear
            // icon, resets searchTitle to "" and reloads page 1.
            if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                searchText.setText("");
                searchClearImg.setVisibility(View.GONE);
                page = 1;
                if (exclusiveManageListAdapter != null) {
                    exclusiveManageListAdapter.clearData();
                }
                map.put("searchTitle", "");
                getList();
            }
        }
    }
}
