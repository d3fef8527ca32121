/*
 * page holds the page to ask for next. onCreate, pull-to-refresh and load-more all go through
 * getData, which sends the shared param map and uses the page number as the request code. httpBack
 * reads that code back to decide whether to replace or append rows, and whether to step page back
 * when a later page comes back empty.
 */
package com.miretia.agent.function_package.mainpage.homepage.commercial_college;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表: the activities of the user (Urls.URL_COMMERCIAL_MY_ACTION_LIST), page by page, in
 * MyActionListAdapter rows; a row opens the activity's page. Opened from the business school's
 * entrance ("from" = "commercial", 活动报名) and from the mine page ("mine", 我的活动).
 */
public class ActionListActivity extends BaseActivity {

    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView actionList;
    private TextView emptyText;
    private MyActionListAdapter adapter;

    private int page = 1;
    private final int pageSize = 10;
    /**
     * One map is reused for every request: page and pageSize are overwritten each time, and
     * sessionId stays in the map once it has been put.
     */
    private final Map<String, Object> param = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any "from" other than "mine", including a missing extra, gives the sign-up title.
        setTitleText("mine".equals(getIntent().getStringExtra("from")) ? "我的活动" : "活动报名");
        setContentView(R.layout.activity_action_list);
        refreshLayout = (BaseSwipeRefreshLayout) findViewById(R.id.action_list_refresh);
        actionList = (RecyclerView) findViewById(R.id.action_list_rl);
        emptyText = (TextView) findViewById(R.id.action_list_empty);
        actionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyActionListAdapter(this);
        actionList.setAdapter(adapter);
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // Refresh asks for page 1 again, but the old rows are cleared only when that
                // answer reaches httpBack, so the list stays visible until then.
                page = 1;
                getData();
                // The spinner is stopped as soon as the request is sent, not when the answer
                // arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page moves on before the request is sent; httpBack steps it back if that page
                // turns out to be empty.
                page++;
                getData();
                refreshLayout.setLoadMore(false);
            }
        });
        getData();
    }

    private void getData() {
        param.put("page", page);
        param.put("pageSize", pageSize);
        // sessionId is added only when the user has logged in before; otherwise the request goes
        // without it.
        if (UserHelper.isLoggedInBefore(this)) {
            param.put("sessionId", UserHelper.getSessionId(this));
        }
        httpData(Urls.URL_COMMERCIAL_MY_ACTION_LIST, param, page);
    }

    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        super.httpBack(result, requestCode);
        // A missing "content" gives null, which is handled the same way as an empty page.
        List<Map<String, Object>> list = (List<Map<String, Object>>) result.get("content");
        // The request code is the page that was asked for; page 1 replaces the rows.
        if (requestCode == 1) {
            adapter.clearData();
        }
        // An empty page 1 only clears the rows and shows the empty text; the no-more message is
        // for later pages only.
        if (list == null || list.isEmpty()) {
            if (requestCode > 1) {
                // For example, if page 3 comes back empty, page returns to 2, so the next
                // load-more asks for 3 again.
                page = requestCode - 1;
                PromptHelperB.displayMessage(this, R.string.no_more);
            }
        } else {
            adapter.addItemList(list);
        }
        // Checked after every answer, so the empty text always matches the rows that remain.
        emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
