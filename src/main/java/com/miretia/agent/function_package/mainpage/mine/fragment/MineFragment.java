/*
 * Shows the signed-in user's personal center and routes its entries to other screens. On every
 * resume it fetches the profile summary into the header texts and checks the announcement count
 * and the commission-entry permission. It also loads the agent and dynamic-subsidy flags. Those
 * async results are stored in fields (isAgent, isDynamicMsp, isProcess, totalScore, pic) that
 * onClick reads later, so a tap made before a reply arrives sees the field defaults. Guarded
 * entries pass through getLimitsInfo, then httpLimitsInfo, and end in either an identity dialog or
 * jumpLogic; the commission entry runs a stored-token check first. EventBus registration spans
 * onCreate to onDestroy so attestation events can reach the popup.
 */
package com.miretia.agent.function_package.mainpage.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.SimpleDialog;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.BiddingActivity;
import com.miretia.agent.activity.CardBindingActivity;
import com.miretia.agent.activity.CheckDetailActivity;
import com.miretia.agent.activity.ComplaintActivity;
import com.miretia.agent.activity.CreditScoreActivity;
import com.miretia.agent.activity.FeedbackActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.dialog.AuthorizedLoginDialog;
import com.miretia.agent.dialog.HomeOcrIdCardDialog;
import com.miretia.agent.dialog.IdCardGuideDialog;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.function_package.connect.GetNetData;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.freerelease.activity.FreeReleaseActivity;
import com.miretia.agent.function_package.house.HousesActivity;
import com.miretia.agent.function_package.mainpage.fourmodule.exclusive.manage.ExclusiveManageActivity;
import com.miretia.agent.function_package.mainpage.homepage.HomePopupWindow;
import com.miretia.agent.function_package.mainpage.homepage.commercial_college.ActionListActivity;
import com.miretia.agent.function_package.mainpage.mine.BalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.IntegralBalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.JsbFeatureListActivity;
import com.miretia.agent.function_package.mainpage.mine.MemberServiceActivity;
import com.miretia.agent.function_package.mainpage.mine.NoticeActivity;
import com.miretia.agent.function_package.mainpage.mine.OrderLookActivity;
import com.miretia.agent.function_package.mainpage.mine.ReportProcessActivity;
import com.miretia.agent.function_package.mainpage.mine.RewardActivity;
import com.miretia.agent.function_package.mainpage.mine.SettingActivity;
import com.miretia.agent.function_package.mainpage.mine.SubsidizedCustomersListActivity;
import com.miretia.agent.function_package.mainpage.mine.independent.AttestationPopupWindow;
import com.miretia.agent.function_package.mainpage.mine.independent.GoIdentityActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyDealActivity;
import com.miretia.agent.function_package.mainpage.mine.report.activity.MyReportActivity;
import com.miretia.agent.function_package.mainpage.mine.ticket.TicketListActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.DialogKeys;
import com.miretia.agent.utils.event.MessageMsg;
import com.miretia.agent.utils.share.ShareFunctionUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both listeners so that one switch in onClick handles every tap, and the OCR dialog's
 * confirm button calls back into onSureClickListener.
 */
public class MineFragment extends Fragment implements View.OnClickListener, HomeOcrIdCardDialog.OnDialogClickListener {
    private ConstraintLayout fragmentMineSubsidyDefault;
    private LinearLayout fragment_mine_signIn, fragment_mine_reward, fragment_mine_integral, fragment_mine_balance;
    private TextView fragment_mine_credit;
    private TextView fragmentMineHyfw;// 会员服务
    private TextView robCustomerCountText;// 抢保护客户数量
    private TextView fragment_mine_checkOrder, fragment_mine_bidding, fragment_mine_share_update, fragment_mine_feedback, fragment_mine_card_binding, fragment_mine_orderLook;
    private ImageView fragment_mine_notice, fragment_mine_setting;
    private View fragment_mine_checkOrder_line;
    private TextView fragment_mine_mydeal, fragment_mine_myreport;
    private TextView fragment_mine_name, fragment_mine_balance_text;
    private TextView fragment_mine_integral_text, fragment_mine_reward_text, fragment_mine_signIn_text, fragment_mine_tv_notice;
    private TextView fragment_mine_signIn_tv;
    private ImageView fragment_mine_level_img;
    /**
     * Starts as "0" and is replaced by addData, which turns an empty or "null" value back into
     * "0"; it is passed to the integral and balance screens.
     */
    private String totalScore = "0";
    private TextView accountTimeText;

    private TextView tvCommissionSettlemetn;//佣金结算

    /**
     * Formats with at least one integer digit and exactly two decimals, for example 5 becomes
     * "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#########0.00");
    private RelativeLayout fragment_mine_signIn_btn;
    private ImageView fragment_mine_avatar, fragment_mine_signIn_image;
    /**
     * Avatar value from the profile response; it stays null until the first reply and is forwarded
     * to the member service screen as "headPic".
     */
    private String pic;//头像
    /**
     * "0" means not yet signed in today; any other value, including null before the profile loads,
     * makes the sign-in tap show the already-signed message.
     */
    private String isProcess;//是否签到
    private TextView fragment_mine_level;
    private TextView complaint;//突发舆情
    private TextView attesttation;//认证
    private TextView managerHouse;//管理房源
    private AuthorizedLoginDialog authorizedLoginDialog;

    /**
     *  个人卡
     */
    private TextView personCard;

    private ImageView noticeImage;//消息提醒小圆点
    private int iEndTime;
    private int iTime;
    /**
     * A new popup is built on every person-card tap made while isAgent is true.
     */
    private HomePopupWindow popupWindow;
    /**
     * Kept in a field so onEvent can refresh the popup or hide its camera-permission row; it is
     * null until the attestation entry is first tapped.
     */
    private AttestationPopupWindow attestationPopupWindow;// 认证流程弹窗
    /**
     * Written by the ToolHelper.getDynamicMsp reply in onResume; until that reply arrives, the
     * subsidy entry shows the one-button dialog.
     */
    private boolean isDynamicMsp = false;// 动态补贴指标

    /**
     * Written by the ToolHelper.getHousePort reply; it gates the bidding entry, the person card
     * and jump type 1, and it keeps its previous value between resumes.
     */
    private boolean isAgent = false;//是否房源库成员

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's own root layout_ attributes are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_mine, null);

        // The views must be bound before returning, because the callbacks started in onResume
        // write into these fields.
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class has an @Subscribe method (onEvent), which EventBus requires for registration.
        // Registering here pairs with the unregister in onDestroy, so the subscription also lasts
        // while no view exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    /**
     * Binds every field to its view and makes this fragment the click listener. Any id given a
     * listener here needs a matching case in onClick, otherwise the tap does nothing.
     */
    private void initView(View view) {

        fragment_mine_avatar = view.findViewById(R.id.fragment_mine_avatar);
        fragment_mine_signIn = view.findViewById(R.id.fragment_mine_signIn);//签到
        fragment_mine_reward = view.findViewById(R.id.fragment_mine_reward);//奖励
        fragment_mine_integral = view.findViewById(R.id.fragment_mine_integral);//积分
        fragment_mine_mydeal = view.findViewById(R.id.fragment_mine_mydeal);//我的成交
        fragment_mine_myreport = view.findViewById(R.id.fragment_mine_myreport);//我的报备
        fragment_mine_balance = view.findViewById(R.id.fragment_mine_balance);//余额
        fragmentMineHyfw = view.findViewById(R.id.fragment_mine_hyfw);
        fragmentMineSubsidyDefault = view.findViewById(R.id.fragment_mine_subsidy_default);// 补贴指标房源
        robCustomerCountText = view.findViewById(R.id.rob_customer_count_text);
        fragment_mine_checkOrder = view.findViewById(R.id.fragment_mine_checkOrder);
        fragment_mine_notice = view.findViewById(R.id.fragment_mine_notice);
        fragment_mine_tv_notice = view.findViewById(R.id.fragment_mine_tv_notice);//通知公告
        fragment_mine_setting = view.findViewById(R.id.fragment_mine_setting);
        fragment_mine_signIn_image = view.findViewById(R.id.fragment_mine_signIn_image);//签到图片
        fragment_mine_signIn_tv = view.findViewById(R.id.fragment_mine_signIn_tv);//签到文字

        fragment_mine_name = view.findViewById(R.id.fragment_mine_name);// 名字
        fragment_mine_signIn_btn = view.findViewById(R.id.fragment_mine_signIn_btn);//签到按钮
        fragment_mine_balance_text = view.findViewById(R.id.fragment_mine_balance_text);// 余额text
        fragment_mine_integral_text = view.findViewById(R.id.fragment_mine_integral_text);//积分text
        fragment_mine_reward_text = view.findViewById(R.id.fragment_mine_reward_text);//奖励Text
        fragment_mine_signIn_text = view.findViewById(R.id.fragment_mine_signIn_text);//签到text
        fragment_mine_orderLook = view.findViewById(R.id.fragment_mine_orderLook);//买家订单
        LinearLayout fragment_mine_level_layout = view.findViewById(R.id.mine_level_layout);//等级
        fragment_mine_level = view.findViewById(R.id.fragment_mine_level);//等级
        fragment_mine_level_img = view.findViewById(R.id.fragment_mine_level_img);
        fragment_mine_feedback = view.findViewById(R.id.fragment_mine_feedback);//意见反馈
        fragment_mine_card_binding = view.findViewById(R.id.fragment_mine_card_binding);//卡绑定
        fragment_mine_share_update = view.findViewById(R.id.fragment_mine_share_update);//分享升级
        fragment_mine_credit = view.findViewById(R.id.fragment_mine_credit);//信誉分
        fragment_mine_bidding = view.findViewById(R.id.fragment_mine_bidding);//抢单报名
        fragment_mine_checkOrder_line = view.findViewById(R.id.fragment_mine_checkOrder_line);//运营中心 – 审核案例 线
        personCard = view.findViewById(R.id.fragment_mine_person_card);// 个人卡
        complaint = view.findViewById(R.id.fragment_mine_complaint);// 突发舆情
        attesttation = view.findViewById(R.id.fragment_mine_attestation_text);// 认证
        managerHouse = view.findViewById(R.id.fragment_mine_manage_house);// 管理房源
        noticeImage = view.findViewById(R.id.iv_notice_point);//消息提醒小圆点
        accountTimeText = view.findViewById(R.id.account_time);

        // Only its click listener is needed, so the view stays a local.
        TextView call = view.findViewById(R.id.fragment_mine_call);

        tvCommissionSettlemetn= view.findViewById(R.id.tv_commission_settlement);
        call.setOnClickListener(this);
        fragment_mine_credit.setOnClickListener(this);
        fragment_mine_bidding.setOnClickListener(this);
        fragment_mine_share_update.setOnClickListener(this);
        fragment_mine_feedback.setOnClickListener(this);
        fragment_mine_card_binding.setOnClickListener(this);
        fragment_mine_checkOrder.setOnClickListener(this);//运营中心 审核案例
        fragmentMineHyfw.setOnClickListener(this);//会员服务
        fragmentMineSubsidyDefault.setOnClickListener(this);//补贴指标房源
        fragment_mine_signIn.setOnClickListener(this);
        fragment_mine_reward.setOnClickListener(this);
        fragment_mine_integral.setOnClickListener(this);
        fragment_mine_balance.setOnClickListener(this);
        fragment_mine_myreport.setOnClickListener(this);
        fragment_mine_mydeal.setOnClickListener(this);
        fragment_mine_notice.setOnClickListener(this);
        fragment_mine_tv_notice.setOnClickListener(this);
        fragment_mine_setting.setOnClickListener(this);
        fragment_mine_signIn_btn.setOnClickListener(this);
        fragment_mine_orderLook.setOnClickListener(this);
        complaint.setOnClickListener(this);
        personCard.setOnClickListener(this);
        attesttation.setOnClickListener(this);
        managerHouse.setOnClickListener(this);
        // The level row opens the credit score screen directly, while the credit text view goes
        // through getLimitsInfo(1).
        fragment_mine_level_layout.setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_ticket).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_my_action).setOnClickListener(this);
        view.findViewById(R.id.fragment_mine_report).setOnClickListener(this);
        tvCommissionSettlemetn.setOnClickListener(this);
    }

    /**
     * 出现在运营中心 – 审核案例 在列表中显示
     */
    private void isXiQue() {
        if (getActivity() != null && CommonUtil.isAgent(getActivity())) {
            fragment_mine_checkOrder.setVisibility(View.VISIBLE);
            fragment_mine_checkOrder_line.setVisibility(View.VISIBLE);
        } else {
            fragment_mine_checkOrder.setVisibility(View.GONE);
            fragment_mine_checkOrder_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Read on every tap, but only the commission-settlement case uses it.
        String sessionId = UserHelper.getSessionId(getActivity());

        switch (view.getId()) {
            case R.id.fragment_mine_credit://信誉积分
                // Jump type 1 goes through the identity check; on passing, jumpLogic still
                // requires isAgent before opening the exclusive manage screen.
                getLimitsInfo(1);
                break;
            case R.id.fragment_mine_bidding://抢单报名
                // A tap made before getHousePort has replied sees the earlier value, which is
                // false on a fresh fragment.
                if (isAgent) {
                    startActivity(new Intent(getActivity(), BiddingActivity.class));
                } else {
                    PromptHelperB.displayMessage(getActivity(), "如需使用更多功能需升级权限,请联系所属业务");
                }
                break;
            case R.id.fragment_mine_call://客服
                // Shows the customer-service number in a TelDialog tagged with
                // DialogKeys.TEL_PHONE.
                TelDialog dialog = new TelDialog(getActivity(), R.style.MyDialogBackgroundBlack);
                dialog.setContent("400-000-0000",DialogKeys.TEL_PHONE);
                dialog.show();
                break;
            case R.id.fragment_mine_share_update://分享升级
                // Shares the download link with the same text as title and description; the last
                // two arguments are null.
                ShareFunctionUtil.share(getActivity(), "https://download.example/agentapp.php", "示例房产-经纪助手", "示例房产-经纪助手", null, null);
                break;
            case R.id.fragment_mine_feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.fragment_mine_card_binding://卡-绑定
                getLimitsInfo(5);
                break;
            case R.id.fragment_mine_checkOrder://运营中心 – 审核案例
                startActivity(new Intent(getActivity(), CheckDetailActivity.class));
                break;
            case R.id.fragment_mine_signIn_btn:
                // Sign-in is requested only when the latest profile said "0"; otherwise the tap
                // only shows a message.
                if ("0".equals(isProcess)) {
                    signIn();
                } else {
                    PromptHelperB.displayMessage(getActivity(), "今日已签到！");
                }

                break;
            case R.id.fragment_mine_hyfw:
                Intent intent1 = new Intent(getActivity(), MemberServiceActivity.class);
                intent1.putExtra("headPic", pic);
                startActivity(intent1);
                break;
            case R.id.fragment_mine_subsidy_default://补贴指标房源
                // When the flag is false, the one-button dialog is shown and onClick returns at
                // once, so the subsidy list is never started.
                if (!isDynamicMsp) {
                    //设置对话框内容
                    new SimpleDialog.Builder(getActivity())
                            .setTitleText(getString(R.string.call_customer_service4008939575))
                            .setCancelColor(0xFFFF6F28)
                            .setCancelText("确定")
                            .create().show();
                    return;
                }
                startActivity(new Intent(getActivity(), SubsidizedCustomersListActivity.class));
                break;
            case R.id.fragment_mine_tv_notice://通知公告点击
            case R.id.fragment_mine_notice://小喇叭
                // Both the text and the icon open the notice screen and forward the shared
                // BaseActivity.notice value.
                startActivity(new Intent(getActivity(), NoticeActivity.class).putExtra("notice", BaseActivity.notice));
                break;
            case R.id.fragment_mine_setting://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.fragment_mine_mydeal://我的成交
                startActivity(new Intent(getActivity(), MyDealActivity.class));
                break;
            case R.id.fragment_mine_myreport://我的报备
                startActivity(new Intent(getActivity(), MyReportActivity.class));
                break;
            case R.id.fragment_mine_balance://余额
                getLimitsInfo(2);
                break;
            case R.id.fragment_mine_integral://积分
                Intent intent = new Intent(getActivity(), IntegralBalanceActivity.class);
                // Sends the integral class-name constant together with the score held from the
                // last profile reply.
                intent.putExtra("className", IntegralBalanceFragment.INTEGRAL);
                intent.putExtra("integration", totalScore);
                startActivity(intent);
                break;
            case R.id.fragment_mine_reward://奖励
                getLimitsInfo(3);
                break;
            case R.id.fragment_mine_orderLook:
                startActivity(new Intent(getActivity(), OrderLookActivity.class));
                break;
            case R.id.fragment_mine_complaint:
                //突发舆情
                Intent Intent = new Intent(getActivity(), ComplaintActivity.class);
                startActivity(Intent);
                break;
            case R.id.fragment_mine_person_card:
                if (isAgent) {
                    popupWindow = new HomePopupWindow(getActivity());
                    // The cast requires the host activity to be MineActivity, because the popup is
                    // anchored on that activity's bottom line.
                    popupWindow.show(((MineActivity) getActivity()).getBottomLine());
                } else {
                    PromptHelper.portPastDialog(getActivity());
                }
                break;
            case R.id.fragment_mine_attestation_text:
                //认证
                attestationPopupWindow = new AttestationPopupWindow(getActivity());
                attestationPopupWindow.show(((BaseActivity) getActivity()).getBottomLine(), ((BaseActivity) getActivity()).getCameraPerssion(), ((BaseActivity) getActivity()).getTvitle(), ((BaseActivity) getActivity()).getTvIllustrate());
                break;
            case R.id.fragment_mine_manage_house:
                //管理房源
                getLimitsInfo(4);
                break;
            case R.id.tv_commission_settlement:
                //佣金结算

                if (!TextUtils.isEmpty(sessionId)) {
                    String token = (String) SPUtils.get(getActivity(), "token", "jwtoken", "");
                    // Logs only whether the token is empty, not its value.
                    Log.e("TAG", "jwtoken empty: " + token.isEmpty());
                    if (token.isEmpty()) {
                        loginAuthorize();
                    } else {
                        checkTokenValidate(token);
                    }
                }
                break;
            case R.id.mine_level_layout:
                //信誉分
                startActivity(new Intent(getActivity(), CreditScoreActivity.class));
                break;
            case R.id.fragment_mine_ticket:
                //房源券
                startActivity(new Intent(getActivity(), TicketListActivity.class));
                break;
            case R.id.fragment_mine_my_action:
                Intent actionIntent = new Intent(getActivity(), ActionListActivity.class);
                actionIntent.putExtra("from", "mine");
                startActivity(actionIntent);
                break;
            case R.id.fragment_mine_report:
                //上报流程
                Map<String, Object> map = new HashMap<>();
                map.put("sessionId", UserHelper.getSessionId(getActivity()));
                RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/base/checkOnsiteRole", new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> map) {
                        startActivity(new Intent(getActivity(), ReportProcessActivity.class));
                    }

                    @Override
                    public void doFail(int errorType) {

                    }
                }, false);
                break;
        }
    }

    /**
     * token验证
     */
    private void checkTokenValidate(String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("jwtoken", token);
        RequestHelper.httpRequire(getActivity(),
                map,
                "https://jsb.example/jsbapi/v3/checkTokenValidate",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> content) {
                        if (content.get("content") != null) {
                            startActivity(new Intent(getActivity(), JsbFeatureListActivity.class));
                        } else {
                            loginAuthorize();
                        }
                    }

                    @Override
                    public void doFail(int errorType) {
                    }
                }, false);
    }

    /**
     * 登录授权，获取jwtoken
     */
    private void loginAuthorize() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        RequestHelper.httpRequire(getActivity(),
                map,
                "https://jsb.example/jsbapi/v3/loginAuthorize",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> content) {
                        Log.e("TAG", "JSON content received: " + (content.get("content") != null));
                        if (content.get("content") != null) {
                            String token = (String) content.get("content");
                            SPUtils.put(getActivity(), "token", "jwtoken", token);
                            startActivity(new Intent(getActivity(), JsbFeatureListActivity.class));
                        }
                    }

                    @Override
                    public void doFail(int errorType) {
                    }
                }, false);
    }

    /**
     * 身份证认证刷新
     *
     * @param msg
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        if (msg.getmMsg().equals("id_card_refresh")) {
            //重新进行实名认证数据请求
            if (attestationPopupWindow != null) {
                Log.e("TAG", " //重新个人中心数据");
                attestationPopupWindow.getIdCardInfo();
            }
        } else if (msg.getmMsg().equals("permission_event")) {
            if (attestationPopupWindow != null) {
                // Hides the camera-permission row inside the popup once the permission event
                // arrives.
                attestationPopupWindow.goAttestationPopupWindow.llCameraPermission.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the register in onCreate; otherwise the bus would keep a reference to a
        // destroyed fragment and keep delivering events to it.
        EventBus.getDefault().unregister(this);

    }

    //签到
    private void signIn() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "9");
        // addId needs the activity, so the request is dropped when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        CommonUtil.addId(getActivity(), map);
        RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/other/addProcessInfo", signInCallBack, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        http();
        if (!TextUtils.isEmpty(UserHelper.getSessionId(getActivity()))) {
            getAnnouncementCount();
            getCheckMemberAuth();
            ToolHelper.getHousePort(getActivity(), new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    // The reply object is unboxed to boolean; a non-Boolean reply would throw
                    // ClassCastException here.
                    isAgent = (boolean) o;
                    Log.e("TAG", "onResume" + isAgent);
                }
            });

            ToolHelper.getDynamicMsp(getActivity(), new AllReplyClicklistener() {
                @Override
                public void reply(Object o) {
                    isDynamicMsp = (boolean) o;
                    Log.e("TAG", "onResume" + isDynamicMsp);
                }
            });
        }
    }

    // 佣金结算入口显示逻辑判断
    private void getCheckMemberAuth() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        RequestHelper.httpRequire(getActivity(),
                map,
                "https://api.example/apiv1/base/checkMemberAuth",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> result) {
                        Map<String, Object> content = (Map<String, Object>) result.get("content");
                        String isInternalMember = (String) content.get("internalMember");// 0 没有权限，1 有权限

                        if ("0".equals(isInternalMember)) {
                            tvCommissionSettlemetn.setVisibility(View.INVISIBLE);
                        } else {
                            tvCommissionSettlemetn.setVisibility((View.VISIBLE));
                        }


                    }

                    @Override
                    public void doFail(int errorType) {

                    }
                }, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    // 获取个人中心数据
    private void http() {
        HashMap<String, Object> map = new HashMap<>();
        if (getActivity() == null) {
            return;
        }
        // addId fills the request map with the user's identification and returns the id it used.
        String sid = CommonUtil.addId(getActivity(), map);
        if (TextUtils.isEmpty(sid)) {
            return;
        }
        RequestHelper.httpRequire(getActivity(), map, "https://api.example/apiv1/other/viewMyIndexMFT", callback, false);
    }

    /**
     * Copies the profile reply into the header and stores pic, totalScore and isProcess for later
     * clicks. The text views are set before the attachment check, because only the image download
     * needs the activity.
     */
    private void addData(Map<String, Object> map) {
        // Concatenating with "" turns a missing value into the text "null" instead of a null
        // reference.
        String level = "" + map.get("level");
        //信誉
        String levelRange = "" + map.get("levelRange");
        pic = (String) map.get("pic");

        String fy = (String) map.get("fy");//管理房源数量

        totalScore = (String) map.get("totalScore");
        // Examples: null, "" and "NULL" all become "0", while "120" is kept.
        if (TextUtils.isEmpty(totalScore) || totalScore.toLowerCase().equals("null")) {
            totalScore = "0";
        }


        String process = (String) map.get("process");//签到数量
        isProcess = (String) map.get("isProcess");//=0,未签到,==1，已签到
        String realName = (String) map.get("realName");//名字
        String betweenDay = (String) map.get("betweenDay");//上线时间距离现在天数
        // Any value other than "0" shows the already-signed label, which matches the check in
        // onClick.
        if ("0".equals(isProcess)) {
            fragment_mine_signIn_tv.setText("签到");
        } else {
            fragment_mine_signIn_tv.setText("已签到");
        }
        String balance = (String) map.get("balance");
        fragment_mine_balance_text.setText(PromptHelperB.removeZero(balance));
        fragment_mine_integral_text.setText(totalScore);
        fragment_mine_signIn_text.setText(process);
        fragment_mine_name.setText(realName);

        // CommonUtil.stringToInt falls back to 0 when given level text it cannot use.
        grade(CommonUtil.stringToInt(level, 0), levelRange);
        if (getActivity() == null) {
            return;
        }
        // mine_default_pic is handed to the download helper for the avatar view.
        DownloadPictureHelper.downPic(getActivity(), pic, fragment_mine_avatar, R.drawable.mine_default_pic);
    }

    /**
     * Takes the "content" map of the profile reply and hands it to addData. On failure the header
     * keeps whatever it showed before.
     */
    RequestHelper.RequestCallback callback = new RequestHelper.RequestCallback() {

        @Override
        public void doSuccess(Map<String, Object> result) {
            Map<String, Object> content = (Map<String, Object>) result.get("content");
            addData(content);
        }

        @Override
        public void doFail(int errorType) {

        }
    };

    /**
     * 签到回调
     */
    RequestHelper.RequestCallback signInCallBack = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> result) {
            fragment_mine_signIn_tv.setText("已签到");
            if (getActivity() == null) {
                return;
            }
            PromptHelperB.displayMessage(getActivity(), (String) result.get("msg"));
            new GetNetData(getActivity()).addLogs("签到", "签到");
            http();
        }

        @Override
        public void doFail(int errorType) {

        }
    };


    /**
     * 获取通知公告个数
     */
    private void getAnnouncementCount() {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        RequestHelper.httpRequire(getActivity(),
                map,
                "https://api.example/apiv1/other/getAnnouncementCountNumber",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> content) {
                        if (content.get("content") != null) {
                            if (0 < (double) content.get("content") || (!TextUtils.isEmpty(BaseActivity.notice) && !"0".equals(BaseActivity.notice))) {
                                noticeImage.setVisibility(View.VISIBLE);
                            } else {
                                noticeImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void doFail(int errorType) {
                    }
                }, false);
    }

    //奖励个数
    private void getCount() {
        Map<String, Object> map = new HashMap<>();
        if (getActivity() == null) {
            return;
        }
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        RequestHelper.httpRequire(getActivity(),
                map,
                "https://jsb.example/jsbapi/v2/viewNewReportFenYongCount",
                new RequestHelper.RequestCallback() {
                    @Override
                    public void doSuccess(Map<String, Object> content) {
                        double dReward = (double) content.get("content");
                        String rewardNum = PromptHelperB.removeZero(String.valueOf(dReward));
                        fragment_mine_reward_text.setText(rewardNum);
                    }

                    @Override
                    public void doFail(int errorType) {
                    }
                }, false);
    }

    private void grade(int number, String value) {
    }

    /**
     * Every guarded entry sends the same member-auth request; only the jump code differs: 1 from
     * the credit entry, 2 balance, 3 reward, 4 manage house, 5 card binding.
     */
    private void getLimitsInfo(int jumpType) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionId", UserHelper.getSessionId(getActivity()));
        httpLimitsInfo("https://api.example/apiv1/base/checkMemberAuth", map, UrlType.ACCOUNT_LIMITS_INFO, jumpType);
    }

    /**
     * 会员、经理权限验证
     *
     * @param url 访问接口
     * @param map 传递参数
     */
    private void httpLimitsInfo(String url, Map<String, Object> map, int type, int jumpType) {
        if (getActivity() == null) {
            return;
        }
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if (type == UrlType.ACCOUNT_LIMITS_INFO) {
                    Map<String, Object> content = (Map<String, Object>) result.get("content");

                    String authenTicationStatus = PromptHelperB.removeZero(String.valueOf(content.get("authenticationStatus")));
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("idcard_guide", Context.MODE_PRIVATE);
                    String isRead = sharedPreferences.getString("isRead", "");
                    //未完善身份信息弹窗
                    if (authenTicationStatus != null && "10".equals(authenTicationStatus)) {
                        Log.e("TAG", "null!=authenTicationStatus" + authenTicationStatus);
                        if (isRead.equals("is_seen")) {
                            jumpLogic(jumpType);
                        } else {
                            idCardGuideDialog();
                        }

                    } else if ((authenTicationStatus != null && "0".equals(authenTicationStatus)) || "2".equals(authenTicationStatus)) {//弹窗OCR拍照识别身份证弹窗
                        ocrIdCardDialog();
                    } else {
                        jumpLogic(jumpType);
                    }

                }
            }

            @Override
            public void doFail(int errorType) {

            }
        }, false);


    }

    /**
     * 权限跳转逻辑处理
     *
     * @param jumpType
     */
    private void jumpLogic(int jumpType) {
        if (jumpType == 1) {
            if (!isAgent) {
                PromptHelper.portPastDialog(getActivity());
            } else {
                startActivity(new Intent(getActivity(), ExclusiveManageActivity.class));
            }
        } else if (jumpType == 2) {
            Intent intent = new Intent(getActivity(), BalanceActivity.class);
            // The balance screen receives the current score under "integral".
            intent.putExtra("integral", totalScore);
            startActivity(intent);
        } else if (jumpType == 3) {
            startActivity(new Intent(getActivity(), RewardActivity.class));
        } else if (jumpType == 4) {
            Intent _intent = new Intent(getActivity(), HousesActivity.class);
            // The houses screen is opened in its "ManageHouse" mode.
            _intent.putExtra("type","ManageHouse");
            startActivity(_intent);
        } else if (jumpType == 5) {
            startActivity(new Intent(getActivity(), CardBindingActivity.class));
        }
    }

    /**
     * Handles only the UrlType.FANGXIAOER_SESSION reply and ignores every other type. It saves the
     * returned id as "normalSessionId" in the "TEL_NUM" preferences and then opens
     * FreeReleaseActivity with its menu shown.
     */
    private void httpDataS(String url, Map<String, Object> map, int type) {
        RequestHelper.httpRequire(getActivity(), map, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                if (type == UrlType.FANGXIAOER_SESSION) {
                    String normalSessionId = (String) result.get("content");
                    // commit() writes synchronously, so the value is on disk before the next
                    // screen starts and reads it.
                    getActivity().getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE).edit().putString("normalSessionId", normalSessionId).commit();
                    Intent intent = new Intent(getActivity(), FreeReleaseActivity.class);
                    intent.putExtra("showMenu", true);
                    startActivity(intent);
                }

            }

            @Override
            public void doFail(int errorType) {

            }
        }, false);
    }

    /**
     * ocr识别弹窗
     */
    private void ocrIdCardDialog() {
        HomeOcrIdCardDialog homeOcrIdCardDialog = new HomeOcrIdCardDialog(getActivity());
        homeOcrIdCardDialog.show();
        homeOcrIdCardDialog.setOnDialogClickListener(this);
    }

    @Override
    public void onSureClickListener() {
        Intent intent = new Intent(getActivity(), GoIdentityActivity.class);
        getActivity().startActivity(intent);

    }

    /**
     * 认证弹窗1向导弹窗
     */
    private void idCardGuideDialog() {
        IdCardGuideDialog idCardGuideDialog = new IdCardGuideDialog(getActivity());
        idCardGuideDialog.setData();
        idCardGuideDialog.show();
    }

}
