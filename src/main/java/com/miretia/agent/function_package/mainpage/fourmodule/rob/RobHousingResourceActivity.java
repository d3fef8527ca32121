/*
 * Shows housing resource lists as three tabs, each backed by its own RobHousingResourceFragment
 * (types "1", "2" and "3"), and picks the first visible tab from the houseType extra. The first
 * data load waits for two events: the window gaining focus, and the agent info reply (plus, when
 * the agent has a regionId, the region list reply). loadingType records which of these has come
 * first, and whichever comes second triggers judgeRefreshData on the shown fragment. Launches from
 * a push either redirect to login first or send push feedback and query the agent port before
 * asking for agent info. Back navigation can open HomeActivity before finishing.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.rob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.UserHelper;

import java.util.List;
import java.util.Map;

/**
 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
 * ++startSource 值为push，taskId，和messageId为推送任务数据
 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
 * +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
 */
public class RobHousingResourceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * source is the "startSource" extra ("push", "pushAndLogin" or other values such as
     * "message"); regionId is consumed once by regionData and then cleared.
     */
    private String source,taskId,messageId,houseType,regionId,agentType;

    private boolean isAgent,isBackHome = false;

    /**页面加载数据类型
     * 0，没有加载请求
     * 1，返回地区后加载第一页数据
     * 2，获取焦点后加载第一页数据
     * 3，已经加载完成，只需要加载其他数据*/
    private int loadingType = 0;

    private LinearLayout root;
    private TextView tabSecond,tabRent,tabShop;
    private View tabSecondView,tabRentView,tabShopView;

    /**
     * resourceFragment is the fragment currently shown and loaded; it stays null until the first
     * load or the first tab switch, and several paths test that null to detect the first load.
     */
    private RobHousingResourceFragment secondFragment,rentFragment,shopFragment,resourceFragment;

    /**
     * Both arrays are indexed 0 = second-hand, 1 = rent, 2 = shop, matching the indices passed to
     * setSelectTitle.
     */
    private TextView[] titleTexts;
    private View[] titleViews;

    /**
     * Passing -1 as the request code selects a plain startActivity instead of
     * startActivityForResult.
     */
    public static void startHousingActivity(Context context, boolean isAgent, Bundle data) {
        startHousingActivity(context, isAgent, data, -1);
    }

    public static void startHousingActivity(Context context, boolean isAgent, Bundle data, int requestCode) {
        if (UserHelper.isLoggedInBefore(context)) {
            Intent intent = new Intent(context, RobHousingResourceActivity.class);
            intent.putExtra("isAgent", isAgent);
            if (data != null) {
                intent.putExtras(data);
            }
            // Any request code other than -1 casts context to Activity, so callers must then pass
            // an Activity.
            if (requestCode != -1) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // A caller who is not logged in is sent to login with its own class, and this activity
            // is never started.
            CodeLoginActivity.startLogin(context, context.getClass());
        }
    }

    /**获取代理人信息，有城市id时再获取城市名称*/
    private AllReplyAbstract clicklistener = new AllReplyAbstract() {
        @Override
        public void reply(Object response) {
            // A Map reply carries the agent fields; a non-Map reply falls into the
            // ClassCastException branch, which decides between loading and a login redirect.
            try {
                Map<String,Object> setvalue = (Map<String, Object>) response;
                agentType = (String) setvalue.get("agentType");
                regionId = (String) setvalue.get("regionId");
                secondFragment.setAgent(isAgent);
                secondFragment.setAgentType(agentType);
                rentFragment.setAgent(isAgent);
                rentFragment.setAgentType(agentType);
                shopFragment.setAgent(isAgent);
                shopFragment.setAgentType(agentType);
                // With a regionId, loading is deferred to regionData once the region list returns,
                // so the load step below runs only when there is no region.
                if (!TextUtils.isEmpty(regionId)) {
                    httpData("https://ltapi.housing.example/apiv1/house/viewRegions",null,UrlType.SCREEN_REGION,false);//有城市id获取城市名
                    //获取到城市id后移除监听
                    AgentInfo.getAgentInfo(RobHousingResourceActivity.this).removeClickListener(clicklistener);
                } else {
                    if (loadingType == 0) {//加载状态为0，说明还未获取焦点
                        loadingType = 1;//改状态1，等获取焦点后加载
                    } else {
                        loadingType = 3;//已获取焦点，直接调用加载函数
                        // The default fragment is derived from houseType only when no tab has been
                        // shown yet, so a tab the user already switched to keeps the load.
                        if (resourceFragment == null) {
                            resourceFragment = (RobHousingResourceFragment) getDefaultFragment(houseType);
                        }
                        if (resourceFragment != null) {
                            resourceFragment.judgeRefreshData();
                        }
                    }
                }
            } catch (ClassCastException e) {
                //返回值不是Map，判断是否登录
                if (UserHelper.isLoggedInBefore(RobHousingResourceActivity.this)) {
                    if (loadingType == 0) {//加载状态为0，说明还未获取焦点
                        loadingType = 1;//改状态1，等获取焦点后加载
                    } else {
                        loadingType = 3;//已获取焦点，直接调用加载函数
                        if (resourceFragment == null) {
                            resourceFragment = (RobHousingResourceFragment) getDefaultFragment(houseType);
                        }
                        if (resourceFragment != null) {
                            resourceFragment.judgeRefreshData();
                        }
                    }
                } else {//没有登录
                    // The page cannot load without a login, so it finishes right after starting
                    // the login screen.
                    CodeLoginActivity.startLogin(RobHousingResourceActivity.this);//前往登录
                    finish();//销毁页面
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSupperTitleView();
        // initSource runs before setContentView, and its finish() on the not-logged-in push path
        // does not stop onCreate, so initView and initData still run on that path.
        initSource();
        setContentView(R.layout.activity_resource_housing_rob);
        initView();
        initData();
    }

    /**
     * 资源列表跳转类型
     */
    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        taskId = intent.getStringExtra("taskId");
        messageId = intent.getStringExtra("messageId");
        // "pushAndLogin" marks a push launch that has already been sent through login once, and it
        // is handled like "push" here.
        if ("push".equals(source) || "pushAndLogin".equals(source)) {//个推推送，或者推送没有登陆
            if (!UserHelper.isLoggedInBefore(this)) {//如果是推送没有登陆，跳转登陆，登陆完再把该页面启动
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("startSource", "pushAndLogin");
                // The original extras are passed on with startSource rewritten, so after login
                // this activity restarts with the same taskId, messageId and houseType.
                CodeLoginActivity.startLogin(this, RobHousingResourceActivity.class, bundle);
                finish();
            } else {//推送已经登录
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {//回执推送结果
                    // Feedback is sent only when both push ids are present, and its result is only
                    // logged.
                    boolean isResult = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90040);
                    Log.d("RobHousingResourceActiv", "call sendFeedbackMessage = " + (isResult ? "success" : "failed"));
                }
                //请求代理人端口
                ToolHelper.getHousePort(RobHousingResourceActivity.this, new AllReplyClicklistener() {
                    @Override
                    public void reply(Object reply) {
                        // For push launches isAgent comes from the port query instead of the
                        // intent, so agent info is requested only after that reply.
                        isAgent = (Boolean) reply;//是否为代理人
                        AgentInfo.getAgentInfo(RobHousingResourceActivity.this).getInfoMap(clicklistener);
                        // Only a direct "push" launch logs into IM here; "pushAndLogin" has just
                        // come through the login screen.
                        if ("push".equals(source)) {//个推启动，登录IM
                            UserHelper.loginIM(RobHousingResourceActivity.this, null);
                        }
                    }
                });
            }
        }
    }

    private void initData(){
        // initView must already have run, because these arrays hold its views and initFragment
        // immediately calls resetTitle and setSelectTitle on them.
        titleTexts = new TextView[]{tabSecond, tabRent, tabShop};
        titleViews = new View[]{tabSecondView, tabRentView, tabShopView};
        houseType = getIntent().getStringExtra("houseType");
        isBackHome = getIntent().getBooleanExtra("isBackHome",false);

        initFragment();

        //非推送启动，从intent获取是否为代理人，再获取代理人信息
        if (!"push".equals(source) && !"pushAndLogin".equals(source)) {
            // Push launches skip this branch because initSource already requests agent info once
            // the port reply arrives.
            isAgent = getIntent().getBooleanExtra("isAgent", false);
            AgentInfo.getAgentInfo(RobHousingResourceActivity.this).getInfoMap(clicklistener);
        }
    }

    /**初始化子Fragment*/
    private void initFragment(){
        secondFragment = new RobHousingResourceFragment();
        rentFragment = new RobHousingResourceFragment();
        shopFragment = new RobHousingResourceFragment();
        // These type strings match the houseType values that onActivityResult uses to route
        // refreshes.
        secondFragment.setType("1");
        rentFragment.setType("2");
        shopFragment.setType("3");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // All three fragments are added at once and hidden, so later tab switches only toggle
        // visibility and keep each list's state.
        fragmentTransaction.add(R.id.resource_fraglayout,secondFragment)
                .add(R.id.resource_fraglayout,rentFragment)
                .add(R.id.resource_fraglayout,shopFragment)
                .hide(secondFragment).hide(rentFragment).hide(shopFragment);
        if (!TextUtils.isEmpty(houseType)){
            resetTitle();
            int showFragmentType;//0租房，1和2商铺，其他二手房
            // houseType is mapped in two steps, for example "2" becomes 0 and shows rent, and "3"
            // or "4" becomes 1 or 2 and shows shop. "1" becomes 3 and any other value becomes -1,
            // and both fall to second-hand. getDefaultFragment repeats this mapping.
            switch (houseType){
                case "1":showFragmentType = 3;break;
                case "2":showFragmentType = 0;break;
                case "3":showFragmentType = 1;break;
                case "4":showFragmentType = 2;break;
                default:showFragmentType = -1;break;
            }
            switch (showFragmentType){
                case 0:
                    fragmentTransaction.show(rentFragment);
                    setSelectTitle(1);
                    break;
                case 1:
                case 2:
                    fragmentTransaction.show(shopFragment);
                    setSelectTitle(2);
                    break;
                default:
                    fragmentTransaction.show(secondFragment);
                    setSelectTitle(0);
                    break;
            }
        }else {
            fragmentTransaction.show(secondFragment);
            setSelectTitle(0);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The loop runs only until a first load has happened, so later focus changes, such as
        // returning from another screen, do nothing here.
        if (resourceFragment == null) {//为空说明还没有加载过
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                // getDefaultFragment is the tab initFragment showed, so only that fragment's entry
                // can match and start the load.
                if (fragments.get(i) != null && fragments.get(i).isAdded() && fragments.get(i).isMenuVisible()
                        && fragments.get(i).equals(getDefaultFragment(houseType))) {
                    // The existing comment calls state 2 "waiting for the reply", but later
                    // replies only test for state 0, so state 2 behaves like state 3 there.
                    if (loadingType == 0) {//加载状态为0，说明代理人信息还没有返回
                        loadingType = 2;//改状态2，等返回后加载
                    } else {
                        loadingType = 3;//直接调用加载函数
                        resourceFragment = (RobHousingResourceFragment) fragments.get(i);
                        resourceFragment.judgeRefreshData();
                    }
                    // Returning after the match avoids scanning other fragments once the load
                    // state has been set.
                    return;
                }
            }
        }
    }

    /**
     * Gives the fragment that initFragment showed for this houseType, and falls back to
     * secondFragment for null, empty or unknown values.
     */
    private Fragment getDefaultFragment(String houseType){
        if (!TextUtils.isEmpty(houseType)) {
            int showFragmentType;//0租房，1和2商铺，其他二手房
            switch (houseType) {
                case "1":
                    showFragmentType = 3;
                    break;
                case "2":
                    showFragmentType = 0;
                    break;
                case "3":
                    showFragmentType = 1;
                    break;
                case "4":
                    showFragmentType = 2;
                    break;
                default:
                    showFragmentType = -1;
                    break;
            }
            switch (showFragmentType) {
                case 0:
                    return rentFragment;
                case 1:
                case 2:
                    return shopFragment;
                default:
                    return secondFragment;
            }
        }else {
            return  secondFragment;
        }
    }

    private void initView(){
        root = (LinearLayout) findViewById(R.id.activity_resource_housing_rob_root);
        tabSecond = (TextView) findViewById(R.id.resource_tab_second);
        tabSecondView = findViewById(R.id.resource_tab_second_view);
        tabRent = (TextView) findViewById(R.id.resource_tab_rent);
        tabRentView  = findViewById(R.id.resource_tab_rent_view);
        tabShop = (TextView) findViewById(R.id.resource_tab_shop);
        tabShopView = findViewById(R.id.resource_tab_shop_view);
        findViewById(R.id.resource_back_layout).setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        tabRent.setOnClickListener(this);
        tabShop.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each tab acts only while its indicator view is hidden, so tapping the current tab does
        // not reload it.
        switch (v.getId()){
            case R.id.resource_back_layout:
                if (isBackHome || (("push".equals(source) || "pushAndLogin".equals(source))
                        && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {//要求回主页，或从推送进来但缺少taskId或messageId时，先打开主页
                    startActivity(new Intent(RobHousingResourceActivity.this, HomeActivity.class)
                            .putExtra("basePageType", 0));
                }
                // The activity finishes after the optional HomeActivity launch whatever the
                // source.
                finish();
                break;
            case R.id.resource_tab_second:
                if (tabSecondView.getVisibility() != View.VISIBLE) {
                    resetTitle();
                    setSelectTitle(0);
                    showFragment(secondFragment);
                }
                break;
            case R.id.resource_tab_rent:
                if (tabRentView.getVisibility() != View.VISIBLE) {
                    resetTitle();
                    setSelectTitle(1);
                    showFragment(rentFragment);
                }
                break;
            case R.id.resource_tab_shop:
                if (tabShopView.getVisibility() != View.VISIBLE) {
                    resetTitle();
                    setSelectTitle(2);
                    showFragment(shopFragment);
                }
                break;
        }
    }

    /**
     * Before any load or switch, resourceFragment is null, so the fragment to hide is worked out
     * again from houseType.
     */
    private void showFragment(RobHousingResourceFragment showFragment){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.show(showFragment);
        if (resourceFragment != null) {
            fragmentTransaction.hide(resourceFragment);
        } else {
            fragmentTransaction.hide(getDefaultFragment(houseType));
        }
        // resourceFragment is updated before commit, so the reply and focus callbacks refresh the
        // newly shown tab.
        resourceFragment = showFragment;
        fragmentTransaction.commit();
        // The refresh is called right after commit, which is asynchronous, so the fragment's view
        // may not yet be shown when judgeRefreshData runs.
        showFragment.judgeRefreshData();
    }

    private void resetTitle(){
        // Resets every tab to black with no indicator; callers then highlight one tab with
        // setSelectTitle.
        for (int i = 0; i < titleTexts.length; i++) {
            titleTexts[i].setTextColor(Color.BLACK);
            titleViews[i].setVisibility(View.GONE);
        }
    }

    private void setSelectTitle(int index){
        // Indices outside 0 to 2 leave every tab unselected instead of throwing.
        if (index >= 0 && index < titleViews.length) {
            titleTexts[index].setTextColor(0xFFFF5200);
            titleViews[index].setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same listener instance that getInfoMap received, because the reply
        // branch removes it only when a regionId was present.
        AgentInfo.getAgentInfo(RobHousingResourceActivity.this).removeClickListener(clicklistener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 55 that carry data are routed, and position -1 (the
        // default when the extra is missing) or a null houseType skips the refresh.
        if (requestCode == 55 && data != null) {
            String houseType = data.getStringExtra("houseType");
            String houseId = data.getStringExtra("myhouseId");
            int position = data.getIntExtra("position", -1);
            if (position != -1 && houseType != null) {
                // Routing follows the fragments' own types, for example "2" refreshes
                // rentFragment. Any other value, including "4", refreshes nothing.
                switch (houseType) {
                    case "1":
                        secondFragment.refreshData(position, houseId);
                        break;
                    case "2":
                        rentFragment.refreshData(position, houseId);
                        break;
                    case "3":
                        shopFragment.refreshData(position, houseId);
                        break;
                }
            }
        }
    }

    /**
     * http回调
     */
    @Override
    protected void httpBack(Map<String, Object> result, int requestCode) {
        super.httpBack(result, requestCode);
        if (requestCode == UrlType.SCREEN_REGION) {
            regionData(result);
        }
    }

    /**城市列表回调*/
    private void regionData(Map<String, Object> result){
        // "content" is expected to be a list of maps with String "id" and "name" entries; an
        // absent or empty list skips straight to clearing regionId.
        List<Map<String, Object>> regions = (List<Map<String, Object>>) result.get("content");
        if (regions != null && regions.size() > 0) {
            for (int i = 0; i < regions.size(); i++) {
                // The first region whose id equals regionId wins and the loop breaks there. If
                // none matches, no fragment gets a region and this method starts no load.
                if (((String) regions.get(i).get("id")).equals(regionId)) {
                    String regionName = (String) regions.get(i).get("name");
                    secondFragment.setRegionId(regionId, regionName);//向子fragment传递id和城市名
                    rentFragment.setRegionId(regionId, regionName);
                    // For launches from push or messages the shop tab gets an empty region and
                    // name, so it is not filtered by the agent's city.
                    if (!"push".equals(source) && !"pushAndLogin".equals(source) && !"message".equals(source)) {
                        shopFragment.setRegionId(regionId, regionName);
                    } else {
                        shopFragment.setRegionId("","");
                    }

                    // This mirrors the load step in the agent info reply, because with a regionId
                    // that step is deferred to this point.
                    if (loadingType == 0) {//加载状态为0，说明还未获取焦点
                        loadingType = 1;//改状态1，等获取焦点后加载
                    } else {
                        loadingType = 3;//已获取焦点，直接调用加载函数
                        if (resourceFragment == null) {
                            resourceFragment = (RobHousingResourceFragment) getDefaultFragment(houseType);
                        }
                        if (resourceFragment != null) {
                            resourceFragment.judgeRefreshData();
                        }
                    }
                    break;
                }
            }
        }
        // regionId is cleared whether or not a region matched, so a later reply without a region
        // takes the load path directly.
        if (!TextUtils.isEmpty(regionId)) {//用过后清空城市id
            regionId = null;
        }
    }

    @Override
    public void onBackPressed() {
        // The same rule as the back button on screen, so the hardware back key also returns to
        // HomeActivity in these cases.
        if (isBackHome || (("push".equals(source) || "pushAndLogin".equals(source))
                && (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)))) {//要求回主页，或从推送进来但缺少taskId或messageId时，先打开主页
            startActivity(new Intent(RobHousingResourceActivity.this, HomeActivity.class)
                    .putExtra("basePageType", 0));
        }
        super.onBackPressed();
    }
}
