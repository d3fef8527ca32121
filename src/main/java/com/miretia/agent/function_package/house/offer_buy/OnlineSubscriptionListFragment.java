/*
 * Shows one status tab of online subscription orders as a swipe-to-refresh list loaded ten at a
 * time from the server. The host picks the status through getData, and the fragment builds the
 * request parameters for that status and page. Replies arrive in httpDataBack, which creates the
 * adapter on the first non-empty page and appends every later page. Pull-to-refresh, a refresh
 * flag in getData and a success or failure reply from the submit flow all restart from page 1 with
 * an emptied list. Load-more advances the page, and a failed request steps it back.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.zxing.R;
import com.miretia.agent.function_package.base.BasePackFragment;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineSubscriptionListFragment extends BasePackFragment{

    //所有
    public static final int STATUS_ALL = 80;
    /**
     * The default before any getData call; while it is set, initData2 does not load anything. The
     * constants 0 to 6 match the numeric status codes the adapter also accepts.
     */
    public static final int STATUS_NONE = 68;
    //待提交
    public static final int STATUS_TO_SUBMIT = 0;
    //待验证
    public static final int STATUS_WAIT_VERIFICATION = 1;
    //待支付
    public static final int STATUS_UNPAID = 2;
    //待签署
    public static final int STATUS_TO_SIGNED = 3;
    //已签署
    public static final int STATUS_A_SIGNED = 4;
    //已失效
    public static final int STATUS_LOST_EFFICACY = 5;
    //已退款
    public static final int STATUS_REFUNDED = 6;


    private int page = 1;
    private int pageSize = 10;
    /**
     * One map is reused for every request, so each field is overwritten on each call.
     */
    private Map<String,Object> listParam = new HashMap<>();
    private OnlineSubscriptionListAdapter listAdapter;
    private BaseSwipeRefreshLayout refreshLayout;
    private View noMsgView;
    private RecyclerView rl;

    private int status = STATUS_NONE;

    @Override
    protected void initView() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return createView();
    }

    /**
     * 构建视图
     */
    private View createView() {
        // Reads the dimension in pixels and truncates it to an int for the list's side margins.
        int margin = (int) getActivity().getResources().getDimension(R.dimen.dip_15);

        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Inflated without a parent and then added with its own params, so it sits centred over
        // the list.
        noMsgView = LayoutInflater.from(getActivity()).inflate(com.miretia.agency_im.R.layout.list_no_msg_layout, null);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(noMsgView,p1);
        //修改提示语
        TextView nomsgTip = (TextView) noMsgView.findViewById(com.miretia.agency_im.R.id.list_no_house_msg);
        nomsgTip.setText("没有找到相应的订单");

        refreshLayout = new BaseSwipeRefreshLayout(getActivity());
        p1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        p1.leftMargin = margin;
        p1.rightMargin = margin;
        root.addView(refreshLayout,p1);

        rl = new RecyclerView(getActivity());
        ViewGroup.LayoutParams p2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(rl,p2);

        return root;
    }

    @Override
    protected void initData2() {
        super.initData2();
        rl.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Refresh and load-more share the same request path and differ only in how they set page.
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                page = 1;
                if(null != listAdapter)listAdapter.clearData();
                getListData();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // The page is advanced before the request. A failed one steps it back in
                // httpDataFail, so the next load-more asks for that page again; an empty response
                // does not roll it back.
                page = page + 1;
                getListData();
                refreshLayout.setLoadMore(false);
            }
        });

        // On first set-up, a load happens only if a status was already chosen and no rows are
        // shown.
        if(STATUS_NONE != status){
            if(null == listAdapter || 0 >= listAdapter.getItemCount())getListData();
        }

    }


    /**
     * Rebuilds the paging and session fields for every request; the reply is handled by
     * httpDataBack under the order-list type.
     */
    private void getListData(){
        listParam.put("page",page);
        listParam.put("pageSize",pageSize);
        listParam.put("sessionId", UserHelper.getSessionId(getActivity()));
        // STATUS_ALL sends no "state" filter, so any "state" put earlier is removed from the
        // reused map.
        if(STATUS_ALL != status){
            listParam.put("state",status);
        }else{
            listParam.remove("state");
        }
        httpData("https://ltapi.house-portal.example/apiv1/other/viewOrderByAgent",listParam,UrlType.ONLINE_ORDER_LIST);
    }

    /**
     * 获取数据
     * @param objects 0：订单状态，1：是否重新刷新
     */
    @Override
    public void getData(Object ... objects) {
        // objects[0] must be an Integer status. An optional Boolean in objects[1] set to true
        // forces a reload from page 1. Otherwise a load happens only once the list view exists and
        // holds no rows, so returning to a tab that already shows orders sends no request.
        status = (int)objects[0];
        if(2<=objects.length){
            boolean isRefresh = (boolean) objects[1];
            if(isRefresh){
                page = 1;
                if(null != listAdapter)listAdapter.clearData();
                getListData();
            }else{
                if(null != rl){
                    if(null == listAdapter || 0 == listAdapter.getItemCount()){
                        getListData();
                    }
                }
            }
        }else{
            if(null != rl){
                if(null == listAdapter || 0 == listAdapter.getItemCount()){
                    getListData();
                }
            }
        }
    }

    private void orderList(Map<String,Object> data){
        // Each page's "content" list is appended to the adapter. An empty or missing page shows
        // the no-orders message only when nothing is listed yet, so an empty load-more keeps the
        // rows already shown.
        List<Map<String,Object>> orderList = (List<Map<String, Object>>) data.get("content");
        if(null != orderList && 0 < orderList.size()){
            noMsgView.setVisibility(View.GONE);
            if(null == listAdapter){
                listAdapter = new OnlineSubscriptionListAdapter(getActivity());
                listAdapter.setClicklistener(clicklistener);
                rl.setAdapter(listAdapter);
            }
            listAdapter.addItemList(orderList);
        }else{
            if(null == listAdapter || 0 >= listAdapter.getItemCount()){
                noMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Passed into the adapter and on to the verification tool. Only the replies "success" and
     * "failure" trigger a full reload from page 1.
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object ob) {
            if("failure".equals(ob) || "success".equals(ob)){ //刷新数据
                page = 1;
                if(null != listAdapter)listAdapter.clearData();
                getListData();
            }
        }
    };


    @Override
    protected void httpDataBack(Map<String, Object> data, int type) {
        // The base class is called first, then the reply is routed by request type; only the
        // order-list type is handled here.
        super.httpDataBack(data, type);
        switch (type){
            case UrlType.ONLINE_ORDER_LIST: //线上认筹订单
                orderList(data);
                break;
        }
    }

    @Override
    protected void httpDataFail(int code, int type) {
        super.httpDataFail(code, type);
        if (type == UrlType.ONLINE_ORDER_LIST && page > 1) page--;
    }

}
