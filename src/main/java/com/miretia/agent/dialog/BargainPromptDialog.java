/*
 * Two-button prompt dialog with a themed layout. Each button click is forwarded to the caller's
 * listener as a left or right click, and the dialog never dismisses itself on a click. Closing is
 * left to the listener, and the back key is ignored while the dialog is visible.
 */
package com.miretia.agent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class BargainPromptDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView dialog_bargain_prompt_content;
    private TextView dialog_bargain_prompt_left;
    private TextView dialog_bargain_prompt_right;

    private OnDialogClickListener onDialogClickListener;

    public OnDialogClickListener getOnDialogClickListener() {
        return onDialogClickListener;
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * The theme id goes straight to Dialog, so the caller's style sets the look.
     */
    public BargainPromptDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bargain_prompt);
        // Views are looked up after setContentView, so the fields stay null until the dialog is
        // first created.
        initView();
    }

    private void initView(){
        dialog_bargain_prompt_content = (TextView) findViewById(R.id.dialog_bargain_prompt_content);
        dialog_bargain_prompt_left = (TextView) findViewById(R.id.dialog_bargain_prompt_left);
        dialog_bargain_prompt_right = (TextView) findViewById(R.id.dialog_bargain_prompt_right);
        dialog_bargain_prompt_left.setOnClickListener(this);
        dialog_bargain_prompt_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases only report the click; neither dismisses, so the listener must call dismiss
        // when needed.
        switch (v.getId()){
            case R.id.dialog_bargain_prompt_left:
                onDialogClickListener.leftClick();
                break;
            case R.id.dialog_bargain_prompt_right:
                onDialogClickListener.rightClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is visible, back presses return early, so back never closes it.
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }


    public interface OnDialogClickListener{
        void leftClick();
        void rightClick();
    }
}
