/*
 * Displays a caller-supplied title and explanation, for describing a permission, in a window drawn
 * edge to edge under transparent system bars. initView binds only the two text views and attaches
 * no click handlers.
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

public class PermissionIllustrateDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private OnDialogClickListener onDialogClickListener;
    private TextView tv_title;
    private TextView tv_illustrate;

    public PermissionIllustrateDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if(window!=null){
            // This flag lets the transparent bar colors below take effect, and the layout flags
            // place the content under the status and navigation bars.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_permission, null, false);
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_illustrate = findViewById(R.id.tv_illustrate);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Both views are assigned in initView, so this must be called after the dialog has been
     * created. The strings are passed to setText unchanged.
     */
    public void setData(String title, String illustrate){
        tv_title.setText(title);
        tv_illustrate.setText(illustrate);
    }

    public interface OnDialogClickListener {
        void onSureClickListener();

        void onCancelClickListener();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

}
