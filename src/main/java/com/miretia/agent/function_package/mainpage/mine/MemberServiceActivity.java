/*
 * Shows the member-service screen: a dark page with the user's avatar, name and phone, four
 * remaining-time rows, and a scrollable panel of paid packages above links to the service
 * agreement and privacy policy. onCreate fixes the order. initData reads the sizes, a
 * one-character text width and the avatar URL. createView builds the whole view tree in code and
 * keeps the containers that are filled later. getData then sends two requests whose replies come
 * back through httpBack: the package list goes to payType and the remaining days go to memberAuth.
 * When the package view calls isSuccess with 1, getData runs again and both parts refresh.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.custom_view.RoundAngleImageView;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HtmlShowActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.release.dynamic.DynamicVIPView;
import com.miretia.agent.helper.UserHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：会员服务(套餐界面)
 */

public class MemberServiceActivity extends BaseActivity implements View.OnClickListener {
    //布局
    private RelativeLayout pksRootLayout;
    /**
     * memberInfoLayout holds the name and phone text at child 0 and the four remaining-time rows
     * at children 1 to 4; memberAuth finds the rows by these indexes, so inserting another child
     * here would shift them.
     */
    private LinearLayout vipViewRootLayout,memberInfoLayout;
    private CircleImageView headImage;
    private TextView phoneText,serviceText,privacyText;
    //数据
    private int dip1,dip5,dip10,dip12,dip14,dip15,dip16,dip18,dip20,dip30,dip38,dip50,dip55,dip58;
    /**
     * Width in pixels of one 12 sp character, used to pad the time column after labels that are
     * one character shorter.
     */
    private float singleWidth;
    /**
     * Read once in initData from the launching intent's "headPic" extra and handed to the image
     * loader in createView.
     */
    private String headPic;
    //逻辑
    private DynamicVIPView vipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first, because createView reads the dip sizes, singleWidth and
        // headPic that it sets.
        initData();
        setContentView(createView());
        // Requests go out only after setContentView, since the reply handlers write into
        // memberInfoLayout and vipViewRootLayout, which createView creates.
        getData();//请求
    }

    /**数据初始
     */
    private void initData(){
        // A throwaway TextView at 12 sp, the same size as the time labels, measures how wide one
        // Chinese character is in pixels.
        TextView baseText = new TextView(this);
        baseText.setTextSize(12);
        singleWidth = baseText.getPaint().measureText("测");

        dip1 = getDimenById(R.dimen.dip_1);
        dip5 = getDimenById(R.dimen.dip_5);
        dip10 = getDimenById(R.dimen.dip_10);
        dip12 = getDimenById(R.dimen.dip_12);
        dip14 = getDimenById(R.dimen.dip_14);
        dip15 = getDimenById(R.dimen.dip_15);
        dip16 = getDimenById(R.dimen.dip_16);
        dip18 = getDimenById(R.dimen.dip_18);
        dip20 = getDimenById(R.dimen.dip_20);
        dip30 = getDimenById(R.dimen.dip_30);
        dip38 = getDimenById(R.dimen.dip_38);
        dip50 = getDimenById(R.dimen.dip_50);
        dip55 = getDimenById(R.dimen.dip_55);
        dip58 = getDimenById(R.dimen.dip_54);

        headPic =getIntent().getStringExtra("headPic");
    }

    /**布局初始化
     * @return view
     */
    private View createView() {
        setTitleText("会员服务");

        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(0xff242329);
        // In the layout params throughout, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));

        //背景图
        ImageView pksIcon = new ImageView(this);
        pksIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pksIcon.setImageResource(com.miretia.agency_im.R.drawable.page_member_service_top_bg);
        pksIcon.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams pksIconParams = new RelativeLayout.LayoutParams(-1,-2);
        pksIconParams.topMargin = dip30;
        pksIconParams.leftMargin = dip18;
        pksIconParams.rightMargin= dip18;
        rootLayout.addView(pksIcon,pksIconParams);

        //头像
        headImage = new CircleImageView(this);
        // Generated ids let sibling rules such as RIGHT_OF, ALIGN_TOP and BELOW point at this
        // view; the rules match views only by id.
        headImage.setId(ToolHelperB.generateViewId());
        DownloadPictureHelper.downPic(this,headPic,headImage,com.miretia.agency_im.R.drawable.page_me_icon_head);
        RelativeLayout.LayoutParams headImageParams = new RelativeLayout.LayoutParams(dip50,dip50);
        headImageParams.topMargin = dip50;
        headImageParams.leftMargin = dip38;
        rootLayout.addView(headImage,headImageParams);

        memberInfoLayout = new LinearLayout(this);
        memberInfoLayout.setOrientation(LinearLayout.VERTICAL);
        memberInfoLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams memberInfoLayoutParams = new RelativeLayout.LayoutParams(-2,-2);
        // The info column sits to the right of the avatar, with its top edge aligned to the
        // avatar's top.
        memberInfoLayoutParams.addRule(RelativeLayout.RIGHT_OF,headImage.getId());
        memberInfoLayoutParams.addRule(RelativeLayout.ALIGN_TOP,headImage.getId());
        memberInfoLayoutParams.leftMargin = dip16;
        rootLayout.addView(memberInfoLayout,memberInfoLayoutParams);
        //创建姓名、手机号
        phoneText = new TextView(this);
        phoneText.setTextSize(17);
        phoneText.setTextColor(0xff2d1600);
        phoneText.setText(UserHelper.getRealName(this)+"  "+UserHelper.getMobile(this));
        phoneText.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams phoneTextParams = new LinearLayout.LayoutParams(-2,-2);
        memberInfoLayout.addView(phoneText,phoneTextParams);
        //时间
        createServiceTimeView(memberInfoLayout,"房源端口有效期剩余：",(int) (dip10+singleWidth));
        createServiceTimeView(memberInfoLayout,"渠道合作有效期剩余：",(int) (dip10+singleWidth));
        createServiceTimeView(memberInfoLayout,"拍客说会员有效期剩余：",dip10);
        createServiceTimeView(memberInfoLayout,"新房端口有效期剩余：",(int) (dip10+singleWidth));

        //VIP套餐
        pksRootLayout = new RelativeLayout(this);
        pksRootLayout.setBackgroundResource(com.miretia.agency_im.R.drawable.back_corner15top_solidffffff);
        RelativeLayout.LayoutParams pksRootLayoutParams = new RelativeLayout.LayoutParams(-1,-1);
        // The white package panel starts dip58 below the avatar and stretches to the bottom of the
        // screen.
        pksRootLayoutParams.addRule(RelativeLayout.BELOW,headImage.getId());
        pksRootLayoutParams.topMargin = dip58;
        rootLayout.addView(pksRootLayout,pksRootLayoutParams);
        //底部布局
        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(-2,-2);
        // Here -1 is RelativeLayout.TRUE, which switches the rule on: the link row is centred
        // horizontally and pinned to the bottom of the panel.
        bottomLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,-1);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        pksRootLayout.addView(bottomLayout,bottomLayoutParams);
        //	用户服务协议
        serviceText = new TextView(this);
        serviceText.setTextSize(11);
        serviceText.setTextColor(0xffff5200);
        serviceText.setText("用户服务协议   ");
        serviceText.setPadding(dip5,dip18,0,dip20);
        // Both link texts share this activity as their listener; onClick tells them apart by
        // reference.
        serviceText.setOnClickListener(this);
        LinearLayout.LayoutParams serviceTextParams = new LinearLayout.LayoutParams(-2,-2);
        bottomLayout.addView(serviceText,serviceTextParams);
        //分割线
        View lineView = new View(this);
        lineView.setBackgroundColor(0xffff5200);
        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(dip1,dip12);
        bottomLayout.addView(lineView,lineViewParams);
        //隐私政策
        privacyText = new TextView(this);
        privacyText.setTextSize(11);
        privacyText.setTextColor(0xffff5200);
        privacyText.setText("   隐私政策");
        privacyText.setPadding(0,dip18,dip5,dip20);
        privacyText.setOnClickListener(this);
        LinearLayout.LayoutParams privacyTextParams = new LinearLayout.LayoutParams(-2,-2);
        bottomLayout.addView(privacyText,privacyTextParams);

        //文字信息
        RelativeLayout topLayout = new RelativeLayout(this);
        // A header strip of fixed height dip55; the scroll area is placed below it by this id.
        topLayout.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(-1,dip55);
        pksRootLayout.addView(topLayout,topLayoutParams);
        //圆角背景图
        RoundAngleImageView roundAngleImageView =new RoundAngleImageView(this);
        roundAngleImageView.setImageResource(com.miretia.agency_im.R.drawable.page_dynamic_pay_top_bg);
        roundAngleImageView.setRoundHeight(dip15);
        roundAngleImageView.setRoundWidth(dip15);
        roundAngleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        roundAngleImageView.isAngle(true,false,true,false);
        roundAngleImageView.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams roundAngleImageViewParams = new RelativeLayout.LayoutParams(-1,-1);
        topLayout.addView(roundAngleImageView,roundAngleImageViewParams);
        //文字
        TextView cententText = new TextView(this);
        cententText.setTextSize(15);
        cententText.setTextColor(0xff999999);
        cententText.setText("可选服务");
        RelativeLayout.LayoutParams cententTextParams = new RelativeLayout.LayoutParams(-2,-2);
        cententTextParams.addRule(RelativeLayout.CENTER_VERTICAL,-1);
        cententTextParams.leftMargin = dip18;
        topLayout.addView(cententText,cententTextParams);

        //滚动条
        ScrollView scrollView = new ScrollView(this);
        // fillViewport stretches the package list to at least the visible height, even when it has
        // few items.
        scrollView.setFillViewport(true);
        RelativeLayout.LayoutParams scrollViewParams = new RelativeLayout.LayoutParams(-1,-1);
        scrollViewParams.addRule(RelativeLayout.BELOW,topLayout.getId());
        // Placed between the header strip and the link row, so the package list scrolls without
        // covering either.
        scrollViewParams.addRule(RelativeLayout.ABOVE,bottomLayout.getId());
        pksRootLayout.addView(scrollView,scrollViewParams);
        //VIP套餐布局
        vipViewRootLayout = new LinearLayout(this);
        vipViewRootLayout.setOrientation(LinearLayout.VERTICAL);
        ViewGroup.LayoutParams vipViewRootLayoutParams = new ViewGroup.LayoutParams(-1,-1);
        // vipViewRootLayout is the single child that a ScrollView allows; createVIPView fills it.
        scrollView.addView(vipViewRootLayout,vipViewRootLayoutParams);

        return rootLayout;
    }

    /**创建vip布局
     * @param vipList 付费
     */
    private void createVIPView(List<Map<String, Object>> vipList) {
        // An anonymous subclass hooks two callbacks of the package view: isSuccess with 1
        // re-requests both lists, and selectExtraDismiss sets the window alpha back to 1, which is
        // fully opaque.
        vipView = new DynamicVIPView(this){
            @Override
            public void isSuccess(int num) {
                super.isSuccess(num);
                if (1==num)MemberServiceActivity.this.getData();//重新请求
            }

            @Override
            protected void selectExtraDismiss() {
                super.selectExtraDismiss();
                // getAttributes hands back the window's params; a changed alpha only takes effect
                // once it is passed back through setAttributes.
                WindowManager.LayoutParams windowManagerBuilder = MemberServiceActivity.this.getWindow().getAttributes();
                windowManagerBuilder.alpha =1f;
                MemberServiceActivity.this.getWindow().setAttributes(windowManagerBuilder);
            }
        };
        vipView.setIsShowGuid(1);
        vipView.setPriceTypeList(vipList);
        // The container is cleared first, so a repeated reply, for example after isSuccess(1),
        // replaces the old package views instead of stacking a second set under them.
        vipViewRootLayout.removeAllViews();
        vipView.createVIPView(vipViewRootLayout);
        vipView.initData2();
        vipView.setBaseView(getBottomLine());
    }

    /**动态添加view显示时间
     * @param layout
     * @param titleStr  文字描述
     * @param marginLeft 间距
     */
    private void createServiceTimeView(LinearLayout layout,String titleStr,int marginLeft) {
        // Each call appends one horizontal row to layout, with the label as child 0 and an empty
        // time text as child 1; authDataShow relies on this child order to fill in the days.
        LinearLayout phoneLayout = new LinearLayout(this);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(-2,-2);
        layout.addView(phoneLayout,phoneLayoutParams);
        //描述文字
        TextView textView = new TextView(this);
        textView.setTextSize(12);
        textView.setTextColor(0xff583c05);
        textView.setText(titleStr);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(-2,-2);
        phoneLayout.addView(textView,textViewParams);

        TextView time = new TextView(this);
        time.setTextSize(12);
        time.setTextColor(0xff583c05);
        LinearLayout.LayoutParams timeParams =new LinearLayout.LayoutParams(-2,-2);
        // marginLeft is the gap between the label and the time text; the calls in createView use
        // it to align the column.
        timeParams.leftMargin = marginLeft;
        phoneLayout.addView(time,timeParams);
    }

    /**网络请求
     */
    private void getData() {
        // Both requests share one params map that holds only the session id; the third argument of
        // httpData is the code that httpBack switches on to route each reply.
        Map<String,Object>params = new HashMap<>();
        params.put("sessionId",UserHelper.getSessionId(this));
        httpData("https://api.house-service.example/apiv1/other/payDynamicFilter",params,UrlType.DYNAMIC_PAY_TYPE);
        httpData("https://api.house-service.example/apiv1/news/fetchMemberAuths",params,UrlType.MEMBER_AUTH);
    }

    /**付费动态类型
     * @param result result
     */
    private void  payType(Map<String,Object> result){
        // The "content" entry is cast to a list of maps, one per package, without checking, and
        // handed straight to createVIPView.
        List<Map<String,Object>> dynamicPayTypeList =(List)result.get("content");
        createVIPView(dynamicPayTypeList);
    }

    /**会员权限
     * @param result res
     */
    private void memberAuth(Map<String ,Object> result){
        // content maps field names to day counts held as strings; a missing field gives null,
        // which authDataShow treats as zero and so hides that row.
        Map<String ,Object> content =(Map)result.get("content");
        String housePortDay = (String)content.get("housePortDay");
        String reportPortDay = (String)content.get("reportPortDay");
        String PDIDay = (String)content.get("PDIDay");
        String MSPDay = (String)content.get("MSPDay");

        // Children 1 to 4 are the rows created in createView, in the same order: housePortDay
        // fills the first label row, reportPortDay the second, PDIDay the third and MSPDay the
        // fourth.
        authDataShow(housePortDay,(LinearLayout)memberInfoLayout.getChildAt(1));
        authDataShow(reportPortDay,(LinearLayout)memberInfoLayout.getChildAt(2));
        authDataShow(PDIDay,(LinearLayout)memberInfoLayout.getChildAt(3));
        authDataShow(MSPDay,(LinearLayout)memberInfoLayout.getChildAt(4));
    }

    /**显示会员权限数据或隐藏某控件
     * @param dayStr 有效时间
     * @param timeLayout 时间布局
     */
    private void authDataShow(String dayStr,LinearLayout timeLayout){
        // A string that is not a whole number, null included, leaves day at 0 because parseInt
        // throws NumberFormatException; "30" shows as "30天", while "0", "-5", "abc" or null hide
        // the whole row.
        int day =0;
        try {
            day = Integer.parseInt(dayStr);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        if (day<=0){
            timeLayout.setVisibility(View.GONE);
        }else {
            // Child 1 is the time text from createServiceTimeView; the original string is shown,
            // so "030" would keep its leading zero.
            TextView textView = (TextView)timeLayout.getChildAt(1);
            textView.setText(dayStr+"天");
        }
    }

    /**数据返回
     * @param result result
     * @param HTTPURL 请求码
     */
    @Override
    protected void httpBack(Map<String, Object> result, int HTTPURL) {
        super.httpBack(result, HTTPURL);
        // Reply codes other than these two are left to the base class handling above.
        switch (HTTPURL){
            case UrlType.DYNAMIC_PAY_TYPE:payType(result);break;
            case UrlType.MEMBER_AUTH:memberAuth(result);break;
        }
    }



    /**点击事件监听
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Both links open HtmlShowActivity with the same extras except url and title; the
        // agreement page passes an empty title.
        if (v.equals(serviceText)){
            Intent mIntent = new Intent(this,HtmlShowActivity.class);
            mIntent.putExtra("jty", "1");
            mIntent.putExtra("url", "https://static.house-service.example/html/mftprotocol.html");
            mIntent.putExtra("title","");
            mIntent.putExtra("share", "2");
            startActivity(mIntent);
        }else if (v.equals(privacyText)){
            Intent mIntent = new Intent(this,HtmlShowActivity.class);
            mIntent.putExtra("jty", "1");
            mIntent.putExtra("url", "https://static.house-service.example/html/mftPrivacy.html");
            mIntent.putExtra("title","卖房通隐私政策");
            mIntent.putExtra("share", "2");
            startActivity(mIntent);
        }
    }
}
