/*
 * Shows a looping banner of ads for one ad slot. setLocationId sizes the view and requests the
 * slot's ads, and the response becomes pages, indicator dots and parallel lists of target urls and
 * titles. When more than one ad arrives, a copy of the last ad goes in front and a copy of the
 * first ad goes at the end; landing on a copy jumps silently to the matching real page. One
 * Handler drives both the five-second auto-slide and a reload that fires unless a status-1
 * response cancels it. Taps map the pager position back to an ad and open an in-app screen, a
 * WeChat mini program or a web page, and results reach an optional listener as the slot id plus
 * -1, -2 or -3.
 */
package com.miretia.agent.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.share_party.ShareForParty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.DealProsperityActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.bean.PagerKeeper;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.function_package.buyguide.BuyGuideActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.custom.viewing.BaseSwipeRefreshLayout;
import com.miretia.agent.function_package.custom.viewing.ChildViewPager;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.economic.EconomicActivity;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.Utils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertisementFragment extends Fragment {
    private TextView tvListSize;
    private LinearLayout llNavi;
    private Activity activity;
    /**
     * Passed to each page adapter built in getAd; stays 9 unless setRelativeType changes it.
     */
    private int relativeType = 9;
    /**
     * Index into pageArray, so with padding it runs from 0 to the ad count plus one; the
     * auto-slide and tap handlers both read it.
     */
    private int positionA;//当前viewPager位置
    private static final int MSG_SLIDE = 0;
    private static final int MSG_RELOAD = 1;
    /**
     * Carries both the slide and reload messages; removing one kind leaves the other pending.
     */
    private Handler mHandler = null;
    private AllReplyClicklistener clicklistener;
    private BaseSwipeRefreshLayout refreshLayout;
    private float startX;
    private float startY;

    private ChildViewPager viewPager;
    /**
     * Indexed by real ad position 0..n-1 without padding copies, in the same order as the pages;
     * each entry holds the ad's raw title, which later drives login and page titles.
     */
    private List<String> pointAType = new ArrayList<>();
    private List<String> pointAUrl = new ArrayList<>();// 热点跳转链接url
    /**
     * One indicator dot per real ad; its size, not pageArray's, sets the auto-slide wrap point.
     */
    private ArrayList<ImageView> pointArrayA = new ArrayList<>();
    private LinearLayout naviLayout;
    /**
     * Pages given to the adapter: n entries for n ads, or n+2 once padded, e.g. ads a,b,c become
     * c,a,b,c,a.
     */
    private List<PagerKeeper> pageArray = new ArrayList<>();
    private TextView tvCurrent;
    /**
     * Slot values checked in code: 888 skips loading and auto-slide, 42 moves the dots, 44 labels
     * pages, 559 and 560 keep the view height and use titles as page labels.
     */
    private String mLocationId;// 广告位id
    private String urlString = "https://api.listing-portal.example/apiv1/active/viewAdvertisement";
    /**
     * Reference image size; the view height is imgHeight times (screen width minus margin) over
     * imgWidth.
     */
    private int imgWidth = 1125;
    private int imgHeight = 420;
    private int margin = 0;
    /**
     * Multiplier applied to the dot size resource when dots are created.
     */
    private float scale = 1;
    private int pointSpace = 0;
    private boolean rightPosition = false;
    /**
     * Checked on every handler message; while true, arriving slide or reload messages clear both
     * kinds, so neither auto-slide nor retry continues.
     */
    private boolean currentByHand = false;
    /**
     * Reused for every listener callback: slot id first, then the count code.
     */
    private Object[] info = new Object[2];
    /**
     * Runs only the 200 ms jump off a padding page; because it is a separate handler, clearing
     * mHandler's slide messages leaves these runnables pending.
     */
    private Handler handler = new Handler();
    /**
     * Request parameters shared with startToLoadAD; locationId is overwritten on each load.
     */
    private Map<String, Object> param = new HashMap<>();

    public AdvertisementFragment() {
        // Built with the no-argument Handler constructor, so it binds to the looper of the thread
        // creating the fragment.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (currentByHand) {
                    mHandler.removeMessages(MSG_RELOAD);
                    mHandler.removeMessages(MSG_SLIDE);
                    return;
                }
                if (msg.what == MSG_SLIDE) {
                    // Advance one page; with n ads the padded pager has n+2 pages, so reaching n+2
                    // wraps to 0, e.g. with n=3 positionA 4 becomes 5 and is reset to 0.
                    positionA++;
                    if (positionA == pointArrayA.size() + 2) {
                        positionA = 0;
                    }
                    // A single unpadded ad keeps the pager on page 0.
                    if (1 == pageArray.size()) {
                        positionA = 0;
                    }
                    viewPager.setCurrentItem(positionA);
                    // Clearing before re-posting collapses duplicate slide messages, such as one
                    // posted by onResume while another was pending, into one five-second timer.
                    mHandler.removeMessages(MSG_SLIDE);
                    mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
                } else if (msg.what == MSG_RELOAD) {
                    // Reached only when getAd's five-second timer was not removed by a status-1
                    // response.
                    mHandler.removeMessages(MSG_RELOAD);
                    startToLoadAD();
                }
            }
        };
    }

    private String ghTitle = "";
    /**
     * Keeps the pager looping and the dots in sync; a is the 1-based number of the real ad shown,
     * the trailing copy mapping to 1 and the leading copy to size-2, e.g. with pages c,a,b,c,a
     * position 4 gives 1 and position 0 gives 3.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        public void onPageSelected(final int position) {
            String title = pageArray.get(position).title;
            // A title containing gh is kept as the mini program user name for later taps.
            if (title != null && title.contains("gh")) {
                ghTitle = title;
            }
            positionA = position;
            int a = position;
            if (position == pageArray.size() - 1) {
                a = 1;
            } else if (position == 0) {
                a = pageArray.size() - 2;
            }
            // On a padding page the auto-slide pauses, then after 200 ms the pager switches
            // without animation to the matching real page and the next slide is queued at 4800 ms,
            // about five seconds after this one.
            if (position == pageArray.size() - 1 || position == 0) {
                mHandler.removeMessages(MSG_SLIDE);
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (position == pageArray.size() - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (position == 0) {
                            viewPager.setCurrentItem(pageArray.size() - 2, false);
                        }
                        mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 4800);
                    }
                }, 200);
            }
            // Keeps a-1 within the dot count; the counter shows a, every dot is re-enabled and
            // only the current ad's dot is disabled as the marker.
            if (a - 1 < naviLayout.getChildCount()) {
                int pos = a;
                for (int i = 0; i < naviLayout.getChildCount(); i++) {
                    tvCurrent.setText(pos + "");
                    naviLayout.getChildAt(i).setEnabled(true);
                }
                naviLayout.getChildAt(a - 1).setEnabled(false);
            }
        }
    };
    /**
     * Converts the pager index back to an ad index: the leading copy maps to the last ad, the
     * trailing copy to the first, any other page p to p-1; e.g. with three ads page 2 opens ad 1,
     * and a single unpadded page is ad 0.
     */
    private ChildViewPager.OnSingleTouchListener singleTouchListener = new ChildViewPager.OnSingleTouchListener() {

        @Override
        public void onSingleTouch() {
            int a;
            if (positionA == 0) {
                a = pointAUrl.size() - 1;
            } else if (positionA == pageArray.size() - 1) {
                a = 0;
            } else {
                a = positionA - 1;
            }
            if (1 == pageArray.size()) {
                a = 0;
            }
            // pointAUrl and pointAType share indices, so url and title belong to the same ad.
            String url = pointAUrl.get(a);
            String type = pointAType.get(a);
            // Empty targets and targets containing # do nothing.
            if (TextUtils.isEmpty(url) || url.contains("#")) {
                return;
            }
            Intent intent = new Intent();
            Log.e("TAG", "***" + url);
            // Exact keyword targets open fixed in-app screens; 抢客源 and 抢房源 are ignored.
            switch (url) {
                case "招聘":

                    intent.setClass(getActivity(), EconomicActivity.class);
                    startActivity(intent);
                    return;
                case "抢客源":
                case "抢房源":
                    return;
                case "成交喜报": //成交喜报
                    intent.setClass(getActivity(), DealProsperityActivity.class);
                    startActivity(intent);
                    return;
                case "宣传进行时":
                    intent.setClass(getActivity(), BuyGuideActivity.class);
                    intent.putExtra("isBackHome", true);
                    startActivity(intent);
                    return;
                default:
                    Log.e("TAG", "URL" + url);
                    // A target containing 新房 carries a project id: the keyword is removed and the
                    // trimmed rest becomes projectId, e.g. 新房 1234 gives 1234.
                    if (url.contains("新房")) {
                        String p = url.replace("新房", "").trim();
                        intent.setClass(getActivity(), DetailActivity.class);
                        intent.putExtra("projectId", p);
                        startActivity(intent);
                        return;
                    } else if (url.contains("fang1/")) {
                        adFang1(url, intent);
                        return;
                    } else if (url.contains("house/")) {
                        adHouse(url, intent);
                        return;
                    } else if (url.contains("tools")) {
                        adTools(url, intent);
                        return;
                    } else {
                        // Non-https targets containing event/event are mini program paths, opened
                        // in WeChat with ghTitle, the last gh title stored by loading or page
                        // selection, as the user name.
                        if (!url.contains("https") && url.contains("event/event")) {
                            new ShareForParty(requireContext());
                            IWXAPI iwxapi = null; //装载小程序代码的容器
                            iwxapi = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID", true);
                            // Below the required support level only a prompt is shown; the launch
                            // request below is sent either way.
                            if (iwxapi.getWXAppSupportAPI() < 0x22000001) {// 检查微信版本是否支持打开小程序
                                PromptHelper.displayMessage(requireContext(), "您未安装微信，请先安装微信客户端");
                            }
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = ghTitle;
                            req.path = url;
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; //正式版
                            iwxapi.sendReq(req); // 打开小程序

                            return;
                        } else if (TextUtils.isEmpty(url) || url.contains("#")) {
                            return;
                        }
                        type = pointAType.get(a);

                        String url2 = pointAUrl.get(a).contains("http") ? pointAUrl.get(a) : "https://" + pointAUrl.get(a);
                        // A title containing login in any case requires a signed-in user; the page
                        // title is the lowercased title with login removed, e.g. 活动Login shows 活动.
                        if (type.toLowerCase().contains("login")) {
                            // Not signed in: the page details and HtmlShowActivity go to
                            // CodeLoginActivity.startLogin instead of opening the page now.
                            if (!UserHelper.isLoggedInBefore(getActivity())) {
                                Bundle b = new Bundle();
                                b.putString("jty", "1");
                                b.putString("title", type.toLowerCase().replace("login", ""));
                                b.putString("url", url2 + "?jty=1");
                                b.putInt("needCookie", 1);
                                CodeLoginActivity.startLogin(getActivity(), HtmlShowActivity.class, b);
                                return;
                            }
                            // Signed-in users get the jty=1 query and the needCookie flag.
                            intent.putExtra("url", url2 + "?jty=1");
                            intent.putExtra("needCookie", 1);

                        } else {
                            intent.putExtra("url", url2);
                        }
                        // Both branches end by opening HtmlShowActivity with jty set to 1.
                        intent.setClass(getActivity(), HtmlShowActivity.class);
                        intent.putExtra("jty", "1");
                        intent.putExtra("title", type.toLowerCase().replace("login", ""));

                        startActivity(intent);

                    }

            }
        }
    };

    // 为true时停止自动轮播
    public void setCurrentByHand(boolean currentByHand) {
        // Setting false does not restart the carousel by itself; sliding resumes only when
        // onResume, a touch move or a load posts a new slide message.
        this.currentByHand = currentByHand;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only finds the views; setLocationId needs them to exist before it can size the view and
        // start loading.
        View rootView = inflater.inflate(R.layout.ad_fragment_layout, container, false);
        viewPager = (ChildViewPager) rootView.findViewById(R.id.ad_view_pager);
        naviLayout = (LinearLayout) rootView.findViewById(R.id.navi_point);

        activity = getActivity();

        llNavi = (LinearLayout) rootView.findViewById(R.id.ll_navi);

        tvListSize = (TextView) rootView.findViewById(R.id.tv_list_size);

        tvCurrent = (TextView) rootView.findViewById(R.id.tv_current);

        return rootView;
    }

    // 首页广告位距离左右两侧的间距
    public void setMargin(int margin) {
        // The margin is stored even when detached so later height calculations use it; with a view
        // present the height is recomputed at once, e.g. screen 1080, margin 0, width 1125 and
        // height 420 give 403.
        this.margin = margin;
        if (getActivity() == null || getView() == null) {
            return;
        }
        int js = (int) (getScreenScale() * imgHeight);
        getView().getLayoutParams().height = js;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /**
     * Takes effect at the next load, when the dots are created.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Used as the dot's left and right margin at the next load; zero or less falls back to 5.
     */
    public void setPointSpace(int space) {
        pointSpace = space;
    }


    public float getScreenScale() {
        // Ratio of usable screen width to reference width, as a float so sizes below the reference
        // scale down.
        return (float) (Utils.getScreenWidth(getActivity()) - margin) / (float) imgWidth;
    }

    @Override
    public void onPause() {
        // Stops auto-slide and any pending reload while paused; onResume restarts only the slide.
        mHandler.removeMessages(MSG_SLIDE);
        mHandler.removeMessages(MSG_RELOAD);
        super.onPause();
    }


    /**
     * Without one, the touch listener only restarts the slide timer.
     */
    public void setRefreshLayout(BaseSwipeRefreshLayout refresh) {
        this.refreshLayout = refresh;
    }

    @Override
    public void onResume() {
        // Slot 888 never auto-slides.
        if (!"888".equals(mLocationId)) {
            mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
        }
        super.onResume();
    }

    /**
     * Receives the shared info array with -1, -2 or -3 after load outcomes that reach a report.
     */
    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    public void setRelativeType(int type) {
        relativeType = type;
    }

    public void setUrl(String url) {
        this.urlString = url;
    }

    public void setLocationId(String id) {

        mLocationId = id;
        // Needs the activity, naviLayout and root view, so it must run after onCreateView; the dot
        // margins change only for slot 42.
        int rightBottom = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) naviLayout.getLayoutParams();
        if ("42".equals(mLocationId)) {
            param.rightMargin = rightBottom;
            param.bottomMargin = rightBottom;
        }
        naviLayout.setLayoutParams(param);
        // Slots 559 and 560 keep their layout height; every other slot gets the scaled image
        // height.
        if (!"560".equals(mLocationId) && !"559".equals(mLocationId)) {
            ViewGroup.LayoutParams layPrams = getView().getLayoutParams();
            if (imgHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
                layPrams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                int js = (int) (getScreenScale() * imgHeight);
                layPrams.height = js;
            }
            getView().setLayoutParams(layPrams);
        }

        // Each call starts a new load for the given slot.
        if (viewPager != null) {
            startToLoadAD();
        }

    }

    // 广告位图片高度和宽度，传负数则按默认高宽
    public void setImgHeight(int itemHeight, int imBoxWidth) {
        // Zero also leaves a value unchanged; the first argument is the height, the second the
        // width.
        if (itemHeight > 0) {
            imgHeight = itemHeight;
        }
        if (imBoxWidth > 0) {
            imgWidth = imBoxWidth;
        }
    }

    // 开始获取图片
    private void startToLoadAD() {
        // Slot 888 skips the request but still gets the tap, page and touch listeners.
        param.put("locationId", mLocationId);
        if (!"888".equals(mLocationId)) {
            getAd(urlString, param);
        }
        viewPager.setOnSingleTouchListener(singleTouchListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (param == null) {
            startToLoadAD();
        }
    }

    /**
     * Returns false for every event so the pager still handles the drag; it only restarts the
     * slide timer on moves and, when a refresh layout is set, toggles it.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (refreshLayout == null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        mHandler.removeMessages(MSG_SLIDE);
                        mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
                        break;
                }
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = event.getY();
                    startX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mHandler.removeMessages(MSG_SLIDE);
                    mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
                    float endX = event.getX();
                    float endY = event.getY();
                    // A mostly horizontal drag, e.g. dx 40 against dy 10, disables refreshing
                    // until the finger lifts or the gesture is cancelled.
                    if (Math.abs((endX - startX)) > Math.abs((endY - startY))) { // 横向移动
                        refreshLayout.setEnabled(false); // 禁用刷新
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel always re-enable refreshing, even after vertical drags that
                    // never disabled it.
                    refreshLayout.setEnabled(true);
                    break;
            }
            return false;
        }
    };

    /**
     * Hides the whole fragment view and reports -2, the no-ads code, for this slot.
     */
    private void goneMe() {
        viewPager.setVisibility(View.GONE);
        naviLayout.setVisibility(View.GONE);
        getView().setVisibility(View.GONE);
        if (clicklistener != null) {
            info[0] = mLocationId;
            info[1] = -2;
            clicklistener.reply(info);
        }
    }

    // 广告位id,广告展示一个还是以上 -1 - 1个 -2无广告 -3以上
    public void getAd(String man, Map<String, Object> pm) {

        Log.e("TAG", "URL" + man);
        Log.e("TAG", "param" + pm);
        // Retry timer: a status-1 response removes it, while a failed request, a non-1 status or a
        // null map leaves it, so the slot reloads five seconds later.
        mHandler.sendEmptyMessageDelayed(MSG_RELOAD, 5000);
        new RequestHelper(getActivity(), man, pm) {
            @Override
            public void doSuccess(byte[] data) {
                if (getActivity() == null) {
                    return;
                }
                // Decodes the body with the platform default charset.
                String result = new String(data);
                Gson gson = new Gson();
                // Gson maps JSON numbers to Double in an untyped Map, hence the Double cast and
                // floor when reading status.
                Map<String, Object> map = gson.fromJson(result,
                        new TypeToken<Map<String, Object>>() {
                        }.getType());
                if (map == null) {
                    getView().setVisibility(View.GONE);
                    goneMe();
                    PromptHelperB.displayMessage(getActivity(), "获取失败");

                } else {
                    int status = (int) Math.floor((Double) map.get("status"));
                    Log.e("TAG", "广告数据" + JSON.toJSONString(map));
                    try {
                        if (status == 1) {
                            // Dot alignment is reset on each successful load.
                            if (rightPosition) {
                                naviLayout.setGravity(Gravity.RIGHT);
                                naviLayout.setPadding(0, 0, 20, 0);
                            } else {
                                naviLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                            }
                            pointArrayA.clear();
                            // A status-1 response cancels the retry even when it turns out to hold
                            // no ads.
                            mHandler.removeMessages(MSG_RELOAD);

                            List<Map<String, String>> list = (List<Map<String, String>>) map.get("content");
                            // No ads hides the slot, except for 560, which continues with an empty
                            // page list and reports -3 below.
                            if (list.size() == 0 && !"560".equals(mLocationId)) {
                                goneMe();
                                getView().setVisibility(View.GONE);
                                return;
                            }
                            pageArray.clear();
                            pointAUrl.clear();
                            pointAType.clear();
                            naviLayout.removeAllViews();
                            for (int i = 0; i < list.size(); i++) {
                                String type = null;
                                // Page labels: the ad title for 559 and 560, a fixed label for 44,
                                // null for other slots.
                                if ("560".equals(mLocationId) || "559".equals(mLocationId)) {
                                    type = list.get(i).get("title");
                                    Log.e("TAG", "title" + type);

                                } else if ("44".equals(mLocationId)) {
                                    type = "广告";
                                }
                                String title = list.get(i).get("title");
                                if (!TextUtils.isEmpty(title) && title.contains("gh")) {
                                    ghTitle = title;
                                }

                                Log.e("TAG", "------title" + type);
                                String s = list.get(i).get("targetUrl");
                                // Urls and titles are appended per ad; these lists are cleared
                                // with the page list on every successful load.
                                pointAUrl.add(s);
                                pointAType.add(list.get(i).get("title"));
                                String pic = list.get(i).get("pic");

                                PagerKeeper ak = new PagerKeeper(type, pic);
                                pageArray.add(ak);
                                ImageView pointImg = new ImageView(getActivity());
                                pointImg.setImageResource(R.drawable.point);
                                pointImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // Dot size is the resource size times scale, truncated to whole
                                // pixels.
                                int pointSize = (int) getResources().getDimension(com.example.zxing.R.dimen.ad_nav_point_size);
                                int realSize = (int) (pointSize * scale);
                                LinearLayout.LayoutParams pointParam = new LinearLayout.LayoutParams(realSize, realSize);
                                int space = pointSpace > 0 ? pointSpace : 5;
                                pointParam.setMargins(space, 0, space, 0);
                                pointImg.setLayoutParams(pointParam);
                                pointArrayA.add(pointImg);
                                naviLayout.addView(pointImg);
                                tvListSize.setText(list.size() + "");
                            }

                            // Single ad: no dots and code -1; any other count, including zero for
                            // 560, reports -3.
                            if (list.size() == 1) {
                                naviLayout.setVisibility(View.GONE);
                                if (clicklistener != null) {
                                    info[0] = mLocationId;
                                    info[1] = -1;
                                    clicklistener.reply(info);
                                }

                            } else {
                                if (clicklistener != null) {
                                    info[0] = mLocationId;
                                    info[1] = -3;
                                    clicklistener.reply(info);
                                }
                            }
                            // Padding: ads a,b,c become a,b,c,a, then the element at size-2 (c) is
                            // inserted at the front, giving c,a,b,c,a; the first dot is disabled
                            // as the current marker.
                            if (pointArrayA.size() > 1) {
                                pointArrayA.get(0).setEnabled(false); // 第一张和第最后一张是一样

                                pageArray.add(pageArray.get(0));
                                pageArray.add(0, pageArray.get(pageArray.size() - 2));
                            }
                            ImageTaskAdapter adPageAdapter = new ImageTaskAdapter(getActivity(), pageArray); // 设置自定义适配器
                            adPageAdapter.setmId(mLocationId);
                            adPageAdapter.setRelativeType(relativeType);
                            viewPager.setAdapter(adPageAdapter);

                            // Starts on the first real ad at page 1, so the leading copy is
                            // reached only by swiping back.
                            if (pointArrayA.size() > 1) {
                                viewPager.setCurrentItem(1, true);
                                positionA = 1;
                            }

                            // Auto-slide restarts for every status-1 result, including a single
                            // ad, where the handler keeps it on page 0.
                            mHandler.sendEmptyMessageDelayed(MSG_SLIDE, 5000);
                        } else if (status == 0) {
                            PromptHelperB.displayMessage(getActivity(), "参数错误");
                        } else if (status == -1) {
                            PromptHelperB.displayMessage(getActivity(), "网络不稳定");
                        } else if (status == -2) {
                            PromptHelperB.displayMessage(getActivity(), "获取失败");
                        }
                    } catch (NullPointerException e) {
                        // Catches null failures in the status-1 handling, such as a missing
                        // content list at list.size(); the view is left as it was.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void doFail(byte[] data) {
                // Only a prompt; the pending reload message repeats the request.
                PromptHelperB.displayMessage(getActivity(), "网络不稳定");
            }

        };

    }


    /**
     * Finds two digit runs anywhere in the url, e.g. a path ending fang1/123-4.htm gives projectId
     * 123 and projectType 4, and opens NewHouseTypeActivity with an empty name; a url that doesn't
     * match does nothing.
     */
    private void adFang1(String url, Intent intent) {
        // 构造一个正则表达式

        String patternString = "fang1/(\\d+)-(\\d+).htm";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(patternString);

        // 创建一个匹配器
        Matcher matcher = pattern.matcher(url);

        // 查找匹配项
        if (matcher.find()) {

            // 提取组，组索引从1开始，0代表整个匹配项
            String projectId = matcher.group(1);
            String projectType = matcher.group(2);

            Log.e("TAG", "-----" + projectId + "    " + projectType);
            Intent i = new Intent(getActivity(), NewHouseTypeActivity.class);
            i.putExtra("projectId", projectId);
            i.putExtra("projectType",projectType);
            i.putExtra("projectName", "");
            startActivity(i);

        }
    }

    /**
     * Same steps as adFang1 for house/ paths, opening the same NewHouseTypeActivity with the ids
     * it finds.
     */
    private void adHouse(String url, Intent intent) {
        // 构造一个正则表达式

        String patternString = "house/(\\d+)-(\\d+).htm";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(patternString);

        // 创建一个匹配器
        Matcher matcher = pattern.matcher(url);

        // 查找匹配项
        if (matcher.find()) {

            // 提取组，组索引从1开始，0代表整个匹配项
            String projectId = matcher.group(1);
            String projectType = matcher.group(2);

            Log.e("TAG", "-----" + projectId + "    " + projectType);
            Intent i = new Intent(getActivity(), NewHouseTypeActivity.class);
            i.putExtra("projectId", projectId);
            i.putExtra("projectType",projectType);
            i.putExtra("projectName", "");
            startActivity(i);

        }
    }

    /**
     * Sends the tools target to the fetchAdvertiseUrl endpoint and routes the url returned in
     * content; results without fang1/ or house/ and failed requests do nothing. The local param
     * map shadows the field, so the slot's locationId is not sent.
     */
    private void adTools(String url, Intent intent) {
        // 由服务端解析出实际跳转链接

        Map<String, Object> param = new HashMap<>();
        param.put("url", url);

        RequestHelper.httpRequire(getActivity(),
                param,
                "https://api.listing-portal.example/apiv1/active/fetchAdvertiseUrl",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> data) {
                        String url = (String) data.get("content");
                        if (url.contains("fang1/")) {
                            adFang1(url, intent);
                        } else if (url.contains("house/")) {
                            adHouse(url, intent);
                        }
                    }

                    @Override
                    public void doFail(int state) {

                    }
                }, false);
    }


}
