/*
 * Shows a job listing screen with a banner, job-type filters, a search box and a paged result
 * list, all backed by remote endpoints called through RequestHelper. The map listParam holds the
 * shared query: grid and horizontal filter taps, both search boxes and the more-filter fragment
 * each change it, then call reflash, which resets to page 1 and refetches. onCreate must run
 * initView, then initData, then getData, because initData uses views and the ad fragment that
 * initView looks up. After the filter types arrive, a one-time layout pass records screen
 * positions. onScrollChanged then compares the scroll offset with those positions to toggle a
 * compact title bar and a second, horizontal filter row.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.ad.AdvertisementFragment;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.MyScrollView;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.release.house.widget.MyGridViewForScrollView;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EconomicActivity extends FragmentActivity implements View.OnClickListener, MyScrollView.OnScrollChangedListener {
    private RelativeLayout root;
    private ImageView recruit;
    private LinearLayout backLayout;
    private ImageView backImage;
    private ImageView searchImage;
    private EditText searchEdit;
    private LinearLayout screenLayout;
    private RelativeLayout recommendLayout;
    private MyGridViewForScrollView recommendGrid;
    private RecyclerView recruitListRL;
    private MyScrollView scrollView;
    private RelativeLayout titleLayout;
    private ImageView titleSearchImage;
    private EditText titleSearchEdit;
    private ImageView titlePostTypeMore;
    private FrameLayout frameLayout;
    private ViewTreeObserver observer;
    private RelativeLayout searchLayout;
    private RecyclerView secondPostType;
    private ImageView postTypeGone;
    /**
     * These three static sizes, together with topMarginDip20, are pixel values read from dimension
     * resources in initData; the scroll thresholds subtract them from measured screen positions.
     */
    public static int gridMarginTop;//推荐部分距离顶部的距离
    public static int titleHeight;//标题高度
    public static int horRLHeight;//二级筛选距离顶部距离

    private RecruitHorizontalListAdapter horizontalListAdapter;//二级筛选适配器
    private PostTypeGridAdapter gridAdapter;//推荐适配器
    private EconomicListAdapter listAdapter;
    private RelativeLayout titleSearchLayout;
    private boolean isBackHome = false;//返回是否到首页
    private EconomicMoreScreenFragment screenFragment;
    /**
     * Screen Y of the recommend layout minus dip10, captured once in onGlobalLayout.
     */
    private int gridTop;  //推荐部分的top
    /**
     * Screen Y of the result list, captured once in onGlobalLayout; it sets where the second
     * filter row appears.
     */
    private int top;//二级筛选的top
    /**
     * onScrollChanged does nothing while this is false; onGlobalLayout sets it true once the
     * positions above are measured.
     */
    private boolean postTypeShow = false;//筛选职位种类是否显示
    private BaseSwipeRefreshLayout refreshLayout;
    private ImageView topBigImage;
    private AdvertisementFragment topImageAdvert;

    /**
     * Banner design size; initData scales adHeight by the ad fragment's screen scale to place the
     * search bar under the banner.
     */
    private int adWidth = 375;//图片默认宽
    private int adHeight = 178;//图片默认高
    public static int topMarginDip20;//搜索条上移的距离
    /**
     * Incremented by load-more and reset to 1 by reflash; it is copied into listParam before each
     * list request.
     */
    private int page = 1;//用于请求列表
    private int pageSize = 10;//同上
    /**
     * Query sent with every list request: page and pageSize always, plus jobType, searchKey and
     * any keys merged from the filter fragment.
     */
    private Map<String, Object> listParam = new HashMap<>();
    private int statusBarHeight;//状态栏高度
    private int dip10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_economic);
        initView();
        initData();
        getData();
    }

    /**
     * The search bar is pulled up so it overlaps the banner's bottom edge: for example, a scale of
     * 2.0 gives a topMargin of 356, minus topMarginDip20.
     */
    private void initData() {
        dip10 = (int)getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        titleHeight = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_46);
        horRLHeight = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_36);
        gridMarginTop = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        topMarginDip20 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        topImageAdvert.setLocationId("574");//招聘广告位
        topImageAdvert.setImgHeight(adHeight, adWidth);
        float f = topImageAdvert.getScreenScale();
        int topMargin = (int) (f * adHeight);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
        params.topMargin = topMargin - topMarginDip20;
        searchLayout.setLayoutParams(params);
        // When the extra is absent this stays false, and both back paths simply finish.
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
    }

    /**
     * Looks up views, mounts the filter fragment and wires listeners; the global layout listener
     * is registered here but returns early until filter data has been shown.
     */
    private void initView() {
        root = findViewById(R.id.root);
        recruit = findViewById(R.id.economic_recruit);
        searchImage = findViewById(R.id.economic_search_image);
        searchEdit = findViewById(R.id.economic_search_edit);
        screenLayout = findViewById(R.id.economic_screen_layout);
        recommendLayout = findViewById(R.id.economic_recommend_layout);
        recommendGrid = findViewById(R.id.recommend_grid);
        recruitListRL = findViewById(R.id.recruit_list_rl);
        secondPostType = findViewById(R.id.second_post_type);
        postTypeGone = findViewById(R.id.post_type_gone);
        scrollView = findViewById(R.id.economic_scroll);
        backLayout = findViewById(R.id.supper_back_button_ll);
        titleLayout = findViewById(R.id.economic_title_layout);
        titleSearchLayout = findViewById(R.id.supper_search_box_ll);
        titleSearchImage = findViewById(R.id.economic_title_search_image);
        titleSearchEdit = findViewById(R.id.supper_search_box_et);
        titlePostTypeMore = findViewById(R.id.title_post_type_more);
        frameLayout = findViewById(R.id.more_screen_fragment);
        refreshLayout = findViewById(R.id.economic_refresh);
        topBigImage = findViewById(R.id.economic_top_big_image_default);
        topImageAdvert = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.economic_top_big_image);
        searchLayout = findViewById(R.id.economic_search_layout);
        screenFragment = new EconomicMoreScreenFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.more_screen_fragment, screenFragment).commit();
        postTypeGone.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleSearchImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        titlePostTypeMore.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
        recruit.setOnClickListener(this);
        scrollView.setScrollViewListener(this);
        titleSearchEdit.addTextChangedListener(new Watcher(titleSearchEdit));
        searchEdit.addTextChangedListener(new Watcher(searchEdit));
        titleSearchEdit.setOnEditorActionListener(actionListener);
        searchEdit.setOnEditorActionListener(actionListener);
        // The observer is kept so the layout listener can unregister itself later.
        observer = root.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(layoutListener);
        // Replies from the filter fragment go to clicklistener, which merges them into listParam.
        screenFragment.setClicklistener(clicklistener);

        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(this);
    }

    /**
     * Requests the job-type filters, then the first result page, and sets up pull-to-refresh and
     * load-more.
     */
    private void getData() {
        /**
         *  获取筛选职位类型
         */
        httpData("https://api.listings.example/apiv1/other/jobTypeFilter", null, UrlType.RECOMMEND);
        // reflash writes page 1 again, so these puts mainly seed pageSize.
        listParam.put("page", page);
        listParam.put("pageSize", pageSize);
        reflash();
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                reflash();
                // The spinner is stopped as soon as the request is sent, not when its response
                // arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more keeps the current filters and asks for the next page, for example 1 to
                // 2; recruitListData appends the new rows after the existing ones.
                page+=1;
                listParam.put("page", page);
                httpData("https://api.listings.example/apiv1/other/searchCompanyJob", listParam, UrlType.RECRUIT_LIST);
                refreshLayout.setLoadMore(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取到筛选推荐职位后的数据,将数据显示在gridview
     */
    private void recommendData(Map<String, Object> map) {
       // Lets the global layout listener run its one-time measurement on the next layout pass.
       isGridShow = true;
        // Both adapters are created only on the first response; later calls just replace their
        // item lists.
        if (gridAdapter == null) {
            gridAdapter = new PostTypeGridAdapter(this);
            recommendGrid.setAdapter(gridAdapter);
        }
        if (horizontalListAdapter == null) {
            secondPostType.setLayoutManager(new LinearLayoutManager(EconomicActivity.this, LinearLayoutManager.HORIZONTAL, false));
            secondPostType.setNestedScrollingEnabled(false);
            horizontalListAdapter = new RecruitHorizontalListAdapter(this);
            secondPostType.setAdapter(horizontalListAdapter);
        }
        gridAdapter.setItemList((List<Map<String, Object>>) map.get("content"));
        recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setSelectId's result decides the filter: true stores this id as jobType, false
                // drops jobType, so the list is requested unfiltered.
                Map<String, String> item = (Map<String, String>) gridAdapter.getItem(position);
                String itemId = item.get("id");
                boolean selectId = gridAdapter.setSelectId(itemId);
                if (selectId) {
                    listParam.put("jobType", itemId);
                } else {
                    if (listParam.containsKey("jobType")) {
                        listParam.remove("jobType");
                    }
                }
                reflash();
                // Mirrors the selection into the horizontal row so both filter views agree.
                horizontalListAdapter.setSelectId(itemId);
            }
        });

        horizontalListAdapter.setItemList((List<Map<String, Object>>) map.get("content"));
        horizontalListAdapter.setClicklistener(new AllReplyClicklistener() {
            @Override
            public void reply(Object o) {
                // An empty reply clears the job-type filter; any other value becomes jobType, and
                // the grid is updated to the same selection.
                if (TextUtils.isEmpty((CharSequence) o)) {
                    if (listParam.containsKey("jobType")) {
                        listParam.remove("jobType");
                    }
                } else {
                    listParam.put("jobType", o);
                }
                reflash();
                gridAdapter.setSelectId((String) o);
            }
        });

    }

    /**
     * 展示招聘列表数据
     */
    private void recruitListData(Map<String, Object> map) {
        // Appends rows rather than replacing them; reflash clears the adapter first, so a fresh
        // query starts from an empty list.
        if (listAdapter == null) {
            recruitListRL.setLayoutManager(new LinearLayoutManager(this));
            recruitListRL.setNestedScrollingEnabled(false);
            listAdapter = new EconomicListAdapter(this);
            recruitListRL.setAdapter(listAdapter);
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        // An empty page gives one of two messages: no results if nothing is listed yet, or no more
        // items if earlier pages are shown.
        if (list == null || list.size() == 0) {
            if (listAdapter.getItemCount() == 0) {
                PromptHelperB.displayMessage(this, R.string.no_find_relevant_information);
            } else {
                PromptHelperB.displayMessage(this, R.string.no_more);
            }
        } else {
            listAdapter.addItemList(list);
        }
        scrollView.measure(0, 0);
    }


    /**
     * Sends the request and routes a successful result by type; types without a case, such as
     * HOME_COUNT_JOB, are ignored, and failures do nothing.
     */
    private void httpData(String url, Map<String, Object> param, final int type) {
        RequestHelper.httpRequire(this, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {

                switch (type) {
                    case UrlType.RECOMMEND://获取到筛选数据
                        recommendData(result);
                        break;
                    case UrlType.RECRUIT_LIST://获取到列表数据
                        recruitListData(result);
                        break;


                }
            }

            @Override
            public void doFail(int result) {

            }
        }, true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The image back button can open the home screen first when isBackHome is set, while
            // the layout back button always just finishes.
            case R.id.back_image:
                if (isBackHome) {
                    startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
                }
                finish();
                break;
            case R.id.supper_back_button_ll:
                finish();
                break;
            case R.id.economic_recruit:
                // Without a prior login, the login screen is opened with this class as the target,
                // and this screen closes.
                if (UserHelper.isLoggedInBefore(this)) {
                    startActivity(new Intent(this, EconomicHiringActivity.class));
                } else {
                    CodeLoginActivity.startLogin(this, EconomicActivity.class);
                    finish();
                }
                break;
            case R.id.economic_screen_layout://打开筛选条件
            case R.id.title_post_type_more://打开筛选条件
                // The keyboard is hidden before the filter overlay is made visible and started.
                hideInput();
                frameLayout.setVisibility(View.VISIBLE);
                if (screenFragment != null) {
                    screenFragment.startScreen();
                }
                break;
            case R.id.economic_search_image:
            case R.id.economic_title_search_image:
                searchList();
                break;
            case R.id.post_type_gone://收起第二次展示的筛选
                secondPostType.setVisibility(View.GONE);
                postTypeGone.setVisibility(View.GONE);
                // Hiding the second filter row by hand does not survive further scrolling, because
                // scroll handling stays active and onScrollChanged shows the row again past its
                // threshold.
                postTypeShow = true;
                break;
            default:
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Hardware back follows the same home-or-finish rule as the back image.
        if (isBackHome) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Runs once, after recommendData sets isGridShow. It takes the status bar height from the
     * visible frame's top and records screen positions of the recommend block and the list, then
     * turns on scroll handling.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isGridShow) {
                return;
            }
            // A stale observer cannot be used to remove a listener, so a fresh one is fetched from
            // root first.
            if (!observer.isAlive()) {
                observer = root.getViewTreeObserver();
            }
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
            Rect frame = new Rect();//包含可见区域左上右下的坐标值
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            int[] location = new int[2];
            recommendLayout.getLocationOnScreen(location);
            gridTop = location[1];
            gridTop = gridTop - dip10;
            int[] location2 = new int[2];
            recruitListRL.getLocationOnScreen(location2);
            top = location2[1];
            postTypeShow = true;
        }
    };

    /**
     * A Map reply is merged with putAll, which overwrites matching keys but never removes old
     * ones, then the list reloads; the Integer value -2 only makes the default banner image
     * visible.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object o) {
            if (o instanceof Map) {
                Map<String, String> map = (Map<String, String>) o;
                listParam.putAll(map);
                reflash();
            } else if (o instanceof Integer) {
                if(-2==(int)o){
                    topBigImage.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Keeps the two search boxes in sync. Each change copies the trimmed text to the other box
     * only if it differs, which stops the echo: typing "abc " sets the title box to "abc", and its
     * watcher then sees equal text and stops.
     */
    private class Watcher extends MyTextWatcher {

        public Watcher(TextView textView) {
            super(textView);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);
            if (mTextView.equals(searchEdit)) {
                if (TextUtils.isEmpty(editable)) {
                    if (!TextUtils.isEmpty(titleSearchEdit.getText().toString().trim())) {
                        titleSearchEdit.setText("");
                    }
                } else {
                    if (!editable.toString().trim().equals(titleSearchEdit.getText().toString().trim())) {
                        titleSearchEdit.setText(editable.toString().trim());
                    }
                }
            } else if (mTextView.equals(titleSearchEdit)) {
                if (TextUtils.isEmpty(editable)) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                        searchEdit.setText("");
                    }
                } else {
                    if (!editable.toString().trim().equals(searchEdit.getText().toString().trim())) {
                        searchEdit.setText(editable.toString().trim());
                    }
                }

            }
        }
    }

    //展示搜索结果
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                searchList();
                return true;
            }
            return false;
        }
    };

    /**
     * 获取搜索列表
     */
    private void searchList() {
        hideInput();
        String searchEditStr = searchEdit.getText().toString().trim();
        String titleSearchEditStr = titleSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(searchEditStr) && TextUtils.isEmpty(titleSearchEditStr)) {
            if (listParam.containsKey("searchKey")) {
                listParam.remove("searchKey");
            }
            reflash();
            return;
        }
        String result = TextUtils.isEmpty(searchEditStr) ? titleSearchEditStr : searchEditStr;
        listParam.put("searchKey", result);
        reflash();
    }

    /**
     * 当数据发生变化时，数据重新加载
     */
    private void reflash() {
        if (UserHelper.isLoggedInBefore(this)) {
            Map<String, Object> statisParam = new HashMap<>();
            statisParam.put("sessionId", UserHelper.getSessionId(this));
            statisParam.put("isClick", "1");
            httpData("https://api.listings.example/apiv1/other/getJobsCountNumber", statisParam, UrlType.HOME_COUNT_JOB);
        }
        if (listAdapter != null) {
            listAdapter.clearData();
        }
        page = 1;
        listParam.put("page", 1);
        httpData("https://api.listings.example/apiv1/other/searchCompanyJob", listParam, UrlType.RECRUIT_LIST);
    }

    /**
     * 经济人招聘页面滑动效果渐变监听
     */
    @Override
    public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy) {
        if (!postTypeShow) {
            return;
        }
        if (y >= top - statusBarHeight - titleHeight - horRLHeight) {//超过标题高度后出现二级筛选
            if (secondPostType.getVisibility() == View.VISIBLE) {

            } else {
                secondPostType.setVisibility(View.VISIBLE);
                postTypeGone.setVisibility(View.VISIBLE);
            }
        } else {
            if (secondPostType.getVisibility() != View.GONE) {
                secondPostType.setVisibility(View.GONE);
                postTypeGone.setVisibility(View.GONE);
            }
        }

        if (y >= gridTop - statusBarHeight - titleHeight) {
            if (titleLayout.getVisibility() == View.VISIBLE) {

            } else {
                titleLayout.setVisibility(View.VISIBLE);
                // The compact title replaces the floating back image, and the two are never shown
                // together.
                backImage.setVisibility(View.GONE);
            }
        } else {
            backImage.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set by recommendData; it gates the one-time layout measurement.
     */
    private boolean isGridShow = false;
}
