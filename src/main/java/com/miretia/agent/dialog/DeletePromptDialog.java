/*
 * Shows a notice whose text ends in a clickable phone number, plus a button that closes the
 * dialog. onCreate binds both views before calling init, because init writes to the number view.
 */
package com.miretia.agent.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.utils.Utils;

/**
 * 删除提示
 */
public class DeletePromptDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private TextView dialog_delete_prompt_tel, dialog_delete_prompt_know;
    private String tel;

    public DeletePromptDialog(Activity context, int theme, String tel) {
        super(context, theme);
        this.context = context;
        this.tel = tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_prompt);
        dialog_delete_prompt_tel = (TextView) findViewById(R.id.dialog_delete_prompt_tel);
        dialog_delete_prompt_know = (TextView) findViewById(R.id.dialog_delete_prompt_know);
        dialog_delete_prompt_know.setOnClickListener(this);
        init();
    }

    private void init() {
        // Clickable spans in this text respond to taps only when a LinkMovementMethod is set.
        dialog_delete_prompt_tel.setMovementMethod(LinkMovementMethod.getInstance());

        // The span covers exactly the appended tel. For example, a 10-character prompt and an
        // 11-digit tel give start 10 and end 21.
        String prompt = context.getString(R.string.delete_house_prompt_ed);
        int start = prompt.length();
        String text = prompt + tel;
        int end = text.length();
        dialog_delete_prompt_tel.setText(Utils.getSpan(context, text, start, end, tel));
        // A transparent highlight hides the background colour that otherwise shows while the link
        // is pressed.
        dialog_delete_prompt_tel.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_delete_prompt_know:
                dismiss();
                break;
        }
    }
}
