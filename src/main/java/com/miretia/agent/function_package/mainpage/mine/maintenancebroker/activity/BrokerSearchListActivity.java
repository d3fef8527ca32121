/*
 * Builds on PagedListActivity. onCreate sets up the adapter and the search triggers, then
 * initPaging wires paging to the adapter's addItemList and clearData and starts the first load.
 * Every search, by button or keyboard, is a reload from page 1. getListData reads the search field
 * afresh for each page, so a load-more uses whatever text the field holds at that moment.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.PagedListActivity;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.BrokerSearchListAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Broker maintenance: lists brokers ten a page from agentIntermediaryList, searched by name or by
 * phone number (a keyword of digits only is taken as a phone number). Each row edits its broker;
 * "add" opens BrokerInfoMaintainMainActivity for a new one. A saved broker posts
 * "BrokerSearchList", which reloads the list from page 1.
 */
public class BrokerSearchListActivity extends PagedListActivity {

    private EditText etSearch;
    private BrokerSearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_search_list);
        setTitleText("维护经纪人");
        etSearch = findViewById(R.id.et_search);
        RecyclerView rvBroker = findViewById(R.id.rv_broker);
        adapter = new BrokerSearchListAdapter(this);
        rvBroker.setLayoutManager(new LinearLayoutManager(this));
        rvBroker.setAdapter(adapter);
        // Searching is simply a reload, so it clears the rows and starts again from page 1.
        findViewById(R.id.tv_search).setOnClickListener(v -> reload());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts only on key-down, so one press reloads once. Other actions return false
            // and are left to the field.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                reload();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_add_broker).setOnClickListener(v -> {
            Intent intent = new Intent(this, BrokerInfoMaintainMainActivity.class);
            // Type "1" opens the maintain screen with no userId; BrokerAdapter passes "2" together
            // with a userId.
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        // Called last, after the adapter and field exist, because it loads page 1 straight away.
        initPaging(findViewById(R.id.base_refresh), findViewById(R.id.no_order_root), adapter, adapter::clearData, "BrokerSearchList");
    }

    @Override
    protected void getListData() {
        String keyword = etSearch.getText().toString().trim();
        // For example, "12345" goes as username with an empty name, while "Li 12" goes as name
        // with an empty username. An empty keyword fails the match, so it is sent as an empty
        // name.
        boolean phone = keyword.matches("\\d+");
        Map<String, Object> params = new HashMap<>();
        // The other filters are sent empty, and myIntermediary is fixed at "0".
        params.put("intermediaryId", "");
        params.put("myIntermediary", "0");
        params.put("status", "");
        params.put("name", phone ? "" : keyword);
        params.put("username", phone ? keyword : "");
        params.put("channelName", "");
        params.put("page", page);
        // pageSize is sent as a string, while page is sent as an int.
        params.put("pageSize", "10");
        RequestHelper.httpRequire(this, params, "http://broker-api.example/api/v3/agentIntermediaryList", pageBack(adapter::addItemList), false);
    }
}
