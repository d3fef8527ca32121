/*
 * Collects a person's name and identity number in a dialog drawn under transparent system bars,
 * and passes both to a listener once they pass basic checks. createContentView supplies the layout
 * and initView wires the fields. setData uses those fields, so it only works after initView has
 * run.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agency_im.R;
import com.miretia.agent.application.MyApp;
import com.miretia.agent.helper.PromptHelper;
import com.miretia.agent.widget.LimitInputTextWatcher;

/**
 * 身份证信息Dialog
 */
public class FrontDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private EditText etPersonName, etPersonId;
    private TextView tvConfirm;
    private OnDialogFrontClickListener onDialogFrontClickListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public interface OnDialogFrontClickListener {
        void onSureFrontClickListener(String personName, String personId);
    }

    public void setOnDialogFrontClickListener(OnDialogFrontClickListener onDialogFrontClickListener) {
        this.onDialogFrontClickListener = onDialogFrontClickListener;
    }

    public FrontDialog(Context context) {
        super(context);
    }

    /**
     * Lets the dialog draw behind the status and navigation bars: it makes both bars transparent
     * and lays the content out as fullscreen with a stable layout.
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
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_front, null, false);
    }

    @Override
    protected void initView() {
        etPersonName = findViewById(R.id.et_person_name);
        etPersonId = findViewById(R.id.et_person_id);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        // LimitInputTextWatcher is attached to the name field only; the ID field has no such
        // filter.
        etPersonName.addTextChangedListener(new LimitInputTextWatcher(etPersonName));
        // Checks run in order and stop at the first failure, each with its own prompt: the name
        // must be non-empty, then the ID must be at least 18 characters.
        tvConfirm.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etPersonName.getText().toString())) {
                PromptHelper.displayMessage(MyApp.mContext, R.string.input_customer_name);
                return;
            }
            // Only the length is checked: 17 characters are rejected, while 18 or more are
            // accepted whatever they contain.
            if (TextUtils.isEmpty(etPersonId.getText().toString()) || etPersonId.getText().toString().length() < 18) {
                PromptHelper.displayMessage(MyApp.mContext, R.string.input_id_card);
                return;
            }
            // The dialog is not dismissed here; closing it after a valid entry is left to the
            // listener. With no listener registered, a valid entry does nothing.
            if (onDialogFrontClickListener != null) {
                onDialogFrontClickListener.onSureFrontClickListener(etPersonName.getText().toString(), etPersonId.getText().toString());
            }
        });
    }

    /**
     * Pre-fills both fields, for example with values read from a scan, so the user can correct
     * them before confirming.
     */
    public void setData(String personName, String personId) {
        etPersonName.setText(personName);
        etPersonId.setText(personId);
    }
}
