/*
 * Shows a paged, pull-to-refresh list of records for one auction, fetched from the server eight
 * rows at a time. onCreate reads the session id from shared preferences and the auction id from
 * the launching intent, then requests page 1. The refresh listener either clears the list and
 * reloads from page 1, or advances mPage and fetches the next page. Each non-empty response is
 * appended to the list field, which the adapter is built on once and then told to redraw. A failed
 * request steps mPage back, so the next load-more asks for the same page again.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.AuctionHistoryAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionHistoryActivity extends BaseActivity {

    @BindView(R.id.rv_auction)
    RecyclerView rvAuction;
    @BindView(R.id.refresh_auction)
    BaseSwipeRefreshLayout refreshAuction;

    private String normalSessionId;
    /**
     * Rows shown so far, gathered across pages. It is cleared and appended to in place, and it is
     * the list handed to the adapter when the adapter is created.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private AuctionHistoryAdapter adapter;
    /**
     * Number of the last page requested. It starts at 1, is incremented before each load-more and
     * is reset to 1 on refresh.
     */
    private Integer mPage = 1;
    private String auctionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_history);
        ButterKnife.bind(this);
        setTitleText("竞价历史");
        // An absent key gives an empty string rather than null, and that value is still sent as
        // sessionId.
        SharedPreferences sharedPreferences = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        normalSessionId = sharedPreferences.getString("normalSessionId", "");
        auctionId = getIntent().getStringExtra("auctionId");
        rvAuction.setLayoutManager(new LinearLayoutManager(this));
        // The first page of eight is requested before the listener is attached, so the list fills
        // without any user gesture.
        getAuctionList(1, 8);
        refreshAuction.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The indicator is turned off right after the reload is issued, not in the request
                // callback.
                refreshAuction.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the request and doFail undoes it. For example, after
                // pages 1 and 2, a failed load of page 3 leaves mPage at 2.
                mPage++;
                getAuctionList(mPage, 8);
                refreshAuction.setLoadMore(false);
            }
        });
    }

    public void refreshList() {
        // Emptying the list and notifying before the request clears the view at once, so the
        // adapter never draws rows that were removed.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mPage = 1;
        getAuctionList(mPage, 8);
    }

    void getAuctionList(Integer page, Integer pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", normalSessionId);
        map.put("auctionId", auctionId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, map, "https://ltapi.house-agent.example/apiv1/other/viewRecordHistory", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // This local list shadows the field; the accumulated rows are reached as
                // AuctionHistoryActivity.this.list.
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                if (list == null || list.size() == 0) {
                    // With no adapter yet, nothing has ever loaded, so only the no-info prompt is
                    // shown.
                    if (adapter == null) {
                        PromptHelper.displayMessage(AuctionHistoryActivity.this, getString(R.string.no_info));
                    } else {
                        // With an adapter, the prompt appears only when the accumulated list is
                        // also empty, as after a refresh. An empty load-more page just redraws.
                        if (AuctionHistoryActivity.this.list == null || AuctionHistoryActivity.this.list.size() == 0) {
                            PromptHelper.displayMessage(AuctionHistoryActivity.this, getString(R.string.no_info));
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    // The adapter is created lazily on the first non-empty page, so an empty first
                    // response leaves the RecyclerView without an adapter.
                    if (adapter == null) {
                        adapter = new AuctionHistoryAdapter(AuctionHistoryActivity.this, AuctionHistoryActivity.this.list);
                        rvAuction.setAdapter(adapter);
                    }
                    // Pages accumulate: page 1 with 8 rows and then page 2 with 8 rows gives 16
                    // rows.
                    AuctionHistoryActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doFail(int code) {
                // Rolls back the increment from OnMore so a retry requests the same page; mPage
                // never drops below 1.
                if (mPage > 1) mPage--;
            }
        }, false);
    }
}
