/*
 * Two lists share one pick handler: a history list read from SharedPreferences in onCreate, and a
 * result list filled by search. A pick from either list writes the entry to the front of the
 * stored history, then finishes with the choice as the result. The history is stored as a JSON
 * array of channelId/channelName objects under one preference key. readHistory parses it afresh on
 * every call, and saveHistory rewrites it whole.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.HistoryNameAdapter;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.StoreNameAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the store (channel) a broker belongs to. The stores picked before are listed first; a
 * search sends the typed name to getChannelName and lists the matches. The pick is remembered
 * (newest first, at most ten) and returned as "channelId" and "channelName" with result code 3,
 * which BrokerInfoMaintainMainActivity reads.
 */
public class StoreSearchActivity extends BaseActivity {

    /**
     * The preference file and key that hold the history, opened in private mode.
     */
    private static final String PREFS = "broker_store_search";
    private static final String KEY_HISTORY = "history";
    private static final int MAX_HISTORY = 10;

    private EditText etSearch;
    private LinearLayout llHistory;
    private TextView tvNoResult;
    private StoreNameAdapter storeNameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_store_search);
        setTitleText("选择所属门店");
        etSearch = findViewById(R.id.et_search);
        llHistory = findViewById(R.id.ll_history);
        tvNoResult = findViewById(R.id.tv_no_result);
        RecyclerView rvHistory = findViewById(R.id.rv_history);
        RecyclerView rvStore = findViewById(R.id.rv_store);

        HistoryNameAdapter historyAdapter = new HistoryNameAdapter(this);
        historyAdapter.setOnItemClickListener(this::pick);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);
        List<Map<String, Object>> history = readHistory();
        historyAdapter.setItemList(history);
        // The history block is hidden when nothing has been picked before.
        llHistory.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);

        storeNameAdapter = new StoreNameAdapter(this);
        storeNameAdapter.setOnItemClickListener(this::pick);
        rvStore.setLayoutManager(new LinearLayoutManager(this));
        rvStore.setAdapter(storeNameAdapter);

        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            // Removing the key makes readHistory find null next time and return an empty list.
            getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_HISTORY).apply();
            historyAdapter.clearData();
            llHistory.setVisibility(View.GONE);
        });
    }

    private void search() {
        String keyword = etSearch.getText().toString().trim();
        // The keyword is trimmed first, so a blank one shows the prompt and sends nothing.
        if (TextUtils.isEmpty(keyword)) {
            PromptHelper.displayMessage(this, "请输入门店名称");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("channelName", keyword);
        RequestHelper.httpRequire(this, param, Urls.URL_GET_AGENCY, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
                // A missing content is shown as an empty result list, which then brings up the
                // no-result text.
                storeNameAdapter.setItemList(content == null ? new ArrayList<>() : content);
                // After any search answer the history block stays hidden on this screen; nothing
                // here shows it again.
                llHistory.setVisibility(View.GONE);
                tvNoResult.setVisibility(storeNameAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void doFail(int code) {
            }
        }, true);
    }

    private void pick(String channelId, String channelName) {
        // The history is saved before the result is set and the screen closes.
        saveHistory(channelId, channelName);
        Intent data = new Intent();
        data.putExtra("channelId", channelId);
        data.putExtra("channelName", channelName);
        setResult(3, data);
        finish();
    }

    private List<Map<String, Object>> readHistory() {
        String json = getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_HISTORY, null);
        List<Map<String, Object>> history = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            // Each element is read as a map and copied down to channelId and channelName; any
            // other field is dropped.
            for (Object item : JSON.parseArray(json)) {
                Map<String, Object> entry = new HashMap<>();
                entry.put("channelId", ((Map) item).get("channelId"));
                entry.put("channelName", ((Map) item).get("channelName"));
                history.add(entry);
            }
        }
        return history;
    }

    private void saveHistory(String channelId, String channelName) {
        List<Map<String, Object>> history = readHistory();
        // Walks backwards so that removing an index does not shift entries not yet checked. Every
        // older entry with the same channelId is removed, so each id appears once.
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(channelId, (String) history.get(i).get("channelId"))) {
                history.remove(i);
            }
        }
        Map<String, Object> entry = new HashMap<>();
        entry.put("channelId", channelId);
        entry.put("channelName", channelName);
        // Index 0 holds the newest pick, which is the order the history list shows.
        history.add(0, entry);
        // With ten stored entries and a new id, the list reaches eleven and the last, oldest entry
        // is dropped. Re-picking a stored id removes it first, so the size stays at ten and the
        // entry just moves to the front.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        // apply writes to disk in the background, but the preferences in memory already hold the
        // new value for the next readHistory.
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_HISTORY, JSON.toJSONString(history)).apply();
    }
}
