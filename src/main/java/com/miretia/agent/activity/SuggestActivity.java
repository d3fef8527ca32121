/*
 * Shows a paged list of news items in a RecyclerView with pull-to-refresh and load-more. onCreate
 * wires the views and requests page 1. Each request sends the stored session id with page and
 * pageSize, and the success callback appends the returned "content" list to itemData, which the
 * adapter reads directly. Refresh resets page to 1 and empties itemData before fetching, while
 * load-more increments page. An empty response shows the empty-state layout only when nothing is
 * loaded, and a no-more message otherwise.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.SuggestAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends BaseActivity {

    private SharedPreferences userSP;
    private SuggestAdapter suggestAdapter;
    private LinearLayout noSuggest;
    private RecyclerView suggestRL;
    /**
     * 1-based page number sent with each request; refresh resets it and load-more increments it.
     */
    private int page = 1;
    private int pageSize = 10;
    private BaseSwipeRefreshLayout refreshLayout;
    /**
     * The adapter is built over this same list instance, so adding to it and calling
     * notifyDataSetChanged is all it takes to show new rows.
     */
    private List<Map<String, Object>> itemData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("资讯");
        setContentView(R.layout.activity_suggest);
        // The sessionId sent by getData is read from these preferences, and an empty string is
        // sent when none is stored.
        userSP = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        refreshLayout = (BaseSwipeRefreshLayout) this.findViewById(R.id.suggest_refresh);
        suggestRL = (RecyclerView) this.findViewById(R.id.suggest_recycler);
        suggestRL.setLayoutManager(new LinearLayoutManager(SuggestActivity.this));
        noSuggest = (LinearLayout) this.findViewById(R.id.suggest_no_suggest);
        // The first page is requested before the refresh listener is attached, so the list starts
        // loading as soon as the views exist.
        getData();
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                // Clearing and notifying before the new request keeps the recycler from showing
                // rows the adapter no longer has while the request is pending.
                itemData.clear();
                if (suggestAdapter != null) {
                    suggestAdapter.notifyDataSetChanged();
                }
                getData();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page rises before the request: after pages 1 and 2 are loaded, the next
                // load-more asks for page 3 with pageSize 10.
                page++;
                getData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    public void getData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("sessionId", userSP.getString("sessionId", ""));
        maps.put("page", page);
        maps.put("pageSize", pageSize);
        // The empty-state layout is hidden at the start of every request and shown again only when
        // the callback finds nothing loaded.
        noSuggest.setVisibility(View.GONE);
        RequestHelper.httpRequire(this, maps, "https://api.agency.example/apiv1/news/viewAgentNews", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                List list = (List) result.get("content");
                if (list == null || list.size() == 0) {
                    // Example: after a refresh itemData is empty, so an empty page 1 shows the
                    // empty state even though the adapter exists, while an empty page 3 after 20
                    // loaded items only shows the no-more message.
                    if (suggestAdapter == null || itemData.size() == 0) {
                        noSuggest.setVisibility(View.VISIBLE);
                        PromptHelperB.displayMessage(SuggestActivity.this, SuggestActivity.this.getString(R.string.no_find_relevant_information));
                    } else {
                        PromptHelperB.displayMessage(SuggestActivity.this, getString(R.string.no_more));
                    }
                    return;
                }
                // The adapter is created on the first non-empty page and attached once, and later
                // pages reuse it.
                if (suggestAdapter == null) {
                    suggestAdapter = new SuggestAdapter(SuggestActivity.this, itemData);
                    suggestRL.setAdapter(suggestAdapter);
                }
                // Appending instead of replacing makes each page extend the list below the rows
                // already shown.
                itemData.addAll(list);
                suggestAdapter.notifyDataSetChanged();
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, true);
    }
}
