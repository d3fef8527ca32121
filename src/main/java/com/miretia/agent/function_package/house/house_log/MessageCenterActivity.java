/*
 * Shows a paged list of message-center entries, loaded over HTTP, with pull-to-refresh and
 * load-more. onCreate builds the view tree in code and reads how the screen was launched. It
 * fetches at once only on a normal launch. A push launch either goes to login and finishes, or
 * waits for ToolHelper.getHousePort to reply before fetching. Requests go through the base class
 * httpData, and replies come back to httpBack keyed by UrlType. The page counter and the param map
 * are shared by the first load, refresh and load-more. When launched from a push, leaving the
 * screen also opens MainActivity.
 */
package com.miretia.agent.function_package.house.house_log;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.netease.nim.demo.main.activity.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView messageRL;
    private MessageCenterAdapter centerAdapter;

    private TextView noMsgText;
    private LinearLayout noMsgRoot;


    private int page = 1;
    private int pageSize = 20;
    private Map<String, Object> param = new HashMap();

    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createView must run first because it assigns refreshLayout, messageRL, noMsgRoot and
        // noMsgText, which initData uses right away.
        setContentView(createView());
        initSource();
        setTitleText("消息中心");
        titleBackground(Color.WHITE);
        initView();
        initData();
        // For push launches the fetch is started from the getHousePort callback in initSource, so
        // calling getData here as well would send every request twice.
        if (!("push".equals(source)|| "pushAndLogin".equals(source))){
            getData();
        }

    }

    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        String taskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");
        // "pushAndLogin" is the source this activity gives itself when it sends a logged-out user
        // to login, so a user who comes back from login lands in the logged-in branch.
        if ("push".equals(source)|| "pushAndLogin".equals(source)){
            if (!UserHelper.isLoggedInBefore(this)){
                Bundle bundle = intent.getExtras();
                if (bundle == null){
                    bundle = new Bundle();
                }
                // The original extras are kept and only startSource is changed, so taskId and
                // messageId reach the relaunched screen.
                bundle.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(this, MessageCenterActivity.class, bundle);
                finish();
            }else{
                // Push feedback is sent only when both ids are present; a launch without them
                // skips it and still runs the port check.
                if (!TextUtils.isEmpty(taskId)&&!TextUtils.isEmpty(messageId)){
                    boolean flag = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90010);
                    Log.d("MessagCenterActivity", "call sendFeedbackMessage = " + (flag ? "success" : "failed"));
                }
                // The reply obj is cast straight to boolean, so it must be a non-null Boolean.
                // true loads the data; false shows a dialog that is given an intent to
                // HomeActivity.
                ToolHelper.getHousePort(this,new AllReplyClicklistener(){
                    @Override
                    public void reply(Object obj) {
                        if ((boolean)obj){
                            getData();
                            // Only a plain "push" launch logs into IM here; a "pushAndLogin"
                            // launch has just come through the login screen.
                            if ("push".equals(source)){
                                UserHelper.loginIM(MessageCenterActivity.this,null);
                            }
                        }else{
                            Intent intent = new Intent(MessageCenterActivity.this, HomeActivity.class);
                            intent.putExtra("basePageType", 0);
                            intent.putExtra("pageTypeAgo", -1);
                            PromptHelper.portPastDialog(MessageCenterActivity.this, intent);
                        }
                    }
                });
            }
        }

    }

    private void initView() {
        setBackListener(this);
    }

    private void initData() {
        noMsgText.setText("没有找到相应的记录");
        centerAdapter = new MessageCenterAdapter(this);
        messageRL.setLayoutManager(new LinearLayoutManager(this));
        messageRL.setAdapter(centerAdapter);
    }

    private void getData() {
        // counts is built once and captured by the refresh listener, so every refresh resends the
        // sessionId read at this moment.
        final Map counts = new HashMap();
        counts.put("sessionId", UserHelper.getSessionId(this));
        counts.put("isClick", "1");
        httpData("https://api.agency.example/apiv1/other/queryCenterMessagePushInfo", counts,UrlType.MESSAGE_CENTER_COUNTS);
        getListData();

        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                httpData("https://api.agency.example/apiv1/other/queryCenterMessagePushInfo", counts,UrlType.MESSAGE_CENTER_COUNTS);
                if (centerAdapter!=null){
                    // The adapter is emptied before page is reset, so the page-1 reply is appended
                    // to an empty list and not after the old items.
                    centerAdapter.clearData();
                }
                page = 1;
                getListData();
                // The refresh indicator is turned off as soon as the requests are sent, not when
                // the replies arrive.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page is raised before the request is built. For example, from page 1 the request
                // carries page=2 with pageSize=20.
                page++;
                getListData();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private void getListData() {
        // param is a reused field, so each call overwrites the same three keys instead of building
        // a new map.
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("page", page);
        param.put("pageSize", pageSize);
        httpData("https://api.agency.example/apiv1/other/queryCenterMessageList", param,UrlType.MESSAGE_CENTER_LIST);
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

        messageRL = new RecyclerView(this);
        ViewGroup.LayoutParams messageParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        refreshLayout.addView(messageRL,messageParam);

        // Inflated with no parent, then attached with noMsgParam, which centres it over the list.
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
    private void messageList(Map<String, Object> httpData) {
        // "content" is expected to be a list of maps; the cast is unchecked.
        List<Map<String, Object>> contents = (List<Map<String, Object>>) httpData.get("content");
        centerAdapter.addItemList(contents);
        // The empty view follows the adapter's total count, not this page. After 20 items, an
        // empty page 2 leaves the count at 20, so the view stays GONE.
        if (centerAdapter.getItemCount()==0){
            noMsgRoot.setVisibility(View.VISIBLE);
        }else{
            noMsgRoot.setVisibility(View.GONE);
        }
    }

    //网络加载返回方法
    @Override
    protected void httpBack(Map<String, Object> httpData, int type) {
        super.httpBack(httpData, type);
        // MESSAGE_CENTER_COUNTS replies get only the base-class handling.
        if (type == UrlType.MESSAGE_CENTER_LIST) {
            messageList(httpData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supper_back_button_ll:
                // A push-launched screen opens MainActivity before finishing, the same as in
                // onBackPressed.
                if ("push".equals(source)|| "pushAndLogin".equals(source)){
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if ("push".equals(source)|| "pushAndLogin".equals(source)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
