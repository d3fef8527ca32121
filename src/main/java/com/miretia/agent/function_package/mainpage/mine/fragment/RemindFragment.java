/*
 * Shows a paged list of reminders fetched over HTTP: pull-to-refresh restarts at page 1 and
 * load-more asks for the next page of 10. Both paths go through getRefreshData, which fills the
 * shared request map and passes the shared callback to RequestHelper. The callback appends each
 * non-empty page to dataTemp, the list the adapter displays, or shows the empty notice. The page
 * counter, adapter and dataTemp outlive the view, while the bound views are null after
 * onDestroyView, which the callback checks first.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.adapter.RemindAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知提醒管理
 */
public class RemindFragment extends Fragment {
  Unbinder unbinder;

  @BindView(R.id.common_recycler)
  RecyclerView commonRecycler;
  @BindView(R.id.common_swipe_refresh)
  BaseSwipeRefreshLayout commonSwipeRefresh;
  @BindView(R.id.ll_notice_gone)
  LinearLayout llNoticeGone;
  @BindView(R.id.tv_notice_content)
  TextView tvNoticeContent;

  /**
   * Created on the first non-empty response and kept after that; it reads dataTemp directly, so
   * rows added to that list appear after notifyDataSetChanged.
   */
  private RemindAdapter adapter;
  Map<String, Object> mParam;
  private List<Map<String, Object>> dataTemp = new ArrayList<>();
  /**
   * Starts at 0, so a load-more before any refresh asks for page 1.
   */
  private int page = 0;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_notice, null);
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tvNoticeContent.setText("暂无提醒");
    commonRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Reattaches an adapter built for an earlier view, so the rows survive when the view is
    // recreated.
    if (adapter != null) {
      commonRecycler.setAdapter(adapter);
    }
    commonSwipeRefresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
      @Override
      public void OnFresh() {
        refreshList();
        // The spinner stops as soon as the request is issued, not when the response arrives.
        commonSwipeRefresh.setRefreshing(false);
      }

      @Override
      public void OnMore() {
        // Advances before the request; doFail steps it back, so a failed load-more asks for the
        // same page next time.
        page++;
        getRefreshData(page, 10);
        commonSwipeRefresh.setLoadMore(false);
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }


  /*
   * 刷新列表
   * */
  public void refreshList() {
    page = 1;
    // Old rows are removed at once, so the next response rebuilds the list from page 1.
    dataTemp.clear();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
    getRefreshData(page, 10);
  }

  public void getRefreshData(int page, int pageSize) {
    // The map is reused across calls, so each request overwrites the same keys.
    if (mParam == null) {
      mParam = new HashMap<>();
    }
    String id = CommonUtil.addId(getActivity(), mParam);
    // An empty id or the literal text "null" opens the login screen and finishes the host
    // activity, and no request is sent.
    if (TextUtils.isEmpty(id) || "null".equals(id)) {
      startActivity(new Intent(getActivity(), CodeLoginActivity.class));
      getActivity().finish();
      return;
    }
    mParam.put("type", "2");
    mParam.put("page", page);
    mParam.put("pageNum", pageSize);
    RequestHelper.httpRequire(getActivity(), mParam, "https://ltapi.realty.example/apiv1/news/viewAnnouncements", callback, true);
  }

  RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
    @Override
    public void doSuccess(final Map<String, Object> response) {
      List<Map<String, Object>> res = (List<Map<String, Object>>) response.get("content");
      if (llNoticeGone == null) {
        return;
      }
      llNoticeGone.setVisibility(View.INVISIBLE);
      // Example: an empty refresh response with dataTemp empty shows the empty notice. An empty
      // load-more response with 10 rows already shown keeps them and shows the no-more-messages
      // toast.
      if (res != null && res.size() != 0) {
        if (adapter == null) {
          adapter = new RemindAdapter(getActivity(), dataTemp);
          commonRecycler.setAdapter(adapter);
        }
        dataTemp.addAll(res);
        adapter.notifyDataSetChanged();
      } else {
        if (adapter != null) {
          if (dataTemp == null || dataTemp.size() == 0) {
            llNoticeGone.setVisibility(View.VISIBLE);
          } else {
            PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
          }
          adapter.notifyDataSetChanged();
        } else {
          llNoticeGone.setVisibility(View.VISIBLE);
        }
      }
    }

    @Override
    public void doFail(int state) {
      // The counter never drops below 1 here, so a failed first page leaves it at 1, or at 0 if no
      // page was ever asked for.
      if (page > 1) page--;
    }
  };
}
