/*
 * Shows the report screen behind an account check and handles launches from a push notification.
 * initSource reads the intent: a push launch either goes to login first or sends a push receipt
 * and continues, and any other launch goes straight to baseInit, which sets the top bar and adds
 * ReportFragment. Each onResume runs next, which shows the fragment when CommonUtil.accountXrb
 * passes. Otherwise next shows a placeholder image, disables the right button and asks the server
 * for account data, whose reply may open a ReportDialog that unlocks the screen.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.ReportDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.report.ReportFragment;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private ReportFragment fragment;
    /**
     * Value of the startSource extra; "push" and "pushAndLogin" mark notification launches.
     */
    private String source;
    private LinearLayout common_fragment;
    private ImageView common_image;

    private String isIdCardNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_fragment);
        setTitleText(getString(R.string.info_report));
        initSource();
        // For push launches, initSource has already called baseInit or started login and finished,
        // so returning here keeps baseInit from running a second time.
        if ("push".equals(source) || "pushAndLogin".equals(source)) {
            return;
        }
        baseInit();
    }

    /**
     * Handles the account reply from accountXrbLink. A missing or empty content list leaves the
     * screen locked with nothing shown. Otherwise a ReportDialog lists the content, and when the
     * dialog reports true the placeholder is hidden, the fragment shown and the right button
     * enabled; a false result or a failed request changes nothing.
     */
    RequestHelper.RequestCallback getAccountXrb = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> bodyMap) {
            List<Map<String, Object>> content = (List<Map<String, Object>>) bodyMap.get("content");
            if (content == null || content.size() == 0) {
                return;
            }
            ReportDialog mReportDialog = new ReportDialog(ReportActivity.this, R.style.MyDialogBackgroundBlack, content);
            mReportDialog.show();

            mReportDialog.setReportResult(new StatusBoolean() {
                @Override
                public void result(boolean status) {
                    if (status) {
                        common_image.setVisibility(View.GONE);
                        common_fragment.setVisibility(View.VISIBLE);
                        if (getRightButton() != null) {
                            getRightButton().setEnabled(true);
                        }
                    }
                }
            });
        }

        @Override
        public void doFail(int errorCode) {

        }
    };
    /**
     * The click listener captures the id, so each tap opens shop statistics for the id given when
     * the button was set.
     */
    public void showRightButton(String agentIntermediaryId) {
        enableRightButton("店铺统计", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReportActivity.this, ShopStatisticsActivity.class);
                intent.putExtra("agentIntermediaryId", agentIntermediaryId);
                startActivity(intent);
            }
        });
    }

    private void baseInit() {
        // A value of -1 means the extra is absent. A string form such as "2" overrides the int
        // form and is written back as the int 2, so later reads of basePageType agree; a
        // non-numeric string makes parseInt throw.
        int basePageType = getIntent().getIntExtra("basePageType", -1);
        String basePageTypeS = getIntent().getStringExtra("basePageTypeS");
        if (!TextUtils.isEmpty(basePageTypeS)) {
            basePageType = Integer.parseInt(basePageTypeS);
            getIntent().putExtra("basePageType", basePageType);
        }
        // Any explicit page type hides the top back key.
        if (basePageType != -1) {// 非顶部跳转过来
            hideTopBackKey(1);// 不显示按钮
        }
        init();
    }

    private void initSource(){
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        isIdCardNum = intent.getStringExtra("isIdCardNum");

        String taskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");

        if ("push".equals(source) || "pushAndLogin".equals(source)) {
            if (!UserHelper.isLoggedInBefore(this)) {
                // The extras are forwarded to login so that ReportActivity is started again with
                // the same taskId and messageId; a new bundle is used when the notification
                // carried none.
                Bundle bundle = intent.getExtras();
                if (bundle == null) {// 解决直接在通知栏点击启动无参问题
                    bundle = new Bundle();
                }
                // Marking the relaunch as pushAndLogin keeps it on the push path, so once logged
                // in it reaches the receipt and baseInit branch.
                bundle.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(this, ReportActivity.class, bundle);
                // This instance closes once login has been started.
                finish();
            } else {
                // The receipt is sent only when both ids arrived, and its result is only logged.
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    boolean isSuccess = PushManager.getInstance().sendFeedbackMessage(this, taskId, messageId, 90060);
                    Log.d("RobCustomerResourceActi", "call sendFeedbackMessage = " + (isSuccess ? "success" : "failed"));
                }
                baseInit();
            }
        }
    }

    private void next() {
        // This runs on every resume, so the gate is checked again each time the screen comes back
        // to the front.
        if (CommonUtil.accountXrb(this, -1)) {
            common_image.setVisibility(View.GONE);
            common_fragment.setVisibility(View.VISIBLE);
            if (getRightButton() != null) {
                getRightButton().setEnabled(true);
            }
        } else {
            // Locked state: the placeholder is made clickable so the user can retry the account
            // request.
            common_image.setVisibility(View.VISIBLE);
            common_image.setImageResource(R.drawable.page_bb_list_bg);
            common_fragment.setVisibility(View.GONE);
            common_image.setOnClickListener(this);

            if (getRightButton() != null) {
                getRightButton().setEnabled(false);
            }

            accountXrbLink();
        }
    }

    private void accountXrbLink() {
        HashMap<String, Object> map = new HashMap<>();
        // Adds the identifying fields the request needs to the map; getAccountXrb handles the
        // reply.
        CommonUtil.addId(this, map);
        RequestHelper.httpRequire(this, map, "https://ltapi.agency.example/apiv1/bao/getAccountBySessionId", getAccountXrb, false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 刷新
        next();
    }


    private void init() {
        common_fragment = (LinearLayout) findViewById(R.id.common_fragment);
        common_image = (ImageView) findViewById(R.id.common_image);

        // Reusing the fragment found by tag keeps a restored activity from adding a second
        // ReportFragment.
        fragment = (ReportFragment) getSupportFragmentManager().findFragmentByTag("markFragment");
        if (fragment == null) {
            fragment = new ReportFragment();
            getSupportFragmentManager().beginTransaction().
                    add(R.id.common_fragment, fragment, "markFragment").commit();
        }

        // The right button starts hidden; showRightButton can set it up later.
        getRightButton().setVisibility(View.GONE);
    }

    public ArrayList<Fragment> getFragment() {
        return fragment.getFragment();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Tapping the placeholder repeats the account request, which may open the dialog again.
        if (i == R.id.common_image) {// 获取下一步权限
            accountXrbLink();
        }
    }
}
