/*
 * Shows a paged list of new-house projects in a RecyclerView, with load-more as the only way to
 * fetch more. getData loads page 1 and hooks load-more to bump the page counter and call
 * getNewHouseList. Each successful page is added to itemList, which the adapter shares, and an
 * empty page ends paging.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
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

/*
 * @Description 首页新房列表
 */

public class FragmentNewHouse extends BasePackFragment {

    RecyclerView rvVideoChanel;
    SmartRefreshLayout refreshVideo;  //刷新数据
    /**
     * Starts at 1, goes up by one on each load-more, and goes back one when a later page fails.
     */
    private int page = 1;//当前请求页
    private int pageSize = 10;//请求条数
    private SharedPreferences sp;
    private List<Map<String, Object>> itemList = new ArrayList<>();
    private FragmentNewHouseAdapter myRecyclerViewAdapter;

    /**
     * Binds the list and refresh layout; initData2 and getData rely on both being set.
     */
    @Override
    protected void initView() {
        rvVideoChanel = (RecyclerView) findViewById(R.id.rv_video_chanel);
        refreshVideo = (SmartRefreshLayout) findViewById(R.id.refresh_video);
    }

    @Override
    protected void initData2() {
        super.initData2();
        sp = getActivity().getSharedPreferences("recommend", Context.MODE_PRIVATE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvVideoChanel.setLayoutManager(layoutManager);
    }

    @Override
    public void getData(Object... objects) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_newhouse;
    }

    /**
     * Pull-to-refresh is disabled, so itemList is only added to; paging starts from page 1 once
     * and continues through load-more.
     */
    @Override
    protected void getData() {
        super.getData();
        getNewHouseList();

        refreshVideo.setEnableRefresh(false);
        refreshVideo.setFooterHeight(40);
        refreshVideo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getNewHouseList();
            }
        });
    }

    //获取当前新房列表
    void getNewHouseList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        RequestHelper.httpRequire(getActivity(), paramsMap, "http://report.agent.example/jsbapi/v3/viewJsbaoProjectInfosList",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> resultMap) {
                        List<Map<String, Object>> currentList = (List<Map<String, Object>>) resultMap.get("content");
                        Log.e("TAG", "新房报备数据"+JSON.toJSONString(currentList));
                        refreshVideo.finishLoadMore();
                        // The adapter is created on the first non-empty page and shares itemList,
                        // so addAll plus notifyDataSetChanged is enough to show new rows.
                        if (currentList != null && currentList.size() > 0) {
                            if (myRecyclerViewAdapter == null) {
                                myRecyclerViewAdapter = new FragmentNewHouseAdapter(getActivity(), itemList);
                                rvVideoChanel.setAdapter(myRecyclerViewAdapter);
                            }

                            itemList.addAll(currentList);
                            myRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing page stops further load-more requests.
                            refreshVideo.setNoMoreData(true);
                        }
                    }

                    @Override
                    public void doFail(int RequestWhte) {
                        refreshVideo.finishLoadMore();
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again, e.g. a failed page 3 sets page back to 2 and the retry
                        // requests 3; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                    }
                }, false);
    }
}
