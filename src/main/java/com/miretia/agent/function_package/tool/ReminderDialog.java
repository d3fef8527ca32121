/*
 * Builds and shows a one-button reminder popup: a title, a 1-pixel divider, a body text and a
 * confirm button stacked in a RelativeLayout inside an AlertDialog. Builder collects sizes,
 * colors, margins and texts, and its constructor fills defaults from dimension resources. create()
 * passes the builder to a new ReminderDialog, which keeps it and builds the whole view tree at
 * once. show() must then be called to display it, and it applies the builder's width and height to
 * the window. Tapping the confirm button calls the optional ReminderDialogBack before dismissing
 * the dialog.
 */
package com.miretia.agent.function_package.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;

public class ReminderDialog {

    /**
     * Private so instances come only from Builder.create(), which sets reminderBuilder before
     * building the dialog.
     */
    private ReminderDialog() {

    }

    /**
     * Set once by createDialog; show() does nothing while it is null.
     */
    private AlertDialog dialog;
    /**
     * Kept so show() can read dialogWidth and dialogHeight after the window exists.
     */
    private Builder reminderBuilder;

    /**
     * 创建弹窗
     */
    private void createDialog(Builder builder) {
        // Any size field that is 0 here means wrap content: dialogHeight, titleHeight, textHeight,
        // enterWidth and enterHeight all fall back to WRAP_CONTENT, so with the default
        // dialogHeight of 0 the root wraps its children.
        RelativeLayout layout = new RelativeLayout(builder.mContext);
        layout.setBackgroundResource(builder.backId);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                builder.dialogHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.dialogHeight);
        layout.setLayoutParams(layoutParams);

        TextView title = new TextView(builder.mContext);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(builder.titleSize);
        // titleColor holds a color resource id, not an ARGB value, and is resolved here; the same
        // holds for lineColor, textColor and enterColor, so their setters must receive R.color
        // ids.
        title.setTextColor(builder.mContext.getResources().getColor(builder.titleColor));
        title.setText(builder.titleText);
        // Generated ids let the BELOW rules chain title, divider, body text and button in order.
        title.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams titleParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.titleHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.titleHeight);
        titleParam.topMargin = builder.titleTopMargin;
        layout.addView(title, titleParam);

        View lineViewCenter = new View(builder.mContext);
        lineViewCenter.setBackgroundColor(builder.mContext.getResources().getColor(builder.lineColor));
        lineViewCenter.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams lineParamsCenter =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParamsCenter.topMargin = builder.lineTopMargin;
        lineParamsCenter.addRule(RelativeLayout.BELOW, title.getId());
        layout.addView(lineViewCenter, lineParamsCenter);

        TextView text = new TextView(builder.mContext);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(builder.textSize);
        text.setTextColor(builder.mContext.getResources().getColor(builder.textColor));
        // textLineSpace is added as extra pixels between lines with a multiplier of 1; by default
        // it is the dip_8 dimension converted to pixels in init.
        text.setLineSpacing(builder.textLineSpace, 1);
        text.setText(builder.textText);
        text.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams textParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.textHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.textHeight);
        textParam.topMargin = builder.textTopMargin;
        textParam.addRule(RelativeLayout.BELOW, lineViewCenter.getId());
        layout.addView(text, textParam);

        TextView enter = new TextView(builder.mContext);
        enter.setGravity(Gravity.CENTER);
        enter.setBackgroundResource(builder.enterBackId);
        enter.setTextSize(builder.enterSize);
        enter.setTextColor(builder.mContext.getResources().getColor(builder.enterColor));
        enter.setText(builder.enterText);
        enter.setId(ToolHelperB.generateViewId());
        RelativeLayout.LayoutParams enterParam =
                new RelativeLayout.LayoutParams(builder.enterWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.enterWidth, builder.enterHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.enterHeight);
        enterParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Two placements: with no bottom margin the button follows the body text at
        // enterTopMargin; otherwise it is pinned to the layout's bottom and the margin becomes
        // bottom padding on the whole layout, so the gap is measured from the dialog's lower edge.
        // Example: enterBottomMargin 30 gives 30px of padding below the button, and enterTopMargin
        // is not used.
        if (builder.enterBottomMargin == 0) {
            enterParam.addRule(RelativeLayout.BELOW, text.getId());
            enterParam.topMargin = builder.enterTopMargin;
        } else {
            if (builder.enterHeight == 0) {
                new RuntimeException("确认按钮的bottomMargin有值时，弹窗的高度不能为0");
            }
            enterParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.setPadding(0, 0, 0, builder.enterBottomMargin);
        }
        layout.addView(enter, enterParam);

        // The dialog cannot be closed by touching outside it, so it closes through the button, or
        // through the back key since setCancelable is left at its default.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.mContext, R.style.MyDialogStyles);
        dialogBuilder.setView(layout);
        dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);

        // builder.back is read at click time, not when the listener is created, so a callback set
        // on the same Builder after create() still runs.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.back != null) {
                    builder.back.dialogEnter();
                }
                // The callback runs first, so it executes while the dialog is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Width is always overwritten with dialogWidth, which is dip_288 in pixels by default; height
     * is overwritten only when dialogHeight is positive, so the default 0 keeps the window's own
     * height. Calling show() again re-applies the same sizes.
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
            //这里设置弹框宽高需要放到show后面
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = reminderBuilder.dialogWidth;
            if (reminderBuilder.dialogHeight > 0)
                layoutParams.height = reminderBuilder.dialogHeight;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * Fluent builder; each setter stores one value and returns this. Sizes and margins are in
     * pixels, except titleSize, textSize and enterSize, which TextView.setTextSize treats as
     * scaled pixels; colors and backgrounds are resource ids.
     */
    public static class Builder {
        private int backId = com.miretia.agency_im.R.drawable.back_corner15_solidffffff;  //背景的id
        private int titleSize = 15;    //标题字体的大小
        private int titleColor;   //标题字体的颜色
        private int titleHeight;  //标题的高度
        private int titleTopMargin;    //标题的topMargin
        private int lineColor;  //分割线的颜色
        private int lineTopMargin; //分割线的topMargin
        private int textSize = 12;     //内容字体的大小
        private int textColor;    //内容字体的颜色
        private int textLineSpace; //内容文字行间距
        private int textHeight;   //内容bbl的高度
        private int textTopMargin;     //内容bbl的topMargin
        private int enterSize = 15;    //确认按钮字体的大小
        private int enterColor;   //确认按钮字体的颜色
        private int enterBackId = com.miretia.agency_im.R.drawable.back_corner4_solidff5200; //确认按钮的背景id
        private int enterWidth;   //确认按钮的宽度
        private int enterHeight;  //确认按钮的高度
        private int enterTopMargin;    //确认按钮的topMargin
        private int enterBottomMargin; //确认按钮的bottomMargin
        private int dialogWidth;  //弹窗的宽度
        private int dialogHeight; //弹窗的高度

        /**
         * Texts default to null, which leaves the matching TextViews empty.
         */
        private CharSequence titleText;
        private CharSequence textText;
        private CharSequence enterText;

        /**
         * Optional; when null the button only dismisses the dialog.
         */
        private ReminderDialogBack back;
        private Context mContext;

        /**
         * The context is kept to build views and resolve resources, and the defaults depend on its
         * display density.
         */
        public Builder(Context context) {
            mContext = context;
            init(context);
        }

        /**
         * getDimension returns pixels for the current density and the cast truncates: 42dip at
         * density 2.75 is 115.5 and becomes 115.
         */
        private void init(Context context) {
            titleHeight = (int) context.getResources().getDimension(R.dimen.dip_42);
            textTopMargin = (int) context.getResources().getDimension(R.dimen.dip_35);
            textLineSpace = (int) context.getResources().getDimension(R.dimen.dip_8);
            enterWidth = (int) context.getResources().getDimension(R.dimen.dip_237);
            enterHeight = (int) context.getResources().getDimension(R.dimen.dip_41);
            dialogWidth = (int) context.getResources().getDimension(R.dimen.dip_288);
            // All four colors are resource ids, taken from two different R classes.
            titleColor = R.color.black;
            lineColor = com.miretia.agency_im.R.color.color_e3e3e3;
            textColor = com.miretia.agency_im.R.color.color_737b87;
            enterColor = R.color.white;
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

        public Builder setTitleHeight(int titleHeight) {
            this.titleHeight = titleHeight;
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

        public Builder setTextHeight(int textHeight) {
            this.textHeight = textHeight;
            return this;
        }

        public Builder setTextLineSpace(int textLineSpace) {
            this.textLineSpace = textLineSpace;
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

        public Builder setEnterBackId(int enterBackId) {
            this.enterBackId = enterBackId;
            return this;
        }

        public Builder setEnterWidth(int enterWidth) {
            this.enterWidth = enterWidth;
            return this;
        }

        public Builder setEnterHeight(int enterHeight) {
            this.enterHeight = enterHeight;
            return this;
        }

        /**
         * Used only while enterBottomMargin is 0; see the placement rule in createDialog.
         */
        public Builder setEnterTopMargin(int enterTopMargin) {
            this.enterTopMargin = enterTopMargin;
            checkTopBottom(enterTopMargin, enterBottomMargin);
            return this;
        }

        /**
         * Any nonzero value switches the button to bottom alignment in createDialog and replaces
         * enterTopMargin.
         */
        public Builder setEnterBottomMargin(int enterBottomMargin) {
            this.enterBottomMargin = enterBottomMargin;
            checkTopBottom(enterTopMargin, enterBottomMargin);
            return this;
        }

        /**
         * Applied to the window in show(), not to the layout, whose width is always MATCH_PARENT.
         */
        public Builder setDialogWidth(int dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        /**
         * Used twice, as the root layout height in createDialog and as the window height in
         * show(); 0 leaves both at their defaults.
         */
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

        public Builder setEnterText(CharSequence enterText) {
            this.enterText = enterText;
            return this;
        }

        public Builder setBack(ReminderDialogBack back) {
            this.back = back;
            return this;
        }

        /**
         * The views are built here at once, so setters called after create() do not change the
         * layout; only back is read later.
         */
        public ReminderDialog create() {
            ReminderDialog reminderDialog = new ReminderDialog();
            reminderDialog.reminderBuilder = this;
            reminderDialog.createDialog(this);
            return reminderDialog;
        }

        private void checkTopBottom(int enterTopMargin, int enterBottomMargin) {
            if (enterTopMargin > 0 && enterBottomMargin > 0) {
                new RuntimeException("按钮的topMargin和bottomMargin只能设置一个");
            }
        }
    }

    /**
     * Called by the confirm button just before the dialog closes.
     */
    public interface ReminderDialogBack {
        void dialogEnter();
    }
}
