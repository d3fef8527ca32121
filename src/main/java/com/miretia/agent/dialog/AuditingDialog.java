/*
 * Builds a fixed-size alert dialog in code: a centered message, a one-pixel divider and a single
 * acknowledge button, stacked vertically on a drawable background. The constructor builds the
 * views and the AlertDialog at once, so show() can be called right after construction. withOnclick
 * only stores a listener, which the button reads at click time, so it may be set before or after
 * showing. A button click runs that listener first and then dismisses the dialog. show() opens the
 * dialog only when it is not already visible, and then forces the window to a fixed width and
 * height.
 */
package com.miretia.agent.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zxing.R;

public class AuditingDialog {
    private Context context;
    /**
     * These sizes are read by show(); createDialog fills them from dimension resources in pixels.
     */
    private int dip200;
    private int dip260;
    private int dip288;
    private String content;
    private AlertDialog dialog;
    private View.OnClickListener listener;

    public AuditingDialog(Context context,int id, String content) {
        this.content = content;
        this.context = context;
        createDialog();
    }

    /**
     * Returns this so it can chain on the constructor; the listener is read when the button is
     * clicked, not when it is set.
     */
    public AuditingDialog withOnclick(View.OnClickListener listener){
        this.listener = listener;
        return this;
    }

    private void createDialog(){

        // getDimension returns pixels as a float, and the int cast drops any fraction.
        int dp20 = (int) context.getResources().getDimension(R.dimen.dip_20);
        int dp40 = (int) context.getResources().getDimension(R.dimen.dip_40);
        int dp152 = (int) context.getResources().getDimension(com.miretia.agency_im.R.dimen.dip_152);
        int dp180 = (int) context.getResources().getDimension(R.dimen.dip_180);
        dip200 = (int) context.getResources().getDimension(R.dimen.dip_200);
        dip260 = (int) context.getResources().getDimension(R.dimen.dip_260);
        dip288 = (int) context.getResources().getDimension(R.dimen.dip_288);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(com.miretia.agency_im.R.drawable.dialog_auditing);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);

        TextView title = new TextView(context);
        title.setPadding(dp20,0,dp20,0);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(19);
        title.setTextColor(Color.BLACK);
        title.setText(content);
        // The message row has a fixed height, so long text is clipped rather than growing the
        // dialog.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp152);
        root.addView(title, titleParams);

        View view = new View(context);
        view.setBackgroundColor(0xFFE0E0E0);
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        root.addView(view, viewParams);

        TextView cancle = new TextView(context);
        cancle.setTextColor(0xFF0051FF);
        cancle.setTextSize(18);
        cancle.setGravity(Gravity.CENTER);
        cancle.setText("知道了");
        LinearLayout.LayoutParams cancleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp40);
        root.addView(cancle, cancleParams);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogStyles);
        builder.setView(root);
        dialog = builder.create();
        // Touches outside the dialog are ignored, so only the button closes it here.
        dialog.setCanceledOnTouchOutside(false);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The caller's listener runs before dismissal, so it still sees the dialog as
                // showing.
                if (listener != null)
                    listener.onClick(v);

                // Skips dismissing when the listener has already closed the dialog.
                if (dialog == null || !dialog.isShowing())
                    return;

                dialog.dismiss();
            }
        });
    }

    public void show() {
        if(dialog != null){
            // Repeated calls while the dialog is visible do nothing.
            if(dialog.isShowing()) {
                return;
            } else {
                try {
                    dialog.show();
                }catch (WindowManager.BadTokenException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Sizing runs after the show attempt even when show threw, because both exception
                // types are caught above.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = dip260;
                lp.height = dip200;  //此处可以设置dialog高度
                dialog.getWindow().setAttributes(lp);
            }
        }else {
            return;
        }
    }

}
