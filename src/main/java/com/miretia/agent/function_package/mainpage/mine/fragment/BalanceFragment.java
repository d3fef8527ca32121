/*
 * Shows a paged list of wallet entries under a pull-to-refresh layout, and passes the combined
 * balance to the list adapter. Resuming or pulling down resets paging to page 1, clears the shared
 * list and requests both the first page and the balance again. Scrolling to the end requests the
 * next page of 10. The list callback appends each non-empty page to the same list the adapter
 * reads, and the balance callback adds three balance fields and hands the total to the adapter.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.adapter.BalanceAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余额明细
 */
public class BalanceFragment extends Fragment {
    /**
     * Current page number. refreshList sets it to 1 before the first request, OnMore increments
     * it, and a failed page request steps it back.
     */
    private int page=0;
    /**
     * Backing list owned here and passed by reference to the adapter, so clearing or appending to
     * it changes what the adapter shows once notified.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private BalanceAdapter adapter;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView common_recycler;
    /**
     * Reused request parameter map; each call to getRefreshData overwrites its keys instead of
     * building a new map.
     */
    Map<String, Object> mParam;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_refresh, null);
        initView(view);
        return view;
    }

    private void initView(View view){
        common_swipe_refresh = (BaseSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh);
        common_swipe_refresh.setHeaderViewBackgroundColor(Color.parseColor("#ff6201"));
        common_recycler = (RecyclerView) view.findViewById(R.id.common_recycler);
        common_recycler.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // Only the pull indicator is hidden here; the request started by refreshList
                // finishes later through callback.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is bumped before the request so the failure path in callback can undo
                // it.
                page++;
                getRefreshData(page,10);
                common_swipe_refresh.setLoadMore(false);
            }
        });
        // The adapter outlives view recreation on the same fragment instance, so it is built once
        // and then reattached to each new RecyclerView.
        if(adapter == null){
            adapter = new BalanceAdapter(getActivity(),dataTemp);
            // When the adapter reports true, both the list and the balance are reloaded; false is
            // ignored.
            adapter.setRefresh(new StatusBoolean() {
                @Override
                public void result(boolean b) {
                    if(b){
                        refreshList();
                        balanceCount();
                    }
                }
            });
        }
        common_recycler.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        balanceCount();
        refreshList();
    }
    private void balanceCount() {
        Map<String, Object> map = new HashMap<>();
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.agency.example/apiv1/house/viewBalance", getBalance, false);
    }
    public void refreshList(){
        // Resetting to page 1 and clearing first makes the next callback append page 1 to an empty
        // list instead of after old rows.
        page = 1;
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRefreshData(page,10);
        balanceCount();
    }
    RequestHelper.RequestCallback getBalance = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
           Map<String, Object> content = (Map<String, Object>) map.get("content");
            double moneyBalance = CommonUtil.stringToDouble((String) content.get("moneyBalance"));
            double giveBalance = CommonUtil.stringToDouble((String)content.get("giveBalance"));
            double couponBalance = CommonUtil.stringToDouble((String)content.get("couponBalance"));
            // Example: moneyBalance "10", giveBalance "2.5" and couponBalance "0" add to 12.5,
            // which is formatted by CommonUtil.modifyNum and handed to the adapter to show.
            double temp = moneyBalance + couponBalance + giveBalance;
            if(adapter != null){
                adapter.setBalance(CommonUtil.modifyNum(""+temp));
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {
        }
    };
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> map) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) map.get("content");
            // An empty page means the end of the list when rows are already loaded, and no data at
            // all otherwise.
            if (content == null || content.size() == 0) {
                if(adapter!=null){
                    if (dataTemp != null && dataTemp.size() != 0) {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    } else {
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                }
            } else {
                dataTemp.addAll(content);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {
            // Undo the increment from OnMore so the next pull retries the same page; page 1 is
            // never lowered.
            if (page > 1) page--;
        }
    };

    public void getRefreshData(int page,int pageNum){
        if (mParam == null) {
            mParam = new HashMap<String, Object>();
        }

        //请求参数
        CommonUtil.addId(getActivity(), mParam);
        mParam.put("typeId", 0);
        mParam.put("page", page);
        mParam.put("pageNum",pageNum);
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.agency.example/apiv1/house/viewXiaoerWallet", callback, true);
    }
}
