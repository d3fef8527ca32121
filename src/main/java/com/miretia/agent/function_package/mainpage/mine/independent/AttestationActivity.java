/*
 * Shows the user's two verification records, a work badge and an ID card, and routes taps into
 * each flow. onCreate binds the views and fires both requests. httpBack sends each reply by
 * request code to attestationInfo or setIdCardInfo, which redraw one panel and save the returned
 * status in state or authenticationStatus. onClick reads those saved statuses to decide whether a
 * tap opens the identity screen or the badge popup, so each tap acts on whatever the last reply
 * held. The listener handed to the badge popup refetches both records when it receives 41.
 */
package com.miretia.agent.function_package.mainpage.mine.independent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证详情
 */
public class AttestationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Row for the badge record; a tap on it opens the badge popup unless the saved state is "0".
     */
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
     * Created on the first badge-row tap and reused after that, so its listener is set only once;
     * each tap refreshes its map and state before showing it.
     */
    private GoAttestationPopupWindow goAttestationPopupWindow;

    private String authenticationStatus;//身份证授权结果 0未认证；1 认证成功 2 认证失败
    /**
     * Badge "State" string from the last badge reply that had content; null until one arrives.
     * onClick treats "0" as under review and blocks the badge popup then.
     */
    private String state;
    private Context mContext;//上下文
    /**
     * The whole last non-empty badge reply, not just its content map, handed to the badge popup on
     * every badge-row tap; null until such a reply arrives.
     */
    private Map<String, Object> jsonMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initView must run before
        // getData so the reply handlers find bound views.
        setContentView(R.layout.popup_attestation);
        mContext = this;
        initView();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //工牌认证信息
        attestationInfoLayout = (RelativeLayout) findViewById(R.id.attestation_info_layout);
        doubtImage = (ImageView) findViewById(R.id.ccat_image_doubt);
        doAttestation = (TextView) findViewById(R.id.attestation_text);
        statusImage = (ImageView) findViewById(R.id.attestation_status_image);
        statusText = (TextView) findViewById(R.id.attestation_status_text);
        //身份证认证信息
        tvIdentityImageDoubt = (TextView) findViewById(R.id.tv_identity_image_doubt);
        identityInfoLayout = (RelativeLayout) findViewById(R.id.identity_info_layout);
        identityImage = (ImageView) findViewById(R.id.identity_image_doubt);
        doAttestationIdentity = (TextView) findViewById(R.id.identity_text);
        statusImageIdentity = (ImageView) findViewById(R.id.identity_status_image);
        statusTextIdentity = (TextView) findViewById(R.id.identity_status_text);

        // The back row id comes from the zxing module's R class, so onClick matches it with that
        // same class.
        findViewById(com.example.zxing.R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.rl_close_window).setOnClickListener(this);
        attestationInfoLayout.setOnClickListener(this);
        identityInfoLayout.setOnClickListener(this);
        doubtImage.setOnClickListener(this);
        identityImage.setOnClickListener(this);
    }

    /**
     * 请求是否已经认证
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // Both requests send the session id; only the badge request adds picType 2.
        map.put("sessionId", UserHelper.getSessionId(this));
        map.put("picType", 2);
        httpData("https://api.example/apiv1/other/viewAgentCard", map, UrlType.ATTESTATION_GET_INFO);
        // The ID-card request goes out right after the badge one, so one getData call refreshes
        // both panels.
        getIdCardInfo();
    }

    /**
     * 获取身份证相关的认证状态
     */
    public void getIdCardInfo() {
        Map<String, Object> map = new HashMap();
        map.put("sessionId", UserHelper.getSessionId(this));
        httpData("https://api.example/apiv1/other/viewMemberIdCardAuthenticationInfo", map, UrlType.IDCARD_INFO);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case com.example.zxing.R.id.back_layout:
                finish();
                break;
            case R.id.rl_close_window:
                // Closing the ID-card hint undoes what the identity_image_doubt case sets: the
                // hint hides and both rows take taps again.
                tvIdentityImageDoubt.setVisibility(View.GONE);
                attestationInfoLayout.setClickable(true);
                identityInfoLayout.setClickable(true);
                break;
            // Any status other than "1", including null before the ID-card reply arrives, opens
            // the identity screen; a verified card ignores the tap.
            case R.id.identity_info_layout:
                //进行身份认证
                if (!"1".equals(authenticationStatus)) {
                    Intent intent = new Intent(mContext, GoIdentityActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            //认证说明 弹窗
            case R.id.ccat_image_doubt:
                // The statement popup anchors to this activity's bottom line view.
                new AttestationStatementPopupWindow(this).showPopup(getBottomLine());
                break;
            //认证说明 弹窗
            case R.id.identity_image_doubt:
                // The hint stays over the rows, and both rows ignore taps until rl_close_window is
                // tapped.
                tvIdentityImageDoubt.setVisibility(View.VISIBLE);
                //设置工牌不能被点击
                attestationInfoLayout.setClickable(false);
                identityInfoLayout.setClickable(false);
                break;
            // Any state other than "0" opens the popup, including null before the badge reply, in
            // which case the popup receives a null map and a null state.
            case R.id.attestation_info_layout:
                //进入工牌认证
                if (!"0".equals(state)) {
                    if (null == goAttestationPopupWindow) {
                        goAttestationPopupWindow = new GoAttestationPopupWindow(mContext);
                        goAttestationPopupWindow.setClicklistener(clicklistener);
                    }
                    goAttestationPopupWindow.setJsonMap(jsonMap);
                    goAttestationPopupWindow.setState(state);
                    // The cast needs mContext to be a BaseActivity; here it is this activity
                    // itself.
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
        // A null or empty reply changes nothing, so jsonMap, state and the panel keep their
        // earlier values.
        if (greenNumMap != null && greenNumMap.size() != 0) {
            jsonMap = greenNumMap;
            Map<String, Object> map = (Map<String, Object>) greenNumMap.get("content");
            // A reply without content is drawn as not certified; state keeps its earlier value
            // because it is only read further down.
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
            // An empty or null State gets the same not-certified layout as a missing content map.
            if (TextUtils.isEmpty(state)) {
                statusText.setText("未认证");
                statusText.setTextColor(0xff777777);
                doAttestation.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.GONE);
                doubtImage.setVisibility(View.VISIBLE);
            } else {
                // Every non-empty state hides the certify prompt and its help icon; a value other
                // than "0", "1" or "2" leaves the status text and icon as they were.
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
                        // For reason X the text reads "未通过 原因：X"; the span covers offsets 0 to 3,
                        // the three characters "未通过", so only that word takes the #e51c23 color.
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

    @Override
    protected void httpBack(Map<String, Object> _backMap, int _requestCode) {
        super.httpBack(_backMap, _requestCode);
        switch (_requestCode) {
            case UrlType.ATTESTATION_GET_INFO:
                attestationInfo(_backMap);
                break;
            case UrlType.IDCARD_INFO:
                setIdCardInfo(_backMap);
                break;
        }
    }

    //设置身份证认证信息
    private void setIdCardInfo(Map<String, Object> backMap) {
        // A reply without content leaves both the panel and authenticationStatus unchanged.
        Map<String, Object> postMap = (Map<String, Object>) backMap.get("content");
        if (postMap != null) {
            authenticationStatus = (String) postMap.get("authenticationStatus");
            // An empty status draws the not-certified layout, the same one case "0" draws below.
            if (TextUtils.isEmpty(authenticationStatus)) {
                statusTextIdentity.setText("未认证");
                statusTextIdentity.setTextColor(0xff777777);
                doAttestationIdentity.setVisibility(View.VISIBLE);
                statusImageIdentity.setVisibility(View.GONE);
                identityImage.setVisibility(View.VISIBLE);
            } else {
                // These two views are hidden for every non-empty status; case "0" shows them
                // again.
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
                        // The ID-card failure reason is read from idCardAuthDesc, not from a
                        // RejectReason field as on the badge side.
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
     * 收到41时重新请求认证信息
     */
    AllReplyClicklistener clicklistener = new AllReplyClicklistener() {
        // This listener is handed to the badge popup; in this package AttestationResultPopupWindow
        // replies 41 from its result button.
        @Override
        public void reply(Object objectValue) {
            // The cast unboxes objectValue, so the caller must pass an Integer.
            int value = (int) objectValue;
            if (value == 41) {
                // getData reissues both requests, so both panels redraw from fresh replies.
                getData();
            }
        }
    };
}
