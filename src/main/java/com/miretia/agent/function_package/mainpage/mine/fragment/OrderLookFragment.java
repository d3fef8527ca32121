/*
 * Shows a paged list loaded from a server, reloaded from page 1 in every onResume and on
 * pull-to-refresh, and extended by load-more. All requests reuse one mParam map and one shared
 * callback. The callback appends each page's rows to dataTemp and creates a new OrderLookAdapter
 * whenever rows arrive while dataTemp is empty. doFail lowers the page number so a failed page can
 * be requested again.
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

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.adapter.OrderLookAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderLookFragment extends Fragment {


    private OrderLookAdapter adapter;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;

    private List<Map<String, Object>> dataTemp = new ArrayList<>();//已加载的数据
    /**
     * The starting 0 is never sent, because onResume calls refreshList, which sets the page to 1
     * before the first request.
     */
    private int page = 0;//当前展示页数

    /**
     * One map is reused for every request. page and pageNum are overwritten each time, and
     * CommonUtil.addId receives the same map.
     */
    private Map<String, Object> mParam = new HashMap<>();


    public OrderLookFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent and without attaching, and onCreateView returns
        // the view itself.
        View inflate = inflater.inflate(R.layout.common_refresh, null, false);
        initView(inflate);
        return inflate;
    }

    private void initView(View inflate) {
        common_swipe_refresh = (BaseSwipeRefreshLayout) inflate.findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) inflate.findViewById(R.id.common_recycler);

        common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getRefreshData(page, 10);
                // The load-more indicator is cleared right after the request is sent, not when the
                // reply arrives.
                common_swipe_refresh.setLoadMore(false);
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
        // Emptying dataTemp here makes the next reply that has rows build a new adapter.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doFail(int code) {
            // This undoes the increment made by OnMore when a request fails, and never goes below
            // page 1.
            if (page > 1) page--;
        }

        @Override
        public void doSuccess(Map<String, Object> data) {
            List<Map<String, Object>> houses = (List<Map<String, Object>>) data.get("content");
            // An empty page keeps the current page number. The message says there is no more data
            // when rows are already shown, and no data otherwise.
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
                // An empty dataTemp means this is the first page with rows since the last refresh.
                // In that case a new adapter around dataTemp replaces any earlier one, and later
                // pages only append and notify.
                if (dataTemp.size() == 0) {
                    adapter = new OrderLookAdapter(getActivity(), dataTemp);
                    common_recycler.setAdapter(adapter);
                }
                dataTemp.addAll(houses);
                adapter.notifyDataSetChanged();
            }
        }
    };

    public void getRefreshData(int page, int pageNum) {
        CommonUtil.addId(getActivity(), mParam);
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);

        RequestHelper.httpRequire(getActivity(), mParam, "https://api.agentapp.example/apiv1/active/viewMyHouseGuides", callback, true);
    }
}
