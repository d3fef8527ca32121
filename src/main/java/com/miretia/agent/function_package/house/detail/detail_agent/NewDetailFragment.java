/*
 * Shows one project's details and lets the agent act on them. The host supplies the project id
 * through putProject, and optionally an ID-card value through setCard. Once the activity exists,
 * initData asks AgentInfo for the agent's "reportPort" flag, and only then does getData post the
 * project request. callBack.doSuccess stores the response content in json, copies values into
 * fields, and shows or hides each section depending on login state, that flag and the data.
 * onClick later reads those same fields to call, chat, open the house-type or web page, or begin
 * reporting. Reporting first runs a member-auth check in httpLimitsInfo and may show an ID-card
 * dialog instead of opening ReportActivity.
 */
package com.miretia.agent.function_package.house.detail.detail_agent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.HtmlShowNewsActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.house.detail.fangxiaoer_package.house_new.NewHouseTypeActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.tool.IMTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.ViewAddTool;
import com.netease.nim.demo.session.SessionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the click listener for its own views and as the confirm listener of the OCR ID-card
 * dialog.
 */
public class NewDetailFragment extends Fragment implements View.OnClickListener, HomeOcrIdCardDialog.OnDialogClickListener {

    /**
     * toMsiteUrl comes from the response; if it contains "http" the detail entry is shown and the
     * URL decides toType. regionName is passed on to login and to ReportActivity.
     */
    private String toMsiteUrl,regionName;
    private LinearLayout toDetailHtml;
    /**
     * Both are parsed from toMsiteUrl when it matches a house or fang1 pattern, and are sent to
     * NewHouseTypeActivity only when both are non-empty.
     */
    private String houseId,projectType;
    private TelDialog telDialog;
    /**
     * phoneNumber holds the main number, with ",toTel" appended when a second number exists; it is
     * assigned in doSuccess.
     */
    private String projectName,phoneNumber;
    /**
     * The on-site consultant row is shown only when this is "1" and the user is logged in with
     * isReport "1".
     */
    private String isOnsiteShow;//现场开关是否打开
    private TextView fragment_new_detail_house_name;
    private TextView fragment_new_detail_project_type,addresses;
    private ImageView hallMarkImage;
    private LinearLayout featureLayout;

    //项目ID
    private String projectId,projectAddress;

    /**
     * doSuccess resets this to "1" or "2" whenever toMsiteUrl is a full URL; otherwise it keeps
     * its previous value, which starts as "2".
     */
    private String toType = "2";//1 打开户型页 2 打开网页

    /**
     * Content map of the last successful project response; null until doSuccess runs. The chat
     * click reads showMobile from it.
     */
    private Map<String, Object> json;

    private RelativeLayout timeLayout,borrowLayout,pointLayout,termLayout;
    private LinearLayout ruleLayout,infoLayout;
    private TextView ruleText, timeText, borrowText, pointText, termText, infoText,commissionText,activityDescText;
    private TextView tv_zc_name;
    /**
     * Pixel sizes read in initData. createFeatureText uses them for padding and margin, and
     * showPop uses dip5 for its text margin. They are 0 until initData runs.
     */
    private int dip4, dip5;
    //查看历史佣金
    private TextView historyCommission;
    private ImageView picImage;
    private View ruleLine, infoLine, saleLine;
    private RelativeLayout commissionLayout,activityDescLayout;
    private LinearLayout commissionExpandLayout;//佣金展开布局
    private TextView commissionExpandText;//佣金展开布局字
    private ImageView commissionExpandImage;//佣金展开布局字图片
    /**
     * Set through setCard and passed to ReportActivity as "isIdCardNum".
     */
    private String card;

    private LinearLayout llProjectZc;

    /** 顶部按钮返回 举报 */
    private ImageView fragment_new_detail_back;
    private TextView fragment_new_detail_report;
    /**
     * Filled from "onsiteTel". It is the number the IM lookup uses for chat and the value handed
     * to ReportActivity; it stays "" when the response has none.
     */
    private String zcTel = "";
    /**
     * Filled from "showOnsiteTel" and dialled by the consultant call button; when it is empty, the
     * hours dialog is shown instead.
     */
    private String zcTelCall = "";
    /**
     * Filled from "chBusMobile" only when that value is non-empty; the channel call button dials
     * nothing while this is "".
     */
    private String qdywTel = "";
    private LinearLayout projectQdywLayout;
    private TextView qdywText, zxQdywText,liaoBeiZc,tvZxZc;
    private View lineZcView,lineQdywView;


    private RelativeLayout fragment_new_detail_report_ll;
    private ScrollView house_detail_scrollview;


    /**
     * baoProjectid is the response "id" and is passed to ReportActivity. isReport is the agent's
     * "reportPort"; only "1" sends the session id, shows the consultant and channel rows, and
     * allows the commission block.
     */
    private String baoProjectid, isReport;
    /**
     * accid is cached after the first IM lookup, so later chat taps open the session directly.
     * showMobile is read from json when a chat tap occurs.
     */
    private String accid , showMobile;

    private RecyclerView activityDescRL;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the XML root gets its layout params from whatever container
        // the fragment manager later attaches it to.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new_detail, null);
        initView(inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Only looks up views and registers the fixed click targets. The house_detail_image entry gets
     * its listener later in doSuccess, and only for a full URL.
     */
    private void initView(View parent) {
        toDetailHtml = parent.findViewById(R.id.house_detail_image);
        tv_zc_name = parent.findViewById(R.id.tv_zc_name);

        fragment_new_detail_report = parent.findViewById(R.id.fragment_new_detail_report);
        fragment_new_detail_report.setOnClickListener(this);
        fragment_new_detail_back = parent.findViewById(R.id.fragment_new_detail_back);
        fragment_new_detail_back.setOnClickListener(this);
        fragment_new_detail_house_name = parent.findViewById(R.id.fragment_new_detail_house_name);
        house_detail_scrollview = parent.findViewById(R.id.house_detail_scrollview);

        fragment_new_detail_report_ll = parent.findViewById(R.id.fragment_new_detail_report_ll);


        fragment_new_detail_project_type = parent.findViewById(R.id.fragment_new_detail_project_type);
        lineZcView = parent.findViewById(R.id.project_line_zc_view);
        lineQdywView = parent.findViewById(R.id.project_line_qdyw_view);
        projectQdywLayout = parent.findViewById(R.id.ll_project_qdyw);
        qdywText = parent.findViewById(R.id.tv_qdyw_name);
        zxQdywText = parent.findViewById(R.id.tv_zx_qdyw);
        addresses = parent.findViewById(R.id.detail_address);
        //联系置业
        liaoBeiZc = parent.findViewById(R.id.tv_liaobei_zc);
        tvZxZc = parent.findViewById(R.id.tv_zx_zc);

        ruleLayout = (LinearLayout) parent.findViewById(R.id.fragment_rule_layout);
        llProjectZc = parent.findViewById(R.id.ll_project_zc);
        ruleText = (TextView) parent.findViewById(R.id.fragment_rule_text);
        timeLayout = (RelativeLayout) parent.findViewById(R.id.fragment_time_layout);
        timeText = (TextView) parent.findViewById(R.id.fragment_time_text);
        borrowLayout = (RelativeLayout) parent.findViewById(R.id.fragment_borrow_layout);
        borrowText = (TextView) parent.findViewById(R.id.fragment_borrow_text);
        pointLayout = (RelativeLayout) parent.findViewById(R.id.fragment_point_layout);
        pointText = (TextView) parent.findViewById(R.id.fragment_point_text);
        termLayout = (RelativeLayout) parent.findViewById(R.id.fragment_term_layout);
        termText = (TextView) parent.findViewById(R.id.fragment_term_text);
        infoLayout = (LinearLayout) parent.findViewById(R.id.fragment_info_layout);
        infoText = (TextView) parent.findViewById(R.id.fragment_info_text);
        ruleLine = parent.findViewById(R.id.rule_line);
        infoLine = parent.findViewById(R.id.info_line);
        saleLine = parent.findViewById(R.id.sale_line);
        picImage = parent.findViewById(R.id.head_pic_fragment);
        commissionLayout = parent.findViewById(R.id.commission_layout);
        commissionText = parent.findViewById(R.id.commission_point_text);
        commissionExpandLayout = parent.findViewById(R.id.commsission_expand_layout);
        commissionExpandText = parent.findViewById(R.id.commsission_expand_text);
        commissionExpandImage = parent.findViewById(R.id.commsission_expand_image);

        hallMarkImage = parent.findViewById(R.id.detail_hall_mark_image);
        featureLayout = parent.findViewById(R.id.detail_feature_layout);

        activityDescLayout = parent.findViewById(R.id.activity_desc_layout);
        activityDescText = parent.findViewById(R.id.activity_desc_text);
        activityDescRL = parent.findViewById(R.id.activity_desc_rl);

        //查看历史佣金
        historyCommission = parent.findViewById(R.id.history_commission);
        // Every listener set here is this fragment, so onClick dispatches these taps by view id.
        historyCommission.setOnClickListener(this);
        tvZxZc.setOnClickListener(this);
        liaoBeiZc.setOnClickListener(this);
        zxQdywText.setOnClickListener(this);
        commissionExpandLayout.setOnClickListener(this);
    }

    private void initData() {
        // The dimension resources are read before any request, so they are ready when feature
        // chips or the dialog are built.
        dip4 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip5 = (int) getActivity().getResources().getDimension(com.example.zxing.R.dimen.dip_5);

        // The project request waits for the agent-info reply. If the reply is not a Map, isReport
        // stays null, and getData then sends no session id and doSuccess hides the gated sections.
        AgentInfo.getAgentInfo(getActivity()).getInfoMap(new AllReplyAbstract() {
            @Override
            public void reply(Object o) {
                // The callback is unregistered from AgentInfo before any work is done.
                AgentInfo.getAgentInfo(getActivity()).removeClickListener(this);
                if (o instanceof Map) {
                    Map map = (Map) o;
                    if (map != null) {
                        isReport = (String) map.get("reportPort");
                    }
                }
                getData();
            }
        });

    }

    /**
     * Builds the request parameters. projectId always goes in (null if putProject was not called).
     * sessionId is added only when the user is logged in and isReport is "1"; for example, a
     * logged-out user sends only projectId.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("projectId", projectId);
        if (UserHelper.isLoggedInBefore(getActivity()) ) {
            if ("1".equals(isReport)) {
                map.put("sessionId", UserHelper.getSessionId(getActivity()));
            }
        }

        RequestHelper.httpRequire(getActivity(), map, "https://project-api.example/jsbapi/v2/viewJsbaoProjectInfo", callBack, true);

    }

    /**
     * Parses the "content" map. Every value read below is cast to String, so each must be a String
     * or absent. The field values set here (json, the phone numbers, toType, houseId,
     * baoProjectid) are what later clicks rely on.
     */
    RequestHelper.RequestCallback callBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            json = (Map<String, Object>) map.get("content");
            isOnsiteShow = (String) json.get("isOnsiteShow");
            toMsiteUrl = (String) json.get("toMsiteUrl");
            String picCover = (String) json.get("picCover");
            // The + "" turns a missing value into the text "null" before CommonUtil.isNull
            // receives it.
            projectName = CommonUtil.isNull(json.get("projectName") + "");
            projectAddress = CommonUtil.isNull(json.get("projectAddress")+"");
            String region = (String) json.get("regionName");
            String isPz = (String) json.get("ispz");
            String isYf = (String) json.get("isyf");
            String isSy = (String) json.get("issy");
            String isGy = (String) json.get("isgy");
            String isBs = (String) json.get("isbs");
            String isXzj = (String) json.get("isxzj");
            String recommendRule = (String) json.get("recommendRule");
            String coopStartTime = (String) json.get("coopStartTime");
            String deptId = (String) json.get("deptId");
            String coopEndTime = (String) json.get("coopEndTime");
            String paymentRecordsValue = (String) json.get("paymentRecordsValue");
            String commissionH = (String) json.get("commissionh");
            String protectUsTime = (String) json.get("protectUsTimeValue");
            String salesDynamics = (String) json.get("salesDynamics");
            baoProjectid = (String) json.get("id");
            String mainTel = (String) json.get("tel");
            String toTel = (String) json.get("toTel");
            String recommendCommission = (String) json.get("recommendCommission");
            String features = (String) json.get("features");
            String hallMark = (String) json.get("hallmark");
            zcTelCall = (String) json.get("showOnsiteTel");
            regionName = region;


            // Visibility rules: when logged out, or logged in with isReport other than "1", both
            // rows are hidden. Otherwise the channel row is shown, and the on-site row is shown
            // only when isOnsiteShow is "1".
            if (UserHelper.isLoggedInBefore(getActivity()) ) {
                if ("1".equals(isReport)) {
                    if ("1".equals(isOnsiteShow)) {
                        llProjectZc.setVisibility(View.VISIBLE);
                        tv_zc_name.setText((String) json.get("onsitePerson"));
                        // Without onsiteTel, zcTel keeps its current value, which starts as "".
                        if (json.get("onsiteTel") != null) {
                            zcTel = (String) json.get("onsiteTel");
                        }
                    } else {
                        llProjectZc.setVisibility(View.GONE);
                    }
                    projectQdywLayout.setVisibility(View.VISIBLE);
                    String chBusName = (String) json.get("chBusName");
                    String chBusMobile = (String) json.get("chBusMobile");
                    qdywText.setText(chBusName);
                    // An empty channel mobile leaves qdywTel as it was, so the call button stays
                    // inert while it is "".
                    if (!TextUtils.isEmpty(chBusMobile)) {
                        qdywTel = chBusMobile;
                    }
                } else {
                    llProjectZc.setVisibility(View.GONE);
                    projectQdywLayout.setVisibility(View.GONE);
                }
            } else {
                llProjectZc.setVisibility(View.GONE);
                projectQdywLayout.setVisibility(View.GONE);
            }

            // Must run after both row visibilities are set above, because it derives the separator
            // lines from them.
            judgeZcQdyw();


            // Spaces are removed from both numbers before they are combined; for example, "024
            // 1234" becomes "0241234".
            if (!TextUtils.isEmpty(mainTel)) {
                mainTel = mainTel.replaceAll(" ", "");
            }
            if (!TextUtils.isEmpty(toTel)) {
                toTel = toTel.replaceAll(" ", "");
            }


            // Example: mainTel "0241234" and toTel "88" give "0241234,88"; an empty toTel gives
            // just "0241234".
            if (TextUtils.isEmpty(toTel)) {
                phoneNumber = mainTel;
            } else {
                phoneNumber = mainTel + "," + toTel;
            }



            // Hidden first, so an empty or partial URL leaves the entry hidden. It is shown only
            // when the URL contains "http".
            toDetailHtml.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(toMsiteUrl)) {
                //只有完整网址才显示入口
                if (toMsiteUrl.contains("http")) {
                    toDetailHtml.setVisibility(View.VISIBLE);
                    toDetailHtml.setOnClickListener(NewDetailFragment.this);

                    // Example: a URL ending "house/123-1.htm" gives houseId "123" and projectType
                    // "1". Each "." in the patterns matches any character, and find searches
                    // anywhere in the URL.
                    String ruleString = "house/(\\d+)-(\\d+).htm";
                    Pattern compile = Pattern.compile(ruleString);
                    Matcher matcher = compile.matcher(toMsiteUrl);
                    boolean b = matcher.find();
                    matcher.groupCount();

                    String ruleString1 = "fang1/(\\d+)-(\\d+).htm";
                    Pattern compile1 = Pattern.compile(ruleString1);
                    Matcher matcher1 = compile1.matcher(toMsiteUrl);
                    boolean b1 = matcher1.find();
                    matcher1.groupCount();

                    // The house pattern wins over the fang1 pattern. A URL matching neither sets
                    // toType "2", so the tap opens it as a web page.
                    if(b){
                        houseId = matcher.group(1);
                        projectType = matcher.group(2);
                        toType ="1";
                        Log.e("TAG","fang1正则"+houseId+projectType);
                    }else if (b1){
                        houseId = matcher1.group(1);
                        projectType = matcher1.group(2);
                        toType ="1";

                    }else{
                        toType = "2";
                    }

                } else {
                    //网址拼接缺少http前缀 不能跳转
                    toDetailHtml.setVisibility(View.GONE);
                }
            }

            // Each type flag equal to "1" appends its label followed by a space. For example, ispz
            // and isbs set to "1" build "普宅 别墅 ", and the trailing space is cut further down.
            String tags = "";

            if ("1".equals(isPz)) {
                tags = tags + "普宅 ";
            }
            if ("1".equals(isYf)) {
                tags = tags + "洋房 ";
            }
            if ("1".equals(isSy)) {
                tags = tags + "商业 ";
            }
            if ("1".equals(isGy)) {
                tags = tags + "公寓 ";
            }
            if ("1".equals(isBs)) {
                tags = tags + "别墅 ";
            }
            if ("1".equals(isXzj)) {
                tags = tags + "写字间 ";
            }


            // Only three hallmark texts have a drawable; any other non-empty text hides the image,
            // just as an empty one does.
            if (TextUtils.isEmpty(hallMark)) {
                hallMarkImage.setVisibility(View.GONE);
            } else {
                hallMarkImage.setVisibility(View.VISIBLE);
                switch (hallMark) {
                    case "热卖":
                        hallMarkImage.setImageResource(R.drawable.page_nd__list_img_rm);
                        break;
                    case "高佣金":
                        hallMarkImage.setImageResource(R.drawable.page_nd__list_img_gyj);
                        break;
                    case "独家":
                        hallMarkImage.setImageResource(R.drawable.page_nd__list_img_dj);
                        break;
                    default:
                        hallMarkImage.setVisibility(View.GONE);
                        break;
                }
            }

            // Labels are split on commas with no trimming, and only the six known labels become
            // chips. For example, "学区房,江景" makes one chip, and " 低首付" with a leading space makes
            // none.
            String[] feature = null;
            if (!TextUtils.isEmpty(features)) {
                feature = features.split(",");
            }
            if (feature != null && feature.length > 0) {
                featureLayout.setVisibility(View.VISIBLE);
                // Old chips are cleared first, so a repeated response does not add them twice.
                featureLayout.removeAllViews();
                for (int i = 0; i < feature.length; i++) {
                    switch (feature[i]) {
                        case "低价房":
                            createFeatureText(getActivity(), featureLayout, "低价房");
                            break;
                        case "低首付":
                            createFeatureText(getActivity(), featureLayout, "低首付");
                            break;
                        case "学区房":
                            createFeatureText(getActivity(), featureLayout, "学区房");
                            break;
                        case "品牌房":
                            createFeatureText(getActivity(), featureLayout, "品牌房");
                            break;
                        case "地铁沿线":
                            createFeatureText(getActivity(), featureLayout, "地铁沿线");
                            break;
                        case "精装修":
                            createFeatureText(getActivity(), featureLayout, "精装修");
                            break;
                    }
                }
                // The layout is hidden when the text held labels but none of them was recognised.
                if (featureLayout.getChildCount() == 0) {
                    featureLayout.setVisibility(View.GONE);
                }
            } else {
                featureLayout.setVisibility(View.GONE);
            }
            // Removes the single trailing space left by the tag loop.
            if (tags.length() > 0) {
                tags = tags.substring(0, tags.length() - 1);
            }

            // Loads the cover picture into picImage through DownloadPictureHelper.downCirclePic.
            DownloadPictureHelper.downCirclePic(getActivity(), picCover, picImage);

            fragment_new_detail_house_name.setText(projectName);
            addresses.setText(projectAddress);
            fragment_new_detail_project_type.setText(tags);
            // The rule layout and its divider are hidden together when the rule is empty or "无".
            setText(recommendRule, ruleText, new View[]{ruleLayout, ruleLine});

            // The period row is shown only when both ends are present, for example "2020-01-01 至
            // 2020-12-31".
            if (TextUtils.isEmpty(coopStartTime) || TextUtils.isEmpty(coopEndTime)) {
                timeLayout.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                timeText.setText(coopStartTime + " 至 " + coopEndTime);
            }
            setText(paymentRecordsValue, borrowText, borrowLayout);
            setText(commissionH, pointText, pointLayout);
            setText(protectUsTime, termText, termLayout);
            setText(salesDynamics, infoText, new View[]{infoLayout, saleLine});


            // Removes every \r, strips trailing newlines, and treats an empty result or the
            // literal "null" as "". For example, "A\r\nB\r\n\n" becomes "A\nB".
            String replace = null;
            if (recommendCommission != null) {
                replace = recommendCommission.replaceAll("\r", "");
            }
            //截取末尾多余的换行
            while (!TextUtils.isEmpty(replace) && replace.length() > 0 && "\n".equals(replace.substring(replace.length() - 1))) {
                replace = replace.substring(0, replace.length() - 1);
            }
            if (TextUtils.isEmpty(replace) || ("null").equals(replace)) {
                replace = "";
            }

            Log.e("TAG", "isReport" + isReport);
            if (UserHelper.isLoggedInBefore(getActivity()) ) {
                if ("1".equals(isReport)) {
                    // Commission is shown only when the user is logged in, isReport is "1", and
                    // deptId is non-empty and not "13"; in that case saleLine is hidden.
                    // commissionExpand later reads commissionText's tag as an Integer, so it must
                    // hold one by then.
                    if (!TextUtils.isEmpty(deptId) && !"13".equals(deptId)) {
                        commissionLayout.setVisibility(View.VISIBLE);
                        saleLine.setVisibility(View.GONE);
                        ViewAddTool.showIntro(getActivity(), commissionText, replace, commissionLayout, commissionExpandLayout, 6);
                    } else {
                        commissionLayout.setVisibility(View.GONE);
                    }
                } else {
                    commissionLayout.setVisibility(View.GONE);
                }

            } else {
                commissionLayout.setVisibility(View.GONE);
            }

            // Either value may be absent; showActivityDesc handles null for both.
            Map<String, Object> projectActivity = (Map<String, Object>) json.get("projectActivity");
            List<Map<String, Object>> projectActivityPic = (List<Map<String, Object>>) json.get("projectActivityPic");
            showActivityDesc(projectActivity, projectActivityPic);

        }


        @Override
        public void doFail(int errCode) {

        }
    };

    /**
     * When both rows are gone, only lineZcView is hidden; otherwise lineZcView is left as it is.
     * lineQdywView is shown only when both rows are visible.
     */
    private void judgeZcQdyw() {
        if (llProjectZc.getVisibility() == View.GONE && projectQdywLayout.getVisibility() == View.GONE) {
            lineZcView.setVisibility(View.GONE);
        } else {
            if (llProjectZc.getVisibility() == View.VISIBLE && projectQdywLayout.getVisibility() == View.VISIBLE) {
                lineQdywView.setVisibility(View.VISIBLE);
            } else {
                lineQdywView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The section is hidden only when there is no description and the picture list is null or
     * empty. Otherwise it is shown, and the list is given to the adapter even when it is null.
     */
    private void showActivityDesc(Map<String, Object> projectActivity, List<Map<String, Object>> projectActivityPic) {
        String describe = null;
        if (projectActivity != null) {
            //活动描述
            describe = (String) projectActivity.get("describe");
        }

        //活动图片
        if (TextUtils.isEmpty(describe)
                && (projectActivityPic == null || projectActivityPic.size() <= 0)
        ) {
            activityDescLayout.setVisibility(View.GONE);
        } else {
            activityDescLayout.setVisibility(View.VISIBLE);
            //活动描述
            activityDescText.setText(describe);

            // A new layout manager and adapter are created on each call, replacing any earlier
            // ones.
            activityDescRL.setLayoutManager(new LinearLayoutManager(getActivity()));
            NewDetailActivityDescAdapter descAdapter = new NewDetailActivityDescAdapter(getActivity());
            activityDescRL.setAdapter(descAdapter);
            descAdapter.setItemList(projectActivityPic);
        }

    }

    /**
     * Must be called before the project request is built in getData, which runs after the
     * agent-info reply.
     */
    public void putProject(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commsission_expand_layout:
                commissionExpand();
                break;

            case R.id.fragment_new_detail_back:
                // When hosted by a DetailActivity that reports isBackHome, HomeActivity is opened
                // with basePageType 0 first. The host activity is finished in every case.
                if (getActivity() instanceof DetailActivity && ((DetailActivity) getActivity()).isBackHome()) {
                    startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("basePageType", 0));
                }
                getActivity().finish();
                break;
            case R.id.fragment_new_detail_report:
                // Logged-in users go through the member-auth check. Others are sent to login with
                // projectId and region, so it can return to DetailActivity, and this activity
                // finishes.
                if (UserHelper.isLoggedInBefore(getActivity())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("sessionId", UserHelper.getSessionId(getActivity()));
                    httpLimitsInfo("https://member-api.example/apiv1/base/checkMemberAuth", map, UrlType.ACCOUNT_LIMITS_INFO);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("projectId", projectId);
                    bundle.putString("region", regionName);
                    CodeLoginActivity.startLogin(getActivity(), DetailActivity.class, bundle);
                    getActivity().finish();
                }

                break;
            case R.id.history_commission:
                Intent intent2 = new Intent(getActivity(), HistoryCommssionActivity.class);
                intent2.putExtra("projectId", projectId);
                startActivity(intent2);
                break;
            //置业顾问
            case R.id.tv_zx_zc:
                // Dials the on-site display number when there is one; otherwise it shows the hours
                // notice.
                if (!TextUtils.isEmpty(zcTelCall)) {
                    tel(zcTelCall);
                } else {
                    showPop();
                }
                break;

            case R.id.tv_liaobei_zc:
                // A cached IM account opens chat at once. Without one, showMobile "0" shows the
                // hours notice; anything else looks up the account by zcTel, caches it, and then
                // opens the chat.
                if (!TextUtils.isEmpty(accid)){
                    Log.e("TAG","accid"+accid);
                    SessionHelper.startP2PSession(getActivity(), accid);
                } else {
                    showMobile = (String) json.get("showMobile");
                    Log.e("TAG","showMobile"+showMobile);

                    if (!TextUtils.isEmpty(showMobile) && showMobile.equals("0")){
                        showPop();
                    } else {
                        Log.e("TAG","zcTel"+zcTel);
                        IMTool.getAgentIM(getActivity(), zcTel, new AllReplyClicklistener() {
                            @Override
                            public void reply(Object o) {
                                accid = (String) o;
                                SessionHelper.startP2PSession(getActivity(), accid);
                            }
                        });
                    }

                }
                break;

            case R.id.tv_zx_qdyw:
                // No action is taken when no channel mobile was received.
                if (!TextUtils.isEmpty(qdywTel)) {
                    tel(qdywTel);
                }
                break;

            case R.id.house_detail_image:
                Log.e("TAG","tomsiteurl"+toMsiteUrl+"  "+ toType);
                Log.e("TAG","houseId"+houseId+"    projectType"+projectType);
                // toType "1" opens the house-type page only when both parsed ids are non-empty.
                // toType "2" opens toMsiteUrl in HtmlShowNewsActivity with the title "项目详情".
                if ("1".equals(toType)) {
                    if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(projectType)) {
                        Intent newHouse = new Intent(getActivity(), NewHouseTypeActivity.class);
                        newHouse.putExtra("projectId", houseId);
                        newHouse.putExtra("projectType", projectType);
                        newHouse.putExtra("projectName", projectName);
                        startActivity(newHouse);
                    }
                } else if ("2".equals(toType)) {
                    Intent intent1 = new Intent(getActivity(), HtmlShowNewsActivity.class);
                    intent1.putExtra("share", "2");
                    intent1.putExtra("url", toMsiteUrl);
                    intent1.putExtra("jty", "1");
                    intent1.putExtra("title", "项目详情");
                    startActivity(intent1);
                }

                break;
        }
    }

    /**
     * 弹窗
     */
    private void showPop() {
        // Informational notice about working hours. Both callbacks are empty, so its buttons
        // trigger no further action.
        new SimpleDialog.Builder(getActivity())
                .setBackId(com.example.zxing.R.drawable.back_corner8_solidffffff)
                .setTitleColor(0xFF545454)
                .setTitleSize(15)
                .setTitleBoldText(true)
                .setTitleText("提示")
                .setTextText("亲！工作时间是8:00-20:00\n也可以联系对应业务")
                .setTextColor(0xFF545454)
                .setTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setTextTopMargin(dip5)
                .setCancelSize(15)
                .setCancelText("确定")
                .setCancelColor(0xFF222222)
                .setDialogWidth((int) getResources().getDimension(com.example.zxing.R.dimen.dip_280))
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogCancel() {

                    }

                    @Override
                    public void dialogEnsure() {

                    }
                })
                .create()
                .show();

    }

    /**
     * 设置属性值
     */
    private void setText(String text, TextView textView, View view) {
        // Wraps a single container so it can share the array version's visibility rule.
        setText(text, textView, new View[]{view});
    }

    /**
     * 设置属性值
     */
    private void setText(String text, TextView textView, View[] view) {
        // When the text is empty or "无", every view is hidden and the TextView keeps its old text.
        // Otherwise every view is shown and the text is set.
        if (TextUtils.isEmpty(text) || "无".equals(text)) {
            for (int i = 0; i < view.length; i++) {
                view[i].setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i < view.length; i++) {
                view[i].setVisibility(View.VISIBLE);
            }
            textView.setText(text);
        }
    }

    /**
     * 打电话;
     */
    private void tel(String tel) {
        // Skips an empty number and the placeholder "暂无资料", so no dialog opens for either.
        if (!TextUtils.isEmpty(tel) && !"暂无资料".equals(tel)) {
            telDialog = new TelDialog(getActivity(), R.style.MyDialogBackgroundBlack);
            telDialog.setContent(tel, 0);
            telDialog.show();
        }

    }


    /**
     * 展开内容
     */
    public void commissionExpand() {
        // The toggle is driven by the current label. "展开全部" expands to unlimited lines and
        // switches the label to "收起"; any other label collapses back to the line count stored in
        // commissionText's tag.
        if ("展开全部".equals(commissionExpandText.getText().toString().trim())) {
            commissionExpandText.setText("收起");
            commissionExpandImage.setImageResource(R.drawable.page_wdlb_btn_zk);
            commissionText.setMaxLines(Integer.MAX_VALUE);
        } else {
            commissionExpandText.setText("展开全部");
            commissionExpandImage.setImageResource(R.drawable.page_wdlb_btn_down);
            commissionText.setMaxLines((Integer) commissionText.getTag());
        }
    }

    /**
     * 动态创建特色标签TextView
     */
    private TextView createFeatureText(Context context, ViewGroup parent, String text) {
        // Builds one red-on-pink chip. It relies on dip4 and dip5, which initData sets before the
        // response can arrive. Each chip gets a right margin of dip5 inside the horizontal feature
        // layout.
        TextView textView = new TextView(context);
        textView.setTextSize(10);
        textView.setText(text);
        textView.setPadding(dip4, 0, dip4, 0);
        textView.setTextColor(Color.parseColor("#e60012"));
        textView.setBackgroundColor(Color.parseColor("#fef3f4"));
        //给布局设置参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = dip5;
        parent.addView(textView, layoutParams);
        return textView;
    }

    /**
     * 设置身份证号
     */
    public void setCard(String cardNum) {
        this.card = cardNum;
    }


    /**
     * 点击举报 权限接口
     *
     * @param url  接口
     * @param map  参数
     */
    private void httpLimitsInfo(String url, Map<String, Object> map, int type) {
        // Returns quietly if the fragment is no longer attached, because the request and its
        // callback need the activity.
        if (getActivity() == null) {
            return;
        }
        RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    Map<String, Object> m = (Map<String, Object>) map.get("content");
                    // The status is turned into text and passed through PromptHelperB.removeZero
                    // before it is compared.
                    String authStatus = PromptHelperB.removeZero(String.valueOf(m.get("authenticationStatus")));
                    // The "isRead" value in the "idcard_guide" preferences decides whether the
                    // guide dialog is skipped; a missing value reads as "".
                    SharedPreferences sp = getActivity().getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    String isRead = sp.getString("isRead", "");
                    // Status "10" opens the report page only once isRead equals "is_seen", and
                    // otherwise shows the guide. Status "0" or "2" shows the OCR ID-card dialog.
                    // Every other status goes straight to the report page.
                    if ((authStatus != null && "10".equals(authStatus))) {
                        if (isRead.equals("is_seen")) {
                            jumpLogic();
                        } else {
                            idCardGuideDialog();//查看身份证教程弹窗
                        }
                    } else if ((authStatus != null && "0".equals(authStatus)) || "2".equals(authStatus)) {
                        ocrIdCardDialog();//身份证认证弹窗

                    } else {
                        jumpLogic();
                    }
                }
            }

            @Override
            public void doFail(int errCode) {

            }
        };
        RequestHelper.httpRequire(getActivity(), map, url, callback, false);
    }


    /**
     * Passes the project name, card value, region, project id and on-site number gathered earlier,
     * so it should run after doSuccess has filled them.
     */
    private void jumpLogic(){
        Intent reportIntent=new Intent(getActivity(),ReportActivity.class);
        reportIntent.putExtra("projectName", projectName);//项目名称
        reportIntent.putExtra("isIdCardNum",card);//传递是否有身份证号
        reportIntent.putExtra("region",regionName );//所属区域
        reportIntent.putExtra("baoProjectid", baoProjectid);//项目id
        reportIntent.putExtra("zcTel", zcTel);//项目置业顾问电话
        startActivity(reportIntent);
    }

    //弹出ocr身份证识别得到认证弹框---核心逻辑
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog homeOcrIdCardDialog = new HomeOcrIdCardDialog(getActivity());
        homeOcrIdCardDialog.show();
        // The listener is set after show. Confirming calls onSureClickListener, which opens
        // GoIdentityActivity.
        homeOcrIdCardDialog.setOnDialogClickListener(this);
    }

    //确认后跳转身份认证页
    @Override
    public void onSureClickListener() {
        Intent intent = new Intent(getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent);
    }

    //弹出身份证引导的弹框
    private void idCardGuideDialog() {
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(getActivity());
        // setData is called before show.
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

}
