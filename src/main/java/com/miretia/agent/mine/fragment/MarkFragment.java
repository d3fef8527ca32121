/*
 * Shows a seven-day strip of dates above a paged list of log entries from the agent log endpoint.
 * On view creation initView wires both lists and the swipe gestures, then netDate builds the date
 * beans and attaches the title adapter. onResume calls refreshList, which resets paging and calls
 * getRefreshData. Every request goes through the shared mParam map, which carries the chosen day,
 * type and page, and replies land in callback, which appends rows to dataTemp, the list the main
 * adapter renders.
 */
package com.miretia.agent.mine.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miretia.agent.R;
import com.miretia.agent.bean.OrderStickBean;
import com.miretia.agent.callback.SelectPosition;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.function_package.mainpage.mine.adapter.MarkMainAdapter;
import com.miretia.agent.function_package.mainpage.mine.adapter.MarkTitleAdapter;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 经记人--- 标记
 */
public class MarkFragment extends Fragment {
  /**
   * MarkMainAdapter is built on this same list object, so rows are cleared and appended here and
   * then the adapter is notified.
   */
  private List<Map<String, Object>> dataTemp = new ArrayList<>();
  private RecyclerView fragment_mark_title;
  private RecyclerView fragment_mark_main;
  private BaseSwipeRefreshLayout fragment_mark_swipe;
  private List<OrderStickBean> orderList;
  /**
   * Page last requested: reset to 1 on refresh, raised on load-more, lowered again by doFail.
   */
  private int page = 1;
  private MarkMainAdapter adapter;
  private MarkTitleAdapter markTitleAdapter;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_mark, null);
    initView(view);
    netDate();
    return view;
  }

  private void initView(View view) {
    fragment_mark_title = (RecyclerView) view.findViewById(R.id.fragment_mark_title);
    // Seven columns so the seven date beans sit in a single row.
    fragment_mark_title.setLayoutManager(new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL));

    fragment_mark_main = (RecyclerView) view.findViewById(R.id.fragment_mark_main);
    fragment_mark_swipe = (BaseSwipeRefreshLayout) view.findViewById(R.id.fragment_mark_swipe);
    fragment_mark_main.setLayoutManager(new LinearLayoutManager(getActivity()));
    // When the view is recreated, the adapter that already holds the loaded rows is attached
    // again.
    if (adapter != null)
      fragment_mark_main.setAdapter(adapter);
    fragment_mark_swipe.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
      @Override
      public void OnFresh() {
        refreshList();
        // The spinner stops right after the request is sent, not when the reply arrives.
        fragment_mark_swipe.setRefreshing(false);
      }

      @Override
      public void OnMore() {
        // The page is raised before asking; doFail lowers it on failure so the next load-more asks
        // for the same page.
        page++;
        getRefreshData(page, 10);
        fragment_mark_swipe.setLoadMore(false);
      }
    });
  }

  private void netDate() {
    long currentTime = CommonUtil.systemDate(getActivity());//当前系统Date
    addBeanContent(currentTime);
  }

  private void addBeanContent(long currentTime) {
    if (orderList == null)
      orderList = new ArrayList<>();
    // Cleared first so a second call does not append another week.
    orderList.clear();
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat formatMD = new SimpleDateFormat("dd");
    SimpleDateFormat formatWeek = new SimpleDateFormat("E");
    for (int i = 0; i < 7; ++i) {
      OrderStickBean stickBean = new OrderStickBean();
      Date d = new Date(currentTime);//毫秒
      String monthDay = formatMD.format(d);
      String week = formatWeek.format(d);
      String allDate = format.format(d);
      stickBean.setDate(monthDay);
      stickBean.setWeek(week);
      stickBean.setAllDate(allDate);
      // Only the bean for the current day, i = 0, is flagged with allDay 1.
      if (i == 0)
        stickBean.setAllDay(1);
      // Inserting at the front while stepping back in time leaves the list oldest first: the i = 0
      // bean for today is pushed right by six later inserts and ends at index 6.
      orderList.add(0, stickBean);
      // 86400000 ms = 24 × 60 × 60 × 1000, one day.
      currentTime -= 86400000L;//i天之前减一天-----毫秒(减一天)
    }
    titleAdapter();
  }

  /*顶部日期的适配器*/
  private void titleAdapter() {
    if (markTitleAdapter == null) {
      markTitleAdapter = new MarkTitleAdapter(getActivity(), orderList);
    }
    fragment_mark_title.setAdapter(markTitleAdapter);
    // The selected map's entries overwrite matching keys in mParam, which the first getRefreshData
    // call has to have created, and the list restarts from page one.
    markTitleAdapter.setSelectPosition(new SelectPosition() {
      @Override
      public void select(Map<String, Object> mMap) {
        mParam.putAll(mMap);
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

  Map<String, Object> mParam;
  public void getRefreshData(int pageIndex, int pageNum) {
    // Created on the first request with time set to the last date bean, which addBeanContent makes
    // today; the map is kept, so a date picked later stays in effect.
    if(mParam==null){
      mParam = new HashMap<>();
      mParam.put("time",orderList.get(orderList.size()-1).getAllDate());
    }
    String url = "https://api.agent.example/apiv1/other/viewAgentLog";
    // Type, session fields, page and pageNum are written on every call, so only time and any keys
    // from the date selection carry over between requests.
    mParam.put("type","3");
    CommonUtil.addId(getActivity(), mParam);
    mParam.put("page", pageIndex);
    mParam.put("pageNum", pageNum);
    RequestHelper.httpRequire(getActivity(), mParam, url, callback, true);
  }

  RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
    @Override
    public void doSuccess(Map<String, Object> jsonMap) {
      // A reply that lands after the fragment has left its page is dropped.
      if (!isAdded()) return;
      List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
      // A missing or empty content list adds no rows: no_info when nothing is shown yet,
      // no_more_messages when earlier pages are on screen.
      if (mapTemp != null && mapTemp.size() != 0) {
        if (adapter == null) {
          adapter = new MarkMainAdapter(getActivity(), dataTemp);
          fragment_mark_main.setAdapter(adapter);
        }
        dataTemp.addAll(mapTemp);
        adapter.notifyDataSetChanged();
      } else {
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
      if (page > 1) page--;
    }
  };
}
