/*
 * Shows a paged list of projects that the user can narrow with two drop-down filter panels:
 * cooperation state (lvScope) and settlement method (lvState). The two chosen filter ids are kept
 * in fields and sent with the page number on every request from getListData. httpBack routes the
 * reply to setList, which appends rows to the adapter. A filter change, a pull-to-refresh or an
 * "itemList_refresh" event clears the adapter and restarts at page 1, while load-more increments
 * the page and appends. The state field records which filter header is open, so onClick,
 * forceFinish, actionDown and actionUp keep at most one panel showing.
 */
package com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.BrokerScopeScreenAdapter;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.adapter.ItemListAdapter;
import com.miretia.agent.function_package.mainpage.mine.settlement.adapter.StuteScreenAdapter;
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

//项目列表
public class ItemListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.maintenance_payment_rv)
    RecyclerView maintenancePaymentRv;

    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;

    @BindView(R.id.screen_first_ll)
    LinearLayout screenFirstll;

    @BindView(R.id.screen_second_ll)
    LinearLayout screenSecondll;

    @BindView(R.id.screen_first_tv)
    TextView screenFirstTv;

    @BindView(R.id.screen_second_tv)
    TextView screenSecondTv;

    @BindView(R.id.screen_first_iv)
    ImageView screenFirstiv;

    @BindView(R.id.screen_second_iv)
    ImageView screenSecondiv;

    @BindView(R.id.ll_screen)
    LinearLayout llScreen;

    @BindView(R.id.lv_state)
    ListView lvState;

    @BindView(R.id.screen_view)
    View screenView;

    @BindView(R.id.lv_scope)
    ListView lvScope;

    @BindView(R.id.no_order_root)
    TextView noOrderRoot;

    /**
     * Parallel arrays indexed by state: index 0 is the first header (cooperation state), index 1
     * the second (settlement method).
     */
    private ImageView[] titleIv;
    private LinearLayout[] titleLL;
    private TextView[] titleTv;
    private StuteScreenAdapter stuteScreenAdapter;
    private BrokerScopeScreenAdapter brokerScopeScreenAdapter;

    /**
     * Index into titleLL of the header whose panel is open, or -1 when no panel is open.
     */
    private int state = -1;
    /**
     * Set by onClick just before actionDown: 1 makes actionDown show lvScope, 2 makes it show
     * lvState.
     */
    private int type = 0;

    private ItemListAdapter adapter;
    private List<Map<String, Object>> itemList;
    /**
     * Starts empty, the same id as the "全部" entry in shopJSAllQuear, so the first request has no
     * settlement filter.
     */
    private String advancePay = "";
    /**
     * Starts at "1", the id of the first entry in shopScopeQuear.
     */
    private String cooperateState = "1";
    /**
     * Page number sent to the server, starting at 1; it is reset to 1 whenever the adapter is
     * cleared.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitleText("项目列表");
        // Built after ButterKnife.bind, because the bound fields are still null before it.
        titleLL = new LinearLayout[]{screenFirstll, screenSecondll};
        titleTv = new TextView[]{screenFirstTv, screenSecondTv};
        titleIv = new ImageView[]{screenFirstiv, screenSecondiv};
        screenSecondll.setOnClickListener(this);
        screenFirstll.setOnClickListener(this);
        screenView.setOnClickListener(this);
        // Runs before any getListData call, so the adapter exists by the time setList appends to
        // it.
        initData();
        setScopeAdapter();
        setStateAdapter();
        // The first page is requested only when CommonUtil.accountXrb returns true; otherwise the
        // list stays empty until a refresh or a filter pick.
        if (CommonUtil.accountXrb(this, -1)) {
            //获取列表数据
            getListData(page);
        }
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Rows are cleared before page 1 is requested, because setList appends rather than
                // replaces.
                if (adapter != null) adapter.clearData();
                page = 1;
                getListData(page);
                // The spinner is stopped as soon as the request is issued, not when the reply
                // arrives.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is incremented before the request and is not rolled back here, so each
                // further load-more asks for the next page number.
                page++;
                getListData(page);
                baseRefresh.setLoadMore(false);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops its reference to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        adapter = new ItemListAdapter(this);
        // Puts a fixed spacing of 30 between rows.
        maintenancePaymentRv.addItemDecoration(new SpacesItemDecoration(30));
        maintenancePaymentRv.setLayoutManager(new LinearLayoutManager(this));
        maintenancePaymentRv.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg messageMsg) {
        // Only the "itemList_refresh" message reloads the list; any other MessageMsg is ignored.
        // ThreadMode.MAIN makes the adapter change run on the UI thread.
        if (messageMsg.getmMsg().equals("itemList_refresh")) {
            if (adapter != null) adapter.clearData();
            page = 1;
            getListData(1);
        }
    }

    private void setScopeAdapter() {
        final List<Map<String, Object>> maps = shopScopeQuear();
        brokerScopeScreenAdapter = new BrokerScopeScreenAdapter(this, maps);
        lvScope.setAdapter(brokerScopeScreenAdapter);
        lvScope.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped position in the same maps list the adapter was built from, so it
                // picks the matching id and name.
                Map<String, Object> objectMap = maps.get(i);
                String name = (String) objectMap.get("name");
                String id = (String) objectMap.get("id");
                titleTv[0].setText(name);
                brokerScopeScreenAdapter.setPosition(i);
                // Goes through onClick with state already 0, so onClick's toggle branch closes
                // this panel.
                screenFirstll.performClick();
                if (adapter != null) adapter.clearData();
                page = 1;
                // For example, picking "已过期" sets cooperateState to "3" before page 1 is reloaded.
                cooperateState = id;
                getListData(page);
            }
        });
    }

    private void setStateAdapter() {
        final List<Map<String, Object>> maps = shopJSAllQuear();
        stuteScreenAdapter = new StuteScreenAdapter(this, maps);
        lvState.setAdapter(stuteScreenAdapter);
        lvState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Map<String, Object> objectMap = maps.get(i);
                String name = (String) objectMap.get("name");
                String id = (String) objectMap.get("id");
                // The "全部" entry has an empty id, so it clears the settlement filter and puts the
                // header back to its default label.
                if ("全部".equals(name)) {
                    titleTv[1].setText("结算方式");
                } else {
                    titleTv[1].setText(name);
                }
                stuteScreenAdapter.setPosition(i);
                // Closes the open settlement panel through onClick's toggle branch, with state
                // equal to 1.
                screenSecondll.performClick();
                if (adapter != null) adapter.clearData();
                page = 1;
                advancePay = id;
                getListData(page);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Index of the tapped header; it stays -1 for an id not listed below.
        int code = -1;
        switch (view.getId()) {
            case R.id.screen_first_ll:
                type = 1;
                code = 0;
                break;
            case R.id.screen_second_ll:
                type = 2;
                code = 1;
                break;
            case R.id.screen_view:
                // A tap on screenView closes any open panel without opening another one.
                if (state != -1) {
                    actionUp(titleLL[state], null);
                    state = -1;
                }
                return;
        }
        // Tapping the header that is already open closes it.
        if (state == code) {
            forceFinish();
            return;
        }
        // For example, with state 0, tapping the second header gives code 1. forceFinish resets
        // header 0, state becomes 1, and actionDown opens header 1 with type 2, showing lvState.
        forceFinish();
        state = code;
        actionDown(titleLL[state]);
    }

    /**
     * Closes the open panel, if any, and sets state to -1. A state of -2 is treated as header 0
     * before indexing.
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
     * Hides the whole panel area and puts the header back to black text and a down arrow. It
     * relies on each header layout holding its TextView at child 0 and its ImageView at child 1.
     */
    private void actionUp(LinearLayout llView, String text) {
        llScreen.setVisibility(View.GONE);
        ((TextView) llView.getChildAt(0)).setTextColor(Color.parseColor("#000000"));
        ((ImageView) llView.getChildAt(1)).setImageResource(R.drawable.page_sx_btn_down);
    }

    /**
     * For a type other than 1 or 2, the visibility of both lists is left as it was.
     */
    private void actionDown(LinearLayout llView) {
        llScreen.setVisibility(View.VISIBLE);
        if (type == 1) {
            lvScope.setVisibility(View.VISIBLE);
            lvState.setVisibility(View.GONE);
        } else if (type == 2) {
            lvScope.setVisibility(View.GONE);
            lvState.setVisibility(View.VISIBLE);
        }

        ((TextView) llView.getChildAt(0)).setTextColor(Color.parseColor("#ff5200"));
        ((ImageView) llView.getChildAt(1)).setImageResource(R.drawable.page_sx_btn_up);
    }

    /**
     * 合作状态筛选项
     **/
    private List<Map<String, Object>> shopScopeQuear() {
        // Entry i pairs id[i] with name[i]; the loop runs over id.length, so both arrays must have
        // the same length.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map;
        String[] id = {"1", "2", "3"};
        String[] name = {"当前合作", "尚未开始", "已过期"};
        for (int i = 0; i < id.length; i++) {
            map = new HashMap<>();
            map.put("id", id[i]);
            map.put("name", name[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * 结算方式筛选项
     **/
    private List<Map<String, Object>> shopJSAllQuear() {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map;
        // Ids are not in display order ("0","2","1","3" after the empty "全部" id), so the click
        // handler reads the id from the map rather than from the position.
        String[] id = {"", "0", "2", "1", "3"};
        String[] name = {"全部", "回款结", "首付结", "备案结", "首付秒"};
        for (int i = 0; i < id.length; i++) {
            map = new HashMap<>();
            map.put("id", id[i]);
            map.put("name", name[i]);
            list.add(map);
        }
        return list;
    }

    /**
     * 获取项目列表
     */
    public void getListData(Integer page) {
        // The filter fields are read at call time, so a filter handler must set them before
        // calling this method.
        Map<String, Object> param = new HashMap<>();
        param.put("cooperateState", cooperateState);
        param.put("advancePay", advancePay);
        param.put("page", page);
        param.put("pageSize", "10");
        Log.e("TAG", "param" + JSON.toJSONString(param));
        // The reply does not come back here; it arrives later through httpBack with this same
        // UrlType tag.
        httpData("http://api.example/jsbapi/v3/getProjectList", param, UrlType.JSBAPI_V3_GET_PROJECT_LIST);
    }

    @Override
    protected void httpBack(Map<String, Object> object, int tag) {
        super.httpBack(object, tag);
        // Other tags get only the base class handling.
        if (tag == UrlType.JSBAPI_V3_GET_PROJECT_LIST) {
            setList(object);
        }
    }

    private void setList(Map<String, Object> object) {
        // Expects "content" to be a list of row maps. Because rows are appended, the empty label
        // shows only when the adapter holds no rows at all; an empty later page keeps the earlier
        // rows visible.
        itemList = (List<Map<String, Object>>) object.get("content");
        adapter.addItemList(itemList);
        if (adapter.getItemCount() == 0) {
            noOrderRoot.setVisibility(View.VISIBLE);
        } else {
            noOrderRoot.setVisibility(View.GONE);
        }
    }

}
