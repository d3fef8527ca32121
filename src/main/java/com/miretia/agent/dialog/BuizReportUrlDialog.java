/*
 * Shows one text and a button that copies that text to the clipboard as plain text and then closes
 * the dialog. It is built on CommonDialog, which takes the view from createContentView and calls
 * initView. setData fills in the text and needs initView to have run first, since tvTitle is
 * assigned there. onCreate draws the window edge to edge with transparent system bars.
 */
package com.miretia.agent.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class BuizReportUrlDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    
    private TextView sure,tvTitle;
    /**
     * The copy reads this field, so the clipboard gets whatever setData last stored.
     */
    private String title;
    
    public BuizReportUrlDialog(Context context) {
        super(context);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Window window = getWindow();
        // Without a window, the bar styling is skipped.
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
    }
    
    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_report_url, null, false);
    }
    
    @Override
    protected void initView() {
        sure = (TextView) findViewById(R.id.sure);
        tvTitle = (TextView) findViewById(butterknife.R.id.title);
        
        sure.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is empty; only the text is carried for pasting.
            ClipData clipData = ClipData.newPlainText("", title);
            cm.setPrimaryClip(clipData);
            dismiss();
        });
        
        
    }

    public void setData(String title){
        this.title = title;
        tvTitle.setText(this.title);
    }
    
    
    @Override
    public void onDismiss(DialogInterface dialog) {
    
    }
}
