/*
 * Shows a paged list of announcements, with views bound by ButterKnife and released in
 * onDestroyView. onViewCreated sets up the adapter, sends a one-off count request whose reply is
 * ignored, and loads page 1. After that, pull-to-refresh clears the adapter and reloads page 1,
 * and load-more asks for the next page. Each reply is appended to the adapter, and the empty-state
 * container is toggled based on the adapter's total item count.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.NoticeAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 我的-公告信息列表
 */
public class NoticeFragment extends Fragment {

    /**
     * This holds the ButterKnife binding from onCreateView until onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.common_recycler)
    RecyclerView commonRecycler;
    @BindView(R.id.common_swipe_refresh)
    BaseSwipeRefreshLayout baseRefresh;
    @BindView(R.id.ll_notice_gone)
    LinearLayout llNoticeGone;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;
    private NoticeAdapter adapter;

    private int page = 1;
    /**
     * Holds only the latest page of the reply, overwritten by each response.
     */
    private List<Map<String, Object>> itemList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_notice, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-state text is set once here. Whether its container is visible is decided only
        // after the first reply.
        tvNoticeContent.setText("暂无公告");
        adapter = new NoticeAdapter(getActivity());
        commonRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        commonRecycler.setAdapter(adapter);
        getAnnouncementCount();
        getListData(page, 10);
        baseRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                if (adapter != null) {
                    // The adapter is cleared before page 1 is requested, so the refreshed rows do
                    // not stack on top of the old ones.
                    adapter.clearData();
                }
                page = 1;
                getListData(page, 10);
                baseRefresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page advances before the request; doFail steps it back if the request
                // fails, but an empty reply keeps it.
                page++;
                getListData(page, 10);
                baseRefresh.setLoadMore(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null. doSuccess relies on this to spot replies
        // that arrive after the view is gone.
        unbinder.unbind();
    }

    public void getListData(int page, int pageNum) {
        Map<String, Object> map = new HashMap<>();
        // The session id is sent only when UserHelper reports a past login, so the list can load
        // without one.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            map.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        map.put("type", "1");
        map.put("page", page);
        map.put("pageNum", 10);
        map.put("isSpecialRoom", "3");
        RequestHelper.httpRequire(getActivity(), map, "https://api.agentapp.example/apiv1/news/viewAnnouncements", new RequestHelper.RequestCallback() {

            @Override
            public void doSuccess(Map<String, Object> map) {
                itemList = (List<Map<String, Object>>) map.get("content");
                Log.e("TAG", "json" + JSON.toJSONString(itemList));
                // A null view means the view was already unbound, so a late reply is dropped
                // before it touches the adapter.
                if (llNoticeGone == null) {
                    return;
                }
                adapter.addItemList(itemList);
                // The total is checked after appending, so an empty later page keeps earlier rows
                // visible and the empty-state container stays hidden.
                if (adapter.getItemCount() == 0) {
                    llNoticeGone.setVisibility(View.VISIBLE);
                } else {
                    llNoticeGone.setVisibility(View.GONE);
                }
            }

            @Override
            public void doFail(int code) {
                // The qualified name is needed because the page parameter hides the field. Without
                // it, only the local copy would be lowered.
                if (NoticeFragment.this.page > 1) NoticeFragment.this.page--;
            }
        }, false);

    }

    /**
     * Sends a request with isClick set to "1". Both callbacks are empty, so nothing is done with
     * the reply.
     */
    private void getAnnouncementCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        map.put("isClick", "1");
        RequestHelper.httpRequire(getActivity(), map, "https://api.agentapp.example/apiv1/other/getAnnouncementCountNumber", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {

            }

            @Override
            public void doFail(int code) {

            }
        }, false);
    }
}
