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
 * Shown when the user refuses the service agreement and privacy policy: cancel leaves the app,
 * sure goes back to the agreement screen. Both buttons close the dialog first.
 */
public class NewPermissionDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView tv_title;
    private TextView tv_illustrate;
    private TextView cancle;
    private TextView sure;
    private OnDialogClickListener onDialogClickListener;

    public NewPermissionDialog(Context context) {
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_permission, null, false);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_illustrate = findViewById(R.id.tv_illustrate);
        cancle = findViewById(R.id.cancle);
        sure = findViewById(R.id.sure);
        tv_title.setText("温馨提示");
        tv_illustrate.setText("您需要同意《卖房通用户服务协议》和《卖房通隐私政策》才能继续使用我们的服务");
        cancle.setText("退出应用");
        sure.setText("再次查看");
        cancle.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onCancelClickListener();
            }
        });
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
        void onCancelClickListener();

        void onSureClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
