/*
 * Shows a paged list of new-house projects fetched over HTTP, with pull-to-refresh and load-more
 * on a swipe layout. initData finds the views and fills the shared request map mParam with
 * session, page size and region. getData then registers the refresh listeners and loads page 1.
 * Each reply is appended to dataTemp, the same list the adapter holds, so refreshList clears it
 * before asking again. The adapter is created on the first reply, and a failed load-more rolls the
 * page counter back so the next load-more asks for the same page again.
 */
package com.miretia.agent.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HiNewHouseAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiNewHouseActivity extends BaseActivity {

    private BaseSwipeRefreshLayout act_manage_refresh_list;
    private RecyclerView act_manage_rent_house;
    /**
     * Page number of the latest request: reset to 1 by refreshList, raised by one per load-more
     * and lowered again when that load fails.
     */
    private int page = 1;
    private LinearLayout noMsg;
    private int dip0, dip15, dip20, dip50;
    /**
     * Request parameters reused for every call; the page entry is overwritten in place before each
     * request.
     */
    private HashMap<String, Object> mParam = new HashMap<>();
    /**
     * Backing list handed to the adapter; it is cleared and appended to but never replaced, so the
     * adapter keeps reading the same list.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private HiNewHouseAdapter adapter;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hi_newhouse);
        setTitleText(R.string.hi_reproting);
        initData();
        getData();
    }

    private void initData() {
        noMsg = findViewById(R.id.list_no_house_msg_root);
        act_manage_refresh_list = findViewById(R.id.act_manage_refresh_list);
        act_manage_rent_house = findViewById(R.id.fragment_manage_house);
        dip0 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_0);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip50 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_50);

        // A logged-out user still sends the sessionId key, as an empty string.
        if (UserHelper.isLoggedInBefore(this)) {
            mParam.put("sessionId", UserHelper.getSessionId(this));
        } else {
            mParam.put("sessionId", "");
        }
        mParam.put("pagesize", 10);
        mParam.put("region", "66");
    }

    private void getData() {
        act_manage_refresh_list.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                refreshList();
                // The spinner is stopped right after the request is issued, not in the reply
                // callback.
                act_manage_refresh_list.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Same as page + 1: with page 2 loaded, this asks for page 3.
                page = (+1) + page;
                mParam.put("page", page);
                httpData("https://newhouse.example/jsbapi/v3/viewJsbaoProjectInfosList", mParam, UrlType.NEW_HOUSE_LIST);
                act_manage_refresh_list.setLoadMore(false);
            }
        });
        refreshList();
    }

    //    刷新列表
    public void refreshList() {
        page = 1;
        mParam.put("page", page);
        // Clearing and notifying before the request removes the old rows at once; the fresh page-1
        // rows are appended in newHouseList.
        dataTemp.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        httpData("https://newhouse.example/jsbapi/v3/viewJsbaoProjectInfosList", mParam, UrlType.NEW_HOUSE_LIST);
    }

    @Override
    protected void httpData(String url, Map<String, Object> param, final int type) {
        super.httpData(url, param, type);
        RequestHelper.httpRequire(this, param,
                url, new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        if (type == UrlType.NEW_HOUSE_LIST) {
                            newHouseList(map);
                        }
                    }

                    @Override
                    public void doFail(int i) {
                        // Undoes the increment from OnMore: if page 3 fails, page goes back to 2,
                        // so the next load-more asks for 3 again. Page 1 is never lowered.
                        if (type == UrlType.NEW_HOUSE_LIST && page > 1) {
                            page--;
                        }
                    }
                }, true);
    }

    private void newHouseList(Map<String, Object> content) {
        if (adapter == null) {
            adapter = new HiNewHouseAdapter(HiNewHouseActivity.this, dataTemp);
            act_manage_rent_house.setLayoutManager(new MyLinearLayoutManager(HiNewHouseActivity.this));
            act_manage_rent_house.setAdapter(adapter);
        }
        // Items are read from the "content" key; a missing key or an empty list both count as no
        // data.
        List<Map<String, Object>> temp = (List<Map<String, Object>>) content.get("content");
        if (null == temp || temp.size() == 0) {
            // With rows already shown, an empty reply means paging has reached its end; with no
            // rows, the empty-state view is shown instead.
            if (null != dataTemp && dataTemp.size() != 0) {
                noMsg.setVisibility(View.GONE);
                PromptHelperB.displayMessage(this, getString(R.string.no_more_messages));
            } else {
                noMsg.setVisibility(View.VISIBLE);
                PromptHelperB.displayMessage(this, getString(R.string.no_info));
            }
            adapter.notifyDataSetChanged();
        } else {
            noMsg.setVisibility(View.GONE);
            dataTemp.addAll(temp);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Layout manager that catches an IndexOutOfBoundsException thrown during layout and prints it,
     * so that layout pass ends without crashing the activity.
     */
    class MyLinearLayoutManager extends LinearLayoutManager {


        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

}
