/*
 * A one-button screen that reads houseId, houseType and subName from the launching intent. When
 * the button is tapped, it forwards all three to RoomCertificationActivity if houseType is "1",
 * then closes itself in either case.
 */
package com.miretia.agent.function_package.freerelease.secondhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;

public class ContinueCertificationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_continue_certification)
    TextView tvContinueCertification;
    private String houseId;
    private String subName;
    private String houseType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView. It only reads intent extras, so it needs no views.
        initData();
        setContentView(R.layout.activity_continue_certification);
        ButterKnife.bind(this);
        setTitleText("我要卖房");
        tvContinueCertification.setOnClickListener(this);

    }

    private void initData() {
        houseId = getIntent().getStringExtra("houseId");
        houseType = getIntent().getStringExtra("houseType");
        subName = getIntent().getStringExtra("subName");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_continue_certification:
                // Putting the literal first gives false rather than an exception when houseType is
                // null. Any value other than "1" finishes the screen without opening another one.
                if ("1".equals(houseType)) {
                    Intent intent = new Intent(this, RoomCertificationActivity.class);
                    intent.putExtra("houseId", houseId);
                    intent.putExtra("subName", subName);
                    intent.putExtra("houseType", houseType);
                    startActivity(intent);
                }
                // finish() runs on both branches, so this screen is not left on the back stack
                // behind RoomCertificationActivity.
                finish();
                break;
        }
    }
}
