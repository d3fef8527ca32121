/*
 * Hosts two tabs, notices and reminders, as two fragments stacked in one container and switched by
 * hiding one and showing the other. onCreate reads the launch extras, sets the red dot from the
 * "notice" extra, and either reuses the fragments the FragmentManager restored by tag or adds new
 * ones, starting on the notice tab. The reminder tab needs an earlier login; without one the
 * screen hands over to the login screen and closes. When the screen was opened from a push without
 * both a task id and a message id, leaving by the back view or the back button starts HomeActivity
 * first.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.mainpage.mine.fragment.NoticeFragment;
import com.miretia.agent.function_package.mainpage.mine.fragment.RemindFragment;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.widget.NoScrollViewPager;

public class NoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_notice_back)
    LinearLayout llNoticeBack;
    @BindView(R.id.vp_notice)
    NoScrollViewPager vpNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.iv_notice_line)
    ImageView ivNoticeLine;
    @BindView(R.id.iv_remind_line)
    ImageView ivRemindLine;
    @BindView(R.id.iv_notice_point)
    ImageView ivNoticePoint;
    private NoticeFragment noticeFragment;//通知
    private RemindFragment remindFragment;//提醒
    /**
     * The raw "notice" extra: "0" means no red dot and any other non-empty value shows it; it is
     * passed to the login screen in a bundle along with this class.
     */
    private String notice;//小红点
    private String resource;//来源
    private String taskId;//任务id
    private String messageId;//消息id
    public String getNotice() {
        return notice;
    }
    /**
     * True while the red dot counts as hidden; it stays true when the extra is null or empty, and
     * the dot is then left as the layout sets it.
     */
    private boolean isGone =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        hideSupperTitleView();
        Intent intent = getIntent();
        resource=intent.getStringExtra("startSource");
        taskId=intent.getStringExtra("taskId");
        messageId=intent.getStringExtra("messageId");
        notice = getIntent().getStringExtra("notice");
        if (!TextUtils.isEmpty(notice)) {
            if ("0".equals(notice)) {
                ivNoticePoint.setVisibility(View.GONE);
                isGone=true;
            } else {
                ivNoticePoint.setVisibility(View.VISIBLE);
                isGone=false;
            }
        }
        //进入页面的信息时间选中
        tvNotice.getPaint().setFakeBoldText(true);
        tvRemind.getPaint().setFakeBoldText(false);
        //创建两个Fragment 实列
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // After a configuration change or a restore, the FragmentManager may already hold
        // fragments with these tags; looking them up first keeps a second copy from being added to
        // the same container.
        noticeFragment = (NoticeFragment) supportFragmentManager.findFragmentByTag("notice");
        remindFragment = (RemindFragment) supportFragmentManager.findFragmentByTag("remind");
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (noticeFragment == null) {
            noticeFragment = new NoticeFragment();
            fragmentTransaction.add(R.id.notice_layout, noticeFragment, "notice");
        }
        if (remindFragment == null) {
            remindFragment = new RemindFragment();
            fragmentTransaction.add(R.id.notice_layout, remindFragment, "remind");
        }
        // Both fragments sit in notice_layout at once, and hide/show decides which is visible, so
        // each keeps its state across tab switches.
        fragmentTransaction.hide(remindFragment).show(noticeFragment);
        fragmentTransaction.commit();
        tvNotice.setOnClickListener(this);
        llNoticeBack.setOnClickListener(this);
        tvRemind.setOnClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View v) {
        // A new transaction is started for each click because a committed one cannot be reused;
        // only the two tab branches commit it.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_notice_back:
                // When startSource is "push" and taskId or messageId is empty, HomeActivity is
                // started with basePageType 0 before this screen finishes; onBackPressed applies
                // the same check.
                if("push".equals(resource)&&(TextUtils.isEmpty(taskId)||TextUtils.isEmpty(messageId))){
                    startActivity(new Intent(NoticeActivity.this, HomeActivity.class).putExtra("basePageType",0));
                }
                finish();
                break;
            case R.id.tv_notice:
                ivRemindLine.setVisibility(View.GONE);
                ivNoticeLine.setVisibility(View.VISIBLE);
                fragmentTransaction.hide(remindFragment).show(noticeFragment).commit();
                // postInvalidate schedules redraws for the next frame, so the bold flags set on
                // the paint below are picked up; setFakeBoldText on its own does not redraw.
                tvNotice.postInvalidate();
                tvRemind.postInvalidate();
                tvRemind.setTextColor(Color.rgb(153, 153, 153));
                tvNotice.setTextColor(Color.rgb(51, 51, 51));
                tvNotice.getPaint().setFakeBoldText(true);
                tvRemind.getPaint().setFakeBoldText(false);
                break;
            case R.id.tv_remind:
                // Without an earlier login the reminder tab is not shown; the login screen is
                // started with NoticeActivity as its target and the notice value, and this
                // instance finishes.
                boolean loggedInBefore = UserHelper.isLoggedInBefore(NoticeActivity.this);
                if (!loggedInBefore) {
                    Bundle bundle = new Bundle();
                    bundle.putString("notice", notice);
                    CodeLoginActivity.startLogin(NoticeActivity.this, NoticeActivity.class, bundle);
                    finish();
                    return;
                } else {
                    //通知里面的小红点消除
                    ivRemindLine.setVisibility(View.VISIBLE);
                    ivNoticeLine.setVisibility(View.GONE);
                    fragmentTransaction.hide(noticeFragment).show(remindFragment).commit();
                    // refreshList reloads the reminder list each time this tab is chosen.
                    remindFragment.refreshList();
                    tvNotice.postInvalidate();
                    tvRemind.postInvalidate();
                    tvRemind.setTextColor(Color.rgb(51, 51, 51));
                    tvNotice.setTextColor(Color.rgb(153, 153, 153));
                    tvNotice.getPaint().setFakeBoldText(false);
                    tvRemind.getPaint().setFakeBoldText(true);
                    // Entering the reminder tab clears the red dot here and also the shared static
                    // BaseActivity.notice.
                    if(!isGone){
                        ivNoticePoint.setVisibility(View.GONE);
                        BaseActivity.notice = "";
                        isGone=false;
                    }
                }
                break;
        }
    }
 @Override
 public void  onBackPressed(){
     if("push".equals(resource)&&(TextUtils.isEmpty(taskId)||TextUtils.isEmpty(messageId))){
         startActivity(new Intent(NoticeActivity.this, HomeActivity.class).putExtra("basePageType",0));
     }
     super.onBackPressed();
 }
}
