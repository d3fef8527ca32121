/*
 * Shows a full-screen popup of quick-share entries: house types, project, store, organization and
 * visiting card. The constructor inflates the layout, builds the PopupWindow and sizes the menu,
 * in that order. show() asks AgentInfo for the agent's data through the shared
 * baseInfoClickListener with SHOP_STATUS, then displays the popup at once or when the anchor is
 * attached. Clicks either start another activity, or set STORE or ORGANIZATION on that same
 * listener and request again; the reply reads the param back to decide whether to build a share
 * link for ShareFunctionUtil. Dismissal removes the listener from AgentInfo and drops the window
 * after a 10 ms delay.
 */
package com.miretia.agent.function_package.mainpage.homepage.quickshare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.ManageHouseActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.homepage.HomePopupWindow;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.util.Map;

/**
 * Each instance owns one PopupWindow, made only in the constructor; once dismissed the field is
 * null and show() does nothing, so a new instance is needed to show it again.
 */
public class QuickSharePopupwindow implements View.OnClickListener {
    private Activity mContext;
    private PopupWindow window;
    /**
     * Share text used by the STORE reply when the agent's declaration is empty or equals the
     * placeholder checked there.
     */
    private String defaultString="以诚感人者 人亦诚而应\n" +
            "愿以我全力以赴 换来您乐享生活";
        /**
         * Fixed share text used for every ORGANIZATION share; the title and logo come from the
         * reply.
         */
        private final String defaultIntermediaryManifesto="服务创造价值，专业赢得信任！欢迎进入本店查看更多房源。";
    private HomePopupWindow popupWindow;

    /**
     * Request codes set on baseInfoClickListener before each reStoreInfo call; the reply switches
     * on them, so they must stay distinct.
     */
    public static final int STORE = 0x0005;
    public static final int SHOP_STATUS = 0x0014;
    public static final int ORGANIZATION = 10;

    private RelativeLayout root;
    private LinearLayout typeLayout;
    private LinearLayout shareStoreLayout;
    private LinearLayout shareOriganizationLayout;
    private LinearLayout cardLayout;
    private LinearLayout shareHouseLayout;
    private LinearLayout shareProjectLayout;
    private LinearLayout shareMenuLayout;
    private ImageView houseImage;
    private TextView houseText;
    private TextView organizationText;
    private View line;
    private Dialog progress;
    /**
     * Starts false and changes only through setAgent; houseManager and the reply's visibility
     * rules read it, so it must be set before the user taps or a reply arrives.
     */
    private boolean isAgent=false;
    private AgentInfo agentInfo;
    private Handler mHandler;
    /**
     * Null until the first Map reply fills it; houseManager compares it with "2", and null counts
     * as not "2".
     */
    private String agentType;

    public QuickSharePopupwindow(Activity context) {
        this.mContext = context;
        popupCreate();
    }

    /**
     * initView must come first because createPopup wraps its view and initData2 measures views it
     * found; getData has no body.
     */
    private void popupCreate() {
        View view = initView();
        getData();
        createPopup(view);
        initData2();
    }

    public void setAgent(boolean isAgent){
        this.isAgent=isAgent;
    }

    /**
     * Also creates mHandler, which setBack and dismiss post to, so both rely on the constructor
     * having run this.
     */
    private void initData2() {
        agentInfo=AgentInfo.getAgentInfo(mContext);
        mHandler=new Handler();
        int mHouseTopHeight=(int) mContext.getResources().getDimension(R.dimen.dip_42);
        int mOffset=(int)mContext.getResources().getDimension(R.dimen.dip_74);
        // measure(0,0) passes UNSPECIFIED specs, giving the row's natural height before any layout
        // pass.
        shareHouseLayout.measure(0,0);
        // Room for three header rows, four item rows and a fixed offset; e.g. 42 px headers, 100
        // px rows and 74 px offset give 126 + 400 + 74 = 600 px.
        int height=mHouseTopHeight*3+shareHouseLayout.getMeasuredHeight()*4+mOffset;
        shareMenuLayout.setMinimumHeight(height);
    }

    private void getData() {
    }

    private View initView() {
        // Inflated with no parent, so the popup is what gives the view its size.
        View share = LayoutInflater.from(mContext).inflate(com.miretia.agency_im.R.layout.share_quick, null);
        root = share.findViewById(com.miretia.agency_im.R.id.root);
        houseImage = share.findViewById(com.miretia.agency_im.R.id.share_house_image);
        houseText = share.findViewById(com.miretia.agency_im.R.id.share_house_text);
        line = share.findViewById(com.miretia.agency_im.R.id.share_line);
        typeLayout = share.findViewById(com.miretia.agency_im.R.id.share_house_type_layout);
        organizationText = share.findViewById(com.miretia.agency_im.R.id.share_organization_text);
        cardLayout = share.findViewById(com.miretia.agency_im.R.id.share_visiting_card_layout);
        shareProjectLayout = share.findViewById(com.miretia.agency_im.R.id.share_project_layout);
        shareHouseLayout = share.findViewById(com.miretia.agency_im.R.id.share_house_layout);
        shareMenuLayout = share.findViewById(com.miretia.agency_im.R.id.share_menu_layout);
        shareOriganizationLayout = share.findViewById(com.miretia.agency_im.R.id.share_organization_layout);
        shareStoreLayout = share.findViewById(com.miretia.agency_im.R.id.share_store_layout);

        // Every tappable entry, the dismiss area and the four house-type buttons all route to
        // onClick below.
        shareHouseLayout.setOnClickListener(this);
        shareOriganizationLayout.setOnClickListener(this);
        shareStoreLayout.setOnClickListener(this);
        share.findViewById(com.miretia.agency_im.R.id.dismiss_view).setOnClickListener(this);
        share.findViewById(com.miretia.agency_im.R.id.share_second).setOnClickListener(this);

        share.findViewById(com.miretia.agency_im.R.id.share_rent).setOnClickListener(this);

        share.findViewById(com.miretia.agency_im.R.id.share_shop).setOnClickListener(this);
        share.findViewById(com.miretia.agency_im.R.id.share_office).setOnClickListener(this);


        shareProjectLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);

        return share;
    }

    /**
     * Sizes the popup to the real display, which includes system bars, minus the status bar; e.g.
     * 1920 px tall with a 63 px bar gives 1857 px.
     */
    private void createPopup(View v) {
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getRealSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        int barHeight = getBarHeight();
        window = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setWidth(screenWidth);
        window.setHeight(screenHeight - barHeight);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss a focusable
        // PopupWindow.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setAnimationStyle(R.style.popwin_anim_bottom_up);

        window.setClippingEnabled(false);//不用限制显示的区域
        // Runs on every dismissal, including ones not made through dismiss(), so the listener is
        // always detached and window always ends null.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AgentInfo.getAgentInfo(mContext).removeClickListener(baseInfoClickListener);
                window = null;
            }
        });
    }

    /**
     * The SHOP_STATUS request is made before showing so the reply can set whether the organization
     * entry is visible.
     */
    public void show(final View anchor, final View v) {
        baseInfoClickListener.setParam(SHOP_STATUS);
        agentInfo.reStoreInfo(baseInfoClickListener);
        // A view has no window token before it is attached, as in onCreate, so showing then is
        // deferred to the attach callback.
        if (anchor.getWindowToken() != null) {//在onCreat方法中anchor的windowToken为null
            if (window != null && !window.isShowing()) {

                showHouseLayout(false);
                window.showAsDropDown(anchor);
                // Starts fully transparent; setBack tints it after the slide-up animation has had
                // time to run.
                root.setBackgroundColor(0x00ffffff);
                setBack(v);
            }
        } else {
            anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The listener removes itself only once a token exists, so it fires the show
                    // at most once.
                    if (v.getWindowToken() != null) {
                        if (window != null && !window.isShowing()) {

                            showHouseLayout(false);
                            window.showAsDropDown(anchor);
                            root.setBackgroundColor(0x00ffffff);
                            setBack(v);
                        }
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
    }

    /**
     * Posts the shared runnable 360 ms later to tint the backdrop.
     */
    private void setBack(final View mView) {
        mHandler.postDelayed(runnable,360);
    }


    @Override
    public void onClick(View v) {
        // The four house-type buttons pass type codes "1" to "4" to houseManager, which forwards
        // them as houseType.
        switch (v.getId()) {
            case com.miretia.agency_im.R.id.dismiss_view:
                dismiss();
                break;
            case com.miretia.agency_im.R.id.share_rent:
                houseManager("2");
                break;
            case com.miretia.agency_im.R.id.share_shop:
                houseManager("3");
                break;
            case com.miretia.agency_im.R.id.share_office:
                houseManager("4");
                break;
            case com.miretia.agency_im.R.id.share_second:
                houseManager("1");

                break;
            case com.miretia.agency_im.R.id.share_project_layout:
                showHouseLayout(false);
                Intent intent=new Intent(mContext,ShareProjectActivity.class);
                intent.putExtra("isAgent",isAgent);
                mContext.startActivity(intent);
                dismiss();
                break;
            // Only opens the house-type row; a type must then be picked from it.
            case com.miretia.agency_im.R.id.share_house_layout:
                showHouseLayout(true);
                break;
            case com.miretia.agency_im.R.id.share_store_layout:
                showHouseLayout(false);
                // If showing the loading dialog throws, the error is only printed and the request
                // still goes out; the reply closes the dialog.
                progress = PromptHelperB.createLoadingDialog(mContext, "");
                try {
                    progress.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseInfoClickListener.setParam(STORE);
                agentInfo.reStoreInfo(baseInfoClickListener);
                break;
            case com.miretia.agency_im.R.id.share_organization_layout:
                // What this entry does depends on its label: with the store-share label it
                // requests ORGANIZATION and breaks, otherwise it falls through to the visiting
                // card case.
                if("门店分享".equals(organizationText.getText().toString())) {
                    showHouseLayout(false);
                    progress = PromptHelperB.createLoadingDialog(mContext, "");
                    try {
                        progress.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    baseInfoClickListener.setParam(ORGANIZATION);
                    agentInfo.reStoreInfo(baseInfoClickListener);
                    break;
                }
                // otherwise handled like the visiting card entry
            case com.miretia.agency_im.R.id.share_visiting_card_layout:
                showHouseLayout(false);
                popupWindow = new HomePopupWindow(mContext);
                // The cast needs mContext to be a BaseActivity; any other Activity throws
                // ClassCastException here.
                popupWindow.show(((BaseActivity) mContext).getBottomLine());
                dismiss();
                break;
                default:break;
        }
    }

    /**
     * Non-agents get a dialog and no navigation. accountType is "new" only when agentType is "2"
     * and type is not "2"; e.g. type "1" with agentType "2" gives "new", type "2" or a null
     * agentType gives "second".
     */
    private void houseManager(String type) {
        if(!isAgent){
            PromptHelper.portPastDialog(mContext);
            return;
        }
        Intent intent=new Intent(mContext, ManageHouseActivity.class);
        if("2".equals(type)||!"2".equals(agentType)){
            intent.putExtra("accountType","second");
        }else {
            intent.putExtra("accountType","new");
        }
        intent.putExtra("houseType",type);
        mContext.startActivity(intent);
        dismiss();
    }

    /**
     * The separator's visibility serves as the open/closed flag, so repeated calls with the same
     * value change nothing; opening highlights the house icon and text, closing greys them.
     */
    private void showHouseLayout(boolean isShow) {
        if(isShow) {
            if(line.getVisibility()!=View.VISIBLE){
                line.setVisibility(View.VISIBLE);
                typeLayout.setVisibility(View.VISIBLE);
                houseImage.setImageResource(com.miretia.agency_im.R.drawable.page_home_button_share_fyfx);
                houseText.setTextColor(0xffff5200);
            }
        }else{
            if(line.getVisibility()==View.VISIBLE){
                line.setVisibility(View.INVISIBLE);
                typeLayout.setVisibility(View.GONE);
                houseImage.setImageResource(com.miretia.agency_im.R.drawable.page_home_button_share_fyfx_hui);
                houseText.setTextColor(0xff444444);
            }
        }
    }

    /**
     * Sets a white backdrop with alpha 0xc0, making the area behind the menu semi-opaque.
     */
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            root.setBackgroundColor(0xc0ffffff);
        }
    };

    /**
     * The backdrop is cleared first and the window is dismissed 10 ms later. The listener is
     * removed even when nothing is showing, so replies after this call reach the listener only if
     * AgentInfo still holds it.
     */
    public void dismiss() {
        if (window != null && window.isShowing()) {
            root.setBackground(new ColorDrawable(0x00ffffff));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                    window=null;
                }
            },10);

        }
        agentInfo.removeClickListener(baseInfoClickListener);
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    //获取状态栏高度
    private int getBarHeight() {
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * One listener serves all three request codes. It closes any loading dialog first. A null
     * result sends the user to login with basePageType 0 and a prompt, and an Integer equal to
     * AgentInfo.ERROR is ignored. Only a Map result updates the UI or shares.
     */
    AllReplyAbstract baseInfoClickListener = new AllReplyAbstract() {
        @Override
        public void reply(Object result) {
            if (progress != null && progress.isShowing()) {
                try {
                    progress.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Read before the result checks; the cast unboxes, so getParam must hold an Integer.
            int param = (int) getParam();
            if (result == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("basePageType", 0);
                CodeLoginActivity.startLogin(mContext, HomeActivity.class, bundle);
                PromptHelperB.displayMessage(mContext, "请重新登录");
                return;
            }
            if (result instanceof Integer) {
                if ((int) result == AgentInfo.ERROR) {
                    return;
                }
            }
            if (result instanceof Map) {
                Map map = (Map) result;
                String agentId = (String) map.get("agentId");
                agentType = (String) map.get("agentType");
                String declaration = (String) map.get("declaration");
                String pic = (String) map.get("pic");
                String userName = (String) map.get("userName");
                String intermediaryName = (String) map.get("intermediaryName");
                String regionName = (String) map.get("regionName");
                String keyArea = (String) map.get("keyArea");
                String typeNum = (String) map.get("typeNum");
                String shopStatus = (String) map.get("shopStatus");
                Map storeInfo = (Map) map.get("storeInfo");
                String reportPort = (String) map.get("reportPort");


                // The project entry is shown to agents, or to others whose reportPort is "1".
                if(isAgent||"1".equals(reportPort)) {
                    shareProjectLayout.setVisibility(View.VISIBLE);
                }else{
                    shareProjectLayout.setVisibility(View.GONE);
                }

                if(isAgent){
                    cardLayout.setVisibility(View.VISIBLE);
                    shareStoreLayout.setVisibility(View.GONE);
                }else{
                    cardLayout.setVisibility(View.GONE);
                    shareStoreLayout.setVisibility(View.GONE);
                }

                switch (param) {
                    case STORE:
                        // Shares only when shopStatus is "1"; the link path joins agentId and
                        // typeNum, e.g. 88 and 3 give 88-3.htm. The title prefix depends on
                        // agentType being "1".
                        if ("1".equals(shopStatus)) {
                            dismiss();
                            String url = "https://m.agency-site.example/jjrsf/" + agentId + "-" + typeNum + ".htm?activity=315";
                            String title = "1".equals(agentType) ? "优秀经纪人 " + userName : "精英顾问 " + userName;
                            String content;
                            // Falls back to defaultString when the declaration is empty or equals
                            // the placeholder.
                            if (TextUtils.isEmpty(declaration) || "无".equals(declaration)) {
                                content = defaultString;
                            } else {
                                content = declaration;
                            }
                            ShareFunctionUtil.share(mContext, url, title, content, pic, null);
                        } else {
                            PromptHelperB.displayMessage(mContext, "您的店铺已关闭，无法分享");
                        }
                        break;
                    case ORGANIZATION:
                        dismiss();
                        // Company id, name and logo all come from the nested storeInfo map and
                        // feed the link, title and image.
                        String companyId = (String) storeInfo.get("companyId");
                        String companyName = (String) storeInfo.get("companyName");
                        String conpanyLogo = (String) storeInfo.get("companyLogo");
                        String url = "https://m.agency-site.example/intermediary/" + companyId + ".htm?agent=1";

                        String title = companyName;
                        String content= defaultIntermediaryManifesto;
                        ShareFunctionUtil.share(mContext, url, title, content, conpanyLogo, null);
                        break;
                    case SHOP_STATUS:
                        // String.valueOf turns a missing companyId into the text null, which is
                        // not empty, so here the entry is hidden only when storeInfo is null or
                        // companyId is an empty string.
                        if (storeInfo != null && !TextUtils.isEmpty(String.valueOf(storeInfo.get("companyId")))) {
                            shareOriganizationLayout.setVisibility(View.VISIBLE);
                        }else{
                            shareOriganizationLayout.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    };
}
