/*
 * Shows the paged commission history of one project, whose id comes from the "projectId" intent
 * extra. The screen is built in code: a swipe-refresh layout holds the RecyclerView, and an
 * empty-state view sits centred over it. Pull-to-refresh resets to page 1 and empties the adapter
 * before fetching. Load-more moves on one page. Both paths and the first load go through
 * getHistory, so the page field is shared between the listener and the request callback.
 */
package com.miretia.agent.function_package.house.detail.detail_agent;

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

import com.example.baselibrary.independent.Urls;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryCommssionActivity extends BaseActivity {
    private String projectId;
    private BaseSwipeRefreshLayout refreshLayout;

    private RecyclerView commssionRL;
    private LinearLayout noMsgRoot;
    private HistoryCommssionAdapter commssionAdapter;

    /**
     * pageSize is sent with every request; page is 1-based and always holds the page the next
     * getHistory call asks for.
     */
    private int pageSize = 20;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("历史佣金");
        // createView has to run before initData, because initData and the request callback use
        // refreshLayout, commssionRL and noMsgRoot, which createView assigns.
        View view = createView();
        setContentView(view);
        initData();
    }

    private View createView() {
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout = new BaseSwipeRefreshLayout(this);
        refreshLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(refreshLayout, rllp);

        commssionRL = new RecyclerView(this);
        ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(commssionRL, llp);

        // The empty view is added to root after refreshLayout, so RelativeLayout draws it on top.
        // Its visibility is only changed in the success callback, so until the first answer it
        // keeps the visibility the inflated layout gives it.
        View viewNoMsg = LayoutInflater.from(HistoryCommssionActivity.this).inflate(R.layout.list_no_msg_layout, null);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(viewNoMsg, rlp);

        noMsgRoot = (LinearLayout) viewNoMsg.findViewById(R.id.list_no_house_msg_root);
        TextView noMsg = (TextView) viewNoMsg.findViewById(R.id.list_no_house_msg);
        noMsg.setText("暂无历史佣金");
        return root;
    }

    private void initData() {
        // If the extra is missing, projectId is null and is still put into every request map as
        // null.
        projectId = getIntent().getStringExtra("projectId");

        commssionAdapter = new HistoryCommssionAdapter(this);
        commssionRL.setLayoutManager(new LinearLayoutManager(HistoryCommssionActivity.this));
        commssionRL.setAdapter(commssionAdapter);

        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // The page is reset and the old rows are dropped before fetching, so page 1
                // replaces the list instead of being appended after the old rows.
                page = 1;
                if (commssionAdapter != null) {
                    commssionAdapter.clearData();
                }
                getHistory();
                // The spinner is cleared right after the request is sent, not when the answer
                // arrives.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Each load-more advances the page counter and asks for that page; the load-more
                // indicator is cleared straight after.
                page++;
                getHistory();

                refreshLayout.setLoadMore(false);
            }
        });
        // The first load asks for page 1 with no user gesture.
        getHistory();
    }

    /**
     * Asks for one page of the project's history; its rows go after those already shown, and the
     * empty view shows only while there are none.
     */
    private void getHistory() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        map.put("page", page);
        map.put("pageSize", pageSize);
        RequestHelper.httpRequire(this, map, Urls.URL_JSBAPI_V2_HISTORY_COMMISSION, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                // The "content" list goes through addItems. If nothing was stored yet and content
                // is null, the adapter still counts 0, so the empty view is shown.
                commssionAdapter.addItems((List<Map<String, Object>>) result.get("content"));
                noMsgRoot.setVisibility(commssionAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void doFail(int errorCode) {
                // Undoes the increment from OnMore. For example, if loading page 3 fails, page
                // goes back to 2, so the next load-more asks for 3 again. Page 1 never drops below
                // 1.
                if (page > 1) page--;
            }
        }, true);
    }

}
