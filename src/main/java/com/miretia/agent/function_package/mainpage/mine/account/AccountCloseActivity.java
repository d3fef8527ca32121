/*
 * Shows an account-closing screen: a scrollable list of conditions to confirm before closing, a
 * button that opens a phone-verification dialog, and a completion view that replaces the list once
 * the server accepts the request. The flow is three chained requests sent through httpData and
 * answered in httpBack. Tapping the code button fetches a server timestamp, systemTime signs it
 * with the phone number and asks for an SMS code, and submitting the entered code sends the close
 * request. On success accountClose sets closeIsFinish to 0, swaps the visible layouts and clears
 * the local login state, which changes what the back button does.
 */
package com.miretia.agent.function_package.mainpage.mine.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.connect.UrlType;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;
import com.miretia.agent.utils.MD5;
import com.miretia.agent.utils.Utils;
import com.miretia.agent.widget.TimeCount;
import com.netease.nim.demo.login.LogoutHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click listener for both the close button and the title-bar back button, and
 * onClick tells them apart by view id. Every view, including the dialog and the list rows, is
 * built in code rather than inflated.
 */
public class AccountCloseActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the completion layout and the scroll view stacked in the same space; only one of them
     * is visible at a time.
     */
    private RelativeLayout rootParent;
    private LinearLayout root;
    private LinearLayout closeFinishLayout;
    private NestedScrollView scrollView;
    private RecyclerView agreement;
    private TextView accountClose;

    /**
     * Reassigned each time showSafeDialog builds a dialog, so the countdown started in httpBack
     * always targets the button of the most recent dialog.
     */
    private TextView getCode;
    /**
     * The most recently built verification dialog; it is dismissed by its cancel button or when
     * accountClose sees a successful status.
     */
    private AlertDialog dialog;

    /**
     * Only accountClose sets this to 0, after a successful status. onClick reads it to decide
     * whether back just closes the screen or logs out and opens the home screen.
     */
    private int closeIsFinish=1;//0注销完成；1注销前

    /**
     * Pixel sizes filled once by initData; createView and the adapter read them, so they must be
     * loaded before any view is built.
     */
    private int dip2,dip3,dip4,dip5,dip8,dip10,dip12,dip15,dip17;
    private int dip20,dip25,dip36,dip40,dip41,dip46,dip50,dip82,dip86,dip201,dip284;
    /**
     * screenHeight and barHeight feed the one-time layout check in onCreate that pushes the close
     * button toward the bottom.
     */
    private int screenHeight; //屏幕高度
    private int versionHeight=0;//虚拟按键高度
    private int barHeight;//状态栏高度

    /**
     * Each row is {title, description}, and the adapter reads indexes 0 and 1, so every row needs
     * at least two entries. The outer array length sets the list's item count, seven here.
     */
    private String[][] agreementData={
            {"1.账号处于安全状态","请确认使用的是你本人的账号，没有被盗窃"},
            {"2.小二币和积分支付结清","请确认账号内的小二币和积分已经全部使用，否则你的小二币和积分将被清空"},
            {"3.卡券清空","注销后，卡券将被清空，进行中的卡券将无法继续使用"},
            {"4.会员等级及经验值清空","注销后会员等级及经验值将被清零"},
            {"5.出售/出租中的房源下架","注销后发布的出租/出售房源将会被下架"},
            {"6.记录及订单清零","注销后账号内的聊天记录、通话记录以及订单记录将全部清零"},
            {"7.无法登录","注销后该账号无法登录，且无法恢复。操作之前，请确认安居网账号内所有服务均已进行妥善处理，如因注销账号造成损失由用户自行承担。"}
                                                  };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText("注销账号");
        titleBackground(Color.WHITE);
        setBackListener(this);

        // Must run before createView, which reads the dip fields for margins and sizes; called
        // later, every one of those values would still be 0.
        initData();

        setContentView(createView());


        // The RecyclerView only exists after createView, so the layout manager and adapter can be
        // attached only after setContentView.
        agreement.setLayoutManager(new LinearLayoutManager(this));
        agreement.setAdapter(new AccountCloseAdapter(this));


        // Waits for the first layout pass, because root has no measured height until then.
        rootParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the adjustment run once, based on the initial
                // height, and not again on the layout pass that the new margin itself triggers.
                rootParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int rootHeight=root.getHeight();
                // Space left for content is the screen height minus the status bar minus a fixed
                // dip46 allowance.
                int viewHeight=screenHeight-barHeight-dip46;

                // When the content is shorter than that space, the gap becomes the close button's
                // top margin, pushing the button and the warning below it down to fill the screen.
                // Example: screenHeight 1920, barHeight 60, dip46 138 gives 1722; with root at
                // 1400 the margin is 322. When the content is taller, the margin stays at its
                // default 0.
                if (viewHeight>rootHeight){
                    int bottomHeight=viewHeight-rootHeight;
                    LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) accountClose.getLayoutParams();
                    layoutParams.topMargin=bottomHeight;
                    accountClose.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Builds the full screen tree and keeps references to the parts other methods change: the two
     * swappable layouts, the list and the close button. In the RelativeLayout the scroll view is
     * added after the completion layout, so it draws on top; the completion layout starts GONE.
     */
    private View createView(){

        rootParent=new RelativeLayout(this);
        rootParent.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootParent.setLayoutParams(layoutParams);

        //注销完成
        closeFinishLayout=new LinearLayout(this);
        closeFinishLayout.setOrientation(LinearLayout.VERTICAL);
        closeFinishLayout.setGravity(Gravity.CENTER);
        closeFinishLayout.setVisibility(View.GONE);
        // The completion block wraps its content, is centered horizontally and sits dip50 below
        // the top.
        RelativeLayout.LayoutParams finishParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        finishParams.topMargin=dip50;
        finishParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        rootParent.addView(closeFinishLayout,finishParams);

        ImageView finishImg=new ImageView(this);
        finishImg.setImageResource(R.drawable.page_set_wc);
        finishImg.setScaleType(ImageView.ScaleType.CENTER);
        LinearLayout.LayoutParams finishImgParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        closeFinishLayout.addView(finishImg,finishImgParams);

        TextView finishHint=new TextView(this);
        finishHint.setTextSize(13);
        finishHint.setTextColor(0xffff5200);
        finishHint.setText("注销已完成");
        LinearLayout.LayoutParams finishTextParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        finishTextParams.topMargin=dip8;
        closeFinishLayout.addView(finishHint,finishTextParams);

        scrollView=new NestedScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams scrollParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootParent.addView(scrollView,scrollParams);

        //根布局
        root=new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Left padding is 0 because each child sets its own left margin (dip10 for the title,
        // dip15 for the rest).
        root.setPadding(0,dip15,dip15,dip15);
        ViewGroup.LayoutParams rootParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(root,rootParams);

        TextView protocolTitle=new TextView(this);
        protocolTitle.setTextSize(13);
        protocolTitle.setTextColor(Color.BLACK);
        protocolTitle.setText("《账号注销协议》");
        //加粗
        protocolTitle.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams titleParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin=dip10;
        root.addView(protocolTitle,titleParams);

        TextView text=new TextView(this);
        text.setTextSize(13);
        text.setTextColor(Color.BLACK);
        text.setLineSpacing(dip3,1);
        text.setText("在提交注销申请前，请先进行一下确认，以保证你的账号、财产安全：");
        LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin=dip4;
        textParams.leftMargin=dip15;
        root.addView(text,textParams);

        //列表
        agreement =new RecyclerView(this);
        // Nested scrolling is off, so the list does not scroll by itself and scrolling is left to
        // the enclosing NestedScrollView.
        agreement.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams agreementParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementParams.topMargin=dip20;
        agreementParams.leftMargin=dip15;
        root.addView(agreement,agreementParams);

        accountClose=new TextView(this);
        accountClose.setTextColor(Color.WHITE);
        accountClose.setTextSize(15);
        accountClose.setGravity(Gravity.CENTER);
        // This id is what onClick compares against to recognise the close button.
        accountClose.setId(com.example.zxing.R.id.account_close_btn);
        accountClose.setBackgroundResource(R.drawable.back_corner_solidff5200);
        accountClose.setText("注  销  账  号");
        accountClose.setOnClickListener(this);
        // Fixed height dip41; its top margin may be enlarged afterwards by the layout listener in
        // onCreate.
        LinearLayout.LayoutParams accountCloseParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip41);
        accountCloseParams.leftMargin=dip15;
        root.addView(accountClose,accountCloseParams);

        TextView text2=new TextView(this);
        text2.setGravity(Gravity.CENTER_HORIZONTAL);
        text2.setTextSize(11);
        text2.setTextColor(0xffff5200);
        text2.setText("注销后账号不可恢复，请谨慎操作");
        LinearLayout.LayoutParams text2Params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        text2Params.topMargin=dip15;
        text2Params.leftMargin=dip15;
        root.addView(text2,text2Params);

        return rootParent;
    }

    /**
     * getDimension returns a float pixel value, and the int cast truncates it, so for example
     * 30.75 becomes 30.
     */
    private void initData(){
        dip2= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_2);
        dip3= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_3);
        dip4= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_4);
        dip5= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_5);
        dip8= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_8);
        dip10= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_10);
        dip12= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_12);
        dip15= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_15);
        dip17= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_17);
        dip20= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_20);
        dip25= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_25);
        dip36= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_36);
        dip40= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_40);
        dip41= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_41);
        dip46= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_46);
        dip50= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_50);
        dip82= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_82);
        dip86= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_86);
        dip201= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_201);
        dip284= (int) getResources().getDimension(com.example.zxing.R.dimen.dip_284);

        // Screen and status-bar heights are captured here for the layout listener. versionHeight
        // is only assigned when the device reports a navigation bar and otherwise stays 0.
        screenHeight= Utils.getScreenHeight(this);
        barHeight= getBarHeight();
        if (ToolHelperB.hasDeviceNavigationBar(this)){
            versionHeight=ToolHelperB.getVirtualBarHeight(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();

        // The close button only opens the verification dialog; no request is sent until the user
        // submits a code.
        if (id==com.example.zxing.R.id.account_close_btn){
            showSafeDialog();
        }else if (id==R.id.supper_back_button_ll){
            // Before closing, back simply finishes the screen. After closing, it repeats the
            // logout steps from accountClose, wiping the "User" preferences, and starts
            // HomeActivity with basePageType 0.
            if (1==closeIsFinish){//注销前
                finish();
            }else if (0==closeIsFinish){//注销完成
                CommonUtil.logout(this);
                LogoutHelper.logout();
                getSharedPreferences("User", Context.MODE_PRIVATE).edit().clear().commit();
                startActivity(new Intent(this,HomeActivity.class).putExtra("basePageType",0));
            }
        }
    }

    /**
     * Builds a new dialog on every call and reassigns the dialog and getCode fields. The dialog
     * has a read-only phone row, a code input row with a send-code button, and a cancel/submit
     * row.
     */
    private void showSafeDialog(){
        LinearLayout dialogRoot=new LinearLayout(this);
        dialogRoot.setBackgroundResource(R.drawable.back_corner10_solidffffff);
        dialogRoot.setOrientation(LinearLayout.VERTICAL);
        dialogRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        dialogRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


        TextView dialogTitle=new TextView(this);
        dialogTitle.setTextSize(17);
        dialogTitle.setTextColor(0xff333333);
        dialogTitle.setText("验证手机确保账号安全");
        dialogTitle.setGravity(Gravity.CENTER);
        dialogRoot.addView(dialogTitle,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dip50));


        LinearLayout layout1=new LinearLayout(this);
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        layout1.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layout1Params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layout1Params.leftMargin=dip15;
        layout1Params.rightMargin=dip15;
        dialogRoot.addView(layout1,layout1Params);

        TextView textView2=new TextView(this);
        textView2.setTextSize(13);
        textView2.setTextColor(0xff333333);
        textView2.setText("手机号");
        textView2.setGravity(Gravity.CENTER_VERTICAL);
        layout1.addView(textView2,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dip36));

        TextView phoneNumber=new TextView(this);
        phoneNumber.setTextSize(13);
        phoneNumber.setTextColor(0xff333333);
        phoneNumber.setBackgroundResource(R.drawable.back_corner2_solidffffff_stroke999999);
        phoneNumber.setPadding(dip10,0,0,0);
        // The number shown here comes from UserHelper.getMobile, the same source systemTime uses
        // when requesting the SMS code.
        phoneNumber.setText(UserHelper.getMobile(this));
        phoneNumber.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams phoneNumberParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip36);
        phoneNumberParams.leftMargin=dip10;
        layout1.addView(phoneNumber,phoneNumberParams);

        LinearLayout layout2=new LinearLayout(this);
        layout2.setOrientation(LinearLayout.HORIZONTAL);
        layout2.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layout2Params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layout2Params.topMargin=dip5;
        layout2Params.leftMargin=dip15;
        layout2Params.rightMargin=dip15;
        dialogRoot.addView(layout2,layout2Params);

        TextView textView22=new TextView(this);
        textView22.setTextSize(13);
        textView22.setTextColor(0xff333333);
        textView22.setText("验证码");
        textView22.setGravity(Gravity.CENTER_VERTICAL);
        layout2.addView(textView22,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,dip36));

        EditText editText=new EditText(this);
        editText.setTextSize(13);
        editText.setTextColor(0xff333333);
        editText.setBackgroundResource(R.drawable.back_corner2_solidffffff_stroke999999);
        editText.setPadding(dip10,0,0,0);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // Restricts the keyboard to digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Width 0 with weight 1 gives the input whatever width is left in the row after the fixed
        // dip86 send-code button and the margins.
        LinearLayout.LayoutParams editTextParams=new LinearLayout.LayoutParams(0,dip36);
        editTextParams.weight=1;
        editTextParams.rightMargin=dip5;
        editTextParams.leftMargin=dip10;
        layout2.addView(editText,editTextParams);

        getCode=new TextView(this);
        getCode.setTextSize(13);
        getCode.setTextColor(0xffff5200);
        getCode.setGravity(Gravity.CENTER);
        getCode.setText("获取验证码");
        getCode.setBackgroundResource(R.drawable.back_corner2_solidffffff_strokeff5200);
        layout2.addView(getCode,new LinearLayout.LayoutParams(dip86,dip36));


        View view1=new View(this);
        view1.setBackgroundColor(0xffe0e0e0);
        // One-pixel horizontal divider between the input rows and the button row.
        LinearLayout.LayoutParams view1Params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
        view1Params.topMargin=dip10;
        dialogRoot.addView(view1,view1Params);

        LinearLayout layout3=new LinearLayout(this);
        layout3.setOrientation(LinearLayout.HORIZONTAL);
        dialogRoot.addView(layout3,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip50));

        TextView textView31=new TextView(this);
        textView31.setTextSize(17);
        textView31.setTextColor(0xff000000);
        textView31.setGravity(Gravity.CENTER);
        textView31.setText("取消");
        LinearLayout.LayoutParams button1Params=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        button1Params.weight=1;
        layout3.addView(textView31,button1Params);

        View view2=new View(this);
        view2.setBackgroundColor(0xffe0e0e0);
        LinearLayout.LayoutParams dividingParams=new LinearLayout.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT);
        layout3.addView(view2,dividingParams);

        TextView textView32=new TextView(this);
        textView32.setTextSize(17);
        textView32.setTextColor(0xffff5200);
        textView32.setGravity(Gravity.CENTER);
        textView32.setText("提交");
        LinearLayout.LayoutParams button2Params=new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
        button2Params.weight=1;
        layout3.addView(textView32,button2Params);


        AlertDialog.Builder builder=new AlertDialog.Builder(this,com.example.zxing.R.style.MyDialogStyles);
        builder.setView(dialogRoot);
        dialog=builder.create();

        // Touching outside does not close the dialog; only the cancel button or a successful close
        // response dismisses it.
        dialog.setCanceledOnTouchOutside(false);

        // Only the first step of the code request happens here: it asks for the server time, and
        // the SMS request itself is sent from systemTime when that response reaches httpBack.
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求服务器获取时间戳
                httpData("https://api.agent-portal.example/apiv1/other/getCurrentTime",null,UrlType.SYSTEM_TIME,false);
            }
        });

        textView31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=dialog&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

        // An empty code shows a prompt and sends nothing. Otherwise the session id and the code go
        // out as the close request, and the dialog stays open until accountClose sees a successful
        // status.
        textView32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String code=editText.getText().toString();
                if (TextUtils.isEmpty(code)){
                    PromptHelperB.displayMessage(AccountCloseActivity.this,"请输入验证码");
                    return;
                }
                Map<String,Object> params=new HashMap<>();
                params.put("sessionId",UserHelper.getSessionId(AccountCloseActivity.this));
                params.put("code",code);
                httpData("https://api.agent-portal.example/apiv1/base/cancelagent",params,UrlType.ACCOUNT_CLOSE);
            }
        });

        // The window is sized after show() to a fixed dip284 by dip201, in place of the content's
        // MATCH_PARENT params.
        dialog.show();

        Window window=dialog.getWindow();
        WindowManager.LayoutParams dialogParams=window.getAttributes();
        dialogParams.width=dip284;
        dialogParams.height=dip201;
        window.setAttributes(dialogParams);

    }

    /**
     * Second step of the code request. The timestamp string from the response's "content" field is
     * appended, after the phone number, to a constant prefix. The result is MD5-hashed,
     * upper-cased and sent along with the same timestamp and mobile. For phone P and timestamp T,
     * the hashed text is the prefix, then "#", then P, then T.
     */
    private void systemTime(Map<String,Object> data){
        String phone=UserHelper.getMobile(this);
        String timeMillis= (String) data.get("content");
        String md5=MD5.GetMD5Code("SALT_PLACEHOLDER#"+phone+timeMillis);


        //发送验证码
        String url="https://api.agent-portal.example/apiv1/other/sendCode";
        Map<String,Object>  params=new HashMap<>();
        params.put("timeMillis",timeMillis);
        params.put("mobile",phone);
        params.put("client", "5");
        params.put("md5", md5.toUpperCase());
        // Device description in the form brand|model|fixed suffix, taken from android.os.Build.
        String model= android.os.Build.BRAND+"|"+ android.os.Build.MODEL+"|2.72.0";
        params.put("equipment", model);
        httpData(url,params,UrlType.ACCOUNT_CLOSE_GETCODE,false);
    }

    /**
     * Final step. "status" must be stored as a Double for the cast to work. Only a value of 1
     * counts as success; any other status leaves the screen, the dialog and closeIsFinish
     * unchanged.
     */
    private void accountClose(Map<String,Object> data){
        double status= (double) data.get("status");
        if (1==status){
            // Set before the layout swap, so that from here on the back button takes the
            // logged-out path in onClick.
            closeIsFinish=0;
            //布局
            scrollView.setVisibility(View.GONE);
            closeFinishLayout.setVisibility(View.VISIBLE);
            //登出
            CommonUtil.logout(this);
            LogoutHelper.logout();
            // commit() writes the cleared preferences synchronously before the dialog is
            // dismissed.
            getSharedPreferences("User", Context.MODE_PRIVATE).edit().clear().commit();
            if (null!=dialog&&dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    /**
     * Dispatches responses by request code to the matching step of the flow; other codes are
     * ignored after the base class has handled them.
     */
    @Override
    protected void httpBack(Map<String, Object> data, int requestCode) {
        super.httpBack(data, requestCode);

        switch (requestCode){
            case UrlType.ACCOUNT_CLOSE_GETCODE:
                // After the SMS request succeeds, the send button is disabled and handed to
                // TimeCount for a 60000 ms countdown with 1000 ms ticks, so it cannot trigger
                // another code while the countdown runs.
                TimeCount t = new TimeCount(60000, 1000,getCode);
                t.start();
                getCode.setEnabled(false);
                PromptHelperB.displayMessage(this,getString(R.string.net_success_code));
                break;
            case UrlType.SYSTEM_TIME:
                systemTime(data);
                break;
            case UrlType.ACCOUNT_CLOSE:
                accountClose(data);
                break;
            default:
                break;
        }
    }

    /**
     * Inner class, so it reads the activity's agreementData and dip2/dip8 values directly; all
     * rows share one view type.
     */
    class AccountCloseAdapter extends RecyclerView.Adapter<AccountCloseAdapter.CloseViewHolder>{

        private Context mContext;

        public AccountCloseAdapter(Context mContext){
            this.mContext=mContext;
        }

        @Override
        public CloseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each holder gets a fresh row built in code; no layout resource is inflated.
            View view=createItemView();
            return new CloseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CloseViewHolder holder, int position) {

            // The adapter position indexes straight into agreementData, which is valid because
            // getItemCount returns that array's length.
            holder.itemTitle.setText(agreementData[position][0]);
            holder.itemDesc.setText(agreementData[position][1]);
        }

        @Override
        public int getItemCount() {
            return agreementData.length;
        }

        public class CloseViewHolder extends RecyclerView.ViewHolder{

            private final TextView itemTitle;
            private final TextView itemDesc;

            public CloseViewHolder(@NonNull View itemView) {
                super(itemView);

                // Finds the two text views by child position: index 0 is the title and index 1 the
                // description. This depends on the order in which createItemView adds them, so
                // changing that order breaks the binding.
                ViewGroup layout= (ViewGroup) itemView;
                itemTitle = (TextView) layout.getChildAt(0);
                itemDesc = (TextView) layout.getChildAt(1);
            }
        }

        private View createItemView(){
            LinearLayout item=new LinearLayout(mContext);
            item.setBackgroundColor(Color.WHITE);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView title=new TextView(mContext);
            title.setTextSize(12);
            title.setTextColor(0xff000000);
            item.addView(title,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView desc=new TextView(mContext);
            desc.setTextSize(12);
            desc.setTextColor(0xff666666);
            // Adds dip2 of extra line spacing so multi-line descriptions are easier to read.
            desc.setLineSpacing(dip2,1);
            LinearLayout.LayoutParams descParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin=dip2;
            // The bottom margin of dip8 is the only gap between consecutive rows.
            descParams.bottomMargin=dip8;
            item.addView(desc,descParams);

            return item;
        }
    }
}
