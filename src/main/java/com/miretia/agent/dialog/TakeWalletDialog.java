/*
 * A prompt with a close icon and a button that leads to the balance. The type passed to the
 * constructor decides what the button does. "balance" finishes the current screen, which requires
 * the context to be an Activity. Any other value opens IntegralBalanceActivity with the integer
 * extra "className" set to 1.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.function_package.mainpage.mine.IntegralBalanceActivity;

public class TakeWalletDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView dialog_take_wallet_delete;
    private TextView dialog_take_wallet_toBalance;
    /**
     * Only the exact string "balance" is special; null or any other value takes the launch path.
     */
    private String status;

    public TakeWalletDialog(Context context, int themeResId,String type) {
        super(context, themeResId);
        this.context = context;
        status=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_take_wallet);
        dialog_take_wallet_delete = findViewById(R.id.dialog_take_wallet_delete);
        dialog_take_wallet_toBalance = findViewById(R.id.dialog_take_wallet_toBalance);
        dialog_take_wallet_delete.setOnClickListener(this);
        dialog_take_wallet_toBalance.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialog_take_wallet_delete:
                this.dismiss();
                break;
            case R.id.dialog_take_wallet_toBalance:
                // Dismissing first removes the dialog before the Activity finishes or the new
                // screen opens.
                this.dismiss();
                if("balance".equals(status)){
                    ((Activity)context).finish();
                }else{
                    Intent intent = new Intent(context, IntegralBalanceActivity.class);
                    intent.putExtra("className",1);
                    context.startActivity(intent);
                }
                break;
        }
    }

}
