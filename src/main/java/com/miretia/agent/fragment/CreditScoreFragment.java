/*
 * Paged credit-history list with a header. Each response gives the adapter header values (credit,
 * range, level) and appends history rows to dataTemp, which the adapter holds. onResume and
 * pull-to-refresh reload page 1, load-more asks for the next page of 20, and a failed load-more
 * steps the page back. A date-range result from another screen updates the adapter's date label
 * and puts startTime and endTime into mParam for later requests.
 */
package com.miretia.agent.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.CreditScoreAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 信誉积分
 */
public class CreditScoreFragment extends Fragment {

    private LinearLayout common_ll;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;

    private CreditScoreAdapter adapter;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();

    /**
     * refreshList sets this to 1 before the first request.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_refresh, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        common_ll = view.findViewById(R.id.common_ll);
        // Page background and refresh-header colors are set in code on the shared common_refresh
        // layout.
        common_ll.setBackgroundColor(Color.parseColor("#f5f5f5"));

        common_swipe_refresh = view.findViewById(R.id.common_swipe_refresh);
        common_swipe_refresh.setHeaderViewBackgroundColor(Color.parseColor("#fe6900"));

        common_recycler = view.findViewById(R.id.common_recycler);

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
                getRefreshData(page, 20);
                common_swipe_refresh.setLoadMore(false);
            }
        });

        // Built here, before any data arrives, so the callback can call headData on it.
        adapter = new CreditScoreAdapter(getActivity());
        adapter.setItem(dataTemp);
        common_recycler.setAdapter(adapter);
    }

    /**
     * Created on first use; startTime and endTime put here by onActivityResult persist in later
     * requests.
     */
    Map<String,Object> mParam;
    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    public void refreshList() {
        page = 1;
        // The cleared list is drawn at once while the new first page loads.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page, 20);
    }

    public void getRefreshData(int page, int pageSize) {
        if(mParam==null){
            mParam=new HashMap<>();
        }
        CommonUtil.addId(getActivity(), mParam);
        mParam.put("page", page);
        mParam.put("pageSize", pageSize);
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.example/apiv1/other/viewCreditHistory", callback, true);
    }

    RequestHelper.RequestCallback callback=new RequestHelper.RequestCallback(){
        @Override
        public void doSuccess(Map<String, Object> map) {
            //头部数据
            Map<String, Object> content = (Map) map.get("content");
            // Concatenating with an empty string turns a missing value into the text null instead
            // of throwing.
            String credit = content.get("credit") + "";
            String range = content.get("range") + "";
            String integralTitle = content.get("level") + "";
            //设置头部数据
            adapter.headData(credit,range,integralTitle);

            // The rows sit under content.list, next to the header fields, not directly under
            // content.
            List list= (List) content.get("list");
            // On an empty page, no-info shows when nothing is loaded; otherwise no-more-messages
            // shows.
            if(null==list||list.size()==0){
                if(null==adapter){
                    PromptHelperB.displayMessage(getActivity(),
                            getString(R.string.no_info));
            }else {
                    if (null==dataTemp||dataTemp.size() == 0) {
                        PromptHelperB
                                .displayMessage(getActivity(),
                                        getString(R.string.no_info));
                    }else{
                        PromptHelperB
                                .displayMessage(getActivity(),
                                        getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }
            }else{
                // Appends the page after the rows already loaded.
                dataTemp.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {
            // A failed load-more steps the page back so it is retried; page 1 stays at 1.
            if (page > 1) page--;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 111 with result 123 carries the chosen range. An empty start clears the
        // label; otherwise the label reads start~end, so a start of A and an end of B shows A~B.
        if(requestCode==111&&resultCode==123){
            String startTime=data.getStringExtra("startTime");
            String endTime=data.getStringExtra("endTime");
            if(TextUtils.isEmpty(startTime)){
                adapter.addDate("");
            }else{
                adapter.addDate(startTime+"~"+endTime);
            }
            // The dates are stored only once mParam exists. No reload starts here; the onResume
            // reload that follows a returning activity uses them.
            if(null!=mParam){
                mParam.put("startTime",startTime);
                mParam.put("endTime",endTime);
            }

        }
        // Redraws the header date label whatever the request code.
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }
}
