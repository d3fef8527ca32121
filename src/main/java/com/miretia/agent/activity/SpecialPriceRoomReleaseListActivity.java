/*
 * Pages through the agent's announcements under request code 185 and appends each reply to the
 * adapter. Pull-down and the refresh event both clear the adapter before asking for page one, and
 * load-more asks for the page after the last one requested. Registration with EventBus in onCreate
 * is paired with unregistering in onDestroy.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.SpecialPriceRoomAdapter;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The agent's special-price room announcements, ten a page, with pull-to-refresh and load-more.
 * The release button opens an empty SpecialPriceRoomReleaseActivity; a saved release posts
 * "specialpriceroom_list_refresh", which reloads page one.
 */
public class SpecialPriceRoomReleaseListActivity extends BaseActivity {

    private BaseSwipeRefreshLayout baseRefresh;
    private RecyclerView recyclerView;
    private TextView noOrderRoot;
    private TextView tvRelease;
    private SpecialPriceRoomAdapter adapter;
    /**
     * Last page requested: getListData writes it and OnMore adds one. Start gives 1, two
     * load-mores give 3, and a pull-down or the event resets it to 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialpriceroom_release_list);
        setTitleText("特价房发布");
        // EventBus throws if the class has no public @Subscribe method, so onEvent must stay
        // public and annotated.
        EventBus.getDefault().register(this);
        baseRefresh = findViewById(R.id.base_refresh);
        recyclerView = findViewById(R.id.specialpriceroom_release_rv);
        noOrderRoot = findViewById(R.id.no_order_root);
        tvRelease = findViewById(R.id.tv_release);

        adapter = new SpecialPriceRoomAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        tvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpecialPriceRoomReleaseListActivity.this, SpecialPriceRoomReleaseActivity.class));
            }
        });
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Rows are appended, so without this clear the old rows would stay above the new
                // page one.
                adapter.clearData();
                page = 1;
                getListData(page, 10);
                // The spinner stops as soon as the request is sent, not when the reply arrives.
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page advances whatever the last reply held, so each pull-up asks for the
                // next page number.
                page = page + 1;
                getListData(page, 10);
                baseRefresh.setLoadMore(false);
            }
        });
        getListData(page, 10);
    }

    /**
     * Asks for one page of announcements; the rows are appended, so a reload of page one must
     * clear the adapter first (the adapter does so after publishing or deleting).
     */
    public void getListData(int page, int pageSize) {
        // Storing the page here also lets the call in onEvent reset the counter to 1.
        this.page = page;
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("page", page);
        map.put("pageSize", pageSize);
        // 185 tags this request and must match the check in httpBack.
        httpData(Urls.URL_GET_MYANNOUCEMENT_LIST, map, 185);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int typeHttp) {
        super.httpBack(result, typeHttp);
        if (typeHttp == 185) {
            List<Map<String, Object>> itemList = (List<Map<String, Object>>) result.get("content");
            adapter.addItemList(itemList);
            // The empty message appears only when no rows are held at all, so a short or empty
            // later page keeps the list visible.
            noOrderRoot.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if ("specialpriceroom_list_refresh".equals(msg.getmMsg())) {
            adapter.clearData();
            // Works like a pull-down: the adapter is cleared first because the reply is appended.
            getListData(1, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus keeps a reference to the finished activity and would deliver
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
