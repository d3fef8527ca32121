/*
 * Shows the bulletin list in a RecyclerView, requesting ten entries per page from
 * Urls.URL_BULLETIN_LIST and appending each response to one list that the adapter shares.
 * Pull-to-refresh empties that list and restarts at page 1, while load-more asks for the next
 * page. httpBack, matched by request code 187, appends the entries and toggles the empty-list
 * text.
 */
package com.miretia.agent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.DealProsperityAdapter;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 成交喜报: the deal announcements, ten a page, newest first as the server sends them, with
 * pull-to-refresh and load-more.
 */
public class DealProsperityActivity extends BaseActivity {

    private BaseSwipeRefreshLayout baseRefresh;
    private RecyclerView recyclerView;
    private TextView noOrderRoot;
    private DealProsperityAdapter adapter;
    /**
     * The one list handed to the adapter. Only refresh clears it and only httpBack adds to it.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_prosperity);
        setTitleText("成交喜报");
        baseRefresh = findViewById(R.id.base_refresh);
        recyclerView = findViewById(R.id.deal_prosperity_rv);
        noOrderRoot = findViewById(R.id.no_order_root);
        adapter = new DealProsperityAdapter(this);
        adapter.setItems(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                items.clear();
                adapter.setItems(items);
                page = 1;
                getListData();
                // Both indicators are turned off right after the request is issued, not when
                // httpBack runs.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Incremented before the request. After the first load page is 1, so the first
                // load-more asks for page 2, entries 11 to 20.
                page = page + 1;
                getListData();
                baseRefresh.setLoadMore(false);
            }
        });
        getListData();
    }

    private void getListData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("page", page);
        map.put("pageNum", 10);
        httpData(Urls.URL_BULLETIN_LIST, map, 187);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int typeHttp) {
        super.httpBack(result, typeHttp);
        if (typeHttp == 187) {
            // A missing "content" leaves the list unchanged, yet the adapter and the empty text
            // are still refreshed.
            List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("content");
            if (list != null) {
                items.addAll(list);
            }
            adapter.setItems(items);
            // The empty text shows only when nothing has loaded at all. An empty later page keeps
            // the earlier entries and leaves the text hidden.
            noOrderRoot.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
