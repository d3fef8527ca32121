/*
 * Full-screen dialog built on CommonDialog in which the user edits one text value and confirms it.
 * CommonDialog's constructor already calls createContentView and initView, so the views exist once
 * construction returns. setData then prefills the field, and the confirm button passes the text
 * and the stored type to the registered listener before closing. onCreate only makes the window
 * draw behind transparent status and navigation bars.
 */
package com.miretia.agent.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miretia.agency_im.R;

public class CommissionPointsDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private OnDialogClickListener onDialogClickListener;

    // 设置标题
    private EditText title;
    /**
     * Stored by setData; in the shown code it is used only to prefill the field.
     */
    private String content;
    private String type;

    public CommissionPointsDialog(Context context) {
        super(context);
    }

    private TextView tv_sure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // setStatusBarColor and setNavigationBarColor take effect only when the window draws
            // the system bar backgrounds itself, which is why this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            // 设置为透明色
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected View createContentView(ViewGroup root) {
        // 创建contentView
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_commission_points, null, false);

        return contentView;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing and the dialog stays open. Whitespace-only text is not
                // empty and is passed on.
                if (TextUtils.isEmpty(title.getText().toString())) {
                    return;
                } else {
                    if (onDialogClickListener != null) {
                        onDialogClickListener.onSureClickListener(title.getText().toString(), type);
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * title exists here because initView ran in the constructor. Null or empty content leaves the
     * current text in place, but type is stored in every case.
     */
    public void setData(String content, String type) {
        this.content = content;

        this.type = type;
        if (!TextUtils.isEmpty(content)) {
            Log.e("TAG", "---" + content);
            title.setText(content);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * 设置按钮监听
     */
    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onSureClickListener(String content, String type);
    }
}
