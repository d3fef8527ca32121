/*
 * Builds the agent app's home screen. It wires a tab strip to a two-page ViewPager of new-house
 * and second-hand lists, sets up a four-column menu grid, a search entry, advertisement slots and
 * a popup advert. onViewCreated opens preferences and binds views in initView. onActivityCreated
 * then builds the unread-count map, requests counts, attaches the page listener and adapter, and
 * asks for notices when a session id exists. Every network reply goes through httpData, which
 * dispatches on a UrlType constant to handlers that update views and shared fields such as notice,
 * dzpUrl and dialog. advertClick turns an advert target into a native screen, a web page, a WeChat
 * mini program or a login step.
 */
package com.miretia.agent.function_package.mainpage.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.custom_view.MyGifView;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ImageItem;
import com.example.baselibrary.independent.ImageItemKeeper;
import com.example.baselibrary.share_party.ShareForParty;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.ad.AdvertisementFragment;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.house.list.HouseListFragment;
import com.miretia.agent.function_package.house.search_house.SearchHouseActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.function_package.release.dynamic.DynamicListActivity;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.function_package.tool.UnLookNumTool;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.SkipClass;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves as the click listener for its own views. onClick switches on the view id and handles the
 * search bar, the guide image and the two tab labels.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    //登录日志只记录一次
    private int logs = 0;
    //围观客户控件
    private TextView customerCount;
    private RecyclerView recyclerView;
    /**
     * Also placed in viewMap in initDate, so the unread-count tool can refresh this adapter's item
     * at position 3.
     */
    private HomeAdapter homeAdapter;
    //未读数量控件集合
    private Map<Integer, Object> viewMap;
    /**
     * Passed to SkipClass.skipNew on every menu click, so it decides which screens a menu item
     * opens.
     */
    private boolean isAgent;

    private MyGifView dzpView;

    /**
     * Filled from the first item of the lottery reply in dzpData.
     */
    private String dzpTitle = "";

    //右下角图片
    private ImageView rightBottomImage;
    /**
     * The "recommend" preferences. They must be opened before initView runs, because initView
     * reads the "isrecommend" key to pick the tab labels.
     */
    private SharedPreferences sp;
    /**
     * Container for the home advert slot. The ADVERTISING_PROMOTOPM reply shows or hides it.
     */
    private ConstraintLayout rl_fragment_home_ad;
    /**
     * Stores the flag, then calls btnMenu(-1), which forwards -1 as the item id to
     * SkipClass.skipNew with the new flag. getActivity() is null while the fragment is detached,
     * so the activity passed on can be null.
     */
    public void setAgent(boolean agent) {
        isAgent = agent;
        btnMenu(-1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which reads this preference object.
        sp = getActivity().getSharedPreferences("recommend", Context.MODE_PRIVATE);


        initView(view);
    }
    /**
     * Caches the dip_2 size and sends the login log once per fragment instance. It then builds
     * viewMap, which maps HOME_COUNT_ANNOUNCEMENT to the adapter plus item position 3. Call it
     * before getNum, which hands viewMap to UnLookNumTool.
     */
    private void initDate() {
        // getDimension returns pixels as a float, and the cast truncates. For example, 2dp at
        // density 2.75 gives 5.5, stored as 5.
        dip2 = (int) MyApp.mContext.getResources().getDimension(R.dimen.dip_2);
        if (logs == 0) {
            // The flag changes before the call, so any later initDate on this instance skips the
            // log.
            logs = -1;
            addLog();
        }
        //查看数量集合
        viewMap = new HashMap<>();
        Map<String, Object> teamNumMap = new HashMap<>();
        teamNumMap.put("text", customerCount);
        Map<String, Object> teamNumMap1 = new HashMap<>();
        teamNumMap1.put("homeAdapter", homeAdapter);
        teamNumMap1.put("position", 3);
        viewMap.put(UrlType.HOME_COUNT_ANNOUNCEMENT, teamNumMap1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDate();
        getNum();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page indices follow the add order in setViewPager: 0 is FragmentNewHouse and 1
                // is FragmentSecondHouse. The selected tab's text takes the highlight colour and
                // the other is reset. Both indicator images stay invisible on either page.
                if (position == 0) {
                    ivTabSelectNew.setVisibility(View.INVISIBLE);
                    ivTabSelectSecond.setVisibility(View.INVISIBLE);
                    tab_select_new.setTextColor(Color.parseColor("#FF5200"));
                    tab_select_second.setTextColor(Color.parseColor("#222222"));
                } else if (position == 1) {
                    ivTabSelectNew.setVisibility(View.INVISIBLE);
                    ivTabSelectSecond.setVisibility(View.INVISIBLE);
                    tab_select_new.setTextColor(Color.parseColor("#222222"));
                    tab_select_second.setTextColor(Color.parseColor("#FF5200"));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs once per onActivityCreated. Each call appends two pages to the shared fragments
        // list.
        setViewPager();
        ToolHelper.getMessageUnRead(getActivity());
        SkipClass.setHomeView(getView());
        // Sizes the status-bar spacer to the system status bar height, then makes it and the
        // search box transparent. mutate() keeps the alpha change off other views that share the
        // same drawable state.
        act_home_status_bar_ll.getLayoutParams().height = getBarHeight();
        act_home_status_bar_ll.getBackground().mutate().setAlpha(0);
        searchLayout.getBackground().mutate().setAlpha(0);
        // Notices are requested only when a session id is stored. Without one, notice stays empty.
        if(!TextUtils.isEmpty(UserHelper.getSessionId(getActivity()))) getNotice();


    }

    /**
     * Reads the platform's status_bar_height dimension by name. It returns 0 when the resource id
     * is not found, so the spacer collapses.
     */
    private int getBarHeight() {
        int result = 0;
        /**
         * 获取状态栏高度的资源id
         */
        int resourceId = MyApp.mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = MyApp.mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /** 新增日志 */
    private void addLog() {
        // Sends the login-count label with the user label followed by the user number from
        // CommonUtil.
        new GetNetData(getActivity()).addLogs(getString(R.string.count_login), getString(R.string.user_) + CommonUtil.userNum(getActivity()));
    }
    //模块尺寸
    private int dip2;

    //搜索控件
    private RelativeLayout searchLayout;
    //状态栏
    private LinearLayout act_home_status_bar_ll;

    private ViewPager viewPager;
    private ImageView leadImage;
    private TextView tab_select_new,tab_select_second;
    private ImageView ivTabSelectNew,ivTabSelectSecond;

    //初始化view
    private void initView(View view) {
        // The tab labels and indicator images are used by the page listener and onClick.
        tab_select_new=(TextView)view.findViewById(R.id.tab_select_new);
        tab_select_second=(TextView)view.findViewById(R.id.tab_select_second);
        ivTabSelectNew=(ImageView)view.findViewById(R.id.iv_tab_select_new);
        ivTabSelectSecond=(ImageView) view.findViewById(R.id.iv_tab_select_second);
        act_home_status_bar_ll = (LinearLayout) view.findViewById(R.id.act_home_status_bar_ll);
        //围观客户
        customerCount = (TextView) view.findViewById(R.id.rob_customer_count_text);
        //搜索控件
        searchLayout = (RelativeLayout) view.findViewById(R.id.act_home_searchBox);
        //gif
        dzpView = (MyGifView) view.findViewById(R.id.home_dzp_view);
        //右下角图片
        rightBottomImage = (ImageView) view.findViewById(R.id.home_bottom_right_image);
        // Looked up in the host activity's layout, not in this fragment's view. The host must
        // contain home_lead_image, or the setOnClickListener call below throws a
        // NullPointerException.
        leadImage = (ImageView) getActivity().findViewById(R.id.home_lead_image);
        viewPager = view.findViewById(R.id.video_channel_view_pager);
        rl_fragment_home_ad = view.findViewById(R.id.rl_fragment_home_ad);
        // With a limit of 1 and only two pages, both page fragments stay alive while either one is
        // shown.
        viewPager.setOffscreenPageLimit(1);
        //引导图片
        leadImage.setOnClickListener(this);
        tab_select_new.setOnClickListener(this);
        tab_select_second.setOnClickListener(this);
        //推荐与否决定标签文字
        if ("norecommend".equals(sp.getString("isrecommend", ""))) {
            tab_select_new.setText("新房");
            tab_select_second.setText("二手房");
        } else {
            tab_select_new.setText("推荐新房");
            tab_select_second.setText("推荐二手房");
        }
        view.findViewById(R.id.act_home_such_rlayout).setOnClickListener(this);
        view.findViewById(R.id.act_shake_image).setOnClickListener(this);
        dzpView.setOnClickListener(this);
        rightBottomImage.setOnClickListener(this);

        // Location 560 is asked for with logging off. The reply only decides whether
        // rl_fragment_home_ad is visible.
        Map<String,Object> map=new HashMap<>();
        map.put("locationId","560");
        httpData("https://api.housing.example/apiv1/active/viewAdvertisement",map,UrlType.ADVERTISING_PROMOTOPM,false);
        //默认广告
        adFragment = (AdvertisementFragment) getChildFragmentManager().findFragmentById(R.id.fragment_home_ad);
        adFragment.setLocationId("560");

        adFragment = (AdvertisementFragment) getChildFragmentManager().findFragmentById(R.id.fragment_home_ad599);
        adFragment.setLocationId("559");

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_home_recycle);
        // Four columns per row for the menu grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        homeAdapter = new HomeAdapter(getActivity());
        recyclerView.setAdapter(homeAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        controlAdapter();
    }

    //适配器控制
    private void controlAdapter() {
        //item点击事件
        homeAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int itemId) {
                btnMenu(itemId);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Notice text from the last notice reply, passed to SkipClass.skipNew with each menu click.
     */
    private String notice = "";

    //按钮点击事件跳转
    public void btnMenu(int itemId) {
        SkipClass.skipNew(itemId, isAgent, getActivity(), notice);
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkSession == 2 shows the account-occupied prompt. Resetting it to 0 first means the
        // prompt appears only once per flag change.
        if (MyApp.checkSession == 2) {
            MyApp.checkSession = 0;
            PromptHelper.displayAccountOccuptied(getActivity());
        }
        // Runs only for a user who has logged in before. It logs in to IM, asks AgentInfo for the
        // agent map with replyAbstract as the callback, and refreshes region and plate data.
        if (UserHelper.isLoggedInBefore(getActivity())) {
            UserHelper.loginIM(MyApp.loginInfo(getActivity()));
            AgentInfo agentInfo = AgentInfo.getAgentInfo(getActivity());
            // A null param makes replyAbstract skip its dynamic-list branch, so a refresh on
            // resume never opens that screen.
            replyAbstract.setParam(null);
            agentInfo.getInfoMap(replyAbstract);
            RegionPlateInfo.getInstance(getActivity()).requestInfo();
        }
        // When the host activity was started with isBack set, the occupied prompt and the popup
        // advert dialog are dismissed. Nothing is dismissed if the activity is already destroyed.
        boolean isBack = getActivity().getIntent().getBooleanExtra("isBack", false);
        Log.e("TAG", "isBack" + isBack);
        if (isBack) {
            if (getActivity().isDestroyed()) {
                return;
            }
            if (PromptHelper.occuptyIsShowing()) {
                PromptHelper.occuptyDismiss();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //首页搜索栏
            case R.id.act_home_such_rlayout:
                Intent intent = new Intent(getActivity(), SearchHouseActivity.class);
                intent.putExtra("key", "1");
                intent.putExtra("url", "http://search.housing.example/jsbapi/v3/viewJsbaoProjectInfosList");
                intent.putExtra("title", MyApp.mContext.getResources().getString(R.string.search_new_house));
                startActivity(intent);
                break;
            case R.id.home_lead_image:
                //首页引导图片显示
                leadCount++;
                if (leadCount >= leadIds.length) {
                    leadImage.setVisibility(View.GONE);
                    return;
                }
                leadImage.setImageResource(leadIds[leadCount]);
                break;

            case R.id.tab_select_new:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_select_second:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Returns without a request when CommonUtil.addId yields an empty string. Otherwise it asks
     * for the announcement tab with isSpecialRoom "3", and homeNoticeNum handles the reply.
     */
    public void getNotice(){
        Map<String,Object> map=new HashMap<>();
        if(TextUtils.isEmpty(CommonUtil.addId(getActivity(),map))) return;
        map.put("isSpecialRoom", "3");
        httpData("https://api.housing.example/apiv1/news/viewAnnounceTab",map,UrlType.HOME_NOTICE_NUM);
    }

    //获取广告
    public void popupAdvert() {
        if (!MyApp.isStart) {
            return;
        }
        MyApp.isStart = false;
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", 561);
        Log.e("TAG", "banner" + JSON.toJSONString(map));
        httpData("https://api.housing.example/apiv1/active/viewAdvertisement", map, UrlType.HOME_ADVERT_PROMOTOPM, false);
    }

    /**
     * Created lazily by advertisementDialog and kept. onResume and the login path in advertClick
     * dismiss it.
     */
    private AlertDialog dialog;
    private String picUrl;
    private String title;
    private String targetUrl;
    /**
     * The "total" value from the notice reply, passed to the adapter.
     */
    private String state;
    //本地新特性引导
    private int[] leadIds;
    private int leadCount = 0;

    /**
     * Set to a fixed placeholder text when the lottery reply is empty or fails. The equality
     * checks in advertClick then attach the share extra only when a target equals the last lottery
     * address received.
     */
    private String dzpUrl;

    //广告图尺寸
    private int ADImgHeight = 260;
    private int ADImgWidth = 678;
    private int ADNewsImgHeight = 120;
    private int ADNewsImgWidth = 700;

    //活动弹窗
    private void advertisementDialog(String picUrl, String title, String targetUrl) {
        if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(targetUrl)) {
            return;
        }
        if (dialog == null) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_advertise_home, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogStyles);
            ImageView exit = (ImageView) item.findViewById(R.id.exit_dialog);
            ImageView dialogAdvertImage = (ImageView) item.findViewById(R.id.dialog_advert_image);
            // Loads the advert picture into the dialog image, showing the given placeholder
            // drawable meanwhile.
            DownloadPictureHelper.downPic(getActivity(), picUrl, dialogAdvertImage, R.drawable.page_list_img_jzz);
            builder.setView(item);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialogAdvertImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    advertClick(targetUrl,title);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            // Width and height are set to WRAP_CONTENT on the dialog's window after show().
            dialog.show();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /** 公共广告点击逻辑 */
    private void advertClick(String targetUrl,String userName) {
        if (TextUtils.isEmpty(targetUrl) || targetUrl.contains("#")) {
            return;
        }
        Intent intent = new Intent();
        switch (targetUrl) {
            case "抢房源":
            case "抢客源":
                break;
            case "宣传进行时":
                intent.setClass(getActivity(), BuyGuideActivity.class);
                intent.putExtra("isBackHome", true);
                startActivity(intent);
                break;


            case "招聘":
                intent.setClass(getActivity(), EconomicActivity.class);
                startActivity(intent);
                break;
            default:
                if (TextUtils.isEmpty(targetUrl)) {
                    return;
                }
                if (targetUrl.contains("tools")) {
                    adTools(targetUrl, intent);
                } else if (targetUrl.contains("新房")) {
                    // Strips the keyword and trims. For example, "新房 1024" gives projectId "1024"
                    // for DetailActivity.
                    String projectId = targetUrl.replace("新房", "").trim();
                    intent.setClass(getActivity(), DetailActivity.class);
                    intent.putExtra("projectId", projectId);
                    startActivity(intent);
                } else if (targetUrl.contains("fang1/")) {
                    adFang1(targetUrl, intent);
                } else if (targetUrl.contains("house/")) {
                    adHouse(targetUrl, intent);
                } else if (!targetUrl.contains("https") && targetUrl.contains("event/event")) {
                    new ShareForParty(requireContext());
                    IWXAPI api = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID", true);
                    if (api.getWXAppSupportAPI() < 570425345) {
                        PromptHelper.displayMessage(requireContext(), "您未安装微信，请先安装微信客户端");
                    }
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName;
                    req.path = targetUrl;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);

                } else {
                    // A title containing "login" in any case marks a page that needs a session. A
                    // user who is not logged in goes to the login screen, which continues to
                    // HtmlShowActivity with the bundle; the popup is then closed and the method
                    // returns. Logged-in users get the same extras. For other titles the raw
                    // target is the url.
                    if (userName.toLowerCase().contains("login")) {
                        if (!UserHelper.isLoggedInBefore(getActivity())) {
                            Bundle bundle = new Bundle();
                            if (targetUrl.equals(dzpUrl)) {
                                bundle.putString("share", "2");
                            }
                            bundle.putString("jty", "1");
                            // The title is lower-cased before "login" is removed. For example,
                            // "Spring Sale Login" becomes "spring sale ".
                            bundle.putString("title", userName.toLowerCase().replace("login", ""));
                            bundle.putString("url", targetUrl + "?jty=1");
                            bundle.putInt("needCookie", 1);
                            CodeLoginActivity.startLogin(getActivity(), HtmlShowActivity.class, bundle);
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        } else {
                            intent.putExtra("url", targetUrl + "?jty=1");
                            intent.putExtra("needCookie", 1);
                            if (targetUrl.equals(dzpUrl)) {
                                intent.putExtra("share", "2");
                            }
                        }
                    } else {
                        intent.putExtra("url", targetUrl);
                    }
                    intent.setClass(getActivity(), HtmlShowActivity.class);
                    intent.putExtra("jty", "1");
                    intent.putExtra("title", userName.toLowerCase().replace("login", ""));
                    startActivity(intent);
                }
        }

    }

    /**
     * Asks the server to resolve a "tools" target. A content string containing "fang1/" or
     * "house/" is routed like a direct target. Any other content is dropped, and failures are
     * ignored.
     */
    private void adTools(String targetUrl, Intent intent) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", targetUrl);
        RequestHelper.httpRequire(getActivity(), map, "https://api.housing.example/apiv1/active/fetchAdvertiseUrl", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                String content = (String) result.get("content");
                if (content.contains("fang1/")) {
                    adFang1(content, intent);
                } else if (content.contains("house/")) {
                    adHouse(content, intent);
                }
            }

            @Override
            public void doFail(int errorId) {
            }
        },false);
    }

    /**
     * Finds "house/<digits>-<digits>" followed by any one character and "htm" anywhere in the
     * target. For example, ".../house/1234-2.htm" opens NewHouseTypeActivity with projectId "1234"
     * and projectType "2". The passed intent is replaced, and no match does nothing.
     */
    private void adHouse(String targetUrl, Intent intent) {
        Pattern pattern = Pattern.compile("house/(\\d+)-(\\d+).htm");
        Matcher ma = pattern.matcher(targetUrl);
        boolean isFind = ma.find();
        int count = ma.groupCount();
        if (isFind) {
            String projectId = ma.group(1);
            String type = ma.group(2);
            Log.e("TAG", "-----" + projectId + "    " + type);
            intent = new Intent(getActivity(), NewHouseTypeActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectType", type);
            intent.putExtra("projectName", "");
            startActivity(intent);
        }
    }

    /**
     * Same as adHouse for the "fang1/" prefix. For example, "fang1/88-1.htm" yields projectId "88"
     * and projectType "1".
     */
    private void adFang1(String targetUrl, Intent intent) {
        Pattern pattern = Pattern.compile("fang1/(\\d+)-(\\d+).htm");
        Matcher ma = pattern.matcher(targetUrl);
        boolean isFind = ma.find();
        int count = ma.groupCount();
        if (isFind) {
            String projectId = ma.group(1);
            String type = ma.group(2);
            Log.e("TAG", "-----" + projectId + "    " + type);
            intent = new Intent(getActivity(), NewHouseTypeActivity.class);
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectType", type);
            intent.putExtra("projectName", "");
            startActivity(intent);
        }
    }

    /**
     * For a user who has logged in before, hands viewMap to UnLookNumTool to fill the unread
     * counts. initDate must have built viewMap first.
     */
    public void getNum() {
        //判断用户是否是登陆状态
        if (UserHelper.isLoggedInBefore(getActivity())) {
            UnLookNumTool.setViewList(getActivity(), viewMap);
        }
    }


    /**
     * -1 matches no case in onActivityResult, so search results are ignored while it holds that
     * value.
     */
    private int houseTabSelect = -1;
    /** 二手房、出租房搜索框内容 */
    private String searchSecond = "";
    private String searchRent = "";
    /** 商铺搜索框内容 */
    private String searchShop = "";
    /** 写字楼搜索框内容 */
    private String searchOffice = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 80) {
            // 图片选择
            List<ImageItem> selectList = ImageItemKeeper.getInstance().getWorkList(7);
            if (selectList == null || selectList.size() <= 0) {
                return;
            }
            ImageItem item = selectList.get(0);
            if (TextUtils.isEmpty(item.imagePath)) {
                String thumbnail = item.thumbnailPath;
            }
        } else {
            if (data == null) {
                return;
            }
            switch (houseTabSelect) {
                case 0:
                case 1:
                    String title = data.getStringExtra("title");
                    String id = data.getStringExtra("id");
                    // A null or empty title clears the stored search text.
                    if (TextUtils.isEmpty(title)) {
                        searchSecond = "";
                    } else {
                        searchSecond = title;
                    }
                    if (resultCode == 1) {
                        second.houseSearch(title, id);
                    } else if (resultCode == 12) {
                        rent.houseSearch(title, id);
                    }

                    break;
                case 2:
                    // 商铺
                    if (resultCode == 19) {
                        String shopTitle = data.getStringExtra("title");
                        searchShop = shopTitle;
                        shop.shopSearch(shopTitle);
                    }
                    break;
                case 3:
                    // 写字楼
                    if (resultCode == 28) {
                        String officeTitle = data.getStringExtra("title");
                        searchOffice = officeTitle;
                        office.officeSearch(officeTitle);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setNotice(String notice) {
    }


    /**
     * 开启活动弹窗
     */
    private void advertPromotopm(Map<String, Object> response) {
        List<Map<String, Object>> content = (List<Map<String, Object>>) response.get("content");
        if (content != null && content.size() > 0) {
            Map<String, Object> map = content.get(0);
                picUrl = (String) map.get("pic");
                title = (String) map.get("title");
                targetUrl = (String) map.get("targetUrl");
            try {
                advertisementDialog(picUrl, title, targetUrl);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 公告、新消息数量
     */
    private void homeNoticeNum(Map<String, Object> response) {
        Map<String, Object> content = (Map<String, Object>) response.get("content");
        state = (String) content.get("total");
        notice = (String) content.get("notice");
        homeAdapter.setState(state);
        homeAdapter.notifyDataSetChanged();
        BaseActivity.notice = notice;
        setNotice(notice);
    }


    /**
     * 点赞抽奖
     */
    private void dzpData(Map<String, Object> response) {
        List<Map<String, Object>> content = (List<Map<String, Object>>) response.get("content");

        if (content == null || content.size() == 0) {
            dzpView.setVisibility(View.GONE);
            rightBottomImage.setVisibility(View.GONE);

            dzpUrl = "无数据";
            return;
        }
        //抽奖地址和标题
        dzpUrl = (String) content.get(0).get("targetUrl");
        dzpTitle = (String) content.get(0).get("title");

        String pic = (String) content.get(0).get("pic");
        dzpView.setVisibility(View.VISIBLE);
        rightBottomImage.setVisibility(View.VISIBLE);

    }

    /**
     * 网络请求
     */
    private void httpData(String httpPath, Map<String, Object> map, final int type) {
        httpData(httpPath, map, type, false);
    }

    /**
     * One callback handles every request type, switching on the type. On failure only the lottery
     * type reacts, by hiding its views; other failures leave the screen unchanged.
     */
    private void httpData(String httpPath, Map<String, Object> map, final int type, boolean logSign) {
        RequestHelper.httpRequire(getActivity(), map, httpPath, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                switch (type) {
                    case UrlType.HOME_ADVERT_PROMOTOPM:
                        //首页弹窗广告
                        advertPromotopm(result);
                        break;
                    case UrlType.HOME_NOTICE_NUM:
                        //公告、新消息数量
                        homeNoticeNum(result);
                        break;
                    case UrlType.HOME_ADVERT_DZP:
                        //点赞抽奖
                        dzpData(result);
                        break;
                    case UrlType.HOME_GIF:
                        //抽奖图片
                        RequestHelper.getGifImage((String) result.get("content"), dzpView);
                        break;
                    // The advert slot is shown only when the list is non-empty. A null or empty
                    // list hides it.
                    case UrlType.ADVERTISING_PROMOTOPM:
                        List<Map<String, Object>> list_advertise = (List<Map<String, Object>>) result.get("content");
                        if (list_advertise != null && list_advertise.size() > 0) {
                            //广告布局
                            rl_fragment_home_ad.setVisibility(View.VISIBLE);
                        } else {
                            rl_fragment_home_ad.setVisibility(View.GONE);
                        }
                        break;

                }
            }

            @Override
            public void doFail(int errorId) {
                switch (type) {
                    case UrlType.HOME_ADVERT_DZP:
                        //点赞抽奖
                        dzpView.setVisibility(View.GONE);
                        rightBottomImage.setVisibility(View.GONE);
                        dzpUrl = "无数据";
                        break;
                }
            }
        }, logSign);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    FragmentNewHouse fragmentNewHouse;


    /**
     * Used by onActivityResult for search results.
     */
    private HouseListFragment second, rent, shop, office;


    /**
     * Page order sets the tab index: the new-house page is 0 and the second-hand page is 1. The
     * fragments list is not cleared, so calling this again appends duplicate pages.
     */
    void setViewPager() {
        fragmentNewHouse = new FragmentNewHouse();


        fragments.add(fragmentNewHouse);
        fragments.add(new FragmentSecondHouse());

        VideoChannelAdapter videoChannelAdapter = new VideoChannelAdapter(getChildFragmentManager());
        viewPager.setAdapter(videoChannelAdapter);

    }

    /**
     * Backing list of the pager adapter. It must be filled before setAdapter, since getCount reads
     * its size.
     */
    List<Fragment> fragments = new ArrayList<>();


    /**
     * tab适配器
     */
    class VideoChannelAdapter extends FragmentPagerAdapter {
        public VideoChannelAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);

        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    private AdvertisementFragment adFragment;

    /**
     * Callback for AgentInfo.getInfoMap. It unregisters itself first, so each request triggers at
     * most one handling. An Integer ERROR result stops it. A param array with a BaseActivity at
     * index 0 and "dynamic" at index 2 opens the agent's dynamic list. It then shows the first-run
     * guide when the installed version differs from the saved one.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object result) {
            // The reply can arrive after the fragment is detached, when getActivity() is null.
            if (getActivity() == null) {
                return;
            }
            AgentInfo.getAgentInfo(getActivity()).removeClickListener(this);
            if (result != null && result instanceof Integer && (int) result == AgentInfo.ERROR) {
                return;
            }
            Object obj = getParam();
            if (obj != null && obj instanceof Object[]) {
                Object[] objArr = (Object[]) obj;
                BaseActivity activity = (BaseActivity) objArr[0];
                Map<String, Object> map = (Map<String, Object>) result;
                if ("dynamic".equals(objArr[2])) {
                    String dynamicPdi = (String) map.get("dynamicPdi");
                    String headPic = (String) map.get("headPic");
                    String agentId = (String) map.get("agentId");
                    Intent intent = new Intent(activity, DynamicListActivity.class);
                    intent.putExtra("dynamicPdi", dynamicPdi);
                    intent.putExtra("headPic", headPic);
                    intent.putExtra("memberId", agentId);
                    activity.startActivity(intent);
                }
            }
            PackageManager packageManager = getActivity().getPackageManager();
            String versionName = null;
            try {
                versionName = packageManager.getPackageInfo(getActivity().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            SharedPreferences sp = getActivity().getSharedPreferences("version", Context.MODE_PRIVATE);
            String leadVersion = sp.getString("leadVersion", "");
            // The version is saved only when a guide image is actually shown. If leadIds is null
            // or used up, the check repeats on later replies.
            if (versionName != null && !versionName.equals(leadVersion)) {
                if (result instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) result;
                    if (map != null) {
                        String agentType = (String) map.get("agentType");
                        String reportPort = (String) map.get("reportPort");
                        String housePort = (String) map.get("housePort");
                        if (leadIds != null && leadIds.length > leadCount) {
                            leadImage.setVisibility(View.VISIBLE);
                            leadImage.setImageResource(leadIds[leadCount]);
                            // commit() writes synchronously, so the version is recorded before
                            // this callback ends.
                            sp.edit().putString("leadVersion", versionName).commit();
                        }
                    }
                }
            }
        }
    };
}
