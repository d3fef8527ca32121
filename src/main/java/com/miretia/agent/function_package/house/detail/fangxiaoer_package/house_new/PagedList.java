/*
 * Holds one items list that only grows, and the adapters of the subclasses are given that same
 * list object, so they only need a refresh. A subclass supplies the request parameters and the
 * redraw. load appends each answered page, and the scroll listener asks for the next page. The
 * round counter ties each answer to the reset it was made under.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agent.function_package.connect.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A server list read page by page into items: load(1) for the first page, the next page when the list is scrolled to
 * its end; reset() starts again, and answers to the requests made before it are dropped.
 */
abstract class PagedList {

    /**
     * This also decides the end of paging: a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 10;

    final List<Map<String, Object>> items = new ArrayList<>();
    private final Activity activity;
    private final String url;
    private int page = 1;
    /**
     * reset increases this value, and each request keeps the value it was made under.
     */
    private int round;
    /**
     * This is set while a request is out, so reaching the end of the list asks for only one next
     * page at a time. It is cleared on both success and failure.
     */
    private boolean loading;
    private boolean lastPage;

    PagedList(Activity activity, String url, RecyclerView list) {
        this.activity = activity;
        this.url = url;
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can move no further down. An empty
                // list is skipped here, so the first page is left to an explicit load(1).
                if (!recyclerView.canScrollVertically(1) && !loading && !lastPage && !items.isEmpty()) {
                    load(page + 1);
                }
            }
        });
    }

    /** The request's parameters besides the page. */
    abstract Map<String, Object> params();

    /** Shows the list after each answer. */
    abstract void shown();

    void reset() {
        // page is not changed here. The first answered load after a reset sets it again.
        round++;
        items.clear();
        lastPage = false;
    }

    void load(final int pageIndex) {
        loading = true;
        final int asked = round;
        Map<String, Object> param = params();
        param.put("page", pageIndex);
        param.put("pageSize", PAGE_SIZE);
        RequestHelper.httpRequire(activity, param, url, new RequestHelper.RequestCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void doSuccess(Map<String, Object> map) {
                loading = false;
                // loading is cleared before this check, but an answer to a request made before the
                // latest reset leaves items and page untouched. For example, a request asked in
                // round 0 is dropped once reset has made the round 1.
                if (asked != round) {
                    return;
                }
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                // An empty or missing page ends paging and keeps the old page number, so no
                // further loads are tried.
                if (list == null || list.isEmpty()) {
                    lastPage = true;
                } else {
                    // page moves only when a page brings rows, so a failed load(n+1) is asked
                    // again from the same page on the next scroll to the end.
                    page = pageIndex;
                    items.addAll(list);
                    // For example, a page of 10 rows keeps paging on, and a page of 7 rows marks
                    // the last page.
                    lastPage = list.size() < PAGE_SIZE;
                }
                shown();
            }

            @Override
            public void doFail(int msg) {
                // A failure keeps page and lastPage, so scrolling to the end again retries.
                // shown() still runs, so the screen redraws with what it already has.
                loading = false;
                shown();
            }
        }, pageIndex == 1);
    }
}
