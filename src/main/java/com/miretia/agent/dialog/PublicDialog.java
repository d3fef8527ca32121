/*
 * Asks the user to confirm an action tied to an order id, showing a caller-supplied title and
 * confirm label. setTextTitle fills the views and remembers orderId, and the confirm button hands
 * that id back through OnDialogClickListener. Cancel just closes. The window is drawn edge to edge
 * under transparent bars.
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

public class PublicDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView cancle;
    private TextView sure;
    private TextView title;
    private OnDialogClickListener onDialogClickListener;
    private String orderId;

    public PublicDialog(Context context) {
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_public, null, false);
    }

    @Override
    protected void initView() {
        cancle = findViewById(R.id.tv_cancle);
        sure = findViewById(R.id.tv_sure);
        title = findViewById(R.id.title);
        // While no listener is set, a confirm tap does nothing, not even close the dialog. With a
        // listener, it dismisses first and then reports orderId, which is null if setTextTitle was
        // never called.
        sure.setOnClickListener(view -> {
            if (onDialogClickListener!=null){
                dismiss();
                onDialogClickListener.onSureClickListener(orderId);
            }
        });
        cancle.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Writes to title and sure, so initView must have run first. tvsure replaces the confirm
     * button label, and orderIdStr is only stored until the confirm click.
     */
    public void setTextTitle(String titleStr, String tvsure, String orderIdStr){
        title.setText(titleStr);
        sure.setText(tvsure);
        orderId = orderIdStr;
    }

    public interface OnDialogClickListener {
        void onSureClickListener(String orderId);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
