/*
 * Shows a list of payment orders, one row per map, with order number, status label, title, order
 * time and the total paid. onBindItemViewHolder first resets visibilities on the recycled
 * PaymentOrderHolder, then reads string fields by key and adds payMoney and payCoupon into one
 * total. It picks the status label from the status code; the money row is hidden for paid and
 * unpaid orders, and the balance view is always hidden. No click listeners are set, and header and
 * footer counts are zero.
 */
package com.miretia.agent.function_package.mainpage.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.baselibrary.independent.PromptHelperB;
import com.miretia.agency_im.R;
import com.miretia.agent.adapter.HeaderViewRecyclerAdapter;
import com.miretia.agent.utils.CommonUtil;

import java.util.List;
import java.util.Map;

public class PaymentOrderAdapter extends HeaderViewRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<Map<String, Object>> dataTemp;
    /**
     * Status codes as they appear in each row's status value; equals is called on the constant, so
     * a null status matches none of them.
     */
    private static final String PAY_SUCCESS = "1"; // 付款成功
    private static final String WAIT_PAY = "2"; // 待付款
    private static final String PAY_LOSE_EFFICACY = "3"; // 付款失效

    public PaymentOrderAdapter(Context context, List<Map<String, Object>> dataTemp) {
        this.context = context;
        this.dataTemp = dataTemp;
    }

    @Override
    public int getItemViewCount() {
        // A null list counts as empty rather than failing.
        return dataTemp == null ? 0 : dataTemp.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
        return new PaymentOrderHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = dataTemp.get(position);
        PaymentOrderHolder viewHolder = (PaymentOrderHolder) holder;
        // Holders are recycled, so views hidden for an earlier row are made visible again before
        // this row's status decides.
        viewHolder.adapter_order_expired.setVisibility(View.VISIBLE);
        viewHolder.adapter_order_item_time.setVisibility(View.VISIBLE);
        viewHolder.adapter_order_item_money_ll.setVisibility(View.VISIBLE);
        String orderId = (String) map.get("orderId");
        final String houseType = (String) map.get("houseType");
        final String houseId = (String) map.get("houseId");
        String status = (String) map.get("status");
        String addTime = (String) map.get("addTime");//下单时间
        String stickStartTime = (String) map.get("stickStartTime");
        String stickEndTime = (String) map.get("stickEndTime");
        String title = (String) map.get("title");
        String payMoney = (String) map.get("payMoney");
        String payCoupon = (String) map.get("payCoupon");
        // Null or empty amounts become "0" before conversion, so a missing part counts as zero in
        // the total.
        payMoney = TextUtils.isEmpty(payMoney) ? "0" : payMoney;
        payCoupon = TextUtils.isEmpty(payCoupon) ? "0" : payCoupon;
        //小二币和现金整合
        Double payZent = CommonUtil.stringToDouble(payMoney);
        Double payCo = CommonUtil.stringToDouble(payCoupon);
        // Both Double values are unboxed and added: payMoney "10" and payCoupon "2.5" give 12.5.
        Double payer = payZent + payCo;
        String stickOrderId = (String) map.get("stickOrderId");
        // The order-code label comes from the string resource with orderId appended; a null
        // orderId appears as the text null.
        viewHolder.adapter_order_item_code.setText(context.getString(R.string.order_code) + orderId);
        if (PAY_SUCCESS.equals(status)) { // 付款成功
            viewHolder.adapter_order_expired.setText(context.getString(R.string.pay_success));
            // Paid and unpaid orders hide the money row; other statuses keep it visible, as reset
            // above.
            viewHolder.adapter_order_item_money_ll.setVisibility(View.GONE);
        } else if (WAIT_PAY.equals(status)) { // 待付款
            viewHolder.adapter_order_expired.setText(context.getString(R.string.wait_pay));
            viewHolder.adapter_order_item_money_ll.setVisibility(View.GONE);
        } else { // 其他状态
            // A null status, or any code other than PAY_SUCCESS and WAIT_PAY, gets the pay_other
            // label.
            viewHolder.adapter_order_expired.setText(context.getString(R.string.pay_other));
        }
        // The balance view is hidden on every bind regardless of status.
        viewHolder.adapter_order_item_balance.setVisibility(View.GONE);
        // Concatenating a Double yields its Java text form, so a whole amount such as 10 becomes
        // "10.0" before PromptHelperB.removeZero processes it for display.
        String price = payer + "";
        String resultPrice = PromptHelperB.removeZero(price);
        viewHolder.adapter_order_item_money.setText(resultPrice);
        viewHolder.adapter_order_item_time.setText(addTime);
        viewHolder.adapter_order_item_projectName.setText(title);
        viewHolder.adapter_order_item_projectName.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public int getHeaderViewCount() {
        return 0;
    }

    @Override
    public int getFooterViewCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Resolves each row view once when the row is inflated; onBindItemViewHolder casts every
     * holder it receives to this type.
     */
    public class PaymentOrderHolder extends RecyclerView.ViewHolder {
        TextView adapter_order_item_code; //房源订单
        TextView adapter_order_expired; //订单状态
        TextView adapter_order_item_projectName;  // 房源
        TextView adapter_order_item_time; // 房源时间
        TextView adapter_order_item_money; // 花的钱
        LinearLayout adapter_order_item_money_ll; //钱和更新线性布局
        TextView adapter_order_item_money_time;
        TextView adapter_order_item_delete; // 删除按钮

        /**
         * 余额（不显示）
         */
        TextView adapter_order_item_balance;
        LinearLayout adapter_order_item_ll;

        public PaymentOrderHolder(View itemView) {
            super(itemView);
            adapter_order_item_code = (TextView) itemView.findViewById(R.id.adapter_order_item_code);
            adapter_order_expired = (TextView) itemView.findViewById(R.id.adapter_order_expired);
            adapter_order_item_projectName = (TextView) itemView.findViewById(R.id.adapter_order_item_projectName);
            adapter_order_item_time = (TextView) itemView.findViewById(R.id.adapter_order_item_time);
            adapter_order_item_money = (TextView) itemView.findViewById(R.id.adapter_order_item_money);
            adapter_order_item_money_time = (TextView) itemView.findViewById(R.id.adapter_order_item_money_time);
            adapter_order_item_delete = (TextView) itemView.findViewById(R.id.adapter_order_item_delete);
            adapter_order_item_balance = (TextView) itemView.findViewById(R.id.adapter_order_item_balance);
            adapter_order_item_money_ll = (LinearLayout) itemView.findViewById(R.id.adapter_order_item_money_ll);
            adapter_order_item_ll = (LinearLayout) itemView.findViewById(R.id.adapter_order_item_ll);

        }
    }
}
