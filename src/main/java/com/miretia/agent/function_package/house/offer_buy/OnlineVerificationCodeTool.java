/*
 * Shows a dialog with one single-digit numeric box per code position and a countdown, collects the
 * digits, and submits them in two requests. getVerificationCode either re-shows the existing
 * dialog or builds a new one, and codeCounter drives the countdown text and closes the dialog when
 * time runs out. CodeTextWatcher moves focus forward and keeps inputNum in step with the filled
 * boxes; when every box holds a digit it sends the code with preSubmit "1". On success
 * verificationCode repeats the same parameters without preSubmit, and on that success orderCode
 * closes everything and replies "success" to the listener. The focus and key listeners share
 * focusIndex to move between boxes, and the close-confirmation dialog shares time and timer with
 * the countdown.
 */
package com.miretia.agent.function_package.house.offer_buy;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.MyTextWatcher;
import com.example.baselibrary.independent.SimpleDialog;
import com.example.baselibrary.independent.ToolHelperB;
import com.example.zxing.R;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.connect.UrlType;

import java.util.HashMap;
import java.util.Map;

public class OnlineVerificationCodeTool {
    private Context mContext;
    private AlertDialog codeDialog;
    private SimpleDialog closeDialog;
    /**
     * One entry box per code position, filled in getVerificationCode; array order is the order the
     * digits are joined in.
     */
    private  TextView[] codeTexts;
    /**
     * Underline beneath each box at the same index: dark once its box holds a digit, grey when it
     * is empty.
     */
    private View[] lines;
    private TextView sendText;
    private  AllReplyClicklistener clicklistener;

    private int dip2;
    private int dip5;
    private int dip8;
    private int dip10;
    private int dip12;
    private int dip14;
    private int dip17;
    private int dip22;
    private int dip38;
    private int dip48;
    private int dip50;
    private int dip253;
    /**
     * Number of boxes currently holding a digit; the watcher raises it on each non-empty change
     * and lowers it on each empty one, and reaching codeCount triggers submission.
     */
    private int inputNum = 0;
    private int codeCount = 6;
    /**
     * Index of the box the key listener treats as current; the focus listener sets it.
     */
    private int focusIndex = 0;
    /**
     * Sent to the server as orderId with the entered code.
     */
    private String timestamp;
    /**
     * Remaining whole seconds, shown in the close-confirmation text.
     */
    private long time;
    /**
     * Null whenever no countdown is running; codeCounter checks this to decide whether to keep an
     * existing countdown.
     */
    private CountDownTimer timer;
    private Handler handler = new Handler();
    private InputMethodManager imm;

    /**
     * codeNumber sizes both arrays and must be at least 1, because the code always reads the first
     * and the last box.
     */
    public OnlineVerificationCodeTool(Context context, int codeNumber) {
        mContext = context;
        codeCount = codeNumber;
        codeTexts = new TextView[codeNumber];
        lines = new View[codeNumber];
        initTool();
    }

    /**
     * Reads dimension resources as pixel values, truncated to int, for the layout below.
     */
    private void initTool() {
        dip2 = (int) mContext.getResources().getDimension(R.dimen.dip_2);
        dip5 = (int)mContext.getResources().getDimension(R.dimen.dip_5);
        dip8 = (int) mContext.getResources().getDimension(R.dimen.dip_8);
        dip10 = (int) mContext.getResources().getDimension(R.dimen.dip_10);
        dip12 = (int) mContext.getResources().getDimension(R.dimen.dip_12);
        dip14 = (int) mContext.getResources().getDimension(R.dimen.dip_14);
        dip17 = (int) mContext.getResources().getDimension(R.dimen.dip_17);
        dip22 = (int) mContext.getResources().getDimension(R.dimen.dip_22);
        dip38 = (int) mContext.getResources().getDimension(R.dimen.dip_38);
        dip48 = (int) mContext.getResources().getDimension(R.dimen.dip_48);
        dip50 = (int) mContext.getResources().getDimension(R.dimen.dip_50);
        dip253 = (int) mContext.getResources().getDimension(R.dimen.dip_253);
    }

    public void setClicklistener(AllReplyClicklistener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * With isNew false and an existing dialog, only re-shows that dialog, keeping its digits and
     * any running countdown; otherwise builds a fresh dialog and starts counting down from time
     * seconds.
     */
    public void getVerificationCode(boolean isNew, int time, String timestamp) {
        this.timestamp = timestamp;
        if (codeDialog != null && !isNew) {
            // If the dialog is already visible, nothing happens apart from the timestamp update
            // above.
            if (!codeDialog.isShowing()) {
                // Because isNew is false, a countdown that is still running is kept; a new one of
                // time seconds starts only if the previous one finished or was cancelled.
                codeCounter(sendText, isNew, time);
                verificationCodeShow();
                // Focuses the first empty box, or the last box when all are filled; for example,
                // with four boxes holding "1", "2", "", "" the focus goes to index 2.
                for (int i = 0; i < codeCount; i++) {
                    if (TextUtils.isEmpty(codeTexts[i].getText().toString())) {
                        codeTexts[i].requestFocus();
                        showSoftWare(codeTexts[i]);
                        break;
                    }
                    if (i == codeCount - 1) {
                        codeTexts[codeCount - 1].requestFocus();
                        showSoftWare(codeTexts[codeCount - 1]);
                    }
                }
            }
            return;
        }
        // A new set of boxes starts empty, so the counters restart; the dialog field is replaced
        // further down.
        inputNum = 0;
        focusIndex = 0;
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setBackgroundResource(R.drawable.content_bg_order_grey_kill);
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(dip253, ViewGroup.LayoutParams.WRAP_CONTENT));

        //图标
        ImageView tagImg = new ImageView(mContext);
        tagImg.setImageResource(com.miretia.agency_im.R.drawable.page_login_nav_btn_close);
        tagImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        tagImg.setPadding(dip14, dip12, dip12, 0);
        tagImg.setId(ToolHelperB.generateViewId());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the close icon at the top right, and the content below it.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.addView(tagImg, params);

        //布局
        LinearLayout baseLayout = new LinearLayout(mContext);
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, tagImg.getId());
        layoutParams.topMargin = dip8;
        relativeLayout.addView(baseLayout, layoutParams);

        //提示信息
        TextView siftText = new TextView(mContext);
        siftText.setTextSize(15);
        siftText.setTextColor(Color.BLACK);
        siftText.getPaint().setFakeBoldText(true);
        siftText.setText("请与案场经理获取验证码");
        baseLayout.addView(siftText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView siftDetailText = new TextView(mContext);
        siftDetailText.setTextSize(12);
        siftDetailText.setTextColor(0xff737b87);
        siftDetailText.setText("验证码已通过聊呗发送给案场经理");
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = dip2;
        baseLayout.addView(siftDetailText, detailParams);


        //验证码框
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linePar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linePar.topMargin = dip2;
        baseLayout.addView(linearLayout, linePar);

        // One box and one underline per position; only the last box has no right margin, so the
        // spacing sits between boxes only.
        for (int i = 0; i < codeCount; i++) {
            RelativeLayout layout = new RelativeLayout(mContext);
            LinearLayout.LayoutParams parList = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == codeCount - 1) {
                parList.rightMargin = 0;
            } else {
                parList.rightMargin = dip10;
            }
            linearLayout.addView(layout, parList);

            EditText codeText = new EditText(mContext);
            codeText.setTextSize(24);
            codeText.setTextColor(Color.BLACK);
            codeText.getPaint().setFakeBoldText(true);
            codeText.setId(ToolHelperB.generateViewId());
            codeText.setMaxLines(1);
            codeText.setFadingEdgeLength(1);
            codeText.setBackground(null);
            codeText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Limits each box to a single character.
            codeText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            // This id replaces the one set above and is the one the underline aligns to.
            codeText.setId(ToolHelperB.generateViewId());
            codeText.setGravity(Gravity.CENTER_HORIZONTAL);
            codeText.setOnKeyListener(keyListener);
            codeText.setCursorVisible(true);
            layout.addView(codeText, new RelativeLayout.LayoutParams(dip22, RelativeLayout.LayoutParams.WRAP_CONTENT));
            codeText.addTextChangedListener(new CodeTextWatcher(codeText));
            codeText.setOnFocusChangeListener(changeListener);
            codeTexts[i] = codeText;

            View line = new View(mContext);
            line.setBackgroundColor(0xff979797);
            RelativeLayout.LayoutParams linePrams = new RelativeLayout.LayoutParams(dip22, dip2);
            // Puts the underline at the bottom edge of its box, lifted by dip5.
            linePrams.addRule(RelativeLayout.ALIGN_BOTTOM, codeText.getId());
            linePrams.bottomMargin = dip5;
            layout.addView(line, linePrams);
            lines[i] = line;
        }

        sendText = new TextView(mContext);
        sendText.setTextSize(11);
        // Disabled label that only shows the countdown text.
        sendText.setEnabled(false);
        sendText.setTextColor(0xffc5c5c5);

        LinearLayout.LayoutParams parList = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parList.topMargin = dip17;
        parList.bottomMargin = dip22;

        baseLayout.addView(sendText, parList);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogStyles);
        builder.setView(relativeLayout);
        codeDialog = builder.create();
        // Touching outside does not close the dialog; closing goes through the icon and its
        // confirmation.
        codeDialog.setCanceledOnTouchOutside(false);

        tagImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (codeDialog != null && codeDialog.isShowing()) {
                    // Asks for confirmation instead of closing directly.
                    closeDialog();
                }
            }
        });

        codeCounter(sendText, isNew, time);

        verificationCodeShow();
    }

    /**
     * When a box gains focus, redirects to the first box if every box is empty, so digits always
     * go in from the start; otherwise records the focused box's index in focusIndex.
     */
    View.OnFocusChangeListener changeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                int count = 0;
                int index = -1;
                for (; count < codeCount; count++) {
                    if (!TextUtils.isEmpty(codeTexts[count].getText().toString())) {
                        index = count;
                        break;
                    }
                }
                // With every box empty, input always starts at the first one
                if (-1 == index) {
                    codeTexts[0].requestFocus();
                    showSoftWare(codeTexts[0]);
                    focusIndex = 0;
                } else {
                    for (int i = 0; i < codeCount; i++) {
                        if (v.equals(codeTexts[i])) {
                            focusIndex = i;
                            break;
                        }
                    }
                }
            }
        }
    };
    /**
     * On a delete key-down in an empty current box, clears the previous box and moves focus back
     * to it; for example, with focusIndex 3 empty, delete empties box 2 and focuses it.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (KeyEvent.KEYCODE_DEL == keyCode) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(codeTexts[focusIndex].getText().toString())) {
                        int index = focusIndex;
                        // Clearing box 2 in that example runs its watcher, which lowers inputNum
                        // and greys its underline.
                        codeTexts[focusIndex].clearFocus();
                        if (index > 0) {
                            codeTexts[index - 1].setText("");
                            codeTexts[index - 1].requestFocus();
                        }
                    }
                    // Returning false lets the box still handle the delete itself, so a non-empty
                    // box just loses its digit.
                    return false;
                } else {
                    // Delete events other than key-down are consumed.
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * A running countdown is restarted only when isNew is true; with isNew false it is left
     * running and this call returns at once.
     */
    private void codeCounter(final TextView showView, boolean isNew, int totalTime) {
        if (timer != null) {
            if (isNew) {
                timer.cancel();
                timer = null;
            } else {
                return;
            }
        }
        time = totalTime;

        showView.setText(totalTime + "s后订单失效");

        // totalTime is in seconds; ticks arrive once per second.
        timer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,980 ms left gives (59980 + 999) / 1000 = 60, so
                // the label does not drop to 59 too early.
                time = (millisUntilFinished + 999) / 1000;
                showView.setText(time + "s后订单失效");
                // Keeps the confirmation text in step with the countdown while that dialog exists.
                if (closeDialog != null) {
                    closeDialog.setTitleText("订单将会在" + (time) + "秒后失效作废\n确定要关闭弹窗吗？");
                }
            }

            @Override
            public void onFinish() {
                showView.setText("订单失效");
                // At timeout the code dialog closes, and timer is cleared so the next call can
                // start a new countdown.
                if (codeDialog != null && codeDialog.isShowing()) {
                    codeDialog.dismiss();
                }
                timer = null;
            }
        };

        timer.start();
    }

    /**
     * Builds the confirmation dialog once and re-shows the same instance later; onTick refreshes
     * its title.
     */
    private void closeDialog() {
        if (closeDialog != null) {
            closeDialog.show();
            return;
        }

        closeDialog = new SimpleDialog.Builder(mContext)
                .setTitleSize(14)
                .setTitleColor(Color.BLACK)
                .setTitleTopMargin(dip48)
                .setTitleText("订单将会在" + (time) + "秒后失效作废\n确定要关闭弹窗吗？")
                .setLineColor(0xffe0e0e0)
                .setLineTopMargin(dip38)
                .setCancelSize(15)
                .setCancelColor(Color.BLACK)
                .setCancelBoldText(true)
                .setCancelText("取消")
                .setEnterSize(15)
                .setEnterColor(0xffff6f28)
                .setEnterBoldText(true)
                .setEnterText("确定")
                .setMenuHeight(dip50)
                .setDialogWidth(dip253)
                .setBack(new SimpleDialog.SimpleDialogBack() {
                    @Override
                    public void dialogCancel() {

                    }

                    @Override
                    public void dialogEnsure() {
                        // Confirming closes the code dialog and stops the countdown without
                        // replying to the listener.
                        codeDialog.dismiss();
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    }
                })
                .create();
        closeDialog.show();
    }

    /**
     * Looks up the input method service once, then asks for the keyboard 250 ms later on the
     * handler, after the focus request made just before the call.
     */
    private void showSoftWare(final View view) {
        if (imm == null) {
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(view, 0);
            }
        }, 250);
    }

    private void verificationCodeShow() {
        if (codeDialog != null) {
            try {
                // Errors from showing the window are printed instead of thrown.
                codeDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The width is set on the window after show, overriding the dialog's own width.
            WindowManager.LayoutParams params = codeDialog.getWindow().getAttributes();
            params.width = dip253;
            codeDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Called with the second request's result, which is not read; closes the dialog, stops the
     * countdown and reports "success".
     */
    private void orderCode(final Map<String, Object> param) {
        if (codeDialog != null && codeDialog.isShowing()) {
            codeDialog.dismiss();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (clicklistener != null) {
            clicklistener.reply("success");
        }
    }

    private void verificationCode(Map<String, Object> param) {
        // param is the first request's map, so the second request carries the same payCode and
        // orderId without the preSubmit flag.
        param.remove("preSubmit");
        httpData("https://api.example/apiv1/other/verifyAgentOrder", param, UrlType.ONLIE_ORDER_CODE);
    }

    class CodeTextWatcher extends MyTextWatcher {

        public CodeTextWatcher(TextView view) {
            super(view);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Keeps only the first character if more than one arrives, with the cursor after it.
            if (1 < s.length()) {
                mTextView.setText(s.subSequence(0, 1));
                ((EditText) mTextView).setSelection(1);
            }
            // A digit in any box except the last passes focus to the next box; the last box keeps
            // focus.
            if (s.length() > 0) {
                for (int i = 0; i < codeCount; i++) {
                    if (mTextView.equals(codeTexts[i])) {
                        if (i + 1 < codeCount) {
                            codeTexts[i].clearFocus();
                            codeTexts[i + 1].requestFocus();
                        }
                        lines[i].setBackgroundColor(0xff333333);
                        break;
                    }
                }
            } else {
                for (int i = 0; i < codeCount; i++) {
                    if (mTextView.equals(codeTexts[i])) {
                        lines[i].setBackgroundColor(0xff979797);
                        break;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // Example with six boxes: the sixth digit raises inputNum to 6 and the digits are
            // joined in box order, such as "123456".
            if (s.toString().length() > 0) {
                inputNum++;
                if (inputNum == codeCount) {
                    StringBuffer buffer = new StringBuffer();
                    for (int index = 0; index < codeCount; index++) {
                        buffer.append(codeTexts[index].getText().toString().trim());
                    }
                    Map<String, Object> param = new HashMap<>();
                    param.put("payCode", buffer.toString());
                    param.put("orderId", timestamp);
                    param.put("preSubmit", "1");
                    // First-stage request; its success is handled by verificationCode.
                    httpData("https://api.example/apiv1/other/verifyAgentOrder", param, UrlType.VERIFICATION_CODE);
                }
            } else {
                inputNum--;
            }
        }
    }

    /**
     * Without a context, only logs and returns, so no callback runs.
     */
    private void httpData(final String url, final Map<String, Object> param, final int type) {
        if (mContext == null) {
            Log.d("OnlineVerificationCodeT", "上下文为空");
            return;
        }

        RequestHelper.httpRequire(mContext, param, url, new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> result) {
                switch (type) {
                    case UrlType.VERIFICATION_CODE:
                        // Passes on the request parameters, not the server result.
                        verificationCode(param);
                        break;
                    case UrlType.ONLIE_ORDER_CODE:
                        orderCode(result);
                        break;
                }
            }

            @Override
            public void doFail(int code) {
                // Any failure empties every box, and each emptied box runs its watcher, lowering
                // inputNum.
                for (int index = 0; index < codeCount; index++) {
                    codeTexts[index].setText("");
                }
                switch (type) {
                    case UrlType.VERIFICATION_CODE:
                        // After a first-stage failure, input restarts at the first box.
                        codeTexts[0].requestFocus();
                        break;
                    case UrlType.ONLIE_ORDER_CODE:
                        // After a second-stage failure, closes the dialog, stops the countdown and
                        // reports "failure".
                        if (codeDialog != null && codeDialog.isShowing()) {
                            codeDialog.dismiss();
                        }
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        if (clicklistener != null) {
                            clicklistener.reply("failure");
                        }
                        break;
                }
            }
        }, true);
    }
}
