/*
 * Shows records from the Urls.J_HOUSE_STICK_ORDER endpoint in a pull-to-refresh list, ten per
 * page. Resuming or pulling down calls refreshList, which resets to page 1, empties the row list
 * and requests that page; pulling up advances the page counter and requests the next page. One
 * callback appends each non-empty page to the row list the adapter reads and prompts on an empty
 * page. On failure it binds a fresh adapter to whatever rows are loaded.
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

import com.example.baselibrary.independent.Urls;
import com.miretia.agent.R;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.mine.adapter.RewardAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardFragment extends Fragment {

    /**
     * The adapter keeps this list by reference, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private RewardAdapter adapter;
    private RecyclerView common_recycler;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private int page = 0;
    private String mSessionId;

    /**
     * Created on the first request and reused afterwards, with its three keys overwritten on each
     * call.
     */
    Map<String, Object> mParam;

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
                // The spinner stops as soon as the request goes out, not when the reply arrives.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The counter is advanced before the request and is not stepped back on failure,
                // so the pull-up after a failed page 3 asks for page 4.
                page++;
                getRefreshData(page, 10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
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
        if (mParam == null) {
            mParam = new HashMap<>();
        }

        String url = Urls.J_HOUSE_STICK_ORDER;
        mParam.put("sessionId", mSessionId);
        mParam.put("page", page);
        mParam.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> jsonMap) {
            List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");

            // Empty or absent content ends here. The no-more prompt shows only if rows are already
            // loaded, such as an empty page 3 after two full pages; otherwise the no-info prompt
            // shows.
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

            // An empty list means page 1 after a refresh, so a new adapter is bound to the same
            // list before rows are added.
            if (dataTemp.size() == 0) {
                adapter = new RewardAdapter(getActivity(), dataTemp);
                common_recycler.setAdapter(adapter);
            }

            dataTemp.addAll(mapTemp);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void doFail(int result) {
            // Binds a new adapter over the current rows so the list is attached even when the
            // first request fails, showing nothing if no rows have loaded yet.
            adapter = new RewardAdapter(getActivity(), dataTemp);
            common_recycler.setAdapter(adapter);
        }
    };

}
