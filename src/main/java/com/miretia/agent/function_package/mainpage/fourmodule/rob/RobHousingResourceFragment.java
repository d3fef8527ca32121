/*
 * Shows a paged list of house listings from one of three list endpoints, chosen by setType, under
 * a filter header hosted in a child ScreenFragment. onViewCreated binds the views, then
 * onActivityCreated installs the filter fragment, requests a house count and the filter options,
 * and hooks up pull-to-refresh and load-more. The shared param map carries session, filter, paging
 * and an optional checkId into every list request, and page is the one cursor that refresh,
 * load-more, filter changes and failed requests all move. No list request is made until
 * judgeRefreshData, a refresh or a filter change calls getData. Each response goes to listData,
 * which creates the adapter on the first one.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenData;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobHousingResourceFragment extends Fragment implements View.OnClickListener {
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView houseRL;
    private LinearLayout noMsgLayout;
    private RobHousingResourceAdapter housingAdapter;
    /**
     * 1-based page cursor sent with every list request; refresh and filter changes reset it to 1,
     * load-more increments it, and a failed list request takes it back down.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * List type as set by setType: "1", "2" or "3". It is compared with the houseType intent extra
     * in judgeRefreshData and handed to the adapter when the adapter is created; the default "1"
     * matches the default url.
     */
    private String mType = "1";
    /**
     * List endpoint for the current type; setType replaces it, and a type other than "1", "2" or
     * "3" leaves the previous value in place.
     */
    private String url = "https://api.agent.example/apiv1/house/viewRushSaleHouseNewOriginList";
    /**
     * Reused across list requests, so filter values, regionId and checkId stay here until they are
     * overwritten or removed.
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * Parameters for the house-count request, built once in initData and sent again on every
     * refresh.
     */
    private Map<String, Object> counts = new HashMap<>();
    private ScreenFragment screenFragment;
    /**
     * regionId is one-shot, because getData copies it into param and then clears it; regionName is
     * kept so the filter header can be titled later.
     */
    private String regionId, regionName;
    /**
     * Read from the intent in judgeRefreshData; listData compares it with the first returned item
     * while checkId is set.
     */
    private String houseId;
    /**
     * Boxed so that null means not set yet; listData passes it to the adapter only after setAgent
     * has been called.
     */
    private Boolean isAgent;
    /**
     * Options for the HOUSE_STATUS filter, filled by customerScreen and handed out through
     * customCallBack.
     */
    private List<Map<String, Object>> searchTypeList;
    private String agentType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_housing_rob_temp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, after onViewCreated has bound the views, because it sets the
        // listener on refreshLayout.
        initData();
    }

    /**
     * The private findViewById reads from getView(), so this only works after onCreateView has
     * returned the inflated layout.
     */
    private void initView() {
        //刷新
        refreshLayout = findViewById(R.id.rob_house_refresh);
        //房源
        houseRL = findViewById(R.id.rob_house_rl);
        //空数据占位
        noMsgLayout = findViewById(R.id.list_no_house_msg_root);
    }

    /**
     * Builds the filter header, starts the count and filter-option requests, seeds param and wires
     * the refresh layout; the list itself is not requested here.
     */
    private void initData() {
        ScreenFragment contentFragment = new ScreenFragment();
        contentFragment.setClicklistener(clicklistener);
        ScreenBean screenBean = new ScreenBean();
        // Two filters, region and status, each given a request key and a value key at the same
        // array position.
        screenBean.setInts(new int[]{ScreenKeys.HOUSE_REGION_PERSON, ScreenKeys.HOUSE_STATUS});
        screenBean.setKeys(new String[]{"regionId","searchType"});
        screenBean.setvKeys(new String[]{"id","id"});
        contentFragment.title(screenBean);
        contentFragment.setItemBack(itemBack);
        contentFragment.setCustomCallBack(customCallBack);
        // screenFragment is assigned only when this child reports itself through clicklistener, so
        // until then setRegionId cannot retitle the header.
        getChildFragmentManager().beginTransaction().replace(R.id.rob_house_screen_layout, contentFragment).commit();

        // The session id goes into counts only for a user who has logged in before, while param
        // below takes it unconditionally.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            counts.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        counts.put("isClick", "1");
        // needShow is false for the count request only; the other requests use the three-argument
        // overload, which passes true.
        httpData("https://api.agent.example/apiv1/other/getPersonHouseCountNumber", counts, UrlType.HOME_COUNT_HOUSE, false);
        // The options arrive later in customerScreen; until then backCustomData returns null for
        // the status filter.
        httpData("https://api.agent.example/apiv1/house/viewDemandConditions", null, UrlType.ROB_CUSTOMER_SCREEN);

        param.put("sessionId", UserHelper.getSessionId(getActivity()));
        // Default "0" is the same id that customerScreen gives to the option it inserts at the
        // head of the status list.
        param.put("searchType", "0");
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Refresh fetches the counts again, restarts at page 1 with an empty adapter and
                // drops checkId, so the house from the intent is requested only once.
                httpData("https://api.agent.example/apiv1/other/getPersonHouseCountNumber", counts, UrlType.HOME_COUNT_HOUSE, false);
                page = 1;
                if (housingAdapter != null) {
                    housingAdapter.clearData();
                }
                if (param.containsKey("checkId")) {
                    param.remove("checkId");
                }
                getData();
                // The spinner is stopped as soon as the request starts, not when it answers.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the request and is rolled back in doFail when the
                // request fails.
                page++;
                // checkId is removed so that later pages are not tied to the house from the
                // intent.
                if (param.containsKey("checkId")) {
                    param.remove("checkId");
                }
                getData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * Adds the page and page size to param and posts it to url. A pending regionId is copied in
     * once and then cleared. For example, after setRegionId("12", name), this call sends regionId
     * 12 and nulls the field, and the next load-more still sends 12 from param unless a filter
     * overwrites it.
     */
    private void getData() {
        param.put("page", page);
        param.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(regionId)) {
            param.put("regionId", regionId);
            regionId = null;
        }
        httpData(url, param, UrlType.ROB_HOUSING_RESOURCE);
    }

    /**
     * url is read on each request and mType reaches the adapter only when the adapter is created,
     * so the type should be set before the first getData.
     */
    public void setType(String type) {
        mType = type;
        switch (type) {
            case "1":
                url = "https://api.agent.example/apiv1/house/viewRushSaleHouseNewOriginList";
                break;
            case "2":
                url = "https://api.agent.example/apiv1/house/viewRushRentHouseNewOriginList";
                break;
            case "3":
                url = "https://api.agent.example/apiv1/house/viewRushShopsNewOriginList";
                break;
        }
    }

    /**
     * Pushes the flag to an existing adapter; if there is none yet, listData applies it when it
     * creates one.
     */
    public void setAgent(boolean agent) {
        isAgent = agent;
        if (housingAdapter != null) {
            housingAdapter.setAgent(isAgent);
        }
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
        if (housingAdapter != null) {
            housingAdapter.setAgentType(this.agentType);
        }
    }

    /**
     * The id waits for the next getData. The name retitles the header now if screenFragment is
     * known, or later in clicklistener.
     */
    public void setRegionId(String regionId, String name) {
        this.regionId = regionId;
        regionName = name;
        if (!TextUtils.isEmpty(regionName) && screenFragment != null) {
            screenFragment.setTitle(regionName, 0);
        }
    }

    /**
     * Loads only while nothing is shown, so repeated calls do not add duplicate rows. If the
     * intent's houseType matches this page's type (type "3" also takes houseType "4") and houseId
     * is set and not "0", the id is sent as checkId and removed from the intent so it is used
     * once.
     */
    public void judgeRefreshData() {
        if (housingAdapter == null || (housingAdapter != null && housingAdapter.getItemCount() == 0)) {
            //传入的房源类型与当前页面一致时，以该房源作为请求参数
            houseId = getActivity().getIntent().getStringExtra("houseId");
            String houseType = getActivity().getIntent().getStringExtra("houseType");
            if (("1".equals(mType) && "1".equals(houseType)) || ("2".equals(mType) && "2".equals(houseType)) || ("3".equals(mType) && ("3".equals(houseType) || "4".equals(houseType)))) {
                if (!TextUtils.isEmpty(houseId) && !"0".equals(houseId)) {
                    param.put("checkId", houseId);
                    getActivity().getIntent().removeExtra("houseId");
                }
            }

            getData();
        }
    }

    /**
     * On the first response this creates the adapter. It then reapplies the agent settings and
     * shows the placeholder, shows a no-more prompt, or appends the items.
     */
    private void listData(Map<String, Object> data) {
        if (housingAdapter == null) {
            houseRL.setLayoutManager(new LinearLayoutManager(getActivity()));
            housingAdapter = new RobHousingResourceAdapter(getActivity());
            housingAdapter.setHouseType(mType);
            houseRL.setAdapter(housingAdapter);
        }

        if (isAgent != null) {
            housingAdapter.setAgent(isAgent);
        }
        if (!TextUtils.isEmpty(agentType)) {
            housingAdapter.setAgentType(agentType);
        }

        List itemList = (List) data.get("content");
        // Missing or empty content means either no rows at all (placeholder) or no further pages
        // (prompt), depending on what the adapter already holds.
        if (itemList == null || itemList.size() == 0) {
            //没有更多数据了
            if (housingAdapter.getItemCount() == 0) {
                noMsgLayout.setVisibility(View.VISIBLE);
            } else {
                PromptHelperB.displayMessage(getActivity(), R.string.no_more_messages);
            }
        } else {
            if (param.containsKey("checkId")) {
                if (!TextUtils.isEmpty(houseId) && !"0".equals(houseId)) {
                    Map onlyItem = (Map) itemList.get(0);
                    // When checkId was sent, the first item should be that house. The cast expects
                    // the id as a Double, so 1024.0 against Integer.parseInt("1024") is equal and
                    // nothing is shown, while any other first id brings up a prompt that the house
                    // can no longer be taken.
                    if ((double) onlyItem.get("houseId") != Integer.parseInt(houseId)) {
                        PromptHelperB.displayMessage(getActivity(), "可抢状态已失效，去抢其他的吧");
                    }
                }
            }
            noMsgLayout.setVisibility(View.GONE);
            // addItemList appends, which is why refresh and filter changes clear the adapter
            // before asking for page 1.
            housingAdapter.addItemList(itemList);
        }
    }

    /**
     * Puts myhouseId into that row's data map and redraws the list; positions at or past the item
     * count are ignored.
     */
    public void refreshData(int position, String myhouseId) {
        if (housingAdapter != null && position < housingAdapter.getItemCount()) {
            housingAdapter.getItemData(position).put("myhouseId", myhouseId);
            housingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes houseSearchType from content and inserts a "不限" option with id "0" at index 0 of that
     * same list, so the status filter offers no restriction first.
     */
    private void customerScreen(Map<String, Object> map) {
        Map<String, Object> houseDemand = (Map<String, Object>) map.get("content");
        searchTypeList = (List<Map<String, Object>>) houseDemand.get("houseSearchType");

        Map<String, Object> item = new HashMap<>();
        item.put("name", "不限");
        item.put("id", "0");
        searchTypeList.add(0, item);
    }

    //region 通知逻辑

    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object item) {
            // The child filter fragment hands itself in here. It is kept as screenFragment, its
            // header is set to white, setVisiable is given GONE, and a region name that has
            // already been received becomes its title.
            if (item instanceof ScreenFragment) {
                screenFragment = (ScreenFragment) item;
                screenFragment.getHeadAll().setBackgroundColor(Color.WHITE);
                screenFragment.setVisiable(View.GONE);
                if (!TextUtils.isEmpty(regionName)) {
                    screenFragment.setTitle(regionName, 0);
                }
            }
        }
    };

    ScreenFragment.ScreenItemBack itemBack = new ScreenFragment.ScreenItemBack() {
        @Override
        public void callBack(Map<String, Object> datas) {
            // A non-empty selection is merged into param, overwriting keys such as searchType or
            // regionId, and the list restarts at page 1 without checkId; an empty or null
            // selection changes nothing.
            if (datas != null && datas.size() > 0) {
                param.putAll(datas);
                if (housingAdapter != null) {
                    housingAdapter.clearData();
                }
                page = 1;
                if (param.containsKey("checkId")) {
                    param.remove("checkId");
                }
                getData();
            }
        }

        @Override
        public void moreCallBack(Map<String, Object> datas) {

        }
    };

    ScreenData.ScreenCustomCallBack customCallBack = new ScreenData.ScreenCustomCallBack() {
        @Override
        public List<Map<String, Object>> backCustomData(int keyInt) {
            switch (keyInt) {
                case ScreenKeys.HOUSE_STATUS://查询类型
                    return searchTypeList;
            }
            return null;
        }
    };
    //endregion

    //region 网络请求
    private void httpData(String url, Map<String, Object> param, int httpType) {
        httpData(url, param, httpType, true);
    }

    /**
     * Every request goes through RequestHelper with the host activity, and needShow is passed on
     * as given. Successful responses of other types, such as the house count, are ignored.
     */
    private void httpData(String url, Map<String, Object> param, int httpType, boolean needShow) {
        RequestHelper.httpRequire(getActivity(), param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> response) {
                // Only types 36 and 62 are handled; a failed list request rolls back the page.
                switch (httpType) {
                    case UrlType.ROB_HOUSING_RESOURCE:
                        listData(response);
                        break;
                    case UrlType.ROB_CUSTOMER_SCREEN:
                        customerScreen(response);
                        break;
                }

            }

            @Override
            public void doFail(int state) {
                // Only failed list requests past the first page undo the load-more increment, so
                // page never drops below 1.
                if (httpType == UrlType.ROB_HOUSING_RESOURCE && page > 1) {
                    page--;
                }
            }
        }, needShow);
    }
    //endregion

    private <T extends View> T findViewById(@IdRes int id) {
        // getView() is null outside the span between onCreateView and onDestroyView, so callers
        // must stay inside it.
        return getView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
