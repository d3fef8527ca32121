/*
 * Lists candidate resumes for a company account. accountType starts at 1, so getData first asks
 * for the user's company; isManager then either shows the no-privilege panel (-1) or switches to 0
 * and loads page one. param holds the search query that refresh and load-more share, and page
 * tracks the last page requested. httpBack routes replies by request code, and HIRING results are
 * appended to the adapter through hiringList.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EconomicHiringActivity extends BaseActivity {
    /**
     * 0代表已确认有公司 1代表待查询 -1代表无权限
     */
    private int accountType = 1;
    private RecyclerView hiringRL;
    private EconomicHiringAdapter hiringAdapter;
    private BaseSwipeRefreshLayout refreshLayout;
    private LinearLayout noMessageLayout,noPrivilegeLayout;
    /**
     * The search query, filled once by isManager or getData; refresh and load-more change only its
     * "page" entry.
     */
    private Map<String,Object> param = new HashMap<>();
    private int page = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("我要招人");
        setContentView(R.layout.activity_hiring_economic);

        initView();

        initData();

        getData();

    }

    private void initView() {
        refreshLayout = (BaseSwipeRefreshLayout) findViewById(R.id.economic_hiring_refresh);
        hiringRL = (RecyclerView) findViewById(R.id.economic_hiring_rl);
        noMessageLayout = (LinearLayout) findViewById(R.id.no_message_layout);
        noPrivilegeLayout = (LinearLayout) findViewById(R.id.no_privilege_layout);
    }

    private void initData() {


    }

    /**
     * Whatever accountType is, the refresh and load-more listener is registered afterwards,
     * including in the no-privilege case.
     */
    private void getData() {
        switch (accountType){
            case -1:
                hiringRL.setVisibility(View.GONE);
                noPrivilegeLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                //查询
                param.put("page",page);
                param.put("pageSize",pageSize);
                param.put("sessionId",UserHelper.getSessionId(this));
                param.put("whichResumes","2");
                refresh();
                break;
            case 1:
                Map<String,Object> map = new HashMap<>();
                map.put("sessionId",UserHelper.getSessionId(this));
                httpData("https://api.agency.example/apiv1/other/getAgentCompany",map,UrlType.SHOP_MANAGER);
                break;
        }

        //分页
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // A pull-to-refresh restarts at page 1. The spinner is stopped right away, not
                // when the reply arrives.
                refresh();

                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // Load-more moves to the next page, for example from 1 to 2, and writes it into
                // param so the reply is appended after the current rows.
                page = page + 1;
                param.put("page",page);
                httpData("https://api.agency.example/apiv1/other/searchAgentJobResumes",param,UrlType.HIRING);

                refreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * The adapter is created lazily on the first HIRING reply. An empty result shows the
     * no-message panel if nothing is listed yet; otherwise it only shows a "no more" prompt and
     * keeps the rows. The page counter is not rolled back on an empty page.
     */
    private void hiringList(List<Map<String, Object>> list) {
        if (hiringAdapter == null){
            hiringRL.setLayoutManager(new LinearLayoutManager(this));
            hiringAdapter = new EconomicHiringAdapter(this);
            hiringRL.setAdapter(hiringAdapter);
        }

        if (list == null || list.size() == 0){
            if (hiringAdapter.getItemCount() == 0){
                hiringRL.setVisibility(View.GONE);
                noMessageLayout.setVisibility(View.VISIBLE);
                PromptHelperB.displayMessage(this,R.string.no_find_relevant_information);
            }else {
                PromptHelperB.displayMessage(this,R.string.no_more);
            }

            return;
        }
        noMessageLayout.setVisibility(View.GONE);

        hiringRL.setVisibility(View.VISIBLE);

        hiringAdapter.addItemList(list);
    }

    private void isManager(Map<String, Object> map) {
        Map<String,Object> content = (Map<String, Object>) map.get("content");
        // A missing content map or an empty companyId both mean the account has no company, so the
        // list is hidden and the no-privilege panel is shown.
        if (content == null){
            accountType = -1;
            hiringRL.setVisibility(View.GONE);
            noPrivilegeLayout.setVisibility(View.VISIBLE);
            return;
        }

        String companyId = (String) content.get("companyId");
        if (TextUtils.isEmpty(companyId)){
            accountType = -1;
            hiringRL.setVisibility(View.GONE);
            noPrivilegeLayout.setVisibility(View.VISIBLE);
        }else {
            accountType = 0;
            //查询
            param.put("page",page);
            param.put("pageSize",pageSize);
            param.put("sessionId",UserHelper.getSessionId(this));
            param.put("whichResumes","2");
            refresh();
        }
    }

    /**
     * Clears the current rows before sending, so the reply replaces the list instead of being
     * appended, and resets both the counter and param to page 1.
     */
    private void refresh(){
        if (hiringAdapter != null){
            hiringAdapter.clearItemList();
        }
        page = 1;
        param.put("page",1);
        httpData("https://api.agency.example/apiv1/other/searchAgentJobResumes",param,UrlType.HIRING);
    }

    @Override
    protected void httpBack(Map<String, Object> object, int requestCode) {
        super.httpBack(object, requestCode);
        switch (requestCode){
            case UrlType.HIRING:
                List<Map<String, Object>> content2 = (List<Map<String, Object>>) object.get("content");
                hiringList(content2);
                break;
            case UrlType.SHOP_MANAGER:
                //判断是不是总经理
                isManager(object);
                break;
        }
    }
}
