/*
 * Shows the "my bidding" screen, which hosts a BiddingFragment and a button that opens an
 * explanation page. The intent extra startSource picks the flow. A normal start builds the screen
 * at once. A "push" or "pushAndLogin" start first needs a prior login; without one it opens code
 * login and finishes. With a login it reports push feedback when both ids are present, then builds
 * the screen only if ToolHelper.getHousePort replies true. Backing out of a push start that lacks
 * either id opens HomeActivity.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.igexin.sdk.PushManager;
import com.miretia.agency_im.R;
import com.miretia.agent.fragment.BiddingFragment;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.helper.UserHelper;

public class BiddingActivity extends BaseActivity {

    private BiddingFragment fragment;
    /**
     * Read from the intent by initSource before any UI exists. The source value decides which
     * start flow runs.
     */
    private String source, taskId, messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSource();
        // Push starts skip building here. initBase runs later from the port-check callback, or not
        // at all if the check fails or login is needed.
        if(!"push".equals(source) && !"pushAndLogin".equals(source)){
            initBase();
        }

    }

    private void initBase(){
        setContentView(R.layout.common_fragment);
        setTitleText("我的竞价");
        enableRightButton("竞价说明", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BiddingActivity.this, HtmlShowActivity.class);
                intent.putExtra("type","竞价说明");
                intent.putExtra("url","https://m.portal.example/static/about_auct.htm");
                intent.putExtra("jty","jty");//标志参数
                startActivity(intent);
            }
        });
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A push start without both taskId and messageId opens HomeActivity on page 0
                // before finishing, so the back press lands on the home screen.
                if( ("push".equals(source) || "pushAndLogin".equals(source))&&
                        (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId))){
                    startActivity(new Intent(BiddingActivity.this,HomeActivity.class).putExtra("basePageType",0));
                }
                finish();
            }
        });
        init();

    }

    @Override
    public void onBackPressed() {
        // Applies the same rule as the title back button, so the system back key behaves the same
        // way.
        if( ("push".equals(source) || "pushAndLogin".equals(source))&&
                (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId))){
            startActivity(new Intent(BiddingActivity.this,HomeActivity.class).putExtra("basePageType",0));
        }
        super.onBackPressed();
    }

    private void init(){
        // Reuses a fragment the FragmentManager already holds under this tag, so a recreated
        // activity does not add a second one.
        fragment = (BiddingFragment) getSupportFragmentManager().findFragmentByTag("BiddingFragment");
        if (fragment == null) {
            fragment = new BiddingFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.common_fragment,fragment,"BiddingFragment").commit();
        }
    }

    private void initSource(){
        Intent intent = getIntent();
        /*
         * 拉起方式-普通点击进入，通知
         */
        source = intent.getStringExtra("startSource");
        taskId = intent.getStringExtra("taskId");
        messageId = intent.getStringExtra("messageId");
        if(source != null && ("push".equals(source) || "pushAndLogin".equals(source)) ){
            // Without a prior login, the original extras go to code login with startSource
            // rewritten to "pushAndLogin" and this class as the target. This activity then
            // finishes without a screen.
            if(!UserHelper.isLoggedInBefore(this)){
                Bundle bundle = intent.getExtras();
                if(bundle == null) bundle = new Bundle();
                bundle.putString("startSource","pushAndLogin");
                CodeLoginActivity.startLogin(this, BiddingActivity.class,bundle);
                finish();
            } else {
                if(!TextUtils.isEmpty(taskId)
                        && !TextUtils.isEmpty(messageId)){
                    // Feedback goes to the push SDK only when both ids are non-empty.
                    Boolean bool = PushManager.getInstance().sendFeedbackMessage(BiddingActivity.this, taskId, messageId, 90050);
                    Log.d("RobCustomerResourceActi", "call sendFeedbackMessage = "+
                            (bool ? "success" : "failed"));
                }

                // The reply is cast to boolean. True builds the screen. False shows a dialog
                // carrying a HomeActivity intent for page 0.
                ToolHelper.getHousePort(this, new AllReplyClicklistener(){
                    @Override
                    public void reply(Object obj) {
                        // Both push sources build the screen here; only a plain "push" start logs
                        // into IM, as a "pushAndLogin" start comes from a fresh login.
                        if((boolean) obj){
                            initBase();
                            if("push".equals(source)){
                                UserHelper.loginIM(BiddingActivity.this,null);
                            }
                        } else {
                            Intent intent = new Intent(BiddingActivity.this,HomeActivity.class);
                            intent.putExtra("basePageType",0);
                            intent.putExtra("pageTypeAgo",-1);
                            PromptHelper.portPastDialog(BiddingActivity.this,intent);
                        }
                    }
                });
            }
        }
    }
}
