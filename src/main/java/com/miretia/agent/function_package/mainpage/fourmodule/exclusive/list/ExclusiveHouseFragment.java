/*
 * Shows a paged list of listings, either second-hand houses or shops, built from a filter child
 * fragment, a swipe-refresh layout and ExclusiveHouseAdapter. Every request uses the single
 * listParam map. Filter callbacks, search calls and paging all write into it, and a new query
 * resets page to 1. getData adds page, size, isCooperation and, when logged in, the session id
 * before posting to listUrl. Replies arrive through httpDataBack, where listData either appends a
 * non-empty page or shows the empty view. setExclusiveType must be called before initView and
 * initData2, because each reads it once to pick the filter kind, adapter mode and endpoint.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.screen.xiaoer_filter.PageType;
import com.miretia.agent.helper.UserHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveHouseFragment extends BasePackFragment {

    /**
     * These values are also handed to ExclusiveHouseAdapter. The ExclusiveType annotation allows
     * only these two and has source retention, so it is checked by lint, not at runtime.
     */
    public final static int EXCLUSIVE_TYPE_SECOND = 1;
    public final static int EXCLUSIVE_TYPE_SHOP = 3;
    @ExclusiveType
    private int exclusiveType = EXCLUSIVE_TYPE_SECOND;

    private RecyclerView secondRL;
    private BaseSwipeRefreshLayout refreshLayout;
    private LinearLayout list_no_house_msg_root;
    private ExclusiveHouseAdapter houseAdapter;

    //网络请求需要
    private int page = 1;
    /**
     * page starts at 1. Each new query resets it to 1, and OnMore increments it.
     */
    private int pageSize = 10;
    private String listUrl;
    /**
     * One map is reused for every request, so a key stays and is sent again until it is
     * overwritten or removed explicitly.
     */
    private Map<String, Object> listParam = new HashMap<>();

    /**
     * Refresh is enabled only while this is true and isChildScrollToTop returns false.
     */
    private boolean scrollEnable = false;
    private AllReplyClicklistener clicklistener;

    @IntDef({EXCLUSIVE_TYPE_SHOP, EXCLUSIVE_TYPE_SECOND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExclusiveType {
    }

    /**
     * Applies the same rule as setScrollEnable on every scroll event.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (scrollEnable && !refreshLayout.isChildScrollToTop()) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    };

    FilterFragment.OnFilterChangeListener filterChangeListener = new FilterFragment.OnFilterChangeListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder filter, Map<String, Object> filterParams) {

            // Renames filter keys to the request's names: roomType becomes roomes and area becomes
            // areaId. Choosing a priceId drops any custom minPrice and maxPrice. For example,
            // picking priceId after a custom range leaves only priceId.
            if (filterParams != null) {
                if (filterParams.containsKey("roomType")) {
                    filterParams.put("roomes", filterParams.get("roomType"));
                    filterParams.remove("roomType");
                }
                if (filterParams.containsKey("area")) {
                    filterParams.put("areaId", filterParams.get("area"));
                    filterParams.remove("area");
                }
                if (filterParams.containsKey("priceId")) {
                    if (listParam != null && (listParam.containsKey("minPrice") || listParam.containsKey("maxPrice"))) {
                        listParam.remove("minPrice");
                        listParam.remove("maxPrice");
                    }
                }
                listParam.putAll(filterParams);
            }

            // Clearing the rows and restarting at page 1 makes the new query's results replace the
            // list rather than append to it.
            if (houseAdapter != null) {
                houseAdapter.clearData();
            }

            page = 1;
            getData();
        }
    };
    FilterFragment.OnFilterCustomMoreListener onFilterCustomMoreListener = new FilterFragment.OnFilterCustomMoreListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder more, Map<String, Object> filterParams) {
            // Each listed key is removed from listParam unless this selection still carries it.
            // For example, a saleState that was sent before but is absent now is dropped.
            String[] clearArray = new String[]{"shopState", "saleState", "areaIds"};
            removeMore(filterParams, clearArray);
            // A custom min or max price drops priceId. A null selection clears listParam entirely,
            // including search keys; getData then re-adds page, size, the flag and the session id.
            if (filterParams != null) {
                if (filterParams.containsKey("minPrice") || filterParams.containsKey("maxPrice")) {
                    listParam.remove("priceId");
                }
                listParam.putAll(filterParams);
            } else {
                listParam.clear();
            }
            if (houseAdapter != null) {
                houseAdapter.clearData();
            }
            page = 1;
            getData();
        }
    };
    BaseSwipeRefreshLayout.OnFreshOrMoreListener freshOrMoreListener = new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
        @Override
        public void OnFresh() {
            if (houseAdapter != null) {
                houseAdapter.clearData();
            }
            page = 1;
            getData();
            // The spinner is stopped right after the request starts, not when the reply arrives.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void OnMore() {
            // The next page's rows are appended by listData through addItemList.
            page++;
            getData();
            refreshLayout.setLoadMore(false);
        }
    };

    @Override
    protected void initView() {
        secondRL = ((RecyclerView) findViewById(R.id.house_second_exclusive_rl));
        refreshLayout = ((BaseSwipeRefreshLayout) findViewById(R.id.exclusive_refresh_layout));
        list_no_house_msg_root = (LinearLayout) findViewById(R.id.list_no_house_msg_root);
        secondRL.setLayoutManager(new LinearLayoutManager(getActivity()));
        secondRL.addOnScrollListener(scrollListener);
        houseAdapter = new ExclusiveHouseAdapter(getActivity());
        houseAdapter.setExclusiveType(exclusiveType);
        secondRL.setAdapter(houseAdapter);
        refreshLayout.setOnFreshOrMoreListener(freshOrMoreListener);
        refreshLayout.setIsHeadEnable(false);
        //默认关闭刷新,由setScrollEnable和滑动监听控制是否开启
        refreshLayout.setEnabled(false);
        // A new filter fragment is created on each initView and added to the screen container. Its
        // callbacks feed listParam above.
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setFilterListener(filterChangeListener);
        if (exclusiveType == EXCLUSIVE_TYPE_SECOND) {
            filterFragment.setKind(PageType.CONTENT_PAGE_EXCLUSIVE_SECOND, null);
        } else {
            filterFragment.setKind(PageType.CONTENT_PAGE_EXCLUSIVE_SHOP, null);
        }
        filterFragment.setClicklistener(clicklistener);
        filterFragment.setFilterCostumTextListener(onFilterCustomMoreListener);
        getChildFragmentManager().beginTransaction().add(R.id.exclusive_screen_layout, filterFragment).commit();
    }

    /**
     * 设置数据模式是：二手房还是商铺
     *
     * @param exclusiveType
     */
    public void setExclusiveType(@ExclusiveType int exclusiveType) {
        this.exclusiveType = exclusiveType;
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * 控制刷新是否可用的方法
     */
    public void setScrollEnable(boolean enable) {
        // Before initView the layout is null and the whole call is ignored, so scrollEnable keeps
        // its old value.
        if (refreshLayout != null) {
            Log.d("ExclusiveHouseFragment", "enable：" + enable + "\t" + "isChildScrollToTop：" + refreshLayout.isChildScrollToTop());
            scrollEnable = enable;
            if (scrollEnable && !refreshLayout.isChildScrollToTop()) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }
        }
    }

    /**
     * Removes each listed key that listParam holds but filterParams lacks. A null filterParams
     * removes every listed key.
     */
    private void removeMore(Map<String, Object> filterParams, String[] array) {
        for (int i = 0; i < array.length; i++) {
            String string = array[i];
            if (listParam.containsKey(string) && (filterParams == null || !filterParams.containsKey(string))) {
                listParam.remove(string);
            }
        }
    }

    @Override
    protected void initData2() {
        super.initData2();
        // The house or shop list endpoint is chosen once here, from exclusiveType.
        if (exclusiveType == EXCLUSIVE_TYPE_SECOND) {
            listUrl = "https://api.estate.example/apiv1/house/viewHouses";
        } else {
            listUrl = "https://api.estate.example/apiv1/house/viewShops";
        }
    }

    @Override
    protected void getData() {
        super.getData();
        // page and pageSize overwrite their earlier values in the shared map. sessionId is only
        // added when logged in; otherwise any earlier sessionId stays in the map.
        listParam.put("page", page);
        listParam.put("pageSize", pageSize);
        listParam.put("isCooperation", "1");
        if (UserHelper.isLoggedInBefore(getActivity())) {//登录判断
            listParam.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        httpData(listUrl, listParam, UrlType.EXCLUSIVE_LIST);

    }

    private void listData(Map<String, Object> map) {
        // content is cast to a list of row maps. A non-empty page hides the empty view and is
        // appended. An empty page shows the empty view only when no rows are shown, so running out
        // while paging keeps the existing rows.
        List<Map<String, Object>> listTypeData = (List<Map<String, Object>>) map.get("content");

        if (listTypeData != null && listTypeData.size() != 0) {
            list_no_house_msg_root.setVisibility(View.GONE);
            houseAdapter.addItemList(listTypeData);

        } else {

            if (houseAdapter == null || houseAdapter.getItemCount() == 0) {
                list_no_house_msg_root.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void httpDataBack(Map<String, Object> map, int type) {
        super.httpDataBack(map, type);
        // Only EXCLUSIVE_LIST replies are handled here.
        switch (type) {
            case UrlType.EXCLUSIVE_LIST:
                listData(map);
                break;
        }
    }

    /**
     * Expects at least two String args: search text, then an id. The text goes to subName for
     * houses or title for shops, and the id goes to subId. Empty values leave earlier subName,
     * title or subId keys in place. Unlike getData(), this adds no sessionId itself.
     */
    @Override
    public void getData(Object... args) {
        //搜索数据接口
        String likeString = (String) args[0];
        String id = (String) args[1];

        // A search restarts at page 1 and clears the adapter, so results replace the rows already
        // shown.
        if (houseAdapter != null) {
            houseAdapter.clearData();
        }
        page = 1;
        listParam.put("page", 1);
        listParam.put("pageSize", pageSize);
        listParam.put("isCooperation", "1");
        if (!TextUtils.isEmpty(likeString)) {
            if (exclusiveType == EXCLUSIVE_TYPE_SECOND) {
                listParam.put("subName", likeString);
            } else {
                listParam.put("title", likeString);
            }
        }

        if (!TextUtils.isEmpty(id)) {
            listParam.put("subId", id);
        }
        httpData(listUrl, listParam, UrlType.EXCLUSIVE_LIST);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_exclusive;
    }
}
