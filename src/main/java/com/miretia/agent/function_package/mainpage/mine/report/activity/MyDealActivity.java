/*
 * Shows the agent's paged deal list with three search-type tabs, a keyword box and a date-range
 * filter grid, and reloads from page 1 whenever any of these changes. Every reload goes through
 * getListData, which reads the current search text and the searchType and dateHorizonType fields,
 * so callers only set those fields, clear the adapter and reset page before calling it. Responses
 * come back through httpBack, keyed by the request code passed to httpData. MY_DEAL_LIST rows are
 * added to MyDealAdapter, and REPORT_DATE_HORIZON_FILTER options fill the filter grid. An EventBus
 * "deal_list_refresh" message starts the same reset-and-reload path.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.report.adapter.MyDealAdapter;
import com.miretia.agent.function_package.mainpage.mine.report.adapter.MyReportScreenAdapter;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.widget.SpacesItemTopDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的成交
 */

public class MyDealActivity extends BaseActivity implements View.OnClickListener {

    private Handler handler = new Handler();
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;
    @BindView(R.id.mydeal_rv)
    RecyclerView myDealRv;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @BindView(R.id.screen)
    LinearLayout screen;
    @BindView(R.id.back_button_ll)
    LinearLayout backButtonLl;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.iv_screen)
    ImageView ivScreen;
    /**
     * 1-based number of the last requested list page; it is reset to 1 on each new search and
     * incremented by load-more before the request goes out.
     */
    private int page = 1;
    /**
     * The three tab labels in index order 0..2, matching searchType "1".."3"; setTextColor walks
     * this array to highlight one of them.
     */
    private TextView[] titleTv;
    @BindView(R.id.shop_statistics_search)
    EditText shopStatisticsSearch;
    @BindView(R.id.shop_statistics_search_delete)
    ImageView shopStaticticsSearchDelete;
    @BindView(R.id.common_list_filter_ll)
    RelativeLayout common_list_filter_ll;
    @BindView(R.id.window_clode)
    View window_clode;
    /**
     * Date-range filter sent with every list request; it starts as "0" and is replaced by the id
     * of the filter option tapped in the grid.
     */
    private String dateHorizonType = "0";
    private MyReportScreenAdapter myReportScreenAdapter;
    @BindView(R.id.rv_screen)
    RecyclerView rv_screen;
    /**
     * Tab selector sent with list requests: "1", "2" or "3" for tv1, tv2 and tv3; it starts on the
     * first tab.
     */
    private String searchType = "1";
    private MyDealAdapter adapter;
    private String salesId;
    /**
     * Holds only the last response's rows; earlier pages stay in the adapter, which is cleared
     * before each reload.
     */
    private List<Map<String, Object>> itemList;
    /**
     * Bottom line view that initData hands to MyDealAdapter.
     */
    @BindView(R.id.base_bottom_line) View view;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deal);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        hideTitleView(false);

        // Must run after ButterKnife.bind, otherwise the array would hold null views.
        titleTv = new TextView[]{tv1, tv2, tv3};
        // The filter options are laid out three per row.
        final GridLayoutManager manager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rv_screen.setLayoutManager(manager);

        // initData creates the adapter before the first getListData, so setList can use the
        // adapter without a null check.
        initData();
        getListData(page, 10);
        getReportScreenType();
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Pull-to-refresh clears the rows and restarts at page 1; the refreshing state is
                // turned off as soon as the request is issued, not when the response arrives.
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                getListData(page, 10);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more advances page first, so a list showing pages 1 and 2 asks for page 3
                // next; the new rows arrive through setList.
                page = page + 1;
                getListData(page, 10);
                baseRefresh.setLoadMore(false);
            }
        });

        shopStatisticsSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the trimmed text is non-empty, so a field
                // holding only spaces keeps it hidden.
                if (TextUtils.isEmpty(shopStatisticsSearch.getText().toString().trim())) {
                    shopStaticticsSearchDelete.setVisibility(View.GONE);
                } else {
                    shopStaticticsSearchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        shopStatisticsSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ENTER key-down starts a search, so the matching key-up does not search
                // a second time; returning false lets the EditText still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchAction();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MyDealActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘
                }
                return false;
            }
        });

        // All these clicks go to onClick, which switches on the view id.
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        screen.setOnClickListener(this);
        backButtonLl.setOnClickListener(this);
        common_list_filter_ll.setOnClickListener(this);
        window_clode.setOnClickListener(this);
        shopStaticticsSearchDelete.setOnClickListener(this);
    }


    /**
     * 请求上报条件(筛选日期)
     */
    private void getReportScreenType() {
        String URL = "https://agent-api.example/jsbapi/v2/getReportDateHorizonFilter";
        Map<String, Object> map = new HashMap<>();
        // The response returns through httpBack with this code and fills the filter grid via
        // setScreenList.
        httpData(URL, map, UrlType.REPORT_DATE_HORIZON_FILTER);
    }

    /**
     * Resets to page 1 with the current search text; searchType and dateHorizonType keep their
     * values.
     */
    private void searchAction() {
        if (adapter != null) {
            adapter.clearData();
        }
        page = 1;
        getListData(1, 10);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Top and bottom spacing for each list item, read in pixels from dimension resources.
        int topadd = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        int downadd = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        adapter = new MyDealAdapter(this,view);
        myDealRv.addItemDecoration(new SpacesItemTopDecoration(topadd, downadd));
        myDealRv.setLayoutManager(new LinearLayoutManager(MyDealActivity.this));
        myDealRv.setAdapter(adapter);
        // Tapping an item's upload action opens ReportUploadActivity with the row's sales id under
        // "peportId" and type "3".
        adapter.setOnItemUploadClickListener(new MyDealAdapter.ItemUploadVisitFormListenter() {
            @Override
            public void onItemUploadVisitFormListenterClick(int position,String salesId1) {
                MyDealActivity.this.salesId = salesId1;
                Intent intent = new Intent(MyDealActivity.this, ReportUploadActivity.class);
                intent.putExtra("peportId", salesId1);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab click highlights its own label, clears the rows and reloads page 1 with its
            // searchType; for example, tapping tv2 sends searchType "2" and page 1.
            case R.id.tv1:
                setTextColor(0);
                if (adapter != null) {
                    adapter.clearData();
                }
                searchType = "1";
                page = 1;
                getListData(1, 10);
                break;
            case R.id.tv2:
                setTextColor(1);
                if (adapter != null) {
                    adapter.clearData();
                }
                searchType = "2";
                page = 1;
                getListData(1, 10);
                break;
            case R.id.tv3:
                setTextColor(2);
                if (adapter != null) {
                    adapter.clearData();
                }

                searchType = "3";
                page = 1;
                getListData(1, 10);
                break;
            case R.id.back_button_ll:
                finish();
                break;

            case R.id.screen:
                // The screen button toggles the filter panel, and the label and icon switch
                // between the selected and default looks to match the panel's state.
                if (common_list_filter_ll.getVisibility() == View.VISIBLE) {
                    common_list_filter_ll.setVisibility(View.GONE);
                    tvScreen.setTextColor(Color.parseColor("#333333"));
                    ivScreen.setBackgroundResource(R.drawable.page_wd_reporting_screen_default);
                } else {
                    common_list_filter_ll.setVisibility(View.VISIBLE);
                    tvScreen.setTextColor(Color.parseColor("#FF5200"));
                    ivScreen.setBackgroundResource(R.drawable.page_wd_reporting_screen_select);
                }
                break;

            // The close view only hides the panel and restores the default look; it leaves
            // dateHorizonType unchanged.
            case R.id.window_clode:
                common_list_filter_ll.setVisibility(View.GONE);
                tvScreen.setTextColor(Color.parseColor("#333333"));
                ivScreen.setBackgroundResource(R.drawable.page_wd_reporting_screen_default);
                break;

            case R.id.shop_statistics_search_delete:
                // The text is cleared first, so the reload sends an empty searchWords.
                shopStatisticsSearch.setText("");
                searchAction();
                break;
        }
    }

    /**
     * Highlights the label at index and resets the others; an index outside 0..2 leaves all three
     * in the default color.
     */
    public void setTextColor(int index) {
        for (int i = 0; i < titleTv.length; i++) {
            if (i == index) {
                titleTv[i].setTextColor(Color.parseColor("#FF5200"));
            } else {
                titleTv[i].setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg messageMsg) {
        // Only the "deal_list_refresh" message reloads, and other messages are ignored.
        // ThreadMode.MAIN delivers the event on the main thread, so views can be touched here.
        if (messageMsg.getmMsg().equals("deal_list_refresh")) {
            if (adapter != null) {
                adapter.clearData();
            }
            page = 1;
            getListData(1, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate, so the bus stops delivering events to this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the list request from the current search text, the searchType and dateHorizonType
     * fields and the session id. The page argument is sent as given, and the request's pageSize
     * entry is the literal 10.
     */
    public void getListData(int page, int pageSize) {
        String searchWords = shopStatisticsSearch.getText().toString().trim();
        String url = "https://agent-api.example/jsbapi/v2/getSalesListByAgent";
        Map<String, Object> map = new HashMap<>();
        map.put("searchWords", searchWords);
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("searchType", searchType);
        map.put("dateHorizonType", dateHorizonType);
        map.put("page", page);
        map.put("pageSize", 10);
        // the session id is left out of the log
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("sessionId");
        Log.e("TAG", "param" + JSON.toJSONString(logMap));
        httpData(url, map, UrlType.MY_DEAL_LIST);
    }

    /**
     * Passes the map to the base implementation first, then dispatches on the request code given
     * to httpData; other codes are ignored.
     */
    protected void httpBack(final Map<String, Object> map, int requestCode) {
        super.httpBack(map, requestCode);


        switch (requestCode) {
            case UrlType.REPORT_DATE_HORIZON_FILTER:
                setScreenList(map);
                break;
            case UrlType.MY_DEAL_LIST:
                setList(map);
                break;
            default:
                break;
        }

    }

    private void setScreenList(Map<String, Object> map) {
        // The grid adapter is created only from the first non-empty "content"; later responses
        // that carry a list do not replace it.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        if (list != null && list.size() > 0) {
            if (myReportScreenAdapter == null) {
                myReportScreenAdapter = new MyReportScreenAdapter(MyDealActivity.this, list);
                rv_screen.setAdapter(myReportScreenAdapter);
            }

        }
        // If no adapter exists yet (the first response had null or empty content), there is
        // nothing to attach a listener to.
        if (myReportScreenAdapter == null) {
            return;
        }
        // Picking an option marks it selected, closes the panel, stores its id as dateHorizonType
        // and reloads from page 1.
        myReportScreenAdapter.setOnItemClickListener(new MyReportScreenAdapter.ItemListenter() {
            @Override
            public void onItemClick(int position, String id) {
                myReportScreenAdapter.setPosition(position);
                myReportScreenAdapter.notifyDataSetChanged();

                common_list_filter_ll.setVisibility(View.GONE);
                tvScreen.setTextColor(Color.parseColor("#333333"));
                ivScreen.setBackgroundResource(R.drawable.page_wd_reporting_screen_default);

                dateHorizonType = id;

                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                getListData(page, 10);
            }
        });
    }


    private void setList(Map<String, Object> map) {
        // Rows are added to what the adapter already holds; for any page-1 reload the adapter was
        // cleared beforehand.
        itemList = (List<Map<String, Object>>) map.get("content");
        adapter.addItemList(itemList);

        // The empty view depends on the adapter's total count, so an empty later page after
        // non-empty ones keeps the list visible.
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }

}
