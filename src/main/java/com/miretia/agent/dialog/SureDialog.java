/*
 * A single-button notice: setData shows a message and the button only closes the dialog, whose
 * window is drawn edge to edge under transparent system bars.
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

public class SureDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView sure;
    private TextView tvTitle;

    public SureDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window!=null){
            // This flag lets the transparent bar colors below take effect, and the layout flags
            // extend the content under both system bars.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_sure, null, false);
    }

    @Override
    protected void initView() {
        sure = findViewById(R.id.sure);
        tvTitle = findViewById(R.id.title);
        // The only button closes the dialog and reports nothing back to the caller.
        sure.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * tvTitle is bound in initView, so this must be called after the dialog is created.
     */
    public void setData(String name){
        tvTitle.setText(name);
    }

}
