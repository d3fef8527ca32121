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
 * Asks before personalised recommendations are switched off. Only sure reaches the listener;
 * cancel just closes the dialog and leaves the setting as it was.
 */
public class RecommendSwitchDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView tvTitle;
    private TextView cancle;
    private TextView sure;
    private OnDialogClickListener onDialogClickListener;

    public RecommendSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup dialogRootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_recommend_switch, null, false);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_recommend_switch_title);
        cancle = findViewById(R.id.tv_recommend_switch_cancel);
        sure = findViewById(R.id.tv_recommend_switch_sure);
        cancle.setOnClickListener(view -> dismiss());
        sure.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClickListener();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public interface OnDialogClickListener {
        void onSureClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
