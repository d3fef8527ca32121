/*
 * Builds an editable profile screen in code, fills it from the member-info request and the cached
 * agent info, and sends back only a changed sex choice when saved. onCreate runs a fixed order:
 * initData reads the pixel sizes and menu labels, createView builds the view tree from them, and
 * getData starts both loads that write into those views. Network replies arrive through httpBack,
 * keyed by request code: the GET code fills the form and records the server's sex value in
 * original, and the SET code closes the screen. onClick sends each tap to the sex menu, the rebind
 * dialog, setInfo or finish, and setInfo compares the chosen sexId with original to decide what to
 * send.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.baselibrary.custom_view.CircleImageView;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.DownloadPictureHelper;
import com.example.baselibrary.independent.MenuListTool;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.helper.UserHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息界面
 * */
public class UpdatePersonInfoActivity extends BaseActivity implements View.OnClickListener{
    //通用尺寸
    private int dip7, dip8 , dip11 , dip13 , dip15 , dip17, dip19, dip20,dip22 , dip32 , dip45, dip46, dip50, dip54,dip55;
    //控件
    private ImageView backImage;
    private TextView saveText;
    private CircleImageView headImage;
    private TextView nameText;
    private RelativeLayout sexLayout;
    private TextView sexText;
    private TextView phoneText;
    private TextView changePhoneText;
    private TextView occupationText;

    //数据
    private Map<String, Object> original = new HashMap<>();//原始数据
    /**
     * Set only by the sex menu callback: "0" for 男 and "1" for anything else. It stays null until
     * the user picks, and setInfo then leaves sex out of the request.
     */
    private String sexId;
    /**
     * Index order matters: the menu returns the tapped position, so index 0 must stay 男 to match
     * the "0" code used by the server data.
     */
    private List<String> sexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before createView, because the layout params below read the dip fields
        // and hold 0 until they are set. getData must run after, because its callbacks write into
        // the views.
        super.onCreate(savedInstanceState);
        initData();
        View content = createView();
        setContentView(content);
        getData();
    }

    private void initData() {
        hideSupperTitleView();
        //通用尺寸初始化
        dip7 = (int) getResources().getDimension(R.dimen.dip_7);
        dip8 = (int) getResources().getDimension(R.dimen.dip_8);
        dip11 = (int) getResources().getDimension(R.dimen.dip_11);
        dip13 = (int) getResources().getDimension(R.dimen.dip_13);
        dip15 = (int) getResources().getDimension(R.dimen.dip_15);
        dip17 = (int) getResources().getDimension(R.dimen.dip_17);
        dip19 = (int) getResources().getDimension(R.dimen.dip_19);
        dip20 = (int) getResources().getDimension(R.dimen.dip_20);
        dip22 = (int) getResources().getDimension(R.dimen.dip_22);
        dip32 = (int) getResources().getDimension(R.dimen.dip_32);
        dip45 = (int) getResources().getDimension(R.dimen.dip_45);
        dip46 = (int) getResources().getDimension(R.dimen.dip_46);
        dip50 = (int) getResources().getDimension(R.dimen.dip_50);
        dip54 = (int) getResources().getDimension(R.dimen.dip_54);
        dip55 = (int) getResources().getDimension(R.dimen.dip_55);

        sexList.add("男");sexList.add("女");
    }

    private View createView() {
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xffffffff);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        /***     titleLayout         ***/
        RelativeLayout titleLayout = new RelativeLayout(this);
        // The title bar has a fixed height, and the scroll view below is MATCH_PARENT, so it takes
        // the rest of the screen height.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip46);
        mainLayout.addView(titleLayout,titleParams);

        /***     backImage         ***/
        backImage = new ImageView(this);
        backImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        backImage.setPadding(0, 0, dip15, 0);
        backImage.setImageResource(com.netease.nim.demo.R.drawable.page_jjq_nav_btn_rtn1);
        backImage.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dip55, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLayout.addView(backImage,lp);



        /***     saveText         ***/
        saveText = new TextView(this);
        saveText.setTextSize(15);
        saveText.setTextColor(0xffdd0000);
        saveText.setText("保存");
        saveText.setPadding(dip15,0,dip15,0);
        saveText.setGravity(Gravity.CENTER);
        saveText.setOnClickListener(this);
        RelativeLayout.LayoutParams saveParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        saveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        titleLayout.addView(saveText,saveParams);

        /***     scrollLayout         ***/
        ScrollView scrollLayout = new ScrollView(this);
        // Fill-viewport lets the content column stretch to the full screen height even when the
        // rows are shorter.
        scrollLayout.setFillViewport(true);
        scrollLayout.setVerticalScrollBarEnabled(false);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.addView(scrollLayout,scrollParams);

        /***     contentLayout         ***/
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollLayout.addView(contentLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        /***     topText         ***/
        TextView topText = new TextView(this);
        topText.setTextSize(18);
        topText.setTextColor(0xff333333);
        topText.getPaint().setFakeBoldText(true);
        topText.setText("编辑个人资料");
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        topParams.leftMargin = dip15;
        topParams.topMargin = dip7;
        contentLayout.addView(topText,topParams);

        /***     headLayout         ***/
        RelativeLayout headLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip50);
        headParams.leftMargin = dip15;headParams.rightMargin = dip15;
        headParams.topMargin = dip22;
        contentLayout.addView(headLayout,headParams);

        /***     headTitleText         ***/
        TextView headTitleText = new TextView(this);
        headTitleText.setTextSize(14);
        headTitleText.setTextColor(0xff333333);
        headTitleText.setText("头像");
        RelativeLayout.LayoutParams headTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        headTitleParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        headLayout.addView(headTitleText,headTitleParams);

        /***     headImage         ***/
        headImage = new CircleImageView(this);
        headImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setImageResource(com.miretia.agency_im.R.drawable.pg_ky_img_txzw);
        RelativeLayout.LayoutParams headImageParams = new RelativeLayout.LayoutParams(dip45,dip45);
        headImageParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        headImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        headLayout.addView(headImage,headImageParams);

        /***     lineView         ***/
        View headUnderline = new View(this);
        headUnderline.setBackgroundColor(0xffe0e0e0);
        // Height 1 is in raw pixels, not dip, so the divider stays one pixel thick on every
        // density.
        RelativeLayout.LayoutParams headUnderlineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        headUnderlineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        headLayout.addView(headUnderline,headUnderlineParams);

        /***     nameLayout         ***/
        nameText = (TextView) (createItemView(contentLayout,"姓名",15,"请输入你的名字",null)[1]);

        /***     sexLayout         ***/
        View[] sexViews = createItemView(contentLayout,"性别",14,"选择你的性别",this);
        sexLayout = (RelativeLayout) sexViews[0];
        sexText = (TextView) sexViews[1];

        /***     changePhoneLayout         ***/
        View[] changePhoneViews = createItemView(contentLayout,"手机号",14,"",null);
        RelativeLayout changePhoneLayout = (RelativeLayout) changePhoneViews[0];
        phoneText = (TextView) changePhoneViews[1];
        changePhoneText = new TextView(this);
        changePhoneText.setTextSize(15);
        changePhoneText.setTextColor(0xff373fdd);
        changePhoneText.setText("换绑");
        // A generated id is needed because LEFT_OF below refers to this view by id. A view without
        // an id cannot be used as an anchor.
        changePhoneText.setId(ToolHelperB.generateViewId());
        changePhoneText.setPadding(dip8,0,0,0);
        changePhoneText.setOnClickListener(this);
        changePhoneText.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams changeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        changeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        changeParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // The index 1 slot puts it right after the label and before the divider that
        // createItemView added last.
        changePhoneLayout.addView(changePhoneText,1,changeParams);
        RelativeLayout.LayoutParams phoneParams = (RelativeLayout.LayoutParams) phoneText.getLayoutParams();
        // The phone text was pinned to the right edge by createItemView. That rule is removed so
        // it sits left of 换绑 instead of overlapping it.
        phoneParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        phoneParams.addRule(RelativeLayout.LEFT_OF , changePhoneText.getId());
        phoneText.setLayoutParams(phoneParams);

        /***     occupationLayout         ***/
        occupationText = (TextView) (createItemView(contentLayout,"职业",14,"",null)[1]);

        return mainLayout;
    }

    /**
     * Appends one row to parent: a label on the left, a right-aligned value text and a bottom
     * divider. It returns a two-element array, with the row layout at 0 (for click and added
     * children) and the value TextView at 1 (for filling in data). Callers rely on this order.
     */
    private View[] createItemView(LinearLayout parent,String leftString,int heightTextSize,String rightHint,View.OnClickListener listener){
        /***     topLayout         ***/
        RelativeLayout topLayout = new RelativeLayout(this);
        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip54);
        topLayout.setPadding(dip15,0,dip15,0);
        // The listener is attached to the whole row. A null listener leaves the row not clickable.
        topLayout.setOnClickListener(listener);
        parent.addView(topLayout,topParams);

        /***     leftText         ***/
        TextView leftText = new TextView(this);
        leftText.setTextSize(14);
        leftText.setTextColor(0xff333333);
        leftText.setText(leftString);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        topLayout.addView(leftText,leftParams);

        /***     rightText         ***/
        TextView rightText = new TextView(this);
        rightText.setTextSize(heightTextSize);
        rightText.setTextColor(0xff333333);
        rightText.setHintTextColor(0xff999999);
        rightText.setHint(rightHint);
        // The value text has its own hint colour, so an empty value shows rightHint in grey until
        // data arrives.
        rightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        topLayout.addView(rightText,rightParams);

        /***     lineView         ***/
        View lineView = new View(this);
        lineView.setBackgroundColor(0xffe0e0e0);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        topLayout.addView(lineView,lineParams);

        View[] returnViews = new View[2];
        returnViews[0] = topLayout;returnViews[1] = rightText;
        return returnViews;
    }

    /**
     * Starts two loads that run on their own: the member request, whose reply comes back through
     * httpBack, and the agent info lookup, which fills only the occupation row.
     */
    private void getData() {
        //网络获取用户信息
        Map<String,Object> contentMap = new HashMap<>();
        contentMap.put("sessionId",UserHelper.getSessionId(this));
        // The request code tags the reply so httpBack can tell this load apart from the save
        // request.
        httpData("https://api.agentapp.example/apiv1/base/checkMemberInfo", contentMap, UrlType.GET_UPDATE_PERSON_INFO);


        //获取经纪人信息并显示职业
        AgentInfo agentInfo = AgentInfo.getAgentInfo(UpdatePersonInfoActivity.this);
        agentInfo.getInfoMap(new AllReplyAbstract() {
            @Override
            public void reply(Object data) {
                AgentInfo agentInfo = AgentInfo.getAgentInfo(UpdatePersonInfoActivity.this);
                // The callback hands itself to removeClickListener before it reads the data.
                agentInfo.removeClickListener(this);

                Map<String, Object> infoMap = (Map<String, Object>) data;
                String agentTypeValue = (String) infoMap.get("agentTypeValue");
                // agentTypeValue is shown as given; a missing key leaves the occupation text
                // empty.
                occupationText.setText(agentTypeValue);
            }
        });
    }

    /**
     * Reads the nested content map of the member reply and fills the header image, name, sex and
     * phone views. It also keeps the raw sex value for later comparison.
     */
    private void getPersonInfo(Map<String, Object> contentMap) {
        Map<String,Object> content = (Map<String, Object>) contentMap.get("content");
        String pic = (String) content.get("pic");
        String nickName = (String) content.get("username");
        String sex = (String) content.get("sex");
        String mobile = (String) content.get("mobile");

        //netWorkLoad
        DownloadPictureHelper.downPic(this,pic,headImage, com.miretia.agency_im.R.drawable.pg_ky_img_txzw);
        // An empty or missing username shows 匿名用户 instead of a blank field.
        nameText.setText(TextUtils.isEmpty(nickName) ? "匿名用户" : nickName);
        // Only "0" maps to 男. Any other value, null included, shows 女.
        sexText.setText("0".equals(sex) ? "男" : "女");
        phoneText.setText(mobile);
        // The raw server value is stored, not the label, so setInfo can compare it directly with
        // sexId codes.
        original.put("sex",sex);
    }

    @Override
    protected void httpBack(Map<String, Object> contentMap,int requestCode) {
        // super.httpBack runs first, so the base activity's shared reply handling comes before
        // this screen's dispatch. Codes not listed here are ignored.
        super.httpBack(contentMap,requestCode);
        switch (requestCode){
            case UrlType.GET_UPDATE_PERSON_INFO:
                getPersonInfo(contentMap);
                break;
            case UrlType.SET_UPDATE_PERSON_INFO:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by the fields kept from createView, not by ids; only changePhoneText
        // was given an id.
        if (view.equals(sexLayout)){
            MenuListTool.menuShow(this, sexList, getBottomLine(), new AllReplyClicklistener() {
                @Override
                public void reply(Object data) {
                    // The menu returns the tapped position as an Integer. The bounds check skips
                    // any index past the two entries, leaving text and sexId unchanged.
                    int index = (Integer) data;
                    if (index < sexList.size()) {
                        String sex = sexList.get(index);
                        sexText.setText(sex);
                        if ("男".equals(sex)) sexId = "0";
                        else sexId = "1";
                    }
                }
            });
            // hideInput runs right after the menu is requested, so a keyboard left open does not
            // stay over the bottom menu.
            hideInput();
        }else if (view.equals(changePhoneText)){
            // Only the confirm button acts: it opens the dialer with the number filled in and does
            // not place the call. Cancel does nothing.
            showReminder("换绑手机号请拨打400-000-0000", new SimpleDialog.SimpleDialogBack() {
                @Override
                public void dialogEnsure() {
                    // 用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:400-000-0000"));
                    startActivity(intent);
                }

                @Override
                public void dialogCancel() {
                }
            });
        }else if (view.equals(saveText)){
            setInfo();
        }else if (view.equals(backImage)){
            finish();
        }
    }

    /**
     * Builds two maps: contentMap for the server, which always has the session id, and infoMap for
     * the local agent cache. Sex is added to both only when the user picked one that differs from
     * the loaded value.
     */
    private void setInfo() {

        Map<String,Object> infoMap = new HashMap<>();
        Map<String,Object> contentMap = new HashMap<>();
        contentMap.put("sessionId",UserHelper.getSessionId(this));

        // Example: the server sent "0" and the user picked 女, so sexId is "1", checkDifferent
        // returns true and sex "1" is sent. If the user picks 男 again, "0" equals "0" and nothing
        // but the session id goes out.
        if (sexId != null && checkDifferent(sexId,(String) original.get("sex"))){contentMap.put("sex",sexId); infoMap.put("sex",sexId);}

        // The local cache is updated before the request is sent and does not wait for its reply.
        // The screen closes only when the SET reply reaches httpBack.
        updatePersonInfo(infoMap);
        httpData("https://api.agentapp.example/apiv1/base/updateMember", contentMap, UrlType.SET_UPDATE_PERSON_INFO);
    }

    /**
     * Returns whether the new value differs from the stored one. Two empty values count as equal,
     * and leading or trailing spaces are ignored. Traces: ("0", null) gives true through the
     * empty-original branch; ("1", " 1") gives false after trim; ("", "0") gives true.
     */
    private boolean checkDifferent(String mistake, String original) {
        if (TextUtils.isEmpty(mistake) && TextUtils.isEmpty(original)) return false;
        if (TextUtils.isEmpty(mistake)) return true;
        else {
            if (mistake.equals(original)) return false;
            else {
                if (TextUtils.isEmpty(original)) return true;
                else return !mistake.trim().equals(original.trim());
            }
        }
    }

    /**
     * Passes the changed fields to the shared AgentInfo instance; the map may be empty when
     * nothing changed.
     */
    private void updatePersonInfo(Map<String,Object> infoMap) {
        AgentInfo agentInfo = AgentInfo.getAgentInfo(this);
        agentInfo.setInfo(infoMap);
    }

    /**
     * Builds and shows a two-button dialog titled 提示 with the given text. Its confirm button is
     * labelled 呼叫, so it fits only call prompts. back receives the button taps.
     */
    private void showReminder(String description , SimpleDialog.SimpleDialogBack back){
        new SimpleDialog.Builder(this)
                .setTitleSize(15).setTitleColor(0xff000000)
                .setTitleTopMargin(dip22).setTitleText("提示")
                .setTextSize(15).setTextColor(0xff545454).setTextTopMargin(dip11).setTextText(description)
                .setLineTopMargin(dip19).setMenuHeight(dip50)
                .setCancelSize(15).setCancelColor(0xff000000).setCancelText("取消")
                .setEnterSize(15).setEnterColor(0xffff6f28).setEnterText("呼叫")
                .setBackId(com.miretia.agency_im.R.drawable.back_corner13_solidffffff).setBack(back)
                .create().show();
    }
}
