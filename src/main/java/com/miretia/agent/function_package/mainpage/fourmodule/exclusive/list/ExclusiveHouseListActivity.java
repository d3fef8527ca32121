/*
 * Shows exclusive listings in two tab-selected pages (second-hand house and shop) inside a
 * ViewPager, under a collapsing AppBarLayout that holds an advertisement banner. onCreate calls
 * initData, initView, showPager and getData in that order. The banner and both pages report
 * through one shared callback that sets barHeight and appBarScroll. The app bar offset listener
 * reads those two fields to turn scrolling in both pages on or off, or to keep the bar collapsed.
 * The top-right add image leads to a login prompt, to PromptHelper.portPastDialog, or to a popup
 * whose two entries run a membership check; the check's response then opens a release screen, an
 * ID-card guide dialog or an OCR ID-card dialog.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.exclusive.list;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.google.android.material.appbar.AppBarLayout;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.ad.AdvertisementFragment;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveSecondActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.release.ExclusiveShopActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own tab, search and add-image clicks, and receives the OCR dialog's confirm click
 * through onSureClickListener.
 */
public class ExclusiveHouseListActivity extends BaseActivity implements View.OnClickListener,
        HomeOcrIdCardDialog.OnDialogClickListener {
    private CoordinatorLayout coordinatorLayout;
    private ViewPager viewPager;
    private AppBarLayout appBarLayout;
    private ImageView addDataImage;
    private AdvertisementFragment advertisementFragment;
    private RelativeLayout tabSecondLayout;
    private View tabSecondView;
    private TextView tabSecondText;
    private RelativeLayout tabShopLayout;
    private View tabShopView;
    private TextView tabShopText;

    /**
     * Pixel sizes are read from dimension resources in initData and truncated to int.
     */
    private int dip3;// 3dp
    private int dip15;// 15dp
    private int dip25;// 25dp
    private int dip30;// 30dp
    private int dip36;// 36dp
    private int dip39;// 39dp
    private int dip40;// 40dp
    private int dip55;// 55dp
    private int dip60;// 60dp
    private int dip65;// 65dp
    private int dip79;// 79dp
    private ExclusivePagerAdapter pagerAdapter;
    private List<ExclusiveHouseFragment> fragments;

    /**
     * When true, the offset listener turns page scrolling on or off; when false, every offset
     * change collapses the bar again through heightCount.
     */
    private boolean appBarScroll = true;
    /**
     * Scroll distance in pixels after which the bar counts as collapsed. It is set only by the
     * reply callback and stays 0 until something reports.
     */
    private int barHeight;

    /**
     * Only the exact value "isLogin" makes getData fetch the agent flag; the login prompt in
     * onClick passes the same value in its bundle.
     */
    private String isLogin;
    /**
     * Read from the intent first; getData may overwrite it later, asynchronously.
     */
    private boolean isAgent = false; // 默认不是中介

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableSearchIntent(R.string.exclusive_search_hint, this);
        titleBackground(0xfff7f7f7);
        // addDataImage must be assigned here because initView resizes it and addShowPopup anchors
        // to it.
        addDataImage = enableMoreImage(R.drawable.page_management_list_fb, this);
        setContentView(R.layout.activity_list_house_exclusive);
        // initData must run before initView, which uses the dip sizes; showPager needs the
        // viewPager that initView finds.
        initData();
        initView();
        showPager();
        getData();
    }

    private void initData() {
        // getDimension returns float pixels and the cast truncates, e.g. 3dp at density 2.75 is
        // 8.25, which becomes 8.
        dip3 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip15 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip25 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip36 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_36);
        dip30 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_30);
        dip39 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_39);
        dip40 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip55 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_55);
        dip60 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_60);
        dip65 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_65);
        dip79 = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_79);

        Intent intent = getIntent();
        isLogin = intent.getStringExtra("isLogin");
        isAgent = intent.getBooleanExtra("isAgent", false);
    }

    private void initView() {
        // Narrows the add icon to 40dp with 3dp left and 15dp right padding and no side margins.
        // The cast requires the icon's parent to be a LinearLayout.
        addDataImage.setPadding(dip3, 0, dip15, 0);
        LinearLayout.LayoutParams rightTextParams = (LinearLayout.LayoutParams) addDataImage.getLayoutParams();
        rightTextParams.width = dip40;
        rightTextParams.rightMargin = 0;
        rightTextParams.leftMargin = 0;
        addDataImage.setLayoutParams(rightTextParams);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.exclusive_coordinator_layout);
        advertisementFragment = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.exclusive_list_advert);
        tabSecondLayout = (RelativeLayout) findViewById(R.id.exclusive_tab_second_layout);
        tabSecondView = findViewById(R.id.exclusive_tab_second_view);
        tabSecondText = (TextView) findViewById(R.id.exclusive_tab_second_text);
        tabShopLayout = (RelativeLayout) findViewById(R.id.exclusive_tab_shop_layout);
        tabShopView = findViewById(R.id.exclusive_tab_shop_view);
        tabShopText = (TextView) findViewById(R.id.exclusive_tab_shop_text);
        viewPager = (ViewPager) findViewById(R.id.exclusive_pager);
        appBarLayout = (AppBarLayout) findViewById(R.id.exclusive_appbar_layout);
        appBarLayout.addOnOffsetChangedListener(changedListener);

        tabSecondLayout.setOnClickListener(this);
        tabShopLayout.setOnClickListener(this);

        // The 150 and 678 here are the same ratio the reply callback uses to compute barHeight.
        advertisementFragment.setImgHeight(150, 678);
        advertisementFragment.setMargin(dip36);
        advertisementFragment.setLocationId("599");
        advertisementFragment.setClicklistener(clicklistener);

        // Runs the second-house branch of onClick, which restyles the tabs and selects page 0 only
        // if that tab's indicator is not already visible.
        tabSecondLayout.performClick();
    }

    /**
     * One callback shared by the banner and both pages. An Object[] reports the banner's state and
     * sets barHeight; an Integer turns linked scrolling off (0) or on (any other value).
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        @Override
        public void reply(Object object) {
            if (object instanceof Object[]) {
                // Element 1 of the array must be an Integer, or the cast throws.
                if ((Integer) ((Object[]) object)[1] == -2)
                    barHeight = 0;
                else {
                    // Banner height follows the 150:678 ratio of the usable width. For example,
                    // width 1080 with dip36 = 108 gives 972 / 678 * 150 = 215 after truncation,
                    // and with dip25 = 75 barHeight becomes 290.
                    int height = (int) ((Utils.getScreenWidth(ExclusiveHouseListActivity.this)
                            - dip36) * 1f / 678f * 150f);
                    barHeight = height + dip25;
                }
            } else if (object instanceof Integer) {
                // Turns linked scrolling off and pushes the bar up right away.
                if ((int) object == 0) { // 0：停止联动并把顶部栏收起
                    appBarScroll = false;
                    heightCount();
                } else
                    appBarScroll = true;
            }
        }
    };

    AppBarLayout.OnOffsetChangedListener changedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // While linked scrolling is off, each offset change re-runs heightCount so the bar
            // stays collapsed.
            if (appBarScroll) {
                // verticalOffset is 0 when fully expanded and grows more negative as the bar
                // collapses, so negating it gives the distance scrolled.
                int offset = 0 - verticalOffset;
                // A 5-pixel tolerance applies: with barHeight 290, any offset above 285 lets both
                // pages scroll. With barHeight 0, every offset passes.
                if (offset > barHeight - 5) {
                    // Index 0 is the second-house page and index 1 the shop page, as set in
                    // showPager.
                    fragments.get(0).setScrollEnable(true);
                    fragments.get(1).setScrollEnable(true);
                } else {
                    fragments.get(0).setScrollEnable(false);
                    fragments.get(1).setScrollEnable(false);
                }
            } else
                heightCount();
        }
    };

    /**
     * Makes the app bar behavior act as if a nested pre-scroll of barHeight pixels came from the
     * viewPager. A positive dy moves the bar up, so this collapses it by that distance.
     */
    private void heightCount() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // dx is 0, the consumed array is a fresh zero pair and type 0 is a touch scroll.
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, viewPager,
                0, barHeight, new int[]{0, 0}, 0);
    }

    /**
     * List order fixes page indexes: 0 is second-hand and 1 is shop. onClick and the offset
     * listener depend on this order.
     */
    private void showPager() {
        ExclusiveHouseFragment fragment1 = new ExclusiveHouseFragment();
        fragment1.setExclusiveType(ExclusiveHouseFragment.EXCLUSIVE_TYPE_SECOND);
        fragment1.setClicklistener(clicklistener);
        ExclusiveHouseFragment fragment2 = new ExclusiveHouseFragment();
        fragment2.setExclusiveType(ExclusiveHouseFragment.EXCLUSIVE_TYPE_SHOP);
        fragment2.setClicklistener(clicklistener);
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        pagerAdapter = new ExclusivePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    private void getData() {
        // Only runs when launched with the isLogin extra; otherwise isAgent keeps its intent
        // value.
        if ("isLogin".equals(isLogin)) {
            ToolHelper.getHousePort(this, new AllReplyClicklistener() {
                @Override
                public void reply(Object object) {
                    // The reply object must be a Boolean; it replaces the agent flag whenever it
                    // arrives.
                    isAgent = (boolean) object;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exclusive_tab_second_layout: // 二手房
                // The indicator's visibility is the selected-tab state, so clicking the tab that
                // is already selected does nothing.
                if (tabSecondView.getVisibility() != View.VISIBLE) {
                    tabSecondView.setVisibility(View.VISIBLE);
                    tabSecondText.setTextSize(15);
                    tabSecondText.setTextColor(0xff000000);
                    tabSecondText.getPaint().setFakeBoldText(true);
                    tabShopView.setVisibility(View.INVISIBLE);
                    tabShopText.setTextSize(13);
                    tabShopText.setTextColor(0xff545454);
                    tabShopText.getPaint().setFakeBoldText(false);

                    // false switches pages without a smooth scroll.
                    viewPager.setCurrentItem(0, false);
                }
                break;
            case R.id.exclusive_tab_shop_layout: // 商铺
                if (tabShopView.getVisibility() != View.VISIBLE) {
                    tabShopView.setVisibility(View.VISIBLE);
                    tabShopText.setTextSize(15);
                    tabShopText.setTextColor(0xff000000);
                    tabShopText.getPaint().setFakeBoldText(true);
                    tabSecondView.setVisibility(View.INVISIBLE);
                    tabSecondText.setTextSize(13);
                    tabSecondText.setTextColor(0xff545454);
                    tabSecondText.getPaint().setFakeBoldText(false);

                    viewPager.setCurrentItem(1, false);
                }
                break;
            case R.id.supper_search_box_ll: // 搜索框
            case R.id.supper_search_box_et: // 搜索框
                Intent intent = new Intent(this, ExclusiveHouseSearchActivity.class);
                // The search tab code comes from the indicator state: "1" when second-hand is
                // selected, otherwise "3".
                if (tabSecondView.getVisibility() == View.VISIBLE) {
                    intent.putExtra("searchTab", "1"); // 1：二手房
                } else {
                    intent.putExtra("searchTab", "3"); // 3：商铺
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.supper_image_more_iv:
                // A user who has never logged in gets the login prompt; the bundle carries the
                // isLogin value that getData checks.
                if (!UserHelper.isLoggedInBefore(this)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isLogin", "isLogin");
                    PromptHelper.robLoginDialog(this, ExclusiveHouseListActivity.class, bundle);
                } else {
                    // Only agents get the popup; everyone else gets PromptHelper.portPastDialog.
                    if (isAgent) {
                        addShowPopup();
                    } else
                        PromptHelper.portPastDialog(this);
                }
                break;
        }
    }

    private void addShowPopup() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, dip15, 0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        LinearLayout entryLayout = new LinearLayout(this);
        entryLayout.setBackgroundResource(R.drawable.back_corner2_solidffffff_strokef7f7f7);
        entryLayout.setOrientation(LinearLayout.VERTICAL);
        entryLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(entryLayout, new LinearLayout.LayoutParams(dip79, dip60));

        TextView secondHouse = new TextView(this);
        secondHouse.setTextSize(12);
        secondHouse.setTextColor(0xff33_3333);
        secondHouse.setGravity(Gravity.CENTER);
        secondHouse.setText("二手房");
        entryLayout.addView(secondHouse, new LinearLayout.LayoutParams(dip79, dip30));

        View view = new View(this);
        view.setBackgroundColor(0xffe0e0e0);
        entryLayout.addView(view, new LinearLayout.LayoutParams(dip55, 1));

        TextView shop = new TextView(this);
        shop.setTextSize(12);
        shop.setTextColor(0xff33_3333);
        shop.setGravity(Gravity.CENTER);
        shop.setText("商铺");
        entryLayout.addView(shop, new LinearLayout.LayoutParams(dip79, dip30));

        // The width is dip79 + dip15 so the box plus the wrapper's right padding fits; at density
        // 3 that is 237 + 45 = 282 px wide and 180 px high.
        PopupWindow window = new PopupWindow(linearLayout, dip79 + dip15, dip60);
        // Touches outside the popup dismiss it.
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        secondHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 leads to the second-house release screen and type 2 to the shop screen,
                // via jumpLogic; the popup closes after the check has been sent.
                getLimitsInfo(1);
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });

        shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLimitsInfo(2);
                if (window != null && window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        // Shows the popup below the add image, shifted 3dp right and 3dp down.
        window.showAsDropDown(addDataImage, dip3, dip3);
    }

    /**
     * The session id is the only request field; jumpType is passed along so the response can
     * choose the screen.
     */
    private void getLimitsInfo(int jumpType) {
        Map<String, Object> requestPackage = new HashMap<>();
        requestPackage.put("sessionId", UserHelper.getSessionId(this));
        httpLimitsInfo("https://api.example/apiv1/base/checkMemberAuth",
                requestPackage, UrlType.ACCOUNT_LIMITS_INFO, jumpType);
    }

    /**
     * requestCode lets the success callback act only on the membership-check response. Failures
     * are ignored, so nothing opens when the request fails.
     */
    private void httpLimitsInfo(String url, final Map<String, Object> requestPackage,
                                final int requestCode, int jumpType) {
        RequestHelper.httpRequire(this, requestPackage, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> mapResponse) {
                if (requestCode == UrlType.ACCOUNT_LIMITS_INFO) {
                    // The response must carry a map under "content", or the cast or the get call
                    // fails.
                    Map<String, Object> map1 = (Map<String, Object>) mapResponse.get("content");
                    String authenticationStatus = PromptHelperB.removeZero(String.valueOf(map1.get("authenticationStatus")));

                    SharedPreferences shared = getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    // isRead defaults to "", so until "is_seen" is stored, an authenticated user
                    // sees the guide dialog instead of jumping.
                    String isRead = shared.getString("isRead", "");

                    // Status "10" is authenticated: the jump happens only after the guide has been
                    // seen.
                    if (authenticationStatus != null && "10".equals(authenticationStatus)) { // 已认证
                        if (isRead.equals("is_seen"))
                            jumpLogic(jumpType);
                        else idCardGuideDialog();
                    } else if ((authenticationStatus != null && "0".equals(authenticationStatus)) ||
                            "2".equals(authenticationStatus)) { // 待认证，认证失败
                        // Status "0" or "2" shows the OCR ID-card dialog, whose confirm click
                        // opens the identity screen.
                        ocrIdCardDialog();
                    } else { // 其他状态直接跳转
                        // Any other status, including a missing one, goes straight to the release
                        // screen.
                        jumpLogic(jumpType);
                    }
                }
            }

            @Override
            public void doFail(int erroCode) {
            }
        }, false);
    }

    /**
     * Any jumpType other than 1 or 2 opens nothing.
     */
    private void jumpLogic(int jumpType) {
        if (jumpType == 1) {
            Intent intent2 = new Intent(this, ExclusiveSecondActivity.class);
            startActivity(intent2);
        } else if (jumpType == 2) {
            Intent intent2 = new Intent(this, ExclusiveShopActivity.class);
            startActivity(intent2);
        }
    }

    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog dialog = new HomeOcrIdCardDialog(this);
        dialog.show();
        // The listener is attached after show, so confirm clicks reach onSureClickListener.
        dialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        Intent intent = new Intent(this, GoIdentityActivity.class);
        startActivity(intent);
    }

    private void idCardGuideDialog() {
        IdCardGuideDialog dialog = new IdCardGuideDialog(this);
        // setData is called before show so the dialog has its content when it appears.
        dialog.setData();
        dialog.show();
    }
}
