/*
 * Shows a confirmation screen after a house listing is submitted, choosing its texts and its
 * button's action from the releasePageType extra read in onCreate. Page type 0 sets up the first
 * flow, and its button opens HomeActivity. Any other page type sets up the second flow, where the
 * button and the back key open RealHouseManageActivity and pass houseType on. The button always
 * finishes this screen after acting.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.function_package.freerelease.activity.RealHouseManageActivity;

public class PublishedSuccessfullyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The raw houseType extra; it is null when the launching intent omits it, and the equals calls
     * in onClick still handle that case.
     */
    private String houseType;
    @BindView(R.id.tv_process2)
    TextView process2;
    @BindView(R.id.tv_process3)
    TextView process3;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title8)
    TextView title8;
    @BindView(R.id.tv_onClick)
    TextView tvOnClick;
    /**
     * 0 selects the first flow; any other value, such as 1 or 2, selects the second flow here, in
     * onClick and in onBackPressed.
     */
    private int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_successfully);
        // Must follow setContentView, since binding looks up the views in the inflated layout and
        // throws if they are missing.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.houseType = intent.getStringExtra("houseType");
        // Defaults to 0, so an intent without this extra gets the first flow.
        int intExtra = intent.getIntExtra("releasePageType", 0);
        this.pageType = intExtra;
        if (intExtra == 0) {
            setTitleText("委托卖房");
            this.tvOnClick.setText("返回首页");
            this.title1.setText("正在分配管家中~请耐心等待");
            this.title8.setText("发布流程");
            this.process2.setText("分配管家");
            this.process3.setText("房源上线");
        } else {
            setTitleText("我自己卖");
            this.title1.setText("示例平台客服正在核实认证信息\n请耐心等待～");
            this.tvOnClick.setText("管理房产");
            this.title8.setText("真房源认证流程");
            this.process2.setText("房源审核");
            this.process3.setText("房源展示");
        }
        // The listener is attached by hand rather than through a bound method, so onClick has to
        // check the view id itself.
        this.tvOnClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_onClick) {
            if (this.pageType == 0) {
                startActivity(new Intent(this, HomeActivity.class));
            } else {
                Log.e("TAG", "传递houseTYPE" + this.houseType);
                // Only houseType "1" opens the manage screen; with null or any other value nothing
                // new is started and the screen just closes.
                if ("1".equals(this.houseType)) {
                    Intent intent = new Intent(this, RealHouseManageActivity.class);
                    intent.putExtra("houseType", this.houseType);
                    startActivity(intent);
                } else {
                    "2".equals(this.houseType);
                }
            }
            // Runs after both branches, so the screen closes on a button tap whether or not
            // another activity was started.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike onClick, back opens the manage screen for every houseType in the second flow, not
        // only for "1".
        if (this.pageType != 0) {
            Intent intent = new Intent(this, RealHouseManageActivity.class);
            intent.putExtra("houseType", this.houseType);
            startActivity(intent);
        }
        // The default back handling finishes this activity, so it leaves the back stack after the
        // manage screen has been started.
        super.onBackPressed();
    }
}
