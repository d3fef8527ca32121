/*
 * Shows the paged bid history for the auction id passed in the intent. The page size is 10. Each
 * resume and each pull-to-refresh reloads from page 1, and load-more fetches the next page. Every
 * response is appended to dataTemp, a list the adapter reads in place, and the adapter is created
 * only when the first non-empty page arrives.
 */
package com.miretia.agent.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.BiddingHistoryAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BiddingHistory extends BaseActivity {

    private String auctionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_refresh);
        setTitleText("竞价历史");
        auctionId = getIntent().getStringExtra("auctionId");
        initView();
    }

    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;
    private BiddingHistoryAdapter adapter;
    /**
     * Shared with the adapter by reference. It is only cleared and appended to, never reassigned,
     * so the adapter always sees the current rows.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private void initView(){
        common_swipe_refresh = findViewById(R.id.common_swipe_refresh);
        common_recycler = findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner stops right after the request is sent, not when the response
                // arrives.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is incremented before the request. For example, after a refresh sets
                // page 1, the first load-more asks for page 2.
                getRefreshData(++page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    /**
     * One-based page number. refreshList resets it to 1.
     */
    private int page = 0;
    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means returning to this screen always starts again from page
        // 1.
        refreshList();
    }

    public void refreshList(){
        page = 1;
        dataTemp.clear();
        // The adapter is still null until the first non-empty page, so there is nothing to notify
        // before that.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page,10);
    }

    Map<String, Object> mParam;
    public void getRefreshData(int page, int pageSize){
        // One map is reused across requests. The id, auctionId, page and pageSize entries are
        // overwritten on each call.
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        CommonUtil.addId(this, mParam);
        mParam.put("auctionId", auctionId);
        mParam.put("page", page);
        mParam.put("pageSize", pageSize);
        RequestHelper.httpRequire(this,mParam, "https://ltapi.portal.example/apiv1/other/viewRecordHistory",callback,true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> content) {
            List<Map<String, Object>> data = (List<Map<String, Object>>) content.get("content");
            // An empty page shows "no info" if nothing has loaded yet, or "no more" if earlier
            // pages already filled the list.
            if (data == null || data.size() == 0) {
                if (adapter != null) {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        PromptHelperB.displayMessage(BiddingHistory.this, getString(R.string.no_info));
                    } else {
                        PromptHelperB.displayMessage(BiddingHistory.this, getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    PromptHelperB.displayMessage(BiddingHistory.this, getString(R.string.no_info));
                }
            } else {
                // The adapter is created once and bound to dataTemp. Later pages only append and
                // notify.
                if (adapter == null) {
                    adapter = new BiddingHistoryAdapter(BiddingHistory.this, dataTemp);
                    common_recycler.setAdapter(adapter);
                }
                dataTemp.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) { }
    };

}
