/*
 * Builds an AlertDialog from a layout made in code: a title, an optional message, a divider and a
 * button row with cancel and an optional confirm. Builder collects text and styling, filling
 * defaults from resources in its constructor. create() stores the builder on a new SimpleDialog
 * before building the views, and show() displays the dialog and then applies the width and
 * optional height. A button tap calls SimpleDialogBack first and then dismisses. The message and
 * confirm views exist only if their text is non-empty when create() runs.
 */
package com.example.baselibrary.independent;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;

/**
 * 自定义弹窗
 */
public class SimpleDialog {

    /**
     * Read by show() for the window size and by createDialog for the message text; create()
     * assigns it before createDialog runs.
     */
    private Builder simpleBuilder;
    private AlertDialog dialog;
    /**
     * Kept so the text can change after creation; textText stays null when no message was given.
     */
    private TextView titleText;
    private TextView textText;

    /**
     * Instances come only from Builder.create().
     */
    private SimpleDialog() {
    }

    /**
     * Adds views top to bottom into one vertical layout, then wraps it in an AlertDialog styled
     * with MyDialogStyles.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    private void createDialog(Builder simplebuilder) {

        LinearLayout linearLayout = new LinearLayout(simplebuilder.mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(simplebuilder.backId);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(simplebuilder.mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(simplebuilder.titleSize);
        title.setTextColor(simplebuilder.titleColor);
        title.setText(simplebuilder.titleText);
        title.getPaint().setFakeBoldText(simplebuilder.titleBoldText);
        // Zero keeps the default spacing; any other value is extra spacing in pixels added to each
        // line, with a multiplier of 1.
        if (simplebuilder.titleLineSpace != 0) {
            title.setLineSpacing(simplebuilder.titleLineSpace, 1.0f);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = simplebuilder.titleTopMargin;
        linearLayout.addView(title, layoutParams);
        titleText = title;

        // Reads the stored field, not the parameter; both point to the same Builder only because
        // create() sets the field first. Null or empty text skips the message view.
        if (!TextUtils.isEmpty(simpleBuilder.textText)) {
            TextView text = new TextView(simplebuilder.mContext);
            text.setGravity(simplebuilder.textGravity);
            text.setTextSize(simplebuilder.textSize);
            text.setTextColor(simplebuilder.textColor);
            text.setText(simplebuilder.textText);
            LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            layoutParams0.topMargin = simplebuilder.textTopMargin;
            layoutParams0.leftMargin = simplebuilder.textLeftRightMargin;
            layoutParams0.rightMargin = simplebuilder.textLeftRightMargin;
            linearLayout.addView(text, layoutParams0);
            textText = text;
        }

        // A 1 px horizontal divider between the content and the buttons, in lineColor.
        View line = new View(simplebuilder.mContext);
        line.setBackgroundColor(simplebuilder.lineColor);
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lpView.topMargin = simplebuilder.lineTopMargin;
        linearLayout.addView(line, lpView);

        LinearLayout linearLayout1 = new LinearLayout(simplebuilder.mContext);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // The row height comes from menuHeight, which defaults to dip_40.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, simplebuilder.menuHeight);
        linearLayout.addView(linearLayout1, lp);

        final TextView cancel = new TextView(simplebuilder.mContext);
        cancel.setTextSize(simplebuilder.cancelSize);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText(simplebuilder.cancelText);
        cancel.setTextColor(simplebuilder.cancelColor);
        cancel.getPaint().setFakeBoldText(simplebuilder.cancelBoldText);
        // Zero width with weight 1 makes cancel fill the row alone, or take half of it once a
        // confirm button is added.
        LinearLayout.LayoutParams lpC = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lpC.weight = 1.0f;
        linearLayout1.addView(cancel, lpC);

        TextView confirm = null;
        // Null or empty enterText gives a one-button dialog; the 1 px vertical divider is added
        // only along with the confirm button.
        if (!TextUtils.isEmpty(simplebuilder.enterText)) {
            View vDiv = new View(simplebuilder.mContext);
            vDiv.setBackgroundColor(simplebuilder.lineColor);
            LinearLayout.LayoutParams lp_div = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout1.addView(vDiv, lp_div);

            confirm = new TextView(simplebuilder.mContext);
            confirm.setTextSize(simplebuilder.enterSize);
            confirm.setGravity(Gravity.CENTER);
            confirm.setText(simplebuilder.enterText);
            confirm.setTextColor(simplebuilder.enterColor);
            confirm.getPaint().setFakeBoldText(simplebuilder.enterBoldText);
            LinearLayout.LayoutParams lpD = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lpD.weight = 1.0f;
            linearLayout1.addView(confirm, lpD);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(simplebuilder.mContext, R.style.MyDialogStyles);
        builder.setView(linearLayout);

        dialog = builder.create();
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        // An effectively final copy, because the listener cannot capture confirm, which is
        // reassigned.
        final TextView finalConfirm = confirm;
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the dialog is still showing during
                // dialogCancel.
                if (simplebuilder.back != null) {
                    simplebuilder.back.dialogCancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        if (finalConfirm != null) {
            finalConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (simplebuilder.back != null) {
                        simplebuilder.back.dialogEnsure();
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * The title view always exists after create(), so this updates the dialog at once, even while
     * it is showing.
     */
    public void setTitleText(String str) {
        if (titleText != null) {
            titleText.setText(str);
        }
    }

    /**
     * Does nothing if the dialog was created without message text, because no view exists to
     * update.
     */
    public void setTextText(String str) {
        if (textText != null) {
            textText.setText(str);
        }
    }

    /**
     * Does nothing before create() or while already showing. Exceptions from show(), such as
     * BadTokenException when the Activity's window is gone, are printed and swallowed, and the
     * size is still written to the window.
     */
    public void show() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
            try {
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The size is applied after show(). dialogWidth defaults to dip_280 px, and a
            // dialogHeight of 0 leaves the height as it is.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = simpleBuilder.dialogWidth;
            if (simpleBuilder.dialogHeight != 0) {
                lp.height = simpleBuilder.dialogHeight;
            }
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Every setter returns this for chaining. Text fields default to null. Sizes are passed to
     * TextView.setTextSize and so are in sp; margins and dimensions are in px.
     */
    public static class Builder {

        private Context mContext;
        /**
         * The default background drawable for the root layout.
         */
        private int backId = R.drawable.content_bg_order_grey_kill;
        private CharSequence titleText;
        private int titleSize = 15;
        private int titleColor;
        private boolean titleBoldText = false;
        private int titleTopMargin;
        /**
         * Zero means no extra line spacing for the title.
         */
        private int titleLineSpace = 0;
        private int lineColor;
        private int lineTopMargin;
        private int textColor;
        private int textTopMargin;
        private CharSequence textText;
        private int textSize = 13;
        private int textLeftRightMargin;
        /**
         * Only the message uses this gravity; the title and buttons are always centered.
         */
        private int textGravity = Gravity.CENTER;
        private int menuHeight;
        private CharSequence cancelText;
        private int cancelSize = 14;
        private int cancelColor;
        private boolean cancelBoldText = false;
        private CharSequence enterText;
        private int enterSize = 14;
        private int enterColor;
        private boolean enterBoldText = false;
        private int dialogWidth;
        /**
         * Zero tells show() to leave the window height unchanged.
         */
        private int dialogHeight = 0;
        /**
         * Optional; when null, the buttons only dismiss the dialog.
         */
        private SimpleDialogBack back;

        public Builder(Context context) {
            this.mContext = context;
            init(context);
        }

        /**
         * Converts dimension resources to px (truncated) and resolves colors once. Setters called
         * afterwards override these defaults.
         */
        private void init(Context context) {
            textLeftRightMargin = 0;
            textTopMargin = (int) context.getResources().getDimension(R.dimen.dip_15);
            titleTopMargin = (int) context.getResources().getDimension(R.dimen.dip_30);
            lineTopMargin = (int) context.getResources().getDimension(R.dimen.dip_30);
            menuHeight = (int) context.getResources().getDimension(R.dimen.dip_40);
            dialogWidth = (int) context.getResources().getDimension(R.dimen.dip_280);

            titleColor = context.getResources().getColor(R.color.popup_window_color);
            textColor = context.getResources().getColor(R.color.color_666666);
            lineColor = context.getResources().getColor(R.color.color_e0e0e0);
            cancelColor = context.getResources().getColor(R.color.black);
            enterColor = context.getResources().getColor(R.color.xiaoer_red);
        }

        /**
         * Replaces the Context used for the views and the AlertDialog; the defaults from init were
         * already resolved with the constructor's Context.
         */
        public Builder setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public Builder setBackId(int backId) {
            this.backId = backId;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleTopMargin(int titleTopMargin) {
            this.titleTopMargin = titleTopMargin;
            return this;
        }

        public Builder setTitleBoldText(boolean titleBoldText) {
            this.titleBoldText = titleBoldText;
            return this;
        }

        public Builder setTitleLineSpace(int titleLineSpace) {
            this.titleLineSpace = titleLineSpace;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextTopMargin(int textTopMargin) {
            this.textTopMargin = textTopMargin;
            return this;
        }

        public Builder setTextLeftRightMargin(int textLeftRightMargin) {
            this.textLeftRightMargin = textLeftRightMargin;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        public Builder setLineColor(int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        public Builder setLineTopMargin(int lineTopMargin) {
            this.lineTopMargin = lineTopMargin;
            return this;
        }

        public Builder setCancelSize(int cancelSize) {
            this.cancelSize = cancelSize;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setCancelBoldText(boolean cancelBoldText) {
            this.cancelBoldText = cancelBoldText;
            return this;
        }

        public Builder setEnterSize(int enterSize) {
            this.enterSize = enterSize;
            return this;
        }

        public Builder setEnterColor(int enterColor) {
            this.enterColor = enterColor;
            return this;
        }

        public Builder setEnterBoldText(boolean enterBoldText) {
            this.enterBoldText = enterBoldText;
            return this;
        }

        public Builder setMenuHeight(int menuHeight) {
            this.menuHeight = menuHeight;
            return this;
        }

        public Builder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogHeight(int dialogHeight) {
            this.dialogHeight = dialogHeight;
            return this;
        }

        public Builder setTitleText(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTextText(CharSequence textText) {
            this.textText = textText;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setEnterText(CharSequence enterText) {
            this.enterText = enterText;
            return this;
        }

        public Builder setBack(SimpleDialogBack back) {
            this.back = back;
            return this;
        }

        /**
         * simpleBuilder must be set before createDialog runs, because it reads textText from that
         * field.
         */
        public SimpleDialog create() {
            SimpleDialog simpleDialog = new SimpleDialog();
            simpleDialog.simpleBuilder = this;
            simpleDialog.createDialog(this);
            return simpleDialog;
        }
    }

    /**
     * dialogCancel comes from the cancel button and dialogEnsure from the confirm button; each is
     * called before the dialog is dismissed.
     */
    public interface SimpleDialogBack {

        void dialogCancel();

        void dialogEnsure();
    }
}
