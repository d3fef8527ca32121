/*
 * Gives every screen one place for short toasts, small text and number helpers, and a family of
 * prompt dialogs. The dialog builders all go through the same steps: newDialog makes a window with
 * no title bar, bindDialog fills the shared prompt_b_dialog layout and wires its two buttons to
 * OnDialogClick, and show skips finishing activities and swallows errors from showing. A null
 * title, message or button text hides that view, so each public builder chooses its look only by
 * which texts it passes. Both buttons always dismiss the dialog before they answer the callback.
 */
package com.example.baselibrary.independent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.baselibrary.R;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Toasts, prompt dialogs and small number/text helpers shared by every screen.
 * Dialog buttons: the left one answers dialogInnerBack, the right one dialogInnerSure.
 */
public class PromptHelperB {

    /** Answers of the dialogs below. */
    public interface OnDialogClick {
        void dialogInnerSure();

        void dialogInnerBack();
    }

    // ---------------------------------------------------------------- toasts

    /** Shows the message in a short toast; from any thread (it is shown on the main thread). */
    public static void displayMessage(Context context, final String message) {
        // A null context makes the call do nothing rather than fail.
        if (context == null) {
            return;
        }
        // The application context is used when there is one, so a toast posted for later doesn't
        // hold on to an activity that may already have finished.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Errors from making or showing the toast are only printed, so a failing toast
                // never breaks the caller.
                try {
                    Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper, because a toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void displayMessage(Context context, int messageId) {
        if (context == null) {
            return;
        }
        // The resource id is turned into text here, and the string overload does the rest,
        // including the switch to the main thread.
        displayMessage(context, context.getResources().getString(messageId));
    }

    // ---------------------------------------------------------------- numbers and text

    /** "12.500" -> "12.5", "3.0" -> "3"; a whole number keeps its zeros. Empty or null gives "". */
    public static String removeZero(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only text with a dot after its first character is trimmed, so "500" keeps its zeros and
        // ".50" is returned as it is.
        if (s.indexOf(".") > 0) {
            // The first pattern strips every trailing zero and the second strips a dot left at the
            // end: "3.0" -> "3." -> "3", and "12.500" -> "12.5".
            return s.replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        return s;
    }

    /** Drops the decimal part: "6523.75" -> "6523". */
    public static String removeDecimal(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        int dot = s.indexOf(".");
        // Text without a dot is returned whole, and a leading dot gives "": ".75" -> "".
        return dot >= 0 ? s.substring(0, dot) : s;
    }

    /** The first number in the text, with its decimals: "12500元/月" -> "12500", "1%" -> "1"; none gives "". */
    public static String getNumFromStr(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Only digits, optionally followed by one dot and more digits, can match, so a sign is
        // dropped and a lone trailing dot is left out: "-3." -> "3".
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(s);
        return m.find() ? m.group() : "";
    }

    /** Whether the text holds at least one digit. */
    public static boolean hasDigit(CharSequence s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Rounds half up to the given number of decimals. */
    public static double getRound(double value, int scale) {
        // NaN and the infinities have no decimal form and BigDecimal would throw on them, so they
        // pass through unchanged.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString uses the shortest decimal that prints the double, so 2.675
        // at scale 2 rounds to 2.68; the double's exact binary value would round to 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The value cut (not rounded) to the given number of decimals: 12.359, 2 -> 12.35. */
    public static double getReal(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // ROUND_DOWN cuts toward zero, so a negative value also loses digits without being
        // rounded: -12.359 at scale 2 gives -12.35.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    // ---------------------------------------------------------------- dialogs

    /** A not cancellable loading dialog with the message under a spinner; not shown here. */
    public static Dialog createLoadingDialog(Context context, String message) {
        if (context == null) {
            return null;
        }
        // Inflated with no parent, the layout's root loses its size, so the dialog is given
        // wrap-content size when the view is set below.
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_b_loading, null);
        TextView tip = view.findViewById(R.id.tipTextView);
        tip.setText(message);
        // An empty message hides the text, so only the spinner shows.
        tip.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        Dialog dialog = newDialog(context);
        // Neither the back key nor an outside touch closes it, so the caller must dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /** Asks a question with "取消" and "确定". */
    public static void showReturnDialog(Context context, String content, OnDialogClick callback) {
        showReturnDialog(context, content, null, null, callback);
    }

    /** Asks a question; empty button texts fall back to "取消" (left) and "确定" (right). */
    public static void showReturnDialog(Context context, String content, String cancelText, String okText,
                                        OnDialogClick callback) {
        // Only an empty or null button text is replaced, and the title is always hidden.
        Dialog dialog = buildDialog(context, null, content,
                TextUtils.isEmpty(cancelText) ? "取消" : cancelText,
                TextUtils.isEmpty(okText) ? "确定" : okText, callback);
        // An outside touch no longer closes it, but the back key still does, and then neither
        // callback is called.
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
    }

    /** Message with two buttons. */
    public static void showBtnDialog(Context context, String content, String backText, String sureText,
                                     OnDialogClick callback) {
        // A null button text hides that button; an empty one shows a blank button.
        Dialog dialog = buildDialog(context, null, content, backText, sureText, callback);
        show(context, dialog);
    }

    /** Message (e.g. a phone number) with two buttons; a null back text leaves only the sure button. */
    public static AlertDialog phoneDialog(Context context, String content, String backText, String sureText,
                                          OnDialogClick callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_b_dialog, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The shared layout is filled and wired before showing, with this AlertDialog as the one
        // the buttons dismiss.
        bindDialog(dialog, view, null, content, backText, sureText, callback);
        dialog.setCancelable(false);
        show(context, dialog);
        // The view goes in only after show, because an AlertDialog puts its own content in place
        // when it is first shown and would replace any view set earlier.
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            // Clears the window's own frame so that only the layout's background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /** Title and message; back text and sure text name the buttons; cancelable decides the back key. */
    public static void reminderDialog(Context context, String title, String content, String backText, String sureText,
                                      boolean cancelable, OnDialogClick callback) {
        Dialog dialog = buildDialog(context, title, content, backText, sureText, callback);
        // With cancelable true, the back key and an outside touch both close it without any
        // callback.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        show(context, dialog);
    }

    /** A must-answer dialog (e.g. a required update): "取消" answers back, the sure text answers sure. */
    public static void showFailDialog(Context context, String title, String content, String sureText,
                                      OnDialogClick callback) {
        // The dialog can't be cancelled, so its only ways out are the two buttons, and each one
        // answers the callback.
        Dialog dialog = buildDialog(context, title, content, "取消", sureText, callback);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
    }

    /** An optional update: "跳过" answers back, "更新" answers sure. */
    public static void showSkipDialog(Context context, String title, String content, OnDialogClick callback) {
        Dialog dialog = buildDialog(context, title, content, "跳过", "更新", callback);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        show(context, dialog);
    }

    /** Tells that the news was collected. */
    public static void showNewsDialog(Context context, OnDialogClick callback) {
        // The null back text hides the left button, so the only possible answer is
        // dialogInnerSure.
        Dialog dialog = buildDialog(context, null, "收藏成功！", null, "知道了", callback);
        show(context, dialog);
    }

    /** Lets the user pick the photo source: "拍照" answers back (camera), "相册" answers sure (album). */
    public static void showPhotoWay(Context context, String title, OnDialogClick callback) {
        // The null message hides the content view, which leaves the title above the two choices.
        Dialog dialog = buildDialog(context, title, null, "拍照", "相册", callback);
        show(context, dialog);
    }

    /**
     * Counts 5 seconds down in the message, then closes and answers sure; the button stops the
     * count and closes without an answer.
     */
    public static void showCountDownDialog(Context context, final String tip, final OnDialogClick callback) {
        final Dialog dialog = newDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_b_dialog, null);
        TextView titleView = view.findViewById(R.id.prompt_b_title);
        final TextView contentView = view.findViewById(R.id.prompt_b_content);
        Button backButton = view.findViewById(R.id.prompt_b_back);
        // Only the left button is used here, and it becomes the cancel button.
        view.findViewById(R.id.prompt_b_sure).setVisibility(View.GONE);
        titleView.setText("温馨提示");
        contentView.setText("5秒后" + tip);
        backButton.setText("取消");
        final CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds the remaining time up to whole seconds: 4990 ms shows 5 and
                // 3995 ms shows 4.
                contentView.setText((millisUntilFinished + 999) / 1000 + "秒后" + tip);
            }

            @Override
            public void onFinish() {
                // A failing dismiss is only printed, so the callback below still runs.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.dialogInnerSure();
                }
            }
        };
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first, so onFinish can't answer sure after the user has
                // already closed the dialog.
                timer.cancel();
                dialog.dismiss();
            }
        });
        // The back key can't close it, which leaves the button or the end of the count as the only
        // ways out.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        show(context, dialog);
        // The count starts only after show has been asked for, so the first tick updates a dialog
        // that is being put on screen.
        timer.start();
    }

    /**
     * Every dialog here starts from this: it has no title bar, and its window background is
     * transparent, so the inflated layout's own shape and background are what the user sees.
     */
    private static Dialog newDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // requestWindowFeature must be called before any content is set, which is why it runs
        // here, before the callers call setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Title, content and button texts pass straight to bindDialog, so a null for any of them hides
     * that view.
     */
    private static Dialog buildDialog(Context context, String title, String content, String backText,
                                      String sureText, OnDialogClick callback) {
        Dialog dialog = newDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.prompt_b_dialog, null);
        bindDialog(dialog, view, title, content, backText, sureText, callback);
        dialog.setContentView(view);
        return dialog;
    }

    private static void bindDialog(final Dialog dialog, View view, String title, String content, String backText,
                                   String sureText, final OnDialogClick callback) {
        // The views are found by the shared layout's ids, so any layout passed in must have
        // prompt_b_title, prompt_b_content, prompt_b_back and prompt_b_sure.
        TextView titleView = view.findViewById(R.id.prompt_b_title);
        TextView contentView = view.findViewById(R.id.prompt_b_content);
        Button backButton = view.findViewById(R.id.prompt_b_back);
        Button sureButton = view.findViewById(R.id.prompt_b_sure);
        setTextOrHide(titleView, title);
        setTextOrHide(contentView, content);
        setTextOrHide(backButton, backText);
        setTextOrHide(sureButton, sureText);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs; with a null callback a tap only
                // closes it.
                dialog.dismiss();
                if (callback != null) {
                    callback.dialogInnerBack();
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.dialogInnerSure();
                }
            }
        });
    }

    /**
     * A null text hides the view, and any other text, even an empty one, shows it, setting VISIBLE
     * explicitly instead of relying on the layout's default.
     */
    private static void setTextOrHide(TextView view, String text) {
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private static void show(Context context, Dialog dialog) {
        // A dialog for a finishing activity is never shown, since that window is about to go away;
        // any other context always tries.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            // Exceptions from show, such as a window token that is no longer valid, are printed
            // instead of crashing the app.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
