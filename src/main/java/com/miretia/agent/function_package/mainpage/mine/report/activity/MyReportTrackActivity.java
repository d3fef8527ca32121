/*
 * Shows the tracking detail of one report record. onCreate reads a salesId from the launching
 * Intent and posts it, with the session id, to a detail endpoint through
 * RequestHelper.httpRequire. On success, the callback stores the response's "content" map in the
 * map field. It then feeds that map's "logList" to a MyReportTrackAdapter in a vertical
 * RecyclerView and fills the customer and deal text views from the same map. The button opens
 * ViewReportPictureActivity for the same salesId.
 */
package com.miretia.agent.function_package.mainpage.mine.report.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.report.adapter.MyReportTrackAdapter;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyReportTrackActivity extends BaseActivity implements View.OnClickListener {
    //流程步骤
    @BindView(R.id.my_report_track_step_ll)
    LinearLayout myReportTrackStepLl;

    //项目信息
    @BindView(R.id.my_report_track_info_project_name)
    TextView myReportTrackInfoProjectName;
    @BindView(R.id.my_report_track_info_status)
    TextView myReportTrackInfoStatus;
    @BindView(R.id.my_report_track_info_name)
    TextView myReportTrackInfoName;
    @BindView(R.id.my_report_track_info_sex)
    TextView myReportTrackInfoSex;
    @BindView(R.id.my_report_track_info_phone)
    TextView myReportTrackInfoPhone;
    @BindView(R.id.my_report_track_info_card)
    TextView myReportTrackInfoCard;
    @BindView(R.id.my_report_track_info_deal)
    TextView myReportTrackInfoDeal;
    @BindView(R.id.my_report_track_info_deal_status)
    TextView myReportTrackInfoDealSatus;
    @BindView(R.id.my_report_track_info_commossion)
    TextView myReportTrackInfoDealCommossion;

    //进度
    @BindView(R.id.my_report_track_progress_rv)
    RecyclerView myReportTrackProgressRv;

    @BindView(R.id.my_report_track_btn)
    TextView myReportTrackBtn;

    @BindViews({R.id.my_report_track_step_0, R.id.my_report_track_step_1
            , R.id.my_report_track_step_2, R.id.my_report_track_step_3, R.id.my_report_track_step_4
            , R.id.my_report_track_step_5, R.id.my_report_track_step_6, R.id.my_report_track_step_7})
    List<ImageView> stepImageViews;

    /**
     * Id of the record to show, taken from the "salesId" Intent extra; it is sent with the detail
     * request and forwarded when the button is tapped.
     */
    private String salesId;
    /**
     * The response's "content" map; it stays null until the detail request succeeds, and
     * configTrackInfoView reads every displayed field from it.
     */
    private Map<String,Object> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report_track);
        setTitleText("订单跟踪");
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates; the listener set next needs myReportTrackBtn already filled.
        ButterKnife.bind(this);

        myReportTrackBtn.setOnClickListener(this);

        // salesId has to be read before requestDetailData, which copies it into the request
        // parameters; if the extra is absent, the parameter map holds null for it.
        salesId=getIntent().getStringExtra("salesId");
        requestDetailData();

    }

    /**
     * The adapter and layout manager are created only here, so the progress list stays empty until
     * a request succeeds.
     */
    RequestHelper.RequestCallback callback= new RequestHelper.RequestCallback() {
        @Override
        public void doSuccess(Map<String, Object> map_) {
            // The map field is assigned first because configTrackInfoView, called at the end of
            // this method, reads every value from it.
            MyReportTrackActivity.this.map= (Map<String, Object>) map_.get("content");
            List logList= (List) MyReportTrackActivity.this.map.get("logList");
            //初始化列表
            MyReportTrackAdapter trackAdapter = new MyReportTrackAdapter(MyReportTrackActivity.this, logList);
            myReportTrackProgressRv.setLayoutManager(new LinearLayoutManager(MyReportTrackActivity.this, LinearLayoutManager.VERTICAL, false));
            myReportTrackProgressRv.setAdapter(trackAdapter);
            //设定界面数据
            configTrackInfoView(true);
        }
        @Override
        public void doFail(int i) {

        }
    };

    @Override
    public void onClick(View v) {
        // Each tap starts a new picture screen for the same salesId; no result is expected back.
        Intent intent=new Intent(MyReportTrackActivity.this,ViewReportPictureActivity.class);
        intent.putExtra("salesId",salesId);
        startActivity(intent);
    }

    private void requestDetailData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sessionId", UserHelper.getSessionId(this));
        params.put("salesId", salesId);
        // The response is delivered to callback, which fills the list and the text views.
        RequestHelper.httpRequire(this, params, "https://api.example/jsbapi/v2/getMySalesInfoById", callback,false);
    }
    /**
     * Each field is cast to String, so a non-string value in the map throws ClassCastException. A
     * null field is shown as "null" after its label, because string concatenation turns null into
     * that word. The only caller passes true for isMine, so the status view is shown.
     */
    private void configTrackInfoView(boolean isMine) {
        String projectName = (String) map.get("projectName");
        String customerName = (String) map.get("customerName");
        String customerSex = (String) map.get("sex");
        String customerPhone = (String) map.get("customerPhone");
        String idCardNum = (String) map.get("idCardNum");
        String dealInfo = (String) map.get("dealInfo");
        String dealStatusInfo = (String) map.get("dealStatusInfo");
        String commossion = (String) map.get("commissionInfo");
        String stateValue = (String) map.get("salesStateValue");


        myReportTrackInfoProjectName.setText(projectName);
        myReportTrackInfoName.setText("客户：" + customerName);
        myReportTrackInfoSex.setText("性别：" + customerSex);
        myReportTrackInfoPhone.setText("电话：" + customerPhone);
        myReportTrackInfoCard.setText("客户身份证：" + idCardNum);
        // The deal, deal status and commission rows are hidden when their value is null or empty.
        // Their text is still set, so for dealInfo "" the hidden row holds "成交信息：" with nothing
        // after it.
        myReportTrackInfoDeal.setVisibility(TextUtils.isEmpty(dealInfo) ? View.GONE : View.VISIBLE);
        myReportTrackInfoDeal.setText("成交信息：" + dealInfo);
        myReportTrackInfoDealSatus.setVisibility(TextUtils.isEmpty(dealStatusInfo) ? View.GONE : View.VISIBLE);
        myReportTrackInfoDealSatus.setText("成交状态：" + dealStatusInfo);
        myReportTrackInfoDealCommossion.setVisibility(TextUtils.isEmpty(commossion) ? View.GONE : View.VISIBLE);
        myReportTrackInfoDealCommossion.setText("结佣信息：" + commossion);
        // The status is shown as the raw value, with no label prefix, unlike the other rows.
        myReportTrackInfoStatus.setText(stateValue);
        myReportTrackInfoStatus.setVisibility(isMine ? View.VISIBLE : View.GONE);
    }
}
