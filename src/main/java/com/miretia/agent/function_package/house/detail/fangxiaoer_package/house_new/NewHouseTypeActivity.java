/*
 * Shows one new-housing project by hosting a HouseNewDetailFragment, with a title bar that fades
 * in and a four-tab floating menu that both follow the fragment's scroll callback. Project fields
 * are taken from saved state first and from intent extras second, then passed to the fragment,
 * which is found by tag or added. Tab highlighting starts only after the fragment has filled
 * menuTabHeight. Sharing needs a logged-in user, an agentId fetched through AgentInfo, and project
 * details that arrive as a what-0 message on the Handler returned by getNewHandler. Each onResume
 * also refreshes the comparison count from SharedPreferences and requests an advertisement that is
 * shown in a dialog at most once per activity instance.
 */
package com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseTypeActivity extends BaseActivity {
//其余全屏悬浮栏
    @BindView(R.id.hou_new_detail)
    LinearLayout houNewDetail;
    @BindView(R.id.iv_new_house_back)
    ImageView ivNewHouseBack;
    @BindView(R.id.rl_new_house_title)
    RelativeLayout rlNewHouseTitle;
    @BindView(R.id.tv_new_house_layout)
    TextView tvNewHouseLayout;
    @BindView(R.id.iv_new_house_layout)
    ImageView ivNewHouseLayout;
    @BindView(R.id.tv_new_house_chat)
    TextView tvNewHouseChat;
    @BindView(R.id.iv_new_house_chat)
    ImageView ivNewHouseChat;
    @BindView(R.id.ll_new_house_back)
    LinearLayout llNewHouseBack;
    @BindView(R.id.tv_new_house_location)
    TextView tvNewHouseLocation;
    @BindView(R.id.iv_new_house_location)
    ImageView ivNewHouseLocation;
    @BindView(R.id.iv_new_house_more)
    ImageView ivNewHouseMore;
    @BindView(R.id.tv_new_house_evaluation)
    TextView tvNewHouseEvaluation;
    @BindView(R.id.iv_new_house_evaluation)
    ImageView ivNewHouseEvaluation;
    private boolean sendMQ = false;
// 移动标题栏
    @BindView(R.id.new_house_title_tv)
    TextView newHouseTitleTv;
    //楼盘id
    private String projectId;
    //楼盘类型
    private String projectType;
    //楼盘名称
    private String projectName;
    private String imgUrl;
    private String area;
    private String orderActivity;
    /**
     * Filled from the "houseType" string-list extra in initData; it stays null when that extra is
     * absent.
     */
    private List<String> houseTypeId;
    /**
     * Scroll offset at which the title bar becomes fully opaque; below it, the opacity is scaled
     * in proportion to the offset.
     */
    private int ADImgHeight = 130;
    /**
     * Set only when the Handler receives a what-0 message, and also passed on to the fragment at
     * that point.
     */
    private String commosionTel;
    //电话
    @BindView(R.id.phone_call_button)
    LinearLayout phoneLayout;
    private String regionName;

    /**
     * Returns null until the what-0 message has arrived.
     */
    public String getCommosionTel() {
        return commosionTel;
    }

    /**
     * Like getCommosionTel, this stays null until the Handler has unpacked the project info array.
     */
    public String getRegionName() {
        return regionName;
    }

    //浮动框的一级子框架
    @BindView(R.id.new_base_info_layout)
    RelativeLayout baseInfoLayout;
    @BindView(R.id.new_room_layout)
    RelativeLayout roomLayout;
    @BindView(R.id.new_review_layout)
    RelativeLayout reviewLayout;
    @BindView(R.id.new_local_layout)
    RelativeLayout localLayout;
    //浮动框的一级子框架对应的字体
    private TextView[] menuTabTexts;
    //定位浮动按钮
    private LinearLayout llNewHouseType;
    /**
     * Parallel to menuTabTexts and menuTabLayouts: index i of each array refers to the same tab,
     * and each array holds four entries.
     */
    private ImageView[] menuTabImages;
    private RelativeLayout[] menuTabLayouts;
    /**
     * Index 0 is fixed in onCreate and the other entries are filled by the fragment; a zero at
     * index 3 means the positions are not computed yet.
     */
    private int[] menuTabHeight; //浮动框栏目位置
    private Gson gson = new Gson();
    private SharedPreferences sp;
    private List<Map<String, String>> searchRecordsList = new ArrayList<>();
    private String searchData;
    /**
     * -1 means no tab has been highlighted yet, so there is no previous tab to reset.
     */
    private int menuSelected = -1;
// 判断浮动框选中的栏目

    public void map() {
        // Delegates straight to the fragment, which must already exist, so this is only valid
        // after onCreate.
        houseNewDetailFragment.map();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_type);
        ButterKnife.bind(this);
        // dip250 must be read before menuTabHeight[0] is set, because that first tab position is
        // derived from it.
        dip250 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_250);
        // The three arrays are built in the same tab order, which the scroll callback relies on
        // when it indexes them with one value.
        menuTabLayouts = new RelativeLayout[]{baseInfoLayout, roomLayout, reviewLayout, localLayout};
        menuTabTexts = new TextView[]{tvNewHouseChat, tvNewHouseLayout, tvNewHouseEvaluation, tvNewHouseLocation};
        menuTabImages = new ImageView[]{ivNewHouseChat, ivNewHouseLayout, ivNewHouseEvaluation, ivNewHouseLocation};
        menuTabHeight = new int[4];
        // The first tab starts 45 pixels below the dip_250 dimension.
        menuTabHeight[0] = dip250 + 45;
        SPUtils.put(this, "new", "first", "yes");
        // Restored values are kept because initData only reads an intent extra when the matching
        // field is still empty.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("projectId");
            projectType = savedInstanceState.getString("projectType");
            projectName = savedInstanceState.getString("projectName");
            imgUrl = savedInstanceState.getString("imgUrl");
            area = savedInstanceState.getString("area");
            orderActivity = savedInstanceState.getString("orderActivity");
        }
        // 回到首页
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
        // 初始化数据
        initData();
        // 初始化Fragment
        houseNewDetailFragment = (HouseNewDetailFragment) getSupportFragmentManager().findFragmentByTag("HouseNewDetailFragment");
        if (houseNewDetailFragment == null) {
            houseNewDetailFragment = new HouseNewDetailFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.hou_new_detail, houseNewDetailFragment, "HouseNewDetailFragment").commit();
        }
        // Must run after initData, since it passes the fields that initData fills from the intent.
        houseNewDetailFragment.getData(projectId, projectType, orderActivity, imgUrl, area);
        llNewHouseType = findViewById(R.id.ll_new_house_type);
        // 移动标题拦
        ivNewHouseBack.setAlpha(0);
        ivNewHouseMore.setAlpha(0);
        newHouseTitleTv.setAlpha(0);
        rlNewHouseTitle.getBackground().setAlpha(0);
        //View点击监听。设置主体界面滚动之后的变换
        houseNewDetailFragment.setScrollOnClick(new HouseNewDetailFragment.ScrollOnClick() {
            @Override
            public void scro(int x, int y, int oldx, int oldy) {

                int max = 0;
                // While index 3 is still zero, the else branch asks the fragment to compute the
                // positions, and highlighting begins on a later scroll event.
                if (menuTabHeight[3] != 0) {
                    // 取最后一个起始位置不大于滚动位置的栏目，都不满足时取第一个
                    max = 0;
                    // Picks the last tab whose start is at or above y. For example, with positions
                    // {295, 800, 1500, 2200} and y = 1000, the loop skips 2200 and 1500 and stops
                    // at 800, giving tab 1; with y = 100, no entry matches and tab 0 is kept.
                    for (int j = menuTabHeight.length - 1; j >= 0; j--) {
                        if (menuTabHeight[j] <= y) {
                            max = j;
                            break;
                        }

                    }
                    // Restyles only when the tab changes: the old tab goes back to normal text
                    // with its indicator hidden, and the new one becomes bold with its indicator
                    // shown.
                    if (max != menuSelected) {
                        if (-1 != menuSelected) {
                            setTextStyle(menuTabTexts[menuSelected], "1");
                            setVisibility(menuTabImages[menuSelected], "1");
                        }

                        setTextStyle(menuTabTexts[max], "2");
                        setVisibility(menuTabImages[max], "2");
                        menuSelected = max;

                    }
                } else {
                    houseNewDetailFragment.computeMenuTabHeight(menuTabHeight, menuTabLayouts);
                }
// 判断移动任务栏
                if (y == 0) {
                    ivNewHouseMore.setAlpha(0);
                    ivNewHouseBack.setAlpha(0);
                    newHouseTitleTv.setAlpha(0);
                    rlNewHouseTitle.getBackground().setAlpha(0);
                } else if (y < ADImgHeight && y > 0) {

                    // The opacity grows linearly up to just under 230; for example, y = 65 gives
                    // 65 / 130 * 230 = 115. At y >= 130 it jumps to 255.
                    int a = (int) (new Float(y) / new Float(ADImgHeight) * 230);
                    rlNewHouseTitle.getBackground().setAlpha(a);
                    newHouseTitleTv.setAlpha(a);
                    ivNewHouseMore.setAlpha(a);
                    ivNewHouseBack.setAlpha(a);

                } else if (y >= ADImgHeight) {
                    rlNewHouseTitle.getBackground().setAlpha(255);
                    ivNewHouseBack.setAlpha(255);
                    ivNewHouseMore.setAlpha(255);
                    // The title TextView uses View's float alpha, where 1 is opaque, while the
                    // image views and background drawable use a 0–255 integer scale.
                    newHouseTitleTv.setAlpha(1);
                }

                // The floating tab row appears only once the scroll offset has passed the start of
                // the first tab.
                if (y > dip250 + 45 ) {
                    llNewHouseType.setVisibility(View.VISIBLE);
                } else {
                    llNewHouseType.setVisibility(View.GONE);
                }
            }

        });

    }

    private int dip250;


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only these six fields survive recreation; agentId, firstPicUrl, commosionTel and
        // regionName are refetched afterwards.
        outState.putString("projectId", projectId);
        outState.putString("projectType", projectType);
        outState.putString("projectName", projectName);
        outState.putString("imgUrl", imgUrl);
        outState.putString("area", area);
        outState.putString("orderActivity", orderActivity);
        super.onSaveInstanceState(outState);
    }

    public void initData() {
        hideSupperTitleView();
        Intent intent = getIntent();
        houseTypeId = intent.getStringArrayListExtra("houseType");
        if (TextUtils.isEmpty(projectId)) {
            projectId = intent.getStringExtra("projectId");
        }
        if (TextUtils.isEmpty(projectType)) {
            projectType = intent.getStringExtra("projectType");
        }
        if (TextUtils.isEmpty(projectName)) {
            projectName = intent.getStringExtra("projectName");
        }
        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = intent.getStringExtra("pic");
        }
        if (TextUtils.isEmpty(orderActivity)) {
            orderActivity = intent.getStringExtra("orderActivity");
        }
        if (TextUtils.isEmpty(area)) {
            area = intent.getStringExtra("area");
        }

        // A non-empty value makes taskShare run a share automatically once the agent info or
        // project info arrives.
        taskShare = intent.getStringExtra("shareTask");

        String projectNameTemp = projectName;
        // Names longer than seven characters are shortened; a nine-character name shows its first
        // seven characters followed by "...".
        if (projectNameTemp.length() > 7) {
            projectNameTemp = projectNameTemp.substring(0,7)+"...";
        }
        newHouseTitleTv.setText(projectNameTemp);
        hideSupperTitleView();
        ivNewHouseMore.setOnClickListener(clickListener);
        llNewHouseBack.setOnClickListener(clickListener);
        tvNewHouseChat.setOnClickListener(clickListener);
        tvNewHouseLayout.setOnClickListener(clickListener);
        tvNewHouseLocation.setOnClickListener(clickListener);
        tvNewHouseEvaluation.setOnClickListener(clickListener);
    }

    /**
     * 任务——分享
     */
    private String taskShare;
    private String agentId;
    /**
     * Any reply sets isQuest to 1, which blocks further agent-info requests from taskShare and the
     * share button; only a Map reply supplies agentId and retries the pending share task.
     */
    AllReplyAbstract replyAbstract = new AllReplyAbstract() {
        @Override
        public void reply(Object obj) {
            isQuest = 1;
            if (obj instanceof Map) {
                Map<String, String> info = (Map<String, String>) obj;
                agentId = info.get("agentId");
                taskShare(taskShare);
            }
        }
    };

    /**
     * Goes through three gates: an empty request type does nothing, a user who is not logged in is
     * sent to login with the current extras so they can come back here, and a missing agentId
     * triggers a single agent-info request. Sharing happens only when all three pass.
     */
    private void taskShare(String requestType) {
        if (TextUtils.isEmpty(requestType)) {
            return;
        }
        if (!UserHelper.isLoggedInBefore(this)) {
            Class clazz = NewHouseTypeActivity.class;
            CodeLoginActivity.startLogin(this, clazz, getIntent().getExtras());
            return;
        }
        // 没有获取agentId，重新请求数据。
        if (TextUtils.isEmpty(agentId)) {
            if (isQuest == 0) {
                AgentInfo.getAgentInfo(this).getInfoMap(replyAbstract);
            }
            return;
        }
        // firstPicUrl is set only by the Handler message, so the shared image is null if sharing
        // runs before that message.
        imgUrl = firstPicUrl;
        // The share link joins projectId and agentId with an underscore.
        String url = "https://m.house-portal.example/shareHouse/" + projectId + "_" + agentId + ".htm";
        ShareFunctionUtil.share(this, url, projectName, "点击查看更多项目信息!", imgUrl, null);
    }


    /**
     * Each tab click scrolls the fragment to its section, makes that tab bold and shows its
     * indicator, and resets the other three tabs.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Scrolls to the top and resets all four tabs; menuSelected is left unchanged, so
                // a later scroll event restyles only when the computed tab differs from it.
                case R.id.tv_new_house_chat:
                    houseNewDetailFragment.toTop();
                    setTextStyle(tvNewHouseLayout, "1");
                    setTextStyle(tvNewHouseChat, "1");
                    setTextStyle(tvNewHouseEvaluation, "1");
                    setTextStyle(tvNewHouseLocation, "1");

                    setVisibility(ivNewHouseLayout, "1");
                    setVisibility(ivNewHouseChat, "1");
                    setVisibility(ivNewHouseEvaluation, "1");
                    setVisibility(ivNewHouseLocation, "1");
                    break;
                case R.id.iv_new_house_more:
                    if (!UserHelper.isLoggedInBefore(NewHouseTypeActivity.this)) {
                        Class clazz = NewHouseTypeActivity.class;
                        CodeLoginActivity.startLogin(NewHouseTypeActivity.this, clazz, getIntent().getExtras());
                        return;
                    }
                    // 没有获取agentId，重新请求数据。
                    if (TextUtils.isEmpty(agentId)) {
                        // A request was already made, so this click does nothing. On the first
                        // click, the agent info is requested; unless a cached reply has already
                        // set agentId, this click ends without sharing.
                        if (isQuest != 0) {
                            return;
                        }
                        AgentInfo.getAgentInfo(NewHouseTypeActivity.this).getInfoMap(replyAbstract);
                        if (TextUtils.isEmpty(agentId)) {
                            return;
                        }
                    }
                    imgUrl = firstPicUrl;
                    String url = "https://m.house-portal.example/shareHouse/" + projectId + "_" + agentId + ".htm";
                    ShareFunctionUtil.share(NewHouseTypeActivity.this, url, projectName, "点击查看更多项目信息!", imgUrl, null);
                    break;
                // This tab and the two below follow the same pattern; only the fragment scroll
                // method and the single tab styled "2" differ.
                case R.id.tv_new_house_layout:
                    houseNewDetailFragment.toInfoLayout();
                    setTextStyle(tvNewHouseLayout, "2");
                    setTextStyle(tvNewHouseChat, "1");
                    setTextStyle(tvNewHouseEvaluation, "1");
                    setTextStyle(tvNewHouseLocation, "1");

                    setVisibility(ivNewHouseLayout, "2");
                    setVisibility(ivNewHouseChat, "1");
                    setVisibility(ivNewHouseEvaluation, "1");
                    setVisibility(ivNewHouseLocation, "1");
                    break;
                case R.id.tv_new_house_location:
                    houseNewDetailFragment.toInfoLocation();
                    setTextStyle(tvNewHouseLayout, "1");
                    setTextStyle(tvNewHouseChat, "1");
                    setTextStyle(tvNewHouseEvaluation, "1");
                    setTextStyle(tvNewHouseLocation, "2");

                    setVisibility(ivNewHouseLayout, "1");
                    setVisibility(ivNewHouseChat, "1");
                    setVisibility(ivNewHouseEvaluation, "1");
                    setVisibility(ivNewHouseLocation, "2");
                    break;
                case R.id.tv_new_house_evaluation:
                    houseNewDetailFragment.toInfoLocationEvaluation();
                    setTextStyle(tvNewHouseLayout, "1");
                    setTextStyle(tvNewHouseChat, "1");
                    setTextStyle(tvNewHouseEvaluation, "2");
                    setTextStyle(tvNewHouseLocation, "1");

                    setVisibility(ivNewHouseLayout, "1");
                    setVisibility(ivNewHouseChat, "1");
                    setVisibility(ivNewHouseEvaluation, "2");
                    setVisibility(ivNewHouseLocation, "1");
                    break;
                case R.id.ll_new_house_back:
                    // When the activity was opened with isBackHome, the home screen is started
                    // before this activity finishes, matching onBackPressed.
                    if (isBackHome) {
                        startActivity(new Intent(NewHouseTypeActivity.this, HomeActivity.class).putExtra("basePageType", 0));
                    }
                    finish();
                    break;
            }
        }
    };
    private HouseNewDetailFragment houseNewDetailFragment;
    /**
     * Expects what 0 with a String array of at least five entries: name, phone, project id, first
     * picture URL and region, in that order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String[] commosionInfo;
            if (msg.what == 0) {
                commosionInfo = (String[]) msg.obj;
                if (commosionInfo != null) {
                    projectName = commosionInfo[0];
                    commosionTel = commosionInfo[1];
                    projectId = commosionInfo[2];
                    firstPicUrl = commosionInfo[3];
                    regionName = commosionInfo[4];
                    // Clears any further queued what-0 messages, so only this array is applied.
                    mHandler.removeMessages(0);
                    houseNewDetailFragment.setCommosionTel(commosionTel);
                    // Retries the pending share task now that projectId and firstPicUrl hold the
                    // fetched values.
                    taskShare(taskShare);
                }
            }
        }
    };

    /**
     * Updates only the title text with the same seven-character truncation; the projectName field
     * is left unchanged.
     */
    public void setProjectName(String names) {
        String projectNameTemp = names;
        if (projectNameTemp.length() > 7) {
            projectNameTemp = projectNameTemp.substring(0,7)+"...";
        }
        newHouseTitleTv.setText(projectNameTemp);
    }

    public Handler getNewHandler() {
        return mHandler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getNews();
        // Replaces the title background with a new color drawable, and the scroll-based alpha
        // below is reapplied to it.
        rlNewHouseTitle.setBackgroundColor(0xfff5f5f5);
        mHandler.removeMessages(0);
        Map<String, Object> paramMap = new HashMap<>();
        if (UserHelper.isLoggedInBefore(this)) {
            paramMap.put("sessionId", UserHelper.getSessionId(this));
            paramMap.put("houseId", projectId);
            paramMap.put("type", 4);
        }
        // "contrastData" holds a JSON list of maps. A non-empty list shows its size on the
        // fragment, while an empty list or missing data hides the comparison count.
        sp = getSharedPreferences("contrastData", MODE_PRIVATE);
        searchData = sp.getString("contrastData", "");
        if (!TextUtils.isEmpty(searchData) && searchData.length() != 0) {
            searchRecordsList = gson.fromJson(searchData, new TypeToken<List<Map<String, String>>>() {
            }.getType());

            if (searchRecordsList.size() > 0) {
                houseNewDetailFragment.setContrast(searchRecordsList.size());
            } else {//删除数据之后
                houseNewDetailFragment.setGoneContrast();
            }

            for (int i = 0; i < searchRecordsList.size(); i++) {
                if (projectId.equals(searchRecordsList.get(i).get("0"))) {
                    break;
                }

            }
        } else {
            houseNewDetailFragment.setGoneContrast();
        }

        // Repeats the scroll-callback alpha rules for the current offset, so the title bar matches
        // the restored scroll position.
        int y = houseNewDetailFragment.getScrollY();
        if (y == 0) {
            ivNewHouseMore.setAlpha(0);
            ivNewHouseBack.setAlpha(0);
            newHouseTitleTv.setAlpha(0);
            rlNewHouseTitle.getBackground().setAlpha(0);
        } else if (y < ADImgHeight && y > 0) {

            int a = (int) (new Float(y) / new Float(ADImgHeight) * 230);
            rlNewHouseTitle.getBackground().setAlpha(a);
            newHouseTitleTv.setAlpha(a);
            ivNewHouseMore.setAlpha(a);
            ivNewHouseBack.setAlpha(a);

        } else if (y >= ADImgHeight) {
            rlNewHouseTitle.getBackground().setAlpha(255);
            ivNewHouseBack.setAlpha(255);
            ivNewHouseMore.setAlpha(255);
            newHouseTitleTv.setAlpha(1);
        }
    }

    /**
     * Requests the advertisement for a fixed location id and this project; on success, only the
     * first item's pic, title and targetUrl are used, and failures are ignored.
     */
    void getNews() {
        Map<String, Object> requestVo = new HashMap<>();
        requestVo.put("locationId", "593");
        requestVo.put("projectId", projectId);
        RequestHelper.httpRequire(this, requestVo, "https://ltapi.house-portal.example/apiv1/active/viewAdvertisement", new RequestHelper.RequestCallback() {
            @Override
            public void doFail(int errorCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> content) {
                List<Map<String, Object>> datas = (List<Map<String, Object>>) content.get("content");
                if (datas != null && datas.size() != 0) {
                    Map<String, Object> data = datas.get(0);
                    String host = (String) data.get("pic");
                    final String title = (String) data.get("title");
                    final String url = (String) data.get("targetUrl");
                    advertisementDialog(host, url, title);
                }

            }
        }, false);


    }

    /**
     * Once created, this is never cleared, so advertisementDialog builds and shows at most one
     * dialog per activity instance, even across resumes.
     */
    private AlertDialog dialog;

    private void advertisementDialog(final String images, final String url, final String title) {
        // An advertisement without an image or a target URL is not shown.
        if (TextUtils.isEmpty(images) || TextUtils.isEmpty(url)) {
            return;
        }
        if (dialog != null) {
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_advertise_home, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.example.zxing.R.style.MyDialogStyles);
        ImageView exitDialogIv = (ImageView) dialogView.findViewById(R.id.exit_dialog);
        ImageView advertImage = (ImageView) dialogView.findViewById(R.id.dialog_advert_image);
        DownloadPictureHelper.downPic(this, images, advertImage);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        exitDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {

                    dialog.dismiss();
                }
            }
        });

        advertImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(url)) {
                    if (!url.contains("#")) {
                        Intent intent = new Intent(NewHouseTypeActivity.this, HtmlShowActivity.class);
                        intent.putExtra("title", title);
                        if (url.contains("http")) {
                            intent.putExtra("url", url);
                        } else {
                            intent.putExtra("url", "https://" + url);
                        }

                        if (url.contains("xeCondoTour")) {
                            intent.putExtra("kft", "1");
                        }
                        intent.putExtra("jty", "1");
                        startActivity(intent);
                        if (dialog != null && dialog.isShowing()) {

                            dialog.dismiss();
                        }
                    }
                }
            }
        });
        dialog.show();
        // The size is applied after show(), so both dimensions of the window wrap the inflated
        // advertisement view.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
    }

    public String getProjectValue() {
        // Both getters delegate to the fragment and need it to exist, so they are only valid after
        // onCreate.
        return houseNewDetailFragment.projectValue();
    }

    public String getProjectTitle() {
        return houseNewDetailFragment.getTitle();
    }

    /**
     * 判断Activity从哪里跳转,true就是回到主页跳转
     */
    private boolean isBackHome = false;

    @Override
    public void onBackPressed() {
        // Opens the home screen first when this page was reached with isBackHome, then lets the
        // default back handling finish the activity.
        if (isBackHome) {
            startActivity(new Intent(NewHouseTypeActivity.this, HomeActivity.class).putExtra
                    ("basePageType", 0));
        }
        super.onBackPressed();
    }

    /**
     * Posts the shared URL to the share-report endpoint; both the success and the failure results
     * are ignored.
     */
    void sendShare(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        RequestHelper.httpRequire(this, params, "https://ltapi.house-portal.example/apiv1/other/appNewsShare", new RequestHelper.RequestCallback() {
            @Override
            public void doFail(int errorCode) {

            }

            @Override
            public void doSuccess(Map<String, Object> content) {

            }
        }, false);

    }

    /**
     * "1" hides the tab indicator, and any other value shows it.
     */
    void setVisibility(ImageView imageView, String type) {
        if ("1".equals(type)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stays 0 until the first agent-info reply; while it is 0, taskShare and the share button may
     * request agent info.
     */
    private int isQuest = 0;

    /**
     * "1" sets the tab text to normal, and any other value makes it bold.
     */
    void setTextStyle(TextView text, String type) {
        if ("1".equals(type)) {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    /**
     * Filled only from index 3 of the Handler's project info array.
     */
    private String firstPicUrl;
}
