/*
 * Shows the user's bound bank card, or an add-card icon when none is stored, and opens the
 * card-binding screen on tap only in that second case. Stored bank name and number are checked
 * first, then a separate bind-card info string is used as a fallback. While the activity lives, it
 * listens on the default EventBus for a refresh message that replaces the text after a card is
 * bound.
 */
package com.miretia.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.event.MessageMsg;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardBindingActivity extends BaseActivity {

    private LinearLayout ll_card_binding;
    private TextView tv_card_binding;
    private ImageView iv_card_binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_binding);
        // Registered here and unregistered in onDestroy; without the matching unregister, the bus
        // would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        setTitleText("银行卡");

        ll_card_binding = findViewById(R.id.ll_card_binding);
        tv_card_binding = findViewById(R.id.tv_card_binding);
        iv_card_binding = findViewById(R.id.iv_card_binding);

        String accountNum = UserHelper.getBankNum(this);
        String cardName = UserHelper.getBankName(this);
        Log.e("TAG","银行"+cardName+"  "+accountNum);
        // The fallback is used only when both values are empty. If only one is present, the else
        // branch still prints both halves, so an empty number with name "X" shows "X|".
        if (TextUtils.isEmpty(accountNum) && TextUtils.isEmpty(cardName)) {
            String bindCardInfo = UserHelper.getBindCardInfo(this);
            if (TextUtils.isEmpty(bindCardInfo)){
                iv_card_binding.setVisibility(View.VISIBLE);
            }else {
                iv_card_binding.setVisibility(View.GONE);
                tv_card_binding.setText(bindCardInfo);
            }
        } else {
            iv_card_binding.setVisibility(View.GONE);
            tv_card_binding.setText(cardName + "|" + accountNum);
        }

        ll_card_binding.setOnClickListener(v -> {
            // The icon's visibility doubles as the "no card bound" flag, so taps do nothing once
            // any card text is shown.
            if (iv_card_binding.getVisibility()==View.VISIBLE){
                startActivity(new Intent(this, BindCardActivity.class));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageMsg msg) {
        // Only this key is handled; the icon is hidden even if the stored info is empty, which
        // disables further taps.
        if (msg.getmMsg().equals("bindCardInfo_refresh")){
            String bindCardInfo = UserHelper.getBindCardInfo(this);
            iv_card_binding.setVisibility(View.GONE);
            tv_card_binding.setText(bindCardInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
