/*
 * Puts fixed text on the two-button dialog it inherits and routes each button to one callback of
 * the listener. The parent's initView runs first; this class then overwrites the title, message
 * and button labels and replaces both click handlers. The listener is stored twice, once in the
 * parent and once here, and the handlers set here read only this class's copy.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.widget.TextView;

import com.miretia.agency_im.R;

/**
 * Shown when the user refuses the service agreement and privacy policy: cancel leaves the app,
 * sure goes back to the agreement screen. Both buttons close the dialog first.
 */
public class NewPermissionDialog extends PermissionIllustrateDialog {
    /**
     * Read by both click handlers below; it stays null until setOnDialogClickListener is called,
     * and then the buttons only close the dialog.
     */
    private OnDialogClickListener onDialogClickListener;

    public NewPermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        setData("温馨提示", "您需要同意《卖房通用户服务协议》和《卖房通隐私政策》才能继续使用我们的服务");
        // The ids come from the inherited layout, since createContentView is not overridden here.
        TextView cancle = findViewById(R.id.cancle);
        TextView sure = findViewById(R.id.sure);
        cancle.setText("退出应用");
        sure.setText("再次查看");
        // dismiss runs before the callback, so the dialog is already closing when the listener
        // acts, for example by leaving the app.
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
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        // The parent's copy is still set, but the handlers installed in initView replace any the
        // parent set and use only the field below.
        super.setOnDialogClickListener(onDialogClickListener);
        this.onDialogClickListener = onDialogClickListener;
    }
}
