/*
 * Loads listings page by page from the viewHouses endpoint into a RecyclerView, with
 * pull-to-refresh turned off and load-more as the only way to get pages after the first. initView
 * finds the views, initData2 reads the "recommend" preferences and sets the layout manager, and
 * getData requests the first page and registers the load-more listener. getNewHouseList reads sp,
 * so initData2 must have run before it. The adapter is built on the first non-empty page and
 * shares itemList, to which each later page is appended.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSecondHouse extends BasePackFragment {
    RecyclerView rvVideoChanel;
    SmartRefreshLayout refreshVideo;
    private SharedPreferences sp;
    private FragmentSecondHouseAdapter myRecyclerViewAdapter;
    /**
     * Pages are numbered from 1; pageSize 10 is sent with every request.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Passed to the adapter by reference, so appending here and notifying updates the list on
     * screen.
     */
    private List<Map<String, Object>> itemList = new ArrayList<>();

    @Override
    protected void initView() {
        rvVideoChanel = (RecyclerView) findViewById(R.id.rv_video_chanel);
        refreshVideo = (SmartRefreshLayout) findViewById(R.id.refresh_video);
    }

    @Override
    protected void initData2() {
        super.initData2();
        sp = getActivity().getSharedPreferences("recommend", Activity.MODE_PRIVATE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVideoChanel.setLayoutManager(layoutManager);
    }

    @Override
    protected void getData() {
        super.getData();
        getNewHouseList();
        refreshVideo.setEnableRefresh(false);
        refreshVideo.setFooterHeight(40f);
        refreshVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number advances before the request. doFail steps it back, so a retry
                // asks for the same page again.
                page++;
                getNewHouseList();
            }
        });

    }

    @Override
    public void getData(Object... params) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_secondhouse;
    }


    void getNewHouseList() {
        String recommendStatus = sp.getString("isrecommend", "");
        Map<String, Object> getNewHouseMap = new HashMap<>();
        getNewHouseMap.put("page", page);
        getNewHouseMap.put("pageSize", pageSize);
        RequestHelper.httpRequire(getActivity(), getNewHouseMap, "https://api.house-platform.example/apiv1/house/viewHouses", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                refreshVideo.finishLoadMore();
                List<Map<String, Object>> newHouseDatas = (List<Map<String, Object>>) result.get("content");
                if (newHouseDatas != null && newHouseDatas.size() > 0) {
                    // The adapter is created only once data arrives; if the first page is empty,
                    // no adapter is ever set.
                    if (myRecyclerViewAdapter == null) {
                        myRecyclerViewAdapter = new FragmentSecondHouseAdapter(getActivity(), itemList);
                        rvVideoChanel.setAdapter(myRecyclerViewAdapter);
                    }
                    itemList.addAll(newHouseDatas);
                    myRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing page stops further load-more calls from the footer.
                    refreshVideo.setNoMoreData(true);
                }
            }

            @Override
            public void doFail(int errorCode) {
                // The page number never drops below 1, so a failed first request does not make the
                // next one ask for page 0.
                if (page > 1) {
                    page--;
                }
                refreshVideo.finishLoadMore();
            }
        }, false);

    }
}
