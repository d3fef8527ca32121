/*
 * Shows the payment accounts of one agent intermediary in a list, with a text search on bank name
 * and two drop-down filters. Every load path (the Enter key, the clear icon, pull to refresh, a
 * filter pick, or an EventBus refresh message) clears the adapter and calls getListData, whose
 * response comes back through httpBack and is appended by setList. The status filter options are
 * fixed, while the type filter options come from a server request made once in onCreate. Header
 * taps go through onClick, which keeps the open drop-down in state and shows or hides the shared
 * filter panel.
 */
package com.miretia.agent.function_package.mainpage.mine.settlement.activity;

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
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.MainTenancePayMentAdapter;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.StuteScreenAdapter;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.TypeScreenAdapter;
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

/**
 * The activity is the click listener for the two filter headers and the dim area behind the panel;
 * the other clicks are handled by lambdas in setListener.
 */
public class MaintenancePaymentActivity extends BaseActivity implements View.OnClickListener {

    // 搜索
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    // 清除
    @BindView(R.id.shop_statistics_search_delete)
    ImageView shopStaticticsSearchDelete;
    // 列表
    @BindView(R.id.maintenance_payment_rv)
    RecyclerView maintenancePaymentRv;
    // 刷新
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    //新增
    @BindView(R.id.tv_add_account)
    TextView tvAddAccount;
    //筛选
    @BindView(R.id.screen_first_tv)
    TextView screenFirstTv;
    @BindView(R.id.screen_first_iv)
    ImageView screenFirstiv;
    @BindView(R.id.screen_second_tv)
    TextView screenSecondTv;
    @BindView(R.id.screen_second_iv)
    ImageView screenSecondiv;
    @BindView(R.id.screen_second_ll)
    LinearLayout screenSecondll;
    @BindView(R.id.screen_first_ll)
    LinearLayout screenFirstll;
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.lv_state)
    ListView lvState;
    @BindView(R.id.screen_view)
    View screenView;
    @BindView(R.id.lv_type)
    ListView lvType;
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;

    /**
     * Index 0 is the status header and index 1 the type header; state and the titleTv indexes rely
     * on this order.
     */
    private LinearLayout[] titleLL;
    private TextView[] titleTv;
    private ImageView[] titleIv;
    /**
     * Index into titleLL of the header whose drop-down is open, or -1 when the panel is closed.
     */
    private int state = -1;
    /**
     * Chooses the list that actionDown shows: 1 for the status list, 2 for the type list; onClick
     * sets it before calling actionDown.
     */
    private int type = 0;
    /**
     * Read from the launching intent; sent as the "id" request parameter and passed to the adapter
     * and the add-account screen.
     */
    private String agentIntermediaryId;
    private StuteScreenAdapter stuteScreenAdapter;
    private TypeScreenAdapter typeScreenAdapter;
    /**
     * Filter id sent as the "type" parameter; it starts empty and is overwritten by whichever
     * filter list was picked last.
     */
    private String numType = "";
    private SharedPreferences userSP;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_payment);
        // Views must be bound before the arrays and listeners below touch them.
        ButterKnife.bind(this);
        // Undone in onDestroy, so refresh messages reach the screen only while it is alive.
        EventBus.getDefault().register(this);
        setTitleText("维护打款账户");
        agentIntermediaryId = getIntent().getStringExtra("agentIntermediaryId");
        titleLL = new LinearLayout[]{screenFirstll, screenSecondll};
        titleTv = new TextView[]{screenFirstTv, screenSecondTv};
        titleIv = new ImageView[]{screenFirstiv, screenSecondiv};
        screenFirstll.setOnClickListener(this);
        screenSecondll.setOnClickListener(this);
        screenView.setOnClickListener(this);
        // initData has to run first because it creates the list adapter that the search, filter
        // and refresh handlers clear and fill.
        initData();
        setAdapter();
        // lvType gets its adapter only when this request's response reaches httpBack; until then
        // the type list is empty.
        getTypeFilter();
        setListener();
        userSP = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        // The first list load happens only when CommonUtil.accountXrb returns true; otherwise the
        // list stays empty until a search, filter pick or refresh.
        if (CommonUtil.accountXrb(MaintenancePaymentActivity.this, -1)) {
            getListData();
        }
        userSP = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        shopStatisticsSearch.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                            // The clear icon shows only while the trimmed text
                                                            // is non-empty, so whitespace alone keeps it hidden.
                                                            if (TextUtils.isEmpty(shopStatisticsSearch.getText().toString().trim())) {
                                                                shopStaticticsSearchDelete.setVisibility(View.GONE);
                                                            } else {
                                                                shopStaticticsSearchDelete.setVisibility(View.VISIBLE);

                                                            }
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {

                                                        }
                                                    }

        );
        shopStatisticsSearch.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                // Only the key-down half of Enter starts a search, so one press sends one request
                // rather than two.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

                    Log.e("TAG", "FLSDKJF K ");
                    searchAction();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }

                // Returning false leaves the key event unconsumed, so the field's default Enter
                // handling still runs.
                return false;

            }

        });
        // Paging is not used: the footer is hidden and OnMore does nothing, so each load replaces
        // the whole list.
        baseRefresh.showFooter(false);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                if (adapter != null) {
                    // Cleared first because setList appends to the adapter; without it a refresh
                    // would duplicate the rows.
                    adapter.clearData();
                }
                getListData();
                // The spinner is stopped right after the request is sent, not when its response
                // arrives.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 点击事件
    private void setListener() {
        // Clearing the text reruns the search with an empty bankName, which brings back the list
        // without a name filter.
        shopStaticticsSearchDelete.setOnClickListener(view -> {
            shopStatisticsSearch.setText("");
            searchAction();
        });
        tvAddAccount.setOnClickListener(view -> {
            Intent intent = new Intent(MaintenancePaymentActivity.this, AddPaymentAccountMainActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("agentIntermediaryId", agentIntermediaryId);
            startActivity(intent);
        });
    }

    private MainTenancePayMentAdapter adapter;

    private void searchAction() {
        if (adapter != null) {
            adapter.clearData();
        }
        getListData();
    }

    private void initData() {
        adapter = new MainTenancePayMentAdapter(this, agentIntermediaryId);
        maintenancePaymentRv.addItemDecoration(new SpacesItemDecoration(30));
        maintenancePaymentRv.setLayoutManager(new LinearLayoutManager(this));
        maintenancePaymentRv.setAdapter(adapter);
    }

    private void setAdapter() {
        // maps is captured by the click listener, so a clicked position maps back to the same
        // entry that is shown.
        final List<Map<String, Object>> maps = shopJSAllQuear();
        stuteScreenAdapter = new StuteScreenAdapter(this, maps);
        lvState.setAdapter(stuteScreenAdapter);
        lvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> stringObjectMap = maps.get(position);
                String name = (String) stringObjectMap.get("name");
                String id1 = (String) stringObjectMap.get("id");
                titleTv[0].setText(name);
                stuteScreenAdapter.setPosition(position);
                // Simulating a tap on the open header sends it through onClick with state equal to
                // 0, which closes the panel.
                screenFirstll.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                // The picked id replaces numType, so it also replaces any earlier pick from the
                // type list.
                numType = id1;
                getListData();

            }
        });
    }

    private void getTypeFilter() {
        Map<String, Object> param = new HashMap<>();
        // Sent with no parameters; httpBack routes the response by request code to setTypeFilter.
        httpData("http://api.example/jsbapi/v3/viewBankTypeFilter", param, UrlType.JSBAPI_V3_VIEWBANK_TYPEFILTER);
    }

    private void setTypeFilter(Map<String, Object> content) {
        // typeFilter puts a catch-all entry with an empty id at position 0, so each list position
        // is one past the server's index.
        final List<Map<String, Object>> maps = typeFilter((List<Map<String, Object>>) content.get("content"));
        typeScreenAdapter = new TypeScreenAdapter(this, maps);
        lvType.setAdapter(typeScreenAdapter);
        lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> stringObjectMap = maps.get(position);
                String name = (String) stringObjectMap.get("name");
                String id1 = (String) stringObjectMap.get("id");
                titleTv[1].setText(name);
                typeScreenAdapter.setPosition(position);
                // Closes the panel the same way as the status list, here through onClick with
                // state equal to 1.
                screenSecondll.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                numType = id1;
                getListData();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        // Only this exact message string triggers a reload; other MessageMsg events are ignored.
        // ThreadMode.MAIN delivers it on the UI thread, so the adapter and views can be touched
        // here directly.
        if (msg.getmMsg().equals("maintenance_ayment_list_refresh")) {
            if (adapter != null) {
                adapter.clearData();
            }
            getListData();
        }
    }


    /**
     * Example: with the panel closed (state -1), tapping the first header gives currentState 0.
     * Because that differs from state, forceFinish does nothing and actionDown opens the status
     * list with state set to 0. Tapping the same header again matches state, so forceFinish closes
     * it and state returns to -1. Tapping the second header while the first is open closes the
     * first, then opens the type list.
     */
    @Override
    public void onClick(View v) {
        int currentState;
        switch (v.getId()) {
            case R.id.screen_first_ll:
                currentState = 0;
                this.type = 1;
                break;
            case R.id.screen_second_ll:
                currentState = 1;
                this.type = 2;
                break;
            case R.id.screen_view:
                currentState = -1;
                // Closes any open header and resets state, so the comparison below sees -1 equal
                // to -1 and calls only forceFinish, which then has nothing to close.
                if (state != -1) {
                    actionUp(titleLL[state], null);
                    state = -1;
                }
                break;
            default:
                currentState = -1;
                break;
        }
        if (state == currentState) {
            forceFinish();
        } else {
            forceFinish();
            state = currentState;
            actionDown(titleLL[state]);
        }
    }

    /**
     * Closes the header that is currently open, if any, and marks the panel closed by setting
     * state back to -1.
     */
    public void forceFinish() {
        if (state != -1) {
            if (state == -2) {
                state = 0;
            }
            actionUp(titleLL[state], null);
            state = -1;
        }
    }

    /**
     * Expects each header layout to hold its TextView at child 0 and its ImageView at child 1; any
     * other child order throws a ClassCastException. The whole panel is hidden whichever header is
     * passed.
     */
    private void actionUp(LinearLayout title, String str) {
        llScreen.setVisibility(View.GONE);
        TextView textView = (TextView) title.getChildAt(0);
        textView.setTextColor(Color.parseColor("#000000"));
        ImageView imageView = (ImageView) title.getChildAt(1);
        imageView.setImageResource(R.drawable.page_sx_btn_down);
    }

    private void actionDown(LinearLayout title) {
        llScreen.setVisibility(View.VISIBLE);
        // For any other type value, both lists keep their previous visibility.
        if (this.type == 1) {
            lvState.setVisibility(View.VISIBLE);
            lvType.setVisibility(View.GONE);
        } else if (this.type == 2) {
            lvType.setVisibility(View.VISIBLE);
            lvState.setVisibility(View.GONE);
        }
        TextView textView = (TextView) title.getChildAt(0);
        textView.setTextColor(Color.parseColor("#ff5200"));
        ImageView imageView = (ImageView) title.getChildAt(1);
        imageView.setImageResource(R.drawable.page_sx_btn_up);
    }


    /**
     * Builds the fixed status options by pairing the ids "0", "1" and "2" in order with their
     * labels; both arrays must stay as long as the loop bound of 3.
     */
    private List<Map<String, Object>> shopJSAllQuear() {
        List<Map<String, Object>> mapList = new ArrayList<>();
        String[] stute = {"0", "1", "2"};
        String[] stuteTitle = {"全部", "开启", "禁用"};
        for (int i = 0; i < 3; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", stute[i]);
            map.put("name", stuteTitle[i]);
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * Copies only id and name from each server entry and casts both to String, so a non-string
     * value throws a ClassCastException. For example, a server list of two types yields three
     * entries: the empty-id catch-all first, then the two types in order.
     */
    private List<Map<String, Object>> typeFilter(List<Map<String, Object>> content) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        Map<String, Object> zeroMap = new HashMap<>();
        zeroMap.put("id", "");
        zeroMap.put("name", "全部");
        mapList.add(zeroMap);
        for (int i = 0; i < content.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            String id = (String) content.get(i).get("id");
            String name = (String) content.get(i).get("name");
            map.put("id", id);
            map.put("name", name);
            mapList.add(map);
        }
        return mapList;

    }

    /**
     * Holds only the rows from the latest response; the adapter keeps its own accumulated rows.
     */
    private List<Map<String, Object>> itemList;

    // 获取列表
    public void getListData() {
        // The text is trimmed, so leading or trailing spaces do not change the search.
        String bankName = shopStatisticsSearch.getText().toString().trim();
        Map<String, Object> param = new HashMap<>();
        param.put("id", agentIntermediaryId);
        // numType stays empty until a filter is picked, so the first request carries an empty
        // type.
        param.put("type", numType);
        param.put("bankName", bankName);
        Log.e("TAG", "param" + JSON.toJSONString(param));
        httpData("http://api.example/jsbapi/v3/viewBanks", param, UrlType.JSBAPI_V3_VIEWBANKS);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        super.httpBack(result, requestCode);
        // Responses with any other request code get only the base class handling.
        switch (requestCode) {
            case UrlType.JSBAPI_V3_VIEWBANK_TYPEFILTER:
                setTypeFilter(result);
                break;
            case UrlType.JSBAPI_V3_VIEWBANKS:
                setList(result);
                break;
        }
    }

    private void setList(Map<String, Object> content) {
        // addItemList appends, which is why every caller clears the adapter before requesting. The
        // empty-state text shows only when the adapter still holds no rows after appending.
        itemList = (List<Map<String, Object>>) content.get("content");
        adapter.addItemList(itemList);
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }
}
