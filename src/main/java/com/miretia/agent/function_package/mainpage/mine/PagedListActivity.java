/*
 * Subclasses call initPaging once with their refresh layout, empty view, adapter, a clear action
 * and a message string. From then on refresh, load-more and a matching EventBus message all lead
 * to getListData, which the subclass implements by reading page and sending a request with the
 * callback from pageBack. reload clears the rows before it resets page, so every answer can simply
 * be appended. pageBack's callback hands the rows to the adapter and then updates the empty view.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The paging skeleton of this part's list screens: a page counter, pull-to-refresh (page 1 again) and load-more
 * (next page), a reload from page 1 on the screen's EventBus message, and the empty state after each answer.
 */
public abstract class PagedListActivity extends BaseActivity {

    /**
     * Protected so the subclass's getListData can read it; it starts at 1 and goes back to 1 on
     * every reload.
     */
    protected int page = 1;
    private TextView noOrderRoot;
    private RecyclerView.Adapter<?> listAdapter;
    private Runnable clearData;
    private String refreshMsg;

    /** Loads the current page. */
    protected abstract void getListData();

    /** Wires the refresh layout and the reload message, then loads page 1. */
    protected void initPaging(BaseSwipeRefreshLayout refresh, TextView empty, RecyclerView.Adapter<?> adapter,
                              Runnable clear, String refreshMsg) {
        noOrderRoot = empty;
        listAdapter = adapter;
        clearData = clear;
        this.refreshMsg = refreshMsg;
        // Registration happens here, so events arrive only after initPaging; onDestroy removes the
        // registration.
        EventBus.getDefault().register(this);
        refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                reload();
                refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page moves on before the request is sent; nothing in this class steps it
                // back.
                page++;
                getListData();
                // The load-more indicator is stopped right away rather than when the answer
                // arrives.
                refresh.setLoadMore(false);
            }
        });
        getListData();
    }

    protected void reload() {
        // Clearing first, then resetting page and requesting, means the page-1 answer is appended
        // to an empty list.
        clearData.run();
        page = 1;
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        // Only a message equal to the string given to initPaging reloads the list; every other
        // message is ignored. It runs on the main thread because of ThreadMode.MAIN.
        if (refreshMsg.equals(msg.getmMsg())) {
            reload();
        }
    }

    /** The answer to a page: its rows handed to the list, then the empty state while the list stays empty. */
    protected RequestHelper.RequestCallback pageBack(Consumer<List<Map<String, Object>>> addItemList) {
        return new RequestHelper.RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void doSuccess(Map<String, Object> map) {
                // The content is passed on as it is, possibly null; the consumer decides what a
                // null page means.
                addItemList.accept((List<Map<String, Object>>) map.get("content"));
                showEmpty();
            }

            @Override
            public void doFail(int code) {
                // On failure the rows already shown stay, and only the empty view is updated.
                showEmpty();
            }
        };
    }

    private void showEmpty() {
        noOrderRoot.setVisibility(listAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
