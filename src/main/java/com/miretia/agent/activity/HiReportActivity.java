/*
 * Hosts the report fragment and gates it behind an account check. When started from a push,
 * initSource either sends a logged-out user to login, relaunching this activity with startSource
 * "pushAndLogin", or reports the push click and runs baseInit. Any other start runs baseInit from
 * onCreate. baseInit reads the page type, hides the back key when one is given and attaches the
 * fragment. On every onResume, next shows the fragment if CommonUtil.accountXrb passes; otherwise
 * it shows a placeholder image, disables the right button and fetches account data, whose dialog
 * can unlock the fragment.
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
import com.miretia.agent.function_package.mainpage.report.HiReportFragment;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HiReportActivity extends BaseActivity implements View.OnClickListener{

    private HiReportFragment fragment;
    private LinearLayout common_fragment;
    private ImageView common_image;
    private String isIdCardNum = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.common_hi_fragment);
        setTitleText("海南报备");
        initSource();
        // Push starts have already run baseInit inside initSource, or finished for login, so
        // baseInit is not run a second time here.
        if (!("push".equals(source) || "pushAndLogin".equals(source))) {
            baseInit();
        }
    }


    public void showRightButton(final String agentIntermediaryId) {
        enableRightButton("店铺统计", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HiReportActivity.this, ShopStatisticsActivity.class);
                intent.putExtra("agentIntermediaryId", agentIntermediaryId);
                startActivity(intent);
            }
        });
    }

    private void baseInit() {
        // -1 means no page type was given. A basePageTypeS string extra, if present, overrides the
        // int extra and is written back as the int extra, so later reads of basePageType see it.
        // For example, "2" becomes 2 and hides the back key.
        int basePageType = getIntent().getIntExtra("basePageType", -1);
        String basePageTypeS = getIntent().getStringExtra("basePageTypeS");
        if (!TextUtils.isEmpty(basePageTypeS)) {
            basePageType = Integer.parseInt(basePageTypeS);
            getIntent().putExtra("basePageType", basePageType);
        }
        if (basePageType != -1) {
            hideTopBackKey(1);
        }
        init();
    }

    /**
     * Callback for accountXrbLink. A non-empty content list opens a ReportDialog over it, and a
     * true result from that dialog reveals the fragment and enables the right button. An empty or
     * missing list, a false result or a failed request leaves the placeholder showing.
     */
    RequestHelper.RequestCallback getAccountXrb = new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map) {
            List content = (List) map.get("content");
            if (content != null && content.size() != 0) {
                ReportDialog dialog = new ReportDialog(HiReportActivity.this, R.style.MyDialogBackgroundBlack, content);
                dialog.show();
                dialog.setReportResult(new StatusBoolean() {
                    @Override
                    public void result(boolean b) {
                        if (b) {
                            common_image.setVisibility(View.GONE);
                            common_fragment.setVisibility(View.VISIBLE);
                            if (getRightButton() != null) {
                                getRightButton().setEnabled(true);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void doFail(int i) {

        }
    };


    private String source;

    private void initSource() {
        Intent intent = getIntent();
        source = intent.getStringExtra("startSource");
        isIdCardNum = intent.getStringExtra("isIdCardNum");
        String taskId = intent.getStringExtra("taskId");
        String messageId = intent.getStringExtra("messageId");
        if ("push".equals(source) || "pushAndLogin".equals(source)) {
            // When not logged in, the current extras are forwarded to the login screen with
            // startSource changed to pushAndLogin, and this instance closes.
            if (!UserHelper.isLoggedInBefore(this)) {
                Bundle bundle1 = intent.getExtras();
                if (bundle1 == null) {
                    bundle1 = new Bundle();
                }
                bundle1.putString("startSource", "pushAndLogin");
                CodeLoginActivity.startLogin(HiReportActivity.this, HiReportActivity.class, bundle1);
                finish();
            } else {
                // The push click is reported back only when the intent carried both a task id and
                // a message id.
                if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                    boolean pushClick = PushManager.getInstance().sendFeedbackMessage(HiReportActivity.this, taskId, messageId, 90060);
                    Log.d("RobCustomerResourceActi", "call sendFeedbackMessage = " + (pushClick ? "success" : "failed"));
                }
                baseInit();
            }
        }
    }

    /**
     * Runs from onResume, so the account check is repeated each time the user returns, for example
     * after login or from another screen.
     */
    private void next() {
        if (CommonUtil.accountXrb(this, -1)) {
            common_image.setVisibility(View.GONE);
            common_fragment.setVisibility(View.VISIBLE);
            if (getRightButton() != null) {
                getRightButton().setEnabled(true);
            }
        } else {
            common_image.setVisibility(View.VISIBLE);
            common_image.setImageResource(R.drawable.page_bb_list_bg);
            common_fragment.setVisibility(View.GONE);
            // Tapping the placeholder sends the account request again through onClick.
            common_image.setOnClickListener(this);
            if (getRightButton() != null) {
                getRightButton().setEnabled(false);
            }
            accountXrbLink();
        }
    }

    private void accountXrbLink() {
        HashMap<String, Object> param = new HashMap<>();
        CommonUtil.addId(this, param);
        RequestHelper.httpRequire(this, param, "https://api.example/apiv1/bao/getAccountBySessionId", getAccountXrb, false);

    }


    @Override
    protected void onResume() {
        super.onResume();
        next();
    }

    //定义Fragment的对象
    private void init() {
        common_fragment = findViewById(R.id.common_fragment);
        common_image = findViewById(R.id.common_image);
        fragment = (HiReportFragment) getSupportFragmentManager().findFragmentByTag("markFragment");
        // The fragment is added under the tag "markFragment" (unless a recreated activity already
        // holds it) and the right button stays hidden until showRightButton is used.
        if (fragment == null) {
            fragment = new HiReportFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment, fragment, "markFragment").commit();
        }
        getRightButton().setVisibility(View.GONE);
    }

    /**
     * Delegates to the fragment, which is set in init, so this needs baseInit to have run first.
     */
    public ArrayList<Fragment> getFragment() {
        return fragment.getFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_image:
                accountXrbLink();
                break;
        }
    }
}
