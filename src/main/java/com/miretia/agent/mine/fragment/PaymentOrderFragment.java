/*
 * Shows server records in a pull-to-refresh list, ten per page. Resuming or pulling down calls
 * refreshList, which resets to page 1, empties the shared row list and requests that page; pulling
 * up advances the page counter and requests the next page. One callback handles every reply: it
 * appends rows and notifies the adapter, or shows a prompt when a page comes back empty.
 */
package com.miretia.agent.mine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.agent.R;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.adapter.PaymentOrderAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentOrderFragment extends Fragment {

    /**
     * Handed to the adapter by reference, so clearing or appending here is what the list shows
     * after notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private PaymentOrderAdapter adapter;
    private RecyclerView common_recycler;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    /**
     * Last page requested; refreshList sets it to 1, and each pull-up adds one before the request
     * goes out.
     */
    private int page = 0;
    private String stickOrderId;
    private Map<String, Object> mParam = new HashMap<>();
    private int moneyType;
    private String mSessionId ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mSessionId = CommonUtil.addId(getActivity(), null);
        View view = inflater.inflate(R.layout.common_refresh, null, false);
        initView(view);
        return view;
    }

    /*
     *  初始化View
     */
    private void initView(View view) {
        common_swipe_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);

        common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // Stops the spinner as soon as the request is issued, not when the reply arrives.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    public void setType(int type) {
        moneyType = type;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    /*
     *  刷新加载页面
     */
    public void refreshList() {
        page = 1;
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 10);
    }

    /*
     * 获取数据
     */
    public void getRefreshData(int page, int pageNum) {
        // The page parameter shadows the field; callers pass the field's value, and each call
        // overwrites the same three keys in the shared request map.
        String url = "https://api.listing.example/apiv1/house/viewStickOrderHouses";
        mParam.put("sessionId", mSessionId);
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");

            // An empty or absent content list returns here with the page counter unchanged. The
            // no-more prompt shows only when rows are already loaded, e.g. an empty page 3 after
            // two full pages; otherwise the no-info prompt shows.
            if (null == mapTemp || mapTemp.size() == 0) {
                if (null == adapter) {
                    PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
                } else {
                    if (null == dataTemp || dataTemp.size() == 0) {
                        PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
                    } else {
                        PromptHelper.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    }

                    adapter.notifyDataSetChanged();
                }
                return;
            }

            // An empty list means page 1 after a refresh, so a new adapter is bound to that same
            // list before rows are added.
            if (dataTemp.size() == 0) {
                adapter = new PaymentOrderAdapter(getActivity(), dataTemp);
                common_recycler.setAdapter(adapter);
            }

            dataTemp.addAll(mapTemp);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void doFail(int result) {
            // Steps back a failed pull-up so the next pull-up retries it, e.g. page 3 fails, the
            // counter returns to 2 and the next pull-up requests 3 again; page 1 is kept.
            if (page > 1) page--;
        }
    };

}
