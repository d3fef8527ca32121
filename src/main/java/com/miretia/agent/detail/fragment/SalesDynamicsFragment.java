/*
 * Shows a project's sales-dynamic entries in a RecyclerView, loaded page by page from a remote
 * endpoint. setProjectId must be called before the view is created, because its flag chooses the
 * layout. With the flag set, the layout has a swipe-refresh and load-more control that fetches
 * pages of 8. Without it, a compact layout loads 2 entries and opens SalesDynamicsActivity when
 * its text view is tapped. Every non-empty response is appended to the shared dataTemp list, and
 * the adapter is created over that list on the first non-empty page.
 */
package com.miretia.agent.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agent.R;
import com.miretia.agent.detail.SalesDynamicsActivity;
import com.miretia.agent.detail.adapter.SalesDynamicsAdapter;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.network.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * @Description:楼盘详情界面------销售动态
 */
public class SalesDynamicsFragment extends Fragment implements View.OnClickListener {
    private RecyclerView act_sales_data_list;
    private SalesDynamicsAdapter adapter;
    private TextView fragment_sales_dynamics_text;
    /**
     * Current 1-based page; load-more raises it, and refreshList or re-creating the view resets it
     * to 1.
     */
    private int mPage = 1;
    /**
     * The adapter holds this same list, so it is always cleared and appended in place; swapping in
     * a new list would leave the adapter showing the old one.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private BaseSwipeRefreshLayout refreshLayout;
    private String projectId;
    /**
     * Set only through setProjectId: true gives the refreshable full list, false the short
     * preview.
     */
    private boolean flag;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // flag is read here, so setProjectId has to run before onCreateView; otherwise the default
        // false picks the preview layout.
        if (flag) {
            //带有刷新控件的布局
            view = LayoutInflater.from(getActivity()).inflate(R.layout.common_refresh, null);
            initView(view);
        } else {
            //不带刷新控件的布局
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sales_dynamics, null);
            initView(view);
        }
        return view;
    }

    public void setProjectId(String projectId, boolean flag) {
        this.projectId = projectId;
        this.flag = flag;
    }

    private void initView(View view) {
        act_sales_data_list = (RecyclerView) view.findViewById(R.id.common_recycler);
        act_sales_data_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // If the fragment keeps its adapter while its view is recreated, the old rows are dropped
        // and paging restarts, so the getData call below refills the reattached adapter from page
        // 1.
        if (adapter != null) {
            dataTemp.clear();
            mPage = 1;
            act_sales_data_list.setAdapter(adapter);
        }
        if (flag) {
            refreshLayout = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
            refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
                @Override
                public void OnFresh() {
                    refreshList();
                    // The spinner is stopped as soon as the request is sent, not when the response
                    // arrives.
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void OnMore() {
                    // The page is advanced before the request, so after the first 8 rows the next
                    // call asks for page 2; an empty reply leaves mPage advanced.
                    mPage++;
                    getData(mPage, 8);
                    refreshLayout.setLoadMore(false);
                }
            });
            getData(mPage, 8);
        } else {
            fragment_sales_dynamics_text = (TextView) view.findViewById(R.id.fragment_sales_dynamics_text);
            fragment_sales_dynamics_text.setOnClickListener(this);
            getData(mPage, 2);
        }
    }

    /**
     * Empties the list and notifies first, so old rows vanish at once, then fetches page 1 with
     * size 8 whatever flag is.
     */
    public void refreshList() {
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mPage = 1;
        getData(mPage, 8);
    }

    /**
     * Sends page, pageSize and projectId; only the success path does anything, and it appends the
     * "content" rows to dataTemp.
     */
    public void getData(Integer page, Integer pageNum) {
        String mUrl = "http://api.example/apiv1/house/viewProjectDynamic";
        //创建一个Map集合，便于传递参数
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pageSize", pageNum);
        param.put("projectId", projectId);
        RequestHelper.httpRequire(getActivity(), param, mUrl, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonMap) {
                final List<Map<String, Object>> mapTemp = (List<Map<String, Object>>) jsonMap.get("content");
                if (mapTemp != null && mapTemp.size() != 0) {
                    // The adapter is created once, on the first non-empty page, over dataTemp,
                    // flag and projectId.
                    if (adapter == null) {
                        adapter = new SalesDynamicsAdapter(getActivity(), dataTemp, flag, projectId);
                        act_sales_data_list.setAdapter(adapter);
                    }
                    dataTemp.addAll(mapTemp);
                    adapter.notifyDataSetChanged();
                } else {
                    // For an empty page, "no info" is shown when nothing has loaded yet and "no
                    // more messages" when earlier pages exist, for example on a load-more past the
                    // last page.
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

            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_sales_dynamics_text:
                Intent intent = new Intent(getActivity(), SalesDynamicsActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
        }
    }
}
