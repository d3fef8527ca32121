/*
 * Static helpers for an Android app that handle session teardown, permission and kick-out prompts,
 * reusable dialogs, toasts and a few string conversions. Two callback objects, loginOrOut and
 * helpMethod, are exposed for other modules to call; each reads its arguments from a Map and
 * routes to the static methods here. A kick-out goes through kickOut, which calls
 * displayAccountOccuptied, and confirming that dialog calls logout, which clears local state and
 * picks the next screen from the calling Activity's type. Two static dialog fields are shared
 * state: accountOccuptiedDialog and btnDialog, which all eight notice dialogs reuse, and each
 * stops a second copy from opening while its dialog is showing.
 */
package com.miretia.agent.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.callproject.LoginOrOut;
import com.example.baselibrary.callproject.base.ResultBack;
import com.example.baselibrary.independent.AllReplyAbstract;
import com.example.baselibrary.independent.AllReplyClicklistener;
import com.example.baselibrary.independent.OverallVariable;
import com.example.baselibrary.independent.PromptHelperB;
import com.hjq.toast.ToastUtils;
import com.miretia.agency_im.R;
import com.miretia.agent.activity.BaseActivity;
import com.miretia.agent.activity.CodeLoginActivity;
import com.miretia.agent.activity.HomeActivity;
import com.miretia.agent.activity.MineActivity;
import com.miretia.agent.activity.ReportActivity;
import com.miretia.agent.function_package.mainpage.homepage.AgentInfo;
import com.miretia.agent.function_package.mainpage.mine.SettingActivity;
import com.miretia.agent.function_package.release.house.utils.SPUtils;
import com.miretia.agent.function_package.tool.ToolHelper;
import com.miretia.agent.utils.CommonUtil;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LogoutHelper;
import com.netease.nim.demo.main.activity.MainActivity;
import com.netease.nim.uikit.CallProjectTool;
import com.netease.nim.uikit.PromptHelpMethod;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PromptHelper {

    /**
     * Callback for login-or-logout requests from other modules; it navigates first and only then
     * reports completion.
     */
    public static LoginOrOut loginOrOut = new LoginOrOut() {
        @Override
        public void sendParam(Object o, ResultBack resultBack) {
            // The map must hold a Boolean under "isLogin" and a Context under "context"; a missing
            // flag fails when it is unboxed, and a missing context fails on the first call made
            // through it.
            Map<String, Object> map = (Map<String, Object>) o;
            boolean isLogin = (boolean) map.get("isLogin");
            Context mContext = (Context) map.get("context");
            if (isLogin) {
                // The login screen is started by an action string rather than a class, and
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities stacked above an existing instance
                // of it.
                Intent intent2 = new Intent("com.miretia.agent.activity.LoginActivity");
                intent2.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent2);
            } else {
                logout(mContext);
            }
            // The caller is notified with null in both branches, after the navigation call has
            // been made.
            if (resultBack!=null)
                resultBack.result(null);
        }
    };

    /**
     * Dispatcher keyed by the MethodType in the map; some cases answer through back
     * asynchronously, and some never call back.
     */
    public static PromptHelpMethod helpMethod = new PromptHelpMethod() {
        @Override
        public void sendParam(Object o, ResultBack back) {
            Map<String, Object> map = (Map<String, Object>) o;
            // type must be non-null, because a switch on a null enum throws NullPointerException;
            // context is read from the "context" key.
            MethodType type = (MethodType) map.get(MOTHOD_TYPE);
            final Context mContext = (Context) map.get("context");
            switch (type){
                case kickOut:
                    // The stored token is cleared and the messaging session is logged out before
                    // the status code is passed to kickOut, which clears the token again and shows
                    // the re-login dialog.
                    Preferences.saveUserToken("");
                    LogoutHelper.logout();
                    StatusCode code = (StatusCode) map.get(STATUS_CODE);
                    Log.d("PromptHelper","聊呗被踢了");
                    kickOut(code, mContext);
                    break;
                case isReport:
                    // Fetches the agent info map asynchronously and answers true only when
                    // "reportPort" equals "1".
                    AgentInfo.getAgentInfo(mContext).getInfoMap(new AllReplyAbstract() {
                        @Override
                        public void reply(Object object) {
                            // The listener unregisters itself on its first reply, so each query
                            // answers at most once.
                            AgentInfo.getAgentInfo(mContext).removeClickListener(this);
                            // A null reply or the Integer -10 returns without calling back, so the
                            // caller gets no result in that case.
                            if (object == null || (object instanceof Integer && (int)object == -10) )
                                return;
                            Map<String, String> map = (Map <String,String>) object;
                            String str = map.get("reportPort");
                            // Comparing with the literal first avoids a null check; a missing
                            // "reportPort" key gives false.
                            if ("1".equals(str)){
                                if (back!=null)
                                    back.result(true);
                            }else {
                                if (back!=null)
                                    back.result(false);
                            }
                        }
                    });
                    break;
                case isAgent:
                    // Whatever getHousePort replies is forwarded to back unchanged.
                    ToolHelper.getHousePort(mContext, new AllReplyClicklistener() {
                        @Override
                        public void reply(Object o) {
                            if (back!=null)
                                back.result(o);
                        }
                    });
                    break;
                case portPast:
                    // Uses the default no-permission message and no follow-up intent, so the back
                    // action only closes the dialog.
                    showAccountSelectDialog(mContext);
                    break;
                case canDynamic:
                    // Same one-shot pattern as isReport, but it checks two keys.
                    AgentInfo.getAgentInfo(mContext).getInfoMap(new AllReplyAbstract() {
                        @Override
                        public void reply(Object object) {
                            AgentInfo.getAgentInfo(mContext).removeClickListener(this);
                            if (object == null || (object instanceof Integer && (int)object == -10) )
                                return;
                            Map<String, String> map = (Map <String,String>) object;
                            String str1 = map.get("dynamicPdi");
                            String str2 = map.get("dynamicZmt");
                            // Either flag being "1" is enough; for example, dynamicPdi "0" with
                            // dynamicZmt "1" gives true.
                            if ("1".equals(str1)||"1".equals(str2)){
                                if (back!=null)
                                    back.result(true);
                            }else {
                                if (back!=null)
                                    back.result(false);
                            }
                        }
                    });
                    break;
                case kickOtherIM:
                    // OverallVariable.mContext must be an Activity because of the cast; nothing
                    // happens if it is null or finishing.
                    if (OverallVariable.mContext!=null && !((Activity)OverallVariable.mContext).isFinishing())
                        ((Activity)OverallVariable.mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The login time is recorded before the other sessions are kicked,
                                // and both run on the UI thread.
                                CallProjectTool.getProjectTool().setLoginTime(System.currentTimeMillis());
                                UserHelper.kickOtherIM();
                            }
                        });
                    break;

            }
        }
    };

    //显示禁止访问的对话框
    public static void showAccountSelectDialog(Context context) {
        // Same as the two-argument form with no follow-up intent.
        showAccountSelectDialog(context, null);
    }

    public static void showAccountSelectDialog(Context context, Intent i) {
        // Supplies the default message and passes the intent through.
        showAccountSelectDialog(context, "您没有开通该功能使用权限，如需开通\n请拨打400-000-0000进行咨询", i);
    }

    /**
     * Shows a two-button reminder dialog; one action opens the dialer and the other optionally
     * moves on to a given screen.
     */
    public static void showAccountSelectDialog(Context mContext, String msg, final Intent i) {
        PromptHelperB.reminderDialog(mContext, "端口服务", msg, "取消", "呼叫", false,
                new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        // ACTION_DIAL only opens the dialer with the number filled in, so no
                        // call-phone permission is required.
                        Intent intent2 = new Intent(Intent.ACTION_DIAL);
                        intent2.setData(Uri.parse("tel:400-000-0000"));
                        mContext.startActivity(intent2);
                    }

                    @Override
                    public void dialogInnerBack() {
                        // With a null intent this action does nothing; otherwise mContext must be
                        // an Activity, because it is cast in order to be finished.
                        if (i != null) {
                            mContext.startActivity(i);
                            ((Activity) mContext).finish();
                        }
                    }
                });
    }

    //端口服务到期
    public static void portPastDialog(Activity activity) {
        // Same as the two-argument form with no follow-up intent.
        portPastDialog(activity, null);
    }

    /**
     * Unlike showAccountSelectDialog, both actions here close the calling Activity after starting
     * their intent, the dial action included.
     */
    public static void portPastDialog(Activity mContext, final Intent i) {
        PromptHelperB.reminderDialog(mContext, "端口服务", "开通端口请拨打400-000-0000", "取消", "呼叫", false,
                new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:400-000-0000"));
                        mContext.startActivity(intent);
                        mContext.finish();
                    }

                    @Override
                    public void dialogInnerBack() {
                        if (i != null) {
                            mContext.startActivity(i);
                            mContext.finish();
                        }
                    }
                });
    }

    /**
     * Offers a choice between dialing and logging in; the login path goes to CodeLoginActivity
     * with the target class and bundle that were passed in.
     */
    public static void robLoginDialog(final Activity mContext, final Class classT, final Bundle mBundle) {
        PromptHelperB.reminderDialog(mContext, null,
                "如果您还没开通端口\n建议拨打电话开通端口再登录哦~", "登录", "打电话", true, new PromptHelperB.OnDialogClick() {
                    @Override
                    public void dialogInnerSure() {
                        Intent intent2 = new Intent(Intent.ACTION_DIAL);
                        intent2.setData(Uri.parse("tel:400-000-0000"));
                        mContext.startActivity(intent2);
                    }

                    @Override
                    public void dialogInnerBack() {
                        // classT and mBundle are forwarded unchanged, so the caller decides where
                        // login leads afterwards.
                        CodeLoginActivity.startLogin(mContext, classT, mBundle);

                    }
                });
    }

    /**
     * Holds the last re-login dialog so that repeated kick-outs do not stack copies of it.
     */
    private static AlertDialog accountOccuptiedDialog;

    public static boolean occuptyIsShowing() {
        // False before any dialog has been created, because the field is still null.
        return accountOccuptiedDialog != null && accountOccuptiedDialog.isShowing();
    }

    public static void occuptyDismiss() {
        if (occuptyIsShowing()) {
            // Guarded by occuptyIsShowing, so calling this with no dialog, or one already closed,
            // does nothing.
            accountOccuptiedDialog.dismiss();
        }
    }

    //账号被占用时提示重新登录
    public static void displayAccountOccuptied(final Context context) {
        // The launcher badge is reset even when the dialog is already showing.
        ShortcutBadger.applyCount(context, 0);
        // Returning here skips the teardown, so it runs once for each time the dialog appears.
        if (accountOccuptiedDialog != null && accountOccuptiedDialog.isShowing()) {
            return;
        }
        // Clears the stored session, logs out of messaging and zeroes both unread counters before
        // the prompt appears.
        CommonUtil.logout(context);
        LogoutHelper.logout();
        MainActivity.setMessageUnRead(0);
        MainActivity.setUnRead(0);
        if (context instanceof BaseActivity)
            ((BaseActivity) context).setFake();
        // Only the confirm action does any work; the back action is empty.
        accountOccuptiedDialog = PromptHelperB.phoneDialog(context, "请重新登录", null, "知道了", new PromptHelperB.OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                SharedPreferences sp = context.getSharedPreferences("TEL_NUM", Context.MODE_PRIVATE);
                sp.getString("normalSessionId", "");
                // Confirming leads to the full logout with isNeedLogin true, so the login screen
                // follows.
                logout(context);
            }

            @Override
            public void dialogInnerBack() {

            }
        });
    }

    /**
     * Shorthand for logout that always opens the login screen afterwards.
     */
    public static void logout(Context context) {
        logout(context, true);
    }

    /**
     * Clears agent data, badge and token, picks a screen to return to based on the caller's class,
     * optionally opens login, then resets the messaging session and unread counts.
     */
    public static void logout(Context context, boolean isNeedLogin) {

        AgentInfo.getAgentInfo(context).clearAll();

        ShortcutBadger.applyCount(context, 0);
        SPUtils.clear(context, "token");
        // The bundle is never attached to the navigation intents; it is passed only to the login
        // screen.
        final Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // HomeActivity and ReportActivity start a fresh copy of themselves; MineActivity and
        // SettingActivity go to HomeActivity and finish; any other context is finished, so it must
        // be an Activity or the cast fails.
        if (context instanceof HomeActivity) {
            bundle.putInt("basePageType", 0);
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
        } else if (context instanceof ReportActivity) {
            bundle.putInt("basePageType", 1);
            intent.setClass(context, ReportActivity.class);
            context.startActivity(intent);
        } else if (context instanceof MineActivity || context instanceof SettingActivity) {
            bundle.putInt("basePageType", 0);
            intent.setClass(context, HomeActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else
            ((Activity) context).finish();

        if (isNeedLogin) {
            // basePageType is set back to 0 here, so the value chosen in the branches above never
            // reaches login; for example, a call from ReportActivity still sends 0.
            bundle.putInt("basePageType", 0);
            CodeLoginActivity.startLogin(context, HomeActivity.class, bundle);
        }
        // This cleanup runs after the new screens have been requested, whichever branch was taken.
        CommonUtil.logout(context);
        LogoutHelper.logout();
        MainActivity.setMessageUnRead(0);
        MainActivity.setUnRead(0);
        if (context instanceof BaseActivity)
            ((BaseActivity) context).setFake();

    }

    /**
     * Handles a forced logout: a password error also shows the login-failed toast, and every
     * status code ends in the re-login dialog.
     */
    private static void kickOut(StatusCode code, final Context context) {
        Preferences.saveUserToken("");
        if (code == StatusCode.PWD_ERROR) {
            LogUtil.e("Auth", "user password error");
            PromptHelperB.displayMessage(context, R.string.login_failed);
        } else {
            LogUtil.i("Auth", "Kicked!");
        }
        displayAccountOccuptied(context);
    }

    public static void newDetailPhone(final Context mContext, String name, final String phone) {
        // mContext must be an Activity because of the cast; the text names the sales line, and
        // when the countdown ends the dialer opens.
        showCountDownDialog((Activity) mContext, "自动转接\n" + name + "售楼热线电话\n" + phone, new OnDialogClick() {
            @Override
            public void dialogInnerSure() {
                if (!TextUtils.isEmpty(phone)) {
                    Intent intent2 = new Intent(Intent.ACTION_DIAL);
                    // Each "转" becomes two commas, which dialers treat as pauses, so "A转B" dials
                    // A, waits, then sends B; an empty phone opens nothing.
                    intent2.setData(Uri.parse("tel:" + phone.replace("转", ",,")));
                    mContext.startActivity(intent2);
                }
            }

            @Override
            public void dialogInnerBack() {

            }
        });
    }

    /**
     * Shows a dialog with a five-second countdown in its text; if the countdown finishes,
     * callback.dialogInnerSure runs, and pressing the button stops the countdown without calling
     * anything.
     */
    public static void showCountDownDialog(Activity activity, final String tip, final OnDialogClick callback) {
        final Dialog dialog = new Dialog(activity, R.style.activity_dialog_style);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.connt_down, null);
        final TextView tx = (TextView) view.findViewById(R.id.content);
        Button b = (Button) view.findViewById(R.id.finish_button);
        // A 5000 ms timer that ticks every 1000 ms; it is started before the dialog is shown.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                if (tx != null) {
                    // Integer division truncates the remaining milliseconds, so 4999 ms shows as 4
                    // and 1500 ms as 1.
                    tx.setText(l / 1000 + "秒后" + tip);
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Dismissing may throw if the window is already gone, and the exception is
                    // caught so that the callback below still runs.
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the main thread after the dialog has closed, so callback must be
                // non-null.
                callback.dialogInnerSure();
            }
        }.start();
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the timer first stops onFinish from running, so the button closes the
                // dialog without triggering the callback.
                timer.cancel();
                dialog.dismiss();

            }
        });
        dialog.setTitle("温馨提示");
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 描述：toast显示Message信息.
     *
     * @param context In param Context the context
     * @param message In param String  the message
     */

    public static void displayMessage(Context context, String message) {
        // A null context shows nothing; the message text itself is not checked here.
        if ((context != null)) {
            try {
                // 0 is the short toast length, the value of Toast.LENGTH_SHORT.
                ToastUtils.getToast().setDuration(0);
                ToastUtils.show(message);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }

    /** As displayMessage, shown long when duration (ms) is over 2 s, else short. */
    public static void displayMessage(Context context, String message, int duration) {
        if ((context != null)) {
            try {
                // 1 and 0 are the long and short toast lengths; for example, 3000 gives long and
                // 2000 gives short.
                ToastUtils.getToast().setDuration(duration > 2000 ? 1 : 0);
                ToastUtils.show(message);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 描述：toast显示Message信息.
     *
     * @param context   In param Context the context
     * @param messageId In param int     the message id
     */
    public static void displayMessage(Context context, int messageId) {
        if ((context != null)) {
            // The id is turned into text through the context's resources and then shown by the
            // string overload.
            displayMessage(context, context.getResources().getString(messageId));
        }
    }

    /**
     * 创建加载dialog
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        // Returns null when context is null, so callers must check before showing; the dialog is
        // built but not shown.
        Dialog loadingDialog = null;
        if ((context != null)) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.progress_fxr_dialog, null);// 得到加载view
            // 提示文字
            TextView tipTextView = view.findViewById(R.id.tipTextView);
            tipTextView.setText(message);// 设置加载信息
            loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
            loadingDialog.setCancelable(false);// 不可以用“返回键”取消
            loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        }
        return loadingDialog;
    }

    /**
     * 将1个10进制数转化为32进制
     */
    public static String changePositive10To32(Long result, StringBuffer sb) {
        // A 32-symbol alphabet made of the ten digits and twenty-two capital letters, with I, L, O
        // and U left out.
        char[] alphabet = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();

        // Base case: the last digit is appended and the whole buffer is reversed, so sb must start
        // empty and result must be non-negative and non-null.
        if (result < 32) {
            sb.append(alphabet[result.intValue()]);
            return sb.reverse().toString();
        }
        // Each step appends the lowest base-32 digit; for example, 100 gives 100 % 32 = 4, then 3,
        // so the buffer "43" is reversed to "34".
        Long m = result % 32;
        Long s = result / 32;
        sb.append(alphabet[m.intValue()]);
        return changePositive10To32(s, sb);
    }

    /**
     * Shared by all eight notice dialogs below, so while any of them is showing, a call to any
     * other is ignored.
     */
    private static Dialog btnDialog = null;
    /**
     * 弹出重要提示对话框
     */
    public static void showInputPriceDialog(Context context) {
        // The empty branch is the duplicate guard; a dialog that was dismissed is replaced by a
        // new one.
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_price_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses whatever btnDialog refers to when the click happens, which is the
                    // dialog this listener was attached to unless a newer one has been created
                    // since.
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 弹出重要提示对话框
     */
    public static void showInputHousePriceDialog(Context context) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_house_price_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 如果末尾有0就去除末尾的0
     */
    public static String removeZero(String s) {
        if (TextUtils.isEmpty(s))
            return "";
        // The lazy quantifier still has to reach the end of the string, so every trailing zero is
        // removed and not just one.
        String regex = "0+?$";//去掉后面无用的零
        String regex2 = "[.]$";//如小数点后面全是零则去掉小数点
        // Strings with no dot, or with the dot at index 0, come back unchanged; for example,
        // "1.500" gives "1.5", "2.00" gives "2", and "100" stays "100".
        return s.indexOf(".") > 0 ? s.replaceAll(regex, "").replaceAll(regex2, "") : s;
    }

    /**
     * 弹出lpr对话框
     */
    public static void showLprDialog(Context context, String lpr1, String lpr5, String date) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_lpr_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            // The date view id is taken from the R class of the com.netease.nim.demo package,
            // unlike the other ids, which come from this app's R.
            TextView dateTv = view.findViewById(com.netease.nim.demo.R.id.date);
            TextView lpr1Tv = view.findViewById(R.id.lpr1);
            TextView lpr5Tv = view.findViewById(R.id.lpr5);
            dateTv.setText(date);
            lpr1Tv.setText(lpr1);
            lpr5Tv.setText(lpr5);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnDialog.dismiss();
                    }
                    });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 弹出基准点对话框
     */
    public static void showBasicPointDialog(Context context) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_basicpoint_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 弹出审核未通过原因
     */
    public static void showAuditFailureReasonDialog(Context context, String title, String reason) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_with_title_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            TextView detailInfo = view.findViewById(R.id.content);
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText(title);
            detailInfo.setText(reason);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 弹出刷新提示对话框
     */
    public static void showFreshNoticeDialog(Context context) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_fresh_notice_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            TextView tvNotice = view.findViewById(R.id.dialog_fresh_notice_tv2);
            String notice = "使用刷新功能可提高新鲜度";
            SpannableString ss = new SpannableString(notice);
            // The span styles characters 2 to 3 (the end index 4 is exclusive), which is the word
            // 刷新.
            ss.setSpan(new TextAppearanceSpan(view.getContext(), R.style.notice_fresh_style), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNotice.setText(ss);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }


    /**
     * 弹出下盘前提示
     */
    public static void showHouseDownDialog(Context context, String title) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_house_down_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            TextView tvNotice = view.findViewById(R.id.dialog_fresh_notice_tv2);
            TextView tvTitle = view.findViewById(R.id.dialog_fresh_notice_tv1);
            tvTitle.setText(title);
            String notice = "使用刷新功能可重置展示有效期";
            SpannableString ss = new SpannableString(notice);
            ss.setSpan(new TextAppearanceSpan(view.getContext(), R.style.notice_fresh_style), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNotice.setText(ss);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * 弹出普通提示
     */
    public static void showNormalNoticeDialog(Context context, String title) {
        if (btnDialog != null && btnDialog.isShowing()) {
        } else {
            btnDialog = new Dialog(context, R.style.Translucent_NoTitle);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal_notice_layout, null);
            TextView tvDialogBtn = view.findViewById(R.id.dialog_notice_tv);
            TextView dialogNormalNoticeLayout = view.findViewById(R.id.dialog_normal_notice_layout);
            dialogNormalNoticeLayout.setText(title);
            tvDialogBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btnDialog.dismiss();
                }
            });
            btnDialog.setContentView(view);
            btnDialog.show();
        }
    }

    /**
     * Returns the number strings found in me, decimals first and then digit runs; the list is
     * empty when me has no digit.
     */
    public static List<String> checkNum(String me) {
        // 让输入的内容和正则表达式开始匹配
        Pattern p2 = Pattern.compile("(\\d+)");   //正则表达式
        Matcher m = p2.matcher(me);
        String matched = "";
        List<String> wordList = new ArrayList<>();
        if (m.find()) {
            //如果有数字则启动规则匹配

            String regEx = "(\\d+\\.\\d+)";//首先-小数
            p2 = Pattern.compile(regEx);   //正则表达式
            m = p2.matcher(me);
            String word = "";
            // Each decimal such as "12.5" is added whole; indexOf finds the first occurrence of
            // the same text, so a repeated value is located at its first position.
            while (m.find()) {
                word = m.group(1) == null ? "" : m.group(1);
                matched = word;
                int start = me.indexOf(word);
                word = me.substring(start, matched.length() + start);
                wordList.add(word);
            }

            regEx = "(\\d+)";//最后-数字
            p2 = Pattern.compile(regEx);   //正则表达式
            m = p2.matcher(me);
            word = "";
            // The matcher still scans the text as it was before any cut, while indexOf looks in
            // the updated me; for example, "2室1厅" yields ["2", "1"].
            while (m.find()) {
                word = m.group(1) == null ? "" : m.group(1);
                int start = me.indexOf(word);
                if (start > 0) {
                    String prevChar = me.charAt(start - 1) + ""; //获取点号
                    // A digit run that comes right after a dot is removed from me together with
                    // the dot and is not added to the list.
                    if (prevChar.equals("."))
                        me = me.substring(0, start - 1) + me.substring(start + word.length());
                    else {
                        word = me.substring(start, word.length() + start);
                        wordList.add(word);
                    }
                } else {
                    word = me.substring(start, word.length() + start);
                    wordList.add(word);
                }
            }
            return wordList;
        }
        return wordList;
    }


    /** The return dialog with the buttons "确定" and "取消". */
    public static void showReturnDialog(Activity activity, String content, OnDialogClick callback) {
        showReturnDialog(activity, content, "确定", null, callback);
    }

    /**
     * Both buttons close the dialog before their callback runs, and touching outside the dialog
     * does not close it.
     */
    public static void showReturnDialog(final Activity activity, String content, String okText, String cancelText, final OnDialogClick callback) {
        final Dialog dialog = new Dialog(activity, R.style.Translucent_NoTitle);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_layout, null);
        TextView c = (TextView) view.findViewById(R.id.content);
        c.setText(content);
        Button cancel = (Button) view.findViewById(R.id.finish_button);
        Button ok_btn = (Button) view.findViewById(R.id.ok_button);
        ok_btn.setText(okText);
        // A null or empty cancelText falls back to the default label, so the three-argument form
        // always shows that label.
        if (!TextUtils.isEmpty(cancelText) && cancelText.length() != 0) {
            cancel.setText(cancelText);
        } else {
            cancel.setText("取消");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // callback must be non-null; the cancel button calls dialogInnerBack and the OK
                // button calls dialogInnerSure.
                callback.dialogInnerBack();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.dialogInnerSure();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        try {
            // Any exception from show is printed rather than thrown, so a failed show leaves no
            // dialog and no callback.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 正则匹配汉字
     *
     * @param str 字符串
     * @return 仅保留汉字的字符串
     */
    public static String stringFilter1(CharSequence str) throws PatternSyntaxException {
        // Removes every character outside U+4E00 to U+9FA5; for example, "abc中文123" becomes "中文".
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }


    /**
     * 自定义Dialog的监听器接口
     */
    public interface OnDialogClick {
        void dialogInnerSure();

        void dialogInnerBack();
    }
}
