/*
 * Paged list of auction records with a filter bar. onCreateView builds a ScreenFragment for house
 * type and region, puts it in the filter container, and onResume reloads page 1. Each request
 * sends mParam with the page and a page size of 20, and the callback appends rows to dataTemp. The
 * BiddingAdapter is created on the first non-empty page, together with its start/stop and edit
 * listeners. A start/stop tap posts the row map to an auction endpoint and, on success, writes the
 * remembered auctionState into that row and redraws it; filter picks come through callBack and
 * trigger a reload.
 */
package com.miretia.agent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.BiddingAdapter;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 竞价
 */
public class BiddingFragment extends Fragment implements ScreenFragment.ScreenItemBack {

    private RecyclerView fragment_bidding_recycler;
    private BaseSwipeRefreshLayout fragment_bidding_swipe_refresh;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private BiddingAdapter adapter;
    /**
     * refreshList in onResume sets this to 1 before any request.
     */
    private int page = 0;
    private ScreenFragment screenFragment;
    /**
     * Row position and state of the pending start/stop request, read by biddingCallback; a second
     * tap before the reply overwrites them.
     */
    private int mPosition;
    private String mAuctionState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bidding, null);
        initView(view);
        screenView(view);
        return view;
    }

    private void initView(View view) {
        fragment_bidding_swipe_refresh = view.findViewById(R.id.fragment_bidding_swipe_refresh);
        fragment_bidding_recycler = view.findViewById(R.id.fragment_bidding_recycler);

        fragment_bidding_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        fragment_bidding_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                fragment_bidding_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getRefreshData(page, 20);
                fragment_bidding_swipe_refresh.setLoadMore(false);
            }
        });
    }

    private void screenView(View view) {
        screenFragment = new ScreenFragment();
        ScreenBean bean = new ScreenBean();
        // The arrays line up by position: house type pairs with key houseType and vKey id, and
        // region pairs with regionId and id.
        bean.setInts(new int[]{ScreenKeys.BIDDING_HOUSE_TYPE, ScreenKeys.HOUSE_REGION_LIST});
        bean.setKeys(new String[]{"houseType", "regionId"});
        bean.setvKeys(new String[]{"id", "id"});
        screenFragment.title(bean);
        screenFragment.setItemBack(this);
        // replace removes whatever fragment is already in the filter container before adding this
        // one.
        getChildFragmentManager().beginTransaction().replace
                (R.id.fragment_bidding_filter_ll, screenFragment, "screen").commit();
    }

    /**
     * Created on first use by getRefreshData; filters merged into it persist across refreshes.
     */
    Map<String, Object> mParam;
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so returning from another screen shows fresh data.
        refreshList();
    }

    public void refreshList() {
        page = 1;
        dataTemp.clear();
        // Notifies at once so the cleared list is drawn empty while the request runs.
        if (adapter != null) adapter.notifyDataSetChanged();
        getRefreshData(page, 20);
    }

    public void getRefreshData(int page, int pageSize) {
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        CommonUtil.addId(getActivity(), mParam);
        mParam.put("page", page);
        mParam.put("pageSize", pageSize);
        RequestHelper.httpRequire(getActivity(), mParam, "https://api.example/apiv1/other/myAuctionRecord",callback, true);
    }

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List list = (List) map.get("content");
            // On an empty page, no-info shows when nothing is loaded; otherwise no-more-messages
            // shows.
            if (null == list || list.size() == 0) {
                if (adapter == null) {
                    PromptHelperB.displayMessage(getActivity(),
                            getString(R.string.no_info));
                } else {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        PromptHelperB
                                .displayMessage(getActivity(),
                                        getString(R.string.no_info));
                    } else {
                        PromptHelperB
                                .displayMessage(getActivity(),
                                        getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // The adapter and its listeners are created only on the first non-empty page, so
                // an empty first result leaves the list with no adapter.
                if(null==adapter){
                    adapter=new BiddingAdapter(getActivity(),dataTemp);
                    fragment_bidding_recycler.setAdapter(adapter);

                    //开始或停止竞价监听事件
                    adapterOnClick();
                    //编辑刷新
                    editRefresh();
                }

                dataTemp.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {
            // A failed load-more steps the page back so the next attempt asks for the same page;
            // page 1 is never decremented.
            if (page > 1) page--;
        }
    };

    private void editRefresh() {
        // Any refresh request from the adapter reloads from page 1, whatever flag it passes.
        adapter.setRefresh(new StatusBoolean() {
            @Override
            public void result(boolean flag) {
                refreshList();
            }
        });

    }

    /**
     * 开始或停止竞价监听事件
     */
    private void adapterOnClick(){
        adapter.setStartStop(new BiddingAdapter.StartStop() {
            @Override
            public void itemOnclick(int position, Map<String, Object> map) {
                mPosition=position;
                mAuctionState=(String) map.get("auctionState");
                // The row map itself is sent as the request parameters.
                RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/other/applyAuction",biddingCallback, true);
            }
        });
    }

    RequestHelper.RequestCallback biddingCallback=new RequestHelper.RequestCallback(){

        @Override
        public void doSuccess(Map<String, Object> map) {
            // The message depends on the auctionState captured at tap time: "0" is reported as
            // stopped and any other value as started.
            if("0".equals(mAuctionState)){
                PromptHelperB.displayMessage(getActivity(), "已停止竞价");
            }else{
                PromptHelperB.displayMessage(getActivity(), "已开始竞价");
            }
            // Writes that value back into the stored row and redraws only that position.
            dataTemp.get(mPosition).put("auctionState",mAuctionState);
            adapter.notifyItemChanged(mPosition);
        }

        @Override
        public void doFail(int code) {

        }
    };

    @Override
    public void callBack(Map<String, Object> hashMap) {
        // New filter values overwrite keys with the same name and the other keys stay; then page 1
        // reloads.
        mParam.putAll(hashMap);
        refreshList();
    }

    @Override
    public void moreCallBack(Map<String, Object> param) {

    }

}
