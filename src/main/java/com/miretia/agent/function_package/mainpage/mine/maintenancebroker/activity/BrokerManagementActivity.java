/*
 * Shows a paged list of brokers for the intermediary whose id comes in the launching intent.
 * onCreate binds the views, registers with EventBus, sets up the list and swipe layout, then
 * requests page 1. Pull-to-refresh clears the adapter and reloads from page 1, while load-more
 * advances the page counter and requests the next page. The shared callback appends each page's
 * "content" list to the adapter and shows the empty-state text only when the adapter holds no
 * items at all.
 */
package com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.adapter.BrokerAdapter;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.widget.SpacesItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrokerManagementActivity extends BaseActivity {
    @BindView(R.id.no_order_root)
    TextView noOrderRoot;
    @BindView(R.id.rv_management)
    RecyclerView rvManagement;
    @BindView(R.id.base_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    private BrokerAdapter adapter;
    /**
     * The next page to request; refresh resets it to 1, load-more raises it, and a failed request
     * lowers it again.
     */
    private int page = 1;
    /**
     * The intermediary id from the intent, sent as the intermediaryId parameter; it is null when
     * the intent has no "id" extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the window's decor view
        // for the @BindView fields.
        setContentView(R.layout.activity_broker_management);
        setTitleText("经纪人管理");
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // The adapter and layout manager are set up before the first request, so the callback has
        // an adapter to add items to.
        initData();
        agentIntermediaryList();
    }

    private void initData() {
        adapter = new BrokerAdapter(this);
        rvManagement.addItemDecoration(new SpacesItemDecoration(30));
        rvManagement.setLayoutManager(new LinearLayoutManager(this));
        rvManagement.setAdapter(adapter);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // The list is emptied before page 1 is fetched again, because doSuccess only
                // appends.
                if (adapter != null) {
                    adapter.clearData();
                }
                page = 1;
                agentIntermediaryList();
                // The refresh indicator is reset right after the request is issued, not when its
                // result arrives.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page advances before the request is sent, and doFail steps it back if the
                // request fails, so the same page is requested on the next attempt.
                page++;
                agentIntermediaryList();
                baseRefresh.setLoadMore(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg event) {
        if (event.getmMsg().equals("commission_project_list_refresh")) {

        }
    }

    /*
     *经纪人列表
     */
    private void agentIntermediaryList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("intermediaryId", id);
        params.put("myIntermediary", "1");
        params.put("status", "");
        params.put("name", "");
        params.put("username", "");
        params.put("channelName", "");
        // Sends the current page counter, e.g. 3 after two load-more gestures from a fresh start.
        params.put("page", page);
        // Page size is fixed at 10 and sent as a string, while page is sent as an int.
        params.put("pageSize", "10");
        Log.e("TAG", "参数" + JSON.toJSONString(params));
        // Every page request goes through the same callback field, so success and failure handling
        // is shared by first load, refresh and load-more.
        RequestHelper.httpRequire(this, params, "http://broker-api.example/api/v3/agentIntermediaryList", callback, false);


    }

    /**
     * A field initializer, so the callback already exists when onCreate makes the first request.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> queryMap) {
            Log.d("TAG", "doSuccess: " + queryMap);
            // The "content" entry is read as a list of string maps and passed to the adapter as it
            // is.
            List<Map<String, String>> errorList = (List<Map<String, String>>) queryMap.get("content");

            adapter.addItemList(errorList);
            // The check uses the adapter's total count, not this page: if page 1 returns nothing
            // the empty text shows, but an empty page 2 after 10 loaded items keeps it hidden.
            if (adapter.getItemCount() == 0) {
                noOrderRoot.setVisibility(View.VISIBLE);
            } else {
                noOrderRoot.setVisibility(View.GONE);
            }
        }

        @Override
        public void doFail(int resultCode) {
            // Undoes the load-more increment; the guard keeps a failed page-1 request at 1 instead
            // of 0.
            if (page > 1) page--;
        }
    };
}
