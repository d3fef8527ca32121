/*
 * Drives a balance screen list: one header row shows the current balance with recharge, coupon and
 * credits buttons, and one row follows for each transaction map in the supplied list. The balance
 * text comes from setBalance but is only applied when the header is next bound, so callers refresh
 * the adapter after setting it. The credits button opens a dialog that turns points into coins at
 * ten points per coin. The dialog checks the entered amount and a protocol checkbox, posts the
 * exchange, and on success asks the hosting BalanceActivity to reload. Coupon dialog results are
 * passed back through the StatusBoolean given to setRefresh.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.callback.StatusBoolean;
import com.miretia.agent.dialog.CouponDialog;
import com.miretia.agent.function_package.connect.RequestHelper;
import com.miretia.agent.function_package.mainpage.mine.BalanceActivity;
import com.miretia.agent.function_package.mainpage.mine.RechargeActivity;
import com.miretia.agent.function_package.secure_protocol.ProtocolCheckTool;
import com.miretia.agent.helper.UserHelper;
import com.miretia.agent.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Map<String, Object>> dataTemp;
    /**
     * Balance text shown in the header; it starts as "0" so the header has a value before
     * setBalance is ever called.
     */
    private String mbalance = "0";
    /**
     * Optional listener that receives the coupon dialog's result; while it is null, the result is
     * dropped.
     */
    private StatusBoolean refresh;

    public BalanceAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.dataTemp = data;
    }

    public void setRefresh(StatusBoolean refresh) {
        this.refresh = refresh;
    }

    @Override
    public int getHeaderViewCount() {
        // Exactly one header row, the balance summary with its action buttons, and no footer rows.
        return 1;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return dataTemp==null? 0 :dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the RecyclerView does not apply the root layout parameters
        // of the row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_balance, null);
        return new BalanceHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_balance, null);
        return new BalanceHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        BalanceHeaderHolder balanceHolder = (BalanceHeaderHolder) holder;
        balanceHolder.fragment_balance_item.setText("明细");

        balanceHolder.fragment_balance_item.setTextColor(Color.BLACK);
        // Reads mbalance at bind time, so a value stored by setBalance appears only once the
        // header is rebound.
        balanceHolder.fragment_balance_count.setText(PromptHelperB.removeZero(mbalance));

        balanceHolder.fragment_balance_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, RechargeActivity.class));
            }
        });
        balanceHolder.fragment_balance_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponDialog couponDialog = new CouponDialog(context, R.style.MyDialogBackgroundBlack);
                // Forwards the coupon dialog's status to the screen's refresh listener, if one was
                // set, and leaves the decision to reload to that listener.
                couponDialog.setCouponCallBack(new StatusBoolean() {
                    @Override
                    public void result(boolean status) {
                        if(refresh !=null){
                            refresh.result(status);
                        }
                    }
                });
                couponDialog.show();
            }
        });
        balanceHolder.credits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog();

            }
        });
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BalanceHolder balanceHolder = (BalanceHolder) holder;
        Map<String, Object> data =dataTemp.get(position);
        String totalMoney = (String) data.get("totalMoney");//账户总额
        balanceHolder.adapter_balance_total.setText(PromptHelperB.removeZero(totalMoney));

        String playMoney = (String) data.get("incomeMoney");
        String desc = (String) data.get("incomeType");
        if (CommonUtil.textIsNull(desc)) {
            desc = "";
        }
        double newValue = CommonUtil.stringToDouble(playMoney);
        balanceHolder.adapter_balance_type.setText("[" + desc + "]");
        // The string concatenation means a missing or non-string description still yields a String
        // before the fallback is applied.
        String description = "" + data.get("description");
        description = CommonUtil.isNull(description, "");

        balanceHolder.adapter_balance_title.setText(description);
        String time = (String) data.get("addTime");
        balanceHolder.adapter_balance_time.setText(time);

        String number = PromptHelperB.removeZero(playMoney);
        // The sign is taken from the raw text. Amounts that contain a minus keep it and get one
        // colour; all others get a leading plus and a second colour. For example, "-20" is shown
        // unchanged and "20" as "+20", both after removeZero.
        if (playMoney.contains("-")) {
            balanceHolder.adapter_balance_count.setText(number);
            balanceHolder.adapter_balance_count.setTextColor(Color.parseColor("#33b16b"));
        } else {
            balanceHolder.adapter_balance_count.setText("+" + number);
            balanceHolder.adapter_balance_count.setTextColor(Color.parseColor("#ff5200"));
        }
    }

    /**
     * Only stores the value; the header picks it up on its next bind.
     */
    public void setBalance(String balance) {
        this.mbalance = balance;
    }

    public class BalanceHeaderHolder extends RecyclerView.ViewHolder {
        TextView fragment_balance_item, fragment_balance_count;
        RelativeLayout fragment_balance_ll;
        ImageView fragment_balance_recharge, fragment_balance_coupon;
        /**
         * Credits button that opens the points exchange dialog.
         */
        private final ImageView credits;

        public BalanceHeaderHolder(View itemView) {
            super(itemView);
            fragment_balance_item = (TextView) itemView.findViewById(R.id.fragment_balance_item);
            fragment_balance_ll = (RelativeLayout) itemView.findViewById(R.id.fragment_balance_ll);
            fragment_balance_count = (TextView) itemView.findViewById(R.id.fragment_balance_count);
            fragment_balance_recharge = (ImageView) itemView.findViewById(R.id.fragment_balance_recharge);
            fragment_balance_coupon = (ImageView) itemView.findViewById(R.id.fragment_balance_coupon);
            credits = itemView.findViewById(R.id.fragment_balance_credits);
        }
    }

    public class BalanceHolder extends RecyclerView.ViewHolder {
        TextView adapter_balance_total, adapter_balance_type, adapter_balance_title, adapter_balance_time, adapter_balance_count;

        public BalanceHolder(View itemView) {
            super(itemView);
            adapter_balance_total = (TextView) itemView.findViewById(R.id.adapter_balance_total);
            adapter_balance_type = (TextView) itemView.findViewById(R.id.adapter_balance_type);
            adapter_balance_title = (TextView) itemView.findViewById(R.id.adapter_balance_title);
            adapter_balance_time = (TextView) itemView.findViewById(R.id.adapter_balance_time);
            adapter_balance_count = (TextView) itemView.findViewById(R.id.adapter_balance_count);
        }
    }

    /**
     * 积分兑换
     */
    private void exchangeDialog() {
        // Points come from the hosting BalanceActivity. Any other context leaves them at zero,
        // which makes the exchangeable amount zero, so every entry is rejected.
        String creditsV = "0";
        if (context instanceof BalanceActivity) {
            BalanceActivity balanceActivity = (BalanceActivity) context;
            creditsV = balanceActivity.getIntegral();
        } else {
            creditsV = "0";
        }

        int score = 0;
        // Empty or non-integer text, such as a decimal value, leaves score at 0 rather than
        // failing.
        if (!TextUtils.isEmpty(creditsV)) {
            try {
                score = Integer.parseInt(creditsV);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Integer division at ten points per coin drops any remainder: 95 points allow 9 coins.
        int finalScore = score / 10;
        final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_exchange_credits, null);
        ImageView mExit = (ImageView) inflate.findViewById(R.id.exit_image);
        TextView mMessage = (TextView) inflate.findViewById(R.id.dialog_message);
        final EditText exchangeNum = (EditText) inflate.findViewById(R.id.dialog_exchange_num);
        TextView mEnter = (TextView) inflate.findViewById(R.id.dialog_exchange_enter);
        // Tracks the agreement checkbox inside the inflated dialog layout; the exchange is only
        // sent while isCheck returns true.
        ProtocolCheckTool protocolCheckTool = new ProtocolCheckTool(context,inflate);

        mMessage.setText("我的积分：" + score + "( 当前可兑换" + finalScore + "小二币 )");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, com.example.zxing.R.style.MyDialogStyles);
        builder.setView(inflate);
        // Declared final so the click listeners below can dismiss this same dialog.
        final AlertDialog dialog = builder.create();
        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        mEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or non-numeric input leaves flag at 0, which the next check rejects.
                String num = exchangeNum.getText().toString().trim();
                int flag = 0;

                try {
                    if (!TextUtils.isEmpty(num)) {
                        flag = Integer.parseInt(num);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // The checks run in order: the amount must be positive, then no more than
                // finalScore, then the protocol check must pass. The first failure returns and
                // keeps the dialog open so the user can correct the entry.
                if (flag <= 0) {
                    PromptHelperB.displayMessage(context, "最小兑换值1币,请重新输入");
                    return;
                }

                if (flag > finalScore) {
                    PromptHelperB.displayMessage(context, "你输入的币值超过当前可兑换值");
                    return;
                }

                if (!protocolCheckTool.isCheck()) {
                    return;
                }
                // The dialog closes right after scoreExchange is called, without depending on the
                // request's result.
                scoreExchange(flag);

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        // Touches outside the dialog do not close it; the exit button and a valid exchange do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // After show, the window width is set to the dip_300 dimension resource.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        int width = (int) context.getResources().getDimension(com.example.zxing.R.dimen.dip_300);
        params.width = width;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 兑换
     */
    private void scoreExchange(int money) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sessionId", UserHelper.getSessionId(context));
        params.put("deviceType", 5);
        // The server receives points, not coins: the entered coin count is multiplied back by ten,
        // so 9 coins send a score of 90.
        params.put("score", money * 10);

        RequestHelper.httpRequire(context, params, "https://ltapi.agent.example/apiv1/house/exchangeMoney", new RequestHelper.RequestCallback() {
            @Override
            public void doSuccess(Map<String, Object> map) {

                // The status under content is unboxed as a double, so the response must hold it as
                // a Double; only a value of 1 counts as success.
                double c = (double) ((Map<String, Object>) map.get("content")).get("status");

                if (c == 1) {
                    PromptHelperB.displayMessage(context, "兑换成功");
                    if (context instanceof BalanceActivity) {
                        final BalanceActivity balanceActivity = (BalanceActivity) context;
                        // Hands control to the hosting activity's exchangeRefresh after a
                        // successful exchange; other contexts get only the message.
                        balanceActivity.exchangeRefresh();
                    }
                }

            }

            @Override
            public void doFail(int e) {

            }
        }, true);
    }

}
