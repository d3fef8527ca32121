/*
 * Shows a paged list of subsidy records filtered by one of five tabs. initView collects the bound
 * tab views into parallel arrays, sets up the RecyclerView and sends the first request. Tab taps,
 * pull-to-refresh, load-more and a MessageMsg event all end in getListData, which sends page,
 * pageSize, orderType and the session in the shared param map. The reply comes back through
 * httpBack to messageList, which appends rows to HotelEntityAdapter and shows or hides the
 * empty-state image. Every reload path clears the adapter and resets page to 1 before fetching,
 * while load-more only increments page so new rows are appended.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.mine.fragment.adapter.HotelEntityAdapter;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubsidizedCustomersListActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_onclick1)
    RelativeLayout onClick1;
    @BindView(R.id.rl_onclick2)
    RelativeLayout onClick2;
    @BindView(R.id.rl_onclick3)
    RelativeLayout onClick3;
    @BindView(R.id.rl_onclick4)
    RelativeLayout onClick4;
    @BindView(R.id.rl_onclick5)
    RelativeLayout onClick5;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    /**
     * titleLL, titleTv and titleIv are parallel arrays of length 5 filled in initView; index i
     * refers to the same tab in all three, and select relies on that.
     */
    private RelativeLayout[] titleLL;
    private TextView[] titleTv;
    private ImageView[] titleIv;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    private RecyclerView mRecyclerView;
    private ImageView noMsgRoot;
    private HotelEntityAdapter mAdapter;
    /**
     * page is 1-based; every reload resets it to 1 and only OnMore increases it.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Reused across requests: getListData overwrites the same four keys each time rather than
     * building a new map.
     */
    private Map<String, Object> param = new HashMap<>();
    private int orderType = 1;  //1全部,2审核中,3进行中,4已结束,5被拒绝

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subsidized_customers_list);
        ButterKnife.bind(this);
        // Registration happens before initView so events posted from here on reach onEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        setTitleText(R.string.subsidized_customers);
        titleBackground(getResources().getColor(com.netease.nim.demo.R.color.c_f5f5f5));
        //规则说明
        enableRightButton("规则说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubsidizedCustomersListActivity.this, HtmlShowActivity.class);
                intent.putExtra("type", "规则说明");
                intent.putExtra("url", "https://static.estate.example/html/hoc-rule.html");
                intent.putExtra("jty", "jty");
                startActivity(intent);
            }
        });
    }


    /**
     * Must run after ButterKnife.bind because it reads the bound fields; it also sends the first
     * request, so the initial list uses orderType 1 and page 1.
     */
    private void initView() {
        titleLL = new RelativeLayout[5];
        titleLL[0] = onClick1;
        titleLL[1] = onClick2;
        titleLL[2] = onClick3;
        titleLL[3] = onClick4;
        titleLL[4] = onClick5;

        titleTv = new TextView[titleLL.length];
        titleTv[0] = tv1;
        titleTv[1] = tv2;
        titleTv[2] = tv3;
        titleTv[3] = tv4;
        titleTv[4] = tv5;

        titleIv = new ImageView[titleLL.length];
        titleIv[0] = iv1;
        titleIv[1] = iv2;
        titleIv[2] = iv3;
        titleIv[3] = iv4;
        titleIv[4] = iv5;

        onClick1.setOnClickListener(this);
        onClick2.setOnClickListener(this);
        onClick3.setOnClickListener(this);
        onClick4.setOnClickListener(this);
        onClick5.setOnClickListener(this);

        noMsgRoot = (ImageView) findViewById(R.id.no_order_root);
        common_swipe_refresh = (BaseSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.common_recycler);

        mAdapter = new HotelEntityAdapter(SubsidizedCustomersListActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        getListData();

        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing first keeps page-1 results from being appended below rows that are
                // already shown.
                if (mAdapter != null) {
                    mAdapter.clearData();
                }
                page = 1;
                getListData();
                // The indicator is turned off as soon as getListData returns, not when httpBack
                // delivers the data.
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The adapter is not cleared here, so messageList appends the next page below the
                // current rows; after two load-mores, for example, the request carries page 3.
                page++;
                getListData();
                common_swipe_refresh.setLoadMore(false);
            }
        });

    }

    /**
     * A MessageMsg whose text is subsidized_customers_list reloads from page 1 and keeps the
     * current tab's orderType; other messages are ignored. ThreadMode.MAIN delivers on the UI
     * thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg messageMsg) {
        if (messageMsg.getmMsg().equals("subsidized_customers_list")) {
            if (mAdapter != null) {
                mAdapter.clearData();
            }
            page = 1;
            getListData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer holds this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab passes its zero-based position to select and that position plus one to
        // selectIndex, so rl_onclick3 highlights index 2 and requests orderType 3.
        switch (v.getId()) {
            case R.id.rl_onclick1:
                select(0);
                selectIndex(1);
                break;
            case R.id.rl_onclick2:
                select(1);
                selectIndex(2);
                break;
            case R.id.rl_onclick3:
                select(2);
                selectIndex(3);
                break;
            case R.id.rl_onclick4:
                select(3);
                selectIndex(4);
                break;
            case R.id.rl_onclick5:
                select(4);
                selectIndex(5);
                break;
        }
    }

    /**
     * Restyles all five tabs in one pass. The chosen tab gets black bold text and a visible
     * indicator; the rest get gray normal text and an INVISIBLE indicator, which keeps its layout
     * space so the tab row does not shift. An index outside 0 to 4 leaves every tab unhighlighted.
     */
    private void select(int index) {
        for (int i = 0; i < titleTv.length; i++) {
            if (i == index) {
                titleTv[i].setTextColor(Color.BLACK);
                titleTv[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleIv[i].setVisibility(View.VISIBLE);
            } else {
                titleTv[i].setTextColor(0xff999999);
                titleTv[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                titleIv[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Switches the filter: drops the old rows, stores index as orderType, scrolls back to the top
     * and fetches page 1 of the new filter.
     */
    private void selectIndex(int index) {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
        orderType = index;
        mRecyclerView.smoothScrollToPosition(0);
        page = 1;
        getListData();
    }

    /**
     * Builds the request from the current state and sends it with HOUSE_SUBSIDY_LIST as the tag
     * that httpBack switches on. When UserHelper reports no earlier login, sessionId is sent as an
     * empty string instead of being left out.
     */
    public void getListData() {
        if (UserHelper.isLoggedInBefore(this)) {
            param.put("sessionId", UserHelper.getSessionId(this));
        } else {
            param.put("sessionId", "");
        }
        param.put("page", page);
        param.put("pageSize", pageSize);
        param.put("orderType", orderType);
        // the session id is kept out of the log
        Map<String, Object> logParam = new HashMap<>(param);
        logParam.remove("sessionId");
        Log.e("TAG", "param" + JSON.toJSONString(logParam));
        httpData("https://api.example/apiv1/house/viewHouseSubsidyList", param, UrlType.HOUSE_SUBSIDY_LIST);
    }

    @Override
    protected void httpBack(Map<String, Object> dataMap, int value) {
        super.httpBack(dataMap, value);
        switch (value) {
            case UrlType.HOUSE_SUBSIDY_LIST:
                messageList(dataMap);
                break;
        }

    }

    private void messageList(Map<String, Object> dataMap) {
        // Rows are read from the reply's content key as a list of maps.
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get("content");

        Log.e("TAG", "JSON" + JSON.toJSONString(dataMap));

        mAdapter.addItemList(dataList);
        // The empty image depends on the adapter's total after appending. A load-more that returns
        // no rows therefore keeps the list visible, and the image shows only when nothing has been
        // loaded since the last clear.
        if (mAdapter.getItemCount() == 0) {
            noMsgRoot.setVisibility(View.VISIBLE);
        } else {
            noMsgRoot.setVisibility(View.GONE);
        }


    }
}
