/*
 * Shows a notice with a confirm and a cancel button, built on CommonDialog, which takes the view
 * from createContentView and calls initView to wire it. The message is a fixed string with one
 * colored span. Confirm dismisses the dialog and then notifies the caller's listener; cancel only
 * dismisses. onCreate makes the window draw edge to edge with transparent status and navigation
 * bars.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class AuthorizedLoginDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    
    private TextView sure,cancle,content;
    
    /**
     * This is public, so other code can reuse the text; the span offsets in initView depend on its
     * exact wording.
     */
    public static final String reminderStr = "您尚未开通经纪人端口服务，开通端口请拨打400-555-0100。继续发布将授权以个人身份进行发布。";
    public AuthorizedLoginDialog(Context context){
        super(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Without a window, the bar styling is skipped; the superclass onCreate has already run.
        if (window == null) {
            return;
        }
        // This flag is needed for the status and navigation bar colors set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }
    
    @Override
    protected View createContentView(ViewGroup parent){
        return LayoutInflater.from(getContext()).inflate(R.layout.authorized_login_dialog,null,false);
    }
    
    @Override
    protected void initView(){
        sure = (TextView) findViewById(R.id.sure);
        cancle = (TextView) findViewById(R.id.cancle);
        content = (TextView) findViewById(R.id.tv_content);
    
        String dialogContent = reminderStr;
        SpannableString spannableString = new SpannableString(dialogContent);
        // The span covers characters 20 through 31 (start inclusive, end exclusive), so any edit
        // to reminderStr needs these offsets moved.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xff2568c7);
        // highlights the phone number
        spannableString.setSpan(foregroundColorSpan,20,32,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        
        sure.setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the dialog stays open.
            if (onDialogClickListener == null) return;
            // The dialog is closed before the callback, so the callback runs with it already
            // dismissed.
            dismiss();
            onDialogClickListener.onSureClickListener();
        });
        
        cancle.setOnClickListener(v -> {
            dismiss();
        });
        
    }
    
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
    
    private OnDialogClickListener onDialogClickListener;
    
    public interface OnDialogClickListener {
        void onSureClickListener();
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    
    }
}
