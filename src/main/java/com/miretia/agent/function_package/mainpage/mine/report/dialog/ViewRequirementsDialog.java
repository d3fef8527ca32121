/*
 * Shows a recommendation-rule text in a dialog whose only wired button dismisses it. In onCreate
 * the window is made to draw behind transparent status and navigation bars. The layout comes from
 * createContentView, and initView binds the text view and the button.
 */
package com.miretia.agent.function_package.mainpage.mine.report.dialog;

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
import com.miretia.agent.dialog.CommonDialog;

public class ViewRequirementsDialog extends CommonDialog implements DialogInterface.OnDismissListener {
    private TextView sure;
    private TextView cancle;
    //推荐规则
    private TextView tvContent;

    public ViewRequirementsDialog(Context context) {
        super(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for the two transparent bar colours
            // set below to take effect, and the layout flags then let the content extend under
            // both bars.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected View createContentView(ViewGroup root) {

       // With a null root and attachToRoot false, the layout's own root layout parameters are not
       // applied here; the parent passed in is ignored.
       return LayoutInflater.from(getContext()).inflate(R.layout.dialog_view_requirements, null,false);

    }


    @Override
    protected void initView() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        sure = (TextView) findViewById(R.id.sure);
        // The confirm button only dismisses the dialog; the stored click listener is not called
        // from here.
        sure.setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * tvContent is assigned only in initView, so calling this before initView has run throws a
     * NullPointerException.
     */
    public void setRecommendRule(String recommendRule) {
        tvContent.setText(recommendRule);
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
        this.onDialogClickListener=onDialogClickListener;
    }

    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener{
        void onSureClickListener();

        void onCancelClickListener();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
