/*
 * Drives the agent app's home screen. It fades the title bar in as the page scrolls and loads a
 * few ads and a notice count. It routes shortcut taps to other screens, and for some of them it
 * first checks whether the user is logged in and verified. Its lower part holds house-list tabs in
 * a custom scroll view whose tab bar sticks to the top, and the fragment remembers a scroll
 * position for each tab. The lifecycle order matters: onViewCreated calls initView,
 * onActivityCreated calls initDate, and 100 ms later computeTab and initFragment build the lists.
 * Child fragments report back through the clicklistener callback, which registers filter panels
 * and moves the sticky position.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.MyGifView;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.qrcode.CaptureActivity;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.ad.AdvertisementFragment;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.custom.suspend_sliding.SuspendSlidingLayout;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.house.SearchShopOfficeActivity;
import com.miretia.agent.function_package.house.list.HouseListFragment;
import com.miretia.agent.function_package.house.search_house.SearchHouseActivity;
import com.miretia.agent.function_package.house.sr_search.SRSearchHouseActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobCustomerResourceActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.rob.RobHousingResourceActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.price.CheckHousePriceFragment;
import com.miretia.agent.function_package.release.dynamic.DynamicListActivity;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterBean;
import com.miretia.agent.function_package.screen.xiaoer_filter.FilterFragment;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.function_package.tool.UnLookNumTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.SkipClass;
import com.miretia.agent.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * 首页fragment
 */
public class Home1Fragment extends Fragment implements View.OnClickListener, HomeOcrIdCardDialog.OnDialogClickListener {
    /**
     * Custom scroll view that hosts the whole page. Its scrollY drives the title fade, the sticky
     * tab bar and the saved positions of each list.
     */
    private MyScrollView activity_home_scrollView;
    private LinearLayout xiaoMessage, act_home_status_bar_ll;
    private LinearLayout searchLayout, slidingChildLayout;
    private TextView fragmentSecondTwo, fragmentRentTwo, fragmentBusyTwo, fragmentXzlTwo;
    private RecyclerView recyclerView;
    private HomeAdapter homeAdapter;
    private ImageView cardImage, homeLogo;
    private SharedPreferences sp;
    private TextView personCount, customerCount, economicCount;
    private Map<Integer, Object> viewMap;
    /**
     * Starts at 0. initDate sets it to -1 before calling addLog, so the login log is sent only
     * once per fragment instance even if initDate runs again.
     */
    private int logs = 0;//统计登录次数
    private BaseSwipeRefreshLayout refreshLayout;//下拉刷新
    private AdvertisementFragment adFragment, adNewsFragment;//广告
    private HouseNewsFragment newsFragment;
    /**
     * Banner size in pixels, passed to adFragment. ADImgHeight (370) is also the scroll distance
     * over which setTitleAlpha fades the title bar in.
     */
    private int ADImgHeight = 185 * 2, ADImgWidth = 375 * 2;
    /**
     * Size in pixels passed to the news ad fragment through setImgHeight.
     */
    private int ADNewsImgHeight = 120, ADNewsImgWidth = 700;
    private MyGifView dzpView;
    private ImageView rightBottomImage;
    /**
     * Last scrollY seen by the scroll listener. onResume uses it to restore the title bar alpha
     * after the page comes back.
     */
    private int scrollTop = 0;
    /**
     * The promotion dialog. advertisementDialog only builds one while this is null, and onResume
     * dismisses it when the activity intent carries isBack.
     */
    private AlertDialog dialog;
    private boolean isAgent;
    /**
     * Notice text from the announcement request. btnMenu forwards it to SkipClass.skipNew.
     */
    private String notice = "";

    private ImageView leadImage;
    /**
     * Resource ids of the guide images shown one after another in leadImage. leadCount indexes the
     * image currently shown.
     */
    private int[] leadIds;
    private int leadCount = 0;
    private LinearLayout simpleFilter;
    private FrameLayout filterFrame;
    private View shopView, officeView;

    /**
     * Stores the agent flag and then calls btnMenu(-1), so SkipClass.skipNew runs again with the
     * new flag and the current notice.
     */
    public void setAgent(boolean agent) {
        isAgent = agent;
        btnMenu(-1);
    }

    private ImageView houseSearchImage;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout attributes from XML are not
        // turned into LayoutParams.
        return inflater.inflate(R.layout.fragment_home1, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be read before initView, because initView uses the isrecommend key of this
        // preference file to pick the first tab's label.
        sp = getActivity().getSharedPreferences("recommend", Activity.MODE_PRIVATE);
        initView(view);

        // Only the load-more half of the listener does anything, because the pull-down header is
        // switched off just below.
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
            }

            @Override
            public void OnMore() {
                // Load-more is handed to the list fragment of the selected tab. houseFragments and
                // houseTabSelect are only set once initFragment has run, 100 ms after initDate.
                houseFragments.get(houseTabSelect).homeRefreshList(refreshLayout);
            }
        });
        // Turns off the pull-down header, so this layout serves only to load more.
        refreshLayout.setIsHeadEnable(false);//关闭下拉刷新
    }

    /**
     * Runs from onActivityCreated, after initView has found every view. It reads the pixel sizes
     * of the dip_* dimensions, builds viewMap for the unread counters, and starts the delayed tab
     * and list setup.
     */
    private void initDate() {
        dip2 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip13 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_13);
        dip16 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_16);
        dip20 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip24 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_24);
        dip27 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_27);
        dip40 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip44 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_44);
        dip50 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        dip52 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_52);
        dip90 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_90);
        dip96 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_96);

        // The -1 marker makes sure addLog runs only once for this fragment instance.
        if (logs == 0) {
            logs = -1;
            addLog();
        }
        // Maps each counter request type to its target: a "text" TextView, or a "homeAdapter" plus
        // a grid "position". getNum passes this map to UnLookNumTool. A later put with the same
        // key replaces the earlier one, so HOME_COUNT_DEMAND and HOME_COUNT_HOUSE end up holding
        // the adapter entries put at the end.
        viewMap = new HashMap<Integer, Object>();
        Map<String, Object> persons = new HashMap<String, Object>();
        persons.put("text", customerCount);
        viewMap.put(UrlType.HOME_COUNT_DEMAND, persons);
        persons = new HashMap<String, Object>();
        persons.put("text", personCount);
        viewMap.put(UrlType.HOME_COUNT_HOUSE, persons);
        Map<String, Object> persons2 = new HashMap<String, Object>();
        persons2.put("homeAdapter", homeAdapter);
        persons2.put("position", 7);
        viewMap.put(UrlType.HOME_COUNT_ASKINFO, persons2);
        persons2 = new HashMap<String, Object>();
        persons2.put("homeAdapter", homeAdapter);
        persons2.put("position", 4);
        viewMap.put(UrlType.HOME_COUNT_ANNOUNCEMENT, persons2);
        persons2 = new HashMap<String, Object>();
        persons2.put("homeAdapter", homeAdapter);
        persons2.put("position", 2);
        viewMap.put(UrlType.HOME_COUNT_HOUSE, persons2);
        persons2 = new HashMap<String, Object>();
        persons2.put("homeAdapter", homeAdapter);
        persons2.put("position", 6);
        viewMap.put(UrlType.HOME_COUNT_DEMAND, persons2);
        persons = new HashMap<String, Object>();
        persons.put("text", economicCount);
        viewMap.put(UrlType.HOME_COUNT_JOB, persons);

        // Runs computeTab and initFragment 100 ms later rather than now. Until that runnable runs,
        // houseFragments, filterFragments and the four list fragments are null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                computeTab();
                initFragment();
            }
        }, 100);

        // computeHeight runs on every global layout until the first scroll event removes this
        // listener. After that the sticky position changes only through clicklistener.
        homeRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        homeSliding.setScrollView(activity_home_scrollView);
    }

    /**
     * Spreads the four tab labels across the screen. The free width left after the labels and
     * dip96 is split into three equal left margins for tabs two to four. Example: if the screen is
     * 1080 px, the labels total 600 px and dip96 is 288 px, then (1080 − 600 − 288) / 3 = 64 px of
     * left margin per tab.
     */
    private void computeTab() {
        int allWidth = Utils.getScreenWidth(getActivity());
        // measure(0, 0) uses an UNSPECIFIED spec, so getMeasuredWidth returns each label's natural
        // text width whatever the current layout.
        houseTabEsf.measure(0, 0);
        houseTabZf.measure(0, 0);
        houseTabSp.measure(0, 0);
        houseTabXzl.measure(0, 0);
        int have = allWidth - (houseTabEsf.getMeasuredWidth()
                + houseTabZf.getMeasuredWidth()
                + houseTabSp.getMeasuredWidth()
                + houseTabXzl.getMeasuredWidth()) - dip96;
        have /= 3;
        setTabMargin(houseTabZf, have);
        setTabMargin(houseTabSp, have);
        setTabMargin(houseTabXzl, have);
    }

    private void setTabMargin(TextView tv, int margin) {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tv.getLayoutParams();
        // Changes the existing LayoutParams object in place and does not call setLayoutParams. The
        // new margin shows up on the next layout pass.
        param.leftMargin = margin;
    }

    /**
     * Four list fragments. Only second is added to houseFragments and the child fragment manager,
     * so houseListClick turns away positions 1 to 3 because they are not less than
     * houseFragments.size().
     */
    private HouseListFragment second, rent, shop, office;//二手房，租房
    private FilterFragment[] filterFragments;
    private List<HouseListFragment> houseFragments;

    /**
     * Builds the list fragments, selects tab 0 and sizes the filter frame and the lists to fit
     * under the sticky tab bar. It relies on computeTab having run first in the same delayed
     * runnable and on dip values set by initDate.
     */
    private void initFragment() {
        second = new HouseListFragment();
        rent = new HouseListFragment();
        shop = new HouseListFragment();
        office = new HouseListFragment();
        second.setmRefreshView(refreshLayout);
        second.setSimpleFilter(simpleFilter, true);
        houseFragments = new ArrayList<>();
        houseFragments.add(second);
        // One filter slot for each list fragment. The slots stay null until the list fragment
        // reports its FilterFragment through clicklistener with key "second", "rent", "shop" or
        // "office".
        filterFragments = new FilterFragment[houseFragments.size()];
        second.setFilterThis(false, clicklistener, "second");
        second.setBidding("1");
        second.setInitialData(1, null, null);
        new FilterBean();
        // The list is added hidden. houseListClick(0, false) then shows it, because houseTabSelect
        // is still -1 and the call is not treated as a repeat tap.
        getChildFragmentManager().beginTransaction()
                .add(R.id.house_list_frame, second)
                .hide(second)
                .commit();
        // Passing false skips measureHeight and setListHeight, since there is no previous tab
        // scroll to save or restore yet.
        houseListClick(0, false);//默认二手房tab
        //下面代码为计算列表高度
        screenHeight = Utils.getScreenHeight(getActivity());//屏幕高度
        // Measured unbounded to get the tab bar's natural height, which is subtracted from the
        // screen height for both the filter frame and the lists.
        houseListLayout.measure(0, 0);
        barHeight = ((BaseActivity) getActivity()).getSystemBarHeight();
        // Screen height includes the status bar except on MIUI and OPPO devices, where it is left
        // as is.
        if (!ToolHelperB.isMIUI() && !ToolHelperB.isOPPO()) {//部分手机问题
            screenHeight -= barHeight;//减去系统状态栏高度
        }
        // The filter frame takes the height under the tab bar minus dip2. houseListClick later
        // grows or shrinks it by dip50 when switching between the tab groups.
        filterFrame.getLayoutParams().height = screenHeight - houseListLayout.getMeasuredHeight() - dip2;
        // List height = screen height − tab bar − dip52 − dip40. For example, with a 2000 px
        // screen, a 150 px bar, dip52 at 156 px and dip40 at 120 px, the list is 1574 px high.
        int list_height1 = screenHeight - houseListLayout.getMeasuredHeight() - dip52 - dip40;//房源列表高度

        com.example.baselibrary.independent.Utils.hasNavigationBar(getActivity());
        second.setHeight(list_height1);
        rent.setHeight(list_height1);
        // Shop and office lists are dip50 shorter than the second and rent lists. The same dip50
        // step is applied to filterFrame when houseListClick moves between the groups.
        shop.setHeight(list_height1 - dip50);
        office.setHeight(list_height1 - dip50);//店铺、写字楼没有搜索
    }

    /**
     * Saves the current scrollY under the selected tab. For tabs 2 and 3 the slot is chosen by the
     * list's "typeId" parameter: "1"/"2"/"3" for shop and "4"/"5" for office. Any other typeId, or
     * a missing one, saves nothing. present always gets the current scrollY.
     */
    private void measureHeight() {//记录各房源列表的滚动位置
        switch (houseTabSelect) {
            case 0:
                secondListHeight = activity_home_scrollView.getScrollY();
                break;
            case 1:
                rentListHeight = activity_home_scrollView.getScrollY();
                break;
            case 2: {
                Map<String, Object> param = shop.getmParam();
                if (param != null && param.containsKey("typeId")) {
                    if ("1".equals(param.get("typeId"))) {
                        shopSellHeight = activity_home_scrollView.getScrollY();
                    } else if ("2".equals(param.get("typeId"))) {
                        shopRentHeight = activity_home_scrollView.getScrollY();
                    } else if ("3".equals(param.get("typeId"))) {
                        shopOutHeight = activity_home_scrollView.getScrollY();
                    }
                }
            }
            break;
            case 3: {
                Map<String, Object> param = office.getmParam();
                if (param != null && param.containsKey("typeId")) {
                    if ("4".equals(param.get("typeId"))) {
                        officeRentHeight = activity_home_scrollView.getScrollY();
                    } else if ("5".equals(param.get("typeId"))) {
                        officeSellHeight = activity_home_scrollView.getScrollY();
                    }
                }
            }
            break;
        }
        present = activity_home_scrollView.getScrollY();
    }

    //房源列表滚动位置
    private int secondListHeight, rentListHeight, shopSellHeight, shopRentHeight, shopOutHeight, officeRentHeight, officeSellHeight;
    /**
     * Scroll offset at the last measureHeight call.
     */
    int present;//当前滚动位置
    /**
     * Target scroll offset that setListHeight read for the selected tab. It keeps its previous
     * value when no typeId matches, so the last target is reused.
     */
    int height;

    /**
     * Restores the saved scroll position of the selected tab, but never scrolls above the sticky
     * point. It does nothing until computeHeight has filled location with a positive top.
     */
    private void setListHeight() {
        if (activity_home_scrollView != null) {
            switch (houseTabSelect) {
                case 0:
                    height = secondListHeight;
                    break;
                case 1:
                    height = rentListHeight;
                    break;
                case 2: {
                    Map<String, Object> param = shop.getmParam();
                    if (param != null && param.containsKey("typeId")) {
                        if ("1".equals(param.get("typeId"))) {
                            height = shopSellHeight;
                        } else if ("2".equals(param.get("typeId"))) {
                            height = shopRentHeight;
                        } else if ("3".equals(param.get("typeId"))) {
                            height = shopOutHeight;
                        }
                    }
                }
                break;
                case 3: {
                    Map<String, Object> param = office.getmParam();
                    if (param != null && param.containsKey("typeId")) {
                        if ("4".equals(param.get("typeId"))) {
                            height = officeRentHeight;
                        } else if ("5".equals(param.get("typeId"))) {
                            height = officeSellHeight;
                        }
                    }
                }
                break;
            }
            // location is null before the first layout pass, and a top of zero or less means the
            // sticky point is not known yet.
            if (location == null || location[1] <= 0) {
                return;
            }
            // Delayed 200 ms so the scroll happens after the fragment transaction committed by
            // houseListClick has been laid out. Example: location[1] = 900 and the bar is 60 px,
            // so the sticky point is 840. A saved 500 scrolls to 840, and a saved 1200 scrolls to
            // 1200.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 吸附位置大于记录的位置时回到吸附位置
                     */
                    if (location[1] - getBarHeight() > height) {
                        activity_home_scrollView.scrollTo(0, location[1] - getBarHeight());//回到吸附位置
                    } else {
                        activity_home_scrollView.scrollTo(0, height);
                    }
                }
            }, 200);
        }
    }

    /**
     * Created on the thread that builds the fragment, which is the main thread, so the posted
     * runnables touch views safely.
     */
    Handler handler = new Handler();
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            computeHeight();
        }
    };

    /**
     * Records the on-screen position of slidingMarkView and turns it into the page offset at which
     * the tab bar sticks. It adds the current scrollY back, so the value does not depend on how
     * far the page is already scrolled.
     */
    private void computeHeight() {
        location = new int[2];
        slidingMarkView.getLocationOnScreen(location);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) houseListFrame.getLayoutParams();
        // The top margin of the list frame cancels the mark view's extra line spacing, so the list
        // starts right under the tab bar.
        int a = (int) (dip40 - slidingMarkView.getLineSpacingExtra());
        params.topMargin = a;
        homeSliding.setSlidingLayoutTop(location[1] - getBarHeight() + activity_home_scrollView.getScrollY());//未滚动时吸附位置
        // When the page is already scrolled, the sliding layout is told at once, so a tab bar that
        // is past its sticky point moves into place without waiting for a scroll.
        if (activity_home_scrollView.getScrollY() != 0) {
            homeSliding.onScrollChange(activity_home_scrollView, activity_home_scrollView.getScrollY(), 0);
        }
        // computeFlags = 1 tells the marquee branch of clicklistener that location holds a
        // measured value it may shift.
        computeFlags = 1;
        houseListLayout.setBackgroundColor(Color.WHITE);
        houseLine.setBackgroundColor(Color.WHITE);
    }

    public boolean isAgent() {
        return isAgent;
    }

    /**
     * Order matters here. initDate builds viewMap before getNum hands it to UnLookNumTool, and the
     * scroll listener is attached only after the sticky setup has been scheduled.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDate();
        getNum();
        ToolHelper.getMessageUnRead(getActivity());
        SkipClass.setHomeView(getView());

        // The spacer at the top takes the status bar height, so the title bar content sits below
        // the system bar.
        act_home_status_bar_ll.getLayoutParams().height = getBarHeight();
        activity_home_scrollView.setScrollViewListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                // Removing the layout listener on the first scroll freezes computeHeight. Layout
                // passes caused by scrolling would otherwise shift location and reset the sliding
                // top.
                homeRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                scrollTop = y;
                setTitleAlpha(y);
                homeSliding.onScrollChange(activity_home_scrollView, y, oldy);
            }
        });

        // mutate() gives these views their own drawable state, so making them fully transparent
        // does not change other views that share the same background resource.
        act_home_status_bar_ll.getBackground().mutate().setAlpha(0); //控件完全透明
        searchLayout.getBackground().mutate().setAlpha(0); //控件完全透明


        Map<String, Object> persons = new HashMap<String, Object>();
        persons.put("locationId", "594");
        httpData("https://api.agentapp.example/apiv1/active/viewAdvertisement", persons, UrlType.HOME_ADVERT_DZP);

        // The announcement count is only requested, and the message entry only shown, when a
        // session id is stored.
        if (!TextUtils.isEmpty(UserHelper.getSessionId(getActivity()))) {
            getNotice();
            xiaoMessage.setVisibility(View.VISIBLE);
        } else {
            xiaoMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Maps scroll offset to title bar opacity. At y = 0 the bar is clear and shows the light logo
     * and scan icon. Between 0 and ADImgHeight the alpha rises linearly up to 230. From
     * ADImgHeight on it is fixed at 244, with the dark icons.
     */
    private void setTitleAlpha(int y) {
        if (y == 0) {
            //透明度最大
            if (act_home_status_bar_ll.getBackground().mutate().getAlpha() != 0) {
                act_home_status_bar_ll.getBackground().mutate().setAlpha(0); //控件完全透明
                searchLayout.getBackground().mutate().setAlpha(0); //控件完全透明
                homeLogo.setImageResource(R.drawable.page_index_img_logo);
                cardImage.setImageResource(R.drawable.page_index_nav_btn_sys);
            }
        } else if (y < ADImgHeight && y > 0) {
            //透明度渐变
            int tempAlpha = act_home_status_bar_ll.getBackground().mutate().getAlpha();
            // The light icons are set again while the alpha is still 0 or back from 244. This
            // covers a scroll back up out of the fully opaque state.
            if (tempAlpha == 0 || tempAlpha >= 230) {
                homeLogo.setImageResource(R.drawable.page_index_img_logo);
                cardImage.setImageResource(R.drawable.page_index_nav_btn_sys);
            }
            // Example: y = 185 with ADImgHeight = 370 gives 185 / 370 × 230 = 115.
            int a = (int) ((new Float(y) / new Float(ADImgHeight)) * 230);
            act_home_status_bar_ll.getBackground().mutate().setAlpha(a);
            searchLayout.getBackground().mutate().setAlpha(a);
        } else if (y >= ADImgHeight) {
            //透明度最小
            if (act_home_status_bar_ll.getBackground().mutate().getAlpha() != 244) {
                // The alpha check above keeps the image resources from being set again on every
                // scroll event once the bar is opaque.
                act_home_status_bar_ll.getBackground().mutate().setAlpha(244);
                searchLayout.getBackground().mutate().setAlpha(244);
                homeLogo.setImageResource(R.drawable.page_index_img_logo1);
                cardImage.setImageResource(R.drawable.page_index_nav_btn_sys_black);
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension by name and returns 0 when the resource is
     * not found.
     */
    private int getBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Sends one login count log, with a remark built from the user_ string and the user number
     * from CommonUtil.
     */
    private void addLog() {
        GetNetData getNetData = new GetNetData(getActivity());
        String iccid = getString(R.string.count_login);
        String remark = getString(R.string.user_) + CommonUtil.userNum(getActivity());
        getNetData.addLogs(iccid, remark);
    }

    /**
     * TextView whose screen position marks where the tab bar sticks. computeHeight reads it.
     */
    private TextView slidingMarkView;
    private int screenHeight;
    private int barHeight;
    /**
     * Pixel sizes of the dip_* dimension resources, filled by initDate. They are 0 until initDate
     * runs.
     */
    private int dip2, dip13, dip16, dip20, dip24, dip27, dip40, dip44, dip50, dip52, dip90, dip96;
    private SuspendSlidingLayout homeSliding;
    private RelativeLayout houseListLayout, homeRoot;
    private TextView houseTabEsf, houseTabZf, houseTabSp, houseTabXzl;
    /**
     * Tab labels in tab order, 0 to 3. houseListClick indexes this list with the same positions as
     * houseFragments and filterFragments.
     */
    private List<TextView> houseTabList = new ArrayList<>();
    private FrameLayout houseListFrame;
    private View houseLine;

    /**
     * Finds views, hooks up clicks and sets up the child ad, price and news fragments. It must run
     * after sp is set, and the child fragments must be declared in fragment_home1 or the casts
     * fail.
     */
    private void initView(View view) {
        homeRoot = view.findViewById(R.id.home_root);
        activity_home_scrollView = view.findViewById(com.example.zxing.R.id.scrollable);
        act_home_status_bar_ll = view.findViewById(R.id.act_home_status_bar_ll);
        homeLogo = view.findViewById(R.id.home_logo);
        xiaoMessage = view.findViewById(R.id.xiaoer_message);
        slidingChildLayout = view.findViewById(R.id.sliding_child_layout);
        fragmentSecondTwo = view.findViewById(R.id.fragment_home_second_two);
        fragmentRentTwo = view.findViewById(R.id.fragment_home_rent_two);
        fragmentBusyTwo = view.findViewById(R.id.fragment_home_busines_two);
        fragmentXzlTwo = view.findViewById(R.id.fragment_home_xzl_two);
        personCount = view.findViewById(R.id.person_house_count_text);
        customerCount = view.findViewById(R.id.rob_customer_count_text);
        economicCount = view.findViewById(R.id.job_economic_count_text);
        cardImage = view.findViewById(R.id.act_massage_card_image);
        searchLayout = view.findViewById(R.id.act_home_searchBox);
        refreshLayout = view.findViewById(R.id.home_refresh);
        dzpView = view.findViewById(R.id.home_dzp_view);
        rightBottomImage = view.findViewById(R.id.home_bottom_right_image);
        // Found in the host activity's layout, not this fragment's view, so the guide overlay can
        // cover the whole screen.
        leadImage = getActivity().findViewById(R.id.home_lead_image);
        leadImage.setOnClickListener(this);
        houseLine = view.findViewById(R.id.home_house_list_top_line);
        slidingMarkView = view.findViewById(R.id.sliding_mark_view);
        homeSliding = view.findViewById(R.id.home_suspend_sliding);
        houseListLayout = view.findViewById(R.id.house_list_layout);
        houseTabEsf = view.findViewById(R.id.house_tab_esf);
        houseTabZf = view.findViewById(R.id.house_tab_zf);
        houseTabSp = view.findViewById(R.id.house_tab_sp);
        houseTabXzl = view.findViewById(R.id.house_tab_xzl);
        houseSearchImage = view.findViewById(R.id.house_search_image);
        houseListFrame = view.findViewById(R.id.house_list_frame);
        filterFrame = view.findViewById(R.id.home_filter_frame);
        houseTabList.add(houseTabEsf);
        houseTabList.add(houseTabZf);
        houseTabList.add(houseTabSp);
        houseTabList.add(houseTabXzl);
        simpleFilter = view.findViewById(R.id.shortcut_menu_layout);
        shopView = view.findViewById(R.id.list_house_type_shop);
        // The shop and office type bars start hidden. houseListClick shows one of them for tab 2
        // or 3.
        shopView.setVisibility(View.GONE);
        officeView = view.findViewById(R.id.list_house_type_office);
        officeView.setVisibility(View.GONE);
        // If the stored value is "norecommend", the first tab gets the plain on-sale label. Any
        // other value, including a missing key, gets the recommended label.
        String house = sp.getString("isrecommend", "");
        if ("norecommend".equals(house)) {//取消推荐房源
            houseTabEsf.setText("在售房产");
        } else {//房源推荐
            houseTabEsf.setText("为您推荐在售房产");
        }

        view.findViewById(R.id.act_home_such_rlayout).setOnClickListener(this);
        view.findViewById(R.id.home_page_battle_house).setOnClickListener(this);
        view.findViewById(R.id.home_page_battle_passenger).setOnClickListener(this);
        view.findViewById(R.id.home_page_integral_table).setOnClickListener(this);
        view.findViewById(R.id.home_page_economic).setOnClickListener(this);
        view.findViewById(R.id.act_home_card_layout).setOnClickListener(this);
        view.findViewById(R.id.house_type_layout).setOnClickListener(this);
        fragmentSecondTwo.setOnClickListener(this);
        fragmentRentTwo.setOnClickListener(this);
        fragmentBusyTwo.setOnClickListener(this);
        fragmentXzlTwo.setOnClickListener(this);
        houseTabEsf.setOnClickListener(this);
        houseTabZf.setOnClickListener(this);
        houseTabSp.setOnClickListener(this);
        houseTabXzl.setOnClickListener(this);
        houseSearchImage.setOnClickListener(this);
        houseListLayout.setOnClickListener(this);
        dzpView.setOnClickListener(this);
        rightBottomImage.setOnClickListener(this);
        // Both ad fragments are found in the child manager and share refreshLayout. They get their
        // location ids and pixel sizes before their own loading starts.
        adFragment = (AdvertisementFragment) getChildFragmentManager().findFragmentById(R.id.fragment_home_ad);
        adFragment.setLocationId("560");
        adFragment.setImgHeight(ADImgHeight, ADImgWidth);
        adFragment.setRefreshLayout(refreshLayout);
        adNewsFragment = (AdvertisementFragment) getChildFragmentManager().findFragmentByTag("ad_news_fragment");
        adNewsFragment.setLocationId("559");
        adNewsFragment.setImgHeight(ADNewsImgHeight, ADNewsImgWidth);
        int margin = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_32);
        adNewsFragment.setMargin(margin);
        adNewsFragment.setRefreshLayout(refreshLayout);
        ((CheckHousePriceFragment) getChildFragmentManager().findFragmentById(R.id.home_page_check_price_fragment)).setClicklistener(clicklistener);
        recyclerView = view.findViewById(R.id.fragment_home_recycle);
        // Five-column grid of shortcut entries. Taps go through controlAdapter to btnMenu with the
        // item position.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        homeAdapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The news fragment starts hidden. The marquee branch of clicklistener only shifts the
        // sticky point while this view is visible.
        newsFragment = (HouseNewsFragment) getChildFragmentManager().findFragmentById(R.id.act_home_news_fragment);
        newsFragment.getView().setVisibility(View.GONE);
        controlAdapter();
    }

    /**
     * 其他模块点击事件
     */
    private void controlAdapter() {
        // Long-press does nothing. A normal tap sends the adapter position to btnMenu, which
        // passes it on to SkipClass.
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, int position) {
                btnMenu(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * 得到跳转的页面
     *
     * @param i 跳转页面在页面上的数字
     */
    public void btnMenu(int i) {
        // Index -1 comes from setAgent.
        SkipClass.skipNew(i, isAgent, getActivity(), notice);
    }

    /**
     * Handles three things on resume. It shows the account-occupied prompt once when
     * MyApp.checkSession is 2, refreshes the logged-in user's data, and closes any open prompts
     * when the activity was opened with isBack.
     */
    @Override
    public void onResume() {
        super.onResume();
        // checkSession is reset before the prompt is shown, so the prompt appears only once per
        // time the value is set to 2.
        if (MyApp.checkSession == 2) {
            MyApp.checkSession = 0;
            PromptHelper.displayAccountOccuptied(getActivity());
        }
        if (UserHelper.isLoggedInBefore(getActivity())) {
            UserHelper.loginIM(MyApp.loginInfo(getActivity()));
            AgentInfo info = AgentInfo.getAgentInfo(getActivity());
            // A null param makes replyAbstract skip the "dynamic" jump and only run the
            // guide-image check. jumpLogic sets an array param for types 3 and 4 instead.
            replyAbstract.setParam(null);
            info.getInfoMap(replyAbstract);
            RegionPlateInfo.getInstance(getActivity()).requestInfo();
        }
        // Reapplies the title bar look for the last known scroll position, since the alpha may
        // have been lost while the fragment was away.
        setTitleAlpha(scrollTop);
        // isBack is read from the host activity's intent. When it is set, the occupied-account
        // prompt and the ad dialog are closed, unless the activity is already destroyed.
        boolean isBack = getActivity().getIntent().getBooleanExtra("isBack", false);
        Log.e("TAG", "isBack" + isBack);
        if (isBack) {
            if (getActivity().isDestroyed()) {
                return;
            }
            if (PromptHelper.occuptyIsShowing()) {
                PromptHelper.occuptyDismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Central click handler. Most entries send a logged-out user to CodeLoginActivity first, and
     * some then check verification through getLimitsInfo. The type codes 1, 2 and 3 passed there
     * decide jumpLogic's target.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_home_such_rlayout:
                Intent intent3 = new Intent(getActivity(), SearchHouseActivity.class);
                intent3.putExtra("key", "1");
                intent3.putExtra("url", "http://search.agentapp.example/jsbapi/v3/viewJsbaoProjectInfosList");
                intent3.putExtra("title", getActivity().getResources().getString(com.netease.nim.demo.R.string.search_new_house));
                startActivity(intent3);
                break;
            // Logged-in users go through the verification check with type 1, which ends in the
            // house-grabbing screen if allowed.
            case R.id.home_page_battle_house:
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    CodeLoginActivity.startLogin(getActivity(), HomeActivity.class);
                    return;
                }
                getLimitsInfo(1);
                break;
            case R.id.home_page_battle_passenger:
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    CodeLoginActivity.startLogin(getActivity(), HomeActivity.class);
                    return;
                }
                getLimitsInfo(2);
                break;
            // For a logged-in user this entry does nothing further.
            case R.id.home_page_economic: {
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    CodeLoginActivity.startLogin(getActivity());
                    return;
                }
                break;
            }
            case R.id.home_page_integral_table:
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    CodeLoginActivity.startLogin(getActivity(), HomeActivity.class);
                    return;
                }
                getLimitsInfo(3);
                break;
            // Scan entry. A logged-out user logs in with basePageType 0. A logged-in user needs
            // storage and camera permission before CaptureActivity opens with the session id.
            case R.id.act_home_card_layout:
                if (!UserHelper.isLoggedInBefore(getActivity())) {
                    Bundle bundles = new Bundle();
                    bundles.putInt("basePageType", 0);
                    CodeLoginActivity.startLogin(getActivity(), HomeActivity.class, bundles);
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // Requested through the activity with code 110, so the result goes to the
                        // activity's onRequestPermissionsResult and not this fragment's. The
                        // scanner is not opened after a grant, so the user taps again.
                        getActivity().requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 110);
                    } else {
                        startActivity(new Intent(getActivity(), CaptureActivity.class).putExtra("sessionId", UserHelper.getSessionId(getActivity())));
                    }
                }
                break;
            case R.id.house_tab_esf:
                houseListClick(0);
                break;
            case R.id.house_tab_zf:
                houseListClick(1);
                break;
            case R.id.house_tab_sp:
                houseListClick(2);
                break;
            case R.id.house_tab_xzl:
                houseListClick(3);
                break;
            // Both the animated view and the corner image open the DZP page from dzpData. When
            // dzpData or doFail had no data, both views are hidden.
            case R.id.home_dzp_view:
            case R.id.home_bottom_right_image: {
                Bundle bundles = new Bundle();
                bundles.putString("share", "2");
                // The title is lowercased with "login" removed, and the field itself is
                // overwritten, so later taps reuse the cleaned value.
                if (!TextUtils.isEmpty(dzpTitle)) {
                    dzpTitle = dzpTitle.toLowerCase().replace("login", "");
                }
                bundles.putString("title", dzpTitle);
                bundles.putInt("needCookie", 1);//登录态
                // Both branches use the same URL with ?jty=1 and needCookie = 1. A logged-out user
                // goes through CodeLoginActivity, which is handed HtmlShowActivity and the bundle.
                if (UserHelper.isLoggedInBefore(getActivity())) {
                    bundles.putString("url", dzpUrl + "?jty=1");
                    Intent intent4 = new Intent();
                    intent4.putExtras(bundles);
                    intent4.setClass(getActivity(), HtmlShowActivity.class);
                    getActivity().startActivity(intent4);
                } else {
                    bundles.putString("url", dzpUrl + "?jty=1");
                    bundles.putInt("needCookie", 1);
                    CodeLoginActivity.startLogin(getActivity(), HtmlShowActivity.class, bundles);
                }
                break;
            }
            case R.id.house_list_layout:
                break;
            case R.id.house_type_layout:
                break;
            case R.id.house_search_image: {
                /**
                 * 跳转前恢复默认
                 */
                for (int i = 0; i < filterFragments.length; i++) {
                    // Closes every registered filter panel before leaving, so none is left open
                    // when the search screen returns.
                    FilterFragment fragment = filterFragments[i];
                    if (fragment != null) {
                        fragment.hideFilter();
                    }
                }
                // The search screen depends on the tab. The search text last used for that tab is
                // passed as the hint, and onActivityResult maps the returned resultCode back to
                // the matching list.
                Intent intent = new Intent();
                switch (houseTabSelect) {
                    case 0: {
                        intent.setClass(getActivity(), SRSearchHouseActivity.class);
                        intent.putExtra("key", "5");
                        intent.putExtra("houseName", "二手房");
                        intent.putExtra("hintText", searchSecond);
                        intent.putExtra("houseTypes", "2");//二手房
                        // Request code 0 sends the result to this fragment's onActivityResult. The
                        // second and rent tabs both expect resultCode 1 or 12 there.
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    }
                    case 1: {
                        intent.setClass(getActivity(), SRSearchHouseActivity.class);
                        intent.putExtra("key", "5");
                        intent.putExtra("houseName", "租房");
                        intent.putExtra("hintText", searchRent);
                        intent.putExtra("houseTypes", "3");//租房
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    }
                    case 2: {
                        intent.setClass(getActivity(), SearchShopOfficeActivity.class);
                        intent.putExtra("hintText", searchShop);
                        intent.putExtra("contentType", 19);
                        // contentType 19 here and 28 for offices are the same values
                        // onActivityResult checks as resultCode for shop and office searches.
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    }
                    case 3: {
                        intent.setClass(getActivity(), SearchShopOfficeActivity.class);
                        intent.putExtra("hintText", searchOffice);
                        intent.putExtra("contentType", 28);
                        startActivityForResult(intent, 0);
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    }
                }
                break;
            }
            // Each tap on the guide overlay steps to the next image in leadIds. The overlay is
            // hidden once leadCount passes the last index.
            case R.id.home_lead_image: {
                leadCount++;
                if (leadCount >= leadIds.length) {
                    leadImage.setVisibility(View.GONE);
                } else {
                    leadImage.setImageResource(leadIds[leadCount]);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A tap from the user saves and restores each tab's scroll position. Only the first selection
     * in initFragment skips that.
     */
    private void houseListClick(int position) {
        houseListClick(position, true);
    }

    /**
     * Switches the visible list and filter fragments, restyles the tab labels and sets the list
     * frame's top margin to fit the bar shown above the list. houseFragments and filterFragments
     * must already be built by initFragment.
     */
    private void houseListClick(int position, boolean changeHeight) {
        // A tap on the current tab is ignored. Because houseTabSelect starts at -1, the first call
        // with 0 always goes ahead.
        if (houseTabSelect == position) {//重复点击
            return;
        }
        // Positions with no list fragment are ignored. With only the second-hand list registered,
        // that means every position above 0.
        if (position >= houseFragments.size()) {
            return;
        }

        // The filter frame is dip50 taller for tabs 0 and 1 than for tabs 2 and 3, matching the
        // list heights in initFragment. Moving within one group leaves it unchanged, and so does
        // the first call, where houseTabSelect is -1.
        if ((2 == houseTabSelect || 3 == houseTabSelect) && (0 == position || 1 == position)) {
            filterFrame.getLayoutParams().height = filterFrame.getLayoutParams().height + dip50;
        } else if ((0 == houseTabSelect || 1 == houseTabSelect) && (2 == position || 3 == position)) {
            filterFrame.getLayoutParams().height = filterFrame.getLayoutParams().height - dip50;
        }

        // The scroll offset is saved under the old houseTabSelect, so this must run before the
        // field is changed below.
        if (changeHeight) {
            measureHeight();//记录当前房源列表滚动位置(切换前)
        }
        houseTabSelect = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every list and filter fragment is hidden in one transaction and every label reset to
        // grey 18dp. Then only the selected ones are shown and enlarged to 26dp.
        for (int i = 0; i < houseFragments.size(); i++) {
            transaction.hide(houseFragments.get(i));
            if (filterFragments[i] != null) {
                transaction.hide(filterFragments[i]);
            }
            houseTabList.get(i).setTextColor(0xff777777);
            houseTabList.get(i).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            if (filterFragments[i] != null) {
                filterFragments[i].hideAll();//关闭全部弹窗
            }
        }
        // Shown in the same transaction, so committing it swaps the lists in one step.
        transaction.show(houseFragments.get(houseTabSelect));
        if (filterFragments[houseTabSelect] != null) {
            transaction.show(filterFragments[houseTabSelect]);
        }
        houseTabList.get(houseTabSelect).setTextColor(0xff444444);
        houseTabList.get(houseTabSelect).setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
        shopView.setVisibility(View.GONE);
        officeView.setVisibility(View.GONE);
        // The top margin matches the bar above the list. The quick filter row gets dip40, the shop
        // or office type bar gets dip90, and any other tab gets dip40.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) houseListFrame.getLayoutParams();
        if (position == 0) {
            simpleFilter.setVisibility(View.VISIBLE);
            simpleFilter.setBackgroundColor(Color.WHITE);
            params.topMargin = dip40;
        } else {
            simpleFilter.setVisibility(View.GONE);
            if (position == 2) {
                shopView.setVisibility(View.VISIBLE);
                params.topMargin = dip90;
            } else if (position == 3) {
                officeView.setVisibility(View.VISIBLE);
                params.topMargin = dip90;
            } else {
                params.topMargin = dip40;
            }
        }
        // setListHeight must come after the commit and houseTabSelect update, because it reads the
        // new tab's saved offset and the shop or office typeId.
        transaction.commit();
        if (changeHeight) {
            setListHeight();
        }
    }

    /**
     * Requests the announcement count. The request is skipped when CommonUtil.addId returns an
     * empty sign, and the answer is handled in homeNoticeNum.
     */
    public void getNotice() {
        final Map<String, Object> persons = new HashMap<String, Object>();
        String sign = CommonUtil.addId(getActivity(), persons);
        if (TextUtils.isEmpty(sign)) {
            return;
        }
        persons.put("isSpecialRoom", "3");
        httpData("https://api.agentapp.example/apiv1/news/viewAnnounceTab", persons, UrlType.HOME_NOTICE_NUM, false);
    }


    /**
     * Ignores st and only hands clicklistener to the news fragment, so its marquee can report its
     * height for the sticky offset.
     */
    public void setNotice(String st) {
        newsFragment.setClicklistener(clicklistener);
    }

    private String targetUrl, dzpUrl;
    private String picUrl, title;
    /**
     * Screen coordinates of slidingMarkView from computeHeight. Index 1 is the y value used, minus
     * the status bar height, as the sticky scroll offset, and clicklistener shifts it by fixed
     * amounts.
     */
    private int[] location;//吸附位置
    private String state;
    /**
     * Index of the visible tab. It is -1 before initFragment selects tab 0.
     */
    private int houseTabSelect = -1;
    private String searchSecond = "";
    private String searchRent = "";
    private String searchShop = "";
    private String searchOffice = "";

    /**
     * One-shot promotion request. MyApp.isStart is cleared before the request, so later calls do
     * nothing until it is set again.
     */
    public void popupAdvert() {
        if (!MyApp.isStart) {
            return;
        }
        MyApp.isStart = false;
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("locationId", 561);
        Log.e("TAG", "banner" + JSON.toJSONString(mapParam));
        httpData("https://api.agentapp.example/apiv1/active/viewAdvertisement", mapParam, UrlType.HOME_ADVERT_PROMOTOPM, false);
    }

    /**
     * 弹窗
     */
    private void advertisementDialog(String imagePath, final String url, final String title) {
        // Both an image and a target are required. An ad without either shows nothing.
        if (TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            return;
        }
        // dialog is never set back to null here, so this shows at most one promotion dialog per
        // fragment instance, even after it is dismissed.
        if (dialog != null) {
            return;
        }
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_advertise_home, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), com.example.zxing.R.style.MyDialogStyles);//提示框
        ImageView iv = layout.findViewById(R.id.exit_dialog);
        ImageView image = layout.findViewById(R.id.dialog_advert_image);

        // Loads the ad image into the dialog, with page_list_img_jzz as the placeholder.
        DownloadPictureHelper.downPic(getActivity(), imagePath, image, com.example.zxing.R.drawable.page_list_img_jzz);

        alertDialog.setView(layout);//设置布局
        dialog = alertDialog.create();//创建对话框
        //点击空白区域时dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        /**
         *  关闭窗口
         */
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        /**
         * 跳转
         */
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertClick(url, title);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The window size is changed after show() because the dialog window only takes its
        // attributes then. WRAP_CONTENT lets the dialog take the size of the ad image.
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * Treats the ad target either as a keyword for a native screen or as a web URL. An empty
     * target, or one containing "#", does nothing.
     */
    private void advertClick(String url, String title) {
        if (TextUtils.isEmpty(url) || url.contains("#")) {// 消失
            return;
        }
        Intent intent = new Intent();
        // Matched keywords: "招聘" opens EconomicActivity and "宣传进行时" opens BuyGuideActivity. "抢房源"
        // and "抢客源" fall through to the rob screens after the switch.
        switch (url) {
            case "招聘":
                intent.setClass(getActivity(), EconomicActivity.class);
                break;
            case "抢房源":
            case "抢客源":
                break;
            case "宣传进行时":
                intent.setClass(getActivity(), BuyGuideActivity.class);
                break;
            default:
                // Example: "新房 123" becomes projectId "123" for DetailActivity, because the
                // keyword is removed and the rest is trimmed.
                if (url.contains("新房")) {
                    String s = url.replace("新房", "").trim();
                    intent.setClass(getActivity(), DetailActivity.class);
                    intent.putExtra("projectId", s);
                } else if (TextUtils.isEmpty(url) || url.contains("#")) {
                    return;
                } else {
                    // A title containing "login" in any case marks a page that needs the session.
                    // The URL gets ?jty=1 and needCookie 1, and the DZP URL also gets share = 2. A
                    // logged-out user is sent through CodeLoginActivity, which gets the same
                    // bundle.
                    if (title.toLowerCase().contains("login")) {
                        if (UserHelper.isLoggedInBefore(getActivity())) {
                            intent.putExtra("url", url + "?jty=1");
                            intent.putExtra("needCookie", 1);
                            if (url.equals(dzpUrl)) {
                                intent.putExtra("share", "2");//分享
                            }
                        } else {
                            //如果是未登录
                            Bundle bundles = new Bundle();
                            if (url.equals(dzpUrl)) {
                                bundles.putString("share", "2");//分享
                            }
                            bundles.putString("jty", "1");
                            bundles.putString("title", title.toLowerCase().replace("login", ""));
                            bundles.putString("url", url + "?jty=1");
                            bundles.putInt("needCookie", 1);
                            CodeLoginActivity.startLogin(getActivity(), HtmlShowActivity.class, bundles);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }
                    } else {
                        // Pages that need no login keep their URL unchanged, without the ?jty=1
                        // suffix.
                        intent.putExtra("url", url);
                    }
                    intent.setClass(getActivity(), HtmlShowActivity.class);
                    intent.putExtra("jty", "1");
                    intent.putExtra("title", title.toLowerCase().replace("login", ""));
                    break;
                }
        }
        // The two rob keywords start their screens through helper methods and never use the
        // prepared intent. Every other target opens the intent built in the switch.
        if ("抢客源".equals(url)) {
            RobCustomerResourceActivity.startCustomerActivity(getActivity(), isAgent,
                    null, -1);
        } else if ("抢房源".equals(url)) {
            RobHousingResourceActivity.startHousingActivity(getActivity(), isAgent,
                    null);
        } else {
            startActivity(intent);
        }
    }

    /**
     * Only for logged-in users. viewMap, filled in initDate, tells UnLookNumTool which TextView or
     * adapter slot gets each unread count.
     */
    public void getNum() {
        if (UserHelper.isLoggedInBefore(getActivity())) {
            UnLookNumTool.setViewList(getActivity(), viewMap);
        }
    }

    /**
     * Request code 80 reads the first image of work list 7 from ImageItemKeeper. Any other code is
     * a search result: the returned title and id go to the list of the current tab, chosen by
     * resultCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 80) {
            List<ImageItem> imageItems = ImageItemKeeper.getInstance().getWorkList(7);//工作证
            if (imageItems == null || imageItems.size() <= 0) {
                return;
            }
            ImageItem imageItem = imageItems.get(0);
            String image = "";
            if (TextUtils.isEmpty(imageItem.imagePath)) {
                image = imageItem.thumbnailPath;
            }
        } else {
            // A search that returns no data leaves the lists and the scroll position as they were.
            if (data == null) {
                return;
            }
            switch (houseTabSelect) {
                case 0:
                case 1: {
                    String title = data.getStringExtra("title");
                    String id = data.getStringExtra("id");

                    // Second-hand and rent share this branch and both store the title in
                    // searchSecond, so that hint is also offered on the rent tab.
                    if (TextUtils.isEmpty(title)) {
                        searchSecond = "";
                    } else {
                        searchSecond = title;
                    }

                    // resultCode 1 refreshes the second-hand list and 12 the rent list. Any other
                    // code only updates the hint.
                    if (resultCode == 1) {
                        second.houseSearch(title, id);
                    } else if (resultCode == 12) {
                        rent.houseSearch(title, id);
                    }
                    break;
                }
                case 2: {
                    // The codes 19 and 28 checked here are the contentType values sent to
                    // SearchShopOfficeActivity in onClick.
                    if (resultCode == 19) {
                        String title = data.getStringExtra("title");
                        searchShop = title;
                        shop.shopSearch(title);
                    }
                    break;
                }
                case 3: {
                    if (resultCode == 28) {
                        String title = data.getStringExtra("title");
                        searchOffice = title;
                        office.officeSearch(title);
                    }
                    break;
                }
            }
            /**
             * 确保高度处于固定状态
             */
            if (location != null) {
                // After a search the page goes back to the sticky point, so the updated list
                // starts right under the tab bar.
                int a = location[1];
                if ( a > 0) {
                    activity_home_scrollView.scrollTo(0, a - getBarHeight());
                }
            }
        }
    }

    /**
     * Callback shared with child fragments. Object[] messages register filter panels or report
     * marquee height, Integer 0 and the String messages move the scroll, and "checkPrice" shifts
     * the sticky point.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object object) {
            if (object instanceof Object[]) {
                Object[] a = (Object[]) object;
                // heightFlags tracks which one-time shifts have been applied: 0 = none, 1 =
                // marquee, 2 = check price, 3 = both. Each shift is applied at most once.
                if (a[0] instanceof String && "marquee".equals(a[0])) {
                    if (heightFlags == 0 || 2 == heightFlags) {//可移动
                        if (newsFragment.getView().getVisibility() == View.VISIBLE) {
                            if (1 == computeFlags) {
                                // location is only shifted when computeHeight has run
                                // (computeFlags = 1). Example: a[1] = 50 and dip20 = 60 move the
                                // sticky y by 110 px.
                                location[1] = location[1] + (int) a[1] + dip20;
                            }
                            homeSliding.plusSlidingLayoutTop((int) a[1] + dip40 / 2);//滚动一半位置
                        }
                        // Marquee done. A flag of 2 means check price was already applied, so both
                        // are now done.
                        if (heightFlags == 0) {
                            heightFlags = 1;
                        } else {
                            heightFlags = 3;
                        }
                    }
                } else {
                    // a[0] is either a new FilterFragment to register or a String tag such as
                    // "radioAgo" / "radioAfter". a[1] names the tab: "second", "rent", "shop" or
                    // "office".
                    String tag = null;
                    FilterFragment fragment = null;
                    if (a[0] instanceof FilterFragment) {
                        fragment = (FilterFragment) a[0];
                    } else {
                        tag = (String) a[0];
                    }
                    // An empty tab key stops the message before any transaction is started.
                    String s = (String) a[1];
                    if (TextUtils.isEmpty(s)) {
                        return;
                    }
                    FragmentTransaction transaction = null;
                    // The filter panel goes into home_filter_frame in its own transaction. Only
                    // the second-hand panel is shown at once, since tab 0 is the default, and the
                    // others are added hidden.
                    if (fragment != null) {
                        transaction = getChildFragmentManager().beginTransaction().add(R.id.home_filter_frame, fragment);
                    }
                    switch (s) {
                        case "second":
                            filterFragments[0] = fragment;
                            transaction.show(filterFragments[0]);
                            break;
                        case "rent":
                            filterFragments[1] = fragment;
                            transaction.hide(filterFragments[1]);
                            break;
                        case "shop":
                            if (fragment != null) {
                                filterFragments[2] = fragment;
                                transaction.hide(filterFragments[2]);
                                shop.houseTypeParent(shopView);//设置上方跟随条需要移动
                            } else {
                                // Without a fragment, the shop and office messages mark a type
                                // change inside the list. "radioAgo" saves the scroll under the
                                // old typeId and "radioAfter" restores it for the new one.
                                if ("radioAgo".equals(tag)) {
                                    measureHeight();
                                }
                                if ("radioAfter".equals(tag)) {
                                    setListHeight();
                                }
                            }
                            break;
                        case "office":
                            if (fragment != null) {
                                filterFragments[3] = fragment;
                                transaction.hide(filterFragments[3]);
                                office.houseTypeParent(officeView);//设置上方跟随条需要移动
                            } else {
                                if ("radioAgo".equals(tag)) {
                                    measureHeight();
                                }
                                if ("radioAfter".equals(tag)) {
                                    setListHeight();
                                }
                            }
                            break;
                    }
                    // The new panel gets this same callback, so its later messages come back here.
                    if (transaction != null) {
                        transaction.commit();
                        fragment.setClicklistener(this);
                    }
                }
            } else if (object instanceof Integer) {
                // Integer 0 scrolls to the sticky point only when that point lies below the
                // current scroll, so a list already past it stays where it is.
                if ((int) object == 0 && location[1] > activity_home_scrollView.getScrolY()) {
                    activity_home_scrollView.scrollTo(0, location[1] - getBarHeight());
                }
            } else if (object instanceof String) {
                // "filter" always jumps to the sticky point, so an opened filter panel appears
                // right under the tab bar.
                if ("filter".equals(object)) {
                    activity_home_scrollView.scrollTo(0, location[1] - getBarHeight());
                } else if ("clearSecond".equals(object)) {
                    searchSecond = "";
                } else if ("checkPrice".equals(object)) {
                    // Check price shifts the sliding top and location by dip16 once. It follows
                    // the same heightFlags rules as the marquee branch.
                    if (heightFlags == 0 || 1 == heightFlags) {//可移动
                        homeSliding.plusSlidingLayoutTop(dip16);
                        location[1] = location[1] + dip16;
                        if (heightFlags == 0) {
                            heightFlags = 2;
                        } else {
                            heightFlags = 3;
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives agent info from AgentInfo.getInfoMap. It may open the dynamic list when jumpLogic
     * set a param, and it shows the guide images once for each new app version.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object object) {
            if (getActivity() == null) {
                return;
            }
            // The callback removes itself first, so each getInfoMap registration delivers at most
            // one reply.
            AgentInfo.getAgentInfo(getActivity()).removeClickListener(this);
            // && binds tighter than ||, so the body runs for any non-null, non-Integer reply, and
            // for an Integer reply only when it is not AgentInfo.ERROR.
            if (object != null && !(object instanceof Integer) || (int) object != AgentInfo.ERROR) {
                Object param = getParam();
                // The param is {activity, isAgent, tag}, set in jumpLogic. onResume clears it to
                // null so a refresh does not open screens.
                if (param != null && param instanceof Object[]) {
                    Object[] array = (Object[]) param;
                    BaseActivity activity = (BaseActivity) array[0];
                    Map<String, Object> map = (Map<String, Object>) object;
                    // "dynamic" opens DynamicListActivity from the given activity, using
                    // dynamicPdi, headPic and agentId (sent as memberId) from the reply.
                    if ("dynamic".equals(array[2])) {
                        String dynamicPdi = (String) map.get("dynamicPdi");
                        String headPic = (String) map.get("headPic");
                        String agentId = (String) map.get("agentId");
                        Intent intent = new Intent(activity, DynamicListActivity.class);
                        intent.putExtra("dynamicPdi", dynamicPdi);
                        intent.putExtra("headPic", headPic);
                        intent.putExtra("memberId", agentId);
                        activity.startActivity(intent);
                    }
                }
                //新版本首次进入时显示引导图
                PackageManager packageManager = getActivity().getPackageManager();
                String versionName;
                try {
                    versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    versionName = null;
                }
                // leadVersion is the version name for which the guide was last shown. An empty
                // default means it has never been shown.
                SharedPreferences preferences = getActivity().getSharedPreferences("version", Activity.MODE_PRIVATE);
                String leadVersion = preferences.getString("leadVersion", "");
                // The guide is shown only when the version name differs from the stored one and
                // the reply is a Map.
                if (versionName != null && !versionName.equals(leadVersion) && object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    if (map != null) {
                        String agentType = (String) map.get("agentType");
                        String reportPort = (String) map.get("reportPort");
                        String housePort = (String) map.get("housePort");
                        if ("1".equals(agentType)) {
                            if (!"1".equals(housePort)) {
                                "1".equals(reportPort);
                            }
                        } else if (!"2".equals(agentType)) {
                            "3".equals(agentType);
                        }
                        if (leadIds != null && leadIds.length > leadCount) {
                            leadImage.setVisibility(View.VISIBLE);
                            leadImage.setImageResource(leadIds[leadCount]);
                            // The version is saved once the guide is shown, so the next start with
                            // the same version skips it.
                            preferences.edit().putString("leadVersion", versionName).commit();
                        }
                    }
                }
            }
        }
    };

    /**
     * Bit-like state for the two one-time sticky shifts, used in clicklistener: 1 = marquee, 2 =
     * check price, 3 = both.
     */
    private int heightFlags = 0;
    /**
     * Set to 1 by computeHeight once location holds a measured value.
     */
    private int computeFlags = 0;

    /**
     * Reads content.total as the badge value for the grid and content.notice as the notice text.
     * The notice is also stored in BaseActivity.notice for other screens.
     */
    private void homeNoticeNum(Map<String, Object> map2) {
        Map<String, Object> object = (Map<String, Object>) map2.get("content");
        state = (String) object.get("total");//通知条数
        notice = (String) object.get("notice");
        homeAdapter.setState(state);
        homeAdapter.notifyDataSetChanged();
        BaseActivity.notice = notice;
        setNotice(notice);
    }

    private String dzpTitle = "";

    /**
     * Only the first entry of content is used. An empty or missing list hides both DZP views and
     * sets dzpUrl to the "无数据" marker.
     */
    private void dzpData(Map<String, Object> map) {
        List<Map<String, Object>> objec = (List<Map<String, Object>>) map.get("content");
        if (objec == null || objec.size() == 0) {
            dzpView.setVisibility(View.GONE);
            rightBottomImage.setVisibility(View.GONE);
            dzpUrl = "无数据";
        } else {
            // targetUrl and title are kept for the click handler. The click adds ?jty=1 and
            // removes "login" from the title.
            dzpUrl = (String) objec.get(0).get("targetUrl");
            dzpTitle = (String) objec.get(0).get("title");
            String gifUrl = (String) objec.get(0).get("pic");//动图
            dzpView.setVisibility(View.VISIBLE);
            rightBottomImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 广告推广
     *
     * @param map
     */
    private void advertPromotopm(Map<String, Object> map) {
        // The first ad of the promotion slot feeds advertisementDialog, and any exception while
        // building the dialog is caught and printed.
        List<Map<String, Object>> object = (List<Map<String, Object>>) map.get("content");
        if (object != null && object.size() > 0) {
            Map<String, Object> objec = object.get(0);
            picUrl = (String) objec.get("pic");
            title = (String) objec.get("title");
            targetUrl = (String) objec.get("targetUrl");
            try {
                advertisementDialog(picUrl, targetUrl, title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shorthand overload without a progress indicator.
     */
    private void httpData(String url, Map<String, Object> map, final int type) {
        httpData(url, map, type, false);
    }

    /**
     * Sends a request through RequestHelper and routes the success map by the UrlType given.
     * Failure only matters for the DZP slot, which hides its views.
     */
    private void httpData(String url, Map<String, Object> map, final int type, boolean progress) {
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map2) {
                // Each type has its own handler. HOME_GIF takes the content string as an image
                // source for dzpView.
                switch (type) {
                    case UrlType.HOME_NOTICE_NUM:
                        homeNoticeNum(map2);
                        break;
                    case UrlType.HOME_ADVERT_PROMOTOPM://广告推广
                        advertPromotopm(map2);
                        break;
                    case UrlType.HOME_ADVERT_DZP: {
                        dzpData(map2);
                        break;
                    }
                    case UrlType.HOME_GIF: {
                        RequestHelper.getGifImage((String) map2.get("content"), dzpView);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void doFail(int code) {
                // Other request types ignore failure and leave the current views as they are.
                if (type == UrlType.HOME_ADVERT_DZP) {
                    dzpView.setVisibility(View.GONE);
                    rightBottomImage.setVisibility(View.GONE);
                    dzpUrl = "无数据";
                }
            }
        }, progress);
    }

    /**
     * Checks the member's verification before a protected entry. types passes through to
     * jumpLogic: 1 houses, 2 customers, 3 or 4 dynamic list.
     */
    public void getLimitsInfo(final int types) {
        final Map<String, Object> persons = new HashMap<String, Object>();
        persons.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpLimitsInfo("https://api.agentapp.example/apiv1/base/checkMemberAuth", persons, UrlType.ACCOUNT_LIMITS_INFO, types);
    }

    /**
     * A null activity ends the call before the request. The verification status in the reply
     * decides between the guide dialog, the OCR dialog and jumpLogic.
     */
    private void httpLimitsInfo(String url, Map<String, Object> map, final int type, final int types) {
        if (getActivity() == null) return;//防止崩溃
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map2) {
                switch (type) {
                    case UrlType.ACCOUNT_LIMITS_INFO:
                        Map<String, Object> object = (Map<String, Object>) map2.get("content");
                        // The status goes through PromptHelperB.removeZero before it is compared
                        // with "10", "0" and "2".
                        String status = PromptHelperB.removeZero(String.valueOf(object.get("authenticationStatus")));
                        SharedPreferences sp = getActivity().getSharedPreferences("idcard_guide", Activity.MODE_PRIVATE);
                        String flag = sp.getString("isRead", "");
                        // Status "10": if the idcard_guide preference says "is_seen", go on to the
                        // target. Otherwise show the guide dialog and stop.
                        if (status != null && "10".equals(status)) {//已认证
                            if (flag.equals("is_seen")) {
                                jumpLogic(types);
                            } else {
                                idCardGuideDialog();//弹出认证指引界面
                            }

                        } else if (status != null && ("0".equals(status) || "2".equals(status))) {//未认证，弹出对话框
                            // Status "0" or "2" shows the OCR dialog. onSureClickListener then
                            // opens GoIdentityActivity. Any other status, including null, goes on
                            // to the target.
                            ocrIdCardDialog();
                        } else {
                            jumpLogic(types);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void doFail(int code) {
            }
        }, false);
    }

    /**
     * Starts the target for the given type. Type 1 opens house grabbing and type 2 customer
     * grabbing, both with isAgent. Types 3 and 4 ask AgentInfo for data, and replyAbstract then
     * opens the dynamic list.
     */
    private void jumpLogic(int types) {
        if (types == 1) {
            Bundle bundles = new Bundle();
            Intent intent2 = new Intent(getActivity(), RobHousingResourceActivity.class);
            intent2.putExtra("isAgent", isAgent);
            intent2.putExtras(bundles);
            getActivity().startActivity(intent2);
        } else if (types == 2) {
            Bundle bundles = new Bundle();
            Intent intent = new Intent(getActivity(), RobCustomerResourceActivity.class);
            intent.putExtra("isAgent", isAgent);
            intent.putExtras(bundles);
            getActivity().startActivity(intent);
        } else if (types == 3) {
            // The param array tells replyAbstract to open the dynamic list from this activity once
            // the agent info arrives.
            AgentInfo agentInfo = AgentInfo.getAgentInfo(getActivity());
            Object[] array = new Object[]{getActivity(), isAgent, "dynamic"};
            replyAbstract.setParam(array);
            agentInfo.getInfoMap(replyAbstract);
        } else if (types == 4) {
            AgentInfo agentInfo = AgentInfo.getAgentInfo(getActivity());
            Object[] array = new Object[]{getActivity(), isAgent, "dynamic"};
            replyAbstract.setParam(array);
            agentInfo.getInfoMap(replyAbstract);
        }
    }

    private String idCardStatus = "0";

    /**
     * OCR认证未认证imageOcrDialog
     */
    private void ocrIdCardDialog() {
        // The listener is set after show(). A tap on the confirm button reaches
        // onSureClickListener.
        HomeOcrIdCardDialog ocrIdCardDialog = new HomeOcrIdCardDialog(getActivity());
        ocrIdCardDialog.show();
        ocrIdCardDialog.setOnDialogClickListener(this);
    }

    /**
     * Called by HomeOcrIdCardDialog when the user confirms. It opens the identity verification
     * screen.
     */
    @Override
    public void onSureClickListener() {
        Intent intent = new Intent(getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 认证流程指引
     */
    private void idCardGuideDialog() {
        // setData is called before show, so the dialog has its content when it appears.
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(getActivity());
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
