/*
 * Popup version of the same verification screen: it inflates the same layout, fetches the badge
 * and ID-card records, and redraws each panel from its reply. getData overrides the base hook and
 * sends both requests through this class's own httpData. The RequestHelper callback there routes
 * each success by request code to attestationInfo or setIdCardInfo and drops failures. The saved
 * state and authenticationStatus then gate the taps in onClick. show stores three views for the
 * badge popup before opening this one, and the listener given to that popup refetches both records
 * on 41.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.BasePopupwindow;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证详情
 */
public class AttestationPopupWindow extends BasePopupwindow implements View.OnClickListener {
    private RelativeLayout attestationInfoLayout;
    private TextView doAttestation;//认证状态
    private ImageView doubtImage;
    private ImageView statusImage;//认证状态
    private TextView statusText;//认证状态
    private RelativeLayout identityInfoLayout;
    private TextView doAttestationIdentity;//认证状态
    private ImageView identityImage;
    private ImageView statusImageIdentity;
    private TextView statusTextIdentity;
    private TextView tvIdentityImageDoubt;
    /**
     * Public and built on the first badge-row tap, then reused; it receives view1 to view3 only
     * when it is built.
     */
    public GoAttestationPopupWindow goAttestationPopupWindow;

    private String authenticationStatus;//身份证授权结果 0未认证；1 认证成功 2 认证失败
    private String state;
    /**
     * Views stored by show and passed on to the badge popup; they stay null if the popup is opened
     * without show.
     */
    private View view1;
    private View view2;
    private View view3;
    private Context mContext;//上下文
    private Map<String, Object> jsonMap;

    public AttestationPopupWindow(Context _context) {
        super(_context);
        // Kept for httpData, for starting the identity screen and for the BaseActivity casts in
        // onClick, so the context must be a BaseActivity.
        mContext = _context;
    }

    @Override
    protected void initData2() {
        super.initData2();
        //修改动画效果
        setAnimationStyle(R.style.popwin_anim_right_left);

    }

    @Override
    protected View initView() {
        // Uses the same layout as AttestationActivity, so the ids matched in onClick are the same.
        View view = LayoutInflater.from(getmContext()).inflate(R.layout.popup_attestation, null);
        //工牌认证信息
        attestationInfoLayout = (RelativeLayout) view.findViewById(R.id.attestation_info_layout);
        doubtImage = (ImageView) view.findViewById(R.id.ccat_image_doubt);
        doAttestation = (TextView) view.findViewById(R.id.attestation_text);
        statusImage = (ImageView) view.findViewById(R.id.attestation_status_image);
        statusText = (TextView) view.findViewById(R.id.attestation_status_text);
        //身份证认证信息
        tvIdentityImageDoubt = (TextView) view.findViewById(R.id.tv_identity_image_doubt);
        identityInfoLayout = (RelativeLayout) view.findViewById(R.id.identity_info_layout);
        identityImage = (ImageView) view.findViewById(R.id.identity_image_doubt);
        doAttestationIdentity = (TextView) view.findViewById(R.id.identity_text);
        statusImageIdentity = (ImageView) view.findViewById(R.id.identity_status_image);
        statusTextIdentity = (TextView) view.findViewById(R.id.identity_status_text);

        view.findViewById(com.example.zxing.R.id.back_layout).setOnClickListener(this);
        view.findViewById(R.id.rl_close_window).setOnClickListener(this);
        attestationInfoLayout.setOnClickListener(this);
        identityInfoLayout.setOnClickListener(this);
        doubtImage.setOnClickListener(this);
        identityImage.setOnClickListener(this);
        return view;
    }

    @Override
    protected void getData() {
        super.getData();
        Map<String, Object> map = new HashMap<>();
        // The session id is read through the popup's context; only the badge request adds picType
        // 2.
        map.put("sessionId", UserHelper.getSessionId(getmContext()));
        map.put("picType", 2);
        httpData("https://api.example/apiv1/other/viewAgentCard", map, UrlType.ATTESTATION_GET_INFO);
        getIdCardInfo();
    }

    /**
     * 获取身份证相关的认证状态
     */
    public void getIdCardInfo() {
        Map<String, Object> map = new HashMap();
        map.put("sessionId", UserHelper.getSessionId(getmContext()));
        httpData("https://api.example/apiv1/other/viewMemberIdCardAuthenticationInfo", map, UrlType.IDCARD_INFO);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.example.zxing.R.id.back_layout:
                // Back closes only this popup, not the screen beneath it.
                dismissPopup();
                break;
            case R.id.rl_close_window:
                tvIdentityImageDoubt.setVisibility(View.GONE);
                attestationInfoLayout.setClickable(true);
                identityInfoLayout.setClickable(true);
                break;
            // Any status but "1", including null before the reply, starts the identity screen from
            // the stored context.
            case R.id.identity_info_layout:
                //进行身份认证
                if (!"1".equals(authenticationStatus)) {
                    Intent intent = new Intent(mContext, GoIdentityActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            //认证说明 弹窗
            case R.id.ccat_image_doubt:
                // The popup's context is cast to BaseActivity to anchor the statement popup on its
                // bottom line.
                new AttestationStatementPopupWindow(getmContext()).showPopup(((BaseActivity) getmContext()).getBottomLine());
                break;
            //认证说明 弹窗
            case R.id.identity_image_doubt:
                tvIdentityImageDoubt.setVisibility(View.VISIBLE);
                //设置工牌不能被点击
                attestationInfoLayout.setClickable(false);
                identityInfoLayout.setClickable(false);
                break;
            // Any state but "0" opens the badge popup, including null before the badge reply
            // arrives.
            case R.id.attestation_info_layout:
                //进入工牌认证
                if (!"0".equals(state)) {
                    if (null == goAttestationPopupWindow) {
                        goAttestationPopupWindow = new GoAttestationPopupWindow(mContext);
                        // The views are handed over only when the popup is first built, so views
                        // passed to a later show call do not reach it.
                        goAttestationPopupWindow.setView(view1, view2, view3);
                        goAttestationPopupWindow.setClicklistener(clicklistener);
                    }
                    goAttestationPopupWindow.setJsonMap(jsonMap);
                    goAttestationPopupWindow.setState(state);
                    goAttestationPopupWindow.showPopup(((BaseActivity) mContext).getBottomLine());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 工牌认证信息
     */
    private void attestationInfo(Map<String, Object> greenNumMap) {
        // A null or empty reply changes nothing; otherwise the whole reply is kept for the badge
        // popup.
        if (greenNumMap != null && greenNumMap.size() != 0) {
            jsonMap = greenNumMap;
            Map<String, Object> map = (Map<String, Object>) greenNumMap.get("content");
            // Missing content is drawn as not certified, and state keeps its earlier value.
            if (map == null) {
                statusText.setText("未认证");
                statusText.setTextColor(0xff777777);
                doAttestation.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                doubtImage.setVisibility(View.VISIBLE);
                return;
            }
            state = (String) map.get("State");
            String rejectReason = String.valueOf(map.get("RejectReason"));
            if (TextUtils.isEmpty(state)) {
                statusText.setText("未认证");
                statusText.setTextColor(0xff777777);
                doAttestation.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                doubtImage.setVisibility(View.VISIBLE);
            } else {
                // Every non-empty state hides the prompt and help icon; an unlisted value leaves
                // the status text and icon as they were.
                doAttestation.setVisibility(View.GONE);
                doubtImage.setVisibility(View.GONE);
                switch (state) {
                    case "0":
                        //认证中
                        statusText.setText("审核中...");
                        statusText.setTextColor(0xff777777);
                        statusImage.setVisibility(View.GONE);
                        break;
                    case "2":
                        //认证失败
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.page_list_icon_bjj);
                        // With reason X this becomes "未通过 原因：X", and offsets 0 to 3 color just
                        // "未通过".
                        String tempRejectReason = "未通过 原因：" + rejectReason;
                        SpannableString greenSpan = new SpannableString(tempRejectReason);
                        greenSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e51c23")), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        statusText.setText(greenSpan);
                        break;
                    case "1":
                        //认证通过
                        statusText.setText("已完成");
                        statusText.setTextColor(0xffff5200);
                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setImageResource(R.drawable.page_list_icon_yyz);
                        break;
                }
            }
        }

    }


    /**
     * 请求认证信息
     */
    protected void httpData(final String url, final Map<String, Object> map, final int requestCode) {
        // Without a context no request is sent and the panels stay as drawn.
        if (mContext == null) {
            return;
        }
        // Each success reaches doSuccess with the requestCode captured from this call, which picks
        // the panel to redraw.
        RequestHelper.httpRequire(mContext, map, url, new RequestHelper.RequestCallback() {

            @Override
            public void doSuccess(Map<String, Object> map) {
                switch (requestCode) {
                    case UrlType.ATTESTATION_GET_INFO:
                        attestationInfo(map);
                        break;
                    case UrlType.IDCARD_INFO:
                        setIdCardInfo(map);
                        break;
                }
            }

            // Failures are dropped: the panel keeps its previous content and nothing is shown
            // here.
            @Override
            public void doFail(int errorCode) {
            }
        }, true);
    }

    //设置身份证认证信息
    private void setIdCardInfo(Map<String, Object> backMap) {
        // A reply without content leaves the panel and authenticationStatus unchanged.
        Map<String, Object> postMap = (Map<String, Object>) backMap.get("content");
        if (postMap != null) {
            authenticationStatus = (String) postMap.get("authenticationStatus");
            // An empty status and "0" both draw the not-certified layout.
            if (TextUtils.isEmpty(authenticationStatus)) {
                statusTextIdentity.setText("未认证");
                statusTextIdentity.setTextColor(0xff777777);
                doAttestationIdentity.setVisibility(View.VISIBLE);
                statusImageIdentity.setVisibility(View.GONE);
                identityImage.setVisibility(View.VISIBLE);
            } else {
                // Hidden for every non-empty status; case "0" shows them again.
                doAttestationIdentity.setVisibility(View.GONE);
                identityImage.setVisibility(View.GONE);
                switch (authenticationStatus) {
                    case "0":
                        statusTextIdentity.setText("未认证");
                        statusTextIdentity.setTextColor(0xff777777);
                        doAttestationIdentity.setVisibility(View.VISIBLE);
                        statusImageIdentity.setVisibility(View.GONE);
                        identityImage.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        statusTextIdentity.setText("已完成");
                        statusTextIdentity.setTextColor(0xffff5200);
                        statusImageIdentity.setVisibility(View.VISIBLE);
                        statusImageIdentity.setImageResource(R.drawable.page_list_icon_yyz);
                        break;
                    case "2":
                        // The failure reason comes from idCardAuthDesc in the ID-card content.
                        String failReason = (String) postMap.get("idCardAuthDesc");
                        statusImageIdentity.setVisibility(View.VISIBLE);
                        statusImageIdentity.setImageResource(R.drawable.page_list_icon_bjj);
                        String tempRejectReason = "未通过 原因：" + failReason;
                        SpannableString greenSpan = new SpannableString(tempRejectReason);
                        greenSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#e51c23")), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        statusTextIdentity.setText(greenSpan);
                        break;
                }
            }
        }
    }


    /**
     * 第一个参数是popup定位到的VIEW
     * 其余三个VIEW会传给工牌认证弹窗
     */
    public void show(View fatherView, View infoView, View securityView, View entryInfoView) {
        // Stored before showing so that a later badge-row tap can pass them on; fatherView is used
        // only as the anchor.
        view1 = infoView;
        view2 = securityView;
        view3 = entryInfoView;
        showPopup(fatherView);
    }

    /**
     * 收到41时重新请求认证信息
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        // Given to the badge popup; in this package AttestationResultPopupWindow replies 41 from
        // its result button.
        @Override
        public void reply(Object objectValue) {
            // The cast unboxes objectValue, so the caller must pass an Integer.
            int value = (int) objectValue;
            if (value == 41) {
                getData();
            }
        }
    };

}
