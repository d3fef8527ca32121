package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.BrokerSearchListAdapter;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Broker maintenance: lists brokers ten a page from agentIntermediaryList, searched by name or by
 * phone number (a keyword of digits only is taken as a phone number). Each row edits its broker;
 * "add" opens BrokerInfoMaintainMainActivity for a new one. A saved broker posts
 * "BrokerSearchList", which reloads the list from page 1.
 */
public class BrokerSearchListActivity extends BaseActivity {

    private EditText etSearch;
    private TextView noOrderRoot;
    private BaseSwipeRefreshLayout baseRefresh;
    private BrokerSearchListAdapter adapter;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_search_list);
        setTitleText("维护经纪人");
        EventBus.getDefault().register(this);
        etSearch = findViewById(R.id.et_search);
        noOrderRoot = findViewById(R.id.no_order_root);
        baseRefresh = findViewById(R.id.base_refresh);
        RecyclerView rvBroker = findViewById(R.id.rv_broker);
        adapter = new BrokerSearchListAdapter(this);
        rvBroker.setLayoutManager(new LinearLayoutManager(this));
        rvBroker.setAdapter(adapter);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                reload();
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getListData();
                baseRefresh.setLoadMore(false);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> reload());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                reload();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_add_broker).setOnClickListener(v -> {
            Intent intent = new Intent(this, BrokerInfoMaintainMainActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if ("BrokerSearchList".equals(msg.getmMsg())) {
            reload();
        }
    }

    private void reload() {
        adapter.clearData();
        page = 1;
        getListData();
    }

    private void getListData() {
        String keyword = etSearch.getText().toString().trim();
        boolean phone = keyword.matches("\\d+");
        Map<String, Object> params = new HashMap<>();
        params.put("intermediaryId", "");
        params.put("myIntermediary", "0");
        params.put("status", "");
        params.put("name", phone ? "" : keyword);
        params.put("username", phone ? keyword : "");
        params.put("channelName", "");
        params.put("page", page);
        params.put("pageSize", "10");
        RequestHelper.httpRequire(this, params, "http://broker-api.example/api/v3/agentIntermediaryList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                adapter.addItemList((List<Map<String, Object>>) map.get("content"));
                noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void doFail(int code) {
                noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }, false);
    }
}
