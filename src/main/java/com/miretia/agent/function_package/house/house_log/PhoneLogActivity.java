/*
 * Shows the agent's call log as a paged list headed by a statistics entry. onCreate requests both
 * the statistics and the first page, then installs a refresh/load-more listener. Refresh empties
 * the adapter, resets the page and sends both requests again; load-more asks only for the next
 * page of 10. httpBack routes each reply by UrlType: statistics become the adapter's first item
 * and list pages are appended.
 */
package com.miretia.agent.function_package.house.house_log;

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

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneLogActivity  extends BaseActivity{
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView logRL;
    private PhoneLogAdapter logAdapter;

    private TextView noMsgText;
    private LinearLayout noMsgRoot;

    private int page = 1;
    private int pageSize = 10;
    private Map<String, Object> listParam = new HashMap();
    private Map<String, Object> statisticsParam = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("通话记录");
        titleBackground(Color.WHITE);
        // createView assigns logRL, refreshLayout and the empty-view fields, so it must run before
        // initData uses them.
        setContentView(createView());
        initData();
        getData();
    }


    private void initData() {
        noMsgText.setText("没有找到相应的记录");
        logAdapter = new PhoneLogAdapter(this);
        logRL.setLayoutManager(new LinearLayoutManager(this));
        logRL.setAdapter(logAdapter);
    }

    private void getData() {
        // statisticsParam holds only the sessionId read here and is reused by every refresh.
        statisticsParam.put("sessionId", UserHelper.getSessionId(this));
        httpData("https://api.agency.example/apiv1/other/queryStatisticsCountByAgentId", statisticsParam,UrlType.PHONE_STATISTICS);
        getListData();
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                if(logAdapter!=null){
                    // The adapter is cleared before both requests go out again, so the statistics
                    // entry and page 1 are added to an empty list.
                    logAdapter.clearData();
                }
                page =1;
                httpData("https://api.agency.example/apiv1/other/queryStatisticsCountByAgentId", statisticsParam,UrlType.PHONE_STATISTICS);
                getListData();
                // The indicator is reset right after sending, not when the replies return.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page is raised first. After two load-mores page is 3, and the request carries
                // page=3, pageSize=10.
                page++;
                getListData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private void getListData() {
        // listParam is a shared field; each call overwrites its three keys in place.
        listParam.put("sessionId", UserHelper.getSessionId(this));
        listParam.put("page", page);
        listParam.put("pageSize", pageSize);
        httpData("https://api.agency.example/apiv1/other/queryMemberPhoneListByAgentId", listParam,UrlType.PHONE_LIST);
    }

    private View createView() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        refreshLayout = new BaseSwipeRefreshLayout(this);
        refreshLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams refreshParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        relativeLayout.addView(refreshLayout,refreshParam);

        logRL = new RecyclerView(this);
        ViewGroup.LayoutParams logParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        refreshLayout.addView(logRL,logParam);

        View noMsgView = LayoutInflater.from(this).inflate(R.layout.list_no_msg_layout, null);
        RelativeLayout.LayoutParams noMsgParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        noMsgParam.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        relativeLayout.addView(noMsgView,noMsgParam);
        noMsgRoot = (LinearLayout) noMsgView.findViewById(R.id.list_no_house_msg_root);
        noMsgText = (TextView) noMsgView.findViewById(R.id.list_no_house_msg);

        return relativeLayout;
    }

    //数据获取方法
    private void list(Map<String, Object> httpData){
        List<Map<String, Object>> contents= (List<Map<String, Object>>) httpData.get("content");
        // Each page is appended; nothing here removes items except the clear on refresh.
        logAdapter.addItems(contents);
    }

    private void statistics(Map<String, Object> httpData){
        Map<String, Object> statisticsContent = (Map<String, Object>) httpData.get("content");
        // The statistics "content" is a single map, not a list, and goes to the adapter as its
        // first item.
        logAdapter.addFirstItem(statisticsContent);
    }

    //网络加载返回方法
    @Override
    protected void httpBack(Map<String, Object> httpData, int type)
    {
        super.httpBack(httpData, type);
        // The statistics and list requests are sent one after the other, and each reply is handled
        // as it arrives; other types get only the base-class handling.
        switch (type){
            case UrlType.PHONE_STATISTICS:
                statistics(httpData);
                break;
            case UrlType.PHONE_LIST:
                list(httpData);
                break;
        }
    }

}
