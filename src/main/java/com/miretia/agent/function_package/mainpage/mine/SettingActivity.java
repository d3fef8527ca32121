/*
 * Settings screen that hosts SettingsFragment plus two rows: a recommendation switch and a
 * notification status row. The switch is stored in the "recommend" SharedPreferences under the key
 * "isrecommend". Turning recommendations on happens at once, but turning them off waits for
 * confirmation in RecommendSwitchDialog, which calls onSureClickListener. The notification row
 * opens the system settings, and its label is refreshed when the window regains focus.
 */
package com.miretia.agent.function_package.mainpage.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.dialog.RecommendSwitchDialog;
import com.miretia.agent.function_package.mainpage.mine.fragment.SettingsFragment;
import com.miretia.agent.utils.NotificationsUtils;

public class SettingActivity extends BaseActivity implements RecommendSwitchDialog.OnDialogClickListener {

    private SettingsFragment fragment;
    private LinearLayout llRecommend,llNotice;
    private TextView tvRecommend,tvNotice;
    private SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        llNotice=findViewById(R.id.ll_notice);
        tvNotice = findViewById(R.id.tv_notice);
        llRecommend=findViewById(R.id.ll_recommend);
        tvRecommend=findViewById(R.id.tv_recommend);
        setTitleText(R.string.setting);
        sp=getSharedPreferences("recommend", Context.MODE_PRIVATE);
       String isrecommend=sp.getString("isrecommend","");
       // Only "norecommend" counts as off. A missing value or any other value shows the switch as
       // on.
       if ("norecommend".equals(isrecommend)){
           tvRecommend.setText("关闭");
       }else {
           tvRecommend.setText("开启");
       }
        init();
        llNotice.setOnClickListener(view -> {
            NotificationsUtils.toNotificationSetting(SettingActivity.this);
        });
        llRecommend.setOnClickListener(view -> {
            // The stored value is read again on every click, so the decision follows the saved
            // state rather than the label.
            sp=getSharedPreferences("recommend", Context.MODE_PRIVATE);
            String isrecommend1=sp.getString("isrecommend","");
            if ("norecommend".equals(isrecommend1)){
                tvRecommend.setText("开启");
                sp.edit().putString("isrecommend","isrecommend").commit();
            }else {
                // No state changes here. The switch is saved as off only if the dialog calls
                // onSureClickListener.
                RecommendSwitchDialog recommendSwitchDialog = new RecommendSwitchDialog(SettingActivity.this);
                recommendSwitchDialog.show();
                recommendSwitchDialog.setOnDialogClickListener(this);
            }
       });
    }
    private void init() {
        fragment = new SettingsFragment();
        // Puts SettingsFragment into common_fragment under the tag "screen", replacing whatever
        // that container holds.
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment, fragment, "screen").commit();
    }
    @Override
    public void onSureClickListener() {
        tvRecommend.setText("关闭");
        // commit writes synchronously, so the next click reads the new value.
        sp.edit().putString("isrecommend","norecommend").commit();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Checked each time the window regains focus, so coming back from the system notification
        // settings updates the label.
        if (hasFocus){
            boolean isOpen = NotificationsUtils.isNotificationEnabled(SettingActivity.this);
            if(!isOpen){
                tvNotice.setText("未开启,去设置修改");
            }else {
                tvNotice.setText("已开启");
            }
        }
    }
}
