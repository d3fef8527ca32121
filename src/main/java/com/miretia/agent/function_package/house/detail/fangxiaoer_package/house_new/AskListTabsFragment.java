/*
 * Loads and pages the Q&A list for the project passed in through addId. The first request for page
 * 1, with 5 items per page, is sent once the activity is created. Pull-to-refresh clears the list
 * and starts again from page 1, and load-more asks for the next page. Each successful response is
 * appended to dataTemp, the same list the adapter displays. The adapter itself is created on the
 * first success.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BaseInfoFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskListTabsFragment extends BaseInfoFragment {
    private AskListAdapter myAdapter;

    private RecyclerView mPullRefreshListView;

    /**
     * The adapter keeps this same list object, so clear and addAll here change what it shows once
     * notifyDataSetChanged runs.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    /**
     * Page number of the last requested page, starting at 1; OnMore raises it and failures may
     * lower it.
     */
    private Integer page = 1;
    private BaseSwipeRefreshLayout refreshLayout;

    private String projectId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_ask_list, null);
        mPullRefreshListView = (RecyclerView) v.findViewById(R.id.ask_list);
        mPullRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (BaseSwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here because it uses refreshLayout, which onCreateView has already
        // assigned.
        initView();
    }

    /**
     * 初始化布局
     */
    public void initView() {
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                dataTemp.clear();
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                page = 1;
                generateAskList(page, 5);
                // The refresh indicator is cleared right after sending the request, not when the
                // response arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the response, and a failed request rolls it back.
                page++;
                generateAskList(page, 5);
                refreshLayout.setLoadMore(false);
            }
        });
        generateAskList(page, 5);
    }

    /**
     * The page parameter shadows the field, so the callbacks see the page this request asked for,
     * while AskListTabsFragment.this.page is the current one.
     */
    public void generateAskList(Integer page, Integer pageNum) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("projectId", projectId);
        map.put("page", page);
        map.put("pageNum", pageNum);
        RequestHelper.httpRequire(getActivity(), map, "https://api.listing.example/apiv1/other/viewAskDetail", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> dataMap) {
                // Results are appended, never replaced; only OnFresh clears the list. The adapter
                // is built in list mode with the two-argument constructor.
                List<Map<String, Object>> temp = (List<Map<String, Object>>) dataMap.get("content");
                dataTemp.addAll(temp);
                if (myAdapter == null) {
                    myAdapter = new AskListAdapter(getActivity(), dataTemp);
                    mPullRefreshListView.setAdapter(myAdapter);
                }
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void doFail(int errorCode) {
                // The rollback happens only while the field still equals this request's page. For
                // example, a failed page 3 request moves the field from 3 to 2, but if a later
                // OnMore has already set it to 4, nothing changes. equals compares Integer values
                // rather than references.
                if (page > 1 && page.equals(AskListTabsFragment.this.page)) {
                    AskListTabsFragment.this.page = page - 1;
                }
            }
        }, false);
    }

    public void addId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void prepareViewMap(SparseArray<TextView> tvMap) {

    }

    @Override
    protected void generateView() {

    }
}
