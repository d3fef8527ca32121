/*
 * Shows a paged list of listings of one house type for the partner session stored in preferences,
 * plus a control that checks the publishing allowance before opening the publish screen. Items
 * gather in itemList, which the adapter is given at construction, so each change is followed by
 * notifyDataSetChanged. Each full reload (onResume, pull-to-refresh and the adapter's refreshData
 * callback) sets page to 1, clears the list and requests again; load-more raises page and appends.
 */
package com.miretia.agent.function_package.freerelease.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.freerelease.secondhouse.adapter.RealHouseManageAdapter;
import com.miretia.agent.helper.PromptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二手房列表
 */
public class RealHouseManageActivity extends BaseActivity {

    @BindView(R.id.rv_real_house_manage)
    RecyclerView rvRealHouseManage;
    @BindView(R.id.refresh_real_house_manage)
    BaseSwipeRefreshLayout refreshRealHouseManage;
    private int dip2, dip31, dip55;
    private List<Map<String, Object>> itemList = new ArrayList<>();
    private RealHouseManageAdapter realHouseManageAdapter;//房源列表的适配器
    /**
     * The default is overwritten in initData by the intent extra, becoming null if that extra is
     * absent.
     */
    private String houseType = "1";//二手房的类型
    private int page = 1;
    private int pageSize = 10;
    private String normalSessionId;//小二的sessionId

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_house_manage);
        ButterKnife.bind(this);
        setTitleText("管理房产");
        // initData must run before initView because the adapter receives the session id and
        // houseType when it is built.
        initData();
        initView();
    }

    private void initData() {
        dip2 = getDimenById(com.example.zxing.R.dimen.dip_2);
        dip31 = getDimenById(com.example.zxing.R.dimen.dip_31);
        dip55 = getDimenById(com.example.zxing.R.dimen.dip_55);
        normalSessionId = getSharedPreferences("TEL_NUM", MODE_PRIVATE).getString("normalSessionId", "");
        houseType = getIntent().getStringExtra("houseType");

        Log.e("TAG", "接受houseType" + houseType);
    }

    private void initView() {
        rvRealHouseManage.setLayoutManager(new LinearLayoutManager(this));
        realHouseManageAdapter = new RealHouseManageAdapter(this, this, itemList, normalSessionId);
        realHouseManageAdapter.setHouseType(houseType);
        realHouseManageAdapter.setRefreshData(refreshData);
        rvRealHouseManage.setAdapter(realHouseManageAdapter);

        refreshRealHouseManage.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                itemList.clear();
                realHouseManageAdapter.notifyDataSetChanged();
                getListData();

                // Ends the refresh indicator right after issuing the request rather than in the
                // reply callbacks.
                refreshRealHouseManage.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page advances before the request and steps back if it fails; an empty reply
                // leaves it advanced, so the next load-more asks for the page after that.
                page++;
                getListData();

                refreshRealHouseManage.setLoadMore(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first load happens here, and returning from
        // another screen reloads from page 1.
        page = 1;
        itemList.clear();
        realHouseManageAdapter.notifyDataSetChanged();
        getListData();
    }

    //获取房源列表
    private void getListData() {
        Map<String, Object> map = new HashMap<>();
        // "page" carries the page number while "pageNum" carries the page size, 10.
        map.put("page", page);
        map.put("pageNum", pageSize);
        map.put("sessionId", normalSessionId);
        map.put("houseType", houseType);
        map.put("formId", "0");
        RequestHelper.httpRequire(this, map, "https://api.house-listing.example/apiv1/house/viewHouseInfoList", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
                // A null or empty reply adds nothing; the "no more" message shows only past page
                // 1, so an empty first page just shows an empty list.
                if (list != null && list.size() > 0) {
                    itemList.addAll(list);
                } else {
                    if (1 < page) {
                        PromptHelper.displayMessage(RealHouseManageActivity.this, R.string.not_more_msg);
                    }
                }
                realHouseManageAdapter.notifyDataSetChanged();
            }

            @Override
            public void doFail(int requestCode) {
                // Undoes the load-more increment; with page 1 it stays at 1.
                if (page > 1) {
                    page--;
                }
            }
        }, false);
    }

    /**
     * Passed to the adapter so it can ask for a full reload, running the same steps as
     * pull-to-refresh.
     */
    RealHouseManageAdapter.RefreshData refreshData = new RealHouseManageAdapter.RefreshData() {
        @Override
        public void refreshData() {
            page = 1;
            itemList.clear();
            realHouseManageAdapter.notifyDataSetChanged();
            getListData();
        }
    };

    @OnClick(R.id.real_house_ll)
    public void onRealLLClick(final View v) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", normalSessionId);
        map.put("type", 1);
        RequestHelper.httpRequire(v.getContext(), map, "https://api.house-listing.example/apiv1/house/whetherCanPublishHouse", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Only content exactly "success" opens the publish screen; any other content, null
                // included, shows the limit notice, and a failed request does nothing.
                if ("success".equals((String) map.get("content"))) {
                    Intent intent = new Intent(RealHouseManageActivity.this, ReleaseSecondActivity.class);
                    intent.putExtra("house_type", "sellHouse");
                    startActivity(intent);
                } else {
                    PromptHelper.showNormalNoticeDialog(v.getContext(), "个人用户至多可发布6条房源\n使用卖房通app\n开通端口可发布更多房源");
                }
            }

            @Override
            public void doFail(int requestCode) {
            }
        }, false);
    }
}
