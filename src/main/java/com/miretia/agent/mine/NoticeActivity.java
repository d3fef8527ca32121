/*
 * Shows a paged list of announcements fetched from the server: pull-to-refresh restarts at page 1,
 * and load-more asks for the next page of 10 rows. Every request goes through getRefreshData,
 * which reuses one parameter map. Every response lands in the shared callback, which appends rows
 * to dataTemp and creates the adapter on the first non-empty page. The page counter is shared
 * between the refresh listener, refreshList and the callback, so a failed load-more request steps
 * it back by one.
 */
package com.miretia.agent.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.adapter.NoticeAdapter;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeActivity extends BaseActivity{
    private RecyclerView common_recycler;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    /**
     * Backing list handed to the adapter by reference; refreshList clears it and doSuccess appends
     * to it, so each change must be followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private NoticeAdapter adapter;
    /**
     * Page to request next; refreshList sets it to 1, and OnMore increments it before sending.
     */
    private int page = 0;
    /**
     * Reused across requests, so page and pageNum are overwritten on each call rather than
     * collected.
     */
    Map<String,Object> mParam;
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
            // An empty or missing "content" list shows the no-info message when nothing is listed
            // yet, and the no-more message when earlier pages are already shown.
            if (mapTemp == null || mapTemp.size() == 0) {
                if (adapter != null) {
                    if (NoticeActivity.this.dataTemp == null || NoticeActivity.this.dataTemp.size() == 0) {
                        PromptHelper.displayMessage(NoticeActivity.this,getString(R.string.no_info));
                    } else {
                        PromptHelper.displayMessage(NoticeActivity.this,getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    PromptHelper.displayMessage(NoticeActivity.this,getString(R.string.no_info));
                }
            } else {
                if (adapter == null) {
                    // Created on the first non-empty response and given dataTemp itself, so later
                    // addAll calls appear after notifyDataSetChanged with no new adapter.
                    adapter = new NoticeAdapter(NoticeActivity.this); adapter.setItemList(dataTemp);
                    common_recycler.setAdapter(adapter);
                }
                dataTemp.addAll(mapTemp);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int result) {
            // Undoes the increment from OnMore so the same page is asked for again; page 1 is
            // never decremented, e.g. a failure on page 3 leaves page at 2.
            if (page > 1) page--;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_refresh);
        setTitleText(R.string.notice_title);
        initView();
    }

    private void initView() {
        common_swipe_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The refresh indicator is hidden right after the request is sent, not when the
                // response arrives.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                // With 10 rows per page, the first load-more after a refresh (page 1) asks for
                // page 2.
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen returns to the foreground, including right
        // after onCreate.
        refreshList();
    }

    public void refreshList() {
        page = 1;
        // Clearing rows and notifying before the request means the response rebuilds the list from
        // scratch, and the RecyclerView never shows rows no longer in dataTemp.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    public void getRefreshData(int pageIndex, int pageNum) {
        if (mParam==null){
            mParam = new HashMap<>();
        }
        String url = "http://api.agency.example/apiv1/news/viewAnnouncements";
        // CommonUtil.addId runs on every call, so its fields go out with each page request
        // alongside page and pageNum.
        CommonUtil.addId(this,mParam);
        mParam.put("page",pageIndex);
        mParam.put("pageNum",pageNum);
        RequestHelper.httpRequire(this, mParam, url, callback, true);
    }
}
