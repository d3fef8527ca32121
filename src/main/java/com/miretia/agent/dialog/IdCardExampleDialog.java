/*
 * A sample-image dialog drawn under transparent system bars, in which only the sure button is
 * wired, and tapping it closes the dialog.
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

public class IdCardExampleDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView sure;
    private TextView cancle;
    private OnDialogClickListener onDialogClickListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public interface OnDialogClickListener {
        void onSureClickListener();
        void onCancelClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public IdCardExampleDialog(Context context) {
        super(context);
    }

    /**
     * Draws the dialog behind transparent status and navigation bars by setting the bar-background
     * flag and the fullscreen, stable-layout UI flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_idcard_example, null, false);
    }

    /**
     * Only sure is looked up and wired here. The cancle field stays unset, and closing the dialog
     * is done by dismiss alone, without calling the listener.
     */
    @Override
    protected void initView() {
        sure = ((TextView) findViewById(R.id.sure));
        sure.setOnClickListener(view -> {
            dismiss();
        });
    }

}
