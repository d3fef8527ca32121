/*
 * Shows a paged list of pinned house listings, ten rows per request, with a ScreenFragment in the
 * filter bar for house type and region. Every query is built from mParam, which collects filter
 * values, the search title, the page index and the page size. getRentHouseList copies mParam into
 * skillParamMap and sends it, and the shared callback appends each page to dataTemp, building a
 * new adapter when the list is empty. refreshList resets to page 1 and runs on resume, on search
 * and on each filter result, while a pull-up moves to the next page.
 */
package com.miretia.agent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.StickHouseAdapter;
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
 * 置顶房源列表 Fragment
 */

public class StickHouseFragment extends Fragment implements ScreenFragment.ScreenItemBack {

    private RecyclerView act_manage_rent_house;
    private BaseSwipeRefreshLayout act_manage_refresh_list;
    private StickHouseAdapter adapter;
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private LinearLayout common_list_filter_ll;
    /**
     * Index of the last page asked for: OnMore raises it before sending, and doFail lowers it
     * again so the same page is retried.
     */
    private Integer page = 1;

    /**
     * Sent as houseType and handed to each new adapter; callBack replaces it when a filter result
     * carries a house type.
     */
    private String manageHouseType = "1";

    private final String defaultHouseType = "1";

    private LinearLayout ll_bg;

    public StickHouseFragment() {
    }

    private ScreenFragment screenFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stick_house, null, false);
        screenView(view);

        initView(view);
        return view;
    }

    private void initView(View view) {


        // Seeds the query with the starting house type, so the first load in onResume already
        // filters by it.
        mParam.put("houseType", manageHouseType);

        act_manage_refresh_list = (BaseSwipeRefreshLayout) view.findViewById(R.id.act_manage_refresh_list);
        act_manage_rent_house = view.findViewById(R.id.act_manage_rent_house);
        act_manage_rent_house.setLayoutManager(new LinearLayoutManager(getActivity()));

        act_manage_refresh_list.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner is stopped as soon as the request is sent, not when its response
                // arrives.
                act_manage_refresh_list.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Advanced before the request, so with page 1 loaded this asks for page 2; a
                // failure steps it back to 1.
                page++;
                getRentHouseList(page, 10);
                act_manage_refresh_list.setLoadMore(false);
            }
        });

        common_list_filter_ll = (LinearLayout) view.findViewById(R.id.common_list_filter_ll);
        ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        // The bar is shown because the ScreenFragment is placed into this container.
        common_list_filter_ll.setVisibility(View.VISIBLE);
    }

    public void addSearch(String title) {
        // The title stays in mParam and goes with every later request until another search
        // replaces it.
        mParam.put("searchTitle", title);
        refreshList();
    }

    private void screenView(View view) {
        screenFragment = new ScreenFragment();
        ScreenBean screenBean = new ScreenBean();
        // Two filter entries, house type and region; the key arrays below line up with them by
        // index.
        screenBean.setInts(new int[]{ScreenKeys.HOUSE_TYPE_ALL, ScreenKeys.HOUSE_REGION_LIST});
        screenBean.setKeys(new String[]{"houseType", "regionId"});
        screenBean.setvKeys(new String[]{"id", "id"});
        screenFragment.title(screenBean);
        screenFragment.setItemBack(this);
        screenFragment.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object o) {
                // When the listener replies, the label of the first filter slot is set again.
                screenFragment.setSelet(0, "二手房");
            }
        });
        // Added through the activity's fragment manager, not a child manager, under the tag
        // screen.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, screenFragment, "screen").commit();
    }


    public void cancelScreen() {
        // screenFragment is only set in onCreateView, so this needs the view to have been created.
        screenFragment.forceFinish();
    }

    public void refreshList() {
        page = 1;
        // Emptying dataTemp first makes the success handler see size 0 and build a fresh adapter
        // for page 1.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        getRentHouseList(page, 10);
    }


    @Override
    public void onResume() {
        // Also serves as the first load after creation, since onCreateView sends no request.
        refreshList();
        super.onResume();
    }


    private void getRentHouseList(int page, int pageSize) {
        mParam.put("page", page);
        // pageNum carries the page size (10), while page carries the page index.
        mParam.put("pageNum", pageSize);

        //获取用户id
        CommonUtil.addId(getActivity(), mParam); // 加入身份ID

        // 创建参数集合
        if (skillParamMap == null)
            skillParamMap = new HashMap<>();
        // skillParamMap is created once and only added to, and mParam is never cleared, so every
        // filter value set so far goes with each request.
        skillParamMap.putAll(mParam);



        RequestHelper.httpRequire(getActivity(), skillParamMap, "https://api.agency.example/apiv1/house/viewStickOrderHousesUnionAll", callback,true);
    }

    Map<String, Object> skillParamMap;

    private Map<String, Object> mParam = new HashMap<>();

    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> resultMap) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) resultMap.get("content");
            // A non-empty page hides the empty view. An empty list at this point means page 1
            // after a refresh, so a new adapter over dataTemp is attached before the rows are
            // appended.
            if (content != null && content.size() != 0) {
                ll_bg.setVisibility(View.GONE);
                if (dataTemp.size() == 0) {
                    adapter = new StickHouseAdapter(getActivity(), dataTemp, manageHouseType);
                    act_manage_rent_house.setAdapter(adapter);
                }
                dataTemp.addAll(content);
                adapter.notifyDataSetChanged();
            } else {
                //  没有数据时显示无数据提示
                if (adapter == null) {
                    ll_bg.setVisibility(View.VISIBLE);
                    PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                } else {
                    if (dataTemp == null || dataTemp.size() == 0) {
                        ll_bg.setVisibility(View.VISIBLE);
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_info));
                    } else {
                        ll_bg.setVisibility(View.GONE);
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more_messages));
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void doFail(int errorCode) {
            // Page 1 is never lowered, so a failed refresh leaves the index at 1.
            if (page > 1) page--;
        }
    };


    @Override
    public void callBack(Map<String, Object> map) {

        // Tests the map's text form, so it matches the houseType key or any value containing that
        // text.
        if (map.toString().contains("houseType")) {
            manageHouseType = (String) map.get("houseType");
        }
        // Filter values are merged and kept, so earlier selections persist across refreshes.
        mParam.putAll(map);
        refreshList();
    }

    @Override
    public void moreCallBack(Map<String, Object> map) {

    }
}
