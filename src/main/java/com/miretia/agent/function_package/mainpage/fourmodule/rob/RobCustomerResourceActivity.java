/*
 * Shows a paged list of customer demands an agent can claim, in two modes: a local list limited to
 * the agent's region, or an all-region list with a filter fragment whose options come from the
 * server. Entry can come from a push notification, a message or another screen. The push path
 * forces the all-region mode, sends the user to login if needed, and only loads data once a
 * housing-port lookup and the agent-info reply have returned. Every request goes through httpData
 * with a request code, and httpBack routes each reply by that code. listParam is the shared query
 * map: page, filter values and a one-time checkId build up in it across refresh, load-more and
 * filter changes.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.screen.ScreenBean;
import com.miretia.agent.screen.ScreenData;
import com.miretia.agent.screen.ScreenFragment;
import com.miretia.agent.screen.ScreenKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：抢客源显示页
 */
public class RobCustomerResourceActivity extends BaseActivity
        implements View.OnClickListener, ScreenFragment.ScreenItemBack {

    //本地客源的数据类型（跳进来时不同得跳法）
    public static final int LOCAL_REGION = 1;
    /**
     * Also used as the request code when the local page opens the all-region page, so
     * onActivityResult can recognise that return.
     */
    public static final int ALL_REGION = 2;
    //客源的显示类型关键字
    public static final String CUSTOMER_TYPE = "customerType";
    public static final String CUSTOMER_TITLE = "customerTitle";

    /**
     * A request code of -1 means no result is wanted, so the overload below calls plain
     * startActivity.
     */
    public static void startCustomerActivity(Context context, boolean isAgent, Bundle bundle) {
        startCustomerActivity(context, isAgent, bundle, -1);
    }

    /**
     * A logged-out user is sent to login, with the caller's class passed along, instead of opening
     * this page. With a request code, the context is cast to Activity, so it must be one.
     */
    public static void startCustomerActivity(Context context, boolean isAgent, Bundle bundle, int requestCode) {
        boolean login = UserHelper.isLoggedInBefore(context);
        if(login) {
            Intent intent = new Intent(context, RobCustomerResourceActivity.class);
            intent.putExtra("isAgent", isAgent);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            if(requestCode != -1) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }else {
                context.startActivity(intent);
            }
        }else {
            CodeLoginActivity.startLogin(context, context.getClass());
        }
    }

    /**
     * True when any of the sale, office or shop release counts is non-empty and not "0". For
     * example, releaseSaleNum "0" and releaseOfficeNum "2" give true. A null map gives false.
     * Values are cast to String, so a non-String value throws ClassCastException.
     */
    private static boolean checkHouseNum(Map<String, Object> agentMap) {
        if(agentMap == null) {
            return false;
        }
        //至少需发布一套房源。
        String saleNum = (String) agentMap.get("releaseSaleNum");
        String rentNum = (String) agentMap.get("releaseRentNum");
        String shopNum = (String) agentMap.get("releaseShopNum");
        String officeNum = (String) agentMap.get("releaseOfficeNum");
        return  (!TextUtils.isEmpty(saleNum) && !"0".equals(saleNum)) ||
                (!TextUtils.isEmpty(officeNum) && !"0".equals(officeNum)) ||
                (!TextUtils.isEmpty(shopNum) && !"0".equals(shopNum));
    }

    private List<Map<String, Object>> sourcesList, searchTypeList, timeSortList;
    private TextView resourceNum;
    private BaseSwipeRefreshLayout refreshLayout;
    private RecyclerView customerRL;
    private RobCustomerResourceAdapter resourceAdapter;
    /**
     * page starts at 1 and is reset to 1 on refresh, on a filter change and on return from the
     * all-region page.
     */
    private int page = 1, pageSize = 10;
    /**
     * listParam is the list query. count is the body of the remaining-count request. counts is the
     * body of the demand-count request.
     */
    private Map<String, Object> listParam = new HashMap<>(), count = new HashMap<>(), counts = new HashMap<>();
    private ScreenFragment screenFragment;
    private String regionId, houseId;
    private LinearLayout noMsgRoot;
    private TextView noMsgText;
    private int type;
    private boolean isAgent, hasHouseNum, isBackHome = false;
    private String source, taskId, messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSource runs first because it rewrites the launching intent's type and title for push
        // entries, which initData then reads. It may call finish(), but onCreate still goes on to
        // inflate and initialise the views.
        initSource();
        setContentView(R.layout.activity_resource_customer_rob);
        initView();
        initData();
        // On push entries nothing is requested here. Loading starts from the housing-port callback
        // in initSource, which asks for agent info, and that reply calls getList and getData.
        if("push".equals(source) || "pushAndLogin".equals(source)) {//推送
            //跳转到全客源界面，type只能是全部，isAgent要重新获取
        }else{
            isAgent =  getIntent().getBooleanExtra("isAgent", false);
            // The all-region mode takes hasHouseNum from its opener and loads at once. The local
            // mode waits for the agent-info reply to supply regionId before its first getList.
            if(type == ALL_REGION) {//全客源
                hasHouseNum = getIntent().getBooleanExtra("hasHouseNum", false);
                getList();
            }else {//本地客源
                AgentInfo.getAgentInfo(this).getInfoMap(clicklistener);
            }
            getData();
        }
    }

    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        taskId = intent.getStringExtra("taskId");
        messageId = intent.getStringExtra("messageId");
        // Writing type and title into the intent makes initData pick the all-region mode for push
        // entries.
        if("push".equals(source) || "pushAndLogin".equals(source)) {
            intent.putExtra(RobCustomerResourceActivity.CUSTOMER_TYPE, ALL_REGION);
            intent.putExtra(RobCustomerResourceActivity.CUSTOMER_TITLE, "全部客户");
            if(!UserHelper.isLoggedInBefore(this)) {
                Bundle bundle = intent.getExtras();
                if(bundle == null) {
                    bundle = new Bundle();
                }
                // The login screen receives the original extras plus this marker. When the page
                // reopens, the IM login below is skipped, since only "push" triggers it.
                bundle.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(this, RobCustomerResourceActivity.class, bundle);
                finish();
            }else {
                if(!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    // The delivery is reported back to the push SDK only when both ids are
                    // present. The result is only logged.
                    boolean feedback = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90020);
                    Log.d("RobCustomerResourceActi", "call sendFeedbackMessage = " + (feedback ? "success" : "failed"));
                }
                ToolHelper.getHousePort(this, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object o) {
                        // The reply is cast to Boolean and supplies isAgent on the push path,
                        // which gets no isAgent extra.
                        isAgent = (Boolean) o;
                        AgentInfo.getAgentInfo(RobCustomerResourceActivity.this).
                                getInfoMap(clicklistener);
                        if("push".equals(source)) {
                            UserHelper.loginIM(RobCustomerResourceActivity.this,null);
                        }
                    }
                });
            }
        }
    }

    private void initData() {
        noMsgText.setText("暂无数据");
        Intent intent = getIntent();
        isBackHome = intent.getBooleanExtra("isBackHome",false);
        houseId = intent.getStringExtra("houseId");
        String title;
        // From a message, a houseId other than empty or "0" becomes checkId on the first list
        // request. Every later refresh, load-more or filter change removes it, so only the first
        // page carries it.
        if("message".equals(source)) {
            type = ALL_REGION;
            if(!TextUtils.isEmpty(houseId) && !"0".equals(houseId)) {
                listParam.put("checkId", houseId);
            }
            title = "全部客户";
        }else {
            title = intent.getStringExtra(CUSTOMER_TITLE);
            // A missing type extra falls back to LOCAL_REGION.
            type = intent.getIntExtra(CUSTOMER_TYPE, LOCAL_REGION);
        }
        initSuperData(title);
        //筛选控件
        createScreen(type);
        //列表控件
        customerRL.setLayoutManager(new LinearLayoutManager(this));
        resourceAdapter = new RobCustomerResourceAdapter(this);
        customerRL.setAdapter(resourceAdapter);
        // sessionId is added only when logged in, while isClick is always "1".
        if(UserHelper.isLoggedInBefore(this)) {
            counts.put("sessionId", UserHelper.getSessionId(this));
        }
        counts.put("isClick","1");
    }

    private void initSuperData(String title) {
        setTitleText(TextUtils.isEmpty(title) ? "抢客源" : title);
        TextView rightText = getRightText();
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(13);
        rightText.setTextColor(0xFF666666);
        rightText.setText("使用说明");
        rightText.setOnClickListener(this);
    }

    //创建筛选控件
    private void createScreen(int type) {
        // Only the all-region and push entries get a filter. The four filter kinds pair by
        // position with the request keys regionId, sources, sort and searchType.
        if(type == ALL_REGION || "push".equals(source) || "pushAndLogin".equals(source)) {
            screenFragment = new ScreenFragment();
            ScreenBean screenBean = new ScreenBean();
            screenBean.setInts(new int[]{ScreenKeys.HOUSE_REGION_LIST_UNLIMIT, ScreenKeys.CUSTOM_CLIENT_TYPE, ScreenKeys.CUSTOM_SORT, ScreenKeys.CUSTOM_STATUS});
            screenBean.setKeys(new String[]{"regionId", "sources", "sort", "searchType"});
            screenBean.setvKeys(new String[]{"id", "id", "id", "id"});
            screenFragment.title(screenBean);
            screenFragment.setItemBack(this);
            screenFragment.setCustomCallBack(customCallBack);
            getSupportFragmentManager().beginTransaction().replace(R.id.screen_frame, screenFragment).commit();
        }
    }

    private void initView() {
        resourceNum = findViewById(R.id.has_resource_num);
        refreshLayout = findViewById(R.id.customer_refresh);
        customerRL = findViewById(R.id.customer_rl);
        noMsgRoot = findViewById(R.id.list_no_house_msg_root);
        noMsgText = findViewById(R.id.list_no_house_msg);
        findViewById(R.id.more_customer_text).setOnClickListener(this);
        setBackListener(this);
    }

    @SuppressWarnings("unchecked")
    private void getData() {
        // The session id is read again on each call, so a login that happened meanwhile is picked
        // up.
        count.put("sessionId", UserHelper.getSessionId(RobCustomerResourceActivity.this));
        httpData("https://api.agentapp.example/apiv1/house/getNewFreeChangeOfPassengerOrigin", count, UrlType.ROB_CUSTOMER_COUNT);
        if(type == ALL_REGION) {
            //全客源页获取筛选条件
            httpData("https://api.agentapp.example/apiv1/house/viewDemandConditions", null, UrlType.ROB_CUSTOMER_SCREEN);
        }
        httpData("https://api.agentapp.example/apiv1/other/getDemandCountNumber",counts,UrlType.HOME_COUNT_DEMAND);
        refreshLayout.setOnFreshOrMoreListener(new BaseSwipeRefreshLayout.OnFreshOrMoreListener() {
            @Override
            public void OnFresh() {
                // A refresh restarts at page 1 and empties the adapter, so the reply replaces the
                // rows instead of adding to them. The spinner is stopped at once, not when the
                // reply arrives.
                page = 1;
                if(resourceAdapter != null) {
                    resourceAdapter.clearData();
                }
                if(listParam.containsKey("checkId")) {
                    listParam.remove("checkId");
                }
                getList();
                httpData("https://api.agentapp.example/apiv1/other/getDemandCountNumber",counts,UrlType.HOME_COUNT_DEMAND);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void OnMore() {
                // page is advanced before the request; a failed request rolls it back in
                // httpBackFail, so the next load-more asks for that page again.
                page++;
                if(listParam.containsKey("checkId")) {
                    listParam.remove("checkId");
                }
                getList();
                refreshLayout.setLoadMore(false);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void getList() {
        listParam.put("page", page);
        listParam.put("pageSize", pageSize);
        listParam.put("sessionId",UserHelper.getSessionId(RobCustomerResourceActivity.this));
        // In the local mode each request adds the agent's regionId when known and a fixed sort of
        // 1. The all-region mode relies on the filter values merged in callBack.
        if(!"push".equals(source) && !"pushAndLogin".equals(source) &&type == LOCAL_REGION) {
            if(!TextUtils.isEmpty(regionId)) {
                listParam.put("regionId", regionId);
            }
            listParam.put("sort",1);
        }
        httpData("https://api.agentapp.example/apiv1/house/viewAgentDemandHouseNewList", listParam, UrlType.ROB_CUSTOMER_ZONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supper_back_button_ll:
                // Back opens the home page first when isBackHome is set, or when a push entry
                // lacks taskId or messageId. The same rule is repeated in onBackPressed.
                if(isBackHome || (("push".equals(source) || "pushAndLogin".equals(source)) &&
                        (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {
                    startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
                }
                if(type == ALL_REGION) {
                    // The opener reloads on the request code alone, so this result code is not
                    // what triggers its refresh.
                    setResult(2);
                }
                finish();
                break;
            case R.id.more_customer_text:
                Bundle bundle = new Bundle();
                bundle.putString(RobCustomerResourceActivity.CUSTOMER_TITLE, "全部客户");
                bundle.putInt(RobCustomerResourceActivity.CUSTOMER_TYPE, RobCustomerResourceActivity.ALL_REGION);
                bundle.putBoolean("hasHouseNum", hasHouseNum);
                // ALL_REGION is passed as the request code so that returning here triggers the
                // reload in onActivityResult.
                RobCustomerResourceActivity.startCustomerActivity(this, isAgent, bundle, ALL_REGION);
                break;
            case R.id.tv_update_pic:
                Intent intent = new Intent(this, HtmlShowActivity.class);
                intent.putExtra("type", "使用说明");
                intent.putExtra("url", "https://static.agentapp.example/html/robRule.html");
                startActivity(intent);

                break;

        }
    }

    @Override
    public void callBack(Map<String, Object> map) {
        // A null or empty filter map is ignored. Merged keys overwrite earlier choices, and keys
        // not in the map keep their earlier values.
        if(map != null && map.size() > 0) {
            listParam.putAll(map);
            if(resourceAdapter != null) {
                resourceAdapter.clearData();
            }
            page = 1;
            if(listParam.containsKey("checkId")) {
                listParam.remove("checkId");
            }
            getList();
        }
    }

    @Override
    public void moreCallBack(Map<String, Object> stringObjectMap) {}

    @SuppressWarnings("unchecked")
    private void listData(Map<String, Object> map){
        // New rows are appended. The empty view shows only when the adapter is still empty after
        // the append.
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("content");
        resourceAdapter.setAgent(isAgent);
        resourceAdapter.setHasHouseNum(hasHouseNum);
        resourceAdapter.addItemList(list);
        if(resourceAdapter.getItemCount() == 0) {
            noMsgRoot.setVisibility(View.VISIBLE);
        }else {
            if(listParam.containsKey("checkId")) {
                if("message".equals(source) && !TextUtils.isEmpty(houseId) && !"0".equals(houseId)) {
                    // The first row's id is unboxed from a Double. A houseId of "15" parses to 15,
                    // which equals 15.0, so no message shows. Any other id shows a prompt that the
                    // claimable state has expired.
                    double findId = (double) list.get(0).get("id");
                    if(findId != Integer.parseInt(houseId)){
                        //id不匹配，推荐其它客源
                        PromptHelperB.displayMessage(this, "可抢状态已失效，去抢其他的吧");
                    }
                }
            }
            noMsgRoot.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    public void setCount(Object data){
        // Takes either a map holding content or a raw number or string. Any other type sets empty
        // text. httpBack passes the whole reply map, so the map branch applies there.
        String remainCount = "";
        if(data instanceof Map){
            Map<String, Object> map = (Map) data;
            remainCount = PromptHelperB.removeZero(String.valueOf(map.get("content")));
        }else if(data instanceof Number || data instanceof String){
            remainCount = PromptHelperB.removeZero(String.valueOf(data));
        }
        resourceNum.setText(remainCount);
    }

    @SuppressWarnings("unchecked")
    private void screen(Map<String, Object> map) {
        // Puts an unlimited entry with an empty id at the top of the sources and searchType lists,
        // but not timesort. Both lists must be present and allow add, or this throws.
        Map<String, Object> contentMap = (Map<String, Object>) map.get("content");
        sourcesList = (List<Map<String, Object>>) contentMap.get("sources");
        searchTypeList = (List<Map<String, Object>>) contentMap.get("searchType");
        timeSortList = (List<Map<String, Object>>) contentMap.get("timesort");
        Map<String, Object> theMap = new HashMap<>();
        theMap.put("name","不限");
        theMap.put("id","");
        sourcesList.add(0,theMap);
        Map<String, Object> searchType = new HashMap<>();
        searchType.put("name","不限");
        searchType.put("id","");
        searchTypeList.add(0,searchType);
    }

    @Override
    protected void httpBackFail(int code, int reqCode) {
        super.httpBackFail(code, reqCode);
        // Only the list request rolls back page, and only above 1, so a failed first page stays at
        // 1.
        if (reqCode == UrlType.ROB_CUSTOMER_ZONE && page > 1) {
            page--;
        }
    }

    @Override
    protected void httpBack(Map<String, Object> map, int reqCode) {
        super.httpBack(map, reqCode);
        switch (reqCode) {
            case UrlType.ROB_CUSTOMER_ZONE:
                listData(map);
                break;
            case UrlType.ROB_CUSTOMER_COUNT:
                setCount(map);
                break;
            case UrlType.ROB_CUSTOMER_SCREEN:
                screen(map);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // clicklistener was handed to getInfoMap in onCreate or initSource, so it is removed here
        // before teardown.
        AgentInfo.getAgentInfo(this). removeClickListener(clicklistener);
        super.onDestroy();
    }

    private AllReplyAbstract
            clicklistener = new AllReplyAbstract() {
        @Override
        public void reply(Object o) {
            try{
                Map<String, Object> map = (Map<String, Object>) o;
                hasHouseNum = checkHouseNum(map);
                if("push".equals(source) || "pushAndLogin".equals(source) ) {
                    getList();
                    getData();
                }else {
                    regionId = (String) map.get("regionId");
                    getList();
                }
            }catch (NullPointerException e) {
                if(UserHelper.isLoggedInBefore(RobCustomerResourceActivity.this)) {
                    getList();
                }else {
                    CodeLoginActivity.startLogin(RobCustomerResourceActivity.this);
                    RobCustomerResourceActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the all-region page reloads the remaining count, the list from page 1
        // and the demand count, whatever the result code.
        if(requestCode == ALL_REGION) {
            page = 1;
            //说明需要重新获取数据
            if(resourceAdapter != null) {
                resourceAdapter.clearData();
            }
            httpData("https://api.agentapp.example/apiv1/house/getNewFreeChangeOfPassengerOrigin", count, UrlType.ROB_CUSTOMER_COUNT);
            getList();
            httpData("https://api.agentapp.example/apiv1/other/getDemandCountNumber",counts,UrlType.HOME_COUNT_DEMAND);
        }
    }

    //筛选
    ScreenData.ScreenCustomCallBack customCallBack = new ScreenData.ScreenCustomCallBack() {
        @Override
        public List<Map<String, Object>> backCustomData(int addressType) {
            List<Map<String, Object>> dataList = null;
            switch (addressType){
                case ScreenKeys.CUSTOM_CLIENT_TYPE:
                    dataList = sourcesList;
                    break;
                case ScreenKeys.CUSTOM_SORT:
                    dataList = timeSortList;
                    break;
                case ScreenKeys.CUSTOM_STATUS:
                    dataList = searchTypeList;
                    break;
            }
            return dataList;
        }
    };

    @Override
    public void onBackPressed() {
        if(isBackHome || (("push".equals(source) || "pushAndLogin".equals(source)) &&
                (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {
            startActivity(new Intent(this, HomeActivity.class).putExtra("basePageType", 0));
        }
        if(type == ALL_REGION) {
            setResult(2);
        }
        super.onBackPressed();
    }
}
