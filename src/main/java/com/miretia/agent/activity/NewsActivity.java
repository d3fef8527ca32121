/*
 * Builds a row of news category tabs from a server list and shows a paged article list for each
 * tab. initGuideView fetches the categories; for each one, addNavTitle appends a tab with an icon,
 * a title and an underline, and a LoadMoreRecyclerView with its own NewsAdapter is stacked in
 * listLayout. Both the tab and its list are keyed by the category id stored as the title's tag.
 * clickText restyles the tabs, shows only the chosen list and, when the category changes, clears
 * it and asks generateList for page 1, while onLoadMore asks for the next page. categoryId and
 * page carry the current selection between these calls.
 */
package com.miretia.agent.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.NewsAdapter;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.LoadMoreRecyclerView;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.Utils;
import com.miretia.agent.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 新闻API
 */
public class NewsActivity extends BaseActivity implements LoadMoreRecyclerView.LoadMoreListener{

    private LinearLayout buy_guide_navigater;
    /**
     * Parallel to views: index i in both lists belongs to the i-th tab appended by addNavTitle,
     * and clickText relies on this to restyle a title and its underline together.
     */
    private List<TextView> textList = new ArrayList<>();
    /**
     * Underline bars, one per tab, hidden except under the selected tab.
     */
    private List<View> views=new ArrayList<>();

    private int dip2;
    private int dip4;
    private int dip15;
    private int dip50;
    private int dip23;
    private int dip38;

    private AtomicInteger sNextGeneratedId;

    private SwipeRefreshLayout baseSwipeRefreshLayout;

    private LinearLayout llGuideNo;

    private NestedScrollView nesBuyScroll;
    private CoordinatorLayout cordBuyLayout;

    private RelativeLayout listLayout;

    private LoadMoreRecyclerView recyclerView;
    private WrapContentLinearLayoutManager linearLayoutManager;

    /**
     * Both maps are keyed by category id, the tag set on each tab title, so a tab's list and
     * adapter can be found from the selected title.
     */
    private Map<String,LoadMoreRecyclerView> recyclerViewMap = new HashMap<>();

    private Map<String,NewsAdapter> adapterMap = new HashMap<>();

    /**
     * Page number of the current category's last request; it is reset to 1 on a category change
     * and raised by one on each load-more.
     */
    public Integer page = 1;

    /**
     * Category whose list is current; clickText skips reloading when the chosen tab's id already
     * matches it, and generateList compares against it to drop responses for other tabs.
     */
    private String categoryId = "";

    /**
     * Category id passed by the caller in the "tabSelect" extra; when it is absent or matches no
     * tab, the first tab is selected.
     */
    private String tabSelectId;

    /**
     * Passed with each list request; only onLoadMore changes it, setting it false for the rest of
     * the activity's life.
     */
    private boolean isFirst = true;

    /**
     * Reused for every list request; generateList overwrites its three keys before each call.
     */
    private Map<String,Object> param = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        buy_guide_navigater=(LinearLayout) findViewById(R.id.buy_guide_navigater);
        baseSwipeRefreshLayout=(SwipeRefreshLayout) findViewById(R.id.base_refresh);
        llGuideNo=(LinearLayout) findViewById(R.id.ll_guide_no);
        nesBuyScroll=(NestedScrollView) findViewById(R.id.ns_buy_scroll);
        cordBuyLayout=(CoordinatorLayout) findViewById(R.id.cord_buy_layout);
        listLayout = (RelativeLayout)findViewById(R.id.list_layout);
        // Pull-to-refresh is switched off, so further pages come in through load-more.
        baseSwipeRefreshLayout.setEnabled(false);

        // initData must run before initGuideView so the pixel sizes and tabSelectId are set by the
        // time the tabs are built.
        initData();
        setTitleText(R.string.page_title_news);
        initGuideView();

        linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);

        linearLayoutManager.setClicklistener(adapterClickListener);
    }

    private void initData(){
        // getDimension returns a pixel size for the device density as a float; the int cast drops
        // the fraction.
        dip2 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip4 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip15 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip23 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_23);
        dip38 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_38);
        dip50 =(int)this.getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        sNextGeneratedId = new AtomicInteger(1);

        tabSelectId = getIntent().getStringExtra("tabSelect");
    }

    /**
     * 获取栏目分类列表
     */
    public void initGuideView() {

        // The category list arrives in doSuccess as raw bytes, decoded with the platform default
        // charset and parsed by Gson into a generic map.
        new RequestHelper(getBaseContext(), "https://api.example/apiv1/news/viewNewsInfoFilter",null){
            @Override
            public void doSuccess(byte[] result) {
                super.doSuccess(result);
                String s = new String(result);

                Gson gson = new Gson();
                Map<String,Object> maps = gson.fromJson(s, new TypeToken<Map<String,Object>>(){}.getType());
                // Gson reads JSON numbers into a Map<String,Object> as Double, hence the cast to
                // double before status becomes an int. A status of 1 builds the tabs, 0 and -2
                // show distinct error prompts, and other values do nothing.
                Integer status = (int)(Math.floor((double)maps.get("status")));
                if(status == 1){

                    int widthSum = 0;
                    List<Map<String,Object>> maps1 = (List<Map<String,Object>>)maps.get("content");
                    for(int i = 0;i<maps1.size();i++){
                        // The first tab gets the hot icon; each call returns that tab's measured
                        // width, and the sum sizes the gaps below.
                        widthSum += (i == 0 ? addNavTitle(maps1.get(i),true) : addNavTitle(maps1.get(i),false));
                        // Child i is taken to be the tab just appended by addNavTitle, which holds
                        // only when the navigator has no other children; index 1 of its row is the
                        // title, after the icon at index 0.
                        LinearLayout linearLayout = (LinearLayout)((RelativeLayout)
                                buy_guide_navigater.getChildAt(i)).getChildAt(0);
                        TextView textView = (TextView)linearLayout.getChildAt(1);
                        // Each category gets its own list, all stacked full-size in listLayout;
                        // clickText makes one visible at a time.
                        recyclerView = new LoadMoreRecyclerView(NewsActivity.this);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                        listLayout.addView(recyclerView,layoutParams);

                        recyclerView.setLoadMoreListener(NewsActivity.this);
                        recyclerView.setReuseHolder(false);

                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(NewsActivity.this));
                        NewsAdapter newsAdapter = new NewsAdapter(NewsActivity.this,(String)textView.getTag());
                        recyclerView.setAdapter(newsAdapter);

                        recyclerViewMap.put((String)textView.getTag(),recyclerView);
                        adapterMap.put((String)textView.getTag(),newsAdapter);
                    }

                    // This spreads the leftover width over the gaps between tabs, after 15dip of
                    // padding on each side. For example, a screen of 1080 px, tabs of 800 px and
                    // dip15 = 45 gives (1080-800-90)/3 - 4 = 59 with four tabs. A single tab
                    // gets no margin.
                    int margin = maps1.size() > 1 ? (Utils.getScreenWidth(NewsActivity.this) - widthSum - ( dip15 + dip15 )) / (maps1.size() - 1)
                            - maps1.size() : 0;

                    // Every tab but the last gets the gap as its right margin, so the gaps fall
                    // between tabs only.
                    for(int i = 0;i<buy_guide_navigater.getChildCount() - 1;i++){
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)((RelativeLayout)
                                buy_guide_navigater.getChildAt(i)).getLayoutParams();
                        params.rightMargin = margin;
                    }

                    // j outlives the loop: it stops at the matching index, or reaches maps1.size()
                    // when no id equals tabSelectId, which then selects the first tab. For
                    // example, ids [a, b, c] with tabSelect b select index 1.
                    int j = 0;
                    for(j = 0;j <maps1.size(); j++){
                        if(maps1.get(j).get("id").equals(tabSelectId)){
                            clickText(textList.get(j).getId());
                            break;
                        }
                    }
                    if(j >= maps1.size() && !textList.isEmpty()){
                        clickText(textList.get(0).getId());
                    }

                }else if(status == 0){
                    PromptHelper.displayMessage(getBaseContext(),getString(R.string.net_error_param));
                }else if(status == -2){
                    PromptHelper.displayMessage(getBaseContext(),getString(R.string.net_error_get));
                }
            }
        };

    }

    /**
     * Appends one tab to the navigator and returns its width in pixels. The tab is a dip50-high
     * RelativeLayout holding a centred row of icon and title, with a short underline bar pinned to
     * the bottom centre. isTrue shows the icon and puts a dip4 gap before the title. The title
     * carries the category id as its tag, and clickText matches the tab by the title's view id.
     */
    private int addNavTitle(Map<String,Object> maps,boolean isTrue){

        String title = (String)maps.get("name");
        String tag = (String)maps.get("id");

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams relaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , dip50);
        relativeLayout.setLayoutParams(relaParams);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams relaLinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        relaLinParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        relativeLayout.addView(linearLayout,relaLinParams);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.page_zx_img_hot);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        linearLayout.addView(imageView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        if(isTrue){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTag(tag);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#545454"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // clickText finds the tab by this id, so each title needs a distinct one;
        // View.generateViewId yields ids that do not clash with resource ids.
        textView.setId(View.generateViewId());
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        if(isTrue){
            linParams.leftMargin = dip4;
        }

        linearLayout.addView(textView,linParams);
        textList.add(textView);

        View view = new View(this);
        view.setBackgroundResource(R.drawable.page_xf_detail_qq_img_bg);
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relavParams = new RelativeLayout.LayoutParams(dip15, dip2);
        relavParams.bottomMargin = dip4;
        relavParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relavParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        relativeLayout.addView(view, relavParams);

        views.add(view);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickText(v.getId());
            }
        });

        // A measure spec of 0 is UNSPECIFIED, so the tab is measured at its natural wrap-content
        // width before layout; without this, getMeasuredWidth would still be 0.
        relativeLayout.measure(0, 0);
        buy_guide_navigater.addView(relativeLayout);

        return relativeLayout.getMeasuredWidth();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 文章列表
     * @param page
     * @param pageSize
     */
    public void generateList(Integer page,Integer pageSize) {

        // Requests one page of articles for categoryId. The id is captured in requestCategoryId
        // because the user may switch tabs before the response arrives; a response for another
        // category only ends that list's loading state, and its rows are dropped.
        param.put("categoryId", categoryId);
        final String requestCategoryId = categoryId;
        param.put("page", page);
        param.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, param, "https://api.example/apiv1/news/viewFlowNews", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> sMap) {
                if(!requestCategoryId.equals(categoryId)){
                    if (recyclerViewMap.get(requestCategoryId) != null) {
                        recyclerViewMap.get(requestCategoryId).notifyLoadMoreFinish();
                    }
                    return;
                }

                List list = (List)sMap.get("content");
                // An empty page for a list that already has rows marks its end, so load-more is
                // turned off; for a list with no rows at all, the empty-state view replaces it.
                if(list.size() == 0){
                    if(adapterMap.get(categoryId).getItemCount() != 0){
                        PromptHelper.displayMessage(NewsActivity.this, getString(R.string.not_more_msg));
                        recyclerViewMap.get(categoryId).setHaveMoreData(false);
                    }else{
                        llGuideNo.setVisibility(View.VISIBLE);
                        recyclerViewMap.get(categoryId).setVisibility(View.GONE);
                    }
                    if (recyclerViewMap.get(categoryId) !=  null) {
                        recyclerViewMap.get(categoryId).notifyLoadMoreFinish();
                    }
                }else {
                    // Rows are appended to the adapter, so successive pages accumulate; clickText
                    // clears them when the category changes.
                    llGuideNo.setVisibility(View.GONE);
                    recyclerViewMap.get(categoryId).setVisibility(View.VISIBLE);
                    adapterMap.get(categoryId).addItems(list);
                    adapterMap.get(categoryId).notifyDataSetChanged();

                    if (recyclerViewMap.get(categoryId) !=  null) {
                        recyclerViewMap.get(categoryId).notifyLoadMoreFinish();
                    }
                }

            }

            @Override
            public void doFail(int result) {
                PromptHelper.displayMessage(NewsActivity.this, getString(R.string.net_error_no_connection));
                if (recyclerViewMap.get(categoryId) !=  null) {
                    recyclerViewMap.get(categoryId).notifyLoadMoreFinish();
                }
            }
        },isFirst);

    }

    /**
     * 选择新闻tab
     * @param viewId
     */
    private void clickText(int viewId){
        // Every title is reset to the normal look and every underline is hidden, while j records
        // the index of the title whose id is viewId; j stays 0 when none matches, so the first tab
        // is chosen.
        int j = 0;
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setTextSize(14);
            textList.get(i).setTextColor(Color.parseColor("#545454"));
            textList.get(i).getPaint().setFakeBoldText(false);
            views.get(i).setVisibility(View.GONE);
            if (viewId == textList.get(i).getId()) {
                j = i;
            }
        }
        // All lists are hidden before the chosen one is shown, because they overlap in listLayout.
        for(Map.Entry<String,LoadMoreRecyclerView> entry : recyclerViewMap.entrySet()){
            entry.getValue().setVisibility(View.GONE);
        }

        textList.get(j).setTextSize(14);
        textList.get(j).setTextColor(Color.parseColor("#000000"));
        textList.get(j).getPaint().setFakeBoldText(true);
        views.get(j).setVisibility(View.VISIBLE);

        String id = (String)textList.get(j).getTag();
        recyclerViewMap.get(id).setVisibility(View.VISIBLE);

        // Choosing the tab that is already current only restyles it, and its rows and page are
        // kept.
        if(id.equals(categoryId)){
            return;
        }

        // A new category starts over at page 1 with its old rows cleared, then loads 8 rows.
        categoryId = id;
        page = 1;
        if(adapterMap.get(categoryId) != null){
            adapterMap.get(categoryId).clearDate();
        }
        generateList(page,8);
    }

    private int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1;
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so generateList asks the current category for the
        // following page of 8 rows.
        page = page + 1;
        isFirst = false;
        generateList(page,8);
    }

    /**
     * Ends the current list's loading state when the listener receives the string "catch"; any
     * other value is ignored.
     */
    AllReplyClicklistener adapterClickListener = new AllReplyClicklistener() {
        @Override
        public void reply(Object jsonObj) {
            if("catch".equals(jsonObj)){
                if(recyclerViewMap.get(categoryId) !=  null){
                    recyclerViewMap.get(categoryId).notifyLoadMoreFinish();
                }
            }
        }
    };
}
