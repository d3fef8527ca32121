/*
 * Replaces both the content view and the view wiring of PermissionIllustrateDialog with its own.
 * initView does not call super.initView, so only the two buttons of dialog_recommend_switch are
 * wired. The listener type is declared here, and the setter takes that type.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miretia.agency_im.R;

/**
 * Asks before personalised recommendations are switched off. Only sure reaches the listener;
 * cancel just closes the dialog and leaves the setting as it was. Its window is set up as
 * PermissionIllustrateDialog's; its own layout and listener.
 */
public class RecommendSwitchDialog extends PermissionIllustrateDialog {
    private TextView cancle;
    private TextView sure;
    private OnDialogClickListener onDialogClickListener;

    public RecommendSwitchDialog(Context context) {
        super(context);
    }

    @Override
    protected View createContentView(ViewGroup dialogRootView) {
        // Inflated with a null root, so the layout's root view is built without parent layout
        // params.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_recommend_switch, null, false);
    }

    @Override
    protected void initView() {
        cancle = findViewById(R.id.tv_recommend_switch_cancel);
        sure = findViewById(R.id.tv_recommend_switch_sure);
        // Cancel closes the dialog without a callback, so the listener never hears of a cancel.
        cancle.setOnClickListener(view -> dismiss());
        sure.setOnClickListener(view -> {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClickListener();
            }
        });
    }

    /**
     * Has the same name as the listener type used by the parent dialog but is a separate type with
     * only the sure callback. The setter below therefore adds an overload and does not override
     * the parent's setter.
     */
    public interface OnDialogClickListener {
        void onSureClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
