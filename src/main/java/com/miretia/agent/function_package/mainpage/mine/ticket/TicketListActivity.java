/*
 * Shows a paged list of prize tickets from the server in a pull-to-refresh RecyclerView, with a
 * centered empty-state view on top. getListData sends the current page through the base class's
 * httpData, the reply arrives in httpBack, and listData either appends rows to TicketListAdapter
 * or shows the empty view. Refresh clears the adapter and resets page to 1, and load-more
 * increments it, so page is the state that both listeners and getListData share. Both back routes
 * set the same result code before finishing.
 */
package com.miretia.agent.function_package.mainpage.mine.ticket;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListActivity extends BaseActivity implements View.OnClickListener {

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView ticketRL;
    private LinearLayout noMsgRoot;
    private TextView noMsgText;

    private TicketListAdapter listAdapter;

    /**
     * 1-based page index sent with each request; reset to 1 on refresh and advanced before each
     * load-more request.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * One map is reused for every request; each call overwrites the same four keys, so nothing
     * from an earlier page is left behind.
     */
    private Map<String,Object> param = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的券包");
        titleBackground(Color.WHITE);

        // The view must be built before initData runs, because initData uses noMsgText and
        // ticketRL, which createView creates.
        setContentView(createView());
        initData();
        getData();
    }

    private View createView() {
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout = new BaseSwipeRefreshLayout(this);
        refreshLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(refreshLayout, rl);

        ticketRL = new RecyclerView(this);
        ViewGroup.LayoutParams recP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(ticketRL, recP);

        // Added after refreshLayout, so as the later child of the RelativeLayout it is drawn over
        // the list; -1 is RelativeLayout.TRUE for the centering rule.
        View noView = LayoutInflater.from(this).inflate(R.layout.list_no_msg_layout, null);
        RelativeLayout.LayoutParams noP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noP.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        root.addView(noView, noP);

        noMsgRoot = (LinearLayout) noView.findViewById(R.id.list_no_house_msg_root);
        noMsgText = (TextView)noView.findViewById(R.id.list_no_house_msg);

        return root;
    }

    private void initData() {
        setBackListener(this);

        noMsgText.setText("暂无奖券");
        listAdapter = new TicketListAdapter(this);
        ticketRL.setLayoutManager(new LinearLayoutManager(this));
        ticketRL.setAdapter(listAdapter);
    }

    private void getData() {
        getListData();

        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Clearing first means an empty reply leaves the item count at 0, so listData
                // shows the empty view rather than the no-more-messages prompt.
                if (listAdapter != null) {
                    listAdapter.clearData();
                }
                page = 1;
                getListData();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page is advanced before the request, so the call asks for the next page, e.g.
                // page 2 after the first load.
                page++;
                getListData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private void getListData() {
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("page", page);
        param.put("pageSize", pageSize);
        param.put("type", 1);
        httpData("https://api.example/apiv1/other/queryAgentPrizeHistory", param, UrlType.TICKET_LIST);
    }

    /**
     * A missing or empty content list shows the empty view when no rows are loaded yet; when rows
     * already exist it marks the end of paging and only a prompt is shown. A non-empty list shows
     * the list and appends its rows.
     */
    private void listData(Map<String,Object> map) {
        List<Map<String,Object>> list = (List<Map<String, Object>>) map.get("content");
        if (list == null || list.size() == 0) {
            if (listAdapter.getItemCount() == 0) {
                noMsgRoot.setVisibility(View.VISIBLE);
                ticketRL.setVisibility(View.GONE);
            } else {
                PromptHelperB.displayMessage(this, R.string.no_more_messages);
            }
        } else {
            ticketRL.setVisibility(View.VISIBLE);
            noMsgRoot.setVisibility(View.GONE);
            listAdapter.addItemList(list);
        }
    }

    @Override
    protected void httpBack(Map<String, Object> map, int tag) {
        super.httpBack(map, tag);
        // Only replies tagged TICKET_LIST, the tag getListData sends, are handled here.
        if (tag == UrlType.TICKET_LIST) {
            listData(map);
        }
    }

    @Override
    public void onClick(View v) {
        // Registered through setBackListener in initData; this and onBackPressed both set
        // HIML_TICKET_RESULT, so the caller gets the same result from either back route.
        if (v.getId() == R.id.supper_back_button_ll) {
            setResult(HtmlShowActivity.HIML_TICKET_RESULT);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(HtmlShowActivity.HIML_TICKET_RESULT);
        super.onBackPressed();
    }
}
