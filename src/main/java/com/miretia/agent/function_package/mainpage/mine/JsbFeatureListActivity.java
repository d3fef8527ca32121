/*
 * Presents a home menu of tappable rows, binds them with ButterKnife and routes every tap through
 * one onClick that opens a screen, requests a report link or logs out. Seven rows each start one
 * activity with no extras. The report row calls createBuizReportUrl, whose network callback fills
 * and shows a shared BuizReportUrlDialog. The exit row removes the stored "token" and closes this
 * screen. The bound fields are written by JsbFeatureListActivity_ViewBinding, so they stay
 * non-private and keep their ids.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HiReportActivity;
import com.miretia.agent.activity.PreReportingActivity;
import com.miretia.agent.activity.SpecialPriceRoomReleaseListActivity;
import com.miretia.agent.dialog.BuizReportUrlDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.maintenancebroker.activity.BrokerSearchListActivity;
import com.miretia.agent.function_package.mainpage.mine.projectmanagement.activity.ItemListActivity;
import com.miretia.agent.function_package.mainpage.mine.settlement.activity.CommissionProjectActivity;
import com.miretia.agent.function_package.mainpage.mine.storemanagement.activity.CheckOutAuditActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class JsbFeatureListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_sendmessage)
    RelativeLayout tvSendmessage;
    @BindView(R.id.tv_commission_settlement)
    RelativeLayout tvCommissionSettlement;
    @BindView(R.id.tv_maintain_store)
    RelativeLayout tvMaintainStore;
    @BindView(R.id.tv_maintenance_broker)
    RelativeLayout tvMaintenanceBroker;
    @BindView(R.id.tv_project_management)
    RelativeLayout tvProjectManagement;
    @BindView(R.id.tv_hi_project)
    RelativeLayout tvHiProject;
    @BindView(R.id.tv_pre_reporting)
    RelativeLayout tvPreReporting;
    @BindView(R.id.tv_reporturl)
    RelativeLayout tvReportUrl;
    @BindView(R.id.tv_exit)
    RelativeLayout tv_exit;
    /**
     * Created on the first successful link request and reused afterwards, so repeated taps refill
     * one dialog rather than building new ones.
     */
    private BuizReportUrlDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsb_feature_list);
        setTitleText("主页");
        titleBackground(Color.WHITE);
        // Binding has to follow setContentView, which provides the views, and precede the listener
        // calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        tvSendmessage.setOnClickListener(this);
        tvCommissionSettlement.setOnClickListener(this);
        tvMaintainStore.setOnClickListener(this);
        tvMaintenanceBroker.setOnClickListener(this);
        tvProjectManagement.setOnClickListener(this);
        tvHiProject.setOnClickListener(this);
        tvPreReporting.setOnClickListener(this);
        tvReportUrl.setOnClickListener(this);
        tv_exit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only the nine rows registered in onCreate send clicks here, and each has its own case.
        switch (v.getId()) {
            case R.id.tv_sendmessage:
                intent = new Intent(this, SpecialPriceRoomReleaseListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_hi_project:
                intent = new Intent(this, HiReportActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_project_management:
                intent = new Intent(this, ItemListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_maintenance_broker:
                intent = new Intent(this, BrokerSearchListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_maintain_store:
                intent = new Intent(this, CheckOutAuditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_commission_settlement:
                intent = new Intent(this, CommissionProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_pre_reporting:
                intent = new Intent(this, PreReportingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_reporturl:
                createBuizReportUrl();
                break;
            case R.id.tv_exit:
                // Clears the "token" entry through SPUtils before closing; nothing else is removed
                // here.
                SPUtils.clear(this, "token");
                finish();
                break;
        }
    }

    void createBuizReportUrl() {
        Map<String, Object> params = new HashMap<>();
        String url = "https://agent-api.example/jsbapi/v3/createBuizReportUrl";
        RequestHelper.httpRequire(this, params, url, new RequestHelper.RequestCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void doSuccess(Map<String, Object> map) {
                // Expects the response to hold a "content" map with a string "forUrl"; when that
                // link is null or empty, no dialog appears and the tap has no visible result.
                String forUrl = (String) ((Map<String, Object>) map.get("content")).get("forUrl");
                if (!TextUtils.isEmpty(forUrl)) {
                    if (dialog == null) dialog = new BuizReportUrlDialog(JsbFeatureListActivity.this);
                    dialog.setData(forUrl);
                    dialog.show();
                }
            }

            @Override
            public void doFail(int errorCode) {

            }
        }, false);
    }
}
