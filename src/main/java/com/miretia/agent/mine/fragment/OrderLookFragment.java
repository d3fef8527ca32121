/*
 * Lists the user's house-viewing records page by page from the viewMyHouseGuides endpoint.
 * onResume calls refreshList, which clears dataTemp and requests page 1; pulling down does the
 * same, and pushing up asks for the next page. Replies land in callback, which appends rows to
 * dataTemp, the list OrderLookAdapter shows, and a failed request rolls page back.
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
import com.miretia.agent.function_package.mainpage.mine.adapter.OrderLookAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经记人--- 带看记录
 */
public class OrderLookFragment extends Fragment {
  private BaseSwipeRefreshLayout common_swipe_refresh;
  private RecyclerView common_recycler;
  private List<Map<String, Object>> dataTemp = new ArrayList<>();
  /**
   * Starts at 0, but refreshList sets it to 1 on every resume before any request is made.
   */
  private int page = 0;
  private OrderLookAdapter adapter;
  /**
   * One map is reused for every request; addId and both paging fields are written again on each
   * call.
   */
  private Map<String, Object> mParam = new HashMap<>();

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.common_refresh, null, false);
    initView(view);
    return view;
  }

  private void initView(View view) {
    common_swipe_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
    common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);
    common_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
      @Override
      public void OnFresh() {
        refreshList();
        // The spinner stops as soon as the request is sent, not when its reply arrives.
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

  public void getRefreshData(int pageIndex, int pageNum) {
    String url = "https://api.agent.example/apiv1/active/viewMyHouseGuides";
    CommonUtil.addId(getActivity(), mParam);
    mParam.put("page", pageIndex);
    mParam.put("pageNum", pageNum);
    RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
  }

  RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
    @Override
    public void doSuccess(Map<String, Object> jsonMap) {
      List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
      if (mapTemp != null && mapTemp.size() != 0) {
        // An empty dataTemp means the first page after a load or refresh, so a new adapter is
        // built on dataTemp and attached.
        if (dataTemp.size() == 0) {
          adapter = new OrderLookAdapter(getActivity(), dataTemp);
          common_recycler.setAdapter(adapter);
        }
        dataTemp.addAll(mapTemp);
        adapter.notifyDataSetChanged();
      } else {
        // No rows came back: no_info when nothing is on screen, no_more_messages when earlier
        // pages are already loaded.
        if (adapter != null) {
          if (dataTemp == null || dataTemp.size() == 0) {
            PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
          } else {
            PromptHelper.displayMessage(getActivity(), getString(R.string.no_more_messages));
          }
          adapter.notifyDataSetChanged();
        } else {
          PromptHelper.displayMessage(getActivity(), getString(R.string.no_info));
        }
      }
    }

    @Override
    public void doFail(int result) {
      // Undoes the raise from OnMore so the same page is asked for next time; page 1 is never
      // lowered.
      if (page > 1) page--;
    }
  };

}
