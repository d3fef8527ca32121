/*
 * Places a draggable floating button on a RelativeLayout. Tapping it shows a dialog offering to
 * phone customer service, and the dialog's call button then opens the dialer. suspendImg must run
 * before setVisible, since it creates the button that setVisible changes.
 */
package com.miretia.agent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miretia.agency_im.R;
import com.miretia.agent.dialog.MyDialog;
import com.miretia.agent.widget.DragImageView;

public class SuspendTel {
    private DragImageView mGetMoney;
    private RelativeLayout rl;
    private Context context;
    private String tel;
    private MyDialog telDialog;

    public SuspendTel(Context context, RelativeLayout rl, String tel) {
        this.context = context;
        this.rl = rl;
        this.tel = tel;
    }

    public void suspendImg() {
        // A previous button is detached and emptied first, so calling suspendImg again replaces it
        // rather than stacking a second one.
        if (mGetMoney != null) {
            mGetMoney.dettachView();
            mGetMoney.removeAllViews();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.suspend_image, null);
        mGetMoney = new DragImageView(context);
        mGetMoney.addView(view);
        mGetMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tel();
            }
        });
        mGetMoney.attachView(rl);

    }

    private void tel() {
        // An empty number is replaced by a fixed default and kept in the field for later taps.
        if (TextUtils.isEmpty(tel)) {
            tel = "400-123-4567";
        }
        // The dialog is created once and reused; its text and listener are set again on each tap.
        if (null == telDialog) {
            telDialog = new MyDialog(context, R.style.MyDialogBackgroundBlack);
        }
        telDialog.setData(null,
                "请联系安居宝客服\n" + tel, null, "呼叫");
        telDialog.setOnDialogClickListener(new MyDialog.OnDialogClickListener() {
            @Override
            public void leftClick() {
                telDialog.dismiss();
            }

            @Override
            public void rightClick() {
                telDialog.dismiss();
                phone(tel);
            }
        });
        telDialog.show();

        telDialog.getRightBtn().setTextColor(Color.parseColor("#0068fe"));
        telDialog.getLeftBtn().setTextColor(Color.parseColor("#0068fe"));
    }

    /**
     * 拨打电话
     */
    private void phone(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // ACTION_DIAL fills the number into the dialer without placing the call. The context
            // passed to the constructor must be an Activity for the cast below.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + tel);
            intent.setData(data);
            ((Activity) context).startActivity(intent);
        }
    }

    public void setVisible(int visible) {
        mGetMoney.setVisibility(visible);
    }

}
