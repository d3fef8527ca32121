/*
 * Lists customer orders in a RecyclerView with pull-to-refresh and paged loading. A launch with
 * source "push" or "pushAndLogin" first goes through initSource: it sends a logged-out user to
 * login, reports push feedback, and checks a permission through ToolHelper before loading. Other
 * launches load directly from onCreate. getData marks the orders as clicked through a count
 * request, loads page 1 and installs the refresh and load-more listeners. Responses come back
 * through httpBack, which acts only on the list request code and appends that page to the adapter.
 */
package com.miretia.agent.function_package.house.house_log;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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

public class CustomerOrderActivity extends BaseActivity implements View.OnClickListener {
    private CustomerOrderAdapter customerOrderAdapter;
    private BaseSwipeRefreshLayout common_swipe_refresh;
    //订单列表
    private RecyclerView common_recycler;
    private ImageView noMsgRoot;

    /**
     * One-based page index; refresh resets it to 1, and load-more increments it before each
     * request.
     */
    private int page = 1;
    private int pageSize = 20;

    /**
     * Reused across list requests; each getListData call overwrites sessionId, page and pageSize.
     */
    private Map<String, Object> param = new HashMap<>();

    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order);
        ButterKnife.bind(this);
        setTitleText(R.string.customer_order);
        titleBackground(Color.WHITE);
        // initView sets source through initSource, and the check below depends on it; initData
        // then creates and attaches the adapter.
        initView();
        initData();
        // Push launches skip this direct load. Their load happens in the permission callback, and
        // a logged-out push launch has already called finish.
        if (!"push".equals(source) && !"pushAndLogin".equals(source)) {
            getData();
        }
    }

    private void initView() {
        setBackListener(this);
        common_swipe_refresh = findViewById(R.id.common_swipe_refresh);
        common_recycler = findViewById(R.id.common_recycler);
        noMsgRoot = findViewById(R.id.no_order_root);
        initSource();
    }

    private void initData() {
        customerOrderAdapter = new CustomerOrderAdapter(this);
        common_recycler.setLayoutManager(new LinearLayoutManager(this));
        common_recycler.setAdapter(customerOrderAdapter);
    }

    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        String taskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");
        //push进来没有登录跳转登录
        if ("push".equals(source) || "pushAndLogin".equals(source)) {
            // A logged-out user goes to login with this class and the original extras, startSource
            // replaced by "pushAndLogin"; this screen then finishes and returns.
            if (!UserHelper.isLoggedInBefore(this)) {//未登录状态
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(this, CustomerOrderActivity.class, bundle);
                finish();
                return;
            }
            // Push feedback is sent only when both taskId and messageId are present; its result is
            // only logged.
            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                boolean bl = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90010);
                String log = "success";
                if (!bl) {
                    log = "failed";
                }
                Log.d("MessagCenterActivity", "call sendFeedbackMessage = " + log);
            }
            //登录后查询是否有权限
            ToolHelper.getHousePort(this, new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    // The callback value is cast to boolean. True loads the data, and only the
                    // "push" source, not "pushAndLogin", also logs into IM here. False shows the
                    // port dialog with an intent to HomeActivity.
                    if ((boolean) o) {//有权限就加载数据
                        getData();
                        if ("push".equals(source)) {
                            UserHelper.loginIM(CustomerOrderActivity.this, null);
                        }
                    } else {
                        Intent intent = new Intent(CustomerOrderActivity.this, HomeActivity.class);
                        intent.putExtra("basePageType", 0);
                        intent.putExtra("pageTypeAgo", -1);
                        PromptHelper.portPastDialog(CustomerOrderActivity.this, intent);
                    }
                }
            });
        }
    }

    private void getData() {
        final Map<String, Object> counts = new HashMap<>();
        counts.put("sessionId", UserHelper.getSessionId(this));
        counts.put("isClick", "1");
        // 确定用户点过
        String url = "https://api.realty-app.example/apiv1/other/queryOrderMessagePushInfo";
        // httpBack here acts only on CUSTOMER_ORDER_LIST, so the count response changes nothing
        // beyond what the base class does with it.
        httpData(url, counts, UrlType.URL_CUSTOMER_ORDER_COUNT);
        getListData();
        // Each getData call installs a new listener, which reuses the same counts map for its
        // refresh count request.
        common_swipe_refresh.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                httpData("https://api.realty-app.example/apiv1/other/queryOrderMessagePushInfo", counts, UrlType.URL_CUSTOMER_ORDER_COUNT);
                // Refresh empties the adapter and resets page before fetching page 1, so new
                // results are appended to an empty list. The spinner stops right after the request
                // is sent, not when its data arrives.
                if (customerOrderAdapter != null) customerOrderAdapter.clearData();
                page = 1;
                getListData();
                common_swipe_refresh.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                page++;
                getListData();
                common_swipe_refresh.setLoadMore(false);
            }
        });
    }

    private void getListData() {
        param.put("sessionId", UserHelper.getSessionId(this));
        param.put("page", page);
        param.put("pageSize", pageSize);
        httpData("https://api.realty-app.example/apiv1/other/queryCustomerOrderList", param, UrlType.CUSTOMER_ORDER_LIST);
    }

    @Override
    protected void httpBack(Map<String, Object> backData, int requestCode) {
        super.httpBack(backData, requestCode);
        switch (requestCode) {
            case UrlType.CUSTOMER_ORDER_LIST://列表
                // Other request codes fall through with no handling here.
                messageList(backData);
                break;
        }
    }

    /**
     * 处理订单列表数据，无数据时显示空页面
     */
    private void messageList(Map<String, Object> backData) {
        List<Map<String, Object>> messageList = (List<Map<String, Object>>) backData.get("content");
        Log.e("TAG", "JSON" + JSON.toJSONString(backData));
        // addItemList skips a null or empty page once the adapter already holds a list. The empty
        // image therefore follows the total count, not the size of this page.
        customerOrderAdapter.addItemList(messageList);
        if (customerOrderAdapter.getItemCount() == 0) {
            noMsgRoot.setVisibility(View.VISIBLE);

        } else {
            noMsgRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supper_back_button_ll:
                // Back from a push launch starts MainActivity before finishing; from any other
                // source it only finishes.
                if ("push".equals(source) || "pushAndLogin".equals(source)) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                finish();
                break;
        }
    }
}
