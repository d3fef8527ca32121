/*
 * Confirms one step on an order. setTextTitle shows the title and stores an int follow-up status
 * and an order id, and the confirm button returns both through OnDialogClickListener. Cancel only
 * dismisses. The window is drawn edge to edge under transparent system bars.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miretia.agency_im.R;

/**
 * 佣金发放通用提示框
 */
public class SubsidyDefaultDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView cancle;
    private TextView sure;
    private TextView title;
    /**
     * Stays 0 until setTextTitle sets it, and is passed back unchanged.
     */
    private int followUpStatus;
    private OnDialogClickListener onDialogClickListener;
    private String orderId;

    public SubsidyDefaultDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window!=null){
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View. SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup dialogRootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_subsidy_default, null, false);
    }

    @Override
    protected void initView() {
        cancle = findViewById(R.id.tv_cancle);
        sure = findViewById(R.id.tv_sure);
        title = findViewById(R.id.title);
        // Without a listener, a confirm tap is ignored and the dialog stays open. With one, it
        // closes first and then the listener receives followUpStatus and orderId.
        sure.setOnClickListener(view -> {
            if (onDialogClickListener!=null){
                dismiss();
                onDialogClickListener.onSureClickListener(followUpStatus,orderId);
            }
        });
        // Cancel only dismisses; onCancelClickListener is not called here.
        cancle.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * title is bound in initView, so this must be called after the dialog is created. For example,
     * setTextTitle(t, 2, "A1") makes a later confirm report (2, "A1").
     */
    public void setTextTitle(String titleStr,int followUpStatusStr,String orderIdStr){
        title.setText(titleStr);
        followUpStatus = followUpStatusStr;
        orderId = orderIdStr;
    }

    public interface OnDialogClickListener {
        void onSureClickListener(int followUpStatus,String orderId);

        void onCancelClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
