/*
 * Lists expert interpretations for the plot whose "subId" arrives in the launch intent, loading
 * them in pages of ten. Each successful reply is appended to allData, which the adapter shares by
 * reference and which is created on the first non-empty page. Pull-to-refresh clears the list and
 * reloads page 1, and load-more asks for the next page.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.expert_interpretation;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlotExpertInterpretationActivity extends BaseActivity {

    @BindView(R.id.rv_plot_expert)
    RecyclerView rvPlotExpert;
    @BindView(R.id.refresh_plot_expert)
    BaseSwipeRefreshLayout refreshPlotExpert;

    /**
     * Shared with the adapter, so every change to this list must be followed by
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> allData=new ArrayList<>();
    private PlotExperInterpretationAdapter adapter;
    /**
     * 1-based page number sent with the request. Refresh resets it to 1 and load-more increments
     * it.
     */
    private int page=1;
    private int pageSize=10;
    private String subId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("专家解读");
        setContentView(R.layout.activity_plot_expert_interpretation);

        ButterKnife.bind(this);

        rvPlotExpert.setLayoutManager(new LinearLayoutManager(this));

        // Must be read before the first request, because getInterpretationData sends it as the
        // "subId" parameter.
        subId=getIntent().getStringExtra("subId");

        getInterpretationData();

        refreshPlotExpert.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing first and notifying the adapter keeps the list and the adapter in step
                // until the new page arrives.
                allData.clear();
                if (adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                page=1;
                getInterpretationData();
                refreshPlotExpert.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the request and is rolled back on failure, but not
                // on an empty reply.
                page+=1;
                getInterpretationData();
                refreshPlotExpert.setLoadMore(false);
            }
        });

    }

    public void getInterpretationData() {
        Map<String, Object> params = new HashMap<>();
        params.put("subId", subId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Remembers which page this call asked for, so a failure can tell whether page has moved
        // on since it was sent.
        final int requestPage = page;

        RequestHelper.httpRequire(this, params, "https://api.house-portal.example/apiv1/other/viewExpertSubdistricts", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");

                // An empty page tells apart "no more" when rows are already shown from "nothing
                // found" on a first or refreshed load.
                if (list == null || list.size() == 0) {
                    if (allData.size()!=0&&adapter!=null){
                        PromptHelperB.displayMessage(PlotExpertInterpretationActivity.this, getString(R.string.no_more));
                    }else {
                        PromptHelperB.displayMessage(PlotExpertInterpretationActivity.this, getString(R.string.no_find_relevant_information));
                    }
                    return;
                }
                // The adapter is created lazily and bound to allData itself, so later pages only
                // need to append and notify.
                if (adapter==null){
                    adapter=new PlotExperInterpretationAdapter(PlotExpertInterpretationActivity.this,allData);
                    rvPlotExpert.setAdapter(adapter);
                }
                allData.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void doFail(int failTag) {
                // The page is rolled back only when a later page failed and no newer request has
                // since changed page. For example, if load-more moved page to 3 and that request
                // fails, page returns to 2.
                if (requestPage > 1 && requestPage == page) {
                    page = requestPage - 1;
                }
            }
        }, true);


    }
}
