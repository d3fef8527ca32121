/*
 * Shows a paged list of stores fetched from the server, with a name search box, pull-to-refresh
 * and load-more, and three drop-down filters for region, scope and state. A search, a filter pick,
 * a refresh or a "storeList_refresh" event each clears the adapter, sets page to 1 and calls
 * getListData, which builds the request from the current filter fields and search text. httpBack
 * routes each response by UrlType: list pages go to setList, which appends rows, and the region
 * request from onCreate goes to setTypeFilter, which fills the region list. Which drop-down is
 * open is tracked in state and type and switched through onClick, actionDown and actionUp.
 */
package com.miretia.agent.function_package.mainpage.mine.storemanagement.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.TypeScreenAdapter;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ScopeScreenAdapter;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.ShopStuteScreenAdapter;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.adapter.StoreListAdapter;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckOutAuditActivity extends BaseActivity implements  View.OnClickListener {
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    @BindView(R.id.maintenance_payment_rv)
    RecyclerView maintenancePaymentRv;
    @BindView(R.id.shop_statistics_search_delete)
    ImageView shopStaticticsSearchDelete;
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    @BindView(R.id.screen_first_tv)
    TextView screenFirstTv;
    @BindView(R.id.screen_second_tv)
    TextView screenSecondTv;
    @BindView(R.id.screen_three_tv)
    TextView screenThreeTv;
    @BindView(R.id.screen_first_iv)
    ImageView screenFirstiv;
    @BindView(R.id.screen_second_iv)
    ImageView screenSecondiv;
    @BindView(R.id.screen_three_iv)
    ImageView screenThreeiv;
    @BindView(R.id.screen_first_ll)
    LinearLayout screenFirstll;
    @BindView(R.id.screen_second_ll)
    LinearLayout screenSecondll;
    @BindView(R.id.screen_three_ll)
    LinearLayout screenThreell;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.lv_state)
    ListView lvState;
    @BindView(R.id.screen_view)
    View screenView;
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.lv_scope)
    ListView lvScope;
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;
    @BindView(R.id.tv_add_account)
    TextView tvAddAccount;
    /**
     * Parallel header arrays built in onCreate; index 0 is region, 1 is scope and 2 is state,
     * matching the indexes used by onClick and the item handlers.
     */
    private ImageView[] titleIv;
    private LinearLayout[] titleLL;
    private TextView[] titleTv;
    /**
     * Index of the open filter header, or -1 when the drop-down panel is closed.
     */
    private int state = -1;
    /**
     * Set by onClick to 1, 2 or 3, and read by actionDown to pick which filter list to show.
     */
    private int type = 0;
    private StoreListAdapter adapter;
    private List<Map<String, Object>> itemList;
    private TypeScreenAdapter typeScreenAdapter;
    /**
     * Region id sent as channelRegionId; it stays empty until a region is picked.
     */
    private String channelRegionId = "";
    //状态
    private String shopState = "1";
    //范围
    private String scope = "1";

    private ShopStuteScreenAdapter shopStuteScreenAdapter;
    private ScopeScreenAdapter scopeScreenAdapter;
    private SharedPreferences userSP;
    /**
     * Current page; reset to 1 whenever the filters or search change and increased by load-more.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_audit);
        ButterKnife.bind(this);
        // Registration is needed for onEvent to receive messages; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setTitleText("中介店铺管理");
        // These arrays must be built after ButterKnife.bind, or they would hold null views.
        titleLL = new LinearLayout[]{screenFirstll, screenSecondll,screenThreell};
        titleTv = new TextView[]{screenFirstTv, screenSecondTv, screenThreeTv};
        titleIv = new ImageView[]{screenFirstiv, screenSecondiv, screenThreeiv};
        screenFirstll.setOnClickListener(this);
        screenSecondll.setOnClickListener(this);
        screenThreell.setOnClickListener(this);
        screenView.setOnClickListener(this);

        // The adapter must exist before any list response arrives, because setList calls
        // addItemList on it without a null check.
        initData();
        // Asynchronous; lvType gets no adapter or click handler until httpBack passes the response
        // to setTypeFilter.
        getTypeFilter();
        setScopeAdapter();
        setStateAdapter();
        setListener();

        userSP = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        // The first page is requested only when CommonUtil.accountXrb returns true for this
        // activity with -1.
        if(CommonUtil.accountXrb(CheckOutAuditActivity.this,-1)){
            getListData(page);
        }

        userSP = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);

        shopStatisticsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the trimmed text is non-empty.
                if (TextUtils.isEmpty(shopStatisticsSearch.getText().toString().trim())) {
                    shopStaticticsSearchDelete.setVisibility(View.GONE);
                } else {
                    shopStaticticsSearchDelete.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        shopStatisticsSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN runs one search per Enter press instead of one for
                // the down event and one for the up event. Returning false leaves the key event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Log.e("TAG", "FLSDKJF K ");
                    searchAction();
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);//收起键盘
                    imm.hideSoftInputFromWindow(CheckOutAuditActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
        //刷新
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing first matters because setList appends; without it page 1 would be added
                // below the old rows.
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                getListData(page);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more asks for the next page, and setList appends its rows to those already
                // shown.
                page++;
                getListData(page);
                baseRefresh.setLoadMore(false);
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        // Clearing the text also reruns the search, so the list goes back to results without a
        // name filter.
        shopStaticticsSearchDelete.setOnClickListener(view -> {
            shopStatisticsSearch.setText("");
            searchAction();
        });
        tvAddAccount.setOnClickListener(view -> {
            Intent intent = new Intent(this, MaintainStoreMainActivity.class);
            // The extras type "1" and id "0" are read by MaintainStoreMainActivity.
            intent.putExtra("type", "1");
            intent.putExtra("id", "0");
            startActivity(intent);
        });

    }

    /**
     * Restarts the list from page 1 with the current search text and filters.
     */
    private void searchAction() {
        if (adapter != null) {
            adapter.clearData();
        }
        page = 1;
        getListData(1);
    }

    private void initData() {
        adapter = new StoreListAdapter(CheckOutAuditActivity.this);
        // Adds spacing of 30 between store rows.
        maintenancePaymentRv.addItemDecoration(new SpacesItemDecoration(30));
        maintenancePaymentRv.setLayoutManager(new LinearLayoutManager(this));
        maintenancePaymentRv.setAdapter(adapter);
    }
    /**
     * Runs on the main thread; only the "storeList_refresh" message reloads the list, and any
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if (msg.getmMsg().equals("storeList_refresh")) {
            if (adapter != null) {
                adapter.clearData();
            }
            page = 1;
            getListData(1);
        }
    }

    /**
     * The scope list has one fixed option. Picking it updates header 1, marks the chosen row,
     * closes the panel and reloads page 1 with that scope.
     */
    private void setScopeAdapter() {
        List<Map<String, Object>> maps = shopScopeQuear();
        scopeScreenAdapter = new ScopeScreenAdapter(this, maps);
        lvScope.setAdapter(scopeScreenAdapter);
        lvScope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = maps.get(position);
                String sName = (String) map.get("name");
                String sId = (String) map.get("id");
                titleTv[1].setText(sName);
                scopeScreenAdapter.setPosition(position);
                // The header is already open here (state is 1), so this simulated click reaches
                // onClick with state equal to index and closes the panel.
                screenSecondll.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                scope = sId;
                getListData(page);

            }
        });
    }
    /**
     * Picking the 全部 option restores the default header label 店铺状态 instead of showing the option
     * name. The chosen id becomes the state request value.
     */
    private void setStateAdapter() {
        List<Map<String, Object>> maps = shopJSAllQuear();
        shopStuteScreenAdapter = new ShopStuteScreenAdapter(this, maps);
        lvState.setAdapter(shopStuteScreenAdapter);
        lvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = maps.get(position);
                String sName = (String) map.get("name");
                String sId = (String) map.get("id");
                if ("全部".equals(sName)) {
                    titleTv[2].setText("店铺状态");
                } else {
                    titleTv[2].setText(sName);
                }
                shopStuteScreenAdapter.setPosition(position);
                screenThreell.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                shopState = sId;
                getListData(page);

            }
        });
    }
    private void getTypeFilter() {
        Map<String, Object> map = new HashMap<>();
        httpData("http://agent-api.example/jsbapi/v3/getAgentIntermediaryRegionFilter", map, UrlType.JS_SHOP_REGIONS);
    }
    /**
     * Builds the region options from the response's "content" list with a 全部 entry added at the
     * top. Picking a region sets channelRegionId and reloads page 1.
     */
    private void setTypeFilter(Map<String, Object> data) {
        List<Map<String, Object>> maps = typeFilter((List) data.get("content"));
        typeScreenAdapter = new TypeScreenAdapter(this, maps);
        lvType.setAdapter(typeScreenAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> map = maps.get(position);
                String sName = (String) map.get("name");
                String sId = (String) map.get("id");
                if ("全部".equals(sName)) {
                    titleTv[0].setText("区域");
                } else {
                    titleTv[0].setText(sName);
                }
                typeScreenAdapter.setPosition(position);
                screenFirstll.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                channelRegionId = sId;
                page = 1;
                getListData(page);

            }
        });
    }

    /**
     * Example: with the panel closed (state -1), tapping the first header gives index 0,
     * forceFinish does nothing, state becomes 0 and actionDown shows lvType. Tapping it again
     * gives state equal to index, so forceFinish closes it. Tapping screen_view closes the open
     * header and leaves index at -1, which now equals state.
     */
    @Override
    public void onClick(View v) {
        int index = -1;
        switch (v.getId()) {
            case R.id.screen_first_ll:
                type = 1;
                index = 0;
                break;

            case R.id.screen_second_ll:
                type = 2;
                index = 1;
                break;

            case R.id.screen_three_ll:
                type = 3;
                index = 2;
                break;
            case R.id.screen_view:
                if (state != -1) {
                    actionUp(titleLL[state], null);
                    state = -1;
                }
                break;

        }
        // A header tapped while it is open closes the panel; any other tap closes the current
        // header first and then opens the new one.
        if (state == index) {
            forceFinish();
        } else {
            forceFinish();
            state = index;
            actionDown(titleLL[index]);
        }
    }

    /**
     * Closes whichever header is open and sets state back to -1; if none is open it does nothing.
     */
    public void forceFinish() {
        if (state != -1) {
            // A state of -2 is treated as header 0 before closing.
            if (state == -2) {
                state = 0;
            }
            actionUp(titleLL[state], null);
            state = -1;
        }
    }

    /**
     * Hides the panel, sets the header text back to black and shows the down arrow. It relies on
     * the header layout holding its TextView at child 0 and its ImageView at child 1.
     */
    private void actionUp(LinearLayout ll, String s) {
        llScreen.setVisibility(View.GONE);
        TextView t = (TextView) ll.getChildAt(0);
        t.setTextColor(Color.parseColor("#000000"));
        ImageView iv = (ImageView) ll.getChildAt(1);
        iv.setImageResource(R.drawable.page_sx_btn_down);
    }

    /**
     * type must already be set, as onClick does, so that only the matching filter list is visible.
     * The header text turns orange and the up arrow is shown, using the same child layout as
     * actionUp.
     */
    private void actionDown(LinearLayout ll) {
        llScreen.setVisibility(View.VISIBLE);
        if (type == 1){
            lvType.setVisibility(View.VISIBLE);
            lvScope.setVisibility(View.GONE);
            lvState.setVisibility(View.GONE);
        }else if (type == 2){
            lvType.setVisibility(View.GONE);
            lvScope.setVisibility(View.VISIBLE);
            lvState.setVisibility(View.GONE);
        }else if (type == 3){
            lvType.setVisibility(View.GONE);
            lvScope.setVisibility(View.GONE);
            lvState.setVisibility(View.VISIBLE);
        }
        TextView t = (TextView) ll.getChildAt(0);
        t.setTextColor(Color.parseColor("#ff5200"));
        ImageView iv = (ImageView) ll.getChildAt(1);
        iv.setImageResource(R.drawable.page_sx_btn_up);
    }

    /**
     * Pairs sIds and sNames by index into maps with "id" and "name" keys, so the two arrays must
     * stay the same length.
     */
    private List<Map<String, Object>> shopScopeQuear() {
        List<Map<String, Object>> maps = new ArrayList<>();
        String[] sIds = new String[]{
                "1",
        };
        String[] sNames = new String[]{
                "只看我的",
        };

        for (int i = 0; i < sIds.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", sIds[i]);
            map.put("name", sNames[i]);
            maps.add(map);
        }
        return maps;
    }

    /**
     * Three state options built the same way; each id is sent as the "state" request value.
     */
    private List<Map<String, Object>> shopJSAllQuear() {
        List<Map<String, Object>> maps = new ArrayList<>();
        String[] sIds = new String[]{
                "",
                "1",
                "0",
        };
        String[] sNames = new String[]{
                "全部",
                "启用",
                "禁用"
        };

        for (int i = 0; i < sIds.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", sIds[i]);
            map.put("name", sNames[i]);
            maps.add(map);
        }
        return maps;
    }


    /**
     * String.valueOf turns numeric ids parsed from JSON into strings, and a missing id becomes
     * "null". The input list must be non-null, because size() is called on it.
     */
    private List<Map<String, Object>> typeFilter(List<Map<String, Object>> hainan) {
        List<Map<String, Object>> maps = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", "");
        map.put("name", "全部");
        maps.add(map);
        for (int i = 0; i < hainan.size(); i++) {
            Map<String, Object> map2 = new HashMap<>();
            String sId = String.valueOf(hainan.get(i).get("id"));
            String sName = (String) hainan.get(i).get("name");
            map2.put("id", sId);
            map2.put("name", sName);
            maps.add(map2);
        }
        return maps;
    }


    /**
     * The parameter shadows the page field; every caller passes either the field or 1. Example:
     * region "5", state "1", scope "1", search text "abc" and page 2 send exactly those values
     * with pageSize "20".
     */
    public void getListData(Integer page) {
        String searchContent = shopStatisticsSearch.getText().toString().trim();

        Map<String, Object> param = new HashMap<>();
        param.put("channelRegionId", channelRegionId);
        param.put("state", shopState);
        param.put("scope", scope);
        param.put("channelName", searchContent);
        param.put("page", page);
        param.put("pageSize", "20");
        Log.e("TAG", "param" + JSON.toJSONString(param));
        httpData("http://agent-api.example/jsbapi/v3/searchAgentIntermediary", param, UrlType.SEARCH_AGENT_INTERMEDIARY);
    }

    /**
     * The base class handles the response first; this override then routes by request code, and
     * other codes are ignored.
     */
    @Override
    protected void httpBack(Map<String, Object> data, int what) {
        super.httpBack(data, what);
        switch (what) {
            case UrlType.SEARCH_AGENT_INTERMEDIARY:
                setList(data);
                break;
            case UrlType.JS_SHOP_REGIONS:
                setTypeFilter(data);
                break;
        }
    }
    /**
     * Rows are appended, so the empty placeholder depends on the adapter's total count. An empty
     * later page keeps the earlier rows and leaves the placeholder hidden.
     */
    private void setList(Map<String, Object> data) {
        itemList = (List<Map<String, Object>>) data.get("content");
        adapter.addItemList(itemList);
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }
}
