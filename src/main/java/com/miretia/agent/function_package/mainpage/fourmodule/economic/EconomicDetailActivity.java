/*
 * Shows one job ad in full. onCreate binds the views, reads the ad id and description from the
 * Intent, turns dimension resources into pixel sizes, and then posts the ad id to the detail
 * endpoint. The reply comes back through httpBack under UrlType.DETAIL, and its "content" map is
 * split into job, company and other-jobs parts, each of which fills its own section. The bottom
 * bar offers a call dialog, a chat with the agent and the apply screen. The phone and accid fields
 * are shared between reply handling and the click handlers, so calling and chatting use whatever
 * the last detail reply set.
 */
package com.miretia.agent.function_package.mainpage.fourmodule.economic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.dialog.TelDialog;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.tool.IMTool;
import com.miretia.agent.helper.UserHelper;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.ProjectSendMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EconomicDetailActivity extends BaseActivity implements View.OnClickListener{

    private String jobAdId;
    private TextView infoTitle,infoPrice,infoPostType,infoPeopleNum,describe;
    private LinearLayout infoWelfare;
    private TextView address;
    private ImageView companyPic;
    private RelativeLayout postLayout,companyPicLayout;
    private RecyclerView postRL;
    private ImageView bottomPhone,bottomLiaobei;
    private TextView bottomApplyPost;
    private String phone;
    private TelDialog telDialog;
    private String accid;
    private String jobDesc;
    /**
     * Pixel sizes for the welfare tags built in job(); initData sets them, and they must be set
     * before any reply arrives.
     */
    private int padding,height,margin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("详情");
        setContentView(R.layout.activity_detail_economic);

        // The order matters: views must be bound before the reply fills them, and initData must
        // run before getData because getData sends jobAdId.
        initView();

        initData();

        getData();

    }

    private void initView() {
        infoTitle = (TextView) findViewById(R.id.detail_info_title);
        infoPrice = (TextView) findViewById(R.id.detail_info_price);
        infoPostType = (TextView) findViewById(R.id.detail_info_post_type);
        infoPeopleNum = (TextView) findViewById(R.id.detail_info_people_num);
        infoWelfare = (LinearLayout) findViewById(R.id.detail_info_welfare);
        address = (TextView) findViewById(R.id.detail_address_address);
        companyPic = (ImageView) findViewById(R.id.detail_company_pic_image);
        postLayout = (RelativeLayout) findViewById(R.id.detail_post_Layout);
        postRL = (RecyclerView) findViewById(R.id.detail_post_rl);
        bottomPhone = (ImageView) findViewById(R.id.detail_bottom_phone);
        bottomLiaobei = (ImageView) findViewById(R.id.detail_bottom_liaobei);
        bottomApplyPost = (TextView) findViewById(R.id.detail_bottom_apply_post);
        describe = (TextView) findViewById(R.id.detail_job_desc_desc);
        companyPicLayout = (RelativeLayout) findViewById(R.id.detail_company_pic_layout);

        bottomPhone.setOnClickListener(this);
        bottomLiaobei.setOnClickListener(this);
        bottomApplyPost.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        jobAdId = intent.getStringExtra("jobAdId");
        jobDesc = intent.getStringExtra("jobDesc");

        // getDimension returns a density-scaled float and the cast truncates it; for example, 2dp
        // at density 3 gives 6.0, which becomes 6 pixels.
        padding = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        height = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_17);
        margin = (int) getResources().getDimension(com.example.zxing.R.dimen.dip_4);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("jobAdId",jobAdId);

        // The reply is delivered to httpBack with request code UrlType.DETAIL.
        httpData("https://api.agency.example/apiv1/other/getAgentCompanyJobById",map,UrlType.DETAIL);
    }

    /**
     * Splits the reply content into its three parts; when the content is null, every section keeps
     * its layout defaults.
     */
    private void detailData(Map<String, Object> detailData) {
        if (detailData == null){
            return;
        }
        // These are unchecked casts, so a value of another type under these keys throws
        // ClassCastException.
        Map<String,Object> job = (Map<String, Object>) detailData.get("job");
        Map<String,Object> company = (Map<String, Object>) detailData.get("company");
        List<Map<String,Object>> otherjobs = (List<Map<String, Object>>) detailData.get("otherJobs");

        //工作信息
        job(job);

        //公司详情
        if (company != null){
            company(company);
        }else {
            companyPicLayout.setVisibility(View.GONE);
        }

        //查询其他招聘
        otherJobs(otherjobs);

    }

    /**
     * Fills the info, address and description views from the job map and stores the contact phone
     * that tel() and the chat lookup read later.
     */
    private void job(Map<String,Object> job) {
        String jobTitle = (String) job.get("jobTitle");
        String jobwage1  = (String) job.get("jobSalaryRangeMin");
        String jobwage2  = (String) job.get("jobSalaryRangeMax");
        String postType = (String) job.get("typeName");
        String peopleNum = (String) job.get("jobNeedPersonNumber");
        String welfare = (String) job.get("_transJobWelfare");// 福利

        String address2 = (String) job.get("companyAddress");

        //客服电话
        phone = (String) job.get("companyLiaobeiMobile");

        //信息设置
        infoTitle.setText(jobTitle);
        // The salary range is shown only when neither bound equals "0" after
        // PromptHelperB.removeZero. For example, "3000" and "5000" give "3000-5000元/月"; if either
        // bound is "0", the negotiable label is shown instead.
        if (!"0".equals(PromptHelperB.removeZero(jobwage1)) && !"0".equals(PromptHelperB.removeZero(jobwage2))){
            infoPrice.setText(jobwage1 + "-" + jobwage2 + "元/月");
        }else {
            infoPrice.setText("面议");
        }
        infoPostType.setText(postType);
        infoPeopleNum.setText(peopleNum + "人");
        address.setText(address2);

        // The description comes from the Intent extra, not from the reply.
        describe.setText(jobDesc);

        String[] aa = null;
        if (!TextUtils.isEmpty(welfare)){
            // Welfare is a comma-separated string. For "a,,b" the split gives ["a", "", "b"], and
            // the empty entry is skipped below; String.split also drops trailing empty entries.
            aa = welfare.split(",");
        }

        //动态添加福利标签
        infoWelfare.removeAllViews();
        if (aa != null && aa.length > 0) {

            infoWelfare.setVisibility(View.VISIBLE);

            for (int j = 0; j < aa.length; j++) {
                if (!TextUtils.isEmpty(aa[j])){

                    TextView welfareText = new TextView(this);
                    welfareText.setTextSize(11);
                    welfareText.setTextColor(Color.parseColor("#5a73be"));
                    int padding = this.padding;
                    welfareText.setPadding(padding, 0, padding, 0);
                    welfareText.setBackgroundResource(R.drawable.back_shape_stroke805a73be);

                    // Every tag has the fixed dip_17 height and a dip_4 right margin to space it
                    // from the next tag.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.rightMargin = margin;
                    infoWelfare.addView(welfareText,layoutParams);

                    welfareText.setText(aa[j]);
                }
            }
        }else {
            infoWelfare.setVisibility(View.GONE);
        }
    }

    private void company(Map<String,Object> company) {
        String picUrl = (String) company.get("companyLogo");

        if (!TextUtils.isEmpty(picUrl)){
            // The logo value is a relative path, so it is prefixed with the image host before
            // being loaded into companyPic.
            DownloadPictureHelper.downPic(this, "https://img.agency.example/"+picUrl,companyPic);
            companyPicLayout.setVisibility(View.VISIBLE);
        }else {
            companyPicLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the section for a null or empty list; otherwise it sets a fresh layout manager and
     * adapter on each call.
     */
    private void otherJobs(List<Map<String, Object>> otherJobs) {
        if (otherJobs == null || otherJobs.size() == 0){
            postLayout.setVisibility(View.GONE);
            return;
        }

        postRL.setLayoutManager(new LinearLayoutManager(this));
        RecruitListAdapter recruitListAdapter = new RecruitListAdapter(this,otherJobs);
        postRL.setAdapter(recruitListAdapter);

    }

    /**
     * Only the DETAIL code is handled here; the reply's "content" is expected to be a map.
     */
    @Override
    protected void httpBack(Map<String, Object> object, int requestCode) {
        super.httpBack(object, requestCode);
        switch (requestCode){
            case UrlType.DETAIL:
                Map<String, Object> detailData = (Map<String, Object>) object.get("content");
                detailData(detailData);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.detail_bottom_phone:
                tel(phone);
                break;
            case R.id.detail_bottom_liaobei:
                // Chat and apply both require a login; startLogin is passed this class as its
                // return target.
                if (!UserHelper.isLoggedInBefore(this)){
                    CodeLoginActivity.startLogin(this,EconomicDetailActivity.class);
                    return;
                }

                // Pre-fills the chat text from the post-type label, which stays empty until a
                // reply has filled it.
                String text = "我要应聘" + infoPostType.getText().toString().trim();
                ProjectSendMessage.getInstance().setText(text);

                // The IM account is looked up by phone only once; the callback stores it in accid,
                // so later taps open the session directly.
                if(TextUtils.isEmpty(accid)){
                    IMTool.getAgentIM(this,phone, new AllReplyClicklistener() {
                        @Override
                        public void reply(Object object) {
                            accid = (String) object;
                            SessionHelper.startP2PSession(EconomicDetailActivity.this,accid);
                        }
                    });
                }else {
                    SessionHelper.startP2PSession(this,accid);
                }
                break;
            case R.id.detail_bottom_apply_post:
                if (!UserHelper.isLoggedInBefore(this)){
                    CodeLoginActivity.startLogin(this,EconomicDetailActivity.class);
                    return;
                }
                Intent intent = new Intent(this, EconomicApplyActivity.class);
                intent.putExtra("jobAdId",jobAdId);
                startActivity(intent);
                break;
        }
    }


    /**
     * Ignores an empty phone and the placeholder value; otherwise it builds a new dialog on every
     * tap.
     */
    private void tel(String s) {
        if (!TextUtils.isEmpty(s) && !"暂无资料".equals(s)){
            telDialog = new TelDialog(this, R.style.MyDialogBackgroundBlack);
            telDialog.setContent(s, 0);
            telDialog.show();
        }

    }
}
