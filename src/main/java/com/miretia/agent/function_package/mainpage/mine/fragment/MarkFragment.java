/*
 * Shows a strip of seven consecutive days above a paged list of records loaded from a server.
 * onCreateView wires the views, then netDate builds the seven days ending at the time returned by
 * CommonUtil.systemDate and installs the date adapter. Every load goes through getRefreshData,
 * which sends the shared mParam map and whose callback appends each page to dataTemp. Picking a
 * date merges the date adapter's map into mParam and reloads from page 1. getRefreshData needs
 * orderList filled on its first call, so netDate must run before it, and onCreateView always runs
 * before onResume.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.bean.OrderStickBean;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.adapter.MarkMainAdapter;
import com.miretia.agent.function_package.mainpage.mine.adapter.MarkTitleAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarkFragment extends Fragment {


    private RecyclerView fragment_mark_title;
    private RecyclerView fragment_mark_main;
    private BaseSwipeRefreshLayout fragment_mark_swipe;

    private MarkMainAdapter adapter;
    private MarkTitleAdapter markTitleAdapter;

    private List<OrderStickBean> orderList;

    /**
     * Rows from every page loaded so far. MarkMainAdapter holds this same list, so it is cleared
     * and appended in place and never reassigned.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    /**
     * The page number is 1-based. OnMore raises it, refreshList resets it, and doFail lowers it
     * again when a request fails.
     */
    private int page = 1;
    /**
     * This map stays null until the first getRefreshData call. After that it keeps its keys across
     * requests, so a picked date persists through paging and refreshes.
     */
    Map<String, Object> mParam;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with a null parent, so attributes on the layout's root that depend
        // on a parent are not applied.
        View inflate = inflater.inflate(R.layout.fragment_mark, null);

        initView(inflate);

        netDate();
        return inflate;
    }

    private void initView(View inflate) {
        fragment_mark_title = (RecyclerView) inflate.findViewById(R.id.fragment_mark_title);
        //7个日期,一行展示7个
        fragment_mark_title.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));

        fragment_mark_main = (RecyclerView) inflate.findViewById(R.id.fragment_mark_main);
        fragment_mark_swipe = (BaseSwipeRefreshLayout) inflate.findViewById(R.id.fragment_mark_swipe);

        fragment_mark_main.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Until a page with rows has arrived, adapter is null here. doSuccess creates it and
        // attaches it later.
        fragment_mark_main.setAdapter(adapter);

        fragment_mark_swipe.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The indicator is cleared as soon as the request is sent, without waiting for the
                // reply.
                fragment_mark_swipe.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getRefreshData(page, 10);
                fragment_mark_swipe.setLoadMore(false);
            }
        });
    }

    private void netDate() {
        long systemTime = CommonUtil.systemDate(getActivity());
        addBeanContent(systemTime);
    }

    // 从给定时间起向前取7天,按日期从早到晚排列
    private void addBeanContent(long time) {
        // The same list object is reused because markTitleAdapter is built once around this
        // reference.
        if (orderList == null) orderList = new ArrayList<>();
        orderList.clear();
        SimpleDateFormat allTime = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd");
        SimpleDateFormat sdfWeek = new SimpleDateFormat("E");//星期几
        for (int i = 0; i < 7; i++) {
            OrderStickBean orderStickBean = new OrderStickBean();
            Date nowDate = new Date(time);

            String date = sdfDate.format(nowDate);
            String week = sdfWeek.format(nowDate);
            String formatTime = allTime.format(nowDate);

            orderStickBean.setDate(date);
            orderStickBean.setWeek(week);
            orderStickBean.setAllDate(formatTime);
            // Only the first pass, which is the given day itself, gets setAllDay(1). Because each
            // entry is inserted at index 0, that day ends up last in the list.
            if (i == 0) {
                orderStickBean.setAllDay(1);
            }

            orderList.add(0, orderStickBean);
            // Each pass steps back 86400000 ms, which is 24 × 60 × 60 × 1000, one day. Starting
            // from day D, the list ends ordered D-6, …, D-1, D.
            time -= 86400000L;
        }


        titleAdapter();

    }

    private void titleAdapter() {
        // The adapter is created only once, and later rebuilds reuse it with the refilled
        // orderList. The selection listener is set again on every call.
        if (markTitleAdapter == null) {
            markTitleAdapter = new MarkTitleAdapter(getActivity(), orderList);
        }
        fragment_mark_title.setAdapter(markTitleAdapter);

        markTitleAdapter.setSelectPosition(new SelectPosition() {
            @Override
            public void select(Map<String, Object> map) {
                // Keys from the picked date overwrite keys of the same name in mParam. refreshList
                // then restarts at page 1 with those values.
                mParam.putAll(map);
                refreshList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void refreshList() {
        page = 1;
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doFail(int code) {
            // This rolls back the increment made by OnMore so a failed page can be requested
            // again. It never goes below 1.
            if (page > 1) page--;
        }

        @Override
        public void doSuccess(Map<String, Object> data) {
            // A reply that lands after the fragment has left its page is dropped.
            if (!isAdded()) return;
            List<Map<String, Object>> houses = (List<Map<String, Object>>) data.get("content");
            // The empty-reply message depends on whether rows are already shown. If they are, the
            // user is told there is no more data; if not, that there is no data. The page number
            // is kept either way.
            if (houses == null || houses.size() == 0) {
                if (adapter != null) {
                    if (dataTemp != null && dataTemp.size() != 0) {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    } else {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                }
            } else {
                // The adapter is created on the first page that has rows and is bound to dataTemp.
                // Later pages only need addAll plus a notify.
                if (adapter == null) {
                    adapter = new MarkMainAdapter(getActivity(), dataTemp);
                    fragment_mark_main.setAdapter(adapter);
                }
                dataTemp.addAll(houses);
                adapter.notifyDataSetChanged();
            }
        }
    };

    public void getRefreshData(int page, int pageNum) {
        // On the first call the query date is the last entry of orderList, which is the latest of
        // the seven days. Later calls keep whatever time the map holds, while page and pageNum are
        // overwritten each time.
        if (mParam == null) {
            mParam = new HashMap<>();
            mParam.put("time", orderList.get(orderList.size() - 1).getAllDate());
        }
        mParam.put("type", "3");
        CommonUtil.addId(getActivity(), mParam);
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.agentapp.example/apiv1/other/viewAgentLog", callback, true);
    }
}
