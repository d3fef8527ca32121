/*
 * Shows a paged list of rows from reportInfoList for one intermediary, with four summary counts
 * above it. The list can be filtered by a search box, a multi-select grid of agents and a
 * single-choice status list. Every reload goes through getListData, which fills a shared parameter
 * map and posts it. The reply comes back through httpBack into messageList, which updates the
 * counts, builds the agent grid once and appends rows. Two title tabs open one shared drop-down
 * panel: state records which tab is open and type records which content the panel shows. Agent
 * picks stay in working sets until confirm copies them into the lastSure sets and reloads.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretia.agency_im.R;
import com.miretia.agent.adapter.MultipleRecyclerAdapter;
import com.miretia.agent.adapter.NewVReportAdapter;
import com.miretia.agent.adapter.ScreenAllQuearAdapter;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopStatisticsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.no_order_root)
    TextView noOrderRoot;
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    @BindView(R.id.shop_statistics_search_delete)
    ImageView shopStaticticsSearchDelete;
    @BindView(R.id.shop_statistics_rv)
    RecyclerView shopSatisticsRv;
    @BindView(R.id.shop_statistics_report_tv)
    TextView shopStatisticsReportTv;
    @BindView(R.id.shop_statistics_visit_tv)
    TextView shopStatisticsVisitTv;
    @BindView(R.id.shop_statistics_valid_tv)
    TextView shopStatisticsValidTv;
    @BindView(R.id.shop_statistics_deal_tv)
    TextView shopStatisticsDealTv;

    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;

    @BindView(R.id.screen_first_tv)
    TextView screenFirstTv;
    @BindView(R.id.screen_first_iv)
    ImageView screenFirstiv;
    @BindView(R.id.screen_first_ll)
    LinearLayout screenFirstll;
    @BindView(R.id.screen_second_tv)
    TextView screenSecondTv;
    @BindView(R.id.screen_second_iv)
    ImageView screenSecondiv;
    @BindView(R.id.screen_second_ll)
    LinearLayout screenSecondll;
    /**
     * Stays null until the first successful response; messageList uses that null to build the
     * agent grid only once.
     */
    private List<Map<String, Object>> agentUserFiler;  //全部经纪人列表
    @BindView(R.id.ll_screen)
    LinearLayout llScreen;
    @BindView(R.id.screen_view)
    View screenView;

    @BindView(R.id.iv_all_select)
    ImageView ivAllSelect; // 全部按钮
    @BindView(R.id.rl_all_brokers)
    LinearLayout llAllBrokers; // 全部按钮背景
    @BindView(R.id.lv_all_quear)
    ListView lvAllQuear;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.confirm)
    TextView confirm;
    private MultipleRecyclerAdapter mAdapter;
    private ScreenAllQuearAdapter screenAllQuearAdapter;
    /**
     * Positions toggled in the agent grid. It is static, so there is one set for the whole class,
     * and onCreate clears it.
     */
    public static Set<Integer> positionSet = new HashSet<>();//点击的item position集合
    /**
     * positionSet, userIdSet and checkTYpeNameSet each have a lastSure twin holding the values
     * from the last confirm. Reopening the agents panel copies the twins back over the working
     * sets, so unconfirmed picks are dropped.
     */
    public Set<Integer> lastSurepositionSet = new HashSet<>();//点击的item position集合
    public Set<String> checkTYpeNameSet = new HashSet<>();//点击的item 经纪人typeName
    public Set<String> checklastSureTYpeNameSet = new HashSet<>();//点击的item 经纪人typeName
    public Set<Integer> userIdSet = new HashSet<>();
    public Set<Integer> lastSureuserIdSet = new HashSet<>();

    private boolean selectMode = true;//item 多选模式
    private LinearLayout[] titleLL;
    private TextView[] titleTv;
    private ImageView[] titleIv;
    /**
     * Reused for every request; each getListData call overwrites the same keys before posting.
     */
    private Map<String,Object> param = new HashMap<>();
    private SharedPreferences userSP;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    /**
     * Starts at 1. OnMore increments it, and every reload path resets it to 1 and clears the
     * adapter first, because addItemList appends.
     */
    private int page = 1;
    private int pageSize = 30;
    private NewVReportAdapter adapter;
    /**
     * -1 means no panel is open; 0 or 1 indexes titleLL for the open tab. forceFinish also folds
     * -2 to 0.
     */
    private int state = -1; // 初始没被选择
    /**
     * 1 makes the panel show the agent grid and 2 the status list; onClick sets it before
     * actionDown reads it.
     */
    private int type = 0;
    /**
     * Starts as "0", the id of the first entry built by shopJSAllQuear.
     */
    private String statusValue = "0";// 搜索
    /**
     * Comma-separated ids of the confirmed agents. It is null until the first confirm, so earlier
     * requests put a null userId.
     */
    private String userId;
    private String agentIntermediaryId; // 跳转传参


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_statistics);
        ButterKnife.bind(this);

        setTitleText("店铺统计");
        // Read once here and sent with every request as intermediaryId.
        agentIntermediaryId = getIntent().getStringExtra("agentIntermediaryId");
        // Index 0 is the agents tab and index 1 the status tab; the state values in onClick index
        // these three arrays.
        titleLL = new LinearLayout[]{screenFirstll, screenSecondll}; // 按钮嵌套数组
        titleTv = new TextView[]{screenFirstTv, screenSecondTv};
        titleIv = new ImageView[]{screenFirstiv, screenSecondiv};
        screenFirstll.setOnClickListener(this);
        screenSecondll.setOnClickListener(this);
        screenView.setOnClickListener(this);
        clear.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // Must run before any request, because messageList calls adapter.addItemList without a
        // null check.
        initData(); // 适配器
        // Clears the static sets' state, so picks from an earlier instance do not carry into this
        // screen.
        positionSet.clear();
        userIdSet.clear();
        checkTYpeNameSet.clear();
        clear.setOnClickListener(v -> {//清空筛选条件
            positionSet.clear();//清空
            userIdSet.clear();//清空
            checkTYpeNameSet.clear();//清空

            // mAdapter is null until the first response builds the grid, so a press before then
            // throws inside the try and is only logged.
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        confirm.setOnClickListener(v -> {//确定筛选条件
            //将筛选暂存文案赋值
            checklastSureTYpeNameSet.clear();
            checklastSureTYpeNameSet.addAll(checkTYpeNameSet);
            // With nothing picked, the tab shows its default label. Otherwise the names are joined
            // from the set's toString: a set of A and B gives "A, B", in the HashSet's iteration
            // order.
            if (checkTYpeNameSet.size() == 0) {
                titleTv[0].setText("全部经纪人");
            } else {
                String typeNamesStr = checkTYpeNameSet.toString().replace("[", "").
                        replace("]", "");
                titleTv[0].setText(typeNamesStr);
            }

            lastSurepositionSet.clear();
            lastSureuserIdSet.clear();
            //将确定的position放到新集合中
            lastSurepositionSet.addAll(positionSet);
            lastSureuserIdSet.addAll(userIdSet);
            // The same bracket stripping turns ids 3 and 7 into "3, 7" (order not fixed), which
            // getListData sends as userId.
            userId = lastSureuserIdSet.toString().replace("[", "")
                    .replace("]", "");
            // Closes the panel before reloading; the adapter is cleared next because results are
            // appended.
            forceFinish(); //上移筛选box
            if (adapter != null) {
                adapter.clearData();
            }
            page = 1;
            // Passes the literal values 1 and 30, which equal page and pageSize after the reset.
            getListData(shopStatisticsSearch.getText().toString().trim(), 1, 30);
        });

        setAdapter(); // 适配器

        userSP = getSharedPreferences("TEL_NUM", MODE_PRIVATE);
        // The first load runs only when CommonUtil.accountXrb returns true. Otherwise the list
        // stays empty until the user searches, refreshes or filters.
        if (CommonUtil.accountXrb(this, -1)) {
            getListData(shopStatisticsSearch.getText().toString().trim(), 1, 30);
        }
        userSP = getSharedPreferences("TEL_NUM", MODE_PRIVATE);

        shopStatisticsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the trimmed text is non-empty, so a box holding
                // only spaces keeps it hidden.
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
                // Acts only on the key-down event carrying ENTER, so one press searches once.
                // Returning false lets the EditText still handle the
                // key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchAction(); // 搜索动作
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });

        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Refresh restarts from page 1 and stops the spinner at once, without waiting for
                // the response.
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                getListData(shopStatisticsSearch.getText().toString().trim(), page, pageSize);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Moves to the next page and appends its rows; the load-more indicator is reset
                // immediately.
                page = page + 1;
                getListData(shopStatisticsSearch.getText().toString().trim(), page, pageSize);
                baseRefresh.setLoadMore(false);
            }
        });

    }

    /**
     * 搜索动作
     */
    private void searchAction() {
        // Shared by ENTER and the clear icon. It keeps the current agent and status filters and
        // restarts paging with the box's text.
        if (adapter != null) {
            adapter.clearData();
        }
        page = 1;
        getListData(shopStatisticsSearch.getText().toString().trim(), 1, 30);
    }

    private void initData() { // 适配器
        // Created once; reloads clear and refill this adapter rather than replacing it.
        adapter = new NewVReportAdapter(this);
        int space = 30;
        shopSatisticsRv.addItemDecoration(new SpacesItemDecoration(space));
        shopSatisticsRv.setLayoutManager(new LinearLayoutManager(this));
        shopSatisticsRv.setAdapter(adapter);
    }

    private void setAdapter() { // 顶部筛选
        // maps is captured by the click listener, so a clicked position indexes the same list the
        // adapter shows.
        final List<Map<String, Object>> maps = shopJSAllQuear();
        screenAllQuearAdapter = new ScreenAllQuearAdapter(this, maps);
        lvAllQuear.setAdapter(screenAllQuearAdapter);
        lvAllQuear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> data = maps.get(position);
                String name = (String) data.get("name");
                String id1 = (String) data.get("id");
                titleTv[1].setText(name);
                screenAllQuearAdapter.setPosition(position); // 处理点击背景
                // Goes through onClick, where state already equals 1, so it only closes the panel.
                screenSecondll.performClick();
                if (adapter != null) {
                    adapter.clearData();
                }
                // The chosen id stays as statusValue for this and all later requests until another
                // status is picked.
                statusValue = id1; // 传参data
                page = 1; // 赋值
                getListData(shopStatisticsSearch.getText().toString().trim(), 1, 30);
            }
        });

    }

    private void initRecyclerView(final List<Map<String, Object>> maps) { // 全部中 的全部 分类
        // Four columns. Each tap hands back the position, user id and type name, which addOrRemove
        // toggles together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new MultipleRecyclerAdapter(this, maps);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultipleRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position, int userId, String typeName) {
                addOrRemove(position, userId, typeName);
            }
        });
    }

    private void addOrRemove(int position, int userId, String typeName) {//如果集合包含  就移除 如果没有就添加position
        // Membership is keyed by position only. If the position is present, the given id and name
        // are removed with it, so the three sets stay in step as long as a position always reports
        // the same id and name.
        if (positionSet.contains(position)) {
            positionSet.remove(position);//移除
            userIdSet.remove(userId);
            checkTYpeNameSet.remove(typeName);
        } else {
            positionSet.add(position);//add
            userIdSet.add(userId);
            checkTYpeNameSet.add(typeName);
        }
        if (positionSet.size() == 0) {
            mAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void configHeadInfo(Map<String, Object> content) { // 更新顶部信息
        // Read as Number so integer or floating values both work. Each is cut to int for display
        // (12.0 shows as 12), so all four keys must hold numbers.
        Number reportsTotal = (Number) content.get("reportsTotal");
        Number visitTotal = (Number) content.get("visitTotal");
        Number reportsValidTotal = (Number) content.get("reportsValidTotal");
        Number salesbillTotal = (Number) content.get("salesbillTotal");

        configTextView(shopStatisticsReportTv, "店铺统计：", reportsTotal.intValue());
        configTextView(shopStatisticsVisitTv, "到访数量：", visitTotal.intValue());
        configTextView(shopStatisticsValidTv, "有效数量：", reportsValidTotal.intValue());
        configTextView(shopStatisticsDealTv, "成交数量：", salesbillTotal.intValue());
    }

    private void configTextView(TextView core, String origin, int value) {
        String finString = origin + String.valueOf(value);
        SpannableString string = new SpannableString(finString);
        StyleSpan span1 = new StyleSpan(Typeface.BOLD);
        // Bolds only the trailing number. For label "ABC：" and value 42 the string has 6
        // characters, and the span covers 4 to 6.
        string.setSpan(span1, finString.length() - String.valueOf(value).length(), finString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        core.setText(string);
    }

    @OnClick(R.id.shop_statistics_search_delete)
    public void onClick() { //删除搜索数据
        // setText fires the TextWatcher, which hides the clear icon; the list then reloads with an
        // empty query.
        shopStatisticsSearch.setText("");
        searchAction(); // 搜索动作
    }

    @Override
    public void onClick(View view) {
        // This local shadows the field: the local is the tab just tapped, while this.state is the
        // one already open.
        int state = -1;
        switch (view.getId()) {
            case R.id.screen_first_ll:
                state = 0;
                type = 1;
                break;
            case R.id.screen_second_ll:
                state = 1;
                type = 2;
                break;
            // Tapping the dimmed area closes any open panel. With the local still -1, the check
            // below calls forceFinish, which returns at once.
            case R.id.screen_view:
                if (this.state != -1) {
                    actionUp(titleLL[this.state], null);
                    this.state = -1;
                }
                break;
        }

        // Tapping the open tab closes it; tapping the other tab closes the current one and opens
        // the new one. For example, with tab 0 open, tapping the second runs actionUp(titleLL[0]),
        // sets state to 1, then runs actionDown(titleLL[1]).
        if (this.state == state) {
            forceFinish();
        } else {
            forceFinish();
            this.state = state;
            actionDown(titleLL[state]);
        }
    }


    public void forceFinish() {
        if (state == -1) {
            return;
        }
        if (state == -2) {
            state = 0;
        }
        // confirm also calls this, so confirming a filter always leaves the panel closed.
        actionUp(titleLL[state], null);
        state = -1;
    }

    private void actionUp(LinearLayout llTitle, String text) {// 收回
        // Hides the shared panel and resets the tab. It expects the tab's first child to be a
        // TextView and its second an ImageView.
        llScreen.setVisibility(View.GONE);
        ((TextView) llTitle.getChildAt(0)).setTextColor(Color.parseColor("#000000")); // 黑色
        ((ImageView) llTitle.getChildAt(1)).setImageResource(R.drawable.page_sx_btn_down);
    }

    private void actionDown(LinearLayout llTitle) { // 放大
        llScreen.setVisibility(View.VISIBLE);
        // onClick must set type before calling this. For the agents tab, the working sets are
        // reset to the last confirmed ones before the grid is shown.
        if (type == 1) { // 全部经纪人
            //将确定的position放到新集合中
            positionSet.clear();
            userIdSet.clear();
            positionSet.addAll(lastSurepositionSet);
            userIdSet.addAll(lastSureuserIdSet);
            checkTYpeNameSet.clear();
            checkTYpeNameSet.addAll(checklastSureTYpeNameSet);
            try {
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

            llAllBrokers.setVisibility(View.VISIBLE);
            lvAllQuear.setVisibility(View.GONE);
        } else if (type == 2) { // 全部中 订单执行
            llAllBrokers.setVisibility(View.GONE);
            lvAllQuear.setVisibility(View.VISIBLE);
        }
        ((TextView) llTitle.getChildAt(0)).setTextColor(Color.parseColor("#ff5200"));
        ((ImageView) llTitle.getChildAt(1)).setImageResource(R.drawable.page_sx_btn_up);
    }

    private List<Map<String, Object>> shopJSAllQuear() { // 状态筛选项
        List<Map<String, Object>> maps = new ArrayList<>();
        // id and name are parallel arrays of equal length. Entry i pairs id[i] with name[i], and
        // the id string is what a status click stores as statusValue.
        String[] id = {"0", "1", "2", "3", "44", "4", "7", "8", "6"};
        String[] name = {"全部查询", "已报备", "报备有效", "首访失败", "已到访", "已认证", "已签到", "已备案", "已退房"};

        for (int i = 0; i < id.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id[i]);
            map.put("name", name[i]);
            maps.add(map);
        }

        return maps;
    }

    /**
     * The third argument is the page size, despite its name.
     */
    public void getListData(String content,int pageNumber,int pageNumber1) { // 获取报备的列表数据
        param.put("arg0", content);
        param.put("page", pageNumber);
        param.put("pagesize", pageNumber1);
        param.put("intermediaryId", agentIntermediaryId);
        param.put("userId", userId);
        param.put("statusValue", statusValue);
        // sessionId is added only when UserHelper reports a prior login.
        if (UserHelper.isLoggedInBefore(this)) {
            param.put("sessionId", userSP.getString("sessionId", ""));
        }
        // The reply is matched by this request code in httpBack and httpBackFail below.
        httpData("https://api.example/jsbapi/v2/viewIntermediaryList", param, UrlType.VIEW_INTER_MEDIARY_LIST);
    }
    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        // Calls the base class first; only replies with this screen's list code are handled here.
        super.httpBack(result, requestCode);
        if (requestCode == UrlType.VIEW_INTER_MEDIARY_LIST) {
            messageList(result);
        }
    }

    @Override
    protected void httpBackFail(int code, int requestCode) {
        super.httpBackFail(code, requestCode);
        // A failure is only logged; the list and the counts keep their previous contents.
        if (requestCode == UrlType.VIEW_INTER_MEDIARY_LIST) {
            Log.e("TAG", "失败");
        }
    }

    private void messageList(Map<String, Object> data) {// 处理数据
        // Expects content to hold reportInfoList, agentUserFiler and the four counters. The
        // counters refresh on every page, load-more included.
        Map<String, Object> content = (Map<String, Object>) data.get("content");
        final List<Map<String, Object>> reportList = (List<Map<String, Object>>) content.get("reportInfoList");// 报备的列表数据
        configHeadInfo(content); // 店铺统计信息更新
        // The agent grid is built from the first response only. Later pages and searches leave it
        // unchanged, which keeps grid positions stable for the saved position sets.
        if (agentUserFiler == null) { // 全部经纪人
            agentUserFiler = (List<Map<String, Object>>) content.get("agentUserFiler");   //全部经纪人列表
            initRecyclerView(agentUserFiler);
        }
        adapter.addItemList(reportList); // 列表数据

        // Checks the total after appending, so the empty notice shows only when no page has
        // produced rows since the last clear.
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }

}
