/*
 * Screen that lists guide articles from a paged HTTP endpoint, eight per page, with
 * pull-to-refresh, load-more, an optional search title and category tabs. onCreate reads sizes and
 * intent extras in initData, wires the refresh layout, then requests page 1. Responses arrive in
 * httpBack, which routes them by request type either to guideTab, which builds the tab strip, or
 * to guideList, which appends rows. dataTemp is the same list object the adapter displays, so
 * clearing it and calling notifyDataSetChanged empties the screen before a new first page. page
 * holds the requested page number and is reset to 1 whenever the list is cleared.
 */
package com.miretia.agent.function_package.buyguide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

public class BuyGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 列表适配器
     */
    private BuyGuideRvAdapter newsAdapter;

    /**
     * 管理器
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * 下拉刷新
     */
    private BaseSwipeRefreshLayout baseSwipeRefreshLayout;

    /**
     * recyclerView
     */
    private RecyclerView recyclerView;

    /**
     * 文本集合
     */
    private List<TextView> textList = new ArrayList<>();

    /**
     * view集合
     */
    private List<View> views = new ArrayList<>();

    /**
     * 基础尺寸
     */
    private int dip2;
    private int dip4;
    private int dip15;
    private int dip23;
    private int dip38;
    private int dip50;

    /**
     * Id of the tab to preselect, taken from the tabSelect extra and matched in guideTab.
     */
    private String tabSelectId;

    private View headerView;

    /**
     * 页码
     */
    public Integer page = 1;

    /**
     * 作为查询标识
     */
    private String categoryId = "";

    /**
     * 数据源 用于新闻列表
     */
    private List<Map<String, Object>> dataTemp = new ArrayList<>();

    /**
     * 存放视频列表
     */
    private List<Map<String, Object>> dataVideoList = new ArrayList<>();

    /**
     * 头部显示状态
     */
    private int headerVisiable = 0;

    private boolean isFirst = true;

    /**
     * 搜索字段
     */
    private String searchTitle = "";

    /**
     * 返回时是否回到首页
     */
    private boolean isBack = false;

    /**
     * Counter for generateViewId, starting at 1 in initData.
     */
    private AtomicInteger sNextGeneratedId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one so later getIntent calls see its extras; the list
        // is then reset and page 1 is reloaded with its search title.
        setIntent(intent);
        getIntent().putExtras(intent);
        searchTitle = getIntent().getStringExtra("searchTitle");
        dataTemp.clear();
        if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
        page = 1;
        getData(8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_guide);
        recyclerView = findViewById(R.id.buy_guide_list);
        baseSwipeRefreshLayout = findViewById(R.id.base_refresh);

        setTitleText(R.string.page_title_news);
        initData();
        initView();
        setBackListener(this);
        getData(8);

    }

    /**
     * 获取数据
     * @param pageSize
     */
    private void getData(int pageSize) {
        Map<String,Object> mapTwo = new HashMap<>();
        mapTwo.put("categoryId", "159");
        mapTwo.put("searchTitle",searchTitle);
        mapTwo.put("page", page);
        mapTwo.put("pageSize", pageSize);
        // The response comes back through httpBack tagged with BUY_GUIDE_LIST, which routes it to
        // guideList.
        httpData("https://api.realty.example/apiv1/news/viewSecondNews", mapTwo, UrlType.BUY_GUIDE_LIST);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        baseSwipeRefreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing before the request makes guideList treat the response as a fresh first
                // page and rebuild the adapter.
                dataTemp.clear();
                if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
                page = 1;
                isFirst = false;
                getData(8);
                // The spinner is stopped right after sending the request, not when the response
                // arrives.
                baseSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void OnMore() {
                // Load more asks for the next page and relies on guideList appending to dataTemp.
                page++;
                isFirst = false;
                getData(8);
                baseSwipeRefreshLayout.setLoadMore(false);

            }
        });

    }


    private void initData() {
        //基础尺寸
        dip2 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip4 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip23 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_23);
        dip38 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_38);
        dip50 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        sNextGeneratedId = new AtomicInteger(1);

        tabSelectId = getIntent().getStringExtra("tabSelect");
        searchTitle = getIntent().getStringExtra("searchTitle");
        isBack = getIntent().getBooleanExtra("isBackHome",false);

        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    /**
     * 添加导航标题
     * @param map
     * @param isLast
     */
    private void addNavTitle(Map<String,Object> map,boolean isLast) {
        // The map needs a String "name" and "id"; the id is kept as the TextView tag and read back
        // as categoryId by clickText.
        String name = (String) map.get("name");
        final String id = (String) map.get("id");

        RelativeLayout relativeLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dip50);
        // The last tab gets no right margin so the strip ends flush.
        if (!isLast) {
            layoutL.rightMargin = dip38;
        } else {
            layoutL.rightMargin = 0;
        }
        relativeLayout.setLayoutParams(layoutL);


        TextView textView = new TextView(this);
        textView.setText(name);
        textView.setTag(id);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#545454"));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // A runtime-generated id lets clickText find the tab by id.
        int tvId = View.generateViewId();
        textView.setId(tvId);
        RelativeLayout.LayoutParams relativeL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        relativeL.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        relativeLayout.addView(textView,relativeL);
        // textList and views are appended together, so index i in both lists refers to the same
        // tab; clickText depends on this.
        textList.add(textView);

        View view = new View(this);
        view.setBackgroundResource(R.drawable.page_xf_detail_qq_img_bg);
        // The underline stays hidden until its tab is selected.
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams relativeLL = new RelativeLayout.LayoutParams(dip15,dip2);
        relativeLL.bottomMargin = dip4;
        relativeLL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        relativeLL.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        relativeLayout.addView(view,relativeLL);
        views.add(view);


        textView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; the tab text views also use this listener but
        // match no branch.
        if (v.getId() == R.id.supper_back_button_ll) {
            if (isBack) {
                startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
            }
            finish();
        }
    }


    /**
     * 点击头部状态切换
     * @param id
     */
    private void clickText(int id) {
        int temp = 0;
        // Every tab is reset to the unselected style while the loop remembers the index whose id
        // matches; if none matches, temp stays 0 and the first tab is selected.
        for (int i = 0; i < textList.size(); i++) {
            textList.get(i).setTextSize(14);
            textList.get(i).setTextColor(Color.parseColor("#545454"));
            textList.get(i).getPaint().setFakeBoldText(false);
            views.get(i).setVisibility(View.GONE);
            if (id == textList.get(i).getId()) {
                temp = i;
            }
        }
        textList.get(temp).setTextSize(15);
        textList.get(temp).setTextColor(Color.parseColor("#000000"));
        textList.get(temp).getPaint().setFakeBoldText(true);
        views.get(temp).setVisibility(View.VISIBLE);
        categoryId = (String) textList.get(temp).getTag();

        // Switching tab resets the list and paging, then reloads page 1.
        dataTemp.clear();
        if (newsAdapter != null) newsAdapter.notifyDataSetChanged();
        page = 1;

        getData(8);

    }

    /**
     * 置业导购显示
     * @param map
     */
    private void guideTab(Map<String,Object> map) {
        Map<String,Object> mapOne = new HashMap<>();
        // A leading 全部 tab with an empty id is added first, so response tab k lands at textList
        // index k + 1.
        mapOne.put("id","");
        mapOne.put("name","全部");
        addNavTitle(mapOne,false);
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                addNavTitle(list.get(i), true);
            } else {
                addNavTitle(list.get(i), false);
            }
        }
        int ff;
        for (ff = 0; ff < list.size(); ff++) {
            String tId = (String) list.get(ff).get("id");
            if (tId.equals(tabSelectId)) {
                // For example, if tabSelectId matches the third response tab (ff = 2), textList
                // index 3 is selected.
                clickText(textList.get(ff + 1).getId());
                break;
            }

        }
        // Leaving the loop without a match makes ff equal the list size, and clickText(0) then
        // falls back to the first tab, 全部.
        if (ff >= list.size()) {
            clickText(0);
        }
    }

    /**
     * 置业导购列表数据显示
     * @param map
     */
    private void guideList(Map<String,Object> map) {
        List<Map<String, Object>> listDuty = (List<Map<String, Object>>) map.get("content");
        // An empty page shows the no-news message when nothing is loaded and the no-more message
        // when earlier pages exist; in both cases the displayed rows stay as they are.
        if (listDuty.size() == 0) {
            if (newsAdapter == null || dataTemp.size()== 0) {
                PromptHelperB.displayMessage(this,getString(R.string.not_more_news));
                if (newsAdapter != null) {
                    newsAdapter.notifyDataSetChanged();
                }
            } else {
                PromptHelperB.displayMessage(this,getString(R.string.not_more_msg));
                newsAdapter.notifyDataSetChanged();
            }
        }else {
            if (dataTemp.size() == 0) {
                // The adapter is created on each fresh first page and shares dataTemp, so the
                // addAll below is what it displays.
                newsAdapter = new BuyGuideRvAdapter(this, dataTemp,"1");
                recyclerView.setAdapter(newsAdapter);

            }
            dataTemp.addAll(listDuty);

            newsAdapter.notifyDataSetChanged();

        }
    }



    @Override
    protected void httpBack(Map<String, Object> responseEntity, int requestType) {
        super.httpBack(responseEntity, requestType);
        // Requests are told apart by the UrlType passed to httpData.
        switch (requestType) {
            case UrlType.BUY_GUIDE_TAB:
                guideTab(responseEntity);
                break;
            case UrlType.BUY_GUIDE_LIST:
                guideList(responseEntity);
                break;
        }

    }

    private int generateViewId() {
        // Compare-and-set loop: it retries until no other thread changed the counter between read
        // and write, then returns the value read.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // E.g. at 0x00FFFFFF the call returns 0x00FFFFFF and stores 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 将手机返回时间转化为指定格式
     * @param phpTime
     * @return
     */
    String conversionTime(long phpTime){
        // Joda-Time reads the long as epoch milliseconds and formats it in the default time zone.
        DateTime dateTime = new DateTime(phpTime);
        return dateTime.toString("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button in onClick so both exits behave the same.
        if (isBack) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
