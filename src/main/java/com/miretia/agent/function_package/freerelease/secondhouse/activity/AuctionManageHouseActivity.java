/*
 * Lists the session user's auction records in pages of eight, with pull-to-refresh and load-more,
 * and shows llBg when a response page is empty. As on the history screen, the session id comes
 * from preferences, the first page loads on create, and pages are appended to one list that the
 * adapter is built on once. isFirst starts true and is cleared by the first refresh or load-more.
 * Its value is passed as the last argument of each request, so only the initial load passes true.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.AuctionManageHouseAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionManageHouseActivity extends BaseActivity {

    @BindView(R.id.rv_auction_manage)
    RecyclerView rvAuctionManage;
    @BindView(R.id.refresh_auction_manage_house)
    BaseSwipeRefreshLayout refreshAuctionManageHouse;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    private String normalSessionId;
    /**
     * Accumulated rows across pages, cleared and appended to in place. This is the list passed to
     * the adapter when it is built.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private AuctionManageHouseAdapter adapter;
    private Integer mPage = 1;
    /**
     * True only until the user first refreshes or loads more; nothing sets it back to true.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_manage_house);
        ButterKnife.bind(this);
        setTitleText("我的竞价");
        // llBg starts hidden and is shown only once an empty page arrives, so it does not appear
        // before the first response.
        llBg.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
        normalSessionId = sharedPreferences.getString("normalSessionId", "");
        rvAuctionManage.setLayoutManager(new LinearLayoutManager(this));
        getAuctionList(1, 8);
        refreshAuctionManageHouse.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                refreshAuctionManageHouse.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                mPage++;
                // Cleared before the request, so this request and every later one pass false to
                // httpRequire.
                isFirst = false;
                getAuctionList(mPage, 8);
                refreshAuctionManageHouse.setLoadMore(false);
            }
        });
    }

    public void refreshList() {
        // Clearing and notifying first empties the view before the page-1 reload is sent.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mPage = 1;
        // A refresh also ends the first-load state, even if it happens before any load-more.
        isFirst = false;
        getAuctionList(mPage, 8);
    }

    void getAuctionList(Integer page, Integer pageSize) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the history screen, no auction id is sent: only the session id and the paging
        // values.
        map.put("sessionId", normalSessionId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, map, "https://ltapi.house-agent.example/apiv1/other/myAuctionRecord", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                if (list == null || list.size() == 0) {
                    // Shown on any empty page, whether or not earlier pages filled the list. Only
                    // a non-empty page hides it again.
                    llBg.setVisibility(View.VISIBLE);
                    // With no adapter yet, an empty first response only reveals llBg and shows no
                    // toast, unlike the history screen.
                    if (adapter != null) {
                        if (AuctionManageHouseActivity.this.list == null || AuctionManageHouseActivity.this.list.size() == 0) {
                            PromptHelper.displayMessage(AuctionManageHouseActivity.this, getString(R.string.no_info));
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                } else {
                    llBg.setVisibility(View.GONE);
                    if (adapter == null) {
                        // Built once, on the first non-empty page. This adapter also receives the
                        // session id.
                        adapter = new AuctionManageHouseAdapter(AuctionManageHouseActivity.this.list, AuctionManageHouseActivity.this, normalSessionId);
                        rvAuctionManage.setAdapter(adapter);
                    }
                    // Appends the new page, so two full pages give 16 rows.
                    AuctionManageHouseActivity.this.list.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doFail(int code) {
                // Undoes the OnMore increment so a retry requests the same page; page 1 is never
                // decremented.
                if (mPage > 1) mPage--;
            }
        }, isFirst);
    }
}
