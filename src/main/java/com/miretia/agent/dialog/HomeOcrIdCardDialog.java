/*
 * A two-button confirmation dialog drawn under transparent system bars. Cancel just closes it;
 * sure notifies the registered listener and then closes it.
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

public class HomeOcrIdCardDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView sure;
    private TextView cancel;
    private OnDialogClickListener onDialogClickListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public interface OnDialogClickListener {
        void onSureClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public HomeOcrIdCardDialog(Context context) {
        super(context);
    }

    /**
     * Makes the status and navigation bars transparent and lays the content out fullscreen behind
     * them.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_ocr_idcard, null, false);
    }

    @Override
    protected void initView() {
        sure = ((TextView) findViewById(R.id.sure));
        cancel = ((TextView) findViewById(com.example.zxing.R.id.cancel));
        // Cancel closes the dialog without telling the listener.
        cancel.setOnClickListener(view -> {
            dismiss();
        });
        // Dismissal happens only inside the null check, so with no listener registered, tapping
        // sure leaves the dialog open and does nothing.
        sure.setOnClickListener(view -> {
            if (onDialogClickListener != null) {
                onDialogClickListener.onSureClickListener();
                dismiss();
            }
        });
    }

}
