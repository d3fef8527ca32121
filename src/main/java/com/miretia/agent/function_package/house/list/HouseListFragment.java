/*
 * Shows one paged list of property listings, where mContentKind picks the endpoint, adapter,
 * page-size key, type tabs and bottom menu. Filter state lives in the shared map mParam, which is
 * fed by the preset FilterBean, the FilterFragment callbacks, the shortcut chips, the type tabs
 * and the search methods. generateList renames and trims its keys per kind and sends it through
 * RequestHelper. Rows are appended to dataTemp, which every adapter made here receives.
 * setInitialData and setFilterThis must run before the view exists, since onViewCreated and
 * onActivityCreated read what they set and then load page 1.
 */
package com.miretia.agent.function_package.house.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.gson.Gson;
import com.miretia.agency_im.R;
import com.miretia.agent.ad.LocationManager;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterBean;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterUtil;
import com.miretia.agent.function_package.screen.xiaoer_filter.PageType;
import com.miretia.agent.helper.UserHelper;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is itself the type radio group's listener, so checking a tab runs onCheckedChanged
 * and swaps the saved filter state for that type. This holds whether the check comes from judegTab
 * or from a tap.
 */
public class HouseListFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    public static final String CONTENT_KEY = "contentType";
    /**
     * Compared with mContentKind alongside the PageType kinds. Value 1 selects the second-hand
     * branches in generateList, in both filter listeners and in generateAdapter.
     */
    public static final int CONTENT_SECOND_HOUSE_LIST = 1;
    public static final int CONTENT_SHOP_HOUSE_LIST = 3;

    /**
     * Rows of the current list. It is cleared whenever the list restarts at page 1 and filled by
     * the request callback with addAll. The same list object is passed to each adapter made in
     * generateAdapter, so every change to it is followed by notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();
    private RecyclerView.Adapter myAdapter;    //其中包含数据可根据数据自动更新
    /**
     * One-based page counter. refreshList and both filter listeners put it back to 1, and
     * homeRefreshList raises it before asking for the next page.
     */
    private int mPage = 1; // 当前页
    /**
     * Stays -1 until setInitialData or a restored state sets it. showView treats -1 as missing
     * input: it shows a prompt and finishes the host activity.
     */
    private int mContentKind = -1; // 请求类型
    /**
     * Request parameters shared by every path. Some paths replace the map object (the filter
     * listener assigns the incoming map to it), while others clear and refill it in place, so no
     * code may keep a reference to an older map.
     */
    Map<String, Object> mParam; // 传递给服务器参数
    /**
     * Last map from the "more" panel, or null once that panel reports nothing. The filter listener
     * merges it back after replacing mParam, and fetchScreen refills it from a saved screen.
     */
    private Map<String, Object> moreParam; // “更多”筛选的参数

    /**
     * Chosen in showView. For the middleman second-hand kind it is set only when companyId or
     * agencyId is non-empty; otherwise the previous value stays.
     */
    private String mURL;    // 接口地址
    /**
     * Key under which the response holds the row list. It is also cached with the new-house query.
     */
    private String mJsonKey = "content";    // 服务器返回列表key
    /**
     * Copied from LocationManager in initView and again in generateList. Coordinates are sent only
     * when a distance filter is set.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * Values the chip handlers select under houseTrait or fitmentType. The "more" listener looks
     * for the same values with a substring search on the incoming string.
     */
    public static final String NORTHSOUTH = "2";
    public static final String DELUXE = "3";
    public static final String METRO = "7";
    public static final String ZHENSHI = "200";
    /**
     * Parameter keys that the chip handlers pass to FilterFragment.setSelection and that the
     * "more" listener inspects.
     */
    public static final String FEATRRE = "houseTrait";//特色需求
    public static final String FITMENT = "fitmentType";//装修需求
    /**
     * Preset filter from setInitialData. It is saved in onSaveInstanceState and applied to mParam
     * by prepareParams in generateList.
     */
    private FilterBean mFilterBean;

    /**
     * One of NEW_HOUSE, SECOND_HOUSE, RENT_HOUSE or -1, set in showView. It picks the
     * SharedPreferences group that caches the last successful query, and whether an empty
     * second-hand result loads the suggestion list.
     */
    private int houseType = NEW_HOUSE;

    /**
     * Shortcut chip views. They are bound in onViewCreated when the fragment shows its own filter,
     * or by setSimpleFilter otherwise. The click handlers dereference them, so one of the two must
     * have run first.
     */
    private ImageView videoImage, goodRoomImage, metroRoomImage, northSouthImage, deluxeRoomImage;
    private TextView videoHouse, goodRoom, metroRoom, northSouth, deluxeRoom,defaultHint;
    private LinearLayout videoHouseLayout, goodRoomLayout, metroRoomLayout, northSouthLayout, deluxeRoomLayout,
            clearSelect, zeroLayout, shorcutMenuLayout,houseListRoot;
    /**
     * Type tab views, bound in onViewCreated in own-filter mode or by houseTypeParent. showView
     * and judegTab use them for the shop and office kinds.
     */
    private RadioGroup typeGroup;
    private RadioButton radioOne, radioTwo, radioThree;
    private LinearLayout typeLayout;


    /**
     * Column indices into each row of the menu tables: row[0] is a drawable id and row[1] a string
     * id.
     */
    public final int DRAWABLE_INDEX = 0;
    public final int STRING_INDEX = 1;
    /**
     * Each row is {drawable, string}, and showListBottomBar also uses the string id as the id of
     * the item it builds. This table is the one the default branch of showListBottomBar picks.
     */
    public final int[][] SUB_MENUC_CONFIG_NEW = {      // 新房二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_xf_detail_tab_btn_mfzc, R.string.page_title_bus},
            {R.drawable.page_nh_tab_btn_jsq, R.string.page_loan_calculate},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_mine}
    };
    public final int[][] SUB_MENUC_CONFIG_SECHAND = {   // 二手房二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_esf_list_tab_btn_cfj, R.string.page_title_query_house_price},
            {R.drawable.page_nh_tab_btn_sale, R.string.page_title_sell_houses},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_mine}
    };
    public final int[][] SUB_MENUC_CONFIG_RENT = {      // 租房二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_nh_tab_btn_cz, R.string.page_title_rent_houses},
            {R.drawable.page_nh_tab_btn_map, R.string.page_title_map},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_mine}
    };
    public final int[][] SUB_MENU_CONFIG_SHOP = {      //商铺二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_nh_tab_btn_shop, R.string.page_title_shops_rental},
            {R.drawable.page_nh_tab_btn_ns, R.string.page_title_new_house_shop},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_mine}
    };
    /**
     * Three rows instead of four; showListBottomBar loops over the actual length.
     */
    public final int[][] SUB_MENUC_CONFIG_PLOT = {        // 小区列表二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_nh_tab_btn_cz, R.string.page_title_rent_houses},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_mine}
    };
    public final int[][] SUB_MENUC_OFFICE = {        // 写字楼二级菜单
            {R.drawable.page_nh_tab_btn_find, R.string.page_title_find_house},
            {R.drawable.page_xzl_tab_btn_xfxzl, R.string.page_title_new_office_houses},
            {R.drawable.page_nh_tab_btn_me, R.string.page_title_office_mine}
    };
    /**
     * houseType values; every other kind uses -1.
     */
    private static final int NEW_HOUSE = 1;
    private static final int SECOND_HOUSE = 2;
    private static final int RENT_HOUSE = 3;
    /**
     * Labels of the three tabs for the shop kinds. showView and houseTypeParent pair them with
     * typeIds "1", "2" and "3".
     */
    public final String[] SHOP_TYPE = {"商铺出售", "出租转租", "出兑转让"};
    /**
     * Only two labels, which go on radioOne and radioThree with typeIds "4" and "5". radioTwo is
     * hidden, so typeIds[1] is left as it was.
     */
    public final String[] OFFICE_TYPE = {"写字楼出租", "写字楼出售"};
    /**
     * typeId sent for the tab at the same position. showView or houseTypeParent fills it before
     * any tab is checked.
     */
    public String[] typeIds = new String[3];
    /**
     * Per-type filter snapshots. saveScreen and fetchScreen index them by typeId - 1 for typeIds 1
     * to 3 and by typeId - 4 above 3, so typeId 4 uses slot 0 and typeId 5 uses slot 1.
     */
    public Map<String, Object>[] screens = new Map[3];
    /**
     * True only while judegTab checks a tab from code. During that time onCheckedChanged does not
     * send the radioAgo and radioAfter replies to the host.
     */
    private boolean codeCheck = false;
    /**
     * Search text. generateList sends it as subName for second-hand and rent, as projectName for
     * new houses and as title for offices. fetchScreen also writes it under title.
     */
    String title;//搜索的小区名
    /**
     * Sub id for the second-hand search, passed with title to the plot search panel.
     */
    private String secondId;//二手房搜索小区名称 id

    private LinearLayout llBg;
    private ScrollView scrollBg;
    private String typeId;
    private RecyclerView guessLike;
    private SecondHandListAdapter guessLikeAdapter;
    private FilterFragment mFilterFragment;
    private AllReplyClicklistener clicklistener;
    private ImageView common_list_help_find_house;
    private SecondSearchPlotFragment secondSearchPlotFragment;
    private RecyclerView mPullRefreshListView;
    /**
     * Only used to post the delayed load-more reset in homeRefreshList.
     */
    private Handler handler = new Handler();
    /**
     * Passed with mFilterBean to FilterFragment.reflashFilter once both are set and the filter
     * fragment is added.
     */
    private ArrayList<Map<String, Object>> paramList;
    /**
     * When non-empty, generateList adds auction=1 unless the video chip has set vgTypeId.
     */
    private String mBidding;
    /**
     * An empty value means unset. For the middleman kinds, showView and generateList use only the
     * non-empty ids, and companyId takes priority over agencyId when the URL is chosen.
     */
    private String agencyId = "";
    private String companyId = "";
    /**
     * Applied to houseListRoot in onViewCreated, so setHeight must be called before the view is
     * created to take effect.
     */
    private int minHeight = 0;
    private View lineNewHouse;
    private int dip40;
    /**
     * External swipe layout, which may be null. The request callback stops its load-more indicator
     * and toggles its footer.
     */
    private BaseSwipeRefreshLayout mRefreshView;
    //是否显示筛选栏
    private boolean isFilterThis = true;
    /**
     * Name of the page-size parameter. It starts as "pageNum", and showView switches it to
     * "pageSize" for most kinds; the coupon and middleman second-hand branches leave it as it was.
     */
    private String pageSize = "pageNum";
    //是否是首次进入页面
    private boolean isFirst = true;//当mFilterBean不为空的时候

    /**
     * Sent back to the host in every reply that passes an array, so the host can tell which filter
     * it comes from.
     */
    private String filterType;

    // 是否用Fragment自己的筛选还是外部的筛选
    public void setFilterThis(boolean isFilterThis, AllReplyClicklistener clicklistener, String filterType) {
        // Must run before onViewCreated for isFilterThis to choose the layout. If the filter
        // fragment already exists, it is handed to the host right away, as onViewCreated does in
        // external mode.
        this.isFilterThis = isFilterThis;
        this.clicklistener = clicklistener;
        this.filterType = filterType;
        if (clicklistener != null && mFilterFragment != null) {
            clicklistener.reply(new Object[]{mFilterFragment, filterType});
        }
    }

    public HouseListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the inflater does not apply the root's XML layout
        // parameters. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.common_list, null, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A 40dp offset, used to push the plot search block down when the filter bar is hosted
        // outside.
        dip40 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        // After recreation, the saved kind and filter bean replace whatever setInitialData set.
        if (savedInstanceState != null) {
            mContentKind = savedInstanceState.getInt("mContentKind");
            mFilterBean = (FilterBean) savedInstanceState.getSerializable("mFilterBean");
        }
        //初始化下拉刷新
        mPullRefreshListView = view.findViewById(R.id.common_list_recyclerview);
        // The list neither takes focus nor drives nested scrolling. Paging is started from outside
        // through homeRefreshList.
        mPullRefreshListView.setFocusable(false);
        mPullRefreshListView.setNestedScrollingEnabled(false);
        //设置清除筛选的点击事件
        clearSelect = view.findViewById(R.id.nothing_clear_select);
        // The same listener l handles the clear button, the help buttons and every chip.
        clearSelect.setOnClickListener(l);

        // A new FilterFragment is made for each view. Its listeners and kind are set before it is
        // added below or handed to the host.
        mFilterFragment = new FilterFragment();
        mFilterFragment.setFilterListener(filterChangeListener);
        mFilterFragment.setKind(mContentKind, mFilterBean);
        mFilterFragment.setShowFilter(checkShowFilter);
        mFilterFragment.setFilterCostumTextListener(onFilterCustomMoreListener);
        mFilterFragment.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object code) {
                // This listener casts the code to int, so only Integer codes may be sent to it.
                // For code 200 it sets the area label with a kind-specific id for the new-house,
                // second-hand and rent kinds; other kinds are ignored.
                if (200 == (int) code) {
                    if (PageType.CONTENT_PAGE_NEWHOUSE_LIST == mContentKind) {
                        mFilterFragment.setSelctName("44", "区域", -1, 0, 0);
                    } else if (CONTENT_SECOND_HOUSE_LIST == mContentKind) {
                        mFilterFragment.setSelctName("38", "区域", -1, 0, 0);
                    } else if (PageType.CONTENT_RENT_LIST == mContentKind) {
                        mFilterFragment.setSelctName("68", "区域", -1, 0, 0);
                    }
                }
            }
        });
        // Empty-state block for every kind except second-hand. It starts hidden and the request
        // callback shows it.
        llBg = view.findViewById(R.id.ll_bg);
        llBg.setVisibility(View.GONE);
        // Scroll container holding the suggestion list. It is shown instead of llBg when a
        // second-hand query finds nothing.
        scrollBg = view.findViewById(R.id.scroll_bg);
        view.findViewById(R.id.common_list_help_find_house_after).setOnClickListener(l);
        guessLike = view.findViewById(R.id.guess_like_for_you);
        guessLike.setNestedScrollingEnabled(false);
        // Vertical scrolling is turned off, so the suggestion list lays out all its rows and
        // scrolls with scrollBg.
        guessLike.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        common_list_help_find_house = view.findViewById(R.id.common_list_help_find_house);
        common_list_help_find_house.setOnClickListener(l);
        lineNewHouse = view.findViewById(R.id.simple_list_layout);
        shorcutMenuLayout = view.findViewById(R.id.shortcut_menu_layout);
        zeroLayout = view.findViewById(R.id.zero_layout);
        houseListRoot = view.findViewById(R.id.house_list_root);
        // minHeight comes from setHeight and is zero if setHeight was never called.
        houseListRoot.setMinimumHeight(minHeight);
        //二手房搜索小区
        secondSearchPlotFragment = (SecondSearchPlotFragment) getChildFragmentManager().findFragmentById(R.id.second_search_plot_fragment);
        LinearLayout secondSearch = view.findViewById(R.id.second_search_plot_layout);

        // In own-filter mode the filter goes into this layout under tag "filter" through the
        // activity's fragment manager, and the chips and tabs are bound. In external mode the
        // filter is handed to the host, the list's top margin is removed and the chips are hidden,
        // so setSimpleFilter and houseTypeParent must bind those views before they are used.
        if (isFilterThis) {
            // commit is asynchronous, so the filter fragment may not be added yet when showView
            // runs. This is why setInitialData and onResume check isAdded before calling
            // reflashFilter.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.common_list_filter_ll, mFilterFragment, "filter").commit();
            videoHouseLayout = view.findViewById(R.id.video_house_layout);
            videoImage = view.findViewById(R.id.video_house_image);
            videoHouse = view.findViewById(R.id.video_house);
            videoHouseLayout.setOnClickListener(l);
            goodRoomLayout = view.findViewById(R.id.good_room_layout);
            goodRoomImage = view.findViewById(R.id.good_room_image);
            goodRoom = view.findViewById(R.id.good_room);
            goodRoomLayout.setOnClickListener(l);
            metroRoomLayout = view.findViewById(R.id.metro_room_layout);
            metroRoomImage = view.findViewById(R.id.metro_room_image);
            metroRoom = view.findViewById(R.id.metro_room);
            metroRoomLayout.setOnClickListener(l);
            northSouthLayout = view.findViewById(R.id.north_south_room_layout);
            northSouthImage = view.findViewById(R.id.north_south_room_image);
            northSouth = view.findViewById(R.id.north_south_room);
            northSouthLayout.setOnClickListener(l);
            deluxeRoomLayout = view.findViewById(R.id.deluxe_room_layout);
            deluxeRoomImage = view.findViewById(R.id.deluxe_room_image);
            deluxeRoom = view.findViewById(R.id.deluxe_room);
            deluxeRoomLayout.setOnClickListener(l);
            typeGroup = view.findViewById(R.id.common_list_radio_group);
            radioOne = view.findViewById(R.id.common_list_radio_one);
            radioTwo = view.findViewById(R.id.common_list_radio_two);
            radioThree = view.findViewById(R.id.common_list_radio_three);
            typeLayout = view.findViewById(R.id.common_list_type_layout);
        } else {
            if (clicklistener != null) {
                clicklistener.reply(new Object[]{mFilterFragment, filterType});
            }
            // The margin is changed on the existing parameter object. In external mode the
            // second-hand kind also pushes the plot search block down by dip40.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) lineNewHouse.getLayoutParams();
            layoutParams2.topMargin = 0;
            shorcutMenuLayout.setVisibility(View.GONE);
            if (mContentKind == CONTENT_SECOND_HOUSE_LIST) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secondSearch.getLayoutParams();
                layoutParams.topMargin = dip40;
            }
        }

        // Runs before showView, so it uses the kind from setInitialData or from the saved state.
        showListBottomBar(mContentKind);
        mPullRefreshListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        defaultHint = view.findViewById(R.id.default_hint);
        // Chips are shown only for the second-hand kind in own-filter mode, whatever the branch
        // above did.
        if (mContentKind == CONTENT_SECOND_HOUSE_LIST && isFilterThis) {
            shorcutMenuLayout.setVisibility(View.VISIBLE);
        } else {
            shorcutMenuLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Clearing the rows and dropping the adapter makes showView take the initView branch, so a
        // recreated fragment starts a new first-page load.
        dataTemp.clear();    //若发生了重建现象则清空原有数据  但是这个时候界面已经显示
        myAdapter = null;  //同理
        showView(mContentKind); // 显示信息列表
        // Presets in the bean are shown as labels in the filter bar. These calls only change text;
        // the request values come from prepareParams in generateList.
        if (mFilterBean != null && "0".equals(mFilterBean.payment)) {
            mFilterFragment.setFilterFourText(getString(R.string.lower_down_payment));
        }
        if (mFilterBean != null && "0".equals(mFilterBean.isSubWay)) {
            mFilterFragment.setFilterText(getString(R.string.along_the_metro_lines));
        }
        if (mFilterBean != null && "0".equals(mFilterBean.isSchoolArea)) {
            mFilterFragment.setFilterText(getString(R.string.high_quality_school_districts));
        }
        if (mFilterBean != null && "3".equals(mFilterBean.projectType)) {
            mFilterFragment.setFilterTypeText(getString(R.string.shops));
        }
        if (mFilterBean != null && "4".equals(mFilterBean.projectType)) {
            mFilterFragment.setFilterTypeText(getString(R.string.office));
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Must be called before onViewCreated; a later value is not applied to the view.
     */
    public void setHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Optional. When it is null, the load-more and footer updates are skipped.
     */
    public void setmRefreshView(BaseSwipeRefreshLayout mRefreshView) {
        this.mRefreshView = mRefreshView;
    }

    /**
     * Maps the kind to a tab: tab one for shop sale and office list, tab two for shop rent, tab
     * three for shop out and office rent. RadioGroup.check runs onCheckedChanged before returning,
     * so saveScreen, the typeId change and fetchScreen all happen inside this call. Checking a tab
     * that is already checked fires nothing, and unlisted kinds leave the group alone.
     */
    private void judegTab(int contentKind) {
        // Sets codeCheck so the listener can tell these checks come from code; the flag is
        // reset once the checks are done.
        codeCheck = true;
        switch (contentKind) {
            case PageType.CONTENT_SHOP_HOUSE_LIST:
                typeGroup.check(R.id.common_list_radio_one);
                break;
            case PageType.CONTENT_PAGE_OFFICE_LIST:
                typeGroup.check(R.id.common_list_radio_one);
                break;
            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                typeGroup.check(R.id.common_list_radio_two);
                break;
            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                typeGroup.check(R.id.common_list_radio_three);
                break;
            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                typeGroup.check(R.id.common_list_radio_three);
                break;
            default:
                break;
        }
        codeCheck = false;
    }

    /**
     * 本页面Fragment依靠之前发送的消息传递数据
     *
     * @param mContentKind 列表类型，确定加载的数据
     * @param mFilterBean  筛选需要提前设置的内容，比如商圈id等
     */
    public void setInitialData(int mContentKind, FilterBean mFilterBean, ArrayList<Map<String, Object>> paramList) {
        this.mContentKind = mContentKind;
        this.mFilterBean = mFilterBean;
        this.paramList = paramList;
        //防止mfilterbean较fragment先到的情况
        if (mFilterFragment != null && mFilterFragment.isAdded() && mFilterBean != null && paramList != null) {
            mFilterFragment.reflashFilter(mFilterBean, paramList);
        }
        // Second-hand requests always carry auction=1. They also carry pushProject=1 unless the
        // "recommend" preferences hold "norecommend" under isrecommend; a missing value reads as
        // "", so the flag is added by default.
        if (mContentKind == CONTENT_SECOND_HOUSE_LIST) {
            if (mParam == null) {
                mParam = new HashMap<>();
            }
            mParam.put("auction", "1");
            if (MyApp.getInstance() != null) {
                SharedPreferences sp = MyApp.getInstance().getSharedPreferences("recommend", Context.MODE_PRIVATE);
                if (sp != null) {
                    String isrecommend = sp.getString("isrecommend", "");
                    if (!"norecommend".equals(isrecommend)) {
                        mParam.put("pushProject", "1");
                    }
                }
            }
        }
    }

    /**
     * Only the kind and the preset bean survive recreation; mParam, the page counter and the
     * per-type screens are rebuilt.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("mContentKind", mContentKind);
        outState.putSerializable("mFilterBean", mFilterBean);
        super.onSaveInstanceState(outState);
    }

    /**
     * Drops keys owned by the "more" panel that are no longer chosen. It runs after more has been
     * merged into mParam, so keys still in more survive. Example: with ckey
     * {"fitmentType","houseTrait"}, mParam {fitmentType:"3", houseTrait:"7"} and more
     * {houseTrait:"7"}, only houseTrait remains; with more null, both keys go. Keys that mParam
     * lacks are ignored.
     */
    private void rentSellMore(Map<String, Object> more, String[] ckey) {
        for (int i = 0; i < ckey.length; i++) {
            if (mParam.containsKey(ckey[i])) {
                if (more == null) {
                    mParam.remove(ckey[i]);
                } else {
                    //如果更多中没有筛选 就删除 mParam 中的数据
                    if (!more.containsKey(ckey[i])) {
                        mParam.remove(ckey[i]);
                    }
                }
            }
        }
    }

    /**
     * 简单的筛选列表，一些控件的初始化
     *
     * @param view
     */
    public void setSimpleFilter(View view, boolean filterthis) {
        // Binds the chips for external mode by finding them in the given view. l is attached only
        // when filterthis is true, so with false the chips are shown but do not respond.
        videoHouseLayout = view.findViewById(R.id.video_house_layout);
        videoImage = view.findViewById(R.id.video_house_image);
        videoHouse = view.findViewById(R.id.video_house);
        goodRoomLayout = view.findViewById(R.id.good_room_layout);
        goodRoomImage = view.findViewById(R.id.good_room_image);
        goodRoom = view.findViewById(R.id.good_room);
        metroRoomLayout = view.findViewById(R.id.metro_room_layout);
        metroRoomImage = view.findViewById(R.id.metro_room_image);
        metroRoom = view.findViewById(R.id.metro_room);
        northSouthLayout = view.findViewById(R.id.north_south_room_layout);
        northSouthImage = view.findViewById(R.id.north_south_room_image);
        northSouth = view.findViewById(R.id.north_south_room);
        deluxeRoomLayout = view.findViewById(R.id.deluxe_room_layout);
        deluxeRoomImage = view.findViewById(R.id.deluxe_room_image);
        deluxeRoom = view.findViewById(R.id.deluxe_room);
        if (filterthis) {
            videoHouseLayout.setOnClickListener(l);
            goodRoomLayout.setOnClickListener(l);
            metroRoomLayout.setOnClickListener(l);
            northSouthLayout.setOnClickListener(l);
            deluxeRoomLayout.setOnClickListener(l);
        }
    }


    /**
     * 根据类型改变URL地址
     */
    public void showView(int mContentKind) {
        // getActivity must be non-null here. With -1 the user sees a prompt and the whole activity
        // closes.
        if (mContentKind == -1) {
            PromptHelperB.displayMessage(getActivity(), getString(R.string.please_return_to_try_again));
            getActivity().finish();
            return;
        }
        this.mContentKind = mContentKind;
        // Each branch sets the endpoint, houseType and, for most kinds, the page-size key. The
        // default branch keeps the previous URL.
        switch (mContentKind) {
            case CONTENT_SECOND_HOUSE_LIST:
                houseType = SECOND_HOUSE;
                mURL = "https://api.listings.example/apiv1/house/viewHouses";
                pageSize = "pageSize";
                break;
            case PageType.CONTENT_RENT_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewRentHouseList";     //租房列表
                houseType = RENT_HOUSE;
                pageSize = "pageSize";
                break;
            case PageType.CONTENT_PAGE_NEWHOUSE_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewProjectInfos";
                houseType = NEW_HOUSE;
                pageSize = "pageSize";
                break;
            case PageType.CONTENT_PLOT_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewDistrictList";
                pageSize = "pageSize";
                houseType = -1;
                break;
            case PageType.CONTENT_MINE_COUPONE_LIST:
                mURL = "https://api.listings.example/apiv1/active/viewMyOrders";
                houseType = -1;
                break;
            case PageType.CONTENT_HARDBOUND_ROOM_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewDecorateHouses";
                pageSize = "pageSize";
                houseType = -1;
                break;
            case PageType.CONTENT_SHOP_HOUSE_LIST:
            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                // In own-filter mode the tab bar appears with the shop labels and ids 1 to 3. The
                // listener is attached before judegTab, so the check from code reaches
                // onCheckedChanged and writes typeId.
                if (isFilterThis) {
                    typeLayout.setVisibility(View.VISIBLE);
                    radioOne.setText(SHOP_TYPE[0]);
                    radioTwo.setText(SHOP_TYPE[1]);
                    radioThree.setText(SHOP_TYPE[2]);
                    typeIds[0] = "1";
                    typeIds[1] = "2";
                    typeIds[2] = "3";
                    typeGroup.setOnCheckedChangeListener(this);
                    judegTab(mContentKind);
                }
                mURL = "https://api.listings.example/apiv1/house/viewShops";     //店铺列表
                pageSize = "pageSize";
                houseType = -1;
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewShops";     //店铺列表
                pageSize = "pageSize";
                houseType = -1;
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewRentHouseList";     //租房列表
                pageSize = "pageSize";
                houseType = -1;
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST:
                // The company id takes priority. With both ids empty, the URL is left unchanged.
                if (!TextUtils.isEmpty(companyId)) {
                    mURL = "https://api.listings.example/apiv1/house/viewAgentCompanyHouses";//公司房源
                } else if (!TextUtils.isEmpty(agencyId)) {
                    mURL = "https://api.listings.example/apiv1/house/viewHouses";     //经纪人房源
                }
                houseType = -1;
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST:
                mURL = "https://api.listings.example/apiv1/house/viewOffices";     //写字楼列表
                houseType = -1;
                pageSize = "pageSize";
                break;
            // The office kinds use two tabs: radioTwo is hidden and only typeIds[0] and typeIds[2]
            // are set.
            case PageType.CONTENT_PAGE_OFFICE_LIST:
            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                if (isFilterThis) {
                    typeLayout.setVisibility(View.VISIBLE);
                    radioOne.setText(OFFICE_TYPE[0]);
                    radioTwo.setVisibility(View.GONE);
                    radioThree.setText(OFFICE_TYPE[1]);
                    typeIds[0] = "4";
                    typeIds[2] = "5";
                    typeGroup.setOnCheckedChangeListener(this);
                    judegTab(mContentKind);
                }
                mURL = "https://api.listings.example/apiv1/house/viewOffices";     //写字楼列表
                houseType = -1;
                pageSize = "pageSize";
                break;
            default:
                break;
        }
        // myAdapter is created only after a non-empty response. Until then every call starts a new
        // initView load at the current mPage; after that, calls reload from page 1.
        if (myAdapter == null) {
            initView(); // 初始化
        } else {
            refreshList();
        }
    }

    /**
     * External-mode version of the tab setup in showView. The view passed in must be a
     * LinearLayout holding the radio ids, because it is cast and kept as typeLayout. Unlike
     * showView, this method does not make the bar visible.
     */
    public void houseTypeParent(View view) {
        typeGroup = view.findViewById(R.id.common_list_radio_group);
        radioOne = view.findViewById(R.id.common_list_radio_one);
        radioTwo = view.findViewById(R.id.common_list_radio_two);
        radioThree = view.findViewById(R.id.common_list_radio_three);
        typeLayout = (LinearLayout) view;
        switch (mContentKind) {
            case PageType.CONTENT_SHOP_HOUSE_LIST:
            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                radioOne.setText(SHOP_TYPE[0]);
                radioTwo.setText(SHOP_TYPE[1]);
                radioThree.setText(SHOP_TYPE[2]);
                typeIds[0] = "1";
                typeIds[1] = "2";
                typeIds[2] = "3";
                typeGroup.setOnCheckedChangeListener(this);
                judegTab(mContentKind);
                break;
            case PageType.CONTENT_PAGE_OFFICE_LIST:
            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                radioOne.setText(OFFICE_TYPE[0]);
                radioTwo.setVisibility(View.GONE);
                radioThree.setText(OFFICE_TYPE[1]);
                typeIds[0] = "4";
                typeIds[2] = "5";
                typeGroup.setOnCheckedChangeListener(this);
                judegTab(mContentKind);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        //防止mFilterBean较fragment先到的情况
        if(mFilterFragment!=null&&mFilterFragment.isAdded()&&mFilterBean!=null&&paramList!=null){
            mFilterFragment.reflashFilter(mFilterBean, paramList);
        }
        // For each of these adapter types, getSearchRecordsList runs before the rows are redrawn.
        // Other adapters are left alone.
        if (myAdapter instanceof SecondHandListAdapter) {
            if (null != myAdapter) {
                ((SecondHandListAdapter) myAdapter).getSearchRecordsList();
                myAdapter.notifyDataSetChanged();
            }
        } else if (myAdapter instanceof RentListAdapter) {
            if (null != myAdapter) {
                ((RentListAdapter) myAdapter).getSearchRecordsList();
                myAdapter.notifyDataSetChanged();
            }
        } else if (myAdapter instanceof ShopListAdapter) {
            if (null != myAdapter) {
                ((ShopListAdapter) myAdapter).getSearchRecordsList();
                myAdapter.notifyDataSetChanged();
            }
        } else if (myAdapter instanceof OfficeListAdapter) {
            if (null != myAdapter) {
                ((OfficeListAdapter) myAdapter).getSearchRecordsList();
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    // 加载下一页
    public void homeRefreshList(final BaseSwipeRefreshLayout refreshLayout) {
        // Requests page mPage + 1 with ten rows. The counter rises before the request, even if the
        // request fails. The indicator on the passed layout is switched off after five seconds
        // whatever the result; the callback stops mRefreshView separately.
        ++mPage;
        generateList(mPage, 10);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setLoadMore(false);
                }
            }
        }, 5000);//五秒后取消loading显示
    }

    // 初始化定位并加载第一页
    public void initView() {
        // Loads at mPage, which is 1 on a new fragment. Coordinates are copied from
        // LocationManager's static fields.
        mLongitude = LocationManager.sLongitude;
        mLatitude = LocationManager.sLatitude;
        generateList(mPage, 10);
    }

    //筛选项的点击事件
    public View.OnClickListener l = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A chip's state is read from the visibility of its check icon: GONE means off. Every
            // toggle tests that icon and then flips it.
            switch (v.getId()) {
                case R.id.nothing_clear_select:
                    // Clearing empties mParam, and each active shortcut is then toggled off
                    // with performClick. Those handlers then work on the empty map.
                    mParam = new HashMap<>();
                    mFilterFragment.cleanFilterBean(mContentKind, mFilterBean);
                    title = "";
                    secondId = "";
                    if (clicklistener != null) {
                        clicklistener.reply("clearSecond");
                    }
                    // performClick sends each active chip through this same listener, which turns
                    // it off. The video and good-room chips reload the list themselves, so several
                    // reloads can start before the final one.
                    if (videoImage.getVisibility() != View.GONE) {

                        videoHouseLayout.performClick();
                    }
                    if (goodRoomImage.getVisibility() != View.GONE) {
                        goodRoomLayout.performClick();
                    }
                    if (metroRoomImage.getVisibility() != View.GONE) {
                        metroRoomLayout.performClick();
                    }
                    if (northSouthImage.getVisibility() != View.GONE) {
                        northSouthLayout.performClick();
                    }
                    if (deluxeRoomImage.getVisibility() != View.GONE) {

                        deluxeRoomLayout.performClick();
                    }
                    // Reloads even when no chip was active, so the cleared mParam is sent.
                    refreshList();

                    break;
                case R.id.video_house_layout:
                    // Turning the chip on sets vgTypeId=4. Turning it off removes vgTypeId,
                    // creates mParam if needed and puts auction=1 back. The shop and bidding rules
                    // in generateList add auction only when vgTypeId is absent.
                    if (videoImage.getVisibility() == View.GONE) {
                        videoHouseLayout.setBackgroundColor(Color.parseColor("#FFF0E9"));
                        videoImage.setVisibility(View.VISIBLE);
                        videoHouse.setTextColor(Color.parseColor("#FF7C3E"));
                        mParam.put("vgTypeId", "4");
                    } else {
                        videoHouseLayout.setBackgroundColor(Color.parseColor("#F6F7F9"));
                        videoImage.setVisibility(View.GONE);
                        videoHouse.setTextColor(Color.parseColor("#000000"));
                        if (mParam != null) {
                            if (mParam.containsKey("vgTypeId")) {
                                mParam.remove("vgTypeId");
                            }
                        } else {
                            mParam = new HashMap<>();
                        }
                        mParam.put("auction", "1");
                    }
                    if (clicklistener != null) {
                        clicklistener.reply("filter");
                    }
                    refreshList();
                    break;
                case R.id.good_room_layout:
                    if (goodRoomImage.getVisibility() == View.GONE) {
                        goodRoomLayout.setBackgroundColor(Color.parseColor("#FFF0E9"));
                        goodRoomImage.setVisibility(View.VISIBLE);
                        goodRoom.setTextColor(Color.parseColor("#FF7C3E"));
                        // Sets or removes ugTypeId=6 directly on mParam; the on branch expects
                        // mParam to exist.
                        mParam.put("ugTypeId", "6");
                    } else {
                        goodRoomLayout.setBackgroundColor(Color.parseColor("#F6F7F9"));
                        goodRoomImage.setVisibility(View.GONE);
                        goodRoom.setTextColor(Color.parseColor("#000000"));
                        mParam.remove("ugTypeId");
                    }
                    if (clicklistener != null) {
                        clicklistener.reply("filter");
                    }
                    refreshList();
                    break;
                case R.id.metro_room_layout:
                    if (metroRoomImage.getVisibility() == View.GONE) {
                        metroRoomLayout.setBackgroundColor(Color.parseColor("#FFF0E9"));
                        metroRoomImage.setVisibility(View.VISIBLE);
                        metroRoom.setTextColor(Color.parseColor("#FF7C3E"));
                        // The metro, north-south and deluxe chips only change the selection inside
                        // FilterFragment, under houseTrait or fitmentType. They do not touch
                        // mParam or reload here.
                        mFilterFragment.setSelection(FEATRRE, METRO, true);
                    } else {
                        metroRoomLayout.setBackgroundColor(Color.parseColor("#F6F7F9"));
                        metroRoomImage.setVisibility(View.GONE);
                        metroRoom.setTextColor(Color.parseColor("#000000"));
                        mFilterFragment.setSelection(FEATRRE, METRO, false);
                    }
                    if (clicklistener != null) {
                        clicklistener.reply("filter");
                    }
                    break;
                case R.id.north_south_room_layout:
                    if (northSouthImage.getVisibility() == View.GONE) {
                        northSouthLayout.setBackgroundColor(Color.parseColor("#FFF0E9"));
                        northSouthImage.setVisibility(View.VISIBLE);
                        northSouth.setTextColor(Color.parseColor("#FF7C3E"));
                        mFilterFragment.setSelection(FEATRRE, ZHENSHI, true);
                    } else {
                        northSouthLayout.setBackgroundColor(Color.parseColor("#F6F7F9"));
                        northSouthImage.setVisibility(View.GONE);
                        northSouth.setTextColor(Color.parseColor("#000000"));
                        mFilterFragment.setSelection(FEATRRE, ZHENSHI, false);
                    }
                    if (clicklistener != null) {
                        clicklistener.reply("filter");
                    }
                    break;
                case R.id.deluxe_room_layout:
                    if (deluxeRoomImage.getVisibility() == View.GONE) {
                        deluxeRoomLayout.setBackgroundColor(Color.parseColor("#FFF0E9"));
                        deluxeRoomImage.setVisibility(View.VISIBLE);
                        deluxeRoom.setTextColor(Color.parseColor("#FF7C3E"));
                        mFilterFragment.setSelection(FITMENT, DELUXE, true);
                    } else {
                        deluxeRoomLayout.setBackgroundColor(Color.parseColor("#F6F7F9"));
                        deluxeRoomImage.setVisibility(View.GONE);
                        deluxeRoom.setTextColor(Color.parseColor("#000000"));
                        mFilterFragment.setSelection(FITMENT, DELUXE, false);
                    }
                    if (clicklistener != null) {
                        clicklistener.reply("filter");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    FilterFragment.OnFilterCustomMoreListener onFilterCustomMoreListener = new FilterFragment.OnFilterCustomMoreListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder filterRecorder, Map<String, Object> more) {
            // Logs the incoming map as JSON through fastjson.
            Log.e("TAG", "onSelected" + JSON.toJSONString(more));
            //更多改变 将筛选项中对应的项删除
            if (filterRecorder != null) {
                // The parameter bound to the recorder's filter type is dropped before the new
                // "more" values are merged.
                mParam.remove(FilterUtil.getDetailsParamKey(filterRecorder.filterType));
            }
            //同步快捷筛选项的选中状态
            if (more != null) {

                // Brings the chips in line with the panel. For fitmentType, a value containing "3"
                // means deluxe is on; for houseTrait, "7" means metro and "200" means north-south.
                // A chip is toggled through l.onClick only when its icon disagrees: with
                // houseTrait "7,200,", metro off and north-south on, only metro is toggled. A null
                // value turns the matching chips off.
                for (String key : more.keySet()) {
                    String value;
                    switch (key) {
                        case "fitmentType":
                            if (more.get(key) == null) {
                                if (deluxeRoomImage.getVisibility() == View.VISIBLE) {
                                    l.onClick(deluxeRoomLayout);
                                }
                                break;
                            }
                            value = (String) more.get(key);
                            if ((value.indexOf("3") != -1 && deluxeRoomImage.getVisibility() == View.GONE)
                                    || (value.indexOf("3") == -1 && deluxeRoomImage.getVisibility() == View.VISIBLE)) {
                                l.onClick(deluxeRoomLayout);
                            }
                            break;
                        case "houseTrait":
                            if (more.get(key) == null) {
                                if (metroRoomImage.getVisibility() == View.VISIBLE) {
                                    l.onClick(metroRoomLayout);
                                }
                                if (northSouthImage.getVisibility() == View.VISIBLE) {
                                    l.onClick(northSouthLayout);
                                }
                                break;
                            }
                            value = (String) more.get(key);
                            if ((value.indexOf("7") != -1 && metroRoomImage.getVisibility() == View.GONE)
                                    || (value.indexOf("7") == -1 && metroRoomImage.getVisibility() == View.VISIBLE)) {
                                l.onClick(metroRoomLayout);
                            }
                            if ((value.indexOf("200") != -1 && northSouthImage.getVisibility() == View.GONE)
                                    || (value.indexOf("200") == -1 && northSouthImage.getVisibility() == View.VISIBLE)) {
                                l.onClick(northSouthLayout);
                            }
                            break;
                    }
                }
            } else {
                // With no "more" map at all, every active panel chip is switched off.
                if (metroRoomImage.getVisibility() == View.VISIBLE) {
                    l.onClick(metroRoomLayout);
                }
                if (deluxeRoomImage.getVisibility() == View.VISIBLE) {
                    l.onClick(deluxeRoomLayout);
                }
                if (northSouthImage.getVisibility() == View.VISIBLE) {
                    l.onClick(northSouthLayout);
                }
            }

            // For the rent kind, commas are removed from bedAndRent, so "2,3," becomes "23". A
            // missing key yields the string "null", which ends the check before toString is called
            // on null.
            if (more != null) {
                if (mContentKind == PageType.CONTENT_RENT_LIST) {
                    String bedAndRent = "" + more.get("bedAndRent");
                    if ((!"null".equals(bedAndRent) && !TextUtils.isEmpty(more.get("bedAndRent").toString()))) {
                        more.put("bedAndRent", bedAndRent.replaceAll(",", ""));
                    }
                }
                // The map is kept as moreParam and merged into mParam, so later replacements of
                // mParam can add it back.
                moreParam = more;
                mParam.putAll(more);
            } else {
                moreParam = null;
            }

            // Each kind lists the keys its "more" panel owns, and rentSellMore removes those the
            // panel no longer sets.
            if (mContentKind == PageType.CONTENT_RENT_LIST) {
                String[] ckey = new String[]{"bedAndRent", "fitmentType", "houseTrait", "sourceId", "rentalTypeId"};
                rentSellMore(more, ckey);
            }
            if (mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST || mContentKind == PageType.CONTENT_SEARCH_ALL_LIST) {
                String[] ckey = new String[]{"isVideo", "projectTypes", "projectStates", "areas", "orderKey", "looplines", "features"};
                rentSellMore(more, ckey);
            }
            if (mContentKind == PageType.CONTENT_SHOP_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST) {
                String[] ckey = new String[]{"houseTrait", "forwardType", "fitmentType", "saleType", "agencyId", "bedAndRent", "room",
                        "categoryId", "memberType", "shopType"};
                rentSellMore(more, ckey);
            }
            if (mContentKind == CONTENT_SECOND_HOUSE_LIST) {
                String[] ckey = new String[]{"houseTrait", "forwardType", "areaIds", "fitmentType", "saleType", "agencyId",
                        "bedAndRent", "categoryId", "memberType"};
                rentSellMore(more, ckey);
                //有自定义价格区间时去掉价格档位
                if (more != null && more.containsKey("minPrice") && more.containsKey("maxPrice") && mParam.containsKey("priceId")) {
                    // A custom price range wins over a preset price band.
                    mParam.remove("priceId");
                }
            }
            if (mContentKind == PageType.CONTENT_PAGE_OFFICE_LIST || mContentKind == PageType.CONTENT_PAGE_OFFICE_RENT_LIST) {
                String[] ckey = new String[]{"categoryId", "memberType", "houseTrait", "fitment"};
                rentSellMore(more, ckey);
            }
            // Restarts at page 1 by calling generateList directly. The adapter is not told about
            // the clear until the response arrives.
            dataTemp.clear();
            mPage = 1;
            generateList(mPage, 10); // 生成列表

            if (clicklistener != null) {
                clicklistener.reply("filter");
            }
        }
    };

    /**
     * Ignores the filter bar's visibility reports.
     */
    FilterFragment.CheckShowFilter checkShowFilter = new FilterFragment.CheckShowFilter() {
        @Override
        public void onCheck(boolean isShow) {
        }
    };

    // 本页所有的列表事件，租房列表、二手房列表，等等
    FilterFragment.OnFilterChangeListener filterChangeListener = new FilterFragment.OnFilterChangeListener() {
        @Override
        public void onSelected(FilterFragment.FilterRecorder filterRecorder, Map<String, Object> param) {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive() && imm != null) {
                // getCurrentFocus returns null when no view has focus. The resulting
                // NullPointerException is caught and printed, so filtering still goes ahead.
                try {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            // Filter types 221 and 222 go to the search branch at the bottom, which merges param
            // and reloads. Every other type is handled as a filter change that rebuilds mParam.
            if (221 != filterRecorder.filterType && 222 != filterRecorder.filterType) {
                // Choosing a preset price band removes any custom minPrice and maxPrice from both
                // maps, so the request never carries both.
                if (param.containsKey("priceId")) {
                    if (mParam != null && (mParam.containsKey("minPrice") || mParam.containsKey("maxPrice"))) {
                        mParam.remove("minPrice");
                        mParam.remove("maxPrice");
                    }
                    if (moreParam != null && (moreParam.containsKey("minPrice") || moreParam.containsKey("maxPrice"))) {
                        moreParam.remove("minPrice");
                        moreParam.remove("maxPrice");
                    }
                }
                // For these kinds, choosing a new location mode first clears every location key of
                // every mode. Example: param {subWayId:"x"} removes regionId, plateIds,
                // schoolTypeId and the rest, then sets isSubWay=1, and the merge below adds
                // subWayId.
                if (mContentKind == CONTENT_SECOND_HOUSE_LIST || mContentKind == PageType.CONTENT_RENT_LIST || mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST
                        || mContentKind == PageType.CONTENT_SEARCH_ALL_LIST || mContentKind == PageType.CONTENT_PAGE_RENT_DEAL_LIST) {
                    // 当区域选定后不能带出具体板块，需要设置板块为空
                    if (param.containsKey("regionId") || param.containsKey("distanceId") || param.containsKey("subWayId") || param.containsKey("schoolTypeId")) {
                        String[] ckey = new String[]{"regionId", "plateIds", "stationIds", "distanceId", "subWayId", "subWayStationId", "isSubWay", "schoolTypeId", "schoolId", "isSchoolArea"};
                        for (int i = 0; i < ckey.length; i++) {
                            if (mParam.containsKey(ckey[i])) {
                                mParam.remove(ckey[i]);
                            }
                        }
                    }
                    if(param.containsKey("schoolTypeId")){
                        mParam.put("isSchoolArea","1");
                    }
                    if (param.containsKey("subWayId")) {
                        mParam.put("isSubWay", "1");
                    }
                }
                // Shop kinds with a search title: the incoming map becomes mParam, keeping only
                // typeId, title and moreParam from the old map, so earlier filter keys not in
                // param are dropped. From here on, mParam is the same object the filter passed in.
                if (mParam.containsKey("title") && (mContentKind == PageType.CONTENT_SHOP_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST)) {
                    title = (String) mParam.get("title");
                    if (mParam.containsKey("typeId")) {
                        param.put("typeId", mParam.get("typeId"));
                    }
                    mParam = param;
                    mParam.put("title", title);
                    if (moreParam != null && moreParam.size() > 0) {
                        mParam.putAll(moreParam);
                    }
                } else if (mContentKind != PageType.CONTENT_PAGE_OFFICE_LIST && mContentKind != PageType.CONTENT_PAGE_OFFICE_RENT_LIST) {
                    if (mContentKind == CONTENT_SECOND_HOUSE_LIST || mContentKind == PageType.CONTENT_RENT_LIST
                            || (mFilterBean != null && mFilterBean.plateId != null && mFilterBean.regionId != null
                            && param.containsKey("regionId") && !mFilterBean.regionId.equals(param.get("regionId")))) {
                        if (param.containsKey("regionId") && !TextUtils.isEmpty((CharSequence) param.get("regionId"))) {
                            if ((!param.containsKey("plateId") || TextUtils.isEmpty((CharSequence) param.get("plateId"))) && mParam.containsKey("plateId")) {
                                mParam.remove("plateId");
                            }
                        } else {
                            if (mParam.containsKey("plateId")) {
                                mParam.remove("plateId");
                            }
                        }
                    }
                    mParam.putAll(param);
                } else {
                    if (mParam.containsKey("typeId")) {
                        if (!param.containsKey("typeId") || TextUtils.isEmpty((CharSequence) param.get("typeId")) || "null".equals(param.get("typeId"))) {
                            param.put("typeId", (String) mParam.get("typeId"));
                        }
                    }
                    mParam.put("auction", "1");
                    mParam = param;
                    if (moreParam != null && moreParam.size() > 0) {
                        mParam.putAll(moreParam);
                    }
                }
                // Keeps the current office typeId in the field.
                if ((mContentKind == PageType.CONTENT_PAGE_OFFICE_LIST || mContentKind == PageType.CONTENT_PAGE_OFFICE_RENT_LIST) &&
                        !TextUtils.isEmpty((String) mParam.get("typeId")) && !"null".equals(mParam.get("typeId"))) {
                    typeId = (String) mParam.get("typeId");
                }
                // Both branches clear the rows and go back to page 1.
                if (filterRecorder.filterType != 4) {
                    dataTemp.clear();
                    mPage = 1;
                } else {
                    dataTemp.clear();
                    mPage = 1;
                }

                generateList(mPage, 10);    //这种筛选的时候回到首页重新开始筛选
                if (clicklistener != null) {
                    clicklistener.reply("filter");
                }
            }
            //搜索
            else {
                // Search branch: mParam is created if needed, and refreshList reloads from page 1.
                if (mParam == null) {
                    mParam = new HashMap<>();
                }
                mParam.putAll(param);
                //顶部名称搜索的时候
                refreshList();
            }
        }
    };

    // 重新获取列表
    public void refreshList() {
        // Clears the rows and notifies the adapter, so the old rows leave the screen before page 1
        // is requested. Because dataTemp is then empty, the next non-empty response builds a new
        // adapter.
        if (null != dataTemp) { // 数据列表
            dataTemp.clear();

            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
        }
        mPage = 1;
        generateList(1, 10); // 生成列表
    }

    /*
     * 生成列表逻辑 参数：page(页数),pageSize(每页数量)
     */

    public void generateList(Integer pageIndex, Integer pageSize) {
        // Normalises mParam for the current kind, adds paging, session and location, and sends it;
        // the callback appends rows or shows an empty state. pageIndex goes under "page" and
        // pageSize under the key named by the pageSize field.
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        // The preset bean is applied through prepareParams on the first request only. The rent and
        // new-house kinds are the exception: they keep isFirst true and so reapply it on every
        // request. The search title is then read back from the keys the bean filled.
        if (mFilterBean != null && isFirst) {
            mFilterBean.prepareParams(mParam);
            if (mContentKind == PageType.CONTENT_RENT_LIST || mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST) {
                isFirst = true;
            } else {
                isFirst = false;
            }
            if (mContentKind == CONTENT_SECOND_HOUSE_LIST) {
                if (mParam.containsKey("subName")) {
                    title = (String) mParam.get("subName");
                }
                if (mParam.containsKey("subId")) {
                    secondId = (String) mParam.get("subId");
                }
            } else if ((mContentKind == PageType.CONTENT_SHOP_HOUSE_LIST || mContentKind == PageType.CONTENT_PAGE_OFFICE_LIST) && mParam.containsKey("searchTitle")) {
                title = (String) mParam.get("searchTitle");
                mParam.put("title", title);
                mParam.remove("searchTitle");
            } else if (mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST) {
                if (mParam.containsKey("projectName")) {
                    title = (String) mParam.get("projectName");
                }
            }
        }

        // Shop kinds work on a copy, which then replaces mParam's contents in place. typeId
        // defaults to "1" when it is absent, empty or the text "null". shopType loses a trailing
        // comma ("1,2," becomes "1,2"), memberType loses all its commas ("1,2" becomes "12"), and
        // the key pairs shown go through FilterUtil.replaceParams.
        if (mContentKind == PageType.CONTENT_SHOP_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_RENT_HOUSE_LIST || mContentKind == PageType.CONTENT_SHOP_OUT_HOUSE_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "sourceId", "memberType");
            String memberType = "" + param.get("memberType");
            String typeId = "" + param.get("typeId");
            if ("null".equals(typeId) || TextUtils.isEmpty(typeId)) {
                param.put("typeId", "1");
            }
            if (!mParam.containsKey("vgTypeId")) {
                mParam.put("auction", "1");
            }
            //去掉shopType尾部的逗号
            String shopType = "" + param.get("shopType");
            if (!"null".equals(shopType) || !TextUtils.isEmpty(shopType)) {
                if (shopType.endsWith(",")) {
                    param.put("shopType", shopType.substring(0, shopType.length() - 1));
                }
            }
//                单选情况下，shopType传过来的值
            FilterUtil.replaceParams(param, "shopType", "categoryId");
            String area = "" + param.get("area");
//                area作为计算面积的参数传递
            FilterUtil.replaceParams(param, "area", "areaIds");
            if (!"null".equals(memberType) && !TextUtils.isEmpty(memberType)) {
                if (memberType.contains(",")) {
                    param.put("memberType", memberType.replace(",", ""));
                }
            }

            mParam.clear();
            mParam.putAll(param);

        }
        // Middleman kinds send only the non-empty agency or company id.
        if (mContentKind == PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST || mContentKind == PageType.CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST || mContentKind == PageType.CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST || mContentKind == PageType.CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST) {
            if (!TextUtils.isEmpty(agencyId)) {
                mParam.put("agencyId", agencyId);
            }
            if (!TextUtils.isEmpty(companyId)) {
                mParam.put("companyId", companyId);
            }
        }

        // Second-hand and rent rename keys: roomType becomes roomes, plateId becomes plateIds, and
        // the station key becomes stationIds. The copy then gets subName from title, and
        // bedAndRent and room each lose one trailing comma. Both values must be strings, since
        // they are cast.
        if (mContentKind == CONTENT_SECOND_HOUSE_LIST || mContentKind == PageType.CONTENT_RENT_LIST) {
            if (mParam.containsKey("roomType")) {
                mParam.put("roomes", mParam.get("roomType"));
                mParam.remove("roomType");
            }
            if (mParam.containsKey("plateId")) {
                mParam.put("plateIds", mParam.get("plateId"));
                mParam.remove("plateId");
            }
            if (mContentKind == CONTENT_SECOND_HOUSE_LIST && mParam.containsKey("subWayStationId")) {
                mParam.put("stationIds", mParam.get("subWayStationId"));
                mParam.remove("subWayStationId");
            }
            if (mContentKind == PageType.CONTENT_RENT_LIST && mParam.containsKey("stationId")) {
                mParam.put("stationIds", mParam.get("stationId"));
                mParam.remove("stationId");
            }
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "roomType", "room");
            if (!TextUtils.isEmpty(title)) {
                param.put("subName", title);
            }
            mParam.clear();
            String bedAndRent = (String) param.get("bedAndRent");
            String room = (String) param.get("room");
            if (!TextUtils.isEmpty(bedAndRent)) {
                if (bedAndRent.endsWith(",")) {
                    param.put("bedAndRent", bedAndRent.substring(0, bedAndRent.length() - 1));
                }

            }
            if (!TextUtils.isEmpty(room)) {
                if (room.endsWith(",")) {
                    param.put("room", room.substring(0, room.length() - 1));
                }

            }
            mParam.putAll(param);
        }
        // New-house renames roomType to roomTypes and sends the title as projectName, removing
        // projectName when the title is empty.
        if (mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST) {
            if (mParam.containsKey("roomType")) {
                mParam.put("roomTypes", mParam.get("roomType"));
                mParam.remove("roomType");
            }
            if (!TextUtils.isEmpty(title)) {
                mParam.put("projectName", title);
            } else {
                mParam.remove("projectName");
            }

        }
        if (mContentKind == PageType.CONTENT_RENT_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "stationId", "subWayStationId");
            mParam.clear();
            mParam.putAll(param);
        }

        // For the middleman rent list, a rentalTypeId of "0" is sent as an empty string.
        if (mContentKind == PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "rentId", "priceId");
            if ("0".equals(param.get("rentalTypeId"))) {
                param.put("rentalTypeId", "");
            }
            mParam.clear();
            mParam.putAll(param);
        }

        if (mContentKind == PageType.CONTENT_RENT_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "rentId", "priceId");
            mParam.clear();
            mParam.putAll(param);
        }

        // The hardbound list always sends tab=1.
        if (mContentKind == PageType.CONTENT_HARDBOUND_ROOM_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            FilterUtil.replaceParams(param, "roomType", "room");
            mParam.clear();
            mParam.putAll(param);
            mParam.put("tab", "1");
        }

        // Page size goes under the key chosen in showView. Example: second-hand page 2 sends
        // page=2 and pageSize=10. When the key is still "pageNum", as for the coupon list,
        // pageNum=10 is sent and the block below also adds pageSize=10.
        mParam.put("page", pageIndex);
        mParam.put(this.pageSize, pageSize);

        if (PageType.CONTENT_MINE_COUPONE_LIST == mContentKind) {
            mParam.put("pageSize", pageSize);
            mParam.put("sessionId", UserHelper.getSessionId(getActivity()));
            mParam.put("tab", "1");
        }

        // Adds auction=1 for bidding pages unless the video chip has set vgTypeId.
        if (!TextUtils.isEmpty(mBidding) && !mParam.containsKey("vgTypeId")) {
            mParam.put("auction", "1");
        }
        // Office kinds: on the copy, coordinates are removed, the search title is added, trailing
        // commas are cut from categoryId and memberType, and typeId defaults to "4" when absent.
        // The typeId field is updated from the map.
        if (mContentKind == PageType.CONTENT_PAGE_OFFICE_LIST || mContentKind == PageType.CONTENT_PAGE_OFFICE_RENT_LIST) {
            Map<String, Object> param = new HashMap<>();
            param.putAll(mParam);
            param.remove("latitude");
            param.remove("longitude");
            String categoryId = "" + param.get("categoryId");
            String memberType = "" + param.get("memberType");
            String areaId = "" + param.get("areaId");
            typeId = (String) param.get("typeId");

            if (!TextUtils.isEmpty(title)) {
                param.put("title", title);
            }
            if (!"null".equals(categoryId) || !TextUtils.isEmpty(categoryId)) {
                if (categoryId.endsWith(",")) {
                    param.put("categoryId", categoryId.substring(0, categoryId.length() - 1));
                }
            }
            if (!"null".equals(memberType) || !TextUtils.isEmpty(memberType)) {
                if (memberType.endsWith(",")) {
                    param.put("memberType", memberType.substring(0, memberType.length() - 1));
                }
            }
            FilterUtil.replaceParams(param, "areaId", "oAreaId");
            if (!param.containsKey("typeId")) {
                param.put("typeId", "4");
            } else if (!TextUtils.isEmpty(typeId)) {
                param.put("typeId", typeId);
            }
            mParam.clear();
            mParam.putAll(param);
        }

        // Coordinates are sent only with a non-empty distanceId and are read from LocationManager
        // each time; otherwise both keys are removed.
        if (mParam.containsKey("distanceId") && !TextUtils.isEmpty((CharSequence) mParam.get("distanceId"))) {
            mLongitude = LocationManager.sLongitude;
            mLatitude = LocationManager.sLatitude;
            mParam.put("longitude", mLongitude);
            mParam.put("latitude", mLatitude);
        } else {
            if (mParam.containsKey("longitude")) {
                mParam.remove("longitude");
            }
            if (mParam.containsKey("latitude")) {
                mParam.remove("latitude");
            }
        }
        // A session id is added only for users who have logged in before.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            mParam.put("sessionId", UserHelper.getSessionId(getActivity()));
        }
        // For the second-hand type, a search title shows the plot panel and loads it with title
        // and secondId. With no title, the panel is hidden and set to status 1.
        if (houseType == SECOND_HOUSE && secondSearchPlotFragment != null) {
            if (!TextUtils.isEmpty(title)) {
                secondSearchPlotFragment.getView().setVisibility(View.VISIBLE);
                secondSearchPlotFragment.getData(title, secondId);
            } else {
                secondSearchPlotFragment.getView().setVisibility(View.GONE);
                secondSearchPlotFragment.setStatus(1);
            }
        }
        RequestHelper.RequestCallback requestCallback = new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonContent) {
                //取消loading显示
                if (mRefreshView != null) {
                    // Stops the external indicator on every success, whether rows came back or
                    // not.
                    mRefreshView.setLoadMore(false);
                }
                // A page-1 response replaces whatever is shown, which covers callers that did not
                // clear dataTemp. This check runs before the detach test below.
                if (mPage == 1 && dataTemp.size() != 0) {
                    dataTemp.clear();
                }
                //如果成功返回正确的数据的时候活动被杀掉 直接退出
                if (getActivity() == null) return;
                // Rows are read from mJsonKey. The unchecked cast expects a list of maps.
                List<Map<String, Object>> tmpList = (List<Map<String, Object>>) jsonContent.get(mJsonKey);
                if (null == tmpList || tmpList.size() == 0) { // 说明已经没有更多新的记录了
                    //显示没有数据的布局，优先显示
                    if (myAdapter == null || dataTemp.size() == 0) {
                        // Nothing is on screen yet, so the list is hidden and an empty block
                        // appears. Second-hand shows scrollBg and asks for suggestions only if
                        // scrollBg was not already visible, so repeated empty results do not
                        // repeat that request. Other kinds show llBg.
                        mPullRefreshListView.setVisibility(View.GONE);
                        if (houseType == SECOND_HOUSE) {
                            if (scrollBg.getVisibility() != View.VISIBLE) {
                                if (guessLikeAdapter != null) {
                                    guessLikeAdapter.setmItems(null);
                                }
                                scrollBg.setVisibility(View.VISIBLE);
                                llBg.setVisibility(View.GONE);
                                getGuessLike();
                            }
                        } else {
                            if (llBg.getVisibility() != View.VISIBLE) {
                                llBg.setVisibility(View.VISIBLE);
                                scrollBg.setVisibility(View.GONE);
                            }
                            if (mContentKind == PageType.CONTENT_PAGE_NEWHOUSE_LIST) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBg.getLayoutParams();
                                layoutParams.topMargin = 0;
                                llBg.setLayoutParams(layoutParams);
                                defaultHint.setText("个符合条件的楼盘");
                            }
                        }
                        // zeroLayout is shown by default and hidden again for the hardbound, rent,
                        // shop, office and coupon kinds. The coupon kind also hides the help
                        // button.
                        if (mContentKind == PageType.CONTENT_HARDBOUND_ROOM_LIST) {
                            zeroLayout.setVisibility(View.GONE);
                        } else {
                            zeroLayout.setVisibility(View.VISIBLE);
                        }
                        switch (mContentKind) {
                            case PageType.CONTENT_RENT_LIST:
                                zeroLayout.setVisibility(View.GONE);
                                break;
                            case PageType.CONTENT_SHOP_HOUSE_LIST:
                            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                                zeroLayout.setVisibility(View.GONE);
                                break;
                            case PageType.CONTENT_PAGE_OFFICE_LIST:
                                zeroLayout.setVisibility(View.GONE);
                                break;
                            case PageType.CONTENT_MINE_COUPONE_LIST:
                                common_list_help_find_house.setVisibility(View.GONE);
                                zeroLayout.setVisibility(View.GONE);
                                break;
                        }
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_find_relevant_information));
                    }  //若已经加载了就只弹出toast已到最后页提示
                    else {
                        // Rows are already on screen, so an empty page means the end of the list
                        // was reached.
                        PromptHelperB.displayMessage(getActivity(), getString(R.string.no_more));
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mRefreshView != null) {
                        // Non-empty page: the footer is enabled and the list takes the place of
                        // any empty block.
                        mRefreshView.setIsFootEnable(true);
                    }
                    if (llBg.getVisibility() == View.VISIBLE || scrollBg.getVisibility() == View.VISIBLE) {
                        llBg.setVisibility(View.GONE);
                        scrollBg.setVisibility(View.GONE);
                    }
                    if (mPullRefreshListView.getVisibility() == View.GONE) {
                        mPullRefreshListView.setVisibility(View.VISIBLE);
                    }
                    // The query that produced rows is cached per type through SPUtils, as Gson
                    // JSON of mParam plus the URL, and also the list key for new houses. mParam is
                    // the live map, so what is cached is its content when the response arrives.
                    if (houseType == NEW_HOUSE) {
                        String param = new Gson().toJson(mParam);
                        SPUtils.put(getActivity(), "newHouse", "param", param);
                        SPUtils.put(getActivity(), "newHouse", "url", mURL);
                        SPUtils.put(getActivity(), "newHouse", "listKey", mJsonKey);
                        // keyData[1][0] is read without a bounds check, so a bean that is present
                        // must have that element.
                        if (mFilterBean != null && "3".equals(mFilterBean.keyData[1][0])) {
                            SPUtils.put(getActivity(), "newHouse", "filterBean", "3");
                        }
                    } else if (houseType == SECOND_HOUSE) {
                        String param = new Gson().toJson(mParam);
                        SPUtils.put(getActivity(), "secondhouse", "param", param);
                        SPUtils.put(getActivity(), "secondhouse", "url", mURL);
                    } else if (houseType == RENT_HOUSE) {
                        String param = new Gson().toJson(mParam);
                        SPUtils.put(getActivity(), "rentHouse", "param", param);
                        SPUtils.put(getActivity(), "rentHouse", "url", mURL);
                    }
                    // A new adapter is made whenever the list was empty, that is, after every
                    // restart at page 1. Kinds missing from generateAdapter keep the current
                    // myAdapter.
                    if (dataTemp.size() == 0) {
                        mPullRefreshListView.setAdapter(generateAdapter());

                    }
                    dataTemp.addAll(tmpList);
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void doFail(int TAG) {

            }
        };
        // The callback runs later, and by then mPage or mParam may have been changed by another
        // path.
        RequestHelper.httpRequire(getActivity(), mParam, mURL, requestCallback, false);
    }

    /**
     * Returns the live map, so callers see later changes and their own changes affect requests.
     */
    public Map<String, Object> getmParam() {
        return mParam;
    }

    /**
     * Builds a separate query for page 1 with ten rows from the current filter. regionId, room,
     * priceId and areaIds are copied only when non-empty and not the text "null"; the local
     * areaIds holds regionId and plateIds holds areaIds. The footer is disabled before the
     * request.
     */
    private void getGuessLike() {
        if (mRefreshView != null) {
            mRefreshView.setIsFootEnable(false);
        }
        String areaIds = (String) mParam.get("regionId");
        String room = (String) mParam.get("room");
        String priceId = (String) mParam.get("priceId");
        String plateIds = (String) mParam.get("areaIds");
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf("1"));
        params.put("pageSize", String.valueOf("10"));
        if (!TextUtils.isEmpty(areaIds) && !"null".equals(areaIds)) {
            params.put("regionId", areaIds);
        }
        if (!TextUtils.isEmpty(room) && !"null".equals(room)) {
            params.put("room", room);
        }
        if (!TextUtils.isEmpty(priceId) && !"null".equals(priceId)) {
            params.put("priceId", priceId);
        }
        if (!TextUtils.isEmpty(plateIds) && !"null".equals(plateIds)) {
            params.put("areaIds", plateIds);
        }
        RequestHelper.httpRequire(getActivity(), params, "https://api.listings.example/apiv1/house/viewHouseGuessMyLike", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> jsonContent) {

                if (jsonContent != null) {
                    List<Map<String, Object>> tmpList = (List<Map<String, Object>>) jsonContent.get("content");
                    if (tmpList != null && tmpList.size() != 0) {
                        // The suggestion adapter is made once and reused. An empty or missing list
                        // leaves the rows already set.
                        if (guessLikeAdapter == null) {
                            guessLikeAdapter = new SecondHandListAdapter(getActivity());
                            guessLike.setAdapter(guessLikeAdapter);
                        }
                        guessLikeAdapter.setmItems(tmpList);
                    }
                }
            }

            @Override
            public void doFail(int TAG) {

            }
        }, false);
    }

    /**
     * 传过来搜索住
     *
     * @param title
     */
    public void houseSearch(String title, String secondId) {
        // Stores title and secondId and puts subId when secondId is non-empty. It then sets
        // subName, or, if the title is empty, removes both subName and subId, so an empty title
        // clears even a subId just set. Reloads from page 1.
        this.title = title;
        this.secondId = secondId;
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        if (!TextUtils.isEmpty(this.secondId)) {
            mParam.put("subId", this.secondId);
        }
        if (TextUtils.isEmpty(title)) {
            if (mParam.containsKey("subName")) {
                mParam.remove("subName");
            }
            if (mParam.containsKey("subId")) {
                mParam.remove("subId");
            }
        } else {
            mParam.put("subName", title);
        }
        refreshList();
    }

    /**
     * Puts title as given, even null or empty, then reloads from page 1. fetchScreen later writes
     * the same field back under title.
     */
    public void shopSearch(String title) {
        this.title = title;
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        mParam.put("title", title);
        refreshList();
    }

    /**
     * For the office kinds, generateList also adds the title from the field when it is non-empty.
     */
    public void officeSearch(String title) {
        this.title = title;
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        mParam.put("title", title);
        refreshList();
    }


    /**
     * Picks the adapter class for the kind, each built over dataTemp. Kinds without a case keep
     * the previous myAdapter.
     */
    private RecyclerView.Adapter generateAdapter() {
        switch (mContentKind) {
            case CONTENT_SECOND_HOUSE_LIST:     //二手房列表
                myAdapter = new SecondHandListAdapter(getActivity(), dataTemp, null);
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST:      //租房列表
                myAdapter = new RentListAdapter(getActivity(), dataTemp, null);
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST:
                myAdapter = new SecondHandListAdapter(getActivity(), dataTemp, null);
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST:
                myAdapter = new ShopListAdapter(getActivity(), dataTemp, null);//出售出租店铺
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST:
            case PageType.CONTENT_PAGE_OFFICE_LIST:
            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                myAdapter = new OfficeListAdapter(getActivity(), dataTemp, null);//写字楼列表
                break;
            case PageType.CONTENT_SHOP_HOUSE_LIST:
                myAdapter = new ShopListAdapter(getActivity(), dataTemp, null);
                break;
            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                myAdapter = new ShopListAdapter(getActivity(), dataTemp, null);//出租的店铺
                break;
            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                myAdapter = new ShopListAdapter(getActivity(), dataTemp, null);
                break;
            case PageType.CONTENT_RENT_LIST:
                myAdapter = new RentListAdapter(getActivity(), dataTemp, null);
                break;
            default:
                break;
        }
        return myAdapter;
    }

    /**
     * 按照不同的列表底部显示不同的菜单
     *
     * @param contentKind
     */
    public void showListBottomBar(int contentKind) {
        // Kinds that break without assigning get an empty table and build nothing. Any kind not
        // listed falls to the new-house table.
        int[][] MENU_CONFIG = new int[0][0];
        switch (contentKind) {
            case CONTENT_SECOND_HOUSE_LIST:
                MENU_CONFIG = SUB_MENUC_CONFIG_SECHAND;
                break;
            case PageType.CONTENT_RENT_LIST:
                MENU_CONFIG = SUB_MENUC_CONFIG_RENT;
                break;
            case PageType.CONTENT_PLOT_LIST:
                MENU_CONFIG = SUB_MENUC_CONFIG_PLOT;
                break;
            case PageType.CONTENT_MINE_COUPONE_LIST:
                break;
            case PageType.CONTENT_SHOP_HOUSE_LIST:
                MENU_CONFIG = SUB_MENU_CONFIG_SHOP;
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_RENT_LIST:
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SECOND_LIST:
            case PageType.CONTENT_MIDDLEMAN_HOUSE_SHOP_LIST:
                break;
            case PageType.CONTENT_MIDDLEMAN_HOUSE_OFFICE_LIST:
                break;
            case PageType.CONTENT_PAGE_SECOND_HOUSE:
                MENU_CONFIG = SUB_MENUC_CONFIG_SECHAND;
                break;
            case PageType.CONTENT_PAGE_OFFICE_LIST:
                MENU_CONFIG = SUB_MENUC_OFFICE;
                break;
            case PageType.CONTENT_PAGE_OFFICE_RENT_LIST:
                MENU_CONFIG = SUB_MENUC_OFFICE;
                break;
            case PageType.CONTENT_SHOP_RENT_HOUSE_LIST:
                MENU_CONFIG = SUB_MENU_CONFIG_SHOP;
                break;
            case PageType.CONTENT_SHOP_OUT_HOUSE_LIST:
                MENU_CONFIG = SUB_MENU_CONFIG_SHOP;
                break;
            case PageType.CONTENT_HARDBOUND_ROOM_LIST:
                break;
            default:
                MENU_CONFIG = SUB_MENUC_CONFIG_NEW;
                break;
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // One item per row: the icon and label come from the row, and each item gets weight 1 in a
        // horizontal layout.
        for (int i = 0; i < MENU_CONFIG.length; i++) {
            View button = inflater.inflate(R.layout.smain_sub_btm_item, null);
            ImageView itemIcon = button.findViewById(R.id.sub_menu_icon);
            itemIcon.setImageResource(MENU_CONFIG[i][DRAWABLE_INDEX]);
            TextView itemText = button.findViewById(R.id.sub_menu_name);
            itemText.setText(MENU_CONFIG[i][STRING_INDEX]);
            // 设置item的id用以区分按钮
            button.setId(MENU_CONFIG[i][STRING_INDEX]);
            // 权重
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1.0f;

        }
    }

    /**
     * Read by generateList, where a non-empty value adds auction=1 when vgTypeId is absent.
     */
    public void setBidding(String bidding) {
        mBidding = bidding;
    }

    /***
     * 切换类型
     **/

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Order matters here. The host gets radioAgo for user taps; saveScreen stores the old
        // type's state and empties mParam; typeId and the filter config are switched; the host
        // gets radioAfter; fetchScreen loads any state saved for the new type. The list reloads
        // only if an adapter already exists. Example: moving a shop list from tab one to tab two
        // stores slot 0, sets typeId "2" and config 30, and restores slot 1 if it exists.
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        if (clicklistener != null && !codeCheck) {
            clicklistener.reply(new Object[]{"radioAgo", filterType});
        }
        saveScreen();
        switch (checkedId) {
            case R.id.common_list_radio_one:
                mParam.put("typeId", typeIds[0]);
                if ("1".equals(typeIds[0])) {
                    mFilterFragment.updateConfig(19);
                    mFilterFragment.setKind(19, null);
                    // The price key can only be found when saveScreen left mParam untouched, which
                    // happens when no typeId was set before this change.
                    if (mParam.containsKey("priceId")) {
                        mParam.remove("priceId");
                        mFilterFragment.removeSelect(1);
                    }
                } else if ("4".equals(typeIds[0])) {
                    mFilterFragment.updateConfig(28);
                    mFilterFragment.setKind(28, null);
                    if (mParam.containsKey("spriceId")) {
                        mParam.remove("spriceId");
                        mFilterFragment.removeSelect(1);
                    }
                }
                break;
            case R.id.common_list_radio_two:
                if ("2".equals(typeIds[1])) {
                    mFilterFragment.updateConfig(30);
                    mFilterFragment.setKind(30, null);
                    if (mParam.containsKey("priceId")) {
                        mParam.remove("priceId");
                        mFilterFragment.removeSelect(1);
                    }
                }
                mParam.put("typeId", typeIds[1]);
                break;
            case R.id.common_list_radio_three:
                if ("3".equals(typeIds[2])) {
                    mFilterFragment.updateConfig(31);
                    mFilterFragment.setKind(31, null);
                    if (mParam.containsKey("priceId")) {
                        mParam.remove("priceId");
                        mFilterFragment.removeSelect(1);
                    }
                } else if ("5".equals(typeIds[2])) {
                    mFilterFragment.updateConfig(32);
                    mFilterFragment.setKind(32, null);
                    if (mParam.containsKey("rpriceId")) {
                        mParam.remove("rpriceId");
                        mFilterFragment.removeSelect(1);
                    }
                }

                mParam.put("typeId", typeIds[2]);
                break;
            default:
                break;
        }
        if (clicklistener != null && !codeCheck) {
            clicklistener.reply(new Object[]{"radioAfter", filterType});

        }
        // Clears the filter fragment's selection before fetchScreen can restore a saved one.
        mFilterFragment.cleanFilterBean();
        fetchScreen();
        if (myAdapter != null) {
            refreshList();
        }
    }

    // 保存当前类型的筛选状态
    private void saveScreen() {

        // typeId must be a numeric string, since parseInt throws otherwise. The slot is typeId - 1
        // for 1 to 3 and typeId - 4 above that. FilterFragment writes its own state into the same
        // screen map, and the "mParam" entry is reused and refilled with a copy of mParam, which
        // is then emptied in place.
        if (mParam.containsKey("typeId")) {
            Integer typeId = Integer.parseInt((String) mParam.get("typeId"));
            Integer index;
            if (typeId > 3) {
                index = typeId - 4;
            } else {
                index = typeId - 1;
            }
            Map<String, Object> screen;
            if (screens[index] == null) {
                screen = new HashMap<>();
                screens[index] = screen;
            } else {
                screen = screens[index];
            }
            mFilterFragment.save(screen);
            Map<String, Object> param;
            if (screen.containsKey("mParam") && screen.get("mParam") != null) {
                param = (Map<String, Object>) screen.get("mParam");
                param.clear();
            } else {
                param = new HashMap<>();
                screen.put("mParam", param);
            }
            param.putAll(mParam);
            mParam.clear();
        }
    }

    // 恢复新类型之前保存的筛选状态
    private void fetchScreen() {
        // Without a typeId nothing is restored. Otherwise a saved screen replaces mParam's
        // contents, restores the filter fragment and seeds moreParam from a "more" entry. With no
        // saved screen, moreParam is only emptied. title is always written last, which can store a
        // null value.
        if (!mParam.containsKey("typeId")) {
            return;
        }
        Integer typeId = Integer.parseInt((String) mParam.get("typeId"));
        Integer index;
        if (typeId > 3) {
            index = typeId - 4;
        } else {
            index = typeId - 1;
        }
        Map<String, Object> screen;
        if (screens[index] != null) {
            screen = screens[index];
            mParam.clear();
            mParam.putAll((Map<String, Object>) screen.get("mParam"));
            mFilterFragment.fetch(screen);
            if (moreParam != null) {
                moreParam.clear();
            } else {
                moreParam = new HashMap<>();
            }
            if (screen.containsKey("more") && screen.get("more") != null) {
                moreParam.putAll((Map<String, Object>) screen.get("more"));
            }
        } else {
            if (moreParam != null) {
                moreParam.clear();
            }
        }
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        mParam.put("title", title);
    }


}
