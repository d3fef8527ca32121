/*
 * Paged list fragment that posts a filter map to a list endpoint and appends each returned page
 * into dataTemp, which the BargainAdapter displays. Pull-to-refresh resets to page 1 and clears
 * the list, and load-more increments the page. A search title from onActivityResult, or a filter
 * map from screen(), is merged into mParam before a refresh. setScreenFragment keeps one saved
 * copy of mParam for each tab index 0, 1 and 2, swaps them when the tab changes, and shows the
 * given child ScreenFragment while hiding the previous one. No request starts at creation or
 * resume; loading begins from refreshList, screen or the refresh gestures.
 */
package com.miretia.agent.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.BargainAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 议价
 */
public class BargainFragment extends Fragment {
    /**
     * Search text; when it is empty, the title key is removed from the request rather than sent
     * empty.
     */
    private String title;
    private RecyclerView fragment_bargain_list;
    private BaseSwipeRefreshLayout fragment_bargain_refresh;
    private LinearLayout ll_bg;

    private BargainAdapter adapter;
    /**
     * Page of the next request; refreshList resets it to 1.
     */
    private int page = 1;
    /**
     * Filters sent with every list request. The map persists between requests, so a key stays
     * until it is cleared or overwritten.
     */
    private HashMap<String, Object> mParam = new HashMap<>();
    /**
     * Saved filters for tab indexes 0, 1 and 2, exchanged with mParam in setScreenFragment.
     */
    private HashMap<String, Object> sellParam=new HashMap<>();
    private HashMap<String, Object> rentParam=new HashMap<>();
    private HashMap<String, Object> shopParam=new HashMap<>();
    /**
     * Sent as type. setType also passes it to the adapter when the adapter exists, and initView
     * applies it once the adapter is created.
     */
    private String houseType;
    /**
     * Shared with the adapter, so adding to or clearing this list changes what it shows after
     * notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private ScreenFragment screenFragment=null;
    /**
     * -1 means no tab has been chosen yet, so the first setScreenFragment saves nothing.
     */
    private int index=-1;
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bargain, null);
        initView(view);
        return view;
    }

    public void setType(String type) {
        houseType = type;
        if(adapter!=null){
            adapter.setType(houseType);
        }
    }

    private void initView(View view) {
        adapter = new BargainAdapter(getActivity(), dataTemp);
        ll_bg = view.findViewById(R.id.ll_bg);

        fragment_bargain_refresh = view.findViewById(R.id.fragment_bargain_refresh);
        fragment_bargain_list = view.findViewById(R.id.fragment_bargain_list);

        fragment_bargain_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        fragment_bargain_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner stops at once, before the asynchronous request returns.
                fragment_bargain_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                // Loads the next 10 rows, which the callback appends after the current ones.
                getRentHouseList(page, 10);
                fragment_bargain_refresh.setLoadMore(false);
            }
        });

        fragment_bargain_list.setAdapter(adapter);
        // Applies a type that was set before the view existed.
        adapter.setType(houseType);
    }

    /**
     * 连接网络获取房源列表数据
     */
    private void getRentHouseList(int page, int pageSize) {
        // Written on every call, so type and page always hold the latest values; a refresh sends
        // page 1 with pageSize 10.
        mParam.put("type", houseType);
        mParam.put("page", page);
        mParam.put("pageSize", pageSize);
        //搜索内容
        if (TextUtils.isEmpty(title)) {
            if (mParam.containsKey("title")) {
                mParam.remove("title");
            }
        } else {
            mParam.put("title", title);
        }
        // Without an activity the request is skipped entirely.
        if (getActivity() != null) {
            //生成sessionId
            CommonUtil.addId(getActivity(), mParam);
        } else {
            return;
        }
        // An areaId of -1 means no area filter and is dropped. It is compared as text, so the
        // number -1 and the string "-1" are both removed, and {areaId:-1} sends no areaId.
        if (mParam.containsKey("areaId") && "-1".equals("" + mParam.get("areaId"))) {
            mParam.remove("areaId");
        }

        //请求网络（房源列表）
         RequestHelper.httpRequire(getActivity(), mParam,
                    "https://api.example/apiv1/house/viewMyDealHouses",
                 callback, true);
        }

        /**
         * Clears the rows before the request, but the adapter is notified only when the response
         * arrives.
         */
        public void refreshList() {
        page = 1;
        dataTemp.clear();
        getRentHouseList(page, 10);
        }



        @Override
        public void onResume() {
        super.onResume();
        }


    public void screen(Map<String,Object> map){
        // Filters are merged, not replaced: keys missing from map keep their old values.
        mParam.putAll(map);
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from a search screen started with request code 99 and returning 333; the
        // searchBack extra becomes the title for a fresh page 1.
        if (requestCode == 99 && resultCode == 333) {
            title = data.getStringExtra("searchBack");
            refreshList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback(){
        @Override
        public void doSuccess(Map<String, Object> map) {
            // On an empty page, the empty background and the no-info message show when nothing is
            // loaded yet; when earlier pages exist, only no-more-messages shows.
            List list = (List) map.get("content");
            if(null==list||list.size()==0){
                if (adapter == null) {
                    ll_bg.setVisibility(View.VISIBLE);
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                } else {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        ll_bg.setVisibility(View.VISIBLE);
                        PromptHelperB
                                .displayMessage(getActivity(), getString(R.string.no_info));
                    } else {
                        ll_bg.setVisibility(View.GONE);
                        PromptHelperB
                                .displayMessage(getActivity(), getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }
            }else{
                //有数据时隐藏ll_bg
                ll_bg.setVisibility(View.GONE);
                // The adapter is normally built in initView; this only recreates it if it is
                // missing.
                if (adapter == null) {
                    adapter = new BargainAdapter(getActivity(), dataTemp);
                    fragment_bargain_list.setAdapter(adapter);
                }
                // Rows are appended, so page n follows page n-1; refreshList clears them first.
                dataTemp.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void doFail(int code) {

        }
    };

    /**
     * 设置Fragment
     * @param screenFragment
     */
    public void setScreenFragment(ScreenFragment screenFragment,int index) {
        // Saves the outgoing tab's filters under its old index before loading the new tab's. For
        // example, going from 0 to 1 stores mParam in sellParam and loads rentParam, which is
        // empty on the first visit.
        switch (this.index){
            case 0:
                sellParam.clear();
                sellParam.putAll(mParam);
                break;
            case 1:
                rentParam.clear();
                rentParam.putAll(mParam);
                break;
            case 2:
                shopParam.clear();
                shopParam.putAll(mParam);
                break;
        }
        // An index other than 0, 1 or 2 leaves mParam empty.
        mParam.clear();
        switch (index){
            case 0:
                mParam.putAll(sellParam);
                break;
            case 1:
                mParam.putAll(rentParam);
                break;
            case 2:
                mParam.putAll(shopParam);
                break;
        }
        this.index=index;
        FragmentTransaction transaction= getChildFragmentManager().beginTransaction();
        // Adds the child only once; later calls with the same instance just show it.
        if(!screenFragment.isAdded()&&this.screenFragment!=screenFragment){
            transaction.add(R.id.fragment_bargain_screen,screenFragment);
        }
        transaction.show(screenFragment);
        // The previous ScreenFragment stays added but hidden, so it keeps its state for when its
        // tab comes back.
        if(null!=this.screenFragment){
            transaction.hide(this.screenFragment);
        }
        this.screenFragment=screenFragment;
        transaction.commit();
    }
}
