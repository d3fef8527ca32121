/*
 * Shows the detail screen for one customer order. The screen loads the order named by the
 * launching intent, then fills four areas: a four-step progress header, a project card with tags,
 * the customer and order sections, and a footer whose buttons depend on the order state. The
 * content map from the response is kept in a field that every config method and the click handler
 * read, so nothing is filled or clickable before the first successful response. The invalid and
 * report buttons open a confirmation dialog. Confirming posts the chosen follow-up state; on
 * success the screen reloads the detail and posts an EventBus message so the customer list
 * refreshes.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.miretia.agency_im.R;
import com.miretia.agent.detail.DetailActivity;
import com.miretia.agent.dialog.SubsidyDefaultDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the dialog listener so that confirmations from the invalid and report dialogs come
 * back here as a follow-up state code.
 */
public class CustomerInfoActivity extends BaseActivity implements SubsidyDefaultDialog.OnDialogClickListener {
    //title_footer
    @BindView(R.id.tv_cancel_safe)
    TextView tvCancelSafe;
    /**
     * Bar shown instead of the footer menu when the order can no longer be acted on;
     * cofigMenuState always shows exactly one of the two.
     */
    @BindView(R.id.cancel_safe_ll)
    LinearLayout cancelSageLL;

    @BindView(R.id.customer_info_invalid)
    TextView customerInfoInvalid;
    @BindView(R.id.customer_info_report)
    TextView customerInfoReport;
    @BindView(R.id.customer_info_call)
    TextView customerInfoCall;

    @BindView(R.id.customer_info_project_info_photo)
    ImageView customerInfoPhoto;
    @BindView(R.id.customer_info_project_info_name)
    TextView customerInfoProjectName;
    /**
     * Up to four tag labels, filled from index 0 by configProjectInfo; views past the tag count
     * keep whatever visibility the layout gives them.
     */
    @BindViews({R.id.customer_info_tag_one, R.id.customer_info_tag_two,
            R.id.customer_info_tag_three, R.id.customer_info_tag_four})
    List<TextView> tagTextViews;
    @BindView(R.id.customer_info_project_info_address)
    TextView customerInfoAddress;
    //查看详情
    @BindView(R.id.customer_info_project_info_check)
    TextView customerInfoCheck;

    @BindView(R.id.customer_info_name)
    TextView customerInfoName;
    @BindView(R.id.customer_info_repeat)
    TextView customerInfoRepeat;
    @BindView(R.id.customer_info_phone)
    TextView customerInfoPhone;

    @BindView(R.id.customer_info_order_name)
    TextView customerInfoOrderName;
    @BindView(R.id.customer_info_order_picture)
    TextView customerInfoOrderPicture;
    @BindView(R.id.customer_info_order_date)
    TextView customerInfoOrderDate;
    @BindView(R.id.customer_info_order_number)
    TextView customerInfoOrderNumber;
    @BindView(R.id.customer_info_order_status_ll)
    LinearLayout customerInfoOrderStatusLL;
    @BindView(R.id.customer_info_order_status)
    TextView customerInfoOrderStatus;
    @BindView(R.id.customer_info_order_progress_ll)
    LinearLayout customerInfoOrderProgressLL;
    @BindView(R.id.customer_info_order_progress)
    TextView customerInfoOrderProgress;


    @BindView(R.id.footer_menu_ll)
    LinearLayout footerMenuLL;
    /**
     * Four step icons in the order order, report, visit, deal; each matches one row of the
     * drawable table in configCurrentStep.
     */
    @BindViews({R.id.customer_info_header_first_image, R.id.customer_info_header_second_image,
            R.id.customer_info_header_third_image, R.id.customer_info_header_fourth_image})
    List<ImageView> imageViews;
    /**
     * Closed markers for the first three steps; configCurrentStep shows at most one of them.
     */
    @BindViews({R.id.customer_info_header_first_group, R.id.customer_info_header_second_group,
            R.id.customer_info_header_third_group})
    List<Group> colseGroupList;
    /**
     * Six connector lines, two for each gap between steps, lit in order from the left by
     * configCurrentStep.
     */
    @BindViews({R.id.customer_info_header_first_left_line, R.id.customer_info_header_first_right_line, R.id.customer_info_header_second_left_line,
            R.id.customer_info_header_second_right_line, R.id.customer_info_header_third_left_line, R.id.customer_info_header_third_right_line})
    List<TextView> lineTextViews;
    /**
     * Time labels for steps 1 to 4, indexed by followState minus one.
     */
    @BindViews({R.id.customer_info_header_first_time, R.id.customer_info_header_second_time,
            R.id.customer_info_header_third_time, R.id.customer_info_header_fourth_time})
    List<TextView> timeTextViews;


    /**
     * Set from the intent extra; sent with the detail request and handed to each dialog, which
     * passes it back on confirm.
     */
    private String orderId;

    //接口返回的Map
    private Map<String, Object> map;

    //tag
    private final String tag = "tag";
    /**
     * Together with tag, these are the keys of each tag entry written in addTag and read back in
     * configProjectInfo; both sides must use the same strings.
     */
    private final String preTag = "preTag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        ButterKnife.bind(this);
        setTitleText("客户详情");


        // A missing extra leaves orderId null, and the request is still sent with that value.
        orderId = getIntent().getStringExtra("orderId");

        // The views stay unfilled until this request succeeds and the shared callback runs.
        requestDetailData();

    }

    //从orderId获取进度详情
    private void requestDetailData() {
        // Also called again after every successful follow-up change, so the whole screen is
        // redrawn from fresh data through the same callback.
        Map<String, Object> _param = new HashMap<>();
        _param.put("sessionId", UserHelper.getSessionId(this));
        _param.put("orderId", orderId);
        RequestHelper.httpRequire(this, _param, "https://api.example/apiv1/house/requestDetailData", callback, true);
    }

    @OnClick({R.id.customer_info_project_info_check, R.id.customer_info_call, R.id.customer_info_invalid, R.id.customer_info_report})
    public void checkProjectInfo(View view) {
        if (map == null) {
            return;
        }
        // Only the detail button uses projectInfo; the other buttons read top-level keys.
        Map<String, Object> param = (Map<String, Object>) map.get("projectInfo");
        // Clicks do nothing until a successful detail response has filled map. isCurrentAgent
        // and agentFollowUpState must be present as numbers, even for the call and detail buttons.
        String flag = String.valueOf(((Number) map.get("isCurrentAgent")).intValue());
        String followUpState = String.valueOf(((Number) map.get("agentFollowUpState")).intValue());
        SubsidyDefaultDialog subsidyDefaultDialog;
        Intent intent;
        switch (view.getId()) {
            case R.id.customer_info_project_info_check:
                String projectName = (String) param.get("projectName");
                String jsbaoProjectId = (String) param.get("jsbaoProjectId");

                intent = new Intent(CustomerInfoActivity.this, DetailActivity.class);
                intent.putExtra("projectName", projectName);
                intent.putExtra("projectId", jsbaoProjectId);
                startActivity(intent);
                return;
            case R.id.customer_info_call:
                String phone = (String) map.get("telPhone");
                if (!TextUtils.isEmpty(phone)) {
                    // Commas in a tel URI are dialer pauses, so the digits after the extension
                    // marker are dialed after two pauses. ACTION_DIAL only opens the dialer with
                    // the number filled in.
                    String format = phone.replace("转", ",,");
                    Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + format));
                    startActivity(intentCall);
                }
                return;
            case R.id.customer_info_invalid:
                //标记无效弹窗

                if (!flag.equals("1")) {
                    return;
                }

                // Type 1 is sent back through onSureClickListener as the new agentFollowUpState,
                // the value handleData treats as marked invalid.
                subsidyDefaultDialog = new SubsidyDefaultDialog(CustomerInfoActivity.this);
                subsidyDefaultDialog.setTextTitle("确定要标记当前用户订单为无效吗？", 1, orderId);
                subsidyDefaultDialog.show();
                subsidyDefaultDialog.setOnDialogClickListener(this);
                return;
            case R.id.customer_info_report:
                //只有当前经纪人才能操作
                if (!flag.equals("1")) {
                    return;
                }

                //我要报备
                subsidyDefaultDialog = new SubsidyDefaultDialog(CustomerInfoActivity.this);
                // Each follow-up state asks to confirm the next step: 0 gives type 2, 2 gives 3,
                // and 3 gives 4. For example, followUpState "2" shows the visit prompt, and
                // confirming posts 3. Any other value shows the dialog without setting a title.
                if (followUpState.equals("0")) {
                    subsidyDefaultDialog.setTextTitle("确定当前用户已完成报备了吗？", 2, orderId);
                } else if (followUpState.equals("2")) {
                    subsidyDefaultDialog.setTextTitle("确定当前用户已到访项目了吗", 3, orderId);
                } else if (followUpState.equals("3")) {
                    subsidyDefaultDialog.setTextTitle("确定当前用户已成交了吗？", 4, orderId);
                }
                subsidyDefaultDialog.show();

                subsidyDefaultDialog.setOnDialogClickListener(this);
                return;
            default:
        }
    }

    /**
     * The type chosen when the dialog was built becomes the new follow-up state; orderId is the
     * one given to setTextTitle.
     */
    @Override
    public void onSureClickListener(int type, String orderId) {
        //上报跟进状态
        setAgentFollowUpState(orderId, type);

    }

    //设置添加跟进状态
    private void setAgentFollowUpState(String orderId, int state) {
        Map<String, Object> _param = new HashMap<>();
        _param.put("sessionId", UserHelper.getSessionId(this));
        _param.put("orderId", orderId);
        _param.put("agentFollowUpState", state);
        Log.e("TAG11", "param orderId=" + orderId + ", agentFollowUpState=" + state);
        // Goes through the httpData override, which reloads the detail once this succeeds.
        httpData("https://api.example/apiv1/house/setAgentFollowUpState", _param, UrlType.AGENT_FOLLOWUP_STATE);
    }


    /**
     * Cancelling sends no request and leaves the screen as it is.
     */
    @Override
    public void onCancelClickListener() {

    }


    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            //请求成功的数据返回
            CustomerInfoActivity.this.map = (Map<String, Object>) map.get("content");
            Log.d("TAG", "doSuccess: " + JSON.toJSONString(CustomerInfoActivity.this.map));

            // The order matters: configCustomerOrderInfo copies the project name text that
            // configProjectInfo sets.
            configCurrentStep();
            configProjectInfo();
            configCustomerInfo();
            configCustomerOrderInfo();
            handleData();
        }

        @Override
        public void doFail(int errorcode) {
        }
    };


    @Override
    protected void httpData(String methodName, Map<String, Object> paramMap, final int type) {
        RequestHelper.httpRequire(this, paramMap, methodName, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {

                // Only the follow-up state type triggers the reload and the list event; success
                // for any other type does nothing.
                if (type == UrlType.AGENT_FOLLOWUP_STATE) {
                    //自己从新获取一下最新状态
                    requestDetailData();

                    //通知补贴客户列表刷新
                    EventBus.getDefault().post(new MessageMsg("subsidized_customers_list"));
                }
            }

            @Override
            public void doFail(int errorcode) {
            }
        }, false);
    }

    //顶部步骤
    private void configCurrentStep() {
        // When state is 9, the step to draw is taken from inClosedState instead.
        int currentStep = ((Number) map.get("state")).intValue();
        if (currentStep == 9) {
            currentStep = ((Number) map.get("inClosedState")).intValue();
        }
        //1表示关闭状态
        int isClosed = ((Number) map.get("isClosed")).intValue();
        //不是当前经纪人或状态为8时，不显示进度
        int flag = ((Number) map.get("isCurrentAgent")).intValue();
        // For example, isCurrentAgent 0 with state 3 gives step 0: no icon selected, no line lit,
        // no closed marker.
        if (flag != 1 || currentStep == 8) {
            currentStep = 0;
            isClosed = 0;
        }


        //接口顶部步骤
        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("stateLine");

        //显示各步骤时间
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> map = list.get(i);
            // Parsing the string form as a Double accepts followState given as an integer, a
            // decimal such as 2.0, or a numeric string. Entries at or below currentStep must be 1
            // to 4, since the value indexes timeTextViews.
            Integer intValue = Double.valueOf("" + map.get("followState")).intValue();
            if (intValue <= currentStep) {
                TextView textView = timeTextViews.get(intValue - 1);
                // The space between the date and the time becomes a line break, so each label
                // spans two lines.
                textView.setText(((String) map.get("addTime")).replace(" ", "\n"));
            }
        }


        //关闭状态
        for (int i = 0; i < colseGroupList.size(); i++) {
            // Only the group at currentStep minus one can show, and only when closed. For example,
            // step 2 closed shows the group at index 1.
            if (i == currentStep - 1) {
                //显示关闭状态

                boolean isShowClose = isClosed == 1;
                colseGroupList.get(i).setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            } else {
                colseGroupList.get(i).setVisibility(View.GONE);
            }
        }


        //每步两条线，关闭状态多亮一条
        int lineCount = (currentStep - 1) * 2 + (isClosed == 1 ? 1 : 0);

        for (int i = 0; i < lineTextViews.size(); i++) {
            TextView textView = lineTextViews.get(i);
            if (i < lineCount) {
                textView.setBackgroundColor(getResources().getColor(com.example.zxing.R.color.color_ff6f28));
            } else {
                textView.setBackgroundColor(getResources().getColor(com.netease.nim.demo.R.color.color_gray_d9d9d9));
            }
        }


        //图片状态
        //订单 报备 到访 成交
        int[][] imgresourcesId = {{R.drawable.page_details_icon_order_selected, R.drawable.page_details_icon_order_normal},
                {R.drawable.page_details_icon_report_selected, R.drawable.page_details_icon_report_normal},
                {R.drawable.page_details_icon_visit_selected, R.drawable.page_details_icon_visit_normal},
                {R.drawable.page_details_icon_deal_selected, R.drawable.page_details_icon_deal_normal}};
        //选中状态 普通状态
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView textView = imageViews.get(i);
            int[] resource = imgresourcesId[i];
            // Steps up to currentStep use the selected icon. For example, step 2 selects order and
            // report.
            if (i < currentStep) {
                textView.setImageResource(resource[0]);
            } else {
                textView.setImageResource(resource[1]);
            }
        }
    }

    //显示tag和显示文字信息
    private void configProjectInfo() {
        Map<String, Object> param = (Map<String, Object>) map.get("projectInfo");

        String defaultPhoto = (String) param.get("defaultPhoto");
        String projectName = (String) param.get("projectName");
        String projectAddress = (String) param.get("projectAddress");

        String ispz = (String) param.get("ispz");
        String isyf = (String) param.get("isyf");
        String issy = (String) param.get("issy");
        String isgy = (String) param.get("isgy");
        String isbs = (String) param.get("isbs");
        String isxzj = (String) param.get("isxzj");
        String features = (String) param.get("features");

        //项目图片、名称、地址
        DownloadPictureHelper.downPic(this, defaultPhoto, customerInfoPhoto);
        customerInfoProjectName.setText(projectName);
        customerInfoAddress.setText(projectAddress);

        // Both caps apply to the same list: regular tags stop at 3, and features fill whatever is
        // left up to 4 in total.
        final int count = 3;
        final int otherCount = 4;

        //显示常规属性，最多3个
        List<Map<String, String>> tagList = new ArrayList<>();
        // The checks run in a fixed order, so if more than three flags are "1", the later ones are
        // dropped.
        if ("1".equals(ispz)) {
            addTag(tagList, count, "普宅", "1");
        }
        if ("1".equals(isyf)) {
            addTag(tagList, count, "洋房", "1");
        }
        if ("1".equals(issy)) {
            addTag(tagList, count, "商业", "1");
        }
        if ("1".equals(isgy)) {
            addTag(tagList, count, "公寓", "1");
        }
        if ("1".equals(isbs)) {
            addTag(tagList, count, "别墅", "1");
        }
        if ("1".equals(isxzj)) {
            addTag(tagList, count, "写字间", "1");
        }


        //额外属性，总数最多4个
        String[] strings = null;
        // An empty or null features string adds no extra tags.
        if (!TextUtils.isEmpty(features)) {
            strings = features.split(",");
        }


        if (strings != null && strings.length > 0) {
            String iString = "";
            for (int i = 0; i < strings.length; i++) {
                iString = strings[i];
                // For example, two regular tags plus features "a,b,c" keeps only "a" and "b",
                // which brings the total to 4.
                addTag(tagList, otherCount, iString, "");
            }
        }

        //有几个显示几个
        for (int i = 0; i < tagList.size(); i++) {
            // tagList never exceeds 4 because of otherCount, which keeps this index within the
            // four views.
            TextView textView = tagTextViews.get(i);
            textView.setVisibility(View.VISIBLE);
            Map<String, String> tagMap = tagList.get(i);

            String tag = tagMap.get("tag");
            String preTag = tagMap.get("preTag");

            textView.setText(tag);

            //常规标签
            if ("1".equals(preTag)) {
                // The background uses the text colour's RGB with a low 1A alpha, giving a light
                // tint; regular tags get one colour pair and features another.
                textView.setBackgroundColor(Color.parseColor("#1AE69A26"));
                textView.setTextColor(Color.parseColor("#E69A26"));
            } else {
                //额外标签
                textView.setBackgroundColor(Color.parseColor("#1ACC2128"));
                textView.setTextColor(Color.parseColor("#CC2128"));
            }

        }

    }


    //未满上限时才添加
    private void addTag(List<Map<String, String>> tagList, int fullCount, String tagText, String preTagFlag) {
        // Entries past the cap are dropped without notice, so the order of calls decides which
        // tags survive.
        if (tagList.size() < fullCount) {
            Map<String, String> tempTag = new HashMap<>();
            tempTag.put(tag, tagText);
            tempTag.put(preTag, preTagFlag);

            tagList.add(tempTag);
        }
    }

    private void configCustomerInfo() {
        String customerName = (String) map.get("customerName");
        String customerPhone = (String) map.get("customerPhone");
        Number isRepeat = (Number) map.get("isRepeat");

        customerInfoName.setText("客户姓名：" + customerName);
        // Any non-zero isRepeat shows the repeat marker; the key must be present as a number.
        customerInfoRepeat.setVisibility(isRepeat.intValue() == 0 ? View.GONE : View.VISIBLE);
        customerInfoPhone.setText("客户电话：" + customerPhone);

    }


    private void configCustomerOrderInfo() {
        String subsidyName = (String) map.get("subsidy");

        String startTime = (String) map.get("startTime");
        String endTime = (String) map.get("endTime");

        // This local value shadows the field and shows the order id from the response rather than
        // the one from the intent.
        String orderId = (String) map.get("orderId");

        List<Map<String, Object>> followList = (List<Map<String, Object>>) map.get("followList");
        List<Map<String, Object>> agentFollowList = (List<Map<String, Object>>) map.get("agentFollowList");

        // Relies on configProjectInfo having already set the project name.
        customerInfoOrderName.setText(customerInfoProjectName.getText());
        customerInfoOrderPicture.setText(subsidyName);
        customerInfoOrderDate.setText(startTime + " 至 " + endTime);
        customerInfoOrderNumber.setText(orderId);
        // Both lists must be present in the response; an empty list hides its section.
        customerInfoOrderStatusLL.setVisibility(followList.size() > 0 ? View.VISIBLE : View.GONE);
        customerInfoOrderProgressLL.setVisibility(agentFollowList.size() <= 0 ? View.GONE : View.VISIBLE);
        customerInfoOrderStatus.setText(handleOrder(followList, "addTime", "followOperation"));
        customerInfoOrderProgress.setText(handleOrder(agentFollowList, "addTime", "followOperation"));
    }

    /**
     * Joins entries as "time operation", one per line. For example, two entries give "t1 op1\nt2
     * op2", and an empty list gives "". Every entry adds a space, so s is never empty after the
     * first and a break separates each pair.
     */
    private String handleOrder(List<Map<String, Object>> orderList, String ket1, String key2) {
        String s = "";
        for (Map<String, Object> map : orderList) {
            String s1 = (String) map.get(ket1);
            String s2 = (String) map.get(key2);
            if (!TextUtils.isEmpty(s)) {
                s += "\n";
            }
            s += s1 + " " + s2;
        }
        return s;
    }

    private void handleData() {
        //最新状态
        int state = ((Number) map.get("state")).intValue();
        String stateString = String.valueOf(state);

        int followUpState = ((Number) map.get("agentFollowUpState")).intValue();
        String followUpStateString = String.valueOf(followUpState);

        // For states 1 to 3, the follow-up state sets the report button text and picks which
        // buttons show.
        if (stateString.equals("1") || stateString.equals("2") || stateString.equals("3")) {

            if (followUpStateString.equals("0")) {
                customerInfoReport.setText("已报备");
                cofigMenuState(true, false);
            } else if (followUpStateString.equals("2")) {
                customerInfoReport.setText("已到访");
                cofigMenuState(true, false);
            } else if (followUpStateString.equals("3")) {
                customerInfoReport.setText("已成交");
                cofigMenuState(true, false);
            } else if (followUpStateString.equals("4")) {
                // Follow-up state 4 leaves only the call button.
                cofigMenuState(true, true);
            } else if (followUpStateString.equals("1")) {
                // Follow-up state 1, marked invalid, hides the menu and shows the cancel bar. Any
                // other follow-up value here leaves the menu as it was.
                cofigMenuState(false, false);

                tvCancelSafe.setText("此用户已标记为无效");
            }
        } else if (stateString.equals("9") || stateString.equals("10")) {
            cofigMenuState(false, false);
            tvCancelSafe.setText("用户要求停止服务，已取消委托");
        } else {
            // Every other state, including 0 and 4 to 8, falls here and shows the deal message.
            cofigMenuState(false, false);
            tvCancelSafe.setText("恭喜，此用户已成交");
        }
    }

    /**
     * isCallAgent picks the footer menu or the cancel bar, never both. isShowCall then chooses
     * between the call button alone and all three buttons.
     */
    private void cofigMenuState(boolean isCallAgent, boolean isShowCall) {
        footerMenuLL.setVisibility(isCallAgent ? View.VISIBLE : View.GONE);
        cancelSageLL.setVisibility(isCallAgent ? View.GONE : View.VISIBLE);

        if (isShowCall) {
            //只显示拨号
            customerInfoInvalid.setVisibility(View.GONE);
            customerInfoReport.setVisibility(View.GONE);
            customerInfoCall.setVisibility(View.VISIBLE);
        } else {
            //全部显示
            customerInfoInvalid.setVisibility(View.VISIBLE);
            customerInfoReport.setVisibility(View.VISIBLE);
            customerInfoCall.setVisibility(View.VISIBLE);
        }
    }
}
