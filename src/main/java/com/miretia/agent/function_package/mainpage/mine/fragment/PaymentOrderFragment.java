/*
 * Lists paid orders page by page from a server. The list is reloaded from page 1 in every onResume
 * and on pull-to-refresh, and extended by load-more. The session id is read once when the view is
 * created and is put into the reused mParam map on every request. The shared callback appends rows
 * to dataTemp and builds a new PaymentOrderAdapter on the first page with rows after each refresh.
 * doFail lowers the page number so a failed page can be requested again.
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
import com.miretia.agent.function_package.mainpage.mine.adapter.PaymentOrderAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已支付订单
 */
public class PaymentOrderFragment extends Fragment {


    private PaymentOrderAdapter adapter;
    /**
     * Set once in onCreateView and sent as sessionId with every request from this fragment.
     */
    private String mSessionId;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;

    private List<Map<String, Object>> dataTemp = new ArrayList<>();//已加载的数据
    /**
     * The starting 0 is never requested, because refreshList, called from onResume, sets the page
     * to 1 first.
     */
    private int page = 0;//当前展示页数
    /**
     * Reused for every request, with sessionId, page and pageNum overwritten on each call.
     */
    private Map<String, Object> mParam = new HashMap<>();

    public PaymentOrderFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // CommonUtil.addId is called with a null map, and only its return value is kept.
        mSessionId = CommonUtil.addId(getActivity(), null);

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
                // The load-more indicator is cleared right after sending, without waiting for the
                // reply.
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    public void refreshList() {
        page = 1;
        // Clearing dataTemp means the next reply with rows takes the adapter-creation branch in
        // doSuccess.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }


    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doFail(int code) {
            // This reverses the increment made by OnMore after a failed request, but never below
            // page 1.
            if (page > 1) page--;
        }

        @Override
        public void doSuccess(Map<String, Object> data) {
            List<Map<String, Object>> houses = (List<Map<String, Object>>) data.get("content");
            // No rows means either the end of the data or an empty list. The message depends on
            // whether anything is already shown, and the page number is not lowered.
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
                // A first page with rows after a refresh replaces the adapter with a new one bound
                // to dataTemp. Later pages append to the same list and notify.
                if (dataTemp.size() == 0) {
                    adapter = new PaymentOrderAdapter(getActivity(), dataTemp);
                    common_recycler.setAdapter(adapter);
                }
                dataTemp.addAll(houses);
                adapter.notifyDataSetChanged();
            }
        }
    };

    public void getRefreshData(int page, int pageNum) {

        // The session id stored at view creation is used here, so a change in session after that
        // is not picked up until the view is recreated.
        mParam.put("sessionId", mSessionId);
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);

        RequestHelper.httpRequire(getActivity(), mParam, "https://api.agentapp.example/apiv1/house/viewStickOrderHouses", callback, true);
    }

}
